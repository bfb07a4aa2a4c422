package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;

import java.util.ArrayList;

/**
 * Me tab song section (recommended, similar, popular, chart): its title and items.
 */
public class MeContentSongDataSet implements MSBaseDataSet
{
	private String title = null;
	private ArrayList<MusicSongDataSet> data = null;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public ArrayList<MusicSongDataSet> getData()
	{
		return data;
	}
}
