/*
 * Final input step of the reset: takes a new password and sends it through ForgetPass with the
 * phone and SMS code from the earlier steps. On success it sets ActivityForgetPwd1.isUpdate and
 * closes, so the earlier screens still on the stack finish themselves when resumed. On failure it
 * shows the server's message and stays open for another try.
 */
package com.ralberex.tree.ui.activity.password;

import android.graphics.Color;
import android.os.Bundle;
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
 * 设置新密码
 *
 */
public class ActivityForgetPwd3 extends ActivityBase {
	private TextView tv_text;
	private Button btn_confirm;
	private EditText edt_pwd;
	/**
	 * The initial empty value of code is replaced in onCreate by the intent extra.
	 */
	private String phone, code ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd3);
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		initView();
	}

	private void initView() {
		tv_text = (TextView) findViewById(R.id.tv_text);
		String text = "1 输入账户>2 验证身份>3 设置新密码>4 完成";
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Indices 14 to 21 cover "3 设置新密码".
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#C6E389")), 14,
				21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_text.setText(style, TextView.BufferType.SPANNABLE);

		edt_pwd = (EditText) findViewById(R.id.edt_pwd);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.btn_confirm:
			String pwd = String.valueOf(edt_pwd.getText()).trim();
			// Only emptiness is checked; any non-empty trimmed text is sent as the new password.
			if (!pwd.equals("")) {
				showLoadingDialog("");
				InternetConnectUtils.getInstance(mContext).ForgetPass(phone, pwd,
						code, pwdBack);
			} else {
				Util.Tip(mContext, "请输入新密码！");
			}
			break;
		default:
			break;
		}
	}

	AsyncHttpResponseHandler pwdBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				Util.Tip(mContext, "密码修改成功");
				// Set before finishing so that ActivityForgetPwd2 and ActivityForgetPwd1 see it in
				// onResume. If the body fails to parse, neither this line nor finishA runs.
				ActivityForgetPwd1.isUpdate = true;
				finishA(true);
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
						Util.Tip(mContext, "密码修改失败！");
					} else {
						JSONObject jsonObject = new JSONObject(new String(
								responseBody));
						// optString gives an empty string when the body has no message field, so
						// the tip can be blank.
						Util.Tip(mContext, jsonObject.optString("message"));
					}
				} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
