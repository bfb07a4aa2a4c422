/*
 * Adapts media-session callbacks from the base helper to this player. Transport commands such as
 * play, pause, toggle, stop, next and previous become the widget action strings from PlayerConst
 * and go to the owning PlayerService through onMediaSessionCommand. Browse-item, queue-item and
 * search requests are delegated to static MnetMediaBrowser methods. The PlayerService given to the
 * constructor is passed to the base class, and sendPlayAction reaches it through the inherited
 * playerService field.
 */
package com.cj.android.mnet.player.audio.service.helper;

import static com.cj.android.mnet.player.audio.service.PlayerConst.NEXT_ACTION;
import static com.cj.android.mnet.player.audio.service.PlayerConst.PAUSE_ACTION;
import static com.cj.android.mnet.player.audio.service.PlayerConst.PLAY_ACTION;
import static com.cj.android.mnet.player.audio.service.PlayerConst.PLAY_TOGGLE_ACTION;
import static com.cj.android.mnet.player.audio.service.PlayerConst.PREV_ACTION;
import static com.cj.android.mnet.player.audio.service.PlayerConst.STOP_ACTION;

import android.os.Bundle;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.helper.MediaSessionHelper;
import com.cj.android.metis.player.audio.service.PlayerService;
import com.cj.android.mnet.player.audio.service.MnetMediaBrowser;

/**
 * MediaSessionHelper 구현체
 */
public class MediaSessionHelperImpl extends MediaSessionHelper {
    public static final String TAG = "MediaSessionHelperImpl";

    public MediaSessionHelperImpl(PlayerService playerService) {
        super(playerService);
    }

    /**
     * This is where each transport method below reaches the service; it passes the action string
     * unchanged to onMediaSessionCommand on the inherited playerService.
     */
    void sendPlayAction(String action) {
        playerService.onMediaSessionCommand(action);
    }

    @Override
    public boolean playGuideId(String mediaId, Bundle extras) {
        // Starts playback of the browse item by id through MnetMediaBrowser, ignores the extras,
        // and returns true whatever that call does.
        MnetMediaBrowser.playGuideId(mediaId);
        return true;
    }

    @Override
    public void onSkipToQueueItem(long id) {
        // Queue selection is delegated by id to MnetMediaBrowser with no range check here.
        MnetMediaBrowser.onSkipToQueueItem(id);
    }

    @Override
    public boolean playNext() {
        sendPlayAction(NEXT_ACTION);
        // The action is only dispatched here, and false is returned regardless of what the service
        // then does; the other transport methods follow the same pattern.
        return false;
    }

    @Override
    public boolean play() {
        MSMetisLog.d(TAG, "play ");
        sendPlayAction(PLAY_ACTION);
        return false;
    }

    @Override
    public boolean togglePlay() {
        MSMetisLog.d(TAG, "togglePlay ");
        sendPlayAction(PLAY_TOGGLE_ACTION);
        return false;
    }

    @Override
    public boolean pause() {
        MSMetisLog.d(TAG, "pause ");
        sendPlayAction(PAUSE_ACTION);
        return false;
    }

    @Override
    public boolean stop() {
        MSMetisLog.d(TAG, "stop ");
        sendPlayAction(STOP_ACTION);
        return false;
    }

    @Override
    public boolean seek(long position) {
        return false;
    }

    @Override
    public boolean playPrevious() {
        sendPlayAction(PREV_ACTION);
        return false;
    }

    @Override
    public void search(String query, Bundle bundle) {

        // Parses the query text and extras into a VoiceSearchParams whose isAny flag picks the
        // branch below.
        VoiceSearchParams p = new VoiceSearchParams(query, bundle);
        MSMetisLog.d(TAG, "paramString %s VoiceSearchParams %s ", query, p);

        // A query with isAny set sends the play action instead of searching. If something is
        // already playing, playback continues rather than being paused.
        if (p.isAny) {
            sendPlayAction(PLAY_ACTION);
        } else {
            // Specific queries go to MnetMediaBrowser.search with the parsed parameters.
            MnetMediaBrowser.search(p);
        }
    }
}
