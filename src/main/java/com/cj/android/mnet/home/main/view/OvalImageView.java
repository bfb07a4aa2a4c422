/*
 * Network image clipped to the ellipse that fills its bounds. onSizeChanged rebuilds the oval path
 * for each new size, and onDraw clips the canvas to that path before the image draws, so a square
 * view shows a circle.
 */
package com.cj.android.mnet.home.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cj.android.metis.widget.MSNetworkImageView;

/**
 * Network image drawn inside the oval of its bounds (genre circles of the Music tab).
 */
public class OvalImageView extends MSNetworkImageView {

    private final Path mOvalPath = new Path();
    private final RectF mOvalRect = new RectF();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOvalRect.set(0, 0, w, h);
        // Reset drops the previous oval, so after a resize the path holds only the new one.
        mOvalPath.reset();
        mOvalPath.addOval(mOvalRect, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The saved count is restored after drawing, so the clip does not reach anything the
        // parent draws later.
        int save = canvas.save();
        canvas.clipPath(mOvalPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
