/*
 * Second reset step: shows the masked phone number from step one, lets the user ask the server for
 * an SMS code, and forwards the phone and the typed code to ActivityForgetPwd3. Asking for a code
 * starts a 60-second countdown on the SMS button and sends the request through getSmsBack, which
 * only shows a tip for either outcome. The code is not checked here beyond being non-empty; it
 * travels on to the last step along with the new password.
 */
package com.ralberex.tree.ui.activity.password;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 验证身份
 *
 */
public class ActivityForgetPwd2 extends ActivityBase {
	private TextView tv_text;
	private Button btn_sms, btn_confirm;
	private TextView tv_phone;
	private EditText edt_code;
	private String phone;

	/**
	 * Counts 60 seconds in 1-second ticks and is only started from the SMS button click, after
	 * initView has assigned btn_sms. Each tick shows whole seconds left, so 59400 ms becomes "59".
	 * The button stays disabled until onFinish re-enables it, however the request ended.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			btn_sms.setEnabled(false);
			btn_sms.setText(millisUntilFinished / 1000 + "");
		}

		@Override
		public void onFinish() {
			btn_sms.setEnabled(true);
			btn_sms.setText("没收到？");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd2);
		phone = getIntent().getStringExtra("phone");
		initView();
	}

	private void initView() {
		tv_text = (TextView) findViewById(R.id.tv_text);
		String text = "1 输入账户>2 验证身份>3 设置新密码>4 完成";
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Indices 7 to 13 cover "2 验证身份".
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#C6E389")), 7,
				13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_text.setText(style, TextView.BufferType.SPANNABLE);

		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// Keeps the first three characters and those at positions 7 to 10, so "12345678901" shows
		// as "123****8901". A phone shorter than 11 characters makes substring throw.
		tv_phone.setText("您的手机号: " + phone.substring(0, 3) + "****"
				+ phone.substring(7, 11));
		edt_code = (EditText) findViewById(R.id.edt_code);
		btn_sms = (Button) findViewById(R.id.btn_sms);
		btn_sms.setOnClickListener(this);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// the countdown ends with the screen
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ActivityForgetPwd1.isUpdate) {
			// 密码已成功修改，就退出界面
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.btn_confirm:
			String code = String.valueOf(edt_code.getText()).trim();
			if (!code.equals("")) {
				Bundle bundle = new Bundle();
				bundle.putString("phone", phone);
				bundle.putString("code", code);
				startA(ActivityForgetPwd3.class, bundle, false, true, false);
			} else {
				Util.Tip(mContext, "请输入验证码！");
			}
			break;
		case R.id.btn_sms:
			// The countdown starts before the request, so the button is locked even if sending
			// fails.
			timer.start();
			showLoadingDialog("");
			InternetConnectUtils.getInstance(mContext).getSms(phone,
					getSmsBack);
			break;
		default:
			break;
		}
	}

	AsyncHttpResponseHandler getSmsBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			JSONObject jsonObject;
			try {
				// The body is parsed only for the log line; if it is not valid JSON, the tip is
				// not shown.
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				Util.Tip(mContext, "验证码已发送");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			try {
					if (responseBody == null) {
						Util.Tip(mContext, "获取验证码失败！");
					} else {
						JSONObject jsonObject = new JSONObject(new String(
								responseBody));
						Util.Tip(mContext, jsonObject.optString("message"));
					}
				} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
