/*
 * Shows an artist's albums as one tab of a parallax list screen, with a placeholder header row at
 * the top of the list. The artist id and tab position come from the fragment arguments.
 * onCreateView wires the list and registers a broadcast receiver, and onActivityCreated starts the
 * album request. onDataRequestCompleted parses the response, appends it to mDataList and builds
 * the adapter once, or falls back to NoData_View. A "broad_action_album" broadcast switches to
 * that no-data view and makes every later response be dropped. Both paths may add a filler footer
 * so the list can scroll its header away, and onDestroyView cancels the request, unregisters the
 * receiver and clears the list state.
 */
package com.cj.android.mnet.detailnew.artist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewEmptySizeFooter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.ArtistAlbumAdapter;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistAlbumDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.ArtistAlbumDataPaser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 아티스트상세 하단 앨범 리스틑 Fragment 
 */
public class DetailArtistAlbumFragment extends ParallaxListViewTabHolderFragment {
	
	/**
	 * Root view inflated in onCreateView; InitView looks up every child through it, so it must be
	 * assigned before InitView runs.
	 */
	View view;

	private ListView mListView =  null;
    TextView m_tvNo_data_text = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    
    private ArtistAlbumAdapter mAdapter = null;
    private ArrayList<MSBaseDataSet> mDataList = null;
    
    private OnBottomPlayerViewControlListener mListener = null;
    private String mArtistID = null; 
    
    private ListViewFooter footer = null;
    
    /**
     * Tab index taken from the arguments and handed back to the parallax base class through
     * getPosition.
     */
    private int mPosition;
    
    /**
     * Layout inflated as the list's first header row, so every click position is shifted by the
     * header count.
     */
    private int mPlaceholderResourceId;
    
    Context mContext =null; 

    /**
     * Set by NoData_View; from then on the click listener ignores taps, because the list holds
     * only one blank item, and nothing here clears it.
     */
    boolean m_bNoData =false;
    /**
     * Set by the broadcast; once true, each later response is discarded and shown as the no-data
     * view.
     */
    boolean m_bNoReceive =false;
    /**
     * Guards unregisterBroad so the receiver is unregistered only while it is registered.
     */
    boolean mBroadRegistered = false;
    
    private ListViewEmptySizeFooter emptyFooter = null;
    /**
     * True once a filler footer has been sized, so onDataRequestCompleted sizes it at most once
     * per view; onDestroyView resets it.
     */
    boolean mScrollEmpty = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		mContext = activity;
		// The cast throws ClassCastException if the host activity does not implement the listener.
		mListener = (OnBottomPlayerViewControlListener) activity;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the artist id stays null and the position and placeholder resource
        // stay 0.
        Bundle args = getArguments();
        if (args != null) {
            mArtistID = args.getString("artist_id");
            mPosition = args.getInt("position");
            mPlaceholderResourceId = args.getInt("header_holder_resource_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	view = inflater.inflate(R.layout.detail_artist_album_fragment, container, false);
    	
    	// Must follow the inflate above, since InitView reads its views from the field view.
    	InitView( inflater );

        return view;
    }

    @Override
    public void onDestroyView() {
    	// Stops the pending request and the receiver before the data is dropped; resetting
    	// mScrollEmpty lets a recreated view size its filler footer again.
    	cancelRequest();
    	unregisterBroad();
    	mAdapter = null;
    	mDataList = null;
    	mScrollEmpty = false;
        super.onDestroyView();
    }
    
    void InitView( LayoutInflater inflater ){
    	
        mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mListView = (ListView) view.findViewById(R.id.list_chart);
        // Inflated against the list for layout params but not attached; addHeaderView makes it
        // position 0 of the list.
        View placeHolderView = inflater.inflate(mPlaceholderResourceId, mListView, false);
        mListView.addHeaderView(placeHolderView);
        
        mListView.setOnItemClickListener(mItemClickListener);
        
        // Created here but placed on the list only when footer.show runs after data arrives.
        footer = new ListViewFooter(mContext);
        footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {

            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });
        
        m_tvNo_data_text = (TextView) view.findViewById(R.id.tv_no_data_text);

        // Registered on every view creation and paired with unregisterBroad in onDestroyView.
        registerBroad();
    }
    
