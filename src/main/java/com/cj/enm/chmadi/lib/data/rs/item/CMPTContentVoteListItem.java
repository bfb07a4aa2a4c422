/*
 * Carries one vote entry decoded by Gson, with every field a String taken from the JSON key in its
 * @SerializedName and left null when that key is missing. Besides the shared image and link URLs,
 * the fields fall into an mnet-prefixed group and an mWave-prefixed group, each with its own id,
 * title and count keys. The accessors only read and write fields.
 */
package com.cj.enm.chmadi.lib.data.rs.item;

import com.google.gson.annotations.SerializedName;

public class CMPTContentVoteListItem {

	@SerializedName("IMG_URL")
	String imgUrl;

	@SerializedName("LINK_URL")
	String linkUrl;

	@SerializedName("VOTE_DETAIL_ID")
	String mnetVoteDetailId;

	@SerializedName("VOTE_ID")
	String mnetVoteId;

	/**
	 * VOTE_SUM fills mnetCount and VOTE_CNT fills mWaveCount, so a response that carries only one
	 * group's keys leaves the other group's getters returning null.
	 */
	@SerializedName("VOTE_SUM")
	String mnetCount;

	@SerializedName("VOTE_SONG_ID")
	String mnetVoteSongId;
	
	@SerializedName("VOTE_NM")
	String mnetTitle;
	
	/**
	 * The field name differs from its key, ELECTION_CHK, so search by the annotation value when
	 * tracing this field from the JSON.
	 */
	@SerializedName("ELECTION_CHK")
	String mnetElectionYn;
	
	@SerializedName("POLL_SEQ")
	String mWavePollSeq;
	
	@SerializedName("ITEM_NO")
	String mWaveItemNo;
	
	@SerializedName("ITEM_TITLE")
	String mWaveTitle;
	
	@SerializedName("VOTE_CNT")
	String mWaveCount;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getMnetVoteDetailId() {
		return mnetVoteDetailId;
	}

	public void setMnetVoteDetailId(String mnetVoteDetailId) {
		this.mnetVoteDetailId = mnetVoteDetailId;
	}

	public String getMnetVoteId() {
		return mnetVoteId;
	}

	public void setMnetVoteId(String mnetVoteId) {
		this.mnetVoteId = mnetVoteId;
	}

	public String getMnetCount() {
		return mnetCount;
	}

	public void setMnetCount(String mnetCount) {
		this.mnetCount = mnetCount;
	}

	public String getMnetVoteSongId() {
		return mnetVoteSongId;
	}

	public void setMnetVoteSongId(String mnetVoteSongId) {
		this.mnetVoteSongId = mnetVoteSongId;
	}

	public String getMnetTitle() {
		return mnetTitle;
	}

	public void setMnetTitle(String mnetTitle) {
		this.mnetTitle = mnetTitle;
	}

	public String getMnetElectionYn() {
		return mnetElectionYn;
	}

	public void setMnetElectionYn(String mnetElectionYn) {
		this.mnetElectionYn = mnetElectionYn;
	}

	/**
	 * The mWave accessors keep the lower-case m, as in getmWavePollSeq.
	 */
	public String getmWavePollSeq() {
		return mWavePollSeq;
	}

	public void setmWavePollSeq(String mWavePollSeq) {
		this.mWavePollSeq = mWavePollSeq;
	}

	public String getmWaveItemNo() {
		return mWaveItemNo;
	}

	public void setmWaveItemNo(String mWaveItemNo) {
		this.mWaveItemNo = mWaveItemNo;
	}

	public String getmWaveTitle() {
		return mWaveTitle;
	}

	public void setmWaveTitle(String mWaveTitle) {
		this.mWaveTitle = mWaveTitle;
	}

	public String getmWaveCount() {
		return mWaveCount;
	}

	public void setmWaveCount(String mWaveCount) {
		this.mWaveCount = mWaveCount;
	}

}
