/*
 * Adapter that shows locally stored songs in the library list. It keeps its items as
 * LibraryPlaylistDataSet entries in the inherited mDataList. getItemView reuses or creates a
 * ViewHolder and hands each row to setData, which fills in the text, the album art, the badges,
 * the selection look and the open or closed state of the per-row info menu. setData stores each
 * row's position in its views' tags, and onClick reads it back to find the item it acts on. Clicks
 * change item flags such as the checked state and mInfoOpenCurrentState, then call
 * notifyDataSetChanged so that setData redraws rows from those flags. The other public methods
 * build lists from the checked or all items, delete checked items after a confirmation dialog, and
 * report to the selection listener whether everything allowed is selected.
 */
package com.cj.android.mnet.playlist.library.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.library.data.LibraryPlaylistDataSet;
import com.cj.android.mnet.provider.LocalMedaiProviderManager;
import com.cj.android.mnet.provider.PlayListDbHelper;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

/**
 * Local-song version of the library list: the per-item navigation buttons (song, artist, album,
 * video) are always drawn disabled here by isVisibleinfoButton, so only the play, select and info
 * open/close clicks do anything.
 */
public class LibraryLocalSongListAdapter extends BaseLibrarySongListAdapter
{	
	/**
	 * 어댑터의 생성자
	 *
	 * @param context 컨텍스트
	 */
	public LibraryLocalSongListAdapter(Context context)
	{
	    super(context);
	}
	
	/**
	 * 어댑터의 생성자
	 *
	 * @param context 컨텍스트
	 * @param listener 어댑터 리스너
	 */
	public LibraryLocalSongListAdapter(Context context, OnPlaylistLibrarylistAdapterListener listener)
	{
	    super(context);
	    // The listener registered here is used later by onClick (visible range, item-select
	    // callback) and by doDeletePlayList (onRefresh); the one-argument constructor leaves it
	    // unset.
	    setLibrarylistAdapterListener(listener);
	}	
	
	@Override
	@SuppressWarnings("unchecked")
	public View getItemView(int position, View itemView, ViewGroup parent)
	{
		// A null itemView means the list has no recycled row to offer, so a new row is inflated
		// and its holder is cached in the tag; otherwise the cached holder is reused, which is why
		// setData must reset every view it touches.
		if (itemView == null)
		{
			itemView = mInflater.inflate(R.layout.music_list_item, null);
			
			holder = new ViewHolder();
			
			createViewHolder(itemView, holder);
			
			itemView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)itemView.getTag();
		}
		
		if (getCount() > 0)
		{
			// mDataSet and holder are shared adapter fields that are overwritten on every call, so
			// they only describe the row bound most recently.
			mDataSet = (LibraryPlaylistDataSet) mDataList.get(position);
			
			if ( mDataSet != null )
			{
				setData(position, holder, mDataSet);
			}
			
			lineCheckForPosition(position);
		}
		
