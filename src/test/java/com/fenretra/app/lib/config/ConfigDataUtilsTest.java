package com.fenretra.app.lib.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The streaming, video and playlist settings, with their defaults and fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDataUtilsTest {

    @Test
    public void settingsKeepTheirDefaultsAndFallbacks() {
        TestServer.start();
        // the stream protocol starts as http, keeps https, and falls back to http for anything else
        assertEquals("http", ConfigDataUtils.getStProtocol());
        assertEquals("https", ConfigDataUtils.setStProtocol("https"));
        assertEquals("http", ConfigDataUtils.setStProtocol("ftp"));
        assertEquals("http", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MNET_CONFIG_DATA", Context.MODE_PRIVATE).getString(ConfigDataUtils.KEY_ST_PROTOCOL, null));

        // streaming quality: 128 kbps until set; the retired 48 kbps reads as 128
        assertEquals(ConfigDataUtils.AOD_QUALITY_NORMAL, ConfigDataUtils.getAodQuality());
        assertEquals(ConfigDataUtils.AOD_QUALITY_NORMAL, ConfigDataUtils.setAodQuality(ConfigDataUtils.AOD_QUALITY_LOW));
        assertEquals(ConfigDataUtils.AOD_QUALITY_HD, ConfigDataUtils.setAodQuality(ConfigDataUtils.AOD_QUALITY_HD));
        assertEquals(ConfigDataUtils.DOWN_MP3_QUALITY_NORMAL, ConfigDataUtils.getDownLoadQuality());

        // on-air and video over Wi-Fi are two settings: changing one keeps the other
        assertEquals(ConfigDataUtils.VOD_QUALITY_HD, ConfigDataUtils.getVodWifiQuality());
        ConfigDataUtils.setVodWifiQuality(ConfigDataUtils.VOD_QUALITY_FHD);
        assertEquals(ConfigDataUtils.VOD_QUALITY_HIGH, ConfigDataUtils.setOnairWifiQuality(ConfigDataUtils.VOD_QUALITY_HIGH));
        assertEquals(ConfigDataUtils.VOD_QUALITY_FHD, ConfigDataUtils.getVodWifiQuality());

        // adding to the playlist: at the end, duplicates kept, until the user picks otherwise
        assertEquals(ConfigDataUtils.PLAYLIST_INSERT_TYPE_REAR, ConfigDataUtils.getPlaylistInsertType());
        assertEquals(ConfigDataUtils.PLAYLIST_DUPLICATION_TYPE_INCLUSION, ConfigDataUtils.getPlaylistDuplicateType());
        assertEquals(ConfigDataUtils.PLAYLIST_INSERT_TYPE_NEXT, ConfigDataUtils.setPlaylistInsertType(ConfigDataUtils.PLAYLIST_INSERT_TYPE_NEXT));
    }
}
