/*
 * Plays the video page of an article against the test server and covers both outcomes of the
 * country check. Signed in, article 5001's page 4 passes the check and shows the preview notice;
 * once that is confirmed, a preview URI is set and the video frame is shown. Article 5002's page 2
 * is refused: it shows the country message, sets no URI and keeps the thumbnail shown. Signing out
 * after each test keeps a session from carrying over.
 */
package com.cj.enm.chmadi.lib.videoplayer;

import static com.cj.enm.chmadi.MagazineScreens.article;
import static com.cj.enm.chmadi.MagazineScreens.dialogButton;
import static com.cj.enm.chmadi.MagazineScreens.dialogMessage;
import static com.cj.enm.chmadi.MagazineScreens.page;
import static com.cj.enm.chmadi.MagazineScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import com.cj.enm.chmadi.CMPTActivity;
import com.cj.enm.chmadi.MagazineScreens;
import com.cj.enm.chmadi.lib.R;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video page of an article: the country check, then the stream token, then the video plays. */
@RunWith(RobolectricTestRunner.class)
public class CMVideoPlayerTest {

    @After
    public void logOut() {
        MagazineScreens.logout();
    }

    @Test
    public void theVideoChecksItsCountryThenPlaysThePreview() {
        MagazineScreens.login("hana@example.com", "hana1234");
        CMPTActivity a = article("5001");
        View page = page(a, 4);
        // Tapping the thumbnail's play button starts the country check that comes before any
        // stream request.
        tap(page.findViewById(R.id.btn_thumbnail_play));
        // no streaming ticket: the server grants the one-minute preview
        TestServer.idleUntil(() -> "Without a streaming ticket a one-minute preview plays.".equals(dialogMessage()), 10000);
        // Playback starts only after the notice is confirmed; the URI is read after this tap.
        dialogButton(R.id.btn_ok);
        VideoView video = page.findViewById(R.id.video_playlist);
        String uri = shadowOf(video).getVideoURIString();
        // Only the preview path is matched; the part after ? is left open.
        assertTrue(uri, uri.contains("/stub-media/preview/5001.mp4?"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_video_view).getVisibility());
    }

    @Test
    public void aVideoNotServedInTheCountryShowsWhyAndDoesNotPlay() {
        CMPTActivity a = article("5002");
        View page = page(a, 2);
        tap(page.findViewById(R.id.btn_thumbnail_play));
        // The wait ends on the country message, not on a time.
        TestServer.idleUntil(() -> "This video cannot be played in your country.".equals(dialogMessage()), 10000);
        // A null URI means the player was never given a stream.
        assertNull(shadowOf((VideoView) page.findViewById(R.id.video_playlist)).getVideoURIString());
        // The thumbnail stays visible, since no playback replaced it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_thumnail).getVisibility());
    }
}
