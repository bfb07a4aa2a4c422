/*
 * Shows a program's detail screen: a header with thumbnail, title, head copy and air date sits
 * above a tab strip and a swipeable pager. setupTabs reads the tab titles from a string array and
 * builds one fragment per title, then installs the pager adapter. The adapter hands out those
 * prebuilt fragments and links each into the parallax scroll handling. The info fragment calls
 * updateMnetTVInfo, which fills the header and keeps the data that doAddVodItem needs. initView
 * must call setupTabs before it picks the starting tab, because that is where pager is assigned;
 * on each page change the new page's scroll is lined up with the header and onPlayerHide is
 * toggled.
 */
package com.cj.android.mnet.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.ListItemData;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxScrollViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.detail.menttv.DetailMnetTVInfoFragment;
import com.cj.android.mnet.detail.menttv.DetailMnetTVProgramFragment;
import com.cj.android.mnet.playlist.dialog.PlaylistAddDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.ImageUrlBuilder;
import com.fenretra.app.lib.user.UserDataManager;

import java.util.ArrayList;

public class DetailMnetTVActivity extends ParallaxListViewTabHolderActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CommonTopTitleLayout.TopTitleListener, DetailMnetTVInfoFragment.MnetTVInfoListener, DetailMnetTVProgramFragment.VideoInfoListener {
    private FrameLayout albumInfoLayout = null;
    private CommonTopTitleLayout titleLayout = null;
    private LinearLayout header = null;
    private PagerSlidingTabStrip tabStrip = null;
    private SwipeableControlViewPager pager = null;

    private DownloadImageView thumbBg = null;
    private DownloadImageView thumb = null;
    private TextView programTitle = null;
    private TextView programInfo = null;
    private TextView programDate = null;

    private TabPagerAdapter pagerAdapter = null;
    private ArrayList<Fragment> fragments = null;
    private String[] tabTitles = null;
    private String[] tabCounts = null;

    /**
     * Replaced from the intent extras in initView; Bundle.getString gives null when the extras
     * exist but have no "program_id" key.
     */
    private String programId = "";
    /**
     * Chooses the starting page in initView; unless the intent says otherwise, the clip tab is
     * used.
     */
    private String programTab = "program_clip_tab";

    /**
     * Stays null until updateMnetTVInfo accepts a program info data set; doAddVodItem does nothing
     * until then.
     */
    ListItemData dataSet = null;

    /**
     * Filled from a string resource in initView and returned by getScreenName.
     */
    String screenTitle = "";

    /**
     * Position 0 gets the info fragment. Positions 1 and 2 both get a program fragment for the
     * same program id, told apart only by "from" ("program_id" or "clip_id"). Both carry the
     * header placeholder layout id. Any other position leaves fragment null.
     */
    private Fragment createFragment(int position) {

        Fragment fragment = null;
        Bundle arguments = null;

        switch (position) {
            case 0:
                fragment = new DetailMnetTVInfoFragment();
                arguments = new Bundle();
                arguments.putString("from", "program_id");
                arguments.putString("program_id", programId);
                arguments.putInt("position", position);
                fragment.setArguments(arguments);
                break;
            case 1:
                fragment = new DetailMnetTVProgramFragment();
                arguments = new Bundle();
                arguments.putString("from", "program_id");
                arguments.putString("program_id", programId);
                arguments.putInt("position", position);
                arguments.putInt("header_holder_resource_id", R.layout.detail_mnet_tv_header_placeholder);
                fragment.setArguments(arguments);
                break;
            case 2:
                fragment = new DetailMnetTVProgramFragment();
                arguments = new Bundle();
                arguments.putString("from", "clip_id");
                arguments.putString("program_id", programId);
                arguments.putInt("position", position);
                arguments.putInt("header_holder_resource_id", R.layout.detail_mnet_tv_header_placeholder);
                fragment.setArguments(arguments);
                break;
        }

        // Relies on pager already being assigned: setupTabs assigns it before it calls
        // createFragments, so the parallax fragments receive the live pager and not null.
        if (fragment instanceof ParallaxListViewTabHolderFragment) {
            ((ParallaxListViewTabHolderFragment) fragment).setSwipeableControlViewPager(pager);
        } else if (fragment instanceof ParallaxScrollViewTabHolderFragment) {
            ((ParallaxScrollViewTabHolderFragment) fragment).setSwipeableControlViewPager(pager);
        }

        return fragment;
    }

