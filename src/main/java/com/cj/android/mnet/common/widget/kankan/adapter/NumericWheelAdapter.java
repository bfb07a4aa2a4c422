/*
 * Maps index i to the value minValue + i. The value is written with String.format when a format is
 * given, and as a plain decimal otherwise.
 */
package com.cj.android.mnet.common.widget.kankan.adapter;

import android.content.Context;

/**
 * Wheel items min..max (both included), each written with a format (default: the plain number).
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        // For example, the format "%02d" with minValue 0 turns index 5 into "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }
}
