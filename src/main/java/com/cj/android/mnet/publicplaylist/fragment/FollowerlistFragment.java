/*
 * Shows a paged list of followers for the user whose playlist data set arrives as JSON in the
 * fragment arguments, using the URL, parameters and method supplied by the overrides below.
 * onCreate decodes that data set, and onActivityCreated requests the first page. Each completed
 * response updates the total count, appends the parsed page to mDataList and binds that list to
 * the adapter. Scrolling to the bottom advances mPageNumber and requests the next page while more
 * followers remain. Tapping a row opens that follower's public playlist screen.
 */
package com.cj.android.mnet.publicplaylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.publicplaylist.UserPublicPlaylistActivity;
import com.cj.android.mnet.publicplaylist.adapter.FollowerlistAdapter;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.FollowerlistDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.UserPublicPlaylistDataSet;
import com.fenretra.app.lib.parser.FollowerlistDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 플레이리스트 > 플레이리스트 정보 : 팔로워 목록
 *
 */
public class FollowerlistFragment extends BaseRequestFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener {
	
	private Context mContext = null;
	
	private TextView mTextUsersFollowerlist = null;
	private TextView mTextFollowerCount = null;
	private LinearLayout mLayoutEmpty = null;
	
	//페이징
 	private final int PAGE_SIZE = 50;
	/**
	 * Page numbers start at 1. onScroll increments this before each extra request, and
	 * onDataRequestCompleted decrements it again when that page fails to load, so the next scroll
	 * retries the same page.
	 */
	private int mPageNumber = 1;
	/**
	 * Holds the server's totalCnt value. onScroll stops paging once mDataList holds this many
	 * rows.
	 */
	private int mTotalCount = 0;
	/**
	 * Stays null until the first page is parsed. After that, the adapter gets this same list and
	 * later pages are appended to it.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	private ListView mListView = null;
	private ListViewFooter mListViewFooter = null;
	private FollowerlistAdapter mFollowerlistAdapter = null;
	
	private UserPublicPlaylistDataSet mUserPublicPlaylistDataSet = null;
	
	private LoadingDialog mLoadingDialog = null;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle argument = getArguments();
		if (argument != null) {
			String json = argument.getString("user_public_playlist_data_set_json");
			mUserPublicPlaylistDataSet = new Gson().fromJson(json, UserPublicPlaylistDataSet.class);
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.followerlist_fragment, container, false);
		
		mTextUsersFollowerlist = (TextView)root.findViewById(R.id.text_users_followerlist);
		mTextFollowerCount = (TextView)root.findViewById(R.id.text_follower_count);
		mLayoutEmpty = (LinearLayout)root.findViewById(R.id.layout_empty);
		// The empty layout stays hidden until a response reports zero followers or no response
		// arrives.
		mLayoutEmpty.setVisibility(View.GONE);
		
		mListView = (ListView)root.findViewById(R.id.list_follower);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		
		// The nickname comes from the data set decoded in onCreate.
		mTextUsersFollowerlist.setText(getString(R.string.users_follower_list, mUserPublicPlaylistDataSet.getNickname()));
		
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		requestData(true);
	}

	@Override
	public void onDestroyView() {
		// The pending request is cancelled before the views are released, because the completion
		// handler writes to those views.
		cancelRequest();
		
		super.onDestroyView();
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		// For example, the third page is sent as page_num 3 with page_size 50.
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(PAGE_SIZE));
		params.put("mcode", String.valueOf(mUserPublicPlaylistDataSet.getMcode()));
		
		return params;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		try {
			boolean pageLoaded = false;
			if (response != null) {
				
				MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
				if (ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
					
					// check total count
					JSONObject infoJsonObj = jsonDataSet.getinfoJsonObj();
					if (infoJsonObj != null) {
						// optInt yields 0 when totalCnt is absent, which sends the response into
						// the empty-state branch below.
						mTotalCount = infoJsonObj.optInt("totalCnt");
						
						mTextFollowerCount.setText(getString(R.string.follower_count, 
									MSStringUtil.getNumberFormat(String.valueOf(mTotalCount))));
						// With zero followers, the empty layout is shown and super still completes
						// the request. The method returns before any parsing, so the page-rollback
						// step below is skipped.
						if (mTotalCount == 0) {
							mLayoutEmpty.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							super.onDataRequestCompleted(response);
							return;
						}
					}
					
					// parse
					ArrayList<MSBaseDataSet> resultList  = new FollowerlistDataParser().parseArrayData(jsonDataSet);
					if (resultList != null) {
						pageLoaded = true;
						// The first page adopts the parsed list outright, and later pages are
						// appended to it. Because the adapter already holds this list,
						// notifyDataSetChanged is enough to show the new rows.
						if (mDataList == null) {
							mDataList = resultList;
						} else {
							mDataList.addAll(resultList);
						}
						
						mListViewFooter.show(mDataList.size(), mListView);
						
						//set
						if (mFollowerlistAdapter == null) {
							mFollowerlistAdapter = new FollowerlistAdapter(mContext);
							mFollowerlistAdapter.setDataSetList(mDataList);
							mListView.setAdapter(mFollowerlistAdapter);
						} else {
							mFollowerlistAdapter.setDataSetList(mDataList);
							mFollowerlistAdapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				mLayoutEmpty.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
			
			// A page counts as not loaded when the response is null, fails the check, or parses to
			// null. Rolling back keeps the page number at the last page that loaded, and page 1 is
			// never decremented.
			if (!pageLoaded && mPageNumber > 1) {
				--mPageNumber;
			}
			
			super.onDataRequestCompleted(response);
		
		} catch (IllegalStateException e) {
			MSMetisLog.e(getClass().getName(), e);
		}
		
	}

	@Override
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getFollowerListByPlayListUrl();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bottom is reached when the last visible row is the last item. For example, 45 + 5 ==
		// 50.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (mDataList != null && mDataList.size() < mTotalCount) {
				// Paging goes ahead only while mMnetRequestor is null, which keeps repeated scroll
				// callbacks from bumping the page number again while a request is held.
				if (mMnetRequestor == null) {
					++mPageNumber;
					requestData(true);
				}
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (mDataList != null && mDataList.size() > position) {
			// The cast relies on every entry coming from FollowerlistDataParser.
			FollowerlistDataSet dataSet = (FollowerlistDataSet)mDataList.get(position);
			if (dataSet != null) {
				
				Intent intent = new Intent(mContext, UserPublicPlaylistActivity.class);
				intent.putExtra("mcode", dataSet.getMcode());
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void showLoading() {
		// Only one dialog exists at a time. A second showLoading call before hideLoading does
		// nothing.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}
	
	@Override
	protected void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	@Override
	public void onGoFirst() {
		// This footer callback scrolls the list back to its first row.
		mListView.setSelection(0);
	}

}
