/*
 * Checks the Mine tab's smaller screens: the web pages for my tree, messages and points add the
 * token as a query parameter only after login, contact us lists three contacts of which only the
 * phone row dials, and about us shows the app name and version.
 */
package com.ralberex.tree.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.activity.integral.ActivityMyIntegral;
import com.ralberex.tree.ui.activity.message.ActivityMessage;

import org.junit.Test;

/** The Mine tab's other screens: my tree, messages, points, contact us, about us. */
public class MineScreensTest extends ShopTestBase {

	/**
	 * Starts the screen and returns the last URL its web_view loaded.
	 */
	private static String page(Class<? extends Activity> screen) {
		return shadowOf((WebView) start(screen).findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	@Test
	public void webPagesCarryTheTokenWhenLoggedIn() {
		// Before loggedIn no token is appended; afterwards each page gets "?token=" followed by
		// TOKEN.
		assertEquals("https://shop.example/m/tree/index", page(ActivityMyTree.class));
		loggedIn();
		assertEquals("https://shop.example/m/tree/index?token=" + TOKEN, page(ActivityMyTree.class));
		assertEquals("https://shop.example/m/message/index?token=" + TOKEN, page(ActivityMessage.class));
		assertEquals("https://shop.example/m/integral/index?token=" + TOKEN, page(ActivityMyIntegral.class));
	}

	@Test
	public void contactUsListsTheServiceContactsAndDialsThePhone() {
		ActivityContactUs contact = start(ActivityContactUs.class);
		ListView list = contact.findViewById(R.id.lv_content);
		// Waits for the three contact rows; row 1 is the QQ row and row 0 the phone row.
		waitFor(() -> list.getAdapter().getCount() == 3);
		TextView qq = list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
		assertEquals("QQ客服", qq.getText().toString());
		// Tapping the QQ row starts nothing, while the phone row opens the dialer with the bare
		// digits.
		list.getAdapter().getView(1, null, list).performClick();
		assertNull(shadowOf(contact).getNextStartedActivity());
		list.getAdapter().getView(0, null, list).performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());
	}

	@Test
	public void aboutUsShowsTheNameAndVersion() {
		ActivityAboutUs about = start(ActivityAboutUs.class);
		assertEquals("小树", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_text)).getText().toString());
	}
}
