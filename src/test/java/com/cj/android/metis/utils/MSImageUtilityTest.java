package com.cj.android.metis.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloading a bitmap at the size the caller asks for. */
@RunWith(RobolectricTestRunner.class)
public class MSImageUtilityTest {

    @Test
    public void aBitmapIsDownloadedAtTheRequestedSize() {
        // the server's album cover is 60x60
        String url = TestServer.start() + "/stub-images/album/2001.png";
        Bitmap bm = new MSImageUtility().getBitmapFromURL(url, 30, 20);
        assertEquals(30, bm.getWidth());
        assertEquals(20, bm.getHeight());
    }
}
