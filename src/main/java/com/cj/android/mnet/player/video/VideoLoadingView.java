/*
 * Shows a loading indicator: each constructor inflates the loading layout and starts the rotate
 * animation on its image right away, so the view spins from the moment it is created.
 */
package com.cj.android.mnet.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenretra.app.R;

public class VideoLoadingView extends FrameLayout {
    private Context mConxext;

    ImageView mImageLoading;

    public VideoLoadingView(Context context) {
        super(context);
        init(context);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; the context is also used directly to load the animation
     * resource.
     */
    public void init(Context context) {
        mConxext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.video_player_loading, this, true);
        mImageLoading = (ImageView) findViewById(R.id.image_loading);
        mImageLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_loading));
    }
}
