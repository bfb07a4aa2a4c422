/*
 * Loads the list of music styler creators from a single fixed page, shows them in a ListView and
 * opens a creator's public playlists when tapped. The overrides give the base request class the
 * URL, the method code and the parameters for the request. onDataRequestCompleted parses the reply
 * into mDataList and attaches or refreshes the adapter. A local broadcast receiver is registered
 * in onCreateView and removed in onDestroyView. When a follow status changes, it clears the list
 * and requests it again. The page number never changes, so no later pages are fetched.
 */
package com.cj.android.mnet.discovery.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.receiver.FollowCheckBroadcastReceiver;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.discovery.fragment.adapter.MusicStylerCreatorListAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicStylerCreatorDataSet;
import com.fenretra.app.lib.parser.MusicStylerCreatorDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 뮤직스타일러 크리에이터 리스트 화면
 */
public class MusicStylerCreatorListFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, ListViewFooter.OnListViewFooterListener {
    /**
     * Each request asks for up to 20 rows. Because mPageNumber is final and set to 1, every
     * request asks for the first page.
     */
    private final int PAGE_SIZE = 20;
    private final int mPageNumber = 1;

    /**
     * The adapter and mDataList are set together and reset together. The adapter is given this
     * same list object through setDataSetList.
     */
    private MusicStylerCreatorListAdapter mMusicStylerCreatorListAdapter;
    private ArrayList<MSBaseDataSet> mDataList;
    private ListView mListView = null;
    private ListViewFooter mListViewFooter = null;  //footer
    private LoadingDialog mLoadingDialog = null; //data loadding dialog
    /**
     * Set in onAttach and used for the footer, the dialog, the receiver and navigation, so none of
     * these are built before the fragment is attached.
     */
    private Context mContext = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_styler_creator_list_fragment, container, false);
        mListView = (ListView) view.findViewById(R.id.list_popular_creator);
        mListView.setOnItemClickListener(this);

        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);

        // Registered here and removed in onDestroyView, so each view lifetime has one registration
        // of the same receiver.
        this.registerReceiver();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending request before teardown, so a late reply does not update the list
        // view being destroyed.
        this.cancelRequest();
        this.unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the view is recreated, clearData drops the old adapter. The next reply then creates
        // a new adapter and sets it on the new ListView instead of refreshing the old one.
        this.clearData();
        this.requestData(true);
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();

        // Always sends page_num "1" and page_size "20".
        params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(PAGE_SIZE));

        return params;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        if (response != null) {
            MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
            // The rows are parsed only when this check passes. Otherwise the list is left as it
            // was.
            boolean nDataCheck = ResponseDataCheck.checkData(mContext, dataSet, true);

            if (nDataCheck) {

                JSONObject jsInfo = dataSet.getinfoJsonObj();
                int totalCount = 0;
                if (jsInfo != null) {
                    totalCount = jsInfo.optInt("totalCnt");
                }

                MusicStylerCreatorDataParser tempParser = new MusicStylerCreatorDataParser();
                ArrayList<MSBaseDataSet> dataList = tempParser.parseArrayData(dataSet);

                // A null parse result leaves the list, the footer and the adapter unchanged.
                if (dataList != null) {
                    // Every request in this class follows clearData, so mDataList is normally null
                    // here and the new rows become the list.
                    if (mDataList == null) {
                        mDataList = dataList;
                    } else {
                        mDataList.addAll(dataList);
                    }

                    mListViewFooter.show(mDataList.size(), mListView);

                    // A null adapter means the data was just cleared, so a new adapter is created
                    // and attached. Otherwise the existing one is given the list and refreshed.
                    if (mMusicStylerCreatorListAdapter == null) {
                        mMusicStylerCreatorListAdapter = new MusicStylerCreatorListAdapter(mContext);
                        mMusicStylerCreatorListAdapter.setDataSetList(mDataList);
                        mListView.setAdapter(mMusicStylerCreatorListAdapter);
                    } else {
                        mMusicStylerCreatorListAdapter.setDataSetList(mDataList);
                        mMusicStylerCreatorListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // The base class is called for every reply, even a null or failed one, and only after the
        // list has been updated.
        super.onDataRequestCompleted(response);
    }

    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getMusicStylerCreatorListUrl();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the data size are ignored, so a row outside mDataList never
        // causes a cast or an index error.
        if (mDataList != null && mDataList.size() > position) {
            MusicStylerCreatorDataSet dataSet = (MusicStylerCreatorDataSet) mDataList.get(position);
            if (dataSet != null) {
                NavigationUtils.goto_UserPublicPlaylistActivity(mContext, dataSet.getMCode());
            }
        }
    }

    //Adapter 데이터 를 삭제한다.
    private void clearData() {
        // Does nothing when the adapter is null. In that case mDataList is also null, because both
        // are set together in onDataRequestCompleted.
        if (mMusicStylerCreatorListAdapter != null) {
            mMusicStylerCreatorListAdapter.clearData();
            mDataList = null;
            mMusicStylerCreatorListAdapter = null;
        }
    }

    @Override
    protected void showLoading() {
        // Shows at most one dialog at a time. A repeated call while one is showing does nothing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.show();
        }
    }

    @Override
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so the next showLoading creates and shows a new dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public void onGoFirst() {
        // Scrolls the list back to its first row.
        mListView.setSelection(0);
    }

    /** 팔로잉 체크 BroadcastReceiver 를 등록한다. */
    private void registerReceiver(){
        // Failures are logged and not passed on, so a failed registration does not stop the view
        // from being created.
        try{
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mFollowCheckReceiver, new IntentFilter("com.fenretra.app.action.FOLLOW_CHECK"));
        }catch (Exception e){
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    /** 팔로잉 체크 BroadcastReceiver 를 해제한다. */
    private void unregisterReceiver(){
        try{
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFollowCheckReceiver);
        }catch (Exception e){
            MSMetisLog.e(this.getClass().getName(), e);
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreateView registers it. The same
     * instance is later passed to unregisterReceiver.
     */
    private FollowCheckBroadcastReceiver mFollowCheckReceiver = new FollowCheckBroadcastReceiver() {
        @Override
        public void onFollowStatusReceive(Context context, int mcode, int followStatus) {

            //팔로우 상태가 바뀌면 리스트를 다시 요청한다.
            MusicStylerCreatorListFragment.this.clearData();
            // The reply rebuilds the adapter from scratch, because clearData has just set it to
            // null.
            MusicStylerCreatorListFragment.this.requestData();
        }
    };
}
