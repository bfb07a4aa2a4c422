/*
 * Home-screen widget provider that, on each broadcast it receives, rebuilds one RemoteViews and
 * pushes it to every placed instance of the widget. The view is filled from the current play item,
 * the playlist, the playback state and the stored loop and shuffle settings. onReceive builds the
 * view and loops over the widget ids, and setWidgetUi fills in the texts, icons and album art.
 * setWidgetUi also wires tap targets to PendingIntents that open activities, send media-button
 * actions, or broadcast loop and shuffle actions. The Intent overload of setOnClickPendingIntent
 * relies on mContext, which setWidgetUi stores first.
 */
package com.cj.android.mnet.smartbulletin;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.provider.PlayListQueryManager;
import com.cj.android.mnet.setting.SettingWidgetActivity;
import com.fenretra.app.MnetBroadcastReceiver;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.MusicPlayPlayListItem;
import com.squareup.picasso.Picasso;

public class MnetSmartBulletinProvider extends AppWidgetProvider{

    /* Context */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still dispatches the usual widget callbacks, and the redraw below then
        // runs for every intent delivered to this receiver, not only for updates.
        super.onReceive(context, intent);

        /* Appwidget Manager */
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        /* ComponentName */
        ComponentName thisWidget = new ComponentName(context, MnetSmartBulletinProvider.class);
        // If no widget is placed this array is empty, so nothing is pushed, though the view is
        // still built.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        /* RemoteViews */
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.bulletin_layout);

        /* Widget UI 설정 */
        setWidgetUi(context, remoteViews, allWidgetIds);

        // The same RemoteViews object goes to every instance, so all widgets show identical
        // content.
        for(int id : allWidgetIds){
            appWidgetManager.updateAppWidget(id, remoteViews);
        }
    }

    /**
     * Fills remoteViews in place, and appWidgetIds is needed only so the asynchronous album-art
     * load knows which widgets to refresh. The context is stored in mContext before any helper
     * call because the Intent overload of setOnClickPendingIntent reads it.
     */
    private void setWidgetUi(Context context, RemoteViews remoteViews, int[] appWidgetIds){
        mContext = context;

        /*
         * 	클릭 이벤트
         * */
        /* 플레이어 */
        PendingIntent playerPendingIntent = PendingIntent.getActivity(context, 1000
                , new Intent(context, MainActivity.class).putExtra("PLAYER_OPEN", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                , PendingIntent.FLAG_UPDATE_CURRENT);
        /* 환경설정 */
        PendingIntent settingPendingIntent = PendingIntent.getActivity(context, 1001
                , new Intent(context, SettingWidgetActivity.class).putExtra("WIDGET_TYPE", 1)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT);
        /* 재생 */
        PendingIntent playPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY_PAUSE);
        /* 다음 */
        PendingIntent nextPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        /* 이전 */
        PendingIntent prevPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        /* 정지(사용안함) */
        PendingIntent stopPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP);
        /* 반복 */
        Intent loopIntent = new Intent(context, MnetBroadcastReceiver.class).setAction("com.cj.android.mnet.widget.ACTION.LOOP");
        /* 셔플 */
        Intent shuffleIntent = new Intent(context, MnetBroadcastReceiver.class).setAction("com.cj.android.mnet.widget.ACTION.SHUFFLE");

        /*
         * 	플레이어 UI
         * */
        /* 앨범아트 */
        MusicPlayItem mPlayItem = AudioPlayListManager.getInstance(context).getPlayItem();

        // With no current play item, the widget shows the empty message, blank artist and album
        // lines, the play icon and the default art.
        if(mPlayItem == null) {
            remoteViews.setTextViewText(R.id.text_song, context.getResources().getString(com.fenretra.app.R.string.widget_empty_message));
            remoteViews.setTextViewText(R.id.text_artist, "");
            remoteViews.setTextViewText(R.id.text_album, "");
            remoteViews.setImageViewResource(R.id.image_play, R.drawable.selector_bulletin_play);
            remoteViews.setImageViewResource(R.id.imageAlbum, R.drawable.no_album_widget);
        } else {
            // The album line shows the playlist name; when no playlist info comes back, text_album
            // is left unset in this update.
            MusicPlayPlayListItem musicPlayPlayListItem = PlayListQueryManager.getCurrentPlayListInfo(context);

            if(musicPlayPlayListItem != null) {
                remoteViews.setTextViewText(R.id.text_album, musicPlayPlayListItem.getPlaylistName());
            }
            remoteViews.setTextViewText(R.id.text_song, mPlayItem.getSongName());
            remoteViews.setTextViewText(R.id.text_artist, mPlayItem.getArtistName());
            // The button shows the pause icon while audio plays and the play icon otherwise, but
            // it sends the same PLAY_PAUSE action either way.
            if (MediaSessionHelperImpl.isAudioPlaying())
                remoteViews.setImageViewResource(R.id.image_play, R.drawable.selector_bulletin_pause);
            else
                remoteViews.setImageViewResource(R.id.image_play, R.drawable.selector_bulletin_play);

            /* 기본 앨범 이미지 */
            remoteViews.setImageViewResource(R.id.imageAlbum, R.drawable.no_album_widget);

            // The default art set just above stays visible until the image arrives or if the load
            // fails. Picasso fetches the 125-size URI asynchronously, resizes it to 125 by 125 and
            // then updates imageAlbum on each listed widget.
            if (AudioPlayerUtil.getAlbumArtURI(mPlayItem, "125") != null) {
                Picasso.with(context)
                        .load(AudioPlayerUtil.getAlbumArtURI(mPlayItem, "125"))
                        .resize(125, 125)
                        .into(remoteViews, R.id.imageAlbum, appWidgetIds);
            }

        }

        /*
         * 	클릭 설정
         * */
        remoteViews.setOnClickPendingIntent(R.id.imageAlbum, playerPendingIntent);
        // The logo, the album art and the three text lines all share the request-code-1000
        // PendingIntent, which opens MainActivity with PLAYER_OPEN set.
        remoteViews.setOnClickPendingIntent(R.id.image_logo, playerPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.image_setting, settingPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.text_song, playerPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.text_artist, playerPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.text_album, playerPendingIntent);
        // The broadcasts built by the Intent overload get distinct codes (1002 and 1003), so
        // FLAG_UPDATE_CURRENT cannot make one overwrite another. For the ready-made media-button
        // intents the code passed here is not used.
        setOnClickPendingIntent(remoteViews, R.id.image_play, 1004, playPendingIntent);

        // For radio playlists, previous, repeat and shuffle get their plain icons, are disabled,
        // and are given no click intent here, while play and next stay active.
        if(ConfigDataUtils.getCurrentPlayListType() == AudioPlayListManager.PLAY_LIST_TYPE_RADIO) {
            remoteViews.setImageViewResource(R.id.image_prev, com.fenretra.app.R.drawable.smartbulletin_back_pre);
            remoteViews.setImageViewResource(R.id.image_repeat, com.fenretra.app.R.drawable.smartbulletin_repeat);
            remoteViews.setImageViewResource(R.id.image_suffle, com.fenretra.app.R.drawable.smartbulletin_shuffle);

            remoteViews.setBoolean(R.id.image_prev,"setEnabled", false);
            remoteViews.setBoolean(R.id.image_repeat, "setEnabled", false);
            remoteViews.setBoolean(R.id.image_suffle, "setEnabled", false);

        }
        else {
            // Outside radio the three buttons are re-enabled and wired, and their icons follow the
            // stored modes.
            remoteViews.setBoolean(R.id.image_prev,"setEnabled", true);
            remoteViews.setBoolean(R.id.image_repeat, "setEnabled", true);
            remoteViews.setBoolean(R.id.image_suffle, "setEnabled", true);
            setOnClickPendingIntent(remoteViews, R.id.image_prev, 1005, prevPendingIntent);

            // LOOP_ONE shows the single-repeat icon, LOOP_ON the repeat icon and LOOP_OFF the
            // plain one; any other value leaves image_repeat unset.
            switch (ConfigDataUtils.getAudioLoopMode()) {
                case ConfigDataUtils.LOOP_ONE:
                    remoteViews.setImageViewResource(R.id.image_repeat, R.drawable.smartbulletin_repeat1_pre);
                    break;

                case ConfigDataUtils.LOOP_ON:
                    remoteViews.setImageViewResource(R.id.image_repeat, R.drawable.smartbulletin_repeat_pre);
                    break;

                case ConfigDataUtils.LOOP_OFF:
                    remoteViews.setImageViewResource(R.id.image_repeat, R.drawable.smartbulletin_repeat);
                    break;
            }

            // Any shuffle mode other than SHUFFLE_OFF shows the highlighted icon.
            if (ConfigDataUtils.getAudioShuffleMode() == ConfigDataUtils.SHUFFLE_OFF) {
                remoteViews.setImageViewResource(R.id.image_suffle, R.drawable.smartbulletin_shuffle);
            } else {
                remoteViews.setImageViewResource(R.id.image_suffle, R.drawable.smartbulletin_shuffle_pre);
            }

            // Loop and shuffle taps become explicit broadcasts to MnetBroadcastReceiver carrying
            // the LOOP or SHUFFLE action.
            setOnClickPendingIntent(remoteViews, R.id.image_repeat, 1002, loopIntent);
            setOnClickPendingIntent(remoteViews, R.id.image_suffle, 1003, shuffleIntent);
        }
        // Next is wired in both branches, so it works for radio too.
        setOnClickPendingIntent(remoteViews, R.id.image_next, 1006, nextPendingIntent);

    }

    /**
     * Wraps a raw Intent as a broadcast PendingIntent from mContext, so setWidgetUi must have run
     * first.
     */
    private void setOnClickPendingIntent(RemoteViews row, int id, int requestCode, Intent intent) {
        row.setOnClickPendingIntent(id,
                PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Attaches an already built PendingIntent; this overload does not use requestCode.
     */
    private void setOnClickPendingIntent(RemoteViews row, int id, int requestCode, PendingIntent intent) {
        row.setOnClickPendingIntent(id, intent);
    }

}
