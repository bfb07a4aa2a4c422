/*
 * Holds one stored push row, with a getter and setter for each column so the provider can fill it
 * field by field. Every column except id is kept as a string, including the yyyyMMdd date and the
 * open flag. Nothing here checks their format.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One received push, a row of the push_list table of PushListProvider (see PushManager). open_flg is
 * "N" until the push is opened, create_dt the day it came (yyyyMMdd).
 */
public class PushItem implements MSBaseDataSet {
	/**
	 * Row id in the push_list table, an int unlike the string columns.
	 */
	private int id;
	private String title;
	private String message;
	private String type;
	private String url;
	/**
	 * The image is described by an id and a date as two separate strings; this class does not
	 * combine them into a URL.
	 */
	private String img_id;
	private String img_dt;
	private String open_flg;
	private String create_dt;
	private String uriScheme;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public String getImg_dt() {
		return img_dt;
	}

	public void setImg_dt(String img_dt) {
		this.img_dt = img_dt;
	}

	public String getOpen_flg() {
		return open_flg;
	}

	/**
	 * Any string is stored unchanged; "N" is the unopened value.
	 */
	public void setOpen_flg(String open_flg) {
		this.open_flg = open_flg;
	}

	public String getCreate_dt() {
		return create_dt;
	}

	/**
	 * Expected as yyyyMMdd text, for example "20240101"; the setter does not validate it.
	 */
	public void setCreate_dt(String create_dt) {
		this.create_dt = create_dt;
	}

	public String getUriScheme() {
		return uriScheme;
	}

	public void setUriScheme(String uriScheme) {
		this.uriScheme = uriScheme;
	}
}
