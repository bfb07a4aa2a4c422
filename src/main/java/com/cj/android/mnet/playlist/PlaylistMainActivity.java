/*
 * Hosts the user's playlist screen: a profile header with shortcut buttons above a tab strip and a
 * pager of playlist fragments, all inside a scrollable layout. setFragment builds one fragment per
 * tab title along with a new adapter, and runs again after each configuration change. The shared
 * position field, updated in onPageSelected, tells the scroll callbacks which page to ask. Edit
 * mode is switched by the public showEditTitleBar and hideEditTitleBar, and tab clicks and the
 * back key check it before leaving a page. Login state drives the header, login and child results
 * return through onActivityResult keyed by request codes 1000 and 1001, and network changes reach
 * the pages through setNetworkOnOffMode.
 */
package com.cj.android.mnet.playlist;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.scrollable.CanScrollVerticallyDelegate;
import com.cj.android.mnet.common.widget.scrollable.OnFlingOverListener;
import com.cj.android.mnet.common.widget.scrollable.OnScrollChangedListener;
import com.cj.android.mnet.common.widget.scrollable.ScrollableLayout;
import com.cj.android.mnet.playlist.fragment.MusicPlaylistFragment;
import com.cj.android.mnet.playlist.fragment.PlaylistLibraryFragment;
import com.cj.android.mnet.playlist.fragment.PlaylistSubscriptionFragment;
import com.cj.android.mnet.playlist.fragment.VideoPlaylistFragment;
import com.cj.android.mnet.playlist.layout.PlaylistCustomViewPager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.RegularTicketDataSet;
import com.fenretra.app.lib.parser.MyTicketDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;

public class PlaylistMainActivity extends BasePlayerActivity implements ViewPager.OnPageChangeListener, PagerSlidingTabStrip.OnTabClickListner, CommonTopTitleLayout.OnCommonTopTitleLayoutListener
{
	private static final String TAG = PlaylistMainActivity.class.getSimpleName();

	/**
	 * Type codes matched against the "TYPE" extra of a result intent in onActivityResult: music
	 * and mobile both refresh the music page at index 0, and video refreshes the video page at
	 * index 1.
	 */
	public static final String PLAYLIST_MUSIC = "01";		// 음악
	public static final String PLAYLIST_VIDEO = "02";		// 비디오
	public static final String PLAYLIST_MOBILE = "03";		// 모바일

	private Fragment fragment = null;
	private CommonTopTitleLayout mCommonTopTitleLayout = null;

	private PagerSlidingTabStrip mTabs = null;
	private PlaylistCustomViewPager mViewPager = null;
	private PlaylistFragmentPagerAdapter mPageAdapter = null;
	/**
	 * Fragments indexed by tab position and replaced by every setFragment call; the adapter, the
	 * scroll callbacks and setNetworkOnOffMode read it by index and cast, so index 0 must hold the
	 * music page and index 1 the video page.
	 */
	private ArrayList<Fragment> mFragmentPageList = null;

	private String[] mTitles = null;
	private int mType = 0;
	private String mCode = null;
	/**
	 * Index of the selected page, written in onPageSelected; setFragment reuses it to reopen the
	 * same page after a rebuild.
	 */
	private int position = 0;
	/**
	 * True while a page is being edited; set by showEditTitleBar, cleared by hideEditTitleBar or
	 * by a confirmed tab change. While true, the back key and tab clicks go through the edit-exit
	 * handling instead of leaving the page.
	 */
	private boolean isEditMode = false;
	/**
	 * Set in onConfigurationChanged and cleared by the next onTabClick, so only the first tab
	 * click after a rotation skips the edit-mode confirmation.
	 */
	private boolean isChangeOrientation = false;
	private ScrollableLayout scrollableLayout = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	/**
	 * Guards updateScrollY so the extra scroll range is added only once for each activity
	 * instance.
	 */
	boolean isUpdateScrollY = false;

