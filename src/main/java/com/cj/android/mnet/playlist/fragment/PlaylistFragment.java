/*
 * Shows one kind of playlist as a grid whose first cells are header placeholders: music, video or
 * the on-device mobile list, chosen by the TYPE argument. From the grid the user can open, create,
 * select and delete playlists. Music and video lists are paged from the server through the base
 * request fragment's parameter, URL and completion hooks, while mobile lists are read from the
 * local database through PlaylistDbQueryManager. Most loads end in setData, which adds rows to
 * mArrayOriginalData and mDataList and then builds or refreshes the one PlaylistAdapter shared by
 * the action bar, the select-option layout and the grid. Deletion runs from the action bar's
 * edit-completed callback through doDeleteItems to either a local database delete or
 * PlaylistEditManager, and the list is reloaded afterwards. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reloads the list or closes the screen when outside
 * events arrive.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpManager;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.PlaylistActionBar;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.playlist.PlaylistActivity;
import com.cj.android.mnet.playlist.PlaylistDbQueryManager;
import com.cj.android.mnet.playlist.PlaylistEditManager;
import com.cj.android.mnet.playlist.fragment.adapter.PlaylistAdapter;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayPlayListItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistMobileDataSet;
import com.fenretra.app.lib.parser.PlaylistDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the grid's click and scroll listeners, the adapter listener and the edit manager
 * listener, so this one object receives all of their callbacks. The activity it attaches to must
 * implement OnBottomPlayerViewControlListener.
 */
