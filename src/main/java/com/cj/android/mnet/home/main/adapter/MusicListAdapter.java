/*
 * Builds the home music list, one row per MainContent item, by turning each item's stored view
 * type into a matching view holder. getItemViewType reads the type from the item at a position,
 * and doCreateViewHolder switches on that same number to pick the holder class and layout. Most
 * content sections share MainContentViewHolder.RECYCLER_LAYOUT and differ only in holder class,
 * while banner, top banner, empty and footer rows inflate their own layouts. The HOLDER_TYPE
 * constants are the contract between the data and this switch, so an item's getmViewType must
 * return one of them.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.adapter.viewholder.BannerViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.EmptyViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MainContentViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicChartViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicDramaViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicFooterViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicGenreCategoryViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicGenreMusicViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicHotAlbumViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicMagazineViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicMusicVideoViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicNewMusicViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicRadioStationViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicThemeMusicViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicTodayPickViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TopBannerViewHolder;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

public class MusicListAdapter extends BasicListAdapter {

    /**
     * Log tag for the debug lines written on every holder creation and every type lookup.
     */
    public static final String TAG = "MusicListAdapter";

    /**
     * View type ids for the list's row kinds. Each one is a case label in doCreateViewHolder, so
     * they must stay distinct, and the values stored in MainContent items must match them.
     */
    public static final int HOLDER_TYPE_NEW_MUSIC = 1;
    public static final int HOLDER_TYPE_REAL_TIME_CHART = 2;
    public static final int HOLDER_TYPE_TODAY_PICK = 3;
    public static final int HOLDER_TYPE_THEME_MUSIC = 4;
    public static final int HOLDER_TYPE_GENRE_MUSIC = 5;
    public static final int HOLDER_TYPE_GENRE_CATEGORY = 6;
    public static final int HOLDER_TYPE_MUSIC_VIDEO = 7;
    public static final int HOLDER_TYPE_MAGAZINE = 8;
    public static final int HOLDER_TYPE_HOT_ALBUM = 9;
    public static final int HOLDER_TYPE_DRAMA = 10;
    public static final int HOLDER_TYPE_TOP_BANNER = 11;
    public static final int HOLDER_TYPE_BANNER = 12;
    public static final int HOLDER_TYPE_FOOTER = 13;
    public static final int HOLDER_TYPE_RADIOSTATION = 14;

    /**
     * Kept apart from the 1 to 14 range and mapped to EmptyViewHolder with its own layout.
     */
    public static final int HOLDER_TYPE_EMPTY = 99;


    public MusicListAdapter(Context context) {
        super(context);
    }


    /**
     * Creates the holder for one view type. Every branch assigns viewHolder, including default, so
     * the null start value is never returned. Only the footer holder receives this adapter as well
     * as its view.
     */
    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        MSMetisLog.d(TAG, "doCreateViewHolder %s", viewType);
        BasicViewHolder viewHolder = null;
        switch (viewType) {
            case HOLDER_TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(inflateLayout(parent, EmptyViewHolder.EMPTY_LAYPUT));
                break;
            case HOLDER_TYPE_BANNER:
                viewHolder = new BannerViewHolder(inflateLayout(parent, BannerViewHolder.BANNER_LAYPUT));
                break;
            case HOLDER_TYPE_TOP_BANNER:
                viewHolder = new TopBannerViewHolder(inflateLayout(parent, TopBannerViewHolder.TOPBANNER_LAYPUT));
                break;
            case HOLDER_TYPE_FOOTER:
                viewHolder = new MusicFooterViewHolder(this, inflateLayout(parent, MusicFooterViewHolder.FOOTER_LAYPUT));
                break;
            case HOLDER_TYPE_NEW_MUSIC:
                // From here down, each content section inflates the same RECYCLER_LAYOUT and only
                // the holder class tells them apart. Adding a section therefore takes a new
                // constant, a case here and a holder class.
                viewHolder = new MusicNewMusicViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_REAL_TIME_CHART:
                viewHolder = new MusicChartViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_TODAY_PICK:
                viewHolder = new MusicTodayPickViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_THEME_MUSIC:
                viewHolder = new MusicThemeMusicViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_GENRE_MUSIC:
                viewHolder = new MusicGenreMusicViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_GENRE_CATEGORY:
                viewHolder = new MusicGenreCategoryViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_MUSIC_VIDEO:
                viewHolder = new MusicMusicVideoViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_MAGAZINE:
                viewHolder = new MusicMagazineViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_HOT_ALBUM:
                viewHolder = new MusicHotAlbumViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_DRAMA:
                viewHolder = new MusicDramaViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            case HOLDER_TYPE_RADIOSTATION:
                viewHolder = new MusicRadioStationViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
            default:
                // Any type without a case, such as 0 or 15, lands here and gets a
                // MusicFooterViewHolder. Unlike case 13, which inflates
                // MusicFooterViewHolder.FOOTER_LAYPUT, it is built on the shared recycler layout.
                viewHolder = new MusicFooterViewHolder(this, inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
                break;
        }
        return viewHolder;
    }



    /**
     * Returns the view type stored in the item rather than deriving it from position, so the kind
     * of each row follows the data order. The cast requires every item in this adapter to be a
     * MainContent; any other item type throws ClassCastException here.
     */
    @Override
    public int getItemViewType(int position) {
        MSMetisLog.d(TAG, "getItemViewType %s", position);
        MainContent content =  (MainContent) getItem(position);
        return content.getmViewType();
    }

}
