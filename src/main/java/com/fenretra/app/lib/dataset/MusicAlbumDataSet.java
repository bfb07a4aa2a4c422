/*
 * Carries one album row as strings (ids, names, type codes, release date, a representative song,
 * flags, counts and image data) together with lists of ArtistItem and GenreItem. It implements
 * MSBaseDataSet and adds two values that list code can read: a fixed view type from
 * getCustomViewType and an isLast marker set through setLast. Every other member is a plain getter
 * or setter that stores and returns its value unchanged, with no validation or conversion.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MusicAlbumDataSet implements MSBaseDataSet {
	/**
	 * There is no setter, so every instance reports 2; MusicLyricsDataSet uses 5 in the same way.
	 */
	private int customViewType = 2;
	
	private String albumid	=	null;
	private String albumnm	=	null;
	private String albumtype	=	null;
	private String albumtypecd	=	null;
	private String albumsubnm	=	null;
	private String releaseymd	=	null;
	private String songid	=	null;
	private String songnm	=	null;
	private String prereleaseflg	=	null;
	private String monopolyflg	=	null;
	private String imgurl	=	null;
	/**
	 * The list setters keep the caller's reference rather than a copy, so later changes to that
	 * list show through the getter; both lists stay null until set.
	 */
	private ArrayList<ArtistItem> artistItemList = null;
	private ArrayList<GenreItem> genreItemList = null;
	
	// 받아오는 이미지 사이즈 필드
	public String IMG_DT;
	
	/**
	 * This single string is separate from artistItemList and artinfo, and nothing here keeps it in
	 * step with either list.
	 */
	private String ARTIST_NMS	=	null;
	private String hotflg	=	null;
	private String freeflg	=	null;
	private String eventflg	=	null;
	
	private String genrenms	=	null;
	/**
	 * Counts and scores are stored as text, so the caller must parse them for numeric use and
	 * allow for null when a value was never set.
	 */
	private String LIKE_CNT	=	null;
	private String COMMENT_CNT	=	null;
	private String STARPOINT_SCORE	=	null;
	private String STARPOINT_CNT	=	null;
	
	/**
	 * Starts false and only setLast changes it, so an item counts as last only if some code marks
	 * it explicitly.
	 */
	private boolean isLast = false;
	/**
	 * A second ArtistItem list, independent of artistItemList: setting one leaves the other
	 * untouched.
	 */
	private ArrayList<ArtistItem> artinfo = null;
	
	/**
	 * IMG_DT is public, so it can be read or written directly as well as through this pair or
	 * through getImg_dt and setImg_dt; all three paths share one field, so a write through any of
	 * them is seen by the others.
	 */
	public String getIMG_DT() { return IMG_DT; }
	public void setIMG_DT(String iMG_DT) { IMG_DT = iMG_DT; }
	
	public String getGenrenms() { return genrenms; }
	public void setGenrenms(String genrenms) { this.genrenms = genrenms; }
	
	public String getLIKE_CNT() { return LIKE_CNT; }
	public void setLIKE_CNT(String lIKE_CNT) { LIKE_CNT = lIKE_CNT; }
	
	public String getCOMMENT_CNT() { return COMMENT_CNT; }
	public void setCOMMENT_CNT(String cOMMENT_CNT) { COMMENT_CNT = cOMMENT_CNT; }
	
	public String getSTARPOINT_SCORE() { return STARPOINT_SCORE; }
	public void setSTARPOINT_SCORE(String sTARPOINT_SCORE) { STARPOINT_SCORE = sTARPOINT_SCORE; }
	
	public String getSTARPOINT_CNT() { return STARPOINT_CNT; }
	public void setSTARPOINT_CNT(String sTARPOINT_CNT) { STARPOINT_CNT = sTARPOINT_CNT; }
	
	public String getHotflg() { return hotflg; }
	public void setHotflg(String hotflg) { this.hotflg = hotflg; }
	
	public String getFreeflg() { return freeflg; }
	public void setFreeflg(String freeflg) { this.freeflg = freeflg; }
	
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
	
	public String getPrereleaseflg() { return prereleaseflg; }
	public void setPrereleaseflg(String prereleaseflg) { this.prereleaseflg = prereleaseflg; }
	
	public String getMonopolyflg() { return monopolyflg; }
	public void setMonopolyflg(String monopolyflg) { this.monopolyflg = monopolyflg; }
	
	public String getImgurl() { return imgurl; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }
	
	public ArrayList<ArtistItem> getArtistItemList() { return artistItemList; }
	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) { this.artistItemList = artistItemList; }
	
	public ArrayList<GenreItem> getGenreItemList() { return genreItemList; }
	public void setGenreItemList(ArrayList<GenreItem> genreItemList) { this.genreItemList = genreItemList; }
	
	/**
	 * An alias of getIMG_DT and setIMG_DT that touches the same field.
	 */
	public String getImg_dt() { return IMG_DT; }
	public void setImg_dt(String img_dt) { this.IMG_DT = img_dt; }
	
	public String getARTIST_NMS() { return ARTIST_NMS; }
	public void setARTIST_NMS(String aRTIST_NMS) { ARTIST_NMS = aRTIST_NMS; }
	
	public String getEventflg() { return eventflg; }
	public void setEventflg(String eventflg) { this.eventflg = eventflg; }
	
	public ArrayList<ArtistItem> getArtinfo() { return artinfo; }
	public void setArtinfo(ArrayList<ArtistItem> artinfo) { this.artinfo = artinfo; }
	
	/**
	 * Always returns the fixed value from the field above; no instance can change it.
	 */
	public int getCustomViewType() { return customViewType; }
	
	public boolean isLast() { return isLast; }
	public void setLast(boolean isLast) { this.isLast = isLast; }
}
