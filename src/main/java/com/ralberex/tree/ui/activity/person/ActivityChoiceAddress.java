/*
 * Lets the user pick a pickup address by walking an address hierarchy. The first level is fetched
 * with CheckAddress into addressBeans and shown through DataAdapter. Tapping a level-3 entry sends
 * its name as the "address" field through UpdateMe and updateBack. Tapping any other entry opens
 * ActivityChoiceSecondAddress with request code 1 and relays what that screen returns. Either way,
 * the chosen name and id go back to the caller as a RESULT_OK intent with "name" and "id" extras.
 * addressName and id are shared between the row click, updateBack and onActivityResult, and hold
 * the latest choice.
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

/**
 * 收货地址-自提地址
 *
 */
public class ActivityChoiceAddress extends ActivityBase {
	private ListView lv_address;
	private DataAdapter dataAdapter;
	
	/**
	 * Filled only by messageBack, which appends parsed entries without clearing the list first.
	 */
	private List<AddressBean> addressBeans = new ArrayList<AddressBean>();
	private String addressName = "";
	/**
	 * The chosen entry's id, 0 until a row is tapped or a result arrives.
	 */
	private int id = 0;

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
		 // The list stays empty until messageBack adds the response's entries and refreshes the
		 // adapter.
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
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			final ViewHolder viewHolder;
			// A row is inflated only when no recycled view is given; a recycled row reuses the
			// TextView held in its ViewHolder tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_adddress, null);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final AddressBean addressBean = addressBeans.get(position);
			viewHolder.tv_name.setText(addressBean.getName());
			// A new listener is set on every bind, so a recycled row always acts on the bean at
			// its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// Stored in fields because updateBack reads them later when it builds the
					// result intent.
					addressName = addressBean.getName();
					id = addressBean.getId();
					//如果选择的是自提点，就直接选择结果
					if(addressBean.getLevel() == 3) {
						showLoadingDialog();
						InternetConnectUtils.getInstance(mContext).UpdateMe(MyApplication.token, "address", addressName, updateBack);
						
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("name", addressName);
						bundle.putInt("id", id);
						// Request code 1 pairs with case 1 in onActivityResult.
						startA(ActivityChoiceSecondAddress.class, bundle, false, true, false, 1);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			private TextView tv_name;
		}

	}
	
	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// getJSONArray throws if "addresses" is missing, which skips the refresh. An empty
				// array adds nothing but still refreshes.
				JSONArray array = jsonObject.getJSONArray("addresses");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						AddressBean addressBean = new AddressBean();
						addressBean.parseJSON(array.getJSONObject(i));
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
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			// 网络异常时没有返回内容
			if (responseBody == null) {
				return;
			}
			try {
					JSONObject jsonObject = new JSONObject(new String(
							responseBody));
					Util.Log("ltf", " httpEx.getResult()=========" + jsonObject.optString("error"));
					Util.Tip(mContext, jsonObject.optString("message"));
				} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled or empty result leaves this screen open so another entry can be chosen.
			if (resultCode == RESULT_OK && data != null) {
				//选择成功，结束当前界面
				addressName = data.getStringExtra("name");
				id = data.getIntExtra("id", 0);
				// The deeper screen's choice is passed straight back without calling UpdateMe
				// here.
				Intent intent = new Intent();
				intent.putExtra("name", addressName);
				intent.putExtra("id", id);
				setResult(RESULT_OK, intent);
				finishA(true);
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
			JSONObject jsonObject;
			try {
				// Only a body that parses as JSON leads to the result; the parsed content is
				// logged but not checked.
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				Intent intent = new Intent();
				intent.putExtra("name", addressName);
				intent.putExtra("id", id);
				setResult(RESULT_OK, intent);
				finishA(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			// 网络异常时没有返回内容
			if (responseBody == null) {
				return;
			}
			try {
					JSONObject jsonObject = new JSONObject(new String(
							responseBody));
					Util.Log("ltf", " httpEx.getResult()=========" + jsonObject.optString("error"));
					// A failed update shows the server message and keeps the screen open, with
					// addressName and id still set to the tapped entry.
					Util.Tip(mContext, jsonObject.optString("message"));
				} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
