// Stand-in for the Kakao SDK's com.kakao.usermgmt.response.model.UserProfile (not served).
package com.kakao.usermgmt.response.model;

public class UserProfile {
    private static UserProfile cached;

    public void saveUserToCache() {
        cached = this;
    }
}
