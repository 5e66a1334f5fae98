package com.unionpay.mobile.android.hce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.ralberex.tree.ShopTestBase;

import org.junit.Test;

import java.util.Arrays;

/** The handler y of f runs g's dispatch; h and j post through it. */
public class HceDispatchTest extends ShopTestBase {

	private static void send(f owner, int what, Object obj) {
		owner.y.sendMessage(owner.y.obtainMessage(what, obj));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bundle result(String pkg, boolean success, String result) {
		Bundle b = new Bundle();
		b.putString("pkgName", pkg);
		b.putBoolean("success", success);
		b.putString("result", result);
		b.putString("reserved", "r-" + result);
		return b;
	}

	@Test
	public void handlerDispatchesResultsUpdatesAndNotices() throws Exception {
		f owner = new f("com.example.wallet", "card", "token");
		owner.i_2 = 0;

		// h registers the key's package, then 2006 updates its records
		owner.c("com.example.bank", "v1").join();
		waitFor(() -> owner.u.get("com.example.bank").updateCount == 1);
		assertEquals(1, owner.v.get("com.example.bank").updateCount);
		send(owner, 2005, "com.example.bank");
		assertEquals(2, owner.u.get("com.example.bank").updateCount);
		assertEquals(2, owner.v.get("com.example.bank").updateCount);

		// j runs the call (no result here) and 2001 notifies the call's package
		owner.e().join();
		waitFor(() -> owner.notified.contains("com.example.wallet"));

		// 2003: a success stores result and reserved, a failure only counts; a new package gets a record
		send(owner, 2003, result("com.example.shop", true, "ok"));
		send(owner, 2003, result("com.example.shop", false, "bad"));
		d shop = owner.u.get("com.example.shop");
		assertEquals("ok r-ok 2", shop.result + " " + shop.reserved + " " + shop.resultCount);
		send(owner, 2003, null);

		send(owner, 2002, "com.example.other");
		assertEquals(Arrays.asList("com.example.bank", "com.example.bank", "com.example.wallet", "com.example.shop", "com.example.shop",
				"com.example.other"), owner.notified);
		assertNull(owner.u.get("com.example.other"));
	}
}
