/*
 * Binds locally stored artists from the device's media store to rows of an artist list, and lets
 * the list's fast scroller jump by initial letter. getItemView inflates or reuses a row, and
 * createViewHolder wires its thumbnail and main area to this adapter's onClick. setData fills in
 * the name and track count, and posts a media-store lookup that picks the artist's image from an
 * album. onClick reads the row position that setData stored in the view's tag and opens the
 * artist's sub-screen. getPositionForSection maps a section code to the first matching row, or
 * else to the nearest one.
 */
package com.cj.android.mnet.playlist.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.playlist.library.data.LibraryPlayListArtistDataSet;
import com.cj.android.mnet.playlist.library.ui.MySoundSearcher;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

public class LibraryLocalArtistListAdapter extends BaseLibraryListAdapter implements SectionIndexer {

	LibraryPlayListArtistDataSet dataSet; // 폰내 아티스트 리스트 데이터
	/**
	 * Shared between getItemView and setData and reassigned on every getItemView call, so it only
	 * refers to the row being bound at the moment.
	 */
	private ViewHolder holder = null; // ViewHolder

	public LibraryLocalArtistListAdapter(Context context) {
		super(context);
	}

	public LibraryLocalArtistListAdapter(Context context, OnPlaylistLibrarylistAdapterListener listener) {
		super(context);
		this.setLibrarylistAdapterListener(listener);
	}

