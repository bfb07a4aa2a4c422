/*
 * Builds and drives a radio-style audio player screen inside a FrameLayout, rebuilding its content
 * when the view is created and on each configuration change once the frame exists. refreshView
 * inflates the layout, wires click listeners and sets up a two-page album-cover ViewPager, then
 * clearView and refreshPlayerInfo fill in the current playlist and track. The player callbacks
 * onPlayerMessage and onPlayerAlarm update the play button, seek bar, lyrics and track info, and
 * paging the cover pager schedules a delayed doPlay. Like counts and listener statistics come from
 * network requests whose callbacks update the like text or open an action sheet. Lyrics and
 * equalizer fragments are pushed onto the child back stack and turn panel sliding off until they
 * are popped.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.MusicPlayButton;
import com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.fragment.adapter.RadioAlbumCoverImageAdapter;
import com.cj.android.mnet.player.audio.fragment.layout.AlbumCoverLayout;
import com.cj.android.mnet.player.audio.fragment.layout.AudioPlayerMessageLayout;
import com.cj.android.mnet.player.audio.fragment.layout.LyricsLayout;
import com.cj.android.mnet.player.audio.fragment.layout.SeekBarControlLayout;
import com.cj.android.mnet.player.audio.fragment.layout.pagetransfomer.DepthPageTransformer;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicPlayPlayListItem;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MainPlayerTypeRadioFragment extends AudioPlayerBaseFragment implements View.OnClickListener, SeekBarControlLayout.DurationChangeListener {
	public static final String TAG = "MainPlayerTypeRadioFragment";

	/**
	 * Delay in milliseconds between a page selection and the play request, so quick successive
	 * swipes collapse into one doPlay call for the last page reached.
	 */
	private static final int VIEW_PAGER_PLAY_START_DELAY_TIME = 500;

	/**
	 * Analytics category sent with the lyrics click event; onCreateView sets it from
	 * R.string.category_mytune.
	 */
	private String m_strAnalCategory = "";

	/**
	 * Root view returned from onCreateView; refreshView empties and refills it, so this instance
	 * stays attached while its child layout is replaced.
	 */
	private FrameLayout frameLayout;

	private TextView mTitleText;
	private LinearLayout mTitleLayout;

	private ImageButton mCloseButton;
	private ImageButton mGoPlayListButton;
	private ImageButton mEQButton;
	private LyricsLayout mLyricsLayout;
	private ImageButton mMoreButton;

	private TextView mMusicTypeText;
	private ImageView mMusicTypeImage;
	private TextView mLikeText;

	private TextView mSongName;
	private TextView mArtistName;
	private ImageButton mRepeatButton;
	private ImageButton mPrevPlayButton;
	private ImageButton mTogglePlayButton;
	private ImageButton mNextPlayButton;
	private ImageButton mShuffleButton;

	private SeekBarControlLayout mDurationSeekBarLayout;

	private AudioPlayerMessageLayout mMessageView;

	private ViewPager mAlbumViewPager;
	/**
	 * Pages of the album pager; refreshView fills it with two entries, and onPageSelected,
	 * onPlayerAlarm and stopBooklet index it at positions 0 and 1.
	 */
	private ArrayList<AlbumCoverLayout> mAlbumCoverList;
	private RadioAlbumCoverImageAdapter mAlbumCoverImageAdapter;

	private LayoutInflater mInflater;

	private Handler mHandler = new Handler();

	private LyricsFragment mLyricsFragment;

	private MusicPlayItem mMusicItem;

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		// Item id of the most recently selected page, or -1 when no play is pending; the runnable
		// resets it after each run.
		int mId = -1;

		// Runs once the delay has passed after the last selection, and calls doPlay only if an id
		// is still pending.
		Runnable pageSelectedPlayRunnable = new Runnable() {
			@Override
			public void run() {
				if (mId > -1) {
					doPlay(mId);
				}
				mId = -1;
			}
		};

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// Each selection records the page's item id and restarts the delay, so two swipes
			// within 500 ms produce a single doPlay with the second page's id.
			AlbumCoverLayout albumCoverLayout = mAlbumCoverList.get(position);
			mId = albumCoverLayout.getItemId();
			if (position == 1) {
				// Selecting page 1 copies its item id and current drawable onto page 0, so both
				// pages then carry the same item.
				mAlbumCoverList.get(0).setMusicItemId(albumCoverLayout.getItemId(), albumCoverLayout.getCurrentDrawable());
			}
			mHandler.removeCallbacks(pageSelectedPlayRunnable);
			mHandler.postDelayed(pageSelectedPlayRunnable, VIEW_PAGER_PLAY_START_DELAY_TIME);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		m_strAnalCategory = getResources().getString(R.string.category_mytune);

		// The frame is built in code and returned empty; refreshView adds the inflated layout to
		// it.
		frameLayout = new FrameLayout(mContext);
		mInflater = inflater;

		// Inflation lives in refreshView so that onConfigurationChanged can rebuild the content
		// with the stored inflater.
		refreshView();
		return frameLayout;
	}

	private void refreshView() {
		try {
			// An open lyrics or equalizer fragment is popped before rebuilding, and sliding is
			// turned back on because those fragments turned it off; a failure here is only logged,
			// so the rebuild still goes ahead.
			if (getChildFragmentManager().getBackStackEntryCount() > 0) {
				getChildFragmentManager().popBackStack();
				setSlidingEnable(true);
			}
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}
		// Old content is removed first so that repeated rebuilds do not stack layouts.
		frameLayout.removeAllViews();

		View mainPlayerView = mInflater.inflate(R.layout.audio_player_main_type_radio_fragment, null);

		mAlbumViewPager = (ViewPager) mainPlayerView.findViewById(R.id.viewpager_album_list);

		// On devices matched by MSTelecomUtil.isOptimuVu, the album frame gets a fixed height of
		// 420 pixels and is centered horizontally.
		if (MSTelecomUtil.isOptimuVu()) {
			FrameLayout frame_album = (FrameLayout) mainPlayerView.findViewById(R.id.layout_album);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 420);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			frame_album.setLayoutParams(params);
		}

		// In landscape the left and right panes each get half the width from getScreenWidth; for
		// example, 1280 gives 640 to each. The params are edited in place before the view is
		// attached.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int w = MSDensityScaleUtil.getScreenWidth(mContext);
			RelativeLayout rel_left_main = (RelativeLayout) mainPlayerView.findViewById(R.id.layout_left_main);
			LinearLayout rel_right_main = (LinearLayout) mainPlayerView.findViewById(R.id.layout_right_main);
			ViewGroup.LayoutParams rel_left_params = rel_left_main.getLayoutParams();
			rel_left_params.width = w / 2;

			ViewGroup.LayoutParams rel_right_params = rel_right_main.getLayoutParams();
			rel_right_params.width = w / 2;
		}

		mTitleText = (TextView) mainPlayerView.findViewById(R.id.text_audio_player_title);
		mTitleLayout = (LinearLayout) mainPlayerView.findViewById(R.id.layout_title);

		mEQButton = (ImageButton) mainPlayerView.findViewById(R.id.button_eq);
		mEQButton.setOnClickListener(this);

		mLikeText = (TextView) mainPlayerView.findViewById(R.id.text_like);
		mMoreButton = (ImageButton) mainPlayerView.findViewById(R.id.button_more);
		mMoreButton.setOnClickListener(this);

		mMusicTypeText = (TextView) mainPlayerView.findViewById(R.id.text_music_type);
		mMusicTypeImage = (ImageView) mainPlayerView.findViewById(R.id.image_music_type);

		mLyricsLayout = (LyricsLayout) mainPlayerView.findViewById(R.id.layout_lyrics);
		// Landscape shows three upcoming lyric lines and lets the current line wrap.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mLyricsLayout.setViewNextLineCount(3);
			mLyricsLayout.setNowTextSingleLine(false);
		}
		mLyricsLayout.setTextColor(0xFF777777, 0xFF999999);
		mLyricsLayout.setOnClickListener(this);

		mSongName = (TextView) mainPlayerView.findViewById(R.id.text_sonng_title);
		mArtistName = (TextView) mainPlayerView.findViewById(R.id.text_sonng_artist);

		// Repeat and shuffle are hidden and get no click listener here, so their onClick cases are
		// not reached from this layout.
		mRepeatButton = (ImageButton) mainPlayerView.findViewById(R.id.button_repeat);
		mRepeatButton.setVisibility(View.GONE);
		mPrevPlayButton = (ImageButton) mainPlayerView.findViewById(R.id.button_prev);
		mTogglePlayButton = (ImageButton) mainPlayerView.findViewById(R.id.button_play_toggle);
		mNextPlayButton = (ImageButton) mainPlayerView.findViewById(R.id.button_next);
		mShuffleButton = (ImageButton) mainPlayerView.findViewById(R.id.button_shuffle);
		mShuffleButton.setVisibility(View.GONE);

		mDurationSeekBarLayout = (SeekBarControlLayout) mainPlayerView.findViewById(R.id.layout_seekbarcontrol);
		mDurationSeekBarLayout.setDurationChangeListener(this);
		mMessageView = (AudioPlayerMessageLayout) mainPlayerView.findViewById(R.id.layout_message);

		mDurationSeekBarLayout.setDurationProgressColor(getResources().getColor(R.color.audio_player_duration_seekbar_radio_background),
		getResources().getColor(R.color.color9),  getResources().getColor(R.color.audio_player_duration_seekbar_radio_secondary_progress));
		
		mPrevPlayButton.setOnClickListener(this);
		mTogglePlayButton.setOnClickListener(this);
		mNextPlayButton.setOnClickListener(this);

		mPrevPlayButton.setEnabled(false);

		// Two cover pages, built with 4 as the second constructor argument in landscape and 3 in
		// portrait.
		mAlbumCoverList = new ArrayList<AlbumCoverLayout>(3);
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mAlbumCoverList.add(new AlbumCoverLayout(mContext, 4));
			mAlbumCoverList.add(new AlbumCoverLayout(mContext, 4));
		} else {
			mAlbumCoverList.add(new AlbumCoverLayout(mContext, 3));
			mAlbumCoverList.add(new AlbumCoverLayout(mContext, 3));
		}

		// Tapping the first cover opens full-screen lyrics, as tapping the lyrics strip does.
		mAlbumCoverList.get(0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFullLyrics();
			}
		});

		mAlbumCoverImageAdapter = new RadioAlbumCoverImageAdapter(mContext);
		mAlbumCoverImageAdapter.setDataList(mAlbumCoverList);
		mAlbumViewPager.setAdapter(mAlbumCoverImageAdapter);
		// Page 0 is set before the page listener is added, so this first positioning does not
		// schedule a play.
		mAlbumViewPager.setCurrentItem(0, false);
		mAlbumCoverImageAdapter.setCurrentItemPos();
		mAlbumCoverImageAdapter.notifyDataSetChanged();
		mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);
		mAlbumViewPager.setPageTransformer(true, new DepthPageTransformer());

		mCloseButton = (ImageButton) mainPlayerView.findViewById(R.id.button_close);
		mCloseButton.setOnClickListener(this);
		mGoPlayListButton = (ImageButton) mainPlayerView.findViewById(R.id.button_go_playlist);

		mGoPlayListButton.setOnClickListener(this);

		// Fields are reset first, so the screen stays blank when refreshPlayerInfo finds no
		// playlist or no track.
		clearView();
		refreshPlayerInfo();

		// A clickable root whose id falls to onClick's default case, with its click sound off,
		// absorbs taps on empty areas.
		mainPlayerView.setOnClickListener(this);
		mainPlayerView.setSoundEffectsEnabled(false);
		frameLayout.addView(mainPlayerView);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// mInflater is still null if onCreateView never ran, so the system inflater is fetched;
		// the rebuild itself only happens when the frame exists.
		if(mInflater==null) {
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (frameLayout != null) {
			refreshView();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Hides the like, EQ, more and content-type views and blanks the song and artist; the title
	 * and cover pages are left as they are.
	 */
	private void clearView() {
		MSMetisLog.i(TAG, "clearView....");
		mLikeText.setVisibility(View.GONE);

		mEQButton.setVisibility(View.GONE);
		mMoreButton.setVisibility(View.GONE);
		mMusicTypeText.setVisibility(View.GONE);
		mMusicTypeImage.setVisibility(View.GONE);

		mSongName.setText("");
		mArtistName.setText("");
	}

	@Override
	public void setCastMessageVisibility(boolean visible){
		// The visible flag is not read; the artist line is recomputed, and setArtistName picks the
		// cast text when there is some.
		if(mArtistName!=null){
			setArtistName();
		}
	}

	/**
	 * Shows getCastString's text when it is non-null, otherwise the track's artist, and an empty
	 * line when no track is set; the null check covers calls made before refreshView has run.
	 */
	void setArtistName(){
		if(mArtistName==null){
			return;
		}
		if(mMusicItem!=null){
			String castString = getCastString();
			if(castString != null)
				mArtistName.setText(castString);
			else
				mArtistName.setText(mMusicItem.getArtistName());
		} else {
			mArtistName.setText("");
		}
	}

	private void refreshPlayerInfo() {

		// The playlist comes from PlayListQueryManager and the track from AudioPlayListManager; if
		// either is missing the view is cleared. The title is set before the track check, so a
		// playlist with no current item keeps its title but shows no track.
		MusicPlayPlayListItem item = PlayListQueryManager.getCurrentPlayListInfo(mContext);

		if (item == null) {
			clearView();
			return;
		}
		mMessageView.hideView();

		mTitleText.setText(item.getPlaylistName());

		MusicPlayItem musicItem = AudioPlayListManager.getInstance(mContext).getPlayItem();
		if (musicItem == null) {
			clearView();
			return;
		}

		mMusicItem = musicItem;

		mSongName.setText(mMusicItem.getSongName());
		setArtistName();
		mSongName.setSelected(true);

		mSongName.setSelected(true);

		// More and EQ appear only once a track exists; the like text stays hidden here and is
		// shown only by initLike or reuqestLike.
		mMoreButton.setVisibility(View.VISIBLE);
		mEQButton.setVisibility(View.VISIBLE);
		mLikeText.setVisibility(View.GONE);

		setContentTypeView();
	}

	/**
	 * Both badges are reset, then only the first matching branch of stream, DRM or MP3 applies.
	 * For example, a stream item at bitrate 1024 gets the cdq image and no text unless its content
	 * type is 6.
	 */
	private void setContentTypeView() {
		mMusicTypeText.setVisibility(View.GONE);
		mMusicTypeImage.setVisibility(View.GONE);

		if (mMusicItem == null) {
			return;
		}

		// 컨텐츠 타입 정보를 설정합니다.
		if (mMusicItem.isStream()) {
			if (mMusicItem.getContentType() == 6) {
				int remainCount = 0;
				// remainCount stays 0 for a logged-out user, so the string is still formatted with
				// a number.
				if (CNAuthUserUtil.isLogined(mContext)) {
					remainCount = CNUserDataManager.getInstance().getUserData(mContext).getPpsRemainCount();
				}
				mMusicTypeText.setText(getString(R.string.player_content_type_pps, remainCount));
				mMusicTypeText.setVisibility(View.VISIBLE);
			}

			if (mMusicItem.getBitrate() == 320) {
				mMusicTypeImage.setImageResource(R.drawable.player_album_hd);
				mMusicTypeImage.setVisibility(View.VISIBLE);
			} else if (mMusicItem.getBitrate() == 1024) {
				mMusicTypeImage.setImageResource(R.drawable.player_album_cdq);
				mMusicTypeImage.setVisibility(View.VISIBLE);
			}
		} else if (mMusicItem.isDRM()) {
			mMusicTypeText.setText(R.string.player_content_type_drm);
			mMusicTypeText.setVisibility(View.VISIBLE);
		
			if (mMusicItem.getBitrate() == 320) {
				mMusicTypeImage.setImageResource(R.drawable.player_album_hd);
				mMusicTypeImage.setVisibility(View.VISIBLE);
			} 
			
		} else if(mMusicItem.isMP3()){
			mMusicTypeText.setText(R.string.LOCAL_MUSIC);
			mMusicTypeText.setVisibility(View.VISIBLE);
			
			// A local file whose mime type contains "flac" gets the cdq image; a null mime type
			// shows only the local-music text.
			if(mMusicItem.getMimeType(mContext)!=null && mMusicItem.getMimeType(mContext).contains("flac")){
				mMusicTypeImage.setImageResource(R.drawable.player_album_cdq);
				mMusicTypeImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only stream or DRM items fetch counts, so local files never show the like text. The click
	 * handler captures this response's LIKE_CHK, defaulting to 0, and acts only after isLoginCheck
	 * passes.
	 */
	private void initLike() {
		if (mMusicItem == null){
			return;
		}

		else if(mMusicItem.isStream() || mMusicItem.isDRM()){
			final String songid = mMusicItem.getSongId();
			final String url = MnetApiSetEx.getInstance().getSongCntAll(songid);

			MnetSimpleRequestor getCount = new MnetSimpleRequestor(Request.Method.GET, null, url);

			getCount.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

				@Override
				public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
					if (!ResponseDataCheck.checkData(mContext, result, true))
						return;

					JSONObject jsonObject = result.getdataJsonObj();

					if (jsonObject == null)
						return;

					// optString returns an empty string for a missing key, so the length check
					// below leaves the like text hidden when there is no count.
					final String strLike_Cnt = jsonObject.optString("LIKE_CNT");
					final int strLike_Chk = jsonObject.optInt("LIKE_CHK", 0);

					if (strLike_Cnt == null || strLike_Cnt.length() <= 0)
						return;

					mLikeText.setSelected(strLike_Chk == 0 ? false : true);
					mLikeText.setText(strLike_Cnt);
					mLikeText.setVisibility(View.VISIBLE);

					mLikeText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(isLoginCheck()){
								reuqestLike(songid, strLike_Chk);
							}

						}
					});

				}

			});
		}

	}

	/**
	 * The current state picks the URL: 0 sends the add-like request, anything else the delete
	 * request. The like text is disabled during the request and enabled again afterwards, whether
	 * or not it succeeded.
	 */
	private void reuqestLike(final String songId, final int strLike_Chk){
		JSONObject params = new JSONObject();
		try {
			params.put("id", songId);
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}

		String reqUrl = strLike_Chk==0? MnetApiSetEx.getInstance().getSongIsSelLikeUrl():MnetApiSetEx.getInstance().getSongIsDelLikeUrl();

		mLikeText.setEnabled(false);
		new MnetSimpleRequestorJson(1, params, reqUrl).request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet result) {

				// On success the state flips. For example, strLike_Chk 0 shows the on toast,
				// selects the text and installs a listener with like_Chk 1, so the next tap sends
				// the delete request.
				if (ResponseDataCheck.checkData(mContext, result, false)) {
					if(strLike_Chk==0){
						FavoriteToast.showFavoriteOnToast(mContext);
					}
					else FavoriteToast.showFavoriteOffToast(mContext);

					// The new total comes from the info object rather than the data object used by
					// initLike.
					String reuslt = result.infoJsonObj.optString("totalCnt");
					final String strLike_Cnt = reuslt;
					final int like_Chk = strLike_Chk ==0?1:0;

					mLikeText.setSelected(strLike_Chk==0?true:false);
					mLikeText.setText(strLike_Cnt);
					mLikeText.setVisibility(View.VISIBLE);

					mLikeText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(isLoginCheck()){
								reuqestLike(songId, like_Chk);
							}
						}
					});

					// Announces the change with a broadcast of this action that carries no extras.
					Intent intent = new Intent("com.fenretra.app.action.ACTION_LIKE_UPDATE");
					mContext.sendBroadcast(intent);
					intent = null;
				}
				mLikeText.setEnabled(true);

			}
		} , new LoadingDialog(mContext));
	}



	@Override
	public void onClick(View view) {
		// Dispatches by view id; any id without a case, including the root layout's, does nothing.
		switch (view.getId()) {
			case R.id.button_close:
				doClosePlayer();
				break;
			case R.id.button_eq:
				showEqualizer();
				break;
			case R.id.layout_lyrics:
				showFullLyrics();
				break;
			case R.id.button_more:
				showMoreView();
				break;
			case R.id.button_prev:
				doPrevPlay();
				break;
			case R.id.button_play_toggle:
				doTogglePlay();
				break;
			case R.id.button_next:
				doNextPlay();
				break;
			case R.id.button_repeat:
				refreshRepeat(true);
				break;
			case R.id.button_shuffle:
				refreshShuffle(true);
				break;
			case R.id.button_go_playlist:
				NavigationUtils.goto_PlaylistActivity(mContext);
				break;
			default:
				break;
		}
	}

	/**
	 * Online, listener statistics are fetched first and the sheet opens from their callback;
	 * offline, the plain play action sheet opens at once. Both paths require mContext to be a
	 * BasePlayerActivity.
	 */
	private void showMoreView() {
		if(MSNetworkUtil.getNetworkStatus(mContext)){
			loadListenerData();
		}else{
			Common.showActionSheetListDialog((BasePlayerActivity) mContext,ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY,null);
		}
	}

	public void showFullLyrics() {
		// The analytics event is sent even when full-screen lyrics are unavailable and nothing
		// opens.
		if (getActivity() instanceof BasePlayerActivity) {
			((BasePlayerActivity) getActivity()).sendAnalyricsEvent(m_strAnalCategory, getString(R.string.action_click), getString(R.string.label_mytune_lyrics));
		}

		if (!mLyricManager.isFullScreenEnable()) {
			return;
		}

		// The lyrics fragment is kept in a field so that onPlayerMessage can feed it the play time
		// and attach its seek and close listener.
		mLyricsFragment = new LyricsFragment();
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(R.id.layout_popup_info, mLyricsFragment);
		transaction.commitAllowingStateLoss();
		// Sliding comes back on through onCloseLyric, the back key in isKeyEventUse, or a rebuild
		// in refreshView.
		setSlidingEnable(false);
	}

	private void showEqualizer() {
		EqualizerFragment eqFragment = new EqualizerFragment();
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.addToBackStack(null);
		transaction.replace(R.id.layout_popup_full_info, eqFragment);
		transaction.commitAllowingStateLoss();
		// The close listener is what turns sliding back on for the equalizer, alongside the back
		// key and refreshView.
		eqFragment.setOnCloseListener(new EqualizerFragment.OnCloseListener() {

			@Override
			public void onClose() {
				setSlidingEnable(true);
			}
		});
		setSlidingEnable(false);
	}

	@Override
	public void onPlayerMessage(int playStatus, int percent, int cur, int duration) {
		((MusicPlayButton) mTogglePlayButton).setStatus(playStatus);
		// Status values 1 and 6 through 10 show the play image, and 2 through 5 the pause image;
		// other values leave the image unchanged.
		switch (playStatus) {
			case 1:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				mTogglePlayButton.setImageResource(R.drawable.selector_player_play);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				mTogglePlayButton.setImageResource(R.drawable.selector_player_pause);
				break;
			default:
				break;
		}

		// The lyrics, seek bar and artist line are updated only while the sliding panel is
		// expanded.
		boolean available = mSlidingUpPanelLayout.isPanelExpanded();

		if (available) {
			mLyricsLayout.updateTime(cur);
			if (mLyricsFragment != null) {
				mLyricsFragment.updateTime(cur);
				// The listener is set again on every message, so whichever lyrics fragment is
				// current always has one.
				mLyricsFragment.setOnLyricsListener(new LyricsFragment.OnLyricsListener() {
					@Override
					public void onLyricsSeekMoveTo(double time) {
						// Lyric times are in seconds and the seek bar duration in milliseconds;
						// for example, time 12.5 with duration 200000 passes 12.5 <= 200.0 and
						// seeks to 12500.
						if (time <= mDurationSeekBarLayout.getmDuration() / 1000.0f) {
							doSeekTo((int) Math.round(time * 1000));
						}
					}

					@Override
					public void onCloseLyric() {
						setSlidingEnable(true);
					}
				});
			}
			mDurationSeekBarLayout.setDurationProgress(cur, percent, duration);

			setArtistName();
		}
	}

	@Override
	public void onSliderScrollChange(float slideOffset) {
	}

	@Override
	public void onPanelExpanded(boolean isExpanded) {
	}

	@Override
	public void onCastButtonChanged(int visible) {
	}

	@Override
	public void onPlayerAlarm(int code, String msg) {
		try {
			// Any exception from the handling below is logged, so a bad alarm does not reach the
			// caller.
			switch (code) {
				case 103:
				case 2001:
					setContentTypeView();
					break;
				case 510:
					setContentTypeView();
					mMessageView.showMessage(code, msg);
					break;
				// On a track change the lyrics are reset, the info is refreshed and page 1's cover
				// is cleared. The pager then jumps back to page 0 with its listener removed, so
				// the jump does not schedule a doPlay.
				case 2000: {
					if (mLyricsFragment != null)
						mLyricsFragment.init();

					refreshPlayerInfo();
					mAlbumCoverList.get(1).removeAlbumCover();
					mAlbumCoverImageAdapter.setCurrentItemPos();
					mAlbumViewPager.removeOnPageChangeListener(mOnPageChangeListener);
					mAlbumViewPager.setCurrentItem(0, false);
					mAlbumCoverImageAdapter.notifyDataSetChanged();
					mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);
					if (mMoreInfoFragment != null)
						mMoreInfoFragment.setItemChange();
				}
				break;
				case 2002:
					break;
				case 2003:
					// The play image is set only when MediaSessionHelperImpl reports no audio
					// playing.
					if (!MediaSessionHelperImpl.isAudioPlaying())
						mTogglePlayButton.setImageResource(R.drawable.selector_player_play);
					break;
				case 12000:
					showAlertDialog(msg);
					break;
				default: {
					mMessageView.showMessage(code, msg);
				}
				break;
			}

		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}

	}

	/**
	 * A push cycles the loop mode 0, 1, 2, 0, and the value returned by setAudioLoopMode drives
	 * the image; values outside 0 to 2 leave the image unchanged.
	 */
	private void refreshRepeat(boolean isPush) {
		int loopmode = ConfigDataUtils.getAudioLoopMode();
		if (isPush) {
			loopmode++;
			if (loopmode > 2) {
				loopmode = 0;
			}
			loopmode = ConfigDataUtils.setAudioLoopMode(loopmode);
		}

		switch (loopmode) {
			case 0:
				mRepeatButton.setImageResource(R.drawable.player_repeat_nor);
				break;
			case 1:
				mRepeatButton.setImageResource(R.drawable.player_repeat1_sel);
				break;
			case 2:
				mRepeatButton.setImageResource(R.drawable.player_repeat_sel);
				break;
		}
	}

	/**
	 * A push toggles between 0 and 1 and takes the value returned by shuffle. The adapter is
	 * refreshed because the play order has changed.
	 */
	private void refreshShuffle(boolean isPush) {
		int value = ConfigDataUtils.getAudioShuffleMode();
		if (isPush) {
			value = value == 0 ? 1 : 0;
			value = AudioPlayListManager.getInstance(mContext).shuffle(value);
			mAlbumCoverImageAdapter.setCurrentItemPos();
			mAlbumCoverImageAdapter.notifyDataSetChanged();
		}

		mShuffleButton.setImageResource(value == 0 ? R.drawable.player_shuffle_nor : R.drawable.player_shuffle_pre);

	}

	@Override
	public void onDurationChange(int progress) {
		// Seek bar progress is passed to doSeekTo unchanged, in the same units setDurationProgress
		// receives.
		doSeekTo(progress);
	}
	
	@Override
	public boolean isKeyEventUse(int keyCode) {
		// The seek bar gets the key first; the back key then pops one child fragment and turns
		// sliding back on. The method returns true when the key is used.
		if(mDurationSeekBarLayout.isKeyEventUse(mSlidingUpPanelLayout.isPanelExpanded(), keyCode))
			return true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getChildFragmentManager().getBackStackEntryCount() > 0) {
				getChildFragmentManager().popBackStack();
				setSlidingEnable(true);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void stopBooklet() {
		
		try {
			// Works only on page 1; an exception such as a list that has not been built yet is
			// logged at debug level.
			AlbumCoverLayout  mAlbumCoverLayout = mAlbumCoverList.get(1);
			if(mAlbumCoverLayout.isBookletRun()){
				mAlbumCoverLayout.stopBooklet();
			}
		} catch (Exception e) {
			MSMetisLog.d(TAG, "stopBooklet fail ", e);
		}
	}
	
	public void setNetworkOnOffMode() {
		// Offline hides the like text; the new state is passed to the more-info fragment when one
		// exists.
		if(MSNetworkUtil.getNetworkStatus(mContext)){
			if(mMoreInfoFragment!=null)
			mMoreInfoFragment.setNetworkOnOffMode(true);
		}else{
			mLikeText.setVisibility(View.GONE);
			if(mMoreInfoFragment!=null)
			mMoreInfoFragment.setNetworkOnOffMode(false);
		}
	}
	
	private void loadListenerData() {
		// A null or empty song id returns without showing any sheet, and so does a response that
		// fails checkData.
		if (mMusicItem.getSongId() == null || mMusicItem.getSongId().equals("")) {
			return;
		}
		
		String url = MnetApiSetEx.getInstance().getListenerUrl(mMusicItem.getSongId());

		HashMap<String, String> listenerParams = new HashMap<String, String>();
		listenerParams.put("catcode", "LUS");
		listenerParams.put("actcode", "LUS001");
		listenerParams.put("songId", mMusicItem.getSongId());

		MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, listenerParams, url);
		request.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
				if (result != null && ResponseDataCheck.checkData(mContext, result, true)) {
					try {
						JSONObject jsonObj = result.getdataJsonObj();
						if (jsonObj != null && jsonObj.optDouble("totcnt", 0)>0) {
							// The female share is truncated to a whole percent; for example, 37 of
							// 120 gives 30.83, stored as 30. A total of 0 or a missing total opens
							// the plain sheet with zero counts instead.
							int femalecnt = (int)((jsonObj.optDouble("femalecnt", 0)/jsonObj.optDouble("totcnt", 0))*100);
							int totcnt = jsonObj.optInt("totcnt", 0);
							Common.showActionSheetListDialog((BasePlayerActivity) mContext,ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY_LISTENER,null,totcnt,femalecnt,null);
						}else{
							Common.showActionSheetListDialog((BasePlayerActivity) mContext,ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY,null,0,0,null);
						}
					} catch (Exception e) {
						MSMetisLog.e(this.getClass().getName(), e);
						
						// Any parsing failure falls back to the plain play sheet, so the user
						// still gets a menu.
						Common.showActionSheetListDialog((BasePlayerActivity) mContext,ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY,null);
					}
				}
			}
		});
	}
}
