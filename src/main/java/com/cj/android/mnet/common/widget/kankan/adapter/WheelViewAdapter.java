package com.cj.android.mnet.common.widget.kankan.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    /** The view shown above the first and below the last item of a wheel that is not cyclic. */
    View getEmptyItem(View convertView, ViewGroup parent);
}
