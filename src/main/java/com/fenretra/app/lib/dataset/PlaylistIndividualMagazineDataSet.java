/*
 * Holds one personalized magazine article entry in seven String fields, each exposed by a plain
 * getter and setter that store and return the value unchanged, and implements MSBaseDataSet. All
 * fields start null, and ROW_NUM and livedt are kept as text, so any numeric or date use needs
 * parsing by the caller.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * 개인화매거진
 */
public class PlaylistIndividualMagazineDataSet implements MSBaseDataSet {
	private String articleid = null;
	private String title = null;
	private String menucd = null;
	private String livedt = null;
	private String imgpath = null;
	private String ROW_NUM = null;
	private String linkurl = null;
	
	public String getArticleid() {
		return articleid;
	}
	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMenucd() {
		return menucd;
	}
	public void setMenucd(String menucd) {
		this.menucd = menucd;
	}
	public String getLivedt() {
		return livedt;
	}
	public void setLivedt(String livedt) {
		this.livedt = livedt;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getROW_NUM() {
		return ROW_NUM;
	}
	public void setROW_NUM(String rowNum) {
		ROW_NUM = rowNum;
	}
	
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	
	
}
