/*
 * Covers the order flow screen by screen: confirm totals the chosen products and makes an order,
 * pay sends the chosen channel and amount to Pingpp and acts on the payment result, my orders
 * pages each status tab, and detail pays, cancels and opens the progress steps. Screens hand
 * results back through startActivityForResult, which the tests replay with receiveResult so that
 * each caller's reaction can be checked. The helpers build the confirm intent from ProductionBean
 * lists, wait until a tab's first row shows an expected order number, and place orders directly
 * through InternetConnectUtils. The last test runs every screen offline and expects each to show
 * its own failure tip and stay open.
 */
package com.ralberex.tree.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.MyApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Confirm, pay, my orders, detail, progress. Seed orders of the user: 20240305000004 waits for
 * payment (创业无忧套餐 1999.00 + 2 x 代理记账 200.00), 20240301000003 is paid (900.00), 20240110000001 finished.
 */
public class OrderTest extends ShopTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Builds the row view straight from the adapter, without attaching it to the list.
	 */
	private static View row(PullToRefreshListView list, int i) {
		return adapter(list).getView(i, null, null);
	}

	private static ProductionBean bean(String id, String type, String price, String quantity) {
		ProductionBean b = new ProductionBean();
		b.setProduction_id(id);
		b.setProduction_type(type);
		b.setPrice(price);
		b.setQuantity(quantity);
		// Only id, type, price and quantity matter to the totals; the name is filled just so rows
		// have text.
		b.setProduction_name("商品" + id);
		return b;
	}

	private static ActivityOrderConfirm confirm(ProductionBean... beans) {
		ArrayList<ProductionBean> list = new ArrayList<>(Arrays.asList(beans));
		// The product list is passed as an ArrayList extra, and the intent also carries a "from"
		// and a "title" extra.
		return start(ActivityOrderConfirm.class, new Intent().putExtra("productionBeans", list).putExtra("from", "shop").putExtra("title", "商品"));
	}

	private static void makeOrder() {
		// Places a one-item service order directly, so that new waiting orders exist without going
		// through the screens.
		request(h -> InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication()).MakeOrder(RuntimeEnvironment.getApplication(), TOKEN,
				"{\"production\":[{\"production_id\":1001,\"production_number\":1,\"production_type\":\"service\"}]}", h));
	}

	/** Waits until the order list's first row is the order (the tab's answer arrived). */
	private static PullToRefreshListView orders(ActivityMyOrder a, String sn) {
		PullToRefreshListView list = a.findViewById(R.id.lv_order);
		// Waiting for the expected order number, not just any rows, keeps an earlier tab's answer
		// from passing the check.
		waitFor(() -> adapter(list).getCount() > 0 && text(row(list, 0), R.id.tv_order_sn).equals("订单号:" + sn));
		return list;
	}

	/** The detail request the order list's row makes (the tab is one of the four tab ids). */
	private static IntentForResult detail(ActivityMyOrder a, int tab, String sn) {
		click(a, tab);
		row(orders(a, sn), 0).findViewById(R.id.btn_detail).performClick();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	@Test
	public void confirmTotalsAndMakesTheOrderForPayment() {
		loggedIn();
		ActivityOrderConfirm a = confirm(bean("1001", "service", "800.00", "2"), bean("2004", "package", "2400.00", "1"));
		// The total is the sum of price times quantity: 800.00 x 2 + 2400.00 x 1 = 4000.00, shown
		// with two decimals.
		assertEquals("￥4000.00", text(a, R.id.tv_all_money));
		// 0.10 x 3 must show as 0.30, so the total is written with exactly two decimals.
		assertEquals("￥0.30", text(confirm(bean("1014", "service", "0.10", "3")), R.id.tv_all_money));
		click(a, R.id.tv_make_order);
		Intent pay = waitForStarted(a);
		assertEquals(ActivityOrderPayType.class.getName(), pay.getComponent().getClassName());
		// The made order's number is passed on, and the pay screen receives the total as a double.
		assertTrue(pay.getStringExtra("order_no").endsWith("000101"));
		assertEquals(4000.0, pay.getDoubleExtra("need_paid", 0), 0);
		assertTrue(a.isFinishing());
		// After handing off to payment, confirm finishes with RESULT_OK for its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		// logged out: the server's message, the screen stays
		MyApplication.token = "";
		ShadowToast.reset();
		ActivityOrderConfirm out = confirm(bean("1001", "service", "800.00", "1"));
		click(out, R.id.tv_make_order);
		assertEquals("请先登录", waitForTip());
		assertFalse(out.isFinishing());
	}

	/** Runs the Ping++ stand-in's screen for the pay request and hands its answer back. */
	private static JSONObject payAndAnswer(ActivityOrderPayType a) throws Exception {
		ShadowToast.reset();
		click(a, R.id.btn_pay);
		IntentForResult[] req = new IntentForResult[1];
		waitFor(() -> (req[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
		assertEquals(Pingpp.REQUEST_CODE_PAYMENT, req[0].requestCode);
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, req[0].intent).setup().get();
		// The result code and intent come from the PaymentActivity that was actually run, so
		// whatever it reports decides the pay screen's reaction.
		shadowOf(a).receiveResult(req[0].intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		return new JSONObject(req[0].intent.getStringExtra("charge"));
	}

	@Test
	public void payChargesTheChosenChannelAndHandlesTheAnswer() throws Exception {
		loggedIn();
		ActivityOrderPayType a = start(ActivityOrderPayType.class, new Intent().putExtra("order_no", "20240305000004")
				.putExtra("need_paid", 2399.0).putExtra("title", "创业无忧套餐"));
		assertEquals("立即支付(2399.0)", text(a, R.id.btn_pay));
		click(a, R.id.ll_wechat);
		assertTrue(((CheckBox) a.findViewById(R.id.cb_wechat)).isChecked());
		assertFalse(((CheckBox) a.findViewById(R.id.cb_alipay)).isChecked());
		JSONObject charge = payAndAnswer(a);
		// The amount is in cents, 2399.0 becoming 239900, and the WeChat box sends the channel
		// "wx".
		assertEquals("wx 239900", charge.getString("channel") + " " + charge.getLong("amount"));
		// With testPaid false the payment comes back unfinished: a tip, and the screen stays open.
		assertEquals("支付未完成", waitForTip());
		assertFalse(a.isFinishing());

		click(a, R.id.ll_alipay);
		assertTrue(((CheckBox) a.findViewById(R.id.cb_alipay)).isChecked());
		// testPaid is a private static field set by reflection; the finally block resets it so
		// later tests see an unfinished payment again.
		Field paid = Pingpp.class.getDeclaredField("testPaid");
		paid.setAccessible(true);
		try {
			paid.setBoolean(null, true);
			assertEquals("alipay", payAndAnswer(a).getString("channel"));
		} finally {
			paid.setBoolean(null, false);
		}
		assertEquals("支付成功", waitForTip());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		// a paid order can't be charged: the server's message
		ActivityOrderPayType done = start(ActivityOrderPayType.class, new Intent().putExtra("order_no", "20240301000003"));
		ShadowToast.reset();
		click(done, R.id.btn_pay);
		assertEquals("订单已付款", waitForTip());
	}

	@Test
	public void myOrdersFirstTabOpensTheDetail() {
		loggedIn();
		ActivityMyOrder a = start(ActivityMyOrder.class);
		View row = row(orders(a, "20240301000003"), 0);
		// The first tab's first row is the paid order, with one item totalling 900.00.
		assertEquals("已付款 共1件商品:合计 900.00", text(row, R.id.tv_order_status) + " " + text(row, R.id.tv_sum_number) + " " + text(row, R.id.tv_money_paid));
		row.findViewById(R.id.btn_detail).performClick();
		IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
		// Detail is started for a result with request code 1, so the list can react when it
		// returns.
		assertEquals(1, detail.requestCode);
		assertEquals(ActivityOrderDetail.class.getName(), detail.intent.getComponent().getClassName());
	}

	@Test
	public void tabsAskTheirTypesShowStatusTextsAndPage() throws Exception {
		loggedIn();
		// The waiting seed order is deleted first; it shows as cancelled in the all-orders tab
		// below.
		request(h -> InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication()).DeleteOrder(TOKEN, "20240305000004", h));
		// Three new orders are placed, so the waiting tab shows exactly these three.
		for (int i = 0; i < 3; i++) {
			makeOrder();
		}
		// The first 8 characters of the newest order number form the prefix that every order made
		// here shares, giving the expected number of the third one.
		String today = new JSONObject(request(h -> InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication()).Order(TOKEN, 1, 2, h)))
				.optJSONArray("data").optJSONObject(0).optString("order_sn").substring(0, 8);
		ActivityMyOrder a = start(ActivityMyOrder.class);
		orders(a, "20240301000003");
		click(a, R.id.tv_pay_order);
		// The newest order, ending 000103, comes first, and the oldest waiting one is row 2.
		PullToRefreshListView list = orders(a, today + "000103");
		assertEquals(3, adapter(list).getCount());
		assertEquals("待付款", text(row(list, 2), R.id.tv_order_status));
		click(a, R.id.tv_complete_order);
		assertEquals("已完成", text(row(orders(a, "20240110000001"), 0), R.id.tv_order_status));

		click(a, R.id.tv_all_order);
		// All orders, 3 new, the cancelled one and the paid one, fill page 1 with 5 rows; page 2
		// adds the finished order as row 5.
		waitFor(() -> adapter(list).getCount() == 5);
		assertEquals("订单号:20240305000004 已取消", text(row(list, 3), R.id.tv_order_sn) + " " + text(row(list, 3), R.id.tv_order_status));
		pullUpOffline(list); // a failed pull leaves page 2 for the next one
		pullUp(list);
		waitFor(() -> adapter(list).getCount() == 6);
		assertEquals("订单号:20240110000001", text(row(list, 5), R.id.tv_order_sn));
		ShadowToast.reset();
		pullUp(list);
		// Once the last page is loaded, a further pull only shows the no-more tip.
		assertEquals("无更多数据", waitForTip());
		// another tab starts again at its page 1
		click(a, R.id.tv_doing_order);
		// The in-progress tab holds only the paid order, so a count of 1 shows it reloaded from
		// page 1 rather than appending to the old list.
		waitFor(() -> adapter(list).getCount() == 1);
	}

	@Test
	public void detailPaysPassesThePaidResultOnAndCancels() {
		loggedIn();
		ActivityMyOrder list = start(ActivityMyOrder.class);
		IntentForResult fromList = detail(list, R.id.tv_pay_order, "20240305000004");
		ActivityOrderDetail a = start(ActivityOrderDetail.class, fromList.intent);
		// An unpaid order shows the amount still due, and its progress button is hidden.
		assertEquals("需付款: ￥2399.00", text(a, R.id.tv_pay_status) + " " + text(a, R.id.tv_pay_money));
		assertEquals(View.GONE, a.findViewById(R.id.tv_progress).getVisibility());
		click(a, R.id.tv_pay);
		IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, pay.requestCode);
		assertEquals("20240305000004 创业无忧套餐 2399.0", pay.intent.getStringExtra("order_no") + " " + pay.intent.getStringExtra("title") + " "
				+ pay.intent.getDoubleExtra("need_paid", 0));
		// A RESULT_OK from the pay screen makes detail finish with RESULT_OK as well.
		shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		ActivityOrderDetail cancel = start(ActivityOrderDetail.class, fromList.intent);
		click(cancel, R.id.tv_cancel);
		// A successful cancel finishes detail with RESULT_OK, which the list below replays.
		assertEquals("已成功取消订单", waitForTip());
		assertTrue(cancel.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
		// the list reloads its tab: nothing waits for payment now
		shadowOf(list).receiveResult(fromList.intent, Activity.RESULT_OK, null);
		// The waiting tab reloads and is now empty, since its one order was cancelled.
		waitFor(() -> adapter(list.findViewById(R.id.lv_order)).getCount() == 0);

		ShadowToast.reset();
		ActivityOrderDetail again = start(ActivityOrderDetail.class, fromList.intent);
		click(again, R.id.tv_cancel);
		// Cancelling the same order again is refused by the server; the screen stays open.
		assertEquals("订单已取消", waitForTip());
		assertFalse(again.isFinishing());
	}

	@Test
	public void paidOrderDetailShowsItsProgressSteps() {
		loggedIn();
		ActivityOrderDetail a = start(ActivityOrderDetail.class, detail(start(ActivityMyOrder.class), R.id.tv_doing_order, "20240301000003").intent);
		// A paid order shows the amount actually paid, and its pay button is hidden.
		assertEquals("实际付款:", text(a, R.id.tv_pay_status));
		assertEquals(View.GONE, a.findViewById(R.id.tv_pay).getVisibility());
		click(a, R.id.tv_progress);
		Intent next = shadowOf(a).getNextStartedActivity();
		// The progress button passes the order's progress id, here 3, which lists three steps.
		assertEquals(3, next.getIntExtra("progress_id", 0));
		ActivityOrderProgress p = start(ActivityOrderProgress.class, next);
		ListView steps = p.findViewById(R.id.lv_progress);
		waitFor(() -> steps.getAdapter().getCount() == 3);
		View step = steps.getAdapter().getView(2, null, null);
		assertEquals("资料审核中 2024-03-02 09:00:00", text(step, R.id.tv_content) + " " + text(step, R.id.tv_time));

		// another user's order
		ShadowToast.reset();
		// Progress id 2 belongs to another user, so the server answers with its not-found message.
		start(ActivityOrderProgress.class, new Intent().putExtra("progress_id", 2));
		assertEquals("订单不存在", waitForTip());
	}

	/**
	 * Clears toasts, runs the action and asserts that the first tip to appear is exactly this one.
	 */
	private static void assertTip(String tip, Runnable action) {
		ShadowToast.reset();
		action.run();
		assertEquals(tip, waitForTip());
	}

	@Test
	public void failuresWithoutBodyShowEachScreensTip() throws Exception {
		loggedIn();
		ActivityOrderDetail detail = start(ActivityOrderDetail.class, detail(start(ActivityMyOrder.class), R.id.tv_pay_order, "20240305000004").intent);
		ActivityOrderConfirm confirm = confirm(bean("1001", "service", "800.00", "1"));
		ActivityOrderPayType pay = start(ActivityOrderPayType.class, new Intent().putExtra("order_no", "20240305000004"));
		// Inside offline every request fails without a body, so each screen must fall back to its
		// own fixed tip.
		offline(() -> {
			assertTip("获取订单失败", () -> start(ActivityMyOrder.class));
			assertTip("确认订单失败", () -> click(confirm, R.id.tv_make_order));
			assertTip("调取支付失败", () -> click(pay, R.id.btn_pay));
			assertTip("取消订单失败", () -> click(detail, R.id.tv_cancel));
			assertTip("获取订单进度失败", () -> start(ActivityOrderProgress.class, new Intent().putExtra("progress_id", 3)));
		});
		// None of the screens that failed may have finished.
		assertFalse(detail.isFinishing() || confirm.isFinishing() || pay.isFinishing());
	}
}
