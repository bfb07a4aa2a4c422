package com.cj.android.mnet.playlist.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import java.util.ArrayList;

/**
 * Shows the items of one playlist, with the content kind chosen by mGb. "01" holds
 * PlaylistIndividualSongDataSet and "03" holds PlaylistDbDataSet, both shown through the music
 * adapter; "02" uses the video adapter. Handles reordering by drag and drop, play-all and like
 * from the top layout.
 */
public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener, DndListView.DragListener, DndListView.DropListener, IndividualListTopLayout.OnAllListenListener, IndividualListTopLayout.OnLikeListener {
	private OnBottomPlayerViewControlListener mListener;
	private OnDetailPlaylistFragmentListener mFragmentListener;

	private Context mContext;

	private DndListView mDraggableListView;
	private ListView mSearchListView;
	private TextView mTextDescription;
	private ImageView mImageNone;

	private EditText mEditSearchText;
	private InputMethodManager mInputMethodManager;

	// Adapters
	private PlaylistMusicListAdapter mPlaylistMusicListAdapter;
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter;

	private PlaylistTemplistActionBar mPlaylistTemplistActionBar;
	private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader;

	private ItemSelectOptionLayout mItemSelectOptionLayout;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout;
	private IndividualListTopLayout mIndividualListTopLayout;
	private LinearLayout mLayoutEmpty;

	private PlaylistIndividualItemDataParser mParser;

	private ArrayList<MSBaseDataSet> mDataList;
	private PlaylistDataSet mMobileDataSet, mCurrentPlaylistDataSet;

	private MnetJsonDataSet mOriginalDataSet;

	private StringBuilder saveSortingStatus;

	private String mPlayNo, mTitle;
	private String mGb, mTempGb;

	private boolean isNoneItems, isChangedInfo, isChangedList, isDeletedItems, isEditMode, isPublicPlaylist, isRefreshItems;

	private int mTotalItemCount, mListCount;

	private MnetSimpleRequestor mRequestor;
	private MnetSimpleRequestorJson mRequestorJson;

	/**
	 * Lets the host hide its close button while editing and receive the title text.
	 */
	public static interface OnDetailPlaylistFragmentListener {
		public void setCloseButtonVisibility(int visibility);

		public void setTitleText(CharSequence charSequence);
	}

	/**
	 * In edit mode the top layout is hidden and also collapsed to zero height. Leaving edit mode
	 * restores its main height. The header bar is only touched when the list has items, so an
	 * empty list keeps its current header state.
	 */
	private void changeTopLayoutMode(boolean isEdit) {
		if (isEdit) {
			mIndividualListTopLayout.setVisibility(View.GONE);
			mIndividualListTopLayout.setHeight(0);
		} else {
			if (!isNoneItems) {
				mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
			}
			mIndividualListTopLayout.setVisibility(View.VISIBLE);
			mIndividualListTopLayout.setHeight(mIndividualListTopLayout.getMainHeight());
			if (!isNoneItems) {
				mPlaylistTemplistActionBarHeader.setVisibility(View.VISIBLE);
			}
		}

		if (mFragmentListener != null) {
			// INVISIBLE keeps the close button's space, so the host layout does not shift while
			// editing.
			mFragmentListener.setCloseButtonVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
		}

		mPlaylistTemplistActionBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);

		mPlaylistTemplistActionBar.changeActionBarToEditMode(isEdit);
		mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(isEdit);
	}

	@Override
	public void onAllListen() {

		if (!isNoneItems) {

			boolean isPlay = false;

			String playlistTitle = mTitle;

			// Parsed before branching, so a null or non-numeric mPlayNo throws for every kind,
			// although only "03" uses the number.
			int serverPlaylistNo = Integer.parseInt(mPlayNo);

			if (mGb.equals("01")) {

				PlaylistIndividualSongDataSet dataSet;

				ArrayList<MusicPlayItem> musicPlayItemList = new ArrayList<MusicPlayItem>();

				for (int i = 0; i < mDataList.size(); i++) {

					dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

					// Songs whose getAndstgb is null or "0" are skipped, as are songs failing the
					// adult check. The list handed to the player can therefore be shorter than
					// mDataList, or empty.
					if (dataSet.getAndstgb() != null && !dataSet.getAndstgb().equals("0")) {
						if (MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true)) {
							MusicPlayItem musicItem = makeMusicPlayItem(dataSet);
							musicPlayItemList.add(musicItem);
						}
					}
				}

				// PLAY_LIST_GB 2 selects mode 4; any other value selects mode 1.
				isPlay = mCurrentPlaylistDataSet.getPLAY_LIST_GB() == 2 ?
				AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(4, mCurrentPlaylistDataSet, musicPlayItemList)
						: AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(1, mCurrentPlaylistDataSet, musicPlayItemList);

			} else if (mGb.equals("02")) {
				// Video items come from the adapter, not mDataList. isPlay stays false in this
				// branch, so no toast is shown and mTempGb is not updated.
				ArrayList<Object> totalVideoItemArrayList = mPlaylistVideoListAdapter.getAllVideoItemList();

				ArrayList<VideoDataSet> videoPlayDataList = VideoPlayListManager.getInstance().makeVideoDataSet(totalVideoItemArrayList);
				// The player singletons keep their previous playlist info when makeVideoDataSet
				// returns null.
				if (videoPlayDataList != null) {
					VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(mCurrentPlaylistDataSet);
					VideoPlayerList.getInstance(mContext).setPlaylistTitle(mCurrentPlaylistDataSet.getTITLE());
					VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(mCurrentPlaylistDataSet);
					if (isPublicPlaylist) {
						VideoPlayListManager.getInstance().playFromPublishPlayList(mContext, videoPlayDataList, null);
					} else {
						VideoPlayListManager.getInstance().playFromServerVideoList(mContext, videoPlayDataList, false, true, null);
					}
				}
			} else if (mGb.equals("03")) {
				MusicPlayItem dataSet;

				ArrayList<MusicPlayItem> musicPlayItemList = new ArrayList<MusicPlayItem>();

				for (int i = 0; i < mDataList.size(); i++) {
					// Every "03" item is cast and added without filtering.
					dataSet = makeMusicPlayItem((PlaylistDbDataSet) mDataList.get(i));
					musicPlayItemList.add(dataSet);
				}

				isPlay = AudioPlayListManager.getInstance(mContext).playLocalPlayList(serverPlaylistNo, playlistTitle, musicPlayItemList);

			}
			// mTempGb records the kind last sent to the player, and only on success.
			if (isPlay) {

				String str = getResources().getString(R.string.playlist_listen_selected_music, playlistTitle);
				CommonToast.showToastMessage(mContext, str);
				mTempGb = mGb;
			}

		} else {
			String str = getResources().getString(R.string.widget_empty_message);
			CommonToast.showToastMessage(mContext, str);
		}
	}

	/**
	 * Leaves edit mode and discards unsaved edits. It clears selection, restores single choice and
	 * turns drag and drop off. It then rebuilds the list from the database for "03", ordered by
	 * SORT.LIST_ORDER, or by re-parsing mOriginalDataSet otherwise. mListCount is reset to the
	 * rebuilt size, which onBackPressed compares against to detect deletions.
	 */
	private void changeBeforeEditMode() {
		mPlaylistTemplistActionBar.setAllSelect(false);
		mPlaylistTemplistActionBarHeader.setAllSelect(false);

		if (mGb.equals("01") || mGb.equals("03")) {
			mPlaylistMusicListAdapter.selectAll(false);
			mPlaylistMusicListAdapter.setEditMode(false);
		} else if (mGb.equals("02")) {
			mPlaylistVideoListAdapter.selectAll(false);
			mPlaylistVideoListAdapter.setEditMode(false);
		}

		if (mListener != null) {
			mListener.onPlayerHide(false);
		}
		mItemSelectOptionLayout.setVisibility(View.GONE);

		changeTopLayoutMode(false);

		mDraggableListView.setItemsCanFocus(true);
		mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setDragDrop(false);
		ArrayList<MSBaseDataSet> totalDataList = new ArrayList<MSBaseDataSet>();
		if (mGb.equals("03")) {
			totalDataList = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(mContext, mMobileDataSet.getPLAY_NO(), "SORT.LIST_ORDER");
		} else {
			totalDataList = mParser.parseArrayData(mOriginalDataSet);
		}
		mListCount = totalDataList.size();
		setTitleText();
		if (mDataList != null) {
			mDataList.clear();
			mDataList = null;
		}
		setData(totalDataList);

	}

	/**
	 * Wraps a mobile playlist as a PlaylistDataSet header. The kind is fixed to "0003", tag and
	 * theme are empty and favorite is "N".
	 */
	private PlaylistDataSet changeHeaderInfo(PlaylistMobileDataSet mobileDataSet) {
		PlaylistDataSet playlistDataSet = new PlaylistDataSet();
		playlistDataSet.setTITLE(mobileDataSet.getTitle());
		playlistDataSet.setLIST_CNT(mobileDataSet.getChildCount());
		playlistDataSet.setPLAY_GB("0003");
		playlistDataSet.setTAG("");
		playlistDataSet.setTHEME("");
		playlistDataSet.setCREATE_DT(mobileDataSet.getCreateDate());
		playlistDataSet.setUPDATE_DT(mobileDataSet.getUpdateDate());
		playlistDataSet.setALBUM_IDS(mobileDataSet.getChildAlbumId());
		playlistDataSet.setPLAY_NO(mobileDataSet.getId());
		playlistDataSet.setFAVORITE_FLG("N");
		return playlistDataSet;
	}

	// Records the current item order as the concatenated item ids of the list
	private void saveListStatus() {

		if (!isNoneItems) {

			ArrayList<MSBaseDataSet> songsList = new ArrayList<MSBaseDataSet>();
			PlaylistIndividualSongDataSet songsDatSet = null;

			PlaylistIndividualVideoDataSet videoDatSet = null;

			PlaylistDbDataSet dbDatSet = null;

			saveSortingStatus = new StringBuilder();

			if (mGb.equals("01")) {

				if (mPlaylistMusicListAdapter != null && mPlaylistMusicListAdapter.getDataSetList() != null) {
					songsList = mPlaylistMusicListAdapter.getDataSetList();

					for (int i = 0; i < songsList.size(); i++) {
						songsDatSet = (PlaylistIndividualSongDataSet) songsList.get(i);
						// Ids are appended with no separator, so ids 12 then 3 give "123".
						saveSortingStatus.append(songsDatSet.getCONTENT_SEQ());
					}

				}

			} else if (mGb.equals("02")) {
				if (mPlaylistVideoListAdapter != null && mPlaylistVideoListAdapter.getDataSetList() != null) {
					songsList = mPlaylistVideoListAdapter.getDataSetList();

					for (int i = 0; i < songsList.size(); i++) {
						videoDatSet = (PlaylistIndividualVideoDataSet) songsList.get(i);
						saveSortingStatus.append(videoDatSet.getCONTENT_SEQ());

					}
				}

			} else if (mGb.equals("03")) {
				if (mPlaylistMusicListAdapter != null && mPlaylistMusicListAdapter.getDataSetList() != null) {
					songsList = mPlaylistMusicListAdapter.getDataSetList();

					for (int i = 0; i < songsList.size(); i++) {
						dbDatSet = (PlaylistDbDataSet) songsList.get(i);
						saveSortingStatus.append(dbDatSet.getId());
					}

				}

			}
		}
	}

	/**
	 * Each back press undoes one layer, checked in this order. A null adapter means the list was
	 * never shown, so the activity finishes at once. Next come edit mode, then the search panel,
	 * then an active selection. Only then is the activity finished. A REFRESH_LIST broadcast
	 * carrying LIST_TYPE = mGb and SELF_CHANGE false is sent before finishing, but only when
	 * something changed.
	 */
	public void onBackPressed() {
		if ("01".equals(mGb) || "03".equals(mGb)) {
			if (mPlaylistMusicListAdapter == null) {
				if (isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
					Intent broadCast = new Intent();
					broadCast.setAction("com.fenretra.app.action.REFRESH_LIST");
					broadCast.putExtra("LIST_TYPE", mGb);
					broadCast.putExtra("SELF_CHANGE", false);

					mContext.sendBroadcast(broadCast);
				}
				getActivity().finish();
				return;
			}

		} else if ("02".equals(mGb)) {
			if (mPlaylistVideoListAdapter == null) {
				if (isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
					Intent broadCast = new Intent();
					broadCast.setAction("com.fenretra.app.action.REFRESH_LIST");
					broadCast.putExtra("LIST_TYPE", mGb);
					broadCast.putExtra("SELF_CHANGE", false);

					mContext.sendBroadcast(broadCast);
				}
				getActivity().finish();
				return;
			}
		}

		if (!isNoneItems) {
			if (isEditMode) {
				// An equal count means nothing was deleted; isChangedList catches reorders that
				// keep the count.
				if (mListCount == mDataList.size() && !isChangedList) {
					changeBeforeEditMode();
					isEditMode = false;
				} else {
					// Set before the dialog is answered, so it stays true even if the user
					// cancels.
					isDeletedItems = true;

					String confirmString = getResources().getString(R.string.playlist_edit_mode_change_data);

					CommonMessageDialog.show(mContext, null, confirmString, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

						@Override
						public void onPopupOK() {
							changeBeforeEditMode();
							isEditMode = false;
						}
					}, null);
				}
			} else {
				if (mPlaylistIndividualListSearchLayout.getVisibility() != View.GONE) {
					if (mListener != null) {
						mListener.onPlayerHide(false);
					}
					mItemSelectOptionLayout.setVisibility(View.GONE);
					mPlaylistIndividualListSearchLayout.getBottomView().setVisibility(View.GONE);
					// The soft keyboard is hidden along with the search panel so it does not stay
					// open over the list.
					mInputMethodManager.hideSoftInputFromWindow(mEditSearchText.getWindowToken(), 0);
					mLayoutEmpty.setVisibility(View.GONE);
					mSearchListView.setVisibility(View.GONE);
					mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);
					mPlaylistTemplistActionBar.setSearchMode(false);
					setTitleText();
				} else {
					if (mGb.equals("01") || mGb.equals("03")) {
						// With items selected, back clears the selection instead of leaving the
						// screen.
						if (mPlaylistMusicListAdapter.getSelectedCount() > 0) {
							mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
							mPlaylistTemplistActionBar.setAllSelect(false);
							mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(false);
							mPlaylistTemplistActionBarHeader.setAllSelect(false);
							mPlaylistMusicListAdapter.selectAll(false);
							mPlaylistMusicListAdapter.setEditMode(false);
							if (mListener != null) {
								mListener.onPlayerHide(false);
							}
							mItemSelectOptionLayout.setVisibility(View.GONE);
						} else {
							if (isRefreshItems || isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
								Intent broadCast = new Intent();
								broadCast.setAction("com.fenretra.app.action.REFRESH_LIST");
								broadCast.putExtra("LIST_TYPE", mGb);
								broadCast.putExtra("SELF_CHANGE", false);

								mContext.sendBroadcast(broadCast);
							}
							getActivity().finish();
						}

					} else if (mGb.equals("02")) {
						if (mPlaylistVideoListAdapter.getSelectedCount() > 0) {
							mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
							mPlaylistTemplistActionBar.setAllSelect(false);
							mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(false);
							mPlaylistTemplistActionBarHeader.setAllSelect(false);
							mPlaylistVideoListAdapter.selectAll(false);
							mPlaylistVideoListAdapter.setEditMode(false);
							if (mListener != null) {
								mListener.onPlayerHide(false);
							}
							mItemSelectOptionLayout.setVisibility(View.GONE);
						} else {
							// For videos, having played a video from the adapter or from the
							// option layout also triggers the refresh broadcast.
							if (isRefreshItems || isChangedInfo || mPlaylistVideoListAdapter.isPlayVideo() || mIndividualListTopLayout.isChangeInfo() || mItemSelectOptionLayout.isSelectedVideoPlay()) {
								Intent broadCast = new Intent();
								broadCast.setAction("com.fenretra.app.action.REFRESH_LIST");
								broadCast.putExtra("LIST_TYPE", mGb);
								broadCast.putExtra("SELF_CHANGE", false);

								mContext.sendBroadcast(broadCast);
							}
							getActivity().finish();
						}
					}
				}
			}
		} else {
			if (isRefreshItems || isChangedInfo || mIndividualListTopLayout.isChangeInfo()) {
				Intent broadCast = new Intent();
				broadCast.setAction("com.fenretra.app.action.REFRESH_LIST");
				broadCast.putExtra("LIST_TYPE", mGb);
				broadCast.putExtra("SELF_CHANGE", false);

				mContext.sendBroadcast(broadCast);
			}
			getActivity().finish();
		}
		// finish() does not return early, so this runs after every branch except the two early
		// returns above.
		saveListStatus();
	}

	/**
	 * Cancels both pending requests and nulls them, so repeated calls do nothing.
	 */
	private void cancelRequestor() {
		if (mRequestor != null) {
			mRequestor.cancelRequest();
			mRequestor = null;
		}

		if (mRequestorJson != null) {
			mRequestorJson.cancelRequest();
			mRequestorJson = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Before the views exist only the superclass is notified.
		if (mTextDescription == null) {
			super.onConfigurationChanged(newConfig);
			return;
		}

		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Margins and the image are adjusted only while the list is empty (mTotalItemCount 0).
			// Portrait shows the image with portrait margins; landscape hides it and uses the
			// landscape text margin.
			if (mTotalItemCount == 0) {
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);

				mTextDescription.setLayoutParams(textParams);

				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imageParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);

				mImageNone.setLayoutParams(imageParams);

				mImageNone.setVisibility(View.VISIBLE);
				mImageNone.setImageResource(R.drawable.curation_none_ic_land);
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (mTotalItemCount == 0) {
				mImageNone.setVisibility(View.GONE);

				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin_land);

				mTextDescription.setLayoutParams(textParams);
			}
		}

		super.onConfigurationChanged(newConfig);
	}

}
