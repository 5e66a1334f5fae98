/*
 * Shows a confirmation list of the products passed in through the intent, totals their cost, and
 * posts them as a JSON order when the order button is tapped. initData fills productionBeans and
 * the total only after initView has created the views and adapter it writes to. DataAdapter reads
 * the outer productionBeans field on every call, so replacing that field and calling
 * notifyDataSetChanged is enough to refresh the list. A successful order response opens
 * ActivityOrderPayType with the returned order number and amount, then sets RESULT_OK and closes
 * this screen.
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
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOrderConfirm extends ActivityBase{
	private ListView lv_shop;
	private DataAdapter adapter;
	
	private String from;
	
	private ArrayList<ProductionBean> productionBeans = new ArrayList<ProductionBean>();
	
	private TextView tv_make_order;
	/**
	 * Read from the intent and passed unchanged to the pay screen as its title.
	 */
	private String title = "";

	private TextView tv_all_money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		
		// initView must run first, because initData writes to tv_all_money and notifies adapter,
		// and initView creates both.
		initView();
		initData();
	}
	
	private void initView()
	{
		lv_shop = (ListView) findViewById(R.id.lv_shop);
		adapter = new DataAdapter();
		lv_shop.setAdapter(adapter);
		
		tv_make_order = (TextView) findViewById(R.id.tv_make_order);
		tv_make_order.setOnClickListener(this);
		
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		
		
	}
	
	private void initData()
	{
		from = getIntent().getStringExtra("from");
		title = getIntent().getStringExtra("title");
		// Callers must supply this extra, since the total loop below and the order body in onClick
		// both iterate it.
		productionBeans = (ArrayList<ProductionBean>) getIntent().getSerializableExtra("productionBeans");
		// Exact sum of quantity times unit price. For example, 2 at "3.50" plus 1 at "10.00" gives
		// "￥17.00".
		BigDecimal all_money = BigDecimal.ZERO;
		for(int i=0;i<productionBeans.size();i++)
		{
			// Quantity comes back as a string here, and Integer.parseInt throws
			// NumberFormatException if it is not a whole number.
			int num = Integer.parseInt(productionBeans.get(i).getQuantity());
			BigDecimal unit_price = new BigDecimal(productionBeans.get(i).getPrice());
			all_money = all_money.add(unit_price.multiply(BigDecimal.valueOf(num)));
		}
		tv_all_money.setText("￥" + all_money);
		adapter.notifyDataSetChanged();
	}
	
	
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.tv_make_order:
			showLoadingDialog();
			try {
				// The body is an object with fixed region fields plus a production array holding
				// one entry per bean, so two products give an array of two objects, each with an
				// id, number and type.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("country", 86);
				jsonObject.put("province", 0);
				jsonObject.put("city",0);
				jsonObject.put("district",0);
				
				JSONArray jsonArray = new JSONArray();
				for(int i=0;i<productionBeans.size();i++)
				{
					JSONObject productionObject = new JSONObject();
					productionObject.put("production_id", Integer.parseInt(productionBeans.get(i).getProduction_id()));
					productionObject.put("production_number", Integer.parseInt(productionBeans.get(i).getQuantity()));
					productionObject.put("production_type", productionBeans.get(i).getProduction_type());
					jsonArray.put(productionObject);
				}
				jsonObject.put("production", jsonArray);
				
				InternetConnectUtils.getInstance(mContext).MakeOrder(mContext,mApplication.token,jsonObject.toString(),addOrderBack);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}
	
	AsyncHttpResponseHandler addOrderBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// optString and optDouble do not throw for missing keys: a missing order_no
				// becomes an empty string and a missing need_paid becomes NaN, and both are passed
				// on as they are.
				String order_no = jsonObject.optString("order_no");
				double need_paid = jsonObject.optDouble("need_paid");
				Bundle b = new Bundle();
				b.putDouble("need_paid", need_paid);
				b.putString("title", title);
				b.putString("order_no", order_no);
				startA(ActivityOrderPayType.class, b, false, true, false);
				// RESULT_OK is set only on this success path, after the pay screen has been
				// started, so the opener can tell that an order was created.
				setResult(RESULT_OK, null);
				finishA(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			try {
				// An error body is parsed as JSON and its message field is shown; with no body a
				// fixed tip is shown instead, and a body that is not JSON ends in the catch with
				// no tip.
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "===" + jsonObject.optString("message"));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "确认订单失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	
	
	/**
	 * Binds each bean to an item_shopping_content row showing its name, its quantity as X<n> and
	 * its price prefixed with ￥; the row count is zero while productionBeans is null.
	 */
	private class DataAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return productionBeans != null?productionBeans.size():0;
		}

		@Override
		public Object getItem(int pos) {
			return productionBeans != null?productionBeans.get(pos):null;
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

			// A new view is inflated and its TextViews cached in a ViewHolder tag only when no
			// convertView is offered; recycled rows reuse the cached holder.
			if (convertView == null) 
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_shopping_content, null);
				
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				
				convertView.setTag(holder);
			} else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			ProductionBean productionBean = productionBeans.get(pos);
			holder.tv_name.setText(productionBean.getProduction_name());
			holder.tv_num.setText("X" + productionBean.getQuantity());
			holder.tv_price.setText("￥" + productionBean.getPrice());
			return convertView;
		}
		
		class ViewHolder
		{
			private TextView tv_name;
			private TextView tv_num;
			private TextView tv_price;
		}
	}
	
}
