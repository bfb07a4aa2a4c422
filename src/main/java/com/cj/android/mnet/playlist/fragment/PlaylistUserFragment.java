/*
 * Shows the user's subscribed playlist creators as a paged list, using a request flow inherited
 * from BaseRequestFragment that asks for the URL and parameters and then hands the response to
 * onDataRequestCompleted. updateList resets paging and requests page 1. onScroll requests the next
 * page when the list bottom is visible, no request is pending and the last page hasn't been
 * reached. Each response appends rows to mDataList, which the adapter shares, and adjusts page
 * size and the last-page flag. If the first page is empty, an empty view with a button to the
 * popular creator list replaces the list. A follow-status broadcast triggers a full reload.
 */
package com.cj.android.mnet.playlist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.playlist.adapter.PlaylistSubscriptionAdapter;
import com.cj.android.mnet.playlist.layout.UserListFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistSubscriptionDataSet;
import com.fenretra.app.lib.parser.PlaylistSubscriptionDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PlaylistUserFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener
{

	private Context mContext;
	/**
	 * Sets the largest page size requested and also the threshold for the last page: any reply
	 * whose pageSize is below 30 ends paging.
	 */
	private final int ITEM_NUMBER_PER_PAGE = 30;

	//WaitProgress
	private LoadingDialog mLoadingDialog = null;

	private PlaylistSubscriptionAdapter mAdapter = null;
	private ArrayList<MSBaseDataSet> mDataList = null;

	private ListView mListView = null;
	private UserListFooter userListFooter = null;

	// music styler View
	private ScrollView mScrollView = null;
	private LinearLayout mLayoutGoToUser = null;
	private TextView mTextTop = null;
	private TextView mTextBottom = null;
	private TextView mTextGoToUser = null;

	/**
	 * Paging state, which updateList resets to page 1, size 30 and not-last.
	 */
	private int mPageNumber = 1;
	private int mNextPageSize = ITEM_NUMBER_PER_PAGE;
	private boolean isLastPage = false;
	/**
	 * Any follow-status broadcast reloads from page 1, whatever the follow and error codes are.
	 */
	private FollowCheckBroadcastReceiver followCheckBroadcastReceiver = new FollowCheckBroadcastReceiver()
	{
		@Override
		public void onFollowStatusReceive( Context context, int followCode, int errorCode )
		{
			updateList();
		}
	};

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The activity is kept as the context for dialogs, navigation and the broadcast manager;
		// onItemClick casts it to BasePlayerActivity, so the host must be one.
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
		View rootView = inflater.inflate(R.layout.playlist_subscription_music_styler_fragment, container, false);

		updateView(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// The pending request and loading dialog are dropped before the view goes. Unregistering
		// here pairs with the registration in updateView, which runs each time the view is
		// created.
		cancelRequest();
		if (mLoadingDialog!=null)
			mLoadingDialog.dismiss();
		mLoadingDialog = null;
		LocalBroadcastManager.getInstance( mContext ).unregisterReceiver( followCheckBroadcastReceiver );
		super.onDestroyView();
	}

	private void updateView(View rootView)
	{
		// The empty view starts hidden and is only shown when the first page comes back with no
		// rows.
		mScrollView = (ScrollView) rootView.findViewById(R.id.playlist_subscription_empty_view);
		mScrollView.setVisibility(View.GONE);
		mTextTop = (TextView) rootView.findViewById(R.id.playlist_subscription_empty_top_text);
		mTextBottom = (TextView) rootView.findViewById(R.id.playlist_subscription_empty_bottom_text);

		mLayoutGoToUser = (LinearLayout) rootView.findViewById(R.id.playlist_subscription_music_styler_button);
		mLayoutGoToUser.setOnClickListener(this);
		mTextGoToUser = (TextView) rootView.findViewById(R.id.playlist_subscription_music_style_button_text);

		mListView = (ListView) rootView.findViewById(R.id.playlist_music_styler);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// The footer is built here but only attached to the list by addFooterView once a non-empty
		// page arrives.
		footerInit();

		final IntentFilter followCheckFilter = new IntentFilter( "com.fenretra.app.action.FOLLOW_CHECK" );
		// Local broadcast only. It is unregistered in onDestroyView.
		LocalBroadcastManager.getInstance( mContext ).registerReceiver( followCheckBroadcastReceiver, followCheckFilter );
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Loads the first page into a fresh list and adapter, also when the view is rebuilt. Later
		// pages are requested from onScroll.
		updateList();
	}

	@Override
	public void onClick(View v)
	{
		if( v.getId() == R.id.playlist_subscription_music_styler_button )
		{
			NavigationUtils.goto_PopularCreatorListActivity(mContext);
		}

	}


	@Override
	protected void hideLoading()
	{
		// do nothing
	}
	@Override
	protected void showLoading()
	{
		// do nothing
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// Clicks before any page has loaded are ignored; pos indexes mDataList directly.
		if (mDataList == null)
			return;
		PlaylistSubscriptionDataSet dataSet =  (PlaylistSubscriptionDataSet)mDataList.get(pos);
		NavigationUtils.goto_UserPublicPlaylistActivity( mContext, Integer.parseInt( dataSet.getMCODE() ) );
		((BasePlayerActivity)mContext).sendAnalyricsEvent(mContext.getResources().getString(R.string.category_subscribe), mContext.getResources().getString(R.string.action_click), mContext.getResources().getString(R.string.label_detail));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Three guards keep this from firing more than once per page: the bottom row must be
		// visible, the last page must not have been reached, and mMnetRequestor must be null,
		// which onDataRequestCompleted resets.
		if( firstVisibleItem + visibleItemCount == totalItemCount && mDataList != null && !isLastPage && mMnetRequestor == null )
		{
			// The page number is raised before the request so onGetDatRequestParameters sends the
			// new page; a failed load lowers it again.
			mPageNumber++;
			requestData(true);

			if (mLoadingDialog==null)
				mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { /** do nothing **/ }

	@Override
	public HashMap<String, String> onGetDatRequestParameters()
	{
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("page_num", String.valueOf( mPageNumber ) );
		// API Response 에 따라 page_size 를 조정한다.
		if( mNextPageSize < ITEM_NUMBER_PER_PAGE )
			parameters.put("page_size", String.valueOf( mNextPageSize ) );
		else
			parameters.put("page_size", String.valueOf( ITEM_NUMBER_PER_PAGE ) );

		return parameters;
	}

	@Override
	public int onGetDataRequestMethod()
	{
		return 0;
	}

	@Override
	public String onGetDataRequestUrl()
	{
		return MnetApiSetEx.getInstance().getMyPlaylistSubscriptionUserUrl();
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		if (mLoadingDialog!=null)
			mLoadingDialog.dismiss();
		mLoadingDialog = null;
		// Clearing mMnetRequestor reopens the onScroll guard for the next page.
		if (mMnetRequestor!=null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}

		boolean pageLoaded = false;
		if (response!=null)
		{
			MnetJsonDataSet mnetJsonDataResponseSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, mnetJsonDataResponseSet, true))
			{
				JSONObject resultObject = mnetJsonDataResponseSet.getinfoJsonObj();
				if (resultObject != null)
				{
					// optInt returns 0 when pageSize is missing, which also marks the last page.
					mNextPageSize = resultObject.optInt("pageSize");
					if( mNextPageSize < ITEM_NUMBER_PER_PAGE )
						isLastPage = true;
				}

				PlaylistSubscriptionDataParser parser = new PlaylistSubscriptionDataParser();
				ArrayList<MSBaseDataSet> dataSet = parser.parseArrayData(mnetJsonDataResponseSet);
				// An empty but parsed list still counts as loaded; only a null parse result counts
				// as a failure.
				pageLoaded = dataSet != null;

				// When no rows arrive, the empty view is shown only if no earlier page has been
				// loaded.
				if (dataSet!=null && dataSet.size()>0)
				{
				  // The first page's list becomes mDataList itself and later pages are appended to
				  // it, so the adapter always holds this one list.
				  if (mDataList==null)
					mDataList = dataSet;
				  else
				    mDataList.addAll(dataSet);

				  addFooterView();

				  // A new adapter is created and set on the list only after updateList has cleared
				  // the old one; later pages just notify the existing adapter.
				  if (mAdapter==null)
				  {
					mAdapter = new PlaylistSubscriptionAdapter(mContext);
					mAdapter.setDataSetList(mDataList);
					mAdapter.setPlaylistSubscriptionAdapterTypeMode(PlaylistSubscriptionAdapter.PlaylistSubscriptionAdapterType.USER);
					mListView.setAdapter(mAdapter);
				  }
				  else
				  {
					mAdapter.setDataSetList(mDataList);
					mAdapter.notifyDataSetChanged();
				  }
				}
				else if (mDataList == null)
				{
					mListView.setVisibility(View.GONE);
					mScrollView.setVisibility(View.VISIBLE);

					mTextTop.setText(mContext.getResources().getString(R.string.playlist_subscription_user_empty_text_top));
					mTextBottom.setText(mContext.getResources().getString(R.string.playlist_subscription_user_empty_text_bottom));
					mLayoutGoToUser.setVisibility(View.VISIBLE);
					mTextGoToUser.setText(mContext.getResources().getString(R.string.playlist_subscription_empty_button_user));
				}

			}
		}
		// A failed load rolls back the increment from onScroll, so the next scroll asks for the
		// same page again; for example page 3 fails, the number returns to 2 and is raised to 3
		// again.
		if (!pageLoaded && mPageNumber > 1)
			mPageNumber--;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	        // The two empty-view text margins are read from dimension resources again and
	        // reapplied, so values that differ under the new configuration take effect without
	        // rebuilding the view.
	        if (mTextTop!=null)
	        {
	            final int TopMargin = (int)getResources().getDimension(R.dimen.playlist_subscriptions_empty_top_margin);
	            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTextTop.getLayoutParams();
	            params.topMargin = TopMargin;
	            mTextTop.setLayoutParams(params);
	        }

	        if (mTextBottom!=null)
	        {
	            final int TopMargin = (int)getResources().getDimension(R.dimen.playlist_subscriptions_empty_text_top_margin);
	            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTextBottom.getLayoutParams();
	            params.topMargin = TopMargin;
	            mTextBottom.setLayoutParams(params);
	        }

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy()
	{
		// Any pending request is cancelled.
		if (mMnetRequestor!=null){
			mMnetRequestor.cancelRequest();
			mMnetRequestor = null;
		}
		super.onDestroy();
	}

	private void addFooterView()
	{
		// The footer gets the current row count and is attached to the list at most once.
		userListFooter.show(mDataList.size(), mListView);
	}

	private void footerInit()
	{
		userListFooter =new UserListFooter(mContext);
		userListFooter.setText(getResources().getString(R.string.playlist_subscription_user_bottom_text3));
		userListFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener()
		{
			@Override
			public void onGoFirst()
			{
				// The footer's go-first action scrolls back to the first row.
				mListView.setSelection(0);
			}
		});
		userListFooter.setPublicListener(new ListViewFooter.OnListViewFooterPublicListener()
		{
			@Override
			public void onGoPublic()
			{
				NavigationUtils.goto_PopularCreatorListActivity(getActivity());
			}
		});
	}


	public void updateList()
	{
		// A full reload starts from page 1 with the full page size. mDataList and the adapter are
		// dropped so the first response builds a new adapter, and the empty view is hidden again.
		mPageNumber = 1;
		mNextPageSize = ITEM_NUMBER_PER_PAGE;
		isLastPage = false;
		if (this.mDataList!=null)
		{
			this.mDataList = null;
		}
		if( mAdapter != null )
			mAdapter = null;
		if( mScrollView != null && mScrollView.getVisibility() != View.GONE )
		{
			mScrollView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		requestData( true );
	}
}
