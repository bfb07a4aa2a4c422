/*
 * Shows the user's music playlists in a ListView, with a header layout and a sort/edit action bar
 * above the rows. It loads from the server when the user is logged in and from the local playlist
 * database otherwise. Both loaders build mPlaylistDataList the same way: one blank
 * PlaylistDataSet, then favorites flagged "Y", then the rest sorted by this fragment's own
 * compare, before setData binds the list to the adapter. Edit mode removes the headers and the
 * blank entry and lets rows be checked; leaving it sends the marked rows down a delete path whose
 * server half reports back through onInsertResult, which reloads the list. A receiver registered
 * in onCreate and unregistered in onDestroy refreshes or closes the screen on broadcast actions.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSNetworkUtil;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.ActionSheetListDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.cj.android.mnet.playlist.adapter.MusicPlaylistAdapter;
import com.cj.android.mnet.playlist.dialog.PlaylistSortDialog;
import com.cj.android.mnet.playlist.layout.MusicPlaylistHeaderLayout;
import com.cj.android.mnet.playlist.layout.MyPlaylistActionBar;
import com.cj.android.mnet.playlist.layout.PlaylistActionBar;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.playlist.manager.PlaylistEditManager;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistLastDataset;
import com.fenretra.app.lib.dataset.PlaylistLikeDataset;
import com.fenretra.app.lib.dataset.PlaylistMainDataSet;
import com.fenretra.app.lib.parser.PlaylistMainDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own Comparator, list click and scroll listener, edit-manager listener, listener for
 * both action bars and for the header's play control, so all these callbacks read and change the
 * same fields.
 */
public class MusicPlaylistFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, MusicPlaylistAdapter.OnPlayListAdapterListener, AbsListView.OnScrollListener, PlaylistEditManager.OnPlaylistEditManagerListener, Comparator<MSBaseDataSet>, MyPlaylistActionBar.OnItemActionBarButtonListener, PlaylistActionBar.OnItemActionBarButtonListener, MusicPlaylistHeaderLayout.OnControlMusicListener
{
	
	/**
	 * Upper limit checked in onAddButton against the server playlist count plus the local playlist
	 * count.
	 */
	private final int MAX_LIST_ITEM_TOTAL_COUNT = 999;
	
	
	private final int MAX_MOBILE_LIST_ITEM_TOTAL_COUNT = 100;
	
	
	/**
	 * Sort modes held in mSortMode; compare treats 0 as update-date order and any other value as
	 * title order, so a sortType from PlaylistSortDialog other than these two also falls to title
	 * order.
	 */
	private final int SORT_UPDATE_DATE = 0;
	
	private final int SORT_NAME = 1;
	
	/**
	 * Reaches PlaylistEditManager.doDelete through mType and serves as the fallback type when
	 * opening detail or temp list screens.
	 */
	private final String PLAYLIST_TYPE = "01";
	
	/**
	 * Set in onAttach to the host activity; nearly every later call uses it, several casting it
	 * back to Activity or BasePlayerActivity.
	 */
	private Context mContext;
	
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	
	private MusicPlaylistAdapter mAdapter = null;
	
	private MusicPlaylistHeaderLayout mHeaderLayout;
	
	private MyPlaylistActionBar mHeaderPlaylistActionBar = null;
	
	private PlaylistActionBar mEditPlaylistActionBar = null;
	
	/**
	 * The host activity cast in onAttach; used to hide the bottom player while rows are checked
	 * and to show it again otherwise.
	 */
	private OnBottomPlayerViewControlListener mListener = null;
	
	/**
	 * Performs server-side deletes; results come back to onInsertResult because onCreate registers
	 * this fragment as its listener.
	 */
	private PlaylistEditManager mPlaylistInsertManager;
	
	private ListView mListView;
	
	private LoadingDialog mLoadingDialog;
	
	private ListViewFooter mFooter;
	
	/**
	 * Header data from the latest server response, passed to mHeaderLayout in setData;
	 * setNetworkOnOffMode clears all three.
	 */
	PlaylistLikeDataset mPlaylistLikeData;
	
	PlaylistLastDataset mPlaylistLastData;
	
	PlaylistLastDataset mPlaylistManyData;

	/**
	 * Rows bound to the adapter. Outside edit mode it holds one blank PlaylistDataSet;
	 * changeEditMode removes the first entry on entering edit mode and puts a blank one back at
	 * index 0 on leaving.
	 */
	ArrayList<MSBaseDataSet> mPlaylistDataList;
	
	ArrayList<MSBaseDataSet> mOriginalPlaylistDataList;
	
	
	/**
	 * Rows being deleted, set by doDeleteItems or doDeletePublicPlaylist and read again in
	 * requestDeleteData, doDeleteDbData and onInsertResult.
	 */
	private ArrayList<PlaylistDataSet> mSelecetedItems = null;
	
	
	/**
	 * Static, so shared by every instance; onActivityResult increments it and onDestroy resets it
	 * to 0.
	 */
	private static int currentMadeTotalMobileList = 0;
	
	
	/**
	 * Snapshot of mPlaylistDataList taken on entering edit mode, blank first entry included, so
	 * changeDataSet can restore the list as it was.
	 */
	private ArrayList<MSBaseDataSet> mArrayOriginalData = null;
	
	
	/**
	 * Member code placed in the playlist URL; onGetDataRequestUrl sets it to an empty string when
	 * not logged in.
	 */
	private String mMcode = null;
	
	
	
