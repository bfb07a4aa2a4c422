/*
 * Carries the summary part of a search response: the query, paging position, per-category result
 * counts, sort value and a few codes, all as Strings with plain accessors. It only stores and
 * returns values and does no arithmetic, so it never checks that row indexes, page numbers and
 * totals agree. One field uses a Gson SerializedName so it can be filled from a JSON key that is
 * not a legal Java name.
 */
package com.fenretra.app.lib.dataset;

import com.google.gson.annotations.SerializedName;

public class SearchAllInfoNewDataSet {

    /**
     * etc is stored and returned like the other fields and is read by nothing in this class.
     */
    private String etc;

    // API Code
    private String APICODE;

    // 하위 마지막 row index
    private String erow;

    // 하위 first row index
    private String srow;

    // 검색어
    private String q;

    // 검색결과 총개수
    private String totalCnt;

    // 현재 페이지
    private String pageNum;

    // 총페이지
    private String totalPage;
    /**
     * pageSize, like pageNum and totalPage, is text, so paging arithmetic needs parsing first and
     * must cope with null when the value was never set.
     */
    private String pageSize;

    /**
     * The per-category counts, playlistcnt included, are strings too, so a count has to be parsed
     * before comparing it with zero.
     */
    private String albumcnt;
    private String artistcnt;
    private String tvcnt;
    private String lyriccnt;
    private String issuecnt;
    private String songcnt;
    /**
     * The JSON key contains a comma, which no Java identifier can hold, so this annotation ties
     * that exact key to the field when Gson reads or writes it; the Java field can be renamed
     * freely, but changing the annotation text breaks the mapping.
     */
    @SerializedName("chmadi,magazinecnt")
    private String chmadi_magazinecnt;

    private String domainCd;

    // 현재 정렬값
    private String sort;

    // 플레이 리스트
    private String playlistcnt;

    public String getSongcnt() {
        return songcnt;
    }

    public void setSongcnt(String songcnt) {
        this.songcnt = songcnt;
    }

    public String getChmadi_magazinecnt() {
        return chmadi_magazinecnt;
    }

    public void setChmadi_magazinecnt(String chmadi_magazinecnt) {
        this.chmadi_magazinecnt = chmadi_magazinecnt;
    }

    public String getLyriccnt() {
        return lyriccnt;
    }

    public void setLyriccnt(String lyriccnt) {
        this.lyriccnt = lyriccnt;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPlaylistcnt() {
        return playlistcnt;
    }

    public void setPlaylistcnt(String playlistcnt) {
        this.playlistcnt = playlistcnt;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAlbumcnt() {
        return albumcnt;
    }

    public void setAlbumcnt(String albumcnt) {
        this.albumcnt = albumcnt;
    }

    public String getArtistcnt() {
        return artistcnt;
    }

    public void setArtistcnt(String artistcnt) {
        this.artistcnt = artistcnt;
    }

    public String getTvcnt() {
        return tvcnt;
    }

    public void setTvcnt(String tvcnt) {
        this.tvcnt = tvcnt;
    }

    public String getIssuecnt() {
        return issuecnt;
    }

    public void setIssuecnt(String issuecnt) {
        this.issuecnt = issuecnt;
    }

    public String getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(String totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getSrow() {
        return srow;
    }

    public void setSrow(String srow) {
        this.srow = srow;
    }

    public String getDomainCd() {
        return domainCd;
    }

    public void setDomainCd(String domainCd) {
        this.domainCd = domainCd;
    }

    public String getEtc() {
        return etc;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }

    public String getAPICODE() {
        return APICODE;
    }

    public void setAPICODE(String APICODE) {
        this.APICODE = APICODE;
    }

    public String getErow() {
        return erow;
    }

    public void setErow(String erow) {
        this.erow = erow;
    }
}
