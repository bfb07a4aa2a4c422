/*
 * Holds one clip's detail record as private strings and counts with getter and setter pairs. It
 * also keeps a list of ArtistItem entries and a nested HDLiveBitrate holder of two flags. Only
 * getARTIST_NMS rewrites its value on read, turning null or "null" into an empty string; every
 * other getter returns the field as set. The view type is fixed when the object is created and
 * cannot be changed.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * @Class Name : DetailClipInfoDataSet.java
 * @Description : 클립 정보 데이터셋
 */
public class DetailClipInfoDataSet implements MSBaseDataSet {
	/**
	 * Set once here and read through getCustomViewType, with no setter, so every instance reports
	 * 4.
	 */
	private int customViewType = 4;
	/**
	 * Every string field starts null and the two counts start at 0; this class never fills any of
	 * them in itself.
	 */
	private String clipid = null; 
	private String cliptitle = null; 
	private String cliptype = null; 
	private String clipepisode = null; 
	private String clippart = null; 
	private String parentclipepisode = null; 
	private String parentclippart = null; 
	private String parentclipid = null; 
	private String programid = null; 
	private String programtitle = null; 
	private String boardymd = null; 
	private String brorun = null; 
	private String clipgrade = null; 
	private String clipgb = null; 
	private String seasonnm = null; 
	private String seasonno = null; 
	private String stgb = null; 
	private String dlgb = null; 
	private String freestflg = null; 
	private String displayflg = null;
	private String iosstgb = null; 
	private String andstgb = null; 
	private String clipcd = null; 
	private String hdstgb = null; 
	private String adultflg = null;
	private String ARTIST_IDS = null;	// 아티스트 아이디s
	private String ARTIST_NMS = null;	// 아티스트 네임s
	private String IMG_ID = null; 
	private String IMG_DT = null; 
	private String APICODE = null; 
	private String resultCode = null;
	private String message = null;
	private String vrFlag = null;
	/**
	 * Starts null and has no add method, so callers must supply a whole list through
	 * setArtistItemList before reading entries.
	 */
	private ArrayList<ArtistItem> artistItemList = null;
	/**
	 * Public, so it can be read or replaced directly as well as through getHDLiveBitrate and
	 * setHDLiveBitrate; both paths share this one reference, which starts null.
	 */
	public HDLiveBitrate HDLiveBitrate = null;
	private int VIDEO_TOT_CNT = 0; // 클립 총 듣기수
	private int COMMENT_CNT = 0; // 클립 댓글수

	public String getClipid() {
		return clipid;
	}

	public void setClipid(String clipid) {
		this.clipid = clipid;
	}

	public String getCliptitle() {
		return cliptitle;
	}

	public void setCliptitle(String cliptitle) {
		this.cliptitle = cliptitle;
	}

	public String getCliptype() {
		return cliptype;
	}

	public void setCliptype(String cliptype) {
		this.cliptype = cliptype;
	}

	public String getClipepisode() {
		return clipepisode;
	}

	public void setClipepisode(String clipepisode) {
		this.clipepisode = clipepisode;
	}

	public String getClippart() {
		return clippart;
	}

	public void setClippart(String clippart) {
		this.clippart = clippart;
	}

	public String getParentclipepisode() {
		return parentclipepisode;
	}

	public void setParentclipepisode(String parentclipepisode) {
		this.parentclipepisode = parentclipepisode;
	}

	public String getParentclippart() {
		return parentclippart;
	}

	public void setParentclippart(String parentclippart) {
		this.parentclippart = parentclippart;
	}

	public String getParentclipid() {
		return parentclipid;
	}

	public void setParentclipid(String parentclipid) {
		this.parentclipid = parentclipid;
	}

	public String getProgramid() {
		return programid;
	}

	public void setProgramid(String programid) {
		this.programid = programid;
	}

	public String getProgramtitle() {
		return programtitle;
	}

	public void setProgramtitle(String programtitle) {
		this.programtitle = programtitle;
	}

	public String getBoardymd() {
		return boardymd;
	}

	public void setBoardymd(String boardymd) {
		this.boardymd = boardymd;
	}

	public String getBrorun() {
		return brorun;
	}

	public void setBrorun(String brorun) {
		this.brorun = brorun;
	}

	public String getClipgrade() {
		return clipgrade;
	}

	public void setClipgrade(String clipgrade) {
		this.clipgrade = clipgrade;
	}

