package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Plain curation item holder. Strings start null and counts start 0, so text fields that were
 * never filled must be null-checked before use.
 */
public class CurationItem implements MSBaseDataSet {
	/**
	 * Accessor names copy these field names verbatim, underscores included, as in getitem_name and
	 * setitem_name. Anything that matches by name must use these exact spellings.
	 */
	private String item_name = null; 
	private int item_seq = 0;
	private String now_contents = null;
	private String img_url = null;
	private int parent_id = 0;
	private int song_cnt = 0;
	private String song_title = null;
	/**
	 * Stays 0 until setPLAY_NO is called.
	 */
	private int PLAY_NO = 0;
	/**
	 * @return the name
	 */
	public String getitem_name() {
		return item_name;
	}
	/**
	 * @param name the name to set
	 */
	public void setitem_name(String name) {
		this.item_name = name;
	}
	/**
	 * @return the seq
	 */
	public int getitem_seq() {
		return item_seq;
	}
	/**
	 * @param seq the seq to set
	 */
	public void setitem_seq(int seq) {
		this.item_seq = seq;
	}
	/**
	 * @return the contents
	 */
	public String getnow_contentsS() {
		return now_contents;
	}
	/**
	 * @param contents the contents to set
	 */
	public void setnow_contents(String contents) {
		this.now_contents = contents;
	}
	/**
	 * @return the url
	 */
	public String getimg_url() {
		return img_url;
	}
	/**
	 * @param url the url to set
	 */
	public void setimg_url(String url) {
		this.img_url = url;
	}
	/**
	 * @return the parent_id
	 */
	public int getparent_id() {
		return parent_id;
	}
	/**
	 * @param parent_id the parent_id to set
	 */
	public void setparent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	/**
	 * @return the song_cnt
	 */
	public int getsong_cnt() {
		return song_cnt;
	}
	/**
	 * @param song_cnt the song_cnt to set
	 */
	public void setsong_cnt(int song_cnt) {
		this.song_cnt = song_cnt;
	}
	/**
	 * @return the song_title
	 */
	public String getsong_title() {
		return song_title;
	}
	/**
	 * @param song_title the song_title to set
	 */
	public void setsong_title(String song_title) {
		this.song_title = song_title;
	}
	public int getPLAY_NO() {
		return PLAY_NO;
	}
	public void setPLAY_NO(int PLAY_NO) {
		this.PLAY_NO = PLAY_NO;
	}
}
