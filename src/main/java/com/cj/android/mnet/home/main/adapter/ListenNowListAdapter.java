/*
 * Recycler adapter for the recently-listened list, where each item is either a playlist or a radio
 * station. Items with an id of 0 or below are hidden but keep their space. The "playlist" type
 * shows a split collage of album covers and opens the playlist detail screen. Any other type,
 * including a null type, shows a single rounded image and starts radio playback through
 * RadioPlaylistHelper. Both branches set the visibility of the two image views explicitly, because
 * a recycled holder may have shown the other kind before.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.widget.SplitImageView;
import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.home.main.data.NowListenDataSet;
import com.cj.android.mnet.home.main.view.MainContentBaseFrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.cj.android.mnet.player.audio.service.helper.RadioPlaylistHelper;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class ListenNowListAdapter extends BasicListAdapter {

	public ListenNowListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflateLayout(parent, R.layout.main_me_now_listen_item));
	}

	public static class ViewHolder extends BasicViewHolder<NowListenDataSet> {

		MainContentBaseFrameLayout mLayout;
		LinearLayout mMainLayout;

		RoundImageView albumImage;
		SplitImageView splitImageView;

		TextView title;
		TextView subTitle;

		public ViewHolder(View itemView) {
			super(itemView);

			mMainLayout = (LinearLayout) itemView.findViewById(R.id.layout);

			mLayout = (MainContentBaseFrameLayout) itemView.findViewById(R.id.thumb_layout);
			albumImage = (RoundImageView) itemView.findViewById(R.id.album_image);
			splitImageView = (SplitImageView) itemView.findViewById(R.id.album_playlist_image);
			title = (TextView) itemView.findViewById(R.id.title_text);
			subTitle = (TextView) itemView.findViewById(R.id.sub_title_text);

			albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		@Override
		public void onBind(final NowListenDataSet dataSet, int position, List<Object> payloads) {
			MSMetisLog.d("BasicListAdapter", "onBind");

			if (dataSet.getId() <= 0) {

				mMainLayout.setVisibility(View.INVISIBLE);
			} else {
				mMainLayout.setVisibility(View.VISIBLE);

				// The type comparison is case-sensitive and checks for null first, so a missing
				// type falls into the radio branch.
				if (dataSet.getType() != null && dataSet.getType().equals("playlist")) {

					mLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// In this branch navigation happens before the analytics event, and
							// the event label is the item title rather than a string resource.
							NavigationUtils.goto_PlaylistDetailListActivity(mView.getContext(), String.valueOf(dataSet.getId()), "01");
							// 하단 바운스탭 GA
							GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_me_now_music), mView.getContext().getString(R.string.action_tab), dataSet.getTitle());
						}
					});


					if (dataSet.getImgurl() != null) {
						String src = dataSet.getImgurl();

						// getImgurl holds several pieces joined by the ♩ character, and each piece
						// is passed as an album id to build a 1024-size cover URL with getImgdt.
						// For example, "11♩22♩33" gives three URLs for the split view.
						String imgStrArr[] = src.split("♩");
						String imgStrArr2[] = new String[imgStrArr.length];
						// A string made only of separators splits into an empty array, and then
						// the collage images are not replaced.
						if (imgStrArr.length > 0) {
							for (int i = 0; i < imgStrArr.length; i++) {
								imgStrArr2[i] = MSMnetImageUrlGen.getAlbumImageUrl(imgStrArr[i], "1024", dataSet.getImgdt());
							}
							splitImageView.setImage(imgStrArr2);
						}
					}
					albumImage.setVisibility(View.GONE);
					splitImageView.setVisibility(View.VISIBLE);

					// Context.getDrawable and setClipToOutline need API 21, so on older devices no
					// rounded background or outline clipping is applied.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						GradientDrawable gradientDrawable = (GradientDrawable) mView.getContext().getDrawable(R.drawable.rounded_playlist);
						splitImageView.setBackground(gradientDrawable);

						// Clipping to the outline of the rounded background trims the collage to
						// that shape.
						splitImageView.setClipToOutline(true);
					}

					// This is a fixed label for playlist items, while the radio branch sets its
					// own fixed label.
					subTitle.setText("플레이리스트");

				} else {
					mLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Radio playback starts only when the holder's context is a
							// MainActivity. In any other context a tap does nothing, not even the
							// analytics event.
							if (mView.getContext() instanceof MainActivity) {

								new RadioPlaylistHelper(mView.getContext()).playRadioPlaylist(dataSet.getId(), dataSet.getTitle());

								GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_me_now_music), mView.getContext().getString(R.string.action_tab), dataSet.getTitle());
							}
						}
					});
					albumImage.setVisibility(View.VISIBLE);
					splitImageView.setVisibility(View.GONE);
					albumImage.downloadImage(dataSet.getImgurl());
					subTitle.setText("라디오");
				}

				// The title is set after either branch, so both item kinds show getTitle.
				title.setText(dataSet.getTitle());

			}

		}
	}
}
