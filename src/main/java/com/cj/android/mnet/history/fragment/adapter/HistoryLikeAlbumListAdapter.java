/*
 * Fills each row of a liked-album list from the MusicAlbumDataSet at that position in the base
 * adapter's data list. getItemView inflates a row only when no recycled view is given, caches its
 * child views in a LikeAlbumListViewHolder stored as the view's tag, and fetches that holder on
 * reuse so only binding runs. The holder shows the thumbnail, title, artist names, album type and
 * a dotted release date. The bottom line is shown only under the final row.
 */
package com.cj.android.mnet.history.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;

public class HistoryLikeAlbumListAdapter extends BaseListAdapter {

	public HistoryLikeAlbumListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		LikeAlbumListViewHolder holder = null;

		// A fresh row needs both inflation and view lookup; a recycled row already carries its
		// holder in the tag set here.
		if( convertView == null ) {
			convertView = mInflater.inflate( R.layout.album_list_item, null );

			holder = new LikeAlbumListViewHolder();
			holder.createViewHolder( convertView );
			convertView.setTag( holder );
		}
		else {
			holder = (LikeAlbumListViewHolder) convertView.getTag();
		}
		
		MusicAlbumDataSet data = (MusicAlbumDataSet) mDataList.get( position );

		if( data != null ) {
			holder.setAlbumDataSet( data );
		}
		
		// Both branches set the line explicitly because a recycled view may still hold the
		// visibility of the row it showed before.
		if (position == mDataList.size()-1) {
			holder.setLastVisibleLine(true);
		} else {
			holder.setLastVisibleLine(false);
		}

		return convertView;
	}
	
	private class LikeAlbumListViewHolder {
		private DownloadImageView mImageAlbumThumb = null;
		private ImageView mImageAdult = null;
		private TextView mTextTitle = null;
		private TextView mTextSubTitle = null;
		private LinearLayout mLastLine = null;
		
		private LinearLayout mLinearAlbumType = null;
		private TextView mTextAlbumType = null;
		private ImageView mImageDivisionBar = null;
		private TextView mTextAlbumRelease = null;
		
		public void createViewHolder( View view ) {
			mImageAlbumThumb = (DownloadImageView) view.findViewById( R.id.image_album_thumb );
			mImageAdult = (ImageView) view.findViewById( R.id.image_adult_icon );
			// The adult icon is hidden once when the holder is built, and setAlbumDataSet never
			// shows it.
			mImageAdult.setVisibility(View.GONE);
			mTextTitle = (TextView) view.findViewById( R.id.text_item_title );
			mTextSubTitle = (TextView) view.findViewById( R.id.text_item_sub_title );
			mLastLine = (LinearLayout) view.findViewById( R.id.layout_list_last_line );
			
			mLinearAlbumType = (LinearLayout) view.findViewById(R.id.ll_album_layout);
			mTextAlbumType = (TextView) view.findViewById(R.id.tv_album_type);
			mImageDivisionBar = (ImageView) view.findViewById(R.id.iv_info_0_division);
			mTextAlbumRelease = (TextView) view.findViewById(R.id.tv_album_release_date);
		}
		
		public void setAlbumDataSet( MusicAlbumDataSet data ) {
			if( data != null ) {
				// The thumbnail URL is built from the album id, the fixed size "160" and the image
				// date.
				mImageAlbumThumb.downloadImage( MSMnetImageUrlGen.getAlbumImageUrl( data.getAlbumid(), "160", data.getImg_dt() ) );
				
				mTextTitle.setText( data.getAlbumnm() );

				if (data.getARTIST_NMS() != null && data.getARTIST_NMS().length() > 0) {
					// Artist names arrive joined by "♩"; for example "A♩B" is shown as "A, B".
					mTextSubTitle.setText(data.getARTIST_NMS().replace("♩", ", "));
				} else {
					mTextSubTitle.setText("");
				}

				// The release date is handled only inside the non-null type branch, so with no
				// type the whole type row, date included, is hidden.
				if(data.getAlbumtype() == null) {
					mLinearAlbumType.setVisibility(View.GONE);
				} else {
					mLinearAlbumType.setVisibility(View.VISIBLE);
					mTextAlbumType.setText(data.getAlbumtype());
					if(data.getReleaseymd() == null) {
						// The divider is hidden and the text cleared so a recycled row does not
						// keep the previous album's date.
						mImageDivisionBar.setVisibility(View.GONE);
						mTextAlbumRelease.setText("");
					} else {
						mImageDivisionBar.setVisibility(View.VISIBLE);
						mTextAlbumRelease.setText(getDataParser(data.getReleaseymd()));
					}
				}
			}
		}
		
		public void setLastVisibleLine( boolean visible ) {
			if( visible == true ) {
				mLastLine.setVisibility( View.VISIBLE );
			}
			else {
				mLastLine.setVisibility( View.GONE );
			}
		}

		/**
		 * Turns "yyyyMMdd", "yyyyMM" or "yyyy" into dotted form and drops zero parts; "20190517"
		 * gives "2019.05.17", "201905" gives "2019.05". Any other length becomes year "0000",
		 * which yields "".
		 */
		public String getDataParser(String data) {
			if(data.equals("")) {
				return "";
			}

			String year, month, day;
			if(data.length() == 8) {
				year = data.substring(0,4);
				month = data.substring(4,6);
				day = data.substring(6,8);
			} else if(data.length() == 6) {
				year = data.substring(0,4);
				month = data.substring(4,6);
				day = "00";
			} else {
				if(data.length() == 4) {
					year = data.substring(0,4);
				} else {
					year = "0000";
				}
				month = "00";
				day = "00";
			}

			StringBuilder builder = new StringBuilder();
			// Each part is appended only if the one before it was, so "20190003" gives "2019":
			// month "00" stops the chain before the day.
			if(!year.equals("0000")) {
				builder.append(year);

				if(!month.equals("00")) {
					builder.append(".").append(month);

					if(!day.equals("00")) {
						builder.append(".").append(day);
					}
				}
			}

			return builder.toString();
		}
	}
}
