/*
 * Holds one decoded response that Gson builds from JSON. Each key named in @SerializedName,
 * whether snake case, camel case or lower case, is mapped onto a package-private field, and
 * accessors read or replace each value afterwards. Gson fills the fields directly by reflection,
 * not through the setters, so any setter logic added later would not run during parsing. Every
 * value except logTime is kept as the raw String from the response, and callers parse numbers,
 * flags and dates themselves.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one and any key absent from
 * the JSON leaves its field null.
 */
public class CMPTVodUrlItem {
    /**
     * result and code are both plain strings and nothing here compares them to success values, so
     * callers decide what they mean.
     */
    @SerializedName("result")
    String result;
    /**
     * The Java name differs from the key "updatedt"; renaming the field is harmless, but changing
     * the annotation breaks the mapping to the response.
     */
    @SerializedName("updatedt")
    String updateDt;
    @SerializedName("msg")
    String msg;
    @SerializedName("code")
    String code;
    @SerializedName("url")
    String url;
    @SerializedName("token")
    String token;
    @SerializedName("urlEx")
    String urlEx;

    /**
     * The key "lgt_mvDown" mixes underscore and camel case, and the annotation must reproduce it
     * exactly because Gson matches keys case-sensitively.
     */
    @SerializedName("lgt_mvDown")
    String lgtMvDown;

    /**
     * The five n-prefixed keys keep their prefix in the accessor names, which gives forms like
     * getnAodSType rather than getNAodSType.
     */
    @SerializedName("nAodSType")
    String nAodSType;
    @SerializedName("nPlatFormType")
    String nPlatFormType;
    /**
     * A count sent as a JSON number is still accepted here because Gson reads a number into a
     * String as its text, for example 3 becomes "3"; an object or array under this key would make
     * parsing fail.
     */
    @SerializedName("nPPSRemainCnt")
    String nPPSRemainCnt;
    @SerializedName("nPPSExistFlag")
    String nPPSExistFlag;
    @SerializedName("nPPSChargeNo")
    String nPPSChargeNo;

    @SerializedName("hb_st_flg")
    String hbStFlg;

    @SerializedName("mediaid")
    String mediaId;

    @SerializedName("bitrate")
    String bitrate;

    @SerializedName("songRegDt")
    String songRegDt;

    @SerializedName("listenerCnt")
    String listenerCnt;
    /**
     * The field name sessionUupdate is used as it stands by both accessors, and only the
     * annotation ties it to "session_update".
     */
    @SerializedName("session_update")
    String sessionUupdate;
    @SerializedName("userinfo")
    String userInfo;
    @SerializedName("mcode")
    String mcode;
    @SerializedName("userid")
    String userId;
    @SerializedName("multiusechkurl")
    String multiUseChkUrl;
    @SerializedName("payFreeType")
    String payFreeType;
    @SerializedName("streamFreeFlag")
    String streamFreeFlag;
    @SerializedName("vodService")
    String vodService;

    @SerializedName("clip_gb")
    String clipGb;
    @SerializedName("fullStreamFlag")
    String fullStreamFlag;
    @SerializedName("cp_id")
    String cpId;

    /**
     * Unlike the other fields this is a Number array, so each element of the JSON array stays
     * numeric and callers choose intValue, longValue or doubleValue; a non-array value under
     * "logtime" would make parsing fail.
     */
    @SerializedName("logtime")
    Number[] logTime;
    @SerializedName("bookleFlag")
    String bookleFlag;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrlEx() {
        return urlEx;
    }

    public void setUrlEx(String urlEx) {
        this.urlEx = urlEx;
    }

    public String getLgtMvDown() {
        return lgtMvDown;
    }

    public void setLgtMvDown(String lgtMvDown) {
        this.lgtMvDown = lgtMvDown;
    }

    public String getnAodSType() {
        return nAodSType;
    }

    public void setnAodSType(String nAodSType) {
        this.nAodSType = nAodSType;
    }

    public String getnPlatFormType() {
        return nPlatFormType;
    }

    public void setnPlatFormType(String nPlatFormType) {
        this.nPlatFormType = nPlatFormType;
    }

    public String getnPPSRemainCnt() {
        return nPPSRemainCnt;
    }

    public void setnPPSRemainCnt(String nPPSRemainCnt) {
        this.nPPSRemainCnt = nPPSRemainCnt;
    }

    public String getnPPSExistFlag() {
        return nPPSExistFlag;
    }

    public void setnPPSExistFlag(String nPPSExistFlag) {
        this.nPPSExistFlag = nPPSExistFlag;
    }

    public String getnPPSChargeNo() {
        return nPPSChargeNo;
    }

    public void setnPPSChargeNo(String nPPSChargeNo) {
        this.nPPSChargeNo = nPPSChargeNo;
    }

    public String getHbStFlg() {
        return hbStFlg;
    }

    public void setHbStFlg(String hbStFlg) {
        this.hbStFlg = hbStFlg;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getSongRegDt() {
        return songRegDt;
    }

    public void setSongRegDt(String songRegDt) {
        this.songRegDt = songRegDt;
    }

    public String getListenerCnt() {
        return listenerCnt;
    }

    public void setListenerCnt(String listenerCnt) {
        this.listenerCnt = listenerCnt;
    }

    public String getSessionUupdate() {
        return sessionUupdate;
    }

    public void setSessionUupdate(String sessionUupdate) {
        this.sessionUupdate = sessionUupdate;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMultiUseChkUrl() {
        return multiUseChkUrl;
    }

    public void setMultiUseChkUrl(String multiUseChkUrl) {
        this.multiUseChkUrl = multiUseChkUrl;
    }

    public String getPayFreeType() {
        return payFreeType;
    }

    public void setPayFreeType(String payFreeType) {
        this.payFreeType = payFreeType;
    }

    public String getStreamFreeFlag() {
        return streamFreeFlag;
    }

    public void setStreamFreeFlag(String streamFreeFlag) {
        this.streamFreeFlag = streamFreeFlag;
    }

    public String getVodService() {
        return vodService;
    }

    public void setVodService(String vodService) {
        this.vodService = vodService;
    }

    public String getClipGb() {
        return clipGb;
    }

    public void setClipGb(String clipGb) {
        this.clipGb = clipGb;
    }

    public String getFullStreamFlag() {
        return fullStreamFlag;
    }

    public void setFullStreamFlag(String fullStreamFlag) {
        this.fullStreamFlag = fullStreamFlag;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * Returns the stored array itself rather than a copy, so writes into it change this item.
     */
    public Number[] getLogTime() {
        return logTime;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through getLogTime.
     */
    public void setLogTime(Number[] logTime) {
        this.logTime = logTime;
    }

    public String getBookleFlag() {
        return bookleFlag;
    }

    /**
     * When written back out with Gson's default settings, a null flag is omitted from the output
     * rather than written as null.
     */
    public void setBookleFlag(String bookleFlag) {
        this.bookleFlag = bookleFlag;
    }
}
