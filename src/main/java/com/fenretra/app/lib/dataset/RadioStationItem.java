/*
 * Holds one radio channel entry as five String fields, each null until set. RadioStationDataSet
 * keeps lists of these items.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class RadioStationItem implements MSBaseDataSet {
	
	/**
	 * The accessors store and return values unchanged, so an empty or missing value stays empty or
	 * null here, and callers must check it before use.
	 */
	private String channelid = null;		
	private String channeltype = null;	
	private String channeltypenm = null;	
	private String channeltit = null;		
	private String imgurl = null;			
	
	public RadioStationItem() {
		super();
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getChanneltype() {
		return channeltype;
	}

	public void setChanneltype(String channeltype) {
		this.channeltype = channeltype;
	}

	public String getChanneltypenm() {
		return channeltypenm;
	}

	public void setChanneltypenm(String channeltypenm) {
		this.channeltypenm = channeltypenm;
	}

	public String getChanneltit() {
		return channeltit;
	}

	public void setChanneltit(String channeltit) {
		this.channeltit = channeltit;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	
}
