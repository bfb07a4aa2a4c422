/*
 * Holds one day-of-week entry as three String fields, each null until its setter runs; cnt is
 * text, so a reader must parse it before counting.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MnetTVOnairWeekDataSet implements MSBaseDataSet
{
	private String onair_dt = null;
	private String cnt   = null;
	private String dayofweek = null;

	public String getOnair_dt() {
		return onair_dt;
	}

	public void setOnair_dt(String onair_dt) {
		this.onair_dt = onair_dt;
	}

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getDayofweek() {
		return dayofweek;
	}

	public void setDayofweek(String dayofweek) {
		this.dayofweek = dayofweek;
	}
}
