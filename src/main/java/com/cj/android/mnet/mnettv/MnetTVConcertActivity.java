/*
 * Concert live-broadcast screen, built like the program screen: a tab strip over a view pager
 * whose pages are MnetTVVideoFragment instances, one per title in a string-array resource.
 * initView loads the titles, styles the title bar and tabs, builds the fragment list, and binds
 * adapter, pager and strip. The inner adapter serves the prebuilt fragments and takes its count
 * and titles from the array. Page changes pass the new page's selection state to onPlayerHide.
 * Back navigation first opens a playlist detail screen when the launching intent names a playlist,
 * then runs the default back handling.
 */
package com.cj.android.mnet.mnettv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.mnettv.fragment.MnetTVVideoFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import java.util.ArrayList;

public class MnetTVConcertActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener
{
	private CommonTopTitleLayout mCommonTopTitleLayout = null;

	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;

	private ArrayList<Fragment> mFragmentPageList = null;
	private MnetTVVideoFragmentAdapter mPageAdapter = null;

	
	private String[] mTitles = null;
	
	/**
	 * Adapter over the activity's fragment list and title array, read at call time, so pages are
	 * only served once initView has filled both.
	 */
	private class MnetTVVideoFragmentAdapter extends FragmentPagerAdapter
	{
		public MnetTVVideoFragmentAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			if(mFragmentPageList != null)
			{
				// getCount bounds the position by the title count, and the list holds exactly that
				// many fragments, so the lookup stays in range.
				return mFragmentPageList.get(position);
			}

			return null;
		}

		@Override
		public int getCount()
		{
			if(mTitles != null)
				return mTitles.length;
			else
				return 0;
		}
		
		@Override
        public CharSequence getPageTitle(int position) 
		{
			if(mTitles != null)
			{
                return mTitles[position];
			}
			else
			{
				return super.getPageTitle(position);
			}
        }
	}

	@Override
	protected int getContentViewID()
	{
		return R.layout.mnet_tv_musicvideo_activity;
	}

	@Override
	protected void initView()
	{
		// The titles are loaded first because the offscreen limit, the fragment list and the
		// adapter count all depend on their length.
		mTitles = getResources().getStringArray(R.array.mnet_tv_mv_live_tab);

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.mnet_tv_concert_title);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);

		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		mTabs.setTabPaddingLeftRight(0);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		// Keeping as many offscreen pages as there are tabs leaves every list fragment attached
		// while the user switches tabs.
		mViewPager.setOffscreenPageLimit(mTitles.length);
		
		mPageAdapter = new MnetTVVideoFragmentAdapter(getSupportFragmentManager());
		// Built before setAdapter so the adapter's first getItem call finds a filled list.
		mFragmentPageList = createFragmentList();
		
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setCurrentItem(0);

		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);
	}
	
	@Override
	protected String getAnalyricsScreenName()
	{
		return getResources().getString(R.string.screen_hdlive);
	}

	@Override
	public void onLeftMenuButtonClick()
	{
		onBackPressed();
	}

	@Override
	public void onTopCenterImageLogoButtonClick()
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		if(mPageAdapter != null)
		{
			// instantiateItem returns the fragment already added for that page when one exists;
			// every page is an MnetTVVideoFragment, so the cast holds.
			Fragment fragment = (Fragment) mPageAdapter.instantiateItem(mViewPager, position);
			MnetTVVideoFragment someFragment = (MnetTVVideoFragment) fragment;
			// True is passed exactly when the shown page reports more than zero selected items.
			onPlayerHide((someFragment.getSelectCount() > 0) ? true : false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
	
	/**
	 * 장르 프래그먼트 생성 
	 */
	private ArrayList<Fragment> createFragmentList()
	{
		// Pages are created in title order, so page i pairs with title i.
		int count = mTitles.length;
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>(count);
		for (int i = 0; i < count; i++)
		{
			Fragment genreFragment = getGenreFragment(i);
			fragmentList.add(genreFragment);
		}
		return fragmentList;
	}

	/**
	 * 장르 프래그먼트 조회
	 */
	private Fragment getGenreFragment(int position)
	{
		Fragment fragment = new MnetTVVideoFragment();
		// Retaining the instance keeps the same fragment object across configuration changes.
		fragment.setRetainInstance(true);

		Bundle args = null;
		// Both tabs use the LC mode and differ only in the tab mode: NEW for the first tab and
		// POPULAR for the second.
		switch (position)
		{
			case 0:
				//NEW 생중계 탭
				args = new Bundle();
				args.putString("mnet_tv_mode", "LC");
				args.putString("mnet_tv_tab_mode", "NEW");
				break;
			case 1:
				//Popular 생중계 탭
				args = new Bundle();
				args.putString("mnet_tv_mode", "LC");
				args.putString("mnet_tv_tab_mode", "POPULAR");
				break;
			// Positions past 1 leave args null, so such a fragment gets no arguments.
			default:
				break;
		}

		fragment.setArguments(args);

		return fragment;
	}
	
	@Override
	public void onBackPressed()
	{
		// Reads the extras of the intent that started this screen; without extras, back behaves as
		// usual.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			extras.getInt("move_from_playlist");
			String playlistNo = extras.getString("move_from_playlist_no");
			String playlistType = extras.getString("move_from_playlist_type");
			
			// Both the playlist number and type must be present; with either one missing, only the
			// default back handling runs.
			if (playlistNo != null && playlistType != null)
			{
				NavigationUtils.goto_PlaylistDetailListActivity(this, playlistNo, playlistType);
			}
		}
		// The superclass back handling runs in every case, after any playlist navigation.
		super.onBackPressed();
	}
}
