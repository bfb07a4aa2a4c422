/*
 * Plays audio on a Cast receiver through the RemoteMediaClient of the current CastSession, behind
 * the PlayerControl interface. playRequest or loadRequest stores the URL and start position, then
 * builds Cast metadata from the service's MediaMetadataCompat. Local paths are rewritten to
 * WebServer URLs before the media is loaded. The listener refreshes the cached MediaStatus and
 * maps receiver states onto BasePlayerConst statuses. setStatus reports each change to the service
 * and starts or stops a 500 ms handler loop that pushes duration and position. Transport commands
 * act only while the service's active control is a ChromeCastPlayer.
 */
package com.cj.android.metis.player.cast;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.BasePlayerConst;
import com.cj.android.metis.player.audio.PlayerControl;
import com.cj.android.metis.player.audio.service.PlayerService;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.WebImage;

public class ChromeCastPlayer implements PlayerControl {

	final String TAG = "ChromeCastPlayer";
	String path;
	/**
	 * The value also indexes BasePlayerConst.STATUS_TEXT in setStatus, so it must stay a valid
	 * index into that array.
	 */
	int mStatus = BasePlayerConst.STATUS_IDLE;
	int mDuration = 0;
	/**
	 * This is the last known position. getCurrentPosition falls back to it while no session is
	 * connected, and pause, seekTo, playRequest and the polling path keep it updated.
	 */
	private volatile int mCurrentPosition;
	private RemoteMediaClient mRemoteMediaClient;
	private MediaInfo mMediaInfo;
	private MediaStatus mMediaStatus;
	/**
	 * A single listener instance lets loadMedia detach it from the previous client before
	 * attaching it to the next one.
	 */
	private final MyRemoteMediaClientListener mRemoteMediaClientListener = new MyRemoteMediaClientListener();

	private final PlayerService playerService;

	public ChromeCastPlayer(final PlayerService playerService) {
		this.playerService = playerService;
	}

	/**
	 * This is true for any ChromeCastPlayer the service holds as its current control, not only
	 * this instance.
	 */
	boolean isAudioCast() {
		PlayerControl pc = playerService.getPlayerControl();
		return (pc != null) && (pc instanceof ChromeCastPlayer);
	}

	@Override
	public void relaxResource() {
		// Only the local status changes here; nothing is sent to the receiver.
		setStatus(BasePlayerConst.STATUS_IDLE);
	}

	@Override
	public void release() {
		MSMetisLog.d(TAG, "release....................");
		// The position is cleared first, so a disconnected getCurrentPosition reports 0 after
		// release.
		mCurrentPosition = 0;
		try {
			if (isAudioCast() && (mRemoteMediaClient != null)) {
				mRemoteMediaClient.stop();
			}
		} catch (Exception e) {
			// A failing stop is only logged, so the status below is still reset to idle.
			MSMetisLog.e(getClass().getName(), e);
		}
		setStatus(BasePlayerConst.STATUS_IDLE);
	}

	@Override
	public void start() {
		if (isAudioCast()) {
			if (mRemoteMediaClient != null) {
				mRemoteMediaClient.play();
			}
		}
	}

