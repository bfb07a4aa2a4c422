/*
 * Holds a playlist-style row in public fields, like MainStarPlayListItem but with song_title and
 * without ROW_NUM. Unset ints read 0.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainTvMusicItem  implements MSBaseDataSet{

	
	public String PLAY_GB;
	public int MCODE;
	public int PLAY_NO;
	public String PLAY_CD;
	public String TITLE;
	public String TAG;
	public String THEME;
	public String FAVORITE_FLG;
	public int LIST_CNT;
	public String song_title;
	public int VIEW_CNT;
	public int LIKE_CNT;
	public String img_url;
	public String CREATE_DT;
	public String UPDATE_DT;
	
	
}
