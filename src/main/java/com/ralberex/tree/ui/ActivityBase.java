/*
 * Base for the app's screens. onCreate sets up the shared context, application and preferences
 * helper and registers the screen with the application, and onDestroy removes it, so subclasses
 * must call through to both. Every startA overload ends in one method that builds the intent,
 * starts it, plays the forward slide and can finish the caller; finishA plays the reverse slide.
 * One loading dialog is created lazily and reused by show and hide.
 */
package com.ralberex.tree.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralberex.tree.R;
import com.ralberex.tree.util.SharePreferenceUtil;
import com.ralberex.tree.widget.dialog.DialogLoading;

/**
 * Base screen: navigation helpers with the slide animations, a loading dialog, and the click
 * handler that screens override (layouts wire views to it with android:onClick="onClick").
 */
public class ActivityBase extends FragmentActivity implements View.OnClickListener {

	protected Context mContext;
	protected MyApplication mApplication;
	protected SharePreferenceUtil spUtil;
	/**
	 * Null until the first showLoadingDialog, then reused for the life of the screen.
	 */
	private DialogLoading mDialogLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mApplication = MyApplication.getInstance();
		spUtil = mApplication.getSpUtil();
		// Registered here so shutDown in the application can finish this screen along with the
		// others.
		mApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the application's list no longer holds a screen that
		// is being destroyed.
		mApplication.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Empty by default; screens override it and switch on their own view ids.
	 */
	@Override
	public void onClick(View v) {
	}

	public void startA(Class<?> className, boolean isFinish, boolean is_anime) {
		// No bundle and no clear-top flag are used.
		startA(className, null, isFinish, is_anime, false);
	}

	public void startA(Class<?> className, Bundle bundle, boolean isFinish, boolean is_anime,
			boolean isClearTop) {
		// Passes -1 so the new screen is started without waiting for a result.
		startA(className, bundle, isFinish, is_anime, isClearTop, -1);
	}

	/**
	 * A requestCode of -1 starts the screen without waiting for a result.
	 */
	public void startA(Class<?> className, Bundle bundle, boolean isFinish, boolean is_anime,
			boolean isClearTop, int requestCode) {
		Intent intent = new Intent(this, className);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (isClearTop) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// Android treats a negative requestCode as a plain start with no result, so this one call
		// covers both cases.
		startActivityForResult(intent, requestCode);
		// overridePendingTransition has to come right after the start call to replace the default
		// animation of this switch.
		if (is_anime) {
			/* Activity切换动画效果 */
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		// Finishing after starting leaves the new screen on top with this one no longer beneath
		// it.
		if (isFinish) {
			finish();
		}
	}

	public void finishA(boolean is_anime) {
		finish();
		if (is_anime) {
			// Called right after finish so the reverse slide replaces the default exit animation.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {
		showLoadingDialog("");
	}

	/**
	 * 显示加载对话框，msg 不为空时显示在对话框中
	 */
	public void showLoadingDialog(String msg) {
		// The dialog is built once per screen and can be closed by tapping outside it.
		if (mDialogLoading == null) {
			mDialogLoading = new DialogLoading(this);
			mDialogLoading.setCanceledOnTouchOutside(true);
		}
		mDialogLoading.setText(msg);
		mDialogLoading.show();
	}

	/**
	 * 隐藏加载对话框
	 */
	public void hideLoadingDialog() {
		// Does nothing when the dialog was never shown.
		if (mDialogLoading != null) {
			mDialogLoading.dismiss();
		}
	}
}
