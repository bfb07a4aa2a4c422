/*
 * Runs the audio playback service: it takes the current track from AudioPlayListManager, finds a
 * playable source for it and hands that source to whichever PlayerControl fits the track and the
 * audio-effect setting. onPlay is the entry point for each track and branches by stream, DRM or
 * local file. preparePlayer then requests a token URL through requestStreamingUrl, opens a DRM
 * session in requestDRMUrl or uses the file URI, and every route ends in setDataSource. Failures
 * go through toastError or toastErrorPlay, which show a toast and, after a delay, skip, restart or
 * stop, coordinated with togglePlay through the isErrorHandleMode and isErrorStopRequest pair.
 * While a stream plays, onDurationChange and onPlayStatusChange accumulate playTime, and
 * checkBillLog sends the billing logs gated by the enable*Push flags that initLogFlag and
 * logFlagReset set for each track; events reach bound clients, widgets and an external state
 * broadcast through sendAlarmCallBack.
 */
package com.cj.android.mnet.player.audio.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.BaseMediaPlayer;
import com.cj.android.metis.player.audio.BaseTrackPlayer;
import com.cj.android.metis.player.audio.PlayerControl;
import com.cj.android.metis.player.audio.exo.MPlayer;
import com.cj.android.metis.player.audio.helper.MediaBrowserHelper;
import com.cj.android.metis.player.audio.helper.MediaSessionHelper;
import com.cj.android.metis.player.audio.service.PlayerService;
import com.cj.android.metis.player.cast.ChromeCastPlayer;
import com.cj.android.metis.utils.MSMemoryStatus;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSPackageUtils;
import com.cj.android.metis.utils.MSPreferenceUtils;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.floating.FloatingLayoutManager;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.player.StreamLogHelper;
import com.cj.android.mnet.player.StreamUrlHelper;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.LockScreenPlayerActivity;
import com.cj.android.mnet.player.audio.SectionRepeatManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.MrProvider;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.markany.drm.xsync.LicenseType;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.ErrorLogHelper;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.StreamLogTime;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.drm.DRMManager;
import com.fenretra.app.lib.drm.StreamSession;
import com.belnefen.library.belnefenCoreWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Extends PlayerService and uses the inherited mPlayerControl and play/stop/toggle machinery; this
 * class supplies the hooks that pick sources, react to status and errors, and build metadata and
 * notifications.
 */
@SuppressWarnings("deprecation")
public class AudioPlayerService extends PlayerService {

	/**
	 * Created lazily by getMediaSessionHelper, so the first caller, including onCreate through
	 * checkSessionQueue, builds it.
	 */
	private MediaSessionHelperImpl mediaSessionHelper;
	public static final long UPDATE_TIME = 500;

    /**
     * Audio-effect preferences; a change of their ENABLE key reaches audioEffectChangeListener.
     * The listener is registered in onCreate and unregistered in onDestroy.
     */
    SharedPreferences audioEffectPreferences;

	public static final int CHECK_NO_ACTION_USER_MINUTE_TIME = 540; // 9 hr

    /**
     * Starts true, so local MP3s take the ordinary storage checks in onPlay and switchToPlayer
     * hands local files to a cast player; when false, casting skips or refuses local files.
     */
    boolean isAllowCastLocalFile = true;

	/**
	 * Text placed in the artist field of the notification while casting; it returns null here, so
	 * null is passed as the artist text.
	 */
	public String getCastString() {
		return null;
	}
	private AudioPlayListManager audioPlayListManager;

	/**
	 * Binder given to every client in onBind except media browser clients.
	 */
	private final IBinder mBinder = new AudioPlayerServiceStub(this);

	/**
	 * Remote listeners that sendAlarmCallBack walks; kill() in onDestroy drops them all.
	 */
	final RemoteCallbackList<AudioPlayerRemoteCallback> mCallbacks = new RemoteCallbackList<AudioPlayerRemoteCallback>();

	/**
	 * Token response for the current streamed track. It is null until requestStreamingUrl's
	 * callback runs and is cleared by preparePlayer and logFlagReset, so the billing and booklet
	 * checks test it for null first.
	 */
	private StreamTokenDataSet mStreamDataSet = null;
	/**
	 * The token request in flight. It is cancelled and replaced before each new request and in
	 * onPlay and requestAllStop, so a late response for an earlier track cannot set a source.
	 */
	private StreamUrlHelper mStreamHelper = null;
	private CNUserDataManager userDataManager = CNUserDataManager.getInstance();

	/**
	 * Track being prepared or played; it is replaced only through setCurrentPlayItem, which keeps
	 * the metadata builder in step with it.
	 */
	private MusicPlayItem musicPlayItem;
	/**
	 * Metadata for musicPlayItem. setCurrentPlayItem rebuilds it, and duration and art are updated
	 * in place; it is null when there is no track.
	 */
	MediaMetadataCompat.Builder mediaMetadataBuilder;

	/**
	 * Last URL handed to setDataSource; switchToPlayer falls back to it when the outgoing player
	 * reports no path.
	 */
	private String mCurrentTokenUrl = null;


	/**
	 * Time of the last user action from saveCurrentUserActionTime; 0 means none has been recorded,
	 * which turns the inactivity stop in onPlay off.
	 */
	private long mSavedUserActionTime = 0;

	/**
	 * Elapsed-realtime mark of the last play-time sample; 0 means time is not being counted, as
	 * after a pause, stop or new track.
	 */
	private long lastCheckPlayTime = 0;
	/**
	 * Milliseconds actually played for the current track; checkBillLog compares it with each log
	 * time mark.
	 */
	private long playTime = 0;

	/**
	 * Registers the screen-on and widget broadcasts and restores the saved current track into the
	 * metadata builder. On Lollipop and later, with a track present, it publishes the queue and
	 * metadata to the media session before any playback starts.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		MSMetisLog.d("PlayerService", "onCreate.....................................");

		// The manager instance is kept for next, prev and onPlay; other methods fetch it again
		// through getInstance.
		audioPlayListManager = AudioPlayListManager.getInstance(this);

		mNotiDefaultImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.no_album_115);

		IntentFilter iFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		iFilter.addAction("com.cj.android.mnet.widget.ACTION.STOP");
		iFilter.addAction("com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE");

		registerReceiver(mCustomActionIntentReceiver, iFilter);

		// getPlayItem may give null on an empty list; setCurrentPlayItem then leaves the builder
		// null and the session update below is skipped.
		setCurrentPlayItem(audioPlayListManager.getPlayItem());
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP&&musicPlayItem!=null) {
			checkSessionQueue();
			setMediaSessionState(getMediaMetaData());
		}

        audioEffectPreferences = MSPreferenceUtils.getPreferences(AudioPlayerService.this, "BELNEFEN");
        audioEffectPreferences.registerOnSharedPreferenceChangeListener(audioEffectChangeListener);

	}

	/**
	 * Media session queue id of the current track, read from the playlist manager.
	 */
	@Override
	protected long getCurrentMediaQueueId() {
		return AudioPlayListManager.getInstance(this).getCurrentId();
	}

	/**
	 * Pushes the playlist's queue items to the media session. Any exception is only logged, so a
	 * session failure cannot interrupt onCreate or onPlay, which call this.
	 */
	private void checkSessionQueue() {
		try{
			getMediaSessionHelper().setMediaSessionQueue("", AudioPlayListManager.getInstance(this).getMediaQueueItem());
		}catch (Exception e){
			MSMetisLog.e(getClass().getSimpleName(), e);
		}
	}

	/**
	 * Hides the floating lyric window if this service showed it, drops the remote callbacks and
	 * undoes both registrations made in onCreate.
	 */
	@Override
	public void onDestroy() {
		MSMetisLog.d("PlayerService", "onDestroy  ................. ");
		super.onDestroy();
        if (mFloatingManager!=null&&isFloatingLyric) {
            mFloatingManager.setVisibleFloatingLayout(false);
        }
		mCallbacks.kill();
		unregisterReceiver(mCustomActionIntentReceiver);

        if (audioEffectPreferences!=null)
            audioEffectPreferences.unregisterOnSharedPreferenceChangeListener(audioEffectChangeListener);

	}

    /**
     * True only while a streamed track plays with the booklet setting on and a token response
     * whose booklet flag is "Y"; a missing track or response gives false.
     */
    public boolean isBookletShow() {

        if (isPlaying()&&ConfigDataUtils.getBookletSlidePlayer()&&musicPlayItem!=null&&musicPlayItem.isStream()&&mStreamDataSet!=null) {

            if ("Y".equals(mStreamDataSet.getBookleFlag())) {
                return true;
            }

        }

        return false;
    }

    /**
     * Moves playback from mPlayerControl to player and decides how the source is carried over. If
     * the outgoing player has no path, it reuses mCurrentTokenUrl at position 0 when one is known.
     * For a cast target, an http path containing the local address is replaced by a freshly
     * requested token URL, and a local file is handed over only when isAllowCastLocalFile is true.
     * Every other case goes to the base implementation.
     */
    @Override
	protected void switchToPlayer(final PlayerControl player, final boolean resumePlaying) {
		// Null is rejected first because every branch below hands player to the base class or
		// assigns it to mPlayerControl.
		if (player == null) {
			throw new IllegalArgumentException("PlayerControl cannot be null");
		}

		if(mPlayerControl != null) {
			String path = mPlayerControl.getPlayPath();
			
			if(TextUtils.isEmpty(path) && !TextUtils.isEmpty(mCurrentTokenUrl)) {
				super.switchToPlayer(player, resumePlaying, mCurrentTokenUrl, 0);
			} else if(TextUtils.isEmpty(path)) {
				super.switchToPlayer(player, resumePlaying);
			} else {
				if (player instanceof ChromeCastPlayer) {

					if (path.startsWith("http")) {

						// A check of indexOf > 0 is enough because the path starts with http, so
						// the address built from 127, 0, 0 and 1 cannot sit at index 0.
						if (path.indexOf(Utils.makeIPAddress(new String[] {"127", "0", "0", "1"})) > 0) {
							// The position is read before release, because the released player is
							// no longer asked for it.
							final int currentPosition = mPlayerControl.getCurrentPosition();

							mPlayerControl.release();
							mPlayerControl = player;
							// Callback form of requestStreamingUrl: the URL goes straight to the
							// new player instead of setDataSource, so no player choice or
							// initLogFlag happens on this path.
							requestStreamingUrl(new StreamRequestUrlCallBack() {

								@Override
								public void onStreamPath(String streamUrl) {
									// resumePlaying decides between starting at once and only
									// loading, at the position captured above.
									if (resumePlaying) {
										mPlayerControl.playRequest(streamUrl, currentPosition);
									} else {
										mPlayerControl.loadRequest(streamUrl, currentPosition);
									}
								}
							});
						} else {
							super.switchToPlayer(player, resumePlaying);
						}

					} else {
						if (isAllowCastLocalFile) {
							super.switchToPlayer(player, resumePlaying);
						} else {
							// Without local cast support, the old player is released and the cast
							// player is installed idle, and the error handling then skips or
							// stops.
							mPlayerControl.release();
							mPlayerControl = player;
							toastError(R.string.player_error_local_file_chrome_cast_skip, 0);
						}
					}
				} else {	
					super.switchToPlayer(player, resumePlaying);
				}
			}
		} else {
			super.switchToPlayer(player, resumePlaying);
		}

	}

