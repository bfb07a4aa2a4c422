/*
 * Opens app links through AppStart and checks the screen each one starts. The chart link is
 * followed into MusicChartActivity. The promotion webview link must start CommonWebView with a
 * gotoUrl that begins with the given page plus a query, and the screen must build from that
 * intent. The newalbum link without a tab must start NewMusicActivity on its first tab.
 */
package com.fenretra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cj.android.mnet.music.MusicChartActivity;
import com.cj.android.mnet.webview.CommonWebView;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linksOpenTheirScreens() {
        android.app.Activity chart = AppStart.follow(AppStart.openLink("mnetmobile://musicchart"));
        assertEquals(MusicChartActivity.class, chart.getClass());
        // The chart screen's title bar must be visible, not only created.
        AppStart.onScreen(chart.findViewById(R.id.top_title_layout));

        // start returns the server's base address, to which the event page path is added.
        String page = TestServer.start() + "/m/event/summer";
        // The page URL is encoded, so its slashes and colon survive as the value of the url
        // parameter.
        AppStart.openLink("mnetmobile://promotion/webview?url=" + android.net.Uri.encode(page));
        // This link is not followed; the started intent is read from the application and the web
        // screen is built from it below.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebView.class.getName(), web.getComponent().getClassName());
        // The screen adds a query to the page URL; only the part before it is fixed.
        assertTrue(web.getStringExtra("gotoUrl"), web.getStringExtra("gotoUrl").startsWith(page + "?"));
        android.app.Activity shown = org.robolectric.Robolectric.buildActivity(CommonWebView.class, web).setup().get();
        AppStart.onScreen(shown.findViewById(R.id.iv_web_close));
    }

    @Test
    public void newAlbumLinkWithoutTabOpensNewMusicOnItsFirstTab() {
        AppStart.openLink("mnetmobile://newalbum");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertNotNull("the link opened no screen", next);
        assertEquals(com.cj.android.mnet.music.NewMusicActivity.class.getName(), next.getComponent().getClassName());
        // With no tab in the link, the extra takes the first tab's value.
        assertEquals("new_music_tab", next.getStringExtra("new_music_tab_type"));
    }
}
