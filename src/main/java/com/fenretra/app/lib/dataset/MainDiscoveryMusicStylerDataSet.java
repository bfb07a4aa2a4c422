/*
 * Holds the same eight field names and types as MainMusicStylerItem, but keeps them private behind
 * getters and setters instead of exposing them as public fields.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class MainDiscoveryMusicStylerDataSet implements MSBaseDataSet {
	
	/**
	 * item_seq, parent_id, PLAY_NO and song_cnt are ints with no initializer, so they read 0 until
	 * set.
	 */
	private int item_seq;
	private String item_name												= null;
	private String now_contents												= null;
	private String img_url													= null;
	private int parent_id;
	private String song_title												= null;
	private int PLAY_NO;
	private int song_cnt;
	
	
	
	public int getItem_seq() {
		return item_seq;
	}
	public void setItem_seq(int item_seq) {
		this.item_seq = item_seq;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public String getNow_contents() {
		return now_contents;
	}
	public void setNow_contents(String now_contents) {
		this.now_contents = now_contents;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public int getParent_id() {
		return parent_id;
	}
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	public String getSong_title() {
		return song_title;
	}
	public void setSong_title(String song_title) {
		this.song_title = song_title;
	}
	public int getPLAY_NO() {
		return PLAY_NO;
	}
	public void setPLAY_NO(int pLAY_NO) {
		this.PLAY_NO = pLAY_NO;
	}
	public int getSong_cnt() {
		return song_cnt;
	}
	public void setSong_cnt(int song_cnt) {
		this.song_cnt = song_cnt;
	}
}
