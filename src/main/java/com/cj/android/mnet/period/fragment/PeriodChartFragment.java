/*
 * Loads a period chart song list from a URL chosen by the "chart_mode" argument, parses it and
 * shows it in a parallax list. onAttach stores the context and the host's bottom-player listener,
 * onCreate reads the mode, onCreateView builds the views, and onActivityCreated starts the
 * request. onDataRequestCompleted then adds two header rows, fills the shared list and creates or
 * refreshes the adapter. Selection changes from the adapter and from both action bars end in
 * selectAll, which keeps the option layout, the all-select state and the player visibility in
 * step. Sticky copies of the header rows show only while the real header rows are scrolled off.
 */
package com.cj.android.mnet.period.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListView;
import com.cj.android.mnet.music.layout.DefaultDateLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MusicSongPeriodDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class PeriodChartFragment extends BaseRequestFragment
implements AbsListView.OnScrollListener,
MusicListAdapter.OnMusicListAdapterListener,
ListViewFooter.OnListViewFooterListener{
	
	/**
	 * Mode codes passed in the "chart_mode" argument and handed to getPeriodChartUrl; the 2010
	 * code is used when the fragment has no arguments bundle.
	 */
	public final static String 	CHART_MODE_PERIOD_1970 = "05";	
	public final static String 	CHART_MODE_PERIOD_1980 = "04";
	public final static String 	CHART_MODE_PERIOD_1990 = "03";
	public final static String 	CHART_MODE_PERIOD_2000 = "02";
	public final static String 	CHART_MODE_PERIOD_2010 = "01";
	
	
	/** Fragment의 상위 인스턴스 */
	private Context mContext = null;
	
	/** 각 곡의 좋아요, 듣기(URL스키마 OR 스트리밍), 다운로드, 추가(URL스키마)의 기능을 Listview header형태로 나타내기 위한 레이아웃 */
	private ItemActionBar mMusicActionBar = null;
	/**
	 * Copy of the action bar that is added into the list as a header row; mMusicActionBar is the
	 * sticky copy above the list, and both share one adapter and one all-select state.
	 */
	private ItemActionBar mMusicActionBarHeader = null;
	
	/**
	 * Sticky date bar taken from the layout; mDefaultLayoutHeader is the copy added as a list
	 * header, and both get the same date and time.
	 */
	private DefaultDateLayout mDefaultLayout =null;
	private DefaultDateLayout mDefaultLayoutHeader = null;
	
	/** 목록 리스트 view */
	private ParallaxListView mListView = null;
	
	private ListViewFooter mListViewFooter = null;
	
	/** 선택된 게시물의 갯수를 알려주며 2개의 버튼을 통해 전체 선택 및 해제를 할 수 있는 layout */
	private ItemSelectOptionLayout mItemSelectOptionLayout = null;
	
	private MusicListAdapter mAdapter = null;
	
	/**  프로그래스 다이얼로그 */
	private LoadingDialog mLoadingDialog = null;

	/** search mode **/
	private String mPeriodChartMode = CHART_MODE_PERIOD_2010;

	/**
	 * Backing list for the adapter; on the first response it is the parser's own list object.
	 */
	private ArrayList<MSBaseDataSet> mDataList = null;
	
	private OnBottomPlayerViewControlListener mListener = null;

	private String mPeriodId = null;
	
	public PeriodChartFragment() {
		super();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		// The host activity must implement OnBottomPlayerViewControlListener, or this cast throws
		// ClassCastException during attach.
		mListener = (OnBottomPlayerViewControlListener) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null){
			// If a bundle exists but has no "chart_mode" key, getString returns null and replaces
			// the 2010 default.
			mPeriodChartMode = args.getString("chart_mode");
		}
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View v = inflater.inflate(R.layout.period_chart_list_fragment, container, false);
		
		// 곡을 체크했을 때 나타나는 액션바 처리
		mItemSelectOptionLayout = (ItemSelectOptionLayout)v.findViewById(R.id.layout_item_select_option);
		// Shown only once at least one song is selected, through onItemSelect or selectAll.
		mItemSelectOptionLayout.setVisibility(View.GONE);
		
		// 목록 상단의 액션바 처리_sticky header로 사용하는 view
		mMusicActionBar = (ItemActionBar)v.findViewById ( R.id.music_action_bar );
		mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
		// Stays hidden until onScroll sees the header rows scrolled off the top.
		mMusicActionBar.setVisibility(View.GONE);
		mMusicActionBar.SetMoreBtn_IsVisible(false);

		// 목록 상단의 액션바 처리_ header로 설정해주는 view
		mMusicActionBarHeader = new ItemActionBar(mContext);
		mMusicActionBarHeader.setOnItemActionBarLinstener(new MusicActionBarListener());
		mMusicActionBarHeader.SetMoreBtn_IsVisible(false);

		mDefaultLayout = (DefaultDateLayout)v.findViewById(R.id.default_date_bar);
		String description = getString(R.string.period_chart_info_icon_text);
		mDefaultLayout.setChartDefaultInfoIconText(description);
		mDefaultLayout.setOnChartStandardMoveListener(new DefaultDateLayout.ChartStandardMoveListener() {
			@Override
			public void onChartStandardMove() {
				periodChartStandardMove();
			}
		});

		mDefaultLayout.setVisibility(View.GONE);
		
		// 리스트 header로 사용할 view 설정
		mDefaultLayoutHeader = new DefaultDateLayout(mContext);
		mDefaultLayoutHeader.setOnChartStandardMoveListener(new DefaultDateLayout.ChartStandardMoveListener() {
			@Override
			public void onChartStandardMove() {
				periodChartStandardMove();
			}
		});

		// 차트 리스트 설정
		mListView = (ParallaxListView)v.findViewById(R.id.list_chart);
		mListView.setOnScrollListener(this);
		
		// Given the item count in onDataRequestCompleted.
		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);
		
		return v;
	}
	
	@Override
	public void onDestroy() {
		cancelRequest();
		super.onDestroy();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load starts only after onCreateView, because the response handler uses the
		// list, headers and footer built there.
		requestData(true);
	}

	@Override
	protected void showLoading() {
		if(mLoadingDialog == null){
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.show();
	}

	@Override
	protected void hideLoading() {
		if(mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		// Cleared after dismissal, so the next showLoading builds a new dialog.
		mLoadingDialog = null;
	}
	
	@Override
	public String onGetDataRequestUrl() {
		return MnetApiSetEx.getInstance().getPeriodChartUrl(mPeriodChartMode);
	}
	
	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		// No body parameters; the chart mode is already carried in the URL.
		return null;
	}

	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse data) {
		super.onDataRequestCompleted(data);
		
		MnetJsonDataSet responseSet = null;
		String chartDate = "";
		String chartTime = "";
		
		if(data != null){
			responseSet = Utils.createMnetJsonDataSet(data);
			if(ResponseDataCheck.checkData( mContext, responseSet,true )) {
				MusicSongPeriodDataParser parser = new MusicSongPeriodDataParser();
				ArrayList<MSBaseDataSet> list = parser.parseArrayData(responseSet);

				if(list != null){
					try {
						// yyyyMMddHHmm 형식을 날짜(yyyy.MM.dd)와 시간(HH:mm)으로 분리
						String eraCreationTime = responseSet.getdataJsonObj().getString("eraChartCreationTime");
						chartDate = eraCreationTime.substring(0, 4) + "."
								+ eraCreationTime.substring(4, 6) + "."
								+ eraCreationTime.substring(6, 8);
						chartTime = eraCreationTime.substring(8, 10) + ":"
								+ eraCreationTime.substring(10, 12);
					} catch (JSONException e) {
						MSMetisLog.e(getClass().getName(), e);
					}

					// On the first response these run before setAdapter, so the date row comes
					// first and the action bar row second.
					mListView.addHeaderView(mDefaultLayoutHeader);
					mListView.addHeaderView(mMusicActionBarHeader);

					// The first response keeps the parser's list as the backing list, and later
					// responses replace its contents.
					if (mDataList == null) {
						mDataList = list;
					} else {
						mDataList.clear();
						mDataList.addAll(list);
					}

					// Uses the size after the list has been replaced, so it always reflects this
					// response.
					mListViewFooter.show(mDataList.size(), mListView);

					if (mAdapter == null) {
						mAdapter = new MusicListAdapter(mContext, this);

						mAdapter.setDataSetList(mDataList);
						mMusicActionBar.setAdapter(mAdapter);
						mMusicActionBarHeader.setAdapter(mAdapter);
						// The date and time are set only when the adapter is first created; later
						// responses leave the shown values unchanged.
						mDefaultLayout.setChartDefaultDateSet(chartDate, chartTime);
						mDefaultLayoutHeader.setChartDefaultDateSet(chartDate, chartTime);
						mItemSelectOptionLayout.setAdapter(mAdapter);

						mListView.setAdapter(mAdapter);

					} else {
						// Hands over the same list object again, and the notify call redraws the
						// refilled rows.
						mAdapter.setDataSetList(mDataList);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}


	/**
	 * 곡목록 headerView를 선택했을 경우 (Listview 상단의 전체곡 "듣기/다운", "목록추가", 전체 선택 등 Action 버튼 라인)
	 * listview의 첫번째 포지션으로 이동시켜준다.
	 */
	@Override
	public void onGoFirst() {
		// Position 0 counts the header rows, so this scrolls to the date header, not the first
		// song.
		mListView.setSelection(0);
	}

	/**
	 * 곡 아이템 중 하나가 선택 되었을 경우 호출된다.
	 */
	@Override
	public void onItemSelect() {
		
		// Example: with 3 of 10 songs selected, selectAll(false) hides the option layout and shows
		// the player, and then the next lines hide the player and show the layout again from the
		// real count. With an empty list and nothing selected, the counts match, so
		// selectAll(true) runs before the count checks hide the layout.
		if(mAdapter.getSelectedCount() == mAdapter.getCount()){
			selectAll(true);
		}else{
			selectAll(false);
		}
		
		if(mListener != null){
			mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
		}
		
		mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
		
	}

	/**
	 * 현재 리스트의 첫 번째 보이는 포지션을 반환해준다.
	 */
	@Override
	public int getFirstVisiblePos() {
		// Subtracts the header rows to give a data index; with 2 headers and the top row visible
		// this returns -2.
		return mListView.getFirstVisiblePosition()-mListView.getHeaderViewsCount();
	}
	
	/**
	 * 현재 리스트에서 보이는 개수를 반환해준다.
	 */
	@Override
	public int getVisibleCount() {
		
		// MusicListAdapter adds this to getFirstVisiblePos, which already subtracts the header rows,
		// to get the data index of the last visible row. With first visible 0, last visible 9 and 2
		// headers, this returns 9, so data rows -2..7 count as visible.
		return mListView.getLastVisiblePosition()-mListView.getFirstVisiblePosition();
	}

	@Override
	public void onSelectAll(boolean flag) {
		// Called back by the adapter; goes through the same path as the action bar buttons.
		selectAll(flag);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	/**
	 * 리스트뷰 스크롤 될때에 호출된다.!
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shows the sticky action bar and date layout once the header rows have scrolled off, and
		// hides them otherwise.
		if(firstVisibleItem >= mListView.getHeaderViewsCount()){
			// Before the headers are added on the first response, the header count is 0, so any
			// scroll event shows the sticky views.
			mMusicActionBar.setVisibility(View.VISIBLE);
			mDefaultLayout.setVisibility(View.VISIBLE);
		}else{
			mMusicActionBar.setVisibility(View.GONE);
			mDefaultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The single point that changes all-select state: it updates both action bars together so the
	 * sticky and header copies never disagree, and it hides or shows the bottom player to match.
	 */
	private void selectAll(boolean isSelect ){
		
		if( isSelect == true ){
			if(mListener != null){
				mListener.onPlayerHide(true);
			}
			mItemSelectOptionLayout.setVisibility(View.VISIBLE);
			mMusicActionBar.setAllSelect(true);
			mMusicActionBarHeader.setAllSelect(true);

		}else{
			if(mListener != null){
				mListener.onPlayerHide(false);
			}
			mItemSelectOptionLayout.setVisibility(View.GONE);
			mMusicActionBar.setAllSelect(false);
			mMusicActionBarHeader.setAllSelect(false);
		}

	}

	/**
	 * One listener class serves both action bars, so either bar's all or none buttons act on the
	 * same adapter state.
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

	/**
	 * Reached from the info icon on either date layout; it opens the chart-standard page in a web
	 * view.
	 */
	public void periodChartStandardMove() {
		String url = MnetApiSetEx.getInstance().getPeriodChartInfoStandardMove();
		NavigationUtils.goto_WebView(mContext, url);
	}

	/**
	 * Returns 0 before the first response creates the adapter.
	 */
	public int getSelectCount(){
		if( mAdapter != null ){
			return mAdapter.getSelectedCount();
		}
		
		return 0;
	}
}