	@Override
	public void pause() {
		try {
			if (isAudioCast()) {
				if (mRemoteMediaClient != null) {
					mRemoteMediaClient.pause();
					// The position is captured right after pausing so it can still be reported
					// once the session disconnects.
					mCurrentPosition = (int) mRemoteMediaClient
							.getApproximateStreamPosition();
				}
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	@Override
	public int getDuration() {
		if (mRemoteMediaClient != null) {

			// The stream duration is a long in milliseconds, narrowed to int and cached.
			mDuration = (int) mRemoteMediaClient.getStreamDuration();

			return mDuration;
		}

		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (!isConnected()) {
			return mCurrentPosition;
		}

		if (getStatus() == BasePlayerConst.STATUS_IDLE) {
			return 0;
		} else {
			// The client is queried only when the last received media status is not idle. Any
			// other case yields 0.
			if ((mMediaStatus != null)
					&& (mMediaStatus.getPlayerState() != MediaStatus.PLAYER_STATE_IDLE)) {

				mCurrentPosition = (int) mRemoteMediaClient
						.getApproximateStreamPosition();

				return mCurrentPosition;

			}
		}

		return 0;
	}

	@Override
	public void seekTo(int msec) {
		if (mRemoteMediaClient != null) {
			mRemoteMediaClient.seek(msec);
		}

		// The position is stored even without a client, so the disconnected path of
		// getCurrentPosition returns the requested position.
		mCurrentPosition = msec;
	}

	@Override
	public boolean isPlaying() {
		return ((mRemoteMediaClient != null) && isAudioCast() && isConnected() && mRemoteMediaClient
				.isPlaying());
	}

	@Override
	public void playRequest(String url, int current) {
		playRequest(url, current, true);
	}

	@Override
	public void loadRequest(String url, int current) {
		playRequest(url, current, false);
	}

	/**
	 * playNow is true from playRequest (autoplay) and false from loadRequest (load paused).
	 */
	private void playRequest(String url, int current, boolean playNow) {

		this.path = url;

		MSMetisLog.d(TAG, "request Url : %s", url);

		setStatus(BasePlayerConst.STATUS_INITIALIZED);
		// This offset becomes the start position passed to the receiver's load call.
		this.mCurrentPosition = current;

		mDuration = 0;

		makeMetaData(playNow);
	}

	@Override
	public void setStatus(int newStatus) {
		MSMetisLog.d(TAG, "setStatus before  : %s after : %s", mStatus,
				newStatus);

		mStatus = newStatus;

		if (playerService != null) {
			playerService.onStatusChange(mStatus,
					BasePlayerConst.STATUS_TEXT[mStatus]);
		}

		// The pending tick is removed before sending a new one, so repeated STARTED updates never
		// run two polling loops. Any other status clears the queue, which ends the loop.
		if (mStatus == BasePlayerConst.STATUS_STARTED) {
			// start
			mainHandler.removeMessages(CALLBACK_MSG_PLAY_DURATION_CHECK);
			mainHandler.sendEmptyMessage(CALLBACK_MSG_PLAY_DURATION_CHECK);
		} else {
			// stop
			mainHandler.removeCallbacksAndMessages(null);
			mainHandler
					.removeMessages(CALLBACK_MSG_PLAY_DURATION_CHECK);
		}

	}

	@Override
	public String getPlayPath() {
		return path;
	}

	@Override
	public void setVolume(float volume) {
		if (mRemoteMediaClient != null) {
			mRemoteMediaClient.setStreamVolume(volume);
		}
	}

	private void makeMetaData(boolean playNow) {

		MediaMetadataCompat metaData = playerService.getMediaMetaData();

		final MediaMetadata meta = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);

		// The title fills both title and subtitle, and the artist fills both artist and album
		// artist.
		meta.putString(MediaMetadata.KEY_TITLE,metaData.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
		meta.putString(MediaMetadata.KEY_SUBTITLE,metaData.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
		meta.putString(MediaMetadata.KEY_ARTIST,metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
		meta.putString(MediaMetadata.KEY_ALBUM_ARTIST,metaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
		meta.putString(MediaMetadata.KEY_ALBUM_TITLE,metaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
		// The track number is stored as a long in the compat metadata and narrowed to int here.
		meta.putInt(MediaMetadata.KEY_TRACK_NUMBER, (int) metaData.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));

		String playLoadUrl = path;
		String artUri = metaData.getString(MediaMetadataCompat.METADATA_KEY_ART_URI);
		if( playLoadUrl.startsWith("content://") || playLoadUrl.startsWith("/storage")) {
			playLoadUrl = WebServer.createMediaUrl(path);
			if (artUri != null) {
				String imageUrlPath = WebServer.createAlbumArtUrl(artUri);
				// The whole generated URL string is set as the encoded path of an otherwise empty
				// Uri.
				meta.addImage(new WebImage(new Uri.Builder().encodedPath(imageUrlPath).build()));
			}
		}else if (artUri != null) {
			meta.addImage(new WebImage(Uri.parse(artUri)));
		}

		mMediaInfo = new MediaInfo.Builder(playLoadUrl)
				.setContentType("audio/*")
				.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
				.setMetadata(meta)
				.build();

		MSMetisLog.d(TAG, "loadMedia ="+mMediaInfo.toString());
		loadMedia(mMediaInfo, playNow, mCurrentPosition);
	}

	public void loadMedia(MediaInfo mSelectedMedia, final boolean autoPlay,
			int position) {
		MSMetisLog.d(TAG, "loadMedia position = " + position);

		// The listener is detached from the old client before the current session's client is
		// fetched, so an earlier session stops feeding status updates.
		if (mRemoteMediaClient != null) {
			mRemoteMediaClient.removeListener(mRemoteMediaClientListener);
		}
		mRemoteMediaClient = getRemoteMediaClient();

		if (mRemoteMediaClient != null) {
			mRemoteMediaClient.addListener(mRemoteMediaClientListener);
			mRemoteMediaClient.load(mSelectedMedia, autoPlay, position)
					.setResultCallback(
							new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
								@Override
								public void onResult(
										RemoteMediaClient.MediaChannelResult result) {
									// On a successful load with autoplay, start() sends play,
									// which still requires isAudioCast.
									if (result.getStatus().isSuccess() && autoPlay) {
										start();
									}
								}
							});
		} else {
			MSMetisLog.d(TAG, "mRemoteMediaClient is null");
		}
	}

	/**
	 * Only the playing, paused and idle states change the status. Any other receiver state, such
	 * as buffering, leaves it as it was.
	 */
	private void updatePlaybackState() {
		if (mMediaStatus != null) {
			switch (mMediaStatus.getPlayerState()) {
			case MediaStatus.PLAYER_STATE_PLAYING: {
				setStatus(BasePlayerConst.STATUS_STARTED);
				break;
			}
			case MediaStatus.PLAYER_STATE_PAUSED: {
				setStatus(BasePlayerConst.STATUS_PAUSED);
				break;
			}
			case MediaStatus.PLAYER_STATE_IDLE: {
				if (mMediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) { // 플레이
																						// 완료
					if (mStatus == BasePlayerConst.STATUS_STARTED) {
						if (playerService != null) {
							playerService.onCompletion();
						}
					}
				} else if (mMediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_ERROR) {
					if (playerService != null) {
						playerService.onError(-1004, 1);
					}
				}

				// Every idle reason ends in STATUS_IDLE, which also stops the polling loop.
				setStatus(BasePlayerConst.STATUS_IDLE);
				break;
			}
			default: {

				break;
			}
			}
		}
	}

	@Override
	public int getStatus() {
		return mStatus;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this player, so
	 * construction needs a Looper thread.
	 */
	final MainHandler mainHandler = new MainHandler();
	final int CALLBACK_MSG_PLAY_DURATION_CHECK = 0x0001;

	class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each tick reports duration and position. Another tick is scheduled 500 ms later only
			// while isPlaying holds, so the loop ends on pause or disconnect.
			case CALLBACK_MSG_PLAY_DURATION_CHECK: {
				if (playerService != null) {
					playerService.onDurationChange(getDuration(),
							getCurrentPosition());
				}

				if (isPlaying()) {
					sendEmptyMessageDelayed(
							CALLBACK_MSG_PLAY_DURATION_CHECK, 500);
				}
				break;
			}
			}
		}

	}

	private class MyRemoteMediaClientListener implements
			RemoteMediaClient.Listener {
		@Override
		public void onStatusUpdated() {
			MSMetisLog.d(TAG, "onStatusUpdated");
			updateMediaQueue();
		}

		@Override
		public void onMetadataUpdated() {
			MSMetisLog.d(TAG, "onMetadataUpdated");
		}

		@Override
		public void onQueueStatusUpdated() {
			MSMetisLog.d(TAG, "onQueueStatusUpdated");
			updateMediaQueue();
		}

		@Override
		public void onPreloadStatusUpdated() {
			MSMetisLog.d(TAG, "onPreloadStatusUpdated");
		}

		@Override
		public void onSendingRemoteMediaRequest() {
			MSMetisLog.d(TAG, "onSendingRemoteMediaRequest");
		}

		@Override
		public void onAdBreakStatusUpdated() {
		}

		private void updateMediaQueue() {
			// This reads from whichever client loadMedia last stored in the field.
			mMediaStatus = mRemoteMediaClient.getMediaStatus();
			updatePlaybackState();
		}

	}

	private RemoteMediaClient getRemoteMediaClient() {
		CastSession session = getCastSession();
		return session == null ? null : session.getRemoteMediaClient();
	}


	private boolean isConnected() {
		CastSession session = getCastSession();
		return session != null && session.isConnected();
	}

	private CastSession getCastSession() {
		// The service is used as the Context for the shared CastContext. The result is null when
		// no Cast session is current.
		return CastContext.getSharedInstance(playerService).getSessionManager().getCurrentCastSession();
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

}
