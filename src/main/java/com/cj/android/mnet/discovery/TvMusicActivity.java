/*
 * Shows the TV music charts as a swipeable row of tabs, with one TvMusicFragment page for each
 * entry in the tv_music_tab string array. Each page is told which chart to load through its
 * "play_cd" argument. initView sets up the title bar, the tab strip and the ViewPager, builds the
 * fragment list and can jump to a tab named by the "tv_tab" intent extra. Each tab change sends an
 * analytics event whose label depends on the page position. The inner adapter reads the activity's
 * mTitles and mFragmentPageList fields, so both are filled in before the adapter is attached to
 * the pager.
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
import com.cj.android.mnet.discovery.fragment.TvMusicFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * TV분야 Activity
 */
public class TvMusicActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener {
    private CommonTopTitleLayout mCommonTopTitleLayout = null;
    private PagerSlidingTabStrip mTabs = null;
    private ViewPager mViewPager = null;
    private ArrayList<Fragment> mFragmentPageList = null;
    private TvMusicFragmentPagerAdapter mPageAdapter = null;
    /**
     * Sets the number of tabs, the page count, the off-screen page limit and how many fragments
     * are built, so all of these stay equal in size.
     */
    private String[] mTitles = null;//tab 명

    @Override
    protected void initView() {
        // Stays null when the intent has no extras or no "tv_tab" key, and in that case the pager
        // keeps its first page.
        String tab = null;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            tab = extras.getString("tv_tab");
        }

        mTitles = getResources().getStringArray(R.array.tv_music_tab);

