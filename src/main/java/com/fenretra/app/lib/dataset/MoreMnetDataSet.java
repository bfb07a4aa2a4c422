/*
 * Holds one app-list entry as plain strings: the app's type, title, icon URL, package name,
 * description, new-app flag, a separate link for each of four stores and a mobile web link. It
 * implements MSBaseDataSet so it can travel wherever that interface is expected, and it has no
 * logic beyond getters and setters.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MoreMnetDataSet implements MSBaseDataSet {
	/**
	 * Every field starts null and stays null until its setter runs, so readers must handle null
	 * for any link or text that a given entry never received.
	 */
	private String MORE_TYPE	=	null;		// 앱종류
	private String MORE_NAME	=	null;		// 타이틀
	private String ICON_URL		=	null;		// 아이콘 URL
	private String PACKAGE_NAME	=	null;		// 패키지명
	private String DESCRIPTION	=	null;		// 설명
	/**
	 * The flag is kept as raw text; nothing here parses or checks it, so any comparison is up to
	 * the caller.
	 */
	private String NEW_FLG		=	null;		// 신규앱 유무
	/**
	 * Each store link is an independent field: setting one never fills or clears another, and a
	 * caller reads the one for the store it targets.
	 */
	private String STORE_URL_GOOGLE = null;	// 구글스토어 링크
	private String STORE_URL_LGU	= null;		// LGU스토어 링크
	private String STORE_URL_TSTORE	= null;		// TSTORE 링크
	private String STORE_URL_OLLEH	= null;		// 올레스토어 링크
	private String MOBILEWEB_URL	= null;		// MOBILEWEB 링크
	
	public String getMORE_TYPE() { return MORE_TYPE; }
	public void setMORE_TYPE(String mORE_TYPE) { MORE_TYPE = mORE_TYPE; }

	public String getMORE_NAME() { return MORE_NAME; }
	public void setMORE_NAME(String mORE_NAME) { MORE_NAME = mORE_NAME; }

	public String getICON_URL() { return ICON_URL; }
	public void setICON_URL(String iCON_URL) { ICON_URL = iCON_URL; }

	public String getPACKAGE_NAME() { return PACKAGE_NAME; }
	public void setPACKAGE_NAME(String pACKAGE_NAME) { PACKAGE_NAME = pACKAGE_NAME; }

	public String getDESCRIPTION() { return DESCRIPTION; }
	public void setDESCRIPTION(String dESCRIPTION) { DESCRIPTION = dESCRIPTION; }

	public String getNEW_FLG() { return NEW_FLG; }
	public void setNEW_FLG(String nEW_FLG) { NEW_FLG = nEW_FLG; }

	public String getSTORE_URL_GOOGLE() { return STORE_URL_GOOGLE; }
	public void setSTORE_URL_GOOGLE(String sTORE_URL_GOOGLE) { STORE_URL_GOOGLE = sTORE_URL_GOOGLE; }

	public String getSTORE_URL_LGU() { return STORE_URL_LGU; }
	public void setSTORE_URL_LGU(String sTORE_URL_LGU) { STORE_URL_LGU = sTORE_URL_LGU; }

	public String getSTORE_URL_OLLEH() { return STORE_URL_OLLEH; }
	public void setSTORE_URL_OLLEH(String sTORE_URL_OLLEH) { STORE_URL_OLLEH = sTORE_URL_OLLEH; }

	public String getSTORE_URL_TSTORE() { return STORE_URL_TSTORE; }
	public void setSTORE_URL_TSTORE(String sTORE_URL_TSTORE) { STORE_URL_TSTORE = sTORE_URL_TSTORE; }

	public String getMOBILEWEB_URL() { return MOBILEWEB_URL; }
	public void setMOBILEWEB_URL(String mOBILEWEB_URL) { MOBILEWEB_URL = mOBILEWEB_URL; }
}
