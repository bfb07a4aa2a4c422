/*
 * Holds one clip entry as a flat set of string fields, with its artist list kept separately in
 * artinfo. Fields are filled only through setters and read back through getters, with no checks,
 * parsing or trimming in between. No field has an initializer, so any field that was never set
 * reads back null.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class TvClipContentDataSet implements MSBaseDataSet {
    /**
     * rownum is kept as text, like every field here, including the episode, part, date and running
     * time values. Callers that sort or compute with it must convert it first, since string order
     * puts "10" before "9".
     */
    private String rownum;
    private String clipid;
    private String cliptitle;
    private String cliptype;
    private String clipepisode;
    private String clippart;
    private String clipgrade;
    /**
     * The three parentclip fields are stored independently of clipid, clipepisode and clippart;
     * the class neither fills nor checks one set from the other.
     */
    private String parentclipepisode;
    private String parentclippart;
    private String parentclipid;
    private String programid;
    private String programtitle;
    private String broymd;
    private String runningtime;
    private String iosstgb;
    private String andstgb;
    private String clipgb;
    private String clipintro;
    private String clipcd;
    private String createdt;
    private String IMG_ID;
    private String IMG_DT;
    /**
     * adultflg and vrFlag are strings, so their values are kept exactly as set, and any comparison
     * must match that text exactly, including case.
     */
    private String adultflg;
    private String vrFlag;
    /**
     * ARTIST_IDS and ARTIST_NMS are single strings stored beside the artinfo list; setting one
     * never updates the others, so they can disagree if a caller sets them separately.
     */
    private String ARTIST_IDS;
    private String ARTIST_NMS;
    /**
     * Has no access modifier, so other classes in this package can read or replace the list
     * directly, without going through setArtinfo.
     */
    ArrayList<ArtistItem>artinfo;

    public String getClipid() {
        return clipid;
    }

    public void setClipid(String clipid) {
        this.clipid = clipid;
    }

    public String getCliptitle() {
        return cliptitle;
    }

    public void setCliptitle(String cliptitle) {
        this.cliptitle = cliptitle;
    }

    public String getCliptype() {
        return cliptype;
    }

    public void setCliptype(String cliptype) {
        this.cliptype = cliptype;
    }

    public String getClipepisode() {
        return clipepisode;
    }

    public void setClipepisode(String clipepisode) {
        this.clipepisode = clipepisode;
    }

    public String getClippart() {
        return clippart;
    }

    public void setClippart(String clippart) {
        this.clippart = clippart;
    }

    public String getClipgrade() {
        return clipgrade;
    }

    public void setClipgrade(String clipgrade) {
        this.clipgrade = clipgrade;
    }

    public String getParentclipepisode() {
        return parentclipepisode;
    }

    public void setParentclipepisode(String parentclipepisode) {
        this.parentclipepisode = parentclipepisode;
    }

    public String getParentclippart() {
        return parentclippart;
    }

    public void setParentclippart(String parentclippart) {
        this.parentclippart = parentclippart;
    }

    public String getParentclipid() {
        return parentclipid;
    }

    public void setParentclipid(String parentclipid) {
        this.parentclipid = parentclipid;
    }

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getProgramtitle() {
        return programtitle;
    }

    public void setProgramtitle(String programtitle) {
        this.programtitle = programtitle;
    }

    public String getBroymd() {
        return broymd;
    }

    public void setBroymd(String broymd) {
        this.broymd = broymd;
    }

    public String getRunningtime() {
        return runningtime;
    }

    public void setRunningtime(String runningtime) {
        this.runningtime = runningtime;
    }

    public String getIosstgb() {
        return iosstgb;
    }

    public void setIosstgb(String iosstgb) {
        this.iosstgb = iosstgb;
    }

    public String getAndstgb() {
        return andstgb;
    }

    public void setAndstgb(String andstgb) {
        this.andstgb = andstgb;
    }

    public String getClipgb() {
        return clipgb;
    }

    public void setClipgb(String clipgb) {
        this.clipgb = clipgb;
    }

    public String getClipintro() {
        return clipintro;
    }

    public void setClipintro(String clipintro) {
        this.clipintro = clipintro;
    }

    public String getClipcd() {
        return clipcd;
    }

    public void setClipcd(String clipcd) {
        this.clipcd = clipcd;
    }

    public String getCreatedt() {
        return createdt;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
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

    public String getAdultflg() {
        return adultflg;
    }

    public void setAdultflg(String adultflg) {
        this.adultflg = adultflg;
    }
    
    public String getVrFlag() {
        return vrFlag;
    }

    public void setVrFlag(String vrFlag) {
        this.vrFlag = vrFlag;
    }

	public String getRownum() {
		return rownum;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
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

	public ArrayList<ArtistItem> getArtinfo() {
		return artinfo;
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through getArtinfo; null is accepted and returned as is.
	 */
	public void setArtinfo(ArrayList<ArtistItem> artinfo) {
		this.artinfo = artinfo;
	}
}
