package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One event banner of an album (read by Gson from the album info reply), with the fields of
 * BannerDataSet it is copied into.
 */
public class AlbumEventItem implements MSBaseDataSet {
	private String title;
	private String imgurl;
	private String bgImgurl;
	private String linkurl;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getBgImgurl() {
		return bgImgurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getType() {
		return type;
	}
}
