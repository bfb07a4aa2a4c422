package com.fenretra.app.lib.auth;

import android.app.Activity;
import android.content.Context;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSSecurity;
import com.cj.android.metis.utils.MSTelecomUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.kakao.auth.Session;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;
import com.fenretra.app.lib.sns.twitter.CNTwitterManager;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Builds the parameters for one login call and passes itself to the requestor as the callback that
 * supplies URL, method, parameters and headers. The parsed result goes back through the listener.
 */
public class MnetLoginManager implements MSDataCallback {

    public static final int VIEW_CTN_LOGIN = 0;     // 간편 로그인
    public static final int VIEW_070_LOGIN = 1;     // 070 로그인
    public static final int VIEW_ID_LOGIN = 2;      // 휴대폰번호, Mnet ID 로그인

    /**
     * 로그인 할때 여러 타입의 로그인(일반, 트위터, 페이스북) 등을 처리해야 하기 때문에 SNS 계정 로그인 타입 Enum
     * <p/>
     * Mnet : MNet 계정 로그인 ( 휴대폰 번호와 아이디 계정 )
     * Twitter : 트위터 계정
     * Facebook : 페이스북 계정
     */
    public enum LoginType {
        Mnet,
        Twitter,
        Facebook
    }

    /**
     * Interface callback for login result
     */
    public interface OnMnetLoginManagerListener {
        public void onLoginResult(MnetJsonDataSet jsonDataSet);
    }


    private Context mContext = null;
    private MnetRequestor mRequestor = null;
    private LoadingDialog loadingDialog = null;

    /**
     * Default cert type. ID, Twitter, Facebook and Kakao logins reassign it, and the value
     * persists across calls on the same instance.
     */
    private String mCertType = "A8";
    private LoginType mLoginType = LoginType.Mnet;
    private int mViewType = 2;
    private HashMap<String, String> mParameter = null;

    private MnetLoginManager.OnMnetLoginManagerListener mListener = null;


    public MnetLoginManager(Context context) {
        mContext = context;
    }

