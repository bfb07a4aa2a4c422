/*
 * Shows a paged list of subscription playlists from the subscription-all URL, up to thirty rows
 * per request. onActivityCreated calls updateList, which resets the paging state and requests page
 * 1. onDataRequestCompleted reads totalCnt and pageSize from the response's info object. It then
 * either grows mDataList and the adapter or, when the first page comes back empty, switches to the
 * empty view with its two creator-list buttons. onScroll asks for the next page once the last row
 * is visible, but only while the inherited mMnetRequestor is null; onDataRequestCompleted and
 * onDestroy cancel and clear it.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.playlist.adapter.PlaylistSubscriptionAllAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;
import com.fenretra.app.lib.parser.PlaylistSubscriptionDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 구독 > 피드 탭 Fragment class.<br />
 * 
 */
public class PlaylistSubNewFragment extends BaseRequestFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ListViewFooter.OnListViewFooterListener{

	/**
	 * Activity Context
	 */
	private Context mContext; 
	
	/**
	 * List Item constant
	 */
	private final int ITEM_NUMBER_PER_PAGE = 30;
	
	/**
	 * Loading Dialog.
	 */
	private LoadingDialog mLoadingDialog = null;
	
	/**
	 * Adapter.
	 */
	private PlaylistSubscriptionAllAdapter mAdapter = null;
	
	/**
	 * Data Set List.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	
	/**
	 * List View.
	 */
	private ListView mListView = null;
	
	/**
	 * empty view.
	 */
	private ScrollView mScrollView = null;
	
	/**
	 * empty view > linear layout(대중음악 button layout).
	 */
	private LinearLayout mLayoutPubulic = null;
	
	/**
	 * empty view > linear layout(뮤직 스타일러 button layout).
	 */
	private LinearLayout mLayoutMusicStyler = null;
	
	/**
	 * empty view > text view
	 */
	private TextView mTextTop = null;
	
	/**
	 * empty view > text view
	 */
	private TextView mTextBottom = null;
	
	/**
	 * Current Page Number.
	 */
	private int mPageNumber = 1;
	
	/**
	 * Total data count.
	 */
	private int mTotalCount = 0;
	
	
	/**
	 * Next Page data count.
	 * 요청하고자 하는 다음 데이터의 개수.
	 */
	private int mNextPageSize = ITEM_NUMBER_PER_PAGE;
	
	/**
	 * 마지막 Page Check.
	 */
	private boolean isLastPage = false;
	
