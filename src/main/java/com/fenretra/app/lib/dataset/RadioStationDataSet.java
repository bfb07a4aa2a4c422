/*
 * Groups three lists of RadioStationItem, named for genre, tema and year, for one response. Each
 * list stays null until its setter is called.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class RadioStationDataSet implements MSBaseDataSet {
	
	private ArrayList<RadioStationItem> genreList = null;
	private ArrayList<RadioStationItem> temaList = null;
	private ArrayList<RadioStationItem> yearList = null;
	
	public RadioStationDataSet() {
		super();
	}

	/**
	 * The getters return the stored list itself, not a copy, so changes made through it alter this
	 * object's list. Callers must also check for null.
	 */
	public ArrayList<RadioStationItem> getGenreList() {
		return genreList;
	}

	public void setGenreList(ArrayList<RadioStationItem> genreList) {
		this.genreList = genreList;
	}

	public ArrayList<RadioStationItem> getTemaList() {
		return temaList;
	}

	public void setTemaList(ArrayList<RadioStationItem> temaList) {
		this.temaList = temaList;
	}

	public ArrayList<RadioStationItem> getYearList() {
		return yearList;
	}

	public void setYearList(ArrayList<RadioStationItem> yearList) {
		this.yearList = yearList;
	}
	
	
}
