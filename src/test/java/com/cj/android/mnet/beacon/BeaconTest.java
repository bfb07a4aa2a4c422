/*
 * Robolectric tests of beacon support. The first test fakes a Bluetooth LE device and binds the
 * SDK's scanner service. It turns beacons on from the settings screen, runs the
 * BeaconMonitoringService the toggle started and feeds it a region entry. It then checks the
 * BeaconActivity that starts, the notification it posts, and the dialog button that opens a
 * CommonWebView. The second test writes a RECOBeaconRegion to a Parcel and reads it back.
 */
package com.cj.android.mnet.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cj.android.mnet.beacon.service.BeaconMonitoringService;
import com.cj.android.mnet.gcm.GCMNotification;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.vellatra.recosdk.RECOBeacon;
import com.vellatra.recosdk.RECOBeaconManager;
import com.vellatra.recosdk.RECOBeaconRegion;
import com.vellatra.recosdk.RECOBeaconService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Beacon monitoring and the content of an entered region. */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

    @Test
    public void switchingBeaconsOnMonitorsTheRegionAndEnteringItShowsItsContent() {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // a device with Bluetooth LE switched on, where beacons are offered
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The adapter reports Bluetooth as on, so the beacon setting can be used.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        BeaconUtils.setBeaconEnable(true);
        RECOBeaconService scanner = Robolectric.buildService(RECOBeaconService.class).create().get();
        // Any bind to RECOBeaconService gets this scanner's binder, so the beacon manager talks to
        // the instance built above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, RECOBeaconService.class), scanner.onBind(null));

        Activity home = AppStart.launch();
        NavigationUtils.goto_SettingActivity(home);
        Activity settings = AppStart.follow(home);
        // the start registered the device for push meanwhile (its own service)
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The toggle icon inside the beacon row flips the setting, which isBeaconUse then reads as
        // true.
        settings.findViewById(R.id.setting_beacon_push_setting).findViewById(R.id.setting_toggle_icon).performClick();
        assertEquals(true, ConfigDataUtils.isBeaconUse());
        // With the earlier started services cleared, the next one is the one the toggle started.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BeaconMonitoringService.class.getName(), start.getComponent().getClassName());

        // The service is built from that same intent and given one start command (flags 0, start
        // id 1); idle lets its queued work register the region.
        BeaconMonitoringService service = Robolectric.buildService(BeaconMonitoringService.class, start).create().startCommand(0, 1).get();
        AppStart.idle();
        // The service's region is the first monitored one and carries the service's UUID.
        RECOBeaconRegion region = RECOBeaconManager.getInstance(app).getMonitoredRegions().get(0);
        assertEquals(BeaconMonitoringService.MNET_BEACON_SERVICE_UUID, region.getProximityUuid());

        // the scanner hears the lounge beacon as the device enters the region
        service.didEnterRegion(region, Collections.singletonList(new RECOBeacon(region.getProximityUuid(), 7, 21, -59, -62)));
        // The popup starts only after a server round trip, so the test idles for up to 10000 ms
        // until an activity is queued.
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeaconActivity.class.getName(), shown.getComponent().getClassName());
        // The beacon's major, 7, comes through as the extra.
        assertEquals(7, shown.getIntExtra("major", 0));
        // masterSeq is none of the beacon's values; it comes from the server's content for the
        // region.
        assertEquals("5001", shown.getStringExtra("masterSeq"));

        // The popup is built from the started intent and brought up with setup().
        BeaconActivity popup = Robolectric.buildActivity(BeaconActivity.class, shown).setup().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The popup's notification uses the push notification id and carries the server's title
        // and big text.
        TestServer.idleUntil(() -> shadowOf(nm).getNotification(GCMNotification.PUSH_NOTIFICATION_ID) != null, 10000);
        Notification n = shadowOf(nm).getNotification(GCMNotification.PUSH_NOTIFICATION_ID);
        assertNotNull(n);
        assertEquals("Welcome to the Mnet lounge", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Listen to the lounge playlist while you are here", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // the popup shows the banner; its open button opens the content's page
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The banner image must be laid out on screen before the open button is tapped.
        AppStart.onScreen(dialog.findViewById(R.id.beacon_banner_image));
        AppStart.tap(dialog.findViewById(R.id.beacon_ok_button));
        Intent page = shadowOf(popup).getNextStartedActivity();
        assertEquals(com.cj.android.mnet.webview.CommonWebView.class.getName(), page.getComponent().getClassName());
        // Opening the page also finishes the popup.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aRegionPassedThroughAParcelKeepsItsExpirationTime() {
        RECOBeaconRegion region = new RECOBeaconRegion(BeaconMonitoringService.MNET_BEACON_SERVICE_UUID, "lounge");
        // 5000 ms is set before writing and must come back unchanged.
        region.setRegionExpirationTimeMillis(5000);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        region.writeToParcel(parcel, 0);
        // Rewinding to 0 makes createFromParcel read from the start rather than after the written
        // data.
        parcel.setDataPosition(0);
        assertEquals(5000, RECOBeaconRegion.CREATOR.createFromParcel(parcel).getRegionExpirationTimeMillis());
        parcel.recycle();
    }
}
