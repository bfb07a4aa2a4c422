/*
 * Serves the media-browser tree for the player service and turns a pick from that tree, or a voice
 * search, into playback. onLoadChildren sends the root categories. It then hands each category ID
 * to one loader. Most loaders detach the result, fetch songs or playlists, wrap each entry as a
 * MediaItem and send the list once filled. Each loader that fills its list also records the list
 * it built in the static nowItem, and the static playGuideId later reads nowItem to choose which
 * AudioPlayListManager play method gets the chosen index. The private playListAlbumList map is
 * filled by the playlist-album loader and read by the single-playlist loader, so the album level
 * must be browsed before one playlist.
 */
package com.cj.android.mnet.player.audio.service;

import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.helper.MediaBrowserHelper;
import com.cj.android.metis.player.audio.helper.MediaIDHelper;
import com.cj.android.metis.player.audio.service.PlayerService;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.VoiceSearchParams;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.ResponseDataCheck;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.dataset.PlaylistMainDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser;
import com.fenretra.app.lib.parser.PlaylistMainDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MnetMediaBrowser extends MediaBrowserHelper {

    public static final String TAG = "MnetMediaBrowser";

    // We use `mediaid` to keep track of the current category
    public static final String MEDIA_ID_MUSICS_BY_CATEGORY = "__BY_CATEGORY__";

    /**
     * Category names placed after the prefix; onLoadChildren compares the current category ID
     * against each of them to pick a loader.
     */
    public static final String NOW_PLAYING = "NOW_PLAYING";
    public static final String REAL_TIME_CHART = "REAL_TIME_CHART";
    public static final String PLAY_LIST = "PLAY_LIST";
    public static final String PLAY_LIST_ALBUM = "PLAY_LIST_ALBUM";
    /**
     * The one in-flight server request for browsing, replaced on each load; search builds its own
     * separate requestor.
     */
    private MnetSimpleRequestor mMnetRequestor;

    /**
     * Maps a playlist number to its type flag and title, filled while listing playlists and read
     * when one playlist is opened to build nowItem.
     */
    HashMap<String, PlaylistAlbumInfo> playListAlbumList = new HashMap<String, PlaylistAlbumInfo>();



    public MnetMediaBrowser(PlayerService service) {
        super(service);
    }

    /**
     * Cancels and drops the previous browse request, so a slow earlier reply cannot fill a later
     * result; each network loader calls this before starting its own request.
     */
    void clearMnetRequestor() {
        if( mMnetRequestor != null ){
            mMnetRequestor.cancelRequest();
            mMnetRequestor = null;
        }
    }

    @Override
    public void onLoadChildren(String parentMediaId,
                               MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {


        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        // The root level shows the chart and, only for a logged-in user, the playlist category; it
        // is built synchronously, so the result is not detached.
        if ("__ROOT__".equals(parentMediaId)) {
            // build the MediaItem objects for the top level,
            // and put them in the mediaItems list

            mediaItems.add(getTop100Category());
            if ( CNUserDataManager.getInstance().isLogin(service) )
            {
                mediaItems.add(getPlayListCategory());
            }
            result.sendResult(mediaItems);

            // Leaving to the root forgets the last built list and the playlist map, so a later
            // pick or playlist open cannot use stale data.
            nowItem = null;
            playListAlbumList.clear();
        }else if (parentMediaId.startsWith(MEDIA_ID_MUSICS_BY_CATEGORY)) {
            // The category name is read from the parent ID. For a single playlist, the playlist
            // number is taken from the same ID as its leaf part, matching how loadPlayListAlbum
            // built it.
            String curCategoryId = MediaIDHelper.getCurrentMediaId(parentMediaId);
            if( NOW_PLAYING.equals(curCategoryId)){
                loadNowPlayPlayList(result, mediaItems);
            }else if(REAL_TIME_CHART.equals(curCategoryId)){
                loadRealTimeChart(result, mediaItems);
            }else if( PLAY_LIST.equals(curCategoryId)){
                loadPlayList(result, mediaItems, MediaIDHelper.extractMusicIDFromMediaID(parentMediaId));
            }else if( PLAY_LIST_ALBUM.equals(curCategoryId)){
                loadPlayListAlbum(result, mediaItems);
            }
        }
    }



    /**
     * 현재 재생 카테고리 생성
     */
    private MediaBrowserCompat.MediaItem getNowPlayingCategory() {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
            .setMediaId(MediaIDHelper.createBrowseCategoryMediaID(MEDIA_ID_MUSICS_BY_CATEGORY, NOW_PLAYING))
            .setTitle("Now Playing")
                .setIconUri(Uri.parse("android.resource://"
                    +getPackageName()+"/drawable/"+"media_browser_music_icon"))
            .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * 차트 카테고리 생성
     */
    private MediaBrowserCompat.MediaItem getTop100Category() {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(MediaIDHelper.createBrowseCategoryMediaID(MEDIA_ID_MUSICS_BY_CATEGORY, REAL_TIME_CHART))
                .setTitle("Top 100")
                .setIconUri(Uri.parse("android.resource://"
                        +getPackageName()+"/drawable/"+"media_browser_chart_icon"))
                .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }





    /**
     * 플레이리스트 카테고리 생성
     */
    private MediaBrowserCompat.MediaItem getPlayListCategory() {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
            .setMediaId(MediaIDHelper.createBrowseCategoryMediaID(MEDIA_ID_MUSICS_BY_CATEGORY, PLAY_LIST_ALBUM))
            .setTitle("Play List")
                .setIconUri(Uri.parse("android.resource://"
                    +getPackageName()+"/drawable/"+"media_browser_playlist_icon"))
            .build();
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
    }





    //-------------------------------------------------------------------------------------------------
    /**
     * 실시간 차트
     */
    private void loadRealTimeChart(final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result,
                                   final List<MediaBrowserCompat.MediaItem> mediaItems) {
        // Detaching tells the browser service the answer comes later, from the request callback;
        // sendResult must then be called exactly once there.
        result.detach();

        clearMnetRequestor();
        HashMap<String, String> localMap = new HashMap<String, String>();
        // Asks for the first page of up to 100 entries of the daily chart.
        localMap.put("page_num", "1");
        localMap.put("page_size", "100");
        String url = MnetApiSetEx.getInstance().getMusicChartUrl("daily");

        mMnetRequestor = new MnetSimpleRequestor(Request.Method.GET, localMap, url);
        mMnetRequestor.request(service, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {

                MusicSongDataParser parser = new MusicSongDataParser();
                ArrayList<MSBaseDataSet> datas = parser.parseArrayData(jsonData);

                ArrayList<MusicPlayItem> playItems = new ArrayList<MusicPlayItem>();

                if (datas != null && datas.size() > 0) {
                    // The first parsed entry is dropped before building items, so the chart rows
                    // start at the second element of the parsed list.
                    datas.remove(0);
                    for (int i = 0; i < datas.size(); i++) {
                        MusicPlayItem playItem = AudioPlayerUtil.makeMusicPlayItem((MusicSongDataSet) datas.get(i));
                        // The list position is used both as the play item ID and as the leaf of
                        // the media ID. For example, the third remaining row gets ID 2, and
                        // playGuideId later turns that leaf back into index 2.
                        playItem.setID(i);
                        String musicId = String.valueOf(i);
                        String hierarchyAwareMediaID = MediaIDHelper.createMediaID(
                                musicId, MEDIA_ID_MUSICS_BY_CATEGORY, REAL_TIME_CHART);

                        // Album art is asked for at size "125", and the same URL string goes into
                        // the item's metadata.
                        Uri art = AudioPlayerUtil.getAlbumArtURI(playItem, "125");

                        MediaMetadataCompat trackMetadata = buildMediaBrowserMetaData(hierarchyAwareMediaID,
                                playItem.getArtistName(),
                                playItem.getSongName(),
                                playItem.getAlbumName(),
                                art.toString());

                        MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                                trackMetadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                        mediaItems.add(item);
                        playItems.add(playItem);
                    }
                }
                // Type 5 makes playGuideId start this list through playAlbum, titled with the
                // chart string; playlist ID 0 is not used on that path.
                nowItem = new NowItem(5, 0, getString(R.string.mnet_chart), playItems);

                result.sendResult(mediaItems);
            }
        });
    }

    /**
     * 내플레이리스트 개별 가져오기
     */
    private void loadPlayList(final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result,
                              final List<MediaBrowserCompat.MediaItem> mediaItems,
                              final String playlistNo) {


        // Any earlier browse request is cancelled before the result is detached; every path below
        // sends the result exactly once.
        clearMnetRequestor();
        result.detach();

        // Without a login no request is made and an empty list is sent.
        if (CNUserDataManager.getInstance().isLogin(service)){
            String url = MnetApiSetEx.getInstance().getPlaylistIndividualMusicItem(playlistNo);

            HashMap<String, String> localMap = new HashMap<String, String>();
            // Requests the first page of the playlist's songs with ordtype "1"; no page size is
            // set here.
            localMap.put("page_num", "1");
            localMap.put("ordtype", "1");

            mMnetRequestor = new  MnetSimpleRequestor(Request.Method.GET, localMap, url);
            mMnetRequestor.request(service, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                // If the response fails the check, the list stays empty and nowItem keeps its
                // previous value, but the result is still sent.
                if( ResponseDataCheck.checkData(service, jsonData, true) ){
                    PlaylistIndividualItemDataParser parser = new PlaylistIndividualItemDataParser("01");
                    ArrayList<MSBaseDataSet> datas = parser.parseArrayData(jsonData);

                    ArrayList<MusicPlayItem> playItems = new ArrayList<MusicPlayItem>();
                    for (int i = 0; i < datas.size(); i++) {
                        PlaylistIndividualSongDataSet playlistIndividual = (PlaylistIndividualSongDataSet) datas.get(i);

                        // Play items are built from the playlist row with the helper below, which
                        // carries the playlist number and each song's content sequence.
                        MusicPlayItem musicPlayItem = makeMusicPlayItem(playlistNo, (PlaylistIndividualSongDataSet)datas.get(i));

                        final String musicId = String.valueOf(i);
                        // Tracks carry only their list position as the leaf of the media ID, so a
                        // later pick resolves to an index into nowItem's list, not to a song ID.
                        String hierarchyAwareMediaID =
                                MediaIDHelper.createMediaID(musicId, MEDIA_ID_MUSICS_BY_CATEGORY, PLAY_LIST_ALBUM, PLAY_LIST);

                        Uri art = AudioPlayerUtil.getAlbumArtURI(musicPlayItem, "125");

                        MediaMetadataCompat trackMetadata = buildMediaBrowserMetaData(hierarchyAwareMediaID,
                                musicPlayItem.getArtistName(),
                                musicPlayItem.getSongName(),
                                musicPlayItem.getAlbumName(),
                                art.toString());

                        MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                                trackMetadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                        mediaItems.add(item);
                        playItems.add(musicPlayItem);
                    }
                    // The playlist's type and title come from the map filled by loadPlayListAlbum;
                    // if that listing was never loaded, or the root cleared the map, nowItem is
                    // not replaced.
                    PlaylistAlbumInfo nowPlaylistAlbumInfo = playListAlbumList.get(playlistNo);
                    if( nowPlaylistAlbumInfo != null){
                        // A type flag of 1 maps to nowItem type 1 (playPlayList); any other flag
                        // maps to type 4 (individual playlist). The playlist number must parse as
                        // an integer here.
                        nowItem = new NowItem((nowPlaylistAlbumInfo.playListGb==1)?1:4,
                                Integer.valueOf(playlistNo), nowPlaylistAlbumInfo.playListName, playItems);
                    }

                }
                result.sendResult(mediaItems);
            }
        });
        }else{
            result.sendResult(mediaItems);
        }
    }

    /**
     * Copies one playlist song row into a MusicPlayItem, keeping the playlist number so the player
     * can link the song back to its playlist.
     */
    private MusicPlayItem makeMusicPlayItem(String playlistNo, PlaylistIndividualSongDataSet playlistIndividualItem) {
        MusicPlayItem playItem = new MusicPlayItem();

        // The song's content sequence and the playlist number are both parsed as integers; a
        // non-numeric value throws NumberFormatException here.
        playItem.setID(Integer.parseInt(playlistIndividualItem.getCONTENT_SEQ()));
        playItem.setPlayListId(Integer.parseInt(playlistNo));
        playItem.setSongId(playlistIndividualItem.getSongid());
        playItem.setSongName(playlistIndividualItem.getSongnm());

        playItem.setArtistId(playlistIndividualItem.getARTIST_IDS());
        playItem.setArtistName(playlistIndividualItem.getARTIST_NMS());
        playItem.setAlbumId(playlistIndividualItem.getAlbumid());
        playItem.setAlbumName(playlistIndividualItem.getAlbumnm());
        playItem.setFlagAdult(playlistIndividualItem.getAdultflg());
        // Content type becomes 6 only when the flag is exactly "1"; a null or any other value
        // gives 1.
        playItem.setContentType(
                (playlistIndividualItem.getHb_st_flg() != null && playlistIndividualItem.getHb_st_flg().equals("1")) ? 6
                        : 1);
        playItem.setCDQSaleFlag(playlistIndividualItem.getCdq_sale_flg());
        playItem.setSongDrationTime(playlistIndividualItem.getRunningtime());
        playItem.setRelationVodFlag(playlistIndividualItem.getRelvodflg());
        return playItem;
    }

    /**
     * Type flag and title of one playlist, kept so that opening a playlist can pick its play mode
     * and name without another request.
     */
    class PlaylistAlbumInfo {
        int playListGb;
        String playListName;

        public PlaylistAlbumInfo(int playListGb, String playListName) {
            this.playListGb = playListGb;
            this.playListName = playListName;
        }
    }
    /**
     * 내플레이리스트 앨범단위
     */
    private void loadPlayListAlbum(final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result,
                                   final List<MediaBrowserCompat.MediaItem> mediaItems){
        clearMnetRequestor();
        result.detach();
        // The map is emptied before the request, so it holds only playlists from the newest
        // listing.
        playListAlbumList.clear();
        if( CNUserDataManager.getInstance().isLogin(service) ){
            String url = MnetApiSetEx.getInstance().getMyPlaylistUrl(CNUserDataManager.getInstance().getUserData(service).getMcode());

            HashMap<String, String> localMap = new HashMap<>();
            // One request for the first page of up to 1000 playlists, with play_gb "01", sorted by
            // update.
            localMap.put("page_num", String.valueOf(1));
            localMap.put("page_size", String.valueOf(1000));
            localMap.put("play_gb", "01");
            localMap.put("sort", "update");

            mMnetRequestor = new MnetSimpleRequestor(Request.Method.GET, localMap, url);
            mMnetRequestor.request(service, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                @Override
                public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                    if( ResponseDataCheck.checkData(service, jsonData, true) ) {
                        PlaylistMainDataParser parser = new PlaylistMainDataParser();
                        PlaylistMainDataSet playlistDataSet = (PlaylistMainDataSet) parser.parseData(jsonData);

                        ArrayList<MSBaseDataSet> datas = playlistDataSet.getArrPlaylist();
                        for (int i = 0; i < datas.size(); i++) {
                            PlaylistDataSet playlist = (PlaylistDataSet) datas.get(i);
                            playListAlbumList.put(playlist.getPLAY_NO(), new PlaylistAlbumInfo(playlist.getPLAY_LIST_GB(), playlist.getTITLE()));
                            // The playlist number becomes the leaf of the media ID, and
                            // loadPlayList receives it as playlistNo when this folder is opened.
                            String mediaID = MediaIDHelper.createMediaID(playlist.getPLAY_NO(), MEDIA_ID_MUSICS_BY_CATEGORY, PLAY_LIST_ALBUM, PLAY_LIST);
                            // Set the icon URI
                            Uri iconUri = null;

                            if (playlist.getALBUM_IDS() != null && playlist.getALBUM_IDS().length() > 0) {
                                // Album IDs are joined by the "♩" character; only the first one is
                                // used for the folder icon, at size "160", together with the
                                // playlist's image date.
                                String[] albums = playlist.getALBUM_IDS().split("♩");
                                if( albums != null && albums.length > 0){
                                    iconUri = Uri.parse(MSMnetImageUrlGen.getAlbumImageUrl(albums[0], "160", playlist.getIMG_DT()));
                                }
                            }

                            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                                    .setMediaId(mediaID)
                                    .setTitle(playlist.getTITLE())
                                    .setSubtitle(playlist.getLIST_CNT()+getString(R.string.song))
                                    .setIconUri((iconUri == null)?Uri.parse("android.resource://"
                                            +getPackageName()+"/drawable/"+ "no_album_91"):iconUri)
                                    .build();
                            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(
                                    description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
                            mediaItems.add(item);
                        }
                    }
                    // Sent whether or not the response passed the check, so a failed request
                    // yields an empty folder list rather than a hanging result.
                    result.sendResult(mediaItems);
                }
            });
        }else{
            result.sendResult(mediaItems);
        }
    }

    /**
     * Snapshot of the list last shown in the browser: a play-mode type that playGuideId switches
     * on, a playlist ID, a title and the play items in the same order as the browsed media items.
     */
    class NowItem {
        private int playlistType;
        private int playlistId;
        private String albumName;
        private ArrayList<MusicPlayItem> listData;

        public NowItem( int playlistType, int playlistId, String albumName, ArrayList<MusicPlayItem> listData) {
            this.playlistType = playlistType;
            this.playlistId = playlistId;
            this.albumName = albumName;
            this.listData = listData;
        }

        public int getPlaylistType() {
            return playlistType;
        }

        public int getPlaylistId() {
            return playlistId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public ArrayList<MusicPlayItem> getListData() {
            return listData;
        }

        @Override
        public String toString() {
            return "NowItem{" +
                    "playlistType=" + playlistType +
                    ", playlistId=" + playlistId +
                    ", albumName='" + albumName + '\'' +
                    ", listData=" + listData +
                    '}';
        }
    }

    /**
     * Static so that the static playGuideId can reach the list built by an instance loader; every
     * browsing instance shares this single value.
     */
    static NowItem nowItem; //현재재생리스트

    /** 현재 재생리스트 */
    private void loadNowPlayPlayList(final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result,
                                      final List<MediaBrowserCompat.MediaItem> mediaItems) {

        // The now-playing list is read synchronously, so detaching is not required, but the result
        // is still sent once at the end.
        result.detach();

        ArrayList<MSBaseDataSet> datas = PlayListQueryManager.getPlayerPlayList();

        ArrayList<MusicPlayItem> playItems = new ArrayList<MusicPlayItem>();

        // Ends up as the playlist ID of the last item; it stays 1 when the list is empty.
        int playListID = 1;
        if ( datas != null ) {

            for (int i = 0; i < datas.size(); i++) {
                MusicPlayItem item = (MusicPlayItem) datas.get(i);
                playListID = item.getPlayListId();
                String musicId = String.valueOf(i);
                String hierarchyAwareMediaID = MediaIDHelper.createMediaID(
                        musicId, MEDIA_ID_MUSICS_BY_CATEGORY, NOW_PLAYING);

                // Each item's art URL is built at size "125", like the chart and playlist tracks.
                Uri art = AudioPlayerUtil.getAlbumArtURI(item, "125");

                MediaMetadataCompat trackMetadata = buildMediaBrowserMetaData(hierarchyAwareMediaID,
                        item.getArtistName(),
                        item.getSongName(),
                        item.getAlbumName(),
                        art.toString()) ;

                MediaBrowserCompat.MediaItem bitem = new MediaBrowserCompat.MediaItem(
                        trackMetadata.getDescription(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                mediaItems.add(bitem);
                playItems.add(item);
            }
            // The type comes from the saved current play-list type rather than a fixed value, so a
            // pick replays the list the way it is currently played.
            int playerType = ConfigDataUtils.getCurrentPlayListType();
            // Only a non-null list replaces nowItem; a null list leaves the previous snapshot in
            // place.
            nowItem = new NowItem(playerType, playListID, getString(R.string.playlist_name_temp), playItems);
        }
        result.sendResult(mediaItems);
    }



    //--------------------------------------------------------------------------------------------------
    /**
     * MediaMetadata 생성
     */
    public static MediaMetadataCompat buildMediaBrowserMetaData(String mediaId, String artist,
                                                          String title, String album, String imgUrl) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist);
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, album);
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, imgUrl);

        return builder.build();
    }

    /**
     * Resolves a picked browser item against nowItem: the numeric leaf of the media ID is the
     * index into nowItem's list, because every loader used the list position as that leaf.
     */
    public static void playGuideId(String queueId){
        MSMetisLog.d(TAG, "playGuideId : %s", queueId);
        // If no list has been built since the last visit to the root, the pick is ignored.
        if( nowItem != null) {
            AudioPlayListManager audioService = AudioPlayListManager.getInstance(MnetApplication.getContext());
            String numStr = MediaIDHelper.extractMusicIDFromMediaID(queueId);
            int audioId = 0;
            // A leaf that is missing or not all digits falls back to index 0, so the first song
            // starts.
            if( numStr != null && TextUtils.isDigitsOnly(numStr)){
                audioId = Integer.parseInt(numStr);
            }
            // Types 0 to 5 each pick a matching play method; any other type does nothing. Each
            // list type, except the current play list (0) and my tune (3), also passes the list's
            // ID and name, or only the name for the album type.
            switch (nowItem.getPlaylistType()) {
                case 0: //now
                    audioService.playTempPlayListFromPlaylist(audioId);
                    break;
                case 1: //play list
                    audioService.playPlayList(nowItem.getPlaylistId(), nowItem.getAlbumName(), nowItem.getListData(), audioId);
                    break;
                case 2: //local
                    audioService.playLocalPlayList(nowItem.getPlaylistId(), nowItem.getAlbumName(), nowItem.getListData(), audioId);
                    break;
                case 3: //my tune
                    audioService.playMyTune(nowItem.getListData(), audioId);
                    break;
                case 4: //individual
                    audioService.playIndivisualPlayList(4, nowItem.getPlaylistId(), nowItem.getAlbumName(), nowItem.getListData(), audioId);
                    break;
                case 5: //album
                    audioService.playAlbum(nowItem.getAlbumName(),nowItem.getListData(), audioId);
                    break;
            }
        }
    }


    /**
     * The queue ID is narrowed from long to int before it is passed to doPlay.
     */
    public static void onSkipToQueueItem(long queueId){
        AudioPlayListManager  audioService = AudioPlayListManager.getInstance(MnetApplication.getContext());
        audioService.doPlay((int) queueId);
    }

    /**
     * Runs a song search from voice input and plays the hits as one unnamed album; nothing here
     * touches the browser tree or nowItem.
     */
    public static void search(final VoiceSearchParams params){
        int highSearchType = 0;

        // The first focus set wins, in the order album, artist, song, genre. For example, a query
        // with both artist and song focus searches with domain code 1; a query with no focus uses
        // 0.
        if(params.isAlbumFocus){
            highSearchType = 3;
        }else if(params.isArtistFocus){
            highSearchType = 1;
        }else if(params.isSongFocus){
            highSearchType = 2;
        }else if(params.isGenreFocus){
            highSearchType = 0;
        }

        String url = MnetApiSetEx.getInstance().getSearchSongUrl();

        HashMap<String, String> localMap = new HashMap<>();
        // Up to 50 songs from page 1, sorted by "p", are requested for the spoken query.
        localMap.put("pageNum", "1");
        localMap.put("pageSize", String.valueOf(50));
        localMap.put("ReferCode", "0001");
        localMap.put("q", params.query);
        localMap.put("sort", "p");
        localMap.put("apptype", "MOBILEAPP");
        localMap.put("apprc", "1");
        localMap.put("domainCd", String.valueOf(highSearchType));
        // This requestor is local to the call, so clearMnetRequestor cannot cancel a search in
        // progress.
        MnetSimpleRequestor mMnetRequestor = new MnetSimpleRequestor(Request.Method.GET, localMap, url);
        mMnetRequestor.request(MnetApplication.getContext(), new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
            @Override
            public void onRequestJsonDataCompleted(MnetJsonDataSet jsonData) {
                if( ResponseDataCheck.checkData(MnetApplication.getContext(), jsonData, true) ){

                    MusicSongDataParser parser = new MusicSongDataParser();
                    ArrayList<MSBaseDataSet> datas = parser.parseArrayData(jsonData);
                    ArrayList<MusicPlayItem> playItems = new ArrayList<>();
                    // An empty or failed result starts nothing. Otherwise every hit is turned into
                    // a play item and they play together under the title "'query' 검색결과".
                    if (datas != null && datas.size() > 0) {
                        for (MSBaseDataSet dataSet : datas) {
                            playItems.add(AudioPlayerUtil.makeMusicPlayItem((MusicSongDataSet) dataSet));
                        }
                        AudioPlayListManager audioService = AudioPlayListManager.getInstance(MnetApplication.getContext());
                        audioService.playAlbum("\'"+params.query+"\' 검색결과",playItems);
                    }
                }
            }
        });
    }
}
