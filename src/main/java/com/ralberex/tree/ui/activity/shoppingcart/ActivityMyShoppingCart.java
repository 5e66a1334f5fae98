/*
 * Shows the signed-in user's shopping cart as a paged, pull-to-refresh list where rows can be
 * ticked, totalled, deleted or sent to checkout. Pages come from InternetConnectUtils.Cart and are
 * parsed by cartBack into cartsBeans, which DataAdapter renders. Row checkboxes, the select-all
 * strip and the per-row delete button all edit selectCarts, and each total is rebuilt from that
 * list. Deletes go through CartBatch to deleteBack, which drops the selected rows locally. A
 * confirmed order coming back from ActivityOrderConfirm triggers the same batch delete for the
 * rows that were bought.
 */
package com.ralberex.tree.ui.activity.shoppingcart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.AddressBean;
import com.ralberex.tree.bean.CartsBean;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.order.ActivityOrderConfirm;
import com.ralberex.tree.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyShoppingCart extends ActivityBase {

	private TextView tv_operate;
	private TextView tv_total_money;
	private TextView tv_next;
	private PullToRefreshListView lv_message;
	private LinearLayout ll_all_check;
	private CheckBox cb_all;

	private DataAdapter adapter;

	/**
	 * Every loaded row in display order; pages are appended when paging and the list is replaced
	 * on a first load.
	 */
	private List<CartsBean> cartsBeans = new ArrayList<>();
	/**
	 * Rows the user has ticked, always drawn from cartsBeans; membership checks rely on
	 * CartsBean.equals through contains and remove.
	 */
	private List<CartsBean> selectCarts = new ArrayList<>();

	/**
	 * Page last requested; starts at 1, goes up on each pull and back down when that request
	 * fails.
	 */
	private int currentPage = 1;
	private Handler handler = new Handler();

	/**
	 * Set by the first pull so cartBack appends instead of clearing; nothing shown resets it.
	 */
	private boolean isMore = false;
	/**
	 * Computed by cartBack from the server's last_page so a pull past the end makes no request.
	 */
	private boolean isLastPage = false;
	/**
	 * Edit mode: when true, tv_next deletes the selection instead of checking it out.
	 */
	private boolean isDelete = false;
	private boolean isSelectAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shopping_cart);
		initView();
		initData();
	}

	private void initView() {
		lv_message = (PullToRefreshListView) findViewById(R.id.lv_message);
		adapter = new DataAdapter();
		lv_message.setAdapter(adapter);
		lv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list still expects onRefreshComplete, so it is posted to run after this
				// callback returns instead of leaving the spinner showing.
				if (isLastPage) {
					handler.post(myRunnar);
					Util.Tip(mContext, "无更多数据");
				} else {
					// For example, with pages 1 and 2 loaded, this asks for page 3, and cartBack
					// appends it because isMore is now true.
					currentPage++;
					isMore = true;
					InternetConnectUtils.getInstance(mContext).Cart(MyApplication.token, currentPage + "", cartBack);
				}

			}
		});

		tv_operate = (TextView) findViewById(R.id.tv_operate);
		tv_operate.setOnClickListener(this);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);
		ll_all_check = (LinearLayout) findViewById(R.id.ll_all_check);
		ll_all_check.setOnClickListener(this);
		cb_all = (CheckBox) findViewById(R.id.cb_all);

	}

	private void initData() {
		showLoadingDialog("");
		InternetConnectUtils.getInstance(mContext).Cart(MyApplication.token, currentPage + "", cartBack);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.tv_operate:
			// Toggles between checkout mode and delete mode, swapping the caption, the total's
			// visibility and the button colour; the selection is kept either way.
			if (isDelete) {
				isDelete = false;
				tv_operate.setText("编辑");
				tv_total_money.setVisibility(View.VISIBLE);
				tv_next.setText("去结算");
				tv_next.setBackgroundColor(Color.parseColor("#B98A5B"));
			} else {
				isDelete = true;
				tv_operate.setText("取消");
				tv_total_money.setVisibility(View.GONE);
				tv_next.setText("删除");
				tv_next.setBackgroundColor(Color.parseColor("#FF0000"));
			}
			break;
		case R.id.ll_all_check:
			// isSelectAll tracks only this toggle, and a delete clears it. Ticking single rows
			// changes neither it nor cb_all.
			if (isSelectAll) {
				isSelectAll = false;
				selectCarts.clear();
				cb_all.setChecked(false);
				tv_total_money.setText("￥0");
			} else {
				isSelectAll = true;
				// Adds only rows not already ticked, so rows chosen by hand before select-all are
				// not counted twice.
				for (int i = 0; i < cartsBeans.size(); i++) {
					if (!selectCarts.contains(cartsBeans.get(i))) {
						selectCarts.add(cartsBeans.get(i));
					}
				}
				cb_all.setChecked(true);
				// Total is the exact sum of quantity × unit price. For example, 2 × "12.50" plus
				// 1 × "3.00" gives "￥28.00". A money string that is not numeric throws
				// NumberFormatException.
				BigDecimal totalPrice = BigDecimal.ZERO;
				for (int i = 0; i < selectCarts.size(); i++) {
					int num = selectCarts.get(i).getProduction_number();
					BigDecimal price = new BigDecimal(selectCarts.get(i)
							.getMoney());
					totalPrice = totalPrice.add(price.multiply(BigDecimal.valueOf(num)));
				}
				tv_total_money.setText("￥" + totalPrice);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.tv_next:
			// With nothing selected both modes only show a tip.
			if (selectCarts.size() > 0) {
				if (isDelete) {
					// Row ids are sent in selection order; the local rows stay until deleteBack
					// succeeds.
					String[] ids = new String[selectCarts.size()];
					for (int i = 0; i < selectCarts.size(); i++) {
						ids[i] = selectCarts.get(i).getRow_id();
					}
					showLoadingDialog("");
					InternetConnectUtils.getInstance(mContext).CartBatch(
							MyApplication.token, ids, deleteBack);
				} else {
					ArrayList<ProductionBean> productionBeans = new ArrayList<ProductionBean>();
					// Order title is the first selected row's title plus the count; with three
					// rows it embeds "3".
					String title = selectCarts.get(0).getTitle() + "等"
							+ selectCarts.size() + "几件商品";
					for (int i = 0; i < selectCarts.size(); i++) {
						ProductionBean productionBean = new ProductionBean();
						CartsBean cartsBean = selectCarts.get(i);
						productionBean.setProduction_id(cartsBean
								.getProduction_id() + "");
						productionBean.setProduction_type(cartsBean.getType());
						productionBean.setPrice(cartsBean.getMoney());
						productionBean.setQuantity(cartsBean
								.getProduction_number() + "");
						productionBean.setAddressBeans(cartsBean
								.getAddressBeans());
						productionBean.setProduction_img(cartsBean.getImg());
						productionBean.setProduction_name(cartsBean.getTitle());
						productionBeans.add(productionBean);
					}
					// Request code 1 is matched in onActivityResult so a confirmed order can clear
					// these rows from the cart.
					Intent intent = new Intent();
					intent.setClass(mContext, ActivityOrderConfirm.class);
					intent.putExtra("productionBeans", productionBeans);
					intent.putExtra("title", title);
					intent.putExtra("from", "cart");
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			} else {
				Util.Tip(mContext, "请选择商品");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A RESULT_OK from the order screen means the selected rows were ordered, so their ids are
	 * batch-deleted through deleteBack. selectCarts is read as it stands when the result arrives.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				String[] ids = new String[selectCarts.size()];
				for (int i = 0; i < selectCarts.size(); i++) {
					ids[i] = selectCarts.get(i).getRow_id();
				}
				showLoadingDialog("");
				InternetConnectUtils.getInstance(mContext).CartBatch(
						MyApplication.token, ids, deleteBack);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Binds cartsBeans to recycled list rows and wires each row's checkbox and delete button to
	 * the shared selection.
	 */
	private class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cartsBeans != null ? cartsBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return cartsBeans != null ? cartsBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they change when rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; its child views are
			// cached in a ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_shopping_cart,
						null);
				holder.cb_cart = (CheckBox) convertView
						.findViewById(R.id.cb_cart);
				holder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				holder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.tv_delete = (TextView) convertView
						.findViewById(R.id.tv_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CartsBean cartsBean = cartsBeans.get(position);
			// detach the recycled row's listener so it does not change another item's selection
			holder.cb_cart.setOnCheckedChangeListener(null);
			// The checkbox state is restored from selectCarts before the listener is attached
			// again, so this set does not fire a selection change.
			if (selectCarts.contains(cartsBean)) {
				holder.cb_cart.setChecked(true);
			} else {
				holder.cb_cart.setChecked(false);
			}
			String address = "";
			List<AddressBean> addressBeans = cartsBean.getAddressBeans();
			// Each name is put in front of the ones before it, so names A, B, C display as "CBA".
			for (int i = 0; i < addressBeans.size(); i++) {
				address = addressBeans.get(i).getName() + address;
			}

			holder.tv_address.setText(address);
			holder.tv_title.setText(cartsBean.getTitle());
			holder.tv_money.setText(cartsBean.getMoney());
			ImageLoader.getInstance().displayImage(cartsBean.getImg(),
					holder.iv_pic);
			holder.tv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// This row alone becomes the selection because deleteBack removes rows from
					// cartsBeans by walking selectCarts; other ticked rows stay in the list.
					selectCarts.clear();
					selectCarts.add(cartsBean);
					adapter.notifyDataSetChanged();

					// Only this row's id is sent, whatever else was ticked.
					String[] ids = { cartsBean.getRow_id() };

					showLoadingDialog("");
					InternetConnectUtils.getInstance(mContext).CartBatch(
							MyApplication.token, ids, deleteBack);

				}
			});
			holder.cb_cart
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Checking a row already selected does not add a duplicate; unchecking
							// removes it.
							if (isChecked) {
								if (!selectCarts.contains(cartsBean)) {
									selectCarts.add(cartsBean);
								}

							} else {
								selectCarts.remove(cartsBean);
							}
							// The total is recomputed over the whole selection rather than
							// adjusted by this row, e.g. rows 1 × "5.00" and 3 × "2.00" give
							// "￥11.00".
							BigDecimal totalPrice = BigDecimal.ZERO;
							for (int i = 0; i < selectCarts.size(); i++) {
								int num = selectCarts.get(i)
										.getProduction_number();
								BigDecimal price = new BigDecimal(selectCarts
										.get(i).getMoney());
								totalPrice = totalPrice.add(price.multiply(BigDecimal.valueOf(num)));
							}
							tv_total_money.setText("￥" + totalPrice);
							adapter.notifyDataSetChanged();
						}

					});

			return convertView;
		}

		/**
		 * Cached child views of one item row, kept as the convertView tag.
		 */
		class ViewHolder {

			private CheckBox cb_cart;
			private TextView tv_address;
			private TextView tv_title;
			private TextView tv_money;
			private ImageView iv_pic;
			private TextView tv_delete;

		}
	}

	/**
	 * Only stops the pull-to-refresh indicator; used when no request is made.
	 */
	Runnable myRunnar = new Runnable() {

		@Override
		public void run() {
			lv_message.onRefreshComplete();
		}
	};

	/**
	 * Parses one cart page into CartsBean rows and updates the last-page flag; both callbacks stop
	 * the loading dialog and the refresh indicator first.
	 */
	AsyncHttpResponseHandler cartBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideLoadingDialog();
			lv_message.onRefreshComplete();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// A first load replaces the list; a paged load keeps the earlier rows.
				if (!isMore) {
					cartsBeans.clear();
				}
				JSONArray cartsArray = jsonObject.getJSONArray("carts");
				if (cartsArray != null && cartsArray.length() > 0) {
					for (int i = 0; i < cartsArray.length(); i++) {
						CartsBean cartsBean = new CartsBean();
						cartsBean.parseJSON(cartsArray.getJSONObject(i));
						cartsBeans.add(cartsBean);
					}
				}
				// For example, last_page 3 with currentPage 3 sets isLastPage, so the next pull
				// only shows a tip. A missing last_page reads as 0, which also counts as the last
				// page.
				int totalPage = jsonObject.getJSONObject("pages").optInt(
						"last_page");
				if (currentPage >= totalPage) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				// rows already cleared or added are shown
				adapter.notifyDataSetChanged();
			} catch (NetRequestException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			lv_message.onRefreshComplete();
			// the failed page is asked for again by the next pull
			if (isMore) {
				currentPage--;
			}
			try {
				// Failure bodies are read as JSON for a server message; a body that does not parse
				// is only logged and no tip appears.
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(
							responseBody));
					Util.Tip(mContext, jsonObject.optString("message"));
				} else {
					Util.Tip(mContext, "获取购物车信息失败");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Handles every batch delete: tv_next in delete mode, a row's delete button and a confirmed
	 * order.
	 */
	AsyncHttpResponseHandler deleteBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// The body is parsed only for logging; if it is not JSON the exception skips the
				// local removal below.
				for (int i = 0; i < selectCarts.size(); i++) {
					cartsBeans.remove(selectCarts.get(i));
				}
				// Clearing the selection together with the total, the select-all flag and its
				// checkbox keeps them consistent with an empty selection.
				selectCarts.clear();
				tv_total_money.setText("￥0");
				isSelectAll = false;
				cb_all.setChecked(false);
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			hideLoadingDialog();
			try {
				// As with loading, a JSON body supplies the message and the errors field is
				// logged. A null body shows a fixed tip, and the selection stays as it was.
				if (responseBody != null) {
					JSONObject jsonObject = new JSONObject(new String(
							responseBody));
					Util.Tip(mContext, jsonObject.optString("message"));
					Util.Log("ltf",
							"errors==========" + jsonObject.optString("errors"));
				} else {
					Util.Tip(mContext, "删除失败");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	};
}
