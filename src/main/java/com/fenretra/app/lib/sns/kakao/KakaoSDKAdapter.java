package com.fenretra.app.lib.sns.kakao;

import android.app.Activity;
import android.content.Context;

import com.fenretra.app.MnetApplication;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;

/**
 * The app's adapter for the Kakao SDK (KakaoSDK.init): the application context, and the activity
 * that last called setCurrentActivity as the one Kakao login screens start from.
 */
public class KakaoSDKAdapter extends KakaoAdapter {

	private static volatile Activity mCurrentActivity = null;

	public static void setCurrentActivity(Activity activity) {
		mCurrentActivity = activity;
	}

	@Override
	public IApplicationConfig getApplicationConfig() {
		return new IApplicationConfig() {
			@Override
			public Activity getTopActivity() {
				return mCurrentActivity;
			}

			@Override
			public Context getApplicationContext() {
				return MnetApplication.getContext();
			}
		};
	}
}
