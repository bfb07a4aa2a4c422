// Stand-in for the Kakao SDK's com.kakao.auth.ISessionCallback (not served).
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
