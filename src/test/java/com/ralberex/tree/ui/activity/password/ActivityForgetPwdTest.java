/*
 * Walks the three forgot-password steps: step 1 checks the phone, step 2 shows it masked, sends an
 * SMS and checks that a code was entered, and step 3 sets the new password on the server. A
 * successful change sets the static ActivityForgetPwd1.isUpdate, which makes steps 1 and 2 finish
 * when they resume. Invalid input is refused at each step and the screen stays where it is. The
 * confirm helper taps the button and returns the tip shown at once, or null when there is none.
 */
package com.ralberex.tree.ui.activity.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ActivityForgetPwdTest extends ShopTestBase {

	@Before
	public void notUpdated() {
		// isUpdate is static and survives between tests, so it is reset before each one.
		ActivityForgetPwd1.isUpdate = false;
	}

	private static String confirm(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
		ShadowToast.reset();
		click(screen, R.id.btn_confirm);
		// The toast is read right away, so only synchronous checks show up here; server answers
		// are awaited with waitForTip.
		return ShadowToast.getTextOfLatestToast();
	}

	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = waitForStarted(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the next step from the very intent the previous step started, so its extras reach
		// that step.
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void newPasswordThroughThreeStepsClosesThemAll() {
		ActivityController<ActivityForgetPwd1> step1 = Robolectric.buildActivity(ActivityForgetPwd1.class).setup();
		// A valid phone, trimmed, passes with no tip and opens step 2.
		assertNull(confirm(step1.get(), R.id.edt_name, " 13800000001 "));
		ActivityController<ActivityForgetPwd2> step2 = next(step1.get(), ActivityForgetPwd2.class);
		// Step 2 hides the middle four digits of the phone.
		assertEquals("您的手机号: 138****0001", ((TextView) step2.get().findViewById(R.id.tv_phone)).getText().toString());
		click(step2.get(), R.id.btn_sms);
		assertEquals("验证码已发送", waitForTip());
		// The code comes from the server's record for this phone, so the change in step 3
		// succeeds.
		confirm(step2.get(), R.id.edt_code, server.smsCode("13800000001"));
		ActivityForgetPwd3 step3 = next(step2.get(), ActivityForgetPwd3.class).get();
		confirm(step3, R.id.edt_pwd, "654321");
		assertEquals("密码修改成功", waitForTip());
		assertTrue(step3.isFinishing());

		// After a successful change, pausing and resuming the earlier steps makes them finish.
		step2.pause().resume();
		step1.pause().resume();
		assertTrue(step2.get().isFinishing());
		assertTrue(step1.get().isFinishing());
		// a later visit starts the steps afresh
		assertFalse(start(ActivityForgetPwd1.class).isFinishing());
	}

	@Test
	public void eachStepRefusesWhatItCannotUse() throws Exception {
		ActivityForgetPwd1 step1 = start(ActivityForgetPwd1.class);
		// Ten digits are refused, and no step 2 is started.
		assertEquals("请正确输入手机账号！", confirm(step1, R.id.edt_name, "1380000000"));
		assertNull(shadowOf(step1).getNextStartedActivity());

		Intent toStep2 = new Intent().putExtra("phone", "13800000001");
		ActivityForgetPwd2 step2 = start(ActivityForgetPwd2.class, toStep2);
		// A code made only of spaces counts as empty.
		assertEquals("请输入验证码！", confirm(step2, R.id.edt_code, " "));
		offline(() -> {
			ShadowToast.reset();
			click(step2, R.id.btn_sms);
			assertEquals("获取验证码失败！", waitForTip());
		});

		// Step 2 does not check the code itself; the wrong code "000000" is only refused by the
		// server when step 3 submits.
		Intent toStep3 = new Intent().putExtra("phone", "13800000001").putExtra("code", "000000");
		ActivityForgetPwd3 step3 = start(ActivityForgetPwd3.class, toStep3);
		assertEquals("请输入新密码！", confirm(step3, R.id.edt_pwd, ""));
		confirm(step3, R.id.edt_pwd, "654321");
		assertEquals("验证码错误", waitForTip());
		assertFalse(step3.isFinishing());
		// A failed change leaves isUpdate false, so earlier steps would stay open.
		assertFalse(ActivityForgetPwd1.isUpdate);
	}
}
