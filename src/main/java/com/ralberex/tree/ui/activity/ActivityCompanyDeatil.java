/*
 * Shows the page named by the intent's "url" extra in the activity_company_detail layout, with
 * loading and back handled by ActivityWeb.
 */
package com.ralberex.tree.ui.activity;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityWeb;

/**
 * 首页网页中打开的链接：显示 "url"
 */
public class ActivityCompanyDeatil extends ActivityWeb {

	@Override
	protected int layout() {
		return R.layout.activity_company_detail;
	}
}
