package com.cj.enm.chmadi.lib.contents.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

/**
 * Endless wrapper of the album's track list: the tracks repeat, so the auto-scroll of
 * CMAlbumTypeView never reaches an end.
 */
public class CMAlbumAdapter extends BaseAdapter {

    private ArrayAdapter<String> mAdapter;

    public CMAlbumAdapter(ArrayAdapter<String> adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public String getItem(int position) {
        return mAdapter.getItem(position % mAdapter.getCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mAdapter.getView(position % mAdapter.getCount(), convertView, parent);
    }
}
