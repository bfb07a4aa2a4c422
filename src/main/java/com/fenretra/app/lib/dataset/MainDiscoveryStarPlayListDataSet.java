/*
 * Adds a like count, a row number and an image URL to the fields of MainDiscoveryCommonDataSet.
 */
package com.fenretra.app.lib.dataset;

public class MainDiscoveryStarPlayListDataSet extends MainDiscoveryCommonDataSet {

	private int LIKE_CNT;
	private int ROW_NUM;
	/**
	 * img_url defaults to null, and the two ints read 0 until set.
	 */
	private String img_url													= null;	
	
	public int getLIKE_CNT() {
		return LIKE_CNT;
	}
	public void setLIKE_CNT(int lIKE_CNT) {
		this.LIKE_CNT = lIKE_CNT;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public int getROW_NUM() {
		return ROW_NUM;
	}
	public void setROW_NUM(int rOW_NUM) {
		this.ROW_NUM = rOW_NUM;
	}
}
