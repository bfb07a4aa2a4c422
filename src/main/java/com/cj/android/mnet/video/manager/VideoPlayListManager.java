/*
 * Turns lists of assorted content data sets into uniform VideoDataSet lists and hands those lists
 * to the shared VideoPlayerList for playback. makeVideoDataSet looks only at the type of the first
 * element to pick a conversion branch. Some branches convert every element and others only the
 * first. The play methods choose a playlist type and flags. The playFromVideoList overloads also
 * check a config setting and the player's current playlist to decide whether items join the
 * current server playlist or the temporary one. Every play path ends in doVideoPlay, which numbers
 * the items and calls VideoPlayerList.add.
 */
package com.cj.android.mnet.video.manager;

import android.content.Context;

import com.cj.android.mnet.video.VideoPlayerList;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.HistoryVideoDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualVideoDataSet;
import com.fenretra.app.lib.dataset.PublicPlaylistVideoDataSet;
import com.fenretra.app.lib.dataset.TvClipContentDataSet;
import com.fenretra.app.lib.dataset.TvVideoContentDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;

import java.util.ArrayList;

public class VideoPlayListManager {

    /**
     * Video kind codes written into each item's video GB by makeVideoDataSet: MV for music-video
     * items, CL for program clips.
     */
    public static final String VIDEO_PLAY_GB_MV = "MV";
    public static final String VIDEO_PLAY_GB_CL = "CL";

    public static final String VIDEO_CD_3001 = "3001";
    public static final String VIDEO_CD_3003 = "3003";
    public static final String VIDEO_CD_3004 = "3004";

    public static final String VIDEO_PLAYLIST_SORT_IDX  = "SORT.IDX";
    public static final String VIDEO_PLAYLIST_SORT_NAME = "SORT.NAME";

    /**
     * Playlist kinds passed as playlistType to VideoPlayerList.add and compared with
     * getCurrentPlaylistType; the play methods here pass TEMP, SERVER or PUBLISH.
     */
    public static final int TEMP_PLAYLIST_TYPE = 0;
    public static final int SERVER_PLAYLIST_TYPE = 1;
    public static final int PUBLISH_PLAYLIST_TYPE = 2;
    public static final int PLAY_PLAYLIST_TYPE = 3;

    /**
     * Special playlist numbers; playFromVideoList compares the current server playlist's parsed
     * PLAY_NO with SERVER_LIKE_PLAYLIST_NO (-1), and a match makes it use the temporary playlist
     * instead.
     */
    public static final int SERVER_LIKE_PLAYLIST_NO = -1;
    public static final int SERVER_RECENT_PLAYLIST_NO = -2;

    /**
     * Process-wide instance, created by getInstance on first use and then reused; the class holds
     * no other state.
     */
    private static VideoPlayListManager mInstance = null;
    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static VideoPlayListManager getInstance() {
        if(mInstance == null) {
            mInstance = new VideoPlayListManager();
        }
        return mInstance;
    }

