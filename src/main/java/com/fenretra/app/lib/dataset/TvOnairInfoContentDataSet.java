/*
 * Holds a flat record of 25 String fields as a mutable bean, with a plain getter and setter for
 * each field. Nothing is parsed, validated or derived. Date-like, time-like and flag-like values
 * stay as the raw strings they were set with, and any field that was never set reads as null.
 * Callers that need numbers or booleans must null-check and convert the values themselves.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * There is no constructor, so an instance starts with every field null and is filled one setter at
 * a time. No setter trims or rejects its input, and no getter puts in a default for null.
 */
public class TvOnairInfoContentDataSet implements MSBaseDataSet {

    private String broadtitle;
    /**
     * broadymd, broadhhmm, broadstart, broadend and runningTime are independent strings. Nothing
     * here checks that they agree, so code that changes one must update the related ones itself.
     */
    private String broadymd;
    private String broadhhmm;
    private String broadstart;
    private String broadend;
    private String runningTime;
    private String imgurl;
    private String official_homepage_url;
    /**
     * Upper-snake-case fields such as IMG_ID keep that spelling in their accessor names
     * (getIMG_ID, setIMG_ID). Renaming a field here therefore means renaming its pair of accessors
     * too, to keep them matched.
     */
    private String IMG_ID;
    private String IMG_DT;
    private String programid;
    private String programnm;
    private String programgrade;
    /**
     * ARTIST_IDS and ARTIST_NMS are each a single String. Nothing here splits either one into
     * separate entries.
     */
    private String ARTIST_IDS;
    private String ARTIST_NMS;
    private String trailerid;
    private String clipid;
    private String ccyn;
    private String dvyn;
    private String slyn;
    private String originyn;
    private String liveyn;
    private String broadgrade;
    /**
     * ONAIR_FLG and isonair are stored separately and never compared. Setting one leaves the other
     * as it was.
     */
    private String ONAIR_FLG;
    private String isonair;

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

    public String getIMG_ID() {
        return IMG_ID;
    }

    public void setIMG_ID(String IMG_ID) {
        this.IMG_ID = IMG_ID;
    }

    public String getIMG_DT() {
        return IMG_DT;
    }

    public void setIMG_DT(String IMG_DT) {
        this.IMG_DT = IMG_DT;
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

    public void setARTIST_IDS(String ARTIST_IDS) {
        this.ARTIST_IDS = ARTIST_IDS;
    }

    public String getARTIST_NMS() {
        return ARTIST_NMS;
    }

    public void setARTIST_NMS(String ARTIST_NMS) {
        this.ARTIST_NMS = ARTIST_NMS;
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

    public void setONAIR_FLG(String ONAIR_FLG) {
        this.ONAIR_FLG = ONAIR_FLG;
    }

    public String getIsonair() {
        return isonair;
    }

    /**
     * Like every setter in this class, it accepts null and overwrites the previous value without
     * any comparison.
     */
    public void setIsonair(String isonair) {
        this.isonair = isonair;
    }
}
