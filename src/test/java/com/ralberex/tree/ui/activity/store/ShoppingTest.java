/*
 * Exercises the shopping detail screen, its deal records and the web product page. The detail
 * screen's right drawer holds a service grid and an area grid. The helpers open the drawer, tap
 * cells by name and wait for the grid's data to change, after which the title, price and address
 * update. Buy and add-to-cart need a complete choice and a price that isn't negotiated, and buy
 * starts the order-confirm screen with one ProductionBean. The web page instead learns the product
 * from its JavaScript calls through local_obj after each tap.
 */
package com.ralberex.tree.ui.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.bean.ProductionBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.activity.order.ActivityOrderConfirm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Service / package detail with its drawer, deal records, the product web page. */
public class ShoppingTest extends ShopTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The grid cell's name (tv_name of item_select_condition_detail). */
	private static String name(View grid, int i) {
		return ((TextView) cell(grid, i).findViewById(R.id.tv_name)).getText().toString();
	}

	/**
	 * Builds a fresh cell through the adapter. A click on it reaches whatever listener the adapter
	 * attached to that cell.
	 */
	private static View cell(View grid, int i) {
		return adapter(grid).getView(i, null, null);
	}

	private static ActivityShoppingDetail detail(String type, int id, String title) {
		// Returns only once the title equals the expected one, so later reads see the loaded
		// detail.
		ActivityShoppingDetail a = start(ActivityShoppingDetail.class, new Intent().putExtra("type", type).putExtra("id", id));
		waitFor(() -> text(a, R.id.tv_title).equals(title));
		return a;
	}

	/** Taps the drawer entry, then lets the drawer settle open (its animation needs draws). */
	private static View drawer(Activity a, int entry, int grid) {
		click(a, entry);
		((DrawerLayout) a.findViewById(R.id.my_drawerLayout)).openDrawer(a.findViewById(R.id.right), false);
		// The grid is looked up after the drawer opens and is reused across levels.
		return a.findViewById(grid);
	}

	/** Picks the named areas level by level, waiting for each next level's list. */
	public static void pickArea(Activity a, String... names) {
		View grid = drawer(a, R.id.ll_address, R.id.gv_address);
		for (String n : names) {
			// Keeps the first item by reference. A new level brings new item objects, so the
			// identity check below notices the change even when the names repeat.
			Object shown = adapter(grid).getItem(0);
			int i = 0;
			// There is no bound check, so each name must be present in the current level.
			while (!name(grid, i).equals(n)) {
				i++;
			}
			cell(grid, i).performClick();
			// the next level may repeat the name (北京市-北京市): wait for the new list
			waitFor(() -> adapter(grid).getItem(0) != shown);
		}
	}

	@Test
	public void homeServiceSecondLevelAreaThenBuyCartAndRecords() {
		loggedIn();
		// Detail 10 shows 800.00 before any area is picked.
		ActivityShoppingDetail a = detail("home", 10, "内资有限公司注册");
		assertEquals("800.00", text(a, R.id.tv_money));
		View services = drawer(a, R.id.ll_category, R.id.gv_service);
		cell(services, 1).performClick();
		// Tapping the second service cell loads its sub-services, the first of which is 个体工商户注册.
		waitFor(() -> name(services, 0).equals("个体工商户注册"));
		// The back arrow and the closed drawer return the service grid to its first level, where
		// cell 1 is 个体户注册.
		click(a, R.id.iv_right_back);
		((DrawerLayout) a.findViewById(R.id.my_drawerLayout)).closeDrawer(a.findViewById(R.id.right), false);
		// opening again starts at the first level
		drawer(a, R.id.ll_category, R.id.gv_service);
		assertEquals("个体户注册", name(services, 1));
		cell(services, 0).performClick();
		waitFor(() -> name(services, 1).equals("外资有限公司注册"));
		cell(services, 1).performClick();
		// Cell 0 opens its sub-list, and that list's cell 1 picks 外资有限公司注册, which reloads the
		// detail title.
		waitFor(() -> text(a, R.id.tv_title).equals("外资有限公司注册"));

		// Shanghai repeats as province and city, and pickArea's identity wait handles the repeat.
		pickArea(a, "上海市", "上海市", "黄浦区");
		// Picking the area reprices the service to 3500.00.
		assertEquals("3500.00", text(a, R.id.tv_money));
		assertEquals("上海市-上海市-黄浦区", text(a, R.id.tv_address));

		click(a, R.id.tv_buy);
		// Buy starts the confirm screen during the click, so no wait is needed.
		Intent confirm = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityOrderConfirm.class.getName(), confirm.getComponent().getClassName());
		ProductionBean bean = ((List<ProductionBean>) confirm.getSerializableExtra("productionBeans")).get(0);
		// The order carries one bean: production 1006, type service, price 3500.00, quantity 1.
		assertEquals("1006 service 3500.00 1", bean.getProduction_id() + " " + bean.getProduction_type() + " " + bean.getPrice() + " " + bean.getQuantity());
		assertEquals("外资有限公司注册", confirm.getStringExtra("title"));

		click(a, R.id.tv_add_cart);
		assertEquals("加入购物车成功!", waitForTip());

		click(a, R.id.ll_order);
		Intent records = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityShoppingDealRecord.class.getName(), records.getComponent().getClassName());
		// The record screen receives id 112 and type service as strings, not the detail's id 10.
		assertEquals("112 service", records.getStringExtra("id") + " " + records.getStringExtra("type"));
	}

	@Test
	public void packageAndMoreTypesPickTheirOwnWay() {
		ActivityShoppingDetail a = detail("package", 21, "创业无忧套餐");
		View packages = drawer(a, R.id.ll_category, R.id.gv_service);
		// Package 21's drawer lists packages, and cell 1 is 财税全年套餐.
		assertEquals("财税全年套餐", name(packages, 1));
		cell(packages, 1).performClick();
		waitFor(() -> text(a, R.id.tv_title).equals("财税全年套餐"));
		pickArea(a, "北京市", "北京市");
		// Beijing needs only two levels. The address is polled because it is set after the last
		// level's load.
		waitFor(() -> text(a, R.id.tv_address).equals("北京市-北京市"));
		click(a, R.id.tv_buy);
		ProductionBean bean = ((List<ProductionBean>) shadowOf(a).getNextStartedActivity().getSerializableExtra("productionBeans")).get(0);
		// The chosen package buys production 2004 as type package at 2400.00.
		assertEquals("2004 package 2400.00", bean.getProduction_id() + " " + bean.getProduction_type() + " " + bean.getPrice());
		click(a, R.id.ll_order);
		Intent records = shadowOf(a).getNextStartedActivity();
		// The package's records get id 22, not the 21 the screen was started with.
		assertEquals("22 package", records.getStringExtra("id") + " " + records.getStringExtra("type"));

		// "more" filters by area only: ServiceDetail, no service grid
		ActivityShoppingDetail more = detail("more", 131, "代理记账");
		assertEquals(View.GONE, more.findViewById(R.id.gv_service).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.iv_service_arrow).getVisibility());
		pickArea(more, "浙江省", "杭州市", "西湖区");
		// The more-type price appears only after the three-level area is picked.
		waitFor(() -> text(more, R.id.tv_money).equals("180.00"));
		assertEquals("浙江省-杭州市-西湖区", text(more, R.id.tv_address));
	}

	@Test
	public void buyAndCartRefusedWithoutAreaOrForNegotiatedPrice() {
		loggedIn();
		// Service 8 is sold at a negotiated price (面议).
		ActivityShoppingDetail a = detail("home", 8, "软件定制开发");
		// Before an area is chosen, both buttons refuse with 请先选择完整信息 (choose the full details
		// first).
		for (int button : new int[]{R.id.tv_buy, R.id.tv_add_cart}) {
			ShadowToast.reset();
			click(a, button);
			assertEquals("请先选择完整信息", ShadowToast.getTextOfLatestToast());
		}
		pickArea(a, "北京市", "北京市");
		waitFor(() -> text(a, R.id.tv_address).equals("北京市-北京市"));
		// Once the area is set, both buttons refuse because the price is negotiated, and neither
		// starts an activity.
		for (int button : new int[]{R.id.tv_buy, R.id.tv_add_cart}) {
			ShadowToast.reset();
			click(a, button);
			assertEquals("该商品为面议商品，无法加入购物车", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(a).getNextStartedActivity());

		// an unknown service shows the server's message
		ShadowToast.reset();
		start(ActivityShoppingDetail.class, new Intent().putExtra("type", "home").putExtra("id", 99));
		assertEquals("服务分类不存在", waitForTip());
	}

	@Test
	public void dealRecordsPageUntilTheLast() throws Exception {
		// five more orders of 代理记账 (row 1011) beside the seed's one: pages of 5 and 1
		for (int i = 0; i < 5; i++) {
			// Each request places one order for production 1011, quantity 1, through MakeOrder.
			request(h -> InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication()).MakeOrder(RuntimeEnvironment.getApplication(), TOKEN,
					"{\"production\":[{\"production_id\":1011,\"production_number\":1,\"production_type\":\"service\"}]}", h));
		}
		ActivityShoppingDealRecord a = start(ActivityShoppingDealRecord.class, new Intent().putExtra("id", "131").putExtra("type", "service"));
		PullToRefreshListView list = a.findViewById(R.id.lv_record);
		// With six orders in all, the first page holds five and page two holds one.
		waitFor(() -> adapter(list).getCount() == 5);
		View row = adapter(list).getView(0, null, null);
		// Buyer names come masked as 张**, and the message joins the category and the service.
		assertEquals("张**", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("财税服务-代理记账", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
		pullUpOffline(list); // a failed pull leaves page 2 for the next one
		pullUp(list);
		waitFor(() -> adapter(list).getCount() == 6);
		ShadowToast.reset();
		pullUp(list);
		assertEquals("无更多数据", waitForTip());
		// The final pull adds nothing, so the count stays at six.
		assertEquals(6, adapter(list).getCount());

		ShadowToast.reset();
		start(ActivityShoppingDealRecord.class, new Intent().putExtra("id", "999").putExtra("type", "service"));
		// Service 999 shows the server's 服务不存在 (service does not exist).
		assertEquals("服务不存在", waitForTip());
	}

	/** The page's JavaScript answers the tap's javascript: calls through local_obj (read 1 s after the tap). */
	private static void page(ActivityShopping a, String id, String type, String price, String quantity, String name) {
		// Fetches the bridge object the screen registered under local_obj and calls its methods as
		// the page's JavaScript would.
		ActivityShopping.MyJsInterface js = (ActivityShopping.MyJsInterface) shadowOf((WebView) a.findViewById(R.id.web_view)).getJavascriptInterface("local_obj");
		js.getProductType(type);
		js.getPrice(price);
		js.getQuantity(quantity);
		js.getProductName(name);
		js.getProductId(id);
	}

	@Test
	public void productPageBuysAndAddsToCart() {
		loggedIn();
		ActivityShopping a = start(ActivityShopping.class, new Intent().putExtra("url", "http://shop.example/service/112"));
		click(a, R.id.tv_buy);
		// The tap comes first and the page's answers after it, within the second the screen waits
		// before reading them.
		page(a, "1005", "service", "3000.00", "2", "外资有限公司注册");
		// The screen acts only after it reads the answers, so the started intent is waited for.
		Intent confirm = waitForStarted(a);
		assertEquals(ActivityOrderConfirm.class.getName(), confirm.getComponent().getClassName());
		ProductionBean bean = ((List<ProductionBean>) confirm.getSerializableExtra("productionBeans")).get(0);
		assertEquals("1005 service 3000.00 2", bean.getProduction_id() + " " + bean.getProduction_type() + " " + bean.getPrice() + " " + bean.getQuantity());

		click(a, R.id.tv_add_cart);
		page(a, "1005", "service", "3000.00", "2", "外资有限公司注册");
		assertEquals("加入购物车成功!", waitForTip());

		// a tap whose answers don't come uses nothing from the taps before
		ShadowToast.reset();
		// No page answers follow this tap, so the earlier ones are not reused and the tip asks for
		// a complete choice.
		click(a, R.id.tv_add_cart);
		assertEquals("请先选择完整信息", waitForTip());
	}

	@Test
	public void productPageRefusesIncompleteOrNegotiatedAndShowsServerErrors() {
		ActivityShopping a = start(ActivityShopping.class, new Intent().putExtra("url", "http://shop.example/service/151"));
		click(a, R.id.tv_buy);
		// A tap with no page answers refuses at once.
		assertEquals("请先选择完整信息", waitForTip());
		ShadowToast.reset();
		click(a, R.id.tv_buy);
		// A price of -1.00 makes the product negotiated, and buy and add-to-cart each refuse with
		// their own message.
		page(a, "1031", "service", "-1.00", "1", "软件定制开发");
		assertEquals("该商品为面议商品，请联系客服进行购买", waitForTip());
		ShadowToast.reset();
		click(a, R.id.tv_add_cart);
		page(a, "1031", "service", "-1.00", "1", "软件定制开发");
		assertEquals("该商品为面议商品，无法加入购物车", waitForTip());
		// logged out: the server's message
		ShadowToast.reset();
		click(a, R.id.tv_add_cart);
		page(a, "1005", "service", "3000.00", "1", "外资有限公司注册");
		// A complete, priced add-to-cart while logged out reaches the server, whose message is
		// shown, and nothing is started.
		assertEquals("请先登录", waitForTip());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void failuresWithoutBodyShowEachScreensTip() throws Exception {
		loggedIn();
		// The web page is started while online, before the block below runs without a server.
		ActivityShopping page = start(ActivityShopping.class, new Intent().putExtra("url", "http://shop.example/service/112"));
		offline(() -> {
			ActivityShoppingDetail detail = start(ActivityShoppingDetail.class, new Intent().putExtra("type", "package").putExtra("id", 21));
			assertEquals("获取信息失败!", waitForTip());
			// no detail: buying asks for a choice
			ShadowToast.reset();
			click(detail, R.id.tv_buy);
			assertEquals("请先选择完整信息", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
			start(ActivityShoppingDealRecord.class, new Intent().putExtra("id", "131").putExtra("type", "service"));
			assertEquals("获取信息失败", waitForTip());
			ShadowToast.reset();
			click(page, R.id.tv_add_cart);
			page(page, "1005", "service", "3000.00", "1", "外资有限公司注册");
			// Offline, add-to-cart shows 添加购物车失败 (adding to the cart failed).
			assertEquals("添加购物车失败", waitForTip());
		});
	}
}
