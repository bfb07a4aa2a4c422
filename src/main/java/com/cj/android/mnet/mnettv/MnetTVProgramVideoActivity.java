/*
 * Shows program videos in a player screen as two swipeable tabs, one for clips and one for
 * programs. initView reads the starting tab from the launch intent and creates one
 * MnetTVVideoFragment for each broadcast tab title. It hands them to an adapter that returns those
 * stored instances. When a page is selected, it tells onPlayerHide whether that fragment has
 * selected items. No tab analytics events are sent here, and the screen name is read from
 * resources on each call.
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

import java.util.ArrayList;

public class MnetTVProgramVideoActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener,
		ViewPager.OnPageChangeListener
{
	private CommonTopTitleLayout	mCommonTopTitleLayout	= null;

	private PagerSlidingTabStrip	mTabs					= null;

	private ViewPager				mViewPager				= null;

	private ArrayList<Fragment>		mFragmentPageList		= null;

	private MnetTVVideoFragmentAdapter	mPageAdapter	= null;

	/**
	 * Broadcast tab titles; their length drives the page count, the offscreen limit and the number
	 * of fragments created.
	 */
	private String[] mTitles	= null;

	@Override
	protected int getContentViewID()
	{
		return R.layout.mnet_tv_musicvideo_activity;
	}

	@Override
	protected void initView()
	{
        int iTabSel = 0;
        
        if(getIntent().getExtras() != null ) {
        	// A missing key yields 0 from getInt, so the clip tab opens by default.
        	iTabSel = getIntent().getExtras().getInt("mnet_tv_tab_sel");
        }
		
		mTitles = getResources().getStringArray(R.array.mnet_tv_broadcast_tab);

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.mnet_tv_program_title);

		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);

		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(this.getResources().getColor(R.color.color2));
		mTabs.setTabPaddingLeftRight(0);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		// Keeping as many offscreen pages as there are tabs holds every fragment alive while
		// swiping.
		mViewPager.setOffscreenPageLimit(mTitles.length);

		mPageAdapter = new MnetTVVideoFragmentAdapter(getSupportFragmentManager());
		// Built before setAdapter so that getItem never returns null for a real position.
		mFragmentPageList = createFragmentList();

		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setCurrentItem(iTabSel);
		
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);
	}

	private ArrayList<Fragment> createFragmentList()
	{
		final int count = mTitles.length;
		ArrayList<Fragment> list = new ArrayList<Fragment>(count);

		for (int i = 0; i < count; i++)
		{
			Fragment fragment = getGenreFragment(i);
			list.add(fragment);
		}

		return list;
	}

	/**
	 * Index 0 maps to mode PRG with tab CLIP and index 1 to PRG with PROGRAM; other indexes get
	 * null arguments.
	 */
	private Fragment getGenreFragment(int FragId)
	{
		Fragment  fragment		= null;
		Bundle arg				= null;

		fragment = new MnetTVVideoFragment();
		// Keeps the fragment instance across configuration changes.
		fragment.setRetainInstance(true);

		switch (FragId)
		{
			case 0:
				arg = new Bundle();
				arg.putString("mnet_tv_mode", "PRG");
				arg.putString("mnet_tv_tab_mode", "CLIP");
				break;
			case 1:
				arg = new Bundle();
				arg.putString("mnet_tv_mode", "PRG");
				arg.putString("mnet_tv_tab_mode", "PROGRAM");
				break;

		}

		fragment.setArguments(arg);

		return fragment;
	}

	private class MnetTVVideoFragmentAdapter extends FragmentPagerAdapter
	{
		public MnetTVVideoFragmentAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Hands back the stored fragment so the page shown and the one checked in
			// onPageSelected are one object.
			if (mFragmentPageList != null) return mFragmentPageList.get(position);

			return null;
		}

		@Override
		public int getCount()
		{
			if (mTitles != null) return mTitles.length;

			return 0;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			if (mTitles != null) return mTitles[position];

			return super.getPageTitle(position);
		}
	}

	@Override
	public void onTopCenterImageLogoButtonClick()
	{

	}

	@Override
	public void onLeftMenuButtonClick()
	{
		onBackPressed();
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
	public void onPageSelected(int position)
	{
		if(mPageAdapter != null) 
		{
			// Safe to cast because every page comes from getGenreFragment, which only creates
			// MnetTVVideoFragment.
			MnetTVVideoFragment video = (MnetTVVideoFragment)mPageAdapter.getItem(position);
			boolean bHide = false;
			
			// Any selected item in the newly shown tab makes the call pass true; with none it
			// passes false.
			if(video.getSelectCount() > 0)
				bHide = true;
			
			onPlayerHide(bHide);
		}
	}

	@Override
	protected String getAnalyricsScreenName()
	{
		return getResources().getString(R.string.screen_mnet_tv);
	}

}
