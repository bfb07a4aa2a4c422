/*
 * Shows the signed-in user's video playlists in a ListView with two header rows, and handles
 * sorting, paging, multi-select editing and deletion. The base request fragment calls the onGet...
 * hooks to build the playlist request and then hands the response to onDataRequestCompleted. That
 * method fills mPlaylistDataList, moves favourites to the top, sorts them with compare, and calls
 * setData to bind the adapter and headers. Deletes go through PlaylistEditManager, which reports
 * back in onInsertResult, and that method reloads the list. Edit mode takes a snapshot of the list
 * in mArrayOriginalData, and removes and re-adds the same two header views in a fixed order.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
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
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.cj.android.mnet.playlist.adapter.MyVideoPlaylistAdapter;
import com.cj.android.mnet.playlist.dialog.PlaylistSortDialog;
import com.cj.android.mnet.playlist.layout.MyPlaylistActionBar;
import com.cj.android.mnet.playlist.layout.PlaylistActionBar;
import com.cj.android.mnet.playlist.layout.VideoPlaylistHeaderLayout;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.cj.android.mnet.playlist.manager.PlaylistEditManager;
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

public class VideoPlaylistFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener,
MyVideoPlaylistAdapter.OnPlayListAdapterListener, AbsListView.OnScrollListener,
PlaylistEditManager.OnPlaylistEditManagerListener, Comparator<MSBaseDataSet>,
PlaylistActionBar.OnItemActionBarButtonListener, MyPlaylistActionBar.OnItemActionBarButtonListener {
	private Context mContext;
	private OnBottomPlayerViewControlListener mListener;

	private ListView mListView;
	/**
	 * Static, so the count is shared by every instance; it goes up when the login screen returns
	 * result 2222 and is reset to 0 in onDestroy.
	 */
	private static int currentMadeTotalMobileList = 0; 
	private final int MAX_LIST_ITEM_TOTAL_COUNT = 999;
	private final int MAX_MOBILE_LIST_ITEM_TOTAL_COUNT = 100;
	
	private final int SORT_UPDATE_DATE = 0; // 업데이트순
	private final int SORT_NAME = 1; // 제목순
	/**
	 * Sent as play_gb in every list request and passed to the make-playlist screen, so all
	 * requests and screens here use this one playlist type.
	 */
	private final String PLAYLIST_TYPE = "02"; // 동영상타입

	private LinearLayout mLayoutGoToLogin = null;
	private ImageView mImageNoLayout = null;
	private TextView mTextDescription = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;

	/**
	 * The list the adapter shows; in edit mode, the selected flags on these items are what
	 * onItemClick and onEditSelectAll change.
	 */
	ArrayList<MSBaseDataSet> mPlaylistDataList; // 재생목록 정보
	ArrayList<MSBaseDataSet> mOriginalPlaylistDataList;
	PlaylistLikeDataset mPlaylistLikeData;
	PlaylistLastDataset mPlaylistLastData;
	private MyVideoPlaylistAdapter mAdapter = null;
	private VideoPlaylistHeaderLayout mHeaderLayout;
	private MyPlaylistActionBar mHeaderPlaylistActionBar = null;
	private PlaylistActionBar mEditPlaylistActionBar = null;
	
	/**
	 * Read only by doDeleteDbData; when null, "0" is used instead.
	 */
	private String mCurrentPlayNo;
	
	private PlaylistEditManager mPlaylistInsertManager = null;

	/**
	 * Items sent in the last delete request; onInsertResult reads them back to update the audio
	 * play list once the server confirms.
	 */
	private ArrayList<PlaylistDataSet> mSelecetedItems = null;

	/**
	 * Static and public, set on each normal-mode row tap, so any code can read the last tapped
	 * playlist number and type without holding this fragment.
	 */
	public static String playNo = "";
	public static String playGb = "";
	/**
	 * Snapshot of mPlaylistDataList taken on entering edit mode; changeDataSet restores the list
	 * from it, so it must be filled before that call.
	 */
	private ArrayList<MSBaseDataSet> mArrayOriginalData = null;
	private String mMcode = null;
	private String mType = PLAYLIST_TYPE;
	/**
	 * 리스트에서 선택된 아이템의 개수
	 */
	private int mListSelectedCount = 0; // 리스트에서 선택된 아이템의 개수
	
	/**
	 * Page requested next: reset to 1 by updatePlaylist and increased by onScroll, while
	 * mCurrentPageNum and mTotalPage come from the server's info object.
	 */
	private int mPageNumber = 1;
	private int mTotalCount = 0;
	private int mTotalPage = 0;
	private int mCurrentPageNum = 0;
	private ListViewFooter mFooter;
	/**
	 * When true, onActivityResult returns at once and does not pass the result to the superclass.
	 */
	private boolean isOnConfigurationChanged = false;

	private boolean isSelectAll = false; // 전체선택 여부
	private LoadingDialog mLoadingDialog;
	
	/**
	 * Read by compare on every sort, so changing it only takes effect on the next response, which
	 * is why each sort choice also re-requests data.
	 */
	private int mSortMode = SORT_UPDATE_DATE; // 0 : 업데이트순, 1 : 제목순
	/**
	 * Chooses the option parameter in onGetDatRequestParameters: "1" when true, "2" when false.
	 */
	private boolean mVisibiePublic = true;

	private boolean mIsEditMode = false;

	public VideoPlaylistFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mListener = (OnBottomPlayerViewControlListener)activity; 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver registered here is unregistered in onDestroy, so it stays live for the
		// whole fragment lifetime, not just while visible.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.appwidget.action.APPWIDGET_UPDATE");
		filter.addAction("com.fenretra.app.action.REFRESH_LIST");
		filter.addAction("com.fenretra.app.action.EXIT");
		mContext.registerReceiver(broadcastReceiver, filter);

		// Shared with the adapter in setData; this fragment is its listener, so delete results
		// come back through onInsertResult.
		mPlaylistInsertManager = new PlaylistEditManager(mContext);
		mPlaylistInsertManager.setOnPlaylistEditManagerListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.music_playlist_fragment, container, false);
		updateView(root);

		return root;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Signed-out users get no request; setData builds an empty list so the adapter and headers
		// still exist for later calls.
		if(CNAuthUserUtil.isLogined(mContext)) {
			requestData(true);
		} else {
			setData();
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1000 matches the login screen opened by onAddButton; the result codes 2222
		// and 9999 are set by the screen that returns them.
		if (isOnConfigurationChanged) {
			return;
		}
		
		if(requestCode == 1000) {
			if(resultCode == 2222) {
				currentMadeTotalMobileList++;
			} else if(resultCode == 9999) {
				((Activity)mContext).finish();
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	} 
	
	@Override
	public void onDestroyView() {
		// Cancels any list request still running so its callback does not touch views that are
		// being destroyed.
		cancelRequest();
		super.onDestroyView();
	}

	private void updateView(View root) {
		mItemSelectOptionLayout = (ItemSelectOptionLayout) root.findViewById(R.id.layout_item_select_option);
		// Built in code rather than read from the layout, because setData attaches it to the list
		// as the second header row.
		mHeaderPlaylistActionBar = new MyPlaylistActionBar(mContext);
		mHeaderPlaylistActionBar.setPlaylistActionBarText(true);
		mHeaderPlaylistActionBar.setVisibleEditBtn(View.INVISIBLE);
		
		mEditPlaylistActionBar = (PlaylistActionBar) root.findViewById(R.id.playlist_edit_action_bar);
		mEditPlaylistActionBar.setOnItemActionBarLinstener(this);
		mHeaderPlaylistActionBar.setOnItemActionBarLinstener(this);
		mHeaderPlaylistActionBar.setPlaylistActionBarText(true);
		
		mListView = (ListView) root.findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

        mFooter = new ListViewFooter(mContext);
        mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });
        
        // Only sets whether the header bar shows; onDataRequestCompleted makes it visible again
        // after any successful load.
        if(!CNUserDataManager.getInstance().isLogin(mContext)) {
    		mHeaderPlaylistActionBar.setVisibility(View.INVISIBLE);
        } else {
    		mHeaderPlaylistActionBar.setVisibility(View.VISIBLE);
        }
        
	}

	private void initView() {
		if (mListener != null) {
			mListener.onPlayerHide(false);
		}
	}
	public void updatePlaylist() {
		if(mContext == null)
			return;
		// Clears the edit snapshot and drops the adapter so that setData takes its first-time path
		// and builds a new adapter and header view.
		if(mArrayOriginalData != null) {
			mArrayOriginalData.clear();
			mArrayOriginalData = null;
		}
		// Both headers are removed here because setData adds them again when it rebuilds; without
		// this they would appear twice.
		mListView.removeHeaderView(mHeaderLayout);
		mListView.removeHeaderView(mHeaderPlaylistActionBar);
		
		if(mAdapter != null) {
			mAdapter = null;
		}
		// Starts paging again from the first page, since the reload replaces the whole list.
		mPageNumber = 1;
		if(CNAuthUserUtil.isLogined(mContext)) {
			requestData(true);
		} else {
			setData();
		}
	}

	/**
	 * 전체선택 설정 및 해재시 처리 함수
	 */
	private void selectAll(boolean input) {
		// Only records the flag and tells the bottom player listener to hide (true) or show
		// (false); it does not change any item's selection.
		isSelectAll = input;
		if(input) {
			if (mListener != null) {
				mListener.onPlayerHide(true);
			}
		} else {
			if (mListener != null) {
				mListener.onPlayerHide(false);
			}
		}
	}

	public void changeDataSet() {
		mIsEditMode = false;
		showDefaultMode();
		// Precondition: edit mode has been entered so that mArrayOriginalData and mAdapter are
		// non-null, or this throws NullPointerException.
		for(int i = 0; i < mArrayOriginalData.size(); i++) {
			((PlaylistDataSet)mArrayOriginalData.get(i)).setSelected(false);
		}
		// The shallow clone keeps the same item objects, so the selected flags cleared just above
		// carry over; clearing the snapshot afterwards leaves the displayed list untouched.
		mPlaylistDataList = (ArrayList)mArrayOriginalData.clone();
		mArrayOriginalData.clear();
		mAdapter.setDataSetList(mPlaylistDataList);
		mAdapter.notifyDataSetChanged();
		// Empties the adapter's pending delete list, so isChangeData returns false afterwards.
		mAdapter.initDeleteItemsId();
	}

	/**
	 * 삭제할 아이템이 있으면 true, 아니면 false
	 */
	public boolean isChangeData() {
		// Depends on the adapter's delete list, not on the selected flags of the items.
		if(mAdapter.getDeleteItems() != null && mAdapter.getDeleteItems().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 공개플레이리스트 단일 삭제시 팝업 
	 */
	public void doDeletePublicPlaylist(final PlaylistDataSet data) {
		String popupText = mContext.getResources().getString(R.string.playlist_list_public_delete_popup_text);
		CommonMessageDialog.show(mContext, null, popupText, CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
				new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {

					@Override
					public void onPopupOK() {
						// A single playlist is always sent as a general item with an empty
						// favourite list; Integer.parseInt throws NumberFormatException if PLAY_NO
						// is not numeric.
						ArrayList<Integer> generalSelectedItems = new ArrayList<Integer>();
						generalSelectedItems.add(Integer.parseInt(data.getPLAY_NO()));
						// Stored so onInsertResult can update the audio play list for this item
						// once the delete succeeds.
						mSelecetedItems = new ArrayList<PlaylistDataSet>();
						mSelecetedItems.add(data);

						mPlaylistInsertManager.doDelete(mType, new ArrayList<Integer>(), generalSelectedItems);
					}
				}, null);
	}

	private void doDeleteItems() {
		// The adapter builds this list; null means nothing to delete, and no request is sent.
		mSelecetedItems = mAdapter.getDeleteItems();

		// 삭제할 대상이 있을 경우
		if (mSelecetedItems != null) {
			requestDeleteData();
		}
	}

	private void requestDeleteData() {
		ArrayList<Integer> favoriteSelectedItems = new ArrayList<Integer>();
		ArrayList<Integer> generalSelectedItems = new ArrayList<Integer>();
		
		// Items are split by PLAY_LIST_GB: 1 goes to the favourite list and 2 to the general list,
		// and any other value is left out of the request.
		for (int i = 0; i < mSelecetedItems.size(); i++) {
			if (mSelecetedItems.get(i).getPLAY_LIST_GB() == 0x01) {
				favoriteSelectedItems.add(Integer.parseInt(mSelecetedItems.get(i).getPLAY_NO()));
			} else if (mSelecetedItems.get(i).getPLAY_LIST_GB() == 0x02) {
				generalSelectedItems.add(Integer.parseInt(mSelecetedItems.get(i).getPLAY_NO()));
			}
		}
		
		// The request and loading dialog go out only when at least one id was collected; the
		// dialog is closed in onInsertResult or hideLoading.
		if(favoriteSelectedItems.size() > 0 || generalSelectedItems.size() > 0) {
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(mContext);
			}
			mLoadingDialog.show();
			mPlaylistInsertManager.doDelete(mType, favoriteSelectedItems, generalSelectedItems);
		}
	}
	
	/**
	 * 삭제하고자 하는 아이템이 My모바일플레이리스트 일경우 리스트에서 삭제한다.
	 */
	private void doDeleteDbData(ArrayList<Integer> idsList) {
		// With no current play number the id sent is 0; any other value must be numeric or
		// parseInt throws.
		String playNo = "0";
		if(mCurrentPlayNo != null)
			playNo = mCurrentPlayNo;
		int currentPlayingPlaylistId = Integer.parseInt(playNo);
		// 아이템 삭제가 완료 되면 currnetPlayInfo 값도 갱신 해준다.
		AudioPlayListManager.getInstance(mContext).onModifyPlayList(2, currentPlayingPlaylistId, null);
		
		
		// 사용자의 선택에 의해 삭제한 리스트에 맞추어 db에서 아이템 삭제 
		//삭제할 데이터를 지워 주기 위해 데이터중 재생 id 만 뽑아낸다.
		int[] idsArray = new int[idsList.size()];
		// Copies the boxed ids into an int[], since deleteMobileList takes a primitive array.
		for(int i = 0; i < idsList.size(); i++) {
			idsArray[i] = idsList.get(i);
		}
		
		// The list is redrawn only when at least one database row was deleted.
		if (PlaylistDbQueryManager.deleteMobileList(mContext, idsArray) > 0) {
			setData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions include the header rows, so the header count is subtracted to get the data
		// index; a negative result means a header was tapped, and nothing happens.
		if((position-mListView.getHeaderViewsCount()) < 0)	return;
		PlaylistDataSet playlistDataSet = null;
		try {
			playlistDataSet = (PlaylistDataSet) mPlaylistDataList.get(position-mListView.getHeaderViewsCount());
			if(mIsEditMode == false) { // 리스트 상태

				playNo = playlistDataSet.getPLAY_NO();
				playGb = playlistDataSet.getPLAY_GB();
				boolean isPublic = false;
				// PLAY_LIST_GB 2 marks a public playlist, and only public ones go through
				// isOpenPublicPlaylist; if that check fails, the user is offered deletion instead
				// of the detail screen.
				if(playlistDataSet.getPLAY_LIST_GB()==2) {
					isPublic = true;
				}
				if(isPublic) {
					if(isOpenPublicPlaylist(playlistDataSet.getPLAY_CD())) {
						NavigationUtils.goto_PlaylistDetailListActivity(mContext,
								playlistDataSet.getPLAY_NO(), playlistDataSet.getPLAY_GB(), isPublic);
					} else {
						doDeletePublicPlaylist(playlistDataSet);
					}
				} else {
					NavigationUtils.goto_PlaylistDetailListActivity(mContext,
							playlistDataSet.getPLAY_NO(), playlistDataSet.getPLAY_GB(), isPublic);
				}

			} else { // 편집상태 (체크 가능)
				if(playlistDataSet.isSelected()) { // 체크표가 선택되었을 경우는 false
					playlistDataSet.setSelected(false);
				} else { // 그렇지 않을 경우는 true 
					playlistDataSet.setSelected(true);
				}

				// The selection count comes from the adapter, since the selected flags live on the
				// item objects it shares with mPlaylistDataList.
				mListSelectedCount = mAdapter.getSelectedCount();

				if(mListSelectedCount > 0) {
					if (mListener != null) {
						mListener.onPlayerHide(true);
					}
					// Compared with mTotalCount, the server's totalCnt, not with the list size;
					// when they match, selectAll(true) marks the all-selected state, and otherwise
					// the edit bar's select-all toggle is cleared.
					if (mTotalCount == mListSelectedCount) {
						selectAll(true);
					} else {
						mEditPlaylistActionBar.setAllSelect(false);
					}
				} else {
					if (mListener != null) {
						mListener.onPlayerHide(false);
					}
					selectAll(false);
				}

				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads the next page when the last row is visible, the server reported more pages, and no
		// request is held; onDataRequestCompleted clears mMnetRequestor, so a new page cannot be
		// asked for while one is in flight.
		if (mType != null && (firstVisibleItem + visibleItemCount == totalItemCount)
				&& mPlaylistDataList != null && mCurrentPageNum < mTotalPage && mMnetRequestor == null) {
			mPageNumber++;
			if(CNAuthUserUtil.isLogined(mContext)) {
				requestData(true);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// do nothing
	}

	@Override
	public void onRefresh() {
		initView();
	}

	@Override
	public void onInsertResult(MnetJsonDataSet result, ArrayList<String> arr) {
		// A null result closes the dialog and redraws the current data; it does not clear the
		// adapter's delete list or show a toast.
		if (result != null) {
			// 삭제/추가 요청 작업 끝
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
			
			try {
				JSONObject jsonObj = result.getResultJsonObj();
				 if (jsonObj != null) {
					 String resultCode = jsonObj.optString("resultCode");
					 // Any other result code returns early, so the list is not reloaded, the
					 // delete list is kept and no toast is shown.
					 if (!resultCode.equals("S0000")) {
						return;
					}

					 if (mSelecetedItems!= null && mSelecetedItems.size() > 0 ) {
						// Each confirmed id is passed to the audio play list manager with mode 1;
						// a bad PLAY_NO is logged and the loop goes on to the next item.
						for (int i=0; i<mSelecetedItems.size(); i++) {
							try {
								AudioPlayListManager.getInstance(mContext).onModifyPlayList(1, Integer.parseInt(mSelecetedItems.get(i).getPLAY_NO()), null);
							} catch (Exception e) {
								MSMetisLog.e(getClass().getName(),e);
							}
						}
					}
					if(CNAuthUserUtil.isLogined(mContext)) {
						requestData(true);
					} else {
						setData();
					}
				}

			 } catch (Exception e) {
				// A JSON or reload failure is logged and returns before the toast, so the
				// adapter's delete list is kept.
				MSMetisLog.e("PlaylistFragment", "Exception", e);
				return;
			 }
		} else {
			// A null result closes the loading dialog and only redraws the current data.
			hideLoading();
			setData();
			return;
		}
		// 전체 선택된 데이터 List 초기화
		mAdapter.initDeleteItemsId();
		CommonToast.showToastMessage(mContext,
				R.string.playlist_item_delete_complete_toast);
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The page size is fixed at 1000 and the sort is always "update"; sorting by name is done
		// on the device in compare, not by the server.
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(1000));
		params.put("play_gb", PLAYLIST_TYPE);
		params.put("sort", "update");
		if(mVisibiePublic) { // 공개범위 전체
			params.put("option", "1");
		} else { // 공개범위 공개 
			params.put("option", "2");
		}
		return params;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		// The user code comes from the stored user data when signed in, and is an empty string
		// otherwise.
		if(CNUserDataManager.getInstance().isLogin(mContext)) {
			mMcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
		} else {
			mMcode = "";
		}
		return MnetApiSetEx.getInstance().getMyPlaylistUrl(mMcode);
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse resultData) {
		// Clearing the requestor first lets onScroll start the next page once this response is
		// handled.
		if (mMnetRequestor != null) {
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}

		if (resultData != null) {
			MnetJsonDataSet result = Utils.createMnetJsonDataSet(resultData);
			boolean isResultOk = ResponseDataCheck.checkData(mContext, result, true);
			if (isResultOk) {
				JSONObject infoJsonObj = result.getinfoJsonObj();
				if(infoJsonObj != null) {
					// optInt returns 0 for missing keys, so a response without these fields stops
					// further paging.
					mTotalCount = infoJsonObj.optInt("totalCnt");
					mTotalPage =infoJsonObj.optInt("totalPage");
					mCurrentPageNum = infoJsonObj.optInt("pageNum");
					
				}
				
				PlaylistMainDataSet playlistData = (PlaylistMainDataSet) new PlaylistMainDataParser().parseData(result);
				if (mPlaylistDataList != null) {
					// The old list is cleared before it is replaced, so any other holder of that
					// list, such as an older adapter binding, sees it empty until setData rebinds.
					mPlaylistDataList.clear();
					mPlaylistDataList = null;
				}
				
				mPlaylistDataList = playlistData.getArrPlaylist();
				mPlaylistLikeData = playlistData.getLikeItem();
				mPlaylistLastData = playlistData.getLastItem();
				mFooter.show(mPlaylistDataList.size(), mListView);
				ArrayList<MSBaseDataSet> mPlaylistFavoriteDataList = new ArrayList<MSBaseDataSet>();
				// Favourite items are moved out in place; i-- after remove keeps the element that
				// shifted into slot i from being skipped. For [A(Y), B(N), C(Y)]: A is removed and
				// B moves to 0, which is then checked; C is removed next, leaving [B] and
				// favourites [A, C].
				for(int i = 0; i < mPlaylistDataList.size(); i++) {
					PlaylistDataSet data = (PlaylistDataSet) mPlaylistDataList.get(i);
					if (data.getFAVORITE_FLG().equals("Y")) {
						mPlaylistFavoriteDataList.add(data);
						mPlaylistDataList.remove(i);
						i--;
					} 
				}
				// Both groups are sorted with this fragment's compare, and the favourites are then
				// inserted at index 0, so they always come first whatever the sort mode.
				Collections.sort(mPlaylistFavoriteDataList, this);
				Collections.sort(mPlaylistDataList, this);
				mPlaylistDataList.addAll(0, mPlaylistFavoriteDataList);
				
				mHeaderPlaylistActionBar.setVisibility(View.VISIBLE);
				setData();
				
			}
		}

		super.onDataRequestCompleted(resultData);
	}

	private void setData() {
		// A null list becomes empty, so the adapter is never bound to null, for example when
		// signed out.
		if (mPlaylistDataList == null) {
			mPlaylistDataList = new ArrayList<MSBaseDataSet>();
		}
		if (mAdapter == null) {
			// The first binding adds the header rows before setAdapter, since ListView on older
			// Android versions only accepts headers before an adapter is set; the order is the
			// like/last header first, then the action bar.
			mAdapter = new MyVideoPlaylistAdapter(mContext,
					this, mPlaylistInsertManager);
			mHeaderLayout = new VideoPlaylistHeaderLayout(mContext);
			mHeaderLayout.setData(mPlaylistLikeData, mPlaylistLastData);
			mListView.addHeaderView(mHeaderLayout);
			mListView.addHeaderView(mHeaderPlaylistActionBar);
			mAdapter.setDataSetList(mPlaylistDataList);
			mListView.setAdapter(mAdapter);
			
		} else {
			if (mHeaderLayout != null) {
				mHeaderLayout.setData(mPlaylistLikeData, mPlaylistLastData);
			}
			// Later calls reuse the existing header and adapter and only push new data and redraw.
			mAdapter.setDataSetList(mPlaylistDataList);
			mAdapter.notifyDataSetChanged();
		}
		mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_PLAYLIST_VIDEO);
		// The edit button shows only when there is at least one playlist to edit.
		if (mPlaylistDataList != null && mPlaylistDataList.size() > 0) {
			mHeaderPlaylistActionBar.setVisibleEditBtn(View.VISIBLE);
		} else {
			mHeaderPlaylistActionBar.setVisibleEditBtn(View.INVISIBLE);
		}
	}
	
	private void resetData(ArrayList<MSBaseDataSet> data) {
		// Copies the given items into a new snapshot; the adapter is created and set if none
		// exists, otherwise it is only redrawn.
		if (data != null) {
			mArrayOriginalData = null;
			mArrayOriginalData = new ArrayList<MSBaseDataSet>();
			for(int i = 0; i < data.size(); i++) {
				mArrayOriginalData.add(data.get(i));
			}
		} else {
			new ArrayList<PlaylistDataSet>();
		}

		if (mAdapter == null) {
			mAdapter = new MyVideoPlaylistAdapter(mContext,
					this, mPlaylistInsertManager);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void showLoading() {
		// The dialog is created lazily, and hideLoading drops it, so each show after a hide builds
		// a new dialog.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();
	}

	@Override
	protected void hideLoading() {
		if(mLoadingDialog != null)
			mLoadingDialog.dismiss();
		mLoadingDialog = null;
		
	}

	@Override
	public void onDestroy() {
		if (mMnetRequestor != null) {
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		// Unregistering can throw if the receiver was never registered; that is logged, and the
		// field is nulled only on success so it is not unregistered twice.
		if (broadcastReceiver != null) {
			try {
				mContext.unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			} catch (Exception e) {
				MSMetisLog.e(getClass().getSimpleName(), e);
			}
		}
		// Resets the shared static counter, so a new instance starts from 0.
		currentMadeTotalMobileList = 0;
		super.onDestroy();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A widget update only redraws rows; it is checked separately, so the same intent can
			// still go through the refresh and exit checks below.
			if ("android.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())) {
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			if("com.fenretra.app.action.REFRESH_LIST".equals(intent.getAction())) {
				// A refresh reloads everything through updatePlaylist, while exit finishes the
				// host activity.
				updatePlaylist();
			} else if("com.fenretra.app.action.EXIT".equals(intent.getAction())) {
				((Activity)mContext).finish();
			}
		}
	};
	
	@Override
	public int compare(MSBaseDataSet obj1, MSBaseDataSet obj2) {
		// Every element must be a PlaylistDataSet or the cast throws ClassCastException during
		// Collections.sort.
		PlaylistDataSet c1 = (PlaylistDataSet)obj1;
		PlaylistDataSet c2 = (PlaylistDataSet)obj2;
		if(mSortMode == SORT_UPDATE_DATE) {
			return compare(c1.getUPDATE_DT(), c2.getUPDATE_DT());
		} else { // 제목순 으로 비교
			return compare(c1.getTITLE(), c2.getTITLE());
		}
	}
	
	private int compare(String obj1, String obj2) {
		// Update order is descending and title order ascending, both by plain String.compareTo;
		// for update values "B" and "A", "A".compareTo("B") is negative, so "B" sorts first. A
		// null on either side counts as equal.
		if (obj1 != null && obj2 != null) {
			if (mSortMode == SORT_UPDATE_DATE) {
				return obj2.compareTo(obj1);
			} else {
				return obj1.compareTo(obj2);
			}
		} else {
			return 0;
		}
	}
	
	@Override
	public void onMoreButton() {
		// The menu opens only when there is at least one playlist.
		if(mPlaylistDataList != null && mPlaylistDataList.size() > 0) {
			ArrayList<String> items = new ArrayList<String>();
			items.add(mContext.getResources().getString(R.string.playlist_sort_update));
			items.add(mContext.getResources().getString(R.string.playlist_sort_name));
			Common.showActionSheetListDialog((BasePlayerActivity)mContext, 
					ActionSheetListDialog.ACTION_SHEET_TYPE_EQ,
					items,
					new ActionSheetListDialog.OnClickActionSheetListner() {
						
						@Override
						public void onClickActionSheetListner(String value) {
							// The chosen option is matched by its localized label text, so both
							// strings must stay distinct; each choice sets mSortMode and
							// re-requests, because the sort runs when the response arrives.
							if (value.equals(mContext.getString(R.string.playlist_sort_update))) {
								mSortMode = SORT_UPDATE_DATE;
								mHeaderPlaylistActionBar.setPlaylistSortText(true);
								if(CNAuthUserUtil.isLogined(mContext)) {
									requestData(true);
								}
							} else if (value.equals(mContext.getString(R.string.playlist_sort_name))) {
								mSortMode = SORT_NAME;
								mHeaderPlaylistActionBar.setPlaylistSortText(false);
								if(CNAuthUserUtil.isLogined(mContext)) {
									requestData(true);
								}
							}
						}

					});
		}
	}
	@Override
	public void onChangeMakeButtonStatus(boolean statusInt) {
	}
	@Override
	public void onEditButton() {
		// Toggles the mode; changeEditMode then does the entering or leaving work.
		if(mIsEditMode == false) {
			mIsEditMode = true;
		} else {
			mIsEditMode = false;
		}
		changeEditMode();
	}
	
	@Override
	public void onEditSelectAll(boolean isAllSelect) {
		// 플레이리스트 전체선택 처리
		if(mPlaylistDataList != null) {
			// Sets or clears every item's flag and passes the state to selectAll; mAdapter must be
			// non-null here, since it is used even when the list is null.
			for(int i = 0; i < mPlaylistDataList.size(); i++) {
				((PlaylistDataSet)mPlaylistDataList.get(i)).setSelected(isAllSelect);
			}
			selectAll(isAllSelect);
		} 
		mAdapter.notifyDataSetChanged();
		mEditPlaylistActionBar.setAllSelect(isAllSelect);
		
	}
	
	private void showSortTypeDialog() {
		PlaylistSortDialog dialog = new PlaylistSortDialog(mContext, new PlaylistSortDialog.OnSelectItemListener() {

			@Override
			public void onSelectItem(int selectedMenu, boolean isAllSelect, boolean visibilePublic) {
				// The dialog's selected index is used directly as mSortMode, so its menu order
				// must match SORT_UPDATE_DATE and SORT_NAME; the visibility choice changes the
				// option parameter of the next request.
				mSortMode = selectedMenu;
				mVisibiePublic = visibilePublic;
				if(CNAuthUserUtil.isLogined(mContext)) {
					requestData(true);
				}
			}
		}, mSortMode, mVisibiePublic);
		dialog.show();
	}
	
	private void changeEditMode() {
		// Entering edit mode removes both header rows so list positions map straight to items, and
		// snapshots the current list into mArrayOriginalData for changeDataSet.
		if(mIsEditMode) { // 편집모드로 변환
			((PlaylistMainActivity)getActivity()).setListAdapter(mAdapter);
			((PlaylistMainActivity)getActivity()).showEditTitleBar();
			mListView.removeHeaderView(mHeaderLayout);
			mListView.removeHeaderView(mHeaderPlaylistActionBar);
			mEditPlaylistActionBar.setVisibility(View.VISIBLE);
			mEditPlaylistActionBar.changeEditMode(true);
			mAdapter.setEditMode(true);
			mArrayOriginalData = new ArrayList<MSBaseDataSet>();
			for(int i = 0; i < mPlaylistDataList.size(); i++) {
				mArrayOriginalData.add(mPlaylistDataList.get(i));
			}
		} else { // 일반모드로 변환
			((PlaylistMainActivity)getActivity()).hideEditTitleBar();
			// Leaving edit mode re-adds the headers in their original order, clears all
			// selections, shows the player again and then sends the adapter's pending deletes.
			mListView.addHeaderView(mHeaderLayout);
			mListView.addHeaderView(mHeaderPlaylistActionBar);
			onEditSelectAll(false);
			if (mListener != null) {
				mListener.onPlayerHide(false);
			}
			mEditPlaylistActionBar.setVisibility(View.GONE);
			mAdapter.setEditMode(false);
			doDeleteItems();
		}
	}
	/**
	 * Does the same reset as leaving edit mode, but does not send deletes; it also re-adds the
	 * headers, so it assumes they were removed on entering edit mode.
	 */
	public void showDefaultMode() {
		mIsEditMode = false;
		((PlaylistMainActivity)getActivity()).hideEditTitleBar();
		mListView.addHeaderView(mHeaderLayout);
		mListView.addHeaderView(mHeaderPlaylistActionBar);
		onEditSelectAll(false);
		if (mListener != null) {
			mListener.onPlayerHide(false);
		}
		mEditPlaylistActionBar.setVisibility(View.GONE);
		
		mAdapter.setEditMode(false);
	}
	
	private String getOrder() {
		return "SORT.UPDATE";
	}
	
	// PLAY_CD가 4자리이고 뒤 두 자리가 "00"이면 공개되지 않은 플레이리스트로 본다
	private boolean isOpenPublicPlaylist(String playCD) {
		// Returns false only when the code has exactly four characters and its last two are not
		// "00"; a null, any other length, or a "00" ending returns true. For "1201" the tail is
		// "01", so it returns false and onItemClick offers deletion.
		if(playCD == null)
			return true;
		if(playCD.length() == 4) {
			String checkString = playCD.substring(2, 4);
			if(!checkString.equals("00")) {
				return false;
			}
		}
		return true;
	}
	public boolean canScrollVertically(int direction) {
		// Returns false when the list view does not exist yet, so callers can ask before the view
		// is built.
		if(mListView != null) {
			return mListView.canScrollVertically(direction);
		} else {
			return false;
		}
	}

	public void onFlingOver(int dy, long scrollDuration) {
		if(mListView != null) {
			// Scrolls the list by the given vertical distance; the duration argument is not used.
			mListView.smoothScrollBy(0, dy);
		}
	}
	@Override
	public void onAddButton() {
		// Signed-in users first get the total playlist count from the server; when totalCnt equals
		// MAX_LIST_ITEM_TOTAL_COUNT a message is shown instead of the make-playlist screen.
		if(CNAuthUserUtil.isLogined(mContext)) {
			String url = MnetApiSetEx.getInstance().getPlaylistTotalCount();
			MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, url);
			requestor.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
				@Override
				public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
					// A failed check returns at once, and checkData is passed true as its third
					// argument.
					if (!ResponseDataCheck.checkData(mContext, result, true)) return;
							
					int totalCount = 0;
					JSONObject jsonObj = result.getinfoJsonObj();
					if(jsonObj != null) {
						totalCount = jsonObj.optInt("totalCnt");
					}
					if(totalCount == MAX_LIST_ITEM_TOTAL_COUNT) {
						String message = "";
						message = mContext.getResources().getString(R.string.playlist_list_add_over_999);
						CommonMessageDialog.show(mContext, null, message, CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					} else {
						NavigationUtils.goto_PlaylistMakeActivity(mContext, PLAYLIST_TYPE);
					}
				}
			});
			
		} else {
			CommonMessageDialog.show(mContext, mContext.getString(R.string.alert),
					mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL, new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
						@Override
						public void onPopupOK() {
							// Request code 1000 routes the login screen's result back to
							// onActivityResult.
							NavigationUtils.goto_LoginActivity(mContext, 1000);
						}
					}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {

						@Override
						public void onPopupCancel() {}
					});
		}
	}
	
	String getCategoryAnaly() {
		String categoryAnaly = "";
		categoryAnaly = "";
		return categoryAnaly;
	}
	
}
