package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Follows the same plain-field pattern. Only getRunningtime, getAlbumnm and getARTIST_NMS turn
 * null or the text "null" into "" and store it back. Every other getter returns what was set.
 */
public class DetailVideoInfoDataSet implements MSBaseDataSet
{
	private String mvid = null;
	private String mvtitle = null;
	private String mvsubtitle = null;
	private String mvgrade = null;
	private String displayflg = null;
	private String releaseymd = null;
	private String runningtime = null;
	private String mvintro = null;
	private String genrecd = null; 
	private String genrenm = null; 
	private String songid = null; 
	private String stgb = null; 
	private String dlgb = null; 
	private String iosstgb = null;
	private String andstgb = null;
	private String freestflg = null; 
	private String mvcd = null; 
	private String hdstgb = null; 
	private String adultflg = null; 
	private String albumid = null;
	private String albumnm = null; 	
	private String ARTIST_IDS = null; 
	private String ARTIST_NMS = null; 
	private String IMG_ID = null;
	private String IMG_DT = null;
	private String APICODE = null;
	private String vrFlag = null;
	/**
	 * Both counts start at 0, so a count that was never set cannot be told apart from a real zero.
	 */
	private int VIDEO_TOT_CNT = 0;
	private int COMMENT_CNT = 0;

	private String planningcompanynm = null;
	private String distributecompanynm = null;

	/**
	 * A public field with no accessor, assigned directly by callers. It stays null until then, so
	 * readers must check for null.
	 */
	public HDLiveBitrate HDLiveBitrate = null;
	
	private ArrayList<ArtistItem> artistItemList = null;

