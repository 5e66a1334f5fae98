/*
 * Starts a four-step password reset. It takes the account phone number, checks it with
 * Util.checkMobile and passes it on to ActivityForgetPwd2. The static isUpdate flag is shared with
 * the later steps: this screen clears it when created, the last step sets it after a successful
 * reset, and this screen and the second one finish themselves in onResume when they see it set.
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

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.util.Util;

/**
 * 
 * 输入账户
 *
 */
public class ActivityForgetPwd1 extends ActivityBase  {
	/**
	 * Reset only in onCreate here, so once set to true it stays true until this screen is created
	 * again.
	 */
	public static boolean isUpdate = false;
	private EditText edt_name;
	private TextView tv_text;
	private Button btn_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd1);
		isUpdate = false;
		initView();
	}

	private void initView() {
		tv_text = (TextView) findViewById(R.id.tv_text);
		edt_name = (EditText) findViewById(R.id.edt_name);
		String text = "1 输入账户>2 验证身份>3 设置新密码>4 完成";
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Indices 0 to 6 (end exclusive) cover "1 输入账户", the first step, so the current step is
		// coloured in the progress text.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#C6E389")), 0, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_text.setText(style, TextView.BufferType.SPANNABLE);

		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isUpdate) {
			//密码已成功修改，就退出界面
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
			final String phone = String.valueOf(edt_name.getText()).trim();
			if (Util.checkMobile(phone)) {
				Bundle bundle = new Bundle();
				bundle.putString("phone", phone);
				startA(ActivityForgetPwd2.class, bundle, false, true, false);
			} else {
				Util.Tip(mContext, "请正确输入手机账号！");
			}
			break;

		default:
			break;
		}
	}
	

}
