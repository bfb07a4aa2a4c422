/*
 * Binds each VideoDataSet in the adapter's list to a recycled playlist row: it loads the thumbnail
 * into two image views, fills in title, sub-title and duration, dims titles that the adult check
 * rejects, and draws divider lines according to row position. Each bound view is tagged with its
 * row position, and onClick reads that tag back. Tapping the row body moves the shared
 * VideoPlayerList to that video, mapping through the shuffle order when shuffle is on, and then
 * finishes the host Activity with RESULT_OK. Tapping the info icon opens the detail screen for the
 * item.
 */
package com.cj.android.mnet.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.video.VideoPlayerList;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.VideoDataSet;

public class VideoPlayListAdapter  extends BaseListAdapter implements View.OnClickListener{

	/**
	 * Compared against getAdultFlag() in setTempVideoData; calling equals on this constant means a
	 * null flag simply counts as not adult.
	 */
	private final String FLAG_ADULT = "Y";
	

	/**
	 * The last holder created or fetched by getItemView. clickAbleView reads this field rather
	 * than a parameter, so the field must already point at the holder being built when
	 * createViewHolder runs.
	 */
	protected ViewHolder holder = null;
	private Activity activity;

	public VideoPlayListAdapter(Context context) {
		super(context);
		// The cast requires the context to be an Activity, because onClick later calls setResult
		// and finish on it.
		activity = (Activity)context;
	}
	
	
	/**
	 * Looks up every row child once per inflated view. The adult icon starts hidden, and
	 * setTempVideoData shows it per item.
	 */
	public void createViewHolder(View convertView, ViewHolder holder) {
		holder.text_duration = (TextView)convertView.findViewById(R.id.text_duration);
		
		holder.mLayoutMain = (LinearLayout)convertView.findViewById(R.id.layout_video_main);
		holder.mLayoutItemInfoMain = (RelativeLayout)convertView.findViewById(R.id.list_item_info_main);
		holder.mImageRightThumb = (DownloadImageView)convertView.findViewById(R.id.image_info_right_thumb);
		holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_video_thumb);
		holder.mImagePlay = (ImageView)convertView.findViewById(R.id.image_video_play);
		holder.mImageAdult = (ImageView)convertView.findViewById(R.id.image_adult_icon);
		holder.mImageAdult.setVisibility(View.GONE);
		holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_item_title);
		holder.mTextSubTitle = (TextView)convertView.findViewById(R.id.text_item_sub_title);
		
		holder.mImageInfo = (ImageView)convertView.findViewById(R.id.image_item_info);
		
		holder.mLayoutInfoSong = (LinearLayout)convertView.findViewById(R.id.button_info_song);
		holder.mLayoutInfoAlbum = (LinearLayout)convertView.findViewById(R.id.button_info_album);
		holder.mLayoutInfoArtist = (LinearLayout)convertView.findViewById(R.id.button_info_artist);
		holder.mLayoutInfoVideo = (LinearLayout)convertView.findViewById(R.id.button_info_video);
		holder.mImageMask = (ImageView)convertView.findViewById(R.id.image_mask);
		
		holder.mImageBackLine = (ImageView)convertView.findViewById(R.id.image_back_line);
		holder.mImageLine = (LinearLayout)convertView.findViewById(R.id.image_line);
		holder.mImageFirstLine = (LinearLayout)convertView.findViewById(R.id.image_first_line);
		holder.mImageLastLine = (LinearLayout)convertView.findViewById(R.id.image_last_line);
		
		// Registers this adapter as the click listener on the row body and info icon of the field
		// holder; getItemView assigns that field just before calling here.
		clickAbleView();
	}
	
	protected void clickAbleView() {
		holder.mLayoutItemInfoMain.setOnClickListener(this); //노래 아이템 클릭
		holder.mImageInfo.setOnClickListener(this);	// 리스트 사이 info 생성 버튼
		
	}

	@Override
	public void onClick(View v) {
		// The tag is the row position that setTempVideoData stores on the row body and the info
		// icon.
		final Integer num = (Integer)v.getTag();

		int resourceId = v.getId();

		switch(resourceId){

		case R.id.list_item_info_main: {
			
			int shuffleStatus = VideoPlayerList.getInstance(mContext).getShuffleMode();

			
			// When the shuffle mode is 0, the list order matches the play order, so the tapped
			// position is used as the index directly. Otherwise getOrderListIndexPos converts the
			// tapped position into its slot in the shuffled order.
			if(shuffleStatus == 0){
				// 선택한 순서와 셔플리스트와 같음.
				VideoPlayerList.getInstance(mContext).setCurrentIndex(num);
			}
			else{
				// 선택된 순서와 셔플 리스트가 다름.
				final int position = VideoPlayerList.getInstance(mContext).getOrderListIndexPos(num);
				VideoPlayerList.getInstance(mContext).setCurrentIndex(position);

			}
			
			// The caller receives RESULT_OK only after the current index on VideoPlayerList has
			// already been updated.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			}
			break;

		case R.id.image_item_info:

			VideoDataSet info = (VideoDataSet)mDataList.get(num);
			if(info != null){
				String sClickJasonType = null;
				String sClickDataId = null;
				String thumbUrl = null;
				// The video type picks the detail key: "MV" gives mv_id, "CL" gives clip_id, and
				// any other value falls back to song_id.
				if(info.getVideoGB().equals("MV")){
					sClickJasonType = "mv_id";
				}else if(info.getVideoGB().equals("CL")){
					sClickJasonType = "clip_id";
				}else{
					sClickJasonType = "song_id";
				}
				thumbUrl = info.getImageUrl();
				
				sClickDataId = info.getVideoID();
				
				NavigationUtils.goto_DetailVideoActivity(mContext, sClickJasonType, sClickDataId, thumbUrl);
				
			}

			break;
		}

	}	
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Inflates a row and builds a holder only when there is no view to reuse; recycled rows
		// reuse the holder stored in their tag.
		if (convertView == null) { 
			convertView = mInflater.inflate(R.layout.videoplaylist_item, parent, false);
			holder = new ViewHolder();
			createViewHolder(convertView, holder);
			convertView.setTag(holder);
		}
		else{ 
			holder = (ViewHolder)convertView.getTag();
		}
		VideoDataSet data =(VideoDataSet)mDataList.get(position); 
		if(data != null){

			// Rows whose data is null keep whatever text and images the recycled view last showed.
			setTempVideoData(position, holder, data);
		}
		
		// This runs after setTempVideoData, so the info icon ends up hidden on every row
		// regardless of the binding above.
		holder.mImageInfo.setVisibility(View.GONE);
		
		// Divider choice by position: row 0 shows only the first line, the last row shows line,
		// back line and last line, and middle rows show line and back line. A one-item list takes
		// the row 0 branch because that test comes first.
		if(position == 0 ){
			holder.mImageLine.setVisibility(View.GONE);
			holder.mImageBackLine.setVisibility(View.GONE);
			holder.mImageFirstLine.setVisibility(View.VISIBLE);
			holder.mImageLastLine.setVisibility(View.GONE);
		}else if(position == mDataList.size()-1){
			holder.mImageLine.setVisibility(View.VISIBLE);
			holder.mImageBackLine.setVisibility(View.VISIBLE);
			holder.mImageFirstLine.setVisibility(View.GONE);
			holder.mImageLastLine.setVisibility(View.VISIBLE);
		}else{
			holder.mImageLine.setVisibility(View.VISIBLE);
			holder.mImageBackLine.setVisibility(View.VISIBLE);
			holder.mImageFirstLine.setVisibility(View.GONE);
			holder.mImageLastLine.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	
	/**
	 * Sets every per-item view of a row. Each branch sets both states, so a recycled view carries
	 * nothing over from its previous item.
	 */
	private void setTempVideoData(int position, ViewHolder holder, VideoDataSet data){
		
		if(data != null){
			
			holder.text_duration.setText(data.getDurationTime());
			
			if(data.getImageUrl() != null && !data.getImageUrl().equals("")){
				String imageUrl = data.getImageUrl();
				// A value containing "http" is used as a full URL; anything else is passed to
				// getVodImageUrl with "218_123" to build one. Both thumbnails always load the same
				// image.
				if(imageUrl.contains("http")){
					holder.mImageThumb.downloadImage(data.getImageUrl());
					holder.mImageRightThumb.downloadImage(data.getImageUrl());
				}else{
					imageUrl = MSMnetImageUrlGen.getVodImageUrl(imageUrl, "218_123", null);
					holder.mImageThumb.downloadImage(imageUrl);
					holder.mImageRightThumb.downloadImage(imageUrl);
				}
			}else{
				holder.mImageThumb.setImageResource(R.drawable.no_video_93_48);
				holder.mImageRightThumb.setImageResource(R.drawable.no_video_93_48);
			}

			holder.mTextTitle.setText(data.getTitle());

			
			// The literal text "null" is treated like a missing sub-title and shown as empty.
			if(data.getSubTitle() != null && !data.getSubTitle().equals("") && !data.getSubTitle().equals("null")){
				holder.mTextSubTitle.setText(data.getSubTitle());
			}else{
				holder.mTextSubTitle.setText("");
			}
			
			// Position tags let click handlers look up entries in mDataList; onClick relies on the
			// tags on the row body and the info icon.
			holder.mImageThumb.setTag(position);

			holder.mLayoutInfoSong.setTag(position);
			holder.mLayoutInfoAlbum.setTag(position);
			
			//block 19세 리스트 클릭 
			if(!MusicUtils.isAdultSongUseEnable(mContext, data.getAdultFlag(), false, false, true))
			{
				// Items that the adult check rejects get the dim title selector; the extra flags
				// passed to the check are the same for every row.
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			}
			else
			{
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			}
			
			
			if(FLAG_ADULT.equals(data.getAdultFlag())){
				holder.mImageAdult.setVisibility(View.VISIBLE);
			}else{
				holder.mImageAdult.setVisibility(View.GONE);
			}

			// I 정보보기 버튼 클릭 리스너
			holder.mImagePlay.setTag(position);
			holder.mImageInfo.setTag(position);

			holder.mLayoutItemInfoMain.setTag(position);
			holder.mImageRightThumb.setTag(position);
			
			holder.mLayoutInfoArtist.setTag(position);
			holder.mLayoutInfoVideo.setTag(position);
			

			// Mirrors the item's selected flag onto both the whole row and its info area.
			if(data.isSelected()){
				holder.mLayoutMain.setSelected(true);
				holder.mLayoutItemInfoMain.setSelected(data.isSelected());
			}else{
				holder.mLayoutMain.setSelected(false);
				holder.mLayoutItemInfoMain.setSelected(false);
			}
			
			holder.mImageInfo.setClickable(true);
			holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
			
				
		}
	}
	

	/**
	 * Holds one row's child views so that binding skips repeated findViewById calls; getItemView
	 * creates it and keeps it in the row's tag.
	 */
	protected class ViewHolder{

		public TextView text_duration = null;
		
		public LinearLayout mLayoutMain = null;

		public RelativeLayout mLayoutItemInfoMain = null;
		
		public DownloadImageView mImageRightThumb = null;
		public DownloadImageView mImageThumb = null;
		public ImageView mImagePlay = null;
		public ImageView mImageAdult = null;

		public TextView mTextTitle = null;
		public TextView mTextSubTitle = null;
		
		public ImageView mImageInfo = null;
		public ImageView mImageBackLine = null;
		public LinearLayout mImageLine = null;
		public LinearLayout mImageFirstLine = null;
		public LinearLayout mImageLastLine = null;
		
		public ImageView mImageMask = null;
		
		public LinearLayout mLayoutInfoSong = null;
		public LinearLayout mLayoutInfoAlbum = null;
		public LinearLayout mLayoutInfoArtist = null;
		public LinearLayout mLayoutInfoVideo = null;
	}

}
