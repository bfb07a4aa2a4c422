/*
 * Keeps the player's now-playing list in memory as one shared instance, built from the stored list
 * and the settings held in ConfigDataUtils. Each load fills three structures from the stored
 * items: their IDs in stored order, the same IDs in play order (shuffled when shuffle is on), and
 * media-session queue entries. mCurrentPosition indexes the play order. Play requests first store
 * a list and persist its type and starting item ID, then reload and start AudioPlayerService; the
 * skip and change methods only move the position. Added songs go to the temporary list, to a
 * server playlist through an insert request followed by a full resync, or to a local playlist in
 * the database, and each path ends in a reload.
 */
package com.cj.android.mnet.player.audio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.google.gson.Gson;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicPlayPlayListItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach it through getInstance. The public constructor also loads the list, so any second
 * instance would hold its own separate copy of this state.
 */
public class AudioPlayListManager {

	public static final String TAG = "AudioPlayListManager";
	/**
	 * Playlist의 임시 데이터
	 */
	public static final int PLAYLIST_TEMP_DATA = 1;
	/**
	 * Playlist 데이터
	 */
	public static final int PLAYLIST_DATA = 2;

	/**
	 * 임시제생목록(현재재생목록)
	 */
	public static final int PLAY_LIST_TYPE_TEMP = 0;
	/**
	 * 서버 플레이 리스트 타입.
	 */
	public static final int PLAY_LIST_TYPE_SERVER = 1;
	/**
	 * 모바일 플레리 리스트 타입
	 */
	public static final int PLAY_LIST_TYPE_LOCAL = 2;
	/**
	 * My RADIO 플레이 리스트 타입
	 */
	public static final int PLAY_LIST_TYPE_RADIO = 3;
	/**
	 * 구독 플레이 리스트 타입
	 */
	public static final int PLAY_LIST_TYPE_SUBCRIBE = 4;
	/**
	 * 앨범 플레이 리스트 타입
	 */
	public static final int PLAY_LIST_TYPE_ALBUM = 5;
	
	
	/**
	 * Cap checked by checkAddItemsRule and checkAddItemsRuleMobile when adding to a server or
	 * local playlist; the temporary list is trimmed through PlayListQueryManager instead.
	 */
	private final int MAX_ITEM_IN_PLAYLIST=500;
	private int mCurrentPosition = -1; // 현재 플레이 포지션
	/**
	 * Number of selected songs that still fit under the cap. The two check methods write it and
	 * their dialog OK listeners read it later, so it holds the value from the most recent check at
	 * the moment OK is pressed.
	 */
	private int mPossibleAddItemCount=0;
	
	/**
	 * Item at mCurrentPosition, or null when there is none. loadPlayList does not clear it, which
	 * lets a reload fall back to matching its song ID.
	 */
	private MusicPlayItem mCurrentMusicPlayItem = null; // 현재 플레이 아이템
	/**
	 * Item IDs in play order. mCurrentPosition and the next/prev lookups index this list, and
	 * shuffling reorders only this list.
	 */
	private ArrayList<Integer> mPlayOrderList = new ArrayList<Integer>();
	/**
	 * Item IDs in stored order, index for index with mPlayListItemList, so findDBPositionFromId
	 * turns an ID into an index into that list.
	 */
	private ArrayList<Integer> mOriginListID = new ArrayList<Integer>();
	
	/**
	 * Items as loaded from storage or from a server sync, in stored order; null or empty when
	 * there is nothing to play.
	 */
	private ArrayList<MSBaseDataSet> mPlayListItemList = null;

	private Context mContext;
	
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static AudioPlayListManager THIS;
	
	private List<QueueItem> mediaQueueItem = new ArrayList<QueueItem>();

	/**
	 * Holds the application context rather than the caller's, then loads the stored list at once
	 * so the instance is usable right after creation.
	 */
	public  AudioPlayListManager(Context context) {
		mContext = context.getApplicationContext();
		loadPlayList();
	}
	
	/**
	 * Creates the instance on the first call using double-checked locking. Later calls ignore the
	 * context, except that an Activity is remembered in mCurrentAccessActivity for the limit
	 * dialogs shown by the add-rule checks.
	 */
	public static AudioPlayListManager getInstance(Context context) {
		if (THIS == null) {
			synchronized(AudioPlayListManager.class) {
				if (THIS == null) {
					THIS = new AudioPlayListManager(context);
				}
			}
		}
		if (context instanceof Activity) {
			mCurrentAccessActivity = (Activity)context;
		}
		return THIS;
	}
	
	/**
	 * 플레이 리스트 가져오기
	 */
	private void loadPlayList() {
		loadPlayList(PlayListQueryManager.getPlayerPlayList());
	}
	
