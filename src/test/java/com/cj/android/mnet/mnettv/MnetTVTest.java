/*
 * Drives the TV screens through the app's own navigation calls against the local test server, then
 * runs the main thread until the server's data shows up in each screen before checking it. setUp
 * starts the server, clears the stored user so every test runs as a guest, and makes a plain
 * activity as host; NavigationUtils starts each screen from that host and AppStart.next gives back
 * the screen of the requested class. The helper text reads one text view inside a named section,
 * rows collects the data rows of a list's adapter, and toEnd moves a list to its last row. The
 * tests cover the home's sections, the paged music video, clip, channel and concert lists, and the
 * schedule's day tabs and week buttons.
 */
package com.cj.android.mnet.mnettv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.HDLiveDataSet;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.dataset.MnetTVProgramInfoDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The TV home (its sections, the recommended one among them) and its four lists paged from the server, the on-air schedule. */
@RunWith(RobolectricTestRunner.class)
public class MnetTVTest {

    /**
     * The application context, used here only to clear the stored user.
     */
    private Application app;
    /**
     * A bare activity that serves only as the context from which each screen is started.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The server must be running before any screen asks it for data, and setUp runs before
        // each test.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // a guest: the recommended videos are then the most liked ones
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(app);
        // setupActivity takes the host through create, start and resume, so navigation calls on it
        // can start other activities.
        host = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Looks up the section first and the text view inside it second, because the home reuses the
     * same text ids in each section (both layout_music_video and layout_video_recommand hold
     * text_video_title).
     */
    private static String text(Activity a, int layout, int id) {
        return ((TextView) a.findViewById(layout).findViewById(id)).getText().toString();
    }

