/*
 * Shows a paged list of music styler items for the play code passed in the arguments, requesting
 * pages of 30 through the base request fragment. Each response adds its items to mDataList and the
 * adapter is refreshed. Scrolling to the last row asks for the next page while fewer items are
 * held than the server's totalCnt. Tapping a row opens the playlist detail screen. Destroying the
 * view resets the paging state, so a recreated view starts again from page 1.
 */
package com.cj.android.mnet.discovery.fragment;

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
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.discovery.fragment.adapter.TvMusicAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;
import com.fenretra.app.lib.parser.MusicStylerDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TvMusicFragment extends BaseRequestFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ListViewFooter.OnListViewFooterListener {
	private static final String PLAY_GB = "05";
	/**
	 * Together with mPageNumber, this sets which slice is requested. For example, totalCnt 75
	 * loads pages 1 to 3 (30, 60, then 75 items) and then stops.
	 */
	private final int PAGE_SIZE = 30;
	private int mPageNumber = 1;
	private int mTotalCount = 0;
	private ListView mListView = null;
	private TvMusicAdapter mTvMusicAdapter;
	private ListViewFooter mListViewFooter = null;
	private ArrayList<MSBaseDataSet> mDataList;
	private LoadingDialog mLoadingDialog = null;
	private Context mContext = null;
	private String mPlayCd;
	private String mOrderType;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null) {
            // mPlayCd goes into the request URL. Without arguments it stays null.
            mPlayCd = bundle.getString("play_cd");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.music_styler_list_fragment,
				container, false);
		mListView = (ListView) view.findViewById(R.id.list_music_styler);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		cancelRequest();
		// Dropping the adapter and the list makes the next response rebuild them and attach them
		// to the new ListView.
		mTvMusicAdapter = null;
		mDataList = null;
		mPageNumber = 1;
		mTotalCount = 0;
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
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getCurationMusicStylerUrl(PLAY_GB,
				mPlayCd);
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(PAGE_SIZE));
		// mOrderType is not assigned anywhere in this class, so String.valueOf is given a null
		// reference here.
		params.put("order_type", String.valueOf(mOrderType));
		return params;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		if (response != null) {
			MnetJsonDataSet mnetJsonDataSet = Utils
					.createMnetJsonDataSet(response);
			// Items are only parsed when the check accepts the data set; otherwise the list and
			// counts stay unchanged.
			if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true)) {

				JSONObject info = mnetJsonDataSet.getinfoJsonObj();
				if (info != null) {
					// optInt returns 0 when totalCnt is missing, and then no further pages are
					// requested.
					mTotalCount = info.optInt("totalCnt");
				}
				ArrayList<MSBaseDataSet> list = new MusicStylerDataParser()
						.parseArrayData(mnetJsonDataSet);
				if (list != null) {
					if (mDataList == null) {
						// The first page's list becomes the accumulator, and later pages are
						// appended to it with addAll.
						mDataList = list;
					} else {
						mDataList.addAll(list);
					}
					// The footer is shown with the current number of loaded rows each time a page
					// arrives.
					mListViewFooter.show(mDataList.size(), mListView);
					if (mTvMusicAdapter == null) {
						mTvMusicAdapter = new TvMusicAdapter(mContext);
						mTvMusicAdapter.setDataSetList(mDataList);
						mListView.setAdapter(mTvMusicAdapter);
					} else {
						mTvMusicAdapter.setDataSetList(mDataList);
						mTvMusicAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		// The base class is notified after the list is updated, including when the response is
		// null.
		super.onDataRequestCompleted(response);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Load the next page once the last row is visible and more items remain
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			if (mDataList != null) {
				if (mDataList.size() < mTotalCount) {
					// The page number only advances while mMnetRequestor is null. This stops
					// repeated scroll events at the bottom from bumping the page more than once
					// while that field is set.
					if (mMnetRequestor == null) {
						mPageNumber++;
						requestData(true);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is checked against mDataList directly; each element is expected to be a
		// MusicStylerDataSet.
		if (mDataList != null && mDataList.size() > position) {
			MusicStylerDataSet  musicStylerDataSet= (MusicStylerDataSet) mDataList.get(position);
			if(musicStylerDataSet !=null ) {
				NavigationUtils.goto_PlaylistDetailListActivity(mContext,""+musicStylerDataSet.getPlayNo(), "01",true,true,1);
			}
		}
	}

	@Override
	protected void showLoading() {
		// A dialog is created and shown only when none exists, so overlapping page loads never
		// stack dialogs.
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
}
