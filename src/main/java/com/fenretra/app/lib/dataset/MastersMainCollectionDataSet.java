/*
 * Holds one collection entry behind plain getters and setters that do no checks. Strings default
 * to null and ints to 0.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MastersMainCollectionDataSet implements MSBaseDataSet {

	private int SEQ;//SEQ
	private String TITLE = null;//제목
	private String PLAY_GB = null;//구분
	private String LINK_TYPE = null;//링크타입
	private String LINK_URL = null;//링크URL
	/**
	 * CONTENT_ID is an int, so an entry that never had it set reads 0. Nothing here ties it to
	 * LINK_TYPE or LINK_URL.
	 */
	private int CONTENT_ID;
	private String IMG_URL = null;//이미지URL
	/**
	 * DISPLAY_ORD is stored as given, and no ordering is applied in this class. Unset values are
	 * 0.
	 */
	private int DISPLAY_ORD;
	private String UPDATE_DT = null;//업데이트날짜
	public int getSEQ() {
		return SEQ;
	}
	public void setSEQ(int sEQ) {
		this.SEQ = sEQ;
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
	public String getLINK_TYPE() {
		return LINK_TYPE;
	}
	public void setLINK_TYPE(String lINK_TYPE) {
		this.LINK_TYPE = lINK_TYPE;
	}
	public String getLINK_URL() {
		return LINK_URL;
	}
	public void setLINK_URL(String lINK_URL) {
		this.LINK_URL = lINK_URL;
	}
	public int getCONTENT_ID() {
		return CONTENT_ID;
	}
	public void setCONTENT_ID(int cONTENT_ID) {
		this.CONTENT_ID = cONTENT_ID;
	}
	public String getIMG_URL() {
		return IMG_URL;
	}
	public void setIMG_URL(String iMG_URL) {
		this.IMG_URL = iMG_URL;
	}
	public int getDISPLAY_ORD() {
		return DISPLAY_ORD;
	}
	public void setDISPLAY_ORD(int dISPLAY_ORD) {
		this.DISPLAY_ORD = dISPLAY_ORD;
	}
	public String getUPDATE_DT() {
		return UPDATE_DT;
	}
	public void setUPDATE_DT(String uPDATE_DT) {
		this.UPDATE_DT = uPDATE_DT;
	}

	
}
