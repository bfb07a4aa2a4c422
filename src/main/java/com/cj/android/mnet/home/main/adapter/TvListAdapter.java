/*
 * Chooses the row holder for each section of the TV home list. Each item is a MainContent that
 * carries its own view type: getItemViewType reads that value, and doCreateViewHolder maps it to a
 * holder class and layout. Seven section types share MainContentViewHolder.RECYCLER_LAYOUT. The
 * empty, on-air banner, on-air info, special, top banner and banner types each inflate their
 * holder's own layout. Any value that matches none of the constants falls through to a music
 * footer holder.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.adapter.viewholder.BannerViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.EmptyViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MainContentViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.MusicFooterViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TopBannerViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvHotClipViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvM2ViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvMusicAlbumViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvNewVodViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvOnAirViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvOnairInfoViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvProgramClipViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvRecommendViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvSpecialViewHolder;
import com.cj.android.mnet.home.main.adapter.viewholder.TvTodayProgramViewHolder;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;

public class TvListAdapter extends BasicListAdapter
{
	public static final String	TAG = "TvListAdapter";

	/**
	 * These view type values must equal what the MainContent items return from getmViewType, since
	 * the switch matches on them. The empty type sits at 99, apart from the 1 to 12 range used by
	 * the other twelve constants.
	 */
	public static final int HOLDER_TYPE_EMPTY = 99;
	public static final int HOLDER_TYPE_ONAIR_BANNER = 1;
	public static final int HOLDER_TYPE_ONAIR_INFO = 2;
	public static final int HOLDER_TYPE_TODAY_PROGRAM = 3;
	public static final int HOLDER_TYPE_SPECIAL = 4;
	public static final int HOLDER_TYPE_RECOMMEND = 5;
	public static final int HOLDER_TYPE_HOT_CLIP = 6;
	public static final int HOLDER_TYPE_PROGRAM_CLIP = 7;
	public static final int HOLDER_TYPE_NEW_VOD = 8;
	public static final int HOLDER_TYPE_MUSIC_ALBUM = 9;
	public static final int HOLDER_TYPE_M2 = 10;
	public static final int HOLDER_TYPE_TOP_BANNER = 11;
	public static final int HOLDER_TYPE_BANNER = 12;



	public TvListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Logs once per holder creation, with the requested view type as the argument.
		MSMetisLog.d(TAG, "doCreateViewHolder %s", viewType);

		switch (viewType)
		{
			case HOLDER_TYPE_EMPTY :
				return new EmptyViewHolder(inflateLayout(parent, EmptyViewHolder.EMPTY_LAYPUT));
			case HOLDER_TYPE_ONAIR_BANNER :
				return new TvOnAirViewHolder(inflateLayout(parent, TvOnAirViewHolder.ONAIR_PAGER_LAYOUT));
			case HOLDER_TYPE_ONAIR_INFO :
				return new TvOnairInfoViewHolder(inflateLayout(parent, TvOnairInfoViewHolder.ONAIR_INFO_LAYPUT));
			case HOLDER_TYPE_TODAY_PROGRAM :
				// Types 3 and 5 through 10 all reuse the shared recycler layout and differ only in
				// the holder class built around it.
				return new TvTodayProgramViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));

			case HOLDER_TYPE_SPECIAL :
				return new TvSpecialViewHolder(inflateLayout(parent, TvSpecialViewHolder.SPECIAL_PAGER_LAYOUT));
			case HOLDER_TYPE_RECOMMEND:
				return new TvRecommendViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
			case HOLDER_TYPE_HOT_CLIP:
				return new TvHotClipViewHolder(inflateLayout(parent,MainContentViewHolder.RECYCLER_LAYOUT));
			case HOLDER_TYPE_PROGRAM_CLIP :
				return new TvProgramClipViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
			case HOLDER_TYPE_NEW_VOD :
				return new TvNewVodViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
			case HOLDER_TYPE_MUSIC_ALBUM :
				return new TvMusicAlbumViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
			case HOLDER_TYPE_M2 :
				return new TvM2ViewHolder(inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
			case HOLDER_TYPE_TOP_BANNER:
				return new TopBannerViewHolder(inflateLayout(parent, TopBannerViewHolder.TOPBANNER_LAYPUT));
			case HOLDER_TYPE_BANNER:
				return new BannerViewHolder(inflateLayout(parent, BannerViewHolder.BANNER_LAYPUT));

			// Catches every unlisted value, such as 0 or 13. This is the only holder given the
			// adapter itself as well as the inflated view.
			default :
				return new MusicFooterViewHolder(this, inflateLayout(parent, MainContentViewHolder.RECYCLER_LAYOUT));
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		MSMetisLog.d(TAG, "getItemViewType %s", position);
		// Every item in the list must be a MainContent, or this cast throws ClassCastException.
		// For example, an item whose getmViewType returns 6 is created as a TvHotClipViewHolder.
		return ((MainContent)getItem(position)).getmViewType();
	}
}
