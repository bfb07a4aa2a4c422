package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;

/**
 * Serializable photo reference. The fields are package-private, so classes in this package can set
 * them without the setters. All fields start null.
 */
public class CommonPhotoDataSet implements MSBaseDataSet, Serializable {

	String imgId;
	String imgDT;
	String imgUrl;
	
	public CommonPhotoDataSet() {
	}
	
	/**
	 * @return the imgId
	 */
	public String getImgId() {
		return imgId;
	}
	/**
	 * @param imgId the imgId to set
	 */
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}
	/**
	 * @return the imgDT
	 */
	public String getImgDT() {
		return imgDT;
	}
	/**
	 * @param imgDT the imgDT to set
	 */
	public void setImgDT(String imgDT) {
		this.imgDT = imgDT;
	}
	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}
	/**
	 * @param imgUrl the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
}
