/*
 * Loads public playlists page by page into the ListView of a parallax tab and opens a detail
 * screen for the tapped one. The base class runs the request by calling back for the URL, the
 * method and the parameters. onActivityCreated asks for the first page, and scrolling to the
 * bottom asks for the next page while fewer rows than totalCnt are loaded. Each response is parsed
 * and appended to mDataList, the list behind the adapter, and a failed check or empty result swaps
 * in a no-data adapter with one placeholder row. A non-default mcode argument switches to the
 * user's list URL and adds a header row, so tap positions are shifted by the header count.
 */
package com.cj.android.mnet.curation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.curation.fragment.adapter.CurationPublicPlaylistAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistDataSet;
import com.fenretra.app.lib.parser.PublicPlaylistDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserPublicPlaylistFragment extends ParallaxListViewTabHolderFragment implements AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener {
	/**
	 * Values of the play_gb argument: onCreate maps "01" to chart "1" and "02" to chart "2", and
	 * any other value leaves mChartGb null.
	 */
	private final static String PLAY_GB_MUSIC = "01";
	private final static String PALY_GB_VIDEO = "02";
	
	private final static String CHART_GB_MUSIC = "1";
	private final static String CHART_GB_VIDEO = "2";
	
	/**
	 * Rows per page, sent as page_size; mPageNumber starts at 1 and only onScrollForParallax
	 * advances it.
	 */
	private int PAGE_SIZE = 50;
	private int mPageNumber = 1;
	/**
	 * totalCnt from the latest response; paging stops once mDataList holds this many rows, and it
	 * stays 0 when the key is missing.
	 */
	private int mTotalCount = 0;
	private SORT_TYPE mSortType = SORT_TYPE.NEWEST;
	/**
	 * For every sort other than NEWEST, the value string is sent as period_type and passed to the
	 * chart URL; NEWEST selects the newest-list URL and the play_gb parameter instead.
	 */
	private enum SORT_TYPE {
	    NEWEST("newest"), POPULAR_DAY("daily"), POPULAR_WEEK("weekly"), POPULAR_MONTH("monthly");
	    private String mSortType;
	    private SORT_TYPE(String value) { mSortType = value; }
	    public String getValue() { return mSortType; }
	}
	
	boolean m_bNoData = false;  // for non-existent dataset

	private ListViewFooter mListViewFooter = null;

	private Context mContext = null;
	private ListView mListPublicPlayList = null;
	private CurationPublicPlaylistAdapter mAdapter = null;
	private ArrayList<MSBaseDataSet> mDataList = null;

	private LoadingDialog mLoadingDialog = null;
	
	private int mPosition;
	// 음악, 비디오의 구분값.
	private String mPlayGb;
	// Chart 구분값(음악 = 1, 비디오 = 2)
	private String mChartGb;
	
	/**
	 * -1 means no mcode argument and the general public list; any other value selects the user's
	 * playlist URL and adds the header placeholder.
	 */
	private int mMCode = -1;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This activity serves as the context for the footer, the adapters, the loading dialog and
		// navigation.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getArguments();
		if(extras != null) {
			mPosition = extras.getInt("position");
			mMCode = extras.getInt("mcode", -1);
			mPlayGb = extras.getString("play_gb");
			if(PLAY_GB_MUSIC.equals(mPlayGb)){
				mChartGb = CHART_GB_MUSIC;
			}else if(PALY_GB_VIDEO.equals(mPlayGb)){
				mChartGb = CHART_GB_VIDEO;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.curation_user_public_playlist_fragment, container, false);

		mListPublicPlayList = (ListView)layout.findViewById(R.id.list_public_playlist);

		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		
		// The header row exists only for the user list, and onItemClick subtracts the header count
		// so list positions index straight into mDataList.
		if(mMCode != -1){
			View userPublicPlaylistHolderView = inflater.inflate(R.layout.user_public_playlist_header_placeholder, mListPublicPlayList, false);
			mListPublicPlayList.addHeaderView(userPublicPlaylistHolderView);
		}

		mListPublicPlayList.setOnItemClickListener(this);

		return layout;
	}

	@Override
	public void onDestroyView() {
		// Any pending request is cancelled before the base class tears down the view.
		cancelRequest();

		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		requestData(true);
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();

		// 'newest' is for public-user-playlist request
		if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue())) params.put("play_gb", mPlayGb);
		// otherwise set chart category.
		else{
			params.put("chart_gb", mChartGb);
			params.put("period_type", String.valueOf(mSortType.getValue()));
		}
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(PAGE_SIZE));
		
		return params;
	}

	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// Without an attached context the response is dropped and the base class is not notified
		// either.
		if(mContext == null) return;

		if(response != null){
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			// Only a response that passes the check is parsed; otherwise the no-data view replaces
			// the list.
			if (ResponseDataCheck.checkData(mContext, dataSet, true)) {
				JSONObject jsonInfo = dataSet.getinfoJsonObj();
				if(jsonInfo != null){
					mTotalCount = jsonInfo.optInt("totalCnt");
				}
				
				PublicPlaylistDataParser parser = new PublicPlaylistDataParser();
				ArrayList<MSBaseDataSet> list = parser.parseArrayData(dataSet);
	
				if(list != null){
					// The first page adopts the parsed list and later pages append to it, so two
					// full pages leave 100 rows behind the same adapter.
					if(mDataList == null)	mDataList = list;
					else		mDataList.addAll(list);
					mListViewFooter.show(mDataList.size(), mListPublicPlayList);
					// The adapter is built and attached once; later pages only hand over the grown
					// list and notify.
					if(mAdapter == null){
						mAdapter = new CurationPublicPlaylistAdapter(mContext, mPlayGb, false);
						mAdapter.setDataSetList(mDataList);
						mListPublicPlayList.setAdapter(mAdapter);
					}
					else {
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				}
				else if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
				// for warning : dataset 이상시.(데이터 불능)
				if(mDataList == null || mDataList.size() == 0){
					NoData_View();
				}
			} else {
				// for warning : dataset 이상시.(데이터 불능)
				NoData_View();
			}
		}

		super.onDataAsyncTaskRequestCompleted(response);
	}

	@Override
	public int onGetDataAsyncTaskRequestMethod() {
		return 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		String url = "";
		// The user list URL takes precedence, regardless of the sort type.
		if(mMCode != -1){
			url = MnetApiSetEx.getInstance().getUserPublicPlayListUrl(mMCode);
		}else{
			if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue()))
            {
                // 최신
                url = MnetApiSetEx.getInstance().getPublicPlayListUrl();
            }
            else
            {
                // 인기
                url = MnetApiSetEx.getInstance().getPlayListChartUrl(mSortType.getValue());
            }
		}

		return url;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on header rows are ignored; with one header, position 0 returns here and position 1
		// becomes index 0.
		if(position <= mListPublicPlayList.getHeaderViewsCount() - 1) return;
		position -= mListPublicPlayList.getHeaderViewsCount();
		
		// The placeholder row added by NoData_View is not a PublicPlaylistDataSet, so tapping it
		// does nothing.
		if(mDataList != null && mDataList.size() > position){
			MSBaseDataSet data = mDataList.get(position);
			if(data != null && data instanceof PublicPlaylistDataSet){
				PublicPlaylistDataSet dataSet = (PublicPlaylistDataSet)data;
				if(dataSet != null){
					// A play_gb of "05" opens the TV music detail and any other value opens the
					// public playlist detail, both keyed by play number.
					if(dataSet.getPlayGb() != null && dataSet.getPlayGb().equals("05")){
						NavigationUtils.goto_DetailTvMusicActivity(mContext, dataSet.getPlayNo());
					}else{
						NavigationUtils.goto_DetailPublicPlayListActivity(mContext, dataSet.getPlayNo());
					}
			
				}
			}
		}
	}

	private void clearData(){
		// Empties the adapter and resets paging to page 1 with a total of 0.
		if(mAdapter != null){
			mAdapter.clearData();
		}
		mTotalCount = 0;
		mPageNumber = 1;
	}
	
	void NoData_View()
	{
		//warning message : dataset 이상.(데이터없음)
		m_bNoData = true;
		// A new adapter in no-data mode is built over a fresh one-row list holding an empty
		// anonymous MSBaseDataSet, and dividers and selector are cleared so that single row shows
		// as a plain message.
		mAdapter = null;
		mAdapter = new CurationPublicPlaylistAdapter(mContext, mPlayGb, true);
		mDataList = null;
		mDataList = new ArrayList<MSBaseDataSet>();
		MSBaseDataSet cTempData = new MSBaseDataSet() {};
		mDataList.add(cTempData);
		
		mAdapter.setDataSetList(mDataList);					
		mListPublicPlayList.setDivider(null);				
		mListPublicPlayList.setDividerHeight(0);			
		mListPublicPlayList.setAdapter(mAdapter);			
		mListPublicPlayList.setCacheColorHint(0xffffffff);	
		mListPublicPlayList.setSelector(R.drawable.transparent_background);			
	}

	@Override
	protected void showLoading() {
		// At most one dialog exists; calls while it is shown do nothing, and hideLoading nulls it
		// so the next call creates a new one.
		if(mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}

	@Override
	protected void hideLoading() {
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}
	
	@Override
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last item is visible when the first visible index plus the visible count equals the
		// total, e.g. 40 + 10 = 50; that total also counts header and footer rows.
		if(firstVisibleItem + visibleItemCount == totalItemCount){
			if(mDataList != null && mDataList.size() < mTotalCount){
				// A new page is requested only while mMnetRequestor is null.
				if(mMnetRequestor == null) {
					mPageNumber ++;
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
		return mPosition;
	}

	@Override
	public void onGoFirst() {
		// Position 0 is the header row when one was added.
		mListPublicPlayList.setSelection(0);
	}
}
