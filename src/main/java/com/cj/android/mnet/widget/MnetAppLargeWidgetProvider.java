/*
 * Redraws every instance of the large home-screen widget each time the provider receives a
 * broadcast. onReceive first lets the base class dispatch the action. It then builds one
 * RemoteViews from widget_large, has setWidgetUi fill it from stored widget settings, the current
 * play item and the playback state, and pushes it to all instance ids. Album art is fetched on a
 * background task, which later writes the bitmap into that same RemoteViews and pushes it again to
 * the same ids. mContext is set at the start of setWidgetUi and read by the Intent overload of
 * setOnClickPendingIntent, which setWidgetUi calls afterwards.
 */
package com.cj.android.mnet.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.cj.android.metis.log.MSMetisLog;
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
import com.fenretra.app.lib.tracker.GoogleAnalyticsTracker;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class MnetAppLargeWidgetProvider extends AppWidgetProvider {

	/**
	 * Context of the most recent setWidgetUi call, kept so the broadcast PendingIntents for repeat
	 * and shuffle can be built.
	 */
	private Context mContext;

	/**
	 * Builds the full view state for one update. largeSkinPosition indexes every WidgetConfig
	 * array, so each array needs an entry for every skin value the setting can return.
	 * appWidgetIds are the instances that a loaded album art is pushed to.
	 */
	private void setWidgetUi(Context context, RemoteViews remoteView, int[] appWidgetIds) {
		mContext = context;

		// Taps on the album art, logo, song and artist open MainActivity with PLAYER_OPEN set;
		// CLEAR_TOP removes activities stacked above an existing MainActivity.
		Intent logoIntent = new Intent(context, MainActivity.class).putExtra("PLAYER_OPEN", true).addFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent logoPendingIntent = PendingIntent.getActivity(context, WidgetConfig.WIDGET_REQUEST_CODE_MAIN, logoIntent,
			PendingIntent.FLAG_UPDATE_CURRENT);

		Intent startSettingIntent = new Intent(context, SettingWidgetActivity.class).setData(Uri.parse("largeWidget://"));
		startSettingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent settingIntent = PendingIntent.getActivity(context, WidgetConfig.WIDGET_REQUEST_CODE_SETTING, startSettingIntent,
			PendingIntent.FLAG_UPDATE_CURRENT);

		MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_STOP);
		// Transport buttons use MediaButtonReceiver PendingIntents, which deliver the playback
		// action as a media-button broadcast instead of calling the player directly.
		PendingIntent prevPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
		PendingIntent nextPendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
		PendingIntent pausePendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context,
			PlaybackStateCompat.ACTION_PLAY_PAUSE);
		// Repeat and shuffle are plain broadcasts to MnetBroadcastReceiver, told apart by action
		// string; they are wrapped into PendingIntents later by setOnClickPendingIntent.
		Intent repeatIntent = new Intent(context, MnetBroadcastReceiver.class)
			.setAction("com.cj.android.mnet.widget.ACTION.LOOP");
		Intent shuffleIntent = new Intent(context, MnetBroadcastReceiver.class)
			.setAction("com.cj.android.mnet.widget.ACTION.SHUFFLE");

		// alpha goes to Paint.setAlpha or to the ImageView alpha, both of which take 0 to 255;
		// largeSkinPosition selects the entry in every WidgetConfig array used below.
		int alpha = ConfigDataUtils.getLargeWidgetAlpha();
		int largeSkinPosition = ConfigDataUtils.getLargeWidgetSkin();
		int albumImageSize;

		// The album-art skin leaves the skin colour at full strength, shows the art behind it with
		// the alpha applied to that image, and requests larger art.
		if (WidgetConfig.WIDGET_SKIN_COLOR[largeSkinPosition] == R.color.widget_bg_color_albumart_cover) {
			Paint paint = new Paint();
			paint.setColor(context.getResources().getColor(WidgetConfig.WIDGET_SKIN_COLOR[largeSkinPosition]));
			remoteView.setInt(R.id.viewBgSkin, "setBackgroundColor", paint.getColor());
			remoteView.setViewVisibility(R.id.viewBgAlbumart, View.VISIBLE);
			// ImageView.setImageAlpha exists only from Jelly Bean onwards, so older versions fall
			// back to the older setAlpha(int).
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				remoteView.setInt(R.id.viewBgAlbumart, "setImageAlpha", alpha);
			} else {
				remoteView.setInt(R.id.viewBgAlbumart, "setAlpha", alpha);
			}
			// The size is sent as text to getAlbumArtURI and, for non-stream items, is also the
			// square Picasso resize in pixels.
			albumImageSize = 160;
		} else {
			// For solid skins the alpha is built into the colour itself: alpha 128 on opaque white
			// gives 0x80FFFFFF. The art background is hidden.
			Paint paint = new Paint();
			paint.setColor(context.getResources().getColor(WidgetConfig.WIDGET_SKIN_COLOR[largeSkinPosition]));
			paint.setAlpha(alpha);
			remoteView.setInt(R.id.viewBgSkin, "setBackgroundColor", paint.getColor());
			remoteView.setViewVisibility(R.id.viewBgAlbumart, View.GONE);
			albumImageSize = 125;

		}

		remoteView.setTextColor(R.id.text_album,
			context.getResources().getColor(WidgetConfig.WIDGET_ALBUM_TITLE_TEXT[largeSkinPosition]));
		remoteView.setTextColor(R.id.text_song,
			context.getResources().getColor(WidgetConfig.WIDGET_ALBUM_TITLE_TEXT[largeSkinPosition]));

		remoteView.setTextColor(R.id.text_artist,
			context.getResources().getColor(WidgetConfig.WIDGET_ARTIST_TEXT[largeSkinPosition]));

		remoteView.setImageViewResource(R.id.image_setting, WidgetConfig.WIDGET_SETTING_BUTTON[largeSkinPosition]);
		remoteView.setImageViewResource(R.id.image_logo, WidgetConfig.WIDGET_LOGO[largeSkinPosition]);
		remoteView.setImageViewResource(R.id.image_prev, WidgetConfig.WIDGET_PREV_BUTTON[largeSkinPosition]);
		remoteView.setImageViewResource(R.id.image_next, WidgetConfig.WIDGET_NEXT_BUTTON[largeSkinPosition]);

		// With no current item the widget shows the empty message, blank artist and album text,
		// the play icon and the placeholder art.
		MusicPlayItem currentMusicPlayItem = AudioPlayListManager.getInstance(context).getPlayItem();
		if (currentMusicPlayItem == null) {
			remoteView.setTextViewText(R.id.text_song, context.getResources().getString(R.string.widget_empty_message));
			remoteView.setTextViewText(R.id.text_artist, "");
			remoteView.setTextViewText(R.id.text_album, "");
			remoteView.setImageViewResource(R.id.image_play, WidgetConfig.WIDGET_PLAY_BUTTON[largeSkinPosition]);
			remoteView.setImageViewResource(R.id.imageAlbum, R.drawable.no_album_widget);
			remoteView.setImageViewResource(R.id.viewBgAlbumart, R.drawable.transparent_background);
		} else {

			// The playlist name goes into the album text field; when no playlist info is returned,
			// the field keeps the layout's own text, because the views are rebuilt for every
			// broadcast.
			MusicPlayPlayListItem currentPlayListInfo = PlayListQueryManager.getCurrentPlayListInfo(context);
			if (currentPlayListInfo != null) {
				remoteView.setTextViewText(R.id.text_album, currentPlayListInfo.getPlaylistName());
			}

			remoteView.setTextViewText(R.id.text_song, currentMusicPlayItem.getSongName());
			remoteView.setTextViewText(R.id.text_artist, currentMusicPlayItem.getArtistName());

			// The button shows pause while audio is playing and play otherwise, so a single
			// PLAY_PAUSE action serves both states.
			if (MediaSessionHelperImpl.isAudioPlaying()) {
				remoteView.setImageViewResource(R.id.image_play, WidgetConfig.WIDGET_PAUSE_BUTTON[largeSkinPosition]);
			} else {
				remoteView.setImageViewResource(R.id.image_play, WidgetConfig.WIDGET_PLAY_BUTTON[largeSkinPosition]);
			}

			// Default images, replaced below once the album art has been loaded
			remoteView.setImageViewResource(R.id.imageAlbum, R.drawable.no_album_widget);
			remoteView.setImageViewResource(R.id.viewBgAlbumart, R.drawable.transparent_background);

			// When no URI can be formed, the defaults set just above remain.
			final Uri albumUri = AudioPlayerUtil.getAlbumArtURI(currentMusicPlayItem, String.valueOf(albumImageSize));
			if (albumUri != null) {
				// Stream items load the image at whatever size the URI returns; other items are
				// also resized by Picasso to albumImageSize on each side.
				if (currentMusicPlayItem.isStream()) {
					// The load runs in the background and onReceive does not wait for it: the
					// widgets show the defaults set above, and onPostExecute puts the bitmap
					// into remoteView and pushes it again. A null result keeps the defaults.
					new AsyncTask<Void, Void, Bitmap>() {
						@Override
						protected Bitmap doInBackground(Void... params) {
							try {
								// Picasso's get() blocks until the image is loaded, which is why
								// it runs in doInBackground. An IOException is logged and yields
								// null.
								return Picasso.with(context).load(albumUri).get();
							} catch (IOException e) {
								MSMetisLog.e(getClass().getName(), e);
							}
							return null;
						}

						@Override
						protected void onPostExecute(Bitmap bitmap) {
							if (bitmap != null) {
								remoteView.setImageViewBitmap(R.id.imageAlbum, bitmap);
								remoteView.setImageViewBitmap(R.id.viewBgAlbumart, bitmap);
								AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, remoteView);
							}
						}
					}.execute();
				} else {
					final int finalResizeValue = albumImageSize;
					new AsyncTask<Void, Void, Bitmap>() {
						@Override
						protected Bitmap doInBackground(Void... params) {
							try {
								// Resizes to a square, for example 125 by 125 for a solid skin or
								// 160 by 160 for the album-art skin.
								return Picasso.with(context).load(albumUri).resize(finalResizeValue, finalResizeValue)
									.get();
							} catch (IOException e) {
								MSMetisLog.e(getClass().getName(), e);
							}
							return null;
						}

						@Override
						protected void onPostExecute(Bitmap bitmap) {
							if (bitmap != null) {
								remoteView.setImageViewBitmap(R.id.imageAlbum, bitmap);
								remoteView.setImageViewBitmap(R.id.viewBgAlbumart, bitmap);
								AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, remoteView);
							}
						}
					}.execute();
				}
			}
		}

		// Click bindings are recorded in remoteView before the art task finishes, so the later
		// push from onPostExecute carries them as well.
		remoteView.setOnClickPendingIntent(R.id.imageAlbum, logoPendingIntent);
		remoteView.setOnClickPendingIntent(R.id.image_logo, logoPendingIntent);
		remoteView.setOnClickPendingIntent(R.id.image_setting, settingIntent);
		remoteView.setOnClickPendingIntent(R.id.text_song, logoPendingIntent);
		remoteView.setOnClickPendingIntent(R.id.text_artist, logoPendingIntent);
		// The PendingIntent overload ignores the request code and attaches the intent that was
		// already built.
		setOnClickPendingIntent(remoteView, R.id.image_play, WidgetConfig.WIDGET_REQUEST_CODE_PLAY, pausePendingIntent);

		// For radio playlists, previous, repeat and shuffle are dimmed or shown as off and
		// disabled, and no click intents are bound to them.
		int cuttentPlaylistType = ConfigDataUtils.getCurrentPlayListType();
		if (cuttentPlaylistType == AudioPlayListManager.PLAY_LIST_TYPE_RADIO) {
			remoteView.setImageViewResource(R.id.image_prev, WidgetConfig.WIDGET_PREV_BUTTON_DIM[largeSkinPosition]);
			remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_OFF[largeSkinPosition]);
			remoteView.setImageViewResource(R.id.image_suffle, WidgetConfig.WIDGET_SHUFFLE_OFF[largeSkinPosition]);

			remoteView.setBoolean(R.id.image_prev, "setEnabled", false);
			remoteView.setBoolean(R.id.image_repeat, "setEnabled", false);
			remoteView.setBoolean(R.id.image_suffle, "setEnabled", false);
		} else {
			remoteView.setBoolean(R.id.image_prev, "setEnabled", true);
			remoteView.setBoolean(R.id.image_repeat, "setEnabled", true);
			remoteView.setBoolean(R.id.image_suffle, "setEnabled", true);

			setOnClickPendingIntent(remoteView, R.id.image_prev, WidgetConfig.WIDGET_REQUEST_CODE_PREV, prevPendingIntent);

			// Each of the three loop modes has its own icon; any other value leaves the layout's
			// default repeat icon.
			int currentLoopMode = ConfigDataUtils.getAudioLoopMode();
			switch (currentLoopMode) {
				case ConfigDataUtils.LOOP_OFF:
					remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_OFF[largeSkinPosition]);
					break;
				case ConfigDataUtils.LOOP_ONE:
					remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_ONE[largeSkinPosition]);
					break;
				case ConfigDataUtils.LOOP_ON:
					remoteView.setImageViewResource(R.id.image_repeat, WidgetConfig.WIDGET_REPEAT_ON[largeSkinPosition]);
					break;
			}

			int shuffleMode = ConfigDataUtils.getAudioShuffleMode();
			// Any value other than SHUFFLE_OFF shows the shuffle-on icon.
			if (shuffleMode == ConfigDataUtils.SHUFFLE_OFF) {
				remoteView.setImageViewResource(R.id.image_suffle, WidgetConfig.WIDGET_SHUFFLE_OFF[largeSkinPosition]);
			} else {
				remoteView.setImageViewResource(R.id.image_suffle, WidgetConfig.WIDGET_SHUFFLE_ON[largeSkinPosition]);
			}
			setOnClickPendingIntent(remoteView, R.id.image_repeat, WidgetConfig.WIDGET_REQUEST_CODE_REPEAT, repeatIntent);
			setOnClickPendingIntent(remoteView, R.id.image_suffle, WidgetConfig.WIDGET_REQUEST_CODE_SHUFFLE, shuffleIntent);
		}
		// Next is bound for every playlist type, radio included.
		setOnClickPendingIntent(remoteView, R.id.image_next, WidgetConfig.WIDGET_REQUEST_CODE_NEXT, nextPendingIntent);

		// The close layout is only ever made visible here; otherwise it keeps the visibility set
		// in widget_large.
		if (ConfigDataUtils.isDisableService()) {
			remoteView.setViewVisibility(R.id.close_mnet_layout, View.VISIBLE);
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class routes standard widget actions to its callbacks; after that, any action,
		// whatever it is, leads to a full redraw.
		super.onReceive(context, intent);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName component = new ComponentName(context, MnetAppLargeWidgetProvider.class);
		int[] appAllWidgetIds = appWidgetManager.getAppWidgetIds(component);
		// ENABLED arrives when the first instance of this provider is placed, so the screen-name
		// event is sent once per first placement rather than on each update.
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
			GoogleAnalyticsTracker.getInstance().sendScreenName(context, context.getString(R.string.screen_big_widget));
		}

		// A new RemoteViews is built for each broadcast, so no state from earlier updates carries
		// over into this one.
		RemoteViews appWidgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_large);
		setWidgetUi(context, appWidgetViews, appAllWidgetIds);
		// The same RemoteViews is pushed to each id, so all large instances look identical.
		for (int i = 0; i < appAllWidgetIds.length; i++) {
			int appWidgetId = appAllWidgetIds[i];
			appWidgetManager.updateAppWidget(appWidgetId, appWidgetViews);
		}
	}

	/**
	 * Wraps the intent in a broadcast PendingIntent built from mContext; FLAG_UPDATE_CURRENT
	 * refreshes the extras of an existing match instead of creating a new one.
	 */
	private void setOnClickPendingIntent(RemoteViews appWidgetView, int buttonViewId, int requestCode, Intent intent) {
		appWidgetView.setOnClickPendingIntent(buttonViewId,
			PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * The request code goes unused here because the caller passes a PendingIntent that is already
	 * built.
	 */
	private void setOnClickPendingIntent(RemoteViews appWidgetView, int buttonViewId, int requestCode, PendingIntent intent) {
		appWidgetView.setOnClickPendingIntent(buttonViewId, intent);
	}
}
