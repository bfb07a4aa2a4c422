package com.cj.android.mnet.home.main.data;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MainContentNewAlbumDataSet;

import java.util.ArrayList;

/**
 * 신보 (Music tab "album"): the new albums for the all, Korean and foreign switch.
 */
public class NewMusicDataSet implements MSBaseDataSet
{
	public ArrayList<MainContentNewAlbumDataSet> albumAll = null;
	public ArrayList<MainContentNewAlbumDataSet> albumKor = null;
	public ArrayList<MainContentNewAlbumDataSet> albumFor = null;
}
