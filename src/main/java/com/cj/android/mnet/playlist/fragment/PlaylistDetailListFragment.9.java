package com.cj.android.mnet.playlist.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.ListviewThemeFooter;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import java.util.ArrayList;
import java.util.Collections;

public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener, DndListView.DragListener, DndListView.DropListener, IndividualListTopLayout.OnAllListenListener, IndividualListTopLayout.OnLikeListener {
    
    private String mPlayNo;
    
    private String mTitle;
    
    /**
     * 음악인지 비디오인지 나타내는 구분자
     */
    private String mGb;
    
    private Context mContext;
    private int mTotalItemCount;
    private ItemSelectOptionLayout mItemSelectOptionLayout;
    private PlaylistTemplistActionBar mPlaylistTemplistActionBar;
    private OnBottomPlayerViewControlListener mListener;
    
    /**
     * 플레이리스트용 음악 어댑터
     */
    private PlaylistMusicListAdapter mPlaylistMusicListAdapter;
    
    /**
     * 플레이리스트용 비디오 어댑터
     */
    private PlaylistVideoListAdapter mPlaylistVideoListAdapter;
    
    /**
     * 플레이리스트 편집 상태 여부
     */
    private boolean isEditMode;
    
    private DndListView mDraggableListView;
    private ListviewThemeFooter mListViewFooter;
    
    /**
     * 변경된 리스트인지 아닌지 flag
     */
    private boolean isChangedList;
    
    /**
     * 퍼블릭 플레이리스트인지 아닌지 구분자
     */
    private boolean isPublicPlaylist;
    
    /**
     * 플레이할 때 넘겨주는 PlaylistDataSet
     */
    private PlaylistDataSet mCurrentPlaylistDataSet;
    
    private OnDetailPlaylistFragmentListener mFragmentListener;
    
    private boolean mIsLikePlaylist;
    private boolean mIsRecentlyPlaylist;
    private boolean mIsRecentPlaylist;
    private boolean mIsManyPlaylist;
    
    private ArrayList<MSBaseDataSet> mDataList;
    
    private class PlaylistAdapterListener implements PlaylistMusicListAdapter.OnPlaylistMusicListAdapterListener, PlaylistVideoListAdapter.OnPlaylistVideoListAdapterListener {

        /**
         * Runs whenever the selection changes. It updates the bottom player, the option bar mode,
         * the select-all state and the option bar visibility, and it does this whether or not edit
         * mode is on.
         */
        @Override
        public void onItemSelect() {
            /*
             * 기본 플레이어 감추기, 편집 상태와 상관 없이 해야한다.
             */
            if (mListener != null) {
                // mGb must not be null here, because equals is called on it. "01" and "03" use the
                // music adapter and "02" uses the video adapter. Any other value leaves the player
                // alone.
                if (mGb.equals("01") || mGb.equals("03")) {
                    mListener.onPlayerHide(mPlaylistMusicListAdapter.getSelectedCount() != 0);
                    
                } else if (mGb.equals("02")) {
                    mListener.onPlayerHide(mPlaylistVideoListAdapter.getSelectedCount() != 0);
                }
            }
            
            /**
             * 편집상태일 경우 하단 버튼 노출 변경
             */
            if (isEditMode) {
                // In edit mode, music lists can move and delete items while video lists can only
                // delete. Any value other than "01" or "03" falls into the delete-only branch.
                if (mGb.equals("01") || mGb.equals("03")) {
                    mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
                    
                } else {
                    mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
                }
                
            } else {
                /**
                 * 편집상태가 아닐 경우
                 */
                if (mGb.equals("01") || mGb.equals("03")) {
                    // Checks go in this order: liked first, then many or recently played, then
                    // public. A liked list that is also public gets the liked mode.
                    if (mIsLikePlaylist) {
                        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_AUDIO_LIKE);
                    } else if (mIsManyPlaylist || mIsRecentlyPlaylist) {
                        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC_EXCEPT_DELETE);
                    } else {
                        if (isPublicPlaylist) {
                            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC_EXCEPT_DELETE);
                        } else {
                            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
                        }
                    }
                    
                } else if (mGb.equals("02")) {
                    if (mIsLikePlaylist) {
                        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_LIKE);
                    } else if (mIsRecentPlaylist) {
                        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_RECENT);
                    } else {
                        if (isPublicPlaylist) {
                            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_EXCEPT_DELETE);
                        } else {
                            mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
                        }
                    }
                }
            }
            
            if (mGb.equals("01") || mGb.equals("03")) {
                // Select-all is on only while every item is selected. For example, 5 of 5 turns it
                // on and 4 of 5 turns it off. mTotalItemCount must match the adapter's item count,
                // or this never matches.
                if (mTotalItemCount == mPlaylistMusicListAdapter.getSelectedCount()) {   // 전체선택
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                
                if (mListener != null) {
                    mListener.onPlayerHide(mPlaylistMusicListAdapter.getSelectedCount() == 0 ? false : true);
                }
                
                // The option bar is hidden once the selection is empty.
                mItemSelectOptionLayout.setVisibility(mPlaylistMusicListAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
            } else if (mGb.equals("02")) {
                if (mTotalItemCount == mPlaylistVideoListAdapter.getSelectedCount()) {   // 전체선택
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                
                if (mListener != null) {
                    mListener.onPlayerHide(mPlaylistVideoListAdapter.getSelectedCount() == 0 ? false : true);
                }
                
                mItemSelectOptionLayout.setVisibility(mPlaylistVideoListAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
            }
        }
        
        /**
         * 편집 모드 들어가고 첫번째 보이는 아이템 포지션 알려달라고 할때
         */
        @Override
        public int getFirstVisiblePos() {
            // Turns a list view position into a data index by removing the header rows. With 1
            // header and first visible position 3, this gives 2. It gives -1 while the header
            // itself is on screen.
            return mDraggableListView.getFirstVisiblePosition() - mDraggableListView.getHeaderViewsCount();
        }
        
        /**
         * 편집 모드 들어가고 보이는 아이템 개수 알려달라고 할때
         */
        @Override
        public int getVisibleCount() {
            // With first visible position 0, last visible position 10 and 1 header, this gives 10
            // - 0 - 1 = 9.
            return mDraggableListView.getLastVisiblePosition() - mDraggableListView.getFirstVisiblePosition() - mDraggableListView.getHeaderViewsCount();
        }
        
        /**
         * 전체선택 할때
         */
        @Override
        public void onSelectAll(boolean isSelect) {
            selectAll(isSelect);
        }
        
        /**
         * 개별리스트 갱신할 때
         */
        @Override
        public void onRefresh(int resultCount) {
            mListViewFooter.show(resultCount, mDraggableListView);
            // The title count is refreshed only when mPlayNo is "-10" or "-1". mPlayNo must not be
            // null.
            if (mFragmentListener != null && (mPlayNo.equals(String.valueOf(-10)) || mPlayNo.equals(String.valueOf(-1)))) {
                mFragmentListener.setTitleText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, resultCount)));
            }
        }
        
        /**
         * 개별리스트 이동 후 갱신할 때
         */
        @Override
        public void onMoveRefresh(int resultCount) {
            mListViewFooter.show(resultCount, mDraggableListView);
            // Both adapters are notified if they exist, since only one of them may have been
            // created.
            if (mPlaylistMusicListAdapter != null) {
                mPlaylistMusicListAdapter.notifyDataSetChanged();
            }
            
            if (mPlaylistVideoListAdapter != null) {
                mPlaylistVideoListAdapter.notifyDataSetChanged();
            }
            
            // Records that the order changed, the same flag the sort sets.
            isChangedList = true;
            if (mFragmentListener != null && (mPlayNo.equals(String.valueOf(-10)) || mPlayNo.equals(String.valueOf(-1)))) {
                mFragmentListener.setTitleText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, resultCount)));
            }
        }
        
        @Override
        public void onItemLongClick() {
            // Edit mode opens from a long press only on a playlist that is not public, liked,
            // many, recently or recent.
            if (!isPublicPlaylist && !mIsLikePlaylist && !mIsManyPlaylist && !mIsRecentlyPlaylist && !mIsRecentPlaylist) {
                mPlaylistTemplistActionBar.doEditMode();
            }
        }
        
        /**
         * 비디오 플레이리스트 재생하기
         */
        @Override
        public void onPlayPlaylist(int position) {
            ArrayList<Object> allVideoItemList = mPlaylistVideoListAdapter.getAllVideoItemList();
            ArrayList<VideoDataSet> makeVideoDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(allVideoItemList);

            // Nothing plays if no video data could be built from the adapter items.
            if (makeVideoDataSet != null) {
                // The playlist, title and start index go into the player singletons before the
                // play call. mCurrentPlaylistDataSet must be non-null here because getTITLE is
                // called on it.
                VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(mCurrentPlaylistDataSet);
                VideoPlayerList.getInstance(mContext).setPlaylistTitle(mCurrentPlaylistDataSet.getTITLE());
                VideoPlayerList.getInstance(mContext).setCurrentIndex(position);
                VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(mCurrentPlaylistDataSet);
                
                // Public playlists start through the publish path, and all others through the
                // server list path.
                if (isPublicPlaylist) {
                	VideoPlayListManager.getInstance().playFromPublishPlayList(mContext, makeVideoDataSet, true, null);
                } else {
                	VideoPlayListManager.getInstance().playFromServerVideoList(mContext, makeVideoDataSet, false, true, true, null);
                }
            }
        }
        
        @Override
        public void doDeleteItems() {
            onDeleteItems();    
        }
        
        /**
         * 오디오 플레이리스트를 변경하는 경우
         */
        @Override
        public void onPlayAudioPlaylist(int playlistNo) {
            onChangePlaylist(playlistNo);
        }
    }
    
    /**
     * 플레이리스트 액션바 리스너
     */
    private class PlaylistIndividualListActionBarListener implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener {
        /**
         * One comparator is kept per listener, so the last sort mode and order carry over between
         * doSort calls.
         */
        AudioPlayListActivity.MusicPlayItemComparator mComparator;

        public PlaylistIndividualListActionBarListener() {
            mComparator = new AudioPlayListActivity.MusicPlayItemComparator();
        }
        
        @Override
        public void doSort() {
            // A null or empty list shows a message and returns before any dialog is built.
            if (mDataList == null || mDataList.size() == 0) {
                CommonMessageDialog.show(mContext, null, mContext.getString(R.string.playlist_edit_no_list),
                        CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                            @Override
                            public void onPopupOK() {
                                
                            }
                        }, null);
                
                return;
            }
            
            ListDialog listDialog = new ListDialog(mContext);
            
            // "01" and "03" get the music sort options. Every other value, not just "02", gets the
            // video options.
            if ("01".equals(mGb) || "03".equals(mGb)) {
                listDialog.addItem(getResources().getStringArray(R.array.playlist_music_sorting));
            } else {
                listDialog.addItem(getResources().getStringArray(R.array.playlist_video_sorting));
            }
            
            listDialog.setButtonText(getString(R.string.cancel));
            listDialog.setOnItemClickListener(new ListDialog.ListDialogSelectListener() {
                
                @Override
                public void onPopupItemClick(ListDialog.ListItem selectValue) {
                    int sortMode = mComparator.getSortMode();
                    int selectMode = selectValue.value;
                    // Picking the same sort again flips the order between 0 and 1, and a different
                    // sort always starts at 0. For example, picking one sort three times gives
                    // orders 0, 1, 0.
                    if (sortMode == selectMode) {
                        int orderMode = mComparator.getOrderMode();
                        mComparator.setOrderMode(orderMode != 1 ? 1 : 0);
                    } else {
                        mComparator.setOrderMode(0);
                    }
                    
                    mComparator.setSortMode(selectMode);
                    // Sorts mDataList in place and marks the list as changed before the matching
                    // adapter redraws.
                    Collections.sort(mDataList, mComparator);
                    isChangedList = true;
                    if ("01".equals(mGb) || "03".equals(mGb)) {
                        mPlaylistMusicListAdapter.notifyDataSetChanged();
                    } else {
                        mPlaylistVideoListAdapter.notifyDataSetChanged();
                    }
                }
            });
            
            listDialog.show();
        }
        
        /**
         * 중복곡 삭제<br> 
         */
        @Override
        public void doRemoveDuplication() {
            // An empty list gets the type's "nothing to remove" toast. An unknown mGb returns with
            // no message.
            if (mDataList == null || mDataList.size() == 0) {
                if ("01".equals(mGb) || "03".equals(mGb)) {
                    CommonToast.showToastMessage(mContext, R.string.playlist_edit_remove_duplication_empty_message, Toast.LENGTH_SHORT);
                    return;
                } else if ("02".equals(mGb)) {
                    CommonToast.showToastMessage(mContext, R.string.playlist_edit_remove_vod_duplication_empty_message, Toast.LENGTH_SHORT);
                    return;
                }
                return;
            }
            
            if ("01".equals(mGb) || "03".equals(mGb)) {
                // The adapter returns how many items it removed. A result of 0 shows the same
                // message as an empty list.
                int removeDuplication = mPlaylistMusicListAdapter.doRemoveDuplication();
                if (removeDuplication > 0) {
                    CommonToast.showToastMessage(mContext, getString(R.string.playlist_edit_remove_duplication_message, removeDuplication),  Toast.LENGTH_SHORT);
                } else {
                    CommonToast.showToastMessage(mContext, R.string.playlist_edit_remove_duplication_empty_message, Toast.LENGTH_SHORT);
                }
                
            } else if ("02".equals(mGb)) {
                int removeDuplication = mPlaylistVideoListAdapter.doRemoveDuplication();
                if (removeDuplication > 0) {
                    CommonToast.showToastMessage(mContext, getString(R.string.playlist_edit_remove_vod_duplication_message, removeDuplication),  Toast.LENGTH_SHORT);
                } else {
                    CommonToast.showToastMessage(mContext, R.string.playlist_edit_remove_vod_duplication_empty_message, Toast.LENGTH_SHORT);
                }
            }
        }
        
        @Override
        public void onViewAll() {
        }
    }
    
    /**
     * Implemented by the host so this fragment can set its title text and close button visibility.
     */
    public interface OnDetailPlaylistFragmentListener {
        public void setTitleText(CharSequence title);
        
        public void setCloseButtonVisibility(int visibility);
    }
}