	/**
	 * Advances the playlist. On success the current player is stopped and the new track starts
	 * through doPlay. With no next track, a user request on a non-empty list sitting at its last
	 * song shows a toast, and playback stops either way with stop(true).
	 */
	@Override
	protected void next(boolean isUser) {
		if (audioPlayListManager.changeNext(isUser)) {
			stop(false);
			doPlay();
		} else {
			if (isUser) {
				if (!audioPlayListManager.isEmpty()) {
					if (audioPlayListManager.isLastSong()) {
						showToastMessage(R.string.player_msg_last_song);
					}
				}
			}
			stop(true);
		}
	}

	/**
	 * For a user press while playing, past 3000 ms the track restarts and before that the previous
	 * track is chosen. For example, at 3500 ms seek(0) runs and at 2000 ms changePrev runs.
	 * Automatic calls go straight to changePrev.
	 */
	@Override
	protected void prev(boolean isUser) {
		MSMetisLog.d("PlayerService", "prev : %s", isUser);

		if (isUser && isPlaying() && ((mPlayerControl.getCurrentPosition() > 3000))) {
			// seek(0) also rearms the start and bill logs when section repeat is off.
			seek(0);
		} else {
			if (audioPlayListManager.changePrev(isUser)) {
				stop(false);
				doPlay();
			} else {
				if (isUser) {
					if (!audioPlayListManager.isEmpty()) {
						if (audioPlayListManager.isFirstSong()) {
							showToastMessage(R.string.player_msg_first_song);
						}
					}
				}
				// The fallback stop here passes false, unlike the one in next.
				stop(false);
			}
		}
	}

	/**
	 * Starts the playlist's current track from scratch. It cancels a pending error skip and token
	 * request, and resets section repeat and the log flags. It then refuses to play after the
	 * inactivity limit and skips adult tracks the user cannot open. Finally it branches on the
	 * track kind: stream and DRM go to preparePlayer or, when casting, straight to a token
	 * request, and local MP3s need external storage and an existing file.
	 */
	@Override
	protected void onPlay() {
		// Clearing isErrorHandleMode makes a still-pending task from toastError do nothing when it
		// fires, so this play wins over the delayed skip.
		if (isErrorHandleMode) {
			isErrorHandleMode = false;
		}
		if (isPlaying()) {
			stop(false);
		}

		if (mStreamHelper != null) {
			mStreamHelper.cancel();
			mStreamHelper = null;
		}
		// The item is reloaded from the manager, so a playlist change since the last call is
		// picked up.
		setCurrentPlayItem(audioPlayListManager.getPlayItem());
		sectionRepeatFlagReset();
		logFlagReset();

		// More than CHECK_NO_ACTION_USER_MINUTE_TIME minutes since the last user action ends here
		// without playing. Alarm 12000 tells the user when this app is on top with the screen on;
		// otherwise a notification does.
		if (compareUserActionTime()) {

			PowerManager powMan = (PowerManager) getSystemService(POWER_SERVICE);
			if (powMan != null && TextUtils.equals(MSPackageUtils.getTopActivityPackageName(this), getPackageName()) && powMan.isScreenOn()) {
				sendAlarmCallBack(12000, getString(R.string.player_stop_no_action_user_long_time));
			} else {
				showLongTimeUserLimitkNotification();
			}

			return;
		}

		if (musicPlayItem==null)
			return;

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			checkSessionQueue();
		}
		// Player state 2 is set before any source work starts, and alarm 2000 below also requests
		// a widget update.
		setPlayerServiceStat(2);

		sendAlarmCallBack(2000, "Change Song ");

