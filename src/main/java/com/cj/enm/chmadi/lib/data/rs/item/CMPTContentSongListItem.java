/*
 * Carries one song-list entry decoded by Gson, which fills each field from the JSON key named in
 * its @SerializedName and leaves it null when that key is absent. All values are Strings,
 * including ones that look numeric such as the track number, row number and running time, so
 * callers must parse them and handle null. The accessors only get and set fields, with no checks
 * and no derived values. Many keys repeat those of CMPTContentPlayListItem, but the two field sets
 * differ, so a value present in one class may have no counterpart in the other.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTContentSongListItem {

	@SerializedName("songid")
	String songId;

	@SerializedName("songnm")
	String songNm;

	@SerializedName("albumid")
	String albumId;

	@SerializedName("albumnm")
	String albumNm;

	@SerializedName("stgb")
	String stGb;

	@SerializedName("dlgb")
	String dlGb;

	@SerializedName("displayflg")
	String displayFlg;

	@SerializedName("adultflg")
	String adultFlg;

	@SerializedName("ringflg")
	String ringFlg;

	@SerializedName("bellflg")
	String bellFlg;

	@SerializedName("relvodflg")
	String relvodFlg;

	/**
	 * Among the item classes here, only this one reads titleflg, trackno, rowNum and mvid; the
	 * play-list item has none of them.
	 */
	@SerializedName("titleflg")
	String titleFlg;

	/**
	 * trackno arrives as text, so parse track numbers before comparing them, since string order
	 * puts "10" before "2".
	 */
	@SerializedName("trackno")
	String trackNo;

	/**
	 * Unlike most keys here, rowNum is camel-case, and because Gson's match is case-sensitive the
	 * annotation must keep this exact spelling.
	 */
	@SerializedName("rowNum")
	String rowNum;

	/**
	 * These two fields use StGb and DlGb casing, giving getIosStGb and getIosDlGb, whereas the
	 * play-list item spells the fields for the same JSON keys iosStgb and iosDlgb.
	 */
	@SerializedName("iosstgb")
	String iosStGb;

	@SerializedName("iosdlgb")
	String iosDlGb;

	@SerializedName("andstgb")
	String andStGb;

	@SerializedName("anddlgb")
	String andDlGb;

	@SerializedName("mvid")
	String mvId;


	@SerializedName("runningtime")
	String runningTime;

	@SerializedName("hb_st_flg")
	String hbStFlg;
	
	@SerializedName("hb_dl_flg")
	String hbDlFlg;
	
	@SerializedName("cdq_sale_flg")
	String cdqSaleFlg;


	/**
	 * Both artist values come back as single Strings and this class does not split them, so any
	 * splitting into several ids or names is left to the caller.
	 */
	@SerializedName("ARTIST_IDS")
	String artistIds;

	@SerializedName("ARTIST_NMS")
	String artistNms;


	/**
	 * IMG_DT is kept as an unparsed String, as in the play-list item.
	 */
	@SerializedName("IMG_DT")
	String imgDt;

	@SerializedName("songorinm")
	String songOriNm;

	@SerializedName("songshortinfo")
	String songShortInfo;

	/**
	 * Each getter returns the field directly, so an absent key yields null here rather than an
	 * empty string.
	 */
	public String getSongId() {
		return songId;
	}

	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getSongNm() {
		return songNm;
	}

	public void setSongNm(String songNm) {
		this.songNm = songNm;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumNm() {
		return albumNm;
	}

	public void setAlbumNm(String albumNm) {
		this.albumNm = albumNm;
	}

	public String getStGb() {
		return stGb;
	}

	public void setStGb(String stGb) {
		this.stGb = stGb;
	}

	public String getDlGb() {
		return dlGb;
	}

	public void setDlGb(String dlGb) {
		this.dlGb = dlGb;
	}


	public String getDisplayFlg() {
		return displayFlg;
	}

	public void setDisplayFlg(String displayFlg) {
		this.displayFlg = displayFlg;
	}

	public String getAdultFlg() {
		return adultFlg;
	}

	public void setAdultFlg(String adultFlg) {
		this.adultFlg = adultFlg;
	}

	public String getRingFlg() {
		return ringFlg;
	}

	public void setRingFlg(String ringFlg) {
		this.ringFlg = ringFlg;
	}

	public String getBellFlg() {
		return bellFlg;
	}

	public void setBellFlg(String bellFlg) {
		this.bellFlg = bellFlg;
	}

	public String getRelvodFlg() {
		return relvodFlg;
	}

	public void setRelvodFlg(String relvodFlg) {
		this.relvodFlg = relvodFlg;
	}

	public String getTitleFlg() {
		return titleFlg;
	}

	public void setTitleFlg(String titleFlg) {
		this.titleFlg = titleFlg;
	}

	public String getTrackNo() {
		return trackNo;
	}

	public void setTrackNo(String trackNo) {
		this.trackNo = trackNo;
	}

	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getIosStGb() {
		return iosStGb;
	}

	public void setIosStGb(String iosStGb) {
		this.iosStGb = iosStGb;
	}

	public String getIosDlGb() {
		return iosDlGb;
	}

	public void setIosDlGb(String iosDlGb) {
		this.iosDlGb = iosDlGb;
	}

	public String getAndStGb() {
		return andStGb;
	}

	public void setAndStGb(String andStGb) {
		this.andStGb = andStGb;
	}

	public String getAndDlGb() {
		return andDlGb;
	}

	public void setAndDlGb(String andDlGb) {
		this.andDlGb = andDlGb;
	}

	public String getMvId() {
		return mvId;
	}

	public void setMvId(String mvId) {
		this.mvId = mvId;
	}

	public String getRunningTime() {
		return runningTime;
	}

	public void setRunningTime(String runningTime) {
		this.runningTime = runningTime;
	}

	public String getHbStFlg() {
		return hbStFlg;
	}

	public void setHbStFlg(String hbStFlg) {
		this.hbStFlg = hbStFlg;
	}

	public String getHbDlFlg() {
		return hbDlFlg;
	}

	public void setHbDlFlg(String hbDlFlg) {
		this.hbDlFlg = hbDlFlg;
	}

	public String getCdqSaleFlg() {
		return cdqSaleFlg;
	}

	public void setCdqSaleFlg(String cdqSaleFlg) {
		this.cdqSaleFlg = cdqSaleFlg;
	}

	public String getArtistIds() {
		return artistIds;
	}

	public void setArtistIds(String artistIds) {
		this.artistIds = artistIds;
	}

	public String getArtistNms() {
		return artistNms;
	}

	public void setArtistNms(String artistNms) {
		this.artistNms = artistNms;
	}

	public String getImgDt() {
		return imgDt;
	}

	public void setImgDt(String imgDt) {
		this.imgDt = imgDt;
	}

	public String getSongOriNm() {
		return songOriNm;
	}

	public void setSongOriNm(String songOriNm) {
		this.songOriNm = songOriNm;
	}

	public String getSongShortInfo() {
		return songShortInfo;
	}

	public void setSongShortInfo(String songShortInfo) {
		this.songShortInfo = songShortInfo;
	}
}
