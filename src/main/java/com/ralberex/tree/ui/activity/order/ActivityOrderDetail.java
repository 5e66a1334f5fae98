/*
 * Shows one order passed in the intent as an OrderBean: its number, amount, creation time and
 * product rows, plus actions chosen by pay status. A pay status of 1 shows pay and cancel, and any
 * other value shows only the progress button. Paying opens ActivityOrderPayType, and when that
 * screen comes back with RESULT_OK this screen also sets RESULT_OK and closes; cancelling calls
 * DeleteOrder and does the same on success. DataAdapter reads the outer productionBeans field, so
 * initData replaces it and calls notifyDataSetChanged.
 */
package com.ralberex.tree.ui.activity.order;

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
import com.ralberex.tree.bean.OrderBean;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.util.Util;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 订单详情
 * 
*/
public class ActivityOrderDetail extends ActivityBase{
	private OrderBean orderBean = new OrderBean();
	
	private TextView tv_order_sn;//订单号
	private TextView tv_pay_status;//订单状态
	private TextView tv_pay_money;//支付金额
	private TextView tv_time;//下单时间
	private ListView lv_shop;
	private DataAdapter adapter;
	
	/**
	 * Starts empty, so the adapter shows no rows until initData swaps in the order's own list.
	 */
	private List<ProductionBean> productionBeans = new ArrayList<ProductionBean>();
	
	private TextView tv_pay;
	private TextView tv_progress;
	private TextView tv_cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		
		initView();
		initData();
	}
	
	private void initView()
	{
		tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
		tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_time = (TextView) findViewById(R.id.tv_time);
		
		lv_shop = (ListView) findViewById(R.id.lv_shop);
		adapter = new DataAdapter();
		lv_shop.setAdapter(adapter);
		
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_pay.setOnClickListener(this);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		tv_progress.setOnClickListener(this);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		
	}
	
	private void initData()
	{
		orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
		// Status 1 is the only case that offers pay and cancel; the same test picks the amount
		// label below, so both checks must change together if the status codes change.
		if(orderBean.getPay_status() != 1)
		{
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
			tv_progress.setVisibility(View.VISIBLE);
		}else
		{
			tv_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.VISIBLE);
			tv_progress.setVisibility(View.GONE);
		}
		
		tv_order_sn.setText("订单号:" + orderBean.getOrder_sn());
		if(orderBean.getPay_status() == 1)
		{
			tv_pay_status.setText("需付款:");
		}else
		{
			tv_pay_status.setText("实际付款:");
		}
		
		// The same money_paid string appears under either label, and it is also the string the pay
		// action parses as a double.
		tv_pay_money.setText("￥" + orderBean.getMoney_paid());
		tv_time.setText(orderBean.getCreated_at());
		productionBeans = orderBean.getProductionBeans();
		adapter.notifyDataSetChanged();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.tv_pay:
			Bundle b = new Bundle();
			// Double.parseDouble throws NumberFormatException for a non-numeric money_paid, and
			// the title is taken from the first product, so the order needs at least one product.
			b.putDouble("need_paid", Double.parseDouble(orderBean.getMoney_paid()));
			b.putString("title", orderBean.getProductionBeans().get(0).getProduction_name());
			b.putString("order_no", orderBean.getOrder_sn());
			// The trailing 1 is the requestCode value that onActivityResult checks to recognise
			// the pay screen's result.
			startA(ActivityOrderPayType.class, b, false, true, false,1);
			break;
		case R.id.tv_progress:
			Bundle bundle = new Bundle();
			bundle.putInt("progress_id", orderBean.getProgress_id());
			startA(ActivityOrderProgress.class, bundle, false, true, false);
			break;
		case R.id.tv_cancel:
			// Cancels by order number; deleteBack closes this screen with RESULT_OK on success.
			InternetConnectUtils.getInstance(mContext).DeleteOrder(mApplication.token,orderBean.getOrder_sn(),deleteBack);
			break;
		}
		
	}
	
	AsyncHttpResponseHandler deleteBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideLoadingDialog();
			try {
				// The body is parsed only so it can be logged; a body that is not JSON lands in
				// the catch, which skips the tip and setResult.
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				Util.Tip(mContext, "已成功取消订单");
				setResult(RESULT_OK);
				finishA(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			try {
				// With a body, the server's message field is shown; without one, a fixed tip is
				// shown instead.
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "===" + jsonObject.optString("message"));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "取消订单失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};
	
	
	 /**
	  * Request 1 is the pay screen started by the pay action. Its RESULT_OK, which
	  * ActivityOrderPayType sets after a successful payment, is passed up so that this screen's
	  * opener also sees RESULT_OK. Any other result leaves this screen open.
	  */
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode == RESULT_OK)
			{
				setResult(RESULT_OK);
				finishA(true);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Uses the same row binding as the confirm screen: item_shopping_content rows with the name,
	 * X<quantity> and ￥price, and zero rows while productionBeans is null.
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

			// Views are inflated and cached only for a fresh row; recycled rows reuse the
			// ViewHolder stored in the tag.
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
