/*
 * Redraws every instance of the small home-screen widget each time the provider receives a
 * broadcast. onReceive lets the base class dispatch, builds one RemoteViews from widget_small,
 * fills it in setWidgetUi, and pushes it to all instance ids. Unlike the large widget, it shows
 * song and artist on a single text line, with no album art or playlist name, so the whole update
 * finishes synchronously. mContext is set at the start of setWidgetUi and read by the Intent
 * overload of setOnClickPendingIntent, which is called later in that same method.
 */
package com.cj.android.mnet.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.cj.android.mnet.home.main.MainActivity;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.service.helper.MediaSessionHelperImpl;
import com.cj.android.mnet.setting.SettingWidgetActivity;
import com.fenretra.app.MnetBroadcastReceiver;
import com.fenretra.app.R;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;

public class MnetAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Context of the latest setWidgetUi call, used to build the repeat and shuffle broadcast
	 * PendingIntents.
	 */
	private Context mContext;

	private void setWidgetUi(Context context, RemoteViews remoteView, Intent widgetIntent) {

		mContext = context;

		// The logo and song text open MainActivity with PLAYER_OPEN set; CLEAR_TOP removes any
		// activities above an existing instance.
		Intent logoIntent = new Intent(context, MainActivity.class).putExtra("PLAYER_OPEN", true).addFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent logoPendingIntent = PendingIntent.getActivity(context, WidgetConfig.WIDGET_REQUEST_CODE_MAIN, logoIntent,
			PendingIntent.FLAG_UPDATE_CURRENT);

		Intent startSettingIntent = new Intent(context, SettingWidgetActivity.class).setData(Uri.parse("smallWidget://"));
		startSettingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent settingIntent = PendingIntent.getActivity(context, WidgetConfig.WIDGET_REQUEST_CODE_SETTING, startSettingIntent,
			PendingIntent.FLAG_UPDATE_CURRENT);

		MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_STOP);
		// Transport buttons send their playback actions as media-button broadcasts through
		// MediaButtonReceiver.
		PendingIntent prevPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
		PendingIntent nextPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
		PendingIntent pausePendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_PLAY_PAUSE);
		// Repeat and shuffle are plain broadcasts to MnetBroadcastReceiver, told apart by their
		// action strings.
		Intent repeatIntent = new Intent(context, MnetBroadcastReceiver.class)
			.setAction("com.cj.android.mnet.widget.ACTION.LOOP");
		Intent shuffleIntent = new Intent(context, MnetBroadcastReceiver.class)
			.setAction("com.cj.android.mnet.widget.ACTION.SHUFFLE");

		// The small widget keeps its own alpha and skin settings, separate from the large
		// widget's, and indexes the same WidgetConfig arrays.
		int alpha = ConfigDataUtils.getSmallWidgetAlpha();
		int smallSkinPosition = ConfigDataUtils.getSmallWidgetSkin();

		// Alpha always goes into the background colour, since there is no album-art layer here:
		// alpha 64 on opaque black gives 0x40000000.
		Paint paint = new Paint();
		paint.setColor(context.getResources().getColor(WidgetConfig.WIDGET_SKIN_COLOR[smallSkinPosition]));
		paint.setAlpha(alpha);
		remoteView.setInt(R.id.viewBgSkin, "setBackgroundColor", paint.getColor());

		remoteView.setTextColor(R.id.text_song,
			context.getResources().getColor(WidgetConfig.WIDGET_ALBUM_TITLE_TEXT[smallSkinPosition]));

		remoteView.setImageViewResource(R.id.image_setting, WidgetConfig.WIDGET_SETTING_BUTTON[smallSkinPosition]);
		remoteView.setImageViewResource(R.id.image_logo, WidgetConfig.WIDGET_LOGO[smallSkinPosition]);
		remoteView.setImageViewResource(R.id.image_prev, WidgetConfig.WIDGET_PREV_BUTTON[smallSkinPosition]);
		remoteView.setImageViewResource(R.id.image_next, WidgetConfig.WIDGET_NEXT_BUTTON[smallSkinPosition]);

		// With no current item, the song line shows the empty message and the button shows play.
		MusicPlayItem currentMusicPlayItem = AudioPlayListManager.getInstance(context).getPlayItem();
		if (currentMusicPlayItem == null) {
			remoteView.setTextViewText(R.id.text_song, context.getResources().getString(R.string.widget_empty_message));
			remoteView.setImageViewResource(R.id.image_play, WidgetConfig.WIDGET_PLAY_BUTTON[smallSkinPosition]);
		} else {
			// Song and artist share one line, for example "Title - Artist"; the button shows pause
			// while audio is playing.
			remoteView.setTextViewText(R.id.text_song,
				currentMusicPlayItem.getSongName() + " - " + currentMusicPlayItem.getArtistName());
			if (MediaSessionHelperImpl.isAudioPlaying()) {
				remoteView.setImageViewResource(R.id.image_play, WidgetConfig.WIDGET_PAUSE_BUTTON[smallSkinPosition]);
			} else {
				remoteView.setImageViewResource(R.id.image_play, WidgetConfig.WIDGET_PLAY_BUTTON[smallSkinPosition]);
			}
		}

		remoteView.setOnClickPendingIntent(R.id.image_logo, logoPendingIntent);
		remoteView.setOnClickPendingIntent(R.id.image_setting, settingIntent);
		remoteView.setOnClickPendingIntent(R.id.text_song, logoPendingIntent);
		// The PendingIntent overload ignores the request code and attaches the prebuilt
		// media-button intent.
		setOnClickPendingIntent(remoteView, R.id.image_play, WidgetConfig.WIDGET_REQUEST_CODE_PLAY, pausePendingIntent);

		int cuttentPlaylistType = ConfigDataUtils.getCurrentPlayListType();
		// Radio playlists dim previous, show repeat and shuffle as off, disable all three, and
		// bind no click intents to them.
		if (cuttentPlaylistType == AudioPlayListManager.PLAY_LIST_TYPE_RADIO) {
			remoteView.setImageViewResource(R.id.image_prev, WidgetConfig.WIDGET_PREV_BUTTON_DIM[smallSkinPosition]);
			remoteView.setImageViewResource(R.id.image_suffle, WidgetConfig.WIDGET_SHUFFLE_OFF[smallSkinPosition]);
			remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_OFF[smallSkinPosition]);

			remoteView.setBoolean(R.id.image_prev, "setEnabled", false);
			remoteView.setBoolean(R.id.image_repeat, "setEnabled", false);
			remoteView.setBoolean(R.id.image_suffle, "setEnabled", false);
		} else {

			remoteView.setBoolean(R.id.image_prev, "setEnabled", true);
			remoteView.setBoolean(R.id.image_repeat, "setEnabled", true);
			remoteView.setBoolean(R.id.image_suffle, "setEnabled", true);

			// Repeat and shuffle are bound to broadcasts, while previous uses the media-button
			// PendingIntent.
			setOnClickPendingIntent(remoteView, R.id.image_prev, WidgetConfig.WIDGET_REQUEST_CODE_PREV, prevPendingIntent);
			setOnClickPendingIntent(remoteView, R.id.image_repeat, WidgetConfig.WIDGET_REQUEST_CODE_REPEAT, repeatIntent);
			setOnClickPendingIntent(remoteView, R.id.image_suffle, WidgetConfig.WIDGET_REQUEST_CODE_SHUFFLE, shuffleIntent);

			// Each of the three loop modes gets its own icon; any other value keeps the layout's
			// default icon.
			int currentLoopMode = ConfigDataUtils.getAudioLoopMode();
			switch (currentLoopMode) {
				case ConfigDataUtils.LOOP_OFF:
					remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_OFF[smallSkinPosition]);
					break;
				case ConfigDataUtils.LOOP_ONE:
					remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_ONE[smallSkinPosition]);
					break;
				case ConfigDataUtils.LOOP_ON:
					remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_ON[smallSkinPosition]);
					break;
			}

			int shuffleMode = ConfigDataUtils.getAudioShuffleMode();
			// Any value other than SHUFFLE_OFF shows the shuffle-on icon.
			if (shuffleMode == ConfigDataUtils.SHUFFLE_OFF) {
				remoteView.setImageViewResource(R.id.image_suffle, WidgetConfig.WIDGET_SHUFFLE_OFF[smallSkinPosition]);
			} else {
				remoteView.setImageViewResource(R.id.image_suffle, WidgetConfig.WIDGET_SHUFFLE_ON[smallSkinPosition]);
			}

		}
		// Next is bound for every playlist type, radio included.
		setOnClickPendingIntent(remoteView, R.id.image_next, WidgetConfig.WIDGET_REQUEST_CODE_NEXT, nextPendingIntent);

		// The close layout is only ever made visible here; otherwise it keeps widget_small's own
		// visibility.
		if (ConfigDataUtils.isDisableService()) {
			remoteView.setViewVisibility(R.id.close_mnet_layout, View.VISIBLE);
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches standard widget actions first; every broadcast, whatever its
		// action, then redraws all instances.
		super.onReceive(context, intent);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName component = new ComponentName(context, MnetAppWidgetProvider.class);
		int[] appAllWidgetIds = appWidgetManager.getAppWidgetIds(component);
		// The screen-name event is sent only on ENABLED, which arrives when the first small
		// instance is placed.
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
			GoogleAnalyticsTracker.getInstance().sendScreenName(context, context.getString(R.string.screen_small_widget));
		}
		// A new RemoteViews for each broadcast means nothing from earlier updates carries over.
		RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_small);
		setWidgetUi(context, appWidgetViews, null);
		// One RemoteViews is pushed to every id, so all small instances show the same state.
		for (int i = 0; i < appAllWidgetIds.length; i++) {
			int appWidgetId = appAllWidgetIds[i];
			appWidgetManager.updateAppWidget(appWidgetId, appWidgetViews);
		}
	}

	/**
	 * Wraps the intent as a broadcast PendingIntent from mContext; FLAG_UPDATE_CURRENT updates the
	 * extras of an existing match.
	 */
	private void setOnClickPendingIntent(RemoteViews appWidgetView, int buttonViewId, int requestCode, Intent intent) {
		appWidgetView.setOnClickPendingIntent(buttonViewId,
			PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * The request code is unused because the PendingIntent passed in is already complete.
	 */
	private void setOnClickPendingIntent(RemoteViews appWidgetView, int buttonViewId, int requestCode, PendingIntent intent) {
		appWidgetView.setOnClickPendingIntent(buttonViewId, intent);
	}
}
