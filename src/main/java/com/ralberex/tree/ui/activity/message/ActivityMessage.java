/*
 * Shows the shop's message page in the shared web screen, pairing its own layout with the shop's
 * message path.
 */
package com.ralberex.tree.ui.activity.message;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityWeb;

/**
 * 我的消息：商城的消息网页，登录时带 token
 */
public class ActivityMessage extends ActivityWeb {

	@Override
	protected int layout() {
		return R.layout.activity_message_center;
	}

	@Override
	protected String url() {
		return shopPage("m/message/index");
	}
}
