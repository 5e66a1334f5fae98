/*
 * Shows a read-only summary of a company sale record. The record arrives as a serialized
 * CompanySellBean under the "companySellBean" intent extra. Its fields are written into labelled
 * text views, and the back button closes the screen.
 */
package com.ralberex.tree.ui.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.bean.CompanySellBean;
import com.ralberex.tree.ui.ActivityBase;

public class ActivityCompanySellSuccess extends ActivityBase{
	private CompanySellBean companySellBean;
	private TextView tv_name,tv_tel,tv_company,tv_address,tv_years,tv_capital;
	private TextView tv_category,tv_industry,tv_taxation,tv_intro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_sell_success);
		initView();
		// initData writes into the views that initView looks up, so it has to run second.
		initData();
	}
	
	private void initView(){
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_tel = (TextView)findViewById(R.id.tv_tel);
		tv_company = (TextView)findViewById(R.id.tv_company);
		tv_address = (TextView)findViewById(R.id.tv_address);
		tv_years = (TextView)findViewById(R.id.tv_years);
		tv_capital = (TextView)findViewById(R.id.tv_capital);
		tv_category = (TextView)findViewById(R.id.tv_category);
		tv_industry = (TextView)findViewById(R.id.tv_industry);
		tv_taxation = (TextView)findViewById(R.id.tv_taxation);
		tv_intro = (TextView)findViewById(R.id.tv_intro);


	}
	
	private void initData(){
		// The bean is read once when the activity is created; nothing here re-reads it or saves it
		// on recreation.
		companySellBean = (CompanySellBean) this.getIntent().getSerializableExtra("companySellBean");
		// Each line puts a fixed Chinese label in front of the bean value; the intro is shown
		// without a label.
		tv_name.setText("姓名:" + companySellBean.getName());
		tv_tel.setText("电话:" + companySellBean.getTel());
		tv_company.setText("公司:" + companySellBean.getCompany());
		tv_address.setText("地址:" + companySellBean.getAddress());
		tv_years.setText("年限:" + companySellBean.getYears());
		tv_capital.setText("注册资金:" + companySellBean.getCapital());
		tv_category.setText("转让方式:" + companySellBean.getCategory());
		tv_industry.setText("行业:" + companySellBean.getIndustry());
		tv_taxation.setText("纳税类型:" + companySellBean.getTaxation());
		tv_intro.setText(companySellBean.getIntro());
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finishA(true);
				break;
	
			default:
				break;
			}
	}
}
