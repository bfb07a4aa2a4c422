package com.cj.android.mnet.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenretra.app.MnetBroadcastReceiverActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    @Test
    public void pageLoadsWithTheAppParametersAndTalksToTheApp() {
        String page = TestServer.start() + "/m/event/summer";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.goto_WebView(from, page, "tab=2", "Event");
        Activity web = AppStart.follow(from);
        assertEquals(CommonWebView.class, web.getClass());

        WebView webView = web.findViewById(R.id.webView);
        // (the host measures no web view: its page is what is on screen)
        AppStart.onScreen((View) webView.getParent());
        AppStart.onScreen(web.findViewById(R.id.iv_web_close));
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(page + "?ureferer="));
        assertTrue(shadow.getLastLoadedUrl().endsWith("&tab=2"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // an app link in the page goes to the app's router
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mnetmobile://musicchart"));
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MnetBroadcastReceiverActivity.class.getName(), routed.getComponent().getClassName());

        // the page's script closes the view with a result through the WebToApp bridge
        Object bridge = shadow.getJavascriptInterface("WebToApp");
        assertNotNull(bridge);
        ((CommonWebView.JavaScriptInterface) bridge).iapPolicyConfirm();
        AppStart.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    /** A mail link in the page, on a phone with no mail app: the page stays, the app does not crash. */
    @Test
    public void aMailLinkWithNoMailAppLeavesThePageOpen() {
        String page = TestServer.start() + "/m/event/summer";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.goto_WebView(from, page, "tab=2", "Event");
        Activity web = AppStart.follow(from);
        WebView webView = web.findViewById(R.id.webView);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@example.com");
        assertTrue(!web.isFinishing());
    }

    /** The page the web view shows, as the server answers it (a gate's refresh is followed, as a browser does). */
    public static String page(String url) throws Exception {
        for (int hops = 0; ; hops++) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            assertEquals(url, 200, c.getResponseCode());
            String html;
            try (java.io.InputStream in = c.getInputStream()) {
                html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            java.util.regex.Matcher refresh = java.util.regex.Pattern.compile("http-equiv=\"refresh\" content=\"0; url=([^\"]+)\"").matcher(html);
            if (!refresh.find() || hops > 2) {
                return html;
            }
            url = refresh.group(1).replace("&amp;", "&");
        }
    }

    /** A logged-in user's coupon page opens through the host setting and the web gate, and lists her coupons. */
    @Test
    public void theProfilesCouponPageIsTheServersThroughTheWebGate() throws Exception {
        String base = TestServer.start();
        com.cj.android.mnet.login.LoginActivityTest.logInHana();
        Activity profile = com.cj.android.mnet.music.BrowseScreens.open(com.cj.android.mnet.my.MyProfileActivity.class,
                NavigationUtils::goto_MyProfileActivity);
        AppStart.tap(profile.findViewById(R.id.layout_my_coupon));
        Activity web = AppStart.follow(profile);
        assertEquals(CommonWebView.class, web.getClass());
        String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(base + "/"));
        String shown = page(loaded);
        assertTrue(shown, shown.contains("Friend invite: 7 day streaming") && shown.contains("Live pass: Winter concert"));
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(web);
    }
}
