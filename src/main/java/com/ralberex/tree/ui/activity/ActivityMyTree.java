/*
 * Web screen built on ActivityWeb that supplies its own layout and hands a tree page path to
 * shopPage.
 */
package com.ralberex.tree.ui.activity;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityWeb;

/**
 * 我的小树：商城的小树网页，登录时带 token
 */
public class ActivityMyTree extends ActivityWeb {

	@Override
	protected int layout() {
		return R.layout.activity_my_tree;
	}

	@Override
	protected String url() {
		return shopPage("m/tree/index");
	}
}
