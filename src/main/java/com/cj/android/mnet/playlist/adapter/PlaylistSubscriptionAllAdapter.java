/*
 * Binds playlist-subscription rows: a thumbnail, a date header, a "new" or "update" label, a
 * title, a type icon with an item count, and the creator's name. getItemView inflates or reuses a
 * row view and passes the row's data set to setData, which fills every widget. The date header
 * shows "month.day" only when it differs from the row above. To decide this, setData keeps the
 * last bound position and date in prePosition and mPreDate across calls, so the result depends on
 * the order in which rows are bound.
 */
package com.cj.android.mnet.playlist.adapter;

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
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;

public class PlaylistSubscriptionAllAdapter extends BaseListAdapter {

	/**
	 * Caches the row's child views; it is stored as the view's tag so a recycled view skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		private LinearLayout mTopMargin = null;
		private TextView mUpdateDate = null;
		private DownloadImageView mThumbImg = null;
		private TextView mUpdateDateType = null;
		private TextView mTitle = null;
		private ImageView mTypeImg = null;
		private TextView mCount = null;
		private TextView mName = null;
	}
	/**
	 * Position of the last row passed to setData; -1 until the first bind.
	 */
	private int prePosition = -1;
	/**
	 * Date text of the last bound row. Every bind updates it.
	 */
	private String mPreDate = "";
	/**
	 * Overwritten on every bind with the row being bound; setData reads its list count, and at
	 * that point it is the same object as its data argument.
	 */
	private PlaylistSubscriptionDataSet mDataSet = null;
	/**
	 * Shared by all rows and replaced on every call to getItemView; it holds only the most
	 * recently bound row's views.
	 */
	private ViewHolder holder = null;

	public PlaylistSubscriptionAllAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.playlist_subscription_all_list_item, parent, false);
			holder.mTopMargin = (LinearLayout) convertView.findViewById(R.id.sub_top_margin);
			holder.mUpdateDate = (TextView) convertView.findViewById(R.id.sub_update_date);
			holder.mThumbImg = (DownloadImageView) convertView.findViewById(R.id.playlist_subscription_video_image);
			holder.mUpdateDateType = (TextView) convertView.findViewById(R.id.sub_date_type);
			holder.mTitle = (TextView) convertView.findViewById(R.id.sub_title);
			holder.mTypeImg = (ImageView) convertView.findViewById(R.id.sub_type_ic);
			holder.mCount = (TextView) convertView.findViewById(R.id.sub_count);
			holder.mName = (TextView) convertView.findViewById(R.id.sub_maker);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry is not bound, so the view keeps whatever it showed when it was inflated or
		// last used.
		if (mDataList.get(position) != null) {
			mDataSet = (PlaylistSubscriptionDataSet) mDataList.get(position);
			setData(position, holder, mDataSet);
		}

		return convertView;
	}

	private void setData(final int position, ViewHolder holder, PlaylistSubscriptionDataSet data) {
		if (data != null) {

            // A direct image URL takes priority; otherwise the first id in the separator-joined
            // album id list becomes the thumbnail, as a VOD image for PLAY_GB "02" and as an album
            // image using IMG_DT for any other value.
            if (data.getImg_url() != null) {
				holder.mThumbImg.downloadImage(data.getImg_url());
			} else {
                String albums =	data.getALBUM_IDS();
                if(data.getALBUM_IDS() != null) {
                    String [] albumsArray =	albums.split("\u2669");
                    if(albumsArray[0] != null){
                        if(data.getPLAY_GB().equals("02")) {
                            holder.mThumbImg.downloadImage(MSMnetImageUrlGen.getVodImageUrl(albumsArray[0], "580"), R.drawable.no_big_album_360);
                        }
                        else {
                            holder.mThumbImg.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(albumsArray[0], "480", data.getIMG_DT()));
                        }
                    }
                }
			}

			// Only the first row gets the top spacing.
			if(position == 0){
				holder.mTopMargin.setVisibility(View.VISIBLE);
			} else {
				holder.mTopMargin.setVisibility(View.GONE);
			}

			// Characters 5-6 become the month and 8-9 the day; an UPDATE_DT shorter than 10
			// characters throws StringIndexOutOfBoundsException here.
			String month = data.getUPDATE_DT().substring(5, 7);
			String day = data.getUPDATE_DT().substring(8, 10);

			StringBuilder  buffer = new StringBuilder();
			buffer.append(month);
			buffer.append(".");
			buffer.append(day);

			// Row 0 always shows its date because there is no row above to compare with.
			if(position == 0){
				mPreDate = buffer.toString();

				holder.mUpdateDate.setText(buffer.toString());
			} else {
				// When the row above was bound last, mPreDate holds its date. Otherwise the row
				// above is read directly instead; position is at least 1 there.
				if(prePosition == position - 1){
					// Example: rows 0 and 1 share "MM.DD" and are bound in order; row 0 stores it
					// in mPreDate, so row 1 finds a match and leaves its header blank.
					if(mPreDate.equals(buffer.toString())){
						holder.mUpdateDate.setText("");
					} else {
						mPreDate = buffer.toString();
						holder.mUpdateDate.setText(buffer.toString());
					}
				} else {
					PlaylistSubscriptionDataSet preData = (PlaylistSubscriptionDataSet) mDataList.get(position-1);

					String preMonth = preData.getUPDATE_DT().substring(5, 7);
					String preDay = preData.getUPDATE_DT().substring(8, 10);

					String preDate = preMonth + "." + preDay;
					mPreDate = buffer.toString();

					if(buffer.toString().equals(preDate)){
						holder.mUpdateDate.setText("");
					} else {
						holder.mUpdateDate.setText(buffer.toString());
					}
				}
			}

			// Lets the next bind tell whether it directly follows this row.
			prePosition = position;

			holder.mTitle.setText(data.getPLAY_TITLE());

			// Rows whose update and creation dates match are labelled "new"; all others are
			// labelled "update".
			if( isNewList(data.getUPDATE_DT(), data.getCREATE_DT())){
				holder.mUpdateDateType.setText(mContext.getResources().getString(R.string.playlist_subscription_new));
			} else {
				holder.mUpdateDateType.setText(mContext.getResources().getString(R.string.playlist_subscription_update));
			}

			if(data.getPLAY_GB().equals("02")) {
				holder.mTypeImg.setImageResource(R.drawable.playlist_timeline_detail_video_ic);
				holder.mCount.setText(mDataSet.getLIST_CNT() + mContext.getResources().getString(R.string.count));
			} else {
				holder.mTypeImg.setImageResource(R.drawable.playlist_timeline_detail_ic);
				holder.mCount.setText(mDataSet.getLIST_CNT() + mContext.getResources().getString(R.string.song));
			}

			holder.mName.setText(mContext.getResources().getString(R.string.playlist_item_creator) + " " + data.getNICKNAME());
		}
	}

	/**
	 * Compares the first 10 characters of both timestamps. It returns false when either is null
	 * and throws when either is shorter than 10 characters.
	 */
	private boolean isNewList(String update_dt, String create_dt){

		if(update_dt != null && create_dt != null){
			String modifyDt = update_dt.substring(0, 10);
			String createDt = create_dt.substring(0, 10);

			return modifyDt.equals(createDt);
		}

		return false;
	}


}
