/*
 * Requests a streaming token for the live on-air stream and turns the outcome into a single
 * yes-or-no answer for the caller. requestOnAirUrl checks the network, builds the request
 * parameters and starts a StreamUrlHelper. Its callback stores the data set or error code, then
 * either notifies OnAirStreamListener directly or shows a dialog whose buttons notify it. A
 * success can still be refused if the server reports a newer password change, and on 3G the user
 * must first confirm. Set the listener before calling requestOnAirUrl, because the callbacks call
 * it without a null check.
 */
package com.cj.android.mnet.mnettv;

import android.content.Context;

import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogNegativeListener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.StreamUrlHelper;
import com.cj.android.mnet.player.StreamUrlHelper.StreamUrlCallBack;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;

import java.util.HashMap;

public class OnAirManager {

	private static OnAirManager mOnAirManager = null;

	private Context mContext = null;
	/**
	 * Replaced on every requestOnAirUrl call; the previous helper is cancelled and dropped before
	 * the new one is built.
	 */
	private StreamUrlHelper mStreamHelper = null;
	/**
	 * Latest token data set handed to the success callback, stored even when null; read back
	 * through getStreamDataSet.
	 */
	private StreamTokenDataSet mStreamDataSet = null;
	/**
	 * Told true when playback may go ahead and false when it is refused, declined or dismissed.
	 */
	private OnAirStreamListener mOnAirStreamListener = null;

	/** 스트리밍 인증오류에 대한 디폴트 타입 */
	private final int VIDEO_STREAMING_ERROR_TYPE_DEFAULT = 0;
	/** 스트리밍 인증오류에 대한 타입 - 성인 계정 미인증시 */
	private final int VIDEO_STREAMING_ERROR_TYPE_ADULT = 1;
	/** 스트리밍 인증오류에 대한 타입 - 중복 로그인 발생시 */
	private final int VIDEO_STREAMING_ERROR_TYPE_DUPLICATE = 2;
	/** 스트리밍 인증오류에 대한 타입 - 외국인이 서비스 불가 국가에서 컨텐츠 요청시 */
	private final int VIDEO_STREAMING_ERROR_TYPE_FOREIGN = 3;
	/** 스트리밍 인증오류에 대한 타입 - 로그인이 유지가 되지 않을시 */
	private final int VIDEO_STREAMING_ERROR_TYPE_LOGIN = 4;

	/** 스트리밍 처리 권한 */
	private int mStreamAuthority = 100;

	public OnAirManager(Context context){

		mContext = context;
	}

	public OnAirManager(){
		mStreamAuthority = 100;
	}

	public void setOnAirStreamListener(OnAirStreamListener onAirStreamListener){

		mOnAirStreamListener = onAirStreamListener;
	}