    private ArrayList<Fragment> createFragments() {
        // The fragment count follows the tab title array, so index i of this list always lines up
        // with tab i.
        int count = tabTitles.length;
        ArrayList<Fragment> fragments = new ArrayList<Fragment>(count);
        for (int i = 0; i < count; i++)
            fragments.add(createFragment(i));
        return fragments;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.detail_mnet_tv_activity;
    }

    @Override
    protected String getScreenName() {
        return screenTitle;
    }


    /**
     * Builds a one-entry playlist list with order "0" and an empty creation time, then opens the
     * add-to-playlist dialog for the current user's mcode. It returns at once until program info
     * has arrived.
     */
    public void doAddVodItem() {
        if (dataSet == null) {
            return;
        }

        ArrayList<PlaylistDbDataSet> addToMyPlaylistVodList = new ArrayList<PlaylistDbDataSet>();
        PlaylistDbDataSet playlistdatatset = new PlaylistDbDataSet();
        playlistdatatset.setListOrder("0");
        playlistdatatset.setCreateDateTime("");

        addToMyPlaylistVodList.add(playlistdatatset);

        String mcode = UserDataManager.getInstance().getUserData(this).getMcode();

        final PlaylistAddDialog playlistAddDialog = new PlaylistAddDialog(DetailMnetTVActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        playlistAddDialog.setType("02","02");
        playlistAddDialog.setMcode(mcode);
        playlistAddDialog.setSelectedItemsDataSet(addToMyPlaylistVodList);
        playlistAddDialog.show();
    }


    @Override
    protected View getHeaderView() {

        return header;
    }

    @Override
    protected int getHeaderHeight() {
        // The same pixel height is also passed as the second argument of adjustScroll for
        // scroll-view pages in onPageSelected.
        return getResources().getDimensionPixelSize(R.dimen.detail_mnet_tv_header_height);
    }

    @Override
    protected ViewPager getViewPager() {
        return pager;
    }

    @Override
    protected View getContentLayout() {
        return albumInfoLayout;
    }

    @Override
    protected int getTabHeight() {
        return getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        screenTitle = getResources().getString(R.string.screen_program_detail);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Bundle.getString returns null when the key is absent, so programId can end up null
            // here.
            programId = data.getString("program_id");
            programTab = data.getString("program_tab", "program_clip_tab");
        }

        albumInfoLayout = (FrameLayout) findViewById(R.id.detail_album_info_main);
        titleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);

