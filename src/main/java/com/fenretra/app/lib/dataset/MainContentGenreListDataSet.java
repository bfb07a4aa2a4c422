/*
 * Holds six String values for one entry, with a plain getter and setter for each and no checks,
 * defaults or derived values.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainContentGenreListDataSet implements MSBaseDataSet 
{
	private String actcode 				= null;
	private String actnotice 			= null;
	private String ALBUM_ID 			= null;
	/**
	 * imgurl and IMG_URL are separate fields. getImgurl and setImgurl reach only imgurl, and
	 * getIMG_URL and setIMG_URL reach only IMG_URL. Setting one leaves the other unchanged, still
	 * null if it was never set.
	 */
	private String imgurl 				= null;
	private String MAJOR_FLG 			= null;
	private String IMG_URL 				= null;
	
	public String getActcode() {
		return actcode;
	}
	public void setActcode(String actcode) {
		this.actcode = actcode;
	}
	public String getActnotice() {
		return actnotice;
	}
	public void setActnotice(String actnotice) {
		this.actnotice = actnotice;
	}
	public String getAlbumid() {
		return ALBUM_ID;
	}
	public void setAlbumid(String aLBUM_ID) {
		this.ALBUM_ID = aLBUM_ID;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getMAJOR_FLG() {
		return MAJOR_FLG;
	}
	public void setMAJOR_FLG(String mAJOR_FLG) {
		this.MAJOR_FLG = mAJOR_FLG;
	}
	public String getIMG_URL() {
		return IMG_URL;
	}
	public void setIMG_URL(String iMG_URL) {
		this.IMG_URL = iMG_URL;
	}
}
