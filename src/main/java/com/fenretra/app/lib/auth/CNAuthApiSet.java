/*
 * Holds the path constants for auth APIs and member web pages, and joins them to a host chosen by
 * the current API mode. There are two host families, user API hosts and web user hosts, each with
 * dev, stage and live variants built once when the class loads. getBaseUrl and getWebBaseUrl
 * append the host for mApiMode and then the path into a caller's StringBuilder, so the mode must
 * be set before URLs are built.
 */
package com.fenretra.app.lib.auth;

import com.cj.android.metis.log.MSMetisLog;
import com.fenretra.app.lib.api.MnetApiSet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Auth 관련 API 접근 URL 관리<br>
 * 
 */
public class CNAuthApiSet {

    /**
     * Mnet User API Domain
     */
    protected static final String DOMAIN_USER_DEV = MnetApiSet.makeDomain(true, new String[]{"tauth", "interest", "me"}) + "/S27/v1";
    /**
     * The site code and version suffix are literal here, so changing mSiteCode or mApiVersion does
     * not alter these hosts.
     */
    protected static final String DOMAIN_USER_STAGE = MnetApiSet.makeDomain(true, new String[]{"sauth", "interest", "me"}) + "/S27/v1";
    protected static final String DOMAIN_USER_LIVE = MnetApiSet.makeDomain(true, new String[]{"auth", "interest", "me"}) + "/S27/v1";
    /**
     * Mnet WEB User API Domain
     */
    protected static final String DOMAIN_WEB_USER_DEV = MnetApiSet.makeDomain(true, new String[]{"devuser", "mnet", "com:444"});
    /**
     * The web hosts carry no site code or version path; endpoint paths are appended directly after
     * them.
     */
    protected static final String DOMAIN_WEB_USER_STAGE = MnetApiSet.makeDomain(true, new String[]{"suser", "mnet", "com:444"});
    protected static final String DOMAIN_WEB_USER_LIVE = MnetApiSet.makeDomain(true, new String[]{"user", "mnet", "com:444"});
    /**
     * MA server site code
     */
    protected String mSiteCode = "S27";

    /**
     * User server API version
     */
    protected String mApiVersion = "v1";
    /**
     * MA Server : {@link com.fenretra.app.lib.api.MnetApiSet.ApiMode#LIVE} 를 기본 값으로 설정
     */
    private MnetApiSet.ApiMode mApiMode = MnetApiSet.ApiMode.LIVE;

    /**
     * Affects only URLs built after the call; strings already returned keep their old host.
     */
    public void setApiMode(MnetApiSet.ApiMode mode) {
        mApiMode = mode;
    }

    public MnetApiSet.ApiMode getApiMode() {
        return mApiMode;
    }

