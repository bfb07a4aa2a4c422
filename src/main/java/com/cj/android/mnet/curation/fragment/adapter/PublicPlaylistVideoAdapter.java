/*
 * Renders the rows of a video playlist list, or a single full-height "no data" row, and handles
 * selection and taps on them. getItemView inflates or reuses a row and binds each
 * PublicPlaylistVideoDataSet through setMusicVideoData. That binding also runs a slide-and-fade
 * animation whenever the item's info state differs from the state recorded at the previous bind.
 * Each clickable child gets its list position as its tag during binding, and onClick uses that tag
 * to find the item in mDataList, so a row must be bound before its taps resolve. Selection lives
 * on the data items themselves; selectAll, getSelectedCount and the list getters read it from
 * mDataList, and the optional listener hears about select-all and item taps.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.curation.listener.OnPlaylistAdapterListener;
import com.cj.android.mnet.player.video.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

/**
 * The adapter is itself the click listener for every clickable child in a row, so one onClick
 * dispatches on the tapped view's id.
 */
public class PublicPlaylistVideoAdapter extends BaseListAdapter implements View.OnClickListener {
	
	/**
	 * Milliseconds for each translate or alpha step; closing chains two steps one after the other,
	 * so it takes about twice this long.
	 */
	private static final int ITEM_ANIMATION_DURATION = 200;
	
	public static enum AdapterType {
		CHART,
		CLIP,
	}
	
	/**
	 * Caches a row's child views; it is stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		private LinearLayout mLayoutMain = null;
		private RelativeLayout mLayoutItemInfoMain = null;
		private DownloadImageView mImageRightThumb = null;
		private DownloadImageView mImageThumb = null;
		private ImageView mImagePlay = null;
		private ImageView mImageAdult = null;
		private TextView mTextTitle = null;
		private TextView mTextSubTitle = null;
		private ImageView mImageInfo = null;
		private ImageView mImageMask = null;
		private LinearLayout mLayoutInfoSong = null;
		private LinearLayout mLayoutInfoAlbum = null;
		private LinearLayout mLayoutInfoArtist = null;
		private LinearLayout mLayoutInfoVideo = null;
		private ImageView mImageInfoSong = null;
		private TextView mTextInfoSong = null;
		private ImageView mImageInfoAlbum = null;
		private TextView mTextInfoAlbum = null;	
	}

	protected final String FLAG_ADULT = "Y";
	
	private OnPlaylistAdapterListener mAdapterListener = null;
	/**
	 * When true, every row is the no-data placeholder, whatever mDataList holds.
	 */
	private boolean m_bNoData;
	
	/**
	 * Without a listener, mAdapterListener stays null and the select-all and item-select callbacks
	 * are skipped.
	 */
	public PublicPlaylistVideoAdapter(Context context, boolean bNoData){
		super(context);		
		m_bNoData = bNoData;
	}
	