        mCommonTopTitleLayout = (CommonTopTitleLayout) this.findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.tv_music);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setSearchButtonView(true);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mTabs = (PagerSlidingTabStrip) this.findViewById(R.id.layout_tabs);
        mTabs.setIndicatorColorResource(R.color.color2);
        mTabs.setDividerColorResource(android.R.color.transparent);
        mTabs.setUnderlineColorResource(android.R.color.transparent);
        mTabs.setTextColor(getResources().getColor(R.color.color2));
        mTabs.setAutoExpand(true);

        mViewPager = (ViewPager) this.findViewById(R.id.pager_tv_music);
        mViewPager.setOnPageChangeListener(this);
        // A limit as large as the tab count keeps every page alive, so swiping back to a tab does
        // not rebuild its fragment.
        mViewPager.setOffscreenPageLimit(mTitles.length);

        mPageAdapter = new TvMusicFragmentPagerAdapter(getSupportFragmentManager());
        // Must run before setAdapter on the next line, because the adapter's getItem reads this
        // list and returns null while it is unset.
        mFragmentPageList = this.createFragmentList();
        mViewPager.setAdapter(mPageAdapter);

        // The tab strip takes its titles from the pager's adapter, so the adapter is attached
        // first.
        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);

        if (tab != null) {
            this.moveTab(tab);
        }
    }

    /**
     * 페이지 Fragment를 생성한다.
     * @return ArrayList<Fragment>
     */
    private ArrayList<Fragment> createFragmentList() {
        // Builds one fragment per title, so a fragment's index in the list is the same as its
        // pager position.
        int count = mTitles.length;
        ArrayList<Fragment> list = new ArrayList<Fragment>(count);

        for (int i = 0; i < count; i++) {
            list.add(this.getChartFragment(i));
        }

        return list;
    }

    /**
     * Fragment를 받아 온다.
     * @param pageIndex
     * @return Fragment
     */
    private Fragment getChartFragment(int pageIndex) {
        Fragment fragment = new TvMusicFragment();
        // Page 0, and any index above 5, keeps "00". For example, index 3 gets "03", while a
        // seventh title at index 6 would also get "00".
        String category1 = "00";

        if(pageIndex== 1){
            category1 = "01";
        }else if(pageIndex== 2){
            category1 = "02";
        }else if(pageIndex== 3){
            category1 = "03";
        }else if(pageIndex== 4){
            category1 = "04";
        }else if(pageIndex== 5){
            category1 = "05";
        }

        //Fragment 인자값( Page별 화면 구성이 동일하기 때문에 인자값으로 차트 구별한다.)
        Bundle args = new Bundle();
        args.putString("play_cd", category1);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 해당 Tab으로 이동한다.
     * @param menuTitle
     */
    private void moveTab(String menuTitle) {
        String title = "";
        // The position is read before setCurrentItem so the check below can tell whether the page
        // moved. For example, opening on "drama" from page 0 moves to 1, so onPageSelected sends
        // the event. Opening on "all" leaves the page at 0, so the event is sent here.
        int previousItem = mViewPager.getCurrentItem();
        // The caller passes only a non-null key. Each key maps to a fixed position from 0 to 5 and
        // a fixed label, whatever order the titles array uses.
        if(menuTitle.equals("all")){
            mViewPager.setCurrentItem(0);
            title = getString(R.string.label_tvmusic_all);
        }else if(menuTitle.equals("drama")){
            mViewPager.setCurrentItem(1);
            title = getString(R.string.label_tvmusic_drama);
        }else if(menuTitle.equals("artistic")){
            mViewPager.setCurrentItem(2);
            title = getString(R.string.label_tvmusic_entertainment);
        }else if(menuTitle.equals("audition")){
            mViewPager.setCurrentItem(3);
            title = getString(R.string.label_tvmusic_audition);
        }else if(menuTitle.equals("cf")){
            mViewPager.setCurrentItem(4);
            title = getString(R.string.label_tvmusic_cf);
        }else if(menuTitle.equals("movie")){
            mViewPager.setCurrentItem(5);
            title = getString(R.string.label_tvmusic_movie);
        }

        // A page change already sends the event through onPageSelected, so it is sent here only
        // when the page stays the same. When the key matches nothing the label is empty.
        if (mViewPager.getCurrentItem() == previousItem) {
            this.sendAnalyricsEvent(getString(R.string.category_tvmusic), getString(R.string.action_tab), title);
        }
    }

    @Override
    protected String getAnalyricsScreenName() {
        // Gives the base class its analytics screen name for this activity.
        return getString(R.string.screen_tvmusic);
    }

    @Override
    public void onLeftMenuButtonClick() {
        // The left button in the title bar closes this screen.
        this.finish();
    }
    
    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        String title ="";

        // Uses the same position-to-label mapping as moveTab, so a tab gets the same label whether
        // it was swiped to or opened from the intent. Positions above 5 send an empty label.
        if(position == 0){
            title = getString(R.string.label_tvmusic_all);
        }else if(position == 1){
            title = getString(R.string.label_tvmusic_drama);
        }else if(position == 2){
            title = getString(R.string.label_tvmusic_entertainment);
        }else if(position == 3){
            title = getString(R.string.label_tvmusic_audition);
        }else if(position == 4){
            title = getString(R.string.label_tvmusic_cf);
        }else if(position == 5){
            title =getString(R.string.label_tvmusic_movie);
        }

        this.sendAnalyricsEvent(getString(R.string.category_tvmusic), getString(R.string.action_tab), title);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.tv_music_activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change such as rotation, asks the strip to refresh its tabs from
        // the pager's adapter.
        mTabs.notifyDataSetChanged();
    }

    /**
     * Fragment Pager Adapter
     */
    private class TvMusicFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter keeps each fragment in the FragmentManager after it is first
         * requested. So each prebuilt fragment is handed over only when the manager has none for
         * that position.
         */
        public TvMusicFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The null checks here and in the methods below give a null fragment, the default
            // title or a count of zero until initView has set the fields.
            if (mFragmentPageList != null) {
                return mFragmentPageList.get(position);
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitles != null) {
                return mTitles[position];
            }

            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            if (mTitles != null) {
                // Matches the size of the list from createFragmentList, so every position up to
                // the count has a fragment.
                return mTitles.length;
            }

            return 0;
        }
    }
}
