/*
 * Maps one entry of the series list from upper-case JSON keys onto String fields through
 * @SerializedName, with plain accessors and no parsing or validation.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTSeriesListItem {

    /**
     * CONTENT_ID and INFO_ID are separate keys held side by side; nothing in this class links them
     * or checks that either is present.
     */
    @SerializedName("CONTENT_ID")
    String contentId;
    @SerializedName("INFO_ID")
    String infoId;
    /**
     * ADULT_YN and KEEP_YN stay as the raw strings from the JSON, so any comparison against a flag
     * value happens in calling code and must handle null.
     */
    @SerializedName("ADULT_YN")
    String adultYn;
    @SerializedName("TITLE")
    String title;
    @SerializedName("THUMBNAIL_URL")
    String thumbnailUrl;
    @SerializedName("KEEP_YN")
    String keepYn;
    @SerializedName("CREATE_DT")
    String createDt;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getAdultYn() {
        return adultYn;
    }

    public void setAdultYn(String adultYn) {
        this.adultYn = adultYn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getKeepYn() {
        return keepYn;
    }

    public void setKeepYn(String keepYn) {
        this.keepYn = keepYn;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }
}
