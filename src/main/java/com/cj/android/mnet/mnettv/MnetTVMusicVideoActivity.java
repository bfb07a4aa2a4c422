/*
 * Shows music videos as swipeable tabs inside a player screen. initView reads the starting tab
 * from the launch intent and builds one MnetTVVideoFragment for each title in the tab title array.
 * It then hands them to an adapter that serves pages from the activity's own fragment list. The
 * pager and the tab strip both report page changes back to this activity. On each selection it
 * passes onPlayerHide whether the chosen fragment has selected items, and it sends a tab analytics
 * event.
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

public class MnetTVMusicVideoActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener,
		ViewPager.OnPageChangeListener
{
	private CommonTopTitleLayout	mCommonTopTitleLayout	= null;

	private PagerSlidingTabStrip	mTabs					= null;

	private ViewPager				mViewPager				= null;

	private ArrayList<Fragment>		mFragmentPageList		= null;

	private MnetTVVideoFragmentAdapter	mPageAdapter	= null;

	/**
	 * Tab titles loaded in initView; their count sets the adapter's page count, the offscreen
	 * limit and how many fragments createFragmentList builds.
	 */
	private String[] mTitles	= null;
	String m_strAnalCategory = "";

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
        	// Bundle.getInt returns 0 for a missing key, so the first tab is the default unless
        	// the caller passes another index.
        	iTabSel = getIntent().getExtras().getInt("mnet_tv_tab_sel");
        }
        
		m_strAnalCategory = getResources().getString(R.string.screen_mv);

		mTitles = getResources().getStringArray(R.array.mnet_tv_mv_live_tab);

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.mnet_tv_musicvideo_title);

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
		// With the offscreen limit equal to the page count, every tab's fragment stays attached,
		// so switching tabs does not tear pages down.
		mViewPager.setOffscreenPageLimit(mTitles.length);

		mPageAdapter = new MnetTVVideoFragmentAdapter(getSupportFragmentManager());
		// The list must exist before setAdapter below, because getItem reads mFragmentPageList and
		// returns null while it is still unset.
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
	 * Index 0 gives mode MV with tab NEW and index 1 gives MV with POPULAR. Any other index leaves
	 * arg null, so a longer title array would add fragments without arguments.
	 */
	private Fragment getGenreFragment(int FragId)
	{
		Fragment  fragment		= null;
		Bundle arg				= null;
		
		fragment = new MnetTVVideoFragment();
		// Retained instances survive configuration changes instead of being recreated with the
		// activity.
		fragment.setRetainInstance(true);

		switch (FragId)
		{
			case 0:
				arg = new Bundle();
				arg.putString("mnet_tv_mode", "MV");
				arg.putString("mnet_tv_tab_mode", "NEW");
				break;
			case 1:
				arg = new Bundle();
				arg.putString("mnet_tv_mode", "MV");
				arg.putString("mnet_tv_tab_mode", "POPULAR");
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
			// Returns the prebuilt instance rather than creating one, so the fragment the pager
			// shows and the one onPageSelected inspects are the same object.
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
			// The cast holds because getGenreFragment only ever creates MnetTVVideoFragment.
			MnetTVVideoFragment video = (MnetTVVideoFragment)mPageAdapter.getItem(position);
			boolean bHide = false;
			
			if(video.getSelectCount() > 0)
				bHide = true;
			
			onPlayerHide(bHide);
		}

		// Only tabs 0 and 1 are logged, as the new and hot labels; other positions send no event.
		if(position == 0)
			sendAnalyricsEvent(getString(R.string.category_mv), getString(R.string.action_tab), getString(R.string.label_new));
		else if(position == 1)
			sendAnalyricsEvent(getString(R.string.category_mv), getString(R.string.action_tab), getString(R.string.label_hot));
	}

	@Override
	protected String getAnalyricsScreenName()
	{
		// Empty until initView has read the screen name from resources.
		return m_strAnalCategory;
	}
}
