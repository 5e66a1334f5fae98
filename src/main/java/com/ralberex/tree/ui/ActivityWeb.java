/*
 * Base for screens that show a single web page: a subclass gives the layout, which must contain
 * web_view, and may replace the url taken from the intent. onCreate loads the page into a WebView
 * with JavaScript and fit-to-width zoom on, and links open inside the same view. shopPage builds a
 * shop address from the web host and adds the login token when one is set.
 */
package com.ralberex.tree.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberex.tree.R;
import com.ralberex.tree.config.AndroidConfig;

/**
 * A screen that shows one web page (web_view) under a title bar with back (iv_back).
 */
public abstract class ActivityWeb extends ActivityBase {

	protected abstract int layout();

	/**
	 * 要显示的网页，默认为 intent 的 "url"
	 */
	protected String url() {
		return getIntent().getStringExtra("url");
	}

	/**
	 * 商城的网页，登录时带 token
	 */
	protected static String shopPage(String path) {
		// Example: with token "abc" and path "m/tree/index" the result is the web host followed by
		// "m/tree/index?token=abc"; with the empty token the query part is left off.
		if (!MyApplication.token.equals(""))
			return AndroidConfig.NET_HOST_WEB + path + "?token=" + MyApplication.token;
		return AndroidConfig.NET_HOST_WEB + path;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		WebView web_view = (WebView) findViewById(R.id.web_view);
		// A plain WebViewClient keeps clicked links inside this view instead of handing them to a
		// browser.
		web_view.setWebViewClient(new WebViewClient());
		web_view.loadUrl(url());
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
