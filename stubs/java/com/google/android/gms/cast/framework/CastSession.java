// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastSession (not served): a session
// with one receiver, which plays what it is given through its RemoteMediaClient.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private double volume = 1.0;

    CastSession(String sessionId) {
        super(sessionId);
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public void setVolume(double volume) {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to a device");
        }
        this.volume = Math.max(0.0, Math.min(1.0, volume));
        remoteMediaClient.setStreamVolume(this.volume);
    }

    public double getVolume() {
        return volume;
    }
}
