/*
 * Shows a paged list of popular creators loaded from a chart URL chosen by the current sort type,
 * inside a parallax tab holder whose base class runs the request cycle. onActivityCreated starts
 * the first request. onDataRequestCompleted fills or extends mDataList, then either creates an
 * adapter or refreshes the existing one, and falls back to an empty "no data" adapter when nothing
 * came back. Picking a sort option clears the list and adapter and requests again. A touch
 * listener on the external best-playlist pager sends each gesture to the list (vertical drag), the
 * pager (horizontal drag) or a tap that opens the current page's playlist. A floating action bar
 * and an in-list header copy both carry the sort and service-guide buttons.
 */
package com.cj.android.mnet.publicplaylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.publicplaylist.NewPublicPlaylistActivity;
import com.cj.android.mnet.publicplaylist.adapter.NewPublicPlaylistCreatorListAdapter;
import com.cj.android.mnet.publicplaylist.adapter.PublicPlaylistPageAdapter;
import com.cj.android.mnet.publicplaylist.layout.BestPublicPlayListLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.PopularCreatorDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class NewPublicPlaylistCreatorListFragment extends ParallaxListViewTabHolderFragment implements View.OnClickListener, ListViewFooter.OnListViewFooterListener {

	// 페이지당 데이터 갯수
	private final int PAGE_SIZE = 20;
	// 현재 페이지번호
	private final int mPageNumber = 1;
	// 정렬 기준
	private SORT_TYPE mSortType = SORT_TYPE.POPULAR_DAY;

	// 정렬 기준
	private enum SORT_TYPE {
		/**
		 * The index matches the dialog's radio position and preselects it, and the string is
		 * passed to the chart URL.
		 */
		POPULAR_DAY(0, "daily"), POPULAR_WEEK(1, "weekly"), POPULAR_MONTH(2, "monthly");

		private int mIndex;
		private String mSortType;

		private SORT_TYPE(int index, String sortType) {
			mIndex = index;
			mSortType = sortType;
		}

		public int getIndex() {
			return mIndex;
		}

		public String getValue() {
			return mSortType;
		}
	}
	
	private ViewPager mBestViewPager;// 베스트 뷰 페이져
	private ListView mListView = null;
	private LinearLayout mActionBar;
	private ImageView mButtonMore;
	private LinearLayout mButtonServiceGuide;

	private ListViewFooter mListViewFooter = null;

	// 로딩 다이얼로그
	private LoadingDialog mLoadingDialog = null;

	private ArrayList<MSBaseDataSet> mDataList;
	private NewPublicPlaylistCreatorListAdapter mPopularCreatorListAdapter;
	private int mPosition;

	public NewPublicPlaylistCreatorListFragment() {
	}
	
	/**
	 * The listener forwards events to mListView, so it depends on the list view created in
	 * onCreateView.
	 */
	public void setBestPublicPlaylistViewPager(Context context, ViewPager viewpager) {
		// Must be assigned before the listener is built, because the listener's initializer reads
		// display metrics from mContext.
		mContext = context;
		mBestViewPager = viewpager;
		
		mBestViewPager.setOnTouchListener(new View.OnTouchListener() {
			final int MAX_CLICK_DURATION = 200; // 클릭 구분 시간을 설정한다. (0.2초)
			boolean isVerticalScrolled = false;
			boolean isHorizontalScrolled = false;
			private int downX;
			private int downY;
			private int dragthreshold;

			private long startClickTime;

			{
				// 일반 터치와 드래그로 encapsulate action 수행을 판별하기 위한 threshold 설정 (dp to px)
				dragthreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downX = (int) event.getRawX();
						downY = (int) event.getRawY();
						startClickTime = Calendar.getInstance().getTimeInMillis();
						isVerticalScrolled = false;
						isHorizontalScrolled = false;
						mListView.onTouchEvent(event);// 최초 터치는 리스트에서 핸들링 해준다.
						// The down event goes to both views so either one can take over the
						// gesture once a drag direction is known.
						v.onTouchEvent(event);
						break;
					case MotionEvent.ACTION_MOVE:
						int movementX = Math.abs((int) event.getRawX() - downX);
						int movementY = Math.abs((int) event.getRawY() - downY);
						
						// Example: at density 2.0 the threshold is 10 px. A move of 4 px across
						// and 18 px down counts as vertical, so the list scrolls.
						if (movementY > movementX && movementY > dragthreshold) {
							isVerticalScrolled = true;
							return mListView.onTouchEvent(event);// <- 드래그 발생 시 리스트에서 핸들링 해준다.
						} else if (movementX > movementY && movementX > dragthreshold) {
							isHorizontalScrolled = true;
							return v.onTouchEvent(event);// <- 드래그 발생 시 viewpager에서 핸들링 해준다.
						}
						
						// Movement under the threshold, or equal on both axes, goes to neither
						// view and can still end as a tap.
						return false;
					case MotionEvent.ACTION_UP:
						// 클릭 시간을 구해 일정 시간 이하 이면서 드래그가 일어나지 않은 경우 클릭으로 판별한다.
						long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
						// Example: a release after 150 ms with no drag opens the playlist. A
						// release after 250 ms does nothing, even without movement.
						if (clickDuration < MAX_CLICK_DURATION && !isVerticalScrolled && !isHorizontalScrolled ) {
							// 클릭 이벤트로 간주되었다면 화면을 이동한다.
							PagerAdapter adapter = mBestViewPager.getAdapter(); // 페이지 어댑터를 구한다.
							if (adapter instanceof PublicPlaylistPageAdapter) {
								PublicPlaylistPageAdapter publicPlaylistPageAdapter = (PublicPlaylistPageAdapter) adapter; // 위젯 페이지 어댑터를 구한다.
								View view = publicPlaylistPageAdapter.getView(mBestViewPager.getCurrentItem());// 현재 보여지고 있는 View 를 획득한다. 
								if (view instanceof BestPublicPlayListLayout) {
									BestPublicPlayListLayout bestPublicPlayListLayout = (BestPublicPlayListLayout) view;
									final PlaylistDataSet item = bestPublicPlayListLayout.getData();
									
									if (item != null) {
										((NewPublicPlaylistActivity)mContext).sendAnalyricsEvent(mContext.getString(R.string.category_open_playlist), mContext.getString(R.string.action_click), mContext.getString(R.string.label_open_playlist_eyecandy));
										// Opens the detail screen for the playlist number of the
										// page currently shown.
										NavigationUtils.goto_PlaylistDetailListActivity(mContext, item.getPLAY_NO(), "01", true, true);
									}
								}	
							}
						}

						// When a drag ends, both views get the up event so each can finish its
						// gesture, and the result from the view that owned the drag is returned.
						if( isVerticalScrolled ) {
							isVerticalScrolled = false;
							isHorizontalScrolled = false;
							v.onTouchEvent(event);// <- 드래그 종료 시 viewpager에서 핸들링 해준다.
							return mListView.onTouchEvent(event);// <- 드래그 종료 시 리스트에서 핸들링 해준다.
						}
						else if( isHorizontalScrolled ) {
							isVerticalScrolled = false;
							isHorizontalScrolled = false;
							mListView.onTouchEvent(event);// <- 드래그 종료 시 리스트에서 핸들링 해준다.
							return v.onTouchEvent(event);// <- 드래그 종료 시 viewpager에서 핸들링 해준다.
						}
						
						// A tap or an unresolved gesture only resets the flags and reports the
						// event as not consumed.
						isVerticalScrolled = false;
						isHorizontalScrolled = false;
						break;
					// A cancel resets the drag state without forwarding the event to either view.
					case MotionEvent.ACTION_CANCEL:
						isVerticalScrolled = false;
						isHorizontalScrolled = false;
						break;
					}
				
				return false;
			}
		});
	}

	/**
	 * Set by whichever runs first, onAttach or setBestPublicPlaylistViewPager.
	 */
	private Context mContext = null;
	private View mActionBarHeaderView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Returned by getPosition so the parallax holder knows which tab this fragment fills.
			mPosition = getArguments().getInt("position");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_public_playlist_creator_list_fragment, container, false);

		mListView = (ListView) view.findViewById(R.id.list_popular_creator);

		mListViewFooter = new ListViewFooter(mContext);
		mListViewFooter.setOnListViewFooterListener(this);

		mActionBar = (LinearLayout) view.findViewById(R.id.actionbar_popular_creator);
		// The floating bar stays hidden until onReachTop shows it.
		mActionBar.setVisibility(View.GONE);
		
		mButtonMore = (ImageView) mActionBar.findViewById(R.id.button_more);
		mButtonMore.setOnClickListener(this);

		mButtonServiceGuide = (LinearLayout) mActionBar.findViewById(R.id.button_service_guide);
		mButtonServiceGuide.setOnClickListener(this);

		// A second copy of the bar scrolls inside the list. Its buttons use the same ids, so
		// onClick handles both copies alike.
		mActionBarHeaderView = inflater.inflate(R.layout.public_playlist_creatorlist_action_bar, mListView, false);
		mButtonHeaderViewMore = (ImageView) mActionBarHeaderView.findViewById(R.id.button_more);
		mButtonHeaderViewMore.setOnClickListener(this);
		
		mButtonHeaderViewServiceGuide = (LinearLayout) mActionBarHeaderView.findViewById(R.id.button_service_guide);
		mButtonHeaderViewServiceGuide.setOnClickListener(this);
		
		// Setting a nonzero height here lets setHeaderView pass its early-return check on the
		// first call.
		mHeaderviewHeight = (int) mContext.getResources().getDimension(R.dimen.public_playlist_action_bar_height);
		setHeaderView();
		
		return view;
	}
		
	@Override
	public void onDestroyView() {
		
		cancelRequest();
		
		// The next view starts empty and gets its own adapter when the data is requested again.
		mDataList = null;
		mPopularCreatorListAdapter = null;
		
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 인기 DJ 리스트 요청
		requestData(true);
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
	public HashMap<String, String> onGetDatRequestParameters() {

		// Only paging values are sent. The sort type travels in the URL instead.
		HashMap<String, String> parameters 	= new HashMap<String, String>();
		
		parameters.put("page_num", String.valueOf(mPageNumber));
		parameters.put("page_size", String.valueOf(PAGE_SIZE));
		
		return parameters;
	}

	@Override
	public int onGetDataRequestMethod() {
		
		return 0;
	}

	@Override
	public void onDataRequestCompleted(final MSHttpResponse.SimpleHttpResponse response) {

		// A null response skips parsing but still reaches the super call at the end.
		if (response != null) {
			// Json 오브젝트 생성.
			MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
			// 데이터 체크
			if (ResponseDataCheck.checkData(mContext, dataSet, true)) {
				JSONObject jsonInfo	= null;
				int totalCount		= 0;
				ArrayList<MSBaseDataSet> tmpDataList = null;
				
				jsonInfo = dataSet.getinfoJsonObj();
				if (jsonInfo != null) {
					totalCount	= jsonInfo.optInt("totalCnt");
				}

				// Json 정보 가져오기 ( List로 반환 )
				tmpDataList = (new PopularCreatorDataParser()).parseArrayData(dataSet);
				if (tmpDataList != null) {
					
					// The first response becomes the list, and any later response is appended to
					// it.
					if (mDataList == null) {
						mDataList = tmpDataList;
					}
					else {
						mDataList.addAll(tmpDataList);
					}
					
					// 목록 갯수에 따라 하단 버튼 보이게
					mListViewFooter.show(mDataList.size(), mListView);
					
					// A new adapter is made after the first data, after clearData or after
					// onDestroyView. Otherwise the existing adapter gets the list again and is
					// refreshed.
					if (mPopularCreatorListAdapter == null) {
						mPopularCreatorListAdapter = new NewPublicPlaylistCreatorListAdapter(mContext);
						mPopularCreatorListAdapter.setDataSetList(mDataList);
						mListView.setAdapter(mPopularCreatorListAdapter);
					}
					else {
						mPopularCreatorListAdapter.setDataSetList(mDataList);
						mPopularCreatorListAdapter.notifyDataSetChanged();
					}
				}
				
				// An empty result or a failed parse replaces the list with the no-data view.
				if ((tmpDataList == null)||(tmpDataList.size() == 0)) { 
					// 데이터가 없으면 No Data 페이지 보여줌
					NoData_View();
				}
			}
		}
		super.onDataRequestCompleted(response);
	}

	/**
	 * Swaps in a fresh adapter built with its boolean flag set and an empty list, hides the
	 * floating bar and tells the footer the list has 0 items.
	 */
	void NoData_View() {
		
		// No Data 페이지 보여줌
		mPopularCreatorListAdapter = null;
		mPopularCreatorListAdapter = new NewPublicPlaylistCreatorListAdapter(mContext, true);
	
		mDataList = null;
		mDataList = new ArrayList<MSBaseDataSet>();

		mPopularCreatorListAdapter.setDataSetList(mDataList);
		mListView.setAdapter(mPopularCreatorListAdapter);
		if( mActionBar != null )
			mActionBar.setVisibility(View.GONE);
	
		if( mListViewFooter != null )
			mListViewFooter.show(0, mListView);
	}
	
	@Override
	public String onGetDataRequestUrl() {

		// The sort string (daily, weekly or monthly) selects which chart the URL points to.
		return MnetApiSetEx.getInstance().getPlayChartUserUrl(String.valueOf(mSortType.getValue()));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.button_more:
				showSortTypeDialog();
				break;
			case R.id.button_service_guide:
				startServiceGuideActivity();
				break;
		}
	}
	
	/**
	 * 인기 DJ 리스트 정렬 타입 선택 다이얼로그.
	 */
	private void showSortTypeDialog() {

		// The dialog opens with the current sort preselected by its index.
		new RadioSelectDialog(mContext, R.array.popular_creator_list_sort_option, mSortType.getIndex(), new RadioSelectDialog.OnSelectItemListener() {
			
			@Override
			public void onSelectItem(int position) {
				// Each choice sets the sort, drops the old results and reloads. Positions outside
				// 0–2 change nothing.
				switch (position) {
					case 0: // 일간 인기 DJ
						mSortType = SORT_TYPE.POPULAR_DAY;
						clearData();
						requestData(true);
						break;
					case 1: // 주간 인기 DJ
						mSortType = SORT_TYPE.POPULAR_WEEK;
						clearData();
						requestData(true);
						break;
					case 2: // 월간 인기 DJ
						mSortType = SORT_TYPE.POPULAR_MONTH;
						clearData();
						requestData(true);
						break;
				}
			}
		}).show();
	}
	
	private void startServiceGuideActivity()
	{
		NavigationUtils.goto_ServiceGuideActivity(mContext);
	}
	
	/**
	 * Nulling both fields makes the next response start a new list and build a new adapter,
	 * instead of appending to results from the previous sort. Nothing changes if no adapter exists
	 * yet.
	 */
	private void clearData() {
		
		if (mPopularCreatorListAdapter != null) {
			mPopularCreatorListAdapter.clearData();
			mDataList = null;
			mPopularCreatorListAdapter = null;
		}
	}

	@Override
	protected void onScrollForParallax(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	protected void showLoading() {

		// Only one loading dialog exists at a time, so repeated calls do not stack dialogs.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
			mLoadingDialog.show();
		}
	}

	@Override
	protected void hideLoading() {

		// Clearing the field lets the next showLoading create a new dialog.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	@Override
	public void onGoFirst() {
		mListView.setSelection(0);
	}

	private int mHeaderviewHeight = 0;
	private View headerHolderView;
	private ImageView mButtonHeaderViewMore;
	private LinearLayout mButtonHeaderViewServiceGuide;

	/**
	 * Becomes false after the first build, so later calls remove the old headers before adding new
	 * ones.
	 */
	private boolean isFirstSetHeaderView = true;
	
	/**
	 * Rebuilds the headers with the new height. A height of 0 leaves them unchanged.
	 */
	public void setHeaderViewHeight(int height) {
		mHeaderviewHeight = height;
		setHeaderView();
	}
	
	public void setHeaderView() {
		// Does nothing until both a height and a context are available.
		if (mHeaderviewHeight == 0 || mContext == null)
			return;

		if (isFirstSetHeaderView == false) {
			mListView.removeHeaderView(headerHolderView);
			mListView.removeHeaderView(mActionBarHeaderView);
		}
		
		// 헤더 플레이스홀더 크기를 조정한다.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The placeholder is built and sized to mHeaderviewHeight, but only the action bar header
		// is added to the list below.
		headerHolderView = inflater.inflate(R.layout.public_playlist_header_placeholder, mListView, false);
		FrameLayout placeHolderLayout = (FrameLayout) headerHolderView.findViewById(R.id.layout_header_placeholder);
        placeHolderLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeaderviewHeight));
        placeHolderLayout.requestLayout();
        
        if (mListView != null) {
	        isFirstSetHeaderView = false;
	        
	        mActionBarHeaderView = inflater.inflate(R.layout.public_playlist_creatorlist_action_bar, mListView, false);
			mButtonHeaderViewMore = (ImageView) mActionBarHeaderView.findViewById(R.id.button_more);
			mButtonHeaderViewMore.setOnClickListener(this);
			
			mButtonHeaderViewServiceGuide = (LinearLayout) mActionBarHeaderView.findViewById(R.id.button_service_guide);
			mButtonHeaderViewServiceGuide.setOnClickListener(this);
			mListView.addHeaderView(mActionBarHeaderView);
        }
	}

	@Override
	public void onReachTop(int translationY) {
		// Moves the floating bar to the offset given by the parallax holder and shows it.
		ViewHelper.setTranslationY(mActionBar, translationY);
		mActionBar.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onLeaveTop(int translationY) {
		// Applies the same offset but hides the floating bar.
		ViewHelper.setTranslationY(mActionBar, translationY);
		mActionBar.setVisibility(View.GONE);
	}
}
