/*
 * Checks how the local album adapter maps index-bar sections to list positions, and how MyIndexBar
 * turns a touch into a list selection. The five albums are set in a fixed order: positions 0 to 4
 * hold blue hour, 가을 편지, 나비, 다시 봄 and Zero. Every expected position below follows from that order.
 */
package com.cj.android.mnet.playlist.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cj.android.mnet.playlist.library.adapter.LibraryLocalAlbumListAdapter;
import com.cj.android.mnet.playlist.library.data.LibraryPlayListAlbumDataSet;
import com.cj.android.mnet.playlist.library.ui.MyIndexBar;
import com.cj.android.metis.dataset.MSBaseDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The local library's index bar: Latin letters, Korean initial sounds and "#". */
@RunWith(RobolectricTestRunner.class)
public class LibraryIndexBarTest {

    private static LibraryPlayListAlbumDataSet album(String name) {
        LibraryPlayListAlbumDataSet a = new LibraryPlayListAlbumDataSet();
        a.setAlbum(name);
        return a;
    }

    @Test
    public void sectionsFindAlbumsByLetterAndInitialSound() {
        Activity host = Robolectric.setupActivity(Activity.class);
        LibraryLocalAlbumListAdapter adapter = new LibraryLocalAlbumListAdapter(host, null);
        ArrayList<MSBaseDataSet> albums = new ArrayList<MSBaseDataSet>();
        for (String name : new String[] {"blue hour", "가을 편지", "나비", "다시 봄", "Zero"}) {
            albums.add(album(name));
        }
        adapter.setDataSetList(albums);

        assertEquals(0, adapter.getPositionForSection('B'));   // lower case is matched upper-cased
        assertEquals(2, adapter.getPositionForSection('ㄴ'));  // 나비 starts with ㄴ
        assertEquals(4, adapter.getPositionForSection(35));    // '#' goes to the end
        assertEquals(3, adapter.getPositionForSection('ㄹ'));  // no ㄹ album: the nearest, ㄷ

        // touching the bar at ㄷ moves the list there
        final int[] selected = {-1};
        // The anonymous ListView records each position setSelection receives, so the test can read
        // which row the bar chose.
        ListView list = new ListView(host) {
            @Override
            public void setSelection(int position) {
                selected[0] = position;
                super.setSelection(position);
            }
        };
        list.setAdapter(adapter);
        MyIndexBar bar = new MyIndexBar(host);
        bar.setListView(list, adapter);
        // Laid out 410 pixels tall, the bar gives each of its 41 entries 10 pixels.
        bar.layout(0, 0, 20, 410);
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 25, 0)); // row 2 of 41: ㄷ
        // y 25 falls in the third band, 20 to 29, which is ㄷ; its album, 다시 봄, sits at position 3.
        assertEquals(3, selected[0]);
    }
}
