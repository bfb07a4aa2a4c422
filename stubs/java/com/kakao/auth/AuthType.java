// Stand-in for the Kakao SDK's com.kakao.auth.AuthType (not served).
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_ACCOUNT, KAKAO_LOGIN_ALL
}
