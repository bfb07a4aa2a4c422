package com.cj.enm.chmadi.mnetcast;

import android.content.Context;

import com.cj.enm.chmadi.lib.data.rs.item.CMMainContentListItem;
import com.cj.enm.chmadi.lib.main.adapter.CMListAdapter;

import java.util.ArrayList;

/**
 * The magazine list of the app's magazine tab: the module's main list rows.
 */
public class CMMagazineListAdapter extends CMListAdapter {

    public CMMagazineListAdapter(Context context, ArrayList<CMMainContentListItem> items, OnCMBookMarkClickListener onCMBookMarkClickListener) {
        super(context, items, onCMBookMarkClickListener);
    }
}
