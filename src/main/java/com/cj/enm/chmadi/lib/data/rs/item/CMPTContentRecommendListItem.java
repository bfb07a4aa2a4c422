/*
 * Gson fills the four fields from the reply's upper-case keys. keepYn alone has a setter, so only
 * the keep flag can change after parsing; the other values stay as received.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended content of an article's recommend block.
 */
public class CMPTContentRecommendListItem {
	@SerializedName("CONTENT_ID")
	String contentId;
	@SerializedName("TITLE")
	String title;
	@SerializedName("THUMBNAIL_URL")
	String thumbnailUrl;
	@SerializedName("KEEP_YN")
	String keepYn;

	public String getContentId() {
		return contentId;
	}
	public String getTitle() {
		return title;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public String getKeepYn() {
		return keepYn;
	}
	public void setKeepYn(String keepYn) {
		this.keepYn = keepYn;
	}
}
