/*
 * Holds the main screen's today-pick list. setChildAdapter keeps the adapter as a
 * TodayPickListAdapter, and setChildDataSet hands it the incoming raw ArrayList, doing nothing
 * while no adapter is attached. No more-button handling is overridden here.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.TodayPickListAdapter;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

/**
 * Main 화면 지금, TOP 100 부분
 */
public class MusicTodayPickViewHolder extends MainContentViewHolder {

    TodayPickListAdapter mTodayPickListAdapter;

    public MusicTodayPickViewHolder(View view) {
        super(view);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter adapter) {
        mTodayPickListAdapter = (TodayPickListAdapter) adapter;
        return mTodayPickListAdapter;
    }

    @Override
    public void setChildDataSet(Object dataSet) {
        if (mTodayPickListAdapter != null) {
            mTodayPickListAdapter.setData((ArrayList) dataSet);
        }
    }
}
