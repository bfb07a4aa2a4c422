/*
 * Holds one artist's fields as strings, set and read through accessor pairs, with a fixed view
 * type of 3. Some names differ only in letter case. artistnm and artistid each have two
 * getter/setter pairs on the same field. artistgender/artistGender and artisttype/artistType are
 * separate fields. Only getArtisttype turns null or the text "null" into an empty string.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;

public class ArtistItem implements MSBaseDataSet, Serializable {
	/**
	 * There is no setter, so getCustomViewType returns 3 for every instance.
	 */
	private int customViewType = 3;
	
	private String mode = null;
	private String artistnm = null;
	private String createDt = null;
	private String artistid = null;
	private String artistSq = null;
	/**
	 * Defaults to "" while the similar artistGender starts null. getArtistgender and
	 * getArtistGender read these two different fields.
	 */
	private String artistgender = "";
	private String genrenms = null;
	private String artistNation = null;
	private String artistGender = null;
	private String artistType = null;
	private String artistGenre = null;
	private String country = null;
	private String gender = null;
	private String artistimage = null;
	private String period = null;
	private String rolecd = null;
	private String rolenm = null;
	private String domain = null;
	/**
	 * Separate from artistType. Only this field goes through the null-to-"" check in
	 * getArtisttype.
	 */
	private String artisttype = null;
	
	private String IMG_DT = null;

	public ArtistItem() {
		super();
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String nstrMode) {
		this.mode = nstrMode;
	}
	
	public String getArtistNm() {
		return artistnm;
	}
	/**
	 * Writes the same artistnm field as setArtistnm, so whichever of the two runs last sets the
	 * value.
	 */
	public void setArtistNm(String nstrArtistNm) {
		this.artistnm = nstrArtistNm;
	}
	public String getCreateDt() {
		return createDt;
	}
	public void setCreateDt(String nstrCreateDt) {
		this.createDt = nstrCreateDt;
	}
	public String getArtistId() {
		return artistid;
	}
	/**
	 * Shares the artistid field with setArtistid, so either pair can write it and read it back.
	 */
	public void setArtistId(String artistId) {		
		this.artistid = artistId;
	}
	public String getArtistSq() {
		return artistSq;
	}
	public void setArtistSq(String artistSq) {
		this.artistSq = artistSq;
	}
	public String getArtistNation() {
		return artistNation;
	}
	public void setArtistNation(String artistNation) {
		this.artistNation = artistNation;
	}
	public String getArtistGender() {
		return artistGender;
	}
	public void setArtistGender(String artistGender) {
		this.artistGender = artistGender;
	}
	public String getArtistType() {
		return artistType;
	}
	public void setArtistType(String artistType) {
		this.artistType = artistType;
	}
	public String getRolecd() {
		return rolecd;
	}
	public void setRolecd(String rolecd) {
		this.rolecd = rolecd;
	}
	public String getRolenm() {
		return rolenm;
	}
	public void setRolenm(String rolenm) {
		this.rolenm = rolenm;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getArtistimage() {
		return artistimage;
	}
	public void setArtistimage(String artistimage) {
		this.artistimage = artistimage;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	
	
	
	public String getArtistGenre() {
		return artistGenre;
	}
	public void setArtistGenre(String artistGenre) {
		this.artistGenre = artistGenre;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getArtisttype() {
		// The value is trimmed before the compare, and "" is stored back, so after the first read
		// the field stays "" until it is set again.
		if(artisttype == null || artisttype.trim().equals("null")) {
			artisttype = "";
		}
		return artisttype;
	}
	public void setArtisttype(String artisttype) {
		this.artisttype = artisttype;
	}
	/**
	 * Reads the same field as getArtistNm.
	 */
	public String getArtistnm() {
		return artistnm;
	}
	public void setArtistnm(String artistnm) {
		this.artistnm = artistnm;
	}
	public String getArtistid() {
		return artistid;
	}
	public void setArtistid(String artistid) {
		this.artistid = artistid;
	}
	public String getArtistgender() {
		return artistgender;
	}
	public void setArtistgender(String artistgender) {
		this.artistgender = artistgender;
	}
	public String getGenrenms() {
		return genrenms;
	}
	public void setGenrenms(String genrenms) {
		this.genrenms = genrenms;
	}
	
	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String imgDt) {
		IMG_DT = imgDt;
	}
	/**
	 * @return the customViewType
	 */
	public int getCustomViewType() {
		return customViewType;
	}
	
}
