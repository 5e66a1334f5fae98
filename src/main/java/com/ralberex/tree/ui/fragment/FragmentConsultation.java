/*
 * Builds the consultation tab: a keyword search, six fixed question categories, online chat, phone
 * contact and a paged list of common questions loaded from the server. onCreateView wires the
 * views and requests page 1. Each pull on the scroll view requests the next page until currentPage
 * reaches totalPage. Every response goes to questionBack, which clears the list only when isMore
 * is false, appends the parsed questions and takes totalPage from the response, so the next pull
 * knows when to stop. Search and category taps do not touch the list; they open ActivityQuestion
 * with a category_id and keyWord, and a row tap opens ActivityQuestionDetail with that question's
 * url.
 */
package com.ralberex.tree.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.R;
import com.ralberex.tree.bean.QuestionBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.FragmentBase;
import com.ralberex.tree.ui.activity.question.ActivityQuestion;
import com.ralberex.tree.ui.activity.question.ActivityQuestionDetail;
import com.ralberex.tree.util.Util;
import com.ralberex.tree.widget.dialog.InfoMsgHint;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentConsultation extends FragmentBase implements View.OnClickListener {

    private PullToRefreshScrollView pSV;//刷新
    private EditText edt_key;//搜索关键字
    private ImageView iv_search;//搜索
    /**
     * Six fixed category entries; onClick maps each tv_questionN to category_id "N".
     */
    private TextView tv_question1;
    private TextView tv_question2;
    private TextView tv_question3;
    private TextView tv_question4;
    private TextView tv_question5;
    private TextView tv_question6;
    private ListView lv_common_question;//常见问题
    private TextView tv_chat;//在线咨询
    private TextView tv_tel;//电话号码

    private DataAdapter adapter;
    private List<QuestionBean> questionBeans = new ArrayList<QuestionBean>();
    private String keyWord = "";
    /**
     * currentPage is the last page requested. totalPage comes from each successful response and
     * starts at 1, so a pull before the first response arrives finds no more pages.
     */
    private int currentPage = 1, totalPage = 1;
    /**
     * Set by the first pull and left true until the view is made again, so every response in
     * between appends.
     */
    private boolean isMore = false;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it; each phone tap builds a new
     * dialog and replaces this reference.
     */
    private InfoMsgHint msgHint;

    public FragmentConsultation() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consultation, container, false);
        pSV = (PullToRefreshScrollView) view.findViewById(R.id.sv1);

        // Only the label for pulling from the end is changed, to the load-more text.
        pSV.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        pSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Example: with totalPage 3, two pulls request pages 2 and 3, and the next pull
                // only stops the indicator and shows a tip. If a response has no last_page it
                // reads as 0, and every pull stops here.
                if (currentPage >= totalPage) {
                    pSV.onRefreshComplete();
                    Util.Tip(getActivity(), "无更多常见问题");
                } else {
                    isMore = true;
                    currentPage++;
                    // keyWord stays empty: the search keeps its text to itself, so every page of
                    // the common questions goes out unfiltered, like page 1.
                    InternetConnectUtils.getInstance(getActivity()).Advices("7", keyWord, currentPage, questionBack);
                }
            }
        });

        edt_key = (EditText) view.findViewById(R.id.edt_key);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        tv_question1 = (TextView) view.findViewById(R.id.tv_question1);
        tv_question1.setOnClickListener(this);
        tv_question2 = (TextView) view.findViewById(R.id.tv_question2);
        tv_question2.setOnClickListener(this);
        tv_question3 = (TextView) view.findViewById(R.id.tv_question3);
        tv_question3.setOnClickListener(this);
        tv_question4 = (TextView) view.findViewById(R.id.tv_question4);
        tv_question4.setOnClickListener(this);
        tv_question5 = (TextView) view.findViewById(R.id.tv_question5);
        tv_question5.setOnClickListener(this);
        tv_question6 = (TextView) view.findViewById(R.id.tv_question6);
        tv_question6.setOnClickListener(this);

        lv_common_question = (ListView) view.findViewById(R.id.lv_common_question);
        adapter = new DataAdapter();
        lv_common_question.setAdapter(adapter);

        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(this);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        tv_tel.setOnClickListener(this);

        // The first page loads when the view is created, also when it is made again after pulls:
        // paging starts over at page 1 and the response replaces the list.
        isMore = false;
        currentPage = 1;
        InternetConnectUtils.getInstance(getActivity()).Advices("7", keyWord, currentPage, questionBack);
        return view;
    }

    AsyncHttpResponseHandler questionBack = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            // The indicator is stopped first, so it ends whether or not parsing succeeds.
            pSV.onRefreshComplete();
            hideLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(new String(binaryData));
                Util.Log("devlog", "jsonObject=======question=======" + jsonObject);
                if (!isMore) {
                    questionBeans.clear();
                }
                // Both the page count and the items sit under the outer data object; getJSONObject
                // and getJSONArray throw if a key is missing, which lands in the JSONException
                // branch.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                totalPage = jsonObject1.optInt("last_page");
                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                // The list is redrawn only when this page brought at least one question.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QuestionBean questionBean = new QuestionBean();
                        questionBean.parseJSON(jsonArray.getJSONObject(i));
                        questionBeans.add(questionBean);
                    }
                    adapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // a page that does not parse is asked for again by the next pull
                if (isMore) {
                    currentPage--;
                }
            } catch (NetRequestException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable e) {
            pSV.onRefreshComplete();
            hideLoadingDialog();
            // the failed page is asked for again by the next pull
            if (isMore) {
                currentPage--;
            }
            // Without a body no tip is shown; with one, the server's message field is shown, which
            // is empty if the field is absent.
            if (binaryData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(binaryData));
                    Util.Log("devlog", " httpEx.getResult()=========" + jsonObject.optString("message"));
                    Util.Tip(getActivity(), jsonObject.optString("message"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    };


    @Override
    public void onClick(View view) {
        // One bundle per click, filled by whichever branch opens ActivityQuestion.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_tel://电话联系
                // The dialog shows the number as text. OK opens the dialer with the number filled
                // in, and the dialer does not place the call by itself.
                msgHint = new InfoMsgHint(getActivity(), R.style.MyDialog1);
                msgHint.setContent("400-0000-000");
                msgHint.setCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgHint.dismiss();
                    }
                });
                msgHint.setOKListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgHint.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                msgHint.show();
                break;
            case R.id.iv_search://关键字搜索
                // This local shadows the keyWord field. The trimmed text goes only into the
                // bundle, with an empty category_id, and empty input only shows a tip.
                String keyWord = String.valueOf(edt_key.getText()).trim();
                if (!keyWord.equals("")) {
                    bundle.putString("category_id", "");
                    bundle.putString("keyWord", keyWord);
                    startA(ActivityQuestion.class, bundle, false, true);
                } else {
                    Util.Tip(getActivity(), "请输入搜索内容");
                }
                break;
            case R.id.tv_chat://在线聊天
                // Opens the chat page in whatever app handles the link.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://q.url.cn/s/placeholder?_type=wpa");
                intent.setData(content_url);
                startActivity(intent);
                break;
            // Each category entry opens the same question screen with its own category_id and no
            // keyword.
            case R.id.tv_question1:
                bundle.putString("category_id", "1");
                bundle.putString("keyWord", "");
                startA(ActivityQuestion.class, bundle, false, true);
                break;
            case R.id.tv_question2:
                bundle.putString("category_id", "2");
                bundle.putString("keyWord", "");
                startA(ActivityQuestion.class, bundle, false, true);
                break;
            case R.id.tv_question3:
                bundle.putString("category_id", "3");
                bundle.putString("keyWord", "");
                startA(ActivityQuestion.class, bundle, false, true);
                break;
            case R.id.tv_question4:
                bundle.putString("category_id", "4");
                bundle.putString("keyWord", "");
                startA(ActivityQuestion.class, bundle, false, true);
                break;
            case R.id.tv_question5:
                bundle.putString("category_id", "5");
                bundle.putString("keyWord", "");
                startA(ActivityQuestion.class, bundle, false, true);
                break;
            case R.id.tv_question6:
                bundle.putString("category_id", "6");
                bundle.putString("keyWord", "");
                startA(ActivityQuestion.class, bundle, false, true);
                break;
        }
    }

    private class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questionBeans != null ? questionBeans.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return questionBeans != null ? questionBeans.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Rows are inflated once and reused through the ViewHolder; only the title is filled
            // on each call.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_question, null);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final QuestionBean questionBean = questionBeans.get(position);
            holder.tv_name.setText(questionBean.getTitle());
            // The listener is set again on every call because a recycled row may have shown
            // another question; the final local ties it to this row's bean.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", questionBean.getUrl());
                    startA(ActivityQuestionDetail.class, bundle, false, true);
                }
            });
            return view;
        }

        class ViewHolder {
            private TextView tv_name;
        }
    }
}
