/*
 * Builds the music home tab as a vertical list of section rows from one server reply.
 * onViewCreated attaches the adapter and, when mList is empty, calls loadData, which sends a GET
 * request whose JSON reply arrives in onRequestJsonDataCompleted. A reply that passes
 * ResponseDataCheck and parses is turned by makeObjectView into MainContent rows. These are
 * appended to mList in a fixed order, followed by a footer and an empty row, and mList is then
 * handed to the adapter. No loading dialog is used, and rows are appended without clearing, so
 * onRefresh is what empties mList before a new request. The banner slots share a counter so that
 * no banner index is placed twice.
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
import com.cj.android.mnet.home.main.adapter.DramaListAdapter;
import com.cj.android.mnet.home.main.adapter.GenreCategoryListAdapter;
import com.cj.android.mnet.home.main.adapter.GenreMusicListAdapter;
import com.cj.android.mnet.home.main.adapter.HotAlbumListAdapter;
import com.cj.android.mnet.home.main.adapter.MagazineListAdapter;
import com.cj.android.mnet.home.main.adapter.MainChartListAdapter;
import com.cj.android.mnet.home.main.adapter.MusicListAdapter;
import com.cj.android.mnet.home.main.adapter.MusicRadioStationAdapter;
import com.cj.android.mnet.home.main.adapter.MusicVideoListAdapter;
import com.cj.android.mnet.home.main.adapter.NewMusicAdapter;
import com.cj.android.mnet.home.main.adapter.ThemeMusicListAdapter;
import com.cj.android.mnet.home.main.adapter.TodayPickListAdapter;
import com.cj.android.mnet.home.main.data.MainContentDataSet;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.BannerDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.MainContentDataParser;
import com.fenretra.app.lib.recyclerView.ParentRecyclerView;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicFragment extends MainBaseFragment  implements MnetSimpleRequestor.MnetJsonDataSimpleCallback {

    public static final String TAG = "MusicFragment";

    /**
     * Created lazily in getListAdapter; makeObjectView and onRefresh use this field directly.
     */
    private MusicListAdapter listAdapter;

    private ParentRecyclerView recyclerView;
    /**
     * Rows in display order. makeObjectView only ever appends to it, so emptying it is left to
     * onRefresh.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * Source tag written onto the shuffled top banner and the basic banners; the tag banner is
     * marked PAY instead.
     */
    private String mFrom = "MUSIC";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview_vertical, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MSMetisLog.d(TAG, "onViewCreated");
        // The layout root is the ParentRecyclerView itself, so the view passed in is cast
        // directly.
        recyclerView = (ParentRecyclerView)view;
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color1));
        recyclerView.setAdapter(getListAdapter());

        // Loads only when no rows exist, so a view recreated on the same fragment instance reuses
        // the rows it already holds instead of fetching again.
        if (mList == null || mList.size() == 0) {
            loadData();
        }
    }

    public @NonNull MusicListAdapter getListAdapter() {
        MSMetisLog.d(TAG, "onViewCreated");
        if (listAdapter == null) {
            listAdapter = new MusicListAdapter(getContext());
        }
        return listAdapter;
    }

    /**
     * Returns early when detached. Otherwise the GET reply arrives in onRequestJsonDataCompleted;
     * nothing on screen shows that a request is running.
     */
    void loadData() {
        if (!isAdded()) {
            return;
        }

        String url = MnetApiSetEx.getInstance().getMainMusicContentListUrl();
        MnetSimpleRequestor request = new MnetSimpleRequestor(Request.Method.GET, null, url);
        request.request(getContext(), this);
    }

    @Override
    public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
        // Rejected or unparseable replies leave the list untouched. Nothing is cleared here, so
        // new rows are added on top of whatever mList already holds.
        if (ResponseDataCheck.checkData(getContext(), data, false)) {
            MainContentDataSet dataSet
                    = (MainContentDataSet) new MainContentDataParser().parseData(data);
            if (dataSet != null) {
                makeObjectView(dataSet);
            }
        }
    }

    /**
     * Appends a row for each section present, in the order below, then a footer and an empty row,
     * and pushes the list to the adapter once at the end. When the fragment is detached, nothing
     * is added.
     */
    private void makeObjectView(MainContentDataSet dataSet) {
        if (!isAdded()) {
            return;
        }

        // TOP 배너
        if (dataSet.getTopbanner() != null && dataSet.getTopbanner().size() > 0) {
            // Shuffles the top banners in place and shows index 0, so a different banner can
            // appear on each load.
            Collections.shuffle(dataSet.getTopbanner());
            dataSet.getTopbanner().get(0).setMyFrom(mFrom);

            MainContent content = new MainContentBuilder()
                    .setViewType(MusicListAdapter.HOLDER_TYPE_TOP_BANNER)
                    .setTitleText(getString(R.string.main_title_top_banner))
                    .setData(dataSet.getTopbanner().get(0))
                    .build();
            mList.add(content);
        }

        // 신보
        if (dataSet.getAlbum() != null) {
            // The new-music row carries three label strings from resources, passed through
            // setStubStrigs. Album data is only checked for null, so an empty set still gets a
            // row.
            ArrayList<String> strings = new ArrayList<>();
            strings.add(getString(R.string.new_album_all));
            strings.add(getString(R.string.new_album_kor));
            strings.add(getString(R.string.new_album_for));

            MainContent content = new MainContentBuilder(2, 1)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_NEW_MUSIC)
                    .setStubStrigs(strings)
                    .setTitleText(getString(R.string.new_music))
                    .setAdapter(new NewMusicAdapter(getContext()))
                    .setData(dataSet.getAlbum())
                    .build();
            mList.add(content);
        }

        // 차트
        if (dataSet.getChartList() != null && dataSet.getChartList().size() > 0) {
            // The chart row uses three rows, the main_chart_sub_top100 subtitle and a play icon.
            MainContent content = new MainContentBuilder(3, 2)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_REAL_TIME_CHART)
                    .setTitleText(getString(R.string.main_chart_title))
                    .setAdapter(new MainChartListAdapter(getContext()))
                    .setRow(3)
                    .setSubTitleText(getString(R.string.main_chart_sub_top100))
                    .setSubTitleIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_top_100_play_ic))
                    .setData(dataSet.getChartList())
                    .build();
            mList.add(content);
        }

        // 모바일 tag 맞춤별 배너
        int count = 0;
        // count is the basic-banner index used by the later basic-banner slot. It stays 0 when the
        // tag banner fills this slot and becomes 1 when basic banner 0 is shown here. For example,
        // with three banners and no tag banner, the list is shuffled: banner 0 goes here, banner 1
        // after the music videos and banner 2 after the dramas. With a tag banner, banners 0 and 2
        // are used and banner 1 is skipped.
        if (dataSet.getTagBanner() != null && dataSet.getTagBanner().size() > 0) {
            // The tag banner is not shuffled. Its first entry is marked PAY and as a tag type,
            // then shown with the top-banner view type.
            dataSet.getTagBanner().get(0).setMyFrom("PAY");
            dataSet.getTagBanner().get(0).setTagType(true);

            MainContent content = new MainContentBuilder()
                    .setViewType(MusicListAdapter.HOLDER_TYPE_TOP_BANNER)
                    .setTitleText(getString(R.string.main_title_top_banner))
                    .setData(dataSet.getTagBanner().get(0))
                    .build();
            mList.add(content);
        } else if (dataSet.getBanner() != null && dataSet.getBanner().size() > 0) {
            // This is the only shuffle of the basic banners. When a tag banner is present instead,
            // the later slots read the banners in the order they were received.
            Collections.shuffle(dataSet.getBanner());
            dataSet.getBanner().get(0).setMyFrom(mFrom);

            MainContent content = new MainContentBuilder()
                    .setViewType(MusicListAdapter.HOLDER_TYPE_BANNER)
                    .setTitleText(getString(R.string.main_title_banner))
                    .setData(dataSet.getBanner().get(0))
                    .build();
            mList.add(content);

            count = 1;
        }

        // 투데이픽
        if (dataSet.getTodaypick() != null && dataSet.getTodaypick().size() > 0) {
            MainContent content = new MainContentBuilder(0, 2)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_TODAY_PICK)
                    .setTitleText(getString(R.string.main_content_todaypick))
                    .setAdapter(new TodayPickListAdapter(getContext()))
                    .setRow(1)
                    .setData(dataSet.getTodaypick())
                    .build();
            mList.add(content);
        }

        // 테마
        if (dataSet.getTheme() != null && dataSet.getTheme().size() > 0) {
            MainContent content = new MainContentBuilder(1, 2)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_THEME_MUSIC)
                    .setTitleText(getString(R.string.main_title_theme_music))
                    .setAdapter(new ThemeMusicListAdapter(getContext()))
                    .setRow(2)
                    .setData(dataSet.getTheme())
                    .build();
            mList.add(content);
        }

        // 장르
        if (dataSet.getGenreRebirth() != null) {
            // The genre category row is checked only inside this block. A null genre-rebirth list
            // therefore hides the category row too, while an empty one still lets the category row
            // through.
            if (dataSet.getGenreRebirth().size() > 0) {
                MainContent content = new MainContentBuilder(1, 2)
                        .setViewType(MusicListAdapter.HOLDER_TYPE_GENRE_MUSIC)
                        .setTitleText(getString(R.string.main_title_genre_music))
                        .setAdapter(new GenreMusicListAdapter(getContext()))
                        .setData(dataSet.getGenreRebirth())
                        .build();
                mList.add(content);
            }

            if (dataSet.getGenreList() != null && dataSet.getGenreList().size() > 0) {
                MainContent content = new MainContentBuilder(4, 1)
                        .setViewType(MusicListAdapter.HOLDER_TYPE_GENRE_CATEGORY)
                        .setTitleText(getString(R.string.main_title_genre_music_category))
                        .setAdapter(new GenreCategoryListAdapter(getContext()))
                        .setData(dataSet.getGenreList())
                        .build();
                mList.add(content);
            }
        }

        // 뮤직비디오
        if (dataSet.getMvList() != null && dataSet.getMvList().size() > 0) {
            MainContent content = new MainContentBuilder(1, 2)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_MUSIC_VIDEO)
                    .setTitleText(getString(R.string.music_video))
                    .setAdapter(new MusicVideoListAdapter(getContext()))
                    .setColumn(2)
                    .setData(dataSet.getMvList())
                    .build();

            mList.add(content);
        }

        // 기본 배너
        if (dataSet.getBanner() != null && dataSet.getBanner().size() > count) {

            dataSet.getBanner().get(count).setMyFrom(mFrom);

            MainContent content = new MainContentBuilder()
                    .setViewType(MusicListAdapter.HOLDER_TYPE_BANNER)
                    .setTitleText(getString(R.string.main_title_banner))
                    .setData(dataSet.getBanner().get(count))
                    .build();

            mList.add(content);
        }

        // MNET MAGAZINE
        if (dataSet.getMagazine() != null && dataSet.getMagazine().size() > 0) {
            MainContent content = new MainContentBuilder(1, 1)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_MAGAZINE)
                    .setTitleText(getString(R.string.slidemenu_magazine))
                    .setAdapter(new MagazineListAdapter(getContext()))
                    .setData(dataSet.getMagazine())
                    .build();

            mList.add(content);
        }

        // HOT ALBUM
        if (dataSet.getHotAlbum() != null && dataSet.getHotAlbum().size() > 0) {
            MainContent content = new MainContentBuilder(0, 2)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_HOT_ALBUM)
                    .setTitleText(getString(R.string.main_title_hot_album))
                    .setAdapter(new HotAlbumListAdapter(getContext()))
                    .setColumn(2)
                    .setData(dataSet.getHotAlbum())
                    .build();

            mList.add(content);
        }

        // 라디오 스테이션
        if (dataSet.getRadioList() != null && dataSet.getRadioList().size() > 0) {
            MainContent content = new MainContentBuilder(1, 1)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_RADIOSTATION)
                    .setTitleText(getString(R.string.slidemenu_radiostation))
                    .setAdapter(new MusicRadioStationAdapter(getActivity()))
                    .setData(dataSet.getRadioList())
                    .build();

            mList.add(content);
        }


        // Drama
        if (dataSet.getDrama() != null && dataSet.getDrama().size() > 0) {
            MainContent content = new MainContentBuilder(0, 2)
                    .setViewType(MusicListAdapter.HOLDER_TYPE_DRAMA)
                    .setTitleText(getString(R.string.main_title_drama))
                    .setAdapter(new DramaListAdapter(getContext()))
                    .setData(dataSet.getDrama())
                    .build();

            mList.add(content);
        }

        // 기본 배너
        if (dataSet.getBanner() != null && dataSet.getBanner().size() > 2) {
            dataSet.getBanner().get(2).setMyFrom(mFrom);

            MainContent content = new MainContentBuilder()
                    .setViewType(MusicListAdapter.HOLDER_TYPE_BANNER)
                    .setTitleText(getString(R.string.main_title_banner))
                    .setData(dataSet.getBanner().get(2))
                    .build();
            mList.add(content);
        }

        // 푸터
        MainContent footer = new MainContentBuilder()
                .setViewType(MusicListAdapter.HOLDER_TYPE_FOOTER)
                .setTitleText(getString(R.string.main_title_footer))
                .build();
        // The footer always comes just before the final empty row.
        mList.add(footer);

        // The empty row's data is false here, whereas the Me tab's empty row uses true.
        MainContent content = new MainContentBuilder()
                .setViewType(MusicListAdapter.HOLDER_TYPE_EMPTY)
                .setTitleText(getString(R.string.main_title_empty))
                .setData(false)
                .build();
        mList.add(content);

        // This is the only place rows reach the adapter; a rejected or unparseable reply never
        // gets here.
        listAdapter.setData(mList);
    }

    @Override
    public void onRefresh() {
        // The adapter and mList are cleared together, and only when the adapter exists. loadData
        // runs in any case but sends nothing while the fragment is detached.
        if (listAdapter != null) {
            listAdapter.clearData();
            mList.clear();
        }
        loadData();
    }
}
