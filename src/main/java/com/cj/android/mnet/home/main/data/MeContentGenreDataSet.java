package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Me tab "NOW! HOT!" section: its title and items.
 */
public class MeContentGenreDataSet implements MSBaseDataSet
{
	private String title = null;
	private ArrayList<MeGenreDataSet> data = null;

	public String getTitle()
	{
		return title;
	}

	public ArrayList<MeGenreDataSet> getData()
	{
		return data;
	}
}
