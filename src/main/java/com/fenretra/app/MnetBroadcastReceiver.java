/*
 * Receives playback commands from the app widget, a third-party launch action and an external
 * play-control protocol. It turns them into media-button actions, play-list changes, volume steps
 * or reply broadcasts. onReceive aborts ordered broadcasts and hands the intent to divisionAction
 * through a Handler, which routes by action prefix or exact value to localPlayAction,
 * thirdPartyPlayAction or lgtPlayAction. Transport commands from the widget and the play-control
 * paths share doPlayAction, and loop and shuffle changes tell widgets to redraw with an
 * ACTION_APPWIDGET_UPDATE broadcast.
 */
package com.fenretra.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.fenretra.app.lib.DownLoadFileUtil;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.util.ArrayList;

/**
 *
 * Mnet Broadcast Receiver for local module
 */
public class MnetBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "MnetBroadcastReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        MSMetisLog.d(TAG, "MnetBroadcastReceiver onReceive");

        // Aborting an ordered broadcast stops lower-priority receivers from also handling the same
        // command.
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
        // The Handler is tied to the looper of the thread running onReceive, so divisionAction
        // runs in a later message, after onReceive has returned.
        Handler h = new Handler() ;
        h.post(new Runnable(){
            @Override
            public void run() {
                divisionAction(context ,intent);
            }
        });
    }


    private void divisionAction(Context context, Intent intent){
        String action = intent.getAction();
        MSMetisLog.d(TAG, "divisionAction ==>  action : %s" , action);

        // Intents without an action, and actions matching none of the three routes, are ignored.
        if(action == null ){
            return ;
        } else if(action.startsWith("com.cj.android.mnet.widget.ACTION.")) {
            // Widget actions share this prefix; the exact value is matched in localPlayAction, and
            // unknown suffixes have no effect.
            localPlayAction(context , action);
        } else if("com.cj.android.mnet.app".equals(action)){
            // Only this exact action carries a third-party play list in string-array extras.
            thirdPartyPlayAction(context , intent);
        }else if (action.startsWith("com.cj.android.mnet.playcontrol.receiver.")){
            lgtPlayAction(context, action);
        }
    }


    /**
     * LGT Music service play action
     * @param context
     * @param action
     */
    private void lgtPlayAction(Context context, String action) {
        if (action == null ) return ;

        MSMetisLog.d(TAG, action);
        if (TextUtils.equals("com.cj.android.mnet.playcontrol.receiver.action_play", action)) {
            doPlayAction(context, PlaybackStateCompat.ACTION_PLAY);

        } else if (TextUtils.equals("com.cj.android.mnet.playcontrol.receiver.action_pause", action)) {
            doPlayAction(context, PlaybackStateCompat.ACTION_PAUSE);

        } else if (TextUtils.equals("com.cj.android.mnet.playcontrol.receiver.action_play_pause", action)) {
            doPlayAction(context, PlaybackStateCompat.ACTION_PLAY_PAUSE);

        } else if (TextUtils.equals("com.cj.android.mnet.playcontrol.receiver.action_next", action)) {
            doPlayAction(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);

        } else if (TextUtils.equals("com.cj.android.mnet.playcontrol.receiver.action_prev", action)) {
            doPlayAction(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);

        } else if (TextUtils.equals("com.cj.android.mnet.playcontrol.receiver.action_state", action)) {

            Intent outIntent = new Intent("com.cj.android.mnet.playcontrol.sender.action_state");
            // State is checked as playing, then paused, so anything that is neither is reported as
            // stop.
            if (MediaSessionHelperImpl.isAudioPlaying()) {
                outIntent.putExtra("state", "play");
            } else if (MediaSessionHelperImpl.isAudioPaused()) {
                outIntent.putExtra("state", "pause");
            } else {
                outIntent.putExtra("state", "stop");
            }

            // The reply goes out as a global broadcast on the sender action rather than a local
            // one, so the external caller can receive it.
            context.sendBroadcast(outIntent);
        } else if("com.cj.android.mnet.playcontrol.receiver.action_vol_up".equals(action)){
            doVolumeControl(context, true);
        } else if("com.cj.android.mnet.playcontrol.receiver.action_vol_down".equals(action)){
            doVolumeControl(context, false);
        } else if("com.cj.android.mnet.playcontrol.receiver.action_current_item".equals(action)) {

            // A position of -1 means there is no current item, and then no reply is sent at all.
            int curPos = AudioPlayListManager.getInstance(context).findCurrentDBPosition();

            if(curPos > -1) {
                Intent outIntent = new Intent("com.cj.android.mnet.playcontrol.sender.action_current_item");
                outIntent.putExtra("current_item", curPos);
                MusicPlayItem playItem = AudioPlayListManager.getInstance(context).getPlayItem();
                // Streamed items get an album image URL at size 480, DRM items get a local cover
                // path built as cover dir/albumId/albumId, and any other item gets only the
                // position.
                if (playItem.isStream()) {
                    outIntent.putExtra("album_url", MSMnetImageUrlGen.getAlbumImageUrl(playItem.getAlbumId(), "480"));
                } else if(playItem.isDRM()) {
                    String param = DownLoadFileUtil.getDrmCoverArtDir() + "/" + playItem.getAlbumId();
                    outIntent.putExtra("album_file", param + "/" + playItem.getAlbumId());
                }

                context.sendBroadcast(outIntent);
            }

        }

    }

    private void localPlayAction(Context context, String action) {

        if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.PLAY")) {
            doPlayAction(context , PlaybackStateCompat.ACTION_PLAY);

        }else if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.PLAY_TOGGLE")){
            doPlayAction(context , PlaybackStateCompat.ACTION_PLAY_PAUSE);
        }else if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.PAUSE")){
            doPlayAction(context , PlaybackStateCompat.ACTION_PAUSE);
        }else if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.PREV")){
            doPlayAction(context , PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        }else if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.NEXT")){
            doPlayAction(context , PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        }else if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.STOP")){
            doPlayAction(context , PlaybackStateCompat.ACTION_STOP);
        }else if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.LOOP")) {
            doPlayerLoopChange(context) ;
        }else if(TextUtils.equals(action , "com.cj.android.mnet.widget.ACTION.SHUFFLE")){
            doPlayerShuffleChange(context) ;
        }

    }

    private void doPlayAction(Context context, long action) {

        try {
            // The transport action is sent as a media-button event, so it follows the same path as
            // hardware media buttons; any failure is swallowed and the command is dropped.
            PendingIntent pendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, action);
            pendingIntent.send();
        } catch (Exception e) {
        }

    }


    void doPlayerShuffleChange(Context context){
        int mode = ConfigDataUtils.getAudioShuffleMode() ;
        // Toggles: SHUFFLE_OFF becomes SHUFFLE_ON, and any other stored value becomes SHUFFLE_OFF.
        if(mode == ConfigDataUtils.SHUFFLE_OFF){
            mode = ConfigDataUtils.SHUFFLE_ON ;
        }else {
            mode = ConfigDataUtils.SHUFFLE_OFF ;
        }

        // The play-list manager returns the mode it actually applied, and that value is what gets
        // logged.
        mode = AudioPlayListManager.getInstance(context).shuffle(mode) ;
        //notify
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) ;

        MSMetisLog.d(TAG, "divisionAction ==>  doPlayerShuffleChange : %s" , mode);

    }

    /**
     * Do change rotation mode in widget.
     *
     * @param context
     */
    void doPlayerLoopChange(Context context){

        int mode = ConfigDataUtils.getAudioLoopMode();
        // Steps the loop mode forward by one and wraps past LOOP_ON back to LOOP_OFF; e.g. a
        // stored LOOP_ON becomes LOOP_ON + 1, which is then reset to LOOP_OFF.
        mode++;

        if(mode > ConfigDataUtils.LOOP_ON){
            mode = ConfigDataUtils.LOOP_OFF ;
        }
        //set
        mode = ConfigDataUtils.setAudioLoopMode(mode); // 반영된 mode를 가지고 온다.
        // Widgets redraw after the stored mode has changed, so they show the new loop state.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));

        MSMetisLog.d(TAG, "divisionAction ==>  doPlayerLoopChange : %s" , mode);

    }



    private void thirdPartyPlayAction(Context context , Intent intent){

        try{
            ArrayList<MusicPlayItem> list = new ArrayList<MusicPlayItem>() ;
            String[] songs = intent.getStringArrayExtra("songId") ;
            String[] songNamse = intent.getStringArrayExtra("songName") ;
            String[] artistIds = intent.getStringArrayExtra("artistId") ;
            String[] artistNames = intent.getStringArrayExtra("artistName") ;
            String[] albumIds = intent.getStringArrayExtra("albumId") ;
            String[] albumNames = intent.getStringArrayExtra("albumName") ;
            String[] flagAdults = intent.getStringArrayExtra("flagAdult") ;
            String[] relationVodFlags = intent.getStringArrayExtra("relationVodFlag") ;

            if(songs!=null&&songs.length>0) {
                int length = songs.length;
                // All eight arrays are read at each songId index, so a null or shorter array
                // throws, lands in the catch below, and nothing is played.
                for (int i = 0; i < length; i++) {
                    MusicPlayItem item = new MusicPlayItem();
                    item.setSongId(songs[i]);
                    item.setSongName(songNamse[i]);
                    item.setArtistId(artistIds[i]);
                    item.setArtistName(artistNames[i]);
                    item.setAlbumId(albumIds[i]);
                    item.setAlbumName(albumNames[i]);
                    item.setFlagAdult(flagAdults[i]);
                    item.setRelationVodFlag(relationVodFlags[i]);
                    item.setContentType(1);

                    list.add(item);
                }


                // The play list is replaced only when at least one songId is given; a missing or
                // empty array does nothing.
                AudioPlayListManager.getInstance(context).playPlayList(list);
            }
        }catch(Exception e){
            MSMetisLog.e(getClass().getName(),e);
            // 오류가 발생하면 앱을 강제로 실행 해 준다.
            try{
                // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this launch
                // each time it is built.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                        new Intent(context, InitApp.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.send();
            }catch(PendingIntent.CanceledException pe){
                MSMetisLog.e(getClass().getName(),pe);
            }
        }



    }

    void doVolumeControl(Context context, boolean vol){

        // Volume commands are ignored unless audio is currently playing.
        if(!MediaSessionHelperImpl.isAudioPlaying()) {
            return;
        }

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        if(vol){
            int maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Steps by one unit and clamps to the stream range: with a maximum of 15, volume 15
            // stays 15 on up, and volume 0 stays 0 on down.
            if(currentVolume + 1 <= maxVol) {
                currentVolume += 1;
            }
        } else {
            if(currentVolume > 0) {
                currentVolume -= 1;
            }
        }
        // Flags 0 changes the music volume without showing the system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume, 0);
    }
}
