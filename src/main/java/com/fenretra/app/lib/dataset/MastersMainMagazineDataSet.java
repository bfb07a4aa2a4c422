/*
 * Holds one magazine entry behind plain getters and setters with no checks. It matches
 * MastersMainCollectionDataSet except that INTRO takes the place of PLAY_GB.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MastersMainMagazineDataSet implements MSBaseDataSet {

	/**
	 * SEQ, CONTENT_ID and DISPLAY_ORD are ints and read 0 when never set.
	 */
	private int SEQ;
	private String TITLE = null;
	private String INTRO = null;
	private String LINK_TYPE = null;
	private String LINK_URL = null;
	private int CONTENT_ID;
	private String IMG_URL = null;
	private int DISPLAY_ORD;
	private String UPDATE_DT = null;
	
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
	public String getINTRO() {
		return INTRO;
	}
	/**
	 * The parameter has the same name as the field, so "this." is needed; without it the field
	 * would never change.
	 */
	public void setINTRO(String INTRO) {
		this.INTRO = INTRO;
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
	/**
	 * As in setINTRO, "this." is what makes this setter assign the field instead of the parameter.
	 */
	public void setIMG_URL(String IMG_URL) {
		this.IMG_URL = IMG_URL;
	}
	public int getDISPLAY_ORD() {
		return DISPLAY_ORD;
	}
	public void setDISPLAY_ORD(int DISPLAY_ORD) {
		this.DISPLAY_ORD = DISPLAY_ORD;
	}
	public String getUPDATE_DT() {
		return UPDATE_DT;
	}
	public void setUPDATE_DT(String uPDATE_DT) {
		this.UPDATE_DT = uPDATE_DT;
	}
	
	
}
