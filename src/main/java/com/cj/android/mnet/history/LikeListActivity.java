/*
 * Shows the user's liked items as swipeable tabs, one fragment per entry in the history_like_tab
 * string array, with a tab strip bound to a ViewPager. initView reads an optional "like_tab" extra
 * to choose the opening page, builds every fragment up front into mFragmentPageList, and hands the
 * list to a pager adapter that serves the fragments by position. Selecting a page passes that
 * page's selected-item state to onPlayerHide and sends an analytics tab event. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy, and it asks every tab to
 * reload when a like-update broadcast arrives.
 */
package com.cj.android.mnet.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.history.fragment.HistoryLikeListFragment;
import com.cj.android.mnet.history.fragment.HistoryLikePlaylistFragment;
import com.cj.android.mnet.history.fragment.HistoryLikeSongFragment;
import com.cj.android.mnet.history.fragment.HistoryLikeVideoFragment;
import com.cj.enm.chmadi.mnetcast.HistoryLikeMnetcastFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * <pre>
 * Description : 좋아요 리스트 화면. 노래,앨범,아티스트,비디오,플레이리스트 리스트 Activity
 * </pre>
 *
 */
public class LikeListActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener {
    
    private CommonTopTitleLayout mCommonTopTitleLayout = null;
    private PagerSlidingTabStrip mTabs = null;
    private ViewPager mViewPager = null;
    private ArrayList<Fragment> mFragmentPageList = null;
    private HistoryLikeFragmentPagerAdapter mPageAdapter = null;
    private String[] mTitles = null;
    /**
     * Name of the tab to open first, taken from the "like_tab" extra; it stays empty when the
     * activity starts without extras.
     */
    private String mTab_Move = "";

