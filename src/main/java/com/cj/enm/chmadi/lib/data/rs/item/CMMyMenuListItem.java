package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the my-menu (bookmark / like / history) list; also the keep entries of the main reply.
 */
public class CMMyMenuListItem {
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
	public void setContentId(String contentId) {
		this.contentId = contentId;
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
}
