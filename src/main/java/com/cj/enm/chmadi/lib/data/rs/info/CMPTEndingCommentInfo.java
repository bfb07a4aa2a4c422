package com.cj.enm.chmadi.lib.data.rs.info;

import com.google.gson.annotations.SerializedName;

/**
 * Paging "info" of a comment list reply. Values are strings, as in CMMyMenuListInfo.
 */
public class CMPTEndingCommentInfo {
	@SerializedName("totalCnt")
	String totalCnt;
	@SerializedName("totalPage")
	String totalPage;
	@SerializedName("pageNum")
	String pageNum;

	public String getTotalCnt() {
		return totalCnt;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public String getPageNum() {
		return pageNum;
	}
}
