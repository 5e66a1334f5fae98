/*
 * Web screen built on ActivityWeb that only swaps in its own layout, keeping ActivityWeb's url().
 */
package com.ralberex.tree.ui.activity;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityWeb;

/**
 * 发现页面中打开的链接：显示 "url"
 */
public class ActivityDiscover extends ActivityWeb {

	@Override
	protected int layout() {
		return R.layout.fragment_discover;
	}
}
