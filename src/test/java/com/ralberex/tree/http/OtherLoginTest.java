/*
 * Checks the third-party sign-in requests of InternetConnectUtils: an openid that is already bound
 * signs in and gets a token, an unbound one is refused with 404 until OtherRegister binds it, and
 * a second registration of the same openid is refused. The answer helper turns each asynchronous
 * call into a blocking one by capturing its status and body and then waiting until a status
 * arrives.
 */
package com.ralberex.tree.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralberex.tree.ShopTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;

/** Third-party sign-in calls no screen makes (OtherLogin, OtherRegister, VerifyAuth). */
public class OtherLoginTest extends ShopTestBase {

	/** Status and body of the answer the call's handler receives. */
	private static String[] answer(Consumer<AsyncHttpResponseHandler> call) {
		// Slot 0 holds the status and slot 1 the body; an array is used because the anonymous
		// handler can only write into a captured final reference.
		String[] got = new String[2];
		call.accept(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				// The body is written before the status because waitFor only watches slot 0, so
				// the body is already in place when the wait ends.
				got[1] = new String(body, StandardCharsets.UTF_8);
				// Concatenating with an empty string makes the status non-null even when it is 0,
				// which is what ends the wait.
				got[0] = "" + status;
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
				// A failure may arrive without a body, and then slot 1 stays null.
				got[1] = body == null ? null : new String(body, StandardCharsets.UTF_8);
				got[0] = "" + status;
			}
		});
		// Either callback ends the wait, so the caller must check slot 0 to tell success from
		// failure.
		waitFor(() -> got[0] != null);
		return got;
	}

	@Test
	public void otherLoginRegisterAndVerifyAuth() throws Exception {
		InternetConnectUtils net = InternetConnectUtils.getInstance(RuntimeEnvironment.getApplication());
		// This openid is bound in the seed data, so VerifyAuth reports bound=true and the login
		// below returns that user and a non-empty token.
		assertTrue(new JSONObject(answer(h -> net.VerifyAuth("wx-openid-0002", "wechat", h))[1]).getBoolean("bound"));
		String[] login = answer(h -> net.OtherLogin("wechat", "wx-openid-0002", "李四", h));
		assertEquals("李四", new JSONObject(login[1]).getJSONObject("user").getString("name"));
		assertFalse(new JSONObject(login[1]).getString("token").isEmpty());

		// A fresh openid: VerifyAuth reports false, and OtherLogin answers 404 with the not-bound
		// message.
		assertFalse(new JSONObject(answer(h -> net.VerifyAuth("wx-new", "wechat", h))[1]).getBoolean("bound"));
		String[] unbound = answer(h -> net.OtherLogin("wechat", "wx-new", "王五", h));
		assertEquals("404", unbound[0]);
		assertEquals("该账号未绑定", new JSONObject(unbound[1]).getString("message"));
		// Registering binds the openid, so the next VerifyAuth turns true.
		String[] reg = answer(h -> net.OtherRegister("wechat", "wx-new", "王五", "at", "7200", "http://shop.example/a.png", h));
		assertEquals("王五", new JSONObject(reg[1]).getJSONObject("user").getString("name"));
		assertTrue(new JSONObject(answer(h -> net.VerifyAuth("wx-new", "wechat", h))[1]).getBoolean("bound"));
		// A repeat registration of the now-bound openid is refused with the already-bound message,
		// even with an empty avatar argument.
		assertEquals("该账号已绑定", new JSONObject(answer(h -> net.OtherRegister("wechat", "wx-new", "王五", "at", "7200", "", h))[1])
				.getString("message"));
	}
}
