/*
 * Shares one piece of content to a social service chosen by the "type" intent extra, then finishes
 * itself. onCreate reads the extras and calls shareSns, which records the service in
 * mCurrentSNSType and wraps the content in a single ShareItem. It then either starts a login
 * (Facebook or Twitter when not logged in, KakaoStory always) or goes straight to requestShareID.
 * Login callbacks also lead to requestShareID, which calls makeData to build the web link, in-app
 * link, message and thumbnail. makeData then posts at once, copies the link, opens a chooser or
 * shows a write dialog. Posting callbacks toast, dismiss the loading dialog and finish;
 * onActivityResult routes login results back to the matching manager.
 */
package com.cj.enm.chmadi.adaptor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.ShareDialog;
import com.cj.android.mnet.common.widget.dialog.ShareWriteDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ShareItem;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.fenretra.app.lib.sns.facebook.FacebookManager;
import com.fenretra.app.lib.sns.kakao.CNKakaoManager;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SNS 공유 클래스
 *
 */
public class CMShareSns extends Activity implements View.OnTouchListener, FacebookManager.OnFacebookListener, CNTwitterManager.OnNewCNTwitterManagerListener, CNKakaoManager.OnCNKakaoManagerListener, MSDataCallback {

    /**
     * Request code matched in onActivityResult for the KakaoStory login screen: 0x02 << 8 is 512,
     * OR 5 gives 517.
     */
    private static final int REQ_CODE_KAKAOSTORY_LOGIN = (0x02 << 8) | 5;

    /**
     * Scheme prefix for the in-app deep link; makeData appends "chmadi/pt?content_id=" and the
     * item id.
     */
    private static final String URL_INAPP_LINK_URL = "mnetmobile://";

    /**
     * Filled from intent extras in onCreate; any extra that is absent stays null.
     */
    private String mTitle;
    private String mContentId;
    private String mThumbnailUrl;
    /**
     * Service code: "F", "T", "KT", "KS", "LC" or "MO"; any other value, or null, makes shareSns
     * start nothing.
     */
    private String mType;
    private String mMessage;
    /**
     * "comment_login" finishes after login, "comment" posts mContent directly, and any other value
     * shows the write dialog.
     */
    private String mScreenType;

    private String mLinkInAppURL;
    private String mLinkURL;
    /**
     * Pre-formatted share message from cm_string_share_chmadi with the content name, reused by
     * every send path.
     */
    private String mTempMessage;
    private String mThumbURL;

    /**
     * Post text: starts as the "commentContent" extra and is overwritten by the write dialog's
     * send().
     */
    private String mContent;
    /**
     * Share type passed to the Facebook feed: "A" in the comment flow, otherwise whatever the
     * write dialog returns.
     */
    private String mShareType;

    private CNKakaoManager mKakaoManager;
    private FacebookManager mFacebookManager;
    private CallbackManager callbackManager;

    /**
     * Set once in shareSns and read by makeData, showWriteDialog and the write-dialog delegate to
     * choose the send path.
     */
    private ShareDialog.SNSNAME mCurrentSNSType;

    /**
     * Created only right before a post; every callback null-checks it because KakaoTalk, link copy
     * and chooser paths never create one.
     */
    LoadingDialog mLoadingDialog;

    /**
     * Holds exactly one item; requestShareID does nothing unless the size is exactly 1.
     */
    private ArrayList<ShareItem> mArrItems = null;

    private MnetRequestor mMnetRequestor = null;

    /**
     * Set only in the Twitter branch; the Twitter case in onActivityResult depends on it.
     */
    private CNTwitterManager twitterManager = null;

