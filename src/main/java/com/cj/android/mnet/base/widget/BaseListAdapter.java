/*
 * Adapter base that keeps its rows in a list of data sets and passes each getView straight to the
 * subclass's getItemView. setDataSetList and addDataList change the list without notifying the
 * view, so callers call notifyDataSetChanged afterwards; clearData empties the list and notifies
 * on its own.
 */
package com.cj.android.mnet.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.SongTitleMarqueeManager;

import java.util.ArrayList;

/**
 * Base of the app's list adapters: holds the rows as data sets, an inflater and the marquee manager of
 * the song title rows. Subclasses draw a row in getItemView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<MSBaseDataSet> mDataList = null;
    protected SongTitleMarqueeManager mMarqueeManager;

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMarqueeManager = new SongTitleMarqueeManager(context);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void setDataSetList(ArrayList<MSBaseDataSet> dataList) {
        mDataList = dataList;
    }

    public ArrayList<MSBaseDataSet> getDataSetList() {
        return mDataList;
    }

    /**
     * The first list given becomes the adapter's own list without a copy, so later additions also
     * grow the caller's list; a null list is ignored once a list is held.
     */
    public void addDataList(ArrayList<MSBaseDataSet> dataList) {
        if (mDataList == null) {
            mDataList = dataList;
        } else if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    public void clearMarqueeManagerList() {
        mMarqueeManager.clearList();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position, or no list at all, gives null instead of throwing.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts as rows are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
