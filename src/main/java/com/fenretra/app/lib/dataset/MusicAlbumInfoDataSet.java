/*
 * Carries the detail record of one album: identifiers, names, type and domain codes, release and
 * company data, star, like, view and popularity counts, intro text, image fields, sale
 * information, an artist list and an album event list. It implements MSBaseDataSet but has no
 * view-type field, unlike MusicAlbumDataSet and MusicLyricsDataSet. Each getter returns its field
 * as stored and each setter replaces it with no check or conversion, so every value is exactly
 * what the code filling this object supplied.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MusicAlbumInfoDataSet implements MSBaseDataSet {
	private String albumid	=	null;
	/**
	 * albumtype and albumtypecd are separate fields, as are albumdomain and albumdomaincd; each is
	 * set and read on its own, and nothing derives one from the other.
	 */
	private String albumtype	=	null;
	private String albumtypecd	=	null;
	private String albumdomain	=	null;
	private String albumnm	=	null;
	private String albumsubnm	=	null;
	private String albumnumber	=	null;
	private String songid	=	null;
	private String songnm	=	null;
	private String ARTIST_IDS	=	null;
	private String ARTIST_NMS	=	null;
	private String releaseymd	=	null;
	private String distributecompanynm	=	null;
	/**
	 * prereleaseflag and prereleaseflg are two distinct fields with their own accessors; writing
	 * one leaves the other unchanged, so a caller must read the one that was actually set.
	 */
	private String prereleaseflag	=	null;
	private String monopolyflg	=	null;
	/**
	 * The star, like, popularity and view counts are kept as strings; null means never set, and
	 * the caller must parse them for numeric use.
	 */
	private String starcnt	=	null;
	private String starusercnt	=	null;
	/**
	 * Fields with no initializer, such as this one, still default to null, the same as those set
	 * to null explicitly.
	 */
	private String starscore;
	private String likecnt = null;
	private String popularcnt = null;
	private String viewcnt = null;
	private String albumintro =	null;
	private String planningcompanynm = null;
	private String hb_in_album_flg = null;
	private String prereleaseflg = null;
	private String imgurl = null;
	private String albumdomaincd = null;
	private String displayflg = null;
	/**
	 * Unlike in MusicAlbumDataSet, IMG_DT is private here and reachable only through getIMG_DT and
	 * setIMG_DT.
	 */
	private String IMG_DT = null;
	private String SONG_SERVICE_CNT = null;
	/**
	 * The list setters store the caller's reference, so later changes to that list are visible
	 * here; artistItemList and albumEventItemList both stay null until set.
	 */
	private ArrayList<ArtistItem> artistItemList = null;
	/**
	 * This is the only string field with a non-null start value, so the getter returns "N" rather
	 * than null until a setter replaces it.
	 */
	private String ALBUM_SALE_FLG = "N";
	/**
	 * The sale rate is stored as text while the sale price below is an int, so the two need
	 * different handling by callers.
	 */
	private String ALBUM_SALE_RATE;
	/**
	 * As a primitive it defaults to 0 and can never be null, so an unset price and a price of 0
	 * read the same.
	 */
	private int ALBUM_SALE_PRICE;
	private String genrenms;
	private ArrayList<AlbumEventItem> albumEventItemList = null;
	private String ADMIN_COMMENT;

	/**
	 * On a fresh instance the sale fields read as follows: getALBUM_SALE_FLG returns "N",
	 * getALBUM_SALE_RATE returns null and getALBUM_SALE_PRICE returns 0. After
	 * setALBUM_SALE_PRICE(0) the price still returns 0, so zero alone cannot show whether a price
	 * was given.
	 */
	public String getALBUM_SALE_FLG() { return ALBUM_SALE_FLG; }
	public void setALBUM_SALE_FLG(String aLBUM_SALE_FLG) { ALBUM_SALE_FLG = aLBUM_SALE_FLG; }

	public String getALBUM_SALE_RATE() { return ALBUM_SALE_RATE; }
	public void setALBUM_SALE_RATE(String aLBUM_SALE_RATE) { ALBUM_SALE_RATE = aLBUM_SALE_RATE; }

	public int getALBUM_SALE_PRICE() { return ALBUM_SALE_PRICE; }
	public void setALBUM_SALE_PRICE(int aLBUM_SALE_PRICE) { ALBUM_SALE_PRICE = aLBUM_SALE_PRICE; }

	public String getHb_in_album_flg() { return hb_in_album_flg; }
	public void setHb_in_album_flg(String hb_in_album_flg) { this.hb_in_album_flg = hb_in_album_flg; }
	
	public String getAlbumid() { return albumid; }
	public void setAlbumid(String albumid) { this.albumid = albumid; }
	
	public String getAlbumnm() { return albumnm; }
	public void setAlbumnm(String albumnm) { this.albumnm = albumnm; }
	
	public String getAlbumtype() { return albumtype; }
	public void setAlbumtype(String albumtype) { this.albumtype = albumtype; }
	
	public String getAlbumtypecd() { return albumtypecd; }
	public void setAlbumtypecd(String albumtypecd) { this.albumtypecd = albumtypecd; }
	
	public String getAlbumsubnm() { return albumsubnm; }
	public void setAlbumsubnm(String albumsubnm) { this.albumsubnm = albumsubnm; }
	
	public String getReleaseymd() { return releaseymd; }
	public void setReleaseymd(String releaseymd) { this.releaseymd = releaseymd; }
	
	public String getSongid() { return songid; }
	public void setSongid(String songid) { this.songid = songid; }
	
	public String getSongnm() { return songnm; }
	public void setSongnm(String songnm) { this.songnm = songnm; }
	
	/**
	 * This reads prereleaseflg, not the prereleaseflag returned by getPrereleaseflag further down.
	 */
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
	
	public String getStarcnt() {
		return starcnt;
	}
	public void setStarcnt(String starcnt) {
		this.starcnt = starcnt;
	}
	
	public String getAlbumdomain() {
		return albumdomain;
	}
	public void setAlbumdomain(String albumdomain) {
		this.albumdomain = albumdomain;
	}
	
	public String getAlbumdomaincd() {
		return albumdomaincd;
	}
	public void setAlbumdomaincd(String albumdomaincd) {
		this.albumdomaincd = albumdomaincd;
	}

	public String getAlbumnumber() {
		return albumnumber;
	}
	
	public void setAlbumnumber(String albumnumber) {
		this.albumnumber = albumnumber;
	}
	
	public String getDistributecompanynm() {
		return distributecompanynm;
	}
	
	public void setDistributecompanynm(String distributecompanynm) {
		this.distributecompanynm = distributecompanynm;
	}
	
	public String getDisplayflg() {
		return displayflg;
	}
	
	public void setDisplayflg(String displayflg) {
		this.displayflg = displayflg;
	}
	
	public String getStarusercnt() {
		return starusercnt;
	}
	
	public void setStarusercnt(String starusercnt) {
		this.starusercnt = starusercnt;
	}
	
	public String getLikecnt() {
		return likecnt;
	}
	
	public void setLikecnt(String likecnt) {
		this.likecnt = likecnt;
	}
	
	public String getPopularcnt() {
		return popularcnt;
	}
	
	public void setPopularcnt(String popularcnt) {
		this.popularcnt = popularcnt;
	}
	
	public String getViewcnt() {
		return viewcnt;
	}
	
	public void setViewcnt(String viewcnt) {
		this.viewcnt = viewcnt;
	}
	
	public String getImgurl() {
		return imgurl;
	}
	
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public String getAlbumintro() {
		return albumintro;
	}
	
	public void setAlbumintro(String albumintro) {
		this.albumintro = albumintro;
	}
	
	public String getPlanningcompanynm() {
		return planningcompanynm;
	}
	
	public void setPlanningcompanynm(String planningcompanynm) {
		this.planningcompanynm = planningcompanynm;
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
	
	/**
	 * This reads prereleaseflag, a different field from the prereleaseflg behind getPrereleaseflg.
	 */
	public String getPrereleaseflag() {
		return prereleaseflag;
	}
	
	public void setPrereleaseflag(String prereleaseflag) {
		this.prereleaseflag = prereleaseflag;
	}
	
	public String getIMG_DT() {
		return IMG_DT;
	}
	
	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}
	
	public ArrayList<ArtistItem> getArtistItemList() { return artistItemList; }
	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) { this.artistItemList = artistItemList; }

	public String getSONG_SERVICE_CNT() {
		return SONG_SERVICE_CNT;
	}
	
	public void setSONG_SERVICE_CNT(String sONG_SERVICE_CNT) {
		SONG_SERVICE_CNT = sONG_SERVICE_CNT;
	}
	
	public String getStarscore() {
		return starscore;
	}
	public void setStarscore(String starscore) {
		this.starscore = starscore;
	}
	
	public String getADMIN_COMMENT() { return ADMIN_COMMENT; }
	public void setADMIN_COMMENT(String aDMIN_COMMENT) { ADMIN_COMMENT = aDMIN_COMMENT; }
	
	public String getGenrenms() {
		return genrenms;
	}
	public void setGenrenms(String genrenms) {
		this.genrenms = genrenms;
	}
	
	public ArrayList<AlbumEventItem> getAlbumEventItemList() { return albumEventItemList; }
	public void setAlbumEventItemList(ArrayList<AlbumEventItem> albumEventItemList) { this.albumEventItemList = albumEventItemList; }
}
