/*
 * Gson maps the reply's upper-case keys onto these fields. Every value, including the counters and
 * Y/N flags, stays a string. Only the keep flag, like flag and like count have setters, so only
 * those can change after parsing; the rest stay as received.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.google.gson.annotations.SerializedName;

/**
 * "info" of a content (article) reply: the counters and the user's like/keep state.
 */
public class CMPTContentInfo {
	@SerializedName("CONTENT_ID")
	String contentId;
	@SerializedName("TITLE")
	String title;
	@SerializedName("THUMBNAIL_URL")
	String thumbnailUrl;
	@SerializedName("ADULT_YN")
	String adultYn;
	@SerializedName("KEEP_YN")
	String keepYn;
	@SerializedName("LIKE_YN")
	String likeYn;
	@SerializedName("LIKE_CNT")
	String likeCnt;
	@SerializedName("COMMENT_CNT")
	String commentCnt;
	@SerializedName("SHARE_CNT")
	String shareCnt;
	/**
	 * This is the only camel-case key in the reply and must match it exactly.
	 */
	@SerializedName("totalCnt")
	String totalCnt;

	public String getContentId() {
		return contentId;
	}
	public String getTitle() {
		return title;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public String getAdultYn() {
		return adultYn;
	}
	public String getKeepYn() {
		return keepYn;
	}
	public void setKeepYn(String keepYn) {
		this.keepYn = keepYn;
	}
	public String getLikeYn() {
		return likeYn;
	}
	public void setLikeYn(String likeYn) {
		this.likeYn = likeYn;
	}
	public String getLikeCnt() {
		return likeCnt;
	}
	public void setLikeCnt(String likeCnt) {
		this.likeCnt = likeCnt;
	}
	public String getCommentCnt() {
		return commentCnt;
	}
	public String getShareCnt() {
		return shareCnt;
	}
	public String getTotalCnt() {
		return totalCnt;
	}
}
