/*
 * Displays a chart as a list of song rows and starts playback of a single song when a row is
 * tapped. setData hands the rows to one lazily created ChartAdapter. The adapter inflates row
 * views, caches their child views in a holder and binds each MusicSongDataSet. The click handler
 * reads the tapped item back from the same adapter and wraps it in a one-item playlist for the
 * shared AudioPlayer.
 */
package com.cj.android.mnet.home.fragment.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.ListItemData;
import com.cj.android.mnet.base.adapter.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.player.audio.MusicPlayItemFactory;
import com.cj.android.mnet.player.audio.AudioPlayer;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.AdultVideoPolicy;

import java.util.ArrayList;

public class HomeChartLayout extends LinearLayout implements AdapterView.OnItemClickListener {

	/* Context */
	private Context context = null;

	/* View */
	private ListView listView = null;
	private ChartAdapter adapter = null;

	/* Constructor */
	public HomeChartLayout(Context context) {
		super(context);
		initView(context);
	}
	public HomeChartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.home_mnet_chart_layout, this, true);

		listView = (ListView) findViewById(R.id.list_home_chart);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions at or past the adapter's count are ignored, so a position the adapter does not
		// own never reaches getItem or the cast.
		if (adapter.getCount() > position) {
			MusicSongDataSet musicSongDataSet = (MusicSongDataSet) adapter.getItem(position);
			if (musicSongDataSet != null) {

                // Only the tapped song is queued, not the chart's other rows, so playPlayList
                // receives exactly one item built by MusicPlayItemFactory.
                ArrayList<MusicPlayItem> playItemList = new ArrayList<MusicPlayItem>(1);
                playItemList.add(MusicPlayItemFactory.makeMusicPlayItem(musicSongDataSet));
                if (AudioPlayer.getInstance(context).playPlayList(playItemList)) {
                }
			}
		}
	}

	public void setData(ArrayList<ListItemData> dataList) {
		if (dataList != null) {
			// The adapter is built on the first call and refilled on later calls; a null list
			// leaves the current rows as they are.
			if (adapter == null) {
				adapter = new ChartAdapter(context);
			}
			adapter.setDataSetList(dataList);
			listView.setAdapter(adapter);
		}
	}

	private class ChartAdapter extends BaseListAdapter {

		/**
		 * Compared against getAdultflg(); calling equals on the constant means a null flag counts
		 * as not adult.
		 */
		protected final String yesValue = "Y";

		public ChartAdapter(Context context) {
			super(context);
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {

			ChartItemViewHolder holder = null;
			// A fresh row is inflated and its holder stored as the tag only when the ListView
			// offers no view to reuse; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new ChartItemViewHolder();

				convertView = inflater.inflate(R.layout.music_list_home_item, null);
				createViewHolder(convertView, holder);
				convertView.setTag(holder);
			} else {
				holder = (ChartItemViewHolder) convertView.getTag();
			}

			MusicSongDataSet d = (MusicSongDataSet) dataList.get(position);
			if (d != null) {
				bindItem(holder, d, position);
			}
			return convertView;
		}

		public void createViewHolder(View v, ChartItemViewHolder holder) {

			holder.thumbImage = (DownloadImageView) v.findViewById(R.id.image_music_thumb);
			holder.adultIcon = (ImageView) v.findViewById(R.id.image_adult_icon);
			// The adult icon and the chart number start hidden here, and bindItem sets their final
			// visibility for each bound song.
			holder.adultIcon.setVisibility(View.GONE);
			holder.lineImage = (ImageView) v.findViewById(R.id.image_line);
			holder.topLineImage = (ImageView) v.findViewById(R.id.image_top_line);
			holder.bottomLineImage = (ImageView) v.findViewById(R.id.image_bottom_line);
			holder.chartNoText = (TextView) v.findViewById(R.id.text_chart_no);
			holder.chartNoText.setVisibility(View.GONE);
			holder.titleText = (TextView) v.findViewById(R.id.text_item_title);
			holder.subTitleText = (TextView) v.findViewById(R.id.text_item_sub_title);

		}

		private void bindItem(ChartItemViewHolder holder, MusicSongDataSet musicSongDataSet, int pos) {
			if (musicSongDataSet != null) {

				holder.thumbImage.downloadImage(musicSongDataSet.getImgurl());
				holder.chartNoText.setVisibility(View.VISIBLE);
				holder.chartNoText.setText(musicSongDataSet.getRanking());
				holder.titleText.setText(musicSongDataSet.getSongnm());
				holder.subTitleText.setText(AdultVideoPolicy.getAlbumInfo(musicSongDataSet));
				if (yesValue.equals(musicSongDataSet.getAdultflg())) {
					holder.adultIcon.setVisibility(View.VISIBLE);
				} else {
					holder.adultIcon.setVisibility(View.GONE);
				}

				// Every divider is reset before the position checks because recycled rows keep the
				// state of the song they showed before. For example, position 0 hides the middle
				// line and shows the top line, position 3 keeps the middle line and adds the
				// bottom line, and position 2 shows only the middle line.
				holder.lineImage.setVisibility(View.VISIBLE);
				holder.topLineImage.setVisibility(View.GONE);
				holder.bottomLineImage.setVisibility(View.GONE);
				if (pos == 0) {
					holder.lineImage.setVisibility(View.GONE);
					holder.topLineImage.setVisibility(View.VISIBLE);
				} else if (pos == 3) {
					holder.bottomLineImage.setVisibility(View.VISIBLE);
				}

				// The song's selection flag sets the selected state of the divider and both text
				// views, so drawables or colours with a selected state can react to it.
				holder.lineImage.setSelected(musicSongDataSet.isSelected());
				holder.titleText.setSelected(musicSongDataSet.isSelected());
				holder.subTitleText.setSelected(musicSongDataSet.isSelected());
			}
		}

		private class ChartItemViewHolder {

			/*Private Member Variable*/
			private DownloadImageView thumbImage = null;
			private ImageView adultIcon = null;
			private ImageView lineImage = null;
			private ImageView topLineImage = null;
			private ImageView bottomLineImage = null;
			private TextView chartNoText = null;
			private TextView titleText = null;
			private TextView subTitleText = null;

		}
	}
}
