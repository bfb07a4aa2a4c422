/*
 * Lists the followers of one user's public playlist page by page. The user data set arrives as a
 * JSON string in the fragment arguments and supplies both the nickname for the title and the
 * member code sent with each request. Each request asks for one page of 50 rows. The response sets
 * the total, and its rows are appended to a shared list behind one adapter. Scrolling to the
 * bottom asks for the next page while fewer rows than the total are loaded and the base class's
 * requestor field is null. Tapping a row opens that follower's public playlist screen.
 */
package com.cj.android.mnet.curation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.curation.UserPublicPlaylistActivity;
import com.cj.android.mnet.curation.fragment.adapter.FollowerlistAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.google.gson.Gson;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.FollowerlistDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.UserPublicPlaylistDataSet;
import com.fenretra.app.lib.parser.FollowerlistDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class FollowerlistFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener{

    private Context mContext = null;
    /**
     * Decoded from the arguments in onCreate; onCreateView and the request parameters read it, so
     * the arguments must carry the JSON.
     */
    private UserPublicPlaylistDataSet mUserPublicPlaylistDataSet = null;
    private LoadingDialog mLoadingDialog = null;
    private ListView mListView = null;

    private FollowerlistAdapter mFollowerlistAdapter = null;
    private final int PAGE_SIZE = 50;
    /**
     * 1-based page index sent as page_num; it is raised before each load-more request and lowered
     * again when that page adds nothing.
     */
    private int mPageNumber = 1;
    /**
     * totalCnt from the latest response; no more pages are requested once the list holds this many
     * rows.
     */
    private int mTotalCount = 0;
    private ArrayList<MSBaseDataSet> mDataList = null;
    private TextView mTextUsersFollowerlist = null;
    private TextView mTextFollowerCount = null;
    private ListViewFooter mListViewFooter = null;
    private LinearLayout mLayoutEmpty = null;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
    @Override 
    public void onCreate(Bundle savedInstanceState) 
    { 
        String userPublicPlaylistDataSetJson;
        
        super.onCreate(savedInstanceState); 
        
        Bundle bundle = getArguments(); 
        if ( bundle != null ) {
            userPublicPlaylistDataSetJson = bundle.getString("user_public_playlist_data_set_json");
            
            Gson gson = new Gson(); 
            // Gson maps the JSON string onto a UserPublicPlaylistDataSet.
            mUserPublicPlaylistDataSet = gson.fromJson(userPublicPlaylistDataSetJson, UserPublicPlaylistDataSet.class);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.followerlist_fragment, container, false);        
        mTextUsersFollowerlist = (TextView) view.findViewById(R.id.text_users_followerlist);
        mTextFollowerCount = (TextView) view.findViewById(R.id.text_follower_count);
        
        mLayoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        // The empty layout stays hidden until a response reports zero followers or no response
        // arrives.
        mLayoutEmpty.setVisibility(View.GONE);
        
        mListView = (ListView) view.findViewById(R.id.list_follower);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);
        
        // Reads the nickname from the decoded data set, which is still null here when no arguments
        // were given.
        mTextUsersFollowerlist.setText(getString(R.string.users_follower_list, mUserPublicPlaylistDataSet.getNickname()));
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the first page.
        requestData(true);
    }
    @Override
    public void onDestroyView() {
        // Cancels any pending request before the views go away.
        cancelRequest();
        super.onDestroyView();
    }
    
    @Override
    public int onGetDataAsyncTaskRequestMethod() {
        return 2;
    }
    @Override
    public String onGetDataAsyncTaskRequestUrl() {
        return MnetApiSetEx.getInstance().getFollowerListByPlayListUrl();
    }
    
    @Override
    public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        
        hashMap.put("page_num", String.valueOf(mPageNumber));
        hashMap.put("page_size", String.valueOf(PAGE_SIZE));
        // The member code identifies whose followers to list.
        hashMap.put("mcode", String.valueOf(mUserPublicPlaylistDataSet.getMcode()));
        
        return hashMap;
    }

    @Override
    public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
    	try {
	        MnetJsonDataSet mnetJsonDataSet;
	        JSONObject infoJsonObj;
	        ArrayList<MSBaseDataSet> followerlist;
	        FollowerlistDataParser parser;
	        // Records whether this response added rows; if it did not, the page number is rolled
	        // back below so the same page can be requested again.
	        boolean pageLoaded = false;
	        
	        if ( response != null ) {
	            mnetJsonDataSet = Utils.createMnetJsonDataSet(response);
	            
	            if(ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true) == true){
	                
	                infoJsonObj = mnetJsonDataSet.getinfoJsonObj();
	                if ( infoJsonObj != null ) {
	                    // The total is refreshed on every page and shown number-formatted in the
	                    // follower count string.
	                    mTotalCount = infoJsonObj.optInt("totalCnt");
	                    mTextFollowerCount.setText(getString(R.string.follower_count, MSStringUtil.getNumberFormat(String.valueOf(mTotalCount))));
	                    
	                    // A zero total swaps the list for the empty layout and returns early, but
	                    // still runs the base completion first.
	                    if ( mTotalCount == 0 ) {
	                        mLayoutEmpty.setVisibility(View.VISIBLE);
	                        mListView.setVisibility(View.GONE);
	                        
	                        super.onDataAsyncTaskRequestCompleted(response);
	                        return;
	                    }
	                }
	                
	                parser = new FollowerlistDataParser();
	                followerlist = parser.parseArrayData(mnetJsonDataSet);
	                
	                // A null parse result leaves pageLoaded false.
	                if ( followerlist != null ) {
	                    pageLoaded = true;
	                    if ( mDataList == null ) 
	                        mDataList = followerlist;
	                    else
	                        mDataList.addAll(followerlist);
	                    
	                    // The footer is shown with the number of rows loaded so far.
	                    mListViewFooter.show(mDataList.size(), mListView);
	
	                    
	                    if ( mFollowerlistAdapter == null) {
	                        mFollowerlistAdapter = new FollowerlistAdapter(mContext);
	                        mFollowerlistAdapter.setDataSetList(mDataList);
	                        mListView.setAdapter(mFollowerlistAdapter);
	                    } else {
	                        mFollowerlistAdapter.setDataSetList(mDataList);
	                        mFollowerlistAdapter.notifyDataSetChanged();
	                    }
	                }
	            }
	        } else {
	            // A missing response also shows the empty layout.
	            mLayoutEmpty.setVisibility(View.VISIBLE);
	            mListView.setVisibility(View.GONE);
	        }
	        
	        // Example: scrolling raises the page to 3; if that response adds nothing, the page
	        // drops back to 2, and the next scroll asks for page 3 again.
	        if ( !pageLoaded && mPageNumber > 1 )
	            mPageNumber--;
	        
	        // The base completion runs on every path that reaches here, after the list has been
	        // updated.
	        super.onDataAsyncTaskRequestCompleted(response);
    	} catch ( IllegalStateException e ) {
    		
    	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// Example: with 50 rows loaded, a total of 120 and the last row visible, page 2 is
    	// requested; once 120 rows are loaded, no more requests are made.
    	if ( firstVisibleItem+visibleItemCount == totalItemCount &&
    			mDataList != null &&
    			mDataList.size() < mTotalCount && mMnetRequestor == null ) {
    		mPageNumber++;
    		requestData(true);
    	}
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowerlistDataSet followerlistDataSet;
        
        // This class adds no header views, so the click position indexes the data list directly;
        // the bounds check guards the cast.
        if ( mDataList != null && mDataList.size() > position ) {
            followerlistDataSet = (FollowerlistDataSet) mDataList.get(position);
            
            if ( followerlistDataSet != null ) {
                Intent intent = new Intent(mContext, UserPublicPlaylistActivity.class);
                // The follower's member code is passed as "mcode" to the playlist screen.
                intent.putExtra("mcode", followerlistDataSet.getMcode());
                startActivity(intent);
            }
        }
    }
    @Override
    protected void showLoading() {
        // Only one dialog exists at a time, so a second call while it is showing does nothing.
        if ( mLoadingDialog == null ) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }
    }
    
    @Override
    protected void hideLoading() {
        if ( mLoadingDialog != null ) {
            mLoadingDialog.dismiss();
            // Cleared so the next showLoading creates a new dialog.
            mLoadingDialog = null;
        }
    }
    @Override
    public void onGoFirst() {
        // Scrolls back to the first follower.
        mListView.setSelection(0);
    }
}
