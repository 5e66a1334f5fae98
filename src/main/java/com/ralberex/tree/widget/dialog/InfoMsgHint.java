/*
 * A dialog of the given theme built from the dialog_infomsghint layout; the constructor finds its
 * text and two buttons once and the setters change them afterwards. The class sets no click
 * behaviour itself, so a button does only what the listener passed to setOKListener or
 * setCancelListener does.
 */
package com.ralberex.tree.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralberex.tree.R;

/**
 * 提示对话框: a message with an OK and a cancel button. The caller sets what each button does.
 */
public class InfoMsgHint extends Dialog {

	private TextView dialog_info_content;
	private Button dialog_info_OK;
	private Button dialog_info_cancel;

	/**
	 * setContentView must come before the findViewById calls, which look up views in that layout.
	 */
	public InfoMsgHint(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_infomsghint);
		dialog_info_content = (TextView) findViewById(R.id.dialog_info_content);
		dialog_info_OK = (Button) findViewById(R.id.dialog_info_OK);
		dialog_info_cancel = (Button) findViewById(R.id.dialog_info_cancel);
	}

	public void setContent(String content) {
		dialog_info_content.setText(content);
	}

	/**
	 * 设置确定按钮的文字
	 */
	public void setBtnContent(String text) {
		dialog_info_OK.setText(text);
	}

	public void setOKListener(View.OnClickListener listener) {
		dialog_info_OK.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		dialog_info_cancel.setOnClickListener(listener);
	}
}