public class PlaylistFragment extends BaseRequestFragment implements
		AdapterView.OnItemClickListener, PlaylistAdapter.OnPlayListAdapterListener, AbsListView.OnScrollListener,
		PlaylistEditManager.OnPlaylistEditManagerListener
{

	/**
	 * Set from the attaching activity in onAttach. It is used for resources, database queries,
	 * receivers and dialogs, so it is null in anything that runs before onAttach.
	 */
	private Context mContext;
	
	/**
	 * A new music or video playlist is refused when the server reports a total equal to this
	 * value.
	 */
	private final int MAX_LIST_ITEM_TOTAL_COUNT = 999;
	/**
	 * Compared with currentMadeTotalMobileList before the create screen for a mobile list is
	 * opened.
	 */
	private final int MAX_MOBILE_LIST_ITEM_TOTAL_COUNT = 100;
	/**
	 * Type codes compared against mType; for music and video the same codes are sent to the server
	 * as play_gb.
	 */
	private final String MUSIC = "01";
	private final String VIDEO = "02";
	private final String MOBILE = "03";
	
	/**
	 * Grid column count. changeLayout sets it to 3 in portrait, and in landscape to 4 on broad
	 * screens or 5 otherwise.
	 */
	private int GRID_VIEW_MAX_ROW_ITEM = 3;

	private PlaylistActionBar mPlaylistActionBar = null;
	private GridView mGridView = null;
	private LinearLayout mLayoutGoToLogin = null;
	private ImageView mImageNoLayout = null;
	private TextView mTextDescription = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	private PlaylistAdapter mAdapter = null;
	private PlaylistDataParser mParser = null;
	/**
	 * Rows bound to the adapter: null header placeholders first (one for mobile, two for music and
	 * video), then the data rows. It is cleared and nulled before each full reload so that setData
	 * rebuilds it with fresh headers.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	private ArrayList<MSBaseDataSet> mDataListFromParser = null;
	/**
	 * Last server response. changeDataSet parses it again instead of fetching.
	 */
	private MnetJsonDataSet mDataSet = null;
	private OnBottomPlayerViewControlListener mListener = null;
	/**
	 * A new instance is created for each delete, with this fragment as its listener.
	 */
	private PlaylistEditManager mPlaylistInsertManager = null;
	private LoadingDialog mLoadingDialog = null;
	/**
	 * The ids the adapter marked for deletion, as strings. onInsertResult reads them again after a
	 * server delete succeeds.
	 */
	private ArrayList<String> mSelecetedItems = null;
	/**
	 * Every data row received since the last reset, without header nulls. changeDataSet copies it
	 * to rebuild the list.
	 */
	private ArrayList<MSBaseDataSet> mArrayOriginalData = null;
	/**
	 * Integer forms of mSelecetedItems, used for the local database delete.
	 */
	private int [] mDeletedIds = null;
	
	private String mMcode = null;
	/**
	 * 플레이 타입 MUSIC : 01 / VIDEO : 02 / MOBILE : 03
	 * */
	private String mType = null;
	/**
	 * 변경전 플레이정보가 저장된다.
	 * */
	private String mCurrentPlayNo = null; 
	/**
	 * Starts from the adapter's count on each tap and moves by one for that tap.
	 */
	private int mListSelectedCount = 0;

	/** 리스트 페이징 처리를 위한 변수 선언 */
	private int mPageNumber = 1;
	/**
	 * Paging values taken from the info object of the last server response. onScroll asks for
	 * another page only while mCurrentPageNum is below mTotalPage. mTotalCount is also the target
	 * for the select-all check and is passed to the action bar.
	 */
	private int mTotalCount = 0;
	private int mTotalPage = 0;
	private int mCurrentPageNum = 0;
	
	/**
	 * Moblie List Max Item Count 변수
	 * */
	private static int currentMadeTotalMobileList = 0;
	/**
	 * Set to the number and kind of the music or video playlist opened from the grid. Because they
	 * are static, all instances share them.
	 */
	public static String playNo = "";
	public static String playGb = "";
	
	/**
	 * When true, onActivityResult ignores every result.
	 */
	private boolean isOnConfigurationChanged = false;
	/**
	 * Set by selectAll. While it is true in edit mode, setData marks newly loaded music and video
	 * rows as selected, so rows paged in later join the selection.
	 */
	private boolean isSelectAll = false;
	
	public PlaylistFragment() {

	}

	public PlaylistActionBar getPlaylistActionBar() {
		return mPlaylistActionBar;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the activity does not implement
		// OnBottomPlayerViewControlListener.
		super.onAttach(activity);
		mContext = activity;
		mListener = (OnBottomPlayerViewControlListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// TYPE is a precondition, because onCreateView and most methods call mType.equals.
		Bundle extra = getArguments();
		if (extra != null) {
			mMcode = extra.getString("mcode");
			mType = extra.getString("TYPE"); 
		}
		
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment rather than its view.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cj.android.mnet.widget.FORCE_WIDGET_INFO_UPDATE");
		intentFilter.addAction("com.fenretra.app.action.REFRESH_LIST");
		intentFilter.addAction("com.fenretra.app.action.EXIT");
		mContext.registerReceiver(broadcastReceiver, intentFilter);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (isOnConfigurationChanged) 
		{
			return;
		}
		else
		{
			// Request 1000 is also the code used by the sign-in button in updateView. Result 2222
			// adds one to the static mobile count, which keeps the 100 cap current until the next
			// reload. Result 9999 closes the host activity.
			if (requestCode == 1000) 
			{
				if (resultCode == 2222) 
				{
					currentMadeTotalMobileList++;
				}
				else if (resultCode == 9999)
				{
					((Activity)mContext).finish();
				}
			}		
		}
		
		// The base class gets the result after the handling above, except when the early return
		// was taken.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// A non-empty mMcode or the mobile type gets the list layout; anything else gets the
		// sign-in prompt layout. Mobile lists come from the local database, so they need no
		// mMcode.
		if ( (mMcode != null && mMcode.length() > 0) || mType.equals(MOBILE) )
		{
			view = inflater.inflate(R.layout.playlist_fragment, container, false);
		}
		else
		{
			view = inflater.inflate(R.layout.playlist_no_login_layout, container, false);
		}
		updateView(view);
		return view;
	}

	public void onDestroyView() 
	{
		cancelRequest();
		super.onDestroyView();
	}

	/**
	 * Binds the views of whichever layout onCreateView chose, which is why it repeats the same
	 * condition: the view ids differ between the two layouts. The mobile type loads its list here
	 * at once, while music and video wait for the request made in onActivityCreated.
	 */
	private void updateView(View view) 
	{
		if ( (mMcode != null && mMcode.length() > 0) || mType.equals(MOBILE) )
		{
			/* Item List Edit Mode 에서 선택 아이템 정보를 표시하는 Layout */
			mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
			mItemSelectOptionLayout.setVisibility(View.GONE);
			
			/*재생목록 ActionBar*/
			mPlaylistActionBar = (PlaylistActionBar) view.findViewById(R.id.playlist_action_bar);
			mPlaylistActionBar.setOnPlaylistItemActionBarListener(new PlaylistActionBarListener());
			
			if(mType.equals(MUSIC))
				mPlaylistActionBar.setPlaylistActionBarType(PlaylistActionBar.PlaylistActionBarType.MUSIC);
			else if(mType.equals(VIDEO))
				mPlaylistActionBar.setPlaylistActionBarType(PlaylistActionBar.PlaylistActionBarType.VIDEO);
			else if(mType.equals(MOBILE))
				mPlaylistActionBar.setPlaylistActionBarType(PlaylistActionBar.PlaylistActionBarType.MOBILE);
	
			mGridView = (GridView) view.findViewById(R.id.playlist_gridview);
			mGridView.setOnItemClickListener(this);
			mGridView.setOnScrollListener(this);
			
			// A new view brings a new grid. Dropping the old rows and adapter makes setData insert
			// new headers and call setAdapter on the new grid.
			if(mType.equals(MOBILE))
			{
				if (mDataList != null)
				{
					mDataList.clear();
					mDataList = null;
				}
				if (mAdapter != null)
				{
					mAdapter = null;
				}
				
				// A preference of 0 sorts by update and 1 sorts by title; any other value leaves
				// order null.
				String order = null;
				if (ConfigDataUtils.getPlaylistOrderType() == 0)
				{
					order = "SORT.UPDATE";
				}
				else if (ConfigDataUtils.getPlaylistOrderType() == 1)
				{
					order = "SORT.TITLE";
				}
				
				ArrayList<MSBaseDataSet> array = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext,order);
				setData(array);			
			}

		}
		else
		{
			mImageNoLayout = (ImageView) view.findViewById(R.id.playlist_no_login_image);
			mTextDescription = (TextView) view.findViewById(R.id.playlist_no_login_description_text);
			mLayoutGoToLogin = (LinearLayout) view.findViewById(R.id.playlist_go_to_login_layout);
			// Starts the login screen with request code 1000, so the result reaches
			// onActivityResult.
			mLayoutGoToLogin.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					NavigationUtils.goto_LoginActivity(mContext, 1000);
				}
			});
			mImageNoLayout.setImageResource(R.drawable.curation_none_ic);
			// The prompt image shows only in portrait; changeLayout applies the same rule again on
			// rotation.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				mImageNoLayout.setVisibility(View.VISIBLE);
			}
			else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				mImageNoLayout.setVisibility(View.GONE);
			}
		}
		
		// Runs after binding, because it adjusts whichever views the chosen layout provided.
		changeLayout(getResources().getConfiguration().orientation);
		
		if (mGridView != null)
		{
			mGridView.setNumColumns(GRID_VIEW_MAX_ROW_ITEM);
		}
	}
	
	/**
	 * Returns to the state with nothing selected: shows the bottom player, hides the option layout
	 * and clears the select-all button. It needs the list layout, because those two views are
	 * bound only there.
	 */
	private void initView()
	{
		if (mListener != null)
		{
			mListener.onPlayerHide(false);
		}
		
		mItemSelectOptionLayout.setVisibility(View.GONE);
		
		// 전체선택버튼 초기화 
		mPlaylistActionBar.setAllSelect(false);
				
	}

	/**
	 * Rereads the mobile list from the database with the stored order. Dropping mDataList makes
	 * setData start a new list with its header, while an existing adapter is reused and notified.
	 */
	public void updateMobilePlaylist() {
		if (mContext != null)
		{
			if (mDataList != null)
			{
				mDataList.clear();
				mDataList = null;
			}
			
			ArrayList<MSBaseDataSet> array = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext,getOrder());
			setData(array);
		}		
	}

	/**
	 * Full reset for server lists: the rows, the accumulated originals and the adapter are dropped
	 * and paging returns to page 1. A new request is made only when logged in and the type is not
	 * mobile; otherwise only the state is cleared.
	 */
	public void updatePlaylist() {
		if (mContext != null)
		{			
			if (mDataList != null)
			{
				mDataList.clear();
				mDataList = null;
			}
			
			if (mArrayOriginalData != null)
			{
				mArrayOriginalData.clear();
				mArrayOriginalData = null;
			}
			
			if (mAdapter != null)
			{
				mAdapter = null;
			}	
			
			mPageNumber = 1;
			if (CNAuthUserUtil.isLogined(mContext) && !mType.equals(MOBILE)) {
				requestData(true);
			}
		}
	}
	
	/**
	 * Routes the action bar's select, refresh and edit-completed events to this fragment's state.
	 */
	private class PlaylistActionBarListener implements PlaylistActionBar.OnPlaylistItemActionBarListener
	{
		public PlaylistActionBarListener() {
		}
		
		public void onSelectAll() 
		{
			selectAll(true);
		}
		
		public void onUnselectAll() 
		{
			selectAll(false);
		}
		
		public void onRefresh() 
		{
			initView();
		}

		@Override
		public void onEditCompleted() 
		{
			// 페이징 초기화
			mPageNumber = 1;
			
			// For mobile lists, the static total is set again by setData when the list is reloaded
			// after the delete.
			if (mAdapter.getDeleteItemsId() != null && mAdapter.getDeleteItemsId().size() > 0) 
			{
				
				doDeleteItems();
			}
			else 
			{
				// No ids are marked, so there is nothing to delete and edit mode ends at once. The
				// delete path ends edit mode later, once its result arrives.
				mPlaylistActionBar.changeActionBarToEditMode(false);
			}		
			mAdapter.notifyDataSetChanged();	
		}		
	}
	
	/**
	 * Selecting all hides the bottom player and shows the delete option layout; unselecting
	 * reverses both. The adapter's marks and the action bar's toggle are then set to match.
	 */
	private void selectAll(boolean isSelect) {
		isSelectAll = isSelect;
		
		if (isSelect) {
			if (mListener != null)
			{
				mListener.onPlayerHide(true);
			}
			mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
		}
		else {			
			if (mListener != null)
			{
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
		}
		
		mAdapter.selectAll(isSelect);
		mPlaylistActionBar.setAllSelect(isSelect);
	}
	
	/**
	 * Rebuilds the list from data already held instead of fetching. Server types parse the last
	 * response again and pass a copy of mArrayOriginalData to resetData with a new adapter. The
	 * mobile type rereads the database through setData.
	 */
	public void changeDataSet()
	{
		// Copied first, because resetData inserts header nulls into its argument and replaces
		// mArrayOriginalData with it.
		ArrayList<MSBaseDataSet> arrayTempData = new ArrayList<MSBaseDataSet>();  
		
		for(int i = 0; i < mArrayOriginalData.size(); i++)
		{
			arrayTempData.add(mArrayOriginalData.get(i));
			
		}
		
		if (mDataList != null)
		{
			mDataList.clear();
			mDataList = null;
		}
		
		if(!mType.equals(MOBILE))
		{
			if(mDataSet != null)
			{
				mParser = null;
				mDataListFromParser = null;
				mParser = new PlaylistDataParser();				
				mDataListFromParser = mParser.parseArrayData(mDataSet);			
				// Pending delete ids are cleared, then the adapter is dropped, so resetData
				// creates a new adapter and binds it to the grid.
				mAdapter.initDeleteItemsId();
				mAdapter = null;
				
				resetData(arrayTempData);
			}
		}
		else
		{			
			mDataListFromParser = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext,getOrder());
			mAdapter.initDeleteItemsId();
			setData(mDataListFromParser);
		}
		
	}

	/**
	 * True when the adapter holds at least one id marked for deletion. It requires an adapter to
	 * exist.
	 */
	public boolean isChangeData() {
		if (mAdapter.getDeleteItemsId() == null  
				|| mAdapter.getDeleteItemsId().size() == 0) {
			return false;
		} 
		else
		{
			return true;
		}
	}

	/**
	 * Collects the marked ids and, before deleting, checks whether the list being played is among
	 * them.
	 */
	private void doDeleteItems() 
	{
		mPlaylistInsertManager = new PlaylistEditManager(mContext);
		mPlaylistInsertManager.setOnPlaylistEditManagerListener(this);
		mSelecetedItems = mAdapter.getDeleteItemsId();
		mDeletedIds = new int[mSelecetedItems.size()];
		
		for(int i = 0; i < mSelecetedItems.size(); i++){
			// Integer.parseInt throws NumberFormatException if an id is not numeric.
			mDeletedIds[i] = Integer.parseInt(mSelecetedItems.get(i));
		}
		

		// While audio plays, the seq of the playlist now playing is compared with each marked id.
		// A match asks the user to confirm, and confirming stops playback before the delete.
		if(AudioPlayerService.isPlaying())
		{
			MusicPlayPlayListItem data = PlayListQueryManager.getCurrentPlayListInfo(mContext);
			// Kept in mCurrentPlayNo for doDeleteDbData, which passes it to the play-list manager.
			mCurrentPlayNo = Integer.toString(data.getPlaylistSeq());
			
			boolean isIncluded = false;
			for (int i = 0; i < mSelecetedItems.size(); i++) 
			{
				if(mSelecetedItems.get(i).toString().equals(mCurrentPlayNo))
				{
					isIncluded = true;
				}	
			}
			
			if(isIncluded) 
			{
				String message = mContext.getResources().getString(R.string.playlist_list_delete_popup_text);
					
				CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
					new CommonMessageDialog.OnCommonMessageDialogPositiveListener() 
					{								
						@Override
						public void onPopupOK()
						{
							// Playback is stopped before any delete when the playing list is one
							// of those removed.
							doServiceCommand("com.cj.android.mnet.widget.ACTION.STOP");							
							
							if(mType.equals(MOBILE))
							{
								doDeleteDbData(mDeletedIds);
							}
							else
							{
								if (mLoadingDialog == null) {
									mLoadingDialog = new LoadingDialog(mContext);
								}
								mLoadingDialog.show();
								
								// Server types delete through PlaylistEditManager.doInsert with
								// the type and the ids. The result arrives in onInsertResult,
								// which also dismisses this loading dialog.
								mPlaylistInsertManager.doInsert(mType, mSelecetedItems);
							}
						}
					}, null);
			}
			else
			{
				// The playing list is not among the marked ids, so the delete proceeds without
				// asking.
				if(mType.equals(MOBILE))
				{
					doDeleteDbData(mDeletedIds);
				}
				else
				{				
					if (mLoadingDialog == null) {
						mLoadingDialog = new LoadingDialog(mContext);
					}
					mLoadingDialog.show();
					
					mPlaylistInsertManager.doInsert(mType, mSelecetedItems);
				}
			}
		}
		else 
		{
			// With nothing playing, the loading dialog appears only for server types. Both types
			// go through doInsert here, unlike the playing branches, which delete mobile rows from
			// the database directly.
			if(!mType.equals(MOBILE))
			{
				if (mLoadingDialog == null) {
					mLoadingDialog = new LoadingDialog(mContext);
				}
				mLoadingDialog.show();
			}
			
			mPlaylistInsertManager.doInsert(mType, mSelecetedItems);
		}
		
	}

	/**
	 * Reports the change to AudioPlayListManager with the current play number, or 0 when none was
	 * recorded, then deletes the rows from the database. A positive deleted count ends edit mode
	 * and reloads the list; a zero count leaves the screen as it was.
	 */
	private void doDeleteDbData(int [] deletedIds)
	{
		int currentPlayNum = 0;
		
		if(mCurrentPlayNo != null){
			currentPlayNum = Integer.parseInt(mCurrentPlayNo);
		}
		
		AudioPlayListManager.getInstance(mContext).onModifyPlayList(2, currentPlayNum, null);
		
		int result = PlaylistDbQueryManager.deleteMobileList(mContext,deletedIds);
		if(result > 0) 
		{
			mPlaylistActionBar.changeActionBarToEditMode(false);

			if (mDataList != null)
			{
				mDataList.clear();
				mDataList = null;
			}
			
			ArrayList<MSBaseDataSet> array = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext,getOrder());
			setData(array);
		}		
	}
	
	/**
	 * In edit mode a tap toggles that cell's selection. Otherwise position 0 is the create cell
	 * for mobile lists or the temporary-list cell for server lists, position 1 is the create cell
	 * for server lists, and later positions open a playlist.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id)
	{
		//체크 갯수 가져오기
		mListSelectedCount = mAdapter.getSelectedCount();
		
		if (mPlaylistActionBar.isEditMode()) 
		{
			// The visibility of the choice overlay shows the current state; the row's selected
			// flag is set to match the new state.
			LinearLayout layoutChoice = (LinearLayout) view.findViewById(R.id.playlist_choice_layout);
			if(mType.equals(MOBILE))
			{
				PlaylistMobileDataSet info = (PlaylistMobileDataSet) mDataList.get(position);	
				if (layoutChoice.getVisibility() == View.VISIBLE) {
					layoutChoice.setVisibility(View.GONE);
					info.setSelected(false);
					mListSelectedCount--;
				} 
				else {
					layoutChoice.setVisibility(View.VISIBLE);
					info.setSelected(true);
					mListSelectedCount++;
				}
			}
			else
			{			
				PlaylistDataSet info = (PlaylistDataSet) mDataList.get(position);			
				if (layoutChoice.getVisibility() == View.VISIBLE) {
					layoutChoice.setVisibility(View.GONE);
					info.setSelected(false);
					mListSelectedCount--;
				} 
				else {
					layoutChoice.setVisibility(View.VISIBLE);
					info.setSelected(true);
					mListSelectedCount++;
				}
			}
			
			// Example: with mTotalCount 4, selecting the fourth row makes the count equal the
			// total, so selectAll(true) runs. At a count of zero, selection mode closes.
			if(mListSelectedCount > 0)
			{
				
				if (mListener != null)
				{
					mListener.onPlayerHide(true);
				}				
				mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_DELETE);
				mItemSelectOptionLayout.setVisibility(View.VISIBLE);
				
				if(mTotalCount == mListSelectedCount)
				{
					selectAll(true);
				}
				else
				{
					mPlaylistActionBar.setAllSelect(false);
				}
				
			}
			else
			{
				if (mListener != null)
				{
					mListener.onPlayerHide(false);
				}
				mItemSelectOptionLayout.setVisibility(View.GONE);
				selectAll(false);
			}
		}
		else 
		{ 
			// Header positions hold null rows and are handled before mDataList is indexed.
			if (position == 0)
			{	
				if(mType.equals(MOBILE))
				{
					((PlaylistActivity)mContext).sendAnalyricsEvent(
							getCategoryAnaly(), 
							mContext.getResources().getString(R.string.action_click),
							mContext.getResources().getString(R.string.label_create));
					// The local limit is enforced with the static counter. The counter is kept by
					// setData and onActivityResult, and reset on destroy.
					if (currentMadeTotalMobileList < MAX_MOBILE_LIST_ITEM_TOTAL_COUNT)
					{
						NavigationUtils.goto_PlaylistMakeActivity(PlaylistFragment.this, mType);
					}
					else
					{
						CommonMessageDialog.show(mContext,getString(R.string.playlist_mobile_list_add_over_100),
								CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					}
				}
				else
				{
					((PlaylistActivity)mContext).sendAnalyricsEvent(
							getCategoryAnaly(), 
							mContext.getResources().getString(R.string.action_click),
							mContext.getResources().getString(R.string.label_temp));
					
					NavigationUtils.goto_PlaylistTempListActivity(PlaylistFragment.this, mType);
				}
				
			}
			else 
			{
				// Opening or creating a playlist, either mobile or server, needs a network
				// connection.
				boolean isOnline = MSHttpManager.getNetworkStatus(mContext);
				if(!isOnline) 
				{
					CommonMessageDialog.show(mContext,getString(R.string.alert_network_error),
							CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
				}
				else {
					if(!mType.equals(MOBILE))
					{
						boolean login_tag = CNAuthUserUtil.isLogined(mContext);
						if (!login_tag) {
							CommonMessageDialog.show(mContext,mContext.getString(R.string.alert),
							mContext.getString(R.string.login_alert_need_to_login),
							CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
							new CommonMessageDialog.OnCommonMessageDialogPositiveListener() 
							{								
								@Override
								public void onPopupOK()
								{
									NavigationUtils.goto_LoginActivity(mContext);
								}
							},
							null);
						}
						else 
						{
							if(position == 1)
							{
								// Asks the server for the current playlist total before opening
								// the create screen. A total of exactly 999 shows the over-limit
								// message instead.
								String strUrl = MnetApiSetEx.getInstance().getPlaylistTotalCount();
								MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.PUT, null, strUrl);
								
								request.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() 
								{								
									@Override
									public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) 
									{
										// Nothing happens if checkData rejects the response.
										if(ResponseDataCheck.checkData(mContext, jsonData, true))
										{
											int totalCount = 0;
											JSONObject infoObj = jsonData.getinfoJsonObj();
											if (infoObj != null) 
											{
												totalCount = infoObj.optInt("totalCnt");
											}		
											
											if( totalCount == MAX_LIST_ITEM_TOTAL_COUNT )
											{														
												String message = mContext.getResources().getString(R.string.playlist_list_add_over_999);
												CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
											}

											else
											{												
												if(mType.equals(MUSIC))
												{
													((PlaylistActivity)mContext).sendAnalyricsEvent(
															getCategoryAnaly(), 
															mContext.getResources().getString(R.string.action_click),
															mContext.getResources().getString(R.string.label_create));
												}
												else if(mType.equals(VIDEO))
												{
													((PlaylistActivity)mContext).sendAnalyricsEvent(
														getCategoryAnaly(), 
														mContext.getResources().getString(R.string.action_click),
														mContext.getResources().getString(R.string.label_create));
												}	
								
												NavigationUtils.goto_PlaylistMakeActivity(PlaylistFragment.this, mType);
											}
										}
									}
								});								
							}
							else
							{
								// Headers occupy positions 0 and 1, so the grid position indexes
								// mDataList directly, with no offset.
								PlaylistDataSet info = (PlaylistDataSet) mDataList.get(position);
								playNo = info.getPLAY_NO();
								playGb = info.getPLAY_GB();
								NavigationUtils.goto_PlaylistIndividualListActivity(this,info.getPLAY_NO(),info.getPLAY_GB());
								
								if(mType.equals(MUSIC))
								{
									((PlaylistActivity)mContext).sendAnalyricsEvent(
											getCategoryAnaly(), 
											mContext.getResources().getString(R.string.action_click),
											mContext.getResources().getString(R.string.label_detail));
								}
								else if(mType.equals(VIDEO))
								{
									((PlaylistActivity)mContext).sendAnalyricsEvent(
										getCategoryAnaly(), 
										mContext.getResources().getString(R.string.action_click),
										mContext.getResources().getString(R.string.label_detail));
								}
								
								
							}
						}
					}
					else
					{
						// Mobile lists have one header, so the same direct indexing works; the
						// local id is passed with type 03.
						PlaylistMobileDataSet info = (PlaylistMobileDataSet) mDataList.get(position);
						NavigationUtils.goto_PlaylistIndividualListActivity(this,info.getId(),"03");
						
						((PlaylistActivity)mContext).sendAnalyricsEvent(
								getCategoryAnaly(), 
								mContext.getResources().getString(R.string.action_click),
								mContext.getResources().getString(R.string.label_detail));
					}
				}
			}
		}
	}

	/**
	 * Called by the edit manager; it does the same as the action bar's refresh.
	 */
	@Override
	public void onRefresh() 
	{
		initView();
	}

	@Override
	public void onInsertResult(MnetJsonDataSet jsonData, ArrayList<String> selectedItems) 
	{
		// Non-null data is a server result. A code other than S0000 returns early: the loading
		// dialog is closed, but edit mode, the marks and the list stay as they were, and no toast
		// is shown.
		if(jsonData != null){
			
			if (mLoadingDialog != null) 
			{
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
			
			try 
			{
				JSONObject resultJsonObj = jsonData.getResultJsonObj();
				if (resultJsonObj != null)
				{
					String resultCode = resultJsonObj.optString("resultCode");
					if (resultCode.equals("S0000") == false)
					{ 
						return;
					}
					
					// Each removed id is reported to AudioPlayListManager. A failure on one id is
					// printed and the loop goes on to the next.
					if (mSelecetedItems != null && mSelecetedItems.size() > 0)
					{
						for (int i=0; i<mSelecetedItems.size(); i++)
						{
							try 
							{
								AudioPlayListManager.getInstance(mContext).onModifyPlayList(1, Integer.parseInt(mSelecetedItems.get(i)), null);
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
		
					mPlaylistActionBar.changeActionBarToEditMode(false);

					if (mDataList != null)
					{
						mDataList.clear();
						mDataList = null;
					}
					
					// onEditCompleted set mPageNumber back to 1 before the delete began, so this
					// fetches the first page.
					if (CNAuthUserUtil.isLogined(mContext) && !mType.equals(MOBILE)) 
					{
						requestData(true);
					}
				}
			} 
			catch (Exception e) 
			{
				MSMetisLog.e("PlaylistFragment", "Exception", e);
			}
		}
		else
		{
			// Null data is handled as a local result: edit mode ends and the mobile list is reread
			// from the database.
			mPlaylistActionBar.changeActionBarToEditMode(false);
			if (mDataList != null)
			{
				mDataList.clear();
				mDataList = null;
			}			
			ArrayList<MSBaseDataSet> array = PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext,getOrder());
			setData(array);
		}
		
		// Reached on success and on the null-data path. It needs an adapter, clears its marks and
		// confirms with a toast.
		mAdapter.initDeleteItemsId();
		
		CommonToast.showToastMessage(mContext, R.string.playlist_item_delete_complete_toast);		
	}

	/**
	 * When the last item is visible, fetches the next page for server types, but only when rows
	 * exist, pages remain and no request is in flight. Example: pageNum 1 of totalPage 3 requests
	 * page 2; at 3 of 3 nothing is requested.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {		
		if(mType != null && !mType.equals(MOBILE))
		{
			if (firstVisibleItem + visibleItemCount == totalItemCount)
			{
				if (mDataList != null && mCurrentPageNum < mTotalPage && mMnetRequestor == null) 
				{
						// Incremented before the request, because
						// onGetDataAsyncTaskRequestParameters reads mPageNumber.
						mPageNumber++;							
						// 로그인 상태일 경우에만 Refresh
						if (CNAuthUserUtil.isLogined(mContext) && !mType.equals(MOBILE)) {
							requestData(true);
						}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies columns and margins for the new orientation without recreating the view.
		int orientation = newConfig.orientation;
		changeLayout(orientation);
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Portrait uses 3 columns with the edit-mode margin, or its broad variant on broad screens.
	 * Landscape uses 4 columns and no left margin on broad screens, otherwise 5 columns with the
	 * normal margin, and a separate right margin in both cases.
	 */
	private void changeLayout(int orientation) {
		int nActionBarMargin = 0;
		int nActionBarMarginRight = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			GRID_VIEW_MAX_ROW_ITEM = 3;
			if (Utils.isBroad(getActivity())) {
				nActionBarMargin = (int) getResources().getDimension(R.dimen.playlist_action_bar_edit_mode_margin_broad);
			} else {
				nActionBarMargin = (int) getResources().getDimension(R.dimen.playlist_action_bar_edit_mode_margin);
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (Utils.isBroad(getActivity())) {
				GRID_VIEW_MAX_ROW_ITEM = 4;
			} else {
				GRID_VIEW_MAX_ROW_ITEM = 5;
				nActionBarMargin = (int) getResources().getDimension(R.dimen.playlist_action_bar_edit_mode_margin);
			}
			
			nActionBarMarginRight= (int) getResources().getDimension(R.dimen.playlist_action_bar_edit_mode_margin_right);
		}

		// Only the sign-in layout has these views; this condition is the reverse of onCreateView's
		// test for the list layout.
		if (!mType.equals(MOBILE) && (mMcode == null || mMcode.length() <= 0)) {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				mImageNoLayout.setVisibility(View.VISIBLE);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mImageNoLayout.setVisibility(View.GONE);
			}
			int nNoLoginImageTopMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_image_top_margin);
			LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams) mImageNoLayout.getLayoutParams();
			imageLayout.topMargin = nNoLoginImageTopMargin;
			mImageNoLayout.setLayoutParams(imageLayout);
			
			int nNoLoginTextTopMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_text_top_margin);
			LinearLayout.LayoutParams textLayout = (LinearLayout.LayoutParams) mTextDescription.getLayoutParams();
			textLayout.topMargin = nNoLoginTextTopMargin;
			mTextDescription.setLayoutParams(textLayout);
			
			int nNoLoginButtonTopMargin = (int) getResources().getDimension(R.dimen.playlist_no_login_text_top_margin);
			LinearLayout.LayoutParams buttonLayout = (LinearLayout.LayoutParams) mLayoutGoToLogin.getLayoutParams();
			buttonLayout.topMargin = nNoLoginButtonTopMargin;
			mLayoutGoToLogin.setLayoutParams(buttonLayout);
		}
			
		// Applied only when the list layout bound a grid.
		int nMargin = (int) getResources().getDimension(R.dimen.playlist_list_gridview_margin);
		if (mGridView != null)
		{
			mGridView.setPadding(nMargin, 0, nMargin, 0);
			mGridView.setNumColumns(GRID_VIEW_MAX_ROW_ITEM);
		}
		
		if (mPlaylistActionBar != null)
		{
			LinearLayout.LayoutParams layout =
					(LinearLayout.LayoutParams) mPlaylistActionBar.mLayoutDefaultMode.getLayoutParams();
			layout.leftMargin = nActionBarMargin;
			// A zero right margin, as in portrait, falls back to the left margin so that both
			// sides match.
			layout.rightMargin = nActionBarMarginRight == 0 ? nActionBarMargin : nActionBarMarginRight;
			mPlaylistActionBar.mLayoutDefaultMode.setLayoutParams(layout);

			layout = (LinearLayout.LayoutParams) mPlaylistActionBar.mLayoutDefaultEditMode.getLayoutParams();
			layout.leftMargin = nActionBarMargin;
			layout.rightMargin = nActionBarMarginRight == 0 ? nActionBarMargin : nActionBarMarginRight;
			mPlaylistActionBar.mLayoutDefaultEditMode.setLayoutParams(layout);
		}
	}

    /**
     * Handles three actions. A widget update redraws the cells while the player state is between 5
     * and 7 inclusive, a list refresh reloads the list when its type matches this fragment's type,
     * and exit closes the host activity.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("com.cj.android.mnet.widget.FORCE_WIDGET_INFO_UPDATE".equals(intent.getAction()))
            {
            	if (mAdapter != null)
            	{
            		int nMediaState = AudioPlayerService.getMediaPlayerState();

            		if (nMediaState >= 5 && nMediaState <= 7) {
            			mAdapter.notifyDataSetChanged();
            		}
            	}
            }
            
            if ("com.fenretra.app.action.REFRESH_LIST".equals(intent.getAction()))
            {
            	String type = intent.getStringExtra("LIST_TYPE");
            	
            	// A missing or empty LIST_TYPE is treated as music.
            	if (type == null || type.length() == 0)
            	{
            		type = MUSIC;
            	}
				
            	// Music and video reset to page 1 and fetch again, but only when the broadcast's
            	// type equals this fragment's type.
            	if((mType.equals(MUSIC) && MUSIC.equals(type) ) || ( mType.equals(VIDEO) && VIDEO.equals(type) ) )
            	{
            		if (mDataList != null)
    				{
    					mDataList.clear();
    					mDataList = null;
    				}
    				
    				if (mArrayOriginalData != null)
    				{
    					mArrayOriginalData.clear();
    					mArrayOriginalData = null;
    				}
    				
    				if (mAdapter != null)
    				{
    					mAdapter = null;
    				}
    				
    				mPageNumber = 1;
    				if (mType.equals(MOBILE))
    				{
    					currentMadeTotalMobileList = 0;
    				}
    				if (CNAuthUserUtil.isLogined(mContext)) {
    					requestData(true);
    				}
            	}
            	else if((mType.equals(MOBILE) && MOBILE.equals(type) ))
            	{
            		// A mobile refresh rereads the database with the stored sort order and binds
            		// the result.
            		if (mDataList != null)
    				{
    					mDataList.clear();
    					mDataList = null;
    				}
    				
    				if (mAdapter != null)
    				{
    					mAdapter = null;
    				}
    				
    				String order = null;
    				if (ConfigDataUtils.getPlaylistOrderType() == 0)
    				{
    					order = "SORT.UPDATE";
    				}
    				else if (ConfigDataUtils.getPlaylistOrderType() == 1)
    				{
    					order = "SORT.TITLE";
    				}
    				
    				ArrayList<MSBaseDataSet> array = PlaylistDbQueryManager.getPlaylistMobileListInfo( mContext,order);
    				setData(array);
    				
    				updateMobilePlaylist();
    					
            	}
            }
            
            if ("com.fenretra.app.action.EXIT".equals(intent.getAction()))
            {
            	((Activity)mContext).finish();
            }
        }
    };

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first server load happens here, after updateView has bound the grid and action bar
		// that setData writes to.
		if (CNAuthUserUtil.isLogined(mContext) && !mType.equals(MOBILE)) {
			requestData(true);
		}
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		// Sends the current page number, a fixed page size of 1000, the type as play_gb and the
		// stored sort. play_gb is left out for the mobile type, and sort is left out when the
		// preference is neither 0 nor 1.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(1000));
		
		if(mType.equals(MUSIC))
			params.put("play_gb", "01");
		else if(mType.equals(VIDEO))
			params.put("play_gb", "02");
		
		// 저장된 정렬값을 가지고 온다.
		if (ConfigDataUtils.getPlaylistOrderType() == 0)
		{
			params.put("sort", "update");
		}
		else if (ConfigDataUtils.getPlaylistOrderType() == 1)
		{
			params.put("sort", "title");
		}
		
		return params;
	}

	@Override
	public int onGetDataAsyncTaskRequestMethod()
	{
		return 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl()
	{
		// The URL is built from mMcode.
		return MnetApiSetEx.getInstance().getMyPlaylistUrl(mMcode);
	}

	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{		
		// Clears mMnetRequestor first; onScroll checks it to avoid overlapping page requests.
		if (mMnetRequestor != null) 
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}

		if (response != null)
		{
			mDataSet = Utils.createMnetJsonDataSet(response);
			// A response that passes checkData updates the paging fields and appends its parsed
			// rows through setData, so pages add up across requests.
			if (ResponseDataCheck.checkData(mContext, mDataSet, true)) 
			{
				JSONObject infoObj = mDataSet.getinfoJsonObj();
				if (infoObj != null) 
				{
					mTotalCount = infoObj.optInt("totalCnt");
					mTotalPage = infoObj.optInt("totalPage");
					mCurrentPageNum = infoObj.optInt("pageNum");
				}

				mParser = new PlaylistDataParser();
				mDataListFromParser = mParser.parseArrayData(mDataSet);
				setData(mDataListFromParser);
			}
		}

		super.onDataAsyncTaskRequestCompleted(response);
	}

	/**
	 * 재생 목록을 어댑터에 추가하거나 새로 생성한다.
	 * */
	private void setData(ArrayList<MSBaseDataSet> array) 
	{			
		// Null input gives a list of header nulls only, so the grid still shows the header cells.
		if (array != null)
		{
			// 데이터를 받을 때마다 누적 시켜서 가지고 있는다.
			if (mArrayOriginalData == null)
			{
				// The rows are copied before headers are inserted, which keeps mArrayOriginalData
				// free of nulls.
				mArrayOriginalData = new ArrayList<MSBaseDataSet>();
				for(int i = 0; i < array.size(); i++)
				{
					mArrayOriginalData.add(array.get(i));
					
				}
			}
			else
			{
				for(int i = 0; i < array.size(); i++)
				{
					mArrayOriginalData.add(array.get(i));
				}
			}

			// A null mDataList starts a new list from this array itself, inserting one header null
			// for mobile and two otherwise. An existing list only gets the rows appended, as when
			// the next page arrives.
			if (mDataList == null)
			{
				mDataList = array;
				if(mType.equals(MOBILE))
					mDataList.add(0, null);
				else
				{
					mDataList.add(0, null);
					mDataList.add(1, null);
				}
				
			} else
			{
				mDataList.addAll(array);
			}
		}
		else
		{
			ArrayList<MSBaseDataSet> temp = new ArrayList<MSBaseDataSet>();
			mDataList = temp;
			if(mType.equals(MOBILE))
				mDataList.add(0, null);
			else
			{
				mDataList.add(0, null);
				mDataList.add(1, null);
			}
		}
		
		// With no adapter yet, one is created, given its mode and bound to the action bar, option
		// layout and grid. Otherwise only its data and the action bar count are refreshed.
		if (mAdapter == null) 
		{
			mAdapter = new PlaylistAdapter(mContext, this);
			if(mType.equals(MUSIC))
			{
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MUSIC);
				if(isSelectAll)
				{
					// Rows start at index 2, after the two headers. With select-all on in edit
					// mode, newly loaded rows are marked selected.
					for (int i = 2; i < mDataList.size(); i++) 
					{
						PlaylistDataSet mDataSet = (PlaylistDataSet) mDataList.get(i);
						if (mPlaylistActionBar.isEditMode()) 
						{
							mDataSet.setSelected(true);
						}
					}
				}
			}
			else if(mType.equals(VIDEO))
			{
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.VIDEO);
				if(isSelectAll)
				{			
					for (int i = 2; i < mDataList.size(); i++) 
					{
						PlaylistDataSet mDataSet = (PlaylistDataSet) mDataList.get(i);
						if (mPlaylistActionBar.isEditMode()) 
						{
							mDataSet.setSelected(true);
						}
					}
				}
			}
			else if(mType.equals(MOBILE))
			{					
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MOBILE);
				// The array already holds the one header null inserted above, so size minus one is
				// the real row count. Example: 4 rows from the database become 5 entries, giving
				// mTotalCount 4. The static mobile total that is checked against the 100 limit
				// is set to the same count.
				mTotalCount = array.size()-1;
				currentMadeTotalMobileList = mTotalCount;
			}
						
			mAdapter.setDataSetList(mDataList);
			mPlaylistActionBar.setAdapter(mAdapter,mTotalCount);
			mItemSelectOptionLayout.setAdapter(mAdapter);
			mGridView.setAdapter(mAdapter);
		} 
		else 
		{
			// Reusing the adapter keeps its current bindings, so the grid needs no new setAdapter
			// call.
			if(mType.equals(MUSIC) || mType.equals(VIDEO))
			{
				if(isSelectAll)
				{
					for (int i = 2; i < mDataList.size(); i++) 
					{
						PlaylistDataSet mDataSet = (PlaylistDataSet) mDataList.get(i);
						if (mPlaylistActionBar.isEditMode()) 
						{
							mDataSet.setSelected(true);
						}
					}
				}
			}
			else if(mType.equals(MOBILE))
			{
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MOBILE);
				mTotalCount = array.size()-1;
				currentMadeTotalMobileList = mTotalCount;
				
			}
			
			mAdapter.setDataSetList(mDataList);
			mPlaylistActionBar.setAdapter(mAdapter,mTotalCount);
			mAdapter.notifyDataSetChanged();
		}	
	}
	
	/**
	 * Replaces rather than appends: mArrayOriginalData becomes a copy of the array, mDataList
	 * becomes the array with headers inserted, and every selection mark on the adapter is cleared.
	 * isSelectAll is not changed.
	 */
	private void resetData(ArrayList<MSBaseDataSet> array) 
	{
	
		if (array != null)
		{			
			
			mArrayOriginalData = null;
			mArrayOriginalData = new ArrayList<MSBaseDataSet>();
			for(int i = 0; i < array.size(); i++)
			{
				mArrayOriginalData.add(array.get(i));
				
			}
			
			mDataList = array;
			if(mType.equals(MOBILE))
				mDataList.add(0, null);
			else
			{
				mDataList.add(0, null);
				mDataList.add(1, null);
			}
			
		}
		else
		{
			ArrayList<MSBaseDataSet> temp = new ArrayList<MSBaseDataSet>();
			mDataList = temp;
			if(mType.equals(MOBILE))
				mDataList.add(0, null);
			else
			{
				mDataList.add(0, null);
				mDataList.add(1, null);
			}
			
		}
		
		
		if (mAdapter == null) 
		{
			mAdapter = new PlaylistAdapter(mContext, this);
			if(mType.equals(MUSIC))
			{
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MUSIC);
			}
			else if(mType.equals(VIDEO))
			{
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.VIDEO);
			}
			else if(mType.equals(MOBILE))
			{					
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MOBILE);
				// Same count as in setData: array already holds its header null, so one is
				// subtracted.
				mTotalCount = array.size()-1;
				
			}
			
			mAdapter.setDataSetList(mDataList);
			mAdapter.selectAll(false);
			mPlaylistActionBar.setAdapter(mAdapter,mTotalCount);
			mItemSelectOptionLayout.setAdapter(mAdapter);
			mGridView.setAdapter(mAdapter);

			
		} 
		else 
		{
			if(mType.equals(MOBILE))
			{
				mAdapter.setPlaylistAdapterTypeMode(PlaylistAdapter.PlaylistAdapterType.MOBILE);
				mTotalCount = array.size()-1;
				
			}
			
			mAdapter.setDataSetList(mDataList);
			mAdapter.selectAll(false);
			mPlaylistActionBar.setAdapter(mAdapter,mTotalCount);
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Maps the stored sort preference to the database order string: 0 gives SORT.UPDATE, 1 gives
	 * SORT.TITLE, and any other value gives null.
	 */
	private String getOrder()
	{
		String order = null;
		
		if (ConfigDataUtils.getPlaylistOrderType() == 0)
		{
			order = "SORT.UPDATE";
		}
		else if (ConfigDataUtils.getPlaylistOrderType() == 1)
		{
			order = "SORT.TITLE";
		}
		
		return order;
	}
	
	@Override
	protected void showLoading()
	{
		
		// Shares mLoadingDialog with the delete flow and creates it when absent.
		if (mLoadingDialog == null) 
		{
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();
		
	}

	@Override
	protected void hideLoading()
	{
		if (mLoadingDialog != null) 
		{
			mLoadingDialog.dismiss();
		}
		// Nulled so that the next show creates a new dialog.
		mLoadingDialog = null;
	}
	
	@Override
	public void onChangeMakeButtonStatus(boolean status) 
	{
	}
	
	/**
	 * Starts AudioPlayerService with the given action; doDeleteItems uses it to stop playback.
	 */
	private void doServiceCommand(String action) 
	{
		
		Intent intent = new Intent(mContext, AudioPlayerService.class);
		intent.setAction(action);
		mContext.startService(intent);
	}
	
	@Override
	public void onDestroy()
	{				
		// Cancels any pending request, then unregisters the receiver from onCreate and nulls it so
		// that it is unregistered only once.
		if (mMnetRequestor != null)
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		if (broadcastReceiver != null)
		{
			mContext.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		
		// Resets the static mobile count, so a new instance starts from zero until setData sets
		// it.
		currentMadeTotalMobileList = 0;
		super.onDestroy();
	}
	
	/**
	 * Returns the analytics category for the current type, or an empty string for any other type.
	 */
	String getCategoryAnaly()
	{
		String strCategory = "";
		
		if(mType.equals(MUSIC))
		{
			strCategory = mContext.getResources().getString(R.string.category_playlist_music);
		}
		else if(mType.equals(VIDEO))
		{
			strCategory = mContext.getResources().getString(R.string.category_playlist_video);
		}
		else if(mType.equals(MOBILE))
		{
			strCategory = mContext.getResources().getString(R.string.category_playlist_mobile);
		}
		
		return strCategory;
	}

}
