package com.cj.android.mnet.mnettv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.login.LoginActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

/** The live player, its stream token and its chat, from the TV home's play button. */
@RunWith(RobolectricTestRunner.class)
public class OnAirPlayerActivityTest {

    private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
        TvScreens.onWifi();
        // the platform's media player knows the live stream (no end)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(-1, 0));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // the chat's connection closes on its own thread, with the user's headers
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the TV home and taps its on-air play button; returns the home. */
    private MnetTVMainActivity tapLivePlay() {
        Activity host = Robolectric.setupActivity(Activity.class);
        NavigationUtils.goto_MnetTVMainActivity(host);
        MnetTVMainActivity home = open(MnetTVMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppStart.tap(home.findViewById(R.id.image_play_btn));
        return home;
    }

    private static boolean listShows(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (TvScreens.withText(list.getAdapter().getView(i, null, list), text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggedInUserWatchesLiveAndChats() {
        AppStart.login(Robolectric.setupActivity(Activity.class), "hana@example.com", "hana1234");
        tapLivePlay();
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(OnAirPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        OnAirPlayerActivity live = open(OnAirPlayerActivity.class, next[0]);

        // the stream plays (the button offers pause); the room's messages and its viewer count come from the chat
        ListView chat = live.findViewById(R.id.listview_comment);
        TestServer.idleUntil(() -> shadowOf(((ImageView) live.findViewById(R.id.button_play_pause)).getDrawable())
                .getCreatedFromResId() == R.drawable.selector_player_option_pause
                && ((TextView) live.findViewById(R.id.text_viewer_count)).getText().toString().equals("1 watching")
                && listShows(chat, "Mnet Live"), 10000);
        String title = ((TextView) live.findViewById(R.id.text_common_title)).getText().toString();
        assertTrue(listShows(chat, "Welcome to " + title + " live chat!"));

        // a message sent goes through the chat and comes back into the list under the user's nickname
        EditText input = live.findViewById(R.id.edittext_comment);
        input.setText("Hello from the sofa");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.idleUntil(() -> listShows(chat, "Hello from the sofa") && listShows(chat, "hana"), 10000);
        assertEquals("", input.getText().toString());
        View sent = AppStart.shownRow(chat, "Hello from the sofa");
        // the row's time sits beside the nickname, above the message
        android.graphics.Rect time = new android.graphics.Rect();
        android.graphics.Rect message = new android.graphics.Rect();
        sent.findViewById(R.id.onair_comment_time).getGlobalVisibleRect(time);
        sent.findViewById(R.id.onair_comment_text).getGlobalVisibleRect(message);
        assertTrue(time + " overlaps " + message, time.bottom <= message.top);

        // the same text three times more: the fourth is not sent, the list tells why
        for (int i = 0; i < 3; i++) {
            input.setText("Hello from the sofa");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        }
        TestServer.idleUntil(() -> listShows(chat, live.getString(R.string.onair_comment_duplication_alert)), 10000);
        AppStart.settle(live, 2000);
        synchronized (TestServer.data()) {
            assertEquals(3, TestServer.data().where("chat", "msg", "Hello from the sofa").size());
        }
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        tapLivePlay();
        // the server refuses the live stream token without a login; the app asks to log in
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TvScreens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please log in to watch live TV.") != null, 10000);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.button_dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The headphones are unplugged while the live stream plays: the system's broadcast pauses it. */
    @Test
    public void unpluggingTheHeadphonesPausesTheLiveStream() {
        AppStart.login(Robolectric.setupActivity(Activity.class), "hana@example.com", "hana1234");
        tapLivePlay();
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        OnAirPlayerActivity live = open(OnAirPlayerActivity.class, next[0]);
        ImageView playPause = live.findViewById(R.id.button_play_pause);
        TestServer.idleUntil(() -> shadowOf(playPause.getDrawable()).getCreatedFromResId() == R.drawable.selector_player_option_pause, 10000);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestServer.idleUntil(() -> shadowOf(playPause.getDrawable()).getCreatedFromResId() == R.drawable.selector_player_option_play, 10000);
    }
}
