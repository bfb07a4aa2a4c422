/*
 * Binds GenreItem rows into the genre_grid_item layout, one genre per row, showing an album image
 * and the genre's notice text. Tapping the row's button opens that genre's list screen. Child
 * views are reused through a ViewHolder kept in the view's tag.
 */
package com.cj.android.mnet.genre.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.GenreItem;

/**
 * 장르 상세 어댑터
 * 
 *
 */
public class GenreAdapter extends BaseListAdapter implements View.OnClickListener {

	private class ViewHolder {
		DownloadImageView mAlbumImg = null;
		View mBtn = null;
		TextView mTextGenre = null;
	}

	public GenreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated and its children looked up only when no recycled view is passed in; a
		// recycled view already carries its holder in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.genre_grid_item, null);

			holder = new ViewHolder();

			holder.mAlbumImg = (DownloadImageView) convertView.findViewById(R.id.genre_bg);
			holder.mBtn = convertView.findViewById(R.id.genre_item_btn);
			holder.mTextGenre = (TextView) convertView.findViewById(R.id.genre_item_text);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GenreItem genre = (GenreItem) mDataList.get(position);

		// Every row asks for the album image at the "320" size, built from the item's album id and
		// image date.
		holder.mAlbumImg.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(genre.getAlbumID(),
				"320", genre.getImgDT()));

		holder.mBtn.setOnClickListener(this);
		// The item is stored on the button so the shared onClick handler knows which genre was
		// tapped.
		holder.mBtn.setTag(genre);

		holder.mTextGenre.setText(genre.getActnotice());

		return convertView;
	}

	@Override
	public void onClick(View view) {
		GenreItem item = (GenreItem) view.getTag();
		// A view whose tag holds no GenreItem is ignored.
		if (item != null) {
			NavigationUtils.goto_GenreListActivity(mContext, item.getActcode(), item.getActnotice(),
					item.getMajorFlg());
		}
	}

}
