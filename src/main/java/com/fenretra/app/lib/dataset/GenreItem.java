/*
 * Holds one genre record as ten string fields, each with a getter and setter that store and return
 * the value unchanged. Every field starts null and nothing here validates or converts input, so
 * callers must handle null for any value never set.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class GenreItem implements MSBaseDataSet {
	
	private String mode = null;
	
	private String createDt = null;
	private String genrenm = null;
	private String genreSeq = null;
	/**
	 * Read and written through getGenreCd and setGenreCd; no accessor carries this field's own
	 * name.
	 */
	private String genreid = null;
	
	private String actcode = null;
	private String actnotice = null;
	private String albumID = null;
	
	private String imgDT = null;
	private String majorFlg = null;
	
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getCreateDt() {
		return createDt;
	}
	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}
	/**
	 * The accessor pair is spelled GenreNm while the field it reads is genrenm.
	 */
	public String getGenreNm() {
		return genrenm;
	}
	public void setGenreNm(String genrenm) {
		this.genrenm = genrenm;
	}
	public String getGenreSeq() {
		return genreSeq;
	}
	public void setGenreSeq(String genreSeq) {
		this.genreSeq = genreSeq;
	}
	public String getGenreCd() {
		return genreid;
	}
	public void setGenreCd(String genreid) {
		this.genreid = genreid;
	}
	public String getActcode() {
		return actcode;
	}
	public void setActcode(String actcode) {
		this.actcode = actcode;
	}
	public String getActnotice() {
		return actnotice;
	}
	public void setActnotice(String actnotice) {
		this.actnotice = actnotice;
	}
	public String getAlbumID() {
		return albumID;
	}
	public void setAlbumID(String albumID) {
		this.albumID = albumID;
	}
	public String getImgDT() {
		return imgDT;
	}
	public void setImgDT(String imgDT) {
		this.imgDT = imgDT;
	}
	public String getMajorFlg() {
		return majorFlg;
	}
	public void setMajorFlg(String majorFlg) {
		this.majorFlg = majorFlg;
	}
	
	
	
}
