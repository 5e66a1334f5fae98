/*
 * Hosts four bottom tabs, each a FragmentBase subclass in R.id.content, and switches between them
 * by hiding all and showing one. On a fresh start setFragments adds all four under tags in one
 * transaction and shows the first; on recreation onCreate finds them again by those tags. onResume
 * hands the activity to each tab through setContext, and the footer RadioGroup's listener calls
 * showFragment with the tab's index from 1 to 4.
 */
package com.ralberex.tree.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralberex.tree.R;
import com.ralberex.tree.ui.ActivityBase;
import com.ralberex.tree.ui.fragment.FragmentConsultation;
import com.ralberex.tree.ui.fragment.FragmentDiscover;
import com.ralberex.tree.ui.fragment.FragmentHome;
import com.ralberex.tree.ui.fragment.FragmentMine;

public class ActivityLaunch extends ActivityBase implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgFooter;
	private RadioButton tabBtn1,tabBtn2,tabBtn3,tabBtn4;
	private FragmentHome fragmentHome;
	private FragmentDiscover fragmentDiscover;
	private FragmentConsultation fragmentConsultation;
	private FragmentMine fragmentMine;
	private FragmentManager fragmentManager;
	
	FragmentTransaction transaction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		initViews();
		// savedInstanceState is null only on a fresh start, when no tabs exist yet.
		if (savedInstanceState == null) {
			setFragments();
		} else {
			// After a recreation the tabs come back from the saved state: take them by tag instead
			// of adding four more on top of them.
			fragmentHome = (FragmentHome) fragmentManager.findFragmentByTag("home");
			fragmentDiscover = (FragmentDiscover) fragmentManager.findFragmentByTag("discover");
			fragmentConsultation = (FragmentConsultation) fragmentManager.findFragmentByTag("consultation");
			fragmentMine = (FragmentMine) fragmentManager.findFragmentByTag("mine");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		onResumeForFragment();
	}
	
	public void initViews(){
		fragmentManager = getSupportFragmentManager();
		rgFooter = (RadioGroup) findViewById(R.id.rg_footer);
		rgFooter.setOnCheckedChangeListener(this);
		tabBtn1 = (RadioButton) findViewById(R.id.main_footbar1);
		tabBtn2 = (RadioButton) findViewById(R.id.main_footbar2);
		tabBtn3 = (RadioButton) findViewById(R.id.main_footbar3);
		tabBtn4 = (RadioButton) findViewById(R.id.main_footbar4);
	}
	
	/**
     * 设置底导航栏
     */
    private void setFragments() {
    	
        // 开启事务
        transaction = fragmentManager.beginTransaction();
        
        // 实例化Fragment
        fragmentHome = new FragmentHome();
        fragmentHome.setContext(this);
        // 将此Fragment添加到content列表
        transaction.add(R.id.content, fragmentHome, "home");
        
        fragmentDiscover = new FragmentDiscover();
        fragmentDiscover.setContext(this);
        // 将此Fragment添加到content列表
        transaction.add(R.id.content, fragmentDiscover, "discover");
        
        fragmentConsultation = new FragmentConsultation();
        fragmentConsultation.setContext(this);
        // 将此Fragment添加到content列表
        transaction.add(R.id.content, fragmentConsultation, "consultation");
        
        fragmentMine = new FragmentMine();
        fragmentMine.setContext(this);
        // 将此Fragment添加到content列表
        transaction.add(R.id.content, fragmentMine, "mine");
        
        // All four stay added from here on; tab switches only hide and show them, so each keeps
        // its view.
        transaction.commit();

 		// showFragment(1) runs its own transaction after this commit and hides the other three,
 		// leaving the home tab visible.
 		showFragment(1);
    }
    
    /**
     * 重新为各Fragment设置Context
     */
    public void onResumeForFragment() {
    	// Assumes all four fields are set, by setFragments or from the restored tabs.
    	fragmentHome.setContext(this);
    	// FragmentBase keeps its context in a plain field, so tabs the FragmentManager recreates
    	// come back without it; setting it on every resume gives it back before they use it.
    	fragmentDiscover.setContext(this);
    	fragmentConsultation.setContext(this);
    	fragmentMine.setContext(this);
    }
	
    
	/**
     * 底导航栏选择监听
     */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// The group's checked id is read here; after clearCheck it is -1, which falls to default
		// and changes nothing.
		int radioButtonId = radioGroup.getCheckedRadioButtonId();
		switch (radioButtonId) {
		case R.id.main_footbar1:// 首页
			showFragment(1);
			break;
		case R.id.main_footbar2:// 发现
			showFragment(2);
			break;
		case R.id.main_footbar3:// 咨询
			showFragment(3);
			break;
		case R.id.main_footbar4:// 我的
			showFragment(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @category 选择显示某一个Fragment
	 * @param index Fragment的序号（1-4）
	 */
	
	public void showFragment(int index){
		// A new transaction per call hides every existing tab and then shows the chosen one, so at
		// most one tab is visible after the commit.
		transaction = fragmentManager.beginTransaction();
		/**隐藏所有fragment*/
		hideFragments(transaction);
		switch (index) {
		case 1:
			if( fragmentHome != null ){
		        transaction.show(fragmentHome);
			}
			else{
				// Reached only when the field is null; tabs added here get no tag, so the by-tag
				// lookup in onCreate would not find them after a recreation.
				fragmentHome = new FragmentHome();
				fragmentHome.setContext(this);
				transaction.add(R.id.content, fragmentHome);
			}
			
			break;
		case 2:
			if( fragmentDiscover != null ){
		        transaction.show(fragmentDiscover);
			}
			else{
				fragmentDiscover = new FragmentDiscover();
				fragmentDiscover.setContext(this);
				transaction.add(R.id.content, fragmentDiscover);
			}
			
			break;
		case 3:
			if( fragmentConsultation != null ){
		        transaction.show(fragmentConsultation);
			}
			else{
				fragmentConsultation = new FragmentConsultation();
				fragmentConsultation.setContext(this);
				transaction.add(R.id.content, fragmentConsultation);
			}
			
			break;
		case 4:
			if( fragmentMine != null ){
		        transaction.show(fragmentMine);
			}
			else{
				fragmentMine = new FragmentMine();
				fragmentMine.setContext(this);
				transaction.add(R.id.content, fragmentMine);
			}
			
			break;
		// An index outside 1 to 4 hides every tab and shows none.
		default:
			break;
		}
		// commitAllowingStateLoss lets a tab switch commit even after the activity's state is
		// saved, where commit would throw; that change may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	/**
     * 隐藏所有Fragment
     * @param ft transaction设置fragment的状态
     */
	public void hideFragments(FragmentTransaction ft) {
		// The null checks cover tabs not yet created.
		if( fragmentHome != null ){
	        ft.hide(fragmentHome);
		}
		if( fragmentDiscover != null ){
	        ft.hide(fragmentDiscover);
		}
		if( fragmentConsultation != null ){
	        ft.hide(fragmentConsultation);
		}
		if( fragmentMine != null ){
	        ft.hide(fragmentMine);
		}
    }

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back does not finish this activity the default
		// way; mApplication.shutDown() runs instead.
		mApplication.shutDown();
	}
	
}
