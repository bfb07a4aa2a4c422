/*
 * Bundles nine public lists of MSBaseDataSet items for curation, banner and playlist sections.
 * Callers read and write them directly as fields, since there are no accessors, and each starts
 * null. The class is Serializable with a fixed serialVersionUID of 1.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.io.Serializable;
import java.util.ArrayList;

public class CurationPlayListDataSet implements MSBaseDataSet, Serializable{
    private static final long serialVersionUID = 1L;
    public ArrayList<MSBaseDataSet> mCurationBannerList;
    public ArrayList<MSBaseDataSet> mCurationMusicStylerList;
    public ArrayList<MSBaseDataSet> mCurationPeriodList;
    public ArrayList<MSBaseDataSet> mCurationTvMusicList;
    public ArrayList<MSBaseDataSet> mCurationStarPlayList;
    public ArrayList<MSBaseDataSet> mWritePlaylist;
    public ArrayList<MSBaseDataSet> mMusicPlaylist;
    public ArrayList<MSBaseDataSet> mVideoPlaylist;
    public ArrayList<MSBaseDataSet> mBanner;
}
