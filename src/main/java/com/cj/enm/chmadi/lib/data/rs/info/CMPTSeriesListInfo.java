/*
 * Gson target for one series record. The upper-case keys SERIES_ID, EDITOR_ID, SERIES_NAME,
 * EDITOR_NAME and THUMBNAIL_URL map to camel-case fields, next to a lower-case totalCnt and an
 * unannotated info object. The accessors only pass references in and out.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.google.gson.annotations.SerializedName;

public class CMPTSeriesListInfo extends CMBaseData {
	/**
	 * Bound by its field name, since it has no SerializedName annotation.
	 */
	CMBaseInfo info;
	@SerializedName("SERIES_ID")
	String seriesId;
	@SerializedName("EDITOR_ID")
	String editorId ;
	@SerializedName("SERIES_NAME")
	String seriesName;
	@SerializedName("EDITOR_NAME")
	String editorName;
	/**
	 * Unlike its neighbours, this key is lower camel case, and Gson matches keys case-sensitively,
	 * so the server's spelling must match exactly.
	 */
	@SerializedName("totalCnt")
	String totalCnt;
	@SerializedName("THUMBNAIL_URL")
	String thumbnailUrl;
	
	public String getTotalCnt() {
		return totalCnt;
	}
	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}
	public CMBaseInfo getInfo() {
		return info;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public void setInfo(CMBaseInfo info) {
		this.info = info;
	}
	public String getSeriesId() {
		return seriesId;
	}
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	public String getEditorId() {
		return editorId;
	}
	public void setEditorId(String editorId) {
		this.editorId = editorId;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public String getEditorName() {
		return editorName;
	}
	public void setEditorName(String editorName) {
		this.editorName = editorName;
	}
}
