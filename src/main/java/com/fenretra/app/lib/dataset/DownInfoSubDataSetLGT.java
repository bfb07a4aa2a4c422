/*
 * Adds the LGT-specific fields of one download-info entry to DownInfoSubDataSet, as plain getters
 * and setters for whatever fills it from the LGT reply. The strings start as null and the numbers
 * as 0 until they are set, so a field the reply lacked reads back that way.
 */
package com.fenretra.app.lib.dataset;

/**
 * One entry of the LGT download info list: the common download flags plus what the LGT reply
 * tells about the song and its product.
 */
public class DownInfoSubDataSetLGT extends DownInfoSubDataSet {

	private String title = null;
	private String artist = null;
	private String prd_name = null;
	private String prd_type = null;
	/**
	 * Kept as text exactly as received; nothing here parses it into a duration.
	 */
	private String play_time = null;
	/**
	 * A double, so a fractional size is kept; its unit is whatever the reply sends.
	 */
	private double file_size = 0;
	/**
	 * An unset price also reads as 0, so this field alone cannot tell a free product from a
	 * missing price.
	 */
	private int price = 0;
	private String period = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getPrd_name() {
		return prd_name;
	}

	public void setPrd_name(String prd_name) {
		this.prd_name = prd_name;
	}

	public String getPrd_type() {
		return prd_type;
	}

	public void setPrd_type(String prd_type) {
		this.prd_type = prd_type;
	}

	public String getPlay_time() {
		return play_time;
	}

	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}

	public double getFile_size() {
		return file_size;
	}

	public void setFile_size(double file_size) {
		this.file_size = file_size;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
}
