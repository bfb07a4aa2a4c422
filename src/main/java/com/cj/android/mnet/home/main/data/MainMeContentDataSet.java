/*
 * Holds the sections of the Me tab. These are a now-listening block, a genre block, a theme block,
 * six song blocks and two banner lists. Every field starts null, and each getter returns exactly
 * what was last set, without copying. getListenNow and setListenNow read and write the
 * listenNowPlay field.
 */
package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.BannerDataSet;

import java.util.ArrayList;

/**
 * Me 탭
 */
public class MainMeContentDataSet implements MSBaseDataSet
{
	private MeContentNowListenDataSet listenNowPlay = null;
	private MeContentGenreDataSet nowHot = null;
	private MeContentThemeDataSet todayTag = null;
	/**
	 * Six fields share MeContentSongDataSet, so passing a value to the wrong setter still
	 * compiles; only the accessor name tells them apart.
	 */
	private MeContentSongDataSet recommendSong = null;
	private MeContentSongDataSet similarSong1 = null;
	private MeContentSongDataSet similarSong2 = null;
	private MeContentSongDataSet artistPopular = null;
	private MeContentSongDataSet remarkSong = null;
	private MeContentSongDataSet realChartTop20 = null;
	/**
	 * Same list type as banner; the top banners and the regular banners are stored in separate
	 * fields.
	 */
	private ArrayList<BannerDataSet> topbanner = null;

	private ArrayList<BannerDataSet> banner = null;

	public ArrayList<BannerDataSet> getTopbanner()
	{
		return topbanner;
	}

	public void setTopbanner(ArrayList<BannerDataSet> topbanner)
	{
		this.topbanner = topbanner;
	}


	public ArrayList<BannerDataSet> getBanner()
	{
		return banner;
	}

	public void setBanner(ArrayList<BannerDataSet> banner)
	{
		this.banner = banner;
	}

	/**
	 * Accessor names drop the Play suffix of the listenNowPlay field.
	 */
	public MeContentNowListenDataSet getListenNow()
	{
		return listenNowPlay;
	}

	public void setListenNow(MeContentNowListenDataSet listenNow)
	{
		this.listenNowPlay = listenNow;
	}

	public MeContentGenreDataSet getNowHot()
	{
		return nowHot;
	}

	public void setNowHot(MeContentGenreDataSet nowHot)
	{
		this.nowHot = nowHot;
	}

	public MeContentThemeDataSet getTodayTag()
	{
		return todayTag;
	}

	public void setTodayTag(MeContentThemeDataSet todayTag)
	{
		this.todayTag = todayTag;
	}

	public MeContentSongDataSet getRecommendSong()
	{
		return recommendSong;
	}

	public void setRecommendSong(MeContentSongDataSet recommendSong)
	{
		this.recommendSong = recommendSong;
	}

	public MeContentSongDataSet getSimilarSong1()
	{
		return similarSong1;
	}

	public void setSimilarSong1(MeContentSongDataSet similarSong1)
	{
		this.similarSong1 = similarSong1;
	}

	public MeContentSongDataSet getSimilarSong2()
	{
		return similarSong2;
	}

	public void setSimilarSong2(MeContentSongDataSet similarSong2)
	{
		this.similarSong2 = similarSong2;
	}

	public MeContentSongDataSet getArtistPopular()
	{
		return artistPopular;
	}

	public void setArtistPopular(MeContentSongDataSet artistPopular)
	{
		this.artistPopular = artistPopular;
	}

	public MeContentSongDataSet getRemarkSong()
	{
		return remarkSong;
	}

	public void setRemarkSong(MeContentSongDataSet remarkSong)
	{
		this.remarkSong = remarkSong;
	}

	public MeContentSongDataSet getRealChartTop20()
	{
		return realChartTop20;
	}

	public void setRealChartTop20(MeContentSongDataSet realChartTop20)
	{
		this.realChartTop20 = realChartTop20;
	}

}
