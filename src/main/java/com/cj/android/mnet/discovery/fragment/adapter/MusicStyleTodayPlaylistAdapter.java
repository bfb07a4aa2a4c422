/*
 * Binds today's curation items into list rows with an image, item name, song title, a category
 * label chosen from the parent id and a formatted song count. Only the last row shows its
 * underline. Rows are recycled through a ViewHolder kept in the view tag, and each bind records
 * the current position in that holder.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.CurationItem;

public class MusicStyleTodayPlaylistAdapter extends BaseListAdapter {

	/**
	 *
	 * MusicStyleTodayPlaylistAdapter Constructor
	 *
	 * @param context
	 */
	public MusicStyleTodayPlaylistAdapter(Context context) {
		super(context);

	}

	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.widget.BaseListAdapter#getItemView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.musicstyle_today_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.mImageMnetPlaylist = (DownloadImageView) convertView.findViewById(R.id.image_mnet_playlist);
			viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.text_mnet_playlist_title);
			viewHolder.mTextTitle2 = (TextView) convertView.findViewById(R.id.text_mnet_playlist_title2);
			viewHolder.parent_id = (TextView) convertView.findViewById(R.id.parent_id);
			viewHolder.music_count = (TextView) convertView.findViewById(R.id.music_count);
			viewHolder.mUnderLine = convertView.findViewById(R.id.under_line);
			// The position is refreshed on both the new and the recycled path, so the holder
			// always names the row it was last bound to.
			viewHolder.position = position;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.position = position;
		}


		// The cast assumes every entry in mDataList is a CurationItem.
		CurationItem data = (CurationItem) mDataList.get(position);

		if (data != null) {
			viewHolder.mImageMnetPlaylist.downloadImage(data.getimg_url());
			viewHolder.mTextTitle.setText(data.getitem_name());
			viewHolder.mTextTitle2.setText(data.getsong_title());
			// Ids 1 to 5 pick the life, style, place, mania and people labels in that order; any
			// other id, including 0 or a negative one, also falls back to the people label.
			switch (data.getparent_id()) {
				case 1:
					viewHolder.parent_id.setText(mContext.getString(R.string.music_styler_life));
					break;
				case 2:
					viewHolder.parent_id.setText(mContext.getString(R.string.music_styler_style));
					break;
				case 3:
					viewHolder.parent_id.setText(mContext.getString(R.string.music_styler_place));
					break;
				case 4:
					viewHolder.parent_id.setText(mContext.getString(R.string.music_styler_mania));
					break;
				case 5:
					viewHolder.parent_id.setText(mContext.getString(R.string.music_styler_people));
					break;
				default:
					viewHolder.parent_id.setText(mContext.getString(R.string.music_styler_people));
					break;
			}


			// The song count is turned into a string, passed through MSStringUtil.getNumberFormat
			// and inserted into the song_count_all format resource.
			viewHolder.music_count.setText(mContext.getString(R.string.song_count_all, MSStringUtil.getNumberFormat(String.valueOf(data.getsong_cnt()))));


			// Visible only on the last row; the else branch hides it again when a recycled
			// last-row view is reused at another position.
			if ((position == getCount() - 1) && viewHolder.mUnderLine != null) {
				viewHolder.mUnderLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mUnderLine.setVisibility(View.GONE);
			}


		}
		return convertView;
	}

	class ViewHolder {
		private DownloadImageView mImageMnetPlaylist = null;
		private TextView mTextTitle = null;
		private TextView mTextTitle2 = null;
		private TextView parent_id = null;
		private TextView music_count = null;
		private View mUnderLine = null;
		int position;
	}

}
