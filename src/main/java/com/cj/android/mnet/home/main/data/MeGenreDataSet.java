package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One genre tile of the Me tab's "NOW! HOT!" section. GENRE_CD "REAL" stands for the chart.
 */
public class MeGenreDataSet implements MSBaseDataSet
{
	private String GENRE_CD;
	private String GENRE_NM;
	private String MAJOR_FLG;
	private int ALBUM_ID;
	private String IMG_DT;

	public String getGENRE_CD()
	{
		return GENRE_CD;
	}

	public String getGENRE_NM()
	{
		return GENRE_NM;
	}

	public String getMAJOR_FLG()
	{
		return MAJOR_FLG;
	}

	public int getALBUM_ID()
	{
		return ALBUM_ID;
	}

	public String getIMG_DT()
	{
		return IMG_DT;
	}
}
