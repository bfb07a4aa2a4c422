package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One Gracenote mood or genre of a song (gracenote_moods / gracenote_genres, read by Gson): its id,
 * name and weight (a number in text).
 */
public class GracenoteItem implements MSBaseDataSet {
	private String id;
	private String name;
	private String weight;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getWeight() {
		return weight;
	}
}
