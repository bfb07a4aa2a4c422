package com.fenretra.app.lib.dataset;

import com.cj.android.metis.dataset.MSBaseDataSet;

import java.util.ArrayList;

/**
 * Bundles the data for one playlist view: a list of MSBaseDataSet entries plus last-item,
 * like-item and many-items summaries, where the last and many slots share the PlaylistLastDataset
 * type. All four references start null. Setters store the given objects by reference, so changes
 * made to the list returned by getArrPlaylist are seen by every holder of that list.
 */
public class PlaylistMainDataSet implements MSBaseDataSet
{

	private ArrayList<MSBaseDataSet> mArrPlaylist;
	private PlaylistLastDataset mLastItem;
	private PlaylistLikeDataset mLikeItem;
	private PlaylistLastDataset mManyItems;


	public ArrayList<MSBaseDataSet> getArrPlaylist()
	{
		return mArrPlaylist;
	}

	public PlaylistLastDataset getLastItem()
	{
		return mLastItem;
	}

	public PlaylistLikeDataset getLikeItem()
	{
		return mLikeItem;
	}

	public void setArrPlaylist(ArrayList<MSBaseDataSet> mArrPlaylist)
	{
		this.mArrPlaylist = mArrPlaylist;
	}

	public void setLastItem(PlaylistLastDataset mLastItem)
	{
		this.mLastItem = mLastItem;
	}

	public void setLikeItem(PlaylistLikeDataset mLikeItem)
	{
		this.mLikeItem = mLikeItem;
	}


	public PlaylistLastDataset getManyItems()
	{
		return mManyItems;
	}

	public void setManyItems(PlaylistLastDataset mManyItems)
	{
		this.mManyItems = mManyItems;
	}

}
