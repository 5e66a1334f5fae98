/*
 * Robolectric tests for buying companies: the entry screen that opens the buy list or the sell
 * form, the buy list's paging and header pop-up filters, the advanced filter screen, and the
 * detail screen with its buy confirmation. openList waits for both the rows and the filter
 * options, and popup taps one option in a header's pop-up and checks how many rows the reload
 * returns. Filters add up, so each popup call narrows or widens the result of the calls before it.
 * option finds an option by nesting two row lookups: first the group's row in the filter list,
 * then the option in that row's grid.
 */
package com.ralberex.tree.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.bean.CompanyBuyBean;
import com.ralberex.tree.ui.activity.ActivityConsultation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Company transaction entry, buy list with its filters, advanced filter, buy detail. */
public class CompanyBuyTest extends ShopTestBase {

	private static String text(View view, int id) {
		// String.valueOf turns the view's CharSequence into a String for comparison.
		return String.valueOf(((TextView) view.findViewById(id)).getText());
	}

	private static ActivityCompanyBuy openList() {
		ActivityCompanyBuy buy = start(ActivityCompanyBuy.class);
		// Waiting for the private conditions field, which is read by name through reflection,
		// makes sure the pop-ups have options before a test opens them.
		waitFor(() -> adapter(buy.findViewById(R.id.lv_company)).getCount() > 0
				&& !ReflectionHelpers.<String>getField(buy, "conditions").isEmpty());
		return buy;
	}

	/** Opens the header's pop-up list, taps the option and waits until the reloaded list shows count rows. */
	private static void popup(ActivityCompanyBuy buy, int header, String option, int count) {
		click(buy, header);
		// The pop-up that the header click just opened is the latest one the application recorded.
		View list = shadowOf(buy.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select);
		row(list, R.id.tv_name, option).performClick();
		// Waiting for the loading dialog to close means the filtered reload has finished before
		// the rows are counted.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(count, adapter(buy.findViewById(R.id.lv_company)).getCount());
	}

	@Test
	public void transactionOpensBuyListOrSellForm() {
		ActivityCompanyTransaction t = start(ActivityCompanyTransaction.class);
		click(t, R.id.iv_company_buy);
		assertEquals(ActivityCompanyBuy.class.getName(), waitForStarted(t).getComponent().getClassName());
		click(t, R.id.iv_company_sell);
		Intent sell = waitForStarted(t);
		assertEquals(ActivityCompanySell.class.getName(), sell.getComponent().getClassName());
		// The sell form is told where it was opened from through the from extra.
		assertEquals("sell", sell.getStringExtra("from"));
	}

