package com.cj.android.mnet.playlist.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.ListviewThemeFooter;
import com.cj.android.mnet.playlist.layout.PlaylistNoLoginLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.video.VideoPlayerList;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import java.util.ArrayList;

/**
 * Shows one playlist (songs for "01", videos for "02", local db songs for "03"), with
 * drag-and-drop reordering and a header action bar that appears on scroll.
 */
public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener
																	, DndListView.DragListener, DndListView.DropListener
																	, IndividualListTopLayout.OnAllListenListener
																	, IndividualListTopLayout.OnLikeListener {

	private Context mContext;

	private RelativeLayout mLayoutMain;

	private PlaylistNoLoginLayout mLayoutNoLogin;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout;
	private PlaylistTemplistActionBar mPlaylistTemplistActionBar;
	private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader; // 개별 리스트 헤더 액션바

	private OnBottomPlayerViewControlListener mListener;

	private DndListView mDraggableListView;
	private IndividualListTopLayout mIndividualListTopLayout;
	private ListviewThemeFooter mListViewFooter;

	private ItemSelectOptionLayout mItemSelectOptionLayout;

	private PlaylistMusicListAdapter mPlaylistMusicListAdapter;
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter;

	private ArrayList<MSBaseDataSet> mDataList;
	private MnetJsonDataSet mOriginalDataSet;

	private int mListCount;
	private String mGb;
	private String mTitle;

	private boolean mUpdateVideoPlaylist;
	private String mPlayNo;
	private boolean mIsLikePlaylist;
	private boolean mIsRecentlyPlaylist;
	private boolean mIsRecentPlaylist;
	private boolean isChangedList;
	private boolean isNoneItems;
	private boolean mIsManyPlaylist;
	private boolean isDnd;
	private boolean isEditMode;
	private StringBuilder saveSortingStatus;

	private boolean isPublicPlaylist;

	private LoadingDialog mLoadingDialog;

	private boolean mFromPublicPlaylist;

	private PlaylistIndividualItemDataParser mParser;

	private void setData(final ArrayList<MSBaseDataSet> data) {

		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;

		// mListCount is taken from the real data, so an empty result counts 0 even though
		// mDataList then holds one placeholder.
		if (data != null) {
			mListCount = data.size();
			setTitleText();
		}

		// One-shot flag: the server video playlist is refreshed only on the first setData after it
		// was set.
		if (mUpdateVideoPlaylist) {
			VideoPlayerList.getInstance(mContext).refreshServerPlaylist();
		}
		mUpdateVideoPlaylist = false;

		ArrayList<MSBaseDataSet> dummyDataset = data;
		// An empty or null result still gets one placeholder row of the type matching mGb ("01"
		// song, "02" video, "03" local db), and the action bars and play-all are disabled. Any
		// other mGb leaves the list empty.
		if (data == null || data.size() == 0) {
			dummyDataset = new ArrayList<MSBaseDataSet>();
			if(mGb.equals("01")){
				dummyDataset.add(new PlaylistIndividualSongDataSet());
			}else if(mGb.equals("02")){
				dummyDataset.add(new PlaylistIndividualVideoDataSet());
			}else if(mGb.equals("03")){
				dummyDataset.add(new PlaylistDbDataSet());
			}
			mPlaylistTemplistActionBar.setEnable(false);
			mPlaylistTemplistActionBarHeader.setEnable(false);
			mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
			
			mIndividualListTopLayout.setPlayAllBtnEable(false);
		} else {
			mLayoutMain.removeView(mLayoutNoLogin);
			mPlaylistTemplistActionBar.setEnable(true);
			mPlaylistTemplistActionBarHeader.setEnable(true);
		}

		// Later calls append to mDataList instead of replacing it.
		if (mDataList == null) {
			mDataList = dummyDataset;
		} else {
			mDataList.addAll(dummyDataset);
		}

		if (mGb.equals("01") || mGb.equals("03")) {
			mListViewFooter.show(mDataList.size(), mDraggableListView);
			if (mPlaylistMusicListAdapter == null) {
				mPlaylistMusicListAdapter = new PlaylistMusicListAdapter(mContext, new PlaylistAdapterListener());
				mPlaylistMusicListAdapter.setFromPublicPlaylist(mFromPublicPlaylist);
				// The action bars get the adapter only when the adapter is first created and
				// isNoneItems is false; later calls never attach it.
				if(!isNoneItems){
					mPlaylistTemplistActionBar.setAdapter(mPlaylistMusicListAdapter);
					mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistMusicListAdapter);
				}
				mItemSelectOptionLayout.setAdapter(mPlaylistMusicListAdapter);
				mDraggableListView.setAdapter(mPlaylistMusicListAdapter);
				mDraggableListView.setOnScrollListener(this);
			}
			
			// Play-all stays enabled only if at least one song has an andstgb other than null or
			// "0" and passes the adult check. Every element is cast to the song type, so "01"
			// lists must hold only PlaylistIndividualSongDataSet.
			boolean isContainAudio = false;
			if(mGb.equals("01")){
				if(mDataList != null && mDataList.size() > 0){
					PlaylistIndividualSongDataSet dataset ;
					for(int i=0 ; i<mDataList.size() ; i++){
						dataset = (PlaylistIndividualSongDataSet)mDataList.get(i);
						if(dataset.getAndstgb() != null && !dataset.getAndstgb().equals("0")){
							if(MusicUtils.isAdultSongUseEnable(mContext, dataset.getAdultflg(), false, false, true)){
								isContainAudio = true;
								break;
							}
						}
					}
				}
				if(!isContainAudio){
					mIndividualListTopLayout.setPlayAllBtnEable(false);
				}
			}
			
			// A null mPlayNo is passed as 0; any other non-numeric value makes parseInt throw.
			mPlaylistMusicListAdapter.setInfoForPlay(mGb, mTitle, Integer.parseInt((mPlayNo != null) ? mPlayNo : "0"));
			mPlaylistMusicListAdapter.setDataSetList(mDataList);
			if(mGb.equals("01")){
				// Without a server result, the current list itself serves as the original data.
				if(mOriginalDataSet != null){
					mPlaylistMusicListAdapter.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
				}else{
					mPlaylistMusicListAdapter.setOriginalDataSet(mDataList);
				}
			}
			mPlaylistMusicListAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
			mPlaylistTemplistActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
			mPlaylistTemplistActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
			mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_MUSIC);
			mPlaylistMusicListAdapter.notifyDataSetChanged();
		} else if (mGb.equals("02")) { 
			mListViewFooter.show(mDataList.size(), mDraggableListView);
			if (mPlaylistVideoListAdapter == null) {
				mPlaylistVideoListAdapter = new PlaylistVideoListAdapter(mContext, new PlaylistAdapterListener());
				if(!isNoneItems){
					mPlaylistTemplistActionBar.setAdapter(mPlaylistVideoListAdapter);
					mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistVideoListAdapter);
				}
				mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);
				mDraggableListView.setAdapter(mPlaylistVideoListAdapter);
				mDraggableListView.setOnScrollListener(this);
			}
			mPlaylistVideoListAdapter.setDataSetList(mDataList);
			mPlaylistVideoListAdapter.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
			mPlaylistVideoListAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mPlaylistTemplistActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mPlaylistTemplistActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mPlaylistVideoListAdapter.notifyDataSetChanged();
		}
		// Fast scroll is only ever switched on here, never off, so it stays enabled once the list
		// has reached 50 rows.
		if( mDataList != null && mDataList.size() >= 50 ){
			//50개 이상의 리스트에서만 사용하도록
			mDraggableListView.setFastScrollEnabled(true);
		}

		if (mPlayNo != null){
			GoogleAnalyticsTracker.setCustomValue(mPlayNo);
		}
		
	}
	
	/**
	 * Builds a player item from a server song row.
	 */
	private MusicPlayItem makeMusicPlayItem(PlaylistIndividualSongDataSet data) {
		MusicPlayItem item = new MusicPlayItem();
		
		// The id is skipped when CONTENT_SEQ is null or the literal text "null".
		if(data.getCONTENT_SEQ() != null && !data.getCONTENT_SEQ().equals("null")){
			item.setID(Integer.parseInt(data.getCONTENT_SEQ()));
		}
		if(mPlayNo != null && !mPlayNo.equals("null")){
			item.setPlayListId(Integer.parseInt(mPlayNo));
		}
		item.setSongId(data.getSongid());
		item.setSongName(data.getSongnm());
		item.setArtistId(data.getARTIST_IDS());
		item.setArtistName(data.getARTIST_NMS());
		item.setAlbumId(data.getAlbumid());
		item.setAlbumName(data.getAlbumnm());
		item.setFlagAdult(data.getAdultflg());

		// Content type defaults to 1 and becomes 6 only when hb_st_flg is "1".
		int mimeType = 1;

		if(data.getHb_st_flg() != null && data.getHb_st_flg().equals("1")){
			mimeType = 6;
		}
		
		item.setContentType(mimeType);
		item.setCDQSaleFlag(data.getCdq_sale_flg());
		item.setSongDrationTime(data.getRunningtime());
		item.setRelationVodFlag(data.getRelvodflg());
		
		return item;
	}
	
	/**
	 * Builds a player item from a local db row. The row id is parsed without a guard, so a null or
	 * non-numeric id throws.
	 */
	private MusicPlayItem makeMusicPlayItem(PlaylistDbDataSet data){
		MusicPlayItem item = new MusicPlayItem();
		
		item.setID(Integer.parseInt(data.getId()));
		if(mPlayNo != null && !mPlayNo.equals("null")){
			item.setPlayListId(Integer.parseInt(mPlayNo));
		}
		item.setSongId(data.getSongId());
		item.setSongName(data.getSongName());
		item.setArtistId(data.getArtistId());
		item.setArtistName(data.getArtistName());
		item.setAlbumId(data.getAlbumId());
		item.setAlbumName(data.getAlbumName());
		item.setFlagAdult(data.getFlagAdult());
		
		// Content type is left unset unless the stored value is non-null and is neither "null" nor
		// empty.
		if(data.getContentType() != null && !data.getContentType().equals("null") && !data.getContentType().equals("")){
			item.setContentType(Integer.parseInt(data.getContentType()));
		}
		
		item.setMimeType(data.getMimeType());
		item.setCDQSaleFlag(data.getCdqSqleFlag());
		item.setSongDrationTime(data.getSongDurationTime());
		item.setRelationVodFlag(data.getRelationVodFlag()); 
		return item;
	}
	
	/**
	 * Leaves edit mode: clears the selection, brings the player back, closes the option bar and
	 * turns off drag and drop.
	 */
	private void resetView() {
		setTitleText();

		mPlaylistTemplistActionBar.setAllSelect(false);
		mPlaylistTemplistActionBarHeader.setAllSelect(false);

		if (mGb.equals("01") || mGb.equals("03")) {
			if (mPlaylistMusicListAdapter != null) {
				mPlaylistMusicListAdapter.selectAll(false);
				mPlaylistMusicListAdapter.setEditMode(false);
			}
		} else if (mGb.equals("02")) { 
			if (mPlaylistVideoListAdapter != null) {
				mPlaylistVideoListAdapter.selectAll(false);
				mPlaylistVideoListAdapter.setEditMode(false);
			}
		}

		if (mListener != null) {
			mListener.onPlayerHide(false);
		}

		mItemSelectOptionLayout.setVisibility(View.GONE);
		changeTopLayoutMode(false);

		// The footer is removed before show() so it is not added to the list twice.
		if (mListViewFooter != null && mDraggableListView != null) {
			mListViewFooter.remove(mDraggableListView);
			mListViewFooter.show(mDataList.size(), mDraggableListView);
		}

		if (mDraggableListView != null) {
			mDraggableListView.setItemsCanFocus(true);
			mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			if( mDataList != null && mDataList.size() >= 50 )
				mDraggableListView.setFastScrollEnabled(true);
		}
		
		setDragDrop(false);
		

	}

	/**
	 * Shows the option bar for a full selection or hides it when deselecting. Analytics are sent
	 * only for music ("01") and video ("02").
	 */
	private void selectAll(boolean isAll) {
		if (isAll) {
			if(mGb.equals("01")){
				GoogleAnalyticsTracker
				.getInstance()
				.sendEvent(
						mContext.getApplicationContext(),
						GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
						mContext.getString(R.string.category_ma_playlist_music_detail),
						mContext.getString(R.string.action_ma_playlist_detail_toolbar),
						mContext.getString(R.string.label_selected_all)
						);
			}else if(mGb.equals("02")){
				GoogleAnalyticsTracker
				.getInstance()
				.sendEvent(
						mContext.getApplicationContext(),
						GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
						mContext.getString(R.string.category_ma_playlist_video_detail),
						mContext.getString(R.string.action_ma_playlist_detail_toolbar),
						mContext.getString(R.string.label_selected_all)
						);
			}
			
			if (mListener != null) {
				mListener.onPlayerHide(true);
			}

			// 선택옵션 설정
			if(isEditMode){
				if (mGb.equals("01") || mGb.equals("03")) {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
				} else {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
				}
			}else{
				if (mGb.equals("01") || mGb.equals("03")) {
					// Priority for music lists: like, then many/recent, then public, then the
					// default. Every mode except the default leaves out delete.
					if(mIsLikePlaylist){
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_AUDIO_LIKE);
					}else if (mIsManyPlaylist || mIsRecentlyPlaylist) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC_EXCEPT_DELETE);
					} else if(isPublicPlaylist){
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC_EXCEPT_DELETE);
					} else {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
					}
				} else if (mGb.equals("02")) { 
					if(mIsLikePlaylist){
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_LIKE);
					}else if(mIsRecentPlaylist){
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_RECENT);
					}else if(isPublicPlaylist){
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_EXCEPT_DELETE);
					} else {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
					}
				}
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);

		} else {
			if (mListener != null) {
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			// Deselecting also hides the bottom view of the search layout.
			mPlaylistIndividualListSearchLayout.getBottomView().setVisibility(View.GONE);
		}

		mPlaylistTemplistActionBar.setAllSelect(isAll);
		mPlaylistTemplistActionBarHeader.setAllSelect(isAll);
	}

	/**
	 * Passing null listeners to the list turns dragging off.
	 */
	private void setDragDrop(boolean isDragEnabled) {
		if (isDragEnabled) {
			mDraggableListView.setDragListener(this);
			mDraggableListView.setDropListener(this);
		} else {
			mDraggableListView.setDragListener(null);
			mDraggableListView.setDropListener(null);
		}
	}

	@Override
	public void drag(int from, int to) {
		if (!isDnd) {
			// Marks that a drag is under way so the following drop() moves an item.
			isDnd = true;
		}
	}

	@Override
	public void drop(int from, int to) {
		// A drop is handled only after drag() has flagged a drag in progress.
		if (!isDnd) {
			return;
		}
		if (mDraggableListView.getHeaderViewsCount() > 0) {
			from -= mDraggableListView.getHeaderViewsCount();
		}
		// Convert the drop slot to a data index by subtracting the footer count plus one; with one
		// footer, a drop at slot 5 becomes index 3.
		to -= (mDraggableListView.getFooterViewsCount() + 1);

		// A drop on the first row comes out as -1 and is pulled back to 0.
		if (to == -1) {
			to = 0;
		}

		// A drop past the last row is clamped to the last index so add() stays in range.
		if (to >= mDataList.size()) {
			to = mDataList.size() - 1;
		}
		// These early returns leave isDnd set, so the next drop is still accepted without a new
		// drag.
		if (from == to) {
			return;
		}
		if (to < 0)
			return;

		isDnd = false;
		ArrayList<MSBaseDataSet> tempList = new ArrayList<MSBaseDataSet>();
		if (mGb.equals("01") || mGb.equals("03")) {
			tempList = mPlaylistMusicListAdapter.getDataSetList();
			MSBaseDataSet item = tempList.get(from);
			tempList.remove(from);
			tempList.add(to, item);

			StringBuilder tempSb = new StringBuilder();
			if(mGb.equals("01")){
				for (int i = 0; i < tempList.size(); i++) {
					// For "01" the sort key is CONTENT_SEQ; for "03" it is the row id.
					tempSb.append(((PlaylistIndividualSongDataSet) tempList.get(i)).getCONTENT_SEQ());
				}
			}else{
				for (int i = 0; i < tempList.size(); i++) {
					tempSb.append(((PlaylistDbDataSet) tempList.get(i)).getId());
				}
			}
			
			// isChangedList is true only when the ids, joined in the new order, differ from
			// saveSortingStatus; dragging an item back to its start clears it again.
			isChangedList = saveSortingStatus.toString().equals(tempSb.toString()) ? false : true;

			mPlaylistMusicListAdapter.setDataSetList(tempList);
			mPlaylistMusicListAdapter.setEditMode(true);
			mPlaylistMusicListAdapter.notifyDataSetChanged();
		} else if (mGb.equals("02")) {
			tempList = mPlaylistVideoListAdapter.getDataSetList();
			MSBaseDataSet item = tempList.get(from);
			tempList.remove(from);
			tempList.add(to, item);

			StringBuilder tempSb = new StringBuilder();
			for (int i = 0; i < tempList.size(); i++) {
				tempSb.append(((PlaylistIndividualVideoDataSet) tempList.get(i)).getCONTENT_SEQ());
			}

			isChangedList = saveSortingStatus.toString().equals(tempSb.toString()) ? false : true;

			mPlaylistVideoListAdapter.setDataSetList(tempList);
			mPlaylistVideoListAdapter.setEditMode(true);
			mPlaylistVideoListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no items or in edit mode, the header action bar keeps its current visibility.
		if(isNoneItems || isEditMode){
			return;
		}
		// the top layout occupies the first list position when present
		int mTopViewHeightValue = 0;
		if(mIndividualListTopLayout != null){
			mTopViewHeightValue = 1;
		}
		
		if (firstVisibleItem >= mTopViewHeightValue) {
			mPlaylistTemplistActionBar.setVisibility(View.VISIBLE);
		} else {
			mPlaylistTemplistActionBar.setVisibility(View.GONE);
		}
	}
}
