/*
 * Holds twelve private fields shared by MainDiscoveryPlayListDataSet,
 * MainDiscoveryStarPlayListDataSet and MainDiscoveryTvMusicDataSet. Because the fields are
 * private, those subclasses and every caller reach them only through these getters and setters.
 * Each accessor keeps the upper-case field name and stores the value unchanged.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainDiscoveryCommonDataSet implements MSBaseDataSet {
	/**
	 * PLAY_NO, MCODE, LIST_CNT and VIEW_CNT are ints with no initializer, so they read 0 until
	 * set.
	 */
	private int PLAY_NO;
    private int MCODE;
    private String TITLE														= null;
	private String PLAY_GB														= null;
	private String PLAY_CD														= null;
	private String UPDATE_DT													= null;
	private int LIST_CNT;
	private String CREATE_DT													= null;
	/**
	 * Unlike KEEP_YN in MainContentCommonDataSet, FAVORITE_FLG has no "N" default and reads null
	 * until set.
	 */
	private String FAVORITE_FLG													= null;
	private int VIEW_CNT;
	private String THEME														= null;
	private String TAG															= null;
	
	
	public int getPLAY_NO() {
		return PLAY_NO;
	}
	public void setPLAY_NO(int pLAY_NO) {
		this.PLAY_NO = pLAY_NO;
	}
	public int getMCODE() {
		return MCODE;
	}
	public void setMCODE(int mCODE) {
		this.MCODE = mCODE;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		this.TITLE = tITLE;
	}
	public String getPLAY_GB() {
		return PLAY_GB;
	}
	public void setPLAY_GB(String pLAY_GB) {
		this.PLAY_GB = pLAY_GB;
	}
	public String getPLAY_CD() {
		return PLAY_CD;
	}
	public void setPLAY_CD(String pLAY_CD) {
		this.PLAY_CD = pLAY_CD;
	}
	public String getUPDATE_DT() {
		return UPDATE_DT;
	}
	public void setUPDATE_DT(String uPDATE_DT) {
		this.UPDATE_DT = uPDATE_DT;
	}
	public int getLIST_CNT() {
		return LIST_CNT;
	}
	public void setLIST_CNT(int lIST_CNT) {
		this.LIST_CNT = lIST_CNT;
	}
	public String getCREATE_DT() {
		return CREATE_DT;
	}
	public void setCREATE_DT(String cREATE_DT) {
		this.CREATE_DT = cREATE_DT;
	}
	public String getFAVORITE_FLG() {
		return FAVORITE_FLG;
	}
	public void setFAVORITE_FLG(String fAVORITE_FLG) {
		this.FAVORITE_FLG = fAVORITE_FLG;
	}
	public int getVIEW_CNT() {
		return VIEW_CNT;
	}
	public void setVIEW_CNT(int vIEW_CNT) {
		this.VIEW_CNT = vIEW_CNT;
	}
	public String getTHEME() {
		return THEME;
	}
	public void setTHEME(String tHEME) {
		this.THEME = tHEME;
	}
	public String getTAG() {
		return TAG;
	}
	public void setTAG(String tAG) {
		this.TAG = tAG;
	}
}
