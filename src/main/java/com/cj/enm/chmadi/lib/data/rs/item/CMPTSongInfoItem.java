/*
 * Maps one song record from JSON onto String fields, binding each through @SerializedName to a key
 * whose spelling varies, from lower-case keys such as songid to upper-case ones such as
 * MASTER_SONG_ID and mixed ones such as nPPSChargeNo. Gson fills the fields directly and the
 * accessors only read or replace them, so no value is parsed, defaulted or checked here. Gson
 * matches keys case-sensitively, so a key sent in a different case than its annotation leaves that
 * field null.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

/**
 * Field names do not always follow their keys, so the annotation, not the field, decides which
 * JSON value lands where; renaming a field is harmless, but editing an annotation string changes
 * the mapping.
 */
public class CMPTSongInfoItem {

    /**
     * songid and songnm are read as strings; a numeric JSON id is also accepted and stored as its
     * text form, so 1001 becomes "1001".
     */
    @SerializedName("songid")
    String songId;
    @SerializedName("songnm")
    String songNm;
    /**
     * Each of songtype, songdomain and genrenm comes with a matching code key, and the two values
     * of a pair are stored separately with no check that they agree.
     */
    @SerializedName("songtype")
    String songType;
    @SerializedName("songtypecd")
    String songTypeCd;
    @SerializedName("songdomain")
    String songDomain;
    @SerializedName("songdomaincd")
    String songDomainCd;
    @SerializedName("genrenm")
    String genreNm;
    /**
     * The key genrecd fills the field generCd, so callers reach it through getGenerCd and
     * setGenerCd.
     */
    @SerializedName("genrecd")
    String generCd;
    @SerializedName("songmediainfo")
    String songMediaInfo;
    @SerializedName("songshortinfo")
    String songShortInfo;
    /**
     * nPPSChargeNo keeps the key's lower-case first letter, so its accessors are spelled
     * getnPPSChargeNo and setnPPSChargeNo.
     */
    @SerializedName("nPPSChargeNo")
    String nPPSChargeNo;
    /**
     * The key stgb fills the field stgbstGb; only this annotation ties the two together.
     */
    @SerializedName("stgb")
    String stgbstGb;
    @SerializedName("dlgb")
    String dlGb;
    /**
     * All the flag fields from here on hold raw strings exactly as sent; this class never turns
     * them into booleans, so a JSON true is stored as "true" and an absent key as null.
     */
    @SerializedName("displayflg")
    String displayFlg;
    @SerializedName("adultflg")
    String adultFlg;
    @SerializedName("ringflg")
    String ringFlg;
    @SerializedName("bellflg")
    String bellFlg;
    @SerializedName("relvodflg")
    String relVodFlg;
    /**
     * iosstgb, iosdlgb, andstgb and anddlgb are four independent keys alongside stgb and dlgb;
     * nothing here chooses among them.
     */
    @SerializedName("iosstgb")
    String iosStGb;
    @SerializedName("iosdlgb")
    String iosDlGb;
    @SerializedName("andstgb")
    String andStGb;
    @SerializedName("anddlgb")
    String andDlGb;
    @SerializedName("ldbflg")
    String ldbFlg;
    /**
     * The key ldpflg fills a field spelled ldpflg in lower case, next to ldbFlg in camel case, so
     * their accessors are getLdpflg and getLdbFlg.
     */
    @SerializedName("ldpflg")
    String ldpflg;
    @SerializedName("dltopflg")
    String dlTopFlg;
    @SerializedName("sttopflg")
    String stTopFlg;
    /**
     * The key pstreamurl fills the field pstReamUrl, reached through getPstReamUrl.
     */
    @SerializedName("pstreamurl")
    String pstReamUrl;
    /**
     * likecnt, popularcnt, viewcnt and runningtime are text, so arithmetic or sorting needs a
     * parse first; Integer.parseInt on a null or empty value throws NumberFormatException.
     */
    @SerializedName("likecnt")
    String likeCnt;
    @SerializedName("popularcnt")
    String popularCnt;
    @SerializedName("viewcnt")
    String viewCnt;
    @SerializedName("runningtime")
    String runningTime;
    /**
     * hb_st_flg, hb_dl_flg and cdq_sale_flg are snake-case keys, so the field names differ from
     * the keys and only the annotations bind them.
     */
    @SerializedName("hb_st_flg")
    String hbStFlg;
    @SerializedName("hb_dl_flg")
    String hbDlFlg;
    @SerializedName("cdq_sale_flg")
    String cdqSaleFlg;
    /**
     * The upper-case keys MASTER_SONG_ID through ARTIST_INFO sit in the same object as the
     * lower-case ones; the class relies on the exact case of each.
     */
    @SerializedName("MASTER_SONG_ID")
    String masterSongId;
    /**
     * ARTIST_IDS and ARTIST_NMS are each kept as one string; this class does not split either into
     * parts.
     */
    @SerializedName("ARTIST_IDS")
    String artistIds;
    @SerializedName("ARTIST_NMS")
    String artistNms;
    @SerializedName("IMG_DT")
    String imgDt;
    @SerializedName("ARTIST_INFO")
    String artistInfo;
    @SerializedName("albumid")
    String albumId;
    @SerializedName("albumnm")
    String albumNm;
    /**
     * releaseymd is kept as the sent text and is never parsed into a date here.
     */
    @SerializedName("releaseymd")
    String releaseYmd;
    @SerializedName("albumtype")
    String albumType;
    @SerializedName("songwriter")
    String songWriter;
    @SerializedName("composer")
    String composer;
    @SerializedName("arranger")
    String arranger;
    /**
     * CREATE_DT and UPDATE_DT are kept as raw text, so comparing them as times needs parsing by
     * the caller.
     */
    @SerializedName("CREATE_DT")
    String createDt;
    @SerializedName("UPDATE_DT")
    String updateDt;
    /**
     * songDownFlag is the one key in camel case that matches its field name, while maq_sale_flg
     * below again uses snake case.
     */
    @SerializedName("songDownFlag")
    String songDownFlag;
    @SerializedName("maq_sale_flg")
    String maqSaleFlg;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongNm() {
        return songNm;
    }

