/*
 * Shows the genre list under a parallax header. initView sets up the title bar, the list and the
 * footer, then calls RequestGenreMain. RequestGenreMain cancels any earlier MnetRequestor and
 * starts a new one, with this activity supplying the URL, parameters, method and headers.
 * onDataRequestCompleted parses genre codes into mDataList, and updateView then rebuilds the
 * adapter on every response. Scroll callbacks do nothing, so no further pages are loaded.
 */
package com.cj.android.mnet.genre;

import android.widget.AbsListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.common.widget.parallax.ParallaxListView;
import com.cj.android.mnet.genre.adapter.GenresAdapter;
import com.cj.android.mnet.genre.layout.GenreRebirthHeaderLayout;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MainGenreCodeDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class GenresActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, AbsListView.OnScrollListener,
        ListViewFooter.OnListViewFooterListener, MSDataCallback {

    private CommonTopTitleLayout mCommonTopTitleLayout = null;
    /**
     * Holds the latest requestor so that a repeated RequestGenreMain can cancel the earlier one.
     */
    private MnetRequestor mRequestor;
    /**
     * Parsed genre entries, kept across responses and appended to rather than replaced.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;
    /**
     * Created and added as the parallax header once, on the first updateView.
     */
    private GenreRebirthHeaderLayout mGenreItemLayout = null;
    private ParallaxListView mListView = null;
    private GenresAdapter mGenreAdapter = null;
    private ListViewFooter mListViewFooter = null;
    private LoadingDialog mLoadingDialog = null;


    @Override
    protected int getContentViewID() {
        return R.layout.genres_activity;
    }

    @Override
    protected void initView() {
        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.genre_music);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setSearchButtonView(true);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mListView = (ParallaxListView) findViewById(R.id.list_genre);
        mListView.setOnScrollListener(this);

        mListViewFooter = new ListViewFooter(this);
        mListViewFooter.setOnListViewFooterListener(this);

        RequestGenreMain();
    }

    /**
     * Reuses one loading dialog across calls. It passes this activity, as the MSDataCallback,
     * together with that dialog to the new requestor.
     */
    void RequestGenreMain() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }

        if (mRequestor != null) {
            mRequestor.cancelRequest();
        }
        mRequestor = null;
        mRequestor = new MnetRequestor();

        mRequestor.request(this, this, mLoadingDialog);
    }

    @Override
    protected String getAnalyricsScreenName() {
        return getResources().getString(R.string.screen_newgenre);
    }

    @Override
    public void onLeftMenuButtonClick() {
        finish();
    }

    @Override
    public void onTopCenterImageLogoButtonClick() {
    }

    @Override
    public void onGoFirst() {
        mListView.setSelection(0);
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> parameters = new HashMap<>();

        parameters.put("page_num", String.valueOf(1));
        // A single fixed page of 100 entries; the page number never changes.
        parameters.put("page_size", String.valueOf(100));

        return parameters;
    }

    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        return null;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {

        MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
        if (ResponseDataCheck.checkData(this, dataSet, true) == true) {
            ArrayList<MSBaseDataSet> dataList = new MainGenreCodeDataParser().parseArrayData(dataSet);

            // A null parse leaves mDataList as it was; updateView runs once a list exists.
            if (dataList != null) {
                if (mDataList == null) {
                    mDataList = dataList;
                } else {
                    mDataList.addAll(dataList);
                }
            }
            if (mDataList != null) {
                updateView();
            }
        }
    }

    /**
     * Adds the header only once. It builds a new GenresAdapter over the whole mDataList on every
     * call and reattaches it, then shows the footer with the total count.
     */
    private void updateView() {
        if (mGenreItemLayout == null) {
            mGenreItemLayout = new GenreRebirthHeaderLayout(this);

            mListView.addParallaxedHeaderView(mGenreItemLayout);
        }

        if (mGenreAdapter != null) {
            mGenreAdapter = null;
        }

        mGenreAdapter = new GenresAdapter(this);
        mGenreAdapter.setDataSetList(mDataList);
        // The top margin comes from a dimension resource, converted to an int pixel value.
        mGenreAdapter.setTopMargin((int) getResources().getDimension(R.dimen.genres_code_item_list_margin));

        mListView.setAdapter(mGenreAdapter);

        mListViewFooter.show(mDataList.size(), mListView);

    }

    @Override
    public String onGetDataRequestUrl() {
        // Unlike the fragment's URLs, this one takes no genre code.
        return MnetApiSetEx.getInstance().getGenreUrl();
    }

    @Override
    public void onDataCancelRequest() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
