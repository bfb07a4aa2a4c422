/*
 * Renders M2 clip items (TvClipContentDataSet) into main_tv_video_item rows with a thumbnail, clip
 * title, running time and an optional adult icon. It has no subtitle or badge view. onBind fills
 * these views and attaches a click handler to the thumbnail layout. That handler requests the
 * clip's video list and then sends an analytics event under the M2 category strings.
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

public class TvM2ListAdapter extends BasicListAdapter
{
	public TvM2ListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(inflateLayout(parent, R.layout.main_tv_video_item));
	}

	public static class ViewHolder extends BasicViewHolder<TvClipContentDataSet>
	{
		MainContent156x87FrameLayout mLayout;

		RoundImageView	contentImage;
		TextView			contentTitle;
		TextView			contentRunningTitme;
		ImageView		contentIconAdult;

		public ViewHolder(View view)
		{
			super(view);

			mLayout = (MainContent156x87FrameLayout)view.findViewById(R.id.thumb_layout);
			contentImage = (RoundImageView)view.findViewById(R.id.content_image);
			contentTitle = (TextView)view.findViewById(R.id.content_title_text);
			contentRunningTitme = (TextView)view.findViewById(R.id.content_running_time);
			contentIconAdult = (ImageView)view.findViewById(R.id.image_adult_icon);
			// The scale type is fixed once per holder, not per bind.
			contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		@Override
		public void onBind(final TvClipContentDataSet dataSet, int position, List<Object> payloads)
		{
			MSMetisLog.d("BasicListAdapter", "onBind");

			// The image URL uses the item's image id and date with the size key "327_184", plus a
			// default video drawable resource.
			contentImage.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT()), R.drawable.n_default_video_img);
			contentTitle.setText(dataSet.getCliptitle());

			// Forced visible on each bind, with the text derived from the running time by
			// Utils.getRunningTimeType.
			contentRunningTitme.setVisibility(View.VISIBLE);
			contentRunningTitme.setText(Utils.getRunningTimeType(dataSet.getRunningtime()));

			// Only an exact "Y" shows the adult icon. Both branches set visibility, so a reused
			// holder never keeps the icon state of an earlier item.
			if(dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y"))
				contentIconAdult.setVisibility(View.VISIBLE);
			else
				contentIconAdult.setVisibility(View.GONE);

			// Replaced on every bind. The captured dataSet ties each click to the item currently
			// shown in this row.
			mLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (dataSet != null)
					{
						// Requests the video list for this clip id with "CL" and true before the
						// analytics event is sent.
						VideoPlayerListManager.getInstance().getVideoDataList(mView.getContext(),dataSet.getClipid(), "CL", true);

						GoogleAnalyticsTracker.getInstance().sendEvent(
								mView.getContext(),
								GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
								mView.getContext().getString(R.string.category_350_tv_m2),
								mView.getContext().getString(R.string.action_tab),
								mView.getContext().getString(R.string.label_350_tv_m2));
					}
				}
			});
		}
	}
}
