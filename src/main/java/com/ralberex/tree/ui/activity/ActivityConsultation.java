/*
 * Shows a consultation screen with a paged list of common questions, six category shortcuts, a
 * keyword search, a phone prompt and a chat link. onCreate asks for page 1 through
 * InternetConnectUtils.Advices with questionBack as the callback, and pulling the scroll view up
 * asks for the next page until currentPage reaches totalPage. questionBack parses each response
 * into QuestionBean items kept in questionBeans, which DataAdapter renders and which open
 * ActivityQuestionDetail when tapped. The shortcuts and the search open ActivityQuestion with a
 * category id and a keyword in the bundle.
 */
package com.ralberex.tree.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralberex.tree.ui.ActivityBase;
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

public class ActivityConsultation extends ActivityBase {

	private EditText edt_key;
	private ImageView iv_search;
	
	private TextView tv_question1,tv_question2,tv_question3,tv_question4,tv_question5,tv_question6;
	private TextView tv_chat,tv_tel;
	private InfoMsgHint msgHint;
	private PullToRefreshScrollView pSV;
	
	private ListView lv_common_question;
	private DataAdapter adapter;
	private List<QuestionBean> questionBeans = new ArrayList<QuestionBean>();
	/**
	 * Sent with every page request. It stays empty: the search keeps its text to itself.
	 */
	private String keyWord = ""; 
	/**
	 * currentPage is the last page requested; totalPage comes from the server's last_page and
	 * starts at 1, so a pull before the first answer only ends the spinner.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	
	/**
	 * Set by a pull; while it is true a response is appended to questionBeans instead of replacing
	 * it, and a failure steps currentPage back.
	 */
	private boolean isMore = false;
	
	AsyncHttpResponseHandler questionBack = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// The pull spinner and the loading dialog are ended first, so they stop even if
			// parsing below throws.
			pSV.onRefreshComplete();
			hideLoadingDialog();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(new String(responseBody));
				Util.Log("dev", "jsonObject=======question=======" + jsonObject);
				
				if(!isMore){
					questionBeans.clear();
				}
				
				// The body is expected as an object whose data object holds last_page and a data
				// array of questions; if either data key is missing, getJSONObject or getJSONArray
				// throws JSONException and the loop below is skipped.
				JSONObject object = jsonObject.getJSONObject("data");
				//总页数
				totalPage = object.optInt("last_page");
				
