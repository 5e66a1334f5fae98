/*
 * Shows a paged list of companies for sale, narrowed by three dropdown filters and by a separate
 * advanced filter screen. initData resets paging and requests page 1. A pull on the list requests
 * the next page with isMore set. The shared messageBack handler replaces or appends
 * companyBuyBeans depending on isMore, then sets isLastPage. conditionBack fills the three option
 * lists that initSelect copies into the popup list. It also keeps the raw response so the advanced
 * screen gets it, and that screen's result comes back through onActivityResult with request code
 * 1, replacing every filter and reloading.
 */
package com.ralberex.tree.ui.activity.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.CompanyBuyBean;
import com.ralberex.tree.bean.CompanyBuyConditionBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司买卖列表
 */
public class ActivityCompanyBuy extends ActivityBase {
	/**
	 * A pull on this list loads the next page; it never reloads page 1, which only initData does.
	 */
	private PullToRefreshListView lv_company;

	private DataAdapter adapter;
	/**
	 * Backing list for DataAdapter; messageBack clears it for first-page responses and appends to
	 * it for next-page responses.
	 */
	private List<CompanyBuyBean> companyBuyBeans = new ArrayList<CompanyBuyBean>();

	private ImageView iv_condition; // 高级筛选
	private LinearLayout ll_condition; // 筛选判断

	private TextView tv_years;
	private TextView tv_capital;
	private TextView tv_price_range;

	private Handler handler = new Handler();

	/**
	 * True while the pending request is for a next page; it decides whether a response appends or
	 * replaces, and whether a failure rolls currentPage back.
	 */
	private boolean isMore = false;
	/**
	 * Recomputed from last_page after each successful response; while true, a pull only closes the
	 * refresh indicator and sends no request.
	 */
	private boolean isLastPage = false;

	/**
	 * Page number sent with each request; initData resets it to 1 and each pull adds 1 before its
	 * request.
	 */
	private int currentPage = 1; // 当前页
	/**
	 * These filter ids, with pricerange and cat, go with every list request; picking the "全部" row
	 * sets the matching one back to 0.
	 */
	private int year; // 成立年份
	private int capital; // 注册资本
	private int industry; // 行业
	private int taxpayer; // 纳税人资质
	private int pricerange = 0; // 价格区间
	/**
	 * Labels shown on the three tabs; they are also sent to and returned from the advanced screen,
	 * and they reset to these defaults when "全部" is picked.
	 */
	private String yearText = "成立年份";
	private String capitalText = "注册资金";
	private String pricerangeText = "价格区间";

	/**
	 * Changed only by the advanced screen's result, yet sent with every list request.
	 */
	private int cat = 0;

	private PopupWindow popupWindow;
	private ListView lv_select;
	private BuyConditionAdapter buyConditionAdapter;
	/**
	 * Rows currently shown in the popup, rebuilt by initSelect from one of the three option lists
	 * below.
	 */
	private List<CompanyBuyConditionBean> companyBuyConditionBeans = new ArrayList<CompanyBuyConditionBean>();
	/**
	 * Filled once from the Category response by conditionBack; entries are appended and never
	 * cleared here.
	 */
	private List<CompanyBuyConditionBean> yearsBeans = new ArrayList<CompanyBuyConditionBean>();
	private List<CompanyBuyConditionBean> capitalBeans = new ArrayList<CompanyBuyConditionBean>();
	private List<CompanyBuyConditionBean> priceRangeBeans = new ArrayList<CompanyBuyConditionBean>();

	/**
	 * Which tab owns the popup: 1 years, 2 capital, 3 price range, 0 before any tab is tapped;
	 * initSelect, the row highlight and the row click all branch on it.
	 */
	private int selectCondition = 0;

