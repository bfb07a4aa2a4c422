/*
 * Checks that the app's database helpers store rows that can be read back: intro images, the
 * temporary play queue and its sorts, the temporary list's order after it is rewritten, and the
 * user's own albums. The albums are checked through both the query helpers and the content
 * resolver. Each test writes through one helper and asserts on counts and on the first or last row
 * that a query returns.
 */
package com.cj.android.mnet.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.home.IntroListManager;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.playlist.manager.PlaylistDbQueryManager;
import com.fenretra.app.lib.dataset.IntroDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PlaylistDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    /**
     * The one application context shared by every helper call. The exact counts asserted below (1
     * intro, 3 songs, 2 albums, 0 after a delete) assume the tables hold no earlier rows when a
     * test starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void introImagesAreStoredAndReadBack() {
        IntroDataSet intro = new IntroDataSet();
        intro.setSeq(7);
        intro.setTitle("Summer");
        intro.setImgurl("http://images/intro/7.png");
        intro.setLocalFileName("/cache/intro7.png");
        // Sequence 7 is the key that the isExist check at the end looks up.
        IntroListManager.insertIntroData(context, intro);

        // Exactly one row is expected, so this query may see only the row just inserted.
        ArrayList<IntroDataSet> read = IntroListManager.queryMenuData(context);
        assertEquals(1, read.size());
        assertEquals("Summer", read.get(0).getTitle());
        assertEquals("/cache/intro7.png", read.get(0).getLocalFileName());
        assertEquals(true, IntroListManager.isExist(context, 7));
    }

    @Test
    public void playListTracksAreSortedByTheProvider() {
        // Emptying this table first makes the count of exactly 3 below depend only on the three
        // songs added here.
        PlayListQueryManager.clearTableData(PlayListDbHelper.getInstance(context).getDB(), 1);
        ArrayList<MusicPlayItem> songs = new ArrayList<>();
        // The names go in out of alphabetical order: Yellow, Apple, Moon. A sort by song name
        // gives Apple, Moon, Yellow, so index 0 must be Apple and index 2 must be Yellow.
        for (String name : new String[]{"Yellow", "Apple", "Moon"}) {
            MusicPlayItem item = new MusicPlayItem();
            item.setSongId("s-" + name);
            item.setSongName(name);
            item.setArtistId("7");
            item.setArtistName("Artist " + name);
            item.setAlbumId("70");
            item.setAlbumName("Album " + name);
            songs.add(item);
        }
        // The return value is expected to be the number of items added, 3 here.
        assertEquals(3, PlayListQueryManager.addTempPlaylist(context, songs));
        assertEquals(3, PlayListQueryManager.getTempListCount(context));

        ArrayList<MSBaseDataSet> bySong = PlayListQueryManager.refreshByOrder(context, PlayListQueryManager.PLAYLIST_SORT_SONG);
        assertEquals("Apple", ((PlaylistDbDataSet) bySong.get(0)).getSongName());
        assertEquals("Yellow", ((PlaylistDbDataSet) bySong.get(2)).getSongName());
    }

    /** Writing the temporary list back (as its edit screen does) keeps the server list's order. */
    @Test
    public void rewritingTheTempListKeepsTheServerListOrder() {
        MusicPlayItem song = new MusicPlayItem();
        song.setSongId("s-1");
        song.setSongName("Moon");
        song.setArtistId("7");
        song.setArtistName("Artist");
        song.setAlbumId("70");
        song.setAlbumName("Album");
        ArrayList<MusicPlayItem> songs = new ArrayList<>(java.util.Arrays.asList(song));
        // The same one-song list is stored both as a server list and in the temporary list, so the
        // temporary row belongs to that server list.
        PlayListQueryManager.addPlayList(context, AudioPlayListManager.PLAY_LIST_TYPE_SERVER, 5, "Server", songs);
        PlayListQueryManager.addTempPlaylist(context, songs);
        // Read back in list order. The table is then cleared and refilled from those same rows, as
        // an edit screen does when it writes its list back.
        ArrayList<MSBaseDataSet> temp = PlayListQueryManager.refreshByOrder(context, PlayListQueryManager.PLAYLIST_SORT_LIST_ORDER);
        PlayListQueryManager.clearTableData(PlayListDbHelper.getInstance(context).getDB(), 1);
        PlaylistDbQueryManager.insertMusicTempListItems(context, temp);

        // After the rewrite, the first temporary row of the server list must still have list order
        // 0, its position in the one-song list.
        assertEquals(0, PlayListQueryManager.getFirstAlbumIDByTemplist(context, AudioPlayListManager.PLAY_LIST_TYPE_SERVER).getListOrder());
    }

    @Test
    public void myAlbumIsStoredAndReadBack() {
        // Only the first entry of each array, the title, is asserted on below.
        PlaylistDbQueryManager.addPlaylistMobileList(context, new String[]{"Road trip", "", "", "", "20260101", "20260102"});
        PlaylistDbQueryManager.addPlaylistMobileList(context, new String[]{"Morning", "", "", "", "20260103", "20260104"});

        // Sorted by title, Morning comes before Road trip, so index 0 is Morning. A new album
        // holds no songs, so its count reads "0".
        ArrayList<MSBaseDataSet> lists = PlaylistDbQueryManager.getPlaylistMobileListInfo(context, null,
                PlaylistDbQueryManager.PLAYLIST_SORT_TITLE);
        assertEquals(2, lists.size());
        PlaylistDataSet first = (PlaylistDataSet) lists.get(0);
        assertEquals("Morning", first.getTITLE());
        assertEquals("0", first.getLIST_CNT());
    }

    @Test
    public void myAlbumIsDeletedThroughItsRowUri() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", "Road trip");
        // The resolver's insert returns the new row's URI, and the delete below targets that one
        // row.
        android.net.Uri row = context.getContentResolver().insert(MyAlbumProvider.MYALBUM_CONTENT_URI, values);

        // A delete by row URI must report exactly one row, and the helper query must then find no
        // albums.
        assertEquals(1, context.getContentResolver().delete(row, null, null));
        assertEquals(0, PlaylistDbQueryManager.getPlaylistMobileListInfo(context, null,
                PlaylistDbQueryManager.PLAYLIST_SORT_TITLE).size());
    }
}
