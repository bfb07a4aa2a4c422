// Stand-in for the Cardboard VR toolkit's com.google.vrtoolkit.cardboard.Eye (not served): one eye's view, with a
// symmetric field of view and the aspect ratio of its viewport.
package com.google.vrtoolkit.cardboard;

import android.opengl.Matrix;

public class Eye {
    private final Viewport viewport;
    private final float fieldOfViewDegrees;

    Eye(Viewport viewport, float fieldOfViewDegrees) {
        this.viewport = viewport;
        this.fieldOfViewDegrees = fieldOfViewDegrees;
    }

    public float[] getPerspective(float zNear, float zFar) {
        float top = (float) Math.tan(Math.toRadians(fieldOfViewDegrees)) * zNear;
        float aspect = viewport.height > 0 ? (float) viewport.width / viewport.height : 1f;
        float right = top * aspect;
        float[] perspective = new float[16];
        Matrix.frustumM(perspective, 0, -right, right, -top, top, zNear, zFar);
        return perspective;
    }
}