        titleLayout.setTitle(R.string.broadcast_info);
        titleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);

        titleLayout.setOnCommonTopTitleLayoutListener(this);

        thumbBg = (DownloadImageView) findViewById(R.id.image_thumb_bg);
        thumb = (DownloadImageView) findViewById(R.id.image_thumb);
        programTitle = (TextView) findViewById(R.id.text_program_title);
        programInfo = (TextView) findViewById(R.id.text_program_info);
        programDate = (TextView) findViewById(R.id.text_program_date);


        // Must come before the setCurrentItem calls below, since pager is null until setupTabs
        // assigns it.
        setupTabs();

        // The value is trimmed before matching: "program_info_tab" selects page 0,
        // "program_original_tab" page 1 and "program_clip_tab" page 2. Any other value leaves the
        // pager on its default item.
        if (programTab != null && programTab.trim().equals("program_info_tab")) {
            pager.setCurrentItem(0);
        } else if (programTab != null && programTab.trim().equals("program_original_tab")) {
            pager.setCurrentItem(1);
        } else if (programTab != null && programTab.trim().equals("program_clip_tab")) {
            pager.setCurrentItem(2);
        }
    }

    void setupTabs() {
        tabTitles = getResources().getStringArray(R.array.detail_mnet_tv_tab);
        // Runs parallel to tabTitles; a null entry means that tab has no count yet, which
        // setTabTextCnt checks.
        tabCounts = new String[tabTitles.length];

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
        tabStrip.setIndicatorColorResource(R.color.color2);
        tabStrip.setDividerColorResource(android.R.color.transparent);
        tabStrip.setUnderlineColorResource(android.R.color.transparent);
        tabStrip.setTextColor(getResources().getColor(R.color.color2));


        pager = (SwipeableControlViewPager) findViewById(R.id.pager_detail_video);
        pager.setOnPageChangeListener(this);
        // With three pages and a limit of 2, every page is within two of whichever page is
        // current, so none is destroyed while swiping.
        pager.setOffscreenPageLimit(2);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The activity itself is the scroll holder that getItem passes into each parallax
        // fragment.
        pagerAdapter.setListScrollTabHolder(this);

        // Built before setAdapter, because the adapter's getItem and instantiateItem read this
        // list.
        fragments = createFragments();
        pager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(this);


        header = (LinearLayout) findViewById(R.id.header);

        // Runs last, once header, pager and the adapter are set, since getHeaderView and
        // getViewPager simply return those fields.
        init();
    }

    @Override
    public void onBackPressed() {
        // Tell scroll-resize layouts that this screen is closing
        Intent scrollresize_intent = new Intent();
        // The left title button sends the same broadcast, so both exit paths notify receivers of
        // this action with the exit flag set.
        scrollresize_intent.setAction("scroll_resize_action");
        scrollresize_intent.putExtra("scroll_resize_exit", true);
        sendBroadcast(scrollresize_intent);

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftMenuButtonClick() {

        // Mirrors onBackPressed, then closes the screen with finish.
        Intent scrollresize_intent = new Intent();
        scrollresize_intent.setAction("scroll_resize_action");
        scrollresize_intent.putExtra("scroll_resize_exit", true);
        sendBroadcast(scrollresize_intent);

        finish();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The holder comes from the adapter's sparse array, which getItem fills. The offset passed
        // is header height plus its Y translation: for example, a height of 600 and a translation
        // of -400 give adjustScroll(200). This lines the new page up with the current header
        // position.
        android.support.v4.util.SparseArrayCompat<ScrollTabHolder> scrollTabHolders = pagerAdapter.getScrollTabHolders();

        if (scrollTabHolders.get(position) instanceof ParallaxListViewTabHolderFragment) {
            ParallaxListViewTabHolderFragment currentHolder = (ParallaxListViewTabHolderFragment) scrollTabHolders.get(position);
            currentHolder.adjustScroll((int) (header.getHeight() + com.nineoldandroids.view.ViewHelper.getTranslationY(header)));
        } else if (scrollTabHolders.get(position) instanceof ParallaxScrollViewTabHolderFragment) {
            ParallaxScrollViewTabHolderFragment currentHolder = (ParallaxScrollViewTabHolderFragment) scrollTabHolders.get(position);
            currentHolder.adjustScroll((int) (header.getHeight() + com.nineoldandroids.view.ViewHelper.getTranslationY(header)), getHeaderHeight());
        }

        // The info page always passes false. A program page passes whether its select count is
        // above zero: 3 selected items give true, none gives false.
        if (pagerAdapter != null) {
            if (pagerAdapter.getItem(position) instanceof DetailMnetTVInfoFragment) {
                onPlayerHide(false);
            } else if (pagerAdapter.getItem(position) instanceof DetailMnetTVProgramFragment) {
                onPlayerHide(((DetailMnetTVProgramFragment) pagerAdapter.getItem(position)).getSelectCount() > 0);
            }
        }
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    /**
     * Serves the fragments prebuilt in the activity's list instead of creating new ones. It also
     * records each served page, keyed by position, in a sparse array of scroll holders that
     * onPageSelected reads.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private ScrollTabHolder listScrollTabHolder;
        private android.support.v4.util.SparseArrayCompat<ScrollTabHolder> scrollTabHolders = new android.support.v4.util.SparseArrayCompat<ScrollTabHolder>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports no pages until setupTabs has loaded tabTitles.
            return tabTitles != null ? tabTitles.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            if (fragments != null) {
                // Returns the page held for this position. A new fragment is not created here.
                f = fragments.get(position);

                if (f instanceof ParallaxListViewTabHolderFragment) {
                    ((ParallaxListViewTabHolderFragment) f).setScrollTabHolder((com.cj.android.mnet.common.widget.parallax.ListScrollTabHolder) listScrollTabHolder);
                } else if (f instanceof ParallaxScrollViewTabHolderFragment) {
                    ((ParallaxScrollViewTabHolderFragment) f).setScrollTabHolder((com.cj.android.mnet.common.widget.parallax.ScrollViewTabHolder) listScrollTabHolder);
                }
            }

            // The cast assumes each fragment implements ScrollTabHolder; a later call for the same
            // position overwrites the entry.
            scrollTabHolders.put(position, (ScrollTabHolder) f);

            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment that the FragmentManager already holds under
            // this page's tag, for example after a restore. When that fragment differs from the
            // prebuilt one, the list entry is replaced and the reused fragment is linked to the
            // pager again.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (fragments != null && fragments.get(position) != f) {
                fragments.set(position, f);
                if (f instanceof ParallaxListViewTabHolderFragment) {
                    ((ParallaxListViewTabHolderFragment) f).setSwipeableControlViewPager(pager);
                } else if (f instanceof ParallaxScrollViewTabHolderFragment) {
                    ((ParallaxScrollViewTabHolderFragment) f).setSwipeableControlViewPager(pager);
                }
                // Called only for its side effects: it sets the scroll holder on the reused
                // fragment and updates the sparse array entry for this position.
                getItem(position);
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the superclass title only while tabTitles is still null.
            return tabTitles != null ? tabTitles[position] : super.getPageTitle(position);
        }

        public android.support.v4.util.SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return scrollTabHolders;
        }

        public void setListScrollTabHolder(ScrollTabHolder scrollTabHolder) {
            listScrollTabHolder = scrollTabHolder;
        }
    }

    /**
     * Only the first count for a position is kept, and later calls for that tab are ignored. Calls
     * made before setupTabs has built the strip and the count array are dropped.
     */
    public void setTabTextCnt(int position, String cnt) {

        if( tabStrip == null || tabCounts == null ) return;

        if (tabCounts[position] == null) {
            tabCounts[position] = cnt;
            tabStrip.setTextCnt(position, tabCounts[position]);
        }
    }

    @Override
    public void updateMnetTVInfo(ListItemData dataSet) {

        // Only a MnetTVProgramInfoDataSet is accepted; null or any other type leaves the header
        // and dataSet unchanged.
        if( dataSet == null || !(dataSet instanceof MnetTVProgramInfoDataSet)) {
            return;
        }

        this.dataSet = dataSet;
        MnetTVProgramInfoDataSet data = (MnetTVProgramInfoDataSet) dataSet;
        // One "327_184" image URL, built from the image id and date, feeds both the background and
        // the thumbnail view.
        String imageUrl = ImageUrlBuilder.getVodImageUrl(data.getIMG_ID(), "327_184", data.getIMG_DT());
        thumbBg.downloadImage(imageUrl);
        thumb.downloadImage(imageUrl);


        programTitle.setText(data.getProgramnm());
        programTitle.setSelected(true);

        String headCopy = data.getHeadcopy();
        // A head copy that is null, blank or the literal text "null" hides the info line entirely,
        // so no empty row is left.
        if( headCopy == null || headCopy.trim().equals("") || headCopy.trim().equals("null") ) {
            programInfo.setVisibility(View.GONE);
        } else {
            programInfo.setVisibility(View.VISIBLE);
            programInfo.setText(headCopy);
        }

        String airDate = data.getBroadoriginair();
        // Applies the same null, blank or "null" test, but keeps the date view visible and only
        // clears its text.
        if( airDate == null || airDate.trim().equals("") || airDate.trim().equals("null") ) {
            airDate = "";
        }
        programDate.setText(airDate);
    }

    @Override
    public void updateVideoInfo(int position) {

    }
}
