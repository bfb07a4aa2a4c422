/*
 * Holds one song's lyrics together with its song id, song name, and artist names and ids, all as
 * strings that stay null until set, and implements MSBaseDataSet.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MusicLyricsDataSet implements MSBaseDataSet {
	/**
	 * Fixed at 5 with no setter, so every instance returns 5 from getCustomViewType, while
	 * MusicAlbumDataSet uses 2 the same way.
	 */
	private int customViewType = 5;
	private String songid = null;
	private String lyrics = null;
	private String songnm = null;
	private String ARTIST_NMS = null;
	private String ARTIST_IDS = null;
	
	public String getSongid() {
		return songid;
	}
	public void setSongid(String songid) {
		this.songid = songid;
	}
	public String getLyrics() {
		return lyrics;
	}
	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}
	public String getSongnm() {
		return songnm;
	}
	public void setSongnm(String songnm) {
		this.songnm = songnm;
	}
	
	public String getARTIST_IDS() {
		return ARTIST_IDS;
	}
	public void setARTIST_IDS(String aRTIST_IDS) {
		ARTIST_IDS = aRTIST_IDS;
	}
	public String getARTIST_NMS() {
		return ARTIST_NMS;
	}
	public void setARTIST_NMS(String aRTIST_NMS) {
		ARTIST_NMS = aRTIST_NMS;
	}
	public int getCustomViewType() {
		return customViewType;
	}
}
