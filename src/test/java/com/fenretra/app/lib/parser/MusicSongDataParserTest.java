/*
 * Feeds MusicSongDataParser.parseArrayData a JSON array of two song rows, one with a two-artist
 * artinfo array and one with none. It checks that each row becomes one data set and that the
 * artists stay in order. An empty array yields null rather than an empty list.
 */
package com.fenretra.app.lib.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.dataset.MusicSongDataSet;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicSongDataParserTest {
    @Test
    public void songRowsBecomeDataSetsWithTheirArtists() throws Exception {
        JSONArray rows = new JSONArray("[{\"songid\":\"101\",\"songnm\":\"Blue Night\",\"artinfo\":"
                + "[{\"artistid\":\"7\",\"artistnm\":\"Hana\"},{\"artistid\":\"8\",\"artistnm\":\"Jun\"}]},"
                + "{\"songid\":\"102\",\"songnm\":\"Alone\"}]");
        // The second row has no artinfo, yet it is still parsed, so the list holds two entries.
        ArrayList<MSBaseDataSet> list = new MusicSongDataParser().parseArrayData(rows);
        assertEquals(2, list.size());
        MusicSongDataSet first = (MusicSongDataSet) list.get(0);
        assertEquals("Blue Night", first.getSongnm());
        assertEquals(2, first.getArtistItemList().size());
        // Index 1 is Jun, showing the artists keep their order in the reply.
        assertEquals("Jun", first.getArtistItemList().get(1).getArtistNm());
        // An empty array gives null, so callers must check for null, not for an empty list.
        assertNull(new MusicSongDataParser().parseArrayData(new JSONArray()));
    }
}
