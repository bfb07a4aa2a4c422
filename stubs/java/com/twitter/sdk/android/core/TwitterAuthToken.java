// Stand-in for the Twitter kit's com.twitter.sdk.android.core.TwitterAuthToken (not served).
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
