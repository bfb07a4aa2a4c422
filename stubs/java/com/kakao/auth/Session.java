// Stand-in for the Kakao SDK's com.kakao.auth.Session (not served). Neither KakaoTalk nor the Kakao account
// server is reachable here, so a session never opens: an open attempt reports its failure to the callbacks.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;

import com.kakao.util.exception.KakaoException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
    private static final Session currentSession = new Session();

    private final List<ISessionCallback> callbacks = new CopyOnWriteArrayList<ISessionCallback>();
    private String accessToken;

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
        KakaoException exception = new KakaoException("Kakao login is not available: KakaoTalk is not installed");
        for (ISessionCallback callback : callbacks) {
            callback.onSessionOpenFailed(exception);
        }
    }

    /** No Kakao login screen is ever started, so no result belongs to the session. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void close() {
        accessToken = null;
    }
}
