/*
 * Lays out genres three to a row. Each list position holds a MainGenreDataSet with up to three
 * GenreItem slots, and each slot becomes a square cell sized from the screen width. A filled slot
 * shows an album image and its notice text and opens the genre list screen when tapped. An empty
 * slot keeps its space but is hidden and not clickable, so a short last row keeps its column
 * spacing. The first row can be pushed down by a top margin set through setTopMargin, and child
 * views are cached in a ViewHolder kept in the row's tag.
 */
package com.cj.android.mnet.genre.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.GenreItem;
import com.fenretra.app.lib.dataset.MainGenreDataSet;

/**
 * 장르 리스트 Adapter
 * 
 *
 */
public class GenresAdapter extends BaseListAdapter implements View.OnClickListener {

	/**
	 * Holds the views of the three cells in one row, plus the inner layout whose top margin is
	 * adjusted.
	 */
	private class ViewHolder {
		DownloadImageView mAlbumImg = null;

		RelativeLayout mItem = null;
		TextView mTextGenre = null;
		RelativeLayout mRelativeLayoutGenre = null;

		DownloadImageView mAlbumImg2 = null;
		RelativeLayout mItem2 = null;
		TextView mTextGenre2 = null;
		RelativeLayout mRelativeLayoutGenre2 = null;

		DownloadImageView mAlbumImg3 = null;
		RelativeLayout mItem3 = null;
		TextView mTextGenre3 = null;
		RelativeLayout mRelativeLayoutGenre3 = null;

		LinearLayout mInsideLayout = null;
		View mViewAd = null;
	}

