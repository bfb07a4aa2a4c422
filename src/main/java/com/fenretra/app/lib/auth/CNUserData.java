/*
 * Holds one signed-in user's account, subscription, social-login and settings values as plain
 * mutable fields. Each field is read and written through its own getter and setter, with no checks
 * or conversion. Values stay at null, false or 0 until a setter runs. No field is derived from
 * another except in getProfileImageUrlFull, which puts a fixed base URL in front of the stored
 * image path. UserSessionUpdateManager reads authToken and pwdUptDt from an instance it gets
 * through CNUserDataManager.
 */
package com.fenretra.app.lib.auth;

import com.fenretra.app.lib.api.MnetApiSet;

/**
 * Only the implicit no-argument constructor exists, so every value is filled in afterwards through
 * setters, and a fresh instance reads as empty.
 */
public class CNUserData {

	/**
	 * String fields use null for not set; setters accept null or empty text as given, and getters
	 * return whatever was stored, so callers must null-check.
	 */
	private String userId = null;
	private String userName = null;
	private String authToken = null;
	/**
	 * Flag-like values such as this one are kept as raw strings, and nothing in this class parses
	 * or compares them, so callers must match the exact stored text.
	 */
	private String isPayUser = null;
	private String eventCheck = null;
	private String memType = null;
	private String aodEndDate = null;
	private String mobEndDate = null;
	private String result = null;
	private String mcode = null;
	private String cateCd = null;
	private String eventMessage = null;
	private String deviceUseChk = null;
	private String needLgtmpAgree = null;
	private boolean adultYN = false;	// 성인계정,미성년계정 여부
	private boolean adultContentUse = false;	// 성인 콘텐츠 이용여부

	/* SNS */
	private String twitterUserName = null;
	private String twitterToken = null;
	private String twitterTokenSecret = null;
	private String me2DayUserId = null;
	private String me2DayToken = null;

	/* 환경설정 */
	private boolean isAutoLogIn = false;
	private boolean isIdSave = false;
	/**
	 * The field and its getter are spelled isDownLoadDevice, but the setter is setDownloadDevice
	 * with a lowercase l, so searches for writes must use that name.
	 */
	private boolean isDownLoadDevice = false;

	/**
	 * Password update time as a long, where 0 means never set. UserSessionUpdateManager treats the
	 * session as invalid when the server sends a positive value greater than this one. For
	 * example, stored 1000 and server 1500 gives invalid, while server 0 skips the check. Left at
	 * 0, it makes any positive server value invalid.
	 */
	private long pwdUptDt = 0;

	/**
	 * Counters and type codes default to 0, which cannot be told apart from a real 0 stored by a
	 * caller.
	 */
	private int ppsExistFlag = 0;
	private int ppsRemainCount = 0;

	private int aodPlatformType = 0;

	private int smartFreeType = 0;

	private int mrType = 0;
	private int mrCount = 0;
	/**
	 * The m prefix exists only on the fields: accessors drop it, as getCertType and setAuthKey do,
	 * but toString prints the prefixed names.
	 */
	private String mCertType = null;
	private String mAuthKey = null;
	private int mTvingCouponSeq = 0;
	/**
	 * Stores only the path part of the profile image; getProfileImageUrlFull adds the base URL.
	 */
	private String mProfileImageUrl = null;

	private String mGInmeUserKey = null;

	private String userNickName = null;

	private String ciAuthYN = null;

	private String premiumUseFlg = null;

	private String gaKey = null;

	private String userRealName = null;

	private String membergrade = null;
	
	public String getPremiumUseFlg() {
		return premiumUseFlg;
	}

