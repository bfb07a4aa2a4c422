/*
 * Serializable holder for one app-info object and twelve public lists of MSBaseDataSet items, all
 * null until assigned; nothing here fills them.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class MnetMainDataSet implements MSBaseDataSet, Serializable{

	private static final long serialVersionUID = 1L;

	public MainAppInfoDataSet mAppInfoDataSet = null;
	/**
	 * Serializing this object succeeds only if every list element and mAppInfoDataSet are
	 * Serializable at runtime; MnetTVOnairDataSet, for one, implements MSBaseDataSet without being
	 * Serializable.
	 */
	public ArrayList<MSBaseDataSet> mNewAlbumAllList = null;
	public ArrayList<MSBaseDataSet> mNewAlbumKorList = null;
	public ArrayList<MSBaseDataSet> mNewAlbumForList = null;
	public ArrayList<MSBaseDataSet> mRealTimeChartList = null;
	public ArrayList<MSBaseDataSet> mDailyChartList = null;
	public ArrayList<MSBaseDataSet> mWeeklyChartList = null;
	public ArrayList<MSBaseDataSet> mMusicVideoList = null;
	public ArrayList<MSBaseDataSet> mClipList = null;
	public ArrayList<MSBaseDataSet> mPerformanceList = null;

    public ArrayList<MSBaseDataSet> mGenreList = null;
    public ArrayList<MSBaseDataSet> mCelebList = null;
    public ArrayList<MSBaseDataSet> mTVMusicList = null;
	
}
