/*
 * Tests the Mine tab. The launch screen is built through an ActivityController kept in a field, so
 * tests can pause and resume it, and resuming makes the tab re-read the token. Logged out, the
 * user row starts the login screen, and token-gated entries show 请先登录用户 (please log in first)
 * without starting anything. Logged in, the loaded name appears and the row opens the profile. A
 * token the server rejects is cleared from memory and preferences, while an offline failure keeps
 * it. The tree entry asks for a tree once, then opens the tree directly.
 */
package com.ralberex.tree.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.ActivityAboutUs;
import com.ralberex.tree.ui.activity.ActivityLaunch;
import com.ralberex.tree.ui.activity.ActivityMyTree;
import com.ralberex.tree.ui.activity.login.ActivityLogin;
import com.ralberex.tree.ui.activity.person.ActivityPerson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FragmentMineTest extends ShopTestBase {

	/**
	 * Set by mine(). The tests use it to reach the activity and to pause and resume it.
	 */
	private ActivityController<ActivityLaunch> launch;

	/** The main screen on the Mine tab. */
	private FragmentMine mine() {
		launch = Robolectric.buildActivity(ActivityLaunch.class).setup();
		// The fourth footer tab shows the Mine fragment.
		click(launch.get(), R.id.main_footbar4);
		return fragment(launch.get(), FragmentMine.class);
	}

	private String name(FragmentMine mine) {
		return ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString();
	}

	private String startedBy(FragmentMine mine, int id) {
		mine.getView().findViewById(id).performClick();
		return waitForStarted(launch.get()).getComponent().getClassName();
	}

	@Test
	public void userRowOpensLoginThenProfileWithTheLoadedName() {
		FragmentMine mine = mine();
		assertEquals("请登录", name(mine));
		assertEquals(ActivityLogin.class.getName(), startedBy(mine, R.id.ll_user_detail));

		loggedIn(); // as the login screen leaves it; the tab re-reads the token on resume
		// Pausing and then resuming makes the tab read the new token and load the user name.
		launch.pause().resume();
		waitFor(() -> name(mine).equals("张三"));
		assertEquals(ActivityPerson.class.getName(), startedBy(mine, R.id.ll_user_detail));
	}

	@Test
	public void tokenGatedEntriesAskForLogin() {
		FragmentMine mine = mine();
		for (int id : new int[] { R.id.ll_my_order, R.id.ll_shopping_cart, R.id.ll_company_buy, R.id.ll_my_tree }) {
			ShadowToast.reset();
			mine.getView().findViewById(id).performClick();
			assertEquals("请先登录用户", waitForTip());
			// A gated entry starts nothing, so the next started activity stays null.
			assertNull(shadowOf(launch.get()).getNextStartedActivity());
		}
		assertEquals(ActivityAboutUs.class.getName(), startedBy(mine, R.id.ll_about_us));
	}

	@Test
	public void failedMeClearsTheTokenOnlyWithAnErrorBody() throws Exception {
		MyApplication.token = "expired-token";
		// The token is placed in both the static field and the preferences.
		MyApplication.getInstance().getSpUtil().setMyToken("expired-token");
		FragmentMine mine = mine();
		assertEquals("登录已失效，请重新登录", waitForTip());
		assertEquals("", MyApplication.token);
		// The server's error body ends the session, so the tip shows and both stored copies become
		// empty.
		assertEquals("", MyApplication.getInstance().getSpUtil().getMyToken());
		// the tab's own copy goes too: the user row asks for a login, the gated entries tip
		assertEquals(ActivityLogin.class.getName(), startedBy(mine, R.id.ll_user_detail));
		ShadowToast.reset();
		mine.getView().findViewById(R.id.ll_my_order).performClick();
		assertEquals("请先登录用户", waitForTip());

		loggedIn();
		offline(() -> {
			// Offline, the resume's load fails without an error body. The test waits for the
			// latest dialog to close.
			launch.pause().resume();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		});
		// Both token copies survive, but the name never loads.
		assertFalse(name(mine).equals("张三"));
		assertEquals(TOKEN, MyApplication.token);
		assertEquals(TOKEN, MyApplication.getInstance().getSpUtil().getMyToken());
	}

	@Test
	public void myTreeAsksForATreeOnceThenOpensTheTree() {
		loggedIn();
		FragmentMine mine = mine();
		mine.getView().findViewById(R.id.ll_my_tree).performClick();
		// pickSheet taps 松树 in the sheet the first tap shows, and the choice is stored so that
		// TREE_SELECT reads true.
		pickSheet(launch.get(), "松树");
		assertEquals(ActivityMyTree.class.getName(), waitForStarted(launch.get()).getComponent().getClassName());
		assertTrue(MyApplication.getInstance().getSpUtil().getTREE_SELECT());

		assertEquals(ActivityMyTree.class.getName(), startedBy(mine, R.id.ll_my_tree));
		// The second tap goes straight to the tree without adding the actionSheet fragment.
		assertNull(launch.get().getSupportFragmentManager().findFragmentByTag("actionSheet"));
	}
}