    /**
     * Keeps only adapter items of the requested type, so items of any other type are skipped; a
     * list with no adapter yields an empty list instead of failing.
     */
    private static <T> List<T> rows(ListView list, Class<T> type) {
        List<T> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The null check sits in the loop condition, so a missing adapter ends the loop before any
        // item is read.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                out.add(type.cast(adapter.getItem(i)));
            }
        }
        return out;
    }

    @Test
    public void tvHomeShowsSectionsAndTheMusicVideoListPages() {
        NavigationUtils.goto_MnetTVMainActivity(host);
        MnetTVMainActivity home = AppStart.next(MnetTVMainActivity.class);
        // newest music videos first; the popular clips by views
        TestServer.idleUntil(() -> !text(home, R.id.layout_music_video, R.id.text_video_title).isEmpty(), 10000);
        assertEquals("Last Train (Official MV)", text(home, R.id.layout_music_video, R.id.text_video_title));
        // a video's running time as minutes and seconds (the server keeps 199 seconds)
        assertEquals("03:19", text(home, R.id.layout_music_video, R.id.text_video_running_time));
        AppStart.onScreen(home.findViewById(R.id.image_play_btn));
        // The first title is scrolled into view and checked on screen before the second title of
        // the same section is read.
        AppStart.onScreen(AppStart.scrollTo(home.findViewById(R.id.layout_music_video).findViewById(R.id.text_video_title)));
        assertEquals("Waves (Official MV)", text(home, R.id.layout_music_video, R.id.text_video_title2));
        // recommended for a guest: the most liked music videos
        assertEquals("Alone (Official MV)", text(home, R.id.layout_video_recommand, R.id.text_video_title));
        assertEquals("03:40", text(home, R.id.layout_video_recommand, R.id.text_video_running_time));
        assertEquals("Rainy Window (Official MV)", text(home, R.id.layout_video_recommand, R.id.text_video_title2));
        AppStart.onScreen(AppStart.scrollTo(home.findViewById(R.id.layout_video_recommand).findViewById(R.id.text_video_title2)));

        NavigationUtils.goto_MnetTVMusicVideoActivity(host, 0);
        MnetTVMusicVideoActivity mv = AppStart.next(MnetTVMusicVideoActivity.class);
        // The list view is looked up again on every turn because it may not be inflated yet, and
        // the wait ends only when exactly ten music video rows are bound.
        TestServer.idleUntil(() -> mv.findViewById(R.id.list_chart) != null
                && rows((ListView) mv.findViewById(R.id.list_chart), MusicVideoDataSet.class).size() == 10, 10000);
        // The first row's id confirms the newest video heads the list, and shownRow below checks
        // that its row is actually drawn.
        assertEquals("5010", rows((ListView) mv.findViewById(R.id.list_chart), MusicVideoDataSet.class).get(0).getMvid());
        AppStart.shownRow((ListView) mv.findViewById(R.id.list_chart), "Last Train (Official MV)");
    }

    /** Scrolls the list to its last row (the app asks the next page there). */
    private static void toEnd(ListView list) {
        // The last index is the count minus one, so with 50 rows loaded the selection goes to row
        // 49.
        list.setSelection(list.getAdapter().getCount() - 1);
        // A layout pass with a fixed 320 by 400 frame applies the selection, so the list actually
        // binds its last rows.
        list.layout(0, 0, 320, 400);
    }

    @Test
    public void channelConcertAndClipListsPage() {
        // clips: 50 a page, the next page when the list is scrolled to its end
        NavigationUtils.goto_MnetTVProgramVideoActivity(host, 0);
        MnetTVProgramVideoActivity clips = AppStart.next(MnetTVProgramVideoActivity.class);
        // The first page is complete at 50 rows.
        TestServer.idleUntil(() -> clips.findViewById(R.id.list_chart) != null
                && rows((ListView) clips.findViewById(R.id.list_chart), HDLiveDataSet.class).size() == 50, 10000);
        ListView clipList = clips.findViewById(R.id.list_chart);
        assertEquals("Idol Diary Behind #55", rows(clipList, HDLiveDataSet.class).get(0).cliptitle);
        toEnd(clipList);
        // The second page adds 5 rows to the 50 already shown, so the list holds 55 and index 54
        // is the last clip.
        TestServer.idleUntil(() -> rows(clipList, HDLiveDataSet.class).size() == 55, 10000);
        // The appended row's broadcast day is in yyyyMMdd form.
        assertEquals("20261101", rows(clipList, HDLiveDataSet.class).get(54).broymd);

        // the channel: the programs on air now
        NavigationUtils.goto_MnetTVChannelMnetActivity(host);
        MnetTVChannelMnetActivity channel = AppStart.next(MnetTVChannelMnetActivity.class);
        TestServer.idleUntil(() -> channel.findViewById(R.id.list_chart) != null
                && rows((ListView) channel.findViewById(R.id.list_chart), MnetTVProgramInfoDataSet.class).size() == 1, 10000);
        assertEquals("M Countdown", rows((ListView) channel.findViewById(R.id.list_chart), MnetTVProgramInfoDataSet.class).get(0).getProgramnm());
        AppStart.shownRow((ListView) channel.findViewById(R.id.list_chart), "M Countdown");

        // concerts: the live stages, newest first
        NavigationUtils.goto_MnetTVConcertActivity(host);
        MnetTVConcertActivity concerts = AppStart.next(MnetTVConcertActivity.class);
        TestServer.idleUntil(() -> concerts.findViewById(R.id.list_chart) != null
                && rows((ListView) concerts.findViewById(R.id.list_chart), HDLiveDataSet.class).size() == 50, 10000);
        assertEquals("20261212", rows((ListView) concerts.findViewById(R.id.list_chart), HDLiveDataSet.class).get(0).broymd);
    }

    @Test
    public void scheduleDayTabsAndOneWeekBackAndForward() {
        NavigationUtils.goto_MnetTVScheduleActivity(host);
        MnetTVScheduleActivity schedule = AppStart.next(MnetTVScheduleActivity.class);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        // day starts as today and is moved by the test in step with each tap, so it always holds
        // the date the screen should show.
        Calendar day = Calendar.getInstance();
        TextView current = schedule.findViewById(R.id.tv_currentday);
        // Before any tap the screen shows today in the same yyyy-MM-dd form, so the two strings
        // compare directly.
        TestServer.idleUntil(() -> ymd.format(day.getTime()).equals(current.getText().toString()), 10000);

        // the first day tab: Monday of this week, and that day's airings only
        ViewGroup tabs = (ViewGroup) ((ViewGroup) schedule.findViewById(R.id.schedule_tab_layout)).getChildAt(0);
        assertEquals(7, tabs.getChildCount());
        AppStart.tap(tabs.getChildAt(0));
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (day + 5) % 7 counts the days back
        // to Monday: Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6.
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String monday = ymd.format(day.getTime());
        TestServer.idleUntil(() -> monday.equals(current.getText().toString()), 10000);
        // Every listed row must carry Monday's date; an empty list passes this loop.
        for (MnetTVOnairDataSet row : rows(schedule.findViewById(R.id.lv_tv_schedule), MnetTVOnairDataSet.class)) {
            assertEquals(monday, row.getBroadymd());
        }

        // one week forward, not two
        AppStart.tap(schedule.findViewById(R.id.button_next));
        // day is still on Monday, so seven days on is next week's Monday.
        day.add(Calendar.DATE, 7);
        String next = ymd.format(day.getTime());
        TestServer.idleUntil(() -> next.equals(current.getText().toString()), 10000);
        AppStart.tap(schedule.findViewById(R.id.button_next));
        // settle runs posted work for 2000 ms, so a second move, had it happened, would show
        // before the assertion.
        AppStart.settle(schedule, 2000);
        assertEquals(next, current.getText().toString());

        // back to this week and one week back, not two
        AppStart.tap(schedule.findViewById(R.id.button_pre));
        AppStart.tap(schedule.findViewById(R.id.button_pre));
        // From next week, two taps back pass through this week to last week, hence 14 days back
        // from next Monday.
        day.add(Calendar.DATE, -14);
        String previous = ymd.format(day.getTime());
        TestServer.idleUntil(() -> previous.equals(current.getText().toString()), 10000);
        AppStart.tap(schedule.findViewById(R.id.button_pre));
        // As with the forward button, a third tap back must leave the date at last week's Monday.
        AppStart.settle(schedule, 2000);
        assertEquals(previous, current.getText().toString());
    }
}
