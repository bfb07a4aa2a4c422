/*
 * Base LinearLayout for content views, giving them shared dialogs and the like and bookmark
 * network calls. Every constructor casts the Context to OnContentInfoListener and
 * OnPannelListener, so the hosting Context must implement both. The login prompt, the adult-check
 * prompts, the error dialogs and their Handlers all share mGotoDialog: each show replaces it and
 * each handler dismisses it. Like and bookmark requests check the login first and show the
 * progress dialog, then post a JSON body through CMBaseRequest. On success they broadcast the
 * change, start CMToastMyMenuActivity, hide the progress dialog and report back through
 * OnContentIdCallBackListener.
 */
package com.cj.enm.chmadi.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMBroadcastSender;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.CMInsDelMyMenuRs;
import com.cj.enm.chmadi.lib.data.rs.info.CMPTContentInfo;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.popup.CMDialog;
import com.cj.enm.chmadi.lib.popup.toast.CMToastMyMenuActivity;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.cj.enm.chmadi.lib.util.CMLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CMBaseView 입니다. View의 base class 입니다.
 */
public abstract class CMBaseView extends LinearLayout {

    protected Context mContext;
    /**
     * mMyPosition and mOnCMItemClickListener are set only by the four-argument constructor and
     * stay 0 and null otherwise; mContent is null unless one of the first two constructors is
     * used.
     */
    protected int mMyPosition;
    protected CMPTContentItem mContent;
    protected CMPTAdapter.OnCMItemClickListener mOnCMItemClickListener;

    protected View mRootView;

    /**
     * Base Listener E : Pannel(Expand, Hidden, Collapsed)관련 Listener
     */
    public interface OnPannelListener {
        void onExpanded();
        void onHidden();
        void onCollapsed();
    }

    /**
     * Base Listener E : ContentInfo Listener
     */
    public interface OnContentInfoListener {
        CMPTContentInfo getContentInfo();
    }

    public interface OnPlayerListener {
        void onShow();
        void onHide();
    }

    /**
     * Context로부터 얻는 Listener
     */
    public OnContentInfoListener mContentInfoListener;
    public OnPannelListener mPannelListener;

    /**
     * progressDialog holds only the spinner from showProgressDialog, while mGotoDialog holds
     * whichever prompt or error dialog was shown last. Showing a new one overwrites the reference
     * without dismissing the old one.
     */
    protected CMDialog progressDialog = null;
    protected CMDialog mGotoDialog = null;
    
    /**
     * 로그인 확인 다이얼로그
     */
    private final Handler mGoToLoginDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built with the no-argument Handler constructor, so it runs on the looper of the
            // thread that created the view. The prompt is dismissed for either button before the
            // result is read.
            if (mGotoDialog != null) {
                mGotoDialog.dismiss();
            }
            // msg.what carries the button result, and only OK acts: it asks the SDK adaptor to
            // open login with ACTIVITY_REQUEST_CODE_LOGIN.
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    break;

