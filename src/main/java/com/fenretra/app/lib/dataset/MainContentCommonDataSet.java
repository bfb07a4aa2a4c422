/*
 * Holds one content entry in thirteen private fields, each read and written only through a getter
 * and setter that store the value exactly as given. MainContentCommonFunctionDataSet extends this
 * class, so a change to any member here also reaches that subclass.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainContentCommonDataSet implements MSBaseDataSet {
	
	/**
	 * SEQ, DISPLAY_ORD and MCODE are ints with no initializer, so an unset value reads as 0 rather
	 * than as absent; the String fields start null.
	 */
	private int SEQ																	;
	private String TITLE 														= null;
	private String INTRO 														= null;
	private int DISPLAY_ORD															;	
	private String LINK_TYPE													= null;
	private String LINK_URL														= null;
	private String CONTENT_ID													= null;
	private String IMG_URL														= null;
	private String UPDATE_DT													= null;
	private String NICKNAME														= null;
	private int MCODE																;
	/**
	 * KEEP_YN is the only field with a non-null default, so getKEEP_YN returns "N" until
	 * setKEEP_YN replaces it, including with null.
	 */
	private String KEEP_YN														= "N";
	private String MOBILE_URL													= null;
	
	public int getSeq() {
		return SEQ;
	}
	public void setSeq(int sEQ) {
		this.SEQ = sEQ;
	}
	public String getTitle() {
		return TITLE;
	}
	public void setTitle(String tITLE) {
		this.TITLE = tITLE;
	}
	public String getIntro() {
		return INTRO;
	}
	public void setIntro(String iNTRO) {
		this.INTRO = iNTRO;
	}

	public String getLinktype() {
		return LINK_TYPE;
	}
	public void setLinktype(String lINK_TYPE) {
		this.LINK_TYPE = lINK_TYPE;
	}
	public String getLinkurl() {
		return LINK_URL;
	}
	public void setLinkurl(String lINK_URL) {
		this.LINK_URL = lINK_URL;
	}
	public String getContentid() {
		return CONTENT_ID;
	}
	public void setContentid(String cONTENT_ID) {
		this.CONTENT_ID = cONTENT_ID;
	}
	public String getImgurl() {
		return IMG_URL;
	}
	public void setImgurl(String iMG_URL) {
		this.IMG_URL = iMG_URL;
	}
	public int getDisplayord() {
		return DISPLAY_ORD;
	}
	public void setDisplayord(int dISPLAY_ORD) {
		this.DISPLAY_ORD = dISPLAY_ORD;
	}
	public String getUpdatedt() {
		return UPDATE_DT;
	}
	public void setUpdatedt(String uPDATE_DT) {
		this.UPDATE_DT = uPDATE_DT;
	}
	/**
	 * NICKNAME, MCODE, KEEP_YN and MOBILE_URL keep the upper-case field name in their accessors,
	 * while the others fold it, as getLinktype does for LINK_TYPE.
	 */
	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME) {
		this.NICKNAME = nICKNAME;
	}
	public int getMCODE() {
		return MCODE;
	}
	public void setMCODE(int mCODE) {
		this.MCODE = mCODE;
	}
	public String getKEEP_YN() {
		return KEEP_YN;
	}
	public void setKEEP_YN(String kEEP_YN) {
		this.KEEP_YN = kEEP_YN;
	}
	public String getMOBILE_URL() {
		return MOBILE_URL;
	}
	public void setMOBILE_URL(String mOBILE_URL) {
		this.MOBILE_URL = mOBILE_URL;
	}
}
