/*
 * Fills music styler playlist rows from MusicStylerDataSet entries with a cover image, title, song
 * title and a date shortened to year.month.day. Only the last row shows its underline. getItemView
 * inflates a row when none is recycled, caches its child views in a ViewHolder stored in the view
 * tag, and rebinds them for each position.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;

/**
 * Class Name : MusicStylePlaylistAdapter.java <br/>
 * <br/>
 * Description : 뮤직 스타일러 플레이리스트 Adapter <br/>
 * <br/>
 */
public class MusicStylePlaylistAdapter extends BaseListAdapter {
	
	//==============================================================
	// Constants
	//==============================================================
	private static final String TAG = MusicStylePlaylistAdapter.class.getSimpleName();

	//==============================================================
	// Constructor
	//==============================================================
	/**
	 *
	 * MusicStylePlaylistAdapter Constructor
	 *
	 * @param context
	 */
	public MusicStylePlaylistAdapter(Context context) {
		super(context);
		
	}
	
	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.widget.BaseListAdapter#getItemView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.music_styler_list_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.mImageView = (DownloadImageView) convertView.findViewById(R.id.image_music_styler);
			// A failed image download shows the no_album_91 drawable instead.
			viewHolder.mImageView.setFailImage(R.drawable.no_album_91);
			viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.text_music_styler_title);
			viewHolder.mTextSongTitle = (TextView) convertView.findViewById(R.id.text_music_styler_song_title);
			viewHolder.mTextDate = (TextView) convertView.findViewById(R.id.text_music_styler_date);
			viewHolder.mUnderLine = convertView.findViewById(R.id.under_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast assumes every entry in mDataList is a MusicStylerDataSet; any other type throws
		// ClassCastException here.
		MusicStylerDataSet data = (MusicStylerDataSet) mDataList.get(position);
		if (data != null) {
			viewHolder.mImageView.downloadImage(data.getImgUrl());
			viewHolder.mTextTitle.setText(data.getTitle());
			
			String s = data.getSongTitle();
			// Null, an empty string and the literal text "null" all display as an empty song
			// title.
			if (s == null || "".equals(s) || "null".equals(s)) {
				s = "";
			}
			viewHolder.mTextSongTitle.setText(s);
			
			s = data.getUpdateDt();
			// A null update date skips formatting and reaches setText as null.
			if (s != null) {
				try {
					// Keeps characters 0-3, 5-6 and 8-9, so a value shaped like yyyy-MM-dd...
					// becomes yyyy.MM.dd; whatever sits at index 4 and 7 is dropped.
					String y = s.substring(0, 4);
					String m = s.substring(5, 7);
					String d = s.substring(8, 10);
					s = y + '.' + m + '.' + d;
				} catch (Exception e) {
					Log.e(TAG, e.toString());
					// A string shorter than ten characters makes substring throw, and the create
					// date is then shown unformatted instead.
					s = data.getCreateDt();
				}
			}
			viewHolder.mTextDate.setText(s);
			
			// Only the last row shows the underline; the else branch hides it again when that row
			// view is recycled for another position.
			if ((position == getCount() - 1) && viewHolder.mUnderLine != null) {
				viewHolder.mUnderLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mUnderLine.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		private DownloadImageView mImageView = null;
		private TextView mTextTitle = null;
		private TextView mTextSongTitle = null;
		private TextView mTextDate = null;
		private View mUnderLine = null;
	}

}
