package com.ralberex.tree.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberex.tree.R;
import com.ralberex.tree.config.AndroidConfig;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;

/**
 * 我的消息：商城的消息网页，登录时带 token
 */
public class ActivityMessage extends ActivityBase {

	private WebView web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		initView();
	}

	private void initView() {
		web_view = (WebView) findViewById(R.id.web_view);
		web_view.setWebViewClient(new WebViewClient());
		if (!MyApplication.token.equals(""))
			web_view.loadUrl(AndroidConfig.NET_HOST_WEB + "m/message/index?token="
					+ MyApplication.token);
		else
			web_view.loadUrl(AndroidConfig.NET_HOST_WEB + "m/message/index");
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
