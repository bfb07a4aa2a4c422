/*
 * Builds home-screen rows for two kinds of video items held in one list. Music videos show their
 * title and artists. Live clips show their clip title and either the program title or the artist
 * names. Each call inflates a fresh row and fills it according to the item's runtime type.
 */
package com.cj.android.mnet.home.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;

public class HomeMusicVideoAdapter extends BaseListAdapter {
	
	public HomeMusicVideoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View view = null;		
		ViewHolder viewHolder = null;
		// convertView is ignored, so every call inflates a new row.
		view = mInflater.inflate(R.layout.home_music_video_list_item, null);
		viewHolder = new ViewHolder();
		viewHolder.mImageView = (DownloadImageView) view.findViewById(R.id.image_music_video);
		viewHolder.mTextTitle = (TextView) view.findViewById(R.id.text_title);
		viewHolder.mTextArtist = (TextView) view.findViewById(R.id.text_artist);
		view.setTag(viewHolder);
		
		// The row is chosen by instanceof. Any other type, or a null item, leaves the row
		// unfilled, since instanceof is false for null.
		if(mDataList.get(position) instanceof MusicVideoDataSet) {
			MusicVideoDataSet dataSet = (MusicVideoDataSet) mDataList.get(position);
			if(null != dataSet) {
				viewHolder.mImageView.downloadImage(dataSet.imgurl);
				viewHolder.mTextTitle.setText(dataSet.mvtitle);
				viewHolder.mTextArtist.setText(MusicUtils.getArtistName(dataSet.artistItemList));
			}
		} else if(mDataList.get(position) instanceof HDLiveDataSet) {
			HDLiveDataSet dataSet = (HDLiveDataSet) mDataList.get(position);
			if(null != dataSet) {
				viewHolder.mImageView.downloadImage(dataSet.imgurl);
				viewHolder.mTextTitle.setText(dataSet.cliptitle);
				// A program title that is null, empty or the literal text "null" is treated as
				// missing. In that case the artist names are shown instead.
				if(null != dataSet.programtitle && !dataSet.programtitle.equals("") && !dataSet.programtitle.equals("null")) {
					viewHolder.mTextArtist.setText(dataSet.programtitle);
				} else {
					// Here the artists come from mArtistInfo. Music videos use artistItemList
					// instead.
					viewHolder.mTextArtist.setText(MusicUtils.getArtistName(dataSet.mArtistInfo));
				}
			}
		}
				
		return view;
	}

	private class ViewHolder {
		private DownloadImageView mImageView = null;
		private TextView mTextTitle = null;
		private TextView mTextArtist = null;
	}
}
