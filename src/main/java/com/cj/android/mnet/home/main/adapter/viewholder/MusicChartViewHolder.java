/*
 * Shows the chart section: the child MainChartListAdapter gets the song list, the more action logs
 * an analytics event and opens the chart screen, and a subtitle tap fetches the hourly chart and
 * plays it. The fetch is asynchronous, and playback starts from its callback only once the
 * response passes each check in turn.
 */
package com.cj.android.mnet.home.main.adapter.viewholder;

import android.view.View;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.home.main.adapter.MainChartListAdapter;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.recyclerView.BasicListAdapter;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicChartViewHolder extends MainContentViewHolder {
    private  MainChartListAdapter mChartListAdapter;
    private ArrayList<MusicSongDataSet> mDatas;
    public  MusicChartViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public BasicListAdapter setChildAdapter(BasicListAdapter childAdapter){

        mChartListAdapter = (MainChartListAdapter) childAdapter;

        return mChartListAdapter;
    }

    @Override
    public void setChildDataSet(Object datas) {

        // A list passed before setChildAdapter is ignored.
        if(mChartListAdapter != null) {
            mDatas = (ArrayList<MusicSongDataSet>) datas;
            mChartListAdapter.setData(mDatas);
        }
    }

    @Override
    protected void onMainMoreClick() {
        // The event is sent before navigating, with its category, action and label read from
        // string resources.
        GoogleAnalyticsTracker.getInstance().sendEvent(mView.getContext(), GoogleAnalyticsTracker.TrackerName.ROLL_UP_TRACKER,
                mView.getContext().getString(R.string.category_350_music_chart_all),
                mView.getContext().getString(R.string.action_tab),
                mView.getContext().getString(R.string.label_350_music_chart_all));
        NavigationUtils.goto_MusicChartActivity(mView.getContext());
    }

    @Override
    protected void onSubTitleClick() {
        // Plays a freshly fetched chart rather than the songs already held in mDatas.
        requesPlayMusicChart();
    }

    public void requesPlayMusicChart(){
        // page_size asks the server for up to 100 songs in one response.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_size", "100");

        StringBuilder reqUrl = new StringBuilder();

        reqUrl.append(MnetApiSetEx.getInstance().getMusicChartUrl("hourly"));

        // A GET request built from the hourly chart URL plus these params; the callback below runs
        // when the JSON arrives.
        MnetSimpleRequestor mnetAPIRequester = new MnetSimpleRequestor(Request.Method.GET, params, reqUrl.toString());
        mnetAPIRequester.request(mView.getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
                // Checks run in order: a null response, then a result code that must equal "S0000"
                // after trimming, then ResponseDataCheck, then a present info object; failing any
                // one ends the callback with nothing played.
                if (data == null) return;
                String resultCode = data.getApiResultCode();
                if (resultCode != null && resultCode.trim().equals("S0000")) {
                    if (ResponseDataCheck.checkData(mView.getContext(), data, true) == false)
                        return;

                    if (data.getinfoJsonObj() != null) {
                        MusicSongDataParser mnetSongParser = new MusicSongDataParser();
                        ArrayList<MSBaseDataSet> values = mnetSongParser.parseArrayData(data);
                        // With 100 parsed songs, the 99 after the first become play items in chart
                        // order and go to the play list manager.
                        if(values != null){
                            // the first entry is left out of the play list
                            MusicSongDataSet defaultSong = (MusicSongDataSet) values.get(0);
                            values.remove(0);
                            ArrayList<MusicPlayItem> datas = new ArrayList<>();
                            for(int i =0;i<values.size();i++){
                                datas.add(AudioPlayerUtil.makeMusicPlayItem((MusicSongDataSet) values.get(i)));
                            }
                            AudioPlayListManager.getInstance(mView.getContext()).playPlayList(datas);
                        }
                    }
                }
            }
        });
    }
}
