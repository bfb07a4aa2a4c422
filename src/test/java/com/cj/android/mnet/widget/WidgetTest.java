/*
 * Exercises the home-screen widgets against a running AudioPlayerService. Widgets are created
 * through ShadowAppWidgetManager, chart songs are played from TestServer, and each widget's
 * rendered views are read back. Taps go through the tap helper. It captures the media-button
 * service intent a widget sends and hands it to the service controller as a new start command. The
 * controller is kept in a field so tearDown can reset it. Both tests first clear Picasso's static
 * singleton. The second test then installs its own Picasso, whose downloader blocks on a latch to
 * imitate a stalled network.
 */
package com.cj.android.mnet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.PlayerTestSupport;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.smartbulletin.MnetSmartBulletinProvider;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.TestServer;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** The drawable resource the album art shows (a loaded bitmap has none). */
    private static int art(View widget) {
        // The second test compares this value with no_album_widget to tell the placeholder from
        // art that has been loaded.
        return shadowOf(((ImageView) widget.findViewById(R.id.imageAlbum)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Handed to PlayerTestSupport.startService along with the screen when the service is started.
     */
    private final List<Integer> alarms = new ArrayList<Integer>();
    /**
     * Set only when the first test starts the service; tearDown passes it to
     * PlayerTestSupport.reset in both tests, so after the second test it is still null there.
     */
    private ServiceController<AudioPlayerService> service;
    /**
     * Start ids for startCommand; tap pre-increments it, so the first tap uses 2 and each later
     * tap gets a fresh id.
     */
    private int commands = 1;

    @After
    public void tearDown() {
        PlayerTestSupport.reset(service);
    }

    /** A button of a widget was tapped: the service gets the media button it sent. */
    private void tap(View widget, int button) {
        // Clearing the recorded starts first makes the next started service the one this click
        // sent, not an earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        widget.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), sent.getComponent().getClassName());
        assertEquals(Intent.ACTION_MEDIA_BUTTON, sent.getAction());
        // Robolectric records a started service intent without running onStartCommand, so the
        // intent is delivered to the controller by hand.
        service.withIntent(sent).startCommand(0, ++commands);
    }

    /**
     * The small, large and smart-bulletin widgets show the current song; their
     * next, previous and play/pause buttons drive the player, repeat and shuffle change its modes.
     */
    @Test
    public void widgetsShowTheCurrentSongAndDriveThePlayer() throws Exception {
        // Picasso keeps the previous test's application (and its widget manager) in a static field
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        // Setting the field to null drops the cached instance, so Picasso is rebuilt for this
        // test's application.
        picasso.set(null, null);
        TestServer.start();
        // Every source reports a 60000 ms duration with no preparation delay, so each song
        // prepares at once and lasts a minute in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(screen));
        // Each widget id is tied to a provider class and a layout; getViewFor renders that id's
        // latest RemoteViews, so the checks below read what the widget currently shows.
        int small = widgets.createWidget(MnetAppWidgetProvider.class, R.layout.widget_small);
        int large = widgets.createWidget(MnetAppLargeWidgetProvider.class, R.layout.widget_large);
        int bulletin = widgets.createWidget(MnetSmartBulletinProvider.class, R.layout.bulletin_layout);

        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        AudioPlayListManager.getInstance(screen).playAlbum("Chart", songs);
        service = PlayerTestSupport.startService(screen, alarms);
        // Waits until the service's state value is 5; the same value is awaited again after prev,
        // and 7 after play/pause.
        TestServer.idleUntil(() -> AudioPlayerService.getPlayerServiceStat() == 5, 10000);

        MusicPlayItem now = songs.get(0);
        // The small widget joins title and artist with " - ", the bulletin shows them in separate
        // fields, and the large widget shows only the title.
        assertEquals(now.getSongName() + " - " + now.getArtistName(), text(widgets.getViewFor(small), R.id.text_song));
        assertEquals(now.getSongName(), text(widgets.getViewFor(bulletin), R.id.text_song));
        assertEquals(now.getArtistName(), text(widgets.getViewFor(bulletin), R.id.text_artist));
        assertEquals(now.getSongName(), text(widgets.getViewFor(large), R.id.text_song));

        // Next pressed on the small widget must show up on the large one, and prev pressed on the
        // bulletin on the bulletin itself, so one widget's button changes what the others display.
        tap(widgets.getViewFor(small), R.id.image_next);
        TestServer.idleUntil(() -> songs.get(1).getSongName().equals(text(widgets.getViewFor(large), R.id.text_song)), 10000);
        tap(widgets.getViewFor(bulletin), R.id.image_prev);
        TestServer.idleUntil(() -> songs.get(0).getSongName().equals(text(widgets.getViewFor(bulletin), R.id.text_song)), 10000);
        TestServer.idleUntil(() -> AudioPlayerService.getPlayerServiceStat() == 5, 10000);
        tap(widgets.getViewFor(large), R.id.image_play);
        TestServer.idleUntil(() -> AudioPlayerService.getPlayerServiceStat() == 7, 10000);

        // repeat and shuffle go through the app's receiver and change the player's modes
        int loop = ConfigDataUtils.getAudioLoopMode();
        // The clicks are handled on the main looper, so it is idled before the mode is read back;
        // the check only requires the mode to change, not any particular new value.
        widgets.getViewFor(small).findViewById(R.id.image_repeat).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertNotEquals(loop, ConfigDataUtils.getAudioLoopMode());
        int shuffle = ConfigDataUtils.getAudioShuffleMode();
        widgets.getViewFor(bulletin).findViewById(R.id.image_suffle).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertNotEquals(shuffle, ConfigDataUtils.getAudioShuffleMode());
    }

    /**
     * On a stalled network the large widget shows the current song at once, with the placeholder
     * art, and puts the album art in once it has loaded: the broadcast does not wait for it.
     */
    @Test
    public void theLargeWidgetDoesNotWaitForTheAlbumArt() throws Exception {
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the network answers only once the test lets it (or gives up after five seconds)
        CountDownLatch network = new CountDownLatch(1);
        AtomicBoolean waitedFor = new AtomicBoolean();
        // Every load waits on the latch first; if five seconds pass without countDown, waitedFor
        // is set, marking a load that was held up until the timeout.
        Picasso.setSingletonInstance(new Picasso.Builder(screen).downloader(new OkHttpDownloader(screen) {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                try {
                    if (!network.await(5, TimeUnit.SECONDS)) {
                        waitedFor.set(true);
                    }
                } catch (InterruptedException e) {
                    // An interruption becomes an IOException, the checked type load declares.
                    throw new IOException(e);
                }
                return super.load(uri, networkPolicy);
            }
        }).build());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(screen));
        int large = widgets.createWidget(MnetAppLargeWidgetProvider.class, R.layout.widget_large);
        MusicPlayItem song = PlayerTestSupport.chartSongs(screen, 1).get(0);
        AudioPlayListManager.getInstance(screen).playAlbum("Chart", new ArrayList<MusicPlayItem>(Collections.singletonList(song)));

        // If onReceive waited for the art, the latch would still be closed, the downloader's await
        // would time out after five seconds and set waitedFor, and the next assertion would fail.
        new MnetAppLargeWidgetProvider().onReceive(screen, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertFalse(waitedFor.get());
        assertEquals(song.getSongName(), text(widgets.getViewFor(large), R.id.text_song));
        // Right after the update the image still shows the placeholder resource.
        assertEquals(R.drawable.no_album_widget, art(widgets.getViewFor(large)));
        network.countDown();
        // Opening the latch lets the load go on; once the art is no longer the placeholder,
        // waitedFor still being false shows that countDown released the load rather than the
        // timeout.
        TestServer.idleUntil(() -> art(widgets.getViewFor(large)) != R.drawable.no_album_widget, 10000);
        assertFalse(waitedFor.get());
    }
}
