/*
 * Wraps the Facebook SDK's static active Session to log in, obtain the publish_actions permission
 * and post a link story to the user's feed, reporting results through OnFacebookListener. The
 * methods use Session.getActiveSession() rather than a field, so login state is shared with any
 * other code using the SDK. Most open calls register the callback field, which routes SDK state
 * changes to onSessionStateChange and from there to the listener. publishStory needs an open
 * session; when publish permission is missing it only asks for it and returns, so the caller has
 * to call it again to post.
 */
package com.fenretra.app.lib.sns.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.cj.android.metis.log.MSMetisLog;
import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.fenretra.app.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CNFacebookManager {
    
    private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    private static final String PERMISSION = "publish_actions";
    
    /**
     * List form of PERMISSION, used for the subset check and the permission request in
     * publishStory.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    private boolean pendingPublishReauthorization;

    private Activity mActivity = null;

    public interface OnFacebookListener {
        public void facebookLogin();
        public void facebookLoginFail();
        public void facebookTockenUpdate();
        public void facebookPostingSuccess();
        public void facebookPostingFail();
    }
    
    private OnFacebookListener mListener = null;
    
    /**
     * The activity is used to build sessions and requests and to read string resources; every
     * listener call below is null-checked.
     */
    public CNFacebookManager (Activity activity, OnFacebookListener listener) {
        mActivity = activity;
        mListener = listener;
    }
    
    /**
     * After this, state changes and post results are still handled but no listener method is
     * called.
     */
    public void clearListener () {
        mListener = null;
    }
    
    /**
     * Starts a read-only login; publish rights are requested later by publishStory or
     * onClickPostStatusUpdate.
     */
    public void onFacebookLogin() {
        performPublishLogin(false);
    }

    /**
     * Closes the active session and clears its cached token; does nothing when there is no active
     * session.
     */
    public void onFacebookLogout() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }

    /**
     * Posts nothing: it only makes sure a session holding publish_actions exists, opening one or
     * asking for the permission as needed.
     */
    public void onClickPostStatusUpdate() {
        performPublish(false);
    }

    @SuppressWarnings("deprecation")
	private void performPublishLogin(boolean allowNoSession) {
        // Three cases: with no active session a new one is built that caches its token in shared
        // preferences; a session that exists but is neither opened nor closed is opened as is; an
        // opened or closed one is reopened from the token cache. The first two suppress single
        // sign-on and use the SDK's default authorize request code.
        Session session = Session.getActiveSession();
        if (session == null) {
        	session = new Session.Builder(mActivity)
        	.setTokenCachingStrategy(new SharedPreferencesTokenCachingStrategy(mActivity))
    	    .build();
        	Session.OpenRequest openRequest = new Session.OpenRequest(mActivity);
        	openRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
        	openRequest.setRequestCode(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE);
        	openRequest.setCallback(callback);
        	session.openForRead(openRequest);
        	// Registering it as active is what lets the other methods here find this session.
        	Session.setActiveSession(session);
        } else if (!session.isOpened() && !session.isClosed()) {
        	Session.OpenRequest openRequest = new Session.OpenRequest(mActivity);
        	openRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
        	openRequest.setRequestCode(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE);
        	openRequest.setCallback(callback);
        	session.openForRead(openRequest);
        	Session.setActiveSession(session);
        } else {
            Session.openActiveSessionFromCache(mActivity);
        }
    }
    
    /**
     * Two passes over the state. The first reacts to the exception type: without a cancel or
     * authorization exception, OPENED reports facebookLogin; with one, any state except
     * CLOSED_LOGIN_FAILED closes and drops the session and reports failure. The second reacts to
     * the state alone. Example: a canceled exception with CLOSED_LOGIN_FAILED skips the first
     * pass, and the second closes the session and calls facebookLoginFail once.
     */
    private void onSessionStateChange (Session session, SessionState state, Exception exception) {
    	if (!(exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
    		if (state == SessionState.OPENED) {
    			if(mListener != null)
    				mListener.facebookLogin();
    			
    		}
    	} else if (state != SessionState.CLOSED_LOGIN_FAILED) {
    		session.close();
        	Session.setActiveSession(null);
        	if(mListener != null)
				mListener.facebookLoginFail();
    	}
    	
    	if (state == SessionState.CLOSED_LOGIN_FAILED) {
    		session.close();
        	Session.setActiveSession(null);
        	if(mListener != null)
				mListener.facebookLoginFail();
    	} else if (state == SessionState.OPENING) {
    		if (MSMetisLog.isDebugLevel())
    			MSMetisLog.d("Facebook Opening...");
    	} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
    		if(mListener != null)
				mListener.facebookTockenUpdate();
    	} else if (state == SessionState.CLOSED) {
    		// Dropping a closed session makes the next performPublishLogin build a fresh one
    		// instead of reopening from cache.
    		Session.setActiveSession(null);
    	}
    }
    
    /**
     * Shared by the open requests in this class so their state changes end in
     * onSessionStateChange.
     */
    public Session.StatusCallback callback = new Session.StatusCallback() {
    	
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session,state,exception);
		}
	};

	/**
	 * Returns at once when publish_actions is already granted. An opened session without it asks
	 * for it; otherwise the session is opened for read, reusing an unopened, unclosed one or
	 * letting openActiveSession create one with login UI allowed.
	 */
	private void performPublish(boolean allowNoSession) {
		Session session = Session.getActiveSession();
		if (session != null) {
			if (hasPublishPermission()) {
				return;
			} else if (session.isOpened()) {
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(mActivity, PERMISSION));
				return;
			}
		}
		if (session == null || session.isOpened() == false) {
			if (session != null && session.isOpened() == false && session.isClosed() == false) {
				session.openForRead(new Session.OpenRequest(mActivity).setCallback(callback));
			} else {
				Session.openActiveSession(mActivity, true, callback);
			}
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// True only when an active session exists and its granted permissions include
		// publish_actions.
		return session != null && session.getPermissions().contains(PERMISSION);
	}
	
	public boolean isFacebookLogin() {
		Session session = Session.getActiveSession();
		if(session != null && session.isOpened()) {
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public void addAccessToken (AccessToken token) {
		// No status callback is passed, so opening from this token is not routed through
		// onSessionStateChange.
		Session.openActiveSessionWithAccessToken(mActivity, token, null);
	}
	
	/**
	 * Null unless the active session is opened.
	 */
	public String getAccessToken () {
		Session session = Session.getActiveSession();
		if(session != null && session.isOpened()) {
			return session.getAccessToken();
		}
		return null;
	}
	
	public void publishStory(Activity activity, String title, String thumb, String linkUrl, String content) {
        // Without an active session nothing happens and no listener method is called.
        Session session = Session.getActiveSession();

        if (session != null){

            // Check for publish permissions    
            List<String> permissions = session.getPermissions();
            // If any permission in PERMISSIONS is missing, publish rights are requested with
            // audience EVERYONE and the method returns without posting; the caller must call again
            // once the permission is granted.
            if (!isSubsetOf(PERMISSIONS, permissions)) {
                pendingPublishReauthorization = true;
                Session.NewPermissionsRequest newPermissionsRequest = new Session
                        .NewPermissionsRequest(mActivity, PERMISSIONS)
                        .setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
                        .setDefaultAudience(SessionDefaultAudience.EVERYONE)
                        .setRequestCode(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE);
                session.requestNewPublishPermissions(newPermissionsRequest);
                return;
            }

            // Feed post fields: title and link come from the caller, thumb becomes the picture and
            // content the message, while caption and description come from string resources.
            Bundle postParams = new Bundle();
            postParams.putString("name", title);
            postParams.putString("caption", mActivity.getResources().getString(R.string.share_facebook_caption));
            postParams.putString("description", mActivity.getResources().getString(R.string.share_facebook_description));
            postParams.putString("link", linkUrl);
            postParams.putString("picture", thumb);
            postParams.putString("message", content);

            Request.Callback callback= new Request.Callback() {

                @Override
                public void onCompleted(Response response) {
                    FacebookRequestError error = response.getError();
                    if (error != null) {
                    	if (mListener != null)
                    		mListener.facebookPostingFail();
                    } else {
                        
                        // The returned post id is read but not used; a missing id only prints a
                        // stack trace and success is still reported.
                        JSONObject jResponse = response.getGraphObject().getInnerJSONObject();
                        try {
                            jResponse.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mListener != null)
                            mListener.facebookPostingSuccess();
                    }
                }
            };

            Request request = new Request(session, "me/feed", postParams, 
                                  HttpMethod.POST, callback);

            // Runs the POST off the main thread; onCompleted then reports success or failure to
            // the listener.
            RequestAsyncTask task = new RequestAsyncTask(request);
            task.execute();
        }

    }
	
	/**
	 * Returns false at the first element of subset not found in superset; an empty subset yields
	 * true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }
}
