/*
 * Builds home-screen rows for new albums. Each row shows the cover image downloaded from imgurl,
 * the album name, and artist names joined by MusicUtils. Rows are inflated fresh for each position
 * from data held by BaseListAdapter.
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
import com.fenretra.app.lib.dataset.MainHotAlbumItem;

public class HomeNewAlbumAdapter extends BaseListAdapter {
	
	public HomeNewAlbumAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused. A new layout is inflated for every position.
		View view = mInflater.inflate(R.layout.home_new_album_list_item, null);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.mImageNewAlbum = (DownloadImageView) view.findViewById(R.id.image_new_album);
		viewHolder.mTextTitle = (TextView) view.findViewById(R.id.text_newalbum_title);
		viewHolder.mTextArtist = (TextView) view.findViewById(R.id.text_newalbum_artist);
		view.setTag(viewHolder);
		
		// Every item must be a MainHotAlbumItem, or the cast fails. A null item leaves the row
		// empty.
		MainHotAlbumItem dataSet = (MainHotAlbumItem) mDataList.get(position);
		if(null != dataSet) {
			viewHolder.mImageNewAlbum.downloadImage(dataSet.imgurl);
			viewHolder.mTextTitle.setText(dataSet.albumnm);
			// The artist text is built from the item's artist list by the shared helper, the same
			// one the video rows use.
			String artistName = MusicUtils.getArtistName(dataSet.artistItemList);
			viewHolder.mTextArtist.setText(artistName);
		}
		
		return view;
	}

	private class ViewHolder {
		private DownloadImageView mImageNewAlbum = null;
		private TextView mTextTitle = null;
		private TextView mTextArtist = null;
	}
}
