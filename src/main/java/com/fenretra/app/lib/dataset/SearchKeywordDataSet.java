package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One search keyword (read by Gson): the keyword, and for the popular list its rank, the change
 * of rank and its direction (flg: U up, D down).
 */
public class SearchKeywordDataSet implements MSBaseDataSet {
	private String keyword;
	private int rank;
	private int change;
	private String flg;

	public String getKeyword() {
		return keyword;
	}

	public int getRank() {
		return rank;
	}

	public int getChange() {
		return change;
	}

	public String getFlg() {
		return flg;
	}
}