	/**
	 * Returns right away; the answer arrives later through the StreamUrlCallBack below, which ends
	 * in mOnAirStreamListener.
	 */
	public void requestOnAirUrl(){

		// With no network only a dialog is shown and the listener is not called.
		if (!MSNetworkUtil.getNetworkStatus(mContext)) {

			CommonMessageDialog.show(mContext, mContext.getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);

			return;
		}

		final String request_url = MnetApiSetEx.getInstance().getStreamingTockenUrl();
		HashMap<String, String> hParamList = new HashMap<String, String>();

		hParamList.put("code", "tkn_and_stream_mlive");

		// The VOD quality is the fallback, replaced by the on-air Wi-Fi quality on Wi-Fi or by the
		// on-air mobile quality on mobile data; the chosen value is sent as "bitrate".
		int quality = ConfigDataUtils.getVodQuality();
		if (MSNetworkUtil.isNetworkConnect(mContext, "wifi")) {

			quality = ConfigDataUtils.getOnairWifiQuality();

		} else if (MSNetworkUtil.isNetworkConnect(mContext, "mobile")) {

			quality = ConfigDataUtils.getOnairQuality();
		}

		hParamList.put("bitrate", String.valueOf(quality));
		hParamList.put("udid", MSTelecomUtil.getDeviceId(mContext));
		hParamList.put("enc", MSTelecomUtil.isSecurityDeviceId());

		if (null != mStreamHelper) { //이전에 사용하던 StreamUrlHelper는 초기화

			mStreamHelper.cancel();
			mStreamHelper = null;
		}

		// One callback handles both outcomes: a data set on success, or an error code with a
		// message.
		mStreamHelper = new StreamUrlHelper(new StreamUrlCallBack() {

			@Override
			public void onStreamResult(StreamTokenDataSet dataSet) {

				// A null data set is stored but ends the callback without notifying the listener.
				mStreamDataSet = dataSet;
				if (null != dataSet) {

					mStreamAuthority = dataSet.getResult();

					// The check runs only when the server sends a positive password-update time
					// and a user is logged in. Example: a stored time of 1000 and a server time of
					// 2000 log the user out and answer false; equal times fall through to
					// playback.
					if(dataSet.getPwdUptDt() > 0L && CNAuthUserUtil.isLogined(mContext)){ //pwd_upt_dt 비교

						if(CNUserDataManager.getInstance().getUserData(mContext).getPwdUptDt() < dataSet.getPwdUptDt()){

							CNAuthUserUtil.logout(mContext); //비밀번호 변경으로 인한 로그아웃 처리.
							mOnAirStreamListener.onStreamResult(false);

							return;
						}
					}

					// On a 3G mobile connection the user confirms data use first: OK answers true,
					// Cancel answers false.
					if (MSNetworkUtil.get3GMobileNetworkStatus(mContext)) {

						CommonMessageDialog.show(
							mContext, mContext.getString(R.string.alert_3g_network_alart),
							CommonMessageDialogMode.OK_CANCEL,
								new OnCommonMessageDialogPositiveListener() {
									@Override
									public void onPopupOK() {

										mOnAirStreamListener.onStreamResult(true);
									}
								},
								new OnCommonMessageDialogNegativeListener() {
									@Override
									public void onPopupCancel() {

										mOnAirStreamListener.onStreamResult(false);
									}
								});

					} else {

						mOnAirStreamListener.onStreamResult(true);
					}

				}
			}

			@Override
			public void onStreamResult(int errorCode, String errorMsg) {

				// The error code overwrites mStreamAuthority. Only codes from 100 to 12000 lead to
				// a dialog or toast; any other code just sets the field.
				mStreamAuthority = errorCode;

				if(errorCode >= 100 && errorCode <= 12000){

					if (errorCode == 10000) { //중복경고

						showErrorDialog(CommonMessageDialogMode.OK, errorMsg, VIDEO_STREAMING_ERROR_TYPE_DUPLICATE);

					}else if (errorCode == 101) { //성인계정

						showErrorDialog(CommonMessageDialogMode.OK_CANCEL, errorMsg, VIDEO_STREAMING_ERROR_TYPE_ADULT);

					}else if (errorCode == 110) { //외국인

						showErrorDialog(CommonMessageDialogMode.OK, errorMsg, VIDEO_STREAMING_ERROR_TYPE_FOREIGN);

					}else if (errorCode == 100) { //로그인 필요

						showErrorDialog(CommonMessageDialogMode.OK_CANCEL, errorMsg, VIDEO_STREAMING_ERROR_TYPE_LOGIN);

					}else if (errorCode == 104) {

						// Code 104 gets a toast instead of a dialog and is refused at once.
						CommonToast.showToastMessage(mContext, errorMsg);
						mOnAirStreamListener.onStreamResult(false);
					}else { //일반오류

						// Other codes in range get an OK-only dialog, and its button answers
						// false.
						showErrorDialog(CommonMessageDialogMode.OK, errorMsg, VIDEO_STREAMING_ERROR_TYPE_DEFAULT);
					}
				}
			}
		});

		// The network is checked again here; if it is gone, the dialog's OK handler does nothing
		// and the listener is not called.
		if (MSNetworkUtil.getNetworkStatus(mContext)) {
			mStreamHelper.request(mContext, request_url, hParamList);

		} else {

			CommonMessageDialog.show(mContext, mContext.getString(R.string.alert_network_error), CommonMessageDialog.CommonMessageDialogMode.OK, new OnCommonMessageDialogPositiveListener() {

				@Override
				public void onPopupOK() {}
			}, null);
		}
	}

	/**
	 * Every button in this dialog ends with the listener told false. Before that, OK runs the
	 * action for the error type: duplicate refreshes the session, adult opens the my-info screen,
	 * and login opens the login screen. Foreign and default errors just close the dialog.
	 */
	private void showErrorDialog(final CommonMessageDialogMode mode, final String message, final int errorType){

		CommonMessageDialog.show(mContext, message, mode, new OnCommonMessageDialogPositiveListener() {

			@Override
			public void onPopupOK() {

				if (errorType == VIDEO_STREAMING_ERROR_TYPE_DUPLICATE) { //중복 경고시 : OK 버튼만 제공.

					// The session refresh result is ignored; playback is still answered false
					// below.
					new UserSessionUpdateManager(mContext, new UserSessionUpdateManager.SessionUpdateListener() {

						@Override
						public void onSessionUpdateResult(boolean result) {}
					}).updateSession();

				}else if (errorType == VIDEO_STREAMING_ERROR_TYPE_ADULT) { //성인계정

					NavigationUtils.goto_MyInfoActivity(mContext);

				}else if (errorType == VIDEO_STREAMING_ERROR_TYPE_LOGIN) { //로그인 필요

					NavigationUtils.goto_LoginActivity(mContext);
				}
				mOnAirStreamListener.onStreamResult(false);
			}

		}, new OnCommonMessageDialogNegativeListener() {

			@Override
			public void onPopupCancel() {

				mOnAirStreamListener.onStreamResult(false);
			}
		});
	}

	/**
	 * Null until a success callback has run, and also after a success callback that delivered
	 * null.
	 */
	public StreamTokenDataSet getStreamDataSet(){

		return mStreamDataSet;
	}

	/**
	 * connect is true only when the stream may be played.
	 */
	public interface OnAirStreamListener{

		public void onStreamResult(boolean connect);
	}
}
