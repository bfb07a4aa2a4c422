/*
 * Fetches combined search results for the keyword supplied by the host activity and shows them in
 * a swipe-menu RecyclerView, or an empty view when nothing usable comes back. The fragment
 * supplies the request URL, method and parameters through BaseRequestFragment overrides, starts
 * the request from onActivityCreated, and handles the reply in onDataRequestCompleted. That
 * handler checks the response, parses it with SearchAllNewDataParser and binds a new
 * SearchAllAdapter. The keyword is re-read from the activity each time the parameters are built.
 */
package com.cj.android.mnet.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.view.SwipeMenuRecyclerView;
import com.cj.android.mnet.search.fragment.adapter.SearchAllAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.SearchAllNewDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchResultAllFragment extends BaseRequestFragment {

    public static final String TAG = "NewSearchResultAllFragment";
    /**
     * These codes are candidates for the "sort" parameter; only SEARCH_RESULT_SORT_RIGHT is used,
     * as the starting value of mSearchSort.
     */
    private static final String SEARCH_RESULT_SORT_RIGHT = "r";
    private static final String SEARCH_RESULT_SORT_POPULAR = "p"; // 인기
    private static final String SEARCH_RESULT_SORT_NEWEST = "d"; // 최신
    private static final String SEARCH_RESULT_SORT_ABC = "s"; // 가나다

    private SearchAllAdapter mAdapter;

    private final int PAGE_SIZE_DEFAULT = 50;

    private int mPageSize = PAGE_SIZE_DEFAULT;
    private SwipeMenuRecyclerView mRecyclerView;

    private View mEmptyView = null;
    private ImageView mEmptyImageView = null;
    private TextView mEmptyTextView = null;
    private List<Object> mList = new ArrayList<Object>();

    /**
     * Set in onAttach by casting the activity, so the host activity must implement
     * onSearchKeywordListener or onAttach throws ClassCastException.
     */
    private SearchResultSelectListFragment.onSearchKeywordListener mKeywordListener = null;
    private int mPageNumber = 1;
    private int mTotalCount = 0;
    private String mKeyword = "";
    private String mSearchSort = SEARCH_RESULT_SORT_RIGHT;

    private Context mContext = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mKeywordListener = (SearchResultSelectListFragment.onSearchKeywordListener) activity;
        mContext = activity;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_recycler_layout, container, false);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.list);
        mEmptyView = view.findViewById(android.R.id.empty);
        mEmptyImageView = (ImageView) view.findViewById(R.id.image_empty);
        mEmptyTextView = (TextView) view.findViewById(R.id.text_empty_msg);

        // The keyword read here can be replaced when parameters are built, so the adapter gets
        // whatever keyword was current for the request.
        if (mKeywordListener != null)
            mKeyword = mKeywordListener.getSearchKeyword();

        return view;
    }

    /**
     * Fragment 가 생성이 되었다면 데이터를 요청한다.<br>
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request starts only here, after onAttach has set the listener and onCreateView has
        // found the views the response handler uses.
        requestData(false);
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getSearchAllNewUrl();
    }

    /**
     * 통합검색 요청 파라미터를 만든다.
     */
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // Re-reading the keyword means a request made after the activity's text changes searches
        // the new text, not the one captured in onCreateView.
        if (mKeywordListener != null)
            mKeyword = mKeywordListener.getSearchKeyword();

        mPageSize = PAGE_SIZE_DEFAULT;

        HashMap<String, String> params = new HashMap<String, String>();
        // Apart from q and sort, every parameter is a fixed value sent with each request.
        params.put("ReferCode", "0001");
        params.put("q", mKeyword);
        params.put("sort", mSearchSort);
        params.put("apptype", "MOBILEAPP");
        params.put("apprc", "1");

        return params;
    }

    /**
     * Api 를 요청한 후 응답받은 데이터를 처리하여 UI(RecyclerView)에 매핑해준다.
     */
    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        super.onDataRequestCompleted(response);

        // The inherited requestor is cancelled and dropped once the base class has handled its
        // response.
        if (mMnetRequestor != null) {
            mMnetRequestor.cancelRequest();
            mMnetRequestor = null;
        }

        // A null response leaves the list and the empty view as they were.
        if (response != null) {
            MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
            // When checkData rejects the data set, the empty view is shown and no adapter is
            // built. The true argument is passed through unchanged.
            if (!ResponseDataCheck.checkData(mContext, dataSet, true)) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            }

            SearchAllNewDataParser searchAllNewDataParser = new SearchAllNewDataParser();
            ArrayList<MSBaseDataSet> baseDataSets = searchAllNewDataParser.parseContextArrayData(mContext, dataSet);

            // Both a null parse result and an empty list end in the empty view; only a list with
            // at least one item replaces the content.
            if (baseDataSets != null) {
                if (baseDataSets.size() > 0) {

                    // A new adapter is built on every successful response, so results replace
                    // earlier ones instead of being appended. The layout manager and swipe
                    // settings are reapplied each time as well.
                    mAdapter = new SearchAllAdapter(mContext, this, mKeyword);
                    mAdapter.setData(baseDataSets);

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setOpenInterpolator(new BounceInterpolator());
                    mRecyclerView.setCloseInterpolator(new BounceInterpolator());
                    mRecyclerView.setSwipeDirection(-1);

                    /*Empty View 제거*/
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    /*Empty View*/
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                /*Empty View*/
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the swipe menu of the row at position; the call is ignored until onCreateView has set
     * mRecyclerView.
     */
    public void setSmoothOpenMenu(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.smoothOpenMenu(position);
        }
    }

    /**
     * Both loading hooks of the base class are overridden with empty bodies, so no loading
     * indicator appears during the request.
     */
    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

}
