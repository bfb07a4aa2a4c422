/*
 * Builds a curation home screen from two chained server requests: a main curation response fills a
 * swipeable playlist pager with page indicators, and a weekly playlist chart response fills a
 * ranked list of best playlists. The shared mRequestType field steers each step by deciding the
 * URL, the request parameters and how the response is parsed, so the main request runs first and
 * its completion starts the chart request. Scrolling fades a white cover in behind the title bar.
 * A personal recommendation flow shows a loading dialog, waits, requests recommended songs and
 * hands them to the audio player.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.cj.android.mnet.common.widget.ExpandableHeightGridView;
import com.cj.android.mnet.common.widget.ExtendViewPager;
import com.cj.android.mnet.common.widget.ScrollViewX;
import com.cj.android.mnet.common.widget.dialog.CircleLoadingDialog;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.curation.CurationTopTitleLayout;
import com.cj.android.mnet.curation.fragment.adapter.PlaylistChartAdapter;
import com.cj.android.mnet.home.HomeActivity;
import com.cj.android.mnet.home.OnLeftMenuListener;
import com.cj.android.mnet.home.fragment.adapter.CurationPlaylistPageAdapter;
import com.cj.android.mnet.home.fragment.layout.CurationPlayListLayout;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGenX;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.dataset.PlaylistChartDataSet;
import com.fenretra.app.lib.parser.CurationDataParser;
import com.fenretra.app.lib.parser.PersonalRecommendDataParser;
import com.fenretra.app.lib.parser.PlaylistChartDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as listener for the title bar, the pager, button clicks and chart grid item clicks, so
 * each callback below is routed back into this one instance.
 */
