/*
 * Recycler adapter for album cards with a rounded cover, album name and artist line. An album id
 * of 0 marks an empty slot: the whole card becomes invisible but keeps its space, so the row stays
 * aligned. For any other id the card is shown and the cover URL is built from the album id at size
 * "480". Tapping the thumbnail area sends an analytics event and opens the album detail screen.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.MainContentBaseFrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MainContentNewAlbumDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class HotAlbumListAdapter extends BasicListAdapter {
	public HotAlbumListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflateLayout(parent, R.layout.main_music_hot_album_item));
	}

	public static class ViewHolder extends BasicViewHolder<MainContentNewAlbumDataSet> {

		MainContentBaseFrameLayout mLayout;
		LinearLayout mMainLayout;

		RoundImageView albumImage;

		TextView title;
		TextView subTitle;

		public ViewHolder(View itemView) {
			super(itemView);

			// mMainLayout wraps the whole card and is the view hidden for empty slots. mLayout is
			// only the thumbnail frame that takes taps.
			mMainLayout = (LinearLayout) itemView.findViewById(R.id.layout);

			mLayout = (MainContentBaseFrameLayout) itemView.findViewById(R.id.thumb_layout);
			albumImage = (RoundImageView) itemView.findViewById(R.id.album_image);
			title = (TextView) itemView.findViewById(R.id.title_text);
			subTitle = (TextView) itemView.findViewById(R.id.sub_title_text);

			albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		@Override
		public void onBind(final MainContentNewAlbumDataSet dataSet, int position, List<Object> payloads) {
			MSMetisLog.d("BasicListAdapter", "onBind");
			if(dataSet.getAlbumid() == 0){
				mMainLayout.setVisibility(View.INVISIBLE);
			}else{
				// Visibility is set explicitly here because a holder hidden for an empty slot may
				// be reused for a real album.
				mMainLayout.setVisibility(View.VISIBLE);
				mLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 하단 바운스탭 GA
						GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_music_good_album) , mView.getContext().getString(R.string.action_tab), mView.getContext().getString(R.string.label_350_music_good_album));
						NavigationUtils.goto_DetailAlbumActivity(mView.getContext(), String.valueOf(dataSet.getAlbumid()));
					}
				});
				albumImage.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(String.valueOf(dataSet.getAlbumid()), "480"));
				title.setText(dataSet.getAlbumnm());
				// The artist text comes from the item's artist list through
				// MusicUtils.getArtistName.
				subTitle.setText(MusicUtils.getArtistName(dataSet.getArtistItemList()));
			}

		}
	}
}
