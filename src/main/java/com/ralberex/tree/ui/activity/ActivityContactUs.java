/*
 * Loads contact entries with the CustomerService request and shows them in a two-line list.
 * onCreate builds the adapter before sending the request, so the callback always has an adapter to
 * refresh; the callback replaces the contacts list with the "data" array and notifies the adapter.
 * Each row shows title and content, and a row whose type is "phone" opens the dialer with its
 * content as the number. A failure shows the server's message or a fixed text.
 */
package com.ralberex.tree.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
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
 * 联系我们：在线客服（CustomerService）的联系方式，电话一项点击后打开拨号
 */
public class ActivityContactUs extends ActivityBase {
	private ListView lv_content;
	private DataAdapter adapter;
	/**
	 * Filled only by the success callback and read by the adapter on each bind.
	 */
	private List<JSONObject> contacts = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		initView();
		// initView must run first: the adapter has to exist before any response calls
		// notifyDataSetChanged.
		initData();
	}

	private void initView() {
		lv_content = (ListView) findViewById(R.id.lv_content);
		adapter = new DataAdapter();
		lv_content.setAdapter(adapter);
	}

	private void initData() {
		showLoadingDialog("");
		// The token is sent even when it is "" (logged out).
		InternetConnectUtils.getInstance(mContext).CustomerService(MyApplication.token, messageBack);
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

	/**
	 * Built as a field initializer, so it exists before initData hands it to the request.
	 */
	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The dialog is hidden before parsing, so it closes even when the body is not valid
			// JSON.
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// getJSONArray throws when "data" is missing or not an array; the catch then
				// leaves the old list on screen.
				JSONArray jarray = jsonObject.getJSONArray("data");
				// Clearing before refilling makes each response replace the list instead of
				// appending to it.
				contacts.clear();
				for (int i = 0; i < jarray.length(); i++) {
					contacts.add(jarray.getJSONObject(i));
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			try {
				// A failure with no body, such as no connection, shows the fixed text; a JSON body
				// shows its "message", or an empty tip when that key is absent, and a body that is
				// not JSON shows no tip at all.
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "获取联系方式失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private class DataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			// Rows are reused: a new row inflates the platform two-line item and keeps its text
			// views in a holder tag, and a reused row takes them back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
				holder.tv_title = (TextView) convertView.findViewById(android.R.id.text1);
				holder.tv_content = (TextView) convertView.findViewById(android.R.id.text2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final JSONObject contact = contacts.get(position);
			holder.tv_title.setText(contact.optString("title"));
			holder.tv_content.setText(contact.optString("content"));
			// The listener is set again on every bind so it points at this row's contact, not the
			// one the reused view showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 电话一项打开拨号
					if (contact.optString("type").equals("phone")) {
						// ACTION_DIAL only fills in the number and the user still presses call, so
						// no call permission is needed; content "400 123" becomes "tel:400 123".
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + contact.optString("content")));
						startActivity(intent);
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches a row's two text views so reused rows skip findViewById.
		 */
		class ViewHolder {
			private TextView tv_title;
			private TextView tv_content;
		}
	}
}
