/*
 * Requests a streaming token URL for a video, turns the server response into listener calls, and
 * moves the shared play-list index forward or back. requestStreamingUrl builds the request
 * parameters, cancels any request still running, and receives either a data result or an error
 * code from StreamUrlHelper. A data result goes to onStreamTokenUrl, preceded by
 * onReturnAuthorityCode for some codes, and initialises VideoPlayerLogManager. Error codes open a
 * dialog whose buttons decide whether onReturnErrorCode is called. The listener has to be set
 * before a request, because these callbacks call it without a null check.
 */
package com.cj.android.mnet.video.manager;

import android.content.Context;

import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.player.StreamUrlHelper;
import com.cj.android.mnet.video.VideoPlayerList;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.UserSessionUpdateManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.HashMap;

public class VideoPlayerManager {

    /**
     * Error types passed to onReturnErrorCode: DEFAULT 0, ADULT 1, DUPLICATE 2, FOREIGN 3 (0x02 +
     * 1) and SESSION_EXPIRE 4 (0x03 + 1), so each value is distinct.
     */
    private final int VIDEO_STREAMING_ERROR_TYPE_DEFAULT = 0x00;
    private final int VIDEO_STREAMING_ERROR_TYPE_ADULT = 0x00 + 1;
    private final int VIDEO_STREAMING_ERROR_TYPE_DUPLICATE = 0x00 + 2;
    private final int VIDEO_STREAMING_ERROR_TYPE_FOREIGN = 0x02 + 1;
    private final int VIDEO_STREAMING_ERROR_TYPE_SESSION_EXPIRE = 0x03 + 1;

    private StreamUrlHelper mStreamHelper;
    private static VideoPlayerManager mInstance;
    /**
     * Static and replaced on every getInstance call, so current-item lookups use the play list
     * obtained by the last call.
     */
    private static VideoPlayerList mVideoPlayList;
    private LoadingDialog mLoadingDialog;

    private OnVideoPlayerManagerListener mOnVideoPlayerManagerListener;
    private Context mContext;

    public VideoPlayerManager(Context context) {
        mContext = context;
    }

    public static VideoPlayerManager getInstance(Context context) {
        // Builds a new manager on each call instead of reusing the stored one. A listener or
        // request held by an earlier instance does not carry over.
        mInstance = new VideoPlayerManager(context);
        mVideoPlayList = VideoPlayerList.getInstance(context);
        return mInstance;
    }

    public void setOnVideoPlayerManagerListener(OnVideoPlayerManagerListener listener) {
        mOnVideoPlayerManagerListener = listener;
    }

    public interface OnVideoPlayerManagerListener {
        void onStreamTokenUrl(String url, int authentUrl);

        void onReturnErrorCode(int errorCode);

        void onReturnAuthorityCode(int authorityCode, String msg);
    }

