/*
 * Carries one play-list entry decoded by Gson, which fills each field from the JSON key named in
 * its @SerializedName and leaves the field null when that key is absent. Every field is a String,
 * so values that look numeric, such as the running time, arrive as text and callers must parse and
 * null-check them. The getters and setters only read and write those fields. Nothing is validated
 * or derived, and no method needs another to be called first.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTContentPlayListItem {

	/**
	 * Keys here mix upper-case and lower-case spellings and Gson matches them exactly, so if the
	 * server's key changes, the annotation string must change, not the field name.
	 */
	@SerializedName("CONTENT_SEQ")
	String contentSeq;
	
	@SerializedName("IMG_DT")
	String imgDt;

	@SerializedName("songid")
	String songId;

	/**
	 * The accessor pair is getmCode and setmCode, which follow the field name with its lower-case
	 * m.
	 */
	@SerializedName("MCODE")
	String mCode;
	
	@SerializedName("songnm")
	String songNm;
	
	@SerializedName("songorinm")
	String songOriNm;
	
	@SerializedName("songshortinfo")
	String songShortInfo;

	@SerializedName("ARTIST_IDS")
	String artistIds;

	@SerializedName("ARTIST_NMS")
	String artistNms;

	@SerializedName("albumid")
	String albumId;

	@SerializedName("albumnm")
	String albumNm;
	
	@SerializedName("stgb")
	String stGb;
	
	@SerializedName("dlgb")
	String dlGb;
	
	/**
	 * Kept as a String, so parse it before doing arithmetic, and expect null when the response
	 * omits runningtime.
	 */
	@SerializedName("runningtime")
	String runningTime;
	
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
	
	@SerializedName("boomid")
	String boomId;
	
	
	/**
	 * This class names these fields iosStgb and iosDlgb, so the getters are getIosStgb and
	 * getIosDlgb. CMPTContentSongListItem reads the same keys into iosStGb and iosDlGb, so code
	 * that works with both item types must use each class's own getter names.
	 */
	@SerializedName("iosstgb")
	String iosStgb;
	
	@SerializedName("iosdlgb")
	String iosDlgb;
	
	/**
	 * The and-prefixed pair uses the same StGb and DlGb casing in both item classes.
	 */
	@SerializedName("andstgb")
	String andStGb;
	
	@SerializedName("anddlgb")
	String andDlGb;
	
	
	/**
	 * Only this class among those here maps PSTREAM_URL; CMPTContentSongListItem does not, so its
	 * instances carry no such value.
	 */
	@SerializedName("PSTREAM_URL")
	String pstreamUrl;
	
	@SerializedName("hb_st_flg")
	String hbStFlg;
	
	@SerializedName("hb_dl_flg")
	String hbDlFlg;
	
	@SerializedName("cdq_sale_flg")
	String cdqSaleFlg;


	/**
	 * The MQS_ keys are upper-case, while the nearby cdq_sale_flg and hb_ keys are lower-case with
	 * underscores; each annotation must match the server's spelling exactly.
	 */
	@SerializedName("MQS_SONG_SALE_FLG")
	String mqsSongSaleFlg;
	
	@SerializedName("MQS_ALBUM_SALE_FLG")
	String mqsAlbumSaleFlg;

	/**
	 * Getters return the stored reference as it is, null included, and none of them substitutes a
	 * default.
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

	public String getRunningTime() {
		return runningTime;
	}

	public void setRunningTime(String runningTime) {
		this.runningTime = runningTime;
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


	public String getBoomId() {
		return boomId;
	}

	public void setBoomId(String boomId) {
		this.boomId = boomId;
	}

	public String getIosStgb() {
		return iosStgb;
	}

	public void setIosStgb(String iosStgb) {
		this.iosStgb = iosStgb;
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

	public String getIosDlgb() {
		return iosDlgb;
	}

	public void setIosDlgb(String iosDlgb) {
		this.iosDlgb = iosDlgb;
	}

	public String getPstreamUrl() {
		return pstreamUrl;
	}

	public void setPstreamUrl(String pstreamUrl) {
		this.pstreamUrl = pstreamUrl;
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

	public String getImgDt() {
		return imgDt;
	}

	public void setImgDt(String imgDt) {
		this.imgDt = imgDt;
	}

	public String getMqsAlbumSaleFlg() {
		return mqsAlbumSaleFlg;
	}

	public void setMqsAlbumSaleFlg(String mqsAlbumSaleFlg) {
		this.mqsAlbumSaleFlg = mqsAlbumSaleFlg;
	}

	public String getMqsSongSaleFlg() {
		return mqsSongSaleFlg;
	}

	public void setMqsSongSaleFlg(String mqsSongSaleFlg) {
		this.mqsSongSaleFlg = mqsSongSaleFlg;
	}

	public String getContentSeq() {
		return contentSeq;
	}

	public void setContentSeq(String contentSeq) {
		this.contentSeq = contentSeq;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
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
