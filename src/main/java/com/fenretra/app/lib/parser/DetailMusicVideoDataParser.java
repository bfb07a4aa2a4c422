/*
 * Turns the data array of a related-video response into a flat list of grouped rows. For each
 * object in the array, parseArrayData picks list keys based on the origin passed to the
 * constructor and hands each key to listDataParser. listDataParser deserializes each entry with
 * Gson into a MusicVideoDataSet or an HDLiveDataSet, marks the first entry of each list as the
 * group header, and attaches bitrate and artist data. For clip or program origins,
 * listClipDataParser instead turns the whole element into one HDLiveDataSet. The shared Context
 * supplies group names from string resources, and the order of the calls sets the order of groups
 * in the result.
 */
package com.fenretra.app.lib.parser;

import android.content.Context;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.parser.base.MnetArrayDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 연관 뮤직비디오/XCLIP/HDLIVE 정보 파서 */
public class DetailMusicVideoDataParser implements MnetArrayDataParser {

    Context mContext = null;
    /**
     * Origin key that chooses which lists are read. The values "mv_id", "clip_id", "program_id",
     * "album_id" and "artist_id" are checked, and any other value takes the default branch. It
     * must not be null, since equals is called on it.
     */
    String mFrom = "";

    public DetailMusicVideoDataParser(Context context, String from) {
        mContext = context;
        mFrom = from;
    }

    /**
     * JSON keys of the arrays read from each element. listDataParser also compares against them to
     * pick the target type and the group name.
     */
    final String MV_LIST = "mvlist";
    final String PROGRAM_LIST = "prglist";
    final String LIVE_LIST = "livelist";
    final String CLIP_LIST = "cliplist";
    final String OTHER_LIST = "otherlist";
    final String SAMEARTIST_LIST = "sameartistlist";
    final String SAMEGENRE_LIST = "samegenrelist";
    final String M2_LIST = "m2list";

    /**
     * Returns a list in every case, empty when the array is null, empty or holds no objects. Rows
     * are appended in the order the lists are read, so the branch below sets the group order.
     */
    public ArrayList<MSBaseDataSet> parseArrayData(JSONArray JsonArray) {
        ArrayList<MSBaseDataSet> dataSets = new ArrayList<>();
        if (JsonArray != null) {
            int nCnt = JsonArray.length();
            if (nCnt > 0) {
                // One Gson instance is reused for every element and every list.
                Gson gson = new Gson();
                JSONObject js;
                for (int i = 0; i < nCnt; i++) {
                    js = JsonArray.optJSONObject(i);
                    if (js != null) {
                        // Video origin: other clips, then same-artist videos, then same-genre
                        // videos, each as its own group.
                        if (mFrom.equals("mv_id")) {
                            listDataParser(OTHER_LIST, gson, js, dataSets);
                            listDataParser(SAMEARTIST_LIST, gson, js, dataSets);
                            listDataParser(SAMEGENRE_LIST, gson, js, dataSets);
                        } else if (mFrom.equals("clip_id") || mFrom.equals("program_id")) {
                            // Clip or program origin: the element itself is one row, not a
                            // container of lists.
                            listClipDataParser(gson, js, dataSets);
                        } else { //MV_LIST , CLIP_LIST
                            // Default order is music videos, album clips, programs, artist M2
                            // items, then live. For example, with "artist_id", an element holding
                            // mvlist, prglist, m2list and livelist gives those four groups in that
                            // order, and any cliplist is ignored.
                            listDataParser(MV_LIST, gson, js, dataSets);

                            // 앨범에서 들어온 경우에만 클립 목록
                            if (mFrom.equals("album_id")) {
                                listDataParser(CLIP_LIST, gson, js, dataSets);
                            }

                            //1. 프로그램
                            listDataParser(PROGRAM_LIST, gson, js, dataSets);
                            //2. 아티스트에서 들어온 경우 M2
                            if (mFrom.equals("artist_id")) {
                                listDataParser(M2_LIST, gson, js, dataSets);
                            }
                            //3. live
                            listDataParser(LIVE_LIST, gson, js, dataSets);
                        }
                    }
                }
            }
        }

        return dataSets;
    }

    @Override
    public ArrayList<MSBaseDataSet> parseArrayData(MnetJsonDataSet jsonDataSet) {
        // Reads the response's data array; jsonDataSet must not be null, because it is
        // dereferenced directly.
        return parseArrayData(jsonDataSet.getDataJsonArray());
    }

