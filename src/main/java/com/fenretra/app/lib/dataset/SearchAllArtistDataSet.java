/*
 * Holds one artist entry of a search result as plain text fields, each with a matching getter and
 * setter and nothing more. Every field, including counts and date-like values, is a String with no
 * initial value, so a new object reads as all nulls until a caller fills it through the setters.
 * The class does no parsing, validation or copying: whatever string is set is exactly what the
 * getter later returns, and any conversion to numbers or dates has to happen in the code that uses
 * it.
 */
package com.fenretra.app.lib.dataset;

public class SearchAllArtistDataSet {
	/**
	 * Identifier of the artist; no constructor or initialiser sets it, so getArtistid returns null
	 * until setArtistid has been called.
	 */
	private String	artistid;
	private String	artistnm;
	private String	period;
	private String	artistdomain;
	private String	country;
	private String	gender;
	private String	artisttype;
	private String	artisttypecd;
	/**
	 * birthday, releaseymd and deathymd are raw strings with no format check, so whatever layout
	 * is set passes through unchanged.
	 */
	private String	birthday;
	private String	releaseymd;
	private String	genre;
	private String	debutalbumid;
	private String	debutsongid;
	/**
	 * likecnt, viewcnt and popularcnt are text, so a value such as "120" must be parsed by the
	 * reader, and a null or non-numeric value reaches that parser as it is.
	 */
	private String	likecnt;
	private String	viewcnt;
	private String	artistintro;
	private String	artistknm;
	private String	artistenm;
	private String	artistcnm;
	private String	artistjnm;
	private String	artistonm;
	private String	prevactivenm;
	private String	popularcnt;
	private String	groupnm;
	private String	groupid;
	private String	gendercd;
	private String	domaincd;
	/**
	 * index is an ordinary stored String; nothing here ties it to a position in any list.
	 */
	private String	index;
	private String	countrycd;
	private String	deathymd;
	private String	site;
	private String	role_str;

	/**
	 * The upper-case fields are single Strings as well, even where the name is plural such as
	 * SONG_IDS or ALBUM_NMS, so nothing here splits them into separate items.
	 */
	private String  MICRO_BLOG_URL;
	private String  SONG_IDS;
	private String  SONG_NMS;
	private String  ALBUM_IDS;
	private String  ALBUM_NMS;
	private String  IMG_DT;
	private String  accuracy;
	private String  GROUP_MEMBER_IDS;
	private String  GROUP_MEMBER_NMS;