    public void setSongNm(String songNm) {
        this.songNm = songNm;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public String getSongTypeCd() {
        return songTypeCd;
    }

    public void setSongTypeCd(String songTypeCd) {
        this.songTypeCd = songTypeCd;
    }

    public String getSongDomain() {
        return songDomain;
    }

    public void setSongDomain(String songDomain) {
        this.songDomain = songDomain;
    }

    public String getSongDomainCd() {
        return songDomainCd;
    }

    public void setSongDomainCd(String songDomainCd) {
        this.songDomainCd = songDomainCd;
    }

    public String getGenreNm() {
        return genreNm;
    }

    public void setGenreNm(String genreNm) {
        this.genreNm = genreNm;
    }

    public String getGenerCd() {
        return generCd;
    }

    public void setGenerCd(String generCd) {
        this.generCd = generCd;
    }

    public String getSongMediaInfo() {
        return songMediaInfo;
    }

    public void setSongMediaInfo(String songMediaInfo) {
        this.songMediaInfo = songMediaInfo;
    }

    public String getSongShortInfo() {
        return songShortInfo;
    }

    public void setSongShortInfo(String songShortInfo) {
        this.songShortInfo = songShortInfo;
    }

    public String getnPPSChargeNo() {
        return nPPSChargeNo;
    }

    public void setnPPSChargeNo(String nPPSChargeNo) {
        this.nPPSChargeNo = nPPSChargeNo;
    }

    public String getStgbstGb() {
        return stgbstGb;
    }

    public void setStgbstGb(String stgbstGb) {
        this.stgbstGb = stgbstGb;
    }

    public String getDlGb() {
        return dlGb;
    }

    public void setDlGb(String dlGb) {
        this.dlGb = dlGb;
    }

    public String getDisplayFlg() {
        return displayFlg;
    }

    public void setDisplayFlg(String displayFlg) {
        this.displayFlg = displayFlg;
    }

    public String getAdultFlg() {
        return adultFlg;
    }

    public void setAdultFlg(String adultFlg) {
        this.adultFlg = adultFlg;
    }

    public String getRingFlg() {
        return ringFlg;
    }

    public void setRingFlg(String ringFlg) {
        this.ringFlg = ringFlg;
    }

    public String getBellFlg() {
        return bellFlg;
    }

    public void setBellFlg(String bellFlg) {
        this.bellFlg = bellFlg;
    }

    public String getRelVodFlg() {
        return relVodFlg;
    }

    public void setRelVodFlg(String relVodFlg) {
        this.relVodFlg = relVodFlg;
    }

    public String getIosStGb() {
        return iosStGb;
    }

    public void setIosStGb(String iosStGb) {
        this.iosStGb = iosStGb;
    }

    public String getIosDlGb() {
        return iosDlGb;
    }

    public void setIosDlGb(String iosDlGb) {
        this.iosDlGb = iosDlGb;
    }

    public String getAndStGb() {
        return andStGb;
    }

    public void setAndStGb(String andStGb) {
        this.andStGb = andStGb;
    }

    public String getAndDlGb() {
        return andDlGb;
    }

    public void setAndDlGb(String andDlGb) {
        this.andDlGb = andDlGb;
    }

    public String getLdbFlg() {
        return ldbFlg;
    }

    public void setLdbFlg(String ldbFlg) {
        this.ldbFlg = ldbFlg;
    }

    public String getLdpflg() {
        return ldpflg;
    }

    public void setLdpflg(String ldpflg) {
        this.ldpflg = ldpflg;
    }

    public String getDlTopFlg() {
        return dlTopFlg;
    }

    public void setDlTopFlg(String dlTopFlg) {
        this.dlTopFlg = dlTopFlg;
    }

    public String getStTopFlg() {
        return stTopFlg;
    }

    public void setStTopFlg(String stTopFlg) {
        this.stTopFlg = stTopFlg;
    }

    public String getPstReamUrl() {
        return pstReamUrl;
    }

    public void setPstReamUrl(String pstReamUrl) {
        this.pstReamUrl = pstReamUrl;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getPopularCnt() {
        return popularCnt;
    }

    public void setPopularCnt(String popularCnt) {
        this.popularCnt = popularCnt;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }

    public String getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }

    public String getHbStFlg() {
        return hbStFlg;
    }

    public void setHbStFlg(String hbStFlg) {
        this.hbStFlg = hbStFlg;
    }

    public String getHbDlFlg() {
        return hbDlFlg;
    }

    public void setHbDlFlg(String hbDlFlg) {
        this.hbDlFlg = hbDlFlg;
    }

    public String getCdqSaleFlg() {
        return cdqSaleFlg;
    }

    public void setCdqSaleFlg(String cdqSaleFlg) {
        this.cdqSaleFlg = cdqSaleFlg;
    }

    public String getMasterSongId() {
        return masterSongId;
    }

    public void setMasterSongId(String masterSongId) {
        this.masterSongId = masterSongId;
    }

    public String getArtistIds() {
        return artistIds;
    }

    public void setArtistIds(String artistIds) {
        this.artistIds = artistIds;
    }

    public String getArtistNms() {
        return artistNms;
    }

    public void setArtistNms(String artistNms) {
        this.artistNms = artistNms;
    }

    public String getImgDt() {
        return imgDt;
    }

    public void setImgDt(String imgDt) {
        this.imgDt = imgDt;
    }

    public String getArtistInfo() {
        return artistInfo;
    }

    public void setArtistInfo(String artistInfo) {
        this.artistInfo = artistInfo;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumNm() {
        return albumNm;
    }

    public void setAlbumNm(String albumNm) {
        this.albumNm = albumNm;
    }

    public String getReleaseYmd() {
        return releaseYmd;
    }

    public void setReleaseYmd(String releaseYmd) {
        this.releaseYmd = releaseYmd;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getSongWriter() {
        return songWriter;
    }

    public void setSongWriter(String songWriter) {
        this.songWriter = songWriter;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getArranger() {
        return arranger;
    }

    public void setArranger(String arranger) {
        this.arranger = arranger;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(String updateDt) {
        this.updateDt = updateDt;
    }

    /**
     * Like every getter here, this returns the stored reference as is, with no default in place of
     * null.
     */
    public String getSongDownFlag() {
        return songDownFlag;
    }

    public void setSongDownFlag(String songDownFlag) {
        this.songDownFlag = songDownFlag;
    }

    public String getMaqSaleFlg() {
        return maqSaleFlg;
    }

    public void setMaqSaleFlg(String maqSaleFlg) {
        this.maqSaleFlg = maqSaleFlg;
    }
}