	/**
	 * Both the thumbnail and the main info area send clicks to this adapter. The adult icon and
	 * the album-type area are hidden because artist rows do not use them.
	 */
	public void createViewHolder(View view, ViewHolder viewHolder) {

		viewHolder.mImageThumb = (DownloadImageView) view.findViewById(R.id.image_album_thumb);
		viewHolder.mImageThumb.setOnClickListener(this);

		viewHolder.mImageAdult = (ImageView) view.findViewById(R.id.image_adult_icon);

		viewHolder.mImageAdult.setVisibility(View.GONE);

		viewHolder.mLine = (LinearLayout) view.findViewById(R.id.layout_list_line);
		viewHolder.mLastLine = (LinearLayout) view.findViewById(R.id.layout_list_last_line);

		viewHolder.mTextTitle = (TextView) view.findViewById(R.id.text_item_title);
		viewHolder.mTextSubTitle = (TextView) view.findViewById(R.id.text_item_sub_title);

		viewHolder.mLayoutItemInfoMain = (LinearLayout) view.findViewById(R.id.layout_album_item_main);
		viewHolder.mLayoutItemInfoMain.setOnClickListener(this);

		viewHolder.mLayoutAlbumType = (LinearLayout) view.findViewById(R.id.ll_album_layout);
		viewHolder.mLayoutAlbumType.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.image_album_thumb:
		case R.id.layout_album_item_main: {

			// The tag holds the Integer position that setData stored. It is turned into a String
			// and parsed back to index the data list.
			LibraryPlayListArtistDataSet tempDataSet = (LibraryPlayListArtistDataSet) this.getDataSetList().get(Integer.valueOf(String.valueOf(v.getTag())));

			NavigationUtils.goto_LibraryLocalSubActivity(mContext, tempDataSet.getArtist(), 2, tempDataSet.getId());

			break;
		}

		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// A new row is inflated only when there is no recycled view. A recycled view already
		// carries its ViewHolder in its tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.album_list_item, null);

			holder = new ViewHolder();
			createViewHolder(view, holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// 리스트 데이터 얻음
		dataSet = (LibraryPlayListArtistDataSet) mDataList.get(position);
		if (dataSet != null) {
			setData(position, holder, dataSet);
		}

		return view;

	}

	public void setData(int position, final ViewHolder viewHolder, final LibraryPlayListArtistDataSet dataSet) {

		if (dataSet != null) {
			// Posted to the thumbnail's message queue, so the content query runs on the UI thread
			// after this binding call has returned.
			viewHolder.mImageThumb.post(new Runnable() {
				public void run() {

					// 아티스트 이미지 없어서 아트스트의 첫번째 앨범 이미지 가져오도록 함
					String[] selectionArgs = { dataSet.getId() };
					// Limits the query to music rows of this artist id. Because rows are sorted by
					// title, the album picked is the album of the artist's alphabetically first
					// track.
					String selection = MediaStore.Audio.Media.IS_MUSIC + " AND " + MediaStore.Audio.Media.ARTIST_ID + "==?";
					Cursor tempCursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, "title COLLATE LOCALIZED ASC");
					if (tempCursor != null && tempCursor.moveToFirst()) {
						dataSet.setFirstAlbumId(tempCursor.getString(tempCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
					}

					if (tempCursor != null) {
						tempCursor.close();
					}

					Integer width = 0;
					width = Integer.valueOf("130");

					String uri = "";

					// An image path already stored on the data set is reused. Otherwise a path is
					// looked up from the first album id and saved on the data set.
					if (dataSet.getAlbumartUrl() != null && !dataSet.getAlbumartUrl().equals("")) {
						uri = dataSet.getAlbumartUrl();
					} else {
						// 아티스트의 첫번째 앨범 이미지를 보여주도록
						dataSet.setAlbumartUrl(LocalMedaiProviderManager.getinstance().getFilePath(mContext, dataSet.getFirstAlbumId()));

						uri = dataSet.getAlbumartUrl();
					}
					// With no usable path, the no-album placeholder is shown.
					if (uri != null && !uri.equals("")) {

						viewHolder.mImageThumb.downloadImageResize(uri, width, R.drawable.no_album_76);

					} else {
						viewHolder.mImageThumb.setImageResource(R.drawable.no_album_76);
					}
				}
			});

			// Both tags are needed because onClick can be triggered from either view.
			viewHolder.mImageThumb.setTag(position);
			viewHolder.mLayoutItemInfoMain.setTag(position);

			viewHolder.mTextTitle.setText(dataSet.getArtist());

			viewHolder.mTextSubTitle.setText(String.format(mContext.getResources().getString(R.string.list_songcount), dataSet.getNumberOfTracks()));
		}

		// Only the last row, or a list with a single row, shows the bottom divider. For example,
		// with 3 items, rows 0 and 1 hide it and row 2 shows it.
		if (mDataList.size() > 1) {
			if (position == 0) {
				viewHolder.mLine.setVisibility(View.VISIBLE);
				viewHolder.mLastLine.setVisibility(View.GONE);
			} else if (position == mDataList.size() - 1) {
				viewHolder.mLine.setVisibility(View.VISIBLE);
				viewHolder.mLastLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mLine.setVisibility(View.VISIBLE);
				viewHolder.mLastLine.setVisibility(View.GONE);
			}

		} else {
			viewHolder.mLine.setVisibility(View.VISIBLE);
			viewHolder.mLastLine.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Artist rows cannot be selected, so this does nothing and the count is always 0.
	 */
	@Override
	public void selectAll(boolean check) {

	}

	@Override
	public int getSelectedCount() {
		return 0;
	}

	private class ViewHolder {

		// 앨범 썸네일 이미지
		private DownloadImageView mImageThumb = null;
		// 성인아이콘
		private ImageView mImageAdult = null;
		// Title text
		private TextView mTextTitle = null;
		// SubTitle text(곡 수)
		private TextView mTextSubTitle = null;
		// 구분선(한줄)
		private LinearLayout mLine = null;
		// 구분선(마지막 줄)
		private LinearLayout mLastLine = null;
		// 기본정보 아이템
		private LinearLayout mLayoutItemInfoMain = null;
		// 앨범/곡 타입 영역
		private LinearLayout mLayoutAlbumType = null;

	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// 35('#') 섹션은 리스트의 마지막으로 이동
		if (sectionIndex == 35) {
			return mDataList.size() - 1;
		}
		int[] initial = new int[mDataList.size()];
		for (int i = 0; i < mDataList.size(); i++) {
			// The artist name is uppercased before its first letter is read. Hangul letters become
			// their initial sound; any other letter is compared by its char code. For example, 'a'
			// becomes 'A', which is 65, and matches section 65.
			char first = ((LibraryPlayListArtistDataSet) mDataList.get(i)).getArtist().toUpperCase().charAt(0);

			if (MySoundSearcher.isHangul(first)) {
				initial[i] = MySoundSearcher.getInitialSound(first);
				if (initial[i] == sectionIndex)
					return i;
			} else {
				initial[i] = first;
				if (first == sectionIndex)
					return i;
			}
		}
		// If no row matches exactly, the row whose code is closest to the section is used.
		return getNearPosition(initial, sectionIndex);
	}

	/**
	 * Returns the index with the smallest absolute difference. Because the test is a strict >,
	 * ties keep the earliest index, and an empty array returns 0. For example, {65, 67, 75} with
	 * target 70 gives differences 5, 3 and 5, so the result is 1.
	 */
	public int getNearPosition(int[] arr, int target) {
		int temp = 100000;
		int position = 0;
		for (int i = 0; i < arr.length; i++) {
			int newTemp = Math.abs(arr[i] - target);
			if (temp > newTemp) {
				temp = newTemp;
				position = i;
			}
		}
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
}
