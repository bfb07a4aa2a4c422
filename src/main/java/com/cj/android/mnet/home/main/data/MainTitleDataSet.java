/*
 * Carries one title string, null until set, as an MSBaseDataSet.
 */
package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * 타이틀.
 */
public class MainTitleDataSet implements MSBaseDataSet
{
	/**
	 * Package-private, so classes in this package can also read it directly.
	 */
	String title;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
