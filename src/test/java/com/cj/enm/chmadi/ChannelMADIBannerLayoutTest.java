package com.cj.enm.chmadi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.music.MusicChartActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Channel MADI banner of the weekly chart (ChannelMADIBannerLayout) opens its article. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMADIBannerLayoutTest {

    @Test
    public void theChartsBannerOpensItsArticle() {
        MusicChartActivity chart = BrowseScreens.open(MusicChartActivity.class, NavigationUtils::goto_MusicChartActivity);
        ViewPager pager = chart.findViewById(R.id.pager_chart_list);
        pager.setCurrentItem(1);
        BrowseScreens.idle();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        View banner = page.findViewById(R.id.top_banner_channel_madi);
        BrowseScreens.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.findViewById(R.id.main_middle_banner).performClick();
        Intent article = shadowOf(chart).getNextStartedActivity();
        assertEquals(CMPTActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5001", article.getStringExtra("contentId"));
    }
}
