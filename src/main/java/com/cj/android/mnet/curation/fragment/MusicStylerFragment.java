/*
 * Shows a paged list of music styler playlists for the play code passed in the fragment arguments,
 * and loads the next page as the user scrolls to the end. The base request fragment drives each
 * load: it asks this class for the URL, the parameters and the method, then passes the response to
 * onDataAsyncTaskRequestCompleted. That handler appends the parsed items to mDataList and
 * refreshes the one adapter that shares the list. mPageNumber, mTotalCount and mDataList are the
 * shared paging state: onScroll raises the page before a request, and the completion handler
 * lowers it again when nothing loads.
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
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.curation.fragment.adapter.CurationMusicStylePlaylistAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;
import com.fenretra.app.lib.parser.MusicStylerDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 화제의 뮤직스타일러
 */
public class MusicStylerFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener
{
	/**
	 * Fixed category code, joined with mPlayCd to build the request URL.
	 */
	private static final String PLAY_GB = "04"; // 구분 코드

	private Context mContext;
	/**
	 * Number of items asked for in each request.
	 */
	private final int PAGE_SIZE = 30; // 페이지 사이즈
	/**
	 * The 1-based page asked for next. onScroll raises it before a request, and the completion
	 * handler lowers it if that request yields no list.
	 */
	private int mPageNumber = 1; // 페이지 번호
	/**
	 * Read from the "play_cd" argument in onCreate. It stays null when no arguments were given,
	 * and it is used only in the request URL.
	 */
	private String mPlayCd;
	private String mOrderType; // 정렬 타입
	/**
	 * Total item count reported in the response info object. While it is 0, before any response,
	 * onScroll never asks for more.
	 */
	private int mTotalCount = 0;

	/**
	 * All items loaded so far, across all pages. The adapter is given this same list, so appending
	 * to it and notifying the adapter is enough to show a new page.
	 */
	private ArrayList<MSBaseDataSet> mDataList;
	private CurationMusicStylePlaylistAdapter mMusicStylerAdapter;
	private ListView mListView = null;
	private ListViewFooter mListViewFooter = null;
	private LoadingDialog mLoadingDialog = null;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Kept so the footer, the dialogs and the adapter can be built with a context.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle extra = getArguments();

		if(extra != null)
		{
			mPlayCd = extra.getString("play_cd");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.curation_music_styler_list_fragment, container, false);

		mListView = (ListView)view.findViewById(R.id.list_music_styler);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		// A new footer is made for each view, and this class receives its go-to-first action.
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		return view;
	}

	@Override
	public void onDestroyView()
	{
		// Stops any pending load and resets paging, so a recreated view starts again from page 1
		// with a new list and a new adapter.
		cancelRequest();
		mDataList = null;
		mMusicStylerAdapter = null;
		mPageNumber = 1;
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The first load happens once the activity exists, using page 1 and the play code read in
		// onCreate.
		requestData(true);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestParameters()
	 */
	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// The values are read from the paging fields at call time, so onScroll has to change
		// mPageNumber before it calls requestData.
		params.put("page_num", String.valueOf(mPageNumber));
		params.put("page_size", String.valueOf(PAGE_SIZE));
		params.put("order_type", String.valueOf(mOrderType));

		return params;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onDataAsyncTaskRequestCompleted(com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse)
	 */
	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		// Stays false unless a non-null list was parsed. It decides whether the page number is
		// rolled back.
		boolean loaded = false;
		if(response != null)
		{
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			if(ResponseDataCheck.checkData(mContext, dataSet, true))
			{
				JSONObject infoObj = dataSet.getinfoJsonObj();
				if(infoObj != null)
				{
					// optInt gives 0 when totalCnt is missing, and a total of 0 stops further
					// paging.
					mTotalCount = infoObj.optInt("totalCnt");
				}

				MusicStylerDataParser parser = new MusicStylerDataParser();
				ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(dataSet);
				if(dataList != null)
				{
					loaded = true;
					// The first page becomes the list itself, and later pages are appended to it.
					// For example, 30 items plus a second page of 30 gives 60.
					if(mDataList == null)
					{
						mDataList = dataList;
					}
					else
					{
						mDataList.addAll(dataList);
					}

					mListViewFooter.show(mDataList.size(), mListView);

					// The adapter is made once per view. After that, only the data set and a
					// change notice are needed.
					if(mMusicStylerAdapter == null)
					{
						mMusicStylerAdapter = new CurationMusicStylePlaylistAdapter(mContext);
						mMusicStylerAdapter.setDataSetList(mDataList);
						mListView.setAdapter(mMusicStylerAdapter);
					}
					else
					{
						mMusicStylerAdapter.setDataSetList(mDataList);
						mMusicStylerAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		// A load that yields no list undoes the increment from onScroll. For example, if page 3
		// fails, mPageNumber goes back to 2, and the next scroll asks for page 3 again. Page 1 is
		// never lowered.
		if(!loaded && mPageNumber > 1)
		{
			mPageNumber--;
		}

		// The base class gets the response only after the list and the page state are settled.
		super.onDataAsyncTaskRequestCompleted(response);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestMethod()
	 */
	@Override
	public int onGetDataAsyncTaskRequestMethod()
	{
		// Request method code read by the base class. The other two fragments here return the same
		// value.
		return 2;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestUrl()
	 */
	@Override
	public String onGetDataAsyncTaskRequestUrl()
	{
		// Built from the fixed category code and the play code. The page and the order go in the
		// parameters instead.
		return MnetApiSetEx.getInstance().getCurationMusicStylerUrl(PLAY_GB, mPlayCd);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Asks for the next page only when all of these hold: the last row is visible, fewer items
		// are held than the server total, and the base-class requestor field is null. For example,
		// with rows 20 to 29 visible out of 30, and 30 items held out of 45, the page moves to 2.
		if(firstVisibleItem + visibleItemCount == totalItemCount
				&& mDataList != null && mDataList.size() < mTotalCount
				&& mMnetRequestor == null)
		{
			mPageNumber++;
			requestData(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The size check makes a position past the loaded items do nothing.
		if(mDataList != null && mDataList.size() > position)
		{
			// The cast assumes the parser filled the list with MusicStylerDataSet items.
			MusicStylerDataSet dataSet = (MusicStylerDataSet) mDataList.get(position);
			if(dataSet != null)
			{
				NavigationUtils.goto_DetailMusicStylerActivity(mContext, dataSet.getPlayNo());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#showLoading()
	 */
	@Override
	protected void showLoading()
	{
		// Only one dialog is kept. Calls made while it is open do nothing.
		if(mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#hideLoading()
	 */
	@Override
	protected void hideLoading()
	{
		if(mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
			// Clearing the field lets the next showLoading create a fresh dialog.
			mLoadingDialog = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.playlist.layout.ListViewFooter.OnListViewFooterListener#onGoFirst()
	 */
	@Override
	public void onGoFirst()
	{
		// Moves the list back to its first row when the footer asks for it.
		mListView.setSelection(0);
	}

}
