/*
 * Fills followerlist_list_item rows from the FollowerlistDataSet entries in mDataList. Each row
 * shows a circular profile image, the nickname, formatted playlist and follower counts, the title
 * and a shortened update date. A ViewHolder stored as the view's tag keeps the child lookups, so
 * recycled rows skip findViewById.
 */
package com.cj.android.mnet.publicplaylist.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.FollowerlistDataSet;

/**
 * 팔로워 리스트 아답터
 *
 *@see BaseListAdapter
 *@see FollowerlistDataSet
 */
public class FollowerlistAdapter extends BaseListAdapter {

	private static final String TAG = FollowerlistAdapter.class.getSimpleName(); 
	
	/**
	 * Holds the child views of one row, so a recycled row reuses them.
	 */
	class ViewHolder {
		private DownloadImageView mImageView = null;
		private TextView mTextUserName = null;
		private TextView mTextPlaylistCount = null;
		private TextView mTextFollowerCount = null;
		private TextView mTextTitle = null;
		private TextView mTextUpdateDate = null;
	}


	public FollowerlistAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		FollowerlistDataSet dataSet = null;
		// A new row is inflated only when there is no view to recycle. Otherwise the holder comes
		// back from the tag.
		if (convertView == null) {		
			convertView = mInflater.inflate(R.layout.followerlist_list_item, null);
			holder = new ViewHolder();
			holder.mImageView = (DownloadImageView)convertView.findViewById(R.id.image_user_profile);
			holder.mTextUserName = (TextView)convertView.findViewById(R.id.text_user_name);
			holder.mTextPlaylistCount = (TextView)convertView.findViewById(R.id.text_playlist_count);
			holder.mTextFollowerCount = (TextView)convertView.findViewById(R.id.text_follower_count);
			holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_title);
			holder.mTextUpdateDate = (TextView)convertView.findViewById(R.id.text_update_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		dataSet = (FollowerlistDataSet) mDataList.get(position);

		if (dataSet != null) {
			// The default image is set first, and the circular download falls back to the same
			// image if the URL does not load.
			holder.mImageView.setDefaultImageResId(R.drawable.no_user_93);
			holder.mImageView.downloadImageCircle(dataSet.getProfileImgUrl(), R.drawable.no_user_93);
			
			// A nickname that is null, empty or the literal text "null" counts as missing. The
			// text is set to "" rather than skipped, so a recycled row does not keep the previous
			// user's name.
			if(dataSet.getNickname() != null && !"".equals(dataSet.getNickname()) && !"null".equals(dataSet.getNickname())){
				holder.mTextUserName.setText(dataSet.getNickname());
			}else{
				holder.mTextUserName.setText("");
			}
			
			// The counts are turned into strings before MSStringUtil.getNumberFormat formats them
			// for display.
			holder.mTextPlaylistCount.setText(MSStringUtil.getNumberFormat(String.valueOf(dataSet.getPlayListCnt())));
			holder.mTextFollowerCount.setText(MSStringUtil.getNumberFormat(String.valueOf(dataSet.getFollowerCnt())));
			
			if(dataSet.getTitle() != null && !"".equals(dataSet.getTitle()) && !"null".equals(dataSet.getTitle())){
				holder.mTextTitle.setText(dataSet.getTitle());
			}else{
				holder.mTextTitle.setText("");
			}
			
			
			String updateDate = dataSet.getUpdateDt();
			if(updateDate != null && !"".equals(updateDate) && !"null".equals(updateDate)){
				try{
					// Keeps characters 0-3, 5-6 and 8-9 joined by dots, so "YYYY-MM-DD hh:mm"
					// becomes "YYYY.MM.DD". The separators in the source are never checked.
					updateDate = updateDate.substring(0,4)+"."+updateDate.substring(5,7)+"."+updateDate.substring(8,10);
				}catch(Exception e){
					Log.e(TAG, e.toString());
					updateDate = dataSet.getUpdateDt();
				}
			}else{
				updateDate = "";
			}
			holder.mTextUpdateDate.setText(updateDate);
		}
		return convertView;
	}
}
