package com.ralberex.tree.ui.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests for registration: the SMS button with its 60-second countdown, which is driven
 * by the main looper's clock, and the order in which the register button checks phone, code and
 * password before the server answers. fill sets all three fields at once, and tap clears earlier
 * toasts, clicks and returns the tip that follows.
 */
public class ActivityRegisterTest extends ShopTestBase {

	private static void fill(ActivityRegister screen, String phone, String code, String pwd) {
		((EditText) screen.findViewById(R.id.edt_phone)).setText(phone);
		((EditText) screen.findViewById(R.id.edt_code)).setText(code);
		((EditText) screen.findViewById(R.id.edt_pwd)).setText(pwd);
	}

	private static String tap(ActivityRegister screen, int id) {
		ShadowToast.reset();
		click(screen, id);
		return waitForTip();
	}

	@Test
	public void registerWithTheSmsCodeAndA60sCountdown() {
		ActivityRegister screen = start(ActivityRegister.class);
		Button sms = screen.findViewById(R.id.btn_sms);
		fill(screen, "13900000009", "", "");
		assertEquals("验证码已发送", tap(screen, R.id.btn_sms));
		// While the countdown runs, the button is disabled and shows the seconds left, starting at
		// 60.
		assertFalse(sms.isEnabled());
		assertEquals("60", sms.getText().toString());

		// idleFor advances the paused main looper's clock: after 30 seconds the button shows 30,
		// and after 31 more the countdown is past zero, so the button is enabled again with its
		// retry text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("30", sms.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(sms.isEnabled());
		assertEquals("没收到？", sms.getText().toString());

		// server.smsCode gives the code the test server issued to this phone.
		fill(screen, "13900000009", server.smsCode("13900000009"), "secret");
		assertEquals("注册成功", tap(screen, R.id.btn_register));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fieldsAreCheckedInOrderAndTheButtonWaitsForAllThree() {
		ActivityRegister screen = start(ActivityRegister.class);
		Button register = screen.findViewById(R.id.btn_register);
		fill(screen, "12345", "", "");
		// A five-digit number fails the phone check, so no code is sent and the SMS button stays
		// enabled.
		assertEquals("请正确输入手机号码！", tap(screen, R.id.btn_sms));
		assertTrue(((Button) screen.findViewById(R.id.btn_sms)).isEnabled());
		// The register button is not clickable until all three fields are filled, yet a click
		// still reports the first field that fails its check.
		assertFalse(register.isClickable());
		assertEquals("请输入正确的手机号", tap(screen, R.id.btn_register));

		fill(screen, "13900000009", "", "pw");
		assertFalse(register.isClickable());
		assertEquals("请输入验证码", tap(screen, R.id.btn_register));
		// A password made only of a space counts as empty.
		fill(screen, "13900000009", "123456", " ");
		assertEquals("请输入密码", tap(screen, R.id.btn_register));

		fill(screen, "13900000009", "000000", "pw");
		assertTrue(register.isClickable());
		// Once all fields are filled the button is clickable; the server then rejects a wrong
		// code, and after that a phone that is already registered, and the screen stays open.
		assertEquals("验证码错误", tap(screen, R.id.btn_register));
		fill(screen, "13800000001", "000000", "pw");
		assertEquals("该手机号已注册", tap(screen, R.id.btn_register));
		assertFalse(screen.isFinishing());
	}
}
