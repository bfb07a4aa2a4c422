/*
 * Shows one playlist's items in a draggable list and lets the user play, select, search, reorder,
 * sort, deduplicate and delete them. The play_gb argument held in mGb picks the data kind: "01"
 * songs and "02" videos come from server requests, while "03" items are read from and written back
 * to the local playlist database. Negative play numbers (-10, -20, -1, -2, -5) select fixed
 * history lists that are fetched by their own requests and have search and edit turned off. Load
 * paths pass through setHeaderView, which builds either the list header or an empty-state layout,
 * and then setData, which fills mDataList and binds the music or video adapter. Edit mode is
 * entered through the action bar listener, records the starting order with saveListStatus, and is
 * committed by onEditCompleted, which sends reorder and delete strings to the server or rewrites
 * the database and then reloads.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSSortUtil;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.receiver.CommentCountUpdateBroadcastReceiver;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.playlist.PlaylistDetailListActivity;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.IndividualListTopLayout;
import com.cj.android.mnet.playlist.layout.ListviewThemeFooter;
import com.cj.android.mnet.playlist.layout.PlaylistNoLoginLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.tutorial.TutorialPublicplaylistDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestorJson;
import java.util.ArrayList;
import java.util.Comparator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import android.content.DialogInterface;
import android.os.Build;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.tutorial.TutorialPreferenceManager;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONObject;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.cj.android.mnet.player.video.VideoPlayerListManager;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.lib.dataset.VideoDataSet;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import java.util.Collections;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import android.widget.Toast;
import com.cj.android.mnet.common.widget.dialog.ListDialog;

/**
 * Fragment that displays the detail list of a playlist.
 */
