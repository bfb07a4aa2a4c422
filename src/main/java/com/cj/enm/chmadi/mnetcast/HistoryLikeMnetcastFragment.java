/*
 * Lists liked items in a grid under two tabs, chosen by the like_mode argument or by tapping a
 * tab, and loads them page by page from the like-list endpoint. Each tab switch or updateData call
 * resets paging through clearData and asks for page 1, and scrolling to the bottom asks for the
 * next page. Results from mRequestBookMarkList are appended to mItems, which backs the adapter.
 * They also set mTotalPage, which the scroll handler checks to decide whether another page may
 * exist. A loading dialog is shown before each request and dismissed when the result or error
 * arrives.
 */
package com.cj.enm.chmadi.mnetcast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.data.rs.CMMyMenuListRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMMyMenuListItem;
import com.cj.enm.chmadi.lib.layer.adapter.CMMyMenuListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own grid click and scroll listener; the host activity must implement
 * OnBottomPlayerViewControlListener.
 */
public class HistoryLikeMnetcastFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

	/**
	 * Tab modes, also the values read from the like_mode argument; each picks the platform
	 * parameter sent with the request and the empty-state text.
	 */
	public static final int		LIKE_M2_LIST						= 0;
	public static final int		LIKE_MAGAZINE_LIST					= 1;

	private final int PAGE_SIZE_DEFAULT = 50;
	/**
	 * Upper bound on rows: once the grid or mItems reaches 500, scrolling to the end no longer
	 * requests more.
	 */
	private final int MAX_PAGE_SIZE = 500;
	
	private GridView mGridView = null;
	private CMMyMenuListAdapter mAdapter = null;
	private OnBottomPlayerViewControlListener mListener = null;
	private ListViewFooter mFooter = null;
	/**
	 * 1-based page sent as page_num; mTotalPage stays 0 until the first result arrives, which
	 * keeps onScroll from paging before then.
	 */
	private int mPageNumber = 1;
	private int mTotalPage = 0;
	private int mCurrentTab = 0;
	
	private View mEmptyView = null;
	private ImageView mEmptyImageView = null;
	private TextView mEmptyTextView = null;
	
	private LoadingDialog mLoadingDialog = null;
	private Context mContext = null;
	
	private TextView mTextTabM2 = null;
	private TextView mTextTabMagazine = null;
	
	/**
	 * The adapter is built over this same list, so appending here and notifying the adapter shows
	 * new rows, and grid positions index straight into it.
	 */
	private ArrayList<CMMyMenuListItem> mItems = new ArrayList<>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The cast throws ClassCastException if the activity does not implement the listener.
		mListener = (OnBottomPlayerViewControlListener) activity;
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle bundle = getArguments();
		if(bundle != null){
			// A missing key yields 0, the M2 tab.
			mCurrentTab = bundle.getInt("like_mode");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.history_like_mnetcast_fragment, container, false);
		initView(view);

		// Runs after initView; resets paging and drops any adapter so the first result in this
		// view builds a fresh one.
		clearData();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		cancelRequest();
		super.onDestroyView();
	}
	
	private void initView(View view) {
		mGridView = (GridView) view.findViewById(R.id.gv_list);

		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(this);
		
		mEmptyView = view.findViewById(android.R.id.empty);
		mEmptyView.setVisibility(View.GONE);
		mEmptyImageView = (ImageView) view.findViewById(R.id.image_empty);
		mEmptyTextView = (TextView) view.findViewById(R.id.text_empty_msg);

		// The empty-state image is hidden when the screen is wider than tall, matching what
		// onConfigurationChanged does on later rotations.
		if(MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext)){
			mEmptyImageView.setVisibility(View.GONE);
		}else{
			mEmptyImageView.setVisibility(View.VISIBLE);
		}

		mTextTabM2 = (TextView) view.findViewById(R.id.text_tab_m2);
		mTextTabMagazine = (TextView) view.findViewById(R.id.text_tab_magazine);

		mTextTabM2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mCurrentTab = LIKE_M2_LIST;
				mEmptyTextView.setText(R.string.like_m2_empty_text);
				setTabTextColor();
				// clearData must run before the request so that page 1 is sent and the old tab's
				// items are not kept beside the new ones.
				clearData();
				requestMyMenuList();
			}
		});

		mTextTabMagazine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mCurrentTab = LIKE_MAGAZINE_LIST;
				mEmptyTextView.setText(R.string.like_magazine_empty_text);
				setTabTextColor();
				clearData();
				requestMyMenuList();
			}
		});

		mFooter = new ListViewFooter(mContext);
		mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			
			@Override
			public void onGoFirst() {
				mGridView.setSelection(0);
			}
		});

		init();
	}

	/**
	 * Sets the empty text and tab selection for the mode read from the arguments; a mode other
	 * than 0 or 1 leaves both untouched.
	 */
	private void init(){

		switch(mCurrentTab){
		case LIKE_M2_LIST:
			mEmptyTextView.setText(R.string.like_m2_empty_text);
			mAdapter = null;
			break;

		case LIKE_MAGAZINE_LIST:
			mEmptyTextView.setText(R.string.like_magazine_empty_text);
			mAdapter = null;
			break;
		}

		setTabTextColor();
	}

	/**
	 * Marks exactly one tab as selected for modes 0 and 1; any other mode changes neither.
	 */
	public void setTabTextColor(){

		switch(mCurrentTab){

		case LIKE_M2_LIST:
			mTextTabM2.setSelected(true);
			mTextTabMagazine.setSelected(false);
			break;

		case LIKE_MAGAZINE_LIST:
			mTextTabM2.setSelected(false);
			mTextTabMagazine.setSelected(true);
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	
		super.onActivityCreated(savedInstanceState);
		// The first page is requested here, after onCreateView has built the views that the result
		// handler writes to.
		requestMyMenuList();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			mEmptyImageView.setVisibility(View.GONE);
		}
		else {
			
			mEmptyImageView.setVisibility(View.VISIBLE);
		}
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public String onGetDataRequestUrl() {
		// Request hooks for the base class: a URL from MnetApiSetEx, no parameters and method code
		// 0. The list itself is loaded by requestMyMenuList.
		return MnetApiSetEx.getInstance().getHistoryLikeMadi();
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse) {
		super.onDataRequestCompleted(httpResponse);
	}

	private void clearData(){

		// Resets to page 1 with no known total and empties mItems in place, because the adapter
		// holds the same list; nulling mAdapter makes the next non-empty result create and set a
		// new adapter.
		mPageNumber = 1;
		mTotalPage = 0;
		if(mAdapter != null){
			mAdapter = null;
		}
		if(mItems != null){
			mItems.clear();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if( mItems == null )
			return;
		
		// Fires when the last row is on screen, the grid is not empty and fewer than MAX_PAGE_SIZE
		// rows are loaded.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount < MAX_PAGE_SIZE && mItems != null && totalItemCount > 0 && mItems.size() < MAX_PAGE_SIZE)
		{
			// A further request is sent only while mMnetRequestor is null and mPageNumber is
			// below mTotalPage.
			if (mMnetRequestor == null && mPageNumber < mTotalPage)
			{
				mPageNumber++;
				requestMyMenuList();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mItems directly because the grid adapter is built over that list.
		CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mItems.get(position).getContentId());
	}

	@Override
	protected void showLoading() {
		
		if(mLoadingDialog == null){
			// The dialog is created lazily and discarded in hideLoading, so each show after a hide
			// uses a new dialog.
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
	
	/**
	 * isLogin is not read; any call reloads the current tab from page 1.
	 */
	public void updateData(boolean isLogin){
		clearData();
		requestMyMenuList();
	}
	
	protected void requestMyMenuList()
	{
		showLoading();
		
		final String LIST_URL = Constant.CM_LIKE_LIST;
		Map<String, String> map = new HashMap<String, String>();;
		map.put("langType", "KOR");
		// This page_size of 24 must match the 24 that onResult uses to decide whether another page
		// may follow.
		map.put("page_size", "24");
		map.put("page_num", String.valueOf(mPageNumber));
		switch(mCurrentTab)
		{
		case LIKE_M2_LIST:
			map.put("platform", "MNET");
			break;
		case LIKE_MAGAZINE_LIST:
			map.put("platform", "MNMGZN");
			break;
		}

		// Session key and referer info from the SDK adaptor are added to the shared request object
		// on every call.
		mRequestBookMarkList.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
		mRequestBookMarkList.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
		mRequestBookMarkList.doGet(LIST_URL, map);
	}
	
	/**
	 * A single request object is created with the fragment and reused for every page; its
	 * callbacks fill mItems and update the grid.
	 */
	private CMBaseRequest mRequestBookMarkList = new CMBaseRequest<CMMyMenuListRs>()
	{
		@Override
		public void onResult(CMMyMenuListRs responseResult)
		{
			if(responseResult != null)
			{
				ArrayList<CMMyMenuListItem> items = null;
				if(responseResult.getData() != null && responseResult.getData().size() > 0){
					items = responseResult.getData();
					for(int i = 0; i < items.size(); i++){
						mItems.add(items.get(i));
					}
				}
				// A full page of 24 means more may exist, so the total is set one past the current
				// page; otherwise the current page is the last. E.g. page 1 returns 24 items, so
				// mTotalPage becomes 2 and the next scroll to the end asks for page 2; if page 2
				// returns 10, mTotalPage stays 2 and paging stops.
				mTotalPage = (items != null && items.size() >= 24) ? mPageNumber + 1 : mPageNumber;
				
				// The empty view shows only when nothing has loaded since the last clearData; a
				// null response leaves the views unchanged.
				if(mItems.size() > 0){
					mEmptyView.setVisibility(View.GONE);
					if(mAdapter == null){
						mAdapter = new CMMyMenuListAdapter(mContext, mItems, "like");
						mGridView.setAdapter(mAdapter);
					}
					
					mAdapter.notifyDataSetChanged();
					
				}else{
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}
			hideLoading();
		}

		@Override
		public void onError(ResponseError e) {
			// Only the dialog is dismissed; items and paging state stay as they were.
			hideLoading();
		}
	};
}
