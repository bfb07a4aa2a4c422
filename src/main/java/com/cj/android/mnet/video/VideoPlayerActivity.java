/*
 * Plays the current entry of a shared video playlist, switching between a boxed portrait view with
 * the playlist below it and full-screen landscape or vertical layouts. initView wires the views
 * and calls prepare, which takes the current item from VideoPlayerList, installs a VideoPlayer
 * (wrapped by the VR engine for VR items) through switchToPlayer, and asks VideoPlayerManager for
 * a stream URL. The manager answers in onStreamTokenUrl, which starts playback. Player states then
 * come back through onPlayerStateChanged, which updates the list, refits the surface and moves on
 * when a video ends. mPlayerControl, mCurrentVideoItem, mMediaID and mCurrentVideMode are shared
 * by all of these paths.
 */
package com.cj.android.mnet.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Parcel;
import android.support.v7.app.MediaRouteButton;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.PlayerControl;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.ListViewFooterSmall;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.FastScrollListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.common.widget.toast.FavoriteToast;
import com.cj.android.mnet.player.audio.fragment.layout.AudioPlayerMessageLayout;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.video.adapter.VideoPlayerPlayListAdapter;
import com.cj.android.mnet.video.manager.VideoPlayerManager;
import com.cj.android.mnet.video.vr.VRCardboardView;
import com.cj.android.mnet.video.vr.VRVideoPlayerEngine;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own gestures and clicks, for the on-screen controller's buttons and
 * for the video manager's stream and error callbacks, so most playback control comes back into
 * this class as callbacks.
 */
