// Stand-in for the Twitter kit's com.twitter.sdk.android.core.identity.TwitterAuthClient (not served).
// Twitter's web sign-in is not reachable here, so authorizing goes only through the Twitter app's single
// sign-on, as the kit does when the app is installed: its sign-on screen is started for a result, and the
// token and secret it answers with ("tk", "ts") become the active session. Without the Twitter app, or
// when it answers without a token, authorizing fails.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final ComponentName SINGLE_SIGN_ON =
            new ComponentName("com.twitter.android", "com.twitter.android.SingleSignOnActivity");

    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        Intent signOn = new Intent().setComponent(SINGLE_SIGN_ON);
        if (activity != null && activity.getPackageManager().resolveActivity(signOn, 0) != null) {
            pending = callback;
            activity.startActivityForResult(signOn, getRequestCode());
            return;
        }
        callback.failure(new TwitterException("Authorize failed: Twitter sign-in is not available"));
    }

    public int getRequestCode() {
        return TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE;
    }

    /** Takes the Twitter app's answer to the sign-on authorize started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback = pending;
        if (requestCode != getRequestCode() || callback == null) {
            return;
        }
        pending = null;
        String token = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("tk") : null;
        String secret = data != null ? data.getStringExtra("ts") : null;
        if (token == null || token.isEmpty() || secret == null || secret.isEmpty()) {
            callback.failure(new TwitterException("Authorize failed: sign-in was cancelled"));
            return;
        }
        TwitterSession session = new TwitterSession(new TwitterAuthToken(token, secret));
        Twitter.getSessionManager().setActiveSession(session);
        callback.success(new Result<TwitterSession>(session));
    }
}
