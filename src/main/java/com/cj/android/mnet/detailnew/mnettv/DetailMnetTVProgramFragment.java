/*
 * Shows a paged, sortable list of a program's videos inside a parallax tab. onActivityCreated
 * starts the first request, the base class's request hooks receive a URL and parameters built from
 * the sort and page fields, and onDataRequestCompleted appends each parsed page to mDataList and
 * binds it to one shared DetailVideoListAdapter. Scrolling to the last row asks for the next page,
 * and choosing a sort option clears the list and restarts from page 1. Two ItemActionBars, one
 * floating above the list and one added as a list header, share the adapter and drive select-all,
 * while selection changes toggle the option layout and the bottom player. The receiver registered
 * in InitView and removed in onDestroyView switches the list to a one-row no-data state, and every
 * later successful response is then discarded.
 */
package com.cj.android.mnet.detailnew.mnettv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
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
import com.cj.android.mnet.common.widget.adapter.DetailVideoListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListViewTabHolderFragment;
import com.cj.android.mnet.detailnew.DetailContentActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.DetailMusicVideoDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the adapter's selection callback and the action bar's sort-button callback. The
 * parallax base class calls back into getPosition, getListView, onScrollForParallax, onReachTop
 * and onLeaveTop.
 */
public class DetailMnetTVProgramFragment extends ParallaxListViewTabHolderFragment implements DetailVideoListAdapter.OnVideoListAdapterListener, ItemActionBar.OnItemActionBarAlignListener{
    /**
     * Root view inflated in onCreateView; InitView looks up every child view from it.
     */
    View view;
    private ItemActionBar mActionBar = null;
    /**
     * Second action bar, built in code with the same setup as mActionBar and added to the list as
     * a header once the first data page arrives.
     */
    private ItemActionBar mActionBarHeader = null;


    private ListView mListView = null;
    private DetailVideoListAdapter mAdapter = null;
    /**
     * Rows accumulated across pages. Null means the next successful response starts a fresh list
     * (first load or after a sort change); otherwise each response is appended.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;

    TextView m_tvNo_data_text = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private OnBottomPlayerViewControlListener mListener = null;
    private LoadingDialog mLoadingDialog = null;

    /**
     * Tab position from the arguments, handed back to the parallax base through getPosition.
     */
    private int mPosition = 0;

    /**
     * The value "program_id" selects clip_gb 1, the PROGRAM adapter type and the full-video
     * fragment name; any other value selects the clip variants. Null makes onGetDataRequestUrl
     * return null.
     */
    private String mFrom = null;
    private String mContentID = null;
    /**
     * Layout inflated as the list's first header view.
     */
    private int mPlaceholderResourceId;

    /**
     * One-based: the sort dialog's zero-based index plus one, sent as order_type.
     */
    private int mOrderType = 1;  					// 정렬 조건
    /**
     * Page to request next. It is raised before a scroll-triggered request and lowered again if
     * that request fails while rows are already shown.
     */
    private int mPageNumber = 1; 				// 현재 페이지 넘버

    /**
     * Paging state copied from the response's info object; scroll paging stops once
     * mCurrentPageNum reaches mTotalPage.
     */
    private int mTotalCount = 0;
    private int mTotalPage = 0;
    private int mCurrentPageNum = 0;
    /**
     * Sent as page_size. It starts at 100 and is then replaced by the server's pageSize, which
     * optInt turns into 0 if the info object lacks that key.
     */
    private int mNextPageSize = 100;

    /**
     * Footer shown after each page; its go-first callback scrolls the list back to position 0.
     */
    private ListViewFooter footer = null;

