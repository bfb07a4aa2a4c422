package com.fenretra.app.lib.photoview;

import android.widget.ImageView;

/**
 * Pinch zoom, pan and double tap on an ImageView: the served photoview attacher
 * (uk.co.senab.photoview) under the app's package.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
