/*
 * Shows a screen of radio station sections and starts station playback from it. On view setup it
 * sends one request through MnetRequestor, passing the activity as the MSDataCallback. The
 * callback methods below supply the URL, method and headers, and onDataRequestCompleted parses the
 * reply into up to three MainContent sections (genre, theme, year) that feed RadioStationAdapter.
 * A separate flow, onMyTune, shows a circle loading dialog and waits 2000 ms. It then fetches a
 * station's song list with MnetSimpleRequestor and hands it to AudioPlayListManager. The two flows
 * share no state except the activity's fields.
 */
package com.cj.android.mnet.radio;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BasePlayerActivity;
import com.cj.android.mnet.common.view.SwipeMenuRecyclerView;
import com.cj.android.mnet.common.widget.CommonTopTitleLayout;
import com.cj.android.mnet.common.widget.dialog.CircleLoadingDialog;
import com.cj.android.mnet.common.widget.dialog.LoadingDialog;
import com.cj.android.mnet.home.main.MainContent;
import com.cj.android.mnet.home.main.MainContentBuilder;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.radio.adapter.RadioStationAdapter;
import com.cj.android.mnet.radio.adapter.RadioStationGenreAdapter;
import com.cj.android.mnet.radio.adapter.RadioStationThemeAdapter;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.dataset.RadioStationDataSet;
import com.fenretra.app.lib.parser.PersonalRecommendDataParser;
import com.fenretra.app.lib.parser.RadioStationDataParser;
import com.fenretra.app.lib.requestor.MnetRequestor;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;
import com.fenretra.app.lib.requestor.network.callback.MSDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RadioStationActivity extends BasePlayerActivity implements CommonTopTitleLayout.OnCommonTopTitleLayoutListener, MSDataCallback {

    /**
     * Minimum time, in ms, the circle loading dialog stays up before the song list request is
     * sent: 2 * 1000 = 2000 ms.
     */
    private static final int CIRCLE_LOADING_DURATION_MIN_TIME = 2 * 1000;

    private CommonTopTitleLayout mCommonTopTitleLayout = null;
    private SwipeMenuRecyclerView mRecyclerView = null;

    private RadioStationAdapter listAdapter;

    /**
     * Sections shown by listAdapter; entries are MainContent objects appended in
     * onDataRequestCompleted, and nothing in this class removes them.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * Station list request in flight, or null when none is pending; replaced on each
     * RequestRadioStation call and cleared when the reply arrives.
     */
    private MnetRequestor mRequestor;

    /**
     * Created on the first station list request and reused for every later one.
     */
    private LoadingDialog mLoadingDialog;


    // =============================================================================================
    // - Methods
    // =============================================================================================
    @Override
    protected int getContentViewID() {
        return R.layout.radio_station_activity;
    }


    @Override
    protected void initView() {
        mCommonTopTitleLayout = (CommonTopTitleLayout) findViewById(R.id.top_title_layout);
        mCommonTopTitleLayout.setTitle(R.string.radio_station);
        mCommonTopTitleLayout.setLeftButtonImage(R.drawable.selector_main_gnb_back);
        mCommonTopTitleLayout.setSearchButtonView(false);
        mCommonTopTitleLayout.setOnCommonTopTitleLayoutListener(this);

        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.list);

        // The adapter is built here but attached to mRecyclerView only after a valid reply is
        // parsed, so until then the list has no adapter.
        listAdapter = new RadioStationAdapter(getApplicationContext());

        RequestRadioStation();
    }

    /**
     * Starts loading the station list. Any earlier requestor is cancelled first, so at most one
     * station list request is pending. The activity is passed as the callback, so the
     * MSDataCallback methods below give the request its URL, method, headers and parameters and
     * receive its result.
     */
    void RequestRadioStation() {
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
        return getApplicationContext().getResources().getString(R.string.radio);
    }


    @Override
    public void onLeftMenuButtonClick() {
        onBackPressed();
    }


    @Override
    public void onTopCenterImageLogoButtonClick() {
    }


    // =============================================================================================
    // - MSDataCallback Methods
    // =============================================================================================
    @Override
    public void onDataCancelRequest() {
    }


    @Override
    public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
        // Releases the finished requestor so a later RequestRadioStation starts with no pending
        // request to cancel.
        if(mRequestor != null) {
            mRequestor.cancelRequest();
            mRequestor = null;
        }

        // A null response, or one rejected by ResponseDataCheck, leaves the screen with no
        // sections and no adapter.
        if(response != null) {
            MnetJsonDataSet jsonDataSet = Utils.createMnetJsonDataSet(response);
            if(ResponseDataCheck.checkData(getApplicationContext(), jsonDataSet, true) == true) {
                RadioStationDataParser parser = new RadioStationDataParser();
                RadioStationDataSet stationData = parser.parseContextArrayData(getApplicationContext(), jsonDataSet);

                if (stationData != null) {

                    // Sections are added in a fixed order (genre, theme, year), each only when its
                    // list is non-empty; e.g. empty theme data gives two rows. The title string
                    // also decides the row's view type in RadioStationAdapter.getItemViewType, so
                    // the titles here must match the string resources it compares against.
                    if (stationData.getGenreList() != null && stationData.getGenreList().size() > 0) {
                        MainContent item = new MainContentBuilder(0, 1)
                                .setTitleText(getString(R.string.radio_station_genre))
                                .setAdapter(new RadioStationGenreAdapter(this))
                                .setColumn(1)
                                .setData(stationData.getGenreList())
                                .build();
                        mList.add(item);
                    }

                    // Theme is the only section built with two columns and with
                    // RadioStationThemeAdapter, whose cells alternate a top margin by position.
                    if (stationData.getTemaList() != null && stationData.getTemaList().size() > 0) {
                        MainContent item = new MainContentBuilder(0, 1)
                                .setTitleText(getString(R.string.radio_station_theme))
                                .setAdapter(new RadioStationThemeAdapter(this))
                                .setColumn(2)
                                .setData(stationData.getTemaList())
                                .build();
                        mList.add(item);
                    }

                    // The year section reuses RadioStationGenreAdapter and one column, so its
                    // cells bind exactly like genre cells.
                    if (stationData.getYearList() != null && stationData.getYearList().size() > 0) {
                        MainContent item = new MainContentBuilder(0, 1)
                                .setTitleText(getString(R.string.radio_station_year))
                                .setAdapter(new RadioStationGenreAdapter(this))
                                .setColumn(1)
                                .setData(stationData.getYearList())
                                .build();
                        mList.add(item);
                    }

                    // mList is not cleared before the sections are added, so each reply handled
                    // here appends to it.
                    listAdapter.setData(mList);

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.setAdapter(listAdapter);
                }
            }
        }
    }


    @Override
    public String onGetDataRequestUrl() {
        return MnetApiSetEx.getInstance().getRadioStationUrl();
    }


    @Override
    public int onGetDataRequestMethod() {
        return 0;
    }


    @Override
    public HashMap<String, String> onGetDataRequestHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        // page_size is sent as a header, not as a query parameter, with the fixed value 20.
        headers.put("page_size", "20");
        return headers;
    }


    @Override
    public HashMap<String, String> onGetDatRequestParameters() {
        return null;
    }


    /**
     * State for the delayed My Tune request: the dialog shown while waiting, plus the handler and
     * runnable kept so that cancelling the dialog can remove the pending post.
     */
    private CircleLoadingDialog mCircleLoadingDialog;
    private Handler mCircleLoadingHandler;
    private Runnable mCircleLoadingRunnable;

    /**
     * Shows a loading dialog, then requests the station's song list only after 2000 ms have
     * passed. If the user cancels the dialog before then, the runnable is removed and no request
     * is sent. Each call replaces the dialog, handler and runnable fields.
     */
    public void onMyTune(String id, String name) {
        mCircleLoadingDialog = new CircleLoadingDialog(this);
        mCircleLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCircleLoadingHandler != null) {
                    mCircleLoadingHandler.removeCallbacks(mCircleLoadingRunnable);
                }
            }
        });
        mCircleLoadingDialog.show();

        mCircleLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                requestMyTuneData(id, name);
            }
        };
        mCircleLoadingHandler = new Handler();
        mCircleLoadingHandler.postDelayed(mCircleLoadingRunnable, CIRCLE_LOADING_DURATION_MIN_TIME);
    }

    public void requestMyTuneData(String id, String name) {
        // The station id is inserted into the song list URL template by String.format; the request
        // is a GET with an empty parameter map.
        String url = String.format(MnetApiSetEx.getInstance().getRadioStationSongListUrl(), id);
        HashMap<String, String> parameters = new HashMap<String, String>();
        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, parameters, url);
        requestor.request(this, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonDataSet) {
                // The dialog is dismissed first, so it closes on every reply, including null and
                // rejected ones.
                if (mCircleLoadingDialog != null) {
                    mCircleLoadingDialog.dismiss();
                    mCircleLoadingDialog = null;
                }

                // A null data set ends here silently, with no navigation.
                if (jsonDataSet == null) {
                    return;
                }
                String resultCode = jsonDataSet.getApiResultCode();
                // Only a result code equal to S0000 after trimming goes on; any other code ends
                // with no message or navigation from this method.
                if (resultCode != null && resultCode.trim().equals("S0000")) {
                    try {
                        if (ResponseDataCheck.checkData(getApplicationContext(), jsonDataSet, true) == true) {
                            JSONObject info = jsonDataSet.getinfoJsonObj();
                            // Three cases open MyTuneEmptyActivity instead of playing: no info
                            // object, a zero count, or an empty parsed list.
                            if (info == null) {
                                // 데이터 없음
                                NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                                return;
                            }

                            // optInt yields 0 when totalCnt is missing, so a missing count also
                            // leads to the empty screen.
                            int totalCnt = info.optInt("totalCnt");
                            if (totalCnt == 0) {
                                NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                                return;
                            }

                            // Each parsed entry is later cast to PersonalRecommendDataSet; a
                            // failed cast, like any other exception, is caught below and only
                            // logged.
                            ArrayList<MSBaseDataSet> dataList = new PersonalRecommendDataParser().parseArrayData(jsonDataSet);

                            if (dataList == null || dataList.size() == 0) {
                                NavigationUtils.goto_MyTuneEmptyActivity(getApplicationContext());
                                return;
                            }

                            // 재생을 위해 MusicPlayItem 으로 parsing
                            ArrayList<MusicPlayItem> list = new ArrayList<MusicPlayItem>();
                            for (MSBaseDataSet dataSet : dataList) {
                                list.add(AudioPlayerUtil.makeMusicPlayItemByPersonalRecommendDataSet((PersonalRecommendDataSet) dataSet));
                            }

                            // The playlist is named with the station name given to onMyTune, and
                            // the audio player opens 1000 ms after playMyTune is called.
                            AudioPlayListManager.getInstance(getApplicationContext()).playMyTune(list, name);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openAudioPlayer();
                                }
                            }, 1000);
                        }

                    } catch (Exception e) {
                        // Exceptions are logged and swallowed, so the user sees neither the player
                        // nor the empty screen.
                        MSMetisLog.e(getClass().getName(), e);
                    }
                }
            }
        });
    }
}
