/*
 * Drives the list-style main audio player screen: a three-page album cover pager, a playlist list
 * view, a seek bar, and controls for repeat, shuffle, A-B section repeat, like, download,
 * equalizer and lyrics. refreshView inflates the whole view tree into one FrameLayout when the
 * fragment is created and again on every configuration change, so every view field is rebound each
 * time. Player state arrives from the base class through onPlayerMessage (status and timing) and
 * onPlayerAlarm (events such as a song change). User actions go back out through doPlay,
 * doTogglePlay and doSeekTo. Repeat and shuffle modes live in ConfigDataUtils, section repeat in
 * the SectionRepeatManager singleton and the songs in the AudioPlayListManager singleton, so this
 * fragment mirrors and edits shared state, while the equalizer and lyrics overlays are child
 * fragments on the back stack.
 */
package com.cj.android.mnet.player.audio.fragment;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.widget.MusicPlayButton;
import com.cj.android.mnet.common.widget.PlayerSeekBar;
import com.cj.android.mnet.common.widget.PlayerSeekBar.SeekBarCallback;
import com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.FastScrollListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.download.DownLoadManager;
import com.cj.android.mnet.download.DownLoadManager.DownLoadSelectListener;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.SectionRepeatManager;
import com.cj.android.mnet.player.audio.fragment.EqualizerFragment.OnCloseListener;
import com.cj.android.mnet.player.audio.fragment.adapter.AlbumCoverImageAdapter;
import com.cj.android.mnet.player.audio.fragment.adapter.ListPlayerPlayListAdapter;
import com.cj.android.mnet.player.audio.fragment.layout.AlbumCoverLayout;
import com.cj.android.mnet.player.audio.fragment.layout.AudioPlayerMessageLayout;
import com.cj.android.mnet.player.audio.fragment.layout.SeekBarControlLayout;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.cj.android.mnet.tutorial.TutorialPlayerListTypeDialog;
import com.cj.android.mnet.tutorial.TutorialPreferenceManager;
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
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fragment is its own click listener for every control, its own duration listener for the seek
 * bar layout and its own item click listener for the playlist; onClick dispatches on the view id.
 */
public class MainPlayerTypeListFragment extends AudioPlayerBaseFragment implements OnClickListener, SeekBarControlLayout.DurationChangeListener, OnItemClickListener
{
	public static final String TAG = "MainPlayerTypeListFragment";
	//========================================================================================================================
	// Handler & Common
	//========================================================================================================================
	private Handler mHandler = new Handler();
	/**
	 * Delay in milliseconds between settling on an album cover page and starting its song; a new
	 * page selection within this window cancels the pending start, so a run of fast swipes plays
	 * only the last page.
	 */
	private static final int VIEW_PAGER_PLAY_START_DELAY_TIME = 500;
	//========================================================================================================================
	// Layout
	//========================================================================================================================
	private FrameLayout frameLayout;
	private TextView mTitleText;
	private ImageButton mCloseButton;
	private ImageButton mTogglePlayButton;
	private LinearLayout mEmptyListLayout;
	private ImageView mEmptyImage;
	private Button mEmptyButton;


	private	AlbumCoverImageAdapter mAlbumCoverImageAdapter;
	private 	ViewPager mAlbumViewPager;
	/**
	 * Always holds three pages: index 1 shows the current song and indexes 0 and 2 are the
	 * neighbours a swipe can land on; onPageSelected and the song-change alarm both rely on index
	 * 1 being the current one.
	 */
	private	ArrayList<AlbumCoverLayout> mAlbumCoverList;

	private PlayerSeekBar mDurationSeekBar;
	private TextView mChromeCastMessageText;

	/**
	 * Upper bound of the seek bar's progress scale, read from the bar on each inflation; positions
	 * are converted between milliseconds and this scale.
	 */
	private int mDurationSeekBarMaxValue;
	/**
	 * Last progress the user dragged to, in seek bar units; it is converted to milliseconds only
	 * when the drag ends.
	 */
	private int mDurationSeekProgress = 0;
	/**
	 * True while a finger is on the seek bar, so that incoming playback updates do not move the
	 * thumb away from where the user is dragging it.
	 */
	private boolean mIsDurationSeek = false;

	private ImageButton mReturnButton;
	private ImageButton mGoPlayListButton;
	private ImageButton mEQButton;

	private TextView mLikeText;
	private ImageButton mMoreButton;
	private TextView mMusicTypeText;
	private ImageView mMusicTypeImage;
	private ImageButton mDownLoadButton;

	/** 반복 듣기,임의 재생 레이아웃 */
	private LinearLayout mRepeatButton;
	private LinearLayout mShuffleButton;
	private ImageView mSectionRepeatButton;	

	//========================================================================================================================
	private LayoutInflater mInflater;
	/**
	 * Song currently playing, set by refreshPlayerInfo only when the play list manager returns
	 * one; the like, download, content-type and listener features read it.
	 */
	private MusicPlayItem mMusicItem;
	//========================================================================================================================
	// Component
	//========================================================================================================================

	private FastScrollListView mPlayListView;
	private ListPlayerPlayListAdapter mAudioPlayerPlayListAdapter;

	private AudioPlayerMessageLayout mMessageView;

	private AudioPlayListManager mAudioPlayListManager;
	private EqualizerFragment mEqualizerFragment;

	/**
	 * Sequence of the playlist last shown, copied from the database record in refreshPlayerInfo;
	 * it stays -1 until a playlist is found.
	 */
	private int playlistSeq = - 1;
	/**
	 * Track length in milliseconds from the latest player message, kept as a float so the progress
	 * and lyrics conversions do not truncate early.
	 */
	private float mDuration;


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// A bare container is returned so that refreshView can swap the inflated layout in and out
		// without replacing the fragment's root view.
		frameLayout = new FrameLayout(mContext);