    /**
     * UTF-8형식으로 encoding
     *
     * @see java.net.URLEncoder
     */
    protected String encodeUrl(String target) {
        String result = "";
        try {
            // UTF-8 support is guaranteed by the Java platform, so the fallback of returning
            // target unencoded is practically unreachable.
            result = URLEncoder.encode(target, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            result = target;
            if (MSMetisLog.isErrorLevel()) {
                MSMetisLog.e("CNApiSet", e);
            }
        }
        return result;
    }

    /**
     * API mode 에 맞는 WEB User 도메인 뒤에 path 를 붙인다.
     */
    public boolean getWebBaseUrl(String path, StringBuilder url) {
        // LIVE and STAGE pick their own hosts, and any other mode, including null, falls back to
        // dev. A null builder gets nothing appended and the method returns false; otherwise the
        // host then the path are appended, e.g. LIVE with URL_MOBILE_WEB_REGISTER gives the live
        // web host followed by /common/member/join.html.
        if (url != null) {
            if (mApiMode == MnetApiSet.ApiMode.LIVE) {
                url.append(DOMAIN_WEB_USER_LIVE);
            } else if (mApiMode == MnetApiSet.ApiMode.STAGE) {
                url.append(DOMAIN_WEB_USER_STAGE);
            } else {
                url.append(DOMAIN_WEB_USER_DEV);
            }
            url.append(path);
            return true;
        }
        return false;
    }

    /**
     * API mode 에 맞는 User API 도메인 뒤에 path 를 붙인다.
     */
    public boolean getBaseUrl(String path, StringBuilder url) {
        // Same mode selection as getWebBaseUrl but against the user API hosts, whose strings
        // already end in the site code and version.
        if (url != null) {
            if (mApiMode == MnetApiSet.ApiMode.LIVE) {
                url.append(DOMAIN_USER_LIVE);
            } else if (mApiMode == MnetApiSet.ApiMode.STAGE) {
                url.append(DOMAIN_USER_STAGE);
            } else {
                url.append(DOMAIN_USER_DEV);
            }
            url.append(path);
            return true;
        }
        return false;
    }

    // ////////////////////////////////////////////////////////////////////////
    // ///////////////////////////// 이하 API 호출 URL
    // /////////////////////////////////
    protected static final String URL_UINFO = "/auth/uinfo.me";
    protected static final String URL_SIGNUP = "/auth/signup.me";
    protected static final String URL_AGREE_LGTMP_TERMS = "/auth/agreeLgtmpTerms.me";
    public static final String URL_MY_PROFILE_UPDATE = "/auth/syncNameImage.me";

    // mobile web
    protected static final String URL_MOBILE_WEB_REGISTER = "/common/member/join.html";
    protected static final String URL_MOBILE_WEB_FIND_ID_PW = "/common/member/find.html";
    protected static final String URL_MOBILE_WEB_FIND_EMAIL = "/common/member/findEmail.html";
    protected static final String URL_MOBILE_RETURN_TOKEN = "/common/login/snskey.html";
    protected static final String URL_MOBILE_RETURN_TOKEN_COMPLETE = "/common/login/snskeycomplete.html";

    protected static final String URL_WEB_AUTHCHECK_EMAIL = "/common/ownAuth/initEmailMobileOwnAuthentication.do";
    protected static final String URL_WEB_AUTHCHECK_SNS = "/common/ownAuth/initSNSMobileOwnAuthentication.do";
    public static final String URL_MY_INFO_EDIT = "/common/member/mypage.html";
    /**
     * Already a full address from ServerSetting.url, so it is used as is rather than appended to a
     * mode host, and it does not follow mApiMode.
     */
    public static final String URL_MY_INFO_EDIT_V2 = com.fenretra.app.lib.api.ServerSetting.url("https://m.fenretra.com/my/userCheck");
    public static final String URL_MY_INFO_AUTH_NAME = "/common/ownAuth/initOwnAuthentication.html";
    public static final String URL_MY_INFO_AUTH_NAME_RETURN = "/common/ownAuth/completeOwnAuthentication.do";
    public static final String URL_MY_INFO_CHANGE_MEMBER = "/common/ownAuth/transferAccount.html";

    protected static final String URL_MOBILE_RETIST_AGREE = "/common/member/joinSNSForm.html";
    protected static final String URL_MOBILE_REGIST_FACEBOOK = "/common/member/snsFacebookAgree.html";
    
    protected static final String URL_MOBILE_RETIST_FACEBOOK_JOIN_URL = "/common/member/snsFacebook";
    /**
     * The trailing question mark lets query parameters be appended directly.
     */
    protected static final String URL_MOBILE_RETIST_TWITTER = "/common/member/snsTwitterEmail.html?";  // ?가 있음
    protected static final String URL_MOBILE_RETIST_TWITTER_JOIN_URL = "/common/member/snsTwitter";
    protected static final String URL_MOBILE_RETIST_KAKAO = "/common/member/joinSNSForm.html";
    protected static final String URL_MOBILE_RETIST_KAKAO_JOIN_URL = "/common/member/snsKakao";
    
    
    protected static final String URL_MOBILE_WEB_JOIN_EMAIL_COMPLETE ="/common/member/joinEmailComplete.html";
    protected static final String URL_MOBILE_WEB_VERIFY_EMAIL_COMPLETE = "/common/member/verifyEmailComplete.html";

    // 이메일 인증 메일 재발송
    public static final String URL_RESEND_AUTH_EMAIL = "/common/member/join/resendAuthEmail.html";

    protected static final String URL_WEB_GATE = "/common/login/session.html";
    /**
     * Not joined to these hosts; CNAuthApiSetEx builds it on the base from MnetApiSetEx instead.
     */
    protected static final String URL_LOGIN_V2 = "/mobile/member/mobile_member_if_gateway.asp";

    /**
     * 이용약관 확인
     */
    public static final String URL_POLICY_TERMS_CONDITIONS = "/html/rules/lgtmpTos.html";
    public static final String URL_POLICY_USING_PRIVACY = "/html/rules/lgtmpVitalPrivacy.html";
    public static final String URL_POLICY_CHOICE_USING_PRIVACY = "/html/rules/lgtmpChoicePrivacy.html";

}
