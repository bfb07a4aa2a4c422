/*
 * Shows a tabbed music screen whose tab names come from a string array. Each tab is a
 * CDQMusicFragment built up front in createFragmentList and handed to a pager adapter, which
 * serves the fragments by position and titles them from the same array. The tab strip and the
 * pager both report page changes to this activity. On each selection it asks the shown fragment
 * how many items are selected and uses that to choose the flag passed to onPlayerHide. The title
 * bar's back button closes the activity.
 */
package com.cj.android.mnet.music;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.music.fragment.CDQMusicFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class CDQMusicActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener, CDQMusicFragment.OnCDQMusicFragmentListener {
	
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;
	private ArrayList<Fragment> mFragmentPageList = null;
	private CDQFragmentPagerAdapter mPageAdapter = null;
	private String[] mTitles = null;

	@Override
	protected int getContentViewID() {
		return R.layout.music_chart_activity;
	}

	@Override
	protected void initView() {
		// The titles array sets the tab count, so it must be loaded before the fragment list and
		// the adapter are built below.
		mTitles = getResources().getStringArray(R.array.cdq_streaming_tab);
		
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.v2_cdq_streaing_zone);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		
		mViewPager = (ViewPager) findViewById(R.id.pager_chart_list);
		mViewPager.setOnPageChangeListener(this);
		// Keeps up to three pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(3);
		
		mPageAdapter = new CDQFragmentPagerAdapter(getSupportFragmentManager());
		
		mFragmentPageList = createFragmentList();
		// The list must reach the adapter before the pager is attached, so that getItem has pages
		// to return.
		mPageAdapter.setPageList(mFragmentPageList);
		
		mViewPager.setAdapter(mPageAdapter);
		
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);
		
	}
	
	/**
	 * Builds one fragment per title, in title order; with a null or empty titles array it returns
	 * null.
	 */
	private ArrayList<Fragment> createFragmentList() {
		ArrayList<Fragment> pageList = null;
		
		if(mTitles != null && mTitles.length > 0) {
			int max = mTitles.length;
			pageList = new ArrayList<Fragment>(max);
			Fragment fragment = null;
			
			for(int i = 0; i < max; i++ ) {
				fragment = getChartFragment(i);	
				pageList.add(fragment);
			}			
		}
		
		return pageList;
	}

	/**
	 * Position 0 gets cdq_music_type 1 and position 1 gets 2, which tells the fragment which list
	 * to show; the fragment also reports back to this activity as its listener.
	 */
	private Fragment getChartFragment(int position) {
		CDQMusicFragment fragment = new CDQMusicFragment();
		fragment.setOnCDQMusicFragmentListenerListener(this);
		fragment.setRetainInstance(true);
		
		int type = 0;
		
		Bundle args = null;
		
		// Tabs other than the first two get no arguments
		switch(position) {
		case 0:
			args = new Bundle();
			type = 1;
			args.putInt("cdq_music_type", type);
			break;
			
		case 1:
			args = new Bundle();
			type = 2;
			args.putInt("cdq_music_type", type);
			break;
		}
		
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.screen_CDQ);
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
		
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}
	
	private class CDQFragmentPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> mPageList = null;
		
		public CDQFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void setPageList(ArrayList<Fragment> pageList) {
			mPageList = pageList;
		}

		@Override
		public Fragment getItem(int position) {
			if(mPageList != null)
				return mPageList.get(position);
			
			return null;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			if(mTitles != null)
				return mTitles[position];
			else
				return super.getPageTitle(position);
		}

		@Override
		public int getCount() {
			if(mTitles != null)
				return mTitles.length;
			else
				return 0;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(mPageAdapter != null) {
			// instantiateItem returns the fragment already added for this position, or creates it
			// through getItem, so this reads the live page; a positive select count passes true to
			// onPlayerHide, otherwise false.
			CDQMusicFragment fragment = (CDQMusicFragment) mPageAdapter.instantiateItem(mViewPager, position);
			
			if(fragment.getSelectCount() > 0) {
				super.onPlayerHide(true);
			}
			else {
				super.onPlayerHide(false);
			}
		}
	}
	
}
