/*
 * Holds one playlist row in public fields, with no accessors. Unset int counters read 0, so zero
 * cannot be told apart from a missing value.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainPublicPlaylistItem implements MSBaseDataSet{

	public String PLAY_GB;
	public int MCODE;
	public int PLAY_NO;
	public String PLAY_CD;
	public String TITLE;
	public String TAG;
	public String THEME;
	public String PROFILE_IMG_URL;
	public String NICKNAME;
	public int LIST_CNT;
	public int VIEW_CNT;
	public int LIKE_CNT;
	public String IMG_DT;
	public String CREATE_DT;
	public String UPDATE_DT;
	public int rownum;
	public String ALBUM_IDS;
	public int FOLLOWER_CNT;
	
}
