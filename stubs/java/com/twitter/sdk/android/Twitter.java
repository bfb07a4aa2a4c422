// Stand-in for the Twitter kit (com.twitter.sdk.android.Twitter, not served): a Fabric kit with a session
// manager that never gets a session, and an API client whose calls need one.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static Twitter instance;
    private static final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>();
    private static final TwitterApiClient apiClient = new TwitterApiClient();

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
        instance = this;
    }

    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must start Twitter Kit with Fabric.with() first");
        }
        return instance;
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public static TwitterApiClient getApiClient() {
        return apiClient;
    }

    public static void logOut() {
        sessionManager.clearActiveSession();
    }
}
