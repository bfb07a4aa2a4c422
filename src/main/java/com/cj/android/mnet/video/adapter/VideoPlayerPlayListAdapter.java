/*
 * Backs the video player's playlist with a plain BaseAdapter over a list handed in by
 * setDataSetList, binding thumbnail, title, sub-title, adult and VR icons and a shortened duration
 * into each row. The player pushes its state through setPlayerStatus, which stores a status code
 * and a playing position and redraws only when either changes. getView then highlights the playing
 * row, picks its toggle icon from the status code and remembers that row's holder.
 * setCurrentItemDuration writes the running time straight into that remembered holder, so progress
 * updates need no list rebuild.
 */
package com.cj.android.mnet.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.video.layout.CustromTextView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

public class VideoPlayerPlayListAdapter extends BaseAdapter {
	/**
	 * Null until setDataSetList runs. getCount reports zero in that state, so no rows are
	 * requested before a list is set.
	 */
	private ArrayList<MSBaseDataSet> mItemList;
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	
	public VideoPlayerPlayListAdapter(Context context){
		super();
		this.mContext = context;
		
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Stores the caller's list reference without refreshing; the caller must call
	 * notifyDataSetChanged for new contents to show.
	 */
	public void setDataSetList(ArrayList<MSBaseDataSet> itemList){
		this.mItemList = itemList;
	}
	
	
	
	@Override
	public int getCount() {
		if(mItemList != null){
			return mItemList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(mItemList != null){
			return mItemList.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * The holder of the row last bound as the playing one; setCurrentItemDuration writes to it
	 * directly.
	 */
	private ViewHolder currentHolder = null;
	
	/**
	 * -1 means no status or playing row has been set yet; getView highlights a row only when the
	 * play position is above -1.
	 */
	private int mPlayerStatus = -1;
	private int mPlayPosition = -1;
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		if (convertView == null) { 
			// Inflated with a null parent, so the row's root layout parameters are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.video_player_playlist_type_playlist_item, null);
			
			holder = new ViewHolder();
			
			createViewHolder(convertView, holder);
			
			convertView.setTag(holder);
		}
		else{ 
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Casts every entry to VideoDataSet, so the list must hold only that type.
		VideoDataSet data =(VideoDataSet)mItemList.get(position); 
		if(data != null){
			
			if(data.getImageUrl() != null && !data.getImageUrl().equals("")){
				String imageUrl = data.getImageUrl();
				// A value containing "http" is used as a full URL; anything else is passed to
				// getVodImageUrl with "218_123" to build one.
				if(imageUrl.contains("http")){
					holder.mImageThumb.downloadImage(data.getImageUrl());
				}else{
					imageUrl = MSMnetImageUrlGen.getVodImageUrl(imageUrl, "218_123", null);
					holder.mImageThumb.downloadImage(imageUrl);
				}
			}else{
				holder.mImageThumb.setImageResource(R.drawable.no_video_93_48);
			}

			holder.mTextTitle.setText(data.getTitle());
			
			if(data.getSubTitle() != null && !data.getSubTitle().equals("") && !data.getSubTitle().equals("null")){
				holder.mTextSubTitle.setText(data.getSubTitle());
			}else{
				holder.mTextSubTitle.setText("");
			}
			
			// 성인 여부에 따라 아이콘 표시
			if(data.getAdultFlag() != null && data.getAdultFlag().equals("Y")){
				holder.imageAdultIcon.setVisibility(View.VISIBLE);
			}else{
				holder.imageAdultIcon.setVisibility(View.GONE);
			}
			
			// VR 여부에 따라 아이콘 표시
			if(data.getVrFlag() != null && data.getVrFlag().equals("Y")){
				holder.imageVRIcon.setVisibility(View.VISIBLE);
			}else{
				holder.imageVRIcon.setVisibility(View.GONE);
			}

			// The time is shortened by getDurationStr, and a missing time shows "--:--".
			if(data.getDurationTime() != null && !data.getDurationTime().equals("")){
				holder.mDuration.setText(getDurationStr(data.getDurationTime()));
			}else{
				holder.mDuration.setText("--:--");
			}
		}


		// Storing the position in the holder lets setCurrentItemDuration tell whether the
		// remembered holder still belongs to the playing row after the view has been recycled.
		holder.position = position;
		holder.mImageThumb.setTag(position);
		
		
		// Only the row at the play position shows the toggle and the highlight colours, and its
		// holder becomes currentHolder.
		if(getmPlayPosition() > -1 && getmPlayPosition() == position){

			holder.mPlayerToggle.setVisibility(View.VISIBLE);

			currentHolder = holder;

			// Status codes 0, 1 and 6 through 10 give the play icon, and 2 through 5 give the
			// pause icon. Any other code leaves whatever icon the recycled view showed before.
			switch (getmPlayerStatus()) {
			case 0: 
			case 1: 
				holder.mPlayerToggle.setImageResource(R.drawable.selector_player_option_video);
				break;

			case 2: 
			case 3: 
			case 4: 
			case 5: 
				holder.mPlayerToggle.setImageResource(R.drawable.selector_player_option_video_pause);
				break;
				
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				holder.mPlayerToggle.setImageResource(R.drawable.selector_player_option_video);
				break;

			default : break;
			}
			
			
			holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
			holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color10));
			holder.mDuration.setTextColor(mContext.getResources().getColor(R.color.color5));
			
			holder.image_video_play_curver.setVisibility(View.VISIBLE);
			
		}else{
					
			// Non-playing rows reset their duration text, because setCurrentItemDuration may have
			// written a live time into this recycled view.
			if(data != null && data.getDurationTime() != null && !data.getDurationTime().equals("")){
				holder.mDuration.setText(getDurationStr(data.getDurationTime()));
			}else{
				holder.mDuration.setText("--:--");
			}
			
			holder.mPlayerToggle.setVisibility(View.GONE);
			
			//block 19세 리스트 클릭 
			if(data != null && !MusicUtils.isAdultSongUseEnable(mContext, data.getAdultFlag(), false, false, true))
			{
				// A title is dimmed only when data exists and the adult check rejects it; null
				// data gets the normal colour.
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			}
			else
			{
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			}
			
			
			holder.mTextSubTitle.setTextColor(mContext.getResources().getColor(R.color.color5));
			holder.mDuration.setTextColor(mContext.getResources().getColor(R.color.color5));
			
			holder.image_video_play_curver.setVisibility(View.GONE);
		}
		
		// Divider rules: a single row shows only the last line. With more rows, row 0 shows
		// neither line, the last row shows both, and middle rows show only the first line.
		if(mItemList.size() == 1){
			holder.image_first_line.setVisibility(View.GONE);
			holder.image_last_line.setVisibility(View.VISIBLE);
		}else{
			if(position == 0){
				holder.image_first_line.setVisibility(View.GONE);
				holder.image_last_line.setVisibility(View.GONE);
			}else if(position == mItemList.size() - 1){
				holder.image_first_line.setVisibility(View.VISIBLE);
				holder.image_last_line.setVisibility(View.VISIBLE);
			}else{
				holder.image_first_line.setVisibility(View.VISIBLE);
				holder.image_last_line.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	
	/**
	 * Drops a leading "00" hour field: "00:03:25" splits into three parts and returns "03:25". By
	 * contrast, "01:03:25" and the two-part "03:25" come back unchanged.
	 */
	private String getDurationStr(String time){
		
		String[] t = time.split(":");
		int length = t.length;


		final String sTemp = t[0]; 


		/* 앞자리 시간이 00이면 제거 */

		StringBuilder sb = new StringBuilder();
		if(length > 2 && sTemp.equals("00")){

			// Rejoins the remaining fields with colons and puts no colon after the last one.
			for(int i = 1; i < length; i++){
				if(i == length - 1){
					sb.append(t[i]);
				}else{
					sb.append(t[i] + ":");
				}
			}
		}else{
			return time;
		}

		return sb.toString();
	}
	
	
	/**
	 * Both the adult and VR icons start hidden, and getView sets them per item.
	 */
	public void createViewHolder(View convertView, ViewHolder holder) {
		holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_video_thumb);
		holder.imageAdultIcon = (ImageView)convertView.findViewById(R.id.image_adult_icon);
		holder.imageAdultIcon.setVisibility(View.GONE);
		holder.imageVRIcon = (ImageView)convertView.findViewById(R.id.image_vr_icon);
		holder.imageVRIcon.setVisibility(View.GONE);
		holder.mPlayerToggle = (ImageView)convertView.findViewById(R.id.image_video_play);
		holder.mTextTitle = (CustromTextView)convertView.findViewById(R.id.text_item_title);
		holder.mTextSubTitle = (CustromTextView)convertView.findViewById(R.id.text_item_sub_title);
		holder.mDuration = (CustromTextView)convertView.findViewById(R.id.text_duration);
		
		holder.image_video_play_curver = (LinearLayout)convertView.findViewById(R.id.image_video_play_curver);
		holder.image_first_line = (LinearLayout)convertView.findViewById(R.id.image_first_line);
		holder.image_last_line = (LinearLayout)convertView.findViewById(R.id.image_last_line);
	}

	private class ViewHolder{
		private int position = -1;
		private DownloadImageView mImageThumb = null;
		private ImageView imageAdultIcon = null, imageVRIcon = null;
		private ImageView mPlayerToggle = null;
		private CustromTextView mTextTitle = null;
		private CustromTextView mTextSubTitle = null;
		private CustromTextView mDuration = null;
		
		private LinearLayout image_first_line = null;
		private LinearLayout image_last_line = null;
		
		private LinearLayout image_video_play_curver = null;
		
		
	}

	

	/**
	 * A new position always triggers a refresh, while the same position refreshes only on a new
	 * status. For example, calling with (2, 4) twice refreshes once, and a following (3, 4)
	 * refreshes again. Both values are stored before the refresh, so getView sees the new state.
	 */
	public void setPlayerStatus(int status, int pos){

		boolean isChanged = true;
		
		if(pos == getmPlayPosition()){
			isChanged = getmPlayerStatus() == status ? false : true;
		}
		
		setmPlayerStatus(status);
		setmPlayPosition(pos);

		if(isChanged){
			notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Updates only while the remembered holder still shows row index; a holder recycled to another
	 * row carries a different position and is skipped.
	 */
	public void setCurrentItemDuration(int index, String time){
		if(currentHolder != null){
			if(currentHolder.position == index){
				currentHolder.mDuration.setText(time);
			}
		}
	}
	

	public int getmPlayerStatus() {
		return mPlayerStatus;
	}

	public void setmPlayerStatus(int mPlayerStatus) {
		this.mPlayerStatus = mPlayerStatus;
	}

	public int getmPlayPosition() {
		return mPlayPosition;
	}

	public void setmPlayPosition(int mPlayPosition) {
		this.mPlayPosition = mPlayPosition;
	}

}
