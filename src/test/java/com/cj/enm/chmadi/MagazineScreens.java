package com.cj.enm.chmadi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.presentation.adapter.CMPTAdapter;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.testsupport.AppStart;
import com.fenretra.app.testsupport.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens the magazine's screens as the app does and reads what they show (for the magazine tests). */
public final class MagazineScreens {
    private MagazineScreens() {
    }

    /** Logs the user in, as the app's login screen does. */
    public static void login(String id, String password) {
        TestServer.start();
        AppStart.login(Robolectric.setupActivity(Activity.class), id, password);
    }

    /** No user is left logged in for the next test. */
    public static void logout() {
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
    }

    /** An article opened by its link (mnetmobile://chmadi/pt) through the app's router, filled from the server. */
    public static CMPTActivity article(String contentId) {
        TestServer.start();
        Activity screen = AppStart.follow(AppStart.openLink("mnetmobile://chmadi/pt?content_id=" + contentId));
        assertEquals(CMPTActivity.class, screen.getClass());
        AppStart.settle(screen, 10000);
        return (CMPTActivity) screen;
    }

    /** Pages the article to position i and returns the view of that page. */
    public static View page(Activity article, int i) {
        ViewPager pager = article.findViewById(R.id.vp_slide_view);
        pager.setCurrentItem(i, false);
        AppStart.settle(article, 3000);
        return (View) ((CMPTAdapter) pager.getAdapter()).getItem(i);
    }

    /** A tap on a view on screen, after the module's double-tap guard (Utils.isClicking: 700 ms of the wall clock) has passed. */
    public static void tap(View v) {
        try {
            Thread.sleep(750);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.onScreen(v);   // the user can only tap what is shown
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The user drags the area up over its shown part, slowly: a collapsing header (the magazine main's
     * banners and bookmarks) scrolls away first, as on a device.
     */
    public static void dragUp(View area) {
        AppStart.onScreen(area);
        android.graphics.Rect shown = new android.graphics.Rect();
        area.getLocalVisibleRect(shown);
        float x = shown.centerX();
        float y0 = shown.bottom - 1;
        float dy = (shown.bottom - 1 - shown.top) / 20f;
        long t = android.os.SystemClock.uptimeMillis();
        area.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 20; i++) {
            area.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y0 - i * dy, 0));
        }
        area.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, x, y0 - 20 * dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Fails unless a text view under root that the user sees shows the text (no-break spaces read as spaces). */
    public static View onScreen(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        AppStart.onScreen(found);
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().replace('\u00A0', ' ').trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown under v, the rows of its lists and grids included; no-break spaces read as spaces. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\u00A0', ' ').trim());
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The message of the module's dialog shown last (CMDialog), or null when none shows. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView message = d.findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps a button (R.id.btn_ok, btn_cancel) of the dialog shown last. */
    public static void dialogButton(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The server's row of a table where all the given key/value pairs match, or null. */
    public static JsonObject stored(String table, String... keyValues) {
        synchronized (TestServer.data()) {
            for (JsonElement e : TestServer.data().table(table)) {
                JsonObject o = e.getAsJsonObject();
                boolean all = true;
                for (int i = 0; i < keyValues.length; i += 2) {
                    all &= o.has(keyValues[i]) && keyValues[i + 1].equals(o.get(keyValues[i]).getAsString());
                }
                if (all) {
                    return o;
                }
            }
            return null;
        }
    }
}