	public String getClipgb() {
		return clipgb;
	}

	public void setClipgb(String clipgb) {
		this.clipgb = clipgb;
	}

	public String getSeasonnm() {
		return seasonnm;
	}

	public void setSeasonnm(String seasonnm) {
		this.seasonnm = seasonnm;
	}

	public String getSeasonno() {
		return seasonno;
	}

	public void setSeasonno(String seasonno) {
		this.seasonno = seasonno;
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

	public String getFreestflg() {
		return freestflg;
	}

	public void setFreestflg(String freestflg) {
		this.freestflg = freestflg;
	}

	public String getDisplayflg() {
		return displayflg;
	}

	public void setDisplayflg(String displayflg) {
		this.displayflg = displayflg;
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

	public String getClipcd() {
		return clipcd;
	}

	public void setClipcd(String clipcd) {
		this.clipcd = clipcd;
	}

	public String getHdstgb() {
		return hdstgb;
	}

	public void setHdstgb(String hdstgb) {
		this.hdstgb = hdstgb;
	}

	public String getAdultflg() {
		return adultflg;
	}

	public void setAdultflg(String adultflg) {
		this.adultflg = adultflg;
	}

	/**
	 * IMG_ID, IMG_DT and APICODE pass through unchanged. Their setters assign without "this."
	 * because each parameter name differs from its field only in case.
	 */
	public String getIMG_ID() {
		return IMG_ID;
	}

	public void setIMG_ID(String iMG_ID) {
		IMG_ID = iMG_ID;
	}

	public String getIMG_DT() {
		return IMG_DT;
	}

	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}

	public String getAPICODE() {
		return APICODE;
	}

	public void setAPICODE(String aPICODE) {
		APICODE = aPICODE;
	}

	/**
	 * resultCode and message are stored and returned as given, with no check and no default other
	 * than null.
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public HDLiveBitrate getHDLiveBitrate() {
		return HDLiveBitrate;
	}
	/**
	 * Replaces the shared holder object; passing null makes getHDLiveBitrate and the public field
	 * both read null.
	 */
	public void setHDLiveBitrate(HDLiveBitrate hDLiveBitrate) {
		HDLiveBitrate = hDLiveBitrate;
	}

	/**
	 * Static nested, so a holder can be built without a clip record. Each new holder starts with
	 * both mHD and mFHD at "N"; its fields are public and have no accessors.
	 */
	public static class HDLiveBitrate{
		public String mHD = "N";
		public String mFHD = "N";
		public HDLiveBitrate(){}
	}

	public ArrayList<ArtistItem> getArtistItemList() {
		return artistItemList;
	}

	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
		this.artistItemList = artistItemList;
	}

	public String getARTIST_IDS() {
		return ARTIST_IDS;
	}

	public void setARTIST_IDS(String aRTIST_IDS) {
		ARTIST_IDS = aRTIST_IDS;
	}

	/**
	 * Writes "" back into ARTIST_NMS when it is null or trims to "null". So after
	 * setARTIST_NMS("null") this returns "", and the field holds "" from then on. Other text,
	 * spaces included, is returned unchanged. getARTIST_IDS has no such step and can return null.
	 */
	public String getARTIST_NMS() {
		if(ARTIST_NMS==null || ARTIST_NMS.trim().equals("null"))
			ARTIST_NMS = "";
		return ARTIST_NMS;
	}

	public void setARTIST_NMS(String aRTIST_NMS) {
		ARTIST_NMS = aRTIST_NMS;
	}
	
	public String getVrFlag() {
		return vrFlag;
	}

	public void setVrFlag(String vrFlag) {
		this.vrFlag = vrFlag;
	}
	public int getCustomViewType() {
		return customViewType;
	}

	/**
	 * Both counts are plain ints, so they start at 0 and their setters accept any value, negatives
	 * included.
	 */
	public int getVIDEO_TOT_CNT() {
		return VIDEO_TOT_CNT;
	}

	public void setVIDEO_TOT_CNT(int VIDEO_TOT_CNT) {
		this.VIDEO_TOT_CNT = VIDEO_TOT_CNT;
	}

	public int getCOMMENT_CNT() {
		return COMMENT_CNT;
	}

	public void setCOMMENT_CNT(int COMMENT_CNT) {
		this.COMMENT_CNT = COMMENT_CNT;
	}
}
