/*
 * Binds a recommended-TV row. The parent holder supplies a child adapter, which this class keeps
 * as a TvRecommendListAdapter. The row's data set is then passed to that adapter as a list.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TvRecommendListAdapter;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class TvRecommendViewHolder extends MainContentViewHolder
{

	TvRecommendListAdapter mTvRecommendListAdapter;

	public TvRecommendViewHolder(View itemView)
	{
		super(itemView);
	}

	@Override
	public BasicListAdapter setChildAdapter(BasicListAdapter adapter)
	{
		// The cast throws ClassCastException if any other adapter type is passed.
		mTvRecommendListAdapter = (TvRecommendListAdapter) adapter;
		return mTvRecommendListAdapter;
	}

	@Override
	public void setChildDataSet(Object dataSet)
	{
		// Data that arrives before an adapter is set is dropped without error.
		if(mTvRecommendListAdapter != null)
			mTvRecommendListAdapter.setData((ArrayList) dataSet);
	}
}