    //로그인 중 다시 취소 눌러서 중지하기.
    public void onCancelLogin() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        if (mRequestor != null) {
            mRequestor.cancelRequest();
            mRequestor = null;
        }
    }

    /**
     * Mnet 에 회원 가입된 정보로 로그인한다
     *
     * @param context  : 로그인 가능한 액티비티 인스턴스를 전달 받는다
     * @param viewType : 로그인을 시도한 뷰의 타입, 일반 로그인 또는 070 로그인 등 종류가 있다
     * @param userId   : 회원가입 아이디
     * @param password : 아이디 비밀번호
     * @param listener : OnMnetLoginManagerListener 의 콜백 메소드를 호출한다
     */
    public void doLogin(Context context, int viewType, String userId, String password, MnetLoginManager.OnMnetLoginManagerListener listener) {

        mListener = listener;

        // Reuses the dialog from an earlier call if one exists. It is built from the passed
        // context, while the alert dialogs use the constructor's context.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }

        mLoginType = LoginType.Mnet;
        mViewType = viewType;

        mParameter = new HashMap<String, String>();
        mParameter.put("catcode", "LIP");

        if (mViewType == VIEW_ID_LOGIN) {

            // 휴대폰번호 또는 아이디 미입력
            if (userId == null || "".equals(userId) || password == null || "".equals(password)) {
                // Empty input returns here before any request is made, leaving mParameter with
                // only catcode.
                CommonMessageDialog.show(mContext, mContext.getString(R.string.login_alert_id_pwd_empty), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
                return;
            }

            // indexOf > 0 means an @ in the very first position does not count, so "@abc" stays on
            // A8.
            if (userId.indexOf("@") > 0) {        // mnet id 인증인 경우
                mCertType = "A6";
            } else {
                mCertType = "A8";
            }

            try {

                // LGT device types 2 and 3 take the LIP002 path and also send the number from
                // getLgtCtnNumber. Every other type sends LIP001 with the mnet comtype.
                if (MSTelecomUtil.getLGTDeviceType(context) == MSTelecomUtil.TELECOM_LGT_CTN
                        || MSTelecomUtil.getLGTDeviceType(context) == MSTelecomUtil.TELECOM_LGT_070) {
                    mParameter.put("actcode", "LIP002");
                    mParameter.put("comtype", "lgu");
                    mParameter.put("ctn", MSTelecomUtil.getLgtCtnNumber(context));
                } else {
                    mParameter.put("actcode", "LIP001");
                    mParameter.put("comtype", "mnet");
                }

                //휴대폰번호 또는 회원ID
                mParameter.put("id", userId);

                //비밀번호, SHA-256 해시
                mParameter.put("newpwd", URLEncoder.encode(MSSecurity.sha256hash(password), "UTF-8"));

            } catch (Exception e) {
                // Failures are only logged, and only at debug level. The request below is still
                // sent with whatever parameters were added before the failure.
                if (MSMetisLog.isDebugLevel()) {
                    MSMetisLog.e(this.getClass().getName(), e);
                }
            }

        } else if (mViewType == VIEW_CTN_LOGIN) { // 간편로그인

            // CTN and 070 logins do not set mCertType, so type carries the value left by the
            // previous call on this instance, A8 on a new one.
            mParameter.put("actcode", "LIP003");
            mParameter.put("comtype", "lgu");
            mParameter.put("ctn", MSTelecomUtil.getLgtCtnNumber(context));

        } else if (mViewType == VIEW_070_LOGIN) { // 070로그인

            mParameter.put("actcode", "LIP006");
            mParameter.put("comtype", "lgu");
            // This path sends the number under csf instead of ctn.
            mParameter.put("csf", MSTelecomUtil.getLgtCtnNumber(context));
        }
        mParameter.put("type", mCertType);
        mParameter.put("udid", MSTelecomUtil.getDeviceId(context));
        mParameter.put("enc", MSTelecomUtil.isSecurityDeviceId());

        // A request only starts when no requestor exists; completion or onCancelLogin clears it. A call
        // made while one is set replaces the parameters and listener but sends nothing.
        if (mRequestor == null) {
            mRequestor = new MnetRequestor();
            mRequestor.request(context, this, loadingDialog);
        }

    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        mRequestor = null;
        if (response != null) {

            MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
            // When the check fails the listener is not called. checkData receives the cert type
            // from the latest call.
            if (!ResponseDataCheck.checkData(mContext, jsonDataSet, mCertType)) {
                return;
            }

            if (mListener != null) {
                mListener.onLoginResult(jsonDataSet);
            }

        } else {
            // With no response the user sees a network error dialog and the listener is never
            // called.
            CommonMessageDialog dialog = null;
            dialog = new CommonMessageDialog(mContext, mContext.getString(R.string.alert),
                    mContext.getString(R.string.alert_network_error),
                    CommonMessageDialog.CommonMessageDialogMode.OK);
            dialog.show();
        }
    }

    @Override
    public void onDataCancelRequest() {

    }

    @Override
    public int onGetDataRequestMethod() {
        return 1;
    }

    @Override
    public String onGetDataRequestUrl() {
        // Every login type uses this one URL; the type parameter tells them apart.
        return CNAuthApiSetEx.getInstance().getSignupUrl();
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return mParameter;
    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }


    /**
     * 로그인 할때 SNS Token 이용한다
     *
     * @param context  : 로그인 가능한 액티비티 인스턴스를 전달 받는다
     * @param listener : OnMnetLoginManagerListener 의 콜백 메소드를 호출한다
     */
    public void doTwitterLogin(Context context, MnetLoginManager.OnMnetLoginManagerListener listener) {
        mListener = listener;
        if ( loadingDialog == null ) {
            loadingDialog = new LoadingDialog(context);
        }

        mCertType = "A2";	//트위터 타입 MNet 파라미터 값 Twitter(A2), Facebook(A1)
        CNTwitterManager twManager = new CNTwitterManager(); //소셜 토큰 얻기 위한 객체 선언
        mParameter = new HashMap<String, String>();
        mParameter.put( "type", mCertType );
        mParameter.put( "token", twManager.getmAuthToken() );
        mParameter.put( "token_secret", twManager.getmAuthTokenSecret() );
        mParameter.put( "udid", MSTelecomUtil.getDeviceId(context) );
        mParameter.put( "enc", MSTelecomUtil.isSecurityDeviceId() );

        if ( mRequestor == null ) {
            mRequestor = new MnetRequestor();
            mRequestor.request( context, this, loadingDialog );
        }
    }

    public void doFacebookLogin(Context context, String authToken, MnetLoginManager.OnMnetLoginManagerListener listener) {

        mListener = listener;

        // The cast requires an Activity context, otherwise a ClassCastException is thrown. No
        // dialog is made for a finishing Activity, so loadingDialog can still be null when the
        // request starts.
        if ( loadingDialog == null && !(((Activity) context).isFinishing()) ) {
            loadingDialog = new LoadingDialog(context);
        }

        mCertType = "A1";	//페이스북 타입 MNet 파라미터 값 Twitter(A2), Facebook(A1)

        mParameter = new HashMap<String, String>();
        mParameter.put( "type", mCertType );
        mParameter.put( "token", authToken );
        mParameter.put( "udid", MSTelecomUtil.getDeviceId(context) );
        mParameter.put( "enc", MSTelecomUtil.isSecurityDeviceId() );

        if ( mRequestor == null ) {
            mRequestor = new MnetRequestor();
            mRequestor.request( context, this, loadingDialog );
        }
    }

    public String getCertType() {
        return this.mCertType;
    }

    /**
     * 카카오 계정을 사용한 로그인
     * @param context
     * @param listener
     */
    public void doKakaoLogin(Context context, MnetLoginManager.OnMnetLoginManagerListener listener) {
        mListener = listener;
        if ( loadingDialog == null ) {
            loadingDialog = new LoadingDialog(context);
        }

        mCertType = "A11";	//카카오 타입 MNet 파라미터 값 Kakao(A11)
        mParameter = new HashMap<String, String>();
        mParameter.put("type", mCertType);

        // Without an open Kakao session the request is sent with no token parameter.
        if ( Session.getCurrentSession().isOpened() )
            mParameter.put("token", Session.getCurrentSession().getAccessToken().toString());

        mParameter.put("udid", MSTelecomUtil.getDeviceId(context));
        mParameter.put("enc", MSTelecomUtil.isSecurityDeviceId());
        if ( mRequestor == null ) {
            mRequestor = new MnetRequestor();
            mRequestor.request( context, this, loadingDialog );
        }
    }
}
