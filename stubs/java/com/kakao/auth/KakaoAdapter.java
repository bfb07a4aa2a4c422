// Stand-in for the Kakao SDK's com.kakao.auth.KakaoAdapter (not served): the app's adapter names its application config.
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract IApplicationConfig getApplicationConfig();
}
