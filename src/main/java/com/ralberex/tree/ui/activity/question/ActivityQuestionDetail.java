/*
 * Shows a question's page in the shared web screen, supplying only its own layout.
 */
package com.ralberex.tree.ui.activity.question;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityWeb;

/**
 * 问题详情：显示 "url"
 */
public class ActivityQuestionDetail extends ActivityWeb {

	@Override
	protected int layout() {
		return R.layout.activity_question_detail;
	}
}
