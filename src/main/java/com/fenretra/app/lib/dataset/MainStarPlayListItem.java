/*
 * Holds a playlist row in public fields. It shares most fields with MainPublicPlaylistItem but
 * carries FAVORITE_FLG, img_url and ROW_NUM.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainStarPlayListItem implements MSBaseDataSet{

	
	public String PLAY_GB;
	public int MCODE;
	public int PLAY_NO;
	public String PLAY_CD;
	public String TITLE;
	public String TAG;
	public String THEME;
	public String FAVORITE_FLG;
	public int LIST_CNT;
	public int VIEW_CNT;
	public int LIKE_CNT;
	public String img_url;
	public String CREATE_DT;
	public String UPDATE_DT;
	public int ROW_NUM;
	
}
