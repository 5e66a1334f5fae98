/*
 * Loads the progress entries of one order and lists them, newest data replacing the old. onCreate
 * sets up the list and its adapter before initData starts the request, so the adapter exists by
 * the time messageBack can run. The order comes from the "progress_id" extra, which is 0 when
 * absent. On success the reply's "data" array fills the shared progresses list and DataAdapter
 * redraws from it; on failure the server's "message", or a fixed text when there is no body, is
 * shown as a tip.
 */
package com.ralberex.tree.ui.activity.order;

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
 * 订单进度
 * 
*/
public class ActivityOrderProgress extends ActivityBase{
	private ListView lv_progress;
	private DataAdapter adapter;
	/**
	 * Rows shown by DataAdapter, each one JSON object from the reply's "data" array; only
	 * messageBack changes it.
	 */
	private List<JSONObject> progresses = new ArrayList<JSONObject>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_progress);
		
		initView();
		initData();
	}
	
	private void initView()
	{
		lv_progress = (ListView) findViewById(R.id.lv_progress);
		adapter = new DataAdapter();
		lv_progress.setAdapter(adapter);
	}
	
	private void initData()
	{
		int progress_id = getIntent().getIntExtra("progress_id", 0);
		showLoadingDialog("");
		InternetConnectUtils.getInstance(mContext).OrderProgress(MyApplication.token, progress_id, messageBack);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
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
				// getJSONArray throws when "data" is missing, so such a reply reaches the catch
				// before the old rows are cleared.
				JSONArray jarray = jsonObject.getJSONArray("data");
				// Clearing first makes a repeated reply replace the rows instead of appending to
				// them.
				progresses.clear();
				for (int i = 0; i < jarray.length(); i++) {
					progresses.add(jarray.getJSONObject(i));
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
				// A failure with no body, such as no connection, gets the fixed text; a body that
				// is not JSON is only printed, with no tip.
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "获取订单进度失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	private class DataAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return progresses.size();
		}

		@Override
		public Object getItem(int pos) {
			return progresses.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) 
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;

			// Rows are recycled: a view is inflated and its holder attached only when the list has
			// none to reuse, otherwise the holder stored in the tag is used.
			if (convertView == null) 
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_order_progress, null);
				
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				
				convertView.setTag(holder);
			} else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			JSONObject progress = progresses.get(pos);
			// optString gives an empty string for a missing field, so a partial entry shows a
			// blank line instead of throwing.
			holder.tv_content.setText(progress.optString("content"));
			holder.tv_time.setText(progress.optString("created_at"));
			return convertView;
		}
		
		class ViewHolder
		{
			private TextView tv_content;
			private TextView tv_time;
		}
	}
	
}
