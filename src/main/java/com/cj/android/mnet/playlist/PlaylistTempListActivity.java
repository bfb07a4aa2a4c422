/*
 * Shows one temporary playlist, either music rows read from the playlist database in a chosen
 * order or video rows from the shared video player list, chosen by the "type" extra. initView
 * wires the action bar, search overlay and draggable list, then loadListData fills the matching
 * adapter and swaps in an empty-state layout when there are no rows. Edit mode enables drag and
 * drop, sorting and duplicate removal on the adapter's rows, and saveListStatus snapshots the ID
 * order so drops can tell whether anything changed. Completing an edit or delete rewrites storage
 * from the adapter rows and reloads. A receiver registered in initView and unregistered in
 * onDestroy reloads or redraws the list when other screens broadcast changes.
 */
package com.cj.android.mnet.playlist;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.PlaylistTemplistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.ListDialog;
import com.cj.android.mnet.common.widget.listview.DndListView;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListActivity;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.playlist.adapter.PlaylistMusicListAdapter;
import com.cj.android.mnet.playlist.adapter.PlaylistVideoListAdapter;
import com.cj.android.mnet.playlist.layout.PlaylistNoLoginLayout;
import com.cj.android.mnet.playlist.layout.PlaylistSearchLayout;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.provider.PlayListDbHelper;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.cj.android.mnet.video.VideoPlayerList;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The adapter listener interfaces deliver selection, refresh and delete callbacks from the rows,
 * DragListener and DropListener receive reorder gestures from the draggable list, and the scroll
 * listener only records the list view's total item count for onBackPressed.
 */
public class PlaylistTempListActivity extends BasePlayerActivity implements View.OnClickListener, PlaylistMusicListAdapter.OnPlaylistMusicListAdapterListener, PlaylistVideoListAdapter.OnPlaylistVideoListAdapterListener, DndListView.DragListener, DndListView.DropListener, AbsListView.OnScrollListener {

	/**
	 * Values expected in the "type" extra; almost every branch below compares mType with these
	 * two, so a value matching neither leaves both adapters unset.
	 */
	public static final String	MUSIC		= "01";
	public static final String	VIDEO		= "02";

	/**
	 * Compared with an item's adult flag in both isCheckAllow overloads; an item carrying it
	 * counts as selectable only when CNAuthUserUtil.isAdult reports true.
	 */
	private final String FLAG_ADULT = "Y";

	private InputMethodManager				mInputMethodManager						= null;

	private PlaylistTemplistActionBar		mPlaylistTemplistActionBar				= null;
	private PlaylistTemplistActionBarListener mPlaylistTemplistActionBarListener;

	private ItemSelectOptionLayout			mItemSelectOptionLayout					= null;

	/**
	 * initView points this at the activity itself, so onPlayerHide calls reach the inherited
	 * implementation; true is passed while a selection bar is shown and false when it is hidden
	 * again.
	 */
	private OnBottomPlayerViewControlListener	mListener									= null;
	private PlaylistMusicListAdapter		mPlaylistMusicListAdapter				= null;
	private PlaylistVideoListAdapter        mPlaylistVideoListAdapter				= null;

	/**
	 * Shared by both list types; loadListData sets whichever adapter matches mType on it each time
	 * the data is reloaded.
	 */
	private DndListView						mDraggableListView						= null;

	private PlaylistSearchLayout			mPlaylistTemplistSearchLayout			= null;

	/**
	 * Created in initView before the first load because loadListData calls show on it; its
	 * go-first callback scrolls the list back to row 0.
	 */
	private ListViewFooter					mListViewFooter							= null;

	private RelativeLayout					mLayoutMain								= null;
	private LinearLayout				    mLayoutEmpty							= null;
	private ListView						mSearchListView							= null;
	private EditText						mEditSearchText							= null;

	private ImageButton						mBackButton								= null;
	private TextView						mTitleText								= null;


	private PlaylistNoLoginLayout			mLayoutNoLogin							= null;
	private LinearLayout					mLayoutGoTo								= null;
	private ImageView						mImageNone								= null;
	private TextView						mTextDescription						= null;
	private TextView						mTextButton								= null;

	/**
	 * Filled from the adapter in doEdit and doDeleteItems; each entry is parsed as an integer
	 * there and compared with the playing item's ID to decide whether a stop confirmation is
	 * needed.
	 */
	private ArrayList<String>				selectedItems							= null; // 자신만의 리스트에서 선택된 아이템의 아이디
	private ArrayList<String>		        selectedItemsSongId					    = null; // 자신만의 리스트에서 선택된 아이템의 SongId

	/**
	 * Rows most recently loaded from storage; doSort sorts this list and then notifies the
	 * adapter, and the search overlay receives it as its source data.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	private String							mType									= null;
	/**
	 * Sort key passed to PlayListQueryManager.refreshByOrder when music rows are loaded;
	 * loadListData(String) replaces it, and the video branch does not use it.
	 */
	private String							mSortingType							= "SORT.LIST_ORDER";

	/**
	 * Written by onScroll with the list view's total, which includes the footer; onBackPressed
	 * subtracts the footer count before comparing it with the stored row count.
	 */
	private int								mCurrentTotalItemCount					= 0;
	/**
	 * Comma-joined ID order written by saveListStatus; drop compares the order after each move
	 * with it, so it must be filled before a drop is handled.
	 */
	private StringBuilder					saveSortingStatus						= null;

	/**
	 * Armed by the first drag callback and cleared by drop only after a real move; a drop that
	 * lands on the same row or before the first row returns early and leaves it armed.
	 */
	private boolean							isDnd									= false;
	/**
	 * Set by sorting, move refreshes and drops that differ from the snapshot; cleared by resetView
	 * and on leaving edit mode. While set, doEdit rewrites storage even when nothing is marked for
	 * deletion.
	 */
	private boolean							isChangedList							= false;
	/**
	 * Set when an empty load shows the empty-state layout; onConfigurationChanged re-lays out that
	 * layout only while this is true.
	 */
	private boolean							isNoItem								= false;
	/**
	 * Set once a delete or reorder is applied; on finishing, onBackPressed then broadcasts
	 * REFRESH_LIST so other screens reload.
	 */
	private boolean							isRefreshItems							= false;

	/**
	 * Title shown with the item count; a non-empty "title" extra replaces the default string
	 * resource.
	 */
	private String defaultTitleName = "";

	/**
	 * Read from the "where_activity" extra with 0 as default; passed to the action bar for music,
	 * while video calls pass 1 instead. When it equals 1, a video load scrolls to the current
	 * video.
	 */
	private int whereActivity = 0;
	/**
	 * True between onEdit and onEditCompleted; it picks which toast doChangeDbData shows and makes
	 * doDeleteItems route through doEdit.
	 */
	private boolean mIsEditMode = false;

	// for sort and remove duplication
	private int mOriginalSortMode = -1;

	@Override
	protected int getContentViewID() {
		// Layout inflated by the base activity before initView runs.
		return R.layout.playlist_templist_activity;
	}

	@Override
	protected String getAnalyricsScreenName() {
		return null;
	}

