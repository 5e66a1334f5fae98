/*
 * Entry screen that sends the user into either the buy flow or the sell flow of a company
 * transaction, picked with one of two image buttons.
 */
package com.ralberex.tree.ui.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityBase;

public class ActivityCompanyTransaction extends ActivityBase {
	private ImageView iv_company_buy,iv_company_sell;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_transaction);
		initView();
	}
	
	private void initView(){
		iv_company_buy = (ImageView)findViewById(R.id.iv_company_buy);
		iv_company_buy.setOnClickListener(this);
		iv_company_sell = (ImageView)findViewById(R.id.iv_company_sell);
		iv_company_sell.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finishA(true);
				break;
			case R.id.iv_company_buy:
				startA(ActivityCompanyBuy.class, false, true);
				break;
			case R.id.iv_company_sell:
				Bundle extras= new Bundle();
				// The "from" extra tells ActivityCompanySell that it was opened for selling.
				extras.putString("from","sell" );
				// Unlike the buy branch, this call passes an extras bundle along with its boolean
				// options.
				startA(ActivityCompanySell.class , extras,false,true, false);
				break;
	
			default:
				break;
		}
	}
}
