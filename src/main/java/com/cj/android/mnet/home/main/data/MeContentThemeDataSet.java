package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Me tab "TODAY TAG" section: its title and items.
 */
public class MeContentThemeDataSet implements MSBaseDataSet
{
	private String title = null;
	private ArrayList<MeThemeDataSet> data = null;

	public String getTitle()
	{
		return title;
	}

	public ArrayList<MeThemeDataSet> getData()
	{
		return data;
	}
}
