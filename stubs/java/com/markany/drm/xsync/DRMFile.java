// Stand-in for the markany DRM's com.markany.drm.xsync.DRMFile (not served). The markany container format is
// not known here, so a file carries no readable metadata and no licence; the licence server always refuses.
package com.markany.drm.xsync;

import java.io.File;

public class DRMFile {
    /** Returned when the licence server refuses (the stand-in's only answer). */
    public static final int ERROR_LICENSE_REFUSED = 0x80000001;

    private final String path;
    private final String deviceKey;
    private final String userId;

    DRMFile(String path, String deviceKey, String userId) {
        this.path = path;
        this.deviceKey = deviceKey;
        this.userId = userId;
    }

    public String GetFilePath() {
        return path;
    }

    public int GetLicense(LicenseData data) {
        if (!new File(path).isFile()) {
            data.licenseType = LicenseType.LICENSE_IS_NOT_DRM_FILE;
            return -1;
        }
        data.licenseType = LicenseType.LICENSE_NO;
        data.uid = userId == null ? "" : userId;
        data.deviceKey = deviceKey == null ? "" : deviceKey;
        return 0;
    }

    public int GetCustomDataLength() {
        return 0;
    }

    public int GetCustomData(byte[] buffer) {
        return 0;
    }

    public int InstallLicense(LicenseResult result, String userData) {
        result.code = ERROR_LICENSE_REFUSED;
        result.message = "license refused";
        return ERROR_LICENSE_REFUSED;
    }

    public void Close() {
    }

    public void delete() {
    }
}
