// Stand-in for the markany DRM's com.markany.drm.xsync.LicenseResult (not served): the outcome of an install.
package com.markany.drm.xsync;

public class LicenseResult {
    int code;
    String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
