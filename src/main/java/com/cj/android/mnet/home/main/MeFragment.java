/*
 * Builds the personalised home tab as a vertical list of section rows for a logged-in user, or as
 * a single login prompt row otherwise. onLoadData picks the path. The logged-in path shows a
 * loading dialog and sends a GET request, and its JSON reply comes back to
 * onRequestJsonDataCompleted. That callback parses the reply, and makeObjectView turns each
 * non-empty section into a MainContent row, appends the rows to mList in a fixed order and hands
 * mList to the adapter. mList is the one list every path fills, so each path clears it first, and
 * its size decides whether onLoadData fetches again.
 */
package com.cj.android.mnet.home.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.home.main.adapter.ListenNowListAdapter;
import com.cj.android.mnet.home.main.adapter.MeListAdapter;
import com.cj.android.mnet.home.main.adapter.MeNowHotAdapter;
import com.cj.android.mnet.home.main.adapter.MeSongListAdapter;
import com.cj.android.mnet.home.main.data.MainMeContentDataSet;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MainMeContentDataParser;
import com.fenretra.app.lib.recyclerView.ParentRecyclerView;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeFragment extends MainBaseFragment implements MnetSimpleRequestor.MnetJsonDataSimpleCallback {

    public static final String TAG = "MeFragment";

    /**
     * Created lazily by getListAdapter. onLoadData and the reply paths call setData on this field
     * directly, so they expect getListAdapter to have run first, which onViewCreated does.
     */
    private MeListAdapter listAdapter;
    /**
     * Holds the open loading dialog, if any. hideLoading resets it to null, so the next
     * showLoading builds a fresh dialog.
     */
    private LoadingDialog mLoadingDialog;
    private ParentRecyclerView recyclerView;
    /**
     * Rows in display order, each a MainContent. The same list object is passed whole to the
     * adapter through setData.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * Source tag written onto the chosen top banner and basic banner through setMyFrom.
     */
    private String mFrom = "ME";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview_vertical, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MSMetisLog.d(TAG, "onViewCreated");
        // The root of recyclerview_vertical is the ParentRecyclerView itself, so the cast applies
        // to the view passed in and fails if that layout's root changes.
        recyclerView = (ParentRecyclerView)view;
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color1));
        // Attaching the adapter does not load anything here; rows only appear once onLoadData is
        // called.
        recyclerView.setAdapter(getListAdapter());
    }


    /**
     * Entry point for filling the list. It returns early when the fragment is detached, because
     * getContext and getString need an attached fragment.
     */
    public void onLoadData() {
        if (!isAdded()) {
            return;
        }

        if (CNUserDataManager.getInstance().isLogin(getContext())) {
            // A loaded list always ends with the empty row, and the logged-out list holds only the
            // login row, so fewer than two entries means no sections are shown. For example, a
            // reply with no sections leaves a size of 1 and is fetched again on the next call,
            // while two or more entries skip the request.
            if(mList == null || mList.size() < 2) {
                loadData();
            }
        } else {
            // Drops previous sections or a previous login row so the login row becomes the only
            // entry.
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }

            // setData(false) marks the login row; the trailing empty row built in makeObjectView
            // carries true instead.
            MainContent content = new MainContentBuilder()
                        .setTitleText(getString(R.string.main_title_login))
                        .setViewType(MeListAdapter.HOLDER_TYPE_LOGIN)
                        .setData(false)
                        .build();
            mList.add(content);
            listAdapter.setData(mList);
        }
    }

    /**
     * Lazily creates the adapter once and returns the same instance afterwards, so the view and
     * later setData calls share it.
     */
    public @NonNull MeListAdapter getListAdapter() {
        MSMetisLog.d(TAG, "onViewCreated");
        if (listAdapter == null) {
            listAdapter = new MeListAdapter(getContext());
        }
        return listAdapter;
    }

    /**
     * Shows the dialog before sending, so progress is visible until a reply arrives. The request
     * is built from GET, null and the URL, and it reports back to this fragment's
     * onRequestJsonDataCompleted.
     */
    void loadData() {
        if (!isAdded()) {
            return;
        }

        showLoading();
        String url = MnetApiSetEx.getInstance().getMeContentListUrl();
        MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, null, url);
        request.request(getContext(), this);
    }

    @Override
    public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
        // Only a reply that passes ResponseDataCheck replaces the rows. A rejected reply leaves
        // mList and the adapter as they were and only closes the dialog.
        if (ResponseDataCheck.checkData(getContext(), data, false)) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }

            // The parser result is cast to the Me data set. A null result pushes the now-empty
            // list, so old rows disappear from the adapter.
            MainMeContentDataSet dataSet
                    = (MainMeContentDataSet) new MainMeContentDataParser().parseData(data);
            if (dataSet != null) {
                makeObjectView(dataSet);
            } else {
                listAdapter.setData(mList);
                hideLoading();
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Appends one row per section present in the reply, in the order written below, then a
     * trailing empty row. Only after that does it push mList to the adapter and close the dialog,
     * so the adapter receives the complete list in one call. Sections that are null or have empty
     * data are skipped, so the list ends up with between 1 and 12 rows.
     */
    private void makeObjectView(MainMeContentDataSet dataSet) {
        if (!isAdded()) {
            return;
        }

        // TOP 배너
        if (dataSet.getTopbanner() != null && dataSet.getTopbanner().size() > 0) {
            // Shuffling the received list in place and taking index 0 shows a randomly chosen
            // banner on each load. For example, [A, B, C] might become [C, A, B], and C is shown
            // and tagged with mFrom.
            Collections.shuffle(dataSet.getTopbanner());
            dataSet.getTopbanner().get(0).setMyFrom(mFrom);

            MainContent content = new MainContentBuilder()
                    .setViewType(MeListAdapter.HOLDER_TYPE_TOP_BANNER)
                    .setTitleText(getString(R.string.main_title_top_banner))
                    .setData(dataSet.getTopbanner().get(0))
                    .build();
            mList.add(content);
        }

        // 지금 듣고 있는 곡
        if (dataSet.getListenNow() != null) {
            // Listen-now is only checked for null, so a section with empty data still gets a row.
            // Its items are laid out in two columns by ListenNowListAdapter.
            MainContent content = new MainContentBuilder(0, 2)
                    .setTitleText(dataSet.getListenNow().getTitle())
                    .setViewType(MeListAdapter.HOLDER_TYPE_LISTEN_NOW)
                    .setAdapter(new ListenNowListAdapter(getContext()))
                    .setColumn(2)
                    .setData(dataSet.getListenNow().getData())
                    .build();
            mList.add(content);
        }

        // 추천곡
        if (dataSet.getRecommendSong() != null && dataSet.getRecommendSong().getData().size() > 0) {
            MeSongListAdapter adapter = new MeSongListAdapter(getContext());
            // The recommended-song and real-time chart sections both tag their adapters with
            // FROM_RECOMMEND.
            adapter.setFrom(MeSongListAdapter.FROM_RECOMMEND);
            // Every song section uses the same row shape: HOLDER_TYPE_LISTEN_SONG, three rows, and
            // an all-listen subtitle with a play icon. Only the title, the data and the from tag
            // differ between them.
            MainContent content = new MainContentBuilder(7, 2)
                    .setTitleText(dataSet.getRecommendSong().getTitle())
                    .setAdapter(adapter)
                    .setViewType(MeListAdapter.HOLDER_TYPE_LISTEN_SONG)
                    .setRow(3)
                    .setSubTitleText(getString(R.string.all_listen))
                    .setSubTitleIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_top_100_play_ic))
                    .setData(dataSet.getRecommendSong().getData())
                    .build();
            mList.add(content);
        }

        // 실시간 차트
        if (dataSet.getRealChartTop20() != null && dataSet.getRealChartTop20().getData().size() > 0) {
            MeSongListAdapter adapter = new MeSongListAdapter(getContext());
            adapter.setFrom(MeSongListAdapter.FROM_RECOMMEND);
            MainContent content = new MainContentBuilder(7, 2)
                    .setTitleText(dataSet.getRealChartTop20().getTitle())
                    .setAdapter(adapter)
                    .setViewType(MeListAdapter.HOLDER_TYPE_LISTEN_SONG)
                    .setRow(3)
                    .setSubTitleText(getString(R.string.all_listen))
                    .setSubTitleIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_top_100_play_ic))
                    .setData(dataSet.getRealChartTop20().getData())
                    .build();
            mList.add(content);
        }

        // NOW! HOT!
        if (dataSet.getNowHot() != null && dataSet.getNowHot().getData().size() > 0) {
            MainContent content = new MainContentBuilder(0, 1)
                    .setTitleText(dataSet.getNowHot().getTitle())
                    .setViewType(MeListAdapter.HOLDER_TYPE_NOW_HOT)
                    .setAdapter(new MeNowHotAdapter(getActivity()))
                    .setData(dataSet.getNowHot().getData())
                    .build();
            mList.add(content);
        }

        // TODAY TAG
        if (dataSet.getTodayTag() != null && dataSet.getTodayTag().getData().size() > 0) {
            // Today-tag passes the whole section object as row data, not just its data list, and
            // attaches no inner adapter.
            MainContent content = new MainContentBuilder(0, 0)
                    .setTitleText(dataSet.getTodayTag().getTitle())
                    .setViewType(MeListAdapter.HOLDER_TYPE_TODAY_TAG)
                    .setData(dataSet.getTodayTag())
                    .build();
            mList.add(content);
        }

        // 기본 배너
        if (dataSet.getBanner() != null && dataSet.getBanner().size() > 0) {
            // Uses the same shuffle-and-take-first step as the top banner, applied to the basic
            // banner list.
            Collections.shuffle(dataSet.getBanner());
            dataSet.getBanner().get(0).setMyFrom(mFrom);

            MainContent content = new MainContentBuilder()
                    .setTitleText(getString(R.string.main_title_banner))
                    .setViewType(MeListAdapter.HOLDER_TYPE_BANNER)
                    .setData(dataSet.getBanner().get(0))
                    .build();

            mList.add(content);
        }

        // 추천곡
        if (dataSet.getRemarkSong() != null && dataSet.getRemarkSong().getData().size() > 0) {
            dataSet.getRemarkSong().setTitle(dataSet.getRemarkSong().getTitle());
            // Unlike the other song sections, this adapter gets no from tag and is built with the
            // activity rather than the context.
            MainContent content = new MainContentBuilder(7, 2)
                    .setTitleText(dataSet.getRemarkSong().getTitle())
                    .setAdapter(new MeSongListAdapter(getActivity()))
                    .setRow(3)
                    .setSubTitleText(getString(R.string.all_listen))
                    .setViewType(MeListAdapter.HOLDER_TYPE_LISTEN_SONG)
                    .setSubTitleIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_top_100_play_ic))
                    .setData(dataSet.getRemarkSong().getData())
                    .build();

            mList.add(content);
        }

        // 비슷한 청취자들이 선호하는곡
        if (dataSet.getSimilarSong1() != null && dataSet.getSimilarSong1().getData().size() > 0) {
            // The section title is extended in the data set itself. For example, title T becomes T
            // followed by a space and main_me_similar_title, and the row below reads the updated
            // title.
            dataSet.getSimilarSong1().setTitle(dataSet.getSimilarSong1().getTitle() + " " + getString(R.string.main_me_similar_title));
            MeSongListAdapter adapter = new MeSongListAdapter(getContext());
            adapter.setFrom(MeSongListAdapter.FROM_SIMILAR1);

            MainContent content = new MainContentBuilder(7, 2)
                    .setTitleText(dataSet.getSimilarSong1().getTitle())
                    .setAdapter(adapter)
                    .setRow(3)
                    .setViewType(MeListAdapter.HOLDER_TYPE_LISTEN_SONG)
                    .setSubTitleText(getString(R.string.all_listen))
                    .setSubTitleIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_top_100_play_ic))
                    .setData(dataSet.getSimilarSong1().getData())
                    .build();

            mList.add(content);
        }

        // 비슷한 청취자들이 선호하는곡
        if (dataSet.getSimilarSong2() != null && dataSet.getSimilarSong2().getData().size() > 0) {
            // Same title suffix as the first similar-song section; only the adapter tag differs,
            // here FROM_SIMILAR2.
            dataSet.getSimilarSong2().setTitle(dataSet.getSimilarSong2().getTitle() + " " + getString(R.string.main_me_similar_title));
            MeSongListAdapter adapter = new MeSongListAdapter(getContext());
            adapter.setFrom(MeSongListAdapter.FROM_SIMILAR2);

            MainContent content = new MainContentBuilder(7, 2)
                    .setTitleText(dataSet.getSimilarSong2().getTitle())
                    .setAdapter(adapter)
                    .setRow(3)
                    .setSubTitleText(getString(R.string.all_listen))
                    .setViewType(MeListAdapter.HOLDER_TYPE_LISTEN_SONG)
                    .setSubTitleIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_top_100_play_ic))
                    .setData(dataSet.getSimilarSong2().getData())
                    .build();

            mList.add(content);
        }

        // 아티스트 인기곡
        if (dataSet.getArtistPopular() != null && dataSet.getArtistPopular().getData().size() > 0) {
            // Appends a space and main_me_popular_title to the artist section title, and tags the
            // adapter with FROM_ARTIST.
            dataSet.getArtistPopular().setTitle(dataSet.getArtistPopular().getTitle() + " " + getString(R.string.main_me_popular_title));
            MeSongListAdapter adapter = new MeSongListAdapter(getContext());
            adapter.setFrom(MeSongListAdapter.FROM_ARTIST);

            MainContent content = new MainContentBuilder(7, 2)
                    .setTitleText(dataSet.getArtistPopular().getTitle())
                    .setAdapter(adapter)
                    .setRow(3)
                    .setSubTitleText(getString(R.string.all_listen))
                    .setViewType(MeListAdapter.HOLDER_TYPE_LISTEN_SONG)
                    .setSubTitleIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_top_100_play_ic))
                    .setData(dataSet.getArtistPopular().getData())
                    .build();

            mList.add(content);
        }


        // Always appended last, even when no section was present, so a parsed reply leaves at
        // least one entry in mList. Its data is true, whereas the login row uses false.
        MainContent content = new MainContentBuilder()
                .setTitleText(getString(R.string.main_title_empty))
                .setViewType(MeListAdapter.HOLDER_TYPE_EMPTY)
                .setData(true)
                .build();

        mList.add(content);

        // The list is pushed once, after all rows are added, and then the dialog opened in
        // loadData is closed.
        listAdapter.setData(mList);
        hideLoading();
    }

    /**
     * The adapter and mList are both cleared, so the size check in onLoadData lets a new request
     * go out.
     */
    @Override
    public void onRefresh() {
        if (listAdapter != null) {
            listAdapter.clearData();
        }
        if (mList != null) {
            mList.clear();
        }
        // When logged out, this rebuilds the single login row instead of sending a request.
        onLoadData();
    }

    protected void showLoading() {
        // Reuses the existing instance rather than creating a second dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Reset even when no dialog existed, so the next showLoading always creates a new one.
        mLoadingDialog = null;
    }
}
