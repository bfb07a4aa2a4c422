/*
 * Holds the data for up to three album entries in one object: an unsuffixed set of fields, a
 * mirror set ending in "2" and another ending in "3". It also holds three lists of MSBaseDataSet
 * and an AdFlag string. Every accessor is a plain read or assignment with no checks, trimming or
 * copying, so the object keeps exactly what the caller last set. Lists are stored by reference, so
 * later changes to a list the caller passed in show through the matching getter. Nothing links the
 * three slots, and filling one leaves the others untouched.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Every field except AdFlag and the public IMG_DT fields starts as an explicit null, so a getter
 * returns null until its setter runs.
 */
public class MainNewAlbumDataSet implements MSBaseDataSet {

	/**
	 * The first album slot; its fields are read and written only through the accessors below.
	 */
	private String albumid = null;
	private String albumnm = null;
	private String albumtype = null;
	private String albumtypecd = null;
	private String albumsubnm = null;
	private String releaseymd = null;
	private String songid = null;
	private String songnm = null;
	private String prereleaseflg = null;
	private String monopolyflg = null;
	private String imgurl = null;
	/**
	 * IMG_DT is public, so code can read or write it directly as well as through
	 * getImg_dt/setImg_dt and getIMG_DT/setIMG_DT. All of these reach the same field.
	 */
	public String IMG_DT;
	/**
	 * The artist and genre lists are kept as the very list the caller passes in. Adding to that
	 * list afterwards changes what getArtistItemList and getGenreItemList return.
	 */
	private ArrayList<ArtistItem> artistItemList = null;
	private ArrayList<GenreItem> genreItemList = null;
	private String ARTIST_NMS = null;
	private String hotflg = null;
	private String freeflg = null;
	/**
	 * Only the first slot has a background image URL; the 2 and 3 slots have no imgbgurl field.
	 */
	private String imgbgurl = null;
	
	
	public String getImgbgurl() {
		return imgbgurl;
	}
	public void setImgbgurl(String imgbgurl) {
		this.imgbgurl = imgbgurl;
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
	/**
	 * These three lists are typed as MSBaseDataSet, so they can hold any implementing class,
	 * including a nested MainNewAlbumDataSet. They stay null until set, and getters hand back the
	 * stored list itself.
	 */
	private ArrayList<MSBaseDataSet> mMusicAlbumDataSet = null;
	private ArrayList<MSBaseDataSet> mMusicAlbumKorDataSet = null;
	private ArrayList<MSBaseDataSet> mMusicAlbumForDataSet = null;
	
	
	public ArrayList<MSBaseDataSet> getmMusicAlbumDataSet() {
		return mMusicAlbumDataSet;
	}
	public void setmMusicAlbumDataSet(ArrayList<MSBaseDataSet> mMusicAlbumDataSet) {
		this.mMusicAlbumDataSet = mMusicAlbumDataSet;
	}
	public ArrayList<MSBaseDataSet> getmMusicAlbumKorDataSet() {
		return mMusicAlbumKorDataSet;
	}
	public void setmMusicAlbumKorDataSet(
			ArrayList<MSBaseDataSet> mMusicAlbumKorDataSet) {
		this.mMusicAlbumKorDataSet = mMusicAlbumKorDataSet;
	}
	public ArrayList<MSBaseDataSet> getmMusicAlbumForDataSet() {
		return mMusicAlbumForDataSet;
	}
	public void setmMusicAlbumForDataSet(ArrayList<MSBaseDataSet> mMusicAlbumForDataSet) {
		this.mMusicAlbumForDataSet = mMusicAlbumForDataSet;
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
	public String getSongid() {
		return songid;
	}
	public void setSongid(String songid) {
		this.songid = songid;
	}
	public String getSongnm() {
		return songnm;
	}
	public void setSongnm(String songnm) {
		this.songnm = songnm;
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
	public ArrayList<ArtistItem> getArtistItemList() {
		return artistItemList;
	}
	public void setArtistItemList(ArrayList<ArtistItem> artistItemList) {
		this.artistItemList = artistItemList;
	}
	public ArrayList<GenreItem> getGenreItemList() {
		return genreItemList;
	}
	public void setGenreItemList(ArrayList<GenreItem> genreItemList) {
		this.genreItemList = genreItemList;
	}
	/**
	 * getImg_dt and getIMG_DT return the same field, so either name gives the same value.
	 */
	public String getImg_dt() {
		return IMG_DT;
	}
	/**
	 * setImg_dt and setIMG_DT both assign IMG_DT; a call to one overwrites whatever the other set.
	 */
	public void setImg_dt(String img_dt) {
		this.IMG_DT = img_dt;
	}
	public String getARTIST_NMS() {
		return ARTIST_NMS;
	}
	/**
	 * This assignment needs no "this." because the parameter name differs from the field in the
	 * case of its first letter.
	 */
	public void setARTIST_NMS(String aRTIST_NMS) {
		ARTIST_NMS = aRTIST_NMS;
	}
	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}
	
	
	/**
	 * The second slot repeats the first slot's fields with a "2" suffix, except for imgbgurl. Its
	 * IMG_DT2 is public, like IMG_DT.
	 */
	private String albumid2 = null;
	private String albumnm2 = null;
	private String albumtype2 = null;
	private String albumtypecd2 = null;
	private String albumsubnm2 = null;
	private String releaseymd2 = null;
	private String songid2 = null;
	private String songnm2 = null;
	private String prereleaseflg2 = null;
	private String monopolyflg2 = null;
	private String imgurl2 = null;
	/**
	 * IMG_DT2 is reachable directly and through both getImg_dt2/setImg_dt2 and
	 * getIMG_DT2/setIMG_DT2.
	 */
	public String IMG_DT2;
	private ArrayList<ArtistItem> artistItemList2 = null;
	private ArrayList<GenreItem> genreItemList2 = null;
	private String ARTIST_NMS2 = null;
	private String hotflg2 = null;
	private String freeflg2 = null;
	
	/**
	 * The third slot mirrors the second with a "3" suffix and likewise has no background image
	 * URL.
	 */
	private String albumid3 = null;
	private String albumnm3 = null;
	private String albumtype3 = null;
	private String albumtypecd3 = null;
	private String albumsubnm3 = null;
	private String releaseymd3 = null;
	private String songid3 = null;
	private String songnm3 = null;
	private String prereleaseflg3 = null;
	private String monopolyflg3 = null;
	private String imgurl3 = null;
	public String IMG_DT3;
	private ArrayList<ArtistItem> artistItemList3 = null;
	private ArrayList<GenreItem> genreItemList3 = null;
	private String ARTIST_NMS3 = null;
	private String hotflg3 = null;
	private String freeflg3 = null;
	
	/**
	 * AdFlag is the only private String here with a non-null starting value ("N"). Its setter
	 * accepts null or any other string without checking.
	 */
	private String AdFlag = "N";
	
	/**
	 * These two getter/setter pairs both act on IMG_DT2, as the unsuffixed pairs do on IMG_DT.
	 */
	public String getImg_dt2() {
		return IMG_DT2;
	}
	public void setImg_dt2(String img_dt) {
		this.IMG_DT2 = img_dt;
	}
	public String getIMG_DT2() {
		return IMG_DT2;
	}
	public void setIMG_DT2(String iMG_DT) {
		IMG_DT2 = iMG_DT;
	}
	public String getHotflg2() {
		return hotflg2;
	}
	public void setHotflg2(String hotflg2) {
		this.hotflg2 = hotflg2;
	}
	public String getFreeflg2() {
		return freeflg2;
	}
	public void setFreeflg2(String freeflg2) {
		this.freeflg2 = freeflg2;
	}
	/**
	 * getAdFlag returns "N" until setAdFlag is called.
	 */
	public String getAdFlag() {
		return AdFlag;
	}
	public void setAdFlag(String adFlag) {
		AdFlag = adFlag;
	}
	public String getAlbumid2() {
		return albumid2;
	}
	public void setAlbumid2(String albumid2) {
		this.albumid2 = albumid2;
	}
	public String getAlbumnm2() {
		return albumnm2;
	}
	public void setAlbumnm2(String albumnm2) {
		this.albumnm2 = albumnm2;
	}
	public String getAlbumtype2() {
		return albumtype2;
	}
	public void setAlbumtype2(String albumtype2) {
		this.albumtype2 = albumtype2;
	}
	public String getAlbumtypecd2() {
		return albumtypecd2;
	}
	public void setAlbumtypecd2(String albumtypecd2) {
		this.albumtypecd2 = albumtypecd2;
	}
	public String getAlbumsubnm2() {
		return albumsubnm2;
	}
	public void setAlbumsubnm2(String albumsubnm2) {
		this.albumsubnm2 = albumsubnm2;
	}
	public String getReleaseymd2() {
		return releaseymd2;
	}
	public void setReleaseymd2(String releaseymd2) {
		this.releaseymd2 = releaseymd2;
	}
	public String getSongid2() {
		return songid2;
	}
	public void setSongid2(String songid2) {
		this.songid2 = songid2;
	}
	public String getSongnm2() {
		return songnm2;
	}
	public void setSongnm2(String songnm2) {
		this.songnm2 = songnm2;
	}
	public String getPrereleaseflg2() {
		return prereleaseflg2;
	}
	public void setPrereleaseflg2(String prereleaseflg2) {
		this.prereleaseflg2 = prereleaseflg2;
	}
	public String getMonopolyflg2() {
		return monopolyflg2;
	}
	public void setMonopolyflg2(String monopolyflg2) {
		this.monopolyflg2 = monopolyflg2;
	}
	public String getImgurl2() {
		return imgurl2;
	}
	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}
	public ArrayList<ArtistItem> getArtistItemList2() {
		return artistItemList2;
	}
	public void setArtistItemList2(ArrayList<ArtistItem> artistItemList2) {
		this.artistItemList2 = artistItemList2;
	}
	public ArrayList<GenreItem> getGenreItemList2() {
		return genreItemList2;
	}
	public void setGenreItemList2(ArrayList<GenreItem> genreItemList2) {
		this.genreItemList2 = genreItemList2;
	}
	public String getAlbumid3() {
		return albumid3;
	}
	public void setAlbumid3(String albumid3) {
		this.albumid3 = albumid3;
	}
	public String getAlbumnm3() {
		return albumnm3;
	}
	public void setAlbumnm3(String albumnm3) {
		this.albumnm3 = albumnm3;
	}
	public String getAlbumtype3() {
		return albumtype3;
	}
	public void setAlbumtype3(String albumtype3) {
		this.albumtype3 = albumtype3;
	}
	public String getAlbumtypecd3() {
		return albumtypecd3;
	}
	public void setAlbumtypecd3(String albumtypecd3) {
		this.albumtypecd3 = albumtypecd3;
	}
	public String getAlbumsubnm3() {
		return albumsubnm3;
	}
	public void setAlbumsubnm3(String albumsubnm3) {
		this.albumsubnm3 = albumsubnm3;
	}
	public String getReleaseymd3() {
		return releaseymd3;
	}
	public void setReleaseymd3(String releaseymd3) {
		this.releaseymd3 = releaseymd3;
	}
	public String getSongid3() {
		return songid3;
	}
	public void setSongid3(String songid3) {
		this.songid3 = songid3;
	}
	public String getSongnm3() {
		return songnm3;
	}
	public void setSongnm3(String songnm3) {
		this.songnm3 = songnm3;
	}
	public String getPrereleaseflg3() {
		return prereleaseflg3;
	}
	public void setPrereleaseflg3(String prereleaseflg3) {
		this.prereleaseflg3 = prereleaseflg3;
	}
	public String getMonopolyflg3() {
		return monopolyflg3;
	}
	public void setMonopolyflg3(String monopolyflg3) {
		this.monopolyflg3 = monopolyflg3;
	}
	public String getImgurl3() {
		return imgurl3;
	}
	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}
	public ArrayList<ArtistItem> getArtistItemList3() {
		return artistItemList3;
	}
	public void setArtistItemList3(ArrayList<ArtistItem> artistItemList3) {
		this.artistItemList3 = artistItemList3;
	}
	public ArrayList<GenreItem> getGenreItemList3() {
		return genreItemList3;
	}
	public void setGenreItemList3(ArrayList<GenreItem> genreItemList3) {
		this.genreItemList3 = genreItemList3;
	}
	public String getImg_dt3() {
		return IMG_DT3;
	}
	public void setImg_dt3(String img_dt3) {
		this.IMG_DT3 = img_dt3;
	}
	public String getIMG_DT3() {
		return IMG_DT3;
	}
	public void setIMG_DT3(String iMG_DT3) {
		IMG_DT3 = iMG_DT3;
	}
	/**
	 * The artist-name strings for slots 2 and 3 are separate from ARTIST_NMS, and they are not
	 * built from artistItemList2 or artistItemList3.
	 */
	public String getARTIST_NMS2() {
		return ARTIST_NMS2;
	}
	public void setARTIST_NMS2(String aRTIST_NMS2) {
		ARTIST_NMS2 = aRTIST_NMS2;
	}
	public String getARTIST_NMS3() {
		return ARTIST_NMS3;
	}
	public void setARTIST_NMS3(String aRTIST_NMS3) {
		ARTIST_NMS3 = aRTIST_NMS3;
	}
	public String getHotflg3() {
		return hotflg3;
	}
	public void setHotflg3(String hotflg3) {
		this.hotflg3 = hotflg3;
	}
	public String getFreeflg3() {
		return freeflg3;
	}
	public void setFreeflg3(String freeflg3) {
		this.freeflg3 = freeflg3;
	}
}
