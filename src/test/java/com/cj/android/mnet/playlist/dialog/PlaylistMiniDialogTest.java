package com.cj.android.mnet.playlist.dialog;

import android.app.Dialog;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.playlist.PlaylistScreens;
import com.fenretra.app.R;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add songs to a playlist from the mini dialog (issue 13, job 4), opened by the addsongplaylist link. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistMiniDialogTest {

    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    private static boolean holds(String playNo, String songId) {
        return TestServer.data().find("playlists", "PLAY_NO", playNo).getAsJsonArray("songs").toString().contains("\"" + songId + "\"");
    }

    @Test
    public void aLinkedSongIsAddedToTheChosenPlaylist() {
        AppStart.openLink("mnetmobile://addsongplaylist?song_ids=1020");
        BrowseScreens.waitFor(() -> PlaylistScreens.miniDialog() != null);
        Dialog mini = PlaylistScreens.miniDialog();
        AbsListView lists = BrowseScreens.list(mini.getWindow().getDecorView(), R.id.playlist_mini_gridview, "Gym mix");
        PlaylistScreens.tap(lists, "Gym mix");
        BrowseScreens.waitFor(() -> holds("4002", "1020"));
    }
}
