/*
 * Holds one album entry behind plain getters and setters that do no checking or copying.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MastersMainAlbumDataSet implements MSBaseDataSet {

	/**
	 * The id fields are ints, so an unset album or title song id reads 0 rather than null.
	 */
	private int albumid = 0;
	private String albumnm = null;
	private int titlesongid;
	private String titlesongnm = null;
	private String releaseymd = null;
	
	public int getAlbumid() {
		return albumid;
	}
	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}
	public String getAlbumnm() {
		return albumnm;
	}
	public void setAlbumnm(String albumnm) {
		this.albumnm = albumnm;
	}
	public int getTitlesongid() {
		return titlesongid;
	}
	public void setTitlesongid(int titlesongid) {
		this.titlesongid = titlesongid;
	}
	public String getTitlesongnm() {
		return titlesongnm;
	}
	public void setTitlesongnm(String titlesongnm) {
		this.titlesongnm = titlesongnm;
	}
	public String getReleaseymd() {
		return releaseymd;
	}
	public void setReleaseymd(String releaseymd) {
		this.releaseymd = releaseymd;
	}
	
	/**
	 * DISPLAY_ORD defaults to 0 when never set. UPDATE_DT is stored as a string and is not parsed
	 * here.
	 */
	private int DISPLAY_ORD;
	private String UPDATE_DT = null;
	public int getDISPLAY_ORD() {
		return DISPLAY_ORD;
	}
	public void setDISPLAY_ORD(int DISPLAY_ORD) {
		this.DISPLAY_ORD = DISPLAY_ORD;
	}
	public String getUPDATE_DT() {
		return UPDATE_DT;
	}
	public void setUPDATE_DT(String UPDATE_DT) {
		this.UPDATE_DT = UPDATE_DT;
	}
	
	private String imgurl = null;
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	/**
	 * artinfo keeps the caller's list itself, so later changes to that list show through
	 * getArtinfo. It is null until set.
	 */
	private ArrayList<ArtistItem> artinfo = null;
	public ArrayList<ArtistItem> getArtinfo() {
		return artinfo;
	}
	public void setArtinfo(ArrayList<ArtistItem> artinfo) {
		 this.artinfo = artinfo;
	}
	
}
