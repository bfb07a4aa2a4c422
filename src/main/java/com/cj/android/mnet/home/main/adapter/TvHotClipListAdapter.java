/*
 * Renders hot TV clip items (TvClipContentDataSet) into main_tv_video_subtitle_item rows. Each row
 * shows a thumbnail, clip and program titles, a running time, an optional rank badge and an
 * optional adult icon. onBind sets every one of these views from the item. It also attaches a
 * click handler to the thumbnail layout that asks VideoPlayerListManager for the clip's video list
 * and then records an analytics event.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.MainContent156x87FrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.TvClipContentDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class TvHotClipListAdapter extends BasicListAdapter
{
	public TvHotClipListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(inflateLayout(parent, R.layout.main_tv_video_subtitle_item));
	}

	public static class ViewHolder extends BasicViewHolder<TvClipContentDataSet>
	{
		MainContent156x87FrameLayout mLayout;

		RoundImageView	contentImage;
		TextView			contentTitle;
		TextView			contentSubTitle;
		TextView			contentRunningTitme;
		TextView			contentBadge;
		ImageView		contentIconAdult;

		public ViewHolder(View view)
		{
			super(view);
			mLayout = (MainContent156x87FrameLayout)view.findViewById(R.id.thumb_layout);
			contentImage = (RoundImageView)view.findViewById(R.id.content_image);
			contentTitle = (TextView)view.findViewById(R.id.content_title_text);
			contentSubTitle = (TextView)view.findViewById(R.id.content_sub_title_text);
			contentRunningTitme = (TextView)view.findViewById(R.id.content_running_time);
			contentBadge = (TextView)view.findViewById(R.id.content_badge);
			contentIconAdult = (ImageView)view.findViewById(R.id.image_adult_icon);
			// The scale type is set once here because it does not depend on the bound item.
			contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		@Override
		public void onBind(final TvClipContentDataSet dataSet, int position, List<Object> payloads)
		{
			MSMetisLog.d("BasicListAdapter", "onBind");

			// The thumbnail URL is built from the item's image id and image date with the fixed
			// size key "327_184". The drawable resource is passed alongside as the default image.
			contentImage.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT()), R.drawable.n_default_video_img);
			contentTitle.setText(dataSet.getCliptitle());
			contentSubTitle.setText(dataSet.getProgramtitle());

			// Made visible on every bind, whatever the running time value is.
			contentRunningTitme.setVisibility(View.VISIBLE);
			contentRunningTitme.setText(Utils.getRunningTimeType(dataSet.getRunningtime()));

			// The badge shows the row number only when that value is non-null and non-empty. A
			// null or "" value hides the badge with GONE, so its space collapses.
			if(dataSet.getRownum() != null && !dataSet.getRownum().equals(""))
			{
				contentBadge.setVisibility(View.VISIBLE);
				contentBadge.setText(dataSet.getRownum());
			}
			else
				contentBadge.setVisibility(View.GONE);

			// Only the exact string "Y" shows the adult icon, so null, "N" or "y" all hide it.
			// Both branches set visibility, so a holder bound again for another item does not keep
			// the previous item's state.
			if(dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y"))
				contentIconAdult.setVisibility(View.VISIBLE);
			else
				contentIconAdult.setVisibility(View.GONE);

			// The listener is set anew on each bind and captures this bind's dataSet, so the click
			// always plays the item currently shown.
			mLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (dataSet != null)
					{
						// The video list request comes first, keyed by clip id with the "CL"
						// argument, and the analytics event is sent only after it.
						VideoPlayerListManager.getInstance().getVideoDataList(mView.getContext(),dataSet.getClipid(), "CL", true);

						GoogleAnalyticsTracker.getInstance().sendEvent(
								mView.getContext(),
								GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
								mView.getContext().getString(R.string.category_350_tv_hot_video),
								mView.getContext().getString(R.string.action_tab),
								mView.getContext().getString(R.string.label_350_tv_hot_video));
					}
				}
			});
		}
	}
}
