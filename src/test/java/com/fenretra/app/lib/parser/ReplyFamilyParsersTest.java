/*
 * Builds replies as Volley delivers them, a NetworkResponse with status 200 and a UTF-8 body. Each
 * reply goes through MSHttpResponse and Utils.createMnetJsonDataSet into an MnetJsonDataSet, which
 * is then passed to one family's parser: album info, song detail, search keywords or registered
 * devices. The album and song parsers read the info object plus arrays held in the data rows. The
 * keyword and device parsers turn each data row into a typed item.
 */
package com.fenretra.app.lib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.NetworkResponse;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.dataset.AlbumEventItem;
import com.fenretra.app.lib.dataset.DetailSongInfoDataSet;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicAlbumInfoDataSet;
import com.fenretra.app.lib.dataset.RegDevicesDataSet;
import com.fenretra.app.lib.dataset.SearchKeywordDataSet;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/** A reply as Volley hands it over, through Utils.createMnetJsonDataSet, into each family's parser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReplyFamilyParsersTest {

    static MnetJsonDataSet reply(String body) {
        // Status 200, no headers and notModified false: the plain reply the parsers see in use.
        NetworkResponse network = new NetworkResponse(200, body.getBytes(StandardCharsets.UTF_8),
                Collections.<String, String>emptyMap(), false);
        return Utils.createMnetJsonDataSet(MSHttpResponse.getInstance().getResonseResult(network));
    }

    @Test
    public void albumReplyReadsInfoArtistsAndEventBanner() {
        // The data array holds the artists in its first element and the event banner in its
        // second, each as its own object.
        MusicAlbumInfoDataSet album = (MusicAlbumInfoDataSet) new MusicAlbumInfoDataParser().parseData(reply(
                "{\"resultCode\":\"S0000\",\"info\":{\"albumid\":\"12\",\"albumnm\":\"Spring\"},"
                + "\"data\":[{\"artinfo\":[{\"artistid\":\"7\",\"artistnm\":\"Hana\"}]},"
                + "{\"eventinfo\":[{\"title\":\"Fan sign\",\"imgurl\":\"http://i/e.jpg\",\"bgImgurl\":\"http://i/bg.jpg\","
                + "\"linkurl\":\"mnetmobile://albuminfo?albumid=12\",\"type\":\"W\"}]}]}"));
        assertEquals("Spring", album.getAlbumnm());
        // The reply has no sale flag, and the parsed album reads it as "N".
        assertEquals("N", album.getALBUM_SALE_FLG());
        assertEquals("Hana", album.getArtistItemList().get(0).getArtistNm());
        AlbumEventItem event = album.getAlbumEventItemList().get(0);
        assertEquals("Fan sign", event.getTitle());
        assertEquals("http://i/bg.jpg", event.getBgImgurl());
        assertEquals("mnetmobile://albuminfo?albumid=12", event.getLinkurl());
        // without an info object there is no album
        assertNull(new MusicAlbumInfoDataParser().parseData(reply("{\"resultCode\":\"S0000\",\"data\":[]}")));
    }

    @Test
    public void songReplyReadsGracenoteMoodsAndGenres() {
        // Moods and genres come from the first data row, with their weights as strings.
        DetailSongInfoDataSet song = (DetailSongInfoDataSet) new DetailSongInfoDataParser().parseData(reply(
                "{\"resultCode\":\"S0000\",\"info\":{\"songid\":\"101\",\"songnm\":\"Blue Night\"},"
                + "\"data\":[{\"artinfo\":[{\"artistid\":\"7\",\"artistnm\":\"Hana\"}],"
                + "\"gracenote_moods\":[{\"id\":\"65322\",\"name\":\"Calm\",\"weight\":\"60\"},{\"id\":\"65323\",\"name\":\"Warm\",\"weight\":\"40\"}],"
                + "\"gracenote_genres\":[{\"id\":\"3\",\"name\":\"Ballad\",\"weight\":\"100\"}]}]}"));
        assertEquals("Blue Night", song.getSongnm());
        assertEquals(2, song.getGracenoteMoodItems().size());
        assertEquals("Warm", song.getGracenoteMoodItems().get(1).getName());
        // The weight stays the string "40" and is not turned into a number.
        assertEquals("40", song.getGracenoteMoodItems().get(1).getWeight());
        assertEquals("Ballad", song.getGracenoteGenreItems().get(0).getName());
    }

    @Test
    public void gsonRowRepliesFillTheirItems() {
        // rank and change arrive as JSON numbers and are read as ints.
        ArrayList<MSBaseDataSet> keywords = new SearchKeywordDataParser().parseArrayData(reply(
                "{\"resultCode\":\"S0000\",\"data\":[{\"keyword\":\"spring\",\"rank\":1,\"change\":2},{\"keyword\":\"night\",\"rank\":2,\"change\":-1}]}"));
        SearchKeywordDataSet second = (SearchKeywordDataSet) keywords.get(1);
        assertEquals("night", second.getKeyword());
        assertEquals(2, second.getRank());
        // A negative change of -1 keeps its sign.
        assertEquals(-1, second.getChange());

        // One device row holds currentdevice and a nested list; the list fills mDeviceInfo and
        // currentdevice fills the public field currentDevice.
        ArrayList<MSBaseDataSet> devices = new RegDevicesDataParser().parseArrayData(reply(
                "{\"resultCode\":\"S0000\",\"data\":[{\"currentdevice\":\"U\",\"list\":[{\"seq\":3,\"model\":\"SM-G960\","
                + "\"vender\":\"samsung\",\"usedeviceyn\":\"Y\",\"editableyn\":\"N\",\"initdt\":\"2019.03.05\"}]}]}"));
        RegDevicesDataSet registered = (RegDevicesDataSet) devices.get(0);
        assertEquals("U", registered.currentDevice);
        // seq arrives as a number and reads back as the int 3.
        assertEquals(3, registered.mDeviceInfo.get(0).getSeq());
        assertEquals("SM-G960", registered.mDeviceInfo.get(0).getModel());
        assertEquals("Y", registered.mDeviceInfo.get(0).getUsedeviceyn());
    }
}
