/*
 * Checks helpers for the strings screens show. MSMnetImageUrlGen builds image URLs whose
 * directories are cut from the zero-padded id. DateUtils parses timestamp text and turns a date
 * into a relative phrase or a day. MSStringUtil reformats date strings and groups digits in
 * thousands.
 */
package com.fenretra.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cj.android.metis.utils.MSStringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/** The image URLs, dates and numbers that screens show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageUrlDateStringTest {

    @Test
    public void imageUrlsAreFiledUnderTheZeroPaddedId() {
        // Id 12345 padded to nine digits is 000012345, whose first two groups of three, 000 and
        // 012, become the directories under size 104.
        String album = MSMnetImageUrlGen.getAlbumImageUrl("12345", "104");
        assertTrue(album, album.contains("images.example/clipimage/album/104/000/012/12345.jpg"));
        // Id 987654321 already has nine digits, so its directories are 987/654.
        assertTrue(MSMnetImageUrlGen.getArtistImageUrl("987654321", "320", true)
                .endsWith("/artist/Other/320/987/654/987654321.jpg"));
        // Id 42 pads to 000000042, giving 000/000, and the update date is appended as a query
        // parameter.
        assertTrue(MSMnetImageUrlGen.getVodImageUrl("42", "218_123", "20190305")
                .endsWith("/vod/218_123/000/000/42.jpg?updateDate=20190305"));
        // An empty or non-numeric id yields null instead of a URL.
        assertNull(MSMnetImageUrlGen.getAlbumImageUrl("", "104"));
        assertNull(MSMnetImageUrlGen.getAlbumImageUrl("abc", "104"));
    }

    @Test
    public void datesShowAsTimeAgoThenAsDay() {
        Context context = RuntimeEnvironment.getApplication();
        // Calendar months are zero-based, so March reads as 2, and the hour is kept in 24-hour
        // form.
        Date stamp = DateUtils.timeFormatChange("2019-03-05 14:07:09");
        Calendar cal = Calendar.getInstance();
        cal.setTime(stamp);
        assertEquals(2, cal.get(Calendar.MONTH));
        assertEquals(14, cal.get(Calendar.HOUR_OF_DAY));

        long now = System.currentTimeMillis();
        // Each extra 500 ms puts the gap just past a whole number of units, so the phrase shows
        // that whole number.
        assertEquals("5 minutes ago", DateUtils.timeFormatBetweenDays(context, new Date(now - 5 * 60 * 1000L - 500)));
        assertEquals("3 hours ago", DateUtils.timeFormatBetweenDays(context, new Date(now - 3 * 3600 * 1000L - 500)));
        assertEquals("2 days ago", DateUtils.timeFormatBetweenDays(context, new Date(now - 2 * 86400 * 1000L - 500)));
        // Seven days is shown in weeks, and the unit stays plural even for one.
        assertEquals("1 weeks ago", DateUtils.timeFormatBetweenDays(context, new Date(now - 7 * 86400 * 1000L - 500)));
        // A date this far back is shown as a dotted day rather than as time ago.
        assertEquals("2019.03.05", DateUtils.timeFormatBetweenDays(context, stamp));

        assertEquals("2019.03.05", MSStringUtil.toSeperatedDate("20190305", "."));
        // A day of "00" leaves only the year and month.
        assertEquals("2019.03", MSStringUtil.toSeperatedDate("20190300", "."));
        assertEquals("20100211160542", MSStringUtil.timeFormatChange("2010-02-11 16:05:42"));
        assertEquals("1,234,567", MSStringUtil.getNumberFormat("1234567"));
        // A null number shows as "0".
        assertEquals("0", MSStringUtil.getNumberFormat(null));
    }
}