	public PublicPlaylistVideoAdapter(Context context, boolean bNoData, OnPlaylistAdapterListener listener){
		super(context);		
		m_bNoData = bNoData;
		mAdapterListener = listener;
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		
		// The placeholder branch inflates a new view on every call and ignores convertView, so
		// nothing is recycled here.
		if(m_bNoData){
			convertView = mInflater.inflate(R.layout.no_data_list_item,null);			
			TextView textNodata = (TextView) convertView.findViewById(R.id.tv_no_data_text);		
			Resources res = mContext.getResources();
			
			int height;
			
			// The text fills the space left under the header: screen height minus the status bar,
			// big image, playlist bar and top title heights. Example: 1920 - (75 + 600 + 150 +
			// 150) = 945 px in portrait. In landscape, panel_height is added before the
			// subtraction.
			if(Utils.getScreenWidth(mContext)<Utils.getScreenHeight(mContext)){ //portrait 일때 
				height = Utils.getScreenHeight(mContext) 
						- (Utils.getStatusBarHeight(mContext) + res.getDimensionPixelSize(R.dimen.detail_common_big_image_height) + res.getDimensionPixelSize(R.dimen.detail_common_playlist_bar_height)  + res.getDimensionPixelSize(R.dimen.common_top_title_height));
			}else{
				height = Utils.getScreenHeight(mContext) + res.getDimensionPixelSize(R.dimen.panel_height)
						- (Utils.getStatusBarHeight(mContext) + res.getDimensionPixelSize(R.dimen.detail_common_big_image_height) + res.getDimensionPixelSize(R.dimen.detail_common_playlist_bar_height)  + res.getDimensionPixelSize(R.dimen.common_top_title_height));
			}
			
			LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
			textNodata.setLayoutParams(params);
			
			textNodata.setText(R.string.no_detail_song);
			
		}else{
			ViewHolder holder = null;
			
			// Listeners are attached only when the row is first inflated; recycled rows keep them,
			// and onClick tells the children apart by id.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.video_list_item, null);
				
				holder.mLayoutMain = (LinearLayout) convertView.findViewById(R.id.layout_video_main);
				holder.mLayoutItemInfoMain = (RelativeLayout) convertView.findViewById(R.id.list_item_info_main);
				holder.mLayoutItemInfoMain.setOnClickListener(this);
				holder.mImageRightThumb = (DownloadImageView) convertView.findViewById(R.id.image_info_right_thumb);
				holder.mImageRightThumb.setOnClickListener(this);
				holder.mImageThumb = (DownloadImageView) convertView.findViewById(R.id.image_video_thumb);
				holder.mImagePlay = (ImageView) convertView.findViewById(R.id.image_video_play);
				holder.mImagePlay.setOnClickListener(this);
				holder.mImageAdult = (ImageView) convertView.findViewById(R.id.image_adult_icon);
				// Hidden by default; setMusicVideoData shows it again for adult items on each
				// bind.
				holder.mImageAdult.setVisibility(View.GONE);
				holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_item_title);
				holder.mTextSubTitle = (TextView) convertView.findViewById(R.id.text_item_sub_title);
				holder.mImageInfo = (ImageView) convertView.findViewById(R.id.image_item_info);
				holder.mImageInfo.setOnClickListener(this);
				holder.mLayoutInfoSong = (LinearLayout) convertView.findViewById(R.id.button_info_song);
				holder.mLayoutInfoSong.setOnClickListener(this);
				holder.mLayoutInfoAlbum = (LinearLayout) convertView.findViewById(R.id.button_info_album);
				holder.mLayoutInfoAlbum.setOnClickListener(this);
				holder.mLayoutInfoArtist = (LinearLayout) convertView.findViewById(R.id.button_info_artist);
				holder.mLayoutInfoArtist.setOnClickListener(this);
				holder.mLayoutInfoVideo = (LinearLayout) convertView.findViewById(R.id.button_info_video);
				holder.mLayoutInfoVideo.setOnClickListener(this);
				holder.mImageInfoSong = (ImageView) convertView.findViewById(R.id.image_info_song);
				holder.mTextInfoSong = (TextView) convertView.findViewById(R.id.text_info_song);
				holder.mImageInfoAlbum = (ImageView) convertView.findViewById(R.id.image_info_album);
				holder.mTextInfoAlbum = (TextView) convertView.findViewById(R.id.text_info_album);
				holder.mImageMask = (ImageView) convertView.findViewById(R.id.image_mask);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Rows whose item is not a PublicPlaylistVideoDataSet are returned without rebinding,
			// so they keep whatever the reused view last showed.
			MSBaseDataSet item = mDataList.get(position);
			
			if(item!=null && item instanceof PublicPlaylistVideoDataSet){

				setMusicVideoData(holder, (PublicPlaylistVideoDataSet)item, position);	
			}
		
		}
		