    @Override
    protected void initView() {

        Bundle b = getIntent().getExtras();
        if(b != null){
            // Bundle.getString yields null when the extra is absent, and the blank check further
            // down treats null the same as empty.
            mTab_Move = b.getString("like_tab");
        }

        // The length of this array decides how many tabs and fragments exist, so it must be read
        // before the pager and the fragment list are set up.
        mTitles = getResources().getStringArray(R.array.history_like_tab);

        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(getResources().getString(R.string.like));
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
        // Uses the tab count as the offscreen limit so every tab's fragment stays created while
        // another tab is shown, which lets updateDataAllTab reach all of them.
        mViewPager.setOffscreenPageLimit(mTitles.length);

        mPageAdapter = new HistoryLikeFragmentPagerAdapter(getSupportFragmentManager());
        // The adapter's getItem reads mFragmentPageList, so the list is filled here, before
        // setAdapter lets the pager ask for pages.
        mFragmentPageList = createFragmentList();

        mViewPager.setAdapter(mPageAdapter);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(this);

        // A missing or blank tab name falls back to the first tab, the song list.
        if(mTab_Move == null || mTab_Move.trim().equals("")){
            mTab_Move = "song";
        }

        // Maps the trimmed name to a page index in the order getHistoryLikeFragment builds pages.
        // For example, " artist " trims to "artist" and opens page 2, while an unknown name leaves
        // the pager on its initial page.
        if (mTab_Move != null && mTab_Move.trim().equals("song")) {
            mViewPager.setCurrentItem(0);
        } else if (mTab_Move != null && mTab_Move.trim().equals("album")) {
            mViewPager.setCurrentItem(1);
        } else if (mTab_Move != null && mTab_Move.trim().equals("artist")) {
            mViewPager.setCurrentItem(2);
        } else if (mTab_Move != null && mTab_Move.trim().equals("video")) {
            mViewPager.setCurrentItem(3);
        } else if (mTab_Move != null && mTab_Move.trim().equals("playlist")) {
            mViewPager.setCurrentItem(4);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and removed in onDestroy, so it is active for the
        // activity's lifetime.
        initService();

    }
    @Override
    protected void onDestroy() {
        // Unregisters before the superclass tears the activity down, matching the single
        // registration made in onCreate.
        releaseService();
        super.onDestroy();

    }
	private void initService() {
		IntentFilter f = new IntentFilter();
		f.addAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
		registerReceiver(mIntentReceiver, f);
	}
	
	 private void releaseService() {
	        unregisterReceiver(mIntentReceiver);
	    }

    /**
     * Builds the fragment for one tab index. Index 0 is songs; 1 and 2 share the list fragment and
     * are told apart by their "like_mode" argument (1 or 2); 3 is videos; 4 is playlists; 5 is the
     * Mnetcast fragment. Playlists and Mnetcast both receive like_mode 0, and any other index
     * yields null.
     */
    private Fragment getHistoryLikeFragment(int fragmentNumber) {
        Fragment fragment = null;
        Bundle bundle = null;

        switch (fragmentNumber) {
            case 0:
                fragment = new HistoryLikeSongFragment();
                // Each fragment is marked as retained, so the fragment instance is kept across
                // configuration changes.
                fragment.setRetainInstance(true);
                break;

            case 1:
                fragment = new HistoryLikeListFragment();
                bundle = new Bundle();
                bundle.putInt("like_mode", 1);
                fragment.setRetainInstance(true);
                fragment.setArguments(bundle);
                break;

            case 2:
                fragment = new HistoryLikeListFragment();
                bundle = new Bundle();
                bundle.putInt("like_mode", 2);
                fragment.setRetainInstance(true);
                fragment.setArguments(bundle);
                break;

            case 3:
                fragment = new HistoryLikeVideoFragment();
                fragment.setRetainInstance(true);
                break;
                
            case 4:
                fragment = new HistoryLikePlaylistFragment();
                bundle = new Bundle();
                bundle.putInt("like_mode", 0);
                fragment.setRetainInstance(true);
                fragment.setArguments(bundle);
                break;
                
            case 5:
                fragment = new HistoryLikeMnetcastFragment();
                bundle = new Bundle();
                bundle.putInt("like_mode", 0);
                fragment.setRetainInstance(true);
                fragment.setArguments(bundle);
                break;

            default:
                return null;
        }

        return fragment;
    }

    /**
     * Creates one fragment per tab title, keeping each list index equal to its page position; the
     * index-based casts in onPageSelected and updateDataCurrentTab depend on that order.
     */
    private ArrayList<Fragment> createFragmentList() {
        int tabCount = mTitles.length;

        ArrayList<Fragment> list = new ArrayList<Fragment>(tabCount);

        for (int index = 0; index < tabCount; index++) {
            Fragment fragment = getHistoryLikeFragment(index);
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
        return getString(R.string.screen_like_history);
    }
    
    /**
     * Serves the prebuilt fragments by position and takes the tab count and titles from mTitles.
     * While those fields are still null, getItem returns null and getCount returns 0.
     */
    private class HistoryLikeFragmentPagerAdapter extends FragmentPagerAdapter {
    	
    	public HistoryLikeFragmentPagerAdapter(FragmentManager fm) {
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
            // The superclass may return a fragment the FragmentManager already holds for this page
            // instead of calling getItem; writing it back keeps mFragmentPageList pointing at the
            // instance actually on screen.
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
    	
		// Song and video tabs pass whether anything is checked in them (getSelectCount above 0) to
		// onPlayerHide, while the album, artist and playlist tabs pass false. The casts assume
		// page 0 holds HistoryLikeSongFragment and page 3 holds HistoryLikeVideoFragment, as
		// createFragmentList builds them.
		if (mPageAdapter != null) {
			boolean isSelect = false;
			switch (position) {
			case 0:
				isSelect = ((HistoryLikeSongFragment) mPageAdapter.getItem(position)).getSelectCount() > 0 ? true : false;
				onPlayerHide(isSelect);
				break;
			case 1:
			case 2:
				onPlayerHide(isSelect);
				break;
			case 3:
				isSelect = ((HistoryLikeVideoFragment) mPageAdapter.getItem(position)).getSelectCount() > 0 ? true : false;
				onPlayerHide(isSelect);
				break;
			case 4:
				onPlayerHide(isSelect);
				break;
			}
		}
		
		// Records a tab analytics event labelled by page; pages 5 and above send nothing.
		switch (position) {
        case 0:
		sendAnalyricsEvent(getString(R.string.category_like_history), getString(R.string.action_tab), getString(R.string.label_like_history_song));
            break;
        case 1:
		sendAnalyricsEvent(getString(R.string.category_like_history), getString(R.string.action_tab), getString(R.string.label_like_history_album));
            break;
        case 2:
		sendAnalyricsEvent(getString(R.string.category_like_history), getString(R.string.action_tab), getString(R.string.label_like_history_artist));
            break;
        case 3:
		sendAnalyricsEvent(getString(R.string.category_like_history), getString(R.string.action_tab), getString(R.string.label_like_history_video));
            break;
        case 4:
		sendAnalyricsEvent(getString(R.string.category_like_history), getString(R.string.action_tab), getString(R.string.label_like_history_playlist));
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
    
    /**
     * Asks one tab's fragment to reload, passing isRefresh as true only when that tab is the one
     * on screen. For example, with page 3 showing, the video fragment gets true and the song
     * fragment gets false.
     */
    private void updateDataCurrentTab(int position) {
        boolean isRefresh = false;
        if (mViewPager.getCurrentItem() == position) {
            isRefresh = true;
        }
        Fragment fragment = mFragmentPageList.get(position);
        if (fragment != null) {
            // HistoryLikeListFragment covers both the album and artist pages, and the playlist
            // fragment is given false whichever tab is showing. A fragment of any other type, such
            // as the Mnetcast one, matches no branch and is not reloaded.
            if (fragment instanceof HistoryLikeSongFragment) {
                ((HistoryLikeSongFragment) fragment).updateData(isRefresh);
            } else if (fragment instanceof HistoryLikeVideoFragment) {
                ((HistoryLikeVideoFragment) fragment).updateData(isRefresh);
            } else if (fragment instanceof HistoryLikeListFragment) {
                ((HistoryLikeListFragment) fragment).updateData(isRefresh);
			} else if (fragment instanceof HistoryLikePlaylistFragment) {
				((HistoryLikePlaylistFragment) fragment).updateData(false);
			}
        }
    }
    /**
     * Refreshes every page in list order; the broadcast receiver calls this after a like change.
     */
    private void updateDataAllTab() {
        for (int position = 0; position < mFragmentPageList.size(); position++) {
            updateDataCurrentTab(position);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape turns tab expansion on and portrait turns it off; any other orientation value
        // leaves the setting unchanged, and the strip is redrawn in every case.
        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                mTabs.setShouldExpand(true);
                break;
            
            case Configuration.ORIENTATION_PORTRAIT:
                mTabs.setShouldExpand(false);
                break;

        }
        mTabs.notifyDataSetChanged();
    }
    /**
     * Reloads every tab when the action is the like-update or follow-check string; a null action
     * or any other action does nothing.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			MSMetisLog.d("BroadcastReceiver : "+action);
			
			if (action != null) {
				if(action.equals("com.fenretra.app.action.ACTION_LIKE_UPDATE")||action.equals("com.fenretra.app.action.FOLLOW_CHECK")){
					updateDataAllTab();
				}
			}
		}
    };
}
