/*
 * Shows a paged list of the user's liked albums or liked artists, with the mode taken from the
 * "like_mode" argument in onCreate. onActivityCreated makes the first call to the inherited
 * requestData. The overrides below supply the URL and the page_num/page_size parameters, and
 * onDataRequestCompleted parses the response into mDataList and binds the adapter for the current
 * mode. Scrolling to the end requests the next page only when every page so far came back full. A
 * failed response rolls mPageNumber back, and updateData restarts from page 1.
 */
package com.cj.android.mnet.history.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.history.fragment.adapter.HistoryLikeAlbumListAdapter;
import com.cj.android.mnet.search.fragment.adapter.SearchArtistAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumDataSet;
import com.fenretra.app.lib.parser.MusicAlbumDataParser;
import com.fenretra.app.lib.parser.SearchArtistDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is its own item-click and scroll listener; initView registers it on the list.
 */
public class HistoryLikeListFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Mode values expected in the "like_mode" argument; every switch in this class branches on
     * them.
     */
    public static final int LIKE_ALBUM  = 1;
    public static final int LIKE_ARTIST = 2;

    /**
     * Sent as page_size on each request and reused in onScroll to check whether the loaded pages
     * were all full.
     */
    private final int PAGE_SIZE_DEFAULT = 50;
    /**
     * Paging stops once the list reaches this many items, which is ten pages of PAGE_SIZE_DEFAULT.
     */
    private final int MAX_PAGE_SIZE     = 500;

    private ListView                      mListView    = null;
    /**
     * Shared by both modes: a page-1 response replaces it, later pages are appended, and
     * onItemClick casts its entries according to mResultMode.
     */
    private ArrayList<MSBaseDataSet>      mDataList    = null;
    private HistoryLikeAlbumListAdapter   mAlbumAdapter  = null;
    private SearchArtistAdapter           mArtistAdapter = null;
    private OnBottomPlayerViewControlListener mListener = null;
    private ListViewFooter                mFooter      = null;

    /**
     * One-based page number: onScroll raises it before requesting, and a failed response lowers it
     * again.
     */
    private int                           mPageNumber = 1;
    private int                           mResultMode = LIKE_ALBUM;

    private View                          mEmptyView          = null;
    private ImageView                     mEmptyImageView     = null;
    private TextView                      mEmptyTextView      = null;
    private LoadingDialog                 mLoadingDialog      = null;

    private Context                       mContext            = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity does not implement
        // OnBottomPlayerViewControlListener.
        mListener = (OnBottomPlayerViewControlListener) activity;
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, which matches neither mode, so every
            // switch falls through and onGetDataRequestUrl returns null.
            mResultMode = args.getInt("like_mode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_like_list_fragment, container, false);
        initView(view);

        // A recreated view starts paging from the first page again.
        mPageNumber = 1;

        return view;
    }

    @Override
    public void onDestroyView() {
        cancelRequest();
        super.onDestroyView();
    }

    private void initView(View view) {

        mListView = (ListView) view.findViewById(R.id.list_like);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        mEmptyView = view.findViewById(android.R.id.empty);
        // Stays hidden until a response parses to no list.
        mEmptyView.setVisibility(View.GONE);
        mEmptyImageView = (ImageView) view.findViewById(R.id.image_empty);
        mEmptyTextView = (TextView) view.findViewById(R.id.text_empty_msg);
        int windWidth = MSDensityScaleUtil.getScreenWidth(mContext);
        int windHeight = MSDensityScaleUtil.getScreenHeight(mContext);
        // Hides the empty-state image in landscape (width greater than height);
        // onConfigurationChanged applies the same rule on rotation.
        if (windWidth > windHeight) {
            mEmptyImageView.setVisibility(View.GONE);
        }
        else {
            mEmptyImageView.setVisibility(View.VISIBLE);
        }

        // setAlbumData and setArtistData pass the item count to the footer after each load; its
        // go-first callback scrolls the list back to the top.
        mFooter = new ListViewFooter(mContext);
        mFooter.setOnListViewFooterListener(new ListViewFooter.OnListViewFooterListener() {
            @Override
            public void onGoFirst() {
                mListView.setSelection(0);
            }
        });

        init();
    }

    private void init() {
        switch (mResultMode) {
            case LIKE_ALBUM:
                mEmptyTextView.setText(R.string.like_album_empty_text);
                // Nulling the adapter makes the next response create a new adapter, attach it to
                // this view's ListView, and replace mDataList instead of appending to it.
                mAlbumAdapter = null;
                break;
            case LIKE_ARTIST:
                mEmptyTextView.setText(R.string.like_artist_empty_text);
                mArtistAdapter = null;
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load; updateData passes its own flag through to requestData the same way.
        requestData(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Uses the new configuration's orientation here, because the screen-size check in initView
        // only runs when the view is built.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mEmptyImageView.setVisibility(View.GONE);
        }
        else {
            mEmptyImageView.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        // For example, the third page sends page_num=3 and page_size=50.
        params.put("page_num", String.valueOf(mPageNumber));
        params.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));

        return params;
    }

    @Override
    public String onGetDataRequestUrl() {
        // Stays null for an unknown mode.
        String resultUrl = null;
        switch (mResultMode) {
            case LIKE_ALBUM:
                resultUrl = MnetApiSetEx.getInstance().getHistoryLikeAlbum();
                break;
            case LIKE_ARTIST:
                resultUrl = MnetApiSetEx.getInstance().getHistoryLikeArtist();
                break;
        }

        return resultUrl;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        super.onDataRequestCompleted(response);

        if (response != null) {
            MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);

            // Only a response that passes the check returns early; every other outcome falls
            // through to the page rollback.
            if (ResponseDataCheck.checkData(mContext, jsonDataSet, true)) {
                switch (mResultMode) {
                    case LIKE_ALBUM:
                        setAlbumData(jsonDataSet);
                        break;
                    case LIKE_ARTIST:
                        setArtistData(jsonDataSet);
                        break;
                }
                return;
            }
        }
        // Rollback example: if page 3 fails with 100 items loaded, mPageNumber drops to 2, so the
        // next scroll to the end finds 100 == 2*50 and requests page 3 again. Page 1 is never
        // lowered.
        if (mPageNumber > 1) {
            mPageNumber--;
        }
    }

    /**
     * Resets only the page; mDataList is kept until the next response replaces it, because that
     * response arrives with mPageNumber at 1.
     */
    private void clearData() {
        mPageNumber = 1;
    }

    private void setAlbumData(MnetJsonDataSet jsonDataSet) {
        MusicAlbumDataParser parser = new MusicAlbumDataParser();
        ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(jsonDataSet);

        // A null parse result shows the empty view and gives an existing adapter an empty list.
        if (dataList != null) {
            mEmptyView.setVisibility(View.GONE);
            if (mDataList == null) {
                mDataList = dataList;
            }
            else {
                // Replace when there is no adapter yet or this is page 1; otherwise append. For
                // example, a 50-item page 2 added to 50 items gives 100.
                if (mAlbumAdapter == null || mPageNumber == 1) {
                    mDataList = dataList;
                }
                else {
                    mDataList.addAll(dataList);
                }
            }

            // The footer receives the running total, not just this page's count.
            mFooter.show(mDataList.size(), mListView);

            // The first successful load creates and attaches the adapter; later loads hand the
            // same adapter the list and notify it.
            if (mAlbumAdapter == null) {
                mAlbumAdapter = new HistoryLikeAlbumListAdapter(mContext);
                mAlbumAdapter.setDataSetList(mDataList);
                mListView.setAdapter(mAlbumAdapter);
            }
            else {
                mAlbumAdapter.setDataSetList(mDataList);
                mAlbumAdapter.notifyDataSetChanged();
            }
        }
        else {
            mEmptyView.setVisibility(View.VISIBLE);
            if (mAlbumAdapter != null) {
                mAlbumAdapter.setDataSetList(new ArrayList<MSBaseDataSet>());
                mAlbumAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Follows the same replace-or-append and empty-state rules as setAlbumData, using the artist
     * parser and adapter.
     */
    private void setArtistData(MnetJsonDataSet jsonDataSet) {
        SearchArtistDataParser parser = new SearchArtistDataParser();
        ArrayList<MSBaseDataSet> dataList = parser.parseArrayData(jsonDataSet);

        if (dataList != null) {
            mEmptyView.setVisibility(View.GONE);
            if (mDataList == null) {
                mDataList = dataList;
            }
            else {
                if (mArtistAdapter == null || mPageNumber == 1) {
                    mDataList = dataList;
                }
                else {
                    mDataList.addAll(dataList);
                }
            }

            mFooter.show(mDataList.size(), mListView);

            if (mArtistAdapter == null) {
                mArtistAdapter = new SearchArtistAdapter(mContext);
                mArtistAdapter.setDataSetList(mDataList);
                mListView.setAdapter(mArtistAdapter);
            }
            else {
                mArtistAdapter.setDataSetList(mDataList);
                mArtistAdapter.notifyDataSetChanged();
            }
        }
        else {
            mEmptyView.setVisibility(View.VISIBLE);
            if (mArtistAdapter != null) {
                mArtistAdapter.setDataSetList(new ArrayList<MSBaseDataSet>());
                mArtistAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No paging until the first response has produced a list.
        if (mDataList == null) {
            return;
        }

        // Load the next page once the end is reached and the last page came back full
        if (firstVisibleItem + visibleItemCount == totalItemCount &&
            totalItemCount < MAX_PAGE_SIZE && mDataList != null) {
            // A further page is requested only while the list is non-empty, under MAX_PAGE_SIZE,
            // and mMnetRequestor is null.
            if (totalItemCount > 0 && mDataList.size() < MAX_PAGE_SIZE && mMnetRequestor == null) {
                // Full-page test: on page 2 with 100 items, 100 == 2*50, so page 3 is requested.
                // If page 2 had returned 37 items, 87 != 100 and paging stops.
                if (mDataList.size() == (mPageNumber * PAGE_SIZE_DEFAULT)) {
                    mPageNumber++;
                    requestData(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each position is cast to the type the current mode's parser produced; positions past the
        // end of mDataList are ignored.
        switch (mResultMode) {
            case LIKE_ALBUM:
                if (mDataList != null && mDataList.size() > position) {
                    MusicAlbumDataSet dataSet = (MusicAlbumDataSet) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailAlbumActivity(mContext, dataSet.getAlbumid());
                    }
                }

                break;
            case LIKE_ARTIST:
                if (mDataList != null && mDataList.size() > position) {
                    ArtistItem dataSet = (ArtistItem) mDataList.get(position);
                    if (dataSet != null) {
                        NavigationUtils.goto_DetailArtistActivity(mContext, dataSet.getArtistId());
                    }
                }
                break;
        }
    }

    @Override
    protected void showLoading() {
        // The dialog is created on demand; hideLoading drops it, so each showLoading after a hide
        // builds a new one.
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


    /**
     * Because clearData sets the page to 1, the response replaces the list whatever bApped is;
     * bApped is only passed on to requestData.
     */
    public void updateData(boolean bApped) {
        clearData();
        requestData(bApped);
    }
}