		return convertView;
	}
	
	private void setMusicVideoData(ViewHolder holder, PublicPlaylistVideoDataSet item, int position) {		
		
		if(item!=null){
			
			// 정보 영역 상태 1: 표시, 2: 옵션 메뉴 열림
			holder.mLayoutItemInfoMain.setVisibility(item.mInfoOpenCurrentState == 1 ? View.VISIBLE : View.GONE);
			
			// Both thumbnails load the same URL, built from the image id, the fixed "327_184" size
			// and the image date, and show the no-video drawable as a fallback.
			holder.mImageThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(item.getImgId()), "327_184", String.valueOf(item.getImgDt())), R.drawable.no_video_130_75);
			holder.mImageRightThumb.downloadImage(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(item.getImgId()), "327_184", String.valueOf(item.getImgDt())), R.drawable.no_video_130_75);
			
			holder.mTextTitle.setText(item.getVodTitle());

			// These int colours only set an interim title colour. The ColorStateList applied
			// further down always replaces them, so the final colour depends on availability and
			// the adult check, and selection shows through the row's selected state.
			holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.selector_title_text_color));
			if(item.isSelected()){
				holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
			}
			if(item.getAndStgb()==0){
				holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.selector_title_text_dim_color));
			}
			
			// Null, empty or the literal text "null" become an empty subtitle. Otherwise the ♩
			// separator becomes a comma, so "A♩B" shows as "A,B".
			String artistNames = item.getArtistNms();
			if(artistNames == null || "".equals(artistNames) || "null".equals(artistNames)){
				artistNames = "";
			}else{
				artistNames = item.getArtistNms().replace("♩", ",");
			}
			
			// Positions are written on every bind because rows are recycled; a stale tag would
			// make onClick act on the wrong item.
			holder.mImagePlay.setTag(position);
			holder.mImageThumb.setTag(position);
			holder.mLayoutInfoSong.setTag(position);
			holder.mLayoutInfoAlbum.setTag(position);
			
			// Same condition as isCheckAllow: the title looks normal only for an item in service
			// (AndStgb not 0) that passes the adult check.
			if (!(item.getAndStgb() == 0) && MusicUtils.isAdultSongUseEnable(mContext, item.getAdultFlg(), false, false, true )) {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			} else {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			}
		
			// 성인곡 처리
			if ("Y".equals(item.getAdultFlg())) {
				holder.mImageAdult.setVisibility(View.VISIBLE);
			}else{
				holder.mImageAdult.setVisibility(View.GONE);
			}

			holder.mImageInfo.setTag(position);
			holder.mLayoutItemInfoMain.setTag(position);
			holder.mImageRightThumb.setTag(position);
			holder.mLayoutInfoArtist.setTag(position);
			holder.mLayoutInfoVideo.setTag(position);
			holder.mLayoutMain.setSelected(item.isSelected());
			holder.mLayoutItemInfoMain.setSelected(item.isSelected());
				
			// The animation runs only when the state changed since the last bind.
			// mInfoOpenPreState is updated first, so the redraws caused by notifyDataSetChanged do
			// not replay it. An unchanged state just sets visibility, and state 2 keeps the main
			// layout hidden.
			if (item.mInfoOpenPreState != item.mInfoOpenCurrentState) {
				if (item.mInfoOpenCurrentState == 2) {
					item.mInfoOpenPreState = item.mInfoOpenCurrentState;
					itemOptionMenuOpen(holder);
				} else {
					item.mInfoOpenPreState = item.mInfoOpenCurrentState;
					itemOptionMenuClose(holder);
				}
			} else {
					if (item.mInfoOpenCurrentState == 2) {
						holder.mLayoutMain.setVisibility(View.GONE);
					} else {
						holder.mLayoutMain.setVisibility(View.VISIBLE);
					}
			}

			// MV items show artists and enable the song and album buttons. Other kinds show the
			// program title and have those listeners removed. The listeners are set again for MV
			// because a recycled row may have had them nulled.
			if ("MV".equals(item.getVodGb())) {
				holder.mTextSubTitle.setText(artistNames);
				
				holder.mImageInfoSong.setImageResource(R.drawable.selector_list_music_ic);
				holder.mTextInfoSong.setTextColor(mContext.getResources().getColor(R.color.color2));
				holder.mLayoutInfoSong.setOnClickListener(this);
	
				holder.mImageInfoAlbum.setImageResource(R.drawable.selector_list_album_ic);
				holder.mTextInfoAlbum.setTextColor(mContext.getResources().getColor(R.color.color2));
				holder.mLayoutInfoAlbum.setOnClickListener(this);				
			} else {
				// clip 에는 출처 표시를 안한다. 
				holder.mTextSubTitle.setText(item.getProgramTitle());
				
				holder.mImageInfoSong.setImageResource(R.drawable.list_music_dim_ic);
				holder.mTextInfoSong.setTextColor(mContext.getResources().getColor(R.color.color7));
				holder.mLayoutInfoSong.setOnClickListener(null);
	
				holder.mImageInfoAlbum.setImageResource(R.drawable.list_album_dim_ic);
				holder.mTextInfoAlbum.setTextColor(mContext.getResources().getColor(R.color.color7));
				holder.mLayoutInfoAlbum.setOnClickListener(null);
			}
		}
	}
	
	/**
	 * The first call keeps the given list object itself as mDataList. Later calls append to it,
	 * and passing null then makes addAll throw NullPointerException.
	 */
	@Override
	public void addDataList(ArrayList<MSBaseDataSet> list) {
		
		if(mDataList == null)
			mDataList = list;
		else
			mDataList.addAll(list);
	}
	
	/**
	 * Returns 0 when no list has been set.
	 */
	public int getItemTotalCnt(){
		return (null != mDataList) ? mDataList.size() : 0;
	}
	
	/**
	 * Counts both item kinds, each through its own flag: isSelected() for playlist videos and the
	 * public isSelect field for HDLiveDataSet.
	 */
	public int getSelectedCount(){
		
		int selectedCount = 0;
		MSBaseDataSet item;
		
		if(mDataList!=null){
			
			int count = mDataList.size();
			
			for(int i=0;i<count;i++){
				item = mDataList.get(i);
				if(item instanceof PublicPlaylistVideoDataSet) {
					if(item!=null && ((PublicPlaylistVideoDataSet)item).isSelected()){
						selectedCount++;
					}
				} else if(item instanceof HDLiveDataSet) {
					if(item!=null && ((HDLiveDataSet)item).isSelect){
						selectedCount++;
					}
				}
			}
		}
		
		return selectedCount;
	}
	
	/**
	 * Only the first item's type is checked; if it is a PublicPlaylistVideoDataSet, every item is
	 * cast to that type. Returns null with no list, and an empty list when the list is empty or
	 * starts with another type.
	 */
	public ArrayList<Object> getSelectedPlaylistVideoItemList(){
		
		ArrayList<Object> selectList = null;
		
		if(mDataList!=null){
			selectList = new ArrayList<Object>();
			
			int count = mDataList.size();
			MSBaseDataSet item = count > 0 ? mDataList.get(0) : null;
			if(item instanceof PublicPlaylistVideoDataSet){
				for(int i=0;i<count;i++){
					item = mDataList.get(i);
					PublicPlaylistVideoDataSet videoItem = (PublicPlaylistVideoDataSet)item;
					if(videoItem!=null && videoItem.isSelected()){
						selectList.add(videoItem);
					}
				}
			}
		}
		return selectList;
	}
	
	/**
	 * Returns every PublicPlaylistVideoDataSet whether or not it is selected; null when no list
	 * has been set.
	 */
	public ArrayList<Object> getAllVideoItemList(){
		
		ArrayList<Object> selectList = null;
		
		if(mDataList!=null){
			selectList = new ArrayList<Object>();
			
			int count = mDataList.size();
			MSBaseDataSet item;
			for(int i=0;i<count;i++){
				item = mDataList.get(i);
				
				if(item instanceof PublicPlaylistVideoDataSet &&  item!=null){
					selectList.add(item);
				}
			}
		}
		return selectList;
	}
	
	/**
	 * Deselecting clears every item. Selecting marks only the items that pass isCheckAllow and
	 * forces the rest to false. With no list, nothing happens and the listener is not called.
	 */
	public void selectAll(boolean isSelectAll){
		
		if(mDataList!=null){
			int count = mDataList.size();
			MSBaseDataSet item;
			
			for(int i=0;i<count;i++){
				item = mDataList.get(i);
				if (item instanceof PublicPlaylistVideoDataSet) {
					PublicPlaylistVideoDataSet dataSet = (PublicPlaylistVideoDataSet)item;
					if (dataSet != null) {
						if (isSelectAll == false) {
							dataSet.setSelected(false);
						} else {
							if (isSelectAll == true && isCheckAllow(dataSet)) {
								dataSet.setSelected(isSelectAll);
							} else {
								dataSet.setSelected(false);
							}
						}
					}
				} else if (item instanceof HDLiveDataSet) {
					HDLiveDataSet dataSet = (HDLiveDataSet)item;
					if (dataSet != null) {
						if (isSelectAll == false) {
							dataSet.isSelect = false;
						} else {
							if (isSelectAll == true && isCheckAllow(dataSet)) {
								dataSet.isSelect = isSelectAll;
							} else {
								dataSet.isSelect = false;
							}
						}
					}
				}
			}
			
			if(mAdapterListener!=null)
				mAdapterListener.onSelectAll(isSelectAll);
			
			super.notifyDataSetChanged();
		}
	}
	
	/**
	 * Stops pending animations on a recycled row, so an earlier open or close cannot finish later
	 * and override the visibility set for the new item.
	 */
	private void clearHolderAnimation(final ViewHolder holder) {
		holder.mLayoutMain.clearAnimation();
		holder.mImageMask.clearAnimation();
	}
	
	/**
	 * Slides the main layout right by the screen width minus the item-height dimension, e.g. 1080
	 * - 180 = 900 px, leaving a strip uncovered. When the slide ends, the layout is hidden and the
	 * mask fades in.
	 */
	private void itemOptionMenuOpen(final ViewHolder holder) {
		clearHolderAnimation(holder);

		int infoLayoutVisibleWidth = Utils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

		final TranslateAnimation viewMoveAction = new TranslateAnimation(0, infoLayoutVisibleWidth, 0, 0);
		
		// 애니메이션 시작 종료 이베트 핸들러 정의
		viewMoveAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				AlphaAnimation animationAlpha = new AlphaAnimation(0, 1);
				animationAlpha.setDuration(ITEM_ANIMATION_DURATION);
				holder.mImageMask.startAnimation(animationAlpha);
				
				holder.mLayoutMain.setVisibility(View.GONE);
			}
		});
		viewMoveAction.setDuration(ITEM_ANIMATION_DURATION);
		holder.mLayoutMain.startAnimation(viewMoveAction);
	}
	
	/**
	 * Runs the open sequence in reverse. The mask fades out first, with the main layout hidden
	 * during the fade. The layout then slides back from the same offset to 0 and becomes visible
	 * as that slide starts.
	 */
	private void itemOptionMenuClose(final ViewHolder holder) {
		clearHolderAnimation(holder);

		AlphaAnimation animationAlpha = new AlphaAnimation(1, 0);
		animationAlpha.setDuration(ITEM_ANIMATION_DURATION);
		animationAlpha.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				holder.mLayoutMain.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				int infoLayoutVisibleWidth = Utils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

				final TranslateAnimation viewMoveAction = new TranslateAnimation(infoLayoutVisibleWidth, 0, 0, 0);

				// 애니메이션 시작 종료 이베트 핸들러 정의
				viewMoveAction.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						holder.mLayoutMain.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
				viewMoveAction.setDuration(ITEM_ANIMATION_DURATION);
				holder.mLayoutMain.startAnimation(viewMoveAction);
			}
		});

		holder.mImageMask.startAnimation(animationAlpha);
	}
	
	/**
	 * Used for both selection and playback: an item is refused when it is out of service or fails
	 * the adult check.
	 */
	private boolean isCheckAllow(PublicPlaylistVideoDataSet dataSet) {
		// 서비스 중단 앨범은 허용하지 않음
		if (dataSet.getAndStgb() == 0) {
			return false;
		}
		return checkAdult(dataSet);
	}
	
	/**
	 * Uses the same MusicUtils arguments as the title colouring in setMusicVideoData, so an item
	 * that can be selected and one that looks enabled always agree.
	 */
	private boolean checkAdult(PublicPlaylistVideoDataSet dataSet) {
		return MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultFlg(), false, false, true );
	}
	
	/**
	 * HDLiveDataSet version of the same rule, reading its public andstgb and adultflg fields.
	 */
	private boolean isCheckAllow(HDLiveDataSet dataSet) {
		// 서비스 중단 앨범은 허용하지 않음
		if (dataSet.andstgb == 0) {
			return false;
		}
		return checkAdult(dataSet);
	}
	
	private boolean checkAdult(HDLiveDataSet dataSet) {
		return MusicUtils.isAdultSongUseEnable(mContext, dataSet.adultflg, false, false, true );
	}

	/**
	 * Every case reads the position from the view's tag and casts the item to
	 * PublicPlaylistVideoDataSet, except the info case, which checks the type first.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Only allowed items toggle and redraw, but the listener is told on every tap, including
		// refused ones.
		case R.id.list_item_info_main:
			Integer pos = (Integer)v.getTag();
			PublicPlaylistVideoDataSet item = (PublicPlaylistVideoDataSet)mDataList.get(pos);
			
			if (item != null && isCheckAllow(item)) {
				item.toggleSelection();
				notifyDataSetChanged();
			}
			
			if(mAdapterListener!=null)
				mAdapterListener.onItemSelect();
			
			break;
		case R.id.button_info_song:
			pos = (Integer)v.getTag();
			item = (PublicPlaylistVideoDataSet)mDataList.get(pos);
			if (item != null) {
				NavigationUtils.goto_DetailSongActivity(mContext, String.valueOf(item.getSongId()));
			}
			 
			break;
		case R.id.button_info_album:
			pos = (Integer)v.getTag();
			item = (PublicPlaylistVideoDataSet)mDataList.get(pos);
			if (item != null) {
				NavigationUtils.goto_DetailAlbumActivity(mContext, String.valueOf(item.getAlbumId()));
			}
			
			break;
		case R.id.button_info_artist:
			pos = (Integer)v.getTag();
			item = (PublicPlaylistVideoDataSet)mDataList.get(pos);
			if (item != null) {
				NavigationUtils.goto_DetailArtistActivity(mContext, item.getArtistIds());
			}
			
			break;
		case R.id.button_info_video:
			pos = (Integer)v.getTag();
			item = (PublicPlaylistVideoDataSet)mDataList.get(pos);
			if (item != null) {
				String strKey;
				// The key depends on VodGb (CL gives clip_id, MV gives mv_id, anything else
				// song_id), while the id passed is always the VOD id.
				if ("CL".equals(item.getVodGb())){
					strKey = "clip_id";
				}else if( "MV".equals(item.getVodGb())){
					strKey = "mv_id";
				}else{
					strKey = "song_id";
				}
				NavigationUtils.goto_DetailVideoActivity(mContext, strKey, String.valueOf(item.getVodId()), "");
			}
			
			break;
		// Setting the state back to 1 makes it differ from the recorded state 2, so the redraw
		// runs the close animation for this row.
		case R.id.image_info_right_thumb:
			pos = (Integer)v.getTag();
			PublicPlaylistVideoDataSet dataItem = (PublicPlaylistVideoDataSet)mDataList.get(pos);
			if(dataItem!=null)
				dataItem.mInfoOpenCurrentState = 1;
			notifyDataSetChanged();
			break;
		// Only MV and CL items open the video detail; any other VodGb does nothing.
		case R.id.image_item_info:
		{
			pos = (Integer)v.getTag();
			MSBaseDataSet dataSet = (MSBaseDataSet) mDataList.get(pos);
			if (dataSet instanceof PublicPlaylistVideoDataSet) {
				PublicPlaylistVideoDataSet cMvdataSet = (PublicPlaylistVideoDataSet) mDataList.get(pos);
				if (cMvdataSet != null) {
						String strSongID = String.valueOf(cMvdataSet.getVodId());
						
						if (cMvdataSet.getVodGb().equals("MV")) {
							NavigationUtils.goto_DetailVideoActivity(mContext , "mv_id", strSongID, "");
						}else if (cMvdataSet.getVodGb().equals("CL")) {
							NavigationUtils.goto_DetailVideoActivity(mContext , "clip_id", strSongID, "");
						}
				}
			}
		}	
			break;
		// The single item is wrapped in a one-element list because makeVideoDataSet takes a list;
		// playback starts only if the item passes isCheckAllow.
		case R.id.image_video_play:
			pos = (Integer)v.getTag();
			item = (PublicPlaylistVideoDataSet)mDataList.get(pos);
			
			if(isCheckAllow(item)) {
				// ArrayList를 사용해서 make video dataset
				ArrayList<Object> tempData = new ArrayList<Object>(1); 
				tempData.add(item);
				ArrayList<VideoDataSet> arrVideoData = VideoPlayListManager.getInstance().makeVideoDataSet(tempData);
				
				if(item!=null){
					
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.d(String.valueOf(item.getVodId()));
					}
					
					VideoPlayListManager.getInstance().playFromVideoList(mContext, arrVideoData, null);
				}
			}
			
			break;
		}
	}
	
	/**
	 * Looks up the item through the tapped view's position tag and applies the item-level check
	 * below.
	 */
	boolean AdultCheck(View v) {

		boolean bCheck = true;
		Integer pos = (Integer) v.getTag();
		PublicPlaylistVideoDataSet dataItem = (PublicPlaylistVideoDataSet) mDataList.get(pos);
		bCheck = AdultCheck(dataItem);
		return bCheck;
	}

	// 성인 인증이 안 된 상태의 성인곡이면 true
	boolean AdultCheck(PublicPlaylistVideoDataSet dataItem) {

		// Stays false if anything in the lookup throws; the exception is only printed.
		boolean bCheck = false;

		try {
			CNUserDataManager dataManager = CNUserDataManager.getInstance();
			CNUserData userData = dataManager.getUserData(mContext);

			// The flag is trimmed before comparing, so " Y " also counts as adult.
			if (dataItem.getAdultFlg() != null && dataItem.getAdultFlg().trim().equals("Y")) {
				if (dataItem.getAdultFlg() != null && dataItem.getAdultFlg().trim().equals("Y")) {
					// Playback is allowed only when the user data says adult and ConfigDataUtils
					// also reports adult authentication; if either is false, the result is true.
					if ((userData.isAdultYN() == true) && ConfigDataUtils.isAdultAuth()) {
						bCheck = false;
					} else {
						bCheck = true; // 성인곡 재생불가
					}
				} else {
					bCheck = false;
				}
			} else {
				bCheck = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bCheck;
	}
}
