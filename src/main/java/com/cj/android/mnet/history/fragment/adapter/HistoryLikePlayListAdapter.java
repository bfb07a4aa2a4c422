/*
 * Fills rows of a liked-playlist list from PlaylistDataSet items. Each inflated row gets a
 * LikePlaylistViewHolder that finds its views and resets them to hidden and blank.
 * setPlaylistDataSet then picks the cover by PLAY_GB: "01" shows an album-art set, "02" shows a
 * video thumbnail, and any other value shows only the coloured default background. The lock icon
 * and title colour follow the part of PLAY_CD after its first two characters. Theme and update
 * date are shown only when present.
 */
package com.cj.android.mnet.history.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.PlaylistDataSet;

public class HistoryLikePlayListAdapter extends BaseListAdapter {
	public HistoryLikePlayListAdapter( Context context ) {
		super( context );
	}

	@Override
	public View getItemView( int position, View convertView, ViewGroup parent ) {
		LikePlaylistViewHolder holder = null;
		
		if( convertView == null ) {
			convertView = mInflater.inflate( R.layout.history_like_playlist_list_item, null );
			
			holder = new LikePlaylistViewHolder();
			holder.createViewHolder( convertView );
			convertView.setTag( holder );
		}
		else {
			holder = (LikePlaylistViewHolder) convertView.getTag();
		}
		
		PlaylistDataSet data = (PlaylistDataSet) mDataList.get( position );
		
		if( data != null ) {
			holder.setPlaylistDataSet( data );
		}
		
		return convertView;
	}
	
	private class LikePlaylistViewHolder {
		private ImageView mImageDefault = null;
		private AlbumImageView mAlbumImagePlaylist = null;
		private DownloadImageView mVideoImagePlaylist = null;
		private ImageView mImageVideo = null;
		private ImageView mImageLock = null;
		private TextView mTextPlaylistTitle = null;
		private TextView mTextPlaylistTheme = null;
		private TextView mTextPlaylistDate = null;
		
		public void createViewHolder( View view ) {
			mImageDefault = (ImageView) view.findViewById( R.id.image_playlist_default );
			mAlbumImagePlaylist = (AlbumImageView) view.findViewById( R.id.image_playlist_album );
			mVideoImagePlaylist = (DownloadImageView) view.findViewById( R.id.image_playlist_video );
			mImageVideo = (ImageView) view.findViewById( R.id.image_playlist_video_icon );
			mImageLock = (ImageView) view.findViewById( R.id.image_playlist_lock );
			mTextPlaylistTitle = (TextView) view.findViewById( R.id.text_playlist_title );
			mTextPlaylistTheme = (TextView) view.findViewById( R.id.text_playlist_theme );
			mTextPlaylistDate = (TextView) view.findViewById( R.id.text_playlist_date );
			
			// These resets run once per new view, so setPlaylistDataSet must set every view it
			// relies on for each row.
			mImageDefault.setVisibility( View.GONE );
			mAlbumImagePlaylist.setVisibility( View.GONE );
			mAlbumImagePlaylist.setIsPlaying( false );
			mVideoImagePlaylist.setVisibility( View.GONE );
			mImageVideo.setVisibility( View.GONE );
			mImageLock.setVisibility( View.GONE );
			mTextPlaylistTitle.setText( "" );
			mTextPlaylistTheme.setText( "" );
			mTextPlaylistDate.setText( "" );
		}
		
