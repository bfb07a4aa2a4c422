/*
 * Shows the genre code list in a grid. initView sets up the title bar and the grid and starts one
 * request. The reply is parsed into genre entries that are appended to mDataList, and updateView
 * binds them through a fresh GenreAdapter. Rotation changes the column count and rebinds the same
 * data without a new request.
 */
package com.cj.android.mnet.genre;

import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ExpandableHeightGridView;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.genre.adapter.GenreAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.GenreCodeDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class GenreActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MSDataCallback
{
	private CommonTopTitleLayout			mCommonTopTitleLayout	= null;
	private ExpandableHeightGridView		mGridView				= null;
	/**
	 * Entries from every successful reply, appended in order; rebinding after rotation reuses
	 * them.
	 */
	private ArrayList<MSBaseDataSet>		mDataList				= null;
	private GenreAdapter					mGenreAdapter			=null;
	
	/** 요청 객체 */
	private MnetRequestor 				mRequestor;
	
	/** Loading Dialog */
    private LoadingDialog				mLoadingDialog;
    	
	
    @Override
    protected int getContentViewID()
    {
        return R.layout.genre_activity;
    }
    
    @Override
    protected void initView()
    {
		mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
		mCommonTopTitleLayout.setTitle(R.string.genre_music);
		mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
		mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);
		
		mGridView = (ExpandableHeightGridView) findViewById(R.id.genre_code_gridview);
		// An empty StateListDrawable leaves the grid with no visible selection highlight.
		mGridView.setSelector(new StateListDrawable());
		
		RequestGenreList();
    }
    
    /** 결과 배열 조회 함수 */
	void RequestGenreList()
	{	
		// The loading dialog is made once, and any running request is cancelled before the new
		// requestor starts.
		if (mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(this);
		
		if (mRequestor != null)
			mRequestor.cancelRequest();
		mRequestor = null;
		mRequestor = new MnetRequestor();
		mRequestor.request(this, this, mLoadingDialog);
	}
    
	@Override	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Guards against a configuration change arriving before initView has found the grid.
		if(mGridView==null)
			return;
		
		// Portrait uses 2 columns and landscape 4; any other orientation keeps the current count.
		// The adapter is then rebuilt over the same mDataList.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			mGridView.setNumColumns(2);
		else if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
			mGridView.setNumColumns(4);
		
		updateView();
	}
	
    @Override
    protected String getAnalyricsScreenName()
    {
        return getResources().getString(R.string.screen_genre);
    }

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response)
	{
		MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
		
		// If the check fails nothing changes; a null parse result still rebuilds the grid with the
		// existing list.
		if (ResponseDataCheck.checkData(this, jsonDataSet, true))
		{
			GenreCodeDataParser genreCodeDataParser = new GenreCodeDataParser();
			ArrayList<MSBaseDataSet> list = null;
			list = genreCodeDataParser.parseArrayData(jsonDataSet);
			if (list != null)
			{
				if (mDataList == null)
					mDataList = list;
				else
					mDataList.addAll(list);
			}
			
			updateView();
		}
	}
	
	private void updateView()
	{
		// Each call makes a new adapter over mDataList, which is still null before the first
		// successful reply.
		if (mGenreAdapter != null){ mGenreAdapter = null;	}
		mGenreAdapter = new GenreAdapter(this);
		mGenreAdapter.setDataSetList(mDataList);
		mGridView.setAdapter(mGenreAdapter);
	}
	
	@Override
	public void onDataCancelRequest()
	{
		
	}
	
	@Override
	public String onGetDataRequestUrl()
	{
		return MnetApiSetEx.getInstance().getGenreUrl();
	}
	
	@Override
	public void onTopCenterImageLogoButtonClick()
    {
    	
    }
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters()
	{
		return null;
	}
	
	@Override
	public int onGetDataRequestMethod()
	{
		return 0;
	}
	
	@Override
	public HashMap<String, String> onGetDataRequestHeaders()
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		// Paging values go as request headers rather than parameters: page 1 with page size 100.
		headers.put("page_num", String.valueOf(1));
		headers.put("page_size", String.valueOf(100));
		return headers;
	}
	
	@Override	public void onLeftMenuButtonClick()
	{
		finish();
	}

}
