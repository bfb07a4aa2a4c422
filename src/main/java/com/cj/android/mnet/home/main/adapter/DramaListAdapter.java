/*
 * Recycler adapter for banner items, each shown as a rounded image that opens its link in a web
 * view when tapped. The view holder loads the image from the item's image URL on every bind. It
 * also replaces the click listener on every bind, so a recycled holder navigates to the item it
 * currently shows.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class DramaListAdapter extends BasicListAdapter {

	public DramaListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflateLayout(parent, R.layout.main_music_drama_item));
	}

	public static class ViewHolder extends BasicViewHolder<BannerDataSet> {
		RoundImageView mAlbumImg;

		public ViewHolder(View itemView) {
			super(itemView);

			mAlbumImg = (RoundImageView) itemView.findViewById(R.id.album_image);
			// The background colour shows wherever the downloaded image does not cover the view.
			mAlbumImg.setBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.main_content_background_color));
		}

		@Override
		public void onBind(final BannerDataSet dataSet, int position, List<Object> payloads) {
			MSMetisLog.d("BasicListAdapter", "onBind");
			// The listener captures this bind's dataSet, so it is set again on each bind rather
			// than once in the constructor. A tap sends an analytics event before opening the link
			// with the item's title.
			mAlbumImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 하단 바운스탭 GA
					GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_music_drama) , mView.getContext().getString(R.string.action_tab), mView.getContext().getString(R.string.label_350_music_drama));

					NavigationUtils.goto_WebViewNormal(mView.getContext(), dataSet.linkurl, null, dataSet.title);
				}
			});
			mAlbumImg.downloadImage(dataSet.imgurl);

			// Centre-crop fills the rounded frame and trims the image edges instead of
			// letterboxing it.
			mAlbumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

		}
	}
}
