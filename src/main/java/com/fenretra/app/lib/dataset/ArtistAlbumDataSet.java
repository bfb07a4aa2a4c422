/*
 * Carries one album row's fields as strings, plus a title flag, a count and a list of ArtistItem
 * objects, all filled through setters. Five getters (albumid, alubmid, albumnm, releaseymd,
 * ARTIST_NMS) turn a null value or the text "null" into an empty string and write it back. The
 * other getters return whatever was set, null included.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class ArtistAlbumDataSet implements MSBaseDataSet {
	//album_list
	private String rowNum = null;
	/**
	 * Starts null, but getAlbumid never returns null because it swaps null or "null" for "".
	 */
	private String albumid = null;
	/**
	 * Kept apart from albumid: each has its own getter and setter, and setting one leaves the
	 * other unchanged.
	 */
	private String alubmid = null;
	private String albumnm = null;
	private String albumtype = null;
	private String albumtypecd = null;
	private String albumsubnm = null;
	private String releaseymd = null; 
	private String prereleaseflg = null; 
	private String monopolyflg = null; 
	private String ARTIST_IDS = null; 
	private String ARTIST_NMS = null;
	private String IMG_DT = null;
	
	//title
	private String Title = null;
	private boolean bTitle = false;								//세부 이미지 타이틀 여부 true : 타이틀
	
	private int				group_cnt = 0;								//그다음 리스트 갯수
	
	//album_artist_list
	private ArrayList<ArtistItem> artistItemList = null;
	
	
	public String getRowNum() {
		return rowNum;
	}
	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}
	public String getAlbumid() {
		// The value is trimmed before the compare, so " null " also becomes "". The "" is stored
		// back into the field, so later reads return "" without another set.
		if(albumid == null || albumid.trim().equals("null")) {
			albumid = "";
		}
		return albumid;
	}
	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}
	public String getAlubmid() {
		if(alubmid == null || alubmid.trim().equals("null")) {
			alubmid = "";
		}
		return alubmid;
	}
	public void setAlubmid(String alubmid) {
		this.alubmid = alubmid;
	}
	public String getAlbumnm() {
		if(albumnm == null || albumnm.trim().equals("null")) {
			albumnm = "";
		}
		return albumnm;
	}
	public void setAlbumnm(String albumnm) {
		this.albumnm = albumnm;
	}
	/**
	 * Unlike getAlbumid, this returns the raw field and may give null.
	 */
	public String getAlbumtype() {
		return albumtype;
	}
	public void setAlbumtype(String albumtype) {
		this.albumtype = albumtype;
	}
	public String getAlbumtypecd() {
		return albumtypecd;
	}
	public void setAlbumtypecd(String albumtypecd) {
		this.albumtypecd = albumtypecd;
	}
	public String getAlbumsubnm() {
		return albumsubnm;
	}
	public void setAlbumsubnm(String albumsubnm) {
		this.albumsubnm = albumsubnm;
	}
	public String getReleaseymd() {
		if(releaseymd == null || releaseymd.trim().equals("null")) {
			releaseymd = "";
		}
		return releaseymd;
	}
	public void setReleaseymd(String releaseymd) {
		this.releaseymd = releaseymd;
	}
	public String getPrereleaseflg() {
		return prereleaseflg;
	}
	public void setPrereleaseflg(String prereleaseflg) {
		this.prereleaseflg = prereleaseflg;
	}
	public String getMonopolyflg() {
		return monopolyflg;
	}
	public void setMonopolyflg(String monopolyflg) {
		this.monopolyflg = monopolyflg;
	}
	
	public String getARTIST_IDS() {
		return ARTIST_IDS;
	}
	public void setARTIST_IDS(String artistIds) {
		ARTIST_IDS = artistIds;
	}
	public String getARTIST_NMS() {
		// Same rule as getAlbumid. ARTIST_IDS has no such check, so the ids can come back null
		// while the names come back as "".
		if(ARTIST_NMS == null || ARTIST_NMS.trim().equals("null")) {
			ARTIST_NMS = "";
		}
		return ARTIST_NMS;
	}
	public void setARTIST_NMS(String artistNms) {
		ARTIST_NMS = artistNms;
	}	
	
	
	
	
	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String imgDt) {
		IMG_DT = imgDt;
	}
	
	/**
	 * Returns the stored list itself, so changes the caller makes show up in this object. It is
	 * null until setArtistItemList runs.
	 */
	public ArrayList<ArtistItem> getArtistItemList() {
		return artistItemList;
	}
	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
		this.artistItemList = artistItemList;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public boolean isbTitle() {
		return bTitle;
	}
	public void setbTitle(boolean bTitle) {
		this.bTitle = bTitle;
	}
	public int getGroup_cnt() {
		return group_cnt;
	}
	public void setGroup_cnt(int group_cnt) {
		this.group_cnt = group_cnt;
	}
	
	
	
}
