/*
 * Maps one magazine search result from JSON through Gson. The SerializedName annotations bind the
 * upper-case keys to these fields, and each field has a getter and setter. All values are kept as
 * strings, counts included, and no number is parsed. A key absent from the JSON leaves its field
 * null.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.annotations.SerializedName;

public class MagazineSearchResultItem implements MSBaseDataSet {
    
    /**
     * Gson matches keys by the annotation value, not by the field name. Renaming a field leaves
     * parsing unchanged, but editing an annotation string changes which key fills it.
     */
    @SerializedName("ADULT_YN")
    String adultYn;
    @SerializedName("CONTENT_ID")
    String contentId;
    @SerializedName("TAG_TXT")
    String tagTxt;
    @SerializedName("SERIES_NAME")
    String seriesName;
    @SerializedName("TITLE")
    String title;
    @SerializedName("THUMBNAIL_URL")
    String thumbnailUrl;
    @SerializedName("VIEW_TYPE")
    String viewType;
    @SerializedName("KEYWORD")
    String keyword;
    /**
     * Like the other counts, this is a string, so a caller doing arithmetic must parse it and
     * handle null or non-numeric text.
     */
    @SerializedName("LIKE_CNT")
    String  likeCnt;
    @SerializedName("SHARE_CNT")
    String  shareCnt;
    @SerializedName("COMMENT_CNT")
    String  commentCnt;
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
    
    /**
     * The parameter is spelled titme and is stored in title.
     */
    public void setTitle(String titme) {
        this.title = titme;
    }
    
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
    
    public void setViewCnt(String viewCnt) {
        this.viewCnt = viewCnt;
    }
}
