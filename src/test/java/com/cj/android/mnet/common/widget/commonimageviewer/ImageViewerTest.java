/*
 * Robolectric tests of the two image viewers that NavigationUtils opens with images from the test
 * server. A list of three photos opened at index 1 shows page 2/3 in the pager, and the
 * zoom-or-list button swaps the pager for the grid. A single image URL opens
 * MainImageViewerActivity, which draws through a matrix once the image has loaded and closes from
 * its close button.
 */
package com.cj.android.mnet.common.widget.commonimageviewer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.home.MainImageViewerActivity;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.CommonPhotoDataSet;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void photosOpenInThePagerAndSwitchToTheGrid() {
        String base = TestServer.start();
        ArrayList<MSBaseDataSet> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            CommonPhotoDataSet photo = new CommonPhotoDataSet();
            photo.setImgUrl(base + "/stub-images/photo/" + i + ".png");
            photos.add(photo);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 is the second of the three photos, so the one-based counter reads 2/3.
        NavigationUtils.goto_NewPictureActivity(from, "artist", "Y", photos, 1);
        Activity viewer = AppStart.follow(from);
        assertEquals(CommonImageViewer.class, viewer.getClass());

        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_artist_photo_page)).getText().toString());
        // scrollTo brings the button on screen before it is tapped.
        AppStart.tap(AppStart.scrollTo(viewer.findViewById(R.id.ll_zoom_or_list_layout)));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fl_grid_image_viewer_layout).getVisibility());
        // The grid and the pager are shown one at a time: grid visible, pager gone.
        assertEquals(View.GONE, viewer.findViewById(R.id.fl_viewpager_image_viewer_layout).getVisibility());
    }

    @Test
    public void singleImageLoadsAndBecomesZoomable() {
        String url = TestServer.start() + "/stub-images/banner/7.png";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.goto_ImageViewerActivity(from, url);
        Activity viewer = AppStart.follow(from);
        assertEquals(MainImageViewerActivity.class, viewer.getClass());

        final ImageView image = viewer.findViewById(R.id.click_image);
        // the pinch zoom is attached once the image has loaded: it draws the image through a matrix
        TestServer.idleUntil(() -> image.getScaleType() == ImageView.ScaleType.MATRIX, 10000);
        // The close button finishes the viewer.
        AppStart.tap(AppStart.scrollTo(viewer.findViewById(R.id.iv_close)));
        assertEquals(true, viewer.isFinishing());
    }
}