		mInflater = inflater;
		// Created once and attached to each newly inflated list view.
		mAudioPlayerPlayListAdapter  = new ListPlayerPlayListAdapter(mContext);
		refreshView();
		return frameLayout;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The inflater saved in onCreateView is reused; the system service is fetched only if that
		// call never ran.
		if(mInflater == null) mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Re-inflates so that orientation-specific resources and the landscape or portrait cover
		// pages are used; skipped until onCreateView has built the container.
		if (frameLayout != null) {
			refreshView();
		}
		super.onConfigurationChanged(newConfig);
	}

	private void refreshView()
	{
		try
		{
			// Any equalizer or lyrics overlay is popped first, because the layout that hosts it is
			// about to be discarded; sliding is re-enabled to match the closed overlay.
			if(getChildFragmentManager().getBackStackEntryCount() > 0) {
				getChildFragmentManager().popBackStack();
				setSlidingEnable(true);
			}
		} catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}

		// Old views are removed before inflating, so the container only ever holds one copy of the
		// layout.
		frameLayout.removeAllViews();

		final View view = mInflater.inflate(R.layout.audio_player_main_type_list_fragment,null);

		// layout 초기화
		mAudioPlayListManager = AudioPlayListManager.getInstance(mContext);
		mTitleText =  (TextView) view.findViewById(R.id.text_audio_player_title);


		mCloseButton = (ImageButton) view.findViewById(R.id.button_close);
		mGoPlayListButton =(ImageButton) view.findViewById(R.id.button_go_playlist);
		mGoPlayListButton.setOnClickListener(this);
		mCloseButton.setOnClickListener(this);

		mMessageView = (AudioPlayerMessageLayout) view.findViewById(R.id.layout_message);

		mTogglePlayButton = (ImageButton) view.findViewById(R.id.button_play_toggle);
		mTogglePlayButton.setOnClickListener(this);

		/** 임의 재생 , 반복 듣기 레이아웃 선언*/
		mRepeatButton =  (LinearLayout)view.findViewById(R.id.layout_repeat);
		mShuffleButton = (LinearLayout)view.findViewById(R.id.layout_shuffle);
		mRepeatButton.setOnClickListener(this);
		mShuffleButton.setOnClickListener(this);

		/** 구간 반복 */
		mSectionRepeatButton = (ImageView)view.findViewById(R.id.image_section_repeat);
		mSectionRepeatButton.setOnClickListener(this);

		mPlayListView = (FastScrollListView) view.findViewById(R.id.list_view);
		// Any change of scroll state reveals the return button, which jumps the list back to the
		// current song.
		mPlayListView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mReturnButton.setVisibility(View.VISIBLE);
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mPlayListView.setAdapter(mAudioPlayerPlayListAdapter);
		mPlayListView.setOnItemClickListener(this);

		//Empty일때
		mEmptyImage = (ImageView) view.findViewById(R.id.image_empty_song);

		//앨범커버 부분
		mAlbumViewPager = (ViewPager)view.findViewById(R.id.viewpager_album_list);
		mAlbumCoverList = new ArrayList<AlbumCoverLayout>(3);	
		// All three pages are built with the same argument, 4 in landscape and 2 in portrait, and
		// the list is rebuilt with each new layout.
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mAlbumCoverList.add(new AlbumCoverLayout(mContext,4));
			mAlbumCoverList.add(new AlbumCoverLayout(mContext,4));
			mAlbumCoverList.add(new AlbumCoverLayout(mContext,4));
		}
		else
		{
			mAlbumCoverList.add(new AlbumCoverLayout(mContext,2));
			mAlbumCoverList.add(new AlbumCoverLayout(mContext,2));
			mAlbumCoverList.add(new AlbumCoverLayout(mContext,2));
		}

		mAlbumCoverImageAdapter = new AlbumCoverImageAdapter(mContext);
		// Only the middle page, the one shown at rest, gets touch and click handling.
		final AlbumCoverLayout currentAlbumCover = mAlbumCoverList.get(1);
		currentAlbumCover.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Sliding is enabled on finger down and disabled on finger up; returning false
				// leaves the event unconsumed, so the click listener below still fires and opens
				// the lyrics.
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					setSlidingEnable(true);
					break;
				case MotionEvent.ACTION_UP:
					setSlidingEnable(false);
					break;
				}

				return false;
			}
		});
		currentAlbumCover.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showFullLyrics();
			}
		});

		mAlbumCoverImageAdapter.setDataList(mAlbumCoverList);
		mAlbumViewPager.setAdapter(mAlbumCoverImageAdapter);
		// Starts on the middle page without animation, so there is a neighbour on each side to
		// swipe to.
		mAlbumViewPager.setCurrentItem(1,false);
		mAlbumCoverImageAdapter.setCurrentItemPos(true);
		mAlbumCoverImageAdapter.notifyDataSetChanged();
		// The page listener is attached last, so the setCurrentItem call above does not trigger a
		// play.
		mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);

		mEmptyListLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
		mEmptyButton = (Button) view.findViewById(R.id.button_empty);
		mEmptyButton.setOnClickListener(this);

		/** eq버튼 */
		mEQButton = (ImageButton)view.findViewById(R.id.button_eq);
		mEQButton.setOnClickListener(this);

		mLikeText = (TextView) view.findViewById(R.id.text_heart);

		mMoreButton = (ImageButton) view.findViewById(R.id.button_more);
		mMoreButton.setOnClickListener(this);

		mDownLoadButton = (ImageButton) view.findViewById(R.id.button_download);
		mDownLoadButton.setOnClickListener(this);

		mMusicTypeText = (TextView) view.findViewById(R.id.text_music_type);
		mMusicTypeImage = (ImageView) view.findViewById(R.id.image_music_type);

		mReturnButton = (ImageButton) view.findViewById(R.id.img_return);
		mReturnButton.setOnClickListener(this);

		mChromeCastMessageText = (TextView) view.findViewById(R.id.text_chrome_cast_connect_message);
		mChromeCastMessageText.setVisibility(View.GONE);

		mDurationSeekBar = (PlayerSeekBar) view.findViewById(R.id.seek_bar_duration);
		mDurationSeekBarMaxValue = mDurationSeekBar.getMaxProgress();
		mDurationSeekBar.setCallBack(new SeekBarCallback() {

			public void onStopTrackingTouch(PlayerSeekBar seekBar) {
				// Only a drag that began on the bar counts. The stored progress is scaled back to
				// milliseconds: progress 500 on a 1000 scale with a 200000 ms track gives (500 *
				// 200000) / 1000 = 100000 ms.
				if(mIsDurationSeek)
				{
					int progress = (int) (mDurationSeekProgress * mDuration)/ mDurationSeekBarMaxValue;
					// Section repeat is cancelled and its icon redrawn before the seek in two
					// cases: only a start is set (status 1) and the target is at or before it, or
					// both ends are set (status 2) and the target is outside start-to-end.
					if(SectionRepeatManager.getInstance().getCurrentStatus() == 1)
					{
						if(SectionRepeatManager.getInstance().getStartPosition() >= progress)
						{
							SectionRepeatManager.getInstance().setSectionRepeat(0);
							refreshSectionRepeat(false);
						}

					}
					else if(SectionRepeatManager.getInstance().getCurrentStatus() == 2)
					{
						if(SectionRepeatManager.getInstance().getStartPosition() >= progress || SectionRepeatManager.getInstance().getEndPosition() < progress)
						{
							SectionRepeatManager.getInstance().setSectionRepeat(0);
							refreshSectionRepeat(false);
						}
					}

					onDurationChange(progress);
				}
				// Cleared on every release, even when no drag started, so that playback updates
				// move the thumb again.
				mIsDurationSeek = false;
			}

			public void onStartTrackingTouch(PlayerSeekBar seekBar) {
				mIsDurationSeek = true;
			}

			public void onHorizontalProgressChange(PlayerSeekBar seekBar, int progress, boolean fromUser) {
				// Programmatic updates from setDurationProgress are ignored; only user drags are
				// recorded.
				if(fromUser)
				{					
					mDurationSeekProgress = progress;
				}
			}
		});
		// Starts from the empty-state look; refreshPlayerInfo then shows the controls when there
		// is a playlist and a current song.
		clearView();
		refreshPlayerInfo();
		// Giving the root a click listener makes it consume taps on empty space. onClick ignores
		// the root's id through its default case, and the click sound is turned off.
		view.setOnClickListener(this);
		view.setSoundEffectsEnabled(false);
		frameLayout.addView(view);
	}

	/**
	 * Sets the empty-state look: hides the song controls, badges and cast message, and shows the
	 * empty placeholder whose button opens the chart screen.
	 */
	private void clearView()
	{
		mMoreButton.setVisibility(View.GONE);
		mLikeText.setVisibility(View.GONE);
		mEmptyListLayout.setVisibility(View.VISIBLE);
		mEmptyImage.setVisibility(View.VISIBLE);
		mTogglePlayButton.setVisibility(View.GONE);

		mMusicTypeImage.setVisibility(View.GONE);
		mMusicTypeText.setVisibility(View.GONE);
		mDownLoadButton.setVisibility(View.GONE);

		mChromeCastMessageText.setVisibility(View.GONE);
	}

	/**
	 * The flag is ignored; whether the message shows depends only on getCastString returning text.
	 */
	@Override
	public void setCastMessageVisibility(boolean visibility) {
		//문구를 표시할 것인가 표시하지 않을것인가를 결정한다.
		checkChromeCastMessage();
	}

	/**
	 * Shows the cast text when getCastString returns non-null and hides it otherwise; does nothing
	 * before the layout is inflated.
	 */
	void checkChromeCastMessage() {
		//chromecast로 인한 문구 표시시
		if(mChromeCastMessageText == null) return;

		String chromecastMessage = getCastString();
		if(chromecastMessage != null) {
			//표시함
			mChromeCastMessageText.setText(chromecastMessage);
			mChromeCastMessageText.setVisibility(View.VISIBLE);

		} else {
			//안함
			mChromeCastMessageText.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the current playlist record from the database and the current song from the play list
	 * manager, then switches between the empty state and the full player. The mode buttons are
	 * refreshed first so they are correct even in the empty state.
	 */
	private void refreshPlayerInfo()
	{
		//DB플레이리스트 부분
		final MusicPlayPlayListItem playListItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);
		refreshRepeat(false);
		refreshShuffle(false);
		refreshSectionRepeat(false);


		if(playListItem == null)
		{
			clearView();
			return;
		}
		mMessageView.hideView();
		mTitleText.setText(playListItem.getPlaylistName());
		// Title tap routing: playlist id 1 and seq -30 open the current play list screen, type 2
		// opens the detail screen with code "03", seq -10 and -20 open it with "01" when logged in
		// and otherwise open login, and any other seq opens it with "01".
		mTitleText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(playListItem.getPlaylistId() == 1) //현재 재생목록
				{
					NavigationUtils.goto_AudioPlayListActivity(mContext);
				}
				else if(playListItem.getPlaylistId() == 2) // 나의 재생 목록
				{
					int playlistType = playListItem.getPlaylistType();
					if(playlistType == 2) {
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, playListItem.getPlaylistSeq()+"", "03", false,true);
					} else if(playListItem.getPlaylistSeq() == -10
							|| playListItem.getPlaylistSeq() == -20) 
					{
						if(CNAuthUserUtil.isLogined(mContext)){
							NavigationUtils.goto_PlaylistDetailListActivity(mContext, playListItem.getPlaylistSeq()+"", "01", false,true);
						} else {
							NavigationUtils.goto_LoginActivity(mContext);
						}
					} else if(playListItem.getPlaylistSeq() == -30){
						NavigationUtils.goto_AudioPlayListActivity(mContext);
					}else{
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, playListItem.getPlaylistSeq()+"", "01", false,true);
					}

				}
			}
		});

		// The list is refilled before the current song is checked, so a playlist with no current
		// song still shows its entries.
		mAudioPlayerPlayListAdapter.setDataSetList(AudioPlayListManager.getInstance(mContext).getPlayList());
		playlistSeq = playListItem.getPlaylistSeq();
		final MusicPlayItem musicItem = mAudioPlayListManager.getPlayItem();
		// With no current song the empty state is shown, even though the list was just filled.
		if(musicItem == null)
		{
			clearView();
			return;
		}
		mMusicItem = musicItem;
		// 재생목록이 50건 이상일 때만 빠른 스크롤 사용
		if(AudioPlayListManager.getInstance(mContext).getPlayList()!=null && AudioPlayListManager.getInstance(mContext).getPlayList().size() >= 50) 
		{
			mPlayListView.setFastScrollEnabled(true);
		}
		mEmptyListLayout.setVisibility(View.GONE);
		mTogglePlayButton.setVisibility(View.VISIBLE);
		mEmptyImage.setVisibility(View.GONE);
		mMoreButton.setVisibility(View.VISIBLE);
		mLikeText.setVisibility(View.GONE);

		// Download and the like count need the network; when offline the download button is hidden
		// and no like request is sent.
		if(MSNetworkUtil.getNetworkStatus(mContext))
		{
			mDownLoadButton.setVisibility(View.VISIBLE);
			initLike();
		} else {
			mDownLoadButton.setVisibility(View.GONE);
		}
		checkChromeCastMessage();
		setContentTypeView();
	}

	/**
	 * Fetches the like count and whether the user has liked the song, for streamed or DRM songs
	 * only; for local files the like text stays hidden.
	 */
	private void initLike()
	{
		if(mMusicItem.isStream() || mMusicItem.isDRM())
		{

			final String songid = mMusicItem.getSongId();
			String likeUrl = MnetApiSetEx.getInstance().getSongCntAll(songid);
			final MnetSimpleRequestor likeRequest = new MnetSimpleRequestor(Request.Method.GET,null,likeUrl);
			likeRequest.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

				@Override
				public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
					if(ResponseDataCheck.checkData(mContext, dataSet, true))
					{
						JSONObject infoJson = dataSet.getdataJsonObj();
						if(infoJson != null)
						{
							final String strlikecnt = infoJson.optString("LIKE_CNT");
							final int strLike_Chk = infoJson.optInt("LIKE_CHK", 0);

							// The like view is shown only when the response carries a non-empty
							// count. LIKE_CHK 0 means not yet liked and picks the dislike
							// drawable, and the click listener captures the flag for the next
							// toggle.
							if(strlikecnt !=null && strlikecnt.length() >0 )
							{
								mLikeText.setBackgroundResource((strLike_Chk==0)?R.drawable.player_video_dislike:R.drawable.player_video_like);
								mLikeText.setText(strlikecnt);
								mLikeText.setVisibility(View.VISIBLE);
								mLikeText.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										((BasePlayerActivity)mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_like));
										// No request is sent unless isLoginCheck passes.
										if(isLoginCheck())
										{reuqestLike(songid,strLike_Chk);
										}
									}
								});							
							}
						}
					}					
				}
			});
		}
	}

	/**
	 * Sends a like or unlike: flag 0 posts to the select-like URL and any other value to the
	 * delete URL. Method code 1 is POST in Volley's Request.Method, and a loading dialog shows
	 * during the call.
	 */
	private void reuqestLike(final String songId, final int strLike_Chk)
	{
		JSONObject requestParam = new JSONObject();
		try
		{
			requestParam.put("id",songId);
		} 
		catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}

		String url = (strLike_Chk==0 ? MnetApiSetEx.getInstance().getSongIsSelLikeUrl() : MnetApiSetEx.getInstance().getSongIsDelLikeUrl() );	
		final MnetSimpleRequestorJson simpleRequestorJson = new MnetSimpleRequestorJson(1,requestParam,url);
		simpleRequestorJson.request(mContext,new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if(ResponseDataCheck.checkData(mContext, dataSet, false))
				{

					// After success the state has flipped, so flag 0 now draws the like drawable
					// and selected state with the server's totalCnt.
					if(strLike_Chk == 0) FavoriteToast.showFavoriteOnToast(mContext);
					else FavoriteToast.showFavoriteOffToast(mContext);

					String strlikecnt = dataSet.infoJsonObj.optString("totalCnt");

					mLikeText.setSelected(strLike_Chk == 0);
					mLikeText.setBackgroundResource((strLike_Chk==0)?R.drawable.player_video_like:R.drawable.player_video_dislike);
					mLikeText.setText(strlikecnt);
					mLikeText.setVisibility(View.VISIBLE);
					// The listener is rebound with the opposite flag, so a second tap undoes the
					// first: 0 becomes 1 and any non-zero value becomes 0.
					mLikeText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(isLoginCheck())
							{reuqestLike(songId,(strLike_Chk==0 ? 1 : 0) );
							}				
						}
					});


					//좋아요 변경을 브로드캐스트로 알린다.
					Intent sendIntent = new Intent("com.fenretra.app.action.ACTION_LIKE_UPDATE");
					// Notifies receivers registered for this action that a like changed.
					mContext.sendBroadcast(sendIntent);

				}

			}
		}, new LoadingDialog(mContext));

	}

	/**
	 * When online, the menu waits for the listener statistics request; when offline it opens at
	 * once as the plain play action sheet.
	 */
	private void showMoreView()
	{
		if(MSNetworkUtil.getNetworkStatus(mContext)){ //네트워크 연결시
			loadListenerData();
			
		} else {//네트워크 미연결시(off-line)
			Common.showActionSheetListDialog((BasePlayerActivity)mContext, ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY, null);
		}
	}
	/**
	 * Opens the equalizer over the full-info area as a back-stack entry, so the back key or a
	 * later refreshView can pop it. Sliding is disabled while it is open and re-enabled by its
	 * close callback.
	 */
	private void showEqualizer(){
		mEqualizerFragment = new EqualizerFragment();
		android.support.v4.app.FragmentTransaction tr = getChildFragmentManager().beginTransaction();
		tr.addToBackStack(null);
		tr.replace(R.id.layout_popup_full_info, mEqualizerFragment);
		// Commits even after the state is saved, where a plain commit would throw.
		tr.commitAllowingStateLoss();
		mEqualizerFragment.setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {
				setSlidingEnable(true);
			}
		});
		setSlidingEnable(false);
	}

	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.button_play_toggle:
			String player_status = "";
			// The analytics label names the action about to happen, read before the toggle: play
			// when nothing is playing, pause otherwise.
			if(!MediaSessionHelperImpl.isAudioPlaying())
			{
				player_status = getString(R.string.label_player_play);
			} 
			else 
			{
				player_status = getString(R.string.label_player_pause);
			}
			GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
					getString(R.string.category_ma_mainplayer2), getString(R.string.action_ma_miniplayer_control), player_status);
			doTogglePlay();
			break;
		case R.id.layout_repeat:
			refreshRepeat(true);
			break;
		case R.id.layout_shuffle:
			refreshShuffle(true);
			break;
		case R.id.button_close:
			doClosePlayer();
			break;
		case R.id.button_go_playlist:
			NavigationUtils.goto_AudioPlayListActivity(mContext);
			break;
		case R.id.button_empty:
			NavigationUtils.goto_MusicChartActivity(mContext);
			break;
		case R.id.button_download:
			doDownLoad();
			break;
		case R.id.button_more:
			showMoreView();
			break;

		case R.id.button_eq:
			showEqualizer();
			break;


		case R.id.img_return:
			// Jumps the list to the current song's row when the manager finds it (index above -1),
			// then hides the return button until the next scroll.
			int pos = mAudioPlayListManager.findCurrentDBPosition();
			if(mAudioPlayListManager.findCurrentDBPosition() > -1)
			{
				mPlayListView.setSelection(pos);
			}
			mPlayListView.smoothScrollBy(0, 0);
			mReturnButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.image_section_repeat:
			refreshSectionRepeat(true);
			break;
		default : 
			break;
		}
	}


	/**
	 * Maps playback onto the seek bar: position 30000 ms of 120000 ms on a 1000 scale puts the
	 * thumb at 250. A zero position or duration disables the bar and leaves progress at 0. The
	 * time labels always update, but the thumb is left alone during a drag.
	 */
	public void setDurationProgress(int position, int duration, int secondProgress)
	{
		int progress = 0;
		mDuration = duration;
		if(position == 0 || duration == 0)
		{
			mDurationSeekBar.setEnabled(false); // 플레어어 재생전 이거나 재생 중지 일때 비활성화 처리 
		}
		else
		{
			mDurationSeekBar.setEnabled(true);
			progress = (int) (((float)position/(float)duration) * mDurationSeekBarMaxValue);
		}

		if(!mIsDurationSeek)
		{
			mDurationSeekBar.setProgress(progress);
		}
		mDurationSeekBar.setSecondaryProgress(secondProgress);
		mDurationSeekBar.setText(AudioPlayerUtil.getTimeString(position),AudioPlayerUtil.getTimeString((float)duration));
	}

	/**
	 * Resets both badges and then chooses them. Streamed songs show a remaining-count text for
	 * content type 6 (0 when logged out) and the hd, cdq or maq image for bitrate 320, 1024 or
	 * 3072. DRM songs show the DRM text and the hd image at 320. Local files show the local-music
	 * text and the cdq image when their MIME type contains "flac".
	 */
	private void setContentTypeView()
	{
		mMusicTypeText.setVisibility(View.GONE);
		mMusicTypeImage.setVisibility(View.GONE);

		if(mMusicItem !=null)
		{
			if(mMusicItem.isStream()){
				if(mMusicItem.getContentType() == 6) 
				{
					int remainCount = 0;
					if(CNAuthUserUtil.isLogined(mContext))
					{
						remainCount = CNUserDataManager.getInstance().getUserData(mContext).getPpsRemainCount();
					}
					mMusicTypeText.setText(getString(R.string.player_content_type_pps, remainCount));
					mMusicTypeText.setVisibility(View.VISIBLE);
				}
				if(mMusicItem.getBitrate() == 320)
				{
					mMusicTypeImage.setImageResource(R.drawable.player_album_hd);
					mMusicTypeImage.setVisibility(View.VISIBLE);
				} 
				else if(mMusicItem.getBitrate() == 1024){
					mMusicTypeImage.setImageResource(R.drawable.player_album_cdq);
					mMusicTypeImage.setVisibility(View.VISIBLE);
				} else if(mMusicItem.getBitrate() == 3072){
					mMusicTypeImage.setImageResource(R.drawable.player_album_maq);
					mMusicTypeImage.setVisibility(View.VISIBLE);
				}
			} else if(mMusicItem.isDRM())
			{
				mMusicTypeText.setText(R.string.player_content_type_drm);
				mMusicTypeText.setVisibility(View.VISIBLE);
				if(mMusicItem.getBitrate() == 320)
				{
					mMusicTypeImage.setImageResource(R.drawable.player_album_hd);
					mMusicTypeImage.setVisibility(View.VISIBLE);
				}
			} else if(mMusicItem.isMP3())
			{
				mMusicTypeText.setText(R.string.LOCAL_MUSIC);
				mMusicTypeText.setVisibility(View.VISIBLE);
				if(mMusicItem.getMimeType(mContext) != null && mMusicItem.getMimeType(mContext).contains("flac")){
					mMusicTypeImage.setImageResource(R.drawable.player_album_cdq);
					mMusicTypeImage.setVisibility(View.VISIBLE);
				}
			}
			// The adapter row at the current position is replaced with this item so the list
			// matches the refreshed song.
			int pos = mAudioPlayListManager.findCurrentDBPosition();
			mAudioPlayerPlayListAdapter.replaceItem(pos, mMusicItem);
		}

	}


	/**
	 * Runs on each player update. The play button follows the status at all times, while the list
	 * highlight, seek bar, lyrics and cast message update only while the panel is expanded.
	 */
	@Override
	public void onPlayerMessage(int status, int duration, int position, int secondProgress)
	{	
		mDuration = duration;
		((MusicPlayButton)mTogglePlayButton).setStatus(status);
		// Statuses 2 to 5 show the pause icon and 0, 1 and 6 to 10 the play icon; any other value
		// keeps the current icon.
		switch(status){


		case 0:
		case 1:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			mTogglePlayButton.setImageResource(R.drawable.selector_player_option_play);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			mTogglePlayButton.setImageResource(R.drawable.selector_player_option_pause);
			break;
		}

		if(mSlidingUpPanelLayout.isPanelExpanded()) 
		{
			mAudioPlayerPlayListAdapter.setPlayerStatus(status, mAudioPlayListManager.getCurrentId()); //현재 재생 정보 리스트 갱신
			setDurationProgress(position, duration, secondProgress);

			if(mLyricsFragment !=null) 
			{
				mLyricsFragment.updateTime(position); 
				// The listener is set again on every message, so it always acts on whichever
				// lyrics fragment is current.
				mLyricsFragment.setOnLyricsListener(new LyricsFragment.OnLyricsListener() {

					@Override
					public void onLyricsSeekMoveTo(double seconds) {
						// Lyrics seeks arrive in seconds while section positions are in
						// milliseconds, hence the factor 1000; the cancel rules are the same as on
						// seek bar release.
						if(SectionRepeatManager.getInstance().getCurrentStatus() == 1)
						{
							if(SectionRepeatManager.getInstance().getStartPosition() >= (seconds * 1000))
							{
								SectionRepeatManager.getInstance().setSectionRepeat(0);
								refreshSectionRepeat(false);
							}

						}
						else if(SectionRepeatManager.getInstance().getCurrentStatus() == 2)
						{
							if(SectionRepeatManager.getInstance().getStartPosition() >= (seconds * 1000) || SectionRepeatManager.getInstance().getEndPosition() < (seconds * 1000))
							{
								SectionRepeatManager.getInstance().setSectionRepeat(0);
								refreshSectionRepeat(false);
							}
						}
						// Seeks past the known length are dropped: 95.4 s in a 95000 ms track
						// fails because 95.4 > 95.0, while 94.6 s seeks to 94600 ms.
						if(seconds <= mDuration/1000){
							doSeekTo((int)Math.round(seconds*1000));
						}						
					}
					public void onCloseLyric() {
						setSlidingEnable(true);
					}
				});
			}
			checkChromeCastMessage();
		}
	}

	/**
	 * Dispatches player events by flag; an exception while updating views is logged and not
	 * rethrown.
	 */
	@Override
	public void onPlayerAlarm(int alarmFlag, String message) {

		try
		{
			switch (alarmFlag)
			{
			case 103:
			case 2001:
				refreshSectionRepeat(false);
				setContentTypeView();
				break;
			case 2003:
				if (!MediaSessionHelperImpl.isAudioPlaying())
					mTogglePlayButton.setImageResource(R.drawable.selector_player_option_play);
				break;
			case 2000:
			// On these two flags the song has changed: the lyrics reset, player info reloads, the
			// side pages are cleared and the pager returns to the middle page.
			case 2004:
			{
				if(mLyricsFragment != null) mLyricsFragment.init();
				refreshPlayerInfo();
				//앨범커버 변화
				mAlbumCoverList.get(0).removeAlbumCover();
				mAlbumCoverList.get(2).removeAlbumCover();
				mAlbumCoverImageAdapter.setCurrentItemPos(true);
				// The listener is detached around setCurrentItem, so the return to the middle page
				// does not count as a swipe and start another song.
				mAlbumViewPager.removeOnPageChangeListener(mOnPageChangeListener);
				mAlbumViewPager.setCurrentItem(1,false);
				mAlbumCoverImageAdapter.notifyDataSetChanged();
				mAlbumViewPager.addOnPageChangeListener(mOnPageChangeListener);


				int pos = mAudioPlayListManager.findCurrentDBPosition();
				// The list is scrolled to the new song when it is found.
				if(pos > -1) mPlayListView.setSelection(pos);

				if(mMoreInfoFragment !=null) mMoreInfoFragment.setItemChange();	

			}
			break;

			// This flag hands the message to showAlertDialog instead of the inline message view.
			case 12000:
				showAlertDialog(message);
				break;
			case 510:
				setContentTypeView();
				mMessageView.showMessage(alarmFlag, message);
				break;
			case 2002:
				refreshRepeat(false);
				refreshShuffle(false);
				refreshSectionRepeat(false);
				break;

			// Any other flag refreshes the section repeat icon and shows the message inline.
			default:
				refreshSectionRepeat(false);
				mMessageView.showMessage(alarmFlag, message);
			}
		} catch (Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}
	}	

	/**
	 * Each tap cycles the repeat mode 0, 1, 2 and back to 0: 2 becomes 3, which is above 2, so it
	 * wraps to 0. The value returned by setAudioLoopMode is drawn, and app widgets are asked to
	 * update.
	 */
	private void refreshRepeat(boolean changed)
	{
		int repeatMode = ConfigDataUtils.getAudioLoopMode();
		// true인 경우는 리스너의 버튼을 클릭한 경우
		if(changed) {
			repeatMode = ConfigDataUtils.setAudioLoopMode(++repeatMode > 2 ? 0 : repeatMode);
			Intent sendIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			mContext.sendBroadcast(sendIntent);
		}

		ImageView repeatImage = (ImageView)mRepeatButton.findViewById(R.id.image_repeat);
		TextView repeatText = (TextView)mRepeatButton.findViewById(R.id.text_repeat);

		// Mode 0 draws the normal icon in color2, 1 the single-repeat icon and 2 the repeat icon,
		// both in color10; other values change nothing.
		switch(repeatMode)
		{
		case 0:
			repeatImage.setImageResource(R.drawable.player_option_repeat_nor);
			repeatText.setTextColor(mContext.getResources().getColor(R.color.color2));
			break;
		case 1:
			repeatImage.setImageResource(R.drawable.player_option_repeat1_pre);
			repeatText.setTextColor(mContext.getResources().getColor(R.color.color10));
			break;
		case 2:
			repeatImage.setImageResource(R.drawable.player_option_repeat_pre);
			repeatText.setTextColor(mContext.getResources().getColor(R.color.color10));
			break;
		}
	}

	/**
	 * Hidden when section repeat is disabled. A tap advances the state using the thumb position in
	 * ms: 0 stores it as the start (status 1); 1 stores it as the end (status 2) unless it lies
	 * more than SECTION_REPEATE_LIMIT after the start; 2 resets to 0. Without a tap only the icon
	 * is redrawn.
	 */
	private void refreshSectionRepeat(boolean changed)
	{
		if(!SectionRepeatManager.getInstance().getIsEnabled())
		{
			mSectionRepeatButton.setVisibility(View.GONE);
		}
		else
		{
			mSectionRepeatButton.setVisibility(View.VISIBLE);
			int status =  SectionRepeatManager.getInstance().getCurrentStatus();
			if(changed)
			{
				// The position comes from the thumb, not the player: thumb 750 of 1000 on a 200000
				// ms track gives 150000 ms.
				int progress = (int) (mDurationSeekBar.getProgress() * mDuration)/ mDurationSeekBarMaxValue;
				switch(status)
				{

				case 0:
					SectionRepeatManager.getInstance().setSectionRepeat(1, progress);
					mSectionRepeatButton.setImageResource(R.drawable.abrepeat_a_ic);
					CommonToast.showToastMessage(mContext, mContext.getString(R.string.player_section_repeate_on));
					break;
				case 1:
					// A section that is too long leaves status 1 and the start unchanged and only
					// shows a toast.
					if(progress - SectionRepeatManager.getInstance().getStartPosition() > SectionRepeatManager.SECTION_REPEATE_LIMIT)
					{
						CommonToast.showToastMessage(mContext, mContext.getString(R.string.player_section_repeate_over_60));
						return;
					}						
					SectionRepeatManager.getInstance().setSectionRepeat(2, progress);					
					mSectionRepeatButton.setImageResource(R.drawable.abrepeat_ab_ic);
					break;
				case 2:
					SectionRepeatManager.getInstance().setSectionRepeat(0, progress);
					mSectionRepeatButton.setImageResource(R.drawable.abrepeat_inactive_ic);
					break;
				}
			}
			else
			{
				switch(status)
				{

				case 0:
					mSectionRepeatButton.setImageResource(R.drawable.abrepeat_inactive_ic);
					break;
				case 1:
					mSectionRepeatButton.setImageResource(R.drawable.abrepeat_a_ic);					
					break;
				case 2:
					mSectionRepeatButton.setImageResource(R.drawable.abrepeat_ab_ic);
					break;
				}
			}

		}
	}

	/**
	 * A tap flips shuffle between 0 and 1, asks the play list manager to apply it and draws the
	 * value it returns. The cover adapter is told the data changed, and app widgets are asked to
	 * update.
	 */
	private void refreshShuffle(boolean changed)
	{
		int shuffle = ConfigDataUtils.getAudioShuffleMode();
		if(changed)
		{
			shuffle = shuffle == 0 ? 1 : 0;
			shuffle = AudioPlayListManager.getInstance(mContext).shuffle(shuffle );

			mAlbumCoverImageAdapter.setCurrentItemPos(false);
			mAlbumCoverImageAdapter.notifyDataSetChanged();

			Intent sendIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			mContext.sendBroadcast(sendIntent);
		}

		ImageView shuffleImage = (ImageView)mShuffleButton.findViewById(R.id.image_shuffle);
		TextView shuffleText = (TextView)mShuffleButton.findViewById(R.id.text_shuffle);
		if(shuffle == 0) 
		{
			shuffleImage.setImageResource(R.drawable.player_option_shuffle_nor);
			shuffleText.setTextColor(mContext.getResources().getColor(R.color.color2));
		}
		else
		{
			shuffleImage.setImageResource(R.drawable.player_option_shuffle_pre);
			shuffleText.setTextColor(mContext.getResources().getColor(R.color.color10));
		}
	}

	/**
	 * Receives a target in milliseconds, from the seek bar layout or from the release handler
	 * above.
	 */
	@Override
	public void onDurationChange(int position) {
		doSeekTo(position);
	}

	/**
	 * Only the back key is handled: it closes the top child overlay and reports the key as used.
	 * With no overlay, or for any other key, it returns false.
	 */
	@Override
	public boolean isKeyEventUse(int keyCode) 
	{

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(getChildFragmentManager().getBackStackEntryCount() > 0)
			{
				getChildFragmentManager().popBackStack();
				setSlidingEnable(true);
				return true;
			}else
			{
				return false;
			}
		}


		return false;
	}

	/**
	 * The row id is compared with the current play id: the same song toggles play and pause, and
	 * any other id starts that song.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		if(mAudioPlayListManager.getCurrentId() == id)
		{
			doTogglePlay();
		} else {	
			doPlay((int) id);
		}
	}

	private void onCoverClicked(View view)
	{
		view.playSoundEffect(SoundEffectConstants.CLICK);
		showFullLyrics();
	}

	/**
	 * Opens lyrics over the popup area as a back-stack entry only when the lyric manager allows
	 * full screen; the analytics event is sent in either case.
	 */
	public void showFullLyrics()
	{
		((BasePlayerActivity)mContext).sendAnalyricsEvent(getString(R.string.category_audio_player), getString(R.string.action_click), getString(R.string.label_audio_player_lyrics));
		if(mLyricManager.isFullScreenEnable()){
			mLyricsFragment = new LyricsFragment();
			android.support.v4.app.FragmentTransaction tr = getChildFragmentManager().beginTransaction();
			tr.addToBackStack(null);
			tr.replace(R.id.layout_popup_info, mLyricsFragment);
			tr.commitAllowingStateLoss();

			setSlidingEnable(false);
		}
	}

	/**
	 * No song or a local MP3 gets an alert, and a logged-out user gets a login prompt. Songs
	 * flagged adult need adult verification: adults are sent to their info screen and others are
	 * told why. Otherwise the single song goes to the download manager and an analytics event
	 * records its song id.
	 */
	private void doDownLoad()
	{
		if(mMusicItem == null || mMusicItem.isMP3())
		{
			showAlertDialog(R.string.download_message_only_local);
		}
		else
		{
			if(CNAuthUserUtil.isLogined(mContext)){
				// 성인 곡은 성인 인증이 되어야만 다운로드 가능
				if("Y".equals(mMusicItem.getFlagAdult())&& !CNAuthUserUtil.isAdultAuth(mContext))
				{
					if(CNAuthUserUtil.isAdult(mContext))
					{
						CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), 
								mContext.getString(R.string.adult_confirm_over_age), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
								new OnCommonMessageDialogPositiveListener() {
							@Override
							public void onPopupOK() {
								NavigationUtils.goto_MyInfoActivity(mContext);
							}
						}, new OnCommonMessageDialogNegativeListener() {
							@Override
							public void onPopupCancel() {
							}
						});
					}
					else
					{
						if(CNAuthUserUtil.isSNSMember(mContext)) showAlertDialog(R.string.adult_alert_sns);
						else showAlertDialog(R.string.adult_alert_under_age);

					}
					return;
				}
				ArrayList<MusicPlayItem> playItemList = new ArrayList<MusicPlayItem>();
				playItemList.add(mMusicItem);
				DownLoadManager.getInstance().doDown(mContext, playItemList, new DownLoadSelectListener() {
					@Override
					public void onDownLoadResult(boolean success) {}
				});
				GoogleAnalyticsTracker.getInstance().sendEvent(mContext,  getString(R.string.label_audio_player)+"/"+mMusicItem.getSongId(), getString(R.string.action_click), getString(R.string.label_download));
			}
			else
			{
				CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), 
						mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						NavigationUtils.goto_LoginActivity(mContext);
					}
				}, new OnCommonMessageDialogNegativeListener() {
					@Override
					public void onPopupCancel() {
					}
				});
			}

		}
	}

	/**
	 * Shows a one-button alert whose message is a string resource.
	 */
	private void showAlertDialog(final int message)
	{
		CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), 
				mContext.getString(message), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
	}

	/**
	 * Non-null only from showTutorial until the dialog is dismissed; the layout listeners check it
	 * before use.
	 */
	private TutorialPlayerListTypeDialog mTutorialPlayerDialog;

	/**
	 * Places tutorial highlights over the playlist button, album pager and EQ button. The three
	 * layout listeners keep those positions current as layout settles, and the EQ listener shows
	 * the dialog. Dismissal removes the listeners with the method the running API level provides.
	 */
	public void showTutorial()
	{
		mGoPlayListButton.getViewTreeObserver().addOnGlobalLayoutListener(mPlaylistBtnGlobalLayoutListener);
		mAlbumViewPager.getViewTreeObserver().addOnGlobalLayoutListener(mAlbumArtGlobalLayoutListener);	
		mEQButton.getViewTreeObserver().addOnGlobalLayoutListener(mEqBtnGlobalLayoutListener);
		mTutorialPlayerDialog = new TutorialPlayerListTypeDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mTutorialPlayerDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// removeOnGlobalLayoutListener exists only from Jelly Bean on; older releases use
				// the deprecated name.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					mGoPlayListButton.getViewTreeObserver().removeGlobalOnLayoutListener(mPlaylistBtnGlobalLayoutListener); 
					mAlbumViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(mAlbumArtGlobalLayoutListener);
					mEQButton.getViewTreeObserver().removeGlobalOnLayoutListener(mEqBtnGlobalLayoutListener);
				} else {
					mGoPlayListButton.getViewTreeObserver().removeOnGlobalLayoutListener(mPlaylistBtnGlobalLayoutListener); 
					mAlbumViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(mAlbumArtGlobalLayoutListener);
					mEQButton.getViewTreeObserver().removeOnGlobalLayoutListener(mEqBtnGlobalLayoutListener);
				}
				mTutorialPlayerDialog = null;
			}
		});
		int width = MSDensityScaleUtil.getScreenWidth(mContext);
		int statusbarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);

		int playListBtnwidth = mGoPlayListButton.getWidth();
		int common_padding = getResources().getDimensionPixelSize(R.dimen.tutorial_common_padding);
		int[] location = new int[2];
		mGoPlayListButton.getLocationInWindow(location);

		int playListTopPadding = getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_top_padding);
		int playListRightPadding = getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_right_padding);

		if(mTutorialPlayerDialog != null)
		{
			// Margins are measured from the window's right and top edges, less the status bar and
			// padding: screen width 1080, button at x 960 with width 100 and right padding 20
			// gives 1080 - 1060 - 20 = 0.
			mTutorialPlayerDialog.setListImageMargin(width-(location[0]+playListBtnwidth)-playListRightPadding, location[1]-statusbarHeight-playListTopPadding);			

			// The same array is reused; each getLocationInWindow call overwrites it.
			mAlbumViewPager.getLocationInWindow(location);
			mTutorialPlayerDialog.setLyricsLayoutParams(location[0], location[1] - statusbarHeight, mAlbumViewPager.getWidth(), mAlbumViewPager.getHeight());

			mEQButton.getLocationInWindow(location);
			mTutorialPlayerDialog.setSdpImageMargin(location[0] - common_padding, location[1] -statusbarHeight - common_padding);
		}


	}

	/**
	 * Only the middle cover is checked and stopped; a failure is logged at debug level.
	 */
	@Override
	protected void stopBooklet() {

		try {
			final AlbumCoverLayout currentAlbumCover = mAlbumCoverList.get(1);
			if (currentAlbumCover.isBookletRun())
				currentAlbumCover.stopBooklet();

		} catch (Exception e) {
			MSMetisLog.d(TAG, "stopBooklet fail ", e);
		}

	}

	/**
	 * Runs when connectivity changes. Online, a non-MP3 song gets its like count fetched again and
	 * its download button shown; offline, both are hidden. The more-info overlay is told in either
	 * case.
	 */
	public void setNetworkOnOffMode() {
		if(MSNetworkUtil.getNetworkStatus(mContext))
		{
			if(mMusicItem!=null && !mMusicItem.isMP3())
			{
				initLike();
				mDownLoadButton.setVisibility(View.VISIBLE);				
			}

			if(mMoreInfoFragment !=null) mMoreInfoFragment.setNetworkOnOffMode(true);

		} else { 
			mLikeText.setVisibility(View.GONE);
			mDownLoadButton.setVisibility(View.GONE);

			if(mMoreInfoFragment !=null) mMoreInfoFragment.setNetworkOnOffMode(false);

		}
	}

	//========================================================================================================================
	// AlbumCoverImageAdapter OnPageChangeListener
	//========================================================================================================================

	private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
		// Song id of the last selected page, consumed by the delayed runnable; -1 means nothing is
		// pending.
		int mId = -1;

		// Selecting a side page copies its song id and cover into the middle page, then
		// reschedules the delayed play, so only the last of several fast swipes starts a song.
		public void onPageSelected(int pos) {			
			final AlbumCoverLayout layout = mAlbumCoverList.get(pos);
			mId = layout.getItemId();

			switch (pos) {

			case 0:
				mAlbumCoverList.get(1).setMusicItemId(layout.getItemId(), layout.getCurrentDrawable()); 
				break;
			case 2:
				mAlbumCoverList.get(1).setMusicItemId(layout.getItemId(), layout.getCurrentDrawable());
				break;
			}


			mHandler.removeCallbacks(mPlageSelectedPlayRunnable);
			mHandler.postDelayed(mPlageSelectedPlayRunnable, VIEW_PAGER_PLAY_START_DELAY_TIME);
		}

		private Runnable mPlageSelectedPlayRunnable = new Runnable() {
			public void run() {
				// Plays only when an id is pending and clears it afterwards, so one selection
				// starts at most one play.
				if(mId > -1) doPlay(mId);
				mId = -1;
			}
		}; 
		public void onPageScrolled(int pos, float positionOffset, int positionOffsetPickels) {
		}
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	//========================================================================================================================
	// PanelEventListener
	//========================================================================================================================

	@Override
	public void onPanelExpanded(boolean isExpansion) {

		// Sliding is disabled while the panel is expanded and enabled when it collapses.
		if(isExpansion){
			setSlidingEnable(false);
		}else{
			setSlidingEnable(true);
		}
	}



	/**
	 * Loads listener totals for the current song before opening the action sheet; a song without
	 * an id opens nothing.
	 */
	private void loadListenerData()
	{

		if(mMusicItem.getSongId() == null || mMusicItem.getSongId().equals("")) return;

		String listenerCntUrl = MnetApiSetEx.getInstance().getListenerUrl(mMusicItem.getSongId());  
		HashMap<String, String> reqParam = new HashMap<String, String>(); 
		reqParam.put("catcode", "LUS");
		reqParam.put("actcode","LUS001");
		reqParam.put("songId",mMusicItem.getSongId());

		MnetSimpleRequestor currentRelateSongRequest = new MnetSimpleRequestor(Request.Method.GET, reqParam, listenerCntUrl);
		currentRelateSongRequest.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if(dataSet == null) return;
				if(ResponseDataCheck.checkData(mContext, dataSet, true))
				{
					try
					{
						JSONObject data = dataSet.getdataJsonObj();

						int femalepercent = 0;


						// With a positive total the sheet shows the count and the female share:
						// femalecnt 30 of totcnt 120 gives (30 / 120) * 100 = 25. Otherwise it
						// opens as the plain sheet with zeros.
						if(data != null && data.optDouble("totcnt",0) > 0 ){
							femalepercent = (int)((data.optDouble("femalecnt",0) / data.optDouble("totcnt",0)) * 100);

							int listenerCnt = data.optInt("totcnt", 0);
							Common.showActionSheetListDialog((BasePlayerActivity)mContext, ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY_LISTENER, null, listenerCnt, femalepercent, null);	
						}else{
							Common.showActionSheetListDialog((BasePlayerActivity)mContext, ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY, null, 0,0,null);	
						}

					}catch (Exception e) {
						// If parsing fails, the plain play sheet still opens.
						MSMetisLog.e(getClass().getName(), e);
						Common.showActionSheetListDialog((BasePlayerActivity)mContext, ActionSheetListDialog.ACTION_SHEET_TYPE_PLAY, null);

					}				


				}
			}
		});

	}

	/**
	 * 플레이어 메인타입 리스트용 1페이지 튜토리얼 플레이리스트 버튼에 관한 Listener
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mPlaylistBtnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Recomputes the playlist button highlight on each layout pass, with the same formula
			// as showTutorial.
			int[] location = new int[2];
			mGoPlayListButton.getLocationInWindow(location);

			int screenWidth = MSDensityScaleUtil.getScreenWidth(mContext);
			int statusBarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);
			int btnWidth = mGoPlayListButton.getWidth();

			int playListTopPadding = getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_top_padding);
			int playListRightPadding = getResources().getDimensionPixelSize(R.dimen.tutorial_player_playlist_right_padding);
			if(mTutorialPlayerDialog != null) mTutorialPlayerDialog.setListImageMargin(screenWidth -(location[0] + btnWidth)-playListRightPadding, location[1] - statusBarHeight-playListTopPadding);
		}
	};
	/**
	 * 플레이어 메인타입 리스트용 1페이지 튜토리얼 Lyrics 영역에 관한 Listener
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mAlbumArtGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Matches the lyrics highlight to the pager's current window position and size, less
			// the status bar.
			int[] location = new int[2];
			mAlbumViewPager.getLocationInWindow(location);
			int statusBarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);
			if(mTutorialPlayerDialog != null) mTutorialPlayerDialog.setLyricsLayoutParams(location[0], location[1] - statusBarHeight, mAlbumViewPager.getWidth(), mAlbumViewPager.getHeight());
		}
	};
	/**
	 * 플레이어 메인타입 리스트용 1페이지 튜토리얼 EQ 영역에 관한 Listener
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mEqBtnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Recomputes the EQ highlight, offset up and left by the common padding.
			int[] location = new int[2];
			mEQButton.getLocationInWindow(location);

			int statusBarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);
			int common_padding = getResources().getDimensionPixelSize(R.dimen.tutorial_common_padding);

			if(mTutorialPlayerDialog != null) 	{
				mTutorialPlayerDialog.setSdpImageMargin(location[0] - common_padding, location[1] -statusBarHeight - common_padding);

				// EQ 버튼이 보이고 화면이 표시 중일 때 튜토리얼을 띄운다
				if(mEQButton.getVisibility() == View.VISIBLE && !mTutorialPlayerDialog.isShowing() && mVisiblility == View.VISIBLE)
				{
					// Because isShowing is checked, repeated layout passes cannot show the dialog
					// twice, and the list-type tutorial preference is set to false when it shows.
					mTutorialPlayerDialog.show(); 
					TutorialPreferenceManager.setTutorialListTypePlayerPrefs(mContext, false);			
				}
			}
		}
	};

	@Override
	public void onCastButtonChanged(int state) {
	}

	@Override
	public void onSliderScrollChange(float slideOffset) {
	}

}
