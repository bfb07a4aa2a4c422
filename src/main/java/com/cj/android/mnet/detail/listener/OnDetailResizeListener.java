/*
 * Callbacks that a detail screen's child views use to resize or expand the album info area.
 */
package com.cj.android.mnet.detail.listener;

public interface OnDetailResizeListener
{
	public void setAlbumInfoViewComp();
	public void setAlbumInfoViewResize(float newHeight);
	public void onAlbumInfoView(boolean isExpand);
}
