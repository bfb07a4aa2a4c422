/*
 * Shows songs related to one song in a list backed by BaseRequestFragment. onAttach takes the host
 * activity as the resize listener, and onCreate reads from the arguments which key holds the
 * content id. Once the activity is created, a data request is started whose URL is built from that
 * id. One ScrollViewTouchListener is shared by the action bar and the list, so touches on either
 * reach the host's resize listener. Select all and unselect all on the action bar show or hide the
 * option layout and, when a bottom-player listener is set, hide or show the player. Each response
 * is parsed and checked before the base class handles it.
 */
package com.cj.android.mnet.detail.song;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.detail.album.DetailAlbumSongFragment;
import com.cj.android.mnet.detail.listener.OnDetailResizeListener;
import com.cj.android.mnet.detail.touchlistener.ScrollViewTouchListener;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailSongRelatedSongFragment extends BaseRequestFragment implements 
					AbsListView.OnScrollListener,
					MusicListAdapter.OnMusicListAdapterListener
{
	/* Data */
	private Context mContext;
	
	/* Layout */
	private ItemActionBar mMusicActionBar						= null;
	private ListView mListView									= null;
	private ItemSelectOptionLayout mItemSelectOptionLayout		= null;
	
	/* Adapter */
	private MusicListAdapter mAdapter							= null;
	private ArrayList<MSBaseDataSet> mDataList					= null;
	
	/* 하부액션바가 나오게 되어 Play 버튼을 내려줌 */
	private OnBottomPlayerViewControlListener mListener			= null;
	
	/* 부모의 상단 Layout과Touch 이벤트및  Z-Position Control 요청을 위한 Listener */
	private OnDetailResizeListener mInfoListener				= null;
	
	// Song Info Fragment Listener
	private DetailAlbumSongFragment.OnDetailSongInfoFragmentListener mSongListener		=	null;
	
	/* Data Loader 를 위해 Arguments 로 넘겨 받은 데이타  */
	private String mFrom										= null;
	private String mContentID									= null;
	
	/* Scroll View Area 를 조정하기 위한 초기 높이 값 */
	private int m_nList_Init_Area_Height						= -1;
	
	/* Scroll View Area Touch */
	private ScrollViewTouchListener m_cScrollViewTouchListener	= null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// OnDetailResizeListener.
		mInfoListener = (OnDetailResizeListener)activity;
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		if ( bundle != null ) {
			mFrom = bundle.getString("from");
			// The "from" value is itself the key of the id. For example, from "song_id" reads the
			// id stored under "song_id".
			mContentID = bundle.getString(mFrom);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.detail_song_related_song_fragment, container, false);
		
		// Built from the context and listener stored in onAttach, so it relies on onAttach having
		// run first.
		m_cScrollViewTouchListener = new ScrollViewTouchListener(mContext, mInfoListener, null, null);
		
		/* 선택시 뜨는 교체 레이아웃 */
		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		// Stays hidden until select all is chosen on the action bar.
		mItemSelectOptionLayout.setVisibility(View.GONE);
		
		/* Music Action Bar */
		mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		// The same touch listener instance is set on the action bar and the list, so both feed one
		// touch state.
		mMusicActionBar.setOnTouchListener(m_cScrollViewTouchListener);
		
		/* List View Position */
		mListView = (ListView) view.findViewById(R.id.list_chart);
		mListView.setOnScrollListener(this);
		mListView.setOnTouchListener(m_cScrollViewTouchListener);
		
		return view;
	}

	@Override
	public void onDestroyView()
	{
		// Any pending request is cancelled before the view hierarchy is torn down.
		cancelRequest();
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		/* 연관곡 데이타 요청 */
		this.requestData(false);
	}
	
	/**
	 * override of BaseRequestFragment
	 */
	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters()
	{
		// No parameters are sent; the content id is carried inside the URL instead.
		return null;
	}

	@Override
	public int onGetDataAsyncTaskRequestMethod()
	{
		return 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl()
	{
		// Without a "from" argument there is no URL. Any value other than "song_id" yields an
		// empty string.
		if ( this.mFrom == null) return null;
		
		String lUrl = "";
		if(this.mFrom.equals("song_id"))
			lUrl = MnetApiSetEx.getInstance().getRelationSongUrl(this.mContentID);

		return lUrl;
	}
	
	@Override
	public void onDataAsyncTaskRequestCompleted(
			MSHttpResponse.SimpleHttpResponse pResult)
	{
		if(pResult != null) {
			// A null result skips parsing and checking, but it is still passed to the base class
			// below.
			MnetJsonDataSet lMnetJsonDataSet = Utils.createMnetJsonDataSet(pResult);

			// The parsed data set is checked with the attached context before the base class
			// handles the raw result.
			ResponseDataCheck.checkData(mContext, lMnetJsonDataSet, true);
		}
		
		super.onDataAsyncTaskRequestCompleted(pResult);
	}
	
	/**
	 * Music Action Bar Listener
	 */
	private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener{

		/**
		 * Sends the action bar's unselect-all and select-all events to selectAll with false and
		 * true.
		 */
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
	 * Select all shows the option layout and asks the player to hide. Unselect all reverses both.
	 * The action bar's own all-select state is kept in step either way.
	 */
	private void selectAll(boolean pSelectAll) {
		if(pSelectAll) {
			// Null-checked because the player listener may be unset. In that case only this
			// fragment's views change.
			if(mListener != null) {
				mListener.onPlayerHide(true);
			}
			
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
		} else {
			if(mListener != null) {
				mListener.onPlayerHide(false);
			}
			
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
		}
	}

	/**
	 * implements of OnScrollListener
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * override of BaseRequestFragment
	 */
	@Override
	protected void showLoading() {
		
	}

	@Override
	protected void hideLoading() {
		
	}

	/**
	 * implements of OnMusicListAdapterListener
	 */
	@Override
	public void onItemSelect() {
		
	}

	@Override
	public int getFirstVisiblePos() {
		return 0;
	}

	@Override
	public int getVisibleCount() {
		return 0;
	}

	@Override
	public void onSelectAll(boolean isSelectAll) {
		
	}
}
