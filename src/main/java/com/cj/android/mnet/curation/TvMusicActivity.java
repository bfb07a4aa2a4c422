/*
 * Shows a tabbed ViewPager with one TvMusicFragment per entry of the tv_music_tab string array,
 * and gives each fragment a play_cd argument derived from its page index. All fragments are built
 * before the adapter is attached, and the adapter serves them from that list, using mTitles for
 * the count and tab titles. An optional tv_tab extra moves the pager to a named tab and sends an
 * analytics event for it.
 */
package com.cj.android.mnet.curation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.curation.fragment.TvMusicFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class TvMusicActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener {

	/**
	 * Common title
	 */
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;
	private ArrayList<Fragment> mFragmentPageList = null;
	private TvMusicFragmentPagerAdapter mPageAdapter = null;
	private String[] mTitles = null;
	
	@Override
	protected int getContentViewID() {
		return R.layout.tv_music_activity;
	}

	@Override
	protected void initView() {
		
		Bundle bundle = getIntent().getExtras();
		String moveTabName = null;
		if(bundle != null)
			moveTabName = bundle.getString("tv_tab");
		
		mTitles = getResources().getStringArray(R.array.tv_music_tab);
		
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.tv_music);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		mTabs = (PagerSlidingTabStrip)findViewById(R.id.layout_tabs);
		
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent); //구분 라인의 색깔을, 투명색으로 뛰운다.
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		mTabs.setAutoExpand(true);
		
		mViewPager = (ViewPager)findViewById(R.id.pager_tv_music);
        mViewPager.setOnPageChangeListener(this);
        // Keeps every tab's fragment alive, since the limit equals the number of tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        
        // getItem reads mFragmentPageList, so the list must be filled before setAdapter lets the
        // pager request pages.
        mPageAdapter = new TvMusicFragmentPagerAdapter(getSupportFragmentManager());
        mFragmentPageList = createFragmentList();
        
        mViewPager.setAdapter(mPageAdapter);
        // The tab strip takes its labels from the adapter's getPageTitle.
        mTabs.setViewPager(mViewPager); //mViewPager가 먼저 선언 되어야 한다.
		
        mTabs.setOnPageChangeListener(this);
        
        // The tab move and its analytics event happen only when the tv_tab extra is present.
        if(moveTabName != null) {
        	moveTab(moveTabName);
        }
	}
	
	/**
     * 페이지 Fragment List 생성
     */
	private ArrayList<Fragment> createFragmentList() {
    	 
    	final int createPageCount = mTitles.length;
    	ArrayList<Fragment> fragmentList = new ArrayList<Fragment>(createPageCount);
    	 
    	for (int i = 0; i < createPageCount; i++) {
    		fragmentList.add(getChartFragment(i));
    	}
    	 
    	return fragmentList;
	}
	
	 /**
     * Chart 프래그먼트
     */
    private Fragment getChartFragment(int index) {

        
        TvMusicFragment mTvMusicFragment = new TvMusicFragment();
        String play_cd = "00";

        //전체 => 00, 드라마 => 01,  예능 => 02, 오디션 => 03, CF => 04, 공연영화 => 05
        if(index == 0) { 
        	play_cd = "00";
        }
         
        if(index == 1) {
        	play_cd = "01";
        } else if(index == 2) {
        	play_cd = "02";
        } else if(index == 3) {
        	play_cd = "03";
        } else if(index == 4) {
        	play_cd = "04";
        } else if(index == 5) {
        	play_cd = "05";
        }
         

        Bundle extra = new Bundle();
        // The code reaches the fragment as an argument under the key play_cd.
        extra.putString("play_cd", play_cd);
        mTvMusicFragment.setArguments(extra);
        

        return mTvMusicFragment;
    }

	@Override
	protected String getAnalyricsScreenName() {
		return getString(R.string.screen_tvmusic);
	}
	
	@Override
	public void onLeftMenuButtonClick() {
		finish();
	}
	
	/**
	 * Count and titles come from mTitles, and the fragment list is also sized from mTitles, so
	 * positions in the two always line up.
	 */
	private class TvMusicFragmentPagerAdapter extends FragmentPagerAdapter {

        public TvMusicFragmentPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return mFragmentPageList != null ? mFragmentPageList.get(position) : null;
        }
       
        @Override
        public CharSequence getPageTitle(final int position) {
        	CharSequence title = mTitles!= null ? mTitles[position] :   super.getPageTitle(position);
        	
        	return title;
        }
        
        @Override
        public int getCount() {
            return mTitles != null ? mTitles.length : 0;
        }
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		
		
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Asks the tab strip to refresh its tabs after the configuration change.
		mTabs.notifyDataSetChanged();
	}
	
	/**
	 * Maps a tab name to a page index and an analytics label. An unrecognised name leaves the page
	 * unchanged and sends the event with an empty label.
	 */
	private void moveTab(String moveTabName) {
		String label = "";
		if(moveTabName.equals("all")) {
			mViewPager.setCurrentItem(0);
			label = getString(R.string.label_tvmusic_all);
		}
		else if(moveTabName.equals("drama")) {
			mViewPager.setCurrentItem(1);
			label = getString(R.string.label_tvmusic_drama);
		}
		else if(moveTabName.equals("artistic")) {
			mViewPager.setCurrentItem(2);
			label = getString(R.string.label_tvmusic_entertainment);
		}
		else if(moveTabName.equals("audition")) {
			mViewPager.setCurrentItem(3);
			label = getString(R.string.label_tvmusic_audition);
		}
		else if(moveTabName.equals("cf")) {
			mViewPager.setCurrentItem(4);
			label = getString(R.string.label_tvmusic_cf);
		}
		else if(moveTabName.equals("movie")) {
			mViewPager.setCurrentItem(5);
			label = getString(R.string.label_tvmusic_movie);
		}
		sendAnalyricsEvent(getString(R.string.category_tvmusic), getString(R.string.action_tab), label);
	}
	
	
 
}