				JSONArray jsonArray = object.getJSONArray("data");
				// The adapter is refreshed only when the page brought items.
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
			} catch (NetRequestException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes,
				Throwable throwable) {
			pSV.onRefreshComplete();
			hideLoadingDialog();
			// the failed page is asked for again by the next pull
			if (isMore) {
				// For example, a pull from page 1 asks for page 2; if that fails, currentPage
				// returns to 1.
				currentPage--;
			}
			// If the error body is JSON, its message field is shown as a tip; a body that does not
			// parse only has its exception printed.
			if (bytes != null) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(new String(bytes));
						Util.Log("dev"," httpEx.getResult()=========" + jsonObj.optString("message"));
						Util.Tip(mContext, jsonObj.optString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultation);
		
		pSV = (PullToRefreshScrollView) findViewById(R.id.sv1);
		pSV.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		pSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {


			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Example: with totalPage 3, pulls from pages 1 and 2 request pages 2 and 3; at
				// page 3 a pull only ends the spinner.
				if (currentPage >= totalPage) {
					pSV.onRefreshComplete();
				} else {
					isMore = true;
					currentPage = currentPage + 1;
					InternetConnectUtils.getInstance(mContext).Advices("7", keyWord,currentPage, questionBack);
				}

			}


		});
		
		edt_key = (EditText) findViewById(R.id.edt_key);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		tv_question1 = (TextView) findViewById(R.id.tv_question1);
		tv_question1.setOnClickListener(this);
		tv_question2 = (TextView) findViewById(R.id.tv_question2);
		tv_question2.setOnClickListener(this);
		tv_question3 = (TextView) findViewById(R.id.tv_question3);
		tv_question3.setOnClickListener(this);
		tv_question4 = (TextView) findViewById(R.id.tv_question4);
		tv_question4.setOnClickListener(this);
		tv_question5 = (TextView) findViewById(R.id.tv_question5);
		tv_question5.setOnClickListener(this);
		tv_question6 = (TextView) findViewById(R.id.tv_question6);
		tv_question6.setOnClickListener(this);
		
		lv_common_question = (ListView) findViewById(R.id.lv_common_question);
		adapter = new DataAdapter();
		lv_common_question.setAdapter(adapter);
		
		tv_chat = (TextView) findViewById(R.id.tv_chat);
		tv_chat.setOnClickListener(this);
		
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_tel.setOnClickListener(this);
		
		// First load: isMore is still false here, so this response replaces the list.
		InternetConnectUtils.getInstance(mContext).Advices("7", keyWord,currentPage,questionBack);
	}
	
	@Override
	public void onClick(View v) {
		// One Bundle per click carries category_id and keyWord to ActivityQuestion; the six
		// shortcuts send ids 1 to 6 with an empty keyword, and the search sends an empty category
		// with the typed text.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.tv_tel:
			msgHint = new InfoMsgHint(mContext, R.style.MyDialog1);
			msgHint.setContent("400-0000-000");
			msgHint.setCancelListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					msgHint.dismiss();
				}
			});
			msgHint.setOKListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					msgHint.dismiss();
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);  
                    Uri data = Uri.parse("tel:" + "4000000000");  
                    intent.setData(data);  
                    startActivity(intent); 
				}
			});
			msgHint.show();
			break;
		case R.id.iv_search:
			// The text is trimmed, so input of only spaces counts as empty and stops here with a
			// tip.
			String keyWord = String.valueOf(edt_key.getText()).trim();
			
			if(keyWord.equals("")){
				Util.Tip(mContext, "请输入搜索内容");
				return;
			}else{
				bundle.putString("category_id", "");
				bundle.putString("keyWord", keyWord);
				startA(ActivityQuestion.class, 
						bundle, false, true, false);
				
			}
			break;
		case R.id.tv_chat:
			Intent intent = new Intent();
			// Opens the chat link in whichever app handles ACTION_VIEW for that URL.
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("http://q.url.cn/s/YOUR_WPA_ID?_type=wpa");
			intent.setData(content_url);
			startActivity(intent);
			break;
		case R.id.tv_question1:
			bundle.putString("category_id", "1");
			bundle.putString("keyWord", "");
			startA(ActivityQuestion.class, 
					bundle, false, true, false);
			break;
		case R.id.tv_question2:
			bundle.putString("category_id", "2");
			bundle.putString("keyWord", "");
			startA(ActivityQuestion.class, 
					bundle, false, true, false);
			break;
		case R.id.tv_question3:
			bundle.putString("category_id", "3");
			bundle.putString("keyWord", "");
			startA(ActivityQuestion.class, 
					bundle, false, true, false);
			break;
		case R.id.tv_question4:
			bundle.putString("category_id", "4");
			bundle.putString("keyWord", "");
			startA(ActivityQuestion.class, 
					bundle, false, true, false);
			break;
		case R.id.tv_question5:
			bundle.putString("category_id", "5");
			bundle.putString("keyWord", "");
			startA(ActivityQuestion.class, 
					bundle, false, true, false);
			break;
		case R.id.tv_question6:
			bundle.putString("category_id", "6");
			bundle.putString("keyWord", "");
			startA(ActivityQuestion.class, 
					bundle, false, true, false);
			break;
		default:
			break;
		}
		
	}
	
	private class DataAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// Counts items in the shared questionBeans list, which questionBack changes; its
			// notifyDataSetChanged makes the list view read this again.
			return questionBeans != null ?  questionBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return questionBeans != null ?  questionBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder localViewHolder;
			// Rows are inflated once and then recycled; the ViewHolder kept in the tag holds the
			// title view, so a recycled row skips findViewById.
			if (convertView == null) {
				localViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_question, null);
				localViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

				convertView.setTag(localViewHolder);
			}else{
				localViewHolder = (ViewHolder) convertView.getTag();
			}
			
			final QuestionBean questionBean = questionBeans.get(position);
			localViewHolder.tv_name.setText(questionBean.getTitle());
			
			// The listener is set on every bind, so a recycled row opens the detail of the
			// question now at its position, passing that question's url.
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
		
		class ViewHolder{
			private TextView  tv_name;
		}
		
	}
	
}
