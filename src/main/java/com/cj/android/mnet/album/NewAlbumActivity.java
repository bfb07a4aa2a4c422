/*
 * Shows new-release albums in a tabbed pager, with one AlbumListFragment per entry of the
 * album_tab string array. initView loads the titles first, then wires the title bar, the tab strip
 * and the ViewPager. The title count sizes both the fragment list and the adapter's page count, so
 * page i gets fragment i and title i. An optional "album_tab" intent extra picks the starting
 * page, and the left title button finishes the activity.
 */
package com.cj.android.mnet.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.album.fragment.AlbumListFragment;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.fenretra.app.R;

import java.util.ArrayList;

public class NewAlbumActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener
{
	private CommonTopTitleLayout				mCommonTopTitleLayout							= null;
	
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager							mViewPager										= null;	
	private ArrayList<Fragment>					mFragmentPageList								= null;
	private NewAlbumFragmentPagerAdapter		mPageAdapter									= null;
	private String[]							mTitles											= null;
	private static final String NEW_RELEASE_ALBUM_ALL = "all";
	private static final String NEW_RELEASE_ALBUM_KOR = "kor";
	private static final String NEW_RELEASE_ALBUM_GLOBAL = "global";
	
	@Override
	protected void initView()
	{
		mTitles = getResources().getStringArray(R.array.album_tab);
		
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.new_album);

		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		
		mViewPager	= (ViewPager) this.findViewById(R.id.pager_list);
		mViewPager.setOnPageChangeListener(this);
		// The limit equals the tab count, so every tab's page stays alive off screen while the
		// user moves between tabs.
		mViewPager.setOffscreenPageLimit(mTitles.length);
		
		mPageAdapter = new NewAlbumFragmentPagerAdapter(getSupportFragmentManager());
		// The list must exist before setAdapter below, because the adapter reads mFragmentPageList
		// whenever the pager asks for a page and returns null while it is unset.
		mFragmentPageList = createFragmentList();		
		
		mViewPager.setAdapter(mPageAdapter);
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);

		// An unknown value leaves the pager on its default page 0. Indices 0, 1 and 2 match the
		// sub_type order set in getChartFragment.
		if(getIntent() != null && getIntent().getStringExtra("album_tab") != null) {
			String goto_new_album_tab = getIntent().getStringExtra("album_tab");
			if(goto_new_album_tab.equals("album_all_tab")) {
				mViewPager.setCurrentItem(0);
			}else if(goto_new_album_tab.equals("album_kor_tab")) {
				mViewPager.setCurrentItem(1);
			}else if(goto_new_album_tab.equals("album_global_tab")) {
				mViewPager.setCurrentItem(2);
			}
		}
			
	}
	
	@Override
	protected int getContentViewID()
	{
		return R.layout.new_album_activity;
	}

	@Override
	public void onTopCenterImageLogoButtonClick()
	{
	}

	@Override
	public void onLeftMenuButtonClick()
	{
		finish();
	}

	private ArrayList<Fragment> createFragmentList() {
		final int length = mTitles.length;

		ArrayList<Fragment> list = new ArrayList<Fragment>(length);
		// 아이템을 등록한다.
		for(int i = 0; i < length; i++) {
			list.add(getChartFragment(i));
		}

		return list;
	}

	/**
	 * Every page gets catcode "NEA". Indices 0 to 2 also get sub_type all, kor or global. A higher
	 * index gets no sub_type, so the fragment's getString for it returns null.
	 */
	private Fragment getChartFragment(int index) {
		AlbumListFragment fragment = new AlbumListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("catcode", "NEA");
		
		switch (index)
		{
		case 0:
			bundle.putString("sub_type", NEW_RELEASE_ALBUM_ALL); 
			break;
		case 1:
			bundle.putString("sub_type", NEW_RELEASE_ALBUM_KOR);
			break;
		case 2:
			bundle.putString("sub_type", NEW_RELEASE_ALBUM_GLOBAL);
			break;
		default:
			break;
		}
		fragment.setArguments(bundle);
			
		return fragment;
	}

	/**
	 * Serves the prebuilt fragments and titles by position. getCount and createFragmentList both
	 * use mTitles.length, so each position the pager asks for has a fragment.
	 */
	private class NewAlbumFragmentPagerAdapter extends FragmentPagerAdapter {

		public NewAlbumFragmentPagerAdapter(FragmentManager fm) {
			super(fm);	
		}

		@Override
		public Fragment getItem(int position)
		{
			if(mFragmentPageList != null) {
				return mFragmentPageList.get(position);
			}
			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(mTitles != null) {
				return mTitles[position];
			}
			return super.getPageTitle(position);
		}
		
		@Override
		public int getCount() {
			if(mTitles != null)
				return mTitles.length;
			return 0;
		}			
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
	}

	@Override
	protected String getAnalyricsScreenName()
	{
		return null;
	}
}
