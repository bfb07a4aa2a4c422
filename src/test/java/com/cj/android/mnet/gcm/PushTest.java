/*
 * Robolectric tests of push handling. One test drives the splash, home, login and settings screens
 * and checks the keys and switch values that PushPreference ends up holding. The other two feed
 * messages straight to GCMIntentService and check the stored PushItem rows, the posted
 * notification and where a tap leads. The static helpers are shared by all three: receive builds
 * and runs the service, posted reads the notification kept under one fixed id, runStartedServices
 * drains the services the app queued, and dialogSaying finds a showing dialog by its message.
 * logOut runs after every test so a login cannot carry over.
 */
package com.cj.android.mnet.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.cj.android.mnet.push.PushManager;
import com.fenretra.app.GCMIntentService;
import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.PushItem;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push registration, and a received push message. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** No user is left logged in for the next test (the registration test logs in). */
    @After
    public void logOut() {
        // CNUserDataManager is reached through getInstance, so its user data outlives a single
        // test unless it is cleared here.
        CNUserDataManager.getInstance().clearUserData(app());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the intent services the app (or the messaging service) started meanwhile, in order. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        Intent next;
        // Each call takes one intent off the shadow application's queue, so the loop ends once the
        // queue is empty. Services queued while an earlier one runs are picked up by later rounds
        // of the same loop.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An intent without a component has no class to build, so it is dropped from the queue
            // without running.
            if (next.getComponent() == null) {
                continue;
            }
            try {
                Class<?> type = Class.forName(next.getComponent().getClassName());
                // Only IntentService subclasses are run; a queued service of any other kind is
                // consumed here but never executed.
                if (IntentService.class.isAssignableFrom(type)) {
                    // create, handleIntent and destroy run the service's work synchronously on the
                    // test thread, so its results are in place when the loop moves on.
                    Robolectric.buildIntentService((Class<? extends IntentService>) type, next).create().handleIntent().destroy();
                }
            } catch (ClassNotFoundException e) {
                // A component naming a class that cannot be loaded fails the test instead of being
                // skipped.
                throw new IllegalStateException(e);
            }
        }
    }

    private static Dialog dialogSaying(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog matches only while it is showing and only if it has the standard message
            // view. contentEquals compares the CharSequence itself, so styled text still matches,
            // and the first match in shown order is returned.
            if (d.isShowing() && d.findViewById(R.id.text_dialog_message) != null
                    && text.contentEquals(((android.widget.TextView) d.findViewById(R.id.text_dialog_message)).getText())) {
                return d;
            }
        }
        return null;
    }

    /** The messaging service delivers a push, as GCM does. */
    private static void receive(String title, String json) {
        // The explicit class name makes the intent reach GCMIntentService directly; the payload
        // travels as the "title" and "link" string extras.
        Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app(), GCMIntentService.class.getName())
                .putExtra("title", title).putExtra("link", json);
        Robolectric.buildIntentService(GCMIntentService.class, msg).create().handleIntent();
        // Idling lets the work the service posted to the main looper finish before the caller
        // asserts on storage or notifications.
        AppStart.idle();
    }

    private static Notification posted() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup returns whatever notification currently holds PUSH_NOTIFICATION_ID, or null
        // if none does.
        return shadowOf(nm).getNotification(GCMNotification.PUSH_NOTIFICATION_ID);
    }

    @Test
    public void deviceKeyIsRegisteredOnStartAndAfterLoginAndTheSwitchesSendTheirs() {
        Activity splash = AppStart.launch();
        AppStart.acceptPermissions(splash);
        Activity home = AppStart.follow(splash);
        // This waits up to 10000 for the push opt-in dialog; the OK click further down looks the
        // dialog up again and needs it to still be showing.
        TestServer.idleUntil(() -> dialogSaying(home.getString(R.string.push_popup_content)) != null, 10000);

        // the messaging service gives the device its key; the app sends it to the server
        runStartedServices();
        PushPreference pref = PushPreference.getInstance();
        String key = pref.getDeviceKey(app());
        // The key has to exist locally before the opt-in is accepted, because the next wait
        // compares the server key against this value.
        assertFalse(TextUtils.isEmpty(key));
        dialogSaying(home.getString(R.string.push_popup_content)).findViewById(R.id.button_dialog_ok).performClick();
        TestServer.idleUntil(() -> key.equals(pref.getServerDeviceKey(app())), 10000);
        // Before any login the registration carries an empty person key.
        assertEquals("", pref.getPersonKey(app()));

        // after a login the device is registered again, now for the user
        NavigationUtils.goto_LoginActivity(home);
        Activity login = AppStart.follow(home);
        login.findViewById(R.id.button_login_mnet).performClick();
        ((EditText) login.findViewById(R.id.edit_id_input)).setText("hana@example.com");
        ((EditText) login.findViewById(R.id.edit_pw_input)).setText("hana1234");
        login.findViewById(R.id.button_login).performClick();
        // The login triggers a new registration; the wait ends only when the stored person key
        // equals the expected "30001".
        TestServer.idleUntil(() -> "30001".equals(pref.getPersonKey(app())), 10000);

        // the night and like switches of the settings
        NavigationUtils.goto_SettingActivity(home);
        Activity settings = AppStart.follow(home);
        AppStart.idle();
        settings.findViewById(R.id.setting_night_push_setting).findViewById(R.id.setting_toggle_icon).performClick();
        settings.findViewById(R.id.setting_like_push_setting).findViewById(R.id.setting_toggle_icon).performClick();
        // Both switches start off, so one tap on each must turn both to "Y".
        TestServer.idleUntil(() -> "Y".equals(pref.getNightKey(app())) && "Y".equals(pref.getLikeKey(app())), 10000);
        settings.findViewById(R.id.setting_night_push_setting).findViewById(R.id.setting_toggle_icon).performClick();
        // Only the night switch is tapped again, so it alone goes back to "N".
        TestServer.idleUntil(() -> "N".equals(pref.getNightKey(app())), 10000);
    }

    @Test
    public void pushIsStoredShownAndOpensItsLink() {
        TestServer.start();
        // The server is started first so the process that the push starts talks to it.
        AppStart.startProcess();   // the push starts the app's process
        receive("New album", "{\"type\":1,\"message\":\"Hana Yoon is back with a new album\",\"uri_scheme\":\"mnetmobile://albuminfo?albumid=2001\"}");

        // Index 0 is the only push received in this test.
        PushItem stored = (PushItem) PushManager.queryPushData(app()).get(0);
        assertEquals("New album", stored.getTitle());
        // "N" marks the stored push as not yet opened.
        assertEquals("N", stored.getOpen_flg());
        Notification n = posted();
        assertNotNull(n);
        // A type 1 message puts its text in the big-text style.
        assertEquals("Hana Yoon is back with a new album", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // tapping the notification hands its link to the app's router, which marks the push read
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("mnetmobile://albuminfo?albumid=2001"), tap.getData());
        // setup takes the router activity through create, start and resume, so it handles the
        // tapped link the way a real tap would.
        Robolectric.buildActivity(MnetBroadcastReceiverActivity.class, tap).setup();
        AppStart.idle();
        assertEquals("Y", ((PushItem) PushManager.queryPushData(app()).get(0)).getOpen_flg());
    }

    @Test
    public void eachTypeShowsItsKindAndOtherSchemesAreDropped() {
        // The banner image is served by the test server, so the download works without a network.
        String banner = TestServer.start() + "/stub-images/push/1.png";
        AppStart.startProcess();   // the push starts the app's process
        receive("Popup", "{\"type\":3,\"message\":\"Tonight only\",\"uri_scheme\":\"mnetmobile://tv\",\"banner_url\":\"" + banner + "\"}");
        // A type 3 message starts PushActivity instead of posting a notification.
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("mnetmobile://tv", popup.getStringExtra("uriScheme"));
        // the popup shows the banner; its open button hands the link to the app's router
        PushActivity shown = Robolectric.buildActivity(PushActivity.class, popup).setup().get();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppStart.onScreen(dialog.findViewById(R.id.push_banner_image));
        AppStart.tap(dialog.findViewById(R.id.push_ok_button));
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(MnetBroadcastReceiverActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.parse("mnetmobile://tv"), opened.getData());
        // Once it has handed the link on, the popup finishes.
        assertTrue(shown.isFinishing());

        receive("Banner", "{\"type\":2,\"message\":\"See the banner\",\"uri_scheme\":\"mnetmobile://tv\",\"banner_url\":\"" + banner + "\"}");
        // A type 2 banner picture is attached once its download finishes, so this waits instead of
        // checking at once.
        TestServer.idleUntil(() -> posted().extras.containsKey(Notification.EXTRA_PICTURE), 10000);

        receive("Plain", "{\"type\":0,\"message\":\"Just text\",\"uri_scheme\":\"mnetmobile://tv\"}");
        assertEquals("Just text", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A type 0 message is plain text and has no big-text extra.
        assertFalse(posted().extras.containsKey(Notification.EXTRA_BIG_TEXT));

        // a link of another scheme is neither stored nor shown
        receive("Web", "{\"type\":0,\"message\":\"Elsewhere\",\"uri_scheme\":\"http://example.com\"}");
        // Three pushes are stored (types 3, 2 and 0); the http link was rejected.
        assertEquals(3, PushManager.queryPushData(app()).size());
        // The latest notification is still the plain one, so nothing was posted for the http link.
        assertEquals("Just text", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
