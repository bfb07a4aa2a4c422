/*
 * Carries a total count, starting at 0, with an album id and an image id that stay null until set.
 * PlaylistMainDataSet uses this type for both its last-item and many-items slots.
 */
package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

public class PlaylistLastDataset implements MSBaseDataSet
{
	private int lastTotalCount = 0;
	private String albumid = null;
	private String imgid = null;

	public String getAlbumid()
	{
		return albumid;
	}

	public int getLastTotalCount()
	{
		return lastTotalCount;
	}

	public void setAlbumid(String albumid)
	{
		this.albumid = albumid;
	}

	public void setLastTotalCount(int lastTotalCount)
	{
		this.lastTotalCount = lastTotalCount;
	}

	public String getImgid()
	{
		return imgid;
	}

	public void setImgid(String imgid)
	{
		this.imgid = imgid;
	}
}
