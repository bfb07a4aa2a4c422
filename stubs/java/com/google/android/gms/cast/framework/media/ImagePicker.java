// Stand-in for the Cast framework's com.google.android.gms.cast.framework.media.ImagePicker (not served).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public abstract class ImagePicker {
    public abstract WebImage onPickImage(MediaMetadata mediaMetadata, int type);
}
