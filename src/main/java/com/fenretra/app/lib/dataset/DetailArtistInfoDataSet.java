/*
 * Holds one artist's detail record. Its string fields are set one by one. Two ArtistItem lists,
 * for members and related artists, can be replaced whole or grown one entry at a time, and a
 * MusicSongDataSet list holds songs. Four getters, for period, country, artist type and genre,
 * turn a missing value into an empty string; the rest return whatever was set, null included.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * @Class Name : DetailArtistInfoDataSet.java
 * @Description : 아티스트 정보 데이터셋
 */
public class DetailArtistInfoDataSet implements MSBaseDataSet {
	/**
	 * Every string starts null. Only the four normalizing getters turn a null into an empty
	 * string, and they do so only once one of them is called.
	 */
	private String artistid = null;
	private String artistnm = null;
	private String period = null;
	private String country = null;
	private String gender = null;
	private String artisttype = null;
	private String artisttypecd = null;
	private String birthday = null;
	private String genre = null;
	private String debut = null;
	private String debutalbumid = null;
	private String debutalbumnm = null;
	private String debutsongid = null;
	private String debutsongnm = null;
	private String likecnt = null;
	private String followcnt = null;
	private String POPULAR_SONG_IDS = null;
	private String artistintro = null;
	private String IMG_DT = null;
	private String APICODE = null;
	private ArrayList<ArtistItem> artistMemberItems;		// 아티스트 이미지,아티스트 네임
	private ArrayList<ArtistItem> artistRelationItems;
	private ArrayList<MusicSongDataSet> artistDelegateSong;

	public String getArtistid() {
		return artistid;
	}
	public void setArtistid(String artistid) {
		this.artistid = artistid;
	}
	public String getArtistnm() {
		return artistnm;
	}
	public void setArtistnm(String artistnm) {
		this.artistnm = artistnm;
	}
	/**
	 * Treats null, and any value that trims to "null", as missing and writes "" back into the
	 * field, so this getter changes state. After setPeriod(" null "), getPeriod returns "" and the
	 * field then holds "". A real value keeps its spaces, because trim only feeds the comparison,
	 * so " 1990 " comes back as " 1990 ".
	 */
	public String getPeriod() {
		if(period==null || period.trim().equals("null"))
			this.period = "";
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getCountry() {
		if(country==null || country.trim().equals("null"))
			this.country = "";
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * Unlike getCountry, this returns null as is, and a "null" string also passes through
	 * unchanged.
	 */
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getArtisttype() {
		if(artisttype==null || artisttype.trim().equals("null"))
			this.artisttype = "";
		return artisttype;
	}
	public void setArtisttype(String artisttype) {
		this.artisttype = artisttype;
	}
	public String getArtisttypecd() {
		return artisttypecd;
	}
	public void setArtisttypecd(String artisttypecd) {
		this.artisttypecd = artisttypecd;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getGenre() {
		if(genre==null || genre.trim().equals("null"))
			this.genre = "";
		return genre;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public String getDebut() {
		return debut;
	}
	public void setDebut(String debut) {
		this.debut = debut;
	}
	public String getDebutalbumid() {
		return debutalbumid;
	}
	public void setDebutalbumid(String debutalbumid) {
		this.debutalbumid = debutalbumid;
	}
	public String getDebutalbumnm() {
		return debutalbumnm;
	}
	public void setDebutalbumnm(String debutalbumnm) {
		this.debutalbumnm = debutalbumnm;
	}
	public String getDebutsongid() {
		return debutsongid;
	}
	public void setDebutsongid(String debutsongid) {
		this.debutsongid = debutsongid;
	}
	public String getDebutsongnm() {
		return debutsongnm;
	}
	public void setDebutsongnm(String debutsongnm) {
		this.debutsongnm = debutsongnm;
	}
	public String getLikecnt() {
		return likecnt;
	}
	public void setLikecnt(String likecnt) {
		this.likecnt = likecnt;
	}
	public String getFollowcnt() {
		return followcnt;
	}
	public void setFollowcnt(String followcnt) {
		this.followcnt = followcnt;
	}
	public String getArtistintro() {
		return artistintro;
	}
	public void setArtistintro(String artistintro) {
		this.artistintro = artistintro;
	}
	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}
	public String getAPICODE() {
		return APICODE;
	}
	public void setAPICODE(String aPICODE) {
		APICODE = aPICODE;
	}
	public ArrayList<ArtistItem> getArtistMemberItems() {
		return artistMemberItems;
	}
	/**
	 * Stores the caller's list itself; a later addArtistMemberItems appends to that same list
	 * object, so the caller sees the new entries.
	 */
	public void setArtistMemberItems(ArrayList<ArtistItem> mList) {
		this.artistMemberItems = mList;
	}

	/**
	 * Creates the list on first use, so adding works whether or not a setter ran. Setting the list
	 * to null and then adding starts a fresh list holding only the new item. Duplicates are not
	 * checked.
	 */
	public void addArtistMemberItems(ArtistItem m) {
		if(this.artistMemberItems==null)
			this.artistMemberItems = new ArrayList<ArtistItem>();
		this.artistMemberItems.add(m);
	}

	public ArrayList<ArtistItem> getArtistRelationItems() {
		return artistRelationItems;
	}
	public void setArtistRelationItems(ArrayList<ArtistItem> relationList) {
		this.artistRelationItems = relationList;
	}

	/**
	 * Lazily creates the relation list in the same way addArtistMemberItems does.
	 */
	public void addArtistRelationItems(ArtistItem relation) {
		if(this.artistRelationItems==null)
			this.artistRelationItems = new ArrayList<ArtistItem>();
		this.artistRelationItems.add(relation);
	}

	public String getPOPULAR_SONG_IDS() {
		return POPULAR_SONG_IDS;
	}
	public void setPOPULAR_SONG_IDS(String popularsongids) {
		this.POPULAR_SONG_IDS = popularsongids;
	}

	/**
	 * There is no add method for this list, so it stays null unless setArtistDelegateSong supplies
	 * one.
	 */
	public ArrayList<MusicSongDataSet> getArtistDelegateSong() {
		return artistDelegateSong;
	}

	public void setArtistDelegateSong(ArrayList<MusicSongDataSet> artistDelegateSong) {
		this.artistDelegateSong = artistDelegateSong;
	}
}
