/*
 * Turns the data object of a main-screen playlist response into one MainPlayListDataSet holding up
 * to five item lists, read from the arrays "musicStyler", "starPlaylist", "tvMusic", "aodPlayList"
 * and "vodPlayList". The sections are filled one after another in that order, and each one is
 * independent: a missing array leaves its list field untouched while the others are still filled.
 * Each array element that is a JSON object becomes one item. Text fields are copied with
 * optString, and most numeric fields are converted with Integer.parseInt. The method returns null
 * only when the response or its data object is null.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.dataset.MainMusicStylerItem;
import com.fenretra.app.lib.dataset.MainPlayListDataSet;
import com.fenretra.app.lib.dataset.MainPublicPlaylistItem;
import com.fenretra.app.lib.dataset.MainStarPlayListItem;
import com.fenretra.app.lib.dataset.MainTvMusicItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 메인 플레이리스트 데이터 파서
 *
 *
 */
public class MainPlayListDataPaser implements MnetDataParser {

    /**
     * Returns null only when jsonData is null or carries no data object. Otherwise it always
     * returns a data set, even one with no lists filled. An exception raised while converting a
     * number leaves this method uncaught, so the caller gets no partial result.
     */
    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet jsonData){

        if (jsonData != null) {
            JSONObject jsonObj = jsonData.getdataJsonObj();
            if (jsonObj != null) {
                Gson gson = new Gson();

                MainPlayListDataSet mainPlayListDataSet = new MainPlayListDataSet();

                // optJSONArray returns null when the key is absent or holds something other than
                // an array, and that skips the whole section. Inside the loop, optJSONObject
                // returns null for non-object elements, so those are dropped and the list can end
                // up shorter than the array.
                JSONArray jsonArray = jsonObj.optJSONArray("musicStyler");
                if (jsonArray != null) {

                    ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            MainMusicStylerItem item = new MainMusicStylerItem();

                            // Reading the value as text and then parsing it accepts both a JSON
                            // number (7 gives "7", then 7) and a numeric string ("7" gives 7). An
                            // absent key yields "", and a JSON null or any non-digit text also
                            // fails: Integer.parseInt then throws NumberFormatException, which
                            // ends the whole parse.
                            item.item_seq = Integer.parseInt(object.optString("item_seq"));
                            item.item_name = object.optString("item_name");
                            item.now_contents = object.optString("now_contents");
                            item.img_url = object.optString("img_url");
                            item.parent_id = Integer.parseInt(object.optString("parent_id"));
                            item.song_title = object.optString("song_title");
                            item.PLAY_NO = Integer.parseInt(object.optString("PLAY_NO"));
                            // song_cnt is read with optInt instead, so a missing or non-numeric
                            // value becomes 0 rather than throwing.
                            item.song_cnt = object.optInt("song_cnt");

                            list.add(item);
                        }
                    }
                    // The list is assigned only when the array exists. An empty array gives an
                    // empty list, while an absent array leaves the field as MainPlayListDataSet
                    // constructs it.
                    mainPlayListDataSet.mMainMusicStylerList = list;
                }

                // jsonArray is reused for each section in turn. Every section tests it for null
                // again, so one absent array does not affect the next.
                jsonArray = jsonObj.optJSONArray("starPlaylist");
                if (jsonArray != null) {
                    ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            MainStarPlayListItem item = new MainStarPlayListItem();

                            // Every field converted with Integer.parseInt in this block must be
                            // present and numeric, or NumberFormatException aborts the parse. Only
                            // the String fields tolerate absence, becoming "".
                            item.PLAY_NO = Integer.parseInt(object.optString("PLAY_NO"));
                            item.MCODE = Integer.parseInt(object.optString("MCODE"));
                            item.TITLE = object.optString("TITLE");
                            item.PLAY_GB = object.optString("PLAY_GB");
                            item.PLAY_CD = object.optString("PLAY_CD");
                            item.UPDATE_DT = object.optString("UPDATE_DT");
                            item.LIST_CNT = Integer.parseInt(object.optString("LIST_CNT"));
                            item.CREATE_DT = object.optString("CREATE_DT");
                            item.UPDATE_DT = object.optString("UPDATE_DT");
                            item.FAVORITE_FLG = object.optString("FAVORITE_FLG");
                            item.VIEW_CNT = Integer.parseInt(object.optString("VIEW_CNT"));
                            item.THEME = object.optString("THEME");
                            item.TAG = object.optString("TAG");
                            item.LIKE_CNT = Integer.parseInt(object.optString("LIKE_CNT"));
                            item.img_url = object.optString("img_url");
                            item.ROW_NUM = Integer.parseInt(object.optString("ROW_NUM"));

                            list.add(item);
                        }
                    }
                    mainPlayListDataSet.mMainStarPlayList = list;
                }

                // tvMusic entries use the same keys as starPlaylist, except that song_title takes
                // the place of ROW_NUM.
                jsonArray = jsonObj.optJSONArray("tvMusic");
                if (jsonArray != null) {
                    ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            MainTvMusicItem item = new MainTvMusicItem();

                            item.PLAY_NO = Integer.parseInt(object.optString("PLAY_NO"));
                            item.MCODE = Integer.parseInt(object.optString("MCODE"));
                            item.TITLE = object.optString("TITLE");
                            item.PLAY_GB = object.optString("PLAY_GB");
                            item.PLAY_CD = object.optString("PLAY_CD");
                            item.UPDATE_DT = object.optString("UPDATE_DT");
                            item.LIST_CNT = Integer.parseInt(object.optString("LIST_CNT"));
                            item.CREATE_DT = object.optString("CREATE_DT");
                            item.UPDATE_DT = object.optString("UPDATE_DT");
                            item.FAVORITE_FLG = object.optString("FAVORITE_FLG");
                            item.VIEW_CNT = Integer.parseInt(object.optString("VIEW_CNT"));
                            item.THEME = object.optString("THEME");
                            item.TAG = object.optString("TAG");
                            item.LIKE_CNT = Integer.parseInt(object.optString("LIKE_CNT"));
                            item.img_url = object.optString("img_url");
                            item.song_title = object.optString("song_title");

                            list.add(item);
                        }
                    }
                    mainPlayListDataSet.mMainTvMusicList = list;
                }

                // aodPlayList and vodPlayList are both read into MainPublicPlaylistItem with
                // identical key handling. They differ only in which list of the data set receives
                // the result.
                jsonArray = jsonObj.optJSONArray("aodPlayList");
                if (jsonArray != null) {
                    ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            MainPublicPlaylistItem item = new MainPublicPlaylistItem();

                            item.PLAY_NO = Integer.parseInt(object.optString("PLAY_NO"));
                            item.MCODE = Integer.parseInt(object.optString("MCODE"));
                            item.TITLE = object.optString("TITLE");
                            item.PLAY_GB = object.optString("PLAY_GB");
                            item.PLAY_CD = object.optString("PLAY_CD");
                            item.LIST_CNT = Integer.parseInt(object.optString("LIST_CNT"));

                            item.ALBUM_IDS = object.optString("ALBUM_IDS");
                            item.IMG_DT = object.optString("IMG_DT");

                            item.VIEW_CNT = Integer.parseInt(object.optString("VIEW_CNT"));
                            item.CREATE_DT = object.optString("CREATE_DT");
                            item.UPDATE_DT = object.optString("UPDATE_DT");
                            item.THEME = object.optString("THEME");
                            item.TAG = object.optString("TAG");


                            // FOLLOWER_CNT is checked before parsing. Blank text or the text null
                            // in any letter case maps to 0 instead of reaching parseInt. For
                            // example, "" gives 0, "NULL" gives 0 and "15" gives 15. Any other
                            // non-numeric text still throws.
                            String followerCnt = object.optString("FOLLOWER_CNT");
                            if (followerCnt != null && !followerCnt.trim().equalsIgnoreCase("null") && !followerCnt.trim().equals("")) {
                                item.FOLLOWER_CNT = Integer.parseInt(followerCnt);
                            } else {
                                item.FOLLOWER_CNT = 0;
                            }

                            // LIKE_CNT gets the same guard here, unlike starPlaylist and tvMusic,
                            // where it goes straight to Integer.parseInt.
                            String likeCnt = object.optString("LIKE_CNT");
                            if (likeCnt != null && !likeCnt.trim().equalsIgnoreCase("null") && !likeCnt.trim().equals("")) {
                                item.LIKE_CNT = Integer.parseInt(likeCnt);
                            } else {
                                item.LIKE_CNT = 0;
                            }

                            item.PROFILE_IMG_URL = object.optString("PROFILE_IMG_URL");
                            item.NICKNAME = object.optString("NICKNAME");

                            // This section reads the lowercase key "rownum", not "ROW_NUM" as
                            // starPlaylist does. The value is parsed without a guard, so it must
                            // be present and numeric.
                            item.rownum = Integer.parseInt(object.optString("rownum"));

                            list.add(item);
                        }
                    }
                    mainPlayListDataSet.mMainMusicPublicPlaylist = list;
                }

                // The vod section mirrors the aod section step for step, including the zero
                // fallback for FOLLOWER_CNT and LIKE_CNT.
                jsonArray = jsonObj.optJSONArray("vodPlayList");
                if (jsonArray != null) {
                    ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            MainPublicPlaylistItem item = new MainPublicPlaylistItem();

                            item.PLAY_NO = Integer.parseInt(object.optString("PLAY_NO"));
                            item.MCODE = Integer.parseInt(object.optString("MCODE"));
                            item.TITLE = object.optString("TITLE");
                            item.PLAY_GB = object.optString("PLAY_GB");
                            item.PLAY_CD = object.optString("PLAY_CD");
                            item.LIST_CNT = Integer.parseInt(object.optString("LIST_CNT"));

                            item.ALBUM_IDS = object.optString("ALBUM_IDS");
                            item.IMG_DT = object.optString("IMG_DT");

                            item.VIEW_CNT = Integer.parseInt(object.optString("VIEW_CNT"));
                            item.CREATE_DT = object.optString("CREATE_DT");
                            item.UPDATE_DT = object.optString("UPDATE_DT");
                            item.THEME = object.optString("THEME");
                            item.TAG = object.optString("TAG");
                            String followerCnt = object.optString("FOLLOWER_CNT");
                            if (followerCnt != null && !followerCnt.trim().equalsIgnoreCase("null") && !followerCnt.trim().equals("")) {
                                item.FOLLOWER_CNT = Integer.parseInt(followerCnt);
                            } else {
                                item.FOLLOWER_CNT = 0;
                            }

                            String likeCnt = object.optString("LIKE_CNT");
                            if (likeCnt != null && !likeCnt.trim().equalsIgnoreCase("null") && !likeCnt.trim().equals("")) {
                                item.LIKE_CNT = Integer.parseInt(likeCnt);
                            } else {
                                item.LIKE_CNT = 0;
                            }

                            item.PROFILE_IMG_URL = object.optString("PROFILE_IMG_URL");
                            item.NICKNAME = object.optString("NICKNAME");

                            item.rownum = Integer.parseInt(object.optString("rownum"));

                            list.add(item);
                        }
                    }
                    mainPlayListDataSet.mMainVideoPublicPlaylist = list;
                }

                // Reached whenever the data object exists, whether or not any of the five arrays
                // were found.
                return mainPlayListDataSet;
            }
        }

        return null;
    }
}