	/**
	 * Footer helper with this fragment as its listener, so onGoFirst below answers it.
	 * onDataRequestCompleted hands it the running row count and the list view after each non-empty
	 * page.
	 */
	private ListViewFooter mListViewFooter = null;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept as the context, and onItemClick casts it to BasePlayerActivity, so
		// the host must be one.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout holds both the list and the empty-state scroll view; updateView wires them
		// before the view is returned.
		View view = inflater.inflate(R.layout.playlist_subscription_all_fragment, container, false);
		updateView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops any pending request and the loading dialog along with the view, so no dialog
		// outlives the views it covers.
		cancelRequest();
		if(mLoadingDialog != null){
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * UI Update. 
	 * @param view
	 */
	private void updateView(View view){
		mListView = (ListView)view.findViewById(R.id.playlist_subscription_listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// The list starts visible and the empty view hidden; onDataRequestCompleted and updateList
		// are the only places that swap them.
		mListView.setVisibility(View.VISIBLE);
		
		mScrollView = (ScrollView)view.findViewById(R.id.playlist_subscription_empty_view);
		mScrollView.setVisibility(View.GONE);
		
		mTextTop = (TextView)view.findViewById(R.id.playlist_subscription_empty_top_text);
		mTextBottom = (TextView)view.findViewById(R.id.playlist_subscription_empty_bottom_text);
		
		mLayoutPubulic = (LinearLayout)view.findViewById(R.id.playlist_subscription_public_music_button);
		mLayoutPubulic.setOnClickListener(this);
		
		mLayoutMusicStyler = (LinearLayout)view.findViewById(R.id.playlist_subscription_music_styler_button);
		mLayoutMusicStyler.setOnClickListener(this);
		
		//Follow/Unfollow가 설정되면 업데이트 리스트를 위한 Local Receiver 설정 
		IntentFilter filter = new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK");
		// Registered once per built view, replacing any earlier registration, and unregistered in
		// onDestroy; every FOLLOW_CHECK broadcast reloads the list from page 1 through updateList.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(followCheckBroadcastReceiver);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(followCheckBroadcastReceiver, filter);
		
		// The footer is built here but only placed on the list when show is called after rows
		// arrive.
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load starts here, after onAttach has set mContext and onCreateView has looked
		// up every view the response handler touches.
		updateList();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.playlist_subscription_music_styler_button:{
			NavigationUtils.goto_MusicStylerCreatorListActivity(mContext);
		}
			break;
		case R.id.playlist_subscription_public_music_button:{
			NavigationUtils.goto_PopularCreatorListActivity(mContext);
		}
			break;
		default:
			break;
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		((BasePlayerActivity)mContext).sendAnalyricsEvent(
				mContext.getResources().getString(R.string.category_subscribe),
				mContext.getResources().getString(R.string.action_click),
				mContext.getResources().getString(R.string.label_detail));

		// mDataList is null before the first page lands and right after updateList, so taps in
		// that window do nothing.
		if(null == mDataList){
			return;
		}
		PlaylistSubscriptionDataSet playlistDetailData = 
				(PlaylistSubscriptionDataSet)mDataList.get(position);
	
		// The row's MCODE is compared with these five codes. A match, or the single code checked
		// below, opens the detail screen with type "01" and the extra false flag; any other MCODE
		// passes the row's own PLAY_GB. Example: MCODE "14" matches the third entry, so find is
		// true and "01" is used.
		String mcode[] = {"10", "12", "14", "16", "18"};
		
		boolean find = false;
		for(int i=0 ; i<mcode.length ; i++){
			if(mcode[i].equals(playlistDetailData.getMCODE())){
				find = true;
				break;
			}
		}
		
		if(find){
			NavigationUtils.goto_PlaylistDetailListActivity(mContext,
					playlistDetailData.getPLAY_NO(), "01", true, false);	
		}else{
			if("31118337".equals(playlistDetailData.getMCODE())){
				NavigationUtils.goto_PlaylistDetailListActivity(mContext,
						playlistDetailData.getPLAY_NO(), "01", true, false);	
			}else{
				NavigationUtils.goto_PlaylistDetailListActivity(mContext,
						playlistDetailData.getPLAY_NO(), playlistDetailData.getPLAY_GB(), true);
			}
			
		}
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
		// Fires when the last visible row is the last item. For example, first 20 plus 10 visible
		// equals a total of 30. A null mDataList means no page has loaded yet.
		if(firstVisibleItem + visibleItemCount == totalItemCount
				&& mDataList != null){
			// Pages only when the server total exceeds one page, no short page has been seen, and
			// no request is pending. Example: totalCnt 25 never pages. The page number is raised
			// before the request, and onDataRequestCompleted lowers it again if the request fails.
			if(mTotalCount > ITEM_NUMBER_PER_PAGE && !isLastPage && mMnetRequestor == null){
				++mPageNumber;
				requestData(true);
				if(mLoadingDialog == null){
					mLoadingDialog = new LoadingDialog(mContext);
				}
				// The dialog covers paging requests only, since updateList requests without it;
				// onDataRequestCompleted dismisses it.
				mLoadingDialog.show();
			}
		}
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// page_num is mPageNumber; page_size is the smaller of mNextPageSize and 30. Example: a
		// last reported pageSize of 12 sends 12, while 30 or more sends 30.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page_num", String.valueOf(mPageNumber));
		if(mNextPageSize < ITEM_NUMBER_PER_PAGE){
			map.put("page_size", String.valueOf(mNextPageSize));
		}else{
			map.put("page_size", String.valueOf(ITEM_NUMBER_PER_PAGE));	
		}
		return map;
	}

	@Override
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getMyPlaylistSubscriptionAllUrl();
	}
	
	

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		
		// Dismissed and dropped before the response is checked, so every completion clears it,
		// failed or not.
		if(mLoadingDialog != null){
			mLoadingDialog.dismiss();
		}
		
		mLoadingDialog = null;
		
		// Releasing the requestor is what lets onScroll request the next page.
		if(mMnetRequestor != null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		if(response != null){
			MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
			if(ResponseDataCheck.checkData(mContext, jsonDataSet, true)){
		
				// Information 
				JSONObject mnetJsonObject = jsonDataSet.getinfoJsonObj();						 
							
				if(mnetJsonObject != null){
						
					// totalCnt feeds onScroll's more-than-one-page check; optInt yields 0 when the
					// key is missing, which blocks paging.
					mTotalCount = mnetJsonObject.optInt("totalCnt");
						
					// A pageSize below 30 marks the last page. Example: 18 sets isLastPage, and
					// onScroll stops. A missing key gives 0, which also ends paging.
					mNextPageSize = mnetJsonObject.optInt("pageSize");
					if(mNextPageSize < ITEM_NUMBER_PER_PAGE){
						isLastPage = true;
					}
				}
			
				// list
				PlaylistSubscriptionDataParser playlistSubscriptionParser = new PlaylistSubscriptionDataParser();
				ArrayList<MSBaseDataSet> list = playlistSubscriptionParser.parseArrayData(jsonDataSet);
							
				// A missing or empty list before any rows were loaded hides the list and shows the
				// empty view with both creator buttons.
				if((null == list || list.size() <= 0) && mDataList == null){
					mListView.setVisibility(View.GONE);
					mScrollView.setVisibility(View.VISIBLE);
					mTextTop.setText(mContext.getResources().getString(
							R.string.playlist_subscription_all_empty_text_top));
					mTextBottom.setText(mContext.getResources().getString(
							R.string.playlist_subscription_all_empty_text_bottom));
					mLayoutPubulic.setVisibility(View.VISIBLE);
					mLayoutMusicStyler.setVisibility(View.VISIBLE);
				}else if(null != list && list.size() > 0){
					// The first page's list becomes mDataList itself, and later pages are appended
					// to it. An empty later page changes nothing, and its page number is kept.
					if(mDataList == null){
						mDataList = list;
					}else{
						mDataList.addAll(list);
					}
					mListViewFooter.show(mDataList.size(), mListView);
					
					// One adapter per load cycle: updateList nulls it, so the next first page
					// builds a fresh adapter and resets the list.
					if(mAdapter == null){
						mAdapter = new PlaylistSubscriptionAllAdapter(mContext);
						mAdapter.setDataSetList(mDataList);
						mListView.setAdapter(mAdapter);
					}else{
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				}
			}else if(mPageNumber > 1){
				// A failed check rolls the page number back, so the next scroll asks for the same
				// page again; page 1 is never lowered.
				--mPageNumber;
			}
		}else if(mPageNumber > 1){
			// A null response is handled like a failed check: the page number rolls back unless it
			// is already 1.
			--mPageNumber;
		}
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int currentOrientation = newConfig.orientation;

		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Top margin change.
	 * @param orientation, changed Orientation value.
	 */
	private void changeLayout(final int orientation) {
		int margin_Value = -1;
		if(orientation == Configuration.ORIENTATION_PORTRAIT){
			if(Utils.isBroad(mContext) == true){
				margin_Value = (int)getResources().getDimension(
						R.dimen.playlist_action_bar_edit_mode_margin_broad);
			}else{
				margin_Value = (int)getResources().getDimension(
						R.dimen.playlist_list_gridview_margin);
			}
		}else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			if(Utils.isBroad(mContext) == true){
				margin_Value = (int)getResources().getDimension(
						R.dimen.playlist_action_bar_edit_mode_margin_broad);
			}else{
				margin_Value = (int)getResources().getDimension(
						R.dimen.playlist_list_gridview_margin);
			}
			margin_Value = (int)getResources().getDimension(
					R.dimen.playlist_subscriptions_action_bar_margin);
		}
		
		getResources().getDimension(R.dimen.playlist_list_gridview_half_left_margin);
		
		// Both empty-view text margins come from fixed dimensions whatever the orientation; the
		// null checks cover calls before updateView has looked the views up.
		if(mTextTop != null){
			int topMarginValue = (int)getResources().getDimension(
					R.dimen.playlist_subscriptions_empty_top_margin);
			LinearLayout.LayoutParams params 
			= (LinearLayout.LayoutParams)mTextTop.getLayoutParams();
			params.topMargin = topMarginValue;
			mTextTop.setLayoutParams(params);
		}
		
		if(mTextBottom != null){
			int topMarginValue = (int)getResources().getDimension(
					R.dimen.playlist_subscriptions_empty_text_top_margin);
			LinearLayout.LayoutParams params 
			= (LinearLayout.LayoutParams)mTextBottom.getLayoutParams();
			params.topMargin = topMarginValue;
			mTextBottom.setLayoutParams(params);
		}
	}

	/**
	 * Left empty because this fragment drives its own LoadingDialog from onScroll and
	 * onDataRequestCompleted.
	 */
	@Override
	protected void showLoading() {
	}

	@Override
	protected void hideLoading() {
	}

	@Override
	public void onDestroy() {
		// Cancelled before super.onDestroy so no response arrives after the fragment is gone.
		if(mMnetRequestor != null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		//Follow/Unfollow 가 설정되면 업데이트할 Local Receiver 해제
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(followCheckBroadcastReceiver);
		
		super.onDestroy();
	}

	@Override
	public void onGoFirst() {
		// Jumps the list back to its first row.
		mListView.setSelection(0);
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * 다시 List화면을 업데이트해주는 method.
	 */
	public void updateList(){
		// Resets the paging state, so the next response is treated as a first page: it replaces
		// the rows, can show the empty view, and builds a new adapter.
		mPageNumber = 1;
		mNextPageSize = ITEM_NUMBER_PER_PAGE;
		isLastPage = false;
		if(mDataList != null){
			mDataList.clear();
			mDataList = null;
		}
		if(mAdapter != null){
			// The list view keeps showing the old adapter until the next non-empty first page
			// calls setAdapter with a new one.
			mAdapter = null;
		}
		
		// Brings the list back if the empty view was showing, so a reload that returns rows is
		// visible.
		if(mScrollView != null && mScrollView.getVisibility() != View.GONE){
			mScrollView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		
		// Requests directly, without onScroll's pending-request check, and without showing the
		// loading dialog.
		requestData(true);
	}
	
	/**
	 * Follow 설정이 완료되면 업데이트를 위한 Receiver
	 */
	private FollowCheckBroadcastReceiver followCheckBroadcastReceiver=new FollowCheckBroadcastReceiver(){
		@Override
		public void onFollowStatusReceive(Context context, int memberSeq, int followStatus) {
			// Any follow status change, whatever member or status it reports, reloads the whole
			// list from page 1.
			updateList();
		}
	};

}
