/*
 * Renders TV music album items (TvMusicAlbumContentDataSet) into main_tv_album_item rows with an
 * album cover, album name and artist text. onBind fills the three views and puts a click handler
 * on the cover image. That handler sends an analytics event and then opens the album detail screen
 * for the item's album id.
 */
package com.cj.android.mnet.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.home.main.view.MainContentBaseFrameLayout;
import com.cj.android.mnet.home.main.view.RoundImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.TvMusicAlbumContentDataSet;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.recyclerView.BasicViewHolder;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.List;

public class TvMusicAlbumListAdapter extends BasicListAdapter
{
	public TvMusicAlbumListAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(inflateLayout(parent, R.layout.main_tv_album_item));
	}

	public static class ViewHolder extends BasicViewHolder<TvMusicAlbumContentDataSet> {

		MainContentBaseFrameLayout mLayout;

		RoundImageView	contentImage;
		TextView			contentTitle;
		TextView			contentSubTitle;

		public ViewHolder(View view)
		{
			super(view);
			mLayout = (MainContentBaseFrameLayout)view.findViewById(R.id.thumb_layout);
			contentImage = (RoundImageView)view.findViewById(R.id.content_image);
			contentTitle = (TextView)view.findViewById(R.id.content_title_text);
			contentSubTitle = (TextView)view.findViewById(R.id.content_sub_title_text);
			// The cover's scale type is set once when the holder is built.
			contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		@Override
		public void onBind(final TvMusicAlbumContentDataSet dataSet, int position, List<Object> payloads)
		{
			MSMetisLog.d("BasicListAdapter", "onBind");

			// The album id is turned into a string with String.valueOf and combined with the size
			// key "320" to form the cover URL. A default album drawable resource is passed with
			// it.
			contentImage.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(String.valueOf(dataSet.getAlbumid()), "320"), R.drawable.n_default_latestmusic_img);
			contentTitle.setText(dataSet.getAlbumnm());
			// The subtitle is not a raw field: MusicUtils.getArtistName derives it from the item's
			// artist info.
			contentSubTitle.setText(MusicUtils.getArtistName(dataSet.getArtinfo()));

			// The listener sits on the image view rather than on the whole layout, so only taps on
			// the cover respond.
			contentImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The analytics event is sent before navigation, under the TV music category
					// and label strings.
					GoogleAnalyticsTracker.getInstance().sendEvent(
							mView.getContext(),
							GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
							mView.getContext().getString(R.string.category_350_tv_tv_music),
							mView.getContext().getString(R.string.action_tab),
							mView.getContext().getString(R.string.label_350_tv_tv_music));

					// Opens the album detail screen with the album id captured from this bind.
					NavigationUtils.goto_DetailAlbumActivity(mView.getContext(), dataSet.getAlbumid());
				}
			});
		}
	}
}
