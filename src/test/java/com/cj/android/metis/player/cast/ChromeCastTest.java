/*
 * Robolectric tests of the app's cast setup. The first test checks the options the shared
 * CastContext reads. It then starts and ends a cast session and watches the audio service's player
 * control switch to ChromeCastPlayer and back. It also reads a temp file through the URL WebServer
 * makes for it. The second test starts a session, writes a file into the app's own files directory
 * and requests it with a hand-built URL, expecting its content not to come back. Both tests create
 * an AudioPlayerService before starting the session and end the session at the end.
 */
package com.cj.android.metis.player.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

/** Chromecast options, and playback handed to a cast receiver. */
@RunWith(RobolectricTestRunner.class)
public class ChromeCastTest {

    @Test
    public void castSessionHandsPlaybackToTheReceiverServedByTheAppsWebServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the options the app's provider (manifest meta-data) gives the cast framework
        CastContext cast = CastContext.getSharedInstance(app);
        CastOptions options = cast.getCastOptions();
        assertEquals("CAST_APP_ID", options.getReceiverApplicationId());
        assertEquals(Arrays.asList(MediaIntentReceiver.ACTION_SKIP_NEXT, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_STOP_CASTING), options.getCastMediaOptions().getNotificationOptions().getActions());
        // These are indices into the action list above: 1 and 2 pick toggle playback and stop
        // casting for the compact notification.
        assertArrayEquals(new int[]{1, 2}, options.getCastMediaOptions().getNotificationOptions().getCompatActionIndices());
        // Before any session no device is connected.
        assertEquals(CastState.NO_DEVICES_AVAILABLE, cast.getCastState());

        AudioPlayerService player = Robolectric.buildService(AudioPlayerService.class).create().get();
        // Before a session the service still plays locally.
        assertFalse(player.getPlayerControl() instanceof ChromeCastPlayer);

        // the user picks a receiver: playback moves to it and the app serves its files
        SessionManager sessions = cast.getSessionManager();
        sessions.startSession(new Intent());
        // Starting a session both connects and swaps the service's control for the cast player.
        assertEquals(CastState.CONNECTED, cast.getCastState());
        assertTrue(player.getPlayerControl() instanceof ChromeCastPlayer);

        File song = File.createTempFile("song", ".mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3, 4, 5});
        // createMediaUrl turns the absolute path into a URL on the app's server; the five bytes
        // read back must equal those written.
        String url = WebServer.createMediaUrl(song.getAbsolutePath());
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[64];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, out.toByteArray());
        }

        // leaving the session brings playback back to the phone
        sessions.endCurrentSession(true);
        // The true argument to endCurrentSession also stops the receiver app; the control then
        // leaves ChromeCastPlayer.
        assertFalse(player.getPlayerControl() instanceof ChromeCastPlayer);
    }

    /** The receiver gets the files the app hands it; a file of the app's own that it never handed out is not served. */
    @Test
    public void theWebServerServesOnlyWhatTheAppHandsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(AudioPlayerService.class).create();
        SessionManager sessions = CastContext.getSharedInstance(app).getSessionManager();
        sessions.startSession(new Intent());

        File own = new File(app.getFilesDir(), "settings.xml");
        Files.write(own.toPath(), "<user id=\"hana\"/>".getBytes("UTF-8"));
        // The URL is built by hand from the base URL, the album-media path and the URI parameter,
        // pointing at a file createMediaUrl never handed out.
        String url = WebServer.getBaseUrl() + "/" + WebServer.PATH_NAME_ALBUM_MEDIA + "?" + WebServer.PARAM_NAME_URI + "="
                + URLEncoder.encode(own.getAbsolutePath(), "UTF-8");
        try (InputStream in = new URL(url).openStream()) {
            // The marker written into the file must not appear in the response, whatever status it
            // has.
            assertFalse(new String(in.readAllBytes(), "UTF-8").contains("hana"));
        } finally {
            // Ending the session in finally runs even when the assertion fails, so the shared
            // session does not stay open.
            sessions.endCurrentSession(true);
        }
    }
}
