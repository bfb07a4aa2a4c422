package com.cj.android.mnet.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
}
