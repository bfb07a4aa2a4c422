/*
 * Loads one curation list from the curation main URL when the host activity is created and shows
 * it in a list with a hidden footer. The base request fragment calls back here for the URL, the
 * request method and the parameters, and hands the response to onDataRequestCompleted. That method
 * parses the response into items and fills a single adapter. Tapping a row opens the playlist
 * detail screen for that item's play number.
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
import com.cj.android.mnet.discovery.fragment.adapter.MusicStyleTodayPlaylistAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.CurationItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.CurationDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicStylerTodayFragment extends BaseRequestFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private ListView mListTodayPlaylistview = null;
    private MusicStyleTodayPlaylistAdapter mAdapter = null;
    private ListViewFooter mListViewFooter = null;
    private MnetJsonDataSet mCurationMainDataSet = null;
    private LoadingDialog mLoadingDialog = null;
    private Context mContext = null;




    /**
     * Keeps the activity as the context that later builds the footer, adapter, loading dialog and
     * navigation intents, so those calls only work after attach.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.today_playlist_list_fragment,
                container, false);
        mListTodayPlaylistview = (ListView) view.findViewById(R.id.list_toady);
        mListTodayPlaylistview.setOnItemClickListener(this);
        mListTodayPlaylistview.setOnScrollListener(this);
        mListViewFooter = new ListViewFooter(mContext);
        // The footer is attached to the list here and hidden straight after. Nothing else in this
        // fragment changes its visibility again.
        mListViewFooter.show(16,
                mListTodayPlaylistview);
        mListViewFooter.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels any request still running before the view goes away, so no response is delivered
        // to a list that no longer exists.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData(false);
    }

    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        if (response != null) {

            // The wrapped response is kept in a field, and the parser reads its item array. If the
            // parser returns null, the current list stays as it is.
            mCurationMainDataSet = Utils.createMnetJsonDataSet(response);

            CurationDataParser curationDataParser = new CurationDataParser();
            ArrayList<MSBaseDataSet> list = curationDataParser
                    .parseArrayData(mCurationMainDataSet);

            if (list != null) {
                updateMnetPlaylistData(list);
            }
        }
    }

    /**
     * The adapter is made on the first call and reused after that. Each call replaces its whole
     * data set and sets it on the list again, so a second response replaces the rows rather than
     * adding to them.
     */
    private void updateMnetPlaylistData(ArrayList<MSBaseDataSet> list) {
        if (list != null) {
            if (mAdapter == null) {
                mAdapter = new MusicStyleTodayPlaylistAdapter(mContext);
            }
            mAdapter.setDataSetList(list);
            mListTodayPlaylistview.setAdapter(mAdapter);
        }
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getCurationMainUrl();
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        // No query parameters are sent; everything the request needs comes from the curation main
        // URL.
        return null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The bounds check keeps the get call inside the list. For example, with 3 items,
        // positions 0 to 2 pass and anything larger is ignored. Each element is cast to
        // CurationItem, so the parser must return that type.
        if(mAdapter.getDataSetList() !=null && mAdapter.getDataSetList().size() > position) {
            CurationItem  curationItem = (CurationItem) mAdapter.getDataSetList().get(position);
            if(curationItem !=null ) {
                NavigationUtils.goto_PlaylistDetailListActivity(mContext,""+curationItem.getPLAY_NO(), "01",true,true,1);
            }
        }
    }

    @Override
    protected void showLoading() {
        // A dialog is created and shown only when none exists, so repeated calls never stack
        // dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference lets the next showLoading create and show a fresh dialog.
            mLoadingDialog = null;
        }
    }

}
