/*
 * Checks that MnetApiSetEx and CNAuthApiSetEx build their URLs on the host TestServer.start
 * returns, in the LIVE, STAGE and DEV content modes. It also checks that the stream token URL
 * takes the protocol last stored through ConfigDataUtils.setStProtocol. The shared instance's mode
 * is put back to LIVE in finally.
 */
package com.fenretra.app.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenretra.app.lib.auth.CNAuthApiSetEx;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each host group per ApiMode, all pointed at the server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class UrlBuildingTest {

    @Test
    public void everyHostGroupFollowsItsModeAndTheServerSetting() {
        String server = TestServer.start();
        MnetApiSetEx api = MnetApiSetEx.getInstance();
        try {
            String live = api.getMainMenuUrl();
            // In LIVE mode the menu URL is on the test server and ends with the versioned menu
            // path.
            assertTrue(live, live.startsWith(server + "/") && live.endsWith("/mobile/v3.5.8/menu"));
            api.setApiModeContent(MnetApiSet.ApiMode.STAGE);
            String stage = api.getMainMenuUrl();
            api.setApiModeContent(MnetApiSet.ApiMode.DEV);
            String dev = api.getMainMenuUrl();
            // All three modes keep the same host but give different URLs, so the mode changes only
            // the path.
            assertTrue(stage.startsWith(server + "/") && dev.startsWith(server + "/"));
            assertNotEquals(live, stage);
            assertNotEquals(stage, dev);

            // the stream host takes the protocol the server last announced
            ConfigDataUtils.setStProtocol("https");
            String token = api.getStreamingTockenUrl();
            assertTrue(token, token.startsWith("https://" + server.substring("http://".length()) + "/"));
            assertTrue(token.endsWith("/api_v2/stream_gentoken.v368.asp"));
            ConfigDataUtils.setStProtocol("http");
            assertTrue(api.getStreamingTockenUrl().startsWith(server + "/"));

            String signup = CNAuthApiSetEx.getInstance().getSignupUrl();
            assertTrue(signup, signup.startsWith(server + "/") && signup.endsWith("/S27/v1/auth/signup.me"));
        } finally {
            // getInstance returns one shared object, so without this reset the mode set here would
            // outlast the test.
            api.setApiModeContent(MnetApiSet.ApiMode.LIVE);
        }
    }
}
