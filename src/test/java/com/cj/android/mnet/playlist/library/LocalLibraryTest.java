/*
 * Fills a fake device media store and drives the local-music screens over it. It covers the
 * library's songs, artists and albums pages, one album's songs, the downloaded-files list, and a
 * device playlist made from library songs. MediaStoreRows answers media queries from an in-memory
 * SQLite database whose albums and artists views are grouped from one songs table. The counts
 * therefore follow from the four rows phoneWithSongs inserts. Each screen is built from the intent
 * the previous screen started, read with getNextStartedActivity, so every tap must come before the
 * matching build.
 */
package com.cj.android.mnet.playlist.library;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cj.android.mnet.music.BrowseScreens;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.LocalMusicActivity;
import com.cj.android.mnet.playlist.PlaylistDetailListActivity;
import com.cj.android.mnet.playlist.PlaylistMakeActivity;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.testsupport.AppStart;
import com.cj.android.mnet.playlist.PlaylistScreens;
import com.cj.android.mnet.playlist.library.activity.PlaylistLibraryActivity;
import com.cj.android.mnet.playlist.library.activity.PlaylistLibrarySmartActivity;
import com.cj.android.mnet.playlist.library.activity.PlaylistLibrarySubActivity;
import com.cj.android.mnet.provider.MrProvider;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The local library: songs, albums and artists of the device, one album's songs, downloaded files. */
@RunWith(RobolectricTestRunner.class)
public class LocalLibraryTest {

