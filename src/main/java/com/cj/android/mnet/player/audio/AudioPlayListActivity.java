/*
 * Shows the current audio play list from AudioPlayListManager in a drag-and-drop list, with three
 * view modes: default, edit and search. Edit and search work on mTempListItem, a working list,
 * while mListItem keeps the list shown in default mode. When an edit is completed or items are
 * deleted, the surviving items are handed to AudioPlayListManager.onModifyPlayList. For playlist
 * types 0 and 2 they are also written through PlayListQueryManager, and for type 1 with network
 * access they are sent to the server as a combined sort and delete request. A broadcast receiver
 * reloads the list on widget updates and on the refresh action that this activity also sends
 * itself. MusicPlayItemComparator sorts the working list.
 */
package com.cj.android.mnet.player.audio;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BaseActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.fragment.adapter.PlayListAdapter;
import com.cj.android.mnet.player.audio.layout.PlayListSearchLayout;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicPlayPlayListItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class AudioPlayListActivity extends BaseActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, PlayListAdapter.OnPlaylistMusicListAdapterListener, DndListView.DragListener, DndListView.DropListener {

	/**
	 * Set to this in initView and used by the anonymous listeners and callbacks below, where this
	 * would refer to the inner object.
	 */
	private Context mContext = null;
	private CommonTopTitleLayout mCommonTopTitleLayout = null;
	private PlaylistTemplistActionBar mActionBar = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	/**
	 * Created with the activity, so it already exists when initView hands it to the action bar.
	 */
	private PlayListActionBarListener mActionBarListener = new PlayListActionBarListener();

	private FrameLayout mContentsLayout;
	private PlayListSearchLayout mSearchLayout;
	private RelativeLayout mPlayListLayout;
	private LinearLayout mEmptyListLayout;
	private Button mEmptyButton;

	/**
	 * List shown in default mode, read from AudioPlayListManager by loadListData; it may be null,
	 * and every size check below tests for that first.
	 */
	private ArrayList<MSBaseDataSet> mListItem = null;
	/**
	 * Working list: a shallow clone of mListItem in edit mode, which drop, sort and delete reorder
	 * or prune; a new empty list in search mode. It only becomes mListItem when an edit or delete
	 * is committed.
	 */
	private ArrayList<MSBaseDataSet> mTempListItem = null;
	private DndListView mListView;
	private PlayListAdapter mAdapter;

	/**
	 * Read by onBackPressed to decide whether back leaves search mode or finishes the activity.
	 */
	private boolean mIsSearchMode = false;
	/**
	 * The four flags are set once in initView; if any is true, edit and search are disabled and
	 * the selection options use the mode without delete.
	 */
	private boolean mIsPublicPlaylist = false;
	private boolean mIsLikePlaylist = false;
	private boolean mIsRecentlyPlaylist = false;
	private boolean mIsManyListenList = false;

	private ListViewFooter mListViewFooter = null;

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.audio_player_playlist_activity;
	}

	/**
	 * Classifies the current playlist before building views, because the flags decide the option
	 * mode set below. Type 4 from ConfigDataUtils marks a public list; type 1 checks the playlist
	 * seq instead.
	 */
	@Override
	protected void initView() {
		if (ConfigDataUtils.getCurrentPlayListType() == 4) {
			mIsPublicPlaylist = true;
		} else if (ConfigDataUtils.getCurrentPlayListType() == 1) {
			// Seq -10, -5 and -20 each set one flag; any other seq leaves all four flags false, as
			// does any type other than 1 or 4.
			if (PlayListQueryManager.getCurrentPlayListInfo(this).getPlaylistSeq() == -10) {
				mIsLikePlaylist = true;
			} else if (PlayListQueryManager.getCurrentPlayListInfo(this).getPlaylistSeq() == -5) {
				mIsRecentlyPlaylist = true;
			} else if (PlayListQueryManager.getCurrentPlayListInfo(this).getPlaylistSeq() == -20) {
				mIsManyListenList = true;
			}
		}

		mContext = this;

		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

		mActionBar = (PlaylistTemplistActionBar) findViewById(R.id.music_action_bar);
		mActionBar.setType("01");
		mActionBar.setOnPlaylistTemplistActionBarLinstener(mActionBarListener);
		mActionBar.setEditModeInRemoveDuplicationMode(true);
		mActionBar.setEditModeInSort(true);
		mActionBar.setButtonViewAllVisibility(false);

		mItemSelectOptionLayout = (ItemSelectOptionLayout) findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setVisibility(View.GONE);
		// The same four-flag rule is applied again in setEditViewMode, selectAll and onItemSelect
		// whenever the option layout is re-shown.
		if (mIsPublicPlaylist || mIsLikePlaylist || mIsRecentlyPlaylist || mIsManyListenList) {
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE);
		} else {
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
		}

		mContentsLayout = (FrameLayout) findViewById(R.id.layout_content);

		mListView = (DndListView) findViewById(R.id.list_view);
		mListViewFooter = new ListViewFooter(this);
		// The footer's go-first action scrolls the list back to row 0.
		mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}

		});

		mSearchLayout = (PlayListSearchLayout) findViewById(R.id.layout_search);
		mSearchLayout.setVisibility(View.GONE);

		// 빈목록 레이아웃
		mPlayListLayout = (RelativeLayout) findViewById(R.id.layout_play_list);
		mEmptyListLayout = (LinearLayout) findViewById(R.id.layout_empty);
		mEmptyButton = (Button) findViewById(R.id.button_empty);
		mEmptyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NavigationUtils.goto_MusicChartActivity(mContext);
			}
		});

		mEmptyListLayout.setVisibility(View.GONE);

		// Must run last: it uses the title layout, action bar, option layout, footer and
		// empty-view layouts found above.
		loadListData();
	}

	/**
	 * Reloads the list from AudioPlayListManager and builds a fresh PlayListAdapter, which it
	 * attaches to the action bar, option layout and list view. Called from initView and from the
	 * broadcast receiver, so each reload drops the previous adapter and its selection state.
	 */
	public void loadListData() {
		mListItem = AudioPlayListManager.getInstance(mContext).getPlayList();

		// The footer is only updated when the manager returned a list; a null list counts as zero
		// items for the title.
		if (mListItem != null) {
			mListViewFooter.show(mListItem.size(), mListView);
		}

		int count = 0;

		if (mListItem != null) {
			count = mListItem.size();
		}

		setTitleText(count);

		mAdapter = new PlayListAdapter(mContext, this);

		mActionBar.setAdapter(mAdapter);
		mAdapter.setDataSetList(mListItem);

		mItemSelectOptionLayout.setAdapter(mAdapter);

		mListView.setAdapter(mAdapter);

		// Editing and search are disabled when the manager reports type 5 or when initView set any
		// of the four flags; otherwise both are enabled again on each reload.
		if (AudioPlayListManager.getInstance(mContext).getCurrentPlayListType() == 5 || mIsPublicPlaylist || mIsLikePlaylist || mIsRecentlyPlaylist || mIsManyListenList) {
			mActionBar.setEdidModeEnable(false);
			mActionBar.setSearchModeEnable(false);
		} else {
			mActionBar.setEdidModeEnable(true);
			mActionBar.setSearchModeEnable(true);
		}

		// 데이타 유무로 재리스트와 빈목록화면을 구별한다.
		if (mListItem == null || mListItem.size() == 0) {
			showEmptyView();
		} else {
			setDefaultViewMode();

			// 재생중인 아이템 위치 찾기
			int playPosition = AudioPlayListManager.getInstance(mContext).findCurrentDBPosition();
			if (playPosition > -1) {
				if (mListItem != null && mListItem.size() > playPosition) {
					mListView.setSelection(playPosition);
				}
			}
		}

		mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYER_NOWPLAYING);
	}

	/**
	 * Leaves the title untouched when there is no current playlist info. In edit mode the count is
	 * ignored and the playlist name is followed by the edit label; otherwise the name and count
	 * are formatted into an HTML resource string.
	 */
	private void setTitleText(int count) {
		MusicPlayPlayListItem currentPlayListInfo = PlayListQueryManager.getCurrentPlayListInfo(this);
		if (currentPlayListInfo == null)
			return;

		if (mActionBar.isEditMode()) {
			mCommonTopTitleLayout.setTitle(currentPlayListInfo.getPlaylistName() + " " + getString(R.string.playlist_edit));
		} else {
			mCommonTopTitleLayout.setTitle(Html.fromHtml(getString(R.string.common_top_title_count, currentPlayListInfo.getPlaylistName(), count)));
		}
	}

	/**
	 * Registers for widget updates and the refresh action; onDestroy unregisters the same
	 * receiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		filter.addAction("com.fenretra.app.action.REFRESH_LIST");

		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Order matters: edit mode is checked first, and editCompleted(false) asks before discarding
	 * changes; search mode returns to the default view; only a plain list finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (mActionBar.isEditMode()) {
			editCompleted(false);
		} else if (mIsSearchMode) {
			setDefaultViewMode();
		} else {
			finish();
		}
	}

	@Override
	public void onLeftMenuButtonClick() {
		onBackPressed();
	}

	@Override
	public void onTopCenterImageLogoButtonClick() {

	}

	/**
	 * With true the list takes multiple choice and routes drag and drop to this activity; with
	 * false it returns to single choice, detaches both listeners and refreshes the footer with the
	 * size of mListItem.
	 */
	private void setDragDrop(boolean dragitem) {
		if (dragitem) {
			// drag 리스너설정한다.
			mListView.setItemsCanFocus(false);
			mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			mListView.setDragListener(this);
			mListView.setDropListener(this);
		} else {
			mListView.setItemsCanFocus(true);
			mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			mListView.setDragListener(null);
			mListView.setDropListener(null);

			mListViewFooter.show(mListItem.size(), mListView);
		}
	}

	/**
	 * Deletes the adapter's selected items. It clones mListItem into mTempListItem and prunes the
	 * selected items, then builds the survivor list, a comma-joined ID order and, for type 1, the
	 * deleted IDs. Example: IDs [3,7,9] with 7 selected gives survivors [3,9], seqs "3,9" and
	 * delete seq "7".
	 */
	public void doDeleteItem() {

		ArrayList<String> songIds = new ArrayList<String>();
		ArrayList<String> itemIds = new ArrayList<String>();

		mTempListItem = (ArrayList<MSBaseDataSet>) mListItem.clone();
		// Walks backwards so that removing index i does not shift the indexes still to be visited;
		// the collected IDs therefore come in reverse list order.
		for (int i = mTempListItem.size() - 1; i >= 0; i--) {
			MusicPlayItem playItem = (MusicPlayItem) mTempListItem.get(i);
			if (playItem != null && playItem.isSelected()) {

				songIds.add(playItem.getSongId());
				itemIds.add(String.valueOf(playItem.getID()));
				mTempListItem.remove(i);

			}
		}

		// 재생중인 아이템 여부를 가져온다.
		int mCurrrentId = AudioPlayListManager.getInstance(mContext).getCurrentId();
		// Stays true unless a surviving item has the current ID, so true means the item the player
		// points at is among those deleted.
		boolean isPlayItem = true;

		ArrayList<MusicPlayItem> replaceItemList = new ArrayList<MusicPlayItem>();
		StringBuffer sortingSeqList = new StringBuffer();

		MusicPlayPlayListItem currentPlayListInfo = PlayListQueryManager.getCurrentPlayListInfo(mContext);
		final String no = String.valueOf(currentPlayListInfo.getPlaylistSeq());

		StringBuffer deleteIds = new StringBuffer();
		StringBuffer deleteSeq = new StringBuffer();

		for (int i = 0; i < mTempListItem.size(); i++) {
			MusicPlayItem item = (MusicPlayItem) mTempListItem.get(i);

			if (item.getID() == mCurrrentId) {
				isPlayItem = false;
			}

			// Puts a comma before every ID except the first, so [3,9] becomes "3,9".
			sortingSeqList.append(i == 0 ? "" : ",");
			sortingSeqList.append(item.getID());

			replaceItemList.add(item);
		}

		// Delete strings are only filled for type 1 with network access; otherwise they stay empty
		// and no request is sent below.
		if (currentPlayListInfo.getPlaylistType() == 1) {
			if (MSNetworkUtil.getNetworkStatus(mContext)) {// 네트워크사용가능하다면.  
				if (itemIds.size() > 0) {
					for (int i = 0; i < itemIds.size(); i++) {

						deleteSeq.append(i == 0 ? "" : ",");
						deleteSeq.append(itemIds.get(i));

						deleteIds.append(i == 0 ? "" : ",");
						deleteIds.append(songIds.get(i));
					}
				}
			}
		}

		// If the deleted item is the one playing or paused, the user must confirm: OK stops
		// playback and commits, Cancel does nothing and leaves mListItem as it was.
		if (isPlayItem && (MediaSessionHelperImpl.isAudioPlaying() || MediaSessionHelperImpl.isAudioPaused())) {
			final MusicPlayPlayListItem fCurrentPlayListInfo = currentPlayListInfo;
			CommonMessageDialog.show(this, null, getResources().getString(R.string.playlist_list_delete_popup_text), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
					new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							// 플레이어 중지를 수행한다.
							sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));

							// 현재곡이 삭제될경우 플레이리스트를 교체한다.
							// 현재곡 추가나 바로듣기시는 임시저장된 데이타를 수정한다.	
							if (fCurrentPlayListInfo.getPlaylistType() == 0 || fCurrentPlayListInfo.getPlaylistType() == 2) {
								// Types 0 and 2 are written through PlayListQueryManager; type 1
								// goes to the server through requestDeleteSortingItems instead.
								PlayListQueryManager.replaceCurrentPlayListTrackList(mContext, replaceItemList);
							}

							// 수정된 리스트로 싱클톤 오브젝트를 변경한다.  
							AudioPlayListManager.getInstance(mContext).onModifyPlayList(fCurrentPlayListInfo.getPlaylistType(), fCurrentPlayListInfo.getPlaylistSeq(), replaceItemList);

							// The pruned clone becomes the shown list before the view is rebuilt
							// from it.
							mListItem = mTempListItem;

							setDefaultViewMode();

							sendBroadcast(new Intent("com.fenretra.app.action.REFRESH_LIST"));

							CommonToast.showToastMessage(mContext, R.string.playlist_item_delete_toast);

							if (fCurrentPlayListInfo.getPlaylistType() == 1) {
								if (MSNetworkUtil.getNetworkStatus(mContext)) {
									requestDeleteSortingItems(no, sortingSeqList.toString(), deleteIds.toString(), deleteSeq.toString());
								}
							}

						}
					}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

						@Override
						public void onPopupCancel() {
						}
					});
		} else {
			// 현재곡 추가나 바로듣기시는 임시저장된 데이타를 수정한다.	
			if (currentPlayListInfo.getPlaylistType() == 0 || currentPlayListInfo.getPlaylistType() == 2) {
				PlayListQueryManager.replaceCurrentPlayListTrackList(mContext, replaceItemList);
			}

			// 수정된 리스트로 싱클톤 오브젝트를 변경한다.  
			AudioPlayListManager.getInstance(mContext).onModifyPlayList(currentPlayListInfo.getPlaylistType(), currentPlayListInfo.getPlaylistSeq(), replaceItemList);

			// This action reaches this activity's own receiver, which calls loadListData and so
			// reloads mListItem from AudioPlayListManager after onModifyPlayList.
			sendBroadcast(new Intent("com.fenretra.app.action.REFRESH_LIST"));

			CommonToast.showToastMessage(mContext, R.string.playlist_item_delete_toast);
			if (currentPlayListInfo.getPlaylistType() == 1) {
				if (MSNetworkUtil.getNetworkStatus(mContext)) {//타입검사여부. 네트워크사용가능여부
					requestDeleteSortingItems(no, sortingSeqList.toString(), deleteIds.toString(), deleteSeq.toString());
				}
			}
		}

		// Refreshes the title and footer with the size mListItem has at this point.
		onRefresh(mListItem.size());
	}

	/**
	 * Commits or discards an edit session. A null mListItem, or a working list equal to it element
	 * by element, just returns to default mode. With false, as from back, the user is asked to
	 * discard; OK restores mListItem and the null cancel listener stays in edit mode. With true
	 * the working list is committed.
	 */
	private void editCompleted(boolean dataCompare) {
		// ArrayList.equals compares elements in order, so a pure reorder such as [A,B] to [B,A]
		// counts as a change.
		if (mListItem == null || mListItem.equals(mTempListItem)) {
			setDefaultViewMode();
			return;
		}

		if (!dataCompare) {
			CommonMessageDialog.show(this, null, getResources().getString(R.string.playlist_edit_mode_change_data),
					CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							setDefaultViewMode();
						}
					}, null);

			return;
		}

		// 재생중인 아이템 여부를 가져온다.
		int mCurrrentId = AudioPlayListManager.getInstance(mContext).getCurrentId();
		boolean isPlayItem = true;

		ArrayList<MusicPlayItem> replaceItemList = new ArrayList<MusicPlayItem>();
		StringBuffer sortingSeqList = new StringBuffer();

		// A null working list yields an empty replace list and an empty ID order.
		if (mTempListItem != null) {
			for (int i = 0; i < mTempListItem.size(); i++) {
				MusicPlayItem item = (MusicPlayItem) mTempListItem.get(i);

				if (item.getID() == mCurrrentId) {
					isPlayItem = false;
				}

				sortingSeqList.append(i == 0 ? "" : ",");
				sortingSeqList.append(item.getID());

				replaceItemList.add(item);
			}
		}

		MusicPlayPlayListItem currentPlayListInfo = PlayListQueryManager.getCurrentPlayListInfo(mContext);
		final String no = String.valueOf(currentPlayListInfo.getPlaylistSeq());

		StringBuffer deleteIds = new StringBuffer();
		StringBuffer deleteSeq = new StringBuffer();

		// The deleted IDs come from the adapter, which tracks removals made during editing; the
		// two lists are read in parallel by index.
		if (currentPlayListInfo.getPlaylistType() == 1 && (MSNetworkUtil.getNetworkStatus(mContext) == true)) {
			ArrayList<String> deleteItemIds = mAdapter.getDeleteItemIds();
			ArrayList<String> deleteItemSongids = mAdapter.getDeleteItemSongids();
			if (deleteItemIds != null && deleteItemIds.size() > 0) {
				for (int i = 0; i < deleteItemIds.size(); i++) {

					deleteSeq.append(i == 0 ? "" : ",");
					deleteSeq.append(deleteItemIds.get(i));

					deleteIds.append(i == 0 ? "" : ",");
					deleteIds.append(deleteItemSongids.get(i));
				}
			}
		}

		// The playing or paused item is gone from the edited list, so the user must confirm; here
		// Cancel returns to default mode and the edits are lost.
		if (isPlayItem && (MediaSessionHelperImpl.isAudioPlaying() || MediaSessionHelperImpl.isAudioPaused())) {
			final MusicPlayPlayListItem fCurrentPlayListInfo = currentPlayListInfo;
			CommonMessageDialog.show(this, null, getResources().getString(R.string.playlist_list_delete_popup_text), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
					new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							// 플레이어 중지를 수행한다.
							sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));

							// 현재곡이 삭제될경우 플레이리스트를 교체한다.
							// 현재곡 추가나 바로듣기시는 임시저장된 데이타를 수정한다.	
							if (fCurrentPlayListInfo.getPlaylistType() == 0 || fCurrentPlayListInfo.getPlaylistType() == 2) {
								PlayListQueryManager.replaceCurrentPlayListTrackList(mContext, replaceItemList);
							}

							// 수정된 리스트로 싱클톤 오브젝트를 변경한다. 
							AudioPlayListManager.getInstance(mContext).onModifyPlayList(fCurrentPlayListInfo.getPlaylistType(), fCurrentPlayListInfo.getPlaylistSeq(), replaceItemList);

							mListItem = mTempListItem;

							setDefaultViewMode();

							sendBroadcast(new Intent("com.fenretra.app.action.REFRESH_LIST"));

							CommonToast.showToastMessage(mContext, R.string.playlist_item_delete_complete_toast);

							if (fCurrentPlayListInfo.getPlaylistType() == 1) {
								if (MSNetworkUtil.getNetworkStatus(mContext)) {
									requestDeleteSortingItems(no, sortingSeqList.toString(), deleteIds.toString(), deleteSeq.toString());
								}
							}
						}
					}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

						@Override
						public void onPopupCancel() {
							setDefaultViewMode();
						}
					});
		} else {
			// 재생중인 곡이 삭제되었으면 재생을 중지한다.
			if (isPlayItem) {
				sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
			}

			if (currentPlayListInfo.getPlaylistType() == 0 || currentPlayListInfo.getPlaylistType() == 2) {
				PlayListQueryManager.replaceCurrentPlayListTrackList(mContext, replaceItemList);
			}

			// 수정된 리스트로 싱클톤 오브젝트를 변경한다.  
			AudioPlayListManager.getInstance(mContext).onModifyPlayList(currentPlayListInfo.getPlaylistType(), currentPlayListInfo.getPlaylistSeq(), replaceItemList);

			// Only after this does the edited order become the list shown in default mode.
			mListItem = mTempListItem;

			setDefaultViewMode();

			sendBroadcast(new Intent("com.fenretra.app.action.REFRESH_LIST"));

			CommonToast.showToastMessage(mContext, R.string.playlist_item_delete_complete_toast);

			if (currentPlayListInfo.getPlaylistType() == 1) {
				if (MSNetworkUtil.getNetworkStatus(mContext)) {
					requestDeleteSortingItems(no, sortingSeqList.toString(), deleteIds.toString(), deleteSeq.toString());
				}
			}
		}
	}

	/**
	 * Returns to the plain list: rebinds the adapter to mListItem, leaves edit and search state,
	 * detaches the adapter from the search layout, and switches between list and empty view.
	 */
	private void setDefaultViewMode() {
		mCommonTopTitleLayout.setRightMenuButtonView(true);
		mAdapter.setDataSetList(mListItem);
		mAdapter.notifyDataSetChanged();
		mAdapter.setEditMode(false);
		mActionBar.changeActionBarToEditMode(false);
		setDragDrop(false);

		mSearchLayout.hideKeyboard();

		mContentsLayout.setVisibility(View.VISIBLE);
		mSearchLayout.setVisibility(View.GONE);

		mIsSearchMode = false;

		mSearchLayout.setAdapter(null);

		if (mListItem == null || mListItem.size() == 0) {
			showEmptyView();

			setTitleText(0);
		} else {
			// Fast scroll is switched on at 50 or more items (49 leaves it as it was); only
			// setEditViewMode switches it off.
			if (mListItem.size() >= 50) {
				mListView.setFastScrollEnabled(true);
			}

			mEmptyListLayout.setVisibility(View.GONE);
			mPlayListLayout.setVisibility(View.VISIBLE);

			setTitleText(mListItem.size());
		}
	}

	/**
	 * Enters edit mode on a fresh shallow clone of mListItem, so drag, sort and delete move or
	 * drop entries without touching mListItem's order; the item objects themselves are shared. The
	 * option layout is shown only if items are already selected.
	 */
	public void setEditViewMode() {
		mListView.setFastScrollEnabled(false);
		mCommonTopTitleLayout.setRightMenuButtonView(false);
		mAdapter.setEditMode(true);
		// The title depends on the action bar's edit state, not the adapter's, so it shows the
		// edit label only if the action bar is already in edit mode.
		setTitleText(mListItem.size());
		if (mAdapter.getSelectedCount() > 0) {
			mItemSelectOptionLayout.setVisibility(View.GONE);
			if (mActionBar.isEditMode()) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
			} else {
				if (mIsPublicPlaylist || mIsLikePlaylist || mIsRecentlyPlaylist || mIsManyListenList) {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE);
				} else {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
				}
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
		}
		setDragDrop(true);
		mTempListItem = (ArrayList<MSBaseDataSet>) mListItem.clone();
		mAdapter.setDataSetList(mTempListItem);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Enters search mode: the list adapter is bound to a new empty list and handed to the search
	 * layout together with mListItem as its source data. Back or setDefaultViewMode rebinds the
	 * adapter to mListItem.
	 */
	public void setSearchViewMode() {
		mCommonTopTitleLayout.setRightMenuButtonView(true);
		mIsSearchMode = true;

		mTempListItem = new ArrayList<MSBaseDataSet>();
		mAdapter.setDataSetList(mTempListItem);
		mAdapter.notifyDataSetChanged();
		mAdapter.setEditMode(false);
		mActionBar.changeActionBarToEditMode(false);
		setDragDrop(false);

		mContentsLayout.setVisibility(View.GONE);
		mSearchLayout.setVisibility(View.VISIBLE);

		mSearchLayout.setAdapter(mAdapter);
		mSearchLayout.setOriginData(mListItem);
		mSearchLayout.resetSearchView();

		mSearchLayout.showKeyboard();
	}

	/**
	 * In landscape the image inside the empty layout is hidden; onConfigurationChanged applies the
	 * same rule when the orientation changes while this view is up.
	 */
	private void showEmptyView() {
		mEmptyListLayout.setVisibility(View.VISIBLE);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.GONE);
		} else {
			mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.VISIBLE);
		}
		mPlayListLayout.setVisibility(View.GONE);
	}

	/**
	 * True shows the option layout in the mode that matches edit state and flags; false hides it
	 * and clears the action bar's select-all state.
	 */
	private void selectAll(boolean isSelectAll) {
		if (isSelectAll) {
			if (mActionBar.isEditMode()) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
			} else {
				if (mIsPublicPlaylist || mIsLikePlaylist || mIsRecentlyPlaylist || mIsManyListenList) {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE);
				} else {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
				}
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
		} else {
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mActionBar.setAllSelect(isSelectAll);
		}
	}

	/**
	 * Adapter callback after a selection change. When every row is selected the action bar shows
	 * select-all; otherwise selectAll(false) hides the option layout, and the count check below
	 * shows it again. Example: 3 of 5 selected hides it, then shows it because 3 is above 0.
	 */
	@Override
	public void onItemSelect() {
		int selectedCount = mAdapter.getSelectedCount();
		if (mActionBar.isEditMode()) {
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
		} else {
			if (mIsPublicPlaylist || mIsLikePlaylist || mIsRecentlyPlaylist || mIsManyListenList) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC_EXCEPT_DELETE);
			} else {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
			}
		}

		if (selectedCount == mAdapter.getCount()) {
			mActionBar.setAllSelect(true);
		} else {
			selectAll(false);
		}
		if (mAdapter.getSelectedCount() == 0) {
			mItemSelectOptionLayout.setVisibility(View.GONE);
		} else {
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Subtracts header rows so the result is an adapter index, not a list view position.
	 */
	@Override
	public int getFirstVisiblePos() {
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	/**
	 * Example: first position 2, last 9 and no headers give 7.
	 */
	@Override
	public int getVisibleCount() {
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public void onSelectAll(boolean isSelect) {
		selectAll(isSelect);
	}

	/**
	 * Routes action bar events into the view modes and edit operations of the activity.
	 */
	private class PlayListActionBarListener implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener {

		@Override
		public void onEdit() {
			setEditViewMode();
		}

		@Override
		public void onViewAll() {

		}

		@Override
		public void onMoreButtonClick() {
		}

		@Override
		public void onSearchButtonClick(boolean onlyViewer) {
			setSearchViewMode();
		}

		@Override
		public void onEditCompleted() {
			editCompleted(true);
		}

		/**
		 * Sorts the working list, so it only has items in edit mode. Choosing the current sort key
		 * again flips the order; choosing another key resets to ascending. Example: sorted by mode
		 * 1 ascending, picking 1 gives descending; picking 2 gives ascending.
		 */
		@Override
		public void doSort() {
			if (mTempListItem == null || mTempListItem.size() == 0) {
				CommonMessageDialog.show(mContext, null, mContext.getString(R.string.playlist_edit_no_list), CommonMessageDialog.CommonMessageDialogMode.OK,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() {

							}

						}, null);
				return;
			}

			ListDialog sortDialog = new ListDialog(mContext);
			sortDialog.addItem(getResources().getStringArray(R.array.playlist_music_sorting));
			sortDialog.setButtonText(getString(R.string.cancel));
			sortDialog.setOnItemClickListener(new ListDialog.ListDialogSelectListener() {

				@Override
				public void onPopupItemClick(ListDialog.ListItem item) {
					int origin = mComparator.getSortMode();
					int modify = item.value;

					MSMetisLog.d(
							"onPopupItemClick  " + origin + "==> " + modify + "   " + mComparator.getOrderMode());

					if (origin == modify) {
						mComparator.setOrderMode(mComparator.getOrderMode() != MusicPlayItemComparator.ORDER_DESC
								? MusicPlayItemComparator.ORDER_DESC : MusicPlayItemComparator.ORDER_ASC);
					} else {
						mComparator.setOrderMode(MusicPlayItemComparator.ORDER_ASC);
					}

					mComparator.setSortMode(modify);
					// Sorts mTempListItem in place; mListItem keeps its order until the edit is
					// committed. mComparator keeps its mode and order between dialogs.
					Collections.sort(mTempListItem, mComparator);
					mAdapter.notifyDataSetChanged();
				}
			});
			sortDialog.show();
		}

		@Override
		public void doRemoveDuplication() {
			// An empty working list and a pass with no duplicates show the same message.
			if (mTempListItem == null || mTempListItem.size() == 0) {
				CommonToast.showToastMessage(mContext, R.string.playlist_edit_remove_duplication_empty_message, Toast.LENGTH_SHORT);
				return;
			}

			// The adapter removes duplicates from its own data and returns how many it dropped;
			// that count goes into the message.
			int duplicationCount = mAdapter.doRemoveDuplication();
			if (duplicationCount > 0) {
				CommonToast.showToastMessage(mContext, getString(R.string.playlist_edit_remove_duplication_message, duplicationCount), Toast.LENGTH_SHORT);
			} else {
				CommonToast.showToastMessage(mContext, R.string.playlist_edit_remove_duplication_empty_message, Toast.LENGTH_SHORT);
			}
		}

	}

	@Override
	public void onRefresh(int count) {
		setTitleText(count);
		mListViewFooter.show(count, mListView);
	}

	@Override
	public void onMoveRefresh(int count) {
		mAdapter.notifyDataSetChanged();
		setTitleText(count);
		mListViewFooter.show(count, mListView);
	}

	/**
	 * On a widget update, a null list is reloaded only if the manager has items, and otherwise
	 * shows the empty view; a loaded list is reloaded only when its size differs from the
	 * manager's count, else just redrawn. The refresh action always reloads.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
				if (mListItem == null) {
					if (AudioPlayListManager.getInstance(mContext).getListCount() > 0) {
						loadListData();
					} else {
						showEmptyView();
					}
				} else {
					if (mListItem.size() != AudioPlayListManager.getInstance(mContext).getListCount()) {
						loadListData();
					} else {
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			} else if ("com.fenretra.app.action.REFRESH_LIST".equals(intent.getAction())) {
				loadListData();
			}
		}
	};

	// =============================== DragListiner ===============================
	@Override
	public void drag(int from, int to) {

	}

	// =============================== DropListiner ===============================
	@Override
	public void drop(int from, int to) {
		// Moves the entry at index from to index to in the working list; a target at or past the
		// end is ignored. Example: [A,B,C,D] with drop(0,2) gives [B,C,A,D]. The adapter is
		// redrawn in either case.
		if (to < mTempListItem.size()) {
			MSBaseDataSet item = mTempListItem.remove(from);
			mTempListItem.add(to, item);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends one request that carries the new item order and the deleted entries together, as
	 * comma-joined strings such as seqs "3,9" and delete_seqs "7". The URL is built from the
	 * playlist seq. A failed put is logged and the request is still sent; the callback is empty,
	 * so the response is not used.
	 */
	private void requestDeleteSortingItems(String no, String seq, String delete_ids, String delete_seq) {
		String reqUrl = MnetApiSetEx.getInstance().getPlaylistIndividualItemSorting(no);

		JSONObject reqJson = new JSONObject();
		try {
			reqJson.put("seqs", seq);
			reqJson.put("delete_ids", delete_ids);
			reqJson.put("delete_seqs", delete_seq);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		MnetSimpleRequestorJson requestor = new MnetSimpleRequestorJson(1, reqJson, reqUrl);
		MnetSimpleRequestorJson.MnetJsonDataSimpleCallback callback = new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
			}
		};

		requestor.request(this, callback);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only the empty view has an orientation-dependent image, so nothing changes when the list
		// is showing.
		if (mEmptyListLayout.getVisibility() == View.VISIBLE) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.GONE);
			} else {
				mEmptyListLayout.findViewById(R.id.playlist_no_login_image).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onItemLongClick() {
		// Switches the action bar to edit mode first, then runs its edit action.
		mActionBar.changeActionBarToEditMode(true);
		mActionBar.doEditMode();
	}

	/**
	 * Orders playlist entries by a sort mode and an ascending or descending order. The branch is
	 * chosen by the runtime type of the first argument and the second is cast to the same type, so
	 * both must be of one type. Any mode a type does not handle, and any other type, returns 0;
	 * Collections.sort is stable, so such items keep their order.
	 */
	public static class MusicPlayItemComparator implements Comparator<MSBaseDataSet> {

		public static final int SORT_MODE_NONE = -1;
		public static final int SORT_MODE_ID = 0;
		public static final int SORT_MODE_SONG_NAME = 1;
		public static final int SORT_MODE_ARTIST = 2;
		public static final int SORT_MODE_ALBUM = 3;

		/**
		 * Defaults to sort by ID, ascending.
		 */
		private int sortMode = SORT_MODE_ID;

		public int getSortMode() {
			return sortMode;
		}

		public void setSortMode(int sortMode) {
			this.sortMode = sortMode;
		}

		public static final int ORDER_ASC = 0;
		public static final int ORDER_DESC = 1;

		/** 정렬 방식 */
		private int orderMode = ORDER_ASC;

		public int getOrderMode() {
			return orderMode;
		}

		public void setOrderMode(int orderMode) {
			this.orderMode = orderMode;
		}

		@Override
		public int compare(MSBaseDataSet object1, MSBaseDataSet object2) {
			if (object1 instanceof MusicPlayItem) {
				MusicPlayItem item1 = (MusicPlayItem) object1;
				MusicPlayItem item2 = (MusicPlayItem) object2;

				if (sortMode == SORT_MODE_ID) {
					return compare(item1.getID(), item2.getID());
				} else if (sortMode == SORT_MODE_SONG_NAME) {
					return compare(item1.getSongName(), item2.getSongName());
				} else if (sortMode == SORT_MODE_ARTIST) {
					return compare(item1.getArtistName(), item2.getArtistName());
				} else if (sortMode == SORT_MODE_ALBUM) {
					return compare(item1.getAlbumName(), item2.getAlbumName());
				}
			} else if (object1 instanceof VideoDataSet) {
				VideoDataSet item1 = (VideoDataSet) object1;
				VideoDataSet item2 = (VideoDataSet) object2;

				if (sortMode == SORT_MODE_ID) {
					if (item1.getCreateDt() == null) {
						// A missing create date is filled with the current time on the item
						// itself, so it keeps that value in later comparisons.
						item1.setCreateDt(AudioPlayerUtil.getCurrentTimeString());
					}

					if (item2.getCreateDt() == null) {
						item2.setCreateDt(AudioPlayerUtil.getCurrentTimeString());
					}

					return compare(item1.getCreateDt(), item2.getCreateDt());
				} else if (sortMode == SORT_MODE_SONG_NAME) {
					return compare(item1.getTitle(), item2.getTitle());
				}
			} else if (object1 instanceof PlaylistIndividualSongDataSet) {
				PlaylistIndividualSongDataSet item1 = (PlaylistIndividualSongDataSet) object1;
				PlaylistIndividualSongDataSet item2 = (PlaylistIndividualSongDataSet) object2;

				if (sortMode == SORT_MODE_ID) {
					return compare(item1.getCONTENT_SEQ(), item2.getCONTENT_SEQ());
				} else if (sortMode == SORT_MODE_SONG_NAME) {
					return compare(item1.getSongnm(), item2.getSongnm());
				} else if (sortMode == SORT_MODE_ARTIST) {
					return compare(item1.getARTIST_NMS(), item2.getARTIST_NMS());
				} else if (sortMode == SORT_MODE_ALBUM) {
					return compare(item1.getAlbumnm(), item2.getAlbumnm());
				}
			} else if (object1 instanceof PlaylistIndividualVideoDataSet) {
				PlaylistIndividualVideoDataSet item1 = (PlaylistIndividualVideoDataSet) object1;
				PlaylistIndividualVideoDataSet item2 = (PlaylistIndividualVideoDataSet) object2;

				if (sortMode == SORT_MODE_ID) {
					return compare(item1.getCONTENT_SEQ(), item2.getCONTENT_SEQ());
				} else if (sortMode == SORT_MODE_SONG_NAME) {
					return compare(item1.getVodtitle(), item2.getVodtitle());
				}
			} else if (object1 instanceof PlaylistDbDataSet) {
				PlaylistDbDataSet item1 = (PlaylistDbDataSet) object1;
				PlaylistDbDataSet item2 = (PlaylistDbDataSet) object2;

				if (sortMode == SORT_MODE_ID) {
					return compare(item1.getCreateDateTime(), item2.getCreateDateTime());
				} else if (sortMode == SORT_MODE_SONG_NAME) {
					return compare(item1.getSongName(), item2.getSongName());
				} else if (sortMode == SORT_MODE_ARTIST) {
					return compare(item1.getArtistName(), item2.getArtistName());
				} else if (sortMode == SORT_MODE_ALBUM) {
					return compare(item1.getAlbumName(), item2.getAlbumName());
				}
			}

			return 0;
		}

		/**
		 * Null values sort after all non-null values, in either order. Two nulls compare as equal,
		 * and Collections.sort is stable, so such items keep their relative order.
		 */
		private int compare(String item1, String item2) {
			if (item1 == null || item2 == null)
				return item1 == item2 ? 0 : (item1 == null ? 1 : -1);

			// Descending swaps the arguments: "a" against "b" is negative ascending and positive
			// descending.
			if (orderMode == ORDER_ASC) {
				return item1.compareTo(item2);
			} else {
				return item2.compareTo(item1);
			}
		}

		private int compare(Integer item1, Integer item2) {
			// Same swap as for strings: IDs 3 and 9 compare negative ascending and positive
			// descending; unlike strings, nulls are not handled.
			if (orderMode == ORDER_ASC) {
				return item1.compareTo(item2);
			} else {
				return item2.compareTo(item1);
			}
		}

	}

	/**
	 * One comparator per activity, so the last chosen sort mode and order carry over to the next
	 * sort dialog and edit session.
	 */
	MusicPlayItemComparator mComparator = new MusicPlayItemComparator();
}
