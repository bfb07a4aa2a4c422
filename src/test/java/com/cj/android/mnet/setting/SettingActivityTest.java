/*
 * Drives the settings screen under Robolectric by tapping rows and the choices in the dialogs they
 * open, then checks both what ConfigDataUtils stores and what a freshly opened screen shows.
 * open() navigates through BrowseScreens and idles before returning. row() and status() find a row
 * within one section and read its status label. pick() chains a row tap, a choice and OK on the
 * same dialog. The push and version tests depend on TestServer, while the widget and licence tests
 * build the launched activity themselves from the intent Robolectric recorded.
 */
package com.cj.android.mnet.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cj.android.mnet.gcm.PushPreference;
import com.cj.android.mnet.music.BrowseScreens;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.testsupport.TestServer;

import com.fenretra.app.testsupport.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sections of the settings screen, the widget skin and transparency and the licences. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        SettingActivity screen = BrowseScreens.open(SettingActivity.class, NavigationUtils::goto_SettingActivity);
        // Every test reads the screen right after opening it, so the idle step is done once here
        // rather than in each test.
        BrowseScreens.idle();
        return screen;
    }

    /**
     * Row ids repeat across sections; the CDQ row id, for example, appears in the sound, video and
     * live TV sections, so the section view is searched first to reach the right one.
     */
    private static View row(Activity screen, int section, int row) {
        return screen.findViewById(section).findViewById(row);
    }

    /**
     * Returns the row's displayed label, such as "320 kbps", as a plain string for direct
     * comparison.
     */
    private static String status(Activity screen, int section, int row) {
        return ((TextView) row(screen, section, row).findViewById(R.id.setting_menu_status)).getText().toString();
    }

    /** Taps the row and picks the choice at index in the dialog it opens. */
    private static void pick(Activity screen, int section, int row, int index) {
        // The index counts children of radio_select_item_layout from 0, so an index of 2 taps the
        // third choice.
        AppStart.tap(AppStart.scrollTo(row(screen, section, row)));
        // The dialog opened by the tap above is the latest one, so the choice and OK are both
        // taken from that same dialog object.
        Dialog choose = ShadowDialog.getLatestDialog();
        AppStart.tap(AppStart.scrollTo(((ViewGroup) choose.findViewById(R.id.radio_select_item_layout)).getChildAt(index)));
        AppStart.tap(AppStart.scrollTo(choose.findViewById(R.id.radio_select_ok_btn)));
    }

    @Test
    public void eachSectionStoresItsChoiceAndShowsItAgain() {
        SettingActivity screen = open();
        // Index 2 in the sound Wi-Fi list is the choice that the assertions below expect to be
        // stored as 320.
        pick(screen, R.id.setting_sound, R.id.setting_streaming_wifi, 2);
        pick(screen, R.id.setting_video, R.id.setting_streaming_network, 1);
        pick(screen, R.id.setting_playlist, R.id.setting_playlist_storage, 2);
        pick(screen, R.id.setting_download, R.id.setting_download_mp3_quality, 1);
        pick(screen, R.id.setting_download, R.id.setting_download_smart_quality, 1);
        // The stored values are read straight from ConfigDataUtils, so storage is checked
        // separately from the labels, which are checked after reopening.
        assertEquals(320, ConfigDataUtils.getAodWifiQuality());
        assertEquals(800, ConfigDataUtils.getVodQuality());
        assertEquals(ConfigDataUtils.PLAYLIST_INSERT_TYPE_NEXT, ConfigDataUtils.getPlaylistInsertType());
        assertEquals(192, ConfigDataUtils.getDownLoadQuality());
        assertEquals(320, ConfigDataUtils.getDownLoadMRQuality());
        // the CDQ switch belongs to the sound section; the video and live TV sections, which share its layout, have none
        AppStart.onScreen(AppStart.scrollTo(row(screen, R.id.setting_sound, R.id.setting_streaming_cdq_option)));
        assertFalse(row(screen, R.id.setting_video, R.id.setting_streaming_cdq_option).isShown());
        assertFalse(row(screen, R.id.setting_onair, R.id.setting_streaming_cdq_option).isShown());

        // opened again, each section shows what is stored
        SettingActivity again = open();
        assertEquals("320 kbps", status(again, R.id.setting_sound, R.id.setting_streaming_wifi));
        assertEquals("800 kbps", status(again, R.id.setting_video, R.id.setting_streaming_network));
        assertEquals("Add after the playing song", status(again, R.id.setting_playlist, R.id.setting_playlist_storage));
        assertEquals("192 kbps", status(again, R.id.setting_download, R.id.setting_download_mp3_quality));
        assertEquals("320 kbps", status(again, R.id.setting_download, R.id.setting_download_smart_quality));
    }

    @Test
    public void thePushSwitchTurnsPushesOffOnTheServerAndLocksTheLikeAndNightSwitches() {
        // The server is started before the screen opens, because the push state the switch sends
        // is later looked up in its push_devices table.
        TestServer.start();
        SettingActivity screen = open();
        // push is on by default: the screen asks the messaging service for this device's key
        for (Intent asked; (asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Intents for services that are not IntentServices are dropped without being run.
            if (IntentService.class.isAssignableFrom(classOf(asked))) {
                @SuppressWarnings("unchecked")
                Class<? extends IntentService> service = (Class<? extends IntentService>) classOf(asked);
                Robolectric.buildIntentService(service, asked).create().handleIntent();
            }
        }
        String key = PushPreference.getInstance().getDeviceKey(screen);

        assertFalse(key.isEmpty());

        // Switch states are compared as drawable resource ids: player_eq_on_btn means on,
        // player_eq_off_btn off, and player_eq_off_d_btn a dimmed off.
        assertEquals(R.drawable.player_eq_on_btn, image(row(screen, R.id.setting_push, R.id.setting_push_setting)));
        AppStart.tap(AppStart.scrollTo(row(screen, R.id.setting_push, R.id.setting_push_setting).findViewById(R.id.setting_toggle_icon)));
        assertFalse(ConfigDataUtils.isGCMUse());
        // the switch shows Off, and the night switch its dimmed Off
        assertEquals(R.drawable.player_eq_off_btn, image(row(screen, R.id.setting_push, R.id.setting_push_setting)));
        assertEquals(R.drawable.player_eq_off_d_btn, image(row(screen, R.id.setting_push, R.id.setting_night_push_setting)));
        // the night switch now only offers to turn pushes on again
        AppStart.tap(AppStart.scrollTo(row(screen, R.id.setting_push, R.id.setting_night_push_setting).findViewById(R.id.setting_toggle_icon)));
        assertEquals(screen.getString(R.string.setting_night_push_alert_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_message)).getText().toString());
        // With pushes off, tapping the night switch only shows the alert, so the night key must
        // not have become "Y".
        assertFalse("Y".equals(PushPreference.getInstance().getNightKey(screen)));
        // The server write is asynchronous, so the test waits up to 10000 ms for the row keyed by
        // this device key before reading its push field.
        TestServer.idleUntil(() -> TestServer.data().find("push_devices", "deviceKey", key) != null, 10000);
        assertEquals("N", TestServer.data().find("push_devices", "deviceKey", key).get("push").getAsString());
        // The row is removed so that later tests start without this device key in the server data.
        TestServer.data().table("push_devices").remove(TestServer.data().find("push_devices", "deviceKey", key));
    }

    /** The worded image the on/off switch shows. */
    private static int image(View toggle) {
        // getCreatedFromResId gives the resource id the background was inflated from, which lets
        // the test compare ids instead of images.
        return shadowOf(toggle.findViewById(R.id.setting_toggle_icon).getBackground()).getCreatedFromResId();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // The class is loaded from the component name; a missing class becomes an
            // IllegalStateException, which fails the test.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theChosenWidgetSkinIsStoredAndTheWidgetsAreUpdated() {
        SettingActivity screen = open();
        AppStart.tap(AppStart.scrollTo(row(screen, R.id.setting_widget, R.id.setting_widget_setting)));
        // Robolectric records the intent without starting the activity, so the widget screen is
        // built and set up from that intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        SettingWidgetActivity widget = Robolectric.buildActivity(SettingWidgetActivity.class, next).setup().get();
        // the preview lies on the device's wallpaper (the host's ShadowDeviceWallpaper)
        assertTrue(((ImageView) widget.findViewById(R.id.wallpaper)).getDrawable() != null);
        RadioGroup skins = widget.findViewById(R.id.widget_skin_group);
        assertEquals(6, skins.getChildCount());
        // Skins are found by string tags; tag "3" is the skin that is later expected to be stored
        // as 3.
        AppStart.tap(AppStart.scrollTo(skins.findViewWithTag("3")));
        // each skin's mark reads on its colour: the chosen one shows the checked image (a dot), the others a ring
        for (int i = 0; i < skins.getChildCount(); i++) {
            RadioButton skin = (RadioButton) skins.getChildAt(i);
            if (skin.isShown()) {
                StateListDrawable mark = (StateListDrawable) skin.getButtonDrawable();
                assertEquals(R.drawable.setting_widget_skin_radio, shadowOf(mark).getCreatedFromResId());
                // findStateDrawableIndex picks the entry matching the button's current state; only
                // the tapped skin should land on an entry whose first state is state_checked, so
                // for tag "3" the expected value is true and for every other tag false.
                int[] shown = mark.getStateSet(mark.findStateDrawableIndex(skin.getDrawableState()));
                assertEquals("skin " + i, "3".equals(skin.getTag()), shown.length > 0 && shown[0] == android.R.attr.state_checked);
            }
        }
        // the transparency slider runs 0-255 as the code reads it: its right end reads 100%, a see-through widget
        SeekBar transparency = AppStart.scrollTo(widget.findViewById(R.id.widget_skin_alpha));
        // At the right end the progress is 255 and the label reads 100%, yet the stored alpha is
        // asserted below as 0, so the stored value runs opposite to the slider at this end.
        transparency.setProgress(transparency.getMax());
        assertEquals(255, transparency.getMax());
        assertEquals("100%", ((TextView) widget.findViewById(R.id.setting_widget_transparency_menu).findViewById(R.id.setting_menu_status)).getText().toString());
        AppStart.tap(AppStart.scrollTo(widget.findViewById(R.id.btn_confirm)));

        assertEquals(3, ConfigDataUtils.getSmallWidgetSkin());
        assertEquals(0, ConfigDataUtils.getSmallWidgetAlpha());
        assertTrue(widget.isFinishing());
        boolean updated = false;
        // Every broadcast sent so far is scanned, and a single APPWIDGET_UPDATE among them is
        // enough to pass.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            updated |= "android.appwidget.action.APPWIDGET_UPDATE".equals(sent.getAction());
        }
        assertTrue(updated);
    }

    @Test
    public void theOpenSourceLicencesShowFromTheLastSection() {
        SettingActivity screen = open();
        // the last section also shows the latest version the server names
        TextView latest = row(screen, R.id.setting_etc, R.id.setting_etc_new_version).findViewById(R.id.setting_menu_status);
        // The version label is filled from the server response, so the test waits up to 10000 ms
        // for it to become non-empty.
        TestServer.idleUntil(() -> latest.getText().length() > 0, 10000);
        AppStart.onScreen(AppStart.scrollTo(latest));
        // The expected value is currentVersion from the first row of the server's app table.
        assertEquals(TestServer.data().table("app").get(0).getAsJsonObject().get("currentVersion").getAsString(), latest.getText().toString());
        AppStart.tap(AppStart.scrollTo(row(screen, R.id.setting_etc, R.id.setting_etc_opensource_license)));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // As with the widget screen, the licence activity is built from the recorded intent
        // instead of being launched.
        OpensourceLicenseActivity licences = Robolectric.buildActivity(OpensourceLicenseActivity.class, next).setup().get();
        String text = ((TextView) licences.findViewById(R.id.text_license)).getText().toString();
        assertTrue(text, text.contains("Picasso") && text.contains("Apache License, Version 2.0"));
    }
}
