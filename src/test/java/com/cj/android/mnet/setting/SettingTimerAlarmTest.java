/*
 * Drives the sleep-timer and alarm screens under Robolectric and checks what the app does in
 * response: the timer service's running flag, the stored timer setting, the STOP broadcast, the
 * scheduled alarm and the activity an alarm starts. Each timer test builds a TimerService first
 * and binds the screen to that same instance through openTheTimerScreenOn. It then moves the main
 * looper's clock forward with idleFor, so the countdown callbacks run without real waiting. The
 * alarm test reads AlarmManager through its shadow. It cancels the scheduled alarm to mimic a
 * reboot, sends the boot broadcast, and then fires the alarm's PendingIntent itself.
 */
package com.cj.android.mnet.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.player.audio.LockScreenPlayerActivity;
import com.cj.android.mnet.setting.service.AlarmDataManager;
import com.cj.android.mnet.setting.service.TimerService;
import com.cj.android.mnet.setting.service.TimerSettingDataManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import com.fenretra.app.testsupport.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/** The sleep timer and the alarm. */
@RunWith(RobolectricTestRunner.class)
public class SettingTimerAlarmTest {

    /** The system binds the timer screen to the service it starts; the screen is opened as the app does. */
    private static SettingTimerActivity openTheTimerScreenOn(TimerService service) {
        Application app = RuntimeEnvironment.getApplication();
        // Registering the service's binder under TimerService's component makes any bindService
        // from the screen connect to this very instance, so the test can read its state directly;
        // it is registered before the screen opens so a bind made while opening already finds it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimerService.class),
                service.onBind(null));
        return BrowseScreens.open(SettingTimerActivity.class, NavigationUtils::goto_SettingTimerActivity);
    }

    /**
     * Scans every broadcast the application has sent so far, not only recent ones, and reports
     * whether any carried the widget STOP action; the |= keeps a match once one is found.
     */
    private static boolean stopSent(Application app) {
        boolean stopSent = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            stopSent |= "com.cj.android.mnet.widget.ACTION.STOP".equals(sent.getAction());
        }
        return stopSent;
    }

    @Test
    public void theSleepTimerCountsDownAndStopsPlaybackAtTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        SettingTimerActivity screen = openTheTimerScreenOn(service);
        // the wheel at 0:00 sets the shortest time, one minute
        AppStart.tap(AppStart.scrollTo(screen.findViewById(R.id.timer_btn)));
        // Thirty seconds into a one-minute timer the countdown is still running and the stored
        // setting reads on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(service.isTimerDoing());
        assertTrue(TimerSettingDataManager.getTimerSettingData(app).isTimerOn());

        // Thirty-one more seconds brings the clock to 61 s, past the one-minute mark, so the
        // countdown has ended, the setting is off and a STOP broadcast went out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(service.isTimerDoing());
        assertFalse(TimerSettingDataManager.getTimerSettingData(app).isTimerOn());
        assertTrue(stopSent(app));
    }

    @Test
    public void aSleepTimerTurnedOffAtOnceNeverStopsPlayback() {
        Application app = RuntimeEnvironment.getApplication();
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        SettingTimerActivity screen = openTheTimerScreenOn(service);
        // on, then off again before the countdown has begun
        AppStart.tap(AppStart.scrollTo(screen.findViewById(R.id.timer_btn)));
        AppStart.tap(screen.findViewById(R.id.timer_btn));
        assertFalse(service.isTimerDoing());

        // Two minutes is longer than the one-minute timer, so a countdown left running would have
        // fired within this wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(service.isTimerDoing());
        assertFalse("the timer turned off stopped playback", stopSent(app));
    }

    @Test
    public void theAlarmIsArmedReArmedAfterBootAndOpensTheLockScreenPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        SettingAlarmActivity screen = BrowseScreens.open(SettingAlarmActivity.class,
                NavigationUtils::goto_SettingAlarmActivity);
        // The toggle icon sits inside the setting_alarm_use row; idling after the tap lets the
        // scheduling finish before the shadow is queried.
        AppStart.tap(AppStart.scrollTo(screen.findViewById(R.id.setting_alarm_use).findViewById(R.id.setting_toggle_icon)));
        BrowseScreens.idle();
        ShadowAlarmManager.ScheduledAlarm armed = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(armed);

        // a reboot drops the alarms; the boot broadcast arms it again
        alarms.cancel(armed.operation);
        // Cancelling through the real AlarmManager removes the shadow's entry, so there is no
        // alarm left until the boot broadcast arms a new one.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        BrowseScreens.idle();
        armed = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(armed);

        // it fires: the lock-screen player opens for the alarm; a one-time alarm turns itself off
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The empty loop above drained earlier started activities, so the activity read after send
        // is the one the alarm opened; sending the PendingIntent does what AlarmManager would do
        // when the alarm fires.
        armed.operation.send();
        BrowseScreens.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isAlarm", false));
        // After firing, the enabled flag reads false, which is the one-time-alarm case.
        assertFalse(AlarmDataManager.getInstance().isAlarmEnable(app));
    }
}
