/*
 * Drives the launch screen: the four footer buttons show exactly one of the four tab fragments,
 * back on the launch screen also finishes a second open screen, a recreated launch screen reuses
 * its restored tabs, and both web detail screens load the "url" extra they are given and close on
 * their back arrow.
 */
package com.ralberex.tree.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.fragment.FragmentConsultation;
import com.ralberex.tree.ui.fragment.FragmentDiscover;
import com.ralberex.tree.ui.fragment.FragmentHome;
import com.ralberex.tree.ui.fragment.FragmentMine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class ActivityLaunchTest extends ShopTestBase {

	@Test
	public void footerSwitchesTabsAndBackClosesEveryScreen() {
		ActivityLaunch launch = start(ActivityLaunch.class);
		Fragment[] tabs = { fragment(launch, FragmentHome.class), fragment(launch, FragmentDiscover.class),
				fragment(launch, FragmentConsultation.class), fragment(launch, FragmentMine.class) };
		int[] buttons = { R.id.main_footbar1, R.id.main_footbar2, R.id.main_footbar3, R.id.main_footbar4 };
		// A value of -1 means no click, so the initial state is checked first; Math.max maps it to
		// tab 0, the tab shown at start. For example, after the click for 2 only tabs[2] is not
		// hidden.
		for (int shown : new int[] { -1, 1, 2, 3, 0 }) {
			if (shown >= 0) {
				click(launch, buttons[shown]);
			}
			for (int i = 0; i < tabs.length; i++) {
				assertEquals("tab " + i + " after " + shown, i != Math.max(shown, 0), tabs[i].isHidden());
			}
		}

		// A second screen is opened so the back press can be seen closing it together with the
		// launch screen.
		ActivityDiscover other = start(ActivityDiscover.class, new Intent().putExtra("url", "http://shop.example/m/find/1"));
		launch.onBackPressed();
		assertTrue(launch.isFinishing());
		assertTrue(other.isFinishing());
	}

	/** After a recreation the four restored tabs are used again, not joined by four more. */
	@Test
	public void recreatedHostKeepsFourTabs() {
		// The intent names its component explicitly, and setup runs the activity through its
		// creation before recreate is called.
		ActivityController<ActivityLaunch> host = Robolectric.buildActivity(ActivityLaunch.class,
				new Intent().setClassName("com.ralberex.tree", ActivityLaunch.class.getName())).setup();
		host.recreate();
		ActivityLaunch launch = host.get();
		// Exactly four fragments after recreation means the restored tabs were reused; adding new
		// ones would give eight.
		assertEquals(4, launch.getSupportFragmentManager().getFragments().size());
		click(launch, R.id.main_footbar3);
		assertFalse(fragment(launch, FragmentConsultation.class).isHidden());
		assertTrue(fragment(launch, FragmentHome.class).isHidden());
	}

	/** The web screens opened from home and discover links show their "url"; their back arrow closes them. */
	@Test
	public void webDetailScreensShowTheirUrlAndBackClosesThem() {
		// Both screens are driven by the same "url" extra and share the web_view and iv_back ids.
		for (Class<? extends ActivityBase> screen : List.of(ActivityDiscover.class,
				ActivityCompanyDeatil.class)) {
			String url = "http://shop.example/m/find/detail?id=5";
			ActivityBase detail = start(screen, new Intent().putExtra("url", url));
			assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
			click(detail, R.id.iv_back);
			assertTrue(screen.getSimpleName(), detail.isFinishing());
		}
	}
}
