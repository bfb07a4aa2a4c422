/*
 * Renders newly added VOD clips (TvClipContentDataSet) into main_tv_video_subtitle_item rows with
 * a thumbnail, clip title, program title, running time and an optional adult icon. onBind fills
 * each view from the item. Clicking the thumbnail layout requests the clip's video list. Unlike
 * the other clip adapters, this one sends no analytics event.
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

import java.util.List;

public class TvNewVodListAdapter extends BasicListAdapter
{
	public TvNewVodListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Shares its layout with the hot clip rows, but this holder binds no rank badge.
		return new ViewHolder(inflateLayout(parent, R.layout.main_tv_video_subtitle_item));
	}

	public static class ViewHolder extends BasicViewHolder<TvClipContentDataSet>
	{
		MainContent156x87FrameLayout mLayout;

		RoundImageView	contentImage;
		TextView			contentTitle;
		TextView			contentSubTitle;
		TextView			contentRunningTitme;
		ImageView		contentIconAdult;

		public ViewHolder(View view)
		{
			super(view);
			mLayout = (MainContent156x87FrameLayout)view.findViewById(R.id.thumb_layout);
			contentImage = (RoundImageView)view.findViewById(R.id.content_image);
			contentTitle = (TextView)view.findViewById(R.id.content_title_text);
			contentSubTitle = (TextView)view.findViewById(R.id.content_sub_title_text);
			contentRunningTitme = (TextView)view.findViewById(R.id.content_running_time);
			contentIconAdult = (ImageView)view.findViewById(R.id.image_adult_icon);
			// Scale type is item-independent, so it is applied once here.
			contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		@Override
		public void onBind(final TvClipContentDataSet dataSet, int position, List<Object> payloads)
		{
			MSMetisLog.d("BasicListAdapter", "onBind");

			// The thumbnail URL is built from the image id and image date with the "327_184" size
			// key, plus a default video drawable resource.
			contentImage.downloadImage(MSMnetImageUrlGen.getVodImageUrl(dataSet.getIMG_ID(), "327_184", dataSet.getIMG_DT()), R.drawable.n_default_video_img);
			contentTitle.setText(dataSet.getCliptitle());
			contentSubTitle.setText(dataSet.getProgramtitle());

			// Visible on every bind, with the text formatted from the running time by
			// Utils.getRunningTimeType.
			contentRunningTitme.setVisibility(View.VISIBLE);
			contentRunningTitme.setText(Utils.getRunningTimeType(dataSet.getRunningtime()));

			// The exact string "Y" is the only value that shows the icon. Setting visibility in
			// both branches clears any state left from a previous item.
			if(dataSet.getAdultflg() != null && dataSet.getAdultflg().equals("Y"))
				contentIconAdult.setVisibility(View.VISIBLE);
			else
				contentIconAdult.setVisibility(View.GONE);

			// Set again on each bind, so the captured dataSet always matches the row's current
			// item.
			mLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only the video list request runs, with the clip id, "CL" and true.
					if (dataSet != null)
						VideoPlayerListManager.getInstance().getVideoDataList(mView.getContext(),dataSet.getClipid(), "CL", true);
				}
			});
		}
	}
}