public class VideoPlayerActivity extends BaseActivity implements
		OnSeekBarChangeListener, OnClickListener, OnGestureListener,
		VideoPlayerController.OnVideoPlayerControllerListener, VideoPlayerManager.OnVideoPlayerManagerListener {

	public final static String TAG = "VideoPlayerActivity";

	public final static String MNET_PLAYER_ACTION_TIMEOUT = "com.cj.android.mnet.player.video.action_timeout";

	private FrameLayout mSurfaceBackView;
	private FrameLayout mPortListLayout;
	private VideoPlayerController mVideoPlayerController;
	private VideoPlayerPlayListAdapter mAdapter;
	private VideoPlayerList mVideoPlayList;

	private ImageView mCloseBtn;
	private ImageView mPlaylistBtn;
	private TextView mTitleText;
	private TextView mChromeText;
	private RelativeLayout mTitleLayout;

	private FastScrollListView mPortListView;
	private LinearLayout mPortNoItemLayout;
	private LinearLayout mPortNoItemBtn;

	// Video
	private SurfaceView mSurfaceView;
	private VRCardboardView mVrSurfaceView;
	private VideoPlayerManager mVideoPlayerManager;
	private VRVideoPlayerEngine mVRVideoPlayerEngine;
	
	private AudioManager mAudioManager;

	private Context mContext;

	// gesture
	private GestureDetector mGestureDetector;

	/**
	 * Error kinds read by showErrorDialog: ADULT, DUPLICATE and FOREIGN each get their own OK
	 * handling, while DEFAULT and SESSION_EXPIRE fall through to the branch that skips to the next
	 * video.
	 */
	private final int VIDEO_STREAMING_ERROR_TYPE_DEFAULT = 0;
	private final int VIDEO_STREAMING_ERROR_TYPE_ADULT = 1;
	private final int VIDEO_STREAMING_ERROR_TYPE_DUPLICATE = 2;
	private final int VIDEO_STREAMING_ERROR_TYPE_FOREIGN = 3;
	private final int VIDEO_STREAMING_ERROR_TYPE_SESSION_EXPIRE = 4;

	// 좋아요 액션
	private final int VIDEO_ITEM_LIKE_SELECT = 1;
	/**
	 * Passed to requestIsLike, where 1 selects the select-like URL and 0 the delete-like URL; any
	 * other value leaves the URL null.
	 */
	private final int VIDEO_ITEM_LIKE_UNSELECT = 0;

	// swipe handling property
	private final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * Fling thresholds used by onFling, in touch pixels and pixels per second: a horizontal move
	 * over 120 with a horizontal speed over 200 counts as a swipe, unless the vertical drift
	 * exceeds 250.
	 */
	private final int SWIPE_MAX_OFF_PATH = 250;
	private final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Built as video ID, underscore, video GB (for example "1234_MV"); onActivityResult compares
	 * it with the newly chosen item to decide whether playback must stop, and the like requests
	 * prefix it before sending.
	 */
	private String mMediaID = null;
	private VideoDataSet mCurrentVideoItem = null;
	
	/**
	 * PORTRAIT shows the boxed video with the list, LANDSCAPE is full screen on a rotated device,
	 * and VERTICAL is full screen while the device stays portrait, used for videos taller than
	 * wide.
	 */
	private enum VIDEO_MODE {PORTRAIT, LANDSCAPE, VERTICAL}
	private VIDEO_MODE mCurrentVideMode = VIDEO_MODE.PORTRAIT;

	private MediaRouteButton mMediaRouteButton;

	private LoadingDialog mLoadingDialog = null;
	/**
	 * Set by onPause only when a running player was interrupted; onResume reads it to re-prepare
	 * and then clears it.
	 */
	private boolean mIsSystemPause = false;

	private AudioPlayerMessageLayout mMessageView;

	private WindowManager windowManager;
	private OrientationEventListener orientationEventListener;
	/**
	 * Last display rotation sent to the VR engine; the orientation listener forwards only changes,
	 * not every sensor callback.
	 */
	private int lastRotation;
	/**
	 * Accelerometer listener registered in getScreenOrientation from onResume and dropped in
	 * onPause, so at most one is registered at a time.
	 */
	private SensorEventListener mSensorEventListener;
	
	private boolean mIsTablet = false;
	/**
	 * Chooses which surface is visible in switchToPlayer, whether the stream is routed to the VR
	 * surface texture, and whether orientation changes are passed to the VR engine.
	 */
	private boolean mIsVRContent = false;
	/**
	 * The single active player; switchToPlayer releases the previous one before replacing it, so
	 * all controls act on whatever this field holds at the time.
	 */
	private PlayerControl mPlayerControl;

	/**
	 * Created only when the playlist has items, so it stays null for an empty list; the banner
	 * code checks it before toggling the footer's banner spacer.
	 */
	private ListViewFooterSmall mFooterSmall;

	private FrameLayout mLayoutVideoPlayerBanner;
	private DownloadImageView mImageViewVideoPlayerBannerImage;
	private DownloadImageView mImageViewVideoPlayerBannerBackground;
	private ImageView mImageViewVideoPlayerBannerClose;

	/**
	 * Setup order matters: the VR engine is built before prepare runs, because a VR item makes
	 * prepare hand a player to that engine, and the list is bound before playback so state
	 * callbacks find an adapter.
	 */
	@Override
	protected void initView() {

		mContext = this;
		mIsTablet = Utils.isTabletLarge(this);
		mVideoPlayerManager = VideoPlayerManager.getInstance(this);
		mVideoPlayerManager.setOnVideoPlayerManagerListener(this);

		// keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mTitleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		mTitleText = (TextView) findViewById(R.id.text_common_title);
		
		mCloseBtn = (ImageView) findViewById(R.id.button_player_close);
		mCloseBtn.setOnClickListener(this);

		mPlaylistBtn = (ImageView) findViewById(R.id.button_video_playlist);
		mPlaylistBtn.setOnClickListener(this);

		mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
		mVrSurfaceView = (VRCardboardView) findViewById(R.id.vr_player_cardboard_view);
		mSurfaceBackView = (FrameLayout) findViewById(R.id.surface_back_view);
		mPortListLayout = (FrameLayout) findViewById(R.id.port_layout_list);
		mPortListView = (com.cj.android.mnet.common.widget.listview.FastScrollListView) findViewById(R.id.port_list_view);
		mPortNoItemLayout = (LinearLayout) findViewById(R.id.port_nolist);
		mPortNoItemBtn = (LinearLayout) findViewById(R.id.port_nolist_button);
		mPortNoItemBtn.setOnClickListener(this);

		// Each call creates a new GestureDetector in the shared field, and every touch listener
		// reads that field, so all three surfaces end up feeding the last detector, which is built
		// the same way as the others.
		setGestureTouchListener(mSurfaceView);
		setGestureTouchListener(mVrSurfaceView);
		setGestureTouchListener(mSurfaceBackView);

		// Prepare common player control view, which is shared between all two players.
		mVideoPlayerController = (VideoPlayerController) findViewById(R.id.video_controller);
		// Prepare video play list
		mVideoPlayList = VideoPlayerList.getInstance(this);
		mMessageView = (AudioPlayerMessageLayout) findViewById(R.id.layout_message);

		mLayoutVideoPlayerBanner = (FrameLayout) findViewById(R.id.ll_videoplayer_banner_layout);
		mImageViewVideoPlayerBannerImage = (DownloadImageView) findViewById(R.id.iv_videoplayer_banner);
		mImageViewVideoPlayerBannerBackground = (DownloadImageView) findViewById(R.id.iv_videoplayer_banner_bg);
		mImageViewVideoPlayerBannerClose = (ImageView) findViewById(R.id.iv_videoplayer_banner_close);
		// Closing the banner also hides the footer's empty banner area so the list does not keep
		// blank space for it.
		mImageViewVideoPlayerBannerClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mLayoutVideoPlayerBanner.setVisibility(View.GONE);
				if (mFooterSmall != null) {
					mFooterSmall.setEmptyBannerLayoutVisibility(View.GONE);
				}
			}
		});

		mVRVideoPlayerEngine = new VRVideoPlayerEngine(this, mVrSurfaceView);

		// A visibility value of 0 means the system bars have come back, so the controller is shown
		// again unless the user has locked it.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {

						if (visibility == 0 && mVideoPlayerController != null) {
							if (!mVideoPlayerController.isLock()) {
								mVideoPlayerController.showController();
							}
						}
					}
				});

		initBroadcastRecever();
		loadListData();

		requestVideoPlayerBanner();
		prepare();

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		// Polls the display rotation on each sensor orientation callback and forwards it to the VR
		// engine only when it differs from lastRotation, so a steady device sends nothing.
		orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (windowManager != null) {
					Display mDisplay = windowManager.getDefaultDisplay();
					int rotation  = mDisplay.getRotation();
					if (rotation != lastRotation) {
						lastRotation = rotation;
						if (mVRVideoPlayerEngine != null) {
							mVRVideoPlayerEngine.reverseOrientation(lastRotation);
						}
					}
				}
			}
		};
		orientationEventListener.enable();
		
		// Seeds the rotation so the first callback does not forward a rotation that has not
		// changed.
		lastRotation = windowManager.getDefaultDisplay().getRotation();
	}

	// Lifecycle
	@Override
	protected void onResume() {
		// After a system-caused pause, prepare resumes through play when the player reports the
		// paused state and otherwise rebuilds the player and requests the stream again; the
		// accelerometer listener is registered afresh either way.
		super.onResume();
		if (mIsSystemPause) {
			if (mPlayerControl != null) {
				prepare();
			}
		}
		mIsSystemPause = false;
		getScreenOrientation();
	}

	@Override
	protected void onPause() {
		// STATE_PAUSED is excluded, so mIsSystemPause stays false and onResume will not re-prepare.
		// Only an active player is paused and flagged.
		if (mPlayerControl != null && mPlayerControl instanceof VideoPlayer) {
			if (mPlayerControl.getStatus() != VideoPlayer.STATE_PAUSED) {
				mIsSystemPause = true;
				if (mPlayerControl.isPlaying()) {
					mPlayerControl.pause();
				}
			}
		}
		// The listener is nulled after unregistering so getScreenOrientation does not try to
		// remove it a second time on resume.
		if (mSensorEventListener != null) {
			((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mSensorEventListener);
			mSensorEventListener = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes the receiver registered in initBroadcastRecever and stops the rotation polling
		// set up in initView.
		super.onDestroy();

		unregisterReceiver(mIntentReceiver);

		if (orientationEventListener != null) {
			orientationEventListener.disable();
		}

		// Unregister broadcast receiver
		if (mPlayerControl != null && mPlayerControl instanceof VideoPlayer) {
			((VideoPlayer) mPlayerControl).deleteBroadcastReceiver();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1000 comes back from the playlist screens opened by the playlist button. The
		// current index is reloaded from shared preferences and compared by media ID: with
		// "123_MV" playing and "456_MV" now current, the IDs differ and the player is stopped. If
		// no item is current at all, playback stops and the empty-list layout is shown instead.
		if (requestCode == 1000) {
			mVideoPlayList.requestCurrentIndexFromSharedPref(this);

			mCurrentVideoItem = mVideoPlayList.getCurrentVideoItem();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}

			if (mCurrentVideoItem != null) {
				String mediaID = mCurrentVideoItem.getVideoID() + "_"+ mCurrentVideoItem.getVideoGB();
				if (mMediaID == null || !mMediaID.equals(mediaID)) {
					if (mPlayerControl instanceof VideoPlayer) {
						stop();
					}
				}
			} else {
				stop();
				mPortListView.setVisibility(View.GONE);
				mPortNoItemLayout.setVisibility(View.VISIBLE);
			}

		} else if(requestCode == 515){
			// Request 515 is the adult-verification screen opened from showErrorDialog; anything
			// but RESULT_OK skips to the next video.
			if(resultCode != Activity.RESULT_OK){
				next(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_player_close:
				onBackPressed();
				break;

			case R.id.button_video_playlist:
				// Both playlist screens are opened with request code 1000, which onActivityResult
				// uses to reload the current index; playlist type 0 chooses the temporary list
				// screen.
				String name = mTitleText.getText().toString();

				if (VideoPlayerList.getInstance(mContext).getCurrentPlaylistType() == 0) {
					NavigationUtils.goto_PlaylistTempVideoListActivityForResult(mContext, "02", name,
							1000, 1);
				} else {
					NavigationUtils.goto_PlaylistSeverListActivityForResult(mContext,
							1000, 1);
				}

				break;

			case R.id.port_nolist_button:
				NavigationUtils.goto_MnetTVMainActivity(this);
				break;
			default:
				break;

		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mMessageView != null) {
			if (mMessageView.getVisibility() == View.VISIBLE) {
				mMessageView.setVisibility(View.GONE);
			}
		}
		mVideoPlayerController.onScreenTouch();
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Swipes are ignored while the controller is locked, and either event may be null, so both
		// are checked before any coordinate is read.
		if (mVideoPlayerController.isLock()) {
			return false;
		}

		if (e1 == null || e2 == null) {
			return false;
		}

		if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
			return false;

		// Example: a finger moving from x 500 to x 300 at -800 px/s gives a distance of 200 over
		// 120 and a speed over 200, so next(true) runs; the mirror-image swipe to the right runs
		// prev instead.
		if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			next(true);
		} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			prev();
		} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
		} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

		}

		return false;
	}

	/**
	 * Binds the shared playlist to the adapter, reusing the adapter on later calls, and rebuilds
	 * the footer, item click handler and title click handler each time; an empty list shows the
	 * no-item layout instead.
	 */
	public void loadListData() {

		if (mVideoPlayList.getVideoListSize() > 0) {

			mPortListView.setVisibility(View.VISIBLE);
			mPortNoItemLayout.setVisibility(View.GONE);

			if (mAdapter == null) {
				mAdapter = new VideoPlayerPlayListAdapter(this);
				mAdapter.setDataSetList(VideoPlayerList.getInstance(this).getVideoList());
				mPortListView.setAdapter(mAdapter);
			} else {
				mAdapter.setDataSetList(VideoPlayerList.getInstance(this).getVideoList());
				mAdapter.notifyDataSetChanged();
			}

			// detects the listView 50 more than set to set LetterKey fast scroll function

			if (mVideoPlayList.getVideoListSize() >= 50) {
				mPortListView.setFastScrollEnabled(true);
			}

			mFooterSmall = new ListViewFooterSmall(this);
			// The footer's go-to-first action scrolls the list back to its top row.
			mFooterSmall.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

				@Override
				public void onGoFirst() {
					mPortListView.setSelection(0);
				}
			});
			// 현재 리스트 크기 확인후 텍스트 변경
			mFooterSmall.show(VideoPlayerList.getInstance(this).getVideoListSize(), mPortListView);

			mPortListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					onSelectItemPlay(position);
				}
			});

			// Tapping the title opens the playlist's detail screen: type 0 opens the temporary
			// list; for server playlists a PLAY_NO of "-1" needs a logged-in user, and
			// PLAY_LIST_GB 1 or 2 chooses the two boolean flags passed along.
			mTitleText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (mVideoPlayList.getCurrentPlaylistType() == 0) {
						NavigationUtils.goto_PlaylistTempListActivity(mContext, "02");

					} else {

						if (mVideoPlayList.getCurrentServerPlaylist().getPLAY_NO() != null) {

							if (mVideoPlayList.getCurrentServerPlaylist().getPLAY_NO().equals(String.valueOf(-1))) {
								if (CNAuthUserUtil.isLogined(mContext)) {
									NavigationUtils.goto_PlaylistDetailListActivity(mContext, mVideoPlayList.getCurrentServerPlaylist().getPLAY_NO(), "02", false, true);
								} else {
									NavigationUtils.goto_LoginActivity(mContext);
								}
							} else {
								if (mVideoPlayList.getCurrentServerPlaylist().getPLAY_LIST_GB() == 1) {
									NavigationUtils.goto_PlaylistDetailListActivity(mContext, mVideoPlayList.getCurrentServerPlaylist().getPLAY_NO(), mVideoPlayList.getCurrentServerPlaylist().getPLAY_GB(), false, true);
								} else if (mVideoPlayList.getCurrentServerPlaylist().getPLAY_LIST_GB() == 2) {
									NavigationUtils.goto_PlaylistDetailListActivity(mContext, mVideoPlayList.getCurrentServerPlaylist().getPLAY_NO(), mVideoPlayList.getCurrentServerPlaylist().getPLAY_GB(), true, true);
								} else {
									NavigationUtils.goto_PlaylistDetailListActivity(mContext, mVideoPlayList.getCurrentServerPlaylist().getPLAY_NO(), mVideoPlayList.getCurrentServerPlaylist().getPLAY_GB());
								}
							}

						}
					}
				}
			});
		} else {
			mPortListView.setVisibility(View.GONE);
			mPortNoItemLayout.setVisibility(View.VISIBLE);
		}

	}

	// Video player action
	public void onSelectItemPlay(int num) {

		if (mVideoPlayList.getShuffleMode() == 0) {
			mVideoPlayList.setCurrentIndex(num);
		} else {
			mVideoPlayList.setCurrentIndex(mVideoPlayList.getOrderListIndexPos(num));
		}

		if (mAdapter.getmPlayPosition() == mVideoPlayList.getCurrentIndex()) {
			if (mPlayerControl.isPlaying()) {
				mPlayerControl.pause();
			} else {
				prepare();
			}
		} else {

			if (mPlayerControl instanceof VideoPlayer) {
				stop();
			}

			prepare();
		}
	}

	/**
	 * Starts or resumes the current item. It returns early for an empty list or an active call,
	 * pauses any audio playback, and resumes a paused player instead of rebuilding it. Otherwise
	 * it refreshes the like count, gates adult items for logged-in users who still need
	 * verification, installs a normal or VR player, and requests the stream URL; playback begins
	 * later in onStreamTokenUrl.
	 */
	private void prepare() {

		if (mVideoPlayList == null || mVideoPlayList.getVideoListSize() == 0) {
			return;

		}

		if (isPhoneUseCall()) {
			CommonToast.showToastMessage(this, R.string.player_error_incall);
			return;
		}
		
		// pause the audio player before playing video
		if (MediaSessionHelperImpl.isAudioPlaying()) {
			MediaSessionHelperImpl.doAudioPlayerPause(this);
		}

		if (mPlayerControl != null) {
			if (mPlayerControl.getStatus() == VideoPlayer.STATE_PAUSED) {
				play();
				return;
			}
		}

		// Prepare current play video item
		mCurrentVideoItem = mVideoPlayList.getCurrentVideoItem();
		
		if (mCurrentVideoItem != null) {				
			// Example: video ID "1234" with GB "MV" gives "1234_MV", the key used for the stream
			// request and the like count.
			mMediaID = mCurrentVideoItem.getVideoID() + "_"+ mCurrentVideoItem.getVideoGB();		
			
			if(mMediaID != null) {
				requestLikeCnt(mMediaID);
			}
		}		
		
		// A still-playing previous player is stopped before the new one is installed;
		// switchToPlayer then releases it as well.
		if(mPlayerControl instanceof VideoPlayer || mPlayerControl instanceof VRVideoPlayerEngine) {
			if (mPlayerControl.isPlaying()) {					
				stop();				
			}
		}

		if (mCurrentVideoItem != null) {
			mVideoPlayerController.setVisibleMoreBtn(View.VISIBLE);
			mVideoPlayerController.setVisibleLikeBtn(View.VISIBLE);

			String title = "";
			if (mCurrentVideoItem.getTitle() != null) {
				title = mCurrentVideoItem.getTitle();

				if (mCurrentVideoItem.getSubTitle() != null
						&& mCurrentVideoItem.getSubTitle().length() > 0) {
					title = title + "-" + mCurrentVideoItem.getSubTitle();
				}
			}
			
			// Only logged-in users are checked here; an adult item with the verification needed
			// shows the dialog and returns without touching the player.
			if (CNUserDataManager.getInstance().isLogin(mContext)) {
				CNUserDataManager.getInstance().getUserData(mContext);
				if (mCurrentVideoItem.getAdultFlag().equals("Y")
						&& CNAuthUserUtil.isNeedAdultCertificate(this)) {

					CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.adult_auth_item), CommonMessageDialogMode.OK_CANCEL, new OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							// Go to MyInfo activity
							NavigationUtils.goto_MyInfoActivity(VideoPlayerActivity.this);
						}
					}, new OnCommonMessageDialogNegativeListener() {
						@Override
						public void onPopupCancel() {
							// Declining verification moves to the next index unless this is the
							// last item and loop mode is not 2, in which case only a toast is
							// shown.
							if (mVideoPlayList.isLast() && mVideoPlayList.getLoopMode() != 2) {
								CommonToast.showToastMessage(mContext,	getString(R.string.player_msg_last_song), 0);
							} else {
								mVideoPlayList.setCurrentIndex(mVideoPlayList.getCurrentPlayItemIndex() + 1);
								prepare();
							}
						}
					});
					return;
				}
			}
			
			// For VR items the engine receives a VideoPlayer drawing on the VR view, and the
			// engine's player is then installed as the active one.
			if(mCurrentVideoItem.getVrFlag() != null && mCurrentVideoItem.getVrFlag().equals("Y")) {
				// vr video
				mIsVRContent = true;
				mVRVideoPlayerEngine.setMediaPlayer(new VideoPlayer(this, mVrSurfaceView));
				switchToPlayer(mVRVideoPlayerEngine.getVRMediaPlayer(), null);
			} else {
				// normal video
				mIsVRContent = false;
				switchToPlayer(new VideoPlayer(this, mSurfaceView), null);
				
			}
		
			// Without a network the new player stays installed but no stream is requested, so
			// nothing plays until prepare runs again.
			if (mMediaID != null && mMediaID.length()>0) {
				if (!MSNetworkUtil.getNetworkStatus(this)) {
					CommonMessageDialog.show(this, getString(R.string.alert_network_error),CommonMessageDialogMode.OK,  null, null);
					return;
				}
				mVideoPlayerManager.requestStreamingUrl(mMediaID);
			
			}else {
				showErrorDialog(CommonMessageDialogMode.OK, mContext.getResources().getString(R.string.alert_badrequest_error), -1);
			}
			
		} else {

			mVideoPlayerController.setVisibleMoreBtn(View.GONE);
			mVideoPlayerController.setVisibleLikeBtn(View.GONE);
		}
	}

	// Common contols
	private void play() {
		// Resumes the active player; callers reach here only after checking that a player exists.
		mPlayerControl.start();
	}

	/**
	 * Releases the current player before asking the manager for the next item; when the manager
	 * returns false nothing new is prepared and the released player stays in place.
	 */
	private void next(boolean isUserAction) {
		synchronized (this) {
			// Clear current play.
			mPlayerControl.release();

			if(mVideoPlayerManager.setNextItem(isUserAction)) {
				prepare();
			}
		}
	}

	// 동일한 곡에 대해 3초이상인 경우 현재 곡 처음부터 다시 재생
	private void prev() {
		synchronized (this) {

			// Example: at 4500 ms and playing, the video restarts from 0; at 2000 ms, or while
			// paused at any position, the previous item is prepared instead.
			if (mPlayerControl.getCurrentPosition() >= 3000 && mPlayerControl.isPlaying()) {
				mPlayerControl.seekTo(0);
			} else {
				mVideoPlayerManager.setPrevItem();
				prepare();
			}
		}
	}

	/**
	 * Releases the active player in every case; when it is not playing and its status equals 2,
	 * the manager is told to stop first.
	 */
	private void stop() {
		if (mPlayerControl == null) {
			return;
		}

		if (mPlayerControl.isPlaying()) {
			mPlayerControl.release();
		} else {
			if (mPlayerControl.getStatus() == 2) {
				mVideoPlayerManager.stop();
			}

			mPlayerControl.release();
		}
	}
	
	/**
	 * Applies one of the three layouts: PORTRAIT restores the window and the list under a
	 * fixed-height box, while LANDSCAPE and VERTICAL go full screen and hide the list. Tablets
	 * hide the system bars with flags; phones instead move the title and controller clear of the
	 * status and navigation bars. Finally setLayout refits the surface to the video and the
	 * controller is shown unless locked.
	 */
	private void changeOrientation(VIDEO_MODE mode){
		FrameLayout videoLayout = (FrameLayout) findViewById(R.id.layout_video);
		switch (mode) {
		case PORTRAIT:
			mCurrentVideMode = VIDEO_MODE.PORTRAIT;

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	
			if(mIsTablet){
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
			
			mVideoPlayerController.showPortaitLayout();

			mPortListLayout.setVisibility(View.VISIBLE);
			// This box height comes from the same dimension that setLayout uses while the list is
			// visible, so the surface fits inside it.
			int layoutHeight = (int) getResources().getDimension(R.dimen.video_player_screen_height);
	
			videoLayout.setLayoutParams(new FrameLayout.LayoutParams(MSDensityScaleUtil.getScreenWidth(this), layoutHeight));
			// surfaceview 크기 조정
			mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(MSDensityScaleUtil.getScreenWidth(this), layoutHeight,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
			
			mTitleText.setText(mVideoPlayList.getPlaylistTitle());
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mTitleLayout.getLayoutParams();
			params.topMargin =0;
			params.rightMargin = 0;
			mVideoPlayerController.setBottomLayoutMargin(0, 0);
			mTitleLayout.setLayoutParams(params);
			
			if(mIsVRContent) {
				if(mVRVideoPlayerEngine != null) {
					mVRVideoPlayerEngine.changeOrientation(true);
				}				
			}
			

			break;
		case LANDSCAPE:
			mCurrentVideMode = VIDEO_MODE.LANDSCAPE;

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			mVideoPlayerController.showLandscapeLayout();
			
			mPortListLayout.setVisibility(View.GONE);
			videoLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			
			// surfaceview 크기 조정
			mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
					
			if(mIsTablet){
				int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
				// The hide-navigation, full-screen and immersive-sticky flags are each added only
				// on the API level that introduced them.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				}
				getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}else{
				FrameLayout.LayoutParams landscapeParams = (FrameLayout.LayoutParams)mTitleLayout.getLayoutParams();
					
				// On phones the title is pushed down by the indicator height dimension so it sits
				// below the status bar area.
				landscapeParams.topMargin = (int)getResources().getDimension(R.dimen.common_indicator_height );
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// In landscape the navigation bar sits at the side, so its height becomes the
					// title's right margin and the controller's first bottom margin value.
					int resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
					if (resourceId > 0 && hasNavigationBar()) {
						int navigationBarHeight =
						landscapeParams.rightMargin = getResources().getDimensionPixelSize(resourceId);
						mVideoPlayerController.setBottomLayoutMargin(navigationBarHeight, 0);
					}
				}
				
				mTitleLayout.setLayoutParams(landscapeParams);
			}
			// Full-screen landscape shows the video's own title, falling back to the playlist
			// title when no item is current.
			mTitleText.setText(mCurrentVideoItem != null ? mCurrentVideoItem.getTitle() : mVideoPlayList.getPlaylistTitle());
			// set mVideoPlayerController volume level 
			AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			// The controller's volume display is synced to the music stream, because in
			// full-screen modes the volume keys are routed to the controller by onKeyDown.
			mVideoPlayerController.changeVolume(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			
			if(mIsVRContent) {
				if(mVRVideoPlayerEngine != null) {
					mVRVideoPlayerEngine.changeOrientation(false);
				}				
			}
			break;
		case VERTICAL:
			mCurrentVideMode = VIDEO_MODE.VERTICAL;

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			mVideoPlayerController.showLandscapeLayout();
			
			mPortListLayout.setVisibility(View.GONE);
			videoLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			
			// surfaceview 크기 조정
			mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
			
			if(mIsTablet){
				int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				}
				getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}else{
				FrameLayout.LayoutParams verticalParams = (FrameLayout.LayoutParams)mTitleLayout.getLayoutParams();				
				verticalParams.topMargin = (int)getResources().getDimension(R.dimen.common_indicator_height);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					int resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");					
					if (resourceId > 0 && hasNavigationBar()) {						
						// In the vertical layout the navigation bar stays at the bottom, so the
						// right margin is cleared and the height goes to the controller's second
						// margin value.
						int navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
						verticalParams.rightMargin = 0;
						mVideoPlayerController.setBottomLayoutMargin(0, navigationBarHeight);
					}
				}
				
				mTitleLayout.setLayoutParams(verticalParams);
			}
			
			mTitleText.setText(mVideoPlayList.getPlaylistTitle());
			// set mVideoPlayerController volume level 
			AudioManager verticalAudio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			mVideoPlayerController.changeVolume(verticalAudio.getStreamVolume(AudioManager.STREAM_MUSIC));
			
			break;

		default:
			break;

		}
		setLayout(true);
		
		// show controller when layout is changed 
		if(!mVideoPlayerController.isLock()){
			mVideoPlayerController.showController();	// controller unlock state 
		}
	}
	
	/**
	 * Reads the platform's config_showNavigationBar boolean when it exists; otherwise assumes an
	 * on-screen bar when the device has neither a permanent menu key nor a back key.
	 */
	private boolean hasNavigationBar() {
		Resources resources = getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			return resources.getBoolean(id);
		}

		return !ViewConfiguration.get(this).hasPermanentMenuKey() &&
				!KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			// landscape
			changeOrientation(VIDEO_MODE.LANDSCAPE);
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// portrait
			if(mCurrentVideMode == VIDEO_MODE.LANDSCAPE && isVerticalVideo()){
				changeOrientation(VIDEO_MODE.VERTICAL);
			}else {
				changeOrientation(VIDEO_MODE.PORTRAIT);
			}
			
		}
	}

	/**
	 * Listens for the like-update action, which requestIsLike itself broadcasts, so a like change
	 * made here also refreshes this screen's count.
	 */
	private void initBroadcastRecever() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");

		registerReceiver(mIntentReceiver, filter);
	}

	BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("com.fenretra.app.action.ACTION_LIKE_UPDATE")) {
				// The extra defaults to true, so a broadcast without it still triggers a refresh
				// of the like count.
				if (intent.getBooleanExtra("is_like", true)) {
					requestLikeCnt(mMediaID);
				}
			}
		}
	};

	/**
	 * The ID sent is a GB prefix plus the media ID: GB "MV" and media ID "1234_MV" give
	 * "MV_1234_MV"; a GB other than MV or CL adds no prefix. On result code S0000 the like state
	 * is read from LIKE_CHK ("1" means selected) and the count from LIKE_CNT. The like button is
	 * re-enabled after every response, including failures and parse errors.
	 */
	private void requestLikeCnt(String mediaId) {

		HashMap<String, String> params = new HashMap<String, String>();

		String id = "";
		if (mCurrentVideoItem != null) {
			if (mCurrentVideoItem.getVideoGB().equals("MV")) {
				id = "MV_";
			} else if (mCurrentVideoItem.getVideoGB().equals("CL")) {
				id = "CL_";
			}
		}

		String apiUrl = MnetApiSetEx.getInstance().getVodCntAll(id + mediaId);

		MnetSimpleRequestor req = new MnetSimpleRequestor(Request.Method.GET, params, apiUrl);
		req.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet result) {

				try {

					String apiResultCode = result.getApiResultCode();
					if (apiResultCode != null && apiResultCode.equals("S0000")) {

						JSONObject dataObj = result.getdataJsonObj();
						String likeCnt = dataObj.getString("LIKE_CNT");
						String likeChk = dataObj.getString("LIKE_CHK");

						if (likeChk != null && likeChk.equals("1")) {
							mVideoPlayerController.setSelectLikeBtn(true);
						} else {
							mVideoPlayerController.setSelectLikeBtn(false);
						}
						mVideoPlayerController.setLikeCount(likeCnt);
					}

				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
				mVideoPlayerController.setEnableLikeBtn(true);
			}
		});
	}

	/**
	 * Posts a JSON body holding the prefixed ID to the select or delete URL chosen by action. On
	 * success the count is refreshed, the button flips and a toast is shown, then the like-update
	 * broadcast goes out. The button is re-enabled here only on failure; on success the
	 * requestLikeCnt response re-enables it.
	 */
	private void requestIsLike(int action) {

		String url = null;
		JSONObject json = new JSONObject();

		String id = "";
		if (mCurrentVideoItem != null) {
			if (mCurrentVideoItem.getVideoGB().equals("MV")) {
				id = "MV_";
			} else if (mCurrentVideoItem.getVideoGB().equals("CL")) {
				id = "CL_";
			}
		}

		try {
			json.put("id", id + mMediaID);
		} catch (JSONException e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		switch (action) {
			case VIDEO_ITEM_LIKE_SELECT:

				url = MnetApiSetEx.getInstance().getVodIsSelLikeUrl();
				break;

			case VIDEO_ITEM_LIKE_UNSELECT:

				url = MnetApiSetEx.getInstance().getVodIsDelLikeUrl();
				break;

			default:
				break;
		}

		MnetSimpleRequestorJson req = new MnetSimpleRequestorJson(1, json, url);

		req.request(this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet result) {

				if (result == null) {
					mVideoPlayerController.setEnableLikeBtn(true);
					return;
				}

				String apiResultCode = result.getApiResultCode();
				if (apiResultCode != null && apiResultCode.equals("S0000")) {
					requestLikeCnt(mMediaID);

					if (!mVideoPlayerController.isSelectedLikeBtn()) {
						mVideoPlayerController.setSelectLikeBtn(true);
						FavoriteToast.showFavoriteOnToast(VideoPlayerActivity.this);
					} else {
						mVideoPlayerController.setSelectLikeBtn(false);
						FavoriteToast.showFavoriteOffToast(VideoPlayerActivity.this);
					}

					Intent intent = new Intent();
					intent.setAction("com.fenretra.app.action.ACTION_LIKE_UPDATE");
					intent.putExtra("is_like", true);
					sendBroadcast(intent);

				} else {
					mVideoPlayerController.setEnableLikeBtn(true);
				}
			}
		});

	}

	/**
	 * Fetches banner data and shows only the first entry: both images are downloaded, a background
	 * tap opens the banner's content, and the footer's banner spacer is shown. A missing result,
	 * another result code, an empty array or a parse error leaves the banner hidden, and the error
	 * is logged.
	 */
	private void requestVideoPlayerBanner() {

		String url = MnetApiSetEx.getInstance().getVideoPlayerBannerUrl();

		MnetSimpleRequestor req = new MnetSimpleRequestor(Request.Method.GET, null, url);
		req.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet result) {

				if (result == null)
					return;

				try {

					String apiResultCode = result.getApiResultCode();
					if (apiResultCode != null && apiResultCode.equals("S0000")) {

						JSONArray dataArray = result.getDataJsonArray();
						ArrayList<BannerDataSet> items = new ArrayList<BannerDataSet>();
						if (dataArray != null && dataArray.length() > 0) {

							for (int i = 0; i < dataArray.length(); i++) {
								BannerDataSet obj = new BannerDataSet(Parcel.obtain());

								JSONObject itemObj = dataArray.getJSONObject(i);

								obj.title = itemObj.getString("title");
								obj.imgurl = itemObj.getString("imgurl");
								obj.bgImgurl = itemObj.getString("bgImgurl");
								obj.linkurl = itemObj.getString("linkurl");
								obj.type = itemObj.getString("type");

								items.add(obj);
							}
						}

						if (items.size() > 0) {
							final BannerDataSet bannerSet = items.get(0);

							if (bannerSet != null) {

								mImageViewVideoPlayerBannerBackground.downloadImage(bannerSet.bgImgurl);
								mImageViewVideoPlayerBannerImage.downloadImage(bannerSet.imgurl);
								mImageViewVideoPlayerBannerBackground.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										BannerManager.showDetailContent(mContext, bannerSet);
									}
								});

								mLayoutVideoPlayerBanner.setVisibility(View.VISIBLE);
								if (mFooterSmall != null) {
									mFooterSmall.setEmptyBannerLayoutVisibility(View.VISIBLE);
								}

							}
						}
					}

				} catch (Exception e) {
					MSMetisLog.e("VideoPlayerBanner Exception : ", e);

				}

			}
		});

	}

	/**
	 * OK opens the login screen with request code 3000; Cancel resumes the player that
	 * onTouchLikeBtn paused before showing this dialog.
	 */
	private void showLoginDialog() {
		CommonMessageDialog.show(this, getString(R.string.alert), getString(R.string.login_alert_need_to_login),
				CommonMessageDialogMode.OK_CANCEL,
				new OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						NavigationUtils.goto_LoginActivity(
								VideoPlayerActivity.this, 3000);
					}
				},
				new OnCommonMessageDialogNegativeListener() {
					@Override
					public void onPopupCancel() {
						mPlayerControl.start();
					}
				});
	}

	/**
	 * OK handling depends on type: DUPLICATE renews the session and prepares again if that
	 * succeeds; ADULT opens verification with request 515, handled in onActivityResult; FOREIGN
	 * stops and closes the screen. Other types skip ahead only when there is more than one video
	 * and this is not the last. Cancel closes the screen for ADULT and DUPLICATE only.
	 */
	private void showErrorDialog(CommonMessageDialogMode mode, String text, final int type) {

		CommonMessageDialog.show(this, text, mode, new OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						if (type == VIDEO_STREAMING_ERROR_TYPE_DUPLICATE) {
							UserSessionUpdateManager userSessionUpdateManager = new UserSessionUpdateManager(
									getApplicationContext(), new UserSessionUpdateManager.SessionUpdateListener() {
								@Override
								public void onSessionUpdateResult(boolean result) {
									if (result) {
										prepare();
									}
								}
							});
							userSessionUpdateManager.updateSession();
							return;
						} else if (type == VIDEO_STREAMING_ERROR_TYPE_ADULT) {
							NavigationUtils.goto_MyInfoActivity(
									mContext,	515);
						} else if (type == VIDEO_STREAMING_ERROR_TYPE_FOREIGN) {
							// 멈춤
							stop();
							finish();
						} else {
							VideoPlayerList playList = VideoPlayerList.getInstance(VideoPlayerActivity.this);
							if (playList.getVideoListSize() > 1 && !playList.isLast()) {
								next(false);
							}
						}
					}
				},
				new OnCommonMessageDialogNegativeListener() {
					@Override
					public void onPopupCancel() {
						if (type == VIDEO_STREAMING_ERROR_TYPE_ADULT || type == VIDEO_STREAMING_ERROR_TYPE_DUPLICATE ) {
							finish();
						}
					}
				});
	}

	// dialog
	protected void showLoading() {
		try {
			if (mLoadingDialog == null && !isFinishing()) {
				mLoadingDialog = new LoadingDialog(this);
			}
			mLoadingDialog.show();
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	protected void hideLoading() {
		try {
			// The field is cleared even when finishing, so the next showLoading creates a fresh
			// dialog.
			if (mLoadingDialog != null && !isFinishing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	@Override
	public void finish() {
		// The exit transition is applied after finish on every path, including error paths that
		// call finish directly.
		super.finish();

		NavigationUtils.flingFromDownToUp(this);
	}

	/**
	 * While the controller is locked, back does nothing. Otherwise the player is released and a
	 * player-exit action is broadcast before the normal back handling closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (!mVideoPlayerController.isLock()) {

			if (mPlayerControl != null) {
				mPlayerControl.release();
			}

			Intent intent = new Intent();
			intent.setAction("com.fenretra.app.action.VIDEO_PLAYER_EXIT");
			sendBroadcast(intent);

			super.onBackPressed();
		}
	}

	// interface method

	/*
	 * VideoPlayerController
	 */

	@Override
	public void onTouchLikeBtn() {		
		if (CNUserDataManager.getInstance().isLogin(this)) {
			mVideoPlayerController.setEnableLikeBtn(false);
			if (mVideoPlayerController.isSelectedLikeBtn()) {
				requestIsLike(VIDEO_ITEM_LIKE_UNSELECT);
			} else {
				requestIsLike(VIDEO_ITEM_LIKE_SELECT);
			}
			
		} else {
			if(mPlayerControl.isPlaying()) {
				mPlayerControl.pause();
			}
			showLoginDialog();
		}
	}

	@Override
	public void onTouchMoreBtn() {
		// Opens the more dialog when either the item or the media ID is set, passing both even if
		// one is null.
		if(mCurrentVideoItem != null || mMediaID != null){
			NavigationUtils.goto_Video_moreDialogActivity(this, mCurrentVideoItem, mMediaID);			
		}
	}

	@Override
	public void onTouchPlayPauseBtn() {
		 // Status 5 pauses, 6 and 9 prepare the current item again, and 7 resumes; any other
		 // status leaves the player alone.
		 if (mPlayerControl != null) {
			 switch (mPlayerControl.getStatus()) {
			 	case 5:
			 		mPlayerControl.pause();
			 		break;
			 		
			 	case 6:
			 	case 9: 								
			 		prepare();
			 		break;
			 		
		 		case 7:
		 			play();
		 			break;
			 }
		}
	}

	@Override
	public void onTouchPrevBtn() {
		prev();
	}

	@Override
	public void onTouchNextBtn() {
		next(true);
	}

	@Override
	public void onTouchFullScreen() {
		if(mCurrentVideMode == VIDEO_MODE.LANDSCAPE) {
			if(mIsVRContent && mVRVideoPlayerEngine != null) {
				mVRVideoPlayerEngine.setVRMode(false);
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if(mCurrentVideMode == VIDEO_MODE.PORTRAIT) {
			if(isVerticalVideo()) {
				changeOrientation(VIDEO_MODE.VERTICAL);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			
		} else if(mCurrentVideMode == VIDEO_MODE.VERTICAL) {
			changeOrientation(VIDEO_MODE.PORTRAIT);
		}
		
	}

	// Common
	@Override
	public void onPlayerStateChanged(int state) {
		MSMetisLog.d("VideoPlayer", "onPlayerStateChanged = "+state);
		

		if (state == VideoPlayer.STATE_PLAYING) {
			if (mAdapter != null && mVideoPlayList != null) {
				mAdapter.notifyDataSetChanged();
				mAdapter.setPlayerStatus(state, mVideoPlayList.getCurrentPlayItemIndex());
				// 세팅하고 바로 하지 않고 ui thread에서 동작되도록 함.
				mPortListView.post(new Runnable() {
					public void run() {
						mPortListView.setSelection(mVideoPlayList.getCurrentPlayItemIndex());
					}
				});
			}
		} else if (state == VideoPlayer.STATE_PREPARED) {
			
			if(mCurrentVideMode == VIDEO_MODE.LANDSCAPE && isVerticalVideo()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else if(mCurrentVideMode == VIDEO_MODE.VERTICAL && !isVerticalVideo()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}else{
				setLayout(false);
			}

		} else if (state == VideoPlayer.STATE_PLAYCOMPLETE) {
			if (mAdapter != null && mVideoPlayList != null) {
				mAdapter.setPlayerStatus(state, mVideoPlayList.getCurrentPlayItemIndex());
				mAdapter.notifyDataSetChanged();
			}
			next(false);

		}else if(state == VideoPlayer.STATE_PAUSED) {
			if (mAdapter != null && mVideoPlayList != null) {
				mAdapter.setPlayerStatus(state, mVideoPlayList.getCurrentPlayItemIndex());
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onHideStatusBar() {	
		// set full screen flag on phones only
		if (mCurrentVideMode != VIDEO_MODE.PORTRAIT && !mIsTablet) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

	}

	@Override
	public void onShowStatusBar() {
		// No problem full screen mode in Tablet
		if (mCurrentVideMode != VIDEO_MODE.PORTRAIT && !mIsTablet) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}
	
	@Override
	public void setTouchMode(boolean touchRotationAvailable) {
		mVRVideoPlayerEngine.setTouchMode(touchRotationAvailable);
	}

	@Override
	public void setVRMode(boolean enable) {
		mVRVideoPlayerEngine.setVRMode(enable);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public View getTitleLayout() {
		return mTitleLayout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else if (mVideoPlayerController.isLock() || mCurrentVideMode == VIDEO_MODE.PORTRAIT) {
			return super.onKeyDown(keyCode, event);
		}

		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: {
				mVideoPlayerController.onVolumeUp();
				return true;
			}

			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				mVideoPlayerController.onVolumeDown();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	protected String getAnalyricsScreenName() {
		return getResources().getString(R.string.label_video_player_screen);
	}

	/**
	 * The AudioManager is fetched once and cached; in-call and in-communication modes both count
	 * as a call, which makes prepare refuse to start.
	 */
	protected boolean isPhoneUseCall() {
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		if (mAudioManager != null)
			if (mAudioManager.getMode() == AudioManager.MODE_IN_CALL || mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
				return true;
			}
		return false;
	}

	/**
	 * Releases any previous player, binds the new one to the controller and shows the matching
	 * surface. The cast below requires a VideoPlayer. Callers here pass a null URL, so playback
	 * waits for onStreamTokenUrl.
	 */
	protected void switchToPlayer(PlayerControl playerControl, final String url) {
		if (playerControl == null) {
			throw new IllegalArgumentException("PlayerControl cannot be null");
		}

		if (mPlayerControl != null) {
			mPlayerControl.release();
			mPlayerControl = null;
		}

		mPlayerControl = playerControl;

		mVideoPlayerController.setVideoPlayer(mPlayerControl);

		// SurfaceView visibility dependent vr content or not.
		if(mIsVRContent) {
			mSurfaceView.setVisibility(View.GONE);
			mVrSurfaceView.setVisibility(View.VISIBLE);
			mVideoPlayerController.showVRView();
		} else {
			mVrSurfaceView.setVisibility(View.GONE);
			mSurfaceView.setVisibility(View.VISIBLE);
			mVideoPlayerController.hideVRView();
		}
		
		((VideoPlayer) mPlayerControl).setOnVideoPlayerListener(mVideoPlayerController);

		if (url != null) {
			mPlayerControl.playRequest(url, 0);
		}
	}

	@Override
	public void onReturnAuthorityCode(int type, String message) {
		if ( type == 5 || type == 2) {
			mMessageView.showMessage(1000, message);
		}
	}

	@Override
	public void onReturnErrorCode(int errorCode) {
		if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 4) {
			stop();
			finish();
		} else {
			next(false);
		}
	}

	@Override
	public void onStreamTokenUrl(String url, int errorCode) {
		if (mPlayerControl != null) {
			
			if(mIsVRContent) {
				((VideoPlayer) mPlayerControl).setSurfaceTexture(mVRVideoPlayerEngine.getSurfaceTexture());
			}
			mPlayerControl.playRequest(url, 0);
		}
	}
	
	/**
	 * Scales the video to the available height, taken from the box dimension while the list is
	 * visible or from the screen height otherwise, then fits the width. Example: box 600, screen
	 * width 720, video 1920x1080 gives percent 0.556 and width 1067, which is over 720; _percent
	 * 1.48 then gives height 405, so the surface becomes 720x405. With isFullScreenMode false the
	 * surface is hidden while it is resized.
	 */
	private void setLayout(boolean isFullScreenMode) {
		if (mPlayerControl instanceof VideoPlayer) {

			if(!isFullScreenMode){
				mSurfaceView.setVisibility(View.INVISIBLE);
			}
			// Video -> normal box screen.
			((VideoPlayer) mPlayerControl).getVideoWidth();
			float videoHeight = ((VideoPlayer) mPlayerControl).getVideoHeight();
		
			Display mDisplay = getWindowManager().getDefaultDisplay();
			Point size = new Point();
		    mDisplay.getSize(size);
			
			float screenWidth = size.x;
			// In landscape the navigation bar height is added to the reported width before
			// fitting, and the title switches to the video's own title.
			if(mCurrentVideMode == VIDEO_MODE.LANDSCAPE) {
				int resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
				if (resourceId > 0 && hasNavigationBar()) {
					screenWidth += getResources().getDimensionPixelSize(resourceId);
				}
				
				mTitleText.setText(mCurrentVideoItem != null ? mCurrentVideoItem.getTitle() : mVideoPlayList.getPlaylistTitle());
			}else {
				mTitleText.setText(mVideoPlayList.getPlaylistTitle());
			}
			
			float vi_height;
			if (mPortListLayout.getVisibility() == View.VISIBLE) {
				vi_height = getResources().getDimension(R.dimen.video_player_screen_height);

			} else {
				vi_height = size.y;
			}
			
			float percent = vi_height / videoHeight;
			float vi_width = ((VideoPlayer) this.mPlayerControl).getVideoWidth() * percent;
			float scaledHeight = ((VideoPlayer) this.mPlayerControl).getVideoHeight() * percent;

			// fit the width to the screen, shrinking further if the height would overflow
			if (vi_width > screenWidth) {
				float _percent = vi_width / screenWidth;
				float _height = scaledHeight / _percent;

				if (_height > vi_height) {
					vi_width = vi_width * (vi_height / _height);
				} else {
					vi_width = screenWidth;
					vi_height = _height;
				}
			}

			mSurfaceView.setLayoutParams(new FrameLayout.LayoutParams((int) vi_width, (int) vi_height, Gravity.CENTER_HORIZONTAL	| Gravity.CENTER_VERTICAL));
			if(!isFullScreenMode){
				mSurfaceView.setVisibility(View.VISIBLE);
			}
			
		}

	}
	
	/* check player is playing vertical video */
	private boolean isVerticalVideo() {
		if (mPlayerControl instanceof VideoPlayer ) {
			if(mIsVRContent) {
				return false;
			}
			if(((VideoPlayer) mPlayerControl).getVideoHeight() > ((VideoPlayer) mPlayerControl).getVideoWidth()) {
				return true;
			}
		}
		return false;
	
	}

	/**
	 * The touch listener always returns true, so every touch on the view is consumed after the
	 * detector sees it.
	 */
	private void setGestureTouchListener(View view) {
		mGestureDetector = new GestureDetector(this, this);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mGestureDetector != null) {
					if (mGestureDetector.onTouchEvent(event)) {
					}
				}
				return true;
			}
		});
	}

	/**
	 * Replaces any earlier accelerometer listener with a new one at game rate. The listener sets
	 * its own orientation field to 1 when the y-axis reading lies strictly between -6.5 and 6.5
	 * and to 0 otherwise; an upright phone reading about 9.8 gives 0.
	 */
	public void getScreenOrientation() {

		final SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if (mSensorEventListener != null) {
			sensorManager.unregisterListener(mSensorEventListener);
		}
		SensorEventListener sensorEventListener = new SensorEventListener() {

			int orientation = -1;

			@Override
			public void onSensorChanged(SensorEvent event) {
				if (event.values[1] < 6.5 && event.values[1] > -6.5) {
					orientation = 1;

				} else {
					orientation = 0;
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		};

		sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		mSensorEventListener = sensorEventListener;
	}

	private int getRotation() {

		Display mDisplay = getWindowManager().getDefaultDisplay();
		final int SCREEN_90 = 9;
		final int SCREEN_270 = 1;
		final int SCREEN_UNKNOWN = 8;
		final int SCREEN_ZERO = 0;
		final int rotation = mDisplay.getRotation();

		Point size = new Point();
		size.x = mDisplay.getWidth();
		size.y = mDisplay.getHeight();

		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
			if (size.x > size.y) {
				if (rotation == Surface.ROTATION_0) {
					return SCREEN_ZERO;
				} else {
					return SCREEN_UNKNOWN;
				}
			} else {
				if (rotation == Surface.ROTATION_0) {
					return SCREEN_270;
				} else {
					return SCREEN_90;
				}
			}
		} else {
			if (size.x > size.y) {
				if (rotation == Surface.ROTATION_90) {
					return SCREEN_ZERO;
				} else {
					return SCREEN_UNKNOWN;
				}
			} else {
				if (rotation == Surface.ROTATION_90) {
					return SCREEN_90;
				} else {
					return SCREEN_270;
				}
			}
		}
	}

	@Override
	protected int getContentViewID() {
		return R.layout.video_player_activity;
	}

}