    public void shareSns() {

        // Cancels any earlier request so at most one requestor is active; this activity is its
        // data callback, so URL and method come from the onGetData methods.
        if (this.mMnetRequestor != null) {
            this.mMnetRequestor.cancelRequest();
            this.mMnetRequestor = null;
        }

        this.mMnetRequestor = new MnetRequestor();
        // On the first call from onCreate the loading dialog is still null, so the request runs
        // without one.
        this.mMnetRequestor.request(this, this, mLoadingDialog);


        if ("F".equals(mType)) { // 페이스북
            mCurrentSNSType = ShareDialog.SNSNAME.FACEBOOK;

            ShareItem item = new ShareItem(null, mContentId, mTitle, null, null, mThumbnailUrl, null);
            mArrItems = new ArrayList<>();
            mArrItems.add(item);
            // Facebook and callback managers are created once and reused; callbackManager must
            // exist before login because onActivityResult forwards the Facebook result to it.
            if (mFacebookManager == null) {
                mFacebookManager = new FacebookManager(this, this);
                callbackManager = CallbackManager.Factory.create();
            }

            if (mFacebookManager.isLoggedIn()) {
                requestShareID();
            } else {
                // The login result comes back through onActivityResult and then facebookLogin or
                // facebookLoginFail.
                mFacebookManager.onFacebookLogin(this, callbackManager, 1);
            }
        } else if ("T".equals(mType)) { // 트윗
            mCurrentSNSType = ShareDialog.SNSNAME.TWITTER;

            ShareItem item = new ShareItem(null, mContentId, mTitle, null, null, mThumbnailUrl, null);
            mArrItems = new ArrayList<>();
            mArrItems.add(item);
            twitterManager = new CNTwitterManager(this, this);
            if (twitterManager.isTwitterLogin()) {
                requestShareID();
            } else {
                twitterManager.onTwitterLogin(0);
            }
        } else if ("KT".equals(mType)) { // 카카오톡
            mCurrentSNSType = ShareDialog.SNSNAME.KAKAOTALK;

            ShareItem item = new ShareItem(null, mContentId, mTitle, null, null, mThumbnailUrl, null);
            mArrItems = new ArrayList<>();
            mArrItems.add(item);
            this.requestShareID();
        } else if ("KS".equals(mType)) { // 카카오스토리
            mCurrentSNSType = ShareDialog.SNSNAME.KAKAOSTORY;

            ShareItem item = new ShareItem(null, mContentId, mTitle, null, null, mThumbnailUrl, null);
            mArrItems = new ArrayList<>();
            mArrItems.add(item);
            // KakaoStory always starts a login, even when a session may exist; kakaoStoryLogin
            // continues to requestShareID.
            mKakaoManager = new CNKakaoManager(this);
            mKakaoManager.startLogin(this);
        } else if ("LC".equals(mType)) { // 링크복사
            mCurrentSNSType = ShareDialog.SNSNAME.LINKCOPY;

            ShareItem item = new ShareItem(null, mContentId, mTitle, null, null, mThumbnailUrl, null);
            mArrItems = new ArrayList<>();
            mArrItems.add(item);
            requestShareID();
        } else if ("MO".equals(mType)) { // 더보기
            mCurrentSNSType = ShareDialog.SNSNAME.MORE;

            ShareItem item = new ShareItem(null, mContentId, mTitle, null, null, mThumbnailUrl, null);
            mArrItems = new ArrayList<>();
            mArrItems.add(item);
            requestShareID();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.mType = intent.getStringExtra("type");
        this.mScreenType = intent.getStringExtra("screenType");
        this.mContentId = intent.getStringExtra("contentId");
        this.mTitle = intent.getStringExtra("title");
        this.mThumbnailUrl = intent.getStringExtra("thumbnailUrl");
        this.mContent = intent.getStringExtra("commentContent");

        // All extras must be read before shareSns, since makeData later uses the title, id,
        // thumbnail and content.
        shareSns();
    }

    @Override
    public String onGetDataRequestUrl() {
        // Endpoint hit by mMnetRequestor; the request sends no parameters and no headers, and its
        // response is ignored.
        return MnetApiSetEx.getInstance().getShareControlUrl();
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return null;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 1;
    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

    }

    @Override
    public void onDataCancelRequest() {

    }




    @Override
    public void facebookLogin() {
        requestShareID();
    }

    @Override
    public void facebookLoginFail() {

        finish();
    }

    /**
     * Records the share as "fb", then closes the dialog and the activity.
     */
    @Override
    public void facebookPostingSuccess() {
        requestSNSCountInsert("fb");
        CommonToast.showToastMessage(this, R.string.success_share);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void facebookPostingFail() {
        // Logging out on failure makes the next share go through login again, as shareSns checks
        // isLoggedIn.
        mFacebookManager.onFacebookLogout();
        CommonToast.showToastMessage(this, R.string.fail_share);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    /**
     * Re-sends with the stored content and type, which is why send() copies its arguments into
     * fields.
     */
    @Override
    public void facebookTockenUpdate() {
        sendFacebookLink(mContent, mShareType);
    }

    /**
     * KakaoTalk sharing needs no login here, so this callback has nothing to continue.
     */
    @Override
    public void kakaoLogin() {
    }

    @Override
    public void kakaoLoginFail() {
        finish();
    }

    @Override
    public void kakaoStoryLogin() {
        requestShareID();
    }

    @Override
    public void kakaoStoryLoginFail() {

        // Sends the user to the KakaoStory login screen before closing this activity.
        NavigationUtils.goto_KakaoStoryLoginActivity(CMShareSns.this);
        finish();
    }

    @Override
    public void kakaoStoryPostingSuccess() {
        requestSNSCountInsert("ks");
        CommonToast.showToastMessage(this, R.string.success_share);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void kakaoStoryPostingFail(String error) {
        CommonToast.showToastMessage(this, R.string.fail_share);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void twitterLogin() {
        requestShareID();
    }

    @Override
    public void twitterLoginFail() {
        finish();
    }

    /**
     * Twitter token refresh needs no action here.
     */
    @Override
    public void twitterTockenUpdate() {
    }

    @Override
    public void twitterPostingSuccess() {
        requestSNSCountInsert("tw");
        CommonToast.showToastMessage(this, R.string.success_share);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void twitterPostingFail() {
        CommonToast.showToastMessage(this, R.string.fail_share);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        finish();
    }

    /**
     * mArrItems is null when shareSns matched no type, so nothing is sent.
     */
    private void requestShareID() {
        if (mArrItems != null && mArrItems.size() == 1) {
            makeData();
        }
    }

    private void makeData() {
        this.mLinkURL = MnetApiSetEx.getInstance().getShareUrl("m2/contents", this.mArrItems.get(0).getId());
        this.mLinkInAppURL = URL_INAPP_LINK_URL + "chmadi/pt?content_id=" + mArrItems.get(0).getId();
        this.mTempMessage = getResources().getString(R.string.cm_string_share_chmadi, this.mArrItems.get(0).getContentName());
        this.mThumbURL = this.mArrItems.get(0).getImgUrl();

        // "comment_login" only needed the login to finish, so the activity closes without posting.
        if("comment_login".equals(mScreenType)) {
            finish();
        }
        else if("comment".equals(mScreenType)) {
            // The comment flow skips the write dialog and posts mContent directly; only the four
            // posting services are handled in this switch.
            mShareType = "A";

            switch (mCurrentSNSType) {
                case FACEBOOK: // 페이스북
                    // The loading dialog is shown before posting so the posting callback can
                    // dismiss it; KakaoTalk gets none as KakaoLink answers through its own
                    // callback.
                    mLoadingDialog = new LoadingDialog(this);
                    mLoadingDialog.show();
                    sendFacebookLink(mContent, mShareType);
                    break;
                // Each service keeps the activity open until its callback (KakaoLink's answer, or
                // the posting callback that dismisses the loading dialog) finishes it.
                case KAKAOTALK: // 카카오톡
                    sendKakaoTalkLink(mContent);
                    break;
                case TWITTER: // 트위터
                    mLoadingDialog = new LoadingDialog(this);
                    mLoadingDialog.show();
                    sendTwitterLink(mContent);
                    break;
                case KAKAOSTORY: // 카카오스토리
                    mLoadingDialog = new LoadingDialog(this);
                    mLoadingDialog.show();
                    sendKakaoStoryLink(mContent);
                    break;
            }
        } else if (mCurrentSNSType == ShareDialog.SNSNAME.LINKCOPY) {
            setClipBoardLink(this, mLinkURL);
        } else if (mCurrentSNSType == ShareDialog.SNSNAME.MORE) {
            showCommonShare();
        } else {
            showWriteDialog();
        }
    }


    // 작성 다이얼로그
    private ShareWriteDialog mWriteDialog;

    /**
     * Facebook uses the SDK share dialog with only the link URL, and its result arrives through
     * callbackManager; other services get a write dialog prefilled with the thumbnail and message.
     */
    public void showWriteDialog() {
        if (mCurrentSNSType == ShareDialog.SNSNAME.FACEBOOK) {
            // ShareDialog
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(mLinkURL)).build();
            com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                @Override
                public void onSuccess(Sharer.Result result) {
                    CommonToast.showToastMessage(CMShareSns.this, R.string.success_share);
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    finish();
                }

                @Override
                public void onCancel() {
                    // Cancel and error both log out of Facebook, show the failure toast and
                    // finish.
                    mFacebookManager.onFacebookLogout();
                    CommonToast.showToastMessage(CMShareSns.this, R.string.fail_share);
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    finish();
                }

                @Override
                public void onError(FacebookException error) {
                    mFacebookManager.onFacebookLogout();
                    CommonToast.showToastMessage(CMShareSns.this, R.string.fail_share);
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    finish();
                }
            });
            shareDialog.show(content);
        } else {
            // The delegate's send() posts the text the user wrote, and dismiss() closes the
            // activity.
            mWriteDialog = new ShareWriteDialog(this, mCurrentSNSType, mThumbURL, mTempMessage);
            mWriteDialog.setOnShareWriteDialogDelegate(mShareWriteDialogDelegate);
            mWriteDialog.show();
        }
    }

    /**
     * Mirrors the comment-flow switch but uses the text and share type returned by the dialog;
     * link copy and chooser never reach it.
     */
    ShareWriteDialog.ShareWriteDialogDelegate mShareWriteDialogDelegate = new ShareWriteDialog.ShareWriteDialogDelegate() {

        @Override
        public void send(String content, String shareType) {
            mContent = content;
            mShareType = shareType;

            switch (mCurrentSNSType) {
                case FACEBOOK: // 페이스북
                    mLoadingDialog = new LoadingDialog(CMShareSns.this);
                    mLoadingDialog.show();

                    sendFacebookLink(content, shareType);

                    break;
                case KAKAOTALK: // 카카오톡
                    sendKakaoTalkLink(content);
                    break;
                case TWITTER: // 트위터
                    mLoadingDialog = new LoadingDialog(CMShareSns.this);
                    mLoadingDialog.show();

                    sendTwitterLink(content);
                    break;
                case KAKAOSTORY: // 카카오스토리

                    mLoadingDialog = new LoadingDialog(CMShareSns.this);
                    mLoadingDialog.show();
                    sendKakaoStoryLink(content);

                    break;
            }
        }

        @Override
        public void dismiss() {
            finish();
        }
    };

    private void sendKakaoTalkLink(String content) {
        // The share_message format takes the template message, link and user text in that order.
        mMessage = getResources().getString(R.string.share_message, mTempMessage, mLinkURL, content);
        // As the app's own share (ShareDialog): the feed opens the web link, its second button the article in the app.
        FeedTemplate params = CNKakaoManager.shareFeed(this, mMessage, mThumbURL, mLinkURL, mLinkInAppURL, content);
        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                CommonToast.showToastMessage(CMShareSns.this, R.string.fail_share);
                finish();
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
                // Only success records the "kt" count; both outcomes close the activity.
                requestSNSCountInsert("kt");
                finish();
            }
        });
    }

