/*
 * Builds a mixed-type feed in which each item is a MainContent carrying its own view type.
 * getItemViewType reads that type from the item, and doCreateViewHolder maps it to a holder class
 * and its layout. The three list-style types (listen now, song list, now hot) share
 * MainContentViewHolder.RECYCLER_LAYOUT, and the other types use their holder's own layout
 * constant.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.adapter.viewholder.BannerViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.EmptyViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.LoginViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MainContentViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MeListenNowViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MeNowHotViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MeSongListViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MeTodayTagViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TopBannerViewHolder;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

public class MeListAdapter extends BasicListAdapter {

    /**
     * These view-type ids must equal the values that MainContent items return from getmViewType().
     * They are not consecutive: 1 to 4 for content sections, 11 to 13 for banners and login, and
     * 99 for the empty placeholder.
     */
    public static final int HOLDER_TYPE_LISTEN_NOW = 1;
    public static final int HOLDER_TYPE_LISTEN_SONG = 2;
    public static final int HOLDER_TYPE_NOW_HOT = 3;
    public static final int HOLDER_TYPE_TODAY_TAG = 4;
    public static final int HOLDER_TYPE_TOP_BANNER = 11;
    public static final int HOLDER_TYPE_BANNER = 12;
    public static final int HOLDER_TYPE_LOGIN = 13;
    public static final int HOLDER_TYPE_EMPTY = 99;
    public static final String TAG = "MusicListAdapter";

    public MeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        MSMetisLog.d(TAG, "doCreateViewHolder %s", viewType);

        // A type not listed here falls through to return null, so every type the items can carry
        // needs a case.
        switch (viewType) {
            case HOLDER_TYPE_TOP_BANNER:
                return new TopBannerViewHolder(inflateLayout(parent, TopBannerViewHolder.TOPBANNER_LAYPUT));

            case HOLDER_TYPE_LISTEN_NOW:
                return new MeListenNowViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));

            case HOLDER_TYPE_LISTEN_SONG:
                return new MeSongListViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));

            case HOLDER_TYPE_NOW_HOT:
                return new MeNowHotViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));

            case HOLDER_TYPE_TODAY_TAG:
                return new MeTodayTagViewHolder(inflateLayout(parent, MeTodayTagViewHolder.TAG_LAYOUT));

            case HOLDER_TYPE_BANNER:
                return new BannerViewHolder(inflateLayout(parent, BannerViewHolder.BANNER_LAYPUT));

            case HOLDER_TYPE_EMPTY:
                return new EmptyViewHolder(inflateLayout(parent, EmptyViewHolder.EMPTY_LAYPUT));

            case HOLDER_TYPE_LOGIN:
                return new LoginViewHolder(inflateLayout(parent, LoginViewHolder.LOGIN_LAYPUT));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Casts every item to MainContent, so any other item type in the list throws
        // ClassCastException here.
        return ((MainContent) getItem(position)).getmViewType();
    }
}
