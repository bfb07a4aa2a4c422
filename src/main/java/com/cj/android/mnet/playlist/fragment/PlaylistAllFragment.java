/*
 * Shows the user's subscribed playlists as a paged grid and opens a detail screen when one is
 * tapped. Each request asks for page mPageNumber, and each response adds its rows to mDataList and
 * updates the total-count text. Scrolling to the bottom asks for the next page. mMnetRequestor
 * being non-null blocks a second request while one is pending, and a short page sets isLastPage. A
 * FOLLOW_CHECK local broadcast throws away the list and adapter and loads again from page 1.
 * Column count and margins follow the screen orientation and whether the device counts as broad.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.playlist.PlaylistActivity;
import com.cj.android.mnet.playlist.fragment.adapter.PlaylistSubscriptionAllAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;
import com.fenretra.app.lib.parser.PlaylistSubscriptionDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
* 음악 플레이리스트 > 플레이리스트(구독) > Tab 전체 Fragment
*/
public class PlaylistAllFragment extends BaseRequestFragment
	implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Set in onAttach and used for every resource lookup, for navigation and for receiver
	 * registration, so it is null before the fragment is attached.
	 */
	private Context mContext = null;
	/** 최대 아이템 row 수 기본 3개 */
	private int GRID_VIEW_MAX_ROW_ITEM = 3;
	/** 한번에 보여지는 아이템 개수 */
	private final int ITEM_NUMBER_PER_PAGE = 30;
	/** 로딩 다얼로그	 */
	private LoadingDialog mLoadingDialog = null;
	/** Adapter */
	private PlaylistSubscriptionAllAdapter mAdapter = null;
	/** 데이터 리스트 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	// ui
	private GridView mGridView = null;
	/** 비어있을경우 */
	private ScrollView mScrollView = null;
	/** 비어있을 때 보여지는 이동 버튼 */
	private LinearLayout mLayoutPubulic = null, mLayoutMusicStyler = null;
	// TextView
	private TextView mTextTop = null, mTextBottom = null, mTextTotalCount = null;
	/** 현재 페이지 번호	 */
	private int mPageNumber = 1;
	/** 가지고 있는 전체 데이터 수 */
	private int mTotalCount = 0;
	/** 다음 페이지 사이즈 */
	private int mNextPageSize = ITEM_NUMBER_PER_PAGE;
	/** 마지막 페이지 확인 */
	private boolean isLastPage = false;

	// ==============================================================================
	// Override Abstract Method
	// ==============================================================================
	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onItemClick casts this context to PlaylistActivity, so the fragment only works inside
		// that activity.
		mContext = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.playlist_subscription_all_fragment,
				container, false);
		// updateView reads mContext, which onAttach has already set by the time onCreateView runs.
		updateView(v);
		return v;
	}

	@Override
	public void onDestroyView() {
		// The pending request is cancelled and the dialog dismissed before the view goes, since
		// the dialog was built on this context.
		cancelRequest();
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page is requested only after onCreateView, because the response handler writes
		// into the grid and text views that updateView found.
		requestData( true );
	}
	
	// ==============================================================================
	// 화면 구성 정의
	// ==============================================================================
	private void updateView(View v) {
		mTextTotalCount = (TextView) v.findViewById(R.id.playlist_subscription_all_count);
		String tabStr = mContext.getResources().getString(R.string.playlist_subscription);
		// The count shows "0" until the first response sets mTotalCount.
		mTextTotalCount.setText(mContext.getResources().getString(R.string.playlist_total_list_number, "0", tabStr));
		
		mGridView = (GridView) v.findViewById(R.id.playlist_subscription_gridview);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(this);
		mGridView.setVisibility(View.VISIBLE);
		
		mScrollView = (ScrollView) v.findViewById(R.id.playlist_subscription_empty_view);
		mScrollView.setVisibility(View.GONE);
		mTextTop = (TextView) v.findViewById(R.id.playlist_subscription_empty_top_text);
		mTextBottom = (TextView) v.findViewById(R.id.playlist_subscription_empty_bottom_text);
		mLayoutPubulic = (LinearLayout) v.findViewById(R.id.playlist_subscription_public_music_button);
		mLayoutPubulic.setOnClickListener(this);
		mLayoutMusicStyler = (LinearLayout) v.findViewById(R.id.playlist_subscription_music_styler_button);
		mLayoutMusicStyler.setOnClickListener(this);
		// changeLayout sets GRID_VIEW_MAX_ROW_ITEM for the current orientation and applies margins
		// now that the views are assigned.
		changeLayout(mContext.getResources().getConfiguration().orientation);
		mGridView.setNumColumns(GRID_VIEW_MAX_ROW_ITEM);
		
		IntentFilter intentFilter = new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK");
		// Unregistering first means a rebuilt view, which runs updateView again, leaves only one
		// registration of the same receiver.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(followCheckBroadcastReceiver);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(followCheckBroadcastReceiver, intentFilter);
	}

	// ==============================================================================
	// Click Listener
	// ==============================================================================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playlist_subscription_public_music_button: // 공개 플레이리스트 이동
			NavigationUtils.goto_PublicPlaylistActivity(mContext);
			break;
			
		case R.id.playlist_subscription_music_styler_button: // 뮤직 스타일러 이동
			NavigationUtils.goto_MusicStylerActivity(mContext);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((PlaylistActivity) mContext).sendAnalyricsEvent(
				mContext.getResources().getString(R.string.category_subscribe),
				mContext.getResources().getString(R.string.action_click),
				mContext.getResources().getString(R.string.label_detail));
		
		if (null == mDataList) {
			return;
		}
		// position indexes mDataList directly because the adapter was given this same list object.
		PlaylistSubscriptionDataSet data = (PlaylistSubscriptionDataSet) mDataList.get(position);
		
		// Codes in this set open the music styler detail screen and are checked before the TV
		// music code below.
		String[] mcodeArr = { "10", "12", "14", "16", "18" }; // 뮤직 스타일러 상세로 이동하는 mcode
		for (int i = 0; i < mcodeArr.length; i++) {
			if (mcodeArr[i].equals(data.getMCODE())) {
				// Integer.parseInt throws NumberFormatException if PLAY_NO is not a plain integer.
				NavigationUtils.goto_DetailMusicStylerActivity(mContext, Integer.parseInt(data.getPLAY_NO()));
				return;
			}
		}
		
		// 해당 게시물이 TV 음악 게시물인 경우
		if ("31118337".equals(data.getMCODE())) {
			NavigationUtils.goto_DetailTvMusicActivity(mContext, Integer.parseInt(data.getPLAY_NO()));
		}
		else {
			NavigationUtils.goto_DetailPublicPlayListActivity(mContext, Integer.parseInt(data.getPLAY_NO()));
		}
	}
	
	/**
	 * Resets paging to page 1 and drops both the list and the adapter. The next response therefore
	 * builds a new adapter and sets it on the grid instead of appending to old rows. The mcode and
	 * followStatus values in the broadcast are not read.
	 */
	private FollowCheckBroadcastReceiver followCheckBroadcastReceiver = 
			new FollowCheckBroadcastReceiver() {
		
		@Override
		public void onFollowStatusReceive(Context context, int mcode,
				int followStatus) {
			
			// 그리드뷰로 다시 받아옴
			mPageNumber = 1;
			// A full page size is restored, because the last page may have left mNextPageSize
			// smaller.
			mNextPageSize = ITEM_NUMBER_PER_PAGE;
			isLastPage = false;
			
			if (null != mDataList) {
				mDataList.clear();
				mDataList = null;
			}
			
			if (null != mAdapter) {
				mAdapter = null;
			}
			
			// If the empty view was showing, the grid and count come back so the reloaded rows can
			// be seen.
			if (null != mScrollView && mScrollView.getVisibility() != View.GONE) {
				mScrollView.setVisibility(View.GONE);
				mTextTotalCount.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.VISIBLE);
			}
			
			requestData( true );
		}
	};

	// ==============================================================================
	// Maker View Scroller
	// ==============================================================================
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 최하단 까지 왔을 경우 && 전체 음악 수가 한번에 불러오는 수 보다 큰 경우 && 마지막 페이지가 아닌 경우
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& null != mDataList && mTotalCount > ITEM_NUMBER_PER_PAGE
				&& !isLastPage && null == mMnetRequestor) {
			// 다음페이지 데이터 요청
			mPageNumber += 1;
			// The page number is raised before the request so the parameter builder sends it. For
			// example, with totalCnt 75, pages 2 and 3 load as the user scrolls. Page 3 reports
			// pageSize 15, which sets isLastPage and stops further loads. Lists of 30 or fewer
			// never page at all.
			requestData( true );
			
			// 로딩 다이얼로그 뛰어줌
			if (null == mLoadingDialog) {
				// The dialog is made on demand, and the completion handler dismisses it and sets
				// it to null.
				mLoadingDialog = new LoadingDialog(mContext);
			}
			mLoadingDialog.show();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	// ==============================================================================
	// Send & Request Data
	// ==============================================================================
	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		// 구독 플레이리스트 목록 요청 파라미터
		params.put("page_num", String.valueOf(mPageNumber)); // default : 1
		
		// A page size below 30 from the last response is sent as is, and anything else is capped
		// at 30. For example, after a response with pageSize 15 the next request carries page_size
		// 15.
		if (mNextPageSize < ITEM_NUMBER_PER_PAGE) {
			params.put("page_size", String.valueOf(mNextPageSize));
		} else {
			params.put("page_size", String.valueOf(ITEM_NUMBER_PER_PAGE));
		}
		
		return params;
	}
	
	@Override
	public int onGetDataAsyncTaskRequestMethod() {
		return 2;
	}
	
	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		return MnetApiSetEx.getInstance().getMyPlaylistSubscriptionAllUrl();
	}
	
	@Override
	public void onDataAsyncTaskRequestCompleted(
			MSHttpResponse.SimpleHttpResponse result) {
		// The dialog is cleared even when the response failed, so a later scroll can make a new
		// one.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
		
		// Setting the requestor to null reopens the null-requestor condition in onScroll, which
		// lets the next page be requested.
		if (mMnetRequestor != null) {
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		if (result != null) {
			MnetJsonDataSet responseData = Utils.createMnetJsonDataSet(result);
			if (ResponseDataCheck.checkData(mContext, responseData, true)) {
				JSONObject jsonObject = responseData.getinfoJsonObj();
				if (null != jsonObject) {
					// optInt returns 0 when a key is missing, so an absent pageSize counts as the
					// last page.
					mTotalCount = jsonObject.optInt("totalCnt"); // 전체 갯수
					mNextPageSize = jsonObject.optInt("pageSize"); // 페이지 사이즈
					if (mNextPageSize < ITEM_NUMBER_PER_PAGE) {
						isLastPage = true;
					}
				}
				PlaylistSubscriptionDataParser listParser = new PlaylistSubscriptionDataParser();
				ArrayList<MSBaseDataSet> list = listParser.parseArrayData(responseData);
				
				// The first non-empty page becomes mDataList itself, and later pages are appended
				// to it.
				if (null != list && list.size() > 0) {
					if (null == mDataList) {
						mDataList = list;
					} else {
						mDataList.addAll(list);
					}
					
					String tabStr = mContext.getResources().getString(R.string.playlist_subscription);
					// The count shows the server total, not how many rows have loaded so far.
					mTextTotalCount.setText(mContext.getResources().getString(R.string.playlist_total_list_number, mTotalCount, tabStr));
					
					// The adapter is created once per reset. After that, the same list is handed
					// over again and the grid is told to redraw.
					if (null == mAdapter) {
						mAdapter = new PlaylistSubscriptionAllAdapter(mContext);
						mAdapter.setDataSetList(mDataList);
						mGridView.setAdapter(mAdapter);
					} else {
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				} else if (null == mDataList) { // 리스트가 하나도 없을 때
					mTextTotalCount.setVisibility(View.GONE);
					mGridView.setVisibility(View.GONE);
					mScrollView.setVisibility(View.VISIBLE);
					mTextTop.setText(mContext.getResources().getString(
							R.string.playlist_subscription_all_empty_text_top)); // 텍스트 변경
					mTextBottom.setText(mContext.getResources().getString(
							R.string.playlist_subscription_all_empty_text_bottom)); // 텍스트 변경
					mLayoutPubulic.setVisibility(View.VISIBLE);
					mLayoutMusicStyler.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	// ==============================================================================
	// Show/Hide ProgressBar
	// ==============================================================================
	@Override
	protected void showLoading() { }
	
	@Override
	protected void hideLoading() { }

	// ==============================================================================
	// Layout Margin Changer (방향에 따른 좌측마진)
	// ==============================================================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int orientation = newConfig.orientation; 
		// changeLayout runs before the superclass handler, so new columns and margins are in place
		// first.
		changeLayout(orientation);
		super.onConfigurationChanged(newConfig);
	}
	
	private void changeLayout(int orientation){
		int topBarMargin = 0;
		// Portrait always uses 3 columns. Landscape uses 4 on broad devices and 5 on others. Any
		// other orientation keeps the previous column count and a margin of 0.
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			GRID_VIEW_MAX_ROW_ITEM = 3;
			if(Utils.isBroad(mContext)){
				// 태블릿
				topBarMargin = (int)getResources().getDimension(R.dimen.playlist_action_bar_edit_mode_margin_broad); 
			}else{
				// 모바일
				topBarMargin = (int)getResources().getDimension(R.dimen.playlist_list_gridview_margin); 
			}
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			if(Utils.isBroad(mContext)){
				// 태블릿
				GRID_VIEW_MAX_ROW_ITEM = 4;
				topBarMargin = (int)getResources().getDimension(R.dimen.playlist_action_bar_edit_mode_margin_broad); 
			}else{
				// 모바일
				GRID_VIEW_MAX_ROW_ITEM = 5;
				topBarMargin = (int)getResources().getDimension(R.dimen.playlist_list_gridview_margin); 
			}
			// In landscape, the count text ends up with the subscriptions action bar margin on
			// both broad and other devices.
			topBarMargin = (int)getResources().getDimension(R.dimen.playlist_subscriptions_action_bar_margin);
		}
		// The grid's side margins are the same in every orientation, and only the count text's
		// margin changes.
		int defaultMargin = (int)getResources().getDimension(R.dimen.playlist_list_gridview_half_left_margin);
		// Each view is null until updateView has found it, so every one is checked before its
		// layout params are changed.
		if(mGridView != null){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
			params.leftMargin = defaultMargin;
			params.rightMargin = defaultMargin;
			mGridView.setNumColumns(GRID_VIEW_MAX_ROW_ITEM);
			mGridView.setLayoutParams(params);
		}
		if(mTextTotalCount != null){
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) mTextTotalCount.getLayoutParams();
			textParams.leftMargin = topBarMargin;
			textParams.rightMargin = topBarMargin;
			mTextTotalCount.setLayoutParams(textParams);
		}
		
		if(mTextTop != null){
			int topMargin = (int)getResources().getDimension(R.dimen.playlist_subscriptions_empty_top_margin);
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)mTextTop.getLayoutParams();
			textParams.topMargin = topMargin;
			mTextTop.setLayoutParams(textParams);
		}
		
		if(mTextBottom != null){
			int topMargin = (int)getResources().getDimension(R.dimen.playlist_subscriptions_empty_text_top_margin);
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)mTextBottom.getLayoutParams();
			textParams.topMargin = topMargin;
			mTextBottom.setLayoutParams(textParams);
		}
	}
	
	@Override
	public void onDestroy() {
		// A request still pending at destruction is cancelled here as well as in onDestroyView.
		if(null != mMnetRequestor){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		// This pairs with the registration in updateView. The receiver stays registered from view
		// to view and is removed only when the fragment itself is destroyed.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(followCheckBroadcastReceiver);
		super.onDestroy();
	}
}
