/*
 * Recycler adapter for genre-theme items, each a rounded image with a title. onBind loads the
 * mobile image with centre-crop and sets the title. It also attaches a tap handler that logs an
 * analytics event and opens the theme detail screen by sequence number. The handler is re-created
 * on every bind so that it captures the current item.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MainContentRebirthDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class GenreMusicListAdapter extends BasicListAdapter {

	public GenreMusicListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflateLayout(parent, R.layout.main_music_genremusic_item));
	}

	public static class ViewHolder extends BasicViewHolder<MainContentRebirthDataSet> {

		RoundImageView mAlbumImg;
		TextView mTitle;

		public ViewHolder(View itemView) {
			super(itemView);

			mAlbumImg = (RoundImageView) itemView.findViewById(R.id.album_image);
			mAlbumImg.setBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.main_content_background_color));
			mTitle = (TextView) itemView.findViewById(R.id.title);
		}

		@Override
		public void onBind(final MainContentRebirthDataSet dataSet, int position, List<Object> payloads) {
			MSMetisLog.d("ChartViewHolder", "onBind" + position);

			mAlbumImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a positive sequence number navigates. An item with seq 0 or below is
					// still shown, but it ignores taps and sends no event.
					if (dataSet != null && dataSet.getSeq() > 0) {

						// 하단 바운스탭 GA
						GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_music_genre_theme), mView.getContext().getString(R.string.action_tab), mView.getContext().getString(R.string.label_350_music_genre_theme));
						NavigationUtils.goto_DetailGenreReBirthActivity(mView.getContext(), dataSet.getSeq());
					}
				}
			});
			mAlbumImg.downloadImage(dataSet.getImgmobile());
			// The scale type is set after the download starts and applies to whatever drawable the
			// view holds.
			mAlbumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

			mTitle.setText(dataSet.getTitle());
		}
	}
}
