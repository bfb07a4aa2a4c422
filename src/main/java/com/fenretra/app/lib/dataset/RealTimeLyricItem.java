package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One line of the lyrics: its start time in seconds (-1 when the line has no time, as in plain
 * lyrics) and its text.
 */
public class RealTimeLyricItem implements MSBaseDataSet {
	private double time;
	private String lyric;

	public RealTimeLyricItem(double time, String lyric) {
		this.time = time;
		this.lyric = lyric;
	}

	public double getTime() {
		return time;
	}

	public String getLyric() {
		return lyric;
	}
}
