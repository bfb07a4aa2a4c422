/*
 * Holds one photo record's strings (id, title, dates, description, row number, url) and up to
 * three other instances of this class in dataSet, dataSet1 and dataSet2. Every accessor only
 * stores or returns a field, with no checks or conversion.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class AtistDetailPhoto_DataSet implements MSBaseDataSet {
	private String			IMG_ID		= null;
	private String			imgtitle		= null;
	private String			createdt	= null;
	private String			imgdesc	= null;
	private String			rowNum		= null;
	private String			IMG_DT		= null;
	private String          imgurl      = null;
	
		/**
		 * These point to other AtistDetailPhoto_DataSet objects and are null until their setters
		 * run. The getters return the same object that was set, so a change made through either
		 * reference is seen by both.
		 */
		private AtistDetailPhoto_DataSet dataSet = null;
		private AtistDetailPhoto_DataSet dataSet1 = null;
		private AtistDetailPhoto_DataSet dataSet2 = null;
	
	public String getIMG_ID() {
		return IMG_ID;
	}
	public String getIMG_DT() {
		return IMG_DT;
	}
	public void setIMG_DT(String iMG_DT) {
		IMG_DT = iMG_DT;
	}
	public void setIMG_ID(String iMG_ID) {
		IMG_ID = iMG_ID;
	}
	public String getImgtitle() {
		return imgtitle;
	}
	public void setImgtitle(String imgtitle) {
		this.imgtitle = imgtitle;
	}
	public String getCreatedt() {
		return createdt;
	}
	public void setCreatedt(String createdt) {
		this.createdt = createdt;
	}
	public String getImgdesc() {
		return imgdesc;
	}
	public void setImgdesc(String imgdesc) {
		this.imgdesc = imgdesc;
	}
	public String getRowNum() {
		return rowNum;
	}
	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}
	/**
	 * imgurl is separate from IMG_ID and IMG_DT; setting one does not fill the others.
	 */
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public AtistDetailPhoto_DataSet getDataSet() {
		return dataSet;
	}
	public void setDataSet(AtistDetailPhoto_DataSet dataSet) {
		this.dataSet = dataSet;
	}
	public AtistDetailPhoto_DataSet getDataSet1() {
		return dataSet1;
	}
	public void setDataSet1(AtistDetailPhoto_DataSet dataSet1) {
		this.dataSet1 = dataSet1;
	}
	public AtistDetailPhoto_DataSet getDataSet2() {
		return dataSet2;
	}
	public void setDataSet2(AtistDetailPhoto_DataSet dataSet2) {
		this.dataSet2 = dataSet2;
	}
	
	
}
