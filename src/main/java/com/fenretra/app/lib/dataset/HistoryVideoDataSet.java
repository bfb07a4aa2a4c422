/*
 * Holds one watched-video history entry as private fields, each with a getter and setter that
 * store and return the value unchanged. Public list-display state sits beside them: two info-panel
 * state fields and a selection flag. Strings start null except adultflg, which starts as "N", and
 * ints start at 0, so an entry filled by only some setters reads those defaults elsewhere.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class HistoryVideoDataSet implements MSBaseDataSet {

	/**
	 * The two values the info-state fields below use; nothing in this class restricts those fields
	 * to them.
	 */
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	public static final int ITEM_INFO_STATE_OPEN = 2;

	/**
	 * Both start closed and are public with no accessors. Nothing here copies
	 * mInfoOpenCurrentState into mInfoOpenPreState, so a caller that needs the previous state must
	 * save it before changing the current one.
	 */
	public int mInfoOpenPreState = ITEM_INFO_STATE_CLOSE;
	public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;

	private int SEQ = 0;
	private int vodid = 0;
	private String vodgb = null;
	private String vodtitle = null;
	private String vodsubtitle = null;
	private String ARTIST_IDS = null;
	private String ARTIST_NMS = null;
	private String runningtime = null;
	private String releaseymd = null;
	private String vodgrade = null;
	private int imgid = 0;
	private String createdt = null;
	/**
	 * The three stream fields, for iOS, Android and HD, are independent ints that read 0 until
	 * set.
	 */
	private int iosstgb = 0;

	private int andstgb = 0;

	private int hdstgb = 0;
	private String genrecd = null;
	private String genrenm = null;
	private String cliptype = null;
	private int clipepisode = 0;
	private int clippart = 0;
	private int parentclipepisode = 0;
	private int parentclippart = 0;
	private int parentclipid = 0;
	private int programid = 0;
	private String programtitle = null;
	private int clipgb = 0;
	private String clipintro = null;
	private String clipcd = null;
	private String mvgradekmrb = null;
	/**
	 * Stored as an int here, while HDLiveDataSet keeps a field of the same name as a String, so
	 * copying between the two needs a conversion.
	 */
	private int IMG_DT = 0;

	private int songid = 0;
	private int albumid = 0;
	
	private String vrFlag = null;   //VR 값
	/**
	 * The only String field with a non-null start value, so getAdultflg returns "N" before any
	 * setter call.
	 */
	private String adultflg = "N";
	/**
	 * Public, and also reached through isSelect, setSelect and toggleSelection, which all act on
	 * this one field.
	 */
	public boolean isSelect = false;

	public int getSEQ() {
		return SEQ;
	}

	public void setSEQ(int sEQ) {
		SEQ = sEQ;
	}

	public String getVodgb() {
		return vodgb;
	}

	public void setVodgb(String vodgb) {
		this.vodgb = vodgb;
	}

	public String getVodgrade() {
		return vodgrade;
	}

	public void setVodgrade(String vodgrade) {
		this.vodgrade = vodgrade;
	}

	public int getVodid() {
		return vodid;
	}

	public void setVodid(int vodid) {
		this.vodid = vodid;
	}

	public String getVodsubtitle() {
		return vodsubtitle;
	}

	public void setVodsubtitle(String vodsubtitle) {
		this.vodsubtitle = vodsubtitle;
	}

	public String getVodtitle() {
		return vodtitle;
	}

	public void setVodtitle(String vodtitle) {
		this.vodtitle = vodtitle;
	}

	public int getAndstgb() {
		return andstgb;
	}

	public void setAndstgb(int andstgb) {
		this.andstgb = andstgb;
	}

	public String getARTIST_IDS() {
		return ARTIST_IDS;
	}

	/**
	 * Stored as given; this class neither splits the value nor keeps it aligned with ARTIST_NMS.
	 */
	public void setARTIST_IDS(String aRTIST_IDS) {
		ARTIST_IDS = aRTIST_IDS;
	}

	public String getARTIST_NMS() {
		return ARTIST_NMS;
	}

	public void setARTIST_NMS(String aRTIST_NMS) {
		ARTIST_NMS = aRTIST_NMS;
	}

	public String getReleaseymd() {
		return releaseymd;
	}

	public void setReleaseymd(String releaseymd) {
		this.releaseymd = releaseymd;
	}

	public String getRunningtime() {
		return runningtime;
	}

	public void setRunningtime(String runningtime) {
		this.runningtime = runningtime;
	}

	/**
	 * Returns 0 when no image date was set, since the field is an int.
	 */
	public int getIMG_DT() {
		return IMG_DT;
	}

	public void setIMG_DT(int iMG_DT) {
		IMG_DT = iMG_DT;
	}

	public int getImgid() {
		return imgid;
	}

	public void setImgid(int imgid) {
		this.imgid = imgid;
	}

	public int getIosstgb() {
		return iosstgb;
	}

	public void setIosstgb(int iosstgb) {
		this.iosstgb = iosstgb;
	}

	public String getClipcd() {
		return clipcd;
	}

	public void setClipcd(String clipcd) {
		this.clipcd = clipcd;
	}

	public int getClipepisode() {
		return clipepisode;
	}

	public void setClipepisode(int clipepisode) {
		this.clipepisode = clipepisode;
	}

	public int getClipgb() {
		return clipgb;
	}

	public void setClipgb(int clipgb) {
		this.clipgb = clipgb;
	}

	public String getClipintro() {
		return clipintro;
	}

	public void setClipintro(String clipintro) {
		this.clipintro = clipintro;
	}

	public int getClippart() {
		return clippart;
	}

	public void setClippart(int clippart) {
		this.clippart = clippart;
	}

	public String getCliptype() {
		return cliptype;
	}

	public void setCliptype(String cliptype) {
		this.cliptype = cliptype;
	}

	public String getCreatedt() {
		return createdt;
	}

	public void setCreatedt(String createdt) {
		this.createdt = createdt;
	}

	public int getHdstgb() {
		return hdstgb;
	}

	public void setHdstgb(int hdstgb) {
		this.hdstgb = hdstgb;
	}

	public String getGenrecd() {
		return genrecd;
	}

	public void setGenrecd(String genrecd) {
		this.genrecd = genrecd;
	}

	public String getGenrenm() {
		return genrenm;
	}

	public void setGenrenm(String genrenm) {
		this.genrenm = genrenm;
	}

	public String getMvgradekmrb() {
		return mvgradekmrb;
	}

	public void setMvgradekmrb(String mvgradekmrb) {
		this.mvgradekmrb = mvgradekmrb;
	}

	public int getParentclipepisode() {
		return parentclipepisode;
	}

	public void setParentclipepisode(int parentclipepisode) {
		this.parentclipepisode = parentclipepisode;
	}

	public int getParentclipid() {
		return parentclipid;
	}

	public void setParentclipid(int parentclipid) {
		this.parentclipid = parentclipid;
	}

	public int getParentclippart() {
		return parentclippart;
	}

	public void setParentclippart(int parentclippart) {
		this.parentclippart = parentclippart;
	}

	public int getProgramid() {
		return programid;
	}

	public void setProgramid(int programid) {
		this.programid = programid;
	}

	public String getProgramtitle() {
		return programtitle;
	}

	public void setProgramtitle(String programtitle) {
		this.programtitle = programtitle;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Sets a fixed value, whereas toggleSelection inverts the current one.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Two calls in a row cancel out.
	 */
	public void toggleSelection() {
		isSelect = !isSelect;
	}
	public String getAdultflg() {
		return adultflg;
	}

	public void setAdultflg(String adultflg) {
		this.adultflg = adultflg;
	}
	
	/**
	 * Like albumid, reads 0 until set.
	 */
	public int getSongid() {
		return songid;
	}

	public void setSongid(int songid) {
		this.songid = songid;
	}

	public int getAlbumid() {
		return albumid;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}


	public String getVrFlag() {
		return vrFlag;
	}

	/**
	 * vrFlag starts null and is stored exactly as given.
	 */
	public void setVrFlag(String vrFlag) {
		this.vrFlag = vrFlag;
	}
	
	
}
