/*
 * Maps a response object onto String fields through @SerializedName, covering status keys (result,
 * msg, code) next to keys such as url, token, bitrate and mediaid. Gson fills every field directly
 * and the class adds no logic, so no field is checked against another and any key missing from the
 * JSON leaves its field null.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTVodInfoItem {

    /**
     * result, msg and code are three separate strings; a JSON number in code, such as 0, is stored
     * as "0", so compare it as text or parse it.
     */
    @SerializedName("result")
    String result;
    @SerializedName("msg")
    String msg;
    @SerializedName("code")
    String code;
    /**
     * The key updatedt fills the field updateDt, reached through getUpdateDt.
     */
    @SerializedName("updatedt")
    String updateDt;
    @SerializedName("url")
    String url;
    @SerializedName("token")
    String token;
    /**
     * Keys beginning with a lower-case n keep that letter in both field and accessor names, giving
     * getnAodSType, getnPlatFormType, getnPPSRemainCnt, getnPPSExistFlag and getnPPSChargeNo.
     */
    @SerializedName("nAodSType")
    String nAodSType;
    @SerializedName("nPlatFormType")
    String nPlatFormType;
    /**
     * nPPSRemainCnt and listenerCnt are text even when named as counts; parsing is left to callers
     * and fails on null or empty values.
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
    /**
     * bitrate stays a string even when the JSON sends a number, so 128 arrives as "128".
     */
    @SerializedName("bitrate")
    String bitrate;
    @SerializedName("songRegDt")
    String songRegDt;
    @SerializedName("listenerCnt")
    String listenerCnt;
    /**
     * session_update is a snake-case key mapped to the camel-case field sessionUpdate.
     */
    @SerializedName("session_update")
    String sessionUpdate;
    @SerializedName("fullStreamFlag")
    String fullStreamFlag;
    /**
     * UserId and mcode differ in case from their fields; the key UserId must keep its capital U,
     * and mcode fills the field mCode, read through getmCode.
     */
    @SerializedName("UserId")
    String userId;
    @SerializedName("mcode")
    String mCode;
    @SerializedName("lgt_mvDown")
    String lgtMvDown;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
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

    public String getSessionUpdate() {
        return sessionUpdate;
    }

    public void setSessionUpdate(String sessionUpdate) {
        this.sessionUpdate = sessionUpdate;
    }

    public String getFullStreamFlag() {
        return fullStreamFlag;
    }

    public void setFullStreamFlag(String fullStreamFlag) {
        this.fullStreamFlag = fullStreamFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getLgtMvDown() {
        return lgtMvDown;
    }

    public void setLgtMvDown(String lgtMvDown) {
        this.lgtMvDown = lgtMvDown;
    }
}
