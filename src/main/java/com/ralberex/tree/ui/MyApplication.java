package com.ralberex.tree.ui;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralberex.tree.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: holds the login token, the one SharePreferenceUtil and the list of open
 * screens, and sets up the image loader.
 */
public class MyApplication extends Application {

	public static final String SP_FILE_NAME = "tree_prefs";

	/**
	 * The login token; "" means logged out.
	 */
	public static String token = "";

	private static MyApplication mInstance;
	private SharePreferenceUtil mSpUtil;
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	public synchronized SharePreferenceUtil getSpUtil() {
		if (mSpUtil == null) {
			mSpUtil = new SharePreferenceUtil(this, SP_FILE_NAME);
		}
		return mSpUtil;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有界面
	 */
	public void shutDown() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