	@Override
	protected void initView() {
		// Extras are read before any view setup because mType decides the modes of the option bar,
		// action bar and search layout below.
		Bundle extras = getIntent().getExtras();

		defaultTitleName = getResources().getString(R.string.playlist_templist);
		if(extras != null) {
			mType = extras.getString("type");
			// A null or empty "title" extra keeps the default playlist name.
			if(extras.getString("title") != null && !"".equals(extras.getString("title")))
				defaultTitleName = extras.getString("title");
			setWhereActivity(extras.getInt("where_activity", 0));
		}

		mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		mListener = this;

		mBackButton = (ImageButton) findViewById(R.id.button_back);
		mBackButton.setOnClickListener(this);

		mTitleText = (TextView) findViewById(R.id.playlist_templist_title);

		mLayoutMain = (RelativeLayout) findViewById(R.id.playlist_templist_layout);

		mItemSelectOptionLayout = (ItemSelectOptionLayout) findViewById(R.id.layout_item_select_option);
		// The selection bar stays hidden until rows are selected; the mode set here matches the
		// type so the right actions appear when it is first shown.
		mItemSelectOptionLayout.setVisibility(View.GONE);
		if(mType.equals(MUSIC)) {
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
		} else if(mType.equals(VIDEO)) {
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
		}
		mPlaylistTemplistActionBar = (PlaylistTemplistActionBar) findViewById(R.id.playlist_templist_action_bar);
		mPlaylistTemplistActionBar.setType(mType, whereActivity);
		mPlaylistTemplistActionBarListener = new PlaylistTemplistActionBarListener();
		mPlaylistTemplistActionBar.setOnPlaylistTemplistActionBarLinstener(mPlaylistTemplistActionBarListener);

		// The action bar is told to offer duplicate removal and sorting while in edit mode.
		mPlaylistTemplistActionBar.setEditModeInRemoveDuplicationMode(true);
		mPlaylistTemplistActionBar.setEditModeInSort(true);

		mPlaylistTemplistSearchLayout = (PlaylistSearchLayout) findViewById(R.id.playlist_templist_search_layout);
		mPlaylistTemplistSearchLayout.setVisibility(View.GONE);
		mPlaylistTemplistSearchLayout.setOnPlaylistSearchItemClickListener(new PlaylistTemplistSearchItemClicklListener());
		if(mType.equals(MUSIC)) {
			mPlaylistTemplistSearchLayout.setPlaylistSearchKeywordManagerType(PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_MUSIC);
		} else if(mType.equals(VIDEO)) {
			mPlaylistTemplistSearchLayout.setPlaylistSearchKeywordManagerType(PlaylistSearchLayout.PlaylistSearchKeywordManagerType.PLAYLIST_TEMPLIST_VIDEO);
		}
		// The search layout is labelled with the default playlist name, not a custom title from
		// the extras.
		mPlaylistTemplistSearchLayout.setListName(getResources().getString(R.string.playlist_templist));

		// These three views live inside the search layout; onBackPressed hides them directly when
		// leaving search.
		mSearchListView = (ListView) mPlaylistTemplistSearchLayout.findViewById(R.id.playlist_search_list_view);
		mLayoutEmpty = (LinearLayout) mPlaylistTemplistSearchLayout.findViewById(R.id.playlist_search_empty);
		mEditSearchText = (EditText) mPlaylistTemplistSearchLayout.findViewById(R.id.playlist_search_edit_text);

		mDraggableListView = (DndListView) findViewById(R.id.playlist_templist_dnd_listview);

		mListViewFooter = new ListViewFooter(this);
		mListViewFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

			@Override
			public void onGoFirst() {
				mDraggableListView.setSelection(0);
			}
		});
		// Runs after every view it touches has been found, since it sets the title, footer,
		// adapters and action bar.
		loadListData();

		// Widget updates, list-refresh requests and video player exits are handled by
		// broadcastReceiver below.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		filter.addAction("com.fenretra.app.action.REFRESH_LIST");
		filter.addAction("com.fenretra.app.action.VIDEO_PLAYER_EXIT");

		registerReceiver(broadcastReceiver, filter);
	}

	/**
	 * A widget update only redraws the music rows and any search results; a video player exit
	 * redraws the video rows; a refresh request may reload everything.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
				if(mPlaylistMusicListAdapter != null) {
					mPlaylistMusicListAdapter.notifyDataSetChanged();
				}
				if(mPlaylistTemplistSearchLayout != null && mPlaylistTemplistSearchLayout.getPlaylistMusiListAdapterSearch() != null) {
					mPlaylistTemplistSearchLayout.getPlaylistMusiListAdapterSearch().notifyDataSetChanged();
				}
			}
			if("com.fenretra.app.action.REFRESH_LIST".equals(intent.getAction())) {
				String type = intent.getStringExtra("LIST_TYPE");
				boolean self_change = intent.getBooleanExtra("SELF_CHANGE", false);
				// A request without LIST_TYPE, or with SELF_CHANGE true, reloads the list. The
				// broadcasts sent by onBackPressed carry LIST_TYPE and SELF_CHANGE false, so they
				// are ignored by this receiver.
				if(type == null || self_change) {
					loadListData();
				}
			}
			if("com.fenretra.app.action.VIDEO_PLAYER_EXIT".equals(intent.getAction())) {
				if(mPlaylistVideoListAdapter != null) {
					mPlaylistVideoListAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Reads a fresh list from storage on every call, which is why onBackPressed and resetView use
	 * it to get the stored row count. A type matching neither constant yields an empty list.
	 */
	private ArrayList<MSBaseDataSet> getTemplistDataSet() {
		
		ArrayList<MSBaseDataSet> result = new ArrayList<MSBaseDataSet>();
		if(mType.equals(MUSIC)) {
			// Music rows come back ordered by the current sort key.
			result = PlayListQueryManager.refreshByOrder(this, mSortingType);
		} else if(mType.equals(VIDEO)) {
			// The player list is reloaded from storage first, then the video rows are read and the
			// order list is re-initialised, before the rows are copied into the result.
			VideoPlayerList.getInstance(this).initPlayList(this);
			ArrayList<MSBaseDataSet> videoList = VideoPlayerList.getInstance(this).getVideoList();
			VideoPlayerList.getInstance(this).initOrderList(this);
			for(int i = 0; i < videoList.size(); i++) {
				result.add(videoList.get(i));
			}
		}
		
		return result;
	}

	/**
	 * Public entry for reloading music rows under another sort key; the key is stored first
	 * because loadListData reads it through getTemplistDataSet.
	 */
	public void loadListData(String sortingType) {
		mSortingType = sortingType;
		loadListData();
	}

	/**
	 * Clears any selection, reads rows from storage, updates the title count and then binds the
	 * rows to the adapter for the current type, creating the adapter on first use and reusing it
	 * afterwards. An empty result shows the empty-state layout instead of rows.
	 */
	private void loadListData() {
		selectAll(false);
		mDataList = getTemplistDataSet();

		int size = mDataList.size();

		setItemsCount(size);

		if(mType.equals(MUSIC)) {
			ArrayList<MSBaseDataSet> list = mDataList;
			// The footer is sized from the row count before the adapter is set.
			mListViewFooter.show(list.size(), mDraggableListView);
			if(mPlaylistMusicListAdapter == null) {
				mPlaylistMusicListAdapter = new PlaylistMusicListAdapter(this, this);
			}
			mDraggableListView.setAdapter(mPlaylistMusicListAdapter);
			mDraggableListView.setOnScrollListener(this);

			changeNoItemView(size);

			mPlaylistTemplistActionBar.setAdapter(mPlaylistMusicListAdapter);

			mItemSelectOptionLayout.setAdapter(mPlaylistMusicListAdapter);

			mPlaylistMusicListAdapter.setInfoForPlay(mType, getResources().getString(R.string.playlist_templist), 0);

			mPlaylistMusicListAdapter.setDataSetList(list);
			mPlaylistMusicListAdapter.notifyDataSetChanged();

			// When the audio manager reports this list as playing, the list scrolls to the playing
			// row; the index must be 0 or more and below the row count, so index 5 with 3 rows is
			// skipped.
			if(AudioPlayListManager.getInstance(this).isPlayPlayList(0, 1)) {
				int index = AudioPlayListManager.getInstance(this).findCurrentDBPosition();
				if(index > -1 && mDataList != null && mDataList.size() > index) {
					mDraggableListView.setSelection(index);
				}
			}
		} else if(mType.equals(VIDEO)) {
			ArrayList<MSBaseDataSet> list = mDataList;
			mListViewFooter.show(list.size(), mDraggableListView);
			if(mPlaylistVideoListAdapter == null) {
				mPlaylistVideoListAdapter = new PlaylistVideoListAdapter(this, this);
			}
			mDraggableListView.setAdapter(mPlaylistVideoListAdapter);
			mDraggableListView.setOnScrollListener(this);

			changeNoItemView(size);

			mPlaylistTemplistActionBar.setAdapter(mPlaylistVideoListAdapter);
			mPlaylistTemplistActionBar.setType(mType, 1);

			mItemSelectOptionLayout.setAdapter(mPlaylistVideoListAdapter);

			mPlaylistVideoListAdapter.setDataSetList(list);
			mPlaylistVideoListAdapter.notifyDataSetChanged();

			if(getWhereActivity() == 1) {
				// Posted so the selection is applied after the list has laid out the new adapter
				// data.
				mDraggableListView.post(new Runnable() {
					@Override
					public void run() {
						mDraggableListView.setSelection(VideoPlayerList.getInstance(PlaylistTempListActivity.this).getCurrentIndex());
					}
				});
			}
		}

		// Fast scroll turns on from 50 rows; 49 rows leave it as it was. Nothing here turns it
		// off; onEdit does that while dragging.
		if(mDataList != null && mDataList.size() >= 50) {
			mDraggableListView.setFastScrollEnabled(true);
		}
	}


	/**
	 * With no rows, attaches the empty-state layout under the main layout, fills its text by type
	 * and lays it out for the current orientation; with rows, detaches it. The layout object is
	 * built once and reused by later empty loads.
	 */
	private void changeNoItemView(int size) {

		if(size == 0) {
			isNoItem = true;
			if(mLayoutNoLogin == null) {
				RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				mLayoutParams.addRule(RelativeLayout.BELOW, 1);
				mLayoutNoLogin = new PlaylistNoLoginLayout(this);
				mLayoutNoLogin.setLayoutParams(mLayoutParams);
			}

			// the layout is reused, so it may still be attached from an earlier empty load
			if(mLayoutNoLogin.getParent() == null) {
				mLayoutMain.addView(mLayoutNoLogin);
			}

			// Child views are looked up again on each empty load and kept in fields so
			// onConfigurationChanged can re-lay them out.
			mImageNone = (ImageView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_image);
			mTextDescription = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_description_text);
			mTextButton = (TextView) mLayoutNoLogin.findViewById(R.id.playlist_no_login_button_text);

			mLayoutGoTo = (LinearLayout) mLayoutNoLogin.findViewById(R.id.playlist_go_to_login_layout);
			// The empty-state button opens the music chart for music and the TV main screen for
			// video.
			mLayoutGoTo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mType.equals(PlaylistTempListActivity.MUSIC)) {
						NavigationUtils.goto_MusicChartActivity(v.getContext(), 1000);
					}
					else if(mType.equals(PlaylistTempListActivity.VIDEO)) {

						NavigationUtils.goto_MnetTVMainActivity(v.getContext());
					}
				}
			});

			// Landscape hides the image and uses the landscape top margin; portrait shows the
			// image with its own margin. onConfigurationChanged repeats this when the device
			// rotates.
			int orientation = getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mImageNone.setVisibility(View.GONE);

				LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
																		LinearLayout.LayoutParams.WRAP_CONTENT,
																		LinearLayout.LayoutParams.WRAP_CONTENT);
				textLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin_land);
				mTextDescription.setLayoutParams(textLayoutParams);

			}
			else {
				LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				descriptionLayoutParams.topMargin = (int)getResources().getDimension(R.dimen.playlist_no_item_top_margin);
				mTextDescription.setLayoutParams(descriptionLayoutParams);

				LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				imageLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);
				mImageNone.setLayoutParams(imageLayoutParams);
				mImageNone.setVisibility(View.VISIBLE);

				mImageNone.setImageResource(R.drawable.curation_none_ic_land);
			}


			// The go-to button's size and top margin come from dimension resources, identical in
			// both orientations.
			int width = (int) getResources().getDimension(R.dimen.playlist_no_login_button_width);
			int height = (int) getResources().getDimension(R.dimen.playlist_no_login_button_height);

			LinearLayout.LayoutParams goToLayoutParams = new LinearLayout.LayoutParams(width,height);
			goToLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
			mLayoutGoTo.setLayoutParams(goToLayoutParams);


			String tempDescription = null;
			String tempGoTo = null;
			// Description and button label depend on the type; with any other type both stay null.
			if(mType.equals(PlaylistTempListActivity.MUSIC)) {
				tempDescription = getResources().getString(R.string.playlist_no_music_item_description);
				tempGoTo = getResources().getString(R.string.playlist_no_music_item_button_text);
			} else if(mType.equals(PlaylistTempListActivity.VIDEO)) {
				tempDescription = getResources().getString(R.string.playlist_no_video_item_description);
				tempGoTo = getResources().getString(R.string.playlist_no_video_item_button_text);
			}
			mTextDescription.setText(tempDescription);
			mTextButton.setText(tempGoTo);

		} else {
			// Removing a view that is not attached is a no-op for a ViewGroup, so a non-empty load
			// is harmless even when no empty layout was shown.
			if(mLayoutNoLogin != null) {
				mLayoutMain.removeView(mLayoutNoLogin);
			}
		}
	}

	private void setItemsCount(int count) {
		// The count string resource takes the title and the count and is parsed as HTML.
		mTitleText.setText(Html.fromHtml(getResources().getString(R.string.common_top_title_count, defaultTitleName, count)));
	}

	/**
	 * true puts the list into multiple-choice mode with unfocusable items and routes drag and drop
	 * callbacks to this activity; false restores single choice and detaches both listeners so no
	 * further drops arrive.
	 */
	private void setDragDrop(boolean isUse) {
		if(isUse) {
			mDraggableListView.setItemsCanFocus(false);
			mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			mDraggableListView.setDragListener(this);
			mDraggableListView.setDropListener(this);
		} else {
			mDraggableListView.setItemsCanFocus(true);
			mDraggableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mDraggableListView.setDragListener(null);
			mDraggableListView.setDropListener(null);
		}
	}

	/**
	 * Snapshot taken on entering edit mode and again after saving. Later drops compare against it,
	 * and a cancel restores mOriginalSortMode. IDs are appended in list order, each followed by a comma.
	 */
	private void saveListStatus() {
		// Taken from the comparator shared with doSort, so a cancelled edit can put back the sort
		// mode that was active before.
		mOriginalSortMode = mPlaylistTemplistActionBarListener.mComparator.getSortMode();

		ArrayList<MSBaseDataSet> originalDataSetList = new ArrayList<MSBaseDataSet>();
		saveSortingStatus = new StringBuilder();

		if(mType.equals(MUSIC)) {
			ArrayList<MSBaseDataSet> list = mPlaylistMusicListAdapter.getDataSetList();
			for(int i = 0; i < list.size(); i++) {
				PlaylistDbDataSet item = (PlaylistDbDataSet)list.get(i);
				saveSortingStatus.append(item.getId()).append(',');
			}
		} else if(mType.equals(VIDEO)) {

			ArrayList<MSBaseDataSet> list = mPlaylistVideoListAdapter.getDataSetList();
			for(int i = 0; i < list.size(); i++) {
				VideoDataSet item = (VideoDataSet)list.get(i);
				saveSortingStatus.append(item.getID()).append(',');
			}
		}
	}

	/**
	 * Only the back button is given this listener in initView.
	 */
	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
		case R.id.button_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if(mSlidingUpPanelLayout.isPanelExpanded()) {
			mSlidingUpPanelLayout.collapsePanel();
		} else {
			if(MUSIC.equals(mType) && mPlaylistMusicListAdapter == null) {
				finish();
				return;
			} else if(VIDEO.equals(mType) && mPlaylistVideoListAdapter == null) {
				finish();
				return;
			}

			if(mPlaylistTemplistActionBar.isEditMode()) {
				
				// Stored rows are read before the dialog is shown, so a confirmed discard restores
				// exactly this list.
				final ArrayList<MSBaseDataSet> storedList = getTemplistDataSet();
				boolean bModifyData = false;
				// The list view total includes the footer. With 10 stored rows and one footer, a
				// total of 11 gives 10 and counts as unmodified; after duplicate removal leaves 8
				// rows the total is 9, 9 - 1 = 8 differs from 10, and the discard dialog is shown.
				if(storedList.size() != mCurrentTotalItemCount-mDraggableListView.getFooterViewsCount()) {
					bModifyData = true;
				}
				
				// Nothing was removed and the order matches the snapshot, so edit mode is left
				// without a prompt.
				if(!bModifyData && !isChangedList) {
					mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
					mPlaylistTemplistActionBar.setAllSelect(false);

					if(mType.equals(MUSIC)) {
						mPlaylistMusicListAdapter.selectAll(false);
						mPlaylistMusicListAdapter.setEditMode(false);
					} else if(mType.equals(VIDEO)) {
						mPlaylistVideoListAdapter.selectAll(false);
						mPlaylistVideoListAdapter.setEditMode(false);
						mPlaylistTemplistActionBar.setType(mType, 1);
					}
					setItemsCount(getTemplistDataSet().size());
					isChangedList = false;
					setDragDrop(false);
				} else {
					// Confirming throws away unsaved edits by rebinding the stored rows;
					// cancelling passes no listener and keeps edit mode open.
					CommonMessageDialog.show(this,
							null, getResources().getString(R.string.playlist_edit_mode_change_data),
							CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
							new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
								
								@Override
								public void onPopupOK() {
									mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
									mPlaylistTemplistActionBar.setAllSelect(false);

									if(mListener != null) {
										mListener.onPlayerHide(false);
									}
									
									// Restores the sort mode saved when editing started, so the
									// next sort pick toggles relative to it.
									mPlaylistTemplistActionBarListener.mComparator.setSortMode(mOriginalSortMode);
									mDataList = storedList;

									mItemSelectOptionLayout.setVisibility(View.GONE);

									if(mType.equals(MUSIC)) {
										mPlaylistMusicListAdapter.setDataSetList(mDataList);
										mPlaylistMusicListAdapter.selectAll(false);
										mPlaylistMusicListAdapter.setEditMode(false);
										// Pending delete IDs, deleted sequences and comparison
										// song IDs are cleared so a later completion does not
										// apply the discarded edits.
										mPlaylistMusicListAdapter.initDeleteItemsId();
										mPlaylistMusicListAdapter.initDeletedItemsSeq();
										mPlaylistMusicListAdapter.initCompareItemsSongId();
										mPlaylistMusicListAdapter.notifyDataSetChanged();
									} else if(mType.equals(VIDEO)) {
										mPlaylistVideoListAdapter.setDataSetList(mDataList);
										mPlaylistVideoListAdapter.selectAll(false);
										mPlaylistVideoListAdapter.setEditMode(false);										
										mPlaylistVideoListAdapter.initDeleteItemsId();
										mPlaylistVideoListAdapter.initDeletedItemsSeq();
										mPlaylistVideoListAdapter.initCompareItemsVideoId();
										mPlaylistVideoListAdapter.notifyDataSetChanged();
										mPlaylistTemplistActionBar.setType(mType, 1);
									}
									setItemsCount(getTemplistDataSet().size());
									isChangedList = false;
									setDragDrop(false);
								}
							}, null);
				}
			} else if(mPlaylistTemplistSearchLayout.getVisibility() != View.GONE) {
                if(mListener != null) {
                    mListener.onPlayerHide(false);
                }
				mInputMethodManager.hideSoftInputFromWindow(mEditSearchText.getWindowToken(), 0);

				mItemSelectOptionLayout.setVisibility(View.GONE);
				mLayoutEmpty.setVisibility(View.GONE);
				mSearchListView.setVisibility(View.GONE);
				mPlaylistTemplistSearchLayout.setVisibility(View.GONE);

				mPlaylistTemplistActionBar.setSearchMode(false);
			} else if(mType.equals(MUSIC)) {
				// A first back press with selected rows only clears the selection; the next one
				// finishes.
				if(mPlaylistMusicListAdapter.getSelectedCount() > 0) {
					mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
					mPlaylistTemplistActionBar.setAllSelect(false);

					mPlaylistMusicListAdapter.selectAll(false);
					mPlaylistMusicListAdapter.setEditMode(false);

					if(mListener != null) {
						mListener.onPlayerHide(false);
					}
					mItemSelectOptionLayout.setVisibility(View.GONE);
				} else {
					// After deletions or reorders, other screens are told to reload this list type
					// before finishing.
					if(isRefreshItems) {
						Intent intent = new Intent();
						intent.setAction("com.fenretra.app.action.REFRESH_LIST");
						intent.putExtra("LIST_TYPE", mType);
						intent.putExtra("SELF_CHANGE", false);
						sendBroadcast(intent);
					}
					finish();
				}
			} else if(mType.equals(VIDEO)) {
				if(mPlaylistVideoListAdapter.getSelectedCount() > 0) {
					mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
					mPlaylistTemplistActionBar.setAllSelect(false);

					mPlaylistVideoListAdapter.selectAll(false);
					mPlaylistVideoListAdapter.setEditMode(false);
					mPlaylistTemplistActionBar.setType(mType, 1);

					if(mListener != null) {
						mListener.onPlayerHide(false);
					}
					mItemSelectOptionLayout.setVisibility(View.GONE);
				} else {
					// Video also broadcasts when the adapter reports a video is playing, even
					// without edits.
					if(isRefreshItems || mPlaylistVideoListAdapter.isPlayVideo()) {
						Intent intent = new Intent();
						intent.setAction("com.fenretra.app.action.REFRESH_LIST");
						intent.putExtra("LIST_TYPE", mType);
						intent.putExtra("SELF_CHANGE", false);
						sendBroadcast(intent);
					}
					finish();
				}
			}
		}
	}

	/**
	 * An item is selectable unless its adult flag is "Y" and the user is not an adult, for example
	 * a "Y" item with isAdult false returns false.
	 */
	private boolean isCheckAllow(VideoDataSet item) {
		if(FLAG_ADULT.equals(item.getAdultFlag()) && !CNAuthUserUtil.isAdult(this)) {
			return false;
		}
		return true;
	}

	/**
	 * Same rule as the video overload, reading the music row's adult flag.
	 */
	private boolean isCheckAllow(PlaylistDbDataSet item) {
		if(FLAG_ADULT.equals(item.getFlagAdult()) && !CNAuthUserUtil.isAdult(this)) {
			return false;
		}
		return true;
	}

	/**
	 * In edit mode every row counts. Otherwise true as soon as one row passes isCheckAllow; an
	 * empty list, or a list of only adult rows for a user who is not an adult, gives false.
	 */
	private boolean isAbleSelectAll() {
		if(mPlaylistTemplistActionBar.isEditMode()) {
			return true;
		} else {

			ArrayList<PlaylistDbDataSet> checkList = new ArrayList<PlaylistDbDataSet>();
			if(mType.equals(MUSIC)) {
				ArrayList<MSBaseDataSet> list = mPlaylistMusicListAdapter.getDataSetList();
				for(int i = 0; i < list.size(); i++) {
					if(isCheckAllow((PlaylistDbDataSet)list.get(i))) {
						return true;
					}
				}
			} else {

				ArrayList<MSBaseDataSet> list = mPlaylistVideoListAdapter.getDataSetList();
				for(int i = 0; i < list.size(); i++) {
					if(isCheckAllow((VideoDataSet)list.get(i))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only the option bar, player visibility and the action bar's select-all state are changed
	 * here; rows in the adapter are not touched. Selecting returns early when isAbleSelectAll
	 * finds nothing selectable.
	 */
	private void selectAll(boolean isSelected) {
		if(isSelected) {
			if(!isAbleSelectAll()) {
				return;
			}

			if(mListener != null) {
				mListener.onPlayerHide(true);
			}
			// Edit mode offers move and delete for music or delete for video; outside edit mode
			// the type's normal option set is shown.
			if(mPlaylistTemplistActionBar.isEditMode()) {
				if(mType.equals(MUSIC)) {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
				} else {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
				}
			} else {
				if(mType.equals(MUSIC)) {
					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
				} else if(mType.equals(VIDEO)) {

					mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
				}
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mPlaylistTemplistActionBar.setAllSelect(isSelected);
		} else {
			if(mListener != null) {
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mPlaylistTemplistActionBar.setAllSelect(isSelected);
		}
	}

	/**
	 * Applies a completed edit. With nothing marked for deletion and no reorder, music and video
	 * just leave edit mode. Pending deletions or a reorder lead to doChangeDbData, which rewrites
	 * storage from the adapter rows.
	 */
	private void doEdit() {
		selectedItems = new ArrayList<String>();
		selectedItemsSongId = new ArrayList<String>();
		if(mType.equals(MUSIC)) {
			selectedItems = mPlaylistMusicListAdapter.getDeleteItemsId();
			selectedItemsSongId = mPlaylistMusicListAdapter.getCompareItemsSongId();
			if((selectedItems == null || selectedItems.size() == 0) && !isChangedList) {
				resetView();
				return;
			} else if(selectedItems != null && selectedItems.size() > 0) {
				isRefreshItems = true;

				// The currently playing item is looked for among the IDs being deleted only while
				// audio plays and the player's list type is 0.
				if(MediaSessionHelperImpl.isAudioPlaying()) { // 재생중일때 체크해야함.
					MusicPlayItem tempItem = AudioPlayListManager.getInstance(this).getPlayItem();
					boolean isPlaying = false;
					int listType = AudioPlayListManager.getInstance(this).getCurrentPlayListType();
					if(listType == 0) {
						for(int i = 0; i < selectedItems.size(); i++) {
							try {
								// Each ID is parsed as an integer; a non-numeric one is logged and
								// skipped instead of ending the loop.
								if(Integer.parseInt(selectedItems.get(i)) == tempItem.getID()) {
									isPlaying = true;
								}
							} catch(Exception e) {
								MSMetisLog.e(getClass().getName(), e);
							}
						}
					}
					// Deleting the playing item asks first; on OK a stop broadcast goes out before
					// storage is rewritten.
					if(isPlaying) {
						CommonMessageDialog.show(this,
								null, 
								getResources().getString(R.string.playlist_item_delete_popup_text),
								CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, 
								new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

									@Override
									public void onPopupOK() {
										sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
										doChangeDbData();
										setDragDrop(false);
									}
								}, null);
					} else {
						doChangeDbData();
					}
				} else {
					doChangeDbData();
				}
			} else if(isChangedList) {
				isRefreshItems = true;
				doChangeDbData();
			}
			// The redraw runs right away, so when the confirmation dialog is open the rewrite
			// happens later, only after OK.
			mPlaylistMusicListAdapter.notifyDataSetChanged();
		} else if(mType.equals(VIDEO)) {
			selectedItems = mPlaylistVideoListAdapter.getDeleteItemsId();
			if((selectedItems == null || selectedItems.size() == 0) && !isChangedList) {
				resetView();
				return;
			}else if(selectedItems != null) {
				isRefreshItems = true;
				// 비디오리스트 삭제시
				doChangeDbData();
			}
			mPlaylistVideoListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Copies the row's fields into a player item; the ID and content type are parsed with
	 * Integer.parseInt, which throws NumberFormatException for non-numeric text.
	 */
	private MusicPlayItem makeMusicPlayItem(PlaylistDbDataSet item) {
		MusicPlayItem tempItem = new MusicPlayItem();
		tempItem.setID(Integer.parseInt(item.getId()));
		tempItem.setSongId(item.getSongId());
		tempItem.setSongName(item.getSongName());
		tempItem.setArtistId(item.getArtistId());
		tempItem.setArtistName(item.getArtistName());
		tempItem.setAlbumId(item.getAlbumId());
		tempItem.setAlbumName(item.getAlbumName());
		tempItem.setFlagAdult(item.getFlagAdult());
		tempItem.setRelationVodFlag(item.getRelationVodFlag());
		tempItem.setContentType(Integer.parseInt(item.getContentType()));
		tempItem.setCDQSaleFlag(item.getCdqSqleFlag());
		tempItem.setSongDrationTime(item.getSongDurationTime());

		return tempItem;
	}
	private void doChangeDbData() {
		// Edit-mode UI is reset first; the stored list is then replaced by whatever rows the
		// adapter holds now.
		resetView();

		if(mType.equals(MUSIC)) {

			// Only when clearing the table returns a positive value are the adapter rows written
			// back, the toast shown and the list reloaded; otherwise nothing further happens.
			if(PlayListQueryManager.clearTableData(PlayListDbHelper.getInstance(this).getDB(), 1) > 0) {

				PlaylistDbQueryManager.insertMusicTempListItems(this, mPlaylistMusicListAdapter.getDataSetList());
				// The toast text depends on whether the change came from edit mode or from a
				// delete outside it.
				if(mIsEditMode) {
					CommonToast.showToastMessage(this, R.string.playlist_item_delete_complete_toast);
				} else {
					CommonToast.showToastMessage(this, R.string.playlist_item_delete_toast);
				}
				ArrayList<MusicPlayItem> playList = new ArrayList<MusicPlayItem>();
				ArrayList<MSBaseDataSet> list = mPlaylistMusicListAdapter.getDataSetList();
				for(int i = 0; i < list.size(); i++) {
					playList.add(makeMusicPlayItem((PlaylistDbDataSet)list.get(i)));
				}
				// The rebuilt play list is handed to the audio manager so playback follows the new
				// contents and order.
				AudioPlayListManager.getInstance(this).onModifyPlayList(0, 0, playList);

				mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
				mPlaylistTemplistActionBar.setAllSelect(false);
				mPlaylistMusicListAdapter.selectAll(false);
				mPlaylistMusicListAdapter.setEditMode(false);
				mPlaylistMusicListAdapter.initDeleteItemsId();
				mPlaylistMusicListAdapter.initDeletedItemsSeq();
				mPlaylistMusicListAdapter.initCompareItemsSongId();

				// Reloading reads the rows back from storage, so the screen shows what was
				// actually saved.
				loadListData();
			}
		} else if(mType.equals(VIDEO)) {
			// Video follows the same pattern: the player list is emptied, and only a positive
			// returned count leads to reinserting the adapter rows and reloading.
			int nTotal = VideoPlayerList.getInstance(this).removeAllForEditComplete();

			if (nTotal > 0) {
				ArrayList<VideoDataSet> videoList = new ArrayList<VideoDataSet>();
				for (int i = 0; i < mPlaylistVideoListAdapter.getDataSetList().size(); i++) {
					videoList.add((VideoDataSet) mPlaylistVideoListAdapter.getDataSetList().get(i));
				}
				VideoPlayerList.getInstance(this).insertVideoListItems(this, videoList);
				if(mIsEditMode) {
					CommonToast.showToastMessage(this, R.string.playlist_item_delete_complete_toast);
				} else {
					CommonToast.showToastMessage(this, R.string.playlist_item_delete_toast);
				}

				mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
				mPlaylistTemplistActionBar.setAllSelect(false);
				mPlaylistVideoListAdapter.selectAll(false);
				mPlaylistVideoListAdapter.setEditMode(false);
				mPlaylistVideoListAdapter.initDeleteItemsId();
				mPlaylistVideoListAdapter.initDeletedItemsSeq();
				mPlaylistVideoListAdapter.initCompareItemsVideoId();
				loadListData();
			}
		}
	}

	/**
	 * Leaves edit mode on screen without touching storage: the title count is read from storage,
	 * select-all and row checks are cleared, the footer is rebuilt for the stored count and drag
	 * and drop is switched off.
	 */
	private void resetView() {
		setItemsCount(getTemplistDataSet().size());
		isChangedList = false;
		mPlaylistTemplistActionBar.changeActionBarToEditMode(false);
		mPlaylistTemplistActionBar.setAllSelect(false);
		if(mType.equals(MUSIC)) {
			mPlaylistTemplistActionBar.setType(mType, whereActivity);
			mPlaylistMusicListAdapter.selectAll(false);
			mPlaylistMusicListAdapter.setEditMode(false);
		} else if(mType.equals(VIDEO)) {
			mPlaylistTemplistActionBar.setType(mType, 1);
			mPlaylistVideoListAdapter.selectAll(false);
			mPlaylistVideoListAdapter.setEditMode(false);
		}
		if(mListViewFooter != null && mDraggableListView != null) {
			mListViewFooter.remove(mDraggableListView);
			mListViewFooter.show(getTemplistDataSet().size(), mDraggableListView);
		}
		
		setDragDrop(false);
	}

	/**
	 * Called by the adapters when a row's check changes; it recounts selected and total rows and
	 * updates the player, option bar mode and select-all state.
	 */
	@Override
	public void onItemSelect() {
		int selectedCount = 0;
		int totalCount = 0;
		if(mType.equals(MUSIC)) {
			selectedCount = mPlaylistMusicListAdapter.getSelectedCount();
			totalCount = mPlaylistMusicListAdapter.getCount();
		} else if(mType.equals(VIDEO)) {
			selectedCount = mPlaylistVideoListAdapter.getSelectedCount();
			totalCount = mPlaylistVideoListAdapter.getCount();
		}

		if(mListener != null) {
			mListener.onPlayerHide(selectedCount == 0 ? false : true);
		}

		if(mPlaylistTemplistActionBar.isEditMode()) {
			if(mType.equals(MUSIC)) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
			} else {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
			}
		} else {
			if(mType.equals(MUSIC)) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
			} else if(mType.equals(VIDEO)) {

				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
			}
		}
		// Zero selected hides the bar through selectAll(false); selecting every row, for example 3
		// of 3, ticks select-all, while 2 of 3 clears it.
		if(selectedCount == 0) {
			mItemSelectOptionLayout.setVisibility(View.GONE);
			selectAll(false);
		} else {
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			if(selectedCount == totalCount) {
				mPlaylistTemplistActionBar.setAllSelect(true);
			} else {
				mPlaylistTemplistActionBar.setAllSelect(false);
			}
		}
	}

	@Override
	public int getFirstVisiblePos() {
		// List positions count header views, so they are subtracted to give an adapter index.
		return mDraggableListView.getFirstVisiblePosition() - mDraggableListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() {
		// Derived from the last and first visible positions, less the header views.
		return mDraggableListView.getLastVisiblePosition() - mDraggableListView.getFirstVisiblePosition()
				- mDraggableListView.getHeaderViewsCount();
	}

	@Override
	public void onSelectAll(boolean isSelected) {
		selectAll(isSelected);
	}

	@Override
	public void onRefresh(int itemTotal) {
		// Redraws the footer for the item total the adapter reports.
		mListViewFooter.show(itemTotal, mDraggableListView);
	}

	@Override
	public void onMoveRefresh(int itemTotal) {
		// Both adapters are redrawn if present, and the list is marked changed so leaving edit
		// mode asks before discarding the move.
		if(mPlaylistVideoListAdapter != null) {

			mPlaylistVideoListAdapter.notifyDataSetChanged();
		}
		if(mPlaylistMusicListAdapter != null) {
			mPlaylistMusicListAdapter.notifyDataSetChanged();
		}

		isChangedList = true;

		mListViewFooter.show(itemTotal, mDraggableListView);
	}

	/**
	 * Handles action bar commands; its comparator keeps the chosen sort mode and order between
	 * sorts and is read by saveListStatus and the discard path in onBackPressed.
	 */
	private class PlaylistTemplistActionBarListener implements PlaylistTemplistActionBar.OnPlaylistTemplistActionBarLinstener {
		/**
		 * The same comparator class sorts both music and video rows.
		 */
		AudioPlayListActivity.MusicPlayItemComparator mComparator = new AudioPlayListActivity.MusicPlayItemComparator();

		@Override
		public void onViewAll() {
			ArrayList<VideoDataSet> videoList = new ArrayList<VideoDataSet>();
			for(int i = 0; i < mPlaylistVideoListAdapter.getDataSetList().size(); i++) {
				videoList.add((VideoDataSet) mPlaylistVideoListAdapter.getDataSetList().get(i));
			}
			VideoPlayListManager.getInstance().playFromVideoList(PlaylistTempListActivity.this, videoList, null);
		}

		@Override
		public void onEdit() {
			mIsEditMode = true;
			mDraggableListView.setFastScrollEnabled(false);
			AudioPlayListActivity.MusicPlayItemComparator comparator = mPlaylistTemplistActionBarListener.mComparator;
			mOriginalSortMode = comparator.getSortMode();

			String title = getResources().getString(R.string.playlist_templist);
			mTitleText.setText(title + " " + getResources().getString(R.string.playlist_edit));
			if(mType.equals(MUSIC)) {
				mPlaylistMusicListAdapter.setEditMode(true);
				if(mPlaylistMusicListAdapter.getSelectedCount() > 0) {
					mItemSelectOptionLayout.setVisibility(View.GONE);
					if(mPlaylistTemplistActionBar.isEditMode()) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_MOVE_DELETE);
					} else {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
					}
					mItemSelectOptionLayout.setVisibility(View.VISIBLE);
				}
			} else if(mType.equals(VIDEO)) {
				mPlaylistVideoListAdapter.setEditMode(true);
				if(mPlaylistVideoListAdapter.getSelectedCount() > 0) {
					mItemSelectOptionLayout.setVisibility(View.GONE);
					if(mPlaylistTemplistActionBar.isEditMode()) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
					} else {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
					}
					mItemSelectOptionLayout.setVisibility(View.VISIBLE);
					onPlayerHide(true);
				}
			}
			setDragDrop(true);
			saveListStatus();
		}

		@Override
		public void onSearchButtonClick(boolean isVisible) {
			mPlaylistTemplistSearchLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			mPlaylistTemplistSearchLayout.setOriginalDataSet(mDataList);

			mPlaylistTemplistSearchLayout.bringToFront();

			mEditSearchText.setText("");
			mEditSearchText.requestFocus();

			mSearchListView.setVisibility(View.GONE);
			mInputMethodManager.showSoftInput(mEditSearchText, 0);
		}

		@Override
		public void onEditCompleted() {
			doEdit();

			saveListStatus();
			mIsEditMode = false;

			if(mDataList != null && mDataList.size() >= 50) {
				mDraggableListView.setFastScrollEnabled(true);
			}
		}

		@Override
		public void doSort() {
			if(mDataList == null || mDataList.size() == 0) {
				CommonMessageDialog.show(PlaylistTempListActivity.this,
						null, getString(R.string.playlist_edit_no_list),
						CommonMessageDialog.CommonMessageDialogMode.OK,
						new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

							@Override
							public void onPopupOK() {}
						}, null);
			} else {
				ListDialog listDialog = new ListDialog(PlaylistTempListActivity.this);
				if(MUSIC.equals(mType)) {
					listDialog.addItem(getResources().getStringArray(R.array.playlist_music_sorting));
				} else {
					listDialog.addItem(getResources().getStringArray(R.array.playlist_video_sorting));
				}
				listDialog.setButtonText(getString(R.string.cancel));

				listDialog.setOnItemClickListener(new ListDialog.ListDialogSelectListener() {

					@Override
					public void onPopupItemClick(ListDialog.ListItem item) {
						int currSortMode = mComparator.getSortMode();
						// The picked item's value is used directly as the comparator's sort mode.
						int selectSortMode = item.value;
						MSMetisLog.d("onPopupItemClick  " + currSortMode +"==> " + selectSortMode
								+"   " + mComparator.getOrderMode());

						// Picking the current mode again flips the order mode between 0 and 1;
						// picking another mode resets it to 0. With mode 2 and order 0, picking 2
						// gives order 1, and picking 3 gives mode 3 with order 0.
						if(currSortMode == selectSortMode) {
							mComparator.setOrderMode(mComparator.getOrderMode() == 1 ? 0 : 1);
						} else {
							mComparator.setOrderMode(0);
						}

						mComparator.setSortMode(selectSortMode);

						Collections.sort(mDataList, mComparator);
						// The sort only changes the rows on screen; storage is rewritten when the
						// edit is completed.
						isChangedList = true;
						if(MUSIC.equals(mType)) {
							mPlaylistMusicListAdapter.notifyDataSetChanged();
						} else {
							mPlaylistVideoListAdapter.notifyDataSetChanged();
						}
					}
				});
				listDialog.show();
			}
		}

		@Override
		public void doRemoveDuplication() {

			if(mDataList == null || mDataList.size() == 0) {
				if(MUSIC.equals(mType)) {
					CommonToast.showToastMessage(PlaylistTempListActivity.this,
							R.string.playlist_edit_remove_duplication_empty_message,
							Toast.LENGTH_SHORT);
				} else if(VIDEO.equals(mType)) {
					CommonToast.showToastMessage(PlaylistTempListActivity.this,
							R.string.playlist_edit_remove_vod_duplication_empty_message,
							Toast.LENGTH_SHORT);
				}
			} else {
				if(MUSIC.equals(mType)) {
					int result = mPlaylistMusicListAdapter.doRemoveDuplication();

					if(result > 0) {
						CommonToast.showToastMessage(PlaylistTempListActivity.this,
								getString(R.string.playlist_edit_remove_duplication_message, result),
								Toast.LENGTH_SHORT);
					} else {

					CommonToast.showToastMessage(PlaylistTempListActivity.this,
								R.string.playlist_edit_remove_duplication_empty_message,
								Toast.LENGTH_SHORT);
					}
				} else if(VIDEO.equals(mType)) {
					int result = mPlaylistVideoListAdapter.doRemoveDuplication();

					if(result > 0) {
						CommonToast.showToastMessage(PlaylistTempListActivity.this,
								getString(R.string.playlist_edit_remove_vod_duplication_message, result),
								Toast.LENGTH_SHORT);
					} else {
						CommonToast.showToastMessage(PlaylistTempListActivity.this,
								R.string.playlist_edit_remove_vod_duplication_empty_message,
								Toast.LENGTH_SHORT);
					}
				}
			}
		}

		@Override
		public void onMoreButtonClick() {}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		switch(newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE: {
				if(isNoItem) {
					mImageNone.setVisibility(View.GONE);

					LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
																			LinearLayout.LayoutParams.WRAP_CONTENT,
																			LinearLayout.LayoutParams.WRAP_CONTENT);
					textLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin_land);
					mTextDescription.setLayoutParams(textLayoutParams);
				}
				break;
			}
			case Configuration.ORIENTATION_PORTRAIT: {
				if(isNoItem) {
					LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					descriptionLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_item_top_margin);
					mTextDescription.setLayoutParams(descriptionLayoutParams);

					LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					imageLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);
					mImageNone.setLayoutParams(imageLayoutParams);
					mImageNone.setVisibility(View.VISIBLE);

					mImageNone.setImageResource(R.drawable.curation_none_ic_land);
				}
				break;
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// The receiver is set to null after unregistering so a second onDestroy call skips
		// unregistering again.
		if(broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}

		super.onDestroy();
	}

	/**
	 * Read by loadListData to decide whether to scroll to the current video.
	 */
	public int getWhereActivity() {
		return whereActivity;
	}

	public void setWhereActivity(int whereActivity) {
		this.whereActivity = whereActivity;
	}

	/**
	 * Required by the implemented listener; nothing is done here.
	 */
	@Override
	public void onPlayAudioPlaylist(int pos) {
	}

	@Override
	public void onPlayPlaylist(int controlFlag) {
	}

    /**
     * A search result that reports play shows the option bar for the type and hides the player;
     * otherwise the bar is hidden and the player shown.
     */
    private class PlaylistTemplistSearchItemClicklListener implements PlaylistSearchLayout.OnPlaylistSearchItemClickListener {
		@Override
		public void onPlaylistSearchItemClick(boolean isPlay) {
            if(mListener != null) {
                mListener.onPlayerHide(isPlay);
            }

			if(mType.equals(MUSIC)) {
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_TEMP_MUSIC);
			} else if(mType.equals(VIDEO)) {

				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_WHEREACTIVITY_VIDEO);
			}
			mItemSelectOptionLayout.setVisibility(isPlay ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void doDeleteItems() {
		if(mIsEditMode) {
			doEdit();
		} else {

			if(mType.equals(MUSIC)) {
				selectedItems = mPlaylistMusicListAdapter.getDeleteItemsId();
				selectedItemsSongId = mPlaylistMusicListAdapter.getCompareItemsSongId();

				if(selectedItems != null && selectedItems.size() > 0) {
					isRefreshItems = true;

					if(MediaSessionHelperImpl.isAudioPlaying()) { // 재생중일때 체크해야함.
						MusicPlayItem tempItem = AudioPlayListManager.getInstance(this).getPlayItem();
						boolean isPlaying = false;
						int listType = AudioPlayListManager.getInstance(this).getCurrentPlayListType();
						if(listType == 0) {
							for(int i = 0; i < selectedItems.size(); i++) {
								try {

									if(Integer.parseInt(selectedItems.get(i)) == tempItem.getID()) {
										isPlaying = true;
									}
								} catch(Exception e) {
									MSMetisLog.e(getClass().getName(), e);
								}
							}
						}
						if(isPlaying) {
							CommonMessageDialog.show(this,
									null,
									getResources().getString(R.string.playlist_item_delete_popup_text),
									CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
									new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

										@Override
										public void onPopupOK() {
											sendBroadcast(new Intent("com.cj.android.mnet.widget.ACTION.STOP"));
											// Rows are removed from the adapter first because
											// doChangeDbData writes the adapter's contents back to
											// storage.
											mPlaylistMusicListAdapter.doDeleteSelectData();
											doChangeDbData();
											setDragDrop(false);
										}
									}, null);
						} else {
							mPlaylistMusicListAdapter.doDeleteSelectData();
							doChangeDbData();
						}
					} else {
						mPlaylistMusicListAdapter.doDeleteSelectData();
						doChangeDbData();
					}
				}
			} else {
				doEdit();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the total is kept; onBackPressed uses it to detect removed rows.
		mCurrentTotalItemCount = totalItemCount;
	}

	@Override
	public void onItemLongClick() {
		// A long press switches the action bar into edit mode, which leads to onEdit.
		mPlaylistTemplistActionBar.changeActionBarToEditMode(true);
		mPlaylistTemplistActionBar.doEditMode();
	}

	@Override
	public void drag(int from, int to) {
		// The first drag callback arms the flag so the following drop is handled.
		if(!isDnd) {
			isDnd = true;
		}
	}

	@Override
	public void drop(int from, int to) {
		if(isDnd) {

			// Drop targets are clamped: -1 becomes 0 and anything past the end becomes the last
			// index, so with 5 rows a target of 7 becomes 4.
			if(to == -1) {
				to = 0;
			}

			if(VIDEO.equals(mType)) {
				if(to >= mPlaylistVideoListAdapter.getDataSetList().size()) {
					to = mPlaylistVideoListAdapter.getDataSetList().size() - 1;
				}
			} else if(MUSIC.equals(mType)) {
				if(to >= mPlaylistMusicListAdapter.getDataSetList().size()) {
					to = mPlaylistMusicListAdapter.getDataSetList().size() - 1;
				}
			}

			if(from == to) {
				return;
			} else if(to < 0) {
				return;
			}
			isDnd = false;

			ArrayList<PlaylistDbDataSet> refreshList = new ArrayList<PlaylistDbDataSet>();
			if(mType.equals(MUSIC)) {
				ArrayList<MSBaseDataSet> list = mPlaylistMusicListAdapter.getDataSetList();
				// The row is removed and reinserted at the target; after removal, indices above
				// from shift down by one, so inserting at to places it at the intended slot.
				MSBaseDataSet item = list.get(from);

				list.remove(from);
				list.add(to, item);

				StringBuilder curSorting = new StringBuilder();
				for(int i = 0; i < list.size(); i++) {
					PlaylistDbDataSet temp = (PlaylistDbDataSet)list.get(i);
					curSorting.append(temp.getId()).append(',');
				}
				// The new ID order is compared with the snapshot from saveListStatus. For example,
				// IDs 3, 7, 9 give "3,7,9,". Moving 9 to the top gives "9,3,7,", so the list counts as
				// changed. Dragging it back gives "3,7,9," again and clears the flag.
				isChangedList = !saveSortingStatus.toString().equals(curSorting.toString()) ? true : false;
				mPlaylistMusicListAdapter.setDataSetList(list);
				mPlaylistMusicListAdapter.setEditMode(true);
				mPlaylistMusicListAdapter.notifyDataSetChanged();
			} else if(mType.equals(VIDEO)) {
				// keep the current play index pointing at the same item after the move
				int index = VideoPlayerList.getInstance(this).getCurrentPlayItemIndex();
				// Examples with the playing item at index 2: moving it to 5 sets the index to 5;
				// moving row 5 onto 2 pushes it to 3; moving row 0 to 4 shifts it down to 1;
				// moving row 4 to 0 shifts it up to 3.
				if(from == index) {
					VideoPlayerList.getInstance(this).setCurrentIndex(to);
				} else if (to == index) {
					if (from > index) {
						VideoPlayerList.getInstance(this).setCurrentIndex(VideoPlayerList.getInstance(this).getCurrentPlayItemIndex() + 1);
					} else {
						VideoPlayerList.getInstance(this).setCurrentIndex(VideoPlayerList.getInstance(this).getCurrentPlayItemIndex() - 1);
					}
				} else if ((index < from && index > to) || (index > from && index < to)) {
					if (from < to) {
						VideoPlayerList.getInstance(this).setCurrentIndex(VideoPlayerList.getInstance(this).getCurrentPlayItemIndex() - 1);
					} else {
						VideoPlayerList.getInstance(this).setCurrentIndex(VideoPlayerList.getInstance(this).getCurrentPlayItemIndex() + 1);
					}
				}

				ArrayList<MSBaseDataSet> list = mPlaylistVideoListAdapter.getDataSetList();
				MSBaseDataSet item = list.get(from);

				list.remove(from);
				list.add(to, item);

				StringBuilder curSorting = new StringBuilder();
				for(int i = 0; i < list.size(); i++) {
					VideoDataSet temp = (VideoDataSet)list.get(i);
					curSorting.append(temp.getID()).append(',');
				}
				// Video rows are compared by getID against the same snapshot, with the same flag
				// rule as the music branch.
				isChangedList = !saveSortingStatus.toString().equals(curSorting.toString()) ? true : false;

				mPlaylistVideoListAdapter.setDataSetList(list);
				mPlaylistVideoListAdapter.setEditMode(true);
				mPlaylistVideoListAdapter.notifyDataSetChanged();
			}
		}
	}
}
