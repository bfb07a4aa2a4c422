// Stand-in for the markany DRM's local server com.markany.drm.xsync.DRMServer (not served). It keeps the
// settings it is given and opens files and sessions; its licence server always refuses, so no file ever gets a
// licence and no session plays.
package com.markany.drm.xsync;

import java.util.HashMap;
import java.util.Map;

public class DRMServer {
    private final String root;
    private final String dbDir;
    private final Map<String, String> mimeTypes = new HashMap<String, String>();
    private String timeServer;
    private String deviceKey;
    private boolean secureDeviceKey;
    private String userId;
    private int connectTimeout;
    private int readTimeout;
    private int port;

    public DRMServer(String root, String dbDir) {
        this.root = root;
        this.dbDir = dbDir;
    }

    public void SetTimeServer(String timeServer) {
        this.timeServer = timeServer;
    }

    public void SetDeviceKey(String deviceKey, boolean secure) {
        this.deviceKey = deviceKey;
        this.secureDeviceKey = secure;
    }

    public void SetMimeType(String extension, String mimeType) {
        mimeTypes.put(extension, mimeType);
    }

    public void SetTimeOut(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public int Start(int firstPort, int lastPort) {
        port = firstPort;
        return 0;
    }

    public void SetUserID(String userId) {
        this.userId = userId;
    }

    /** Renews the licence database; this stand-in holds no licences. */
    public void DBRenewal() {
    }

    public DRMFile OpenFile(String path) {
        if (path == null) {
            return null;
        }
        return new DRMFile(path.startsWith("file://") ? path.substring(7) : path, deviceKey, userId);
    }

    public void CloseFile(DRMFile file) {
    }

    public DRMSession OpenSession(String name, String path) {
        DRMFile file = OpenFile(path);
        return file == null ? null : new DRMSession(file);
    }

    public void CloseSession(DRMSession session) {
        session.close();
    }

    public int DeleteLicense(LicenseData data) {
        return 0;
    }
}
