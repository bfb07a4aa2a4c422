package com.cj.android.mnet.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import com.fenretra.app.testsupport.TestServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Opens a browse screen the way the app does and reads what its lists show. */
public final class BrowseScreens {
    private BrowseScreens() {
    }

    /** Calls the app's own navigation from a running activity and starts the screen it asked for. */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> navigation) {
        TestServer.start();
        Activity host = Robolectric.setupActivity(Activity.class);
        navigation.accept(host);
        return com.fenretra.app.testsupport.AppStart.next(screen);
    }

    /** The view of the pager's page at position. */
    public static View page(android.support.v4.view.ViewPager pager, int position) {
        idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The first text view under v (v included) that shows exactly the text, or null. */
    public static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The texts of every row the adapter makes (headers included), as the list shows them. */
    public static List<String> rows(Adapter adapter, ViewGroup parent) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, parent), out);
        }
        return out;
    }

    /** The texts of the visible text views under v. */
    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Waits for a list of that id under root whose rows show the text, and returns it. */
    public static AbsListView list(final View root, final int id, final String text) {
        final AbsListView[] found = new AbsListView[1];
        waitFor(() -> (found[0] = find(root, id, text)) != null);
        return found[0];
    }

    /**
     * Runs the main looper, its clock moving on 100 ms a turn (for the screens' delayed posts), until
     * cond holds; fails after 20 s.
     */
    public static void waitFor(BooleanSupplier cond) {
        for (int turn = 0; !cond.getAsBoolean(); turn++) {
            if (turn > 2000) {
                throw new AssertionError("condition not met within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static AbsListView find(View v, int id, String text) {
        if (v.getId() == id && v instanceof AbsListView) {
            AbsListView l = (AbsListView) v;
            if (l.getAdapter() != null && rows(l.getAdapter(), l).contains(text)) {
                return l;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView l = find(((ViewGroup) v).getChildAt(i), id, text);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Waits until the list shows a row with the text on screen, and returns that laid-out row. */
    public static View shown(final ViewGroup list, final String text) {
        waitFor(() -> {
            drawFrame(list);
            android.graphics.Rect r = new android.graphics.Rect();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (texts(row, new ArrayList<String>()).contains(text)) {
                    // a page the pager is still scrolling to is not on screen yet
                    return row.isShown() && row.getGlobalVisibleRect(r) && r.width() == row.getWidth() && r.height() > 0;
                }
            }
            return false;
        });
        return com.fenretra.app.testsupport.AppStart.shownRow(list, text);
    }

    /**
     * Draws the window of the view once, as a device does each frame (the host draws nothing by
     * itself): a pager's or list's smooth scroll moves on only while it is drawn.
     */
    public static void drawFrame(View v) {
        View root = v.getRootView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1),
                Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        b.recycle();
    }

    /** The first view of that id under root that the user sees (shown, with a size on screen), or null. */
    public static View seen(View root, int id) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = seen(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Scrolls the list (as the user swipes) until the row with the text is at its top, and returns that row on screen. */
    public static View scrolledTo(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list), new ArrayList<String>()).contains(text)) {
                list.setSelection(i);
                break;
            }
        }
        idle();
        return shown(list, text);
    }

    /** Taps the row of the list that shows the text on screen, as a user does (the list's item click). */
    public static View tapRow(AbsListView list, String text) {
        View row = shown(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        return row;
    }

    /** Taps the tab of the strip at position i, the strip first swiped to show it (a strip wider than the screen scrolls). */
    public static void tapTab(View strip, int i) {
        View t = tab(strip, i);
        strip.scrollTo(Math.max(0, t.getLeft() - strip.getWidth() / 3), 0);
        idle();
        com.fenretra.app.testsupport.AppStart.tap(t);
    }

    /** The tab of the strip at position i, as the user sees and taps it. */
    public static View tab(View strip, int i) {
        return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(i);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new view of the list's first row that shows the text (a tap on it reaches the row's data). */
    public static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (texts(v, new ArrayList<String>()).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The song ids of the play queue, in order. */
    public static List<String> queue(android.content.Context c) {
        List<String> ids = new ArrayList<String>();
        List<?> queue = com.cj.android.mnet.player.audio.AudioPlayListManager.getInstance(c).getPlayList();
        for (Object item : queue == null ? ids : queue) {
            ids.add(((com.fenretra.app.lib.dataset.MusicPlayItem) item).getSongId());
        }
        return ids;
    }

    /** Empties the play queue, stored and in memory (the list manager is made anew), for the next test. */
    public static void clearQueue(android.content.Context c) {
        com.cj.android.mnet.player.audio.AudioPlayListManager.getInstance(c).resetPlayList();
        for (int table = 1; table <= 2; table++) {
            com.cj.android.mnet.provider.PlayListQueryManager.clearTableData(
                    com.cj.android.mnet.provider.PlayListDbHelper.getInstance(c).getDB(), table);
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.cj.android.mnet.player.audio.AudioPlayListManager.class, "THIS", null);
    }
}
