/*
 * Shows the track that is now playing in the circular window of a cover accessory and sends prev,
 * play/pause and next taps to the audio player service. onCreate sizes and masks the circle layout
 * through QCircleUtils and registers a cover-event receiver that stays registered until onDestroy.
 * onResume binds the service and onPause unbinds it, so commands reach the service only while the
 * screen is in the foreground and connected. Service alarms post a message to mHandler, whose
 * callback runs setItemInfo on the main thread to refresh the title, artist, album art and
 * play/pause icon.
 */
package com.cj.android.mnet.qcircle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.AudioPlayerRemoteCallback;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.IAudioPlayerService;
import com.cj.android.mnet.player.audio.service.PlayerConst;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.MusicPlayItem;

public class QCircleActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private BroadcastReceiver mIntentReceiver;

	private IAudioPlayerService mService = null;
	
	/**
	 * The handler does not check the message code, so any message sent to mHandler triggers the
	 * same refresh.
	 */
	private static final int MSG_QCIRCLE_SETDATA = 0;
	private View mCircleMain = null;
	private AudioPlayListManager mAudioPlayListManager;

    private DownloadImageView mAlbumImg = null;
	
	private ImageView mPreBtn;
	private ImageView mPlayBtn;
	private ImageView mNextBtn;
	private ImageView mBackBtn;
	private TextView mTitleText;
	private TextView mArtistText;
	
	private MusicPlayItem mCurrentPlayItem = null;
	/**
	 * On connect, the binder is wrapped and mRemoteCallback is registered so that player changes
	 * are pushed to this screen; any exception is only logged.
	 */
	protected ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				mService = IAudioPlayerService.Stub.asInterface(service);
				mService.registerCallBack(mRemoteCallback);
			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	/**
	 * onAlarm can run on a binder thread, so it does not touch views and only posts a refresh to
	 * mHandler. Alarm codes other than the three listed are ignored.
	 */
	private AudioPlayerRemoteCallback mRemoteCallback = new AudioPlayerRemoteCallback.Stub() {

		@Override
		public void onAlarm(int alarm, String s) throws RemoteException {
			switch (alarm) {
			case PlayerConst.SONG_CHANGE:
			case PlayerConst.PLAYER_CONFIG_CHANGE:
			case PlayerConst.PLAYER_PLAY_STATUS_CHANGE:
				mHandler.sendEmptyMessage(MSG_QCIRCLE_SETDATA);
				break;
			}
		}
	};
	
	/**
	 * Built during field initialisation with no looper argument, so it uses the main looper and
	 * setItemInfo always runs on the UI thread.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			setItemInfo();
			
			// Returning false lets Handler fall through to its own handleMessage, which by default
			// does nothing.
			return false;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_qcircle);

		mCircleMain = findViewById(R.id.cover_main_view);
		mContext = this;
		// The receiver created here is the one registered just below and unregistered in
		// onDestroy, so this field must stay the same object across the activity's life.
		mIntentReceiver =  QCircleUtils.getQCircleIntentReceiver();
		registerIntentReceiver();
		QCircleUtils.setQuickCircleWindowParam(mContext);
		QCircleUtils.setCircleLayoutParam(mContext, mCircleMain);

		// initView runs before addCircleMask, so the mask is appended after the inflated children
		// and is drawn on top of them.
		initView();
		QCircleUtils.addCircleMask(mContext, mCircleMain);
		
		mAudioPlayListManager = AudioPlayListManager.getInstance(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		bindService(new Intent(this, AudioPlayerService.class), mServiceConnection, BIND_AUTO_CREATE);
		// Refreshes at once, without waiting for the service connection, because setItemInfo reads
		// from the play-list manager rather than the service.
		mHandler.sendEmptyMessage(MSG_QCIRCLE_SETDATA);
	}

	@Override
	protected  void onPause() {
		super.onPause();
		// The callback registered on connect is unregistered before unbinding, so the service
		// keeps no reference to this screen; the next onResume binds and registers it again.
		if (mService != null) {
			try {
				mService.unregisterCallBack(mRemoteCallback);
			} catch (RemoteException e) {
				MSMetisLog.e(getClass().getName(), e);
			}
		}
		unbindService(mServiceConnection);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mContext.unregisterReceiver(mIntentReceiver);
	}

	private void registerIntentReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(QCircleUtils.ACTION_ACCESSORY_COVER_EVENT);
		mContext.registerReceiver(mIntentReceiver, filter);
	}
	private void initView() {
        
        mAlbumImg = (DownloadImageView)findViewById(R.id.quick_albumbg);
        
        mPreBtn = (ImageView)findViewById(R.id.quick_prev_btn);
        mPreBtn.setOnClickListener(this);
        mPlayBtn = (ImageView)findViewById(R.id.quick_play_btn);
        mPlayBtn.setOnClickListener(this);
        mNextBtn = (ImageView)findViewById(R.id.quick_next_btn);
        mNextBtn.setOnClickListener(this);
        mBackBtn = (ImageView)findViewById(R.id.quick_back_btn);
        mBackBtn.setOnClickListener(this);
        
        mTitleText = (TextView)findViewById(R.id.quick_text_title);
        // Selecting the text views lets marquee scrolling run for long names, if the layout
        // enables it.
        mTitleText.setSelected(true);
        mArtistText = (TextView)findViewById(R.id.quick_text_artist);
        mArtistText.setSelected(true);
    }


	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.quick_back_btn) {
            finish();
        } else if ( view.getId() == R.id.quick_prev_btn ) {
            doPrevPlay();
        } else if ( view.getId() == R.id.quick_next_btn ) {
            doNextPlay();
		} else if ( view.getId() == R.id.quick_play_btn ) {
            doTogglePlay();
		}
	}

	/**
	 * If the play-list manager has no current item, the method returns and leaves the previous
	 * values on screen. The play/pause icon follows the static playing flag in
	 * MediaSessionHelperImpl, not this screen's own state.
	 */
	private void setItemInfo() {
        mCurrentPlayItem = mAudioPlayListManager.getPlayItem();
        if ( mCurrentPlayItem == null ) {
        	return;
        }
        
        if ( MediaSessionHelperImpl.isAudioPlaying() ) {
            mPlayBtn.setImageResource(R.drawable.quick_pause_button);
        } else {
            mPlayBtn.setImageResource(R.drawable.quick_play_button);
        }
        
        mArtistText.setText(mCurrentPlayItem.getArtistName());
        mTitleText.setText(mCurrentPlayItem.getSongName());
        mAlbumImg.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(mCurrentPlayItem.getAlbumId(), "320"));
    }
	
	/**
	 * Plays through the play-list manager directly, not through the bound service.
	 */
	public void doPlay(int index) {
		mAudioPlayListManager.doPlay(index);
	}
	
	public void doTogglePlay() {
		doServiceCommand("com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE");
	}

	public void doNextPlay() {
		doServiceCommand("com.cj.android.mnet.widget.ACTION.NEXT");
	}

	public void doPrevPlay() {
		doServiceCommand("com.cj.android.mnet.widget.ACTION.PREV");
	}

	/**
	 * Commands are dropped silently while mService is null, for example between onResume and
	 * onServiceConnected.
	 */
	private void doServiceCommand(String action) {
		try {
			if ( mService != null ) {
				mService.doCommendAction(action);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
