package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One of the artists of a song or album (from its ARTIST_IDS / ARTIST_NMS lists) shown in the
 * artist grid. imageDt, when set, is passed on as the image's update date; unset it is null and
 * the image URL carries none.
 */
public class MultiArtistDataSet implements MSBaseDataSet {
	private String artistId;
	private String artistName;
	private String imageDt;

	public String getArtistId() {
		return artistId;
	}

	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getImageDt() {
		return imageDt;
	}
}
