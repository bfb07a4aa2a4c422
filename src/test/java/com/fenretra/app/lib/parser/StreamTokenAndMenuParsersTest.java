/*
 * Feeds canned JSON replies, wrapped by ReplyFamilyParsersTest.reply, to StreamTokenDataParsor and
 * MainDataParser and checks the data sets they build. Each test calls TestServer.start first,
 * which sets the mnet.server property once per JVM; later calls return the running base URL at
 * once. The menu test also checks a side effect of MainDataParser on the TicketBuyManager
 * singleton, so its two parses must run in the order written.
 */
package com.fenretra.app.lib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cj.android.mnet.tstoreiap.TicketBuyManager;
import com.fenretra.app.lib.dataset.MainMenuDataSet;
import com.fenretra.app.lib.dataset.MenuDataSet;
import com.fenretra.app.lib.dataset.StreamTokenDataSet;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stream token and menu families (their data sets rest on the running app). */
@RunWith(RobolectricTestRunner.class)
public class StreamTokenAndMenuParsersTest {

    @Test
    public void streamTokenReadsTheUrlLogTimesAndPipAd() {
        TestServer.start();
        StreamTokenDataSet token = (StreamTokenDataSet) new StreamTokenDataParsor().parseData(ReplyFamilyParsersTest.reply(
                "{\"resultCode\":\"S0000\",\"data\":[{\"result\":0,\"url\":\"http://st/1.mp3\",\"token\":\"t1\",\"bitrate\":192,"
                + "\"logtime\":[0,30,60],\"pipAdInfo\":{\"result\":0,\"data\":{\"ad_type\":2,\"movie_api\":\"http://ad/m\",\"cm_time\":15}}}]}"));
        assertEquals("http://st/1.mp3", token.getUrl());
        assertEquals(192, token.getBitrate());
        // The logtime array [0,30,60] yields three entries, and index 2 holds 60.
        assertEquals(3, token.getLogTime().size());
        assertEquals(60, token.getLogTime().get(2).getLogTime());
        assertEquals(0, token.getPipAdInfo().getResult());
        assertEquals("http://ad/m", token.getPipAdInfo().getData().getMovie_api());
        assertEquals(15, token.getPipAdInfo().getData().getCm_time());

        // A reply without logtime or pipAdInfo leaves both getters null rather than empty.
        StreamTokenDataSet plain = (StreamTokenDataSet) new StreamTokenDataParsor().parseData(ReplyFamilyParsersTest.reply(
                "{\"resultCode\":\"S0000\",\"data\":[{\"result\":0,\"url\":\"http://st/2.mp3\"}]}"));
        assertNull(plain.getPipAdInfo());
        assertNull(plain.getLogTime());
    }

    @Test
    public void menuReadsTabsAndTheWebPaymentChoice() {
        TestServer.start();
        MainMenuDataSet menu = (MainMenuDataSet) new MainDataParser().parseData(ReplyFamilyParsersTest.reply(
                "{\"resultCode\":\"S0000\",\"data\":{\"appInfo\":{\"defaultSTProtocol\":\"https\",\"defaultPG\":\"tstore_web\","
                + "\"versionInfo\":{\"versionCode\":\"10\",\"updateCode\":\"R\"}},"
                + "\"menu\":[{\"type\":\"0\",\"url\":\"music\",\"title\":\"Music\"},{\"type\":\"1\",\"url\":\"http://w/event\",\"title\":\"Event\"}]}}"));
        assertEquals("https", menu.mAppInfoDataSet.mDefaultSTProtocol);
        assertEquals("R", menu.mAppInfoDataSet.mVersionCheckDataSet.updateCode);
        assertEquals("http://w/event", ((MenuDataSet) menu.mMenuList.get(1)).getUrl());
        // No field in the reply sets eventNewFlg, so this pins the parser's value for that case:
        // "N".
        assertEquals("N", menu.eventNewFlg);
        // defaultPG "tstore_web" in the first reply leaves the TicketBuyManager singleton's
        // isTStoreIapUse true.
        assertTrue(TicketBuyManager.getInstance().isTStoreIapUse());
        // An appInfo without defaultPG turns the same singleton's flag back to false, so the flag
        // follows the latest parse and not only the first.
        new MainDataParser().parseData(ReplyFamilyParsersTest.reply("{\"resultCode\":\"S0000\",\"data\":{\"appInfo\":{}}}"));
        assertFalse(TicketBuyManager.getInstance().isTStoreIapUse());
    }
}
