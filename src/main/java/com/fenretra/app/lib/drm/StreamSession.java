/*
 * Holds what DRMManager.openSession reports: whether a playable session opened, its license type
 * and URL, plus license dates and lyrics copied from the file's metadata.
 */
package com.fenretra.app.lib.drm;

import com.markany.drm.xsync.LicenseType;

public class StreamSession {

	/**
	 * Package-private so DRMManager fills the fields directly; the setters let other code change
	 * them.
	 */
	boolean status = false;
	LicenseType licenseType;
	/**
	 * Stays null unless the license is unlimited or term.
	 */
	String sessionUrl = null;
	String drmStartDate = null;
	String drmEndDate = null;
	String realLyric = null;
	String fullLyric = null;

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public LicenseType getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(LicenseType licenseType) {
		this.licenseType = licenseType;
	}

	public String getSessionUrl() {
		return sessionUrl;
	}

	public void setSessionUrl(String sessionUrl) {
		this.sessionUrl = sessionUrl;
	}

	public String getDrmStartDate() {
		return drmStartDate;
	}

	public void setDrmStartDate(String drmStartDate) {
		this.drmStartDate = drmStartDate;
	}

	public String getDrmEndDate() {
		return drmEndDate;
	}

	public void setDrmEndDate(String drmEndDate) {
		this.drmEndDate = drmEndDate;
	}

	public String getRealLyric() {
		return realLyric;
	}

	public void setRealLyric(String realLyric) {
		this.realLyric = realLyric;
	}

	public String getFullLyric() {
		return fullLyric;
	}

	public void setFullLyric(String fullLyric) {
		this.fullLyric = fullLyric;
	}
}
