/*
 * Wraps the Twitter kit under Fabric for login, session checks, logout and status posting, and
 * reports results through OnNewCNTwitterManagerListener. fabricInit must run before the
 * Activity-only constructor or getInstance, because that constructor creates the TwitterAuthClient
 * only when Fabric is already initialized. Login goes through TwitterAuthClient.authorize, and the
 * hosting activity must pass its results to onActivityResultForTwitter so the client can finish.
 * The token fields are static and so are shared by every instance.
 */
package com.fenretra.app.lib.sns.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cj.android.metis.log.MSMetisLog;
import com.crashlytics.android.Crashlytics;
import com.fenretra.app.lib.NavigationUtils;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;

import io.fabric.sdk.android.Fabric;

public class CNTwitterManager {
	
	public interface OnNewCNTwitterManagerListener{
		
		public void twitterTockenUpdate();
		
		public void twitterLogin();
		
		public void twitterLoginFail();
		
		
		public void twitterPostingSuccess();
		
		public void twitterPostingFail();
	}
	
	private static final String TAG = "CNTwitterManager";
	
	private static CNTwitterManager mInstance = null; 
	
	public static final int	TWITTER_LOGIN_MODE		= 0;
	public static final int	TWITTER_SHARE_MODE		= 1;
	
	private Activity		mActivity					= null;
	private int				mCurrentTwitterMode		= TWITTER_LOGIN_MODE;
	private TwitterAuthClient mTwitterAuthClient	= null;
	
	private OnNewCNTwitterManagerListener mListener = null;
	
	private static String mAuthToken;
	private static String mAuthTokenSecret;
	private static String mTwitterConsumerKey = "YOUR_TWITTER_CONSUMER_KEY";
	private static String mTwitterConsumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";

	/**
	 * Starts Fabric with Twitter and Crashlytics; if that throws, it retries with Twitter alone so
	 * login and posting can still work.
	 */
	public static void fabricInit(Context context) {
		TwitterAuthConfig authConfig = new TwitterAuthConfig(mTwitterConsumerKey,
				mTwitterConsumerSecret);

		try {
			Fabric.with(context, new Twitter(authConfig), new Crashlytics());
		} catch (Exception e) {
			MSMetisLog.e(TAG, e);
			Fabric.with(context, new Twitter(authConfig));
		}
	}
	
	
	private final String TWITTER_APP = "TWITTER_APP";
	private final String TWITTER_OAUTH_TOKEN = "twitter_oauth_token";
	private final String TWITTER_OAUTH_TOKEN_SECRET = "twitter_oauth_token_secret";
	
	/**
	 * The shared instance is built with the Activity-only constructor, so it has no listener and
	 * its notifications are skipped; activities passed on later calls are ignored.
	 */
	public static CNTwitterManager getInstance(Activity activity) {
		if(mInstance == null) {
			synchronized(CNTwitterManager.class) {
				if (mInstance == null) {
					mInstance = new CNTwitterManager(activity);
				}
			}
		}
		return mInstance;
	}
	
	public CNTwitterManager() {
	}
	
	
	/**
	 * Requires Fabric to be initialized; otherwise neither field is set and the auth client stays
	 * null.
	 */
	public CNTwitterManager(Activity activity) {
		if (Fabric.isInitialized()) {
		    mActivity = activity;
		    mTwitterAuthClient = new TwitterAuthClient();
			
		}
	}
	
	public CNTwitterManager(Activity activity, OnNewCNTwitterManagerListener listener) {
		mActivity = activity;
		mListener = listener;
		mTwitterAuthClient = new TwitterAuthClient();
	}
	
	public void setActivity(Activity activity) {
		mActivity = activity;
	}
	
	public void clearListener() {
		mListener = null;
	}
	
	public void onTwitterLogin(int twitterMode) {
		mCurrentTwitterMode = twitterMode;
		performPublishLogin();
	}
	
	/**
	 * Success reports twitterLogin; failure clears the session through onTwitterLogout and makes
	 * no listener call.
	 */
	private void performPublishLogin() {
		mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {

			@Override
			public void success(Result<TwitterSession> result) {
				
				if(mListener != null) {
					mListener.twitterLogin();
				}
			}

			@Override
			public void failure(TwitterException exception) {
				onTwitterLogout();
			}
		});
	}
	/**
	 * True only when Fabric is initialized and the active session has a non-empty token and
	 * secret.
	 */
	public boolean isTwitterLogin() {
		if(Fabric.isInitialized()) {
			Twitter.getInstance();
		    TwitterSession session = Twitter.getSessionManager().getActiveSession();
		    if (session != null && session.getAuthToken() != null
						&& !session.getAuthToken().token.equals("") && !session.getAuthToken().secret.equals(""))
		    	{
		    	return true;
			}

			else {
			return false;
				}
		}
		else
		{
			return false;
		}
	}
	
	public void onTwitterLogout() {
		if(Fabric.isInitialized()) {
			Twitter.getSessionManager().clearActiveSession();
			Twitter.logOut();
		}
		// The static cached values are cleared even when Fabric was never initialized.
		mAuthToken = null;
		mAuthTokenSecret = null;
		
	}
	
	
	/**
	 * Sends twit as the status through the statuses service; without Fabric it opens the login
	 * screen through mActivity's application context, so mActivity must be set.
	 */
	public void sendPostTwit(Context context, String twit, String linkUrl, String imageUrl) {
		if (Fabric.isInitialized()) {
			Twitter.getApiClient().getStatusesService().update(twit, null, null, null, null, null, null, null, null, new Callback<Tweet>() {

				@Override
				public void success(Result<Tweet> result) {	
					if(mListener != null) {
						mListener.twitterPostingSuccess();
					}
				}
	
				@Override
				public void failure(TwitterException exception) {
					if(mListener != null) {
						mListener.twitterPostingFail();
					}
				}
			});
		} else {
			NavigationUtils.goto_LoginActivity(mActivity.getApplicationContext());
		}
	}
	
	public void onActivityResultForTwitter(final int requestCode, final int resultCode, final Intent data) {
		
		// A result whose request code matches the auth client's is forwarded to it, which
		// completes the authorize callback; any other request code reports twitterLoginFail.
		if (mTwitterAuthClient.getRequestCode() == requestCode) {
			twitterLoginWasCanceled = (resultCode == 1);
			mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
		}
		else if (mListener != null) {
			mListener.twitterLoginFail();
		}
	}
	
	private boolean twitterLoginWasCanceled = false;
	
	/**
	 * Requires an active session, since its auth token is read without a null check; the token is
	 * also cached in the static field.
	 */
	public String getmAuthToken() {
		Twitter.getInstance();
		TwitterSession session = Twitter.getSessionManager().getActiveSession();
		mAuthToken = session.getAuthToken().token;
		return mAuthToken;
	}

	/**
	 * Same precondition as getmAuthToken; the secret is cached in the shared static field.
	 */
	public String getmAuthTokenSecret() {
		Twitter.getInstance();
		TwitterSession session = Twitter.getSessionManager().getActiveSession();
		mAuthTokenSecret = session.getAuthToken().secret;
		return mAuthTokenSecret;
	}
}
