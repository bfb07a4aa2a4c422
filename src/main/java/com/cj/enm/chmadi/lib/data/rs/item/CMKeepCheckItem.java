/*
 * Gson item holding one string, read from the CONTENT_ID key; it is null when the key is missing.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMKeepCheckItem {
	@SerializedName("CONTENT_ID")
	String contentId;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
}
