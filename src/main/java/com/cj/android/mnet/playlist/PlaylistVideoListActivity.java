/*
 * Shows one server-side video playlist and lets the user play, search, sort, reorder by drag and
 * drop, remove duplicates and delete items. initView reads the current playlist from
 * VideoPlayerList, sets up the action bar, option bar and search layout according to isPublic and
 * the where_activity extra, then calls requestListItems. Each GET response is parsed into video
 * datasets and passed to setData, which fills mDataList, creates the adapter on first use and
 * switches the empty-state layout on or off. Edit mode takes an order snapshot in saveListStatus,
 * drop compares against it to set isChangedList, and onEditCompleted posts the joined sequences
 * and deleted ids through requestDeleteSortingItems, which reloads the list when the server
 * answers S0000. onBackPressed unwinds the panel, edit, search and selection states one step at a
 * time and, when data changed, broadcasts REFRESH_LIST before finishing.
 */
package com.cj.android.mnet.playlist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout.ItemSelectOptionMode;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.CommonMessageDialogMode;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog.OnCommonMessageDialogPositiveListener;
import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.common.widget.dialog.ListDialog.ListDialogSelectListener;
import com.cj.android.mnet.common.widget.dialog.ListDialog.ListItem;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.common.widget.listview.DndListView.DragListener;
import com.cj.android.mnet.common.widget.listview.DndListView.DropListener;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.audio.AudioPlayListActivity.MusicPlayItemComparator;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter.OnPlaylistMusicListAdapterListener;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter.OnPlaylistVideoListAdapterListener;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout.OnAllListenListener;
import com.cj.android.mnet.playlist.layout.PlaylistNoLoginLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout.OnPlaylistSearchItemClickListener;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout.PlaylistSearchKeywordManagerType;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own drag, drop and click listener; setDragDrop attaches it to the
 * DndListView only while edit mode is on, so drag and drop have no effect outside editing.
 */
public class PlaylistVideoListActivity extends BasePlayerActivity implements OnScrollListener, DragListener, DropListener, OnClickListener, OnAllListenListener {

	// =========================================================
	// Etc
	// =========================================================
	private final String VIDEO = "02";
	private InputMethodManager mInputMethodManager = null;

	// =========================================================
	// Network
	// =========================================================
	private MnetSimpleRequestor mRequestor = null;
	/**
	 * Carries the JSON sort/delete request; like mRequestor it is cancelled and nulled by
	 * cancelRequestor once any response arrives.
	 */
	private MnetSimpleRequestorJson mRequestorJson = null;
	/**
	 * Recreated for every list response; setData, changeBeforeEditMode and onSearchButtonClick use
	 * it to parse mOriginalDataSet again whenever they need the list as last loaded.
	 */
	private PlaylistIndividualItemDataParser mParser = null;

	// =========================================================
	// Layout 
	// =========================================================
	private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader = null;
	private PlaylistNoLoginLayout mLayoutNoLogin = null;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	/**
	 * Set to this activity in initView, so every onPlayerHide call goes to the player-view control
	 * that this activity gets through BasePlayerActivity.
	 */
	private OnBottomPlayerViewControlListener mListener;
	/**
	 * Shown at the start of each request, then dismissed and set to null when a response arrives
	 * or setData runs, so each request builds a new dialog.
	 */
	private LoadingDialog mLoadingDialog = null;

	// =========================================================
	// View
	// =========================================================
	private RelativeLayout mLayoutMain = null;
	private LinearLayout mLayoutEmpty = null;
	private View mViewEmpty = null;

	private DndListView mDraggableListView = null;

	private ListView mSearchListView = null;
	private ListViewFooter mListViewFooter = null;
	private EditText mEditSearchText = null;
	private LinearLayout mLayoutGoTo = null;
	private ImageView mImageNone = null;
	private TextView mTextDescription = null;
	private TextView mTextButton = null;

	private ImageButton mBackButton = null;
	private TextView mTextTitle = null;

	// =========================================================
	// Adapter
	// =========================================================
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter = null;

	// =========================================================
	// Data
	// =========================================================
	private ArrayList<MSBaseDataSet> mDataList = null;
	private ArrayList<MSBaseDataSet> mOriginalMobileDataSet = null;
	private ArrayList<MusicPlayItem> mListMusicPlayItem = null;

	private PlaylistDataSet mCurrentPlaylistDataSet;			
	private PlaylistDataSet mMobileDataSet = null;
	/**
	 * Raw response of the last list load; it is the baseline parsed again to restore the unedited
	 * list and to seed the adapter and search layout.
	 */
	private MnetJsonDataSet mOriginalDataSet = null;

	private String mPlayNo = null;
	private String mTitle = "";
	/**
	 * requestListItems maps this to the ordtype parameter: SORT.IDX 1, SORT.SONG 2, SORT.ARTIST 3,
	 * SORT.ALBUM 4; any other value sends no ordtype.
	 */
	private String mOrderType = "SORT.IDX";

	/**
	 * The three builders below are rebuilt before each sort/delete request and hold comma-joined
	 * values with no trailing comma, for example "11,12,13".
	 */
	private StringBuilder sortingSeqSb = null;
	private StringBuilder deletedIdSb = null;
	private StringBuilder deletedSeqSb = null;
	/**
	 * Order snapshot taken by saveListStatus, in the trailing-comma form "11,12,13,"; drop
	 * compares against it.
	 */
	private StringBuilder saveSortingStatus = null;

	// =========================================================
	// Variable  
	// =========================================================
	private int mListCount = 0;
	/**
	 * Set to 0 before each sort/delete request until the reload sets it again;
	 * onConfigurationChanged also reads it to decide whether the empty view needs relayout.
	 */
	private int mTotalItemCount = 0;

