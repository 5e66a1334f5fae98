package com.ralberex.tree.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: tips, logging, the phone number rule and the network check.
 */
public class Util {

	/**
	 * 显示提示
	 */
	public static void Tip(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void Log(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	/**
	 * An optional "+" with digits, then 1, a digit from 2 to 9, and nine more digits (the rule of
	 * ActivityRegister.checkMobile).
	 */
	public static boolean checkMobile(String mobile) {
		String regex = "(\\+\\d+)?1[23456789]\\d{9}$";
		return Pattern.matches(regex, mobile);
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
