/*
 * Loads the user's liked videos from the server one page at a time into a selectable list, with an
 * empty view when a response parses to nothing. Requests start through requestData. This class
 * supplies the URL and page parameters, and merges each completed response into mDataList, which
 * one HistoryVideoListAdapter shares with the action bar and the option layout. mPageNumber is the
 * shared paging state: onScroll raises it before requesting the next page, and the completion
 * handler lowers it when that request fails. While any row is selected, the bottom player is
 * hidden and the select-option layout is shown.
 */
package com.cj.android.mnet.history.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.history.fragment.adapter.HistoryVideoListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.HistoryVideoDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryLikeVideoFragment extends BaseRequestFragment implements HistoryVideoListAdapter.OnHistoryLikeVideoListAdapterListener,
AbsListView.OnScrollListener
{
	/**
	 * Sent as page_size, and compared by onScroll with the row count: 150 rows on page 3 equals 3
	 * * 50, so page 4 may be requested; 120 rows stops paging.
	 */
	public final int PAGE_SIZE_DEFAULT = 50;
	
	/**
	 * Paging stops once the ListView item count or mDataList reaches 1000 rows.
	 */
	private final int MAX_PAGE_SIZE = 1000;
	
	/**
	 * 1-based page to request next. It is raised before a scroll-triggered request, rolled back on
	 * failure, and reset by clearData.
	 */
	private int mPageNumber = 1;
	
	private ItemActionBar mMusicActionBar = null;
	private ListView mListView = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	
	private HistoryVideoListAdapter mAdapter = null;
	/**
	 * Stays null until the first response parses, and onScroll does nothing while it is null.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	
	private OnBottomPlayerViewControlListener mListener = null;

	private ListViewFooter mFooter = null;
	
	private View mEmptyView = null;
	private ImageView mEmptyImageView = null;
	private TextView mEmptyTextView = null;
	
	private LoadingDialog mLoadingDialog = null;
	private Context mContext = null;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement the player-control
		// interface.
		mListener = (OnBottomPlayerViewControlListener)activity;
		// Used by initView and showLoading, so views are built only after attach.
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
		View subView = inflater.inflate(R.layout.history_like_select_list_fragment, container, false);
		initView(subView);
		return subView;
	}
	
	@Override
	public void onDestroyView() 
	{
		cancelRequest();
		// With no adapter and page 1, the next completed response replaces mDataList and builds a
		// new adapter for the recreated view.
		mAdapter = null;
		clearData();
		super.onDestroyView();
	}
	
	private void initView(View rootView)
	{
		mItemSelectOptionLayout = (ItemSelectOptionLayout)rootView.findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setVisibility(View.GONE);
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PLAYLIST_VIDEO_LIKE);
		
		mMusicActionBar = (ItemActionBar)rootView.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBar.SetMoreBtn_IsVisible(false);

		// Only the play button text is changed here, since this list holds videos.
		mMusicActionBar.changePlayBtnText(true);
		
		mListView = (ListView)rootView.findViewById(R.id.list_like_select);
		mListView.setOnScrollListener(this);
		
		mEmptyView = rootView.findViewById(android.R.id.empty);
		mEmptyView.setVisibility(View.GONE);
		mEmptyImageView = (ImageView)rootView.findViewById(R.id.image_empty);
		mEmptyTextView = (TextView) rootView.findViewById(R.id.text_empty_msg);
		mEmptyTextView.setText(R.string.like_video_empty_text);
		
		// Orientation is read from the screen size when the view is built, e.g. width 1920 over
		// height 1080 hides the image; onConfigurationChanged updates it later.
		if(MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext))
		{
			//가로모드
			mEmptyImageView.setVisibility(View.GONE);
		}
		else
		{
			//세로모드
			mEmptyImageView.setVisibility(View.VISIBLE);
		}
		
		// swallow clicks on the empty view
		mEmptyView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		
		// The footer receives the row count after each response; its go-first action scrolls back
		// to the top.
		mFooter = new ListViewFooter(mContext);
		mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener()
		{
			
			@Override
			public void onGoFirst() 
			{
				mListView.setSelection(0);
			}
		});
		
		// Assumes the list sits in a RelativeLayout, otherwise the cast fails; the list is placed
		// below the action bar.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mListView.getLayoutParams(); 
		params.addRule(RelativeLayout.BELOW, R.id.music_action_bar);
		mListView.setLayoutParams(params); 
		
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// First load, after the views exist.
		requestData(true);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newconfiguration) 
	{
		if(newconfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			//landscape mode ....
			mEmptyImageView.setVisibility(View.GONE);
		}
		else
		{
			//portrait mode ....
			mEmptyImageView.setVisibility(View.VISIBLE);
		}
		super.onConfigurationChanged(newconfiguration);
	}
	
	private void clearData()
	{
		// Only paging is reset; the rows are replaced when the page-1 response arrives.
		mPageNumber = 1;
	}
	
	/**
	 * All-select hides the bottom player and shows the option layout; clearing it reverses both.
	 * No reload happens here, even on an empty list.
	 */
	private void selectAll(boolean isSelect)
	{
		if(isSelect)
		{
			if( mListener != null )
				mListener.onPlayerHide(true);
			
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
		}
		else
		{
			if( mListener != null )
				mListener.onPlayerHide(false);
			
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
		}
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() 
	{
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("page_num", String.valueOf(mPageNumber));
		// For example, page 2 sends page_num=2 and page_size=50.
		params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
		return params;
	}

	@Override
	public String onGetDataRequestUrl() 
	{
		return MnetApiSetEx.getInstance().getHistoryLikeVideo();
	}

	@Override
	public int onGetDataRequestMethod() 
	{
		return 0;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) 
	{
		super.onDataRequestCompleted(response);
		if(response == null)
		{
			// Rolling the page back lets the next scroll to the bottom retry the same page; page 1
			// is kept at 1.
			if(mPageNumber > 1) mPageNumber--;
			return;
		}
		
		// The empty view is hidden as soon as any response arrives, even one that then fails the
		// data check.
		mEmptyView.setVisibility(View.GONE);
		
		MnetJsonDataSet mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
		if(ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true) == false)
		{
			if(mPageNumber > 1) mPageNumber--;
			return;
		}
		
		HistoryVideoDataParser dataSetParser = new HistoryVideoDataParser();
		// A null parse result is treated as no liked videos.
		ArrayList<MSBaseDataSet> responseList = dataSetParser.parseArrayData(mnetJsonDataSet);
		
		if(responseList != null)
		{
			// Replace on first load, after view recreation (no adapter) or on a page-1 refresh;
			// any later page is appended.
			if(mDataList == null)
			{
				mDataList = responseList;
			}
			else if(mAdapter == null || mPageNumber == 1)
			{
				mDataList = responseList;
			}
			else
			{
				mDataList.addAll(responseList);
			}
			
			mFooter.show(mDataList.size(), mListView);
			
			// One adapter per view, shared so the action bar and option layout work on the same
			// selection.
			if(mAdapter == null)
			{
				mAdapter =  new HistoryVideoListAdapter(mContext, this );
				mAdapter.setDataSetList(mDataList);
				mMusicActionBar.setAdapter(mAdapter);
				mItemSelectOptionLayout.setAdapter(mAdapter);
				mListView.setAdapter(mAdapter);
			}
			else
			{
				mAdapter.setDataSetList(mDataList);
				// Selection state is reapplied after the rows change.
				if( mListener != null )
					mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false:true);
				
				mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE:View.VISIBLE);
				mAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			mEmptyView.setVisibility(View.VISIBLE);
			if(mAdapter != null)
			{
				mAdapter.setDataSetList(new ArrayList<MSBaseDataSet>());
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void showLoading() 
	{
		// Created lazily; hideLoading nulls it, so the next show builds a new dialog.
		if(mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.show();
	}
	
	@Override
	protected void hideLoading() 
	{
		if(mLoadingDialog != null)
			mLoadingDialog.dismiss();
		
		mLoadingDialog = null;
	}
	
	@Override
	public void onItemSelect() 
	{
		// With 8 rows and 2 selected, selectAll(false) hides the option layout, then the count
		// check below shows it again because 2 is not 0.
		if(mAdapter.getSelectedCount() == mAdapter.getCount())
			selectAll(true);
		else
			selectAll(false);
		
		if( mListener != null )
			mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false:true);
		
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE:View.VISIBLE);
	}
	
	@Override
	public int getFirstVisiblePos() 
	{
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() 
	{
		// For example, first 5 and last 12 with no headers gives 7.
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public void onSelectAll(boolean isCheck) 
	{
		if(isCheck)
			selectAll(true);
		else
			selectAll(false);
	}

	public int getSelectCount() 
	{
		// Returns the adapter's count whenever an adapter exists, even for an empty list.
		if(mAdapter != null)
			return mAdapter.getSelectedCount();
		
		return 0;
	}
	
	@Override
	public void onScroll(AbsListView view, int first, int count, int total) 
	{
		if(mDataList == null) return; 
		
		// Example: first 90 + count 10 == total 100, and 100 rows == 2 * 50, so page 3 is
		// requested. A non-null mMnetRequestor blocks a second request while one is in flight.
		if(first + count == total 
				&& total < MAX_PAGE_SIZE 
				&& mDataList != null && total > 0 
				&& mDataList.size() < MAX_PAGE_SIZE) 
		{
			if(mMnetRequestor == null && mDataList.size() == mPageNumber * PAGE_SIZE_DEFAULT) 
			{
				mPageNumber++;
				requestData(true);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}


	public void updateData( boolean anim) 
	{
		// Refresh from page 1; that response replaces the list.
		clearData();
		requestData(anim);
	}
	
	/**
	 * Routes the action bar's select-all and unselect-all buttons into selectAll.
	 */
	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener
	{
		
		@Override
		public void onUnselectAll() 
		{
			selectAll(false);
		}
		
		@Override
		public void onSelectAll() 
		{
			selectAll(true);
		}
	}
}