	/**
	 * Set by drag and cleared by drop only after an item actually moves.
	 */
	private boolean isDnd = false;
	private boolean isLike = false;
	/**
	 * True when the last response reported totalCnt 0, or when a DB reload came back empty; it
	 * blocks snapshots and changes how onBackPressed leaves.
	 */
	private boolean isNoneItems = false;
	private boolean isDeletedItems = false;
	private boolean isChangedList = false;
	/**
	 * Set when the screen started with request code 1000 returns result 2222; it makes leaving the
	 * activity broadcast REFRESH_LIST.
	 */
	private boolean isChangedInfo = false;
	private boolean isEditMode = false;
	/**
	 * Set after a reload, sort or delete; like isChangedInfo it makes leaving the activity
	 * broadcast REFRESH_LIST.
	 */
	private boolean isRefreshItems = false;
	/**
	 * True when PLAY_LIST_GB is 2 or PLAY_NO is -1; such lists get no edit or search buttons and
	 * the EXCEPT_DELETE option mode.
	 */
	private boolean isPublic = false;
	private boolean isAddedPlaylist = false;

	/**
	 * Read from the where_activity extra, default 0; the value 1 picks the WHEREACTIVITY option
	 * modes in initView, selectAll and onItemSelect.
	 */
	private int mWhereActivity = 0;

	/**
	 * Builds the screen in a fixed order: the playlist fields first, because isPublic and mTitle
	 * decide the option mode, the action bar buttons and the title, then the views, then the first
	 * load.
	 */
	@Override
	protected void initView() {

		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}

		mLoadingDialog.show();

		// May return null; mPlayNo then stays null and requestListItems asks for the individual
		// list URL with a null number.
		mCurrentPlaylistDataSet = VideoPlayerList.getInstance(this).getCurrentServerPlaylist();

		if (mCurrentPlaylistDataSet != null) {

			// LIST_CNT must be numeric text, since parseInt throws otherwise; the count only seeds
			// the title until the load completes.
			mListCount = Integer.parseInt(mCurrentPlaylistDataSet.getLIST_CNT());
			mTitle = mCurrentPlaylistDataSet.getTITLE();
			mPlayNo = mCurrentPlaylistDataSet.getPLAY_NO();

			// PLAY_NO -1 marks the list that requestListItems fetches from getHistoryLikeVideo
			// instead of the per-playlist URL.
			if (mCurrentPlaylistDataSet.getPLAY_LIST_GB() == 2 || Integer.parseInt(mPlayNo) == -1) {
				isPublic = true;
			}

		}

		// getExtras() must not be null, so the launching intent has to carry extras; a missing
		// where_activity key gives 0.
		mWhereActivity = getIntent().getExtras().getInt("where_activity", 0);

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mListener = this;

		mLayoutMain = (RelativeLayout) findViewById(R.id.playlist_individual_layout);

		mBackButton = (ImageButton) findViewById(R.id.button_back);
		mBackButton.setOnClickListener(this);

