/*
 * Hosts five playlist pages in a view pager under a sliding tab strip, with a token image placed
 * under the selected tab and back and close buttons that swap with the current mode. initView
 * builds the page fragments once, wires the pager, tabs and search layout, and registers a
 * receiver through which pages report edit and search changes. Those broadcasts, tab clicks, back
 * presses and activity results all share the isEditMode, position and search-layout state. Leaving
 * edit or search mode restores the plain title, the close button and the tab strip's edit flag.
 * Orientation changes re-place the token and replay a click on the current tab.
 */
package com.cj.android.mnet.playlist;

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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.PlaylistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PlaylistPagerSlidingTabStrip;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.playlist.fragment.PlaylistFragment;
import com.cj.android.mnet.playlist.fragment.PlaylistLibraryFragment;
import com.cj.android.mnet.playlist.fragment.PlaylistSubscriptionFragment;
import com.cj.android.mnet.playlist.layout.PlaylistCustomViewPager;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;

import java.util.ArrayList;

public class PlaylistActivity extends BasePlayerActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
		PlaylistPagerSlidingTabStrip.OnTabClickListner {
	private static final String TAG = PlaylistActivity.class.getSimpleName();

	/**
	 * Delays are in milliseconds for postDelayed; the short one gives a pending layout pass the
	 * chance to run, so tab widths are measured before createToken reads them.
	 */
	private final int DEFAULT_DELAY = 10;
	/**
	 * Used after a rotation, when the tab strip must lay out again with its new expand setting
	 * before its widths are read.
	 */
	private final int ORIENTATION_DELAY = 1000;

	/**
	 * Page captured by onBackPressed and read later inside its confirmation dialog callback.
	 */
	private Fragment fragment = null;

	private PlaylistPagerSlidingTabStrip mTabs = null;

	private PlaylistActionBar mPlaylistActionBar = null;
	private InputMethodManager mInputMethodManager = null;

	private PlaylistCustomViewPager mViewPager = null;

	private ImageButton mBackButton = null;
	private ImageButton mCloseButton = null;

	private TextView mTextTitle = null;

	private EditText mEditSearchText = null;
	private GridView mSearchGridView = null;
	private LinearLayout mLayoutEmpty = null;

	private PlaylistSearchLayout mPlaylistSearchLayout = null;

	private PlaylistFragmentPagerAdapter mPageAdapter = null;
	private ArrayList<Fragment> mFragmentPageList = null;

	private String[] mTitles = null;

	/**
	 * Index of the tab to open first, read from the TYPE extra; -1 when the extra is absent.
	 */
	private int mType = 0;
	/**
	 * Member code handed to every page under "mcode"; empty when nobody is logged in.
	 */
	private String mCode = null;
	/**
	 * Index of the selected page, updated in onPageSelected and reused to place the token and
	 * re-click the tab after rotation.
	 */
	private int position = 0;

	/**
	 * True while a page has reported edit mode through the EDIT broadcast; tab clicks then ask
	 * before leaving the page.
	 */
	private boolean isEditMode = false;
	/**
	 * Set just before onConfigurationChanged clicks the current tab, so that a click arriving in
	 * onTabClick skips the confirmation; onTabClick clears it.
	 */
	private boolean isChangeOrientation = false;

	@Override
	protected int getContentViewID() {
		return R.layout.playlist_activity;
	}

	@Override
	protected void initView() {
		if (CNAuthUserUtil.isLogined(this)) {
			mCode = CNUserDataManager.getInstance().getUserData(this).getMcode();
		} else {
			mCode = "";
		}

		// getExtras() is dereferenced directly, so the starting intent needs at least one extra.
		mType = getIntent().getExtras().getInt("TYPE", -1);

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mTextTitle = (TextView) findViewById(R.id.text_playlist_title);

		mBackButton = (ImageButton) findViewById(R.id.button_back);
		// Back stays hidden and without a listener until edit or search mode shows it.
		mBackButton.setVisibility(View.INVISIBLE);
		mBackButton.setOnClickListener(null);

		mCloseButton = (ImageButton) findViewById(R.id.button_close);
		mCloseButton.setVisibility(View.VISIBLE);
		mCloseButton.setOnClickListener(this);

		mTitles = getResources().getStringArray(R.array.playlist_tab);
		mTabs = (PlaylistPagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setOnTabClickListner(this);
		mTabs.setTextColor(getResources().getColor(R.color.playlist_sliding_title));
		mTabs.setShouldExpand(false);

		mViewPager = (PlaylistCustomViewPager) findViewById(R.id.playlist_pager);
		mViewPager.setEditMode(false);
		mViewPager.setOnPageChangeListener(this);
		// Keeping every page alive off screen means the fragments held in mFragmentPageList stay
		// attached while other tabs are shown.
		mViewPager.setOffscreenPageLimit(mTitles.length);
		mPageAdapter = new PlaylistFragmentPagerAdapter(getSupportFragmentManager());
		// Built after mTitles is read and before setAdapter, since the adapter's getCount and
		// getItem read these two fields.
		mFragmentPageList = createFragmentList();
		mViewPager.setAdapter(mPageAdapter);
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);

		mPlaylistSearchLayout = (PlaylistSearchLayout) findViewById(R.id.playlist_search_layout);
		mPlaylistSearchLayout.setVisibility(View.GONE);
		mEditSearchText = (EditText) mPlaylistSearchLayout.findViewById(R.id.playlist_search_edit_text);
		mSearchGridView = (GridView) mPlaylistSearchLayout.findViewById(R.id.playlist_search_grid_view);
		mLayoutEmpty = (LinearLayout) mPlaylistSearchLayout.findViewById(R.id.playlist_search_empty);

		// Portrait places the token from measured tab widths; landscape expands the tabs and uses
		// equal fifths of the screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mTabs.setShouldExpand(false);

			createToken(position, DEFAULT_DELAY);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mTabs.setShouldExpand(true);

			createTokenLandscape(position);
		}

		mTabs.notifyDataSetChanged();

		// The starting tab is opened by clicking its view in the strip, as a user would; with no
		// TYPE extra that is page 0.
		if (mType != -1) {
			mTabs.getTabsContainer().getChildAt(mType).performClick();
		} else {
			mTabs.getTabsContainer().getChildAt(position).performClick();
		}

		// Pages report edit and search changes with these broadcasts; the receiver is unregistered
		// in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("EDIT");
		intentFilter.addAction("SEARCH");
		intentFilter.addAction("com.cj.android.mnet.widget.FORCE_WIDGET_INFO_UPDATE");

		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1000: on RESULT_OK this screen also returns RESULT_OK and closes; on result 9999
		// it just closes.
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				MSMetisLog.d(TAG, "Playlist Login successed");
				setResult(RESULT_OK);
				finish();
			} else if (resultCode == 9999) {
				MSMetisLog.d(TAG, "Playlist Exit");
				finish();
			}
		} else if (resultCode == 2222 && data != null) {
			String type = data.getStringExtra("TYPE");
			if (type != null) {
				if (type.equals("01")) {
					((PlaylistFragment) mPageAdapter.getItem(0)).updatePlaylist();

					// The token is re-placed only when the pager actually moves; staying on page 0
					// leaves it as it is.
					if (mViewPager.getCurrentItem() != 0) {
						mViewPager.setCurrentItem(0);
						createToken(0, DEFAULT_DELAY);
					}
				} else if (type.equals("02")) {
					((PlaylistFragment) mPageAdapter.getItem(1)).updatePlaylist();
				} else if (type.equals("03")) {
					((PlaylistFragment) mPageAdapter.getItem(3)).updateMobilePlaylist();

					String action = data.getStringExtra("ACTION");
					if (action != null && action.equals("MAKE")) {
						mViewPager.setCurrentItem(3);
						createToken(3, DEFAULT_DELAY);
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds one fragment per tab title, in tab order, so list index equals pager position.
	 */
	private ArrayList<Fragment> createFragmentList() {
		int listSize = mTitles.length;

		ArrayList<Fragment> pageList = new ArrayList<Fragment>(listSize);

		for (int i = 0; i < listSize; i++) {
			// Reuses a page the fragment manager restored, so the list holds the instance the pager shows.
			Fragment restored = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.playlist_pager + ":" + i);
			// The tag format is the one FragmentPagerAdapter gives fragments it adds; a new
			// fragment is made only when none was restored for position i.
			pageList.add(restored != null ? restored : getPlaylistFragment(i));
		}

		return pageList;
	}

	/**
	 * Tabs 0, 1 and 3 are PlaylistFragment with TYPE "01", "02" and "03", 2 is the subscription
	 * page and 4 the library page; any other index returns null. Every page gets the member code.
	 */
	private Fragment getPlaylistFragment(int index) {
		Fragment fragment = null;

		switch (index) {
		case 0: {
			fragment = new PlaylistFragment();
			Bundle bundle = new Bundle();
			bundle.putString("mcode", mCode);
			bundle.putString("TYPE", "01");
			fragment.setArguments(bundle);
		}
			break;

		case 1: {
			fragment = new PlaylistFragment();
			Bundle bundle = new Bundle();
			bundle.putString("mcode", mCode);
			bundle.putString("TYPE", "02");
			fragment.setArguments(bundle);
		}
			break;

		case 2: {
			fragment = new PlaylistSubscriptionFragment();
			Bundle bundle = new Bundle();
			bundle.putString("mcode", mCode);
			fragment.setArguments(bundle);
		}
			break;

		case 3: {
			fragment = new PlaylistFragment();
			Bundle bundle = new Bundle();
			bundle.putString("mcode", mCode);
			bundle.putString("TYPE", "03");
			fragment.setArguments(bundle);
		}
			break;

		case 4: {
			fragment = new PlaylistLibraryFragment();
			Bundle bundle = new Bundle();
			bundle.putString("mcode", mCode);
			fragment.setArguments(bundle);
		}
			break;
		}

		return fragment;
	}

	// Places the tab indicator under the center of the given tab once the tabs have been measured
	private void createToken(final int position, int DELAY) {
		// Posting on the first tab view defers the work past layout; the runnable reads children 0
		// to 4, so the strip needs at least five tabs.
		mTabs.getTabsContainer().getChildAt(0).postDelayed(new Runnable() {
			@Override
			public void run() {
				ImageView imageToken = (ImageView) findViewById(R.id.playlist_token);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				int mTabsTitle1 = mTabs.getTabsContainer().getChildAt(0).getWidth();
				int mTabsTitle2 = mTabs.getTabsContainer().getChildAt(1).getWidth();
				int mTabsTitle3 = mTabs.getTabsContainer().getChildAt(2).getWidth();
				int mTabsTitle4 = mTabs.getTabsContainer().getChildAt(3).getWidth();
				int mTabsTitle5 = mTabs.getTabsContainer().getChildAt(4).getWidth();

				// On phones the first tab counts as 3 pixels narrower, which shifts the token for
				// every position.
				if (!Utils.isTablet(PlaylistActivity.this)) {
					mTabsTitle1 -= 3;
				}

				// Margin is half the chosen tab's width plus the widths of all tabs left of it.
				// Example on a phone with widths 100, 120, 80: tab 0 counts as 97, so position 0
				// gives 48 and position 1 gives 60 + 97 = 157.
				switch (position) {
				case 0:
					params.leftMargin = (mTabsTitle1) / 2;
					break;
				case 1:
					params.leftMargin = (mTabsTitle2) / 2 + mTabsTitle1;
					break;
				case 2:
					params.leftMargin = (mTabsTitle3) / 2 + (mTabsTitle1 + mTabsTitle2);
					break;
				case 3:
					params.leftMargin = (mTabsTitle4) / 2 + (mTabsTitle1 + mTabsTitle2 + mTabsTitle3);
					break;
				case 4:
					params.leftMargin = (mTabsTitle5) / 2 + (mTabsTitle1 + mTabsTitle2 + mTabsTitle3 + mTabsTitle4);
					break;
				}
				imageToken.setLayoutParams(params);
			}
		}, DELAY);
	}

	// In landscape the tabs share the screen width equally
	private void createTokenLandscape(int position) {
		ImageView imageToken = (ImageView) findViewById(R.id.playlist_token);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each tab is taken as a fifth of the screen width, matching the expanded landscape tabs.
		int width = Utils.getScreenWidth(this);
		width /= 5;

		// Margin is the tab's center minus an offset: on a 1000-pixel screen each tab is 200, so
		// position 0 on a phone gives 100 - 5 = 95 and position 2 gives 400 + 100 - 10 = 490; only
		// position 0 on tablets has no offset.
		switch (position) {
		case 0:
			if (Utils.isTablet(this)) {
				params.leftMargin = width / 2;
			} else {
				params.leftMargin = (width / 2) - 5;
			}
			break;
		case 1:
			params.leftMargin = width / 2 + width - 10;
			break;
		case 2:
			params.leftMargin = (width * 2) + (width / 2) - 10;
			break;
		case 3:
			params.leftMargin = (width * 3) + (width / 2) - 10;
			break;
		case 4:
			params.leftMargin = (width * 4) + (width / 2) - 10;
			break;
		}

		imageToken.setLayoutParams(params);
	}

	/**
	 * true shows back and hides close for edit mode; false restores close alone. The pager
	 * receives the same edit flag either way.
	 */
	private void showBackkey(boolean isOk) {
		if (isOk) {
			mBackButton.setVisibility(View.VISIBLE);
			mBackButton.setOnClickListener(this);

			mCloseButton.setVisibility(View.INVISIBLE);
			mCloseButton.setOnClickListener(null);
		} else {
			mBackButton.setVisibility(View.INVISIBLE);
			mBackButton.setOnClickListener(null);

			mCloseButton.setVisibility(View.VISIBLE);
			mCloseButton.setOnClickListener(this);
		}

		mViewPager.setEditMode(isOk);
	}

	/**
	 * In search mode both buttons are live: back leaves search through onBackPressed, close
	 * finishes the screen.
	 */
	private void showAllKey() {
		mBackButton.setVisibility(View.VISIBLE);
		mBackButton.setOnClickListener(this);

		mCloseButton.setVisibility(View.VISIBLE);
		mCloseButton.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Any page change drops the mode UI: close returns, the keyboard hides, the search layout goes
	 * away and the token moves.
	 */
	@Override
	public void onPageSelected(int position) {

		requestChangeAnalyticsScreenName(position);

		showBackkey(false);
		mInputMethodManager.hideSoftInputFromWindow(mEditSearchText.getWindowToken(), 0);
		mPlaylistSearchLayout.setVisibility(View.GONE);
		createToken(position, DEFAULT_DELAY);

		// Remembered for rotation, when onConfigurationChanged re-places the token and re-clicks
		// this tab.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_close:
			finish();
			// Fade animation replaces the default closing transition.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.button_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onTabClick(final int nextPosition) {
		// Nothing happens outside edit mode or for the click replayed after rotation; in edit mode
		// the switch waits for confirmation in a dialog.
		if (!isChangeOrientation) {
			// Leaving a tab in edit mode needs confirmation
			if (isEditMode) {
				String message = getResources().getString(R.string.playlist_change_page);

				CommonMessageDialog.show(this, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() {
								// On confirm the current page leaves edit mode and gets
								// changeDataSet before the pager moves to the clicked tab; cancel
								// has no listener, so page and edit mode stay.
								mPlaylistActionBar = ((PlaylistFragment) mPageAdapter.getItem(mViewPager
										.getCurrentItem())).getPlaylistActionBar();
								mPlaylistActionBar.changeActionBarToEditMode(false);

								((PlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).changeDataSet();

								showBackkey(false);

								mViewPager.setCurrentItem(nextPosition);

								createToken(nextPosition, DEFAULT_DELAY);

								isEditMode = false;
								mTabs.setPlaylistEditMode(isEditMode);
							}
						}, null);

			}
		}

		// Cleared on every tab click, so only one click after a rotation is exempt.
		isChangeOrientation = false;
	}

	@Override
	public void onBackPressed() {

		// An expanded player panel is collapsed first and consumes the back press.
		if (mSlidingUpPanelLayout.isPanelExpanded()) {
			mSlidingUpPanelLayout.collapsePanel();
			return;
		}

		fragment = mPageAdapter.getItem(mViewPager.getCurrentItem());
		int currentTapPosition = mViewPager.getCurrentItem();

		// Only pages 0, 1 and 3 are PlaylistFragment instances whose action bar is fetched here.
		switch (currentTapPosition) {
		case 0:
		case 1:
		case 3:
			mPlaylistActionBar = ((PlaylistFragment) fragment).getPlaylistActionBar();
			break;
		}

		// Back order: leave edit mode, asking first if the page reports changed data; else leave
		// search; else close the screen.
		if (mPlaylistActionBar != null) {
			if (mPlaylistActionBar.isEditMode()) {
				boolean isChangeData = ((PlaylistFragment) fragment).isChangeData();

				if (isChangeData) {
					String message = getResources().getString(R.string.playlist_edit_mode_change_data);

					CommonMessageDialog.show(this, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
							new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

								@Override
								public void onPopupOK() {

									// Runs only after confirmation, using the fragment field
									// captured above.
									mPlaylistActionBar.changeActionBarToEditMode(false);

									((PlaylistFragment) fragment).changeDataSet();

									showBackkey(false);
									String title = getResources().getString(R.string.playlist);
									mTextTitle.setText(title);

									isEditMode = false;
									mTabs.setPlaylistEditMode(isEditMode);
								}
							}, null);
				} else {
					mPlaylistActionBar.changeActionBarToEditMode(false);
					showBackkey(false);
					String title = getResources().getString(R.string.playlist);
					mTextTitle.setText(title);

					isEditMode = false;
					mTabs.setPlaylistEditMode(isEditMode);
				}

			} else {
				if (mPlaylistSearchLayout.getVisibility() != View.GONE) {
					mInputMethodManager.hideSoftInputFromWindow(mEditSearchText.getWindowToken(), 0);
					mSearchGridView.setVisibility(View.GONE);
					mLayoutEmpty.setVisibility(View.GONE);
					mPlaylistSearchLayout.setVisibility(View.GONE);
					mPlaylistActionBar.setSearchMode(false);
					showBackkey(false);
					String title = getResources().getString(R.string.playlist);
					mTextTitle.setText(title);

					isEditMode = false;
					mTabs.setPlaylistEditMode(isEditMode);
				} else {
					// The click sound is off so the synthetic click on close is silent; it runs
					// the same finish and fade as a tap.
					mCloseButton.setSoundEffectsEnabled(false);
					mCloseButton.performClick();
				}
			}

		} else {
			mCloseButton.setSoundEffectsEnabled(false);
			mCloseButton.performClick();
		}
	}

	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.label_music_playlist_screen);
	}

	/**
	 * Maps the page index to its screen label and passes that name to the base class for
	 * analytics.
	 */
	public void requestChangeAnalyticsScreenName(int currentPageIndex) {
		int analyticsLabelScreenID = 0;

		switch (currentPageIndex) {
		case 0:
			analyticsLabelScreenID = R.string.label_music_playlist_screen;
			break;

		case 1:
			analyticsLabelScreenID = R.string.label_video_playlist_screen;
			break;

		case 2:
			analyticsLabelScreenID = R.string.label_subscribe_playlist_screen;
			break;

		case 3:
			analyticsLabelScreenID = R.string.label_mobile_playlist_screen;
			break;

		case 4:
			analyticsLabelScreenID = R.string.label_library_playlis_screen;
			break;

		default:
			break;
		}

		String changeAnalyricsScreenName = getResources().getString(analyticsLabelScreenID);

		super.changeAnalyticsScreenName(changeAnalyricsScreenName);
	}

	private class PlaylistFragmentPagerAdapter extends FragmentPagerAdapter {

		public PlaylistFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Page count follows the title array, the same length used to build mFragmentPageList.
			return mTitles != null ? mTitles.length : 0;
		}

		@Override
		public Fragment getItem(int position) {
			// Hands out the prebuilt fragments; FragmentPagerAdapter calls this only for positions
			// it has not already added.
			return mFragmentPageList != null ? mFragmentPageList.get(position) : null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles != null ? mTitles[position] : super.getPageTitle(position);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		MSMetisLog.d(TAG, "onConfigurationChanged()");
		int orientation = newConfig.orientation;

		// Set before the replayed click below, so onTabClick treats that click as part of the
		// rotation.
		isChangeOrientation = true;

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mTabs.setShouldExpand(false);
			createToken(position, ORIENTATION_DELAY);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mTabs.setShouldExpand(true);
			createTokenLandscape(position);
		}

		mTabs.notifyDataSetChanged();
		// Sound is muted only for the replayed click, then turned back on.
		mTabs.getTabsContainer().getChildAt(position).setSoundEffectsEnabled(false);
		mTabs.getTabsContainer().getChildAt(position).performClick();
		mTabs.getTabsContainer().getChildAt(position).setSoundEffectsEnabled(true);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			// Cleared after unregistering so a later pass never unregisters it twice.
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only three actions, so getAction is non-null here. Widget updates
			// refresh search results only while the player state is between 5 and 7.
			if (intent.getAction().equals("com.cj.android.mnet.widget.FORCE_WIDGET_INFO_UPDATE")) {
				if (mPlaylistSearchLayout != null) {
					if (mPlaylistSearchLayout.getPlaylistAdapterSearch() != null) {
						final int mediaPlayerStatus = AudioPlayerService.getMediaPlayerState();
						if (mediaPlayerStatus >= 5 && mediaPlayerStatus <= 7) {
							mPlaylistSearchLayout.getPlaylistAdapterSearch().notifyDataSetChanged();
						}
					}
				}
			} else if (intent.getAction().equals("EDIT")) {
				// A page entering or leaving edit mode drives the tab strip flag, the button swap
				// and an edit suffix on the title.
				isEditMode = intent.getBooleanExtra("EDIT_MODE", false);
				mTabs.setPlaylistEditMode(isEditMode);
				showBackkey(isEditMode);

				if (isEditMode) {
					String title = getResources().getString(R.string.playlist);
					mTextTitle.setText(title + " " + getResources().getString(R.string.playlist_edit));
				} else {
					String title = getResources().getString(R.string.playlist);
					mTextTitle.setText(title);
				}
			} else if (intent.getAction().equals("SEARCH")) {
				// The search suffix and both buttons appear even when SEARCH_MODE is false; the
				// search layout is then hidden.
				showAllKey();
				String title = getResources().getString(R.string.playlist);
				mTextTitle.setText(title + " " + getResources().getString(R.string.playlist_search));

				boolean isSearchMode = intent.getBooleanExtra("SEARCH_MODE", false);
				int listType = intent.getIntExtra("SEARCH_TYPE", 0);

				if (mPlaylistSearchLayout != null) {
					mPlaylistSearchLayout.setVisibility((isSearchMode) ? View.VISIBLE : View.GONE);

					// SEARCH_TYPE 0 selects music keywords and 1 video; any other value keeps the
					// previous type.
					if (listType == 0) {
						mPlaylistSearchLayout
								.setPlaylistSearchKeywordManagerType(PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_MUSIC);
					} else if (listType == 1) {
						mPlaylistSearchLayout
								.setPlaylistSearchKeywordManagerType(PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_ALBUM_VIDEO);
					}

					// Raised above the pager so it draws on top; the text and results are then
					// reset and the keyboard opened for a fresh search.
					mPlaylistSearchLayout.bringToFront();

					mEditSearchText.setText("");
					mEditSearchText.requestFocus();
					mLayoutEmpty.setVisibility(View.GONE);
					mSearchGridView.setVisibility(View.GONE);
					mInputMethodManager.showSoftInput(mEditSearchText, 0);
				}
			}
		}
	};
}
