/*
 * Checks the service's media-browser side as a car client sees it, with a logged-in user and the
 * test server. Root children are asserted at once, while the chart and playlist nodes fill their
 * results through server requests and are awaited on their sent flag. A voice search for a song
 * title then changes the play queue, and the now-playing node must list that queue in the same
 * order. The tear-down clears the queue, the section repeat and the login for the next test.
 */
package com.cj.android.mnet.player.audio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.BrowseResult;
import android.support.v4.media.MediaBrowserCompat;

import com.cj.android.metis.player.audio.helper.MediaIDHelper;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.PlayerTestSupport;
import com.cj.android.mnet.player.audio.service.helper.VoiceSearchParams;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserTest {

    /**
     * Keeps the items' order so whole lists can be compared; String.valueOf turns a null title
     * into "null" instead of throwing.
     */
    private static List<String> titles(List<MediaBrowserCompat.MediaItem> items) {
        List<String> out = new ArrayList<String>();
        for (MediaBrowserCompat.MediaItem i : items) {
            out.add(String.valueOf(i.getDescription().getTitle()));
        }
        return out;
    }

    /** The browse tree (chart, my playlists), a voice search that plays, the now-playing list. */
    @Test
    public void browseTreeAndVoiceSearch() {
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.login(screen, "hana@example.com", "hana1234");
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
        // The root id is asked for under a car client's package name, with uid 1000 and no root
        // hints.
        String root = service.onGetRoot("com.google.android.projection.gearhead", 1000, null).getRootId();

        BrowseResult top = new BrowseResult();
        // The asserts come straight after this call, so the root's two entries must be sent before
        // it returns.
        service.onLoadChildren(root, top);
        assertEquals(Arrays.asList("Top 100", "Play List"), titles(top.items));

        BrowseResult chart = new BrowseResult();
        service.onLoadChildren(top.items.get(0).getMediaId(), chart);
        // The chart comes from the server, so the test waits up to 10 seconds for the result to be
        // sent.
        TestServer.idleUntil(() -> chart.sent, 10000);
        assertTrue(chart.items.size() > 0);
        assertTrue(chart.items.get(0).isPlayable());

        BrowseResult lists = new BrowseResult();
        service.onLoadChildren(top.items.get(1).getMediaId(), lists);
        TestServer.idleUntil(() -> lists.sent, 10000);
        // The titles are given as the failure message, so a miss shows what was listed.
        assertTrue(titles(lists.items).toString(), titles(lists.items).contains("Rainy day ballads"));

        // "play Blue Night" said to the car: the song search plays what it finds
        Bundle extras = new Bundle();
        // Setting the media focus to the audio entry type makes this a song search.
        extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Media.ENTRY_CONTENT_TYPE);
        MnetMediaBrowser.search(new VoiceSearchParams("Blue Night", extras));
        TestServer.idleUntil(() -> AudioPlayListManager.getInstance(screen).getPlayItem() != null
                && "Blue Night".equals(AudioPlayListManager.getInstance(screen).getPlayItem().getSongName()), 10000);

        // the now-playing list (the id a client asks for; the root does not list it)
        BrowseResult playing = new BrowseResult();
        // The now-playing id is a category id under the musics-by-category prefix.
        service.onLoadChildren(MediaIDHelper.createBrowseCategoryMediaID(
                MnetMediaBrowser.MEDIA_ID_MUSICS_BY_CATEGORY, MnetMediaBrowser.NOW_PLAYING), playing);
        List<String> queued = new ArrayList<String>();
        for (Object i : AudioPlayListManager.getInstance(screen).getPlayList()) {
            queued.add(((com.fenretra.app.lib.dataset.MusicPlayItem) i).getSongName());
        }
        assertEquals(queued, titles(playing.items));
        assertTrue(queued.contains("Blue Night"));
        service.onDestroy();
    }

    @After
    public void tearDown() {
        // Passing null skips the service destroy: the test built the service without a controller
        // and destroyed it itself.
        PlayerTestSupport.reset(null);
    }
}
