/*
 * Exposes, as public fields with no accessors, the same eight fields that
 * MainDiscoveryMusicStylerDataSet keeps private.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainMusicStylerItem implements MSBaseDataSet {
	public int item_seq;
	public String item_name;
	public String now_contents;
	public String img_url;
	public int parent_id;
	public String song_title;
	public int PLAY_NO;
	public int song_cnt;
}