    /**
     * mv/hdlive/xclip 변환
     */
    void listDataParser(String listType, Gson gson, JSONObject js, ArrayList<MSBaseDataSet> dataSets) {
        // A missing key, or a value that is not an array, leaves the result unchanged.
        JSONArray MVJsonArray = js.optJSONArray(listType);
        if (MVJsonArray == null)
            return;

        int mvCnt = MVJsonArray.length();
        if (mvCnt > 0) {
            for (int j = 0; j < mvCnt; j++) {
                JSONObject mvjs = MVJsonArray.optJSONObject(j);
                if (mvjs != null) {
                    MusicVideoDataSet dataSet = null;
                    HDLiveDataSet hdLiveDataSet = null;

                    // These four keys produce MusicVideoDataSet rows and the other four produce
                    // HDLiveDataSet rows. The same split is repeated below for bitrate, artists
                    // and adding.
                    if (listType.equals(MV_LIST) || listType.equals(OTHER_LIST) || listType.equals(SAMEARTIST_LIST) || listType.equals(SAMEGENRE_LIST)) {
                        dataSet = gson.fromJson(mvjs.toString(), MusicVideoDataSet.class);

                        // Without a Context no group name can be read, so the method returns and
                        // the remaining entries of this list are not added.
                        if (mContext == null)
                            return;

                        String groupName = "";
                        if (listType.equals(MV_LIST)) {
                            groupName = mContext.getResources().getString(R.string.music_video);
                        } else if (listType.equals(OTHER_LIST)) {
                            groupName = mContext.getResources().getString(R.string.detail_video_other_clip_count);
                        } else if (listType.equals(SAMEARTIST_LIST)) {
                            groupName = mContext.getResources().getString(R.string.detail_video_same_artist_mv_count);
                        } else if (listType.equals(SAMEGENRE_LIST)) {
                            groupName = mContext.getResources().getString(R.string.detail_video_same_genre_mv_count);
                        }

                        // Only the first entry is marked as the group header and carries the list
                        // length. For example, a three-entry mvlist gives three rows, the first
                        // with nGroupCnt 3, all sharing the music video group name.
                        if (j == 0) {
                            dataSet.isGroupTitle = true;
                            dataSet.nGroupCnt = mvCnt;
                        }
                        dataSet.strGroupName = groupName;
                    } else if (listType.equals(PROGRAM_LIST) || listType.equals(LIVE_LIST) || listType.equals(CLIP_LIST) || listType.equals(M2_LIST)) {
                        if (mContext == null)
                            return;

                        hdLiveDataSet = gson.fromJson(mvjs.toString(), HDLiveDataSet.class);
                        String groupName = "";
                        if (listType.equals(PROGRAM_LIST)) {
                            groupName = mContext.getResources().getString(R.string.video_program);
                        } else if (listType.equals(LIVE_LIST)) {
                            groupName = mContext.getResources().getString(R.string.video_live);
                        } else if (listType.equals(CLIP_LIST)) {
                            groupName = mContext.getResources().getString(R.string.program);
                        } else if (listType.equals(M2_LIST)) {
                            // This group name is a fixed string, not a resource.
                            groupName = "M2";
                        }
                        if (j == 0) {
                            hdLiveDataSet.isGroupTitle = true;
                            hdLiveDataSet.nGroupCnt = mvCnt;
                        }
                        hdLiveDataSet.strGroupName = groupName;
                    }

                    // optString yields an empty string when the "2M" or "5M" key is absent, so
                    // both fields are set whenever the bitrate object exists.
                    JSONObject bitrateJS = mvjs.optJSONObject("bitrate");
                    if (bitrateJS != null) {
                        if (listType.equals(MV_LIST) || listType.equals(OTHER_LIST) || listType.equals(SAMEARTIST_LIST) || listType.equals(SAMEGENRE_LIST)) {
                            MusicVideoDataSet.HDLiveBitrate bitrate = new MusicVideoDataSet.HDLiveBitrate();
                            bitrate.mHD = bitrateJS.optString("2M");
                            bitrate.mFHD = bitrateJS.optString("5M");
                            dataSet.mHDLiveBitrate = bitrate;
                        } else if (listType.equals(PROGRAM_LIST) || listType.equals(LIVE_LIST) || listType.equals(CLIP_LIST) || listType.equals(M2_LIST)) {
                            HDLiveDataSet.HDLiveBitrate bitrate = new HDLiveDataSet.HDLiveBitrate();
                            bitrate.mHD = bitrateJS.optString("2M");
                            bitrate.mFHD = bitrateJS.optString("5M");
                            hdLiveDataSet.mHDLiveBitrate = bitrate;
                        }
                    }

                    JSONArray artinfo = mvjs.optJSONArray("artinfo");
                    if (artinfo != null) {
                        // The TypeToken keeps the generic element type, so Gson builds ArtistItem
                        // objects instead of maps.
                        Type type = new TypeToken<ArrayList<ArtistItem>>() {
                        }.getType();
                        if (listType.equals(MV_LIST) || listType.equals(OTHER_LIST) || listType.equals(SAMEARTIST_LIST) || listType.equals(SAMEGENRE_LIST))
                            dataSet.artistItemList = (ArrayList) gson.fromJson(artinfo.toString(), type);
                        else if (listType.equals(PROGRAM_LIST) || listType.equals(LIVE_LIST) || listType.equals(CLIP_LIST) || listType.equals(M2_LIST))
                            hdLiveDataSet.mArtistInfo = (ArrayList) gson.fromJson(artinfo.toString(), type);
                    }

                    // Each entry adds exactly one row, of the type chosen above.
                    if (listType.equals(MV_LIST) || listType.equals(OTHER_LIST) || listType.equals(SAMEARTIST_LIST) || listType.equals(SAMEGENRE_LIST))
                        dataSets.add(dataSet);
                    else if (listType.equals(PROGRAM_LIST) || listType.equals(LIVE_LIST) || listType.equals(CLIP_LIST) || listType.equals(M2_LIST))
                        dataSets.add(hdLiveDataSet);
                }
            }
        }
    }

    /**
     * clip/program 변환
     */
    void listClipDataParser(Gson gson, JSONObject js, ArrayList<MSBaseDataSet> dataSets) {
        // The entire element is mapped by Gson; only the nested bitrate object needs manual
        // handling.
        HDLiveDataSet clipDataSet = gson.fromJson(js.toString(), HDLiveDataSet.class);

        JSONObject bitrateJS = js.optJSONObject("bitrate");
        if (bitrateJS != null) {
            HDLiveDataSet.HDLiveBitrate bitrate = new HDLiveDataSet.HDLiveBitrate();
            bitrate.mHD = bitrateJS.optString("2M");
            bitrate.mFHD = bitrateJS.optString("5M");
            clipDataSet.mHDLiveBitrate = bitrate;
        }

        dataSets.add(clipDataSet);
    }
}
