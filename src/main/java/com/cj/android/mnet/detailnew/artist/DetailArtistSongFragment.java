/*
 * Shows an artist's songs in one tab of a parallax detail screen, loading twenty songs per page
 * from the server and adding pages as the user scrolls to the bottom. The fragment supplies the
 * request URL, parameters and page counter to its base class. The base class sends the request
 * through requestData and passes the response to onDataRequestCompleted, which builds the adapter
 * for the first page or appends later pages to mDataList. A floating action bar and category
 * header have copies added as list headers, and both pairs share one adapter and one selection
 * state. An empty screen replaces the list when a response is missing or fails its check, or once
 * a "broad_action_song" broadcast has arrived.
 */
package com.cj.android.mnet.detailnew.artist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewEmptySizeFooter;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.cj.android.mnet.detailnew.song.DetailSongSimilarHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the adapter callbacks for selection and visible range, the category header callback
 * that switches the song type, and the align callback that opens the sort dialog.
 */
public class DetailArtistSongFragment extends ParallaxListViewTabHolderFragment 
				 implements MusicListAdapter.OnMusicListAdapterListener, 
				 			DetailArtistDomaincdHeaderLayout.OnDetailDomaincdHeaderListener, ItemActionBar.OnItemActionBarAlignListener {

	View    view = null;
	Context mContext = null;
	/**
	 * Tab index read from the arguments and handed back to the base class through getPosition.
	 */
	private int mPosition;
	private int mPlaceholderResourceId;
	private LoadingDialog mLoadingDialog = null;
	
	/**
	 * True while the empty screen is shown; it blocks paging in onScrollForParallax and keeps the
	 * floating bars hidden in onReachTop.
	 */
	boolean m_bNoData = false;
	/**
	 * Set when the song broadcast arrives and never cleared here, so every later response is
	 * treated as empty.
	 */
	boolean m_bNoReceive = false;
	
	private String mFrom = null;
	private String mContentID = null;
	
	private ListViewFooter footer = null;
	
	private OnBottomPlayerViewControlListener mListener = null;
	
	private DetailSongSimilarHeaderLayout   mSimilarHeaderLayout;
	
	private ItemActionBar mMusicActionBar = null;			// 액션바
	private ItemActionBar mMusicActionBarHeader = null;		// 액션바 Header용
	
	
	private DetailArtistDomaincdHeaderLayout mDomaincdHeaderLayout;
	private DetailArtistDomaincdHeaderLayout mDomaincdHeaderLayoutHeader;		// 리스트에 보여주는 타이틀 및 액션바부분
	/**
	 * Last state stored by onScrollStateChanged; a page is requested only while this is not idle,
	 * so a scroll callback on a list at rest does not trigger a load.
	 */
	int m_nCurrentScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	
	private int		m_nMax_Page = 0;		// 페이지 나눔에 의한 리스트 로딩 체크할 전역 변수
	private int		m_nNowPage  = 0;		// 현재 페이지 - 20개 단위
	/**
	 * Set when a page request starts and cleared only in onDataRequestCompleted, so one scroll
	 * gesture sends one request.
	 */
	boolean 		m_bScroll_ValidMore = false;		// 스크롤 시 연속호출 방지
	
	private ItemSelectOptionLayout 		mItemSelectOptionLayout = null;
	TextView m_tvNo_data_text = null;
	private ListView mListView	= null;
	private MusicListAdapter mAdapter = null;
	
	/**
	 * Rows shown by the adapter; null means the next response replaces the list instead of being
	 * appended to it.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	
	private int       requestSongListType 	= 0;			// 1: 작사 | 2: 작곡 | 3: 참여 | 그 외: 발매곡
	
	/**
	 * Sent as order_type; the sort dialog sets it to the chosen 1-based option number.
	 */
	private String m_strOrderType = "1";
	
	public DetailArtistSongFragment() {
		// Required empty public constructor
	}
	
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
	    Bundle args = getArguments();
	    if (args != null) {
	    	mFrom = args.getString("from");
	    	// "from" names another argument key that holds the id; for example from = "artist_id"
	    	// reads the id stored under "artist_id".
	    	mContentID    = args.getString(mFrom);
	    	mPosition = args.getInt("position");
	        mPlaceholderResourceId = args.getInt("header_holder_resource_id");
	    }
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Reuses the album song list layout, whose similar-song section is hidden below.
        view = inflater.inflate(R.layout.detail_album_song_list_fragment, container, false);

        InitView(inflater);
        return view;
   
	}
    
	@Override
	public void onDestroyView(){
		// The request is cancelled and the receiver removed before the base class tears the view
		// down, so no response or broadcast is handled after that point.
		cancelRequest();
		unregisterBroad();
		super.onDestroyView();
	}
    
	void InitView(LayoutInflater inflater)
	{
		// 유사곡 헤더는 이 탭에서 보여주지 않는다.
		mSimilarHeaderLayout = (DetailSongSimilarHeaderLayout)view.findViewById(R.id.detail_song_similar);
    		mSimilarHeaderLayout.setVisibility(View.GONE);
    	
    		// 아티스트 곡 리스트 카테고리
		mDomaincdHeaderLayout = (DetailArtistDomaincdHeaderLayout)view.findViewById(R.id.domaincd_layout);
		mDomaincdHeaderLayout.setOnDetailDomaincdHeaderListener(this);
		mDomaincdHeaderLayout.setVisibility(View.GONE);
		
            // 아래 아코디언 리스트 선택 액션바 레이아웃
    		mItemSelectOptionLayout = (ItemSelectOptionLayout)view.findViewById(R.id.layout_item_select_option);
    		mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.DETAIL_ARTIST);
    		mItemSelectOptionLayout.setVisibility(View.GONE);
    		
    		// 액션바
		mMusicActionBar = (ItemActionBar)view.findViewById(R.id.music_action_bar);
		mMusicActionBar.setVisibility(View.GONE);
    		mMusicActionBar.SetMoreBtn_IsVisible(false);
    		
    		// 아티스트인 경우에만 정렬버튼 사용
    		if(mFrom.equals("artist_id") == true){
    		    mMusicActionBar.SetAlignBtn_IsVisible(true);
    		    mMusicActionBar.setOnItemActionBarAlignListener(this);
    		} else {
    		    mMusicActionBar.SetAlignBtn_IsVisible(false);
    		}
    		
    		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
    		
    		// Adapter에 의해서 보여지는 액션바
    		mDomaincdHeaderLayoutHeader = new DetailArtistDomaincdHeaderLayout(mContext);
    		mDomaincdHeaderLayoutHeader.setOnDetailDomaincdHeaderListener(this);
    
    		mMusicActionBarHeader = new ItemActionBar(mContext);
    		
    		// 아티스트인 경우에만 정렬버튼 사용
    		mMusicActionBarHeader.SetMoreBtn_IsVisible(false);
    		if(mFrom.equals("artist_id") == true){
    		    mMusicActionBarHeader.SetAlignBtn_IsVisible(true);
    		    mMusicActionBarHeader.setOnItemActionBarAlignListener(this);
    		} else {
    		    mMusicActionBarHeader.SetAlignBtn_IsVisible(false);
    		}
    		
    		mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
    		
		// 리스트 정의
		mListView =(ListView)view.findViewById(R.id.list_chart);
		// place holder 맨 위 까지여백 처리
		View placeHolderView = inflater.inflate(mPlaceholderResourceId, mListView, false);
        mListView.addHeaderView(placeHolderView);
        // 맨 위로 가기 바
		footer = new ListViewFooter(mContext);
		footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			@Override
			public void onGoFirst() {
				mListView.setSelection(0);
			}
		});
		
		// 데이타 없음 문구
		m_tvNo_data_text =(TextView)view.findViewById(R.id.tv_no_data_text);
		m_tvNo_data_text.setText(R.string.no_detail_song);
		// Default text is the general message; song and artist origins use the related-songs
		// wording.
		if(mFrom.equals("song_id") == true || mFrom.equals("artist_id") == true)
			m_tvNo_data_text.setText(R.string.no_detail_relation_song);
				
		// Receiver 등록
		registerBroad();
	}

	// 현재 선택된 아이템의 개수
	public int getSelectCount()
	{
		// Returns 0 before the first page has built the adapter.
		if(mAdapter != null)
			return mAdapter.getSelectedCount();
		
		return 0;
	}
	

	@Override
	public void onItemSelect() {
		// 아이템 선택 상태가 바뀔 때 호출되는 부분
		
		int positionCount = 0;
		int itemCount = 0;
		
		positionCount = mAdapter.getSelectedCount();
		itemCount = mAdapter.getCount();
		
		// Matching counts mean every row is selected, so the bars' select-all checkboxes are
		// turned on; otherwise they are turned off.
		if(positionCount == itemCount)
			selectAll(true);
		else
			selectAll(false);
		
		// The bottom player is hidden while any row is selected and shown again when none are.
		if(mListener != null)
			mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
		
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);

	}

	@Override
	public int getFirstVisiblePos() {
		// 현재 보이는 리스트의 첫번째 아이템 인덱스
		return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public int getVisibleCount() {
		// 현재 보이는 리스트의 총 아이템 개수
		return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
	}

	@Override
	public void onSelectAll(boolean isAll) {
		// 모두 선택 되었는지 아닌지	
		selectAll(isAll);
	}

	@Override
	public void updateList(int requestSongListType){
		// Stores the category, then resets paging and reloads from the first page.
		this.requestSongListType = requestSongListType;
		
		// 카테고리 이동시에도 새로고침 될 수 있도록 초기화
		PageNum_ReSet_First();
		// Clearing both makes onDataRequestCompleted rebuild the adapter and spacer footer instead
		// of appending.
		mAdapter = null;
		mDataList = null;
		
		mDomaincdHeaderLayoutHeader.setDomainCd(this.requestSongListType);
		mDomaincdHeaderLayout.setDomainCd(this.requestSongListType);
		
		// 모두선택도 풀려 주어야 한다.
		selectAll(false);
		
		requestData(false);
	}
	
	// 전체 선택 / 해제
	private void selectAll(boolean isAll)
	{
		if(isAll)
		{
			// The analytics event is sent on every select-all request, including when nothing
			// turns out to be selectable.
			GoogleAnalyticsTracker.getInstance().sendEvent(mContext,GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,getString(R.string.category_ma_artistinfo),getString(R.string.action_ma_artistinfo_toolbar),getString(R.string.label_selected_all));
			
			// 현재 리스트 중 선택 가능한 곡이 있는지 체크
			if(!getAndStgbIsCheck())
			{
				mMusicActionBar.setAllSelect(false);
				mMusicActionBarHeader.setAllSelect(false);
				
				return;
			}
			
			if(mListener != null)
				mListener.onPlayerHide(true);
			
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			
			mMusicActionBar.setAllSelect(true);
			mMusicActionBarHeader.setAllSelect(true);
		}else
		{
			if(mListener != null)
				mListener.onPlayerHide(false);
			
			mItemSelectOptionLayout.setVisibility(View.GONE);
			
			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}
	}
	
	/**
	 * Returns true at the first song accepted by isCheckAllow and false when none is, including an
	 * empty list; every row is cast to MusicSongDataSet.
	 */
	boolean getAndStgbIsCheck()
	{
		// 서비스 가능하고 성인 인증 조건에 맞는 곡이 하나라도 있는지 확인한다.
		boolean bret = false;
		MusicSongDataSet chartdata;
		for(int i =0; i < mDataList.size() ; i++)
		{
			chartdata = (MusicSongDataSet)mDataList.get(i);
			if(isCheckAllow(chartdata))
			{
				bret = true;
				break;
			}
		}

		return bret;
	}
	
	// 성인곡이면 성인 인증 상태인지 체크하는 함수
	private boolean checkAdult(MusicSongDataSet chartdata)
	{
		boolean bret = false;

		// A song passes unless its adult flag is "Y" and the user is not an adult-verified user.
		if(chartdata.getAdultflg().equals("Y") != true || CNAuthUserUtil.isAdult(mContext) == true)
			bret = true;
		else
			bret = false;

		return bret;
	}
	
	private boolean isCheckAllow(MusicSongDataSet track)
	{
        // A null andstgb value and "0" both mean the song cannot be selected; any other value goes
        // on to the adult check.
        if(track.getAndstgb() != null){
			if (track.getAndstgb().equals("0") == true) {
				return false;
			}
			return checkAdult(track);
        }
        return false;
    }
	
	/*-----------------------------------------------------
	 * [ 리시버 등록 해제 관련]
	 *----------------------------------------------------*/
	void registerBroad()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("broad_action_song");
		// Registered at runtime on the activity context captured in onAttach.
		mContext.registerReceiver(m_cBroad, filter);
	}
	
	void unregisterBroad()
	{
		mContext.unregisterReceiver(m_cBroad);
	}
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) 
	{ 
	    super.onActivityCreated(savedInstanceState); 

	    // 새로 만든 리스트 뷰에 맞게 이전 데이타와 어댑터를 초기화
	    PageNum_ReSet_First();
	    mAdapter = null;
	    mDataList = null;

	    // 리스트 요청처리
	    requestData(true);
	    
	} 

	/*------------------------------------------
	 * [ 정보 담긴 리시버 - start ]
	 * >> 곡 관련 브로드캐스트 수신 시 데이타 없음 화면으로 전환
	 *------------------------------------------*/
	BroadcastReceiver m_cBroad = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("broad_action_song")) {
				try {
					// Set before NoData_View so that a response still in flight is also discarded.
					m_bNoReceive = true;
					NoData_View();

				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
		}
		
	};
	/*------------------------------------------
	 * [ 정보 담긴 리시버 - end ]
	 *------------------------------------------*/
	
	
	/*------------------------------------------
	 * [ NoData_View ]
	 *------------------------------------------*/
	void NoData_View()
	{
		if(mMusicActionBar != null)
			mMusicActionBar.setVisibility(View.GONE);
		
		if(mMusicActionBarHeader != null)
			mMusicActionBarHeader.setVisibility(View.GONE);
		
		// Undoes the increment made for the request that produced nothing, so the next request
		// asks for the same page; a failed page 2 puts the counter back to 1.
		PageNum_ReSet();
		
		m_bNoData = true;
		
		mAdapter = null;
		
		// 데이타가 없을 때 빈 화면이 보여야 하는데 mDataList 셋팅이 없는 상태이므로 강제적으로 넣어 주어야 한다.
		mAdapter = new MusicListAdapter(mContext, mFrom, m_bNoData);
		
		// Only the placeholder is present on the first call; adding both header copies raises the
		// count to 3, and the check keeps them from being added twice.
		if(mListView.getHeaderViewsCount() == 1)	// place holder 헤더만 있는 경우
		{
			mListView.addHeaderView(mDomaincdHeaderLayoutHeader);
		    mListView.addHeaderView(mMusicActionBarHeader);
		}
		
		mMusicActionBarHeader.setVisibility(View.GONE);
		mDomaincdHeaderLayoutHeader.setVisibility(View.VISIBLE);
		
		mDataList = null;		// 초기화
		mDataList = new ArrayList<MSBaseDataSet>();
		
		// 최소한 1개 아이템은 넣어 주어야 한다.
		MSBaseDataSet tmpAlbum = new MSBaseDataSet() {};
		mDataList.add(tmpAlbum);
		
		mAdapter.setDataSetList(mDataList);
		
		mMusicActionBar.setAdapter(mAdapter);
		mMusicActionBarHeader.setAdapter(mAdapter);
		mItemSelectOptionLayout.setAdapter(mAdapter);
		mListView.setAdapter(mAdapter);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setSelector(R.drawable.transparent_background);
		
		if(mListView.getFooterViewsCount() > 0)
		{
			// Drops the spacer from an earlier pass before a new one is sized.
			mListView.removeFooterView(emptyFooter);
		}
		
		// 전면에 깔리는 항목
		emptyFooter = new ListViewEmptySizeFooter(mContext);
		
		// 전체 화면 높이에서 리스트 및 상단 항목들의 높이를 빼서 남는 공간을 footer로 채운다.
		int nPixel_Height = mContext.getResources().getDisplayMetrics().heightPixels;
		
		// measure(0, 0) passes an unspecified spec, so the measured height is the list's own
		// content height.
		mListView.measure(0, 0);
		// For example a 1920-pixel screen, a 600-pixel list, a 100-pixel tab and two 120-pixel
		// title heights leave a 980-pixel spacer.
		nPixel_Height = nPixel_Height 
						- mListView.getMeasuredHeight() 
						- getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)
						- getResources().getDimensionPixelSize(R.dimen.common_top_title_height)
						- getResources().getDimensionPixelSize(R.dimen.common_top_title_height);
		
		if(nPixel_Height > 0)
		{
			emptyFooter.setEmptyLayoutParams(nPixel_Height);
			
			mListView.addFooterView(emptyFooter);
		}
		
		// Tells onDataRequestCompleted that a spacer was added.
		mScrollEmpty = true;
	}
	
	
	/*------------------------------------------
	 * [ Empty Width 길이 계산 ]
	 *------------------------------------------*/
	// 항목이 없을 시 Footer에 보이는 길이 조정을 위한 구분 - 스크롤 
	boolean mScrollEmpty = false;
	ListViewEmptySizeFooter emptyFooter = null; 
		
	void PageNum_ReSet()
	{
		// Steps back one page but never below 0.
		m_nNowPage--;
		if(m_nNowPage<0)
			m_nNowPage = 0;
	}
	
	void PageNum_ReSet_First()
	{
		m_nNowPage = 0;
	}
	
    @Override
    public void onReachTop(int pos) {
        // Moves the floating header and bar to the reported offset so they stay pinned as the list
        // scrolls.
        ViewHelper.setTranslationY(mDomaincdHeaderLayout, pos);
        ViewHelper.setTranslationY(mMusicActionBar, pos);
        if(!m_bNoData)
        {
            // The floating bars appear only when real data is loaded.
            mMusicActionBar.setVisibility(View.VISIBLE);
            mDomaincdHeaderLayout.setVisibility(View.VISIBLE);
            mDomaincdHeaderLayout.setDomainCd(requestSongListType);
        }
        
        // 상위 타이틀을 보이게 하자.
        if(getActivity() instanceof DetailContentActivity){
            ((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange(null);
        }
    }

    @Override
    public void onLeaveTop(int pos) {
        // The floating copies are moved and hidden, leaving the header copies inside the list
        // visible as it scrolls.
        ViewHelper.setTranslationY(mDomaincdHeaderLayout, pos);
        ViewHelper.setTranslationY(mMusicActionBar, pos);
        mMusicActionBar.setVisibility(View.GONE);
        mDomaincdHeaderLayout.setVisibility(View.GONE);
        
        if(getActivity() instanceof DetailContentActivity){
            ((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
	    }    
    }

    @Override
    protected int getPosition() {
        return mPosition;
    }

    /*-----------------------------------------------------
	 * [ onScrollStateChanged ]
	 *-----------------------------------------------------*/
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// -- 스크롤 이벤트시 스크롤 액션 
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			MSMetisLog.d("SCROLL_STATE_IDLE");

			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			MSMetisLog.d("SCROLL_STATE_IDLE");

			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

			MSMetisLog.d("SCROLL_STATE_FLING");

			break;
		}

		// Scroll state is not recorded while the list is hidden.
		if(mListView.getVisibility() != View.VISIBLE)
			return;
		
		m_nCurrentScrollState = scrollState;
	}

	/*-----------------------------------------------------
	 * [ onScroll ]
	 *-----------------------------------------------------*/
	@Override
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if(mListView.getVisibility() != View.VISIBLE)
			return;
		
		// No paging when every row already fits on the screen.
		if(visibleItemCount == totalItemCount)					// 모든 아이템이 한 화면에 보이는 경우
			return;
		
		// True at the bottom; for example first 15, visible 8 and total 23 give 23 >= 23.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		// 스크롤 중 끝단으로 이동했다면 다음 페이지 요청
		if(m_bScroll_ValidMore == false && loadMore == true && m_nCurrentScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && m_bNoData==false)
		{
			m_bScroll_ValidMore = true;
			
			// 마지막 페이지면 더 요청하지 않는다.
			if(m_nNowPage >= m_nMax_Page)
				return;
			
			if(mLoadingDialog==null)
				mLoadingDialog = new LoadingDialog(mContext);
			
			// The dialog is dismissed and released in onDataRequestCompleted.
			mLoadingDialog.show();
			
			requestData(true);
		}
	}
	
	@Override
	protected ListView getListView() {
		return mListView;
	}
	
	@Override
	protected void showLoading() {
		
	}
	
	@Override
	protected void hideLoading() {
		
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// 요청할 때마다 다음 페이지로 넘긴다
		m_nNowPage++;
        
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("order_type", m_strOrderType);			// 정렬 방식
		params.put("page_num", Integer.toString(m_nNowPage));
		// The page size is fixed at twenty, matching the paging that m_nNowPage and totalPage
		// describe.
		params.put("page_size", "20");                        // 한번에 불러오는데이터 갯수.
		
		return params;
	}
	
	String getRequestUrl()
	{
		String url = "";

		// Only the artist origin builds a URL, from the song type: 1 write, 2 compose, 3 join,
		// anything else release; for example type 2 gives base + id + "/song/compose". Other
		// origins return an empty string.
		if(mFrom.equals("artist_id") == true){
	        if(requestSongListType == 1){
	            // 작사한 곡
	            url = MnetApiSetEx.getInstance().getDetailArtistSong() + mContentID + "/song/write";
	        }else if(requestSongListType == 2){
	            // 작곡한 곡
	            url = MnetApiSetEx.getInstance().getDetailArtistSong() + mContentID + "/song/compose";
	        }else if(requestSongListType == 3){
	            // 참여한 곡
	            url = MnetApiSetEx.getInstance().getDetailArtistSong() + mContentID + "/song/join";
	        }else{
	            // 발매곡
	            url = MnetApiSetEx.getInstance().getDetailArtistSong() + mContentID + "/song/release";
	        }
		}
		
		return url;
	}

	@Override
	public String onGetDataRequestUrl() {
		// A null origin yields no URL.
		if(mFrom == null)
			return null;
		
		return getRequestUrl();
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		// Cleared first, so the next scroll to the bottom may request another page.
		m_bScroll_ValidMore = false;
		
		if(mLoadingDialog!=null)
			mLoadingDialog.dismiss();
		
		mLoadingDialog = null;
		
		if (response == null) {
			
			// 데이타가 없을 때
			NoData_View();
			
		} else {
			
			MnetJsonDataSet tmpMnetJsonDataSet = Utils.createMnetJsonDataSet(response);
			if (ResponseDataCheck.checkData(mContext, tmpMnetJsonDataSet, true)) {
		        ArrayList<MSBaseDataSet> results = new MusicSongDataParser().parseArrayData(tmpMnetJsonDataSet);

					// 리시버를 받은 이후에는 데이타 없음으로 처리
					if (m_bNoReceive) {
						// After the broadcast the parsed songs are discarded and the request ends
						// in NoData_View.
						mDataList = null;
						results = null;
					}
					
					if(results != null)
					{
						m_bNoData = false;
						
						// totalPage from the info object, or 0 when missing, which stops further
						// paging.
						m_nMax_Page = tmpMnetJsonDataSet.getinfoJsonObj().optInt("totalPage", 0);
						
						// A null list means the first page after a reset, a category change or a
						// sort change.
						if(mDataList == null) {
							
							if(mListView.getHeaderViewsCount() == 1) {	// place holder 헤더만 있는 경우
								mListView.addHeaderView(mDomaincdHeaderLayoutHeader);
								mListView.addHeaderView(mMusicActionBarHeader);
                            }
                            // 데이타 정상 로딩 일 때.
                            mMusicActionBarHeader.setVisibility(View.VISIBLE);
                            mDomaincdHeaderLayoutHeader.setVisibility(View.VISIBLE);

                            mDataList = null;
                            mDataList = results;
                        }
                        else {
							mDataList.addAll(results);
                        }
						
						// A null adapter means a fresh list that needs a spacer and a new adapter;
						// otherwise the page is added to the existing one.
						if(mAdapter == null)
						{
							if(mListView.getFooterViewsCount() > 0)
							{
								if(emptyFooter != null)
								{
									mListView.removeFooterView(emptyFooter);
									
									mScrollEmpty = false;
								}
							}
							
							emptyFooter = new ListViewEmptySizeFooter(mContext);
							
							// The spacer is sized only when none is recorded; its height comes
							// from the row count rather than from measuring.
							if(mScrollEmpty != true)
							{
								if(mDataList.size() > 0)
								{
									// 전체 화면 높이에서 리스트 아이템 및 상/하단 항목들의 높이를 빼 준다.
									int nPixel_Height = mContext.getResources().getDisplayMetrics().heightPixels;
									if(emptyFooter != null)
									{
										// For example 1920 pixels minus 3 rows of 150 leaves 1470,
										// and after subtracting the bar, tab, title, category and
										// footer heights any positive rest becomes the spacer
										// height.
										nPixel_Height = nPixel_Height 
														- ( mDataList.size() * getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height) )	// 기본 리스트 아이템 높이값 * 갯수
														- getResources().getDimensionPixelSize(R.dimen.music_action_bar_height) 					// 액션바 높이 값
														- getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height)					// 탭 높이값
														- getResources().getDimensionPixelSize(R.dimen.common_top_title_height)						// 상단 높이 값
														- getResources().getDimensionPixelSize(R.dimen.search_song_domaincd_layout_height)			// 리스트 상단 카테고리 항목 높이 값
														- getResources().getDimensionPixelSize(R.dimen.detail_content_footer_size);					// Detail 하단 footer 높이 값
										
										if(nPixel_Height > 0)
										{
											emptyFooter.setEmptyLayoutParams(nPixel_Height);
											
											mListView.addFooterView(emptyFooter);
										}
										
										mScrollEmpty = true;
									}
								}
							}
								
							// Passing this fragment as listener enables the selection callbacks
							// that the no-data adapter lacks.
							mAdapter = new MusicListAdapter(mContext, this);
							mAdapter.setDataSetList(mDataList);
							mAdapter.isShowTitleInfo(true);

                            mMusicActionBar.setAdapter(mAdapter);
                            mMusicActionBarHeader.setAdapter(mAdapter);
                            mItemSelectOptionLayout.setAdapter(mAdapter);
                            mListView.setAdapter(mAdapter);
                        } 
                        // 다음 페이지를 불러올 때 이 곳으로 타게 된다.
                        else {
                            // Later pages, and reloads after a sort change, reuse the adapter and
                            // refresh it in place.
                            mAdapter.setDataSetList(mDataList);
                            mAdapter.notifyDataSetChanged();
                        }
                        mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_ARTISTINFO);
                        mMusicActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_ARTISTINFO);
                        mMusicActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_ARTISTINFO);
                        mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_ARTISTINFO);
                        
                        try {
							if(mDataList != null){
								// The go-to-top footer is given the row count; any error is logged
								// so a failure here does not break the list.
								footer.show(mDataList.size(), mListView);
							}
                        } catch (Exception e) {
                            MSMetisLog.e(getClass().getName(), e);
                        }
                    }
                    else
                    {
                        NoData_View();
                    }
            }
            else
            {
            	NoData_View();
            }
        }
	}
	
	@Override
	public void onAlignButtonClick() {

	    // Sorting opens only while one of the two action bars is visible.
	    if(mMusicActionBar.getVisibility() != View.VISIBLE && mMusicActionBarHeader.getVisibility() != View.VISIBLE)
	        return;
		
		// The dialog expects a zero-based index, so the 1-based sort value is shifted down by one.
		RadioSelectDialog selectDialog = new RadioSelectDialog(mContext, R.array.hdlive_sort_option, m_nSort_Select-1, new RadioSelectDialog.OnSelectItemListener() {

            @Override
            public void onSelectItem(int which) {
                // Choice 0 becomes sort value 1 and order_type "1".
                m_nSort_Select = which + 1;
                m_strOrderType = Integer.toString(m_nSort_Select);
		        
		        // 현재 페이지 초기화
		        m_nNowPage = 0;
		        // Nulling the list makes the next response replace it; the adapter is kept and
		        // refreshed in the append branch.
		        mDataList = null;
		        
		        mMusicActionBar.setAlignArtistButtonChange(m_nSort_Select);
		        mMusicActionBarHeader.setAlignArtistButtonChange(m_nSort_Select);


                requestData(true);
            }
        });

		selectDialog.show();
	}
	
	/**
	 * 1-based sort option, kept in step with m_strOrderType.
	 */
	int m_nSort_Select = 1;		// 정렬

	/**
	 * Category counts are passed to both the floating header and the header copy that scrolls with
	 * the list, when they exist.
	 */
	public void setSubListCnt(int[] data) {

		if(mDomaincdHeaderLayout != null){
			mDomaincdHeaderLayout.setSubListCnt(data);
		}
		
		if(mDomaincdHeaderLayoutHeader != null){
			mDomaincdHeaderLayoutHeader.setSubListCnt(data);
		}
	}

    /**
     * Shared by both action bars, so either checkbox runs the same selectAll path.
     */
    private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener{
		@Override
		public void onSelectAll() {
			selectAll(true);
		}

		@Override
		public void onUnselectAll() {
			selectAll(false);
		}
    }
}
