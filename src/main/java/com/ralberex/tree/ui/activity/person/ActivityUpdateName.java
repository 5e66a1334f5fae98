/*
 * Lets the user edit their nickname and save it to the server. The field starts with the "name"
 * extra; tapping save trims the input, rejects an empty result with a tip, and otherwise sends it
 * with the login token through UpdateMe. The trimmed value is kept in the name field so that
 * updateBack, on success, can return it to the caller and close the screen; on failure it shows
 * the server's "message" or a fixed text.
 */
package com.ralberex.tree.ui.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称：收到 "name"，保存成功后以 RESULT_OK 把新的 "name" 交回
 */
public class ActivityUpdateName extends ActivityBase {
	private EditText edt_name;
	private TextView tv_save;
	/**
	 * Holds the value last sent; updateBack reads it, so it is set before the request starts.
	 */
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_name);
		initView();
	}

	private void initView() {
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_name.setText(getIntent().getStringExtra("name"));
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.tv_save:
			// String.valueOf turns the Editable into text; trim makes input of only spaces count
			// as empty.
			name = String.valueOf(edt_name.getText()).trim();
			if (name.equals("")) {
				Util.Tip(mContext, "请输入昵称");
			} else {
				showLoadingDialog();
				InternetConnectUtils.getInstance(mContext).UpdateMe(
						MyApplication.token, "name", name, updateBack);
			}
			break;
		default:
			break;
		}
	}

	AsyncHttpResponseHandler updateBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				// The body is parsed only to log it; a reply that is not JSON goes to the catch,
				// so no result is set and the screen stays open.
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				Intent intent = new Intent();
				intent.putExtra("name", name);
				setResult(RESULT_OK, intent);
				finishA(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			hideLoadingDialog();
			try {
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "修改失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
