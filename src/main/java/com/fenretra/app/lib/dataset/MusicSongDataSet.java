/*
 * Holds one song record as a mutable bean with no explicit constructor, so the field initializers
 * are its whole starting state. Most values are strings that stay null until a setter fills them,
 * and a few start at "N" or 0. It also carries flag state that callers set through accessors: a
 * selection flag, the bTitel/bMore/bOpen booleans and a previous/current pair of open-state ints.
 * Getters return the stored field directly, except the two hb flag getters, which rewrite "Y"/"N"
 * to "1"/"0" inside the field itself when read. A list of other MSBaseDataSet items can be
 * attached and read back through its own accessor pair.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Implementing MSBaseDataSet lets instances sit in lists typed by that interface, such as the one
 * held in mMainMusicSongDataSet.
 */
public class MusicSongDataSet implements MSBaseDataSet {
    /**
     * Null until setmMainMusicSongDataSet is called. The list is stored and returned by reference,
     * so changes the caller makes to it later show through the getter.
     */
    private ArrayList<MSBaseDataSet> mMainMusicSongDataSet;

    /**
     * Fixed at 1 for every instance: the field is private, getCustomViewType only reads it, and no
     * method in the class writes it.
     */
    private int customViewType = 1;
    /**
     * Identity, album and the stgb/dlgb family of strings start as null, so calling a method such
     * as equals on one before its setter has run throws a NullPointerException.
     */
    private String songid = null;
    private String songnm = null;
    private String albumid = null;
    private String albumnm = null;
    private String stgb = null;
    private String dlgb = null;
    private String displayflg = null;
    /**
     * Unlike most string fields, adultflg starts at "N" rather than null, so a record whose setter
     * never ran reads as "N".
     */
    private String adultflg = "N";
    private String ringflg = null;
    private String bellflg = null;
    private String relvodflg = null;
    private String iosstgb = null;
    private String andstgb = null;
    private String iosdlgb = null;
    private String anddlgb = null;
    /**
     * recomflg also defaults to "N" instead of null.
     */
    private String recomflg = "N";

    private String boomid = null;
    private String ranking = null;
    private String rankinter = null;
    private String rankintericon = null;
    private String rankpreweek = null;
    private String rankpeak = null;
    private String rankduring = null;

    /**
     * The three lists start null and are held by reference: each setter keeps the caller's list
     * object, so later additions to that list are visible through the getter.
     */
    private ArrayList<ArtistItem> artistItemList = null;
    private ArrayList<String> composerItemList = null;
    private ArrayList<String> writerItemList = null;

    private String titleflg = null;
    private String trackno = null;
    private String diskno = null;
    /**
     * rowNum is a String here, while MusicStylerDataSet keeps its rowNum as an int.
     */
    private String rowNum = null;

    private String mvid = null;
    /**
     * ARTIST_IDS and ARTIST_NMS are single strings kept apart from artistItemList, and nothing in
     * this class keeps them in step with that list.
     */
    private String ARTIST_IDS = null;
    private String ARTIST_NMS = null;
    /**
     * IMG_DT is a different field from the public img_dt declared further down.
     * getIMG_DT/setIMG_DT and getImg_dt/setImg_dt each touch only their own field.
     */
    private String IMG_DT = null;

    private String ldbflg = null;
    private String ldpflg = null;
    private String dltopflg = null;
    private String sttopflg = null;
    private String pstreamurl = null;

    /**
     * Counts and running time are kept as strings rather than numbers, so any arithmetic needs the
     * caller to parse them first.
     */
    private String likecnt = null;
    private String popularcnt = null;
    private String viewcnt = null;
    private String runningtime = null;

    private String Title = null;
    private boolean bTitel = false;

    /**
     * bMore and bOpen start false and change only through setbMore/setbOpen. Nothing here ties
     * bOpen to the two info-state ints below.
     */
    private boolean bMore = false;
    private boolean bOpen = false;

    /**
     * Starts false and changes only through setSelected or toggleSelection.
     */
    private boolean isSelected = false;
    /**
     * Because this field is public, it can also be read or assigned directly, bypassing
     * getImg_dt/setImg_dt.
     */
    public String img_dt;
    /**
     * Shared by two accessor pairs, getImgUrl/setImgUrl and getImgurl/setImgurl, so a value set
     * through one pair is what the other pair returns.
     */
    private String imgurl = null;
    private String subtitle_cnt;



