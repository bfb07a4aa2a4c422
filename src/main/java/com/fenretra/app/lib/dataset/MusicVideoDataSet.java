/*
 * A plain, mutable record for one music video entry, built by callers through its public fields or
 * its getters and setters. It holds server values as strings, such as ids, titles, grade,
 * streaming and download flags, image data and counts. It also holds list-display state: two
 * info-panel states, a selection flag, group-heading fields and a last-item flag. It can carry an
 * optional artist list and an optional HD/FHD bitrate holder. No method here parses, checks or
 * links one field to another; each accessor reads or writes exactly one field.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MusicVideoDataSet implements MSBaseDataSet{

    /**
     * Private, set only by this initializer and never assigned elsewhere in the class, so
     * getCustomViewType reports 4 for every instance.
     */
    private int customViewType = 4;

    /**
     * The two info-panel states are 1 and 2, and both state fields below start at CLOSE.
     */
    public static final int ITEM_INFO_STATE_CLOSE = 0x01;
    public static final int ITEM_INFO_STATE_OPEN = 0x02;

    /**
     * Nothing in this class moves the current state into the previous one. A caller tracking a
     * change must copy mInfoOpenCurrentState into mInfoOpenPreState before it sets the new current
     * value.
     */
    public int mInfoOpenPreState = ITEM_INFO_STATE_CLOSE;
    public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;

    public String mvid = null;                          /* 뮤직비디오 아이디 */
    public String mvtitle = null;                       /* 뮤직비디오 타이틀 */
    public String mvsubtitle = null;                    /* 뮤직비디오 서브타이틀 */
    public String mvgrade = null;                       /* 뮤직비디오 관람등급 */
    public String displayflg = null;                    /* 뮤직비디오 상태 */
    public String releaseymd = null;                    /* 뮤직비디오 발매일 */
    public String runningtime = null;                   /* 뮤직비디오 러닝 타임 */
    public String mvintro = null;                       /* 뮤직비디오 포인트 소개 */
    public String genrecd = null;                       /* 뮤직비디오 장르 코드 */
    public String genrenm = null;                       /* 뮤직비디오 장르명 */
    public String songid = null;                        /* 곡 아이디 */
    public String stgb = null;                          /* 스트리밍 */
    public String dlgb = null;                          /* 곡구매 */
    /**
     * Unlike most flags here, which start as null, this one starts as "0", so it reads "0" even
     * when the server never supplied it.
     */
    public String iosstgb = "0";                        /* IOS 스트리밍 */
    public String andstgb = null;                       /* Android 스트리밍 */
    /**
     * Starts as an empty string rather than null, so callers can call string methods on it without
     * a null check.
     */
    public String freestflg = "";                       /* MP3플러스 (주이용구간 Free)      */
    public String mvcd = null;                          /* 뮤직비디오 서비스 코드 */
    public String hdstgb = null;                        /* 고화질 스트리밍 */
    /**
     * adultfg, adultFlag and adultflg are three separate fields that each default to "N". Setting
     * one never changes the others, so readers must use the same field that the writer filled.
     */
    public String adultfg = "N";                            /* 청소년 관람 불가 */
    public String albumid = null;                       /* 앨범아이디 */
    public String albumnm = null;                       /* 앨범명 */
    /**
     * Distinct from rowNum below: this one defaults to null and is reached through getRownum,
     * while rowNum defaults to "" and is reached through getRowNum.
     */
    public String rownum = null;                        /* 순번 */
    /**
     * Held apart from the lower-case imgid field; the two are never synchronised.
     */
    public String IMG_ID = null;                        /* VideoImage ID 1-image id 2-video id */
    public String ARTIST_IDS = null;                    /* 아티스트 아이디 */
    public String ARTIST_NMS = null;                    /* 아티스트 명 */
    public String IMG_DT = null;                        /* 이미지유형 */
    public String imgid = null;                         /* 비디오/이미지 아이디 */
    public String createdt = null;                      /* 이미지 생성일자(최초 등록) */
    public String updatedt = null;                      /* 이미지 수정일자 */
    public String rankord = null;
    public String imgurl = null;
    public String cpid = null;                      /* TV 서비스 ID */
    public String mvgb = null;                         /* TV 서비스명 */
    public String stvstgb = null;                      /* TV 스트리밍 구분 */
    /**
     * Counts are kept as strings, so callers must parse them before any arithmetic, and they stay
     * null until set.
     */
    public String likecnt = null;                   /* 전체좋아요수 */
    public String popularcnt = null;                   /* 인기 카운트 */

    /**
     * Has no getter or setter, so it can only be read or written as a public field.
     */
    public String adultFlag = "N";

    public String rowNum = "";
    public String adultflg = "N";
    /**
     * Shares its name with the isSelect() accessor, which Java allows; toggleSelection flips this
     * field.
     */
    public boolean isSelect = false;

    /**
     * Static, so it can be created without a MusicVideoDataSet instance. Both flags default to "N"
     * until the caller overwrites them.
     */
    public static class HDLiveBitrate {
        public String mHD = "N";
        public String mFHD = "N";

    }

    /** HD/Full-HD LiveBitrate */
    public HDLiveBitrate mHDLiveBitrate = null;

    /** 아티스트 리스트 */
    public ArrayList<ArtistItem> artistItemList = null;

    /**
     * isGroupTitle, strGroupName and nGroupCnt are independent plain fields: setting the flag does
     * not fill the name or the count.
     */
    public boolean isGroupTitle = false;

    public String strGroupName = null;

    public int nGroupCnt = 0;

    public String vrFlag = null;
    /**
     * False by default. Nothing here recomputes it when the surrounding list changes, so the
     * caller must reset it.
     */
    public boolean isLast = false;

    public String getMvid() {
        return mvid;
    }

    public void setMvid(String mvid) {
        this.mvid = mvid;
    }

    public String getMvtitle() {
        return mvtitle;
    }

    public void setMvtitle(String mvtitle) {
        this.mvtitle = mvtitle;
    }

    public String getMvsubtitle() {
        return mvsubtitle;
    }

    public void setMvsubtitle(String mvsubtitle) {
        this.mvsubtitle = mvsubtitle;
    }

    public String getMvgrade() {
        return mvgrade;
    }

    public void setMvgrade(String mvgrade) {
        this.mvgrade = mvgrade;
    }

    public String getDisplayflg() {
        return displayflg;
    }

    public void setDisplayflg(String displayflg) {
        this.displayflg = displayflg;
    }

    public String getReleaseymd() {
        return releaseymd;
    }

    public void setReleaseymd(String releaseymd) {
        this.releaseymd = releaseymd;
    }

    public String getRunningtime() {
        return runningtime;
    }

    public void setRunningtime(String runningtime) {
        this.runningtime = runningtime;
    }

    public String getMvintro() {
        return mvintro;
    }

    public void setMvintro(String mvintro) {
        this.mvintro = mvintro;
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

    public String getSongid() {
        return songid;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public String getStgb() {
        return stgb;
    }

    public void setStgb(String stgb) {
        this.stgb = stgb;
    }

    public String getDlgb() {
        return dlgb;
    }

    public void setDlgb(String dlgb) {
        this.dlgb = dlgb;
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

    public String getFreestflg() {
        return freestflg;
    }

    public void setFreestflg(String freestflg) {
        this.freestflg = freestflg;
    }

    public String getMvcd() {
        return mvcd;
    }

    public void setMvcd(String mvcd) {
        this.mvcd = mvcd;
    }

    public String getHdstgb() {
        return hdstgb;
    }

    public void setHdstgb(String hdstgb) {
        this.hdstgb = hdstgb;
    }

    public String getAdultfg() {
        return adultfg;
    }

    public void setAdultfg(String adultfg) {
        this.adultfg = adultfg;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumnm() {
        return albumnm;
    }

    public void setAlbumnm(String albumnm) {
        this.albumnm = albumnm;
    }

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    /**
     * Returns the upper-case IMG_ID field, not imgid, which has its own accessor pair further
     * down.
     */
    public String getIMG_ID() {
        return IMG_ID;
    }

    public void setIMG_ID(String IMG_ID) {
        this.IMG_ID = IMG_ID;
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

    public String getIMG_DT() {
        return IMG_DT;
    }

    public void setIMG_DT(String IMG_DT) {
        this.IMG_DT = IMG_DT;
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

    public String getRankord() {
        return rankord;
    }

    public void setRankord(String rankord) {
        this.rankord = rankord;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAdultflg() {
        return adultflg;
    }

    public void setAdultflg(String adultflg) {
        this.adultflg = adultflg;
    }

    /**
     * Read-only view of the selection flag; setSelect overwrites it and toggleSelection inverts
     * it.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Inverts the flag instead of setting it, so two calls in a row restore the original value.
     * Example: false becomes true, then false again.
     */
    public void toggleSelection() {
        isSelect = !isSelect;
    }

    /**
     * Returns null until setmHDLiveBitrate has stored a holder, so callers must check for null
     * before reading mHD or mFHD.
     */
    public HDLiveBitrate getmHDLiveBitrate() {
        return mHDLiveBitrate;
    }

    public void setmHDLiveBitrate(HDLiveBitrate mHDLiveBitrate) {
        this.mHDLiveBitrate = mHDLiveBitrate;
    }

    /**
     * Returns the stored list reference itself, so adding or removing items through the result
     * changes this object's list. It is null until a list is set.
     */
    public ArrayList<ArtistItem> getArtistItemList() {
        return artistItemList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here.
     */
    public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
        this.artistItemList = artistItemList;
    }

    public int getmInfoOpenPreState() {
        return mInfoOpenPreState;
    }

    public void setmInfoOpenPreState(int mInfoOpenPreState) {
        this.mInfoOpenPreState = mInfoOpenPreState;
    }

    public int getmInfoOpenCurrentState() {
        return mInfoOpenCurrentState;
    }

    public void setmInfoOpenCurrentState(int mInfoOpenCurrentState) {
        this.mInfoOpenCurrentState = mInfoOpenCurrentState;
    }

    public String getUpdatedt() {
        return updatedt;
    }

    public void setUpdatedt(String updatedt) {
        this.updatedt = updatedt;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getMvgb() {
        return mvgb;
    }

    public void setMvgb(String mvgb) {
        this.mvgb = mvgb;
    }

    public String getStvstgb() {
        return stvstgb;
    }

    public void setStvstgb(String stvstgb) {
        this.stvstgb = stvstgb;
    }

    public String getLikecnt() {
        return likecnt;
    }

    public void setLikecnt(String likecnt) {
        this.likecnt = likecnt;
    }

    public String getPopularcnt() {
        return popularcnt;
    }

    public void setPopularcnt(String popularcnt) {
        this.popularcnt = popularcnt;
    }

    public boolean isGroupTitle() {
        return isGroupTitle;
    }

    public void setGroupTitle(boolean groupTitle) {
        isGroupTitle = groupTitle;
    }

    public String getStrGroupName() {
        return strGroupName;
    }

    public void setStrGroupName(String strGroupName) {
        this.strGroupName = strGroupName;
    }

    public int getnGroupCnt() {
        return nGroupCnt;
    }

    public void setnGroupCnt(int nGroupCnt) {
        this.nGroupCnt = nGroupCnt;
    }

    /**
     * Pairs with the empty-string default of rowNum, so this getter never returns null unless null
     * is explicitly set.
     */
    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getVrFlag() {
        return vrFlag;
    }

    public void setVrFlag(String vrFlag) {
        this.vrFlag = vrFlag;
    }

    /**
     * Only a getter exists, so the value cannot change after construction.
     */
    public int getCustomViewType() {
        return customViewType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
