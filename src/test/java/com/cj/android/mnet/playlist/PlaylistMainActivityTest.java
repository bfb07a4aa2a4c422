package com.cj.android.mnet.playlist;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My playlists (issue 13, job 1) for the logged-in user hana. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistMainActivityTest {

    @Before
    public void logIn() {
        PlaylistScreens.logIn();
    }

    @After
    public void logOut() {
        PlaylistScreens.logOut();
    }

    static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        BrowseScreens.idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void tabsShowTheUsersListsAndAListIsDeleted() {
        PlaylistMainActivity main = BrowseScreens.open(PlaylistMainActivity.class, NavigationUtils::goto_PlaylistActivity);
        ViewPager pager = main.findViewById(R.id.playlist_pager);
        assertEquals(4, pager.getAdapter().getCount());

        AbsListView music = BrowseScreens.list(page(pager, 0), R.id.listview, "Gym mix");
        assertTrue(rows(music.getAdapter(), music).containsAll(java.util.Arrays.asList("Rainy day ballads", "On repeat")));
        assertFalse(rows(music.getAdapter(), music).contains("Stage videos"));

        BrowseScreens.list(page(pager, 1), R.id.listview, "Stage videos");
        // subscriptions: the public lists of the creators hana follows; the library tab's two libraries
        AbsListView followed = BrowseScreens.list(page(pager, 2), R.id.playlist_subscription_listview, "Indie picks");
        assertTrue(rows(followed.getAdapter(), followed).contains("Late night drive"));
        assertTrue(page(pager, 3).findViewById(R.id.playlist_library_mp3) != null && page(pager, 3).findViewById(R.id.playlist_library_drm) != null);
        pager.setCurrentItem(0);
        BrowseScreens.idle();

        // edit mode: pick "On repeat", delete it, complete the edit (back would discard it)
        PlaylistScreens.inRows(music, R.id.button_edit).performClick();
        BrowseScreens.idle();
        PlaylistScreens.tap(music, "On repeat");
        // the screen's own option bar (each list page holds one of the same id, found first)
        android.view.ViewGroup screen = (android.view.ViewGroup) pager.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.layout_item_select_option) {
                screen.getChildAt(i).findViewById(R.id.button_select_delete).performClick();
            }
        }
        BrowseScreens.idle();
        page(pager, 0).findViewById(R.id.playlist_edit_action_bar).findViewById(R.id.button_edit_complete).performClick();
        BrowseScreens.waitFor(() -> TestServer.data().find("playlists", "PLAY_NO", "4302") == null);
        assertTrue(TestServer.data().find("playlists", "PLAY_NO", "4001") != null);
    }
}
