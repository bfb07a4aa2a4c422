/*
 * Extends PlaylistDataSet with follower count, user id and ranking fields. All three are kept as
 * Strings that stay null until set, unlike the int fields of the same names in
 * PlaylistWriterDataSet.
 */
package com.fenretra.app.lib.dataset;

/**
 * 공개 플레이 리스트의 아이템
 * 
 */
public class PublicPlaylistDataSet extends PlaylistDataSet {
	
	private String FOLLOWER_CNT = null;
	private String USERID = null;
	private String RANKING = null;

	public PublicPlaylistDataSet() {
		super();
	}
	
	public String getFOLLOWER_CNT() {
		return FOLLOWER_CNT;
	}
	public void setFOLLOWER_CNT(String fOLLOWER_CNT) {
		FOLLOWER_CNT = fOLLOWER_CNT;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getRANKING() {
		return RANKING;
	}
	public void setRANKING(String rANKING) {
		RANKING = rANKING;
	}

}
