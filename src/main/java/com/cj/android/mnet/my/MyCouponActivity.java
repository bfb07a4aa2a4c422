/*
 * Shows the user's coupons in two swipeable tabs, one for coupons that can still be used and one
 * for coupons already used. initViewPager builds one MyCouponFragment per entry of mTabTitle,
 * stores them in mFragmentList and attaches an inner adapter that reads that list and the title
 * array. onActivityResult passes each result on to every fragment in the list.
 */
package com.cj.android.mnet.my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.fenretra.app.R;

import java.util.ArrayList;

public class MyCouponActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
	protected CommonTopTitleLayout mCommonTopTitleLayout = null;
	protected FragmentTransaction mSettingViewFR = null;
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;
	private ViewPagerAdapter mViewPagerAdapter;
	/**
	 * The order of this array sets both the tab order and the fragment order, since initViewPager
	 * builds fragments by walking it.
	 */
	private int[] mTabTitle = { R.string.my_coupon_enable, R.string.my_coupon_use };
	/**
	 * Filled once in initViewPager before the adapter is attached; getCount returns its size.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected int getContentViewID() {
		return R.layout.my_coupon_activity;
	}

	@Override
	protected void initView() {
		initTitleBar();
		initViewPager();
	}
	
	private void initTitleBar() {
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
    	mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
        mCommonTopTitleLayout.setTitle(R.string.my_coupon);
	}
	
	/**
	 * 쿠폰 뷰페이저 초기화
	 */
	private void initViewPager() {
		
		 for (int tabTitle : mTabTitle) {
			 // The flag is true only for the my_coupon_enable title, so the first tab gets true
			 // and the second false.
			 MyCouponFragment fragment = MyCouponFragment.newInstance(tabTitle == R.string.my_coupon_enable);
			 mFragmentList.add(fragment);
		 }
		
		 mViewPager = (ViewPager) findViewById(R.id.viewpager);
		 mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		 mViewPager.setAdapter(mViewPagerAdapter);
	
		 mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		 mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		 mTabs.setIndicatorColorResource(R.color.color2);
		 mTabs.setDividerColorResource(android.R.color.transparent);
		 mTabs.setUnderlineColorResource(android.R.color.transparent);
		 mTabs.setViewPager(mViewPager);
	}
	
	private class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(mTabTitle != null){
				// Indexes mTabTitle by the same position as mFragmentList, which lines up because
				// the list was built in the array's order.
				return  getString(mTabTitle[position]);
			}
				return "";
		}
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		return getString(R.string.screen_profile_coupon);
	}
	
	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}
	
	@Override
	public void onTopCenterImageLogoButtonClick() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each fragment receives the same result and request code.
		for (int i = 0; i < mFragmentList.size(); i++) {
			MyCouponFragment fragment = (MyCouponFragment) mFragmentList.get(i);
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
