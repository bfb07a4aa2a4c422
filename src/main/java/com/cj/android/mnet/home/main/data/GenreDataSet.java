/*
 * Pairs two lists for a genre section: rebirth entries and genre list entries. The constructor and
 * setters store the given references without copying, so later changes to a passed list show
 * through the getters. Either list may be null.
 */
package com.cj.android.mnet.home.main.data;

import com.fenretra.app.lib.dataset.MainContentGenreListDataSet;
import com.fenretra.app.lib.dataset.MainContentRebirthDataSet;

import java.util.ArrayList;

public class GenreDataSet
{
	private ArrayList<MainContentRebirthDataSet> genreRebirth = null;
	private ArrayList<MainContentGenreListDataSet> genreList = null;

	public GenreDataSet(ArrayList<MainContentRebirthDataSet> genreRebirth, ArrayList<MainContentGenreListDataSet> genreList)
	{
		this.genreRebirth = genreRebirth;
		this.genreList = genreList;
	}

	public ArrayList<MainContentRebirthDataSet> getGenreRebirth()
	{
		return genreRebirth;
	}

	public void setGenreRebirth(ArrayList<MainContentRebirthDataSet> genreRebirth)
	{
		this.genreRebirth = genreRebirth;
	}

	public ArrayList<MainContentGenreListDataSet> getGenreList()
	{
		return genreList;
	}

	public void setGenreList(ArrayList<MainContentGenreListDataSet> genreList)
	{
		this.genreList = genreList;
	}
}
