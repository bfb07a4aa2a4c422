/*
 * Backs a list of plain strings, with each position serving as both index and item id. Each row is
 * a recycled or newly inflated cm_item_dialog_series view whose tv_title shows that position's
 * string.
 */
package com.cj.enm.chmadi.lib.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

/**
 * Rows of the series dialog: one series name per row.
 */
public class CMSeriesAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mItems;

    public CMSeriesAdapter(Context context, ArrayList<String> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        // The list passed in is used directly, so changes to it show up only after the adapter is
        // told the data changed.
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. The title is set on every call,
        // because a recycled row still shows its previous text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cm_item_dialog_series, parent, false);
        }
        ((CMTextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position));
        return convertView;
    }
}
