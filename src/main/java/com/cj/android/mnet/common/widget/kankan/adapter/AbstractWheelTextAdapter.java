/*
 * Turns an index into a wheel row. getItem checks the range, reuses or creates a row view, finds
 * its TextView and fills it with the subclass's getItemText, while getEmptyItem gives a blank row
 * for places past the list's ends. The three resource ids choose the row layouts and the text view
 * inside them. An id of 0 falls back to a centred plain TextView, or to the row itself as the text
 * view. The setters only store ids and sizes, so rows made earlier are not updated.
 */
package com.cj.android.mnet.common.widget.kankan.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items shown as texts, each in a TextView made from an item layout (or a plain TextView).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private int itemResourceId;
    private int itemTextResourceId;
    private int emptyItemResourceId;
    /**
     * 0 keeps whatever size the layout or TextView already has.
     */
    private int textSize = 0;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    /** The text size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes out of range give null, so callers must be ready for a null row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : makeView(itemResourceId, parent);
        TextView textView = getTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text shows as an empty row rather than the word "null".
            textView.setText(text == null ? "" : text);
            if (textSize > 0) {
                // The size is in pixels, not sp, so the user's font scale does not change it.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : makeView(emptyItemResourceId, parent);
        TextView textView = getTextView(view);
        if (textView != null) {
            textView.setText("");
        }
        return view;
    }

    private View makeView(int resource, ViewGroup parent) {
        // With no layout set, a centred TextView is built in code.
        if (resource == 0) {
            TextView textView = new TextView(context);
            textView.setGravity(android.view.Gravity.CENTER);
            return textView;
        }
        // attachToRoot is false: the parent only supplies layout params, and the wheel adds the
        // view itself.
        return inflater.inflate(resource, parent, false);
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId != 0) {
            View text = view.findViewById(itemTextResourceId);
            if (text instanceof TextView) {
                return (TextView) text;
            }
        }
        // Falls back to the row itself; a row that is neither a TextView nor holds one is returned
        // with no text set.
        return view instanceof TextView ? (TextView) view : null;
    }
}
