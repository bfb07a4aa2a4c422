/*
 * Implements the Kakao session callback with both handlers empty, so session opening or failure
 * triggers no action.
 */
package com.fenretra.app.lib.sns.kakao;

import com.kakao.auth.ISessionCallback;
import com.kakao.util.exception.KakaoException;

public class KakaoSessionCallback implements ISessionCallback {

	@Override
	public void onSessionOpenFailed(KakaoException exception) {
	}
	
	@Override
	public void onSessionOpened() {
	}
}
