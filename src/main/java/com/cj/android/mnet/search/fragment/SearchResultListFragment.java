/*
 * Shows one kind of search result (album, artist, lyrics, playlist or program, chosen by the
 * "search_result_mode" argument) as a paged ListView filled from server responses. The fragment
 * supplies each request's URL and query parameters through BaseRequestFragment overrides.
 * onDataRequestCompleted parses the JSON with the current mode's parser and merges the rows into
 * mDataList and that mode's adapter. mPageNumber, mTotalCount, mDataList and mIsMoreData are
 * shared state: scrolling to the last row raises the page and requests again, while clearData, the
 * sort dialog and reloadResultData go back to page 1 and replace the list.
 */
package com.cj.android.mnet.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.CommonMessageDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.search.fragment.adapter.SearchAlbumAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchArtistAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchLyricsAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchPlaylistAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchPlaylistCreatorAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchProgramAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.dataset.MusicLyricsDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.MnetTVProgramInfoDatasParser;
import com.fenretra.app.lib.parser.MusicAlbumDataParser;
import com.fenretra.app.lib.parser.PlaylistDataParser;
import com.fenretra.app.lib.parser.PopularCreatorDataParser;
import com.fenretra.app.lib.parser.SearchArtistDataParser;
import com.fenretra.app.lib.parser.SearchLyricsDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Handles both list callbacks itself: item clicks open a detail screen for the tapped row, and
 * scroll events drive loading of the next page.
 */
