/*
 * Shows a music player over the keyguard, or an alarm screen when launched with the "isAlarm"
 * extra. In alarm mode it raises the music stream volume and plays either the playlist manager's
 * current item or the system default alarm tone. onCreate picks the mode and initView builds the
 * views, then starts a one-second Timer whose ticks reach mHandler to redraw the clock. Between
 * onResume and onPause the activity is bound to AudioPlayerService, registers a remote callback
 * and polls the service every 500 ms to update the play icon and lyrics. Transport commands go to
 * the service as action strings, while playing an item and shuffling go through
 * AudioPlayListManager.
 */
package com.cj.android.mnet.player.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.fragment.LockScreenLyricsFragment;
import com.cj.android.mnet.player.audio.fragment.adapter.LockScreenAudioPlayerPlayListAdapter;
import com.cj.android.mnet.player.audio.service.AudioPlayerRemoteCallback;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.IAudioPlayerService;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.cj.android.mnet.setting.service.AlarmDataManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 락 스크린 플레이어 Activity
 * 
 *
 */
public class LockScreenPlayerActivity extends FragmentActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * Screen modes; mCurrentView is chosen once in onCreate and decides how back, home, destroy
	 * and initView behave.
	 */
	private static final int LOCK_SCREEN_PLAYER_VIEW = 100;
	private static final int LOCK_SCREEN_ALARM_VIEW = 101;

	/**
	 * mHandler treats MSG_REFRSH_LISTVIEW and MSG_SELECT_LISTVIEW the same way; they differ only
	 * in when they are sent.
	 */
	private static final int MSG_REFRSH_LISTVIEW = 0;
	private static final int MSG_SELECT_LISTVIEW = 1;		// 300미리세컨드 후에 현재 재생곡을 top으로 리스트 선택
	private static final int MSG_UPDATE_TIME = 3;
	
	private IAudioPlayerService mService = null;
	/**
	 * Polls the bound service every 500 ms, running only between onResume and onPause.
	 */
	PlayerCheckTimer mTimer = new PlayerCheckTimer();

	private RelativeLayout mMainLayout;		//메인 레이아웃
	private RelativeLayout mPlayerLayout;		//음악 플레이어 레이아웃
	private RelativeLayout mAlarmLayout;		//알람 레이아웃
	
	private RelativeLayout mAlarmThumbLayout;
	private ImageView mAlarmBtn;
	private ImageView mAlarmBtnSelected;
	private Rect mAlarmBtnRect;
	/**
	 * True from a touch-down on the alarm button until the finger slides outside it; ACTION_UP
	 * dismisses the alarm only while this is true.
	 */
	private boolean mAlarmBtnClicked = false;
	/**
	 * Music stream volume saved before the alarm volume is applied, put back in onDestroy.
	 */
	private int mCurrentVolume = 0;

	private int mCurrentView = LOCK_SCREEN_PLAYER_VIEW;

	ListView mListView;
	LockScreenAudioPlayerPlayListAdapter mAdapter;
	Context mContext;

	private Button mCurrentPositionBtn;
	private TextView mChromeCastMessage;
	private ImageView mImageAlarmAlbumartDimmed; // 알람화면의 albumBg

	/**
	 * 시간을 계산하는 thread 변수
	 */
	private TimerUpdateRunnable mUpdateRunnable = null; 
	/**
	 * Timer callbacks run on the Timer's own thread, so its task only posts to mHandler, and the
	 * TextViews are updated on the main thread.
	 */
	private Timer mCurrentTimer = null;
	private static final int CURRENT_TIMER_DELAY = 1000 ;
	private TextView mTextCurrentTime = null;	 
	private TextView mTextCurrentDate = null; 
	/**
	 * Set once the user scrolls the list; while true, list refreshes no longer jump to the current
	 * song, until an item click or the current-position button clears it.
	 */
	private boolean mIsScroll = false;
	
	private AudioPlayListManager mAudioPlayListManager;
	/**
	 * Playlist read from the manager in initView; the same list is handed to the adapter and
	 * scanned by mHandler to find the current song.
	 */
	private ArrayList<MSBaseDataSet> mArrItems;

	/**
	 * 알람 관련 controller 
	 */
	private DownloadImageView mAlarmThumb;
	private TextView mAlarmTitle;
	private TextView mAlarmArtist;
	private ImageView mRepeatBtn;
	private ImageView mPreBtn;
	private ImageView mPlayToggleBtn;
	private ImageView mNextBtn;
	private ImageView mShuffleBtn;
	/**
	 * Only created in alarm mode when the playlist is empty, to loop the default alarm tone;
	 * stopped and released in onDestroy.
	 */
	private MediaPlayer mMediaPlayer;
	//락스크린용 컨트롤러
	private ImageButton mMnetBtn;
	private ImageButton mUnLockBtn;
	private ImageButton mLockBtn; 

	private AudioManager mAudioManager;
		
	/**
	 * Non-null while a lyrics fragment is shown; closeLyric sets it back to null.
	 */
	LockScreenLyricsFragment mLockScreenLyricsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//오디오 매니저 초기화
		mAudioPlayListManager = AudioPlayListManager.getInstance(this);
		// In alarm mode the window also turns on and keeps on the screen. The music volume is
		// saved and then set to the stored alarm volume, with flags 0 so no volume UI appears.
		if(getIntent().getBooleanExtra("isAlarm", false) == true) {
			//락화면을 덮을 수 있도록 플래그 설정.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			//알람이 시작 됩니다. ( 이때 볼륨을 변경)
			mCurrentView = LOCK_SCREEN_ALARM_VIEW;
			// mAudioManager is only assigned here; onDestroy uses it only in alarm mode, which is
			// set in this same branch.
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, AlarmDataManager.getInstance().getVol(this), 0);
		} else {
			//일반적 잠금 화면이 시작 된다.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					  | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			mCurrentView = LOCK_SCREEN_PLAYER_VIEW;
		}
		// initView reads mCurrentView, so it must run after the mode is chosen.
		initView();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the clock timer and dropping every queued handler message keeps late ticks and
		// list refreshes from touching views of a destroyed activity.
		if(mCurrentTimer != null) {
			mCurrentTimer.cancel();
			mCurrentTimer = null;
		}
		mHandler.removeCallbacksAndMessages(null);
		//볼륨을 되돌려주고 미디어 플레이어를 릴리즈 해줍니다.
		if(mCurrentView == LOCK_SCREEN_ALARM_VIEW) {
			// Playback from the service is not stopped here; that is left to closeAlarm.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
			if(mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}

	}

	/**
	 * In the player view super is not called, so back does nothing and the lock screen stays up.
	 */
	@Override
	public void onBackPressed() {
		//알람 화면에서만 백버튼으로 닫고, 잠금 화면에서는 백버튼을 막습니다.
		if(mCurrentView == LOCK_SCREEN_ALARM_VIEW) {
			closeAlarm();
			super.onBackPressed();
		}

	}
	

  /** Called when the user leaves the home button is pressed */
	@Override
	protected void onUserLeaveHint() {
		// Home in alarm mode also stops service playback through closeAlarm; in the player view it
		// just closes the screen.
		super.onUserLeaveHint();
		//사용자가 홈버튼을 누르면. 알람화면이 노출되지 않도록 finish를 시킨다.
		if(mCurrentView == LOCK_SCREEN_ALARM_VIEW) {
			closeAlarm();
		} else {
			finish();
			overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		}
	}



	/**
	 * lockscreen view init
	 */
	protected void initView() {
		
		// Every findViewById below depends on this layout, so it must come first.
		setContentView(R.layout.lockscreen_player_activity);
		
		mContext = this;
		
		/**
		 * player view
		 */
		mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		mPlayerLayout = (RelativeLayout) findViewById(R.id.lockscreen_lock_layout);
		// A tap anywhere on the main layout closes an open lyrics fragment; with none open it does
		// nothing.
		mMainLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if(mLockScreenLyricsFragment != null) {
					closeLyric(); // lyric가 있다면 닫아주고
				} 
			
			}
		});
		
		/**
		 * alarm view
		 */
		mAlarmLayout = (RelativeLayout) findViewById(R.id.lockscreen_alarm_layout);
		mAlarmThumbLayout = (RelativeLayout) findViewById(R.id.lockscreen_alarm_info_layout);
		mAlarmThumb = (DownloadImageView)findViewById(R.id.lockscreen_alarm_albumart);
		mImageAlarmAlbumartDimmed = (ImageView) findViewById(R.id.lockscreen_alarm_albumart_dimmed);
		mAlarmTitle = (TextView)findViewById(R.id.lockscreen_alarm_title_text);
		mAlarmArtist = (TextView)findViewById(R.id.lockscreen_alarm_artist_text);

		mTextCurrentTime = (TextView)findViewById(R.id.text_time);
		mTextCurrentDate = (TextView)findViewById(R.id.text_date);
		
		/**
		 * common view
		 */
		mArrItems = mAudioPlayListManager.getPlayList();
		PlayListQueryManager.getCurrentPlayListInfo(mContext);
		
		mListView = (ListView)findViewById(R.id.list_view);
		mAdapter = new LockScreenAudioPlayerPlayListAdapter(mContext);
		mAdapter.setDataSetList(mArrItems);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		
		mCurrentPositionBtn = (Button) findViewById(R.id.button_current_pos);
		mCurrentPositionBtn.setOnClickListener(this);
		mCurrentPositionBtn.setVisibility(View.INVISIBLE);
		
		mChromeCastMessage = (TextView)findViewById(R.id.text_cast_message);
		mChromeCastMessage.setVisibility(View.GONE);

		//공통 플레이어 컨트롤러
		mRepeatBtn = (ImageView)findViewById(R.id.image_repeat);
		mRepeatBtn.setOnClickListener(this);
		mPreBtn = (ImageView)findViewById(R.id.image_prev);
		mPreBtn.setOnClickListener(this);
		mPlayToggleBtn = (ImageView)findViewById(R.id.image_play);
		mPlayToggleBtn.setOnClickListener(this);
		mNextBtn = (ImageView)findViewById(R.id.image_next);
		mNextBtn.setOnClickListener(this);
		mShuffleBtn = (ImageView)findViewById(R.id.image_suffle);
		mShuffleBtn.setOnClickListener(this);
		// Passing false only reads the stored repeat and shuffle modes to set the icons, without
		// changing them.
		refreshRepeat(false);
		refreshShuffle(false);
		
		//락 화면 컨트롤러
		mMnetBtn = (ImageButton)findViewById(R.id.lockscreen_mnetbtn);
		mUnLockBtn = (ImageButton)findViewById(R.id.lockscreen_unlockbtn);
		mLockBtn = (ImageButton)findViewById(R.id.lockscreen_lockbtn);
		mLockBtn.setOnTouchListener(mLockscreenOpenTouchListener);
		
		//알람일 경우 버튼 클릭 연출
		mAlarmBtn = (ImageView) findViewById(R.id.lockscreen_alarm_btn);
		mAlarmBtnSelected = (ImageView)findViewById(R.id.lockscreen_alarm_btn_bg);
		mAlarmBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true on each event keeps this view receiving the MOVE and UP events of
				// the gesture.
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//dismiss 를 위해서는 button 이 활성화 되야 합니다.
					mAlarmBtnClicked = true;
					mAlarmBtnSelected.setVisibility(View.VISIBLE);
					//현재 위치를 기록해줍니다.
					mAlarmBtnRect = new Rect(v.getLeft(), v.getTop(),
					        v.getRight(), v.getBottom());
					break;
				case MotionEvent.ACTION_UP:
					
					if(mAlarmBtnClicked) {
						closeAlarm();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Event coordinates are relative to the view, so adding the view's x and y
					// moves them into parent coordinates. For example, a view at x=100 touched at
					// event x=30 gives 130, which is then tested against the hit rect. Leaving the
					// rect cancels the press and hides the highlight.
					v.getHitRect(mAlarmBtnRect);
					if(null != mAlarmBtnRect && !mAlarmBtnRect.contains(Math.round(v.getX()
					        + event.getX()),
					        Math.round(v.getY() + event.getY()))) {
						mAlarmBtnClicked = false;
						mAlarmBtnSelected.setVisibility(View.GONE);
					}

					break;
				default:
					;
				}

				return true;
			}

		});
		
		// The 300 ms delayed select lets the list lay out before it scrolls to the current song.
		if(mCurrentView == LOCK_SCREEN_PLAYER_VIEW) {
			//곡의 정보를 다시 설정해 주기 위해서 
			mHandler.sendEmptyMessageDelayed(MSG_SELECT_LISTVIEW, 300l);
			//기본 음악플레이어의 view를 씌워줍니다.
			mPlayerLayout.setVisibility(View.VISIBLE);
			mAlarmLayout.setVisibility(View.GONE);
			mAlarmThumbLayout.setVisibility(View.GONE);
		} else {
			//배경을 깔아줍니다.
			mMainLayout.setBackgroundColor(getResources().getColor(R.color.color1));
			mTextCurrentTime.setTextColor(getResources().getColor(R.color.color2));
			mTextCurrentDate.setTextColor(getResources().getColor(R.color.color2));
			mPlayerLayout.setVisibility(View.GONE);
			mAlarmLayout.setVisibility(View.VISIBLE);
			mAlarmThumbLayout.setVisibility(View.VISIBLE);
			// The alarm button's background must be an AnimationDrawable, or this cast throws.
			AnimationDrawable frameAnimation = (AnimationDrawable) mAlarmBtn.getBackground();
			frameAnimation.start();
			boolean isEmptyMusic = mAudioPlayListManager.isEmpty();

			// With no songs in the playlist the default alarm tone is used; otherwise the alarm
			// shows the current item's info and plays it through the playlist manager.
			if(isEmptyMusic) {
				//음원이 아무것도 없으니 
				//기본 알람사운드가 재생 됩니다.
				playDefaultAlarmSound();
			} else {
				setAlarmMusicInfo();
				MusicPlayItem item = mAudioPlayListManager.getPlayItem();
				doServiceCommand("com.cj.android.mnet.widget.ACTION.STOP");
				doPlay(item.getID());
			}
		}
		mUpdateRunnable = new TimerUpdateRunnable();

		mCurrentTimer = new Timer();
		// Delay 0 fills in the clock right away, then every CURRENT_TIMER_DELAY ms.
		mCurrentTimer.schedule(new LockCurrentTimerTask(), 0, CURRENT_TIMER_DELAY);  //plays every second
	}
	

	@Override
	protected void onResume() {
		// The poll starts before binding; until onServiceConnected sets mService, each run skips
		// its work and only reschedules itself.
		mTimer.start();
		Intent intent = new Intent(LockScreenPlayerActivity.this, AudioPlayerService.class);
		bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		super.onResume();
		// Refreshes the list and selects the current song on every return to the foreground.
		mHandler.sendEmptyMessage(MSG_REFRSH_LISTVIEW);
	}

	@Override
	protected void onPause() {
		mTimer.stop();
		super.onPause();
		
		// The callback is unregistered only if binding completed; unbindService runs in either
		// case.
		if(mService != null) {
			try {
				mService.unregisterCallBack(mRemoteCallback);
			} catch (RemoteException e) {
				MSMetisLog.e(this.getClass().getName(), e);
			}
		}
		unbindService(mServiceConnection);
		
	}


	private class PlayerCheckTimer implements Runnable {
		/**
		 * Created with the activity, so it posts to the main thread's looper and run executes
		 * there.
		 */
		private Handler mHandler = new Handler();
		private boolean mIsRunning = false;
		
		private void start() {
			// The mIsRunning guard stops a second start from posting a second chain, and stops a
			// run already queued from continuing after stop.
			if (!mIsRunning) {
				mIsRunning = true;
				mHandler.postDelayed(this, 500);
			}
		}
		
		private void stop() {
			if (mIsRunning) {
				mIsRunning = false;
				mHandler.removeCallbacks(this);
			}
		}
		
		@Override
		public void run() {
			if (!mIsRunning)
				return;
			
			if(mService != null) {
				int duration = 0, currentPosition = 0;
				// If the service calls fail, state stays 1, which onPlayerMessage shows as the
				// play icon.
				int mediaPlayerState = 1;	//stop
				
				try {
					duration = mService.getDuration();
					currentPosition = mService.getPosition();
					mediaPlayerState = mService.getMediaPlayerState();
				} catch (RemoteException e) {
					MSMetisLog.e(this.getClass().getName(), e);
				}
				
				LockScreenPlayerActivity.this.onPlayerMessage(mediaPlayerState, currentPosition);
			}
			
			// It reschedules even while mService is null, so polling picks up once the binding
			// completes.
			mHandler.postDelayed(this, 500);
		}
	}
	
	

	/**
	 *  play 이벤트 발생 시 들어오는 메시지를 받는 메소드  
	 * @param cmd : 서비스로 부터 받은 player message
	 * @param playing_position : 현재 재생이 되고 있는 곡의 재생 (진행) 위치
	 */

	public void onPlayerMessage(int cmd, int playing_position) {
		// State 0-1 or 6-10 shows lock_play and 2-5 shows lock_play_puse; any other value leaves
		// the icon unchanged.
		switch (cmd) {
		case 0:
		case 1:
			mPlayToggleBtn.setImageResource(R.drawable.lock_play);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			mPlayToggleBtn.setImageResource(R.drawable.lock_play_puse);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			mPlayToggleBtn.setImageResource(R.drawable.lock_play);
			break;
		}
		
		// The lyrics fragment receives the same playback position on each 500 ms poll.
		if(mLockScreenLyricsFragment != null) {
			mLockScreenLyricsFragment.updateTime(playing_position);
		} 

		checkChromeCast();
	}
	
	private void checkChromeCast() {

		// The cast message is hidden on every poll.
		mChromeCastMessage.setVisibility(View.GONE);
	}
	
	protected ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// Turns the binder into the AIDL proxy and registers the callback; onPause unregisters
			// it before unbinding.
			try {
				mService = IAudioPlayerService.Stub.asInterface(iBinder);
				mService.registerCallBack(mRemoteCallback);
			} catch (Exception e) {
				MSMetisLog.e(this.getClass().getName(), e);
			}
		}
	};

	
	
	
	private AudioPlayerRemoteCallback mRemoteCallback = new AudioPlayerRemoteCallback.Stub() {
		@Override
		public void onAlarm(int alarmType, String msg) throws RemoteException {
			// A list refresh is only sent in the player view and goes through mHandler, so the
			// list is touched on the main thread. Types 2002 to 2004 only refresh the list.
			switch (alarmType) {
				case 2000: // onPlayStart
					if(mLockScreenLyricsFragment != null) {
						mLockScreenLyricsFragment.init();
					} 
					
					if(mCurrentView == LOCK_SCREEN_PLAYER_VIEW) {
						//음원이 바뀌면 view의 선택 위치를 바꿔줍니다.
						mHandler.sendEmptyMessage(MSG_REFRSH_LISTVIEW);
					}
					break;
					
				case 2002:
				case 2003:
				case 2004:
					if(mCurrentView == LOCK_SCREEN_PLAYER_VIEW) {
						//음원이 바뀌면 view의 선택 위치를 바꿔줍니다.
						mHandler.sendEmptyMessage(MSG_REFRSH_LISTVIEW);
					}
					
					break;
				default : break;
			}
		}
	};


	/**
	 * Play and pause is a single toggle command; the icon catches up on the next 500 ms poll.
	 */
	public void doTogglePlay() {
		doServiceCommand("com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE");
	}

	public void doNextPlay() {
		doServiceCommand("com.cj.android.mnet.widget.ACTION.NEXT");
	}

	/** {내부 핸들러} */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {

			switch (message.what) {
			case MSG_REFRSH_LISTVIEW:
			case MSG_SELECT_LISTVIEW:
				// 1. 리스트뷰를
				if(mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				// Finds the first item whose ID matches the manager's current ID and selects the
				// row above it, so the current song shows second. For example, current at index 5
				// gives setSelection(4), and index 0 stays 0. It is skipped after a user scroll or
				// on an empty list.
				if(mArrItems != null && mListView != null && mArrItems.size() > 0 && mIsScroll == false) {
					for(int i=0; i < mArrItems.size(); i++ ) {
						MusicPlayItem item = (MusicPlayItem)mArrItems.get(i);
						if(item == null) {
							continue;
						}
						if(item.getID() == mAudioPlayListManager.getCurrentId() ) {
							if(i - 1 < 0 ) { 
								mListView.setSelection(i);
							} else {
								mListView.setSelection(i - 1);
							}
							break;
						}
					}
					mCurrentPositionBtn.setVisibility(View.INVISIBLE);
				}
				break;
			case MSG_UPDATE_TIME:
				// Hours use the 24-hour pattern, so 9:05 pm shows as "21:05"; the date pattern
				// comes from a string resource.
				long now = System.currentTimeMillis();
				SimpleDateFormat HourformatDate = new SimpleDateFormat("HH");
				SimpleDateFormat MinuteFormatDate = new SimpleDateFormat("mm");
				
				Locale locale = getResources().getConfiguration().locale;
				SimpleDateFormat dateformatDate = new SimpleDateFormat(getString(R.string.lockscreen_date_format));
				
				mTextCurrentTime.setText(HourformatDate.format(new Date(now)) + ":" + MinuteFormatDate.format(new Date(now)));
				mTextCurrentDate.setText(dateformatDate.format(new Date(now)));
				break;
				
			}
			return false;
		}
	});
	

	/**
	 * 리퍼트와 랜덤정보를 업데이트 합니다.
	 * 기등록된 프리퍼런스 정보에 따라 설정값을 바꿔줍니다.
	 *  
	 */
	private void refreshRepeat(boolean isChangeMode) {
		// Cycles the stored loop mode 0, 1, 2, 0. The icon uses the value returned by
		// setAudioLoopMode, not the local increment; 0 shows repeat_01, 1 shows repeat_03 and 2
		// shows repeat_02.
		int loopMode = ConfigDataUtils.getAudioLoopMode();
		
		if(isChangeMode) {
			loopMode++;
			
			if(loopMode > 2) {
				loopMode = 0;
			} 

			loopMode = ConfigDataUtils.setAudioLoopMode(loopMode);
		}
		
		switch(loopMode) {
			case 0:	//돌리지 않고 
				mRepeatBtn.setImageResource(R.drawable.lock_repeat_01);
				break;
			case 1:	//전체를 돌려
				mRepeatBtn.setImageResource(R.drawable.lock_repeat_03);
				break;
			case 2:	//한곡만
				mRepeatBtn.setImageResource(R.drawable.lock_repeat_02);
				break;
			}	
		
	}
	
	/**
	 * Toggles shuffle: 0 becomes 1 and any other value becomes 0. The icon reflects the mode the
	 * playlist manager returns, not the value requested.
	 */
	private void refreshShuffle(boolean isChanged) {
		int shuffleMode = ConfigDataUtils.getAudioShuffleMode();
		if(isChanged) {
			int newShuffleMode = 0;
			if(shuffleMode == 0) {
				newShuffleMode = 1;
			}
			
			shuffleMode = mAudioPlayListManager.shuffle(newShuffleMode);
		} 

		if (shuffleMode == 0) {
			mShuffleBtn.setImageResource(R.drawable.lock_shuffle_01);
		} else {
			mShuffleBtn.setImageResource(R.drawable.lock_shuffle_02);
		}
	}

	/**
	 * Playing by song ID goes through the playlist manager rather than a service command string.
	 */
	public void doPlay(int songId) {
		mAudioPlayListManager.doPlay(songId);
	}


	/**
	 * Commands are dropped without notice while the service is unbound.
	 */
	private void doServiceCommand(String param) {
		try {

			if (mService != null) {
				mService.doCommendAction(param);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 가사 화면을 띄웁니다.
	 */
	public void onLyricClick(){
		
		// Each call creates a new fragment and pushes it on the back stack.
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved.
		mLockScreenLyricsFragment = new LockScreenLyricsFragment();
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.lyricsContent, mLockScreenLyricsFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		
		mLockScreenLyricsFragment.setOnLyricsListener(new LockScreenLyricsFragment.OnLyricsListener() {
			
			@Override
			public void onLyricsSeekMoveTo(double seekSecond) {
				// Turns off section repeat, then converts seconds to milliseconds with rounding
				// (12.3456 s gives 12346 ms). It seeks only if the target is below the duration.
				int duration, current_position;
				
				try {
					if(mService != null) {
						
						if(SectionRepeatManager.getInstance().isRepeatOn()){
							SectionRepeatManager.getInstance().setSectionRepeat(0);
						}
						duration = mService.getDuration();
						current_position = (int) Math.round(seekSecond * 1000);

						if (duration > current_position) {
							mService.seek(current_position);
						}
					}
				} catch (RemoteException e) {
					MSMetisLog.e(this.getClass().getName(), e);
				} catch (Exception e){
					MSMetisLog.e(this.getClass().getName(), e);
				}
				
			}
		});

	}
	

	/**
	 * @brief : 가사 닫기
	 */
	private void closeLyric() {
		
		// Pops one back-stack entry; the field is cleared only when there was something to pop.
		if(getSupportFragmentManager().getBackStackEntryCount() > 0 ) {
			getSupportFragmentManager().popBackStack();
			mLockScreenLyricsFragment = null;
		} else {
			MSMetisLog.d("closeLyric............." + false + getSupportFragmentManager().getBackStackEntryCount());
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clearing mIsScroll lets the following refresh jump the list back to the song just
		// started.
		MusicPlayItem item = (MusicPlayItem) mAdapter.getItem(position);
		mIsScroll = false;
		mAudioPlayListManager.doPlay(item.getID());
		mHandler.sendEmptyMessage(MSG_REFRSH_LISTVIEW);
	}
	
	
	/**
	 * Last step of the clock chain: the Timer thread posts this runnable to the main thread, and
	 * it queues MSG_UPDATE_TIME.
	 */
	private class TimerUpdateRunnable implements Runnable {
	    @Override
	    public void run() {
	    	mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
	    }
	}
	
	private class LockCurrentTimerTask extends TimerTask {
	    @Override
	    public void run() {
	    	mHandler.post(mUpdateRunnable);
	    }
	}

	/**
	 * 기본 알람등록에서 재생하도록 되어 있었다면 이에 따라서 재생하도록 합니다.
	 */
	private void playDefaultAlarmSound(){
		//일단 일어줄 필요 없으니 초기화 시켜줍니다. 
		mImageAlarmAlbumartDimmed.setVisibility(View.GONE);
		mAlarmArtist.setText("");
		mAlarmTitle.setText("");
		
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			if(uri != null) {
				// MediaPlayer.create returns null if the tone cannot be prepared; the alarm then
				// stays silent.
				mMediaPlayer = MediaPlayer.create(LockScreenPlayerActivity.this, uri);
				if(mMediaPlayer == null) {
					return;
				}
				// Seeking to 0 and restarting on completion loops the tone until onDestroy stops
				// it.
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						mMediaPlayer.seekTo(0);
						mMediaPlayer.start();
					}
				});
				mMediaPlayer.start();
			}
	}
	
	private void setAlarmMusicInfo() {
		mImageAlarmAlbumartDimmed.setVisibility(View.VISIBLE);
		// Called only when the playlist is not empty, so an item is expected here; the album art
		// is requested at size "320".
		MusicPlayItem item = mAudioPlayListManager.getPlayItem();
		mAlarmArtist.setText(item.getArtistName());
		mAlarmTitle.setText(item.getSongName());
		//해당 음원 thumb 설정 
		mAlarmThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumId(), "320"));
	}
	
	/**
	 * 락스크린을 종료해줍니다. finish 불린다면 알람의 경우에는 플레이어를 멈춰주도록 합니다.
	 */
	private void closeAlarm(){
		
		// Stops service playback before finishing; restoring the volume and releasing the ringtone
		// player happen later in onDestroy.
		doServiceCommand("com.cj.android.mnet.widget.ACTION.STOP");
		finish();
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change, including going idle, shows the current-position button and
		// turns off auto-selection.
		if(mCurrentPositionBtn != null) {
			mCurrentPositionBtn.setVisibility(View.VISIBLE);
		}
		mIsScroll = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	private View.OnTouchListener mLockscreenOpenTouchListener = new View.OnTouchListener(){
		@Override
	    public boolean onTouch(View v, MotionEvent event) {
		
		int action = event.getAction();
        // Raw screen X is compared with the buttons' layout edges to decide which target the
        // finger is over.
        int x = (int) event.getRawX();

        switch(action){
        case MotionEvent.ACTION_DOWN:
        	mMnetBtn.setVisibility(View.VISIBLE);
        	mUnLockBtn.setVisibility(View.VISIBLE);
        	mLockBtn.setImageResource(R.drawable.lock_btn_sel);
            break;
        case MotionEvent.ACTION_UP:
        	mMnetBtn.setVisibility(View.INVISIBLE);
        	mUnLockBtn.setVisibility(View.INVISIBLE);
			mLockBtn.setImageResource(R.drawable.lock_btn_nor);
        	mMnetBtn.setImageResource(R.drawable.lock_mnet_nor);
        	mUnLockBtn.setImageResource(R.drawable.lock_unlock_nor);
			
			// Releasing left of mMnetBtn's right edge opens the init activity, and releasing right
			// of mUnLockBtn's left edge closes the lock screen. Releasing in between does nothing.
			if(x < mMnetBtn.getRight()){
				//mnet 이동
				NavigationUtils.goto_InitActivity(mContext);
				overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
			}else if(x > mUnLockBtn.getLeft()){
				//  unlock
				finish();
				overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
			}
            break;
        case MotionEvent.ACTION_MOVE:
			if(x < mMnetBtn.getRight()){
				mMnetBtn.setImageResource(R.drawable.lock_mnet_sel);
			}else if(x > mUnLockBtn.getLeft()){
				mUnLockBtn.setImageResource(R.drawable.lock_unlock_sel);
			}else{
				mMnetBtn.setImageResource(R.drawable.lock_mnet_nor);
				mUnLockBtn.setImageResource(R.drawable.lock_unlock_nor);
			}
            break;
        }
		// Returning false leaves the button's own touch handling in place as well.
		return false;
		}
    };

	@Override
	public void onClick(View view) {
		// Whatever was clicked, the list refresh below runs afterwards, so the current-position
		// button re-centres the list.
		if (view.getId() == R.id.image_repeat) {
			refreshRepeat(true);
		} else if (view.getId() == R.id.image_prev) {
			doPrevPlay();
		} else if (view.getId() == R.id.image_play) {
			doTogglePlay();
		} else if (view.getId() == R.id.image_next) {
			doNextPlay();
		} else if (view.getId() == R.id.image_suffle) {
			refreshShuffle(true);
		} else if (view.getId() == R.id.button_current_pos) {
			mIsScroll = false;
		}
		mHandler.sendEmptyMessage(MSG_REFRSH_LISTVIEW);
		
	}
	/**
	 * Like the other transport commands, this is dropped if the service is not bound.
	 */
	public void doPrevPlay() {
		doServiceCommand("com.cj.android.mnet.widget.ACTION.PREV");
	}

}
