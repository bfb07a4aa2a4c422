/*
 * Keeps one of two child adapters for a row of radio station items and passes it the row's station
 * list. setChildAdapter must run before setChildDataSet, because the list goes only to an adapter
 * already stored. If both fields have been set, the genre adapter gets the data.
 */
package com.cj.android.mnet.radio.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.viewholder.MainContentViewHolder;
import com.cj.android.mnet.radio.adapter.RadioStationGenreAdapter;
import com.cj.android.mnet.radio.adapter.RadioStationThemeAdapter;
import com.fenretra.app.lib.dataset.RadioStationItem;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class RadioStationGenreViewHolder extends MainContentViewHolder {

    RadioStationGenreAdapter mRadioStationGenreAdapter;
    RadioStationThemeAdapter mRadioStationThemeAdapter;
    ArrayList<RadioStationItem> mDataSet;

    public RadioStationGenreViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter basicListAdapter) {

        // Any other adapter type is not stored and null is returned, so a later setChildDataSet
        // reaches no adapter unless one was stored earlier.
        if (basicListAdapter instanceof RadioStationGenreAdapter) {
            mRadioStationGenreAdapter = (RadioStationGenreAdapter) basicListAdapter;
            return mRadioStationGenreAdapter;
        } else if (basicListAdapter instanceof RadioStationThemeAdapter) {
            mRadioStationThemeAdapter = (RadioStationThemeAdapter) basicListAdapter;
            return mRadioStationThemeAdapter;
        }

        return null;
    }

    @Override
    public void setChildDataSet(Object dataSet) {

        // Unchecked cast: a dataset that is not a list throws ClassCastException here, and the
        // list is kept even when no adapter is stored.
        mDataSet = (ArrayList<RadioStationItem>) dataSet;

        if (mRadioStationGenreAdapter != null) {
            mRadioStationGenreAdapter.setData(mDataSet);
        } else if (mRadioStationThemeAdapter != null) {
            mRadioStationThemeAdapter.setData(mDataSet);
        }
    }
}
