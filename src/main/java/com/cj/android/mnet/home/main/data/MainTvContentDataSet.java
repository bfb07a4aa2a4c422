/*
 * Holds the TV tab's sections as lists, one field per section. Each getter returns the field
 * itself rather than a copy, so a caller that changes a list changes the data set.
 */
package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.TvClipContentDataSet;
import com.fenretra.app.lib.dataset.TvMusicAlbumContentDataSet;
import com.fenretra.app.lib.dataset.TvOnairContentDataSet;
import com.fenretra.app.lib.dataset.TvOnairInfoContentDataSet;
import com.fenretra.app.lib.dataset.TvProgramClipContentDataSet;
import com.fenretra.app.lib.dataset.TvSpecialContentDataSet;
import com.fenretra.app.lib.dataset.TvVideoContentDataSet;

import java.util.ArrayList;

/**
 * TV 탭: the sections of the TV tab, filled by Gson in MainTvContentDataParser. A missing section stays null.
 */
public class MainTvContentDataSet implements MSBaseDataSet
{
	/**
	 * Under Gson's default naming each field is filled from the JSON key of the same name, so
	 * renaming a field stops it being filled. A field whose key is missing stays null, so callers
	 * null-check every list.
	 */
	private ArrayList<BannerDataSet> topbanner = null;
	private ArrayList<BannerDataSet> banner = null;
	private ArrayList<TvOnairContentDataSet> onairBanner = null;
	private ArrayList<TvOnairInfoContentDataSet> todayProgram = null;
	private ArrayList<TvSpecialContentDataSet> special = null;
	private ArrayList<TvVideoContentDataSet> recommend = null;
	/**
	 * hotClip, newVod and m2 share the element type TvClipContentDataSet.
	 */
	private ArrayList<TvClipContentDataSet> hotClip = null;
	private ArrayList<TvProgramClipContentDataSet> programClip = null;
	private ArrayList<TvClipContentDataSet> newVod = null;
	private ArrayList<TvMusicAlbumContentDataSet> musicAlbum = null;
	private ArrayList<TvClipContentDataSet> m2 = null;

	public ArrayList<BannerDataSet> getTopbanner()
	{
		return topbanner;
	}

	public ArrayList<BannerDataSet> getBanner()
	{
		return banner;
	}

	public ArrayList<TvOnairContentDataSet> getOnairBanner()
	{
		return onairBanner;
	}

	public ArrayList<TvOnairInfoContentDataSet> getTodayProgram()
	{
		return todayProgram;
	}

	public ArrayList<TvSpecialContentDataSet> getSpecial()
	{
		return special;
	}

	public ArrayList<TvVideoContentDataSet> getRecommend()
	{
		return recommend;
	}

	public ArrayList<TvClipContentDataSet> getHotClip()
	{
		return hotClip;
	}

	public ArrayList<TvProgramClipContentDataSet> getProgramClip()
	{
		return programClip;
	}

	public ArrayList<TvClipContentDataSet> getNewVod()
	{
		return newVod;
	}

	public ArrayList<TvMusicAlbumContentDataSet> getMusicAlbum()
	{
		return musicAlbum;
	}

	public ArrayList<TvClipContentDataSet> getM2()
	{
		// Same element type as getHotClip and getNewVod, and null when absent, like every getter
		// here.
		return m2;
	}
}
