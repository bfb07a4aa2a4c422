/*
 * Shows another user's public playlist page: a parallax header with the user's profile, counts and
 * a subscribe toggle over a tabbed pager of playlist fragments. initView reads the target mcode
 * from the intent, builds the pager, then calls User_Public_Playlist_Request; on success that
 * request fills the header and chains Follow_Check_Request, which records the first known follow
 * state. Tapping subscribe sends a follow or unfollow request, and on success it triggers another
 * check that releases mButtonFollowLock. Two local broadcast receivers keep the follow state and
 * comment count current while the screen is open. onDestroy broadcasts the final follow state if
 * it differs from the first one seen.
 */
package com.cj.android.mnet.publicplaylist;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.publicplaylist.fragment.UserPublicPlaylistFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CommentItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.UserPublicPlaylistDataSet;
import com.fenretra.app.lib.parser.UserPublicPlaylistDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Supplies the header, pager, parallax target and belt height to the parallax base class, and
 * serves as the ScrollTabHolder that the pager adapter hands to each fragment.
 */
public class UserPublicPlaylistActivity extends ParallaxListViewTabHolderActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener, View.OnClickListener
{
	private CommonTopTitleLayout mCommonTopTitleLayout = null;

	private DownloadImageView mImageCover = null;

	private DownloadImageView mImageUserThumb = null;

	private TextView mTextUserName = null;

	private TextView mTextPublicPlaylistCount = null;

	private TextView mTextFollow = null;

	private TextView mTextComment = null;

	private TextView mTextRss = null;

	private LinearLayout mUserPlaylistActionBar;
	
	private LinearLayout mHeaderView = null;

	private FrameLayout mUserInfoView = null;

	private PagerSlidingTabStrip mTabs = null;

	private SwipeableControlViewPager mViewPager = null;

	/**
	 * Stays -1 when the intent has no "mcode" extra; the follow requests then send no maker_mcode
	 * parameter.
	 */
	private int mMCode = -1;

	/**
	 * Set when a subscribe tap starts a request and cleared by every completion path, so repeated
	 * taps can't send overlapping follow requests.
	 */
	private boolean mButtonFollowLock;

	private UserPublicPlaylistDataSet mUserPublicPlaylistDataSet = null;

	private DetailAlbumFragmentPagerAdapter mPageAdapter = null;

	private ArrayList<Fragment> mFragmentPageList = null;

	private String[] mTitles = null;

	private int mAlbumInfoViewMaxSize = 0;
	
	ArrayList<MusicPlayItem> mSongitemList = null;
	
	/**
	 * Holds -1 until the first successful follow check, which stores that check's CNT; onDestroy
	 * compares the final state against it.
	 */
	private int followStatusBefore = -1;
	
	/**
	 * Current follow state, written by the follow and unfollow callbacks, the check callback and
	 * the follow broadcast receiver.
	 */
	private boolean isFollowing;
	
	private boolean mIsMusicStyler = false;

	@Override
	protected void initView()
	{
		// Registered before any request starts so that broadcasts sent while this screen loads are
		// not missed; onDestroy unregisters both receivers.
		registerReceiver();
		
		String planDirecortTab = null;

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// Every request and every fragment argument below reads mMCode, so it must be read
			// before the fragments are built.
			mMCode = extras.getInt("mcode", -1);
			planDirecortTab = extras.getString("hitplaylistdirector_tab");
			mIsMusicStyler = extras.getBoolean("is_musicstyler");
		}

		mAlbumInfoViewMaxSize = getResources().getDimensionPixelSize(R.dimen.user_public_playlist_top_area_height);

