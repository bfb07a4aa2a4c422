/*
 * Holds one song row of a public playlist, mostly as raw strings and ints passed through paired
 * accessors without validation or conversion. On top of that data it keeps per-row state: a
 * selection flag changed by setSelected and toggleSelection, and two public fields holding the
 * previous and current open state of the row's info area, using the ITEM_INFO_STATE constants.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class PublicPlaylistSongDataSet implements MSBaseDataSet {
	
	/**
	 * The two state values are plain ints, 2 for open and 1 for closed. Nothing here restricts
	 * mInfoOpenPreState or mInfoOpenCurrentState to them, so any code that writes those fields
	 * must use these constants.
	 */
	public static final int ITEM_INFO_STATE_OPEN = 2;
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	
	/**
	 * Int fields default to 0 and String fields to null, so an unset song id reads as 0 and an
	 * unset flag reads as null rather than as an empty string.
	 */
	private int songId = 0;
	private String songNm = null;
	private String artistIds = null;
	private String artistNms = null;
	private int albumId = 0;
	private String albumNm = null;
	private int stGb = 0;
	private int dlGb = 0;
	private String runningTime = null;
	/**
	 * The ...Flg fields are stored exactly as given and no accessor here interprets their text, so
	 * any check of their values happens in callers.
	 */
	private String displayFlg = null;
	private String adultFlg = null;
	private String ringFlg = null;
	private String bellFlg = null;
	private String relVodFlg = null;
	private String boomId = null;
	private int iosStGb = 0;
	private int andStGb = 0;
	private int iosDlGb = 0;
	private int andDlGb = 0;
	private String pstreamUrl = null;
	private String songShortInfo = null;
	private String hbStFlg = null;
	private String hbDlFlg = null;
	private String cdqSaleFlg = null;
	private int imgDt = 0;
	private String mqsAlbumSaleFlg = null;
	private String mqsSongSaleFlg = null;
	/**
	 * Selection state is kept on the item object itself rather than in the list that holds the
	 * rows, and a new instance always starts unselected.
	 */
	private boolean isSelected = false;
	/**
	 * Both state fields are public and no method here writes them, so callers update them
	 * directly. Each starts closed, and holding both values lets a caller compare the last state
	 * with the current one.
	 */
	public int mInfoOpenPreState =  ITEM_INFO_STATE_CLOSE;
	public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;
	
	public int getSongId() {
		return songId;
	}
	public void setSongId(int songId) {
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
	public int getAlbumId() {
		return albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}
	public String getAlbumNm() {
		return albumNm;
	}
	public void setAlbumNm(String albumNm) {
		this.albumNm = albumNm;
	}
	public int getStGb() {
		return stGb;
	}
	public void setStGb(int stGb) {
		this.stGb = stGb;
	}
	public int getDlGb() {
		return dlGb;
	}
	public void setDlGb(int dlGb) {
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
	public String getRelVodFlg() {
		return relVodFlg;
	}
	public void setRelVodFlg(String relVodFlg) {
		this.relVodFlg = relVodFlg;
	}
	public String getBoomId() {
		return boomId;
	}
	public void setBoomId(String boomId) {
		this.boomId = boomId;
	}
	public int getIosStGb() {
		return iosStGb;
	}
	public void setIosStGb(int iosStGb) {
		this.iosStGb = iosStGb;
	}
	public int getAndStGb() {
		return andStGb;
	}
	public void setAndStGb(int andStGb) {
		this.andStGb = andStGb;
	}
	public int getIosDlGb() {
		return iosDlGb;
	}
	public void setIosDlGb(int iosDlGb) {
		this.iosDlGb = iosDlGb;
	}
	public int getAndDlGb() {
		return andDlGb;
	}
	public void setAndDlGb(int andDlGb) {
		this.andDlGb = andDlGb;
	}
	public String getPstreamUrl() {
		return pstreamUrl;
	}
	public void setPstreamUrl(String pstreamUrl) {
		this.pstreamUrl = pstreamUrl;
	}
	public String getSongShortInfo() {
		return songShortInfo;
	}
	public void setSongShortInfo(String songShortInfo) {
		this.songShortInfo = songShortInfo;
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
	public int getImgDt() {
		return imgDt;
	}
	public void setImgDt(int imgDt) {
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
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * Flips the flag in place, so two calls return it to where it started: false becomes true,
	 * then false again.
	 */
	public void toggleSelection() {
		this.isSelected = !this.isSelected;
	}
}
