/*
 * Fetches the song list of a radio station by numeric id and queues it as an individual playlist.
 * playRadioPlaylist starts an asynchronous GET to the station song-list URL. The callback stops
 * silently when the response is null, its result code is not S0000, the data check fails, or the
 * parsed list is empty. Otherwise it converts each parsed entry into a MusicPlayItem and passes
 * the list to playForPlaylist, which shows a toast only when the playlist manager accepts the
 * request. Both steps need the Context given to the one-argument constructor, and the no-argument
 * constructor sets none.
 */
package com.cj.android.mnet.player.audio.service.helper;

import android.content.Context;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.toast.CommonToast;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PersonalRecommendDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.parser.PersonalRecommendDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;

public class RadioPlaylistHelper {

    /**
     * Used for the network request, resource strings, the playlist manager and the toast; it is
     * set only by the one-argument constructor.
     */
    private Context mContext;

    public RadioPlaylistHelper() {

    }

    public RadioPlaylistHelper(Context context) {
        mContext = context;
    }

    public void playRadioPlaylist(int id, String title) {
        requestMyTuneData(id, title);
    }


    /**
     * @brief MY_TUNE 곡 데이터 요청
     */
    private void requestMyTuneData(final int id, final String radioTitle) {

        HashMap<String, String> param = new HashMap<>();
        // The URL template from MnetApiSetEx is filled with the station id via String.format, and
        // the GET sends an empty parameter map.
        String url = String.format(MnetApiSetEx.getInstance().getRadioStationSongListUrl(), id);

        MnetSimpleRequestor mnetRequestMyTune = new MnetSimpleRequestor(Request.Method.GET, param, url);
        mnetRequestMyTune.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet mnetJsonDataSet) {
                if (mnetJsonDataSet == null) {
                    return;
                }
                String resultCode = mnetJsonDataSet.getApiResultCode();
                // Only the result code S0000, after trimming, lets the callback continue; a null
                // code or any other value ends it with no message and no playback.
                if (resultCode == null || resultCode.trim().equals("S0000") == false) {
                    return;
                }

                try {

                    // Parsing happens only when ResponseDataCheck.checkData accepts the response;
                    // otherwise nothing is played.
                    if (ResponseDataCheck.checkData(mContext, mnetJsonDataSet, true)) {

                        if (mnetJsonDataSet.getinfoJsonObj() != null) {
                            PersonalRecommendDataParser parser = new PersonalRecommendDataParser();
                            ArrayList<MSBaseDataSet> listData = parser.parseArrayData(mnetJsonDataSet);

                            if (listData == null || listData.size() == 0) {
                                return;
                            }

                            ArrayList<MusicPlayItem> musicList = new ArrayList<MusicPlayItem>();
                            for (int i = 0; i < listData.size(); i++) {
                                // Each parsed entry is cast to PersonalRecommendDataSet, so an
                                // entry of another type throws and is logged by the catch below.
                                // setID numbers the items in list order, so three songs get ids 0,
                                // 1 and 2.
                                musicList.add(AudioPlayerUtil.makeMusicPlayItemByPersonalRecommendDataSet((PersonalRecommendDataSet) listData.get(i)));
                                musicList.get(i).setID(i);
                            }

                            playForPlaylist(mContext, musicList, radioTitle);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception from parsing, conversion or starting playback is logged under
                    // this callback's class name and then swallowed.
                    MSMetisLog.e(getClass().getName(), ex);
                }
            }
        });
    }


    /**
     * ArrayList<MusicPlayItem> musicList 으로 재생
     */
    private void playForPlaylist(Context context, ArrayList<MusicPlayItem> musicList, String radioTitle) {
        String tabTitle = mContext.getResources().getString(R.string.slidemenu_new_radio);
        PlaylistDataSet data = new PlaylistDataSet();
        data.setPLAY_NO(String.valueOf(-30));
        // 말풍선(Toast) 문구 설정
        String actionMsg = context.getResources().getString(R.string.playlist_listen_radio, radioTitle);
        data.setLIST_CNT(String.valueOf(musicList.size()));

        // Plays the list from index 0. The title is the station name in single quotes, a space,
        // then the radio tab string; for example, station Chill gives 'Chill' followed by the tab
        // title. The toast text is prepared before this call and shown only when it returns true.
        if (AudioPlayListManager.getInstance(mContext).playIndivisualPlayList(4, -30, "'" + radioTitle + "' " + tabTitle, musicList, 0)) {
            // 재생요청 성공 하였을 경우 말풍선(Toast)을 띄워준다.
            CommonToast.showToastMessage(mContext, actionMsg);
        }
    }
}
