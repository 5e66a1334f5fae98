package com.ralberex.tree.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralberex.tree.R;

/**
 * 加载对话框: a spinner with an optional text under it.
 */
public class DialogLoading extends Dialog {

	private TextView tv_text;

	public DialogLoading(Context context) {
		super(context, R.style.MyDialog1);
		setContentView(R.layout.dialog_loading);
		tv_text = (TextView) findViewById(R.id.tv_text);
	}

	/**
	 * An empty text hides the text line.
	 */
	public void setText(String text) {
		tv_text.setText(text);
		tv_text.setVisibility(text == null || text.equals("") ? View.GONE : View.VISIBLE);
	}
}
