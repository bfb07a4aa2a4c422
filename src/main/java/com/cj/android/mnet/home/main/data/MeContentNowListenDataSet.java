package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Me tab "listening now" section: its title and items.
 */
public class MeContentNowListenDataSet implements MSBaseDataSet
{
	private String title = null;
	private ArrayList<NowListenDataSet> data = null;

	public String getTitle()
	{
		return title;
	}

	public ArrayList<NowListenDataSet> getData()
	{
		return data;
	}
}