	/**
	 * @return the mvid
	 */
	public String getMvid() {
		return mvid;
	}
	/**
	 * @param mvid the mvid to set
	 */
	public void setMvid(String mvid) {
		this.mvid = mvid;
	}
	/**
	 * @return the mvtitle
	 */
	public String getMvtitle() {
		return mvtitle;
	}
	/**
	 * @param mvtitle the mvtitle to set
	 */
	public void setMvtitle(String mvtitle) {
		this.mvtitle = mvtitle;
	}
	/**
	 * @return the mvsubtitle
	 */
	public String getMvsubtitle() {
		return mvsubtitle;
	}
	/**
	 * @param mvsubtitle the mvsubtitle to set
	 */
	public void setMvsubtitle(String mvsubtitle) {
		this.mvsubtitle = mvsubtitle;
	}
	/**
	 * @return the mvgrade
	 */
	public String getMvgrade() {
		return mvgrade;
	}
	/**
	 * @param mvgrade the mvgrade to set
	 */
	public void setMvgrade(String mvgrade) {
		this.mvgrade = mvgrade;
	}
	/**
	 * @return the displayflg
	 */
	public String getDisplayflg() {
		return displayflg;
	}
	/**
	 * @param displayflg the displayflg to set
	 */
	public void setDisplayflg(String displayflg) {
		this.displayflg = displayflg;
	}
	/**
	 * @return the releaseymd
	 */
	public String getReleaseymd() {
		return releaseymd;
	}
	/**
	 * @param releaseymd the releaseymd to set
	 */
	public void setReleaseymd(String releaseymd) {
		this.releaseymd = releaseymd;
	}
	/**
	 * @return the runningtime
	 */
	public String getRunningtime() {
		// A null running time, or the literal text "null" with any surrounding spaces, becomes ""
		// and is stored back. Any other value is returned untrimmed.
		if(runningtime == null || runningtime.trim().equals("null")) runningtime = "";
		return runningtime;
	}
	/**
	 * @param runningtime the runningtime to set
	 */
	public void setRunningtime(String runningtime) {
		this.runningtime = runningtime;
	}
	/**
	 * @return the mvintro
	 */
	public String getMvintro() {
		return mvintro;
	}
	/**
	 * @param mvintro the mvintro to set
	 */
	public void setMvintro(String mvintro) {
		this.mvintro = mvintro;
	}
	/**
	 * @return the genrecd
	 */
	public String getGenrecd() {
		return genrecd;
	}
	/**
	 * @param genrecd the genrecd to set
	 */
	public void setGenrecd(String genrecd) {
		this.genrecd = genrecd;
	}
	/**
	 * @return the genrenm
	 */
	public String getGenrenm() {
		// No "null"-to-"" conversion happens here, unlike getGenrenm in DetailSongInfoDataSet, so
		// this can return null.
		return genrenm;
	}
	/**
	 * @param genrenm the genrenm to set
	 */
	public void setGenrenm(String genrenm) {
		this.genrenm = genrenm;
	}
	/**
	 * @return the songid
	 */
	public String getSongid() {
		return songid;
	}
	/**
	 * @param songid the songid to set
	 */
	public void setSongid(String songid) {
		this.songid = songid;
	}
	/**
	 * @return the stgb
	 */
	public String getStgb() {
		return stgb;
	}
	/**
	 * @param stgb the stgb to set
	 */
	public void setStgb(String stgb) {
		this.stgb = stgb;
	}
	/**
	 * @return the dlgb
	 */
	public String getDlgb() {
		return dlgb;
	}
	/**
	 * @param dlgb the dlgb to set
	 */
	public void setDlgb(String dlgb) {
		this.dlgb = dlgb;
	}
	/**
	 * @return the iosstgb
	 */
	public String getIosstgb() {
		return iosstgb;
	} 
	/**
	 * @param iosstgb the iosstgb to set
	 */
	public void setIosstgb(String iosstgb) {
		this.iosstgb = iosstgb;
	}
	/**
	 * @return the andstgb
	 */
	public String getAndstgb() {
		return andstgb;
	}
	/**
	 * @param andstgb the andstgb to set
	 */
	public void setAndstgb(String andstgb) {
		this.andstgb = andstgb;
	}
	/**
	 * @return the freestflg
	 */
	public String getFreestflg() {
		return freestflg;
	}
	/**
	 * @param freestflg the freestflg to set
	 */
	public void setFreestflg(String freestflg) {
		this.freestflg = freestflg;
	}
	/**
	 * @return the mvcd
	 */
	public String getMvcd() {
		return mvcd;
	}
	/**
	 * @param mvcd the mvcd to set
	 */
	public void setMvcd(String mvcd) {
		this.mvcd = mvcd;
	}
	/**
	 * @return the hdstgb
	 */
	public String getHdstgb() {
		return hdstgb;
	}
	/**
	 * @param hdstgb the hdstgb to set
	 */
	public void setHdstgb(String hdstgb) {
		this.hdstgb = hdstgb;
	}
	/**
	 * @return the adultflg
	 */
	public String getAdultflg() {
		return adultflg;
	}
	/**
	 * @param adultflg the adultflg to set
	 */
	public void setAdultflg(String adultflg) {
		this.adultflg = adultflg;
	}
	/**
	 * @return the albumid
	 */
	public String getAlbumid() {
		return albumid;
	}
	/**
	 * @param albumid the albumid to set
	 */
	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}
	/**
	 * @return the albumnm
	 */
	public String getAlbumnm() {
		// A null album name, or the literal text "null" with any surrounding spaces, becomes ""
		// and is stored back. Any other value is returned untrimmed.
		if(albumnm == null || albumnm.trim().equals("null")) albumnm = "";
		return albumnm;
	}
	/**
	 * @param albumnm the albumnm to set
	 */
	public void setAlbumnm(String albumnm) {
		this.albumnm = albumnm;
	}
	/**
	 * @return the aRTIST_IDS
	 */
	public String getARTIST_IDS() {
		// Unlike getARTIST_NMS, the id list is not converted, so it can return null while the name
		// list returns "".
		return ARTIST_IDS;
	}
	/**
	 * @param aRTIST_IDS the aRTIST_IDS to set
	 */
	public void setARTIST_IDS(String aRTIST_IDS) {
		ARTIST_IDS = aRTIST_IDS;
	}
	/**
	 * @return the aRTIST_NMS
	 */
	public String getARTIST_NMS() {
		// A null name list, or the literal text "null" with any surrounding spaces, becomes "" and
		// is stored back.
		if(ARTIST_NMS == null || ARTIST_NMS.trim().equals("null")) ARTIST_NMS = "";
		return ARTIST_NMS;
	}
	/**
	 * @param aRTIST_NMS the aRTIST_NMS to set
	 */
	public void setARTIST_NMS(String aRTIST_NMS) {
		ARTIST_NMS = aRTIST_NMS;
	}
	/**
	 * @return the iMG_ID
	 */
	public String getIMG_ID() {
		return IMG_ID;
	}
	/**
	 * @param iMG_ID the iMG_ID to set
	 */
	public void setIMG_ID(String iMG_ID) {
		IMG_ID = iMG_ID;
	}
	/**
	 * @return the iMG_DT
	 */
	public String getIMG_DT() {
		return IMG_DT;
	}
	/**
	 * @param iMG_DT the iMG_DT to set
	 */
	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}
	/**
	 * @return the aPICODE
	 */
	public String getAPICODE() {
		return APICODE;
	}
	/**
	 * @param aPICODE the aPICODE to set
	 */
	public void setAPICODE(String aPICODE) {
		APICODE = aPICODE;
	}
	/**
	 * @return the artistItemList
	 */
	public ArrayList<ArtistItem> getArtistItemList() {
		return artistItemList;
	}
	/**
	 * @param artistItemList the artistItemList to set
	 */
	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
		this.artistItemList = artistItemList;
	}
	
	/**
	 * Both quality flags read "N" until assigned. An instance must be created and stored in the
	 * outer HDLiveBitrate field separately.
	 */
	public static class HDLiveBitrate {
		public String mHD = "N";
		public String mFHD = "N";
	}
	
	public String getPlanningcompanynm() {
		return planningcompanynm;
	}
	public void setPlanningcompanynm(String planningcompanynm) {
		this.planningcompanynm = planningcompanynm;
	}
	public String getDistributecompanynm() {
		return distributecompanynm;
	}
	public void setDistributecompanynm(String distributecompanynm) {
		this.distributecompanynm = distributecompanynm;
	}
	public String getVrFlag() {
		return vrFlag;
	}
	public void setVrFlag(String vrFlag) {
		this.vrFlag = vrFlag;
	}
	public int getVIDEO_TOT_CNT() {
		return VIDEO_TOT_CNT;
	}
	public void setVIDEO_TOT_CNT(int vIDEO_TOT_CNT) {
		VIDEO_TOT_CNT = vIDEO_TOT_CNT;
	}
	public int getCOMMENT_CNT() {
		return COMMENT_CNT;
	}
	public void setCOMMENT_CNT(int cOMMENT_CNT) {
		COMMENT_CNT = cOMMENT_CNT;
	}
}
