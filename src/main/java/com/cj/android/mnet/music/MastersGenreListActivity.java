/*
 * Shows a genre screen with tabs named from a string array. The genre name from the launching
 * intent becomes the title, and the genre code from the intent goes to the first two tabs'
 * fragments. All fragments are built in createFragmentList before the pager is attached. The
 * adapter reads that list and the titles directly from the activity's fields. Each page selection
 * checks the shown fragment's selection count to decide the flag given to onPlayerHide.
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
import com.cj.android.mnet.music.fragment.MastersGenreListFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class MastersGenreListActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;
	private ArrayList<Fragment> mFragmentPageList = null;
	private GenreFragmentPagerAdapter mPageAdapter = null;
	private String[] mTitles = null;
	
	String m_strAnalCategory = "";

	@Override
	protected int getContentViewID() {
		return R.layout.genre_list_activity;
	}

	@Override
	protected void initView() {
		mTitles = getResources().getStringArray(R.array.masters_genre_list_tab);
		
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		// The launching intent must carry extras; its genre_name string becomes the title.
		mCommonTopTitleLayout.setTitle(getIntent().getExtras().getString("genre_name"));
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		
		mViewPager = (ViewPager) findViewById(R.id.pager_genre_list);
		mViewPager.setOnPageChangeListener(this);
		// With the limit equal to the tab count, every page stays within range of the current one,
		// so switching tabs does not destroy fragments.
		mViewPager.setOffscreenPageLimit(mTitles.length);
		
		mPageAdapter = new GenreFragmentPagerAdapter(getSupportFragmentManager());
		
		// The adapter reads mFragmentPageList directly, so this field must be set before
		// setAdapter below.
		mFragmentPageList = createFragmentList();
		
		mViewPager.setAdapter(mPageAdapter);
		
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);
	}
	
	private ArrayList<Fragment> createFragmentList() {
		int max = mTitles.length;
		ArrayList<Fragment> pageList = new ArrayList<Fragment>(max);
		
		Fragment fragment = null;
		for (int i = 0; i < max; i++) {
			fragment = getGenreFragment(i);
			pageList.add(fragment);
		}
		
		return pageList;
	}
	
	/**
	 * Position 0 gets genre_tab_mode 1 and position 1 gets mode 2, both with the genre_code from
	 * the launching intent; any further position gets no arguments.
	 */
	private Fragment getGenreFragment(int position) {
		MastersGenreListFragment fragment = new MastersGenreListFragment();
		fragment.setRetainInstance(true);
		
		Bundle args = null;
		
		switch (position) {
		case 0:
			
			args = new Bundle();
			args.putInt("genre_tab_mode", 1);
			args.putString("genre_code", getIntent().getExtras().getString("genre_code"));
			
			break;
	
		case 1:
			
			args = new Bundle();
			args.putInt("genre_tab_mode", 2);
			args.putString("genre_code", getIntent().getExtras().getString("genre_code"));
			
			break;
		}
		
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		return m_strAnalCategory;
	}
	
	@Override
	public void onTopCenterImageLogoButtonClick() {
		
	}

	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override	
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(mPageAdapter != null) {
			MastersGenreListFragment fragment = null;
			// instantiateItem hands back the fragment already attached at this position, or
			// creates it through getItem; a positive select count passes true to onPlayerHide,
			// otherwise false.
			fragment = (MastersGenreListFragment) mPageAdapter.instantiateItem(mViewPager, position);
			
			if(fragment.getSelectCount() > 0) {
				super.onPlayerHide(true);
			}
			else {
				super.onPlayerHide(false);
			}
		}
	}
	
	private class GenreFragmentPagerAdapter extends FragmentPagerAdapter {

		public GenreFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment for the position; the pager calls this only when no
			// fragment exists yet for that position.
			if(mFragmentPageList != null)
				return mFragmentPageList.get(position);
			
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
}
