package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One splash image ("intro" array of the menu reply, filled by Gson in MainDataParser), also a row
 * of the intro_list table kept by IntroListManager. localFileName is the cached copy of imgurl.
 */
public class IntroDataSet implements MSBaseDataSet {
	private int seq;
	private String title;
	private String imgurl;
	private String bgImgurl;
	private String updateDate;
	private String localFileName;

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getBgImgurl() {
		return bgImgurl;
	}

	public void setBgImgurl(String bgImgurl) {
		this.bgImgurl = bgImgurl;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getLocalFileName() {
		return localFileName;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}
}
