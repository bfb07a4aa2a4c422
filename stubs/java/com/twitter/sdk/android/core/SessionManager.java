// Stand-in for the Twitter kit's com.twitter.sdk.android.core.SessionManager (not served): holds the active session.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {
    private volatile T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
