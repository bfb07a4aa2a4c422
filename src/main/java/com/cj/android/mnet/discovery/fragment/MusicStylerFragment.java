/*
 * Shows a paged list of music styler playlists for the category passed in the "play_cd" argument,
 * 30 rows per request, and opens a playlist's detail screen when tapped. When the list is scrolled
 * to its end and holds fewer rows than the server's totalCnt, onScroll moves to the next page and
 * requests it. onDataRequestCompleted adds each page's rows to mDataList and moves the page number
 * back if the page failed. The scroll handler and the completion handler share mPageNumber,
 * mTotalCount and mDataList. onActivityCreated resets all three before the first request.
 */
package com.cj.android.mnet.discovery.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.discovery.fragment.adapter.MusicStylePlaylistAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;
import com.fenretra.app.lib.parser.MusicStylerDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MusicStylerFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener {
    /**
     * Sent together with mPlayCd to build the request URL in onGetDataRequestUrl.
     */
    private static final String PLAY_GB = "04";
    private final int PAGE_SIZE = 30;

    private MusicStylePlaylistAdapter mMusicStylerAdapter;
    private ArrayList<MSBaseDataSet> mDataList;
    private Context mContext = null;
    /**
     * Page numbers start at 1. onScroll increases it before a request, and onDataRequestCompleted
     * decreases it when that page fails.
     */
    private int mPageNumber = 1;
    /**
     * Stays 0 until a successful reply gives totalCnt, which keeps onScroll from loading more
     * pages.
     */
    private int mTotalCount = 0;
    /**
     * Stays null when the fragment has no arguments or no "play_cd" key.
     */
    private String mPlayCd;//상세 플레이 카테고리
    private String mOrderType;//조회 순서 타입
    private ListView mListView = null;
    private ListViewFooter mListViewFooter = null;//footer
    private LoadingDialog mLoadingDialog = null; //data loadding dialog

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPlayCd = bundle.getString("play_cd");
        }

        // Set to "1" here and never changed, so every request sends order_type "1".
        mOrderType = "1";
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_styler_list_fragment, container, false);
        mListView = (ListView) view.findViewById(R.id.list_music_styler);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        this.cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A recreated view starts again from page 1 with no data or adapter, so the first reply
        // attaches a new adapter to the new ListView.
        mPageNumber = 1;
        mDataList = null;
        mMusicStylerAdapter = null;
        this.requestData(true);
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        params.put("order_type", String.valueOf(mOrderType));

        return params;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // Becomes true only when a page of rows was parsed and added to the list.
        boolean pageLoaded = false;
        if (response != null) {

            MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
            boolean nDataCheck = ResponseDataCheck.checkData(mContext, dataSet, true);

            if (nDataCheck) {
                JSONObject jsInfo = dataSet.getinfoJsonObj();
                if (jsInfo != null) {
                    mTotalCount = jsInfo.optInt("totalCnt");
                }

                MusicStylerDataParser tempParser = new MusicStylerDataParser();
                ArrayList<MSBaseDataSet> dataList = tempParser.parseArrayData(dataSet);

                if (dataList != null) {
                    pageLoaded = true;
                    if (mDataList == null) {
                        mDataList = dataList;
                    } else {
                        mDataList.addAll(dataList);
                    }

                    mListViewFooter.show(mDataList.size(), mListView);

                    if (mMusicStylerAdapter == null) {
                        mMusicStylerAdapter = new MusicStylePlaylistAdapter(mContext);
                        mMusicStylerAdapter.setDataSetList(mDataList);
                        mListView.setAdapter(mMusicStylerAdapter);
                    } else {
                        mMusicStylerAdapter.setDataSetList(mDataList);
                        mMusicStylerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Moves back to the last page that loaded. For example, onScroll moves from 2 to 3, the
        // reply fails, and the number returns to 2, so the next scroll asks for page 3 again. Page
        // 1 is never lowered.
        if (!pageLoaded && mPageNumber > 1) {
            mPageNumber--;
        }

        super.onDataRequestCompleted(response);
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getCurationMusicStylerUrl(PLAY_GB, mPlayCd);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is on screen. For example, with 25 as the first visible row, 5
        // visible rows and 30 in total, 25 + 5 = 30.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            // Stops once all rows are loaded, or while mTotalCount is still 0.
            if (mDataList != null && mDataList.size() < mTotalCount) {
                // onScroll keeps firing while the end stays visible. The page number advances only
                // while the inherited mMnetRequestor is null, which keeps the increments from
                // piling up.
                if (mMnetRequestor == null) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the data size are ignored.
        if (mDataList != null && mDataList.size() > position) {
            MusicStylerDataSet dataSet = (MusicStylerDataSet) mDataList.get(position);
            if (dataSet != null) {
                // Turns the playlist number into a string and opens the detail screen with fixed
                // values for the other arguments.
                NavigationUtils.goto_PlaylistDetailListActivity(mContext, dataSet.getPlayNo() + "", "01", true, true, 1);
            }
        }
    }

    @Override
    protected void showLoading() {
        // Shows at most one dialog at a time. hideLoading clears the field so the next call
        // creates a new dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onGoFirst() {
        // Scrolls the list back to its first row.
        mListView.setSelection(0);
    }

}
