/*
 * Fetches the services under category "0" and lists them by title; tapping one opens
 * ActivityShoppingDetail for it. initData asks for the list only when a network is up, and
 * messageBack fills the shared shoppingServices list from the reply's "services" array before
 * telling DataAdapter to redraw. Each row's click listener is bound to the service at its position
 * and passes a "type" of "more" with the service id as an int in the bundle. Failures show the
 * server's "message", or a fixed text when there is no body.
 */
package com.ralberex.tree.ui.activity.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.ShoppingService;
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

/**
 * 更多服务：列出顶级分类（category_id "0"）下的服务，点选后以 "more" 类型打开服务详情
 */
public class ActivityMore extends ActivityBase {
	private ListView lv_content;
	private DataAdapter dataAdapter;
	private List<ShoppingService> shoppingServices = new ArrayList<ShoppingService>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initView();
		initData();
	}

	private void initView() {
		lv_content = (ListView) findViewById(R.id.lv_content);
		dataAdapter = new DataAdapter();
		lv_content.setAdapter(dataAdapter);
	}

	private void initData() {
		// With no network nothing is requested and no tip is shown, so the list stays empty.
		if (Util.isNetworkAvailable(mContext)) {
			showLoadingDialog("");
			InternetConnectUtils.getInstance(mContext).Service_Home_Cate("0", messageBack);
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

	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// getJSONArray throws if "services" is absent, so such a reply is only printed and
				// the list keeps its earlier rows.
				JSONArray serviceArray = jsonObject.getJSONArray("services");
				// Clearing before the loop makes each successful reply replace the rows instead of
				// appending.
				shoppingServices.clear();
				for (int i = 0; i < serviceArray.length(); i++) {
					ShoppingService shoppingService = new ShoppingService();
					shoppingService.parseJSON(serviceArray.getJSONObject(i));
					shoppingServices.add(shoppingService);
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
			try {
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "获取服务失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private class DataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shoppingServices.size();
		}

		@Override
		public Object getItem(int position) {
			return shoppingServices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_shopping_name, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ShoppingService shoppingService = shoppingServices.get(position);
			holder.tv_name.setText(shoppingService.getTitle());
			// The listener is replaced on each bind, so a recycled row opens the service now at
			// its position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "more");
					// getId gives a string that is parsed here; an id that is not a whole number
					// throws NumberFormatException from the click.
					bundle.putInt("id", Integer.parseInt(shoppingService.getId()));
					startA(ActivityShoppingDetail.class, bundle, false, true, false);
				}
			});
			return convertView;
		}

		class ViewHolder {
			private TextView tv_name;
		}
	}
}
