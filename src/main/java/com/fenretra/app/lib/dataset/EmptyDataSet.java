package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * The single row a list shows when it has nothing (the comment list's empty state), with the
 * image of the item the list belongs to.
 */
public class EmptyDataSet implements MSBaseDataSet {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
