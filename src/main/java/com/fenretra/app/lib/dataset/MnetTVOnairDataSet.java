/*
 * Holds one broadcast or banner record as plain String fields, each with a getter and a setter and
 * each starting as null. Nothing is parsed, validated or converted: a setter stores the given
 * reference and a getter returns it, so an unset field reads back as null. The class implements
 * MSBaseDataSet only and is not declared Serializable or Parcelable.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MnetTVOnairDataSet implements MSBaseDataSet
{
	/**
	 * Schedule values are kept as raw strings with no enforced format, so comparing them or doing
	 * time arithmetic needs a parse first.
	 */
	private String broadtitle = null;
	private String broadymd   = null;
	private String broadhhmm  = null;
	
	private String broadstart   = null;
	private String broadend  = null;
	private String runningTime = null;
	private String imgurl = null;
	private String official_homepage_url = null;
	private String programid = null;
	private String programnm = null;
	private String programgrade = null;
	private String ARTIST_IDS = null;
	private String ARTIST_NMS = null;
	private String trailerid = null;
	private String clipid = null;
	private String ccyn = null;
	private String dvyn = null;
	private String slyn = null;
	private String originyn = null;
	private String liveyn = null;
	private String broadgrade = null;
	private String ONAIR_FLG = null;
	private String isonair = null;
	
	/**
	 * Status fields sit beside the record fields, so one object can carry both item data and its
	 * own resultCode and message.
	 */
	private String IMG_ID = null;
	private String IMG_DT = null;
	private String APICODE = null;
	private String resultCode = null;
	private String message = null;
	
	/**
	 * likeCnt and likeChk are Strings, so a count must be parsed before it can be incremented or
	 * compared numerically.
	 */
	private String chatURL = null;
	private String chatRoom = null;
	private String likeCnt = null;		//호감도
	private String likeChk = null;		//호감도이력체크
	private String NICKNAME = null;
	
	/**
	 * Banner fields share this object with the broadcast fields; nothing here links the two groups
	 * or checks which one is filled.
	 */
	private String seq = null;
	private String bannerTitle = null;
	private String mobileimgurl = null;
	private String mobileurl = null;
	private String displayflg = null;
	private String bannerType = null;
	private String sdate = null;
	private String edate = null;
	
	public String getChatURL() {
		return chatURL;
	}

	public void setChatURL(String chatURL) {
		this.chatURL = chatURL;
	}

	public String getChatRoom() 
	{
		return chatRoom;
	}

	public void setChatRoom(String chatRoom) 
	{
		this.chatRoom = chatRoom;
	}
	
	public String getLikeCnt() {
		return likeCnt;
	}

	/**
	 * Stores the count text unchanged; there is no check that it is numeric or non-negative.
	 */
	public void setLikeCnt(String likeCnt) {
		this.likeCnt = likeCnt;
	}

	public String getLikeChk() {
		return likeChk;
	}

	public void setLikeChk(String likeChk) {
		this.likeChk = likeChk;
	}

	public String getBroadtitle() {
		return broadtitle;
	}

	public void setBroadtitle(String broadtitle) {
		this.broadtitle = broadtitle;
	}

	public String getBroadymd() {
		return broadymd;
	}

	public void setBroadymd(String broadymd) {
		this.broadymd = broadymd;
	}

	public String getBroadhhmm() {
		return broadhhmm;
	}

	public void setBroadhhmm(String broadhhmm) {
		this.broadhhmm = broadhhmm;
	}

	public String getBroadstart() {
		return broadstart;
	}

	public void setBroadstart(String broadstart) {
		this.broadstart = broadstart;
	}

	public String getBroadend() {
		return broadend;
	}

	public void setBroadend(String broadend) {
		this.broadend = broadend;
	}

	public String getRunningTime() {
		return runningTime;
	}

	public void setRunningTime(String runningTime) {
		this.runningTime = runningTime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getOfficial_homepage_url() {
		return official_homepage_url;
	}

	public void setOfficial_homepage_url(String official_homepage_url) {
		this.official_homepage_url = official_homepage_url;
	}

	public String getProgramid() {
		return programid;
	}

	public void setProgramid(String programid) {
		this.programid = programid;
	}

	public String getProgramnm() {
		return programnm;
	}

	public void setProgramnm(String programnm) {
		this.programnm = programnm;
	}

	public String getProgramgrade() {
		return programgrade;
	}

	public void setProgramgrade(String programgrade) {
		this.programgrade = programgrade;
	}

	public String getARTIST_IDS() {
		return ARTIST_IDS;
	}

	/**
	 * Keeps the whole string in one field; any list of ids it contains is not split here.
	 */
	public void setARTIST_IDS(String artist_ids) {
		ARTIST_IDS = artist_ids;
	}

	public String getARTIST_NMS() {
		return ARTIST_NMS;
	}

	/**
	 * Like the ids, the names stay a single string, and nothing keeps their count or order matched
	 * to ARTIST_IDS.
	 */
	public void setARTIST_NMS(String artist_nms) {
		ARTIST_NMS = artist_nms;
	}

	public String getTrailerid() {
		return trailerid;
	}

	public void setTrailerid(String trailerid) {
		this.trailerid = trailerid;
	}

	public String getClipid() {
		return clipid;
	}

	public void setClipid(String clipid) {
		this.clipid = clipid;
	}

	public String getCcyn() {
		return ccyn;
	}

	public void setCcyn(String ccyn) {
		this.ccyn = ccyn;
	}

	public String getDvyn() {
		return dvyn;
	}

	public void setDvyn(String dvyn) {
		this.dvyn = dvyn;
	}

	public String getSlyn() {
		return slyn;
	}

	public void setSlyn(String slyn) {
		this.slyn = slyn;
	}

	public String getOriginyn() {
		return originyn;
	}

	public void setOriginyn(String originyn) {
		this.originyn = originyn;
	}

	public String getLiveyn() {
		return liveyn;
	}

	public void setLiveyn(String liveyn) {
		this.liveyn = liveyn;
	}

	public String getBroadgrade() {
		return broadgrade;
	}

	public void setBroadgrade(String broadgrade) {
		this.broadgrade = broadgrade;
	}

	public String getONAIR_FLG() {
		return ONAIR_FLG;
	}

	/**
	 * ONAIR_FLG and isonair are separate fields with no syncing; setting one leaves the other
	 * unchanged.
	 */
	public void setONAIR_FLG(String oNAIR_FLG) {
		ONAIR_FLG = oNAIR_FLG;
	}

	public String getIMG_ID() {
		return IMG_ID;
	}

	public void setIMG_ID(String iMG_ID) {
		IMG_ID = iMG_ID;
	}

	public String getIMG_DT() {
		return IMG_DT;
	}

	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}

	public String getAPICODE() {
		return APICODE;
	}

	public void setAPICODE(String aPICODE) {
		APICODE = aPICODE;
	}

	public String getResultCode() {
		return resultCode;
	}

	/**
	 * Independent of MnetJsonDataSet's result code; nothing here copies one into the other.
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	public String getIsonair() {
		return isonair;
	}
	public void setIsonair(String isonair) {
		this.isonair = isonair;
	}
	public String getNICKNAME() {
		return NICKNAME;
	}

	public void setNICKNAME(String nickname) {
		NICKNAME = nickname;
	}
	public String getMobileimgurl() {
		return mobileimgurl;
	}

	public void setMobileimgurl(String mobileimgurl) {
		this.mobileimgurl = mobileimgurl;
	}
	public String getMobileurl() {
		return mobileurl;
	}

	public void setMobileurl(String mobileurl) {
		this.mobileurl = mobileurl;
	}
	
	public String getDisplayflg() {
		return displayflg;
	}
	/**
	 * Any string is accepted; no particular flag value is enforced.
	 */
	public void setDisplayflg(String displayflg) {
		this.displayflg = displayflg;
	}
    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }
	
    /**
     * sdate and edate are never compared, so an end value earlier than the start is accepted as
     * is.
     */
    public String getSdate() {
        return sdate;
    }
    
    public void setSdate(String sdate) {
        this.sdate = sdate;
    }
    
    public String getEdate() {
        return edate;
    }
    
    public void setEdate(String edate) {
        this.edate = edate;
    }
    
	public String getSeq() {
        return seq;
    }
    
    public void setSeq(String seq) {
        this.seq = seq;
    }
    
    public String getBannerTitle() {
        return bannerTitle;
    }
    
    /**
     * Like every setter here, a null argument simply clears the field back to its initial state.
     */
    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }	
}
