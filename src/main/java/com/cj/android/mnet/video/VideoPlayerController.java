/*
 * Drives an on-screen video controller with a portrait layout and a landscape layout inflated
 * together, toggling which one is shown. Button clicks are routed through onClick to the hosting
 * context, which must implement OnVideoPlayerControllerListener, or to the shared VideoPlayerList
 * for repeat and shuffle modes. Player callbacks from VideoPlayer update the time labels, both
 * seek bars and the play icons, and seek-bar drags call back into the PlayerControl given by
 * setVideoPlayer. A Handler holds delayed messages that auto-hide the controller, the lock button
 * or the volume bar, and most user actions restart those timers. A lock mode replaces the
 * landscape controls with a single unlock button, and the volume bar rescales between its own
 * 0..150 range and the music stream's range from AudioManager.
 */
package com.cj.android.mnet.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cj.android.metis.player.audio.PlayerControl;
import com.cj.android.mnet.common.widget.PlayerSeekBar;
import com.cj.android.mnet.video.layout.CustromTextView;
import com.fenretra.app.R;

public class VideoPlayerController extends FrameLayout implements View.OnClickListener, PlayerSeekBar.SeekBarCallback, VideoPlayer.OnVideoPlayerListener {
	
	/**
	 * Both seek bars run from 0 to this value, so their progress is the playback position in
	 * thousandths of the duration.
	 */
	private final int PROGRESS_MAX_RATIO = 1000;
	/**
	 * The volume bar uses this many steps regardless of the device's stream range; changeVolume
	 * and the bar listener convert between the two scales.
	 */
	private final int VOLUME_SEEKBAR_MAX_VALUE = 150;
	
	private LinearLayout mPortLayout;
	private LinearLayout mLandController;
	private PlayerControl mVideoPlayer;
	
	// Portrait View
	private ImageView mPortPlayBtn;
	private LinearLayout mPortBottomLayout;
	private ImageView mPortMoreBtn;
	private LinearLayout mPortLikeBtn;
	private CustromTextView mPortLikeCntText;
	private PlayerSeekBar mPortSeekBar;
	private CustromTextView mPortRepeatTxt;
	private ImageView mPortRepeatImg;
	private CustromTextView mPortShuffleTxt;
	private ImageView mPortShuffleImg;
	private CustromTextView mPortCurrentTime;
	private CustromTextView mPortDuration;
	private ImageView mPortFullBtn;
	private LinearLayout mPortRepeatBtn;
	private LinearLayout mPortShuffleBtn;
	
	// Landscape View
	private FrameLayout mLandLayout;
	private PlayerSeekBar mLandSeekBar;
	private ImageView mLandMoreBtn;
	private LinearLayout mLandLikeBtn;
	private CustromTextView mLandLikeCntText;
	private CustromTextView mLandCurrentTime;
	private CustromTextView mLandDuration;
	private LinearLayout mLandBottomLayout;
	private LinearLayout mLandMoreLikeLayout;
	
	private ImageView mLandPlayBtn;
	private ImageView mLandNextBtn;
	private ImageView mLandPreBtn;
	private ImageView mLandRepeatBtn;
	private ImageView mLandShuffleBtn;
	private ImageView mLandFullBtn;
	
	private ImageView mLandVolumeBtn;
	private SeekBar mLandVolumeSeekBar;
	private FrameLayout mLandSpeakLayout;
	private RelativeLayout mLandSeekBarLayout;
	
	private ImageView mLandLockBtn;
	private ImageView mLandOnlyLockBtn;
	
	private ImageView mLand360Btn;
	private ImageView mLandVRBtn;
	private OnVideoPlayerControllerListener mControllerListener;
	
	/**
	 * Means the full controller is shown when unlocked, or the lone unlock button is shown when
	 * mPlayerLock is true; the hide and show paths read it with that meaning.
	 */
	private boolean mIsVisibleController = true;
	private boolean mPlayerLock = false;
	
	//stream volume seekbar
	private AudioManager mAudioManager;
	/**
	 * Placeholder only until setVolumeSetting replaces it with the real stream maximum during
	 * init.
	 */
	private int mStreamMaxVolume = 100;
	
