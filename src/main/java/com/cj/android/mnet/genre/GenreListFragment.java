/*
 * Shows one genre's songs or public playlists in a list, with the tab mode and genre code read
 * from the fragment arguments. onActivityCreated clears the list, both adapters and the page
 * counter, then calls requestData. That request is described by onGetDataRequestUrl,
 * onGetDatRequestParameters and onGetDataRequestMethod, and its result comes back in
 * onDataRequestCompleted. There the response is parsed, appended to mDataList, and used to create
 * or refresh the adapter for the mode. In the recently mode, onScroll loads further pages when the
 * list bottom is reached. Song selection moves from the adapter through onItemSelect into
 * selectAll, which toggles the option layout, the action bar's select-all state and the bottom
 * player.
 */
package com.cj.android.mnet.genre;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.Common;
import com.cj.android.mnet.common.listener.OnBottomPlayerViewControlListener;
import com.cj.android.mnet.common.widget.ItemActionBar;
import com.cj.android.mnet.common.widget.ItemSelectOptionLayout;
import com.cj.android.mnet.common.widget.ListViewFooter;
import com.cj.android.mnet.common.widget.adapter.MusicListAdapter;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.publicplaylist.adapter.NewPublicPlaylistAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.parser.PublicPlaylistDataParser;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class GenreListFragment extends BaseRequestFragment implements AbsListView.OnScrollListener, MusicListAdapter.OnMusicListAdapterListener, ListViewFooter.OnListViewFooterListener {

    /**
     * Set in onAttach and used to build the adapters, the loading dialog, the footer and the
     * response check.
     */
    private Context mContext;

    /**
     * Cap on auto-paging: onScroll stops asking for pages once either the list view's item count
     * or mDataList reaches 500.
     */
    private final int MAX_PAGE_SIZE = 500;
    /**
     * Items per request; favorite mode asks for twice this (100) in a single page instead.
     */
    public final int PAGE_SIZE_DEFAULT = 50;

    /**
     * Values of the "genre_tab_mode" argument. Mode 1 pages through songs, mode 2 loads songs
     * once, and mode 3 uses the playlist URL and adapter.
     */
    public static final int GENRE_TAB_MODE_RECENTLY = 1;
    public static final int GENRE_TAB_MODE_FAVORITE = 2;
    public static final int GENRE_TAB_MODE_PLAYLIST = 3;

    private String mGenreCode;
    private ItemActionBar mMusicActionBar = null;
    private ListView mListView = null;

    private ItemSelectOptionLayout mItemSelectOptionLayout = null;
    private MusicListAdapter mAdapter = null;
    private NewPublicPlaylistAdapter mPlaylistAdapter;

    private ListViewFooter mListViewFooter = null;
    private LoadingDialog mLoadingDialog = null;

    /**
     * Stays at recently only when the fragment has no arguments bundle; otherwise onCreate
     * overwrites it.
     */
    private int mGenreTabMode = GENRE_TAB_MODE_RECENTLY;

    /**
     * 1-based page sent as page_num. onScroll raises it and onActivityCreated resets it to 1.
     */
    private int mPageNumber = 1;
    /**
     * All items loaded so far, null until the first parsed response. The same list object is
     * handed to whichever adapter is active.
     */
    private ArrayList<MSBaseDataSet> mDataList = null;

    private OnBottomPlayerViewControlListener mListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The cast throws ClassCastException if the hosting activity does not implement
        // OnBottomPlayerViewControlListener.
        mListener = (OnBottomPlayerViewControlListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            mGenreTabMode = bundle.getInt("genre_tab_mode");
            mGenreCode = bundle.getString("genre_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_list_fragment, container, false);

        // 선택된 곡수 노출 레이아웃
        mItemSelectOptionLayout = (ItemSelectOptionLayout) view.findViewById(R.id.layout_item_select_option);
        // The name is "<mode>_<genre code>", e.g. mode 2 with code "X" gives "2_X". The same
        // string is set on the action bar and on the adapter.
        mItemSelectOptionLayout.setFragmentName(mGenreTabMode + "_" + mGenreCode);
        mItemSelectOptionLayout.setVisibility(View.GONE);

        mMusicActionBar = (ItemActionBar) view.findViewById(R.id.music_action_bar);
        mMusicActionBar.setOnItemActionBarLinstener(new MusicActionBarListener());
        mMusicActionBar.setFragmentName(mGenreTabMode + "_" + mGenreCode);
        mMusicActionBar.SetMoreBtn_IsVisible(false);

        // 리스트
        mListView = (ListView) view.findViewById(R.id.list_chart);
        mListView.setOnScrollListener(this);

        // Playlist rows are not song rows, so the song action bar is hidden and line dividers are
        // drawn between items.
        if (mGenreTabMode == GENRE_TAB_MODE_PLAYLIST) {
            mMusicActionBar.setVisibility(View.GONE);
            mListView.setDivider(ContextCompat.getDrawable(mContext, R.drawable.selector_music_list_line));
            mListView.setDividerHeight((int) getResources().getDimension(R.dimen.common_line));
        }

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        rlp.addRule(RelativeLayout.BELOW, R.id.music_action_bar);
        mListView.setLayoutParams(rlp);

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The footer is only attached to the list by show() after data arrives. Its go-first
        // action calls onGoFirst.
        mListViewFooter = new ListViewFooter(mContext);
        mListViewFooter.setOnListViewFooterListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The pending request is dropped before the views go away, so a late response is not
        // applied to a released layout.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset before loading, so a recreated view starts again from page 1 with new adapters
        // instead of appending to the old list.
        mDataList = null;
        mAdapter = null;
        mPlaylistAdapter = null;
        mPageNumber = 1;
        requestData(true);
    }

    @Override
    public String onGetDataRequestUrl() {
        String url = "";
        // Both URLs are keyed by the genre code; only the endpoint differs by mode.
        if (mGenreTabMode == GENRE_TAB_MODE_PLAYLIST) {
            url = MnetApiSetEx.getInstance().getGenrePlaylistUrl(mGenreCode);
        } else {
            url = MnetApiSetEx.getInstance().getGenreListUrl(mGenreCode);
        }
        return url;
    }

    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // Recently sends ordtype 1 with the current page of 50. Favorite sends ordtype 2, always
        // page 1, with 100 items. Playlist sends no ordtype. Any other mode value yields an empty
        // map.
        switch (mGenreTabMode) {
            case GENRE_TAB_MODE_RECENTLY:
                parameters.put("ordtype", String.valueOf(1));
                parameters.put("page_num", String.valueOf(mPageNumber));
                parameters.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
                break;
            case GENRE_TAB_MODE_FAVORITE:
                parameters.put("ordtype", String.valueOf(2));
                parameters.put("page_num", String.valueOf(1));
                parameters.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT * 2));
                break;
            case GENRE_TAB_MODE_PLAYLIST:
                parameters.put("page_num", String.valueOf(mPageNumber));
                parameters.put("page_size", String.valueOf(PAGE_SIZE_DEFAULT));
                break;
        }
        return parameters;
    }

    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }

    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // The base handling runs first; a null response then leaves the list untouched.
        super.onDataRequestCompleted(response);
        if (response == null) {
            return;
        }

        MnetJsonDataSet dataSet = Utils.createMnetJsonDataSet(response);
        if (ResponseDataCheck.checkData(mContext, dataSet, true) == true) {

            if (mGenreTabMode == GENRE_TAB_MODE_FAVORITE) {
                ArrayList<MSBaseDataSet> dataList = new MusicSongDataParser().parseArrayData(dataSet);
                if (dataList != null) {

                    // Favorite asks for 100 items. If 101 come back, the first is dropped, so 101
                    // becomes 100.
                    if (dataList.size() == 101)
                        dataList.remove(0);

                    // The first response adopts the parsed list itself; later responses are
                    // appended to it.
                    if (mDataList == null) {
                        mDataList = dataList;
                    } else {
                        mDataList.addAll(dataList);
                    }

                    // The footer receives the running total, not the size of this page.
                    mListViewFooter.show(mDataList.size(), mListView);

                    // On first load, one adapter is shared by the list, the action bar and the
                    // selection layout, so all three work on one selection. Later loads only swap
                    // in the data and notify.
                    if (mAdapter == null) {
                        mAdapter = new MusicListAdapter(mContext, this);
                        mAdapter.setDataSetList(mDataList);
                        // Chart numbers are turned on only in favorite mode.
                        mAdapter.isShowChartNumber(true);

                        mMusicActionBar.setAdapter(mAdapter);
                        mItemSelectOptionLayout.setAdapter(mAdapter);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataSetList(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }

                    // The names are re-applied after every load, so the adapter gets one on both
                    // its first and later loads.
                    mAdapter.setFragmentName(mGenreTabMode + "_" + mGenreCode);
                    mItemSelectOptionLayout.setFragmentName(mGenreTabMode + "_" + mGenreCode);
                    mMusicActionBar.setFragmentName(mGenreTabMode + "_" + mGenreCode);
                }
            } else if (mGenreTabMode == GENRE_TAB_MODE_RECENTLY) {
                ArrayList<MSBaseDataSet> dataList = new MusicSongDataParser().parseArrayData(dataSet);
                if (dataList != null) {

                    MusicSongDataSet songDataSet = (MusicSongDataSet) dataList.get(0);
                    if (mDataList == null) {
                        mDataList = dataList;
                    } else {
                        mDataList.addAll(dataList);
                    }

                    mListViewFooter.show(mDataList.size(), mListView);

                    if (mAdapter == null) {
                        mAdapter = new MusicListAdapter(mContext, this);
                        mAdapter.setDataSetList(mDataList);
                        mMusicActionBar.setAdapter(mAdapter);
                        mItemSelectOptionLayout.setAdapter(mAdapter);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setDataSetList(mDataList);
                        mAdapter.notifyDataSetChanged();
                    }

                    mAdapter.setFragmentName(mGenreTabMode + "_" + mGenreCode);
                    mItemSelectOptionLayout.setFragmentName(mGenreTabMode + "_" + mGenreCode);
                    mMusicActionBar.setFragmentName(mGenreTabMode + "_" + mGenreCode);
                }
            } else {
                // Any mode other than 1 or 2 lands here and is parsed as public playlists.
                ArrayList<MSBaseDataSet> dataList = new PublicPlaylistDataParser().parseArrayData(dataSet);
                if (dataList != null) {
                    if (mDataList == null) {
                        mDataList = dataList;
                    } else {
                        mDataList.addAll(dataList);
                    }

                    mListViewFooter.show(mDataList.size(), mListView);

                    if (mPlaylistAdapter == null) {
                        // The playlist adapter is never given to the action bar or selection
                        // layout, and mAdapter stays null in this mode.
                        mPlaylistAdapter = new NewPublicPlaylistAdapter(mContext, "01", false);
                        mPlaylistAdapter.setDataSetList(mDataList);
                        mPlaylistAdapter.setIsShowingRanking(false);
                        mListView.setAdapter(mPlaylistAdapter);
                    } else {
                        mPlaylistAdapter.setDataSetList(mDataList);
                        mPlaylistAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Returns 0 unless a song adapter exists, data is non-empty and the mode is not playlist;
     * otherwise it returns the adapter's selected count.
     */
    public int getSelectCount() {
        int count = 0;
        if (mAdapter != null && mDataList != null && mDataList.size() > 0) {
            if (mGenreTabMode != GENRE_TAB_MODE_PLAYLIST)
                count = mAdapter.getSelectedCount();
        }
        return count;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages only in recently mode, when the last row is visible and both counts are below 500.
        // Example: 50 items loaded, 42 is the first visible row and 8 rows are visible, so 42 + 8
        // = 50 equals the total and page 2 is requested.
        if (mGenreTabMode != GENRE_TAB_MODE_FAVORITE && mGenreTabMode != GENRE_TAB_MODE_PLAYLIST &&
                (firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount < MAX_PAGE_SIZE &&
                mDataList != null && mDataList.size() < MAX_PAGE_SIZE) {
            // The counter moves only while the inherited mMnetRequestor is null, so repeated
            // bottom callbacks do not each add a page while it is set.
            if (mMnetRequestor == null) {
                mPageNumber++;
                requestData(true);
            }
        }
    }

    @Override
    protected void showLoading() {
        // Created lazily. hideLoading nulls it, so each showLoading builds a fresh dialog.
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
     * On select-all, an analytics event is sent for favorite (top toolbar) or recently (new
     * toolbar), but none for playlist. Then the player is hidden, the option layout is shown and
     * the action bar is marked all-selected. Deselect reverses the last three steps.
     */
    private void selectAll(boolean isAllSelect) {
        if (isAllSelect) {
            if (mGenreTabMode == GENRE_TAB_MODE_FAVORITE) {

                GoogleAnalyticsTracker.getInstance().sendEvent(getActivity(),
                        GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                        getString(R.string.category_ma_genre),
                        getString(R.string.action_ma_genre_top_toolbar),
                        getString(R.string.label_selected_all) + "_" + Common.getGenreLabel(mGenreCode));

            } else if (mGenreTabMode == GENRE_TAB_MODE_RECENTLY) {
                GoogleAnalyticsTracker.getInstance().sendEvent(getActivity(),
                        GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                        getString(R.string.category_ma_genre),
                        getString(R.string.action_ma_genre_new_toolbar),
                        getString(R.string.label_selected_all) + "_" + Common.getGenreLabel(mGenreCode));
            }

            if (mListener != null) {
                mListener.onPlayerHide(true);
            }

            mItemSelectOptionLayout.setVisibility(View.VISIBLE);
            mMusicActionBar.setAllSelect(true);
        } else {
            if (mListener != null) {
                mListener.onPlayerHide(false);
            }

            mItemSelectOptionLayout.setVisibility(View.GONE);
            mMusicActionBar.setAllSelect(false);
        }
    }


    @Override
    public void onItemSelect() {
        // Select-all mirrors whether every row is selected; e.g. 50 of 50 gives selectAll(true).
        // With 3 of 50, selectAll(false) hides the option layout and shows the player, and the
        // lines below then re-show the layout and hide the player because the count is non-zero.
        // That order must stay.
        if (mAdapter.getSelectedCount() == mAdapter.getCount()) {
            selectAll(true);
        } else {
            selectAll(false);
        }

        if (mListener != null) {
            mListener.onPlayerHide(mAdapter.getSelectedCount() != 0);
        }

        mItemSelectOptionLayout.setVisibility(mAdapter.getSelectedCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getFirstVisiblePos() {
        // Subtracts header views so the position is relative to the adapter's rows.
        return mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }

    @Override
    public int getVisibleCount() {
        // Computed from the list view's last and first visible positions, minus the header views.
        return mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
    }

    @Override
    public void onSelectAll(boolean isSelectAll) {
        selectAll(isSelectAll);
    }

    /**
     * The action bar's select and unselect buttons use the same selectAll path as the adapter's
     * onSelectAll.
     */
    private class MusicActionBarListener implements ItemActionBar.OnItemActionBarLinstener {

        @Override
        public void onUnselectAll() {
            selectAll(false);
        }

        @Override
        public void onSelectAll() {
            selectAll(true);
        }

    }

    @Override
    public void onGoFirst() {
        // Footer's go-first action scrolls back to the first row.
        mListView.setSelection(0);
    }
}
