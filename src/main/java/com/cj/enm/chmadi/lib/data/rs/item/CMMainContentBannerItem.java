/*
 * Gson item for one banner entry. Each upper-case JSON key, from BANNER_ID to TITLE, is bound to a
 * camel-case string field, and the accessors only read or replace those fields. Every value,
 * START_TM, END_TM, CREATE_DT and DISPLAY_ORD included, stays as raw text.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMMainContentBannerItem {
	@SerializedName("BANNER_ID")
	String bannerId;
	@SerializedName("BANNER_NAME")
	String bannerName;
	@SerializedName("CONTENT_ID")
	String contentId;
	@SerializedName("CREATE_DT")
	String createDt;
	/**
	 * DISPLAY_ORD is a string, so sorting banners on it compares text: "10" sorts before "9"
	 * unless the caller parses it to a number first.
	 */
	@SerializedName("DISPLAY_ORD")
	String displayOrd;
	@SerializedName("EDITOR_ID")
	String editorId;
	/**
	 * START_TM and END_TM stay unparsed strings, so any comparison between them is text-based
	 * unless a caller parses them.
	 */
	@SerializedName("END_TM")
	String endTm;
	/**
	 * Two image URLs are kept, IMG_URL_MOB and IMG_URL_PC; the class never picks between them, so
	 * each caller must.
	 */
	@SerializedName("IMG_URL_MOB")
	String imgUrlMob;
	@SerializedName("IMG_URL_PC")
	String imgUrlPc;

	@SerializedName("LANG_TYPE")
	String langType;

	@SerializedName("START_TM")
	String startTm;

	@SerializedName("TERM_CD")
	String termCd;

	@SerializedName("TITLE")
	String title;
	
	public String getBannerId() {
		return bannerId;
	}
	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}
	public String getLangType() {
		return langType;
	}
	public void setLangType(String langType) {
		this.langType = langType;
	}
	public String getEditorId() {
		return editorId;
	}
	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getBannerName() {
		return bannerName;
	}
	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStartTm() {
		return startTm;
	}
	public void setStartTm(String startTm) {
		this.startTm = startTm;
	}
	public String getEndTm() {
		return endTm;
	}
	public void setEndTm(String endTm) {
		this.endTm = endTm;
	}
	public String getImgUrlPc() {
		return imgUrlPc;
	}
	public void setImgUrlPc(String imgUrlPc) {
		this.imgUrlPc = imgUrlPc;
	}
	public String getImgUrlMob() {
		return imgUrlMob;
	}
	public void setImgUrlMob(String imgUrlMob) {
		this.imgUrlMob = imgUrlMob;
	}
	public String getTermCd() {
		return termCd;
	}
	public void setTermCd(String termCd) {
		this.termCd = termCd;
	}
	public String getCreateDt() {
		return createDt;
	}
	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}
	public String getDisplayOrd() {
		return displayOrd;
	}
	public void setDisplayOrd(String displayOrd) {
		this.displayOrd = displayOrd;
	}
	
	
}