	private DownloadImageView mUserThumb;
	private TextView mUserNameView;
	private TextView mProfileBtn;
	private TextView mMyTicketName;

	private LinearLayout mLikeBtn;
	private LinearLayout mLocalMusicBtn;
	private LinearLayout mSubscriptBtn;
	private LinearLayout mMyPlaylistBtn;

	@Override
	protected int getContentViewID()
	{
		return R.layout.playlist_main_activity;
	}

	@Override
	protected void initView()
	{
		// Requires the launching intent to carry extras; a missing TYPE value becomes -1.
		mType = getIntent().getExtras().getInt("TYPE", -1);

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.playlist_my);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_profile_pre);
		mCommonTopTitleLayout.setRightMenuButtonView(View.GONE);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mCommonTopTitleLayout.onSearchButtonVisible(View.VISIBLE);
		mCommonTopTitleLayout.setSearchButtonImage(R.drawable.mymusic_search);

		mTitles = getResources().getStringArray(R.array.playlist_tab);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);
		mTabs.setOnTabClickListner(this);
		mTabs.setTextColor(getResources().getColor(R.color.color12));
		mTabs.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
		mTabs.setSelectBoldText(0);
		mTabs.setTypeface(Typeface.DEFAULT, 0);
		mTabs.setIndicatorHeight(6);
		mTabs.setUnderlineHeight(2);

		mViewPager = (PlaylistCustomViewPager) findViewById(R.id.playlist_pager);
		mViewPager.setEditMode(false);
		mViewPager.setOnPageChangeListener(this);

		// setFragment needs mTabs and mViewPager assigned first, because it binds the tab strip to
		// the pager and sets the adapter.
		setFragment();

		mTabs.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));

		// onResume invokes this listener while the player panel is collapsed, so the network state
		// is applied again on each such resume.
		mNetworkChangeListener = new OnNetworkChangeListener()
		{

			@Override
			public void onNetworkChanged()
			{
				setNetworkOnOffMode();
			}
		};

		mUserThumb = (DownloadImageView) findViewById(R.id.user_thumb);
		mUserThumb.downloadImageCircle("", R.drawable.profile_no_user);

		mUserNameView = (TextView) findViewById(R.id.user_name);

		mProfileBtn = (TextView) findViewById(R.id.profile_btn);

		mMyTicketName = (TextView) findViewById(R.id.my_ticket_name);

		scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
		scrollableLayout.setDraggableView(mTabs);
		// 스크롤 이벤트 리스너 설정..
		scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate()
		{
			@Override
			public boolean canScrollVertically(int direction)
			{
				// Asks the visible page whether its list can still scroll in the given direction,
				// so the outer layout knows whether to move the header instead. Only pages 0
				// (music) and 1 (video) take part; every other page answers false.
				Fragment fragment = mFragmentPageList.get(position);
				if (position == 0)
				{
					return fragment != null && ((MusicPlaylistFragment) fragment).canScrollVertically(direction);
				}
				else if (position == 1)
				{
					return fragment != null && ((VideoPlaylistFragment) fragment).canScrollVertically(direction);
				}
				return false;
			}
		});
		scrollableLayout.setOnFlingOverListener(new OnFlingOverListener()
		{
			@Override
			public void onFlingOver(int y, long duration)
			{
				// Hands a fling that ran past the header to the visible list so the motion carries
				// on there; pages other than 0 and 1 do not receive it.
				Fragment fragment = mFragmentPageList.get(position);

				if (position == 0)
				{
					((MusicPlaylistFragment) fragment).onFlingOver(y, duration);
				}
				else if (position == 1)
				{
					((VideoPlaylistFragment) fragment).onFlingOver(y, duration);
				}
			}
		});

		// 스크롤 변경 이벤트 리스너 설정..
		scrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener()
		{
			@Override
			public void onScrollChanged(int y, int oldY, int maxY)
			{
				float tabsTranslationY = 0;
				// The tabs keep their place until y reaches maxY; past that they are shifted down
				// by the overshoot. For example, maxY 500 and y 540 give a translation of 40, so
				// the tabs stay pinned at the top.
				if (y < maxY)
				{
					tabsTranslationY = 0;
				}
				else
				{
					// 탭이 상단에 붙었을 경우
					tabsTranslationY = y - maxY;
				}
				mTabs.setTranslationY(tabsTranslationY);
			}
		});

		mItemSelectOptionLayout = (ItemSelectOptionLayout) findViewById(R.id.layout_item_select_option);
		// The selection bar works in playlist-delete mode; onPlayerHide sets its visibility and
		// setListAdapter supplies its adapter.
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);

		// Must run after the header views above are found; it also sends the ticket-name request.
		setUserProfileImage();

		mLikeBtn = (LinearLayout) findViewById(R.id.mymusic_like_header_btn);

		mLikeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When signed out, IsLoginCheck shows the login prompt itself and returns false,
				// so this handler has nothing further to do.
				if (IsLoginCheck())
				{
					NavigationUtils.goto_LikeActivity(PlaylistMainActivity.this);
				}
			}
		});

		mLocalMusicBtn = (LinearLayout) findViewById(R.id.mymusic_localmusic_header_btn);
		mLocalMusicBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NavigationUtils.goto_LocalMusicActivity(PlaylistMainActivity.this);
			}
		});

		mSubscriptBtn = (LinearLayout) findViewById(R.id.mymusic_subscript_header_btn);
		mSubscriptBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (IsLoginCheck())
				{
					NavigationUtils.goto_MySubriptMusicActivity(PlaylistMainActivity.this);
				}
			}
		});

		mMyPlaylistBtn = (LinearLayout) findViewById(R.id.mymusic_myplaylist_header_btn);
		mMyPlaylistBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This shortcut prompts inline and opens login with request code 1000. In
				// onActivityResult a successful result for that code finishes this screen with
				// RESULT_OK rather than redrawing the header. The Mcode value is passed on as an
				// Integer.
				if (CNUserDataManager.getInstance().isLogin(PlaylistMainActivity.this))
				{
					NavigationUtils.goto_UserPublicPlaylistActivity(PlaylistMainActivity.this, Integer.valueOf(CNUserDataManager.getInstance().getUserData(PlaylistMainActivity.this).getMcode()));
				}
				else
				{

					CommonMessageDialog.show(PlaylistMainActivity.this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
						{
							@Override
							public void onPopupOK()
							{
								NavigationUtils.goto_LoginActivity(PlaylistMainActivity.this, 1000);
							}
						}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
						{
							@Override
							public void onPopupCancel()
							{
							}
						});
				}
			}
		});
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Reports the new page to analytics, leaves pager edit mode and shows the search button
		// again, then stores the index that the scroll callbacks and setFragment rely on.
		requestChangeAnalyticsScreenName(arg0);

		showBackkey(false);

		position = arg0;
		mTabs.setSelectBoldText(arg0);
	}

	@Override
	public void onTabClick(final int nextPosition)
	{
		// Runs only in edit mode and not straight after a rotation. After confirmation, the
		// current page applies its edits through changeDataSet, edit mode is reset, and the pager
		// moves to the clicked tab. When not editing, this method only clears the rotation flag.
		if (!isChangeOrientation && isEditMode)
		{
			CommonMessageDialog.show(this, getResources().getString(R.string.playlist_change_page), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
				{
					@Override
					public void onPopupOK()
					{
						if (mViewPager.getCurrentItem() == 0)
						{
							((MusicPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).changeDataSet();
						}
						else if (mViewPager.getCurrentItem() == 1)
						{
							((VideoPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).changeDataSet();
						}

						showBackkey(false);
						mViewPager.setCurrentItem(nextPosition);

						isEditMode = false;

						mTabs.setPlaylistEditMode(isEditMode);
					}
				}, null);
		}
		// Cleared on every click so the rotation bypass covers a single click.
		isChangeOrientation = false;
	}

	private ArrayList<Fragment> createFragmentList()
	{
		// One fragment per tab title; any position beyond 3 gets a music fragment through the
		// default case.
		int numItems = mTitles.length;
		ArrayList<Fragment> fragments = new ArrayList<Fragment>(numItems);

		for (int i = 0; i < numItems; i++)
		{
			fragments.add(getPlaylistFragment(i));
		}

		return fragments;
	}

	private Fragment getPlaylistFragment(int position)
	{
		Fragment fragment;

		switch (position)
		{
			case 0:
				fragment = new MusicPlaylistFragment();
				break;
			case 1:
				fragment = new VideoPlaylistFragment();
				break;
			case 2:
				fragment = new PlaylistSubscriptionFragment();
				break;
			case 3:
				fragment = new PlaylistLibraryFragment();
				break;
			default:
				fragment = new MusicPlaylistFragment();
				break;
		}

		// Retained fragments survive configuration changes inside the fragment manager;
		// setFragment still removes them and builds new ones.
		fragment.setRetainInstance(true);

		return fragment;
	}

	/**
	 * Serves the fragments held in mFragmentPageList and the titles in mTitles, so onBackPressed
	 * and onActivityResult cast the same instances the pager shows. destroyItem and restoreState
	 * have empty bodies, so the adapter does not remove pages that leave the offscreen window and
	 * does not restore saved page state.
	 */
	private class PlaylistFragmentPagerAdapter extends FragmentStatePagerAdapter
	{
		public PlaylistFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
		}

		public Fragment getItem(int position)
		{
			if (mFragmentPageList != null)
			{
				return mFragmentPageList.get(position);
			}
			else
			{
				return null;
			}
		}

		public CharSequence getPageTitle(int position)
		{
			if (mTitles != null)
			{
				// The number of pages equals the number of titles, so mTitles and
				// mFragmentPageList must have the same length.
				return mTitles[position];
			}
			else
			{
				return super.getPageTitle(position);
			}
		}

		public int getCount()
		{
			if (mTitles != null)
			{
				return mTitles.length;
			}
			else
			{
				return 0;
			}
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1)
		{
		}

		public void clearFragment()
		{
			mFragmentPageList.clear();
		}
	}

	/**
	 * true hides the search button and puts the pager into edit mode; false shows the button and
	 * leaves edit mode.
	 */
	private void showBackkey(boolean isShow)
	{
		if (isShow)
		{
			mCommonTopTitleLayout.setSearchButtonView(false);
		}
		else
		{
			mCommonTopTitleLayout.setSearchButtonView(true);
		}

		mViewPager.setEditMode(isShow);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 1000 comes from the public-playlist login prompt. RESULT_OK finishes this screen
		// with RESULT_OK; 2222 with a TYPE extra refreshes the matching page and switches to it;
		// 9999 closes the screen.
		if (requestCode == 1000)
		{
			if (resultCode == RESULT_OK)
			{
				MSMetisLog.d(TAG, "Playlist Login successed");
				setResult(RESULT_OK);
				finish();
			}
			else if (resultCode == 2222)
			{
				if (data != null)
				{
					String execName = data.getStringExtra("TYPE");

					if (execName != null)
					{
						// For example, TYPE "03" refreshes the music fragment at index 0 and moves
						// the pager there if another page is showing.
						if (execName.equals(PLAYLIST_MUSIC) || execName.equals(PLAYLIST_MOBILE))
						{
							((MusicPlaylistFragment) mPageAdapter.getItem(0)).updatePlaylist();

							if (mViewPager.getCurrentItem() != 0)
							{
								mViewPager.setCurrentItem(0);
							}

						}
						else if (execName.equals(PLAYLIST_VIDEO))
						{
							((VideoPlaylistFragment) mPageAdapter.getItem(1)).updatePlaylist();

							if (mViewPager.getCurrentItem() != 1)
							{
								mViewPager.setCurrentItem(1);
							}
						}
					}
				}
			}
			else if (resultCode == 9999)
			{
				MSMetisLog.d(TAG, "Playlist Exit");
				finish();
			}
		}
		else if (requestCode == 1001)
		{
			if (resultCode == RESULT_OK)
			{
				setUserProfileImage();
			}
		}
		else
		{
			// For any other request, result 2222 acts only on the music and mobile types,
			// refreshing and showing the music page.
			if (resultCode == 2222)
			{
				if (data != null)
				{
					String execName = data.getStringExtra("TYPE");

					if (execName != null)
					{
						if (execName.equals(PLAYLIST_MUSIC) || execName.equals(PLAYLIST_MOBILE))
						{
							((MusicPlaylistFragment) mPageAdapter.getItem(0)).updatePlaylist();

							if (mViewPager.getCurrentItem() != 0)
							{
								mViewPager.setCurrentItem(0);
							}

						}
					}
				}
			}
		}
		// Every request code reaches the base activity after the local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showEditTitleBar()
	{
		// Sets the flag first, so the tab strip, the back key and onTabClick all see edit mode; it
		// then hides the search button, switches the pager into edit mode and shows the
		// playlist-edit title.
		isEditMode = true;
		mTabs.setPlaylistEditMode(isEditMode);
		showBackkey(true);
		mCommonTopTitleLayout.setTitle(getResources().getString(R.string.playlist) + " " + getResources().getString(R.string.playlist_edit));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The network state is applied again only while the player panel is collapsed.
		if (!mSlidingUpPanelLayout.isPanelExpanded())
		{   // 패널의 상태를 체크
			if (mNetworkChangeListener != null)
			{
				mNetworkChangeListener.onNetworkChanged();
			}
		}
	}

	public void hideEditTitleBar()
	{
		// Undoes showEditTitleBar in the same order and restores the plain playlist title; the
		// delayed rebuild after a rotation also calls it.
		isEditMode = false;
		mTabs.setPlaylistEditMode(isEditMode);
		showBackkey(false);
		mCommonTopTitleLayout.setTitle(getResources().getString(R.string.playlist));
	}

	@Override
	public void onBackPressed()
	{
		// Order of handling: first collapse an expanded player panel. Next, in edit mode, the
		// current page applies its edits through changeDataSet, with a confirmation dialog first
		// when isChangeData reports changes. Otherwise the screen closes with a fade. isEditMode
		// is not changed here, so the tab strip receives its value as it stands after
		// changeDataSet returns. In edit mode, pages other than 0 and 1 do nothing.
		if (mSlidingUpPanelLayout.isPanelExpanded())
		{
			mSlidingUpPanelLayout.collapsePanel();
		}
		else if (isEditMode)
		{
			if (mViewPager.getCurrentItem() == 0)
			{
				if (((MusicPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).isChangeData())
				{
					CommonMessageDialog.show(this, null, getResources().getString(R.string.playlist_edit_mode_change_data), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
						{
							@Override
							public void onPopupOK()
							{
								((MusicPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).changeDataSet();

								mTabs.setPlaylistEditMode(isEditMode);
							}
						}, null);
				}
				else
				{

					((MusicPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).changeDataSet();
					mTabs.setPlaylistEditMode(isEditMode);
				}
			}
			else if (mViewPager.getCurrentItem() == 1)
			{
				if (((VideoPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).isChangeData())
				{
					CommonMessageDialog.show(this, null, getResources().getString(R.string.playlist_edit_mode_change_data), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
						{
							@Override
							public void onPopupOK()
							{
								((VideoPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).changeDataSet();
								mTabs.setPlaylistEditMode(isEditMode);
							}
						}, null);
				}
				else
				{
					((VideoPlaylistFragment) mPageAdapter.getItem(mViewPager.getCurrentItem())).changeDataSet();
					mTabs.setPlaylistEditMode(isEditMode);
				}
			}
		}
		else
		{
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}

	}

	@Override
	protected String getAnalyricsScreenName()
	{
		// The default label is the music playlist one, matching page 0, which opens first.
		return getResources().getString(R.string.label_music_playlist_screen);
	}

	public void requestChangeAnalyticsScreenName(int position)
	{
		// Maps the page index to the screen label reported to analytics; indexes 0 to 3 match the
		// order used in getPlaylistFragment.
		int resResolution = 0;

		switch (position)
		{
			case 0:
				resResolution = R.string.label_music_playlist_screen;
				break;

			case 1:
				resResolution = R.string.label_video_playlist_screen;
				break;

			case 2:
				resResolution = R.string.label_subscribe_playlist_screen;
				break;
			case 3:
				resResolution = R.string.label_library_playlis_screen;
				break;
		}

		super.changeAnalyticsScreenName(getResources().getString(resResolution));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		MSMetisLog.d(TAG, "onConfigurationChanged()");

		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		// Marks that the next tab click follows a rotation. The rebuild is posted on the pager 300
		// ms later; it drops edit mode and recreates the pages, and position keeps the selected
		// page.
		this.isChangeOrientation = true;

		mViewPager.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				hideEditTitleBar();
				setFragment();
			}
		}, 300);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onTopCenterImageLogoButtonClick()
	{

	}

	@Override
	public void onLeftMenuButtonClick()
	{
		onBackPressed();
	}

	private void setFragment()
	{
		// Removes the old pager views and old fragments in one transaction, run at once, so the
		// new adapter never meets the previous fragments still attached. commitAllowingStateLoss
		// lets this go ahead even after state has been saved.
		mViewPager.removeAllViews();

		if (mFragmentPageList != null && !mFragmentPageList.isEmpty())
		{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (Fragment oldFragment : mFragmentPageList)
			{
				transaction.remove(oldFragment);
			}
			transaction.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}

		mPageAdapter = new PlaylistFragmentPagerAdapter(getSupportFragmentManager());
		// The adapter is made before the list but reads it only when the pager asks for pages
		// after setAdapter, so this order works.
		mFragmentPageList = createFragmentList();

		mViewPager.setAdapter(mPageAdapter);
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);
		mTabs.setShouldExpand(true);
		mViewPager.setCurrentItem(position);
	}

	public void setNetworkOnOffMode()
	{
		// Online: search and swiping are enabled, the music page is told it is online, and the
		// video and subscription lists reload. Offline: search is hidden, swiping is locked and
		// the music page is told it is offline. Each online branch checks size and type before
		// casting.
		if (MSNetworkUtil.getNetworkStatus(this))
		{
			mCommonTopTitleLayout.setSearchButtonView(true);
			mViewPager.setSwipeable(true);

			if (mFragmentPageList != null && mFragmentPageList.size() > 0 && mFragmentPageList.get(0) instanceof MusicPlaylistFragment)
			{
				((MusicPlaylistFragment) mFragmentPageList.get(0)).setNetworkOnOffMode(true);
			}

			if (mFragmentPageList != null && mFragmentPageList.size() > 1 && mFragmentPageList.get(1) instanceof VideoPlaylistFragment)
			{
				((VideoPlaylistFragment) mFragmentPageList.get(1)).updatePlaylist();
			}

			if (mFragmentPageList != null && mFragmentPageList.size() > 2 && mFragmentPageList.get(2) instanceof PlaylistSubscriptionFragment)
			{
				((PlaylistSubscriptionFragment) mFragmentPageList.get(2)).updateList();
			}
		}
		else
		{
			mCommonTopTitleLayout.setSearchButtonView(false);
			mViewPager.setSwipeable(false);
			if (mFragmentPageList.get(0) instanceof MusicPlaylistFragment)
			{
				((MusicPlaylistFragment) mFragmentPageList.get(0)).setNetworkOnOffMode(false);
			}
		}
	}

	private void setUserProfileImage()
	{
		// Signed out: a default picture and login text are shown, and the picture and button open
		// login with request code 1001. Signed in: the profile image, the nickname, and links to
		// the profile screen are shown.
		if (CNUserDataManager.getInstance().isLogin(this) == false)
		{
			mUserThumb.setImageDrawable(getResources().getDrawable(R.drawable.profile_no_user));
			mUserNameView.setText(R.string.main_menu_login_msg);
			mProfileBtn.setText(R.string.login);

			mUserThumb.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationUtils.goto_LoginActivity(PlaylistMainActivity.this, 1001);
				}
			});

			mProfileBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationUtils.goto_LoginActivity(PlaylistMainActivity.this, 1001);
				}
			});
		}
		else
		{
			if (CNUserDataManager.getInstance().getUserData(this).getProfileImageUrl() != null && CNUserDataManager.getInstance().getUserData(this).getProfileImageUrl().length() > 0)
			{
				// The stored profile image value is added to the download base URL along with
				// fixed size query parameters.
				String thumbUrl = MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + CNUserDataManager.getInstance().getUserData(this).getProfileImageUrl() + "&rt=480&c=480";
				mUserThumb.downloadImageCircle(thumbUrl, R.drawable.no_user_115);
			}
			else
			{
				mUserThumb.setImageDrawable(getResources().getDrawable(R.drawable.profile_no_user));
			}
			mUserNameView.setText(CNUserDataManager.getInstance().getUserData(this).getUserNickName());
			mProfileBtn.setText(R.string.profile);

			mUserThumb.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationUtils.goto_MyProfileActivity(PlaylistMainActivity.this);
				}
			});

			mProfileBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationUtils.goto_MyProfileActivity(PlaylistMainActivity.this);
				}
			});
		}

		// The ticket name is fetched on every header refresh, including when signed out.
		requestMyTickeName();
	}

	@Override
	public void onPlayerHide(boolean isShow)
	{
		super.onPlayerHide(isShow);

		if (isShow)
		{
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mItemSelectOptionLayout.setVisibility(View.GONE);
		}
	}

	public void setListAdapter(BaseListAdapter adapter)
	{
		mItemSelectOptionLayout.setAdapter(adapter);
	}

	public void updateScrollY()
	{
		if (!isUpdateScrollY)
		{
			// Adds 180 to the current maximum scroll; any later call does nothing because
			// isUpdateScrollY stays true.
			scrollableLayout.setMaxScrollY(scrollableLayout.getMaxScrollY() + 180);
			isUpdateScrollY = true;
		}
	}

	private void requestMyTickeName()
	{
		String url = MnetApiSetEx.getInstance().getMyUseTicketUrl();

		MnetSimpleRequestor requestor = new MnetSimpleRequestor(0, null, url);
		requestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet theJsonDataSet)
			{
				// If ResponseDataCheck rejects the response, the ticket label is left unchanged.
				if (ResponseDataCheck.checkData(PlaylistMainActivity.this, theJsonDataSet, true) == false)
				{
					return;
				}

				MyTicketDataParser parser = new MyTicketDataParser();
				ArrayList<MSBaseDataSet> data = parser.parseArrayData(theJsonDataSet);

				// The first parsed entry, cast to a regular ticket, gives the label text; a null
				// or empty result hides the label.
				if (data != null && data.size() > 0)
				{
					RegularTicketDataSet tiketData = (RegularTicketDataSet) data.get(0);

					mMyTicketName.setText(tiketData.getProdname());
					mMyTicketName.setVisibility(View.VISIBLE);
				}
				else
				{
					mMyTicketName.setVisibility(View.GONE);
				}
			}
		});
	}

	boolean IsLoginCheck()
	{
		// When signed out it also shows a prompt whose OK opens login with request code 1001, so
		// callers only need to skip their action when false comes back.
		boolean isLogin = CNUserDataManager.getInstance().isLogin(this);

		if (isLogin == false)
		{
			CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
				{
					@Override
					public void onPopupOK()
					{
						NavigationUtils.goto_LoginActivity(PlaylistMainActivity.this, 1001);
					}
				}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
				{
					@Override
					public void onPopupCancel()
					{
					}
				});
		}

		return isLogin;
	}
}
