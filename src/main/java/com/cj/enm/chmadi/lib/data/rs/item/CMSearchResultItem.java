/*
 * Represents one search hit that Gson decodes from upper-case JSON keys into String fields. The
 * fields cover an id, a keyword, display text, an adult marker, a thumbnail address and four
 * counters. Absent keys leave their fields null, and the accessors pass values through unchanged.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit default one and assigns the annotated
 * fields by reflection.
 */
public class CMSearchResultItem {
    @SerializedName("CONTENT_ID")
    String contentId;

    @SerializedName("KEYWORD")
    String keyword;

    @SerializedName("TITLE")
    String title;

    @SerializedName("TAG_TXT")
    String tagTxt;

    @SerializedName("VIEW_TYPE")
    String viewType;

    /**
     * ADULT_YN is kept as raw text and nothing here checks it against particular values, so
     * callers decide how to read it.
     */
    @SerializedName("ADULT_YN")
    String adultYn;

    @SerializedName("THUMBNAIL_URL")
    String thumbnailUrl;

    @SerializedName("SERIES_NAME")
    String seriesName;

    /**
     * The four counters from here on are Strings, so comparing them as text puts "9" after "10";
     * parse them before comparing as numbers.
     */
    @SerializedName("LIKE_CNT")
    String likeCnt;

    @SerializedName("SHARE_CNT")
    String shareCnt;

    @SerializedName("COMMENT_CNT")
    String commentCnt;

    @SerializedName("VIEW_CNT")
    String viewCnt;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessors are in a different order from the fields, which has no effect on parsing
     * because the annotations drive it.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getAdultYn() {
        return adultYn;
    }

    public void setAdultYn(String adultYn) {
        this.adultYn = adultYn;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(String shareCnt) {
        this.shareCnt = shareCnt;
    }

    public String getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getViewCnt() {
        return viewCnt;
    }

    /**
     * Replaces only this count's text; nothing recomputes or validates the other counters.
     */
    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }
}
