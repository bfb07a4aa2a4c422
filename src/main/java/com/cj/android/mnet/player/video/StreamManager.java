/*
 * Requests a streaming token for a video item, passes the result to the player view, and pushes
 * playback logs as progress ticks arrive. initData and changeQualityData send the request through
 * mStreamHelper. Its callback either stores the token data in mStreamDataSet and calls
 * playerView.play, or shows a toast or dialog and moves on or closes the player. During playback,
 * onDurationChange and onStatusChange share lastCheckPlayTime and playTime to measure real play
 * time. Start, half, billing and end logs are each gated by enable flags that logFlagReset and
 * initLogFlag arm. For PIP ad videos, initADLogFlag sets second-based thresholds, and the ad
 * branch sends each ad event once.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.StreamLogHelper;
import com.cj.android.mnet.player.StreamUrlHelper;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.dataset.StreamLogTime;
import com.fenretra.app.lib.dataset.StreamPipAdInfo;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;
import java.util.HashMap;

public class StreamManager {

	public static final String TAG = "StreamManager";

	final VideoPlayerView playerView;
	Context context;

	/**
	 * lastCheckPlayTime is the elapsedRealtime of the last accounting point, where 0 means the
	 * clock is stopped. playTime is the accumulated milliseconds of actual play, which billing
	 * compares with log times in seconds times 1000.
	 */
	private long lastCheckPlayTime = 0;
	private long playTime = 0;
	/**
	 * Each enable flag permits one push. It is cleared once that push is sent and re-armed only by
	 * logFlagReset or initLogFlag.
	 */
	private boolean enableStartLogPush = false;
	private boolean enableMiddleLogPush = false;
	private boolean enableBillPush = false;
	private boolean enablePrePPSPush = false;

	private VideoDataSet mPlayItem;
	private StreamTokenDataSet mStreamDataSet;

	/*********** PIP AD관련 변수들 ***********/
	private boolean isADVideo = false;												// 광고 영상여부
	private boolean sendStartAdLog = false;											// 광고 start 전송여부
	private boolean sendFirstQuarterAdLog = false;									// 광고 1/4 전송여부
	private boolean sendMidQuarterAdLog = false;									// 광고 2/4 전송여부
	private boolean sendThirdQuarterAdLog = false;									// 광고 3/4 전송여부
	private boolean sendChargeAdLog = false;										// 광고 charge 전송여부
	/**
	 * These thresholds are whole seconds, because the ad branch compares them with the position
	 * rounded up to seconds.
	 */
	private int firstQuarterADLog;													// 광고 1/4 시간
	private int midQuarterADLog;													// 광고 2/4 시간
	private int thirdQuarterADLog;													// 광고 3/4 시간
	private int chargeADLog;														// 광고 charge 시간
	/*********************************************/

	private int mJumpPosition = -1;

	public StreamManager(Context context, VideoPlayerView playerView) {
		this.context = context;
		this.playerView = playerView;
	}

	/**
	 * resetAll runs first so an in-flight token request is cancelled and the log state is cleared
	 * before the new request goes out. mPlayItem is read later for the PPS toast title.
	 */
	void initData(VideoDataSet playItem) {
		MSMetisLog.d(TAG, "initData %s", playItem);
		resetAll();
		mStreamHelper.request(context, MnetApiSetEx.getInstance().getStreamingTockenUrl(), PlayUtil.getRequestStreamParam(context, playItem));
		mPlayItem = playItem;
	}

	/**
	 * Log flags are not reset and no request is cancelled here. Setting mJumpPosition sends the
	 * response down the callback's jump branch, which plays at that position and skips the
	 * password and result-code checks.
	 */
	void changeQualityData(VideoDataSet playItem, int position) {
		MSMetisLog.d(TAG, "changeQualityData %s %d", playItem, position);
		mJumpPosition = position;
		HashMap<String, String> mapParams = PlayUtil.addParameter(PlayUtil.getRequestStreamParam(context, playItem), "isFirst", "N");
		mStreamHelper.request(context, MnetApiSetEx.getInstance().getStreamingTockenUrl(), mapParams);
	}

	void resetAll() {
		MSMetisLog.d(TAG, "resetAll");
		if (mStreamHelper != null)
			mStreamHelper.cancel();
		mJumpPosition = -1;
		logFlagReset();
	}

	/**
	 * Clearing mStreamDataSet makes onDurationChange do nothing until new token data arrives. Only
	 * the start log is armed, and the rest wait for initLogFlag.
	 */
	void logFlagReset() {
		MSMetisLog.d(TAG, "logFlagReset");
		lastCheckPlayTime = 0;
		playTime = 0;
		mStreamDataSet = null;
		enableMiddleLogPush = false;
		enableBillPush = false;
		enablePrePPSPush = false;
		enableStartLogPush = true;
	}

	/**
	 * Re-arms logging for a replay. Only when the token result is 0 are the half, billing and PPS
	 * pushes armed and every log time set back to WAIT, so billing can run again. Otherwise only
	 * the start log is armed.
	 */
	public void initLogFlag() {
		MSMetisLog.d(TAG, "initLogFlag");
		isADVideo = false;
		playTime = 0;
		lastCheckPlayTime = 0;
		if (mStreamDataSet != null && mStreamDataSet.getResult() == 0) {
			enableMiddleLogPush = true;
			enableBillPush = true;
			enablePrePPSPush = true;
			enableStartLogPush = true;
			ArrayList<StreamLogTime> logTimeList = mStreamDataSet.getLogTime();
			if (logTimeList != null)
				for (StreamLogTime logTime : logTimeList)
					logTime.setSendFlag(StreamLogTime.FLAG.WAIT);
		} else {
			enableMiddleLogPush = false;
			enableBillPush = false;
			enablePrePPSPush = false;
			enableStartLogPush = true;
		}
	}

	public void onPrepared() {
		MSMetisLog.d(TAG, "onPrepared");

	}

	public void onSeekRequest(int msec) {
		MSMetisLog.d(TAG, "onSeekRequest position :%s", msec);
		if (msec == 0) { // 처음 위치로 이동한 경우에만 로그 플래그 초기화
			// Ad videos are skipped because initLogFlag would clear isADVideo and restart the
			// content log sequence.
			if(!isADVideo)
				initLogFlag();
		}
	}

	public void onCompletion() {
		MSMetisLog.d(TAG, "onCompletion ");
		if (mStreamDataSet != null && mStreamDataSet.getResult() == 0) {
			if (!isADVideo) {
				MSMetisLog.d(TAG, "onCompletion Send END LOG");
				new StreamLogHelper().pushLog(context, "VOD", mStreamDataSet, "E");
			}
		}
		/**
		 *광고동영상 일때
		 *사전에 받아놓은 StreamPipAdInfo에서 해당광고 END로그 전송
		 */
		if (isADVideo) {
			StreamPipAdInfo info = mStreamDataSet.getPipAdInfo().getData();
			new StreamLogHelper().pushADLog(MnetApplication.getContext(), "END", info.getEnd_api());
		}
	}

	/**
	 * A duration of 0 or missing token data means streaming is not ready, so the tick is ignored.
	 * Positions and durations are in milliseconds, as the comparisons with getLogTime() * 1000
	 * show.
	 */
	void onDurationChange(int duration, int currentPosition) {
		if (duration != 0 && mStreamDataSet != null) {    // Ready for streaming
			if (!isADVideo) {
				long currentCheckPlayTime = SystemClock.elapsedRealtime();
				// The first tick after the clock stops only sets the checkpoint. With ticks at
				// elapsedRealtime 10000 and 10500, playTime grows by 500.
				if (lastCheckPlayTime > 0)
					playTime += (currentCheckPlayTime - lastCheckPlayTime);
				lastCheckPlayTime = currentCheckPlayTime;
				final long currentPlayTime = playTime;
				if (enableStartLogPush) {
					MSMetisLog.d(TAG, "onDurationChange Send STREAM_POSITION_START");
					new StreamLogHelper().pushLog(context, "VOD", mStreamDataSet, "S");
					enableStartLogPush = false;
				}

				if (mStreamDataSet.getResult() == 0) {
					if (enableMiddleLogPush) {
						// With a duration of 180000, the half log goes out on the first tick past
						// position 90000.
						if (currentPosition > (duration / 2)) {
							MSMetisLog.d(TAG, "onDurationChange Send STREAM_POSITION_HALF");
							new StreamLogHelper().pushLog(context, "VOD", mStreamDataSet, "M");
							enableMiddleLogPush = false;
						}
					}

					if (enablePrePPSPush) {
						// The PPS notice needs the PPS flag set to 1, a remaining count that
						// covers every log time, and more than one log time.
						if (mStreamDataSet.getPpsExistflag() == 1 && mStreamDataSet.getPpsRemainCount() >= mStreamDataSet.getLogTime().size()
								&& mStreamDataSet.getLogTime().size() > 1) {
							MSMetisLog.d(TAG, "onDurationChange SHOW PPS MESSAGE ");
							String PPS_PUSH_MESSAGE =
									context.getString(R.string.player_aod_pps_use_push_message, mPlayItem.getTitle(), String.valueOf(mStreamDataSet.getLogTime().size()));
							CommonToast.showToastMessage(context, PPS_PUSH_MESSAGE);
							enablePrePPSPush = false;
						}
					}

					ArrayList<StreamLogTime> timeLog = mStreamDataSet.getLogTime();
					if (enableBillPush && (timeLog != null && timeLog.size() > 0)) {
						int count = 0;
						for (final StreamLogTime item : timeLog) {

							if (item.isSendFlag() == StreamLogTime.FLAG.WAIT) {

								// An item is due when accumulated playTime reaches its log time in
								// milliseconds, so seeking ahead does not trigger it. The
								// exception is a log time beyond the duration, which is due once
								// the position is more than 2000 ms past the duration. For a log
								// time of 60, the item is due at a playTime of 60000.
								if (!(currentPlayTime >= (item.getLogTime() * 1000) || (duration < (item.getLogTime() * 1000) && (currentPosition - 2000) > duration)))
									continue;

								// The item is marked SENDING before the request, so later ticks
								// skip it while the response is pending. count covers items sent
								// in this tick plus items already COMPLATE.
								count++;
								item.setSendFlag(StreamLogTime.FLAG.SENDING);

								MSMetisLog.d(TAG, "onDurationChange  pushVodBillLog");
								new StreamLogHelper().pushVodBillLog(
									MnetApplication.getContext(),
									mStreamDataSet,
									currentPosition,
									count,
									new StreamLogHelper.LoggerEventListener() {
									@Override
									public void onPPSLogResult(boolean result) {
									MSMetisLog.d(TAG, "onDurationChange  pushVodBillLog result : %s",  result);
									// On success the item is marked done and a progress toast is
									// shown. On failure an error toast is shown and the player
									// moves to the next item.
									if(result) {
										item.setSendFlag(StreamLogTime.FLAG.COMPLATE);
										showBillLogResult();
									} else {
										CommonToast.showToastMessage(context, R.string.player_pps_push_error_message);
										playerView.doNext();
									}
									}});

							} else if(item.isSendFlag() == StreamLogTime.FLAG.COMPLATE)
								count++;
						}
						
						// SENDING items from earlier ticks are not counted. Billing therefore
						// stops only when every item either completes or is sent in the same tick:
						// two items both due in one tick give count 2 and disable it at once.
						if(count == mStreamDataSet.getLogTime().size())
							enableBillPush = false;
						
					}
				}
			} else { /**광고동영상 일때 END 제외한 START, FIRSTQ, MIDQ, THIRDQ, CHARGE 로그 전송*/
				StreamPipAdInfo info = mStreamDataSet.getPipAdInfo().getData();
				// Rounds up to whole seconds: 12001 ms becomes 13, and 12000 ms stays 12.
				int currentPositon = currentPosition / 1000;
				if (currentPosition % 1000 > 0)
					currentPositon++;

				Log.d("StreamLogHelper", "currentPosition =" + currentPositon);

				// START goes out on the first ready tick regardless of position.
				if (!sendStartAdLog) {
					new StreamLogHelper().pushADLog(MnetApplication.getContext(), "START", info.getStart_api());
					sendStartAdLog = true;
				}

				if (!sendFirstQuarterAdLog && currentPositon >= firstQuarterADLog) {
					new StreamLogHelper().pushADLog(MnetApplication.getContext(), "FIRSTQ", info.getFirstq_api());
					sendFirstQuarterAdLog = true;
				}

				if (!sendMidQuarterAdLog && currentPositon >= midQuarterADLog) {
					new StreamLogHelper().pushADLog(MnetApplication.getContext(), "MIDQ", info.getMidq_api());
					sendMidQuarterAdLog = true;
				}

				if (!sendThirdQuarterAdLog && currentPositon >= thirdQuarterADLog) {
					new StreamLogHelper().pushADLog(MnetApplication.getContext(), "THIRDQ", info.getThirdq_api());
					sendThirdQuarterAdLog = true;
				}

				if (!sendChargeAdLog && currentPositon >= chargeADLog) {
					new StreamLogHelper().pushADLog(MnetApplication.getContext(), "CHARGE", info.getCharge_api());
					sendChargeAdLog = true;
				}
			}
		}
	}

	/**
	 * Status 0 stops the clock and drops counted time. Status 2 restarts the clock only if some
	 * time is already counted and the clock is stopped. Status 3 adds the time since the last
	 * checkpoint and stops the clock. For example, a checkpoint at 5000 and status 3 at 7000 add
	 * 2000.
	 */
	public void onStatusChange(int status, String extra) {
		MSMetisLog.d(TAG, "onStatusChange status : %s(%s) ", status, extra);
		long now = SystemClock.elapsedRealtime();
		switch (status) {
		case 0:
			lastCheckPlayTime = 0;
			playTime = 0;
			break;
		case 2:
			if (playTime > 0 && lastCheckPlayTime == 0) {
				lastCheckPlayTime = now;
			}
			break;
		case 3:
			long prevCheckPlayTime = lastCheckPlayTime;
			if (prevCheckPlayTime > 0) {
				playTime += (now - prevCheckPlayTime);
			}
			lastCheckPlayTime = 0;
			break;
		default:
			break;
		}
	}

	// error handler
	final StreamUrlHelper mStreamHelper = new StreamUrlHelper(new StreamUrlHelper.StreamUrlCallBack() {

		@Override
		public void onStreamResult(StreamTokenDataSet streamData) {
			// A null result shows a generic error toast and skips to the next item.
			if (streamData == null) {
				CommonToast.showToastMessage(context, R.string.player_error_default);
				playerView.doNext();
				return;
			}

			if (mJumpPosition != -1) {
				mStreamDataSet = streamData;
				playerView.play(mStreamDataSet, mJumpPosition);
				mJumpPosition = -1;
				return;
			}

			// If the server's password-change stamp is newer than the logged-in user's, the user
			// is logged out and nothing plays. Error code 11000 makes the dialog's OK button
			// finish the player.
			if(streamData.getPwdUptDt() > 0 && CNAuthUserUtil.isLogined(context) && CNUserDataManager.getInstance().getUserData(context).getPwdUptDt() < streamData.getPwdUptDt()) {
				CNAuthUserUtil.logout(context, false);
				String newMessage = context.getString(R.string.login_alert_session_update_error);
				showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK, newMessage, 11000);
			} else {
				int resultCode = streamData.getResult();
				String message = streamData.getMsg();
				switch (resultCode) {
				case 2:
				case 5:
					showMessage(resultCode, message);
					break;
				default:
					break;
				}

				// The data set is stored and played even for a nonzero result. The logging
				// branches check for result 0, so only the start log is sent in that case.
				mStreamDataSet = streamData;
				playerView.play(mStreamDataSet);
			}
		}

		@Override
		public void onStreamResult(int errorCode, String message) {
			// Codes 100 to 10000 show a dialog, and only 101 offers Cancel. Code 11000 logs the
			// user out first. Any other code takes no action.
			if (errorCode >= 100 && errorCode <= 10000) {
				if (errorCode == 101)
					showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, message, errorCode);
				else
					showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK, message, errorCode);
			}else if(errorCode == 11000){//세션만료
				CNAuthUserUtil.logout(context, false);
				String newMessage = context.getString(R.string.login_alert_session_update_error);
				showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK, newMessage, errorCode);
			}
		}
	});

	private void showMessage(int type, String msg) {
		if (type == 1 || type == 2) {
			CommonToast.showToastMessage(context, msg);
		}
	}

	/**
	 * With several log times, the toast shows completed versus total counts, such as 1 of 3. With
	 * one log time, a plain toast appears only when the PPS flag is 1.
	 */
	void showBillLogResult() {
		if (mStreamDataSet != null && mStreamDataSet.getLogTime() != null && mStreamDataSet.getLogTime().size() > 0)
			if (mStreamDataSet.getLogTime().size() > 1) {
				int size = 0;
				for (StreamLogTime item : mStreamDataSet.getLogTime()) {
					if(item.isSendFlag() == StreamLogTime.FLAG.COMPLATE) {
						size++;
					}
				}
				String PPS_PUSH_MESSAGE = context.getString(R.string.player_aod_pps_push_multi_message, String.valueOf(size),
									String.valueOf(mStreamDataSet.getLogTime().size()));
				CommonToast.showToastMessage(context, PPS_PUSH_MESSAGE);
			} else {
				if (mStreamDataSet.getPpsExistflag() == 1)
					CommonToast.showToastMessage(context, R.string.player_pps_push_message);
			}
	}

	/**
	 * errCode chooses the button actions. On OK, 101 opens the account screen, 11000 and 110
	 * finish the player, 10000 updates the session and finishes the player only if that fails, and
	 * other codes go to the next item. On Cancel, 101 and 10000 finish the player and other codes
	 * go to the next item.
	 */
	private void showErrorDialog(CommonMessageDialog.CommonMessageDialogMode type, String message, final int errCode) {
		CommonMessageDialog.show(
				context, message, type,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
						@Override
						public void onPopupOK() {
							switch (errCode) {
							/*
							 * OK CANCEL 일 경우
							 */
							case 101:
								NavigationUtils.goto_MyInfoActivity(context);
								break;
							case 11000: // session 종료 
								playerView.finish();
								break;
							case 110:
								playerView.finish();
								break;
							case 10000: // session invalid
								UserSessionUpdateManager userSession = new UserSessionUpdateManager(context, new UserSessionUpdateManager.SessionUpdateListener() {
									@Override
									public void onSessionUpdateResult(boolean isSuccess) { // 정보 변경에 실패한 경우 종료
										if (!isSuccess)
											playerView.finish();
									}
								});
								userSession.updateSession();
								break;
							default:
								playerView.doNext();
								break;
							}
						}
					},
				new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
						@Override
						public void onPopupCancel() {
							switch (errCode) {
							/*
							 * OK CANCEL 일 경우
							 */
							case 101:
							case 10000:
								playerView.finish();
								break;
							default:
								playerView.doNext();
								break;
							}
						}
					}
				);
	}


	public void setPipVideo(boolean isPipAd) {
		this.isADVideo = isPipAd;
	}

	/**
	 * Thresholds are compared with the position in seconds, and integer division happens before
	 * multiplying. A duration of 30 gives thresholds of 7, 15 and 21, since (30 / 4) * 3 = 21.
	 * chargePoint is used as given, and all five ad send flags are cleared so each event fires
	 * once.
	 */
	public void initADLogFlag(long duration, int chargePoint) {
		setPipVideo(true);
		firstQuarterADLog = (int)(duration / 4);
		midQuarterADLog = (int)(duration / 2);
		thirdQuarterADLog = (int)((duration / 4) * 3);
		chargeADLog = chargePoint;

		Log.d("StreamLogHelper", "initADLogFlag > firstQuarterADLog=" + firstQuarterADLog + " midQuarterADLog=" + midQuarterADLog + " thirdQuarterADLog=" + thirdQuarterADLog + " chargeADLog="
				+ chargeADLog);

		sendStartAdLog = false;
		sendFirstQuarterAdLog = false;
		sendMidQuarterAdLog = false;
		sendThirdQuarterAdLog = false;
		sendChargeAdLog = false;
	}
}
