/*
 * A mutable record of one recommended song, filled through setters and read through getters, with
 * no constructor logic and no checks. Ids and the streaming and download flags, both general and
 * per platform, are ints that default to 0. Names, the running time and the many Y/N-style flags
 * are strings that default to null. The artist list is kept as the caller's own ArrayList
 * reference.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 *
 * <b> description </b><br><br>
 * PersonalRecommendDataSet<br><br>
 *
 */
public class PersonalRecommendDataSet implements MSBaseDataSet {

    /**
     * As an int defaulting to 0, an unset song id cannot be told apart from an id of 0.
     */
    private int songId;
    private String songNm;
    private int albumId;
    private String albumNm;
    //아티스트 리스트
    private ArrayList<ArtistItem> artistInfos;
    /**
     * The six streaming and download flags are ints, not strings. The general, iOS and Android
     * pairs are set separately, so one never implies another.
     */
    private int stGb;
    private int dlGb;
    private int iosStGb;
    private int iosDlGb;
    private int andStGb;
    private int andDlGb;
    //벨소리 여부
    private String bellFlg;
    //링플 여부
    private String ringFlg;
    /**
     * Stays null until set; no accessor here falls back to another value.
     */
    private String boomId;
    //플레이리스트 담기 여부
    private String hbStFlg;
    /**
     * The running time is kept as text, so any formatting or parsing to seconds is left to the
     * caller.
     */
    private String runningTime;
    private String adultFlg;
    //관련뮤비 자동재생 여부
    private String relVodFlg;
    //화질변경 재생기능 여부
    private String hdDlFlg;
    private String cdqSaleFlg;
    /**
     * A string here, while MusicVideoDataSet uses a separate field named displayflg; values do not
     * move between them automatically.
     */
    private String displayFlg;

    public String getRingFlg() {
        return ringFlg;
    }

    public void setRingFlg(String ringFlg) {
        this.ringFlg = ringFlg;
    }

    public String getDisplayFlg() {
        return displayFlg;
    }

    public void setDisplayFlg(String displayFlg) {
        this.displayFlg = displayFlg;
    }

    /**
     * Returns the int album id, which is 0 if it was never set.
     */
    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getStGb() {
        return stGb;
    }

    public void setStGb(int stGb) {
        this.stGb = stGb;
    }

    public int getIosStGb() {
        return iosStGb;
    }

    public void setIosStGb(int iosStGb) {
        this.iosStGb = iosStGb;
    }

    public int getIosDlGb() {
        return iosDlGb;
    }

    public void setIosDlGb(int iosDlGb) {
        this.iosDlGb = iosDlGb;
    }

    public int getDlGb() {
        return dlGb;
    }

    public void setDlGb(int dlGb) {
        this.dlGb = dlGb;
    }

    public String getAlbumNm() {
        return albumNm;
    }

    public void setAlbumNm(String albumNm) {
        this.albumNm = albumNm;
    }

    public String getBoomId() {
        return boomId;
    }

    public void setBoomId(String boomId) {
        this.boomId = boomId;
    }

    public String getHbStFlg() {
        return hbStFlg;
    }

    public void setHbStFlg(String hbStFlg) {
        this.hbStFlg = hbStFlg;
    }

    /**
     * The flag is returned exactly as stored, with no default, unlike MusicVideoDataSet, whose
     * adult flags start as "N".
     */
    public String getAdultFlg() {
        return adultFlg;
    }

    public void setAdultFlg(String adultFlg) {
        this.adultFlg = adultFlg;
    }

    public String getRelVodFlg() {
        return relVodFlg;
    }

    public void setRelVodFlg(String relVodFlg) {
        this.relVodFlg = relVodFlg;
    }

    public String getSongNm() {
        return songNm;
    }

    public void setSongNm(String songNm) {
        this.songNm = songNm;
    }

    public int getAndStGb() {
        return andStGb;
    }

    public void setAndStGb(int andStGb) {
        this.andStGb = andStGb;
    }

    public int getAndDlGb() {
        return andDlGb;
    }

    public void setAndDlGb(int andDlGb) {
        this.andDlGb = andDlGb;
    }

    public String getCdqSaleFlg() {
        return cdqSaleFlg;
    }

    public void setCdqSaleFlg(String cdqSaleFlg) {
        this.cdqSaleFlg = cdqSaleFlg;
    }

    public String getHdDlFlg() {
        return hdDlFlg;
    }

    public void setHdDlFlg(String hdDlFlg) {
        this.hdDlFlg = hdDlFlg;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getBellFlg() {
        return bellFlg;
    }

    public void setBellFlg(String bellFlg) {
        this.bellFlg = bellFlg;
    }

    public String getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Edits through the result change
     * this record's list.
     */
    public ArrayList<ArtistItem> getArtistInfos() {
        return artistInfos;
    }

    /**
     * Stores the reference without copying, so the caller and this record share one list.
     */
    public void setArtistInfos(ArrayList<ArtistItem> artistInfos) {
        this.artistInfos = artistInfos;
    }
}
