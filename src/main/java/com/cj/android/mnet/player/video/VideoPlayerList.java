/*
 * Keeps the video playlist as one process-wide instance that mirrors rows of the playlist content
 * provider in an in-memory list, plus a separate order list of indices into it. Loading queries
 * the provider, builds items by column position, tracks the largest row id so new rows get fresh
 * ids, then rebuilds the order list and shuffles it when shuffle is on. The current selection is a
 * position in the order list and is written to private shared preferences on every change, so it
 * survives restarts. Add, move and remove methods change both the provider rows and the in-memory
 * list and then rebuild the order list. Shuffle and loop modes are read from the app config at
 * creation and saved back whenever they are toggled.
 */
package com.cj.android.mnet.player.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.provider.VideoPlayListProvider;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class VideoPlayerList {

	/**
	 * Callback from add, reporting whether items were added and how many rows the provider
	 * inserted; empty input reports false and 0.
	 */
	public interface OnVideoPlayerListListener {
		public void onVideoPlayListAddResult(boolean res, int count);
	}

	/**
	 * Created on the first getInstance call; the Context given then is kept, and Contexts passed
	 * on later calls are ignored.
	 */
	private static VideoPlayerList mInstance = null;
	private Context mContext = null;
	/**
	 * Position in mPlayOrderList of the selected item, -1 when nothing is selected; restored from
	 * shared preferences and saved by setCurrentIndex.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Largest _id seen in the provider or handed out; each inserted item takes ++mMaxID. It is
	 * never lowered by a reload or a clear, so ids keep rising.
	 */
	private int mMaxID = 0;
	String mSortOrder = "_id";

	private ArrayList<MSBaseDataSet> mPlayList = new ArrayList<MSBaseDataSet>();
	/**
	 * Indices into mPlayList in play sequence: 0..n-1 in order with shuffle off, a permutation of
	 * them with shuffle on.
	 */
	private ArrayList<Integer> mPlayOrderList = new ArrayList<Integer>();

	private int mShuffleMode = SHUFFLE_OFF;
	private int mLoopMode = LOOP_OFF;
	public static final int SHUFFLE_OFF = 0;
	public static final int SHUFFLE_ON = 1;
	public static final int LOOP_OFF = 0;
	public static final int LOOP_ONE = 1;
	public static final int LOOP_ON = 2;
	private SurfaceHolder mHolder = null;

	private static final String VIDEO_PLAYLIST_FILE = "VIDEO_PLAYLIST_FILE";

	/**
	 * Upper bound on stored rows enforced by add through checkMaxCount.
	 */
	public static final int LIMIT_SIZE = 1000;

	/**
	 * The saved index is read before initPlayList because initOrderList uses it to decide whether
	 * to reset it to 0 and which slot to pin while shuffling.
	 */
	private VideoPlayerList(Context context) {

		mContext = context;
		mShuffleMode = ConfigDataUtils.getVideoShuffleMode();
		mLoopMode = ConfigDataUtils.getVideoLoopMode();
		mSortOrder = "_id";

		requestCurrentIndexFromSharedPref(context);

		initPlayList(context);
	}

	public static VideoPlayerList getInstance(Context context) {
		if (mInstance == null) {
			synchronized (VideoPlayerList.class) {
				if (mInstance == null) {
					mInstance = new VideoPlayerList(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Overwrites the in-memory index with the stored value, or -1 if none has been saved.
	 */
	public void requestCurrentIndexFromSharedPref(Context context) {
		mCurrentIndex = getSharedPref(context).getInt("current_index", -1);
	}

	/**
	 * Any order other than "SORT.NAME" falls back to _id order. An exception is printed and leaves
	 * whatever had been loaded before it was thrown.
	 */
	public void refreshByOrder(String order) {
		Cursor cursor = null;

		if ("SORT.NAME".equals(order)) {
			mSortOrder = "title";
		}
		else {
			mSortOrder = "_id";
		}

		try {
			ContentResolver resolver = mContext.getContentResolver();
			cursor = resolver.query(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, null, null, mSortOrder);

			mPlayList.clear();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					VideoDataSet item = makeVideoItem(cursor);
					if (item != null) {
						if (item.getID() > mMaxID) {
							mMaxID = item.getID();
						}
						mPlayList.add(item);
					}
				} while (cursor.moveToNext());
			}
			initOrderList(mContext);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Same load as refreshByOrder but without exception handling; a null cursor leaves mPlayList
	 * empty and still rebuilds the order list.
	 */
	private void initPlayList(Context context) {

		ContentResolver resolver = context.getContentResolver();

		Cursor cur = resolver.query(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, null, null, mSortOrder
);

		mPlayList.clear();
		if (cur != null) {

			if (cur.moveToFirst()) {
				do {

					VideoDataSet item = makeVideoItem(cur);
					if (item != null) {

						if (item.getID() > mMaxID) {
							mMaxID = item.getID();
						}

						mPlayList.add(item);
					}

				} while (cur.moveToNext());
			}

			cur.close();
		}

		initOrderList(context);

	}

	/**
	 * Resets the order list to 0..n-1 and clamps the selection: -1 or a position past the end
	 * becomes 0 and is saved. For example, 3 items with a saved index of 5 gives 0. An empty list
	 * leaves the order list empty and the index untouched.
	 */
	public void initOrderList(Context context) {

		mPlayOrderList.clear();
		if (mPlayList.size() > 0) {
			for (int i = 0; i < mPlayList.size(); i++) {
				mPlayOrderList.add(i);
			}

			if (mCurrentIndex == -1 && mPlayOrderList.size() > 0) {
				setCurrentIndex(0);
			}
			else if (mCurrentIndex >= 0 && mPlayOrderList.size() <= mCurrentIndex) {
				setCurrentIndex(0);
			}

			if (mShuffleMode == SHUFFLE_ON) {
				onShuffleRefresh();
			}
		}
	}

	/**
	 * Reads columns by fixed position, so it depends on the provider returning all columns in its
	 * own order, since the queries pass a null projection. Returns null only for a null cursor.
	 */
	private VideoDataSet makeVideoItem(Cursor cur) {

		VideoDataSet set = null;
		if (cur != null) {

			set = new VideoDataSet();

			set.setID(cur.getInt(0));
			set.setVideoID(cur.getString(1));
			set.setVideoCD(cur.getString(2));
			set.setVideoGB(cur.getString(3));
			set.setVideoCLGB(cur.getString(19));
			set.setTitle(cur.getString(4));
			set.setSubTitle(cur.getString(5));
			set.setListOrder(cur.getInt(6));
			set.setImageUrl(cur.getString(7));
			set.setAdultFlag(cur.getString(8));
			set.setPlayType(cur.getInt(9));
			set.setSongID(cur.getString(10));
			set.setArtistID(cur.getString(11));
			set.setAlbumID(cur.getString(12));
			set.setVideoRelID(cur.getString(13));
			set.setVideoRelCD(cur.getString(14));
			set.setVideoRelFlag(cur.getString(15));
			set.setDisplayFlag(cur.getString(16));
			set.setDurationTime(cur.getString(17));
		}

		return set;
	}

	private SharedPreferences getSharedPref(Context context) {
		return context.getSharedPreferences(VIDEO_PLAYLIST_FILE, Context.MODE_PRIVATE);
	}

	public int getShuffleMode() {
		return mShuffleMode;
	}

	/**
	 * Toggles shuffle and returns the new mode. Turning it off first converts the selection to the
	 * item's real position in mPlayList so the same video stays selected: order [2,0,1] with index
	 * 0 becomes index 2 once the order is restored to [0,1,2].
	 */
	public int setShuffleMode() {

		switch (mShuffleMode) {

			case SHUFFLE_OFF:
				mShuffleMode = SHUFFLE_ON;

				if (mPlayList.size() > 0) {
					onShuffleRefresh();
				}
				break;
			case SHUFFLE_ON:
				mShuffleMode = SHUFFLE_OFF;

				if (mPlayList.size() > 0) {
					setCurrentIndex(getCurrentOrderListIndexPos());
					mPlayOrderList.clear();
					for (int i = 0; i < mPlayList.size(); i++) {
						mPlayOrderList.add(i);
					}
				}
				break;
		}

		ConfigDataUtils.setVideoShuffleMode(mShuffleMode);

		return mShuffleMode;
	}

	/**
	 * Takes the entry at the selected slot out, shuffles the rest with a time-seeded Random, and
	 * puts it back at the same slot, so the selected video and its index do not change. With order
	 * [0,1,2,3] and index 1, the list [0,2,3] might shuffle to [3,0,2] and become [3,1,0,2].
	 */
	public void onShuffleRefresh() {
		Random rand = new Random(System.currentTimeMillis());
		ArrayList<Integer> copy_list = new ArrayList<Integer>();
		int currentSelItemIndex = -1;
		copy_list.addAll(mPlayOrderList);
		if (mCurrentIndex > -1) {
			// mCurrentIndex is a primitive int, so this is List.remove(int), removing by position
			// and returning the stored item index.
			currentSelItemIndex = copy_list.remove(mCurrentIndex);
		}
		Collections.shuffle(copy_list, rand);
		if (currentSelItemIndex > -1) {
			copy_list.add(mCurrentIndex, currentSelItemIndex);
		}
		mPlayOrderList = copy_list;
	}

	/**
	 * Maps the selected order position to a position in mPlayList: directly with shuffle off,
	 * through mPlayOrderList with shuffle on. Returns -1 for an empty list. An index past the end
	 * is set to 0 in memory only; in shuffle mode, index 0 or an out-of-range index goes to the
	 * else branch, which saves 0.
	 */
	public int getCurrentPlayItemIndex() {
		int itemPos = -1;

		if (mPlayList.size() > 0) {
			if (mPlayList.size() <= mCurrentIndex) {
				mCurrentIndex = 0;
			}
			if (mShuffleMode == SHUFFLE_ON) {
				if (mCurrentIndex > 0 && mPlayOrderList.size() > mCurrentIndex) {
					itemPos = mPlayOrderList.get(mCurrentIndex);
				}
				else {
					if (mPlayOrderList.size() > 0) {
						mCurrentIndex = 0;
						setCurrentIndex(mCurrentIndex);
						itemPos = mPlayOrderList.get(mCurrentIndex);
					}
				}
			}
			else {
				itemPos = mCurrentIndex;
			}
		}

		return itemPos;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * Commits synchronously on every call, with no range check.
	 */
	public void setCurrentIndex(int currentIndex) {
		mCurrentIndex = currentIndex;

		SharedPreferences.Editor configPref = getSharedPref(mContext).edit();
		configPref.putInt("current_index", mCurrentIndex);
		configPref.commit();
	}

	/**
	 * Throws if mCurrentIndex is -1 or past the end of the order list; setShuffleMode calls it
	 * only when the list is non-empty.
	 */
	private int getCurrentOrderListIndexPos() {
		return mPlayOrderList.get(mCurrentIndex);
	}

	/**
	 * Inverse of the shuffle mapping: turns a position in mPlayList into its slot in
	 * mPlayOrderList, or -1 if it is not found. With order [2,0,1], item 0 gives 1. With shuffle
	 * off the input is returned unchanged.
	 */
	public int getOrderListIndexPos(int listItemPos) {

		int retPos = -1;
		if (mShuffleMode == SHUFFLE_ON) {

			for (int i = 0; i < mPlayOrderList.size(); i++) {
				if (mPlayOrderList.get(i) == listItemPos) {
					retPos = i;
					break;
				}
			}

			listItemPos = retPos;
		}

		return listItemPos;
	}

	public int getLoopMode() {
		return mLoopMode;
	}

	/**
	 * Cycles OFF to ONE to ON and back to OFF, saves the new mode to config and returns it.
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
		return mPlayList != null ? mPlayList.size() : 0;
	}

	/**
	 * Returns the live field, so callers that change it change this playlist.
	 */
	public ArrayList<MSBaseDataSet> getVideoList() {
		return mPlayList;
	}

	private void setAddResult(OnVideoPlayerListListener listener, boolean result, int count) {
		if (listener != null) {
			listener.onVideoPlayListAddResult(result, count);
		}
	}

	/**
	 * Rows are written only when dstPlayListType is not 0; otherwise only the selection,
	 * navigation and broadcast steps run, and cnt stays 0. Each new item is given a list_order
	 * from the current size onward, a fresh id and play type 1 on the caller's own object, and a
	 * clone of it is appended to mPlayList.
	 */
	public void add(Context context, ArrayList<VideoDataSet> videoList, boolean isOrder, boolean isPlay, int dstPlayListType, OnVideoPlayerListListener listener) {
		if (videoList == null || videoList.size() == 0) {
			if (listener != null) {
				listener.onVideoPlayListAddResult(false, 0);
			}
			return;
		}

		int cnt = 0;
		int deleteCount = 0;
		int playListSize = getVideoListSize();
		// Captured before any change so it can be restored at the end when isPlay is false.
		int currentPosition = getCurrentPlayItemIndex();

		if (videoList.size() > 0) {
			int order = playListSize;
			
			if (dstPlayListType != 0) {
				ContentResolver cr = context.getContentResolver();

				ContentValues[] values = new ContentValues[videoList.size()];
				int index = 0;

				for (VideoDataSet videoItem : videoList) {
					videoItem.setListOrder(order);
					videoItem.setID(++mMaxID);
					videoItem.setPlayType(1);

					ContentValues tmp_val = makeContentValue(videoItem);
					values[index++] = tmp_val;

					try {
						VideoDataSet addItem = (VideoDataSet) videoItem.clone();
						mPlayList.add(order, addItem);
						order++;
					}
					catch (Exception e) {
						if (MSMetisLog.isDebugLevel()) {
							e.printStackTrace();
						}
					}
				}
				
				// Runs before bulkInsert, so the count covers only rows already stored and enough
				// of them are deleted to make room for the new ones.
				deleteCount = checkMaxCount(context, values);

				cnt = cr.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values);
				
				// mPlayList still holds the deleted rows, so a reload from the provider is needed
				// to bring it back in line.
				if(deleteCount > 0){
					Toast.makeText(context, context.getString(R.string.player_nowplaying_video_limit_message, LIMIT_SIZE), Toast.LENGTH_LONG).show();
					
					refreshList();
				}
			}

			if (isPlay) {
				if (isOrder) {
					// The first new item's list_order, assigned in the loop above, becomes the
					// selection.
					int index = videoList.get(0).getListOrder();
					setCurrentIndex(index);
				}
				else {
					// This is the list order of the first new item, less the rows the trim removed.
					// If the list already held 1000 and one item is added, order is 1001 and one
					// row is trimmed, so itemPos is 999, the last valid index.
					int itemPos = order - videoList.size() - deleteCount;
					if(itemPos == LIMIT_SIZE){
						itemPos--;
					}
					setCurrentIndex(itemPos);
				}
			}
			// Rebuilt after the selection changes, so with shuffle on the newly selected entry is
			// the one pinned in place.
			initOrderList(context);

			try {
				if (dstPlayListType != 0) {
					Toast.makeText(context, String.format(context.getResources().getString(R.string.video_list_player_add_toast), cnt), Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e) {
			}

			if (isPlay) {
				NavigationUtils.goto_VideoPlayerActivity(context, dstPlayListType);
			}
			else {
				// Not playing: the earlier selection is restored, and -1 (nothing selected before)
				// becomes 0.
				if (currentPosition == -1) {
					currentPosition = 0;
				}
				setCurrentIndex(currentPosition);
			}

			Intent intent = new Intent();
			intent.setAction("com.fenretra.app.action.REFRESH_LIST");
			intent.putExtra("SELF_CHANGE", true);
			// Asks receivers to refresh; SELF_CHANGE marks the change as coming from this class.
			context.sendBroadcast(intent);

			setAddResult(listener, true, cnt);
		}
		else {
			if (listener != null) {
				setAddResult(listener, false, -1);
			}
		}

	}

	/**
	 * Counts stored rows with an _id-only projection and, if count plus new rows exceeds
	 * LIMIT_SIZE, deletes the excess rows with the lowest list_order. For example, 995 stored and
	 * 10 new gives 5 deleted. Returns the number deleted, 0 for null values or a null cursor;
	 * exceptions pass to the caller after the cursor is closed.
	 */
	private int checkMaxCount(Context context, ContentValues[] values){
		Cursor cursor = null;
		int deleteCount = 0;
		
		try{
			if(values != null){
				String[] projection = new String[]{"_id"};
				
				ContentResolver resolver = context.getContentResolver();
				cursor = resolver.query(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, projection, null, null, null);
				
				if(cursor != null){
					int count = cursor.getCount();
					
					if((count + values.length) > LIMIT_SIZE){
						int deleteSize = (count + values.length) - LIMIT_SIZE;
						// drop the oldest entries so the list stays within LIMIT_SIZE
						String where = "_id IN (SELECT _id FROM videoplay_list ORDER BY list_order LIMIT "
								 	+ deleteSize + ") ";
						
						deleteCount = resolver.delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, where, null);
					}
				}
			}
		}
		finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return deleteCount;
	}
	
	/**
	 * Casts each element to VideoDataSet, so any other type throws. Items are given list_order
	 * values from 0 and placed at the front of mPlayList with play type 0; existing rows keep
	 * their list_order values. There is no size limit check, and the order list and selection are
	 * not rebuilt.
	 */
	public int insertVideoTempListItems(Context context, ArrayList<MSBaseDataSet> dataSet) {
		int cnt = 0;
		if (dataSet.size() > 0) {
			ArrayList<VideoDataSet> videoList = new ArrayList<VideoDataSet>();
			for (int i = 0; i < dataSet.size(); i++) {
				videoList.add((VideoDataSet) dataSet.get(i));
			}

			ContentResolver contentResolver = context.getContentResolver();

			ContentValues[] values = new ContentValues[videoList.size()];
			int index = 0;
			int order = 0;

			for (VideoDataSet videoItem : videoList) {

				videoItem.setListOrder(order);
				videoItem.setID(++mMaxID);
				videoItem.setPlayType(0);

				ContentValues tmp_val = makeContentValue(videoItem);
				values[index++] = tmp_val;

				try {
					VideoDataSet addItem = (VideoDataSet) videoItem.clone();
					mPlayList.add(order, addItem);
					order++;
				}
				catch (Exception e) {
					if (MSMetisLog.isDebugLevel()) {
						e.printStackTrace();
					}
				}
			}

			cnt = contentResolver.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values);
		}
		return cnt;
	}

	/**
	 * Like insertVideoTempListItems but appends after the current end of mPlayList; the order list
	 * is not rebuilt here.
	 */
	public int addVideoTempListItems(Context context, ArrayList<VideoDataSet> videoList) {
		int cnt = 0;

		if (videoList.size() > 0) {
			ContentResolver contentResolver = context.getContentResolver();

			ContentValues[] values = new ContentValues[videoList.size()];
			int index = 0;
			int order = mPlayList.size();

			for (VideoDataSet videoItem : videoList) {

				videoItem.setListOrder(order);
				videoItem.setID(++mMaxID);
				videoItem.setPlayType(0);

				ContentValues tmp_val = makeContentValue(videoItem);
				values[index++] = tmp_val;

				try {
					VideoDataSet addItem = (VideoDataSet) videoItem.clone();
					mPlayList.add(order, addItem);
					order++;
				}
				catch (Exception e) {
					if (MSMetisLog.isDebugLevel()) {
						e.printStackTrace();
					}
				}
			}

			cnt = contentResolver.bulkInsert(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values);
		}

		return cnt;
	}

	/**
	 * Includes _id, so inserted rows keep the ids given in memory and every update rewrites all
	 * columns of the row.
	 */
	private ContentValues makeContentValue(VideoDataSet videoItem) {

		ContentValues values = new ContentValues();

		values.put("_id", videoItem.getID());
		values.put("video_id", videoItem.getVideoID());
		values.put("video_cd", videoItem.getVideoCD());
		values.put("video_gb", videoItem.getVideoGB());
		values.put("video_cl_gb", videoItem.getVideoCLGB());
		values.put("title", videoItem.getTitle());
		values.put("sub_title", videoItem.getSubTitle());
		values.put("list_order", videoItem.getListOrder());
		values.put("image_url", videoItem.getImageUrl());
		values.put("adult_flag", videoItem.getAdultFlag());
		values.put("playtype", videoItem.getPlayType());
		values.put("song_id", videoItem.getSongID());
		values.put("artist_id", videoItem.getArtistID());
		values.put("album_id", videoItem.getAlbumID());
		values.put("rel_video_id", videoItem.getVideoRelID());
		values.put("rel_video_cd", videoItem.getVideoRelCD());
		values.put("rel_video_flag", videoItem.getVideoRelFlag());
        values.put("display_flag", videoItem.getDisplayFlag());
		values.put("duration", videoItem.getDurationTime());

		return values;
	}

	/**
	 * Moves the item at from to to and rewrites list_order for the shifted items. The item is
	 * removed first, so positions s_pos..e_pos-1 refer to the list without it. For from 1 to 3 on
	 * [A,B,C,D,E]: removing B gives [A,C,D,E], C gets order 1 and D gets 2, and inserting B at 3
	 * gives [A,C,D,B,E]. For from 3 to 1, B and C get orders 2 and 3. Always returns true.
	 */
	public boolean move(Context context, int from, int to) {

		// Converts the selection to a mPlayList position without saving it, so the adjustments
		// below work on real item positions.
		mCurrentIndex = getCurrentPlayItemIndex();

		VideoDataSet item = (VideoDataSet) mPlayList.remove(from);
		item.setListOrder(to);

		int s_pos, e_pos, v;

		if (from > to) {
			v = 1;
			s_pos = to;
			e_pos = from;
		}
		else {
			v = -1;
			s_pos = from;
			e_pos = to;
		}

		ContentValues values = makeContentValue(item);

		String selectStr = new StringBuilder().append(from).toString();
		String toStr = new StringBuilder().append(to).toString();

		String[] args = new String[] { selectStr, toStr };

		ContentResolver contentResolver = context.getContentResolver();

		contentResolver.update(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, values, "_id=" + item.getID(), args);

		VideoDataSet temp = null;
		for (int i = s_pos; i < e_pos; i++) {
			temp = (VideoDataSet) mPlayList.get(i);
			temp.setListOrder(from > to ? i + v : i);
			contentResolver.update(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, makeContentValue(temp), "_id=" + temp.getID(), null);
		}

		// The moved item keeps its selection at its new place; a selected item inside the shifted
		// range moves one step by v.
		if (mCurrentIndex == from) {
			setCurrentIndex(to);
		}
		else if (s_pos <= mCurrentIndex && e_pos >= mCurrentIndex) {
			setCurrentIndex(mCurrentIndex + v);
		}

		mPlayList.add(to, item);

		initOrderList(context);

		return true;
	}

	/**
	 * Deletes all rows, clears both lists and saves -1 as the selection. Returns the provider's
	 * delete count.
	 */
	public int removeAll() {
		int delCnt = mContext.getContentResolver().delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, null);

		clear();

		return delCnt;
	}

	/**
	 * Same delete, but mCurrentIndex and its stored value are left as they were; initOrderList
	 * resets it to 0 on a later load only if it is out of range.
	 */
	public int removeAllForEditComplete() {
		int delCnt = mContext.getContentResolver().delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, null, null);

		mPlayList.clear();
		mPlayOrderList.clear();

		return delCnt;
	}

	private void clear() {
		mPlayList.clear();
		mPlayOrderList.clear();
		setCurrentIndex(-1);
	}

	/**
	 * Only when the duplicate type is 1: records the selected video's id, reloads from the
	 * provider and returns that id for setDuplicateCurrentItemIndex; otherwise returns null.
	 */
	public String refreshDuplicateVideoPlayList() {
		String currentSelItemID = null;
		if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {
			if (getCurrentVideoItem() != null) {
				currentSelItemID = getCurrentVideoItem().getVideoID();
				refreshList();
			}
			else {
				refreshList();
			}
		}
		return currentSelItemID;
	}

	/**
	 * Selects the first item whose video id matches, mapped through the shuffle order; with no
	 * match the selection is unchanged.
	 */
	public void setDuplicateCurrentItemIndex(String currentVideoID) {
		ArrayList<MSBaseDataSet> itemList = getVideoList();
		for (int i = 0; i < itemList.size(); i++) {
			VideoDataSet item = (VideoDataSet) itemList.get(i);
			if (item.getVideoID().equals(currentVideoID)) {
				setCurrentIndex(getOrderListIndexPos(i));
				break;
			}
		}

	}

	/**
	 * getCurrentPlayItemIndex may correct mCurrentIndex on its first call, so the second call
	 * reads the corrected value. Returns null when the list is empty.
	 */
	public VideoDataSet getCurrentVideoItem() {
		VideoDataSet currentItem = null;
		if (getCurrentPlayItemIndex() != -1) {
			currentItem = (VideoDataSet) mPlayList.get(getCurrentPlayItemIndex());
		}
		return currentItem;
	}

	/**
	 * Compares the order position, so with shuffle on this means first in play order.
	 */
	public boolean isFirst() {
		return (mCurrentIndex == 0) ? true : false;
	}

	public boolean isLast() {
		return (mCurrentIndex == mPlayList.size() - 1) ? true : false;
	}

	/**
	 * With duplicate type 1, removes later repeats of each video id from itemList in place,
	 * keeping the first occurrence and scanning from the end so removals do not shift unvisited
	 * entries. It then deletes every stored row whose id is one of the distinct ids, and returns
	 * that count. [a,b,a,c] becomes [a,b,c] and rows for a, b and c are deleted. mPlayList is not
	 * changed here.
	 */
	public int removeTempPlayListDuplicaionItem(ArrayList<VideoDataSet> itemList) {
		int removeItem = 0;
		if (itemList == null || itemList.size() == 0) {
			return removeItem;
		}

		if (ConfigDataUtils.getPlaylistDuplicateType() == 1) {

			ArrayList<String> removeItems = new ArrayList<String>();
			for (int i = 0; i < itemList.size(); i++) {
				VideoDataSet videoPlayItem = itemList.get(i);
				String videoID = videoPlayItem.getVideoID();
				removeItems.add(videoID);
				for (int j = itemList.size() - 1; j > i; j--) {
					VideoDataSet checkVideoPlayItem = itemList.get(j);
					String checkVideoID = checkVideoPlayItem.getVideoID();
					if (videoID.equals(checkVideoID)) {
						itemList.remove(j);
					}
				}
			}
			removeItem = deleteTempPlaylistTrack(mContext, removeItems);
		}

		return removeItem;
	}

	/**
	 * Doubling each single quote keeps every id a quoted literal in the IN list. Returns the
	 * provider's delete count.
	 */
	public int deleteTempPlaylistTrack(Context context, ArrayList<String> videoIdArray) {
		StringBuilder sb = new StringBuilder();
		for (String songid : videoIdArray) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			// escape single quotes so the id stays a literal
			sb.append("'").append(String.valueOf(songid).replace("'", "''")).append("'");
		}

		String whereCase = "video_id in(" + sb.toString() + ")";

		return mContext.getContentResolver().delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, whereCase, null);
	}

	/**
	 * idx holds row _id values, not positions; if its size equals the list size, everything is
	 * removed. Otherwise it counts removed items before the selected mPlayList position, deletes
	 * the rows, reloads, and selects that position minus the count. With the selection at 5 and
	 * the items at 1 and 3 removed, it becomes 3; if the selected item is itself removed, the one
	 * after it takes its place.
	 */
	public int remove(ArrayList<Integer> idx) {
		int delCnt = 0;
		if (idx.size() > 0) {

			if (idx.size() == mPlayList.size()) {
				delCnt = removeAll();
			}
			else {
				StringBuilder sb = new StringBuilder();
				int currentPos = getCurrentPlayItemIndex();
				int removedBefore = 0;
				for (int i = 0; i < currentPos; i++) {
					if (idx.contains(((VideoDataSet) mPlayList.get(i)).getID())) {
						removedBefore++;
					}
				}
				for (int i = 0; i < idx.size(); i++) {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(idx.get(i));
				}
				
				String whereCase = "_id in(" + sb.toString() + ")";
				delCnt = mContext.getContentResolver().delete(VideoPlayListProvider.VIDEO_PLAYLIST_CONTENT_URI, whereCase, null);

				if (mPlayList.size() == 0) {
					clear();
				}
				else {
					refreshList();
					setCurrentIndex(getOrderListIndexPos(currentPos - removedBefore));
				}
			}

		}
		return delCnt;
	}

	/**
	 * Reloads in the current sort order; mMaxID and mCurrentIndex are kept, and initOrderList then
	 * clamps the index.
	 */
	private void refreshList() {
		mPlayList.clear();
		mPlayOrderList.clear();

		initPlayList(mContext);
	}

	/**
	 * Shares a SurfaceHolder through this instance; purgeHolder drops the reference.
	 */
	public SurfaceHolder getHolder() {
		return mHolder;
	}

	public void setHolder(SurfaceHolder mHolder) {
		this.mHolder = mHolder;
	}

	public void purgeHolder() {
		mHolder = null;
	}
}
