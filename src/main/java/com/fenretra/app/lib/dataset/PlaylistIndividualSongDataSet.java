/*
 * Holds one song entry from a personalized song list: many values kept as Strings, two lists of
 * ArtistItem, edit-mode flags and an info-panel open state. Most accessors pass values straight
 * through. getARTIST_NMS instead rewrites its field through getTextToken on every read, turning
 * ♩-separated names into comma-separated text. The open-state fields are public and also have
 * getters and setters, and the two state constants have static getters too, so all these routes
 * read and write the same values.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class PlaylistIndividualSongDataSet implements MSBaseDataSet {

	/**
	 * The values 1 and 2 mark the info panel closed or open; both state fields below start at the
	 * closed value.
	 */
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	public static final int ITEM_INFO_STATE_OPEN = 2;

	/**
	 * Every String field starts null; flags, counts, dates and order values such as DISPLAY_ORD
	 * and totalcnt are all text, so a caller comparing or sorting them needs its own parsing and
	 * null handling.
	 */
	private String songid = null;
	private String songnm = null;
	private String ARTIST_IDS = null;
	private String ARTIST_NMS = null;
	private String albumid = null;
	private String albumnm = null;
	private String stgb = null;
	private String dlgb = null;
	private String runningtime = null;
	private String displayflg = null;
	private String adultflg = null;
	private String ringflg = null;
	private String bellflg = null;
	private String relvodflg = null;
	private String boomid = null;
	private String iosstgb = null;
	private String andstgb = null;
	private String iosdlgb = null;
	private String anddlgb = null;
	
	private String PSTREAM_URL = null;
	private String SONG_SHORT_INFO = null;
	private String hb_st_flg = null;
	private String hb_dl_flg = null;
	private String cdq_sale_flg = null;

	private String IMG_DT = null;
	private String DISPLAY_ORD = null;
	private String MQS_ALBUM_SALE_FLG = null;
	private String MQS_SONG_SALE_FLG = null;
	private String CONTENT_SEQ = null;
	
	private String accuracy = null;
	private String LIKE_DT = null;
	private String imgid = null;
	
	private String totalcnt = null;
	/**
	 * Both lists start null and their setters store the reference passed in, so later changes to
	 * that list show through the getter; neither setter copies the list or checks for null.
	 */
	private ArrayList<ArtistItem> artistItemList = null;
	private ArrayList<ArtistItem> artinfo = null;
	private boolean isSelected; // 선택 여부

	/**
	 * Starts false like isSelected; toggleSelection changes only isSelected, whatever this flag
	 * holds.
	 */
	private boolean isEditMode; // 편집모드

	/**
	 * 이전 정보 열림 상태
	 */
	public int mInfoOpenPreState = ITEM_INFO_STATE_CLOSE;
	/**
	 * 현재 정보 열림 상태
	 */
	public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;

	public String getSongid() {
		return songid;
	}

	public void setSongid(String songid) {
		this.songid = songid;
	}

	public String getSongnm() {
		return songnm;
	}

	public void setSongnm(String songnm) {
		this.songnm = songnm;
	}

	public String getARTIST_IDS() {
		return ARTIST_IDS;
	}
	public void setARTIST_IDS(String artistIds) {
		ARTIST_IDS = artistIds;
	}

	public String getARTIST_NMS() {
		// The converted text is saved back into ARTIST_NMS, so after the first read a null field
		// is "" and "A♩B" is "A, B"; later reads split on ♩ again, find one token, and return the
		// same text.
		ARTIST_NMS = getTextToken(ARTIST_NMS);
		return ARTIST_NMS;
	}
	public void setARTIST_NMS(String artistNms) {
		ARTIST_NMS = artistNms;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public String getAlbumnm() {
		return albumnm;
	}

	public void setAlbumnm(String albumnm) {
		this.albumnm = albumnm;
	}

	public String getStgb() {
		return stgb;
	}

	public void setStgb(String stgb) {
		this.stgb = stgb;
	}

	public String getDlgb() {
		return dlgb;
	}

	public void setDlgb(String dlgb) {
		this.dlgb = dlgb;
	}

	public String getRunningtime() {
		return runningtime;
	}

	public void setRunningtime(String runningtime) {
		this.runningtime = runningtime;
	}

	public String getDisplayflg() {
		return displayflg;
	}

	public void setDisplayflg(String displayflg) {
		this.displayflg = displayflg;
	}

	public String getAdultflg() {
		return adultflg;
	}

	public void setAdultflg(String adultflg) {
		this.adultflg = adultflg;
	}

	public String getRingflg() {
		return ringflg;
	}

	public void setRingflg(String ringflg) {
		this.ringflg = ringflg;
	}

	public String getBellflg() {
		return bellflg;
	}

	public void setBellflg(String bellflg) {
		this.bellflg = bellflg;
	}

	public String getRelvodflg() {
		return relvodflg;
	}

	public void setRelvodflg(String relvodflg) {
		this.relvodflg = relvodflg;
	}

	public String getBoomid() {
		return boomid;
	}

	public void setBoomid(String boomid) {
		this.boomid = boomid;
	}

	public String getIosstgb() {
		return iosstgb;
	}

	public void setIosstgb(String iosstgb) {
		this.iosstgb = iosstgb;
	}

	public String getAndstgb() {
		return andstgb;
	}

	public void setAndstgb(String andstgb) {
		this.andstgb = andstgb;
	}

	public String getIosdlgb() {
		return iosdlgb;
	}

	public void setIosdlgb(String iosdlgb) {
		this.iosdlgb = iosdlgb;
	}

	public String getAnddlgb() {
		return anddlgb;
	}

	public void setAnddlgb(String anddlgb) {
		this.anddlgb = anddlgb;
	}

	public String getPSTREAM_URL() {
		return PSTREAM_URL;
	}
	public void setPSTREAM_URL(String pstreamUrl) {
		PSTREAM_URL = pstreamUrl;
	}

	public String getHb_st_flg() {
		return hb_st_flg;
	}

	public void setHb_st_flg(String hb_st_flg) {
		this.hb_st_flg = hb_st_flg;
	}

	public String getHb_dl_flg() {
		return hb_dl_flg;
	}

	public void setHb_dl_flg(String hb_dl_flg) {
		this.hb_dl_flg = hb_dl_flg;
	}

	public String getCdq_sale_flg() {
		return cdq_sale_flg;
	}

	public void setCdq_sale_flg(String cdq_sale_flg) {
		this.cdq_sale_flg = cdq_sale_flg;
	}

	public String getSONG_SHORT_INFO() {
		return SONG_SHORT_INFO;
	}
	public void setSONG_SHORT_INFO(String songShortInfo) {
		SONG_SHORT_INFO = songShortInfo;
	}

	public String getCONTENT_SEQ() {
		return CONTENT_SEQ;
	}
	public void setCONTENT_SEQ(String contentSeq) {
		CONTENT_SEQ = contentSeq;
	}

	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String imgDt) {
		IMG_DT = imgDt;
	}

	public String getDISPLAY_ORD() {
		return DISPLAY_ORD;
	}
	public void setDISPLAY_ORD(String displayOrd) {
		DISPLAY_ORD = displayOrd;
	}

	public String getMQS_ALBUM_SALE_FLG() {
		return MQS_ALBUM_SALE_FLG;
	}
	public void setMQS_ALBUM_SALE_FLG(String mqsAlbumSaleFlg) {
		MQS_ALBUM_SALE_FLG = mqsAlbumSaleFlg;
	}

	public String getMQS_SONG_SALE_FLG() {
		return MQS_SONG_SALE_FLG;
	}
	public void setMQS_SONG_SALE_FLG(String mqsSongSaleFlg) {
		MQS_SONG_SALE_FLG = mqsSongSaleFlg;
	}

	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public void setSelected (boolean selected) {
		isSelected = selected;
	}

	public boolean isSelected () {
		return isSelected;
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	public void setEditMode(boolean editMode) {
		isEditMode = editMode;
	}

	// edit 모드 관련. 토글링
	public void toggleSelection() {
		isSelected = !isSelected;
	}

	/**
	 * Static accessors for the two constants; they return the same 1 and 2 as
	 * ITEM_INFO_STATE_CLOSE and ITEM_INFO_STATE_OPEN.
	 */
	public static int getItemInfoStateClose() {
		return ITEM_INFO_STATE_CLOSE;
	}

	public static int getItemInfoStateOpen() {
		return ITEM_INFO_STATE_OPEN;
	}

	/**
	 * mInfoOpenPreState is public, so this getter and direct field access see the same value;
	 * nothing here checks that a stored value is 1 or 2.
	 */
	public int getmInfoOpenPreState() {
		return mInfoOpenPreState;
	}

	public void setmInfoOpenPreState(int mInfoOpenPreState) {
		this.mInfoOpenPreState = mInfoOpenPreState;
	}

	public int getmInfoOpenCurrentState() {
		return mInfoOpenCurrentState;
	}

	public void setmInfoOpenCurrentState(int mInfoOpenCurrentState) {
		this.mInfoOpenCurrentState = mInfoOpenCurrentState;
	}

	public String getTotalcnt() {
		return totalcnt;
	}

	public void setTotalcnt(String totalcnt) {
		this.totalcnt = totalcnt;
	}

	public ArrayList<ArtistItem> getArtistItemList() {
		return artistItemList;
	}

	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
		this.artistItemList = artistItemList;
	}

	public ArrayList<ArtistItem> getArtinfo() {
		return artinfo;
	}

	public void setArtinfo(ArrayList<ArtistItem> artinfo) {
		this.artinfo = artinfo;
	}

	/**
	 * The parameter shares the field name, hence the this. qualifier; the value is stored as
	 * given.
	 */
	public void setLIKE_DT(String LIKE_DT) {
		this.LIKE_DT = LIKE_DT;
	}
	public String getLIKE_DT() {
		return LIKE_DT;
	}

	/**
	 * 문자열을 "♩" 기준으로 Token나눈다음 ", "로 이어 반환
	 */
	String getTextToken(String item) {
		String result = "";
		String separator = "";
		if(item == null) return "";

		// Splits on ♩ with trailing empty tokens dropped, so "A♩B♩" gives "A" and "B", joined as
		// "A, B"; a leading ♩ leaves an empty first token, and "♩B" yields ", B".
		String[] tokens = item.split("♩");
		if(tokens == null) return "";
		for (int i=0; i< tokens.length; i++) {
			separator = i == 0 ? "" : ", ";
			result = result + separator + tokens[i];
		}
		// Blank text or the literal word null, after trimming, becomes "", so the text null is
		// never returned.
		result = result == null || //
				result.trim().equals("") || //
				(result != null && result.trim().equals("null")) //
				? "" : result; //
		return result;
	}

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

}
