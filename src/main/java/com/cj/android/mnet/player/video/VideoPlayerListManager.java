/*
 * Process-wide holder of the current video playlist and its selected index, shared by the player
 * activity and its callers. A list either arrives from a server request, whose JSON entries of
 * doctype "clip" or "mv" are parsed with Gson and converted to VideoDataSet items, or is passed in
 * ready-made. Either way it replaces the old list and the index goes back to 0. When playback is
 * requested and a current item exists, VideoPlayerActivity is started through NavigationUtils;
 * otherwise the single registered listener receives onRequestResult. A status value, with changes
 * pushed to the listener, and an auto-next flag are also kept here.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.google.gson.Gson;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.DetailClipInfoDataSet;
import com.fenretra.app.lib.dataset.DetailVideoInfoDataSet;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayerListManager {
    /**
     * Playlist type codes passed when launching the player; the activity treats a missing type as
     * TEMP_PLAYLIST_TYPE.
     */
    public static final int TEMP_PLAYLIST_TYPE = 0;
    public static final int SERVER_PLAYLIST_TYPE = 1;
    public static final int PUBLISH_PLAYLIST_TYPE = 2;
    public static final int PLAY_PLAYLIST_TYPE = 3;

    /**
     * Video kind values compared in getVideoDataList and written as the videoGB of converted
     * items.
     */
    public static final String VIDEO_PLAY_GB_MV = "MV";
    public static final String VIDEO_PLAY_GB_CL = "CL";
    public static final String VIDEO_CD_3001 = "3001";
    public static final String VIDEO_CD_3003 = "3003";
    public static final String VIDEO_CD_3004 = "3004";
    public static final int VIDEO_MV_TYPE = 0;
    public static final int VIDEO_CL_TYPE = 1;
    public static final int VIDEO_PLAYLIST_TYPE = 2;

    /**
     * Created on the first getInstance call and then held in a static field, so all callers share
     * one list and index.
     */
    private static VideoPlayerListManager mInstance;


    private List<VideoDataSet> mCurrentVideoPlayList;
    private OnVideoManagerListener mManagerListener;

    private PlaylistDataSet mCurrentVideoPlayListInfoDataSet;
    /**
     * Stays -1 until setStatus is first called.
     */
    private int mStatus = -1;
    private int mCurrentVideoPlayListPosition = 0;
    /**
     * Starts true and is only read and written through its accessors here.
     */
    private boolean isAutoNextPlay = true;


    public static VideoPlayerListManager getInstance() {
        if (mInstance == null)
            mInstance = new VideoPlayerListManager();
        return mInstance;
    }

    /**
     * Same request with isAuto set to false.
     */
    public void getVideoDataList(Context mContext, String videoId, String videoGb, boolean isPlay) {
        getVideoDataList(mContext, videoId, videoGb, isPlay, false);
    }

    public void getVideoDataList(final Context context, String videoId, String videoGb, final boolean isPlay, final boolean isAuto) {
        String videoUrl = "";
        // Calls equals on videoGb, so it must be non-null; any value other than CL or MV leaves
        // videoUrl at its initial value.
        if (videoGb.equals(VideoPlayerListManager.VIDEO_PLAY_GB_CL)) {
            videoUrl = MnetApiSetEx.getInstance().getVideoPlayerRecomClUrl(videoId);
        } else if (videoGb.equals(VideoPlayerListManager.VIDEO_PLAY_GB_MV)) {
            videoUrl = MnetApiSetEx.getInstance().getVideoPlayerRecomMvUrl(videoId);
        }

        MnetSimpleRequestor requestor = new MnetSimpleRequestor(Request.Method.GET, null, videoUrl);
        requestor.request(context, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet dataSet) {
                // When the response check fails or the data array is null, nothing changes and no
                // listener is called.
                if (ResponseDataCheck.checkData(context, dataSet)) {
                    JSONArray jsonArray = dataSet.getDataJsonArray();
                    if (jsonArray != null) {
                        ArrayList<MSBaseDataSet> list = new ArrayList<MSBaseDataSet>();
                        Gson gson = new Gson();

                        // Entries whose doctype is neither "clip" nor "mv" are skipped, so the
                        // converted list can be shorter than the JSON array.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject ret = jsonArray.optJSONObject(i);
                            String docType = ret.optString("doctype");
                            if (docType.equals("clip")) {
                                HDLiveDataSet hdLiveDataSet = gson.fromJson(ret.toString(), HDLiveDataSet.class);
                                list.add(hdLiveDataSet);
                            } else if (docType.equals("mv")) {
                                MusicVideoDataSet musicVideoDataSet = gson.fromJson(ret.toString(), MusicVideoDataSet.class);
                                list.add(musicVideoDataSet);
                            }
                        }

                        // Replaces the old list, and resets the index to 0, before deciding
                        // whether to navigate.
                        onClearList();
                        setCurrentVideoPlayList(makeVideoDataSet(list));
                        // An empty result makes makeVideoDataSet return null, so there is no
                        // current item and the listener path is taken instead of launching the
                        // player.
                        if (isPlay && getCurrentVideoPlayDataSet() != null) {
                            NavigationUtils.goto_VideoPlayerActivity(context, VideoPlayerListManager.PLAY_PLAYLIST_TYPE, isAuto);
                        } else {
                            if (mManagerListener != null)
                                mManagerListener.onRequestResult();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same play-or-notify rule as the server path, but launches with TEMP_PLAYLIST_TYPE and isAuto
     * false; always returns true.
     */
    public boolean getPlaylistVideoDataList(Context context, ArrayList<VideoDataSet> list, boolean isPlay){
        setCurrentVideoPlayList(list);
        if(isPlay && getCurrentVideoPlayDataSet() != null){
            NavigationUtils.goto_VideoPlayerActivity(context, VideoPlayerListManager.TEMP_PLAYLIST_TYPE, false);
        }else{
            if (mManagerListener != null)
                mManagerListener.onRequestResult();
        }

        return true;
    }


    /**
     * Callers store the wanted index first, as VideoPlayerActivity.changeVideo does, because the
     * launched player starts from the stored index.
     */
    public void changeVideo(Context context) {
        NavigationUtils.goto_VideoPlayerActivity(context, VideoPlayerListManager.PLAY_PLAYLIST_TYPE, true);
    }

    /**
     * Drops the list and resets the index to 0.
     */
    private void onClearList() {
        mCurrentVideoPlayList = null;
        mCurrentVideoPlayListPosition = 0;
    }

    /**
     * Each output item's ID is its index in the input list, so skipped entries leave gaps, e.g.
     * [clip, other, mv] gives IDs 0 and 2. A null or empty input returns null.
     */
    public ArrayList<VideoDataSet> makeVideoDataSet(ArrayList<MSBaseDataSet> list) {
        if (list != null && list.size() > 0) {

            ArrayList<VideoDataSet> videoList = new ArrayList<VideoDataSet>();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof MusicVideoDataSet) {
                    VideoDataSet dataSet = new VideoDataSet();
                    dataSet.setID(i);
                    dataSet.setVideoID(((MusicVideoDataSet) list.get(i)).mvid);
                    dataSet.setVideoCD(((MusicVideoDataSet) list.get(i)).mvcd);
                    dataSet.setVideoGB("MV");
                    dataSet.setTitle(((MusicVideoDataSet) list.get(i)).mvtitle);
                    if(((MusicVideoDataSet) list.get(i)).mvsubtitle != null && !((MusicVideoDataSet) list.get(i)).mvsubtitle.equals(""))
                        dataSet.setSubTitle(((MusicVideoDataSet) list.get(i)).mvsubtitle);
                    else {
                        if (((MusicVideoDataSet) list.get(i)).artistItemList == null) {
                            if (((MusicVideoDataSet) list.get(i)).getARTIST_NMS() != null)
                                dataSet.setSubTitle(((MusicVideoDataSet) list.get(i)).ARTIST_NMS.split("\u2669")[0]);
                        } else
                            dataSet.setSubTitle(MusicUtils.getArtistName(((MusicVideoDataSet) list.get(i)).artistItemList));
                    }

                    // Uses imgurl when present; otherwise builds a 327_184 URL from IMG_ID, or
                    // from imgid when IMG_ID is null or empty, together with IMG_DT.
                    dataSet.setImageUrl(((MusicVideoDataSet) list.get(i)).imgurl != null ?
                                    ((MusicVideoDataSet) list.get(i)).imgurl :
                                    MSMnetImageUrlGen.getVodImageUrl((((MusicVideoDataSet) list.get(i)).IMG_ID != null && !((MusicVideoDataSet) list.get(i)).IMG_ID.equals("")) ? ((MusicVideoDataSet) list.get(i)).IMG_ID : ((MusicVideoDataSet) list.get(i)).imgid, "327_184", ((MusicVideoDataSet) list.get(i)).IMG_DT)
                    );
                    // A missing adult or VR flag defaults to "N".
                    dataSet.setAdultFlag(((MusicVideoDataSet) list.get(i)).adultflg == null ? "N" : ((MusicVideoDataSet) list.get(i)).adultflg);
                    dataSet.setVrFlag(((MusicVideoDataSet) list.get(i)).vrFlag == null ? "N" : ((MusicVideoDataSet) list.get(i)).vrFlag);
                    dataSet.setCreateDt(((MusicVideoDataSet) list.get(i)).releaseymd);
                    dataSet.setSongID(((MusicVideoDataSet) list.get(i)).songid);
                    // Artist and related-video fields are set to null explicitly for music videos.
                    dataSet.setArtistID(null);
                    dataSet.setAlbumID(((MusicVideoDataSet) list.get(i)).albumid);
                    dataSet.setVideoRelID(null);
                    dataSet.setVideoRelCD(null);
                    dataSet.setVideoRelFlag(null);
                    dataSet.setDisplayFlag(((MusicVideoDataSet) list.get(i)).displayflg);
                    dataSet.setDurationTime(((MusicVideoDataSet) list.get(i)).runningtime);
                    videoList.add(dataSet);


                } else if (list.get(i) instanceof HDLiveDataSet) {

                    VideoDataSet dataSet = new VideoDataSet();
                    dataSet.setID(i);
                    // Clip IDs and subtypes are turned into strings with String.valueOf before
                    // being stored.
                    dataSet.setVideoID(String.valueOf(((HDLiveDataSet) list.get(i)).clipid));
                    dataSet.setVideoCD(((HDLiveDataSet) list.get(i)).clipcd);
                    dataSet.setVideoGB("CL");
                    dataSet.setVideoCLGB(String.valueOf(((HDLiveDataSet) list.get(i)).clipgb));
                    dataSet.setTitle(((HDLiveDataSet) list.get(i)).cliptitle);
                    dataSet.setSubTitle(((HDLiveDataSet) list.get(i)).programtitle);
                    // Same image rule as for music videos, with imgid converted to a string for
                    // the fallback.
                    dataSet.setImageUrl(((HDLiveDataSet) list.get(i)).imgurl != null ?
                                    ((HDLiveDataSet) list.get(i)).imgurl :
                                    MSMnetImageUrlGen.getVodImageUrl((((HDLiveDataSet) list.get(i)).IMG_ID != null && !((HDLiveDataSet) list.get(i)).IMG_ID.equals("")) ? ((HDLiveDataSet) list.get(i)).IMG_ID : String.valueOf(((HDLiveDataSet) list.get(i)).imgid), "327_184", ((HDLiveDataSet) list.get(i)).IMG_DT)
                    );
                    dataSet.setAdultFlag(((HDLiveDataSet) list.get(i)).adultflg == null ? "N" : ((HDLiveDataSet) list.get(i)).adultflg);
                    dataSet.setVrFlag(((HDLiveDataSet) list.get(i)).vrFlag == null ? "N" : ((HDLiveDataSet) list.get(i)).vrFlag);
                    // The release date falls back to broymd when releaseymd is null or empty; the
                    // duration below falls back to brorun the same way.
                    String releaseymd = ((HDLiveDataSet) list.get(i)).releaseymd;
                    if(releaseymd == null || releaseymd.equals(""))
                        releaseymd = ((HDLiveDataSet) list.get(i)).broymd;
                    dataSet.setCreateDt(releaseymd);
                    dataSet.setArtistID(null);
                    dataSet.setVideoRelID(null);
                    dataSet.setVideoRelCD(null);
                    dataSet.setVideoRelFlag(null);
                    dataSet.setDisplayFlag(((HDLiveDataSet) list.get(i)).displayflg);
                    String duration = ((HDLiveDataSet) list.get(i)).runningtime;
                    if(duration == null || duration.equals(""))
                        duration = ((HDLiveDataSet) list.get(i)).brorun;
                    dataSet.setDurationTime(duration);
                    videoList.add(dataSet);

                }
            }
            return videoList;
        }
        return null;
    }

    /**
     * Converts one detail data set into a playlist item, and returns null for any other type.
     * Unlike the list conversion it sets no ID, and the music video branch also copies the total
     * video count and comment count.
     */
    public VideoDataSet makeVideoDataSet(MSBaseDataSet set) {
        if (set instanceof DetailVideoInfoDataSet) {
            VideoDataSet dataSet = new VideoDataSet();
            DetailVideoInfoDataSet mv = (DetailVideoInfoDataSet) set;
            dataSet.setVideoID(mv.getMvid());
            dataSet.setVideoCD(mv.getMvcd());
            dataSet.setVideoGB(VideoPlayerListManager.VIDEO_PLAY_GB_MV);
            dataSet.setTitle(mv.getMvtitle());
            if(mv.getMvsubtitle() != null && !mv.getMvsubtitle().equals(""))
                dataSet.setSubTitle(mv.getMvsubtitle());
            else {
                if (mv.getArtistItemList() == null) {
                    if (mv.getARTIST_NMS() != null)
                        dataSet.setSubTitle(mv.getARTIST_NMS().split("\u2669")[0]);
                } else
                    dataSet.setSubTitle(MusicUtils.getArtistName(mv.getArtistItemList()));
            }
            // The image URL here is always built from IMG_ID and IMG_DT at size 327_184.
            dataSet.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(mv.getIMG_ID(), "327_184", mv.getIMG_DT()));
            dataSet.setAdultFlag(mv.getAdultflg() == null ? "N" : mv.getAdultflg());
            dataSet.setVrFlag(mv.getVrFlag() == null ? "N" : mv.getVrFlag());
            dataSet.setCreateDt(mv.getReleaseymd());
            dataSet.setSongID(mv.getSongid());
            dataSet.setArtistID(null);
            dataSet.setAlbumID(mv.getAlbumid());
            dataSet.setVideoRelID(null);
            dataSet.setVideoRelCD(null);
            dataSet.setVideoRelFlag(null);
            dataSet.setDisplayFlag(mv.getDisplayflg());
            dataSet.setDurationTime(mv.getRunningtime());
            dataSet.setVideoTotalCnt(mv.getVIDEO_TOT_CNT());
            dataSet.setCommentCnt(mv.getCOMMENT_CNT());
            return dataSet;
        } else if (set instanceof DetailClipInfoDataSet) {
            VideoDataSet dataSet = new VideoDataSet();
            DetailClipInfoDataSet cliv = (DetailClipInfoDataSet) set;
            dataSet.setVideoID(String.valueOf(cliv.getClipid()));
            dataSet.setVideoCD(cliv.getClipcd());
            dataSet.setVideoGB(VideoPlayerListManager.VIDEO_PLAY_GB_CL);
            dataSet.setTitle(cliv.getCliptitle());
            dataSet.setSubTitle(cliv.getProgramtitle());

            // The clip image URL is set only when IMG_ID is non-empty; otherwise it is left unset.
            if(cliv.getIMG_ID() != null && !cliv.getIMG_ID().equals(""))
                dataSet.setImageUrl(MSMnetImageUrlGen.getVodImageUrl(cliv.getIMG_ID(), "327_184", cliv.getIMG_DT()));
            dataSet.setAdultFlag(cliv.getAdultflg() == null ? "N" : cliv.getAdultflg());
            dataSet.setVrFlag(cliv.getVrFlag() == null ? "N" : cliv.getVrFlag());
            // The create date comes from boardymd and the duration below from brorun.
            String releaseymd = cliv.getBoardymd();
            if(releaseymd == null || releaseymd.equals(""))
                releaseymd = cliv.getBoardymd();
            dataSet.setCreateDt(releaseymd);
            dataSet.setArtistID(null);
            dataSet.setVideoRelID(null);
            dataSet.setVideoRelCD(null);
            dataSet.setVideoRelFlag(null);
            dataSet.setDisplayFlag(cliv.getDisplayflg());
            String duration = cliv.getBrorun();
            if(duration == null || duration.equals(""))
                duration = cliv.getBrorun();
            dataSet.setDurationTime(duration);
            return dataSet;
        }
        return null;
    }


    public List<VideoDataSet> getCurrentVideoPlayList() {
        return mCurrentVideoPlayList;
    }

    /**
     * onClearList resets the index to 0, so a caller that wants another index must set it after
     * the list.
     */
    public void setCurrentVideoPlayList(List<VideoDataSet> currentVideoPlayList) {
        onClearList();
        mCurrentVideoPlayList = currentVideoPlayList;
    }

    public int getCurrentVideoPlayListPosition() {
        return mCurrentVideoPlayListPosition;
    }

    public void setCurrentVideoPlayListPosition(int mCurrentVideoPlayListPosition) {
        this.mCurrentVideoPlayListPosition = mCurrentVideoPlayListPosition;
    }

    public boolean isAutoNextPlay() {
        return isAutoNextPlay;
    }

    public void setAutoNextPlay(boolean autoNextPlay) {
        isAutoNextPlay = autoNextPlay;
    }

    /**
     * Returns the item at the stored index, or null when the list is null or empty; the stored
     * index must be within the list's bounds.
     */
    public VideoDataSet getCurrentVideoPlayDataSet() {
        if (mCurrentVideoPlayList != null && mCurrentVideoPlayList.size() > 0) {
            return mCurrentVideoPlayList.get(getCurrentVideoPlayListPosition());
        }
        return null;
    }

    public void setCurrentVideoPlaylistInfoDataSet(PlaylistDataSet dataSet) {
        mCurrentVideoPlayListInfoDataSet = dataSet;
    }

    public PlaylistDataSet getCurrentVideoPlaylistInfoDataSet() {
        return mCurrentVideoPlayListInfoDataSet;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * The listener is notified before mStatus changes, so getStatus inside onStatusChange still
     * returns the previous value.
     */
    public void setStatus(int status) {
        if (mManagerListener != null) {
            mManagerListener.onStatusChange(status);
        }

        mStatus = status;
    }

    /**
     * Callbacks for status changes and for list loads that did not launch the player.
     */
    public interface OnVideoManagerListener {
        public void onStatusChange(int status);

        public void onRequestResult();
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null stops all callbacks.
     */
    public void setOnVideoManagerListener(OnVideoManagerListener managerListener) {
        mManagerListener = managerListener;
    }
}
