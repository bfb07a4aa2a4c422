/*
 * Gson target for a search response: the info object plus ten string fields. Each field is bound
 * to a JSON key of the same name, among them q, srow, erow, sort, domainCd, etc and the paging
 * values totalPage, pageSize and pageNum. No value is parsed or validated, so numbers arrive as
 * text and stay that way until a caller converts them.
 */
package com.cj.enm.chmadi.lib.data.rs.info;

import com.cj.enm.chmadi.lib.base.CMBaseData;
import com.cj.enm.chmadi.lib.base.CMBaseInfo;
import com.google.gson.annotations.SerializedName;

public class CMSearchResultInfo extends CMBaseData {
	/**
	 * Has no SerializedName, so Gson uses the field name info as its key.
	 */
	CMBaseInfo info;
	/**
	 * Each SerializedName here repeats the field name, so renaming a field in Java leaves its JSON
	 * key unchanged.
	 */
	@SerializedName("q")
	String q;
	@SerializedName("srow")
	String srow;
	@SerializedName("totalCnt")
	String totalCnt;
	@SerializedName("domainCd")
	String domainCd;
	@SerializedName("etc")
	String etc;
	@SerializedName("totalPage")
	String totalPage;
	@SerializedName("pageSize")
	String pageSize;
	@SerializedName("erow")
	String erow;
	@SerializedName("sort")
	String sort;
	@SerializedName("pageNum")
	String pageNum;
	
	public CMBaseInfo getInfo() {
		return info;
	}
	public void setInfo(CMBaseInfo info) {
		this.info = info;
	}
	public String getQ() {
		return q;
	}
	public void setQ(String q) {
		this.q = q;
	}
	public String getSrow() {
		return srow;
	}
	public void setSrow(String srow) {
		this.srow = srow;
	}
	public String getTotalCnt() {
		return totalCnt;
	}
	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}
	public String getDomainCd() {
		return domainCd;
	}
	public void setDomainCd(String domainCd) {
		this.domainCd = domainCd;
	}
	public String getEtc() {
		return etc;
	}
	public void setEtc(String etc) {
		this.etc = etc;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getErow() {
		return erow;
	}
	public void setErow(String erow) {
		this.erow = erow;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
}
