package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One tag of the Me tab's "TODAY TAG" section.
 */
public class MeThemeDataSet implements MSBaseDataSet
{
	private String THEME;

	public String getTHEME()
	{
		return THEME;
	}
}
