/*
 * Keeps the lyrics of the current track and turns them into display text for a playback time.
 * setMusicItem cancels any pending server request and resets state through clear. It then takes
 * lyrics already on the item, or loads them from the server, a DRM file or a local MP3 tag; these
 * load paths report through setLyric, which stores the plain text, parses the timed JSON and marks
 * the state PREPARED. Loaded lyrics are written back onto the item, so passing the same item again
 * takes the first branch. getCurrentLinePos maps a millisecond position to an index in the timed
 * list, and the text getters build on it or fall back to the plain lyrics or a status message.
 */
package com.cj.android.mnet.player.audio;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.network.MSImageFileCache;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.common.mp3agic.Mp3File;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.RealTimeLyricItem;
import com.fenretra.app.lib.drm.DRMManager;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LyricManager {
    private static LyricManager _THIS = null;
    /**
     * Timed lines in JSON order; getCurrentLinePos scans them in order, so start times are
     * expected to rise along the list.
     */
    private ArrayList<RealTimeLyricItem> mRealLyric = new ArrayList<>();
    private String mFullLyric = null;
    /**
     * Chooses between the two empty-lyrics messages in getCurrentLyric.
     */
    private boolean isLocalFile = false;
    /**
     * IDLE after clear, LOADING while a server request is out, PREPARED once setLyric has run,
     * even when the lyrics were null.
     */
    private LoadingStatus mLoadingStatus = LoadingStatus.IDLE;

    public LoadingStatus getStatus() {
        return mLoadingStatus;
    }

    public enum LoadingStatus {
        IDLE,
        LOADING,
        PREPARED
    }

    private Context mContext = null;

    /**
     * The outer check skips locking once the instance exists; the inner one stops two threads that
     * both saw null from each creating one.
     */
    public static LyricManager getInstance() {
        if (_THIS == null) {
            synchronized (LyricManager.class) {
                if (_THIS == null) {
                    _THIS = new LyricManager();
                }
            }
        }
        return _THIS;
    }

    private String mSongName;
    private String mArtistName;


    public LyricManager() {
        mContext = MnetApplication.getContext();
    }

    /**
     * Song and artist names become empty strings, not null; mMusicPlayItem is kept.
     */
    public void clear() {
        mSongName = "";
        mArtistName = "";
        mRealLyric.clear();
        mFullLyric = null;
        isLocalFile = false;
        mLoadingStatus = LoadingStatus.IDLE;
    }

    public void setLyric(String fullLyric) {
        setLyric(fullLyric, null);
    }

    /**
     * A null realLyric still clears the timed list, so lines from the previous track never
     * survive.
     */
    public void setLyric(String fullLyric, String realLyric) {
        parseFullLyric(fullLyric);
        parseRealLyric(realLyric);
        mLoadingStatus = LoadingStatus.PREPARED;
    }

    private void parseFullLyric(String message) {
        mFullLyric = message;
    }

    /**
     * Each array element is read as an object with "start" and "line"; a missing "start" gives no
     * colon, so optDouble falls back to -1.0. A JSON syntax error is logged and leaves the list
     * empty.
     */
    private void parseRealLyric(String message) {
        try {
            mRealLyric.clear();
            if (message != null && message.length() > 0) {
                JSONArray jArray  = new JSONArray(message);
                JSONObject jObject;
                for (int i = 0; i < jArray.length(); i++) {
                    jObject = (JSONObject) jArray.opt(i);
                    if (jObject != null) {
                        String time = jObject.optString("start");
                        String lyric = jObject.optString("line").trim();
                        if (time != null) {
                            //start time이 "분:초" 형식으로 오는 경우 초 단위로 변환함.
                            if (time.indexOf(":") > -1) {
                                try {
                                    String[] timeline = time.split(":");
                                    // "1:05" gives 1*60+5 = 65 seconds; only the first two parts
                                    // are used, so "1:02:03" gives 62.
                                    int iTime = Integer.parseInt(timeline[0]) * 60 + Integer.parseInt(timeline[1]);
                                    mRealLyric.add(new RealTimeLyricItem(iTime, lyric));
                                } catch (Exception e) {
                                    MSMetisLog.e(getClass().getName(), e);
                                    mRealLyric.add(new RealTimeLyricItem(-1.0, lyric));
                                }
                            }else{
                                double dTime = jObject.optDouble("start", -1.0);
                                mRealLyric.add(new RealTimeLyricItem(dTime, lyric));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            MSMetisLog.e(getClass().getName(), e);
        }
    }

    public String getFullLyric() {
        return mFullLyric;
    }

    /**
     * Returns the live timed list when it has lines; otherwise builds untimed items (time -1) from
     * the plain text, one per newline. Returns null when neither exists.
     */
    public ArrayList<RealTimeLyricItem> getFullRealLyricList() {
        //실시간 가사가 있는경우 무조건 출력하도록 함.
        if (mRealLyric != null && mRealLyric.size() > 0) {
            return mRealLyric;
        } else if (mFullLyric != null && !TextUtils.isEmpty(mFullLyric)) {

            ArrayList<RealTimeLyricItem> lyricItems = new ArrayList<RealTimeLyricItem>();
            String[] lyric = mFullLyric.split("\n");
            for (int i = 0; i < lyric.length; i++) {
                lyricItems.add(new RealTimeLyricItem(-1.0, lyric[i].trim()));
            }

            //최소한의 공백라인 추가.
            if (lyric.length < 10) {
                // Pads from lyric.length up to 10 inclusive: 3 lines gives 8 blanks, 11 items in
                // all; 10 or more lines get no padding.
                for (int i = lyric.length; i <= 10; i++) {
                    lyricItems.add(new RealTimeLyricItem(-1.0, ""));
                }
            }
            return lyricItems;
        }

        return null;
    }

    public boolean isFullScreenEnable() {
        if (isEnableRealTimeLyric()) {
            return true;
        }
        //실시간 가사가 없으면 전체화면 가사만 있는 경우도 체크.
        if (mFullLyric != null && !TextUtils.isEmpty(mFullLyric)) {
            return true;
        }
        return false;
    }

    public boolean isEnableRealTimeLyric() {
        if (mRealLyric != null && mRealLyric.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * IDLE with no timed lines returns an empty string.
     */
    public String getCurrentLyric(float playingTime) {
        int pos = getCurrentLinePos(playingTime);
        if (pos > -1 && mRealLyric.size() > pos) {
            return mRealLyric.get(pos).getLyric();
        } else if (mLoadingStatus == LoadingStatus.PREPARED) {
            // 실시간 가사가 없는 경우 일반 가사를 출력한다.
            if (mFullLyric != null && mFullLyric.length() > 0) {
                return mContext.getString(R.string.player_lyrics_show_full);
            }
            if (isLocalFile) {
                return mContext.getString(R.string.player_lyrics_empty_local);
            } else {
                return mContext.getString(R.string.player_lyrics_empty);
            }
        } else if (mLoadingStatus == LoadingStatus.LOADING) {
            return mContext.getString(R.string.player_lyrics_loading);
        }
        return "";
    }

    public String getNextLyric(float playingTime, int step) {
        int pos = getCurrentLinePos(playingTime);
        if (pos > -1) {
            String line = "";
            for (int i = pos; i < pos + step; i++) {
                if (mRealLyric.size() > i + 1) {
                    line += mRealLyric.get(i + 1).getLyric() + "\n";
                }
            }
            return line;
        }
        return "";
    }

    /**
     * A negative pos with plain lyrics returns the show-full message; a non-negative pos past the
     * end returns an empty string.
     */
    public String getLyric(int pos) {
        if (pos > -1 && mRealLyric != null) {
            if (mRealLyric.size() > pos) {
                return mRealLyric.get(pos).getLyric();
            }
        }else if( mFullLyric  != null && mFullLyric.length() > 0 ){
            return mContext.getString(R.string.player_lyrics_show_full);
        }
        return "";
    }


    /**
     * Returns the index of the last line whose start is at or before the time, or 0 when the time
     * is before the first line. With starts 0, 5 and 12 at 7000 ms: 7.0 s passes index 0 and 1,
     * index 2 is later, so 1 is returned. Lines timed -1 always count as passed; an empty list
     * gives -1.
     */
    public int getCurrentLinePos(float playingTime) {
        // Float division keeps the fraction, so 7500 ms becomes 7.5 seconds.
        double currentTime = (playingTime / 1000);
        int lineNum = 0;
        if (mRealLyric != null && mRealLyric.size() > 0) {
            for (int i=0; i<mRealLyric.size(); i++) {
                if (mRealLyric.get(i).getTime() > currentTime) {
                    return lineNum;
                } else {
                    lineNum = i;
                }
            }
        } else {
            return -1;
        }
        return lineNum;
    }

    public String getSongName() {
        return mSongName;
    }

    public String getArtistName() {
        return mArtistName;
    }


    private MusicPlayItem mMusicPlayItem;
    public MusicPlayItem getMusicItem() {
        return mMusicPlayItem;
    }


    /**
     * A null item leaves the state cleared and IDLE with the previous item still stored.
     */
    public void setMusicItem(final MusicPlayItem item) {
        if (mRequester != null) {
            mRequester.cancelRequest();
        }
        clear();
        checkMusicItem(item);
    }

    private void checkMusicItem(MusicPlayItem musicItem) {
        if (musicItem != null) {
            mMusicPlayItem = musicItem;
            mSongName = musicItem.getSongName();
            mArtistName = musicItem.getArtistName();
            isLocalFile = musicItem.isMP3();
            // Lyrics already on the item win over every source; streaming is checked before DRM,
            // and DRM before MP3. An item matching none stays IDLE.
            if (musicItem.getFullLyric() != null && musicItem.getFullLyric().length() > 0) {
                setLyric(musicItem.getFullLyric(), musicItem.getRealLyric());

            } else if (musicItem.isStream()) {
                loadServerLyrics(musicItem);
            } else if (musicItem.isDRM()) {
                loadDRMLyrics(musicItem);
            } else if (musicItem.isMP3()) {
                loadLocalMp3Lyrics(musicItem);
            }
        }
    }


    /**
     * A null result or any exception ends in setLyric(null), so the state still reaches PREPARED
     * and the empty message shows instead of loading.
     */
    private void loadDRMLyrics(MusicPlayItem musicItem) {
        try {
            String drmPath = DownLoadFileUtil.getDrmFilePath(musicItem.getSongId(), musicItem.getContentType(), true);
            MusicPlayItem item = DRMManager.getInstance(mContext).getFileInfo(drmPath, true);
            if (item != null) {
                setLyric(item.getFullLyric(), item.getRealLyric());

                musicItem.setFullLyric(item.getFullLyric());
                musicItem.setRealLyric(item.getRealLyric());
            } else {
                setLyric(null);
            }

        } catch (Exception ex) {
            MSMetisLog.e(getClass().getName(), ex);
            setLyric(null);
        }
    }

    /**
     * Only plain ID3v2 lyrics are read, so local MP3s never get timed lines. A missing file calls
     * no setLyric and the state stays IDLE.
     */
    private void loadLocalMp3Lyrics(MusicPlayItem musicItem) {
        try {
            if (musicItem.getMimeType(mContext).contains("flac")) {
                setLyric(null);
            } else {
                File file = new File(musicItem.getConentUri());
                if (file.exists()) {
                    Mp3File mp3File = new Mp3File(file);
                    String lyrics = mp3File.getId3v2Tag().getLyrics();
                    setLyric(lyrics);
                    musicItem.setFullLyric(lyrics);
                }
            }

        } catch (Exception ex) {
            MSMetisLog.e(getClass().getName(), ex);
            setLyric(null);
        }
    }

    /**
     * Kept so that setMusicItem can cancel it when the track changes.
     */
    MnetSimpleRequestor mRequester;
    private void loadServerLyrics(final MusicPlayItem musicItem) {
        String url = MnetApiSetEx.getInstance().getMusicLyricsUrl(musicItem.getSongId());
        mRequester = new MnetSimpleRequestor(Request.Method.GET, null, url);
        // Set before the request so getCurrentLyric shows the loading message until the callback
        // runs.
        mLoadingStatus = LoadingStatus.LOADING;

        mRequester.request(mContext, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet result) {
                if (ResponseDataCheck.checkData(mContext, result, true)) {

                    // The song update time, parsed as yyyy-MM-dd HH:mm:ss, is passed in
                    // milliseconds with the album image URL to the image cache check; its boolean
                    // result is not used here.
                    String lastUpdateTime = result.getinfoJsonObj().optString("songUpdateDt", null);
                    if (lastUpdateTime != null && lastUpdateTime.length() > 0) {
                        Date tempDate = MSStringUtil.parseDate(lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
                        MSImageFileCache.getInstance(mContext).isCacheOldImage(MSMnetImageUrlGen.getAlbumImageUrl(musicItem.getAlbumId(), "480"), tempDate.getTime());
                    }

                    JSONArray lyricsArray = result.getDataJsonArray();
                    if (lyricsArray != null && lyricsArray.length() > 0) {
                        JSONObject lyricsObj = lyricsArray.optJSONObject(0);
                        if (lyricsObj != null) {
                            // optString returns an empty string for a missing key, so empty real
                            // lyrics leave the timed list empty.
                            String lyrics = lyricsObj.optString("lyrics");
                            String realLyrics = lyricsObj.optString("realtmlyrics");
                            setLyric(lyrics, realLyrics);

                            musicItem.setFullLyric(lyrics);
                            musicItem.setRealLyric(realLyrics);
                        } else {
                            setLyric(null);
                        }
                    } else {
                        setLyric(null);
                    }
                } else {
                    setLyric(null);
                }
            }
        });
    }
}
