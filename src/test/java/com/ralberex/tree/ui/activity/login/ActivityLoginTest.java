/*
 * Drives the login screen: its links open register and forgot password, a valid login stores a new
 * token both in MyApplication and in the stored preferences and closes the screen, and failures
 * show one tip each while the token stays empty and the screen stays open. The login helper fills
 * both fields, clears earlier toasts, taps login and returns the first tip that appears.
 */
package com.ralberex.tree.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.ui.activity.password.ActivityForgetPwd1;
import com.ralberex.tree.ui.activity.register.ActivityRegister;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActivityLoginTest extends ShopTestBase {

	private String login(ActivityLogin login, String phone, String pwd) {
		((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
		// Earlier toasts are cleared so waitForTip returns the tip of this attempt.
		ShadowToast.reset();
		click(login, R.id.btn_login);
		return waitForTip();
	}

	@Test
	public void loginStoresTheTokenAndLinksToRegisterAndForgotPassword() {
		ActivityLogin login = start(ActivityLogin.class);
		click(login, R.id.tv_register);
		assertEquals(ActivityRegister.class.getName(), waitForStarted(login).getComponent().getClassName());
		click(login, R.id.tv_forget_pwd);
		assertEquals(ActivityForgetPwd1.class.getName(), waitForStarted(login).getComponent().getClassName());

		// The phone is entered with surrounding spaces, which the screen trims before the request.
		assertEquals("登录成功", login(login, " 13800000001 ", "123456"));
		assertNotEquals("", MyApplication.token);
		// The token must come from this login, not be the TOKEN value that loggedIn sets.
		assertNotEquals(TOKEN, MyApplication.token);
		assertEquals(MyApplication.token, MyApplication.getInstance().getSpUtil().getMyToken());
		waitFor(login::isFinishing);
	}

	@Test
	public void checksInOrderThenShowsTheServersMessageOrAFailureTip() throws Exception {
		ActivityLogin login = start(ActivityLogin.class);
		// The phone is checked before the password: an 11-digit number that fails the phone check
		// gives the phone tip even though the password is empty.
		assertEquals("请输入正确的手机号", login(login, "10800000001", ""));
		// A password of one space counts as missing.
		assertEquals("请输入密码", login(login, "13800000001", " "));
		// With both fields valid, the server's own message is shown, whether the password is wrong
		// or the phone is unknown.
		assertEquals("密码错误", login(login, "13800000001", "654321"));
		assertEquals("该手机号未注册", login(login, "13800000099", "123456"));
		// With no network the screen falls back to its generic failure tip.
		offline(() -> assertEquals("登录失败", login(login, "13800000001", "123456")));
		assertEquals("", MyApplication.token);
		assertFalse(login.isFinishing());
	}
}
