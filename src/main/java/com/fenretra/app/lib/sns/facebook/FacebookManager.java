/*
 * Wraps the Facebook SDK for login, logout and posting to the user's feed, and reports outcomes
 * through OnFacebookListener. onFacebookLogin picks the application id by mode, registers a login
 * callback on the passed CallbackManager and starts login; the caller must forward activity
 * results to that CallbackManager for the callback to fire. Logout and posting read the SDK's
 * current access token and run asynchronous Graph requests whose callbacks notify the listener.
 * The listener is set only by the two-argument constructor, and every notification is skipped
 * while it is null.
 */
package com.fenretra.app.lib.sns.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.cj.android.metis.log.MSMetisLog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenretra.app.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
	
	public interface OnFacebookListener{
		
		public void facebookTockenUpdate();
		
		public void facebookLogin();
		
		public void facebookLoginFail();
		
		
		public void facebookPostingSuccess();
		
		public void facebookPostingFail();
	}
	
	public static final int	FACEBOOK_LOGIN_MODE		= 0;
	public static final int	FACEBOOK_SHARE_MODE		= 1;
	public static String PUBLISH_ACTIONS = "publish_actions";
	public static final Set<String> PERMISSIONS =
			new HashSet<String>(Arrays.asList(PUBLISH_ACTIONS));
	
	private static final String GRAPH_PATH = "me/permissions";
	private static final String SUCCESS = "success";
	
	private Activity		mActivity					= null;
	/**
	 * Mode from the last onFacebookLogin call; FACEBOOK_LOGIN_MODE selects one app id resource,
	 * and any other value selects the other.
	 */
	private int				mCurrentFacebookMode		= FACEBOOK_LOGIN_MODE;
	private OnFacebookListener mListener = null;
	
	public FacebookManager() {
	}
	
	public FacebookManager(Activity activity, OnFacebookListener listener) {
		mActivity = activity;
		mListener = listener;
		
	}
	
	public void setActivity(Activity activity){
		mActivity = activity;
	}
	
	/**
	 * Precondition: mActivity must be set by the constructor or setActivity, because the app id is
	 * read from its resources, while the login itself runs on the activity argument.
	 */
	public void onFacebookLogin(Activity activity, CallbackManager callbackManager, int facebookMode) {
		mCurrentFacebookMode = facebookMode;
		
		if(mCurrentFacebookMode == FACEBOOK_LOGIN_MODE) { //Facebook Login
			FacebookSdk.setApplicationId(mActivity.getResources().getString(R.string.facebook_enm_app_id));
		}
		else { //Facebook Share
			FacebookSdk.setApplicationId(mActivity.getResources().getString(R.string.facebook_mnet_app_id));
		}
		// Each call registers a new callback on the given CallbackManager; success maps to
		// facebookLogin, and both cancel and error map to facebookLoginFail.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				MSMetisLog.d("Success", "Login");
				if (mListener != null) mListener.facebookLogin();
			}

			@Override
			public void onCancel() {
				if (mListener != null) mListener.facebookLoginFail();
			}

			@Override
			public void onError(FacebookException exception) {
				if (mListener != null) mListener.facebookLoginFail();
			}
		});
		
		if(mCurrentFacebookMode == FACEBOOK_LOGIN_MODE) { //Facebook Login
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(""));
		}
		else {
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(""));
		}
		
	}
	
	/**
	 * Revokes the granted permissions and logs out once the revoke succeeds.
	 */
	public void onFacebookLogout() {
		// Does nothing unless a token with at least one permission exists.
		if (isLoggedIn()) {
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			
			GraphRequest.Callback graphCallback = new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					try {
						if (response.getError() != null) { //Error occurred
							MSMetisLog.e(getClass().getName(), response.toString());
						} else { //Successfully graph API execute completed
							final JSONObject jsonObj = response.getJSONObject();
							// getBoolean throws JSONException when the reply has no boolean
							// success key; the catch below swallows it, and the session stays
							// logged in.
							final Boolean success = jsonObj.getBoolean(SUCCESS);
							if(success == true) {
								// Local logout happens only after the server confirms the revoke,
								// so a failed revoke leaves the local session in place.
								LoginManager.getInstance().logOut();
							}
						}
					} catch (final JSONException e) {
					}
				}
			};
			GraphRequest revokePermission = new GraphRequest(
					accessToken,
					GRAPH_PATH,
					new Bundle(),
					HttpMethod.DELETE,
					graphCallback );

			revokePermission.executeAsync();
		}
	}
	
	public boolean isLoggedIn() {
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// A token with an empty permission set counts as logged out.
		return accessToken != null && !accessToken.getPermissions().isEmpty();
	}
	
	public void sendFeed(String linkUrl, String text, String openRange) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// With no usable token the post is skipped and neither listener method is called.
		if (accessToken != null && !accessToken.getPermissions().isEmpty()) {
			GraphRequest.Callback requestCallback = new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					if (response.getError() != null) {
						// Request failed
						if (mListener != null) mListener.facebookPostingFail();
						
					} else if (mListener != null) {
						mListener.facebookPostingSuccess();
						
					}
				}
			};
			
			JSONObject privacy = new JSONObject();
			try {
				// Maps openRange to the Graph privacy value: "F" gives {"value":"ALL_FRIENDS"},
				// "M" gives SELF, and null or any other code gives EVERYONE.
				if (openRange != null) {
					if(openRange.equals("F")) { //friend
						privacy.put("value", "ALL_FRIENDS");
					} else if(openRange.equals("M")) { //myself
						privacy.put("value", "SELF");
					} else {
						privacy.put("value", "EVERYONE"); // public
					}
				} else {
					privacy.put("value", "EVERYONE");
				}
			} catch (JSONException e) {
				MSMetisLog.e(getClass().getName(), e);
			}
				
			Bundle params = new Bundle();
			params.putString("link", linkUrl);
			params.putString("message", text);
			// The privacy object travels as a JSON string parameter; if put failed, an empty
			// object {} is sent.
			params.putString("privacy", privacy.toString());
			
			GraphRequest request = new GraphRequest( accessToken, "/me/feed", params, HttpMethod.POST, requestCallback );
			request.executeAsync();
			
		}
		
	}



	/**
	 * Returns the current token string, or an empty string when the SDK holds no current token.
	 */
	public String getAccessToken() {
		String tocken = "";

		if (AccessToken.getCurrentAccessToken() != null) {
			tocken = AccessToken.getCurrentAccessToken().getToken();
		}
		else {
			tocken = "";
		}

		return tocken;
	}
}
