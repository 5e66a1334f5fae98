/*
 * Shows a screen for choosing company-purchase filter conditions, one list row per condition group
 * with a grid of options, and returns the choices to the calling screen. initData reads the
 * current choices and a JSON string of available options from the launching intent, then builds
 * six groups in a fixed order. The row order is the type code that ConditionAdapter uses to decide
 * which select field an option reads and writes. Option clicks change only the select fields.
 * Reset copies the launch values back, and search puts the select values into the result intent
 * and finishes.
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
import com.ralberex.tree.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCompanyBuyCondition extends ActivityBase
{
	private ListView lv_condition;

	/**
	 * Backing data for DataAdapter, one map per row: "conditionName" holds the row label and
	 * "conditions" holds one of the six option lists below.
	 */
	private List<Map<String, Object>> conditionMaps = new ArrayList<Map<String, Object>>();
	private List<CompanyBuyConditionBean> catConditions = new ArrayList<CompanyBuyConditionBean>();
	private List<CompanyBuyConditionBean> yearsConditions = new ArrayList<CompanyBuyConditionBean>();
	private List<CompanyBuyConditionBean> capitalConditions = new ArrayList<CompanyBuyConditionBean>();
	private List<CompanyBuyConditionBean> industryConditions = new ArrayList<CompanyBuyConditionBean>();
	private List<CompanyBuyConditionBean> taxpayerConditions = new ArrayList<CompanyBuyConditionBean>();
	private List<CompanyBuyConditionBean> priceRangeConditions = new ArrayList<CompanyBuyConditionBean>();
	/**
	 * Values received from the launching intent; they stay fixed so that reset can restore them.
	 */
	private int cat;
	private int year;
	private int capital;
	private int industry;
	private int taxpayer;
	private int pricerange = 0;
	private String yearText;
	private String capitalText;
	private String pricerangeText;
	
	/**
	 * JSON text from the intent, with arrays under the keys category_id, years, capital, industry,
	 * ratepaying and pricerange.
	 */
	private String conditions = "";
	private TextView tv_reset;
	private TextView tv_search;
	private DataAdapter dataAdapter;
	
	/**
	 * Working copies of the choices that option clicks change; search returns these and the launch
	 * values are left alone.
	 */
	private int selectCat;
	private int selectYear;
	private int selectCapital;
	private int selectIndustry;
	private int selectTaxpayer;
	private int selectPriceRange = 0;
	private String selectYearText;
	private String selectCapitalText;
	private String selectPricerangeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_buy_condition);
		
		// initView must run first because initData calls notifyDataSetChanged on the adapter that
		// initView creates.
		initView();
		initData();
	}
	
	private void initView()
	{
		tv_reset = (TextView)findViewById(R.id.tv_reset);
		tv_reset.setOnClickListener(this);
		
		lv_condition = (ListView)findViewById(R.id.lv_condition);
		dataAdapter = new DataAdapter();
		lv_condition.setAdapter(dataAdapter);
		
		tv_search = (TextView)findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
	}
	
	private void initData()
	{
		// Each launch value is stored twice, so the working selection starts equal to what the
		// caller passed and reset can return to it; a missing extra reads as 0.
		selectCat = cat = getIntent().getIntExtra("cat", 0);
		selectYear = year = getIntent().getIntExtra("year", 0);
		selectCapital = capital = getIntent().getIntExtra("capital", 0);
		selectIndustry = industry = getIntent().getIntExtra("industry", 0);
		selectTaxpayer = taxpayer = getIntent().getIntExtra("taxpayer", 0);
		selectPriceRange = pricerange = getIntent().getIntExtra("pricerange", 0);
		
		// Text extras have no default, so a missing one leaves both copies null until an option in
		// that group is clicked.
		selectYearText = yearText = getIntent().getStringExtra("yearText");
		selectCapitalText = capitalText = getIntent().getStringExtra("capitalText");
		selectPricerangeText = pricerangeText = getIntent().getStringExtra("pricerangeText");
		
		conditions = getIntent().getStringExtra("conditions");
		try
		{
			// Each group is built the same way: parse every element of its array into a bean, then
			// add the map to conditionMaps. The six blocks must stay in this order because the row
			// index becomes the type code (0 category, 1 years, 2 capital, 3 industry, 4
			// ratepaying, 5 pricerange).
			JSONObject jsonObject = new JSONObject(conditions);
			Map<String, Object> catMap = new HashMap<String, Object>();
			catMap.put("conditionName", "转让方式");
			// getJSONArray throws JSONException if the key is absent, which skips every later
			// group and the final notify call; groups added before that stay in conditionMaps.
			JSONArray catJSONArray = jsonObject.getJSONArray("category_id");
			if(catJSONArray!=null&&catJSONArray.length()>0)
			{
				for(int i=0;i<catJSONArray.length();i++)
				{
					CompanyBuyConditionBean bean = new CompanyBuyConditionBean();
					// parseJSON can throw NetRequestException, which is caught with JSONException
					// at the end of the method.
					bean.parseJSON(catJSONArray.getJSONObject(i));
					catConditions.add(bean);
				}
			}
			catMap.put("conditions", catConditions);
			conditionMaps.add(catMap);
			
			Map<String, Object> yearsMap = new HashMap<String, Object>();
			yearsMap.put("conditionName", "成立年份");
			JSONArray yearsJSONArray = jsonObject.getJSONArray("years");
			if(yearsJSONArray!=null&&yearsJSONArray.length()>0)
			{
				for(int i=0;i<yearsJSONArray.length();i++)
				{
					CompanyBuyConditionBean bean = new CompanyBuyConditionBean();
					bean.parseJSON(yearsJSONArray.getJSONObject(i));
					yearsConditions.add(bean);
				}
			}
			yearsMap.put("conditions", yearsConditions);
			conditionMaps.add(yearsMap);
			
			Map<String, Object> capitalMap = new HashMap<String, Object>();
			capitalMap.put("conditionName", "注册资金");
			JSONArray capitalJSONArray = jsonObject.getJSONArray("capital");
			if(capitalJSONArray!=null&&capitalJSONArray.length()>0)
			{
				for(int i=0;i<capitalJSONArray.length();i++)
				{
					CompanyBuyConditionBean bean = new CompanyBuyConditionBean();
					bean.parseJSON(capitalJSONArray.getJSONObject(i));
					capitalConditions.add(bean);
				}
			}
			capitalMap.put("conditions", capitalConditions);
			conditionMaps.add(capitalMap);
			
			Map<String, Object> industryMap = new HashMap<String, Object>();
			industryMap.put("conditionName", "公司行业");
			JSONArray industryJSONArray = jsonObject.getJSONArray("industry");
			if(industryJSONArray!=null&&industryJSONArray.length()>0)
			{
				for(int i=0;i<industryJSONArray.length();i++)
				{
					CompanyBuyConditionBean bean = new CompanyBuyConditionBean();
					bean.parseJSON(industryJSONArray.getJSONObject(i));
					industryConditions.add(bean);
				}
			}
			industryMap.put("conditions", industryConditions);
			conditionMaps.add(industryMap);
			
			Map<String, Object> taxpayerMap = new HashMap<String, Object>();
			taxpayerMap.put("conditionName", "纳税类型");
			JSONArray taxpayerJSONArray = jsonObject.getJSONArray("ratepaying");
			if(taxpayerJSONArray!=null&&taxpayerJSONArray.length()>0)
			{
				for(int i=0;i<taxpayerJSONArray.length();i++)
				{
					CompanyBuyConditionBean bean = new CompanyBuyConditionBean();
					bean.parseJSON(taxpayerJSONArray.getJSONObject(i));
					taxpayerConditions.add(bean);
				}
			}
			taxpayerMap.put("conditions", taxpayerConditions);
			conditionMaps.add(taxpayerMap);
			
			Map<String, Object> priceRangeMap = new HashMap<String, Object>();
			priceRangeMap.put("conditionName", "价格区间");
			JSONArray priceRangeJSONArray = jsonObject.getJSONArray("pricerange");
			if(priceRangeJSONArray!=null&&priceRangeJSONArray.length()>0)
			{
				for(int i=0;i<priceRangeJSONArray.length();i++)
				{
					CompanyBuyConditionBean bean = new CompanyBuyConditionBean();
					bean.parseJSON(priceRangeJSONArray.getJSONObject(i));
					priceRangeConditions.add(bean);
				}
			}
			priceRangeMap.put("conditions", priceRangeConditions);
			conditionMaps.add(priceRangeMap);
			
			// Refreshes the list once all six groups are in conditionMaps.
			dataAdapter.notifyDataSetChanged();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (NetRequestException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			finishA(true);
			break;
		case R.id.tv_reset:
			// Reset restores the values the screen was opened with, not zero. For example, if it
			// was opened with year 3 and the user picked 5, selectYear goes back to 3 and
			// selectYearText to the launch text.
			selectCat = cat;
			selectYear = year;
			selectCapital = capital;
			selectIndustry = industry;
			selectTaxpayer = taxpayer;
			selectPriceRange = pricerange;
			
			selectYearText = yearText;
			selectCapitalText = capitalText;
			selectPricerangeText = pricerangeText;
			
			// Redrawing the rows rebuilds every grid adapter, so the highlights follow the
			// restored values.
			dataAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_search:
			// Only the chosen ids and the three display texts are returned; the conditions JSON is
			// not sent back.
			Intent intent = new Intent();
			intent.putExtra("cat", selectCat);
			intent.putExtra("year", selectYear);
			intent.putExtra("capital", selectCapital);
			intent.putExtra("industry", selectIndustry);
			intent.putExtra("taxpayer", selectTaxpayer);
			intent.putExtra("pricerange", selectPriceRange);
			
			intent.putExtra("yearText", selectYearText);
			intent.putExtra("capitalText", selectCapitalText);
			intent.putExtra("pricerangeText", selectPricerangeText);
			// RESULT_OK lets the caller tell a search from a back press, which finishes without
			// setting a result.
			setResult(RESULT_OK, intent);
			finishA(true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Adapter for the outer list, with one row per map in conditionMaps showing the group label
	 * above a grid of options.
	 */
	private class DataAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return conditionMaps!=null?conditionMaps.size():0;
		}

		@Override
		public Object getItem(int position)
		{
			return conditionMaps!=null?conditionMaps.get(position):null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			if(convertView==null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_select_condition, null);
				holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.gv_condition = (GridViewForScrollView)convertView.findViewById(R.id.gv_condition);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> dataMap = conditionMaps.get(position);
			holder.tv_name.setText(dataMap.get("conditionName").toString());
			// The unchecked cast relies on initData storing a List of CompanyBuyConditionBean
			// under "conditions".
			List<CompanyBuyConditionBean> list = (List<CompanyBuyConditionBean>)dataMap.get("conditions");
			// each row's position doubles as the condition type of its grid
			ConditionAdapter conditionAdapter = new ConditionAdapter(position, list);
			holder.gv_condition.setAdapter(conditionAdapter);
			return convertView;
		}
		
		class ViewHolder
		{
			private TextView tv_name;
			private GridViewForScrollView gv_condition;
		}
		
	}
	
	/**
	 * Adapter for the options of one group; type selects which of the activity's select fields it
	 * compares against and writes to.
	 */
	private class ConditionAdapter extends BaseAdapter
	{
		private int type;
		private List<CompanyBuyConditionBean> beans;
		
		public ConditionAdapter(int _type, List<CompanyBuyConditionBean> _beans)
		{
			type = _type;
			beans = _beans;
		}
		
		@Override
		public int getCount()
		{
			return beans!=null?beans.size():0;
		}

		@Override
		public Object getItem(int position)
		{
			return beans!=null?beans.get(position):null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder holder;
			if(convertView==null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_select_condition_detail, null);
				holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			final CompanyBuyConditionBean companyBuyConditionBean = beans.get(position);
			holder.tv_name.setText(companyBuyConditionBean.getTitle());
			// An option shows as selected when the select field for this grid's type equals the
			// option's id; exactly one branch of the condition can apply because type is fixed per
			// adapter.
			if((type==0&&selectCat==companyBuyConditionBean.getId())||
					(type==1&&selectYear==companyBuyConditionBean.getId())||
					(type==2&&selectCapital==companyBuyConditionBean.getId())||
					(type==3&&selectIndustry==companyBuyConditionBean.getId())||
					(type==4&&selectTaxpayer==companyBuyConditionBean.getId())||
					(type==5&&selectPriceRange==companyBuyConditionBean.getId()))
			{
				// Both branches set the background and the icon, because recycled views keep the
				// state of the option they last showed.
				holder.tv_name.setBackgroundResource(R.drawable.condition_select_bg);
				holder.iv_select.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.tv_name.setBackgroundResource(R.drawable.edit_bg);
				holder.iv_select.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// clicking the selected item again clears the selection
					if(type==0)
					{
						if(selectCat==companyBuyConditionBean.getId())
							selectCat = 0;
						else
							selectCat = companyBuyConditionBean.getId();
					}
					else if(type==1)
					{
						if(selectYear==companyBuyConditionBean.getId())
						{
							selectYear = 0;
							// When cleared, the text goes back to the group's own label (the same
							// string as its conditionName), so the caller shows the label instead
							// of a value. When chosen, it becomes the option title.
							selectYearText = "成立年份";
						}
						else
						{
							selectYear = companyBuyConditionBean.getId();
							selectYearText = companyBuyConditionBean.getTitle();
						}
					}
					else if(type==2)
					{
						if(selectCapital==companyBuyConditionBean.getId())
						{
							selectCapital = 0;
							selectCapitalText = "注册资金";
						}
						else
						{
							selectCapital = companyBuyConditionBean.getId();
							selectCapitalText = companyBuyConditionBean.getTitle();
						}
					}
					else if(type==3)
					{
						if(selectIndustry==companyBuyConditionBean.getId())
							selectIndustry = 0;
						else
							selectIndustry = companyBuyConditionBean.getId();
					}
					else if(type==4)
					{
						if(selectTaxpayer==companyBuyConditionBean.getId())
							selectTaxpayer = 0;
						else
							selectTaxpayer = companyBuyConditionBean.getId();
					}
					else if(type==5)
					{
						if(selectPriceRange==companyBuyConditionBean.getId())
						{
							selectPriceRange = 0;
							selectPricerangeText = "价格区间";
						}
						else
						{
							selectPriceRange = companyBuyConditionBean.getId();
							selectPricerangeText = companyBuyConditionBean.getTitle();
						}
					}
					// Notifies the outer adapter rather than this one, so all rows rebuild and the
					// option that was selected before in this group loses its highlight.
					dataAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
		
		class ViewHolder
		{
			private TextView tv_name;
			private ImageView iv_select;
		}
		
	}

}
