/*
 * Holds one video entry for list display, mostly as public mutable fields that callers read and
 * write directly. Only customViewType is private and read-only, with getCustomViewType returning
 * 4. The class also carries a selection flag with a toggle, a last-item flag with accessors, and
 * an optional nested bitrate holder.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class HDLiveDataSet implements MSBaseDataSet{
	/**
	 * Never reassigned, so getCustomViewType always returns 4, unlike the 8 from IssueDataSet and
	 * the 7 from MagazineArrayDataSet.
	 */
	private int customViewType = 4;
	public String gubun = "";// 최신:mnet,전체(hd)
	public int ranking = 0;
	public int rankinter = 0;
	public String rankintericon = "";
	public String recomflg = "N";
	public int vodid = 0;
	public String vodtitle = null;
	public String vodsubtitle = null;
	public String vodgb = null;
	public String runningtime = null;
	public String broymd = null;
	public String vodgrade = null;
	public int imgid = 0;
	public String imgurl = null;
	public String create_dt = null;
	public int iosstgb = 0;
	public int andstgb = 0;
	public int hdstgb = 0;
	public String genrecd = null;
	public String genrenm = null;

	public int clipid = 0;
	public String cliptitle = null;
	public String cliptype = null;
	public int clipepisode = 0;
	public int clippart = 0;
	public int parentclipepisode = 0;
	public int parentclippart = 0;
	public int parentclipid = 0;

	public int programid = 0;
	public String programtitle = null;
	public int clipgb = 0;
	public String clipintro = null;

	public String clipcd = null;
	public String releaseymd = null;
	public String boardymd = null;
	public String brorun = null;
	public String clipgrade = null;

	public String seasonnm = null;
	public String seasonno = null;

	public String stgb = null;
	public String dlgb = null;
	public String freestflg = null;// 일무료
	public String displayflg = null;// 디스플레이

	//19금
	public String adultfg = "N";

	public String rowNum = null;
	public String IMG_ID = null;
	public String ARTIST_IDS = null;

	public String ARTIST_NMS = null;
	public String IMG_DT = null;

	public boolean isGroupTitle = false;
	public String strGroupName = null;
	public int nGroupCnt = 0;
	public String ROW_NUM = null;
	/**
	 * Separate from adultfg above. Both start as "N", and nothing here keeps the two in step.
	 */
	public String adultflg = "N";

	public String vrFlag = null;   //VR 값
	
	/* 아티스트 정보 */
	public ArrayList<ArtistItem> mArtistInfo = null;

	public boolean isSelect = false;
	
	/**
	 * Both flags start as "N"; mHDLiveBitrate stays null until a caller assigns an instance.
	 */
	static public class HDLiveBitrate{
		public String mHD="N";
		public String mFHD="N";
	};
	
	/**
	 * Inverts isSelect, so two calls restore the starting value.
	 */
	public void toggleSelection() {
		isSelect = !isSelect;
	}
	
	// hd live 용
	/* 비트레이트 정보 */

	public HDLiveBitrate mHDLiveBitrate = null;
	public int getCustomViewType()
	{
		return customViewType;
	}
		
	
	/**
	 * Public, so it can be changed directly as well as through setLast.
	 */
	public boolean isLast = false;
	
	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	
}
