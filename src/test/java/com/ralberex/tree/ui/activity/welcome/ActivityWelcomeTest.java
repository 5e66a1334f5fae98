/*
 * Checks the welcome screen's two paths, chosen by the stored level. On first run it shows a
 * three-page guide. A tap on the last page sets the level to 1, starts the launch screen and
 * finishes the welcome screen, while a tap on the first page does nothing. With level 1 and a
 * stored token, the screen copies the token into MyApplication, sets no pager adapter and goes
 * straight to the launch screen.
 */
package com.ralberex.tree.ui.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityLaunch;
import com.ralberex.tree.util.SharePreferenceUtil;

import org.junit.Test;

public class ActivityWelcomeTest extends ShopTestBase {

	@Test
	public void firstRunShowsTheGuideAndTheLastPageOpensLaunch() {
		ActivityWelcome welcome = start(ActivityWelcome.class);
		SharePreferenceUtil sp = MyApplication.getInstance().getSpUtil();
		ViewPager pager = welcome.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());

		// Tapping the first page leaves the level at 0 and starts nothing.
		page(pager, 0).performClick();
		assertEquals(0, sp.getMyLEVEL());
		assertNull(shadowOf(welcome).getNextStartedActivity());

		// Jumps without animation so the third page is laid out at once.
		pager.setCurrentItem(2, false);
		page(pager, 2).performClick();
		assertEquals(1, sp.getMyLEVEL());
		assertEquals(ActivityLaunch.class.getName(), waitForStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterRunGoesStraightToLaunchWithTheStoredToken() {
		// Both values are stored before start, so the welcome screen reads them in its creation.
		MyApplication.getInstance().getSpUtil().setMyLEVEL(1);
		MyApplication.getInstance().getSpUtil().setMyToken(TOKEN);
		ActivityWelcome welcome = start(ActivityWelcome.class);
		assertEquals(TOKEN, MyApplication.token);
		assertNull(((ViewPager) welcome.findViewById(R.id.pager)).getAdapter());
		assertEquals(ActivityLaunch.class.getName(), waitForStarted(welcome).getComponent().getClassName());
	}

	private static View page(ViewPager pager, int index) {
		// Runs pending main-looper work so the pager has added its page views before they are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are found by their Integer tag holding the index, not by child order.
			if (Integer.valueOf(index).equals(pager.getChildAt(i).getTag())) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + index);
	}
}
