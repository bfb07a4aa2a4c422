package com.cj.android.mnet.playlist.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.ListviewThemeFooter;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener, DndListView.DragListener, DndListView.DropListener, IndividualListTopLayout.OnAllListenListener, IndividualListTopLayout.OnLikeListener {
	private Context mContext;
	private IndividualListTopLayout mIndividualListTopLayout;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout;
	private ItemSelectOptionLayout mItemSelectOptionLayout;
	private OnBottomPlayerViewControlListener mListener;
	private DndListView mDraggableListView;
	private PlaylistMusicListAdapter mPlaylistMusicListAdapter;
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter;
	private ArrayList<MusicPlayItem> mListMusicPlayItem;
	private String mPlayNo;
	private String mTitle;
	private String mGb;
	private String mTempGb;
	private StringBuilder deletedIdSb;
	private StringBuilder deletedSeqSb;
	private boolean isNoneItems;
	private boolean isDeletedItems;
	private boolean isChangedList;
	private boolean isEditMode;
	private boolean isPublicPlaylist;
	private boolean mIsLikePlaylist;
	private boolean mIsManyPlaylist;
	private boolean mIsRecentlyPlaylist;
	private boolean mIsRecentPlaylist;
	private OnDetailPlaylistFragmentListener mFragmentListener;
	private PlaylistDataSet mCurrentPlaylistDataSet;
	private BroadcastReceiver broadcastReceiver;
	private CommentCountUpdateBroadcastReceiver mCommentCountUpdateBroadcastReceiver;
	private ListviewThemeFooter mListViewFooter;
	private int mTotalItemCount;
	private ArrayList<MSBaseDataSet> mDataList;
	private PlaylistIndividualItemDataParser mParser;
	private MnetJsonDataSet mOriginalDataSet;
	private int mListCount;
	private int mSortSelect;
	private boolean isRefreshItems = false;
	private Comparator<MSBaseDataSet> titleComparator;

	public void onChangePlaylist(int position) {
		if (!isNoneItems) {
			boolean isPlay = false;
			// mPlayNo must be numeric text for every type, or parseInt throws
			// NumberFormatException before any playback starts.
			int mPlayNoInt = Integer.parseInt(mPlayNo);
			int skipCount = 0;
			if (mGb.equals("01")) {
				ArrayList<MusicPlayItem> asTemp = new ArrayList<MusicPlayItem>();
				// Worked example: position 5 with unplayable items at indices 1 and 3 gives
				// skipCount 3, the index of the tapped song within asTemp. Unplayable items at or
				// after position do not shift it.
				skipCount = position;
				// Items that cannot be played are left out, so the start position shifts back
				for (int i = 0; i < mDataList.size(); i++) {
					PlaylistIndividualSongDataSet data = (PlaylistIndividualSongDataSet) mDataList.get(i);
					if (data.getAndstgb() != null && !data.getAndstgb().equals("0")) {
						if (MusicUtils.isAdultSongUseEnable(mContext, data.getAdultflg(), false, false, true)) {
							asTemp.add(makeMusicPlayItem(data));
						} else {
							if (i < position) {
								skipCount--;
							}
						}
					} else {
						if (i < position) {
							skipCount--;
						}
					}
				}
				if (mCurrentPlaylistDataSet.getPLAY_LIST_GB() == 2) {
					isPlay = AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(4, mCurrentPlaylistDataSet, asTemp, skipCount);
				} else {
					isPlay = AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(1, mCurrentPlaylistDataSet, asTemp, skipCount);
				}
			} else if (mGb.equals("02")) {
				ArrayList<Object> dataList = mPlaylistVideoListAdapter.getAllVideoItemList();
				ArrayList<VideoDataSet> tempList = VideoPlayListManager.getInstance().makeVideoDataSet(dataList);
				if (tempList != null) {
					VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(mCurrentPlaylistDataSet);
					VideoPlayerList.getInstance(mContext).setPlaylistTitle(mCurrentPlaylistDataSet.getTITLE());
					VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(mCurrentPlaylistDataSet);
					if (isPublicPlaylist) {
						VideoPlayListManager.getInstance().playFromPublishPlayList(mContext, tempList, null);
					} else {
						VideoPlayListManager.getInstance().playFromServerVideoList(mContext, tempList, false, true, null);
					}
				}
			} else if (mGb.equals("03")) {
				ArrayList<MusicPlayItem> asTemp = new ArrayList<MusicPlayItem>();
				for (int i = 0; i < mDataList.size(); i++) {
					asTemp.add(makeMusicPlayItem((PlaylistDbDataSet) mDataList.get(i)));
				}
				isPlay = AudioPlayListManager.getInstance(mContext).playLocalPlayList(mPlayNoInt, mTitle, asTemp, position);
			}
			// The "02" branch never sets isPlay, so video playback shows no toast and leaves
			// mTempGb unchanged. mTempGb records only the type of the last playback that
			// succeeded.
			if (isPlay) {
				String message = getResources().getString(R.string.playlist_listen_selected_music, mTitle);
				CommonToast.showToastMessage(mContext, message);
				mTempGb = mGb;
			}
		} else {
			String message = getResources().getString(R.string.widget_empty_message);
			CommonToast.showToastMessage(mContext, message);
		}
	}
	@Override
	public void onDestroy() {
		unregisterReceiver();
		cancelRequestor();
		super.onDestroy();
	}
	private void registerReceiver() {
		try {
			// The comment-count receiver goes through LocalBroadcastManager, while widget updates
			// and list refreshes use a Context receiver. unregisterReceiver must undo each one
			// through the same channel.
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mCommentCountUpdateBroadcastReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.appwidget.action.APPWIDGET_UPDATE");
			filter.addAction("com.fenretra.app.action.REFRESH_LIST");
			mContext.registerReceiver(broadcastReceiver, filter);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	private void unregisterReceiver() {
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCommentCountUpdateBroadcastReceiver);
			// broadcastReceiver is nulled after unregistering, so a second call skips the Context
			// unregister. Failures are only logged, so onDestroy always goes on to cancel requests
			// and call super.
			if (broadcastReceiver != null) {
				mContext.unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	private void onDeleteItems() {
		isRefreshItems = true;
		deletedIdSb = new StringBuilder();
		deletedSeqSb = new StringBuilder();
		ArrayList<String> deleteIds = new ArrayList<String>();
		ArrayList<String> deleteSeqs = new ArrayList<String>();
		if (mGb.equals("01") || mGb.equals("03")) {
			deleteIds = mPlaylistMusicListAdapter.getDeleteItemsId();
			deleteSeqs = mPlaylistMusicListAdapter.getDeletedItemsSeq();
		} else if (mGb.equals("02")) {
			deleteIds = mPlaylistVideoListAdapter.getDeleteItemsId();
			deleteSeqs = mPlaylistVideoListAdapter.getDeletedItemsSeq();
		}
		// Ids and seqs are joined pairwise into comma lists, for example ids [a, b, c] become
		// "a,b,c". deleteSeqs must be at least as long as deleteIds. For "03" both builders stay
		// empty because local items are removed through dbDeleteSortingItems instead.
		if (!mGb.equals("03")) {
			if (deleteIds != null && deleteIds.size() > 0) {
				for (int i = 0; i < deleteIds.size(); i++) {
					deletedIdSb.append(deleteIds.get(i));
					deletedSeqSb.append(deleteSeqs.get(i));
					if (i < deleteIds.size() - 1) {
						deletedIdSb.append(",");
						deletedSeqSb.append(",");
					}
				}
			}
		}
		boolean isDeletePlayNum = false;
		// The playing-song check is skipped for the like, many, recently and recent lists. For
		// "01" a song is matched by its seq, and for "03" by its id. Type "02" never sets
		// isDeletePlayNum, so it never reaches the confirm dialog.
		if (MediaSessionHelperImpl.isAudioPlaying() && !mIsLikePlaylist && !mIsManyPlaylist && !mIsRecentlyPlaylist && !mIsRecentPlaylist) {
			if (deleteIds != null && deleteIds.size() > 0) {
				for (int j = 0; j < deleteIds.size(); j++) {
					if (mGb.equals("01")) {
						int seq = Integer.parseInt(deleteSeqs.get(j));
						int no = Integer.parseInt(mPlayNo);
						if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(1, no, seq)) {
							isDeletePlayNum = true;
						}
					} else if (mGb.equals("03")) {
						int seq = Integer.parseInt(deleteIds.get(j));
						// A null mPlayNo is treated as 0 here, unlike the other parseInt calls in
						// this method.
						int no = (mPlayNo != null) ? Integer.parseInt(mPlayNo) : 0 ;
						if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(2, no, seq)) {
							isDeletePlayNum = true;
						}
					}
				}
			}
			// Deleting the song now playing needs confirmation. On cancel nothing is deleted and
			// the selection is kept.
			if (isDeletePlayNum) {
				String message = getResources().getString(R.string.playlist_item_delete_popup_text);
				CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						// 현재 재생중인 곡이 있으면 일단 중지 시킨다.
						getContext().sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
						if (mGb.equals("01")) {
							mTotalItemCount = 0;
							mPlaylistMusicListAdapter.doDeleteSelectData();
							resetView();
							requestDeleteSortingItems("", deletedIdSb.toString(), deletedSeqSb.toString(), false);
							// The queue is rebuilt from mDataList after the adapter delete, so the
							// audio manager's copy of this playlist matches what remains.
							mListMusicPlayItem = new ArrayList<MusicPlayItem>();
							for (int i = 0; i < mDataList.size(); i++) {
								PlaylistIndividualSongDataSet songDataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);
								mListMusicPlayItem.add(makeMusicPlayItem(songDataSet));
							}
							int no = Integer.parseInt(mPlayNo);
							AudioPlayListManager.getInstance(mContext).onModifyPlayList(1, no, mListMusicPlayItem);
							saveListStatus();
							isChangedList = false;
							isDeletedItems = false;
						} else {
							if (mGb.equals("03")) {
								mPlaylistMusicListAdapter.doDeleteSelectData();
								resetView();
								dbDeleteSortingItems(true, false);
							}
						}
					}
				}, null);
			} else {
				if (mGb.equals("01") || mGb.equals("03")) {
					mPlaylistMusicListAdapter.doDeleteSelectData();
				}
				isEditMode = false;
				resetView();
				if (mGb.equals("01") || mGb.equals("03")) {
					mPlaylistMusicListAdapter.initDeleteItemsId();
				} else if (mGb.equals("02")) {
					mPlaylistVideoListAdapter.initDeleteItemsId();
				}
				if (mGb.equals("01") || mGb.equals("02")) {
					mTotalItemCount = 0;
					requestDeleteSortingItems("", deletedIdSb.toString(), deletedSeqSb.toString(), false);
				} else if (mGb.equals("03")) {
					dbDeleteSortingItems(true, false);
				}
			}
		} else {
			if (mGb.equals("01") || mGb.equals("03")) {
				mPlaylistMusicListAdapter.doDeleteSelectData();
			}
			resetView();
			if (mGb.equals("01") || mGb.equals("03")) {
				mPlaylistMusicListAdapter.initDeleteItemsId();
			} else if (mGb.equals("02")) {
				mPlaylistVideoListAdapter.initDeleteItemsId();
			}
			if (mGb.equals("01") || mGb.equals("02")) {
				mTotalItemCount = 0;
				requestDeleteSortingItems("", deletedIdSb.toString(), deletedSeqSb.toString(), false);
			} else if (mGb.equals("03")) {
				dbDeleteSortingItems(true, false);
			}
		}
	}
	private void setTitleText() {
		if (mFragmentListener != null) {
			// The new header layout shows only the generic playlist title. The older layout
			// renders the title and mListCount through an HTML string resource.
			if (mIndividualListTopLayout.isNewHeaderLayout()) {
				mFragmentListener.setTitleText(mContext.getResources().getString(R.string.playlist));
			} else {
				mFragmentListener.setTitleText(Html.fromHtml(mContext.getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));
			}
		}
	}
	private void setThemeView() {
		String themeStr = null;
		// A null theme or tag is passed on as null. Otherwise Html.fromHtml reduces the markup to
		// plain text.
		if (mCurrentPlaylistDataSet.getTHEME() != null) {
			themeStr = Html.fromHtml(mCurrentPlaylistDataSet.getTHEME()).toString();
		}
		String tagStr = null;
		//태그 문구 처리
		if (mCurrentPlaylistDataSet.getTAG() != null) {
			tagStr = Html.fromHtml(mCurrentPlaylistDataSet.getTAG()).toString();
		}
		mListViewFooter.setThemeText(themeStr, tagStr, mCurrentPlaylistDataSet.getPLAY_GB());
	}
	private void showSortDialog() {
		new RadioSelectDialog(mContext, R.array.like_list_sorting, mSortSelect, new RadioSelectDialog.OnSelectItemListener() {
			@Override
			public void onSelectItem(int selectIndex) {
				mSortSelect = selectIndex;
				switch (mSortSelect) {
				case 0:
					// Option 0 re-parses mOriginalDataSet because option 1 sorts mDataList in
					// place, and the server order cannot be recovered from it otherwise.
					mDataList.clear();
					mDataList.addAll(mParser.parseArrayData(mOriginalDataSet));
					// Only the "01" and "02" adapters are notified, so a resort with "03" does not
					// redraw the list.
					if (mGb.equals("01")) {
						mPlaylistMusicListAdapter.notifyDataSetChanged();
					} else if (mGb.equals("02")) {
						mPlaylistVideoListAdapter.notifyDataSetChanged();
					}
					break;
				case 1:
					Collections.sort(mDataList, titleComparator);
					if (mGb.equals("01")) {
						mPlaylistMusicListAdapter.notifyDataSetChanged();
					} else if (mGb.equals("02")) {
						mPlaylistVideoListAdapter.notifyDataSetChanged();
					}
					break;
				default:
					// Any index other than 0 or 1 falls back to 0 but leaves the list as it is.
					mSortSelect = 0;
					break;
				}
			}
		}).show();
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	private class PlaylistIndividualListSearchItemClicklListener implements PlaylistSearchLayout.OnPlaylistSearchItemClickListener {
		@Override
		public void onPlaylistSearchItemClick(boolean isVisible) {
			// The bottom player is hidden while the search layout is visible and shown again when
			// it closes.
			if (mListener != null) {
				mListener.onPlayerHide(isVisible);
			}
			if (isVisible) {
				if (mGb.equals("01") || mGb.equals("03")) {
					mPlaylistIndividualListSearchLayout.getBottomView().setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);
				} else if (mGb.equals("02")) {
					mPlaylistIndividualListSearchLayout.getBottomView().setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO);
				}
			}
		}
	}
	private class PlaylistIndividualListActionBarListener implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener {
		AudioPlayListActivity.MusicPlayItemComparator mComparator = new AudioPlayListActivity.MusicPlayItemComparator();
		@Override
		public void onEdit() {
			isEditMode = true;
			// Fast scroll is turned off in edit mode, where rows are dragged to reorder.
			mDraggableListView.setFastScrollEnabled(false);
			if (mGb.equals("01") || mGb.equals("03")) {
				mPlaylistMusicListAdapter.setEditMode(isEditMode);
				// The option bar appears only if items were already selected. Music lists allow
				// move and delete, video lists only delete.
				if (mPlaylistMusicListAdapter.getSelectedCount() > 0) {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
					mItemSelectOptionLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (mGb.equals("02")) {
					mPlaylistVideoListAdapter.setEditMode(isEditMode);
					if (mPlaylistVideoListAdapter.getSelectedCount() > 0) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
						mItemSelectOptionLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			if (mFragmentListener != null) {
				mFragmentListener.setTitleText(mTitle + " " + mContext.getResources().getString(R.string.playlist_edit));
			}
			changeTopLayoutMode(true);
			mDraggableListView.setItemsCanFocus(false);
			// Multiple choice with unfocusable items lets a row tap toggle its selection instead
			// of going to child views.
			mDraggableListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			setDragDrop(true);
			saveListStatus();
		}
	}
}
