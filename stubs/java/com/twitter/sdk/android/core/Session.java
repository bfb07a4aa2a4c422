// Stand-in for the Twitter kit's com.twitter.sdk.android.core.Session (not served).
package com.twitter.sdk.android.core;

public class Session<T> {
    private final T authToken;

    public Session(T authToken) {
        this.authToken = authToken;
    }

    public T getAuthToken() {
        return authToken;
    }
}