    Context mContext = null;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The cast throws ClassCastException unless the host activity implements
        // OnBottomPlayerViewControlListener.
        this.mListener = (OnBottomPlayerViewControlListener) activity;
    }

    /**
     * Arguments are read here, before onCreateView, because InitView needs the header layout id.
     * Without arguments every field keeps its default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            mFrom = bundle.getString("from");
            mContentID = bundle.getString("program_id");
            mPosition = bundle.getInt("position");
            mPlaceholderResourceId = bundle.getInt("header_holder_resource_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.detail_album_video_list_fragment, container, false);
        InitView(inflater);
        return view;
    }

    /**
     * Cancels any pending request and removes the receiver before the view goes away; registration
     * happens in InitView, so the two calls pair once per created view.
     */
    @Override
    public void onDestroyView()
    {
        cancelRequest();
        unregisterBroad();

        super.onDestroyView();
    }

    /**
     * Both action bars get the same buttons and listeners, so either one can drive select-all and
     * sorting. The floating bar and the option layout start GONE until onReachTop or a selection
     * shows them.
     */
    void InitView(LayoutInflater inflater)
    {

        mItemSelectOptionLayout = (ItemSelectOptionLayout)view.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mActionBar = (ItemActionBar)view.findViewById(R.id.music_action_bar);
        mActionBar.setVisibility(View.GONE);
        mActionBar.SetMoreBtn_IsVisible(false);
        mActionBar.SetAlignBtn_IsVisible(true);
        mActionBar.setOnItemActionBarLinstener(new ProgramActionBarListener());
        mActionBar.setOnItemActionBarAlignListener(this);
        mActionBar.changePlayBtnText(true);


        // Not attached here; onDataRequestCompleted adds it as the second list header when data
        // first arrives.
        mActionBarHeader = new ItemActionBar(mContext);
        mActionBarHeader.SetMoreBtn_IsVisible(false);
        mActionBarHeader.SetAlignBtn_IsVisible(true);
        mActionBarHeader.setOnItemActionBarLinstener(new ProgramActionBarListener());
        mActionBarHeader.setOnItemActionBarAlignListener(this);
        mActionBarHeader.changePlayBtnText(true);

        mListView = (ListView)view.findViewById(R.id.list_chart);

        // The placeholder is added first, so getHeaderViewsCount stays 1 until the action bar
        // header is added.
        View header = inflater.inflate(mPlaceholderResourceId, mListView, false);
        mListView.addHeaderView(header);


        footer = new ListViewFooter(mContext);
        footer.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });

        m_tvNo_data_text = (TextView)view.findViewById(R.id.tv_no_data_text);
        m_tvNo_data_text.setText(R.string.no_detail_video);

        // Registering here rather than in onCreate matches the unregister in onDestroyView.
        registerBroad();
    }

    void registerBroad()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_action_video");
        mContext.registerReceiver(m_cBroad, filter);
    }

    void unregisterBroad()
    {
        mContext.unregisterReceiver(m_cBroad);
        // The field is kept after unregistering, so registerBroad can be called again on this
        // instance.
    }

    /**
     * clip_gb is 1 when mFrom is "program_id" and 2 otherwise. order_type, page_num and page_size
     * come straight from the fields, so they must be updated before requestData is called.
     */
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String>parameters = new HashMap<String, String>();
        parameters.put("program_id", mContentID); // 콘텐츠 ID
        if( mFrom.equals("program_id")){
            parameters.put("clip_gb", "1"); 	// 클립구분( 1 : full, 2 : clip)
        } else {
            parameters.put("clip_gb", "2"); 	// 클립구분( 1 : full, 2 : clip)
        }
        parameters.put("order_type", String.valueOf(mOrderType));			// 정렬 조건
        parameters.put("page_num", Integer.toString(mPageNumber));			// 페이지 넘버
        parameters.put("page_size", Integer.toString(mNextPageSize));				// 페이지 리스트 사이즈
        return parameters;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request starts here; onCreateView has already run, so the list view and action
        // bars exist when the response arrives.
        requestData(true);
    }

    @Override
    public String onGetDataRequestUrl() {
        // No "from" argument means no URL to request.
        if (mFrom == null) {
            return null;
        } else {
            return MnetApiSetEx.getInstance().getProgramVideoUrl();
        }
    }

    /**
     * Both loading hooks are no-ops for this fragment.
     */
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

    /**
     * Set by NoData_View; afterwards onItemSelect ignores taps and onReachTop keeps the floating
     * bar hidden.
     */
    boolean m_bNoData = false;
    /**
     * Set by the broadcast receiver. While true, every successful response is discarded and the
     * no-data view is rebuilt; nothing here sets it back to false.
     */
    boolean m_bNoReceive = false;
    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

        if(response != null) {
            MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
            if (ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                JSONObject infoObj = jsonDataSet.getinfoJsonObj();
                // If the info object is present but lacks a key, optInt yields 0; with pageNum and
                // totalPage both 0, scroll paging stops.
                if (infoObj != null) {
                    mTotalCount = infoObj.optInt("totalCnt");                // 전체 개수
                    mTotalPage = infoObj.optInt("totalPage");                   // 전체 페이지 수
                    mCurrentPageNum = infoObj.optInt("pageNum");
                    mNextPageSize = infoObj.optInt("pageSize");
                }

                ArrayList<MSBaseDataSet> arrayList = new DetailMusicVideoDataParser(mContext, "program_id").parseArrayData(jsonDataSet);

                // After the broadcast both lists are dropped, so the check further down shows the
                // no-data view again.
                if(m_bNoReceive) {
                    mDataList = null;
                    arrayList = null;
                }

                if (arrayList != null) {
                    MSMetisLog.d("@@@====Video Response==========>" + new String(response.getHttpResponseBody()));

                    // A null list means a first page or a fresh sort. The action bar header is
                    // added only while the placeholder is the sole header, so later fresh loads
                    // don't add it twice.
                    if (mDataList == null) {
                        if (mListView.getHeaderViewsCount() == 1) {
                            mListView.addHeaderView(mActionBarHeader);
                        }
                        mDataList = arrayList;
                    } else {
                        mDataList.addAll(arrayList);
                    }
                    MSMetisLog.d("########==================DATA SIZE========@@@@@@@===============>" + mDataList.size());
                    if (mDataList != null) {
                        footer.show(mDataList.size(), mListView);
                    }

                    // The adapter is built once; later pages and sort changes only swap its list
                    // and notify it.
                    if (mAdapter == null) {

                        emptyFooter = new ListViewEmptySizeFooter(mContext);

                        // 화면 높이를 얻는다.
                        int mainListHeight = mContext.getResources().getDisplayMetrics().heightPixels;

                        // Runs once (mScrollEmpty) on the first non-empty load. Screen height
                        // minus the rows, tab, top title and footer text heights gives padding
                        // that stretches a short list to screen height. Example: a 1920 px screen
                        // with 5 rows of 200 and heights 120, 150 and 100 leaves 550 px; 10 rows
                        // give a negative size, so no footer is added.
                        if (!mScrollEmpty && mDataList.size() > 0) {

                            if (emptyFooter != null) {


                                int item = mDataList.size();
                                int count = item;

                                int finalSize = mainListHeight
                                        - (count * getResources().getDimensionPixelSize(R.dimen.video_list_item_height))
                                        - (getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height))
                                        - (getResources().getDimensionPixelSize(R.dimen.common_top_title_height))
                                        - (getResources().getDimensionPixelSize(R.dimen.detail_content_footer_tv_size));

                                if (finalSize > 0) {
                                    emptyFooter.setEmptyLayoutParams(finalSize);
                                    mListView.addFooterView(emptyFooter);
                                }


                                mScrollEmpty = true;
                            }
                        }

                        // Adapter type follows mFrom: PROGRAM for "program_id", CLIP otherwise.
                        if (mFrom.equals("program_id")) {
                            mAdapter = new DetailVideoListAdapter(mContext, this, DetailVideoListAdapter.AdapterType.PROGRAM);
                        } else {
                            mAdapter = new DetailVideoListAdapter(mContext, this, DetailVideoListAdapter.AdapterType.CLIP);
                        }
                        mAdapter.setDataSetList(mDataList);


                        // The two bars, the option layout and the list share one adapter, so all
                        // of them see the same selection.
                        mActionBar.setAdapter(mAdapter);
                        mActionBarHeader.setAdapter(mAdapter);
                        mItemSelectOptionLayout.setAdapter(mAdapter);
                        mListView.setAdapter(mAdapter);


                    } else {
                        mAdapter.setDataSetList(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Fragment names are reapplied after every successful page, full or clip
                    // according to mFrom.
                    if (mFrom.equals("program_id")) {
                        mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL);
                        mActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL);
                        mActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL);
                        mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_FULL);
                    } else {
                        mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP);
                        mActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP);
                        mActionBarHeader.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP);
                        mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_VIDEO_DETAIL_CLIP);
                    }
                }

                // Also reached when the parser returns null or an empty first page.
                if(mDataList == null ||  mDataList.size() == 0)
                {
                    NoData_View();
                }
            } else {
                pageBackOrNoData_View();
            }
        }
        else
        {
            pageBackOrNoData_View();
        }

        super.onDataRequestCompleted(response);
    }

    /** A failed later page keeps the rows shown and only steps the page back. */
    private void pageBackOrNoData_View() {
        // With no rows a failure shows the no-data view; otherwise the page number is stepped back
        // to undo the increment in onScrollForParallax. Example: page 3 fails, mPageNumber returns
        // to 2, and reaching the end again sets it back to 3.
        if (mDataList == null || mDataList.size() == 0) {
            NoData_View();
        } else {
            mPageNumber--;
        }
    }

    /**
     * Hides both bars, sets m_bNoData and binds a new adapter in its no-data mode, backed by one
     * empty MSBaseDataSet. It then replaces any padding footer with one sized from the screen
     * height minus the measured list and fixed bar heights.
     */
    void NoData_View()
    {

        if(mActionBar != null) mActionBar.setVisibility(View.GONE);
        if(mActionBarHeader != null) mActionBarHeader.setVisibility(View.GONE);

        m_bNoData = true;

        mAdapter = null;
        mAdapter = new DetailVideoListAdapter(mContext, "program_id", true);
        mDataList = null;
        mDataList = new ArrayList<MSBaseDataSet>();
        // A single empty item gives the adapter exactly one row to render.
        MSBaseDataSet base = new MSBaseDataSet() {};
        mDataList.add(base);
        mAdapter.setDataSetList(mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setCacheColorHint(Color.WHITE);
        mListView.setSelector(R.drawable.transparent_background);

        // The old padding footer is removed first, so repeated calls don't stack footers.
        if (emptyFooter != null) {
            mListView.removeFooterView(emptyFooter);
        }
        emptyFooter = new ListViewEmptySizeFooter(mContext);


        // 화면 높이를 얻는다.
        int mainListHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // measure(0, 0) passes UNSPECIFIED specs, giving the height the list wants for its headers
        // and single row.
        mListView.measure(0, 0);
        int listHeight = mListView.getMeasuredHeight();

        // Subtracts the list height, the tab height and the top title height three times. Example:
        // 1920 − 800 − 120 − 3 × 150 = 550 px of padding; a result of zero or less adds no footer.
        int finalSize = mainListHeight
                - listHeight
                - (getResources().getDimensionPixelSize(R.dimen.pager_sliding_tab_height))
                - (getResources().getDimensionPixelSize(R.dimen.common_top_title_height))
                - (getResources().getDimensionPixelSize(R.dimen.common_top_title_height))
                - (getResources().getDimensionPixelSize(R.dimen.common_top_title_height));

        if (finalSize > 0) {
            emptyFooter.setEmptyLayoutParams(finalSize);
            mListView.addFooterView(emptyFooter);
        }


        // Keeps the first-load padding branch in onDataRequestCompleted from running afterwards.
        mScrollEmpty = true;
    }


    @Override
    public void onItemSelect() {
        if(m_bNoData) return;

        if(mAdapter.getSelectedCount() == mAdapter.getCount()){
            this.selectAll(true);
        }else{
            this.selectAll(false);
        }

        if (mListener != null) {
            mListener.onPlayerHide(mAdapter.getSelectedCount() == 0 ? false : true);
        }

        mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns 0 until a non-empty list is bound, so it is safe to call before the first response.
     */
    public int getSelectCount() {
        if (mAdapter != null && mDataList != null && mDataList.size() > 0) {
            return mAdapter.getSelectedCount();
        }
        return 0;
    }

    @Override
    public int getFirstVisiblePos() {
        // Turns a list position into a data index by removing the headers. With two headers,
        // position 5 gives 3; while a header is the first visible view the result is negative.
        return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }

    @Override
    public int getVisibleCount() {
        // Counts visible rows without the headers. With first 0, last 6 and two headers: 6 − 2 + 1
        // = 5.
        return mListView.getLastVisiblePosition() - Math.max(mListView.getFirstVisiblePosition(), mListView.getHeaderViewsCount()) + 1;
    }

    @Override
    public void onSelectAll(boolean isSelected) {
        this.selectAll(isSelected);
    }

    /**
     * Selecting all sends an analytics event whose action is full or clip according to mFrom,
     * hides the bottom player and shows the option layout; unselecting shows the player and hides
     * the layout. Both bars always receive the same all-select flag.
     */
    private void selectAll(boolean isSelected){

        if(isSelected){
            if( mFrom.equals("program_id")) {
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_vod_info), getString(R.string.action_ma_video_origin_toolbar), getString(R.string.label_selected_all));
            }else{
                GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, getString(R.string.category_ma_vod_info), getString(R.string.action_ma_video_clip_toolbar), getString(R.string.label_selected_all));
            }

            if(mListener != null){
                mListener.onPlayerHide(true);
            }

            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mActionBar.setAllSelect(true);
            mActionBarHeader.setAllSelect(true);
        }else{
            if(mListener != null){
                mListener.onPlayerHide(false);
            }

            mItemSelectOptionLayout.setVisibility(View.GONE);
            mActionBar.setAllSelect(false);
            mActionBarHeader.setAllSelect(false);
        }
    }

    /**
     * Routes both bars' select-all and unselect-all buttons into selectAll.
     */
    private class ProgramActionBarListener implements ItemActionBar.OnItemActionBarLinstener {
        @Override
        public void onSelectAll() {
            selectAll(true);
        }

        @Override
        public void onUnselectAll() {
            selectAll(false);
        }
    }

    @Override
    protected int getPosition() {
        return mPosition;
    }

    @Override
    protected void onScrollForParallax(AbsListView view, int firstVisibleItem,
                                       int visibleItemCount, int totalItemCount) {

        // 마지막 아이템이 아닐 경우 처리 중이거나 데이터가 없을 경우는 무시
        if (firstVisibleItem + visibleItemCount != totalItemCount || mDataList == null || mCurrentPageNum >= mTotalPage || mMnetRequestor != null){
            return;
        }

        mPageNumber++;	// 페이지 넘버를 증가시킨다.
        requestData(true);
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    public void onReachTop(int translationY) {
        ViewHelper.setTranslationY(mActionBar, translationY);
        if(!m_bNoData) mActionBar.setVisibility(View.VISIBLE);

        if(getActivity() instanceof DetailContentActivity){
            ((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange(null);
        }
    }

    @Override
    public void onLeaveTop(int translationY) {
        ViewHelper.setTranslationY(mActionBar, translationY);
        mActionBar.setVisibility(View.GONE);

        if(getActivity() instanceof DetailContentActivity){
            ((DetailContentActivity)getActivity()).setCommonTopTitleLayoutChange("onLeaveTop");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAlignButtonClick() {
        if (mActionBar.getVisibility() != View.VISIBLE && mActionBarHeader.getVisibility() != View.VISIBLE) {
            return;
        }

            RadioSelectDialog radioSelectDialog = new RadioSelectDialog(mContext,  R.array.hdlive_sort_option, mOrderType - 1, new RadioSelectDialog.OnSelectItemListener() {
                @Override
                public void onSelectItem(int position) {
                    mOrderType = position + 1;
                    mPageNumber = 1;
                    mDataList = null;

                    // Align button index: order 2 maps to 1 and any other order to order + 1, so
                    // order 1 gives 2 and order 3 gives 4.
                    if (mOrderType == 2) {
                        mActionBar.setAlignButtonChange(mOrderType - 1);
                        mActionBarHeader.setAlignButtonChange(mOrderType - 1);
                    } else {
                        mActionBar.setAlignButtonChange(mOrderType + 1);
                        mActionBarHeader.setAlignButtonChange(mOrderType + 1);
                    }
                    requestData(true);
                }
            });
            radioSelectDialog.show();
    }

    /**
     * Set after the first padding calculation, whether or not a footer was actually added.
     */
    boolean mScrollEmpty = false;
    /**
     * Current padding footer; NoData_View removes it before adding its own.
     */
    private ListViewEmptySizeFooter emptyFooter = null;



    /**
     * On the video broadcast, flags m_bNoReceive and switches to the no-data view; any exception
     * from that switch is logged, not rethrown.
     */
    BroadcastReceiver m_cBroad = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("broad_action_video"))
            {
                try
                {
                    m_bNoReceive = true;
                    NoData_View();
                }
                catch(Exception e)
                {
                    MSMetisLog.e(getClass().getName(), e);
                }
            }
        }
    };

}