public class SearchResultListFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	public static final int SEARCH_RESULT_ALBUM = 1;		//앨범 검색
	public static final int SEARCH_RESULT_ARTIST = 2;		//가수 검색
	public static final int SEARCH_RESULT_LYRIC = 3;		//가사 검색
	public static final int SEARCH_RESULT_PLAYLIST = 4;		//플레이리스트 검색
	public static final int SEARCH_RESULT_PROGRAM = 5;		//프로그램 검색
	
	private static final String SEARCH_RESULT_SORT_RIGHT ="r";	//우선정렬
	private static final String SEARCH_RESULT_SORT_NEWEST ="d";	//최신순
	private static final String SEARCH_RESULT_SORT_POPULAR ="p";	//인기순
	
	private static final int SEARCH_RESULT_PLAYLIST_DOMAINCD_SONG = 0;	//노래 플레이리스트
	private static final int SEARCH_RESULT_PLAYLIST_DOMAINCD_CLIP = 1;	//클립 플레이리스트
	private static final int SEARCH_RESULT_PLAYLIST_DOMAINCD_CREATOR = 2;	//크리에이터 플레이리스트
	
	/**
	 * Rows asked for per request; onGetDatRequestParameters resets mPageSize to this before every
	 * request, so each page asks for 50 rows.
	 */
	private final int PAGE_SIZE_DEFAULT = 50;
	private int mPageSize = PAGE_SIZE_DEFAULT;							//한번에 요청하는 양
	
	int m_nCurrentScrollState = SCROLL_STATE_IDLE;						//리스트 스크롤 상태값
	
	private ListView mListView = null;									//리스트뷰
	private ArrayList<MSBaseDataSet> mDataList = null;					//리스트에 뿌려주는 DataList
	
	private SearchAlbumAdapter mAlbumAdapter = null;					//앨범검색 adapter
	private SearchArtistAdapter mArtistAdapter = null;					//아티스트검색 adapter
	private SearchLyricsAdapter mLyricsAdapter = null;					//가사검색 adapter
	private SearchPlaylistAdapter mPlaylistAdapter = null;				//플레이리스트검색 adapter
	private SearchPlaylistCreatorAdapter mPlaylistCreatorAdapter = null;				//플레이리스트 크리에이터검색 adapter
	private SearchProgramAdapter mProgramAdapter = null;				//프로그램 adapter
	private OnBottomPlayerViewControlListener mListener;					//플레이어 제어 리스너
	private SearchResultSelectListFragment.onSearchKeywordListener mKeywordListener = null;				//액티비티에서 받아온 검색키워드 리스너
	private TextView mTextViewSort = null;								//소트 텍스트뷰
	
	private ListViewFooter mFooter = null;								//리스트뷰 Footer View
	
	/**
	 * onScroll raises this before a next-page request, showEmptyOrRestorePage lowers it again when
	 * that request fails, and clearData and init reset it to 1.
	 */
	private int mPageNumber = 1;										//요청할 페이지 넘버
	/**
	 * Read from totalCnt in the response info object; while it is 0, mIsMoreData stays false and
	 * no further page is requested.
	 */
	private int mTotalCount = 0;										//서버에서 보내준 총개수
	
	private String mKeyword = "";										//검색 키워드
	private int mResultMode = SEARCH_RESULT_ALBUM;						//액티비티에서 받아오는 결과치 모드
	private String mSearchSort = SEARCH_RESULT_SORT_RIGHT;				//sort 방법 상태
	
	private View mEmptyView = null;										//Empty 화면 root
	/**
	 * Hidden in landscape, both when the view is created and on configuration change.
	 */
	private ImageView mEmptyImageView = null;
	private TextView mEmptyTextView = null;								//Empty 화면 TextView
	/**
	 * Created on first use by showLoading; hideLoading dismisses it and drops the reference.
	 */
	private LoadingDialog mLoadingDialog = null;

	private int mSortSelect = 0;										//DialogBox 에 셀렉트 상태값
	
	/**
	 * Set by clearData and cleared only where an existing adapter is refreshed, which is also the
	 * only place that scrolls to the top.
	 */
	private boolean isTopScroll = false;								//새로운 데이터 조회시 맨 위로 스크롤 시키기위한 플래그
	/**
	 * The host activity, stored in onAttach and used for adapters, dialogs and navigation.
	 */
	private Context mContext = null;
	
	/**
	 * True while mTotalCount is above the number of rows already held; onScroll asks for a further
	 * page only when it is set.
	 */
	private boolean mIsMoreData = false;
	
	public SearchResultListFragment() {
	}
		
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException if the host activity does not implement these
		// interfaces, so any activity hosting this fragment must implement both.
		mListener = (OnBottomPlayerViewControlListener) activity;
		mKeywordListener = (SearchResultSelectListFragment.onSearchKeywordListener) activity;
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle data = getArguments();
		
		if(data != null) {
			// Bundle.getInt yields 0 when the key is missing, and 0 matches no mode constant. With
			// no arguments at all, the mode stays album.
			mResultMode = data.getInt("search_result_mode");
			mSortSelect = 0;
			
			// Every mode starts with the "r" sort, which is option 0 in the sort dialog and so
			// matches mSortSelect 0.
			switch (mResultMode) {		//모드 설정.
				case SEARCH_RESULT_ALBUM :	//앨범검색
					mSearchSort = SEARCH_RESULT_SORT_RIGHT;
					break;
				case SEARCH_RESULT_ARTIST :	//아티스트검색
					mSearchSort = SEARCH_RESULT_SORT_RIGHT;
					break;
				case SEARCH_RESULT_LYRIC :	//가사검색
					mSearchSort = SEARCH_RESULT_SORT_RIGHT;
					break;
				case SEARCH_RESULT_PLAYLIST  :	//플레이리스트 검색
					mSearchSort = SEARCH_RESULT_SORT_RIGHT;
					break;
				case SEARCH_RESULT_PROGRAM :	//프로그램 검색
					mSearchSort = SEARCH_RESULT_SORT_RIGHT;
					break;
			}
		}
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_result_list_fragment, container, false);
		
		mListView = (ListView) view.findViewById(R.id.list_search_result);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		
		mEmptyView = view.findViewById(R.id.empty);
		mEmptyImageView = (ImageView)view.findViewById(R.id.image_empty);
		mEmptyTextView = (TextView)view.findViewById(R.id.text_empty_msg);
		// The view stays hidden until a response yields no rows. The empty click listener makes it
		// clickable, so taps on it are consumed and do not reach the list beneath.
		mEmptyView.setVisibility(View.GONE);
		mEmptyView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});
		
	    // Landscape is detected here as width greater than height, because onConfigurationChanged
	    // only covers later rotations.
	    if (MSDensityScaleUtil.getScreenWidth(mContext) > MSDensityScaleUtil.getScreenHeight(mContext)){   
	    	mEmptyImageView.setVisibility(View.GONE);
	    }else{
	    	mEmptyImageView.setVisibility(View.VISIBLE);
	    }
		
		// After each merge, the footer is shown with the total row count; its go-first callback
		// jumps the list back to row 0.
		mFooter = new ListViewFooter(mContext);
		mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}
		});
		
		mTextViewSort = (TextView) view.findViewById(R.id.button_search_align);
		
		// init must run after mTextViewSort is looked up, since it attaches the sort click
		// listener to that view.
		init();
		
		// This is the first read of the keyword. onGetDatRequestParameters reads it again before
		// each request.
		if(mKeywordListener != null) {
			mKeyword  = mKeywordListener.getSearchKeyword();
		}
		return view;
	}
	
	
	@Override
	public void onDestroyView() {
		// Any request still in progress is cancelled before the views go away, since
		// onDataRequestCompleted writes to mEmptyView, mListView and mFooter.
		cancelRequest();
		super.onDestroyView();
	}


	/**
	 * Resets to page 1 and drops the adapter for the current mode, so the next response builds a
	 * fresh adapter and attaches it with setAdapter. Every mode wires the sort button to
	 * SortListenerRight.
	 */
	private void init() {
		mPageNumber = 1;
		
		switch (mResultMode) {		//모드 설정.
		case SEARCH_RESULT_ALBUM :	//앨범검색
			mAlbumAdapter = null;
			mTextViewSort.setOnClickListener(new SortListenerRight());
			break;
		case SEARCH_RESULT_ARTIST :	//아티스트검색
			mArtistAdapter = null;
			mTextViewSort.setOnClickListener(new SortListenerRight());
			break;
		case SEARCH_RESULT_LYRIC :	//가사검색
			mLyricsAdapter = null;
			mTextViewSort.setOnClickListener(new SortListenerRight());
			break;
		case SEARCH_RESULT_PLAYLIST  :	//플레이리스트 검색
			mPlaylistAdapter = null;
			mTextViewSort.setOnClickListener(new SortListenerRight());
			break;
		case SEARCH_RESULT_PROGRAM :	//프로그램 검색
			mProgramAdapter = null;
			mTextViewSort.setOnClickListener(new SortListenerRight());
			break;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First page load. Later loads come from onScroll, the sort dialog and reloadResultData;
		// onScroll and the sort dialog pass true.
		requestData(false);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Keeps the empty-state image hidden in landscape, matching the check made in
	    // onCreateView.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	mEmptyImageView.setVisibility(View.GONE);
	    } else {
	    	mEmptyImageView.setVisibility(View.VISIBLE);
	    }
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// Reading the keyword again here means a reload or a next page searches for the activity's
		// current keyword, not the one seen when the view was created.
		if(mKeywordListener != null) {
			mKeyword  = mKeywordListener.getSearchKeyword();
		}
		
		mPageSize = PAGE_SIZE_DEFAULT;
		HashMap<String, String> map = new HashMap<String, String>();
		// pageNum counts from 1 and pairs with pageSize; after two next-page scrolls it is 3.
		map.put("pageNum", String.valueOf(mPageNumber));
		map.put("pageSize", String.valueOf(mPageSize));
		map.put("ReferCode", "0001");
	    map.put("q", mKeyword);
	    map.put("sort", mSearchSort);
	    
	    map.put("apptype", "MOBILEAPP");
	    map.put("apprc", "1");
	    // Only playlist searches send domainCd.
	    if(mResultMode == SEARCH_RESULT_PLAYLIST){
	    	map.put("domainCd", "01");
	    }
		
		return map;
	}
	@Override
	public String onGetDataRequestUrl() {
		// The URL stays null when mResultMode matches none of the five modes.
		String url = null;
		switch (mResultMode) {		//모드 설정.
		case SEARCH_RESULT_ALBUM :	//앨범검색
			url = MnetApiSetEx.getInstance().getSearchAlbumUrl();
			break;
		case SEARCH_RESULT_ARTIST :	//아티스트검색
			url = MnetApiSetEx.getInstance().getSearchArtistUrl();
			break;
		case SEARCH_RESULT_LYRIC :	//가사검색
			url = MnetApiSetEx.getInstance().getSearchLyricUrl();
			break;
		case SEARCH_RESULT_PLAYLIST  :	//플레이리스트 검색
			url = MnetApiSetEx.getInstance().getSearchPlaylistUrl();
			break;
		case SEARCH_RESULT_PROGRAM :	//프로그램 검색
			url = MnetApiSetEx.getInstance().getSearchProgramUrl();
			break;
		}
		return url;
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		super.onDataRequestCompleted(response);
		if(response != null) {
			// The empty view is hidden before parsing so a previous empty state does not stay on
			// screen. It is shown again when the response is null or fails the data check, unless
			// rows from earlier pages are still listed.
			mEmptyView.setVisibility(View.GONE);
			MnetJsonDataSet datas = Utils.createMnetJsonDataSet(response);
			// When checkData rejects the response, it is handled the same way as a missing
			// response, through showEmptyOrRestorePage.
			boolean bCheckData = ResponseDataCheck.checkData(mContext, datas, true);
			if(bCheckData) {
				JSONObject info = datas.getinfoJsonObj();
				if(null!= info){
					// optInt returns 0 when totalCnt is absent, which turns off paging in the
					// setters. When info itself is null, mTotalCount keeps its previous value.
					mTotalCount = info.optInt("totalCnt");
				}	
				
				//google analytics 용 
				GoogleAnalyticsTracker.setmChildActivityName(CommonConstants.NAME_ACTIVITY_SEARCH_RESULT);
				GoogleAnalyticsTracker.setKeyWord(mKeyword);
				
				// Each setter uses its own parser, so the items in mDataList have the type that
				// onItemClick casts to for the same mode.
				switch (mResultMode) {
				case SEARCH_RESULT_ALBUM :	//앨범검색
					setAlbumData(datas);
					break;
				case SEARCH_RESULT_ARTIST :	//아티스트검색
					setArtistData(datas);
					break;
				case SEARCH_RESULT_LYRIC :	//가사검색
					setLyricsData(datas);
					break;
				case SEARCH_RESULT_PLAYLIST  :	//플레이리스트 검색
					setPlaylistData(datas);
					break;
				case SEARCH_RESULT_PROGRAM :	//프로그램 검색
					setProgramData(datas);
					break;
				}
			} else {
				showEmptyOrRestorePage();
			}
		} else {
			showEmptyOrRestorePage();
		}
	}
	
	/**
	 * Runs when a response is missing or rejected. If a later page failed while rows are listed,
	 * the page number steps back so the next scroll to the bottom asks for that page again. For
	 * example, if page 3 fails with 100 rows shown, mPageNumber goes from 3 to 2, and the next
	 * onScroll raises it back to 3. Otherwise the empty view is shown.
	 */
	private void showEmptyOrRestorePage() {
		if(mPageNumber > 1 && mDataList != null && mDataList.size() > 0) {
			mPageNumber--;
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Prepares a fresh search: page 1, no rows, no total, and a flag to scroll to the top once the
	 * new rows reach an existing adapter. The adapters are kept, so the new list is swapped in
	 * through setDataSetList.
	 */
	private void clearData() {
		mPageNumber = 1;
		isTopScroll = true;
		mDataList = null;
		mTotalCount = 0;
	}
	
	/**
	 * Merges one page of album results. mDataList is null on the first load and after clearData,
	 * so the parsed list becomes the data. When an adapter exists and this is page 2 or later, the
	 * rows are appended. Any other case replaces the list.
	 */
	private void setAlbumData(final MnetJsonDataSet datas) {
		ArrayList<MSBaseDataSet> list = new MusicAlbumDataParser().parseArrayData(datas);
		if(list != null) {
			if(mDataList == null) {								//처음 로딩이면
				mDataList = list;
			} else if(mAlbumAdapter != null && mPageNumber != 1) {	//add data
				mDataList.addAll(list);
			} else {											//다시 요청이면
				mDataList = list;
			}
			
			// Example with totalCnt 120 and pages of 50: after page 1 the list holds 50, so more
			// data is true; page 2 brings it to 100, still true; page 3 adds 20 to reach 120,
			// which is not above the total, so paging stops.
			if(mTotalCount > 0){
				if(mTotalCount > mDataList.size()){
					mIsMoreData = true;
				}else{
					mIsMoreData = false;
				}
			}else{
				mIsMoreData = false;
			}
				
			// The footer gets the merged row count, not the size of the latest page.
			mFooter.show(mDataList.size(), mListView);
			
			// A new adapter is attached with setAdapter. Later responses only refresh the existing
			// adapter, and only that path acts on isTopScroll.
			if (mAlbumAdapter == null) {
				mAlbumAdapter = new SearchAlbumAdapter(mContext);
				mAlbumAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mAlbumAdapter);
			} else {
				mAlbumAdapter.setDataSetList(mDataList);
				mAlbumAdapter.notifyDataSetChanged();
				if(isTopScroll){
					mListView.setSelection(0);
					isTopScroll = false;
				}
			}
		} else {		//null
			if(mDataList != null){
				mDataList.clear();
				mDataList = null;
			}
			mEmptyView.setVisibility(View.VISIBLE);
			if(mAlbumAdapter != null){
				// Only album mode also resets the footer to 0 rows here.
				mFooter.show(0, mListView);
				mAlbumAdapter.clearData();
				mAlbumAdapter.notifyDataSetChanged();
			}
			
		}
		
	}
	
	/**
	 * Applies the same merge and paging rules as setAlbumData to artist results, with the artist
	 * parser and adapter.
	 */
	private void setArtistData(final MnetJsonDataSet datas) {
		ArrayList<MSBaseDataSet> list = new SearchArtistDataParser().parseArrayData(datas);
		if(list != null) {
			if(mDataList == null) {								//처음 로딩이면
				mDataList = list;
			} else if(mArtistAdapter != null && mPageNumber != 1) {	//add data
				mDataList.addAll(list);
			} else {											//다시 요청이면
				mDataList = list;
			}
			
			if(mTotalCount > 0){
				if(mTotalCount > mDataList.size()){
					mIsMoreData = true;
				}else{
					mIsMoreData = false;
				}
			}else{
				mIsMoreData = false;
			}
			
			mFooter.show(mDataList.size(), mListView);
			
			if (mArtistAdapter == null) {
				mArtistAdapter = new SearchArtistAdapter(mContext);
				mArtistAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mArtistAdapter);
			} else {
				mArtistAdapter.setDataSetList(mDataList);
				mArtistAdapter.notifyDataSetChanged();
				if(isTopScroll){
					mListView.setSelection(0);
					isTopScroll = false;
				}
			}
		} else {		//null
			if(mDataList != null){
				mDataList.clear();
				mDataList = null;
			}
			
			mEmptyView.setVisibility(View.VISIBLE);
			if(mArtistAdapter != null){
				mArtistAdapter.clearData();
				mArtistAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Applies the same merge rules as setAlbumData to lyrics. The adapter also receives the
	 * current keyword: through the constructor when it is created, and through setLyricsKeyword on
	 * each refresh.
	 */
	private void setLyricsData(final MnetJsonDataSet datas) {
		ArrayList<MSBaseDataSet> list = new SearchLyricsDataParser().parseArrayData(datas);
		if(list != null) {
			if(mDataList == null) {								//처음 로딩이면
				mDataList = list;
			} else if(mLyricsAdapter != null && mPageNumber != 1) {	//add data
				mDataList.addAll(list);
			} else {											//다시 요청이면
				mDataList = list;
			}
			
			if(mTotalCount > 0){
				if(mTotalCount > mDataList.size()){
					mIsMoreData = true;
				}else{
					mIsMoreData = false;
				}
			}else{
				mIsMoreData = false;
			}
			
			mFooter.show(mDataList.size(), mListView);
			
			if (mLyricsAdapter == null) {
				mLyricsAdapter = new SearchLyricsAdapter(mContext, mKeyword);
				mLyricsAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mLyricsAdapter);
			} else {
				mLyricsAdapter.setLyricsKeyword(mKeyword);
				mLyricsAdapter.setDataSetList(mDataList);
				mLyricsAdapter.notifyDataSetChanged();
				if(isTopScroll){
					mListView.setSelection(0);
					isTopScroll = false;
				}
			}
		} else {		//null
			if(mDataList != null){
				mDataList.clear();
				mDataList = null;
			}
			
			mEmptyView.setVisibility(View.VISIBLE);
			if(mLyricsAdapter != null){
				mLyricsAdapter.clearData();
				mLyricsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Applies the same merge rules to playlists. The creator adapter reference is dropped first,
	 * so a later creator response builds and attaches its own adapter instead of refreshing one
	 * the list no longer shows.
	 */
	private void setPlaylistData(final MnetJsonDataSet datas) {
		ArrayList<MSBaseDataSet> list = new PlaylistDataParser().parseArrayData(datas);
		if(list != null) {
				if(mPlaylistCreatorAdapter != null){
					mPlaylistCreatorAdapter = null;
				}
			
			if(mDataList == null) {								//처음 로딩이면
				mDataList = list;
			} else if(mPlaylistAdapter != null && mPageNumber != 1) {	//add data
				mDataList.addAll(list);
			} else {											//다시 요청이면
				mDataList = list;
			}
			
			if(mTotalCount > 0){
				if(mTotalCount > mDataList.size()){
					mIsMoreData = true;
				}else{
					mIsMoreData = false;
				}
			}else{
				mIsMoreData = false;
			}
			
			mFooter.show(mDataList.size(), mListView);
			
			if (mPlaylistAdapter == null) {
				mPlaylistAdapter = new SearchPlaylistAdapter(mContext);
				mPlaylistAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mPlaylistAdapter);
				mPlaylistAdapter.notifyDataSetChanged();
				
			} else {
				mPlaylistAdapter.setDataSetList(mDataList);
				mPlaylistAdapter.notifyDataSetChanged();
				if(isTopScroll){
					mListView.setSelection(0);
					isTopScroll = false;
				}
			}
		} else {		//null
			if(mDataList != null){
				mDataList.clear();
				mDataList = null;
			}
			mEmptyView.setVisibility(View.VISIBLE);
			if(mPlaylistAdapter != null){
				mPlaylistAdapter.clearData();
				mPlaylistAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Mirrors setPlaylistData for creator results. It drops the playlist adapter reference so the
	 * next playlist response attaches a new adapter, and it merges rows with the same page rules.
	 */
	private void setPlaylistCreatorData(final MnetJsonDataSet datas) {
		ArrayList<MSBaseDataSet> list = new PopularCreatorDataParser().parseArrayData(datas);
		if(list != null) {
				if(mPlaylistAdapter != null){
					mPlaylistAdapter = null;
				}
			
			if(mDataList == null) {								//처음 로딩이면
				mDataList = list;
			} else if(mPlaylistCreatorAdapter != null && mPageNumber != 1) {	//add data
				mDataList.addAll(list);
			} else {											//다시 요청이면
				mDataList = list;
			}
			
			if(mTotalCount > 0){
				if(mTotalCount > mDataList.size()){
					mIsMoreData = true;
				}else{
					mIsMoreData = false;
				}
			}else{
				mIsMoreData = false;
			}
			
			mFooter.show(mDataList.size(), mListView);
			
			if (mPlaylistCreatorAdapter == null) {
				mPlaylistCreatorAdapter = new SearchPlaylistCreatorAdapter(mContext);
				mPlaylistCreatorAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mPlaylistCreatorAdapter);
				mPlaylistCreatorAdapter.notifyDataSetChanged();
				
			} else {
				mPlaylistCreatorAdapter.setDataSetList(mDataList);
				mPlaylistCreatorAdapter.notifyDataSetChanged();
				if(isTopScroll){
					mListView.setSelection(0);
					isTopScroll = false;
				}
			}
		} else {		//null
			if(mDataList != null){
				mDataList.clear();
				mDataList = null;
			}
			mEmptyView.setVisibility(View.VISIBLE);
			if(mPlaylistCreatorAdapter != null){
				mPlaylistCreatorAdapter.clearData();
				mPlaylistCreatorAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Applies the same merge rules, except that an empty list is handled like a null one: the rows
	 * are cleared and the empty view is shown.
	 */
	private void setProgramData(final MnetJsonDataSet datas) {
		ArrayList<MSBaseDataSet> list = new MnetTVProgramInfoDatasParser().parseArrayData(datas);
		if(list != null && list.size() > 0) {
			if(mDataList == null) {								//처음 로딩이면
				mDataList = list;
			} else if(mProgramAdapter != null && mPageNumber != 1) {	//add data
				mDataList.addAll(list);
			} else {											//다시 요청이면
				mDataList = list;
			}
			
			if(mTotalCount > 0){
				if(mTotalCount > mDataList.size()){
					mIsMoreData = true;
				}else{
					mIsMoreData = false;
				}
			}else{
				mIsMoreData = false;
			}
			
			mFooter.show(mDataList.size(), mListView);
			
			if (mProgramAdapter == null) {
				mProgramAdapter = new SearchProgramAdapter(mContext);
				mProgramAdapter.setDataSetList(mDataList);
				mListView.setAdapter(mProgramAdapter);
			} else {
				mProgramAdapter.setDataSetList(mDataList);
				mProgramAdapter.notifyDataSetChanged();
				if(isTopScroll){
					mListView.setSelection(0);
					isTopScroll = false;
				}
			}
		} else {		//null
			if(mDataList != null){
				mDataList.clear();
				mDataList = null;
			}
			mEmptyView.setVisibility(View.VISIBLE);
			if(mProgramAdapter != null){
				mProgramAdapter.clearData();
				mProgramAdapter.notifyDataSetChanged();
			}
		}
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Scroll-state changes are ignored while the list is not visible, so the stored state
		// reflects scrolling of the visible list.
		if(mListView.getVisibility() != View.VISIBLE)
			return;
		
		m_nCurrentScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads the next page only when all of these hold: the last row is on screen, rows are
		// already held, the inherited mMnetRequestor is null, the list is not idle, and the total
		// says more rows exist. Because of the idle check, onScroll calls that arrive while the
		// list is at rest start no request.
		if(firstVisibleItem+visibleItemCount==totalItemCount
				&& mDataList!=null
				&& mMnetRequestor==null
				&& m_nCurrentScrollState!= SCROLL_STATE_IDLE
				&& totalItemCount>0
				&& mDataList.size()>0
				&& mIsMoreData){
				
			// The page is raised before the request so that onGetDatRequestParameters sends the
			// new number; showEmptyOrRestorePage lowers it again if that page fails.
			mPageNumber++;
			requestData(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Each case casts the row to the type its mode's parser produced. The size check ignores
		// positions beyond the data rows.
		switch (mResultMode) {
		case SEARCH_RESULT_ALBUM :	//앨범검색
			if(mDataList != null && mDataList.size() > position){
				MusicAlbumDataSet DataSet = (MusicAlbumDataSet) mDataList.get(position);
				if(DataSet != null){
					NavigationUtils.goto_DetailAlbumActivity(mContext, DataSet.getAlbumid());
				}
			}
			break;
		case SEARCH_RESULT_ARTIST :	//아티스트검색
			if(mDataList != null && mDataList.size() > position){
				ArtistItem dataSet = (ArtistItem) mDataList.get(position);
				if(dataSet != null){
					// One specific artist id shows a message dialog instead of opening the artist
					// detail screen.
					if(dataSet.getArtistId().equals("2407")){
						CommonMessageDialog.show(mContext, mContext.getResources().getString(R.string.search_result_no_artist_info), CommonMessageDialog.CommonMessageDialogMode.OK, null, null);
					}else{
						NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getArtistId());
					}
					
				}
			}
			break;
		case SEARCH_RESULT_LYRIC :	//가사검색
			if(mDataList != null && mDataList.size() > position){
				MusicLyricsDataSet dataSet = (MusicLyricsDataSet) mDataList.get(position);
				if(dataSet != null){
					NavigationUtils.goto_DetailSongActivity(mContext, dataSet.getSongid());
				}
			}
			break;
		case SEARCH_RESULT_PLAYLIST  :	//플레이리스트 검색
			if(mDataList != null && mDataList.size() > position){
				PlaylistDataSet dataSet = (PlaylistDataSet) mDataList.get(position);
				if(dataSet != null){
					NavigationUtils.goto_PlaylistDetailListActivity(mContext, dataSet.getPLAY_NO(), dataSet.getPLAY_GB(), true, true);
				}
			}
			break;
		case SEARCH_RESULT_PROGRAM :	//프로그램 검색
			if(mDataList != null && mDataList.size() > position){
				MnetTVProgramInfoDataSet dataSet = (MnetTVProgramInfoDataSet) mDataList.get(position);
				if(dataSet != null){
					NavigationUtils.goto_DetailMnetTVActivity(mContext, dataSet.getProgramid(), "program_clip_tab");
				}
			}
			break;
		}
	}
	
	@Override
	protected void showLoading() {
		// The dialog is built on first use and needs mContext, so no dialog is created before
		// onAttach.
		if(mLoadingDialog == null && mContext != null){
			mLoadingDialog = new LoadingDialog(mContext);
		}

		if(mLoadingDialog != null){
			mLoadingDialog.show();
		}
	}
	@Override
	protected void hideLoading() {	
		if(mLoadingDialog != null){
			mLoadingDialog.dismiss();
		}
		// Dropping the reference makes the next showLoading build a new dialog.
		mLoadingDialog = null;
	}
	
	/**
	 * Public way for the host to rerun the search. clearData resets paging, and the lyrics adapter
	 * is dropped so setLyricsData builds a new one with the current keyword and attaches it with
	 * setAdapter.
	 */
	public void reloadResultData(boolean isShowloading) {
		clearData();
		if(mLyricsAdapter != null){
			mLyricsAdapter = null;
		}
		requestData(isShowloading);
	}

	/**
	 * Opens the sort dialog with option order 0 "r", 1 "p", 2 "d", preselecting mSortSelect.
	 * Picking an option stores its index, sets the sort code and button label, resets paging with
	 * clearData and requests page 1 again. An index outside 0 to 2 only resets mSortSelect to 0.
	 */
	private class SortListenerRight implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			 RadioSelectDialog dialog = new RadioSelectDialog(mContext, 
	                 R.array.search_result_sort_option_default_r, mSortSelect, new RadioSelectDialog.OnSelectItemListener() {
	                     @Override
	                     public void onSelectItem(int nSelectedIndex) {
	                    	 mSortSelect = nSelectedIndex;
	                         switch (nSelectedIndex) {
							case 0:
								mSearchSort = SEARCH_RESULT_SORT_RIGHT;
								clearData();
								mTextViewSort.setText(R.string.align_right);
								requestData(true);
								break;
							case 1:
								mSearchSort = SEARCH_RESULT_SORT_POPULAR;
								clearData();
								mTextViewSort.setText(R.string.align_popu);
								requestData(true);
								break;
							case 2:
								mSearchSort = SEARCH_RESULT_SORT_NEWEST;
								clearData();
								mTextViewSort.setText(R.string.align_new);
								requestData(true);
								break;
							default :
								mSortSelect = 0;
								break;
							}
	                     }
	             });
	         dialog.show(); 
		}
	}
	
	/**
	 * Runs the same dialog flow with a different options array and the order 0 "d", 1 "p", 2 "r";
	 * it leaves the button label unchanged.
	 */
	private class SortListenerNewest implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			 RadioSelectDialog dialog = new RadioSelectDialog(mContext, 
	                 R.array.search_result_sort_option_default_d, mSortSelect, new RadioSelectDialog.OnSelectItemListener() {
	                     @Override
	                     public void onSelectItem(int nSelectedIndex) {
	                    	 mSortSelect = nSelectedIndex;
	                         switch (nSelectedIndex) {
							case 0:
								mSearchSort = SEARCH_RESULT_SORT_NEWEST;
								clearData();
								requestData(true);
								break;
							case 1:
								mSearchSort = SEARCH_RESULT_SORT_POPULAR;
								clearData();
								requestData(true);
								break;
							case 2:
								mSearchSort = SEARCH_RESULT_SORT_RIGHT;
								clearData();
								requestData(true);
								break;
							default :
								mSortSelect = 0;
								break;

							}
	                     }
	             });
	         dialog.show(); 
		}
	}
}
