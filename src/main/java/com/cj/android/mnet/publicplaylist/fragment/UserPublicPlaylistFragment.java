/*
 * Shows a paged list of public playlists inside a parallax tab holder. It lists either one user's
 * playlists when an mcode is given, or the newest list or a period chart. Arguments set the user,
 * the play type and its matching chart type. The request overrides build the URL and parameters
 * from these, and onDataRequestCompleted appends parsed rows to mDataList. Reaching the bottom of
 * the list asks for the next page while fewer rows than the reported totalCnt are loaded. An empty
 * or rejected result swaps in a placeholder adapter with a single empty row.
 */
package com.cj.android.mnet.publicplaylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.publicplaylist.adapter.NewPublicPlaylistAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.PublicPlaylistDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserPublicPlaylistFragment extends ParallaxListViewTabHolderFragment implements ListViewFooter.OnListViewFooterListener {
	
	/**
	 * Sent as page_size; each page adds up to 50 rows.
	 */
	private int PAGE_SIZE = 50;
	private int mPageNumber = 1;
	/**
	 * Set from totalCnt in each response; onScrollForParallax compares the loaded row count
	 * against it to decide whether more pages exist.
	 */
	private int mTotalCount = 0;
	/**
	 * With the default POPULAR_DAY the chart branch is used, sending mChartGb plus period_type
	 * "daily".
	 */
	private SORT_TYPE mSortType = SORT_TYPE.POPULAR_DAY;
	boolean m_bNoData = false;
	
	private ListViewFooter mListViewFooter = null;
	private ListView mListPublicPlayList;
	private NewPublicPlaylistAdapter mAdapter;
	private ArrayList<MSBaseDataSet> mDataList;
	
	private final static String PLAY_GB_MUSIC = "01";
	private final static String PALY_GB_VIDEO = "02";
	private final static String CHART_GB_MUSIC = "01";
	private final static String CHART_GB_VIDEO = "02";
	/**
	 * -1 means no user was given; any other value selects the user playlist URL and adds the
	 * header placeholder.
	 */
	private int mMCode = -1;
	private String mPlayGb;
	private String mChartGb;
	private boolean mIsMusicStyler = false;
	
	
	private LoadingDialog mLoadingDialog = null;
	
	private int mPosition;
	private Context mContext = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arg = getArguments();
		if (arg != null) {
			mPosition = arg.getInt("position");
			// Defaults to -1 when the key is absent.
			mMCode = arg.getInt("mcode", -1);
			mPlayGb = arg.getString("play_gb");
			// "01" maps to chart type "01" and "02" to "02". Any other play_gb leaves mChartGb
			// null.
			if (PLAY_GB_MUSIC.equals(mPlayGb)) {
				mChartGb = CHART_GB_MUSIC;
			} else if (PALY_GB_VIDEO.equals(mPlayGb)) {
				mChartGb = CHART_GB_VIDEO;
			}
			mIsMusicStyler = arg.getBoolean("is_musicstyler");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.user_public_playlist_fragment, container, false);
		
		mListPublicPlayList = (ListView) v.findViewById(R.id.list_public_playlist);
		
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		
		// Parallax ListView 의 HeaderView 영역 확보를 위해 HeaderView 을 추가하는 로직
		if (mMCode != -1) {
			// Inflated with the list as parent for layout params but not attached, so the list
			// itself adds it as a header row.
			View headerView = inflater.inflate(R.layout.user_public_playlist_header_placeholder, mListPublicPlayList, false);
			mListPublicPlayList.addHeaderView(headerView);
		}
		
		return v;
	}

	@Override
	public void onDestroyView() {
		cancelRequest();
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData(true);
	}
	
	@Override
	public int onGetDataRequestMethod() {
		
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		
		HashMap<String, String> map = new HashMap<String, String>();
		// NEWEST sends the raw play_gb. The chart types send the chart type and period, for
		// example play_gb "01" and period_type "weekly".
		if (mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue())) {
			// 최신 리스트일때
			map.put("play_gb", mPlayGb);
		} else {
			// 차트 일때
			map.put("play_gb", mChartGb);
			map.put("period_type", String.valueOf(mSortType.getValue()));
		}
		map.put("page_num", String.valueOf(mPageNumber));
		map.put("page_size", String.valueOf(PAGE_SIZE));
				
		return map;
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// Returns before calling super when no context has been attached.
		if(mContext== null){
			return;
		}
		if (response != null) {
			MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true)) {
				
				JSONObject infoObject = mnetJsonDataSet.getinfoJsonObj();
				if (infoObject != null) {
					// optInt gives 0 when totalCnt is missing, which stops further paging.
					mTotalCount = infoObject.optInt("totalCnt");
				}

				PublicPlaylistDataParser dataParser = new PublicPlaylistDataParser();
				ArrayList<MSBaseDataSet> newList = dataParser.parseArrayData(mnetJsonDataSet);
				if (newList != null) {
					// The first page becomes the backing list; later pages from scrolling are
					// appended to it.
					if (mDataList == null) {
						mDataList = newList;
					} else {
						mDataList.addAll(newList);
					}

					// ListViewFooter 를 노출한다.
					mListViewFooter.show(mDataList.size(), mListPublicPlayList);
					
					if (mAdapter == null) {
						mAdapter = new NewPublicPlaylistAdapter(mContext, mPlayGb, false, mIsMusicStyler);
						mAdapter.setDataSetList(mDataList);
						mListPublicPlayList.setAdapter(mAdapter);
					} else {
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				}
				else{
					// A null parse still refreshes an existing adapter.
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
				
				// Both an empty result and a rejected response (below) lead to the placeholder
				// view.
				if(mDataList == null || mDataList.size() ==0){
					NoData_View();
				}
			}
			else{
				NoData_View();
			}
		}
		
		super.onDataRequestCompleted(response);
	}

	@Override
	public String onGetDataRequestUrl() {
		String url = "";
		// A user mcode takes precedence over the sort type.
		if (mMCode != -1) {
			url = MnetApiSetEx.getInstance().getUserPublicPlayListUrl(mMCode);
		} else {
			if (mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue())) {
				url = MnetApiSetEx.getInstance().getPublicPlayListUrl();
			} else {
				url = MnetApiSetEx.getInstance().getPlayListChartUrl(mSortType.getValue());
			}
		}
		return url;
	}
	
	@Override
	public void onGoFirst() {

		mListPublicPlayList.setSelection(0);
	}
	
	private enum SORT_TYPE {
		NEWEST("newest"), POPULAR_DAY("daily"), POPULAR_WEEK("weekly"), POPULAR_MONTH("monthly");

		private String mSortType;

		private SORT_TYPE(String type) {
			mSortType = type;
		}
		
		public String getValue() {
			return mSortType;
		}
	}
	
	/**
	 * Resets paging to page 1 and empties the adapter, but leaves mDataList as it is.
	 */
	private void clearData() {
		if(mAdapter!=null){
			mAdapter.clearData();
		}
		mTotalCount = 0;
		mPageNumber = 1;
	}
	
	
	/**
	 * Replaces the adapter with one built with its third argument set to true and backs it with a
	 * single anonymous empty dataset, so one placeholder row is shown. Dividers and the selection
	 * highlight are removed. mDataList then holds one row, which onScrollForParallax compares with
	 * mTotalCount.
	 */
	void NoData_View(){
		m_bNoData = true;
		mAdapter = null;
		
		mAdapter = new NewPublicPlaylistAdapter(mContext, mPlayGb, true);
		mDataList = null;
		mDataList = new ArrayList<MSBaseDataSet>();
		mDataList.add(new MSBaseDataSet(){});
		mAdapter.setDataSetList(mDataList);
		
		mListPublicPlayList.setDivider(null);
		mListPublicPlayList.setDividerHeight(0);
		mListPublicPlayList.setAdapter(mAdapter);
		mListPublicPlayList.setCacheColorHint(Color.WHITE);
		mListPublicPlayList.setSelector(R.drawable.transparent_background);
	}
	
	@Override
	protected void showLoading() {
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
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// True when the last visible item is the last item in the adapter, for example items 40–59
		// of 60.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
	        // Example: 50 of totalCnt 120 loaded, so page 2 is requested; after page 3 brings 120
	        // rows, paging stops.
	        if (mDataList != null && mDataList.size() < mTotalCount) {
	        	// The page number only advances while mMnetRequestor is null.
	        	if (mMnetRequestor == null) {
	        		mPageNumber++;
		        	requestData(true);
	        	}
	        }
		}
	}

	@Override
	protected ListView getListView() {
		return mListPublicPlayList;
	}

	@Override
	protected int getPosition() {
		// The tab position from the arguments, handed to the parallax holder.
		return mPosition;
	}
}