		mTitles = getResources().getStringArray(R.array.user_playlist_tab);

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.creator);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mTabs = (PagerSlidingTabStrip) findViewById(R.id.layout_tabs);

		//색상 지정해주자.
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));
		
		mUserPlaylistActionBar = (LinearLayout) findViewById(R.id.service_guide_action_bar);
		mUserPlaylistActionBar.setOnClickListener(this);

		mViewPager = (SwipeableControlViewPager) findViewById(R.id.pager_user_playlist);

		mViewPager.setOnPageChangeListener(this);
		// Keeps up to three pages on each side of the current one alive, so switching tabs doesn't
		// destroy and rebuild their lists.
		mViewPager.setOffscreenPageLimit(3);

		// The adapter reads mFragmentPageList and mTitles through the outer instance, so both must
		// be set before the pager first asks it for pages.
		mPageAdapter = new DetailAlbumFragmentPagerAdapter(getSupportFragmentManager());

		mPageAdapter.setListScrollTabHolder(this);

		// Must run after mViewPager is assigned, because each fragment is handed the pager, and
		// before setAdapter, which can call getItem right away.
		mFragmentPageList = createFragmentList();
		// Attaching the adapter is what lets the tab strip, set up next, read page titles and
		// counts.
		mViewPager.setAdapter(mPageAdapter);

		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(this);

		mHeaderView = (LinearLayout) findViewById(R.id.header);
		mUserInfoView = (FrameLayout) findViewById(R.id.user_info_main);

		mImageUserThumb = (DownloadImageView) findViewById(R.id.image_user_thumb);
		mImageUserThumb.setFailImage(R.drawable.no_user_93);

		mImageCover = (DownloadImageView) findViewById(R.id.image_user_cover);
		mImageCover.setFailImage(R.drawable.no_big_user_360);

		mTextUserName = (TextView) findViewById(R.id.text_user_name);
		mTextUserName.setSelected(true);

		mTextPublicPlaylistCount = (TextView) findViewById(R.id.text_public_playlist_count);

		mTextFollow = (TextView) findViewById(R.id.user_public_playlist_follower);
		mTextComment = (TextView) findViewById(R.id.user_public_playlist_comment);
		mTextRss = (TextView) findViewById(R.id.user_public_playlist_rss);

		mTextComment.setOnClickListener(this);
		mTextFollow.setOnClickListener(this);
		mTextRss.setOnClickListener(this);

		// The subscribe button stays inert until Follow_Check_Request finishes, so it can't be
		// toggled before the current state is known.
		mTextRss.setEnabled(false);
		mTextRss.setClickable(false);

		CNUserData userData = CNUserDataManager.getInstance().getUserData(this);
		// Viewing your own page hides the subscribe button, since following yourself isn't
		// offered; mcodes are compared as strings.
		if(userData != null && userData.getMcode() != null && userData.getMcode().equals(String.valueOf(mMCode))) {
			mTextRss.setVisibility(View.GONE);
		}
		else {
			mTextRss.setVisibility(View.VISIBLE);
		}
		
		// Runs after the adapter is set, so setCurrentItem has pages to move to.
		if(planDirecortTab != null)
		{
			moveTab(planDirecortTab);
		}

		User_Public_Playlist_Request();
	}
	
	/**
	 * moveTab
	 * @param planDirecortTab
	 */
	private void moveTab(String planDirecortTab)
	{
		//trackLog (탭 클릭에 대한 로그)
		String label = "";
		// "music" selects page 0 and "video" selects page 1; any other value leaves the page
		// unchanged, yet the event is still sent with an empty label.
		if (planDirecortTab.equals("music"))
		{
			mViewPager.setCurrentItem(0);
			label = getString(R.string.label_playlist_user_music);
		}
		else if (planDirecortTab.equals("video"))
		{
			mViewPager.setCurrentItem(1);
			label = getString(R.string.label_playlist_user_video);
		}

		sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode), getString(R.string.action_tab), label);
	}
	
	/**
	 * 팔로우상태를 변경하였는지를 브로드캐스트한다.
	 */
	@Override
	protected void onDestroy()
	{
		// Unregistering first keeps this activity from receiving the follow broadcast it may send
		// next.
		unregisterReceiver();
		
		// Example: a first check returned CNT 0, and then the user subscribed, so isFollowing is
		// true and followingBefore is false; the states differ and status 1 is broadcast so other
		// screens can update.
		boolean followingBefore = (followStatusBefore == 1) ? true : false;
		if(followStatusBefore != -1 && isFollowing != followingBefore) {
			FollowCheckBroadcastReceiver.sendBroadcast(UserPublicPlaylistActivity.this, mMCode, isFollowing ? 1 : 0);
		}
		
		super.onDestroy();
	}
	
	private void registerReceiver()
	{
		try
		{
			// The action strings must match what FollowCheckBroadcastReceiver and
			// CommentCountUpdateBroadcastReceiver send; a failed registration is only logged.
			LocalBroadcastManager.getInstance(this).registerReceiver(mFollowCheckReceiver, new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK"));
			LocalBroadcastManager.getInstance(this).registerReceiver(mCommentCountUpdateBroadcastReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
		}
		catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	private void unregisterReceiver()
	{
		try
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mFollowCheckReceiver);
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommentCountUpdateBroadcastReceiver);
		}
		catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	private ArrayList<Fragment> createFragmentList()
	{
		// Builds one fragment per tab title, so the title array decides the page count.
		ArrayList<Fragment> arrFragment = new ArrayList<Fragment>(mTitles.length);

		for (int i = 0; i < mTitles.length; i++)
		{
			arrFragment.add(getUserPublicPlaylistFragment(i));
		}

		return arrFragment;
	}

	private Fragment getUserPublicPlaylistFragment(int position)
	{
		Fragment fragment = null;
		Bundle bundle = null;
		UserPublicPlaylistFragment playlistFragment = null;
		
		// Only positions 0 to 2 build a fragment; any other position returns null. Each fragment
		// gets its tab position, the creator's mcode and a play_gb value.
		switch (position)
		{
			case 0:
				playlistFragment = new UserPublicPlaylistFragment();
				bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("mcode", mMCode);
				if (mIsMusicStyler) { //뮤직 스타일러
					bundle.putBoolean("is_musicstyler", mIsMusicStyler);
				} 
				// Page 0 sends play_gb "01", and pages 1 and 2 send "02"; only page 0 gets the
				// is_musicstyler flag, and only when it is true.
				bundle.putString("play_gb", "01");
				playlistFragment.setArguments(bundle);
				fragment = playlistFragment;
				break;
			case 1:
				playlistFragment = new UserPublicPlaylistFragment();
				bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("mcode", mMCode);
				bundle.putString("play_gb", "02");
				playlistFragment.setArguments(bundle);
				fragment = playlistFragment;
				break;
			case 2:
				playlistFragment = new UserPublicPlaylistFragment();
				bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putInt("mcode", mMCode);
				bundle.putString("play_gb", "02");
				playlistFragment.setArguments(bundle);
				fragment = playlistFragment;
				break;
		}
		
		// Parallax fragments get the pager so that they can control its swiping while their list
		// scrolls.
		if (fragment instanceof ParallaxListViewTabHolderFragment)
		{
			((ParallaxListViewTabHolderFragment) fragment).setSwipeableControlViewPager(mViewPager);
		}

		return fragment;
	}

	@Override
	public void onTopCenterImageLogoButtonClick()
	{

	}

	@Override
	public void onLeftMenuButtonClick()
	{
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// The adapter records each page in this map when it builds it in getItem, so a page that
		// hasn't been built yet gives null, which the instanceof check below skips.
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPageAdapter.getScrollTabHolders();
		ScrollTabHolder currentFragment = scrollTabHolders.get(position);
		
		// Syncs the new page's list with the shared header: it is scrolled by the header's height
		// plus its current vertical translation, e.g. a 600 px header translated by -200 gives
		// 400.
		if (currentFragment instanceof ParallaxListViewTabHolderFragment)
		{
			((ParallaxListViewTabHolderFragment) currentFragment).adjustScroll((int) (mHeaderView.getHeight() + ViewHelper.getTranslationY(mHeaderView)));
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.user_public_playlist_follower:
			{
				sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode), getString(R.string.action_click), getString(R.string.label_playlist_user_subscribers));
				if(mUserPublicPlaylistDataSet != null) {
					NavigationUtils.goto_FollowerlistActivity(this, mUserPublicPlaylistDataSet);
				}
			}
			break;
			case R.id.user_public_playlist_comment:
			{
				sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode), getString(R.string.action_click), getString(R.string.label_playlist_user_comment));
				
				// A logged-out user gets the login dialog and the comment screen doesn't open.
				if(IsLoginCheck() == false) {
					return;
				}
				
				startCommentActivity();
					
			}
			break;
			case R.id.user_public_playlist_rss:
			{
				sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode), getString(R.string.action_click), getString(R.string.label_playlist_user_subscribe));
				
				if(IsLoginCheck() == false) {
					return;
				}

				// Ignores taps while a follow, unfollow or check request is still in flight.
				if(mButtonFollowLock) {
					return;
				}
				mButtonFollowLock = true;
				
				// The button's selected state mirrors the follow state, so a selected button means
				// the tap unfollows.
				if (mTextRss.isSelected())
				{
					Follow_Del_Request();
				}
				else
				{
					Follow_Sel_Request();
				}
			}
			break;
			
			case R.id.service_guide_action_bar:
				startServiceGuideActivity();
			break;

			default:
			break;
		}
	}
	
	/**
	 * 사용자 공개 플레이리스트 정보 조회
	 */
	private void User_Public_Playlist_Request()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mcode", String.valueOf(mMCode));

		String url = MnetApiSetEx.getInstance().getPublicPlaylistUserInfo();
		MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, map, url);
		// The callback runs after the request returns and writes header views, so any caller
		// should expect the header to be filled later, not on return.
		request.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
			{
				if(mnetJsonDataSet == null) {
					return;
				}

				String strApiResultCode = mnetJsonDataSet.getApiResultCode();

				// Only result code "S0000" counts as success here; any other code, or a null code,
				// shows a server error and closes the screen.
				if (strApiResultCode != null && strApiResultCode.trim().equals("S0000"))
				{
					UserPublicPlaylistDataParser parser = new UserPublicPlaylistDataParser();
					mUserPublicPlaylistDataSet = (UserPublicPlaylistDataSet) parser.parseData(mnetJsonDataSet);
					
					// A parse failure is handled like a server error and closes the screen; a null
					// dataset from the request itself returns silently without closing.
					if(mUserPublicPlaylistDataSet == null) {
						CommonToast.showToastMessage(UserPublicPlaylistActivity.this, R.string.alert_server_error, Toast.LENGTH_SHORT);
						finish();
						return;
					}
					// The follower list, the comment screen and the comment count receiver all
					// read this mcode from the dataset.
					mUserPublicPlaylistDataSet.setMcode(mMCode);

					String imgFullUrl = mUserPublicPlaylistDataSet.getProfileImgUrlFull();
					String nickname = mUserPublicPlaylistDataSet.getNickname();
					
					CNUserData userData = CNUserDataManager.getInstance().getUserData(UserPublicPlaylistActivity.this);
					// On your own page, a blank or literal "null" nickname or image URL from the
					// server is replaced with the logged-in user's own profile data.
					if(userData != null && userData.getMcode() != null && userData.getMcode().equals(String.valueOf(mMCode))) {
						if(nickname == null || nickname.trim().equals("") || nickname.trim().equalsIgnoreCase("null")) {
							nickname = userData.getUserNickName();
						}
						
						if(imgFullUrl == null || imgFullUrl.trim().equals("") || imgFullUrl.trim().equalsIgnoreCase("null")) {
							// The fallback URL joins the profile image download base URL, the
							// user's stored image path and fixed size query parameters.
							imgFullUrl = MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + userData.getProfileImageUrl() + "&rt=480&c=480";
						}
					}

					// Guards the concatenation below, which would otherwise print "null" before
					// the suffix.
					if (nickname == null)
					{
						nickname = "";
					}

					mTextUserName.setText(nickname + " " + getResources().getString(R.string.public_playlist_user_name));
					mTextFollow.setText(MSStringUtil.getNumberFormat(String.valueOf(mUserPublicPlaylistDataSet.getFollowerCnt())));
					mTextComment.setText(MSStringUtil.getNumberFormat(String.valueOf(mUserPublicPlaylistDataSet.getCommentCnt())));

					mTextPublicPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(mUserPublicPlaylistDataSet.getPlaylistCnt())));
					
					// The cover image is sized to the full screen width; the thumbnail is drawn as
					// a circle, and both show placeholder images if the download fails.
					int size = MSDensityScaleUtil.getScreenWidth(UserPublicPlaylistActivity.this);
					
					mImageUserThumb.setDefaultImageResId(R.drawable.no_user_93);
					mImageUserThumb.downloadImageCircle(imgFullUrl, R.drawable.no_user_93);
					
					mImageCover.setDefaultImageResId(R.drawable.no_big_user_360);
					mImageCover.downloadImageResizeExpand(imgFullUrl, size);

					// Tab 0 shows the song playlist count and tab 1 the video playlist count; tab
					// 2 gets no count here.
					mTabs.setTextCnt(0, String.valueOf(mUserPublicPlaylistDataSet.getPlaylistSongCnt()));
					mTabs.setTextCnt(1, String.valueOf(mUserPublicPlaylistDataSet.getPlaylistVodCnt()));
					
					// The follow check only starts after the profile loads, so the subscribe
					// button stays disabled when the profile fails.
					Follow_Check_Request();
				}
				else
				{
					// Failure toasts and finishes; the follow check never runs on this path.
					CommonToast.showToastMessage(UserPublicPlaylistActivity.this, R.string.alert_server_error, Toast.LENGTH_SHORT);
					finish();
				}
			}
		});
	}
	
	private void startCommentActivity()
	{
		CommentItem item = null;
		
		// Before the profile loads, the dataset is null and a tap does nothing.
		if(mUserPublicPlaylistDataSet != null) {
			CommentItem.Builder builder = new CommentItem.Builder(CommentType.PLAY_USER.getType(), String.valueOf(mUserPublicPlaylistDataSet.getMcode()));
			
			builder.title(getString(R.string.board));
			builder.imgUrl(mUserPublicPlaylistDataSet.getProfileImgUrlFull());
			builder.hintReview(getString(R.string.board_input_hint_text));
			
			item = builder.build();
			NavigationUtils.goto_CommentActivity(this, item);
		}
	}
	
	private void startServiceGuideActivity() {
		NavigationUtils.goto_ServiceGuideActivity(this);
	}
	
	private boolean IsLoginCheck()
	{
		boolean bIsLoginCheck = CNUserDataManager.getInstance().isLogin(this);
		// Shows an OK/Cancel dialog whose OK opens login; the method returns false at once,
		// without waiting for the user's choice.
		if( bIsLoginCheck == false)
		{			
			CommonMessageDialog.show(this,getString(R.string.alert),getString(R.string.login_alert_need_to_login),
					CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
							{
								@Override
								public void onPopupOK()
								{
									NavigationUtils.goto_LoginActivity(UserPublicPlaylistActivity.this, 0);
								}
							}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
							{
								@Override
								public void onPopupCancel()
								{
								}
							});
		}
		// Callers treat false as "stop"; the action isn't retried after a successful login.
		return bIsLoginCheck;
	}
	
	/**
	 * 팔로우 등록 요청
	 */
	private void Follow_Sel_Request()
	{
		JSONObject postParams  = new JSONObject();
        try
        {
        	// Without an mcode the request body stays empty; a failed put is only logged, and the
        	// request is still sent.
        	if(mMCode != - 1)
        	{
        		postParams.put("maker_mcode", String.valueOf(mMCode));
        	}
		}
        catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}
        
        String url = MnetApiSetEx.getInstance().getPlaylistIsFollowSelUrl();
		MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, postParams, url);
		request.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
			{
				if(mnetJsonDataSet == null) {
					mButtonFollowLock = false;
					return;
				}
				
				String strApiResultCode = mnetJsonDataSet.getApiResultCode();

				// On success the state flips locally right away and the follower count goes up by
				// one, e.g. 41 becomes 42, while the started check confirms it against the server.
				if (strApiResultCode != null && strApiResultCode.trim().equals("S0000"))
				{
					CommonToast.showToastMessage(UserPublicPlaylistActivity.this, R.string.follow_add_playlist_artist_message, Toast.LENGTH_SHORT);
					
					//재확인 수행
					Follow_Check_Request();
					// The check started above has its response handled later, after these local
					// updates, so its CNT can overwrite isFollowing and the selected state.
					isFollowing = true;
					mTextRss.setSelected(true);
					// This line reads the dataset, which is set before the button can be used,
					// because only the profile success path starts the check that enables it.
					mUserPublicPlaylistDataSet.setFollowerCnt(mUserPublicPlaylistDataSet.getFollowerCnt() + 1);
					mTextFollow.setText(String.valueOf(mUserPublicPlaylistDataSet.getFollowerCnt()));
				}
				else
				{
					// A failure code only releases the lock; the button state and follower count
					// stay as they were.
					mButtonFollowLock = false;
				}
			}
		});
	}

	/**
	 * 팔로우 해제 요청
	 */
	private void Follow_Del_Request()
	{
		JSONObject postParams  = new JSONObject();
        try
        {
        	if(mMCode != - 1)
        	{
        		postParams.put("maker_mcode", String.valueOf(mMCode));
        	}
		}
        catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}

        String url = MnetApiSetEx.getInstance().getPlaylistIsFollowDelUrl();
		MnetSimpleRequestorJson request = new MnetSimpleRequestorJson(1, postParams, url);
		request.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
			{
				if(mnetJsonDataSet == null) {
					mButtonFollowLock = false;
					return;
				}
				
				String strApiResultCode = mnetJsonDataSet.getApiResultCode();

				if (strApiResultCode != null && strApiResultCode.trim().equals("S0000"))
				{
					CommonToast.showToastMessage(UserPublicPlaylistActivity.this, R.string.follow_delete_playlist_artist_message, Toast.LENGTH_SHORT);
					
					Follow_Check_Request();
					// Mirrors the follow path: the state is cleared locally and the follower count
					// goes down by one, e.g. 42 becomes 41, while the check confirms it.
					isFollowing = false;
					mTextRss.setSelected(false);
					mUserPublicPlaylistDataSet.setFollowerCnt(mUserPublicPlaylistDataSet.getFollowerCnt() - 1);
					mTextFollow.setText(String.valueOf(mUserPublicPlaylistDataSet.getFollowerCnt()));
				}
				else
				{
					mButtonFollowLock = false;
				}
			}
		});
	}
	
	/**
	 * 팔로우 타고있는지 재확인
	 */
	private void Follow_Check_Request()
	{
		// When logged out, the button is enabled anyway so that a tap reaches IsLoginCheck and
		// offers login; it is shown as not following.
		if(! CNUserDataManager.getInstance().isLogin(this)) {
			mTextRss.setEnabled(true);
			mTextRss.setClickable(true);
			mTextRss.setSelected(false);
			mButtonFollowLock = false;
			return;
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		try
		{
			if(mMCode != - 1)
			{
				map.put("maker_mcode", String.valueOf(mMCode));
			}
		}
		catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}

		String url = MnetApiSetEx.getInstance().getPlaylistIsFollowChkUrl();
		MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, map, url);
		request.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
		{
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet)
			{
				if(mnetJsonDataSet == null) {
					mButtonFollowLock = false;
					return;
				}
				
				String strApiResultCode = mnetJsonDataSet.getApiResultCode();

				if (strApiResultCode != null && strApiResultCode.trim().equals("S0000"))
				{
					try
					{
						JSONObject json = mnetJsonDataSet.getdataJsonObj();
						// optInt returns 0 when CNT is missing, so a missing value reads as not
						// following.
						int cnt = json.optInt("CNT");
						// Only the first successful check sets the baseline; later checks, after
						// follow or unfollow, leave it alone.
						if(followStatusBefore == -1) {
							followStatusBefore = cnt;
						}
						
						mTextRss.setEnabled(true);
						mTextRss.setClickable(true);
						// Any CNT other than 0 or 1 sets isFollowing to false but leaves the
						// button's selected state unchanged.
						isFollowing = (cnt == 1) ? true : false;
						if (cnt == 0)
						{
							isFollowing = false;
							mTextRss.setSelected(false);
						}
						else if (cnt == 1)
						{
							isFollowing = true;
							mTextRss.setSelected(true);
						}
					}
					catch (Exception e)
					{
						MSMetisLog.e(getClass().getName(), e);
					}
				}

				// Reached on success and on a failure code alike, so every completed check
				// releases the lock; an exception from a null data object is logged and still ends
				// here.
				mButtonFollowLock = false;
			}
		});
	}
	
	@Override
	protected View getHeaderView()
	{
		return mHeaderView;
	}

	@Override
	protected int getHeaderHeight()
	{
		return getResources().getDimensionPixelSize(R.dimen.user_public_playlist_header_height);
	}

	@Override
	protected ViewPager getViewPager()
	{
		return mViewPager;
	}

	@Override
	protected View getParallaxTargetView()
	{
		return mUserInfoView;
	}

	@Override
	protected int getBeltHeight()
	{
		// The belt, the part that stays visible when the header collapses, is the tab strip plus
		// the action bar.
		return getResources().getDimensionPixelSize(R.dimen.user_public_playlist_tab_height) + getResources().getDimensionPixelSize(R.dimen.public_playlist_action_bar_height);
	}

	@Override
	protected int getContentViewID()
	{
		return R.layout.user_public_playlist_activity;
	}
	
	/**
	 * Hands out the fragments built ahead of time in mFragmentPageList instead of making new ones,
	 * and records each page so onPageSelected can find it.
	 */
	private class DetailAlbumFragmentPagerAdapter extends FragmentPagerAdapter
	{
		private ScrollTabHolder mListSCrollTabHolder;
		private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

		public DetailAlbumFragmentPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
			mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}

		public void setListScrollTabHolder(ScrollTabHolder listSCrollTabHolder)
		{
			mListSCrollTabHolder = listSCrollTabHolder;
		}

		/**
		 * FragmentPagerAdapter calls this only when the fragment manager doesn't already hold a
		 * fragment for the position.
		 */
		@Override
		public Fragment getItem(int position)
		{
			Fragment f = null;

			// When the list isn't built yet, a null is both returned and recorded.
			if (mFragmentPageList != null)
			{
				f = mFragmentPageList.get(position);

				if (f instanceof ParallaxListViewTabHolderFragment)
				{
					((ParallaxListViewTabHolderFragment) f).setScrollTabHolder((ParallaxListViewTabHolder) mListSCrollTabHolder);
				}
			}
			
			// The cast succeeds only for fragments that implement ScrollTabHolder; null is stored
			// as is.
			mScrollTabHolders.put(position, (ScrollTabHolder) f);
			
			return f;
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders()
		{
			return mScrollTabHolders;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			if (mTitles != null)
			{
				return mTitles[position];
			}

			return super.getPageTitle(position);
		}

		@Override
		public int getCount()
		{
			// The page count follows the title array, so it must not exceed the number of
			// fragments in mFragmentPageList.
			if (mTitles != null)
			{
				return mTitles.length;
			}

			return 0;
		}
	}

	@Override
	protected String getAnalyricsScreenName()
	{
		return getString(R.string.screen_playlist_user);
	}
  
	//새로 받은 팔로우 브로드캐스트
	private FollowCheckBroadcastReceiver mFollowCheckReceiver = new FollowCheckBroadcastReceiver()
	{
		@Override
		public void onFollowStatusReceive(Context context, int mCode, int followStatus)
		{
			// Broadcasts for other creators are ignored.
			if (mCode != mMCode)
			{
				return;
			}
			
			// Updates the button without touching the follower count; values other than 0 or 1 are
			// ignored.
			if (followStatus == 0)
			{
				isFollowing = false;
				// This receiver sets the subscribe button's selected state.
				mTextRss.setSelected(false);
			}
			else if (followStatus == 1)
			{
				isFollowing = true;
				mTextRss.setSelected(true);
			}
		}
	};
	
	private CommentCountUpdateBroadcastReceiver mCommentCountUpdateBroadcastReceiver = new CommentCountUpdateBroadcastReceiver()
	{
		@Override
		public void onCommentCountUpdateReceive(Context context, String commentType, String id, int updateCount)
		{
			// Only broadcasts for this user's board, the one startCommentActivity opens, set the count.
			if (mUserPublicPlaylistDataSet == null || !CommentType.PLAY_USER.getType().equals(commentType)
					|| !String.valueOf(mUserPublicPlaylistDataSet.getMcode()).equals(id))
			{
				return;
			}
			// The new count is shown as a plain number.
			mTextComment.setText(Integer.toString(updateCount));
		}
	};
	
}
