package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * All fields are public and mutable. The flags use "Y"/"N" and default to "N"; the price defaults
 * to 0.
 */
public class CNCDQPayCheckSongDataSet implements MSBaseDataSet {

	public String mSongID = null;		//맵핑된 곡의 SONGID
	public String mSongName = null;		//맵핑된 곡의 SONG NAME
	public String mAlbumName = null;	//맵핑된 곡의 Album NAME
	public String mArtistName = null;	//맵핑된 곡의 Artist NAME
	public int mPayPrice = 0;			//맵핑된 곡 기준의 Price 정보
	public String mPayFlag = "N";		//맵핑 가능 여부 체크 'Y' : 맵핑가능, 'N' : 맵핑 불가능
	public String mRetryFlag = "N";		//재시도 가능 여부 체크 'Y' : 가능, 'N' : 불가능
}
