/*
 * Renders playlist search results, one row per PlaylistDataSet, reusing each row's views through a
 * holder stored in the row's tag. getItemView inflates or recycles the row, passes the data set to
 * the holder, and shows the closing divider only on the last row. The holder hides its artwork and
 * icons once when created. Each bind then picks an empty-playlist placeholder, an album-cover
 * collage or a video thumbnail, and fills the count, title, nickname, favourite and lock icons and
 * the hashtag lines.
 */
package com.cj.android.mnet.search.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.PlaylistDataSet;

public class SearchPlaylistAdapter extends BaseListAdapter {

	public SearchPlaylistAdapter(Context context) {
		super(context);

	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		View retView = convertView;
		PlaylistViewHolder holder = null;
		if (retView == null) {
			retView = mInflater.inflate(R.layout.search_playlist_list_item, null);
			holder = new PlaylistViewHolder();
			holder.createViewHolder(retView);
			retView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder)retView.getTag();
		}

		// A null entry skips binding, so a recycled row keeps whatever it showed before.
		PlaylistDataSet dataSet = (PlaylistDataSet)mDataList.get(position);
		if(dataSet != null) {
			holder.setPlaylistDataSet(dataSet);
		}
		// GONE is set explicitly on other rows because a recycled view may have been the last row
		// earlier.
		if (position == mDataList.size() - 1)
			holder.setLastLineVisible(View.VISIBLE);
		else
			holder.setLastLineVisible(View.GONE);
		return retView;
	}

	/**
	 * Child views are looked up once in createViewHolder; setPlaylistDataSet only updates them.
	 */
	private class PlaylistViewHolder {

		private ImageView mImageDefault = null;
		private AlbumImageView mAlbumImagePlaylist = null;
		private DownloadImageView mVideoImagePlaylist = null;
		private TextView mTextPlaylistTitle = null;
		private TextView mTextSongCnt = null;
		private ImageView mImageFavorite = null;
		private ImageView mImageLock = null;
		private ImageView mImageVideo = null;
		private ImageView mLastLine = null;
        private TextView mTextPlaylistSubTitle = null;
        private TextView mTextPlaylistTheme = null;
        private TextView mTextPlaylistTag = null;

		public void createViewHolder(View retView) {

			mImageDefault = (ImageView) retView.findViewById(R.id.image_playlist_default);
			mAlbumImagePlaylist = (AlbumImageView) retView.findViewById(R.id.image_playlist_album);
			mVideoImagePlaylist = (DownloadImageView) retView.findViewById(R.id.image_playlist_video);
			mTextPlaylistTitle = (TextView) retView.findViewById(R.id.text_playlist_title);
			mTextSongCnt = (TextView) retView.findViewById(R.id.text_playlist_items);
			mImageFavorite = (ImageView) retView.findViewById(R.id.image_playlist_favorite);
			mImageLock = (ImageView) retView.findViewById(R.id.image_playlist_lock);
			mImageVideo = (ImageView) retView.findViewById(R.id.image_playlist_video_icon);
			mLastLine = (ImageView) retView.findViewById(R.id.list_line_last);
	         mTextPlaylistSubTitle = (TextView) retView.findViewById(R.id.text_playlist_sub_title);
	         mTextPlaylistTheme = (TextView) retView.findViewById(R.id.text_playlist_theme);
	         mTextPlaylistTag = (TextView) retView.findViewById(R.id.text_playlist_tag);

			// Starting state for a new row is every image hidden and the count "0"; each bind then
			// turns on the views its case needs.
			mImageDefault.setVisibility(View.GONE);
			mAlbumImagePlaylist.setVisibility(View.GONE);
			mAlbumImagePlaylist.setIsPlaying(false);
			mVideoImagePlaylist.setVisibility(View.GONE);
			mImageFavorite.setVisibility(View.GONE);
			mImageLock.setVisibility(View.GONE);
			mImageVideo.setVisibility(View.GONE);
			mTextPlaylistTitle.setText("");
			mTextSongCnt.setText("0");

		}

		public void setPlaylistDataSet(PlaylistDataSet dataSet) {
			
			// A LIST_CNT of exactly "0" takes the empty-playlist branch with the default
			// placeholder; a null LIST_CNT falls through to the artwork branch.
			if(dataSet.getLIST_CNT() != null && dataSet.getLIST_CNT().equals("0")){
				mAlbumImagePlaylist.setVisibility(View.GONE);
				mVideoImagePlaylist.setVisibility(View.GONE);
				mImageVideo.setVisibility(View.GONE);
				mImageDefault.setVisibility(View.VISIBLE);
				mImageDefault.setBackgroundResource(R.drawable.no_album_76_mini);
				mAlbumImagePlaylist.setVisibility(View.GONE);
				
				mTextSongCnt.setVisibility(View.VISIBLE);
				mTextSongCnt.setText("0");
				
				// When PLAY_GB is "02", the empty case also shows a video placeholder whose
				// drawable depends on whether the device is a tablet.
				if(dataSet.getPLAY_GB().equals("02")){
					mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
		            mVideoImagePlaylist.setVisibility(View.VISIBLE);
		            mImageVideo.setVisibility(View.GONE);
		            mAlbumImagePlaylist.setVisibility(View.GONE);
		            
					if(Utils.isTablet(mContext)){
						mVideoImagePlaylist.setImageResource(R.drawable.no_video_102_51);
					}else{
						mVideoImagePlaylist.setImageResource(R.drawable.no_video_93_48);
					}
				}
				
			}else{
				// Without ALBUM_IDS or IMG_DT, four "0" entries are used; otherwise the number of
				// split pieces sets how many covers are requested.
				String[] albumIdArray = new String[] { "0", "0", "0", "0" };
				// ALBUM_IDS
				if (dataSet.getALBUM_IDS() != null && dataSet.getALBUM_IDS().length() > 0) {
					albumIdArray = dataSet.getALBUM_IDS().split("\u2669"); // ♩
				}
				// IMG_DT
				String[] imgDtArray = new String[] { "0", "0", "0", "0" };
				if (dataSet.getIMG_DT() != null && dataSet.getIMG_DT().length() > 0) {
					imgDtArray = dataSet.getIMG_DT().split("\u2669"); // ♩
				}

				// Size strings follow the cover count: one or two covers all get "240", three get
				// "240" for the first and "95" for the others, and four all get "95". For example,
				// three ids yield {"240", "95", "95"}.
				String[] arraySize = new String[albumIdArray.length];
				for (int i = 0; i < albumIdArray.length; i++) {
					if (albumIdArray.length == 1 || albumIdArray.length == 2) { // 1장이나 2장 일때
						arraySize[i] = "240";
					} else if (albumIdArray.length == 3) { // 3장일때
						if (i == 0) {
							arraySize[i] = "240";
						} else {
							arraySize[i] = "95";
						}
					} else if (albumIdArray.length == 4) { // 4장일때
						arraySize[i] = "95";
					}
				}

				// PLAY_GB "01" builds one URL per album id, pairing it with the size and IMG_DT
				// entry at the same index, and hands all of them to the collage view.
				if(dataSet.getPLAY_GB().equals("01")){
					mImageDefault.setVisibility(View.GONE);
					mVideoImagePlaylist.setVisibility(View.GONE);
					mImageVideo.setVisibility(View.GONE);
					mAlbumImagePlaylist.setVisibility(View.VISIBLE);
					
					String strImgUrlArray[] = new String[albumIdArray.length];

					for (int inx = 0; inx < strImgUrlArray.length; inx++) {
						strImgUrlArray[inx] = MSMnetImageUrlGen.getAlbumImageUrl(albumIdArray[inx], arraySize[inx], imgDtArray[inx]);
					}
					mAlbumImagePlaylist.setImage(strImgUrlArray);
				}else{

					// Any other PLAY_GB shows a single video thumbnail built from the first id
					// only, with the video icon over it.
					mAlbumImagePlaylist.setVisibility(View.GONE);
					mImageDefault.setVisibility(View.VISIBLE);
					mImageDefault.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
					mVideoImagePlaylist.setVisibility(View.VISIBLE);

					mImageVideo.setVisibility(View.VISIBLE);
					String url = MSMnetImageUrlGen.getVodImageUrl(albumIdArray[0], "327_184");
					mVideoImagePlaylist.downloadImage(url);
				}

				mTextSongCnt.setVisibility(View.VISIBLE);
				mTextSongCnt.setText(dataSet.getLIST_CNT());
			}

			// Matches "Y" ignoring case; null or any other value hides the favourite icon.
			if(dataSet.getFAVORITE_FLG() != null && dataSet.getFAVORITE_FLG().equalsIgnoreCase("Y")) {
                mImageFavorite.setVisibility(View.VISIBLE);
            } else {
            	mImageFavorite.setVisibility(View.GONE);
            }
			
			// Looks at PLAY_CD after its first two characters: "0101" gives "01" and hides the
			// lock icon, while "0102" gives "02" and shows it.
			if (dataSet.getPLAY_CD().substring(2,dataSet.getPLAY_CD().length()).equals("01")) {
				mImageLock.setVisibility(View.GONE);
			} else {
				mImageLock.setVisibility(View.VISIBLE);
			}

			// TITLE is parsed as HTML, so markup in it is rendered rather than shown as text.
			mTextPlaylistTitle.setText(Html.fromHtml(dataSet.getTITLE()));
			mTextPlaylistSubTitle.setText(dataSet.getNICKNAME());

 	        // A comma-separated THEME becomes hashtags, e.g. "a,b" gives "#a #b". An empty THEME
 	        // clears the view's text.
 	        String strTheme = "";
 	        if(dataSet.getTHEME() != null && !dataSet.getTHEME().equals("")) {
 	            String[] theme = dataSet.getTHEME().split(",");	

 	            for(int inx=0; inx<theme.length; inx++) { 
                    if(inx > 0) {
                        strTheme += " ";
                    }
                    strTheme += "#" + theme[inx];
                }
            	
 	            mTextPlaylistTheme.setText(strTheme);
 	        } else {
 	            mTextPlaylistTheme.setText("");
 	        }

 	        String strTag = "";
 	        if(dataSet.getTAG() != null && !dataSet.getTAG().equals("")) { 
 	            // separates the tags from a preceding theme text
 	            if(strTheme.length() > 0) {
 	                strTag += " ";
 	            }
 	            // Tags become hashtags after the optional leading space, e.g. a THEME "a" and a
 	            // TAG "x,y" give the tag text " #x #y".
 	            String[] tag = dataSet.getTAG().split(",");	 
 	            for(int inx=0; inx<tag.length; inx++) {
 	                if(inx > 0) {
 	                    strTag += " ";
 	                }
 	                strTag += "#" + tag[inx];
                }
 	            mTextPlaylistTag.setText(strTag);
            } else {
                mTextPlaylistTag.setText("");
            }
		}

		/**
		 * getItemView calls this on every bind, since the divider must follow the row's current
		 * position.
		 */
		public void setLastLineVisible(int visibility) {
			mLastLine.setVisibility(visibility);
		}
	}
}
