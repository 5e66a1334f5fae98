/*
 * Shows the valuation from a JSON reply passed in the "jsonObject" extra, prefixed with a yuan
 * sign; the back button closes the screen.
 */
package com.ralberex.tree.ui.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 估值结果：显示 "jsonObject"（CompanyValue 的回答）中的估值 "value"
 */
public class ActivityCompanyValueResult extends ActivityBase {
	private TextView tv_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_value_result);
		initView();
	}

	private void initView() {
		tv_money = (TextView) findViewById(R.id.tv_money);
		try {
			JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("jsonObject"));
			// optString yields an empty string for a missing "value", so the field then shows the
			// sign alone; a string that is not JSON leaves the text unset.
			tv_money.setText("￥" + jsonObject.optString("value"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
