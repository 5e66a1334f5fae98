package com.ralberex.tree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.ui.MyApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;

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

	/** The fragment of the given class that the screen holds (a tab of ActivityLaunch). */
	protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The adapter behind a list or grid (a PullToRefresh list's inner list, headers unwrapped). */
	protected static Adapter adapter(View list) {
		View inner = list instanceof PullToRefreshAdapterViewBase ? ((PullToRefreshAdapterViewBase<?>) list).getRefreshableView() : list;
		Adapter adapter = ((AdapterView<?>) inner).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Sends an app request (InternetConnectUtils, e.g. to set up orders), waits for success and returns the body. */
	protected static String request(Consumer<AsyncHttpResponseHandler> call) {
		String[] body = new String[2];
		call.accept(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] bytes) {
				body[0] = new String(bytes, StandardCharsets.UTF_8);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] bytes, Throwable e) {
				body[1] = status + " " + (bytes == null ? e : new String(bytes, StandardCharsets.UTF_8));
			}
		});
		waitFor(() -> body[0] != null || body[1] != null);
		if (body[1] != null) {
			throw new AssertionError("request failed: " + body[1]);
		}
		return body[0];
	}

	/** The row view the list's adapter makes for the first item whose view textId shows text (null if none). */
	protected static View row(View list, int textId, String text) {
		Adapter a = adapter(list);
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, (ViewGroup) list);
			if (text.equals(String.valueOf(((TextView) row.findViewById(textId)).getText()))) {
				return row;
			}
		}
		return null;
	}

	/** Pulls a PullToRefresh list up to its end (the listener a released drag calls). */
	protected static void pullUp(PullToRefreshBase<?> list) {
		PullToRefreshBase.OnRefreshListener l = ReflectionHelpers.getField(list, "mOnRefreshListener");
		l.onRefresh(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the button with this title on the screen's open ActionSheet. */
	protected static void pickSheet(FragmentActivity screen, String title) {
		waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("actionSheet") != null);
		DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("actionSheet");
		ArrayList<View> found = new ArrayList<>();
		sheet.getDialog().getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A pull-up while the server is stopped: waits until the failed page request has ended the spinner. */
	protected void pullUpOffline(PullToRefreshBase<?> list) throws IOException {
		list.setRefreshing(false);
		offline(() -> {
			pullUp(list);
			waitFor(() -> !list.isRefreshing());
		});
	}

	/** Runs the action with the server stopped (its state kept): the app's requests then fail with no response body. */
	protected void offline(Runnable action) throws IOException {
		server.stop();
		try {
			action.run();
		} finally {
			server.listen(80);
		}
	}
}
