/*
 * Shows the real-time song chart as one child page of MainFragment. On attach it registers with
 * the parent as an observer. onCreateView prepares the list, a footer seeded with the parent's
 * first banner, a channel banner view, and a widget-update receiver. onActivityCreated requests
 * page 1 of 100 songs from the real-chart URL. The response supplies an optional header banner and
 * the song list; the first response builds the adapter and the action-bar header, and later
 * responses refill the same list. Item selection callbacks drive the action bar's select buttons.
 * update() swaps the footer banner when the parent reports this page's position, and onDestroyView
 * releases the receiver, the request and the adapter.
 */
package com.cj.android.mnet.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.metis.log.Logger;
import com.cj.android.metis.util.TelephonyUtil;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.common.widget.MainItemActionBar;
import com.cj.android.mnet.common.widget.adapter.ChartSongAdapter;
import com.cj.android.mnet.home.fragment.layout.ChannelMADIBannerLayout;
import com.cj.android.mnet.home.fragment.layout.MainListViewFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.DataChecker;
import com.fenretra.app.lib.DataSetFactory;
import com.fenretra.app.lib.NavigationHelper;
import com.fenretra.app.lib.api.ApiUrlProvider;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.network.request.result.JsonResponse;
import com.fenretra.app.lib.parser.MainChartParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MainChartFragment Fragment
 *
 */
