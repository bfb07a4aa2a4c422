package com.cj.android.mnet.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.mnettv.MnetTVMusicVideoActivity;
import com.cj.android.mnet.player.video.VideoPlayerActivity;
import com.cj.android.mnet.video.manager.VideoPlayListManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.MusicVideoDataSet;
import com.fenretra.app.lib.dataset.PlaylistDbDataSet;
import com.fenretra.app.lib.dataset.VideoDataSet;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video queue over VideoPlayListProvider (play from a list, reorder, remove, reload). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerListTest {

    private static List<String> ids(VideoPlayerList queue) {
        List<String> out = new ArrayList<>();
        for (MSBaseDataSet d : queue.getVideoList()) {
            out.add(((VideoDataSet) d).getVideoID());
        }
        return out;
    }

    private MnetTVMusicVideoActivity screen;

    /** Opens the music video chart as the app does and returns its first three videos. */
    private ArrayList<Object> firstThreeVideosOfTheChart() {
        TestServer.start();
        // a new process: the queue and the provider's database helper keep the first context they
        // saw, not an earlier test's one
        org.robolectric.util.ReflectionHelpers.setStaticField(VideoPlayerList.class, "mInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.cj.android.mnet.provider.VideoPlayListDBHelper.class, "mInstance", null);
        Robolectric.setupContentProvider(com.cj.android.mnet.provider.VideoPlayListProvider.class,
                "com.cj.android.mnet.provider.VideoPlayListProvider");
        Application app = RuntimeEnvironment.getApplication();
        NavigationUtils.goto_MnetTVMusicVideoActivity(Robolectric.setupActivity(android.app.Activity.class), 0);
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(MnetTVMusicVideoActivity.class, listIntent).setup().get();
        ArrayList<Object> picked = new ArrayList<>();
        TestServer.idleUntil(() -> {
            ListView list = screen.findViewById(R.id.list_chart);
            ListAdapter adapter = list == null ? null : list.getAdapter();
            picked.clear();
            for (int i = 0; adapter != null && i < adapter.getCount() && picked.size() < 3; i++) {
                if (adapter.getItem(i) instanceof MusicVideoDataSet) {
                    picked.add(adapter.getItem(i));
                }
            }
            return picked.size() == 3;
        }, 10000);
        return picked;
    }

    @Test
    public void playFromListReorderRemoveAndReload() {
        ArrayList<Object> picked = firstThreeVideosOfTheChart();
        Application app = RuntimeEnvironment.getApplication();

        // a row shows the video's running time as minutes and seconds (the server keeps 199 seconds)
        View row = AppStart.shownRow((ListView) screen.findViewById(R.id.list_chart), "Last Train (Official MV)");
        assertEquals("03:19", ((TextView) row.findViewById(R.id.text_video_running_time)).getText().toString());

        // playing three videos of the list opens the video player and puts them in the video queue
        VideoPlayListManager.getInstance().playFromVideoList(screen, VideoPlayListManager.getInstance().makeVideoDataSet(picked));
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        VideoPlayerList queue = VideoPlayerList.getInstance(app);
        assertEquals(Arrays.asList("5010", "5009", "5008"), ids(queue));

        // the first moves to the end, then the (new) first is removed
        queue.move(app, 0, 2);
        assertEquals(Arrays.asList("5009", "5008", "5010"), ids(queue));
        queue.remove(new ArrayList<>(Arrays.asList(((VideoDataSet) queue.getVideoList().get(0)).getID())));

        // a restarted queue reads back what the provider keeps: the removal (the order after a
        // move is checked in movedOrderSurvivesReload)
        queue.initPlayList(app);
        assertEquals(new java.util.HashSet<>(Arrays.asList("5008", "5010")), new java.util.HashSet<>(ids(queue)));
    }

    /**
     * Removing a video that lies before the playing one keeps the same video playing (the current
     * index moves down with it instead of pointing at a later video after the reload).
     */
    @Test
    public void removingAnEarlierVideoKeepsThePlayingVideo() {
        ArrayList<Object> picked = firstThreeVideosOfTheChart();
        Application app = RuntimeEnvironment.getApplication();

        VideoPlayerList queue = VideoPlayerList.getInstance(app);
        queue.insertVideoListItems(screen, VideoPlayListManager.getInstance().makeVideoDataSet(picked));
        assertEquals(Arrays.asList("5010", "5009", "5008"), ids(queue));

        // the third video plays; the first is removed from the queue
        queue.setCurrentIndex(2);
        assertEquals("5008", queue.getCurrentVideoItem().getVideoID());
        queue.remove(new ArrayList<>(Arrays.asList(((VideoDataSet) queue.getVideoList().get(0)).getID())));

        assertEquals(Arrays.asList("5009", "5008"), ids(queue));
        assertEquals("5008", queue.getCurrentVideoItem().getVideoID());
    }

    /** A video kept in a playlist on the phone becomes a queue item with its own artist and album. */
    @Test
    public void aStoredPlaylistVideoKeepsItsArtist() {
        PlaylistDbDataSet stored = new PlaylistDbDataSet();
        stored.setSongId("MV_5010");
        stored.setArtistId("109");
        stored.setAlbumId("2010");
        ArrayList<Object> rows = new ArrayList<>(Arrays.asList(stored));

        VideoDataSet item = VideoPlayListManager.getInstance().makeVideoDataSet(rows).get(0);
        assertEquals(Arrays.asList("109", "2010"), Arrays.asList(item.getArtistID(), item.getAlbumID()));
        item = com.cj.android.mnet.player.video.VideoPlayListManager.getInstance().makeVideoDataSet(rows).get(0);
        assertEquals(Arrays.asList("109", "2010"), Arrays.asList(item.getArtistID(), item.getAlbumID()));
    }

    /** A video of a server playlist gets its picture with the picture's own date, not its id. */
    @Test
    public void aPlaylistVideoPictureCarriesItsDate() throws Exception {
        ArrayList<Object> rows = new ArrayList<Object>(new com.fenretra.app.lib.parser.PlaylistIndividualItemDataParser("02").parseArrayData(
                new org.json.JSONArray("[{\"vodid\":\"5010\",\"vodgb\":\"MV\",\"imgid\":\"5010\",\"IMG_DT\":\"20261019\"}]")));

        String url = VideoPlayListManager.getInstance().makeVideoDataSet(rows).get(0).getImageUrl();
        assertEquals("5010.jpg?updateDate=20261019", url.substring(url.lastIndexOf('/') + 1));
    }

    /** Dropping the temporary list's copies of added videos keeps them in the cached server playlist. */
    @Test
    public void tempDuplicatesLeaveTheServerPlaylist() {
        ArrayList<Object> picked = firstThreeVideosOfTheChart();
        VideoPlayerList queue = VideoPlayerList.getInstance(RuntimeEnvironment.getApplication());
        queue.add(screen, VideoPlayListManager.getInstance().makeVideoDataSet(picked), true, true, 1, false, null);
        com.fenretra.app.lib.config.ConfigDataUtils.setPlaylistDuplicateType(1);
        queue.removeTempPlayListDuplicaionItem(VideoPlayListManager.getInstance().makeVideoDataSet(picked));

        queue.refreshByOrder("SORT.IDX");
        assertEquals(Arrays.asList("5010", "5009", "5008"), ids(queue));
    }

    /** Moving a video keeps the new order when the queue is read back from the provider. */
    @Test
    public void movedOrderSurvivesReload() {
        ArrayList<Object> picked = firstThreeVideosOfTheChart();
        Application app = RuntimeEnvironment.getApplication();

        VideoPlayerList queue = VideoPlayerList.getInstance(app);
        queue.insertVideoListItems(screen, VideoPlayListManager.getInstance().makeVideoDataSet(picked));
        queue.move(app, 0, 2);
        assertEquals(Arrays.asList("5009", "5008", "5010"), ids(queue));

        queue.initPlayList(app);
        assertEquals(Arrays.asList("5009", "5008", "5010"), ids(queue));
    }
}
