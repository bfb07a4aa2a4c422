/*
 * Supplies the media-browser side of PlayerService. The constructor builds a Bundle through
 * CarHelper and WearHelper and hands it to the service's MediaSessionHelper as the session extras.
 * onGetRoot gives every caller the same root, and onLoadChildren is an empty default that
 * subclasses fill using the service-backed getPackageName and getString.
 */
package com.cj.android.metis.player.audio.helper;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.service.PlayerService;

import java.util.List;

public abstract class MediaBrowserHelper {

    protected PlayerService service;

    public MediaBrowserHelper(PlayerService service) {
        this.service = service;

        // If the service has no MediaSessionHelper yet, the extras are skipped, so the session
        // helper must exist before this constructor runs.
        MediaSessionHelper mediaSessionHelper = service.getMediaSessionHelper();
        if(mediaSessionHelper!=null){
            Bundle bundle = new Bundle();
            CarHelper.setSlotReservationFlags(bundle, true, true, true);
            WearHelper.setSlotReservationFlags(bundle,true,true);
            WearHelper.setUseBackgroundFromTheme(bundle,true);
            mediaSessionHelper.setExtras(bundle);
        }
    }


    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        MSMetisLog.d(
                "PlayerService",
                "MediaBrowserHelper onGetRoot : clientPackageName : %s   ,clientUid : %s",clientPackageName,clientUid);
        // Client package and uid are only logged and rootHints are not read; each client gets root
        // id "__ROOT__" with null extras.
        return new MediaBrowserServiceCompat.BrowserRoot("__ROOT__", null);
    }

    public void onLoadChildren(
            String parentMediaId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {

    }

    protected  String getPackageName(){
        return  service.getPackageName();
    }

    protected String getString(int id){
        return service.getString(id);
    }

}
