/*
 * Binds the today's-TV-program row. It keeps the child adapter supplied by the parent, cast to
 * TvTodayProgramListAdapter, and passes the row's data set to it as a list. The row's "more"
 * action opens the TV schedule screen.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TvTodayProgramListAdapter;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class TvTodayProgramViewHolder extends MainContentViewHolder
{

	TvTodayProgramListAdapter mTvTodayProgramListAdapter;

	public TvTodayProgramViewHolder(View itemView)
	{
		super(itemView);
	}

	@Override
	public BasicListAdapter setChildAdapter(BasicListAdapter adapter)
	{
		// The cast throws ClassCastException if any other adapter type is passed.
		mTvTodayProgramListAdapter = (TvTodayProgramListAdapter) adapter;
		return mTvTodayProgramListAdapter;
	}

	@Override
	public void setChildDataSet(Object dataSet)
	{
		// Data that arrives before an adapter is set is ignored.
		if(mTvTodayProgramListAdapter != null)
			mTvTodayProgramListAdapter.setData((ArrayList) dataSet);
	}

	@Override
	protected void onMainMoreClick()
	{
		// Uses the holder view's context to start the schedule screen.
		NavigationUtils.goto_MnetTVScheduleActivity(mView.getContext());
	}
}
