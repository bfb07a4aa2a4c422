/*
 * Holds SDK-wide settings in one lazily created instance: the host adaptor, an SNS flag mask, a
 * player-screen flag, an own-app flag, the app version and the app name. The API mode is a static
 * field, so the four static URL getters follow whatever setApiMode last wrote, even though it is
 * set through the instance. Each getter maps the mode to one of three base URLs and falls back to
 * the DEV URL. init must run before any code that calls getAdaptor, such as the broadcast receiver
 * activity, or that code gets null.
 */
package com.cj.enm.chmadi.lib;

import com.cj.enm.chmadi.lib.adaptor.CMAdaptor;
import com.cj.enm.chmadi.lib.util.CMLog;
import com.cj.enm.chmadi.lib.util.Utils;

public class CMSDK {
    /**
     * Stays null until init is called.
     */
    private CMAdaptor mCMAdaptor = null;

    /**
     * Bit mask built from the CM_SNS_PROPERTY constants, which are 1, 2, 4 and 8, so FACEBOOK |
     * KAKAO = 5. It is 0, meaning no flags, until setSNSProperty runs.
     */
    private int mSNSProperty;

    /**
     * CMSDK::setApiMode() 메소드 인자 값 정의
     * <p/>
     * <code>CM_API_MODE_DEV</code>개발서버(기본 값)
     */
    public static final int CM_API_MODE_DEV = 1;

    /**
     * CMSDK::setApiMode() 메소드 인자 값 정의
     * <p/>
     * <code>CM_API_MODE_STAGE</code>스테이지 서버
     */
    public static final int CM_API_MODE_STAGE = 2;

    /**
     * CMSDK::setApiMode() 메소드 인자 값 정의
     * <p/>
     * <code>CM_API_MODE_LIVE</code>실제 서버
     */
    public static final int CM_API_MODE_LIVE = 3;

    /**
     * CMSDK::setCMLogMode() 메소드 인자 값 정의
     * <p/>
     * <code>CM_LOG_MODE_USE</code>log 사용
     */
    public static final int CM_LOG_MODE_USE = 0;

    /**
     * CMSDK::setCMLogMode() 메소드 인자 값 정의
     * <p/>
     * <code>CM_LOG_MODE_NOT_USE</code>log 사용 안함
     */
    public static final int CM_LOG_MODE_NOT_USE = 1;

    /**
     * CMSDK::setSNSProperty() 메소드 인자 값 정의
     * <p/>
     * <code>CM_SNS_PROPERTY_FACEBOOK</code>Facebook SNS 사용
     */
    public static final int CM_SNS_PROPERTY_FACEBOOK = 1;

    /**
     * CMSDK::setSNSProperty() 메소드 인자 값 정의
     * <p/>
     * <code>CM_SNS_PROPERTY_TWITTER</code>Twitter SNS 사용
     */
    public static final int CM_SNS_PROPERTY_TWITTER = 1 << 1;

    /**
     * CMSDK::setSNSProperty() 메소드 인자 값 정의
     * <p/>
     * <code>CM_SNS_PROPERTY_KAKAO</code>Kakao SNS 사용
     */
    public static final int CM_SNS_PROPERTY_KAKAO = 1 << 2;

    /**
     * CMSDK::setSNSProperty() 메소드 인자 값 정의
     * <p/>
     * <code>CM_SNS_PROPERTY_KAKAOSTORY</code>KakaoStory SNS 사용
     */
    public static final int CM_SNS_PROPERTY_KAKAOSTORY = 1 << 3;

    /**
     * Defaults to DEV, so the URL getters return DEV addresses until setApiMode is called.
     */
    private static int mApiMode = CM_API_MODE_DEV;

    private static final String CM_BASE_API_URL_DEV = "http://dev-origin-content.api.media.example";
    private static final String CM_BASE_API_URL_STAGE = "http://scontent.api.media.example";
    private static final String CM_BASE_API_URL_LIVE = "http://content.api.media.example";

    /**
     * Unlike the other groups, these values include a full endpoint path, not only a host.
     */
    private static final String CM_BASE_SA_API_URL_DEV = " http://dsa.media.example/api_v2/stream_gentoken.asp";
    private static final String CM_BASE_SA_API_URL_STAGE = " http://ssa.media.example/api_v2/stream_gentoken.asp";
    private static final String CM_BASE_SA_API_URL_LIVE = " http://sa.media.example/api_v2/stream_gentoken.asp";

    /**
     * Returned by getSearchBaseApiUrl; the group below is returned by the similarly named
     * getSearchApiBaseApiUrl, so take care to pick the right getter.
     */
    private static final String CM_BASE_SEARCH_API_URL_DEV = "http://dsearch.code.media.example";
    private static final String CM_BASE_SEARCH_API_URL_STAGE = "http://ssearch.code.media.example";
    private static final String CM_BASE_SEARCH_API_URL_LIVE = "http://search.code.media.example";

    private static final String CM_BASE_NEW_SEARCH_API_URL_DEV = "http://dsearch.api.media.example";
    private static final String CM_BASE_NEW_SEARCH_API_URL_STAGE = "http://ssearch.api.media.example";
    private static final String CM_BASE_NEW_SEARCH_API_URL_LIVE = "http://search.api.media.example";

    // 플레이어 화면인지 체크
    private boolean mPlayerScreen;

