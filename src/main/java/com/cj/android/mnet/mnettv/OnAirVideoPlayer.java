/*
 * Plays live on-air video on top of VideoPlayer. Playback starts as soon as the media player is
 * prepared. While the status is 5, a handler reports the current position to the listener once a
 * second. setStatus drives that loop, starting it on status 5 and cancelling it on any other
 * status. surfaceCreated carries out a start that was deferred until the surface existed.
 */
package com.cj.android.mnet.mnettv;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cj.android.mnet.video.VideoPlayer;

/**
 * Mnet TV 온에어 컨텐츠 전용 비디오 플레이어
 *
 */
public class OnAirVideoPlayer extends VideoPlayer implements MediaPlayer.OnCompletionListener, SurfaceHolder.Callback {

	@SuppressWarnings("unused")
	private final String TAG = "OnAirVideoPlayer";

	/**
	 * Message 100 reports the position and posts itself again 1000 ms later, so the loop runs
	 * until setStatus removes the pending 100 messages.
	 */
	private Handler mProgressHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					mOnVideoPlayerListener.onPlayerProgressUpdate(mMediaPlayer
							.getCurrentPosition());
					mProgressHandler.sendEmptyMessageDelayed(100, 1000);
					break;
			}
			return false;
		}
	});

    public OnAirVideoPlayer(Context context) {
        super(context);
    }

    public OnAirVideoPlayer(Context context, SurfaceView surfaceView) {
        super(context, surfaceView);
    }
    
    /**
     * 특정 위치로 이동합니다.
     */
    @Override
    public void seekTo(int position) {
        
        if(mMediaPlayer != null){
            
            mMediaPlayer.seekTo(position);
        }
    }

	@Override
	public void onPrepared(MediaPlayer mp) {
		setStatus(4);
		start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		mCreateSurfaceView = true;
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(surfaceholder);

			// A start requested before the surface existed is carried out here, and the flag is
			// cleared so it runs only once.
			if (mIsPauseToStart) {
				setStatus(5);
				mMediaPlayer.start();
				mOnVideoPlayerListener.onPlayerStart();
				mIsPauseToStart = false;
			}
		}
	}
	
	@Override
	public void setStatus(int status) {
		mCurrentState = status;

		// 재생 중일 때만 진행 상태를 주기적으로 갱신한다.
		if (status == 5) {
			mProgressHandler.sendEmptyMessage(100);
		}else {
			mProgressHandler.removeMessages(100);
		}

		if (mOnVideoPlayerListener != null) {
			mOnVideoPlayerListener.onPlayerStateChanged(mCurrentState);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completion moves to status 9, which also stops the progress loop.
		setStatus(9);
	}
}
