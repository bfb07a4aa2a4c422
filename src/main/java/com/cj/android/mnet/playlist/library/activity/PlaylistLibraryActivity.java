/*
 * Shows one tabbed ViewPager page per title, chosen by the parent from the list type: one
 * smart-song page, or local song, artist and album pages. initView builds the fragment list and
 * adapter and wires up the tab strip. The adapter serves pages from mFragmentPageList and writes
 * back the instances the FragmentManager really uses. On each page change, the player visibility
 * and the title count follow that page's selection, and requestAllRefresh reloads every page but
 * the first.
 */
package com.cj.android.mnet.playlist.library.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.playlist.library.fragments.LibraryCommonFragment;
import com.cj.android.mnet.playlist.library.fragments.LibraryLocalAlbumListFragment;
import com.cj.android.mnet.playlist.library.fragments.LibraryLocalArtistListFragment;
import com.cj.android.mnet.playlist.library.fragments.LibraryLocalSongListFragment;
import com.cj.android.mnet.playlist.library.fragments.LibrarySmartSongListFragment;
import com.fenretra.app.R;

import java.util.ArrayList;

public class PlaylistLibraryActivity extends PlaylistCommonLibraryActivity implements ViewPager.OnPageChangeListener{
	private PagerSlidingTabStrip mTabs = null;
	private ViewPager mViewPager = null;
	private ArrayList<LibraryCommonFragment> mFragmentPageList = null;
	private PlaylistSubscriptionFragmentPagerAdapter mPageAdapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFuction();
	}

	@Override
	protected void initView() {
		super.initView();
		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		mTabs.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.playlist_subscriptions_sliding_text_padding));

		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		// With a limit equal to the title count, no page is destroyed while swiping between them.
		mViewPager.setOffscreenPageLimit(getmTitles().length);

		// The adapter reads mFragmentPageList only when asked for items, so the list must be
		// filled before setAdapter below.
		mPageAdapter = new PlaylistSubscriptionFragmentPagerAdapter(getSupportFragmentManager());
		mFragmentPageList = createFragmentList();
		mViewPager.setAdapter(mPageAdapter);
		
		mTabs.setViewPager(mViewPager);
		// Both the pager and the tab strip report page changes to this activity.
		mTabs.setOnPageChangeListener(this);
	}
	
	@Override
	protected void initFuction() {
		super.initFuction();		
	}
	
	/**
	 * Builds one fragment per title; a type and index with no matching case adds null.
	 */
	private ArrayList<LibraryCommonFragment> createFragmentList() {
		int pageMaxSize = getmTitles().length;
		ArrayList<LibraryCommonFragment> pageList = new ArrayList<LibraryCommonFragment>(pageMaxSize);
		for (int index = 0; index < pageMaxSize; index++) {
			LibraryCommonFragment fragment = getPlaylistSubscriptionFragment(index);
			
			pageList.add(fragment);
		}
		return pageList;
	}

	
	private LibraryCommonFragment getPlaylistSubscriptionFragment(int index) {
		LibraryCommonFragment fragment = null;
		Bundle args = new Bundle();

		switch (LISTTYPE) {
		case SCHEMA.VALUE.SMART_LIST:
			switch (index) {
			case 0:
				fragment = new LibrarySmartSongListFragment();
				break;
			}
			break;
			
		case SCHEMA.VALUE.LOCAL_LIST:
			switch (index) {
			case 0:
				fragment = new LibraryLocalSongListFragment();
				break;
			
			case 1:
				fragment = new LibraryLocalArtistListFragment();
				break;
				
			case 2:
				fragment = new LibraryLocalAlbumListFragment();
				break;
			}
			break;
		}
		
		// Only a built fragment gets arguments; "index" tells each page its position.
		if(fragment != null) {
			args.putInt("index", index);
			fragment.setArguments(args);
		}

		return fragment;
	}

	
	@Override
	public void requestAllRefresh() {
		// Index 0 is skipped, and each other page reloads through getMusic.
		for (int i = 0; i < mFragmentPageList.size(); i++) {
			if (i != 0) {
				mFragmentPageList.get(i).getMusic();
			}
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
		// getItem returns the stored list entry, not a new fragment.
		if(mPageAdapter != null) {
			Fragment f = mPageAdapter.getItem(position);
			if(f != null) {
				// Passes whether this page has selected items to onPlayerHide, then shows that
				// page's stored count in the title; for example, local page 1 with count 2 shows
				// the title plus " 2". Artist or album types change no title here.
				onPlayerHide(((LibraryCommonFragment)mPageAdapter.getItem(position)).getSelectCount() > 0);
				
				switch (LISTTYPE) {
				case SCHEMA.VALUE.SMART_LIST:
					setCurrentTitle(getSmartListCount()[position]);
					break;

				case SCHEMA.VALUE.LOCAL_LIST:
					setCurrentTitle(getLocalListCount()[position]);
					break;
				}
			}
		}
	}
	
	
	private class PlaylistSubscriptionFragmentPagerAdapter extends FragmentPagerAdapter {
		public PlaylistSubscriptionFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment for the position, or null before the list exists.
			return (mFragmentPageList != null) ? mFragmentPageList.get(position) : null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The FragmentManager may return an existing fragment rather than the one from
			// getItem; storing it keeps the list pointing at the live instances used by
			// onPageSelected and requestAllRefresh.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (mFragmentPageList != null) {
				mFragmentPageList.set(position, (LibraryCommonFragment) fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab labels come straight from the titles array picked in onCreate.
			return (getmTitles() != null) ? getmTitles()[position] : (super.getPageTitle(position));
		}
		
		

		@Override
		public int getCount() {
			// No titles means no pages.
			return (getmTitles() != null) ? getmTitles().length : 0;
		}
	}

	
	
	
	protected int getContentViewID() {
		return R.layout.playlist_library_activity;
	}
	
	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}
}
