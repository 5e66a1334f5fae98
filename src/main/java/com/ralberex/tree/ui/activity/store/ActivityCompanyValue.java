/*
 * Collects a company name, a founding-year choice and a profit-range choice, then asks the server
 * for a valuation. Each choice comes from a list dialog that stores the numeric value behind the
 * chosen label. The confirm button checks all three inputs, sends only the year and profit numbers
 * through CompanyValue, and the response handler passes the returned JSON to
 * ActivityCompanyValueResult.
 */
package com.ralberex.tree.ui.activity.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class ActivityCompanyValue extends ActivityBase {
	/**
	 * Dialog titles, indexed by the type argument of dialogSelect: 0 for years, 1 for profit.
	 */
	private String[] titles = {"请选择公司成立年份","请选择公司年利润"};
	private EditText edt_name;
	private TextView tv_tear,tv_profit;
	private Button btn_confirm;
	private String[] years = { "1年","2年","5年","10年","15年","20年"};
	/**
	 * Parallel to years by index, so picking "5年" at index 2 stores 5.
	 */
	private int[] yearsValues = { 1, 2, 5,10,15,20};
	private String[] profits = { "亏损","0-50万","50-100万","100-500万","500-1000万","1000-5000万","5000-10000万"};
	/**
	 * Parallel to profits by index; picking index 2 stores 750000, and the loss entry at index 0
	 * stores 0.
	 */
	private int[] profitsValues = { 0, 250000, 750000, 3000000, 7500000, 30000000, 75000000};
	/**
	 * 0 means nothing picked yet; every entry in yearsValues is at least 1.
	 */
	private int year = 0;
	/**
	 * -1 means nothing picked yet, since 0 is a real choice for the loss entry.
	 */
	private int profit = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_value);
		initView();
		initData();
    }

	private void initView() {
		edt_name = (EditText)findViewById(R.id.edt_name);
		tv_tear = (TextView)findViewById(R.id.tv_tear);
		tv_tear.setOnClickListener(this);
		tv_profit = (TextView)findViewById(R.id.tv_profit);
		tv_profit.setOnClickListener(this);
		btn_confirm = (Button)findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	private void initData() {

	}

	private void dialogSelect(int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titles[type]);
		// Any type other than 0 or 1 gets no items, leaving a dialog with only a title.
		if (type == 0) {
			builder.setItems(years, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					tv_tear.setText(years[which]);
					year = yearsValues[which];
				}
			});
		} else if (type == 1) {
			builder.setItems(profits, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					tv_profit.setText(profits[which]);
					profit = profitsValues[which];
				}
			});
		}
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finishA(true);
				break;
			case R.id.tv_tear:
				dialogSelect(0);
				break;
			case R.id.tv_profit:
				dialogSelect(1);
				break;
			case R.id.btn_confirm:
				// The name is trimmed, so a name of only spaces fails this check.
				if (String.valueOf(edt_name.getText()).trim().equals("")) {
					Util.Tip(mContext, "请填写公司名称");
				} else if (year == 0) {
					Util.Tip(mContext, "请选择公司成立年限");
				} else if (profit == -1) {
					Util.Tip(mContext, "请选择公司年利润");
				} else {
					// Without a network connection the request is not sent and no tip is shown.
					if (Util.isNetworkAvailable(mContext)){
						showLoadingDialog("");
						// Only year and profit are sent, as the stored numbers rather than the
						// labels.
						InternetConnectUtils.getInstance(mContext).CompanyValue(year, profit, messageBack);
					}
				}
				break;
			default:
				break;
		}
	}

	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				Bundle bundle = new Bundle();
				// The JSON is passed on as a string because a JSONObject cannot go into a Bundle
				// directly.
				bundle.putString("jsonObject",jsonObject.toString() );
				startA(ActivityCompanyValueResult.class,bundle,false, true,true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			try {
				if (responseBody!=null){
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Tip(mContext, jsonObject.optString("message"));
				}else{
					// Used when the failure carries no body; a body that is not JSON ends in the
					// catch below without a tip.
					Util.Tip(mContext, "估值失败，请稍后再试!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
}
