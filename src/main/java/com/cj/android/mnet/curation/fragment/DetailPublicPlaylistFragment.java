/*
 * Shows the detail page of a public playlist by loading the playlist description first and then
 * its items page by page into a parallax list. The chain starts when the activity is created: a
 * DETAIL request sets mPlayGb and adds the header views, then its completion switches to LIST and
 * requests the first page. Each LIST response appends to mDataList and binds or refreshes the song
 * or video adapter. Scrolling to the end requests the next page, and selection callbacks from the
 * adapter and both action bars keep the select-all state, the option layout and the bottom player
 * in step.
 */
package com.cj.android.mnet.curation.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListView;
import com.cj.android.mnet.curation.DetailPublicPlaylistActivity;
import com.cj.android.mnet.curation.fragment.adapter.PublicPlaylistSongAdapter;
import com.cj.android.mnet.curation.fragment.adapter.PublicPlaylistVideoAdapter;
import com.cj.android.mnet.curation.layout.DetailPublicPlaylistHeaderLayout;
import com.cj.android.mnet.curation.listener.OnPlaylistAdapterListener;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.DetailPlaylistDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.DetailPlaylistDataParser;
import com.fenretra.app.lib.parser.PublicPlaylistSongDataParser;
import com.fenretra.app.lib.parser.PublicPlaylistVideoDataParser;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DetailPublicPlaylistFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, OnPlaylistAdapterListener, ListViewFooter.OnListViewFooterListener {
	/**
	 * Chooses which URL and parameters the next request builds; the request type starts as DETAIL
	 * and is switched to LIST once, after the first detail response.
	 */
	private enum REQUEST_TYPE {
		DETAIL,
		LIST
	}
	private REQUEST_TYPE mRequestType = REQUEST_TYPE.DETAIL;
	
	private Context mContext;

	public final int PAGE_SIZE_DEFAULT = 100;
	
	/**
	 * Read from the "play_no" argument; stays 0 when no arguments were given, because getInt
	 * defaults to 0.
	 */
	private int mPlayNo;
	
	/**
	 * Null until the detail response arrives; "01" routes URL, parser and adapter to the song
	 * classes and "02" to the video classes.
	 */
	private String mPlayGb;

	/**
	 * The fixed action bar from the layout is shown only after scrolling past the header, while
	 * the header copy below scrolls inside the list.
	 */
	private ItemActionBar mMusicActionBar = null;
	private ItemActionBar mMusicActionBarHeader = null;
	private ParallaxListView mListView = null;
	private ListViewFooter mListViewFooter = null;
	private LoadingDialog mLoadingDialog = null;
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	
	private PublicPlaylistSongAdapter mSongAdapter = null;
	private PublicPlaylistVideoAdapter mVideoAdapter = null;
	private DetailPublicPlaylistHeaderLayout mPublicPlaylistDetailHeaderLayout = null;
	/**
	 * Holds every page loaded so far and is passed to whichever adapter is active, so appending
	 * here plus notifyDataSetChanged shows new pages.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	private OnBottomPlayerViewControlListener mListener = null;
	private DetailPlaylistDataSet mPublicPlaylistDataSet;
	
	/**
	 * Taken from the response's "totalCnt"; paging continues only while mDataList is shorter than
	 * this, so a missing count (0) stops paging after the first page.
	 */
	private int mTotalCount;
	boolean m_bNoData=false;
	
	/**
	 * Sent as page_size with page_num; page numbering starts at 1 and is raised by onScroll.
	 */
	private int PAGE_SIZE = 30;
	private int mPageNumber = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
		// ClassCastException.
		mListener = (OnBottomPlayerViewControlListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		if ( bundle != null ) {
			mPlayNo = bundle.getInt("play_no");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.detail_public_playlist_fragment, container, false);

		mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
		// The option layout stays hidden until onItemSelect or selectAll finds a selection.
		mItemSelectOptionLayout.setVisibility(View.GONE);
		
		mMusicActionBar = (ItemActionBar)view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		// Hidden at start; onScroll decides its visibility from the first visible row.
		mMusicActionBar.setVisibility(View.GONE);
		
		ImageView buttonMoreInMusicAtionBar = (ImageView) mMusicActionBar.findViewById(R.id.button_more);
		buttonMoreInMusicAtionBar.setVisibility(View.GONE);

		// This copy is built in code and is only added to the list once the detail response has
		// arrived.
		mMusicActionBarHeader = new ItemActionBar(mContext);
		mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
		
		ImageView buttonMoreInMusicActionBarHeader = (ImageView) mMusicActionBarHeader.findViewById(R.id.button_more);
		buttonMoreInMusicActionBarHeader.setVisibility(View.GONE);
		
		mListView = (ParallaxListView) view.findViewById(R.id.listview);
		mListView.setOnScrollListener(this);
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancels any pending request before the views go away, since the completion handler
		// writes to the list, header and action bars.
		cancelRequest();
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the chain with mRequestType still DETAIL.
		requestData(true);
	}

	@Override
	public int onGetDataAsyncTaskRequestMethod() {
		return 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		// Stays empty for a LIST request when mPlayGb is neither "01" nor "02".
		String url = "";

		if ( mRequestType == REQUEST_TYPE.DETAIL ) {
			url = MnetApiSetEx.getInstance().getDetailPublicPlayListUrl(mPlayNo);
		} else if ( mRequestType == REQUEST_TYPE.LIST ) {
			if ( "01".equals(mPlayGb) ) {
				url = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(String.valueOf(mPlayNo));
			} else if ( "02".equals(mPlayGb) ) {
				url = MnetApiSetEx.getInstance().getPlaylistIndividualVideoItem(String.valueOf(mPlayNo));
			}
		}
		
		return url;
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		
		// The detail request carries no paging parameters.
		if ( mRequestType == REQUEST_TYPE.DETAIL ) {
			
		} else if ( mRequestType == REQUEST_TYPE.LIST ) {
			// For example, after two scroll-triggered loads this sends page_num=3 and
			// page_size=30.
			parameterMap.put("page_num", String.valueOf(mPageNumber));
			parameterMap.put("page_size", String.valueOf(PAGE_SIZE));
		}
		
		return parameterMap;
	}
	
	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		super.onDataAsyncTaskRequestCompleted(response);

		if (response != null) {
			MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
			if ( ResponseDataCheck.checkData(mContext, jsonDataSet, true) ) {
				if (mRequestType == REQUEST_TYPE.DETAIL) {
					DetailPlaylistDataParser parser = new DetailPlaylistDataParser();
					mPublicPlaylistDataSet = (DetailPlaylistDataSet) parser.parseData(jsonDataSet);
					
					if ( mPublicPlaylistDataSet != null ) {
						mPlayGb = mPublicPlaylistDataSet.getPlayGb();

						((DetailPublicPlaylistActivity) mContext).changeAnalyticsScreenName(getString(R.string.screen_open_playlist_detail) + mPublicPlaylistDataSet.getMCode());
						// Video playlists relabel the listen button on both action bars.
						if ( "02".equals(mPlayGb) ) {
							mMusicActionBar.setButtonListenText(getString(R.string.view_all));
							mMusicActionBarHeader.setButtonListenText(getString(R.string.view_all));
						}
						
						// The header is created and added once, so a second detail response cannot
						// stack duplicate headers.
						if ( mPublicPlaylistDetailHeaderLayout == null ) {
							mPublicPlaylistDetailHeaderLayout = new DetailPublicPlaylistHeaderLayout(mContext);
							mPublicPlaylistDetailHeaderLayout.setDataSet(mPublicPlaylistDataSet);
							mListView.addParallaxedHeaderView(mPublicPlaylistDetailHeaderLayout);
							mListView.addHeaderView(mMusicActionBarHeader);
						}
					}
					
					// The LIST request is issued from here even when parsing returned null, so one
					// detail response always leads to a first page request.
					mRequestType = REQUEST_TYPE.LIST;
					requestData(false);
				} else if (mRequestType == REQUEST_TYPE.LIST) {
					JSONObject jsonObj = jsonDataSet.getinfoJsonObj();
					if (jsonObj != null && mPublicPlaylistDataSet != null ) {
						mTotalCount = jsonObj.optInt("totalCnt");
						((DetailPublicPlaylistActivity) mContext).getCommonTopTitleLayout().setTitleCount(mContext, mPublicPlaylistDataSet.getTitle(), mTotalCount);
					}
					
					// The header is asked to load its own data after every list page.
					mPublicPlaylistDetailHeaderLayout.requestToServer();
					
					MnetArrayDataParser arrayParser = null;

					if ( "01".equals(mPlayGb) ) {
						arrayParser= new PublicPlaylistSongDataParser();
					} else if ( "02".equals(mPlayGb) ) {
						arrayParser= new PublicPlaylistVideoDataParser();
					}
					ArrayList<MSBaseDataSet> list = arrayParser.parseArrayData(jsonDataSet);
					// The first page becomes the list itself; later non-null pages are appended,
					// and a null page leaves the list unchanged.
					if ( mDataList == null ) {
						mDataList = list;
					} else if ( list != null ) {
						mDataList.addAll(list);
					}
					
					// With no data at all the in-list action bar header is removed; otherwise the
					// footer is updated with the current item count.
					if (mDataList == null) {
						mListView.removeHeaderView(mMusicActionBarHeader);
					} else {
						mListViewFooter.show(mDataList.size(), mListView);
					}
					
					if ( "01".equals(mPlayGb) ) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PUBLIC_PLAYLIST_SONG);
						// The adapter is created and shared with both action bars, the option
						// layout and the list only once; later pages just update its data set.
						if (mSongAdapter == null) {
							mSongAdapter = new PublicPlaylistSongAdapter(mContext, false, this);
							mSongAdapter.setDataSetList(mDataList);
							mMusicActionBar.setAdapter(mSongAdapter);
							mMusicActionBarHeader.setAdapter(mSongAdapter);
							mItemSelectOptionLayout.setAdapter(mSongAdapter);
							mListView.setAdapter(mSongAdapter);
						} else {
							mSongAdapter.setDataSetList(mDataList);
							mSongAdapter.notifyDataSetChanged();
						}
					} else if ( "02".equals(mPlayGb) ) {
						mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PUBLIC_PLAYLIST_VIDEO);
						if (mVideoAdapter == null ) {
							mVideoAdapter = new PublicPlaylistVideoAdapter (mContext, false, this);
							mVideoAdapter.setDataSetList(mDataList);
							mMusicActionBar.setAdapter(mVideoAdapter);
							mMusicActionBarHeader.setAdapter(mVideoAdapter);
							mItemSelectOptionLayout.setAdapter(mVideoAdapter);
							mListView.setAdapter(mVideoAdapter);
						} else {
							mVideoAdapter.setDataSetList(mDataList);
							mVideoAdapter.notifyDataSetChanged();
						}
					}
					// The check is on this page only, so an empty later page also switches to the
					// no-data view and discards the rows already loaded.
					if (list == null || list.size() == 0) {
						NoData_View();
					}
				}
			}
		}
	}

	/**
	 * Replaces the active adapter with one built through the two-argument constructor and a list
	 * holding a single empty anonymous MSBaseDataSet, so the list shows exactly one row; any
	 * mPlayGb other than "01" takes the video branch.
	 */
	void NoData_View() {
		
		m_bNoData = true;

		if ( "01".equals(mPlayGb) ) {
			mSongAdapter = null;
			mSongAdapter = new PublicPlaylistSongAdapter(mContext,true);
			mDataList = null;
			mDataList = new ArrayList<MSBaseDataSet>();
			MSBaseDataSet cTempData = new MSBaseDataSet() {};
			mDataList.add(cTempData);
			mSongAdapter.setDataSetList(mDataList);
			mListView.setAdapter(mSongAdapter);
			// A white cache hint and transparent selector keep the single row from showing the
			// default press highlight.
			mListView.setCacheColorHint(Color.WHITE);
			mListView.setSelector(R.drawable.transparent_background);
		} else {
			mVideoAdapter = null;
			mVideoAdapter = new PublicPlaylistVideoAdapter(mContext,true);
			mDataList = null;
			mDataList = new ArrayList<MSBaseDataSet>();
			MSBaseDataSet cTempData = new MSBaseDataSet() {};
			mDataList.add(cTempData);
			mVideoAdapter.setDataSetList(mDataList);
			mListView.setAdapter(mVideoAdapter);
			mListView.setCacheColorHint(Color.WHITE);
			mListView.setSelector(R.drawable.transparent_background);
		}
	}
	
	/**
	 * Returns 0 when the play type is unknown or the matching adapter does not exist yet.
	 */
	public int getSelectCount() {
		if ( "01".equals(mPlayGb) ) {
			if ( mSongAdapter != null ) {
				return mSongAdapter.getSelectedCount();
			}
		} else if ( "02".equals(mPlayGb) ) {
			if ( mVideoAdapter != null ) {
				return mVideoAdapter.getSelectedCount();
			}
		}
		
		return 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With the header added, index 0 is the parallax header; once the first visible row is 1
		// or more it has scrolled off and the fixed action bar replaces the scrolled-away one.
		if (firstVisibleItem >= (mPublicPlaylistDetailHeaderLayout == null ? 0 : 1)) {
			mMusicActionBar.setVisibility(View.VISIBLE);
		} else {
			mMusicActionBar.setVisibility(View.GONE);
		}

		// True when the last row is on screen, e.g. first 27 plus 3 visible equals 30 total rows.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (mDataList != null && mDataList.size() < mTotalCount) {
				// The mMnetRequestor check keeps repeated scroll callbacks from raising
				// mPageNumber again while it is set.
				if (mMnetRequestor == null) {
					mPageNumber++;
					requestData(true);
				}
			}
		}
	}
	
	/**
	 * Keeps the player, the option layout and the select-all state of both action bars changing
	 * together.
	 */
	private void selectAll(boolean selectAll) {
		if (selectAll) {
			if (mListener != null) {
				mListener.onPlayerHide(true);
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
			mMusicActionBarHeader.setAllSelect(true);
		} else {
			if (mListener != null) {
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}
	}

	@Override
	public void onItemSelect() {
		int count = 0;
		
		if ( "01".equals(mPlayGb) ) {
			count = mSongAdapter.getSelectedCount();
			if ( count == mSongAdapter.getCount() ) {
				selectAll(true);
			} else {
				selectAll(false);
			}
			
			if (mListener != null) {
				mListener.onPlayerHide(mSongAdapter.getSelectedCount() == 0 ? false : true);
			}
		} else if ( "02".equals(mPlayGb) ) {
			count = mVideoAdapter.getSelectedCount();
			if ( count == mVideoAdapter.getCount() ) {
				selectAll(true);
			} else {
				selectAll(false);
			}
			
			if (mListener != null) {
				mListener.onPlayerHide(mVideoAdapter.getSelectedCount() == 0 ? false : true);
			}
		}
		
		// count stays 0 when mPlayGb is neither "01" nor "02", so the option layout is hidden.
		if ( count != 0 ) {
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
		} else {
			mItemSelectOptionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getFirstVisiblePos() {
		// Converts a list position into an adapter position; for example, first visible 5 with 2
		// headers gives 3.
		int pos = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
		return pos;
	}

	@Override
	public int getVisibleCount() {
		// For example, last 10 and first 3 gives 8.
		int count = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() + 1;
		return count;
	}

	@Override
	public void onSelectAll(boolean selectAll) {
		selectAll(selectAll);
	}

	@Override
	protected void showLoading() {
		// Only one dialog exists at a time; calls while it is showing do nothing.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}

	@Override
	protected void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			// Cleared so the next showLoading builds a fresh dialog.
			mLoadingDialog = null;
		}
	}

	@Override
	public void onGoFirst() {
		// Position 0 includes headers, so this returns to the very top of the page.
		mListView.setSelection(0);
	}

	/**
	 * Each action bar gets its own instance; both route select-all and unselect-all through
	 * selectAll so the two bars stay in sync.
	 */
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
}
