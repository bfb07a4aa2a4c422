package com.cj.android.mnet.playlist;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Playlist detail (issue 13, job 2): a server playlist's items, edit mode, duplicates removed. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailListActivityTest {

    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @Test
    public void duplicatesAreRemovedFromAServerPlaylist() {
        PlaylistDetailListActivity detail = BrowseScreens.open(PlaylistDetailListActivity.class,
                a -> NavigationUtils.goto_PlaylistDetailListActivity(a, "4302", "01"));
        AbsListView list = BrowseScreens.list(detail.getWindow().getDecorView(), R.id.playlist_individual_dnd_listview, "Falling Slowly");
        List<String> shown = rows(list.getAdapter(), list);
        assertEquals(2, Collections.frequency(shown, "Blue Night"));
        assertTrue(shown.contains("Alone"));

        // the header action bar: edit, remove duplicates, done
        PlaylistScreens.inRows(list, R.id.playlist_templist_edit).performClick();
        BrowseScreens.idle();
        detail.findViewById(R.id.text_edit_mode_remove_duplication).performClick();
        BrowseScreens.idle();
        detail.findViewById(R.id.text_edit_mode_completed).performClick();
        BrowseScreens.waitFor(() -> TestServer.data().find("playlists", "PLAY_NO", "4302").getAsJsonArray("songs").size() == 3);
        // the last of equal songs stays (nothing is playing)
        assertEquals("[\"1002\",\"1001\",\"1003\"]", TestServer.data().find("playlists", "PLAY_NO", "4302").getAsJsonArray("songs").toString());
    }
}
