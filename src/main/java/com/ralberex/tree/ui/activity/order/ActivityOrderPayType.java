/*
 * Lets the user pick one of two payment channels for an existing order and starts the payment
 * through the Pingpp SDK. initData reads order_no, title and need_paid from the intent. The pay
 * button sends the chosen channel with the order to SurePay, and payBack hands the server's JSON
 * reply to Pingpp.createPayment. The outcome arrives in onActivityResult under
 * Pingpp.REQUEST_CODE_PAYMENT, and a "success" result sets RESULT_OK and closes the screen so that
 * the calling screen can react.
 */
package com.ralberex.tree.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.util.Util;
import com.pingplusplus.android.Pingpp;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 支付方式
 * 
*/
public class ActivityOrderPayType extends ActivityBase{
	private LinearLayout ll_alipay;
	private CheckBox cb_alipay;
	private LinearLayout ll_wechat;
	private CheckBox cb_wechat;
	
	private Button btn_pay;
	/**
	 * Defaults to 1, so paying without tapping either row uses CHANNEL_ALIPAY.
	 */
	private int type = 1;//1支付宝，2微信
	private double money;//需支付
	
	private String order_no;
	private String title;
	
	private static String YOUR_URL = "http://203.0.113.10/demo/charge";
    public static final String URL = YOUR_URL;
	 /**
	  * Channel identifiers sent to SurePay for type 1 and for any other type.
	  */
	 private static final String CHANNEL_ALIPAY = "alipay"; 
    private static final String CHANNEL_WECHAT = "wx";
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay_type);
		
		initView();
		initData();
	}
	
	private void initView()
	{
		ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
		ll_alipay.setOnClickListener(this);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wechat.setOnClickListener(this);
		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
		cb_wechat = (CheckBox) findViewById(R.id.cb_wechat);
		
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);
		
	}
	
	private void initData()
	{
		
		order_no = getIntent().getStringExtra("order_no");
		title = getIntent().getStringExtra("title");
		// Falls back to 0 when the extra is absent; the button shows the double as Java prints it,
		// so 17 becomes 立即支付(17.0).
		money = getIntent().getDoubleExtra("need_paid", 0);
		btn_pay.setText("立即支付(" + money + ")");
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.ll_alipay:
			// Each row sets type, checks its own box and clears the other, so after either tap
			// only that row's box is checked.
			type = 1;
			cb_alipay.setChecked(true);
			cb_wechat.setChecked(false);
			break;
		case R.id.ll_wechat:
			type = 2;
			cb_alipay.setChecked(false);
			cb_wechat.setChecked(true);
			break;
		case R.id.btn_pay:
			showLoadingDialog("");
			if(type == 1)
			{
				InternetConnectUtils.getInstance(mContext).SurePay(mApplication.token,CHANNEL_ALIPAY, order_no, title, payBack);
			}else
			{
				InternetConnectUtils.getInstance(mContext).SurePay(mApplication.token,CHANNEL_WECHAT, order_no, title, payBack);
			}
			
			break;
		}
		
	}
	
	AsyncHttpResponseHandler payBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// The whole reply is passed on as the charge string, and Pingpp reports the
				// payment outcome back through onActivityResult.
				Pingpp.createPayment(mContext, jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			try {
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "===" + jsonObject.optString("message"));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "调取支付失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		 btn_pay.setOnClickListener(this);
		 
	     if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
	         if (resultCode == RESULT_OK) {
	             // Only RESULT_OK under the payment request code is read. A pay_result of
	             // "success" closes the screen with RESULT_OK, and any other value just shows
	             // error_msg and keeps the screen open for another try.
	             String result = data.getExtras().getString("pay_result");
	             String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
	             String extraMsg = data.getExtras().getString("extra_msg");
	             Util.Log("ltf", result + "===" + errorMsg + "====" + extraMsg);
	             if(result.equals("success"))
	             {
	            	 Util.Tip(mContext, "支付成功");
	            	 setResult(RESULT_OK);
					 finishA(true);
	             }else
	             {
	            	 Util.Tip(mContext, errorMsg);
	             }
	         }

	     }
	 }
	
	
}
