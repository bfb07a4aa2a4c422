/*
 * Serves a media browse tree (root, Now Playing, daily chart, the user's playlists and one
 * playlist's songs) to media browser clients, and starts playback when a Now Playing entry is
 * picked. loadChildren routes on the parent media id: it builds root entries inline and hands each
 * category to a loader that detaches the result. Now Playing is answered at once from the player's
 * local play list; the other loaders send one JSON request whose callback delivers the result.
 * Each loader that may send a request first cancels the one held in currentRequest, so only the
 * newest request stays live. The static nowPlaying is filled by loadNowPlaying and read by the
 * static playGuideId, so a pick acts only if Now Playing was listed after the last root browse.
 */
package com.cj.android.mnet.player.audio.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cj.android.metis.data.ListItemData;
import com.cj.android.metis.player.audio.media.MediaIdHelper;
import com.cj.android.metis.player.audio.media.PlayerBackend;
import com.cj.android.metis.player.audio.service.MusicBrowserService;
import com.cj.android.mnet.player.audio.AudioPlayer;
import com.cj.android.mnet.player.audio.MusicPlayItemFactory;
import com.cj.android.mnet.player.audio.service.backend.MnetPlayerBackend;
import com.cj.android.mnet.provider.PlayListProvider;
import com.fenretra.app.MnetApplication;
import com.fenretra.app.R;
import com.fenretra.app.lib.api.ApiUrlManager;
import com.fenretra.app.lib.auth.LoginManager;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistIndividualSongDataSet;
import com.fenretra.app.lib.request.JsonGetRequest;
import com.fenretra.app.lib.settings.PlayListSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Requires Lollipop because it builds android.media.browse and MediaMetadata objects, which exist
 * from API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AudioBrowserService extends MusicBrowserService {

    /**
     * Prefix of every category media id; loadChildren routes any parent id that starts with it to
     * the category loaders.
     */
    static public final String MEDIA_ID_MUSICS_BY_CATEGORY = "__BY_CATEGORY__";

    /**
     * Category keys, read back from the media id with MediaIdHelper.getCurrentMediaId; each maps
     * to one loader in loadChildren.
     */
    static public final String NOW_PLAYING = "NOW_PLAYING";
    /**
     * Has no root entry; for this key loadChildren also pulls a playlist id out of the parent
     * media id and passes it to loadPlaylist.
     */
    static public final String PLAY_LIST = "PLAY_LIST";
    static public final String PLAY_LIST_ALBUM = "PLAY_LIST_ALBUM";
    static public final String REAL_TIME_CHART = "REAL_TIME_CHART";

    /**
     * Pairs an item index with a key, as stored in categoryCache.
     */
    class CategoryEntry {
        int itemIndex;
        String key;

        public CategoryEntry(int idx, String key){
            this.itemIndex = idx;
            this.key = key;
        }
    }
    /**
     * Snapshot of the Now Playing list: type and id of its playlist, a display name and the items
     * in on-screen order, so a picked index maps straight to an item.
     */
    class NowItem {
        private int playlistType;
        private int playlistId;
        private String albumName;
        private ArrayList<MusicPlayItem> listData;

        public NowItem(int playlistType, int id, String albumName, ArrayList<MusicPlayItem> data ){
            this.playlistType = playlistType;
            this.playlistId = id;
            this.albumName = albumName;
            this.listData = data;
        }

        public String getAlbumName() {
            return albumName;
        }

        public ArrayList<MusicPlayItem> getListData() {
            return listData;
        }

        public int getPlaylistId() {
            return playlistId;
        }

        public int getPlaylistType() {
            return playlistType;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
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

    // List last shown under "Now Playing", used when one of its items is picked
    static NowItem nowPlaying;

    /**
     * Emptied on every root browse and before the user's playlists are loaded.
     */
    HashMap<String, CategoryEntry> categoryCache = new HashMap<>();

    /**
     * Maps one playlist song from the server into a play item. Integer.parseInt throws
     * NumberFormatException if CONTENT_SEQ or playListId is not a plain number.
     */
    private MusicPlayItem toPlayItem( String playListId, PlaylistIndividualSongDataSet song ){
        MusicPlayItem item = new MusicPlayItem();
        item.setID(Integer.parseInt(song.getCONTENT_SEQ()));
        item.setPlayListId(Integer.parseInt(playListId));
        item.setSongId(song.getSongid());
        item.setSongName(song.getSongnm());
        item.setArtistId(song.getARTIST_IDS());
        item.setArtistName(song.getARTIST_NMS());
        item.setAlbumId(song.getAlbumid());
        item.setAlbumName(song.getAlbumnm());
        item.setFlagAdult(song.getAdultflg());
        // Content type is 6 only when hb_st_flg is exactly "1", else 1; the null check comes first
        // so a missing flag yields 1 rather than an exception.
        item.setContentType(song.getHb_st_flg()!=null&&song.getHb_st_flg().equals("1")?6:1);
        item.setCDQSaleFlag(song.getCdq_sale_flg());
        item.setSongDrationTime(song.getRunningtime());
        item.setRelationVodFlag( song.getRelvodflg() );
        return item;
    }
    /**
     * Asks for the first page of the daily chart with page_size 100, which matches the "Top 100"
     * root entry; ChartRequestCallback fills list and sends the result.
     */
    private void loadChart( Result<List<MediaBrowser.MediaItem>> result, List<MediaBrowser.MediaItem> list ){
        // Detach comes first because the answer arrives later from the callback, after
        // loadChildren has returned.
        result.detach();

        cancelPendingRequest();

        HashMap<String, String> params = new HashMap<>();
        params.put("page_num", "1");
        params.put("page_size", "100");
        String url = ApiUrlManager.getInstance().getMusicChartUrl("daily");
        currentRequest = new JsonGetRequest(0, params, url);
        currentRequest.request(this, new ChartRequestCallback(this, list, result));
    }

    /**
     * A logged-out user gets the empty list at once, which still meets the detach contract of
     * sending exactly one result.
     */
    private void loadPlaylist( Result<List<MediaBrowser.MediaItem>> result, List<MediaBrowser.MediaItem> list, String playlistId ){

        cancelPendingRequest();
        result.detach();

        if( LoginManager.getInstance().isLogin(this) ) {
            String url = ApiUrlManager.getInstance().getPlaylistIndividualMusicItem(playlistId);
            HashMap<String, String> params = new HashMap<>();
            params.put("page_num", "1");
            params.put("ordtype", "1");
            currentRequest = new JsonGetRequest(0, params, url);
            currentRequest.request(this, new PlaylistSongsRequestCallback(this, playlistId, list, result));
        }else{
            result.sendResult(list);
        }
    }

    /**
     * Loads up to 1000 of the user's playlists, newest updated first, with play_gb "01";
     * MyPlaylistsRequestCallback builds the entries. Logged out, the empty list is sent at once.
     */
    private void loadMyPlaylists( Result<List<MediaBrowser.MediaItem>> result, List<MediaBrowser.MediaItem> list ) {
        cancelPendingRequest();
        result.detach();
        categoryCache.clear();

        if (LoginManager.getInstance().isLogin(this)) {
            String mcode = LoginManager.getInstance().getUserData(this).getMcode();
            String url = ApiUrlManager.getInstance().getMyPlaylistUrl(mcode);
            HashMap<String, String> params = new HashMap<>();
            params.put("page_num", String.valueOf(1));
            params.put("page_size", String.valueOf(1000));
            params.put("play_gb", "01");
            params.put("sort", "update");
            currentRequest = new JsonGetRequest(0, params, url);
            currentRequest.request(this, new MyPlaylistsRequestCallback(this, list, result));
        }else{
            result.sendResult(list);
        }
    }

    /**
     * Title is stored as both TITLE and DISPLAY_TITLE and the album as DISPLAY_SUBTITLE, so
     * getDescription() shows song over album.
     */
    public static MediaMetadata buildMediaBrowserMetaData(
            String mediaId, String artist, String title, String album, String albumArtURL) {
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        builder.putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mediaId);
        builder.putString(MediaMetadata.METADATA_KEY_ARTIST, artist);
        builder.putString(MediaMetadata.METADATA_KEY_TITLE, title);
        builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, title);
        builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, album);
        builder.putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI, albumArtURL);
        return builder.build();
    }

    /**
     * Browsable root entry; its id joins the category prefix and NOW_PLAYING, which loadChildren
     * routes to loadNowPlaying.
     */
    private MediaBrowser.MediaItem createNowPlayingItem() {
        return new MediaBrowser.MediaItem(new MediaDescription.Builder()
                .setMediaId(MediaIdHelper.createBrowseCategoryMediaID(MEDIA_ID_MUSICS_BY_CATEGORY, NOW_PLAYING))
                .setTitle("Now Playing")
                .setIconUri(Uri.parse("android.resource://" + getPackageName() + "/drawable/icon"))
                .build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Lists the player's current play list with no network call, then records it in nowPlaying for
     * playGuideId.
     */
    private void loadNowPlaying(Result<List<MediaBrowser.MediaItem>> result, List<MediaBrowser.MediaItem> list) {
        result.detach();
        final ArrayList<ListItemData> listData = PlayListProvider.getPlayerPlayList();

        ArrayList<MusicPlayItem> playlistItems = new ArrayList<>();
        if( listData != null ) {
            // Stays 1 for an empty list; otherwise ends as the playlist id of the last item.
            int playlistId = 1;
            for (int idx = 0; idx < listData.size(); idx++) {
                // The cast assumes the provider holds only MusicPlayItem entries; any other
                // ListItemData subtype throws ClassCastException.
                MusicPlayItem item = (MusicPlayItem) listData.get(idx);
                playlistId = item.getPlayListId();
                Uri uri = MusicPlayItemFactory.getAlbumArtURI(item, "125");
                // The list index is the music id, so playGuideId can parse it back as a position:
                // the fourth entry gets "3".
                MediaMetadata metadata =
                        buildMediaBrowserMetaData(MediaIdHelper.createMediaID(String.valueOf(idx), MEDIA_ID_MUSICS_BY_CATEGORY, NOW_PLAYING),
                                item.getArtistName(),
                                item.getSongName(),
                                item.getAlbumName(),
                                uri.toString());
                list.add(new MediaBrowser.MediaItem(metadata.getDescription(), MediaBrowser.MediaItem.FLAG_PLAYABLE));
                playlistItems.add(item);
            }
            // The recorded type picks the branch playGuideId takes when the player is on another
            // list.
            int playlistType = PlayListSettings.getCurrentPlayListType();
            nowPlaying = new NowItem(playlistType, playlistId, getString(R.string.playlist_name_temp), playlistItems);
        }

        result.sendResult(list);
    }

    /**
     * Browsable root entry routed to loadChart.
     */
    private MediaBrowser.MediaItem createTopChartItem(){
        return new MediaBrowser.MediaItem(new MediaDescription.Builder()
                .setMediaId(MediaIdHelper.createBrowseCategoryMediaID(MEDIA_ID_MUSICS_BY_CATEGORY, REAL_TIME_CHART))
                .setTitle("Top 100")
                .setIconUri(Uri.parse("android.resource://" + getPackageName() + "/drawable/icon"))
                .build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Only added at root for logged-in users; routed to loadMyPlaylists.
     */
    private MediaBrowser.MediaItem createPlaylistAlbumItem(){
        return new MediaBrowser.MediaItem(new MediaDescription.Builder()
                .setMediaId(MediaIdHelper.createBrowseCategoryMediaID(MEDIA_ID_MUSICS_BY_CATEGORY, PLAY_LIST_ALBUM))
                .setTitle("Play List")
                .setIconUri(Uri.parse("android.resource://" + getPackageName() + "/drawable/icon"))
                .build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    @Override
    protected PlayerBackend createPlayerBackend() {
        return MnetPlayerBackend.getInstance();
    }

    /**
     * Root is answered at once; an id that neither is root nor starts with the category prefix, or
     * carries an unknown category, gets no result from this method.
     */
    @Override
    protected void loadChildren(final String parentMediaId,
                                final Result<List<MediaBrowser.MediaItem>> result) {
        List<MediaBrowser.MediaItem> list = new ArrayList<MediaBrowser.MediaItem>();

        if ("__ROOT__".equals(parentMediaId)) {
            list.add(createNowPlayingItem());
            list.add(createTopChartItem());
            if( LoginManager.getInstance().isLogin(this) ) {
                list.add(createPlaylistAlbumItem());
            }
            result.sendResult(list);
            // Cleared after sending so a later pick cannot resolve against a list from before this
            // root browse.
            nowPlaying = null;
            categoryCache.clear();
        } else if (parentMediaId.startsWith(MEDIA_ID_MUSICS_BY_CATEGORY)) {
            String category = MediaIdHelper.getCurrentMediaId(parentMediaId);
            if (NOW_PLAYING.equals(category)) {
                loadNowPlaying(result, list);
            } else if( REAL_TIME_CHART.equals(category) ){
                loadChart(result, list);
            } else if( PLAY_LIST.equals(category) ){
                String playlistId =  MediaIdHelper.extractMusicIDFromMediaID(parentMediaId);
                loadPlaylist(result, list, playlistId);
            } else if( PLAY_LIST_ALBUM.equals(category) ){
                loadMyPlaylists(result, list);
            }
        }
    }

    /**
     * Plays the Now Playing entry named by a media id. The id's music part is the list index; null
     * or non-digit yields position 0. For example an id ending in "5" gives position 5, which must
     * be below the size of the saved list or get throws IndexOutOfBoundsException.
     */
    public static void playGuideId( String guideId ){
        if( nowPlaying != null ){
            AudioPlayer player = AudioPlayer.getInstance(MnetApplication.getContext());
            int selectedPosition = 0;
            String selected = MediaIdHelper.extractMusicIDFromMediaID(guideId);
            if( selected != null && TextUtils.isDigitsOnly(selected) ){
                selectedPosition = Integer.parseInt(selected);
            }

            // If the player is already on this playlist it jumps by the item's ID instead of
            // reloading the list.
            if( player.isPlayPlayList(nowPlaying.getPlaylistType(), nowPlaying.getPlaylistId()) ){
                MusicPlayItem mpi = nowPlaying.getListData().get(selectedPosition);
                player.doPlay(mpi.getID());

            } else {
                // Types 4 and 5 both play as an album; any other type outside 0 to 3 does nothing.
                switch (nowPlaying.getPlaylistType()) {
                    case 0:
                        player.playTempPlayListFromPlaylist(selectedPosition);
                        break;

                    case 1:
                        player.playPlayList(nowPlaying.getPlaylistId(), nowPlaying.getAlbumName(), nowPlaying.getListData(), selectedPosition);
                        break;

                    case 2:
                        player.playLocalPlayList(nowPlaying.getPlaylistId(), nowPlaying.getAlbumName(), nowPlaying.getListData(), selectedPosition);
                        break;

                    case 3:
                        player.playMyTune(nowPlaying.getListData(), selectedPosition);
                        break;

                    case 4:
                    case 5:
                        player.playAlbum(nowPlaying.getAlbumName(), nowPlaying.getListData(), selectedPosition);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Request in flight, shared by every network loader; set by each new load and cleared by
     * cancelPendingRequest.
     */
    private JsonGetRequest currentRequest;
    void cancelPendingRequest(){
        if( currentRequest != null ){
            currentRequest.cancelRequest();
            currentRequest = null;
        }
    }

    /**
     * Starts AudioPlayerService together with this service, so it is running before any pick
     * reaches the player.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, AudioPlayerService.class));
    }
}