		return itemView;
	}

	/**
	 * 넘겨받은 데이터를 화면에 설정한다.
	 *
	 * @param position 뷰에서의 위치값
	 * @param holder 리스트뷰의 아이템정보를 담은 holder
	 * @param musicItem 데이터가 담긴 musicItem
	 */
	private void setData(int position, ViewHolder holder, LibraryPlaylistDataSet musicItem)
	{
		if ( musicItem != null )
		{
			holder.mTextTitle.setText(musicItem.getSongName());
			mMarqueeManager.setMarqueeState(mContext, musicItem, holder.mTextTitle, position);
			
			/**
			 * 가수, 앨범<br>
			 */
			holder.mTextSubTitle.setText(musicItem.getArtistName() + " - " + musicItem.getAlbumName());
			
			//이미지 다운로드
			int imageSize = Integer.valueOf("125");
			String imageUrl = null;
			
			// When the item has no album art URL, the path is looked up from the local media
			// provider by album id and written back into the item, so later rebinds of that row
			// reuse it instead of looking it up again, unless the lookup itself returned nothing.
			if ( musicItem.getAlbumartUrl() != null && !musicItem.getAlbumartUrl().equals("") )
			{
				imageUrl = musicItem.getAlbumartUrl();
			}
			else
			{
				// 로컬 파일에서 해당 앨범아이디에 대한 앨범아트주소를 취득한다. 
				musicItem.setAlbumartUrl(LocalMedaiProviderManager.getinstance().getFilePath(mContext, musicItem.getAlbumId()));
				imageUrl = musicItem.getAlbumartUrl();
			}
			// 이미지 설정
			if ( imageUrl != null && !imageUrl.equals("") )
			{
				// Both thumbnails load the same image resized to 125 with the small placeholder;
				// when there is no usable URL, the larger placeholder resource is set directly
				// instead.
				holder.mImageThumb.downloadImageResize(imageUrl, imageSize, R.drawable.no_album_76_mini);
				holder.mImageRightThumb.downloadImageResize(imageUrl, imageSize, R.drawable.no_album_76_mini);
			}
			else
			{
				holder.mImageThumb.setImageResource(R.drawable.no_album_76);
				holder.mImageRightThumb.setImageResource(R.drawable.no_album_76);
			}
			
			//콘텐츠 이미지클릭이벤트에 현재 인덱스값 설정
			holder.mImageThumb.setTag(position);
			
			// An empty label from getContentType hides the streaming-type badge; any non-empty
			// label is shown as text.
			String contentType = getContentType(musicItem.getContentType(), musicItem);
			
			if ( contentType.length() > 0 )
			{
				holder.streaming_type.setVisibility(View.VISIBLE);
				holder.streaming_type.setText(contentType);
			}
			else
			{
				holder.streaming_type.setVisibility(View.GONE);
			}
			
			// 성인 곡 사용 가능 여부에 따라 제목 색상을 설정한다.
			if(!MusicUtils.isAdultSongUseEnable(mContext, musicItem.getFlagAdult(), false, false, true)){
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			}else{
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			}
			
			// 성인 곡
			if ( "Y".equals(musicItem.getFlagAdult()) )
			{					
				holder.mImageAdult.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mImageAdult.setVisibility(View.GONE);
			}
			
			// holder의 이벤트용 데이터 설정
			holder.mImageInfo.setTag(position);
			// These tags hold the row position as an Integer; onClick casts them back to find the
			// item in mDataList, so they must be refreshed on every bind because recycled views
			// move between positions.
			holder.mImageRightThumb.setTag(position);
			holder.mLayoutItemInfoMain.setTag(position);
			
			holder.mLayoutInfoSong.setTag(position);
			holder.mLayoutInfoArtist.setTag(position);
			holder.mLayoutInfoAlbum.setTag(position);
			holder.mLayoutInfoVideo.setTag(position);
			
			// 선택상태 설정
			holder.mLayoutItemInfoMain.setSelected(musicItem.isChecked());
			holder.mTextTitle.setSelected(musicItem.isChecked());
			holder.mTextSubTitle.setSelected(musicItem.isChecked());
			
			//info버튼 설정
			isVisibleinfoButton(holder, musicItem);
			
			//편집모드에서는 리스트 아이콘으로 표시
			if (musicItem.isEditMode())
			{
				// In edit mode the info icon becomes a non-clickable list icon, so the info menu
				// cannot be opened while items are being edited.
				holder.mImageInfo.setClickable(false);
				holder.mImageInfo.setImageResource(R.drawable.selector_playlist_list_ic);
			}
			else
			{
				holder.mImageInfo.setClickable(true);
				holder.mImageInfo.setImageResource(R.drawable.selector_i_icon);
			}
			
			/**
			 * 상단 구분선
			 */
			if ( position == 0 )
			{
				// Only the first row shows the first top-line variant; every other row shows the
				// second one.
				holder.mSubTitle_Up_Line_1.setVisibility(View.VISIBLE);
				holder.mSubTitle_Up_Line_2.setVisibility(View.GONE);
			}
			else
			{
				holder.mSubTitle_Up_Line_1.setVisibility(View.GONE);
				holder.mSubTitle_Up_Line_2.setVisibility(View.VISIBLE);
			}
			
			/**
			 * 이전상태, 현재상태의 정보설정<br>
			 */
			if ( musicItem.mInfoOpenPreState != musicItem.mInfoOpenCurrentState )
			{
				if ( musicItem.mInfoOpenCurrentState == 2 )
				{
					musicItem.mInfoOpenPreState = musicItem.mInfoOpenCurrentState;
					
					itemOptionMenuOpen(holder);
				}
				else
				{
					musicItem.mInfoOpenPreState = musicItem.mInfoOpenCurrentState;
					
					itemOptionMenuClose(holder);
				}
			}
			else
			{
				if ( musicItem.mInfoOpenCurrentState == 2 )
				{
					//메뉴창이 오픈되어있다면 info메뉴리스트를 숨긴다.
					holder.mLayoutListInfo.setVisibility(View.GONE);
				}
				else
				{
					//기본 정보보기 상태
					holder.mLayoutListInfo.setVisibility(View.VISIBLE);
				}
			}
			
        } 
    }
	
	/**
	 * 아이템의 정보 이동버튼들을 비활성 상태로 설정한다.
	 *
	 * @param holdr 아이템 정보를 보관하는 ViewHolder
	 * @param item 아이템 데이터
	 */
	@Override
	protected void isVisibleinfoButton(ViewHolder holdr, LibraryPlaylistDataSet item)
	{
		//앨범상세보기 이동버튼
       	holdr.mLayoutInfoAlbumImg.setImageResource(R.drawable.list_album_dim_ic);
       	// Each navigation button gets its dim icon, color7 text and a null click listener, so taps
       	// on it do nothing for local songs.
       	holdr.mLayoutInfoAlbumTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
       	holdr.mLayoutInfoAlbum.setOnClickListener(null);
		
		//가수상세보기 이동버튼
       	holdr.mLayoutInfoArtistImg.setImageResource(R.drawable.list_artist_dim_ic);
       	holdr.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
       	holdr.mLayoutInfoArtist.setOnClickListener(null);
		
		//비디오 이동버튼
       	holdr.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
       	holdr.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
       	holdr.mLayoutInfoVideo.setOnClickListener(null);

       	//곡상세보기 이동버튼           	
       	holdr.mLayoutInfoSongImg.setImageResource(R.drawable.list_video_dim_ic);
       	holdr.mLayoutInfoSongTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
       	holdr.mLayoutInfoSong.setOnClickListener(null);
	}
	
	/**
	 * 현재리스트 아이템 DB에서 해당아이템을 삭제하는 부분
	 * 
	 * @param context 컨텍스트
	 * @param playlist 삭제할 아이템 id의 배열
	 * @return 삭제된 행의 수
	 */
	public static  int deleteTrack(Context context, int... playlist)
    {
        // Deletes rows of the local_list table whose id is in the given values inside one
        // transaction and returns how many were removed. Example: ids 3, 7, 9 build the clause "id
        // in(3,7,9)". The transaction is marked successful before endTransaction, so the delete is
        // committed.
        final SQLiteDatabase database = PlayListDbHelper.getInstance(context).getDB();
        database.beginTransaction();
        StringBuilder selectionArgs = new StringBuilder();

	    for (int i = 0; i < playlist.length; i++) {
	    	if (selectionArgs.length() > 0) {
	    		selectionArgs.append(",");
	    	}
	    	selectionArgs.append(playlist[i]);    	
		}    	

        final int count = database.delete("local_list", "id in(" + selectionArgs + ")", null);
        database.setTransactionSuccessful();
        database.endTransaction();        
        return count;
    }
	
    /**
     * 확인 다이얼로그를 띄운 뒤 선택된 아이템들을 삭제한다.
     *
     * @param context 컨텍스트
     */
	public void doDeletePlayList(Context context)
	{
		// The OK_CANCEL dialog runs onPopupOK only after the user confirms; cancel leaves the list
		// untouched.
		String cfString = context.getString(R.string.playlist_delete_list_item);
		CommonMessageDialog.show(context, 
				context.getString(R.string.playlist_delete), cfString, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, 
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
				{						
					@Override
					public void onPopupOK()
					{
						int size = 0;						
						//선택삭제 기능 위주
						//1. 순차적 루프를 통해 체크된 아이템만 얻는다.						
						//해당 메타데이타를 통해 유니크 네임값들을 저장한다. 
						ArrayList<String> uniqueArrayList = new ArrayList<String>(); 

						// The loop walks backwards so that removing index i does not shift the
						// indices not yet visited. Example: with checked items at 1 and 3,
						// removing 3 first leaves index 1 where it was.
						for (int i = mDataList.size() - 1; i >= 0; i--)
						{
							LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(i);
													
							if ( item != null && item.isChecked() )
							{
								//삭제 명단에 파일명을 보관한다.
								uniqueArrayList.add(item.getConentUri());
								//삭제 element
								mDataList.remove(i);
								size++;
							}
						}
						
						// The toast reports the number of items removed from the in-memory list in
						// this pass.
						String title = context.getString(R.string.playlist_delete_list_item_success, size);						
						CommonToast.showToastMessage(context, title, Toast.LENGTH_SHORT);
						
						// 타겟 메타데이타 배열을 생성한다. 
						String[] targetMetaDataArray = new String[uniqueArrayList.size()]; 
						
						// 해당 메타 데이타 정보들을 정보를 저장한다. 
						for( int i = 0 ; i < uniqueArrayList.size() ; i++ ) 
						{
						    String fileInfo = uniqueArrayList.get(i);
						    targetMetaDataArray[i] = fileInfo;
						}
						// Removes the collected entries from the local media provider, then the
						// listener's onRefresh asks the screen to reload the list.
						LocalMedaiProviderManager.getinstance().removeAllForPaths(targetMetaDataArray, context);
						
						//갱신하라고 호출하기
						getLibrarylistAdapterListener().onRefresh();
					}
				},
				new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
				{						
					@Override
					public void onPopupCancel()
					{
						
					}
				});
	}
		
	public void selectItem(int pos) 
	{
		// Only logs the item's current checked state and redraws the rows; the selection itself is
		// not changed here.
		LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos);
		
		if ( item != null )
		{
			MSMetisLog.e("TEST", "=====[" + pos + "] " + item.isChecked());
		}
		
		notifyDataSetChanged();
	}	
	
	/**
	 * Tells the selection listener whether every selectable item is checked. Unchecked items that
	 * isCheckAllow rejects are ignored, and the first unchecked allowed item stops the scan with
	 * false. Example: [checked, unchecked allowed] gives false; a list whose only item is
	 * unchecked and not allowed gives itemCnt 0 and so false; an empty list reports true.
	 */
	public void checkSongListAllCheck()
	{
		if ( getItemSelectionListener() != null )
		{
			if ( mDataList != null )
			{
				boolean isAllSelected = true;
				int mCount = mDataList.size();
				int itemCnt = 0;
				
				for ( int pos = 0 ; pos < mCount ; pos++ )
				{
					LibraryPlaylistDataSet itemData = (LibraryPlaylistDataSet) mDataList.get(pos);
					
					// 비활성화 아이템은 아래의 조건 실행 컨디션에서 제외한다. 
					if ( itemData != null && !itemData.isChecked() && isCheckAllow(itemData) )
					{
						isAllSelected = false;
						break;
					}
					else if ( itemData != null && itemData.isChecked() )
					{ 
						itemCnt++;
					}
				}
	
				// 하나도 선택하지 않은 경우
				if ( mCount > 0 && itemCnt == 0 )
				{
					getItemSelectionListener().onLibraryItemSelectAll(false);
					return;
				}
				
				getItemSelectionListener().onLibraryItemSelectAll(isAllSelected);
			}
			else
			{
				getItemSelectionListener().onLibraryItemSelectAll(false);
			}
		}
	}
	
	/**
	 * 현재 선택된 리스트 아이템들의 정보를 얻는다 
	 *
	 * @return 선택된 리스트 아이템들의 배열
	 */
	public ArrayList<LibraryPlaylistDataSet> getSelectdPlaylistTemplistItemList()
	{
		// Returns new objects holding only the ids, names, adult flag, content type and CDQ flag
		// of the checked items, and null when there is no data list; URI, art and duration are not
		// copied.
		if ( mDataList != null )
		{
			ArrayList<LibraryPlaylistDataSet> playlist = new ArrayList<LibraryPlaylistDataSet>(); 
			// 전체아이템 갯수만큼 루프 
			for ( int i = 0, mMax = mDataList.size() ; i < mMax ; i++ )
			{
				LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(i);
				
				if ( item != null && item.isChecked() )
				{
					LibraryPlaylistDataSet data = new LibraryPlaylistDataSet();
					data.setSongId(item.getSongId());
					data.setSongName(item.getSongName());
					data.setArtistId(item.getArtistId());
					data.setArtistName(item.getArtistName());
					data.setAlbumId(item.getAlbumId());
					data.setAlbumName(item.getAlbumName());
					data.setFlagAdult(item.getFlagAdult());
					data.setContentType(item.getContentType());
					data.setCDQSaleFlag(item.getCDQSaleFlag());
					playlist.add(data);
				}
			}
			return playlist;
		}
		else
		{
			return null;
		}
	}
	
	/**
     * 선택된 아이템들의 playItem을 얻는다.
     * 
     * @return playItem들의 배열
     */
	public ArrayList<MusicPlayItem> getSelectdlistItemList()
	{
		if ( mDataList != null )
		{
			ArrayList<MusicPlayItem> playlist = new ArrayList<MusicPlayItem>(); 
			// 전체아이템 갯수만큼 루프 
			for ( int i = 0, mMax = mDataList.size() ; i < mMax ; i++ )
			{
				// Items are read as MusicPlayItem and converted with settingData, so the result
				// holds new LibraryPlaylistDataSet objects rather than the list's own items.
				MusicPlayItem item = (MusicPlayItem) mDataList.get(i);
				
				if ( item != null && item.isChecked() )
				{
					playlist.add(settingData(item));
				}
			}
			return playlist;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * MusicPlayItem를 LibraryPlaylistDataSet형태로 바꾼다.
	 * 
	 * @param musicItem musicPlayItem
	 * @return LibraryPlaylistDataSet의 설정된 데이터
	 */
	private LibraryPlaylistDataSet settingData(MusicPlayItem musicItem)
	{
		// Builds a LibraryPlaylistDataSet from a play item, looking up the album art path again
		// from the local media provider and turning the millisecond duration string into mm:ss.
		LibraryPlaylistDataSet data = new LibraryPlaylistDataSet();
		data.setSongId(musicItem.getSongId());
		data.setSongName(musicItem.getSongName());
		data.setArtistId(musicItem.getArtistId());
		data.setArtistName(musicItem.getArtistName());
		data.setAlbumId(musicItem.getAlbumId());
		data.setAlbumName(musicItem.getAlbumName());
		data.setFlagAdult(musicItem.getFlagAdult());
		data.setConentUri(musicItem.getConentUri());
		data.setAlbumartUrl(LocalMedaiProviderManager.getinstance().getFilePath(mContext, musicItem.getAlbumId()));
		
		// The duration is converted only when it is present and non-empty; a non-numeric string
		// makes Integer.parseInt throw NumberFormatException.
		if ( musicItem.getSongDurationTime() != null && 
				musicItem.getSongDurationTime().length() > 0 )
		{
			data.setSongDrationTime(getTimeString(Integer.parseInt(musicItem.getSongDurationTime())));
		}
		data.setContentType(musicItem.getContentType());
		data.setMimeType(musicItem.getMimeType());
		data.setBitrate(musicItem.getBitrate());
		data.setCDQSaleFlag(musicItem.getCDQSaleFlag());
		
		return data;
	}
	
	private String getTimeString(int duration)
	{
		// Converts milliseconds to whole seconds, then splits them into minutes and seconds.
		// Example: 215000 becomes 215 s, then 3 min 35 s, giving "03:35"; minutes above 99 simply
		// print more digits.
		duration = duration / 1000;
		
		int min = duration / 60;
		int second = duration % 60;

		return String.format("%02d:%02d", min, second);
	}
	
	@Override
	public void onClick(View v)
	{
		// Each case reads the row position from the clicked view's tag, which setData stored, and
		// looks the item up in mDataList.
		switch( v.getId() )
		{
			//곡 더보기버튼
			case R.id.image_item_info:
			{
				Integer pos = (Integer)v.getTag();
				
				LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());
				
				// 플레이 오픈전용 버튼
				if ( item != null )
				{
					// Marks this row's info menu to open on the next bind. The loop below closes
					// the other open row, and because each open closes the previous one, at most
					// one menu is open at a time.
					item.mInfoOpenCurrentState = 2;
				}
				
				//2. 나머지는 닫힌상태로 설정하도록. 이상태가 곧 Close상태와 같다.
				for ( int i = 0, size = mDataList.size() ; i < size ; i++ )
				{
					if ( i != pos.intValue() )
					{
						LibraryPlaylistDataSet itemData = (LibraryPlaylistDataSet) mDataList.get(i);
						
						if ( itemData != null )
						{
							if ( itemData.mInfoOpenCurrentState == 2 )
							{
								itemData.mInfoOpenCurrentState = 1;
								
								/**
								 * 주어진 새로 오픈된 포지션값과 현재 화면에 보고있는
								 * 위치값이 다르면 객체 클로즈상태를 수정<br>
								 */
								if ( getLibrarylistAdapterListener() != null )
								{
									int start = getLibrarylistAdapterListener().getFirstVisiblePos();
									int end = getLibrarylistAdapterListener().getVisibleCount();
									
									// A row outside the visible range (first visible position plus
									// visible count) also gets its previous state set to 1, so
									// when it scrolls back setData sees no change and only shows
									// the info list instead of calling itemOptionMenuClose.
									if ( i < start || i > start+end )
									{
										itemData.mInfoOpenPreState = 1;
									}
								}
								
								break;
							}
						}
					}
				}
				
				notifyDataSetChanged();
				break;
			}
			
			//곡클릭버튼. 기본정보시 나타나는 요소. 곡을 플레이함.
			case R.id.image_music_thumb:
			{
				Integer pos = (Integer)v.getTag();
				
				LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());

				if ( item != null )
				{
					// 재생 가능한 아이템만 재생한다. 
					if ( isCheckAllow(item) )
					{
						// 현재 선택된 아이템을 임시 배열 생성해서 플레이를 한다. 
						ArrayList<MusicPlayItem> play = new ArrayList<MusicPlayItem>();					
						play.add(settingData(item));
						// 플레이를 실행한다. 
						AudioPlayListManager.getInstance(mContext).playTempPlayList(play);
					}
				}					
				break;
			}
			
			//오른쪽 썸네일 - 정보메뉴 닫기
			case R.id.image_info_right_thumb:
			{
				Integer pos = (Integer)v.getTag();
				
				LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());
				
				if ( item != null )
				{
					// Setting the current state to 1 makes the next bind call itemOptionMenuClose,
					// because the previous state is still 2.
					item.mInfoOpenCurrentState = 1;
				}
				
				notifyDataSetChanged();
				break;
			}
			
			//아이템메인 클릭이벤트 - 활성상태설정
            case R.id.list_item_info_main:
            {
            	Integer pos = (Integer)v.getTag();
            	
            	LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());
            	
            	// Only enabled items toggle. The marquee manager is told which positions are
            	// selected so it can keep their titles scrolling, and the rows are redrawn.
            	if ( item != null && item.getEnable() )
            	{
            		item.toggleSelection();
            		
            	    if ( item.isChecked() )
                    {
                        mMarqueeManager.addSelectedIndex(pos);   
                    }
                    else
                    {
                        mMarqueeManager.removeSelectedIndex(pos); 
                    }
            	    
            		notifyDataSetChanged();
            	}
            	
            	if ( getLibrarylistAdapterListener() != null )
				{
					// The listener is told about the tap even when the item was disabled and
					// nothing was toggled.
					getLibrarylistAdapterListener().onItemSelect();
				}
            	
            	break;
            }
            
            //곡 더보기클릭이벤트 - 곡상세보기이동
            case R.id.button_info_song:
            {
            	Integer pos = (Integer)v.getTag();
            	
            	LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());
            	
            	if ( item != null )
            	{
            		//곡상세보기로 이동
            		NavigationUtils.goto_DetailSongActivity(mContext, item.getSongId());
            	}
            	break;
            }
            
            //비디오
            case R.id.button_info_video:
            {
            	Integer pos = (Integer)v.getTag();
            	
            	LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());
            	
            	break;
            }
            
            //가수 - 가수상세보기로 이동
            case R.id.button_info_artist:
            {
            	Integer pos = (Integer)v.getTag();
            	
            	LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());
            	
            	if ( item != null )
            	{
            		// 가수상세보기로 이동
            		NavigationUtils.goto_DetailArtistActivity(mContext, item.getArtistId());
            	}
            	break;
            }
            
            //앨범 - 앨범상세보기로 이동
            case R.id.button_info_album:
            {
            	Integer pos = (Integer)v.getTag();
            	
            	LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(pos.intValue());
            	
            	if ( item != null )
            	{
            		// 앨범상세보기로 이동
            		NavigationUtils.goto_DetailAlbumActivity(mContext, item.getAlbumId());
            	}
            	break;
            }
		}
	}
	
	/**
	 * 현재아이템 리스트들을 음악플레이 재생 객체 리스트로 반환처리한다. 
	 * 
	 * @return 음악플레이 객체
	 */
	public ArrayList<MusicPlayItem> getAlldMusicItemList()
	{
		// Adds the list's own items rather than copies, so changes made to them through the
		// returned list also change what the adapter shows; returns null when there is no data
		// list.
		if ( mDataList != null )
		{
			ArrayList<MusicPlayItem> playlist = new ArrayList<MusicPlayItem>(); 
			
			for ( int i = 0, mMax = mDataList.size() ; i < mMax ; i++ )
			{
				LibraryPlaylistDataSet item = (LibraryPlaylistDataSet) mDataList.get(i);
				
				if ( item != null )
				{
					playlist.add(item);
				}
			}
			
			return playlist;
		}
		else
		{
			return null;
		}
	}
}
