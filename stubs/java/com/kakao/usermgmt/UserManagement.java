// Stand-in for the Kakao SDK's com.kakao.usermgmt.UserManagement (not served). With no open Kakao session a
// profile request ends as "session closed"; a logout has nothing left to close and completes.
package com.kakao.usermgmt;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeResponseCallback;

public class UserManagement {
    private static final UserManagement instance = new UserManagement();

    public static UserManagement getInstance() {
        return instance;
    }

    public void requestMe(MeResponseCallback callback) {
        callback.onSessionClosed(new ErrorResult(-401, "session is closed"));
    }

    public void requestLogout(LogoutResponseCallback callback) {
        callback.onCompleteLogout();
    }
}
