/*
 * Holds one listing entry in ten private fields with plain accessors. The accessor names fold the
 * underscored upper-case field names, as getGenrenm does for GENRE_NM.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainContentRebirthDataSet implements MSBaseDataSet {
	
	/**
	 * SEQ, DISPLAY_ORD, LIST_CNT, VIEW_CNT and ROW_NUM are ints with no initializer, so each reads
	 * 0 until set.
	 */
	private int SEQ;
	private String GENRE_NM	=	null;
	private String TITLE	=	null;
	private int DISPLAY_ORD;
	/**
	 * DISPLAY_FLG and CREATE_DT are kept as raw Strings, and no parsing or date handling happens
	 * here.
	 */
	private String DISPLAY_FLG	=	null;
	private String IMG_MOBILE	=	null;
	private int LIST_CNT;
	private int VIEW_CNT;
	private String CREATE_DT	=	null;
	private int ROW_NUM;
	
	
	public int getSeq() {
		return SEQ;
	}

	public void setSeq(int sEQ) {
		this.SEQ = sEQ;
	}

	public String getGenrenm() {
		return GENRE_NM;
	}

	public void setGenrenm(String gENRE_NM) {
		this.GENRE_NM = gENRE_NM;
	}

	public String getTitle() {
		return TITLE;
	}

	public void setTitle(String tITLE) {
		this.TITLE = tITLE;
	}

	public int getDisplayord() {
		return DISPLAY_ORD;
	}

	public void setDisplayord(int dISPLAY_ORD) {
		this.DISPLAY_ORD = dISPLAY_ORD;
	}

	public String getDisplayflg() {
		return DISPLAY_FLG;
	}

	public void setDisplayflg(String dISPLAY_FLG) {
		this.DISPLAY_FLG = dISPLAY_FLG;
	}

	public String getImgmobile() {
		return IMG_MOBILE;
	}

	public void setImgmobile(String iMG_MOBILE) {
		this.IMG_MOBILE = iMG_MOBILE;
	}

	public int getListcnt() {
		return LIST_CNT;
	}

	public void setListcnt(int lIST_CNT) {
		this.LIST_CNT = lIST_CNT;
	}

	public int getViewcnt() {
		return VIEW_CNT;
	}

	public void setViewcnt(int vIEW_CNT) {
		this.VIEW_CNT = vIEW_CNT;
	}

	public String getCreatedt() {
		return CREATE_DT;
	}

	public void setCreatedt(String cREATE_DT) {
		this.CREATE_DT = cREATE_DT;
	}

	public int getRownum() {
		return ROW_NUM;
	}

	public void setRownum(int rOW_NUM) {
		this.ROW_NUM = rOW_NUM;
	}
}
