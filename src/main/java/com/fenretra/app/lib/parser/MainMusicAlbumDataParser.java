/*
 * Turns the main music screen's new-album JSON into a MainNewAlbumDataSet that holds up to three
 * row lists, one each for the "newAlbum", "newAlbumKor" and "newAlbumFor" arrays. parseData walks
 * each array in steps of three and packs three consecutive album objects into one
 * MainNewAlbumDataSet row, using the unsuffixed, "2" and "3" setters for the first, second and
 * third slot. Ad rows carry only an ad flag and are spliced into each list at a fixed row
 * position. The "newAlbum" list can also get a trailing ad row. One Gson instance serves every
 * artist-list conversion in a call, and the three sections run independently in a fixed order.
 */
package com.fenretra.app.lib.parser;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenretra.app.lib.dataset.ArtistItem;
import com.fenretra.app.lib.dataset.MainNewAlbumDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.parser.base.MnetDataParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 음악 Main
 */
public class MainMusicAlbumDataParser implements MnetDataParser {


    /**
     * Returns null only when the wrapper or its JSON object is null. Otherwise it returns the
     * container even when none of the three arrays is present, and in that case no list setter is
     * called.
     */
    @Override
    public MSBaseDataSet parseData(MnetJsonDataSet dataSet) {
        // A null wrapper yields null rather than an empty container, the same result as a wrapper
        // without a JSON object.
        if (dataSet == null) {
            return null;
        }

        JSONObject jsonObject = dataSet.getdataJsonObj();
        if (jsonObject == null) {
            return null;
        }

        // A single Gson is created per call and reused for every "artinfo" conversion below,
        // across all three sections.
        Gson gson = new Gson();

        // Acts only as the holder of the three lists; each album row and ad row is a separate
        // instance of the same class.
        MainNewAlbumDataSet mainDataSet = new MainNewAlbumDataSet();

        // 신곡
        ArrayList<MSBaseDataSet> musicAlbum = new ArrayList<>();

        // optJSONArray gives null when the key is missing or is not an array, and then this whole
        // section is skipped and setmMusicAlbumDataSet is never called.
        JSONArray newAlbum = jsonObject.optJSONArray("newAlbum");
        if (newAlbum != null) {

            // The length is read once and drives both the row loop and the end-of-list ad test.
            int listCnt = newAlbum.length();

            // Steps by three so each iteration builds one row from elements i, i+1 and i+2; for 7
            // elements i takes 0, 3 and 6, and the last row holds a single album.
            for (int i = 0; i < listCnt; i += 3) {

                // optJSONObject returns null for an index past the end or for a non-object
                // element, so no bounds check is needed here or in the two lookups below.
                JSONObject jsonObj1 = newAlbum.optJSONObject(i);
                JSONObject jsonObj2 = null;
                JSONObject jsonObj3 = null;

                // Slots two and three stay null at the tail of the array, which leaves the
                // matching suffixed fields of the row unset.
                if (newAlbum.optJSONObject(i + 1) != null) {
                    jsonObj2 = newAlbum.optJSONObject(i + 1);
                }

                if (newAlbum.optJSONObject(i + 2) != null) {
                    jsonObj3 =  newAlbum.optJSONObject(i + 2);
                }


                // 일정간격 광고노출 (신곡, 국내, 해외)
                if (i == 6) {
                    // An ad row with flag "Y" goes before the third row (elements 6 to 8), so it
                    // appears only when the array has more than six elements; its album fields are
                    // never set.
                    MainNewAlbumDataSet dataSetAd = new MainNewAlbumDataSet();
                    dataSetAd.setAdFlag("Y");

                    musicAlbum.add(dataSetAd);
                }

                // 신곡
                if (jsonObj1 != null) {

                    // An album row is built only when the first slot holds an object. If element i
                    // is missing or is not an object, the whole row is dropped even when slots two
                    // and three hold objects, while the ad checks before and after it still run.
                    MainNewAlbumDataSet dataSetSongInfo = new MainNewAlbumDataSet();

                    // 광고 flag
                    dataSetSongInfo.setAdFlag("N");

                    // optString yields an empty string for a missing key, so every album field is
                    // set to a non-null string.
                    dataSetSongInfo.setAlbumid(jsonObj1.optString("albumid"));
                    dataSetSongInfo.setAlbumnm(jsonObj1.optString("albumnm"));
                    // The album's title song fills the song fields: "titlesongid" and
                    // "titlesongnm" map to songid and songnm.
                    dataSetSongInfo.setSongid(jsonObj1.optString("titlesongid"));
                    dataSetSongInfo.setSongnm(jsonObj1.optString("titlesongnm"));
                    dataSetSongInfo.setReleaseymd(jsonObj1.optString("releaseymd"));
                    dataSetSongInfo.setHotflg(jsonObj1.optString("hotflg"));
                    dataSetSongInfo.setFreeflg(jsonObj1.optString("freeflg"));
                    // The JSON key "preopenflg" is stored through setPrereleaseflg; the same
                    // mapping repeats for slots two and three.
                    dataSetSongInfo.setPrereleaseflg(jsonObj1.optString("preopenflg"));
                    dataSetSongInfo.setMonopolyflg(jsonObj1.optString("monopolyflg"));
                    dataSetSongInfo.setImgurl(jsonObj1.optString("imgurl"));

                    // Artists arrive as a JSON array that Gson turns into ArtistItem objects; when
                    // "artinfo" is absent or is not an array, the artist list for this slot is not
                    // set at all.
                    JSONArray jsonArtistArray = jsonObj1.optJSONArray("artinfo");
                    if (jsonArtistArray != null) {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ArtistItem instances rather than plain maps.
                        Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                        // The org.json array is written back to text because this Gson call parses
                        // a JSON string.
                        ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray.toString(), listType);

                        // Only a non-null result reaches the setter, so the field otherwise keeps
                        // whatever MainNewAlbumDataSet starts with.
                        if (item != null) {
                            dataSetSongInfo.setArtistItemList(item);
                        }
                    }


                    // Second slot: same keys as slot one, written through the "2" setters of the
                    // same row object.
                    if (jsonObj2 != null) {
                        dataSetSongInfo.setAlbumid2(jsonObj2.optString("albumid"));
                        dataSetSongInfo.setAlbumnm2(jsonObj2.optString("albumnm"));
                        dataSetSongInfo.setSongid2(jsonObj2.optString("titlesongid"));
                        dataSetSongInfo.setSongnm2(jsonObj2.optString("titlesongnm"));
                        dataSetSongInfo.setReleaseymd2(jsonObj2.optString("releaseymd"));
                        dataSetSongInfo.setHotflg2(jsonObj2.optString("hotflg"));
                        dataSetSongInfo.setFreeflg2(jsonObj2.optString("freeflg"));
                        dataSetSongInfo.setPrereleaseflg2(jsonObj2.optString("preopenflg"));
                        dataSetSongInfo.setMonopolyflg2(jsonObj2.optString("monopolyflg"));
                        dataSetSongInfo.setImgurl2(jsonObj2.optString("imgurl"));

                        // Each slot parses its own "artinfo" into its own list; slot two stores it
                        // with setArtistItemList2.
                        JSONArray jsonArtistArray2 = jsonObj2.optJSONArray("artinfo");
                        if (jsonArtistArray2 != null) {
                            Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                            ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray2.toString(), listType);

                            if (item != null) {
                                dataSetSongInfo.setArtistItemList2(item);
                            }
                        }
                    }


                    // Third slot, written through the "3" setters; for a 7-element array the last
                    // row (i = 6) has neither slot two nor slot three.
                    if (jsonObj3 != null) {
                        dataSetSongInfo.setAlbumid3(jsonObj3.optString("albumid"));
                        dataSetSongInfo.setAlbumnm3(jsonObj3.optString("albumnm"));
                        dataSetSongInfo.setSongid3(jsonObj3.optString("titlesongid"));
                        dataSetSongInfo.setSongnm3(jsonObj3.optString("titlesongnm"));
                        dataSetSongInfo.setReleaseymd3(jsonObj3.optString("releaseymd"));
                        dataSetSongInfo.setHotflg3(jsonObj3.optString("hotflg"));
                        dataSetSongInfo.setFreeflg3(jsonObj3.optString("freeflg"));
                        dataSetSongInfo.setPrereleaseflg3(jsonObj3.optString("preopenflg"));
                        dataSetSongInfo.setMonopolyflg3(jsonObj3.optString("monopolyflg"));
                        dataSetSongInfo.setImgurl3(jsonObj3.optString("imgurl"));

                        JSONArray jsonArtistArray3 = jsonObj3.optJSONArray("artinfo");
                        if (jsonArtistArray3 != null) {
                            Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                            ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray3.toString(), listType);

                            if (item != null) {
                                dataSetSongInfo.setArtistItemList3(item);
                            }
                        }
                    }


                    // The row is appended after all three slots are filled, so when i is 6 it
                    // lands right after the "Y" ad row.
                    musicAlbum.add(dataSetSongInfo);
                }


