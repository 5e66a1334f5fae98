package com.ralberex.tree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralberex.tree.ui.MyApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopapi.ShopApiServer;

/**
 * Base of the app's tests: the shop API stand-in runs on 127.0.0.1:80 with its seed state, the app
 * starts logged out, and helpers wait for the app's HTTP callbacks on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	/** The seed user's token (user 13800000001 / 123456). */
	protected static final String TOKEN = "seed-token-1";

	protected ShopApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ShopApiServer.ensureStarted();
		server.reset();
		MyApplication.token = "";
	}

	protected static void loggedIn() {
		MyApplication.token = TOKEN;
		MyApplication.getInstance().getSpUtil().setMyToken(TOKEN);
	}

	/** Runs the main looper until the condition holds (the app's HTTP callbacks land there). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen to change");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent());
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		intent.setClassName("com.ralberex.tree", screen.getName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the next tip and returns its text. */
	protected static String waitForTip() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the screen starts another one and returns its intent. */
	protected static Intent waitForStarted(Activity from) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
