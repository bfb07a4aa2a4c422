package com.cj.android.mnet.playlist;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.cj.android.mnet.music.BrowseScreens;
import com.cj.android.mnet.playlist.dialog.PlaylistMiniDialog;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the playlist tests: log in as hana, find a list's row or a view in it. */
public final class PlaylistScreens {
    private PlaylistScreens() {
    }

    /** Puts back the server's playlists and follows as they were at the log-in (set by logIn, run by logOut). */
    private static Runnable restore;

    public static void logIn() {
        TestServer.start();
        if (restore == null) {
            restore = TestServer.keep("playlists", "follows");
        }
        AppStart.login(Robolectric.buildActivity(Activity.class).setup().get(), "hana@example.com", "hana1234");
    }

    /** Logs out, empties the play queues a test filled and puts back the server's lists (all outlive a test). */
    public static void logOut() {
        if (restore != null) {
            restore.run();
            restore = null;
        }
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.fenretra.app.lib.auth.CNUserDataManager.getInstance().clearUserData(app);
        BrowseScreens.clearQueue(app);
        com.cj.android.mnet.video.VideoPlayerList videos = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.cj.android.mnet.video.VideoPlayerList.class, "mInstance");
        if (videos != null) {
            videos.removeAll();
            org.robolectric.util.ReflectionHelpers.setStaticField(com.cj.android.mnet.video.VideoPlayerList.class, "mInstance", null);
        }
    }

    /** The playlist mini dialog shown last, or null (its own loading dialog is shown after it). */
    public static PlaylistMiniDialog miniDialog() {
        PlaylistMiniDialog found = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            found = d instanceof PlaylistMiniDialog ? (PlaylistMiniDialog) d : found;
        }
        return found;
    }

    /** The position (headers included) of the first row showing the text, or -1. */
    public static int rowOf(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (BrowseScreens.texts(list.getAdapter().getView(i, null, list), new ArrayList<String>()).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The view of that id in one of the list's rows (its headers included), as the list shows it. */
    public static View inRows(AbsListView list, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user taps the tab with that title in the screen's tab strip; the page slides in as the screen draws. */
    public static void tab(Activity screen, int tabsId, String title) {
        AppStart.tap(BrowseScreens.withText(screen.findViewById(tabsId), title));
        com.cj.android.mnet.player.audio.PlayerTestSupport.frames(screen, 960);
    }

    /** Clicks the row showing the text as the user's tap does. */
    public static void tap(AbsListView list, String text) {
        int row = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        BrowseScreens.idle();
    }

    /** The row showing the text, as the list's adapter makes it (its buttons work as on screen). */
    public static View row(AbsListView list, String text) {
        return list.getAdapter().getView(rowOf(list, text), null, list);
    }

    private static View shown(AbsListView list, String text) {
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            seen.addAll(BrowseScreens.texts(list.getChildAt(i), new ArrayList<String>()));
            if (BrowseScreens.texts(list.getChildAt(i), new ArrayList<String>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row on screen shows " + text + ": " + seen + " " + list.getHeight());
    }

    /** A finger holds the row showing one text, moves it onto the row showing the other and lifts. */
    public static void drag(AbsListView list, String from, String onto) {
        list.invalidateViews();   // the rows as the screen shows them now
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View a = shown(list, from);
        View b = shown(list, onto);
        float x = list.getWidth() / 2f;
        float y0 = a.getTop() + a.getHeight() / 2f;
        float y1 = b.getTop() + b.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        for (int i = 1; i <= 2; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800 + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y1, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 950, android.view.MotionEvent.ACTION_UP, x, y1, 0));
        BrowseScreens.idle();
    }
}
