/*
 * Drives a cascading address picker whose list shows one level of addresses at a time and reports
 * the chosen path back to the caller. initView loads the top level with id 0. Each row tap either
 * requests the children of the tapped entry or, at the last level, ends the activity. The single
 * messageBack handler serves every request by replacing the shared addressBeans list and
 * refreshing DataAdapter. The picked name, province and city build up across taps in fields and
 * are returned as result extras.
 */
package com.ralberex.tree.ui.activity.store;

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
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCompanySellAddress extends ActivityBase {
	private ListView lv_address;
	private DataAdapter dataAdapter;
	/**
	 * Shared by the adapter and the response handler; each successful response replaces its whole
	 * contents, so it always holds only the level being shown.
	 */
	private List<AddressBean> addressBeans = new ArrayList<>();
	/**
	 * Built up one tap at a time and joined with "-": tapping A, then B, then C gives "A", then
	 * "A-B", then "A-B-C".
	 */
	private String addressName = "";
	private int province;
	/**
	 * Stays 0 until a level-2 entry is tapped, so a result from a path without a level-2 tap
	 * carries city 0.
	 */
	private int city = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		initView();
	}

	private void initView() {
		lv_address = (ListView) findViewById(R.id.lv_address);
		dataAdapter = new DataAdapter();
		lv_address.setAdapter(dataAdapter);
		// Id 0 asks for the top level; no loading dialog is shown for this first request, unlike
		// the later ones.
		InternetConnectUtils.getInstance(mContext).CheckAddress(0, messageBack);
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

	private class DataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The list is created with the field and never reassigned here, so the null checks
			// only guard against an empty result.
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
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder localViewHolder;
			// The ViewHolder stored in the row's tag lets a recycled row skip the findViewById
			// lookup.
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_adddress, null);
				localViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(localViewHolder);
			} else {
				localViewHolder = (ViewHolder) convertView.getTag();
			}

			// The listener below captures this bean, so each row's tap acts on the entry it
			// currently shows even after the view is recycled.
			final AddressBean addressBean = addressBeans.get(position);

			localViewHolder.tv_name.setText(addressBean.getName());

			// Level 1 and 2 load the next level; any deeper level completes the selection
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (addressBean.getLevel() == 1) {
						addressName = addressBean.getName();
						// The province id is kept for the result and is also the parent id for the
						// next request.
						province = addressBean.getId();
						showLoadingDialog("");
						InternetConnectUtils.getInstance(mContext).CheckAddress(province, messageBack);
					} else if (addressBean.getLevel() == 2) {
						// Appends to the name already set by the level-1 tap rather than replacing
						// it.
						addressName = addressName + "-" + addressBean.getName();
						city = addressBean.getId();
						showLoadingDialog("");
						InternetConnectUtils.getInstance(mContext).CheckAddress(city, messageBack);
					} else {
						addressName = addressName + "-" + addressBean.getName();
						Intent intent = new Intent();
						intent.putExtra("name", addressName);
						// The result holds the province and city ids; the id of the finally tapped
						// entry is only reflected in the name.
						intent.putExtra("province", province);
						intent.putExtra("city", city);
						setResult(RESULT_OK, intent);
						finishA(true);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			private TextView tv_name;
		}
	}

	/**
	 * Handles the initial load and every drill-down alike, so a response always overwrites
	 * whatever level was shown before.
	 */
	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				JSONArray jsonArray = jsonObject.getJSONArray("addresses");
				// Clearing happens before parsing, so an empty "addresses" array leaves an empty
				// list instead of the previous level.
				addressBeans.clear();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							AddressBean addressBean = new AddressBean();
							addressBean.parseJSON(jsonArray.getJSONObject(i));
							addressBeans.add(addressBean);
						}
					}
				// Runs after the list has been replaced so the rows match the new data.
				dataAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				// the list may already be cleared or partly filled
				dataAdapter.notifyDataSetChanged();
			} catch (NetRequestException e) {
				// On this path the adapter is not notified, so the list may hold rows the view has
				// not yet been told about.
				e.printStackTrace();
			}
		};

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Failure still closes the dialog opened by a row tap; the shown list stays as it was.
			hideLoadingDialog();
			try {
				// Only a body that parses as JSON produces a message; otherwise the failure passes
				// without a tip.
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Log("ltf", " httpEx.getResult()=========" + jsonObject.optString("error"));
					Util.Tip(mContext, jsonObject.optString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};
	};
}