    /**
     * Picks a branch from the runtime type of list.get(0) only, so a list is expected to hold one
     * data-set type, except in the first two branches, which accept a mix of HDLiveDataSet and
     * MusicVideoDataSet. Null or empty input returns null, not an empty list. A first element of
     * any other type falls through every branch, and the result is an empty list.
     */
    public ArrayList<VideoDataSet> makeVideoDataSet(ArrayList<Object> list) {

        if (list == null || list.size() == 0) return null;

        ArrayList<VideoDataSet> videoList = new ArrayList<>();

        // The MusicVideoDataSet-first and HDLiveDataSet-first branches have identical bodies: each
        // element is tested on its own and converted as a clip or a music video. An element that
        // is neither type fails the MusicVideoDataSet cast in the else arm with a
        // ClassCastException.
        if ((list.get(0)) instanceof MusicVideoDataSet) {
            for (int i = 0; i < list.size(); i++) {

                // Clip item: the video ID is clipid run through String.valueOf, the GB is always
                // CL, and the program title becomes the subtitle.
                if (list.get(i) instanceof HDLiveDataSet) {
                    //프로그램 정보
                    VideoDataSet item = new VideoDataSet();
                    item.setVideoID(String.valueOf(((HDLiveDataSet) list.get(i)).clipid));
                    item.setVideoCD(((HDLiveDataSet) list.get(i)).clipcd);
                    item.setVideoGB(VideoPlayListManager.VIDEO_PLAY_GB_CL);
                    item.setTitle(((HDLiveDataSet) list.get(i)).cliptitle);
                    item.setSubTitle(((HDLiveDataSet) list.get(i)).programtitle);

                    // A ready-made imgurl wins; otherwise the URL is built at size 327_184 from
                    // IMG_ID when it is non-empty, else from imgid. For example, imgurl null and
                    // IMG_ID "" fall through to String.valueOf(imgid).
                    String imgUrl = ((HDLiveDataSet) list.get(i)).imgurl != null ? ((HDLiveDataSet) list.get(i)).imgurl : MSMnetImageUrlGen.getVodImageUrl((((HDLiveDataSet) list.get(i)).IMG_ID != null && !((HDLiveDataSet) list.get(i)).IMG_ID.equals("")) ?
                            (((HDLiveDataSet) list.get(i)).IMG_ID) :
                            String.valueOf(((HDLiveDataSet) list.get(i)).imgid),
                            "327_184", ((HDLiveDataSet) list.get(i)).IMG_DT);

                    item.setImageUrl(imgUrl);


                    // A missing adult or VR flag becomes "N", so later code sees a value instead
                    // of null.
                    item.setAdultFlag(((HDLiveDataSet) list.get(i)).adultflg == null ? "N" : ((HDLiveDataSet) list.get(i)).adultflg);
                    item.setVrFlag(((HDLiveDataSet) list.get(i)).vrFlag == null ? "N" : ((HDLiveDataSet) list.get(i)).vrFlag);

                    // A null or empty release date is replaced by the broadcast date broymd.
                    String createDt = ((HDLiveDataSet) list.get(i)).releaseymd;
                    if (createDt == null || createDt.equals(""))
                        createDt = ((HDLiveDataSet) list.get(i)).broymd;

                    item.setCreateDt(createDt);
                    // Artist and related-video fields are cleared explicitly on clip items.
                    item.setArtistID(null);
                    item.setVideoRelID(null);
                    item.setVideoRelCD(null);
                    item.setVideoRelFlag(null);
                    item.setDisplayFlag(((HDLiveDataSet) list.get(i)).displayflg);

                    // Running time falls back to brorun when runningtime is null or empty, in the
                    // same way as the date above.
                    String durationtime = ((HDLiveDataSet) list.get(i)).runningtime;

                    if (durationtime == null || durationtime.equals("")) {
                        durationtime = ((HDLiveDataSet) list.get(i)).brorun;
                    }

                    item.setDurationTime(durationtime);

                    videoList.add(item);

                } else {
                    //무비정보
                    VideoDataSet item = new VideoDataSet();
                    // Music-video item: the GB is always MV, and the song and album IDs are copied
                    // through.
                    item.setVideoID(((MusicVideoDataSet) list.get(i)).mvid);
                    item.setVideoCD(((MusicVideoDataSet) list.get(i)).mvcd);
                    item.setVideoGB(VideoPlayListManager.VIDEO_PLAY_GB_MV);
                    item.setTitle(((MusicVideoDataSet) list.get(i)).mvtitle);
                    // Subtitle order: a non-empty mvsubtitle; otherwise the artist name from
                    // artistItemList through MusicUtils; otherwise the first ♩-separated name of
                    // ARTIST_NMS ("A♩B" gives "A"). If all of these are absent, no subtitle is
                    // set.
                    if(((MusicVideoDataSet) list.get(i)).mvsubtitle != null && !((MusicVideoDataSet) list.get(i)).mvsubtitle.equals("")) {
                        item.setSubTitle(((MusicVideoDataSet) list.get(i)).mvsubtitle);
                    } else {
                        if(((MusicVideoDataSet) list.get(i)).artistItemList == null) {
                            if(((MusicVideoDataSet) list.get(i)).getARTIST_NMS() != null) {
                                item.setSubTitle(((MusicVideoDataSet) list.get(i)).ARTIST_NMS.split("\u2669")[0]);
                            }
                        } else {
                            item.setSubTitle(MusicUtils.getArtistName(((MusicVideoDataSet) list.get(i)).artistItemList));
                        }
                    }

                    // Same image rule as for clips, except that imgid is passed without
                    // String.valueOf.
                    String imgUrl = ((MusicVideoDataSet) list.get(i)).imgurl != null ? ((MusicVideoDataSet) list.get(i)).imgurl : MSMnetImageUrlGen.getVodImageUrl((((MusicVideoDataSet) list.get(i)).IMG_ID != null && !((MusicVideoDataSet) list.get(i)).IMG_ID.equals("")) ?
                            (((MusicVideoDataSet) list.get(i)).IMG_ID) :
                            ((MusicVideoDataSet) list.get(i)).imgid,
                            "327_184", ((MusicVideoDataSet) list.get(i)).IMG_DT);

                    item.setImageUrl(imgUrl);


                    item.setAdultFlag(((MusicVideoDataSet) list.get(i)).adultflg == null ? "N" : ((MusicVideoDataSet) list.get(i)).adultflg);
                    item.setVrFlag(((MusicVideoDataSet) list.get(i)).vrFlag == null ? "N" : ((MusicVideoDataSet) list.get(i)).vrFlag);
                    // Unlike clips, music videos have no fallback for the release date or the
                    // running time.
                    item.setCreateDt(((MusicVideoDataSet) list.get(i)).releaseymd);
                    item.setSongID(((MusicVideoDataSet) list.get(i)).songid);
                    item.setArtistID(null);
                    item.setAlbumID(((MusicVideoDataSet) list.get(i)).albumid);
                    item.setVideoRelID(null);
                    item.setVideoRelCD(null);
                    item.setVideoRelFlag(null);
                    item.setDisplayFlag(((MusicVideoDataSet) list.get(i)).displayflg);
                    item.setDurationTime(((MusicVideoDataSet) list.get(i)).runningtime);

                    videoList.add(item);
                }
            }
        } else if ((list.get(0)) instanceof HDLiveDataSet) {
            // Same per-element conversion as the MusicVideoDataSet-first branch; only the type of
            // the first element differs.
            for (int i = 0; i < list.size(); i++) {

                if (list.get(i) instanceof HDLiveDataSet) {
                    //프로그램 정보
                    VideoDataSet item = new VideoDataSet();

                    item.setVideoID(String.valueOf(((HDLiveDataSet) list.get(i)).clipid));
                    item.setVideoCD(((HDLiveDataSet) list.get(i)).clipcd);
                    item.setVideoGB(VideoPlayListManager.VIDEO_PLAY_GB_CL);
                    item.setTitle(((HDLiveDataSet) list.get(i)).cliptitle);
                    item.setSubTitle(((HDLiveDataSet) list.get(i)).programtitle);

                    String imgUrl = ((HDLiveDataSet) list.get(i)).imgurl != null ? ((HDLiveDataSet) list.get(i)).imgurl : MSMnetImageUrlGen.getVodImageUrl((((HDLiveDataSet) list.get(i)).IMG_ID != null && !((HDLiveDataSet) list.get(i)).IMG_ID.equals("")) ?
                            (((HDLiveDataSet) list.get(i)).IMG_ID) :
                            String.valueOf(((HDLiveDataSet) list.get(i)).imgid),
                            "327_184", ((HDLiveDataSet) list.get(i)).IMG_DT);

                    item.setImageUrl(imgUrl);


                    item.setAdultFlag(((HDLiveDataSet) list.get(i)).adultflg == null ? "N" : ((HDLiveDataSet) list.get(i)).adultflg);
                    item.setVrFlag(((HDLiveDataSet) list.get(i)).vrFlag == null ? "N" : ((HDLiveDataSet) list.get(i)).vrFlag);

                    String createDt = ((HDLiveDataSet) list.get(i)).releaseymd;
                    if (createDt == null || createDt.equals(""))
                        createDt = ((HDLiveDataSet) list.get(i)).broymd;

                    item.setCreateDt(createDt);
                    item.setArtistID(null);
                    item.setVideoRelID(null);
                    item.setVideoRelCD(null);
                    item.setVideoRelFlag(null);
                    item.setDisplayFlag(((HDLiveDataSet) list.get(i)).displayflg);

                    String durationtime = ((HDLiveDataSet) list.get(i)).runningtime;

                    if (durationtime == null || durationtime.equals("")) {
                        // Broadcast running time used when runningtime is null or empty.
                        durationtime = ((HDLiveDataSet) list.get(i)).brorun;
                    }

                    item.setDurationTime(durationtime);

                    videoList.add(item);

                } else {
                    //무비 정보
                    VideoDataSet item = new VideoDataSet();
                    item.setVideoID(((MusicVideoDataSet) list.get(i)).mvid);
                    item.setVideoCD(((MusicVideoDataSet) list.get(i)).mvcd);
                    item.setVideoGB(VideoPlayListManager.VIDEO_PLAY_GB_MV);
                    item.setTitle(((MusicVideoDataSet) list.get(i)).mvtitle);
                    // Same subtitle fallback chain as in the first branch: mvsubtitle, then
                    // artistItemList, then the first ♩-separated name of ARTIST_NMS.
                    if(((MusicVideoDataSet) list.get(i)).mvsubtitle != null && !((MusicVideoDataSet) list.get(i)).mvsubtitle.equals("")) {
                        item.setSubTitle(((MusicVideoDataSet) list.get(i)).mvsubtitle);
                    } else {
                        if(((MusicVideoDataSet) list.get(i)).artistItemList == null) {
                            if(((MusicVideoDataSet) list.get(i)).getARTIST_NMS() != null) {
                                item.setSubTitle(((MusicVideoDataSet) list.get(i)).ARTIST_NMS.split("\u2669")[0]);
                            }
                        } else {
                            item.setSubTitle(MusicUtils.getArtistName(((MusicVideoDataSet) list.get(i)).artistItemList));
                        }
                    }

                    String imgUrl = ((MusicVideoDataSet) list.get(i)).imgurl != null ? ((MusicVideoDataSet) list.get(i)).imgurl : MSMnetImageUrlGen.getVodImageUrl((((MusicVideoDataSet) list.get(i)).IMG_ID != null && !((MusicVideoDataSet) list.get(i)).IMG_ID.equals("")) ?
                            (((MusicVideoDataSet) list.get(i)).IMG_ID) :
                            ((MusicVideoDataSet) list.get(i)).imgid,
                            "327_184", ((MusicVideoDataSet) list.get(i)).IMG_DT);

                    item.setImageUrl(imgUrl);


                    item.setAdultFlag(((MusicVideoDataSet) list.get(i)).adultflg == null ? "N" : ((MusicVideoDataSet) list.get(i)).adultflg);
                    item.setVrFlag(((MusicVideoDataSet) list.get(i)).vrFlag == null ? "N" : ((MusicVideoDataSet) list.get(i)).vrFlag);
                    item.setCreateDt(((MusicVideoDataSet) list.get(i)).releaseymd);
                    item.setSongID(((MusicVideoDataSet) list.get(i)).songid);
                    item.setArtistID(null);
                    item.setAlbumID(((MusicVideoDataSet) list.get(i)).albumid);
                    item.setVideoRelID(null);
                    item.setVideoRelCD(null);
                    item.setVideoRelFlag(null);
                    item.setDisplayFlag(((MusicVideoDataSet) list.get(i)).displayflg);
                    item.setDurationTime(((MusicVideoDataSet) list.get(i)).runningtime);

                    videoList.add(item);
                }
            }
        } else if (list.get(0) instanceof DetailVideoInfoDataSet) {
            // Detail-video branch: only the first element is converted, so the result always holds
            // exactly one item.
            VideoDataSet item = new VideoDataSet();
            DetailVideoInfoDataSet detailVideoInfoDataSet = (DetailVideoInfoDataSet) (list.get(0));

            item.setVideoID(detailVideoInfoDataSet.getMvid());
            item.setVideoCD(detailVideoInfoDataSet.getMvcd());
            item.setVideoGB(VideoPlayListManager.VIDEO_PLAY_GB_MV);
            item.setTitle(detailVideoInfoDataSet.getMvtitle());

            // ARTIST_NMS is copied as-is, without splitting on ♩.
            item.setSubTitle(detailVideoInfoDataSet.getARTIST_NMS());

            // The image always comes from IMG_ID and IMG_DT here; no imgurl shortcut is checked.
            item.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(detailVideoInfoDataSet.getIMG_ID(), "327_184", detailVideoInfoDataSet.getIMG_DT()));


            // A null adult flag becomes "N".
            item.setAdultFlag(detailVideoInfoDataSet.getAdultflg() == null ? "N" : detailVideoInfoDataSet.getAdultflg());
            item.setVrFlag(detailVideoInfoDataSet.getVrFlag() == null ? "N" : detailVideoInfoDataSet.getVrFlag());
            item.setCreateDt(detailVideoInfoDataSet.getReleaseymd());
            item.setSongID(detailVideoInfoDataSet.getSongid());
            item.setArtistID(null);
            item.setAlbumID(detailVideoInfoDataSet.getAlbumid());
            item.setVideoRelID(null);
            item.setVideoRelCD(null);
            item.setVideoRelFlag(null);
            item.setDisplayFlag(detailVideoInfoDataSet.getDisplayflg());
            item.setDurationTime(detailVideoInfoDataSet.getRunningtime());
            // This second setVrFlag call replaces the value set on 246, so the final VR flag is
            // the raw getVrFlag result and stays null when that is null.
            item.setVrFlag(detailVideoInfoDataSet.getVrFlag());

            videoList.add(item);
        } else if(list.get(0) instanceof DetailClipInfoDataSet) {
            // Detail-clip branch: a single CL item from the first element, dated by the board
            // date, timed by brorun, with the raw VR flag.
            VideoDataSet item = new VideoDataSet();

            DetailClipInfoDataSet detailClipInfoDataSet = (DetailClipInfoDataSet) (list.get(0));
            item.setVideoID(detailClipInfoDataSet.getClipid());
            item.setVideoCD(detailClipInfoDataSet.getClipcd());
            item.setVideoGB(VideoPlayListManager.VIDEO_PLAY_GB_CL);
            item.setTitle(detailClipInfoDataSet.getCliptitle());
            item.setSubTitle(detailClipInfoDataSet.getProgramtitle());
            item.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(detailClipInfoDataSet.getIMG_ID(), "327_184", detailClipInfoDataSet.getIMG_DT()));

