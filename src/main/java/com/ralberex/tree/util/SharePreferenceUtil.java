/*
 * Stores the level, the token and the tree-choice flag in a private SharedPreferences file named
 * by the caller. Each setter writes through one shared editor and commits at once, and each getter
 * reads with a fixed default.
 */
package com.ralberex.tree.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class SharePreferenceUtil {
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;

	private String MyLEVEL = "myLevel";
	private String MyTOKEN = "myToken";
	private String TREE_SELECT = "tree_select";

	public SharePreferenceUtil(Context context, String NAME) {
		mSharedPreferences = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// The editor is obtained once and reused by every setter; each setter commits only its own
		// put.
		editor = mSharedPreferences.edit();
	}

	public void setMyLEVEL(int level) {
		editor.putInt(MyLEVEL, level);
		editor.commit();
	}

	public int getMyLEVEL() {
		return mSharedPreferences.getInt(MyLEVEL, 0);
	}

	public void setMyToken(String token) {
		editor.putString(MyTOKEN, token);
		editor.commit();
	}

	public String getMyToken() {
		// The default "" matches the empty-token test that FragmentMine treats as signed out.
		return mSharedPreferences.getString(MyTOKEN, "");
	}

	public void setTREE_SELECT(boolean is_select) {
		editor.putBoolean(TREE_SELECT, is_select);
		editor.commit();
	}

	public boolean getTREE_SELECT() {
		return mSharedPreferences.getBoolean(TREE_SELECT, false);
	}
}
