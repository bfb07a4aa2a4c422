/*
 * Binds discovery playlist rows, each showing a default image, an album collage or a video
 * thumbnail, plus a title. Callers choose the mode with setPlaylistAdapterTypeMode. In MUSIC, MINI
 * and MOBILE modes, album art is shown unless the row's PLAY_GB is "02"; VIDEO and MINI_VIDEO
 * always show a video thumbnail. getItemView resets each row with initView and then fills it with
 * setData. It falls back to the default image alone when the item is null or when binding throws.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.CurationThemeView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.PlaylistDataSet;

/**
 * 디스커버리 플레이리스트 목록
 *
 */
public class ThemeListAdapter extends BaseListAdapter {
	public static enum PlaylistAdapterType {
		MUSIC,				//뮤직 플레이리스트
		VIDEO,				//영상 플레이리스트
		MOBILE,				//MOBILE(WIFI, 3G)에서는
							//PLAY_GB 에 따라 MUSIC과 VIDEO로 나뉜다.
		MINI,				//미니 앨범 플레이리스트 탭			
		MINI_VIDEO			//미니앨범 안의 비디오 플레이리스트 탭
	}

	public interface OnPlayListAdapterListener {
		void onRefresh();
	}
	
	/**
	 * Defaults to MUSIC. It is read on every bind, so a mode change affects only rows bound
	 * afterwards.
	 */
	private ThemeListAdapter.PlaylistAdapterType mType = ThemeListAdapter.PlaylistAdapterType.MUSIC;
	private OnPlayListAdapterListener mAdapterListener = null;
	private PlaylistDataSet mDataSet = null;
	private ViewHolder holder = null;
	
	public ThemeListAdapter(Context context) {
		super(context);
	}
	
