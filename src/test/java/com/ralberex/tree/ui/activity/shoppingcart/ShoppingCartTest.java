/*
 * Robolectric tests for the shopping cart screen: loading rows, adding ticked rows into a total,
 * checking out the ticked rows through the order confirm screen, select-all, edit mode and per-row
 * deletion, paging, and the failure tips. row builds a fresh view from the adapter each time, so a
 * check reads the adapter's current data and not a view that is no longer in date. cart waits for
 * an exact row count, and serverCart reads page 1 of the cart from the server to confirm deletions
 * there.
 */
package com.ralberex.tree.ui.activity.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.order.ActivityOrderConfirm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The cart (seed: 内资有限公司注册 1 x 800.00, 财税全年套餐 2 x 2400.00). */
public class ShoppingCartTest extends ShopTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(PullToRefreshListView list, int i) {
		// No recycled view and no parent are passed, so every call inflates a new view bound to
		// the item at that position.
		return adapter(list).getView(i, null, null);
	}

	private static void tick(PullToRefreshListView list, int i) {
		row(list, i).findViewById(R.id.cb_cart).performClick();
	}

	private static PullToRefreshListView cart(ActivityMyShoppingCart a, int rows) {
		PullToRefreshListView list = a.findViewById(R.id.lv_message);
		// An exact count, not merely a non-zero one, keeps a test from reading a list that is only
		// partly loaded.
		waitFor(() -> adapter(list).getCount() == rows);
		return list;
	}

	private static String serverCart() {
		return request(h -> InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication()).Cart(TOKEN, "1", h));
	}

	@Test
	public void selectedRowsCheckOutAndLeaveTheCartAfterTheOrder() {
		loggedIn();
		ActivityMyShoppingCart a = start(ActivityMyShoppingCart.class);
		PullToRefreshListView list = cart(a, 2);
		View row = row(list, 1);
		assertEquals("财税全年套餐", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("北京市北京市", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
		tick(list, 0);
		assertEquals("￥800.00", text(a, R.id.tv_total_money));
		tick(list, 1);
		// 1 x 800.00 plus 2 x 2400.00 gives 5600.00.
		assertEquals("￥5600.00", text(a, R.id.tv_total_money));

		click(a, R.id.tv_next);
		IntentForResult confirm = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, confirm.requestCode);
		assertEquals(ActivityOrderConfirm.class.getName(), confirm.intent.getComponent().getClassName());
		// The checkout title joins the first ticked item's name with the number of ticked rows.
		assertEquals("内资有限公司注册等2几件商品", confirm.intent.getStringExtra("title"));
		List<ProductionBean> beans = (List<ProductionBean>) confirm.intent.getSerializableExtra("productionBeans");
		ProductionBean bean = beans.get(1);
		assertEquals("2004 package 2400.00 2", bean.getProduction_id() + " " + bean.getProduction_type() + " " + bean.getPrice() + " " + bean.getQuantity());

		// the order was made: the ordered rows leave the cart
		shadowOf(a).receiveResult(confirm.intent, Activity.RESULT_OK, null);
		waitFor(() -> adapter(list).getCount() == 0);
		assertEquals("￥0", text(a, R.id.tv_total_money));
		assertTrue(serverCart().contains("\"carts\":[]"));
	}

	@Test
	public void selectAllCountsEachRowOnceAndEditModeDeletes() {
		loggedIn();
		ActivityMyShoppingCart a = start(ActivityMyShoppingCart.class);
		PullToRefreshListView list = cart(a, 2);
		CheckBox all = a.findViewById(R.id.cb_all);
		tick(list, 0);
		// Row 0 is ticked before select-all, and the total is still 5600.00, so a row ticked twice
		// is counted once.
		click(a, R.id.ll_all_check);
		assertEquals("￥5600.00", text(a, R.id.tv_total_money));
		assertTrue(all.isChecked());
		click(a, R.id.ll_all_check);
		assertEquals("￥0", text(a, R.id.tv_total_money));
		assertFalse(all.isChecked());
		ShadowToast.reset();
		click(a, R.id.tv_next);
		// Next with nothing ticked shows a tip and starts nothing.
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		click(a, R.id.tv_operate);
		// Edit mode relabels the two buttons to cancel and delete and hides the total.
		assertEquals("取消 删除", text(a, R.id.tv_operate) + " " + text(a, R.id.tv_next));
		assertEquals(View.GONE, a.findViewById(R.id.tv_total_money).getVisibility());
		tick(list, 0);
		// In edit mode, Next deletes the ticked row instead of checking out.
		click(a, R.id.tv_next);
		waitFor(() -> adapter(list).getCount() == 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("财税全年套餐", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

		// The row's own delete button removes that row directly, without any ticking.
		row(list, 0).findViewById(R.id.tv_delete).performClick();
		waitFor(() -> adapter(list).getCount() == 0);
		assertTrue(serverCart().contains("\"carts\":[]"));
	}

	@Test
	public void cartPagesUntilTheLastAndShowsFailures() throws Exception {
		loggedIn();
		for (String id : new String[]{"1002", "1003", "1004"}) {
			// Four more services are added, one of them with quantity 3, making six rows, of which
			// the first page shows five.
			request(h -> InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication()).AddCart(TOKEN, id, "", "1", "", "service", h));
		}
		request(h -> InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication()).AddCart(TOKEN, "1014", "", "3", "", "service", h));
		ActivityMyShoppingCart a = start(ActivityMyShoppingCart.class);
		PullToRefreshListView list = cart(a, 5);
		// A failed pull keeps the page number, so the next pull loads the sixth row.
		pullUpOffline(list); // a failed pull leaves page 2 for the next one
		pullUp(list);
		waitFor(() -> adapter(list).getCount() == 6);
		ShadowToast.reset();
		pullUp(list);
		assertEquals("无更多数据", waitForTip());
		assertEquals(6, adapter(list).getCount());

		// a ticked row totals exactly (3 x 150.10); another row's own delete takes that row alone
		row(list, R.id.tv_title, "税务申报").findViewById(R.id.cb_cart).performClick();
		// The expected text shows the 3 x 150.10 total as exactly 450.30, with two decimals.
		assertEquals("￥450.30", text(a, R.id.tv_total_money));
		row(list, R.id.tv_title, "内资有限公司注册").findViewById(R.id.tv_delete).performClick();
		waitFor(() -> adapter(list).getCount() == 5);
		assertNotNull(row(list, R.id.tv_title, "税务申报"));

		ShadowToast.reset();
		offline(() -> {
			start(ActivityMyShoppingCart.class);
			assertEquals("获取购物车信息失败", waitForTip());
		});
		// An empty token stops the load before any request and shows the login tip.
		MyApplication.token = "";
		ShadowToast.reset();
		start(ActivityMyShoppingCart.class);
		assertEquals("请先登录", waitForTip());
	}
}
