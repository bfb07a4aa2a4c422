package com.cj.android.mnet.player.audio;

import android.Manifest;
import android.app.Activity;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.fenretra.app.lib.api.MnetApiSetEx;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.auth.MnetLoginManager;
import com.fenretra.app.lib.dataset.MnetJsonDataSet;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicSongDataSet;
import com.fenretra.app.lib.parser.MusicSongDataParser;
import com.fenretra.app.lib.requestor.MnetSimpleRequestor;
import com.fenretra.app.testsupport.TestServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;

/** Login and a song list for the player and download tests, through the app's own requests. */
public final class PlayerTestSupport {
    private PlayerTestSupport() {
    }

    /** Logs in with an Mnet ID as LoginActivity does: MnetLoginManager, then the stored result. */
    public static void login(final Activity activity, String id, String password) {
        // the user allowed the phone permission the splash asks for (the login sends the device id)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final MnetLoginManager manager = new MnetLoginManager(activity);
        manager.doLogin(activity, MnetLoginManager.VIEW_ID_LOGIN, id, password, new MnetLoginManager.OnMnetLoginManagerListener() {
            @Override
            public void onLoginResult(MnetJsonDataSet result) {
                JSONObject common = result.getCommonJsonArray().optJSONObject(0);
                CNUserDataManager.getInstance().setLoginResult(activity,
                        result.getDataJsonArray().optJSONObject(0), common.optString("auth_key"));
            }
        });
        TestServer.idleUntil(() -> CNUserDataManager.getInstance().isLogin(activity), 10000);
    }

    /** The first n songs of the real-time chart as the chart screen makes them playable. */
    public static ArrayList<MusicPlayItem> chartSongs(Activity activity, int n) {
        final ArrayList<MusicPlayItem> out = new ArrayList<MusicPlayItem>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNum", "1");
        params.put("pageSize", String.valueOf(n));
        new MnetSimpleRequestor(0, params, MnetApiSetEx.getInstance().getMusicChartUrl("01"))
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
}
