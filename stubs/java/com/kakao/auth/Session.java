// Stand-in for the Kakao SDK's com.kakao.auth.Session (not served). The Kakao account server is not
// reachable here, so sign-in goes only through the KakaoTalk app on the device: open() starts KakaoTalk's
// login screen for a result, and the account's access token it answers with opens the session. Without
// KakaoTalk, or when it answers without a token, the open attempt reports its failure to the callbacks.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.util.exception.KakaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
    /** KakaoTalk's login screen. */
    private static final String ACTION_KAKAOTALK_LOGIN = "com.kakao.talk.intent.action.CAPRI_LOGGED_IN_ACTIVITY";
    /** The extra of KakaoTalk's answer that holds the account's access token. */
    private static final String EXTRA_ACCESS_TOKEN = "com.kakao.sdk.talk.accessToken";
    /** The request code KakaoTalk's login screen is started with. */
    private static final int LOGIN_REQUEST_CODE = 1001;

    private static final Session currentSession = new Session();

    private final List<ISessionCallback> callbacks = new CopyOnWriteArrayList<ISessionCallback>();
    private String accessToken;
    private boolean opening;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void open(AuthType authType, Activity activity) {
        Intent login = new Intent(ACTION_KAKAOTALK_LOGIN);
        if (activity != null && activity.getPackageManager().resolveActivity(login, 0) != null) {
            opening = true;
            activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
            return;
        }
        failed(new KakaoException("Kakao login is not available: KakaoTalk is not installed"));
    }

    /** Takes KakaoTalk's answer to the login screen open() started; false for any other result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!opening || requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        opening = false;
        String token = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
        if (token == null || token.isEmpty()) {
            failed(new KakaoException("Kakao login was cancelled"));
            return true;
        }
        accessToken = token;
        for (ISessionCallback callback : callbacks) {
            callback.onSessionOpened();
        }
        return true;
    }

    private void failed(KakaoException exception) {
        for (ISessionCallback callback : callbacks) {
            callback.onSessionOpenFailed(exception);
        }
    }

    public void close() {
        accessToken = null;
    }
}
