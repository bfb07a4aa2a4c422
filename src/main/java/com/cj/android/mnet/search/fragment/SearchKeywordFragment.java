/*
 * Builds the search screen's keyword area: a two-tab pager of recent and popular keyword lists,
 * plus one issue banner loaded from the network. onCreateView reads the tab titles from resources,
 * creates one child fragment per title and hands that list to a pager adapter backed by the child
 * fragment manager. The tab strip is bound to the pager, and a page-change listener recolours the
 * tab that gains focus. Once the view exists, onViewCreated starts the issue request. Its callback
 * picks one random issue, or it falls back to the empty-banner layout when there is nothing
 * usable.
 */
package com.cj.android.mnet.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.IssueKeyWordDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.IssueDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.Collections;

public class SearchKeywordFragment extends Fragment {

    private PagerSlidingTabStrip mTabsKeyword = null;
    private ViewPager mViewPagerKeyword = null;
    /**
     * Tab titles from resources. Their count sets both how many pages are created and the
     * adapter's getCount, so these two always agree.
     */
    private String[] mTitles = null;
    private SearchPagerAdapter mPageAdapter = null;
    /**
     * Built from mTitles in onCreateView and then owned by mPageAdapter. It is null when the title
     * array is empty.
     */
    private ArrayList<Fragment> mFragmentPageList = null;
    private LinearLayout mLayoutTheme = null;
    private TextView mTextIssueTitle = null;
    private View mLayoutThemeEmpty = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_regist_keyword_fragment, container, false);

        mTabsKeyword = (PagerSlidingTabStrip) view.findViewById(R.id.layout_keyword_tab);
        // The unfocused colour goes on every tab. Only the selected tab is then given
        // R.color.color1, here and in onPageSelected.
        mTabsKeyword.setTextColor(getResources().getColor(R.color.search_keyword_tab_no_focus));

        mViewPagerKeyword = (ViewPager) view.findViewById(R.id.pager_search_keyword_list);
        mViewPagerKeyword.setOnPageChangeListener(new KeywordPageChangeListener());
        mTabsKeyword.setOnPageChangeListener(new KeywordPageChangeListener());
        mTitles = getResources().getStringArray(R.array.search_keyword_tab);
        // Must run after mTitles is read, because the page list is built from the title count.
        mFragmentPageList = createSearchKeywordFragmentList();
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than added to the activity.
        mPageAdapter = new SearchPagerAdapter(getChildFragmentManager());
        mPageAdapter.setPageList(mFragmentPageList);
        mViewPagerKeyword.setAdapter(mPageAdapter);

        mTabsKeyword.setViewPager(mViewPagerKeyword);
        // With two pages, a limit of 1 keeps both pages alive, so swiping back does not recreate
        // either list.
        mViewPagerKeyword.setOffscreenPageLimit(1);
        // onPageSelected does not fire for the first page shown, so tab 0 is highlighted here by
        // hand.
        mTabsKeyword.setFocusTabTextColor(0, getResources().getColor(R.color.color1));

        mLayoutTheme = (LinearLayout) view.findViewById(R.id.ll_theme);
        mTextIssueTitle = (TextView) view.findViewById(R.id.tv_issue_title);
        mLayoutThemeEmpty = view.findViewById(R.id.ll_theme_empty);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The issue request starts only after onCreateView has assigned the banner views that its
        // callback writes to.
        setIssueData();
    }

    /**
     * Returns one fragment per title, in title order, or null when there are no titles.
     */
    private ArrayList<Fragment> createSearchKeywordFragmentList() {

        ArrayList<Fragment> tmpList = null;
        if (mTitles != null && mTitles.length > 0) {
            tmpList = new ArrayList<Fragment>(mTitles.length);
            for (int i = 0; i < mTitles.length; i++) {
                tmpList.add(getSearchKeywordFragment(i));
            }
        }
        return tmpList;
    }

    /**
     * Only index 0 (recent keywords) and index 1 (popular keywords) produce a page. Any other
     * index yields null.
     */
    private Fragment getSearchKeywordFragment(int pageIndex) {

        switch (pageIndex) {

            case 0:
                SearchRecentKeywordFragment frgRegistKeyword = new SearchRecentKeywordFragment();
                // Retained instances survive configuration changes, so the popular list can keep
                // its already-loaded data instead of requesting again.
                frgRegistKeyword.setRetainInstance(true);
                return frgRegistKeyword;
            case 1:
                SearchPopularKeywordFragment frgPopular = new SearchPopularKeywordFragment();
                frgPopular.setRetainInstance(true);
                return frgPopular;
            default:
                return null;
        }
    }

    /**
     * Switches the pager to the given page. It does nothing if called before onCreateView, because
     * the pager is still null then.
     */
    public void setTabPager(int pagerIndex) {
        if (mViewPagerKeyword != null) {
            mViewPagerKeyword.setCurrentItem(pagerIndex);
        }
    }

    /**
     * Serves the pre-built fragment list. It also tracks which positions currently have a live
     * fragment.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mPageList = null;
        /**
         * Maps a position to its fragment between instantiateItem and destroyItem. Positions that
         * are not instantiated are absent.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setPageList(ArrayList<Fragment> pageList) {
            this.mPageList = pageList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment at this position. FragmentPagerAdapter calls getItem only when
            // it cannot find an existing fragment for the position.
            if (mPageList != null) {
                return mPageList.get(position);
            } else {
                return null;
            }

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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment that is already attached to the fragment
            // manager rather than calling getItem. Recording that result keeps the map accurate.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the superclass detaches the fragment, so
            // getRegisteredFragment never hands out a destroyed page.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for any position that is not currently instantiated.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        // Pages are always recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    private class KeywordPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the newly selected tab in R.color.color1.
            mTabsKeyword.setFocusTabTextColor(position, getResources().getColor(R.color.color1));
        }
       
    }
    
    /**
     * Sends a parameterless GET to the issue endpoint. The callback shows either one issue title
     * in mLayoutTheme or the mLayoutThemeEmpty placeholder, never both.
     */
    private void setIssueData() {
        String url = MnetApiSetEx.getInstance().getIssueUrl();
        MnetSimpleRequestor simpleReq = new MnetSimpleRequestor(Request.Method.GET, null, url);
        simpleReq.request(getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                try {
                    // If the response fails the check, the placeholder is shown and parsing is
                    // skipped.
                    if (!ResponseDataCheck.checkData(getContext(), result, true)) {
                        mLayoutThemeEmpty.setVisibility(View.VISIBLE);
                        mLayoutTheme.setVisibility(View.GONE);
                        return;
                    }

                    IssueDataParser src = new IssueDataParser();
                    ArrayList<MSBaseDataSet> dataList = src.parseArrayData(result);
                    if (dataList.size() > 0) {
                        // Shuffling and then taking element 0 picks a random issue each time the
                        // view is built. For example, with three issues, any one of them can
                        // appear.
                        Collections.shuffle(dataList);
                        final IssueKeyWordDataSet issueDataSet = (IssueKeyWordDataSet) dataList.get(0);
                        mTextIssueTitle.setText(issueDataSet.getTITLE());
                        mLayoutThemeEmpty.setVisibility(View.GONE);
                        mLayoutTheme.setVisibility(View.VISIBLE);
                        // The click handler captures the chosen issue, so a tap opens the album
                        // detail screen for that issue's album id.
                        mLayoutTheme.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                NavigationUtils.goto_DetailAlbumActivity(getContext(), issueDataSet.getALBUM_ID());
                            }
                        });
                    } else {
                        mLayoutThemeEmpty.setVisibility(View.VISIBLE);
                        mLayoutTheme.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or casting, such as an element that is not an
                    // IssueKeyWordDataSet, falls back to the placeholder and is logged.
                    mLayoutThemeEmpty.setVisibility(View.VISIBLE);
                    mLayoutTheme.setVisibility(View.GONE);
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        });
    }
    
}
