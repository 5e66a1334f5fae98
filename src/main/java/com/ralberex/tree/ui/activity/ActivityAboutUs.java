/*
 * Shows the app's label and its version name read from the package manager, and the back button
 * closes the screen with the slide.
 */
package com.ralberex.tree.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityBase;

/**
 * 关于我们：应用名称和版本号
 */
public class ActivityAboutUs extends ActivityBase {
	private TextView tv_name;
	private TextView tv_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initView();
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		// The label comes from the manifest's application entry.
		tv_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
		tv_text = (TextView) findViewById(R.id.tv_text);
		// If NameNotFoundException is thrown, the version line keeps the text the layout gave it.
		try {
			tv_text.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishA(true);
			break;
		default:
			break;
		}
	}
}
