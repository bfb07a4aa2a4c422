/*
 * Builds a tabbed screen whose tab titles come from a string array resource, with one page
 * fragment per title. All pages are created up front and held in a list that the inner
 * FragmentPagerAdapter serves by position. Page 0 is a MusicStylerTodayFragment; every other page
 * is a MusicStylerFragment given play_gb "04" and a play_cd picked from its position. The
 * PagerSlidingTabStrip is bound to the ViewPager, and an optional "musicstyler_tab" extra selects
 * a starting tab by name and sends an analytics event. The page-change callbacks are empty, and
 * the back button finishes the activity.
 */
package com.cj.android.mnet.curation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.curation.fragment.MusicStylerFragment;
import com.cj.android.mnet.curation.fragment.MusicStylerTodayFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 
 * <pre>
 * 뮤직스타일러 Activity
 * </pre>
 */
public class MusicStylerActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener{

    /** 상단의 공용 타이틀 */
    private CommonTopTitleLayout mCommonTopTitleLayout = null;

    /** 탭 바 */
    private PagerSlidingTabStrip mTabs = null;

    /** 뷰 페이져 */
    private ViewPager mViewPager = null;

    /** 페이지 리스트 */
    private ArrayList<Fragment> mFragmentPageList = null;

    /** 뷰페이저 어댑터 */
    private MusicStylerFragmentPagerAdapter mPageAdapter = null;

    /** 페이지 타이틀 리스트 */
    private String[] mTitles = null;
    
    @Override
    protected int getContentViewID() {
        return R.layout.music_styler_activity;
    }

    @Override
    protected void initView() {
        // Stays null when there are no extras or no such key, and then no initial tab move
        // happens.
        String param = null;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            param = bundle.getString("musicstyler_tab");
        }
        
        // The title array sets the page count, adapter count, tab titles and offscreen limit, so
        // adding a tab starts with adding a string here.
        mTitles = getResources().getStringArray(R.array.music_styler_tab);

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.music_styler);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);

        // 텝의 밑에부분 인디케이터 색상
        mTabs.setIndicatorColorResource(R.color.color2);
        mTabs.setDividerColorResource(android.R.color.transparent);
        mTabs.setUnderlineColorResource(android.R.color.transparent);
        mTabs.setTextColor(getResources().getColor(R.color.color2));
        mTabs.setAutoExpand(true);
        mViewPager= (ViewPager) findViewById(R.id.pager_music_styler);
        mViewPager.setOnPageChangeListener(this);

        // 스와이핑시 초기화 되지 않도록 전체 페이지 갯수
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mPageAdapter = new MusicStylerFragmentPagerAdapter(getSupportFragmentManager());
        // The list must be filled before setAdapter below, because getItem reads mFragmentPageList
        // and would hand null pages to the pager otherwise.
        mFragmentPageList = createFragmentList();

        // 아답터에 페이지 리스트 대입
        mViewPager.setAdapter(mPageAdapter);

        // 페이져 설정
        mTabs.setViewPager(mViewPager);

       // Page events are also requested through the tab strip; every page callback in this class
       // is empty either way.
       this.mTabs.setOnPageChangeListener(this);
       
       // moveTab runs last so the adapter is already attached when setCurrentItem is called.
       if(param != null){
           moveTab(param);
       }
    }
    /**
     * 탭에 페이지 Fragment 리스트 생성
     * 
     * @return
     */
    private ArrayList<Fragment> createFragmentList() {
        // One page per title; for example, a six-entry array gives positions 0 to 5.
        int len = mTitles.length;
        ArrayList<Fragment> pageList = new ArrayList<Fragment>(len);
        for (int index = 0; index < len; index++) {
            pageList.add(getChartFragment(index));
        }
        return pageList;
    }

    /**
     * Position 0 returns the today fragment with no arguments. Positions 1 to 5 get play_cd equal
     * to position times ten as two digits, so 3 gives "30"; higher positions keep "00". Both
     * fragments are constructed on every call, but only one is returned.
     */
    private Fragment getChartFragment(int position) {
        BaseRequestFragment fragment = new MusicStylerTodayFragment();
        MusicStylerFragment mMusicStylerFragment = new MusicStylerFragment();
        if(position != 0 ){
            String playCd = "00";
            if(position == 1){
                playCd = "10";
            }else if(position == 2){
                playCd = "20";
            }else if(position == 3){
                playCd = "30";
            }else if(position == 4){
                playCd = "40";
            }else if(position == 5){
                playCd = "50";
            }

            Bundle bundle = new Bundle();
            bundle.putString("play_gb", "04");
            bundle.putString("play_cd", playCd);
            mMusicStylerFragment.setArguments(bundle);   
            fragment = mMusicStylerFragment;
        }
        return fragment;
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_musicstyler);
    }
    /**
     * Adapter for the viewpager in this activity.
     */
    private class MusicStylerFragmentPagerAdapter extends FragmentPagerAdapter {

        public MusicStylerFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (mFragmentPageList != null) ? mFragmentPageList.get(position) : null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, so positions must stay below getCount.
            return (mTitles != null) ? mTitles[position] : super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            if (mTitles != null) {
                // The count follows the title array, which is also what sized the fragment list in
                // createFragmentList.
                return mTitles.length;
            }

            return 0;
        }
    }
    
    
    /** 좌측 메뉴 버튼 클릭 */
    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }


    /** 페이지 스크롤 상태 변경시 */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }


    /** 페이지 스크롤시 */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }


    /** 페이지 선택시 */
    @Override
    public void onPageSelected(int arg0) {
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the base handling, the tab strip is told to rebuild its tabs for the new
        // configuration.
        super.onConfigurationChanged(newConfig);
        // 탭스트립 notify 처리
        mTabs.notifyDataSetChanged();
    }
        
    /**
     * TAB 이동
     * @param tab
     */
    private void moveTab(String tab){
        // Maps a tab name to a page index, from "today" at 0 to "people" at 5. An unknown name
        // moves nothing but still sends the analytics event with an empty label.
        String label = "";
        if(tab.equals("today")){
            mViewPager.setCurrentItem(0);
            label = getString(R.string.label_musicstyler_today);
        }else if(tab.equals("life")){
            mViewPager.setCurrentItem(1);
            label = getString(R.string.label_musicstyler_life);
        }else if(tab.equals("style")){
            mViewPager.setCurrentItem(2);
            label = getString(R.string.label_musicstyler_style);
        }else if(tab.equals("place")){
            mViewPager.setCurrentItem(3);
            label = getString(R.string.label_musicstyler_place);
        }else if(tab.equals("mania")){
            mViewPager.setCurrentItem(4);
            label = getString(R.string.label_musicstyler_mania);
        }else if(tab.equals("people")){
            mViewPager.setCurrentItem(5);
            label = getString(R.string.label_musicstyler_people);
        }
        
        sendAnalyricsEvent(getString(R.string.category_musicstyler), getString(R.string.action_tab), label);
    }
}
