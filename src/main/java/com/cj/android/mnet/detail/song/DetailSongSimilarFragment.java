/*
 * Shows a paged list of recommended songs for the item whose id came in the fragment arguments, as
 * one tab of a parallax detail screen. onActivityCreated starts the first load. Each request
 * raises pageNum, and each good reply is parsed and appended to dataSetList. One SongListAdapter
 * is shared by the list, both action bars and the select option layout. Later pages come from the
 * footer button or from scrolling to the end while pageNum is below totalPage. An empty or failed
 * first load puts in a one-row no-data adapter and sets resetting, and the next good reply clears
 * that row; selection changes end in updateSelectState.
 */
package com.cj.android.mnet.detail.song;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.cj.android.metis.data.ListItemData;
import com.cj.android.metis.log.Logger;
import com.cj.android.mnet.common.callback.PlayerCallback;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.SongListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.SortOptionDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detail.artist.DetailArtistDomaincdHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.auth.AdultChecker;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.network.request.response.JsonResponse;
import com.fenretra.app.lib.parser.AlbumSongParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 곡상세_유사곡 프레그먼트
 */
public class DetailSongSimilarFragment extends ParallaxListViewTabHolderFragment implements ItemActionBar.ActionBarMoreListener, SongListAdapter.ItemSelectListener {

	/**
	 * The host activity implements this, since onAttach casts the activity to it; after each good
	 * reply it gets the whole list gathered so far.
	 */
	public interface SongSimilarInfoListener {	
		public void updateSongSimilarInfo(ArrayList<ListItemData> arSongSimilars, String strTitle);	
	}
	
	/**
	 * 유사곡 정보 리스너
	 */
	private SongSimilarInfoListener infoListener = null;
	
	/**
	 * 액션바 관련 변수
	 */
	private ItemActionBar musicActionBar = null;
	/**
	 * It is only looked up and hidden in initViews; nothing else in this class reads it.
	 */
	private DetailArtistDomaincdHeaderLayout domaincdHeaderLayout;
	
	/**
	 * 2차 액션바 관련 변수
	 */
	private ItemActionBar secondActionBar = null;
	
	/**
	 * 정렬 옵션 관련 변수
	 */
	int sortOption = 1;
	
	/**
	 * 유사곡 목록 헤더
	 */
	private DetailSongSimilarHeaderLayout detailSongSimilarHeader = null;
	/**
	 * This is a second header instance, added to the list as a header row on the first good reply,
	 * while detailSongSimilarHeader sits in the root layout and floats at the top; both get the
	 * same count text.
	 */
	private DetailSongSimilarHeaderLayout similarHeaderLayout = null;
	
	// 유사곡 리스트 및 관련 변수
	ListView listChart = null;

	/**
	 * 데이터 없는 경우 보여주는 텍스트뷰 
	 */
	TextView noDataText = null;
	
	/**
	 * 선택 옵션 관련 변수
	 */
	private ItemSelectOptionLayout selectOptionLayout = null;
	private SongListAdapter adapter = null;
	/**
	 * It stays null until the first good reply, and after resetList it holds only the no-data row.
	 */
	ArrayList<ListItemData> dataSetList = null;
	
	/**
	 * 플레이어 콜백 리스너
	 */
	private PlayerCallback playerCallback = null;

    /**
	 * from, fromId, position 값 저장하기 위한 정보
	 */
	private String from = null;
	private String fromId = null;
	private int position;
	
	//listview handler
	private ListViewFooter listFooter = null;
	private LoadingDialog loadingDialog = null;
	/**
	 * This is the last scroll state seen while the list was visible; onListScroll pages only when
	 * it is not idle, so layout passes alone do not load more.
	 */
	int scrollState = SCROLL_STATE_IDLE; //onScrollStateChanged value
	/**
	 * It is read from the reply's info object, and it stays 0 until then, which keeps scroll
	 * paging from firing.
	 */
	private int totalPage = 0;
	/**
	 * It counts requested pages: it goes up before each request and down on failure or reset, and
	 * it never drops below 0.
	 */
	int pageNum = 0;
	private int headerResId;

