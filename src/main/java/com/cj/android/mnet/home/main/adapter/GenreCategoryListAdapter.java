/*
 * Recycler adapter for genre category items, each shown as an oval thumbnail with the genre name.
 * Binding loads the thumbnail with a default drawable and sets the label from getActnotice.
 * Tapping sends an analytics event and opens the genre list with the item's code, name and major
 * flag. The listener is rebuilt on each bind, so it refers to the item currently displayed.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.MainContentBaseFrameLayout;
import com.cj.android.mnet.home.main.view.OvalImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MainContentGenreListDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class GenreCategoryListAdapter extends BasicListAdapter {

	public GenreCategoryListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflateLayout(parent, R.layout.main_music_genre_item));
	}

	public static class ViewHolder extends BasicViewHolder<MainContentGenreListDataSet> {

		MainContentBaseFrameLayout mLayout;
		OvalImageView mAlbumImg;
		TextView mTitle;

		public ViewHolder(View itemView) {
			super(itemView);

			mLayout = (MainContentBaseFrameLayout) itemView.findViewById(R.id.layout);
			mAlbumImg = (OvalImageView) itemView.findViewById(R.id.image_thumb);
			// The default genre drawable is set as the background here, and onBind passes it again
			// to downloadImage.
			mAlbumImg.setBackgroundResource(R.drawable.n_music_genre_default_ad);
			mTitle = (TextView)itemView.findViewById(R.id.genre_text);
		}

		@Override
		public void onBind(final MainContentGenreListDataSet dataSet, int position, List<Object> payloads) {
			MSMetisLog.d("ChartViewHolder", "onBind" + position);

			mAlbumImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap does nothing when the item has no album id, although its image and
					// label are still bound.
					if(dataSet != null && dataSet.getAlbumid() != null){

						// 하단 바운스탭 GA
						GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_music_genre) , mView.getContext().getString(R.string.action_tab), mView.getContext().getString(R.string.label_350_music_genre));

						// getActnotice serves both as the displayed label and as the name passed
						// to the genre list screen.
						NavigationUtils.goto_GenreListActivity(mView.getContext(), dataSet.getActcode(), dataSet.getActnotice(), dataSet.getMAJOR_FLG());
					}
				}
			});
			mAlbumImg.downloadImage(dataSet.getIMG_URL(), R.drawable.n_music_genre_default_ad);

			mTitle.setText(dataSet.getActnotice());
		}
	}
}
