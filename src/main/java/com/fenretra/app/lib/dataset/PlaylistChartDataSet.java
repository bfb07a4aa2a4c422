/*
 * Holds one playlist chart row as plain mutable fields, each read and written through a matching
 * getter and setter, and implements MSBaseDataSet so it fits wherever that library's data set type
 * is expected. Setters store values as given without checks, so the int fields start at zero and
 * the strings stay null until set.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class PlaylistChartDataSet implements MSBaseDataSet {
	private int playNo;
	private int ranking;		// 랭킹
	private int viewCnt;		// 듣기수
	private String title;
	private String albumIds;
	private String imgDt;
	private String nickName;

	public int getPlayNo() {
		return playNo;
	}
	public void setPlayNo(int playNo) {
		this.playNo = playNo;
	}

	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getViewCnt() {
		return viewCnt;
	}
	public void setViewCnt(int viewCnt) {
		this.viewCnt = viewCnt;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlbumIds() {
		return albumIds;
	}
	public void setAlbumIds(String albumIds) {
		this.albumIds = albumIds;
	}

	public String getImgDt() {
		return imgDt;
	}
	public void setImgDt(String imgDt) {
		this.imgDt = imgDt;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
