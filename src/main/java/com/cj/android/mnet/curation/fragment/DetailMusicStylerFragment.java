/*
 * Loads one public playlist in two chained requests, tracked by mRequestType, which both
 * onGetDataAsyncTaskRequestUrl and onDataAsyncTaskRequestCompleted read. onActivityCreated starts
 * the DETAIL request. Its response builds the parallax header and the header action bar, switches
 * the type to LIST and issues a second request. The LIST response sets the title count, starts the
 * header's own request, fills one adapter shared by the list, both action bars and the option
 * layout, and falls back to a placeholder row when the page is empty. Selection changes go through
 * selectAll, which toggles the option layout, both bars and the host's bottom player.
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
import android.widget.Toast;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListView;
import com.cj.android.mnet.curation.DetailMusicStylerActivity;
import com.cj.android.mnet.curation.fragment.adapter.PublicPlaylistSongAdapter;
import com.cj.android.mnet.curation.layout.DetailMusicStylerHeaderLayout;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DetailMusicStylerFragment extends BaseRequestFragment implements  AbsListView.OnScrollListener, OnPlaylistAdapterListener, ListViewFooter.OnListViewFooterListener
{
	/**
	 * DETAIL asks for the playlist info and LIST for its songs; the field starts at DETAIL and
	 * only the DETAIL response handler moves it to LIST, and nothing shown moves it back.
	 */
	private enum REQUEST_TYPE { DETAIL, LIST };
	
	private Context								mContext;
	private REQUEST_TYPE						mRequestType = REQUEST_TYPE.DETAIL;
	public final int							PAGE_SIZE_DEFAULT = 100;
	private int 								mPlayNo;
 	private DetailPlaylistDataSet				mMusicStylerDataSet;
 	
 	private ItemActionBar						mMusicActionBar = null;
 	/**
 	 * Copy of the action bar that scrolls with the list as a header row, while mMusicActionBar is
 	 * the pinned copy; both get the same adapter.
 	 */
 	private ItemActionBar						mMusicActionBarHeader = null;
	private ParallaxListView					mListView = null;
	private ListViewFooter						mListViewFooter = null;
	private LoadingDialog 						mLoadingDialog = null;
 	private ItemSelectOptionLayout 				mItemSelectOptionLayout = null;
 	private PublicPlaylistSongAdapter			mAdapter = null; 	
 	private DetailMusicStylerHeaderLayout		mDetailMusicStylerHeaderLayout = null;
 	private ArrayList<MSBaseDataSet>			mDataList = null;
 	private OnBottomPlayerViewControlListener 	mListener = null;
 	boolean 									m_bNoData = false;
 	
 	@Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        this.mContext = activity;
        // The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
        // ClassCastException while the fragment attaches.
        this.mListener = (OnBottomPlayerViewControlListener) activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        Bundle extra = getArguments();
		if(extra != null)
		{
			// Bundle.getInt returns 0 when "play_no" is absent, and 0 is then used to build both
			// request URLs.
			mPlayNo = extra.getInt("play_no");
		}
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.detail_music_styler_fragment, container, false);
		 
		mItemSelectOptionLayout = (ItemSelectOptionLayout)view.findViewById(R.id.layout_item_select_option);
		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.PUBLIC_PLAYLIST_SONG);
		// Stays hidden until a selection makes onItemSelect or selectAll show it.
		mItemSelectOptionLayout.setVisibility(View.GONE);
		
		mMusicActionBar = (ItemActionBar)view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		// Hidden at first; onScroll decides its visibility from the first visible row.
		mMusicActionBar.setVisibility(View.GONE);

		ImageView buttonMoreInMusicAtionBar = (ImageView)mMusicActionBar.findViewById(R.id.button_more);
		buttonMoreInMusicAtionBar.setVisibility(View.GONE);

		// Built in code rather than found in the layout because it becomes a list header row, and
		// it is only added after the detail response arrives.
		mMusicActionBarHeader = new ItemActionBar(mContext);
		mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
		
		ImageView buttonMoreInMusicActionBarHeader = (ImageView)mMusicActionBarHeader.findViewById(R.id.button_more);
		buttonMoreInMusicActionBarHeader.setVisibility(View.GONE);
		
		mListView = (ParallaxListView)view.findViewById(R.id.listview);
		mListView.setOnScrollListener(this);
		
		// Not attached here; the LIST response calls show() with the current list size and list
		// view.
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		
		return view;
	}
	
	@Override
	public void onDestroyView() 
	{
		//XXX: cancel all.
    	cancelRequest();
		
		super.onDestroyView();
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) 
	{
        super.onActivityCreated(savedInstanceState);
        
        // Starts the chain with the DETAIL request, since mRequestType still holds its initial
        // value.
        requestData(true);
    }
	
	@Override
	public int onGetDataAsyncTaskRequestMethod() 
	{
		return 2;
	}
	
	@Override
	public String onGetDataAsyncTaskRequestUrl() 
	{
		String requestUrl = "";
		
		if(mRequestType == REQUEST_TYPE.DETAIL)
		{
			requestUrl = MnetApiSetEx.getInstance().getDetailPublicPlayListUrl(mPlayNo);
		}
		else if(mRequestType == REQUEST_TYPE.LIST)
		{
			// Same play number as the detail URL, passed as a string.
			requestUrl = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(String.valueOf(mPlayNo));
		}
		
		return requestUrl;
	}
	
	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() 
	{
		// No body parameters are sent; the playlist id travels in the URL.
		HashMap<String,String> params = new HashMap<String,String>();
		
		return params;
	}
	
	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) 
	{
        super.onDataAsyncTaskRequestCompleted(response);
        
        // A null response is ignored, leaving the type and views unchanged.
        if(response != null)
        {
            MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);

            // When this check fails and the result code is "EGE00", the server message is toasted
            // and the host activity is closed.
            if(ResponseDataCheck.checkData(mContext, dataSet, true))
            {
            	if(mRequestType == REQUEST_TYPE.DETAIL)
            	{
                	DetailPlaylistDataParser parser = new DetailPlaylistDataParser();
                	mMusicStylerDataSet = (DetailPlaylistDataSet)parser.parseData(dataSet);
                	
                	// The null check on the header layout keeps a repeated detail response from
                	// adding the header rows twice. The parallax header goes in before the action
                	// bar header, so the action bar row is header index 1, which onScroll relies
                	// on.
                	if(mMusicStylerDataSet != null && mDetailMusicStylerHeaderLayout == null)
                	{
                    	mDetailMusicStylerHeaderLayout = new DetailMusicStylerHeaderLayout(mContext);
                    	mDetailMusicStylerHeaderLayout.setDataSet(mMusicStylerDataSet);
                    	
                    	mListView.addParallaxedHeaderView(mDetailMusicStylerHeaderLayout);
                    	mListView.addHeaderView(mMusicActionBarHeader);
                	}
                	
                	// Detail loaded; now fetch the song list
                	mRequestType = REQUEST_TYPE.LIST;
                	
            		// The type has already been set to LIST, even when parsing gave a null data
            		// set, so this request fetches the songs.
            		requestData(false);
            	}
            	else if(mRequestType == REQUEST_TYPE.LIST)
            	{
                	JSONObject infoObj = dataSet.getinfoJsonObj();
                	
                	if(infoObj != null && mMusicStylerDataSet != null)
                	{
                    	// optInt yields 0 when "totalCnt" is missing; the next line casts the
                    	// context to DetailMusicStylerActivity, so that is the expected host.
                    	int totalCount = infoObj.optInt("totalCnt");
                    	
                    	((DetailMusicStylerActivity)mContext).getCommonTopTitleLayout().setTitleCount(mContext, mMusicStylerDataSet.getTitle(), totalCount);
                	}
                	
                	if(mDetailMusicStylerHeaderLayout != null)
                	{
                		// The header starts its own server request only after the song list has
                		// arrived.
                		mDetailMusicStylerHeaderLayout.requestToServer();
                	}
                	
                	PublicPlaylistSongDataParser parser = new PublicPlaylistSongDataParser();
                	ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(dataSet);
                	
        			// A later LIST response appends to the existing list instead of replacing it.
        			if( mDataList == null) {
        				mDataList = dataList;
        			} else {
        				mDataList.addAll(dataList);
        			}
                	
        			// Only when both the stored and the new list are null is the header action bar
        			// removed.
        			if( mDataList == null) {
        				mListView.removeHeaderView(mMusicActionBarHeader);
        			}else{
        				mListViewFooter.show(mDataList.size(), mListView);
        			}
        				
        			// The adapter is created once and handed to all four views; later responses
        			// only swap its list and notify.
        			if(mAdapter == null)
    				{
    					mAdapter = new PublicPlaylistSongAdapter(mContext, false, this);
    					mAdapter.setDataSetList(mDataList);
    					
    					mMusicActionBar.setAdapter(mAdapter);
    					mMusicActionBarHeader.setAdapter(mAdapter);
    					mItemSelectOptionLayout.setAdapter(mAdapter);
    					mListView.setAdapter(mAdapter);
    				}
    				else
    				{
    					mAdapter.setDataSetList(mDataList);
    					mAdapter.notifyDataSetChanged();
    				}
                	
                	// Decided from this response's page alone, not the accumulated list.
                	if(dataList == null || dataList.size() == 0)
                    {
                		NoData_View();
                    }
            	}
            }
            else if("EGE00".equals(dataSet.getApiResultCode()))
            {
            	Toast.makeText(mContext, dataSet.getMessage(), Toast.LENGTH_SHORT).show();
            	
            	if(getActivity() != null)
            	{
            		getActivity().finish();
            	}
            }
        }
	}
	
	
	/**
	 * Replaces the adapter with one built in its no-data mode and without a listener, backed by a
	 * single empty anonymous MSBaseDataSet, so the list shows exactly one placeholder row.
	 * getSelectCount reads this new adapter afterwards.
	 */
	void NoData_View()
	{
		// 일단 다 초기화 
		m_bNoData = true;
		mAdapter = null;
		mAdapter = new PublicPlaylistSongAdapter(mContext, true);

		mDataList = null;
		mDataList = new ArrayList<MSBaseDataSet>();
		MSBaseDataSet	cTempData = new MSBaseDataSet()
		{};
		mDataList.add(cTempData);

		mAdapter.setDataSetList(mDataList);
		mListView.setAdapter(mAdapter);
		// White cache hint and a transparent selector, so the placeholder row shows no colored
		// scroll background or press highlight.
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setSelector(R.drawable.transparent_background);
	}

	public int getSelectCount()
	{
		// Returns 0 before the first LIST response has created an adapter.
		if(mAdapter == null)
		{
			return 0;
		}
		
		return mAdapter.getSelectedCount();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		// Show the pinned action bar once the header has scrolled out of view
		if(firstVisibleItem >= (mDetailMusicStylerHeaderLayout == null ? 0 : 1))
		{
			// With the header layout present, row 0 is the parallax header, so the bar appears
			// from row 1, which is the header action bar, onward. Without it the threshold is 0,
			// so the bar is always visible.
			mMusicActionBar.setVisibility(View.VISIBLE);
		}
		else
		{
			mMusicActionBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Only updates the UI around a selection: it hides the bottom player while selecting and shows
	 * the option layout; the adapter's own item selection is not changed here.
	 */
	private void selectAll(boolean isSelectAll)
	{
		if(isSelectAll)
		{
			if( mListener != null) {
        		mListener.onPlayerHide(true);
        	}
			
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
			mMusicActionBarHeader.setAllSelect(true);
		}
		else
		{
			if( mListener != null) {
        		mListener.onPlayerHide(false);
			}
			
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}
	}
	
	/**
	 * Each action bar gets its own instance; both route to selectAll.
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

	@Override
	public void onItemSelect() 
	{
		// Example: with 5 rows, 5 selected calls selectAll(true). With 2 selected,
		// selectAll(false) hides the option layout, then the two lines after it hide the player
		// and show the layout again because the count is above zero. The action bars still end up
		// not in all-select state.
		int selectedCount = mAdapter.getSelectedCount();
		
		if(selectedCount == mAdapter.getCount())
		{
			selectAll(true);
		}
		else
		{
			selectAll(false);
		}
		
		if(mListener != null) {
			mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
		}	
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public int getFirstVisiblePos() 
	{
		// Converts to an adapter position by removing the header rows; with 2 headers, first
		// visible 3 gives 1, and first visible 0 gives -2 while the header is on screen.
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() 
	{
		// E.g. first visible 2 and last visible 10 gives 9.
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() + 1;
	}

	@Override
	public void onSelectAll(boolean selectAll) 
	{
		selectAll(selectAll);
	}

	@Override
	protected void showLoading() 
	{
		// Only one dialog exists at a time; a second call while one is showing does nothing.
		if(mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}

	@Override
	protected void hideLoading() 
	{
		if(mLoadingDialog != null)
		{
			mLoadingDialog.dismiss();
			// Cleared so the next showLoading builds and shows a fresh dialog.
			mLoadingDialog = null;
		}		
	}

	@Override
	public void onGoFirst() 
	{
		// Position 0 counts the header rows, so this scrolls to the very top, parallax header
		// included.
		mListView.setSelection(0);
	}
}
