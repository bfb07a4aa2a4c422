/*
 * Opens the current Kakao session from its own screen and ends with RESULT_OK or RESULT_CANCELED
 * through one session callback. onCreate makes this activity the SDK adapter's top activity and
 * adds the callback before opening. Login screens come back through onActivityResult, which the
 * session handles first. onDestroy removes the callback again.
 */
package com.fenretra.app.lib.sns.kakao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.util.exception.KakaoException;

/**
 * Opens a Kakao session (NavigationUtils.goto_KakaoStoryLoginActivity) and finishes with RESULT_OK
 * once it is open, RESULT_CANCELED when it fails. The caller's session callbacks hear the outcome
 * too.
 */
public class KakaoLoginActivity extends Activity {

	private final ISessionCallback mSessionCallback = new ISessionCallback() {
		@Override
		public void onSessionOpened() {
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onSessionOpenFailed(KakaoException exception) {
			setResult(RESULT_CANCELED);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		KakaoSDKAdapter.setCurrentActivity(this);
		Session.getCurrentSession().addCallback(mSessionCallback);

		// A session that is already open finishes at once through the same callback, without
		// starting a login.
		if (Session.getCurrentSession().isOpened()) {
			mSessionCallback.onSessionOpened();
		} else {
			Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Without this, the session would keep a callback that calls setResult and finish on a
		// destroyed activity.
		Session.getCurrentSession().removeCallback(mSessionCallback);
		super.onDestroy();
	}
}
