/*
 * Fills rows of a liked music-styler list from MusicStylerDataSet items, showing an image, title,
 * song title and date. Child views are looked up once per inflated row and cached in a ViewHolder
 * set as the view's tag, so recycled rows only rebind data.
 */
package com.cj.android.mnet.history.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;

public class HistoryLikeMusicStylerListAdapter extends BaseListAdapter {

	public HistoryLikeMusicStylerListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if( convertView == null ) {
			convertView = mInflater.inflate( R.layout.music_styler_list_item, null );

			holder = new ViewHolder();
			holder.mImageView = (DownloadImageView)convertView.findViewById( R.id.image_music_styler );
			// When the image download fails, the view shows this drawable instead.
			holder.mImageView.setFailImage( R.drawable.no_album_91 );

			holder.mTextTitle = (TextView)convertView.findViewById( R.id.text_music_styler_title );
			holder.mTextSongTitle = (TextView)convertView.findViewById( R.id.text_music_styler_song_title );
			holder.mTextDate = (TextView)convertView.findViewById( R.id.text_music_styler_date );
			
			holder.mUnderLine = convertView.findViewById(R.id.under_line);

			convertView.setTag( holder );
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		MusicStylerDataSet dataSet = (MusicStylerDataSet)mDataList.get( position );

		if( dataSet != null ) {

			holder.mImageView.downloadImage( dataSet.getImgUrl() );
			holder.mTextTitle.setText( dataSet.getTitle() );
			
			String songTitle = dataSet.getSongTitle();
			// The literal string "null" counts as a missing song title and is shown as blank.
			if(songTitle == null || "".equals(songTitle) || "null".equals(songTitle)) {
				songTitle = "";
			}
			holder.mTextSongTitle.setText( songTitle );
			
			String updateDate = dataSet.getUpdateDt();	
			if(updateDate != null) {
				try  {
					// Reads "yyyy-MM-dd…" text by character positions, so "2021-03-09 12:00"
					// becomes "2021.03.09".
					updateDate = updateDate.substring(0,4)+"."+updateDate.substring(5,7)+"."+updateDate.substring(8,10);
				}catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
					// If the update date cannot be sliced, the creation date is shown unformatted.
					// A null update date skips this block and leaves the text null.
					updateDate = dataSet.getCreateDt();
				}
			}
			holder.mTextDate.setText( updateDate );
			
			
			// The underline is made visible for every non-null item.
			holder.mUnderLine.setVisibility(View.VISIBLE);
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
