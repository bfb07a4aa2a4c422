/*
 * Adds seven fields, covering likes, albums, image date, owner and row number, to the twelve
 * inherited from MainDiscoveryCommonDataSet.
 */
package com.fenretra.app.lib.dataset;

public class MainDiscoveryPlayListDataSet extends MainDiscoveryCommonDataSet {
	
	/**
	 * LIKE_CNT is declared again in each sibling subclass, and each declaration is a separate
	 * field that its own accessors alone reach.
	 */
	private int LIKE_CNT;
	/**
	 * ALBUM_IDS is one String and is stored as given; nothing here splits it into ids.
	 */
	private String ALBUM_IDS												= null;
	private String IMG_DT													= null;
	private String NICKNAME													= null;
	private int FOLLOWER_CNT;
	private String PROFILE_IMG_URL											= null;
	/**
	 * rownum is lower-case, so its accessor is getRownum, while the siblings use getROW_NUM.
	 */
	private int rownum;
	
	
	public int getLIKE_CNT() {
		return LIKE_CNT;
	}
	public void setLIKE_CNT(int lIKE_CNT) {
		this.LIKE_CNT = lIKE_CNT;
	}
	public String getALBUM_IDS() {
		return ALBUM_IDS;
	}
	public void setALBUM_IDS(String aLBUM_IDS) {
		this.ALBUM_IDS = aLBUM_IDS;
	}
	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String iMG_DT) {
		this.IMG_DT = iMG_DT;
	}
	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME) {
		this.NICKNAME = nICKNAME;
	}
	public int getFOLLOWER_CNT() {
		return FOLLOWER_CNT;
	}
	public void setFOLLOWER_CNT(int fOLLOWER_CNT) {
		this.FOLLOWER_CNT = fOLLOWER_CNT;
	}
	public String getPROFILE_IMG_URL() {
		return PROFILE_IMG_URL;
	}
	public void setPROFILE_IMG_URL(String pROFILE_IMG_URL) {
		this.PROFILE_IMG_URL = pROFILE_IMG_URL;
	}
	public int getRownum() {
		return rownum;
	}
	public void setRownum(int rownum) {
		this.rownum = rownum;
	}
}
