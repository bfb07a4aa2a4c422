/*
 * Checks that the play button on an article's song page (position 3 of content 5001) puts song
 * 1001, and only that song, into the app's play queue. clearQueue empties the queue after each
 * test, so the next test starts without this song.
 */
package com.cj.enm.chmadi.adaptor;

import static com.cj.enm.chmadi.MagazineScreens.article;
import static com.cj.enm.chmadi.MagazineScreens.page;
import static com.cj.enm.chmadi.MagazineScreens.tap;
import static org.junit.Assert.assertEquals;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.lib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A song page of an article plays through the app's adaptor (CMAdaptor.playNowPlaying) into the app's play queue. */
@RunWith(RobolectricTestRunner.class)
public class CMAdaptorTest {

    @After
    public void clearQueue() {
        BrowseScreens.clearQueue(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSongOfAnArticlePlaysInTheAppsQueue() {
        CMPTActivity a = article("5001");
        tap(page(a, 3).findViewById(R.id.iv_play));
        // The song reaches the queue asynchronously, so the test waits for a nonempty queue before
        // comparing.
        BrowseScreens.waitFor(() -> !BrowseScreens.queue(a).isEmpty());
        // A singleton list means the tap adds exactly one entry.
        assertEquals(Collections.singletonList("1001"), BrowseScreens.queue(a));
    }
}
