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

/** Shared steps of the playlist tests: log in as hana, find a list's row or a view in it. */
public final class PlaylistScreens {
    private PlaylistScreens() {
    }

    public static void logIn() {
        TestServer.start();
        AppStart.login(Robolectric.buildActivity(Activity.class).setup().get(), "hana@example.com", "hana1234");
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

    /** Clicks the row showing the text as the user's tap does. */
    public static void tap(AbsListView list, String text) {
        int row = rowOf(list, text);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        BrowseScreens.idle();
    }
}
