/*
 * Builds the list rows for the curation section of the home screen: each row shows an image
 * downloaded from a URL and a title taken from the item. Data and inflation come from
 * BaseListAdapter through mDataList and mInflater.
 */
package com.cj.android.mnet.home.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;

public class HomeCurationAdapter extends BaseListAdapter {
	
	public HomeCurationAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the holder stored as
		// the tag is never read back here.
		View view = mInflater.inflate(R.layout.home_playlist_list_item, null);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mImageNewAlbum = (DownloadImageView) view.findViewById(R.id.image_new_album);
		viewHolder.mTextTitle = (TextView) view.findViewById(R.id.text_newalbum_title);
		view.setTag(viewHolder);
		
		// Items must be MusicStylerDataSet, or the cast fails. A null item leaves the row with its
		// default image and text.
		MusicStylerDataSet dataSet = (MusicStylerDataSet) mDataList.get(position);
		if(null != dataSet) {
			viewHolder.mImageNewAlbum.downloadImage(dataSet.getImgUrl());
			viewHolder.mTextTitle.setText(dataSet.getTitle());
		}
				
		return view;
	}

	private class ViewHolder {
		private DownloadImageView mImageNewAlbum = null;
		private TextView mTextTitle = null;
		
	}
	
}
