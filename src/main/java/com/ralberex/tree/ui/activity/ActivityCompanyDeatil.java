package com.ralberex.tree.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityBase;

/**
 * 首页网页中打开的链接：显示 "url"
 */
public class ActivityCompanyDeatil extends ActivityBase {

	private WebView web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);
		initView();
	}

	private void initView() {
		web_view = (WebView) findViewById(R.id.web_view);
		web_view.setWebViewClient(new WebViewClient());
		web_view.loadUrl(getIntent().getStringExtra("url"));
		WebSettings settings = web_view.getSettings();// 设置WebView属性,能够执行Javascript脚本
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBlockNetworkImage(false);

		web_view.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		default:
			break;
		}
	}
}
