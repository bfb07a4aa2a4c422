package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One tile of the Me tab's "listening now" section: a playlist or a radio station (type), with
 * its album image ids (imgurl, comma separated) and their date.
 */
public class NowListenDataSet implements MSBaseDataSet
{
	private int id;
	private String type;
	private String title;
	private String imgurl;
	private String imgdt;

	public int getId()
	{
		return id;
	}

	public String getType()
	{
		return type;
	}

	public String getTitle()
	{
		return title;
	}

	public String getImgurl()
	{
		return imgurl;
	}

	public String getImgdt()
	{
		return imgdt;
	}
}