	public GenresAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_genre_grid_item, null);

			holder = new ViewHolder();

			holder.mItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.mAlbumImg = (DownloadImageView) convertView.findViewById(R.id.genre_bg);
			holder.mInsideLayout = (LinearLayout) convertView.findViewById(R.id.inside_layout);
			holder.mTextGenre = (TextView) convertView.findViewById(R.id.genre_item_text);
			holder.mRelativeLayoutGenre = (RelativeLayout) convertView.findViewById(R.id.rl_genre_text);

			holder.mItem2 = (RelativeLayout) convertView.findViewById(R.id.rl_item2);
			holder.mAlbumImg2 = (DownloadImageView) convertView.findViewById(R.id.genre_bg2);
			holder.mTextGenre2 = (TextView) convertView.findViewById(R.id.genre_item_text2);
			holder.mRelativeLayoutGenre2 = (RelativeLayout) convertView.findViewById(R.id.rl_genre_text2);

			holder.mItem3 = (RelativeLayout) convertView.findViewById(R.id.rl_item3);
			holder.mAlbumImg3 = (DownloadImageView) convertView.findViewById(R.id.genre_bg3);
			holder.mTextGenre3 = (TextView) convertView.findViewById(R.id.genre_item_text3);
			holder.mRelativeLayoutGenre3 = (RelativeLayout) convertView.findViewById(R.id.rl_genre_text3);

			holder.mViewAd = convertView.findViewById(R.id.view_ad);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams params = null;
		int divideplus2 = 0;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mInsideLayout.getLayoutParams();
		// Only position 0 gets mTopMargin. Other positions are reset to 0 because a recycled view
		// may still carry the first row's margin.
		if (position == 0) {
			layoutParams.topMargin = mTopMargin;
		} else {
			layoutParams.topMargin = 0;
		}
		holder.mInsideLayout.setLayoutParams(layoutParams);

		// getDimension returns pixels, so both paddings are in the same unit as widthPixels below.
		float initPadding = mContext.getResources().getDimension(R.dimen.genres_rebirth_main_layout_item_bottom_margin);
		float subPadding = mContext.getResources().getDimension(R.dimen.main_action_bar_padding_size);
		// Example: a width of 1080 px with initPadding 24 and subPadding 12 gives 1080 - 48 - 24 =
		// 1008, so itemSize is 336 px; integer division drops any remainder.
		int padding = (int) (mContext.getResources().getDisplayMetrics().widthPixels - initPadding * 2 - subPadding * 2);
		// 한 줄에 세 칸씩 정사각형으로 배치
		int itemSize = padding / 3;

		// Each row is one MainGenreDataSet, and the cast fails for any other type in mDataList.
		MainGenreDataSet dataSet = (MainGenreDataSet) mDataList.get(position);

		if (dataSet.item1 != null) {
			GenreItem item = (GenreItem) dataSet.item1;

			holder.mAlbumImg.setVisibility(View.VISIBLE);
			holder.mRelativeLayoutGenre.setVisibility(View.VISIBLE);

			holder.mAlbumImg.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumID(),
					"320", item.getImgDT()));

			params = (LinearLayout.LayoutParams) holder.mItem.getLayoutParams();
			// Width and height both take itemSize, which makes the cell square.
			divideplus2 = itemSize;
			params.height = divideplus2;
			params.width = divideplus2;

			holder.mItem.setLayoutParams(params);
			holder.mTextGenre.setText(item.getActnotice());

			holder.mItem.setOnClickListener(this);
			holder.mItem.setTag(item);
		} else {

			// INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells stay in
			// their columns.
			holder.mAlbumImg.setVisibility(View.INVISIBLE);
			holder.mRelativeLayoutGenre.setVisibility(View.INVISIBLE);

			params = (LinearLayout.LayoutParams) holder.mItem.getLayoutParams();
			divideplus2 = itemSize;
			params.height = divideplus2;
			params.width = divideplus2;
			holder.mItem.setLayoutParams(params);
			// Clearing the text and the listener stops a recycled view from showing or opening the
			// genre it held before; the old tag may remain, but clicks no longer reach it.
			holder.mTextGenre.setText("");

			holder.mItem.setOnClickListener(null);
		}

		// The second cell follows the same filled and empty rules as the first.
		if (dataSet.item2 != null) {

			GenreItem item = (GenreItem) dataSet.item2;

			holder.mAlbumImg2.setVisibility(View.VISIBLE);
			holder.mRelativeLayoutGenre2.setVisibility(View.VISIBLE);

			holder.mAlbumImg2.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumID(),
					"320", item.getImgDT()));

			params = (LinearLayout.LayoutParams) holder.mItem2.getLayoutParams();
			divideplus2 = itemSize;
			params.height = divideplus2;
			params.width = divideplus2;
			holder.mItem2.setLayoutParams(params);
			holder.mTextGenre2.setText(item.getActnotice());

			holder.mItem2.setOnClickListener(this);
			holder.mItem2.setTag(item);
		} else {

			holder.mAlbumImg2.setVisibility(View.INVISIBLE);
			holder.mRelativeLayoutGenre2.setVisibility(View.INVISIBLE);
			params = (LinearLayout.LayoutParams) holder.mItem2.getLayoutParams();
			divideplus2 = itemSize;
			params.height = divideplus2;
			params.width = divideplus2;
			holder.mItem2.setLayoutParams(params);
			holder.mTextGenre2.setText("");

			holder.mItem2.setOnClickListener(null);
		}

		// The third cell follows the same rules; its size is set even when it is empty, so all
		// three columns stay equal.
		if (dataSet.item3 != null) {
			GenreItem item = (GenreItem) dataSet.item3;

			holder.mAlbumImg3.setVisibility(View.VISIBLE);
			holder.mRelativeLayoutGenre3.setVisibility(View.VISIBLE);

			holder.mAlbumImg3.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(item.getAlbumID(),
					"320", item.getImgDT()));

			params = (LinearLayout.LayoutParams) holder.mItem3.getLayoutParams();
			divideplus2 = itemSize;
			params.height = divideplus2;
			params.width = divideplus2;

			holder.mItem3.setLayoutParams(params);
			holder.mTextGenre3.setText(item.getActnotice());

			holder.mItem3.setOnClickListener(this);
			holder.mItem3.setTag(item);

		} else {

			holder.mAlbumImg3.setVisibility(View.INVISIBLE);
			holder.mRelativeLayoutGenre3.setVisibility(View.INVISIBLE);

			params = (LinearLayout.LayoutParams) holder.mItem3.getLayoutParams();
			divideplus2 = itemSize;
			params.height = divideplus2;
			params.width = divideplus2;

			holder.mItem3.setLayoutParams(params);
			holder.mTextGenre3.setText("");

			holder.mItem3.setOnClickListener(null);
		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		GenreItem item = (GenreItem) view.getTag();

		if (item != null) {

			NavigationUtils.goto_GenreListActivity(mContext, item.getActcode(), item.getActnotice(),
					item.getMajorFlg());
		}
	}

	/**
	 * Defaults to 0, so the first row has no extra margin until setTopMargin is called.
	 */
	private int mTopMargin = 0;

	/**
	 * The value is read in getItemView each time position 0 is bound, so it applies from the next
	 * binding of the first row.
	 */
	public void setTopMargin(int topMargin) {
		mTopMargin = topMargin;
	}

}
