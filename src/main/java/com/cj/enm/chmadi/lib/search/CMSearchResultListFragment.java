/*
 * Shows search results for a keyword in a grid, loaded from the search endpoint in pages of 24.
 * The keyword comes from the host activity through onCMSearchKeywordListener, and onCreateView
 * resets the paging state and requests the first page. Each response appends to mItems, which the
 * grid adapter shares, and sets mIsMorePage while fewer items than the reported total are loaded.
 * The scroll listener clears that flag and requests the next page when the end of the grid shows.
 * Tapping a cell opens that result's content.
 */
package com.cj.enm.chmadi.lib.search;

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
import com.cj.enm.chmadi.lib.Constant;
import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.CMBaseRequest;
import com.cj.enm.chmadi.lib.data.rs.CMSearchResultRs;
import com.cj.enm.chmadi.lib.data.rs.item.CMSearchResultItem;
import com.cj.enm.chmadi.lib.presentation.CMPTActivity;
import com.cj.enm.chmadi.lib.search.adapter.CMSearchResultAdapter;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CMSearchResultListFragment extends Fragment {
	private onCMSearchKeywordListener mKeywordListener;
	private CMTextView mTvTitle;
	private GridView mGvSearchList;
	private Context mContext;
	private CMSearchResultAdapter mSearchResultAdapter;
	private LinearLayout mLlSearchView;
	private LinearLayout mLlEmptyView;
	private ImageView mIvPlayerDumy;

	/**
	 * mNowPage is the last page number requested. It is zero before the first request, raised just
	 * before each request and lowered again when a later page fails.
	 */
	private String mKeyword = "";
	private int mNowPage = 0;
	private boolean mIsMorePage = false;

	private ArrayList<CMSearchResultItem> mItems = new ArrayList<CMSearchResultItem>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mContext = activity;
		// The host activity must implement onCMSearchKeywordListener, otherwise this cast throws
		// ClassCastException.
		mKeywordListener = (onCMSearchKeywordListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
		View mView = inflater.inflate(R.layout.cm_layout_activity_search_result, container, false);

		if (mKeywordListener != null) {
			mKeyword = mKeywordListener.getCMSearchKeyword();
		}

		mTvTitle = (CMTextView) mView.findViewById(R.id.tv_title);
		mGvSearchList = (GridView) mView.findViewById(R.id.gv_list);
		mLlSearchView = (LinearLayout) mView.findViewById(R.id.ll_search);
		mLlEmptyView = (LinearLayout) mView.findViewById(R.id.ll_empty);
		mGvSearchList.setOnScrollListener(mOnScrollListener);

		mIvPlayerDumy = (ImageView) mView.findViewById(R.id.iv_player_dumy);
		mGvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Inside the Mnet app the SDK adaptor opens the content. Otherwise CMPTActivity is
				// started with the item's contentId, and any activities above an existing instance
				// are cleared.
				if(CMSDK.getInstance().isMnetApp()) {
					CMSDK.getInstance().getAdaptor().gotoMnetPTView(mContext, mItems.get(position).getContentId());
				} else {
					Intent intent = new Intent(mContext, CMPTActivity.class);
					intent.putExtra("contentId", mItems.get(position).getContentId());					
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		
		if (CMSDK.getInstance().isPlayerScreen()) {
			mIvPlayerDumy.setVisibility(View.VISIBLE);
		} else {
			mIvPlayerDumy.setVisibility(View.GONE);
		}

		// The reset makes a recreated view start again from page one with a new adapter. Without
		// clearing, items from the earlier view would be kept and the same results appended again.
		mNowPage = 0;
		mSearchResultAdapter = null;
		mItems.clear();

		requestSearchList();

		return mView;
	}

	public interface onCMSearchKeywordListener {
		public String getCMSearchKeyword();
	}

	@SuppressWarnings("unchecked")
	private void requestSearchList() {
		Map<String, String> mParams = new HashMap<String, String>();

		CMBaseRequest<CMSearchResultRs> request = new CMBaseRequest<CMSearchResultRs>() {

			@Override
			public void onResult(CMSearchResultRs mRs) {
				if (mRs != null) {
					if (mRs.getData() != null && mRs.getData().size() > 0) {
						ArrayList<CMSearchResultItem> mRsDatas = mRs.getData();
						for (int i = 0; i < mRsDatas.size(); i++) {
							mItems.add(mRsDatas.get(i));
						}
					}

					if (mRs.getInfo() != null) {
						// Example with a total of 50: after page one, 24 < 50 sets mIsMorePage;
						// after page two, 48 < 50 sets it again; after page three, 50 is not below
						// 50, so the flag stays false and paging stops. A non-numeric total throws
						// NumberFormatException.
						int mTotalCount = Integer.parseInt(mRs.getInfo().getTotalCnt());
						mTvTitle.setText(getString(R.string.cm_string_search_result_title, mRs.getInfo().getTotalCnt()));
						if (mItems.size() < mTotalCount) {
							mIsMorePage = true;
						}
					}

					if (mItems.size() > 0) {
						// The adapter is created once over mItems itself, so later pages only
						// append to that list and notify.
						if (mSearchResultAdapter == null) {
							mSearchResultAdapter = new CMSearchResultAdapter(mContext, mItems);
							mGvSearchList.setAdapter(mSearchResultAdapter);
						}
						mSearchResultAdapter.notifyDataSetChanged();
						mLlSearchView.setVisibility(View.VISIBLE);
						mLlEmptyView.setVisibility(View.GONE);

					} else {
						// This branch is reached only when nothing has been loaded, so the empty
						// view replaces the grid.
						mLlSearchView.setVisibility(View.GONE);
						mLlEmptyView.setVisibility(View.VISIBLE);
					}
				} else {
					mLlSearchView.setVisibility(View.GONE);
					mLlEmptyView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(ResponseError e) {
				// A failed later page keeps the pages already shown and is asked again at the next
				// scroll to the end. Without results the empty view is shown.
				if (mItems.size() > 0) {
					mNowPage--;
					mIsMorePage = true;
					return;
				}
				mLlSearchView.setVisibility(View.GONE);
				mLlEmptyView.setVisibility(View.VISIBLE);
			}
		};

		mParams.put("pageSize", "24");
		// The pre-increment sends 1 for the first request, and each later call asks for the next
		// page.
		mParams.put("pageNum", String.valueOf(++mNowPage));
		mParams.put("ReferCode", "0001");
		mParams.put("q", mKeyword);
		mParams.put("apptype", "MOBILEAPP");
		mParams.put("apprc", "1");

		String mRequestUrl = Constant.CM_CHMADI_SEARCH_LIST;
		// Session and referer headers come from the SDK adaptor for each request.
		request.addHeader("uinfo", CMSDK.getInstance().getAdaptor().getSessionKey(mContext));
		request.addHeader("ureferer", CMSDK.getInstance().getAdaptor().getHttpHdrRefererInfo(mContext));
		request.doGet(mRequestUrl, mParams);
	}

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// paging model: request the next page once the end of the list is visible
			if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
				if (mIsMorePage) {
					// The flag is cleared before the request so repeated scroll callbacks don't
					// fetch the same page again. Only the response, or a failed later page, can
					// set it back to true.
					mIsMorePage = false;
					requestSearchList();
				}
			}

		}
	};
}
