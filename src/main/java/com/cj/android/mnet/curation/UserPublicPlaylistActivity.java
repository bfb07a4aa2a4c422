/*
 * Shows one user's public playlist page: a parallax header with the user's nickname, profile
 * thumbnail and cover, follower and playlist counts, a follow button and a board button, above a
 * tab strip and a view pager of UserPublicPlaylistFragment pages. initView reads the user's mcode
 * from the intent, builds the pages, then requests the user info; a successful info load starts
 * the follow check, which is what enables the follow button. Follow and unfollow requests share
 * mButtonFollowLock and isFollowing with that check. followStatusBefore keeps the first server
 * answer so onDestroy can broadcast a changed follow state, and a local broadcast receiver keeps
 * the button in step with changes announced elsewhere.
 */
package com.cj.android.mnet.curation;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.common.CommentType;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.SwipeableControlViewPager;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.pagertab.PagerSlidingTabStrip;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolder;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderActivity;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.common.widget.parallax.ParallaxedView;
import com.cj.android.mnet.common.widget.parallax.ScrollTabHolder;
import com.cj.android.mnet.curation.fragment.UserPublicPlaylistFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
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
 * Acts as the scroll tab holder for its pages, the listener for the top title bar and the pager,
 * and the click handler for the header buttons.
 */
public class UserPublicPlaylistActivity extends ParallaxListViewTabHolderActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, ViewPager.OnPageChangeListener,View.OnClickListener
{
	private CommonTopTitleLayout		mCommonTopTitleLayout = null;

	/**
	 * Set when a follow or unfollow tap is accepted and cleared by the request callbacks or by
	 * Follow_Check_Request, so only one toggle runs at a time.
	 */
	private boolean						mButtonFollowLock;

	private DownloadImageView			mImageCover = null;
	private DownloadImageView			mImageUserThumb = null;
	private TextView					mTextUserName = null;
	private LinearLayout				mButtonFollowList = null;
	private LinearLayout				mButtonPublicPlaylist = null;
	private TextView					mTextFollowCount = null;
	private TextView					mTextPublicPlaylistCount = null;


	private RelativeLayout				mLayoutFollow = null;
	private Button						mButtonFollow = null;
	private Button						mButtonBoard = null;

	private LinearLayout				mHeaderView = null;
	private FrameLayout					mUserInfoView = null;
	private PagerSlidingTabStrip		mTabs = null;
	private LinearLayout			mUserPlaylistActionBar;
	private SwipeableControlViewPager	mViewPager = null;

	/**
	 * User whose page is shown, taken from the "mcode" extra; -1 means the extra was absent, and
	 * the follow requests then send no maker_mcode.
	 */
	private int							mMCode = -1;
	/**
	 * Filled only by a successful info load; the board, follower-list and follow-count code all
	 * read it afterwards.
	 */
	private UserPublicPlaylistDataSet	mUserPublicPlaylistDataSet = null;

	private DetailAlbumFragmentPagerAdapter mPageAdapter = null;
	/**
	 * Pages built once in initView, indexed by pager position and handed out by the adapter's
	 * getItem.
	 */
	private ArrayList<Fragment>			mFragmentPageList = null;
	/**
	 * Tab titles; their count sets both the number of pages built and the adapter's getCount.
	 */
	private String[]					mTitles	= null;

	private int							mAlbumInfoViewMaxSize = 0;

	ArrayList<MusicPlayItem>			mSongitemList = null;

	/**
	 * Current follow state shown by the button; onDestroy compares it with followStatusBefore.
	 */
	private boolean isFollowing;

	@Override
	protected int getContentViewID()
	{
		return R.layout.user_public_playlist_activity;
	}

	@Override
	protected void initView()
	{
		registerReceiver();

		String fragmentTab = null;

		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			// Both extras are optional: without "mcode" the id stays -1, and without the tab key
			// the pager keeps its first page.
			mMCode = bundle.getInt("mcode", -1);
			fragmentTab = bundle.getString("hitplaylistdirector_tab");
		}

