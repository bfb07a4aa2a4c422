/*
 * Lists the push messages returned by PushManager.queryPushData, with a go-to-top footer and a
 * title bar whose back button finishes the activity. initView sets up the title bar and list, then
 * calls updateData. updateData shows the queried messages, or a single placeholder row through an
 * adapter built with an extra true argument. The adapter's onChangedData callback reruns
 * updateData, so the list follows later changes.
 */
package com.cj.android.mnet.my;

import android.view.View;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.my.adapter.MyPushListAdapter;
import com.cj.android.mnet.push.PushManager;
import com.fenretra.app.R;

import java.util.ArrayList;

/**
 * 내 푸시 목록.
 */
public class MyPushListActivity extends BasePlayerActivity implements View.OnClickListener, CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MyPushListAdapter.OnChangedDataListener, ListViewFooter.OnListViewFooterListener {

    /** 상단 타이틀. */
    private CommonTopTitleLayout mCommonTopTitleLayout		= null;
    /** 리스트뷰. */
    private ListView mListView 								= null;

    /** 리스트어댑터. */
    private MyPushListAdapter 	mAdapter					= null;
    /** 리스트 뷰 footer. */
    private ListViewFooter 		mListViewFooter				= null;

    /**
     * 화면 공통 초기화.
     */
    @Override
    protected void initView() {

        mCommonTopTitleLayout = (CommonTopTitleLayout)findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.push_box); //컨텐츠명
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mListView 			= (ListView)findViewById(R.id.list_push);
        mAdapter 			= new MyPushListAdapter(this);
        mListViewFooter 	= new ListViewFooter(this);
        mListViewFooter.setOnListViewFooterListener(this);
        updateData();
    }

    /**
     * 푸시 목록 조회.
     */
    private void updateData() {

        // A null result falls through to the empty branch.
        ArrayList<MSBaseDataSet> dataList = PushManager.queryPushData(getApplicationContext());

        // With data, the activity registers itself as the adapter's change listener and sizes the
        // footer from the message count.
        if(dataList != null && dataList.size() > 0) {

            mAdapter.setDataSetList(dataList);
            mAdapter.setOnChangedDataListener(this);
            mListView.setAdapter(mAdapter);

            mListViewFooter.show(dataList.size(), mListView);

            mAdapter.notifyDataSetChanged();

        } else {

            // Without data, a new adapter built with the true argument gets one anonymous
            // MSBaseDataSet, so the list has a single row to draw; no change listener is set on
            // this adapter.
            mAdapter = null;
            mAdapter = new MyPushListAdapter(this, true);
            ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
            list.add(new MSBaseDataSet(){});

            mAdapter.setDataSetList(list);
            mListView.setAdapter(mAdapter);

            // The cache color hint and the transparent selector are changed only in this branch,
            // so the placeholder row shows no selection highlight.
            mListView.setCacheColorHint(0xffffffff);
            mListView.setSelector(R.drawable.transparent_background);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.my_push_list_activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTopCenterImageLogoButtonClick() {

    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    /**
     * Called by the adapter after its data changes; the whole list is queried again rather than
     * patched.
     */
    @Override
    public void onChangedData() {
        updateData();
    }

    @Override
    public void onGoFirst() {
        mListView.setSelection(0);
    }

    @Override
    protected String getAnalyricsScreenName() {
        return null;
    }
}