		public void setPlaylistDataSet( PlaylistDataSet data ) {
			// With no album ids, four "0" placeholders are used; otherwise the ids are split on
			// "♩", one entry per album.
			String [] album_id = { "0", "0", "0", "0" };
			if( data.getALBUM_IDS() != null && data.getALBUM_IDS().length() > 0 ) {
				album_id = data.getALBUM_IDS().split( "♩" );
			}
			
			// Image dates split the same way and are read by the same index as album_id, so each
			// id needs a matching date entry.
			String [] imgDt = { "0", "0", "0", "0" };
			if( data.getIMG_DT() != null && data.getIMG_DT().length() > 0 ) {
				imgDt = data.getIMG_DT().split( "♩" );
			}

			// Picks the cover size by id count. One or two ids use "240" for all; three ids use
			// "240" for the first and "95" for the rest; four ids use "95" for all.
			String[] imgSize = new String[album_id.length];
			for( int i=0; i<album_id.length; i++ ) {
				if( album_id.length == 1 || album_id.length == 2 ) {
					imgSize[i] = "240";
				}
				else if( album_id.length == 3 ) {
					if( i == 0 ) {
						imgSize[i] = "240";
					}
					else {
						imgSize[i] = "95";
					}
				}
				else if( album_id.length == 4 ) {
					imgSize[i] = "95";
				}
			}

			// The default image is shown for every row; only its background colour changes between
			// the branches below.
			mImageDefault.setVisibility( View.VISIBLE );
			
			if( data.getPLAY_GB().equals( "01" ) ) {
				mImageDefault.setBackgroundColor( mContext.getResources().getColor( R.color.color7 ) );
				mAlbumImagePlaylist.setVisibility( View.VISIBLE );
				// One URL per album id, each with its own size and date, is handed to the album
				// image view as a set.
				String[] imageURL = new String[album_id.length];
				for(int i=0; i<album_id.length; i++ ) {
					imageURL[i] = MSMnetImageUrlGen.getAlbumImageUrl(album_id[i], imgSize[i], imgDt[i]);
				}
				mAlbumImagePlaylist.setImage( imageURL );
				// INVISIBLE rather than GONE keeps the hidden views' space in the layout.
				mVideoImagePlaylist.setVisibility( View.INVISIBLE );
				mImageVideo.setVisibility( View.INVISIBLE );
				
	 		}
	 		else if( data.getPLAY_GB().equals( "02" ) ) {
	 			mImageDefault.setBackgroundColor( mContext.getResources().getColor( R.color.color2 ) );
	 			mVideoImagePlaylist.setVisibility( View.VISIBLE );
	 			mImageVideo.setVisibility( View.VISIBLE );
	 			// Video playlists use only the first id, as a video id, with the size "327_184"
	 			// and a fallback drawable.
	 			mVideoImagePlaylist.downloadImage( MSMnetImageUrlGen.getVodImageUrl( album_id[0], "327_184" ), R.drawable.no_video_102_51 );
	 			mAlbumImagePlaylist.setVisibility( View.INVISIBLE );
	 		}
	 		else {
				mVideoImagePlaylist.setVisibility( View.INVISIBLE );
				mImageVideo.setVisibility( View.INVISIBLE );
				mAlbumImagePlaylist.setVisibility( View.INVISIBLE );
				mImageDefault.setBackgroundColor( mContext.getResources().getColor( R.color.color2 ) );
	 		}
			
			// Compares everything after the first two characters of PLAY_CD; for example "0101"
			// leaves "01", which hides the lock and uses color2 for the title. Any other suffix
			// shows the lock and uses color7.
			if( data.getPLAY_CD().substring( 2, data.getPLAY_CD().length() ).equals( "01" ) ) {
				mImageLock.setVisibility( View.GONE );
				mTextPlaylistTitle.setTextColor( mContext.getResources().getColor( R.color.color2 ) );
	 		}
			else {
				mImageLock.setVisibility( View.VISIBLE );
				mTextPlaylistTitle.setTextColor( mContext.getResources().getColor( R.color.color7 ) );
			}
			
			mTextPlaylistTitle.setText( data.getTITLE() );
			
			// An empty or null theme hides the theme text rather than leaving blank space.
			if( data.getTHEME() == null || data.getTHEME().length() <= 0 ) {
				mTextPlaylistTheme.setVisibility( View.GONE );
			}
			else {
				mTextPlaylistTheme.setText( data.getTHEME() );
				mTextPlaylistTheme.setVisibility( View.VISIBLE );
			}
			
			if( data.getUPDATE_DT() != null ) {
				// The update date is reformatted through MSStringUtil, joined with "." and
				// prefixed with the update label string.
				String strDate = MSStringUtil.toSeperatedDate( MSStringUtil.timeFormatChange( data.getUPDATE_DT() ), "." );
				mTextPlaylistDate.setText( mContext.getResources().getString( R.string.like_playlist_update_text ) + strDate );
			}
			else {
				// Cleared so a recycled row does not show the previous playlist's date.
				mTextPlaylistDate.setText( "" );
			}
		}
	}
}
