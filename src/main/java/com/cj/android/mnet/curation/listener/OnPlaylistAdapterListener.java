/*
 * Callbacks that a playlist adapter uses to report selection and query the visible rows.
 */
package com.cj.android.mnet.curation.listener;

public interface OnPlaylistAdapterListener {
	public void onSelectAll(final boolean selectAll);
	public void onItemSelect();
	public int getFirstVisiblePos();
	public int getVisibleCount();
}
