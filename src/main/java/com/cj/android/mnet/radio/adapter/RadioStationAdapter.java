/*
 * Outer list adapter for the radio station screen, where each item is a MainContent section. The
 * view type is chosen by matching the section's title text against the genre, theme and year
 * string resources. Genre and year rows inflate the linear recycler layout and theme rows the grid
 * layout, and all three use RadioStationGenreViewHolder.
 */
package com.cj.android.mnet.radio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.adapter.viewholder.MainContentGridViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MainContentViewHolder;
import com.cj.android.mnet.radio.viewholder.RadioStationGenreViewHolder;
import com.fenretra.app.R;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

public class RadioStationAdapter extends BasicListAdapter {
    public static final String TAG = "RadioStationAdapter";
    /**
     * View type ids returned by getItemViewType and read back in doCreateViewHolder; they start at
     * 1.
     */
    public static final int HOLDER_TYPE_RADIOSTATION_GENRE = 1;
    public static final int HOLDER_TYPE_RADIOSTATION_THEME = 2;
    public static final int HOLDER_TYPE_RADIOSTATION_YEAR = 3;


    public RadioStationAdapter(Context context) {
        super(context);
    }


    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        MSMetisLog.d(TAG, "doCreateViewHolder %s", viewType);

        switch (viewType) {
            case HOLDER_TYPE_RADIOSTATION_GENRE:
                return new RadioStationGenreViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
            case HOLDER_TYPE_RADIOSTATION_THEME:
                return new RadioStationGenreViewHolder(inflateLayout(parent, MainContentGridViewHolder.RECYCLER_GRID_LAYOUT));
            case HOLDER_TYPE_RADIOSTATION_YEAR:
                return new RadioStationGenreViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
        }
        // Any viewType other than 1, 2 or 3 falls through to null.
        return null;
    }


    /**
     * Titles are compared with equals, so a section whose title matches none of the three strings
     * gets -1. E.g. a section titled with radio_station_theme maps to 2 and so to the grid layout.
     */
    @Override
    public int getItemViewType(int position) {
        MainContent data = (MainContent) getItem(position);
        if (data.getTitleText().equals(getContext().getString(R.string.radio_station_genre))) {
            return HOLDER_TYPE_RADIOSTATION_GENRE;
        } else if (data.getTitleText().equals(getContext().getString(R.string.radio_station_theme))) {
            return HOLDER_TYPE_RADIOSTATION_THEME;
        } else if (data.getTitleText().equals(getContext().getString(R.string.radio_station_year))) {
            return HOLDER_TYPE_RADIOSTATION_YEAR;
        }
        return -1;
    }
}