public class PlaylistDetailListFragment extends Fragment implements AbsListView.OnScrollListener,
		DndListView.DragListener, DndListView.DropListener, IndividualListTopLayout.OnAllListenListener,
		IndividualListTopLayout.OnLikeListener {

	/**
	 * Callbacks the host activity must provide; onAttach casts the activity to this type, so a
	 * host without it fails at attach time. setTitleText receives either the plain playlist label
	 * or an Html-formatted title with the item count, and setCloseButtonVisibility is told
	 * INVISIBLE while edit mode is on and VISIBLE when it ends.
	 */
	public interface OnDetailPlaylistFragmentListener {
		public void setTitleText(CharSequence encodedDescription);

		public void setCloseButtonVisibility(int visibility);
	}

	private Context mContext;
	/**
	 * Page size sent with the item request. It is set to the playlist's LIST_CNT in onCreateView
	 * and requestDetailListInfo so that a single page holds every item; a count of 37 asks for
	 * page 1 with page_size 37. It stays 0 until one of those runs.
	 */
	private int PAGE_SIZE_DEFAULT = 0;

	/**
	 * Values of the play_gb argument. Most of the class compares mGb against the same literals
	 * ("01", "02", "03") directly rather than through these constants, so a change to a code has
	 * to be made in both forms.
	 */
	private final String MUSIC = "01";
	private final String VIDEO = "02";
	private final String MOBILE = "03";
	private final String TVMUSIC = "05";

	/**
	 * Used to show the keyboard when search opens and to hide it when back closes the search
	 * layout.
	 */
	private InputMethodManager mInputMethodManager = null;

	/**
	 * Held in fields so cancelRequestor can cancel the detail, item and sort/delete requests; the
	 * history-list requests are built inline and are never stored here.
	 */
	private MnetSimpleRequestor mRequestor = null;
	private MnetSimpleRequestorJson mRequestorJson = null;
	/**
	 * Parser left by the last item request. changeBeforeEditMode, the search layout and the
	 * like-list sort re-parse mOriginalDataSet with it, so it has to match the data kind that
	 * mOriginalDataSet holds.
	 */
	private PlaylistIndividualItemDataParser mParser = null;

	/**
	 * Two instances of the same action bar: the floating one inflated in the layout, which
	 * onScroll shows once the header scrolls out and changeTopLayoutMode shows in edit mode, and
	 * one added as a list header. Both receive the same type, adapter, enable, select and
	 * edit-mode calls.
	 */
	private PlaylistTemplistActionBar mPlaylistTemplistActionBar = null;
	private PlaylistTemplistActionBar mPlaylistTemplistActionBarHeader = null;
	/**
	 * Top block of the list carrying the play-all and like controls. When the playlist is empty,
	 * setHeaderView replaces this field with a new instance placed directly in mLayoutMain instead
	 * of in the list.
	 */
	private IndividualListTopLayout mIndividualListTopLayout = null;
	private PlaylistNoLoginLayout mLayoutNoLogin = null;
	private PlaylistSearchLayout mPlaylistIndividualListSearchLayout = null;
	/**
	 * Bottom option bar for selected rows; its mode is chosen from the edit state, gb and
	 * history-list flags in selectAll and onItemSelect.
	 */
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	private OnBottomPlayerViewControlListener mListener = null;
	private LoadingDialog mLoadingDialog = null;

	/**
	 * Root layout; setHeaderView clears it and puts the empty-state views in it when a playlist
	 * has no items, and setData removes the empty-state view again once data arrives.
	 */
	private RelativeLayout mLayoutMain;
	private LinearLayout mLayoutEmpty = null;
	private View mViewEmpty = null;
	/**
	 * Drag-and-drop list. Its two headers are the top layout and the header action bar; drag and
	 * drop listeners are attached only while edit mode is on.
	 */
	private DndListView mDraggableListView;
	private ListView mSearchListView;
	private ListviewThemeFooter mListViewFooter = null;
	private EditText mEditSearchText;
	private LinearLayout mLayoutGoTo = null;

	private ImageView mImageNone;
	private TextView mTextDescription;
	private TextView mTextButton;

	private PlaylistMusicListAdapter mPlaylistMusicListAdapter = null;
	private PlaylistVideoListAdapter mPlaylistVideoListAdapter = null;

	// Data List
	private ArrayList<MSBaseDataSet> mDataList = null;
	/**
	 * Rows of a "03" playlist read from the database in SORT.LIST_ORDER; handed to the search
	 * layout as its source data.
	 */
	private ArrayList<MSBaseDataSet> mOriginalMobileDataSet = null;
	/**
	 * Play items rebuilt from mDataList after edits or deletes and handed to the audio playlist
	 * manager with onModifyPlayList.
	 */
	private ArrayList<MusicPlayItem> mListMusicPlayItem = null;
	/**
	 * Header row of a "03" playlist, read in onCreate. onCreateView and the database edit paths
	 * dereference it, so for that type it must have been loaded before the view is created.
	 */
	private PlaylistDataSet mMobileDataSet = null;
	/**
	 * Last successful server response for the item list. It is re-parsed to restore the unedited
	 * order, to reset the like-list sort and to feed the search layout and the adapters' original
	 * data.
	 */
	private MnetJsonDataSet mOriginalDataSet = null;

	/**
	 * Server playlist number for "01"/"02", local playlist id for "03", or one of the negative
	 * numbers that select a history list.
	 */
	private String mPlayNo = null;
	private String mTitle = "";
	/**
	 * Stays null when the fragment has no arguments; with arguments a missing play_gb becomes "".
	 */
	private String mGb = null;

	/**
	 * Set to mGb each time a play-all or play-from-position call succeeds.
	 */
	private String mTempGb = "";

	/**
	 * Assigned only here, so requestListItems always sends ordtype 1.
	 */
	private String mOrderType = "SORT.IDX";

	/**
	 * Comma-joined CONTENT_SEQ (or content seq for "03") values of the list in its final order,
	 * without a trailing comma, built by onEditCompleted and sent as "seqs".
	 */
	private StringBuilder sortingSeqSb = null;
	/**
	 * Deleted item ids and their seqs, joined with commas in matching order; the id at position i
	 * in one string belongs to the seq at position i in the other.
	 */
	private StringBuilder deletedIdSb = null;
	private StringBuilder deletedSeqSb = null;

	/**
	 * Order snapshot taken by saveListStatus when edit mode starts, each id followed by a comma.
	 * drop rebuilds the same string for the new order and compares it with this one to decide
	 * isChangedList.
	 */
	private StringBuilder saveSortingStatus = null;

	/**
	 * Count shown in the title; setData resets it to the size of the list it receives.
	 */
	private int mListCount = 0;
	/**
	 * Item total that onItemSelect compares with the selected count to detect select-all, and that
	 * onEditCompleted compares with mDataList.size() to detect deletions. Delete paths set it to 0
	 * before reloading.
	 */
	private int mTotalItemCount = 0;
	/**
	 * Page size reported in the item response's info object; also copied into mTotalItemCount
	 * there.
	 */
	private int mPageSize = 0;

	/**
	 * Set by drag and cleared only by a drop that actually moves an item, so drop ignores calls
	 * that were not preceded by a drag.
	 */
	private boolean isDnd = false;
	/**
	 * True when the playlist has no items; it gates play-all, tutorial, scroll handling, back
	 * handling and header visibility.
	 */
	private boolean isNoneItems = false;
	private boolean isDeletedItems = false;
	/**
	 * True once the edited order differs from the snapshot in saveSortingStatus or a sort or move
	 * has been applied; onEditCompleted and onBackPressed read it.
	 */
	private boolean isChangedList = false;
	/**
	 * Set when the info screen returns changed data; it stops requestDetailListInfo from reloading
	 * items and makes back broadcast a list refresh.
	 */
	private boolean isChangedInfo = false;
	private boolean isEditMode = false;
	/**
	 * Set whenever the list was reloaded or edited, so onBackPressed broadcasts the refresh-list
	 * action before finishing.
	 */
	private boolean isRefreshItems = false;
	/**
	 * Set when the playlist's MCODE differs from the logged-in user's mcode; it turns off search
	 * and edit, changes the bottom option modes and picks the public play paths.
	 */
	private boolean isPublicPlaylist = false;

	/**
	 * From the FROM_PUBLIC_PLAYLIST argument; hides the edit layout of both action bars and is
	 * passed to the music adapter.
	 */
	private boolean mFromPublicPlaylist = false;
	/**
	 * From the PLAY_LIST_TYPE argument; the public-playlist tutorial is considered only when it is
	 * 0.
	 */
	private int mPlaylistType = 0;

	/**
	 * Server header of the playlist, or a header built locally for a history list. It can also be
	 * set through setCurrrentPlaylistDataSet before onCreateView, which then skips the detail
	 * request.
	 */
	private PlaylistDataSet mCurrentPlaylistDataSet = null;

	/**
	 * Views whose window positions the tutorial layout listeners read; fetched in
	 * checkShowingTutorial.
	 */
	private LinearLayout mIndividualTagLayout = null;
	private TextView mIndividualCreatorTextView = null;
	private OnDetailPlaylistFragmentListener mFragmentListener = null;

	/**
	 * Non-null only while the tutorial dialog is shown; its dismiss listener resets it to null.
	 */
	private TutorialPublicplaylistDialog mTutorialPublicPlaylistDialog;

	/**
	 * Set after a successful server sort/delete of a "02" playlist while the video player has a
	 * current server playlist; setData acts on it once and clears it.
	 */
	private boolean mUpdateVideoPlaylist = false;
	/**
	 * History-list kind chosen in onCreateView from the play number: -10 and -1 set the like flag,
	 * -20 the many flag, -2 the recent flag and -5 the recently flag.
	 */
	private boolean mIsLikePlaylist = false;
	private boolean mIsRecentlyPlaylist = false;
	private boolean mIsRecentPlaylist = false;
	private boolean mIsManyPlaylist = false;

	/**
	 * Forwards the like state to the host; the cast means the host must be a
	 * PlaylistDetailListActivity.
	 */
	@Override
	public void setIsLikeActivity(boolean isLike) {
		((PlaylistDetailListActivity) getActivity()).setIsLikeActivity(isLike);
	}

	/**
	 * Index chosen in the like-list sort dialog: 0 restores the server order, 1 sorts by title.
	 */
	private int mSortSelect = 0;

	/**
	 * Public no-argument constructor, which the framework needs in order to re-create the
	 * fragment.
	 */
	public PlaylistDetailListFragment() {

	}

	/**
	 * Stores the activity as context and casts it to both listener types; a host that does not
	 * implement both throws ClassCastException here.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mListener = (OnBottomPlayerViewControlListener) activity;

		mFragmentListener = (OnDetailPlaylistFragmentListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// For a "03" playlist the header is read from the database here, before the view exists,
		// because onCreateView depends on mMobileDataSet.
		Bundle arg = getArguments();
		if (arg != null) {
			// A missing play_gb or play_no becomes "" so later equals calls do not hit null.
			mGb = arg.getString("play_gb") == null ? "" : arg
					.getString("play_gb");
			mPlayNo = arg.getString("play_no") == null ? ""
					: arg.getString("play_no");

			isPublicPlaylist = arg.getBoolean("IS_PUBLIC");
			mFromPublicPlaylist = arg.getBoolean("FROM_PUBLIC_PLAYLIST");
			mPlaylistType = arg.getInt("PLAY_LIST_TYPE", 0);

			if (mGb.equals(MOBILE)) {
				PlaylistDataSet item = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(mContext,
						mPlayNo);
				mTitle = item.getTITLE();
				// A null LIST_CNT counts as 0, which marks the playlist as empty; the row's
				// PLAY_NO then replaces the argument value.
				if (item.getLIST_CNT() != null) {
					mListCount = Integer.parseInt(item.getLIST_CNT());
				} else {
					mListCount = 0;
				}
				mPlayNo = item.getPLAY_NO();
				isNoneItems = (mListCount == 0 ? true : false);

				mMobileDataSet = item;
			}
		}

	}

	/**
	 * Receives widget updates and the refresh-list broadcast; registered in registerReceiver and
	 * removed in onDestroy.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			// A widget update only redraws the main adapter and, when present, the search layout's
			// adapter.
			if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
				if (mPlaylistMusicListAdapter != null) {
					mPlaylistMusicListAdapter.notifyDataSetChanged();
				}
				if (mPlaylistIndividualListSearchLayout != null){
					if(mPlaylistIndividualListSearchLayout.getPlaylistMusiListAdapterSearch() != null){
						mPlaylistIndividualListSearchLayout.getPlaylistMusiListAdapterSearch().notifyDataSetChanged();
					}
				}
			}
			// A refresh reloads "03" playlists from the database and other playlists from the
			// server; either path marks the list as refreshed for onBackPressed.
			if ("com.fenretra.app.action.REFRESH_LIST".equals(action)) {
				// 리스트 갱신
				isRefreshItems = true;
				if (MOBILE.equals(mGb)) {
					PlaylistDataSet item = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(
							context, mPlayNo);
					mTitle = item.getTITLE();
					mListCount = item.getLIST_CNT() != null ? Integer.parseInt(item.getLIST_CNT()) : 0;
					setTitleText();
					mPlayNo = item.getPLAY_NO();
					isNoneItems = (mListCount == 0 ? true : false);

					setHeaderView(item);
					mOriginalMobileDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(
							context, mPlayNo, "SORT.LIST_ORDER");
					mTotalItemCount = mOriginalMobileDataSet.size();
					// mDataList is cleared and nulled so that setData replaces the rows instead of
					// appending the reloaded ones to them.
					if (mDataList != null && mDataList.size() > 0) {
						mDataList.clear();
						mDataList = null;
					}
					setData(mOriginalMobileDataSet);
				} else {
					// History lists (play numbers -1, -10, -20, -2, -5) have no server detail
					// record and are not reloaded by this broadcast.
					if (!mPlayNo.equals(String.valueOf(-1)) && !mPlayNo.equals(String.valueOf(-10))
							&& !mPlayNo.equals(String.valueOf(-20))
							&& !mPlayNo.equals(String.valueOf(-2))
							&& !mPlayNo.equals(String.valueOf(-5))) {
						requestDetailListInfo();
					}
				}
			}
		}
	};

	/**
	 * Places the tutorial's tag image over the tag layout. Window coordinates are shifted up by
	 * the status bar and left and up by the padding: a tag at (40, 300) with a 50 px status bar
	 * and 10 px padding gives (30, 240).
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mTagLayoutGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			int[] location = new int[2];
			mIndividualTagLayout.getLocationInWindow(location);
			int statusBarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);
			int margin = mContext.getResources().getDimensionPixelSize(
					R.dimen.tutorial_publicplaylist_padding);
			if (mTutorialPublicPlaylistDialog != null) {
				mTutorialPublicPlaylistDialog.setTagImageMargin(location[0] - margin, location[1]
						- statusBarHeight - margin);
				mTutorialPublicPlaylistDialog.setTagImageVisibility(mIndividualTagLayout
						.getVisibility());
			}
		}
	};

	/**
	 * Places the tutorial's creator image the same way; the second call, which uses the new
	 * padding for the x offset and the old padding for y, is the one made last.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mCreatorTextViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			int[] location = new int[2];
			mIndividualCreatorTextView.getLocationInWindow(location);
			int statusBarHeight = MSDensityScaleUtil.getStatusBarHeight(mContext);
			int margin = mContext.getResources().getDimensionPixelSize(
					R.dimen.tutorial_publicplaylist_padding);
			int marginNew = PlaylistDetailListFragment.this.getResources().getDimensionPixelSize(
					R.dimen.tutorial_publicplaylist_new_padding);
			if (mTutorialPublicPlaylistDialog != null) {
				mTutorialPublicPlaylistDialog.setCreatorImageMargin(location[0] - margin, location[1]
						- statusBarHeight - margin);
				mTutorialPublicPlaylistDialog.setCreatorImageMargin(location[0] - marginNew,
						location[1] - statusBarHeight - margin);
			}
		}
	};

	/**
	 * Updates the comment count in the top layout when a local comment-count broadcast arrives;
	 * ignored once the top layout is gone.
	 */
	private CommentCountUpdateBroadcastReceiver mCommentCountUpdateBroadcastReceiver = new CommentCountUpdateBroadcastReceiver() {

		@Override
		public void onCommentCountUpdateReceive(Context context, String encodedDescription,
				String param, int commentCount) {
			if (mIndividualListTopLayout != null) {
				mIndividualListTopLayout.setCommentCount(Integer.toString(commentCount));
			}
		}
	};

	/**
	 * Orders songs by song name or videos by title through MSSortUtil; for any other gb every
	 * comparison returns -1. The casts require mDataList to hold the data-set class matching mGb.
	 */
	private Comparator<MSBaseDataSet> titleComparator = new Comparator<MSBaseDataSet>() {
		@Override
		public int compare(MSBaseDataSet lhs, MSBaseDataSet rhs) {
			if (mGb.equals("01")) {
				return MSSortUtil.compare(((PlaylistIndividualSongDataSet) lhs).getSongnm(),
						((PlaylistIndividualSongDataSet) rhs).getSongnm());
			} else if (mGb.equals("02")) {
				return MSSortUtil.compare(((PlaylistIndividualVideoDataSet) lhs).getVodtitle(),
						((PlaylistIndividualVideoDataSet) rhs).getVodtitle());
			} else {
				return -1;
			}
		}
	};


	/**
	 * Builds the views, then loads data by one of three routes: the local database for "03", a
	 * header already set through setCurrrentPlaylistDataSet, or one of the history requests chosen
	 * by the negative play number. For any other play number nothing is requested here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.playlist_detail_list_fragment, container, false);

		// The loading dialog shown here is dismissed and nulled by whichever load path finishes,
		// including setData.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();

		mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		mLayoutMain = (RelativeLayout) view.findViewById(R.id.playlist_individual_layout);

		mDraggableListView = (DndListView) view.findViewById(R.id.playlist_individual_dnd_listview);

		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setVisibility(View.GONE);
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MUSIC);

		mPlaylistTemplistActionBar = (PlaylistTemplistActionBar) view.findViewById(R.id.playlist_individual_list_action_bar);
		mPlaylistTemplistActionBar.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());
		mPlaylistTemplistActionBar.setVisibility(View.GONE);

		// The floating bar is configured with both edit-mode options (duplicate removal and sort)
		// turned on.
		mPlaylistTemplistActionBar.setEditModeInRemoveDuplicationMode(true);
		mPlaylistTemplistActionBar.setEditModeInSort(true);

		// The header copy of the action bar is created in code rather than inflated, and gets its
		// own listener instance.
		mPlaylistTemplistActionBarHeader = new PlaylistTemplistActionBar(mContext);
		mPlaylistTemplistActionBarHeader.setOnPlaylistTemplistActionBarLinstener(new PlaylistIndividualListActionBarListener());

		mPlaylistIndividualListSearchLayout = (PlaylistSearchLayout) view.findViewById(R.id.playlist_individual_list_search_layout);
		mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);
		mPlaylistIndividualListSearchLayout.setOnPlaylistSearchItemClickListener(new PlaylistIndividualListSearchItemClicklListener());

		// The search layout's inner views are kept so onBackPressed and onSearchButtonClick can
		// toggle them directly.
		mViewEmpty = mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_empty_view);
		mSearchListView = (ListView) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_list_view);
		mLayoutEmpty = (LinearLayout) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_empty);
		
		mEditSearchText = (EditText) mPlaylistIndividualListSearchLayout.findViewById(R.id.playlist_search_edit_text);
		
		mIndividualListTopLayout = new IndividualListTopLayout(mContext, this, this);

		// header add
		mDraggableListView.addHeaderView(mIndividualListTopLayout);
		// Header order is top layout at position 0, action bar at position 1; drop,
		// getFirstVisiblePos and onScroll all depend on this header count.
		mDraggableListView.addHeaderView(mPlaylistTemplistActionBarHeader);

		// footer add
		mListViewFooter = new ListviewThemeFooter(mContext);
		// Footer's go-to-first action scrolls the list to position 0, which is the top layout
		// header.
		mListViewFooter.setOnListViewFooterListener(new ListviewThemeFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				mDraggableListView.setSelection(0);
			}
		});

		// For "03" all rows come from the database in list order; a playlist with zero rows only
		// gets its empty state from setHeaderView and the loading dialog is dismissed without
		// calling setData.
		if (mGb.equals("03")) {
			mTitle = mMobileDataSet.getTITLE();
			mListCount = Integer.parseInt(mMobileDataSet.getLIST_CNT());

			setTitleText();

			mPlayNo = mMobileDataSet.getPLAY_NO();

			isNoneItems = (mListCount == 0) ? true : false;

			mOriginalMobileDataSet = PlaylistDbQueryManager.getPlaylistMobileListItemInfoOrder(mContext,
							mMobileDataSet.getPLAY_NO(), "SORT.LIST_ORDER");

			mTotalItemCount = mOriginalMobileDataSet.size();

			setHeaderView(mMobileDataSet);

			if (mTotalItemCount > 0) {
				// The first row's album id becomes the header's ALBUM_IDS.
				mMobileDataSet.setALBUM_IDS(((PlaylistDbDataSet) mOriginalMobileDataSet.get(0)).getAlbumId());

				setData(mOriginalMobileDataSet);
			} else {

				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}

				mLoadingDialog = null;
			}

		} else {

			if (mCurrentPlaylistDataSet != null) {
				mTitle = mCurrentPlaylistDataSet.getTITLE();
				mListCount = Integer.parseInt(mCurrentPlaylistDataSet.getLIST_CNT());

				// The assignment inside the test both stores the page size and checks for zero: a
				// LIST_CNT of "0" sets PAGE_SIZE_DEFAULT to 0 and isNoneItems to true.
				isNoneItems = (PAGE_SIZE_DEFAULT = mListCount) == 0 ? true : false;

				mPlaylistTemplistActionBar.setType(mGb);
				mPlaylistTemplistActionBarHeader.setType(mGb);

				// Ownership is decided by comparing the playlist's MCODE with the logged-in
				// user's; PLAY_LIST_GB then becomes 2 for someone else's playlist and 1 for the
				// user's own.
				if (mCurrentPlaylistDataSet.getMCODE().equals(CNUserDataManager.getInstance().getUserData(mContext).getMcode())) {
					isPublicPlaylist = false;
				} else {
					isPublicPlaylist = true;
				}

				mCurrentPlaylistDataSet.setPLAY_LIST_GB(isPublicPlaylist ? 2 : 1);

				setHeaderView(mCurrentPlaylistDataSet);

				setThemeView();

				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}

				mLoadingDialog = null;

				// Items are requested only for a non-empty playlist whose info has not been
				// changed on another screen.
				if (!isNoneItems && !isChangedInfo) {
					requestListItems();
				}

			} else {
				mPlaylistTemplistActionBar.setType(mGb);
				mPlaylistTemplistActionBarHeader.setType(mGb);
				
				// Each negative play number flags its history list before its request so
				// setHeaderView, selectAll and onItemSelect can read the flag when the response
				// arrives.
				if (mPlayNo.equals(String.valueOf(-10))) {
					mIsLikePlaylist = true;
					
					requestLikeList();
				} else if (mPlayNo.equals(String.valueOf(-20))) {
					mIsManyPlaylist = true;
					
					requestManySongList();
				} else if (mPlayNo.equals(String.valueOf(-1))) {
					mIsLikePlaylist = true;
					
					requestVideoLikeList();
				} else if (mPlayNo.equals(String.valueOf(-2))) {
					mIsRecentPlaylist = true;
					
					requestVideoRecentList();
				} else if (mPlayNo.equals(String.valueOf(-5))) {
					mIsRecentlyPlaylist = true;
					
					requestRecenltyList();
				}
			}
		}

		// Receivers are registered at view creation and removed in onDestroy.
		registerReceiver();

		return view;
	}

	/**
	 * Has an effect on loading only when called before onCreateView, which reads the field to skip
	 * the detail request.
	 */
	public void setCurrrentPlaylistDataSet(PlaylistDataSet currentDataSet) {
		mCurrentPlaylistDataSet = currentDataSet;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000 returning result 2222 is handled; any other result is ignored.
		if (requestCode == 1000 && resultCode == 2222) {

			// With result data the header info is reloaded in place: from the database for "03",
			// from the server for other non-history lists.
			if (data != null) {
				isChangedInfo = true;
				isRefreshItems = true;

				if (mGb.equals("03")) { // 플레이리스트 데이터를 새로 가져옴...
					PlaylistDataSet mobileDataSet = PlaylistDbQueryManager.getPlaylistOneMobileListInfo(mContext, mPlayNo);

					mTitle = mobileDataSet.getTITLE();
					mListCount = Integer.parseInt(mobileDataSet.getLIST_CNT());

					setTitleText();

					mPlayNo = mobileDataSet.getPLAY_NO();

					isNoneItems = (mListCount == 0) ? true : false;

					setHeaderView(mobileDataSet);
				} else {
					if (!mPlayNo.equals(String.valueOf(-1))
						&& !mPlayNo.equals(String.valueOf(-10))
						&& !mPlayNo.equals(String.valueOf(-20))
						&& !mPlayNo.equals(String.valueOf(-2))
						&& !mPlayNo.equals(String.valueOf(-5))) {
						requestDetailListInfo();
					}
				}
			} else {
				// Without result data the detail screen is opened again. For "03" the matching
				// local playlist is serialized to JSON; if no PLAY_NO matches, an empty
				// PlaylistDataSet is sent.
				if (mGb.equals("03")) {
					ArrayList<MSBaseDataSet> list = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext, "SORT.UPDATE");
					PlaylistDataSet pl = new PlaylistDataSet();

					// The manager already gives each device playlist as a PlaylistDataSet header.
					for (int i = 0; i < list.size(); i++) {
						if (mMobileDataSet.getPLAY_NO().equals(((PlaylistDataSet) list.get(i)).getPLAY_NO())) {
							pl = (PlaylistDataSet) list.get(i);
						}
					}

					// A null title is replaced by "" before the data set is serialized.
					if (pl.getTITLE() == null) {
						pl.setTITLE("");
					}

					String json = new Gson().toJson(pl);
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, json, mGb);
				} else {
					// Other types pass only the play number to the detail screen.
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, mPlayNo, mGb);
				}
			}
		}
	}

	/**
	 * Set View Method
	 */

	private void setHeaderView(PlaylistDataSet dataSet) {
		// Sets edit and search availability on both action bars, then builds either the list
		// header (non-zero LIST_CNT) or the empty-state layout, and finally considers the
		// tutorial. LIST_CNT has to be a numeric string, since it is parsed without a guard.
		Resources res = getResources();
		
		// Playlists opened from the public list hide the edit layout entirely and skip the
		// per-kind enable calls.
		if (mFromPublicPlaylist) {
			mPlaylistTemplistActionBar.setEditLayoutVisibility(View.GONE);
			mPlaylistTemplistActionBarHeader.setEditLayoutVisibility(View.GONE);

		} else {
			// Search and edit are enabled only for the user's own ordinary playlists; like lists
			// additionally get the sort button, which onMoreButtonClick turns into the sort
			// dialog.
			if (!isPublicPlaylist && !mIsLikePlaylist && !mIsManyPlaylist && !mIsRecentPlaylist && !mIsRecentlyPlaylist) {
				mPlaylistTemplistActionBar.setSearchModeEnable(true);
				mPlaylistTemplistActionBarHeader.setSearchModeEnable(true);
				
				mPlaylistTemplistActionBar.setEdidModeEnable(true);
				mPlaylistTemplistActionBarHeader.setEdidModeEnable(true);
			} else {
				if (mIsLikePlaylist) {
					mPlaylistTemplistActionBar.setSortBtnEnable(true);
					mPlaylistTemplistActionBarHeader.setSortBtnEnable(true);
				}
				
				mPlaylistTemplistActionBar.setSearchModeEnable(false);
				mPlaylistTemplistActionBarHeader.setSearchModeEnable(false);
				
				mPlaylistTemplistActionBar.setEdidModeEnable(false);
				mPlaylistTemplistActionBarHeader.setEdidModeEnable(false);
			}
		}

		if (Integer.parseInt(dataSet.getLIST_CNT()) != 0) {

			mIndividualListTopLayout.initView(dataSet, mGb, isPublicPlaylist);
			
			// History lists show the header without its lock image and button row.
			if (mPlayNo != null) {
				if (mPlayNo.equals(String.valueOf(-10))
					|| mPlayNo.equals(String.valueOf(-20))
					|| mPlayNo.equals(String.valueOf(-1))
					|| mPlayNo.equals(String.valueOf(-2))
					|| mPlayNo.equals(String.valueOf(-5))) {
					
					mIndividualListTopLayout.setVisibleLockImg(View.GONE);

					mIndividualListTopLayout.setVisibleLayoutBtns(View.GONE);
				}
			}
		} else {
			// Empty playlist: the main layout is emptied and rebuilt with a fresh top layout and
			// the empty-state layout, and the new top layout replaces the field.
			mIndividualListTopLayout = null;

			mLayoutMain.removeAllViews();

			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

			mIndividualListTopLayout = new IndividualListTopLayout(mContext, this, this);
			mIndividualListTopLayout.setLayoutParams(layoutParam);
			// Id 1 lets the empty-state layout be placed below the top layout through
			// RelativeLayout.BELOW.
			mIndividualListTopLayout.setId(1);
			mIndividualListTopLayout.initView(dataSet, mGb, isPublicPlaylist);

			mLayoutMain.addView(mIndividualListTopLayout);

			// The empty-state layout is created once and reused on later empty rebuilds.
			if (mLayoutNoLogin == null) {
				layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				layoutParam.addRule(RelativeLayout.BELOW, 1);

				mLayoutNoLogin = new PlaylistNoLoginLayout(mContext);
				mLayoutNoLogin.setLayoutParams(layoutParam);
			}

			mLayoutMain.addView(mLayoutNoLogin);

			mImageNone = (ImageView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_image);
			mTextDescription = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_description_text);
			mTextButton = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_button_text);
			mLayoutGoTo = (LinearLayout) mLayoutNoLogin.findViewById(R.id.playlist_go_to_login_layout);

			// The go button opens the music chart for "01" and "03" and the TV main screen for
			// "02"; for history and public lists it is hidden further down.
			mLayoutGoTo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mGb.equals("01")) {
						NavigationUtils.goto_MusicChartActivity(v.getContext(), 1000, mPlayNo, mGb);
					} else if (mGb.equals("02")) {
						NavigationUtils.goto_MnetTVMainActivity(v.getContext());
					} else if (mGb.equals("03")) {
						NavigationUtils.goto_MusicChartActivity(v.getContext(), 1000, mPlayNo, mGb);
					}
				}
			});

			// Landscape hides the image and uses the landscape top margin; portrait shows the
			// image with the portrait margins. onConfigurationChanged repeats the same layout on
			// rotation.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mImageNone.setVisibility(View.GONE);

				LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

				paramText.topMargin = (int) res.getDimension(R.dimen.playlist_no_item_top_margin_land);
				mTextDescription.setLayoutParams(paramText);
			} else {
				LinearLayout.LayoutParams paramText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

				paramText.topMargin = (int) res.getDimension(R.dimen.playlist_no_item_top_margin);
				mTextDescription.setLayoutParams(paramText);

				LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

				paramImage.topMargin = (int) res.getDimension(R.dimen.playlist_no_login_image_top_margin);
				mImageNone.setLayoutParams(paramImage);

				mImageNone.setVisibility(View.VISIBLE);
				mImageNone.setImageResource(R.drawable.curation_none_ic_land);
			}

			int width = (int) res.getDimension(R.dimen.playlist_no_login_button_width);
			int height = (int) res.getDimension(R.dimen.playlist_no_login_button_height);

			LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(width, height);
			buttonParam.topMargin = (int) res.getDimension(R.dimen.playlist_no_item_top_margin);
			mLayoutGoTo.setLayoutParams(buttonParam);

			String description = null;
			String buttonText = null;

			// The message depends on gb and list kind: public, like, listened (-20 or -5) or
			// ordinary for music; like, recent or ordinary for video. Like and listened lists also
			// hide the go button.
			if (mGb.equals("01") || mGb.equals("03")) {

				if (isPublicPlaylist) {
					description = res.getString(R.string.playlist_no_music_item_description_for_publicplaylist);
				} else if (mPlayNo.equals(String.valueOf(-10))) {
					description = res.getString(R.string.playlist_no_like_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				} else if (mPlayNo.equals(String.valueOf(-20))
							|| mPlayNo.equals(String.valueOf(-5))) {
					description = res.getString(R.string.playlist_no_listen_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				} else {
					description = res.getString(R.string.playlist_no_music_item_description);
				}
				buttonText = res.getString(R.string.playlist_no_music_item_button_text);

			} else if (mGb.equals("02")) {
				description = res.getString(R.string.playlist_no_video_item_description);
				buttonText = res.getString(R.string.playlist_no_video_item_button_text);

				if (mIsLikePlaylist) {
					description = res.getString(R.string.playlist_no_like_video_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				} else if (mIsRecentPlaylist) {
					description = res.getString(R.string.playlist_no_listen_item_description);
					
					mLayoutGoTo.setVisibility(View.GONE);
				}
			}

			mTextDescription.setText(description);
			mTextButton.setText(buttonText);
			
			if (isPublicPlaylist) {
				mLayoutGoTo.setVisibility(View.GONE);
			}
		}
		
		// Runs for both the filled and the empty branch, so the tutorial check happens after every
		// header rebuild.
		checkShowingTutorial();
	}

    /**
     * Shows the one-time public-playlist tutorial over the header's tag and creator views, when
     * the list is public, PLAY_LIST_TYPE is 0, the stored preference still allows it and the
     * playlist has items.
     */
    public void checkShowingTutorial() {
        if((isPublicPlaylist) && (mPlaylistType == 0)){

            boolean bShow = TutorialPreferenceManager.getTutorialPublicPlaylistPrefs(mContext);

            // Both views come from the current top layout, so this must run after setHeaderView
            // has built it.
            mIndividualTagLayout = mIndividualListTopLayout.getTagLayout();
            mIndividualCreatorTextView = mIndividualListTopLayout.getCreatorNameTextView();

            if(bShow && mIndividualTagLayout != null && mIndividualCreatorTextView != null && !isNoneItems) {
                // The layout listeners keep the dialog's images aligned with the real views while
                // the dialog is up.
                mIndividualTagLayout.getViewTreeObserver().addOnGlobalLayoutListener(mTagLayoutGlobalLayoutListener);
                mIndividualCreatorTextView.getViewTreeObserver().addOnGlobalLayoutListener(mCreatorTextViewGlobalLayoutListener);

                mTutorialPublicPlaylistDialog = new TutorialPublicplaylistDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                mTutorialPublicPlaylistDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // removeGlobalOnLayoutListener is the only removal method before API 16;
                        // removeOnGlobalLayoutListener is used from API 16 on.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mIndividualTagLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mTagLayoutGlobalLayoutListener);
                            mIndividualCreatorTextView.getViewTreeObserver().removeGlobalOnLayoutListener(mCreatorTextViewGlobalLayoutListener);
                        }
                        else {
                            mIndividualTagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mTagLayoutGlobalLayoutListener);
                            mIndividualCreatorTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mCreatorTextViewGlobalLayoutListener);
                        }
                        mTutorialPublicPlaylistDialog = null;
                    }
                });
                mTutorialPublicPlaylistDialog.show();

                // 한번 본 이후에는 튜토리얼을 보여주지 않음
                TutorialPreferenceManager.setTutorialPublicPlaylistPrefs(mContext, false);
            }
        }
    }

    /**
     * Fetches the playlist header from the server, stores it as mCurrentPlaylistDataSet, sets
     * title, count, page size and ownership, rebuilds the header and then loads the items unless
     * the playlist is empty.
     */
    private void requestDetailListInfo() {

        // 전체 플레이 리스트 세부 정보를 가져옵니다.
        String url = MnetApiSetEx.getInstance().getPlaylistDetailInfo(mPlayNo);

        mRequestor = new MnetSimpleRequestor(Request.Method.GET, null, url);
        mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if(mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                // cancelRequestor also nulls mRequestorJson, so any pending JSON request is
                // cancelled when this response arrives.
                cancelRequestor();

                // A failed check shows a message whose OK button finishes the hosting activity.
                if(!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {

                    String message = mContext.getResources().getString(R.string.playlist_no_list);

                    CommonMessageDialog.show(mContext, message, CommonMessageDialog.CommonMessageDialogMode.OK, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
                        @Override
                        public void onPopupOK() {
                            getActivity().finish();
                        }
                    }, null);

                    return;
                }

                Gson gson = new Gson();
                JSONObject resultObject = jsonDataSet.getdataJsonObj();
                // The response's data object is mapped onto PlaylistDataSet by Gson, so its field
                // names must match the JSON keys.
                mCurrentPlaylistDataSet = gson.fromJson(resultObject.toString(), PlaylistDataSet.class);

                mTitle = mCurrentPlaylistDataSet.getTITLE();
                mListCount = Integer.parseInt(mCurrentPlaylistDataSet.getLIST_CNT());
                // Using the item count as the page size makes requestListItems fetch every item in
                // one page.
                PAGE_SIZE_DEFAULT = mListCount;
                setTitleText();

                isNoneItems = (mListCount == 0) ? true : false;

                // 액션바 타입 설정
                mPlaylistTemplistActionBar.setType(mGb);
                mPlaylistTemplistActionBarHeader.setType(mGb);

                if(mCurrentPlaylistDataSet.getMCODE().equals(CNUserDataManager.getInstance().getUserData(mContext).getMcode()) ) {
                    isPublicPlaylist = false;
                }else{
                    isPublicPlaylist = true;
                }

                // 2: 퍼블릭 플레이리스트, 1: 개인 플레이리스트
                mCurrentPlaylistDataSet.setPLAY_LIST_GB(isPublicPlaylist ? 2 : 1);

                setHeaderView(mCurrentPlaylistDataSet);

                // 데이터가 존재 할 경우에만
                if(!isNoneItems) {
                    // After info changes only the footer theme text is refreshed and the items are
                    // not requested again.
                    if(!isChangedInfo) {
                        requestListItems();
                    }
                    else {
                        setThemeView();
                    }
                }
            }
        });
    }

     /**
     * 리스트를 요청합니다.
     */
    private void requestListItems() {

        // Requests the whole item list in one page and replaces mDataList with the parsed rows.
        // The video item URL is used when gb is "02", the music one otherwise.
        if(mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
        String url;
        // 최초 리스트 요청
        url = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(mPlayNo);
        if(mGb.equals("02")) {
            url = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(mPlayNo);
        }

        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("page_num", "1");
        // page_size is the item count from the header: a count of 12 sends page_num 1 and
        // page_size 12.
        bodyParams.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));

        // ordtype follows mOrderType: SORT.IDX 1, SORT.SONG 2, SORT.ARTIST 3, SORT.ALBUM 4; any
        // other value sends no ordtype.
        if(mOrderType.equals("SORT.IDX")) {
            bodyParams.put("ordtype", "1");
        }
        else if(mOrderType.equals("SORT.SONG")) {
            bodyParams.put("ordtype", "2");
        }
        else if(mOrderType.equals("SORT.ARTIST")) {
            bodyParams.put("ordtype", "3");
        }
        else if(mOrderType.equals("SORT.ALBUM")) {
            bodyParams.put("ordtype", "4");
        }

        mRequestor = new MnetSimpleRequestor(Request.Method.GET, bodyParams, url);
        mRequestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();

                if (!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                    return;
                }

                // The raw response is kept so the unedited order can be rebuilt later by
                // re-parsing it.
                mOriginalDataSet = jsonDataSet;

                JSONObject object = jsonDataSet.getinfoJsonObj();

                if (object != null) {
                    // A totalCnt of 0 marks the list empty, removes the header background and
                    // hides the header action bar.
                    int total_cnt = object.optInt("totalCnt");
                    isNoneItems = (total_cnt == 0) ? true : false;

                    if (isNoneItems) {
                        mIndividualListTopLayout.deleteBackgroundImage();
                        mPlaylistTemplistActionBarHeader.setVisibility(View.GONE);
                    }

                    mPageSize = object.optInt("pageSize");
                    // Each item response replaces the list, so the count is set from the server's
                    // pageSize. The like and recent lists assign it directly instead.
                    mTotalItemCount = mPageSize;
                }

                // The parser is created for mGb and kept in mParser for later re-parsing of
                // mOriginalDataSet.
                mParser = new PlaylistIndividualItemDataParser(mGb);
                ArrayList<MSBaseDataSet> newList = mParser.parseArrayData(jsonDataSet);

                // Existing rows are cleared and dropped so setData installs the new list instead
                // of appending to it.
                if (mDataList != null && mDataList.size() > 0) {
                    mDataList.clear();
                    mDataList = null;
                }

                setData(newList);
            }

        });
    }
    
    /**
     * Loads the liked-songs history (play number -10) and builds a local header for it, since this
     * list has no server header.
     */
    private void requestLikeList() {
        if(mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();

        String url = MnetApiSetEx.getInstance().getHistoryLikeSong();

        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("page_num", String.valueOf(1));
        // Fixed page size of 1000 on page 1, so at most 1000 liked songs are shown.
        bodyParams.put("page_size", String.valueOf(1000));

        new MnetSimpleRequestor(Request.Method.GET, bodyParams, url).request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();

                if (!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                    return;
                }

                mOriginalDataSet = jsonDataSet;

                mParser = new PlaylistIndividualItemDataParser("01");
                ArrayList<MSBaseDataSet> newList = mParser.parseArrayData(jsonDataSet);

                mCurrentPlaylistDataSet = new PlaylistDataSet();
                mCurrentPlaylistDataSet.setTITLE(mContext.getResources().getString(R.string.playlist_header_like));
                mCurrentPlaylistDataSet.setPLAY_NO(String.valueOf(-10));

                mTitle = mCurrentPlaylistDataSet.getTITLE();

                if(newList != null && newList.size() > 0) {
                    for(int i=0; i<newList.size(); i++) {
                        PlaylistIndividualSongDataSet currentDataSet = (PlaylistIndividualSongDataSet) newList.get(i);
                        // Row indexes become CONTENT_SEQ values "0", "1", ..., which
                        // makeMusicPlayItem, drop and saveListStatus read as item ids.
                        currentDataSet.setCONTENT_SEQ(i + "");
                    }

                    // Header cover id and update date come from the first row, and mTotalItemCount
                    // is set only when there are rows.
                    PlaylistIndividualSongDataSet songDataSet = (PlaylistIndividualSongDataSet) newList.get(0);
                    mCurrentPlaylistDataSet.setALBUM_IDS(songDataSet.getAlbumid());
                    mCurrentPlaylistDataSet.setUPDATE_DT(songDataSet.getLIKE_DT());
                    mListCount = newList.size();
                    mTotalItemCount = mListCount;
                }
                else {
                    // With no rows the update date is the current time in yyyy-MM-dd HH:mm:ss, and
                    // mTotalItemCount keeps its previous value.
                    mListCount = 0;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    mCurrentPlaylistDataSet.setUPDATE_DT(format.format(new Date(calendar.getTimeInMillis())));
                }

                mCurrentPlaylistDataSet.setLIST_CNT(String.valueOf(mListCount));
                setTitleText();

                // PLAY_LIST_GB 1 makes onAllListen and onChangePlaylist use play mode 1 for this
                // list.
                mCurrentPlaylistDataSet.setPLAY_LIST_GB(1);

                setHeaderView(mCurrentPlaylistDataSet);

                setData(newList);
            }
        });
    }
    
    /**
     * Loads the recently played songs (play number -5), copying each parsed song into a
     * PlaylistIndividualSongDataSet so the music adapter and play paths can use them.
     * mOriginalDataSet is not assigned here.
     */
    private void requestRecenltyList() {
        if(mLoadingDialog == null) mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();

        String url = MnetApiSetEx.getInstance().getHistoryRecentMusic();

        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("page_num", String.valueOf(1));
        // At most 100 songs on page 1 are requested.
        bodyParams.put("page_size", String.valueOf(100));

        new MnetSimpleRequestor(Request.Method.GET, bodyParams, url).request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
                cancelRequestor();

                if (!ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                    return;
                }

                MusicSongDataParser dataParser = new MusicSongDataParser();

                ArrayList<MSBaseDataSet> list = dataParser.parseArrayData(jsonDataSet);

                mCurrentPlaylistDataSet = new PlaylistDataSet();
                mCurrentPlaylistDataSet.setTITLE(mContext.getResources().getString(R.string.my_music_recently_listen));
                mCurrentPlaylistDataSet.setPLAY_NO(String.valueOf(-5));

                mTitle = mCurrentPlaylistDataSet.getTITLE();

                ArrayList<MSBaseDataSet> newList = new ArrayList<MSBaseDataSet>();

                if(list != null && list.size() > 0) {
                    for(int i=0; i<list.size(); i++) {
                        MusicSongDataSet currentDataSet = (MusicSongDataSet) list.get(i);

                        PlaylistIndividualSongDataSet songDataSet = new PlaylistIndividualSongDataSet();
                        // Index-based CONTENT_SEQ gives each copied row an id for play items and
                        // order snapshots.
                        songDataSet.setCONTENT_SEQ(i + "");
                        songDataSet.setAdultflg(currentDataSet.getAdultflg());
                        songDataSet.setAlbumid(currentDataSet.getAlbumid());
                        songDataSet.setARTIST_IDS(currentDataSet.getARTIST_IDS());
                        songDataSet.setAndstgb(currentDataSet.getAndstgb());
                        songDataSet.setARTIST_NMS(currentDataSet.getARTIST_NMS());
                        songDataSet.setSongid(currentDataSet.getSongid());
                        songDataSet.setAlbumnm(currentDataSet.getAlbumnm());
                        songDataSet.setAnddlgb(currentDataSet.getAnddlgb());
                        songDataSet.setRunningtime(currentDataSet.getRunningtime());
                        songDataSet.setTotalcnt(currentDataSet.getTotalcnt());
                        // The last-played date is stored in LIKE_DT, so the header update date
                        // below is the first row's last-played time.
                        songDataSet.setLIKE_DT(currentDataSet.getLAST_DT());
                        songDataSet.setSongnm(currentDataSet.getSongnm());

                        newList.add(songDataSet);
                    }

                    PlaylistIndividualSongDataSet songDataSet = (PlaylistIndividualSongDataSet) newList.get(0);
                    mCurrentPlaylistDataSet.setALBUM_IDS(songDataSet.getAlbumid());
                    mCurrentPlaylistDataSet.setUPDATE_DT(songDataSet.getLIKE_DT());
                    mListCount = list.size();
                    mTotalItemCount = mListCount;
                }
                else {
                    mListCount = 0;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    mCurrentPlaylistDataSet.setUPDATE_DT(format.format(new Date(calendar.getTimeInMillis())));
                }

                mCurrentPlaylistDataSet.setLIST_CNT(String.valueOf(mListCount));
                setTitleText();

                mCurrentPlaylistDataSet.setPLAY_LIST_GB(1);

                setHeaderView(mCurrentPlaylistDataSet);

                setData(newList);
            }
        });
    }

	/**
	 * Loads the liked videos (play number -1) with up to 1000 items and builds a local header with
	 * PLAY_LIST_GB 2.
	 */
	private void requestVideoLikeList() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();

		String apiUrl = MnetApiSetEx.getInstance().getHistoryLikeVideo();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", String.valueOf(1));
		params.put("page_size", String.valueOf(1000));

		new MnetSimpleRequestor(Request.Method.GET, params, apiUrl).request(mContext,
				new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet ds) {

						if (mLoadingDialog != null) {

							mLoadingDialog.dismiss();
						}
						mLoadingDialog = null;
						cancelRequestor();
						if (!ResponseDataCheck.checkData(mContext, ds, true)) {
							return;
						}

						mOriginalDataSet = ds;

						// Video rows are parsed with gb "02" no matter what mGb holds.
						mParser = new PlaylistIndividualItemDataParser("02");
						ArrayList<MSBaseDataSet> parserItems = mParser
								.parseArrayData(ds);

						mCurrentPlaylistDataSet = new PlaylistDataSet();
						mCurrentPlaylistDataSet.setTITLE(
								mContext.getResources().getString(
										R.string.playlist_video_header_like));
						mCurrentPlaylistDataSet
								.setPLAY_NO(String
										.valueOf(-1));
						mTitle = mCurrentPlaylistDataSet.getTITLE();

						// The first video's image id becomes the header's ALBUM_IDS and its like
						// date the update date.
						if (parserItems != null && parserItems.size() > 0) {
							PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) parserItems
									.get(0);
							mCurrentPlaylistDataSet.setALBUM_IDS(dataSet
									.getImgid());
							mCurrentPlaylistDataSet.setUPDATE_DT(dataSet
									.getLIKE_DT());

							mListCount = parserItems.size();
							mCurrentPlaylistDataSet.setLIST_CNT(String
									.valueOf(mListCount));

							mTotalItemCount = mListCount;

						} else {
							mListCount = 0;
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");

							Calendar mCalendar = Calendar.getInstance();
							mCurrentPlaylistDataSet.setUPDATE_DT(dateFormat
									.format(new Date(mCalendar
											.getTimeInMillis())));
						}

						mCurrentPlaylistDataSet.setLIST_CNT(String
								.valueOf(mListCount));

						setTitleText();
						// Header kind 2 is set for this history list.
						mCurrentPlaylistDataSet
								.setPLAY_LIST_GB(2);
						setHeaderView(mCurrentPlaylistDataSet);
						setData(parserItems);
					}
				});
	}

	/**
	 * Loads the recently watched videos (play number -2), like requestVideoLikeList but dating the
	 * header with the first row's LAST_DT.
	 */
	private void requestVideoRecentList() {

		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();

		String apiUrl = MnetApiSetEx.getInstance().getHistoryRecentVideo();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", String.valueOf(1));
		params.put("page_size", String.valueOf(1000));

		new MnetSimpleRequestor(Request.Method.GET, params, apiUrl).request(mContext,
				new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet ds) {

						if (mLoadingDialog != null) {

							mLoadingDialog.dismiss();
						}
						mLoadingDialog = null;
						cancelRequestor();
						if (!ResponseDataCheck.checkData(mContext, ds, true)) {
							return;
						}

						mOriginalDataSet = ds;

						mParser = new PlaylistIndividualItemDataParser("02");
						ArrayList<MSBaseDataSet> parserItems = mParser
								.parseArrayData(ds);

						mCurrentPlaylistDataSet = new PlaylistDataSet();
						mCurrentPlaylistDataSet.setTITLE(mContext
								.getResources().getString(
										R.string.playlist_video_header_recent));
						mCurrentPlaylistDataSet
								.setPLAY_NO(String
										.valueOf(-2));
						mTitle = mCurrentPlaylistDataSet.getTITLE();

						if (parserItems != null && parserItems.size() > 0) {
							PlaylistIndividualVideoDataSet dataSet = (PlaylistIndividualVideoDataSet) parserItems
									.get(0);
							mCurrentPlaylistDataSet.setALBUM_IDS(dataSet
									.getImgid());
							mCurrentPlaylistDataSet.setUPDATE_DT(dataSet
									.getLAST_DT());

							mListCount = parserItems.size();
							mCurrentPlaylistDataSet.setLIST_CNT(String
									.valueOf(mListCount));

							mTotalItemCount = mListCount;

						} else {
							mListCount = 0;
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");

							Calendar mCalendar = Calendar.getInstance();
							mCurrentPlaylistDataSet.setUPDATE_DT(dateFormat
									.format(new Date(mCalendar
											.getTimeInMillis())));
						}

						mCurrentPlaylistDataSet.setLIST_CNT(String
								.valueOf(mListCount));

						setTitleText();
						mCurrentPlaylistDataSet
								.setPLAY_LIST_GB(2);
						setHeaderView(mCurrentPlaylistDataSet);

						setData(parserItems);
					}
				});
	}

	/**
	 * Loads the most-played songs (play number -20). Unlike the other history loads it shows no
	 * loading dialog; it only dismisses one left open.
	 */
	public void requestManySongList() {
		String apiUrl = MnetApiSetEx.getInstance().getHistoryRecentMyChart();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", String.valueOf(1));
		params.put("page_size", String.valueOf(100));

		new MnetSimpleRequestor(Request.Method.GET, params, apiUrl).request(mContext,
				new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet ds) {

						if (mLoadingDialog != null) {

							mLoadingDialog.dismiss();
						}
						mLoadingDialog = null;
						cancelRequestor();
						if (!ResponseDataCheck.checkData(mContext, ds, true)) {
							return;
						}

						mOriginalDataSet = ds;

						mParser = new PlaylistIndividualItemDataParser("01");
						ArrayList<MSBaseDataSet> parserItems = mParser
								.parseArrayData(ds);

						mCurrentPlaylistDataSet = new PlaylistDataSet();
						mCurrentPlaylistDataSet
								.setPLAY_NO(String
										.valueOf(-20));

						// The data set's title comes from the response's info "description"; if
						// that key is missing the error is logged, the title stays unset and
						// mTitle keeps its previous value.
						String description = "";
						try {
							description = mOriginalDataSet.getinfoJsonObj()
									.getString("description");
							mCurrentPlaylistDataSet.setTITLE(description);
							mTitle = getString(R.string.playlist_header_manysong);
						} catch (Exception e) {
							MSMetisLog
									.e(getClass().getSimpleName(),
											e.getMessage());
						}

						// Rows get index-based CONTENT_SEQ values, and the counts are set only
						// when rows exist.
						if (parserItems != null && parserItems.size() > 0) {
							for (int i = 0; i < parserItems.size(); i++) {
								PlaylistIndividualSongDataSet detailDs = ((PlaylistIndividualSongDataSet) parserItems
										.get(i));
								detailDs.setCONTENT_SEQ("" + i);
							}
							mListCount = parserItems.size();
							mTotalItemCount = mListCount;

							PlaylistIndividualSongDataSet dataSet = (PlaylistIndividualSongDataSet) parserItems
									.get(0);
							mCurrentPlaylistDataSet.setALBUM_IDS(dataSet
									.getAlbumid());

						} else {
							mListCount = 0;
						}

						mCurrentPlaylistDataSet.setLIST_CNT(String
								.valueOf(mListCount));
						setTitleText();
						// The update date is always the current time for this list.
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");

						Calendar mCalendar = Calendar.getInstance();
						mCurrentPlaylistDataSet.setUPDATE_DT(dateFormat
								.format(new Date(mCalendar.getTimeInMillis())));

						mCurrentPlaylistDataSet
								.setPLAY_LIST_GB(1);
						setHeaderView(mCurrentPlaylistDataSet);
						setData(parserItems);
					}
				});
	}

	/**
	 * Writes the edited "03" list to the database and reloads it. With addList every row of the
	 * playlist is deleted and mDataList is inserted again with fresh orders; without it only the
	 * stored orders are updated. isEdit picks the toast.
	 */
	private void dbDeleteSortingItems(boolean addList, boolean isEdit) {
		int result = 0;
		if (addList) {
			result = PlaylistDbQueryManager.deleteAllMobileListItems(mContext,
					Integer.parseInt(mMobileDataSet.getPLAY_NO()));
		}

		// Without addList result stays 0, so the update path always runs; with addList a negative
		// delete result skips everything that follows.
		if (result >= 0) {

			if (addList) {
				// Re-ordering
				ArrayList<MSBaseDataSet> reOrderingList = new ArrayList<MSBaseDataSet>();
				for (int i = 0; i < mDataList.size(); i++) {
					PlaylistDbDataSet detailDataSet = (PlaylistDbDataSet) mDataList
							.get(i);
					// Orders are renumbered from the list position: three rows become "0", "1" and
					// "2" in their current order.
					detailDataSet.setListOrder(Integer.toString(i));
					reOrderingList.add(detailDataSet);
				}

				PlaylistDbQueryManager.insertMobileListItems(mContext,
						reOrderingList, mMobileDataSet.getPLAY_NO());

			}else {
				PlaylistDbQueryManager.updatePlaylistMobileListItemsOrder(
						mContext, mDataList);
			}
			
			ArrayList<MSBaseDataSet> dataList = PlaylistDbQueryManager
					.getPlaylistMobileListItemInfoOrder(mContext, mMobileDataSet.getPLAY_NO(),
							"SORT.LIST_ORDER");

			
			// The old rows are dropped so setData below installs the reloaded list rather than
			// appending to it.
			if (mDataList != null) {
				mDataList.clear();
				mDataList = null;
			}

			isNoneItems = !(dataList.size() > 0);

			PlaylistDataSet mobileListInfo = PlaylistDbQueryManager
					.getPlaylistOneMobileListInfo(mContext, mPlayNo);

			setTitleText();
			setHeaderView(mobileListInfo);

			// When the reloaded list is empty setData is skipped, mDataList stays null, and the
			// audio manager below receives an empty item list.
			if (!isNoneItems) {
				setData(dataList);
			}

			mListMusicPlayItem = new ArrayList<MusicPlayItem>();
			if (mDataList != null && mDataList.size() > 0) {
				PlaylistDbDataSet songDataSet = null;
				for (int i = 0; i < mDataList.size(); i++) {
					songDataSet = (PlaylistDbDataSet) mDataList.get(i);
					mListMusicPlayItem.add(makeMusicPlayItem(songDataSet));

				}
			}
			// The player's copy of this playlist is replaced with the reloaded rows, using the
			// same type code 2 that onEditCompleted passes for "03".
			AudioPlayListManager.getInstance(mContext).onModifyPlayList(
					2,
					Integer.parseInt(mPlayNo), mListMusicPlayItem);

			if (isEdit) {
				CommonToast
						.showToastMessage(mContext,
								mContext.getString(R.string.playlist_edit_completed));
			} else {
				CommonToast
						.showToastMessage(mContext,
								mContext.getString(R.string.playlist_item_delete_toast));
			}
		}
	}

	/**
	 * Sends reorder and delete strings for a server playlist and reloads the playlist on success.
	 * Like (-10), recently (-5) and video-like (-1) lists have no server edit; for them the list
	 * is only requested again once mDataList is empty.
	 */
	private void requestDeleteSortingItems(String seqs, String deleteIds,
			String deleteSeqs, final boolean isEdit) {

		if(mPlayNo.equals(String.valueOf(-10))){
			if(mDataList != null && mDataList.size() < 1){
				requestLikeList();
			}
		}else if (mPlayNo.equals(String.valueOf(-5))) {
			if (mDataList != null && mDataList.size() < 1) {
				requestRecenltyList();
			}
		} else if (mPlayNo.equals(String.valueOf(-1))) {
			if (mDataList != null && mDataList.size() < 1) {
				requestVideoLikeList();
			}
		} else {

			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(mContext);
			}
			mLoadingDialog.show();

			String apiUrl = MnetApiSetEx.getInstance()
					.getPlaylistIndividualItemSorting(mPlayNo);

			// Body keys: "seqs" is the new order, "delete_ids" and "delete_seqs" the deleted rows,
			// each comma-joined; empty strings mean nothing of that kind.
			JSONObject body = new JSONObject();

			try {
				body.put("seqs", seqs);
				body.put("delete_ids", deleteIds);
				body.put("delete_seqs", deleteSeqs);

			} catch (Exception e) {
				MSMetisLog.e(getClass().getName(), e);
			}

			mRequestorJson = new MnetSimpleRequestorJson(1, body, apiUrl);
			mRequestorJson.request(mContext,
					new MnetSimpleRequestorJson.MnetJsonDataSimpleCallback() {
						@Override
						public void onRequestJsonDataCompleted(
								MnetJsonDataSet ds) {

							if (mLoadingDialog != null) {

								mLoadingDialog.dismiss();
							}
							mLoadingDialog = null;

							cancelRequestor();
							// Success is a trimmed result code of "S0000"; any other result shows
							// the server message in a dialog.
							String resultCode = ds.getApiResultCode();
							if (resultCode != null
									&& resultCode.trim().equals(
											"S0000")) {

								if (isEdit) {
									CommonToast
											.showToastMessage(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.playlist_edit_completed));
								}

								// For a video playlist that the video player currently holds,
								// setData refreshes the player's copy after the reload.
								if (mCurrentPlaylistDataSet.getPLAY_GB()
										.equals("02")
										&& VideoPlayerList.getInstance(
												mContext)
												.getCurrentServerPlaylist() != null) {
									mUpdateVideoPlaylist = true;
								}

								// The full reload runs through requestDetailListInfo, which
								// rebuilds header, count and items.
								requestDetailListInfo();

							} else {
								String serverMessage = ds.getMessage();
								CommonMessageDialog
										.show(mContext,
												serverMessage,
												CommonMessageDialog.CommonMessageDialogMode.OK,
												null, null);
							}
						}
					});

		}
	}

	/**
	 * Installs rows in mDataList and binds them to the adapter for mGb. If mDataList is null it
	 * becomes the passed list itself, otherwise the rows are appended, so callers that replace
	 * content must null it first.
	 */
	private void setData(final ArrayList<MSBaseDataSet> data) {

		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;

		// A null list leaves mListCount and the title unchanged.
		if (data != null) {
			mListCount = data.size();
			setTitleText();
		}

		if (mUpdateVideoPlaylist) {
			VideoPlayerList.getInstance(mContext).refreshServerPlaylist();
		}
		mUpdateVideoPlaylist = false;

		ArrayList<MSBaseDataSet> dummyDataset = data;
		// An empty or null result gets one blank data set of the list's kind, so mDataList is
		// never empty for "01", "02" or "03"; action bars and play-all are disabled instead.
		// isNoneItems, not the list size, tells that no real items exist.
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
			// Real data removes the empty-state layout from the main layout and enables both
			// action bars.
			mLayoutMain.removeView(mLayoutNoLogin);
			mPlaylistTemplistActionBar.setEnable(true);
			mPlaylistTemplistActionBarHeader.setEnable(true);
		}

		if (mDataList == null) {
			mDataList = dummyDataset;
		} else {
			mDataList.addAll(dummyDataset);
		}

		if (mGb.equals("01") || mGb.equals("03")) {
			mListViewFooter.show(mDataList.size(), mDraggableListView);
			// Adapters are created once; later calls only replace their data. The action bars get
			// the adapter only if the list had items when it was created.
			if (mPlaylistMusicListAdapter == null) {
				mPlaylistMusicListAdapter = new PlaylistMusicListAdapter(mContext, new PlaylistAdapterListener());
				mPlaylistMusicListAdapter.setFromPublicPlaylist(mFromPublicPlaylist);
				if(!isNoneItems){
					mPlaylistTemplistActionBar.setAdapter(mPlaylistMusicListAdapter);
					mPlaylistTemplistActionBarHeader.setAdapter(mPlaylistMusicListAdapter);
				}
				mItemSelectOptionLayout.setAdapter(mPlaylistMusicListAdapter);
				mDraggableListView.setAdapter(mPlaylistMusicListAdapter);
				mDraggableListView.setOnScrollListener(this);
			}
			
			// Play-all stays enabled for "01" only if at least one song has a non-null andstgb
			// other than "0" and passes the adult check, the same filter onAllListen uses.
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
			
			// A null play number is passed as 0; a non-numeric one throws here.
			mPlaylistMusicListAdapter.setInfoForPlay(mGb, mTitle, Integer.parseInt((mPlayNo != null) ? mPlayNo : "0"));
			mPlaylistMusicListAdapter.setDataSetList(mDataList);
			// For "01" the adapter's original data is a fresh parse of the server response, or the
			// bound list itself when no response is stored.
			if(mGb.equals("01")){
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
			// The video path re-parses mOriginalDataSet unconditionally, so the parser and
			// response must both be set before video rows arrive here.
			mPlaylistVideoListAdapter.setOriginalDataSet(mParser.parseArrayData(mOriginalDataSet));
			mPlaylistVideoListAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mPlaylistTemplistActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mPlaylistTemplistActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_DETAIL_VIDEO);
			mPlaylistVideoListAdapter.notifyDataSetChanged();
		}
		// Fast scroll is turned on only for lists of at least 50 rows; onEdit turns it off again.
		if( mDataList != null && mDataList.size() >= 50 ){
			//50개 이상의 리스트에서만 사용하도록
			mDraggableListView.setFastScrollEnabled(true);
		}

		// The play number is recorded as the analytics custom value for every non-null playlist.
		if (mPlayNo != null){
			GoogleAnalyticsTracker.setCustomValue(mPlayNo);
		}
		
	}
	
	/**
	 * Builds a player item from a server song row. The id is CONTENT_SEQ and the playlist id is
	 * mPlayNo, each skipped when null or the text "null"; both must otherwise be numeric.
	 */
	private MusicPlayItem makeMusicPlayItem(PlaylistIndividualSongDataSet data) {
		MusicPlayItem item = new MusicPlayItem();
		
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

		// Content type is 1 by default and 6 when hb_st_flg is "1".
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
	 * Builds a player item from a database row; getId is parsed without a null check, so every
	 * stored row needs a numeric id.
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
		
		// Content type is copied only when present and not the text "null" or empty.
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
	 * Leaves edit and selection state: clears selections on both bars and the adapter, shows the
	 * player, restores the top layout, re-adds the footer with the current count and turns
	 * dragging off.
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

		// The footer is removed and shown again so it reflects mDataList's new size; mDataList
		// must be non-null here.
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
	 * Switches between the all-selected and nothing-selected states: sends the select-all
	 * analytics event for "01" and "02", hides or shows the bottom player and shows or hides the
	 * option bar in the mode that fits the current list.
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
				// In edit mode music rows offer move and delete, video rows delete only.
				if (mGb.equals("01") || mGb.equals("03")) {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
				} else {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
				}
			}else{
				// Outside edit mode the mode follows the list kind: like lists get their like
				// modes, many/recently lists and public playlists get the modes without delete,
				// and ordinary own lists get the full music or video mode.
				if (mGb.equals("01") || mGb.equals("03")) {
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
			// Clearing the selection also hides the search layout's bottom bar.
			if (mListener != null) {
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mPlaylistIndividualListSearchLayout.getBottomView().setVisibility(View.GONE);
		}

		mPlaylistTemplistActionBar.setAllSelect(isAll);
		mPlaylistTemplistActionBarHeader.setAllSelect(isAll);
	}

	/**
	 * Drag and drop listeners are set only in edit mode; null listeners keep the list from
	 * reordering outside it.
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

	/**
	 * Marks that a drag is under way; drop acts only after this has been called.
	 */
	@Override
	public void drag(int from, int to) {
		if (!isDnd) {
			isDnd = true;
		}
	}

	/**
	 * Moves one row to the drop position and recomputes whether the order differs from the
	 * edit-start snapshot. from loses the header count and to loses the footer count plus one;
	 * with 2 headers and 1 footer, from 5 and to 7 become 3 and 5.
	 */
	@Override
	public void drop(int from, int to) {
		if (!isDnd) {
			return;
		}
		if (mDraggableListView.getHeaderViewsCount() > 0) {
			from -= mDraggableListView.getHeaderViewsCount();
		}
		to -= (mDraggableListView.getFooterViewsCount() + 1);

		// A target of -1 becomes 0 and a target past the end becomes the last row; a target still
		// negative, or equal to the source, leaves the list unchanged and isDnd set.
		if (to == -1) {
			to = 0;
		}

		if (to >= mDataList.size()) {
			to = mDataList.size() - 1;
		}
		if (from == to) {
			return;
		}
		if (to < 0)
			return;

		isDnd = false;
		ArrayList<MSBaseDataSet> tempList = new ArrayList<MSBaseDataSet>();
		// The adapter's list is edited in place: the row is removed from its old index and
		// inserted at the target.
		if (mGb.equals("01") || mGb.equals("03")) {
			tempList = mPlaylistMusicListAdapter.getDataSetList();
			MSBaseDataSet item = tempList.get(from);
			tempList.remove(from);
			tempList.add(to, item);

			// The new order string uses CONTENT_SEQ for "01" and the database id for "03", each
			// followed by a comma, matching what saveListStatus stored.
			StringBuilder tempSb = new StringBuilder();
			if(mGb.equals("01")){
				for (int i = 0; i < tempList.size(); i++) {
					tempSb.append(((PlaylistIndividualSongDataSet) tempList.get(i)).getCONTENT_SEQ()).append(',');
				}
			}else{
				for (int i = 0; i < tempList.size(); i++) {
					tempSb.append(((PlaylistDbDataSet) tempList.get(i)).getId()).append(',');
				}
			}
			
			// Moving a row back to its starting position makes the strings equal again, so
			// isChangedList returns to false.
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
				tempSb.append(((PlaylistIndividualVideoDataSet) tempList.get(i)).getCONTENT_SEQ()).append(',');
			}

			isChangedList = saveSortingStatus.toString().equals(tempSb.toString()) ? false : true;

			mPlaylistVideoListAdapter.setDataSetList(tempList);
			mPlaylistVideoListAdapter.setEditMode(true);
			mPlaylistVideoListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the floating action bar once the top layout has scrolled out of view. With the top
	 * layout present the threshold is 1: first visible item 0 hides the bar and 1 or more shows
	 * it. Empty lists and edit mode are left alone.
	 */
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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

	/**
	 * Hides the top layout (height 0) and shows the floating edit bar for edit mode, or restores
	 * the top layout and header bar otherwise; the close button and both bars' edit layouts follow
	 * the same flag.
	 */
	private void changeTopLayoutMode(boolean isEdit) {
		if (isEdit) {
			mIndividualListTopLayout.setVisibility(View.GONE);
			mIndividualListTopLayout.setHeight(0);
		} else {
			// The header bar is hidden and shown again around the height change, and stays
			// untouched for an empty list.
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
			mFragmentListener.setCloseButtonVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
		}

		mPlaylistTemplistActionBar.setVisibility(isEdit ? View.VISIBLE : View.GONE);

		mPlaylistTemplistActionBar.changeActionBarToEditMode(isEdit);
		mPlaylistTemplistActionBarHeader.changeActionBarToEditMode(isEdit);
	}

	/**
	 * Plays the whole playlist. Songs are filtered through the andstgb and adult checks, videos
	 * are all handed to the video list manager, and "03" rows are all played locally. A toast
	 * confirms a successful start; an empty playlist only shows the empty message.
	 */
	@Override
	public void onAllListen() {

		if (!isNoneItems) {

			boolean isPlay = false;

			String playlistTitle = mTitle;

			// mPlayNo is parsed for every gb, so it must be numeric here even when only "03" uses
			// the value.
			int serverPlaylistNo = Integer.parseInt(mPlayNo);

			if (mGb.equals("01")) {

				PlaylistIndividualSongDataSet dataSet;

				ArrayList<MusicPlayItem> musicPlayItemList = new ArrayList<MusicPlayItem>();

				for (int i = 0; i < mDataList.size(); i++) {

					dataSet = (PlaylistIndividualSongDataSet) mDataList.get(i);

					if (dataSet.getAndstgb() != null && !dataSet.getAndstgb().equals("0")) {
						if (MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultflg(), false, false, true)) {
							MusicPlayItem musicItem = makeMusicPlayItem(dataSet);
							musicPlayItemList.add(musicItem);
						}
					}
				}

				// Someone else's playlist (PLAY_LIST_GB 2) is played with mode 4, the user's own
				// and history lists with mode 1.
				isPlay = mCurrentPlaylistDataSet.getPLAY_LIST_GB() == 2 ?
				AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(4, mCurrentPlaylistDataSet, musicPlayItemList)
						: AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(1, mCurrentPlaylistDataSet, musicPlayItemList);

			} else if (mGb.equals("02")) {
				// Video lists are taken from the adapter rather than mDataList; playback starts
				// only when the conversion returns a list. isPlay stays false on this path, so no
				// toast is shown.
				ArrayList<Object> totalVideoItemArrayList = mPlaylistVideoListAdapter.getAllVideoItemList();

				ArrayList<VideoDataSet> videoPlayDataList = VideoPlayListManager.getInstance().makeVideoDataSet(totalVideoItemArrayList);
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
					dataSet = makeMusicPlayItem((PlaylistDbDataSet) mDataList.get(i));
					musicPlayItemList.add(dataSet);
				}

				isPlay = AudioPlayListManager.getInstance(mContext).playLocalPlayList(serverPlaylistNo, playlistTitle, musicPlayItemList);

			}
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
	 * Drops unsaved edits: clears selection, restores the normal layout and reloads rows in their
	 * stored order, from the database for "03" or by re-parsing mOriginalDataSet for the others.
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
		// The reloaded rows replace the edited ones because mDataList is nulled before setData.
		if (mDataList != null) {
			mDataList.clear();
			mDataList = null;
		}
		setData(totalDataList);

	}

	// Records the current item order as the concatenated item ids of the list
	private void saveListStatus() {

		// Nothing is recorded for an empty list, so saveSortingStatus keeps its last value.
		if (!isNoneItems) {

			ArrayList<MSBaseDataSet> songsList = new ArrayList<MSBaseDataSet>();
			PlaylistIndividualSongDataSet songsDatSet = null;

			PlaylistIndividualVideoDataSet videoDatSet = null;

			PlaylistDbDataSet dbDatSet = null;

			saveSortingStatus = new StringBuilder();

			// "01" and "02" record CONTENT_SEQ values, "03" records database ids, matching the
			// keys drop uses.
			if (mGb.equals("01")) {

				if (mPlaylistMusicListAdapter != null && mPlaylistMusicListAdapter.getDataSetList() != null) {
					songsList = mPlaylistMusicListAdapter.getDataSetList();

					for (int i = 0; i < songsList.size(); i++) {
						songsDatSet = (PlaylistIndividualSongDataSet) songsList.get(i);
						// Each id is followed by a comma, so ids 12 then 3 give "12,3,".
						saveSortingStatus.append(songsDatSet.getCONTENT_SEQ()).append(',');
					}

				}

			} else if (mGb.equals("02")) {
				if (mPlaylistVideoListAdapter != null && mPlaylistVideoListAdapter.getDataSetList() != null) {
					songsList = mPlaylistVideoListAdapter.getDataSetList();

					for (int i = 0; i < songsList.size(); i++) {
						videoDatSet = (PlaylistIndividualVideoDataSet) songsList.get(i);
						saveSortingStatus.append(videoDatSet.getCONTENT_SEQ()).append(',');

					}
				}

			} else if (mGb.equals("03")) {
				if (mPlaylistMusicListAdapter != null && mPlaylistMusicListAdapter.getDataSetList() != null) {
					songsList = mPlaylistMusicListAdapter.getDataSetList();

					for (int i = 0; i < songsList.size(); i++) {
						dbDatSet = (PlaylistDbDataSet) songsList.get(i);
						saveSortingStatus.append(dbDatSet.getId()).append(',');
					}

				}

			}
		}
	}

	/**
	 * Handles back by undoing the innermost state first: edit mode, then open search, then a
	 * selection; only after that the activity finishes, first broadcasting a refresh-list action
	 * with LIST_TYPE and SELF_CHANGE false when anything changed.
	 */
	public void onBackPressed() {
		if ("01".equals(mGb) || "03".equals(mGb)) {
			// No adapter means no items were ever bound; the activity finishes right away,
			// broadcasting only if the header info changed.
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
				// Edit mode with the same row count and no reorder ends directly; otherwise a
				// confirm dialog reverts the edits on OK, and cancel keeps edit mode.
				if (mListCount == mDataList.size() && !isChangedList) {
					changeBeforeEditMode();
					isEditMode = false;
				} else {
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
				// An open search layout is closed, with the keyboard, option bar and title reset.
				if (mPlaylistIndividualListSearchLayout.getVisibility() != View.GONE) {
					if (mListener != null) {
						mListener.onPlayerHide(false);
					}
					mItemSelectOptionLayout.setVisibility(View.GONE);
					mPlaylistIndividualListSearchLayout.getBottomView().setVisibility(View.GONE);
					mInputMethodManager.hideSoftInputFromWindow(mEditSearchText.getWindowToken(), 0);
					mLayoutEmpty.setVisibility(View.GONE);
					mSearchListView.setVisibility(View.GONE);
					mPlaylistIndividualListSearchLayout.setVisibility(View.GONE);
					mPlaylistTemplistActionBar.setSearchMode(false);
					setTitleText();
				} else {
					if (mGb.equals("01") || mGb.equals("03")) {
						// Selected rows are deselected and the option bar hidden instead of
						// leaving.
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
							// Video lists also broadcast after a video was played from the adapter
							// or the option bar.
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
		// Runs for every path that reaches the end, including those that just finished the
		// activity; the two early returns above skip it.
		saveListStatus();
	}

	/**
	 * Cancels and drops both held requestors; called on each response and in onDestroy so late
	 * callbacks are not delivered from them.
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

	/**
	 * Re-lays out the empty-state text and image on rotation when the list has no items; nothing
	 * is done before the empty-state views exist.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mTextDescription == null) {
			super.onConfigurationChanged(newConfig);
			return;
		}

		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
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

	/**
	 * Starts playback from a tapped position. For songs, unplayable rows before the position
	 * reduce the start index: with rows 0 and 2 unplayable and position 3, only rows 1 and 3 are
	 * queued and playback starts at index 1, which is row 3.
	 */
	public void onChangePlaylist(int position) {
		if (!isNoneItems) {
			boolean isPlay = false;
			int mPlayNoInt = Integer.parseInt(mPlayNo);
			int skipCount = 0;
			if (mGb.equals("01")) {
				ArrayList<MusicPlayItem> asTemp = new ArrayList<MusicPlayItem>();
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
				// The play mode follows the header kind as in onAllListen: 4 for someone else's
				// playlist, 1 otherwise.
				if (mCurrentPlaylistDataSet.getPLAY_LIST_GB() == 2) {
					isPlay = AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(4, mCurrentPlaylistDataSet, asTemp, skipCount);
				} else {
					isPlay = AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(1, mCurrentPlaylistDataSet, asTemp, skipCount);
				}
			} else if (mGb.equals("02")) {
				// Video playback queues the whole list; the position is not applied on this path.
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
				// "03" rows are all queued, so the position maps directly to the queue index.
				isPlay = AudioPlayListManager.getInstance(mContext).playLocalPlayList(mPlayNoInt, mTitle, asTemp, position);
			}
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
		// Receivers are removed before requests are cancelled.
		unregisterReceiver();
		cancelRequestor();
		super.onDestroy();
	}
	/**
	 * The comment-count receiver listens on the local broadcast manager; widget updates and
	 * refresh-list broadcasts are received through the context. Registration failures are logged
	 * and ignored.
	 */
	private void registerReceiver() {
		try {
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mCommentCountUpdateBroadcastReceiver, new IntentFilter("com.fenretra.app.action.COMMENT_COUNT_UPDATE"));
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.appwidget.action.APPWIDGET_UPDATE");
			filter.addAction("com.fenretra.app.action.REFRESH_LIST");
			mContext.registerReceiver(broadcastReceiver, filter);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	/**
	 * broadcastReceiver is nulled after removal, so a second call skips it.
	 */
	private void unregisterReceiver() {
		try {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCommentCountUpdateBroadcastReceiver);
			if (broadcastReceiver != null) {
				mContext.unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	/**
	 * Deletes the rows marked in the adapter. For server lists the ids and seqs are joined with
	 * commas; if audio is playing and a deleted row is the song now playing, the user confirms,
	 * playback is stopped and then the delete runs. "03" deletes go through the database.
	 */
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
		// Deleted ids ["7", "9"] with seqs ["1", "4"] give "7,9" and "1,4"; "03" rows keep empty
		// strings.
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
		// The playing-song check applies only to ordinary playlists; history lists go straight to
		// the delete below.
		if (MediaSessionHelperImpl.isAudioPlaying() && !mIsLikePlaylist && !mIsManyPlaylist && !mIsRecentlyPlaylist && !mIsRecentPlaylist) {
			if (deleteIds != null && deleteIds.size() > 0) {
				for (int j = 0; j < deleteIds.size(); j++) {
					// "01" rows are matched by seq with type 1, "03" rows by id with type 2,
					// against the playlist number.
					if (mGb.equals("01")) {
						int seq = Integer.parseInt(deleteSeqs.get(j));
						int no = Integer.parseInt(mPlayNo);
						if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(1, no, seq)) {
							isDeletePlayNum = true;
						}
					} else if (mGb.equals("03")) {
						int seq = Integer.parseInt(deleteIds.get(j));
						int no = (mPlayNo != null) ? Integer.parseInt(mPlayNo) : 0 ;
						if (AudioPlayListManager.getInstance(mContext).isPlayPlaySong(2, no, seq)) {
							isDeletePlayNum = true;
						}
					}
				}
			}
			if (isDeletePlayNum) {
				String message = getResources().getString(R.string.playlist_item_delete_popup_text);
				CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
					@Override
					public void onPopupOK() {
						// 현재 재생중인 곡이 있으면 일단 중지 시킨다.
						getContext().sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
						// Playback is stopped by a broadcast before the rows are removed.
						if (mGb.equals("01")) {
							mTotalItemCount = 0;
							mPlaylistMusicListAdapter.doDeleteSelectData();
							resetView();
							// Server delete first, then the player's copy is rebuilt from the
							// remaining rows, and the order snapshot is taken again for the new
							// list.
							requestDeleteSortingItems("", deletedIdSb.toString(), deletedSeqSb.toString(), false);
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
				// No playing song among the deleted rows: the rows are removed, the adapter's
				// delete ids are reset and the delete is sent to the server or the database.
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
	/**
	 * Sets the host's title: the plain playlist label when the top layout uses its new header
	 * style, otherwise the Html-formatted title with mListCount. Requires mIndividualListTopLayout
	 * to be non-null.
	 */
	private void setTitleText() {
		if (mFragmentListener != null) {
			if (mIndividualListTopLayout.isNewHeaderLayout()) {
				mFragmentListener.setTitleText(mContext.getResources().getString(R.string.playlist));
			} else {
				mFragmentListener.setTitleText(Html.fromHtml(mContext.getResources().getString(R.string.common_top_title_count, mTitle, mListCount)));
			}
		}
	}
	/**
	 * Passes theme and tag, each with HTML markup stripped, to the footer together with PLAY_GB; a
	 * null theme or tag is passed as null.
	 */
	private void setThemeView() {
		String themeStr = null;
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
	/**
	 * Sort choices for the like lists. The chosen index is remembered so the dialog opens on it
	 * next time.
	 */
	private void showSortDialog() {
		new RadioSelectDialog(mContext, R.array.like_list_sorting, mSortSelect, new RadioSelectDialog.OnSelectItemListener() {
			@Override
			public void onSelectItem(int selectIndex) {
				mSortSelect = selectIndex;
				switch (mSortSelect) {
				// Restores the server order by replacing the rows with a fresh parse of the stored
				// response.
				case 0:
					mDataList.clear();
					mDataList.addAll(mParser.parseArrayData(mOriginalDataSet));
					if (mGb.equals("01")) {
						mPlaylistMusicListAdapter.notifyDataSetChanged();
					} else if (mGb.equals("02")) {
						mPlaylistVideoListAdapter.notifyDataSetChanged();
					}
					break;
				// Sorts the rows in place by song or video title through titleComparator.
				case 1:
					Collections.sort(mDataList, titleComparator);
					if (mGb.equals("01")) {
						mPlaylistMusicListAdapter.notifyDataSetChanged();
					} else if (mGb.equals("02")) {
						mPlaylistVideoListAdapter.notifyDataSetChanged();
					}
					break;
				default:
					mSortSelect = 0;
					break;
				}
			}
		}).show();
	}
	/**
	 * Scroll state changes need no handling; only onScroll is used.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	/**
	 * Hides the bottom player while search rows are selected and sets the search bottom bar to the
	 * full music or video mode.
	 */
	private class PlaylistIndividualListSearchItemClicklListener implements PlaylistSearchLayout.OnPlaylistSearchItemClickListener {
		@Override
		public void onPlaylistSearchItemClick(boolean isVisible) {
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
    
    /**
     * Receives row events from whichever adapter is bound; each method branches on mGb to reach
     * the music or video adapter.
     */
    private class PlaylistAdapterListener implements PlaylistMusicListAdapter.OnPlaylistMusicListAdapterListener, PlaylistVideoListAdapter.OnPlaylistVideoListAdapterListener {

        /**
         * Runs after each row selection change: hides the bottom player while anything is
         * selected, sets the option bar mode for the current list and detects select-all.
         */
        @Override
        public void onItemSelect() {
            /*
             * 기본 플레이어 감추기, 편집 상태와 상관 없이 해야한다.
             */
            if (mListener != null) {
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
            
            // Select-all holds when the selected count equals mTotalItemCount: with 12 items and
            // 12 selected the bars switch to all-selected, with 11 they do not.
            if (mGb.equals("01") || mGb.equals("03")) {
                if (mTotalItemCount == mPlaylistMusicListAdapter.getSelectedCount()) {   // 전체선택
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                
                if (mListener != null) {
                    mListener.onPlayerHide(mPlaylistMusicListAdapter.getSelectedCount() == 0 ? false : true);
                }
                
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
            // Adapter position of the first visible row: first visible list position 3 with 2
            // headers gives 1; while headers are visible the result is zero or negative.
            return mDraggableListView.getFirstVisiblePosition() - mDraggableListView.getHeaderViewsCount();
        }
        
        /**
         * 편집 모드 들어가고 보이는 아이템 개수 알려달라고 할때
         */
        @Override
        public int getVisibleCount() {
            // This counts the visible list positions that are not headers. With first visible
            // position 0, last visible position 10 and 1 header, this gives 10.
            return mDraggableListView.getLastVisiblePosition() - Math.max(mDraggableListView.getFirstVisiblePosition(), mDraggableListView.getHeaderViewsCount()) + 1;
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
            // Updates the footer count, and for the like lists (-10 and -1) also the title count.
            mListViewFooter.show(resultCount, mDraggableListView);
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
            if (mPlaylistMusicListAdapter != null) {
                mPlaylistMusicListAdapter.notifyDataSetChanged();
            }
            
            if (mPlaylistVideoListAdapter != null) {
                mPlaylistVideoListAdapter.notifyDataSetChanged();
            }
            
            // A move is treated as a reorder even when it lands where it started.
            isChangedList = true;
            if (mFragmentListener != null && (mPlayNo.equals(String.valueOf(-10)) || mPlayNo.equals(String.valueOf(-1)))) {
                mFragmentListener.setTitleText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, mTitle, resultCount)));
            }
        }
        
        @Override
        public void onItemLongClick() {
            // A long press enters edit mode only on the user's own ordinary playlists.
            if (!isPublicPlaylist && !mIsLikePlaylist && !mIsManyPlaylist && !mIsRecentlyPlaylist && !mIsRecentPlaylist) {
                mPlaylistTemplistActionBar.doEditMode();
            }
        }
        
        /**
         * 비디오 플레이리스트 재생하기
         */
        @Override
        public void onPlayPlaylist(int position) {
            // Plays the video list from the given index, using the public or server play path by
            // ownership.
            ArrayList<Object> allVideoItemList = mPlaylistVideoListAdapter.getAllVideoItemList();
            ArrayList<VideoDataSet> makeVideoDataSet = VideoPlayListManager.getInstance().makeVideoDataSet(allVideoItemList);

            if (makeVideoDataSet != null) {
                VideoPlayerList.getInstance(mContext).setCurrentServerPlaylist(mCurrentPlaylistDataSet);
                VideoPlayerList.getInstance(mContext).setPlaylistTitle(mCurrentPlaylistDataSet.getTITLE());
                VideoPlayerList.getInstance(mContext).setCurrentIndex(position);
                VideoPlayerListManager.getInstance().setCurrentVideoPlaylistInfoDataSet(mCurrentPlaylistDataSet);
                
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
            // The value is used as the start position in onChangePlaylist.
            onChangePlaylist(playlistNo);
        }
    }

	/**
	 * Handles the action bar buttons; both action bars get their own instance of this listener.
	 */
	private class PlaylistIndividualListActionBarListener implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener {
		/**
		 * One comparator per listener instance keeps the last sort field and direction between
		 * doSort calls.
		 */
		AudioPlayListActivity.MusicPlayItemComparator mComparator = new AudioPlayListActivity.MusicPlayItemComparator();
		/**
		 * Enters edit mode: sets adapter edit mode, shows the option bar if rows are already
		 * selected, changes the title, hides the top layout, switches the list to multiple choice
		 * with drag and drop, and records the starting order.
		 */
		@Override
		public void onEdit() {
			isEditMode = true;
			// Fast scroll is turned off while editing; resetView turns it back on for lists of 50
			// or more.
			mDraggableListView.setFastScrollEnabled(false);
			if (mGb.equals("01") || mGb.equals("03")) {
				mPlaylistMusicListAdapter.setEditMode(isEditMode);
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
			mDraggableListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			setDragDrop(true);
			saveListStatus();
		}
		/**
		 * Opens the search layout over the list with fresh source data: the database rows for "03"
		 * or a parse of the stored response for the others. Existing selections are cleared and
		 * the keyboard is raised on the emptied search field.
		 */
		@Override
		public void onSearchButtonClick(boolean isVisible) {
			isEditMode = false;
			if(mFragmentListener != null){
				mFragmentListener.setTitleText(mTitle + " " + mContext.getResources().getString(R.string.playlist_search));
			}
			mPlaylistIndividualListSearchLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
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
		
		/**
		 * The more button acts only on like lists, where it opens the sort dialog.
		 */
		@Override
		public void onMoreButtonClick() {
			if(mIsLikePlaylist){
				showSortDialog();
			}
		}

		/**
		 * Commits edit mode. Server lists need login and network first. Without deletions or a
		 * reorder it only leaves edit mode; otherwise the new order and deleted ids are sent to
		 * the server or written to the database, and the player's copy of the playlist is updated.
		 */
		@Override
		public void onEditCompleted() {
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
    		// Deletions are detected by count: 10 items at load time and 8 rows now means rows
    		// were deleted.
    		isDeletedItems = mTotalItemCount != mDataList.size();
    		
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
    		
    		// The order string has no trailing comma: seqs 5, 2 and 9 give "5,2,9".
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
    		
    		// Player items are built only for "01" and "03"; video lists leave this list empty.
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
    		
    		if(isChangedList)
    			isRefreshItems = true;
    		
    		// When rows were deleted and audio is playing, a deleted row that is the song now
    		// playing requires confirmation; with nothing deleted, only the order is saved.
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
    			// Server lists join the deleted ids and seqs; "03" leaves both strings empty.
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
					// Without delete ids the edit mode simply ends and nothing is sent.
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
	    			
					// On OK the edit mode ends, playback stops, and the edit is sent; this path
					// returns before the shared player update below, so the dialog handler updates
					// the player itself for "01".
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
											getContext().sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
											if(mGb.equals("01")){
												mTotalItemCount = 0;
												requestDeleteSortingItems(sortingSeqSb.toString(), deletedIdSb.toString(), deletedSeqSb.toString(), true);
												int playNo = Integer.parseInt( mPlayNo);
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
    			// Reorder only: empty delete strings are sent to the server, and "03" updates
    			// stored orders without re-inserting rows.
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
    				dbDeleteSortingItems(false, true);
    			}
    			
    			setDragDrop(false);
    		}
    		int playNo = Integer.parseInt( mPlayNo);
    		// Type 1 for "01" and 2 for every other gb.
    		int mediaType = mGb.equals("01") ? 1 : 2;
    		AudioPlayListManager.getInstance(mContext).onModifyPlayList(mediaType, playNo, mListMusicPlayItem);
    		
    		// The committed order becomes the new snapshot, and the pending-change flags and
    		// adapter bookkeeping are cleared.
    		saveListStatus();
    				
    		isChangedList = false;
        	isDeletedItems = false;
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

        /**
         * Offers the music or video sort fields and sorts mDataList in place with the shared
         * comparator; an empty list only shows a message.
         */
        @Override
        public void doSort() {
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
            
            if ("01".equals(mGb) || "03".equals(mGb)) {
                listDialog.addItem(getResources().getStringArray(R.array.playlist_music_sorting));
            } else {
                listDialog.addItem(getResources().getStringArray(R.array.playlist_video_sorting));
            }
            
            listDialog.setButtonText(getString(R.string.cancel));
            listDialog.setOnItemClickListener(new ListDialog.ListDialogSelectListener() {
                
                @Override
                public void onPopupItemClick(ListDialog.ListItem selectValue) {
                    // Choosing the current field again flips the order between 0 and 1, a
                    // different field starts at 0: picking field 2 twice gives order 0 and then 1.
                    int sortMode = mComparator.getSortMode();
                    int selectMode = selectValue.value;
                    if (sortMode == selectMode) {
                        int orderMode = mComparator.getOrderMode();
                        mComparator.setOrderMode(orderMode != 1 ? 1 : 0);
                    } else {
                        mComparator.setOrderMode(0);
                    }
                    
                    mComparator.setSortMode(selectMode);
                    Collections.sort(mDataList, mComparator);
                    // Sorting counts as a reorder so onEditCompleted sends the new order.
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
            // Removes duplicate rows through the adapter and reports the count removed, or a
            // no-duplicates message when the adapter removes none.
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
        
        /**
         * Nothing happens for this button.
         */
        @Override
        public void onViewAll() {
        }
	}
}