    private String songshortinfo = null;
    /**
     * Both hb flags are stored exactly as their setters receive them and are only rewritten when
     * their getters are called.
     */
    private String hb_st_flg = null;
    private String hb_dl_flg = null;

    /**
     * cdq_sale_flg starts at "N" and cdqstgb at 0. Each field is reached through two accessor
     * pairs that share it: getCDQSaleFlag/getCdq_sale_flg and getCDQStgb/getCdqstgb.
     */
    private String cdq_sale_flg = "N";
    private int cdqstgb = 0;

    private String LAST_DT;
    /**
     * The two state constants are 1 and 2, and both state fields below start at 1. The fields are
     * public and also have setters, and nothing in this class checks that a stored value is one of
     * the two constants.
     */
    public static final int ITEM_INFO_STATE_CLOSE = 1;
    public static final int ITEM_INFO_STATE_OPEN = 2;
    /**
     * Kept as a pair. No method here copies the current value into the previous one, so any such
     * update is left to the caller.
     */
    public int mInfoOpenPreState = ITEM_INFO_STATE_CLOSE;
    public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;
    private String totalcnt = null;
    /**
     * artinfo is a second ArtistItem list, separate from artistItemList, with its own accessors;
     * it starts null.
     */
    private ArrayList<ArtistItem> artinfo;
    private boolean isFirst = false;


    public ArrayList<MSBaseDataSet> getmMainMusicSongDataSet() {
        return mMainMusicSongDataSet;
    }

    public void setmMainMusicSongDataSet( ArrayList<MSBaseDataSet> mMainMusicSongDataSet) {
        this.mMainMusicSongDataSet = mMainMusicSongDataSet;
    }

    public String getSongid() {
        return songid;
    }

    public void setSongid(String songid) {
        this.songid = songid;
    }

    public String getSongnm() {
        return songnm;
    }

