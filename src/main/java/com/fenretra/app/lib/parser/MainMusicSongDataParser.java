/*
 * Converts the real-time chart JSON of the main music screen into a MusicSongDataSet that holds
 * one MusicSongDataSet per chart entry. parseData reads the "realTimeChartList" array in order,
 * copies each entry's fields into string setters one to one, and turns each entry's "artinfo"
 * array into ArtistItem objects with a Gson instance shared across the loop.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 음악 Main
 */
public class MainMusicSongDataParser implements MnetDataParser {


    /**
     * Returns null only for a null wrapper or a null JSON object. Otherwise it returns the
     * container, and the list is set on it only when "realTimeChartList" is an array.
     */
    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet dataSet) {
        if (dataSet == null) {
            return null;
        }

        JSONObject jsonObject = dataSet.getdataJsonObj();
        if (jsonObject == null) {
            return null;
        }

        // One Gson instance is reused for every entry's artist conversion.
        Gson gson = new Gson();

        MusicSongDataSet musicDataSet = new MusicSongDataSet();

        // Main 음악 실시간 차트 list
        ArrayList<MSBaseDataSet> musicList = new ArrayList<>();

        // A missing key or a non-array value skips the list entirely.
        JSONArray musicArray = jsonObject.optJSONArray("realTimeChartList");
        if (musicArray != null) {

            int listCnt = musicArray.length();

            JSONObject jsonObj;
            for (int i = 0; i < listCnt; i++) {
                // Elements that are not JSON objects are skipped, so list positions shift from
                // array indexes whenever an element is dropped.
                jsonObj = musicArray.optJSONObject(i);
                if (jsonObj != null) {

                    MusicSongDataSet songInfo = new MusicSongDataSet();

                    // optString gives an empty string for a missing key, so each field is set to
                    // non-null text.
                    songInfo.setSongid(jsonObj.optString("songid"));
                    songInfo.setSongnm(jsonObj.optString("songnm"));
                    songInfo.setAlbumid(jsonObj.optString("albumid"));
                    songInfo.setAlbumnm(jsonObj.optString("albumnm"));
                    songInfo.setStgb(jsonObj.optString("stgb"));
                    songInfo.setDlgb(jsonObj.optString("dlgb"));
                    songInfo.setDisplayflg(jsonObj.optString("displayflg"));
                    songInfo.setAdultflg(jsonObj.optString("adultflg"));
                    songInfo.setRingflg(jsonObj.optString("ringflg"));
                    songInfo.setBellflg(jsonObj.optString("bellflg"));
                    songInfo.setRelvodflg(jsonObj.optString("relvodflg"));

                    // Ranking values are kept as the strings sent; nothing here converts them to
                    // numbers.
                    songInfo.setRanking(jsonObj.optString("ranking"));
                    songInfo.setRankinter(jsonObj.optString("rankinter"));
                    songInfo.setRankintericon(jsonObj.optString("rankintericon"));
                    songInfo.setRankpreweek(jsonObj.optString("rankpreweek"));
                    songInfo.setRankpeak(jsonObj.optString("rankpeak"));
                    songInfo.setRankduring(jsonObj.optString("rankduring"));
                    songInfo.setBoomid(jsonObj.optString("boomid"));
                    songInfo.setIosstgb(jsonObj.optString("iosstgb"));
                    songInfo.setAndstgb(jsonObj.optString("andstgb"));
                    songInfo.setIosdlgb(jsonObj.optString("iosdlgb"));
                    songInfo.setAnddlgb(jsonObj.optString("anddlgb"));
                    songInfo.setRunningtime(jsonObj.optString("runningtime"));
                    songInfo.setCdq_sale_flg(jsonObj.optString("cdq_sale_flg"));
                    songInfo.setRecomflg(jsonObj.optString("recomflg"));
                    songInfo.setSongshortinfo(jsonObj.optString("songshortinfo"));
                    songInfo.setImgurl(jsonObj.optString("imgurl"));

                    // The artist list is set only when "artinfo" is an array; the TypeToken keeps
                    // the ArtistItem element type for Gson.
                    JSONArray jsonArtistArray = jsonObj.optJSONArray("artinfo");
                    if (jsonArtistArray != null) {
                        Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                        ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray.toString(), listType);

                        if (item != null) {
                            songInfo.setArtistItemList(item);
                        }
                    }
                    musicList.add(songInfo);
                }
            }

           // Attached even when empty, as long as the key held an array.
           musicDataSet.setmMainMusicSongDataSet(musicList);
        }



        return musicDataSet;
    }
}