	private String mType = PLAYLIST_TYPE;
	
	
	private int mListSelectedCount = 0;
	
	
	/**
	 * mPageNumber is the page requested next; mTotalPage and mCurrentPageNum come from the
	 * response's info object and decide in onScroll whether another page exists.
	 */
	private int mPageNumber = 1;
	
	private int mTotalCount = 0;
	
	private int mTotalPage = 0;
	
	private int mCurrentPageNum = 0;
	
	
	private boolean isOnConfigurationChanged = false;
	
	
	/**
	 * Sequence of the playlist being played, kept as a string to compare with PLAY_NO; set only in
	 * doDeleteItems while audio plays and read in doDeleteDbData.
	 */
	private String mCurrentPlayNo;
	
	private boolean isSelectAll = false;
	
	/**
	 * Public and static, so other classes can read the PLAY_NO and PLAY_GB of the last row tapped
	 * outside edit mode.
	 */
	public static String playNo = "";
	
	public static String playGb = "";
	
	
	private int mSortMode = SORT_UPDATE_DATE;
	
	
	/**
	 * mVisibleMobiile decides whether local playlists are appended to the server list;
	 * mVisibiePublic picks the option parameter, "1" when true and "2" when false. Both change
	 * only through showSortTypeDialog.
	 */
	private boolean mVisibleMobiile = true;
	
	private boolean mVisibiePublic = true;
	
	/**
	 * Toggled by onEditButton and read by onItemClick to choose between opening a playlist and
	 * checking a row.
	 */
	private boolean mIsEditMode = false;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		mContext = activity;
		
		// Throws ClassCastException unless the host activity implements
		// OnBottomPlayerViewControlListener.
		mListener = (OnBottomPlayerViewControlListener) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		filter.addAction("com.fenretra.app.action.REFRESH_LIST");
		filter.addAction("com.fenretra.app.action.EXIT");
		
