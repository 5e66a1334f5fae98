/*
 * Base for fragments that are handed a Context from outside through setContext and use it to show
 * a shared loading dialog and to start activities. Every startA overload builds or receives an
 * Intent and ends in startA(Intent, ...), which starts it through the stored context and can apply
 * a slide transition on the host activity. setContext must run before showLoadingDialog or any
 * startA, since both read that field.
 */
package com.ralberex.tree.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralberex.tree.R;
import com.ralberex.tree.widget.dialog.DialogLoading;

public abstract class FragmentBase extends Fragment {


	private Context context;
	private DialogLoading mDialogLoading;

	/**
	 * Only this overload calls the onLeave hook before navigating; it passes no extras and no
	 * clear-top flag.
	 */
	public void startA(Class<?> className,boolean isFinish, boolean is_anime) {
		onLeave();
		startA(className, null, isFinish,is_anime,false);
	}
	
	public void onLeave() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {
		// The dialog is built once, on first use, with whatever context is stored at that moment,
		// and reused afterwards.
		if (mDialogLoading == null) {
			mDialogLoading = new DialogLoading(context);
			mDialogLoading.setCanceledOnTouchOutside(true);
		}
		mDialogLoading.show();
	}
	
	/**
	 * 隐藏加载对话框
	 */
	public void hideLoadingDialog() {
		if (mDialogLoading != null) {
			mDialogLoading.dismiss();
		}
	}
	
	public void startA(Class<?> className, boolean isFinish, boolean is_anime, boolean isClearTop) {
		startA(className, null, isFinish, is_anime, isClearTop);
	}
    
    public void startA(Class<?> className, Bundle bundle, boolean isFinish,boolean is_anime) {
    	Intent intent = new Intent(context, className);
    	if (bundle != null) {
	    	intent.putExtras(bundle);
    	}
    	startA(intent, isFinish, is_anime);
    }
    
    
    public void startA(Class<?> className, Bundle bundle, boolean isFinish,boolean is_anime, boolean isClearTop) {
    	Intent intent = new Intent(context, className);
    	if (bundle != null) {
	    	intent.putExtras(bundle);
    	}
    	if(isClearTop){
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}
    	startA(intent, isFinish, is_anime);
    }
    
    public void startA(Intent intent, boolean isFinish,
    		boolean is_anime) {
    	context.startActivity(intent);
    	
    	// overridePendingTransition has to follow startActivity so that it applies to this launch.
    	if (is_anime){
    	    /* Activity切换动画效果 */
    		getActivity().overridePendingTransition(R.anim.in_from_right,
			   R.anim.out_to_left);
    	}
    }
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}  
    
}
