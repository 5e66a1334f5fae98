/*
 * Drives the company sell form under Robolectric, where each commit returns the newest toast. The
 * test therefore walks the form's checks one at a time, filling in whatever field the last message
 * asked for and then committing again. Pickers are real activities: each is built from the intent
 * the form started, given row taps, and its result is handed back to the form. Once every field
 * passes, a logged-out submit shows the server's login tip. A logged-in submit finishes the form
 * and starts the success screen, whose ten text views are checked against the entered values.
 */
package com.ralberex.tree.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The company sell form, its pickers, its checks in order and the success screen. */
public class CompanySellTest extends ShopTestBase {

	/** Taps the form's field, makes the picker it opens tap the named rows, and hands its result back. */
	private static void pick(Activity form, int field, int listId, String... names) throws Exception {
		click(form, field);
		// The intent started by the field's tap names the picker class. Building that class with
		// the same intent lets the picker read every extra the form put in it.
		Intent open = waitForStarted(form);
		Activity picker = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open)
				.setup().get();
		for (String name : names) {
			View[] row = new View[1];
			// Rows may appear only after a load, so each name is polled for. The one-element array
			// carries the found row out of the lambda, which can only capture effectively final
			// variables.
			waitFor(() -> (row[0] = row(picker.findViewById(listId), R.id.tv_name, name)) != null);
			row[0].performClick();
		}
		// The last wanted tap must have finished the picker; until then its result code and intent
		// are not final.
		assertTrue(picker.isFinishing());
		// Delivers the picker's result code and data to the form as the answer to the request made
		// with the intent `open`.
		shadowOf(form).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static String commit(Activity form) {
		// Resetting first means a commit that shows no toast returns null instead of a message
		// left over from an earlier step.
		ShadowToast.reset();
		click(form, R.id.btn_commit);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void sellChecksInOrderThenSubmitShowsSuccess() throws Exception {
		ActivityCompanySell sell = start(ActivityCompanySell.class, new Intent().putExtra("from", "sell"));
		// Polls the private conditions string by reflection until it is non-empty. The rest of the
		// test therefore runs only after the form's start-up load has landed.
		waitFor(() -> !ReflectionHelpers.<String>getField(sell, "conditions").isEmpty());
		assertEquals("请输入名字", commit(sell));
		type(sell, R.id.edt_name, "王五");
		assertEquals("请输入联系电话", commit(sell));
		type(sell, R.id.edt_phone, "13900000009");
		assertEquals("请输入公司名称", commit(sell));
		type(sell, R.id.edt_company_name, "深圳新星科技有限公司");
		assertEquals("请选择地址", commit(sell));
		// The address picker takes three taps, for province, city and district, and the form shows
		// them joined by hyphens.
		pick(sell, R.id.tv_address, R.id.lv_address, "广东省", "深圳市", "南山区");
		assertEquals("广东省-深圳市-南山区", ((TextView) sell.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("请选择成立年份", commit(sell));
		pick(sell, R.id.tv_years, R.id.lv_condition, "1-3年");
		assertEquals("请选择注册资金", commit(sell));
		pick(sell, R.id.tv_capital, R.id.lv_condition, "100万以下");
		assertEquals("请选择转让方式", commit(sell));
		pick(sell, R.id.tv_category, R.id.lv_condition, "股权转让");
		assertEquals("请选择行业", commit(sell));
		pick(sell, R.id.tv_industry, R.id.lv_condition, "科技类");
		assertEquals("请选择纳税类型", commit(sell));
		pick(sell, R.id.tv_rate_paying, R.id.lv_condition, "一般纳税人");
		assertEquals("一般纳税人", ((TextView) sell.findViewById(R.id.tv_rate_paying)).getText().toString());
		assertEquals("请填写公司简介", commit(sell));
		type(sell, R.id.edt_introduce, "主营软件开发");
		// logged out, the server's message shows
		commit(sell);
		// The commit's own toast is not used, because the server's answer comes later and is
		// waited for.
		assertEquals("请先登录", waitForTip());

		// With a login in place, the same filled form goes through.
		loggedIn();
		commit(sell);
		Intent done = waitForStarted(sell);
		assertTrue(sell.isFinishing());
		ActivityCompanySellSuccess success = Robolectric.buildActivity(ActivityCompanySellSuccess.class, done).setup().get();
		// shown[i] pairs with ids[i]. Every value carries its label except the introduction, which
		// is shown bare.
		String[] shown = {"姓名:王五", "电话:13900000009", "公司:深圳新星科技有限公司", "地址:广东省-深圳市-南山区", "年限:1-3年",
				"注册资金:100万以下", "转让方式:股权转让", "行业:科技类", "纳税类型:一般纳税人", "主营软件开发"};
		int[] ids = {R.id.tv_name, R.id.tv_tel, R.id.tv_company, R.id.tv_address, R.id.tv_years, R.id.tv_capital, R.id.tv_category,
				R.id.tv_industry, R.id.tv_taxation, R.id.tv_intro};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], ((TextView) success.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void sellWithoutServerTipsFailures() throws Exception {
		offline(() -> {
			ActivityCompanySell sell = start(ActivityCompanySell.class, new Intent().putExtra("from", "sell"));
			// Without a server, the form's start-up load fails and the tip 获取信息失败 (failed to get
			// information) shows.
			assertEquals("获取信息失败", waitForTip());
		});
	}
}
