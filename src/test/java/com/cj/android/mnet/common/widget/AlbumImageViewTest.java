package com.cj.android.mnet.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenretra.app.R;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A playlist cover as a list row binds it: album images, a placeholder, the play overlay on top. */
@RunWith(RobolectricTestRunner.class)
public class AlbumImageViewTest {

    /** A 200 px cover on screen, laid out. */
    private static AlbumImageView cover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumImageView cover = new AlbumImageView(activity);
        activity.setContentView(cover, new FrameLayout.LayoutParams(200, 200));
        AppStart.idle();
        return cover;
    }

    private static String[] albums(int n) {
        String base = TestServer.start();
        String[] urls = new String[n];
        for (int i = 0; i < n; i++) {
            urls[i] = base + "/stub-images/album/" + (2001 + i) + ".png";
        }
        return urls;
    }

    @Test
    public void aPlaylistOfFiveAlbumsShowsFourOfTheirCovers() {
        AlbumImageView cover = cover();
        cover.setImage(albums(5));
        AppStart.idle();
        assertEquals(4, ((ViewGroup) cover.getChildAt(0)).getChildCount());
    }

    @Test
    public void rebindingARowKeepsOneImageUnderThePlayOverlay() {
        AlbumImageView cover = cover();
        // an empty playlist's row, bound twice as the list scrolls: one placeholder, overlay on top
        cover.setImageResource(R.drawable.no_album_79);
        cover.setImageResource(R.drawable.no_album_79);
        assertEquals(3, cover.getChildCount());
        assertEquals(cover.getImageView(), cover.getChildAt(2));
        // the recycled row bound to a playlist with albums shows their covers, not the placeholder
        cover.setImage(albums(2));
        assertEquals(2, cover.getChildCount());
    }
}
