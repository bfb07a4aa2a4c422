package com.cj.android.mnet.mnettv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MnetTVOnairDataSet;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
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

/** Issue 11, jobs 1 and 2: the TV home, a TV list paged from the server, the on-air schedule. */
@RunWith(RobolectricTestRunner.class)
public class MnetTVTest {

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int layout, int id) {
        return ((TextView) a.findViewById(layout).findViewById(id)).getText().toString();
    }

    private static <T> List<T> rows(ListView list, Class<T> type) {
        List<T> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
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
        MnetTVMainActivity home = started(MnetTVMainActivity.class);
        // newest music videos first; the popular clips by views
        TestServer.idleUntil(() -> !text(home, R.id.layout_music_video, R.id.text_video_title).isEmpty(), 10000);
        assertEquals("Last Train (Official MV)", text(home, R.id.layout_music_video, R.id.text_video_title));
        assertEquals("Waves (Official MV)", text(home, R.id.layout_music_video, R.id.text_video_title2));

        NavigationUtils.goto_MnetTVMusicVideoActivity(host, 0);
        MnetTVMusicVideoActivity mv = started(MnetTVMusicVideoActivity.class);
        TestServer.idleUntil(() -> mv.findViewById(R.id.list_chart) != null
                && rows((ListView) mv.findViewById(R.id.list_chart), MusicVideoDataSet.class).size() == 10, 10000);
        assertEquals("5010", rows((ListView) mv.findViewById(R.id.list_chart), MusicVideoDataSet.class).get(0).getMvid());
    }

    @Test
    public void scheduleShowsTheDayAndMovesAWeek() {
        NavigationUtils.goto_MnetTVScheduleActivity(host);
        MnetTVScheduleActivity schedule = started(MnetTVScheduleActivity.class);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        String today = ymd.format(day.getTime());
        TextView current = schedule.findViewById(R.id.tv_currentday);
        TestServer.idleUntil(() -> today.equals(current.getText().toString()), 10000);

        // a week forward: the same weekday of the next week
        schedule.findViewById(R.id.button_next).performClick();
        day.add(Calendar.DATE, 7);
        String next = ymd.format(day.getTime());
        TestServer.idleUntil(() -> next.equals(current.getText().toString()), 10000);
        // the list holds that day's airings only
        for (MnetTVOnairDataSet row : rows(schedule.findViewById(R.id.lv_tv_schedule), MnetTVOnairDataSet.class)) {
            assertEquals(next, row.getBroadymd());
        }
    }
}
