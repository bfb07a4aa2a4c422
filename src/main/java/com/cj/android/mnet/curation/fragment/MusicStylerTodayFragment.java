/*
 * Shows a single, unpaged list of curated playlists from the curation main endpoint, and opens the
 * music styler detail screen for a tapped item. The base request fragment calls the URL, parameter
 * and method hooks. It then passes the response to onDataAsyncTaskRequestCompleted, which parses
 * it and hands the list to updateMnetPlaylistData. The adapter holds the shown list, and item
 * clicks read from it rather than from a field of this class. Both scroll callbacks are empty, so
 * scrolling never starts a request.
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
import com.cj.android.mnet.curation.fragment.adapter.CuraionMusicStyleTodayPlaylistAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.CurationItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.CurationDataParser;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicStylerTodayFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	/**
	 * Set in onAttach. It is used for the user lookup, the carrier code, the dialogs and the
	 * adapter.
	 */
	private Context mContext = null;
	private ListView mListTodayPlaylistview = null;
	private CuraionMusicStyleTodayPlaylistAdapter mAdapter = null;
	private ListViewFooter mListViewFooter = null;
	/**
	 * Holds the wrapper of the last completed response. Each completed request replaces it.
	 */
	private MnetJsonDataSet mCurationMainDataSet = null;
	private LoadingDialog mLoadingDialog = null;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.today_playlist_list_fragment, container, false);

		mListTodayPlaylistview = (ListView)view.findViewById(R.id.list_toady);
		mListTodayPlaylistview.setOnItemClickListener(this);
		mListTodayPlaylistview.setOnScrollListener(this);

		mListViewFooter = new ListViewFooter(mContext);
		// The footer is shown with a fixed count of 16 before any data exists, and the next line
		// makes it invisible at once.
		mListViewFooter.show(16, mListTodayPlaylistview);
		mListViewFooter.setVisibility(View.INVISIBLE);

		return view;
	}

	@Override
	public void onDestroyView()
	{
		cancelRequest();
		// Cancels any pending curation request before the view goes away.
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		requestData(false);
	}

	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestParameters()
	 */
	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// The category is always MAIN.
		params.put("catcode", "MAIN");

		// The user data is read before the login check, so getUserData must return an object even
		// when no user is logged in.
		String mcode = CNUserDataManager.getInstance().getUserData(mContext).getMcode();
		// The user's mcode is sent only when the user is logged in and the mcode is non-empty.
		// Every other case sends "0".
		if (CNUserDataManager.getInstance().isLogin(mContext))
		{
			if (mcode != null && mcode.length() > 0)
			 {
				params.put("mcode", mcode);
			} else
			{
				params.put("mcode", "0");
			}
		}
		else
		{
			params.put("mcode", "0");
		}
		// The carrier code from Utils is sent with every request.
		params.put("mnc", Utils.getMCCMNCCode(mContext));

		return params;
	}

	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onDataAsyncTaskRequestCompleted(com.cj.android.metis.http.MSHttpResponse.SimpleHttpResponse)
	 */
	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		// A null response or a null parsed list leaves the current list as it is.
		if(response != null)
		{
			mCurationMainDataSet = Utils.createMnetJsonDataSet(response);

			CurationDataParser parser = new CurationDataParser();
			ArrayList<MSBaseDataSet> playlisData = parser.parseArrayData(mCurationMainDataSet);
			if(playlisData != null)
			{
				updateMnetPlaylistData(playlisData);
			}
		}
	}

	/**
	 * Replaces the shown list with the given one. The adapter is created once and reused, and it
	 * is set on the list view again on each call so the new data is shown.
	 */
	private void updateMnetPlaylistData(ArrayList<MSBaseDataSet> MnetPlaylistList)
	{
		if(MnetPlaylistList != null)
		{
			if(mAdapter == null){
				mAdapter = new CuraionMusicStyleTodayPlaylistAdapter(mContext);
			}
			mAdapter.setDataSetList(MnetPlaylistList);
			mListTodayPlaylistview.setAdapter(mAdapter);
		}
	}

	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestMethod()
	 */
	@Override
	public int onGetDataAsyncTaskRequestMethod()
	{
		// Request method code read by the base class. It is the same value the other fragments
		// here return.
		return 2;
	}

	/* (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#onGetDataAsyncTaskRequestUrl()
	 */
	@Override
	public String onGetDataAsyncTaskRequestUrl()
	{
		// A fixed URL. All the varying input goes in the parameters.
		return MnetApiSetEx.getInstance().getCurationMainUrl();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Items come from the adapter's list, which is the one set by the last completed load. The
		// size check ignores positions past it.
		if(mAdapter.getDataSetList() != null && mAdapter.getDataSetList().size() > position)
		{
			// The cast assumes CurationDataParser yields CurationItem entries.
			CurationItem dataSet = (CurationItem)mAdapter.getDataSetList().get(position);
			if(dataSet != null)
			{
				NavigationUtils.goto_DetailMusicStylerActivity(mContext, dataSet.getPLAY_NO());
			}
		}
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

	}

	/*
	 * (non-Javadoc)
	 * @see com.cj.android.mnet.base.BaseRequestFragment#showLoading()
	 */
	@Override
	protected void showLoading()
	{
		// Only one loading dialog is kept. Calls made while it is open do nothing.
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
}
