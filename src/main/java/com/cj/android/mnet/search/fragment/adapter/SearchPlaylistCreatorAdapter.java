/*
 * Lists playlist creators found by search and opens a creator's public playlist screen when a row
 * is tapped. getItemView binds a PopularCreatorDataSet into a recycled row, showing profile image,
 * nickname, playlist and follower counts, title and update date. It also stores the row position
 * in the clickable layout's tag, and onClick reads that tag back to find the data set and its
 * Mcode. Built with isNoData true, the adapter binds nothing and returns the convertView it is
 * given.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.PopularCreatorDataSet;

public class SearchPlaylistCreatorAdapter extends BaseListAdapter implements View.OnClickListener {
	private static final String TAG = SearchPlaylistCreatorAdapter.class.getSimpleName();
	/**
	 * Set only through the second constructor; when true, getItemView skips inflation and binding.
	 */
	boolean m_bNoData = false;
	public SearchPlaylistCreatorAdapter(Context context) {
		super(context);
	}
	// SearchActivity noData 처리 
	public SearchPlaylistCreatorAdapter(Context context,boolean isNoData) {
		super(context);
		m_bNoData = isNoData;
	}

    /**
     * Placeholder avatars are picked by position modulo the array length, so position 13 uses the
     * fourth icon and neighbouring rows differ.
     */
    private int[] no_user_icon = {
            R.drawable.no_user_icon_01,
            R.drawable.no_user_icon_02,
            R.drawable.no_user_icon_03,
            R.drawable.no_user_icon_04,
            R.drawable.no_user_icon_05,
            R.drawable.no_user_icon_06,
            R.drawable.no_user_icon_07,
            R.drawable.no_user_icon_08,
            R.drawable.no_user_icon_09,
            R.drawable.no_user_icon_10,
    };

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// 데이터가 전무할  경우 PlaylistCreatorAdapter view를 생성하지 않고, 빈 화면으로 넘어 가도록 함 
		if(m_bNoData){
			return convertView;
		}
		
		View retView = convertView;
		ViewHolder holder = null;
		if (retView == null) {
			retView = mInflater.inflate(R.layout.new_public_playlist_creator_list_item, null);

			holder = new ViewHolder();
			holder.mLayoutItem = (RelativeLayout) retView.findViewById(R.id.layout_item);
			// The adapter is the click listener for every row; the position tag set at the end of
			// binding tells onClick which row was tapped.
			holder.mLayoutItem.setOnClickListener(this);
			holder.mImageView = (DownloadImageView) retView.findViewById(R.id.image_user_profile);
			holder.mTextUserName = (TextView) retView.findViewById(R.id.text_user_name);
            holder.mTextPlaylistCount = (TextView) retView.findViewById(R.id.text_playlist_count);
            holder.mTextFollowerCount = (TextView) retView.findViewById(R.id.text_follower_count);
            holder.mTextTitle = (TextView) retView.findViewById(R.id.text_title);
            
            holder.mLayoutUpdate = (LinearLayout) retView.findViewById(R.id.layout_update);
            holder.mTextUpdateDate = (TextView) retView.findViewById(R.id.text_update_date);

            holder.mTextRanking = (TextView)retView.findViewById(R.id.text_item_ranking);            
            holder.mUnderLine = retView.findViewById(R.id.under_line);
            holder.mUpperLine = retView.findViewById(R.id.upper_line);
            
			retView.setTag(holder);
		} else {
			holder = (ViewHolder) retView.getTag();
		}

		PopularCreatorDataSet dataSet = (PopularCreatorDataSet) mDataList.get(position);
		
		if(dataSet != null) {
		    // The ranking label is hidden on every bound row.
		    holder.mTextRanking.setVisibility(View.GONE);
            
		    // Both the default image and the fallback passed to downloadImageCircle use the same
		    // position-picked icon.
		    holder.mImageView.setDefaultImageResId(no_user_icon[position % no_user_icon.length]);
            holder.mImageView.downloadImageCircle(dataSet.getProfileImgUrlFull(), no_user_icon[position % no_user_icon.length]);
            
            // A nickname that is null, empty or the literal text "null" hides the name view
            // instead of showing it.
            if (dataSet.getNickname() != null && !("").equals(dataSet.getNickname()) && !("null").equals(dataSet.getNickname())) {
                holder.mTextUserName.setVisibility(View.VISIBLE);
                holder.mTextUserName.setText(dataSet.getNickname());
            } else {
                holder.mTextUserName.setText("");
                holder.mTextUserName.setVisibility(View.GONE);
            }
            
            holder.mTextPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(dataSet.getPlayListCnt())));

            holder.mTextFollowerCount.setText(MSStringUtil.getNumberFormat(String.valueOf(dataSet.getFollowerCnt())));
            
            // The title follows the same null, empty or "null" rule as the nickname.
            if (dataSet.getTitle() != null && !("").equals(dataSet.getTitle()) && !("null").equals(dataSet.getTitle())) {
                holder.mTextTitle.setVisibility(View.VISIBLE);
                holder.mTextTitle.setText(dataSet.getTitle());
            } else {
                holder.mTextTitle.setText("");
                holder.mTextTitle.setVisibility(View.GONE);
            }
            
            // A null, empty or "null" update time ends as "" and hides the whole update row below.
            String updateTime = dataSet.getUpdateDt();
            if (updateTime == null || ("").equals(updateTime) || ("null").equals(updateTime)) {
                updateTime = "";
            } else {
                if(updateTime != null) {
                    // Keeps characters 0-3, 5-6 and 8-9 and joins them with dots, so whatever
                    // separators sit at indexes 4 and 7 are replaced.
                    try {
                        // formats the date as yyyy.MM.dd
                        updateTime = updateTime.substring(0, 4) + "." + updateTime.substring(5, 7) + "." + updateTime.substring(8, 10);
                    } catch (Exception e) {
                        // A value shorter than ten characters makes substring throw; the error is
                        // logged and the raw update time is shown unchanged.
                        Log.e(TAG, e.toString());
                        updateTime = dataSet.getUpdateDt();
                    }
                }
            }

            if(updateTime.equalsIgnoreCase("")) {
                holder.mLayoutUpdate.setVisibility(View.GONE);
            } else {
                holder.mTextUpdateDate.setText(updateTime);
                holder.mLayoutUpdate.setVisibility(View.VISIBLE);
            }
            
            if(holder.mUnderLine != null) {
                holder.mUnderLine.setVisibility(View.VISIBLE);
            } else {
                holder.mUnderLine.setVisibility(View.GONE);
            }
            
            // Only the first row shows the upper line, giving the list its top border.
            if(holder.mUpperLine != null && (position == 0)) {
                holder.mUpperLine.setVisibility(View.VISIBLE);
            } else {
                holder.mUpperLine.setVisibility(View.GONE);
            }
            
			// Rewritten on every bind because recycled rows move between positions.
			holder.mLayoutItem.setTag(position);

		} else {
			MSMetisLog.d("--------------------------------------");
		}
		
		return retView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the position stored in getItemView, used to look up the row's data set.
		Integer pos = (Integer) v.getTag();

		PopularCreatorDataSet dataSet = (PopularCreatorDataSet) (mDataList.get(pos));
		if (dataSet != null) {
			NavigationUtils.goto_UserPublicPlaylistActivity(mContext, dataSet.getMcode());
		}
	}
	/**
	 * Holds the child views looked up once per inflated row and kept as that row's tag.
	 */
	class ViewHolder {
		
		private RelativeLayout mLayoutItem = null;
		private DownloadImageView mImageView = null;
		private TextView mTextUserName = null;
		private TextView mTextPlaylistCount = null;
        private TextView mTextFollowerCount = null;
        private TextView mTextTitle = null;

        private LinearLayout mLayoutUpdate = null;
        private TextView mTextUpdateDate = null;
        private TextView mTextRanking = null;
        private View mUnderLine = null;
        private View mUpperLine = null;
	}
}