            // Only the adult flag gets an "N" default in this branch.
            item.setAdultFlag(detailClipInfoDataSet.getAdultflg() != null ? detailClipInfoDataSet.getAdultflg() : "N");
            item.setCreateDt(detailClipInfoDataSet.getBoardymd());
            item.setArtistID(null);
            item.setVideoRelID(null);
            item.setVideoRelCD(null);
            item.setVideoRelFlag(null);
            item.setDisplayFlag(detailClipInfoDataSet.getDisplayflg());
            item.setDurationTime(detailClipInfoDataSet.getBrorun());
            item.setVrFlag(detailClipInfoDataSet.getVrFlag());

            videoList.add(item);
        }else if (list.get(0) instanceof PublicPlaylistVideoDataSet) {
            // Public-playlist branch: converts every element, and each element is cast to
            // PublicPlaylistVideoDataSet.
            for(int i=0; i < list.size() ; i++) {
                VideoDataSet item = new VideoDataSet();

                // Numeric-looking IDs from this set go through String.valueOf to fit
                // VideoDataSet's string setters.
                item.setVideoID(String.valueOf(((PublicPlaylistVideoDataSet) list.get(i)).getVodId()));
                item.setVideoCD(((PublicPlaylistVideoDataSet) list.get(i)).getClipCd());
                item.setVideoGB(((PublicPlaylistVideoDataSet) list.get(i)).getVodGb());
                item.setTitle(((PublicPlaylistVideoDataSet) list.get(i)).getVodTitle());

                // The subtitle depends on the item's own GB: MV items show the artist names,
                // others show the vod subtitle; getVodGb must be non-null for equals to run.
                String vodGb = ((PublicPlaylistVideoDataSet) list.get(i)).getVodGb();

                if(vodGb.equals(VideoPlayListManager.VIDEO_PLAY_GB_MV)) item.setSubTitle(((PublicPlaylistVideoDataSet) list.get(i)).getArtistNms());
                else item.setSubTitle(((PublicPlaylistVideoDataSet) list.get(i)).getVodSubTitle());

                // Image ID and image date are both stringified before building the 327_184 URL.
                item.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(((PublicPlaylistVideoDataSet) list.get(i)).getImgId()),
                        "327_184", String.valueOf(((PublicPlaylistVideoDataSet) list.get(i)).getImgDt())));
                item.setAdultFlag(((PublicPlaylistVideoDataSet) list.get(i)).getAdultFlg() == null ? "N" : ((PublicPlaylistVideoDataSet) list.get(i)).getAdultFlg());
                item.setVrFlag(((PublicPlaylistVideoDataSet) list.get(i)).getVrFlag() == null ? "N" : ((PublicPlaylistVideoDataSet) list.get(i)).getVrFlag());
                item.setCreateDt(((PublicPlaylistVideoDataSet) list.get(i)).getReleaseYmd());
                item.setSongID(String.valueOf(((PublicPlaylistVideoDataSet) list.get(i)).getSongId()));

                // getArtistIds must be non-null for split. The artist ID is set only when there
                // are at least two ♩-separated IDs: "12♩34" sets "12", while a lone "12" yields
                // one part and leaves the artist ID unset.
                String artist_id = ((PublicPlaylistVideoDataSet) list.get(i)).getArtistIds();
                String[] ids = artist_id.split("\u2669");

                if(ids != null && ids.length > 1) item.setArtistID(ids[0]);

                item.setAlbumID(String.valueOf(((PublicPlaylistVideoDataSet) list.get(i)).getAlbumId()));
                // The display flag is cleared; the related-video fields are not touched in this
                // branch.
                item.setDisplayFlag(null);
                item.setDurationTime(((PublicPlaylistVideoDataSet) list.get(i)).getRunningTime());

                videoList.add(item);
            }
        } else if (list.get(0) instanceof HistoryVideoDataSet) {
            // History branch: converts every element as HistoryVideoDataSet.
            for (int i = 0; i < list.size(); i++) {
                VideoDataSet item = new VideoDataSet();

                HistoryVideoDataSet oneitem = (HistoryVideoDataSet) list.get(i);

                item.setVideoID(String.valueOf(oneitem.getVodid()));
                item.setVideoCD(oneitem.getClipcd());
                item.setVideoGB(oneitem.getVodgb());
                item.setTitle(oneitem.getVodtitle());
                // MV items show all artist names joined with commas ("A♩B" becomes "A, B"), which
                // needs a non-null ARTIST_NMS; other items show the program title.
                if (oneitem.getVodgb().equals("MV"))
                    item.setSubTitle(oneitem.getARTIST_NMS().replace("\u2669", ", "));
                else item.setSubTitle(oneitem.getProgramtitle());
                item.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(oneitem.getImgid()),
                        "327_184", String.valueOf(oneitem.getIMG_DT())));

                item.setAdultFlag(oneitem.getAdultflg() == null ? "N" : oneitem.getAdultflg());
                item.setVrFlag(oneitem.getVrFlag() == null ? "N" : oneitem.getVrFlag());
                item.setCreateDt(oneitem.getReleaseymd());

                // Unlike the public-playlist branch, the artist IDs are checked for null or empty
                // before splitting; the same at-least-two-parts rule then applies.
                if(oneitem.getARTIST_IDS()!= null && oneitem.getARTIST_IDS().length() > 0) {
                    String[] ids = oneitem.getARTIST_IDS().split("\u2669");
                    if (ids != null && ids.length > 1) item.setArtistID(ids[0]);
                }

                item.setAlbumID(String.valueOf(oneitem.getAlbumid()));
                item.setVideoRelID(null);
                item.setVideoRelCD(null);
                item.setVideoRelFlag(null);
                item.setDisplayFlag(null);
                item.setDurationTime(oneitem.getRunningtime());

                videoList.add(item);
            }
        } else if (list.get(0) instanceof PlaylistIndividualVideoDataSet) {
            // Individual-playlist branch: converts every element and applies no "N" defaults, so
            // adult and VR flags pass through as they are.
            for (int i = 0; i < list.size(); i++) {
                VideoDataSet item = new VideoDataSet();

                PlaylistIndividualVideoDataSet oneitem = (PlaylistIndividualVideoDataSet) list.get(i);

                item.setVideoID(String.valueOf(oneitem.getVodid()));
                item.setVideoCD(String.valueOf(oneitem.getClipcd()));
                item.setVideoGB(String.valueOf(oneitem.getVodgb()));
                item.setTitle(oneitem.getVodtitle());

                // The program title is used only when it is non-null, non-empty and not the
                // literal text "null"; otherwise the artist names become the subtitle.
                if (oneitem.getProgramtitle() != null && !oneitem.getProgramtitle().equals("") && !oneitem.getProgramtitle().equals("null")) {
                    item.setSubTitle(oneitem.getProgramtitle());
                } else {
                    item.setSubTitle(oneitem.getARTIST_NMS());
                }

                String imageUrl = MSMnetImageUrlGen.getVodImageUrl(String.valueOf(oneitem.getImgid()),
                        "327_184", oneitem.getIMG_DT());

                // A null generated URL is stored as "" so the item always carries a non-null image
                // URL.
                item.setImageUrl(imageUrl == null ? "" : imageUrl);

                item.setAdultFlag(oneitem.getAdultflg());
                item.setVrFlag(oneitem.getVrFlag());
                item.setCreateDt(oneitem.getReleaseymd());
                item.setSongID(oneitem.getSongid());
                // The whole ARTIST_IDS value is stored without splitting on ♩.
                item.setArtistID(oneitem.getARTIST_IDS());
                item.setAlbumID(oneitem.getAlbumid());
                item.setVideoRelID(null);
                item.setVideoRelCD(null);
                item.setVideoRelFlag(null);
                item.setDisplayFlag(null);
                item.setDurationTime(oneitem.getRunningtime());

                videoList.add(item);
            }
        } else if (list.get(0) instanceof PlaylistDbDataSet) {
            // Local-database playlist branch: converts every element as PlaylistDbDataSet.
            for (int i = 0; i < list.size(); i++) {
                VideoDataSet item = new VideoDataSet();

                PlaylistDbDataSet oneitem = (PlaylistDbDataSet) list.get(i);

                // song id has the form "<GB>_<ID>"
                item.setVideoID(String.valueOf(oneitem.getSongId().split("_")[1]));
                // The code is the GB prefix plus "01", so "MV_123" gives video ID "123", code
                // "MV01" and GB "MV". A song ID without an underscore makes split("_")[1] throw
                // ArrayIndexOutOfBoundsException.
                item.setVideoCD(String.valueOf(oneitem.getSongId().split("_")[0]+"01"));
                item.setVideoGB(oneitem.getSongId().split("_")[0]);
                item.setTitle(oneitem.getSongName());
                item.setSubTitle(oneitem.getArtistName());

                // A stored value containing "http" is treated as a full URL; anything else is
                // treated as an image ID and built into a 327_184 URL with no image date.
                if(oneitem.getImgUrl() != null && oneitem.getImgUrl().contains("http")) {
                    item.setImageUrl(oneitem.getImgUrl());
                } else {
                    item.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(String.valueOf(oneitem.getImgUrl()),
                            "327_184", null));
                }

                item.setAdultFlag(oneitem.getFlagAdult());
                item.setVrFlag(oneitem.getVrFlag());
                item.setCreateDt(oneitem.getCreateDateTime());
                // The unsplit composite song ID (for example "MV_123") is kept as the song ID.
                item.setSongID(oneitem.getSongId());
                item.setArtistID(oneitem.getArtistId());
                item.setAlbumID(oneitem.getAlbumId());
                item.setVideoRelID(null);
                item.setVideoRelCD(null);
                item.setVideoRelFlag(null);
                item.setDisplayFlag(null);
                item.setDurationTime(oneitem.getSongDurationTime());

                videoList.add(item);
            }
        } else if (list.get(0) instanceof TvVideoContentDataSet) {
            // TV video branch: only the first element is converted, giving one item.
            VideoDataSet item = new VideoDataSet();
            TvVideoContentDataSet oneItem = (TvVideoContentDataSet) list.get(0);

            item.setVideoID(oneItem.getVodid());
            item.setVideoCD(oneItem.getClipcd());
            item.setVideoGB(oneItem.getVodgb());
            item.setTitle(oneItem.getVodtitle());
            // Same GB-based subtitle rule as the history branch; getVodgb must be non-null.
            if (oneItem.getVodgb().equals("MV"))
                item.setSubTitle(oneItem.getARTIST_NMS().replace("\u2669", ", "));
            else item.setSubTitle(oneItem.getProgramtitle());
            item.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(oneItem.getImgid(), "327_184", oneItem.getIMG_DT()));

            item.setAdultFlag(oneItem.getAdultflg() != null ? oneItem.getAdultflg() : "N");
            item.setCreateDt(oneItem.getCreatedt());

            // Artist ID taken from the first of at least two ♩-separated IDs, with null and empty
            // values skipped.
            if(oneItem.getARTIST_IDS()!= null && oneItem.getARTIST_IDS().length() > 0) {
                String[] ids = oneItem.getARTIST_IDS().split("\u2669");
                if (ids != null && ids.length > 1) item.setArtistID(ids[0]);
            }

            item.setVideoRelID(null);
            item.setVideoRelCD(null);
            item.setVideoRelFlag(null);
            item.setDisplayFlag(null);
            item.setDurationTime(oneItem.getRunningtime());
            // Only the adult flag is defaulted to "N"; the VR flag is copied raw.
            item.setVrFlag(oneItem.getVrFlag());

            videoList.add(item);
        } else if (list.get(0) instanceof TvClipContentDataSet) {
            // TV clip branch: a single item from the first element, always marked CL.
            VideoDataSet item = new VideoDataSet();

            TvClipContentDataSet oneItem = (TvClipContentDataSet) list.get(0);

            item.setVideoID(oneItem.getClipid());
            item.setVideoCD(oneItem.getClipcd());

            item.setVideoGB(VideoPlayListManager.VIDEO_PLAY_GB_CL);
            item.setTitle(oneItem.getCliptitle());
            item.setSubTitle(oneItem.getProgramtitle());
            item.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(oneItem.getIMG_ID(), "327_184", oneItem.getIMG_DT()));

            // A null adult flag becomes "N"; the VR flag below is copied raw.
            item.setAdultFlag(oneItem.getAdultflg() != null ? oneItem.getAdultflg() : "N");


            item.setCreateDt(oneItem.getCreatedt());
            item.setArtistID(null);
            item.setVideoRelID(null);
            item.setVideoRelCD(null);
            item.setVideoRelFlag(null);
            item.setDisplayFlag(null);
            item.setDurationTime(oneItem.getRunningtime());
            item.setVrFlag(oneItem.getVrFlag());


            videoList.add(item);
        }

        return videoList;
    }

    /**
     * Adds items to the temporary playlist. The caller's isStart goes into doVideoPlay's isShuffle
     * position, the isStart argument is fixed at false, and no listener is passed.
     */
    public void playTempPlaylist(Context context, ArrayList<VideoDataSet> list, boolean isStart) {
        doVideoPlay(context, false, isStart, TEMP_PLAYLIST_TYPE, list, true, null);
    }

    /**
     * Publish-playlist play with doVideoPlay's isStart false, isShuffle true and isLikeList false;
     * the return value is VideoPlayerList.add's result.
     */
    public boolean playFromPublishPlayList(Context context, ArrayList<VideoDataSet> list, VideoPlayerList.OnVideoPlayerListListener listener) {
        return doVideoPlay(context, false, true, PUBLISH_PLAYLIST_TYPE, list, false, listener);
    }

    /**
     * The caller's isShuffle is passed in doVideoPlay's isStart position, while the isShuffle
     * argument is fixed at true.
     */
    public boolean playFromPublishPlayList(Context context, ArrayList<VideoDataSet> list, boolean isShuffle,  VideoPlayerList.OnVideoPlayerListListener listener) {
        return doVideoPlay(context, isShuffle, true, PUBLISH_PLAYLIST_TYPE, list, false, listener);
    }

    /**
     * Server-playlist play with the caller's isShuffle and isLikeList passed through and isStart
     * fixed at false.
     */
    public boolean playFromServerVideoList(Context context, ArrayList<VideoDataSet> list, boolean isLikeList, boolean isShuffle, VideoPlayerList.OnVideoPlayerListListener listener) {
        return doVideoPlay(context, false, isShuffle, SERVER_PLAYLIST_TYPE, list, isLikeList, listener);
    }

    /**
     * Same as the overload above, but the caller's isStart is forwarded too.
     */
    public boolean playFromServerVideoList(Context context, ArrayList<VideoDataSet> list, boolean isLikeList, boolean isShuffle, boolean isStart, VideoPlayerList.OnVideoPlayerListListener listener) {
        return doVideoPlay(context, isStart, isShuffle, SERVER_PLAYLIST_TYPE, list, isLikeList, listener);
    }


    /**
     * The items join the current server playlist only when four conditions all hold: the
     * add-to-current-playlist setting is on, the player's current playlist is a server playlist,
     * that playlist object exists, and its PLAY_NO is not the like list (-1). The && chain parses
     * PLAY_NO only after the null check; a non-numeric PLAY_NO throws NumberFormatException.
     */
    public boolean playFromVideoList(Context context, ArrayList<VideoDataSet> list, VideoPlayerList.OnVideoPlayerListListener listener) {
        if(ConfigDataUtils.getAddCurrentVideoPlaylist() && VideoPlayerList.getInstance(context).getCurrentPlaylistType() == SERVER_PLAYLIST_TYPE
                && VideoPlayerList.getInstance(context).getCurrentServerPlaylist() != null
                && (Integer.parseInt(VideoPlayerList.getInstance(context).getCurrentServerPlaylist().getPLAY_NO()) != SERVER_LIKE_PLAYLIST_NO)) {

            return doVideoPlay(context, false, true, SERVER_PLAYLIST_TYPE, list, true, listener);
        } else {
            // Temporary path: duplicates are removed from the temporary playlist first, and the
            // player list is refreshed only when at least one was removed, before the new items
            // are added.
            if(VideoPlayerList.getInstance(context).removeTempPlayListDuplicaionItem(list) > 0) {
                VideoPlayerList.getInstance(context).refreshDuplicateVideoPlayList();
            }

            return doVideoPlay(context, false, true, TEMP_PLAYLIST_TYPE, list, true, listener);
        }

    }


    /**
     * Same routing as the overload above, with no listener passed to VideoPlayerList.add.
     */
    public boolean playFromVideoList(Context context, ArrayList<VideoDataSet> list) {
        if(ConfigDataUtils.getAddCurrentVideoPlaylist() && VideoPlayerList.getInstance(context).getCurrentPlaylistType() == SERVER_PLAYLIST_TYPE
                && VideoPlayerList.getInstance(context).getCurrentServerPlaylist() != null
                && (Integer.parseInt(VideoPlayerList.getInstance(context).getCurrentServerPlaylist().getPLAY_NO()) != SERVER_LIKE_PLAYLIST_NO)) {

            return doVideoPlay(context, false, true, SERVER_PLAYLIST_TYPE, list, true, null);
        } else {
            if(VideoPlayerList.getInstance(context).removeTempPlayListDuplicaionItem(list) > 0) {
                VideoPlayerList.getInstance(context).refreshDuplicateVideoPlayList();
            }

            return doVideoPlay(context, false, true, TEMP_PLAYLIST_TYPE, list, true, null);
        }

    }

    /**
     * Same server-playlist condition; on the temporary path, a shuffle request skips duplicate
     * removal and calls doVideoPlay with isStart true and isLikeList false.
     */
    public boolean playFromVideoList(Context context, ArrayList<VideoDataSet> list, boolean isShuffle, VideoPlayerList.OnVideoPlayerListListener listener) {
        if(ConfigDataUtils.getAddCurrentVideoPlaylist() && VideoPlayerList.getInstance(context).getCurrentPlaylistType() == SERVER_PLAYLIST_TYPE
                && VideoPlayerList.getInstance(context).getCurrentServerPlaylist() != null
                && (Integer.parseInt(VideoPlayerList.getInstance(context).getCurrentServerPlaylist().getPLAY_NO()) != SERVER_LIKE_PLAYLIST_NO)) {
            return doVideoPlay(context, false, true, SERVER_PLAYLIST_TYPE, list, true, listener);
        } else {
            if(isShuffle) {
                return doVideoPlay(context, true, true, TEMP_PLAYLIST_TYPE, list, false, listener);
            } else {
                // The non-shuffled temporary path does the same duplicate removal and refresh as
                // the other overloads.
                if(VideoPlayerList.getInstance(context).removeTempPlayListDuplicaionItem(list) > 0) {
                    VideoPlayerList.getInstance(context).refreshDuplicateVideoPlayList();
                }
                return doVideoPlay(context, false, true, TEMP_PLAYLIST_TYPE, list, true, listener);
            }
        }

    }


    /**
     * Shared entry point for every play method. It numbers the items and passes them, with the
     * flags, playlist type and listener, to VideoPlayerList.add, returning that call's result.
     */
    private boolean doVideoPlay(Context context, boolean isStart, boolean isShuffle, int playlistType, ArrayList<VideoDataSet> list, boolean isLikeList, VideoPlayerList.OnVideoPlayerListListener listener) {
        // A null list returns false without touching the player; an empty list still reaches
        // VideoPlayerList.add.
        if (list == null) return false;

        // Renumbers the caller's items in place as 0..n-1 in list order, overwriting any earlier
        // IDs; a three-item list gets IDs 0, 1 and 2.
        for(int i = 0; i < list.size(); i++) {
            list.get(i).setID(i);
        }

        // The context both selects the VideoPlayerList instance and is passed on to add.
        return VideoPlayerList.getInstance(context).add(context, list, isStart, isShuffle, playlistType, isLikeList, listener);

    }
}
