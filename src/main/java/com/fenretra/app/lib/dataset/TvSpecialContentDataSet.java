package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * One page of the TV tab's special section: its logo, titles and link, with the videos shown on
 * the page in sublist.
 */
public class TvSpecialContentDataSet implements MSBaseDataSet {
	private String title;
	private String subtitle;
	private String logoimgurl;
	private String logolinkurl;
	private ArrayList<TvVideoContentDataSet> sublist;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getLogoimgurl() {
		return logoimgurl;
	}

	public String getLogolinkurl() {
		return logolinkurl;
	}

	public ArrayList<TvVideoContentDataSet> getSublist() {
		return sublist;
	}
}