    public void requestStreamingUrl(String mediaId) {
        String playUrl = MnetApiSetEx.getInstance().getStreamingTockenUrl();

        HashMap<String, String> params = new HashMap<>();
        params.put("code", "tkn_and_stream_vod");
        params.put("mediaid", mediaId);

        // Starts from the mobile quality. Wi-Fi switches to the Wi-Fi quality, mobile sets the
        // mobile quality again, and with neither connected the mobile default stays.
        int BitRate = ConfigDataUtils.getVodQuality();
        if (MSNetworkUtil.isNetworkConnect(mContext, "wifi")) {
            BitRate = ConfigDataUtils.getVodWifiQuality();
        } else if (MSNetworkUtil.isNetworkConnect(mContext, "mobile")) {
            BitRate = ConfigDataUtils.getVodQuality();
        }

        params.put("bitrate", String.valueOf(BitRate));
        params.put("udid", MSTelecomUtil.getDeviceId(mContext));
        params.put("enc", MSTelecomUtil.isSecurityDeviceId());

        // Cancels and drops any request still running before the new one is built.
        if (mStreamHelper != null) {
            mStreamHelper.cancel();
            mStreamHelper = null;
        }

        mStreamHelper = new StreamUrlHelper(new StreamUrlHelper.StreamUrlCallBack() {
            @Override
            public void onStreamResult(StreamTokenDataSet result) {
                // A null result produces no listener call at all.
                if (result != null) {
                    int authorityCode = result.getResult();

                    // If the server reports a password change newer than the one stored for the
                    // logged-in user, the user is logged out and the request is stopped instead of
                    // played. A pwdUptDt of 0 skips this check.
                    if (result.getPwdUptDt() > 0 && CNAuthUserUtil.isLogined(mContext) && CNUserDataManager.getInstance().getUserData(mContext).getPwdUptDt() < result.getPwdUptDt()) {
                        CNAuthUserUtil.logout(mContext);
                        stop();
                    } else {
                        // Codes 5 and 2 first report the code and message, then still pass the URL
                        // so playback starts. Every other code only passes the URL.
                        if (authorityCode == 5 || authorityCode == 2) {
                            mOnVideoPlayerManagerListener.onReturnAuthorityCode(authorityCode, result.getMsg());

                            // 기본 재생은 시키면서 체크
                            mOnVideoPlayerManagerListener.onStreamTokenUrl(result.getTokenUrl(mContext, false), authorityCode);
                        } else {
                            // 스트리밍 URL 전달
                            mOnVideoPlayerManagerListener.onStreamTokenUrl(result.getTokenUrl(mContext, false), authorityCode);
                        }
                        // The log manager receives the same code, so stream logging is enabled
                        // only when the code is 0.
                        VideoPlayerLogManager.getInstance().init(authorityCode, result);
                    }
                }
            }

            @Override
            public void onStreamResult(int v, String msg) {
                // Codes 100 to 10000 inclusive open a dialog: 10000 maps to DUPLICATE, 101 to
                // ADULT with OK and cancel buttons, 110 to FOREIGN, and anything else to DEFAULT.
                // For example, 150 shows an OK dialog of type DEFAULT.
                if (v >= 100 && v <= 10000) {
                    if (v == 10000) {
                        showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK, msg, VIDEO_STREAMING_ERROR_TYPE_DUPLICATE);
                    } else if (v == 101) {
                        showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, msg, VIDEO_STREAMING_ERROR_TYPE_ADULT);
                    } else if (v == 110) {
                        showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK, msg, VIDEO_STREAMING_ERROR_TYPE_FOREIGN);
                    } else {
                        showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK, msg, VIDEO_STREAMING_ERROR_TYPE_DEFAULT);
                    }
                } else if (v == 11000) {
                    CNAuthUserUtil.logout(mContext, false);
                    showErrorDialog(CommonMessageDialog.CommonMessageDialogMode.OK, mContext.getResources().getString(R.string.login_alert_session_update_error), VIDEO_STREAMING_ERROR_TYPE_SESSION_EXPIRE);
                }
            }
        });

        mStreamHelper.request(mContext, playUrl, params);
    }

    private void showErrorDialog(CommonMessageDialog.CommonMessageDialogMode mode, String msg, int errorType) {
        CommonMessageDialog.show(mContext, msg, mode, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                    @Override
                    public void onPopupOK() {
                        // 다른 기기에서 로그인 하였는지 체크해서 세션오류일 경우 세션업데이트 처리
                        if (errorType == VIDEO_STREAMING_ERROR_TYPE_DUPLICATE) {
                            new UserSessionUpdateManager(mContext, new UserSessionUpdateManager.SessionUpdateListener() {
                                @Override
                                public void onSessionUpdateResult(boolean success) {
                                    if (success)
                                        mOnVideoPlayerManagerListener.onReturnErrorCode(errorType);
                                }
                            }).updateSession();
                        } else if (errorType == VIDEO_STREAMING_ERROR_TYPE_ADULT) { // 고객정보수정으로 이동
                            // Opens the user info screen without notifying the listener.
                            NavigationUtils.goto_MyInfoActivity(mContext);

                        } else if (errorType == VIDEO_STREAMING_ERROR_TYPE_FOREIGN) {
                            mOnVideoPlayerManagerListener.onReturnErrorCode(errorType);

                        } else if (errorType == VIDEO_STREAMING_ERROR_TYPE_SESSION_EXPIRE) {
                            mOnVideoPlayerManagerListener.onReturnErrorCode(errorType);

                        } else { // auto play check
                            // DEFAULT reaches the listener only when the list has more than one
                            // item and the current one is not last. A single video, or the end of
                            // the list, ends without a callback.
                            if (VideoPlayerList.getInstance(mContext).getVideoListSize() > 1) {
                                boolean isLastIndex = VideoPlayerList.getInstance(mContext).isLast();
                                if (!isLastIndex) {
                                    mOnVideoPlayerManagerListener.onReturnErrorCode(errorType);
                                }
                            }
                        }
                    }
                }, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
                    @Override
                    public void onPopupCancel() {
                        // On cancel, only DUPLICATE and ADULT are reported. Other types do
                        // nothing.
                        if (errorType == VIDEO_STREAMING_ERROR_TYPE_DUPLICATE) {
                            mOnVideoPlayerManagerListener.onReturnErrorCode(errorType);

                        } else if (errorType == VIDEO_STREAMING_ERROR_TYPE_ADULT) {
                            mOnVideoPlayerManagerListener.onReturnErrorCode(errorType);
                        }
                    }
                }
        );
    }

    /**
     * 현재 플레이 정보를 넘겨줍니다.
     */
    public VideoDataSet getCurrentVideoItem() {
        return mVideoPlayList.getCurrentVideoItem();
    }

    /**
     * 마지막 인덱스 비교 및 플레이 인덱스 증가 ( 플레이 리스트 내부적으로 사용되는 기능입니다. )
     *
     * @param isAutoPlay
     */
    public boolean setNextItem(boolean isAutoPlay) {
        // A manual advance follows the loop mode. Auto-play always wraps from the last item to
        // index 0, reshuffling first when shuffle mode is 1.
        if (!isAutoPlay) {
            switch (mVideoPlayList.getLoopMode()) {
                case 0: // 반복 없음: 마지막이면 더 진행하지 않음
                    // At the last item this returns false. When shuffle mode is 1 it first
                    // reshuffles and rewinds to 0, so a later start begins from the top.
                    if (mVideoPlayList.isLast()) {
                        if (mVideoPlayList.getShuffleMode() == 1) {
                            mVideoPlayList.onShuffleRefresh();
                            mVideoPlayList.setCurrentIndex(0);
                        }
                        return false;
                    } else {
                        mVideoPlayList.setCurrentIndex(mVideoPlayList.getCurrentPlayItemIndex() + 1);
                    }
                    break;
                case 1: // 한 곡 반복
                    // Setting the same index again keeps the current item.
                    mVideoPlayList.setCurrentIndex(mVideoPlayList.getCurrentPlayItemIndex());
                    break;
                case 2: // 전체 반복
                    // Wraps to 0 after the last item, reshuffling first when shuffle mode is 1.
                    if (mVideoPlayList.isLast()) {
                        if (mVideoPlayList.getShuffleMode() == 1) {
                            mVideoPlayList.onShuffleRefresh();
                        }
                        mVideoPlayList.setCurrentIndex(0);
                    } else {
                        mVideoPlayList.setCurrentIndex(mVideoPlayList.getCurrentPlayItemIndex() + 1);
                    }
                    break;
            }
        } else {
            if (mVideoPlayList.isLast()) {
                if (mVideoPlayList.getShuffleMode() == 1) {
                    mVideoPlayList.onShuffleRefresh();
                }
                mVideoPlayList.setCurrentIndex(0);
            } else {
                mVideoPlayList.setCurrentIndex(mVideoPlayList.getCurrentPlayItemIndex() + 1);
            }
        }

        // Returns true on every path except mode 0 at the last item. A loop mode other than 0, 1
        // or 2 moves nothing but still returns true.
        return true;
    }

    public void setPrevItem() {
        // Wraps from the first item to the last: with 5 items, index 0 goes to 4.
        if (mVideoPlayList.isFirst()) {
            mVideoPlayList.setCurrentIndex(mVideoPlayList.getVideoListSize() - 1);
        } else {
            mVideoPlayList.setCurrentIndex(mVideoPlayList.getCurrentPlayItemIndex() - 1);
        }
    }

    public void stop() {
        // Does nothing when no request is pending.
        if (mStreamHelper != null) {
            mStreamHelper.cancel();
            mStreamHelper = null;
        }
    }
}
