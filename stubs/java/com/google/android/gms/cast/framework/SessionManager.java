// Stand-in for the Cast framework's com.google.android.gms.cast.framework.SessionManager (not served). A session
// starts when a receiver is chosen (startSession) and ends with endCurrentSession; listeners hear each step.
package com.google.android.gms.cast.framework;

import android.content.Intent;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final List<SessionManagerListener<Session>> listeners = new CopyOnWriteArrayList<SessionManagerListener<Session>>();
    private final CastContext castContext;
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    /** Connects to the receiver the intent names (the route picked in the cast dialog). */
    public void startSession(Intent intent) {
        endCurrentSession(true);
        CastSession session = new CastSession(UUID.randomUUID().toString());
        currentSession = session;
        castContext.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<Session> l : listeners) {
            l.onSessionStarting(session);
        }
        // Connection succeeds at once on the calling thread here; in the Cast framework it is
        // asynchronous and may fail through onSessionStartFailed.
        session.connected = true;
        castContext.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<Session> l : listeners) {
            l.onSessionStarted(session, session.getSessionId());
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> l : listeners) {
            l.onSessionEnding(session);
        }
        if (stopCasting && session.getRemoteMediaClient() != null) {
            session.getRemoteMediaClient().stop();
        }
        session.connected = false;
        currentSession = null;
        castContext.setCastState(CastState.NOT_CONNECTED);
        for (SessionManagerListener<Session> l : listeners) {
            // The error passed is always 0 in this stub, whatever ended the session.
            l.onSessionEnded(session, 0);
        }
    }
}
