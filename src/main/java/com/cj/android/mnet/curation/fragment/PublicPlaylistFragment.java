/*
 * Shows a paged list of public playlists: either the general feed with a sort picker, or one
 * user's playlists when an mcode argument is given. onCreate reads the arguments and
 * onActivityCreated starts the first requestData. The request callbacks supply the URL, parameters
 * and method, and onDataAsyncTaskRequestCompleted appends the parsed rows to mDataList and the
 * adapter. Scrolling to the end asks for the next page, picking a sort option resets paging
 * through clearData and reloads, and a local like broadcast updates like counts in loaded rows.
 * mDataList, mAdapter, mPageNumber and mTotalCount are shared by all of these paths.
 */
package com.cj.android.mnet.curation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.receiver.LikeBroadcastReceiver;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.dialog.RadioSelectDialog;
import com.cj.android.mnet.curation.fragment.adapter.CurationPublicPlaylistAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistDataSet;
import com.fenretra.app.lib.parser.PublicPlaylistDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PublicPlaylistFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,View.OnClickListener,ListViewFooter.OnListViewFooterListener {
    /**
     * These are play_gb values from the arguments. onCreate maps each one to the chart_gb value
     * below, which is sent only for the popular sorts.
     */
    private static final String PLAY_GB_MUSIC = "01";
    private static final String PALY_GB_VIDEO = "02";
    private static final String CHART_GB_MUSIC = "1";
    private static final String CHART_GB_VIDEO = "2";
    
    private Context mContext;
    private CurationPublicPlaylistAdapter mAdapter;
    private ListView mListPublicPlayList;
    /**
     * Sent as page_size. onScroll keeps asking for further pages while fewer than mTotalCount rows
     * are loaded.
     */
    private int PAGE_SIZE = 30;
    /**
     * A 1-based page index. onScroll increments it and clearData resets it to 1.
     */
    private int mPageNumber = 1;
    /**
     * The totalCnt from the last accepted response. It stays 0 until then, which keeps onScroll
     * from paging.
     */
    private int mTotalCount = 0;
    private String mChartGb;
    private String mPlayGb;
    private LoadingDialog mLoadingDialog;
    private TextView mTextPlaylistCountMessage;
    private ImageView mButtonMore;

    private ArrayList<MSBaseDataSet> mDataList;
    private boolean m_bNoData;

    /**
     * NEWEST requests the plain list URL with play_gb. The other sorts request the chart URL with
     * chart_gb and period_type.
     */
    private SORT_TYPE mSortType = SORT_TYPE.NEWEST;
    private LinearLayout mActionBar;
    private LinearLayout mUserPlaylistActionBar;
    
    private ListViewFooter mListViewFooter = null;

    /**
     * -1 means the general feed. Any other value comes from the mcode argument and selects one
     * user's playlists: it adds a list header, swaps the action bars and disables paging.
     */
    private int mMCode = -1;
    
    
    /**
     * mIndex is the position of the option in the sort dialog, used both as its initial selection
     * and in its which switch. mSortType is sent as period_type and passed when building the chart
     * URL.
     */
    private enum SORT_TYPE {
        NEWEST(0, "newest"),
        POPULAR_DAY(1, "daily"),
        POPULAR_WEEK(2, "weekly"),
        POPULAR_MONTH(3, "monthly");

        private int mIndex;
        private String mSortType;

        SORT_TYPE(int index, String sortType) {
            mIndex = index;
            mSortType = sortType;
        }

        public int getIndex(){
            return mIndex;
        }
        
        public String getValue() {
            return mSortType;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mMCode stays -1 and mPlayGb and mChartGb stay null.
        Bundle args = getArguments();
        if(args != null) {
            mMCode = args.getInt("mcode", -1);
            mPlayGb = args.getString("play_gb");


            // A play_gb other than these two constants leaves mChartGb null.
            if(PLAY_GB_MUSIC.equals(mPlayGb)) {
                mChartGb = CHART_GB_MUSIC;
            } else if(PALY_GB_VIDEO.equals(mPlayGb)) {
                mChartGb = CHART_GB_VIDEO;
            }
        }

        // mContext was already set in onAttach. The receiver stays registered until onDestroy, so
        // like updates still reach mDataList while the view is torn down and rebuilt.
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.curation_public_playlist_fragment, container, false);

        mListPublicPlayList = (ListView) v.findViewById(R.id.list_public_playlist);
        // The placeholder header shifts every list position by one, and onItemClick subtracts
        // getHeaderViewsCount to make up for it.
        if (mMCode != -1){
            View userPublicPlaylistHolderView = inflater.inflate(R.layout.user_public_playlist_header_placeholder, mListPublicPlayList, false);
            mListPublicPlayList.addHeaderView(userPublicPlaylistHolderView);
        }
        mListPublicPlayList.setOnItemClickListener(this);
        mListPublicPlayList.setOnScrollListener(this);

	    // The footer calls back into onGoFirst.
	    mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);
        mTextPlaylistCountMessage = (TextView) v.findViewById(R.id.text_playlist_count_message);
        mButtonMore = (ImageView) v.findViewById(R.id.button_more);
        mButtonMore.setClickable(true);
        mButtonMore.setOnClickListener(this);

        mActionBar = (LinearLayout) v.findViewById(R.id.action_bar);
        mUserPlaylistActionBar = (LinearLayout) v.findViewById(R.id.service_guide_action_bar);

        // The general feed shows the bar that holds the sort button. User playlists show the other
        // bar instead.
        if(mMCode == -1) {
            mActionBar.setVisibility(View.VISIBLE);
            mUserPlaylistActionBar.setVisibility(View.GONE);
        } else {
            mActionBar.setVisibility(View.GONE);
            mUserPlaylistActionBar.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This always starts from whatever page clearData left, which is page 1 after a view
        // rebuild, so a recreated view fetches its rows again.
        requestData(true);
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled first, then rows are dropped and paging is reset before
        // the view goes away.
        cancelRequest();
        clearData();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();

        super.onDestroy();
    }

    private void registerReceiver() {
        // A failure here is printed rather than thrown, so the fragment still starts without like
        // updates.
        try {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mLikeReceiver, new IntentFilter("com.fenretra.app.action.LIKE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLikeReceiver);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
        HashMap<String, String> param = new  HashMap<String, String>();

        // NEWEST sends only play_gb. The chart sorts send chart_gb plus the sort's string as
        // period_type. The page fields are added in both cases.
        if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue())) {
            param.put("play_gb", mPlayGb);
        } else {
            param.put("chart_gb", mChartGb);
            param.put("period_type", String.valueOf(mSortType.getValue()));
        }

        param.put("page_num", String.valueOf(mPageNumber));
        param.put("page_size", String.valueOf(PAGE_SIZE));

        return param;
    }

    @Override
    public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse res) {
        // mContext is set in onAttach. While it is null, the method returns before touching views
        // or calling the base completion.
        if (mContext == null) {
            return;
        }

        if (res != null) {
            MnetJsonDataSet m_JsonData = Utils.createMnetJsonDataSet(res);

            // Only a response that passes ResponseDataCheck updates the count, the rows or the
            // no-data state.
            if (ResponseDataCheck.checkData(mContext, m_JsonData, true)) {

                JSONObject jsonObject = m_JsonData.getinfoJsonObj();
                if(jsonObject != null) {
                    // optInt yields 0 when totalCnt is absent, and a count of 0 also stops
                    // onScroll from paging.
                    mTotalCount = jsonObject.optInt("totalCnt");
                    mTextPlaylistCountMessage.setText(getString(R.string.public_playlist_count_message, MSStringUtil.getNumberFormat(String.valueOf(mTotalCount))));
                }

                PublicPlaylistDataParser parser = new PublicPlaylistDataParser();
		        ArrayList<MSBaseDataSet> newDataList = parser.parseArrayData(m_JsonData);

                // Each page is appended. For example, after page 1 and page 2 of 30 rows each,
                // mDataList holds 60 and the footer is shown for 60.
                if (newDataList != null) {
                    if (mDataList == null) {
                        mDataList = newDataList;
                    } else {
                        mDataList.addAll(newDataList);
                    }

		    	    mListViewFooter.show(mDataList.size(), mListPublicPlayList);

                    // The adapter is created and set on the list only once. Later pages just
                    // refresh it with the grown list.
                    if (mAdapter == null) {
                        mAdapter = new CurationPublicPlaylistAdapter(mContext, mPlayGb, false);
                        mAdapter.setDataSetList(mDataList);
                        mListPublicPlayList.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataSetList(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if(mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // A null or empty page replaces the whole list with the single no-data
                // placeholder, even when earlier pages were loaded.
                if ( newDataList == null || newDataList.size() == 0 ) {
                    NoData_View();
                }
            }
        }

        // The base completion runs after the rows are applied, including for null or rejected
        // responses.
        super.onDataAsyncTaskRequestCompleted(res);
    }

    @Override
    public int onGetDataAsyncTaskRequestMethod() {
        return 2;
    }

    @Override
    public String onGetDataAsyncTaskRequestUrl() {
        String url = "";

        // User playlists use one URL for every sort. The general feed picks the plain or chart URL
        // by sort.
        if(mMCode != -1) {
            url = MnetApiSetEx.getInstance().getUserPublicPlayListUrl(mMCode);
        } else {
            if(mSortType.getValue().equals(SORT_TYPE.NEWEST.getValue())) {
                url = MnetApiSetEx.getInstance().getPublicPlayListUrl();
            } else {
                url = MnetApiSetEx.getInstance().getPlayListChartUrl(mSortType.getValue());
            }
        }

        return url;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging applies only to the general feed, so a user's playlists load just the first page.
        if(mMCode == -1) {
            // This is true when the last row is visible. For example, first 20 plus 10 visible
            // equals 30 total.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (mDataList != null && mDataList.size() < mTotalCount) {
                    // A new page is requested only while mMnetRequestor is null, so repeated
                    // scroll callbacks do not stack requests.
                    if (mMnetRequestor == null) {
                        mPageNumber++;
                        requestData(true);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions include the header placeholder added for user playlists
        int index = position - mListPublicPlayList.getHeaderViewsCount();
        // The bounds check rejects header taps (negative index). The instanceof check skips the
        // no-data placeholder.
        if (mDataList != null && index >= 0 && mDataList.size() > index) {
            if (!(mDataList.get(index) instanceof PublicPlaylistDataSet)) {
                return;
            }

            PublicPlaylistDataSet dataSet = (PublicPlaylistDataSet) mDataList.get(index);

            if(dataSet != null) {
                NavigationUtils.goto_DetailPublicPlayListActivity(mContext, dataSet.getPlayNo());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button_more:
                showSortTypeDialog();
                break;
        }

    }

    private void showSortTypeDialog() {
        RadioSelectDialog dialog = new RadioSelectDialog(mContext, R.array.public_playlist_sort_option, mSortType.getIndex(),
                new RadioSelectDialog.OnSelectItemListener() {
                    @Override
                    public void onSelectItem(int which) {
                        // Each choice, including the one already selected, sets the sort, drops
                        // the rows, resets to page 1 and reloads.
                        switch (which) {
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
                        }
                    }
                });
        dialog.show();
    }



    // Replaces the list with a single placeholder item rendered by the no-data adapter.
    void NoData_View() {

        m_bNoData = true;
        mAdapter = null;
        mAdapter = new CurationPublicPlaylistAdapter(mContext, mPlayGb, true);
        mDataList = null;
        mDataList = new ArrayList<MSBaseDataSet>();
        // The placeholder is an anonymous MSBaseDataSet, so onItemClick and the like receiver skip
        // it.
        MSBaseDataSet cTempData = new MSBaseDataSet() {
        };
        mDataList.add(cTempData);
        mAdapter.setDataSetList(mDataList);
        mListPublicPlayList.setAdapter(mAdapter);
        // An opaque cache hint and a transparent selector keep the placeholder row from showing a
        // press highlight.
        mListPublicPlayList.setCacheColorHint(0xffffffff);
        mListPublicPlayList.setSelector(R.drawable.transparent_background);
    }

    private void clearData() {
        // The list and adapter are dropped only when an adapter exists. The count and page are
        // reset in every case.
        if(mAdapter != null) {
            mAdapter.clearData();
            mDataList = null;
            mAdapter = null;
        }

        mTotalCount = 0;
        mPageNumber = 1;
    }

    @Override
    protected void showLoading() {
        // At most one dialog is kept. hideLoading dismisses it and nulls the field so the next
        // showLoading builds a new one.
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }
    }

    @Override
    protected void hideLoading() {
       if(mLoadingDialog != null) {
           mLoadingDialog.dismiss();
           mLoadingDialog = null;
       }
    }

    private LikeBroadcastReceiver mLikeReceiver = new LikeBroadcastReceiver() {
        @Override
        public void onLikeReceive(Context context, String type, String playNo, int like_cnt, int like_check) {
            // Only "play" events are handled. The first loaded row whose play number, as text,
            // equals playNo gets the new like count, then the list is refreshed.
            if("play".equals(type)) {
                if(mDataList != null) {
                    for(MSBaseDataSet dataSet : mDataList) {
                        if(!(dataSet instanceof PublicPlaylistDataSet)) {
                            continue;
                        }

                        PublicPlaylistDataSet data = (PublicPlaylistDataSet) dataSet;

                        if(String.valueOf(data.getPlayNo()).equals(playNo)) {
                            data.setLikeCnt(like_cnt);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onGoFirst() {
        mListPublicPlayList.setSelection(0);
    }
}