    // 자체 앱인지 체크
    private boolean mIsMnetApp;

    // 앱 버전
    private String mAppVersion;

    // 소문자로 저장된 앱 이름
    private String mAppName;

    private static CMSDK mInstance;

    /**
     * The first call creates the instance and later calls return that same object, so settings
     * persist for the process.
     */
    public static CMSDK getInstance() {
        if (mInstance == null) {
            mInstance = new CMSDK();
        }

        return mInstance;
    }

    /**
     * 프로젝트 초기 설정 값 설정
     *
     * @param adaptor CMAdaptor
     */
    public void init(CMAdaptor adaptor) {
        // A later call replaces the previous adaptor.
        mCMAdaptor = adaptor;
    }

    public CMAdaptor getAdaptor() {
        return mCMAdaptor;
    }

    /**
     * 사용할 SNS 설정,
     *
     * @param props SNSProperty
     */
    public void setSNSProperty(int props) {
        // Overwrites the whole mask instead of adding to it; test a single flag with
        // (getSNSProperty() & flag) != 0.
        mSNSProperty = props;
    }

    public void setApiMode(int mode) {
        // The value is not checked, and an unknown mode such as 0 makes every URL getter take its
        // default DEV branch.
        mApiMode = mode;
    }

    public static int getApiMode() {
        return mApiMode;
    }

    public static String getSearchBaseApiUrl() {
        // For example, mode 3 returns the LIVE search URL and mode 7 hits the default case and
        // returns DEV.
        switch (getApiMode()) {
            case CMSDK.CM_API_MODE_LIVE:
                return CM_BASE_SEARCH_API_URL_LIVE;
            case CMSDK.CM_API_MODE_STAGE:
                return CM_BASE_SEARCH_API_URL_STAGE;
            case CMSDK.CM_API_MODE_DEV:
                return CM_BASE_SEARCH_API_URL_DEV;
            default:
                return CM_BASE_SEARCH_API_URL_DEV;
        }
    }

    public static String getSearchApiBaseApiUrl() {
        switch (getApiMode()) {
            case CMSDK.CM_API_MODE_LIVE:
                return CM_BASE_NEW_SEARCH_API_URL_LIVE;
            case CMSDK.CM_API_MODE_STAGE:
                return CM_BASE_NEW_SEARCH_API_URL_STAGE;
            case CMSDK.CM_API_MODE_DEV:
                return CM_BASE_NEW_SEARCH_API_URL_DEV;
            default:
                return CM_BASE_NEW_SEARCH_API_URL_DEV;
        }
    }

    public static String getBaseApiUrl() {
        switch (getApiMode()) {
            case CMSDK.CM_API_MODE_LIVE:
                return CM_BASE_API_URL_LIVE;
            case CMSDK.CM_API_MODE_STAGE:
                return CM_BASE_API_URL_STAGE;
            case CMSDK.CM_API_MODE_DEV:
                return CM_BASE_API_URL_DEV;
            default:
                return CM_BASE_API_URL_DEV;
        }
    }

    public static String getSABaseApiUrl() {
        switch (getApiMode()) {
            case CMSDK.CM_API_MODE_LIVE:
                return CM_BASE_SA_API_URL_LIVE;
            case CMSDK.CM_API_MODE_STAGE:
                return CM_BASE_SA_API_URL_STAGE;
            case CMSDK.CM_API_MODE_DEV:
                return CM_BASE_SA_API_URL_DEV;
            default:
                return CM_BASE_SA_API_URL_DEV;
        }
    }


    public int getSNSProperty() {
        return mSNSProperty;
    }

    public void setPlayerScreen(boolean isPlayerScreen) {
        mPlayerScreen = isPlayerScreen;
    }

    public boolean isPlayerScreen() {
        return mPlayerScreen;
    }

    public boolean isMnetApp() {
        return mIsMnetApp;
    }

    public void setMnetApp(boolean isMnetApp) {
        mIsMnetApp = isMnetApp;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public String getAppVersion() {
        // Returns "" rather than null when no version has been set, so callers can use the result
        // directly.
        if (!Utils.isStringEmpty(mAppVersion)) {
            return mAppVersion;
        }

        return "";
    }

    public void setAppName(String appName) {
        // A null or empty name is ignored and the previous name is kept; a non-empty one is stored
        // lower-cased, so "MyApp" becomes "myapp".
        if (!Utils.isStringEmpty(appName)) {
            mAppName = appName.toLowerCase();
        }
    }

    public String getAppName() {
        if (!Utils.isStringEmpty(mAppName)) {
            return mAppName;
        }

        return "";
    }

    /**
     * <p>
     * CMLog 사용 설정을 할수 있다.
     * </p>
     *
     * @param mode <code>CMSDK.CM_LOG_MODE_USE, CMSDK.CM_LOG_MODE_NOT_USE</code>
     *             <p>
     *             <code>CM_LOG_MODE_USE :</code> 디버그 모드로 Log 사용한다
     *             </p>
     *             <p>
     *             <code>CM_LOG_MODE_NOT_USE :</code> Log 사용을 안한다.
     *             </p>
     */
    public void setCMLogMode(int mode) {
        // The mode value goes to CMLog unchanged; USE is 0 and NOT_USE is 1.
        CMLog.setCMLogLevel(mode);
    }

    public static String getVersion() {
        return "1.0.5";
    }

}
