/*
 * Holds one album entry: two int ids, several String fields and a list of ArtistItem, each behind
 * a getter and setter that store the value as given. Nothing here checks or converts values. The
 * flag fields, such as hotflg and freeflg, are plain Strings with a null default.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MainContentNewAlbumDataSet implements MSBaseDataSet 
{
	/**
	 * albumid and titlesongid are ints, so an unset id reads as 0. MainHotAlbumItem holds the same
	 * ids as Strings.
	 */
	private int albumid;
	private String albumnm 				= null;
	private int titlesongid;
	private String titlesongnm 			= null;
	private String releaseymd 			= null;
	private String hotflg 				= null;
	private String freeflg 				= null;
	private String preopenflg 			= null;
	private String monopolyflg 			= null;
	private String imgurl 				= null;
	/**
	 * The list is kept by reference, so getArtistItemList returns the very list passed to
	 * setArtistItemList. Changes made through either reference show in both, and the getter
	 * returns null until the setter runs.
	 */
	private ArrayList<ArtistItem> artinfo = null;
	private String eventflg				= null;
	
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
	public String getHotflg() {
		return hotflg;
	}
	public void setHotflg(String hotflg) {
		this.hotflg = hotflg;
	}
	public String getFreeflg() {
		return freeflg;
	}
	public void setFreeflg(String freeflg) {
		this.freeflg = freeflg;
	}
	public String getPreopenflg() {
		return preopenflg;
	}
	public void setPreopenflg(String preopenflg) {
		this.preopenflg = preopenflg;
	}
	public String getMonopolyflg() {
		return monopolyflg;
	}
	public void setMonopolyflg(String monopolyflg) {
		this.monopolyflg = monopolyflg;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public ArrayList<ArtistItem> getArtistItemList() {
		return artinfo;
	}
	public void setArtistItemList(ArrayList<ArtistItem> artlist) {
		this.artinfo = artlist;
	}
	public String getEventflg() {
		return eventflg;
	}
	public void setEventflg(String eventflg) {
		this.eventflg = eventflg;
	}
}
