package com.cj.android.mnet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.PlayerTestSupport;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.smartbulletin.MnetSmartBulletinProvider;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.testsupport.TestServer;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Issue 12 job 5: the small, large and smart-bulletin widgets show the current song and drive the player. */
    @Test
    public void widgetsShowTheCurrentSongAndSendTheirButtons() throws Exception {
        // Picasso keeps the previous test's application (and its widget manager) in a static field
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        TestServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(screen));
        int small = widgets.createWidget(MnetAppWidgetProvider.class, R.layout.widget_small);
        int large = widgets.createWidget(MnetAppLargeWidgetProvider.class, R.layout.widget_large);
        int bulletin = widgets.createWidget(MnetSmartBulletinProvider.class, R.layout.bulletin_layout);

        ArrayList<MusicPlayItem> songs = PlayerTestSupport.chartSongs(screen, 2);
        AudioPlayListManager.getInstance(screen).playAlbum("Chart", songs);
        // the player announces a change the way it always does
        screen.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        shadowOf(screen.getMainLooper()).idle();

        MusicPlayItem now = songs.get(0);
        assertEquals(now.getSongName() + " - " + now.getArtistName(), text(widgets.getViewFor(small), R.id.text_song));
        assertEquals(now.getSongName(), text(widgets.getViewFor(bulletin), R.id.text_song));
        assertEquals(now.getSongName(), text(widgets.getViewFor(large), R.id.text_song));

        // repeat goes through the app's receiver and changes the loop mode
        int loop = ConfigDataUtils.getAudioLoopMode();
        widgets.getViewFor(small).findViewById(R.id.image_repeat).performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertNotEquals(loop, ConfigDataUtils.getAudioLoopMode());

        // next goes as a media button to the player service
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        widgets.getViewFor(small).findViewById(R.id.image_next).performClick();
        shadowOf(screen.getMainLooper()).idle();
        Intent button = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), button.getComponent().getClassName());
        KeyEvent key = button.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, key.getKeyCode());
    }
}
