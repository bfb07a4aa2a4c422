/*
 * Groups five lists of discovery entries, one per section, each behind a getter and setter with no
 * copying. aodPlayList and vodPlayList share the element type MainDiscoveryPlayListDataSet, while
 * the other three lists each have their own type.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

public class MainDiscoveryDataSet implements MSBaseDataSet {

	/**
	 * Every list starts null, and each getter returns the stored reference itself, so a section
	 * that was never set comes back as null rather than as an empty list.
	 */
	private ArrayList<MainDiscoveryMusicStylerDataSet>  	musicStyler 			= null;
	private ArrayList<MainDiscoveryStarPlayListDataSet> 	starPlaylist 			= null;
    private ArrayList<MainDiscoveryTvMusicDataSet>		 	tvMusic 				= null;
    /**
     * Since both fields take the same list type, passing one list to both setAodPlayList and
     * setVodPlayList would make the two sections share a single object.
     */
    private ArrayList<MainDiscoveryPlayListDataSet>		 	aodPlayList 			= null;
    private ArrayList<MainDiscoveryPlayListDataSet>		 	vodPlayList 			= null;

    public ArrayList<MainDiscoveryMusicStylerDataSet> getMusicStyler() {
		return musicStyler;
	}

	public void setMusicStyler(ArrayList<MainDiscoveryMusicStylerDataSet> musicStyler) {
		this.musicStyler = musicStyler;
	}

	public ArrayList<MainDiscoveryStarPlayListDataSet> getStarPlaylist() {
		return starPlaylist;
	}

	public void setStarPlaylist(ArrayList<MainDiscoveryStarPlayListDataSet> starPlaylist) {
		this.starPlaylist = starPlaylist;
	}

	public ArrayList<MainDiscoveryTvMusicDataSet> getTvMusic() {
		return tvMusic;
	}

	public void setTvMusic(ArrayList<MainDiscoveryTvMusicDataSet> tvMusic) {
		this.tvMusic = tvMusic;
	}

	public ArrayList<MainDiscoveryPlayListDataSet> getAodPlayList() {
		return aodPlayList;
	}

	public void setAodPlayList(ArrayList<MainDiscoveryPlayListDataSet> aodPlayList) {
		this.aodPlayList = aodPlayList;
	}

	public ArrayList<MainDiscoveryPlayListDataSet> getVodPlayList() {
		return vodPlayList;
	}

	public void setVodPlayList(ArrayList<MainDiscoveryPlayListDataSet> vodPlayList) {
		this.vodPlayList = vodPlayList;
	}


}
