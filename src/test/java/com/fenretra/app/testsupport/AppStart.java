package com.fenretra.app.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenretra.app.R;
import com.fenretra.app.lib.auth.CNAuthUserUtil;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.MnetLoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does under Robolectric (the Application from the manifest, then the
 * launcher activity or a tapped mnetmobile:// link), plays the user where the start asks something,
 * follows the activities the app starts, and shows what is on screen (texts, a PNG).
 */
public final class AppStart {

    private AppStart() {
    }

    /** The launcher starts the activity the manifest names MAIN/LAUNCHER (InitApp, the splash). */
    public static Activity launch() {
        TestServer.start();
        startProcess();
        // a new process: no user kept in memory by an earlier test (the stored one is reset per test)
        CNUserDataManager.getInstance().clearUserData(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return start(intent);
    }

    /** A tapped mnetmobile:// link reaches the activity the manifest gives that scheme (the app's router). */
    public static Activity openLink(String link) {
        TestServer.start();
        startProcess();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo router = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        intent.setClassName(router.activityInfo.packageName, router.activityInfo.name);
        return start(intent);
    }

    /**
     * The app's process starts as on a device: Android creates each content provider the manifest
     * names (FacebookInitProvider starts the Facebook SDK this way; the app's own providers open
     * their databases) before any activity, and the system holds the network state as a sticky
     * broadcast. Robolectric has created the Application; launch and openLink call this, and a test
     * that opens a screen another way calls it first.
     */
    public static void startProcess() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // a new process: the file provider's paths of an earlier test's process (its own folders) are gone
        org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache",
                new java.util.HashMap<>());
        try {
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                // created once per process: an authority already served keeps its provider
                org.robolectric.shadows.ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority.split(";")[0]));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the device is online: a receiver registered for the network state gets the sticky broadcast at once
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user accepts the splash's permission notice and allows each permission the app asks for;
     * then the splash time passes.
     */
    public static void acceptPermissions(Activity splash) {
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            tap(notice.findViewById(R.id.button_dialog_ok));
        }
        for (int i = 0; i < 5; i++) {
            Dialog ask = ShadowDialog.getLatestDialog();
            if (!(ask instanceof AlertDialog) || !ask.isShowing()) {
                break;
            }
            ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            if (request == null) {
                break;
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // the system's answer also ends the pending request (else the next one is refused)
            org.robolectric.util.ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Logs in with an Mnet ID as LoginActivity does: MnetLoginManager, then the reply stored by
     * CNUserDataManager. The phone permission the splash requires is granted (the request sends
     * the device id, null without it).
     */
    public static void login(Activity screen, String id, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        new MnetLoginManager(screen).doLogin(screen, MnetLoginManager.VIEW_ID_LOGIN, id, password,
                reply -> CNUserDataManager.getInstance().setLoginResult(screen, reply.getDataJsonArray().optJSONObject(0),
                        reply.getCommonJsonArray().optJSONObject(0).optString("auth_key")));
        TestServer.idleUntil(() -> CNAuthUserUtil.isLogined(screen), 10000);
    }

    /** Starts the activity the app started next, after checking it is of that type. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activities that were started meanwhile, in order; returns the last one (or from). */
    public static Activity follow(Activity from) {
        Activity last = from;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            last = start(next);
            idle();
        }
        return last;
    }

    /** Fails unless the user sees the view: shown, laid out with a size, and inside its window. */
    public static void onScreen(View view) {
        idle();
        android.graphics.Rect shown = new android.graphics.Rect();
        org.junit.Assert.assertTrue(view + " is not on screen",
                view.isShown() && view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
    }

    /** The user scrolls the screen (its scroll views) until the view shows; returns the view. */
    public static <V extends View> V scrollTo(V view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        return view;
    }

    /** Taps the view as a user does: it must be on screen. */
    public static void tap(View view) {
        onScreen(view);
        view.performClick();
        idle();
    }

    /** The row that the list (a ListView, GridView or RecyclerView) shows on screen with the text on it; fails if none. */
    public static View shownRow(ViewGroup list, String text) {
        onScreen(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            List<String> shown = new ArrayList<>();
            collect(row, shown);
            if (shown.contains(text)) {
                onScreen(row);
                return row;
            }
        }
        throw new AssertionError("no row on screen shows " + text);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets ms of the user's time pass while the screen draws its frames: each frame lets the
     * activity's views move on with their scrolls (a drawer opening, a pager turning to a tab),
     * as a device's drawing does; the host draws nothing by itself.
     */
    public static void frames(Activity activity, long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            computeScroll(activity.getWindow().getDecorView());
        }
        idle();
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    /** Idles until the texts on screen stop changing for a second (the server's replies are in), at most ms. */
    public static void settle(Activity activity, long ms) {
        List<String> before = null;
        int still = 0;
        for (long waited = 0; waited < ms && still < 20; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            List<String> now = texts(activity);
            still = now.equals(before) ? still + 1 : 0;
            before = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts the user sees: the activity's window, then a dialog shown over it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add((view instanceof Button ? "[" + text + "]" : text.toString()).trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void clearEndedAnimations(View view) {
        if (view.getAnimation() != null && view.getAnimation().hasEnded() && !view.getAnimation().getFillAfter()) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearEndedAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the activity's window, and a dialog shown over it, into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // the host draws at time 0: an animation that has ended would draw as it began
        clearEndedAnimations(decor);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