	public String getArtistid() {
		return artistid;
	}
	/**
	 * Setters store the reference given with no null or blank check, so passing null returns the
	 * field to its starting state.
	 */
	public void setArtistid(String artistid) {
		this.artistid = artistid;
	}
	public String getArtistnm() {
		return artistnm;
	}
	public void setArtistnm(String artistnm) {
		this.artistnm = artistnm;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getArtistdomain() {
		return artistdomain;
	}
	public void setArtistdomain(String artistdomain) {
		this.artistdomain = artistdomain;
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
	public String getArtisttype() {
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
	public String getReleaseymd() {
		return releaseymd;
	}
	public void setReleaseymd(String releaseymd) {
		this.releaseymd = releaseymd;
	}
	public String getGenre() {
		return genre;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public String getDebutalbumid() {
		return debutalbumid;
	}
	public void setDebutalbumid(String debutalbumid) {
		this.debutalbumid = debutalbumid;
	}
	public String getDebutsongid() {
		return debutsongid;
	}
	public void setDebutsongid(String debutsongid) {
		this.debutsongid = debutsongid;
	}
	public String getLikecnt() {
		return likecnt;
	}
	public void setLikecnt(String likecnt) {
		this.likecnt = likecnt;
	}
	public String getViewcnt() {
		return viewcnt;
	}
	public void setViewcnt(String viewcnt) {
		this.viewcnt = viewcnt;
	}
	public String getArtistintro() {
		return artistintro;
	}
	public void setArtistintro(String artistintro) {
		this.artistintro = artistintro;
	}
	public String getArtistknm() {
		return artistknm;
	}
	public void setArtistknm(String artistknm) {
		this.artistknm = artistknm;
	}
	public String getArtistenm() {
		return artistenm;
	}
	public void setArtistenm(String artistenm) {
		this.artistenm = artistenm;
	}
	public String getArtistcnm() {
		return artistcnm;
	}
	public void setArtistcnm(String artistcnm) {
		this.artistcnm = artistcnm;
	}
	public String getArtistjnm() {
		return artistjnm;
	}
	public void setArtistjnm(String artistjnm) {
		this.artistjnm = artistjnm;
	}
	public String getArtistonm() {
		return artistonm;
	}
	public void setArtistonm(String artistonm) {
		this.artistonm = artistonm;
	}
	public String getPrevactivenm() {
		return prevactivenm;
	}
	public void setPrevactivenm(String prevactivenm) {
		this.prevactivenm = prevactivenm;
	}
	public String getPopularcnt() {
		return popularcnt;
	}
	public void setPopularcnt(String popularcnt) {
		this.popularcnt = popularcnt;
	}
	public String getGroupnm() {
		return groupnm;
	}
	public void setGroupnm(String groupnm) {
		this.groupnm = groupnm;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getGendercd() {
		return gendercd;
	}
	public void setGendercd(String gendercd) {
		this.gendercd = gendercd;
	}
	public String getDomaincd() {
		return domaincd;
	}
	public void setDomaincd(String domaincd) {
		this.domaincd = domaincd;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getCountrycd() {
		return countrycd;
	}
	public void setCountrycd(String countrycd) {
		this.countrycd = countrycd;
	}
	public String getDeathymd() {
		return deathymd;
	}
	public void setDeathymd(String deathymd) {
		this.deathymd = deathymd;
	}
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getRole_str() {
		return role_str;
	}
	public void setRole_str(String role_str) {
		this.role_str = role_str;
	}
	public String getMICRO_BLOG_URL() {
		return MICRO_BLOG_URL;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so this bare
	 * assignment reaches the field; setSONG_IDS through setIMG_DT rely on the same difference.
	 */
	public void setMICRO_BLOG_URL(String mICRO_BLOG_URL) {
		MICRO_BLOG_URL = mICRO_BLOG_URL;
	}
	public String getSONG_IDS() {
		return SONG_IDS;
	}
	public void setSONG_IDS(String sONG_IDS) {
		SONG_IDS = sONG_IDS;
	}
	public String getSONG_NMS() {
		return SONG_NMS;
	}
	public void setSONG_NMS(String sONG_NMS) {
		SONG_NMS = sONG_NMS;
	}
	public String getALBUM_IDS() {
		return ALBUM_IDS;
	}
	public void setALBUM_IDS(String aLBUM_IDS) {
		ALBUM_IDS = aLBUM_IDS;
	}
	public String getALBUM_NMS() {
		return ALBUM_NMS;
	}
	public void setALBUM_NMS(String aLBUM_NMS) {
		ALBUM_NMS = aLBUM_NMS;
	}
	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getGROUP_MEMBER_IDS() {
		return GROUP_MEMBER_IDS;
	}

	/**
	 * Here the parameter has exactly the field's name and hides it, so the this. prefix is what
	 * makes the value land in the field; without it the parameter would be assigned to itself and
	 * the field would stay null.
	 */
	public void setGROUP_MEMBER_IDS(String GROUP_MEMBER_IDS) {
		this.GROUP_MEMBER_IDS = GROUP_MEMBER_IDS;
	}

	public String getGROUP_MEMBER_NMS() {
		return GROUP_MEMBER_NMS;
	}

	/**
	 * Same shadowing as setGROUP_MEMBER_IDS: the this. prefix is required for the assignment to
	 * reach the field.
	 */
	public void setGROUP_MEMBER_NMS(String GROUP_MEMBER_NMS) {
		this.GROUP_MEMBER_NMS = GROUP_MEMBER_NMS;
	}
}
