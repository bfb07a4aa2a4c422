package com.cj.android.mnet.detailnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.detailnew.album.DetailAlbumSongFragment;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 10, jobs 1 to 3: the song page (like and unlike change the count), the album page and its songs, the artist page. */
@RunWith(RobolectricTestRunner.class)
public class DetailContentActivityTest {

    /** No logged-in user is left for the next test (the app keeps it in memory). */
    @org.junit.After
    public void logOut() {
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void songDetailShowsTheSongAndLikeTogglesTheCount() {
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.login(any, "hana@example.com", "hana1234");

        NavigationUtils.goto_DetailSongActivity(host, "1001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        DetailContentActivity page = Robolectric.buildActivity(DetailContentActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.detail_content_info_title);
        TextView likes = page.findViewById(R.id.tv_like_count);
        TestServer.idleUntil(() -> "Blue Night".equals(title.getText().toString())
                && "1".equals(likes.getText().toString()), 10000);

        // hana likes the song already: a tap removes the like, a second tap adds it again
        page.findViewById(R.id.layout_content_function_like).performClick();
        TestServer.idleUntil(() -> "0".equals(likes.getText().toString()), 10000);
        page.findViewById(R.id.layout_content_function_like).performClick();
        TestServer.idleUntil(() -> "1".equals(likes.getText().toString()), 10000);
    }

    private static List<String> albumSongs(DetailContentActivity page) {
        List<String> out = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailAlbumSongFragment && ((DetailAlbumSongFragment) f).getMusicDataList() != null) {
                for (MSBaseDataSet d : ((DetailAlbumSongFragment) f).getMusicDataList()) {
                    out.add(((MusicSongDataSet) d).getSongnm());
                }
            }
        }
        return out;
    }

    @Test
    public void albumDetailShowsTheAlbumAndItsSongsInTrackOrder() {
        NavigationUtils.goto_DetailAlbumActivity(host, "2002");
        Intent intent = shadowOf(app).getNextStartedActivity();
        DetailContentActivity page = Robolectric.buildActivity(DetailContentActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.detail_content_info_title);
        TestServer.idleUntil(() -> "Neon Skyline".equals(title.getText().toString()) && albumSongs(page).size() == 3, 10000);
        assertEquals(Arrays.asList("Alone", "Falling Slowly", "City Lights"), albumSongs(page));
    }

    @Test
    public void artistDetailShowsTheArtist() {
        NavigationUtils.goto_DetailArtistActivity(host, "100");
        Intent intent = shadowOf(app).getNextStartedActivity();
        DetailContentActivity page = Robolectric.buildActivity(DetailContentActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.detail_content_info_title);
        TestServer.idleUntil(() -> "Hana Yoon".equals(title.getText().toString()), 10000);
    }

    @Test
    public void videoDetailShowsTheVideo() {
        NavigationUtils.goto_DetailVideoActivity(host, "mv_id", "5001", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        DetailContentActivity page = Robolectric.buildActivity(DetailContentActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.detail_content_info_title);
        TestServer.idleUntil(() -> "Blue Night (Official MV)".equals(title.getText().toString()), 10000);
    }
}
