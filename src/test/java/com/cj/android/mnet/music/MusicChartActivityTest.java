package com.cj.android.mnet.music;

import static com.cj.android.mnet.music.BrowseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import com.cj.android.mnet.period.PeriodChartActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Charts (issue 8, jobs 1 and 2) from the server stand-in's songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicChartActivityTest {

    /** No logged-in user is left for the next test (the app keeps it in memory). */
    @org.junit.After
    public void logOut() {
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static void assertBefore(List<String> shown, String first, String second) {
        assertTrue(shown.toString(), shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second));
    }

    /** The view of the pager's page at position. */
    static android.view.View page(ViewPager pager, int position) {
        BrowseScreens.idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void chartTabsRankSongsLikeTheRecommendedSongAndCountdownShowsItsVote() {
        TestServer.start();
        android.app.Activity any = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppStart.login(any, "jun@example.com", "jun5678");

        MusicChartActivity chart = BrowseScreens.open(MusicChartActivity.class, NavigationUtils::goto_MusicChartActivity);
        final ViewPager pager = chart.findViewById(R.id.pager_chart_list);
        assertEquals(4, pager.getAdapter().getCount());

        // realtime: most played first
        AbsListView realtime = BrowseScreens.list(pager, R.id.list_chart, "Long Way Home");
        assertBefore(rows(realtime.getAdapter(), realtime), "Long Way Home", "Daydream");

        // the recommended song heads the realtime chart; jun likes it with the heart
        android.view.View recommended = realtime.getAdapter().getView(0, null, realtime);
        final android.view.View heart = recommended.findViewById(R.id.button_favorite);
        assertTrue(BrowseScreens.texts(recommended, new ArrayList<String>()).contains("Snowfall"));
        assertTrue(!heart.isSelected());
        heart.performClick();
        BrowseScreens.waitFor(heart::isSelected);

        // weekly: the week's plays
        pager.setCurrentItem(1);
        AbsListView weekly = BrowseScreens.list(page(pager, 1), R.id.list_chart, "Ocean Drive");
        assertBefore(rows(weekly.getAdapter(), weekly), "Ocean Drive", "City Lights");

        // M Countdown: ordered by votes, with the vote's dates over the list
        pager.setCurrentItem(2);
        AbsListView countdown = BrowseScreens.list(page(pager, 2), R.id.list_chart, "Alone");
        assertBefore(rows(countdown.getAdapter(), countdown), "Alone", "Stay");
        final android.view.View header = countdown.getAdapter().getView(0, null, countdown);
        BrowseScreens.waitFor(() -> BrowseScreens.texts(header, new ArrayList<String>())
                .contains("Voting 26.12.14 00 - 26.12.17 18"));
    }

    @Test
    public void periodChartShowsTheSongsOfEachEra() {
        PeriodChartActivity period = BrowseScreens.open(PeriodChartActivity.class,
                host -> NavigationUtils.goto_MusicPeriodChartActivity(host, 0));
        ViewPager pager = period.findViewById(R.id.pager_chart_list);
        assertEquals(5, pager.getAdapter().getCount());
        AbsListView tens = BrowseScreens.list(page(pager, 0), R.id.list_chart, "Blue Night");
        assertTrue(!rows(tens.getAdapter(), tens).contains("City Lights"));

        pager.setCurrentItem(3);
        AbsListView eighties = BrowseScreens.list(page(pager, 3), R.id.list_chart, "City Lights");
        assertBefore(rows(eighties.getAdapter(), eighties), "Long Way Home", "City Lights");
    }
}
