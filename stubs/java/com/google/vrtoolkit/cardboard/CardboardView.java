// Stand-in for the Cardboard VR toolkit's com.google.vrtoolkit.cardboard.CardboardView (not served): a
// GLSurfaceView that drives a StereoRenderer. It has no head tracker and no lens distortion: each frame gets a
// still head pose, then one eye per half of the view in VR mode (one eye over the whole view otherwise).
package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CardboardView extends GLSurfaceView {

    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onRendererShutdown();
    }

    private CardboardDeviceParams deviceParams = new CardboardDeviceParams();
    private volatile boolean vrMode = true;
    private boolean convertTapIntoTrigger;
    private Runnable cardboardTriggerListener;
    private StereoRenderer stereoRenderer;

    public CardboardView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public CardboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setRenderer(final StereoRenderer renderer) {
        stereoRenderer = renderer;
        super.setRenderer(new Renderer() {
            private int width;
            private int height;

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int w, int h) {
                width = w;
                height = h;
                renderer.onSurfaceChanged(w, h);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onNewFrame(new HeadTransform());
                int eyes = vrMode ? 2 : 1;
                for (int i = 0; i < eyes; i++) {
                    Viewport viewport = new Viewport();
                    viewport.setViewport(i * width / eyes, 0, width / eyes, height);
                    GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
                    renderer.onDrawEye(new Eye(viewport, deviceParams.getFieldOfViewDegrees()));
                }
                Viewport full = new Viewport();
                full.setViewport(0, 0, width, height);
                renderer.onFinishFrame(full);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (stereoRenderer != null) {
            stereoRenderer.onRendererShutdown();
        }
        super.onDetachedFromWindow();
    }

    public void setVRModeEnabled(boolean enabled) {
        vrMode = enabled;
    }

    /**
     * With no head tracker, this and resetHeadTracker do nothing here, where the toolkit adjusts
     * or re-zeroes its tracker.
     */
    public void setGyroBiasEstimationEnabled(boolean enabled) {
    }

    /**
     * No settings button is drawn here, so this has no effect, where the toolkit shows or hides
     * one.
     */
    public void setSettingsButtonEnabled(boolean enabled) {
    }

    public void resetHeadTracker() {
    }

    /** There is no magnet sensor input here. */
    public boolean handlesMagnetInput() {
        return false;
    }

    public void setConvertTapIntoTrigger(boolean enabled) {
        convertTapIntoTrigger = enabled;
    }

    public void setOnCardboardTriggerListener(Runnable listener) {
        cardboardTriggerListener = listener;
    }

    public void updateCardboardDeviceParams(CardboardDeviceParams params) {
        if (params != null) {
            deviceParams = params;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (convertTapIntoTrigger && cardboardTriggerListener != null && e.getActionMasked() == MotionEvent.ACTION_UP) {
            cardboardTriggerListener.run();
            return true;
        }
        return super.onTouchEvent(e);
    }
}
