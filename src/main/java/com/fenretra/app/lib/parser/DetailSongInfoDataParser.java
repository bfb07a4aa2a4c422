/*
 * Builds a DetailSongInfoDataSet from a song detail response in two passes. The info object
 * supplies the scalar song, album, credit and flag fields, each copied as a string. The data array
 * is then scanned for artist, mood and genre lists, which Gson deserializes and attaches to the
 * same object. If the info object is absent, the data array is still walked but nothing is stored,
 * and null is returned.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.DetailSongInfoDataSet;
import com.fenretra.app.lib.dataset.GracenoteItem;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 곡 상세 정보 파서 */
public class DetailSongInfoDataParser implements MnetDataParser {

    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet dataSet) {
        // Stays null unless the info object exists; every later setter call checks it first.
        DetailSongInfoDataSet detailSongInfoDataSet = null;

        JSONObject infoJsonJs = null;
        JSONArray dataJsonArray = null;
        // A null data set leaves both sources null, and the method returns null.
        if (dataSet != null) {
            infoJsonJs = dataSet.getinfoJsonObj();
            dataJsonArray = dataSet.getDataJsonArray();
        }

        if (infoJsonJs != null) {
            detailSongInfoDataSet = new DetailSongInfoDataSet();

            // Every field is read with optString, so a missing key becomes an empty string, and
            // count fields such as likecnt are kept as strings.
            detailSongInfoDataSet.setSongid(infoJsonJs.optString("songid"));
            detailSongInfoDataSet.setSongnm(infoJsonJs.optString("songnm"));
            detailSongInfoDataSet.setSongtype(infoJsonJs.optString("songtype"));
            detailSongInfoDataSet.setSongtypecd(infoJsonJs.optString("songtypecd"));
            detailSongInfoDataSet.setSongdomain(infoJsonJs.optString("songdomain"));
            detailSongInfoDataSet.setSongdomaincd(infoJsonJs.optString("songdomaincd"));
            detailSongInfoDataSet.setGenrenm(infoJsonJs.optString("genrenm"));
            detailSongInfoDataSet.setGenrecd(infoJsonJs.optString("genrecd"));
            detailSongInfoDataSet.setSongmediainfo(infoJsonJs.optString("songmediainfo"));
            detailSongInfoDataSet.setSongshortinfo(infoJsonJs.optString("songshortinfo"));
            detailSongInfoDataSet.setStgb(infoJsonJs.optString("stgb"));
            detailSongInfoDataSet.setDlgb(infoJsonJs.optString("dlgb"));
            detailSongInfoDataSet.setDisplayflg(infoJsonJs.optString("displayflg"));
            detailSongInfoDataSet.setAdultflg(infoJsonJs.optString("adultflg"));
            detailSongInfoDataSet.setRingflg(infoJsonJs.optString("ringflg"));
            detailSongInfoDataSet.setBellflg(infoJsonJs.optString("bellflg"));
            detailSongInfoDataSet.setRelvodflg(infoJsonJs.optString("relvodflg"));
            detailSongInfoDataSet.setIosstgb(infoJsonJs.optString("iosstgb"));
            detailSongInfoDataSet.setIosdlgb(infoJsonJs.optString("iosdlgb"));
            detailSongInfoDataSet.setAndstgb(infoJsonJs.optString("andstgb"));
            detailSongInfoDataSet.setAnddlgb(infoJsonJs.optString("anddlgb"));
            detailSongInfoDataSet.setLdbflg(infoJsonJs.optString("ldbflg"));
            detailSongInfoDataSet.setLdpflg(infoJsonJs.optString("ldpflg"));
            detailSongInfoDataSet.setDltopflg(infoJsonJs.optString("dltopflg"));
            detailSongInfoDataSet.setSttopflg(infoJsonJs.optString("sttopflg"));
            detailSongInfoDataSet.setPstreamurl(infoJsonJs.optString("pstreamurl"));
            detailSongInfoDataSet.setLikecnt(infoJsonJs.optString("likecnt"));
            detailSongInfoDataSet.setPopularcnt(infoJsonJs.optString("popularcnt"));
            detailSongInfoDataSet.setViewcnt(infoJsonJs.optString("viewcnt"));
            detailSongInfoDataSet.setRunningtime(infoJsonJs.optString("runningtime"));

            // These keys are looked up exactly as spelled, including underscores and case.
            detailSongInfoDataSet.setHb_st_flg(infoJsonJs.optString("hb_st_flg"));
            detailSongInfoDataSet.setHb_dl_flg(infoJsonJs.optString("hb_dl_flg"));
            detailSongInfoDataSet.setCdq_sale_flg(infoJsonJs.optString("cdq_sale_flg"));

            // Upper-case keys must keep their case, or the lookup finds nothing and stores an
            // empty string.
            detailSongInfoDataSet.setMASTER_SONG_ID(infoJsonJs.optString("MASTER_SONG_ID"));
            detailSongInfoDataSet.setARTIST_IDS(infoJsonJs.optString("ARTIST_IDS"));
            detailSongInfoDataSet.setARTIST_NMS(infoJsonJs.optString("ARTIST_NMS"));
            detailSongInfoDataSet.setIMG_DT(infoJsonJs.optString("IMG_DT"));
            detailSongInfoDataSet.setARTIST_INFO(infoJsonJs.optString("ARTIST_INFO"));

            detailSongInfoDataSet.setAlbumid(infoJsonJs.optString("albumid"));
            detailSongInfoDataSet.setAlbumnm(infoJsonJs.optString("albumnm"));
            detailSongInfoDataSet.setReleaseymd(infoJsonJs.optString("releaseymd"));
            detailSongInfoDataSet.setAlbumtype(infoJsonJs.optString("albumtype"));
            detailSongInfoDataSet.setSongwriter(infoJsonJs.optString("songwriter"));
            detailSongInfoDataSet.setComposer(infoJsonJs.optString("composer"));
            detailSongInfoDataSet.setArranger(infoJsonJs.optString("arranger"));
            detailSongInfoDataSet.setMp3ticket(infoJsonJs.optString("mp3ticket"));
            detailSongInfoDataSet.setMp3buy(infoJsonJs.optString("mp3buy"));
            detailSongInfoDataSet.setMobileticket(infoJsonJs.optString("mobileticket"));
            detailSongInfoDataSet.setCdqbuy(infoJsonJs.optString("cdqbuy"));
            detailSongInfoDataSet.setChart_name(infoJsonJs.optString("chart_name"));
            detailSongInfoDataSet.setChart_ranking(infoJsonJs.optString("chart_ranking"));
        }

        if (dataJsonArray != null) {
            Gson gson = new Gson();
            // Each object in the data array is processed in turn; when several carry lists, a
            // later one replaces what an earlier one set.
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject js = dataJsonArray.optJSONObject(i);
                if (js != null) {
                    // The artist list gates the rest: the mood and genre lists are looked at only
                    // inside this block.
                    JSONArray artistarr = js.optJSONArray("artinfo");
                    if (artistarr != null) {
                        // The TypeToken gives Gson the generic element type, so it creates
                        // ArtistItem objects.
                        Type type = new TypeToken<ArrayList<ArtistItem>>() {
                        }.getType();
                        ArrayList<ArtistItem> arrayList = gson.fromJson(artistarr.toString(), type);
                        // A list is stored only when there is a target object and Gson returned a
                        // value.
                        if (detailSongInfoDataSet != null)
                            if (arrayList != null)
                                detailSongInfoDataSet.setArtistItems(arrayList);

                        // Moods are read only when artinfo is present in the same object.
                        JSONArray moodarr = js.optJSONArray("gracenote_moods");
                        if (moodarr != null) {
                            Type gracenotemooditemtype = new TypeToken<ArrayList<GracenoteItem>>() {
                            }.getType();

                            ArrayList<GracenoteItem> gracenoteItemArrayList = gson.fromJson(moodarr.toString(), gracenotemooditemtype);
                            if(detailSongInfoDataSet != null)
                                if(gracenoteItemArrayList != null)
                                    detailSongInfoDataSet.setGracenoteMoodItems(gracenoteItemArrayList);

                            // Genres are read only when both artinfo and gracenote_moods are
                            // present. For example, an object with artinfo and gracenote_genres
                            // but no moods sets the artists only.
                            JSONArray genrearr = js.optJSONArray("gracenote_genres");
                            if (genrearr != null) {
                                // Same element type as the mood list, so both lists hold
                                // GracenoteItem objects.
                                Type gracenotegenreitemtype = new TypeToken<ArrayList<GracenoteItem>>() {
                                }.getType();

                                ArrayList<GracenoteItem> gracenoteGenreItemArrayList = gson.fromJson(genrearr.toString(), gracenotegenreitemtype);
                                if(detailSongInfoDataSet != null)
                                    if(gracenoteGenreItemArrayList != null)
                                        detailSongInfoDataSet.setGracenoteGenreItems(gracenoteGenreItemArrayList);
                            }
                        }

                    }
                }
            }
        }

        // Null when there was no info object; otherwise the filled data set.
        return detailSongInfoDataSet;
    }
}
