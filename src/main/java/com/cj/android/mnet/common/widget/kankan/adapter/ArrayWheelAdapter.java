/*
 * Exposes an array as wheel items. CharSequence elements pass through unchanged, which keeps their
 * styling, and other elements are turned into strings. A null array has no items, and a null
 * element reads as "null".
 */
package com.cj.android.mnet.common.widget.kankan.adapter;

import android.content.Context;

/**
 * Wheel items from an array, shown by their toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