	/**
	 * Tracks whether a tab tap opened the popup, so a second tap on the same tab closes it.
	 */
	private boolean isShow = false;
	/**
	 * Raw Category response body, forwarded unchanged to the advanced filter screen.
	 */
	private String conditions = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs first because the callbacks of the requests issued next use the list, its
		// adapter and the tabs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_buy);
		initView();
		initData();
		initConditions();
		initPopWindow();
	}

	private void initView() {
		iv_condition = (ImageView) findViewById(R.id.iv_condition);
		iv_condition.setOnClickListener(this);

		ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
		tv_years = (TextView) findViewById(R.id.tv_years);
		tv_years.setOnClickListener(this);
		tv_capital = (TextView) findViewById(R.id.tv_capital);
		tv_capital.setOnClickListener(this);
		tv_price_range = (TextView) findViewById(R.id.tv_price_range);
		tv_price_range.setOnClickListener(this);

		lv_company = (PullToRefreshListView) findViewById(R.id.lv_company);
		adapter = new DataAdapter();
		lv_company.setAdapter(adapter);
		lv_company
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// No request is sent here, so the refresh indicator must be closed
						// explicitly; it is posted to the handler rather than called inline.
						if (isLastPage) {
							handler.post(myRunnar);
							Util.Tip(mContext, "无更多数据");
						} else {
							// The page is advanced before the request; messageBack's failure
							// branch undoes this so the same page can be asked for again.
							currentPage++;
							isMore = true;
							InternetConnectUtils.getInstance(mContext)
									.CompanyBuy(MyApplication.token, currentPage,
											year, capital, industry, taxpayer,pricerange,cat,
											messageBack);
						}
					}
				});
	}

	private void initData() {
		// Either messageBack callback hides this dialog.
		showLoadingDialog("");
		isMore = false;
		// Resetting paging makes the response replace the list instead of appending, and clears a
		// stale last-page flag left by earlier filters.
		currentPage = 1;
		isLastPage = false;
		InternetConnectUtils.getInstance(mContext).CompanyBuy(MyApplication.token,
				currentPage, year, capital, industry, taxpayer,pricerange,cat, messageBack);
	}

	private void initConditions() {
		// The single source for the years, capital and price-range options; until it succeeds the
		// popup offers only "全部".
		InternetConnectUtils.getInstance(mContext).Category(MyApplication.token,"all", conditionBack);
	}

	private void initPopWindow() {
		View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_select, null);
		// Full-size popup; onClick anchors it below the filter bar ll_condition.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lv_select = (ListView) popView.findViewById(R.id.lv_select);
		buyConditionAdapter = new BuyConditionAdapter();
		lv_select.setAdapter(buyConditionAdapter);
	}

	
	@Override
	public void onClick(View v) {
		// The bundle is filled only in the advanced-filter branch.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.iv_condition: // 筛选高级
			// Passes every current filter, its label and the raw option JSON; request code 1 is
			// the one onActivityResult handles.
			bundle.putInt("cat", cat);
			bundle.putInt("year", year);
			bundle.putInt("capital", capital);
			bundle.putInt("industry", industry);
			bundle.putInt("taxpayer", taxpayer);
			bundle.putInt("pricerange", pricerange);
			bundle.putString("yearText", yearText);
			bundle.putString("capitalText", capitalText);
			bundle.putString("pricerangeText", pricerangeText);
			bundle.putString("conditions", conditions);
			startA(ActivityCompanyBuyCondition.class, bundle, false, true, false, 1);
			break;
		case R.id.tv_years: // 成立年份
			// A second tap on the open tab closes the popup; any other tap, including switching
			// tabs, reopens it for this tab, highlights this tab and resets the other two to grey
			// with down arrows.
			if (isShow && selectCondition == 1) {
				isShow = false;
				popupWindow.dismiss();
				tv_years.setTextColor(Color.parseColor("#333333"));
				tv_years.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down), null);
			} else {
				isShow = true;
				selectCondition = 1;
				popupWindow.showAsDropDown(ll_condition);
				tv_years.setTextColor(Color.parseColor("#B98A5B"));
				tv_years.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_up),
						null);

				tv_capital.setTextColor(Color.parseColor("#333333"));
				tv_capital.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down),
						null);
				tv_price_range.setTextColor(Color.parseColor("#333333"));
				tv_price_range.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down),
						null);
				// selectCondition has to be set before initSelect, which picks the option list
				// from it.
				initSelect();
			}
			break;
		case R.id.tv_capital: // 注册资本
			if (isShow && selectCondition == 2) {
				isShow = false;
				popupWindow.dismiss();
				tv_capital.setTextColor(Color.parseColor("#333333"));
				tv_capital.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down),
						null);
			} else {
				isShow = true;
				selectCondition = 2;
				popupWindow.showAsDropDown(ll_condition);
				tv_capital.setTextColor(Color.parseColor("#B98A5B"));
				tv_capital.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_up), null);
				tv_years.setTextColor(Color.parseColor("#333333"));
				tv_years.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down), null);
				tv_price_range.setTextColor(Color.parseColor("#333333"));
				tv_price_range.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down),
						null);
				initSelect();
			}
			break;
		case R.id.tv_price_range: // 价格区间
			if (isShow && selectCondition == 3) {
				isShow = false;
				popupWindow.dismiss();
				tv_price_range.setTextColor(Color.parseColor("#333333"));
				tv_price_range.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down),
						null);
			} else {
				isShow = true;
				selectCondition = 3;
				popupWindow.showAsDropDown(ll_condition);
				tv_price_range.setTextColor(Color.parseColor("#B98A5B"));
				tv_price_range.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_up),
						null);
				tv_years.setTextColor(Color.parseColor("#333333"));
				tv_years.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down), null);
				tv_capital.setTextColor(Color.parseColor("#333333"));
				tv_capital.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_arrow_down),
						null);
				initSelect();
			}
			break;
		default:
			break;
		}
	}
	
	// 初始化筛选项
	private void initSelect() {
		// The list is rebuilt on each tab change, always starting with a "全部" row of id 0. For
		// example, four year options give five rows.
		companyBuyConditionBeans.clear();
		CompanyBuyConditionBean companyBuyConditionBean = new CompanyBuyConditionBean();
		companyBuyConditionBean.setId(0);
		companyBuyConditionBean.setTitle("全部");
		companyBuyConditionBeans.add(companyBuyConditionBean);
		// For values 1 to 3 exactly one option list is added; for any other value only the "全部"
		// row remains.
		if (selectCondition == 1) {
			companyBuyConditionBeans.addAll(yearsBeans);
		} else if (selectCondition == 2) {
			companyBuyConditionBeans.addAll(capitalBeans);
		}
		if (selectCondition == 3) {
			companyBuyConditionBeans.addAll(priceRangeBeans);
		}
		buyConditionAdapter.notifyDataSetChanged();
	}
	
	// 筛选条件
	private void initCompanyBuysByCondition(int id, String message) {
		// Stores the picked id and label for the active tab, reloads from page 1 and redraws the
		// popup so its check mark moves to the picked row; the popup stays open.
		switch (selectCondition) {
		case 1:
			tv_years.setText(message);
			year = id;
			yearText = message;
			initData();
			buyConditionAdapter.notifyDataSetChanged();
			break;
		case 2:
			tv_capital.setText(message);
			capital = id;
			capitalText = message;
			initData();
			buyConditionAdapter.notifyDataSetChanged();
			break;
		case 3:
			tv_price_range.setText(message);
			pricerange = id;
			pricerangeText = message;
			initData();
			buyConditionAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	

	/*----- PullToRefreshListView 刷新页面 -------*/
	Runnable myRunnar = new Runnable() {
		@Override
		public void run() {
			lv_company.onRefreshComplete();
		}
	};
	
	AsyncHttpResponseHandler messageBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			// The dialog and refresh indicator are closed before parsing, so they close even when
			// parsing throws.
			hideLoadingDialog();
			handler.post(myRunnar);
			try {
				JSONObject jsonObject = new JSONObject(new String(bytes));
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// A first-page response replaces the list; a next-page response appends to it.
				if (!isMore) {
					companyBuyBeans.clear();
				}
				// getJSONArray throws when "data" is missing, which skips the rest, including the
				// last_page check and the list redraw.
				JSONArray jarray = jsonObject.getJSONArray("data");
				if (jarray != null && jarray.length() > 0) {
					for (int j = 0; j < jarray.length(); j++) {
						CompanyBuyBean companyBuyBean = new CompanyBuyBean();
						// parseJSON can throw NetRequestException, caught below like a JSON error.
						companyBuyBean.parseJSON(jarray.getJSONObject(j));
						companyBuyBeans.add(companyBuyBean);
					}
				} else {
					// An empty page shows this tip on any page, not only the first.
					Util.Tip(mContext, "暂无相关公司买卖");
				}
				// optInt gives 0 when last_page is absent, which marks the list as finished. For
				// example, on page 2 of 5 isLastPage is false; on page 5 it becomes true.
				int last_page = jsonObject.optInt("last_page");
				if (currentPage >= last_page) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NetRequestException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			hideLoadingDialog();
			handler.post(myRunnar);
			// the failed page is asked for again by the next pull
			if (isMore) {
				// For example, if page 3 fails, currentPage drops back to 2, so the next pull asks
				// for 3 again; page-1 reloads from initData leave currentPage alone.
				currentPage--;
			}
			try {
				if (bytes != null) {
					// A non-JSON error body lands in the catch, so no tip is shown for it.
					JSONObject jsonObject = new JSONObject(new String(bytes));
					Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "===" + jsonObject.optString("message"));
					Util.Tip(mContext, jsonObject.optString("message"));
				}else{
					Util.Tip(mContext, "获取信息失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	// 初始化筛选条件
	AsyncHttpResponseHandler conditionBack = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			hideLoadingDialog();
			try {
				// The raw body is kept before parsing, so the advanced screen receives it even if
				// parsing later fails.
				conditions = new String(bytes);
				JSONObject jsonObject = new JSONObject(conditions);
				Util.Log("ltf", "jsonObject==============" + jsonObject);
				// Each key is read with getJSONArray, so a missing key throws and leaves the lists
				// after it empty.
				JSONArray jarray = jsonObject.getJSONArray("years");
				if (jarray != null && jarray.length() > 0) {
					for (int j = 0; j < jarray.length(); j++) {
						CompanyBuyConditionBean condition = new CompanyBuyConditionBean();
						condition.parseJSON(jarray.getJSONObject(j));
						yearsBeans.add(condition);
					}
				}
				jarray = jsonObject.getJSONArray("capital");
				if (jarray != null && jarray.length() > 0) {
					for (int j = 0; j < jarray.length(); j++) {
						CompanyBuyConditionBean condition = new CompanyBuyConditionBean();
						condition.parseJSON(jarray.getJSONObject(j));
						capitalBeans.add(condition);
					}
				}
				jarray = jsonObject.getJSONArray("pricerange");
				if (jarray != null && jarray.length() > 0) {
					for (int j = 0; j < jarray.length(); j++) {
						CompanyBuyConditionBean condition = new CompanyBuyConditionBean();
						condition.parseJSON(jarray.getJSONObject(j));
						priceRangeBeans.add(condition);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NetRequestException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			// On failure the option lists stay empty and each tab's popup shows only "全部".
			hideLoadingDialog();
			try {
				if (bytes != null) {
					JSONObject jsonObject = new JSONObject(new String(bytes));
					Util.Log("ltf", " httpEx.getResult()=========" + jsonObject.optString("error"));
					Util.Tip(mContext, jsonObject.optString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * Renders companyBuyBeans as rows and reuses recycled row views through ViewHolder.
	 */
	private class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return companyBuyBeans != null ? companyBuyBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return companyBuyBeans != null ? companyBuyBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater flater = LayoutInflater.from(mContext);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = flater.inflate(R.layout.item_company_buy, null);
				viewHolder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);// 图片
				viewHolder.iv_jingping = (ImageView) convertView.findViewById(R.id.iv_jingping);// 精
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
				viewHolder.tv_industry = (TextView) convertView.findViewById(R.id.tv_industry);
				viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final CompanyBuyBean companyBuyBean = companyBuyBeans.get(position);
			ImageLoader.getInstance().displayImage(companyBuyBean.getImg(), viewHolder.iv_poster);
			// The badge is set in both directions because a recycled row may still show it from an
			// earlier item.
			if (companyBuyBean.getPrime() == 1) {
				viewHolder.iv_jingping.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_jingping.setVisibility(View.GONE);
			}
			viewHolder.tv_title.setText(companyBuyBean.getCompany());
			viewHolder.tv_money.setText(companyBuyBean.getMoney());
			viewHolder.tv_industry.setText(companyBuyBean.getIndustry());
			// The city is checked against both null and the text "null"; for example, a province
			// with a city shows as "province-city", and otherwise the province alone.
			if(companyBuyBean.getCity() != null && !companyBuyBean.getCity().equals("null")){
				viewHolder.tv_address.setText(companyBuyBean.getProvince()+"-"+companyBuyBean.getCity());
			}else{
				viewHolder.tv_address.setText(companyBuyBean.getProvince());
			}
			
			// The listener is replaced on each bind so a recycled row opens the item now at its
			// position; the bean travels to the detail screen as an intent extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ActivityCompanyBuyDetail.class);
					intent.putExtra("companyBuyBean", companyBuyBean);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views, looked up once when the row is inflated.
		 */
		class ViewHolder {
			private ImageView iv_poster;
			private ImageView iv_jingping;
			private TextView tv_title;
			private TextView tv_money;
			private TextView tv_industry;
			private TextView tv_address;
		}
	}
	
	// 筛选类型列表
	private class BuyConditionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return companyBuyConditionBeans != null ? companyBuyConditionBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return companyBuyConditionBeans != null ? companyBuyConditionBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater flater = LayoutInflater.from(mContext);
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = flater.inflate(R.layout.item_company_buy_condition, null);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final CompanyBuyConditionBean bean = companyBuyConditionBeans.get(position);
			viewHolder.tv_name.setText(bean.getTitle());

			// The row whose id matches the active tab's filter is highlighted, so the "全部" row is
			// highlighted while that filter is 0. The unbracketed third clause still works because
			// && binds tighter than ||.
			if ((selectCondition == 1 && bean.getId() == year) || (selectCondition == 2 && bean.getId() == capital)
					|| selectCondition == 3 && bean.getId() == pricerange) {
				viewHolder.tv_name.setTextColor(Color.parseColor("#B98A5B"));
				viewHolder.iv_select.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_name.setTextColor(Color.parseColor("#666666"));
				viewHolder.iv_select.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String message = "";
					// Picking "全部" restores the tab's default label rather than showing "全部" on
					// the tab.
					if (bean.getId() == 0) {
						if (selectCondition == 1) {
							message = "成立年份";
						} else if (selectCondition == 2) {
							message = "注册资金";
						}
						if (selectCondition == 3) {
							message = "价格区间";
						}
					} else {
						message = bean.getTitle();
					}
					initCompanyBuysByCondition(bean.getId(), message);
				}
			});
			return convertView;
		}

		class ViewHolder {
			private TextView tv_name;
			private ImageView iv_select;
		}
	}
	
	/**
	 * Only request code 1 with RESULT_OK and data replaces every filter, including cat and
	 * industry, updates the three tabs and reloads from page 1; any other result leaves the list
	 * as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: // 筛选高级
			if (resultCode == RESULT_OK && data != null) {
				cat = data.getIntExtra("cat",0);
				year = data.getIntExtra("year",0);
				capital = data.getIntExtra("capital",0);
				industry = data.getIntExtra("industry",0);
				taxpayer = data.getIntExtra("taxpayer",0);
				pricerange = data.getIntExtra("pricerange",0);
				yearText = data.getStringExtra("yearText");
				capitalText = data.getStringExtra("capitalText");
				pricerangeText = data.getStringExtra("pricerangeText");

				tv_years.setText(yearText);
				tv_capital.setText(capitalText);
				tv_price_range.setText(pricerangeText);
				initData();
			}
			break;
		default:
			break;
		}
	}

	
}
