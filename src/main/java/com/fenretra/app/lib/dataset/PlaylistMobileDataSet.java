package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * One playlist kept on the phone (a row of the my_album table read by PlaylistDbQueryManager):
 * its id, title, open and album type, order, dates, the number of songs and the first song's
 * album id, and whether the row is selected in a list.
 */
public class PlaylistMobileDataSet implements MSBaseDataSet {
	private String id;
	private String title;
	private String openType;
	private String albumType;
	private String listOrder;
	private String createDate;
	private String updateDate;
	private String childCount;
	private String childAlbumId;
	private boolean isSelected = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public String getAlbumType() {
		return albumType;
	}

	public void setAlbumType(String albumType) {
		this.albumType = albumType;
	}

	public String getListOrder() {
		return listOrder;
	}

	public void setListOrder(String listOrder) {
		this.listOrder = listOrder;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdate_date(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getChildCount() {
		return childCount;
	}

	public void setChildCount(String childCount) {
		this.childCount = childCount;
	}

	public String getChildAlbumId() {
		return childAlbumId;
	}

	public void setChildAlbumId(String childAlbumId) {
		this.childAlbumId = childAlbumId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