	/**
	 * It is set when scroll paging fires and cleared when any reply completes, so reaching the end
	 * once gives one request.
	 */
	boolean loadingFlag = false;
	View rootView = null;
	Context context = null;
    
	/**
	 * It is true while the no-data row is shown; it keeps the floating header hidden and makes the
	 * next good reply clear the list first.
	 */
	boolean resetting = false;
	/**
	 * When set, a good reply is dropped and the list goes to the no-data state.
	 */
	boolean resetRequested = false;

	/**
	 * 2차 액션바 유사곡 리스트 셀렉트 / 언셀렉트 처리
	 */
	private class ItemActionBarListener implements ItemActionBar.ActionBarSelectListener {
		@Override
		public void onSelectAll() {
			// Both routes go through updateSelectState, which can refuse select-all when no row is
			// selectable.
			updateSelectState(true);
		}
		@Override
		public void onUnselectAll() {
			updateSelectState(false);
		}

	}

	/**
	 * 유사곡 리스트 뷰 세팅 및 핸들링
	 */
	void initViews(LayoutInflater inflater) {
		// It needs rootView, context and from to be set first, so it runs from onCreateView after
		// onAttach and onCreate; the equals calls below need the "from" argument to be present.
		selectOptionLayout = (ItemSelectOptionLayout)rootView.findViewById(R.id.layout_item_select_option);
		selectOptionLayout.setVisibility(View.GONE);
		
		domaincdHeaderLayout = (DetailArtistDomaincdHeaderLayout)rootView.findViewById(R.id.domaincd_layout);
		domaincdHeaderLayout.setVisibility(View.GONE);
		
		musicActionBar = (ItemActionBar)rootView.findViewById(R.id.music_action_bar);
		musicActionBar.setVisibility(View.GONE);
        
        // from artist_id 일 경우만 more버튼을 상단에 보이게
        if(from.equals("artist_id")){
            musicActionBar.SetMoreBtn_IsVisible(true);
            musicActionBar.setOnItemActionBarMoreListener(this);
        }else{
            musicActionBar.SetMoreBtn_IsVisible(false);
        }
		
		musicActionBar.setOnItemActionBarLinstener(new ItemActionBarListener());
		
		// 2차 액션바 세팅
		secondActionBar = new ItemActionBar(context);
        // from artist_id 일 경우만 more버튼을 보이게
        if(from.equals("artist_id")){
            secondActionBar.SetMoreBtn_IsVisible(true);
            secondActionBar.setOnItemActionBarMoreListener(this);
        }else{
            secondActionBar.SetMoreBtn_IsVisible(false);
        }
        
        secondActionBar.setOnItemActionBarMoreListener(this);
        // This bar is not in the layout; it becomes a list header row once data arrives and
        // mirrors the top bar's select-all state.
        secondActionBar.setOnItemActionBarLinstener(new ItemActionBarListener());
		
		
		listChart = (ListView)rootView.findViewById(R.id.list_chart);
		// This placeholder is always header position 0, so list rows start below the parallax
		// header; similarHeaderLayout and secondActionBar follow it after the first good reply.
		View headerHolderView = inflater.inflate(headerResId, listChart, false);
		listChart.addHeaderView(headerHolderView);
		// The floating copy in the root layout stays hidden until onReachTop shows it.
		detailSongSimilarHeader = (DetailSongSimilarHeaderLayout)rootView.findViewById(R.id.detail_song_similar);
		detailSongSimilarHeader.setVisibility(View.GONE);
		
		similarHeaderLayout = new DetailSongSimilarHeaderLayout(context);
	
		
		// 더보기 버튼
		 listFooter = new ListViewFooter(context);
		 
		 //더보기 버튼에 대한 listener 구현하는 부분
		 listFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
			@Override
				public void onNextListLoaded() {
					if (loadingDialog == null) {
						//화면에서 로딩중이라고 표시해줄 커스텀 다이얼로그 요청
						loadingDialog = new LoadingDialog(context);
					}
					
					// onDataRequestCompleted dismisses the dialog and sets it to null, so each
					// load makes a new one.
					loadingDialog.show();
					getDataFromServer(true);
                }
		 });

		noDataText = (TextView)rootView.findViewById(R.id.tv_no_data_text); // 데이터 없을 때 설정
		noDataText.setText(R.string.no_detail_song); 
		// 추천탭 노래에 대한 텍스트
		if(from.equals("song_id")){
			// For the song source this replaces the empty text set just above.
			noDataText.setText(R.string.no_detail_recomm_song);
		}
		// It is registered each time the view is built, and onDestroyView unregisters it.
		registerBroadcastReceiver();
	}

	@Override
	public void onLeaveTop(int scrollY) {
		// Both floating views follow the scroll offset and hide while the list is away from the
		// top.
		ViewHelper.setTranslationY(detailSongSimilarHeader, scrollY);
		ViewHelper.setTranslationY(musicActionBar, scrollY);
		detailSongSimilarHeader.setVisibility(View.GONE);
		musicActionBar.setVisibility(View.GONE);
		
	}
	@Override
	public void onReachTop(int scrollY) {	
		ViewHelper.setTranslationY(detailSongSimilarHeader, scrollY);
		ViewHelper.setTranslationY(musicActionBar, scrollY);
		// 리스트 리셋 상태에서는 헤더를 다시 보이지 않게 처리
		if(!resetting) {
			detailSongSimilarHeader.setVisibility(View.VISIBLE); 
		}
		musicActionBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 스크롤이 리스트 끝에 닿으면 다음 페이지 요청
	 */
	@Override
	protected void onListScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A list that fits on screen (visible count equals total) never pages by scroll.
		if(listChart.getVisibility() == View.VISIBLE && visibleItemCount != totalItemCount){
			//Checked whether scroll-down last index
			boolean loadMore =  (firstVisibleItem + visibleItemCount) >= totalItemCount;

			// For example, first 40, visible 10 and total 50 give 50 >= 50, so it loads if no load
			// is pending and the user is scrolling.
			if(!loadingFlag && loadMore && scrollState != SCROLL_STATE_IDLE) {
            //Excute server request
                loadingFlag = true;
                // pageNum counts requested pages, so with totalPage 3 and pageNum 3 no request
                // goes out.
                if (pageNum < totalPage){
                    if(loadingDialog == null){
                        loadingDialog = new LoadingDialog(context);
                    }
                    loadingDialog.show();
                    getDataFromServer(true);
                }

			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
		case SCROLL_STATE_IDLE:
			Logger.d("SCROLL_STATE_IDLE");
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			Logger.d("SCROLL_STATE_IDLE");
			break;
		case SCROLL_STATE_FLING:
			Logger.d("SCROLL_STATE_FLING");
			break;
		}
		if(listChart.getVisibility()==View.VISIBLE){ // 리스트가 보일 때만 스크롤 상태 저장
			this.scrollState = scrollState;
		}
	}

	void registerBroadcastReceiver() {
		IntentFilter albumListFilter = new IntentFilter();
		albumListFilter.addAction("broad_action_song");
		// The receiver is registered on the activity context, and unregisterBroadcastReceiver must
		// pass this same instance.
		context.registerReceiver(resultReceiver, albumListFilter);
	}

	/**
	 * 유사곡 리스트 결과 리시버
	 */
	BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 선택된 곡 상태를 화면에 반영
			if(adapter == null) return;
			// The adapter is null until the first good reply, so earlier broadcasts do nothing.
			onItemSelect();
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getDataFromServer(true);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// The host activity must implement PlayerCallback and SongSimilarInfoListener, or these
		// casts throw ClassCastException.
		playerCallback = (PlayerCallback)activity;
		infoListener = (SongSimilarInfoListener) activity;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		if(args != null) {
			from = args.getString("from");
			// The key is the value of "from": with from "artist_id", fromId is the "artist_id"
			// argument.
			fromId = args.getString(from);
			position = args.getInt("position");
			// Missing keys leave position and headerResId at 0, and with no arguments at all, from
			// stays null.
			headerResId = args.getInt("header_holder_resource_id");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.detail_album_song_list_fragment, container, false);
		initViews(inflater);
		return rootView;
	}
	
	@Override
	public void onDataRequestCompleted(JsonResponse result) {
		ArrayList<ListItemData> songList = null;
		loadingFlag = false;
		// Every reply, good or failed, clears loadingFlag and the dialog here, so paging can fire
		// again.
		if(loadingDialog != null) loadingDialog.dismiss();
		loadingDialog = null;
		
		if(result != null) {
			MnetJsonDataSet dataSet = DataSetFactory.createMnetJsonDataSet(result);
			if (DataChecker.checkData(context, dataSet, true)) {
				// 데이터 있는 경우
				ArrayList<ListItemData> parsedList = parseSongList(dataSet);
				
				// A reset request drops the parsed page, so songList stays null and the check
				// below ends in resetList.
				if(resetRequested){
					this.dataSetList = null;
				}else{
					songList = parsedList;
				}
					
				if(songList != null) {
					// This branch runs only before anything has loaded, since resetList leaves a
					// non-null list, so the two header rows are added only once.
					if(this.dataSetList == null) {
		                listChart.addHeaderView(similarHeaderLayout);
						listChart.addHeaderView(secondActionBar);
						this.dataSetList = songList;
					} else {
						// After a reset, the no-data row is dropped and adapter is set to null, so
						// a new song adapter replaces the one-row no-data adapter below.
						if(resetting) {
							this.dataSetList.clear();
							adapter = null;
							resetting = false;
						}
						this.dataSetList.addAll(songList);
					}
					
					// The count covers all rows so far: pages of 500 and 120 rows give 620 plus
					// the suffix.
					String count = this.dataSetList.size() + "곡";
					detailSongSimilarHeader.setSimilarSongCount(count);
					similarHeaderLayout.setSimilarSongCount(count);
					if(adapter == null) {
						adapter = new SongListAdapter(context,this);
						adapter.setDataSetList(this.dataSetList);
						adapter.isShowTitleInfo(true);
						musicActionBar.setAdapter(adapter);
						secondActionBar.setAdapter(adapter);
						selectOptionLayout.setAdapter(adapter);
						listChart.setAdapter(adapter);
					} else {
						adapter.setDataSetList(this.dataSetList);
						adapter.notifyDataSetChanged();
					}
					
					// 전체 페이지 수 및 리스트 footer
					try {
						JSONObject meta_info = dataSet.getinfoJsonObj();
						// A missing totalPage reads as 0, which stops scroll paging.
						totalPage = meta_info.optInt("totalPage", 0);
                        if(this.dataSetList != null) listFooter.show(this.dataSetList.size(), listChart);
					} catch (Exception e) {
							Logger.e(getClass().getName(),e);
					}
				
					
					if(infoListener != null) {
						// It passes the whole list, with "0" as the title.
						infoListener.updateSongSimilarInfo(this.dataSetList, "0");
					}
				}
				
				// An empty first page or a dropped reply ends in the no-data state, while an empty
				// later page leaves the earlier rows shown.
				if(this.dataSetList == null || this.dataSetList.size() == 0) {
					resetList();
				}
			} else {
				// A reply that fails DataChecker is handled the same as no reply.
				decrementPageOrResetList();
			}
		} else {
			decrementPageOrResetList();
		}
		super.onDataRequestCompleted(result);
	}

	/** A failed later page keeps the rows shown and only steps the page back. */
	private void decrementPageOrResetList() {
		// For example, if page 3 fails while rows are loaded, pageNum goes from 3 to 2, so the
		// next try asks for page 3 again; with no rows, or while resetting, resetList steps the
		// page back and shows the no-data row.
		if(this.dataSetList != null && !resetting) {
			decrementPage();
		} else {
			resetList();
		}
	}

	@Override
	public void onDestroyView() {
		// The receiver is unregistered here, which pairs with registering it in initViews for each
		// view.
		onActivityDestroyed();
		unregisterBroadcastReceiver();
		super.onDestroyView();
	}
	
	@Override
	protected void onPrepare() {
		
		
	}
	@Override
	protected void onRelease() {
		
	}
	@Override
	protected int getTabPosition() {
		return position;
	}
	@Override
	protected ListView getScrollListView() {
		return listChart;
	}
	
	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
        // It goes up before the map is built, so from pageNum 0 the first request asks for page 1
        // with up to 500 rows.
        pageNum = pageNum +1;
        HashMap<String, String> param  = new HashMap<String, String>();

        param.put("page_num", Integer.toString(pageNum));
        param.put("page_size", "500");

		return param;
	}
	
	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}
	
	@Override
	public String onGetDataRequestUrl() {
		// With no "from" argument there is no request URL.
		return (from == null ? null : getRecommUrl());
	}
	

	@Override
	public void onItemSelect() {
		// For example, 5 of 5 selected turns select-all on, and 3 of 5 turns it off.
		if(adapter.getSelectedCount() == adapter.getCount()) {
			updateSelectState(true);
		} else {
			updateSelectState(false);
		}
		// These lines run after updateSelectState because its false branch shows the player bar
		// and hides the option layout; they restore both for a partial selection.
		if(playerCallback != null) {
			playerCallback.onPlayerHide(!(adapter.getSelectedCount() == 0));
		}
		selectOptionLayout.setVisibility(adapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * 추천곡 요청 URL
	 */
	String getRecommUrl() {
		return ApiUrlProvider.getInstance().getRecommSongUrl(fromId);
	}
	
	/**
	 * 전체 선택/취소에 따른 플레이바 관련 처리
	 * @param isAllSelected
	 */
	private void updateSelectState(boolean isAllSelected) {
		if(isAllSelected) {
			/**
			 * 시작하자마자 전체 곡 선택 시 선택할 수 없는 곡이면 전체 선택 에러메세지를 출력하지 않으나
			 * 전체 선택은 안되도록 한다.
			 */
			if( !hasSelectableSong()) {
				// Select-all is refused by clearing both bars, and the player bar and option
				// layout are left unchanged.
				musicActionBar.setAllSelect(false);
				secondActionBar.setAllSelect(false);
				return;
			}
			
			if(playerCallback != null) {
				playerCallback.onPlayerHide(true);
			}
			selectOptionLayout.setVisibility(View.VISIBLE);
			musicActionBar.setAllSelect(true);
			secondActionBar.setAllSelect(true);
		} else {
			if(playerCallback != null) {
				playerCallback.onPlayerHide(false);
			}
			selectOptionLayout.setVisibility(View.GONE);
			musicActionBar.setAllSelect(false);
			secondActionBar.setAllSelect(false);
		}
	}
	
	/**
	 * DataSetList내의 데이터중 선택할 수 있는 곡이 있는지 체크
	 */
	boolean hasSelectableSong() {
		boolean isSelectable = false;
		// The loop stops at the first selectable row, and an empty list gives false; the cast
		// needs every item to be a MusicSongDataSet.
		for(int i=0; i<dataSetList.size(); i++) {
			MusicSongDataSet dataSet = (MusicSongDataSet)dataSetList.get(i);
			if(isSongSelectable(dataSet)) {
				isSelectable = true;
				break;
			}
		}
		return isSelectable;
	}
	
	/**
	 * 해당데이터를 선택할 수 있는 곡인지 체크
	 */
	private boolean isSongSelectable(MusicSongDataSet dataSet) {
		// A row whose getAndstgb is "0" is never selectable; the others go on to the adult check.
		if(dataSet.getAndstgb().equals("0")) {
			return false;
		} else {
			return isSongAvailable(dataSet);
		}
	}
	
	/**
	 * 19금 곡이면 성인 인증 여부를 확인
	 */
	private boolean isSongAvailable(MusicSongDataSet dataSet) {
		if(dataSet.getAdultflg().equals("Y")) {
			// Rows flagged "Y" are selectable only when AdultChecker passes for this context.
			return AdultChecker.isAdult(context);
		} else {
			return true;
		}
	}
	
	/**
	 * 전체 선택 / 전체 선택취소 처리
	 */
	@Override
	public void onSelectAll(boolean isAllSelected) {
		updateSelectState(isAllSelected);
	}
	
	void unregisterBroadcastReceiver() {
		context.unregisterReceiver(resultReceiver);
		// The field is kept after unregistering, so the receiver can be registered again.
	}
	
	/**
	 * Get visible item count of list not including header
	 * @return visible count
	 */
	@Override
	public int getVisibleCount() {
		// Header rows are excluded. For example, first 0, last 9 and 2 headers gives 8.
		return listChart.getLastVisiblePosition() - listChart.getFirstVisiblePosition() + 1 - listChart.getHeaderViewsCount();
	}
	
	/**
	 * Get first list item position of list not including header
	 * @return first position
	 */
	@Override
	public int getFirstVisiblePos() {
		return listChart.getFirstVisiblePosition() - listChart.getHeaderViewsCount();
	}
	
	/**
	 * Adapter getSelectedCount wrapper
	 * @return selected count
	 */
	public int getSelectCount() {
		return (adapter != null) ? adapter.getSelectedCount() : 0;
	}
	
	/**
	 * Reset list and show the no data item
	 */
	void resetList() {
		// It hides every header copy and action bar and steps pageNum back for the request that
		// brought nothing; resetting then keeps onReachTop from showing the header.
		if(musicActionBar != null) {
			musicActionBar.setVisibility(View.GONE);
		}
		if(secondActionBar != null) {
			secondActionBar.setVisibility(View.GONE);
		}
		if(detailSongSimilarHeader != null) {
			detailSongSimilarHeader.setVisibility(View.GONE);
		}
		if(similarHeaderLayout != null) {
			similarHeaderLayout.setVisibility(View.GONE);
		}
		decrementPage();
		resetting = true;
		adapter = null;
		// This uses a different adapter constructor that is given from, and its single row is a
		// data set returning a fixed code and message, not a song.
		adapter = new SongListAdapter(context, from, true);
		dataSetList = null;
		dataSetList = new ArrayList<ListItemData>();
		// 데이터 없을 때 처리에 사용하는 더미 데이터 셋
		MnetJsonDataSet noDataDataSet = new MnetJsonDataSet() {
			public String getResCd() { return "0045"; }
			public String getResDesc() { return "데이터가 없습니다."; }
		};
        dataSetList.add(noDataDataSet);
        adapter.setDataSetList(dataSetList);
        listChart.setAdapter(adapter);
        listChart.setCacheColorHint(android.graphics.Color.WHITE);
        listChart.setSelector(R.drawable.transparent_background);
	}

	/**
	 * Parse data set and return array list data
	 * @param dataSet response data set
	 * @return Parsed array list
	 */
	ArrayList<ListItemData> parseSongList(MnetJsonDataSet dataSet){
		return new AlbumSongParser().parseArrayData(dataSet);
	}
	
	/**
	 * Decrease pageNum
	 */
	void decrementPage(){
		// For example, 1 becomes 0, and 0 stays 0 because of the clamp.
		--pageNum;
		if(pageNum < 0) pageNum = 0;
	}

    /**
     *more 버튼 클릭 이벤트 정의
     */
    @Override
    public void onMoreButtonClick(){
        if(musicActionBar.getVisibility() == View.VISIBLE || secondActionBar.getVisibility() == View.VISIBLE){
            // The dialog preselects row sortOption - 1, and choosing row 2 stores 3; this handler
            // changes only the field.
            new SortOptionDialog(context, R.array.hdlive_sort_option, sortOption - 1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sortOption = which + 1;
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public void setFirstItemSelect() {
        // 리스트 위치를 최상단으로 초기화
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Position 0 is the parallax placeholder header, so this scrolls to the very top;
                // the Handler runs it on the calling thread's looper 150 ms later.
                listChart.setSelection(0);
            }
        }, 150);
    }
}
