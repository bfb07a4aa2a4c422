/*
 * Holds one record of the kind that TvProgramClipContentDataSet collects in its clip list, as a
 * mutable bean of 33 String fields with a getter and setter each. Values are stored exactly as
 * given and never parsed. Fields that were never set read as null, so every consumer must
 * null-check before converting or comparing.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * There is no constructor or copy logic. Each instance is filled field by field through the
 * setters, and two instances never share state unless a caller shares one object.
 */
public class TvVideoContentDataSet implements MSBaseDataSet {

    private String vodid;
    private String vodgb;
    private String vodtitle;
    private String vodsubtitle;
    /**
     * These two fields repeat the ARTIST_IDS and ARTIST_NMS fields of TvOnairInfoContentDataSet by
     * name only. The two classes share no type, so a change in one does not reach the other.
     */
    private String ARTIST_IDS;
    private String ARTIST_NMS;
    private String runningtime;
    private String releaseymd;
    private String vodgrade;
    private String imgid;
    private String createdt;
    /**
     * iosstgb, andstgb and hdstgb are three unrelated strings. Nothing derives one from another or
     * keeps them consistent.
     */
    private String iosstgb;
    private String andstgb;
    private String hdstgb;
    private String genrecd;
    private String genrenm;
    private String cliptype;
    private String clipepisode;
    private String clippart;
    /**
     * parentclipepisode, parentclippart and parentclipid are plain strings. No reference to
     * another TvVideoContentDataSet is kept, so finding the record that parentclipid names means
     * searching a list by id.
     */
    private String parentclipepisode;
    private String parentclippart;
    private String parentclipid;
    /**
     * programid and programtitle here are separate from the same-named fields of an enclosing
     * TvProgramClipContentDataSet. Nothing copies one to the other, so they can differ.
     */
    private String programid;
    private String programtitle;
    private String clipgb;
    private String clipintro;
    private String clipcd;
    private String mvgradekmrb;
    private String IMG_DT;
    private String adultflg;
    private String vrFlag;
    private String seq;
    private String ord;

    public String getVodid() {
        return vodid;
    }

    public void setVodid(String vodid) {
        this.vodid = vodid;
    }

    public String getVodgb() {
        return vodgb;
    }

    public void setVodgb(String vodgb) {
        this.vodgb = vodgb;
    }

    public String getVodtitle() {
        return vodtitle;
    }

    public void setVodtitle(String vodtitle) {
        this.vodtitle = vodtitle;
    }

    public String getVodsubtitle() {
        return vodsubtitle;
    }

    public void setVodsubtitle(String vodsubtitle) {
        this.vodsubtitle = vodsubtitle;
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

    public String getRunningtime() {
        return runningtime;
    }

    public void setRunningtime(String runningtime) {
        this.runningtime = runningtime;
    }

    public String getReleaseymd() {
        return releaseymd;
    }

    public void setReleaseymd(String releaseymd) {
        this.releaseymd = releaseymd;
    }

    public String getVodgrade() {
        return vodgrade;
    }

    public void setVodgrade(String vodgrade) {
        this.vodgrade = vodgrade;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getCreatedt() {
        return createdt;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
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

    public String getHdstgb() {
        return hdstgb;
    }

    public void setHdstgb(String hdstgb) {
        this.hdstgb = hdstgb;
    }

    public String getGenrecd() {
        return genrecd;
    }

    public void setGenrecd(String genrecd) {
        this.genrecd = genrecd;
    }

    public String getGenrenm() {
        return genrenm;
    }

    public void setGenrenm(String genrenm) {
        this.genrenm = genrenm;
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

    public String getClipgb() {
        return clipgb;
    }

    public void setClipgb(String clipgb) {
        this.clipgb = clipgb;
    }

    public String getClipintro() {
        return clipintro;
    }

    public void setClipintro(String clipcd) {
        this.clipintro = clipcd;
    }


    public String getClipcd() {
        return clipcd;
    }

    public void setClipcd(String clipcd) {
        this.clipcd = clipcd;
    }

    public String getMvgradekmrb() {
        return mvgradekmrb;
    }

    public void setMvgradekmrb(String mvgradekmrb) {
        this.mvgradekmrb = mvgradekmrb;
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

    /**
     * seq and ord come back as raw strings, so comparing them directly sorts by text. For example
     * "10".compareTo("9") is negative, which puts 10 before 9. Parse them to numbers before
     * sorting by them.
     */
    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getOrd() {
        return ord;
    }

    /**
     * Accepts null and any text, like every setter in this class. An unparseable value only fails
     * later, in whichever caller converts it.
     */
    public void setOrd(String ord) {
        this.ord = ord;
    }
}
