/*
 * Builds the home screen: a swipeable banner carousel that advances on its own, a row of service
 * shortcuts, two embedded web pages and a short list of packages fetched from the server. A
 * background thread posts SHOW_NEXT to mHandler every five seconds. That handler and fling
 * gestures both go through showNextView or showPreviousView, which call showVF to wrap
 * currentBanner and add flipper children lazily. The isRun flag is read by both the timer thread
 * and the banner methods and is cleared in onDestroy to stop them. The package request reports to
 * packageBack, which fills packageBeans for DataAdapter, and link taps in either web page open
 * ActivityCompanyDeatil instead of navigating.
 */
package com.ralberex.tree.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.PackageBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.FragmentBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityCompanyDeatil;
import com.ralberex.tree.ui.activity.store.ActivityCompanyTransaction;
import com.ralberex.tree.ui.activity.store.ActivityCompanyValue;
import com.ralberex.tree.ui.activity.store.ActivityMore;
import com.ralberex.tree.ui.activity.store.ActivityShoppingDetail;
import com.ralberex.tree.util.Util;
import com.ralberex.tree.widget.ListViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends FragmentBase implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * A fling counts only after more than 50 pixels of horizontal travel between the down and up
	 * events. With a minimum velocity of 0, any nonzero horizontal speed passes.
	 */
	private static final int FLING_MIN_DISTANCE = 50; // 移动最小距离
	private static final int FLING_MIN_VELOCITY = 0;

	private LayoutInflater mInflater;
	private ViewFlipper viewFlipper;
	private RelativeLayout rl_top;
	private GestureDetector mGestureDetector;

	private TextView tv_company_register;
	private TextView tv_taxation_service;
	private TextView tv_employee_service;
	private TextView tv_it_service;
	private TextView tv_trademark_patent;
	private TextView tv_company_buy;
	private TextView tv_company_value;
	private TextView tv_more;

	private ImageView iv_top;
	private WebView wv_top;
	private WebView wv_bottom;

	private ListViewForScrollView lv_package;
	private DataAdapter adapter;
	/**
	 * currentPage and totalPage decide in onRefresh whether another page is requested. isMore
	 * tells packageBack whether to append to packageBeans or replace its contents.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	private boolean isMore = false;
	private List<PackageBean> packageBeans = new ArrayList<>();

	private PullToRefreshScrollView pSV;

	/********************广告代码——开始*********************/
	private boolean isRun = true;
	/**
	 * Message code posted by the timer thread and matched in mHandler to advance the banner.
	 */
	private final int SHOW_NEXT = 9;
	/**
	 * Number of banners, set from banners.length in showAllVF. showVF keeps currentBanner within
	 * 0..length-1 by wrapping.
	 */
	private int length = 0;
	private int currentBanner = 0;
	private int[] banners = new int[] { R.drawable.banner3,
			R.drawable.banner1, R.drawable.banner2, };

	/**
	 * Banner timer: every five seconds it asks mHandler to advance the carousel. It runs until
	 * onDestroy clears isRun.
	 */
	Thread thread = new Thread() {
		@Override
		public void run() {
			while (isRun) {
				try {
					// The sleep comes before the check, so after onDestroy the loop ends within
					// one sleep. The second isRun check keeps a message from being posted once the
					// fragment is destroyed mid-sleep.
					Thread.sleep(5000);
					if (isRun) {
						Message msg = new Message();
						msg.what = SHOW_NEXT;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Thread.interrupted();
		}
	};

	/**
	 * A Handler built without a Looper binds to the creating thread's looper. So showNextView,
	 * which touches views, runs there and not on the timer thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NEXT:
				showNextView();
				break;
			default:
				break;
			}
		}
	};
	/********************广告代码——结束*********************/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		initView(view);
		return view;
	}

	// 初始化界面
	private void initView(View view) {
		/*******************广告代码——开始************************/
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		viewFlipper = (ViewFlipper) view.findViewById(R.id.mViewFliper_vf);
		viewFlipper.setOnTouchListener(this);
		// The detector receives every flipper touch through onTouch and calls back into this
		// fragment's OnGestureListener methods, where onFling does the swiping.
		mGestureDetector = new GestureDetector(this);
		showAllVF();
		/*******************广告代码——结束************************/
		
		rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
		// The top area spans the screen width with a 666:506 aspect ratio. Example: width 1080
		// gives 1080*506/666 = 820 after integer division.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_top
				.getLayoutParams();
		WindowManager wm = getActivity().getWindowManager();
		int screenwidth = wm.getDefaultDisplay().getWidth();
		params.width = screenwidth;
		params.height = screenwidth * 506 / 666;
		rl_top.setLayoutParams(params);

		tv_company_register = (TextView) view
				.findViewById(R.id.tv_company_register);
		tv_company_register.setOnClickListener(this);
		tv_taxation_service = (TextView) view
				.findViewById(R.id.tv_taxation_service);
		tv_taxation_service.setOnClickListener(this);
		tv_employee_service = (TextView) view
				.findViewById(R.id.tv_employee_service);
		tv_employee_service.setOnClickListener(this);
		tv_it_service = (TextView) view.findViewById(R.id.tv_it_service);
		tv_it_service.setOnClickListener(this);
		tv_trademark_patent = (TextView) view
				.findViewById(R.id.tv_trademark_patent);
		tv_trademark_patent.setOnClickListener(this);
		tv_company_buy = (TextView) view.findViewById(R.id.tv_company_buy);
		tv_company_buy.setOnClickListener(this);
		tv_company_value = (TextView) view.findViewById(R.id.tv_company_value);
		tv_company_value.setOnClickListener(this);
		tv_more = (TextView) view.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);

		iv_top = (ImageView) view.findViewById(R.id.iv_top);
		wv_top = (WebView) view.findViewById(R.id.wv_top);
		wv_top.setWebViewClient(new webViewClient());
		// Appends the session token as a query parameter when one is set. Otherwise the page loads
		// without it.
		if (!MyApplication.token.equals(""))
			wv_top.loadUrl("http://shop.example/m/home/index?token="
					+ MyApplication.token);
		else
			wv_top.loadUrl("http://shop.example/m/home/index");

		WebSettings set = wv_top.getSettings();// 设置WebView属性,能够执行Javascript脚本
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setJavaScriptEnabled(true);
		set.setSupportZoom(true);
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		set.setBlockNetworkImage(false);

		wv_top.setWebChromeClient(new WebChromeClient());

		wv_bottom = (WebView) view.findViewById(R.id.wv_bottom);
		wv_bottom.setWebViewClient(new webViewClient());
		wv_bottom.loadUrl("http://shop.example/m/timeline/index");
		WebSettings settings = wv_bottom.getSettings();// 设置WebView属性,能够执行Javascript脚本
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBlockNetworkImage(false);

		wv_bottom.setWebChromeClient(new WebChromeClient());

		pSV = (PullToRefreshScrollView) view.findViewById(R.id.sv1);

		// The pull gesture is turned off here. The end label below is set on the bottom loading
		// layout only (includeStart false, includeEnd true).
		pSV.setMode(PullToRefreshBase.Mode.DISABLED);
		ILoadingLayout endLabels = pSV.getLoadingLayoutProxy(false, true);
		endLabels.setReleaseLabel("放开加载更多");
		pSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Example: with totalPage 3, pulls request pages 2 and 3, then only show the tip.
				// isMore is set so packageBack appends instead of clearing.
				if (currentPage >= totalPage) {
					pSV.onRefreshComplete();
					Util.Tip(getActivity(), "无更多套餐");
				} else {
					isMore = true;
					currentPage++;
					InternetConnectUtils.getInstance(getActivity()).Packages(
							currentPage, packageBack);
				}
			}
		});

		lv_package = (ListViewForScrollView) view
				.findViewById(R.id.lv_package);
		adapter = new DataAdapter();
		lv_package.setAdapter(adapter);

		// First load: isMore is still false, so packageBack replaces the list contents.
		InternetConnectUtils.getInstance(getActivity()).Packages(currentPage,
				packageBack);

	}

	/** ************************广告代码——开始************************* */
	// 显示ViewFlipper
	private void showAllVF() {
		length = banners.length;
		// Passing 0 as next sets currentBanner to the first banner and adds the first flipper
		// child when the flipper is empty.
		showVF(currentBanner, 0);
		// A view made again (the fragment kept) finds the banner timer already running.
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
	}

	// 根据position显示相应viewflipper
	protected void showVF(int curr, int next) {
		// Wraps the target index. Example with length 3: moving forward from 2 to 3 gives 0, and
		// moving back from 0 to -1 gives 2.
		if (curr < next && next > length - 1) {
			next = 0;
		} else if (curr > next && next < 0) {
			next = length - 1;
		}

		this.currentBanner = next;
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		int screenwidth = wm.getDefaultDisplay().getWidth();

		// Until the flipper holds one child per banner, each call appends a view showing
		// banners[next]. After that, calls only update currentBanner.
		if (viewFlipper.getChildCount() != length) {
			View v = mInflater.inflate(R.layout.fliper_item, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv_vfImage);
			LinearLayout.LayoutParams ivLp = (LinearLayout.LayoutParams) iv
					.getLayoutParams();
			ivLp.width = screenwidth;
			// Banner images are sized to the screen width with half that height. For example,
			// width 1080 gives 540.
			ivLp.height = screenwidth / 2;
			iv.setLayoutParams(ivLp);
			iv.setImageResource(banners[next]);
			if (v != null)
				viewFlipper.addView(v, viewFlipper.getChildCount());
		}

	}

	// 触摸
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/** 按下 */
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true for the down event makes onTouch consume it, so later move and up events
		// of the same gesture reach the detector and onFling can fire.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// With a single banner there is nothing to swipe to. Example: a drag from x=300 to x=200
		// moves 100 pixels left and shows the next banner.
		if (length > 1) {
			if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				showNextView();
			} else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
					&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				showPreviousView();
			}
		}
		return false;
	}

	private void showNextView() {
		// After onDestroy clears isRun, late timer messages and swipes no longer touch the views.
		if (isRun) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_right));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_left));
			// showVF runs before showNext so the flipper already holds the child it moves to. The
			// animations are set first so this switch uses them.
			showVF(currentBanner, currentBanner + 1);
			viewFlipper.showNext();
		}
	}

	private void showPreviousView() {
		if (isRun) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_left));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.out_to_right));
			showVF(currentBanner, currentBanner - 1);
			viewFlipper.showPrevious();
		}
	}

	@Override
	public void onClick(View view) {
		// The five service shortcuts open the shopping detail screen with type "home" and a fixed
		// id. The last three shortcuts open their own screens without extras.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.tv_company_register:
			bundle.putString("type", "home");
			bundle.putInt("id", 10);
			startA(ActivityShoppingDetail.class, bundle, false, true, false);
			break;
		case R.id.tv_taxation_service:
			bundle.putString("type", "home");
			bundle.putInt("id", 3);
			startA(ActivityShoppingDetail.class, bundle, false, true, false);
			break;
		case R.id.tv_employee_service:
			bundle.putString("type", "home");
			bundle.putInt("id", 6);
			startA(ActivityShoppingDetail.class, bundle, false, true, false);
			break;
		case R.id.tv_it_service:
			bundle.putString("type", "home");
			bundle.putInt("id", 8);
			startA(ActivityShoppingDetail.class, bundle, false, true, false);
			break;
		case R.id.tv_trademark_patent:
			bundle.putString("type", "home");
			bundle.putInt("id", 9);
			startA(ActivityShoppingDetail.class, bundle, false, true, false);
			break;
		case R.id.tv_company_buy:
			startA(ActivityCompanyTransaction.class, false, true);
			break;
		case R.id.tv_company_value:
			startA(ActivityCompanyValue.class, false, true);
			break;
		case R.id.tv_more:
			startA(ActivityMore.class, false, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Stops the timer loop and the banner methods before the fragment goes away.
		isRun = false;
		super.onDestroy();
	}

	/********************广告代码——结束*********************/
	AsyncHttpResponseHandler packageBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Ends the refresh and hides the dialog before parsing, so a parse error cannot leave
			// either one showing.
			pSV.onRefreshComplete();
			hideLoadingDialog();
			try {
				JSONObject jsonObject = new JSONObject(new String(responseBody));
				if (!isMore) {
					packageBeans.clear();
				}
				JSONObject object = jsonObject.getJSONObject("data");
				// optInt returns 0 when last_page is absent, so currentPage >= totalPage holds and
				// onRefresh requests nothing more.
				totalPage = object.optInt("last_page");
				JSONArray jsonArray = object.getJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						PackageBean packageBean = new PackageBean();
						packageBean.parseJSON(jsonArray.getJSONObject(i));
						packageBeans.add(packageBean);
						// The check follows the add. A first page of 10 items leaves 3 in the
						// list, and each appended page adds one more to a list that already holds
						// three.
						if (packageBeans.size() >= 3){
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NetRequestException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			pSV.onRefreshComplete();
			hideLoadingDialog();
		}
	};

	/**
	 * Every link tap in either home web page opens ActivityCompanyDeatil with the URL. Returning
	 * true keeps the embedded pages where they are.
	 */
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			Util.Log("debug", "url===========" + url);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			startA(ActivityCompanyDeatil.class, bundle, false, true);
			return true;
		}

		/** 开始加载网页 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/** 网页加载完成 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/** 网页加载错误时回调，隐藏出错的WebView */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			view.setVisibility(View.GONE);
		}

	}

	/**
	 * Backs lv_package with packageBeans. A ViewHolder kept as the row's tag saves the
	 * findViewById lookup when a row view is reused.
	 */
	private class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (packageBeans != null ? packageBeans.size() : 0);
		}

		@Override
		public Object getItem(int index) {
			return (packageBeans != null ? packageBeans.get(index) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final LayoutInflater inflater = LayoutInflater
					.from(getActivity());
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.item_package, null);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PackageBean packageBean = packageBeans.get(position);
			ImageLoader.getInstance().displayImage(packageBean.getImg(),
					holder.iv_img);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					// Example: ".../packagedetail?id=7#top" gives "7#top", which is cut to "7". If
					// no digit follows the first "id=", parseInt throws NumberFormatException.
					String url = packageBean.getUrl();
					// the id ends where its digits do: further parameters or a fragment may follow
					String id = url.substring(url.indexOf("id=") + 3, url.length()).replaceFirst("\\D.*", "");
					bundle.putString("type", "package");
					bundle.putInt("id", Integer.parseInt(id));
					startA(ActivityShoppingDetail.class, bundle, false, true,
							false);
				}
			});
			return convertView;
		}

		class ViewHolder {
			private ImageView iv_img;
		}
	}
}
