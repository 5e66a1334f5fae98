/*
 * Robolectric tests for the three-level address picker that the profile opens, where the province,
 * city and area screens each start the next one for a result. The helpers drive it: opened checks
 * each start-for-result request, starts the requested screen with that same intent and keeps the
 * request in asked, while rows and tap read and click list rows by name. Robolectric does not
 * route results between these screens, so each test passes every result up by hand with
 * receiveResult, starting from the innermost screen. The saved value is then read back from the
 * server with CheckMe.
 */
package com.ralberex.tree.ui.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.bean.AddressBean;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class ActivityChoiceAddressTest extends ShopTestBase {

	/**
	 * The last request taken by opened; each call overwrites it, so a test copies it into a local
	 * before opening the next level if it needs that request later.
	 */
	private IntentForResult asked;

	/**
	 * Waits until the adapter has at least one item, so a call made before the list has loaded
	 * waits for it and does not return an empty list; each item is cast to AddressBean.
	 */
	private static List<String> rows(Activity screen) {
		ListView list = screen.findViewById(R.id.lv_address);
		waitFor(() -> list.getAdapter().getCount() > 0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((AddressBean) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void tap(Activity screen, String name) {
		ListView list = screen.findViewById(R.id.lv_address);
		// The row index comes from rows, so the tap also waits for the list to load; a name that
		// is not in the list gives index -1 and getView fails.
		list.getAdapter().getView(rows(screen).indexOf(name), null, list).performClick();
		// Runs the work that the click posted to the main looper before the test checks the next
		// start.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen `from` asked for (with its request code) and keeps the request for the answer. */
	private <T extends Activity> T opened(Activity from, Class<T> type, int requestCode) {
		// The start may follow an asynchronous load, so this waits for it; the get call then
		// removes the request, so the next call sees the next start.
		waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		asked = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), asked.intent.getComponent().getClassName());
		assertEquals(requestCode, asked.requestCode);
		// Starting with the request's own intent hands the parent's extras, such as the name built
		// so far, to the child.
		return start(type, asked.intent);
	}

	private static Intent result(Activity screen) {
		// Waits until the screen finishes and requires RESULT_OK, so a screen that closes without
		// a choice fails here.
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		return shadowOf(screen).getResultIntent();
	}

	private String savedAddress() throws Exception {
		// Reads the address field from the JSON text that request returns for a CheckMe call with
		// the test token.
		String me = request(h -> InternetConnectUtils.getInstance(MyApplication.getInstance()).CheckMe(TOKEN, h));
		return new JSONObject(me).getString("address");
	}

	@Test
	public void areaPickedLevelByLevelIsSavedJoinedAndShownOnTheProfile() throws Exception {
		loggedIn();
		ActivityPerson person = start(ActivityPerson.class);
		click(person, R.id.ll_address);
		// The profile asks for the province screen with request code 4, and each lower level asks
		// with code 1.
		ActivityChoiceAddress provinces = opened(person, ActivityChoiceAddress.class, 4);
		IntentForResult toProvinces = asked;
		assertEquals(Arrays.asList("北京市", "上海市", "广东省", "浙江省"), rows(provinces));
		tap(provinces, "广东省");
		ActivityChoiceSecondAddress cities = opened(provinces, ActivityChoiceSecondAddress.class, 1);
		IntentForResult toCities = asked;
		assertEquals(Arrays.asList("广州市", "深圳市"), rows(cities));
		tap(cities, "深圳市");
		ActivityChoiceThirdAddress areas = opened(cities, ActivityChoiceThirdAddress.class, 1);
		// The area screen receives the province and city names joined, with no separator.
		assertEquals("广东省深圳市", asked.intent.getStringExtra("name"));
		tap(areas, "南山区");

		// Results go up innermost first, and each parent receives them under the request intent
		// that started its child, so each level can pass on what it got.
		shadowOf(cities).receiveResult(asked.intent, Activity.RESULT_OK, result(areas));
		shadowOf(provinces).receiveResult(toCities.intent, Activity.RESULT_OK, result(cities));
		Intent chosen = result(provinces);
		// The id that the area screen returns is the one the province screen hands back to the
		// profile.
		assertEquals(440305, chosen.getIntExtra("id", 0));
		shadowOf(person).receiveResult(toProvinces.intent, Activity.RESULT_OK, chosen);
		assertEquals("广东省深圳市南山区", ((TextView) person.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("广东省深圳市南山区", savedAddress());
	}

	@Test
	public void namesJoinOnlyThePathTakenAndCompleteSavesTheNameSoFar() throws Exception {
		loggedIn();
		ActivityChoiceSecondAddress cities = start(ActivityChoiceSecondAddress.class,
				new Intent().putExtra("name", "广东省").putExtra("id", 44));
		tap(cities, "广州市");
		// Closing the area screen without a choice must leave no 广州市 in the name that the next tap
		// builds.
		opened(cities, ActivityChoiceThirdAddress.class, 1).finish(); // back without a choice
		tap(cities, "深圳市");
		ActivityChoiceThirdAddress areas = opened(cities, ActivityChoiceThirdAddress.class, 1);
		assertEquals("广东省深圳市", asked.intent.getStringExtra("name"));

		// Complete on the area screen saves and returns the name built so far, without any area.
		click(areas, R.id.tv_complete);
		assertEquals("广东省深圳市", result(areas).getStringExtra("name"));
		assertEquals("广东省深圳市", savedAddress());

		areas = start(ActivityChoiceThirdAddress.class, new Intent().putExtra("name", "北京市北京市").putExtra("id", 1101));
		// With a token the server rejects, the save shows the server's message and the screen
		// stays open; after logging back in, a new tap saves the choice.
		MyApplication.token = "expired-token";
		tap(areas, "东城区");
		assertEquals("登录已失效，请重新登录", waitForTip());
		assertFalse(areas.isFinishing());
		loggedIn();
		tap(areas, "朝阳区");
		assertEquals("北京市北京市朝阳区", result(areas).getStringExtra("name"));

		// offline: the lists and the save fail quietly and each screen stays open
		offline(() -> {
			// Both lower levels are started with the same province extras, and on each one
			// Complete is pressed while the server cannot be reached.
			for (Class<? extends Activity> screen : List.of(ActivityChoiceSecondAddress.class, ActivityChoiceThirdAddress.class)) {
				Activity level = start(screen, new Intent().putExtra("name", "广东省").putExtra("id", 44));
				click(level, R.id.tv_complete);
				// The loading dialog closes even though the request failed, and the screen does
				// not finish.
				waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
				assertFalse(level.isFinishing());
			}
		});
	}
}
