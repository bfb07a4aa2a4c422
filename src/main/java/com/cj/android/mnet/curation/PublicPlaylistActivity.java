/*
 * Builds a tabbed screen of PublicPlaylistFragment pages, one per title in a string array
 * resource. The pages are created up front and served by position through an inner
 * FragmentPagerAdapter. Each fragment gets a play_gb argument chosen from its position. A
 * PagerSlidingTabStrip is bound to the ViewPager, and an optional "openplaylist_tab" extra picks
 * the starting tab and sends an analytics tab event. The page-change callbacks are empty, and the
 * back button finishes the activity.
 */
package com.cj.android.mnet.curation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.curation.fragment.PublicPlaylistFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * <pre>
 * 공개 플레이리스트 액티비티
 * </pre>
 */
public class PublicPlaylistActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener {

    /** 상단의 공용 타이틀 */
    private CommonTopTitleLayout mCommonTopTitleLayout = null;

    /** 탭 바 */
    private PagerSlidingTabStrip mTabs = null;

    /** 뷰 페이져 */
    private ViewPager mViewPager = null;

    /** 페이지 리스트 */
    private ArrayList<Fragment> mFragmentPageList = null;

    /** 뷰페이저 어댑터 */
    private PublicPlaylistPagerAdapter mPageAdapter = null;

    /** 페이지 타이틀 리스트 */
    private String[] mTitles = null;

    @Override
    protected int getContentViewID() {
        return R.layout.public_playlist_activity;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Stays null without extras or without the key, in which case the pager stays on its first
        // page.
        String param = null;
        if(bundle != null) {
            param = bundle.getString("openplaylist_tab");
        }

        // The array length sets the page count, the adapter count and the offscreen limit.
        mTitles = getResources().getStringArray(R.array.public_playlist_tab);
        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setTitle(R.string.public_playlist);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);

        // 텝의 밑에부분 인디케이터 색상
        mTabs.setIndicatorColorResource(R.color.color2);
        mTabs.setDividerColorResource(android.R.color.transparent);
        mTabs.setUnderlineColorResource(android.R.color.transparent);
        mTabs.setTextColor(getResources().getColor(R.color.color2));

        mViewPager = (ViewPager) findViewById(R.id.pager_playlist);
        mViewPager.setOnPageChangeListener(this);

        // 스와이핑시 초기화 되지 않도록 전체 페이지 갯수
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mPageAdapter = new PublicPlaylistPagerAdapter(getSupportFragmentManager());
        // Built before setAdapter so getItem never sees a null list.
        mFragmentPageList = createFragmentList();

        // 아답터에 페이지 리스트 대입
        mViewPager.setAdapter(mPageAdapter);

        // 페이져 설정
        mTabs.setViewPager(mViewPager);

        // 페이지 스크롤 리스너
        mTabs.setOnPageChangeListener(this);

        // Tab selection runs after the adapter is attached, so setCurrentItem has pages to move
        // to.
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
        int len = mTitles.length;
        ArrayList<Fragment> pageList = new ArrayList<Fragment>(len);
        for (int index = 0; index < len; index++) {
            pageList.add(getPublicPlayListFragment(index));
        }
        return pageList;
    }

    /**
     * Position 0 gives play_gb "01" and position 1 gives "02". Any other position keeps the
     * initial "01", so a third title would share page 0's value.
     */
    private Fragment getPublicPlayListFragment(int position) {
        PublicPlaylistFragment fragment = new PublicPlaylistFragment();
        Bundle bundle = new Bundle();
        String param = "01";
        if(position == 0 ){
            param = "01";
        }else if(position == 1){
            param = "02";
        }
        bundle.putString("play_gb", param);
        fragment.setArguments(bundle);   
        return fragment;
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_open_playlist);
    }

    /**
     * 좌측 메뉴 이동 - get back
     */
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

    /**
     * Adapter for the viewpager in this activity.
     */
    private class PublicPlaylistPagerAdapter extends FragmentPagerAdapter {

        public PublicPlaylistPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (mFragmentPageList != null) ? mFragmentPageList.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, and getCount keeps positions within its length.
            return (mTitles != null) ? mTitles[position] : super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            if (mTitles != null) {
                return mTitles.length;
            }
            return 0;
        }
    }
    
    /**
     * TAB 이동
     * @param tab
     */
    private void moveTab(String tab){
        // Only "music" (page 0) and "video" (page 1) are recognised. Any other name leaves the
        // page unchanged and still sends the event with an empty label.
        String label = "";
        if(tab.equals("music")){
            mViewPager.setCurrentItem(0);
            label = getString(R.string.label_open_playlist_music);
        }else if(tab.equals("video")){
            mViewPager.setCurrentItem(1);
            label = getString(R.string.label_open_playlist_video);
        }
        sendAnalyricsEvent(getString(R.string.category_open_playlist), getString(R.string.action_tab), label);
    }
}