		mAlbumInfoViewMaxSize = getResources().getDimensionPixelSize(R.dimen.user_public_playlist_top_area_height);
		mTitles	= getResources().getStringArray(R.array.user_playlist_tab);

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.public_playlist);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);


		mTabs = (PagerSlidingTabStrip)findViewById(R.id.layout_tabs);
		mTabs.setIndicatorColorResource(R.color.color2);
		mTabs.setDividerColorResource(android.R.color.transparent);
		mTabs.setUnderlineColorResource(android.R.color.transparent);
		mTabs.setTextColor(getResources().getColor(R.color.color2));

		mUserPlaylistActionBar = (LinearLayout)findViewById(R.id.service_guide_action_bar);
		mUserPlaylistActionBar.setOnClickListener(this);

		mViewPager = (SwipeableControlViewPager)findViewById(R.id.pager_user_playlist);
		mViewPager.setOnPageChangeListener(this);
		// Keeps up to three pages on each side of the current one alive, so their fragments and
		// scroll positions are not destroyed when the user swipes.
		mViewPager.setOffscreenPageLimit(3);

		mPageAdapter = new DetailAlbumFragmentPagerAdapter(getSupportFragmentManager());
		mPageAdapter.setListScrollTabHolder(this);

		// Built before the adapter is attached so getItem finds the pages; getItem returns null
		// while this list is null.
		mFragmentPageList =  createFragmentList();
		mViewPager.setAdapter(mPageAdapter);



		mTabs.setViewPager(mViewPager);

		mTabs.setOnPageChangeListener(this);

		mHeaderView = (LinearLayout)findViewById(R.id.header);
		mUserInfoView = (FrameLayout)findViewById(R.id.user_info_main);
		mImageUserThumb = (DownloadImageView)findViewById(R.id.image_user_thumb);
		mImageUserThumb.setFailImage(R.drawable.no_user_93);
		mImageCover = (DownloadImageView)findViewById(R.id.image_user_cover);
		mImageCover.setFailImage(R.drawable.no_big_user_360);
		mTextUserName = (TextView)findViewById(R.id.text_user_name);
		mTextUserName.setSelected(true);
		mButtonFollowList = (LinearLayout) findViewById(R.id.button_follow_list);
		mButtonPublicPlaylist = (LinearLayout) findViewById(R.id.button_public_playlist);
		mTextFollowCount = (TextView) findViewById(R.id.text_follow_count);
		mTextPublicPlaylistCount = (TextView) findViewById(R.id.text_public_playlist_count);

		mLayoutFollow = (RelativeLayout) findViewById(R.id.layout_follow);
		mButtonFollow = (Button) findViewById(R.id.button_follow);
		mButtonBoard = (Button) findViewById(R.id.button_board);

		mButtonFollowList.setOnClickListener(this);
		mButtonPublicPlaylist.setOnClickListener(this);
		mButtonFollow.setOnClickListener(this);
		mButtonBoard.setOnClickListener(this);

		// The button stays disabled until Follow_Check_Request either gets an answer or finds
		// nobody logged in.
		mButtonFollow.setEnabled(false);
		mButtonFollow.setClickable(false);

		CNUserData userData = CNUserDataManager.getInstance().getUserData(this);
		// The follow area is hidden when the logged-in user is viewing their own page, compared by
		// mcode as text.
		if(userData != null && userData.getMcode().equals(String.valueOf(mMCode)))
		{
			mLayoutFollow.setVisibility(View.GONE);
		}
		else
		{
			mLayoutFollow.setVisibility(View.VISIBLE);
		}


		if(fragmentTab != null) {
			// Runs before the info request, so the chosen tab is set while the header is still
			// empty.
			moveTab(fragmentTab);
		}

		User_Public_Playlist_Request();
	}

	/**
	 * "music" selects page 0 and "video" selects page 1; any other value leaves the page unchanged
	 * and still sends the analytics event, with an empty label.
	 */
	private void moveTab(String tab){
		String label = "";
		if(tab.equals("music")){
			mViewPager.setCurrentItem(0);
			label = getString(R.string.label_playlist_user_music);
		}else if(tab.equals("video")){
			mViewPager.setCurrentItem(1);
			label = getString(R.string.label_playlist_user_video);
		}

		sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode), getString(R.string.action_tab), label);
	}

	@Override
	protected void onDestroy(){
		// Unregistered before the broadcast below is sent, so this activity's own receiver does
		// not pick it up.
		unregisterReceiver();

		boolean isFollowingBefore = false;
		// Only a first status of 1 counts as following; 0, or any other value, counts as not
		// following.
		if(followStatusBefore == 1)isFollowingBefore = true;

		// Broadcasts only when a first status was received and the state has changed; for example,
		// opened at 0 and now following sends 1 to the other listeners.
		if(followStatusBefore != -1 && isFollowing != isFollowingBefore) {
			FollowCheckBroadcastReceiver.sendBroadcast(this, mMCode, ((!isFollowing)? 0 : 1));
		}

		super.onDestroy();
	}

	private void registerReceiver(){
		try{
			// Listens only to local broadcasts with this action; any registration error is printed
			// and ignored.
			LocalBroadcastManager.getInstance(this).registerReceiver(mFollowCheckReceiver, new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK"));

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void unregisterReceiver(){
		try{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mFollowCheckReceiver);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private FollowCheckBroadcastReceiver mFollowCheckReceiver = new FollowCheckBroadcastReceiver(){

		@Override
		public void onFollowStatusReceive(Context context, int mcode, int followStatus) {

			// Broadcasts for other users, and statuses other than 0 or 1, are ignored; changes
			// taken here also feed the comparison in onDestroy.
			if(mcode == mMCode){
				if(followStatus == 0){
					isFollowing = false;
					mButtonFollow.setSelected(false);
				}else if(followStatus == 1){
					isFollowing = true;
					mButtonFollow.setSelected(true);
				}
			}

		}

	};

	private ArrayList<Fragment> createFragmentList()
	{
		// Builds one fragment for each tab title, in title order, so list indexes match pager
		// positions.
		int pageCnt	= mTitles.length;
		ArrayList<Fragment> pageList = new ArrayList<Fragment>(pageCnt);

		for(int i = 0; i < pageCnt; i ++)
		{
			pageList.add(getUserPublicPlaylistFragment(i));
		}

		return pageList;
	}

	/**
	 * Position 0 gets play_gb "01", and positions 1 and 2 get "02". Any other position returns
	 * null, which the instanceof check passes over.
	 */
	private Fragment getUserPublicPlaylistFragment(int position){

		Fragment f = null;
		switch (position)
		{
			case 0:
				f = new UserPublicPlaylistFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putInt("position", position);
				bundle1.putInt("mcode", mMCode);
				bundle1.putString("play_gb", "01");
				f.setArguments(bundle1);

				break;
			case 1:
				f = new UserPublicPlaylistFragment();
				Bundle bundle2 = new Bundle();
				bundle2.putInt("position", position);
				bundle2.putInt("mcode", mMCode);
				bundle2.putString("play_gb", "02");
				f.setArguments(bundle2);

				break;
			case 2:
				f = new UserPublicPlaylistFragment();
				Bundle bundle3 = new Bundle();
				bundle3.putInt("position", position);
				bundle3.putInt("mcode", mMCode);
				bundle3.putString("play_gb", "02");
				f.setArguments(bundle3);

				break;

		}
		if(f instanceof  ParallaxListViewTabHolderFragment) {
			ParallaxListViewTabHolderFragment fragment = (ParallaxListViewTabHolderFragment) f;
			// Gives each page the pager so the page can control its swiping.
			fragment.setSwipeableControlViewPager(mViewPager);
		}
		return f;
	}

	private class DetailAlbumFragmentPagerAdapter extends FragmentPagerAdapter
	{
		/**
		 * Maps each position to its page as getItem creates it; onPageSelected reads it to line up
		 * the newly shown list with the header.
		 */
		private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		private ScrollTabHolder	mListSCrollTabHolder = null;

		public DetailAlbumFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		public void setListScrollTabHolder(ScrollTabHolder listener)
		{
			mListSCrollTabHolder = listener;
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment fragment = null;

			// The list has one entry per title, the same count getCount reports, so every position
			// the pager asks for is in range.
			if(mFragmentPageList != null)
			{
				fragment =  mFragmentPageList.get(position);

				if(fragment instanceof ParallaxListViewTabHolderFragment)
				{
					((ParallaxListViewTabHolderFragment)fragment).setScrollTabHolder((ParallaxListViewTabHolder)mListSCrollTabHolder);
				}
			}

			// FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
			// that position, so entries are recorded when a page is first created.
			mScrollTabHolders.put(position, (ScrollTabHolder)fragment);

			return fragment;
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders()
		{
			return mScrollTabHolders;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Falls back to the superclass title when the titles array is absent.
			return mTitles != null ? mTitles[position] : super.getPageTitle(position);
		}

		@Override
		public int getCount()
		{
			return mTitles != null ? mTitles.length : 0;
		}
	}

	protected class ScrollViewParallaxedItem extends ParallaxedView
	{
		public ScrollViewParallaxedItem(View view)
		{
			super(view);
		}

		@Override
		protected void translatePreICS(View view, float translationY)
		{
			// Moves the view by the change since the last call rather than by the full amount; for
			// example, lastOffset 10 and translationY 25.7 move it down 15 px and store 25.
			view.offsetTopAndBottom((int) translationY - lastOffset);
			lastOffset = (int) translationY;
		}
	}

	@Override
	public void onLeftMenuButtonClick()
	{
		finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Filled by the adapter's getItem, so a page the adapter has not created yet has no entry
		// and is skipped.
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPageAdapter.getScrollTabHolders();

		if (scrollTabHolders.get(position) instanceof ParallaxListViewTabHolderFragment)
		{
			ParallaxListViewTabHolderFragment currentHolder = (ParallaxListViewTabHolderFragment)scrollTabHolders.get(position);
			// Passes the visible part of the header; for example, a 600 px header translated by
			// -200 px gives 400, so the new page's list starts right under what the header still
			// shows.
			currentHolder.adjustScroll((int) (mHeaderView.getHeight() + ViewHelper.getTranslationY(mHeaderView)));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch(id)
		{
			case R.id.service_guide_action_bar:
				startServiceGuideActivity();
				break;
			case R.id.button_follow:

				sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode)
						, getString(R.string.action_click), getString(R.string.label_playlist_user_subscribe));

				// IsLoginCheck runs first, so a logged-out user gets the login prompt even while
				// the lock is held.
				if(IsLoginCheck() && !mButtonFollowLock)
				{
					// The lock blocks a second tap while a follow or unfollow request is in
					// flight. Failures release it in the request callbacks. On success it stays
					// held until the follow check that follows answers.
					mButtonFollowLock = true;
					// The selected state mirrors following, so a tap on a selected button
					// unfollows and a tap on an unselected one follows.
					if(mButtonFollow.isSelected())
					{
						Follow_Del_Request();
					}
					else
					{
						Follow_Sel_Request();
					}
				}
				break;
			case R.id.button_follow_list:
				sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode)
						, getString(R.string.action_click), getString(R.string.label_playlist_user_subscribers));

				// Hands the follower list the data set from the info load.
				NavigationUtils.goto_FollowerlistActivity(this, mUserPublicPlaylistDataSet);
				break;
			case R.id.button_board:

				sendAnalyricsEvent(getString(R.string.category_playlist_user) + String.valueOf(mMCode)
						, getString(R.string.action_click), getString(R.string.label_playlist_user_comment));

				// The comment screen is built from the loaded user info, so the board opens only
				// after the info request has succeeded.
				if(IsLoginCheck() && mUserPublicPlaylistDataSet != null)
				{
					startCommentActivity();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Loads the header data for mMCode. Only the "S0000" result code counts as success; a null
	 * response or any other code leaves the header empty and the follow button disabled.
	 */
	private void User_Public_Playlist_Request() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mcode", String.valueOf(mMCode));

		String strRequestUrl = MnetApiSetEx.getInstance().getPublicPlaylistUserInfo();
		MnetSimpleRequestor cRequest = new MnetSimpleRequestor(Request.Method.PUT, params, strRequestUrl);
		cRequest.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

				if (jsonData != null) {
					String strResult = jsonData.getApiResultCode();
					if (strResult != null && strResult.trim().equals("S0000")) {
						UserPublicPlaylistDataParser parser = new UserPublicPlaylistDataParser();
						mUserPublicPlaylistDataSet = (UserPublicPlaylistDataSet) parser.parseData(jsonData);
						// A success code whose data will not parse shows a server error toast and
						// closes the screen.
						if(mUserPublicPlaylistDataSet == null)
						{
							Toast.makeText(UserPublicPlaylistActivity.this, R.string.alert_server_error, Toast.LENGTH_SHORT).show();
							finish();
						}
						else {

							// Stores the viewed mcode in the data set, so the follower list and
							// the comment item carry the right user.
							mUserPublicPlaylistDataSet.setMcode(mMCode);

							mTextUserName.setText(
									mUserPublicPlaylistDataSet.getNickname() + getResources().getString(R.string.public_playlist_user_name)
							);

							mTextFollowCount.setText(MSStringUtil.getNumberFormat(String.valueOf(mUserPublicPlaylistDataSet.getFollowerCnt())));
							mTextPublicPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(mUserPublicPlaylistDataSet.getPlaylistCnt())));

							String imgUrl = mUserPublicPlaylistDataSet.getProfileImgUrlFull();
							// The display width is used to size the cover image, while the same
							// profile URL also feeds the round thumbnail.
							int dpWidth = MSDensityScaleUtil.getDisplayWidth(UserPublicPlaylistActivity.this);

							mImageUserThumb.setDefaultImageResId(R.drawable.no_user_93);
							mImageUserThumb.downloadImageCircle(imgUrl, R.drawable.no_user_93);

							mImageCover.setDefaultImageResId(R.drawable.no_big_user_360);
							mImageCover.downloadImageResizeExpand(imgUrl, dpWidth);

							// The follow check runs only after the header has loaded, so the
							// follow button is enabled only from here onward.
							Follow_Check_Request();
						}
					}
				}
			}
		});
	}

	private void startCommentActivity()
	{
		// The comment thread is keyed by the PLAY_USER comment type and this user's mcode, and
		// shows the user's profile image.
		CommentItem.Builder builder = new CommentItem.Builder(CommentType.PLAY_USER.getType(), String.valueOf(mUserPublicPlaylistDataSet.getMcode()));
		builder.title(getString(R.string.board));
		builder.imgUrl(mUserPublicPlaylistDataSet.getProfileImgUrlFull());
		builder.hintReview(getString(R.string.board_input_hint_text));
		CommentItem item = builder.build();
		NavigationUtils.goto_CommentActivity(this, item);
	}

	private void startServiceGuideActivity()
	{
		NavigationUtils.goto_ServiceGuideActivity(this);
	}

	private boolean IsLoginCheck()
	{
		// Returns the login state at once; the dialog only offers the login screen and does not
		// change the result.
		boolean bResult = CNUserDataManager.getInstance().isLogin(this);

		if(!bResult)
		{
			CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
				@Override
				public void onPopupOK()
				{
					NavigationUtils.goto_LoginActivity(UserPublicPlaylistActivity.this, 0);
				}
			}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
				@Override
				public void onPopupCancel()
				{
				}
			});
		}

		return bResult;
	}

	private void Follow_Sel_Request() {
		JSONObject params = new JSONObject();
		try
		{
			// With no mcode the JSON body is sent empty.
			if(mMCode != -1)
			{
				params.put("maker_mcode", String.valueOf(mMCode));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		String strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowSelUrl();
		// Method 1 is Volley's Request.Method.POST, sent with a JSON body.
		MnetSimpleRequestorJson cRequest = new MnetSimpleRequestorJson(1, params, strRequestUrl);
		cRequest.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

				if (jsonData == null) {
					mButtonFollowLock = false;
					return;
				}

				String strResult = jsonData.getApiResultCode();
				if (strResult != null && strResult.trim().equals("S0000")) {
					Toast.makeText(UserPublicPlaylistActivity.this, R.string.follow_add_playlist_artist_message, Toast.LENGTH_SHORT).show();
					// The check is sent before the local update, but its answer arrives later, so
					// the server state overwrites isFollowing and the selection and then releases
					// the lock.
					Follow_Check_Request();
					isFollowing = true;
					mButtonFollow.setSelected(true);
					// The count is adjusted locally instead of being fetched again; for example, 9
					// followers become 10.
					mUserPublicPlaylistDataSet.setFollowerCnt(mUserPublicPlaylistDataSet.getFollowerCnt() + 1);
					mTextFollowCount.setText(String.valueOf(mUserPublicPlaylistDataSet.getFollowerCnt()));

				}
				else
				{
					mButtonFollowLock = false;
				}
			}
		});
	}

	private void Follow_Del_Request() {
		JSONObject params = new JSONObject();
		try
		{
			if(mMCode != -1)
			{
				params.put("maker_mcode", String.valueOf(mMCode));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Same request shape as Follow_Sel_Request, sent to the unfollow URL.
		String strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowDelUrl();
		MnetSimpleRequestorJson cRequest = new MnetSimpleRequestorJson(1, params, strRequestUrl);
		cRequest.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

				if (jsonData == null) {
					mButtonFollowLock = false;
					return;
				}

				String strResult = jsonData.getApiResultCode();
				if (strResult != null && strResult.trim().equals("S0000")) {
					Toast.makeText(UserPublicPlaylistActivity.this, R.string.follow_delete_playlist_artist_message, Toast.LENGTH_SHORT).show();
					Follow_Check_Request();
					isFollowing = false;
					mButtonFollow.setSelected(false);
					// For example, 10 followers become 9 after an unfollow.
					mUserPublicPlaylistDataSet.setFollowerCnt(mUserPublicPlaylistDataSet.getFollowerCnt() - 1);
					mTextFollowCount.setText(String.valueOf(mUserPublicPlaylistDataSet.getFollowerCnt()));
				}
				else
				{
					mButtonFollowLock = false;
				}
			}
		});
	}

	// First follow state (CNT) returned by the server; -1 until known
	private int followStatusBefore = -1;
	/**
	 * Reads whether the logged-in user follows mMCode and sets the button from the answer. It is
	 * called after the info load and after each successful follow or unfollow, and every path
	 * through it releases the lock unless the request itself is never answered.
	 */
	private void Follow_Check_Request() {
		boolean bResult = CNUserDataManager.getInstance().isLogin(this);
		if(!bResult)	//로그인을 하고 있지않으면 리퀘스트를 요청하지 않고 버튼을 ON 시킨다
		{
			// When nobody is logged in the button is still enabled, so a tap reaches IsLoginCheck
			// and shows the login prompt.
			mButtonFollow.setEnabled(true);
			mButtonFollow.setClickable(true);
			mButtonFollow.setSelected(false);
			mButtonFollowLock = false;
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		try
		{
			if(mMCode != -1)
			{
				params.put("maker_mcode", String.valueOf(mMCode));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		String strRequestUrl = MnetApiSetEx.getInstance().getPlaylistIsFollowChkUrl();
		MnetSimpleRequestor cRequest = new MnetSimpleRequestor(Request.Method.PUT, params, strRequestUrl);
		cRequest.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

				if (jsonData == null) {
					mButtonFollowLock = false;
					return;
				}

				String strResult = jsonData.getApiResultCode();
				if (strResult != null && strResult.trim().equals("S0000")) {
					try {
						// optInt returns 0 when CNT is missing or is not a number, so such an
						// answer reads as not following.
						int resultCnt = jsonData.getdataJsonObj().optInt("CNT");

						// Only the first answer is kept; later checks after a follow or unfollow
						// leave it alone, so onDestroy compares against the state at open.
						if (followStatusBefore == -1) {
							followStatusBefore = resultCnt;
						}

						mButtonFollow.setEnabled(true);
						mButtonFollow.setClickable(true);

						// A CNT other than 0 or 1 sets isFollowing false but leaves the button's
						// selection as it was.
						isFollowing = (resultCnt == 1);

						if (resultCnt == 0) {
							isFollowing = false;
							mButtonFollow.setSelected(false);
						} else if (resultCnt == 1)    //이미 팔로우 하고 있으면 On시킨다
						{
							isFollowing = true;
							mButtonFollow.setSelected(true);
						}
					}catch (Exception e){

					}
				}
				// Released for every non-null response, including failure codes and swallowed
				// parse errors; a failed check leaves the button disabled if it had not been
				// enabled before.
				mButtonFollowLock = false;
			}
		});
	}

	@Override
	protected View getHeaderView() {
		// The next four overrides hand the parallax base class its header, the pager and the view
		// that moves with scrolling.
		return mHeaderView;
	}

	@Override
	protected int getHeaderHeight() {
		return getResources().getDimensionPixelSize(R.dimen.user_public_playlist_header_height);
	}

	@Override
	protected ViewPager getViewPager() {
		return mViewPager;
	}

	@Override
	protected View getParallaxTargetView() {
		return mUserInfoView;
	}

	@Override
	protected int getBeltHeight() {
		// The belt is the tab strip and action bar heights added together; for example, 120 px and
		// 100 px give 220 px.
		return getResources().getDimensionPixelSize(R.dimen.user_public_playlist_tab_height) + getResources().getDimensionPixelSize(R.dimen.public_playlist_action_bar_height);
	}

	@Override
	protected String getAnalyricsScreenName() {
		// Each user gets a separate screen name; for example, mcode 1234 appends "1234" to the
		// base name.
		return getString(R.string.screen_playlist_user) + String.valueOf(mMCode);
	}
}