                // 광고
                if (i == (listCnt-3)) {
                    // The trailing ad row with flag "B" exists only in this section. It follows
                    // the row whose start index equals length minus 3, which occurs only when the
                    // length is a multiple of three. With 9 elements the list is row, row, Y ad,
                    // row, B ad; with 10 elements i is never 7, so no "B" row is added.
                    MainNewAlbumDataSet dataSetAd = new MainNewAlbumDataSet();
                    dataSetAd.setAdFlag("B");

                    musicAlbum.add(dataSetAd);
                }
            }

            // The list is attached only when the array exists; an empty array still gives an empty
            // list.
            mainDataSet.setmMusicAlbumDataSet(musicAlbum);
        }

        // 국내


        ArrayList<MSBaseDataSet> musicAlbumKor = new ArrayList<>();

        // Domestic section: the same row building and the same "Y" ad at i == 6 as above, but
        // without the trailing "B" ad row.
        JSONArray newAlbumKor = jsonObject.optJSONArray("newAlbumKor");
        if (newAlbumKor != null) {

            int listCnt = newAlbumKor.length();

            // Three elements per row, as in the first section.
            for (int i = 0; i < listCnt; i += 3) {

                // The same lookup rule applies: an out-of-range index or a non-object element
                // gives null.
                JSONObject jsonObj1 = newAlbumKor.optJSONObject(i);
                JSONObject jsonObj2 = null;
                JSONObject jsonObj3 = null;

                if (newAlbumKor.optJSONObject(i + 1) != null) {
                    jsonObj2 = newAlbumKor.optJSONObject(i + 1);
                }

                if (newAlbumKor.optJSONObject(i + 2) != null) {
                    jsonObj3 =  newAlbumKor.optJSONObject(i + 2);
                }


                // 일정간격 광고노출
                if (i == 6) {
                    // Inserted before the row that starts at element 6, so only lists with more
                    // than six albums get it.
                    MainNewAlbumDataSet dataSetAd = new MainNewAlbumDataSet();

                    // 광고 flag
                    dataSetAd.setAdFlag("Y");

                    musicAlbumKor.add(dataSetAd);
                }

                // 신곡
                if (jsonObj1 != null) {

                    // Skipped entirely when element i is not an object, and slots two and three
                    // are then lost with it.
                    MainNewAlbumDataSet dataSetSongInfo = new MainNewAlbumDataSet();

                    // 광고 flag
                    dataSetSongInfo.setAdFlag("N");

                    dataSetSongInfo.setAlbumid(jsonObj1.optString("albumid"));
                    dataSetSongInfo.setAlbumnm(jsonObj1.optString("albumnm"));
                    dataSetSongInfo.setSongid(jsonObj1.optString("titlesongid"));
                    dataSetSongInfo.setSongnm(jsonObj1.optString("titlesongnm"));
                    dataSetSongInfo.setReleaseymd(jsonObj1.optString("releaseymd"));
                    dataSetSongInfo.setHotflg(jsonObj1.optString("hotflg"));
                    dataSetSongInfo.setFreeflg(jsonObj1.optString("freeflg"));
                    dataSetSongInfo.setPrereleaseflg(jsonObj1.optString("preopenflg"));
                    dataSetSongInfo.setMonopolyflg(jsonObj1.optString("monopolyflg"));
                    dataSetSongInfo.setImgurl(jsonObj1.optString("imgurl"));

                    JSONArray jsonArtistArray = jsonObj1.optJSONArray("artinfo");
                    if (jsonArtistArray != null) {
                        Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                        ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray.toString(), listType);

                        if (item != null) {
                            dataSetSongInfo.setArtistItemList(item);
                        }
                    }


                    if (jsonObj2 != null) {
                        dataSetSongInfo.setAlbumid2(jsonObj2.optString("albumid"));
                        dataSetSongInfo.setAlbumnm2(jsonObj2.optString("albumnm"));
                        dataSetSongInfo.setSongid2(jsonObj2.optString("titlesongid"));
                        dataSetSongInfo.setSongnm2(jsonObj2.optString("titlesongnm"));
                        dataSetSongInfo.setReleaseymd2(jsonObj2.optString("releaseymd"));
                        dataSetSongInfo.setHotflg2(jsonObj2.optString("hotflg"));
                        dataSetSongInfo.setFreeflg2(jsonObj2.optString("freeflg"));
                        dataSetSongInfo.setPrereleaseflg2(jsonObj2.optString("preopenflg"));
                        dataSetSongInfo.setMonopolyflg2(jsonObj2.optString("monopolyflg"));
                        dataSetSongInfo.setImgurl2(jsonObj2.optString("imgurl"));

                        JSONArray jsonArtistArray2 = jsonObj2.optJSONArray("artinfo");
                        if (jsonArtistArray2 != null) {
                            Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                            ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray2.toString(), listType);

                            if (item != null) {
                                dataSetSongInfo.setArtistItemList2(item);
                            }
                        }
                    }

                    if (jsonObj3 != null) {
                        dataSetSongInfo.setAlbumid3(jsonObj3.optString("albumid"));
                        dataSetSongInfo.setAlbumnm3(jsonObj3.optString("albumnm"));
                        dataSetSongInfo.setSongid3(jsonObj3.optString("titlesongid"));
                        dataSetSongInfo.setSongnm3(jsonObj3.optString("titlesongnm"));
                        dataSetSongInfo.setReleaseymd3(jsonObj3.optString("releaseymd"));
                        dataSetSongInfo.setHotflg3(jsonObj3.optString("hotflg"));
                        dataSetSongInfo.setFreeflg3(jsonObj3.optString("freeflg"));
                        dataSetSongInfo.setPrereleaseflg3(jsonObj3.optString("preopenflg"));
                        dataSetSongInfo.setMonopolyflg3(jsonObj3.optString("monopolyflg"));
                        dataSetSongInfo.setImgurl3(jsonObj3.optString("imgurl"));

                        JSONArray jsonArtistArray3 = jsonObj3.optJSONArray("artinfo");
                        if (jsonArtistArray3 != null) {
                            Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                            ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray3.toString(), listType);

                            if (item != null) {
                                dataSetSongInfo.setArtistItemList3(item);
                            }
                        }
                    }


                    // Added after any "Y" ad of the same iteration; nothing is appended after the
                    // last row in this section.
                    musicAlbumKor.add(dataSetSongInfo);
                }
            }

            // Stored as the domestic list; a missing "newAlbumKor" array leaves it unset.
            mainDataSet.setmMusicAlbumKorDataSet(musicAlbumKor);
        }

        // 해외

        ArrayList<MSBaseDataSet> musicAlbumFor = new ArrayList<>();

        // Overseas section, identical to the domestic one apart from its source key and target
        // list.
        JSONArray newAlbumFor = jsonObject.optJSONArray("newAlbumFor");
        if (newAlbumFor != null) {

            int listCnt = newAlbumFor.length();

            // Rows of three again; for 4 overseas albums i takes 0 and 3, and the second row holds
            // one album.
            for (int i = 0; i < listCnt; i += 3) {

                JSONObject jsonObj1 = newAlbumFor.optJSONObject(i);
                JSONObject jsonObj2 = null;
                JSONObject jsonObj3 = null;

                if (newAlbumFor.optJSONObject(i + 1) != null) {
                    jsonObj2 = newAlbumFor.optJSONObject(i + 1);
                }

                if (newAlbumFor.optJSONObject(i + 2) != null) {
                    jsonObj3 =  newAlbumFor.optJSONObject(i + 2);
                }


                // 일정간격 광고노출
                if (i == 6) {
                    // Inserted before the third row as in the other sections, so an overseas array
                    // of six or fewer elements gets no ad row.
                    MainNewAlbumDataSet dataSetAd = new MainNewAlbumDataSet();

                    // 광고 flag
                    dataSetAd.setAdFlag("Y");

                    musicAlbumFor.add(dataSetAd);
                }

                // 신곡
                if (jsonObj1 != null) {

                    // As in the other sections, built only when element i is an object.
                    MainNewAlbumDataSet dataSetSongInfo = new MainNewAlbumDataSet();

                    // 광고 flag
                    dataSetSongInfo.setAdFlag("N");

                    dataSetSongInfo.setAlbumid(jsonObj1.optString("albumid"));
                    dataSetSongInfo.setAlbumnm(jsonObj1.optString("albumnm"));
                    dataSetSongInfo.setSongid(jsonObj1.optString("titlesongid"));
                    dataSetSongInfo.setSongnm(jsonObj1.optString("titlesongnm"));
                    dataSetSongInfo.setReleaseymd(jsonObj1.optString("releaseymd"));
                    dataSetSongInfo.setHotflg(jsonObj1.optString("hotflg"));
                    dataSetSongInfo.setFreeflg(jsonObj1.optString("freeflg"));
                    dataSetSongInfo.setPrereleaseflg(jsonObj1.optString("preopenflg"));
                    dataSetSongInfo.setMonopolyflg(jsonObj1.optString("monopolyflg"));
                    dataSetSongInfo.setImgurl(jsonObj1.optString("imgurl"));

                    JSONArray jsonArtistArray = jsonObj1.optJSONArray("artinfo");
                    if (jsonArtistArray != null) {
                        Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                        ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray.toString(), listType);

                        if (item != null) {
                            dataSetSongInfo.setArtistItemList(item);
                        }
                    }


                    if (jsonObj2 != null) {
                        dataSetSongInfo.setAlbumid2(jsonObj2.optString("albumid"));
                        dataSetSongInfo.setAlbumnm2(jsonObj2.optString("albumnm"));
                        dataSetSongInfo.setSongid2(jsonObj2.optString("titlesongid"));
                        dataSetSongInfo.setSongnm2(jsonObj2.optString("titlesongnm"));
                        dataSetSongInfo.setReleaseymd2(jsonObj2.optString("releaseymd"));
                        dataSetSongInfo.setHotflg2(jsonObj2.optString("hotflg"));
                        dataSetSongInfo.setFreeflg2(jsonObj2.optString("freeflg"));
                        dataSetSongInfo.setPrereleaseflg2(jsonObj2.optString("preopenflg"));
                        dataSetSongInfo.setMonopolyflg2(jsonObj2.optString("monopolyflg"));
                        dataSetSongInfo.setImgurl2(jsonObj2.optString("imgurl"));

                        JSONArray jsonArtistArray2 = jsonObj2.optJSONArray("artinfo");
                        if (jsonArtistArray2 != null) {
                            Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                            ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray2.toString(), listType);

                            if (item != null) {
                                dataSetSongInfo.setArtistItemList2(item);
                            }
                        }
                    }

                    if (jsonObj3 != null) {
                        dataSetSongInfo.setAlbumid3(jsonObj3.optString("albumid"));
                        dataSetSongInfo.setAlbumnm3(jsonObj3.optString("albumnm"));
                        dataSetSongInfo.setSongid3(jsonObj3.optString("titlesongid"));
                        dataSetSongInfo.setSongnm3(jsonObj3.optString("titlesongnm"));
                        dataSetSongInfo.setReleaseymd3(jsonObj3.optString("releaseymd"));
                        dataSetSongInfo.setHotflg3(jsonObj3.optString("hotflg"));
                        dataSetSongInfo.setFreeflg3(jsonObj3.optString("freeflg"));
                        dataSetSongInfo.setPrereleaseflg3(jsonObj3.optString("preopenflg"));
                        dataSetSongInfo.setMonopolyflg3(jsonObj3.optString("monopolyflg"));
                        dataSetSongInfo.setImgurl3(jsonObj3.optString("imgurl"));

                        JSONArray jsonArtistArray3 = jsonObj3.optJSONArray("artinfo");
                        if (jsonArtistArray3 != null) {
                            Type listType = new TypeToken<ArrayList<ArtistItem>>() {}.getType();
                            ArrayList<ArtistItem> item = (ArrayList<ArtistItem>)gson.fromJson(jsonArtistArray3.toString(), listType);

                            if (item != null) {
                                dataSetSongInfo.setArtistItemList3(item);
                            }
                        }
                    }



                    // Appended last in the iteration; as in the domestic section, no trailing ad
                    // row follows.
                    musicAlbumFor.add(dataSetSongInfo);
                }
            }

            // Attached only when "newAlbumFor" is an array.
            mainDataSet.setmMusicAlbumForDataSet(musicAlbumFor);
        }


        // The container goes back with whichever of the three lists were found, each in array
        // order with its ad rows interleaved.
        return mainDataSet;


    }
}
