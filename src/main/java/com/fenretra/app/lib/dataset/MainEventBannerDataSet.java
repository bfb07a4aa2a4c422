/*
 * Carries banner values in public String fields that callers read and write directly. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;

public class MainEventBannerDataSet implements MSBaseDataSet, Serializable {
	private static final long serialVersionUID = -5839493175691157025L;
	public String id					= null;
	public String title					= null;
	public String imgurl				= null;
	public String soundurl				= null;
	public String linkurl				= null;
	public String type					= null;
	/**
	 * closeButton starts as "N", while every other field starts null.
	 */
	public String closeButton			= "N";
	
}
