/*
 * Shows the user's company buy or sell records in a pull-to-refresh list that the server sends one
 * page at a time. The buy and sell tabs set type and reload from page 1. Each pull asks for the
 * next page unless the last page is already known. One response handler serves every request: it
 * either replaces or appends rows depending on isMore, then updates isLastPage from the reply's
 * last_page. The adapter draws each record, and its status labels depend on the current type.
 */
package com.ralberex.tree.ui.activity.store;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.MyCompanyBusiness;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityConsultation;
import com.ralberex.tree.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyCompanyBusiness extends ActivityBase {

    /**
     * Rows the adapter draws: a first-page reply replaces them and later pages are appended after
     * them.
     */
    private List<MyCompanyBusiness> myCompanyBusinesses = new ArrayList<>();
    private PullToRefreshListView lv_business;
    private DataAdapter adapter;
    /**
     * Page last asked for: initData resets it to 1, each pull raises it before the request, and a
     * failed pull lowers it again.
     */
    private int currentPage = 1;
    private Handler handler = new Handler();
    /**
     * Set to true once a pull asks for a further page, so the success handler appends instead of
     * clearing; only initData sets it back to false.
     */
    private boolean isMore = false;
    /**
     * Recomputed from last_page after each successful reply; while true, a pull sends no request.
     */
    private boolean isLastPage = false;
    private TextView tv_buy;
    private TextView tv_sell;
    /**
     * Either "buy" or "sell"; it chooses the list endpoint here and the status labels in getView.
     */
    private String type = "buy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_company_business);
        initView();
        initData();
    }

    private void initView() {
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_sell = (TextView) findViewById(R.id.tv_sell);
        tv_sell.setOnClickListener(this);
        lv_business = (PullToRefreshListView) findViewById(R.id.lv_business);
        adapter = new DataAdapter();
        lv_business.setAdapter(adapter);
        lv_business.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: last_page 3 and page 3 already loaded gives isLastPage true, so the
                // pull only ends the refreshing state and shows a tip.
                if (isLastPage) {
                    handler.post(myRunnar);
                    Util.Tip(mContext, "无更多数据");
                } else {
                    // The page number is raised before the request, so the reply handler compares
                    // the new page against last_page.
                    currentPage++;
                    isMore = true;
                    if (type.equals("buy")) {
                        InternetConnectUtils.getInstance(mContext).BuyList(MyApplication.token, currentPage, recordBack);
                    } else {
                        InternetConnectUtils.getInstance(mContext).SaleList(MyApplication.token, currentPage, recordBack);
                    }
                }
            }
        });
    }

    /**
     * Starts the list again from page 1 for the current type; it runs at creation and on each tab
     * switch. Clearing isMore makes the next successful reply replace the rows rather than add to
     * them.
     */
    private void initData() {
        currentPage = 1;
        isMore = false;
        isLastPage = false;
        showLoadingDialog();
        if (type.equals("buy")) {
            InternetConnectUtils.getInstance(mContext).BuyList(MyApplication.token, currentPage, recordBack);
        } else {
            InternetConnectUtils.getInstance(mContext).SaleList(MyApplication.token, currentPage, recordBack);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishA(true);
                break;
            case R.id.tv_buy:
                // Acts only when switching from the other tab, so tapping the tab already selected
                // sends no request.
                if (type.equals("sell")) {
                    type = "buy";
                    tv_buy.setTextColor(Color.parseColor("#134666"));
                    tv_sell.setTextColor(Color.parseColor("#9A9A9A"));
                    initData();
                }
                break;
            case R.id.tv_sell:
                if (type.equals("buy")) {
                    type = "sell";
                    tv_buy.setTextColor(Color.parseColor("#9A9A9A"));
                    tv_sell.setTextColor(Color.parseColor("#134666"));
                    initData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the pull-to-refresh state; it is posted through handler so it runs as its own message
     * rather than inside the current callback.
     */
    Runnable myRunnar = new Runnable() {
        @Override
        public void run() {
            lv_business.onRefreshComplete();
        }
    };

    /**
     * Shared by BuyList and SaleList for first pages and pulls alike. It reads isMore, currentPage
     * and type as they stand when the reply arrives.
     */
    AsyncHttpResponseHandler recordBack = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            handler.post(myRunnar);
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject==============" + jsonObject);
                // A first-page reply replaces the list; a pull reply is appended after the rows
                // already shown.
                if (!isMore) {
                    myCompanyBusinesses.clear();
                }
                JSONArray recordArray = jsonObject.getJSONArray("data");
                if (recordArray != null && recordArray.length() > 0) {
                    for (int i = 0; i < recordArray.length(); i++) {
                        MyCompanyBusiness myCompanyBusiness = new MyCompanyBusiness();
                        myCompanyBusiness.parseJSON(recordArray.getJSONObject(i));
                        myCompanyBusinesses.add(myCompanyBusiness);
                    }
                } else {
                    // If a first page has an empty data array, the list is left empty after the
                    // clear above.
                    Util.Tip(mContext, "暂无相关数据");
                }
                // optInt gives 0 when last_page is absent or not a number, so any page then counts
                // as the last. Example: currentPage 2 and last_page 5 leave isLastPage false, so
                // more pulls are allowed.
                int totalPage = jsonObject.optInt("last_page");
                if (currentPage >= totalPage) {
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
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            handler.post(myRunnar);
            hideLoadingDialog();
            // the failed page is asked for again by the next pull
            if (isMore) {
                currentPage--;
            }
            JSONObject jsonObject;
            try {
                // A non-null body is read as JSON and its message field is shown (optString gives
                // an empty string if the field is missing); a null body gets a fixed failure tip
                // instead.
                if (responseBody != null) {
                    jsonObject = new JSONObject(new String(responseBody));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "获取信息失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myCompanyBusinesses != null ? myCompanyBusinesses.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return myCompanyBusinesses != null ? myCompanyBusinesses.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewHolder viewHolder;
            // Row views are recycled: a new row is inflated, and its children cached in a
            // ViewHolder tag, only when convertView is null.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_my_company_business, null);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_user_tel = (TextView) convertView.findViewById(R.id.tv_user_tel);
                viewHolder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
                viewHolder.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MyCompanyBusiness myCompanyBusiness = myCompanyBusinesses.get(position);
            viewHolder.tv_time.setText(myCompanyBusiness.getCreated_at());
            ImageLoader.getInstance().displayImage(myCompanyBusiness.getImg(), viewHolder.iv_pic);
            // These defaults are set on every row because a recycled view may come from a sell row
            // with status 0, which hides the image, left-aligns the message and shows the user
            // line.
            viewHolder.iv_pic.setVisibility(View.VISIBLE);
            viewHolder.ll_message.setGravity(Gravity.RIGHT);
            viewHolder.tv_name.setText("公司买卖-" + myCompanyBusiness.getCompany());
            viewHolder.tv_user_tel.setVisibility(View.GONE);
            viewHolder.tv_category.setText(myCompanyBusiness.getCategory());
            // Status codes differ by type: buy uses 1 submitted, 2 deal done and 3 deal failed;
            // sell uses 0 submitted, 1 reviewed and 2 sold. Any other code leaves the text and
            // colour of tv_status unchanged.
            if (type.equals("buy")) {
                if (myCompanyBusiness.getStatus() == 1) {
                    viewHolder.tv_status.setText("已提交");
                    viewHolder.tv_status.setTextColor(Color.parseColor("#1B7DA8"));
                } else if (myCompanyBusiness.getStatus() == 2) {
                    viewHolder.tv_status.setText("交易成功");
                    viewHolder.tv_status.setTextColor(Color.parseColor("#D29558"));
                } else if (myCompanyBusiness.getStatus() == 3) {
                    viewHolder.tv_status.setText("交易失败");
                    viewHolder.tv_status.setTextColor(Color.parseColor("#909090"));
                }
            } else {
                if (myCompanyBusiness.getStatus() == 0) {
                    viewHolder.tv_status.setText("已提交");
                    viewHolder.tv_status.setTextColor(Color.parseColor("#1B7DA8"));
                    viewHolder.iv_pic.setVisibility(View.GONE);
                    viewHolder.ll_message.setGravity(Gravity.LEFT);
                    viewHolder.tv_user_tel.setText(myCompanyBusiness.getUsername() + "   " + myCompanyBusiness.getTelephone());
                    viewHolder.tv_user_tel.setVisibility(View.VISIBLE);
                } else if (myCompanyBusiness.getStatus() == 1) {
                    viewHolder.tv_status.setText("已审核");
                    viewHolder.tv_status.setTextColor(Color.parseColor("#D29558"));
                } else if (myCompanyBusiness.getStatus() == 2) {
                    viewHolder.tv_status.setText("已卖出");
                    viewHolder.tv_status.setTextColor(Color.parseColor("#909090"));
                }
            }

            // The contact action opens the consultation screen whatever record the row holds.
            viewHolder.tv_contact.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startA(ActivityConsultation.class, false, true);
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only when the row is first inflated.
         */
        class ViewHolder {
            private TextView tv_time;
            private TextView tv_status;
            private ImageView iv_pic;
            private LinearLayout ll_message;
            private TextView tv_name;
            private TextView tv_user_tel;
            private TextView tv_category;
            private TextView tv_contact;
        }
    }
}
