/*
 * Seeds six buy applications and one sell application through the HTTP client, then opens the
 * logged-in business list. With the rows already there, that makes seven buy rows and two sell
 * rows. The buy tab pages five rows at a time, a failed pull-up keeps its page for the retry, and
 * a pull past the end tips 无更多数据 (no more data). The sell tab reloads from page one, and a row's
 * contact button opens the consultation screen. Logged out or offline, the screen shows a tip
 * instead.
 */
package com.ralberex.tree.ui.activity.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.activity.ActivityConsultation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My company business, buy and sell tabs, pages, status texts, contact. */
public class MyCompanyBusinessTest extends ShopTestBase {

	private static String text(View row, int id) {
		return String.valueOf(((TextView) row.findViewById(id)).getText());
	}

	@Test
	public void tabsPageWithStatusTextsAndContact() throws Exception {
		loggedIn();
		Context c = RuntimeEnvironment.getApplication();
		for (int id : new int[] {1, 2, 4, 5, 6, 7}) {
			// Each request adds one buy application for company id 1, 2, 4, 5, 6 or 7.
			request(h -> InternetConnectUtils.getInstance(c).ApplyCompanyBuy(TOKEN, id + "", h));
		}
		request(h -> InternetConnectUtils.getInstance(c).ApplyCompanySell(TOKEN, "深圳新星科技有限公司", "王五", "13900000009", "主营软件开发",
				"44", "4403", "2", "1", "2", "1", "2", h));
		ActivityMyCompanyBusiness business = start(ActivityMyCompanyBusiness.class);
		PullToRefreshListView lv = business.findViewById(R.id.lv_business);
		// Five is one full page, so the remaining buy rows arrive only by paging.
		waitFor(() -> adapter(lv).getCount() == 5);
		View newest = row(lv, R.id.tv_name, "公司买卖-上海沪通商贸有限公司");
		assertEquals("已提交", text(newest, R.id.tv_status));
		assertEquals("整体转让", text(newest, R.id.tv_category));
		pullUpOffline(lv); // a failed pull leaves page 2 for the next one
		pullUp(lv);
		waitFor(() -> adapter(lv).getCount() == 7);
		// The second page holds a row whose status reads 交易成功 (deal done).
		assertEquals("交易成功", text(row(lv, R.id.tv_name, "公司买卖-深圳前海投资管理有限公司"), R.id.tv_status));
		ShadowToast.reset();
		pullUp(lv);
		// A pull after the last page loads nothing and shows the tip.
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());

		// the sell tab replaces the list, from page 1
		click(business, R.id.tv_sell);
		waitFor(() -> adapter(lv).getCount() == 2);
		View submitted = row(lv, R.id.tv_name, "公司买卖-深圳新星科技有限公司");
		assertEquals("已提交", text(submitted, R.id.tv_status));
		// A submitted sell row shows the name and phone three spaces apart and hides the picture.
		// The audited row below hides the phone line.
		assertEquals("王五   13900000009", text(submitted, R.id.tv_user_tel));
		assertEquals(View.VISIBLE, submitted.findViewById(R.id.tv_user_tel).getVisibility());
		assertEquals(View.GONE, submitted.findViewById(R.id.iv_pic).getVisibility());
		View checked = row(lv, R.id.tv_name, "公司买卖-北京旧时光餐饮管理有限公司");
		assertEquals("已审核", text(checked, R.id.tv_status));
		assertEquals(View.GONE, checked.findViewById(R.id.tv_user_tel).getVisibility());
		click(business, R.id.tv_buy);
		// Switching back reloads the buy list to its first page of five.
		waitFor(() -> adapter(lv).getCount() == 5);

		row(lv, R.id.tv_name, "公司买卖-上海沪通商贸有限公司").findViewById(R.id.tv_contact).performClick();
		assertEquals(ActivityConsultation.class.getName(), waitForStarted(business).getComponent().getClassName());
	}

	@Test
	public void loggedOutOrOfflineTipsFailure() throws Exception {
		start(ActivityMyCompanyBusiness.class);
		// Without loggedIn, the server refuses and 请先登录 (please log in first) shows.
		assertEquals("请先登录", waitForTip());
		ShadowToast.reset();
		offline(() -> {
			start(ActivityMyCompanyBusiness.class);
			assertEquals("获取信息失败", waitForTip());
		});
	}
}
