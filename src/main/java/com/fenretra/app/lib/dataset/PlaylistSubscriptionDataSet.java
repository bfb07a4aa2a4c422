/*
 * Holds one playlist-subscription entry: the owner's code, nickname and profile image, counts kept
 * as strings, playlist title, ids and dates, plus a song title, an image URL and selection state.
 * Getters return stored values as they are except getPROFILE_IMG_URL, which builds a full download
 * URL from the stored image name on each read without changing the field. isExistImage is a
 * separate flag that only its setter changes, so it does not follow img_url.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.api.MnetApiSet;

public class PlaylistSubscriptionDataSet implements MSBaseDataSet
{
	private String MCODE= null;
	private   String NICKNAME= null;
	private   String PROFILE_IMG_URL= null;
	/**
	 * Counts such as this one are stored as the text received and are never parsed here, so
	 * callers must handle null or non-numeric values themselves.
	 */
	private   String PLAY_LIST_CNT= null;
	private   String FOLLOWER_CNT= null;
	private   String PLAY_TITLE= null;
	private   String ALBUM_IDS= null;
	private   String LIST_CNT= null;
	private   String PLAY_NO= null;
	private   String CREATE_DT= null;
	private   String UPDATE_DT= null;
	private   String PLAY_GB= null;
	private   String IMG_DT= null;
	private   String LIKE_CNT= null;
	private   String PLAY_CD= null;

	private   String song_title= null;
	private   String img_url= null;

	private boolean isSelected = false;

	/**
	 * Starts false and changes only through setExistImage; setting img_url or PROFILE_IMG_URL does
	 * not update it.
	 */
	private boolean isExistImage = false;


	public String getMCODE()
	{
		return MCODE;
	}
	public void setMCODE(String mCODE)
	{
		MCODE = mCODE;
	}
	public String getNICKNAME()
	{
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME)
	{
		NICKNAME = nICKNAME;
	}
	public String getPROFILE_IMG_URL()
	{
		// Returns null for a null value, an empty string or the literal text "null", so callers
		// can test the result against null alone.
		if(PROFILE_IMG_URL == null || "".equals(PROFILE_IMG_URL) || "null".equals(PROFILE_IMG_URL))
			return null;

		// Prefixes the stored value with MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE each time; a
		// stored "a.jpg" returns that base followed by "a.jpg", and the field keeps "a.jpg".
		return MnetApiSet.URL_MY_PROFILE_DOWNLOAD_IMAGE + PROFILE_IMG_URL;
	}
	public void setPROFILE_IMG_URL(String pROFILE_IMG_URL)
	{
		// Stores the bare value; the getter adds the URL base later, so passing a full URL here
		// would have the base added in front of it.
		PROFILE_IMG_URL = pROFILE_IMG_URL;
	}
	public String getPLAY_LIST_CNT()
	{
		return PLAY_LIST_CNT;
	}
	public void setPLAY_LIST_CNT(String pLAY_LIST_CNT)
	{
		PLAY_LIST_CNT = pLAY_LIST_CNT;
	}
	public String getFOLLOWER_CNT()
	{
		return FOLLOWER_CNT;
	}
	public void setFOLLOWER_CNT(String fOLLOWER_CNT)
	{
		FOLLOWER_CNT = fOLLOWER_CNT;
	}
	public String getPLAY_TITLE()
	{
		return PLAY_TITLE;
	}
	public void setPLAY_TITLE(String pLAY_TITLE)
	{
		PLAY_TITLE = pLAY_TITLE;
	}
	public String getALBUM_IDS()
	{
		return ALBUM_IDS;
	}
	public void setALBUM_IDS(String aLBUM_IDS)
	{
		ALBUM_IDS = aLBUM_IDS;
	}
	public String getLIST_CNT()
	{
		return LIST_CNT;
	}
	public void setLIST_CNT(String lIST_CNT)
	{
		LIST_CNT = lIST_CNT;
	}
	public String getPLAY_NO()
	{
		return PLAY_NO;
	}
	public void setPLAY_NO(String pLAY_NO)
	{
		PLAY_NO = pLAY_NO;
	}
	public String getCREATE_DT()
	{
		return CREATE_DT;
	}
	public void setCREATE_DT(String cREATE_DT)
	{
		CREATE_DT = cREATE_DT;
	}
	public String getUPDATE_DT()
	{
		return UPDATE_DT;
	}
	public void setUPDATE_DT(String uPDATE_DT)
	{
		UPDATE_DT = uPDATE_DT;
	}
	public String getPLAY_GB()
	{
		return PLAY_GB;
	}
	public void setPLAY_GB(String pLAY_GB)
	{
		PLAY_GB = pLAY_GB;
	}
	public String getIMG_DT()
	{
		return IMG_DT;
	}
	public void setIMG_DT(String iMG_DT)
	{
		IMG_DT = iMG_DT;
	}
	public String getLIKE_CNT()
	{
		return LIKE_CNT;
	}
	public void setLIKE_CNT(String lIKE_CNT)
	{
		LIKE_CNT = lIKE_CNT;
	}
	public String getPLAY_CD()
	{
		return PLAY_CD;
	}
	public void setPLAY_CD(String pLAY_CD)
	{
		PLAY_CD = pLAY_CD;
	}
	public String getSong_title() {
		return song_title;
	}
	public void setSong_title(String song_title) {
		this.song_title = song_title;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public boolean isExistImage()
	{
		return isExistImage;
	}
	public void setExistImage(boolean isExistImage)
	{
		this.isExistImage = isExistImage;
	}

}
