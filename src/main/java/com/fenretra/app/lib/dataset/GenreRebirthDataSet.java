/*
 * Carries one genre listing row whose field names follow the upper-case column list in the comment
 * block below, with a plain getter and setter for each and no other logic.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class GenreRebirthDataSet implements MSBaseDataSet {
	 //SEQ
	// GENRE_NM
	// TITLE
	// DISPLAY_ORD
	// DISPLAY_FLG
	// IMG_MOBILE
	// LIST_CNT
	// VIEW_CNT
	// CREATE_DT
	private int SEQ;
	/**
	 * Starts as an empty string, as does TITLE, so their getters return "" rather than null until
	 * set; the other String fields start null and the int fields read 0.
	 */
	private String GENRE_NM = "";
	private String TITLE = "";
	private int DISPLAY_ORD;
	private String DISPLAY_FLG;
	private String IMG_MOBILE;
	private int LIST_CNT;
	private int VIEW_CNT;
	private String CREATE_DT;
	/**
	 * Not in the column list above; like the other int fields it reads 0 until setROW_NUM runs.
	 */
	private int ROW_NUM;



	public int getSEQ() {
		return SEQ;
	}



	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment reaches the field without this; the other setters here follow the same pattern.
	 */
	public void setSEQ(int sEQ) {
		SEQ = sEQ;
	}



	public String getGENRE_NM() {
		return GENRE_NM;
	}



	public void setGENRE_NM(String gENRE_NM) {
		GENRE_NM = gENRE_NM;
	}



	public String getTITLE() {
		return TITLE;
	}



	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}



	public int getDISPLAY_ORD() {
		return DISPLAY_ORD;
	}



	public void setDISPLAY_ORD(int dISPLAY_ORD) {
		DISPLAY_ORD = dISPLAY_ORD;
	}



	public String getDISPLAY_FLG() {
		return DISPLAY_FLG;
	}



	public void setDISPLAY_FLG(String dISPLAY_FLG) {
		DISPLAY_FLG = dISPLAY_FLG;
	}



	public String getIMG_MOBILE() {
		return IMG_MOBILE;
	}



	public void setIMG_MOBILE(String iMG_MOBILE) {
		IMG_MOBILE = iMG_MOBILE;
	}



	public int getLIST_CNT() {
		return LIST_CNT;
	}



	public void setLIST_CNT(int lIST_CNT) {
		LIST_CNT = lIST_CNT;
	}



	public int getVIEW_CNT() {
		return VIEW_CNT;
	}



	public void setVIEW_CNT(int vIEW_CNT) {
		VIEW_CNT = vIEW_CNT;
	}



	public String getCREATE_DT() {
		return CREATE_DT;
	}



	public void setCREATE_DT(String cREATE_DT) {
		CREATE_DT = cREATE_DT;
	}



	public int getROW_NUM() {
		return ROW_NUM;
	}



	public void setROW_NUM(int rOW_NUM) {
		ROW_NUM = rOW_NUM;
	}
	


}
