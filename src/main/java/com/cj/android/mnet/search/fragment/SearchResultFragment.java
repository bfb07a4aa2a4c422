/*
 * Builds the search result screen as a tab strip over a ViewPager whose pages are child fragments,
 * one per entry of the search_result_tab string array. onCreateView creates the page list from the
 * titles, wires the adapter, opens the tab preset by setTebPosition, and registers a broadcast
 * receiver that onDestroyView unregisters. A page-change listener recolours the focused tab and
 * tells SearchActivity whether to hide its player, based on whether the song or video page has
 * checked items. setTebPosition must be called before the view is created for its tab and sub-tab
 * to take effect.
 */
package com.cj.android.mnet.search.fragment;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.search.SearchActivity;
import com.cj.android.mnet.search.fragment.adapter.SearchPagerAdapter;
import com.cj.enm.chmadi.mnetcast.MagazineSearchResultListFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class SearchResultFragment extends Fragment {

    private PagerSlidingTabStrip mTabsResult = null;

    private ViewPager mViewPagerResult = null;

    private String[] mTitles = null;

    private SearchPagerAdapter mPageAdapter = null;

    private ArrayList<Fragment> mFragmentPageList = null;

    /**
     * Captured in onAttach and used for both registering and unregistering the receiver, so the
     * same context is used for each.
     */
    private Context mContext = null;

    /**
     * Tab to open when the view is created; only values above 0 move the pager.
     */
    private int mPosition = 0;

    /**
     * Passed only to the playlist page (index 6) as its tabSubPosition argument.
     */
    private int mSubPosition = 0;

    /**
     * Tracks whether registerReceiver succeeded, so unregisterReceiver does nothing after a failed
     * registration.
     */
    private boolean mReceiverRegistered = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_result_fragment, container, false);

        mTabsResult = (PagerSlidingTabStrip) v.findViewById(R.id.layout_result_tab);
        mTabsResult.setTextColor(getResources().getColor(R.color.search_keyword_tab_no_focus));
        mTabsResult.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        mViewPagerResult = (ViewPager) v.findViewById(R.id.pager_search_result_list);
        // The pager and the tab strip each get their own listener instance, and both run the same
        // tab recolouring and player logic.
        mViewPagerResult.setOnPageChangeListener(new ResultPageChangeListener());
        mTabsResult.setOnPageChangeListener(new ResultPageChangeListener());

        mTitles = getResources().getStringArray(R.array.search_result_tab);
        // Titles must be loaded first, because the page count and each page's fragment type come
        // from the title array's length and indices.
        mFragmentPageList = createSearchResultFragmentList();
        mPageAdapter = new SearchPagerAdapter(getChildFragmentManager());

        mPageAdapter.setTitles(mTitles);
        mPageAdapter.setPageList(mFragmentPageList);
        mViewPagerResult.setAdapter(mPageAdapter);
        mTabsResult.setViewPager(mViewPagerResult);
        // Keeps one page on each side of the current page alive.
        mViewPagerResult.setOffscreenPageLimit(1);

        // 포커스 처리
        mTabsResult.setFocusTabTextColor(0, getResources().getColor(R.color.color1));

        // For example, after setTebPosition(3, 0) the pager opens on index 3 and that tab is
        // coloured as focused; with 0 only the first tab is coloured.
        if (mPosition > 0) {

            mViewPagerResult.setCurrentItem(mPosition);
            mTabsResult.setFocusTabTextColor(mPosition, getResources().getColor(R.color.color1));
        } else {

            mTabsResult.setFocusTabTextColor(0, getResources().getColor(R.color.color1));
        }

        ((SearchActivity) getActivity()).setIsAutoSearching(true);

        // Registered here and paired with onDestroyView, so each created view has one
        // registration.
        registerReceiver();

        return v;
    }

    @Override
    public void onDestroyView() {
        unregisterReceiver();
        super.onDestroyView();
    }

    /**
     * Returns null when the title array is empty or missing; otherwise there is one fragment per
     * title, in title order.
     */
    private ArrayList<Fragment> createSearchResultFragmentList() {

        if (mTitles != null && mTitles.length > 0) {

            int count = mTitles.length;
            ArrayList<Fragment> fList = new ArrayList<Fragment>(count);

            for (int i = 0; i < count; i++) {
                fList.add(getSearchResultFragment(i));
            }

            return fList;
        }
        return null;
    }

    /**
     * Maps a page index to a fragment. 0 is the combined result page, 1 and 4 are selectable song
     * and video lists, 2, 3, 5, 6 and 7 are album, artist, lyric, playlist and program lists, and
     * 8 is the magazine list. Any other index yields null. Every page is built with
     * setRetainInstance(true).
     */
    private Fragment getSearchResultFragment(int index) {

        // 통합검색.
        if (index == 0) {

            NewSearchResultAllFragment fragment = new NewSearchResultAllFragment();
            fragment.setRetainInstance(true);

            return fragment;
        } else if (index == 1 || index == 4) {

            SearchResultSelectListFragment fragment = new SearchResultSelectListFragment();
            fragment.setRetainInstance(true);
            Bundle bundle = new Bundle();

            if (index == 1) {

                bundle.putInt("search_result_mode", SearchResultSelectListFragment.SEARCH_RESULT_SONG);
            } else {

                bundle.putInt("search_result_mode", SearchResultSelectListFragment.SEARCH_RESULT_VIDEO);
            }

            fragment.setArguments(bundle);
            return fragment;


        } else if (index == 2 || index == 3 || index == 5 || index == 6 || index == 7) {

            SearchResultListFragment fragment = new SearchResultListFragment();
            fragment.setRetainInstance(true);
            Bundle bundle = new Bundle();

            if (index == 2) {

                bundle.putInt("search_result_mode", SearchResultListFragment.SEARCH_RESULT_ALBUM);
            } else if (index == 3) {

                bundle.putInt("search_result_mode", SearchResultListFragment.SEARCH_RESULT_ARTIST);
            } else if (index == 5) {

                bundle.putInt("search_result_mode", SearchResultListFragment.SEARCH_RESULT_LYRIC);
            } else if (index == 6) {

                bundle.putInt("search_result_mode", SearchResultListFragment.SEARCH_RESULT_PLAYLIST);
                // Only the playlist page receives the sub-position, e.g. setTebPosition(6, 2)
                // gives it tabSubPosition 2.
                bundle.putInt("tabSubPosition", mSubPosition);

            } else if (index == 7) {

                bundle.putInt("search_result_mode", SearchResultListFragment.SEARCH_RESULT_PROGRAM);
            }

            fragment.setArguments(bundle);
            return fragment;

        } else if (index == 8) {// 매거진

            MagazineSearchResultListFragment fragment = new MagazineSearchResultListFragment();
            fragment.setRetainInstance(true);
            Bundle bundle = new Bundle();

            // The magazine page gets an empty argument bundle and no search mode.
            fragment.setArguments(bundle);

            return fragment;
        }

        return null;
    }

    /**
     * Only stores the values; they are read when the view and page list are next built.
     */
    public void setTebPosition(int tabposition, int subposition) {

        mPosition = tabposition;
        mSubPosition = subposition;

    }

    private class ResultPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * For pages 1 and 4 the player is hidden when that page has at least one selected item;
         * for pages 2, 3, 5, 6 and 7 it is shown. Pages 0 and 8 leave the player state as it is.
         */
        @Override
        public void onPageSelected(int position) {

            // 포커스 처리
            mTabsResult.setFocusTabTextColor(position, getResources().getColor(R.color.color1));

            if (mPageAdapter != null) {

                SearchResultSelectListFragment goTitleFragment = null;

                switch (position) {

                case 4 :
                case 1 :

                    // The cast relies on indices 1 and 4 being built as
                    // SearchResultSelectListFragment in getSearchResultFragment.
                    goTitleFragment = (SearchResultSelectListFragment) mPageAdapter.getItem(position);

                    boolean isCheckedItem = goTitleFragment.getSelectCount() > 0 ? true : false;
                    ((SearchActivity) getActivity()).setOnPlayerHide(isCheckedItem);

                    break;

                case 5 :
                case 6 :
                case 3 :
                case 2 :

                case 7 : {

                    ((SearchActivity) getActivity()).setOnPlayerHide(false);
                    break;
                }
                }

            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    private void registerReceiver() {
        try {
            IntentFilter intent = new IntentFilter();

            intent.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Any exception from registration is logged, and the flag then stays false.
            mContext.registerReceiver(mBroadcastReceiver, intent);
            mReceiverRegistered = true;
        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    private void unregisterReceiver() {
        try {

            if (mReceiverRegistered) {
                // The flag is cleared only after a successful unregister, so a failed call leaves
                // it set.
                mContext.unregisterReceiver(mBroadcastReceiver);
                // Flag cleared after unregistering so a second call does not unregister it again.
                mReceiverRegistered = false;
            }

        } catch (Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only app-widget update broadcasts are handled; any other action is ignored.
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {

                if (mFragmentPageList != null && mFragmentPageList.get(0) != null && mFragmentPageList.size() > 0) {

                    // Only the first page is notified, and only when it is a
                    // SearchResultSelectListFragment.
                    if (mFragmentPageList.get(0) instanceof SearchResultSelectListFragment) {
                        ((SearchResultSelectListFragment) mFragmentPageList.get(0)).notifyMusicDataSetChanged();
                    }
                }
            }
        }
    };
}