	public void setPremiumUseFlg(String premiumUseFlg) {
		this.premiumUseFlg = premiumUseFlg;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getIsPayUser() {
		return isPayUser;
	}

	public void setIsPayUser(String isPayUser) {
		this.isPayUser = isPayUser;
	}

	public String getEventCheck() {
		return eventCheck;
	}

	public void setEventCheck(String eventCheck) {
		this.eventCheck = eventCheck;
	}

	public String getMemType() {
		return memType;
	}

	public void setMemType(String memType) {
		this.memType = memType;
	}

	public String getAodEndDate() {
		return aodEndDate;
	}

	public void setAodEndDate(String aodEndDate) {
		this.aodEndDate = aodEndDate;
	}

	public String getMobEndDate() {
		return mobEndDate;
	}

	public void setMobEndDate(String mobEndDate) {
		this.mobEndDate = mobEndDate;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMcode() {
		return mcode;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public void setCateCd(String cateCd) {
		this.cateCd = cateCd;
	}

	public String getCateCd() {
		return this.cateCd;
	}

	public String getEventMessage() {
		return eventMessage;
	}

	public void setEventMessage(String eventMessage) {
		this.eventMessage = eventMessage;
	}

	public String getTwitterUserName() {
		return twitterUserName;
	}

	public void setTwitterUserName(String twitterUserName) {
		this.twitterUserName = twitterUserName;
	}

	public String getTwitterToken() {
		return twitterToken;
	}

	public void setTwitterToken(String twitterToken) {
		this.twitterToken = twitterToken;
	}

	public String getTwitterTokenSecret() {
		return twitterTokenSecret;
	}

	public void setTwitterTokenSecret(String twitterTokenSecret) {
		this.twitterTokenSecret = twitterTokenSecret;
	}

	public String getMe2DayUserId() {
		return me2DayUserId;
	}

	public void setMe2DayUserId(String me2DayUserId) {
		this.me2DayUserId = me2DayUserId;
	}

	public String getMe2DayToken() {
		return me2DayToken;
	}

	public void setMe2DayToken(String me2DayToken) {
		this.me2DayToken = me2DayToken;
	}

	/**
	 * Boolean settings have is-prefixed getters named like their fields, while the setters drop
	 * the is, as setAutoLogIn and setIdSave show.
	 */
	public boolean isAutoLogIn() {
		return isAutoLogIn;
	}

	public void setAutoLogIn(boolean isAutoLogIn) {
		this.isAutoLogIn = isAutoLogIn;
	}

	public boolean isIdSave() {
		return isIdSave;
	}

	public void setIdSave(boolean isIdSave) {
		this.isIdSave = isIdSave;
	}

	public boolean isDownLoadDevice() {
		return isDownLoadDevice;
	}

	public void setDownloadDevice(boolean isDownLoadDevice) {
		this.isDownLoadDevice = isDownLoadDevice;
	}

	public boolean isAdultYN() {
		return adultYN;
	}

	public void setAdultYN(boolean adultYN) {
		this.adultYN = adultYN;
	}

	public long getPwdUptDt() {
		return pwdUptDt;
	}

	public void setPwdUptDt(long pwdUptDt) {
		this.pwdUptDt = pwdUptDt;
	}

	public int getPpsExistFlag() {
		return ppsExistFlag;
	}

	public void setPpsExistFlag(int ppsExistFlag) {
		this.ppsExistFlag = ppsExistFlag;
	}

	public int getPpsRemainCount() {
		return ppsRemainCount;
	}

	public void setPpsRemainCount(int ppsRemainCount) {
		this.ppsRemainCount = ppsRemainCount;
	}

	public int getAodPlatformType() {
		return aodPlatformType;
	}

	public void setAodPlatformType(int aodPlatformType) {
		this.aodPlatformType = aodPlatformType;
	}

	public int getSmartFreeType() {
		return smartFreeType;
	}

	public void setSmartFreeType(int smartFreeType) {
		this.smartFreeType = smartFreeType;
	}

	public int getMrType() {
		return mrType;
	}

	public void setMrType(int mrType) {
		this.mrType = mrType;
	}

	public int getMrCount() {
		return mrCount;
	}

	public void setMrCount(int mrCount) {
		this.mrCount = mrCount;
	}

	public String getDeviceUseChk() {
		return this.deviceUseChk;
	}

	public void setDeviceUseChk( String deviceUseChk ) {
		this.deviceUseChk = deviceUseChk;
	}

	public String getCertType() {
		return mCertType;
	}

	public void setCertType(String certType) {
		mCertType = certType;
	}

	public String getAuthKey() {
		return mAuthKey;
	}

	public void setAuthKey( String authKey ) {
		mAuthKey = authKey;
	}

	public int getTvingCouponSeq() {
		return mTvingCouponSeq;
	}

	public void setTvingCouponSeq(int tvingCouponSeq) {
		mTvingCouponSeq = tvingCouponSeq;
	}

	public boolean isAdultContentUse() {
		return adultContentUse;
	}

	public void setAdultContentUse(boolean adultContentUse) {
		this.adultContentUse = adultContentUse;
	}

	/**
	 * Builds the full URL by joining MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE and the stored path,
	 * with no separator added, so the path must match the base as stored. For example, a base
	 * ending in /img/ and the path a.jpg give /img/a.jpg. If the path was never set, Java string
	 * concatenation appends the text null and does not throw.
	 */
	public String getProfileImageUrlFull() {
		return MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + this.mProfileImageUrl;
	}
	
	/**
	 * Returns the stored path unchanged, null included, unlike getProfileImageUrlFull.
	 */
	public String getProfileImageUrl() {
		return mProfileImageUrl;
	}

	/**
	 * No trimming or validation; getProfileImageUrlFull uses the value exactly as given.
	 */
	public void setProfileImageUrl( String profileImageUrl) {
		mProfileImageUrl = profileImageUrl;
	}

	public String getGInmeUserKey() {
		return mGInmeUserKey;
	}

	public void setGInmeUserKey( String gInmeUserKey ) {
		mGInmeUserKey = gInmeUserKey;
	}

	public String getUserNickName() {
		return this.userNickName;
	}
	
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getCiAuthYN() {
		return this.ciAuthYN;
	}

	public void setCiAuthYN(String ciAuthYN) {
		this.ciAuthYN = ciAuthYN;
	}


	public String getNeedLgtmpAgree() {
		return needLgtmpAgree;
	}

	public void setNeedLgtmpAgree(String needLgtmpAgree) {
		this.needLgtmpAgree = needLgtmpAgree;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getMembergrade() {
		return membergrade;
	}

	public void setMembergrade(String membergrade) {
		this.membergrade = membergrade;
	}

	public String getGaKey() {
		return gaKey;
	}

	public void setGaKey(String gaKey) {
		this.gaKey = gaKey;
	}

	@Override
	public String toString() {
		// Lists every field by name, with string values in single quotes; null strings print as
		// 'null'. The order differs from declaration order, with userRealName placed right after
		// userName. Token and key fields print with their stored text.
		return "CNUserData{" +
				"userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", userRealName='" + userRealName + '\'' +
				", authToken='" + authToken + '\'' +
				", isPayUser='" + isPayUser + '\'' +
				", eventCheck='" + eventCheck + '\'' +
				", memType='" + memType + '\'' +
				", aodEndDate='" + aodEndDate + '\'' +
				", mobEndDate='" + mobEndDate + '\'' +
				", result='" + result + '\'' +
				", mcode='" + mcode + '\'' +
				", cateCd='" + cateCd + '\'' +
				", eventMessage='" + eventMessage + '\'' +
				", deviceUseChk='" + deviceUseChk + '\'' +
				", needLgtmpAgree='" + needLgtmpAgree + '\'' +
				", adultYN=" + adultYN +
				", adultContentUse=" + adultContentUse +
				", twitterUserName='" + twitterUserName + '\'' +
				", twitterToken='" + twitterToken + '\'' +
				", twitterTokenSecret='" + twitterTokenSecret + '\'' +
				", me2DayUserId='" + me2DayUserId + '\'' +
				", me2DayToken='" + me2DayToken + '\'' +
				", isAutoLogIn=" + isAutoLogIn +
				", isIdSave=" + isIdSave +
				", isDownLoadDevice=" + isDownLoadDevice +
				", pwdUptDt=" + pwdUptDt +
				", ppsExistFlag=" + ppsExistFlag +
				", ppsRemainCount=" + ppsRemainCount +
				", aodPlatformType=" + aodPlatformType +
				", smartFreeType=" + smartFreeType +
				", mrType=" + mrType +
				", mrCount=" + mrCount +
				", mCertType='" + mCertType + '\'' +
				", mAuthKey='" + mAuthKey + '\'' +
				", mTvingCouponSeq=" + mTvingCouponSeq +
				", mProfileImageUrl='" + mProfileImageUrl + '\'' +
				", mGInmeUserKey='" + mGInmeUserKey + '\'' +
				", userNickName='" + userNickName + '\'' +
				", ciAuthYN='" + ciAuthYN + '\'' +
				", premiumUseFlg='" + premiumUseFlg + '\'' +
				", gaKey='" + gaKey + '\'' +
				'}';
	}
}