    public void setSongnm(String songnm) {
        this.songnm = songnm;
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

    public String getDisplayflg() {
        return displayflg;
    }

    public void setDisplayflg(String displayflg) {
        this.displayflg = displayflg;
    }

    public String getAdultflg() {
        return adultflg;
    }

    public void setAdultflg(String adultflg) {
        this.adultflg = adultflg;
    }

    public String getRingflg() {
        return ringflg;
    }

    public void setRingflg(String ringflg) {
        this.ringflg = ringflg;
    }

    public String getBellflg() {
        return bellflg;
    }

    public void setBellflg(String bellflg) {
        this.bellflg = bellflg;
    }

    public String getRelvodflg() {
        return relvodflg;
    }

    public void setRelvodflg(String relvodflg) {
        this.relvodflg = relvodflg;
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

    public String getIosdlgb() {
        return iosdlgb;
    }

    public void setIosdlgb(String iosdlgb) {
        this.iosdlgb = iosdlgb;
    }

    public String getAnddlgb() {
        return anddlgb;
    }

    public void setAnddlgb(String anddlgb) {
        this.anddlgb = anddlgb;
    }

    public ArrayList<ArtistItem> getArtistItemList() {
        return artistItemList;
    }

    public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
        this.artistItemList = artistItemList;
    }

    public ArrayList<String> getComposerItemList() {
        return composerItemList;
    }

    public void setComposerItemList(ArrayList<String> composerItemList) {
        this.composerItemList = composerItemList;
    }

    public ArrayList<String> getWriterItemList() {
        return writerItemList;
    }

    public void setWriterItemList(ArrayList<String> writerItemList) {
        this.writerItemList = writerItemList;
    }

    public String getTitleflg() {
        return titleflg;
    }

    public void setTitleflg(String titleflg) {
        this.titleflg = titleflg;
    }

    public String getTrackno() {
        return trackno;
    }

    public void setTrackno(String trackno) {
        this.trackno = trackno;
    }

    public String getDiskno() {
        return diskno;
    }

    public void setDiskno(String diskno) {
        this.diskno = diskno;
    }

    public String getBoomid() {
        return boomid;
    }

    public void setBoomid(String boomid) {
        this.boomid = boomid;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getRankinter() {
        return rankinter;
    }

    public void setRankinter(String rankinter) {
        this.rankinter = rankinter;
    }

    public String getRankintericon() {
        return rankintericon;
    }

    public void setRankintericon(String rankintericon) {
        this.rankintericon = rankintericon;
    }

    public String getRankpreweek() {
        return rankpreweek;
    }

    public void setRankpreweek(String rankpreweek) {
        this.rankpreweek = rankpreweek;
    }

    public String getRankpeak() {
        return rankpeak;
    }

    public void setRankpeak(String rankpeak) {
        this.rankpeak = rankpeak;
    }

    public String getRankduring() {
        return rankduring;
    }

    public void setRankduring(String rankduring) {
        this.rankduring = rankduring;
    }

    public String getRecomflg() {
        return recomflg;
    }

    public void setRecomflg(String recomflg) {
        this.recomflg = recomflg;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Flips the stored flag, so false becomes true and true becomes false, and two calls in a row
     * leave it where it was.
     */
    public void toggleSelection() {
        isSelected = !isSelected;
    }

    public String getImgUrl() {
        return imgurl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgurl = imgUrl;
    }

    public String getSongshortinfo() {
        return songshortinfo;
    }

    public void setSongshortinfo(String songshortinfo) {
        this.songshortinfo = songshortinfo;
    }

    /**
     * Normalizes in place before returning: a stored "Y" is overwritten with "1" and a stored "N"
     * with "0". Null and any other value, including lowercase "y", are returned as stored. For
     * example, setHb_st_flg("Y") followed by getHb_st_flg() returns "1", and the field now holds
     * "1". A second call returns the same "1" because it matches neither test.
     */
    public String getHb_st_flg() {
        if( hb_st_flg != null && hb_st_flg.equals("Y"))
            hb_st_flg = "1";

        // Runs after the "Y" check. A value just turned into "1" cannot match "N", so at most one
        // of the two rewrites fires per call.
        if(hb_st_flg != null &&  hb_st_flg.equals("N"))
            hb_st_flg = "0";

        return hb_st_flg;
    }

    /**
     * Stores the raw value with no conversion, so until the getter runs, toString shows "Y" or "N"
     * as given.
     */
    public void setHb_st_flg(String hb_st_flg) {
        this.hb_st_flg = hb_st_flg;
    }

    /**
     * Applies the same in-place rewrite as getHb_st_flg, this time to hb_dl_flg: exact "Y" becomes
     * "1" and exact "N" becomes "0", while null or anything else comes back unchanged.
     */
    public String getHb_dl_flg() {
        if( hb_dl_flg != null && hb_dl_flg.equals("Y"))
            hb_dl_flg = "1";

        if( hb_dl_flg != null && hb_dl_flg.equals("N"))
            hb_dl_flg = "0";

        return hb_dl_flg;
    }

    public void setHb_dl_flg(String hb_dl_flg) {
        this.hb_dl_flg = hb_dl_flg;
    }

    public String getCDQSaleFlag()
    {
        return cdq_sale_flg;
    }

    public void setCDQSaleFlag( String cdq_sale_flg )
    {
        this.cdq_sale_flg = cdq_sale_flg;
    }

    public int getCDQStgb()
    {
        return this.cdqstgb;
    }

    public void setCDQStgb( int cdqstgb )
    {
        this.cdqstgb = cdqstgb;
    }

    public String getImg_dt() {
        return img_dt;
    }

    public void setImg_dt(String img_dt) {
        this.img_dt = img_dt;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getMvid() {
        return mvid;
    }

    public void setMvid(String mvid) {
        this.mvid = mvid;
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

    public String getCdq_sale_flg() {
        return cdq_sale_flg;
    }

    public void setCdq_sale_flg(String cdq_sale_flg) {
        this.cdq_sale_flg = cdq_sale_flg;
    }

    public int getCdqstgb() {
        return cdqstgb;
    }

    public void setCdqstgb(int cdqstgb) {
        this.cdqstgb = cdqstgb;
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

    public String getLdbflg() {
        return ldbflg;
    }

    public void setLdbflg(String ldbflg) {
        this.ldbflg = ldbflg;
    }

    public String getLdpflg() {
        return ldpflg;
    }

    public void setLdpflg(String ldpflg) {
        this.ldpflg = ldpflg;
    }

    public String getDltopflg() {
        return dltopflg;
    }

    public void setDltopflg(String dltopflg) {
        this.dltopflg = dltopflg;
    }

    public String getSttopflg() {
        return sttopflg;
    }

    public void setSttopflg(String sttopflg) {
        this.sttopflg = sttopflg;
    }

    public String getPstreamurl() {
        return pstreamurl;
    }

    public void setPstreamurl(String pstreamurl) {
        this.pstreamurl = pstreamurl;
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

    public String getViewcnt() {
        return viewcnt;
    }

    public void setViewcnt(String viewcnt) {
        this.viewcnt = viewcnt;
    }

    public String getRunningtime() {
        return runningtime;
    }

    public void setRunningtime(String runningtime) {
        this.runningtime = runningtime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isbTitel() {
        return bTitel;
    }

    public void setbTitel(boolean bTitel) {
        this.bTitel = bTitel;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSubtitle_cnt() {
        return subtitle_cnt;
    }

    public void setSubtitle_cnt(String subtitle_cnt) {
        this.subtitle_cnt = subtitle_cnt;
    }

    public boolean isbMore() {
        return bMore;
    }

    public void setbMore(boolean bMore) {
        this.bMore = bMore;
    }

    public boolean isbOpen() {
        return bOpen;
    }

    public void setbOpen(boolean bOpen) {
        this.bOpen = bOpen;
    }

    public String getTotalcnt() {
        return totalcnt;
    }

    public void setTotalcnt(String totalcnt) {
        this.totalcnt = totalcnt;
    }

    public ArrayList<ArtistItem> getArtinfo() {
        return artinfo;
    }

    public void setArtinfo(ArrayList<ArtistItem> artinfo) {
        this.artinfo = artinfo;
    }

    public int getCustomViewType() {
        return customViewType;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public String getLAST_DT() {
        return LAST_DT;
    }

    public void setLAST_DT(String LAST_DT) {
        this.LAST_DT = LAST_DT;
    }

    /**
     * Static, so no instance is needed; each returns the matching public constant (1 for close, 2
     * for open).
     */
    public static int getItemInfoStateClose()
    {
        return ITEM_INFO_STATE_CLOSE;
    }

    public static int getItemInfoStateOpen()
    {
        return ITEM_INFO_STATE_OPEN;
    }

    /**
     * Builds one bracketed line of name=value pairs from the raw fields rather than the getters.
     * The hb flags therefore appear as stored, which is "Y"/"N" until their getters have rewritten
     * them, and unset fields print as "null". artistItemList prints through ArrayList's toString,
     * which calls each element's own toString.
     */
    @Override
    public String toString() {
        return "MusicSongDataSet [songid=" + songid + ", songnm=" + songnm
                + ", albumid=" + albumid + ", albumnm=" + albumnm + ", stgb="
                + stgb + ", dlgb=" + dlgb + ", displayflg=" + displayflg
                + ", adultflg=" + adultflg + ", ringflg=" + ringflg
                + ", bellflg=" + bellflg + ", relvodflg=" + relvodflg
                + ", iosstgb=" + iosstgb + ", andstgb=" + andstgb
                + ", iosdlgb=" + iosdlgb + ", anddlgb=" + anddlgb
                + ", recomflg=" + recomflg + ", boomid=" + boomid
                + ", ranking=" + ranking + ", rankinter=" + rankinter
                + ", rankintericon=" + rankintericon + ", rankpreweek="
                + rankpreweek + ", rankpeak=" + rankpeak + ", rankduring="
                + rankduring + ", artistItemList=" + artistItemList
                + ", titleflg=" + titleflg + ", trackno=" + trackno
                + ", diskno=" + diskno + ", rowNum=" + rowNum + ", mvid="
                + mvid + ", ARTIST_IDS=" + ARTIST_IDS + ", ARTIST_NMS="
                + ARTIST_NMS + ", IMG_DT=" + IMG_DT + ", ldbflg=" + ldbflg
                + ", ldpflg=" + ldpflg + ", dltopflg=" + dltopflg
                + ", sttopflg=" + sttopflg + ", pstreamurl=" + pstreamurl
                + ", likecnt=" + likecnt + ", popularcnt=" + popularcnt
                + ", viewcnt=" + viewcnt + ", runningtime=" + runningtime
                + ", Title=" + Title + ", bTitel=" + bTitel + ", isSelected="
                + isSelected + ", imgurl=" + imgurl + ", songshortinfo="
                + songshortinfo + ", hb_st_flg=" + hb_st_flg + ", hb_dl_flg="
                + hb_dl_flg + ", cdq_sale_flg=" + cdq_sale_flg + ", cdqstgb="
                + cdqstgb + ", mInfoOpenPreState=" + mInfoOpenPreState
                + ", mInfoOpenCurrentState=" + mInfoOpenCurrentState
                + ", bMore=" + bMore + ", bOpen=" + bOpen + ", img_dt="
                + img_dt + "]";
    }
}
