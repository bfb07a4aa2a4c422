package com.cj.android.mnet.playlist.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import java.util.ArrayList;

/**
 * Playlist detail screen with search, drag-and-drop reordering and item deletion. mGb picks the
 * list kind: "01" song rows, "02" video rows, "03" rows from the local DB (PlaylistDbDataSet).
 */
public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener,
																	DndListView.DragListener,
																	DndListView.DropListener,
																	IndividualListTopLayout.OnAllListenListener,
																	IndividualListTopLayout.OnLikeListener{
	private OnDetailPlaylistFragmentListener mFragmentListener;

	private Context mContext;
	/**
	 * Item count to compare against mDataList.size() when editing finishes. Any difference is
	 * treated as a deletion.
	 */
	private int mTotalItemCount;

	private PlaylistMusicListAdapter mPlaylistMusicListAdapter;
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter;
	/**
	 * "01" and "03" share mPlaylistMusicListAdapter, while "02" uses mPlaylistVideoListAdapter.
	 */
	private String mGb;
	private String mPlayNo;
	private String mTitle;
	private ArrayList<MSBaseDataSet> mDataList;
	private ArrayList<MSBaseDataSet> mOriginalMobileDataSet;
	private MnetJsonDataSet mOriginalDataSet;
	private boolean isEditMode;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout;
	private InputMethodManager mInputMethodManager;
	private PlaylistIndividualItemDataParser mParser;
	private boolean isDeletedItems;
	private boolean isChangedList;
	private StringBuilder sortingSeqSb;
	private StringBuilder deletedIdSb;
	private StringBuilder deletedSeqSb;
	private ArrayList<MusicPlayItem> mListMusicPlayItem;

	private boolean mIsLikePlaylist;
	private LinearLayout mLayoutEmpty;
	private View mViewEmpty;
	private ListView mSearchListView;
	private EditText mEditSearchText;
	private boolean isRefreshItems;

	private class PlaylistIndividualListActionBarListener implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener{
		@Override
		public void onSearchButtonClick(boolean isVisible) {
			// Opening search always leaves edit mode and clears the adapter selection below.
			isEditMode = false;
			if(mFragmentListener != null){
				mFragmentListener.setTitleText(mTitle + " " + mContext.getResources().getString(R.string.playlist_search));
			}
			mPlaylistIndividualListSearchLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			// The "03" list searches its in-memory rows, while the others re-parse the original
			// server data set.
			if(mGb.equals("03")){
				mPlaylistIndividualListSearchLayout.setOriginalDataSet(mOriginalMobileDataSet);
			}else{
				mPlaylistIndividualListSearchLayout.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
			}
			mPlaylistIndividualListSearchLayout.setListPlayNo(PlaylistDetailListFragment.this.mPlayNo);
			mPlaylistIndividualListSearchLayout.setListName(PlaylistDetailListFragment.this.mTitle);
			if(mGb.equals("01")){
				mPlaylistMusicListAdapter.selectAll(false);
				mPlaylistIndividualListSearchLayout.setPlaylistSearchKeywordManagerType(PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_SONG);
			}else if(mGb.equals("02")){
				mPlaylistVideoListAdapter.selectAll(false);
				mPlaylistIndividualListSearchLayout.setPlaylistSearchKeywordManagerType(PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO);
			}
			else if(mGb.equals("03")){
				mPlaylistMusicListAdapter.selectAll(false);
				mPlaylistIndividualListSearchLayout.setPlaylistSearchKeywordManagerType(PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_MOBILE);
			}

			mInputMethodManager.showSoftInput(mEditSearchText, 0);

			mEditSearchText.setText("");
			mEditSearchText.requestFocus();

			mViewEmpty.setVisibility(View.VISIBLE);
			mSearchListView.setVisibility(View.GONE);
			mLayoutEmpty.setVisibility(View.GONE);
			mInputMethodManager.showSoftInput(mEditSearchText, 0);
		}
		
		@Override
		public void onMoreButtonClick() {
			// The more button only opens the sort dialog on a liked playlist.
			if(mIsLikePlaylist){
				showSortDialog();
			}
		}

		@Override
		public void onEditCompleted() {
			// Login and network are only required for server-backed lists. "03" is saved locally.
			if(!"03".equals(mGb)){
	        	if(!CNAuthUserUtil.isLogined(mContext)){
		        	CommonMessageDialog.show(mContext, 
		        			getString(R.string.login_alert_need_to_login), 
		        			CommonMessageDialog.CommonMessageDialogMode.OK, 
		        			null,	        			
		        			null);
		        	return;
	        	}
	        	if(!MSNetworkUtil.getNetworkStatus(mContext)){
	        		   CommonMessageDialog.show(mContext, 
	        				   					getString(R.string.alert_network_error), 
	        				   					CommonMessageDialog.CommonMessageDialogMode.OK, 
	        				   					null,	        				   				
	        				   					null);	        		   
	        		   return;
	        	}
        	}
        	sortingSeqSb = new StringBuilder();
			
    		deletedIdSb = new StringBuilder();
    		deletedSeqSb = new StringBuilder();
    		// A count mismatch is the only signal of deletion. Reordering alone is tracked by
    		// isChangedList.
    		isDeletedItems = mTotalItemCount != mDataList.size();
    		
    		// If nothing changed, this leaves edit mode and clears the adapter tracking with no
    		// save or request.
    		if(!isDeletedItems && !isChangedList){
				isEditMode = false;	
				resetView();
				
				if(mGb.equals("01") || mGb.equals("03")){
					mPlaylistMusicListAdapter.initDeleteItemsId();
					mPlaylistMusicListAdapter.initDeletedItemsSeq();
					mPlaylistMusicListAdapter.initCompareItemsSongId();
				}else if(mGb.equals("02")){
					mPlaylistVideoListAdapter.initDeleteItemsId();
					mPlaylistVideoListAdapter.initDeletedItemsSeq();
					mPlaylistVideoListAdapter.initCompareItemsVideoId();
				}
				
				setDragDrop(false);
				
				return;
        	}
    		
    		// Builds the new order as comma-joined content seqs. For example, rows with seqs 5, 2
    		// and 9 give "5,2,9", and an empty list gives "".
    		for(int i = 0; i < mDataList.size(); i++){
    			if(mGb.equals("01")){
        			PlaylistIndividualSongDataSet row = (PlaylistIndividualSongDataSet) mDataList.get(i);
        			sortingSeqSb.append(row.getCONTENT_SEQ());
        			if(i < mDataList.size() - 1){
        				sortingSeqSb.append(",");
        			}
        		}else if(mGb.equals("02")){
        			PlaylistIndividualVideoDataSet row = (PlaylistIndividualVideoDataSet) mDataList.get(i);
        			sortingSeqSb.append(row.getCONTENT_SEQ());
        			if(i < mDataList.size() - 1){
        				sortingSeqSb.append(",");
        			}
            	}else if(mGb.equals("03")){
            		PlaylistDbDataSet row = (PlaylistDbDataSet) mDataList.get(i);
            		sortingSeqSb.append(row.getContentSeq());
            		if(i < mDataList.size() - 1){
            			sortingSeqSb.append(",");
            		}
            	}
    		}
    		
    		// Play items are built only for "01" and "03", so for "02" this list stays empty.
    		mListMusicPlayItem = new ArrayList<MusicPlayItem>();    		
    		for(int i = 0; i < mDataList.size(); i++){
    			if(mGb.equals("01")){
        			PlaylistIndividualSongDataSet row = (PlaylistIndividualSongDataSet) mDataList.get(i);    			
        			mListMusicPlayItem.add(makeMusicPlayItem(row));
        		}
            	else if(mGb.equals("03")){
            		PlaylistDbDataSet row = (PlaylistDbDataSet) mDataList.get(i);            		
            		mListMusicPlayItem.add(makeMusicPlayItem(row));
            	}

    		}
    		
    		// A reload is flagged whenever the order changed or items were deleted.
    		if(isChangedList)
    			isRefreshItems = true;
    		
    		if(isDeletedItems){
    			isRefreshItems = true;
    			ArrayList<String> arrDeleteIds = new ArrayList<String>();
    			ArrayList<String> arrDeleteSeqs = new ArrayList<String>();
    			if(mGb.equals("01") || mGb.equals("03")){
    				arrDeleteIds = mPlaylistMusicListAdapter.getDeleteItemsId();
    				arrDeleteSeqs = mPlaylistMusicListAdapter.getDeletedItemsSeq();
    			}
    			else if(mGb.equals("02")){
    				arrDeleteIds = mPlaylistVideoListAdapter.getDeleteItemsId();
    				arrDeleteSeqs = mPlaylistVideoListAdapter.getDeletedItemsSeq();
    			}
    			// Delete ids and seqs are joined pairwise by index, so arrDeleteSeqs must be at
    			// least as long as arrDeleteIds. "03" sends no strings because its deletion goes
    			// through the DB.
    			if(!mGb.equals("03") && arrDeleteIds != null && arrDeleteIds.size() > 0){
    				for(int i =0; i < arrDeleteIds.size(); i++){
        				deletedIdSb.append(arrDeleteIds.get(i).toString());
        				deletedSeqSb.append(arrDeleteSeqs.get(i).toString());
        				
        				if(i < arrDeleteIds.size() - 1){
        					deletedIdSb.append(",");
        					deletedSeqSb.append(",");
        				}
        			}
    			}
    			
				boolean isPlayingList = false;
				if(MediaSessionHelperImpl.isAudioPlaying()){
					// A null id list while audio plays exits edit mode without saving anything.
					if(arrDeleteIds == null){
						isEditMode = false;	
						resetView();
						return;
					}
					// true once any deleted item is the one currently playing
					for(int i = 0; i < arrDeleteSeqs.size(); i++){
						if(mGb.equals("01")){							
							int songId = Integer.parseInt(arrDeleteSeqs.get(i).toString());
							int playNo = Integer.parseInt( mPlayNo);
							if(AudioPlayListManager.getInstance(mContext).isPlayPlaySong(1, playNo, songId)){
								isPlayingList = true;
							}
						}else if(mGb.equals("03")){
							int songId = Integer.parseInt(arrDeleteIds.get(i).toString());
							int playNo = 0;
							if( mPlayNo != null ){
								playNo = Integer.parseInt( mPlayNo);
							}
							if(AudioPlayListManager.getInstance(mContext).isPlayPlaySong(2, playNo, songId)){
								isPlayingList = true;
							}
						}
					}
	    			
					// Deleting the item now playing needs confirmation. Returning here skips the
					// shared tail below, so cancelling saves nothing and leaves the change flags
					// set.
					if(isPlayingList){
						String messageTextViewStr = getResources().getString(R.string.playlist_item_delete_popup_text);
						CommonMessageDialog.show(mContext, 
								   null, 
								   messageTextViewStr, 
								   CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, 
								   new CommonMessageDialog.OnCommonMessageDialogPositiveListener(){
										@Override
										public void onPopupOK() {
											isEditMode = false;	
											resetView();
											// Playback is stopped before the list it plays from is
											// modified.
											getContext().sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
											if(mGb.equals("01")){
												mTotalItemCount = 0;
												requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString(), true);
												int playNo = Integer.parseInt( mPlayNo);
												// The shared queue update below is skipped on this
												// path, so "01" updates the play queue here.
												AudioPlayListManager.getInstance(mContext).onModifyPlayList(1, playNo, mListMusicPlayItem);
											}
											else if(mGb.equals("03")){
												dbDeleteSortingItems(true, true);
												
											}
		
											setDragDrop(false);
										}
							     }, null);
						return;
					}else{
						//재생곡 외의 곡들을 지웠을 경우
						isEditMode = false;	
						resetView();
						if(mGb.equals("01") || mGb.equals("03")){
							mPlaylistMusicListAdapter.initDeleteItemsId();
						}else if(mGb.equals("02")){
							mPlaylistVideoListAdapter.initDeleteItemsId();
						}
						if(mGb.equals("01") || mGb.equals("02")){
							mTotalItemCount = 0;
							requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString(), true);
						}else if(mGb.equals("03")){
							dbDeleteSortingItems(true, true);
						}
						
						setDragDrop(false);
					}
				}else{
					isEditMode = false;	
					resetView();
					if(mGb.equals("01") || mGb.equals("03")){
						mPlaylistMusicListAdapter.initDeleteItemsId();
					}else if(mGb.equals("02")){
						mPlaylistVideoListAdapter.initDeleteItemsId();
					}
					if(mGb.equals("01") || mGb.equals("02")){
						mTotalItemCount = 0;
						requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString(), true);
					}else if(mGb.equals("03")){
						dbDeleteSortingItems(true, true);
					}
					
					setDragDrop(false);
				}
    		}
    		else{
    			// A reorder-only save sends empty delete strings.
    			deletedIdSb.append("");
    			deletedSeqSb.append("");
    			isEditMode = false;	
    			resetView();
    			if(mGb.equals("01") || mGb.equals("03")){
    				mPlaylistMusicListAdapter.initDeleteItemsId();
    			}else if(mGb.equals("02")){
    				mPlaylistVideoListAdapter.initDeleteItemsId();
    			}
    			if(mGb.equals("01") || mGb.equals("02")){
    				mTotalItemCount = 0;
    				requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString(), true);
    			}else if(mGb.equals("03")){
    				// The first argument is true only when rows were deleted.
    				dbDeleteSortingItems(false, true);
    			}
    			
    			setDragDrop(false);
    		}
    		// This requires mPlayNo to be numeric, unlike the null-guarded "03" branch above.
    		// Every kind other than "01", including "02", is sent as media type 2.
    		int playNo = Integer.parseInt( mPlayNo);
    		int mediaType = mGb.equals("01") ? 1 : 2;
    		AudioPlayListManager.getInstance(mContext).onModifyPlayList(mediaType, playNo, mListMusicPlayItem);
    		
    		saveListStatus();
    				
    		isChangedList = false;
        	isDeletedItems = false;
        	// Only "01" and "02" clear all adapter tracking here. For "03", only the delete ids
        	// were cleared above.
        	if("01".equals(mGb)){
				mPlaylistMusicListAdapter.initDeleteItemsId();
				mPlaylistMusicListAdapter.initDeletedItemsSeq();
				mPlaylistMusicListAdapter.initCompareItemsSongId();
			}else if("02".equals(mGb)){
				mPlaylistVideoListAdapter.initDeleteItemsId();
				mPlaylistVideoListAdapter.initDeletedItemsSeq();
				mPlaylistVideoListAdapter.initCompareItemsVideoId();
			}
		}
	}
}
