package com.fenretra.app.testsupport;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The device's wallpaper (one plain colour), which the widget settings draw behind their preview.
 * Robolectric's own shadow of WallpaperManager cannot load on SDK 35: it names
 * android.app.wallpaper.WallpaperDescription, a class of SDK 36. Registered for every test in
 * robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class ShadowDeviceWallpaper {

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(0xff35506b);
    }
}
