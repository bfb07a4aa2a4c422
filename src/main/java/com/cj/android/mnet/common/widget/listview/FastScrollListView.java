package com.cj.android.mnet.common.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The long lists (library songs, the player's play list): a ListView whose fast-scroll thumb the
 * screens switch on with setFastScrollEnabled.
 */
public class FastScrollListView extends ListView {

    public FastScrollListView(Context context) {
        super(context);
    }

    public FastScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
