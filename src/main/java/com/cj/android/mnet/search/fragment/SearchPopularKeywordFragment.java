/*
 * Shows the popular search keyword list, which is fetched once through the request base class and
 * kept across view recreation. onActivityCreated starts the request only when no list is held yet.
 * onCreateView rebinds any list already held, so a retained instance does not load it again. A
 * tapped row sends an analytics event and passes its keyword to the host activity, which must
 * implement the recent fragment's OnKeywordClickListener.
 */
package com.cj.android.mnet.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.search.SearchActivity;
import com.cj.android.mnet.search.fragment.adapter.SearchPopularAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.SearchKeywordDataSet;
import com.fenretra.app.lib.parser.SearchKeywordDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchPopularKeywordFragment extends BaseRequestFragment implements ListView.OnItemClickListener {

    private ListView mListView = null;
    private SearchPopularAdapter mAdapter = null;
    /**
     * Last successfully parsed keyword list. While it is null, the data has not been loaded yet.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    private SearchRecentKeywordFragment.OnKeywordClickListener mListener = null;
    private LoadingDialog mLoadingDialog = null;
    private ListViewFooter mFooter = null;
    private Context mContext = null;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement this interface, otherwise the cast throws when the
        // fragment is attached.
        mListener = (SearchRecentKeywordFragment.OnKeywordClickListener) activity;
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_popular_keyword_fragment, container, false);

        mListView = (ListView) view.findViewById(R.id.list_popular);
        mListView.setOnItemClickListener(this);
        mAdapter = new SearchPopularAdapter(mContext);
        mFooter = new ListViewFooter(mContext);
        // The footer takes the position after the last keyword, which onItemClick relies on to
        // ignore it.
        mListView.addFooterView(mFooter);
        
        // The adapter is set only when data is already held. Otherwise onDataRequestCompleted sets
        // it after loading.
        if (mDataList != null) {
            mAdapter.setDataSetList(mDataList);
            mListView.setAdapter(mAdapter);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending request so its callback does not touch a destroyed list view.
        cancelRequest();
        super.onDestroyView();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request runs only once per instance, because mDataList persists after the view is
        // destroyed.
        if (mDataList == null) {
            requestData(true);
        }
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getSearchKeywordDailyUrl();
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // The daily keyword URL is requested with no extra parameters.
        return null;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse result) {
        super.onDataRequestCompleted(result);

        if (result != null) {
            MnetJsonDataSet response = Utils.createMnetJsonDataSet(result);
            // On a failed check, the current list is left unchanged.
            if (!ResponseDataCheck.checkData(mContext, response, false)) {
                return;
            }
            SearchKeywordDataParser parser = new SearchKeywordDataParser();
            ArrayList<MSBaseDataSet> list = parser.parseArrayData(response);

            // A null parse result keeps the previous list. A non-null result replaces it and is
            // rebound.
            if (list != null) {
                mDataList = list;
                mAdapter.setDataSetList(mDataList);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        ArrayList<MSBaseDataSet> dataList = mAdapter.getDataSetList();
        
        // The size check skips the footer row. For example, with 10 keywords the footer sits at
        // position 10, and 10 > 10 is false, so the tap is ignored.
        if (dataList != null && dataList.size() > position) {
            SearchKeywordDataSet keyword = (SearchKeywordDataSet) dataList.get(position);
            // mContext is cast to SearchActivity here, so this fragment must be hosted by that
            // activity.
            if (keyword != null && mListener != null) {
                ((SearchActivity) mContext).sendAnalyricsEvent(getString(R.string.category_search), getString(R.string.action_input), getString(R.string.label_search_pop));
                mListener.onKeywordClick(keyword.getKeyword());
            }
        }
    }
    
    /**
     * Both loading hooks are overridden with empty bodies, so any base-class calls to them do
     * nothing for this list.
     */
    @Override
    protected void hideLoading() {
    }

    @Override
    protected void showLoading() {
    }
}
