/*
 * Fills rows of a liked-genre list from GenreRebirthDataSet items, showing an image, genre name,
 * song title and creation date. Child views are found once per inflated row and kept in a
 * ViewHolder set as the view's tag, so recycled rows only rebind data.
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
import com.fenretra.app.lib.dataset.GenreRebirthDataSet;

public class HistoryLikeGenreRebirthAdapter extends BaseListAdapter {

	public HistoryLikeGenreRebirthAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if( convertView == null ) {
			convertView = mInflater.inflate( R.layout.history_like_genre_rebirth_list_item, null );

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

		GenreRebirthDataSet dataSet = (GenreRebirthDataSet)mDataList.get( position );

		if( dataSet != null ) {

			holder.mImageView.downloadImage( dataSet.getIMG_MOBILE() );
			holder.mTextTitle.setText( dataSet.getGENRE_NM() );
			
			String songTitle = dataSet.getTITLE();
			// The literal string "null" is treated like a missing title and shown as blank.
			if(songTitle == null || "".equals(songTitle) || "null".equals(songTitle)) {
				songTitle = "";
			}
			holder.mTextSongTitle.setText( songTitle );
			
			String createDate = dataSet.getCREATE_DT();
			if(createDate != null) {
				try {
					// Expects text such as "2020-05-17 10:00" and takes characters 0–3, 5–6 and
					// 8–9, giving "2020.05.17". A string shorter than 10 characters throws; the
					// catch then logs the error and shows the raw value.
					createDate = createDate.substring(0,4)+"."+createDate.substring(5,7)+"."+createDate.substring(8,10);
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
					createDate = dataSet.getCREATE_DT();
				}
			}
			// A null date reaches setText as null.
			holder.mTextDate.setText( createDate );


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