    /** The device's media store: the audio files a media scan found (rows added by the test). */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * In-memory database made in onCreate; it lasts as long as this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the media table takes rows, and albums and artists are views over it. An
            // album's numsongs is the count of its songs: album 21 gets 2, from 봄날 and 나비.
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                    + " album_id INTEGER, duration INTEGER, _data TEXT, mime_type TEXT, is_music INTEGER)");
            db.execSQL("CREATE TABLE albumart (_id INTEGER PRIMARY KEY, _data TEXT)");
            db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, NULL AS album_art, artist, count(*) AS numsongs"
                    + " FROM media GROUP BY album_id");
            db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, count(*) AS number_of_tracks,"
                    + " count(DISTINCT album_id) AS number_of_albums FROM media GROUP BY artist_id");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> path = uri.getPathSegments();   // external/audio/<table>[/id]
            // A fourth path segment is a row id and replaces any selection the caller gave with a
            // match on _id; parseLong makes a non-numeric id throw instead of reaching the SQL.
            if (path.size() > 3) {
                selection = "_id = " + Long.parseLong(path.get(3));
            }
            // The third segment names the table or view queried, for example media for
            // MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.
            return db.query(path.get(2), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert lands in media whatever the URI, and the new row id is appended to the
            // URI it was given.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("media", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Each song gets the same 245000 ms duration, a path built from its title under /sdcard/Music,
     * and is_music 1. Inserting through the resolver reaches MediaStoreRows once it is registered.
     */
    private static void song(Activity a, String title, String artist, int artistId, String album, int albumId) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("artist", artist);
        v.put("artist_id", artistId);
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("duration", 245000);
        v.put("_data", "/sdcard/Music/" + title + ".mp3");
        v.put("mime_type", "audio/mpeg");
        v.put("is_music", 1);
        a.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    private static AbsListView page(ViewPager pager, int index, int listId, String text) {
        pager.setCurrentItem(index, false);   // the page shows at once, as after its tab is tapped
        BrowseScreens.idle();
        return BrowseScreens.list(pager, listId, text);
    }

    /** A phone holding four songs; the "my music" screen (LocalMusicActivity) is open. */
    private static LocalMusicActivity phoneWithSongs() {
        // The provider is registered under the media authority before any screen opens. The songs
        // are added after LocalMusicActivity opens but before the library is built from it.
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        LocalMusicActivity local = BrowseScreens.open(LocalMusicActivity.class, NavigationUtils::goto_LocalMusicActivity);
        // The four songs give two artists, 11 and 12, with two songs each, and three albums: 21
        // with two songs, and 22 and 23 with one each.
        song(local, "봄날", "하늘", 11, "여름 앨범", 21);
        song(local, "Blue Hour", "Aqua", 12, "Tides", 22);
        song(local, "나비", "하늘", 11, "여름 앨범", 21);
        song(local, "Zero", "Aqua", 12, "Coral", 23);
        return local;
    }

    /** The library of the phone's MP3s, opened from "my music". */
    private static PlaylistLibraryActivity library(LocalMusicActivity local) {
        AppStart.tap(local.findViewById(R.id.playlist_library_mp3));
        // The library is built from the intent the tap started; getNextStartedActivity takes that
        // intent off the queue, so a later read gets the next one.
        return Robolectric.buildActivity(PlaylistLibraryActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();
    }

    @Test
    public void deviceSongsAlbumsArtistsAndDownloadedFilesAreListed() {
        LocalMusicActivity local = phoneWithSongs();
        PlaylistLibraryActivity library = library(local);
        ViewPager pager = library.findViewById(R.id.viewpager);
        AbsListView songs = page(pager, 0, R.id.localmusic_list, "Blue Hour");
        // The rows themselves are the failure message, so a failing check shows what the list
        // held.
        assertTrue(rows(songs.getAdapter(), songs).toString(), rows(songs.getAdapter(), songs).containsAll(Arrays.asList("봄날", "나비", "Zero")));
        // the user taps the tabs by their titles: each shows what it says
        PlaylistScreens.tab(library, R.id.layout_tabs, "Artists");
        AbsListView artists = BrowseScreens.list(pager, R.id.localartist_list, "하늘");
        assertTrue(rows(artists.getAdapter(), artists).contains("Aqua"));
        AppStart.shownRow(artists, "Aqua");
        PlaylistScreens.tab(library, R.id.layout_tabs, "Albums");
        ListView albums = (ListView) BrowseScreens.list(pager, R.id.localalbum_list, "Tides");
        AppStart.shownRow(albums, "Tides");
        // Hangul first, then Latin (the index bar beside them: LibraryIndexBarTest)
        List<String> shown = rows(albums.getAdapter(), albums);
        // The albums page puts the Hangul title first and then the Latin ones alphabetically: 여름
        // 앨범, Coral, Tides.
        assertTrue(shown.toString(), shown.indexOf("여름 앨범") < shown.indexOf("Coral") && shown.indexOf("Coral") < shown.indexOf("Tides"));
        assertEquals(android.view.View.VISIBLE, pager.findViewById(R.id.my_index_bar_album).getVisibility());

        // one album's songs
        AppStart.tap(BrowseScreens.seen(albums, R.id.layout_album_item_main));
        // The album opened is the one whose songs are checked next: 여름 앨범 holds 봄날 and 나비, while
        // Blue Hour belongs to Tides.
        PlaylistLibrarySubActivity album = Robolectric.buildActivity(PlaylistLibrarySubActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        AbsListView albumSongs = BrowseScreens.list(album.getWindow().getDecorView(), R.id.localmusic_list, "봄날");
        assertTrue(rows(albumSongs.getAdapter(), albumSongs).contains("나비"));
        assertFalse(rows(albumSongs.getAdapter(), albumSongs).contains("Blue Hour"));

        // downloaded files: the DRM downloads the provider lists, for the logged-in member
        PlaylistScreens.logIn();
        MusicPlayItem drm = new MusicPlayItem();
        drm.setSongId("1001");
        drm.setSongName("Blue Night");
        drm.setArtistId("100");
        drm.setArtistName("Hana Band");
        drm.setAlbumId("2001");
        drm.setAlbumName("Blue");
        drm.setFlagAdult("N");
        drm.setContentType(5);
        // makeContentValue turns the item into the provider's row; three of its keys are dropped
        // so the insert stores the rest.
        ContentValues row = AudioPlayerUtil.makeContentValue(drm);
        row.remove("id");
        row.remove("playlist_id");
        row.remove("relationVodFlag");
        local.getContentResolver().insert(MrProvider.CONTENT_URI, row);
        // The DRM button starts the downloaded-files screen, built next from that intent, which
        // must list the row just inserted.
        AppStart.tap(local.findViewById(R.id.playlist_library_drm));
        PlaylistLibrarySmartActivity smart = Robolectric.buildActivity(PlaylistLibrarySmartActivity.class,
                shadowOf(local).getNextStartedActivity()).setup().get();
        BrowseScreens.list(smart.getWindow().getDecorView(), R.id.smartmusic_list, "Blue Night");
    }

    /**
     * Songs of the library go to a new device playlist made from the mini dialog;
     * its detail plays them all and finds a song by its Korean initial sounds.
     */
    @Test
    public void librarySongsGoToANewDevicePlaylistThatIsPlayedAndSearchedByInitialSound() {
        PlaylistScreens.logIn();
        PlaylistLibraryActivity library = library(phoneWithSongs());
        ViewPager pager = library.findViewById(R.id.viewpager);
        page(pager, 0, R.id.localmusic_list, "Blue Hour");
        // the songs' bar offers what its code does, and no chart's "Newest" or "Play TOP 100"
        android.view.View bar = pager.findViewById(R.id.libarary_action_bar);
        AppStart.onScreen(bar);
        // The bar must show exactly two labels, select all and listen to all, in that order.
        assertEquals(Arrays.asList(library.getString(R.string.select_all), library.getString(R.string.all_listen)),
                BrowseScreens.texts(bar, new java.util.ArrayList<String>()));
        AppStart.tap(bar.findViewById(R.id.button_select_all));
        // With every song selected, the selection bar's add button opens the mini dialog.
        AppStart.tap(pager.findViewById(R.id.layout_item_select_option).findViewById(R.id.button_select_add));
        BrowseScreens.waitFor(() -> PlaylistScreens.miniDialog() != null);
        com.cj.android.mnet.playlist.dialog.PlaylistMiniDialogTest.shownAsADialog(PlaylistScreens.miniDialog());
        AbsListView lists = (AbsListView) PlaylistScreens.miniDialog().findViewById(R.id.playlist_mini_gridview);
        lists.performItemClick(null, 0, 0);   // row 0: a new playlist
        // Row 0 starts the make screen from the library; it is built from that intent and given a
        // title before the make tap.
        PlaylistMakeActivity make = Robolectric.buildActivity(PlaylistMakeActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        ((EditText) make.findViewById(R.id.playlist_make_input_title)).setText("Car songs");
        AppStart.tap(make.findViewById(R.id.playlist_make_make));
        // Back in the mini dialog the new list appears as a row, and tapping it adds the four
        // selected songs.
        PlaylistScreens.tap(BrowseScreens.list(PlaylistScreens.miniDialog().getWindow().getDecorView(), R.id.playlist_mini_gridview, "Car songs"), "Car songs");

        PlaylistDataSet car = null;
        // The loop keeps the last list titled Car songs among the device's mobile lists, sorted by
        // update, and its PLAY_NO opens the detail.
        for (MSBaseDataSet d : PlaylistDbQueryManager.getPlaylistMobileListInfo(library, PlaylistDbQueryManager.PLAYLIST_SORT_UPDATE)) {
            car = "Car songs".equals(((PlaylistDataSet) d).getTITLE()) ? (PlaylistDataSet) d : car;
        }
        String no = car.getPLAY_NO();
        PlaylistDetailListActivity detail = BrowseScreens.open(PlaylistDetailListActivity.class,
                a -> NavigationUtils.goto_PlaylistDetailListActivity(a, no, "03"));
        AbsListView list = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_individual_dnd_listview, "봄날");
        assertTrue(rows(list.getAdapter(), list).containsAll(Arrays.asList("나비", "Blue Hour", "Zero")));
        // Listen to all puts every song of the list into the audio play list: four songs, one per
        // media row.
        AppStart.tap(PlaylistScreens.inRows(list, R.id.playlist_individual_all_listen));
        BrowseScreens.idle();
        assertEquals(4, AudioPlayListManager.getInstance(detail).getPlayList().size());

        AppStart.tap(PlaylistScreens.inRows(list, R.id.playlist_templist_search));
        EditText query = detail.findViewById(R.id.playlist_search_edit_text);
        // ㅂㄴ are the initial consonants of 봄날 (봄 then 날). 나비 gives ㄴㅂ, so it must not be among the
        // results.
        query.setText("ㅂㄴ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AbsListView found = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_search_list_view, "봄날");
        assertFalse(rows(found.getAdapter(), found).contains("나비"));
    }
}
