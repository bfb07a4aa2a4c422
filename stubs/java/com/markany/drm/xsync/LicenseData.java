// Stand-in for the markany DRM's com.markany.drm.xsync.LicenseData (not served): the licence a file or session
// holds. This stand-in never stores a licence, so it reads as "no licence" (or "not a DRM file").
package com.markany.drm.xsync;

public class LicenseData {
    LicenseType licenseType = LicenseType.LICENSE_NO;
    String uid = "";
    String cid = "";
    String domain = "";
    String deviceKey = "";
    boolean encrypted;

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public String getUID() {
        return uid;
    }

    public String getCID() {
        return cid;
    }

    public String getDomain() {
        return domain;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public boolean getEncrypted() {
        return encrypted;
    }

    public String getStartDate() {
        return "";
    }

    public String getEndDate() {
        return "";
    }

    public String getLastModified() {
        return "";
    }

    public void delete() {
    }
}
