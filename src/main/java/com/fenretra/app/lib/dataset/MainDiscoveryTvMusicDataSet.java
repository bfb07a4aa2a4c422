/*
 * Extends MainDiscoveryCommonDataSet with a row number, a like count, an image URL and a song
 * title.
 */
package com.fenretra.app.lib.dataset;

public class MainDiscoveryTvMusicDataSet extends MainDiscoveryCommonDataSet {
	
	private int ROW_NUM;
	private int LIKE_CNT;
	private String img_url													= null;
	/**
	 * song_title has no counterpart in the parent, so only this subclass and
	 * MainDiscoveryMusicStylerDataSet expose it.
	 */
	private String song_title 												= null;
	
	
	public int getROW_NUM() {
		return ROW_NUM;
	}
	public void setROW_NUM(int rOW_NUM) {
		this.ROW_NUM = rOW_NUM;
	}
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
	public String getSong_title() {
		return song_title;
	}
	public void setSong_title(String song_title) {
		this.song_title = song_title;
	}
}
