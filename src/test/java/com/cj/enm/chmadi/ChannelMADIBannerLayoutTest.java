/*
 * Checks that the Channel MADI banner on the weekly chart's page (pager position 1 of
 * MusicChartActivity) sits above the list and opens the article for content 5001. The test pages
 * to that fragment, waits until the banner is visible, checks its height against the list's first
 * child, then taps it and reads the Intent that was started.
 */
package com.cj.enm.chmadi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.music.MusicChartActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The Channel MADI banner of the weekly chart (ChannelMADIBannerLayout) opens its article. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMADIBannerLayoutTest {

    @Test
    public void theChartsBannerOpensItsArticle() {
        MusicChartActivity chart = BrowseScreens.open(MusicChartActivity.class, NavigationUtils::goto_MusicChartActivity);
        ViewPager pager = chart.findViewById(R.id.pager_chart_list);
        // The banner lives on the second chart page, so the pager moves there and the main looper
        // is idled before the fragment's view is read.
        pager.setCurrentItem(1);
        BrowseScreens.idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        View banner = page.findViewById(R.id.top_banner_channel_madi);
        BrowseScreens.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // the list's first row starts under the banner: the list's spacer is as high as the banner
        AbsListView list = page.findViewById(R.id.list_chart);
        View first = BrowseScreens.shown(list, "Snowfall");
        assertTrue(banner.getHeight() > 0);
        // The list's child 0 is a spacer whose height must equal the banner's height, and that
        // height is checked to be nonzero.
        assertEquals(banner.getHeight(), list.getChildAt(0).getHeight());
        int[] b = new int[2];
        int[] r = new int[2];
        banner.getLocationOnScreen(b);
        first.getLocationOnScreen(r);
        // On-screen y coordinates: the first song row's top lies at or below the banner's bottom,
        // so the banner covers no row.
        assertTrue(r[1] >= b[1] + banner.getHeight());
        // the banner says what it opens
        assertTrue(BrowseScreens.texts(banner, new ArrayList<String>()).contains("Magazine"));
        AppStart.tap(banner.findViewById(R.id.main_middle_banner));
        // Robolectric records the started activity instead of launching it; its component and its
        // "contentId" extra show which article opens.
        Intent article = shadowOf(chart).getNextStartedActivity();
        assertEquals(CMPTActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5001", article.getStringExtra("contentId"));
    }
}
