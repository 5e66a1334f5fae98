/*
 * Robolectric tests for the profile screen: loading the logged-in user, changing sex on a bottom
 * sheet, editing the nickname on its own screen, uploading an avatar picked from the gallery and
 * then cropped, and logging out. profile logs in, starts the screen and waits for the user's name
 * to appear. me reads the stored profile back through CheckMe to check that each change reached
 * the server. asked removes and returns the next start-for-result request, so a test can start
 * that screen itself and later pass its result back to the profile.
 */
package com.ralberex.tree.ui.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ShopTestBase;
import com.ralberex.tree.http.InternetConnectUtils;
import com.ralberex.tree.ui.MyApplication;
import com.ralberex.tree.widget.dialog.DialogLoading;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityPersonTest extends ShopTestBase {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static ActivityPerson profile() {
		loggedIn();
		ActivityPerson person = start(ActivityPerson.class);
		// Waiting for the name makes later assertions read loaded data and not the layout's
		// default text.
		waitFor(() -> text(person, R.id.tv_name).equals("张三"));
		return person;
	}

	private static JSONObject me() throws Exception {
		return new JSONObject(request(h -> InternetConnectUtils.getInstance(MyApplication.getInstance()).CheckMe(TOKEN, h)));
	}

	private static IntentForResult asked(Activity from) {
		// Blocks until a start-for-result is recorded, then removes it, so each call returns a
		// different request.
		waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		return shadowOf(from).getNextStartedActivityForResult();
	}

	@Test
	public void profileShowsTheUserAndChangesSexAndName() throws Exception {
		ActivityPerson person = profile();
		assertEquals("13800000001", text(person, R.id.tv_phone));
		assertEquals("北京市北京市朝阳区", text(person, R.id.tv_address));
		assertEquals("男", text(person, R.id.tv_sex));

		click(person, R.id.ll_sex);
		pickSheet(person, "男");
		// Picking the sex already shown sends no request, so the latest dialog is not a loading
		// dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogLoading); // no request when unchanged
		click(person, R.id.ll_sex);
		pickSheet(person, "女");
		waitFor(() -> text(person, R.id.tv_sex).equals("女"));
		// Per these assertions, the server stores 女 as 1 and 男 as 0.
		assertEquals(1, me().getInt("sex"));
		click(person, R.id.ll_sex); // and back on the same screen
		pickSheet(person, "男");
		waitFor(() -> text(person, R.id.tv_sex).equals("男"));
		assertEquals(0, me().getInt("sex"));

		click(person, R.id.ll_name);
		IntentForResult toName = asked(person);
		// The profile asks for the name screen with request code 5, and that screen starts filled
		// with the current name.
		assertEquals(5, toName.requestCode);
		ActivityUpdateName update = start(ActivityUpdateName.class, toName.intent);
		EditText name = update.findViewById(R.id.edt_name);
		assertEquals("张三", name.getText().toString());
		// A name made only of a space is rejected like an empty one.
		name.setText(" ");
		click(update, R.id.tv_save);
		assertEquals("请输入昵称", waitForTip());
		name.setText("王五");
		click(update, R.id.tv_save);
		waitFor(update::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
		// Both screens run in this test, so the update screen's result is passed to the profile by
		// hand.
		shadowOf(person).receiveResult(toName.intent, Activity.RESULT_OK, shadowOf(update).getResultIntent());
		assertEquals("王五", text(person, R.id.tv_name));
		assertEquals("王五", me().getString("name"));
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploadedAsPoster() throws Exception {
		ActivityPerson person = profile();
		click(person, R.id.ll_poster);
		pickSheet(person, "从相册选择");
		IntentForResult pick = asked(person);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery is opened with ACTION_PICK on the external images collection.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		// A real 150 by 150 PNG in the cache gives the returned uri a file behind it, which the
		// crop request then uses as its data.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = asked(person);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(picked), crop.intent.getData());

		// Clearing earlier toasts makes waitForTip report the upload's tip.
		ShadowToast.reset();
		// The crop result carries the bitmap in the data extra; receiving it starts the upload.
		shadowOf(person).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals("上传头像成功", waitForTip());
		assertTrue(me().getString("avatar").startsWith("http://shop.example/uploads/avatar/1-"));
	}

	@Test
	public void logoutClearsTheTokenAndAStaleLoginShowsTheServersMessage() throws Exception {
		// With an expired token, starting the profile shows the server's message.
		MyApplication.token = "expired-token";
		start(ActivityPerson.class);
		assertEquals("登录已失效，请重新登录", waitForTip());

		ActivityPerson person = profile();
		// offline: the profile and the logout fail quietly and the login stays
		offline(() -> {
			start(ActivityPerson.class);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			click(person, R.id.btn_logout);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		});
		assertFalse(person.isFinishing());
		assertEquals(TOKEN, MyApplication.token);
		// Online, logout finishes the screen and empties the token both in memory and in the
		// stored preferences.
		click(person, R.id.btn_logout);
		waitFor(person::isFinishing);
		assertEquals("", MyApplication.token);
		assertEquals("", MyApplication.getInstance().getSpUtil().getMyToken());
	}
}
