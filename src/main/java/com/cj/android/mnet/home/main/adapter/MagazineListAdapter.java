/*
 * Recycler adapter for magazine items, each a centre-cropped rounded image with a title in its
 * frame. Tapping the frame always sends an analytics event first and then chooses a destination.
 * Items with a content id open the content screen, and items without one open their mobile URL in
 * a web view. The listener is replaced on each bind so it points at the current item.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.MainContent156x214FrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MainContentCommonDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class MagazineListAdapter extends BasicListAdapter {

	public MagazineListAdapter(Context context) {
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflateLayout(parent, R.layout.main_music_magazine_item));
	}

	public static class ViewHolder extends BasicViewHolder<MainContentCommonDataSet> {

		MainContent156x214FrameLayout mLayout;

		RoundImageView albumImage;
		TextView title;

		public ViewHolder(View itemView) {
			super(itemView);

			mLayout = (MainContent156x214FrameLayout) itemView.findViewById(R.id.thumb_layout);
			albumImage = (RoundImageView) itemView.findViewById(R.id.album_image);
			title = (TextView) itemView.findViewById(R.id.title_text);

			albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The background colour shows wherever the downloaded image does not cover the view.
			albumImage.setBackgroundColor(ContextCompat.getColor(mView.getContext(), R.color.main_content_background_color));
		}

		@Override
		public void onBind(final MainContentCommonDataSet dataSet, int position, List<Object> payloads) {
			MSMetisLog.d("BasicListAdapter", "onBind");
			mLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 하단 바운스탭 GA
					GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, mView.getContext().getString(R.string.category_350_music_magazine) , mView.getContext().getString(R.string.action_tab), mView.getContext().getString(R.string.label_350_music_magazine));

					// A null content id is the only test here. Any non-null id goes to
					// goto_ChmadiPTActivity, and getMOBILE_URL is then ignored.
					if(dataSet.getContentid() != null){
						NavigationUtils.goto_ChmadiPTActivity(mView.getContext(), dataSet.getContentid());
					}else{
						NavigationUtils.goto_WebView(mView.getContext(), dataSet.getMOBILE_URL());
					}

				}
			});
			// Only the image and title change per bind; the scale type and background were fixed
			// once in the constructor.
			albumImage.downloadImage(dataSet.getImgurl());
			title.setText(dataSet.getTitle());
		}
	}
}
