/*
 * Shows the deepest level of the address list: it fetches the child entries of the incoming id and
 * saves the chosen full name as the user's "address". initView reads the "name" and "id" extras
 * and requests the entries, and messageBack loads them into addressBeans for DataAdapter. Every
 * row tap saves right away, with no deeper screen. On success, updateBack returns "name" and "id"
 * as RESULT_OK, which ActivityChoiceSecondAddress reads under request code 1 and passes on.
 */
package com.ralberex.tree.ui.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.AddressBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChoiceThirdAddress extends ActivityBase {
	/** view **/
	private TextView tv_complete;
	private ListView lv_address;
	private DataAdapter dataAdapter;
	/** data **/
	private List<AddressBean> addressBeans = new ArrayList<>();
	/**
	 * Holds the incoming prefix until a row is tapped, then the prefix plus that entry's name.
	 */
	private String addressName = ""; // 省市区3级的名字
	private int id = 0; // id 最后一级的id （3）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_address);
		initView();
	}

	private void initView() {
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_complete.setOnClickListener(this);
		lv_address = (ListView) findViewById(R.id.lv_address);
		dataAdapter = new DataAdapter();
		lv_address.setAdapter(dataAdapter);
		addressName = getIntent().getStringExtra("name");
		// Defaults to 0 when the intent has no "id" extra.
		id = getIntent().getIntExtra("id", 0);
		InternetConnectUtils.getInstance(mContext).CheckAddress(id, messageBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.tv_complete:
			// Without a row tap this saves the prefix received from the previous screen.
			showLoadingDialog();
			InternetConnectUtils.getInstance(mContext).UpdateMe(MyApplication.token, "address", addressName,
					updateBack);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化地址数据回调
	 */
	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// A body lacking "addresses" throws JSONException, and the list stays empty.
				JSONArray jsonArray = jsonObject.getJSONArray("addresses");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						AddressBean addressBean = new AddressBean();
						addressBean.parseJSON(jsonArray.getJSONObject(i));
						// Entries are appended without clearing; the single request from initView
						// is the only source.
						addressBeans.add(addressBean);
					}
				}
				dataAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NetRequestException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			// no body when the request never reached the server
			if (responseBody == null) {
				return;
			}
			try {
				// A non-null error body is parsed, and its "message" is shown; optString gives an
				// empty string when the key is absent.
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", " httpEx.getResult()=========" + jsonObject.optString("error"));
				Util.Tip(mContext, jsonObject.optString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 更新地址回调
	 */
	AsyncHttpResponseHandler updateBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				// A body that is not JSON ends in the catch, so no result is returned and the
				// screen does not finish.
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				Intent intent = new Intent();
				intent.putExtra("name", addressName);
				intent.putExtra("id", id);
				// The caller reads these two keys under request code 1 and forwards them to its
				// own caller.
				setResult(RESULT_OK, intent);
				finishA(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			// no body when the request never reached the server
			if (responseBody == null) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", " httpEx.getResult()=========" + jsonObject.optString("error"));
				Util.Tip(mContext, jsonObject.optString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 表格填充适配器
	 * 
	 */
	private class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addressBeans != null ? addressBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return addressBeans != null ? addressBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			LayoutInflater inflater = LayoutInflater.from(mContext);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_adddress, null);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final AddressBean addressBean = addressBeans.get(position);
			viewHolder.tv_name.setText(addressBean.getName());
			// The listener is rebound on every call because recycled rows move between entries.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Built from the intent's prefix, not the field, so prefix "AB" with entry "C"
					// always gives "ABC", whatever was tapped before.
					addressName = getIntent().getStringExtra("name") + addressBean.getName();
					id = addressBean.getId();
					// Every entry here is saved directly, whatever its level.
					InternetConnectUtils.getInstance(mContext).UpdateMe(MyApplication.token, "address", addressName,
							updateBack);
				}
			});
			return convertView;
		}

		class ViewHolder {
			private TextView tv_name;
		}

	}

}
