/*
 * Shows the signed-in user's orders in four tabs backed by one pull-to-refresh list. Tapping a tab
 * slides an underline image under it, recolours the tab labels and reloads page 1 for that tab.
 * Pulling the list asks for the next page instead. Both paths send the same request with the
 * OrderBack handler, which fills the shared orderBeans list and updates the isMore/isLastPage
 * paging flags. DataAdapter draws each order with nested product rows and a detail button. When
 * the detail screen returns RESULT_OK, the current tab is reloaded.
 */
package com.ralberex.tree.ui.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.AddressBean;
import com.ralberex.tree.bean.OrderBean;
import com.ralberex.tree.bean.ProductionBean;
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
 * 我的订单
 */
public class ActivityMyOrder extends ActivityBase {
    private TextView tv_doing_order, tv_pay_order, tv_complete_order, tv_all_order;
    private ImageView ivBottomLine;
    /**
     * bottomLineWidth is the underline's layout width; offset and position_one are filled in once
     * after the first layout pass and stay 0 until then.
     */
    private int bottomLineWidth, offset, position_one;// 位置
    /**
     * Tab index 0 to 3, matching the MyOnClickListener indexes. It picks the request type and the
     * start point of the underline animation.
     */
    private int currIndex = 0;// 当前页面的编号
    private LinearLayout ll_top;
    /**
     * Shared by the adapter and the response handler. A fresh load clears it, and a pulled page is
     * appended to it.
     */
    private List<OrderBean> orderBeans = new ArrayList<>();
    /**
     * 1-based page number sent with each request. It is raised before a pull request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    private PullToRefreshListView lv_order;
    private DataAdapter adapter;
    /**
     * Indexed directly by an order's order_status, so the status must be 0 to 7 to have a text.
     */
    private String[] orderStatus = {"未确认", "已确认", "已取消", "申请退款", "已退款", "已完成", "待评价", "已评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Only registers a layout listener, so the tab widths are not known when initView and
        // initData run.
        InitWidth();
        initView();
        // Loads page 1 of tab 0, which is sent as type 1.
        initData();
    }

