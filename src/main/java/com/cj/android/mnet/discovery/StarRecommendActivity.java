package com.cj.android.mnet.discovery;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.discovery.fragment.adapter.StarPlaylistAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.StarPlaylistDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Lists celebrity-recommended playlists, loaded page by page, 30 items per request. initView wires
 * the title bar, list and footer, then starts the first request. MnetRequestor calls back into
 * this activity through MSDataCallback for the URL, method, headers and parameters, and again with
 * the result. Each result is appended to mDataList, which is the same list the adapter shows.
 * Scrolling to the end requests the next page while fewer than totalCnt items are loaded and no
 * request is pending. Tapping a playlist opens its detail screen.
 */
public class StarRecommendActivity extends BasePlayerActivity 
								   implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener
								   			, ListViewFooter.OnListViewFooterListener
								   			, MSDataCallback
								   			, AdapterView.OnItemClickListener
								   			, AbsListView.OnScrollListener
{
	/**
	 * Non-null only while a request is pending; completion and cancel both clear it, and onScroll
	 * uses it to avoid starting a second request.
	 */
	private MnetRequestor mRequestor;
	private CommonTopTitleLayout	mCommonTopTitleLayout		= null;
    private LoadingDialog		mLoadingDialog;
	private final int PAGE_SIZE = 30;
	/**
	 * One-based page index sent as page_num; it is incremented just before each follow-up request.
	 */
	private int mPageNumber = 1;
    /**
     * Taken from the response's totalCnt and 0 until the first response arrives, so onScroll
     * cannot ask for more before then.
     */
    private int 		mTotalCount = 0;
    
    private ListView 	mListView 	= null;
    /**
     * Accumulates every loaded page; the adapter is handed this same list object.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    StarPlaylistAdapter mAdapter = null;
    
    private ListViewFooter mListViewFooter = null;
	@Override
	protected int getContentViewID() 
	{
		return R.layout.star_playlist_activity;
	}

	@Override
	protected void initView()
	{
		mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setTitle(R.string.curation_celeb);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		mListView = (ListView)findViewById(R.id.lv_star_recommend);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		
		// The footer is built with the application context, not the activity.
		mListViewFooter = new ListViewFooter(getApplicationContext());
		mListViewFooter.setOnListViewFooterListener(this);
		
		RequestRecomList();
	}

	void RequestRecomList()
	{
        // The loading dialog is created once and reused for every page request.
        if (mLoadingDialog == null) 
        {
            mLoadingDialog = new LoadingDialog(this);
        }
        
        // Cancelling any pending request first keeps at most one request in flight.
        if (mRequestor != null) 
        {
            mRequestor.cancelRequest();
        }
        mRequestor = null;
        mRequestor = new MnetRequestor();
        // The activity acts as both the context and the callback that supplies URL, parameters and
        // result handling.
        mRequestor.request(this, this, mLoadingDialog);
	}
	@Override
	protected String getAnalyricsScreenName()
	{
		return getString(R.string.screen_open_playlist);
	}

	@Override
	public void onLeftMenuButtonClick() 
	{
		finish();
	}

	@Override
	public void onGoFirst() 
	{
		// The footer's go-first action scrolls the list back to its first row.
		mListView.setSelection(0);
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse httpResponse)
	{
        MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(httpResponse);
        // If the check fails, the list is left untouched, but mRequestor is still cleared below so
        // paging is not blocked.
        if (ResponseDataCheck.checkData(this, jsonDataSet, true)) 
		{
            JSONObject infoObject = jsonDataSet.getinfoJsonObj();
        
            if (infoObject != null) 
            {
                // optInt yields 0 when totalCnt is missing, which stops any further paging.
                mTotalCount = infoObject.optInt("totalCnt");
            }
            
            StarPlaylistDataParser parser = new StarPlaylistDataParser();
            ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(jsonDataSet);
              // 참조 리스트에 추가 한다.
          if (dataList != null) 
          {
              
              // The first page's parsed list becomes the shared list; later pages are appended to
              // it.
              if (mDataList == null) 
              {
                  mDataList = dataList;
              }
              else
              {
                  mDataList.addAll(dataList);
              }
          }
            
          // Guarantees a non-null list for the footer and adapter even when the first response
          // parsed to nothing.
          if (mDataList == null)
          {
              mDataList = new ArrayList<MSBaseDataSet>();
          }
          mListViewFooter.show(mDataList.size(), mListView);
          if(mAdapter == null)
          {
        	  // The adapter is created only once; later pages just refresh it.
        	  mAdapter = new StarPlaylistAdapter(this, "01", false);
              mAdapter.setDataSetList(mDataList);
              mListView.setAdapter(mAdapter);
          }
          else
          {
        	  mAdapter.setDataSetList(mDataList);
        	  mAdapter.notifyDataSetChanged();
          }
		}
        
        // Clearing the requestor marks the request as finished, which lets onScroll fetch the next
        // page.
        if (mRequestor != null)
        {
            mRequestor = null;
        }
	}

	@Override
	public void onDataCancelRequest() 
	{
        if (mRequestor != null) 
        {
            mRequestor.cancelRequest();
            mRequestor = null;
        }
	}

	@Override
	public String onGetDataRequestUrl()
	{
		return MnetApiSetEx.getInstance().getCelebPlaylistUrl("01"); 
	}

	@Override
	public int onGetDataRequestMethod() 
	{
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDataRequestHeaders() {
		return null;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() 
	{
        HashMap<String, String> aParameters = new HashMap<String, String>();
        // For example, after two end-of-list loads mPageNumber is 3, so this sends page_num "3"
        // with page_size "30".
        aParameters.put("page_num", String.valueOf(mPageNumber));
        aParameters.put("page_size", String.valueOf(PAGE_SIZE));

        return aParameters;
	}
	
    /*
     * 아이템 클릭
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The bounds and type checks skip positions outside the loaded data and rows that are not
        // playlists.
        if ((mDataList != null) && (mDataList.size() > position) && (mDataList.get(position) instanceof PlaylistDataSet)) {
            final PlaylistDataSet aDataSet = (PlaylistDataSet) mDataList.get(position);
            if (aDataSet != null)
            {
                NavigationUtils.goto_PlaylistDetailListActivity(StarRecommendActivity.this, aDataSet.getPLAY_NO(), "01", true, true);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // 목록 끝에 닿으면 다음 페이지 요청
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
            && (mDataList != null)
            && (mDataList.size() < mTotalCount)) {
            // onScroll fires repeatedly at the end of the list, so the null check stops duplicate
            // requests. For example, with totalCnt 75 and 30 rows loaded, page 2 is requested. At
            // 60 rows, page 3 is requested. At 75 rows the size test fails and paging stops.
            if (mRequestor == null) 
            {
            	// Incremented before the request so that onGetDatRequestParameters reads the new
            	// page number.
            	mPageNumber++;
            	RequestRecomList();
            }
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

	@Override
	public void onTopCenterImageLogoButtonClick() 
	{
	}
}