		// The receiver is a field initializer, so it already exists when this runs; onDestroy
		// unregisters it from the same context.
		mContext.registerReceiver(broadcastReceiver, filter);
		
		
		// Created before any view, because the adapter built later in setData is handed this
		// manager.
		mPlaylistInsertManager = new PlaylistEditManager(mContext);
		mPlaylistInsertManager.setOnPlaylistEditManagerListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.music_playlist_fragment, container, false);
		
		updateView(view);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		
		// Logged-in users get the server list with local playlists merged in; others see only the
		// local database list.
		if (CNAuthUserUtil.isLogined(mContext))
		{
			requestData(true);
		}
		else
		{
			requestMobileData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (isOnConfigurationChanged)
		{
			return;
		}
		
		// Request code 1000 is the one onAddButton passes to the login screen; result 2222
		// increases the static counter and 9999 closes the host activity.
		if (requestCode == 1000)
		{
			if (resultCode == 2222)
			{
				currentMadeTotalMobileList += 1;
			}
			else if (resultCode == 9999)
			{
				((Activity) mContext).finish();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroyView()
	{
		
		// Stops any list request in flight before the views it would fill are released.
		cancelRequest();
		
		super.onDestroyView();
	}
	
	private void updateView(View view)
	{
		
		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		
		
		// The header action bar is built in code rather than taken from the layout and is attached
		// as a list header only in setData; its edit button stays hidden until setData sees at
		// least one playlist.
		mHeaderPlaylistActionBar = new MyPlaylistActionBar(mContext);
		mHeaderPlaylistActionBar.setVisibleEditBtn(View.INVISIBLE);
		
		
		mEditPlaylistActionBar = (PlaylistActionBar) view.findViewById(R.id.playlist_edit_action_bar);
		mEditPlaylistActionBar.setOnItemActionBarLinstener(this);
		
		mHeaderPlaylistActionBar.setOnItemActionBarLinstener(this);
		
		mHeaderPlaylistActionBar.setPlaylistActionBarText(false);
		
		
		mListView = (ListView) view.findViewById(R.id.listview);
		
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		
		
		// The footer is shown by both loaders through mFooter.show with the row count; its
		// go-first action jumps back to the top of the list.
		mFooter = new ListViewFooter(mContext);
		
		mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener()
		{
			
			@Override
			public void onGoFirst()
			{
				mListView.setSelection(0);
			}
		});
		
	}
	
	/**
	 * Shows the bottom player again; onRefresh calls it.
	 */
	private void initView()
	{
		
		if (mListener != null)
		{
			mListener.onPlayerHide(false);
		}
		
	}
	
	/**
	 * Forces a full rebuild: dropping mAdapter makes setData create a new adapter and header
	 * layout, and removing the headers first keeps setData from adding a second copy of each.
	 * Paging restarts at 1 before reloading from the server or the database.
	 */
	public void updatePlaylist()
	{

		if (mContext == null)
		{
			return;
		}
		
		if (mArrayOriginalData != null)
		{
			mArrayOriginalData.clear();
			mArrayOriginalData = null;
		}
		
		
		mListView.removeHeaderView(mHeaderLayout);
		
		mListView.removeHeaderView(mHeaderPlaylistActionBar);
		
		
		if (mAdapter != null)
		{
			mAdapter = null;
		}
		
		mPageNumber = 1;
		
		
		if (CNAuthUserUtil.isLogined(mContext))
		{
			requestData(true);
		}
		else
		{
			requestMobileData();
		}
		
		
		
	}
	
	/**
	 * Records the select-all state and hides the bottom player when everything is checked, showing
	 * it otherwise.
	 */
	private void selectAll(boolean isChecked)
	{
		isSelectAll = isChecked;
		
		if (isSelectAll)
		{
			if (mListener != null)
			{
				mListener.onPlayerHide(true);
			}
		}
		else
		{
			if (mListener != null)
			{
				mListener.onPlayerHide(false);
			}
		}
		
	}
	
	/**
	 * Leaves edit mode without deleting: every snapshot row is unchecked and the snapshot, which
	 * still holds the blank first entry, becomes the bound list again. showDefaultMode re-adds the
	 * headers first.
	 */
	public void changeDataSet()
	{
		mIsEditMode = false;
		
		showDefaultMode();
		
		if (mArrayOriginalData != null)
		{
			for (int i = 0; i < mArrayOriginalData.size(); i++)
			{
				((PlaylistDataSet) mArrayOriginalData.get(i)).setSelected(false);
			}
			// A clone is taken because the snapshot is cleared on the next line.
			mPlaylistDataList = (ArrayList<MSBaseDataSet>) mArrayOriginalData.clone();
			mArrayOriginalData.clear();
			mAdapter.setDataSetList(mPlaylistDataList);
			mAdapter.setBookMarkCount();
			mAdapter.notifyDataSetChanged();
			mAdapter.initDeleteItemsId();
		}
		
	}
	
	/**
	 * Needs setData to have created the adapter before it is called.
	 */
	public boolean isChangeData()
	{
		return (mAdapter.getDeleteItems() != null && mAdapter.getDeleteItems().size() > 0);
	}
	
	/**
	 * Confirms before deleting a public playlist that can no longer be opened. On OK its id goes
	 * as the second id list of doDelete with an empty first list, and the row is kept in
	 * mSelecetedItems so onInsertResult can report it to AudioPlayListManager.
	 */
	public void doDeletePublicPlaylist(final PlaylistDataSet data)
	{
		String msg = mContext.getResources().getString(R.string.playlist_list_public_delete_popup_text);
		
		CommonMessageDialog.show(mContext, null, msg, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
		{
			
			@Override
			public void onPopupOK()
			{
				ArrayList<Integer> deleteItemIds = new ArrayList<Integer>();
				
				deleteItemIds.add(Integer.parseInt(data.getPLAY_NO()));
				mSelecetedItems = new ArrayList<PlaylistDataSet>();
				mSelecetedItems.add(data);
				
				mPlaylistInsertManager.doDelete(mType, new ArrayList<Integer>(), deleteItemIds);
				
			}
		}, null);
		
	}
	
	/**
	 * Deletes the rows the adapter marked. If audio is playing and one of them is the playlist
	 * being played, the user confirms first: OK deletes and resets the player queue, Cancel shows
	 * the player and reloads the list unchanged.
	 */
	private void doDeleteItems()
	{
		mSelecetedItems = mAdapter.getDeleteItems();
		
		if (mSelecetedItems != null)
		{
			if (MediaSessionHelperImpl.isAudioPlaying())
			{

				// PLAY_NO is a string, so the current sequence number is turned into one before
				// comparing with equals.
				mCurrentPlayNo = Integer.toString(PlayListQueryManager.getCurrentPlayListInfo(mContext).getPlaylistSeq());
				boolean isContainPlaylist = false;
				

				for (int i = 0; i < mSelecetedItems.size(); i++)
				{
					if (mSelecetedItems.get(i).getPLAY_NO().equals(mCurrentPlayNo))
					{
						isContainPlaylist = true;
					}
				}
				

				if (isContainPlaylist)
				{
					String msg = mContext.getResources().getString(R.string.playlist_delete_popup_text);
					
					CommonMessageDialog.show(mContext, null, msg, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
					{
						
						@Override
						public void onPopupOK()
						{
							requestDeleteData();
							

							AudioPlayListManager.getInstance(mContext).resetPlayList();
						}
					}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
					{
						
						@Override
						public void onPopupCancel()
						{
							onRefresh();
							
							updatePlaylist();
						}
					});
				}
				else
				{
					requestDeleteData();
				}
			}
			else
			{
				requestDeleteData();
			}
		}
		
	}
	
	/**
	 * Splits the selected rows by PLAY_LIST_GB: 1 goes to the first and 2 to the second id list of
	 * PlaylistEditManager.doDelete, 3 is deleted from the local database at once, and any other
	 * value is skipped. The loading dialog shown here is dismissed in onInsertResult.
	 */
	private void requestDeleteData()
	{
		ArrayList<Integer> deleteItemIds = new ArrayList<Integer>();
		ArrayList<Integer> playListTocTypeTocTypeIds = new ArrayList<Integer>();
		ArrayList<Integer> socialPlayListIds = new ArrayList<Integer>();
		for (int i = 0; i < mSelecetedItems.size(); i++)
		{
			if (mSelecetedItems.get(i).getPLAY_LIST_GB() == 1)
			{
				deleteItemIds.add(Integer.parseInt(mSelecetedItems.get(i).getPLAY_NO()));
			}
			else if (mSelecetedItems.get(i).getPLAY_LIST_GB() == 2)
			{
				socialPlayListIds.add(Integer.parseInt(mSelecetedItems.get(i).getPLAY_NO()));
			}
			
			else if (mSelecetedItems.get(i).getPLAY_LIST_GB() == 3)
			{
				playListTocTypeTocTypeIds.add(Integer.parseInt(mSelecetedItems.get(i).getPLAY_NO()));
			}
		}
		
		if (playListTocTypeTocTypeIds.size() > 0)
		{
			doDeleteDbData(playListTocTypeTocTypeIds);
		}
		
		if (deleteItemIds.size() > 0 || socialPlayListIds.size() > 0)
		{
			if (mLoadingDialog == null)
			{
				mLoadingDialog = new LoadingDialog(mContext);
			}
			mLoadingDialog.show();
			mPlaylistInsertManager.doDelete(mType, deleteItemIds, socialPlayListIds);
		}
		
	}
	
	/**
	 * Reports mode 2 and the recorded current sequence, or 0 when none was recorded, to
	 * AudioPlayListManager, then deletes the ids from the local database. Only on a positive
	 * delete count are the type-3 rows removed from the list in memory and the list rebound; a
	 * count of 0 leaves it unchanged.
	 */
	private void doDeleteDbData(ArrayList<Integer> PLAY_NO)
	{
		int playlistSeq = (mCurrentPlayNo != null ? Integer.parseInt(mCurrentPlayNo) : 0);
		
		
		AudioPlayListManager.getInstance(mContext).onModifyPlayList(2, playlistSeq, null);
		
		int[] ids = new int[PLAY_NO.size()];
		
		for (int i = 0; i < PLAY_NO.size(); i++)
		{
			ids[i] = PLAY_NO.get(i);
		}
		
		int deleteResult = PlaylistDbQueryManager.deleteMobileList(mContext, ids);
		
		if (deleteResult > 0)
		{
			for (int i = 0; i < mSelecetedItems.size(); i++)
			{
				if (mSelecetedItems.get(i).getPLAY_LIST_GB() == 3)
				{
					mPlaylistDataList.remove(mSelecetedItems.get(i));
				}
			}
			setData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// Positions below the header count are the headers themselves; with two headers, position
		// 2 maps to list index 0.
		if (position - mListView.getHeaderViewsCount() < 0)
		{
			return;
		}
		
		final PlaylistDataSet data = (PlaylistDataSet) mPlaylistDataList.get(position - mListView.getHeaderViewsCount());
		
		if (!mIsEditMode)
		{
			playNo = data.getPLAY_NO();
			playGb = data.getPLAY_GB();
			
			// Rows with PLAY_LIST_GB 2 open their detail screen with the request flag set to true;
			// all others pass false.
			boolean isReqData = data.getPLAY_LIST_GB() == 2 ? true : false;
			
			if (isReqData)
			{
				// A playlist failing isOpenPublicPlaylist is not opened; the user is offered to
				// delete it instead.
				if (isOpenPublicPlaylist(data.getPLAY_CD()))
				{
					
					// For PLAY_GB "04" or "05" the detail screen gets type "01" and an extra false
					// argument instead of the row's own PLAY_GB.
					if (!data.getPLAY_GB().equals("04") && !data.getPLAY_GB().equals("05"))
					{
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, data.getPLAY_NO(), data.getPLAY_GB(), isReqData);
					}
					else
					{
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, data.getPLAY_NO(), "01", isReqData, false);
					}
					
				}
				else
				{
					doDeletePublicPlaylist(data);
				}
			}
			else
			{
				
				// A row without PLAY_GB opens the temporary list screen with the playlist type
				// instead of a detail screen.
				if (data.getPLAY_GB() == null)
				{
					NavigationUtils.goto_PlaylistTempListActivity(mContext, PLAYLIST_TYPE);
				}
				else
				{
					if (!data.getPLAY_GB().equals("04") && !data.getPLAY_GB().equals("05"))
					{
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, data.getPLAY_NO(), data.getPLAY_GB(), isReqData);
					}
					else
					{
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, data.getPLAY_NO(), PLAYLIST_TYPE, isReqData, false);
					}
				}
				
			}
		}
		else
		{
			// In edit mode a tap toggles the row's check; the adapter's checked count then drives
			// the bottom player and the select-all box.
			if (data.isSelected())
			{
				data.setSelected(false);
			}
			else
			{
				data.setSelected(true);
			}
			
			
			mListSelectedCount = mAdapter.getSelectedCount();
			
			
			if (mListSelectedCount > 0)
			{
				if (mListener != null)
				{
					mListener.onPlayerHide(true);
				}
				
				
				// Checking the last unchecked row turns select-all on, e.g. 5 rows with 5 checked;
				// any smaller count clears the box.
				if (mPlaylistDataList.size() == mListSelectedCount)
				{
					selectAll(true);
					mEditPlaylistActionBar.setAllSelect(true);
				}
				else
				{
					mEditPlaylistActionBar.setAllSelect(false);
				}
				
			}
			else
			{
				if (mListener != null)
				{
					mListener.onPlayerHide(false);
				}
				
				selectAll(false);
				
			}
			
			
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Acts only when the last row is visible, e.g. first 10 plus 5 visible equals a total of
		// 15.
		if (mType == null || firstVisibleItem + visibleItemCount != totalItemCount)
		{
			return;
		}
		
		
		// A non-null mMnetRequestor means a request is still running, since onDataRequestCompleted
		// clears it; this keeps one scroll from firing repeated page requests. Further pages load
		// only for logged-in users.
		if (mPlaylistDataList != null && mCurrentPageNum < mTotalPage)
		{
			
			if (mMnetRequestor == null)
			{
				mPageNumber += 1;
				
				
				if (CNAuthUserUtil.isLogined(mContext))
				{
					requestData(true);
				}
			}
		}
		
	}
	
	@Override
	public void onRefresh()
	{
		
		initView();
		
	}
	
	/**
	 * Called by PlaylistEditManager after a delete. A null result only rebinds the list. Otherwise
	 * a resultCode other than "S0000" returns at once, after the loading dialog is dismissed but
	 * before the toast; on success each deleted playlist is reported to AudioPlayListManager with
	 * mode 1 and the list is reloaded. Delete marks are cleared and the toast shown after null
	 * results, successes and caught exceptions.
	 */
	@Override
	public void onInsertResult(MnetJsonDataSet data, ArrayList<String> insertedList)
	{
		if (data != null)
		{
			
			if (mLoadingDialog != null)
			{
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;

			try
			{
				JSONObject jsonObj = data.getResultJsonObj();
				
				if (jsonObj != null)
				{
					if (!jsonObj.optString("resultCode").equals("S0000"))
					{
						return;
					}
					
					if (mSelecetedItems != null && mSelecetedItems.size() > 0)
					{
						for (int i = 0; i < mSelecetedItems.size(); i++)
						{
							// Each item has its own try, so one PLAY_NO that fails to parse does
							// not stop the rest.
							try
							{
								AudioPlayListManager.getInstance(mContext).onModifyPlayList(1, Integer.parseInt(mSelecetedItems.get(i).getPLAY_NO()), null);
								
							}
							catch (Exception e)
							{
								MSMetisLog.e(getClass().getName(), e);
							}
						}
					}
					
					
					if (CNAuthUserUtil.isLogined(mContext))
					{
						requestData(true);
					}
					else
					{
						requestMobileData();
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
			setData();
			
		}
		mAdapter.initDeleteItemsId();
		
		CommonToast.showToastMessage(mContext, R.string.playlist_item_delete_complete_toast);
	}
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters()
	{
		// A page size of 1000 is above the 999 cap checked in onAddButton, so one page can hold
		// every server playlist.
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(1000));
		params.put("play_gb", "01");
		params.put("sort", "update");
		
		if (mVisibiePublic)
		{
			params.put("option", "1");
		}
		else
		{
			params.put("option", "2");
		}
		
		return params;
	}
	
	@Override
	public String onGetDataRequestUrl()
	{
		// Logged out, the member code is empty and the URL is built with it.
		if (CNUserDataManager.getInstance().isLogin(mContext))
		{
			mMcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
		}
		else
		{
			mMcode = "";
		}
		
		return MnetApiSetEx.getInstance().getMyPlaylistUrl(mMcode);
	}
	
	@Override
	public int onGetDataRequestMethod()
	{
		// 0 is the value of Volley's Request.Method.GET.
		return 0;
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		
		// Cancelling and clearing the requestor here is what lets onScroll start the next page
		// request.
		if (mMnetRequestor != null)
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		if (response != null)
		{
			MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
			
			boolean isSuccess = ResponseDataCheck.checkData(mContext, jsonDataSet, true);
			
			if (isSuccess)
			{
				JSONObject infoObj = jsonDataSet.getinfoJsonObj();
				
				if (infoObj != null)
				{
					// optInt yields 0 for a missing key, so a response without paging info leaves
					// mCurrentPageNum not below mTotalPage and stops further paging.
					mTotalCount = infoObj.optInt("totalCnt");
					mTotalPage = infoObj.optInt("totalPage");
					mCurrentPageNum = infoObj.optInt("pageNum");
				}
				
				PlaylistMainDataSet dataSet = (PlaylistMainDataSet) new PlaylistMainDataParser().parseData(jsonDataSet);
				
				if (mPlaylistDataList != null)
				{
					mPlaylistDataList.clear();
					mPlaylistDataList = null;
				}
				mPlaylistDataList = dataSet.getArrPlaylist();
				mPlaylistLikeData = dataSet.getLikeItem();
				mPlaylistLastData = dataSet.getLastItem();
				mPlaylistManyData = dataSet.getManyItems();
				
				if (mVisibleMobiile)
				{
					// Local playlists join the server list before sorting, so both kinds share one
					// order.
					mPlaylistDataList.addAll(getMobileDataList());
				}
				
				mFooter.show(mPlaylistDataList.size(), mListView);
				
				ArrayList<MSBaseDataSet> topList = new ArrayList<MSBaseDataSet>();
				
				// Favorites are pulled out and put back right after the leading placeholder item
				for (int i = 0; i < mPlaylistDataList.size(); i++)
				{
					PlaylistDataSet data = (PlaylistDataSet) mPlaylistDataList.get(i);
					
					if (data.getFAVORITE_FLG().equals("Y"))
					{
						topList.add(data);
						// After removing at i the next item shifts into i, so i steps back; with
						// [A(Y), B(N)], A is removed, i becomes -1 then 0, and B is checked.
						mPlaylistDataList.remove(i);
						i -= 1;
					}
				}
				
				// Favorites and the rest are sorted separately with the same comparator, so
				// favorites keep their own order at the top.
				Collections.sort(topList, this);
				
				Collections.sort(mPlaylistDataList, this);
				
				// The blank entry is added after sorting, so it stays first ahead of the favorites
				// inserted at index 1.
				mPlaylistDataList.add(0, new PlaylistDataSet());
				
				mPlaylistDataList.addAll(1, topList);
				
				setData();
			}
			else
			{
				requestMobileData();
			}
		}
		
		super.onDataRequestCompleted(response);
	}
	
	/**
	 * Binds mPlaylistDataList to the list. The first call creates the adapter and header layout
	 * and adds both headers, mHeaderLayout above the action bar; later calls only refresh header
	 * data and adapter rows.
	 */
	private void setData()
	{
		
		if (mAdapter == null)
		{
			mAdapter = new MusicPlaylistAdapter(mContext, this, mPlaylistInsertManager);
			
			mHeaderLayout = new MusicPlaylistHeaderLayout(mContext);
			mHeaderLayout.setOnControlMusicListener(this);
			mHeaderLayout.setData(mPlaylistLikeData, mPlaylistLastData, mPlaylistManyData);
			mListView.addHeaderView(mHeaderLayout);
			mListView.addHeaderView(mHeaderPlaylistActionBar);
			mAdapter.setDataSetList(mPlaylistDataList);
			mAdapter.setBookMarkCount();
			mListView.setAdapter(mAdapter);
		}
		else
		{
			if (mHeaderLayout != null)
			{
				mHeaderLayout.setData(mPlaylistLikeData, mPlaylistLastData, mPlaylistManyData);
			}
			
			mAdapter.setDataSetList(mPlaylistDataList);
			mAdapter.setBookMarkCount();
			mAdapter.notifyDataSetChanged();
		}
		
		mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_MUSIC);
		
		if (mHeaderLayout != null)
		{
			mHeaderLayout.setNetworkOnOffMode(MSNetworkUtil.getNetworkStatus(mContext));
		}
		
		// Both loaders put one blank entry in the list, so a size above 1 means at least one
		// playlist to edit.
		if (mPlaylistDataList != null && mPlaylistDataList.size() > 1)
		{
			mHeaderPlaylistActionBar.setVisibleEditBtn(View.VISIBLE);
		}
		else
		{
			mHeaderPlaylistActionBar.setVisibleEditBtn(View.INVISIBLE);
		}
	}
	
	@Override
	protected void showLoading()
	{
		// Shares mLoadingDialog with requestDeleteData and onInsertResult, so one dialog instance
		// is reused while it exists.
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
		mLoadingDialog = null;
	}
	
	@Override
	public void onDestroy()
	{
		if (mMnetRequestor != null)
		{
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		if (broadcastReceiver != null)
		{
			
			try
			{
				// Android throws IllegalArgumentException for a receiver that is not registered;
				// it is caught and logged so destruction goes on.
				mContext.unregisterReceiver(broadcastReceiver);
			}
			catch (IllegalArgumentException e)
			{
				MSMetisLog.e(e.getClass().getName(), e);
			}
			catch (Exception e)
			{
				MSMetisLog.e(e.getClass().getName(), e);
			}
			
			broadcastReceiver = null;
		}
		
		// Resets the static counter so the next instance starts from 0.
		currentMadeTotalMobileList = 0;
		
		super.onDestroy();
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A widget update refreshes row and header play state without reloading data;
			// REFRESH_LIST reloads the whole list and EXIT closes the host activity.
			if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
			{
				if (mAdapter != null)
				{
					mAdapter.notifyDataSetChanged();
				}
				
				if (mHeaderLayout != null)
				{
					mHeaderLayout.updateIsPlaying();
				}
			}
			
			if ("com.fenretra.app.action.REFRESH_LIST".equals(intent.getAction()))
			{
				
				updatePlaylist();
			}
			else if ("com.fenretra.app.action.EXIT".equals(intent.getAction()))
			{
				
				((Activity) mContext).finish();
			}
		}
	};
	
	/**
	 * Local playlists from the database under the "SORT.UPDATE" key; onAddButton also calls it to
	 * count them.
	 */
	private ArrayList<MSBaseDataSet> getMobileDataList()
	{
		return PlaylistDbQueryManager.getPlaylistMobileListInfo(mContext, "SORT.UPDATE");
	}
	
	/**
	 * Both items must be PlaylistDataSet, or the casts throw ClassCastException.
	 */
	@Override
	public int compare(MSBaseDataSet item1, MSBaseDataSet item2)
	{
		int compareType = 0;
		
		PlaylistDataSet data1 = (PlaylistDataSet) item1;
		PlaylistDataSet data2 = (PlaylistDataSet) item2;
		
		if (mSortMode == SORT_UPDATE_DATE)
		{
			compareType = compare(data1.getUPDATE_DT(), data2.getUPDATE_DT());
		}
		else
		{
			compareType = compare(data1.getTITLE(), data2.getTITLE());
		}
		
		return compareType;
	}
	
	/**
	 * Update-date mode compares str2 to str1, reversing string order so larger UPDATE_DT strings
	 * come first; title mode uses plain order, e.g. "Jazz" before "Rock". A null on either side
	 * returns 0, so such a row counts as equal to any other.
	 */
	private int compare(String str1, String str2)
	{
		int compareType = 0;
		
		if (str1 == null || str2 == null)
		{
			return compareType;
		}
		
		if (mSortMode == SORT_UPDATE_DATE)
		{
			compareType = str2.compareTo(str1);
		}
		else
		{
			compareType = str1.compareTo(str2);
		}
		
		return compareType;
	}
	
	@Override
	public void onMoreButton()
	{
		// Nothing to sort while the list holds only the blank entry.
		if (mPlaylistDataList == null || mPlaylistDataList.size() <= 1)
		{
			return;
		}
		
		ArrayList<String> contentList = new ArrayList<String>();
		
		contentList.add(mContext.getResources().getString(R.string.playlist_sort_update));
		
		contentList.add(mContext.getResources().getString(R.string.playlist_sort_name));
		
		// The chosen label is matched against the same string resources; the reload re-sorts
		// because both loaders sort with mSortMode.
		Common.showActionSheetListDialog((BasePlayerActivity) mContext, ActionSheetListDialog.ACTION_SHEET_TYPE_EQ, contentList, new ActionSheetListDialog.OnClickActionSheetListner()
		{
			
			@Override
			public void onClickActionSheetListner(String value)
			{
				if (value.equals(mContext.getString(R.string.playlist_sort_update)))
				{
					mSortMode = SORT_UPDATE_DATE;
					
					mHeaderPlaylistActionBar.setPlaylistSortText(true);
					
					if (CNAuthUserUtil.isLogined(mContext))
					{
						requestData(true);
					}
					else
					{
						requestMobileData();
					}
				}
				else if (value.equals(mContext.getString(R.string.playlist_sort_name)))
				{
					mSortMode = SORT_NAME;
					
					mHeaderPlaylistActionBar.setPlaylistSortText(false);
					
					if (CNAuthUserUtil.isLogined(mContext))
					{
						requestData(true);
					}
					else
					{
						requestMobileData();
					}
				}
				
			}
		});
	}
	
	/**
	 * Each press flips edit mode; leaving it runs the delete path in changeEditMode.
	 */
	@Override
	public void onEditButton()
	{
		if (!mIsEditMode)
		{
			mIsEditMode = true;
		}
		else
		{
			mIsEditMode = false;
		}
		
		changeEditMode();
	}
	
	/**
	 * Checks or unchecks every row in the list and sets the player and select-all box to match;
	 * changeEditMode and showDefaultMode call it with false.
	 */
	@Override
	public void onEditSelectAll(boolean isSelectAll)
	{
		if (mPlaylistDataList != null)
		{
			for (int i = 0; i < mPlaylistDataList.size(); i++)
			{
				((PlaylistDataSet) mPlaylistDataList.get(i)).setSelected(isSelectAll);
			}
			
			selectAll(isSelectAll);
			
		}
		mAdapter.notifyDataSetChanged();
		mEditPlaylistActionBar.setAllSelect(isSelectAll);
	}
	
	/**
	 * Sets sort mode, local merge and public option together, then reloads so all three take
	 * effect.
	 */
	private void showSortTypeDialog()
	{
		PlaylistSortDialog dialog = new PlaylistSortDialog(mContext, new PlaylistSortDialog.OnSelectItemListener()
		{
			
			@Override
			public void onSelectItem(int sortType, boolean isVisible, boolean isPublic)
			{
				mSortMode = sortType;
				mVisibleMobiile = isVisible;
				mVisibiePublic = isPublic;
				if (CNAuthUserUtil.isLogined(mContext))
				{
					requestData(true);
				}
				else
				{
					requestMobileData();
				}
			}
		}, mSortMode, mVisibleMobiile, mVisibiePublic);
		
		dialog.show();
	}
	
	/**
	 * Needs the host activity to be a BasePlayerActivity.
	 */
	@Override
	public void doTogglePlay()
	{
		((BasePlayerActivity) getActivity()).doTogglePlay();
	}
	
	@Override
	public void onChangeMakeButtonStatus(boolean isSelectAdd)
	{
		
	}
	
	/**
	 * Needs the host to be PlaylistMainActivity. Entering edit mode hands it the adapter, removes
	 * the headers, shows the edit bar and drops the blank first entry; leaving re-adds the headers
	 * and blank entry, unchecks rows, shows the player and runs doDeleteItems. Either way the
	 * host's scroll position is updated last.
	 */
	private void changeEditMode()
	{
		
		if (mIsEditMode)
		{
			((PlaylistMainActivity) getActivity()).setListAdapter(mAdapter);
			
			((PlaylistMainActivity) getActivity()).showEditTitleBar();
			
			
			mListView.removeHeaderView(mHeaderLayout);
			
			mListView.removeHeaderView(mHeaderPlaylistActionBar);
			
			mEditPlaylistActionBar.setVisibility(View.VISIBLE);
			
			mEditPlaylistActionBar.changeEditMode(true);
			
			mAdapter.setEditMode(true);
			
			// The copy is taken before the removal below, so the snapshot keeps the blank entry
			// for changeDataSet.
			mArrayOriginalData = new ArrayList<MSBaseDataSet>();
			
			for (int i = 0; i < mPlaylistDataList.size(); i++)
			{
				mArrayOriginalData.add(mPlaylistDataList.get(i));
			}
			
			if (mPlaylistDataList.size() > 0)
			{
				mPlaylistDataList.remove(0);
			}
			
		}
		else
		{
			((PlaylistMainActivity) getActivity()).hideEditTitleBar();
			
			
			mListView.addHeaderView(mHeaderLayout);
			
			mListView.addHeaderView(mHeaderPlaylistActionBar);
			
			
			onEditSelectAll(false);
			
			
			if (mListener != null)
			{
				mListener.onPlayerHide(false);
			}
			
			mEditPlaylistActionBar.setVisibility(View.GONE);
			
			mEditPlaylistActionBar.changeEditMode(false);
			
			mAdapter.setEditMode(false);
			
			// The blank entry returns to index 0 before doDeleteItems, so setData and row mapping
			// see the default layout again.
			mPlaylistDataList.add(0, new PlaylistDataSet());
			
			doDeleteItems();
		}
		
		((PlaylistMainActivity) getActivity()).updateScrollY();
	}
	
	/**
	 * Returns to the default view without reloading: headers re-added, rows unchecked, player
	 * shown and edit bar hidden.
	 */
	public void showDefaultMode()
	{
		mIsEditMode = false;
		
		((PlaylistMainActivity) getActivity()).hideEditTitleBar();
		
		
		mListView.addHeaderView(mHeaderLayout);
		
		mListView.addHeaderView(mHeaderPlaylistActionBar);
		
		
		onEditSelectAll(false);
		
		
		if (mListener != null)
		{
			mListener.onPlayerHide(false);
		}
		
		mEditPlaylistActionBar.setVisibility(View.GONE);
		
		mAdapter.setEditMode(false);
		
	}
	
	/**
	 * A four-character code whose last two characters are "00" counts as closed: "0100" gives
	 * false, "0101" gives true. Null or any other length counts as open.
	 */
	private boolean isOpenPublicPlaylist(String cd)
	{
		if (cd == null)
		{
			return true;
		}
		
		if (cd.length() == 4)
		{
			String check = cd.substring(2, 4);
			return !check.equals("00");
		}
		return true;
	}
	
	/**
	 * Builds the list from the local database alone. The blank entry is added before the favorite
	 * loop here, which is why FAVORITE_FLG is null-checked; favorites are then inserted at index
	 * 1, behind whatever entry the sort left first.
	 */
	private void requestMobileData()
	{
		mPlaylistDataList = new ArrayList<MSBaseDataSet>();
		mPlaylistDataList.add(0, new PlaylistDataSet());
		mPlaylistDataList.addAll(getMobileDataList());
		
		mFooter.show(mPlaylistDataList.size(), mListView);
		
		ArrayList<MSBaseDataSet> topList = new ArrayList<MSBaseDataSet>();
		
		
		for (int i = 0; i < mPlaylistDataList.size(); i++)
		{
			PlaylistDataSet data = (PlaylistDataSet) mPlaylistDataList.get(i);
			
			if (data.getFAVORITE_FLG() != null)
			{
				if (data.getFAVORITE_FLG().equals("Y"))
				{
					topList.add(data);
					mPlaylistDataList.remove(i);
					i -= 1;
				}
			}
		}
		
		Collections.sort(topList, this);
		
		Collections.sort(mPlaylistDataList, this);
		
		mPlaylistDataList.addAll(1, topList);
		
		setData();
	}
	
	/**
	 * Acts only after setData built the header and adapter. Clearing the header data stops setData
	 * from showing server header data; connected loads from the server, disconnected from the
	 * database.
	 */
	public void setNetworkOnOffMode(boolean isConnected)
	{
		if (mHeaderLayout != null && mAdapter != null)
		{
			mPlaylistLikeData = null;
			mPlaylistLastData = null;
			mPlaylistManyData = null;
			
			mHeaderLayout.setNetworkOnOffMode(isConnected);
			
			if (isConnected)
			{
				requestData();
			}
			else
			{
				requestMobileData();
			}
		}
	}
	
	/**
	 * Lets the host ask whether the list can scroll; false before the view exists.
	 */
	public boolean canScrollVertically(int direction)
	{
		if (mListView != null)
		{
			return mListView.canScrollVertically(direction);
		}
		return false;
	}
	
	/**
	 * Scrolls the list vertically by y pixels; does nothing before the view exists.
	 */
	public void onFlingOver(int y, long duration)
	{
		if (mListView != null)
		{
			mListView.smoothScrollBy(0, y);
		}
	}
	
	/**
	 * Offline always opens the make screen with type "03". Online and logged out, OK starts login
	 * with request code 1000, which onActivityResult checks. Logged in, the server playlist count
	 * is fetched before the make screen opens.
	 */
	@Override
	public void onAddButton()
	{
		if (MSNetworkUtil.getNetworkStatus(mContext))
		{
			
			if (!CNAuthUserUtil.isLogined(mContext))
			{
				
				CommonMessageDialog.show(mContext, mContext.getString(R.string.alert), mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener()
				{
					
					@Override
					public void onPopupOK()
					{
						
						NavigationUtils.goto_LoginActivity(mContext, 1000);
					}
				}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener()
				{
					@Override
					public void onPopupCancel()
					{
						
					}
				});
			}
			else
			{
				String playlistTotalCountUrl = MnetApiSetEx.getInstance().getPlaylistTotalCount();
				
				MnetSimpleRequestor simpleRequest = new MnetSimpleRequestor(Request.Method.GET, null, playlistTotalCountUrl);
				
				simpleRequest.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback()
				{
					
					@Override
					public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet)
					{
						boolean result = ResponseDataCheck.checkData(mContext, jsonDataSet, true);
						
						if (!result)
						{
							return;
						}
						
						JSONObject infoObj = jsonDataSet.getinfoJsonObj();
						
						// Stays 0 when the response has no info object, so only the local count is
						// checked against the cap.
						int totalCount = 0;
						
						if (infoObj != null)
						{
							totalCount = infoObj.optInt("totalCnt");
						}
						
						// Server playlists and local playlists together, plus the new one, may not
						// exceed 999. For example, 989 + 10 = 999 is refused, while 988 + 10 = 998 is allowed.
						if (totalCount + getMobileDataList().size() >= MAX_LIST_ITEM_TOTAL_COUNT)
						{
							String overMsg = mContext.getResources().getString(R.string.playlist_list_add_over_999);
							
							CommonMessageDialog.show(mContext, null, overMsg, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
						}
						else
						{
							NavigationUtils.goto_PlaylistMakeActivity(mContext, "01");
						}
						
					}
				});
			}
		}
		else
		{
			NavigationUtils.goto_PlaylistMakeActivity(mContext, "03");
		}
		
	}
}