	@Test
	public void buyListPagesFiltersAndOpensDetail() throws Exception {
		ActivityCompanyBuy buy = openList();
		PullToRefreshListView lv = buy.findViewById(R.id.lv_company);
		assertEquals(5, adapter(lv).getCount());
		View first = row(lv, R.id.tv_title, "北京华信科技有限公司");
		assertEquals("8.5万", text(first, R.id.tv_money));
		// The address joins province and city with a hyphen.
		assertEquals("北京市-北京市", text(first, R.id.tv_address));
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_jingping).getVisibility());
		// The offline pull fails without moving on a page, so the next pull loads the last two
		// rows.
		pullUpOffline(lv); // a failed pull leaves page 2 for the next one
		pullUp(lv);
		waitFor(() -> adapter(lv).getCount() == 7);
		// a listing with no city shows the province alone
		assertEquals("上海市", text(row(lv, R.id.tv_title, "上海沪通商贸有限公司"), R.id.tv_address));
		ShadowToast.reset();
		pullUp(lv);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(7, adapter(lv).getCount());

		popup(buy, R.id.tv_years, "1-3年", 2);
		assertEquals("1-3年", text(buy.getWindow().getDecorView(), R.id.tv_years));
		popup(buy, R.id.tv_capital, "100-500万", 1);
		ShadowToast.reset();
		// No listing matches the 20万以上 filter, so the list is empty and the no-result tip shows.
		popup(buy, R.id.tv_price_range, "20万以上", 0);
		assertEquals("暂无相关公司买卖", ShadowToast.getTextOfLatestToast());
		// Choosing 全部 clears only the price filter: the header returns to its label and the other
		// filters still leave one row.
		popup(buy, R.id.tv_price_range, "全部", 1);
		assertEquals("价格区间", text(buy.getWindow().getDecorView(), R.id.tv_price_range));

		row(lv, R.id.tv_title, "杭州云端网络科技有限公司").performClick();
		Intent detail = waitForStarted(buy);
		assertEquals(ActivityCompanyBuyDetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the whole listing as a serialized bean.
		assertEquals(5, ((CompanyBuyBean) detail.getSerializableExtra("companyBuyBean")).getId());
	}

	@Test
	public void advancedFilterTogglesResetsAndReturnsChoice() {
		ActivityCompanyBuy buy = openList();
		popup(buy, R.id.tv_years, "1-3年", 2);
		click(buy, R.id.iv_condition);
		Intent open = waitForStarted(buy);
		// The filter screen is built with the list's own intent, so it starts from the list's
		// current choices.
		ActivityCompanyBuyCondition cond = Robolectric.buildActivity(ActivityCompanyBuyCondition.class, open).setup().get();
		View groups = cond.findViewById(R.id.lv_condition);
		String[] names = {"转让方式", "成立年份", "注册资金", "公司行业", "纳税类型", "价格区间"};
		for (String name : names) {
			assertTrue(name, row(groups, R.id.tv_name, name) != null);
		}
		assertEquals(6, adapter(groups).getCount());
		// the caller's year shows chosen; a tap on it clears it, a tap elsewhere chooses, reset restores
		assertEquals(View.VISIBLE, option(groups, "成立年份", "1-3年").findViewById(R.id.iv_select).getVisibility());
		option(groups, "成立年份", "1-3年").performClick();
		option(groups, "转让方式", "股权转让").performClick();
		assertEquals(View.GONE, option(groups, "成立年份", "1-3年").findViewById(R.id.iv_select).getVisibility());
		assertEquals(View.VISIBLE, option(groups, "转让方式", "股权转让").findViewById(R.id.iv_select).getVisibility());
		click(cond, R.id.tv_reset);
		assertEquals(View.VISIBLE, option(groups, "成立年份", "1-3年").findViewById(R.id.iv_select).getVisibility());
		assertEquals(View.GONE, option(groups, "转让方式", "股权转让").findViewById(R.id.iv_select).getVisibility());

		// Tapping the selected year clears it again before the search, so no year is chosen.
		option(groups, "成立年份", "1-3年").performClick();
		option(groups, "转让方式", "整体转让").performClick();
		option(groups, "公司行业", "科技类").performClick();
		option(groups, "价格区间", "5-10万").performClick();
		click(cond, R.id.tv_search);
		assertTrue(cond.isFinishing());
		Intent result = shadowOf(cond).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(cond).getResultCode());
		// A cleared year comes back as 0, with the group's name as its text.
		assertEquals(0, result.getIntExtra("year", -1));
		assertEquals("成立年份", result.getStringExtra("yearText"));

		// The list applies the returned choices, reloads to the one matching company and updates
		// the header labels.
		shadowOf(buy).receiveResult(open, Activity.RESULT_OK, result);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		View lv = buy.findViewById(R.id.lv_company);
		assertEquals(1, adapter(lv).getCount());
		assertTrue(row(lv, R.id.tv_title, "北京华信科技有限公司") != null);
		assertEquals("成立年份", text(buy.getWindow().getDecorView(), R.id.tv_years));
		assertEquals("5-10万", text(buy.getWindow().getDecorView(), R.id.tv_price_range));
	}

	/** The option view of a group's grid on the filter screen. */
	private static View option(View groups, String group, String title) {
		return row(row(groups, R.id.tv_name, group).findViewById(R.id.gv_condition), R.id.tv_name, title);
	}

	@Test
	public void detailBuyConfirmAppliesOnceAndConsults() throws Exception {
		loggedIn();
		// The listing has a null city, so the address shows the province alone.
		String listed = "{\"id\":7,\"company\":\"上海沪通商贸有限公司\",\"money\":\"6万\",\"industry\":\"贸易类\",\"province\":\"上海市\",\"city\":null}";
		// The same listing is opened twice: the first buy succeeds and closes the detail, and the
		// second is refused as already applied, so that screen stays open and the consult button
		// opens the consultation screen.
		for (String expected : new String[] {"提交购买成功，请耐心等待客服联系", "您已提交过该公司的购买申请"}) {
			CompanyBuyBean bean = new CompanyBuyBean();
			bean.parseJSON(new JSONObject(listed));
			ActivityCompanyBuyDetail detail = start(ActivityCompanyBuyDetail.class, new Intent().putExtra("companyBuyBean", bean));
			TextView intro = detail.findViewById(R.id.tv_intro);
			waitFor(() -> intro.getText().length() > 0);
			assertEquals("一般纳税人申请中。", intro.getText().toString());
			assertEquals("上海市", text(detail.getWindow().getDecorView(), R.id.tv_address));
			click(detail, R.id.tv_buy);
			ShadowToast.reset();
			// Buying asks for confirmation first, and the request is sent only after OK in that
			// dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info_OK).performClick();
			assertEquals(expected, waitForTip());
			assertEquals(expected.startsWith("提交购买成功"), detail.isFinishing());
			if (!detail.isFinishing()) {
				click(detail, R.id.tv_consultation);
				assertEquals(ActivityConsultation.class.getName(), waitForStarted(detail).getComponent().getClassName());
			}
		}
	}

	@Test
	public void withoutServerListAndDetailTipFailures() throws Exception {
		CompanyBuyBean bean = new CompanyBuyBean();
		bean.parseJSON(new JSONObject("{\"id\":1,\"company\":\"北京华信科技有限公司\",\"province\":\"北京市\",\"city\":\"北京市\"}"));
		// Offline, the list, the detail load and the buy request each show a failure tip.
		offline(() -> {
			start(ActivityCompanyBuy.class);
			assertEquals("获取信息失败", waitForTip());
			ShadowToast.reset();
			ActivityCompanyBuyDetail detail = start(ActivityCompanyBuyDetail.class, new Intent().putExtra("companyBuyBean", bean));
			assertEquals("获取信息失败", waitForTip());
			ShadowToast.reset();
			click(detail, R.id.tv_buy);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info_OK).performClick();
			assertEquals("提交购买失败", waitForTip());
		});
	}
}
