package com.cj.android.mnet.player.audio;

import static com.cj.android.mnet.music.BrowseScreens.queue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayListActivityTest {

    /** The user taps the shown row of the song (in edit mode: selects it). */
    private static void tapRow(ListView list, String songName) {
        // the user scrolls the list to the song first
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MusicPlayItem && songName.equals(((MusicPlayItem) item).getSongName())) {
                list.setSelection(i);
            }
        }
        AppStart.tap(AppStart.shownRow(list, songName).findViewById(R.id.list_item_info_main));
    }

    private static String name(Activity screen, String songId) {
        for (MSBaseDataSet d : AudioPlayListManager.getInstance(screen).getPlayList()) {
            if (songId.equals(((MusicPlayItem) d).getSongId())) {
                return ((MusicPlayItem) d).getSongName();
            }
        }
        throw new AssertionError("no song " + songId);
    }

    /** Reorder, delete and sort the songs of the now-playing list. */
    @Test
    public void editTheNowPlayingList() {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 4);
        // played as the chart's selected songs are: the now-playing list, which the user may edit
        // (an album's queue offers no edit)
        AudioPlayListManager.getInstance(screen).playTempPlayList(songs);
        List<String> before = queue(screen);

        NavigationUtils.goto_AudioPlayListActivity(screen);
        Intent open = shadowOf(screen).getNextStartedActivity();
        AudioPlayListActivity list = Robolectric.buildActivity(AudioPlayListActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        assertEquals(4, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        // edit: move the last song to the top, delete the (new) second one, done
        AppStart.tap(list.findViewById(R.id.playlist_templist_edit));
        tapRow(rows, name(screen, before.get(3)));
        AppStart.tap(list.findViewById(R.id.button_icon_select_move_up_top));
        tapRow(rows, name(screen, before.get(3)));
        tapRow(rows, name(screen, before.get(0)));
        // a moment between the two taps (the bar ignores a tap right after another)
        shadowOf(list.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppStart.tap(list.findViewById(R.id.button_icon_select_move_delete));
        AppStart.tap(list.findViewById(R.id.text_edit_mode_completed));
        shadowOf(list.getMainLooper()).idle();

        List<String> expected = new ArrayList<String>();
        expected.add(before.get(3));
        expected.add(before.get(1));
        expected.add(before.get(2));
        assertEquals(expected, queue(screen));

        // sort by title, done
        AppStart.tap(list.findViewById(R.id.playlist_templist_edit));
        AppStart.tap(list.findViewById(R.id.text_edit_mode_sort));
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.popupList);
        ways.performItemClick(null, 1, 1);
        AppStart.tap(list.findViewById(R.id.text_edit_mode_completed));
        shadowOf(list.getMainLooper()).idle();
        List<String> titles = new ArrayList<String>();
        for (MSBaseDataSet d : AudioPlayListManager.getInstance(screen).getPlayList()) {
            titles.add(((MusicPlayItem) d).getSongName());
        }
        List<String> sorted = new ArrayList<String>(titles);
        Collections.sort(sorted);
        assertEquals(3, titles.size());
        assertEquals(sorted, titles);
    }

    @After
    public void tearDown() {
        PlayerTestSupport.reset(null);
    }
}