	private final int CONTROLLER_HIDE_DELAY_TIME = 3000;
	private final int MSG_CONTROLLER_HIDE = 100;
	private final int MSG_CONTROLLER_SHOW = 101;
	private final int VOLUME_HIDE_DELAY_TIME = 1000;
	private final int MSG_VOLUME_SEEKBAR_HIDE = 102;
	/**
	 * Processes delayed hide/show requests on the thread that builds this view; callers cancel
	 * pending hides with removeMessages before queuing new ones to restart the countdown. Each
	 * case acts only if the visibility flag shows a change is needed, so a stale message does
	 * nothing.
	 */
	private Handler mControllerHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CONTROLLER_HIDE:
				if (mIsVisibleController) {
					if (mPlayerLock){
						hideLockBtn(true);
					} else {
						hideController();
					}
				}
				break;
			case MSG_CONTROLLER_SHOW:
				if (!mIsVisibleController) {
					if (mPlayerLock){
						showLockBtn();
					} else {
						showController();
					}
					
					// After showing, a hide is queued so the controls disappear again 3 seconds
					// later.
					mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
				}
				break;
			case MSG_VOLUME_SEEKBAR_HIDE:
				// Fired 1 second after the last volume change, restoring the normal landscape
				// controls.
				hideVolumeView();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	private Context mContext;
	
	public VideoPlayerController(Context context) {
		super(context);
		init(context);
	}

	public VideoPlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoPlayerController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Precondition: the context must implement OnVideoPlayerControllerListener, otherwise this
		// cast throws and the view cannot be built.
		mControllerListener = ((OnVideoPlayerControllerListener) context);
		LayoutInflater.from(context).inflate(R.layout.video_player_controller, this, true);
		// Portrait init
		mPortLayout = (LinearLayout) findViewById(R.id.layout_portrait_layout);
		
		mPortPlayBtn = (ImageView) findViewById(R.id.port_play_btn);
		mPortPlayBtn.setOnClickListener(this);

		mPortBottomLayout = (LinearLayout) findViewById(R.id.port_layout_play_control);
		mPortLikeBtn = (LinearLayout) findViewById(R.id.port_ll_like_icon_layout);
		mPortLikeBtn.setOnClickListener(this);
		mPortLikeCntText = (CustromTextView) findViewById(R.id.port_text_player_like_count);
		
		mPortMoreBtn = (ImageView) findViewById(R.id.port_button_player_video_more);
		mPortMoreBtn.setOnClickListener(this);
		mPortSeekBar = (PlayerSeekBar) findViewById(R.id.port_player_seekbar);
		// Progress is set as a per-mille ratio; onPlayerProgressUpdate and onStopTrackingTouch
		// convert to and from milliseconds with this same maximum.
		mPortSeekBar.setMaxProgress(PROGRESS_MAX_RATIO);
		mPortSeekBar.setCallBack(this);
		mPortCurrentTime = (CustromTextView) findViewById(R.id.port_text_current_time);
		mPortDuration = (CustromTextView) findViewById(R.id.port_text_duration);
		mPortRepeatBtn = (LinearLayout) findViewById(R.id.port_button_player_repeat_layout);
		mPortRepeatBtn.setOnClickListener(this);
		mPortRepeatImg = (ImageView) findViewById(R.id.port_button_player_repeat);
		mPortRepeatTxt = (CustromTextView) findViewById(R.id.port_string_repeat);
		mPortShuffleBtn = (LinearLayout) findViewById(R.id.port_button_player_video_shuffle_nor_layout);
		mPortShuffleBtn.setOnClickListener(this);
		mPortShuffleImg = (ImageView) findViewById(R.id.port_button_player_video_shuffle_nor);
		mPortShuffleTxt = (CustromTextView) findViewById(R.id.port_string_shuffle);
		mPortFullBtn = (ImageView) findViewById(R.id.port_button_player_video_full);
		mPortFullBtn.setOnClickListener(this);

		// Landscape init
		mLandLayout = (FrameLayout) findViewById(R.id.layout_landscape_layout);
		mLandLockBtn = (ImageView) findViewById(R.id.land_button_player_video_open);
		mLandLockBtn.setOnClickListener(this);
		mLandOnlyLockBtn = (ImageView) findViewById(R.id.land_only_lock_btn);
		mLandOnlyLockBtn.setOnClickListener(this);
		
