/*
 * Hosts a swipeable, tabbed set of music styler pages whose count and titles come from the
 * music_styler_tab string array. Page 0 is a MusicStylerTodayFragment. Each later page is a
 * MusicStylerFragment given "play_gb" of "04" and a position-dependent "play_cd". initView sets up
 * the title bar, tab strip and pager, building the fragment list before the adapter is attached.
 * It then optionally jumps to the tab named by the "musicstyler_tab" extra. Tab changes are
 * reported as analytics events from onPageSelected, with moveTab covering a start on page 0.
 */
package com.cj.android.mnet.discovery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.discovery.fragment.MusicStylerFragment;
import com.cj.android.mnet.discovery.fragment.MusicStylerTodayFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 뮤직 스타일러 액티비티
 *
 */
public class MusicStylerActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener
{	
	private CommonTopTitleLayout			mCommonTopTitleLayout	= null;
	private PagerSlidingTabStrip			mTabs					= null;
	private ViewPager						mViewPager				= null;
	/**
	 * Built once by createFragmentList and indexed by pager position; the adapter's getItem reads
	 * straight from it.
	 */
	private ArrayList<Fragment>				mFragmentPageList		= null;
	private MusicStylerFragmentPagerAdapter	mPageAdapter			= null;
	/**
	 * Its length drives the page count, the offscreen page limit and the number of fragments
	 * created, so all three stay in step.
	 */
	private String[]						mTitles					= null;
	
	@Override
	protected void initView()
	{
		String tab = null;
		Bundle intentBundle = getIntent().getExtras();
		if (intentBundle != null)
		{
			tab = intentBundle.getString("musicstyler_tab");
		}
		
		mTitles = getResources().getStringArray(R.array.music_styler_tab);
		// --------------------------------------------------------------------------------
		// 상단 타이틀 처리
		// --------------------------------------------------------------------------------
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.music_styler);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		// --------------------------------------------------------------------------------
		// 탭
		// --------------------------------------------------------------------------------
		mTabs = (PagerSlidingTabStrip)findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		mTabs.setAutoExpand(true);
		
		// --------------------------------------------------------------------------------
		// 페이저
		// --------------------------------------------------------------------------------
		mViewPager = (ViewPager)findViewById(R.id.pager_music_styler);
		mViewPager.setOnPageChangeListener(this);
		// A limit equal to the page count keeps every page within range of the current one, so
		// pages are not torn down while the user swipes between tabs.
		mViewPager.setOffscreenPageLimit(mTitles.length);
		mPageAdapter = new MusicStylerFragmentPagerAdapter(getSupportFragmentManager());
		
		// Must run before setAdapter, because getItem returns null while this list is still unset.
		mFragmentPageList = createFragmentList();
	    mViewPager.setAdapter(mPageAdapter);
	    mTabs.setViewPager(mViewPager);
	    mTabs.setOnPageChangeListener(this);
	    