    private void sendFacebookLink(String content, String shareType) {
        // Needs mFacebookManager, which is only created in the Facebook branch of shareSns.
        mFacebookManager.sendFeed(this.mLinkURL, content, shareType);
    }

    private void sendTwitterLink(String content) {
        mMessage = getResources().getString(R.string.share_message, mTempMessage, mLinkURL, content);
        // Posts through a new manager rather than the twitterManager field, with this activity as
        // listener for the posting callbacks.
        new CNTwitterManager(this, this).sendPostTwit(CMShareSns.this, mMessage, mThumbURL, mLinkURL);
    }

    private void sendKakaoStoryLink(String content) {
        // 메세지에는 URL을 넣지 않고 링크로 따로 보낸다
        mMessage = getResources().getString(R.string.share_message, mTempMessage, "", content);
        // mKakaoManager was created in the KakaoStory branch of shareSns; the link goes as its own
        // argument.
        mKakaoManager.requestPostLink(mLinkURL, mMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TWITTER
        switch (requestCode) {
            // On OK the Twitter manager handles the result; on cancel it is also told and the
            // activity closes; other result codes are ignored.
            case 140:
                if (resultCode == RESULT_OK) {
                    twitterManager.onActivityResultForTwitter(requestCode, resultCode, data);
                } else if (resultCode == RESULT_CANCELED) {
                    twitterManager.onActivityResultForTwitter(requestCode, resultCode, data);
                    finish();
                }
                break;
            case REQ_CODE_KAKAOSTORY_LOGIN:
                // A successful KakaoStory login screen restarts startLogin, so kakaoStoryLogin
                // then continues the share.
                if (resultCode == RESULT_OK) {
                    mKakaoManager.startLogin(CMShareSns.this);
                } else {
                    finish();
                }
                break;
            default:
                // Facebook's result goes to callbackManager; any non-OK result code is passed as
                // RESULT_CANCELED.
                if (requestCode == 64206) {
                    if (resultCode == RESULT_OK) {
                        callbackManager.onActivityResult(requestCode, resultCode, data);
                    } else {
                        callbackManager.onActivityResult(requestCode, RESULT_CANCELED, data);
                    }
                }

                break;
        }
    }


    /**
     * Any touch closes the activity; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        // super already finishes; a pending request is cancelled only while the loading dialog
        // shows.
        super.onBackPressed();

        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mMnetRequestor.cancelRequest();
            mLoadingDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * SNS 공유후 카운트 데이터를 처리 한다.
     *
     * @param snsFlag 공유서비스 종류
     */
    private void requestSNSCountInsert(String snsFlag) {
        // The body carries content id, device id, service flag and device type "app"; a
        // JSONException is logged and the request is still sent with the fields added so far.
        JSONObject object = new JSONObject();

        // Each branch reassigns the same value, so any flag, known or not, is sent unchanged.
        if ("fb".equals(snsFlag)) {
            snsFlag = "fb";
        } else if ("tw".equals(snsFlag)) {
            snsFlag = "tw";
        } else if ("ks".equals(snsFlag)) {
            snsFlag = "ks";
        } else if ("kt".equals(snsFlag)) {
            snsFlag = "kt";
        }

        try {
            object.put("contentId", mContentId);
            object.put("uuid", MSTelecomUtil.getDeviceId(this));
            object.put("snsFlg", snsFlag);
            object.put("deviceFlg", "app");
        } catch (JSONException e) {
            CMLog.e("CMShareSns requestSNSCountInsert", e);
        }

        // Result and error are ignored; the count is reported without affecting the share.
        CMBaseRequest<CMBaseData> request = new CMBaseRequest<CMBaseData>() {
            @Override
            public void onResult(CMBaseData result) {
            }

            @Override
            public void onError(ResponseError error) {
            }
        };

        String url = Constant.CM_PT_SNS_COUNT;
        // Session key and referer info come from the SDK adaptor and go as the "uinfo" and
        // "ureferer" headers.
        request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(CMShareSns.this));
        request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(CMShareSns.this));
        request.doJsonPost(url, object);
    }


    /**
     * 클립보드에 주소를 복사한다.
     */
    private void setClipBoardLink(Context context, String url) {
        // Copies the web link as plain text, toasts the link-copied message and closes the
        // activity.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 클립보드에 복사
        ClipData clipData = ClipData.newPlainText("label", url);
        clipboardManager.setPrimaryClip(clipData);

        CommonToast.showToastMessage(context, R.string.share_link_message);
        finish();
    }

    private void showCommonShare() {
        // Plain-text send intent with the message and link on separate lines; the chooser runs as
        // its own activity, so finishing right after starting it is allowed.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mTempMessage + "\n" + mLinkURL);
        startActivity(Intent.createChooser(intent, "공유"));
        finish();
    }
}
