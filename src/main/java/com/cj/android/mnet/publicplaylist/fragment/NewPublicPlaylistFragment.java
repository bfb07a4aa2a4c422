/*
 * Shows a paged list of public playlists: either the general newest or chart listing, or one
 * user's playlists when an "mcode" argument is given. It sits in a parallax list with a floating
 * sort bar that can be shown or hidden. The overridden onGetDataRequestUrl,
 * onGetDatRequestParameters and onDataRequestCompleted supply each request and consume its
 * response, appending rows to mDataList, which backs the adapter. A sort change, from the dialog
 * or from the arguments, calls clearData before requestData, so paging restarts at page 1.
 * Scrolling to the end of the list asks for the next page. A local "like" broadcast patches like
 * counts in place, and a touch listener on a separate best-playlist pager splits gestures between
 * that pager and the list.
 */
package com.cj.android.mnet.publicplaylist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.common.receiver.LikeBroadcastReceiver;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.publicplaylist.NewPublicPlaylistActivity;
import com.cj.android.mnet.publicplaylist.adapter.NewPublicPlaylistAdapter;
import com.cj.android.mnet.publicplaylist.adapter.PublicPlaylistPageAdapter;
import com.cj.android.mnet.publicplaylist.layout.BestPublicPlayListLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistDataSet;
import com.fenretra.app.lib.parser.PublicPlaylistDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class NewPublicPlaylistFragment extends ParallaxListViewTabHolderFragment implements
        AbsListView.OnScrollListener, View.OnClickListener, ListViewFooter.OnListViewFooterListener {

    /**
     * Sent as the play type when a tapped best-playlist item opens its detail screen.
     */
    private static final String PLAY_GB_MUSIC = "01";    // 전곡 플레이리스트
    private static final String PALY_GB_VIDEO = "02";    // 뮤비 플레이리스트

    /**
     * Chart request values that onCreate derives from the "play_gb" argument: "01" maps to "1" and
     * "02" maps to "2". Any other value leaves mChartGb null.
     */
    private static final String CHART_GB_MUSIC = "1";    // 전곡 차트 구분자
    private static final String CHART_GB_VIDEO = "2";    // 뮤비 차트 구분자

    /**
     * Not a constant: onGetDatRequestParameters sets it to 50 for NEWEST and to 30 for the chart
     * sorts each time it builds a request.
     */
    private int PAGE_SIZE = 30;
    /**
     * One-based page counter. clearData resets it to 1, and onScrollForParallax raises it up to
     * 20.
     */
    private int mPageNumber = 1;
    /**
     * Server-reported total from "totalCnt". Paging stops once mDataList holds this many rows.
     */
    private int mTotalCount = 0;
	/**
	 * Read from the "position" argument and handed back to the parent class through getPosition.
	 */
	private int mPosition;

    /**
     * Each index matches both the sort dialog's option position and the "sort_openplaylist"
     * argument. The string is sent as period_type, or passed to the chart URL, for the three
     * popularity sorts.
     */
    private enum SORT_TYPE {
        NEWEST(0, "newest"),   // 최신순
        POPULAR_DAY(1, "daily"),    // 1일 인기
        POPULAR_WEEK(2, "weekly"),   // 1주 인기
        POPULAR_MONTH(3, "monthly");  // 1달 인기

        private int mIndex;
        private String mSortType;

        private SORT_TYPE(int index, String sortType) {
            this.mIndex = index;
            this.mSortType = sortType;
        }

        public int getIndex() {
            return mIndex;
        }

        public String getValue() {
            return mSortType;
        }
    }

    /**
     * Default sort when no valid sort argument is supplied.
     */
    private SORT_TYPE mSortType = SORT_TYPE.POPULAR_DAY;

    private Context mContext;
    private ListView mListPublicPlayList;
    private NewPublicPlaylistAdapter mAdapter;
    private ArrayList<MSBaseDataSet> mDataList;
    private TextView mTextPlaylistCountMessage;
    private ImageView mButtonMore;
    private ImageView mButtonHeaderVeiwMore;
    private ViewPager mBestViewPager;
    private FrameLayout mLayoutActionbar;
    private LinearLayout mActionBar;
    private LinearLayout mUserPlaylistActionBar;
    private View mActionBarHeaderView;
    private TextView mTextHeaderViewPlaylistCountMessage;

    private String mPlayGb;
    private String mChartGb;
    
    private ListViewFooter mListViewFooter = null;
    private LoadingDialog mLoadingDialog;

    /**
     * -1 selects the general listing. Any other value switches to one user's playlists, with a
     * different URL, header and action bar, and no scroll paging.
     */
    private int mMCode = -1;
    
    private boolean m_bNoData;

    /**
     * Must be called with a valid context, and only after onCreateView has set
     * mListPublicPlayList, because the listener forwards events to that list.
     */
    public void setBestPublicPlaylistViewPager(final Context context, final ViewPager viewPager) {
        mContext = context;
        mBestViewPager = viewPager;

        mBestViewPager.setOnTouchListener(new View.OnTouchListener() {
            // Longest press, in milliseconds, that still counts as a tap on the current
            // best-playlist page.
            final int MAX_CLICK_DURATION = 200;

            int dragthreshold;
            int downX;
            int downY;
            long startClickTime;

            boolean isVerticalScrolled = false;
            boolean isHorizontalScrolled = false;
            
            {
                // Converts 5dp to pixels for this screen. For example, at a density of 2.0 a
                // finger must travel more than 10px before the gesture is treated as a scroll.
                dragthreshold = (int)TypedValue
                        .applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                5,
                                mContext.getResources()
                                        .getDisplayMetrics());
            }

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                switch (ev.getAction()) {
                    // DOWN goes to both the list and the pager, so either one can take over once
                    // MOVE shows the gesture's direction.
                    case MotionEvent.ACTION_DOWN: {
                        downX      = (int)ev.getRawX();
                        downY      = (int)ev.getRawY();
                        startClickTime = Calendar.getInstance().getTimeInMillis();

                        // Clears the direction flags left over from the previous gesture.
                        isVerticalScrolled   = false;
                        isHorizontalScrolled = false;

                        // actionbar 드래그를 위해 touch 전파.
                        mListPublicPlayList.onTouchEvent(ev);

                        view.onTouchEvent(ev);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        int travelledDistanceX = Math.abs((int)ev.getRawX() - downX);
                        int travelledDistanceY = Math.abs((int)ev.getRawY() - downY);

                        // Whichever axis has moved farther, and beyond the threshold, wins. For
                        // example, dx=4 and dy=30 at a 10px threshold hands the move to the list.
                        if(travelledDistanceY > travelledDistanceX
                        && travelledDistanceY > dragthreshold) {

                            isVerticalScrolled = true;

                            // Vertical moves scroll the list, which also drags the parallax action
                            // bar, and the pager sees none of them.
                            return mListPublicPlayList.onTouchEvent(ev);
                        }
                        else if(travelledDistanceX > travelledDistanceY
                        &&      travelledDistanceX > dragthreshold) {

                            isHorizontalScrolled = true;

                            return view.onTouchEvent(ev);
                        }
                        else {
                            // Small or even moves are given to neither view until one axis clearly
                            // dominates.
                            break;
                        }
                    }
                    case MotionEvent.ACTION_UP: {
                        // ACTION_DOWN ~ ACTION_UP 사이가 200ms 미만이고 움직임도 없으면 Click 이라고 판단함.
                        long clickDuration =
                                  Calendar.getInstance().getTimeInMillis()
                                - startClickTime;

                        // For example, a 150ms press with no direction flag set counts as a tap
                        // and opens the current best playlist. A 250ms press does not.
                        if(clickDuration  < MAX_CLICK_DURATION
                        && isVerticalScrolled == false
                        && isHorizontalScrolled == false)
                        {
                            PagerAdapter adapter = mBestViewPager.getAdapter();

                            // Only PublicPlaylistPageAdapter can give back the page view, so that
                            // its playlist data can be read.
                            if(adapter instanceof PublicPlaylistPageAdapter) {
                                PublicPlaylistPageAdapter tmpAdapter =
                                        (PublicPlaylistPageAdapter) adapter;
                                int currentItem = mBestViewPager.getCurrentItem();

                                View child = tmpAdapter.getView(currentItem);

                                if(child instanceof BestPublicPlayListLayout) {
                                    PlaylistDataSet data =
                                            ((BestPublicPlayListLayout)child).getData();

                                    if(data != null) {
                                        ((NewPublicPlaylistActivity)mContext).sendAnalyricsEvent(
                                                mContext.getString(
                                                        R.string.category_open_playlist),
                                                mContext.getString(
                                                        R.string.action_click),
                                                mContext.getString(
                                                        R.string.label_open_playlist_eyecandy));

                                        // Best playlists always open as music playlists, whatever
                                        // mPlayGb is.
                                        NavigationUtils.goto_PlaylistDetailListActivity(
                                                mContext,
                                                data.getPLAY_NO(),
                                                PLAY_GB_MUSIC,
                                                true,
                                                true);
                                    }
                                }
                            }
                        }

                        // The UP event goes to both views so that each can finish its gesture. The
                        // return value comes from the view that owned the scroll.
                        if(isVerticalScrolled) {
                            isVerticalScrolled   = false;
                            isHorizontalScrolled = false;

                            // ACTION_UP을 listview에도 보내줌.
                            view.onTouchEvent(ev);
                            return mListPublicPlayList.onTouchEvent(ev);
                        }
                        else if(isHorizontalScrolled) {
                            isVerticalScrolled   = false;
                            isHorizontalScrolled = false;

                            // ACTION_UP을 Best Playlist로도 보내줌.
                            mListPublicPlayList.onTouchEvent(ev);
                            return view.onTouchEvent(ev);
                        }
                        else {
                            isVerticalScrolled   = false;
                            isHorizontalScrolled = false;
                            
                            break;
                        }
                    }
                    // A cancelled gesture only resets the flags, so the next DOWN starts fresh.
                    case MotionEvent.ACTION_CANCEL: {
                        isVerticalScrolled   = false;
                        isHorizontalScrolled = false;

                        break;
                    }
                    default: {
                    }
                }

                // Returning false leaves the event unconsumed for the touched view's own handling.
                return false;
            }
        });
    }

    // from fragment interface.

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // mContext must be set here, before onCreate, because registerReceiver needs it.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if(null != bundle) {
			mMCode     = bundle.getInt("mcode", -1);
            mPlayGb    = bundle.getString("play_gb");

            // Chooses the chart value that matches the playlist type. It is only used by the
            // non-NEWEST requests.
            if("01".equals(mPlayGb)) {
                mChartGb = CHART_GB_MUSIC;
            } else if("02".equals(mPlayGb)) {
                mChartGb = CHART_GB_VIDEO;
            }

            mPosition = bundle.getInt("position");

            // Values 0 to 3 pick a sort and start a fresh load right away. -1 (the key is absent)
            // and any other value keep the default sort without a request here.
            int intsort = bundle.getInt("sort_openplaylist", -1);

            switch(intsort){
                case 0:
                    mSortType = SORT_TYPE.NEWEST;
                    clearData();
                    requestData(true);
                    break;
                case 1:
                    mSortType = SORT_TYPE.POPULAR_DAY;
                    clearData();
                    requestData(true);
                    break;
                case 2:
                    mSortType = SORT_TYPE.POPULAR_WEEK;
                    clearData();
                    requestData(true);
                    break;
                case 3:
                    mSortType = SORT_TYPE.POPULAR_MONTH;
                    clearData();
                    requestData(true);
                    break;
                default:
                    break;
            }
        }
        // Paired with unregisterReceiver in onDestroy, so like updates arrive for the fragment's
        // whole life.
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_public_playlist_fragment, container, false);
        mListPublicPlayList = (ListView) view.findViewById(R.id.list_public_playlist);
        View headerView;

        // In user mode an extra placeholder header is added first. This makes setHeaderView's
        // zero-header check fail, so the action-bar header copy is not added in that mode.
        if(mMCode != -1) {
			// header : header view holder
			headerView = inflater.inflate(R.layout.user_public_playlist_header_placeholder, mListPublicPlayList,
					false);

			mListPublicPlayList.addHeaderView(headerView);
        }
        // footer
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);

        mTextPlaylistCountMessage = (TextView) view.findViewById(R.id.text_playlist_count_message);
        mButtonMore = (ImageView) view.findViewById(R.id.button_more);
        mButtonMore.setClickable(true);
        // The floating button and the header copy share the id button_more, so both open the sort
        // dialog through onClick.
        mButtonMore.setOnClickListener(this);
        mLayoutActionbar = (FrameLayout) view.findViewById(R.id.actionbar_layout);
        // The floating action bar stays hidden until onReachTop positions and shows it.
        mLayoutActionbar.setVisibility(View.GONE);

        mActionBar = (LinearLayout) view.findViewById(R.id.action_bar);

        mActionBarHeaderView = inflater.inflate(R.layout.new_public_playlist_action_bar, mListPublicPlayList, false);
        mTextHeaderViewPlaylistCountMessage = (TextView) mActionBarHeaderView.findViewById(R.id.text_playlist_count_message);
        mButtonHeaderVeiwMore = (ImageView) mActionBarHeaderView.findViewById(R.id.button_more);
        mButtonHeaderVeiwMore.setClickable(true);
        mButtonHeaderVeiwMore.setOnClickListener(this);

        mUserPlaylistActionBar = (LinearLayout) view.findViewById(R.id.service_guide_action_bar);
        // The sort bar appears only for the general listing. User mode shows the service guide bar
        // instead.
        if(mMCode == -1) {
            mActionBar.setVisibility(View.VISIBLE);
            mUserPlaylistActionBar.setVisibility(View.GONE);
        }
        else {
            mActionBar.setVisibility(View.GONE);
            mUserPlaylistActionBar.setVisibility(View.VISIBLE);
        }

        // Seeds the placeholder height so that setHeaderView can build the headers now, before any
        // setHeaderViewHeight call.
        mHeaderviewHeight = (int)mContext.getResources()
                .getDimension(R.dimen.public_playlist_action_bar_height);

        setHeaderView();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts again from page 1 with no rows, then issues the first request.
        clearData();
        requestData(true);
    }

	@Override
	protected int getPosition() {
		return mPosition;
	}

	@Override
    protected void onScrollForParallax(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // 리스트 끝에 도달하면 다음 페이지를 요청함 (최대 20페이지).
		if(mMCode == -1) {
        // Requests the next page when the last row is visible, more rows exist on the server, and
        // mMnetRequestor is null. For example, with mTotalCount 75 and 30 rows loaded, page 2 is
        // requested.
        if(   firstVisibleItem + visibleItemCount == totalItemCount
        && null != mDataList
        && mDataList.size() < mTotalCount
        && null == mMnetRequestor) {
            // Caps loading at page 20. With 30-row pages that is at most 600 rows.
            if(mPageNumber < 20) {
                mPageNumber++;
                requestData(true);
            }
        }
	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    protected ListView getListView() {
        return mListPublicPlayList;
    }

    @Override
    public void onDestroyView() {
        // Cancels the request before the views that its completion would touch are torn down.
        cancelRequest();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();

        super.onDestroy();
    }

    // from: broadcast receiver

    private LikeBroadcastReceiver mLikeReceiver = new LikeBroadcastReceiver() {
        @Override
        public void onLikeReceive(Context context, String type, String id, int like,
                int dislike) {
            // Only playlist likes are handled. Other like types are ignored.
            if (!"play".equals(type)) {
                return;
            }

            if (null == mDataList) {
                return;
            }

            for (MSBaseDataSet msBaseDataSet : mDataList) {
                if (!(msBaseDataSet instanceof PublicPlaylistDataSet)) {
                    continue;
                }

                PublicPlaylistDataSet dataSet = (PublicPlaylistDataSet) msBaseDataSet;

                // Playlist numbers are compared as strings against the broadcast id. Only the
                // first matching row is updated.
                if (String.valueOf(dataSet.getPLAY_NO()).equals(id)) {
                    dataSet.setLIKE_CNT("" + like);
                    break;
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    };

    private void registerReceiver() {
        try {
            // Listens through the app-local broadcast manager, on the like action string.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    mLikeReceiver,
                    new IntentFilter("com.fenretra.app.action.LIKE"));
        }
        catch(Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    private void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLikeReceiver);
        }
        catch(Exception e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    // from: data request

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> parameter = new HashMap<String, String>();

        // NEWEST uses the public-list API, with play_gb and order_type. The popularity sorts use
        // the chart API, with chart_gb and period_type.
        if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue())) {
            PAGE_SIZE = 50;
            parameter.put("play_gb", mPlayGb);
            parameter.put("order_type", "1");
        }else{
            PAGE_SIZE = 30;
            parameter.put("chart_gb", mChartGb);
            parameter.put("period_type", String.valueOf(mSortType.getValue()));
        }

        // For example, POPULAR_WEEK on page 2 of the music list sends chart_gb=1,
        // period_type=weekly, page_num=2 and page_size=30.
        parameter.put("page_num", String.valueOf(mPageNumber));
        parameter.put("page_size", String.valueOf(PAGE_SIZE));

        return parameter;
    }

	@Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // Without a context nothing is parsed, and this early return also skips the super call
        // below.
        if (null == mContext) {
            return;
        }

        // 응답.
        if (null != response) {
            // 응답 처리.
            MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);

            // 응답값 처리 및 검증.
            if(ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                JSONObject info;

                // Both count labels, the floating bar and its header copy, show the same formatted
                // total. mTotalCount also limits paging.
                if(null != (info = jsonDataSet.getinfoJsonObj())){
                    mTotalCount = info.optInt("totalCnt");

                    mTextPlaylistCountMessage.setText(getString(
                            R.string.public_playlist_count_message,
                            MSStringUtil.getNumberFormat(String.valueOf(mTotalCount))));

                    mTextHeaderViewPlaylistCountMessage.setText(getString(
                            R.string.public_playlist_count_message,
                            MSStringUtil.getNumberFormat(String.valueOf(mTotalCount))));
                }

                ArrayList<MSBaseDataSet> model = null;
                PublicPlaylistDataParser responseDataParser =
                        new PublicPlaylistDataParser();

                // A later page's rows are appended to the existing list. The first page's list
                // becomes mDataList itself.
                if(null != (model = responseDataParser.parseArrayData(jsonDataSet))) {
                    if (null != mDataList) {
                        mDataList.addAll(model);
                    } else {
                        mDataList = model;
                    }

                    // footer
                    mListViewFooter.show(mDataList.size(), mListPublicPlayList);

                    // The first page creates the adapter. Later pages re-point it at the grown
                    // list and refresh it. Rank numbers are hidden only for the NEWEST sort.
                    if (null == mAdapter) {
                        mAdapter = new NewPublicPlaylistAdapter(mContext, mPlayGb, false);
                        mAdapter.setDataSetList(mDataList);
                        if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue()))
                            mAdapter.setIsShowingRanking(false);
                        else
                            mAdapter.setIsShowingRanking(true);
                        mListPublicPlayList.setAdapter(mAdapter);
                    }
                    else {
                        mAdapter.setDataSetList(mDataList);
                        if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue()))
                            mAdapter.setIsShowingRanking(false);
                        else
                            mAdapter.setIsShowingRanking(true);

                        mAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    if(null != mAdapter) {
                        if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue()))
                            mAdapter.setIsShowingRanking(false);
                        else
                            mAdapter.setIsShowingRanking(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // A page with no rows, null or empty, switches to the single-row no-data view,
                // even when it is a later page after earlier rows.
                if (model == null || model.size() == 0) {
                    NoData_View();
                }
			}   // end of if(ResponseDataCheck.checkData
        }   // end of if (null != response)

        // Lets the parent class do its own completion work after this fragment has updated its
        // list.
        super.onDataRequestCompleted(response);
    }

    @Override
    public String onGetDataRequestUrl() {
        // User mode ignores the sort type. The general listing uses the public-list URL for NEWEST
        // and the chart URL, keyed by period, for the other sorts.
        if(mMCode != -1){
			return MnetApiSetEx.getInstance().getUserPublicPlayListUrl(mMCode);
		}else{
			if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue())){
				return MnetApiSetEx.getInstance().getPublicPlayListUrl();
			}else{
				return MnetApiSetEx.getInstance().getPlayListChartUrl(mSortType.getValue());
			}
		}
	}

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    // from: OnClickListener

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Both sort buttons carry this id, so either one opens the dialog.
        if(id == R.id.button_more) {
            showSortTypeDialog();
        }
    }

    @Override
    public void onGoFirst() {
        mListPublicPlayList.setSelection(0);
    }

    private void showSortTypeDialog() {
        // The dialog preselects the current sort by its index. The option array's positions 0 to 3
        // must line up with the SORT_TYPE indices.
        RadioSelectDialog dialog = new RadioSelectDialog(
                mContext,
                R.array.public_playlist_sort_option,
                mSortType.getIndex(),
                new RadioSelectDialog.OnSelectItemListener() {
                    @Override
                    public void onSelectItem(int position) {
                        switch(position) {
                            case 0: {
                                // Picking any option, even the current one, discards the loaded
                                // rows and reloads from page 1.
                                mSortType = SORT_TYPE.NEWEST;
                                clearData();
                                requestData(true);
                                break;
                            }
                            case 1: {
                                mSortType = SORT_TYPE.POPULAR_DAY;
                                clearData();
                                requestData(true);
                                break;
                            }
                            case 2: {
                                mSortType = SORT_TYPE.POPULAR_WEEK;
                                clearData();
                                requestData(true);
                                break;
                            }
                            case 3: {
                                mSortType = SORT_TYPE.POPULAR_MONTH;
                                clearData();
                                requestData(true);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                });

        dialog.show();
    }

    /**
     * 데이터가 없을 경우 처리부분.
     */
    void NoData_View() {
        // Replaces the adapter with one built in no-data mode, then makes it the list's adapter.
        m_bNoData = true;
        mAdapter = null;
        mAdapter = new NewPublicPlaylistAdapter(mContext, mPlayGb, true);
        mDataList = null;
        mDataList = new ArrayList<MSBaseDataSet>();
        // A single empty row, so that the no-data adapter has one item to render.
        MSBaseDataSet dataSet = new MSBaseDataSet() {};
        mDataList.add(dataSet);
        mAdapter.setDataSetList(mDataList);

        mListPublicPlayList.setAdapter(mAdapter);
        // Removes the row highlight, since the placeholder row is not a real item.
        mListPublicPlayList.setCacheColorHint(-1);
        mListPublicPlayList.setSelector(R.drawable.transparent_background);

        if(null != mListViewFooter) {
            mListViewFooter.show(0, mListPublicPlayList);
        }

        if(null != mLayoutActionbar) {
            mLayoutActionbar.setVisibility(View.GONE);
        }
    }

    private void clearData() {
        // Rows are dropped only when an adapter exists. Paging counters reset in every case, so
        // the next request asks for page 1 with a fresh total.
        if(null != mAdapter) {
            mAdapter.clearData();

            mDataList = null;
            mAdapter = null;
        }

        mTotalCount = 0;
        mPageNumber = 1;
    }

    // hide/show actionbar

    @Override
    public void onReachTop(int actionbarTranslationY) {
        // The translation comes from the parent class, which places the floating bar before it is
        // made visible.
        ViewHelper.setTranslationY(mLayoutActionbar, actionbarTranslationY);
        mLayoutActionbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showLoading() {
        // Creates at most one loading dialog at a time, so a second call while it is open does
        // nothing.
        if(null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }
    }

    @Override
    protected void hideLoading() {
        if(null != mLoadingDialog) {
            // Clearing the field lets the next showLoading create a new dialog.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
    @Override
    public void onLeaveTop(int actionbarTranslationY) {
        // Moves the floating bar to the given offset and hides it.
        ViewHelper.setTranslationY(mLayoutActionbar, actionbarTranslationY);
        mLayoutActionbar.setVisibility(View.GONE);
    }

    private int mHeaderviewHeight = 0;
    private View headerHolderView;
    private boolean isFirstSetHeaderview = true;
    /**
     * Lets the host change the placeholder height, and rebuilds the headers with that height.
     */
    public void setHeaderViewHeight(int param){
        mHeaderviewHeight = param;
        setHeaderView();
    }

    public void setHeaderView(){
        // make headerviews
        if(mHeaderviewHeight != 0 && mContext != null) {

            if(!isFirstSetHeaderview) {
                mListPublicPlayList.removeHeaderView(headerHolderView);
                mListPublicPlayList.removeHeaderView(mActionBarHeaderView);
            }

            headerHolderView = LayoutInflater.from(mContext)
                    .inflate(R.layout.public_playlist_header_placeholder,
                            mListPublicPlayList, false);

            final FrameLayout emptyViewLayout = (FrameLayout) headerHolderView
                    .findViewById(R.id.layout_header_placeholder);
            // Sizes the placeholder to the header height so that list rows start below the
            // parallax area.
            emptyViewLayout.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mHeaderviewHeight));
            emptyViewLayout.requestLayout();

            // The action-bar copy is added only when the list has no headers yet. Adding it also
            // marks that the first setup has happened.
            if(null != mListPublicPlayList && mListPublicPlayList.getHeaderViewsCount() == 0){
                isFirstSetHeaderview = false;
                mListPublicPlayList.addHeaderView(mActionBarHeaderView);
            }
        }
    }

}