		mLandBottomLayout = (LinearLayout) findViewById(R.id.land_layout_play_control);
		mLandMoreLikeLayout = (LinearLayout) findViewById(R.id.land_morelike_layout);
		
		mLandLikeBtn = (LinearLayout) findViewById(R.id.land_ll_like_icon_layout);
		mLandLikeBtn.setOnClickListener(this);
		mLandLikeCntText = (CustromTextView) findViewById(R.id.land_text_player_like_count);
		mLandMoreBtn = (ImageView) findViewById(R.id.land_button_player_video_more);
		mLandMoreBtn.setOnClickListener(this);
		
		mLandController = (LinearLayout) findViewById(R.id.land_layout_controller);
		mLandRepeatBtn = (ImageView) findViewById(R.id.land_button_player_repeat);
		mLandRepeatBtn.setOnClickListener(this);
		mLandShuffleBtn = (ImageView) findViewById(R.id.land_button_player_video_shuffle_nor);
		mLandShuffleBtn.setOnClickListener(this);
		mLandPreBtn = (ImageView) findViewById(R.id.land_button_player_pre);
		mLandPreBtn.setOnClickListener(this);
		mLandNextBtn = (ImageView) findViewById(R.id.land_button_player_next);
		mLandNextBtn.setOnClickListener(this);
		mLandPlayBtn = (ImageView) findViewById(R.id.land_button_play_pause);
		mLandPlayBtn.setOnClickListener(this);
		
		mLandVolumeBtn = (ImageView) findViewById(R.id.land_button_player_speaker_ic);
		mLandVolumeBtn.setOnClickListener(this);
		
		mLand360Btn = (ImageView) findViewById(R.id.land_button_player_video_360);
		mLand360Btn.setOnClickListener(this);
		// 360 starts selected, matching the reset done in showPortaitLayout; the VR and 360 click
		// handlers rely on these two selected flags.
		mLand360Btn.setSelected(true);
		
		mLandVRBtn = (ImageView) findViewById(R.id.land_button_player_video_vr);
		mLandVRBtn.setOnClickListener(this);
		
		mLandFullBtn = (ImageView) findViewById(R.id.land_button_player_video_full);
		mLandFullBtn.setOnClickListener(this);
		
		mLandSeekBarLayout = (RelativeLayout) findViewById(R.id.land_player_seekbar_layout);
		mLandSeekBar = (PlayerSeekBar) findViewById(R.id.land_player_seekbar);
		mLandSeekBar.setMaxProgress(PROGRESS_MAX_RATIO);
		mLandSeekBar.setCallBack(this);
		mLandCurrentTime = (CustromTextView) findViewById(R.id.land_text_current_time);
		mLandDuration = (CustromTextView) findViewById(R.id.land_text_duration);
		
		mLandSpeakLayout = (FrameLayout)findViewById(R.id.land_speaker_layout);
		mLandSpeakLayout.setOnClickListener(this);
		mLandVolumeSeekBar = (SeekBar)findViewById(R.id.land_seek_bar_volume);
		mLandVolumeSeekBar.setMax(VOLUME_SEEKBAR_MAX_VALUE);
		
		//SM-T677NL 의 경우 landscape layout bottom margin 필요함
		if(Build.MODEL.equals("SM-T677NL")){
			// Adds bottom space to the landscape layout on one specific device model only, sized
			// by the common indicator height dimension.
			LayoutParams param = (LayoutParams)mLandLayout.getLayoutParams();
			param.bottomMargin = (int) getResources().getDimension(R.dimen.common_indicator_height);
			mLandLayout.setLayoutParams(param);
		}
		
		// Sets the repeat and shuffle icons from VideoPlayerList's saved modes so a new controller
		// matches the current list state.
		setLoopModeView();
		setShuffleModeView();
		