	    // Only an intent carrying the extra triggers a jump; otherwise the pager stays on its
	    // first page.
	    if(tab != null)
	    {
	    	moveTab(tab);
	    }
	}
	/**
	 * PageAdapter creator<br>
	 * 
	 */
	private class MusicStylerFragmentPagerAdapter extends FragmentPagerAdapter
	{
		public MusicStylerFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			if(mTitles != null)
			{
				// position is bounded by getCount, which returns mTitles.length, so the index
				// stays inside the array.
				return mTitles[position];
			}
			else
			{
				return super.getPageTitle(position);
			}
		}
		
		@Override
		public Fragment getItem(int position)
		{
			if(mFragmentPageList != null)
			{
				return mFragmentPageList.get(position);
			}
			else
			{
				return null;
			}
		}
		
		@Override
		public int getCount()
		{
			if(mTitles != null)
			{
				return mTitles.length;
			}
			else
			{
				return 0;
			}
		    
		}
		
	}
	
	/**
	 * create FragmentList<br>
	 * 
	 * @return List<Fragment>
	 */
	private ArrayList<Fragment> createFragmentList()
	{
	    // One fragment per title, so the list size matches getCount.
	    int tabCount = mTitles.length;

	    ArrayList<Fragment> aFragmentList = new ArrayList<Fragment>(tabCount);

	    for (int i = 0; i < tabCount; i++)
	    {
    		Fragment fragment = getChartFragment(i);
	    	aFragmentList.add(fragment);
	    }
	    return aFragmentList;
	}
	
	/**
	 * Get Chart Fragment<br>
	 * 
	 * @return Fragment
	 */
	private Fragment getChartFragment(int position)
	{
		MusicStylerTodayFragment musicstylertoday = new MusicStylerTodayFragment();
		MusicStylerFragment fragment = new MusicStylerFragment();
		
		// Position 0 returns the "today" fragment with no arguments. Positions 1 to 5 map to "10"
		// through "50", and any higher position gets "00"; for example, a seventh title would give
		// page 6 a play_cd of "00".
		if(position == 0)
		{
			return musicstylertoday;
		}
		else
		{
			String playCd = "";
			
			if(position == 1)
			{
				playCd = "10";
			}
			else if(position == 2)
			{
				playCd = "20";
			}
			else if(position == 3)
			{
				playCd = "30";
			}
			else if(position == 4)
			{
				playCd = "40";
			}
			else if(position == 5)
			{
				playCd = "50";
			}
			else
			{
				playCd = "00";
			}
			
			Bundle bundle = new Bundle();
			// Every non-today page shares the same play_gb and differs only by play_cd.
			bundle.putString("play_gb", "04");
			bundle.putString("play_cd", playCd);
			
			fragment.setArguments(bundle);
		}
		return fragment;
	}
	
	@Override
	protected int getContentViewID()
	{
		return R.layout.music_styler_activity;
	}
	
	
	@Override
	protected String getAnalyricsScreenName()
	{
		return getString(R.string.screen_musicstyler);
	}
	
	/**
	 * Maps a tab name to a pager position from 0 to 5 and its analytics label. A name that matches
	 * nothing leaves the page unchanged and the label empty.
	 */
	private void moveTab(String tabName)
	{
		String tabindex = "";
		if(tabName.equals("today"))
		{
			mViewPager.setCurrentItem(0); 
			tabindex = getString(R.string.label_musicstyler_today);
		}
		else if(tabName.equals("life"))
		{
			mViewPager.setCurrentItem(1);
			tabindex = getString(R.string.label_musicstyler_life);
		}
		else if(tabName.equals("style"))
		{
			mViewPager.setCurrentItem(2);
			tabindex = getString(R.string.label_musicstyler_style);
		}
		else if(tabName.equals("place"))
		{
			mViewPager.setCurrentItem(3);
			tabindex = getString(R.string.label_musicstyler_place);
		}
		else if(tabName.equals("mania"))
		{	mViewPager.setCurrentItem(4);
			tabindex = getString(R.string.label_musicstyler_mania);
		}
		else if(tabName.equals("people"))
		{
			mViewPager.setCurrentItem(5);
			tabindex = getString(R.string.label_musicstyler_people);
		}
		
		// Moving to any other page already sends the tab event from onPageSelected.
		if(mViewPager.getCurrentItem() == 0)
		{
			// If the name matched nothing and the pager is still on page 0, this event goes out
			// with an empty label.
			sendAnalyricsEvent(getString(R.string.category_musicstyler), getString(R.string.action_tab), tabindex);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.common.widget.CommonTopTitleLayout.OnCommonTopTitleLayoutListener#onTopCenterImageLogoButtonClick()
	 */
	@Override
	public void onTopCenterImageLogoButtonClick()
	{
		
	}

	@Override
	public void onLeftMenuButtonClick()
	{
		// The back button in the title bar closes this screen.
		finish();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position)
	{
		// Positions above 5 fall to the default case, so the event is still sent but with an empty
		// page name.
		String pagename = "";
		switch (position)
		{
			case 0:
				pagename = getString(R.string.label_musicstyler_today);
				break;
			case 1:
				pagename = getString(R.string.label_musicstyler_life);
				break;
			case 2:
				pagename = getString(R.string.label_musicstyler_style);
				break;
			case 3:
				pagename = getString(R.string.label_musicstyler_place);
				break;
			case 4:
				pagename = getString(R.string.label_musicstyler_mania);
				break;
			case 5:
				pagename = getString(R.string.label_musicstyler_people);
				break;
			default:
				break;
		}
		sendAnalyricsEvent(getString(R.string.category_musicstyler), getString(R.string.action_tab), pagename);

	}
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Configuration changes are handled in place here, so the activity is not rebuilt; only
        // the tab strip is re-laid out.
        super.onConfigurationChanged(newConfig);
        
        // 상단 탭칸 가로,세로모드 변환시 나눠주기
        mTabs.notifyDataSetChanged();
    }
}