public class MainChartFragment extends BaseRequestFragment implements View.OnClickListener,
        MainItemActionBar.OnMainItemActionBarMoreListener, MainItemActionBar.OnItemMainActionBarLinstener,
        ChartSongAdapter.OnListItemSelectListener, ChildFragmentObserver, MainListViewFooter.OnListViewFooterListener {

    public static final int CHART_MODE_REALTIME = 1;

    /**
     * 
     * MainChartFragment Fragment
     * 
     */
    public MainChartFragment() {

    }

    public final int PAGE_SIZE_DEFAULT = 100;

    /**
     * Sent as page_size, so at most 100 songs are requested, always from page 1.
     */
    private final int pageSize = PAGE_SIZE_DEFAULT;

    private final int listPageSize = 100;

    private ListView listView = null;

    ChartSongAdapter songAdapter = null;

    private ArrayList<ListItemData> songList = null;

    private MainItemActionBar actionBar = null;

    private Context context;

    /**
     * This page's index among the parent's children, found by the key "realchart"; update()
     * repeats the lookup while it is 0.
     */
    private int realChartPosition = 0;

    private ChannelMADIBannerLayout bannerLayout = null;

    @Override
    public void onAttach(Activity activity) {

        // The context is kept for the adapter, footer and receiver. The registration below assumes
        // the parent fragment is a MainFragment.
        context = activity;
        super.onAttach(activity);
        ((MainFragment) getParentFragment()).registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        realChartPosition = ((MainFragment) getParentFragment())
                .getChildFragmentPosition("realchart");

        View v = inflater.inflate(R.layout.main_chart_list_fragment, container, false);

        listView = (ListView) v.findViewById(R.id.scroll);

        // footer
        listFooter = new MainListViewFooter(context);
        // The footer starts with the parent's banner at index 0; update() replaces it later.
        listFooter.setBannerDataSet(((MainFragment) getParentFragment()).getBannerDataSet(0));
        listFooter.isVisibleBanner(true);
        listFooter.setOnListViewFooterListener(this);

        // channel banner
        bannerLayout = new ChannelMADIBannerLayout(getContext());
        // Registered once per view creation; onDestroyView unregisters, which keeps the two calls
        // paired.
        registerWidgetReceiver();

        return v;
    }

    private MainListViewFooter listFooter = null;

    @Override
    public void onDataRequestCompleted(JsonResponse result) {

        super.onDataRequestCompleted(result);

        if (result != null) {
            MnetJsonDataSet jsonDataSet = DataSetFactory.createMnetJsonDataSet(result);

            // Responses that fail DataChecker leave the current list untouched.
            if (DataChecker.checkData(context, jsonDataSet, true)) {
                MusicSongDataSet dataSet = null;

                // 차트 데이터 처리
                MainChartParser optimizeParser = null;

                // for banner
                JSONObject jsonObj = jsonDataSet.getinfoJsonObj();

                if (jsonObj != null) {
                    // The optional "banner" array of the info object is deserialized by Gson into
                    // ListItemData; only its first entry is shown, as a list header.
                    JSONArray bannerArry = jsonObj.optJSONArray("banner");

                    if ((bannerArry != null) && (bannerArry.length() > 0)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass preserves the generic
                        // ArrayList<ListItemData> type for Gson.
                        Type type = new TypeToken<ArrayList<ListItemData>>() {
                        }.getType();
                        ArrayList<ListItemData> banners = gson.fromJson(
                                bannerArry.toString(),
                                type);

                        if ((banners != null) && (banners.size() > 0)) {
                            bannerLayout.setBannerDataSet(banners.get(0));
                            listView.addHeaderView(bannerLayout);
                        }
                    }
                }

                optimizeParser = new MainChartParser();
                dataSet = (MusicSongDataSet) optimizeParser.parseData(jsonDataSet);

                if (dataSet != null) {
                    // The first response adopts the parser's list; later responses replace its contents.
                    if (songList == null) {
                        songList = dataSet.getmMainMusicSongDataSet();
                    } else {

                        songList.clear();
                        songList.addAll(dataSet.getmMainMusicSongDataSet());
                    }
                    // The first response builds the adapter and action bar. Headers are added
                    // before setAdapter, which older ListView versions require.
                    if (songAdapter == null) {

                        songAdapter = new ChartSongAdapter(context, this);
                        songAdapter.setDataSetList(songList);
                        songAdapter.isShowChartNumber(true);
                        actionBar = new MainItemActionBar(context);
                        actionBar.SetAllListen_IsVisible(false);
                        actionBar.SetPopBtn_IsVisible(false);
                        actionBar.SetRecentBtn_IsVisible(false);
                        actionBar.SetProgramMainBtn_IsVisible(false);
                        actionBar.SetProgramBtn_IsVisible(false);
                        actionBar.SetProgramBtn_IsVisible(false);
                        actionBar.SetClipBtn_IsVisible(false);
                        actionBar.SetMusicStyler_IsVisible(false);
                        actionBar.SetNewAlbumTotal_IsVisible(false);
                        actionBar.SetNewAlbumGlobal_IsVisible(false);
                        actionBar.SetNewAlbumKorea_IsVisible(false);

                        actionBar.setOnMainItemActionBarMoreListener(this);
                        actionBar.setOnItemMainActionBarLinstener(this);
                        actionBar.setAdapter(songAdapter);

                        actionBar.SetSelectAllListen_IsVisible(false);
                        actionBar.setSelectAdd_IsVisible(false);

                        listView.addHeaderView(actionBar);

                        // The footer is sized from the song count of the first response.
                        listFooter.show(songList.size(), listView);
                        listView.setAdapter(songAdapter);
                    } else {
                        // Later responses reuse the adapter, whose list was refilled in place
                        // above, and only notify it.
                        songAdapter.setDataSetList(songList);
                        songAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Loading shows no dialog on this page.
     */
    @Override
    protected void showProgressDialog() {

    }

    @Override
    protected void hideProgressDialog() {

    }

    @Override
    public int getVisibleCount() {


        return 0;
    }

    @Override
    public int getFirstVisiblePos() {

        return 0;
    }

    /**
     * Sends the network operator code as mnc, with page size 100 and page number 1.
     */
    @Override
    public HashMap<String, String> onGetDatRequestParameters() {

        HashMap<String, String> result = new HashMap<String, String>();

        String mnc = TelephonyUtil.getNetworkOperator(context);
        result.put("mnc", mnc);
        result.put("page_size", String.valueOf(pageSize));
        result.put("page_num", String.valueOf(1));
        return result;
    }

    @Override
    public int onGetDataRequestMethod() {

        return 0;
    }

    @Override
    public String onGetDataRequestUrl() {

        ApiUrlProvider provider = ApiUrlProvider.getInstance();

        return provider.getMainRealChartUrl();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        requestData(false);
    }

    /**
     * All selected shows both buttons checked. Otherwise the buttons stay visible while
     * selectedCount is above 0: with 3 of 100 selected they show with select-all unchecked, and
     * with 0 selected they hide.
     */
    private void updateSelectAllState(boolean isSelected) {
        if (isSelected) {
            actionBar.setAllSelect(true);
            actionBar.SetSelectAllListen_IsVisible(true); // check
            actionBar.setSelectAdd_IsVisible(true);
        } else {
            actionBar.setAllSelect(false);
            if (selectedCount > 0) {
                actionBar.SetSelectAllListen_IsVisible(true);
                actionBar.setSelectAdd_IsVisible(true);
            } else {
                actionBar.SetSelectAllListen_IsVisible(false);
                actionBar.setSelectAdd_IsVisible(false);
            }
        }
    }

    @Override
    public void onSelectAll(boolean isSelected) {
        // This path does not change selectedCount, so deselection here falls back on the count
        // recorded by the last onItemSelect or onUnselectAll.
        updateSelectAllState(isSelected);
    }

    int selectedCount = 0;

    @Override
    public void onUnselectAll() {
        // The count is reset before updating, so the select buttons hide.
        selectedCount = 0;
        updateSelectAllState(false);
    }

    @Override
    public void onSelectAll() {
        updateSelectAllState(true);
    }

    @Override
    public void onMoreButtonClick() {
        NavigationHelper.goto_MusicChartActivity(context);
    }

    @Override
    public void onDestroyView() {

        unregisterWidgetReceiver();
        releaseRequest();
        // Dropping the adapter makes the next response after view recreation build a new adapter
        // and headers.
        songAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onItemSelect() {
        // When the selected count equals the adapter's item count, for example 100 of 100, the
        // action bar enters the all-selected state.
        selectedCount = songAdapter.getSelectedCount();
        if (selectedCount == songAdapter.getCount()) {
            updateSelectAllState(true);
        } else {
            updateSelectAllState(false);
        }
    }

    private ListItemData item;

    /**
     * Created with the fragment; registerWidgetReceiver recreates it if an earlier unregister set
     * it to null.
     */
    private BroadcastReceiver widgetUpdateReceiver = new WidgetUpdateReceiver(this);

    private void registerWidgetReceiver() {
        try {
            if (widgetUpdateReceiver == null) {
                widgetUpdateReceiver = new WidgetUpdateReceiver(this);
            }
            IntentFilter filter = new IntentFilter();

            filter.addAction("com.cj.android.mnet.widget.FORCE_WIDGET_INFO_UPDATE");
            this.context.registerReceiver(widgetUpdateReceiver, filter);
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }
    }

    private void unregisterWidgetReceiver() {
        try {
            if (widgetUpdateReceiver != null) {
                this.context.unregisterReceiver(widgetUpdateReceiver);
                // Nulling the field prevents a second unregister and lets the next registration
                // create a new receiver.
                widgetUpdateReceiver = null;
            }
        } catch (Exception e) {
            Logger.e(getClass().getName(), e);
        }
    }

    @Override
    public void update(int position, int pos) {

        if (realChartPosition == 0)
            realChartPosition = ((MainFragment) getParentFragment())
                    .getChildFragmentPosition("realchart");

        if (realChartPosition == position) {
            item = ((MainFragment) getParentFragment()).getBannerDataSet(pos);

            if (item != null)
                listFooter.setBannerDataSet(item);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGoFirst() {
        // Index 0 is the first header row, so this scrolls to the top of the list.
        listView.setSelection(0);
    }
}
