/*
 * Gson item for one entry of the main-content list: thirty-one upper-case JSON keys map to
 * camel-case string fields, and each accessor only reads or replaces one field. Thumbnail URL,
 * button text and tag text each come in five variants with the suffixes KOR, ENG, JAP, SCH and
 * TCH, next to a single THUMBNAIL_URL and a LANG_TYPE, and choosing among them is left to callers.
 * ADULT_YN and KEEP_YN are plain strings, not booleans.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMMainContentListItem {
	@SerializedName("CONTENT_ID")
	String contentId;
	@SerializedName("SERIES_ID")
	String seriesId;
	@SerializedName("PLATFORM")
	String platform;
	@SerializedName("TITLE")
	String title;
	@SerializedName("INFO_ID")
	String infoId;
	/**
	 * ADULT_YN is kept as the raw string, so testing it needs an exact, case-sensitive equals,
	 * since no boolean conversion happens here.
	 */
	@SerializedName("ADULT_YN")
	String adultYn;
	@SerializedName("COVER_URL")
	String coverUrl;
	
	/**
	 * These accessors sit above the rowNum field they use; neither Java nor Gson depends on
	 * declaration order, so the field still maps to ROWNUM.
	 */
	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	/**
	 * ROWNUM arrives as text, and sorting entries on it as strings would put "10" before "2", so
	 * parse it before comparing.
	 */
	@SerializedName("ROWNUM")
	String rowNum;

	@SerializedName("EDITOR_ID")
	String editorId;
	/**
	 * LINK_CONTENT_ID is held apart from CONTENT_ID; the class never copies one into the other, so
	 * either may be null on its own.
	 */
	@SerializedName("LINK_CONTENT_ID")
	String linkContentId;
	
	/**
	 * APP_LINK_TYPE, VIEW_TYPE and DISPLAY_TYPE are opaque strings here; no set of allowed values
	 * is checked, so an unknown value passes through unchanged.
	 */
	@SerializedName("APP_LINK_TYPE")
	String appLinkType;
	@SerializedName("VIEW_TYPE")
	String viewType;
	@SerializedName("DISPLAY_TYPE")
	String displayType;
	
	/**
	 * Five suffixed thumbnail URLs follow, and each is filled only if the response has that exact
	 * key, so a caller choosing by LANG_TYPE must expect null for any suffix the response omits.
	 */
	@SerializedName("THUMBNAIL_URL_KOR")
	String thumbnailUrlKor;
	@SerializedName("THUMBNAIL_URL_ENG")
	String thumbnailUrlEng;
	@SerializedName("THUMBNAIL_URL_JAP")
	String thumbnailUrlJap;
	@SerializedName("THUMBNAIL_URL_SCH")
	String thumbnailUrlSch;
	@SerializedName("THUMBNAIL_URL_TCH")
	String thumbnailUrlTch;

	@SerializedName("LANG_TYPE")
	String langType;
	
	@SerializedName("THUMBNAIL_URL")
	String thumbnailUrl;

	/**
	 * Button texts come in the same five suffixes as the thumbnails, and each key binds
	 * independently.
	 */
	@SerializedName("BTN_TXT_KOR")
	String btnTxtKor;
	@SerializedName("BTN_TXT_ENG")
	String btnTxtEng;
	@SerializedName("BTN_TXT_JAP")
	String btnTxtJap;
	@SerializedName("BTN_TXT_SCH")
	String btnTxtSch;
	@SerializedName("BTN_TXT_TCH")
	String btnTxtTch;
	
	/**
	 * Tag texts repeat the pattern, so adding a sixth suffix means a new field, SerializedName
	 * key, getter and setter in each of the three groups.
	 */
	@SerializedName("TAG_TXT_KOR")
	String tagTxtKor;
	@SerializedName("TAG_TXT_ENG")
	String tagTxtEng;
	@SerializedName("TAG_TXT_JAP")
	String tagTxtJap;
	@SerializedName("TAG_TXT_SCH")
	String tagTxtSch;
	@SerializedName("TAG_TXT_TCH")
	String tagTxtTch;
	
	/**
	 * KEEP_YN is a string like ADULT_YN; when the target field is a String, Gson turns a JSON
	 * number or boolean token into its text.
	 */
	@SerializedName("KEEP_YN")
	String keepYn;
	
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getEditorId() {
		return editorId;
	}
	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}
	public String getLangType() {
		return langType;
	}
	public void setLangType(String langType) {
		this.langType = langType;
	}
	public String getLinkContentId() {
		return linkContentId;
	}
	public void setLinkContentId(String linkContentId) {
		this.linkContentId = linkContentId;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getAppLinkType() {
		return appLinkType;
	}
	public void setAppLinkType(String appLinkType) {
		this.appLinkType = appLinkType;
	}
	public String getViewType() {
		return viewType;
	}
	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
	public String getDisplayType() {
		return displayType;
	}
	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}
	public String getThumbnailUrlKor() {
		return thumbnailUrlKor;
	}
	public void setThumbnailUrlKor(String thumbnailUrlKor) {
		this.thumbnailUrlKor = thumbnailUrlKor;
	}
	public String getThumbnailUrlEng() {
		return thumbnailUrlEng;
	}
	public void setThumbnailUrlEng(String thumbnailUrlEng) {
		this.thumbnailUrlEng = thumbnailUrlEng;
	}
	public String getThumbnailUrlJap() {
		return thumbnailUrlJap;
	}
	public void setThumbnailUrlJap(String thumbnailUrlJap) {
		this.thumbnailUrlJap = thumbnailUrlJap;
	}
	public String getThumbnailUrlSch() {
		return thumbnailUrlSch;
	}
	public void setThumbnailUrlSch(String thumbnailUrlSch) {
		this.thumbnailUrlSch = thumbnailUrlSch;
	}
	public String getThumbnailUrlTch() {
		return thumbnailUrlTch;
	}
	public void setThumbnailUrlTch(String thumbnailUrlTch) {
		this.thumbnailUrlTch = thumbnailUrlTch;
	}
	public String getBtnTxtKor() {
		return btnTxtKor;
	}
	public void setBtnTxtKor(String btnTxtKor) {
		this.btnTxtKor = btnTxtKor;
	}
	public String getBtnTxtEng() {
		return btnTxtEng;
	}
	public void setBtnTxtEng(String btnTxtEng) {
		this.btnTxtEng = btnTxtEng;
	}
	public String getBtnTxtJap() {
		return btnTxtJap;
	}
	public void setBtnTxtJap(String btnTxtJap) {
		this.btnTxtJap = btnTxtJap;
	}
	public String getBtnTxtSch() {
		return btnTxtSch;
	}
	public void setBtnTxtSch(String btnTxtSch) {
		this.btnTxtSch = btnTxtSch;
	}
	public String getBtnTxtTch() {
		return btnTxtTch;
	}
	public void setBtnTxtTch(String btnTxtTch) {
		this.btnTxtTch = btnTxtTch;
	}
	public String getTagTxtKor() {
		return tagTxtKor;
	}
	public void setTagTxtKor(String tagTxtKor) {
		this.tagTxtKor = tagTxtKor;
	}
	public String getTagTxtEng() {
		return tagTxtEng;
	}
	public void setTagTxtEng(String tagTxtEng) {
		this.tagTxtEng = tagTxtEng;
	}
	public String getTagTxtJap() {
		return tagTxtJap;
	}
	public void setTagTxtJap(String tagTxtJap) {
		this.tagTxtJap = tagTxtJap;
	}
	public String getTagTxtSch() {
		return tagTxtSch;
	}
	public void setTagTxtSch(String tagTxtSch) {
		this.tagTxtSch = tagTxtSch;
	}
	public String getTagTxtTch() {
		return tagTxtTch;
	}
	public void setTagTxtTch(String tagTxtTch) {
		this.tagTxtTch = tagTxtTch;
	}

	public String getKeepYn() {
		return keepYn;
	}

	public void setKeepYn(String keepYn) {
		this.keepYn = keepYn;
	}
}
