/*
 * Shows the recent-listening history as tabbed pages: the music fragment in two modes plus a video
 * fragment. One fragment is built per title in the history_recent_listen_tab array and served to a
 * ViewPager by a position-based adapter. initView sets up the title bar, tab strip and pager, then
 * jumps to page 1 when the "many_listen_tab" extra is true. Selecting a page passes that page's
 * selected-item state to onPlayerHide and sends an analytics tab event.
 */
package com.cj.android.mnet.history;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.history.fragment.HistoryRecentListenMusicFragment;
import com.cj.android.mnet.history.fragment.HistoryRecentViewVideoFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * <pre>
 * Description : 최근들은 뮤직 화면. 뮤직,내차트,비디오 를 탭 으로 들어가 있는 Activity
 * </pre>
 *
 */
public class RecentListenListActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener {

    private CommonTopTitleLayout mCommonTopTitleLayout = null;
    private PagerSlidingTabStrip mTabs = null;
    private ViewPager mViewPager = null;
    private ArrayList<Fragment> mFragmentPageList = null;
    private HistoryFragmentPagerAdapter mPageAdapter = null;
    private String[] mTitles = null;

    @Override
    protected void initView() {

        mTitles = getResources().getStringArray(R.array.history_recent_listen_tab);

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(getResources().getString(R.string.recent_listen_title));
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
        mTabs.setIndicatorColorResource(R.color.color2);
        mTabs.setDividerColorResource(android.R.color.transparent);
        mTabs.setUnderlineColorResource(android.R.color.transparent);
        mTabs.setTextColor(getResources().getColor(R.color.color2));
        mTabs.setAutoExpand(true);

        mViewPager = (ViewPager) findViewById(R.id.pager_history_list);
        mViewPager.setOnPageChangeListener(this);
        // An offscreen limit equal to the tab count keeps every page's fragment alive while other
        // pages are shown.
        mViewPager.setOffscreenPageLimit(mTitles.length);

        mPageAdapter = new HistoryFragmentPagerAdapter(getSupportFragmentManager());
        // Filled before setAdapter because the adapter's getItem reads this list.
        mFragmentPageList = createFragmentList();

        mViewPager.setAdapter(mPageAdapter);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);

        Intent intent = getIntent();
        // A missing extra reads as false and leaves the pager on page 0.
        boolean isManyListenIntent = intent.getBooleanExtra("many_listen_tab", false);

        if(isManyListenIntent){
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Pages 0 and 1 share HistoryRecentListenMusicFragment and are distinguished by the
     * history_recent_listen_tab_mode argument (0 or 1). Page 2 is the video fragment, and any
     * other index yields null.
     */
    private Fragment getHistoryRecentListenFragment(int fragmentNumber) {
        Fragment fragment = null;
        Bundle bundle = null;

        switch (fragmentNumber) {
            case 0:
                fragment = new HistoryRecentListenMusicFragment();
                fragment.setRetainInstance(true);
                bundle = new Bundle();
                bundle.putInt("history_recent_listen_tab_mode", 0);
                fragment.setArguments(bundle);
                break;

            case 1:
                fragment = new HistoryRecentListenMusicFragment();
                fragment.setRetainInstance(true);
                bundle = new Bundle();
                bundle.putInt("history_recent_listen_tab_mode", 1);
                fragment.setArguments(bundle);
                break;

            case 2:
                fragment = new HistoryRecentViewVideoFragment();
                fragment.setRetainInstance(true);
                break;

            default:
                return null;
        }

        return fragment;
    }

    /**
     * Keeps each list index equal to its page position, which the casts in onPageSelected rely on.
     */
    private ArrayList<Fragment> createFragmentList() {
        int tabCount = mTitles.length;

        ArrayList<Fragment> list = new ArrayList<Fragment>(tabCount);

        for (int index = 0; index < tabCount; index++) {
            Fragment fragment = getHistoryRecentListenFragment(index);
            list.add(fragment);
        }
        return list;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.history_list_activity;
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getString(R.string.screen_listen_history);
    }

    private class HistoryFragmentPagerAdapter extends FragmentPagerAdapter {

        public HistoryFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragmentPageList != null) {
                return mFragmentPageList.get(position);
            }
            return null;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Stores whichever fragment the superclass returns, possibly one the FragmentManager
            // already held, so the list matches the fragments on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (mFragmentPageList != null) {
                mFragmentPageList.set(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitles != null) {
                return mTitles[position];
            } else {
                return super.getPageTitle(position);
            }
        }

        @Override
        public int getCount() {
            if (mTitles != null) {
                return mTitles.length;
            } else {
                return 0;
            }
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

        // Pages 0 and 1 are cast to the music fragment and page 2 to the video fragment. Each
        // passes true to onPlayerHide when it has at least one selected item, and any other page
        // skips this step.
        if (mPageAdapter != null) {
            boolean isSelect = false;
            switch (position) {
                case 0:
                case 1:
                    isSelect = ((HistoryRecentListenMusicFragment) mPageAdapter.getItem(position)).getSelectCount() > 0 ? true : false;
                    onPlayerHide(isSelect);
                    break;
                case 2:
                    isSelect = ((HistoryRecentViewVideoFragment) mPageAdapter.getItem(position)).getSelectCount() > 0 ? true : false;
                    onPlayerHide(isSelect);
                    break;
            }
        }
        // Analytics labels fall under the profile category: page 0 is recent listen, page 1 is my
        // chart and page 2 is recent video.
        switch (position) {
            case 0:
                sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_tab), getString(R.string.label_listen_recent_listen));
                break;
            case 1:
                sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_tab), getString(R.string.label_listen_mychart));
                break;
            case 2:
                sendAnalyricsEvent(getString(R.string.category_profile), getString(R.string.action_tab), getString(R.string.label_listen_recent_video));
                break;
        }
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only redraws the tab strip; unlike the like screen, this one does not change the expand
        // setting on an orientation change.
        mTabs.notifyDataSetChanged();
    }
}
