// Stand-in for the Twitter kit's com.twitter.sdk.android.core.TwitterSession (not served).
package com.twitter.sdk.android.core;

public class TwitterSession extends Session<TwitterAuthToken> {
    public TwitterSession(TwitterAuthToken authToken) {
        super(authToken);
    }
}