		// An adult track without the required certificate is never played: the user is notified,
		// and 1000 ms later the list moves on with next(true). On the last song the list moves on
		// only in loop mode 2; any other mode stops.
		if ("Y".equals(musicPlayItem.getFlagAdult())) {
			if (CNAuthUserUtil.isNeedAdultCertificate(this)) {

				showAdultCheckNotification();

				if (AudioPlayListManager.getInstance(getApplicationContext()).isLastSong()) {

					if (ConfigDataUtils.getAudioLoopMode() == 2) {

						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								next(true);
							}
						}, 1000);
					} else {
						stop(true);
					}
				} else {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							next(true);
						}
					}, 1000);
				}

				return;

			}
		}

		if (musicPlayItem.isStream()) {// 스트리밍 서비스

			// Casting skips the network check and preparePlayer and requests the token URL at
			// once.
			if (isChromeCastPlayer()) {
				requestStreamingUrl(null);
			} else {
				if (MSNetworkUtil.getNetworkStatus(this)) {
					preparePlayer();
				} else {

					// With no network, when skipStreamData(false) returns true the toast is
					// followed by a restart through doPlay; otherwise toastError skips or stops.
					if (AudioPlayListManager.getInstance(getApplicationContext()).skipStreamData(false)) {
						toastErrorPlay(R.string.player_error_network_skip, 1);
					}else{
						toastError(R.string.player_error_network_skip, 1);
					}

				}
			}
		} else if (musicPlayItem.isDRM()) {

			if (isChromeCastPlayer()) {
				requestStreamingUrl(null);
			} else {
				preparePlayer();
			}
		} else if (musicPlayItem.isMP3()) {// MP3 파일 재생시 처리

            // With isAllowCastLocalFile true, local files take the same storage checks whether
            // casting or not.
            if (isAllowCastLocalFile) {
                if (MSMemoryStatus.externalMemoryAvailable()) {
					if (MSMemoryStatus.isExist(musicPlayItem.getConentUri())) {
						preparePlayer();
					} else {
						toastError(R.string.player_error_file_not_found, 0);
					}
                } else {
					if (AudioPlayListManager.getInstance(getApplicationContext()).skipLocalData(false)) {
						toastErrorPlay(R.string.player_error_sdcard_none_skip, 0);
					} else {
						toastError(R.string.player_error_sdcard_none_stop, 0);
					}
                }
            } else {

                // Casting a local file is refused here. When skipLocalData(false) returns true,
                // playback restarts through toastErrorPlay; otherwise the player is released and
                // its resources relaxed before the error handling.
                if (isChromeCastPlayer()) {
                    try {
						if (AudioPlayListManager.getInstance(getApplicationContext()).skipLocalData(false)) {
							toastErrorPlay(R.string.player_error_local_file_chrome_cast_skip, 0);
						} else {
							mPlayerControl.release();
							mPlayerControl.relaxResource();
							toastError(R.string.player_error_local_file_chrome_cast_skip, 0);
						}

                    } catch (Exception e) {
						MSMetisLog.e(getClass().getName(), e);
						toastError(R.string.player_error_local_file_chrome_cast_skip, 0);
                    }
                } else {
                    if (MSMemoryStatus.externalMemoryAvailable()) {
						if (MSMemoryStatus.isExist(musicPlayItem.getConentUri())) {
							preparePlayer();
						} else {
							toastError(R.string.player_error_file_not_found, 0);
						}
                    } else {
						if (AudioPlayListManager.getInstance(getApplicationContext()).skipLocalData(false)) {
							toastErrorPlay(R.string.player_error_sdcard_none_skip, 0);
						} else {
							toastError(R.string.player_error_sdcard_none_stop, 0);
						}
                    }
                }
            }

		} else {
			// Any other kind of item restarts through toastErrorPlay.
			toastErrorPlay(R.string.player_error_invalid_music, 0);
		}
	}

	/**
	 * Seeks the player and republishes metadata. A seek to 0 with section repeat off resets
	 * billing: play time is zeroed and the start log rearmed, bill logging is rearmed only for a
	 * result 0 token, and every log time mark returns to WAIT so it can be sent again.
	 * Section-repeat jumps back to the start leave billing alone.
	 */
	public void seek(int position) {
		if (mPlayerControl != null) {
			if (!SectionRepeatManager.getInstance().isRepeatOn() && position == 0) {
				if (mStreamDataSet != null) {
					playTime = 0;
					lastCheckPlayTime = 0;
					enableStartLogPush = true;
					
					if (mStreamDataSet.getResult() == 0) {
						enableBillPush = true;
					}
					
					if (mStreamDataSet.getLogTime() != null) {
						for (StreamLogTime ts : mStreamDataSet.getLogTime()) {
							ts.setSendFlag(StreamLogTime.FLAG.WAIT);
						}
					}
				}
			}
			mPlayerControl.seekTo(position);

			setMediaSessionState(getMediaMetaData());
		}
	}

	/**
	 * 재생 가능한 곡을 확인한 후 스트리밍 또는 파일 데이터를 경로를 설정하는 역할
	 */
	private void preparePlayer() {
		// Content types 1 and 6 are fetched as token URLs, 2, 4 and 5 are checked as downloaded
		// DRM files, and 3 plays the stored file URI directly; other values do nothing.
		// mStreamDataSet is cleared first, so no billing or booklet check sees the previous
		// track's response.
		MSMetisLog.d("PlayerService", "preparePlayer");

		final int contentType = musicPlayItem.getContentType();
		mStreamDataSet = null;
		switch (contentType) {
		case 1:
		case 6:
			requestStreamingUrl(null);
			break;
		case 2:
		case 4:
		case 5:
			MSMetisLog.d("PlayerService", "checkDrmFile Start");
            // checkDrmFile's code decides the route. 200 opens the file through requestDRMUrl, 501
            // and 502 stop with an alarm, 503 to 506 fall back to streaming when online, and other
            // codes do nothing.
            int typeDrm = DownLoadFileUtil.checkDrmFile(getApplicationContext(), musicPlayItem);
            switch (typeDrm) {
			case 200:// DRM file can be played
				requestDRMUrl(R.string.drm_product_name_smart_free);
				break;
			case 501:
				sendAlarmCallBack(202, getString(R.string.drm_error_message_A1));
				stop(true);
				break;
			case 502:
				sendAlarmCallBack(201, getString(R.string.drm_error_message_B1));
				stop(true);
				break;
			case 503:
				if (MSNetworkUtil.getNetworkStatus(getApplicationContext())) {
					showToastMessage(getString(R.string.drm_error_message_C1), 0);
					// The item becomes type 1 before the request and is saved to the playlist, so
					// later plays stream it without the DRM check.
					musicPlayItem.setContentType(1);
					requestStreamingUrl(null);

					PlayListQueryManager.updateCurrentPlayListTrack(getApplicationContext(), musicPlayItem);
					sendAlarmCallBack(2001, "SONG DATA TYPECHANGE DRM ==>STREAM");
				} else {
					toastError(getString(R.string.drm_error_message_C2), 0);
				}
				break;
			case 504:
			case 505:
			case 506:
				if (MSNetworkUtil.getNetworkStatus(getApplicationContext())) {
					musicPlayItem.setContentType(1);

					showToastMessage(getString(R.string.drm_error_message_D20), 0);
					requestStreamingUrl(null);

					PlayListQueryManager.updateCurrentPlayListTrack(getApplicationContext(), musicPlayItem);
					sendAlarmCallBack(2001, "SONG DATA TYPECHANGE DRM ==>STREAM");
				} else {
					toastError(getString(R.string.drm_error_message_D21), 0);
				}
				break;
			default:
				break;
            }
			MSMetisLog.d("PlayerService", "checkDrmFile END");
			break;
		case 3:
			setDataSource(musicPlayItem.getConentUri());
			break;
        default:
            break;
		}
	}
	
	private int getUserSettingBitrate() {
		int bitRate;
		
		// Wi-Fi uses the Wi-Fi quality setting; mobile data and no connection both use the mobile
		// quality setting.
		if(MSNetworkUtil.isNetworkConnect(getApplicationContext(), "wifi")) {
		    bitRate = ConfigDataUtils.getAodWifiQuality();
		} else if(MSNetworkUtil.isNetworkConnect(getApplicationContext(), "mobile")) {
		    bitRate = ConfigDataUtils.getAodQuality();
		} else {
			bitRate = ConfigDataUtils.getAodQuality();
		}
		
		return bitRate;
	}

	/**
	 * Requests a streaming token for the current song and acts on the answer. The request carries
	 * song id, bitrate, a type derived from the bitrate and the device id. A successful response
	 * is stored in mStreamDataSet, may change the item's content type and is handled by its result
	 * code. Its token URL then goes to callBack or, with no callBack, to setDataSource after
	 * initLogFlag. Failure codes go to the second onStreamResult, and musicPlayItem must be
	 * non-null.
	 */
	private void requestStreamingUrl(final StreamRequestUrlCallBack callBack) {
		String fullUrl = MnetApiSetEx.getInstance().getStreamingTockenUrl();
		
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("code", "tkn_and_stream_aod");

		data.put("mediaid", musicPlayItem.getSongId());

		final int bitrate = getUserSettingBitrate();

		data.put("bitrate", String.valueOf(bitrate));
		
		// Type follows bitrate: 1024 and up sends 4, 192 to 1023 sends 1, and below 192 sends 2.
		// For example, 3072 sends 4, 320 sends 1 and 128 sends 2.
		if(bitrate >= 1024) {
			data.put("type", String.valueOf(4));
		} else if(bitrate >= 192) {
			data.put("type", String.valueOf(1));
		} else {
			data.put("type", String.valueOf(2));
		}

		// If reading the device id fails, the error is logged and the request goes without udid.
		try {
			data.put("udid", MSTelecomUtil.getDeviceId(getApplicationContext()));
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
		// Cancelling first keeps a single request alive; logFlagReset then clears mStreamDataSet
		// and the flags until this response arrives.
		if (mStreamHelper != null) {
			mStreamHelper.cancel();
			mStreamHelper = null;
		}
		logFlagReset();
		mStreamHelper = new StreamUrlHelper(new StreamUrlHelper.StreamUrlCallBack() {

			@Override
			public void onStreamResult(StreamTokenDataSet result) {
				mStreamDataSet = result;
				
				// More than one log time mark turns section repeat off for this track.
				if (mStreamDataSet.getLogTime() != null && mStreamDataSet.getLogTime().size() > 1) {
					SectionRepeatManager.getInstance().setEnabled(false);
				}
				
				musicPlayItem.setBitrate(mStreamDataSet.getBitrate());
				PlayListQueryManager.updateCurrentPlayListTrack(getApplicationContext(), musicPlayItem);

				int targetContentType;
				
				// A ppsFlag of 0 gives target type 1 and any other value gives 6. Type 6 is also
				// forced when the result is 0, aodSType is 0, ppsExistflag is 1 and more PPS
				// remain than there are log marks; for example, 5 remaining with 3 marks gives 6.
				if (mStreamDataSet.getPpsFlag() == 0) {
					targetContentType = 1;
				} else {
					targetContentType = 6;
				}
				
				int currentPlayItemContentType = musicPlayItem.getContentType();
				
				if (currentPlayItemContentType != targetContentType) {
					if (mStreamDataSet.getResult() == 0 && result.getAodSType() == 0 && result.getPpsExistflag() == 1 && result.getPpsRemainCount() > result.getLogTime().size()) {
						musicPlayItem.setContentType(6);
					} else {
						musicPlayItem.setContentType(targetContentType);
					}
					sendAlarmCallBack(2001, "SONG DATA TYPE CHANGE  " + currentPlayItemContentType + " ==> " + targetContentType);
				} else {
					if (mStreamDataSet.getResult() == 0 && result.getAodSType() == 0 && result.getPpsExistflag() == 1 && result.getPpsRemainCount() > result.getLogTime().size()) {
						musicPlayItem.setContentType(6);
						sendAlarmCallBack(2001, "SONG DATA TYPE CHANGE  " + currentPlayItemContentType + "  ==> PPS " );
					} else {
						sendAlarmCallBack(2001, "SONG DATA TYPE CHANGE Bitrate  " + musicPlayItem.getBitrate());
					}
				}

				// Result 0 clears the abusing notice flag. Results 1, 4 to 8, 12 and 13 turn
				// section repeat off and raise an alarm with the server message. Result 3 alarms
				// once until the flag is cleared and is then rewritten to 0, so initLogFlag arms
				// billing. Results 10 and 11 are handled only when not casting, and the token URL
				// is played after every case except the early return below.
				switch (mStreamDataSet.getResult()) {
				case 0:
					if (ConfigDataUtils.isAbusingNoti()) {
						ConfigDataUtils.setAbusingNoti(false);
					}
				break;
				case 1:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 12:
				case 13:
					SectionRepeatManager.getInstance().setEnabled(false);
				    sendAlarmCallBack(mStreamDataSet.getResult(), mStreamDataSet.getMsg());
					break;
                case 3:
                    if (!ConfigDataUtils.isAbusingNoti()) {
                        sendAlarmCallBack(3, mStreamDataSet.getMsg());
                        ConfigDataUtils.setAbusingNoti(true);
                    }
                    mStreamDataSet.setResult(0);
                    break;
                case 10:
					if (!isChromeCastPlayer()) {
						// With isEnableDrm(..., false) true, only a toast is shown; otherwise the
						// alarm and the promotion notification go out.
						if (DownLoadFileUtil.isEnableDrm(AudioPlayerService.this, musicPlayItem, false)) {
							showToastMessage(R.string.player_b2b_already_download_msg, 1);
						} else {
						    sendAlarmCallBack(mStreamDataSet.getResult(), mStreamDataSet.getMsg());
                            showB2BPromotionCheckNotification();
                        }
					}

                    break;
                case 11:
					if (!isChromeCastPlayer()) {
						// When isEnableDrm(..., true) returns true, the playlist row is saved and
						// preparePlayer runs again on the item as it now stands; the return skips
						// the token URL below.
						if (DownLoadFileUtil.isEnableDrm(AudioPlayerService.this, musicPlayItem, true)) {
							PlayListQueryManager.updateCurrentPlayListTrack(AudioPlayerService.this, musicPlayItem);
							sendAlarmCallBack(2001, "Stream ==> DRM");
							preparePlayer();
							return;
						} else {
						    sendAlarmCallBack(mStreamDataSet.getResult(), mStreamDataSet.getMsg());
						}
					}
                    break;
				default:
					break;
				}

				// A caller's callBack receives the URL instead of setDataSource and then handles
				// log flags and player choice itself.
				if (callBack != null) {
					callBack.onStreamPath(mStreamDataSet.getTokenUrl(getApplicationContext(), false));
				} else {
					initLogFlag();
					setDataSource(mStreamDataSet.getTokenUrl(getApplicationContext(), false));
				}
			}

			@Override
			public void onStreamResult(int code, String msg) {
				// Failure codes: 100, 2200 and 2100 show an error and skip or stop through
				// toastError. Codes 400, 10000, 11000 and 110 stop at once, and 11000 also logs
				// the user out. Codes 102 and 109 are shown with the song and artist, and other
				// codes are ignored.
				switch (code) {
				case 100:
                    toastError(msg, 1);
                    break;
				case 2200:
				    toastError(msg, 1);
				    break;
				case 2100:
					toastError(R.string.player_error_invalid_music, 0);
					break;
				case 400:
					showToastMessage(R.string.alert_routine_inspection_message);
					stop(true);
					break;
				case 10000:
					stop(true);
					sendAlarmCallBack(10000, msg);
					break;
				case 11000:// 강제 로그아웃 처리
					stop(true);
					CNAuthUserUtil.logout(getApplicationContext(), false);
					sendAlarmCallBack(11000, msg);
					
					break;
				case 110:
					stop(true);
					sendAlarmCallBack(110, msg);
					break;
				case 102:
				case 109:
                    String text = getString(R.string.audio_service_toast_songname_artist, musicPlayItem.getSongName(), musicPlayItem.getArtistName());
                    
                    String toastMessage = text + "\n" + msg;

					try { 
                        KeyguardManager km = (KeyguardManager)getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                        
                        // On the lock screen, or when another app is on top, the message goes to a
                        // notification that also schedules the skip; inside the app toastError
                        // does both.
                        if(km != null && km.inKeyguardRestrictedInputMode()) {
                            showStreamAuthorityNoneNotification(text, msg);
                        } else {
                            String top = MSPackageUtils.getTopActivityPackageName(getApplicationContext());
                            
                            if(top.equals("com.fenretra.app")) {
                                toastError(toastMessage, 1);
                            } else {
                                showStreamAuthorityNoneNotification(text, msg);
                            }                            
                        }	
                        
					} catch (Exception e) {
						// An exception here is only logged, so in that case no skip is scheduled.
						MSMetisLog.e(getClass().getName(), e);
					}
					break;
				default:
					break;
				}
			}

		});
		mStreamHelper.request(getApplicationContext(), fullUrl, data);
	}

    /**
     * Auto-cancelling notification 1873 that opens the main screen; requestDRMUrl passes the song
     * text as title and the expiry message as content.
     */
    private void showDRMUnLimitLicenseExpireNotification(String title, String content) {
        if (musicPlayItem == null) {
            return;
        }

        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(getApplicationContext(), "mnet_notification_channel_id");
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.noti_icon);

        Intent intent =  new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(1873, builder.build());
        }
    }

    /**
     * Opens a DRM session for the downloaded file and plays its session URL. When the license
     * fails, isMRUnLimmitUser or isSmartFreeUser members move to streaming with a notice, other
     * online users get a token request, and other license errors are reported. A valid license is
     * copied into the item; once its start date is over 31 days old, members re-install it and
     * non-members drop it for streaming. Then a missing bitrate is read from the provider and
     * setDataSource gets the session URL.
     */
    private void requestDRMUrl(final int productNameResoure) {
		MSMetisLog.d("PlayerService", "requestDRMUrl Start");

		DRMManager drmmanager = DRMManager.getInstance(getApplicationContext());
		String url = DownLoadFileUtil.getDrmFilePath(musicPlayItem.getSongId(), musicPlayItem.getContentType(), true);


        StreamSession session = drmmanager.openSession(getApplicationContext(), "file://" + url);

        if (session == null) {
            toastError(getString(R.string.drm_session_create_fail) + "(" + 0 + ")", 0);
        } else {
            if (session.getStatus() == false) {
                LicenseType licenseType = session.getLicenseType();

                switch (licenseType) {
                case LICENSE_NO:
                case LICENSE_EXPIRED:
                    // A missing or expired license needs the network for any fallback; offline,
                    // only the offline message goes out.
                    if (MSNetworkUtil.getNetworkStatus(getApplicationContext())) {

                        if (userDataManager.isMRUnLimmitUser(this) || userDataManager.isSmartFreeUser(this)) {
                            musicPlayItem.setContentType(1);
                            String title = getString(R.string.drm_error_message_unlimit_expired);
                            String text = musicPlayItem.getSongName() + " - " + musicPlayItem.getArtistName();

                            if (!getPackageName().equals(MSPackageUtils.getTopActivityPackageName(getApplicationContext()))) {
                                showDRMUnLimitLicenseExpireNotification(text, title);
                            }

                            sendAlarmCallBack(510, title);
                            requestStreamingUrl(null);

                        } else {
                            requestStreamingUrl(new StreamRequestUrlCallBack() {

                                @Override
                                public void onStreamPath(String streamUrl) {
                                    // Results 10 and 11 have their own handling in
                                    // requestStreamingUrl, so the E1 alarm is sent only for other
                                    // results.
                                    if (mStreamDataSet.getResult() != 10 &&

                                            mStreamDataSet.getResult() != 11) {
                                        sendAlarmCallBack(509, getString(R.string.drm_error_message_E1));
                                    }
                                    initLogFlag();
                                    setDataSource(mStreamDataSet.getTokenUrlParam(getApplicationContext(), false));
                                }
                            });
                        }

                    } else {
                        toastError(getString(R.string.drm_error_message_LICENSE_OFFLINE), 0);
                    }
                    break;
                case LICENSE_INVALID:
			if (MSNetworkUtil.getNetworkStatus(getApplicationContext())) {
					toastError(R.string.drm_error_message_D5, 0);
                    } else {
					toastError(R.string.drm_error_message_D6, 0);
                    }
                    break;
			case LICENSE_INVALID_VERSION:
			case LICENSE_INVALID_DOMAIN:
			case LICENSE_INVALID_TERM:
			case LICENSE_ROLLBACK:
			case LICENSE_IS_NOT_DRM_FILE:
				    if (MSNetworkUtil.getNetworkStatus(getApplicationContext())) {
                        toastError(R.string.drm_error_message_D7, 0);
                    } else {
                        toastError(R.string.drm_error_message_D8, 0);
                    }
                    break;
                case LICENSE_INVALID_DEVICE_KEY:
				    // productNameResoure fills the product name into these messages.
				    sendAlarmCallBack(514, getString(R.string.drm_error_message_D15, getString(productNameResoure)));
                    break;
                case LICENSE_INVALID_UID:
                    if (MSNetworkUtil.getNetworkStatus(getApplicationContext())) {
					sendAlarmCallBack(513, getString(R.string.drm_error_message_D18, getString(productNameResoure), getString(productNameResoure)));
                    } else {
					toastError(getString(R.string.drm_error_message_D19, getString(productNameResoure), getString(productNameResoure)), 0);
                    }
                    break;
                default:
                    toastError(R.string.drm_error_message_ETC, 0);
                    break;
                }

            } else {
                // For a valid session, license dates and lyrics are copied onto the item before
                // the age check.
                musicPlayItem.setDrmEndDate(session.getDrmEndDate());
                musicPlayItem.setDrmStartDate(session.getDrmStartDate());

                musicPlayItem.setRealLyric(session.getRealLyric());
                musicPlayItem.setFullLyric(session.getFullLyric());

                try {
                    SimpleDateFormat sdi = new SimpleDateFormat("yyyyMMdd",Locale.KOREAN);
                    Date start = sdi.parse(session.getDrmStartDate());

                    Date today = new Date();

                    long diff = today.getTime() - start.getTime();
                    // Whole days since the license start date: a start 40 days and 5 hours ago
                    // gives 40, which exceeds 31 and triggers the check below. A parse failure is
                    // caught, skips the check and still plays.
                    long diffDays = diff / (24 * 60 * 60 * 1000);

                    MSMetisLog.d("PlayerService", "Dram Check    %s  ==>  %s %s :::diffDays : %s ", sdi.format(today), session.getDrmStartDate(),
                            session.getDrmEndDate(), diffDays);

                    if (diffDays > 31) {
					boolean isUnlimitMember = userDataManager.isMRUnLimmitUser(this) || userDataManager.isSmartFreeUser(this);

					if (isUnlimitMember) {

						// If re-installing fails, an error is shown and the method returns, so the
						// file is not played.
						if (!drmmanager.installLicense(this, url, musicPlayItem)) {
                            if (MSNetworkUtil.getNetworkStatus(getApplicationContext())) {
                                toastError(getString(R.string.drm_error_message_D2, ""), 0);
                            } else {
                                toastError(getString(R.string.drm_error_message_E4), 0);
                            }
                            MSMetisLog.d("PlayerService", "Dram install Fail  ==>  %s %s :::diffDays : %s ", session.getDrmStartDate(), session.getDrmEndDate(), diffDays);
                            return;
                        } else {
                            MSMetisLog.d("PlayerService", "Dram install OK   ==>%s %s :::diffDays : %s ", session.getDrmStartDate(), session.getDrmEndDate(), diffDays);
                        }
					
					} else {
                            // Non-members past 31 days lose the local license and get the stream
                            // instead; the return skips the session URL.
                            musicPlayItem.setContentType(1);
                            drmmanager.deleteLicense(url);
                            requestStreamingUrl(new StreamRequestUrlCallBack() {

								@Override
                                public void onStreamPath(String streamUrl) {
                                    if (mStreamDataSet.getResult() != 10 &&

											mStreamDataSet.getResult() != 11) {
											showToastMessage(R.string.drm_error_message_unlimit_expired);
                                    }
                                    initLogFlag();
                                    setDataSource(mStreamDataSet.getTokenUrlParam(getApplicationContext(), false));
                                }
                            });

                            return;

                        }
                    }

                } catch (Exception e) {
					e.printStackTrace();
                }

				// A bitrate of 0 is filled from the provider row that matches song id and content
				// type; with no row it stays 0.
				if (musicPlayItem.getBitrate() == 0) {
                    String where = "song_id = " + musicPlayItem.getSongId() + " and conent_type=" + musicPlayItem.getContentType();

                    Cursor cursor = getContentResolver().query(MrProvider.CONTENT_URI, new String[] {"bitrate"}, where, null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int bitrate = cursor.getInt(0);

                            musicPlayItem.setBitrate(bitrate);
                        }

                        cursor.close();

                    }
                }



                PlayListQueryManager.updateCurrentPlayListTrack(getApplicationContext(), musicPlayItem);
				sendAlarmCallBack(2001, "SONG DATA TYPE CHANGE Bitrate  " + musicPlayItem.getBitrate());
                setDataSource(session.getSessionUrl());

            }

        }
        
    }

	/**
	 * Arms logging for a new source. A result 0 token enables the middle, bill and PPS notice
	 * logs; any other result, or no token, enables only the start log.
	 */
	void initLogFlag() {
		if (mStreamDataSet != null && mStreamDataSet.getResult() == 0) {
			enableMiddleLogPush = true;
			enableBillPush = true;
			enablePrePPSPush = true;
			enableStartLogPush = true;
		} else {
			enableMiddleLogPush = false;
			enableBillPush = false;
			enablePrePPSPush = false;
			enableStartLogPush = true;
		}
	}
	
	/**
	 * Clears the stored token and every log flag except start, which stays true, so the next tick
	 * can send the start log.
	 */
	void logFlagReset() {
		mStreamDataSet = null;
		enableMiddleLogPush = false;
		enableBillPush = false;
		enablePrePPSPush = false;
		enableStartLogPush = true;
	}

	/**
	 * 구간 반복 처리시 기본값으로 새로운 곡 정보로 플레이 시작 했을 때 처리.
	 */
	void sectionRepeatFlagReset() {
		// Every new track starts with section repeat allowed and reset to 0; requestStreamingUrl
		// may turn it off again once the token arrives.
		SectionRepeatManager.getInstance().setEnabled(true);
		SectionRepeatManager.getInstance().setSectionRepeat(0);
	}
	

	/**
	 * Handles the three actions registered in onCreate. Screen-on opens the lock-screen player
	 * when that setting is on, music is playing, the playlist type is not 3 and no call is active.
	 * Widget stop stops playback. A playlist change notifies listeners and stops when IS_STOP is
	 * true.
	 */
	BroadcastReceiver mCustomActionIntentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) 
            {
                if (ConfigDataUtils.getLockScreenPlayer() && isPlaying()
                        && ConfigDataUtils.getCurrentPlayListType() != 3 && !isPhoneUseCall()) {
                    showLockScreenPlayer();
                }
            }
            else if (TextUtils.equals(action,"com.cj.android.mnet.widget.ACTION.STOP")) {
                stop(true);
            }
            else if ((TextUtils.equals(action,"com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE")))
            {
                sendAlarmCallBack(2004, "PLAYLIST CHANGE ");
                boolean isStop = intent.getBooleanExtra("IS_STOP", false);
                if (isStop) {
                    stop(true);
                }
            }
		}
	};

	/**
	 * Fallback album art decoded in onCreate; metadata and notifications use it until a real cover
	 * loads or when none does.
	 */
	Bitmap mNotiDefaultImage = null;

    /**
     * Reacts only to the ENABLE key and never while casting. While playing on MPlayer, the player
     * is kept and its volume is stepped from 0 up to 1. Otherwise the base player control replaces
     * the current one, resuming only if playing, unless the track is a 3072 bitrate stream or a
     * local FLAC, which setDataSource keeps on BaseMediaPlayer.
     */
    SharedPreferences.OnSharedPreferenceChangeListener audioEffectChangeListener =  new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("ENABLE".equals(key)&&!isChromeCastPlayer()) {

                // State 5 counts as playing; it decides both the volume ramp and whether the new
                // player resumes.
                final boolean resumePlaying = PlayerService.getPlayerServiceStat()== 5;

                if (resumePlaying&&mPlayerControl instanceof MPlayer) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            // Steps of 0.1 from 0 up to about 1 with a 100 ms sleep each, run as
                            // one task on the Handler's thread. An interrupt repeats the same step
                            // without raising the volume.
                            float volume = 0;
                            while (volume <= 1.0f) {
                                try {
                                    mPlayerControl.setVolume(volume);

                                    Thread.sleep(100);//0.1초동안 sleep
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                    continue;
                                }
                                volume += 0.1;
                            }

                        }
                    });

                } else if (musicPlayItem == null || (musicPlayItem.getBitrate() != 3072 && !(musicPlayItem.getContentType() == 3 && musicPlayItem.getMimeType(AudioPlayerService.this).contains("flac")))) {
                    switchToPlayer(getBasePlayerControl(), resumePlaying);
                }
            }
        }


    };

	/**
	 * Sends the start log (S) once per armed track on the next progress tick of a stream.
	 */
	private boolean enableStartLogPush = false;
	/**
	 * Sends the middle log (M) once playback passes half the duration.
	 */
	private boolean enableMiddleLogPush = false;
	/**
	 * Lets checkBillLog walk the token's log time marks.
	 */
	private boolean enableBillPush = false;
	/**
	 * Shows the PPS use notice once for a type 6 track.
	 */
	private boolean enablePrePPSPush = false;

	/**
	 * Receives a token URL in place of setDataSource; switchToPlayer and requestDRMUrl use it.
	 */
	interface StreamRequestUrlCallBack {
		void onStreamPath(String streamUrl);
	}

	@Override
	public void onBufferingUpdate(boolean isBuffering, int buffer) {
	}

	@Override
	protected void setCustomAction(PlaybackStateCompat.Builder playbackstateBuilder) {
	}


	@Override
	public MediaSessionHelper getMediaSessionHelper() {
		if (mediaSessionHelper == null) {
			mediaSessionHelper = new MediaSessionHelperImpl(this);
		}
		return mediaSessionHelper;
	}

	@Override
	protected MediaBrowserHelper initMediaBrowserHelper() {
		return new MnetMediaBrowser(this);
	}

	/**
	 * Skip-to-previous is left out of the allowed actions for playlist type 3, as the previous
	 * buttons are hidden in createNotification.
	 */
	@Override
	protected long getTransportControlFlags() {
		isPlaying();
		return PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP | (ConfigDataUtils
				.getCurrentPlayListType() == 3 ? 0 : PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
	}

	/**
	 * Shuffle turns mode 0 into 1 and any other value into 0. Loop cycles 0, 1, 2 and back to 0,
	 * so 2 becomes 0. Both send alarm 2002, which also updates widgets.
	 */
	@Override
	protected void onCustomAction(String action) {
		if ("com.cj.android.mnet.widget.ACTION.SHUFFLE".equals(action)) {
			int state = ConfigDataUtils.getAudioShuffleMode();

			int enableShuffle = (state == 0) ? 1 : 0;
			AudioPlayListManager.getInstance(getApplicationContext()).shuffle(enableShuffle);

			sendAlarmCallBack(2002, "CHANGE SHUFFLE MODE");

		} else if ("com.cj.android.mnet.widget.ACTION.LOOP".equals(action)) {
			int loop = ConfigDataUtils.getAudioLoopMode() + 1;
			if (loop > 2) {
				loop = 0;
			}
			ConfigDataUtils.setAudioLoopMode(loop);
			sendAlarmCallBack(2002, "CHANGE LOOP MODE");
		}

	}

	/**
	 * With a builder present, it refreshes the duration from the player and builds the metadata.
	 * Without one it calls setCurrentPlayItem, which returns null, so callers must handle null.
	 */
	@Override
	public MediaMetadataCompat getMediaMetaData() {

		if (musicPlayItem == null)
			return null;

		MSMetisLog.d("PlayerService_MediaSessionHelper", "getMediaMetaData %s ", 1);

		if (mediaMetadataBuilder != null) {
			mediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (long) mPlayerControl.getDuration());

			return mediaMetadataBuilder.build();
		}

		MSMetisLog.d("PlayerService_MediaSessionHelper", "getMediaMetaData %s ", 2);

		return setCurrentPlayItem(musicPlayItem);
	}

	/**
	 * Makes playItem current and rebuilds its metadata: text fields, duration, a 1-based track
	 * number from the playlist position (position 0 gives 1) and the default art. When a 480 cover
	 * URI exists, the 125 and 480 cover URIs are added. It always returns null; the metadata
	 * reaches the session through getMediaMetaData or target.
	 */
	private MediaMetadataCompat setCurrentPlayItem(MusicPlayItem playItem) {
		mediaMetadataBuilder = null;
		musicPlayItem = playItem;
		if (musicPlayItem != null) {
			mediaMetadataBuilder = new MediaMetadataCompat.Builder();

			mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicPlayItem.getSongName());
			mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, musicPlayItem.getArtistName());
			mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, musicPlayItem.getAlbumName());
			mediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (long) mPlayerControl.getDuration());
			mediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, (long) (AudioPlayListManager.getInstance(this).findDBPositionFromId(musicPlayItem.getID()) + 1));
			//음악의 기본 이미지 default
			mediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, mNotiDefaultImage);

			if (AudioPlayerUtil.getAlbumArtURI(musicPlayItem, "480") != null) {
				mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, AudioPlayerUtil.getAlbumArtURI(musicPlayItem, "125").toString());
				mediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, AudioPlayerUtil.getAlbumArtURI(musicPlayItem, "480").toString());
			}
			mediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, mNotiDefaultImage);
			Uri uri = AudioPlayerUtil.getAlbumArtURI(musicPlayItem, "1024");
			// Cancelling the earlier load first keeps a late cover of the previous track from
			// reaching this track's builder.
			Picasso.with(this).cancelRequest(target);
			Picasso.with(this).load(uri).into(target);
			mediaMetadataBuilder.build();
		}
		return null;
	}

	/**
	 * Kept in a field because Picasso holds targets only weakly. Both outcomes refresh the
	 * duration, set the art and push the metadata to the session.
	 */
	Target target = new Target() {

		@Override
		public void onPrepareLoad(Drawable placeHolder) {
			MSMetisLog.d("PlayerService", "AlbumCover  onPrepareLoad");
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			MSMetisLog.d("PlayerService", "AlbumCover onBitmapLoaded");

			if (mediaMetadataBuilder != null) {
				mediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (long) mPlayerControl.getDuration());
				mediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
				setMediaSessionState(mediaMetadataBuilder.build());
			}
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			MSMetisLog.d("PlayerService", "AlbumCover onBitmapFailed");
			if (mediaMetadataBuilder != null) {
				mediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (long) mPlayerControl.getDuration());
				mediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, mNotiDefaultImage);
				setMediaSessionState(mediaMetadataBuilder.build());
			}
		}
	};

	/**
	 * Maps widget action strings to play control actions. LOOP and SHUFFLE both become CUSTOM, and
	 * onCustomAction in this class tells them apart by string; an unknown or null action gives
	 * null.
	 */
	@Override
	protected playControlAction getMatchAction(String action) {

		if (action != null) {
			if ("com.cj.android.mnet.widget.ACTION.PLAY".equals(action)) {
				return playControlAction.PLAY;
			} else if ("com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE".equals(action)) {
				return playControlAction.PLAY_TOGGLE;
			} else if ("com.cj.android.mnet.widget.ACTION.PAUSE".equals(action)) {
				return playControlAction.PAUSE;
			} else if ("com.cj.android.mnet.widget.ACTION.PREV".equals(action)) {
				return playControlAction.PREV;
			} else if ("com.cj.android.mnet.widget.ACTION.NEXT".equals(action)) {
				return playControlAction.NEXT;
			} else if ("com.cj.android.mnet.widget.ACTION.STOP".equals(action)) {
				return playControlAction.STOP;
			} else if ("com.cj.android.mnet.widget.ACTION.LOOP".equals(action)) {
				return playControlAction.CUSTOM;
			} else if ("com.cj.android.mnet.widget.ACTION.SHUFFLE".equals(action)) {
				return playControlAction.CUSTOM;
			} 
		}

		return null;
	}

	/**
	 * Builds the ongoing player notification with custom collapsed and expanded layouts. Their
	 * buttons send media button intents for play/pause, next, previous and stop, and the body
	 * opens the main screen with PLAYER_OPEN. It returns null when there is no metadata, and cover
	 * art is set afterwards by a posted Handler task.
	 */
	@Override
	public Notification createNotification(boolean isTicker) {
		final MediaMetadataCompat mediaMetaData = getMediaMetaData();
		Notification notification = null;
		if (mediaMetaData != null) {
			final String title = mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
			String artist = mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
			
			if(isChromeCastPlayer()) {
				artist = getCastString();
			}
			
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("PLAYER_OPEN", true);
			
			// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so the
			// extras are fresh.
			PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			PendingIntent playPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE);

			PendingIntent nextPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);

			PendingIntent prevPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);

			PendingIntent closePendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP);

			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_bar_player_control);

			contentView.setInt(R.id.layout_custom_notification, "setBackgroundColor", 0xFF151515);

			contentView.setTextViewText(R.id.text_title, title);
			contentView.setTextViewText(R.id.text_artist, artist);
			
			// The stop image view acts as the play/pause toggle: it sends ACTION_PLAY_PAUSE, and
			// its icon follows isPlaying below.
			contentView.setOnClickPendingIntent(R.id.image_noti_stop, playPendingIntent);

			if (ConfigDataUtils.getCurrentPlayListType() == 3) {
				contentView.setViewVisibility(R.id.image_noti_prev, View.GONE);
			} else {
				contentView.setViewVisibility(R.id.image_noti_prev, View.VISIBLE);
				contentView.setOnClickPendingIntent(R.id.image_noti_prev, prevPendingIntent);
			}
			contentView.setOnClickPendingIntent(R.id.image_noti_next, nextPendingIntent);

			if (isPlaying()) {
				contentView.setImageViewResource(R.id.image_noti_stop, R.drawable.selector_mnet_mstop_btn);
			} else {
				contentView.setImageViewResource(R.id.image_noti_stop, R.drawable.selector_mnet_mplay_btn);
			}

			contentView.setOnClickPendingIntent(R.id.image_noti_close, closePendingIntent);

			RemoteViews expandContentView = null;

			// The expanded layout is built on Jelly Bean and later for every device brand except
			// one, which keeps only the collapsed view.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !"huawei".equals(Build.BRAND.toLowerCase())) {
				expandContentView = new RemoteViews(getPackageName(), R.layout.notification_bar_player_control_expand);
                expandContentView.setInt(R.id.layout_noti_expand_main, "setBackgroundColor", 0xFF151515);
                expandContentView.setTextViewText(R.id.text_noti_title, title);
				expandContentView.setTextViewText(R.id.text_noti_artist, artist);

				expandContentView.setOnClickPendingIntent(R.id.image_noti_expand_play, playPendingIntent);

				if (ConfigDataUtils.getCurrentPlayListType() == 3) {
					expandContentView.setViewVisibility(R.id.image_noti_expand_prev, View.GONE);
				} else {
					expandContentView.setViewVisibility(R.id.image_noti_expand_prev, View.VISIBLE);
					expandContentView.setOnClickPendingIntent(R.id.image_noti_expand_prev, prevPendingIntent);
				}

				expandContentView.setOnClickPendingIntent(R.id.image_noti_expand_next, nextPendingIntent);
				expandContentView.setOnClickPendingIntent(R.id.image_noti_expand_close, closePendingIntent);

				if (isPlaying()) {
					expandContentView.setImageViewResource(R.id.image_noti_expand_play, R.drawable.selector_noti_b_stop);
				} else {
					expandContentView.setImageViewResource(R.id.image_noti_expand_play, R.drawable.selector_noti_b_play);
				}

			}

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "mnet_notification_channel_id")

			.setSmallIcon(R.drawable.noti_icon)

			.setOngoing(true).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_DEFAULT)

			 .setContentIntent(pi);

			if (isTicker) {
				mBuilder.setTicker(artist + " - " + title);
			}

			notification = mBuilder.build();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && expandContentView != null) {
				notification.bigContentView = expandContentView;
			}

			// contentView is set on the built notification directly; notiTemp is final so the
			// posted task can reach it.
			final Notification notiTemp = notification;
			
			notiTemp.contentView = contentView;
			
			// Runs after this method returns. With a cover URI, Picasso loads the cover into both
			// views only when an expanded view exists, and re-posts notification 1868, the same id
			// getNotificationId returns. Without a URI, both views get the default bitmap.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					if (mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) != null) {
						Uri uri = Uri.parse(mediaMetaData.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
						
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (notiTemp.bigContentView != null) {
                                Picasso.with(AudioPlayerService.this).load(uri).error(R.drawable.no_album_115).into(notiTemp.bigContentView, R.id.image_noti_expand_thumb, 1868, notiTemp);

                                Picasso.with(AudioPlayerService.this).load(uri).error(R.drawable.no_album_115).into(notiTemp.contentView, R.id.image_noti_thumb, 1868, notiTemp);
                            }
                        }
					} else {
                        notiTemp.contentView.setImageViewBitmap(R.id.image_noti_thumb, mNotiDefaultImage);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN&&notiTemp.bigContentView!=null) {
                            notiTemp.bigContentView.setImageViewBitmap(R.id.image_noti_expand_thumb, mNotiDefaultImage);
                        }
					}
				}
			});
		}
		return notification;
	}

	@Override
	protected void requestAllStop() {
		// Cancels a pending token request, so its callback cannot start playback after a stop.
		if (mStreamHelper != null) {
			mStreamHelper.cancel();
			mStreamHelper = null;
		}
	}


	@Override
	protected void canNotActionInPhoneCall() {
		showToastMessage(R.string.player_error_incall);
	}

	/**
	 * Before the base completion handling, a streamed track with a result 0 token sends the end
	 * log (E) and a DRM track closes its session; musicPlayItem must be non-null here.
	 */
	@Override
	public void onCompletion() {
		
		if (musicPlayItem.isStream()) {
			if (mStreamDataSet != null && mStreamDataSet.getResult() == 0) {
				new StreamLogHelper().pushLog(getApplicationContext(), "AOD", mStreamDataSet, "E");
			}
		} else if (musicPlayItem.isDRM()) {
			DRMManager drmmanager = DRMManager.getInstance(getApplicationContext());
			drmmanager.closeSession();
		}
		
		super.onCompletion();
	
	}

	/**
	 * Runs on each progress tick. It enforces the section repeat end, adds the time since the last
	 * tick to playTime, sends the start log once, checks the bill marks for successful streams,
	 * and shows or updates the floating lyric window. For example, ticks at 10,000 and 10,500 ms
	 * elapsed realtime add 500 ms.
	 */
	@Override
	public void onDurationChange(int maxdruation, int currentTime) {
		super.onDurationChange(maxdruation, currentTime);

		// In repeat state 2, reaching or passing the end jumps back to the start; seek leaves
		// billing alone here because repeat is on.
		if (SectionRepeatManager.getInstance().isRepeatOn() && SectionRepeatManager.getInstance().getCurrentStatus() == 2) {
			if (currentTime >= SectionRepeatManager.getInstance().getEndPosition()) {
				seek(SectionRepeatManager.getInstance().getStartPosition());
			}
		}
		
		long current = SystemClock.elapsedRealtime();
		
		// A 0 mark, set after a pause, stop or new track, skips the gap, so time not playing is
		// not counted.
		if (lastCheckPlayTime > 0) {
			playTime += (current - lastCheckPlayTime);
		}
		
		lastCheckPlayTime = current;
		
		//START LOG PUSH
		if (enableStartLogPush) {
			if (musicPlayItem != null && musicPlayItem.isStream()) {
				new StreamLogHelper().pushLog(getApplicationContext(), "AOD", mStreamDataSet, "S");
				enableStartLogPush = false;
			}
			
		}
		//STREAMING BILL LOG PUSH
		if (musicPlayItem != null && musicPlayItem.isStream() && mStreamDataSet != null && mStreamDataSet.getResult() == 0) {
			checkBillLog(maxdruation, currentTime, playTime);
		}
			
		// The floating lyric window needs the permission setting, the lyric setting and active
		// playback, and from M on the overlay permission as well. The first qualifying tick
		// creates it and later ticks pass currentTime; otherwise it is hidden.
		if (mFloatingManager!=null) {
            if (ConfigDataUtils.getFloatingLyricPermission()) {
                if (ConfigDataUtils.getFloatingLyricPlayer()&&isPlaying()) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            if (!isFloatingLyric) {
                                isFloatingLyric = true;
                                mFloatingManager.setFloatingLayoutForLyric(this);
                            } else {
                                mFloatingManager.updateFloatingLayoutForLyric(currentTime);
                            }
                        }
                    } else {
                        if (!isFloatingLyric) {
                            isFloatingLyric = true;
                            mFloatingManager.setFloatingLayoutForLyric(this);
                        } else {
                            mFloatingManager.updateFloatingLayoutForLyric(currentTime);
                        }
                    }


                } else {
                    mFloatingManager.setVisibleFloatingLayout(false);
                }
            } else {
                mFloatingManager.setVisibleFloatingLayout(false);
            }
        }
		
	}

	/**
	 * Sends billing logs for a streamed track. The middle log goes once after half the duration,
	 * if the song id still matches the token's media id. The PPS notice is shown once for type 6
	 * tracks with enough remaining count and more than one mark. Each WAIT mark is sent when
	 * playTime reaches it, or, if the mark lies beyond the track's length, once playback runs 2000
	 * ms past that length.
	 */
	void checkBillLog(final int maxdruation, final int currentTime, final long playTime) {
		
		if (musicPlayItem == null || !musicPlayItem.isStream() || mStreamDataSet == null) {
			MSMetisLog.d("PlayerService", "checkBill Data is Null");
			return;
		}
		
		//정상 중간 로그 정상 곡 동안 한번만 전송
		if (enableMiddleLogPush) {
			//재생 진행상태를 정상값을 갖는 지 확인하고, 50% 이상 진행 된 경우만 체크. 
			if (maxdruation > 0 && currentTime > (maxdruation / 2)) {
				//플레이중인 곡 id 와 다운로드 시작곡 id 를 다시 한번 체크한다. 
				if (musicPlayItem.getSongId().equals(mStreamDataSet.getMediaid())) {
					new StreamLogHelper().pushLog(getApplicationContext(), "AOD", mStreamDataSet, "M");
					enableMiddleLogPush = false;
				}
			}
		}
		
		// PP 경고 메세지 (사용자 시간)
		if (enablePrePPSPush && mStreamDataSet != null && musicPlayItem != null) {
			
			if (mStreamDataSet.getPpsExistflag() == 1 && mStreamDataSet.getPpsRemainCount() >= mStreamDataSet.getLogTime().size() && mStreamDataSet.getLogTime().size() > 1) {
				if (6 == musicPlayItem.getContentType()) {
					CommonToast.showToastMessage(getApplicationContext(), getString(R.string.player_aod_pps_use_push_message, musicPlayItem.getSongName(), String.valueOf(mStreamDataSet.getLogTime().size())), 1);
					enablePrePPSPush = false;
				}
				
			}
		}
		
		if (enableBillPush) {
			if (mStreamDataSet != null && mStreamDataSet.getLogTime() != null && mStreamDataSet.getLogTime().size() > 0) {
				final ArrayList<StreamLogTime> logItemList = mStreamDataSet.getLogTime();
				
				if (logItemList != null && logItemList.size() != 0) {
					// pushComplate counts marks not in WAIT and can reach the list size only on
					// the last pass. Marks set SENDING in this call are counted from the next
					// call, so billing turns off on a later tick.
					int pushComplate = 0;
					int send = 0;
					
					// Example: with marks at 60 and 120 s, a playTime of 61,000 ms sends the first
					// mark as index 1, count 1. At 121,000 ms the second goes as index 2, count 1,
					// since count only counts sends within one call.
					for (int i = 0; i < logItemList.size(); i++) {
						final StreamLogTime item = logItemList.get(i);
						if (item.isSendFlag() == StreamLogTime.FLAG.WAIT) {
							//재생 완료 시점 PPS LOG 전송
							if (playTime >= (logItemList.get(i).getLogTime() * 1000)) {
								send++;
								final int pps_index = i + 1;
								final int pps_count = send;
								final long pps_time = playTime;
								
								// The mark is set SENDING before the request, so later ticks skip
								// it while the answer is pending.
								item.setSendFlag(StreamLogTime.FLAG.SENDING);
								new StreamLogHelper().pushAodBillLog(getApplicationContext(), mStreamDataSet, pps_time, pps_index, pps_count, new StreamLogHelper.LoggerEventListener() {
									
									@Override
									public void onPPSLogResult(boolean result) {
										// On success the mark becomes COMPLATE. With several
										// marks, the toast and alarm 103 show how many are done,
										// for example 1 of 2.
										if (result) {
											item.setSendFlag(StreamLogTime.FLAG.COMPLATE);
											if (logItemList.size() > 1) {
												int complatePush = 0;								 
												for (StreamLogTime it : logItemList) {
													if (it.isSendFlag() == StreamLogTime.FLAG.COMPLATE) {
														complatePush++;
													}
												}
												
												String message = getString(R.string.player_aod_pps_push_multi_message, String.valueOf(complatePush), String.valueOf(logItemList.size()));
												CommonToast.showToastMessage(getApplicationContext(), message, 1);
												sendAlarmCallBack(103, message);
												
											} else {
												CommonToast.showToastMessage(getApplicationContext(), R.string.player_pps_push_message, 0);
												sendAlarmCallBack(103, getString(R.string.player_pps_push_message));
											}
										} else {
											toastError(R.string.player_pps_push_error_message, 0);
										}
									}
								});
								
							} else if (maxdruation < (logItemList.get(i).getLogTime() * 1000) &&  (currentTime - 2000) > maxdruation) {//재생 중단 시점 pps log 전송
								
								// Covers a mark beyond the track length: a 200 s mark on a 180,000
								// ms track is sent once currentTime exceeds 182,000 ms, as index
								// 1, count 1, with currentTime as the played time.
								item.setSendFlag(StreamLogTime.FLAG.SENDING);
								final int pps_index = 1;
								final int pps_count = 1;
								final long pps_time = currentTime;
								
								new StreamLogHelper().pushAodBillLog(getApplicationContext(), mStreamDataSet, pps_time, pps_index, pps_count, new StreamLogHelper.LoggerEventListener() {
									
									@Override
									public void onPPSLogResult(boolean result) {
										if (result) {
											CommonToast.showToastMessage(getApplicationContext(), R.string.player_pps_push_message, 0);
											sendAlarmCallBack(103, getString(R.string.player_pps_push_message));
											
										} else {
											toastError(R.string.player_pps_push_error_message, 0);
										}
									}
								});
							}
						} else {
							pushComplate++;
						}
						
						if (pushComplate == logItemList.size()) {
							enableBillPush = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Records url and starts it on a player suited to the track; a null url is an error and
	 * casting plays the url directly. With isUseMPlayer, local FLAC (type 3) needs BaseMediaPlayer
	 * and everything else the base player control. Otherwise, with the audio effect on, local FLAC
	 * and 3072 bitrate streams use BaseMediaPlayer and other tracks BaseTrackPlayer, while effect
	 * off keeps the current player. Any exception becomes the invalid-music error.
	 */
	private void setDataSource(final String url) {
		mCurrentTokenUrl = url;
		try {
			if(mCurrentTokenUrl == null) {
				
				toastError(R.string.player_error_invalid_music, 0);
			} else if(isChromeCastPlayer()) {
				playRequest(mCurrentTokenUrl, 0);
			} else if(isUseMPlayer) {
				if(musicPlayItem.getContentType() == 3 && musicPlayItem.getMimeType(this).contains("flac")) {//flac
					if(mPlayerControl instanceof MPlayer) {
						mPlayerControl.release();
						mPlayerControl = new BaseMediaPlayer(this, this);	
						MSMetisLog.d("PlayerService", "Switch Player MPlayer ==> BaseMediaPlayer");
					}					
				} else if(!(mPlayerControl instanceof MPlayer)) {//!flac
					mPlayerControl.release();
					mPlayerControl = getBasePlayerControl();
					MSMetisLog.d("PlayerService", "Switch Player BaseMediaPlayer ==> MPlayer");
				}
				
				playRequest(mCurrentTokenUrl, 0);
			} else {			
				if(belnefenCoreWrapper.getInstance(this).getEnable()) {//effect on
					if(musicPlayItem.getContentType() == 3) {//local
						if(musicPlayItem.getMimeType(this).contains("flac")) {	//flac				
							// To change players, the URL is first loaded into the outgoing one, so
							// switchToPlayer here sees a non-empty path and hands the source over
							// with playback resumed.
							if(mPlayerControl instanceof BaseTrackPlayer) {
								mPlayerControl.loadRequest(mCurrentTokenUrl, 0);
								switchToPlayer(new BaseMediaPlayer(this, this), true);
							} else {
								playRequest(mCurrentTokenUrl, 0);
							}
						} else {//not flac
							if(mPlayerControl instanceof BaseMediaPlayer) {
								mPlayerControl.loadRequest(mCurrentTokenUrl, 0);
								switchToPlayer(new BaseTrackPlayer(this, this), true);
							} else {
								playRequest(mCurrentTokenUrl, 0);
							}
						}
					} else {//streaming
                        if(musicPlayItem.getBitrate() == 3072) {
                            if(mPlayerControl instanceof BaseTrackPlayer) {
                                mPlayerControl.loadRequest(mCurrentTokenUrl, 0);
								switchToPlayer(new BaseMediaPlayer(this, this), true);
                            } else {
                                playRequest(mCurrentTokenUrl, 0);
                            }
                        } else {
                            if(mPlayerControl instanceof BaseMediaPlayer) {
                                mPlayerControl.loadRequest(mCurrentTokenUrl, 0);
                                switchToPlayer(new BaseTrackPlayer(this, this), true);
                            } else {
                                playRequest(mCurrentTokenUrl, 0);
                            }
                        }
					}					
				} else {//effect off
					playRequest(mCurrentTokenUrl, 0);
				}
			}
		}catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
			toastError(R.string.player_error_invalid_music, 0);
		}
	}

	/**
	 * Drives play-time counting and the floating lyric window by status code. Codes 3, 6 and 8
	 * zero the count; 5 starts timing and shows the window; 7 adds the time played so far, stops
	 * timing and hides it. Codes 5, 6 and 7 send alarm 2003, which also updates widgets and the
	 * external state broadcast.
	 */
	@Override
    protected void onPlayStatusChange(int statCode) {
        switch (statCode) {
        case 3:
			lastCheckPlayTime = 0;
			playTime = 0;
            break;
        case 5:
			lastCheckPlayTime = SystemClock.elapsedRealtime();
			try {
                if (ConfigDataUtils.getFloatingLyricPermission()&&mFloatingManager!=null) {
                    mFloatingManager.setVisibleFloatingLayout(true);
                }
            } catch (Exception e) {
				MSMetisLog.e(getClass().getName(),e);
            }
            sendAlarmCallBack(2003, MEDIAPLAYER_STATUS_TEXT[statCode]);
            break;
        case 7:

        	// For example, playing since mark 20,000 and paused at 25,000 adds 5,000 ms.
        	long current = SystemClock.elapsedRealtime();
			
			if (lastCheckPlayTime > 0) {
				playTime += (current - lastCheckPlayTime);
			}

			lastCheckPlayTime = 0;
            try {
                if (ConfigDataUtils.getFloatingLyricPermission()&&mFloatingManager!=null) {
                    mFloatingManager.setVisibleFloatingLayout(false);
                }
            } catch (Exception e) {
				MSMetisLog.e("PlayerService", e);
            }
            sendAlarmCallBack(2003, MEDIAPLAYER_STATUS_TEXT[statCode]);
            break;
        case 6:
			lastCheckPlayTime = 0;
			playTime = 0;

			try {
                if (ConfigDataUtils.getFloatingLyricPermission()&&mFloatingManager!=null) {
                    mFloatingManager.setVisibleFloatingLayout(false);
                }
            } catch (Exception e) {
                MSMetisLog.e(getClass().getName(),e);
            }
            sendAlarmCallBack(2003, MEDIAPLAYER_STATUS_TEXT[statCode]);
            break;
        case 8:
			lastCheckPlayTime = 0;
			playTime = 0;
            break;
        default:
            break;
        }
    }

    /**
     * Every error shows a message through toastError, which schedules a skip or stops, and then
     * sends an error log with the URL and, when present, the token response.
     */
    @Override
    protected void onPlayError(int what, int extra) {
        switch (what) {
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			toastError(getString(R.string.player_error_unknown), 0);
            break;
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			toastError(getString(R.string.player_error_server_dead), 0);
            break;
        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			toastError(getString(R.string.player_error_invalid), 0);
            break;
        case -38:
			toastError(getString(R.string.player_error_38), 0);
            break;
        default:
			toastError(getString(R.string.player_error_default, what + "," + extra), 0);
            break;
        }


		// A null URL is stored as empty; switchToPlayer treats both as no URL.
		if (mCurrentTokenUrl == null) {
			mCurrentTokenUrl = "";
		}

		if (mStreamDataSet != null) {
			ErrorLogHelper.sendErrorLog(this, "MNET_PLAYER_LOCAL_ERROR", String.format("url: %s , what : %s , extra : %s , StreamData : %s  ", mCurrentTokenUrl, what, extra, mStreamDataSet.toString()));
		} else {
			ErrorLogHelper.sendErrorLog(this, "MNET_PLAYER_LOCAL_ERROR", "StreamDataSet is null what =" + what + " extra =" + extra);
		}


    }

	/**
	 * Media browser clients get the base class binder; every other intent, including null, gets
	 * mBinder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		if (intent != null && TextUtils.equals(intent.getAction(), "android.media.browse.MediaBrowserService")) {
			MSMetisLog.d("PlayerService", "onBInd MediaBrowserService");
			return super.onBind(intent);
		}

		MSMetisLog.d("PlayerService", "onBInd Local Service ");

		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		MSMetisLog.d("PlayerService", "onUnbind  :  %s  ", intent.getAction());
		return super.onUnbind(intent);
	}

	/**
	 * Toast helpers: the int overloads resolve string resources, and length 0 is the default.
	 */
	private void showToastMessage(int message) {
		showToastMessage(getString(message));
	}

	private void showToastMessage(String message) {
		showToastMessage(message, 0);
	}

	private void showToastMessage(String message, int length) {
		CommonToast.showToastMessage(AudioPlayerService.this, message, length);
	}

	private void showToastMessage(int message, int length) {
		showToastMessage(getString(message), length);
	}

	/**
	 * Shows the toast, calls setEnable(false) on the playlist manager and restarts with doPlay
	 * after 2500 ms for length 0 or 4000 ms otherwise. onPlay calls it after a skip call returned
	 * true.
	 */
	private void toastErrorPlay(int message, int length) {
		showToastMessage(message, length);
		AudioPlayListManager.getInstance(getApplicationContext()).setEnable(false);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doPlay();
			}
		}, length == 0 ? 2500 : 4000);
	}

	/**
	 * True while a delayed error skip is pending; onPlay clears it to cancel the skip, and
	 * togglePlay reads it.
	 */
	boolean isErrorHandleMode = false;

	private void toastError(int message, int length) {
		toastError(getString(message), length);
	}

	/**
	 * Set by togglePlay during a pending error skip, which turns that skip into stop(false).
	 */
	boolean isErrorStopRequest = false;

	/**
	 * Shows message and schedules recovery. Before the last song, after 2500 ms (length 0) or 4000
	 * ms the list advances, as a user skip in loop mode 1, or stops if togglePlay was pressed
	 * meanwhile. On the last song, loop mode 2 advances the same way; any other mode stops at once
	 * and adds the last-song line. Both flags are cleared after the delayed task runs.
	 */
	private void toastError(String message, final int length) {
		if (!AudioPlayListManager.getInstance(getApplicationContext()).isLastSong()) {
			isErrorHandleMode = true;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					if (isErrorHandleMode) {
						if (!isErrorStopRequest) {
							if (ConfigDataUtils.getAudioLoopMode() == 1) {
								next(true);
							} else {
								next(false);
							}
						} else {
							stop(false);
						}
					}

					isErrorStopRequest = false;
					isErrorHandleMode = false;
				}
			}, length == 0 ? 2500 : 4000);
		} else {
			if (ConfigDataUtils.getAudioLoopMode() == 2) {

				isErrorHandleMode = true;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						if (isErrorHandleMode) {
							if (!isErrorStopRequest) {
								next(false);
							} else {
								stop(false);
							}
						}

						isErrorStopRequest = false;
						isErrorHandleMode = false;
					}
				}, length == 0 ? 2500 : 4000);
			} else {
				message += "\n-" + getString(R.string.player_msg_last_song);
				stop(false);
			}
		}
		showToastMessage(message, length);
	}

	/**
	 * During a pending error skip, a press only requests a stop, which that skip's task carries
	 * out; otherwise it toggles normally.
	 */
	@Override
	protected void togglePlay() {
		if (isErrorHandleMode) {
			isErrorStopRequest = true;
		} else {
			isErrorStopRequest = false;
			super.togglePlay();
		}
	}

	/**
	 * Also the id that Picasso re-posts in createNotification.
	 */
	@Override
	public int getNotificationId() {
		return 1868;
	}

	/**
	 * Sends alarm 101 plus auto-cancelling notification 1871, which opens the main screen with
	 * MYINFO.
	 */
	private void showAdultCheckNotification() {

		sendAlarmCallBack(101, getString(R.string.adult_auth_audio_item));

		NotificationCompat.Builder builder;

		builder = new NotificationCompat.Builder(getApplicationContext(), "mnet_notification_channel_id");
		builder.setContentTitle(getString(R.string.adult_auth));
		builder.setContentText(getString(R.string.adult_auth_audio_item));
		builder.setTicker(getString(R.string.adult_auth_audio_item));
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.drawable.noti_icon);

		Intent intent = new Intent(getApplicationContext(), MainActivity.class).putExtra("MYINFO", true);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.notify(1871, builder.build());
		}

	}

	/**
	 * Notification 1872, which opens the main screen with PROFILE; an item without a song name
	 * puts an empty name into the text.
	 */
	private void showB2BPromotionCheckNotification() {
		
		String message = "";
	
		if (musicPlayItem != null && musicPlayItem.getSongName() != null) {
			message = musicPlayItem.getSongName();
		}
		
		NotificationCompat.Builder builder;
		
		builder = new NotificationCompat.Builder(getApplicationContext(), "mnet_notification_channel_id");
		builder.setContentTitle(getString(R.string.b2b_download_title));
		builder.setContentText(getString(R.string.b2b_download_content, message));
		builder.setTicker(getString(R.string.b2b_download_content, message));
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.drawable.noti_icon);

		Intent intent = new Intent(getApplicationContext(), MainActivity.class).putExtra("PROFILE", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 1872, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);
		
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.notify(1872, builder.build());
		}
	
	}

    /**
     * Schedules the same skip or stop as toastError, with a fixed 2500 ms delay, then posts
     * notification 1874, which opens the player. On the last song without loop mode 2, it stops at
     * once and adds the last-song line.
     */
    private void showStreamAuthorityNoneNotification(String title, String message) {

        if (!AudioPlayListManager.getInstance(getApplicationContext()).isLastSong()) {
            isErrorHandleMode = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (isErrorHandleMode) {
                        if (!isErrorStopRequest) {
                            if (ConfigDataUtils.getAudioLoopMode() == 1) {
                                next(true);
                            } else {
                                next(false);
                            }
                        } else {
                            stop(false);
                        }
                    }

                    isErrorStopRequest = false;
                    isErrorHandleMode = false;
                }
            }, 2500);
        } else {
            if (ConfigDataUtils.getAudioLoopMode() == 2) {

                isErrorHandleMode = true;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (isErrorHandleMode) {
                            if (!isErrorStopRequest) {
                                next(false);
                            } else {
                                stop(false);
                            }
                        }

                        isErrorStopRequest = false;
                        isErrorHandleMode = false;
                    }
                }, 2500);
            } else {
                message += "\n-" + getString(R.string.player_msg_last_song);
                stop(false);
            }
        }
        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(getApplicationContext(), "mnet_notification_channel_id");
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.noti_icon);
        builder.setAutoCancel(true);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class).putExtra("PLAYER_OPEN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(1874, builder.build());
        }
    }

    /**
     * Notification 1875 for the inactivity stop in onPlay; it is not auto-cancelled, and request
     * code -1 keeps its PendingIntent apart from the others.
     */
    private void showLongTimeUserLimitkNotification() {
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(getApplicationContext(), "mnet_notification_channel_id");
        builder.setContentTitle(getString(R.string.b2b_download_title));
        builder.setContentText(getString(R.string.player_stop_no_action_user_long_time));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.player_stop_no_action_user_long_time)));
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.drawable.noti_icon);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(1875, builder.build());
        }
    }

    /**
     * Sends type and message to each registered remote callback; a RemoteException from one is
     * logged, and the rest still receive it. beginBroadcast and finishBroadcast must stay paired.
     * Types 2000, 2002, 2003 and 2004 also request an app widget update, and 2003 also sends the
     * external state broadcast.
     */
    private void sendAlarmCallBack(int type, String message) {
        int n = mCallbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                mCallbacks.getBroadcastItem(i).onAlarm(type, message);
            } catch (RemoteException e) {
				MSMetisLog.e(getClass().getName(), e);
            }
        }
        mCallbacks.finishBroadcast();

        switch (type) {

            case 2000:
            case 2002:
            case 2003:
            case 2004:
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                sendBroadcast(intent);
                break;
            default:
                break;
        }

		if (type == 2003) {
			sendExtPlayer();
		}

    }

	/**
	 * Broadcasts states 5, 7 and 6 as play, pause and stop, with the playlist position and a cover
	 * location. Streams get an image URL at size 480, DRM tracks get a file under the coverart
	 * folder of external storage, and other tracks get no cover. Any other state sends nothing.
	 */
	private void sendExtPlayer() {
		String value = null;
		switch (getPlayerServiceStat()) {
		case 5:
			value = "play";
			break;
		case 7:
			value = "pause";
			break;
		case 6:
			value = "stop";
			break;
        default:
            break;
		}

		if (value != null) {
			Intent intent = new Intent("com.cj.android.mnet.playcontrol.sender.action_state");
			intent.putExtra("state", value);
			intent.putExtra("current_item", AudioPlayListManager.getInstance(getApplicationContext()).findCurrentDBPosition());

			
			if (musicPlayItem != null) {
			    if(musicPlayItem.isStream()) {
                    intent.putExtra("album_url", MSMnetImageUrlGen.getAlbumImageUrl(musicPlayItem.getAlbumId(), "480"));
                } else if (musicPlayItem.isDRM()) {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mnet/coverart";
                    intent.putExtra("album_file", filePath + "/" + musicPlayItem.getAlbumId());
                }
			}

			sendBroadcast(intent);
		}
	}

    /**
     * Lock-screen player, opened from the screen-on branch of the receiver above.
     */
    private void showLockScreenPlayer() {
        Intent intentshowactivity = new Intent(this, LockScreenPlayerActivity.class);
        intentshowactivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intentshowactivity);
    }

	@Override
	public void saveCurrentUserActionTime() {
		// The recorded time is the start point that compareUserActionTime measures from.
		mSavedUserActionTime = Utils.getTime();
	}

	/**
	 * Counts whole minutes since the last user action and compares them with 540. For example,
	 * 32,460,000 ms is 541 minutes and ends playback in onPlay, while exactly 540 minutes does
	 * not. With no action recorded it returns false.
	 */
	private boolean compareUserActionTime() {
		if (mSavedUserActionTime == 0) {
			return false;
		}

		long current = Utils.getTime();

		int diff = (int) ((current - mSavedUserActionTime) / 1000 / 60);

		return (diff > CHECK_NO_ACTION_USER_MINUTE_TIME);
	}

	/**
	 * Does nothing unless focus handling is on in settings. After the base handling, when the auto
	 * setting is also on, regaining focus restores full volume and a duckable loss lowers it to
	 * 0.2.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		MSMetisLog.d("PlayerService", "onAudioFocusChange " + focusChange);

		if (ConfigDataUtils.getUseAudioFocus()) {
			super.onAudioFocusChange(focusChange);
			
			boolean isRaise = ConfigDataUtils.getAutoAudioFocusSetting();
			
			if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
				// resume playback
				if (mPlayerControl != null&&isRaise) {
					mPlayerControl.setVolume(1.0f);
				}
			} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
				if (isRaise) {
					mPlayerControl.setVolume(0.2f);
				}

			}
		}

	}

    /**
     * Records whether onDurationChange has already created the floating lyric window; onDestroy
     * hides the window only when it has.
     */
    private boolean isFloatingLyric = false;
    FloatingLayoutManager mFloatingManager = FloatingLayoutManager.getInstance();
}