	/**
	 * Rebuilds all in-memory state from datalist under the instance lock. The current item is
	 * chosen in this order: the item whose ID matches the persisted play item ID, then the first
	 * item with the same song ID as the previous current item, then position 0. After that the
	 * play order is reshuffled when shuffle mode is 1 and the type is not radio.
	 */
	private void loadPlayList(ArrayList<MSBaseDataSet> datalist) {
		synchronized (this) {
			mPlayOrderList.clear();
			mOriginListID.clear();
			mediaQueueItem.clear();
			// Reset directly rather than through setCurrentPosition, so mCurrentMusicPlayItem
			// survives for the song-ID fallback below.
			mCurrentPosition = -1;
			
			mPlayListItemList = datalist;
	
			if (mPlayListItemList == null || mPlayListItemList.size() <= 0) {
				info("loadPlayList null ");
				// Clears the current item and the persisted ID, and broadcasts a playlist change.
				setCurrentPosition(-1);
				return;
			}
			info("loadPlayList" + mPlayListItemList.size());
			

			MusicPlayItem item;
			int id;
			// Persisted ID of the item that was playing; the play methods set it before they call
			// loadPlayList.
			int currentPlayListId = ConfigDataUtils.getPlayListPlayItemID();
			
			for (int i=0;i<mPlayListItemList.size();i++) {
				item = (MusicPlayItem)mPlayListItemList.get(i);
				id = item.getID();
				
				mPlayOrderList.add(id);
				mOriginListID.add(id);
                // Track numbers start at 1: the item at index 0 gets track number 1.
                mediaQueueItem.add(makeQueueItem(i + 1, item));
				
				if (id == currentPlayListId) {
					// Both order lists already hold i+1 entries at this point, so
					// setCurrentPosition can resolve index i. There is no break, so when an ID
					// appears twice the later match wins.
					setCurrentPosition(i);
				}
			}
			
			info("loadPlayList size : " + mPlayListItemList.size() +" currentPlayListId  :   "+currentPlayListId+" CurrentPosition : "+mCurrentPosition);
			
			// 현재 플레이 아이템을 찾지 못한것이므로 플레이 아이템을 찾는다.
			if (mCurrentPosition == -1) {
				// Still the item from before this reload, because mCurrentMusicPlayItem was not
				// reset above; null on the first load or after a clear.
				MusicPlayItem playItem = getPlayItem();
				
				if (playItem == null) {
					setCurrentPosition(0);
				} else {
					int i;
					for(i=0;i<mPlayListItemList.size();i++) {
						MusicPlayItem item2 = (MusicPlayItem)mPlayListItemList.get(i);
						
						// 같은 곡목을 찾은경우
						if (item2.getSongId().equals(playItem.getSongId())) {
							setCurrentPosition(i);
							break;
						}
					}
					
					// The loop reached the end without a break, so no song ID matched.
					if (i == mPlayListItemList.size()) {
						setCurrentPosition(0);
					}
				}
				
				
				// Shuffle keeps the chosen position, so the current song stays current while the
				// rest of the order changes.
				if(getCurrentPlayListType() != PLAY_LIST_TYPE_RADIO) {
					if(ConfigDataUtils.getAudioShuffleMode() == 1) {
						shuffle(1);
					}
				}
			}else{
				
				// Same reshuffle for the case where the persisted ID was found.
				if(getCurrentPlayListType() != PLAY_LIST_TYPE_RADIO) {
					if(ConfigDataUtils.getAudioShuffleMode() == 1) {
						shuffle(1);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the live list, which each load clears and refills in place.
	 */
	public List<QueueItem> getMediaQueueItem() {
        return mediaQueueItem;
    }

	
	/**
	 * Builds a media-session queue entry whose queue ID is the item ID, so session queue IDs match
	 * the IDs in mPlayOrderList. Duration is always 0. Art URIs are set only when a 480-size URI
	 * exists; album art then uses the 125 size and the general art URI uses 480.
	 */
	QueueItem makeQueueItem(int trackNumber, MSBaseDataSet baseDataSet) {
		MusicPlayItem track = (MusicPlayItem) baseDataSet;

        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.getSongName());
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.getArtistName());
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.getAlbumName());
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0l);
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, trackNumber);

        if(AudioPlayerUtil.getAlbumArtURI(track, "480") != null){

            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, AudioPlayerUtil.getAlbumArtURI(track, "125").toString());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, AudioPlayerUtil.getAlbumArtURI(track, "480").toString());
        }

        MediaDescriptionCompat description = metadataBuilder.build().getDescription();

        return new QueueItem(description, track.getID());
    }

	/**
	 * Despite the parameter name, the value is used as a play-order position.
	 */
	public void replaceMobilePlaylistPosition(int id) {
		setCurrentPosition(id);
	}
	
	/**
	    * 다음에 연주할 포지션으로 변경한다.
	    */
	public void setCurrentPosition(int currentPosition) {

		// Maps a play-order position to an item: position, then ID in mPlayOrderList, then index
		// in mOriginListID, then item in mPlayListItemList; that item's ID is then persisted. The
		// position must be -1 or a valid index whose ID is present, otherwise get throws. Example:
		// play order [7,3,5] and stored order [3,5,7]; position 0 gives ID 7, stored index 2, item
		// 7.
		synchronized (this) {
				
			info("setCurrentPosition : " + currentPosition);
			
			if ( currentPosition == -1 ) {
				mCurrentPosition = -1;
				mCurrentMusicPlayItem = null;
				ConfigDataUtils.setPlayListPlayItemID(-1);
				// Only clearing broadcasts a change; moving to another item leaves the broadcast
				// to the callers.
				mContext.sendBroadcast( new Intent("com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE"));
			} else {
				mCurrentPosition = currentPosition;
				mCurrentMusicPlayItem = (MusicPlayItem)mPlayListItemList.get(findDBPositionFromId(mPlayOrderList.get(mCurrentPosition)));
				if (mCurrentMusicPlayItem != null) {
					ConfigDataUtils.setPlayListPlayItemID(mCurrentMusicPlayItem.getID());
				} else {
					// A null entry in the list also clears the position and the persisted ID.
					mCurrentPosition = -1;
					mCurrentMusicPlayItem = null;
					ConfigDataUtils.setPlayListPlayItemID(-1);
				}
			}
			// The lyric manager is updated on every position change, including a change to null.
			LyricManager.getInstance().setMusicItem(mCurrentMusicPlayItem);
		}
	}

	/**
	 * 셔플 설정을 변경한다.
	 * 
	 * @param shuffleMode 셔플 모드(0:셔플하지 않음, 1:셔플함)
	 * @return ConfigDataUtils.setAudioShuffleMode 의 결과
	 */
	public int shuffle(int shuffleMode) {

		info("shuffle " + shuffleMode);
		
		// With an empty list nothing is reordered, but the mode is still persisted below.
		if ( mPlayOrderList.size() > 0 ) {
			switch (shuffleMode) {
				case 1 :
					// Seeded with the current time, so each shuffle yields a new order.
					Random random = new Random(System.currentTimeMillis());
					
					// 현재 곡의 위치는 유지한다.
					if (mCurrentPosition > -1) {
						// Example: order [10,11,12,13] at position 2 removes 12, shuffles
						// [10,11,13] into, say, [13,10,11], and reinserts 12 at index 2, giving
						// [13,10,12,11]. Position 2 still plays 12.
						int v = mPlayOrderList.remove(mCurrentPosition);
						Collections.shuffle(mPlayOrderList, random);
						mPlayOrderList.add(mCurrentPosition, v);
					} else {
						Collections.shuffle(mPlayOrderList, random);
					}
					break;
	
				case 0 :
					// 원래대로 돌려 놓는다.
					int currentPostion;
	
					// Read before the order is restored, because afterwards mCurrentPosition would
					// point into the restored order. Example: [13,10,12,11] at position 2 (ID 12)
					// with stored order [10,11,12,13] gives stored index 2, which becomes the new
					// position.
					currentPostion = findCurrentDBPosition();
					// A new list built from mOriginListID, so later shuffles leave mOriginListID
					// untouched.
					mPlayOrderList = new ArrayList<Integer>(mOriginListID);
					setCurrentPosition(currentPostion);
					break;
			}
		}
		
		// Modes other than 0 and 1 reorder nothing but are persisted as given.
		return ConfigDataUtils.setAudioShuffleMode(shuffleMode);
	}

	/**
	 * 현재 연주목록을 해제한다.(임시연주목록으로 변경)
	 * 
	 */
	public boolean resetPlayList() {
		// Returns false and does nothing when the temporary list is already current. Otherwise it
		// stops playback if audio is playing, switches to the temporary type, and clears the
		// persisted item ID so loadPlayList falls back to a song match or position 0. It then
		// reloads and broadcasts.
		int playListType = ConfigDataUtils.getCurrentPlayListType();
		
		if ( playListType != PLAY_LIST_TYPE_TEMP ) {

			if (MediaSessionHelperImpl.isAudioPlaying()) {
				mContext.sendBroadcast( new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
			}
			
			ConfigDataUtils.setCurrentPlayListType(PLAY_LIST_TYPE_TEMP);
			ConfigDataUtils.setPlayListPlayItemID(-1);
			
			loadPlayList();
			
			mContext.sendBroadcast( new Intent("com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE"));
			
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * 데이터가 변경되었으므로 새로고침을 한다.
	 * @param playType
	 * @param playListSeq
	 */
	public void onModifyPlayList( int playType, int playListSeq, ArrayList<MusicPlayItem> array) {
		
		// Changes to a list that is not the one playing are ignored.
		if (!isPlayPlayList( playType, playListSeq ) ) {
			return;
		}
		
		if ( array != null && array.size() > 0 ) {
			
			// For temporary and local lists the stored data is reloaded as it is. For server and
			// every other type, the stored now-playing tracks are first replaced with array.
			switch(playType) {
			case PLAY_LIST_TYPE_TEMP:
			case PLAY_LIST_TYPE_LOCAL:
				break;
			
			case PLAY_LIST_TYPE_SERVER:
			default:
				PlayListQueryManager.replaceCurrentPlayListTrackList(mContext,array);
				break;
			}
			
			loadPlayList();

			mContext.sendBroadcast( new Intent("com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE"));
			
		} else {
			
			// An empty list switches playback to the temporary list, and the broadcast carries
			// IS_STOP set to true.
			if ( playType != PLAY_LIST_TYPE_TEMP ) {
				ConfigDataUtils.setCurrentPlayListType(PLAY_LIST_TYPE_TEMP);
			}
			
			loadPlayList();
			mContext.sendBroadcast( new Intent("com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE")
										.putExtra("IS_STOP", true));
			
		}
	}
	
	
	/**
	 * 데이터가 추가되었으므로 새로고침을 한다.
	 * @param playType
	 * @param playListSeq
	 */
	public void onAddPlayList( int playType, int playListSeq ) {

		if ( !isPlayPlayList( playType, playListSeq ) ) {
			return;
		}

		// Album, radio and subscribe types match no case and do nothing here.
		switch(playType) {
		case PLAY_LIST_TYPE_SERVER:
			// Server lists are refetched only when the network is up. The sync sends its own
			// broadcast when it succeeds, so this branch returns without broadcasting.
			if ( MSNetworkUtil.getNetworkStatus(mContext) ) {
				syncServerData(playListSeq, false, null );
			}
			return;
		
		case PLAY_LIST_TYPE_LOCAL:
		case PLAY_LIST_TYPE_TEMP:
			
			// With duplicate type 1, the current item's ID is looked up in the freshly read list
			// and persisted again when found. The list already read is then passed to
			// loadPlayList, so it is not read twice.
			int  playlistType = ConfigDataUtils.getPlaylistDuplicateType();		
			if ( playlistType == 1 ) {
				if ( mCurrentMusicPlayItem != null ) {
					int item_id = mCurrentMusicPlayItem.getID();
					
					ArrayList<MSBaseDataSet> array = PlayListQueryManager.getPlayerPlayList();
					Iterator<MSBaseDataSet> iter = array.iterator();
					
					while( iter.hasNext() ) {
						MusicPlayItem item = (MusicPlayItem)iter.next();
						
						if (item.getID() == item_id) {
							ConfigDataUtils.setPlayListPlayItemID(item.getID());
							break;
						}
					}
					
					loadPlayList(array);
				} else {
					loadPlayList();
				}
			} else {
				loadPlayList();
			}
			
			mContext.sendBroadcast( new Intent("com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE"));
			break;
		}
	}
	
	/**
	 * Fetches the first page, of up to 500 entries, of server playlist playListSeq, replaces the
	 * stored now-playing tracks with them and reloads. When existPlay is true it then plays the
	 * entry whose song ID equals addPlaySongId. All of this runs in the request callback, after
	 * this method has returned.
	 */
	private void syncServerData(int playListSeq, final boolean existPlay, final String addPlaySongId) {
		MnetApiSetEx apiSetEx = MnetApiSetEx.getInstance();
		String playUrl = apiSetEx.getPlaylistIndividualMusicItem(String.valueOf(playListSeq));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", "1"); // 페이지 번호
		params.put("page_size", "500");

		new MnetSimpleRequestor(Request.Method.GET, params, playUrl)
				.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet dataset) {
						// Returns without changes when the response fails ResponseDataCheck.
						if (!ResponseDataCheck.checkData(mContext, dataset)) {
							return;
						}
						
						JSONArray array = dataset.getDataJsonArray();

						if ( array != null ) {
							Gson gson = new Gson();
							final ArrayList<MusicPlayItem> playlistItems = new ArrayList<MusicPlayItem>();
							String songIdForPlay = null;
							int indexForPlay = -1;
							
							// With duplicate type 1, the loop below finds the entry holding the
							// current song's ID, so that entry's ID can be persisted before the
							// reload.
							if ( ConfigDataUtils.getPlaylistDuplicateType() == 1 && mCurrentMusicPlayItem != null )
								songIdForPlay = mCurrentMusicPlayItem.getSongId();
							
							for(int i =0;i<array.length();i++ ) {
								JSONObject obj = array.optJSONObject(i);
								if (obj != null ) {
									PlaylistIndividualSongDataSet data = gson.fromJson(obj.toString(), PlaylistIndividualSongDataSet.class);
									MusicPlayItem openAPIPersonalItem_new = new MusicPlayItem();
									if(data!=null){
										// Every synced entry is tagged with playlist ID 2 and
										// content type 1, and its item ID is CONTENT_SEQ parsed as
										// an int.
										openAPIPersonalItem_new.setPlayListId(2);
										openAPIPersonalItem_new.setContentType(1);
										
										openAPIPersonalItem_new.setID(Integer.parseInt(data.getCONTENT_SEQ()));
										openAPIPersonalItem_new.setSongId(data.getSongid());
										openAPIPersonalItem_new.setSongName(data.getSongnm());
										openAPIPersonalItem_new.setArtistId(data.getARTIST_IDS());
										openAPIPersonalItem_new.setArtistName(data.getARTIST_NMS());
										openAPIPersonalItem_new.setAlbumId(data.getAlbumid());
										openAPIPersonalItem_new.setAlbumName(data.getAlbumnm());
										openAPIPersonalItem_new.setFlagAdult(data.getAdultflg());
										openAPIPersonalItem_new.setRelationVodFlag(data.getRelvodflg());
										openAPIPersonalItem_new.setCDQSaleFlag( data.getCdq_sale_flg());
										openAPIPersonalItem_new.setSongDrationTime(data.getRunningtime());
										
										// Despite its name, indexForPlay holds an item ID, not an
										// index; when several entries share the song ID, the last
										// one wins.
										if ( songIdForPlay != null ) {
											if ( openAPIPersonalItem_new.getSongId().equals(songIdForPlay ) )
												indexForPlay = openAPIPersonalItem_new.getID();
										}
										playlistItems.add(openAPIPersonalItem_new); 
									}
								}
							}
							
							// Separate lists: one copy is stored, playlistItems becomes the live
							// list inside loadPlayList, and playlistItems2 is scanned afterwards.
							final ArrayList<MusicPlayItem> playlistItems2 = new ArrayList<MusicPlayItem>(playlistItems);
							
							PlayListQueryManager.replaceCurrentPlayListTrackList(
									mContext, new ArrayList<MusicPlayItem>(playlistItems2));
							
							if ( indexForPlay > -1 ) {
								ConfigDataUtils.setPlayListPlayItemID(indexForPlay);
							}
							
							// The raw cast hands the MusicPlayItem list to loadPlayList, which
							// keeps it as mPlayListItemList.
							loadPlayList((ArrayList) playlistItems);
	
							
							mContext.sendBroadcast( new Intent("com.cj.android.mnet.widget.ACTION.PLAYLIST_CHANGE"));
							
							if (existPlay) {
								int playPos = -1;
								// Looks for the added song by song ID. Insert type 2 stops at the
								// first match; other types keep scanning, so the last match wins.
								// Example: the song at IDs 40 and 95, in that order, gives 40 for
								// type 2 and 95 otherwise. With no match playPos stays -1, and
								// doPlay(-1) clears the position unless some item has ID -1.
								for(int i=0;i<playlistItems2.size();i++) {
									if ( playlistItems2.get(i).getSongId().equals(addPlaySongId)) {
										playPos = playlistItems2.get(i).getID();
										if ( ConfigDataUtils.getPlaylistInsertType() == 2 )
											break;
									}
								}
								doPlay(playPos);
							}
						}
					}
					
				});
	}
	

	/**
	 * MyTune 재생
	 * 
	 * @param playListItemArray
	 * @return 재생 성공 여부
	 */
	public boolean playMyTune(ArrayList<MusicPlayItem> playListItemArray) {
		// Plays the items as the radio type with sequence 0, starting at index 0 of the array.
		return doPlay( PLAY_LIST_TYPE_RADIO, 0, mContext.getString(R.string.playlist_name_mytune), playListItemArray, 0 );
	}

	/**
	 * MyTune 재생
	 * 
	 * @param playListItemArray
	 * @param playPosition 		재생하려는 Item Position
	 * @return 재생 성공 여부
	 */
	public boolean playMyTune(ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		// playPosition indexes playListItemArray, not the play order.
		return doPlay( PLAY_LIST_TYPE_RADIO, 0, mContext.getString(R.string.playlist_name_mytune), playListItemArray, playPosition );
	}
	
	/**
	 * MyTune 재생
	 * @param playListItemArray
	 * @return 재생 성공 여부
	 */
	public boolean playMyTune(ArrayList<MusicPlayItem> playListItemArray, String title) {
		return doPlay( PLAY_LIST_TYPE_RADIO, 0, title, playListItemArray, 0 );
	}
	
	
	/**
	 * 로컬 플레이리스트 재생
	 * 
	 * @param playListItemArray
	 * @return 재생 성공 여부
	 */
	public boolean playLocalPlayList(int seq, String title, ArrayList<MusicPlayItem> playListItemArray) {
		
		// Local lists are stored with their database sequence so isPlayPlayList can match them
		// later.
		return doPlay( PLAY_LIST_TYPE_LOCAL, seq, title, playListItemArray, 0 );
		
	}
	
	/**
	 * 로컬 플레이리스트 재생
	 * 
	 * @param playListItemArray
	 * @param playPosition 		재생하려는 Item Position
	 * @return 재생 성공 여부
	 */
	public boolean playLocalPlayList(int seq, String title, ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		
		return doPlay( PLAY_LIST_TYPE_LOCAL, seq, title, playListItemArray, playPosition );
		
	}
	
	/**
	 * 앨범 재생
	 * 
	 * @param playListItemArray
	 * @return 재생 성공 여부
	 */
	public boolean playAlbum(String albumName, ArrayList<MusicPlayItem> playListItemArray) {
		
		// Albums are stored with sequence 0 and the album name as title; isPlayPlayList treats any
		// album list as current whenever the type is album.
		return doPlay( PLAY_LIST_TYPE_ALBUM, 0, albumName, playListItemArray, 0 );
		
	}
	
	/**
	 * 앨범 재생
	 * 
	 * @param playListItemArray
	 * @param playPosition 		재생하려는 Item Position
	 * @return 재생 성공 여부
	 */
	public boolean playAlbum(String albumName, ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		
		return doPlay( PLAY_LIST_TYPE_ALBUM, 0, albumName, playListItemArray, playPosition );
		
	}
	
	
	/**
	 *  현재재생목록(임시플레이 목록)에 추가한다.
	 */
	public int addTempPlayList(ArrayList<MusicPlayItem> playListItemArray) {
		try {
			// Returns the count reported by storage; any exception is logged and reported as 0.
			return PlayListQueryManager.addTempPlaylist(mContext,playListItemArray);
		} catch(Exception ex) {
			MSMetisLog.e( getClass().getName(), ex);
		}
		
		return 0;
	}
	/**
	 *  현재재생목록(임시플레이 목록)중 playListItemArray Item에 대한 중복 해소
	 */
	public int removeTempPlayListDuplicaionItem( ArrayList<MusicPlayItem> playListItemArray) {
		int nCount = 0;
		if (playListItemArray == null || playListItemArray.size() == 0) return 0;
		
		// Only duplicate type 1 removes anything; other types return 0.
		if ( ConfigDataUtils.getPlaylistDuplicateType() == 1) {
			ArrayList<String> songIDList = new ArrayList<String>();
			StringBuffer where = new StringBuffer();
			String songId;
			// Keeps the first item of each song ID and removes later ones in place, working from
			// the end backwards so the indexes still to be checked stay valid. Duplicates are
			// removed before the outer loop reaches them, so songIDList holds each song once.
			// Example: song IDs [a,b,a,c,b] become [a,b,c], and songIDList becomes [a,b,c].
			for(int i = 0;i<playListItemArray.size();i++) {
				songId = playListItemArray.get(i).getSongId();
				songIDList.add(songId);
				for(int j=playListItemArray.size()-1;j>i;j--) {
					if (songId.equals(playListItemArray.get(j).getSongId())) {
						playListItemArray.remove(j);
					}
				}
			}
			
			// Deletes stored temporary tracks with these song IDs so the items about to be added
			// replace them; the number of deleted rows is returned.
			nCount = PlayListQueryManager.deleteTempPlaylistTrack(mContext, songIDList);
		}
		return nCount;
	}

	/**
	 *  설정에 따라 현재 재생중인 재생목록에 추가하거나
	 *  현재재생목록(임시플레이 목록)을 재생한다.
	 */
	public boolean playPlayList(ArrayList<MusicPlayItem> playListItemArray) {
		// When this setting is off, or the current type matches no case, the songs go to the
		// temporary list and play.
		boolean isAddCurrentMusicPlaylist = ConfigDataUtils.getAddCurrentMusicPlaylist();
		
		if (isAddCurrentMusicPlaylist) {
			MusicPlayPlayListItem playlistItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);
			AudioPlayListManager playListManager = AudioPlayListManager.getInstance(mContext);
			
			switch(playListManager.getCurrentPlayListType()) {
			case AudioPlayListManager.PLAY_LIST_TYPE_SUBCRIBE:
				return playTempPlayList(playListItemArray);
			case AudioPlayListManager.PLAY_LIST_TYPE_SERVER:
				// Server lists with these three sequence values are played through the temporary
				// list instead of being added to.
				if (playlistItem.getPlaylistSeq() == -10
					|| playlistItem.getPlaylistSeq() == -5
					|| playlistItem.getPlaylistSeq() == -20) {
					return playTempPlayList(playListItemArray);
				}
				
				// Adds to the current server playlist under the 500 limit. The returned boolean is
				// the check's result, not whether playback started.
				return checkAddItemsRule(playListItemArray);
			
			case AudioPlayListManager.PLAY_LIST_TYPE_LOCAL:
				
				ArrayList<MSBaseDataSet> localplaylistArray = PlaylistDbQueryManager.getPlaylistMobileListItemInfo(mContext, String.valueOf(playlistItem.getPlaylistSeq()));
				
				// Local lists are counted from the database, not from the loaded list.
				return checkAddItemsRuleMobile(localplaylistArray.size(),playListItemArray);
				
			case AudioPlayListManager.PLAY_LIST_TYPE_TEMP:
				return playTempPlayList(playListItemArray);
			default:
				break;
			}
		}
		
		return playTempPlayList(playListItemArray);
	}
	
	
	/**
	 *  현재재생목록(임시플레이 목록)을 재생한다.
	 */
	public boolean playTempPlayList(ArrayList<MusicPlayItem> playListItemArray) {
		int count = 0;
		int oversizeDeleteCount = 0;
		try {
			
			// Order matters: duplicates are removed from both the input and storage first, then
			// storage is trimmed to make room for the remaining count, then the items are added.
			removeTempPlayListDuplicaionItem(playListItemArray);
			
			oversizeDeleteCount = PlayListQueryManager.oversizeDeleteInTempPlaylist(mContext,playListItemArray.size());
			
			count = addTempPlayList( playListItemArray );
			
			// Nothing added means there is nothing to play.
			if (count == 0) return false;
			
			// The first added item becomes current, because loadPlayList finds it through the
			// persisted ID.
			ConfigDataUtils.setPlayListPlayItemID(playListItemArray.get(0).getID());
			ConfigDataUtils.setCurrentPlayListType(PLAY_LIST_TYPE_TEMP);
            loadPlayList();
			doPlay();
			
			// A trim shows the limit message, whose argument is the fixed number 5000. Otherwise
			// the toast reports how many songs were queued after duplicate removal.
			if (oversizeDeleteCount > 0) {
				CommonToast.showToastMessage(mContext, mContext.getString(R.string.player_nowplaying_song_limit_message, 5000), 1);
			} else {
				
				String message = mContext.getResources().
						getString(R.string.playlist_listen_some_music,playListItemArray.size());
				
				CommonToast.showToastMessage(mContext, message, 1);
				
			}
			return true;
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
		return false;
	}
	
	/**
	 * 개별 플레이 리스트 재생
	 * 
	 * @param playListDataset
	 * @param playListItemArray
	 * @return 재생 성공 여부
	 */
	public boolean playIndivisualPlayList(int playlistType, PlaylistDataSet playListDataset, ArrayList<MusicPlayItem> playListItemArray) {
		// PLAY_NO is parsed outside doPlay's try block, so a non-numeric value throws to the
		// caller.
		int playListSeq = Integer.parseInt(playListDataset.getPLAY_NO());
		return doPlay(playlistType, playListSeq, playListDataset.getTITLE(), playListItemArray, 0);
	}
	
	/**
	 * 개별 플레이 리스트 재생
	 * 
	 * @param playListDataset
	 * @param playListItemArray
	 * @param playPosition 		재생하려는 Item Position
	 * @return 재생 성공 여부
	 */
	public boolean playIndivisualPlayList(int playlistType, PlaylistDataSet playListDataset, ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		int playListSeq = Integer.parseInt(playListDataset.getPLAY_NO());
		return doPlay(playlistType, playListSeq, playListDataset.getTITLE(), playListItemArray, playPosition);
	}
	
	/**
	 * 개별 플레이 리스트 재생
	 * 
	 * @param playListItemArray
	 * @param playPosition 		재생하려는 Item Position
	 * @return 재생 성공 여부
	 */
	public boolean playIndivisualPlayList(int playlistType, int playlistSequence, String playListTitle, ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		return doPlay(playlistType, playlistSequence, playListTitle, playListItemArray, playPosition);
	}

	/**
	 * 서버 플레이 리스트 재생
	 * 
	 * @param playListSeq
	 * @param playListItemArray
	 * @return 재생 성공 여부
	 */
	public boolean playPlayList(int playListSeq, String title, ArrayList<MusicPlayItem> playListItemArray) {
		return doPlay(PLAY_LIST_TYPE_SERVER, playListSeq, title, playListItemArray, 0);
	}
	
	/**
	 * 서버 플레이 리스트 재생
	 * 
	 * @param playListSeq
	 * @param playListItemArray
	 * @param playPosition 		재생하려는 Item Position
	 * @return 재생 성공 여부
	 */
	public boolean playPlayList(int playListSeq, String title, ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		return doPlay(PLAY_LIST_TYPE_SERVER, playListSeq, title, playListItemArray, playPosition);
	}
	
	/**
	 * 지정한 타입의 플레이 리스트 재생
	 * @param playListSeq 재생할 플레이 리스트의 seq
	 * @param playLisTitle 재생할 플레이 리스트의 title
	 * @param playListItemArray 재생할 아이템 목록
	 * @param playPosition 		재생하려는 Item Position
	 * @return 재생 성공 여부
	 */
	public boolean playPlayList(int playlistType, int playListSeq, String playLisTitle, ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		return doPlay(playlistType, playListSeq, playLisTitle, playListItemArray, playPosition);
	}

	/**
	 * 플레이 리스트 재생
	 * 
	 * @param playListType
	 * @param playListSeq
	 * @return 재생 성공 여부
	 */
	private boolean doPlay(int playListType, int playListSeq, String title, ArrayList<MusicPlayItem> playListItemArray, int playPosition) {
		info("doPlay playListType: " + playListType+" playlistSeq : "+playListSeq+" playPosition : "+playPosition );
		try {
			// Stores the list with its type, sequence and title. A zero count stops here with
			// nothing changed in memory.
			int count = PlayListQueryManager.addPlayList( mContext, playListType, playListSeq, title, playListItemArray );
			
			if ( count == 0 ) {
				return false;
			}
			
			// The starting item is taken from the caller's array by playPosition. An out-of-range
			// index throws, is logged, and yields false after the list has already been stored.
			ConfigDataUtils.setPlayListPlayItemID(playListItemArray.get(playPosition).getID());
			// The item ID and the type are both persisted before loadPlayList, which reads them to
			// pick the current item and to decide on shuffling.
			ConfigDataUtils.setCurrentPlayListType(playListType);
            loadPlayList();
			doPlay();
	
			return true;
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
		return false;
	}
	
	/**
	 * 재생목록의 아이템을 재생한다.
	 * @param id 재생을 원하는 아이템의 유일한 id 값
	 */
	public boolean doPlay(int id) {
		// id is an item ID; an unknown ID clears the current position. Always returns true.
		setCurrentPosition(findPositionFromId(id));
		
		doPlay();
		
		return true;
	}

	
	/**
	 * 현재 재생목록을 재생한다.
	 */
	public void doPlay() {
		
		// The service is started with the PLAY action only when the list is non-empty.
		if ( mPlayOrderList.size() > 0 ) {
			Intent intent = new Intent(mContext, AudioPlayerService.class);
			intent.setAction("com.cj.android.mnet.widget.ACTION.PLAY");
			mContext.startService(intent);
		}
	}
	
	
	/**
	 * 임시재생목록으로 변경하면서 지정한 곡을 재생
	 * @param id
	 * @return
	 */
	public boolean playTempPlayListFromPlaylist(int id) {
		// Switches to the temporary list first when another type is current, then selects id in
		// the play order; an ID not present clears the position.
		if ( ConfigDataUtils.getCurrentPlayListType() == PLAY_LIST_TYPE_TEMP ) {
			setCurrentPosition(findPositionFromId(id));
		} else {
			ConfigDataUtils.setCurrentPlayListType(PLAY_LIST_TYPE_TEMP);
			loadPlayList();
			setCurrentPosition(findPositionFromId(id));
		}
		
		doPlay();
		
		return true;
	}
	
	
	
	
	/**
	 * 특정 재생목록이 현재 재생목록인지 리턴해준다.
	 * 
	 * @return 현재 재생목록이 원하는 재생목록일경우 true or false;
	 */
	public boolean isPlayPlayList(int playType, int playSeq) {
		
		// Temporary, album and radio lists match on type alone. Local lists must also match the
		// stored sequence. Server and subscribe types match each other when the sequences match.
		// Any other type returns false.
		switch( playType ) {
		case AudioPlayListManager.PLAY_LIST_TYPE_TEMP:
			if ( ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_TEMP ) {
				return true;
			}
			break;
			
			// 현재 재생목록이 로컬 재생목록인지 확인한다.
		case AudioPlayListManager.PLAY_LIST_TYPE_LOCAL:
			if ( ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_LOCAL ) {
				MusicPlayPlayListItem playlistItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);
				
				if ( playlistItem != null ) {
					if ( playlistItem.getPlaylistSeq() == playSeq ) {
						return true;
					}
				}
			}
			break;

		case AudioPlayListManager.PLAY_LIST_TYPE_ALBUM:
			if ( ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_ALBUM ) {
				return true;
			}
			break;
			
		case AudioPlayListManager.PLAY_LIST_TYPE_SERVER:
		case AudioPlayListManager.PLAY_LIST_TYPE_SUBCRIBE:
			if ( ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_SERVER ||
					ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_SUBCRIBE) {
				MusicPlayPlayListItem playlistItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);
				
				if ( playlistItem != null ) {
					if ( playlistItem.getPlaylistSeq() == playSeq ) {
						return true;
					}
				}
			}
			break;
			
		case AudioPlayListManager.PLAY_LIST_TYPE_RADIO:
			if ( ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_RADIO ) {
				return true;
			}
			break;

		}
		
		return false;
	}

	/**
	 * 특정 음악이 현재 재생중인 음악인지 리턴한다.
	 * 
	 * @param id
	 * @return
	 */
	public boolean isPlayPlaySong(int playType, int playSeq, int id) {
		if ( isPlayPlayList(playType, playSeq) ) {
			if ( mCurrentMusicPlayItem != null && mCurrentMusicPlayItem.getID() == id ) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 해당 id상품이 현재 재생중인 음악인지 체크
	 * @param id
	 * @return
	 */
	public boolean isPlayPlaySong(int id) {
		// Compares against the current item only, whatever list is playing.
		if( mCurrentMusicPlayItem != null && mCurrentMusicPlayItem.getID() == id) return true;
		
		return false;
	}
	
	public boolean isPlayPlaySongId( String songId ) {
		if( mCurrentMusicPlayItem != null && mCurrentMusicPlayItem.getSongId().equals(songId)) return true;
		
		return false;
	}

	/**
	 * 현재 ID를 재생목록상의 포지션으로 변경한다.
	 * 
	 * @param id
	 * @return
	 */
	public int findPositionFromId(int id) {
		// Linear scan of the play order; the first match wins, and -1 means not found.
		for(int i=0;i<mPlayOrderList.size();i++ ) {
			if ( mPlayOrderList.get(i) == id ) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Same scan over the stored order; the result indexes mPlayListItemList.
	 */
	public int findDBPositionFromId(int id) {
		for(int i = 0;i<mOriginListID.size();i++) {
			if (mOriginListID.get(i) == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 원래순서대로 돌렸을때 현재곡 위치를 찾는다.
	 * 
	 * @return
	 */
	public int findCurrentDBPosition() {
		// Returns -1 when nothing is current.
		if ( mCurrentPosition == -1 )
			return -1;

		return findDBPositionFromId(mPlayOrderList.get(mCurrentPosition));
	}

	private int getPrevPlayPosition() {
		int ret;

		// Wraps from the first position, or from -1, to the last one. With an empty list the
		// result is -1, which getPrevId treats as no item.
		if (mCurrentPosition - 1 < 0) {
			ret = mPlayOrderList.size() - 1;
		} else {
			ret = mCurrentPosition - 1;
		}

		return ret;
	}

	private int getNextPlayPosition() {
		

		// Returns -1 for an empty list. Otherwise it wraps from the last position to 0, and -1
		// also leads to 0.
		if (mPlayOrderList == null )
			return -1;
		
		if ( mPlayOrderList.size() == 0)
			return -1;
		
		if (mCurrentPosition + 1 == mPlayOrderList.size()) {
			return 0;
		
		} else {
			return mCurrentPosition + 1;
		}
	}

	/**
	 * 현재 재생중인 아이템 아이디
	 * 
	 * @return
	 */
	public int getCurrentId() {
		if ( mCurrentMusicPlayItem != null ) {
			return mCurrentMusicPlayItem.getID();
		} 
		
		return -1;
	}
	
	/**
	 * 다음 재생 아이템 아이디
	 * @return
	 */
	public int getNextId() {
		// Looks ahead without moving: the ID after the current one, wrapping to the first.
		int position = getNextPlayPosition();
		if ( position > -1 ) {
			return mPlayOrderList.get(position);
		}
		return -1;
	}
	
	/**
	 * 이전 재생곡 아이디
	 * @return
	 */
	public int getPrevId() {
		int position = getPrevPlayPosition();
		if ( position > -1 ) {
			return mPlayOrderList.get(position);
		}
		return -1;
	}
	
	public boolean isFirstSong() {
		
		if ( mCurrentPosition == 0 ) 
			return true;
		
		return false;
	}
	
	public boolean isLastSong() {
		// Also true for an empty list with no position, because size-1 and the position are both
		// -1.
		if ( (mPlayOrderList.size()-1) == mCurrentPosition ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 현재 재생 아이템의 사용 가능 여부 설정
	 * @param isEnable
	 */
	public void setEnable(boolean isEnable) {
		// Needs a current item, since getPlayItem returns null when none is set.
		getPlayItem().setEnable(isEnable);
	}
	
	/**
	 * 스트림 곡삭제 처리
	 * @param isPrev(true: 이전곡으로 삭제하며 이동, false: 다음곡으로 삭제하며 이동)
	 */
	public boolean skipStreamData(boolean isPrev) {
		// Marks the current item unusable, then moves step by step until it reaches an item that
		// is not a stream, marking each stream item it passes. Returns true only when a non-stream
		// item has become current.
		setEnable(false);
		
		if (isPrev) {
			// changePrev(false) never wraps. At position 0 it returns true without moving, so the
			// first item is checked and then the isFirstSong test ends the loop.
			while (changePrev(false)) {
				if (!getPlayItem().isStream()) {
					return true;
				}else{
					setEnable(false);
				}
				
				if(isFirstSong()) return false;
			}
			
		}else{
			boolean is = ConfigDataUtils.getAudioLoopMode() == 1;
			// is is true in loop mode 1, so every step counts as a user move and the position
			// advances.
			while(changeNext(is)) {
				if (!getPlayItem().isStream()) return true;
				else{
					setEnable(false);
				}
				
				// The loop ends once it lands on the last position without finding a playable
				// item.
				if(isLastSong()) return false;
			}
		}
		
		return false;
	}

	
	/**
	 * 다음 곡으로 이동이 가능한지?
	 * 
	 * @return
	 */
	public boolean hasNextItem() {
		
		// Radio is treated as loop mode 2. The answer does not depend on where the position is in
		// the list: it is false only with no list, no position, or loop mode 1.
		int loopMode = ConfigDataUtils.getAudioLoopMode();
		
		if ( ConfigDataUtils.getCurrentPlayListType() == PLAY_LIST_TYPE_RADIO ) {
			loopMode = 2;
		}
		
		if (isEmpty() || mCurrentPosition <= -1)
			return false;
		else
			return loopMode != 1;

	}
	
	/**
	 * 스트림 곡삭제 처리(다음곡으로 이동)
	 */
	public boolean skipStreamData() {
		
		setEnable(false);
		
		// Scans forward with a local index and leaves mCurrentPosition unchanged until a
		// non-stream item is found. hasNextItem does not change during the scan, so the loop ends
		// through the returns inside it.
		int currentPostion = mCurrentPosition;
		
		while(hasNextItem()) {
			
			currentPostion += 1;
			try {
				// Past the end of the play order, get throws; the exception is caught below and
				// clears the position.
				MusicPlayItem musicPlayItem = (MusicPlayItem)mPlayListItemList.get(findDBPositionFromId(mPlayOrderList.get(currentPostion)));
				if (musicPlayItem != null) {
					if(!musicPlayItem.isStream() ) {
						
						setCurrentPosition(currentPostion);
						return true;
					}
				}
				
				// Compares against the stored list's size, which equals the play order's size
				// after a load. Example: four items with the current position at 1; the scan
				// checks positions 2 and 3, and if both are streams, position 3 ends the scan and
				// clears the position.
				if (currentPostion == mPlayListItemList.size()-1) {
					setCurrentPosition(-1);
					return false;
				}
			} catch (Exception ex) {
				MSMetisLog.e(getClass().getName(), ex);
				setCurrentPosition(-1);
				return false;
			}
		}
		
		// Reached only when hasNextItem is false from the start, for example in loop mode 1.
		setCurrentPosition(-1);
		return false;
	}
	
	
	/**
	 * DRM 곡삭제 처리
	 * @param isPrev(true: 이전곡으로 삭제하며 이동, false: 다음곡으로 삭제하며 이동)
	 */
	public boolean skipDRMData(boolean isPrev) {
		// Same walk as skipStreamData(boolean), but skipping items marked as DRM. Forward moves
		// count as user moves in loop mode 1, so the position advances.
		setEnable(false);
		
		if (isPrev) {
			
			while ( changePrev(false) ) {
				
				if ( getPlayItem().isDRM() == false ) {
					return true;
				} else {
					setEnable(false);
				}
				
				if(isFirstSong()) return false;
			}
		}else{
			
			while(changeNext(ConfigDataUtils.getAudioLoopMode() == 1)) {
				if ( getPlayItem().isDRM() == false ) {
					return true;
				} else {
					setEnable(false);
				}
				
				if(isLastSong()) return false;
			}
		}
		
		return false;
	}
	
	
	/**
	 * 로컬(MP3) 곡삭제 처리
	 * @param isPrev(true: 이전곡으로 삭제하며 이동, false: 다음곡으로 삭제하며 이동)
	 */
	public boolean skipLocalData(boolean isPrev) {
		// Same walk as skipStreamData(boolean), but skipping items marked as MP3.
		setEnable(false);
		
		if (isPrev) {
			
			while ( changePrev(false) ) {
				
				if ( getPlayItem().isMP3() == false ) {
					return true;
				} else {
					setEnable(false);
				}
				
				if(isFirstSong()) return false;
			}
		}else{
			
			while(changeNext(ConfigDataUtils.getAudioLoopMode() == 1)) {
				if ( getPlayItem().isMP3() == false ) {
					return true;
				} else {
					setEnable(false);
				}
				
				if(isLastSong()) return false;
			}
		}
		
		return false;
	}
	
	/**
	 * 다른곡으로 이동하려 할때 실행 가능한지 리턴
	 * 
	 * @param isSkip 사용자동작에 의해서 이동하는지 여부
	 * @return 이동이 가능한지 여부
	 */
	public boolean changeNext(boolean isSkip) {
		
		// Radio always behaves as loop mode 2, wrapping at the end.
		int loopMode = ConfigDataUtils.getAudioLoopMode();
		
		if ( ConfigDataUtils.getCurrentPlayListType() == PLAY_LIST_TYPE_RADIO ) {
			loopMode = 2;
		}
		
		if (isEmpty() || mCurrentPosition <= -1)
			return false;
		
		// Loop mode 1 without a user move keeps the current item and never moves. It answers true
		// when the network is up, and otherwise only when the item is not a stream.
		if (loopMode == 1 && (isSkip == false )) {
			
			if ( MSNetworkUtil.getNetworkStatus(mContext)) {
				return true;
			}
			
			return !getPlayItem().isStream();
		}
		
		// At the last item, the position wraps to 0 in loop mode 2 or on a user move; otherwise
		// the result is false. Example: five items at position 4 gives false in loop mode 0
		// without a skip, and moves to 0 in loop mode 2.
		if (isLastSong()) {
			if(loopMode == 2 || isSkip) {
				setCurrentPosition(0);
				return true;
			}
		} else {
			setCurrentPosition(mCurrentPosition + 1);
			return true;
		}
		return false;
	}

	/**
	 * 이전곡으로 이동하려 할때 실행 가능한지 리턴
	 * 
	 * @return 이동이 가능한지 여부
	 */
	public boolean changePrev(boolean forcePrev) {
		
		if(isEmpty()) return false;
		
		// Above the first position it steps back. At the first position it wraps to the last only
		// when forcePrev is set, but reports true either way. With no position (-1) it reports
		// false.
		if (mCurrentPosition > 0 ) {
			setCurrentPosition(mCurrentPosition-1);
			return true;
		}
		
		if (isFirstSong()) {
			if (forcePrev) {
				setCurrentPosition((mPlayOrderList.size() - 1));
			}
			return true;
		}
		
		

		return false;
	}

	/**
	 * 현재 재생목록이 텅 비었는가?
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		return mPlayOrderList.size() <= 0;
	}

	/**
	 * 플레이 리스트 가져오기
	 * 
	 * @return
	 */
	public ArrayList<MSBaseDataSet> getPlayList() {
		// Returns the held list itself, in stored order, or null before anything has been loaded.
		return mPlayListItemList;
	}

	/**
	 * 현재 재생순서에 따른  정렬된 플레이 리스트 받기
	 * 
	 * @return
	 */
	public ArrayList<MSBaseDataSet> getPlayList(boolean kkk) {
		// Only when kkk is true and shuffle mode is 1 does it build a new list in play order,
		// matching each ordered ID against every stored item; stored items sharing an ID are each
		// added for every order entry with that ID. Otherwise it returns the stored-order list.
		if(kkk == true && ConfigDataUtils.getAudioShuffleMode() == 1){
			ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();
			for(int i=0; i<mPlayOrderList.size(); i++){
				for(int j=0; j<mPlayListItemList.size(); j++){
					if(mPlayOrderList.get(i) == ((MusicPlayItem)mPlayListItemList.get(j)).getID()){
						result.add(mPlayListItemList.get(j));
					}
				}
			}
			return result;
		}else{
			return getPlayList();
		}
	}
	
	/**
	 * 현재 재생아이템 객체
	 * 
	 * @return
	 */
	public MusicPlayItem getPlayItem() {
		return mCurrentMusicPlayItem;
	}
	
	/**
	 * 키에 따른 재생아이템 객체 받기
	 * @param key
	 * @return
	 */
	public MusicPlayItem getPlayItem(int key) {
		// key is an item ID; an ID not in the list makes get(-1) throw.
		return (MusicPlayItem)mPlayListItemList.get(findDBPositionFromId(key));
	}

	private void info(String msg) {
		// Logs only when debug logging is enabled.
		if (MSMetisLog.isDebugLevel()) {
			MSMetisLog.d(TAG, msg);
		}
	}

	/**
	 * 현재 재생리스트의 아이템 갯수
	 * 
	 * @return
	 */
	public int getListCount() {
		return mPlayOrderList.size();
	}

	/**
	 * 현재 재생목록의 타입.
	 */
	public int getCurrentPlayListType() {
		// Read from ConfigDataUtils on each call, not cached.
		return ConfigDataUtils.getCurrentPlayListType();
	}

	
	/**
	 * Last Activity passed to getInstance; it hosts the limit dialogs and is finished after them
	 * when it is a MnetBroadcastReceiverActivity. The field is static, so it outlives the call
	 * that set it.
	 */
	static  Activity  mCurrentAccessActivity;
	/**
	 * 서버로 추가하려는 경우 500개 확인하고 서버에 추가한다.
	 * @param selectDataset
	 * @return
	 */
	private boolean checkAddItemsRule(final ArrayList<MusicPlayItem> selectDataset) {
		// Uses the loaded now-playing list's size as the server playlist's item count.
		int count =0;
		if ( mPlayListItemList != null )
			count = mPlayListItemList.size();
		
		// Exactly full: with a live Activity, a dialog shows and false is returned; without one,
		// only a toast shows and true is returned. A count above 500 skips this branch and reaches
		// the next one with 0 addable items.
		if (count == MAX_ITEM_IN_PLAYLIST ) {
			
			final String stringMessage = mContext.getResources().getString(R.string.playlist_item_play_list_item_over_500, MAX_ITEM_IN_PLAYLIST);
					
			if (mCurrentAccessActivity != null && !mCurrentAccessActivity.isFinishing()) {
				CommonMessageDialog dialog =  new CommonMessageDialog(mCurrentAccessActivity, null, 
						stringMessage, CommonMessageDialog.CommonMessageDialogMode.OK);
				dialog.show(mCurrentAccessActivity, stringMessage, CommonMessageDialog.CommonMessageDialogMode.OK, null, null, dialog);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						if(mCurrentAccessActivity instanceof MnetBroadcastReceiverActivity){
							mCurrentAccessActivity.finish();
						}
					}
				});
				return false;
			}else {
				CommonToast.showToastMessage(mContext, stringMessage);
			}
			return true;
		} 
		
		if (count + selectDataset.size() > MAX_ITEM_IN_PLAYLIST) {
			// Example: 480 loaded and 30 selected gives 20 addable; pressing OK sends the first 20
			// song IDs.
			mPossibleAddItemCount = MAX_ITEM_IN_PLAYLIST-count;
			if ( mPossibleAddItemCount < 0)	{
				mPossibleAddItemCount = 0;
			}
			
			String stringMessage = mContext.getResources().getString(R.string.playlist_item_play_item_list_over_500, MAX_ITEM_IN_PLAYLIST,mPossibleAddItemCount);
			
			if (mCurrentAccessActivity != null && !mCurrentAccessActivity.isFinishing()) {
				CommonMessageDialog.show(mCurrentAccessActivity, null, 
						stringMessage, 
						CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
							
							@Override
							public void onPopupOK() {
								// Reads mPossibleAddItemCount when OK is pressed and takes that
								// many items from the front of the selection.
								String[] playListID = new String[mPossibleAddItemCount];
								for(int i=0; i<playListID.length; i++){
									playListID[i] = selectDataset.get(i).getSongId();
								}
								addItemToPlaylist(playListID, null);
								if(mCurrentAccessActivity instanceof MnetBroadcastReceiverActivity){
									mCurrentAccessActivity.finish();
								}
							}
						}, null);
			}else {
				CommonToast.showToastMessage(mContext, stringMessage);
			}
			// Returns false whether or not the user later accepts the partial add.
			return false;
			
		} else {
			// Everything fits, so all song IDs are sent. True means the request was started; the
			// add itself completes asynchronously.
			String[] playListID = new String[selectDataset.size()];
			for(int i=0; i<playListID.length; i++){
				playListID[i] = selectDataset.get(i).getSongId();
			}
			addItemToPlaylist(playListID, null);
			return true;
		}
	}

	/**
	 * 모바일 재생목록으로 추가 500개 제한두기
	 * @param count
	 * @param selectDataset
	 * @return
	 */
	private boolean checkAddItemsRuleMobile(int count, final ArrayList<MusicPlayItem> selectDataset) {
		
		// count is the local playlist's stored row count. Unlike checkAddItemsRule, the full-list
		// dialog here does not check isFinishing.
		if (count == MAX_ITEM_IN_PLAYLIST ) {
			
			String stringMessage = mContext.getResources().getString(R.string.playlist_item_play_list_item_over_500, MAX_ITEM_IN_PLAYLIST);
			
			if (mCurrentAccessActivity != null) {
				CommonMessageDialog.show(mCurrentAccessActivity, null, 
						stringMessage, 
						CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
			} else {
				CommonToast.showToastMessage(mContext, stringMessage);
			}
			
			return false;
		} else if( (count + selectDataset.size()) > MAX_ITEM_IN_PLAYLIST) {
			//추가 가능한 갯수(MAX_ITEM_IN_PLAYLIST - 현재 카운트수) = mPossibleAddItemCount
			mPossibleAddItemCount = MAX_ITEM_IN_PLAYLIST-count;
			if ( mPossibleAddItemCount < 0)	{
				mPossibleAddItemCount = 0;
			}
			
			String stringMessage = mContext.getResources().getString(R.string.playlist_item_play_item_list_over_500, MAX_ITEM_IN_PLAYLIST,mPossibleAddItemCount);
			if (mCurrentAccessActivity != null && !mCurrentAccessActivity.isFinishing()) {
				CommonMessageDialog.show(mCurrentAccessActivity, null, 
						stringMessage, 
						CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
							
							@Override
							public void onPopupOK() {
								// Example: 495 rows and 10 selected gives 5 addable; pressing OK
								// adds the first five.
								ArrayList<MusicPlayItem> array = new ArrayList<MusicPlayItem>(); 
								for ( int i=0;i<mPossibleAddItemCount;i++) {
									array.add(selectDataset.get(i));
								}
								
								addItemToMobilelist(array);
							}
						}, null);
			}else {
				CommonToast.showToastMessage(mContext, stringMessage);
			}
			
		} else {
			addItemToMobilelist(selectDataset);
		}
		
		// True both for the partial-add prompt and for a full add; false only when the list is
		// already full.
		return true;
	}
	
	
	/**
	 * 서버재생목록에 곡 추가
	 * @param arrayContentsIds 추가할 곡 ID 목록
	 * @param arraySeq seq 목록
	 */
	private void addItemToPlaylist( String[] arrayContentsIds, String[] arraySeq ) {
		// Builds an insert request for the current server playlist containing the comma-joined
		// song IDs, the duplicate setting as Y or N, the insert position type, and the
		// comma-joined sequences (empty when there are none). Nothing is sent for an empty ID
		// array or when there is no current playlist info.
		final MusicPlayPlayListItem playListItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);
		StringBuilder result = new StringBuilder();
		
		if (arrayContentsIds != null && arrayContentsIds.length > 0) {
			for(int i=0; i<arrayContentsIds.length; i++){
				result.append(arrayContentsIds[i]);
				if(i != arrayContentsIds.length-1) result.append(",");
			}
			
			StringBuilder result_seq = new StringBuilder();
			
			if(arraySeq != null && arraySeq.length > 0) {
				for(int i=0; i<arraySeq.length; i++){
					result_seq.append(arraySeq[i]);
					if(i != arraySeq.length-1) result_seq.append(",");
				}
			} else {
				result_seq.append("");
			}
			
			JSONObject objData = new JSONObject();
			
			try {
				objData.put("id", result.toString());
				
				if ( ConfigDataUtils.getPlaylistDuplicateType() == 1 )
					objData.put("duplication", "Y");
				else 
					objData.put("duplication", "N");
				
				// Insert type 0 maps to E and 2 to S. Type 1 maps to M, with the current item ID
				// as before_seq, only when the current list is a server or subscribe list with
				// this sequence; otherwise it maps to E.
				if( ConfigDataUtils.getPlaylistInsertType() == 0 ) {
					objData.put("type", "E");
				} else if( ConfigDataUtils.getPlaylistInsertType() == 2 ){
					objData.put("type", "S");
				} else if( ConfigDataUtils.getPlaylistInsertType() == 1 ){
					if(getInstance(mContext).isPlayPlayList(1,playListItem.getPlaylistSeq())){
						objData.put("type", "M");
						objData.put("before_seq", String.valueOf(getCurrentId()));
					} else {
						objData.put("type", "E");
					}
				} else {
					objData.put("type", "E");
				}
				
				objData.put("seq", result_seq.toString());
			} catch (JSONException e) {
				MSMetisLog.e(getClass().getName(), e);
			}
			
			if (playListItem != null) {
	
				MnetApiSetEx apiSetEx = MnetApiSetEx.getInstance();
				
				String playlist = apiSetEx.getMyPlaylistItemInsertUrl(String.valueOf(playListItem.getPlaylistSeq()));
				
				// Kept in a field, replacing any earlier request object.
				mRequestorJson = new MnetSimpleRequestorJson(1, objData, playlist);
				mRequestorJson.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
								
							@Override
							public void onRequestJsonDataCompleted(final MnetJsonDataSet dataset) {
	
								// Failures end here, with no toast and no sync.
								if ( !ResponseDataCheck.checkData(mContext, dataset, false)) {
									return;
								}
								
								String message = "";
								if ( ConfigDataUtils.getPlaylistDuplicateType() == 1 )
									message = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication,
											arrayContentsIds.length, playListItem.getPlaylistName());
								else
									message = mContext.getResources().getString(R.string.playlist_item_add_play_completed,
										arrayContentsIds.length, playListItem.getPlaylistName());
								
								CommonToast.showToastMessage(mContext, message);
	
								// Refetches the whole playlist and plays the first added song,
								// found by song ID, because the local item IDs come from the
								// server's CONTENT_SEQ values.
								syncServerData(playListItem.getPlaylistSeq(), true, arrayContentsIds[0]);
							}
							
						});
			}
		}
	}
	
	/**
	 * Most recent insert request; only addItemToPlaylist writes it.
	 */
	private MnetSimpleRequestorJson mRequestorJson = null;
	
	/**
	 * 모바일 재생 목록에 데이타 추가
	 * @param selectArray 추가할 곡 목록
	 */
	private boolean addItemToMobilelist(ArrayList<MusicPlayItem> selectArray) {
		// Adds the songs to the current local playlist in the database, then reloads, repositions
		// and plays. Current playlist info is required, and its sequence selects the rows.
		MusicPlayPlayListItem playListItem = PlayListQueryManager.getCurrentPlayListInfo(mContext);
		
		int i, k;
		
		ArrayList<PlaylistDbDataSet> values = new ArrayList<PlaylistDbDataSet>();
		ArrayList<String> valuesSongIds = new ArrayList<String>();

		for (i = 0; i < selectArray.size(); i++) {
			values.add(makePlaylistDbDataSet(selectArray.get(i)));
			// Each converted entry's song ID, index for index with values.
			valuesSongIds.add(values.get(i).getSongId());
		}

		ArrayList<String> deleteIds = new ArrayList<String>();
		ArrayList<MSBaseDataSet> insertDatas = new ArrayList<MSBaseDataSet>();
		
		ArrayList<MSBaseDataSet> list = PlaylistDbQueryManager.getPlaylistMobileListItemInfo(mContext, String.valueOf(playListItem.getPlaylistSeq()));
		int nItemCount = list.size();
		
		// Duplicate type 1 deletes existing rows that share a song ID with any new song.
		// nItemCount drops by the number deleted, so append positions start right after the
		// remaining rows.
		if ( ConfigDataUtils.getPlaylistDuplicateType() == 1 ) {
		
			//중복 해소 시작부분.
			
			//추가하려는 곡과 같은 곡을 가진 기존 항목의 id 추출
			for(i=0;i<valuesSongIds.size();i++) {
				for(k=0;k<nItemCount;k++) {
					PlaylistDbDataSet d = (PlaylistDbDataSet) list.get(k);
					
					String value =  valuesSongIds.get(i);
					if (value.equals(d.getSongId()) ) {
						deleteIds.add(d.getId());
					}
				}
			}
			
			int[]  listItemDeleteId = new int[deleteIds.size()];
			//중복으로 완성된 리스트
			for(i=0;i<listItemDeleteId.length;i++) {
				listItemDeleteId[i] = Integer.parseInt(deleteIds.get(i));
			}
			
			nItemCount -= PlaylistDbQueryManager.deleteMobileListItem(mContext, playListItem.getPlaylistSeq(), listItemDeleteId);
			//중복해소 끝부분.
			
		}
		
		int insertType = ConfigDataUtils.getPlaylistInsertType();
		int currentPlayIndexItemId = -1;
		
		// For insert type 1, the current item's list order is read from the database. If the item
		// or its order is missing, currentPlayIndexItemId stays -1 and the new rows keep list
		// order 0 from makePlaylistDbDataSet.
		if ( insertType == 1 ) {  // 재생곡 다음에 추가
			
			int currentPlayItem_Id = ConfigDataUtils.getPlayListPlayItemID();
			
			if ( currentPlayItem_Id != -1 ) {
				String listOrder = PlaylistDbQueryManager.getListOrdertMobileListItem(mContext, playListItem.getPlaylistSeq(), currentPlayItem_Id);
				
				if ( listOrder != null && listOrder.length() > 0 ) {
					currentPlayIndexItemId = Integer.parseInt(listOrder);
				}
			}
		}
		
		
		PlaylistDbDataSet datas;
		// Sets each new row's list order by insert type, with k the index among the new items.
		// Example: 8 remaining rows give orders 8, 9, 10 for three appended items (type 0); type 2
		// gives 0, 1, 2; type 1 with a current order of 4 gives 5, 6, 7.
		for (k = 0; k < values.size(); k++) {
			datas = values.get(k);
			
			// 삽입위치 선정
			if (insertType == 0 ) { // 마지막에 추가
				datas.setListOrder(Integer.toString( nItemCount + k));
			} else if ( insertType == 2 )  { 		// 처음에 추가 
				datas.setListOrder(Integer.toString( k )); 
			} else if ( insertType == 1 ){ 	// 재생곡 다음에 추가
				if ( currentPlayIndexItemId != -1 ) {
					datas.setListOrder(Integer.toString( currentPlayIndexItemId + k + 1)); 
				}
			}
			
			insertDatas.add(datas);
		}
		PlaylistDbQueryManager.insertMobileListItems(mContext,
				insertDatas, String.valueOf(playListItem.getPlaylistSeq()));

		String message = "";
		// With a duplicate type other than 0 or 1, the toast text stays empty.
		if ( ConfigDataUtils.getPlaylistDuplicateType() == 1 )
			message = mContext.getResources().getString(R.string.playlist_item_add_completed_duplication,
					selectArray.size(), playListItem.getPlaylistName());
		else if ( ConfigDataUtils.getPlaylistDuplicateType() == 0)
			message = mContext.getResources().getString(R.string.playlist_item_add_play_completed,
					selectArray.size(), playListItem.getPlaylistName());
			
		CommonToast.showToastMessage(mContext, message);
		
		// Reloads the now-playing list only if this local playlist is the current one; the
		// loadPlayList call below runs regardless.
		getInstance(mContext).onAddPlayList(PLAY_LIST_TYPE_LOCAL, playListItem.getPlaylistSeq());
		
		
		// Broadcasts a list refresh with LIST_TYPE "03" and SELF_CHANGE set to true.
		Intent intent = new Intent();
		intent.setAction("com.fenretra.app.action.REFRESH_LIST");
		intent.putExtra("LIST_TYPE", "03"); // 리스트 타입
		intent.putExtra("SELF_CHANGE", true);
		mContext.sendBroadcast(intent);
		
		// 리스트에 다시 로딩 
		loadPlayList();
		
		// Position after the reload: type 0 uses the first appended item, type 2 the first stored
		// item, each found in play order, and type 1 uses the slot after the current one.
		if(ConfigDataUtils.getPlaylistInsertType() == 0 ) {
			setCurrentPosition(findPositionFromId(mOriginListID.get(nItemCount)));
		} else if (ConfigDataUtils.getPlaylistInsertType() == 2) {
			setCurrentPosition(findPositionFromId(mOriginListID.get(0)));
		}else if(ConfigDataUtils.getPlaylistInsertType() == 1) {
			// mCurrentPosition here is the one loadPlayList just chose from the persisted item ID.
			setCurrentPosition(mCurrentPosition+1);
		}
		
		
		// Plays whatever position was just set.
		doPlay();
		
		return true;
	}

	private PlaylistDbDataSet makePlaylistDbDataSet(MusicPlayItem openAPISongDataSet) {
		// Copies the song, artist, album, flag, URI, type and bitrate fields into a new row with
		// list order 0 and an empty creation time; a null input yields a row with nothing set.
		PlaylistDbDataSet ds = new PlaylistDbDataSet();
		
		if(openAPISongDataSet!=null){
			ds.setSongId(String.valueOf(openAPISongDataSet.getSongId()));
			ds.setSongName(openAPISongDataSet.getSongName());
			ds.setSongDurationTime(openAPISongDataSet.getSongDurationTime());
			ds.setArtistId(openAPISongDataSet.getArtistId());
			ds.setArtistName(openAPISongDataSet.getArtistName());
			ds.setAlbumId(String.valueOf(openAPISongDataSet.getAlbumId()));
			ds.setAlbumName(openAPISongDataSet.getAlbumName());
			ds.setFlagAdult(openAPISongDataSet.getFlagAdult());
			ds.setContentUri(openAPISongDataSet.getConentUri());
			ds.setListOrder("0");
			ds.setCreateDateTime("");
			ds.setContentType(Integer.toString(openAPISongDataSet.getContentType()));
			ds.setBitrate(Integer.toString(openAPISongDataSet.getBitrate()));
			ds.setCdqSqleFlag(openAPISongDataSet.getCDQSaleFlag());
			ds.setRelationVodFlag(openAPISongDataSet.getRelationVodFlag());
		}
		return ds;
	}

	/**
	 * Position in play order, or -1 when nothing is current.
	 */
	public int getCurrentPosition() {
		return mCurrentPosition;
	}
	
}
