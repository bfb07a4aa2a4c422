/*
 * Maps one playlist entry from a JSON response onto String fields that Gson fills directly by
 * reflection. The keys are upper case with underscores, except the lower-case "iscelebflg".
 * Counts, dates, flags and ids all stay text, so callers convert them and must handle null when a
 * key is missing.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson creates instances through the implicit default constructor
 * and leaves absent keys null.
 */
public class CMPlaylistDataItem {
    @SerializedName("PLAY_NO")
    String playNo;

    /**
     * The upper-case key "MCODE" maps to mCode, whose accessors are getmCode and setmCode with a
     * lower-case m after get and set.
     */
    @SerializedName("MCODE")
    String mCode;

    @SerializedName("TITLE")
    String title;

    @SerializedName("PLAY_GB")
    String playGb;

    @SerializedName("PLAY_CD")
    String playCd;

    @SerializedName("UPDATE_DT")
    String updateDt;

    /**
     * A numeric count in the JSON is still read into this String as its text, and nothing here
     * checks that the text is numeric.
     */
    @SerializedName("LIST_CNT")
    String listCnt;

    /**
     * Declared as a single String, so a JSON array under ALBUM_IDS would fail to parse; any
     * splitting into separate ids is left to callers.
     */
    @SerializedName("ALBUM_IDS")
    String albumIds;

    @SerializedName("IMG_DT")
    String imgDt;

    @SerializedName("CREATE_DT")
    String createDt;

    @SerializedName("FAVORITE_FLG")
    String favoriteFlg;

    @SerializedName("VIEW_CNT")
    String viewCnt;

    @SerializedName("THEME")
    String theme;

    @SerializedName("TAG")
    String tag;

    @SerializedName("PROFILE_IMG_URL")
    String profileImgUrl;

    @SerializedName("NICKNAME")
    String nickname;

    @SerializedName("LIKE_CNT")
    String likeCnt;

    /**
     * This is the only lower-case key in the class, and Gson matches names case-sensitively, so it
     * must stay "iscelebflg" for the field to be filled.
     */
    @SerializedName("iscelebflg")
    String isCelebFlg;

    @SerializedName("PLAY_KEEP_YN")
    String playKeepYn;

    /**
     * Getters hand back the stored String reference; Strings are immutable, so callers cannot
     * alter the item through these values.
     */
    public String getPlayNo() {
        return playNo;
    }

    public void setPlayNo(String playNo) {
        this.playNo = playNo;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayGb() {
        return playGb;
    }

    public void setPlayGb(String playGb) {
        this.playGb = playGb;
    }

    public String getPlayCd() {
        return playCd;
    }

    public void setPlayCd(String playCd) {
        this.playCd = playCd;

    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }

    public String getListCnt() {
        return listCnt;
    }

    public void setListCnt(String listCnt) {
        this.listCnt = listCnt;
    }

    public String getAlbumIds() {
        return albumIds;
    }

    public void setAlbumIds(String albumIds) {
        this.albumIds = albumIds;
    }

    public String getImgDt() {
        return imgDt;
    }

    public void setImgDt(String imgDt) {
        this.imgDt = imgDt;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getFavoriteFlg() {
        return favoriteFlg;
    }

    public void setFavoriteFlg(String favoriteFlg) {
        this.favoriteFlg = favoriteFlg;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getIsCelebFlg() {
        return isCelebFlg;
    }

    public void setIsCelebFlg(String isCelebFlg) {
        this.isCelebFlg = isCelebFlg;
    }

    public String getPlayKeepYn() {
        return playKeepYn;
    }

    /**
     * Like the other setters, this is not called during parsing, so it only holds values a caller
     * supplies after decoding.
     */
    public void setPlayKeepYn(String playKeepYn) {
        this.playKeepYn = playKeepYn;
    }
}
