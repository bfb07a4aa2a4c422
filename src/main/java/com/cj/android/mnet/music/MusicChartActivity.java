/*
 * Shows chart tabs named from a string array, with one ChartListFragment per tab. Each fragment
 * gets a chart mode by position, and the first tab may also get a song id from the launching
 * intent. All fragments are built before the pager is attached, and the adapter reads them and the
 * titles from the activity's fields. A page selection sets the player-hide flag from the shown
 * fragment's selection count and sends an analytics event naming the tab. Back navigation, from
 * the title bar or the system, may first open a playlist screen, depending on the extras the
 * screen was started with.
 */
package com.cj.android.mnet.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.music.fragment.ChartListFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import java.util.ArrayList;

public class MusicChartActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;
	private ArrayList<Fragment> mFragmentPageList = null;
	private ChartFragmentPagerAdapter mPageAdapter = null;
	private String[] mTitles = null;

	@Override
	protected int getContentViewID() {
		return R.layout.music_chart_activity;
	}

	@Override
	protected void initView() {
		mTitles = getResources().getStringArray(R.array.chart_pager_title);
		
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.mnet_chart);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setSearchButtonView(true);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
        mTabs.setTabPaddingLeftRight(0);
		
		mViewPager = (ViewPager) findViewById(R.id.pager_chart_list);
		mViewPager.setOnPageChangeListener(this);
		// With the limit equal to the tab count, no page is destroyed when switching tabs.
		mViewPager.setOffscreenPageLimit(mTitles.length);
		
		mPageAdapter = new ChartFragmentPagerAdapter(getSupportFragmentManager());
		
		// The adapter reads mFragmentPageList directly, so it has to be filled before setAdapter.
		mFragmentPageList = createFragmentList();
		
		mViewPager.setAdapter(mPageAdapter);
		
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);
		
	}
	
	/**
	 * Maps tab positions to chart modes: 0 to 1, 1 to 3, 2 to 4 and 3 to 5, so for example the
	 * third tab gets chart_mode 4; positions past 3 get no arguments.
	 */
	private Fragment getChartFragment(int position) {
		ChartListFragment fragment = new ChartListFragment();
		fragment.setRetainInstance(true);
		
		Bundle args = null;
		
		switch(position) {
		case 0:
			
			args = new Bundle();
			args.putInt("chart_mode", 1);
			
            // Pass on a song id handed to this screen, if any
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("song_id") != null && !getIntent().getExtras().getString("song_id").equals("")) {
                args.putString("song_id", getIntent().getExtras().getString("song_id"));
            }
			break;
			
		case 1:
			
			args = new Bundle();
			args.putInt("chart_mode", 3);
			
			break;
			
		case 2:
			
			args = new Bundle();
			args.putInt("chart_mode", 4);
			
			break;
			
		case 3:
			
			args = new Bundle();
			args.putInt("chart_mode", 5);
			
			break;

		}
		
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Builds the fragments in tab order, so index i of mFragmentPageList is the page shown at tab
	 * i.
	 */
	private ArrayList<Fragment> createFragmentList() {
		int max = mTitles.length;
		ArrayList<Fragment> pageList = new ArrayList<Fragment>(max);
		
		Fragment fragment = null;
		for(int i = 0; i < max; i++)  {
			fragment = getChartFragment(i);
			pageList.add(fragment);
		}
		
		return pageList;
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.screen_chart);
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {
		
	}

	@Override
	public void onLeftMenuButtonClick() {
		// Routes through onBackPressed so the title-bar back button gets the same playlist return
		// handling as the system back key.
		onBackPressed();
	}
	
    /**
     * Forwards the values unchanged to every page in the list; each entry is cast to
     * ChartListFragment, which holds because createFragmentList only adds those.
     */
    public void onChangeRecommendLike(int nNow, String strLots) {
        if(mFragmentPageList != null) {
           for (int i=0; i<mFragmentPageList.size(); i++) {
               ((ChartListFragment)mFragmentPageList.get(i)).onChangeRecommendLike(nNow,strLots);
           }
        }
    }
	
    @Override
    public void onBackPressed() {
    	
        Intent intent = getIntent();
        
        boolean boo_pl = false;
        String pl_no = "";
        String pl_type = "";
        if(intent.getExtras() != null) {
            
            // Bundle.getInt gives 0 for a missing key, so boo_pl is true only when
            // move_from_playlist was put as 1000.
            boo_pl = intent.getExtras().getInt("move_from_playlist") == 1000 ? true : false;
            
            // A detail return needs both the playlist number and the type; when either is missing,
            // boo_pl alone decides whether the temp list opens instead.
            pl_no = intent.getExtras().getString("move_from_playlist_no");
            pl_type = intent.getExtras().getString("move_from_playlist_type");
            
            // Return to the playlist this screen was opened from
            if(pl_no != null && pl_type != null) {
                NavigationUtils.goto_PlaylistDetailListActivity(MusicChartActivity.this, pl_no, pl_type);
            }
            else if(boo_pl == true) {
                NavigationUtils.goto_PlaylistTempListActivity(MusicChartActivity.this, "01");
            }
        }
        
        // The base back handling runs in every case, after any playlist screen has been started.
        super.onBackPressed();
    }
	
	private class ChartFragmentPagerAdapter extends FragmentPagerAdapter {

		public ChartFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			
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

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(mPageAdapter != null) {
			ChartListFragment fragment = null;
			// instantiateItem returns the fragment already attached at this position or creates it
			// through getItem; a positive select count passes true to onPlayerHide.
			fragment = (ChartListFragment) mPageAdapter.instantiateItem(mViewPager, position);
			
			if(fragment.getSelectCount() > 0) {
				super.onPlayerHide(true);
			}
			else {
				super.onPlayerHide(false);
			}
		}
			
        // Positions 0 to 3 map to the now, daily, weekly and countdown labels; any other position
        // leaves category unset and no event is sent.
        String category = "";
        
        if(position == 0)
            category = getString(R.string.label_chart_now);
        else if(position == 1)
            category = getString(R.string.label_chart_daily);
        else if(position == 2)
            category = getString(R.string.label_chart_weekly);
        else if(position == 3)
            category = getString(R.string.label_chart_mcountdown);
        
        if(category.equals("") == false) 
            sendAnalyricsEvent(getString(R.string.category_chart), getString(R.string.action_tab), category);
	}
}
