/*
 * Gson target for a paged list response. Besides the info object it holds the counters newCnt,
 * seriesCnt and totalCnt and the paging fields totalPage, pageNum and pageSize. Each value stays a
 * string exactly as the JSON gives it, so any arithmetic on them needs parsing first.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.google.gson.annotations.SerializedName;

public class CMMyMenuListInfo extends CMBaseData {
	CMBaseInfo info;
	@SerializedName("newCnt")
	String newCnt;
	@SerializedName("seriesCnt")
	String seriesCnt;
	@SerializedName("totalCnt")
	String totalCnt;
	/**
	 * Paging values are not checked against each other here: for example, pageNum 3 with totalPage
	 * 2 is stored as it arrives.
	 */
	@SerializedName("totalPage")
	String totalPage;
	@SerializedName("pageNum")
	String pageNum;
	@SerializedName("pageSize")
	String pageSize;
	
	public CMBaseInfo getInfo() {
		return info;
	}
	public void setInfo(CMBaseInfo info) {
		this.info = info;
	}
	public String getNewCnt() {
		return newCnt;
	}
	public void setNewCnt(String newCnt) {
		this.newCnt = newCnt;
	}
	public String getSeriesCnt() {
		return seriesCnt;
	}
	public void setSeriesCnt(String seriesCnt) {
		this.seriesCnt = seriesCnt;
	}
	public String getTotalCnt() {
		return totalCnt;
	}
	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	
	
}
