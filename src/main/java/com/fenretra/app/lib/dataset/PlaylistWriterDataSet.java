/*
 * Carries one playlist author's row of data as plain fields behind the MSBaseDataSet interface,
 * set and read through paired accessors with no checks. Only getProfileImgUrlFull derives a value:
 * it turns the stored profile image path into a full address by putting
 * MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE in front of it.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.api.MnetApiSet;

public class PlaylistWriterDataSet implements MSBaseDataSet{

	/**
	 * Numeric fields start at 0 and text fields at null, so a getter called before its setter
	 * returns those defaults rather than failing.
	 */
	private int RANKING = 0;
	private int MCODE = 0;
	private int FOLLOWER_CNT = 0;
	private int PLAY_LIST_CNT = 0;
	private String PROFILE_IMG_URL = null;
	private String NICKNAME = null;
	private int PLAY_NO = 0;
	private String TITLE = null;
	private String UPDATE_DT = null;
	private String FOLLOWER_YN = null;
	
	public int getRANKING() {
		return RANKING;
	}
	public void setRANKING(int rANKING) {
		RANKING = rANKING;
	}
	public int getMCODE() {
		return MCODE;
	}
	public void setMCODE(int mCODE) {
		MCODE = mCODE;
	}
	public int getFOLLOWER_CNT() {
		return FOLLOWER_CNT;
	}
	public void setFOLLOWER_CNT(int fOLLOWER_CNT) {
		FOLLOWER_CNT = fOLLOWER_CNT;
	}
	public int getPLAY_LIST_CNT() {
		return PLAY_LIST_CNT;
	}
	public void setPLAY_LIST_CNT(int pLAY_LIST_CNT) {
		PLAY_LIST_CNT = pLAY_LIST_CNT;
	}
	public String getPROFILE_IMG_URL() {
		return PROFILE_IMG_URL;
	}
	public void setPROFILE_IMG_URL(String pROFILE_IMG_URL) {
		PROFILE_IMG_URL = pROFILE_IMG_URL;
	}
	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME) {
		NICKNAME = nICKNAME;
	}
	public int getPLAY_NO() {
		return PLAY_NO;
	}
	public void setPLAY_NO(int pLAY_NO) {
		PLAY_NO = pLAY_NO;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getUPDATE_DT() {
		return UPDATE_DT;
	}
	public void setUPDATE_DT(String uPDATE_DT) {
		UPDATE_DT = uPDATE_DT;
	}
	public String getFOLLOWER_YN() {
		return FOLLOWER_YN;
	}
	public void setFOLLOWER_YN(String fOLLOWER_YN) {
		FOLLOWER_YN = fOLLOWER_YN;
	}
	/**
	 * Returns null instead of a bare prefix when the path is null, empty or the literal text
	 * "null". Otherwise, for a path such as "a.jpg", it returns the prefix followed by "a.jpg", so
	 * callers must handle a null result.
	 */
	public String getProfileImgUrlFull() {
		if (PROFILE_IMG_URL != null && ("".equals(PROFILE_IMG_URL)==false) && ("null".equals(PROFILE_IMG_URL) == false))
			return MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + PROFILE_IMG_URL;
		else
			return null;
	}
}
