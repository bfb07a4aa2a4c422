/*
 * Shows one paged list of video items loaded from the server, with the request and its handling
 * chosen by the mode and tab mode read from the fragment arguments. onAttach keeps the host
 * activity as context and player-control listener, onCreate reads the two mode strings, and
 * onCreateView builds the action bar, list and selection bar. onActivityCreated requests the first
 * page, the URL and parameter overrides describe each request, and onDataRequestCompleted appends
 * parsed items to mDataList and feeds them to one shared adapter. Scrolling to the end requests
 * the next page, and the sort dialog restarts the list from page one. Selecting rows hides the
 * bottom player and shows the selection option bar.
 */
package com.cj.android.mnet.mnettv.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.mnettv.fragment.adapter.MnetTVVideoAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.CommonConstants;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.HDLiveDataParser;
import com.fenretra.app.lib.parser.MnetTVProgramInfoDatasParser;
import com.fenretra.app.lib.parser.MusicVideoDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MnetTVVideoFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, MnetTVVideoAdapter.OnMusicListAdapterListener, ListViewFooter.OnListViewFooterListener {

    /**
     * Tab-mode values are compared with mMnetTVTabMode and pick parameters or analytics labels
     * inside a mode; the values below are compared with mMnetTVMode and pick URL, parser and
     * adapter.
     */
    public final static String MNETTV_TAB_MODE_NOWPROGRAM = "NOW";
    public final static String MNETTV_TAB_MODE_ENDPROGRAM = "END";
    public final static String MNETTV_TAB_MODE_PROGRAM = "PROGRAM";
    public final static String MNETTV_TAB_MODE_POPULAR = "POPULAR";
    public final static String MNETTV_TAB_MODE_NEW = "NEW";
    public final static String MNETTV_TAB_MODE_CLIP = "CLIP";
    public final static String MNETTV_MODE_MUSICVIDEO = "MV";
    public final static String MNETTV_MODE_CONCERT = "LC";
    public final static String MNETTV_MODE_PROGRAM = "PRG";                    // clip
    public final static String MNETTV_MODE_PROGRAMLIST = "PRGLIST";


    public final static int SORT_OPTION_NEWEST = 1;                    // 최신순
    public final static int SORT_OPTION_POPULAR = 2;                // 인기순

    /**
     * Sent as page_size on every request in every mode, so each page asks for up to 50 rows.
     */
    public final int PAGE_SIZE_DEFAULT = 50;
    /**
     * Paging stops once the list reaches this many rows: at 50 rows per page, at most 10 pages
     * load.
     */
    private final int MAX_PAGE_SIZE = 500;
    private Context mContext;
    private ItemActionBar mActionBar = null;
    private ListView mListView = null;
    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private MnetTVVideoAdapter mAdapter = null;
    private ListViewFooter mListViewFooter = null;

    private LoadingDialog mLoadingDialog = null;
    private int mSortOption = SORT_OPTION_NEWEST;                        // 최신 정렬 옵션
    private String mMnetTVMode = "";                                    // 요청할 MnetTV 모드
    private String mMnetTVTabMode = "";
    private int mMVSortOption = 2;
    /**
     * 1-based page index sent as page_num; onScroll raises it and clearData puts it back to 1.
     */
    private int mPageNumber = 1;
    /**
     * Server-side total from the response info object, compared with mDataList.size() to decide
     * mIsMoreData.
     */
    private int mTotalCount = 0;
    /**
     * Accumulated rows across pages; the first parsed page becomes this list and later pages are
     * appended.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    private OnBottomPlayerViewControlListener mListener = null;
    /**
     * Gate for infinite scroll; onScroll asks for another page only while this is true.
     */
    private boolean mIsMoreData = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
        // The cast throws ClassCastException unless the host activity implements
        // OnBottomPlayerViewControlListener, so every host must implement it.
        mListener = (OnBottomPlayerViewControlListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments both modes stay empty strings, which falls through to the HD live URL
        // and parameter branches.
        if (args != null) {
            mMnetTVMode = args.getString("mnet_tv_mode");
            mMnetTVTabMode = args.getString("mnet_tv_tab_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.music_list_fragment, container, false);

        mItemSelectOptionLayout = (ItemSelectOptionLayout) v.findViewById(R.id.layout_item_select_option);
        mItemSelectOptionLayout.setVisibility(View.GONE);
        mItemSelectOptionLayout.setItemSelectOptionMode(ItemSelectOptionLayout.ItemSelectOptionMode.VIDEO);

        mActionBar = (ItemActionBar) v.findViewById(R.id.music_action_bar);
        mActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
        mActionBar.changePlayBtnText(true);
        mActionBar.setOnItemActionBarMoreListener(new ItemActionBar.OnItemActionBarMoreListener() {
            @Override
            public void onMoreButtonClick() {
                // mSortOption - 1 maps the 1-based sort constants to the dialog's 0-based index:
                // NEWEST 1 becomes item 0, POPULAR 2 becomes item 1.
                new RadioSelectDialog(mContext, R.array.mnet_tv_program_video_sort_option, mSortOption - 1, new RadioSelectDialog.OnSelectItemListener() {
                    @Override
                    public void onSelectItem(int option) {
                        switch (option) {
                            case 0:
                                mSortOption = SORT_OPTION_NEWEST;
                                // Drops the adapter and resets the page to 1 so the new order is
                                // loaded from the first page.
                                clearData();
                                requestData(true);
                                break;
                            case 1:
                                mSortOption = SORT_OPTION_POPULAR;
                                clearData();
                                requestData(true);
                                break;
                        }
                    }
                }).show();
            }
        });
        // MV and LC send an order fixed by the tab, and only PRG sends mSortOption, so the sort
        // button is hidden for MV and LC; PRGLIST hides the whole action bar.
        if (mMnetTVMode.equals(MNETTV_MODE_MUSICVIDEO) || mMnetTVMode.equals(MNETTV_MODE_CONCERT)) {
            mActionBar.SetMoreBtn_IsVisible(false);
        } else if (mMnetTVMode.equals(MNETTV_MODE_PROGRAMLIST)) {
            mActionBar.setVisibility(View.GONE);
        }

        // list의 listener를 설정한다.
        mListView = (ListView) v.findViewById(R.id.list_chart);
        mListView.setOnScrollListener(this);
        // The cast assumes the list sits in a RelativeLayout; the BELOW rule keeps it under the
        // action bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.music_action_bar);
        mListView.setLayoutParams(layoutParams);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The footer is not attached here; onDataRequestCompleted calls show with the row count
        // and the list after each page.
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending request before the views go away, because onDataRequestCompleted
        // writes to the list, footer, action bar and selection bar.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 최초로 http 통신을 요청한다.
        requestData(true);
    }

    /**************************************************************************
     *
     * request 관련 처리
     *
     *************************************************************************/

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    // data 요청 URL
    @Override
    public String onGetDataRequestUrl() {
        // PRG uses the VOD list URL and PRGLIST the program list URL; every other mode, including
        // MV, LC and an empty mode, shares the HD live URL and is told apart by gubun_type.
        String result;
        if (mMnetTVMode.equals(MNETTV_MODE_PROGRAM)) {
            result = MnetApiSetEx.getInstance().getMnetTvVodListUrl();
        } else if (mMnetTVMode.equals(MNETTV_MODE_PROGRAMLIST)) {
            result = MnetApiSetEx.getInstance().getMnetTvProgramListUrl();
        } else {
            result = MnetApiSetEx.getInstance().getHDLiveUrl();
        }
        return result;
    }

    // data 요청 parameters
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // Example: mode PRG, tab CLIP, page 2, popular sort gives clip_gb=2, page_num=2,
        // page_size=50, order_type=2.
        HashMap<String, String> params = new HashMap<String, String>();

        if (mMnetTVMode.equals(MNETTV_MODE_PROGRAM)) {   // clip
            if(mMnetTVTabMode.equals(MnetTVVideoFragment.MNETTV_TAB_MODE_CLIP)) {
                params.put("clip_gb", "2");
            } else {
                params.put("clip_gb", "1");
            }
            params.put("page_num", String.valueOf(mPageNumber));
            params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
            params.put("order_type", String.valueOf(mSortOption));
        } else if (mMnetTVMode.equals(MNETTV_MODE_PROGRAMLIST)) {
            params.put("page_num", String.valueOf(mPageNumber));
            params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
            // NOW sends on_air_flg=Y; any other tab, such as END, sends N.
            if (mMnetTVTabMode.equals(MNETTV_TAB_MODE_NOWPROGRAM)) {
                params.put("on_air_flg", "Y");
            } else {
                params.put("on_air_flg", "N");
            }
        } else {
            // The mode string itself goes out as gubun_type, for example MV or LC, and the order
            // comes from the tab: NEW sends 1, any other tab sends 2.
            params.put("gubun_type", mMnetTVMode);
            params.put("page_num", String.valueOf(mPageNumber));
            params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
            if (mMnetTVTabMode.equals(MnetTVVideoFragment.MNETTV_TAB_MODE_NEW)) {
                params.put("order_type", String.valueOf(SORT_OPTION_NEWEST));
            } else {
                params.put("order_type", String.valueOf(SORT_OPTION_POPULAR));
            }
        }
        return params;
    }

    /**
     * 데이터 요청이 정상 완료되었을 경우
     *
     * @param response SimleHttpResponse 객체
     */
    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        super.onDataRequestCompleted(response);

        if (response != null) {
            MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
            // Only a response that passes ResponseDataCheck is parsed; on failure the list,
            // counters and adapter stay as they were.
            boolean isSuccess = ResponseDataCheck.checkData(mContext, jsonDataSet, true);
            if(isSuccess) {
                JSONObject infoJsonObject = jsonDataSet.getinfoJsonObj();
                if (infoJsonObject != null) {
                    // optInt gives 0 when totalCnt is absent, which makes mIsMoreData false and
                    // stops paging; if the info object is missing, the previous total is kept.
                    mTotalCount = infoJsonObject.optInt("totalCnt");
                    
                }

                if (mMnetTVMode.equals(MNETTV_MODE_MUSICVIDEO)) { // MV
                    MusicVideoDataParser parser = new MusicVideoDataParser();
                    ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(jsonDataSet);
                    if (dataList != null) {
                        // The first page becomes mDataList, and later pages are appended to it.
                        if (mDataList == null) {
                            mDataList = dataList;
                        } else {
                            mDataList.addAll(dataList);
                        }

                        // Example: totalCnt 120 gives true after page one (50 rows) and page two
                        // (100), then false after page three brings the count to 120.
                        if(mTotalCount > mDataList.size()){
                            mIsMoreData = true;
                        } else {
                            mIsMoreData = false;
                        }

                        mListViewFooter.show(mDataList.size(), mListView);

                        // The adapter is built once, on the first data, and handed to the action
                        // bar and selection bar so all three work on the same rows; later pages
                        // only refresh it.
                        if (mAdapter == null) {
                            mAdapter = new MnetTVVideoAdapter(mContext, this);
                            mAdapter.setDataSetList(mDataList);
                            mListView.setAdapter(mAdapter);
                            mActionBar.setAdapter(mAdapter);
                            mItemSelectOptionLayout.setAdapter(mAdapter);
                        } else {
                            mAdapter.setDataSetList(mDataList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (mMnetTVMode.equals(MNETTV_MODE_PROGRAMLIST)) {
                    // Program lists use their own parser and an adapter built with only a context;
                    // this branch does not change mIsMoreData, and the adapter is not shared with
                    // the action bar, which is hidden in this mode.
                    MnetTVProgramInfoDatasParser parser = new MnetTVProgramInfoDatasParser();
                    ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(jsonDataSet);
                    if (dataList != null) {

                        MSMetisLog.d("@@@====Video Response==========>" +  new String(response.getHttpResponseBody()));

                        if (mDataList == null) {
                            mDataList = dataList;
                        } else {
                            mDataList.addAll(dataList);
                        }

                        mListViewFooter.show(mDataList.size(), mListView);

                        if (mAdapter == null) {
                            mAdapter = new MnetTVVideoAdapter(mContext);
                            mAdapter.setDataSetList(mDataList);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.setDataSetList(mDataList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // LC and every other mode besides MV and PRGLIST, including PRG, take this
                    // branch: HD live parser and a CLIP adapter type.
                    HDLiveDataParser parser = new HDLiveDataParser();
                    ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(jsonDataSet);
                    if (dataList != null) {
                        if (mDataList == null) {
                            mDataList = dataList;
                        } else {
                            mDataList.addAll(dataList);
                        }

                        if(mTotalCount > mDataList.size()){
                            mIsMoreData = true;
                        } else {
                            mIsMoreData = false;
                        }

                        mListViewFooter.show(mDataList.size(), mListView);

                        if (mAdapter == null) {
                            mAdapter = new MnetTVVideoAdapter(mContext, this, MnetTVVideoAdapter.AdapterType.CLIP);
                            mAdapter.setDataSetList(mDataList);
                            mListView.setAdapter(mAdapter);
                            mActionBar.setAdapter(mAdapter);
                            mItemSelectOptionLayout.setAdapter(mAdapter);
                        } else {
                            mAdapter.setDataSetList(mDataList);
                            mAdapter.notifyDataSetChanged();


                        }
                    }
                }

                // Tags adapter, action bar and selection bar with a name made of a list constant
                // plus the tab, for example the music video constant followed by _NEW; PRGLIST
                // gets no name.
                if(mMnetTVMode.equals(MNETTV_MODE_MUSICVIDEO)) { // MV
                    mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO + "_" + mMnetTVTabMode);
                    mActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO + "_" + mMnetTVTabMode);
                    mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_MUSICVIDEO + "_" + mMnetTVTabMode);
                } else if (mMnetTVMode.equals(MNETTV_MODE_CONCERT)) { // LC
                    mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_CONCERT + "_" + mMnetTVTabMode);
                    mActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_CONCERT  + "_" + mMnetTVTabMode);
                    mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_CONCERT + "_" + mMnetTVTabMode);
                } else if (mMnetTVMode.equals(MNETTV_MODE_PROGRAM)) { // CLIP
                    mAdapter.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_CLIP + "_" + mMnetTVTabMode);
                    mActionBar.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_CLIP + "_" + mMnetTVTabMode);
                    mItemSelectOptionLayout.setFragmentName(CommonConstants.NAME_FRAGMENT_LIST_CLIP + "_" + mMnetTVTabMode);
                }
            }
        }
    }

    /**
     * Resets paging for a fresh first page; the selection UI is reset only if an adapter existed.
     */
    private void clearData() {
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter = null;
            // Hides the selection bar, clears the all-select state and brings the player back
            // after the adapter is dropped.
            selectAll(false);
        }
        mPageNumber = 1;
    }

    /**
     * Returns 0 before the first page has built an adapter.
     */
    public int getSelectCount() {
        int result = 0;

        if (mAdapter != null) {
            result = mAdapter.getSelectedCount();
        }

        return result;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only when the last row is visible and the list holds fewer than 500 rows; the
        // inner check also needs data already loaded, mMnetRequestor null and mIsMoreData true.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount < MAX_PAGE_SIZE) {
            if (mDataList != null && mDataList.size() < MAX_PAGE_SIZE && mMnetRequestor == null
                    && mDataList.size() > 0) {
                if(mIsMoreData){
                    mPageNumber++;
                    requestData(true);
                }
            }
        }
    }

    @Override
    public int getFirstVisiblePos() {
        // Subtracts header views so the result is an adapter position rather than a list child
        // position.
        return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }

    @Override
    public int getVisibleCount() {
        // Example: first visible 3, last visible 10, one header gives 10 - 3 - 1 = 6.
        return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }

    @Override
    public void onSelectAll(boolean isSelect) {
        selectAll(isSelect);
    }

    @Override
    public void onItemSelect() {
        // When every row is selected, the action bar switches to all-selected, which also sends
        // the select-all analytics event; otherwise selectAll(false) hides the selection bar.
        if (mAdapter.getSelectedCount() == mAdapter.getCount()) {
            selectAll(true);
        } else {
            selectAll(false);
        }

        if (mListener != null) {
            // The player stays hidden while at least one row is selected.
            mListener.onPlayerHide((mAdapter.getSelectedCount() == 0) ? false : true);
        }

        // Runs after selectAll, so with a partial selection it shows the selection bar again after
        // selectAll(false) hid it.
        mItemSelectOptionLayout.setVisibility((mAdapter.getSelectedCount() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Forwards the action bar's select-all and unselect-all buttons to selectAll.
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
     * Switches the UI between selected and unselected: true logs an analytics event, hides the
     * player and shows the selection bar; false reverses the player and bar changes.
     */
    private void selectAll(boolean isSelect) {
        if (isSelect) {
            String category = "";
            String action = "";

            // Category is chosen by mode: MV, PRG and LC each get their own string, and any other
            // mode gets an empty category.
            category = (mMnetTVMode.equals(MNETTV_MODE_MUSICVIDEO)) ? mContext.getString(R.string.category_ma_musicvideo) : mMnetTVMode.equals(MNETTV_MODE_PROGRAM) ? mContext.getString(R.string.category_ma_videoclip) : mMnetTVMode.equals(MNETTV_MODE_CONCERT) ? mContext.getString(R.string.category_ma_videoconcert) : "";

            if(mMnetTVMode.equals(MNETTV_MODE_MUSICVIDEO)){
                // Action depends on the tab: NEW and other tabs get separate strings for MV and
                // LC, and PRG tells CLIP from the other tabs.
                action = mMnetTVTabMode.equals(MNETTV_TAB_MODE_NEW) ? mContext.getString(R.string.action_ma_musicvideo_new_toolbar) : mContext.getString(R.string.action_ma_musicvideo_pop_toolbar);
            } else if(mMnetTVMode.equals(MNETTV_MODE_PROGRAM)){
                action = mMnetTVTabMode.equals(MNETTV_TAB_MODE_CLIP) ? mContext.getString(R.string.action_ma_video_clip_toolbar) : mContext.getString(R.string.action_ma_video_origin_toolbar);
            } else if(mMnetTVMode.equals(MNETTV_MODE_CONCERT)){
                action = mMnetTVTabMode.equals(MNETTV_TAB_MODE_NEW) ? mContext.getString(R.string.action_ma_video_concert_new_toolbar) : mContext.getString(R.string.action_ma_video_concert_pop_toolbar);
            }

            GoogleAnalyticsTracker.getInstance().sendEvent(mContext, GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER, category, action, getString(R.string.label_selected_all));

            if (mListener != null) {
                mListener.onPlayerHide(true);
            }
            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mActionBar.setAllSelect(true);
        } else {
            if (mListener != null) {
                mListener.onPlayerHide(false);
            }
            mItemSelectOptionLayout.setVisibility(View.GONE);
            mActionBar.setAllSelect(false);
        }
    }

    @Override
    protected void showLoading() {
        // Reuses the dialog while it exists; hideLoading sets it to null, so the next showLoading
        // creates a new one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void onGoFirst() {
        // Jumps the list back to its first row.
        mListView.setSelection(0);
    }
}
