/*
 * Binds curation theme rows, each showing a playlist title over either a mosaic of album images or
 * one video thumbnail, chosen by the adapter mode. Every bind first resets the reused row through
 * initView and then fills it through setData. setData is also called with null when the item is
 * missing or binding throws, which leaves just the default image. The mode can be changed after
 * construction and applies to rows bound from then on.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.CurationThemeView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.PlaylistDataSet;

public class CurationThemeListAdapter extends BaseListAdapter {

	/**
	 * MUSIC, MINI and MOBILE take the album mosaic path. VIDEO and MINI_VIDEO take the video
	 * thumbnail path.
	 */
	public enum PlaylistAdapterType { MUSIC, VIDEO, MOBILE, MINI, MINI_VIDEO }
	
	/**
	 * 플레이리스트 어탭터 모드 ( 음악(MUSIC) , 비디오(VIDEO), 모바일(MOBILE) )
	 */
	private PlaylistAdapterType mType = PlaylistAdapterType.MUSIC;
	
	/**
	 * Set only by the second constructor, and null when the one-argument constructor is used.
	 */
	private OnPlayListAdapterListener mAdapterListener = null;
	
	/**
	 * Holds the most recently bound item and is overwritten on every getItemView call.
	 */
	private PlaylistDataSet mDataSet = null;
	
	/**
	 * A single field reassigned on each getItemView call, so it refers to the current row only for
	 * the length of that call.
	 */
	private ViewHolder holder = null;
	 
	public CurationThemeListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * 플레이리스트 생성자
	 * 
	 * @param context
	 * @param listener
	 */
	public CurationThemeListAdapter(Context context, OnPlayListAdapterListener listener) {
		super(context);
		mAdapterListener = listener;
	}

	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null)
        {
			holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.curation_theme_list_item, null);
            holder.mImageDefault = (ImageView) convertView.findViewById(R.id.playlist_default_image);
			holder.mImageVideoView = (DownloadImageView) convertView.findViewById(R.id.playlist_list_video_image);
			holder.mImageAlbumImageView = (CurationThemeView) convertView.findViewById(R.id.playlist_list_image);
			holder.mImageVideo = (ImageView) convertView.findViewById(R.id.playlist_video_image);
			holder.mTextItemNumber = (TextView) convertView.findViewById(R.id.playlist_item_number);
			holder.mTextListName = (TextView) convertView.findViewById(R.id.playlist_list_name);
			
			convertView.setTag(holder);
        }else{
           holder = (ViewHolder) convertView.getTag();
        }
		 
		// Hides all four image views and resets the count to "0" and the name to empty before
		// binding, so nothing from a recycled row shows through.
		initView(holder);
		
		// Any exception in the lookup, the cast or setData itself is caught, and the row is bound
		// again with null. That leaves only the default image visible.
		try{
			if (mDataList.get(position) != null) {
				mDataSet = (PlaylistDataSet) mDataList.get(position);
				setData(position,holder, mDataSet);
			}else{
				setData(position,holder, null);
			}
		}catch(Exception e){
			setData(position,holder, null);
		}
		return convertView;
	}

	/**
	 * 플레이리스트 어탭터 모드 지정하기 
	 * 
	 * @param type
	 */
	public void setPlaylistAdapterTypeMode(PlaylistAdapterType type){
		// Changes only which branch setData takes, so rows already on screen keep their old look
		// until they are bound again.
		this.mType = type;
	}
		
	/**
	 * 플레이리스트 어탭터에 적용된 모드 가져오기 
	 * 
	 * @return	PlaylistAdapterType
	 */
	public PlaylistAdapterType getPlaylistAdapterTypeMode(){
		return this.mType;
	}
	
	/**
	 * Viewholder
	 */
	private class ViewHolder {
		private ImageView mImageDefault = null;
		private DownloadImageView mImageVideoView = null;
		private CurationThemeView mImageAlbumImageView = null;
		private ImageView mImageVideo = null;
		private TextView mTextItemNumber = null;
		private TextView mTextListName = null;
	}
	
	/**
	 * View 초기화
	 * 
	 * @param holder
	 */
	private void initView(ViewHolder holder) {
		holder.mImageDefault.setVisibility(View.GONE);
		holder.mImageVideoView.setVisibility(View.GONE);
		holder.mImageAlbumImageView.setVisibility(View.GONE);
		holder.mImageVideo.setVisibility(View.GONE);
		holder.mTextItemNumber.setText("0");
		holder.mTextListName.setText("");
	}
	
	/**
	 * 데이터셋 설정
	 * 
	 * @param position
	 * @param holder
	 * @param dataSet
	 */
	private void setData(int position, ViewHolder holder, PlaylistDataSet dataSet) {
		// The default image is made visible first so it sits under, or stands in for, the real
		// thumbnail in every case.
		holder.mImageDefault.setVisibility(View.VISIBLE);
			if ( dataSet != null ) {
				if (dataSet != null ) {
					// A list count of "0" means an empty playlist and shows placeholders. Any
					// other value draws images from the album ids.
					if(!dataSet.getLIST_CNT().equals("0")){
						
						// Without album ids, four "0" ids are used, so the mosaic still gets four
						// URLs.
						String[] albumList = { "0", "0", "0", "0" };
						if (dataSet.getALBUM_IDS() != null && dataSet.getALBUM_IDS().length() > 0) {
							albumList = dataSet.getALBUM_IDS().split("♩");
						}
						String[] imgDtList = { "0", "0", "0", "0" };
						if (dataSet.getIMG_DT() != null && dataSet.getIMG_DT().length() > 0) {
							// imgDtList is indexed by album position; missing entries fall back
							// to "0".
							imgDtList = dataSet.getIMG_DT().split("♩");
						}
						// One size entry per album id, all "104", so sizeList always matches
						// albumList in length.
						String[] sizeList = new String[albumList.length];
						for (int i = 0; i < albumList.length; i++) {
							sizeList[i] = "104";
						}
						
						if (mType == PlaylistAdapterType.MUSIC || mType == PlaylistAdapterType.MINI || mType == PlaylistAdapterType.MOBILE) {
							/* 음악쪽일때 */
							holder.mImageVideoView.setVisibility(View.GONE);
							holder.mImageVideo.setVisibility(View.GONE);
							holder.mImageAlbumImageView.setVisibility(View.VISIBLE);
							String[] urls = new String[albumList.length];
							for (int i = 0 ; i < albumList.length; i ++){
								// For example, ids "a♩b♩c" with image dates "x" build three URLs
								// with dates "x", "0" and "0".
								urls[i] = MSMnetImageUrlGen.getAlbumImageUrl(albumList[i], sizeList[i], i < imgDtList.length ? imgDtList[i] : "0");
							}
							holder.mImageAlbumImageView.setImage(urls);
							
						} else if (mType == PlaylistAdapterType.VIDEO || mType == PlaylistAdapterType.MINI_VIDEO) {
							/* 비디오쪽일때 */
							holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
							holder.mImageAlbumImageView.setVisibility(View.GONE);
							holder.mImageVideoView.setVisibility(View.VISIBLE);
							holder.mImageVideo.setVisibility(View.VISIBLE);
							// Only the first album id is used for the video thumbnail.
							holder.mImageVideoView.downloadImage(MSMnetImageUrlGen.getVodImageUrl(albumList[0], "327_184"));
							
						}
						
						// In the non-empty case, the count is stored in the text view but kept
						// hidden.
						holder.mTextItemNumber.setVisibility(View.GONE);
						holder.mTextItemNumber.setText(dataSet.getLIST_CNT());
					
					}else{
						holder.mImageAlbumImageView.setVisibility(View.GONE);
						holder.mImageVideoView.setVisibility(View.GONE);
						holder.mImageVideo.setVisibility(View.GONE);
						holder.mImageDefault.setVisibility(View.VISIBLE);
						// Empty playlists show the no_album_76_mini placeholder and a visible
						// count. Its text is still the "0" set by initView.
						holder.mImageDefault.setBackgroundResource(R.drawable.no_album_76_mini);
						holder.mTextItemNumber.setVisibility(View.VISIBLE);
						
						if (mType == PlaylistAdapterType.VIDEO || mType == PlaylistAdapterType.MINI_VIDEO) {
							// For video modes, a solid colour replaces the placeholder drawable,
							// and the video view shows a no-video image sized for tablet or phone.
							holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
							holder.mImageAlbumImageView.setVisibility(View.GONE);
							holder.mImageVideoView.setVisibility(View.VISIBLE);
							holder.mImageVideo.setVisibility(View.GONE);
							if(Utils.isTablet(mContext)){
								holder.mImageVideoView.setImageResource(R.drawable.no_video_102_51);
							}else{
								holder.mImageVideoView.setImageResource(R.drawable.no_video_93_48);
							}
						}
						
					}
					
					holder.mTextListName.setText(dataSet.getTITLE());
				}
				
				
			}
		
	}
	
	/**
	 * A listener with a single refresh callback, passed to the second constructor.
	 */
	public interface OnPlayListAdapterListener {
		public void onRefresh();
	}	

}
