// Stand-in for the Kakao SDK's com.kakao.auth.IApplicationConfig (not served).
package com.kakao.auth;

import android.app.Activity;
import android.content.Context;

public interface IApplicationConfig {
    Activity getTopActivity();

    Context getApplicationContext();
}
