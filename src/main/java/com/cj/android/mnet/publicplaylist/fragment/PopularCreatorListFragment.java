/*
 * Shows a list of popular creators that is fetched from the server, and lets the user re-sort it
 * by day, week or month. The request overrides supply the URL for the current sort type and fixed
 * page parameters. onDataRequestCompleted parses the reply into mDataList and binds it to a lazily
 * created adapter. mDataList is shared by the completion handler, the item click handler and a
 * follow-status receiver, which flips the follow flag of matching creators in place. The receiver
 * is registered in onCreate, using the context saved in onAttach, and unregistered in onDestroy.
 * Changing the sort clears the list and adapter before requesting again.
 */
package com.cj.android.mnet.publicplaylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.publicplaylist.adapter.PopularCreatorListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PopularCreatorDataSet;
import com.fenretra.app.lib.parser.PopularCreatorDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PopularCreatorListFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ListViewFooter.OnListViewFooterListener {

	/**
	 * Sent as the page_size parameter on every request.
	 */
	private final int PAGE_SIZE = 20;  
	/**
	 * Final and set to 1, so every request asks for page_num "1".
	 */
	private final int mPageNumber = 1;
	/**
	 * The value string goes into the request URL, and the index preselects the row in the sort
	 * dialog.
	 */
	private SORT_TYPE mSortType = SORT_TYPE.POPULAR_DAY;
	
	private ListView mListView = null;
	private ListViewFooter mListViewFooter = null;
	private PopularCreatorListAdapter mPopularCreatorListAdapter;
	/**
	 * Null until the first parsed response and again after clearData, so every reader checks for
	 * null first.
	 */
	private ArrayList<MSBaseDataSet> mDataList;

	private ImageView mButtonMore;
	private LinearLayout mButtonServiceGuide;
	
	
	private LoadingDialog mLoadingDialog = null;
	private Context mContext = null;
	/**
	 * Updates every entry whose mcode matches: status 0 sets FOLLOWER_YN to "N", 1 sets "Y", and
	 * any other status leaves the flag alone but still refreshes the adapter.
	 */
	private FollowCheckBroadcastReceiver mFollowCheckReceiver = new FollowCheckBroadcastReceiver() {
		
		@Override
		public void onFollowStatusReceive(Context context, int mcode, int followStatus) {

			if (mDataList != null) {
				for (int i = 0; i < mDataList.size(); i++) {
					// The loop does not stop at the first match, so duplicate creators in the list
					// all get the same status.
					if (((PopularCreatorDataSet) mDataList.get(i)).getMcode() == mcode) {
						// 0: unfollow, 1: follow
						if (followStatus == 0) {
							((PopularCreatorDataSet) mDataList.get(i)).setFOLLOWER_YN("N");
						} else if (followStatus == 1) {
							((PopularCreatorDataSet) mDataList.get(i)).setFOLLOWER_YN("Y");
						}
						mPopularCreatorListAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for registerReceiver, which onCreate calls after onAttach has run, and for building
		// dialogs, adapters and the footer.
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole life rather than the view's, so follow changes still
		// reach mDataList while the view is rebuilt.
		registerReceiver();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.popular_creator_list_fragment, container, false);
		mListView = (ListView) v.findViewById(R.id.list_popular_creator);
		mListView.setOnItemClickListener(this);
		
		// Not attached to the list here; onDataRequestCompleted passes it the list size and the
		// ListView on each response.
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);

		mButtonMore = (ImageView) v.findViewById(R.id.button_more);
		mButtonMore.setOnClickListener(this);
		
		mButtonServiceGuide = (LinearLayout) v.findViewById(R.id.button_service_guide);		
		mButtonServiceGuide.setOnClickListener(this);
		return v;
	}

	@Override
	public void onDestroyView() {
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver();
		super.onDestroy();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Drops any adapter and rows left from an earlier view, so a rebuilt view shows a fresh
		// first page instead of appending to the old one. On the first creation there is no
		// adapter, so this does nothing.
		clearData();
		requestData(true);
	}
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {

		HashMap<String, String> map = new HashMap<String, String>();
		// Example parameters: page_num "1", page_size "20".
		map.put("page_num", String.valueOf(mPageNumber));
		map.put("page_size", String.valueOf(PAGE_SIZE));
				
		return map;
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

		if (response != null) {
			MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true)) {
				
				JSONObject infoObject = mnetJsonDataSet.getinfoJsonObj();
				if (infoObject != null) {
					infoObject.optInt("totalCnt");
				}

				PopularCreatorDataParser dataParser = new PopularCreatorDataParser();
				// A null result leaves both the list and the adapter as they were.
				ArrayList<MSBaseDataSet> newList = dataParser.parseArrayData(mnetJsonDataSet);
				if (newList != null) {

					// After a reset the parsed list itself becomes the backing list; otherwise new
					// rows are appended to it.
					if (mDataList == null) {
						mDataList = newList;
					} else {
						mDataList.addAll(newList);
					}

					// ListViewFooter 를 노출한다.
					mListViewFooter.show(mDataList.size(), mListView);
					
					// The adapter is null on the first load and after clearData, and then it is
					// rebuilt and set on the ListView. Otherwise the existing adapter is only
					// refreshed.
					if (mPopularCreatorListAdapter == null) {
						mPopularCreatorListAdapter = new PopularCreatorListAdapter(mContext);
						mPopularCreatorListAdapter.setDataSetList(mDataList);
						mListView.setAdapter(mPopularCreatorListAdapter);
					} else {
						mPopularCreatorListAdapter.setDataSetList(mDataList);
						mPopularCreatorListAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		
		// Reached on every path, including a null response and data rejected by ResponseDataCheck.
		super.onDataRequestCompleted(response);
	}

	@Override
	public int onGetDataRequestMethod() {

		return 0;
	}

	@Override
	public String onGetDataRequestUrl() {
		
		// For example, POPULAR_WEEK passes "weekly" to the chart URL builder.
		return MnetApiSetEx.getInstance().getPlayChartUserUrl(String.valueOf(mSortType.getValue()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions at or beyond the list size are ignored, so only real rows open a creator's
		// playlist page.
		if (mDataList != null && mDataList.size() > position) {
			PopularCreatorDataSet dataSet = (PopularCreatorDataSet) mDataList.get(position);
			if (dataSet != null) {
				NavigationUtils.goto_UserPublicPlaylistActivity(mContext, dataSet.getMcode());
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_more:
			showSortTypeDialog();
			break;
		case R.id.button_service_guide:
			startServiceGuideActivity();
			break;
		}
	}
	
	/**
	 * Rows 0, 1 and 2 map to day, week and month. Picking any row, including the current one,
	 * clears the list and refetches. Positions outside 0–2 change nothing.
	 */
	private void showSortTypeDialog() {
		RadioSelectDialog dialog = new RadioSelectDialog(mContext, R.array.popular_creator_list_sort_option, mSortType.getIndex(), new RadioSelectDialog.OnSelectItemListener() {

			@Override
			public void onSelectItem(int position) {

				switch (position) {
				case 0:
					mSortType = SORT_TYPE.POPULAR_DAY;
					// Must run before requestData, otherwise the new sort's rows would be appended
					// to the old ones.
					clearData();
					requestData(true);
					break;
				case 1:
					mSortType = SORT_TYPE.POPULAR_WEEK;
					clearData();
					requestData(true);
					break;
				case 2:
					mSortType = SORT_TYPE.POPULAR_MONTH;
					clearData();
					requestData(true);
					break;
				}
			}
		});
		dialog.show();
	}
	
	private void startServiceGuideActivity() {
		
		NavigationUtils.goto_ServiceGuideActivity(mContext);
	}
	
	/**
	 * mDataList and the adapter are only ever set together in onDataRequestCompleted, so checking
	 * the adapter is enough to reset both.
	 */
	private void clearData() {
		
		if (mPopularCreatorListAdapter != null) {
			mPopularCreatorListAdapter.clearData();
			mDataList = null;
			mPopularCreatorListAdapter = null;			
		}
	}
	
	@Override
	protected void showLoading() {

		// The null check stops dialogs from stacking; hideLoading nulls the field so the next call
		// creates a new dialog.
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

		mListView.setSelection(0);
	}

	/****************************************************************************************
	 * FOLLOW CHECK BROADCAST RECEIVER FUNCTIONS START
	 ***************************************************************************************/
	private void registerReceiver() {

		try {
			// Listens only for local in-process broadcasts carrying the follow-check action.
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mFollowCheckReceiver, new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK"));
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}
	}

	private void unregisterReceiver() {

		try {
			// Failures are logged and swallowed so teardown carries on.
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFollowCheckReceiver);
		} catch (Exception e) {
			// Errors are logged, not rethrown.
			MSMetisLog.e(getClass().getName(), e);
		}
	}
	/****************************************************************************************
	 * FOLLOW CHECK BROADCAST RECEIVER FUNCTIONS END
	 ***************************************************************************************/
	
	
	private enum SORT_TYPE {
		/**
		 * Each index equals the row position used in showSortTypeDialog, and each string is the
		 * period passed to the chart URL.
		 */
		POPULAR_DAY(0, "daily"), 
		POPULAR_WEEK(1, "weekly"), 
		POPULAR_MONTH(2, "monthly");

		private int mIndex;
		private String mSortType;

		private SORT_TYPE(int index, String type) {
			mIndex = index;
			mSortType = type;
		}
		
		public int getIndex() {
			return mIndex;
		}
		
		public String getValue() {
			return mSortType;
		}
	}
}
