/*
 * Playlist row item that adds an edit-mode flag to MusicPlayItem, plus previous and current
 * info-panel states that both start at ITEM_INFO_STATE_CLOSE.
 */
package com.cj.android.mnet.playlist.library.data;

import com.fenretra.app.lib.dataset.MusicPlayItem;

/**
 * 재생목록 itemSet
 *
 */
public class LibraryPlaylistDataSet extends MusicPlayItem {

	private boolean isEditMode = false;
	
	public static final int ITEM_INFO_STATE_CLOSE = 1;
	public static final int ITEM_INFO_STATE_OPEN = 2;
	
	public int mInfoOpenPreState = ITEM_INFO_STATE_CLOSE;
	public int mInfoOpenCurrentState = ITEM_INFO_STATE_CLOSE;
	
	
	public boolean isEditMode() {
		return isEditMode;
	}
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}
	
	
	/**
	 * Flips the inherited checked flag, so checked becomes unchecked and unchecked becomes
	 * checked.
	 */
	public void toggleSelection() {
		setChecked(isChecked() ? false : true);
	}
}
