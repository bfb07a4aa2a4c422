/*
 * Binds today-pick items, each a MainContentCommonDataSet, into main_music_todaypick_item rows.
 * The adapter creates one ViewHolder per row, and the holder's onBind fills the album image, title
 * and nickname text. The same onBind installs a click listener on the row layout. When the item
 * has a link type, that listener sends an analytics event and passes a BannerDataSet built from
 * the item to BannerManager.showDetailContent.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.BannerManager;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MainContentCommonDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class TodayPickListAdapter extends BasicListAdapter
{
	public TodayPickListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Every view type gets the same holder and layout, so viewType is not consulted.
		return new ViewHolder(inflateLayout(parent, R.layout.main_music_todaypick_item));
	}

	public static class ViewHolder extends BasicViewHolder<MainContentCommonDataSet>
	{
		LinearLayout mLayout;

		RoundImageView mAlbumImg;
		TextView mArtist;
		TextView mTitle;

		public ViewHolder(View view)
		{
			super(view);
			mLayout = (LinearLayout) view.findViewById(R.id.layout);
			mAlbumImg = (RoundImageView) view.findViewById(R.id.album_image);
			mArtist = (TextView) view.findViewById(R.id.artist);
			mTitle = (TextView) view.findViewById(R.id.title);
		}

		@Override
		public void onBind(final MainContentCommonDataSet dataSet, int position, List<Object> payloads)
		{
			MSMetisLog.d("ChartViewHolder", "onBind" + position);

			// The listener is replaced on every bind and captures this call's dataSet, so a click
			// acts on the item most recently bound to the row rather than on an earlier one.
			mLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Items without a link type do nothing on click, not even the analytics event.
					if (dataSet != null && dataSet.getLinktype() != null)
					{
						GoogleAnalyticsTracker.getInstance().sendEvent(
								mView.getContext(),
								GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
								mView.getContext().getString(R.string.category_350_music_pick),
								mView.getContext().getString(R.string.action_tab),
								mView.getContext().getString(R.string.label_350_music_pick));

						BannerDataSet bannerDataSet = new BannerDataSet();
						// The type field packs the link type and content id joined by a bar. A
						// link type of L and a content id of 42 give "L|42".
						bannerDataSet.type = dataSet.getLinktype() + "|" + dataSet.getContentid();
						bannerDataSet.linkurl = dataSet.getLinkurl();
						bannerDataSet.title = dataSet.getTitle();
						// Link URL and title are copied from the item before the banner set is
						// handed over, so the detail screen gets all three fields at once.
						BannerManager.showDetailContent(mView.getContext(), bannerDataSet);
					}
				}
			});

			mAlbumImg.downloadImage(dataSet.getImgurl());
			mAlbumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mTitle.setText(dataSet.getTitle());
			mArtist.setText(dataSet.getNICKNAME());
		}
	}
}
