/*
 * Loads a paged list of music styler entries from the API into a ListView and opens the matching
 * styler screen when an item is tapped. updateList resets the paging state and requests page one.
 * Scrolling to the bottom requests the next page, and onDataRequestCompleted appends each page to
 * one shared list that backs the adapter. The page size the server reports decides when paging
 * stops. An empty first result switches to an empty view, and a follow-status broadcast reloads
 * the list from page one.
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
import com.cj.android.mnet.playlist.PlaylistMainActivity;
import com.cj.android.mnet.playlist.adapter.PlaylistSubscriptionAdapter;
import com.cj.android.mnet.playlist.layout.UserListFooter;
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

public class PlaylistMusicStylerFragment extends BaseRequestFragment
implements 	AbsListView.OnScrollListener, View.OnClickListener,AdapterView.OnItemClickListener {
	private Context mContext;
	
	/**
	 * Full page size: a reply reporting fewer rows than this marks the last page.
	 */
	private final int ITEM_NUMBER_PER_PAGE = 30;

	private LoadingDialog mLoadingDialog = null;

	private PlaylistSubscriptionAdapter mAdapter = null;
	private ArrayList<MSBaseDataSet> mDataList = null;
	private ListView mListView = null;
	private UserListFooter userListFooter = null;
	private ScrollView mScrollEmpty = null;
	
	private LinearLayout mLayoutPubulic = null;
	private LinearLayout mLayoutMusicStyler = null;
	private TextView mTextTop = null;
	private TextView mTextBottom = null;
		
	
	/**
	 * The paging state below is reset by updateList and advanced by onScroll and
	 * onDataRequestCompleted.
	 */
	private int mPageNumber = 1;
	private int mNextPageSize = ITEM_NUMBER_PER_PAGE;
	private boolean isLastPage = false;
	
	/*******************************************************************************
	 * Life Cycle Life Cycle : Activity > Fragment
	*******************************************************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.playlist_subscription_music_styler_fragment, container, false);

        updateView(rootView);
        
        return rootView;
    }
	
	/*******************************************************************************
	 * Abstract Part
	*******************************************************************************/
	@Override
	protected void showLoading() {
		
	}

	@Override
	protected void hideLoading() {
		
	}
	
	@Override
    public void onDestroyView() {
        // The request is cancelled and the loading dialog dropped so that neither outlives the
        // view they belong to.
        cancelRequest();
        if(mLoadingDialog != null) mLoadingDialog.dismiss();
        mLoadingDialog = null;
        super.onDestroyView();
    }
	
	/*******************************************************************************
	 * Interface Part
	 * [view.onClickListener]
	*******************************************************************************/
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.playlist_subscription_music_styler_button:
			NavigationUtils.goto_MusicStylerCreatorListActivity(mContext);
			break;

		default:
			break;
		}
		
	}
	
	/*******************************************************************************
	 * Event Callback Part
	 * [Androids, Listeners]
	*******************************************************************************/
	private FollowCheckBroadcastReceiver followCheckBroadcastReceiver = new FollowCheckBroadcastReceiver() {
		
		// Any follow-status broadcast reloads the whole list from page one; the user ID and status
		// are not used.
		@Override
		public void onFollowStatusReceive(Context context, int target_userid, int follow_status) {
			
			updateList();
		}
	};
	
	//리스너 - 액티비티 생성
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// mMnetRequestor is the base-class request handle; clearing it here stops a leftover
		// request from blocking the reload.
		if (null != mMnetRequestor) {
				mMnetRequestor.cancelRequest();
				mMnetRequestor = null;
				}
		// The first page goes into a fresh list and adapter, also when the view is rebuilt.
		updateList();
	}
	
	//리스너 -  뮤직스타일러 목록의 항목 클릭
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The host must be a PlaylistMainActivity, because the analytics call below casts the
		// context to it.
		if(mDataList == null) return;
		PlaylistSubscriptionDataSet dataSet = (PlaylistSubscriptionDataSet)mDataList.get(position);
		
		//Today
		if(dataSet.getNICKNAME().equalsIgnoreCase("TODAY"))
		{
			NavigationUtils.goto_MusicStylerActivity(mContext, "today");
		}
		
		//라이프
		if(dataSet.getNICKNAME().equalsIgnoreCase("라이프"))
		{
			NavigationUtils.goto_MusicStylerActivity(mContext, "life");
		}
		
		//스타일
		if(dataSet.getNICKNAME().equalsIgnoreCase("스타일"))
		{
			NavigationUtils.goto_MusicStylerActivity(mContext, "style");
		}
		
		//플레이스
		if(dataSet.getNICKNAME().equalsIgnoreCase("플레이스"))
		{
			NavigationUtils.goto_MusicStylerActivity(mContext, "place");
		}
		
		//매니아
		if(dataSet.getNICKNAME().equalsIgnoreCase("매니아"))
		{
			NavigationUtils.goto_MusicStylerActivity(mContext, "mania");
		}
		
		//피플
		if(dataSet.getNICKNAME().equalsIgnoreCase("피플"))
		{
			NavigationUtils.goto_MusicStylerActivity(mContext, "people");
		}
		
		((PlaylistMainActivity)mContext).sendAnalyricsEvent(mContext.getResources().getString(R.string.category_subscribe), 
															mContext.getResources().getString(R.string.action_click), 
															mContext.getResources().getString(R.string.label_detail));
	}
	
	// 리스너 - 스크롤링
	@Override
	public void onScroll(AbsListView view, int first_visible_index, int visible_item_count, int total_item_count) {
		
		// The bottom is reached when the first visible index plus the visible count equals the
		// total, for example 20 + 10 == 30.
		if(((first_visible_index+visible_item_count)==total_item_count) && mDataList != null){
			if (true == isLastPage) {
				return;
			}
			
			// A non-null requestor means a page is still loading, so repeated scroll callbacks do
			// not stack requests or skip page numbers.
			if (null != mMnetRequestor) return;
			
			// The page number goes up before the request, because onGetDatRequestParameters reads
			// it to build page_num.
			mPageNumber++;
			requestData(true);
			
			if (null == mLoadingDialog) {
				mLoadingDialog = new LoadingDialog(mContext);
			}			
			mLoadingDialog.show();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
			HashMap<String, String> params = new HashMap<String, String>();
		
			params.put("page_num", String.valueOf(mPageNumber));
			
			// page_size is the server's last reported size capped at 30; for example, 12 is sent
			// as 12 and 45 is sent as 30.
			if (mNextPageSize < ITEM_NUMBER_PER_PAGE) {
				params.put("page_size", String.valueOf(mNextPageSize));
			}
			else {
				params.put("page_size", String.valueOf(ITEM_NUMBER_PER_PAGE));
			}
			
			return params;
	}
		
	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
	
	@Override
	public String onGetDataRequestUrl() {
			return MnetApiSetEx.getInstance().getMyPlaylistSubscriptionStylerUrl();
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		
		// The dialog and the requestor handle are cleared before any early return, so a failed or
		// empty reply still lets scrolling request again.
		if(mLoadingDialog != null) mLoadingDialog.dismiss();
		mLoadingDialog = null;
		
		if (null != mMnetRequestor) {
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		if (null == response) return;
		
		MnetJsonDataSet dataset = Utils.createMnetJsonDataSet(response);
		if(ResponseDataCheck.checkData(mContext, dataset, true) == false) return;
		
		JSONObject jsonObj = dataset.getinfoJsonObj();
		// optInt returns 0 when pageSize is missing, which counts as the last page; with no info
		// object at all, the earlier size is kept.
		if (jsonObj != null) {
			mNextPageSize = jsonObj.optInt("pageSize");
			
			if (mNextPageSize < ITEM_NUMBER_PER_PAGE) {
				isLastPage = true;
			}
		}
		
		PlaylistSubscriptionDataParser parser = new PlaylistSubscriptionDataParser();
		ArrayList<MSBaseDataSet> list = parser.parseArrayData(dataset);
		
		// The first non-empty page becomes the shared list and later pages are appended to it, so
		// the adapter always holds every page loaded so far.
		if(list!=null&&list.size()>0){
			if(mDataList == null) mDataList = list;
			else mDataList.addAll(list);
			
			// The footer is refreshed with the new total after each page is merged.
			addFooterView();
			
			// updateList clears the adapter, so a reload builds a new one, while later pages only
			// notify the existing adapter.
			if(mAdapter == null){
				mAdapter = new PlaylistSubscriptionAdapter(mContext);
				mAdapter.setDataSetList(mDataList);
				mAdapter.setPlaylistSubscriptionAdapterTypeMode(PlaylistSubscriptionAdapter.PlaylistSubscriptionAdapterType.MUSIC_STYLER);
				mListView.setAdapter(mAdapter);
			}else{
				mAdapter.setDataSetList(mDataList);
				mAdapter.notifyDataSetChanged();
			}
			
		}else if(mDataList == null || mDataList.isEmpty()){
			// A response with no rows and nothing loaded yet lands here. The list is replaced
			// with an empty one and the empty view is shown.
			mDataList = new ArrayList<MSBaseDataSet>();
			
			mListView.setVisibility(View.GONE);
			mScrollEmpty.setVisibility(View.VISIBLE);
			mTextTop.setText(mContext.getResources().getString(R.string.playlist_subscription_music_styler_empty_text_top));
			mTextBottom.setText(mContext.getResources().getString(R.string.playlist_subscription_music_styler_empty_text_bottom));
			mLayoutMusicStyler.setVisibility(View.VISIBLE);
			
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// After a configuration change, the margins are read again from dimension resources so the
		// empty view follows the new configuration.
		if(mTextTop != null) {
			int TopMargin = (int) getResources().getDimension(R.dimen.playlist_subscriptions_empty_top_margin);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextTop.getLayoutParams();
			params.topMargin = TopMargin;
			mTextTop.setLayoutParams(params);
		}
		
		if(mTextBottom != null) {
			int BottomMargin = (int) getResources().getDimension(R.dimen.playlist_subscriptions_empty_text_top_margin);
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mTextBottom.getLayoutParams();
			params2.topMargin = BottomMargin;
			mTextBottom.setLayoutParams(params2);
		}

		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onDestroy() {
		
		if (null != mMnetRequestor) {
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		
		// This undoes the registration made in updateView.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(followCheckBroadcastReceiver);
		
		super.onDestroy();
	}
	/*******************************************************************************
	 * View Update Part
	*******************************************************************************/
	private void updateView (View view) {
		mListView= (ListView)view.findViewById(R.id.playlist_music_styler);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		footerInit();
		
		mScrollEmpty = (ScrollView)view.findViewById(R.id.playlist_subscription_empty_view);
		mScrollEmpty.setVisibility(View.GONE);
		
		mTextTop = (TextView)view.findViewById(R.id.playlist_subscription_empty_top_text);
		mTextBottom = (TextView)view.findViewById(R.id.playlist_subscription_empty_bottom_text);
		
		mLayoutPubulic = (LinearLayout)view.findViewById(R.id.playlist_subscription_public_music_button);
		mLayoutPubulic.setVisibility(View.GONE);
		
		mLayoutMusicStyler = (LinearLayout)view.findViewById(R.id.playlist_subscription_music_styler_button);
		mLayoutMusicStyler.setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK");
		// Unregistering before registering keeps only one registration when the view is rebuilt.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(followCheckBroadcastReceiver);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(followCheckBroadcastReceiver, filter);
	}
	
	private void addFooterView(){
		  userListFooter.show(mDataList.size(),mListView);
	}
	
	private void footerInit(){
		userListFooter = new UserListFooter(mContext);
	
		userListFooter.setText(getResources().getString(R.string.playlist_subscription_user_bottom_text2));
		
		userListFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			
			@Override
			public void onGoFirst() {
				// Jumps the list back to its first row.
				mListView.setSelection(0);
			}
		});
		
		userListFooter.setPublicListener(new ListViewFooter.OnListViewFooterPublicListener() {
			
			@Override
			public void onGoPublic() {
				NavigationUtils.goto_MusicStylerCreatorListActivity(mContext);
			}
		});
	}
	
	public void updateList(){
		// Paging state returns to page one at full size, so onGetDatRequestParameters sends
		// page_num 1 and page_size 30.
		mPageNumber = 1;
		mNextPageSize = ITEM_NUMBER_PER_PAGE;
		isLastPage = false;
		// Clearing the list and adapter makes the first reply replace the old rows instead of
		// being appended to them.
		if(mDataList != null) mDataList = null;
		if(mAdapter != null) mAdapter = null;
		
		// The list is shown again in case an earlier empty result had hidden it behind the empty
		// view.
		if(mScrollEmpty != null && mScrollEmpty.getVisibility()!=View.GONE){
			mScrollEmpty.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		
		requestData(true);
	}
}
