/*
 * Web screen built on ActivityWeb with the integral layout; url() hands the integral page path to
 * shopPage.
 */
package com.ralberex.tree.ui.activity.integral;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityWeb;

/**
 * 我的积分：商城的积分网页，登录时带 token
 */
public class ActivityMyIntegral extends ActivityWeb {

	@Override
	protected int layout() {
		return R.layout.activity_my_integral;
	}

	@Override
	protected String url() {
		return shopPage("m/integral/index");
	}
}
