package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One row of the main menu ("menu" array of the menu reply), filled by Gson in MainDataParser.
 * type "0" is a native page named by url (music, tv, me), type "1" a web page at url.
 */
public class MenuDataSet implements MSBaseDataSet {
	private int seq;
	private String title;
	private String type;
	private String url;

	public int getSeq() {
		return seq;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
