/*
 * Checks the home tab of the launch screen. When logged in, the top web view's URL carries the
 * token, and the package list has three rows. Shortcuts start the shopping detail with type home
 * and fixed category ids, three entries start their own screens, and a top-page link opens the
 * company detail page. Logged out, the URLs lack the token, and a pull-up past the last package
 * page shows 无更多套餐 (no more packages). Detaching and reattaching the fragment builds a new view.
 * assertDetail is shared with FragmentDiscoverTest.
 */
package com.ralberex.tree.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.activity.ActivityCompanyDeatil;
import com.ralberex.tree.ui.activity.ActivityLaunch;
import com.ralberex.tree.ui.activity.store.ActivityCompanyTransaction;
import com.ralberex.tree.ui.activity.store.ActivityCompanyValue;
import com.ralberex.tree.ui.activity.store.ActivityMore;
import com.ralberex.tree.ui.activity.store.ActivityShoppingDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FragmentHomeTest extends ShopTestBase {

	@Test
	public void homeTabShortcutsPackagesAndLinks() {
		loggedIn();
		ActivityLaunch launch = start(ActivityLaunch.class);
		View home = fragment(launch, FragmentHome.class).getView();
		WebView top = home.findViewById(R.id.wv_top);
		// When logged in, the token is appended as a query parameter.
		assertEquals("http://shop.example/m/home/index?token=" + TOKEN, shadowOf(top).getLastLoadedUrl());

		ListView list = home.findViewById(R.id.lv_package);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// The test waits for any rows, then expects exactly three packages.
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is built fresh through the adapter with the list as parent, and its click opens
		// package 22.
		list.getAdapter().getView(1, null, list).performClick();
		assertDetail(waitForStarted(launch), "package", 22);

		int[] shortcuts = { R.id.tv_company_register, R.id.tv_taxation_service, R.id.tv_employee_service,
				R.id.tv_it_service, R.id.tv_trademark_patent };
		// ids[i] pairs with shortcuts[i]: register 10, taxation 3, employee 6, IT 8, trademark 9.
		int[] ids = { 10, 3, 6, 8, 9 };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(shortcuts[i]).performClick();
			assertDetail(waitForStarted(launch), "home", ids[i]);
		}
		int[] entries = { R.id.tv_company_buy, R.id.tv_company_value, R.id.tv_more };
		Class<?>[] screens = { ActivityCompanyTransaction.class, ActivityCompanyValue.class, ActivityMore.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), waitForStarted(launch).getComponent().getClassName());
		}

		String link = "http://shop.example/m/home/news?id=4";
		// A top-page link is intercepted and opens the company detail screen with the URL.
		assertTrue(shadowOf(top).getWebViewClient().shouldOverrideUrlLoading(top, link));
		Intent next = waitForStarted(launch);
		assertEquals(ActivityCompanyDeatil.class.getName(), next.getComponent().getClassName());
		assertEquals(link, next.getStringExtra("url"));
	}

	@Test
	public void loggedOutTopPageAndPullUpOnTheLastPage() {
		ActivityLaunch launch = start(ActivityLaunch.class);
		View home = fragment(launch, FragmentHome.class).getView();
		assertEquals("http://shop.example/m/home/index",
				shadowOf((WebView) home.findViewById(R.id.wv_top)).getLastLoadedUrl());
		assertEquals("http://shop.example/m/timeline/index",
				shadowOf((WebView) home.findViewById(R.id.wv_bottom)).getLastLoadedUrl());

		ListView list = home.findViewById(R.id.lv_package);
		waitFor(() -> list.getAdapter().getCount() > 0);
		ShadowToast.reset();
		pullUp((PullToRefreshScrollView) home.findViewById(R.id.sv1));
		// Every package is already loaded, so the pull finds no next page and the count stays at
		// three.
		assertEquals("无更多套餐", waitForTip());
		assertEquals(3, list.getAdapter().getCount());

		// the view made again (detached and attached) keeps the banner timer that already runs
		FragmentHome tab = fragment(launch, FragmentHome.class);
		// commitNow runs each transaction at once, so the new view exists by the time it is
		// compared.
		launch.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		launch.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		assertTrue(tab.getView() != home);
	}

	static void assertDetail(Intent intent, String type, int id) {
		assertEquals(ActivityShoppingDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getStringExtra("type"));
		// With a default of -1, a missing id extra fails the check.
		assertEquals(id, intent.getIntExtra("id", -1));
	}
}
