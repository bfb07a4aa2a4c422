/*
 * Supplies the Cast framework's options: a receiver application id and a target activity that
 * subclasses provide, a media notification with three actions, and an image picker for artwork.
 * getCastOptions wires them together. The same activity is used for the notification's target and
 * for the expanded controller.
 */
package com.cj.android.metis.player.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

/**
 * Subclasses must supply getAppId and getTargetActivity, because getCastOptions reads both each
 * time it builds the options.
 */
public abstract class CastOptionsProvider implements OptionsProvider {

	@Override
	public CastOptions getCastOptions(Context context) {

		// Skip-next sits at index 0 of the action list, and the compact-view indices below leave
		// it out, so it shows only in the expanded notification.
		NotificationOptions notificationOptions = new NotificationOptions.Builder()
				.setActions(
						Arrays.asList(
								MediaIntentReceiver.ACTION_SKIP_NEXT,
								MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
								MediaIntentReceiver.ACTION_STOP_CASTING),
						new int[] { 1, // index of play/pause button in the compact view
								2 /* index of stop-casting button in the compact view */}
						)
				.setTargetActivityClassName(getTargetActivity())
				.build();

		CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
				.setImagePicker(new ImagePickerImpl())
				.setNotificationOptions(notificationOptions)
				.setExpandedControllerActivityClassName(getTargetActivity())
				.build();

		return new CastOptions.Builder().setReceiverApplicationId(getAppId())
				.setCastMediaOptions(mediaOptions).build();
	}

	public abstract String getTargetActivity();

	public abstract String getAppId();

	@Override
	public List<SessionProvider> getAdditionalSessionProviders(Context context) {
		// Returning null means no session providers are added beyond the Cast one.
		return null;
	}

	private static class ImagePickerImpl extends ImagePicker {

		@Override
		public WebImage onPickImage(MediaMetadata mediaMetadata, int type) {
			// With one image, that image is returned for every type. With two or more, type 0 gets
			// the first image and any other type gets the second. Missing metadata or no images
			// yields null.
			if ((mediaMetadata != null) && mediaMetadata.hasImages()) {
				List<WebImage> images = mediaMetadata.getImages();
				if (images.size() == 1) {
					return images.get(0);
				} else {
					if (type == 0) {
						return images.get(0);
					} else {
						return images.get(1);
					}
				}
			}
			return null;
		}
	}
}
