// Stand-in for the markany DRM's com.markany.drm.xsync.DRMSession (not served): a playback session on the local
// DRM server; without a licence it gives no playable URL.
package com.markany.drm.xsync;

public class DRMSession {
    private final DRMFile file;
    private boolean opened = true;

    DRMSession(DRMFile file) {
        this.file = file;
    }

    public boolean isOpened() {
        return opened;
    }

    public int GetLicense(LicenseData data) {
        return file.GetLicense(data);
    }

    public String GetUrl() {
        return null;
    }

    void close() {
        opened = false;
    }

    public void delete() {
    }
}
