/*
 * Wraps the Kakao SDK for session login, profile lookup, logout, KakaoTalk feed templates and
 * KakaoStory posting, and reports outcomes through OnCNKakaoManagerListener. startLogin either
 * requests the profile when a session is already open or opens the login activity with
 * REQ_CODE_KAKAOSTORY_LOGIN, and kakaoSessionCallBack reports session open results. Callbacks call
 * the listener without a null check, so a listener must be supplied. getInstance keeps one shared
 * instance, and it ignores the listener passed on any later call.
 */
package com.fenretra.app.lib.sns.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.cj.android.metis.log.MSMetisLog;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaostory.KakaoStoryService;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class CNKakaoManager {
	
	private Activity				mActivity					= null;
	private OnCNKakaoManagerListener mListener	= null;
	
	public static final int REQ_CODE_KAKAOSTORY_LOGIN = 0x205;
	
	public interface OnCNKakaoManagerListener{
		
		public void kakaoLogin();
		
		public void kakaoLoginFail();
		
		public void kakaoStoryLogin();
		
		public void kakaoStoryLoginFail();
		
		public void kakaoStoryPostingSuccess();
		
		public void kakaoStoryPostingFail(String error_message);
	}
	

	private static CNKakaoManager mInstance = null;


	/**
	 * Double-checked creation: only the first call's listener is stored, and later calls return
	 * the same instance with its original listener.
	 */
	public static CNKakaoManager getInstance(OnCNKakaoManagerListener listener) {
		if(mInstance == null) {
			synchronized(CNKakaoManager.class) {
				if (mInstance == null) {
					mInstance = new CNKakaoManager(listener);
				}
			}
		}
		return mInstance;
	}

	public CNKakaoManager(OnCNKakaoManagerListener listener) {
		mListener = listener;
	}




	/**
	 * Fetches the signed-in user's profile; success caches it with saveUserToCache and reports
	 * kakaoStoryLogin, while a closed session, a failure and not-signed-up all report
	 * kakaoStoryLoginFail.
	 */
	protected void kakaoRequestMe()
	{
		UserManagement.getInstance().requestMe(new MeResponseCallback() {
			@Override
			public void onSessionClosed(final ErrorResult errorResult)
			{
				mListener.kakaoStoryLoginFail();
			}

			@Override
			public void onFailure(final ErrorResult errorResult)
			{
				mListener.kakaoStoryLoginFail();
			}

			@Override
			public void onNotSignedUp()
			{
				mListener.kakaoStoryLoginFail();
			}
			@Override
			public void onSuccess(final UserProfile result)
			{
				result.saveUserToCache();
				mListener.kakaoStoryLogin();
			}
		});

	}
	
	/**
	 * Computes a Base64 SHA digest of each signing certificate of this package; any exception,
	 * such as a missing package or algorithm, is logged.
	 */
	public void getAppKeyHash(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 
					PackageManager.GET_SIGNATURES);
			
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String something = new String(Base64.encode(md.digest(), 0));
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	
	/**
	 * The local session is closed only once the server logout completes.
	 */
	public void onKakaoLogout() {
		
		UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
			@Override
			public void onCompleteLogout() {
				Session.getCurrentSession().close();
			}
		});
	}
	
	
	
	/**
	 * Returns the access token's toString() while the session is open, otherwise an empty string.
	 */
	public String getAccessToken() {
		String token = "";
		if (Session.getCurrentSession().isOpened()) {
			token = Session.getCurrentSession().getAccessToken().toString();
		}
			
		return token;
	}

	/**
	 * With an open session no login screen is shown, and the profile request's outcome is reported
	 * instead.
	 */
	public void startLogin(Context context) {
		if (Session.getCurrentSession().isOpened()) { 
			//get userinfo
			kakaoRequestMe();
		} else {
			//Start login
			NavigationUtils.goto_KakaoStoryLoginActivity(context, REQ_CODE_KAKAOSTORY_LOGIN);
		}
	}

	/**
	 * The KakaoLink feed a share sends: the message and its picture open the web link, and of its two
	 * buttons one opens the web link, the other passes the in-app link to the app as "link="
	 * execution parameters.
	 */
	public static FeedTemplate shareFeed(Context context, String message, String imageURL, String linkURL, String linkInAppURL, String description) {
		return FeedTemplate
				.newBuilder(ContentObject.newBuilder(message, imageURL,
						LinkObject.newBuilder().setMobileWebUrl(linkURL).build()).setDescrption(description)
						.build())
				.addButton(new ButtonObject(context.getResources().getString(R.string.kakaotalk_web_btn_text), LinkObject.newBuilder().setMobileWebUrl(linkURL).build()))
				.addButton(new ButtonObject(context.getResources().getString(R.string.kakaotalk_btn_text)
						, LinkObject.newBuilder()
						.setMobileWebUrl(linkInAppURL)
						.setAndroidExecutionParams("link=" + linkInAppURL)
						.setIosExecutionParams("link=" + linkInAppURL)
						.build())).build();
	}

	/**
	 * Exceptions thrown while issuing the request are logged and reported as kakaoStoryPostingFail
	 * with the exception message; results that arrive later go through KakaoStoryResponseCallback.
	 */
	public void requestPostLink(String content, String shareImageUrl) {
		try {
			Map<String, String> permission = new HashMap<String, String>();
			Map<String, String> androidExecParams = new HashMap<String, String>();
			permission.put("place", "1111");
			androidExecParams.put("referrer", "kakaostory");
			KakaoStoryService.getInstance().requestPostLink(new KakaoStoryResponseCallback<MyStoryInfo>() {

				@Override
				public void onSuccess(final MyStoryInfo result) {
					mListener.kakaoStoryPostingSuccess();
				}
			}, content, shareImageUrl, PostRequest.StoryPermission.PUBLIC, true, permission, permission, androidExecParams, androidExecParams);
		} catch(Exception e) {
			MSMetisLog.e(getClass().getName(), e);
			mListener.kakaoStoryPostingFail(e.getMessage());
		}
		
	}

	/**
	 * Shared failure handling for KakaoStory requests: a non-KakaoStory user maps to
	 * kakaoStoryLoginFail, while a failure, a closed session and not-signed-up map to
	 * kakaoStoryPostingFail with a message; subclasses supply onSuccess.
	 */
	private abstract class KakaoStoryResponseCallback<T> extends StoryResponseCallback<T> {

		@Override
		public void onNotKakaoStoryUser() {
			mListener.kakaoStoryLoginFail();
		}

		@Override
		public void onFailure(final ErrorResult errorResult) {
			final String message = "MyKakaoStoryHttpResponseHandler : failure : " + errorResult;
			mListener.kakaoStoryPostingFail(message);
		}

		@Override
		public void onSessionClosed(final ErrorResult errorResult) {
			mListener.kakaoStoryPostingFail(errorResult.getErrorMessage());
		}

		@Override
		public void onNotSignedUp() {
			mListener.kakaoStoryPostingFail("not KakaoStory SignedUp");
		}
	}
	
	/**
	 * Opening a session reports kakaoLogin; an open failure reports kakaoLoginFail only when an
	 * exception is supplied, so a failure with a null exception reports nothing.
	 */
	public ISessionCallback kakaoSessionCallBack = new ISessionCallback() {
		@Override
		public void onSessionOpenFailed(KakaoException exception) {
			// Open Session fail
			if(exception != null) {
				mListener.kakaoLoginFail();
			}
		}
		
		@Override
		public void onSessionOpened() {
			// Open Session OK
			mListener.kakaoLogin();
		}
	};
}
