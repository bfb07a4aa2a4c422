/*
 * Passes a raw ArrayList to a DramaListAdapter for a section row; setChildDataSet only forwards
 * data once setChildAdapter has stored that adapter.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.cj.android.mnet.home.main.adapter.DramaListAdapter;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;

import java.util.ArrayList;

public class MusicDramaViewHolder extends MainContentViewHolder {
    DramaListAdapter mDramaListAdapter;
    public MusicDramaViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter) {

        mDramaListAdapter = (DramaListAdapter) childAdapter;
        return mDramaListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {
        if (mDramaListAdapter != null) {
            // The list is cast to a raw ArrayList, so no element type is checked at this point.
            mDramaListAdapter.setData((ArrayList) datas);
        }
    }
}
