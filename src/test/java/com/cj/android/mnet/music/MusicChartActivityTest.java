/*
 * Tests the chart screens against the test server: each test opens a screen through
 * BrowseScreens.open, waits on the main looper until a list shows an expected song, then taps
 * tabs, rows, the like heart and the picker dialogs as a user does. A test that changes a server
 * table takes the undo from TestServer.keep into restore, and logOut runs it after every test
 * together with clearing the logged-in user and the play queue, since the app keeps these in
 * memory across tests. The private helpers check order and position on screen, drag a WheelView by
 * whole items, read the text a wheel draws on its middle row, and tell whether a later-drawn view
 * lies over another.
 */
package com.cj.android.mnet.music;

import static com.cj.android.mnet.music.BrowseScreens.page;
import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.kankan.wheel.WheelView;

import com.cj.android.mnet.period.PeriodChartActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Charts from the server stand-in's songs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")   // a common phone: the weekly chart's first rows are on screen under its banner
public class MusicChartActivityTest {

    /** Puts back the server's likes a test changed. */
    private Runnable restore = () -> { };

    /** No logged-in user, queued song or new like is left for the next test (the app keeps them in memory). */
    @org.junit.After
    public void logOut() {
        // restore runs first so the next test sees the server's tables as they were; it does
        // nothing unless a test replaced it.
        restore.run();
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
        BrowseScreens.clearQueue(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Fails, printing the shown texts, unless first is present and comes before second; a missing
     * second has index -1, so the check fails then too.
     */
    private static void assertBefore(List<String> shown, String first, String second) {
        assertTrue(shown.toString(), shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second));
    }

    @Test
    public void chartTabsRankSongsLikeTheRecommendedSongAndCountdownShowsItsVote() {
        // The server must run before login, which is sent to it.
        TestServer.start();
        // keep returns the runnable that puts the likes back, held in restore until logOut.
        restore = TestServer.keep("likes");
        // A plain activity, needed only as the context for login.
        android.app.Activity any = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppStart.login(any, "jun@example.com", "jun5678");

        MusicChartActivity chart = BrowseScreens.open(MusicChartActivity.class, NavigationUtils::goto_MusicChartActivity);
        final ViewPager pager = chart.findViewById(R.id.pager_chart_list);
        // Four chart pages; the tests use index 0 as realtime, 1 as weekly, 2 as M Countdown and 3
        // as the era chart.
        assertEquals(4, pager.getAdapter().getCount());

        // realtime: most played first, its rows on screen
        AbsListView realtime = BrowseScreens.list(pager, R.id.list_chart, "Long Way Home");
        assertBefore(rows(realtime.getAdapter(), realtime), "Long Way Home", "Daydream");
        BrowseScreens.shown(realtime, "Long Way Home");

        // the recommended song heads the realtime chart; jun likes it with the heart
        android.view.View recommended = BrowseScreens.shown(realtime, "Snowfall");
        final android.view.View heart = recommended.findViewById(R.id.button_favorite);
        // The heart starts unselected, since logOut puts back any like an earlier test left.
        assertTrue(!heart.isSelected());
        AppStart.tap(heart);
        // The test waits instead of asserting at once, so a selection that follows the server's
        // reply is still seen.
        BrowseScreens.waitFor(heart::isSelected);

        // weekly: the week's plays (the user taps the tab's title)
        View tabs = chart.findViewById(R.id.layout_tabs);
        AppStart.tap(BrowseScreens.tab(tabs, 1));
        // Tapping the tab title must switch the pager at once, before its list loads.
        assertEquals(1, pager.getCurrentItem());
        // page idles the looper first and then reads the fragment's view for that position.
        AbsListView weekly = BrowseScreens.list(page(pager, 1), R.id.list_chart, "Ocean Drive");
        assertBefore(rows(weekly.getAdapter(), weekly), "Ocean Drive", "City Lights");
        BrowseScreens.shown(weekly, "Ocean Drive");

        // M Countdown: ordered by votes, with the vote's dates over the list
        AppStart.tap(BrowseScreens.tab(tabs, 2));
        AbsListView countdown = BrowseScreens.list(page(pager, 2), R.id.list_chart, "Alone");
        assertBefore(rows(countdown.getAdapter(), countdown), "Alone", "Stay");
        // The adapter's first view is the header with the vote period; the wait reads its texts
        // again on each turn until the dates appear.
        final android.view.View header = countdown.getAdapter().getView(0, null, countdown);
        BrowseScreens.waitFor(() -> BrowseScreens.texts(header, new ArrayList<String>())
                .contains("Voting 26.12.14 00 - 26.12.17 18"));
    }

    @Test
    public void selectedSongsArePlayedInChartOrder() {
        MusicChartActivity chart = BrowseScreens.open(MusicChartActivity.class, NavigationUtils::goto_MusicChartActivity);
        // The queue is emptied first so only the two selected songs end up in it.
        BrowseScreens.clearQueue(chart);
        View page = page((ViewPager) chart.findViewById(R.id.pager_chart_list), 0);
        AbsListView realtime = BrowseScreens.list(page, R.id.list_chart, "Long Way Home");
        // the user taps the two rows on screen
        AppStart.tap(BrowseScreens.scrolledTo(realtime, "Daydream").findViewById(R.id.list_item_info_main));
        AppStart.tap(BrowseScreens.scrolledTo(realtime, "Long Way Home").findViewById(R.id.list_item_info_main));
        // The option bar lives in the page and must be on screen before its listen button is
        // tapped.
        View options = page.findViewById(R.id.layout_item_select_option);
        AppStart.onScreen(options);
        AppStart.tap(options.findViewById(R.id.button_select_listen));
        BrowseScreens.idle();
        // The expected ids are in chart order, not in the order of the taps.
        assertEquals(java.util.Arrays.asList("1012", "1026"), BrowseScreens.queue(chart));
    }

    /** Whether the view a sits under the view b on screen. */
    private static boolean below(View a, View b) {
        int[] at = new int[2];
        int[] bt = new int[2];
        a.getLocationOnScreen(at);
        b.getLocationOnScreen(bt);
        // Compares screen tops: with b at y 100 and 50 high, a counts as below only if its top is
        // at 150 or lower.
        return at[1] >= bt[1] + b.getHeight();
    }

    /** Drags the wheel up by that many items, slowly (no fling), and lets it go. */
    private static void turn(View wheel, int items) {
        // One item's height is the wheel's height over its visible items, e.g. 300 px over 5 items
        // gives 60 px.
        int item = wheel.getHeight() / ((WheelView) wheel).getVisibleItems();
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y 500 and moves up items × item pixels, e.g. 6 × 60 = 360 to y
        // 140; the events are 1000 ms apart, too slow to count as a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 500 - items * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 500 - items * item, 0));
    }

    /** The text a wheel draws where the middle row of its height lies (the wheel draws its rows itself: the canvas notes where each text goes). */
    private static String middle(View wheel) {
        // A row from the wheel's own adapter, measured at the wheel's width, gives the row height
        // and baseline used to locate the middle row.
        View row = ((WheelView) wheel).getViewAdapter().getItem(0, null, (android.view.ViewGroup) wheel.getParent());
        row.measure(View.MeasureSpec.makeMeasureSpec(wheel.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final java.util.TreeMap<Float, String> texts = new java.util.TreeMap<>();
        // The wheel draws into a Canvas subclass that records each drawText under its y plus the
        // translation in effect, in a TreeMap ordered by position.
        wheel.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            private final java.util.ArrayDeque<Float> saved = new java.util.ArrayDeque<>();
            private float dy;
            // save pushes the current offset so that restore can pop it, mirroring the canvas's
            // own stack of saved states.
            @Override public int save() { saved.push(dy); return super.save(); }
            @Override public void restore() { dy = saved.pop(); super.restore(); }
            // The canvas save count starts at 1 with the deque empty, so popping while the deque
            // holds at least count entries leaves the offset of the state being restored to.
            @Override public void restoreToCount(int count) { while (saved.size() >= count) { dy = saved.pop(); } super.restoreToCount(count); }
            @Override public void translate(float x, float y) { dy += y; super.translate(x, y); }
            // The text is only recorded, never drawn, keyed by its baseline on the wheel.
            @Override public void drawText(CharSequence text, int start, int end, float x, float y, android.graphics.Paint paint) {
                texts.put(y + dy, text.subSequence(start, end).toString());
            }
        });
        // The middle row's baseline is half the height left over around one row plus the row's own
        // baseline: a 300 px wheel with a 60 px row and baseline 40 gives 120 + 40 = 160.
        int baseline = (wheel.getHeight() - row.getMeasuredHeight()) / 2 + row.getBaseline();
        java.util.Map.Entry<Float, String> at = texts.floorEntry(baseline + 1f);
        // floorEntry takes the highest recorded y at most 1 px below the baseline; it counts only
        // if it is also no more than 1 px above, otherwise the result is null.
        return at == null || at.getKey() < baseline - 1 ? null : at.getValue();
    }

    @Test
    public void weekAndYearPickersLoadTheChartOfTheDatePicked() {
        MusicChartActivity chart = BrowseScreens.open(MusicChartActivity.class, NavigationUtils::goto_MusicChartActivity);
        final ViewPager pager = chart.findViewById(R.id.pager_chart_list);

        // this week's chart; scrolled down, the date bar pinned over it offers the week picker
        View tabs = chart.findViewById(R.id.layout_tabs);
        AppStart.tap(BrowseScreens.tab(tabs, 1));
        final AbsListView weekly = BrowseScreens.list(page(pager, 1), R.id.list_chart, "Ocean Drive");
        BrowseScreens.shown(weekly, "Ocean Drive");
        // Scrolling down to row 5 is what brings the pinned date bar over the list.
        weekly.setSelection(5);
        BrowseScreens.idle();
        View bar = page(pager, 1).findViewById(R.id.default_date_bar);
        AppStart.onScreen(bar);
        AppStart.tap(bar.findViewById(R.id.iv_setting_week));
        BrowseScreens.idle();
        Dialog week = ShadowDialog.getLatestDialog();
        // the wheels, and OK under them
        View weekOk = BrowseScreens.withText(week.getWindow().getDecorView(), chart.getString(R.string.ok));
        AppStart.onScreen(week.findViewById(R.id.wheel_view_month));
        assertTrue(below(weekOk, week.findViewById(R.id.wheel_view_month)));
        // the year and month of the week shown sit in the middle of their wheels
        String week0 = ((TextView) bar.findViewById(R.id.tv_service_info_data)).getText().toString();
        // The bar's text starts in yyyy.MM.dd form: characters 0 to 4 are the year and 5 to 7 the
        // month, and parseInt drops a leading zero, so 06 becomes 6.
        assertEquals(week0.substring(0, 4) + "\uB144", middle(week.findViewById(R.id.wheel_view_year)));
        assertEquals(Integer.parseInt(week0.substring(5, 7)) + "\uC6D4", middle(week.findViewById(R.id.wheel_view_month)));
        // the month wheel turned from December back to June: the last Monday of June
        turn(week.findViewById(R.id.wheel_view_month), 6);
        assertEquals("6\uC6D4", middle(week.findViewById(R.id.wheel_view_month)));
        assertEquals("29\uC77C", middle(week.findViewById(R.id.wheel_view_day)));
        AppStart.tap(weekOk);
        // The old week's top song disappearing marks the new week's chart as loaded.
        BrowseScreens.waitFor(() -> !rows(weekly.getAdapter(), weekly).contains("Ocean Drive"));
        assertTrue(rows(weekly.getAdapter(), weekly).contains("City Lights"));
        assertEquals("2026.06.29 ~ 2026.07.05", ((TextView) bar.findViewById(R.id.tv_service_info_data)).getText().toString());

        // the era chart of this year; the year picker gives last year's, K-pop then pop
        AppStart.tap(BrowseScreens.tab(tabs, 3));
        final AbsListView era = BrowseScreens.list(page(pager, 3), R.id.list_chart, "Blue Night");
        BrowseScreens.shown(era, "Blue Night");
        View eraBar = page(pager, 3).findViewById(R.id.default_date_bar);
        // seen returns the first year button that is shown with an area on screen, skipping any
        // copy of that id that is hidden or scrolled away.
        AppStart.tap(BrowseScreens.seen(page(pager, 3), R.id.iv_setting_year));
        BrowseScreens.idle();
        Dialog year = ShadowDialog.getLatestDialog();
        ListView years = year.findViewById(R.id.list_view_year);
        assertEquals("2025\uB144", ((TextView) years.getAdapter().getView(0, null, years).findViewById(R.id.text)).getText().toString());
        BrowseScreens.tapRow(years, "2025\uB144");
        View yearOk = BrowseScreens.withText(year.getWindow().getDecorView(), chart.getString(R.string.ok));
        assertTrue(below(yearOk, years));
        AppStart.tap(yearOk);
        // Once the current year's song is gone, the list shows last year's K-pop chart, which has
        // no Waves.
        BrowseScreens.waitFor(() -> !rows(era.getAdapter(), era).contains("Blue Night"));
        List<String> shown = rows(era.getAdapter(), era);
        assertBefore(shown, "Long Way Home", "Afterglow");
        assertTrue(shown.toString(), !shown.contains("Waves"));
        // The pop tab must swap the list to a chart with Waves and without Afterglow.
        AppStart.tap(BrowseScreens.seen(page(pager, 3), R.id.tv_years_type_pop));
        BrowseScreens.waitFor(() -> rows(era.getAdapter(), era).contains("Waves"));
        assertTrue(!rows(era.getAdapter(), era).contains("Afterglow"));

        // a year of the 2010s has no chart: the page says so
        eraBar.findViewById(R.id.iv_setting_year).performClick();
        BrowseScreens.idle();
        year = ShadowDialog.getLatestDialog();
        ListView decades = year.findViewById(R.id.list_view_year_period);
        // Item 1 of the decade list is picked and then the first year in it, with OK clicked
        // directly.
        decades.performItemClick(decades.getAdapter().getView(1, null, decades), 1, 1);
        years = year.findViewById(R.id.list_view_year);
        years.performItemClick(years.getAdapter().getView(0, null, years), 0, 0);
        year.findViewById(R.id.button_dialog_ok).performClick();
        // The empty view is looked up once and polled until the page shows it.
        final View empty = page(pager, 3).findViewById(R.id.empty);
        BrowseScreens.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        AppStart.onScreen(BrowseScreens.withText(empty, "No songs in this chart"));

        // the year bar stays over the message: the user picks 2025 again from it
        View picker = eraBar.findViewById(R.id.iv_setting_year);
        AppStart.onScreen(picker);
        // covered walks up from the bar and checks every later sibling at each level, so both a
        // list and a message drawn after the bar would fail this.
        assertTrue("the year bar is drawn over", !covered(eraBar));
        AppStart.tap(picker);
        year = ShadowDialog.getLatestDialog();
        decades = year.findViewById(R.id.list_view_year_period);
        // Item 0 of the decade list and its first year are picked again, the same choice as
        // earlier.
        decades.performItemClick(decades.getAdapter().getView(0, null, decades), 0, 0);
        years = year.findViewById(R.id.list_view_year);
        years.performItemClick(years.getAdapter().getView(0, null, years), 0, 0);
        AppStart.tap(year.findViewById(R.id.button_dialog_ok));
        // The empty view hides once the chosen year's songs arrive.
        BrowseScreens.waitFor(() -> empty.getVisibility() != View.VISIBLE);
        BrowseScreens.shown(era, "Waves");
        // the year bar is drawn again over the songs, its Date button on screen
        AppStart.onScreen(eraBar.findViewById(R.id.iv_setting_year));
        assertTrue("the year bar is drawn over", !covered(eraBar));
    }

    @Test
    public void yearPickerOkWithoutATapKeepsTheYearShown() {
        TestServer.start();
        // keep here protects the year charts, so the 2023 entry added below is removed after the
        // test.
        restore = TestServer.keep("year_charts");
        // A year chart entry for 2023 holding the single song id 1005.
        com.google.gson.JsonObject y2023 = new com.google.gson.JsonObject();
        y2023.addProperty("year", "2023");
        y2023.add("songs", new com.google.gson.JsonArray());
        y2023.getAsJsonArray("songs").add("1005");
        // The server's data is changed only while holding its monitor, the same lock the test
        // takes when reading it.
        synchronized (TestServer.data()) {
            TestServer.data().table("year_charts").add(y2023);
        }
        MusicChartActivity chart = BrowseScreens.open(MusicChartActivity.class, NavigationUtils::goto_MusicChartActivity);
        ViewPager pager = chart.findViewById(R.id.pager_chart_list);
        AppStart.tap(BrowseScreens.tab(chart.findViewById(R.id.layout_tabs), 3));
        final AbsListView era = BrowseScreens.list(page(pager, 3), R.id.list_chart, "Blue Night");
        BrowseScreens.shown(era, "Blue Night");
        final TextView shownYear = page(pager, 3).findViewById(R.id.default_date_bar).findViewById(R.id.tv_service_info_data);

        // 2023 picked from the year list
        AppStart.tap(BrowseScreens.seen(page(pager, 3), R.id.iv_setting_year));
        BrowseScreens.idle();
        Dialog year = ShadowDialog.getLatestDialog();
        BrowseScreens.tapRow((ListView) year.findViewById(R.id.list_view_year), "2023\uB144");
        AppStart.tap(year.findViewById(R.id.button_dialog_ok));
        // The wait needs both 2023's song present and the earlier year's song gone, so a list that
        // is only half updated does not pass.
        BrowseScreens.waitFor(() -> rows(era.getAdapter(), era).contains("Run Away") && !rows(era.getAdapter(), era).contains("Blue Night"));
        assertTrue(shownYear.getText().toString().startsWith("2023"));

        // opened again, the picker highlights 2023; OK with no row tapped asks for 2023 again
        final List<String> before = rows(era.getAdapter(), era);
        synchronized (TestServer.data()) {
            // Swapping the song to 1030 makes a new request for 2023 show different rows, which
            // proves that OK asked the server again.
            y2023.getAsJsonArray("songs").set(0, new com.google.gson.JsonPrimitive("1030"));
        }
        AppStart.tap(BrowseScreens.seen(page(pager, 3), R.id.iv_setting_year));
        BrowseScreens.idle();
        year = ShadowDialog.getLatestDialog();
        // The picker must open with the 2023 row on screen.
        BrowseScreens.shown((ListView) year.findViewById(R.id.list_view_year), "2023\uB144");
        AppStart.tap(year.findViewById(R.id.button_dialog_ok));
        // Waits until the rows differ from those recorded before the swap.
        BrowseScreens.waitFor(() -> !rows(era.getAdapter(), era).equals(before));
        assertTrue(shownYear.getText().toString(), shownYear.getText().toString().startsWith("2023"));
        assertTrue(rows(era.getAdapter(), era).contains("Afterglow"));
    }

    /** Whether a view drawn after v (a later sibling of v or of one of its parents: shown, with a background) lies over it. */
    private static boolean covered(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        android.graphics.Rect o = new android.graphics.Rect();
        // r is the part of v visible on screen; every sibling's rectangle is tested against it.
        v.getGlobalVisibleRect(r);
        for (View c = v; c.getParent() instanceof android.view.ViewGroup; c = (View) c.getParent()) {
            android.view.ViewGroup p = (android.view.ViewGroup) c.getParent();
            // Only siblings after c in child order are drawn after it, so earlier ones are
            // skipped.
            for (int i = p.indexOfChild(c) + 1; i < p.getChildCount(); i++) {
                View s = p.getChildAt(i);
                // A sibling counts only when shown, with a background of its own, and intersecting
                // v's rectangle.
                if (s.isShown() && s.getBackground() != null && s.getGlobalVisibleRect(o) && android.graphics.Rect.intersects(r, o)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void periodChartShowsTheSongsOfEachEra() {
        PeriodChartActivity period = BrowseScreens.open(PeriodChartActivity.class,
                host -> NavigationUtils.goto_MusicPeriodChartActivity(host, 0));
        ViewPager pager = period.findViewById(R.id.pager_chart_list);
        // Five era pages.
        assertEquals(5, pager.getAdapter().getCount());
        AbsListView tens = BrowseScreens.list(page(pager, 0), R.id.list_chart, "Blue Night");
        // City Lights must not be on the first era page, only on page 3.
        assertTrue(!rows(tens.getAdapter(), tens).contains("City Lights"));
        BrowseScreens.shown(tens, "Blue Night");

        AppStart.tap(BrowseScreens.tab(period.findViewById(R.id.layout_tabs), 3));
        AbsListView eighties = BrowseScreens.list(page(pager, 3), R.id.list_chart, "City Lights");
        BrowseScreens.shown(eighties, "City Lights");
        // On the page at index 3, Long Way Home ranks above City Lights.
        assertBefore(rows(eighties.getAdapter(), eighties), "Long Way Home", "City Lights");
    }
}