    void registerBroad()
    {
        IntentFilter filter = null;
        filter = new IntentFilter();
        filter.addAction("broad_action_album");
        mContext.registerReceiver(m_cBroad, filter);
        mBroadRegistered = true;
    }

    void unregisterBroad()
    {
        if(mBroadRegistered)
        {
            mContext.unregisterReceiver(m_cBroad);
            // Clearing the flag makes a second unregister a no-op instead of an
            // IllegalArgumentException.
            mBroadRegistered = false;
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request starts only once the activity exists, because the response handlers use
        // mContext and mListView.
        requestData(false);
    }
    
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // No extra parameters: the artist id is already part of the URL.
        HashMap<String, String> params = new HashMap<String, String>();
        
        return params;
    }

    @Override
    public String onGetDataRequestUrl() {
    	
        return MnetApiSetEx.getInstance().getArtistAlbumUrl(mArtistID);
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

        if (response != null) {
            MnetJsonDataSet mnetJsonData = Utils.createMnetJsonDataSet(response);
            
		    if(ResponseDataCheck.checkData(mContext, mnetJsonData, true))
		    {
		    	ArtistAlbumDataPaser paser = new ArtistAlbumDataPaser();
	            ArrayList<MSBaseDataSet> dataList = paser.parseArrayData(mnetJsonData);
	            
	    		// After the broadcast, both lists are nulled so the branch below takes the no-data
	    		// path for this response too.
	    		if(m_bNoReceive)
	    		{
	    			mDataList =null;
	    			dataList =null;
	    		}
	            
	            if (dataList != null) {
	                // The first response becomes the list, and later ones are appended to it.
	                if (mDataList == null) {
	                    mDataList = dataList;
	                } else {
	                    mDataList.addAll(dataList);
	                }
	                
	                if( mDataList != null ){
	                	
	                	footer.show(mDataList.size(), mListView);
	                }
	            } 
	            else 
	            {
	            	NoData_View();
	            	
	            	return;
	            }

	            // The adapter and filler footer are built only on the first successful response.
	            if (mAdapter == null) {
	            	
	            	emptyFooter = new ListViewEmptySizeFooter(mContext);
	                if(!mScrollEmpty && mDataList.size()>0){
	    	        	int nHeight      = mContext.getResources().getDisplayMetrics().heightPixels; 
	    	        	
	    	        	if(emptyFooter!=null){
	    		        	// Example: a 1920 px screen, 5 items of 200 px, a 100 px tab bar, a
	    		        	// 150 px title and a 200 px footer size leave 1920-1000-100-150-200 =
	    		        	// 470 px of filler; 8 items give a negative value and no footer.
	    		        	int nEmptyHeight = nHeight - getResources().getDimensionPixelSize(R.dimen.album_list_item_hgith) * mDataList.size()
	    		        						-  getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height) 
	    		        						- getResources().getDimensionPixelSize(R.dimen.common_top_title_height)
	    		        						- getResources().getDimensionPixelSize(R.dimen.detail_content_footer_album_size);
	    		        	
	    		        	
	    		        	if(nEmptyHeight>0)
	    		        	{
	    		        		emptyFooter.setEmptyLayoutParams( nEmptyHeight);
	    		        		mListView.addFooterView(emptyFooter);
	    		        	}
	    		        	// Set even when no footer was added, so the height calculation is not
	    		        	// repeated.
	    		        	mScrollEmpty = true;
	                	    }
	                	}
	            	
	                mAdapter = new ArtistAlbumAdapter(mContext, mDataList ); 
	                mListView.setAdapter(mAdapter);
	            }
		    }
            else 
            {
            	NoData_View();
            	return;
            }
        }
        else 
        {
        	NoData_View();
        	return;
        }
        
    }
    
    void NoData_View(){
    	
    	// Replaces any loaded data with a single blank item and an adapter built with the extra
    	// true flag.
    	m_bNoData =true;
		mAdapter = null;
		mDataList = null;
		
		mDataList = new ArrayList<MSBaseDataSet>();
    	
    	MSBaseDataSet mnetBaseDataSet = new MSBaseDataSet() {}; 
		
    	mDataList.add(mnetBaseDataSet);
    	
		mAdapter = new ArtistAlbumAdapter(mContext, mDataList, true ); 
        mListView.setAdapter(mAdapter);
        
        // Drops any earlier filler so only one is attached to the list.
        if (emptyFooter != null) {
        	mListView.removeFooterView(emptyFooter);
        }
        emptyFooter = new ListViewEmptySizeFooter(mContext);
        int nHeight = mContext.getResources().getDisplayMetrics().heightPixels;    
        
        // measure(0, 0) uses UNSPECIFIED specs, so the measured height is the list's content
        // height rather than its on-screen bounds.
        mListView.measure(0, 0);
        int nEmptyHeight = nHeight - mListView.getMeasuredHeight() -  getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)
        						- getResources().getDimensionPixelSize(R.dimen.common_top_title_height)
        						- getResources().getDimensionPixelSize(R.dimen.common_top_title_height);
        
        // A screen already filled by content gets no filler footer.
        if(nEmptyHeight>0){
        	emptyFooter.setEmptyLayoutParams( nEmptyHeight);
        	mListView.addFooterView(emptyFooter);
        }
        mScrollEmpty = true;
    }
    
    @Override
    protected void showLoading() {
        
    }

    @Override
    protected void hideLoading() {
        
    }

    @Override
    protected void onScrollForParallax(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollStateChanged) {
        
    }

    @Override
    protected int getPosition() {
        return mPosition;
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onReachTop(int position) {
    	
    	// The instanceof check also yields false when getActivity() is null, so a detached
    	// fragment does nothing.
    	if(getActivity() instanceof DetailContentActivity){
    		DetailContentActivity parentActivity = (DetailContentActivity)getActivity();
    		parentActivity.setCommonTopTitleLayoutChange(null);
    	}
    }

    @Override
    public void onLeaveTop(int position) {
    	
    	if(getActivity() instanceof DetailContentActivity){
    		DetailContentActivity parentActivity = (DetailContentActivity)getActivity();
    		parentActivity.setCommonTopTitleLayoutChange("onLeaveTop");
    	}

    }
    
    
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        	// After the no-data view the only row is the blank placeholder, so there is nothing to
        	// open.
        	if(m_bNoData) return;
        	
        	
        	int headerViewsCount = mListView.getHeaderViewsCount();
            
            // Taps on the header are ignored; for example, with one header, list position 3
            // becomes data index 2.
            if (position < headerViewsCount) return;
            position -= headerViewsCount;
            
            // Rows past the data, such as the footers, fall outside mDataList and are ignored.
            if(mDataList.size() <= position) return;
            
            // Assumes every parsed item is an ArtistAlbumDataSet, or the cast throws.
            ArtistAlbumDataSet mrData = (ArtistAlbumDataSet) mDataList.get(position);
            if (mrData == null) return;

            // The child activity name is set before navigating, so the tracker sees it when the
            // album screen opens.
            GoogleAnalyticsTracker.setmChildActivityName( CommonConstants.NAME_ACTIVITY_ARTISTINFO );
        	
        	NavigationUtils.goto_DetailAlbumActivity(mContext, mrData.getAlbumid() );
			
		}
	};
	
	
	// Shows the empty list when the album broadcast arrives
	BroadcastReceiver m_cBroad = new BroadcastReceiver() 
	{
        @Override
        public void onReceive(Context context, Intent intent) 
        {
        	// The filter admits only this action; the check repeats it inside the receiver.
        	if(intent.getAction().equals("broad_action_album"))
        	{
        		try
                {
        			// The flag is set first, so a response arriving after this broadcast is also
        			// discarded.
        			m_bNoReceive = true;
        			NoData_View();
                }
                catch (Exception e) 
                {
                     // Any failure while building the no-data view is logged and not rethrown.
                     MSMetisLog.e(getClass().getName(), e);
                }   
        	}
        }
    };
    public interface OnArtistAlbumInfoFragmentListener {
        void updateArtistAlbumInfo(ArrayList<MSBaseDataSet> dataList);
    }

	
}