    private void initView() {
        tv_doing_order = (TextView) findViewById(R.id.tv_doing_order);
        tv_doing_order.setOnClickListener(new MyOnClickListener(0));
        tv_pay_order = (TextView) findViewById(R.id.tv_pay_order);
        tv_pay_order.setOnClickListener(new MyOnClickListener(1));
        tv_complete_order = (TextView) findViewById(R.id.tv_complete_order);
        tv_complete_order.setOnClickListener(new MyOnClickListener(2));
        tv_all_order = (TextView) findViewById(R.id.tv_all_order);
        tv_all_order.setOnClickListener(new MyOnClickListener(3));
        lv_order = (PullToRefreshListView) findViewById(R.id.lv_order);
        adapter = new DataAdapter();
        lv_order.setAdapter(adapter);
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // isLastPage is set from the last response's page count, so no request is sent
                // past the last known page.
                if (isLastPage) {
                    // Posted rather than called, so the refresh indicator is stopped after this
                    // callback returns.
                    handler.post(myRunnar);//结束刷新
                    Util.Tip(mContext, "无更多数据");
                } else {
                    // The page is raised before the response arrives, and onFailure takes it back
                    // if isMore is still set.
                    currentPage++;
                    isMore = true;
                    // Tabs 0, 1 and 2 are sent as types 1, 2 and 3, while tab 3 is sent as type 0.
                    if (currIndex == 3) {
                        type = 0;
                    } else {
                        type = currIndex + 1;
                    }
                    InternetConnectUtils.getInstance(mContext).Order(MyApplication.token, currentPage, type, OrderBack);
                }
            }
        });
    }

    private void InitWidth() {
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        bottomLineWidth = ivBottomLine.getLayoutParams().width;
        // The bar has no width until it is laid out, so the measurement waits for the global
        // layout callback.
        ViewTreeObserver vto = ll_top.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the widths are computed only once, even if later
                // layouts change them.
                ll_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = ll_top.getWidth();
                offset = (int) ((width / 4.0 - bottomLineWidth) / 2);
                position_one = (int) (width / 4.0);
            }
        });
    }

    /**
     * Created with the activity, so posted runnables run on the thread that built it and can touch
     * the list view.
     */
    private Handler handler = new Handler();

    private void initData() {
        // Resets paging so the response replaces the list rather than appending to it.
        showLoadingDialog("");
        isMore = false;
        currentPage = 1;
        isLastPage = false;
        if (currIndex == 3) {
            type = 0;
        } else {
            type = currIndex + 1;
        }
        InternetConnectUtils.getInstance(mContext).Order(MyApplication.token, currentPage, type, OrderBack);
    }

    /**
     * 点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Tapping the tab that is already selected does nothing, so no reload is made.
            if (currIndex != index) {

                // Every move starts at the old tab's x (index × position_one) and ends at the new
                // tab's x; for example, going from tab 1 to tab 3 with position_one 270 moves from
                // 270 to 810.
                Animation animation = null;
                switch (index) {
                    case 0:
                        if (currIndex == 1) {
                            animation = new TranslateAnimation(position_one, 0, 0, 0);
                            tv_doing_order.setTextColor(Color.parseColor("#134666"));
                            tv_pay_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(position_one * 2, 0, 0, 0);
                            tv_doing_order.setTextColor(Color.parseColor("#134666"));
                            tv_complete_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 3) {
                            animation = new TranslateAnimation(position_one * 3, 0, 0, 0);
                            tv_doing_order.setTextColor(Color.parseColor("#134666"));
                            tv_all_order.setTextColor(Color.parseColor("#9A9A9A"));
                        }
                        break;
                    case 1:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, position_one, 0, 0);
                            tv_pay_order.setTextColor(Color.parseColor("#134666"));
                            tv_doing_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(position_one * 2, position_one, 0, 0);
                            tv_pay_order.setTextColor(Color.parseColor("#134666"));
                            tv_complete_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 3) {
                            animation = new TranslateAnimation(position_one * 3, position_one, 0, 0);
                            tv_pay_order.setTextColor(Color.parseColor("#134666"));
                            tv_all_order.setTextColor(Color.parseColor("#9A9A9A"));
                        }
                        break;
                    case 2:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, position_one * 2, 0, 0);
                            tv_complete_order.setTextColor(Color.parseColor("#134666"));
                            tv_doing_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 1) {
                            animation = new TranslateAnimation(position_one, position_one * 2, 0, 0);
                            tv_complete_order.setTextColor(Color.parseColor("#134666"));
                            tv_pay_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 3) {
                            animation = new TranslateAnimation(position_one * 3, position_one * 2, 0, 0);
                            tv_complete_order.setTextColor(Color.parseColor("#134666"));
                            tv_all_order.setTextColor(Color.parseColor("#9A9A9A"));
                        }
                        break;
                    case 3:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, position_one * 3, 0, 0);
                            tv_all_order.setTextColor(Color.parseColor("#333333"));
                            tv_doing_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 1) {
                            animation = new TranslateAnimation(position_one, position_one * 3, 0, 0);
                            tv_all_order.setTextColor(Color.parseColor("#333333"));
                            tv_pay_order.setTextColor(Color.parseColor("#9A9A9A"));
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(position_one * 2, position_one * 3, 0, 0);
                            tv_all_order.setTextColor(Color.parseColor("#333333"));
                            tv_complete_order.setTextColor(Color.parseColor("#9A9A9A"));
                        }
                        break;
                }
                // Must be set before initData, which derives the request type from currIndex.
                currIndex = index;
                // Keeps the underline drawn at the end point. The next animation starts from the
                // old tab's computed x, not from the view's real position.
                animation.setFillAfter(true);// True:停在动画结束位置
                animation.setDuration(300);
                ivBottomLine.startAnimation(animation);
                // Each tab change starts again from page 1 with the loading dialog shown.
                initData();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon is the only view handled here.
            case R.id.iv_back:
                finishA(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the one used when opening ActivityOrderDetail from a row's detail
            // button.
            case 1:
                if (resultCode == RESULT_OK) {
                    initData();
                }
                break;
        }
    }

    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return orderBeans != null ? orderBeans.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return orderBeans != null ? orderBeans.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder localViewHolder;
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            if (convertView == null) {
                localViewHolder = new ViewHolder();
                // Inflated only when no recycled row is given; the ViewHolder kept in the tag
                // saves the view lookups on reuse.
                convertView = inflater.inflate(R.layout.item_my_order, null);
                localViewHolder.tv_order_sn = (TextView) convertView.findViewById(R.id.tv_order_sn);
                localViewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
                localViewHolder.tv_sum_number = (TextView) convertView.findViewById(R.id.tv_sum_number);
                localViewHolder.tv_money_paid = (TextView) convertView.findViewById(R.id.tv_money_paid);
                localViewHolder.ll_order_shop = (LinearLayout) convertView.findViewById(R.id.ll_order_shop);
                localViewHolder.btn_detail = (Button) convertView.findViewById(R.id.btn_detail);
                convertView.setTag(localViewHolder);
            } else {
                localViewHolder = (ViewHolder) convertView.getTag();
            }
            final OrderBean orderBean = orderBeans.get(position);
            localViewHolder.tv_order_sn.setText("订单号:" + orderBean.getOrder_sn());
            int status = orderBean.getOrder_status();
            // Only status 1 looks at the pay status; every other status is shown straight from
            // orderStatus.
            if (status != 1) {
                localViewHolder.tv_order_status.setText(orderStatus[status]);
            } else {
                int payStatus = orderBean.getPay_status();
                // Pay status 1, 2 and 3 map to their own texts. Any other value shows the order
                // status, so a recycled row never keeps another order's text.
                if (payStatus == 1) {
                    localViewHolder.tv_order_status.setText("待付款");
                } else if (payStatus == 2) {
                    localViewHolder.tv_order_status.setText("付款中");
                } else if (payStatus == 3) {
                    localViewHolder.tv_order_status.setText("已付款");
                } else {
                    localViewHolder.tv_order_status.setText(orderStatus[status]);
                }
            }
            localViewHolder.tv_sum_number.setText("共" + orderBean.getSum_number() + "件商品:合计");
            localViewHolder.tv_money_paid.setText(orderBean.getMoney_paid());
            // A recycled row still holds the product views of the order it showed before, so they
            // are cleared before this order's products are added.
            localViewHolder.ll_order_shop.removeAllViews();
            for (int i = 0; i < orderBean.getProductionBeans().size(); i++) {
                ProductionBean productionBean = orderBean.getProductionBeans().get(i);
                View shopView = inflater.inflate(R.layout.item_order_shop, null);
                ImageView iv_poster = (ImageView) shopView.findViewById(R.id.iv_poster);
                TextView tv_name = (TextView) shopView.findViewById(R.id.tv_name);
                TextView tv_address = (TextView) shopView.findViewById(R.id.tv_address);
                TextView tv_money = (TextView) shopView.findViewById(R.id.tv_money);
                TextView tv_num = (TextView) shopView.findViewById(R.id.tv_num);
                ImageLoader.getInstance().displayImage(productionBean.getProduction_img(), iv_poster);
                tv_name.setText(productionBean.getProduction_name());
                List<AddressBean> addressBeans = productionBean.getAddressBeans();
                String address = "";
                // Each name is put in front of the previous ones, so the names show in reverse
                // list order; for example, A, B and C give CBA.
                for (int j = 0; j < addressBeans.size(); j++) {
                    address = addressBeans.get(j).getName() + address;
                }
                tv_address.setText(address);
                tv_money.setText("￥:" + productionBean.getPrice());
                tv_num.setText("X" + productionBean.getQuantity());
                localViewHolder.ll_order_shop.addView(shopView);
            }
            // The listener is set again on every bind, so a recycled button opens the order now
            // shown in its row.
            localViewHolder.btn_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActivityOrderDetail.class);
                    intent.putExtra("orderBean", orderBean);
                    // Request code 1 lets onActivityResult reload the list when the detail screen
                    // ends with RESULT_OK.
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tv_order_sn, tv_order_status, tv_sum_number, tv_money_paid;
            private Button btn_detail;
            private LinearLayout ll_order_shop;
        }
    }

    private int type;
    /**
     * isMore is true while a pulled page is loading, which makes the response append instead of
     * replacing; isLastPage stops further pulls.
     */
    private boolean isMore = false;
    private boolean isLastPage = false;
    /**
     * Handles every order request, from a tab load, the first load and each pull, using the
     * current values of isMore and currentPage.
     */
    AsyncHttpResponseHandler OrderBack = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            hideLoadingDialog();
            // Stops the pull indicator for both fresh loads and pulled pages.
            handler.post(myRunnar);//结束刷新
            try {
                JSONObject jsonObject = new JSONObject(new String(bytes));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                // A fresh load drops the old rows before the new page is added; a pulled page
                // keeps them.
                if (!isMore) {
                    orderBeans.clear();
                }
                // An empty array adds nothing, but a fresh load has already cleared the list, so
                // the tab shows no rows.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        OrderBean orderBean = new OrderBean();
                        orderBean.parseJSON(jsonArray.getJSONObject(j));
                        orderBeans.add(orderBean);
                    }
                }
                // getJSONObject throws if "meta" or "pagination" is missing; the catch still
                // notifies the adapter. A missing total_pages reads as 0, which marks the current
                // page as the last.
                int totalPage = jsonObject.getJSONObject("meta").getJSONObject("pagination")
                        .optInt("total_pages");
                // For example, with total_pages 3, pages 1 and 2 leave pulling open and page 3
                // sets isLastPage.
                if (currentPage >= totalPage) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                // The adapter reads orderBeans directly, so the list view only redraws after this
                // call.
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
                // the list may already be cleared or partly filled
                adapter.notifyDataSetChanged();
            } catch (NetRequestException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Clears the loading dialog and the pull indicator even when no body is returned.
            hideLoadingDialog();
            handler.post(myRunnar);//结束刷新
            // the failed page is asked for again by the next pull
            if (isMore) {
                currentPage--;
            }
            JSONObject jsonObject = null;
            try {
                // A body is parsed for its message field; with no body, a fixed text is shown.
                if (bytes != null) {
                    jsonObject = new JSONObject(new String(bytes));
                    Util.Log("ltf", "errors==============" + jsonObject.optString("errors") + "===" + jsonObject.optString("message"));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "获取订单失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Ends the pull-to-refresh state. It is always posted through handler and never called
     * directly.
     */
    Runnable myRunnar = new Runnable() {
        @Override
        public void run() {
            lv_order.onRefreshComplete();
        }
    };

}