public class CurationFragment extends BaseRequestFragment implements CurationTopTitleLayout.OnCurationTopTitleLayoutListener,
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/*
	 * Minimum time the circle loading dialog is shown before the My Tune request
	 */
	private static final int CIRCLE_LOADING_DURATION_MIN_TIME     = 2000;

	/**
	 * 베스트 플레이리스트 최대 갯수(10개)
	 */
	private final static int BEST_PLAYLIST_MAX_SIZE = 10;

	/**
	 * Caps and column counts for the chart grid: in landscape 16 items fill two rows of 8, and in
	 * portrait 15 items fill three rows of 5.
	 */
	private static final int POPULAR_PLAYLIST_LANDSCAPE_COUNT = 16;
	private static final int POPULAR_PLAYLIST_PORTRAIT_COUNT = 15;
	private static final int ROW_COLUMN_LANDSCAPE = 8;
	private static final int ROW_COLUMN_PORTRAIT = 5;

	
	/**
	 * Set from the hosting activity in onAttach and used for resources, dialogs and navigation; it
	 * is null before attach, which onDataAsyncTaskRequestCompleted checks.
	 */
	private Context 						mContext 				= null;
	private CurationTopTitleLayout			mCurationTopTitleLayout	= null;
	private OnLeftMenuListener 				mListener 				= null;
	/**
	 * Survives view recreation so onActivityCreated can rebuild the pager from the cached response
	 * instead of requesting it again.
	 */
	private MnetJsonDataSet 				mCurationMainDataSet	= null;
	/**
	 * Cached chart response that lets onActivityCreated rebuild the best playlist rows without a
	 * request.
	 */
	private MnetJsonDataSet 				mPlaylistChartDataSet	= null;
	private ExtendViewPager 				mMnetPlaylistListView2	= null;
	private View							mMnetPlaylistCover				= null;

	/**
	 * Holds one indicator per shown pager page, in the same order as viewList, so onPageSelected
	 * can match indicators to pages by index.
	 */
	private ArrayList<ImageView> 			mIndicatorViewList		= null;
	private LinearLayout					mLayoutIndicator2		= null;
	private LayoutInflater					mInflater				= null;
	private ExpandableHeightGridView		mPlaylistChartGridView	= null;
	private PlaylistChartAdapter			mPlaylistChartAdapter	= null;
	/**
	 * Parsed chart items, used both for the best playlist rows and for sizing the grid in
	 * setPlaylistChartDataAtConfiguration.
	 */
	private ArrayList<MSBaseDataSet> 		mPlaylistChartDataSetList	= null;
	private LinearLayout BestPlaylist_Layout= null;
	private ScrollViewX 					mCurationScrollview 	= null;
	private View 							mFindThemeBtn			= null;
	/**
	 * White drawable behind the title area whose alpha, from 0 to 255, follows the scroll
	 * position; the same instance is reused whenever the view is rebuilt.
	 */
	private final ColorDrawable 	mMnetPlaylistCoverColorDrawable = new ColorDrawable(Color.rgb(255, 255, 255));
	/**
	 * Set from the fragment arguments in initView and consumed once in onActivityCreated to start
	 * the recommendation flow automatically.
	 */
	private boolean isOnMyTune = false;
	
	private CircleLoadingDialog		mCircleLoadingDialog	= null;

	/**
	 * Pages handed to the pager adapter, one CurationPlayListLayout per non-null curation entry.
	 */
	ArrayList<View> viewList = null;
	/**
	 * Records which of the two chained requests is in flight; the URL, parameter and completion
	 * callbacks all read it.
	 */
	private enum REQUEST_TYPE {
		MAIN,
		PLAY_LIST_CHART
	}

	private CurationFragment.REQUEST_TYPE mRequestType;
	
	/**
	 * Handler and runnable for the delayed recommendation request, kept so that cancelling the
	 * loading dialog can remove the pending runnable.
	 */
	private Handler 	mCircleLoadingHandler	= null;
	private Runnable	mCircleLoadingRunnable	= null;
	
	/**
	 * The activity must implement OnLeftMenuListener, otherwise the cast throws ClassCastException
	 * when the fragment attaches.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.mContext = activity;
		this.mListener = (OnLeftMenuListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mInflater = inflater;
		
		View view = this.mInflater.inflate(R.layout.curation_fragment, container, false);

		// initView binds views and listeners only; data is filled in later by onActivityCreated
		// from cached data or from the requests it starts.
		this.initView(view);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancels the in-flight request before the views go away, so a late response does not
		// update detached views.
		this.cancelRequest();

		super.onDestroyView();
	}

	private View initView(View view) {
		
		// The flag is removed from the arguments after reading, so a later initView, such as after
		// a configuration change, does not start the recommendation flow again.
		Bundle params = getArguments();
		if (params != null && params.containsKey("is_on_my_tune")) {
			this.isOnMyTune = params.getBoolean("is_on_my_tune");
			params.remove("is_on_my_tune");
		}
		
		this.mCurationTopTitleLayout = (CurationTopTitleLayout) view.findViewById(R.id.top_title_layout);
		this.mCurationTopTitleLayout.setTitle(R.string.curation);
		this.mCurationTopTitleLayout.setOnCurationTopTitleLayoutListener(this);
		this.mCurationTopTitleLayout.onSearchButtonVisible();

		//playlist list view2(playlist curation)
		this.mMnetPlaylistListView2 = (ExtendViewPager) view.findViewById(R.id.list_mnet_playlist2);
		// Page changes drive the indicator selection in onPageSelected.
		this.mMnetPlaylistListView2.setOnPageChangeListener(this);
		// Lets neighbouring pages draw into the pager's padding instead of being clipped at it.
		this.mMnetPlaylistListView2.setClipToPadding(false);
		this.mMnetPlaylistCover = view.findViewById(R.id.mnet_playlist_cover);
		
		this.mLayoutIndicator2 = (LinearLayout) view.findViewById(R.id.layout_indicator2);
		
		this.mPlaylistChartGridView = (ExpandableHeightGridView)view.findViewById(R.id.playlist_chart_gridview);
		this.mPlaylistChartGridView.setOnItemClickListener(this);
		
		//외부 채널 : USIC Curation > 테마 큐레이션 진입
		this.mFindThemeBtn = view.findViewById(R.id.find_theme_btn);
		this.mFindThemeBtn.setOnClickListener(this);
		
		this.BestPlaylist_Layout = (LinearLayout)view.findViewById(R.id.best_playlist_layout);
		
		View Mtune_layout = view.findViewById(R.id.Mtune_layout);
		Mtune_layout.setOnClickListener(this);
		
		View issu_tvbtn = view.findViewById(R.id.issu_tvbtn);
		issu_tvbtn.setOnClickListener(this);
		
		View music_styler_btn = view.findViewById(R.id.music_styler_btn);
		music_styler_btn.setOnClickListener(this);
		
		View populer_creator_btn = view.findViewById(R.id.populer_creator_btn);
		populer_creator_btn.setOnClickListener(this);
		
		View open_playerlist_btn = view.findViewById(R.id.open_playerlist_btn);
		open_playerlist_btn.setOnClickListener(this);
		
		this.mCurationScrollview = (ScrollViewX)view.findViewById(R.id.curation_scrollview);
		
		// setBackground exists only from API level 16, so older devices use setBackgroundDrawable
		// instead.
		if (Build.VERSION.SDK_INT < 16) {
			this.mMnetPlaylistCover.setBackgroundDrawable(this.mMnetPlaylistCoverColorDrawable);
		} else {
			this.mMnetPlaylistCover.setBackground(this.mMnetPlaylistCoverColorDrawable);
		}
		
		// Starts fully transparent, so the cover shows nothing until the user scrolls.
		this.mMnetPlaylistCoverColorDrawable.setAlpha(0);
		this.mCurationTopTitleLayout.setTitleTextColor(this.mContext.getResources().getColor(R.color.color1));
		
		this.mCurationScrollview.setOnScrollViewListener(new ScrollViewX.OnScrollViewListener() {
			
			// Maps the scroll offset to an alpha that reaches 255 once the content has scrolled by
			// the cover height minus the title bar height. Example: a 600 px cover and a 100 px
			// title bar give maxDist 500; scrollY 250 gives 255.0 / 500 * 250 = 127.5, truncated
			// to 127; scrollY 600 gives 255.
			private int getAlphaforCurationTopTitleLayout( int scrollY )
			{
	            int minDist = 0;
	            int maxDist = mMnetPlaylistCover.getHeight() - mCurationTopTitleLayout.getHeight();

	            int alpha = 0;
	            if ( scrollY > maxDist ) {
	                alpha = 255;
	            }else if ( scrollY < minDist ) {
	                // Before the header, leave it transparent
	                alpha = 0;
	            }
	            else {
	            	alpha = ( int ) (255.0 / maxDist * scrollY);
	            }

	            return alpha;
			}
			
			@Override
			public void onScrollChanged(ScrollViewX v, int l, int t, int oldl, int oldt) {
				int alpha = this.getAlphaforCurationTopTitleLayout(v.getScrollY());
				mMnetPlaylistCoverColorDrawable.setAlpha(alpha);
				
				// Only a fully opaque cover switches the title and search icon to the solid style;
				// any lower alpha keeps the transparent style.
				if (alpha == 255) {
					mCurationTopTitleLayout.setTitleColor(mContext.getResources().getColor(R.color.color1));
					mCurationTopTitleLayout.getSearchButtion().setImageResource(R.drawable.selector_main_gnb_search);
				} else {
					mCurationTopTitleLayout.setTitleColor(0);
					mCurationTopTitleLayout.getSearchButtion().setImageResource(R.drawable.selector_curation_gnb_search);
				}
				// The text gray level moves opposite to the cover: alpha 0 gives white text (255,
				// 255, 255), alpha 127 gives (128, 128, 128) and alpha 255 gives black.
				int hexForTextColor = (255 - alpha);
				mCurationTopTitleLayout.setTitleTextColor(hexForTextColor, hexForTextColor, hexForTextColor);
			}
			
		});

		return view;
	}
	
	/**
	 * Parses a hexadecimal string after dropping "0x": "0xFF" splits into "" and "FF", the loop
	 * keeps only the last piece, and parseInt("FF", 16) returns 255. An empty string leaves one
	 * empty piece, so parseInt throws NumberFormatException.
	 */
	public static int dec(String hex) {
		String[] temp = hex.split("0x");
	   
		StringBuffer dec = null;
		
		for(String strArr : temp) 
		{
			dec = new StringBuffer();
			dec.append(strArr);
		}

		return Integer.parseInt(dec.toString(), 16);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With no cached main data, the chain starts from MAIN. With main data, the pager is
		// rebuilt from the cache and only a missing chart is requested.
		if( this.mCurationMainDataSet == null )
		{
			mRequestType = REQUEST_TYPE.MAIN;
			this.requestData(true);
		}
		else
		{
			this.updateMnetPlaylistData2();
			if( mPlaylistChartDataSet == null )
			{
				mRequestType = REQUEST_TYPE.PLAY_LIST_CHART;
				this.requestData(true);
			}
			else
			{
				this.updateMnetPopularPlaylistData();
			}
		}
		
		// The flag is reset before the call, so the automatic start happens only once per
		// argument.
		if (this.isOnMyTune == true) { 
			this.isOnMyTune = false;
			this.onMyTune();
		}
	}

	@Override
	public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("catcode", "MAIN");
		
		// The user's code is sent only when the user is logged in and the code is non-empty; every
		// other case sends "0".
		String mcode = CNUserDataManager.getInstance().getUserData(this.mContext).getMcode();
		
		if (CNUserDataManager.getInstance().isLogin(this.mContext)) 
		{
			if (mcode != null && mcode.length() > 0) 
			{
				params.put("mcode", mcode);
			}
			else
			{
				params.put("mcode", "0");
			}
		}
		else
		{
			params.put("mcode", "0");
		}
		
		params.put("mnc", Utils.getMCCMNCCode(this.mContext));
		
		// Only the chart request pages its results, asking for the first page of 10 entries.
		if( REQUEST_TYPE.PLAY_LIST_CHART == mRequestType)
		{
			params.put("page_num", "1");
			params.put("page_size", "10");
		}
		
		return params;
	}

	@Override
	public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// Returns early when the fragment has no context or the response is missing; mRequestType
		// is then left unchanged and no further request is sent.
		if (this.mContext == null || response == null) {
			return;
		}
		if( REQUEST_TYPE.MAIN == this.mRequestType )
		{
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			// Data that fails the check is dropped, leaving the previous main data and pager as
			// they were.
			if (ResponseDataCheck.checkData(this.mContext, dataSet)) {
				this.mCurationMainDataSet = dataSet;
				this.updateMnetPlaylistData2();
			}
			
			// then request the playlist chart
			this.mRequestType = REQUEST_TYPE.PLAY_LIST_CHART;

			// The chart request is sent whether or not the main response passed its check, so a
			// bad main response still produces the best playlist list.
			this.requestData(true);
			
		}
		else if( REQUEST_TYPE.PLAY_LIST_CHART == this.mRequestType )
		{
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			// A failed chart response leaves the best playlist rows unbuilt and is not kept, so a
			// recreated view requests the chart again.
			if (ResponseDataCheck.checkData(this.mContext, dataSet) == false) {
				return;				
			}
			this.mPlaylistChartDataSet = dataSet;
			this.updateMnetPopularPlaylistData();
		}
	}

	@Override
	public int onGetDataAsyncTaskRequestMethod() {

		return 2;
	}

	@Override
	public String onGetDataAsyncTaskRequestUrl() {
		String requestUrl = null;
		
		if(REQUEST_TYPE.MAIN == this.mRequestType )
		{
			requestUrl = MnetApiSetEx.getInstance().getCurationMainUrl();
		}
		else if( REQUEST_TYPE.PLAY_LIST_CHART == this.mRequestType )
		{
			// The chart requested is always the weekly one.
			requestUrl = MnetApiSetEx.getInstance().getPlayListChartUrl("weekly");
		}
		

		return requestUrl;
	}

	@Override
	protected void showLoading() {
	}

	@Override
	protected void hideLoading() {
	}

	/**
	 * Rebuilds the whole view: a fresh layout replaces the children of the fragment's root,
	 * initView binds it anew, and the chain restarts from MAIN, so both sections are fetched again
	 * rather than taken from the cached data sets.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		View newView = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.curation_fragment, null);
		ViewGroup rootView = (ViewGroup)this.getView();
		rootView.removeAllViews();
		rootView.addView(newView);
		
		this.initView(newView);
		
		this.mRequestType = REQUEST_TYPE.MAIN;
		this.requestData(true);

		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onLeftMenuButtonClick() {
		if (this.mListener != null) {
			this.mListener.onLeftMenuToggle();
		}
	}
	
	/**
	 * Parses the cached chart response into mPlaylistChartDataSetList and passes it to
	 * makeBestPlaylist, which appends rows to BestPlaylist_Layout without removing earlier ones.
	 */
	private void updateMnetPopularPlaylistData()
	{
		PlaylistChartDataParser playlistChartParser = new PlaylistChartDataParser();
		this.mPlaylistChartDataSetList = playlistChartParser.parseArrayData(this.mPlaylistChartDataSet);

		this.makeBestPlaylist(this.mPlaylistChartDataSetList);
	}
	
	/**
	 * Builds one pager page and one indicator per non-null curation entry, then installs a new
	 * pager adapter; a null parse result leaves the pager as it was.
	 */
	private void updateMnetPlaylistData2(){
		CurationDataParser parser = new CurationDataParser();
		ArrayList<MSBaseDataSet> mNetPlaylistList = parser.parseArrayData(this.mCurationMainDataSet);
		
		if (mNetPlaylistList == null) {
			return;
		}
		int size = mNetPlaylistList.size();
		this.viewList = new ArrayList<View>(size);
		this.mIndicatorViewList = new ArrayList<ImageView>(size);
		for (int i = 0; i < size; i++) {
			MSBaseDataSet playData = mNetPlaylistList.get(i);
			
			if ( playData == null ) {
				continue;
			}
			
			CurationPlayListLayout layout = new CurationPlayListLayout(this.mContext);
			layout.setData(playData);
			this.viewList.add(layout);

			//indicator
			ImageView indicator = new ImageView(this.mContext);
			indicator.setImageResource(R.drawable.selector_indicator_white_white);
			// Every indicator but the one for the first shown entry gets a left gap; that first one
			// starts selected to match page 0.
			if (!this.mIndicatorViewList.isEmpty()) {
				indicator.setPadding(this.mContext.getResources().getDimensionPixelSize(R.dimen.home_chart_indicator_distance), 0, 0, 0);
			} else {
				indicator.setSelected(true);
			}
			this.mIndicatorViewList.add(indicator);
			
			this.mLayoutIndicator2.addView(indicator);
		}
		CurationPlaylistPageAdapter adapter = new CurationPlaylistPageAdapter(this.viewList);
		this.mMnetPlaylistListView2.setAdapter(adapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * Selects only the indicator at the new position. Indices line up with pages because null
	 * entries are skipped for both lists.
	 */
	@Override
	public void onPageSelected(int position) {

		if(this.mIndicatorViewList != null)
		{
			int size = this.mIndicatorViewList.size();
			for (int i = 0; i < size; i++) 
			{
				this.mIndicatorViewList.get(i).setSelected(position == i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.find_theme_btn:
			NavigationUtils.goto_CurationThemeActivity(this.mContext);  
			break;
		// Login is checked first. When the user is logged out, a dialog offers the login screen
		// and the recommendation flow is not started.
		case R.id.Mtune_layout:
			if(this.IsLoginCheck())
			{
				this.onMyTune();
			}
			break;
		case R.id.issu_tvbtn:
			NavigationUtils.goto_TvMusicActivity(this.mContext);
			break;
		case R.id.music_styler_btn:
			NavigationUtils.goto_MusicStylerActivity(this.mContext);
			break;
		case R.id.populer_creator_btn:
			NavigationUtils.goto_PopularCreatorListActivity(this.mContext);
			break;
		case R.id.open_playerlist_btn:
			NavigationUtils.goto_PublicPlaylistActivity(this.mContext);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid adapter's items are cast to PlaylistChartDataSet; a null item opens nothing.
		PlaylistChartDataSet dataSet = (PlaylistChartDataSet) parent.getItemAtPosition(position);
		
		if( dataSet != null)
		{
			NavigationUtils.goto_DetailPublicPlayListActivity(this.mContext, dataSet.getPlayNo());
		}
	}
	
	/**
	 * Shows the loading dialog and delays the recommendation request by
	 * CIRCLE_LOADING_DURATION_MIN_TIME (2000 ms), so the dialog stays visible at least that long.
	 * Cancelling the dialog before then removes the pending runnable, and no request is sent.
	 */
	public void onMyTune() {
		mCircleLoadingDialog = new CircleLoadingDialog(mContext);
		mCircleLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mCircleLoadingHandler != null) {
					mCircleLoadingHandler.removeCallbacks(mCircleLoadingRunnable);
				}
			}
		});
		mCircleLoadingDialog.show();
		
		mCircleLoadingRunnable = new Runnable() {
			@Override
			public void run() {
				Personal_Recommend_Request();
			}
		};
		// A new Handler is created on each call and bound to the calling thread's Looper, so this
		// must run on a thread that has one, such as the main thread.
		mCircleLoadingHandler = new Handler();
		mCircleLoadingHandler.postDelayed(mCircleLoadingRunnable, CIRCLE_LOADING_DURATION_MIN_TIME);
	}
	
	/**
	 * Appends one row per non-null chart item to the best playlist layout, in list order.
	 */
	public void makeBestPlaylist(ArrayList<MSBaseDataSet> dataset)
	{		
		if (dataset != null && dataset.size() > 0) 
		{
			for (int i = 0; i < dataset.size(); i++) 
			{
				LinearLayout view = (LinearLayout) ((LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.best_playlist_list_item, null);
				// The index is stored as a string tag so the click handler can look the item back
				// up in dataset.
				view.setTag(i+"");
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PlaylistChartDataSet dataSet = (PlaylistChartDataSet) dataset.get(Integer.parseInt((String)v.getTag()));
						
						if( dataSet != null)
						{
							NavigationUtils.goto_DetailPublicPlayListActivity(mContext, dataSet.getPlayNo());
						}
					}
				});
				
				final AlbumImageView imageAlbumThumb = (AlbumImageView) view.findViewById(R.id.image_album_thumb);
				final TextView textTitle = (TextView) view.findViewById(R.id.text_item_title);
				final TextView subTitle = (TextView) view.findViewById(R.id.text_item_subtitle);
				final TextView number = (TextView) view.findViewById(R.id.text_item_number);
				final View underLine = view.findViewById(R.id.under_line);
				
				// Every row except the last shows a divider line.
				if( i != dataset.size()-1 )
				{
					underLine.setVisibility(View.VISIBLE);
				}
				
				// A null item leaves its inflated row unadded; the divider and click setup above
				// have already been applied to it.
				final PlaylistChartDataSet item = (PlaylistChartDataSet) dataset.get(i);

				if (item != null) 
				{
					//앨범 썸네일 설정
					imageAlbumThumb.setIsPlaying(false);

					// Album ids arrive as one string joined by a separator character. The ids are
					// turned into image URLs; a null URL array shows the no_album_79 drawable, and
					// an item with no ids shows no_album_91.
					if( item.getAlbumIds() != null && !"".equals(item.getAlbumIds())) 
					{
						String[] albumIdList = item.getAlbumIds().split("\u2669");
						
						if( albumIdList != null && albumIdList.length > 0)
						{
							String[] urls = MSMnetImageUrlGenX.getAlbumImageUrls(albumIdList);
							
							if( urls == null )
							{
								imageAlbumThumb.setImageResource(R.drawable.no_album_79);
							}
							else
							{
								imageAlbumThumb.setImage(urls);
							}
						}
						else
						{
							String[] imgDts = item.getImgDt().split("\u2669");
							
							String[] urls = MSMnetImageUrlGenX.getAlbumImageUrls(albumIdList, imgDts);
							if( urls == null )
							{
								imageAlbumThumb.setImageResource(R.drawable.no_album_79);
							}
							else
							{
								imageAlbumThumb.setImage(urls);
							}
						}
					}
					else 
					{
						imageAlbumThumb.setImageResource(R.drawable.no_album_91);
					}
					
					textTitle.setText(item.getTitle());
					subTitle.setText(item.getNickName());
					number.setText(String.valueOf(item.getRanking()));
					
					// The first three rows by list position get the highlight color color10; the
					// rest use a selector color state list.
					if( i < 3)
					{
						number.setTextColor(mContext.getResources().getColor(R.color.color10));
					}
					else
					{
						number.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
					}
					this.BestPlaylist_Layout.addView(view);
				}
			}
		}
	}
	
	/**
	 * Sends a PUT with no parameters to the personal recommendation URL. The callback closes the
	 * loading dialog before anything else, so the dialog disappears even when the response is null
	 * or rejected.
	 */
	public void Personal_Recommend_Request()
	{
		HashMap<String, String> param = new HashMap<String, String>();

		String strRequestUrl = MnetApiSetEx.getInstance().getPersonalRecommendUrl();
		
		MnetSimpleRequestor cRequest = new MnetSimpleRequestor(Request.Method.PUT, param, strRequestUrl);
		
		cRequest.request(this.mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
			
			@Override
			public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
				if(mCircleLoadingDialog != null) {
					mCircleLoadingDialog.dismiss();
					mCircleLoadingDialog = null;
				}
				
				if(dataSet == null)
				{
					return;
				}
				
				//resultcode : S0000(成功)
				String strResult = dataSet.getApiResultCode();
				// Any other result code ends the flow silently once the dialog is closed.
				if(strResult != null && strResult.trim().equals("S0000"))
				{
					try {
						if( ResponseDataCheck.checkData(mContext, dataSet, true) == false ) {
							return;
						}
						
						JSONObject infoObj = dataSet.getinfoJsonObj();
						if (infoObj != null) {
							// optInt returns 0 when totalCnt is absent, so a missing count also
							// leads to the empty screen.
							int totalCount = infoObj.optInt("totalCnt");

							if (totalCount == 0) {
								// totalCnt가 0이면 추천리스트가 0이므로, empty view를 나타나게 한다.
								NavigationUtils.goto_MyTuneEmptyActivity(mContext);
								return;
							}


							PersonalRecommendDataParser parser = new PersonalRecommendDataParser();
							ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(dataSet);

							if ( dataList == null || dataList.size() == 0 ) {
								// 추천받은 리스트는 없는데 totalCnt가 0이 아닌경우에 빈뷰 띄움
								// 혹시 모르니 예외처리

								NavigationUtils.goto_MyTuneEmptyActivity(mContext);
								return;
							}

							ArrayList<MusicPlayItem> selectDataList = new ArrayList<MusicPlayItem>();
							
							// Each parsed entry is cast to PersonalRecommendDataSet and converted
							// to a play item, keeping the server's order.
							for(MSBaseDataSet data : dataList)
							{
								selectDataList.add(AudioPlayerUtil.makeMusicPlayItemByPersonalRecommendDataSet((PersonalRecommendDataSet)data));
							}
							
							AudioPlayListManager.getInstance(mContext).playMyTune(selectDataList);

						} else {
							NavigationUtils.goto_MyTuneEmptyActivity(mContext);
							return;
						}
						
						// The player screen opens 1000 ms after the items are handed to
						// playMyTune. The context is cast to HomeActivity, so this flow assumes
						// that host activity.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								((HomeActivity)mContext).openAudioPlayer();
							}
						}, 1000);
						
					} catch (Exception e) {
						// Any exception from parsing or playback is printed and the flow stops;
						// the dialog has already been closed.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Returns the current login state. When the user is logged out, it also shows an OK/cancel
	 * alert whose OK opens the login screen and whose cancel does nothing.
	 */
	private boolean IsLoginCheck()
	{
		boolean bResult = true;
		
		bResult = CNUserDataManager.getInstance().isLogin(mContext);
        
        if(!bResult)
        {
        	CommonMessageDialog.show(this.mContext, this.mContext.getString(R.string.alert), this.mContext.getString(R.string.login_alert_need_to_login), CommonMessageDialog.CommonMessageDialogMode.OK_CANCEL,
        			new CommonMessageDialog.OnCommonMessageDialogPositiveListener() {
        				
        				@Override
        				public void onPopupOK() {
        					NavigationUtils.goto_LoginActivity(mContext);
        				}
        			}, new CommonMessageDialog.OnCommonMessageDialogNegativeListener() {
        				
        				@Override
        				public void onPopupCancel() {
        					
        				}
        			});
        }
		
		return bResult;
	}
	
	/**
	 * Fills the chart grid for an orientation: landscape keeps at most 16 items in 8 columns, and
	 * any other orientation keeps at most 15 in 5 columns. Example: 20 items in portrait give the
	 * first 15, three rows of 5; 12 items pass the cached list itself to a new adapter.
	 */
	private void setPlaylistChartDataAtConfiguration(int orientation)
	{
		int size = 0;
		
		if(this.mPlaylistChartDataSetList == null)
		{
			size = 0;
		}
		else
		{
			size = this.mPlaylistChartDataSetList.size();
		}
		
		this.mPlaylistChartAdapter = new PlaylistChartAdapter(this.mContext);
		
		ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
		
		if( orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if( size > POPULAR_PLAYLIST_LANDSCAPE_COUNT )
			{
				for (int i = 0; i < POPULAR_PLAYLIST_LANDSCAPE_COUNT; i++) 
				{
					list.add(this.mPlaylistChartDataSetList.get(i));
				}
			}
			else
			{
				list = this.mPlaylistChartDataSetList;
			}
			
			this.mPlaylistChartGridView.setNumColumns(ROW_COLUMN_LANDSCAPE);
		}
		else
		{
			if( size > POPULAR_PLAYLIST_PORTRAIT_COUNT )
			{
				for (int i = 0; i < POPULAR_PLAYLIST_PORTRAIT_COUNT; i++) 
				{
					list.add(this.mPlaylistChartDataSetList.get(i));
				}
			}
			else
			{
				list = this.mPlaylistChartDataSetList;
			}
			
			this.mPlaylistChartGridView.setNumColumns(ROW_COLUMN_PORTRAIT);
		}
		
		this.mPlaylistChartAdapter.setDataSetList(list);
		
		this.mPlaylistChartGridView.setAdapter(this.mPlaylistChartAdapter);
	}
}