	public ThemeListAdapter(Context context, OnPlayListAdapterListener adapterListener) {
		super(context);
		mAdapterListener = adapterListener;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.theme_list_item, null);
			holder.mImageDefault = (ImageView) convertView.findViewById(R.id.playlist_default_image);
			holder.mImageVideoView = (DownloadImageView) convertView.findViewById(R.id.playlist_list_video_image);
			holder.mImageAlbumImageView = (CurationThemeView) convertView.findViewById(R.id.playlist_list_image);
			holder.mTextItemNumber = (TextView) convertView.findViewById(R.id.playlist_item_number);
			holder.mTextListName = (TextView) convertView.findViewById(R.id.playlist_list_name);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();

		}

		// The reset comes before binding so that a recycled row does not keep images or text from
		// its previous item.
		initView(holder);
		
		try {
			if (mDataList.get(position) != null)
			{
				mDataSet = (PlaylistDataSet) mDataList.get(position);
				setData(position, holder, mDataSet);
			}
			else
			{
				setData(position, holder, null);
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
			setData(position, holder, null);
		}
		
		return convertView;
	}
	
	public PlaylistAdapterType getPlaylistAdapterTypeMode() {
		return mType;
	}
	
	public void setPlaylistAdapterTypeMode(PlaylistAdapterType type) {
		mType = type;
	}
	
	/**
	 * 아답타 입장 시 기본 설정
	 * @param holder
	 */
	private void initView(ViewHolder holder) {
		holder.mImageDefault.setVisibility(View.GONE);
		holder.mImageVideoView.setVisibility(View.GONE);
		holder.mImageAlbumImageView.setVisibility(View.GONE);
		holder.mTextItemNumber.setText("0");
		holder.mTextListName.setText("");
	}
	
	/**
	 * 아답타 데이터 설정
	 * @param position
	 * @param holder
	 * @param item
	 */
	private void setData(int position, ViewHolder holder, PlaylistDataSet item) {
		// The default image is made visible first, so it is the only image showing when the item
		// is null.
		holder.mImageDefault.setVisibility(View.VISIBLE);
		//플레이리스트 정보가 없으면 기본 이미지만 표시
		if(item == null || item == null){
			return;
		}
		
		// An empty playlist shows the no_album_76_mini placeholder. In the video modes it also
		// gets the video background colour and a no-video drawable whose size depends on whether
		// the device is a tablet.
		if (item.getLIST_CNT().equals("0"))
		{
			holder.mImageAlbumImageView.setVisibility(View.GONE);
			holder.mImageVideoView.setVisibility(View.GONE);
			holder.mImageDefault.setVisibility(View.VISIBLE);
			holder.mImageDefault.setBackgroundResource(R.drawable.no_album_76_mini);			
			holder.mTextItemNumber.setVisibility(View.VISIBLE);

			if (mType == PlaylistAdapterType.VIDEO || mType == PlaylistAdapterType.MINI_VIDEO)
			{
				holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
				holder.mImageAlbumImageView.setVisibility(View.GONE);
				holder.mImageVideoView.setVisibility(View.VISIBLE);
				
				if(Utils.isTablet(mContext)) {
					holder.mImageVideoView.setImageResource(R.drawable.no_video_102_51);
				}
				else {
					holder.mImageVideoView.setImageResource(R.drawable.no_video_93_48);
				}
			}
			
		}
		else
		{
			// When the ids or dates are empty, four "0" entries are used instead. Each id gets the
			// fixed resolution "104".
			String[] arrId = {"0","0","0","0"};
			if (item.getALBUM_IDS() != null && item.getALBUM_IDS().length() > 0) {
				arrId = item.getALBUM_IDS().split("\u2669");
			}
			
			String[] arrDt = {"0","0","0","0"};
			if (item.getIMG_DT() != null && item.getIMG_DT().length() > 0) {
				arrDt = item.getIMG_DT().split("\u2669");
			}
			
			String[] resolution = new String[arrId.length];
			for(int i=0; i<arrId.length; i++) {
				resolution[i] = "104";
			}
			
			if (mType == PlaylistAdapterType.MUSIC || mType == PlaylistAdapterType.MINI || mType == PlaylistAdapterType.MOBILE) 
			{
				// Needed for MOBILE mode, where each row's PLAY_GB decides between video ("02")
				// and album display.
				if (item.getPLAY_GB().equals("02"))
				{
					holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
					holder.mImageAlbumImageView.setVisibility(View.GONE);
					holder.mImageVideoView.setVisibility(View.VISIBLE);
					holder.mImageVideoView.downloadImage(MSMnetImageUrlGen.getVodImageUrl(arrId[0], "327_184"));
				}
				else
				{
					holder.mImageVideoView.setVisibility(View.GONE);
					holder.mImageAlbumImageView.setVisibility(View.VISIBLE);

					String[] urls = new String[arrId.length];
					for (int i = 0; i < arrId.length; i++){
						// If there are fewer dates than ids, the missing dates become "0". For
						// example, three ids with two dates give a third URL built with date "0".
						urls[i] = MSMnetImageUrlGen.getAlbumImageUrl(arrId[i], resolution[i], i < arrDt.length ? arrDt[i] : "0");
					}
					holder.mImageAlbumImageView.setImage(urls);
				}
			} 
			else if (mType == PlaylistAdapterType.VIDEO || mType == PlaylistAdapterType.MINI_VIDEO)
			{
				holder.mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
				holder.mImageAlbumImageView.setVisibility(View.GONE);
				holder.mImageVideoView.setVisibility(View.VISIBLE);
				holder.mImageVideoView.downloadImage(MSMnetImageUrlGen.getVodImageUrl(arrId[0], "327_184"));
			}
			
			
			// The count text is set even though it is hidden for non-empty lists.
			holder.mTextItemNumber.setVisibility(View.GONE);
			holder.mTextItemNumber.setText(item.getLIST_CNT());
		}

		holder.mTextListName.setText(item.getTITLE());
	}


	private class ViewHolder {
		private ImageView mImageDefault = null;
		private DownloadImageView mImageVideoView = null;
		private CurationThemeView mImageAlbumImageView = null;
		private TextView mTextItemNumber = null;
		private TextView mTextListName = null;
	}
}
