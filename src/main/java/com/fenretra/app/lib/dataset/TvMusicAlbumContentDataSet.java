/*
 * Holds one album entry as string fields plus a list of its artists. Setters store values as given
 * and getters return them unchanged, so any field that was never set reads null.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class TvMusicAlbumContentDataSet implements MSBaseDataSet {

	/**
	 * rowNum is text like every field here, so ordering rows by it needs a numeric conversion
	 * first; as strings, "10" sorts before "2".
	 */
	private String rowNum;
    private String albumid;
    private String albumnm;
    private String albumtype;
    private String albumtypecd;
    private String albumsubnm;
    private String releaseymd;
    private String prereleaseflg;
    private String monopolyflg;
	private String imgurl;
	private ArrayList<ArtistItem> artinfo;

	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public String getAlbumnm() {
		return albumnm;
	}

	public void setAlbumnm(String albumnm) {
		this.albumnm = albumnm;
	}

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public ArrayList<ArtistItem> getArtinfo() {
		return artinfo;
	}

	/**
	 * Keeps the given list reference rather than a copy, so later edits to that list show through
	 * getArtinfo.
	 */
	public void setArtinfo(ArrayList<ArtistItem> artinfo) {
		this.artinfo = artinfo;
	}
}
