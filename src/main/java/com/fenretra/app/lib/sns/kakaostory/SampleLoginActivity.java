/*
 * Login screen that shows a Kakao login button and, once a session is open, starts
 * SampleSignupActivity and finishes itself. The session is checked on every resume: a true result
 * from initializeSession hides the button until the callback reports a closed session, and an
 * already open session skips straight to sign-up.
 */
package com.fenretra.app.lib.sns.kakaostory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.kakao.Session;
import com.kakao.SessionCallback;
import com.kakao.exception.KakaoException;
import com.kakao.widget.LoginButton;
import com.fenretra.app.R;

public class SampleLoginActivity extends Activity {
    private LoginButton loginButton;
    /**
     * One callback instance serves both the button and session initialization, so both routes end
     * in the same handlers.
     */
    private final SessionCallback mySessionCallback = new MySessionStatusCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kakao_login);
        loginButton = (LoginButton) findViewById(R.id.com_kakao_login);
        loginButton.setLoginSessionCallback(mySessionCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Session.initializeSession(this, mySessionCallback)) {
            loginButton.setVisibility(View.GONE);
        } else if (Session.getCurrentSession().isOpened()) {
            onSessionOpened();
        }
    }

    protected void onSessionOpened() {
        final Intent intent = new Intent(this, SampleSignupActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack.
        finish();
    }

    private class MySessionStatusCallback implements SessionCallback {
        @Override
        public void onSessionOpened() {
            SampleLoginActivity.this.onSessionOpened();
        }

        @Override
        public void onSessionClosed(KakaoException exception) {
        	loginButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setBackground(final Drawable drawable) {
        View root = SampleLoginActivity.this.findViewById(android.R.id.content);
        // View.setBackground exists only from Jelly Bean (API 16); older versions need the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            root.setBackground(drawable);
        }
        else {
            root.setBackgroundDrawable(drawable);
        }
    }
}
