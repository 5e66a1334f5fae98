/*
 * A DialogFragment that builds its button sheet in code from the arguments Builder.show writes.
 * onCreateDialog adds one button per title, each tagged with its index, then an untagged cancel
 * button, and docks the window to the bottom at full width. onClick uses the tag to tell a choice
 * from a cancel, records that in isCancel and dismisses; onDismiss then passes isCancel to the
 * listener. Builder collects the settings and must be finished with show, which is the only place
 * a sheet gets its arguments and listener.
 */
package com.ralberex.tree.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the current screen. A button closes the sheet and reports
 * its index; the cancel button, Back or a touch outside (when allowed) close it as cancelled.
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {

	private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
	private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
	private static final String ARG_OTHER_BUTTON_TITLES_COLOR = "other_button_titles_color";
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

	/**
	 * Set only by Builder.show; when null, clicks and dismissal report to nobody.
	 */
	private ActionSheetListener mListener;
	/**
	 * Starts true and turns false only when a tagged button is clicked, so Back, a touch outside
	 * or the cancel button all report a cancel.
	 */
	private boolean isCancel = true;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
		String[] colors = args.getStringArray(ARG_OTHER_BUTTON_TITLES_COLOR);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// titles must have been set with setOtherButtonTitles, since show stores that array as is
		// and the loop reads its length.
		for (int i = 0; i < titles.length; i++) {
			Button button = new Button(getActivity());
			button.setText(titles[i]);
			// Colours are optional: no array, or one shorter than the titles, leaves the remaining
			// buttons in the default colour; Color.parseColor throws on a string it cannot read.
			if (colors != null && i < colors.length) {
				button.setTextColor(Color.parseColor(colors[i]));
			}
			// The tag carries the button's index; the cancel button has none.
			button.setTag(i);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		Button cancelButton = new Button(getActivity());
		cancelButton.setText(args.getString(ARG_CANCEL_BUTTON_TITLE));
		cancelButton.setOnClickListener(this);
		layout.addView(cancelButton);

		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// Both Builder's field and Bundle.getBoolean default to false, so outside touches close
		// the sheet only after setCancelableOnTouchOutside(true).
		dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// isCancel must change before dismiss() because onDismiss reads it to tell the listener
		// whether a button was chosen.
		if (v.getTag() != null) {
			isCancel = false;
		}
		dismiss();
		if (v.getTag() != null && mListener != null) {
			// The tag is the index set in onCreateDialog; for example, the second title reports 1.
			mListener.onOtherButtonClick(this, (Integer) v.getTag());
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mListener != null) {
			mListener.onDismiss(this, isCancel);
		}
	}

	public static class Builder {

		private FragmentManager mFragmentManager;
		private String mCancelButtonTitle;
		private String[] mOtherButtonTitles;
		private String[] mOtherButtonTitlesColor;
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		public Builder(FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		/**
		 * Colours such as "#1E82FF", one per button in the order of the titles.
		 */
		public Builder setOtherButtonTitlesColor(String... colors) {
			mOtherButtonTitlesColor = colors;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		/**
		 * Copies the settings into an arguments Bundle for onCreateDialog, then shows a new sheet
		 * under the tag "actionSheet", which lookups by that tag rely on.
		 */
		public void show() {
			Bundle args = new Bundle();
			args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
			args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
			args.putStringArray(ARG_OTHER_BUTTON_TITLES_COLOR, mOtherButtonTitlesColor);
			args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
			ActionSheet actionSheet = new ActionSheet();
			actionSheet.setArguments(args);
			// ActionSheetListener is not Parcelable, so it is handed to the fragment directly
			// instead of through the Bundle.
			actionSheet.mListener = mListener;
			actionSheet.show(mFragmentManager, "actionSheet");
		}
	}

	public interface ActionSheetListener {

		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}
