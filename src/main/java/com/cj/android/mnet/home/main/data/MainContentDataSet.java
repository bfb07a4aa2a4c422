/*
 * Holds the sections of the main content screen, mostly as lists of item types. Each getter
 * returns the stored reference, or null when nothing was set. Several accessor names differ from
 * their fields: getTheme/setTheme reach themeMusic, getTodaypick/setTodaypick reach todayPick,
 * getGenreRebirth/setGenreRebirth reach genreMusic, and getTagBanner/setTagBanner reach tagbanner.
 * mvList, hotAlbum, drama and topbanner have getters but no setters, so this class's own methods
 * never fill them; only reflection or deserialization can.
 */
package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MainContentCommonDataSet;
import com.fenretra.app.lib.dataset.MainContentCommonFunctionDataSet;
import com.fenretra.app.lib.dataset.MainContentGenreListDataSet;
import com.fenretra.app.lib.dataset.MainContentNewAlbumDataSet;
import com.fenretra.app.lib.dataset.MainContentRebirthDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.RadioStationItem;

import java.util.ArrayList;

/**
 * 메인컨텐츠 리스트
 */

public class MainContentDataSet implements MSBaseDataSet
{
	/**
	 * The one section that is not a list; it stays null until setAlbum is called.
	 */
	private NewMusicDataSet album;

	/**
	 * List fields start as null, not as empty lists, so callers must check for null before
	 * iterating.
	 */
	private ArrayList<MainContentCommonDataSet> whatshot = null;
	private String theme_title = null;
	private String todaypickFlag = null;
	private ArrayList<MusicSongDataSet> chartList = null;
	/**
	 * Reached only through getTheme and setTheme.
	 */
	private ArrayList<MainContentCommonFunctionDataSet> themeMusic = null;
	/**
	 * Reached through getTodaypick and setTodaypick, which use a lower-case p.
	 */
	private ArrayList<MainContentCommonDataSet> todayPick = null;

	private ArrayList<MainContentCommonFunctionDataSet> hottv = null;
	private ArrayList<MainContentCommonDataSet> magazine = null;
	/**
	 * Reached through getGenreRebirth and setGenreRebirth; together with genreList it holds the
	 * same two list types that GenreDataSet pairs.
	 */
	private ArrayList<MainContentRebirthDataSet> genreMusic = null;
	private ArrayList<MainContentGenreListDataSet> genreList = null;

	/**
	 * The type is fully qualified; no setter exists, so it stays null unless filled from outside
	 * these methods.
	 */
	private ArrayList<com.fenretra.app.lib.dataset.MusicVideoDataSet> mvList;
	private ArrayList<MainContentNewAlbumDataSet> hotAlbum = null;

	/**
	 * The drama section holds banner items, the same type as the three banner lists.
	 */
	private ArrayList<BannerDataSet> drama = null;
	private ArrayList<RadioStationItem> radioList = null;

	/**
	 * tagbanner, topbanner and banner all hold BannerDataSet; only tagbanner and banner have
	 * setters.
	 */
	private ArrayList<BannerDataSet> tagbanner = null;
	private ArrayList<BannerDataSet> topbanner = null;

	private ArrayList<BannerDataSet> banner = null;

	public NewMusicDataSet getAlbum()
	{
		return album;
	}

	public void setAlbum(NewMusicDataSet album)
	{
		this.album = album;
	}

	public ArrayList<MainContentCommonDataSet> getWhatshot()
	{
		return whatshot;
	}

	public void setWhatshot(ArrayList<MainContentCommonDataSet> whatshot)
	{
		this.whatshot = whatshot;
	}

	public String getTheme_title()
	{
		return theme_title;
	}

	public void setTheme_title(String theme_title)
	{
		this.theme_title = theme_title;
	}

	public ArrayList<MainContentCommonFunctionDataSet> getTheme()
	{
		return themeMusic;
	}

	public void setTheme(ArrayList<MainContentCommonFunctionDataSet> theme)
	{
		this.themeMusic = theme;
	}

	public ArrayList<MainContentCommonDataSet> getTodaypick()
	{
		return todayPick;
	}

	public void setTodaypick(ArrayList<MainContentCommonDataSet> todaypick)
	{
		this.todayPick = todaypick;
	}

	public ArrayList<MainContentCommonFunctionDataSet> getHottv()
	{
		return hottv;
	}

	public void setHottv(ArrayList<MainContentCommonFunctionDataSet> hottv)
	{
		this.hottv = hottv;
	}

	public ArrayList<MainContentCommonDataSet> getMagazine()
	{
		return magazine;
	}

	public void setMagazine(ArrayList<MainContentCommonDataSet> magazine)
	{
		this.magazine = magazine;
	}

	public ArrayList<MainContentRebirthDataSet> getGenreRebirth()
	{
		return genreMusic;
	}

	public void setGenreRebirth(ArrayList<MainContentRebirthDataSet> genreRebirth)
	{
		this.genreMusic = genreRebirth;
	}

	public ArrayList<MainContentGenreListDataSet> getGenreList()
	{
		return genreList;
	}

	public void setGenreList(ArrayList<MainContentGenreListDataSet> genreList)
	{
		this.genreList = genreList;
	}

	public String getTodaypickFlag()
	{
		return todaypickFlag;
	}

	public void setTodaypickFlag(String todaypickFlag)
	{
		this.todaypickFlag = todaypickFlag;
	}

	public ArrayList<MusicSongDataSet> getChartList()
	{
		return chartList;
	}

	public void setChartList(ArrayList<MusicSongDataSet> chartList)
	{
		this.chartList = chartList;
	}

	public ArrayList<com.fenretra.app.lib.dataset.MusicVideoDataSet> getMvList()
	{
		return mvList;
	}

	public ArrayList<MainContentNewAlbumDataSet> getHotAlbum()
	{
		return hotAlbum;
	}

	public ArrayList<BannerDataSet> getDrama()
	{
		return drama;
	}

	public ArrayList<BannerDataSet> getTopbanner()
	{
		return topbanner;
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
	 * The getter name capitalises Banner while the field does not.
	 */
	public ArrayList<BannerDataSet> getTagBanner()
	{
		return tagbanner;
	}

	public void setTagBanner(ArrayList<BannerDataSet> tagbanner)
	{
		this.tagbanner = tagbanner;
	}

	public ArrayList<RadioStationItem> getRadioList()
	{
		return radioList;
	}
	public void setRadioList(ArrayList<RadioStationItem> radioList)
	{
		this.radioList = radioList;
	}

}
