/*
 * Shows a product page in a WebView and links its buy, add-to-cart and consultation buttons to
 * that page. On buy or add-to-cart, a fresh productionBean is created, and five javascript: URLs
 * read attributes from the page and pass them back through MyJsInterface, registered as local_obj.
 * A background thread waits one second and then, on the UI thread, checks the collected bean. A
 * missing id or the price "-1.00" stops with a tip. Otherwise buy opens order confirmation, and
 * add-to-cart posts the product to the server, with addCartBack reporting the result.
 */
package com.ralberex.tree.ui.activity.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityConsultation;
import com.ralberex.tree.ui.activity.order.ActivityOrderConfirm;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShopping extends ActivityBase {

    private WebView web_view;
    private String url;
    private TextView tv_buy;
    private TextView tv_add_cart;
    private TextView tv_consultation;
    /**
     * Holds the product fields the page reports back; it is replaced on each buy or add-to-cart
     * tap and read after the one-second wait.
     */
    private ProductionBean productionBean = new ProductionBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        initView();
    }

    private void initView() {
        // The page address comes from the "url" extra of the launching intent.
        url = getIntent().getStringExtra("url");
        Util.Log("ltf", "url===============" + url);
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.setWebViewClient(new webViewClient());
        web_view.loadUrl(url);
        WebSettings webSettings = web_view.getSettings();
        // JavaScript must be on for both the javascript: URLs in onClick and the calls into
        // MyJsInterface.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBlockNetworkImage(false);
        web_view.setWebChromeClient(new WebChromeClient());
        // Exposed to page scripts as window.local_obj; the javascript: snippets in onClick call
        // its methods by these names.
        web_view.addJavascriptInterface(new MyJsInterface(), "local_obj");
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        tv_add_cart.setOnClickListener(this);
        tv_consultation = (TextView) findViewById(R.id.tv_consultation);
        tv_consultation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishA(true);
                break;
            case R.id.tv_consultation:
                startA(ActivityConsultation.class, false, true);
                break;
            case R.id.tv_buy:
                showLoadingDialog("");
                // Each tap reads the page afresh, so fields from an earlier tap are never used.
                productionBean = new ProductionBean();
                // Each snippet reads one attribute of the first element with class main and passes
                // it to the matching bridge method. If the page has no such element, querySelector
                // yields null, getAttribute throws inside the script, and the callback never runs.
                web_view.loadUrl("javascript:window.local_obj.getProductType(document.querySelector('.main').getAttribute('production_type'));");
                web_view.loadUrl("javascript:window.local_obj.getPrice(document.querySelector('.main').getAttribute('price'));");
                web_view.loadUrl("javascript:window.local_obj.getQuantity(document.querySelector('.main').getAttribute('quantity'));");
                web_view.loadUrl("javascript:window.local_obj.getProductName(document.querySelector('.main').getAttribute('production_name'));");
                web_view.loadUrl("javascript:window.local_obj.getProductId(document.querySelector('.main').getAttribute('production_id'));");
                // Give the page's JavaScript callbacks time to fill productionBean. The id comes
                // last, so a set id means every field has arrived.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Fixed one-second wait on a background thread, after which the check
                            // runs back on the UI thread.
                            Thread.sleep(1000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingDialog();
                                    // Example: if no product id was reported, the user is asked to
                                    // choose full details. A price of "-1.00" marks a negotiable
                                    // item and points to customer service. Any other case
                                    // continues to order confirmation.
                                    if (productionBean.getProduction_id() == null) {
                                        Util.Tip(mContext, "请先选择完整信息");
                                    } else if (productionBean.getPrice().equals("-1.00")) {
                                        Util.Tip(mContext, "该商品为面议商品，请联系客服进行购买");
                                    } else {
                                        // Order confirmation receives a list holding only this
                                        // product, passed as a Serializable ArrayList extra, with
                                        // "shop" as its origin and the product name as its title.
                                        ArrayList<ProductionBean> productionBeans = new ArrayList<>();
                                        productionBeans.add(productionBean);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, ActivityOrderConfirm.class);
                                        intent.putExtra("productionBeans", productionBeans);
                                        intent.putExtra("from", "shop");
                                        intent.putExtra("title", productionBean.getProduction_name());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                break;
            case R.id.tv_add_cart:
                productionBean = new ProductionBean();
                web_view.loadUrl("javascript:window.local_obj.getProductType(document.querySelector('.main').getAttribute('production_type'));");
                web_view.loadUrl("javascript:window.local_obj.getPrice(document.querySelector('.main').getAttribute('price'));");
                web_view.loadUrl("javascript:window.local_obj.getQuantity(document.querySelector('.main').getAttribute('quantity'));");
                web_view.loadUrl("javascript:window.local_obj.getProductName(document.querySelector('.main').getAttribute('production_name'));");
                web_view.loadUrl("javascript:window.local_obj.getProductId(document.querySelector('.main').getAttribute('production_id'));");
                showLoadingDialog("");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is hidden here only in the two rejected cases; on
                                    // the request path addCartBack hides it when the reply
                                    // arrives.
                                    if (productionBean.getProduction_id() == null) {
                                        hideLoadingDialog();
                                        Util.Tip(mContext, "请先选择完整信息");
                                    } else if (productionBean.getPrice().equals("-1.00")) {
                                        hideLoadingDialog();
                                        Util.Tip(mContext, "该商品为面议商品，无法加入购物车");
                                    } else {
                                        // Id, name, quantity, price and type are sent just as the
                                        // page reported them.
                                        InternetConnectUtils.getInstance(mContext).AddCart(MyApplication.token, productionBean.getProduction_id(), productionBean.getProduction_name(),
                                                productionBean.getQuantity(), productionBean.getPrice(), productionBean.getProduction_type(), addCartBack);
                                    }
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Reply handler for AddCart; both outcomes hide the loading dialog that onClick showed.
     */
    AsyncHttpResponseHandler addCartBack = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideLoadingDialog();
            try {
                // The body is parsed only to log it; a body that is not JSON throws before the
                // success tip, so no tip is shown.
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                Util.Tip(mContext, "加入购物车成功!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            JSONObject jsonObject;
            try {
                // A non-null body is read as JSON and its message field is shown; a null body gets
                // a fixed failure tip instead.
                if (responseBody != null) {
                    jsonObject = new JSONObject(new String(responseBody));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "添加购物车失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps link navigation inside this WebView and ties the loading dialog to page loads.
     */
    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true opens links in this view instead of handing
            // them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This is the same loading dialog the buy and add-to-cart flows use, so a page load
            // started meanwhile also shows and hides it.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingDialog();
        }

    }

    /**
     * The page calls these on its own thread; each value is handed to the UI thread, which alone
     * touches productionBean.
     */
    public class MyJsInterface {
        @JavascriptInterface
        public void getProductId(String info) {
            Util.Log("ltf", "production_id===============" + info);
            runOnUiThread(() -> productionBean.setProduction_id(info));
        }

        @JavascriptInterface
        public void getProductType(String info) {
            runOnUiThread(() -> productionBean.setProduction_type(info));
        }

        @JavascriptInterface
        public void getPrice(String info) {
            runOnUiThread(() -> productionBean.setPrice(info));
        }

        @JavascriptInterface
        public void getQuantity(String info) {
            runOnUiThread(() -> productionBean.setQuantity(info));
        }

        @JavascriptInterface
        public void getProductName(String info) {
            runOnUiThread(() -> productionBean.setProduction_name(info));
        }
    }
}
