/*
 * Shows a paged list of curated items for the play_cd argument, loaded from the curation URL built
 * with the fixed PLAY_GB and parsed by MusicStylerDataParser. onActivityCreated either reattaches
 * the adapter kept from an earlier view or requests the first page. Each response appends rows to
 * mDataList and the adapter, and scrolling to the end asks for the next page while fewer than
 * mTotalCount rows are loaded. Tapping a row opens its detail screen by play number.
 */
package com.cj.android.mnet.curation.fragment;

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
import com.cj.android.metis.http.MSHttpResponse;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.curation.fragment.adapter.CurationTvMusicAdapter;
import com.cj.android.mnet.playlist.layout.ListViewFooter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerDataSet;
import com.fenretra.app.lib.parser.MusicStylerDataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TvMusicFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener {
    /**
     * This is passed with mPlayCd when building the request URL. It does not change between pages.
     */
    private static final String PLAY_GB = "05";
    
    private Context mContext;
    private final int PAGE_SIZE = 30;
    /**
     * A 1-based page index that onScroll increments. No shown path resets it, so a reattached view
     * continues from the last page loaded.
     */
    private int mPageNumber = 1;
    /**
     * The totalCnt from the last accepted response. While it is 0, onScroll does not page.
     */
    private int mTotalCount = 0;
    private String mOrderType;
    private String mPlayCd;
    private ArrayList<MSBaseDataSet> mDataList;
    private CurationTvMusicAdapter mTvMusicAdapter;
    private ListView mListView = null;
    private ListViewFooter mListViewFooter = null;
    private LoadingDialog mLoadingDialog = null;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            mPlayCd = args.getString("play_cd");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.curation_music_styler_list_fragment, container, false);

        mListView = (ListView) v.findViewById(R.id.list_music_styler);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);
        
        return v;
    }

    @Override
    public void onDestroyView() {
        // Only the request is cancelled. mDataList and the adapter survive, so onActivityCreated
        // can put them back on the new list view.
        cancelRequest();

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the first page, or reattaches rows already loaded. Later pages come from onScroll.
        if (mTvMusicAdapter != null) {
            if (mDataList != null) {
                // The rebuilt ListView starts empty, so the footer and adapter must be attached
                // again for the rows already held.
                mListViewFooter.show(mDataList.size(), mListView);
            }
            mListView.setAdapter(mTvMusicAdapter);
        } else {
            requestData(true);
        }
    }

    @Override
    public HashMap<String, String> onGetDataAsyncTaskRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        params.put("order_type", String.valueOf(mOrderType));
        return params;
    }

    @Override
    public void onDataAsyncTaskRequestCompleted(MSHttpResponse.SimpleHttpResponse res) {
        // A null response skips parsing, but the base completion below still runs.
        if(res != null) { 
            MnetJsonDataSet m_JsonData = Utils.createMnetJsonDataSet(res);

            if(ResponseDataCheck.checkData(mContext, m_JsonData, true)) {
                JSONObject jsonObject = m_JsonData.getinfoJsonObj();
                if(jsonObject != null) {
                    // optInt yields 0 when totalCnt is absent, and that stops further paging.
                    mTotalCount = jsonObject.optInt("totalCnt");
                }

                MusicStylerDataParser parser = new MusicStylerDataParser();
                ArrayList<MSBaseDataSet> newDataList = parser.parseArrayData(m_JsonData);

                // Pages are appended. For example, two pages of 30 leave 60 rows, and the footer
                // is shown for 60.
                if (newDataList != null) {
                    if (mDataList == null) {
                        mDataList = newDataList;
                    } else {
                        mDataList.addAll(newDataList);
                    }
                    
                    mListViewFooter.show(mDataList.size(), mListView);

                    // The adapter is created and set on the list only once. Later pages refresh it
                    // with the grown list.
                    if(mTvMusicAdapter == null) {
                        mTvMusicAdapter = new CurationTvMusicAdapter(mContext);
                        mTvMusicAdapter.setDataSetList(mDataList);
                        mListView.setAdapter(mTvMusicAdapter);
                    } else {
                        mTvMusicAdapter.setDataSetList(mDataList);
                        mTvMusicAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        super.onDataAsyncTaskRequestCompleted(res);
    }

    @Override
    public int onGetDataAsyncTaskRequestMethod() {
    	return 2;
    }

    @Override
    public String onGetDataAsyncTaskRequestUrl() {
        // The URL is the same for every page. The page number and size travel in the parameters.
        return MnetApiSetEx.getInstance().getCurationMusicStylerUrl(PLAY_GB, mPlayCd);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This fires when the last row is visible. For example, first 25 plus 5 visible equals 30
        // total, and then only if more rows remain on the server.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (mDataList != null && mDataList.size() < mTotalCount) {
                // A new page is requested only while mMnetRequestor is null, so repeated scroll
                // callbacks do not stack requests.
                if (mMnetRequestor == null) {
                    mPageNumber++;
                    requestData(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header view, so position indexes mDataList directly.
        if (mDataList != null && mDataList.size() > position) {
            MusicStylerDataSet dataSet = (MusicStylerDataSet) mDataList.get(position);

            if(dataSet != null) {
                NavigationUtils.goto_DetailTvMusicActivity(mContext, dataSet.getPlayNo());
            }
        }
    }

    @Override
    protected void showLoading() {
        // At most one dialog is kept. hideLoading dismisses it and nulls the field so the next
        // call builds a new one.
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

    @Override
    public void onGoFirst() {
        mListView.setSelection(0);
    }
}
