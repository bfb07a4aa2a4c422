/*
 * Runs a magazine search for the keyword supplied by the host activity and shows the hits in a
 * grid, 24 per page. onCreateView resets paging and requests page 1. Each result appends to
 * mItems, puts the server's total count in the title and sets mIsMorePage while fewer items than
 * that total are loaded. The scroll listener then clears the flag and requests the next page once
 * the last row is visible, and a tap opens the chosen item's content id.
 */
package com.cj.enm.chmadi.mnetcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.android.metis.network.api.ResponseError;
import com.cj.enm.chmadi.lib.CMSDK;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.data.rs.CMSearchResultRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMSearchResultItem;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.search.CMSearchResultListFragment;
import com.cj.enm.chmadi.lib.search.adapter.CMSearchResultAdapter;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.fenretra.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MagazineSearchResultListFragment extends Fragment {

	/**
	 * Built once when the class loads, from the SDK's search base URL passed through
	 * ServerSetting.url.
	 */
	public static final String CM_MAGAZINE_SEARCH_LIST = com.fenretra.app.lib.api.ServerSetting.url(CMSDK.getSearchApiBaseApiUrl()) + "/search/magazine";
	private CMSearchResultListFragment.onCMSearchKeywordListener mKeywordListener;
	private Context mContext;
	private String mKeyword = "";
	private GridView mGvSearchList;
	private CMTextView mTvTitle;
	/**
	 * Last page requested; requestSearchList pre-increments it, so the first request sends pageNum
	 * 1.
	 */
	private int mNowPage = 0;
	/**
	 * Gate for the scroll listener; it stays false until a result shows that more items remain.
	 */
	private boolean mIsMorePage = false;
	private ArrayList<CMSearchResultItem> mItems = new ArrayList<>();
	private CMSearchResultAdapter mSearchResultAdapter;
	private LinearLayout mLlSearchView;
	private LinearLayout mLlEmptyView;
	private ImageView mIvPlayerDumy;
	
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
		mContext = activity;
		// The host activity must implement the keyword listener, or the cast throws
		// ClassCastException.
		mKeywordListener = (CMSearchResultListFragment.onCMSearchKeywordListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rledVwView = inflater.inflate(R.layout.cm_layout_activity_search_result, container, false);

		if (mKeywordListener != null)
		{
			// The keyword is read each time the view is created.
			mKeyword = mKeywordListener.getCMSearchKeyword();
		}
		
		mTvTitle = (CMTextView) rledVwView.findViewById(R.id.tv_title);
		mGvSearchList = (GridView) rledVwView.findViewById(R.id.gv_list);
		mLlSearchView = (LinearLayout) rledVwView.findViewById(R.id.ll_search);
		mLlEmptyView = (LinearLayout) rledVwView.findViewById(R.id.ll_empty);
		mGvSearchList.setOnScrollListener(mOnScrollListener);
		mIvPlayerDumy = (ImageView) rledVwView.findViewById(R.id.iv_player_dumy);
		
		mGvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Inside the Mnet app the adaptor opens the content; otherwise CMPTActivity is
				// started with the content id, clearing any activities above an existing instance
				// of it.
				if(CMSDK.getInstance().isMnetApp())
				{
					CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mItems.get(position).getContentId());
				}
				else
				{
					Intent intent = new Intent(mContext, CMPTActivity.class);
					intent.putExtra("contentId", mItems.get(position).getContentId());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		
		if(CMSDK.getInstance().isPlayerScreen())
		{
			mIvPlayerDumy.setVisibility(View.VISIBLE);
		}
		else
		{
			mIvPlayerDumy.setVisibility(View.GONE);
		}
		
		// Search
		mNowPage = 0;
		mSearchResultAdapter = null;
		mItems.clear();
		requestSearchList();
		
		return rledVwView;
	}
	
	private void requestSearchList() {
		Map<String, String> map = new HashMap<>();
		
		// A new request object and callback are built for each page.
		CMBaseRequest<CMSearchResultRs> request = new CMBaseRequest<CMSearchResultRs>() {

			@Override
			public void onResult(CMSearchResultRs responseResult) {
				
				if(responseResult != null)
				{
					if(responseResult.getData() != null && responseResult.getData().size() > 0) {
						ArrayList<CMSearchResultItem> items = responseResult.getData();
						for(int i = 0; i < items.size(); i++) {
							mItems.add(items.get(i));
						}
					}
					String totalCount = "0";
					if(responseResult.getInfo() != null) {
						totalCount = responseResult.getInfo().getTotalCnt();
						// Integer.parseInt throws NumberFormatException if the count is not a
						// plain integer.
						int totalCountInt = Integer.parseInt(totalCount);
						
						mTvTitle.setText(getString(R.string.cm_string_search_result_title, responseResult.getInfo().getTotalCnt()));

						// E.g. with a total of 50, the flag is set after page 1 (24 items) and
						// page 2 (48); page 3 brings 50, so it stays false and paging ends.
						if(mItems.size() < totalCountInt) {
							mIsMorePage = true;
						}
					}
					
					if(mItems.size() > 0)
					{
						if (mSearchResultAdapter == null) {
							mSearchResultAdapter = new CMSearchResultAdapter(mContext, mItems);
							mGvSearchList.setAdapter(mSearchResultAdapter);
						}

						mSearchResultAdapter.notifyDataSetChanged();
						
						mLlSearchView.setVisibility(View.VISIBLE);
						mLlEmptyView.setVisibility(View.GONE);
					}
					else
					{
						mLlSearchView.setVisibility(View.GONE);
						mLlEmptyView.setVisibility(View.VISIBLE);
					}
				}
				else {
					mLlSearchView.setVisibility(View.GONE);
					mLlEmptyView.setVisibility(View.VISIBLE);
				}
				
			}

			@Override
			public void onError(ResponseError e) {
				// A failed later page keeps the pages already shown and is asked again at the next
				// scroll to the end.
				if(mItems.size() > 0)
				{
					mNowPage--;
					mIsMorePage = true;
					return;
				}
				mLlSearchView.setVisibility(View.GONE);
				mLlEmptyView.setVisibility(View.VISIBLE);
			}
		};
		
		map.put("pageSize", "24");
		// Pre-increment advances the counter before sending; onError steps it back for a failed
		// later page.
		map.put("pageNum", String.valueOf(++mNowPage));
		map.put("ReferCode", "0001");
		map.put("q", mKeyword);
		map.put("apptype", "MOBILEAPP");
		map.put("apprc", "1");
		map.put("index", "all");
		
		String url = CM_MAGAZINE_SEARCH_LIST;
		request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
		request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
		request.doGet(url, map);
	}
	
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
			// The flag is cleared before requesting, so repeated scroll callbacks during a load
			// send no duplicate request. Only a result that still leaves items missing, or a
			// failed later page, sets it again.
			if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && mIsMorePage) {
				// Worked case: 24 rows with 8 visible trigger at firstVisibleItem 16, since 16 >=
				// 24 - 8.
				mIsMorePage = false;
				requestSearchList();
			}
		}
	};
}
