/*
 * Drives the company valuation form, where each confirm returns the newest toast. The test fills
 * the name, then the year and the profit, in the order the messages ask for them, picking the last
 * two from the dialog each field opens. A valid form starts the result activity, which is built
 * from the started intent and shows the value. An offline confirm shows the failure tip.
 */
package com.ralberex.tree.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Company valuation, its checks in order and the result screen. */
public class CompanyValueTest extends ShopTestBase {

	private static String confirm(ActivityCompanyValue value) {
		// Resetting first means a confirm that shows no toast yields null rather than an earlier
		// message.
		ShadowToast.reset();
		click(value, R.id.btn_confirm);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void choose(ActivityCompanyValue value, int field, int item) {
		click(value, field);
		// Taps the given row of the dialog that the field's click has just opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void valueChecksInOrderThenShowsResult() {
		ActivityCompanyValue value = start(ActivityCompanyValue.class);
		assertEquals("请填写公司名称", confirm(value));
		((EditText) value.findViewById(R.id.edt_name)).setText("北京华信科技有限公司");
		assertEquals("请选择公司成立年限", confirm(value));
		// Item 1 of the year dialog reads 2年 (two years).
		choose(value, R.id.tv_tear, 1);
		assertEquals("2年", ((TextView) value.findViewById(R.id.tv_tear)).getText().toString());
		assertEquals("请选择公司年利润", confirm(value));
		// a loss (profit 0) is a valid choice: 2 years and no profit are valued 40000
		choose(value, R.id.tv_profit, 0);
		assertEquals("亏损", ((TextView) value.findViewById(R.id.tv_profit)).getText().toString());
		// Clicked directly rather than through confirm, because a valid form starts the next
		// screen instead of showing a tip.
		click(value, R.id.btn_confirm);
		Intent next = waitForStarted(value);
		ActivityCompanyValueResult result = Robolectric.buildActivity(ActivityCompanyValueResult.class, next).setup().get();
		assertEquals("￥40000", ((TextView) result.findViewById(R.id.tv_money)).getText().toString());
	}

	@Test
	public void valueWithoutServerTipsFailure() throws Exception {
		ActivityCompanyValue value = start(ActivityCompanyValue.class);
		((EditText) value.findViewById(R.id.edt_name)).setText("公司");
		choose(value, R.id.tv_tear, 0);
		choose(value, R.id.tv_profit, 3);
		// The form is filled before going offline, so only the confirm's request meets the missing
		// server.
		offline(() -> {
			click(value, R.id.btn_confirm);
			assertEquals("估值失败，请稍后再试!", waitForTip());
		});
	}
}