                case CMDialog.RESULT_OK:
                    CMSDK.getInstance().getAdaptor().gotoLogin(mContext, Constant.ACTIVITY_REQUEST_CODE_LOGIN);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 로그인 및 성인인증 필요 다이얼로그
     */
    private final Handler mGoToLoginDialogForAdultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mGotoDialog != null) {
                mGotoDialog.dismiss();
            }
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    break;

                case CMDialog.RESULT_OK:
                    // Differs from the plain login handler only in the request code passed to
                    // gotoLogin.
                    CMSDK.getInstance().getAdaptor().gotoLogin(mContext, Constant.ACTIVITY_REQUEST_CODE_LOGIN_FOR_ADULT);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 성인인증 화면 이동 다이얼로그
     */
    private final Handler mGoToAdultCheckDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mGotoDialog != null) {
                mGotoDialog.dismiss();
            }
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    break;

                case CMDialog.RESULT_OK:
                    // Passes true and the VOD request code to gotoAdult; the retry dialog reuses
                    // this handler, so both prompts lead here.
                    CMSDK.getInstance().getAdaptor().gotoAdult(mContext, true, Constant.ACTIVITY_REQUEST_CODE_ADULT_FOR_VOD);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 성인인증 확인 다이얼로그
     */
    private final Handler mGoToAdultCheckOkDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mGotoDialog != null) {
                mGotoDialog.dismiss();
            }
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    break;

                case CMDialog.RESULT_OK:
                    mGotoDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
	 * 예외처리 팝업에서 확인(닫기) 버튼 누르는 경우 이벤트 처리기
	 * */
    private final Handler mHandlerNoNetworkDialog = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unlike the handlers above, this one dismisses only on OK; CANCEL leaves mGotoDialog
            // as it is.
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    break;

                case CMDialog.RESULT_OK:
                    if (mGotoDialog != null) {
                        mGotoDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 예외처리 팝업에서 확인(닫기) 버튼 누르는 경우 이벤트 처리기  + finish Activity 추가
     * */
    private final Handler mHandlerFinishNoNetworkDialog = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CMDialog.RESULT_CANCEL:
                    break;

                case CMDialog.RESULT_OK:
                    // After dismissing, OK also finishes the host, which needs mContext to be an
                    // Activity.
                    if (mGotoDialog != null) {
                        mGotoDialog.dismiss();
                    }
                    ((Activity) mContext).finish();
                    break;

                default:
                    break;
            }
        }
    };
     
     /**
      * Stores the item, its position and its click listener, then casts the Context to both
      * listener interfaces. Every constructor repeats these casts, so a host Context that lacks
      * either interface fails here with ClassCastException.
      */
     public CMBaseView(Context context, CMPTContentItem content, int myPosition, CMPTAdapter.OnCMItemClickListener listener){
        super(context);
        
        mContext = context;
        mContent = content;
        mOnCMItemClickListener =  listener;
        mMyPosition = myPosition;
        mContentInfoListener = (OnContentInfoListener) mContext;
        mPannelListener = (OnPannelListener) mContext;
    }

    public CMBaseView(Context context, CMPTContentItem content){
        super(context);
        mContext = context;
        mContent = content;
        mContentInfoListener = (OnContentInfoListener) mContext;
        mPannelListener = (OnPannelListener) mContext;
    }

    public CMBaseView(Context context){
        super(context);
        mContext = context;
        mContentInfoListener = (OnContentInfoListener) mContext;
        mPannelListener = (OnPannelListener) mContext;
    }

    /**
     * The inflation constructors keep only the Context; content, position and item listener stay
     * unset.
     */
    public CMBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mContentInfoListener = (OnContentInfoListener) mContext;
        mPannelListener = (OnPannelListener) mContext;
    }

    public CMBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mContentInfoListener = (OnContentInfoListener) mContext;
        mPannelListener = (OnPannelListener) mContext;
    }

    protected abstract void setView();
    protected abstract void setPanel();
    protected abstract void showView();


    /**
     * The insert and delete wrappers only choose the endpoint. That endpoint string becomes the
     * request url, which onResult later compares to tell insert from delete.
     */
    protected void requestBookMarkInsert(String contentId, OnContentIdCallBackListener resultListener ){
        requestBookMark(Constant.CM_BOOK_MARK_INSERT, contentId, resultListener);
    }

    protected void requestBookMarkDelete(String contentId, OnContentIdCallBackListener resultListener ){
        requestBookMark(Constant.CM_BOOK_MARK_DELETE, contentId, resultListener);
    }

    private void requestBookMark(String type, final String contentId, final OnContentIdCallBackListener resultListener){

        // Without a login no request is sent and resultListener is never called; the login prompt
        // is shown instead.
        if(CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {
            showProgressDialog();

            // url here is the request's own field, set to type by doJsonPost, so the branch
            // follows the endpoint the call was started with. onResponse calls this only for the
            // success code or for a response that is not CMBaseData.
            CMBaseRequest<CMInsDelMyMenuRs> requestResult = new CMBaseRequest<CMInsDelMyMenuRs>() {
                @Override
                public void onResult(CMInsDelMyMenuRs response) {
                    // Insert broadcasts "Y" for the content id and starts the toast with checkFlag
                    // true, and delete broadcasts "N" with checkFlag false. isBookMark is true
                    // here and false in requestLike.
                    if (url.equals(Constant.CM_BOOK_MARK_INSERT)) {
                        CMBroadcastSender.doSendKeepBroadCast(mContext, contentId, "Y");
                        Intent intent = new Intent(mContext, CMToastMyMenuActivity.class);
                        intent.putExtra("isBookMark", true);
                        intent.putExtra("checkFlag", true);
                        ((Activity)mContext).startActivity(intent);
                    } else if (url.equals(Constant.CM_BOOK_MARK_DELETE)) {
                        CMBroadcastSender.doSendKeepBroadCast(mContext, contentId, "N");
                        Intent intent = new Intent(mContext, CMToastMyMenuActivity.class);
                        intent.putExtra("isBookMark", true);
                        intent.putExtra("checkFlag", false);
                        ((Activity)mContext).startActivity(intent);
                    }

                    // The progress dialog is hidden and the caller told only after the broadcast
                    // and toast start; an endpoint matching neither constant skips straight here.
                    hideProgressDialog();
                    resultListener.onResult(contentId);
                }

                @Override
                public void onError(ResponseError error) {
                    // Errors, including non-success result codes, show the non-quitting error
                    // dialog, so closing it leaves the Activity open.
                    showGoToNoNetworkDialog(false, error);
                    hideProgressDialog();
                    resultListener.onError(contentId);
                }
            };

            // The body is {"contentId": contentId}; a JSONException is only logged and the request
            // is still posted.
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("contentId", contentId);
            } catch (JSONException e) {
                CMLog.e("CMBaseView requestBookMark", e);
            }

            // These go into this request's customHeader and are returned by its getHeaders.
            requestResult.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
            requestResult.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
            requestResult.doJsonPost(type, jsonObj);

        }else{
            showGoToLoginDialog();
        }
    }


    protected void requestLikeInsert(String contentId, OnContentIdCallBackListener resultListener ){
        requestLike(Constant.CM_LIKE_INSERT, contentId, resultListener);
    }

    protected void requestLikeDelete(String contentId, OnContentIdCallBackListener resultListener ){
        requestLike(Constant.CM_LIKE_DELETE, contentId, resultListener);
    }

    private void requestLike(String type, final String contentId, final OnContentIdCallBackListener resultListener) {

        if(CMSDK.getInstance().getAdaptor().isLoginStatus(mContext)) {

            showProgressDialog();

            CMBaseRequest<CMInsDelMyMenuRs> requestResult = new CMBaseRequest<CMInsDelMyMenuRs>() {
                @Override
                public void onResult(CMInsDelMyMenuRs response) {

                    // The total count is read before branching, so it is sent with both the "Y"
                    // and the "N" broadcast.
                    String count = response.getInfo().getTotalCnt();

                    // Uses the same routing by endpoint as bookmarks, but the broadcast carries
                    // the count instead of the content id, and isBookMark is false.
                    if (url.equals(Constant.CM_LIKE_INSERT)) {
                        CMBroadcastSender.doSendLikeBroadCast(mContext, "Y", count);
                        Intent intent = new Intent(mContext, CMToastMyMenuActivity.class);
                        intent.putExtra("isBookMark", false);
                        intent.putExtra("checkFlag", true);
                        ((Activity)mContext).startActivity(intent);
                    } else if (url.equals(Constant.CM_LIKE_DELETE)) {
                        CMBroadcastSender.doSendLikeBroadCast(mContext, "N", count);
                        Intent intent = new Intent(mContext, CMToastMyMenuActivity.class);
                        intent.putExtra("isBookMark", false);
                        intent.putExtra("checkFlag", false);
                        ((Activity)mContext).startActivity(intent);
                    }

                    hideProgressDialog();
                    resultListener.onResult(contentId);
                }

                @Override
                public void onError(ResponseError error) {
                    showGoToNoNetworkDialog(false, error);
                    hideProgressDialog();
                    resultListener.onError(contentId);
                }
            };

            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("contentId", contentId);
            } catch (JSONException e) {
                CMLog.e("CMBaseView requestLike ", e);
            }

            requestResult.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
            requestResult.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
            requestResult.doJsonPost(type, jsonObj);

        }else{
            showGoToLoginDialog();
        }

    }

    public void showGoToLoginDialog() {
        // Each show assigns mGotoDialog, which the matching handler dismisses when a button result
        // arrives.
        mGotoDialog = CMDialog.showLoginDialog(mContext, mGoToLoginDialogHandler);
    }


    public void showGoToLoginForAdultDialog() {
        mGotoDialog = CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_login_n_adult_check),
                getResources().getString(R.string.cm_string_common_login), getResources().getString(R.string.cm_string_common_cancel), mGoToLoginDialogForAdultHandler);
    }

    public void showGoToAdultCheckDialog() {
        mGotoDialog = CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_adult_check),
                getResources().getString(R.string.cm_string_common_adult_check), getResources().getString(R.string.cm_string_common_cancel), mGoToAdultCheckDialogHandler);
    }

    /**
     * Reuses the adult-check handler, so OK here opens the same adult verification as
     * showGoToAdultCheckDialog.
     */
    public void showGoToAdultCheckRetryDialog() {
        mGotoDialog = CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_adult_check_fail),
                getResources().getString(R.string.cm_string_common_adult_check_retry), getResources().getString(R.string.cm_string_common_cancel), mGoToAdultCheckDialogHandler);
    }

    public void showGoToAdultCheckOkDialog() {
        mGotoDialog = CMDialog.showCommonDialog(mContext, getResources().getString(R.string.login_alert_need_to_adult_check_success),
                getResources().getString(R.string.cm_string_common_ok), getResources().getString(R.string.cm_string_common_cancel), mGoToAdultCheckOkDialogHandler);
    }

    /**
     * isQuit picks the handler: with false, OK only dismisses the dialog; with true, it also
     * finishes the Activity.
     */
    public void showGoToNoNetworkDialog(boolean isQuit, ResponseError error) {

        if(!isQuit){
            mGotoDialog = CMDialog.showNoNetworkErrorDialog(mContext, error, mHandlerNoNetworkDialog);
        }else{
            mGotoDialog = CMDialog.showNoNetworkErrorDialog(mContext, error, mHandlerFinishNoNetworkDialog);
        }
    }

    /**
     * Each call first dismisses the dialog shown before, so at most one is open; hideProgressDialog
     * does nothing before the first show.
     */
    public void showProgressDialog() {
        hideProgressDialog();
        progressDialog = CMDialog.showProgressDialog(mContext);
    }

    /**
     * The reference is kept after dismissing; the next showProgressDialog replaces it.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
