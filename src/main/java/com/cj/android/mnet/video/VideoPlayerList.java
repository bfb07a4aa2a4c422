/*
 * Keeps one process-wide video playlist: an in-memory list of VideoDataSet rows mirrored in a
 * content provider table, a play-order list of item indexes used for shuffle, and a current
 * position saved in shared preferences. getInstance builds the single instance, which reads the
 * shuffle and loop modes from config, restores the saved position and loads the temporary rows
 * (playtype 0). New items enter through add, which branches on the list type: temporary rows are
 * written locally, and server-playlist rows (playtype 1 and 2) either replace the local copy or
 * are sent to the server through checkAddItemsRule, requestPlaylist and requestListItems. Edits
 * such as move and remove write to the provider and then reload or rebuild the in-memory lists.
 * mCurrentIndex means a slot in mPlayOrderList when shuffle is on and an mPlayList index when it
 * is off, so every reader converts through getCurrentPlayItemIndex or getOrderListIndexPos.
 */
package com.cj.android.mnet.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.SurfaceHolder;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.provider.VideoPlayListProvider;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerList {

	/**
	 * SharedPreferences file that holds only the saved "current_index" value.
	 */
	private static final String VIDEO_PLAYLIST_FILE = "VIDEO_PLAYLIST_FILE";

	public static final int SHUFFLE_OFF = 0;
	public static final int SHUFFLE_ON = 1;

	/**
	 * setLoopMode cycles these three values in order: OFF, ONE, ON, then back to OFF.
	 */
	public static final int LOOP_OFF = 0;
	public static final int LOOP_ONE = 1;
	public static final int LOOP_ON = 2;

	/**
	 * Cap on the temporary list, enforced by add (type 0) and checkMaxCount. Server playlists use
	 * a separate cap of 500 in checkAddItemsRule.
	 */
	public static final int LIMIT_SIZE = 5000;
	/**
	 * The four fields below are filled by add (type 0) just before oversizeDeleteInTempPlaylist
	 * reads them. mOriginalDataList is the live mPlayList, not a snapshot.
	 */
	private ArrayList<MSBaseDataSet> mOriginalDataList = null;
	private int mRemoveItemCount = 0;
	private int mOriginalItemCount = 0;
	private int mTotalSelectedItems = 0;

	/**
	 * Replaced on every add call, so later database and resource calls use the most recent
	 * caller's context.
	 */
	private Context mContext = null;
	/**
	 * Created once by getInstance and never reset.
	 */
	private static VideoPlayerList mInstance;
	/**
	 * -1 means no item is selected. Every change that goes through setCurrentIndex is also saved
	 * to shared preferences.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Highest _id and list_order seen among temporary rows. These values only grow, because
	 * reloads never lower them, so each new temporary row gets a fresh ++ id.
	 */
	private int mTempPlaylistMaxID = 0;
	private int mTempPlaylistMaxOrder = 0;

	/**
	 * Id counter for server-playlist rows. The first such row gets 1001, and the counter is never
	 * lowered, even when those rows are deleted.
	 */
	private int mServerPlaylistMaxID = 1000;
	/**
	 * Sort column passed to every provider query. refreshByOrder changes it to "title" or "_id".
	 */
	String mSortOrder = "list_order";
	
	private ArrayList<MSBaseDataSet> mPlayList = new ArrayList<MSBaseDataSet>();

	/**
	 * A permutation of 0..mPlayList.size()-1. It is the identity order while shuffle is off.
	 */
	private ArrayList<Integer> mPlayOrderList = new ArrayList<Integer>();

	private int mShuffleMode = SHUFFLE_OFF;

	private int mLoopMode = LOOP_OFF;

	/**
	 * Kept as a field because checkAddItemsRule computes it and the dialog's OK callback reads it
	 * later.
	 */
	int possibleAddItemCount;

	// 0: temporary list, 1: server playlist (edit and play), 2: server playlist (edit only)
	private int mCurrentPlayType = 0;


	private MnetSimpleRequestorJson mRequestorJson = null;
	private LoadingDialog mLoadingDialog = null;

	/**
	 * Last Activity passed to getInstance. It is used to show dialogs and to start the player
	 * after a server reload.
	 */
	static Activity mCurrentAccessActivity;

	/**
	 * add calls this with true and the bulk-insert count, which is 0 for the temporary-list path.
	 * The type 1 move-to-temp path with items returns before reaching the listener.
	 */
	public interface OnVideoPlayerListListener {

		public void onVideoPlayListAddResult(boolean add_flag, int add_counts);

	}

	/**
	 * Reads the modes before loading, because initPlayList reshuffles when the stored shuffle mode
	 * is on. The saved index must also be restored first so that the clamping in initOrderList
	 * applies to it.
	 */
	private VideoPlayerList(Context context) {
		mContext = context;

		mShuffleMode = ConfigDataUtils.getVideoShuffleMode();
		mLoopMode = ConfigDataUtils.getVideoLoopMode();

		mSortOrder = "list_order";

		requestCurrentIndexFromSharedPref(context);

		initPlayList(context);
	}

	/**
	 * Double-checked creation: the first caller's context becomes mContext until add replaces it.
	 * Every call still records the context as the current Activity when it is one.
	 */
	public static VideoPlayerList getInstance(Context context) {
		if (mInstance == null) {
			synchronized (VideoPlayerList.class) {
				if (mInstance == null) {
					mInstance = new VideoPlayerList(context);
				}
			}
		}
		
		if (context instanceof Activity) {
			mCurrentAccessActivity = (Activity)context;
		}
		
		return mInstance;
	}

	/**
	 * Returns -1 when nothing has been saved yet.
	 */
	public void requestCurrentIndexFromSharedPref(Context context) {
		mCurrentIndex = getSharedPref(context).getInt("current_index", -1);
	}

	/**
	 * Reloads rows of every playtype, not only the temporary ones. They are sorted by title for
	 * "SORT.NAME" and by _id otherwise. Only the max id is updated, not the max order. An
	 * exception is logged and can leave mPlayList partly filled.
	 */
	public void refreshByOrder(String pOrderPos) {
		if ("SORT.NAME".equals(pOrderPos)) {
			mSortOrder = "title";
		} else {
			mSortOrder = "_id";
		}

		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, null, null, mSortOrder);
			mPlayList.clear();

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						VideoDataSet data_set = makeVideoItem(cursor);
						if (data_set != null) {
							if (data_set.getID() > mTempPlaylistMaxID) {
								mTempPlaylistMaxID = data_set.getID();
							}
							mPlayList.add(data_set);
						}
					} while (cursor.moveToNext());
				}
			}

			initOrderList(mContext);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Loads only the temporary rows (playtype 0), sets the title to the temporary-list name,
	 * raises the max id and order counters, and then rebuilds the play order. A null cursor leaves
	 * mPlayList empty.
	 */
	public void initPlayList(Context context) {
		String selection = String.format("%s = %s", "playtype", 0);
		Cursor cursor = context.getContentResolver().query(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, selection, null, mSortOrder);

		mCurrentPlaylistTitle = mContext.getResources().getString(R.string.playlist_templist);

		mPlayList.clear();

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					VideoDataSet data_set = makeVideoItem(cursor);
					if (data_set != null) {
						if (data_set.getID() > mTempPlaylistMaxID) {
							mTempPlaylistMaxID = data_set.getID();
						}
						if (data_set.getListOrder() > mTempPlaylistMaxOrder) {
							mTempPlaylistMaxOrder = data_set.getListOrder();
						}
						mPlayList.add(data_set);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		initOrderList(context);
	}

	/**
	 * Rebuilds the identity order and pulls an unset or out-of-range index back to 0. For example,
	 * a saved index of 7 with 5 items becomes 0. When shuffle is on, it then reshuffles around the
	 * current slot. An empty list leaves the order list empty and the index unchanged.
	 */
	public void initOrderList(Context context) {
		mPlayOrderList.clear();

		if (mPlayList != null) {
			if (mPlayList.size() > 0) {
				for (int i = 0; i < mPlayList.size(); i++) {
					mPlayOrderList.add(i);
				}

				if (mCurrentIndex == -1 && mPlayOrderList != null && mPlayOrderList.size() > 0) {
					setCurrentIndex(0);
				} else if (mCurrentIndex >= 0 && mPlayOrderList.size() <= mCurrentIndex) {
					setCurrentIndex(0);
				}

				if (mShuffleMode == SHUFFLE_ON) {
					onShuffleRefresh();
				}
			}
		}
	}

	/**
	 * Same as initOrderList but never reshuffles, so after this the order list is the identity
	 * even when shuffle is on.
	 */
	private void refreshOrderList() {
		mPlayOrderList.clear();

		if (mPlayList != null) {
			if (mPlayList.size() > 0) {
				for (int i = 0; i < mPlayList.size(); i++) {
					mPlayOrderList.add(i);
				}

				if (mCurrentIndex == -1 && mPlayOrderList != null && mPlayOrderList.size() > 0) {
					setCurrentIndex(0);
				} else if (mCurrentIndex >= 0 && mPlayOrderList.size() <= mCurrentIndex) {
					setCurrentIndex(0);
				}
			}
		}
	}

	/**
	 * Reads columns by position, so it depends on the provider's column order. Positions 18 to 20
	 * hold create_dt, video_cl_gb and vr_flag. Returns null only for a null cursor.
	 */
	private VideoDataSet makeVideoItem(Cursor cursor) {
		if(cursor != null) {

			VideoDataSet data_set = new VideoDataSet();

			
			data_set.setID(cursor.getInt(0));
			data_set.setVideoID(cursor.getString(1));
			data_set.setVideoCD(cursor.getString(2));
			data_set.setVideoGB(cursor.getString(3));
			data_set.setVideoCLGB(cursor.getString(19));
			data_set.setTitle(cursor.getString(4));
			data_set.setSubTitle(cursor.getString(5));
			data_set.setListOrder(cursor.getInt(6));
			data_set.setImageUrl(cursor.getString(7));
			data_set.setAdultFlag(cursor.getString(8));
			data_set.setCreateDt(cursor.getString(18));
			data_set.setPlayType(cursor.getInt(9));
			data_set.setSongID(cursor.getString(10));
			data_set.setArtistID(cursor.getString(11));
			data_set.setAlbumID(cursor.getString(12));
			data_set.setVideoRelID(cursor.getString(13));
			data_set.setVideoRelCD(cursor.getString(14));
			data_set.setVideoRelFlag(cursor.getString(15));
			data_set.setDisplayFlag(cursor.getString(16));
			data_set.setDurationTime(cursor.getString(17));
			data_set.setVrFlag(cursor.getString(20));

			return data_set;
		}
		return null;
	}

	private SharedPreferences getSharedPref(Context context) {
		return context.getSharedPreferences(VIDEO_PLAYLIST_FILE, Context.MODE_PRIVATE);
	}

	public int getShuffleMode() {
		return mShuffleMode;
	}

	/**
	 * Toggles shuffle and saves the new mode to config. Before switching off, the order slot is
	 * turned into its item index so the same video stays current. For example, order [2,0,1] with
	 * index 1 becomes index 0. When switching on, the order list is still the identity, so the
	 * item index doubles as its slot.
	 */
	public int setShuffleMode() {
		if (mShuffleMode == SHUFFLE_OFF) {
			mShuffleMode = SHUFFLE_ON;
			if (mPlayList != null && mPlayList.size() > 0) {
				onShuffleRefresh();
			}
		} else if (mShuffleMode == SHUFFLE_ON) {
			mShuffleMode = SHUFFLE_OFF;
			if (mPlayList != null) {
				if (mPlayList.size() > 0) {
					setCurrentIndex(getCurrentOrderListIndexPos());
					mPlayOrderList.clear();
					for (int i = 0; i < mPlayList.size(); i++) {
						mPlayOrderList.add(i);
					}
				}
			}
		}

		ConfigDataUtils.setVideoShuffleMode(mShuffleMode);

		return mShuffleMode;
	}

	/**
	 * remove(int) removes by slot and returns the item index there. For example, order [0,1,2,3]
	 * with current 2 removes 2, shuffles [0,1,3] into something like [3,0,1], and puts 2 back at
	 * slot 2, giving [3,0,2,1]. A -1 index shuffles everything.
	 */
	public void onShuffleRefresh() {
		Random rand = new Random(System.currentTimeMillis());

		ArrayList<Integer> play_temp = new ArrayList<Integer>();
		play_temp.addAll(mPlayOrderList);

		// keep the current item at its position while the rest is shuffled
		int position = -1;
		if (mCurrentIndex > -1) {
			position = play_temp.remove(mCurrentIndex);
		}
		Collections.shuffle(play_temp, rand);

		if (position > -1) {
			play_temp.add(mCurrentIndex, position);
		}

		mPlayOrderList = play_temp;
	}

	/**
	 * Maps the current position to an mPlayList index, resetting it to 0 when it is past the end.
	 * In shuffle mode, slot 0 also goes through the reset branch, which saves 0 again. Returns -1
	 * for an empty list.
	 */
	public int getCurrentPlayItemIndex() {
		if (mPlayList.size() > 0) {
			if (mPlayList.size() <= mCurrentIndex) {
				mCurrentIndex = 0;
			}

			if (mShuffleMode == SHUFFLE_ON) {
				if (mCurrentIndex > 0 && mPlayOrderList.size() > mCurrentIndex) {
					return mPlayOrderList.get(mCurrentIndex);
				} else {
					if (mPlayOrderList.size() > 0) {
						mCurrentIndex = 0;
						setCurrentIndex(0);
						return mPlayOrderList.get(mCurrentIndex);
					} else {
						return -1;
					}
				}
			} else {
				return mCurrentIndex;
			}
		} else {
			return -1;
		}
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * Uses commit(), which writes the preference synchronously on every call.
	 */
	public void setCurrentIndex(int position) {
		mCurrentIndex = position;

		SharedPreferences.Editor editor = getSharedPref(mContext).edit();
		editor.putInt("current_index", mCurrentIndex);
		editor.commit();
	}

	/**
	 * Expects mCurrentIndex to be a valid slot in mPlayOrderList.
	 */
	private int getCurrentOrderListIndexPos() {
		return mPlayOrderList.get(mCurrentIndex);
	}

	/**
	 * The inverse of the play order: it finds the slot that holds a given item index with a linear
	 * search, and returns -1 when no slot holds it. With shuffle off, slot and item index are the
	 * same.
	 */
	public int getOrderListIndexPos(int position) {
		if (mShuffleMode == SHUFFLE_ON) {
			for (int i = 0; i < mPlayOrderList.size(); i++) {
				if (mPlayOrderList.get(i) == position) {
					return i;
				}
			}

			return -1;
		} else {
			return position;
		}
	}

	public int getLoopMode() {
		return mLoopMode;
	}

	/**
	 * An unknown mode is left as it is but is still saved back to config.
	 */
	public int setLoopMode() {
		switch (mLoopMode) {
		case LOOP_OFF:
			mLoopMode = LOOP_ONE;
			break;
		case LOOP_ONE:
			mLoopMode = LOOP_ON;
			break;
		case LOOP_ON:
			mLoopMode = LOOP_OFF;
			break;
		}

		ConfigDataUtils.setVideoLoopMode(mLoopMode);

		return mLoopMode;
	}

	public int getVideoListSize() {
		if (mPlayList != null) {
			return mPlayList.size();
		}

		return 0;
	}

	/**
	 * Returns mPlayList itself, so callers see later changes and their own edits change this list.
	 */
	public ArrayList<MSBaseDataSet> getVideoList() {
		return mPlayList;
	}

	/**
	 * Reads the temporary rows straight from the provider into a new list, independent of
	 * mPlayList and of the current play type.
	 */
	public ArrayList<MSBaseDataSet> getTempVideoList() {
		String selection = String.format("%s = %s", "playtype", 0);
		Cursor cursor = mContext.getContentResolver().query(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, selection, null, mSortOrder);
		
		ArrayList<MSBaseDataSet> temp_video_list = new ArrayList<MSBaseDataSet>();

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						VideoDataSet data_set = makeVideoItem(cursor);
						if (data_set != null) {
							temp_video_list.add(data_set);
						}
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}

		return temp_video_list;
	}

	private void setAddResult(OnVideoPlayerListListener listener, boolean add_flag, int add_counts) {
		if (listener != null) {
			listener.onVideoPlayListAddResult(add_flag, add_counts);
		}
	}

	/**
	 * Branches on the list type: 1 means server playlist (edit and play), 2 means edit only, and 0
	 * means temporary list. Afterwards, first_play hands the list to VideoPlayerListManager and
	 * opens the player. A REFRESH_LIST broadcast marked SELF_CHANGE is always sent, and the
	 * listener gets true with the count. Returns true except on the type 1 move-to-temp path,
	 * which returns checkAddItemsRule's result.
	 */
	public boolean add(Context context, ArrayList<VideoDataSet> data_set_list, boolean add_flag, boolean first_play, int type, boolean isMoveToTemp, OnVideoPlayerListListener listener) {

		this.mContext = context;

		int add_counts = 0;

		if(type == 1) {

			// Sends the items to the server playlist in mCurrentPlaylistData instead of storing
			// them locally. An empty list falls through to the broadcast.
			if(isMoveToTemp) {
				if (data_set_list.size() > 0) {
					return checkAddItemsRule(data_set_list, first_play);
				}
			} else {

				// Replaces the local copy of the server playlist: memory is cleared, all playtype
				// 1 rows are deleted, and the items are rewritten with list orders 0, 1, 2 and so
				// on.
				this.mPlayList.clear();
				this.mPlayOrderList.clear();
				// Replaces all playtype 1 rows. Ids continue from mServerPlaylistMaxID, which only
				// grows.
				removePlaylist( 1 );

				int index = 0;
				ContentResolver contentResolver = context.getContentResolver();
				ContentValues values[] = new ContentValues[data_set_list.size()];
				for (VideoDataSet data_set : data_set_list) {
					data_set.setListOrder(index);
					data_set.setID(++mServerPlaylistMaxID);
					data_set.setPlayType(1);
					values[index++] = makeContentValue(data_set);
					try {
						// A clone goes into mPlayList. If cloning throws, the row is still
						// inserted into the database but is missing from memory.
						VideoDataSet tempDataSet = (VideoDataSet) data_set.clone();
						mPlayList.add(tempDataSet);
					} catch (Exception e) {
						if (MSMetisLog.isDebugLevel()) {
							MSMetisLog.e(getClass().getName(), e);
						}
					}
				}

				add_counts = contentResolver.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values); 
				if (first_play) {
					mCurrentPlayType = 1;
				}

				refreshOrderList();
				
				// The first item's list order was just set to 0, so this always selects the first
				// row.
				if (!add_flag) {
					setCurrentIndex(data_set_list.get(0).getListOrder());
				}
				
			}
		} else if(type == 2) {
			
			// Same rewrite as type 1 but for playtype 2 rows. The play order, play type and index
			// change only when first_play is set.
			this.clear();
			removePlaylist( 2 );

			int index = 0;
			ContentResolver contentResolver = context.getContentResolver();
			ContentValues values[] = new ContentValues[data_set_list.size()];
			for (VideoDataSet data_set : data_set_list) {
				data_set.setListOrder(index);
				data_set.setID(++mServerPlaylistMaxID);
				data_set.setPlayType(2);
				values[index++] = makeContentValue(data_set);
				
				try {
					VideoDataSet tempDataSet = (VideoDataSet) data_set.clone();
					mPlayList.add(tempDataSet);
				} catch (Exception e) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
				
			}

			add_counts = contentResolver.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values); 
			if (first_play) {
				refreshOrderList();
				mCurrentPlayType = 2;
				if (!add_flag) {
					setCurrentIndex(data_set_list.get(0).getListOrder());
				}
			}
			
		} else if(type == 0) {
			// After a server list was playing, mPlayList holds server rows, so the temporary rows
			// are loaded back before merging.
			if (mCurrentPlayType == 1 || mCurrentPlayType == 2) {
				this.refreshList();
			}
			
			if (isMoveToTemp && data_set_list.size() > 0) {
				// With duplicate setting 1, this strips repeats from data_set_list and deletes
				// existing temporary rows with the same video ids.
				int removeItemCount = VideoPlayerList.getInstance(mContext).removeTempPlayListDuplicaionItem(data_set_list);

				if (data_set_list != null) {
					mTotalSelectedItems = Integer.valueOf(data_set_list.size());
					mOriginalDataList = VideoPlayerList.getInstance(mContext).getVideoList();
					mOriginalItemCount = Integer.valueOf(mOriginalDataList.size());
					// For example, 4990 existing plus 20 selected gives 5010, so
					// oversizeDeleteInTempPlaylist drops 10 of the oldest rows but keeps the
					// current one.
					if ((mOriginalItemCount + mTotalSelectedItems) > LIMIT_SIZE) {
						if (mTotalSelectedItems > LIMIT_SIZE) {
							mTotalSelectedItems = LIMIT_SIZE;
						}
						oversizeDeleteInTempPlaylist(context, data_set_list);
					}
					// new items go to the front, so the current item moves back (duplicate setting 1
					// finds it again by its video id after the add)
					if (ConfigDataUtils.getPlaylistInsertType() == 2 && ConfigDataUtils.getPlaylistDuplicateType() != 1) {
						int index = VideoPlayerList.getInstance(mContext).getCurrentIndex();
						VideoPlayerList.getInstance(mContext).setCurrentIndex(index + data_set_list.size());
					}
				}
				
				// With duplicate setting 1, this reloads the list without the deleted rows and
				// returns the current video id, which is used to find the current item again after
				// the insert.
				String currentVideoId = VideoPlayerList.getInstance(mContext).refreshDuplicateVideoPlayList();

				int count = VideoPlayerList.getInstance(mContext).addVideoTempListItems(mContext, data_set_list);
				if(count > 0) {
					if (currentVideoId != null) {
						VideoPlayerList.getInstance(mContext).setDuplicateCurrentItemIndex(currentVideoId);
					}

					// The toast appears only when duplicate rows were deleted from the database.
					if ((removeItemCount > 0)) {
						String message = mContext.getResources().getString(R.string.playlist_item_add_video_completed_duplication, Integer.valueOf(count)
								, mContext.getResources().getString(R.string.playlist_name_temp));
						String toastMessage = message;
						CommonToast.showToastMessage(mContext, toastMessage);
					}
				}
			}

			// Picks where playback starts: 0 for an empty list or front insertion, or otherwise
			// the first appended item. For example, 8 rows plus 3 appended gives 11 - 3 = 8.
			if (first_play) {
				refreshOrderList();

				mCurrentPlayType = 0;
				if (data_set_list.size() == 0) {
					setCurrentIndex(0);
				} else {
					if (isMoveToTemp) {
						if (ConfigDataUtils.getPlaylistInsertType() == 2) {
							setCurrentIndex(0);
						} else {
							setCurrentIndex(mPlayList.size() - data_set_list.size());
						}
					} else {
						if (!add_flag) {
							setCurrentIndex(data_set_list.get(0).getListOrder());
						}
					}
				}
			}
		}

		if (first_play) {
			VideoPlayerListManager.getInstance().setCurrentVideoPlayList(data_set_list);
			NavigationUtils.goto_VideoPlayerActivity(context, type);
		}
		
		// Tells any listening screens to reload the list. SELF_CHANGE marks the change as coming
		// from this class.
		Intent intent = new Intent();
		intent.setAction("com.fenretra.app.action.REFRESH_LIST");
		intent.putExtra("SELF_CHANGE", true);
		context.sendBroadcast(intent);
		
		setAddResult(listener, true, add_counts);
		
		return true;
	}

	/**
	 * Counts rows of every playtype. If the count plus the incoming values exceeds LIMIT_SIZE, it
	 * deletes the overflow rows with the lowest list_order through a subquery on videoplay_list.
	 * For example, 4998 + 5 deletes 3. Returns the number deleted, and 0 for null values.
	 */
	private int checkMaxCount(Context context, ContentValues []values) {
		
		if(values == null) {
			return 0;
		}
		
		Cursor cursor = null;
		try {
			String []cursProject = new String[1];
			cursProject[0] = "_id";

			ContentResolver contentResolver = context.getContentResolver();

			cursor = contentResolver.query(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, cursProject, null, null, null);

			if(cursor != null) {
				
				int curr_size = cursor.getCount();
				int sum = curr_size + values.length;

				// drop the oldest entries so the list stays within the limit
				if (sum > LIMIT_SIZE) {
					String where = "_id IN (SELECT _id FROM videoplay_list ORDER BY list_order LIMIT " + ((curr_size + values.length) - LIMIT_SIZE) + ") ";

					return contentResolver.delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, where, null);
				}
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return 0;
	}
	
	/**
	 * Puts the items at the front of mPlayList with list orders starting at 0 and fresh ids from
	 * mTempPlaylistMaxID. It tags them with the current play type and returns the bulk-insert
	 * count. Existing rows are not renumbered.
	 */
	public int insertVideoListItems(Context context, ArrayList<VideoDataSet> data_set_list) {
		
		int add_counts = 0;

		if (data_set_list != null && data_set_list.size() > 0) {

			int index = 0;
			int order_index = 0;

			ContentResolver contentResolver = context.getContentResolver();
			ContentValues values[] = new ContentValues[data_set_list.size()];
			for(VideoDataSet data_set:data_set_list) {
				data_set.setListOrder(order_index);
				data_set.setID(++mTempPlaylistMaxID);
				data_set.setPlayType(mCurrentPlayType);

				values[index++] = makeContentValue(data_set);
				
				try {
					VideoDataSet tempDataSet = (VideoDataSet) data_set.clone();
					mPlayList.add(order_index++, tempDataSet);
				} catch (Exception e) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
				
			}

			add_counts = contentResolver.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values); 
			
		}

		return add_counts;
	}

	/**
	 * With insert setting 2, orders start at 0 and items go to the front of mPlayList in order.
	 * Otherwise orders continue after mTempPlaylistMaxOrder and items are appended. For example, a
	 * max order of 7 gives 3 new items orders 8, 9 and 10. Each item is stamped with the current
	 * time and playtype 0.
	 */
	public int addVideoTempListItems(Context context, ArrayList<VideoDataSet> data_set_list) {

		int add_counts = 0;

		if(data_set_list.size() > 0) {

			int index = 0;
			int order_index = ConfigDataUtils.getPlaylistInsertType() == 2 ? 0 : (mTempPlaylistMaxOrder + 1);

			ContentResolver contentResolver = context.getContentResolver();
			ContentValues values[] = new ContentValues[data_set_list.size()];
			for(VideoDataSet data_set:data_set_list) {
				data_set.setListOrder(order_index);
				if (order_index > mTempPlaylistMaxOrder) {
					mTempPlaylistMaxOrder = order_index;
				}
				data_set.setID(++mTempPlaylistMaxID);
				data_set.setPlayType(0);
				data_set.setCreateDt(AudioPlayerUtil.getCurrentTimeString());
				values[index++] = makeContentValue(data_set);

				try {
					VideoDataSet tempDataSet = (VideoDataSet) data_set.clone();
					if(ConfigDataUtils.getPlaylistInsertType() == 2) {
						mPlayList.add(order_index++, tempDataSet);
					} else {
						mPlayList.add(mPlayList.size(), tempDataSet);
						order_index++;
					}
				} catch (Exception e) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.e(getClass().getName(), e);
					}
				}
			}

			add_counts = contentResolver.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values); 

		}

		return add_counts;
	}

	/**
	 * Maps every field to its column by name. It is the write-side counterpart of makeVideoItem
	 * and includes _id, so inserts keep the ids chosen here.
	 */
	private ContentValues makeContentValue(VideoDataSet data_set) {
		ContentValues values = new ContentValues();
		values.put("_id", data_set.getID());
		values.put("video_id", data_set.getVideoID());
		values.put("video_cd", data_set.getVideoCD());
		values.put("video_gb", data_set.getVideoGB());
		values.put("video_cl_gb", data_set.getVideoCLGB());
		values.put("title", data_set.getTitle());
		values.put("sub_title", data_set.getSubTitle());
		values.put("list_order", data_set.getListOrder());
		values.put("image_url", data_set.getImageUrl());
		values.put("adult_flag", data_set.getAdultFlag()); 
		values.put("create_dt", data_set.getCreateDt());
		values.put("playtype", data_set.getPlayType());
		values.put("song_id", data_set.getSongID());
		values.put("artist_id", data_set.getArtistID());
		values.put("album_id", data_set.getAlbumID());
		values.put("rel_video_id", data_set.getVideoRelID());
		values.put("rel_video_cd", data_set.getVideoRelCD());
		values.put("rel_video_flag", data_set.getVideoRelFlag());
		values.put("display_flag", data_set.getDisplayFlag());
		values.put("duration", data_set.getDurationTime());
		values.put("vr_flag", data_set.getVrFlag());
		return values;
	}

	/**
	 * mCurrentIndex is first turned into a real item index. The moved row and the rows shifted
	 * between the two positions are written to the database.
	 */
	public boolean move(Context context, int from, int to) {
		// From here mCurrentIndex is an mPlayList index even in shuffle mode, so the comparisons
		// below work in item positions. initOrderList rebuilds the order at the end.
		mCurrentIndex = getCurrentPlayItemIndex();

		VideoDataSet data_set = (VideoDataSet) mPlayList.remove(from);
		data_set.setListOrder(to);

		// items between the two positions shift by one towards the freed slot
		int start, end, diff;
		// Example of moving 5 to 2: start 2, end 5, diff +1, and after the removal, indexes 2 to 4
		// get orders 3 to 5. Moving 2 to 5: start 2, end 5, diff -1, and indexes 2 to 4, now
		// holding the old items 3 to 5, get orders 2 to 4.
		if (from > to) {
			start = to;
			end = from;
			diff = 1;
		} else {
			start = from;
			end = to;
			diff = -1;
		}
		
		ContentValues values = makeContentValue(data_set);
		String [] whereArgs = {"" + from, "" + to};
		// The moved row is matched by its _id.
		context.getContentResolver().update(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values, "_id=" + data_set.getID(), whereArgs);
		
		// Runs while the moved item is out of mPlayList, so the indexes refer to the shortened
		// list.
		for (int i = start; i < end; i++) {
			VideoDataSet shifted = (VideoDataSet) mPlayList.get(i);
			shifted.setListOrder(from > to ? i + diff : i);
			context.getContentResolver().update(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, makeContentValue(shifted), "_id=" + shifted.getID(), null);
		}
		
		// The current item follows the moved row, or shifts by diff when it lies in the range. For
		// example, current 3 with a move from 5 to 2 becomes 4.
		if (mCurrentIndex == from) {
			setCurrentIndex(to);
		} else {
			if (start <= mCurrentIndex && end >= mCurrentIndex) {
				setCurrentIndex(mCurrentIndex + diff);
			}
		}
		
		// Reinserted only after the loop, so the loop's indexes stay correct.
		mPlayList.add(to, data_set);
		
		// Rebuilds the identity order and reshuffles if shuffle is on.
		initOrderList(context);

		
		return true;
	}

	/**
	 * Deletes rows of every playtype and empties both lists. The current index is left unchanged.
	 */
	public int removeAll() {
		int remove_count = 0;

		ContentResolver contentResolver = mContext.getContentResolver();

		remove_count = contentResolver.delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, null);

		clear();

		return remove_count;
	}

	/**
	 * Deletes only playtype 0 rows, whatever list is currently loaded, and empties both in-memory
	 * lists.
	 */
	public int removeTempPlaylistAll() {
		int remove_count = 0;

		remove_count = removePlaylist(0);

		mPlayList.clear();
		mPlayOrderList.clear();

		return remove_count;
	}

	/**
	 * Deletes only the rows of the current play type, and empties both lists.
	 */
	public int removeAllForEditComplete() {
		int remove_count = 0;

		remove_count = removePlaylist(mCurrentPlayType);

		mPlayList.clear();
		mPlayOrderList.clear();

		return remove_count;
	}

	private void clear() {
		mPlayList.clear();
		mPlayOrderList.clear();
	}

	/**
	 * Does anything only with duplicate setting 1. It reloads the temporary rows and returns the
	 * video id that was current before, or null when there was none or the setting differs.
	 */
	public String refreshDuplicateVideoPlayList() {
		int playlistDuplicateType = ConfigDataUtils.getPlaylistDuplicateType();
		if (playlistDuplicateType == 1) {
			if (getCurrentVideoItem() != null) {
				String currentVideoId = getCurrentVideoItem().getVideoID();
				refreshList();
	
				return currentVideoId;
			} else {
				refreshList();
			}
		}

		return null;
	}

	/**
	 * Uses the first row with a matching video id and stores its play-order slot. No match leaves
	 * the index unchanged.
	 */
	public void setDuplicateCurrentItemIndex(String currentVideoId) {
		ArrayList<MSBaseDataSet> data_set_list = getVideoList();
		for (int index = 0; index < data_set_list.size(); index++) {
			if (((VideoDataSet) data_set_list.get(index)).getVideoID().equals(currentVideoId)) {
				setCurrentIndex(getOrderListIndexPos(index));
				break;
			}
		}
	}

	/**
	 * Calls getCurrentPlayItemIndex twice, and the first call may already reset the index.
	 */
	public VideoDataSet getCurrentVideoItem() {
		if(getCurrentPlayItemIndex() != -1) {
			return (VideoDataSet) mPlayList.get(getCurrentPlayItemIndex());
		} else {
			return null;
		}
	}

	/**
	 * Compares the raw index, so with shuffle on this checks the first slot of the play order, not
	 * the first item.
	 */
	public boolean isFirst() {
		return (mCurrentIndex == 0) ? true : false;
	}

	/**
	 * Same as isFirst: with shuffle on this is the last slot of the play order.
	 */
	public boolean isLast() {
		return (mCurrentIndex == (mPlayList.size() - 1)) ? true : false;
	}

	/**
	 * Applies only when the duplicate setting is 1. Each video id is kept once in the incoming
	 * list; later repeats are removed, so [a,b,a,c,b] becomes [a,b,c]. Existing temporary list
	 * (playtype 0) rows with any of these ids are then deleted from the database, and the number of
	 * deleted rows is returned.
	 */
	public int removeTempPlayListDuplicaionItem(ArrayList<VideoDataSet> paramVideoDataSetList) {
		
		if (paramVideoDataSetList == null || paramVideoDataSetList.size() == 0) {
			return 0;
		}

		if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {
			// Collects the id of each kept item. Later repeats are removed before the outer loop
			// reaches them, so each id is added once.
			ArrayList<String> removeDataSetList = new ArrayList<String>();

			for (int index = 0; index < paramVideoDataSetList.size(); index++) {
				String videoId = paramVideoDataSetList.get(index).getVideoID();
				removeDataSetList.add(videoId);

				// Walks backwards so each removal does not shift indexes that are still to be
				// checked.
				for (int j = paramVideoDataSetList.size() - 1; j > index; j--) {
					if (videoId.equals(paramVideoDataSetList.get(j).getVideoID())) {
						paramVideoDataSetList.remove(j);
					}
				}
			}

			return deleteTempPlaylistTrack(mContext, removeDataSetList);
		}

		return 0;
	}

	/**
	 * Each id is quoted with sqlEscapeString and joined into an IN list. Only temporary rows
	 * (playtype 0) are deleted. It uses mContext rather than the context argument.
	 */
	public int deleteTempPlaylistTrack(Context context, ArrayList<String> removeDataSetList) {
		StringBuilder temp = new StringBuilder();
		for (String item : removeDataSetList) {
			if (temp.length() > 0) {
				temp.append(",");
			}

			temp.append(DatabaseUtils.sqlEscapeString(String.valueOf(item)));
		}
		
		String where = "video_id in(" + temp.toString() + ") and playtype = ?";
		
		return mContext.getContentResolver().delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, where, new String[] { "0" });
	}

	/**
	 * Deletes every row of one playtype and returns the count.
	 */
	public int removePlaylist(int type) {

		String where = "playtype in("+ type + ")";
		return mContext.getContentResolver().delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, where, null);
	}

	/**
	 * Takes _id values, not positions. When the count equals the list size it calls removeAll,
	 * which clears every playtype. Otherwise the current item's position is reduced by the removed
	 * rows before it. For example, position 6 with rows at 1 and 4 removed becomes 4. If the
	 * current row itself is removed, the next row takes its place.
	 */
	public int remove(ArrayList<Integer> data_set_list) {
		if (data_set_list.size() > 0) {
			if (data_set_list.size() == mPlayList.size()) {
				return removeAll();
			} else {
				int currentPos = getCurrentPlayItemIndex();
				int removedBefore = 0;
				for (int i = 0; i < currentPos; i++) {
					if (data_set_list.contains(((VideoDataSet) mPlayList.get(i)).getID())) {
						removedBefore++;
					}
				}
				StringBuilder temp = new StringBuilder();
				for (int i = 0; i < data_set_list.size(); i++) {
					if (temp.length() > 0) {
						temp.append(",");
					}
					temp.append(data_set_list.get(i));
				}
				String where = "_id in (" + temp.toString() + ")";
				int remove_count = mContext.getContentResolver().delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, where, null);
				if (mPlayList.size() == 0) {
					clear();
				} else {
					refreshList();
					// currentPos is an item index, so it is converted back to a play-order slot
					// after the reload.
					setCurrentIndex(getOrderListIndexPos(currentPos - removedBefore));
				}

				return remove_count;
			}
		}

		return 0;
	}

	/**
	 * Reloads from the database, and always reloads the temporary rows (playtype 0).
	 */
	private void refreshList() {
		mPlayList.clear();
		mPlayOrderList.clear();
		
		initPlayList(mContext);
	}

	/**
	 * Stores the SurfaceHolder handed in by setHolder. purgeHolder drops the reference.
	 */
	private SurfaceHolder mHolder = null;

	public SurfaceHolder getHolder() {
		return mHolder;
	}

	public void setHolder(SurfaceHolder holder) {
		mHolder = holder;
	}

	public void purgeHolder() {
		mHolder = null;
	}

	/**
	 * Title and server playlist record for the loaded list. initPlayList resets the title to the
	 * temporary-list name, and requestPlaylist and requestListItems read the record.
	 */
	private String mCurrentPlaylistTitle;
	private PlaylistDataSet mCurrentPlaylistData;

	public String getPlaylistTitle() {
		return mCurrentPlaylistTitle;
	}

	public void setPlaylistTitle(String playlist_title) {
		mCurrentPlaylistTitle = playlist_title;
	}

	public PlaylistDataSet getCurrentServerPlaylist() {
		return mCurrentPlaylistData;
	}

	public void setCurrentServerPlaylist(PlaylistDataSet playlist_data) {
		mCurrentPlaylistData = playlist_data;
	}

	public int getCurrentPlaylistType() {
		return mCurrentPlayType;
	}

	public void setCurrentPlaylistType(int playType) {
		mCurrentPlayType = playType;
	}

	/**
	 * Enforces the 500-item cap of the server playlist in mCurrentPlaylistData. With no server
	 * playlist, or no usable Activity for the dialog, it returns true without sending anything.
	 * Exactly 500 items shows a notice and returns false. Going over shows a confirm dialog, where
	 * OK sends only what fits. Otherwise it sends everything.
	 */
	private boolean checkAddItemsRule(final ArrayList<VideoDataSet> data_set_list, final boolean is_play) {

		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
		
		if(mCurrentPlaylistData != null) {
		
			final int current_size = mPlayList.size();
			if(current_size == 500) {

				if(mCurrentAccessActivity != null && !mCurrentAccessActivity.isFinishing()) {
					String message = mCurrentAccessActivity.getResources().getString(R.string.playlist_item_play_video_list_item_over_500, Integer.valueOf(500));
	
					CommonMessageDialog dialog = new CommonMessageDialog(mCurrentAccessActivity);
					dialog.show(mCurrentAccessActivity, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null, dialog);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							
							if (mCurrentAccessActivity instanceof MnetBroadcastReceiverActivity) {
								mCurrentAccessActivity.finish();
							}
							
						}
					});
					
					return false;
				}

			} else {
				if(data_set_list.size() + current_size > 500) {
					// For example, 480 existing and 30 selected gives 500 - 480 = 20, and only the
					// first 20 ids are sent.
					possibleAddItemCount = 500 - current_size;
					if (possibleAddItemCount < 0) {
						possibleAddItemCount = 0;
					}

					if(mCurrentAccessActivity != null && !mCurrentAccessActivity.isFinishing()) {
						String message = mCurrentAccessActivity.getResources().getString(R.string.playlist_item_play_video_item_list_over_500, Integer.valueOf(500), Integer.valueOf(possibleAddItemCount));

						CommonMessageDialog.show(mCurrentAccessActivity, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
								new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
	
							@Override
							public void onPopupOK() {
								
								String [] arrayAddIds = new String[possibleAddItemCount];
								for(int i=0; i<possibleAddItemCount; i++) {
									// The server ids take the form videoGB_videoID.
									arrayAddIds[i]	= data_set_list.get(i).getVideoGB() + "_" + data_set_list.get(i).getVideoID();
								}

								requestPlaylist(arrayAddIds, null, is_play);
								
								// A MnetBroadcastReceiverActivity is closed once the user accepts.
								if (mCurrentAccessActivity instanceof MnetBroadcastReceiverActivity) {
									mCurrentAccessActivity.finish();
								}

							}
						}, null);
						
						return false;
					}
				} else {
					String [] arrayAddIds = new String[data_set_list.size()];

					for(int i=0; i<data_set_list.size(); i++) {
						arrayAddIds[i]	= data_set_list.get(i).getVideoGB() + "_" + data_set_list.get(i).getVideoID();
					}
					
					requestPlaylist(arrayAddIds, null, is_play);
					
					return true;
				}
			}

		}
		
		return true;

	}

	/**
	 * Posts the ids, joined with commas, to the server playlist. It uses method 1, which is POST
	 * in Volley. "duplication" is Y under duplicate setting 1, and "type" is E for insert settings
	 * 0 and 1 and S otherwise. An empty or null id array sends nothing.
	 */
	private void requestPlaylist(final String[] arrayAddIds, String [] extraIds, final boolean is_play) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}

		StringBuilder temp = new StringBuilder();
		StringBuilder temp_extra = new StringBuilder();
		
		// Every call shown passes null, so is_extra is false, "seq" is empty, and the success
		// toast always runs.
		final boolean is_extra = (extraIds != null && extraIds.length > 0) ? true : false;

		if (arrayAddIds != null && arrayAddIds.length > 0) {
			for (int i = 0; i < arrayAddIds.length; i++) {
				temp.append(arrayAddIds[i]);

				if (i != (arrayAddIds.length - 1)) {
					temp.append(",");
				}
			}

			if (extraIds != null && extraIds.length > 0) {
				for (int i = 0; i < extraIds.length; i++) {
					temp_extra.append(extraIds[i]);

					if (i != (extraIds.length - 1)) {
						temp_extra.append(",");
					}
				}
			}
		} else {
			return;
		}

		JSONObject jsonObj = new JSONObject();
		try {

			jsonObj.put("id", temp.toString());
			if(ConfigDataUtils.getPlaylistDuplicateType() == 1) {
				jsonObj.put("duplication", "Y");
			} else {
				jsonObj.put("duplication", "N");
			}
			if(ConfigDataUtils.getPlaylistInsertType() == 0
				|| ConfigDataUtils.getPlaylistInsertType() == 1) {
				jsonObj.put("type", "E");
			} else {
				jsonObj.put("type", "S");
			}
			
			jsonObj.put("seq", temp_extra.toString());
			
		} catch (JSONException e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		String url = MnetApiSetEx.getInstance().getMyPlaylistItemInsertUrl(mCurrentPlaylistData.getPLAY_NO());
		mRequestorJson = new MnetSimpleRequestorJson(1, jsonObj, url);
		mRequestorJson.request(mContext, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonObj) {
				
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				mLoadingDialog = null;
				
				// On a failed response the toast and the reload are skipped. The loading dialog is
				// already dismissed.
				if(!ResponseDataCheck.checkData(mContext, jsonObj, false)) {
					return;
				}

				if(!is_extra) {

					String message = "";
		
					if(is_play) {
						message = mContext.getResources().getString(R.string.playlist_item_add_play_video_completed, arrayAddIds.length, mCurrentPlaylistData.getTITLE());
		
						// Play requests also reload the whole server list so the player can start
						// at the new items.
						requestListItems(mCurrentPlaylistData, arrayAddIds.length, true);
		
					} else {
						message = mContext.getResources().getString(R.string.playlist_item_add_video_completed, arrayAddIds.length, mCurrentPlaylistData.getTITLE());
					}
		
					String toastMessage = message;
		
					// The duplicate-setting message replaces the message chosen above.
					if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {
						message = mContext.getResources().getString(R.string.playlist_item_add_video_completed_duplication, Integer.valueOf(arrayAddIds.length), mCurrentPlaylistData.getTITLE());
						toastMessage = message;
					}
					
					CommonToast.showToastMessage(mContext, toastMessage);
				}

			} 
		}, mLoadingDialog);
	}

	/**
	 * Fetches the first page of up to 500 video items and replaces the local playtype 1 rows with
	 * them. It makes server playlist (edit and play) the current type and sets the start position.
	 * It opens the player when isPlay is set.
	 */
	private void requestListItems(final PlaylistDataSet playlist_data, final int add_counts, final boolean isPlay) {

		String listUrl = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(playlist_data.getPLAY_NO());

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("page_num", "1");
		params.put("page_size", "500");
		params.put("ordtype", "1");

		MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, params, listUrl);
		request.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet jsonObj) {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				mLoadingDialog = null;
				
				if(!ResponseDataCheck.checkData(mContext, jsonObj, true)) {
					return;
				}

				ArrayList<MSBaseDataSet> base_datalist = new PlaylistIndividualItemDataParser("02").parseArrayData(jsonObj);

				if (base_datalist != null) {
					ArrayList<Object> objectList = new ArrayList<Object>();
					objectList.addAll(base_datalist);
					ArrayList<VideoDataSet> dataset_list = VideoPlayListManager.getInstance().makeVideoDataSet(objectList);
					// Stores the fetched count on mCurrentPlaylistData, which is the object every
					// shown caller passes in.
					mCurrentPlaylistData.setLIST_CNT(String.valueOf(dataset_list.size()));
					int order_index = 0;

					removePlaylist( 1 );
					mCurrentPlayType = 1;

					ContentResolver contentResolver = mContext.getContentResolver();
					ContentValues values[] = new ContentValues[dataset_list.size()];
					// Memory is rebuilt and the order is reset before the rows reach the database,
					// so readers see the new list before the insert.
					mPlayList.clear();
					for(VideoDataSet data_set:dataset_list) {

						data_set.setListOrder(order_index);
						// Ids continue from mServerPlaylistMaxID, and the field is advanced here.
						data_set.setID(++mServerPlaylistMaxID);
						data_set.setPlayType(1);

						values[order_index] = makeContentValue(data_set);

						try {
							VideoDataSet tempDataSet = (VideoDataSet) data_set.clone();
							mPlayList.add(order_index++, tempDataSet);
						} catch (Exception e) {
							if (MSMetisLog.isDebugLevel()) {
								MSMetisLog.e(getClass().getName(), e);
							}
						}
					}

					refreshOrderList();
					
					contentResolver.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values); 
					
					// items appended at the end: start playing from the first newly added one
					int position = 0;
					// Example: 12 items after adding 3 at the end starts at 12 - 3 = 9. A refresh
					// with nothing added keeps the current position. Other insert settings start at 0.
					if (ConfigDataUtils.getPlaylistInsertType() == 0
						|| ConfigDataUtils.getPlaylistInsertType() == 1) {
						position = add_counts > 0 ? mPlayList.size() - add_counts : mCurrentIndex;
					}
					setCurrentIndex(position);
					
					if(isPlay) {
						NavigationUtils.goto_VideoPlayerActivity(mCurrentAccessActivity, 1);
					}
				}

			}
		}, mLoadingDialog);

	}

	/**
	 * Passing 0 added items keeps the current position under insert settings 0 and 1, and resets
	 * it to 0 otherwise.
	 */
	public void refreshServerPlaylist() {
		requestListItems(mCurrentPlaylistData, 0, false);
	}

	/**
	 * Trims the oldest temporary rows so that the existing rows plus the selection fit LIMIT_SIZE,
	 * and caps the removal at the existing row count. It also trims the selection itself when that
	 * alone reaches the limit, then shows a toast. It returns the same list it was given.
	 */
	private ArrayList<VideoDataSet> oversizeDeleteInTempPlaylist(Context p_context, ArrayList<VideoDataSet> p_selected_list) {
		mRemoveItemCount = ((mTotalSelectedItems + mOriginalItemCount) - LIMIT_SIZE);

		if (mRemoveItemCount > mOriginalItemCount) {
			mRemoveItemCount = mOriginalItemCount;
		}

		ArrayList<String> temp_removeList = new ArrayList<String>();
		boolean currentItemRemove = false;
		
		// the item currently playing is kept; one more old item is removed instead
		for (int index = 0; index < mRemoveItemCount; index++) {
			VideoDataSet data_set = (VideoDataSet) mOriginalDataList.get(index);
			if (VideoPlayerList.getInstance(p_context).getCurrentVideoItem().getID() == data_set.getID()) {
				currentItemRemove = true;
				if (mRemoveItemCount < mOriginalItemCount) {
					mRemoveItemCount += 1;
					continue;
				}
			} else {
				temp_removeList.add("" + data_set.getID());
			}
		}

		ArrayList<Integer> removeList = new ArrayList<Integer>();
		for (int i = 0; i < temp_removeList.size(); i++) {
			removeList.add(Integer.parseInt(temp_removeList.get(i)));
		}

		// Removes by _id, reloads the list and moves the current position back past the deleted
		// rows.
		VideoPlayerList.getInstance(p_context).remove(removeList);

		// Keeps indexes 0 through lastIndex. That is 5000 items, or 4999 when the current row was
		// kept, so that one slot stays free.
		if (p_selected_list.size() >= LIMIT_SIZE) {

			int lastIndex = 0;
			if (currentItemRemove) {
				lastIndex = LIMIT_SIZE - 2;
			} else {
				lastIndex = LIMIT_SIZE - 1;
			}

			for (int index = p_selected_list.size() - 1; index > lastIndex; index--) {
				p_selected_list.remove(index);
			}
		}

		// mRemoveItemCount is the trimmed row count. When it is above 0 the limit message is
		// shown; otherwise the added count is shown.
		if (mRemoveItemCount > 0) {
			CommonToast.showToastMessage(p_context, p_context.getString(R.string.player_nowplaying_video_limit_message, Integer.valueOf(LIMIT_SIZE)), 1);
		} else {
			String message = p_context.getResources().getString(R.string.video_list_player_add_toast, Integer.valueOf(p_selected_list.size()));
			CommonToast.showToastMessage(p_context, message, 1);
		}

		return p_selected_list;
	}
}
