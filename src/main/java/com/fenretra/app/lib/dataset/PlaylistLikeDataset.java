package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

/**
 * Carries a like total count, starting at 0, with album and image ids that stay null until set.
 * PlaylistMainDataSet holds one as its like item, and the image accessors here are spelled imgID
 * rather than imgid.
 */
public class PlaylistLikeDataset implements MSBaseDataSet
{
	private int likeTotalCount = 0;
	private String albumid = null;
	private String imgID = null;

	public String getAlbumid()
	{
		return albumid;
	}

	public String getImgID()
	{
		return imgID;
	}

	public int getLikeTotalCount()
	{
		return likeTotalCount;
	}

	public void setAlbumid(String albumid)
	{
		this.albumid = albumid;
	}

	public void setLikeTotalCount(int likeTotalCount)
	{
		this.likeTotalCount = likeTotalCount;
	}

	public void setImgID(String imgID)
	{
		this.imgID = imgID;
	}
}
