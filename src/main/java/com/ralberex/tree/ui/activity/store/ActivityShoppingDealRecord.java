/*
 * Shows a paged list of trade records for the id and type passed in the launching intent, loading
 * one page per request. initData fetches page 1 behind a loading dialog, and each pull on the list
 * asks for the next page until the server's last_page is reached. The first load and every later
 * page return through the one handler recordBack. It uses isMore to choose between replacing and
 * appending the records, then sets isLastPage for the next pull. The adapter reads shoppingRecords
 * directly, so the handler calls notifyDataSetChanged once a page has been parsed.
 */
package com.ralberex.tree.ui.activity.store;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.ShoppingRecord;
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
 * Describe: 交易记录界面
 */
public class ActivityShoppingDealRecord extends ActivityBase {

    /**
     * Backing list for the adapter; it is cleared only while isMore is false, otherwise each
     * page's records are appended.
     */
    private List<ShoppingRecord> shoppingRecords = new ArrayList<ShoppingRecord>();
    private PullToRefreshListView lv_record;
    private DataAdapter adapter;
    /**
     * One-based number of the page last requested; it is raised before each pull request and
     * lowered again in onFailure if that pull fails.
     */
    private int currentPage = 1;
    private Handler handler = new Handler();
    /**
     * isMore is set by the first pull and nothing sets it back to false, so from then on every
     * response appends. isLastPage is recomputed from each successful response and blocks further
     * pull requests.
     */
    private boolean isMore = false, isLastPage = false;

    /**
     * Read from the intent extras in initData and sent unchanged with every page request.
     */
    private String id, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_deal_record);
        initView();
        initData();
    }

    /**
     * Posted through handler instead of being called in place, so the refresh indicator is stopped
     * after the current callback has returned.
     */
    Runnable myRunnar = new Runnable() {
        @Override
        public void run() {
            lv_record.onRefreshComplete();// 停止刷新
        }
    };

    private void initView() {
        lv_record = (PullToRefreshListView) findViewById(R.id.lv_record);
        adapter = new DataAdapter();
        lv_record.setAdapter(adapter);

        lv_record.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // At the last page no request is sent and no response will stop the indicator, so
                // it is stopped here or it would keep spinning.
                if (isLastPage) {
                    handler.post(myRunnar);
                    Util.Tip(mContext, "无更多数据");
                } else {
                    currentPage++;
                    isMore = true;
                    InternetConnectUtils.getInstance(mContext).DealRecord(id, type, currentPage + "", recordBack);
                }
            }
        });
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        showLoadingDialog("");
        // Must come after the extras are read, since the request sends id and type.
        InternetConnectUtils.getInstance(mContext).DealRecord(id, type, currentPage + "", recordBack);
    }

    AsyncHttpResponseHandler recordBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            handler.post(myRunnar);
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(binaryData));
                Util.Log("devlog", "jsonObject==============" + jsonObject);
                if (!isMore) {
                    shoppingRecords.clear();
                }
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // A page with no entries adds nothing but still updates isLastPage below.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ShoppingRecord shoppingRecord = new ShoppingRecord();
                        shoppingRecord.parseJSON(jsonArray.getJSONObject(i));
                        shoppingRecords.add(shoppingRecord);
                    }
                }
                int total = jsonObject.optInt("last_page");//返回总页数
                // Example: with last_page 3, the response to page 2 leaves pulls open and the
                // response to page 3 closes them. A missing last_page reads as 0, which also
                // closes them because currentPage is at least 1.
                if (currentPage >= total) {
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
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
            handler.post(myRunnar);
            hideLoadingDialog();
            // the failed page is asked for again by the next pull
            if (isMore) {
                currentPage--;
            }
            try {
                // The error body is read for a server message; with no body a fixed tip is shown
                // instead.
                if (binaryData != null) {
                    JSONObject jsonObject = new JSONObject(new String(binaryData));
                    Util.Tip(mContext, jsonObject.optString("message"));
                } else {
                    Util.Tip(mContext, "获取信息失败");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; it finishes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finishA(true);
                break;
        }
    }

    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shoppingRecords != null ? shoppingRecords.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return shoppingRecords != null ? shoppingRecords.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row through its ViewHolder, so findViewById runs only when a row is
         * first inflated; each call then fills the row from the record at position.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_shopping_deal_record, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_message = (TextView) view.findViewById(R.id.tv_message);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ShoppingRecord shoppingRecord = shoppingRecords.get(position);
            holder.tv_name.setText(shoppingRecord.getName());
            holder.tv_time.setText(shoppingRecord.getUpdated_at());
            // The message line joins category and title with a hyphen between them.
            holder.tv_message.setText(shoppingRecord.getCategory() + "-" + shoppingRecord.getTitle());
            return view;
        }

        class ViewHolder {
            private TextView tv_name;
            private TextView tv_time;
            private TextView tv_message;
        }
    }
}
