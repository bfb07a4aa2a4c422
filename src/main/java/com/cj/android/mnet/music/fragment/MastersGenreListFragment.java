/*
 * Shows one genre's masters song list, fetched page by page from the URL and parameters this
 * fragment supplies to BaseRequestFragment. onCreateView builds the view, onActivityCreated
 * requests the first page, and onDataRequestCompleted appends each response to mDataList and
 * pushes it into one shared MusicListAdapter. Scrolling to the bottom bumps mPageNumber and
 * requests again, until a short page or 500 loaded rows ends paging. Selection changes from the
 * adapter and the action bar all go through selectAll, which toggles the option bar and asks the
 * host activity to hide or show its bottom player.
 */
package com.cj.android.mnet.music.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class MastersGenreListFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, MusicListAdapter.OnMusicListAdapterListener, ListViewFooter.OnListViewFooterListener
{
	/**
	 * Values read from the "genre_tab_mode" argument; RECENTLY sends ordtype 1 and any other value
	 * sends ordtype 2.
	 */
	public static final int GENRE_TAB_MODE_RECENTLY = 1;
	public static final int GENRE_TAB_MODE_FAVORITE = 2;
	/**
	 * Rows asked for per request; a response with fewer rows than this is taken as the last page.
	 */
	public final int PAGE_SIZE_DEFAULT = 50;
	/**
	 * Cap on loaded rows: onScroll stops requesting once 500 rows, ten full pages, are in the
	 * list.
	 */
	private final int MAX_PAGE_SIZE = 500;
	private Context mContext;
	private ItemActionBar mMusicActionBar = null;
	private ListView mListView = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	private MusicListAdapter mAdapter = null;
	private ListViewFooter mListViewFooter = null;
	private LoadingDialog mLoadingDialog = null;
	private int mGenreTabMode = GENRE_TAB_MODE_RECENTLY;
	/**
	 * Page number sent as page_num, starting at 1; only onScroll increments it and only
	 * onDestroyView resets it.
	 */
	private int mPageNumber = 1;
	private boolean mHasMore = true;
	private String mGenreCode;
	private ArrayList<MSBaseDataSet> mDataList = null;
	private OnBottomPlayerViewControlListener mListener = null;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mContext = activity;
		// The host activity must implement OnBottomPlayerViewControlListener, otherwise this cast
		// throws ClassCastException during attach.
		mListener = (OnBottomPlayerViewControlListener) mContext;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		if (args != null)
		{
			// A missing mode key gives 0, which is not RECENTLY and so requests ordtype 2; a
			// missing genre code stays null.
			mGenreTabMode = args.getInt("genre_tab_mode");
			mGenreCode = args.getString("genre_code");
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View view = inflater.inflate(R.layout.music_list_fragment, container, false);
    	
    	mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
    	mItemSelectOptionLayout.setVisibility(View.GONE);
    	
    	mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
    	mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
    	mMusicActionBar.SetMoreBtn_IsVisible(false);
    	
    	mListView = (ListView) view.findViewById(R.id.list_chart);
    	mListView.setOnScrollListener(this);
    	// The list is placed below the action bar by adding a RelativeLayout rule to its existing
    	// params.
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
    	params.addRule(RelativeLayout.BELOW, R.id.music_action_bar);
    	mListView.setLayoutParams(params);
    	mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
    	
    	// The footer is created here but is only shown by onDataRequestCompleted once data
    	// arrives.
    	mListViewFooter = new ListViewFooter(mContext);
    	mListViewFooter.setOnListViewFooterListener(this);
    	
    	return view;
    }
	
	@Override
	public void onDestroyView()
	{
		// Cancelling and resetting paging state means a recreated view starts again at page 1 with
		// a new adapter when onActivityCreated requests data.
		cancelRequest();
		mAdapter = null;
		mDataList = null;
		mPageNumber = 1;
		mHasMore = true;
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		requestData(true);
	}
	@Override
	public int onGetDataRequestMethod()
	{
		return 0;
	}
    
    @Override
	public String onGetDataRequestUrl()
    {
    	return MnetApiSetEx.getInstance().getMastersGenreListUrl(mGenreCode);
	}

    @Override
	public HashMap<String, String> onGetDatRequestParameters()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		if (mGenreTabMode == GENRE_TAB_MODE_RECENTLY)
        {
			// 최신순(ordtype=1) 데이터
            params.put("ordtype", String.valueOf(1));
        }
        else
        {
        	// 인기순(ordtype=2) 데이터
            params.put("ordtype", String.valueOf(2));
        }
		// For example the third page sends page_num=3 and page_size=50.
		params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
		return params;
	}
	
    @Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		super.onDataRequestCompleted(response);
		
		if (response != null)
		{
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, dataSet, true))
			{
				MusicSongDataParser parser = new MusicSongDataParser();
				ArrayList<MSBaseDataSet> list = parser.parseArrayData(dataSet);
				
				// A null list or a short page, say 30 rows, clears mHasMore so onScroll stops
				// asking for more; a non-empty short page is still appended below.
				if (list == null || list.size() < PAGE_SIZE_DEFAULT)
				{
					mHasMore = false;
				}
				
				if (list != null && list.size() > 0)
				{
					MusicSongDataSet sData = (MusicSongDataSet)list.get(0);
					
					// The first page's list becomes mDataList itself and later pages are appended
					// to it, so the adapter keeps seeing one growing list.
					if (mDataList == null)
					{
						mDataList = list;
					}
					else
					{
						mDataList.addAll(list);
					}
					
					mListViewFooter.show(mDataList.size(), mListView);
					
					// The adapter is built once and shared with the action bar and option layout,
					// so their selection state follows the same data.
					if (mAdapter == null)
					{
						mAdapter = new MusicListAdapter(mContext, this);
						mAdapter.setDataSetList(mDataList);
						mMusicActionBar.setAdapter(mAdapter);
						mItemSelectOptionLayout.setAdapter(mAdapter);
						mListView.setAdapter(mAdapter);
					}
					else
					{
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				}
				
				if (mAdapter != null)
				{
					// Tag is the mode and genre code joined by an underscore, e.g. "1_" followed
					// by the code on the recently tab.
					mAdapter.setFragmentName(mGenreTabMode + "_" + mGenreCode);
					mItemSelectOptionLayout.setFragmentName(mGenreTabMode + "_" + mGenreCode);
					mMusicActionBar.setFragmentName(mGenreTabMode + "_" + mGenreCode);
				}
			}
		}
	}
	
	
	public int getSelectCount()
	{
		// Returns 0 until a non-empty page has loaded.
		if (mAdapter != null && mDataList != null && mDataList.size() > 0)
		{
			return mAdapter.getSelectedCount();
		}
		return 0;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Loads the next page when the last row is visible, fewer than 500 rows are loaded,
		// mMnetRequestor from the base class is null and the last page was full; requiring
		// mDataList to be non-null keeps this from firing before page one arrives.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount < MAX_PAGE_SIZE) && (mDataList != null && mDataList.size() < MAX_PAGE_SIZE) && (mMnetRequestor == null) && mHasMore)
		{
			mPageNumber++;
			requestData(true);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		
	}
	
	
	
	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener {

		@Override
		public void onUnselectAll() {
			selectAll(false);
		}

		@Override
		public void onSelectAll() {
			selectAll(true);
		}

	}
	/**
	 * Selecting all hides the bottom player and shows the option bar; unselecting reverses both,
	 * and either way the action bar's all-select state is synced.
	 */
	private void selectAll(boolean selected) {
		if (selected)
		{
			if (mListener != null) {
				mListener.onPlayerHide(true);
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
		}
		else
		{
			if (mListener != null) {
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
		}
	}
	
	@Override
	public void onItemSelect() {
		// With 3 of 50 rows selected this first calls selectAll(false), hiding the option bar and
		// showing the player, then the two steps below override both from the selected count, so
		// they end up matching whether anything is selected.
		if (mAdapter.getSelectedCount() == mAdapter.getCount()) {
			selectAll(true);
		} else {
			selectAll(false);
		}
		if(mListener != null){
			mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
		}
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
	}
	
	
	@Override
	public int getFirstVisiblePos()
	{
		// Position among data rows, excluding header views.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}
	@Override
	public int getVisibleCount()
	{
		// For example first 10, last 19 and no headers gives 9.
		return (mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount());
	}
	@Override
	public void onSelectAll(boolean selected)
	{
		selectAll(selected);
	}
	
	
	@Override
	protected void showLoading()
	{
		if (mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();
	}
	@Override
	protected void hideLoading()
	{
		if (mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
		}
		// Clearing the field makes the next showLoading build a fresh dialog.
		mLoadingDialog = null;
	}
	@Override
	public void onGoFirst()
	{
		// Jumps the list back to its first row when the footer asks for it.
		mListView.setSelection(0);
	}
}