		mTextTitle = (TextView) findViewById(R.id.playlist_individual_list_title);
		mTextTitle.setSelected(true);
		// The title resource is formatted with the name and count and then run through
		// Html.fromHtml, so the resource may contain markup.
		mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));

		mDraggableListView = (DndListView) findViewById(R.id.playlist_individual_dnd_listview);

		mItemSelectOptionLayout = (ItemSelectOptionLayout) findViewById(R.id.layout_item_select_option);
		// Stays hidden until at least one row is selected; onItemSelect and selectAll show it
		// again.
		mItemSelectOptionLayout.setVisibility(View.GONE);

		// The same public/where_activity choice is repeated in selectAll and onItemSelect; all
		// three must pick the same mode.
		if (mWhereActivity == 1) {

			if (isPublic) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO_EXCEPT_DELETE);
			} else {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
			}

		} else {
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO);
		}

		mPlaylistTemplistActionBarHeader = (PlaylistTemplistActionBar) findViewById(R.id.playlist_individual_list_action_bar);
		mPlaylistTemplistActionBarHeader.setType(VIDEO, 1);
		mPlaylistTemplistActionBarHeader.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());

		// Public lists get neither edit nor search, so onEdit and onSearchButtonClick can only run
		// for private lists.
		if (isPublic) {
			mPlaylistTemplistActionBarHeader.setEdidModeEnable(false);
			mPlaylistTemplistActionBarHeader.setSearchModeEnable(false);
		} else {
			mPlaylistTemplistActionBarHeader.setEdidModeEnable(true);
			mPlaylistTemplistActionBarHeader.setSearchModeEnable(true);
		}

		mPlaylistIndividualListSearchLayout = (PlaylistSearchLayout) findViewById(R.id.playlist_individual_list_search_layout);
		mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);
		mPlaylistIndividualListSearchLayout.setOnPlaylistSearchItemClickListener(new PlaylistIndividualListSearchItemClicklListener());

		// These search-layout children are hidden and shown by onBackPressed and
		// onSearchButtonClick, which drive the search screen directly.
		mViewEmpty = mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_empty_view);
		mSearchListView = (ListView) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_view);
		mLayoutEmpty = (LinearLayout) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_empty);
		mEditSearchText = (EditText) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_edit_text);

		// The footer offers a jump back to the top; onGoFirst scrolls the draggable list to
		// position 0.
		mListViewFooter = new ListViewFooter(PlaylistVideoListActivity.this);
		mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				mDraggableListView.setSelection(0);
			}
		});

		// The loading dialog shown above stays up until this request's callback or setData
		// dismisses it.
		requestListItems();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result 2222 with non-null data for request 1000 counts as changed info; any other
		// result leaves the list as it is.
		if (requestCode == 1000 && resultCode == 2222 && data != null) {
			isChangedInfo = true;
			isRefreshItems = true;
			requestListItems();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads the whole list in one GET and replaces mDataList with the parsed result through
	 * setData.
	 */
	private void requestListItems() {

		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}

		mLoadingDialog.show();
		String getUrl = null;

		// The parse runs only when mPlayNo is not null, so a missing playlist skips the history
		// check.
		if (mPlayNo != null && Integer.parseInt(mPlayNo) == -1) {
			getUrl = MnetApiSetEx.getInstance().getHistoryLikeVideo();
		} else {
			getUrl = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(mPlayNo);
		}

		HashMap<String, String> mParam = new HashMap<String, String>();

		// Only page 1 with page size 500 is requested, and this activity sends no follow-up page
		// requests.
		mParam.put("page_num", "1");
		mParam.put("page_size", "500");

		if (mOrderType.equals("SORT.IDX")) {
			mParam.put("ordtype", "1");
		} else if (mOrderType.equals("SORT.SONG")) {
			mParam.put("ordtype", "2");
		} else if (mOrderType.equals("SORT.ARTIST")) {
			mParam.put("ordtype", "3");
		} else if (mOrderType.equals("SORT.ALBUM")) {
			mParam.put("ordtype", "4");
		}

		mRequestor = new MnetSimpleRequestor(Request.Method.GET, mParam, getUrl);
		mRequestor.request(PlaylistVideoListActivity.this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mResultResponse) {

				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				mLoadingDialog = null;

				// Drops both requestors, which also cancels a sort/delete request if one is still
				// pending.
				cancelRequestor();

				// On a failed check the callback returns early, leaving the previous list, flags
				// and mOriginalDataSet as they were.
				if (!ResponseDataCheck.checkData(PlaylistVideoListActivity.this, mResultResponse, true)) {
					return;
				}

				mOriginalDataSet = mResultResponse;

				JSONObject jsonObj = mResultResponse.getinfoJsonObj();

				if (jsonObj != null) {

					// optInt returns 0 when totalCnt is missing, so a response without it is also
					// treated as empty and the action bar is hidden.
					int totalItemCount = jsonObj.optInt("totalCnt");

					isNoneItems = totalItemCount == 0;

					if (isNoneItems) {
						mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
					}
				}

				mParser = new PlaylistIndividualItemDataParser(VIDEO);
				ArrayList<MSBaseDataSet> dataSetList = mParser.parseArrayData(mResultResponse);

				// mTotalItemCount holds the number of items parsed from the latest response.
				// onEditCompleted compares it with mDataList.size() to detect deletions, and
				// onItemSelect compares it with the selected count to detect select-all.
				mTotalItemCount = dataSetList != null ? dataSetList.size() : 0;

				// setData appends when mDataList is non-null, so the old list is dropped first to
				// make the new response replace it rather than extend it.
				if (mDataList != null && mDataList.size() > 0) {
					mDataList.clear();
					mDataList = null;
				}

				setData(dataSetList);

			}

		});
	}

	/**
	 * When isDeleted, clears the stored items of mMobileDataSet and reinserts mDataList with each
	 * item's list order set to its index, for example 0, 1, 2; otherwise it only updates the
	 * stored order. Either way it reloads the list sorted by SORT.LIST_ORDER and rebinds it.
	 */
	private void dbDeleteSortingItems(boolean isDeleted) {

		int deleteCount = 0;

		if (isDeleted) {
			deleteCount = PlaylistDbQueryManager.deleteAllMobileListItems(PlaylistVideoListActivity.this, Integer.parseInt(mMobileDataSet.getPLAY_NO()));
		}

		// When isDeleted is false deleteCount stays 0, so this branch always runs for an
		// order-only update.
		if (deleteCount >= 0) {

			if (isDeleted) {

				ArrayList<MSBaseDataSet> playlistAudioSetList = new ArrayList<MSBaseDataSet>();

				for (int i = 0; i < mDataList.size(); i++) {
					// Each item must be a PlaylistDbDataSet, or the cast throws
					// ClassCastException.
					PlaylistDbDataSet playlistItem = (PlaylistDbDataSet) mDataList.get(i);
					playlistItem.setListOrder(Integer.toString(i));
					playlistAudioSetList.add(playlistItem);
				}

				PlaylistDbQueryManager.insertMobileListItems(PlaylistVideoListActivity.this, playlistAudioSetList, mMobileDataSet.getPLAY_NO());

			} else {
				PlaylistDbQueryManager.updatePlaylistMobileListItemsOrder(PlaylistVideoListActivity.this, mDataList);
			}

			// This local list shadows the field; the field is cleared and nulled below so setData
			// adopts the reloaded list instead of appending to it.
			ArrayList<MSBaseDataSet> mDataList = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(PlaylistVideoListActivity.this, mMobileDataSet.getPLAY_NO(),
					"SORT.LIST_ORDER");

			if (this.mDataList != null) {
				this.mDataList.clear();
				this.mDataList = null;
			}

			isNoneItems = (mDataList.size() == 0) ? true : false;

			mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mCurrentPlaylistDataSet.getTITLE(), mDataList.size())));

			if (!isNoneItems) {
				setData(mDataList);
			}

			CommonToast.showToastMessage(PlaylistVideoListActivity.this, getResources().getString(R.string.playlist_edit_completed));

		}
	}

	/**
	 * Posts the full new order plus the deleted ids and sequences, then reloads the list on
	 * success, so the screen always shows the server's result and not the local edit.
	 */
	private void requestDeleteSortingItems(String seqs, String delete_ids, String delete_seqs) {

		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}

		mLoadingDialog.show();
		String getUrl = MnetApiSetEx.getInstance().getPlaylistIndividualItemSorting(mPlayNo);

		JSONObject jsonData = new JSONObject();
		try {

			jsonData.put("seqs", seqs);
			jsonData.put("delete_ids", delete_ids);
			jsonData.put("delete_seqs", delete_seqs);

		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}

		// 1 is Volley's Request.Method.POST value, matching the GET constant used in
		// requestListItems.
		mRequestorJson = new MnetSimpleRequestorJson(1, jsonData, getUrl);
		mRequestorJson.request(PlaylistVideoListActivity.this, new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {

			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet mResultResponse) {

				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				mLoadingDialog = null;

				cancelRequestor();

				String apiResultCode = mResultResponse.getApiResultCode();

				// Only S0000, after trimming, counts as success; anything else shows the server
				// message in a dialog and leaves the local list as edited.
				if (apiResultCode != null && apiResultCode.trim().equals("S0000")) {
					CommonToast.showToastMessage(PlaylistVideoListActivity.this, PlaylistVideoListActivity.this.getResources().getString(R.string.playlist_edit_completed));
					requestListItems();
				} else {

					String resultMessage = mResultResponse.getMessage();
					CommonMessageDialog.show(PlaylistVideoListActivity.this, resultMessage, CommonMessageDialogMode.OK, null, null);
				}

			}

		});
	}

	/**
	 * Binds a parsed list to the screen. A non-empty list removes the empty view, adopts or
	 * appends to mDataList, creates the adapter once and gives it both the current list and a
	 * fresh parse of the original response; an empty or null list shows the no-item view and
	 * disables the action bar.
	 */
	private void setData(ArrayList<MSBaseDataSet> dataSetList) {

		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;

		if (dataSetList != null && dataSetList.size() != 0) {

			changeNoItemView(dataSetList.size());
			mLayoutMain.removeView(mLayoutNoLogin);

			mPlaylistTemplistActionBarHeader.setEnable(true);

			if (mDataList == null) {
				// The incoming list becomes the field itself, so later changes to mDataList change
				// the caller's list too.
				mDataList = dataSetList;
			} else {
				mDataList.addAll(dataSetList);
			}

			mListCount = mDataList.size();
			mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));

			// Adds the footer for the current item count.
			mListViewFooter.show(mDataList.size(), mDraggableListView);

			if (mPlaylistVideoListAdapter == null) {

				mPlaylistVideoListAdapter = new PlaylistVideoListAdapter(PlaylistVideoListActivity.this, new PlaylistAdapterListener());

				// The action bar receives the adapter only if the list was non-empty when the
				// adapter was first created.
				if (!isNoneItems) {
					mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistVideoListAdapter);
				}

				mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);
				mDraggableListView.setAdapter(mPlaylistVideoListAdapter);
				mDraggableListView.setOnScrollListener(this);

			}

			mPlaylistVideoListAdapter.setDataSetList(mDataList);
			mPlaylistVideoListAdapter.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
			mPlaylistVideoListAdapter.notifyDataSetChanged();

			// Fast scroll turns on at 50 or more items; onEdit turns it off again while editing.
			if (mDataList != null && mDataList.size() >= 50) {
				mDraggableListView.setFastScrollEnabled(true);
			}

		} else {
			// mDataList keeps its old value here; callers that want it emptied must clear it
			// first.
			changeNoItemView(0);
			mPlaylistTemplistActionBarHeader.setEnable(false);
		}
	}

	/**
	 * Builds the same three strings as onEditCompleted from mDataList and the adapter's delete
	 * lists and posts them. deleteItemsSeq must have at least as many entries as deleteItemsId,
	 * because both are read by the same index.
	 */
	public void doDeleteItems() {

		sortingSeqSb = new StringBuilder();
		deletedIdSb = new StringBuilder();
		deletedSeqSb = new StringBuilder();

		for (int i = 0; i < mDataList.size(); i++) {

			PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) mDataList.get(i);

			sortingSeqSb.append(dataSet.getCONTENT_SEQ());

			if (i < mDataList.size() - 1) {
				sortingSeqSb.append(",");
			}

		}

		ArrayList<String> playItems = new ArrayList<String>();
		ArrayList<String> firstPlayItems = new ArrayList<String>();

		ArrayList<String> deleteItemsId = mPlaylistVideoListAdapter.getDeleteItemsId();
		ArrayList<String> deleteItemsSeq = mPlaylistVideoListAdapter.getDeletedItemsSeq();

		if (deleteItemsId != null && deleteItemsId.size() > 0) {

			for (int i = 0; i < deleteItemsId.size(); i++) {

				deletedIdSb.append(deleteItemsId.get(i).toString());
				deletedSeqSb.append(deleteItemsSeq.get(i).toString());

				if (i < deleteItemsId.size() - 1) {
					deletedIdSb.append(",");
					deletedSeqSb.append(",");
				}

			}
		}

		resetView();

		// Counts are zeroed after resetView has drawn the title, and the reload after a successful
		// post sets them again.
		mListCount = 0;
		mTotalItemCount = 0;

		requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString());
	}

	/**
	 * Returns the screen to normal browsing: clears the selection, shows the player, hides the
	 * option bar, sets the action bar back, re-adds the footer, restores single choice and
	 * detaches drag and drop. mDataList must be non-null here because the footer reads its size.
	 */
	private void resetView() {

		mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));

		mPlaylistTemplistActionBarHeader.setAllSelect(false);

		if (mPlaylistVideoListAdapter != null) {
			mPlaylistVideoListAdapter.selectAll(false);
			mPlaylistVideoListAdapter.setEditMode(false);
		}

		if (mListener != null) {
			mListener.onPlayerHide(false);
		}

		mItemSelectOptionLayout.setVisibility(View.GONE);

		changeTopLayoutMode(false);

		if (mListViewFooter != null && mDraggableListView != null) {
			mListViewFooter.remove(mDraggableListView);
			mListViewFooter.show(mDataList.size(), mDraggableListView);
		}

		if (mDraggableListView != null) {

			mDraggableListView.setItemsCanFocus(true);
			mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			if (mDataList != null && mDataList.size() >= 50) {
				mDraggableListView.setFastScrollEnabled(true);
			}

		}

		setDragDrop(false);
	}

	/**
	 * Only updates the bars for a select-all state; the rows themselves are selected by the caller
	 * or by the adapter. True hides the player and shows the option bar in delete mode while
	 * editing, or in the browsing mode otherwise; false shows the player and hides both the option
	 * bar and the search layout's bottom bar.
	 */
	private void selectAll(boolean isSelected) {

		if (isSelected) {

			if (mListener != null) {
				mListener.onPlayerHide(true);
			}

			if (isEditMode) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_DELETE);
			} else {

				if (mWhereActivity == 1) {

					if (isPublic) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO_EXCEPT_DELETE);
					} else {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
					}

				} else {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO);
				}
			}

			mItemSelectOptionLayout.setVisibility(View.VISIBLE);

		} else {

			if (mListener != null) {
				mListener.onPlayerHide(false);
			}

			mItemSelectOptionLayout.setVisibility(View.GONE);
			mPlaylistIndividualListSearchLayout.getBottomView().setVisibility(View.GONE);
		}

		mPlaylistTemplistActionBarHeader.setAllSelect(isSelected);
	}

	/**
	 * With null listeners the DndListView reports no moves, so drag and drop reorder rows only
	 * while edit mode has set them.
	 */
	private void setDragDrop(boolean isDragDrop) {

		if (isDragDrop) {
			mDraggableListView.setDragListener(this);
			mDraggableListView.setDropListener(this);
		} else {
			mDraggableListView.setDragListener(null);
			mDraggableListView.setDropListener(null);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void drag(int from, int to) {

		if (!isDnd) {
			isDnd = true;
		}

	}

	/**
	 * Only the from index is shifted by the header count. An out-of-range target is clamped: with
	 * 5 items, -1 becomes 0 and 7 becomes 4. A drop onto its own slot returns early, and isDnd
	 * then stays true.
	 */
	@Override
	public void drop(int from, int to) {

		if (isDnd) {

			if (mDraggableListView.getHeaderViewsCount() > 0) {
				from -= mDraggableListView.getHeaderViewsCount();
			}

			if (to == -1) {
				to = 0;
			}

			if (to >= mDataList.size()) {
				to = mDataList.size() - 1;
			}

			if (from == to || to < 0) {
				return;
			}

			isDnd = false;

			ArrayList<MSBaseDataSet> arrList = new ArrayList<MSBaseDataSet>();
			arrList = mPlaylistVideoListAdapter.getDataSetList();

			// Remove then insert: moving from 1 to 3 in [A,B,C,D,E] gives [A,C,D,B,E].
			MSBaseDataSet item = arrList.get(from);
			arrList.remove(from);
			arrList.add(to, item);

			StringBuilder currentList = new StringBuilder();

			for (int i = 0; i < arrList.size(); i++) {
				PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) arrList.get(i);
				currentList.append(dataSet.getCONTENT_SEQ()).append(',');
			}

			// Both strings join CONTENT_SEQ values, each followed by a comma, exactly as saveListStatus
			// builds its snapshot, so a drop that restores the saved order clears isChangedList
			// again; change both builders together or the comparison always reports a change.
			isChangedList = !saveSortingStatus.toString().equals(currentList.toString()) ? true : false;

			mPlaylistVideoListAdapter.setDataSetList(arrList);
			// Edit mode is set again on the adapter so the moved rows are still drawn in edit mode
			// after the refresh.
			mPlaylistVideoListAdapter.setEditMode(true);
			mPlaylistVideoListAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_back:
			// saveListStatus runs after onBackPressed returns, so when that back step left edit
			// mode directly, the snapshot already holds the restored order.
			onBackPressed();
			saveListStatus();
			break;

		default:
			break;
		}
	}

	/**
	 * Unwinds one state per press, in this order: an expanded player panel collapses; with no
	 * adapter the screen just closes; in edit mode unchanged edits are dropped and changed ones
	 * need confirmation; an open search closes; a selection is cleared; otherwise the screen
	 * closes, broadcasting REFRESH_LIST when something changed.
	 */
	@Override
	public void onBackPressed() {

		if (!mSlidingUpPanelLayout.isPanelExpanded()) {

			if (mPlaylistVideoListAdapter == null) {

				if (isChangedInfo) {

					Intent intent = new Intent();
					intent.setAction("com.fenretra.app.action.REFRESH_LIST");
					intent.putExtra("LIST_TYPE", "02");
					intent.putExtra("SELF_CHANGE", false);
					sendBroadcast(intent);
				}

				finish();

			} else {

				if (!isNoneItems) {

					if (isEditMode) {

						// Edits count as unchanged only when the row count equals mListCount and
						// the order still matches the snapshot; for example, 20 rows shown and 18
						// left needs confirmation.
						if (mListCount == mDataList.size() && !isChangedList) {

							changeBeforeEditMode();
							isEditMode = false;

						} else {

							// This flag is set whether or not the user confirms; onEditCompleted
							// recomputes it from the counts before using it.
							isDeletedItems = true;

							String message = getResources().getString(R.string.playlist_edit_mode_change_data);

							CommonMessageDialog.show(PlaylistVideoListActivity.this, null, message, CommonMessageDialogMode.OK_CANCEL,
									new OnCommonMessageDialogPositiveListener() {

										@Override
										public void onPopupOK() {
											// Confirming discards the edits, because
											// changeBeforeEditMode rebuilds the list from the last
											// server response.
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

							// Hides the keyboard before the search views are hidden, while the
							// edit text still has a window token.
							mInputMethodManager.hideSoftInputFromWindow(mEditSearchText.getWindowToken(), 0);
							mLayoutEmpty.setVisibility(View.GONE);
							mSearchListView.setVisibility(View.GONE);
							mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);

							mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));

						} else {

							if (mPlaylistVideoListAdapter.getSelectedCount() > 0) {

								mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(false);
								mPlaylistTemplistActionBarHeader.setAllSelect(false);
								mPlaylistVideoListAdapter.selectAll(false);
								mPlaylistVideoListAdapter.setEditMode(false);

								if (mListener != null) {
									mListener.onPlayerHide(false);
								}
								mItemSelectOptionLayout.setVisibility(View.GONE);

							} else {

								// A video played from the list or from the option bar also
								// triggers the refresh broadcast, together with reloads and info
								// changes.
								if (isRefreshItems || isChangedInfo || mPlaylistVideoListAdapter.isPlayVideo() || mItemSelectOptionLayout.isSelectedVideoPlay()) {
									
									Intent intent = new Intent();
									intent.setAction("com.fenretra.app.action.REFRESH_LIST");
									intent.putExtra("LIST_TYPE", "02");
									intent.putExtra("SELF_CHANGE", false);
									sendBroadcast(intent);
								}

								finish();
							}
						}
					}

				} else {

					if (isRefreshItems || isChangedInfo) {
						Intent intent = new Intent();
						intent.setAction("com.fenretra.app.action.REFRESH_LIST");
						intent.putExtra("LIST_TYPE", "02");
						intent.putExtra("SELF_CHANGE", false);
						sendBroadcast(intent);
					}

					finish();
				}
			}
		} else {
			mSlidingUpPanelLayout.collapsePanel();
		}
	}

	private void changeTopLayoutMode(boolean isEditMode) {
		mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(isEditMode);
	}

	/**
	 * Wraps a mobile playlist in a PlaylistDataSet, copying title, count, dates, album ids and id,
	 * and filling PLAY_GB "0003", empty tag and theme, and FAVORITE_FLG "N" as fixed values.
	 */
	private PlaylistDataSet changeHeaderInfo(PlaylistMobileDataSet mobileDataSet) {

		PlaylistDataSet headerDataSet = new PlaylistDataSet();

		headerDataSet.setTITLE(mobileDataSet.getTitle());
		headerDataSet.setLIST_CNT(mobileDataSet.getChildCount());
		headerDataSet.setPLAY_GB("0003");
		headerDataSet.setTAG("");
		headerDataSet.setTHEME("");
		headerDataSet.setCREATE_DT(mobileDataSet.getCreateDate());
		headerDataSet.setUPDATE_DT(mobileDataSet.getUpdateDate());
		headerDataSet.setALBUM_IDS(mobileDataSet.getChildAlbumId());
		headerDataSet.setPLAY_NO(mobileDataSet.getId());
		headerDataSet.setFAVORITE_FLG("N");

		return headerDataSet;
	}

	/**
	 * Leaves edit mode by discarding the local edits: the UI goes back to browsing, and a fresh
	 * parse of mOriginalDataSet replaces mDataList, so moved and removed rows come back as they
	 * were last loaded.
	 */
	private void changeBeforeEditMode() {

		mPlaylistTemplistActionBarHeader.setAllSelect(false);
		mPlaylistVideoListAdapter.selectAll(false);
		mPlaylistVideoListAdapter.setEditMode(false);

		if (mListener != null) {
			mListener.onPlayerHide(false);
		}

		mItemSelectOptionLayout.setVisibility(View.GONE);

		changeTopLayoutMode(false);

		mDraggableListView.setItemsCanFocus(true);
		mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		setDragDrop(false);

		ArrayList<MSBaseDataSet> dataSetList = new ArrayList<MSBaseDataSet>();
		dataSetList = mParser.parseArrayData(mOriginalDataSet);

		mListCount = dataSetList.size();
		mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));

		// mDataList is nulled so setData adopts the reparsed list instead of appending it to the
		// edited one.
		if (mDataList != null) {

			mDataList.clear();
			mDataList = null;
		}

		setData(dataSetList);
	}

	/**
	 * Records the adapter's current order as CONTENT_SEQ values, each followed by a comma, for
	 * example "11,12,13,". With no items the previous snapshot is kept, and with no adapter list
	 * the snapshot is an empty string.
	 */
	private void saveListStatus() {

		if (!isNoneItems) {

			ArrayList<MSBaseDataSet> dataSetList = new ArrayList<MSBaseDataSet>();
			saveSortingStatus = new StringBuilder();

			if (mPlaylistVideoListAdapter != null && mPlaylistVideoListAdapter.getDataSetList() != null) {

				dataSetList = mPlaylistVideoListAdapter.getDataSetList();

				for (int i = 0; i < dataSetList.size(); i++) {
					PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) dataSetList.get(i);
					saveSortingStatus.append(dataSet.getCONTENT_SEQ()).append(',');
				}

			}
		}
	}

	/**
	 * Cancels and forgets both requestors; it runs after every response and in onDestroy, so a
	 * finished request's callback also cancels the other requestor if it is still pending.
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

		// mTextDescription exists only after changeNoItemView has built the empty view once;
		// before that there is nothing to lay out.
		if (mTextDescription == null) {
			super.onConfigurationChanged(newConfig);
			return;
		}

		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// Portrait shows the empty-state image with its top margin and moves the description
			// below it; landscape hides the image and uses the smaller landscape margin. Both only
			// apply while the last load had no items.
			if (mTotalItemCount == 0) {

				mImageNone.setVisibility(View.VISIBLE);
				mImageNone.setImageResource(R.drawable.curation_none_ic_land);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);
				mImageNone.setLayoutParams(layoutParams);

				layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
				mTextDescription.setLayoutParams(layoutParams);

			}
			break;

		case Configuration.ORIENTATION_LANDSCAPE:
			if (mTotalItemCount == 0) {

				mImageNone.setVisibility(View.GONE);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin_land);
				mTextDescription.setLayoutParams(layoutParams);

			}
			break;
		default:
			break;
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {

		// Cancels pending requests before the activity is torn down.
		cancelRequestor();
		super.onDestroy();
	}

	public int getWhereActivity() {
		return mWhereActivity;
	}

	/**
	 * Changing the value later affects only the option modes chosen afterwards in selectAll and
	 * onItemSelect; the mode set in initView stays as it was.
	 */
	public void setWhereActivity(int whereActivity) {
		this.mWhereActivity = whereActivity;
	}

	@Override
	public void onAllListen() {

	}

	/**
	 * A count of 0 builds the empty-state layout once, adds it to the main layout and sets its
	 * image, text margins and button for the current orientation; any other count removes it.
	 * setData removes it again as soon as items arrive.
	 */
	private void changeNoItemView(int listCount) {

		if (listCount == 0) {

			mTextTitle.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, 0)));

			if (mLayoutNoLogin == null) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.BELOW, 1);
				mLayoutNoLogin = new PlaylistNoLoginLayout(PlaylistVideoListActivity.this);
				mLayoutNoLogin.setLayoutParams(params);
			}

			mLayoutMain.addView(mLayoutNoLogin);

			mImageNone = (ImageView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_image);
			mTextDescription = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_description_text);
			mTextButton = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_button_text);
			mLayoutGoTo = (LinearLayout) mLayoutNoLogin.findViewById(R.id.playlist_go_to_login_layout);
			mLayoutGoTo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NavigationUtils.goto_MnetTVMainActivity(v.getContext());
				}

			});

			// Landscape hides the image and uses the landscape margin, the same layout
			// onConfigurationChanged applies after a rotation.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				mImageNone.setVisibility(View.GONE);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin_land);
				mTextDescription.setLayoutParams(layoutParams);

			} else {

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
				mTextDescription.setLayoutParams(layoutParams);

				layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);
				mImageNone.setLayoutParams(layoutParams);

				mImageNone.setVisibility(View.VISIBLE);
				mImageNone.setImageResource(R.drawable.curation_none_ic_land);

			}

			int width = (int) getResources().getDimension(R.dimen.playlist_no_login_button_width);
			int height = (int) getResources().getDimension(R.dimen.playlist_no_login_button_height);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
			layoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
			mLayoutGoTo.setLayoutParams(layoutParams);

			String description = getResources().getString(R.string.playlist_no_video_item_description);
			String buttonText = getResources().getString(R.string.playlist_no_video_item_button_text);

			mTextDescription.setText(description);
			mTextButton.setText(buttonText);

		} else {

			if (mLayoutNoLogin != null) {
				mLayoutMain.removeView(mLayoutNoLogin);
			}
		}
	}

	/**
	 * Handles the action bar buttons. One instance is created per initView, so its comparator
	 * keeps the sort mode and order between doSort calls.
	 */
	private class PlaylistIndividualListActionBarListener implements OnPlaylistTemplistActionBarLinstener {

		MusicPlayItemComparator mComparator = new AudioPlayListActivity.MusicPlayItemComparator();

		@Override
		public void onViewAll() {
			// Hands the whole-list action to the option layout with the flag set to true.
			mItemSelectOptionLayout.doPlaylistVideoPlayltem(true);
		}

		/**
		 * Switches to edit mode: fast scroll off, rows not focusable, multiple choice, drag and
		 * drop on. The delete option bar shows at once only if rows were already selected. The
		 * order snapshot is taken last, so drop compares against the list as edit mode began.
		 */
		@Override
		public void onEdit() {

			isEditMode = true;

			mDraggableListView.setFastScrollEnabled(false);

			mPlaylistVideoListAdapter.setEditMode(true);

			if (mPlaylistVideoListAdapter.getSelectedCount() > 0) {

				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_DELETE);
				mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			}

			mTextTitle.setText(mTitle + " " + getResources().getString(R.string.playlist_edit));

			changeTopLayoutMode(true);

			mDraggableListView.setItemsCanFocus(false);
			mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			setDragDrop(true);

			saveListStatus();
		}

		/**
		 * isRefresh decides whether the search layout is shown. The layout gets a fresh parse of
		 * the last response, the play number and the title, and any list selection is cleared so
		 * the option bar does not act on hidden rows.
		 */
		@Override
		public void onSearchButtonClick(boolean isRefresh) {

			isEditMode = false;

			mTextTitle.setText(mTitle + " " + getResources().getString(R.string.playlist_search));
			mPlaylistIndividualListSearchLayout.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
			mPlaylistIndividualListSearchLayout.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
			mPlaylistIndividualListSearchLayout.setListPlayNo(mPlayNo);
			mPlaylistIndividualListSearchLayout.setListName(mTitle);
            mPlaylistVideoListAdapter.selectAll(false);

			mPlaylistIndividualListSearchLayout.setPlaylistSearchKeywordManagerType(PlaylistSearchKeywordManagerType.PLAYLIST_VIDEO);

			mInputMethodManager.showSoftInput(mEditSearchText, 0);
			mEditSearchText.setText("");
			mEditSearchText.requestFocus();

			mViewEmpty.setVisibility(View.VISIBLE);
			mSearchListView.setVisibility(View.GONE);
			mLayoutEmpty.setVisibility(View.GONE);
			mInputMethodManager.showSoftInput(mEditSearchText, 0);
		}

		/**
		 * With no deletions and no order change it only leaves edit mode and clears the adapter's
		 * tracking lists. Otherwise it posts the full current order and any deleted ids and
		 * sequences, leaves edit mode and relies on the reload after a successful post to redraw
		 * the list.
		 */
		@Override
		public void onEditCompleted() {

			sortingSeqSb = new StringBuilder();
			deletedIdSb = new StringBuilder();
			deletedSeqSb = new StringBuilder();

			// Deletions are detected by the list size differing from the loaded item count. For
			// example, 20 loaded and 18 left means deletions are pending.
			isDeletedItems = mTotalItemCount != mDataList.size() ? true : false;

			if (isDeletedItems || isChangedList) {

				// The full current order is sent for both deletions and reorders, joined without a
				// trailing comma.
				for (int i = 0; i < mDataList.size(); i++) {

					PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) mDataList.get(i);

					sortingSeqSb.append(dataSet.getCONTENT_SEQ());

					if (i < mDataList.size() - 1) {
						sortingSeqSb.append(",");
					}

				}

				if (isChangedList) {
					isRefreshItems = true;
				}

				if (isDeletedItems) {

					isRefreshItems = true;

					ArrayList<String> playItems = new ArrayList<String>();
					ArrayList<String> firstPlayItems = new ArrayList<String>();

					ArrayList<String> deleteItemsId = mPlaylistVideoListAdapter.getDeleteItemsId();
					ArrayList<String> deleteItemsSeq = mPlaylistVideoListAdapter.getDeletedItemsSeq();

					if (deleteItemsId != null && deleteItemsId.size() > 0) {

						for (int i = 0; i < deleteItemsId.size(); i++) {

							deletedIdSb.append(deleteItemsId.get(i).toString());
							deletedSeqSb.append(deleteItemsSeq.get(i).toString());

							if (i < deleteItemsId.size() - 1) {
								deletedIdSb.append(",");
								deletedSeqSb.append(",");
							}

						}
					}

					isEditMode = false;

					resetView();
					mPlaylistVideoListAdapter.initDeleteItemsId();

					// Reset until the reload sets it again, so onItemSelect matches select-all
					// only against the reloaded count.
					mTotalItemCount = 0;
					requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString());

					setDragDrop(false);

				} else {

					// A reorder without deletions posts empty delete_ids and delete_seqs strings.
					deletedIdSb.append("");
					deletedSeqSb.append("");

					isEditMode = false;

					resetView();

					mPlaylistVideoListAdapter.initDeleteItemsId();
					mTotalItemCount = 0;
					requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString());

					setDragDrop(false);
				}

				// The snapshot is taken from the list as currently shown, before the reload
				// answers.
				saveListStatus();

			} else {

				isEditMode = false;

				resetView();

				mPlaylistVideoListAdapter.initDeleteItemsId();
				mPlaylistVideoListAdapter.initDeletedItemsSeq();
				mPlaylistVideoListAdapter.initCompareItemsVideoId();

				setDragDrop(false);
				return;
			}

			// Flags and adapter tracking lists are cleared right after the request is sent, not
			// when it succeeds.
			isChangedList = false;
			isDeletedItems = false;

			mPlaylistVideoListAdapter.initDeleteItemsId();
			mPlaylistVideoListAdapter.initDeletedItemsSeq();
			mPlaylistVideoListAdapter.initCompareItemsVideoId();

		}

		/**
		 * An empty list only shows an info dialog. Otherwise each dialog entry's value is the
		 * comparator's sort mode, and picking one sorts mDataList in place.
		 */
		@Override
		public void doSort() {

			if (mDataList == null || mDataList.size() == 0) {

				CommonMessageDialog.show(PlaylistVideoListActivity.this, null, getString(R.string.playlist_edit_no_list), CommonMessageDialogMode.OK,
						new OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() {
							}

						}, null);

			} else {

				final ListDialog listDialog = new ListDialog(PlaylistVideoListActivity.this);
				listDialog.addItem(getResources().getStringArray(R.array.playlist_video_sorting));
				listDialog.setButtonText(getString(R.string.cancel));
				listDialog.setOnItemClickListener(new ListDialogSelectListener() {

					@Override
					public void onPopupItemClick(ListItem clickedListItem) {

						int oldSortMode = mComparator.getSortMode();
						int selectSortMode = clickedListItem.value;

						MSMetisLog.d("onPopupItemClick  " + oldSortMode + "==> " + selectSortMode + "   " + mComparator.getOrderMode());

						// Same sort mode again toggles the order, a new one starts from order 0
						if (oldSortMode == selectSortMode) {
							// Picking the same mode twice in a row gives order 0, then 1, then 0
							// again.
							mComparator.setOrderMode(mComparator.getOrderMode() != 1 ? 1 : 0);
						} else {
							mComparator.setOrderMode(0);
						}

						mComparator.setSortMode(selectSortMode);
						Collections.sort(mDataList, mComparator);

                        // Sorting counts as a list change, so onEditCompleted posts the new order
                        // and leaving edit mode asks for confirmation.
                        isChangedList = true;
						mPlaylistVideoListAdapter.notifyDataSetChanged();
					}
				});

				listDialog.show();
			}
		}

		@Override
		public void onMoreButtonClick() {

		}

        @Override
        public void doRemoveDuplication() {

            if (mDataList == null || mDataList.size() == 0) {
                CommonToast.showToastMessage(PlaylistVideoListActivity.this, R.string.playlist_edit_remove_vod_duplication_empty_message, Toast.LENGTH_SHORT);
            } else {

                // The adapter removes the duplicates and returns how many it removed; the toast
                // shows that count, or the empty message when it is 0.
                int removeCount = mPlaylistVideoListAdapter.doRemoveDuplication();

                if (removeCount > 0) {
                    CommonToast.showToastMessage(PlaylistVideoListActivity.this, getString(R.string.playlist_edit_remove_vod_duplication_message, removeCount), Toast.LENGTH_SHORT);
                } else {
                    CommonToast.showToastMessage(PlaylistVideoListActivity.this, R.string.playlist_edit_remove_vod_duplication_empty_message, Toast.LENGTH_SHORT);
                }
            }
        }
	}

	/**
	 * Receives the adapter's callbacks for both the music and the video adapter interfaces; only
	 * the selection, visibility, footer and long-click callbacks act here.
	 */
	private class PlaylistAdapterListener implements OnPlaylistMusicListAdapterListener, OnPlaylistVideoListAdapterListener {

		/**
		 * Keeps the bars in step with the selection. selectAll(false) shows the player and hides
		 * the option bar even when some rows are still selected, so the player state and option
		 * bar visibility are set again afterwards. For example, with 3 of 10 selected, the player
		 * ends hidden and the option bar shown.
		 */
		@Override
		public void onItemSelect() {

			if (mListener != null) {
				mListener.onPlayerHide(mPlaylistVideoListAdapter.getSelectedCount() != 0);
			}

			if (isEditMode) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_DELETE);
			} else {

				if (mWhereActivity == 1) {

					if (isPublic) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO_EXCEPT_DELETE);
					} else {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
					}

				} else {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO);
				}
			}

			// All rows count as selected only when the selected count equals mTotalItemCount, the
			// item count of the last load.
			if (mTotalItemCount == mPlaylistVideoListAdapter.getSelectedCount()) {
				selectAll(true);
			} else {
				selectAll(false);
			}

			if (mListener != null) {
				mListener.onPlayerHide(mPlaylistVideoListAdapter.getSelectedCount() != 0);
			}

			mItemSelectOptionLayout.setVisibility(mPlaylistVideoListAdapter.getSelectedCount() == 0 ? LinearLayout.GONE : LinearLayout.VISIBLE);
		}

		@Override
		public int getFirstVisiblePos() {
			// Positions are reported without header rows, so they index the adapter's data
			// directly.
			return mDraggableListView.getFirstVisiblePosition() - mDraggableListView.getHeaderViewsCount();
		}

		@Override
		public int getVisibleCount() {
			// For example, with first 4, last 12 and one header row the result is 7.
			return mDraggableListView.getLastVisiblePosition() - mDraggableListView.getFirstVisiblePosition() - mDraggableListView.getHeaderViewsCount();
		}

		@Override
		public void onSelectAll(boolean isSelected) {
			selectAll(isSelected);
		}

		@Override
		public void onRefresh(int moveCount) {

			// Redraws the footer using the adapter's count.
			mListViewFooter.show(moveCount, mDraggableListView);

		}

		@Override
		public void onPlayPlaylist(int videoPosition) {

		}

		@Override
		public void onMoveRefresh(final int videoPosition) {
			
		}

		@Override
		public void onPlayAudioPlaylist(int audioPosition) {

		}

		@Override
		public void onItemLongClick() {

			// A long press enters edit mode through the action bar, the same path as its edit
			// button.
			mPlaylistTemplistActionBarHeader.doEditMode();
			mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(true);

		}

		@Override
		public void doDeleteItems() {

		}

	}

	/**
	 * While a search result is selected the player is hidden, and the search layout's bottom bar
	 * uses the plain video option mode.
	 */
	private class PlaylistIndividualListSearchItemClicklListener implements OnPlaylistSearchItemClickListener {

		@Override
		public void onPlaylistSearchItemClick(boolean isRefresh) {

			if (mListener != null) {
				mListener.onPlayerHide(isRefresh);
			}

			if (isRefresh) {
				mPlaylistIndividualListSearchLayout.getBottomView().setItemSelectOptionMode(ItemSelectOptionMode.PLAYLIST_VIDEO);
			}
		}
	}

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.playlist_individual_video_list_activity;
	}
}