		//setting volume ctl
		setVolumeSetting();
	}
	
	public void setVideoPlayer(PlayerControl videoPlayer) {
		mVideoPlayer = videoPlayer;
	}

	/**
	 * Besides swapping layouts, resets the landscape VR/360 selection so the next landscape visit
	 * starts in 360 mode; the listener is not told about this reset.
	 */
	public void showPortaitLayout() {
		mPortLayout.setVisibility(View.VISIBLE);
		mLandLayout.setVisibility(View.GONE);
		mLandVRBtn.setSelected(false);
		mLand360Btn.setSelected(true);
	}

	public void showLandscapeLayout() {
		mPortLayout.setVisibility(View.GONE);
		mLandLayout.setVisibility(View.VISIBLE);
	}
	
	public void setVisibleLikeBtn(int visible) {
		mPortLikeBtn.setVisibility(visible);
		mLandLikeBtn.setVisibility(visible);
	}
	
	/**
	 * Reads only the portrait button; setSelectLikeBtn keeps the two like buttons in step, so
	 * either would give the same answer.
	 */
	public boolean isSelectedLikeBtn() {
		if (mPortLikeBtn.isSelected())
			return true;
		else
			return false;
	}
	
	public void setSelectLikeBtn(boolean isSelect) {
		if (isSelect) {
			mPortLikeBtn.setSelected(true);
			mLandLikeBtn.setSelected(true);
		} else {
			mPortLikeBtn.setSelected(false);
			mLandLikeBtn.setSelected(false);
		}
	}
	
	public void setEnableLikeBtn(boolean isEnable) {
		mPortLikeBtn.setEnabled(isEnable);
		mLandLikeBtn.setEnabled(isEnable);
	}
	
	public void setLikeCount(String count) {
		mPortLikeCntText.setText(count);
		mLandLikeCntText.setText(count);
	}

	public void setVisibleMoreBtn(int visible) {
		mPortMoreBtn.setVisibility(visible);
		mLandMoreBtn.setVisibility(visible);
	}
	
	/**
	 * Mode 0 shows the normal repeat icon with the dim text color, 2 shows repeat-all and 1 shows
	 * repeat-one, both highlighted; any other value leaves the icons as they were.
	 */
	public void setLoopModeView() {
		int loopMode = VideoPlayerList.getInstance(mContext).getLoopMode();
		switch (loopMode) {
		case 0:
			mPortRepeatImg.setImageResource(R.drawable.player_option_repeat_nor);
			mPortRepeatTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
			
			mLandRepeatBtn.setImageResource(R.drawable.player_video_repeat_nor);
			break;
		case 2:
			mPortRepeatImg.setImageResource(R.drawable.player_option_repeat_pre);
			mPortRepeatTxt.setTextColor(mContext.getResources().getColor(R.color.color10));
			
			mLandRepeatBtn.setImageResource(R.drawable.player_video_repeat_pre);
			break;
		case 1:
			mPortRepeatImg.setImageResource(R.drawable.player_option_repeat1_pre);
			mPortRepeatTxt.setTextColor(mContext.getResources().getColor(R.color.color10));
			
			mLandRepeatBtn.setImageResource(R.drawable.player_video_repeat_1_pre);
			break;
		}
	}
	
	public void setShuffleModeView() {
		// Mode 0 paints shuffle as off and 1 as on; other values change nothing.
		int shuffleMode = VideoPlayerList.getInstance(mContext).getShuffleMode();
		switch (shuffleMode) {
		case 0:
			mPortShuffleImg.setImageResource(R.drawable.player_option_shuffle_nor);
			mPortShuffleTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
			
			mLandShuffleBtn.setImageResource(R.drawable.player_video_shuffle_nor);
			break;
		case 1:
			mPortShuffleImg.setImageResource(R.drawable.player_option_shuffle_pre);
			mPortShuffleTxt.setTextColor(mContext.getResources().getColor(R.color.color10));
			
			mLandShuffleBtn.setImageResource(R.drawable.player_video_shuffle_pre);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Any click on the controller restarts the 3-second auto-hide countdown.
		mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
		mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
		
		// While the volume bar is open, a click only closes it and the tapped button's own action
		// is skipped.
		if(mLandVolumeSeekBar!=null && mLandVolumeSeekBar.getVisibility()==View.VISIBLE){
			hideVolumeView();
			return;
		}
		
		switch (v.getId()) {
		case R.id.land_button_play_pause:
		case R.id.port_play_btn:
			mControllerListener.onTouchPlayPauseBtn();
			break;

		case R.id.land_button_player_video_shuffle_nor:
		case R.id.port_button_player_video_shuffle_nor_layout:
			// The list flips its mode first, then setShuffleModeView reads the new value back, so
			// the order of these two calls matters.
			VideoPlayerList.getInstance(mContext).setShuffleMode();
			setShuffleModeView();
			break;

		case R.id.land_button_player_pre:
			mControllerListener.onTouchPrevBtn();
			break;

		case R.id.land_button_player_next:
			mControllerListener.onTouchNextBtn();
			break;

		case R.id.land_button_player_repeat:
		case R.id.port_button_player_repeat_layout:
			VideoPlayerList.getInstance(mContext).setLoopMode();
			setLoopModeView();
			break;

		case R.id.land_button_player_video_full:
		case R.id.port_button_player_video_full:
			mControllerListener.onTouchFullScreen();
			break;

		case R.id.land_button_player_video_vr:
			// VR only turns on; clicking it again while selected does nothing, and leaving VR goes
			// through the 360 button.
			if (mLandVRBtn.isSelected() == false) {
				mLandVRBtn.setSelected(true);
				mLand360Btn.setSelected(false);
				
				mControllerListener.setVRMode(true);
			}
			break;
			
		case R.id.land_button_player_video_360:
			// When 360 is already selected, a click deselects it and turns touch mode on.
			// Otherwise (for example coming from VR) 360 is reselected, VR is deselected and both
			// touch and VR modes are switched off.
			if (mLand360Btn.isSelected()) {
				mLand360Btn.setSelected(false);
				mControllerListener.setTouchMode(true);
			} else {
				mLandVRBtn.setSelected(false);
				mLand360Btn.setSelected(true);
				mControllerListener.setTouchMode(false);
				mControllerListener.setVRMode(false);
			}
			break;
			
		case R.id.land_button_player_video_more:
		case R.id.port_button_player_video_more:
			mControllerListener.onTouchMoreBtn();
			break;
		case R.id.land_ll_like_icon_layout:
		case R.id.port_ll_like_icon_layout:
			mControllerListener.onTouchLikeBtn();
			break;
			
		case R.id.land_button_player_video_open:
			// The controls are hidden first, then the unlock button is shown with its own
			// auto-hide timer.
			onLockController();
			showLockBtn();
			break;
		case R.id.land_only_lock_btn:
			// Unlocking hides the unlock button immediately without fading, then brings back the
			// full landscape controls.
			hideLockBtn(false);
			onUnLockController();
			break;
			
		case  R.id.land_speaker_layout:
		case R.id.land_button_player_speaker_ic:
			// Toggles the volume bar open or closed.
			if(mLandVolumeSeekBar!=null && mLandVolumeSeekBar.getVisibility()==View.GONE)
				showVolumeView();
			else
				hideVolumeView();
			break;
		}
	}
	
	@Override
	public void onPlayerStart() {
		// The duration label is set once here, when playback starts, and reset by onPlayerStop.
		mPortDuration.setText(getTimeString(mVideoPlayer.getDuration()));
		mLandDuration.setText(getTimeString(mVideoPlayer.getDuration()));
		mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
	}

	@Override
	public void onPlayerStop() {
		mPortSeekBar.setProgress(0);
		mLandSeekBar.setProgress(0);
		
		mPortCurrentTime.setText("00:00");
		mPortDuration.setText("00:00");
		mLandCurrentTime.setText("00:00");
		mLandDuration.setText("00:00");
	}

	@Override
	public void onPlayerProgressUpdate(float progress) {
		// Converts the position to the seek bar scale, for example 30000 ms of a 120000 ms video
		// gives 0.25 times 1000 = 250.
		int progressIndex = (int) ((progress / (float)mVideoPlayer.getDuration()) * PROGRESS_MAX_RATIO);
		mPortSeekBar.setProgress(progressIndex);
		mLandSeekBar.setProgress(progressIndex);

		// The float position is cut to whole milliseconds before formatting.
		mPortCurrentTime.setText(getTimeString((int) progress));
		mLandCurrentTime.setText(getTimeString((int) progress));
	}
	
	@Override
	public void onPlayerBufferingUpdate(int percentage) {
	}
	
	@Override
	public void onPlayerStateChanged(int state) {
		// Only these states change the play icon; every state is still forwarded to the
		// listener.
		switch (state) {
		case VideoPlayer.STATE_PLAYING:
			mPortPlayBtn.setImageResource(R.drawable.selector_player_option_pause);
			mLandPlayBtn.setImageResource(R.drawable.player_video_pause_pre);
			break;
		case VideoPlayer.STATE_STOPPED:
		case VideoPlayer.STATE_PAUSED:
			mPortPlayBtn.setImageResource(R.drawable.selector_player_option_play);
			mLandPlayBtn.setImageResource(R.drawable.player_video_play_pre);
			break;
		}
		
		// Every state, including ones that leave the icons unchanged, reaches the listener after
		// the icons are updated.
		mControllerListener.onPlayerStateChanged(state);
	}

	/**
	 * Formats milliseconds as MM:SS, or HH:MM:SS once the minutes exceed 59; for example 65000
	 * gives 65 seconds = "01:05", while 3725000 gives 3725 seconds = 62 minutes 5 seconds, which
	 * becomes hour 1 and minute 2, giving "01:02:05". Sub-second remainders are dropped.
	 */
	private String getTimeString(int pTime) {
		String returnStr = "";
		int totalSecond = pTime / 1000;
		int minute = totalSecond / 60;
		int second = totalSecond % 60;
		if (minute > 59) {
			int hour = minute / 60;
			minute = minute % 60;
			returnStr = String.format("%02d:%02d:%02d", hour, minute, second);
		} else {
			returnStr = String.format("%02d:%02d", minute, second);
		}
		return returnStr;
	}
	
	/**
	 * Precondition: the context must be a VideoPlayerActivity, since the title bar is fetched from
	 * it and animated with the controls.
	 */
	public void showController() {
		mIsVisibleController = true;
		onPlayAnimation(((VideoPlayerActivity)mContext).getTitleLayout(), R.anim.push_down_view, true);
		onPlayAnimation(mPortPlayBtn, R.anim.show_alpha, true);
		onPlayAnimation(mPortBottomLayout, R.anim.push_up, true);
		onPlayAnimation(mLandBottomLayout, R.anim.push_up, true);
		
		// Cancels any earlier pending hide so the controller stays for a full 3 seconds from now.
		mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
		mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
	}
	
	public void hideController() {
		mIsVisibleController = false;
		// Each hidden view turns GONE only when its animation ends, so the landscape bottom layout
		// is GONE after this completes; onVolumeUp and onVolumeDown rely on that.
		onPlayAnimation(((VideoPlayerActivity)mContext).getTitleLayout(), R.anim.push_up_hide, false);
		onPlayAnimation(mPortPlayBtn, R.anim.hide_alpha, false);
		onPlayAnimation(mPortBottomLayout, R.anim.push_down, false);
		onPlayAnimation(mLandBottomLayout, R.anim.push_down, false);
	}

	/**
	 * Shown views become VISIBLE as the animation starts, so they can be seen sliding in; hidden
	 * views become GONE only after it ends, so they can be seen sliding out. The status-bar
	 * callback fires once per animated view.
	 */
	private void onPlayAnimation(final View view, int anim, final boolean showView) {
		Animation pushAnim = AnimationUtils.loadAnimation(mContext, anim);
		pushAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (showView) {
					view.setVisibility(View.VISIBLE);
					mControllerListener.onShowStatusBar();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (showView == false) {
					mControllerListener.onHideStatusBar();
					view.setVisibility(View.GONE);
				}
			}
		});
		view.startAnimation(pushAnim);
	}

	public boolean getControllerVisibility() {
		return mIsVisibleController;
	}
	
	/**
	 * Implemented by the hosting context, which receives button actions, player state changes,
	 * status-bar visibility requests and VR/touch mode changes.
	 */
	public static interface OnVideoPlayerControllerListener {
		public void onTouchPlayPauseBtn();
		public void onTouchPrevBtn();
		public void onTouchNextBtn();
		public void onTouchLikeBtn();
		public void onTouchMoreBtn();
		public void onTouchFullScreen();

		public void onPlayerStateChanged(int state);
		public void onShowStatusBar();
		public void onHideStatusBar();
		
		public void setVRMode(boolean enable);
		public void setTouchMode(boolean isOn);
	}
	
	/**
	 * Hides the landscape controls and title at once, without animation; the lone unlock button is
	 * shown separately by showLockBtn.
	 */
	private void onLockController () {
		mPlayerLock = true;
		mControllerListener.onHideStatusBar();
		mLandBottomLayout.setVisibility(View.GONE);
		((VideoPlayerActivity)mContext).getTitleLayout().setVisibility(View.GONE);
	}
	
	/**
	 * Restores the controls and schedules their auto-hide. The flag is set to true here because
	 * the full controller is visible again.
	 */
	private void onUnLockController () {
		mPlayerLock = false;
		mIsVisibleController = true;
		
		mControllerListener.onShowStatusBar();
		mLandBottomLayout.setVisibility(View.VISIBLE);
		((VideoPlayerActivity)mContext).getTitleLayout().setVisibility(View.VISIBLE);
		mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
	}
	
	/**
	 * clearAnimation cancels a fade still running from hideLockBtn so the button does not vanish
	 * right after being shown.
	 */
	private void showLockBtn () {
		mIsVisibleController = true;
		
		mLandOnlyLockBtn.clearAnimation();
		mLandOnlyLockBtn.setVisibility(View.VISIBLE);
		
		mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
		mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
	}
	
	/**
	 * Fading out sets the button GONE only if nothing showed it again during the fade, which the
	 * flag check in onAnimationEnd detects.
	 */
	private void hideLockBtn (boolean useAnim) {
		mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
		mIsVisibleController = false;
		if (useAnim) {
			Animation animAlpha = AnimationUtils.loadAnimation(mContext, R.anim.hide_alpha);
			animAlpha.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					if (!mIsVisibleController) {
						mLandOnlyLockBtn.setVisibility(View.GONE);
					}
				}
			});
			mLandOnlyLockBtn.startAnimation(animAlpha);
		} else {
			mLandOnlyLockBtn.setVisibility(View.GONE);
		}
	}
	public boolean isLock () {
		return mPlayerLock;
	}
	
	/**
	 * Screen taps close an open volume bar first. Otherwise they toggle the full controller when
	 * unlocked, or only the unlock button when locked.
	 */
	public void onScreenTouch () {
		if(mLandVolumeSeekBar.getVisibility()==View.VISIBLE){
			hideVolumeView();
			return;
		}
		
		if(!isLock()){
			if (mIsVisibleController) hideController();
			else 					  showController();
		} else {
			if (mIsVisibleController) hideLockBtn(false);
			else 					  showLockBtn();
		}
	}
	
	/**
	 * The bar is positioned before its listener is attached, so reading the current volume at
	 * start does not write it back to the stream.
	 */
	private void setVolumeSetting(){
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		mStreamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		changeVolume(streamVolume);
		
		mLandVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showVolumeView();
				int nProgress = Math.round(((float)progress/(float)VOLUME_SEEKBAR_MAX_VALUE)*(float)mStreamMaxVolume);
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nProgress, 0);
				// At the stream's ends the bar snaps to its full or empty position; for example
				// progress 148 rounds to 15 of 15 and is moved to 150.
				if(nProgress==mStreamMaxVolume){
					mLandVolumeSeekBar.setProgress(VOLUME_SEEKBAR_MAX_VALUE);
				} else if (nProgress == 0) {
					mLandVolumeSeekBar.setProgress(0);
				}
				mControllerHandler.removeMessages(MSG_VOLUME_SEEKBAR_HIDE);
				mControllerHandler.sendEmptyMessageDelayed(MSG_VOLUME_SEEKBAR_HIDE, VOLUME_HIDE_DELAY_TIME);
			}
		});
	}
	
	/**
	 * Converts a stream volume to bar steps, for example 7 of 15 gives 7 times 10 = 70. Setting
	 * the bar's progress fires its listener, which then writes the stream volume.
	 */
	public void changeVolume(int streamVolume){
		int streamVolumeVal = Math.round(streamVolume * (VOLUME_SEEKBAR_MAX_VALUE/(float)mStreamMaxVolume));
		mLandVolumeSeekBar.setProgress(streamVolumeVal);
	}
	
	public void onVolumeUp(){
		// The bottom layout is GONE both when locked and after hideController finishes, so a
		// volume key in either case brings the full controller back.
		if (mLandBottomLayout.getVisibility() == View.GONE) {
			hideLockBtn(false);
			onUnLockController();
		}
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The next step is sent through the bar instead of straight to AudioManager; at the
		// maximum nothing changes and the bar is only shown.
		if(streamVolume<mStreamMaxVolume)
			changeVolume(streamVolume+1);
		showVolumeView();
		mControllerHandler.removeMessages(MSG_VOLUME_SEEKBAR_HIDE);
		mControllerHandler.sendEmptyMessageDelayed(MSG_VOLUME_SEEKBAR_HIDE, VOLUME_HIDE_DELAY_TIME);
	}
	
	public void onVolumeDown(){
		if (mLandBottomLayout.getVisibility() == View.GONE) {
			hideLockBtn(false);
			onUnLockController();
		}
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// At zero nothing changes and the bar is only shown.
		if(streamVolume>0)
			changeVolume(streamVolume-1);
		showVolumeView();
		mControllerHandler.removeMessages(MSG_VOLUME_SEEKBAR_HIDE);
		mControllerHandler.sendEmptyMessageDelayed(MSG_VOLUME_SEEKBAR_HIDE, VOLUME_HIDE_DELAY_TIME);
	}
	
	private void showVolumeView(){
		// The controller auto-hide is cancelled while the volume bar is open; hideVolumeView
		// queues it again.
		mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
		mLandVolumeSeekBar.setVisibility(View.VISIBLE);
		mLandController.setVisibility(View.GONE);
		mLandSeekBarLayout.setVisibility(View.GONE);
		// INVISIBLE keeps the more/like row's space in the layout, unlike the other two views,
		// which are removed.
		mLandMoreLikeLayout.setVisibility(View.INVISIBLE);
	}
	
	private void hideVolumeView(){
		mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
		mLandVolumeSeekBar.setVisibility(View.GONE);
		mLandController.setVisibility(View.VISIBLE);
		mLandSeekBarLayout.setVisibility(View.VISIBLE);
		mLandMoreLikeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHorizontalProgressChange(PlayerSeekBar bar, int progress, boolean fromUser) {
	}
	@Override
	public void onStartTrackingTouch(PlayerSeekBar bar) {
		mControllerHandler.removeMessages(MSG_CONTROLLER_HIDE);
	}
	@Override
	public void onStopTrackingTouch(PlayerSeekBar bar) {
		// Converts the bar position back to milliseconds, for example progress 250 of a 120000 ms
		// duration gives 250 times 120000 / 1000 = 30000.
		float progress = mVideoPlayer.getDuration();
		int progressIndex = (int) ((double)bar.getProgress() * (double)progress / (double)PROGRESS_MAX_RATIO);
		
		mVideoPlayer.seekTo(progressIndex);
		
		// Dragging cancelled the auto-hide in onStartTrackingTouch; it is queued again once the
		// seek is sent.
		mControllerHandler.sendEmptyMessageDelayed(MSG_CONTROLLER_HIDE, CONTROLLER_HIDE_DELAY_TIME);
	}
	
	public void setBottomLayoutMargin (int margin, int bottom) {
		// Assumes the parent gave this view FrameLayout layout params; another params type would
		// make the cast fail.
		LayoutParams param = (LayoutParams) getLayoutParams();
		param.rightMargin = margin;
		param.bottomMargin = bottom;
		setLayoutParams(param);
	}
	
	/**
	 * The visibility checks skip redundant calls; only visibility changes here, and the VR/360
	 * selected state is left as it is.
	 */
	public void showVRView() {
		if (mLandVRBtn.getVisibility() != View.VISIBLE)
			mLandVRBtn.setVisibility(View.VISIBLE);
		
		if (mLand360Btn.getVisibility() != View.VISIBLE)
			mLand360Btn.setVisibility(View.VISIBLE);
	}
	
	public void hideVRView() {
		if (mLandVRBtn.getVisibility() != View.GONE)
			mLandVRBtn.setVisibility(View.GONE);
		
		if (mLand360Btn.getVisibility() != View.GONE)
			mLand360Btn.setVisibility(View.GONE);
	}
}
