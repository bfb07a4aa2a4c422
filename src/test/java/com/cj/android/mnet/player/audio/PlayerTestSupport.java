package com.cj.android.mnet.player.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Request;
import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.player.audio.service.AudioPlayerRemoteCallback;
import com.cj.android.mnet.player.audio.service.AudioPlayerService;
import com.cj.android.mnet.player.audio.service.IAudioPlayerService;
import com.cj.android.mnet.player.audio.service.PlayerConst;
import com.cj.android.mnet.provider.PlayListDbHelper;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.testsupport.TestServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A song list and the player service for the player and download tests, through the app's own requests. */
public final class PlayerTestSupport {
    private PlayerTestSupport() {
    }

    /** The image resource an image button shows (the player's and the download screen's buttons are worded). */
    public static int shownImage(android.view.View button) {
        return shadowOf(((android.widget.ImageView) button).getDrawable()).getCreatedFromResId();
    }

    /** The first n songs of the real-time chart as the chart screen makes them playable. */
    public static ArrayList<MusicPlayItem> chartSongs(Activity activity, int n) {
        final ArrayList<MusicPlayItem> out = new ArrayList<MusicPlayItem>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNum", "1");
        params.put("pageSize", String.valueOf(n));
        new MnetSimpleRequestor(Request.Method.GET, params, MnetApiSetEx.getInstance().getMusicChartUrl("01"))
                .request(activity, new MnetSimpleRequestor.MnetJsonDataSimpleCallback() {
                    @Override
                    public void onRequestJsonDataCompleted(MnetJsonDataSet data) {
                        for (MSBaseDataSet d : new MusicSongDataParser().parseArrayData(data)) {
                            if (out.size() < n) {
                                out.add(AudioPlayerUtil.makeMusicPlayItem((MusicSongDataSet) d));
                            }
                        }
                    }
                });
        TestServer.idleUntil(() -> !out.isEmpty(), 10000);
        return out;
    }

    /**
     * Lets ms of the user's time pass while the screen draws its frames (the host draws nothing by
     * itself): the player panel slides on with each frame and the player's fades end.
     */
    public static void frames(Activity activity, long ms) {
        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            decor.draw(canvas);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    /** The user taps the mini player at the bottom of the screen: the full player slides up. */
    public static void openFullPlayer(Activity screen) {
        com.fenretra.app.testsupport.AppStart.tap(screen.findViewById(com.fenretra.app.R.id.layout_audio_player));
        frames(screen, 1500);
    }

    /** The user opens the chart screen, sees the playing song on its mini player and taps it: returns the screen with the full player up. */
    public static Activity chartWithFullPlayer(Activity screen, List<MusicPlayItem> songs) throws Exception {
        com.fenretra.app.lib.NavigationUtils.goto_MusicChartActivity(screen);
        Intent chart = shadowOf(screen).getNextStartedActivity();
        Activity withPanel = Robolectric.buildActivity(
                Class.forName(chart.getComponent().getClassName()).asSubclass(Activity.class), chart).setup().get();
        TestServer.idleUntil(() -> songs.get(0).getSongName().equals(
                ((android.widget.TextView) withPanel.findViewById(com.fenretra.app.R.id.text_mini_title)).getText().toString()), 10000);
        openFullPlayer(withPanel);
        return withPanel;
    }

    /** The texts shown in the latest dialog. */
    public static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(android.view.View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Starts the player service the way AudioPlayListManager.doPlay asked for it and binds it as
     * AudioPlayerLayout does; the service's alarms are added to the list.
     */
    public static ServiceController<AudioPlayerService> startService(Context context, final List<Integer> alarms) throws Exception {
        Intent start;
        do {
            // services the screens started before (not the player's) are passed over
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !PlayerConst.PLAY_ACTION.equals(start.getAction()));
        assertEquals(PlayerConst.PLAY_ACTION, start.getAction());
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, start).create();
        IBinder binder = service.get().onBind(new Intent(context, AudioPlayerService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, AudioPlayerService.class), binder);
        IAudioPlayerService.Stub.asInterface(binder).registerCallBack(new AudioPlayerRemoteCallback.Stub() {
            @Override
            public void onAlarm(int code, String msg) {
                alarms.add(code);
            }
        });
        service.startCommand(0, 1);
        return service;
    }

    /** The player's remote interface, as its clients get it. */
    public static IAudioPlayerService bind(ServiceController<AudioPlayerService> service) {
        return IAudioPlayerService.Stub.asInterface(service.get().onBind(new Intent()));
    }

    /** How many play or bill logs of that kind ("S", "M", "E", "B") the server holds for the song. */
    public static int logs(String ctype, String songId) {
        int n = 0;
        synchronized (TestServer.data()) {
            for (JsonElement e : TestServer.data().table("streamlogs")) {
                JsonObject row = e.getAsJsonObject();
                if (ctype.equals(row.get("ctype").getAsString()) && songId.equals(row.get("mediaid").getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Leaves nothing behind for the next test: the player stopped, the queue empty, the user logged out. */
    public static void reset(ServiceController<AudioPlayerService> service) {
        if (service != null) {
            service.destroy();
        }
        Context app = RuntimeEnvironment.getApplication();
        PlayListQueryManager.clearTableData(PlayListDbHelper.getInstance(app).getDB(), 1);
        AudioPlayListManager.getInstance(app).resetPlayList();
        SectionRepeatManager.getInstance().setSectionRepeat(0);
        CNUserDataManager.getInstance().clearUserData(app);
    }
}
