/*
 * Shows the discover web page in a WebView and turns each link tap into a new screen instead of
 * navigating in place. Service and package links open the shopping detail screen with the numeric
 * id taken from the URL. Any other link opens ActivityDiscover with the full URL. A loading dialog
 * is shown from page start until page finish.
 */
package com.ralberex.tree.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.FragmentBase;
import com.ralberex.tree.ui.activity.ActivityDiscover;
import com.ralberex.tree.ui.activity.store.ActivityShoppingDetail;

public class FragmentDiscover extends FragmentBase {

	private WebView web_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_discover, container,
				false);
		initView(view);
		return view;
	}

	// 初始化界面
	private void initView(View view) {
		web_view = (WebView) view.findViewById(R.id.web_view);
		// The client is attached before loadUrl, so the first load already shows and hides the
		// loading dialog through onPageStarted and onPageFinished.
		web_view.setWebViewClient(new webViewClient());

		web_view.loadUrl("http://shop.example/m/find/index?part=0");
		WebSettings settings = web_view.getSettings();// 设置WebView属性,能够执行Javascript脚本
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBlockNetworkImage(false);

		web_view.setWebChromeClient(new WebChromeClient());
	}

	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// Example: ".../find/packagedetail?id=42&from=x" matches, and indexOf finds the first
			// "id=". For "category_id=" that is the tail of the parameter name. The rest,
			// "42&from=x", is then cut to "42". If no digit follows "id=", parseInt throws
			// NumberFormatException.
			if (url.contains("/company/service?id=") || url.contains("/company/service?category_id=") || url.contains("/find/packagedetail?id=")) {
				Bundle bundle = new Bundle();
				// the id ends where its digits do: further parameters or a fragment may follow
				String id = url.substring(url.indexOf("id=") + 3, url.length()).replaceFirst("\\D.*", "");
				bundle.putString("type", "package");
				bundle.putInt("id", Integer.parseInt(id));
				startA(ActivityShoppingDetail.class, bundle, false, true, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				startA(ActivityDiscover.class, bundle, false, true, false);
			}

			// Returning true for every URL keeps this WebView on its first page; each tapped link
			// is handled only by starting an activity.
			return true;
		}

		/** 开始加载网页 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 开始加载网页时显示加载进度条
			super.onPageStarted(view, url, favicon);
			showLoadingDialog();
		}

		/** 网页加载完成 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// 加载完成时隐藏此进度条
			super.onPageFinished(view, url);
			hideLoadingDialog();
		}
	}

}
