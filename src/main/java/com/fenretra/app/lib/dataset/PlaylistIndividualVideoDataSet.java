/*
 * Holds one video entry of a playlist as string fields filled through setters, plus UI state for
 * selection, edit mode and an info panel that is open or closed. Every string field starts null,
 * and each getter returns the stored value unchanged except getARTIST_NMS. That getter passes the
 * raw artist-name text through getTextToken and writes the formatted text back over the raw value.
 * Instances can sit in any list typed by MSBaseDataSet, such as the playlist list in
 * PlaylistMainDataSet.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class PlaylistIndividualVideoDataSet implements MSBaseDataSet
{
	/**
	 * These are the values for the two info-state fields below, but nothing in this class limits
	 * those fields to 1 or 2: their setters and public access take any int.
	 */
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	public static final int ITEM_INFO_STATE_OPEN = 2;

	private String vodid = null;
	private String vodgb = null;
	private String vodtitle = null;
	private String vodsubtitle = null;
	private String ARTIST_IDS = null;
	private String ARTIST_NMS = null;
	private String runningtime = null;
	private String releaseymd = null;
	private String vodgrade = null;
	private String imgid = null;
	private String createdt = null;
	private String iosstgb = null;
	private String andstgb = null;
	private String hdstgb = null;
	private String genrecd = null;
	private String genrenm = null;
	private String cliptype = null;
	private String clipepisode = null;
	private String clippart = null;
	private String parentclipepisode = null;
	private String parentclippart = null;
	private String parentclipid = null;
	private String programid = null;
	private String programtitle = null;
	private String clipgb = null;
	private String clipintro = null;
	private String clipcd = null;
	private String mvgradekmrb = null;
	private String CONTENT_SEQ = null;
	private String IMG_DT = null;
	private String adultflg = null;
	private String songid = null;
	private String albumid = null;
	private String accuracy = null;
	private String vrFlag = null;

	/**
	 * Selection and edit mode are independent flags: setSelected and toggleSelection change
	 * isSelected whatever isEditMode holds.
	 */
	private boolean isSelected = false;
	private boolean isEditMode = false;

	/**
	 * Previous and current info-panel state both start at ITEM_INFO_STATE_CLOSE. Being public,
	 * they can be changed directly as well as through the accessors.
	 */
	public int mInfoOpenPreState = PlaylistIndividualVideoDataSet.ITEM_INFO_STATE_CLOSE;
	public int mInfoOpenCurrentState = PlaylistIndividualVideoDataSet.ITEM_INFO_STATE_CLOSE;


	private String LIKE_DT = null;
	private String LAST_DT = null;

	public String getVodid()
	{
		return vodid;
	}

	public void setVodid(String vodid)
	{
		this.vodid = vodid;
	}

	public String getVodgb()
	{
		return vodgb;
	}

	public void setVodgb(String vodgb)
	{
		this.vodgb = vodgb;
	}

	public String getVodtitle()
	{
		return vodtitle;
	}

	public void setVodtitle(String vodtitle)
	{
		this.vodtitle = vodtitle;
	}

	public String getVodsubtitle()
	{
		return vodsubtitle;
	}

	public void setVodsubtitle(String vodsubtitle)
	{
		this.vodsubtitle = vodsubtitle;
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
	 * The getter reformats and then overwrites the field, so the raw text from setARTIST_NMS is
	 * gone after the first read. A second read splits text that has no U+2669 left, gets a single
	 * token and returns it unchanged, so repeated reads agree. A stored null or literal "null"
	 * comes back as an empty string.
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


	public String getRunningtime()
	{
		return runningtime;
	}

	public void setRunningtime(String runningtime)
	{
		this.runningtime = runningtime;
	}

	public String getReleaseymd()
	{
		return releaseymd;
	}

	public void setReleaseymd(String releaseymd)
	{
		this.releaseymd = releaseymd;
	}

	public String getVodgrade()
	{
		return vodgrade;
	}

	public void setVodgrade(String vodgrade)
	{
		this.vodgrade = vodgrade;
	}

	public String getImgid()
	{
		return imgid;
	}

	public void setImgid(String imgid)
	{
		this.imgid = imgid;
	}

	public String getCreatedt()
	{
		return createdt;
	}

	public void setCreatedt(String createdt)
	{
		this.createdt = createdt;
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

	public String getHdstgb()
	{
		return hdstgb;
	}

	public void setHdstgb(String hdstgb)
	{
		this.hdstgb = hdstgb;
	}

	public String getGenrecd()
	{
		return genrecd;
	}

	public void setGenrecd(String genrecd)
	{
		this.genrecd = genrecd;
	}

	public String getGenrenm()
	{
		return genrenm;
	}

	public void setGenrenm(String genrenm)
	{
		this.genrenm = genrenm;
	}

	public String getCliptype()
	{
		return cliptype;
	}

	public void setCliptype(String cliptype)
	{
		this.cliptype = cliptype;
	}

	public String getClipepisode()
	{
		return clipepisode;
	}

	public void setClipepisode(String clipepisode)
	{
		this.clipepisode = clipepisode;
	}

	public String getClippart()
	{
		return clippart;
	}

	public void setClippart(String clippart)
	{
		this.clippart = clippart;
	}

	public String getParentclipepisode()
	{
		return parentclipepisode;
	}

	public void setParentclipepisode(String parentclipepisode)
	{
		this.parentclipepisode = parentclipepisode;
	}

	public String getParentclippart()
	{
		return parentclippart;
	}

	public void setParentclippart(String parentclippart)
	{
		this.parentclippart = parentclippart;
	}

	public String getParentclipid()
	{
		return parentclipid;
	}

	public void setParentclipid(String parentclipid)
	{
		this.parentclipid = parentclipid;
	}

	public String getProgramid()
	{
		return programid;
	}

	public void setProgramid(String programid)
	{
		this.programid = programid;
	}

	public String getProgramtitle()
	{
		return programtitle;
	}

	public void setProgramtitle(String programtitle)
	{
		this.programtitle = programtitle;
	}

	public String getClipgb()
	{
		return clipgb;
	}

	public void setClipgb(String clipgb)
	{
		this.clipgb = clipgb;
	}

	public String getClipintro()
	{
		return clipintro;
	}

	public void setClipintro(String clipintro)
	{
		this.clipintro = clipintro;
	}

	public String getClipcd()
	{
		return clipcd;
	}

	public void setClipcd(String clipcd)
	{
		this.clipcd = clipcd;
	}

	public String getMvgradekmrb()
	{
		return mvgradekmrb;
	}

	public void setMvgradekmrb(String mvgradekmrb)
	{
		this.mvgradekmrb = mvgradekmrb;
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

	public String getAdultflg()
	{
		return adultflg;
	}

	public void setAdultflg(String adultflg)
	{
		this.adultflg = adultflg;
	}

	public String getSongid()
	{
		return songid;
	}

	public void setSongid(String songid)
	{
		this.songid = songid;
	}

	public String getAlbumid()
	{
		return albumid;
	}

	public void setAlbumid(String albumid)
	{
		this.albumid = albumid;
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
	 * Flips the flag: false becomes true on the first call and false again on the second.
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

	/**
	 * Static accessors for the constants, returning 1 for close and 2 for open.
	 */
	public static int getItemInfoStateClose()
	{
		return ITEM_INFO_STATE_CLOSE;
	}

	public static int getItemInfoStateOpen()
	{
		return ITEM_INFO_STATE_OPEN;
	}


	public String getLIKE_DT()
	{
		return LIKE_DT;
	}


	public String getLAST_DT()
	{
		return LAST_DT;
	}

	// Joins the names separated by U+2669 into a comma-separated list
	String getTextToken(String tempStr)
	{
		// tempResult stays empty unless the joined text passes the check at the end, so an empty
		// result covers every rejected input.
		String tempResult = "";
		String resultToken = "";

		if(tempStr == null)
			return "";

		// split takes a regex, but U+2669 has no special meaning in one and matches literally.
		// Trailing empty tokens are dropped, so A, separator, B, separator yields tokens A and B.
		// A leading separator keeps an empty first token and gives output like ", B".
		String[] tokens = tempStr.split("\u2669");

		if(tokens == null)
			return "";

		for(int i = 0 ; i < tokens.length ; i++)
		{
			// A comma and a space go before every token except the first, so tokens A, B and C
			// join to "A, B, C".
			resultToken += i == 0 ? tokens[i] : (", " + tokens[i]);
		}

		// Output that is blank after trimming, or that is the literal text null, is replaced by an
		// empty string. Accepted output is returned untrimmed, so surrounding spaces stay.
		if(resultToken != null && !resultToken.trim().equals("") && !resultToken.trim().equals("null"))
			tempResult = resultToken;

		return tempResult;
	}

	public String getVrFlag()
	{
		return vrFlag;
	}

	public void setVrFlag(String vrFlag)
	{
		this.vrFlag = vrFlag;
	}
}
