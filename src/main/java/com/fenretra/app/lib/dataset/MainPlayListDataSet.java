/*
 * Groups five public lists of MSBaseDataSet items, each null until assigned directly.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class MainPlayListDataSet implements MSBaseDataSet, Serializable{
	
	/**
	 * Fixed at 1, so serialized forms match as long as the field layout stays the same.
	 */
	private static final long serialVersionUID = 1L;
	public ArrayList<MSBaseDataSet> mMainMusicStylerList;
	public ArrayList<MSBaseDataSet> mMainMusicPublicPlaylist;
	public ArrayList<MSBaseDataSet> mMainVideoPublicPlaylist;
	public ArrayList<MSBaseDataSet> mMainStarPlayList;
	public ArrayList<MSBaseDataSet> mMainTvMusicList;
	
}
