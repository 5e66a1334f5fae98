/*
 * Lists the choices of one condition type, read from JSON handed over in the intent, and returns
 * the one tapped. initData parses the "conditions" extra, takes the array under the "type" key and
 * turns each entry into a CompanyBuyConditionBean in conditionBeans, which DataAdapter shows by
 * title. Each row's click listener sets the result and closes the screen, so no other state links
 * a row to its choice. No network request is made here.
 */
package com.ralberex.tree.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.bean.CompanyBuyConditionBean;
import com.ralberex.tree.exceptiom.NetRequestException;
import com.ralberex.tree.ui.ActivityBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出售条件选择：从 "conditions"（Category 的原始回答）中列出 "type" 对应的选项，点选后以 RESULT_OK
 * 交回 "id" 和 "title"
 */
public class ActivityCompanySellCondition extends ActivityBase {
	private TextView tv_title;
	private ListView lv_condition;
	private DataAdapter dataAdapter;
	private List<CompanyBuyConditionBean> conditionBeans = new ArrayList<CompanyBuyConditionBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_sell_condition);
		initView();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_condition = (ListView) findViewById(R.id.lv_condition);
		dataAdapter = new DataAdapter();
		lv_condition.setAdapter(dataAdapter);
	}

	private void initData() {
		tv_title.setText(getIntent().getStringExtra("title"));
		String type = getIntent().getStringExtra("type");
		try {
			JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("conditions"));
			// getJSONArray throws when the type key is absent, so an unknown type leaves the list
			// empty and only prints the error.
			JSONArray jarray = jsonObject.getJSONArray(type);
			for (int i = 0; i < jarray.length(); i++) {
				CompanyBuyConditionBean bean = new CompanyBuyConditionBean();
				// parseJSON can throw NetRequestException, which is handled below the same way as
				// a JSON error.
				bean.parseJSON(jarray.getJSONObject(i));
				conditionBeans.add(bean);
			}
			dataAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NetRequestException e) {
			e.printStackTrace();
		}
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

	private class DataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return conditionBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return conditionBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_company_buy_condition, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final CompanyBuyConditionBean bean = conditionBeans.get(position);
			holder.tv_name.setText(bean.getTitle());
			// The shared row layout's selection mark is hidden on every row; a tap returns the
			// choice at once instead of marking it.
			holder.iv_select.setVisibility(View.GONE);
			// A new listener is set on each bind, so a recycled row returns the bean now at its
			// position, not the one it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The id and title travel back as extras of the result; the caller receives
					// them once finishA closes the screen.
					intent.putExtra("id", bean.getId());
					intent.putExtra("title", bean.getTitle());
					setResult(RESULT_OK, intent);
					finishA(true);
				}
			});
			return convertView;
		}

		class ViewHolder {
			private TextView tv_name;
			private ImageView iv_select;
		}
	}
}
