/*
 * Hosts a tabbed pager of HD live lists under a common title bar with a back button. initView
 * reads the starting tab from the launch extras, builds one HDLiveFragment per entry in the tab
 * title array, and then wires the pager, its adapter and the tab strip. Each fragment gets a mode
 * string chosen by its tab index, and only the first tab also receives the sort value from the
 * extras. On a page change the activity tells the player whether the newly shown tab has selected
 * items, and going back may first open a playlist detail screen.
 */
package com.cj.android.mnet.hdlive;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.hdlive.fragment.HDLiveFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationHelper;

import java.util.ArrayList;

public class HDLiveActivity extends BasePlayerActivity implements
		ViewPager.OnPageChangeListener, CommonTopTitleLayout.TopTitleListener {

	private CommonTopTitleLayout titleLayout = null;

	private PagerSlidingTabStrip tabStrip = null;

	private ViewPager viewPager = null;
	private ArrayList<android.support.v4.app.Fragment> fragments = null;
	private TabPagerAdapter pagerAdapter = null;
	private String[] tabTitles = null;

	@Override
	protected int getLayoutId() {
		return R.layout.hdlive_activity;
	}

	@Override
	protected void initView() {
		int selectIndex = 0;
		// getInt returns 0 when the key is missing, so the first tab opens when the extra is
		// absent.
		if (getIntent().getExtras() != null) {
			selectIndex = getIntent().getExtras().getInt("hdlive_tab_select");
		}

		this.tabTitles = getResources().getStringArray(R.array.hdlive_tab);

		this.titleLayout = (CommonTopTitleLayout) this
				.findViewById(R.id.top_title_layout);
		this.titleLayout.setTitle(R.string.hd_live);
		this.titleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		this.titleLayout.setOnCommonTopTitleLayoutListener(this);

		this.tabStrip = (PagerSlidingTabStrip) this
				.findViewById(R.id.layout_tabs);
		this.tabStrip.setIndicatorColorResource(R.color.color2);
		this.tabStrip.setDividerColorResource(android.R.color.transparent);
		this.tabStrip.setUnderlineColorResource(android.R.color.transparent);
		this.tabStrip.setTextColor(getResources().getColor(R.color.color2));
		this.tabStrip.setTabPaddingLeftRight(0);

		this.viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		this.viewPager.setOnPageChangeListener(this);
		// A limit equal to the tab count keeps every tab's fragment alive while switching; with
		// three titles, all three pages stay loaded.
		this.viewPager.setOffscreenPageLimit(this.tabTitles.length);
		this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		// The list is built before setAdapter because the adapter's getItem reads it.
		this.fragments = this.createFragments();
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(selectIndex);
		this.tabStrip.setViewPager(this.viewPager);
		this.tabStrip.setOnPageChangeListener(this);
	}

	private android.support.v4.app.Fragment createFragment(int index) {
		android.support.v4.app.Fragment fragment = new HDLiveFragment();
		fragment.setRetainInstance(true);

		Bundle bundle = null;
		// Index 0 is the music video tab, 1 is the program tab and 2 is the concert tab. Any other
		// index leaves bundle null, so that fragment keeps its default mode of "MV" and order type
		// 2.
		switch (index) {
		case 0:
			bundle = new Bundle();
			bundle.putString("hdlive_tab_mode",
					HDLiveFragment.HDLIVE_TAB_MODE_MUSICVIDEO);
			if (getIntent().getExtras() != null) {
				bundle.putInt("hdlive_tab_sort", getIntent().getExtras()
						.getInt("hdlive_tab_sort"));
			}
			break;
		case 1:
			bundle = new Bundle();
			bundle.putString("hdlive_tab_mode",
					HDLiveFragment.HDLIVE_TAB_MODE_PROGRAM);
			break;
		case 2:
			bundle = new Bundle();
			bundle.putString("hdlive_tab_mode",
					HDLiveFragment.HDLIVE_TAB_MODE_CONCERT);
			break;
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	private ArrayList<android.support.v4.app.Fragment> createFragments() {
		int fragmentCount = this.tabTitles.length;
		ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>(
				fragmentCount);
		for (int i = 0; i < fragmentCount; i++) {
			fragments.add(this.createFragment(i));
		}
		return fragments;
	}

	private class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return (tabTitles != null) ? tabTitles.length : 0;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			return (fragments != null) ? fragments.get(position) : null;
		}

		/**
		 * The FragmentManager may hand back a fragment it restored instead of calling getItem.
		 * Storing that instance keeps the list pointing at the fragment actually shown, which
		 * onPageSelected relies on through getItem.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) super
					.instantiateItem(container, position);
			if (fragments != null) {
				fragments.set(position, fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return (tabTitles != null) ? tabTitles[position] : super
					.getPageTitle(position);
		}
	}

	@Override
	protected String getScreenTitle() {
		return getResources().getString(R.string.screen_hdlive);
	}

	@Override
	public void onLeftMenuButtonClick() {
		onBackPressed();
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
		if (this.pagerAdapter != null) {
			// The cast holds because createFragments fills every page with an HDLiveFragment. True
			// is passed when the newly selected tab has at least one item selected.
			HDLiveFragment fragment = (HDLiveFragment) this.pagerAdapter
					.getItem(position);
			this.onPlayerHide(fragment.getSelectCount() > 0);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The playlist detail screen opens only when both playlist extras are non-null. In every
		// case the default back handling still runs afterwards.
		Bundle _params = getIntent().getExtras();
		if (_params != null) {
			int fromPlaylist = _params.getInt("move_from_playlist");
			if (fromPlaylist == 1000) {
			}

			String from_playlist_no = _params.getString("move_from_playlist_no");
			String from_playlist_type = _params.getString("move_from_playlist_type");
			if (from_playlist_no != null && from_playlist_type != null) {
				NavigationHelper.goto_PlaylistDetailListActivity(this, from_playlist_no, from_playlist_type);
			}
		}
		super.onBackPressed();
	}
}
