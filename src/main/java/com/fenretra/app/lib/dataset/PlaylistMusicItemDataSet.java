/*
 * Holds one song entry of a playlist as string fields filled through setters, alongside an
 * optional list of ArtistItem objects and UI state for selection, edit mode and an info panel that
 * is open or closed. Getters return stored values unchanged except getARTIST_NMS, which formats
 * the raw artist-name text through getTextToken and stores the result back in place of the raw
 * value. The info-state pair starts at ITEM_INFO_STATE_CLOSE and is public as well as reachable
 * through its accessors.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class PlaylistMusicItemDataSet	implements MSBaseDataSet
{
	/**
	 * Close is 1 and open is 2; the info-state setters accept any int, so nothing here holds the
	 * fields to these two values.
	 */
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	public static final int ITEM_INFO_STATE_OPEN = 2;

	private String songid = null;
	private String songnm = null;
	private String ARTIST_IDS = null ;
	private String ARTIST_NMS = null;
	private String albumid = null;
	private String albumnm = null;
	private String stgb = null;
	private String dlgb = null;
	private String runningtime = null;
	private String displayflg = null;
	private String adultflg = null;
	private String ringflg = null;
	private String bellflg = null;
	private String relvodflg = null;
	private String boomid = null;
	private String iosstgb = null;
	private String andstgb = null;
	private String iosdlgb = null;
	private String anddlgb = null;
	private String PSTREAM_URL = null;
	private String SONG_SHORT_INFO = null;
	private String hb_st_flg = null;
	private String hb_dl_flg = null;
	private String cdq_sale_flg = null;
	private String IMG_DT = null;
	private String DISPLAY_ORD = null;
	private String MQS_ALBUM_SALE_FLG = null;
	private String MQS_SONG_SALE_FLG = null;
	private String CONTENT_SEQ = null;
	private String accuracy = null;

	/**
	 * This list is kept apart from ARTIST_IDS and ARTIST_NMS. It starts null and changes only
	 * through setArtistItemList, which stores the caller's list reference, so this class never
	 * brings the list and the two strings into step.
	 */
	private ArrayList<ArtistItem> artistItemList = null;

	/**
	 * isSelected does not depend on isEditMode; either flag can be set whatever the other holds.
	 */
	private boolean isSelected = false;

	private boolean isEditMode = false;

	/**
	 * Previous and current info-panel states, both starting closed. Code that compares them to
	 * detect a change should update the previous value before writing the current one.
	 */
	public int mInfoOpenPreState = PlaylistMusicItemDataSet.ITEM_INFO_STATE_CLOSE;
	public int mInfoOpenCurrentState = PlaylistMusicItemDataSet.ITEM_INFO_STATE_CLOSE;


	public String getSongid()
	{
		return songid;
	}

	public void setSongid(String songid)
	{
		this.songid = songid;
	}

	public String getSongnm()
	{
		return songnm;
	}

	public void setSongnm(String songnm)
	{
		this.songnm = songnm;
	}

	public String getARTIST_IDS()
	{
		return ARTIST_IDS;
	}

	public void setARTIST_IDS(String aRTIST_IDS)
	{
		ARTIST_IDS = aRTIST_IDS;
	}

	/**
	 * The first call replaces the raw separator-joined names with the comma-joined form, so later
	 * calls see text without U+2669, get one token back and return it unchanged. A null field, or
	 * a field holding the text "null", reads back as an empty string.
	 */
	public String getARTIST_NMS()
	{
		this.ARTIST_NMS = getTextToken((this.ARTIST_NMS));
		return ARTIST_NMS;
	}

	public void setARTIST_NMS(String aRTIST_NMS)
	{
		ARTIST_NMS = aRTIST_NMS;
	}

	public String getAlbumid()
	{
		return albumid;
	}

	public void setAlbumid(String albumid)
	{
		this.albumid = albumid;
	}

	public String getAlbumnm()
	{
		return albumnm;
	}

	public void setAlbumnm(String albumnm)
	{
		this.albumnm = albumnm;
	}

	public String getStgb()
	{
		return stgb;
	}

	public void setStgb(String stgb)
	{
		this.stgb = stgb;
	}

	public String getDlgb()
	{
		return dlgb;
	}

	public void setDlgb(String dlgb)
	{
		this.dlgb = dlgb;
	}

	public String getRunningtime()
	{
		return runningtime;
	}

	public void setRunningtime(String runningtime)
	{
		this.runningtime = runningtime;
	}

	public String getDisplayflg()
	{
		return displayflg;
	}

	public void setDisplayflg(String displayflg)
	{
		this.displayflg = displayflg;
	}

	public String getAdultflg()
	{
		return adultflg;
	}

	public void setAdultflg(String adultflg)
	{
		this.adultflg = adultflg;
	}

	public String getRingflg()
	{
		return ringflg;
	}

	public void setRingflg(String ringflg)
	{
		this.ringflg = ringflg;
	}

	public String getBellflg()
	{
		return bellflg;
	}

	public void setBellflg(String bellflg)
	{
		this.bellflg = bellflg;
	}

	public String getRelvodflg()
	{
		return relvodflg;
	}

	public void setRelvodflg(String relvodflg)
	{
		this.relvodflg = relvodflg;
	}

	public String getBoomid()
	{
		return boomid;
	}

	public void setBoomid(String boomid)
	{
		this.boomid = boomid;
	}

	public String getIosstgb()
	{
		return iosstgb;
	}

	public void setIosstgb(String iosstgb)
	{
		this.iosstgb = iosstgb;
	}

	public String getAndstgb()
	{
		return andstgb;
	}

	public void setAndstgb(String andstgb)
	{
		this.andstgb = andstgb;
	}

	public String getIosdlgb()
	{
		return iosdlgb;
	}

	public void setIosdlgb(String iosdlgb)
	{
		this.iosdlgb = iosdlgb;
	}

	public String getAnddlgb()
	{
		return anddlgb;
	}

	public void setAnddlgb(String anddlgb)
	{
		this.anddlgb = anddlgb;
	}

	public String getPSTREAM_URL()
	{
		return PSTREAM_URL;
	}

	public void setPSTREAM_URL(String pSTREAM_URL)
	{
		PSTREAM_URL = pSTREAM_URL;
	}

	public String getHb_st_flg()
	{
		return hb_st_flg;
	}

	public void setHb_st_flg(String hb_st_flg)
	{
		this.hb_st_flg = hb_st_flg;
	}

	public String getHb_dl_flg()
	{
		return hb_dl_flg;
	}

	public void setHb_dl_flg(String hb_dl_flg)
	{
		this.hb_dl_flg = hb_dl_flg;
	}

	public String getCdq_sale_flg()
	{
		return cdq_sale_flg;
	}

	public void setCdq_sale_flg(String cdq_sale_flg)
	{
		this.cdq_sale_flg = cdq_sale_flg;
	}

	public String getSONG_SHORT_INFO()
	{
		return SONG_SHORT_INFO;
	}

	public void setSONG_SHORT_INFO(String sONG_SHORT_INFO)
	{
		SONG_SHORT_INFO = sONG_SHORT_INFO;
	}

	public String getCONTENT_SEQ()
	{
		return CONTENT_SEQ;
	}

	public void setCONTENT_SEQ(String cONTENT_SEQ)
	{
		CONTENT_SEQ = cONTENT_SEQ;
	}

	public String getIMG_DT()
	{
		return IMG_DT;
	}


	public void setIMG_DT(String iMG_DT)
	{
		IMG_DT = iMG_DT;
	}

	public String getDISPLAY_ORD()
	{
		return DISPLAY_ORD;
	}

	public void setDISPLAY_ORD(String dISPLAY_ORD)
	{
		DISPLAY_ORD = dISPLAY_ORD;
	}

	public String getMQS_ALBUM_SALE_FLG()
	{
		return MQS_ALBUM_SALE_FLG;
	}

	public void setMQS_ALBUM_SALE_FLG(String mQS_ALBUM_SALE_FLG)
	{
		MQS_ALBUM_SALE_FLG = mQS_ALBUM_SALE_FLG;
	}

	public String getMQS_SONG_SALE_FLG()
	{
		return MQS_SONG_SALE_FLG;
	}

	public void setMQS_SONG_SALE_FLG(String mQS_SONG_SALE_FLG)
	{
		MQS_SONG_SALE_FLG = mQS_SONG_SALE_FLG;
	}

	public String getAccuracy()
	{
		return accuracy;
	}

	public void setAccuracy(String accuracy)
	{
		this.accuracy = accuracy;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public boolean isEditMode()
	{
		return isEditMode;
	}

	public void setEditMode(boolean isEditMode)
	{
		this.isEditMode = isEditMode;
	}

	/**
	 * Flips selection each call, from false to true and back, without checking edit mode.
	 */
	public void toggleSelection()
	{
		isSelected = !isSelected;
	}

	public int getmInfoOpenPreState()
	{
		return mInfoOpenPreState;
	}

	public void setmInfoOpenPreState(int mInfoOpenPreState)
	{
		this.mInfoOpenPreState = mInfoOpenPreState;
	}

	public int getmInfoOpenCurrentState()
	{
		return mInfoOpenCurrentState;
	}

	public void setmInfoOpenCurrentState(int mInfoOpenCurrentState)
	{
		this.mInfoOpenCurrentState = mInfoOpenCurrentState;
	}

	public ArrayList<ArtistItem> getArtistItemList()
	{
		return artistItemList;
	}

	public void setArtistItemList(ArrayList<ArtistItem> artistItemList)
	{
		this.artistItemList = artistItemList;
	}

	public static int getItemInfoStateClose()
	{
		return ITEM_INFO_STATE_CLOSE;
	}

	public static int getItemInfoStateOpen()
	{
		return ITEM_INFO_STATE_OPEN;
	}


	// Joins the names separated by U+2669 into a comma-separated list
	String getTextToken(String tempStr)
	{
		// Both locals start empty, so every rejected input ends as "" rather than null.
		String tempResult = "";
		String resultToken = "";

		if(tempStr == null)
			return "";

		// The separator is a single character with no regex meaning, so it matches literally.
		// Trailing empty pieces vanish, so "X", separator, "Y", separator gives tokens X and Y. An
		// empty input gives one empty token.
		String[] tokens = tempStr.split("\u2669");

		if(tokens == null)
			return "";

		for(int i = 0 ; i < tokens.length ; i++)
		{
			// The first token goes in bare and each later token is prefixed with ", ", so X, Y, Z
			// become "X, Y, Z".
			resultToken += i == 0 ? tokens[i] : (", " + tokens[i]);
		}

		// Trimming is used only for this test: blank or literal null text is rejected, while
		// accepted text is returned with its original spacing.
		if(resultToken != null && !resultToken.trim().equals("") && !resultToken.trim().equals("null"))
			tempResult = resultToken;

		return tempResult;
	}
}
