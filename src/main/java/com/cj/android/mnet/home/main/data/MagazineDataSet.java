/*
 * Holds one magazine item as string fields named after upper-case keys, plus a view type. Every
 * field is a String, including the like, share, comment and view counts, so callers must parse
 * them before doing arithmetic. Any field not set stays null. The view type starts at 7 and has no
 * setter, so every instance reports 7.
 */
package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MagazineDataSet implements MSBaseDataSet
{
	private String CONTENT_ID;
	private String TITLE;
	private String KEYWORD;
	private String TAG_TXT;
	private String VIEW_TYPE;
	private String ADULT_YN;

	private String SERIES_NAME;
	/**
	 * The counts are text, not numbers, and null until set; parsing a null or non-numeric value is
	 * left to the caller.
	 */
	private String LIKE_CNT;
	private String SHARE_CNT;
	private String COMMENT_CNT;
	private String VIEW_CNT;
	private String THUMBNAIL_URL;

	//기본 뷰 타입
	private int customViewType = 7;

	public String getCONTENT_ID()
	{
		return CONTENT_ID;
	}

	public void setCONTENT_ID(String CONTENT_ID)
	{
		this.CONTENT_ID = CONTENT_ID;
	}

	public String getTITLE()
	{
		return TITLE;
	}

	public void setTITLE(String TITLE)
	{
		this.TITLE = TITLE;
	}

	public String getKEYWORD()
	{
		return KEYWORD;
	}

	public void setKEYWORD(String KEYWORD)
	{
		this.KEYWORD = KEYWORD;
	}

	public String getTAG_TXT()
	{
		return TAG_TXT;
	}

	public void setTAG_TXT(String TAG_TXT)
	{
		this.TAG_TXT = TAG_TXT;
	}

	public String getVIEW_TYPE()
	{
		return VIEW_TYPE;
	}

	public void setVIEW_TYPE(String VIEW_TYPE)
	{
		this.VIEW_TYPE = VIEW_TYPE;
	}

	public String getADULT_YN()
	{
		return ADULT_YN;
	}

	public void setADULT_YN(String ADULT_YN)
	{
		this.ADULT_YN = ADULT_YN;
	}

	public String getSERIES_NAME()
	{
		return SERIES_NAME;
	}

	public void setSERIES_NAME(String SERIES_NAME)
	{
		this.SERIES_NAME = SERIES_NAME;
	}

	public String getLIKE_CNT()
	{
		return LIKE_CNT;
	}

	public void setLIKE_CNT(String LIKE_CNT)
	{
		this.LIKE_CNT = LIKE_CNT;
	}

	public String getSHARE_CNT()
	{
		return SHARE_CNT;
	}

	public void setSHARE_CNT(String SHARE_CNT)
	{
		this.SHARE_CNT = SHARE_CNT;
	}

	public String getCOMMENT_CNT()
	{
		return COMMENT_CNT;
	}

	public void setCOMMENT_CNT(String COMMENT_CNT)
	{
		this.COMMENT_CNT = COMMENT_CNT;
	}

	public String getVIEW_CNT()
	{
		return VIEW_CNT;
	}

	public void setVIEW_CNT(String VIEW_CNT)
	{
		this.VIEW_CNT = VIEW_CNT;
	}

	public String getTHUMBNAIL_URL()
	{
		return THUMBNAIL_URL;
	}

	public void setTHUMBNAIL_URL(String THUMBNAIL_URL)
	{
		this.THUMBNAIL_URL = THUMBNAIL_URL;
	}

	/**
	 * Returns 7 for every instance, since no method in this class changes the field.
	 */
	public int getCustomViewType()
	{
		return customViewType;
	}

}
