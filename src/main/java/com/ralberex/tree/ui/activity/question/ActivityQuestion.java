/*
 * Shows a paged list of questions fetched for the category id and keyword passed in the launching
 * intent, and opens a detail screen for a tapped row. onCreate requests page 1 behind a loading
 * dialog, and each pull on the list asks for the next page until currentPage reaches totalPage.
 * Every response goes to questionBack, which stores last_page in totalPage, fills questionBeans
 * (replacing or appending, depending on isMore) and refreshes DataAdapter. myRunnar, posted on
 * handler, ends the pull animation on every path.
 */
package com.ralberex.tree.ui.activity.question;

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
import com.ralberex.tree.bean.QuestionBean;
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

public class ActivityQuestion extends ActivityBase {

    private PullToRefreshListView lv_question;
    private DataAdapter adapter;
    private List<QuestionBean> questionBeans = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent extra, which is null when the caller did not supply it.
     */
    private String category_id = "";
    private String keyWord = "";
    /**
     * Pages are 1-based; totalPage starts at 1, so a pull before the first response just ends the
     * refresh.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Tells questionBack whether to append the page (true) or replace the list (false).
     */
    private boolean isMore = false;
    private Handler handler = new Handler();
    /**
     * Posted rather than called directly, so it runs after the current callback returns, including
     * from inside onRefresh.
     */
    Runnable myRunnar = new Runnable() {
        @Override
        public void run() {
            lv_question.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        category_id = getIntent().getStringExtra("category_id");
        keyWord = getIntent().getStringExtra("keyWord");
        lv_question = (PullToRefreshListView) findViewById(R.id.lv_question);
        lv_question.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after a response with last_page 3, pulls fetch pages 2 and 3, and the
                // next pull stops here with a tip.
                if (currentPage >= totalPage) {
                    handler.post(myRunnar);
                    Util.Tip(mContext, "无更多数据");
                } else {
                    // The page is advanced before the request; onFailure steps it back so the same
                    // page is requested again.
                    currentPage++;
                    isMore = true;
                    InternetConnectUtils.getInstance(mContext).Advices(category_id, keyWord, currentPage, questionBack);
                }

            }
        });
        adapter = new DataAdapter();
        lv_question.setAdapter(adapter);
        showLoadingDialog("");
        InternetConnectUtils.getInstance(mContext).Advices(category_id, keyWord, currentPage, questionBack);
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


    /********* datas ***************/
    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questionBeans != null ? questionBeans.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return questionBeans != null ? questionBeans.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the row layout's own root layout params are not
                // applied.
                convertView = inflater.inflate(R.layout.item_question, null);

                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(viewHolder);
            } else {
                // A recycled row reuses its holder, so findViewById runs once per row view.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final QuestionBean questionBean = questionBeans.get(position);
            viewHolder.tv_name.setText(questionBean.getTitle());

            // Set on every bind, so a recycled row opens the item it now shows rather than the one
            // it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", questionBean.getUrl());
                    startA(ActivityQuestionDetail.class, bundle, false, true, false);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView tv_name;
        }

    }

    /********* back ************/

    AsyncHttpResponseHandler questionBack = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            handler.post(myRunnar);
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                Util.Log("ltf", "jsonObject=======question=======" + jsonObject);
                // A first load replaces the list; a paging load keeps earlier pages.
                if (!isMore) {
                    questionBeans.clear();
                }
                JSONObject object = jsonObject.getJSONObject("data");
                // optInt gives 0 when last_page is absent, which makes currentPage >= totalPage
                // and stops further paging.
                totalPage = object.optInt("last_page");
                JSONArray jsonArray = object.getJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QuestionBean questionBean = new QuestionBean();
                        questionBean.parseJSON(jsonArray.getJSONObject(i));
                        questionBeans.add(questionBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page leaves the list unchanged and only shows a tip.
                    Util.Tip(mContext, "未找到相关问题");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NetRequestException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideLoadingDialog();
            handler.post(myRunnar);
            // the failed page is asked for again by the next pull
            if (isMore) {
                currentPage--;
            }
            // no body when the request never reached the server
            if (responseBody == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                // The server's message field is shown to the user; a body that is not JSON is only
                // logged.
                Util.Log("ltf"," httpEx.getResult()========="+jsonObject.optString("message"));
                Util.Tip(mContext,jsonObject.optString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
}
