// Stand-in for the Cardboard VR toolkit's com.google.vrtoolkit.cardboard.HeadTransform (not served): the head's
// pose for a frame. This stand-in has no head tracker, so the head looks straight ahead.
package com.google.vrtoolkit.cardboard;

import android.opengl.Matrix;

public class HeadTransform {
    private final float[] headView = new float[16];

    public HeadTransform() {
        Matrix.setIdentityM(headView, 0);
    }

    public void getHeadView(float[] out, int offset) {
        System.arraycopy(headView, 0, out, offset, 16);
    }

    /** x, y, z, w */
    public void getQuaternion(float[] out, int offset) {
        out[offset] = 0f;
        out[offset + 1] = 0f;
        out[offset + 2] = 0f;
        out[offset + 3] = 1f;
    }

    /** pitch, yaw, roll in radians */
    public void getEulerAngles(float[] out, int offset) {
        out[offset] = 0f;
        out[offset + 1] = 0f;
        out[offset + 2] = 0f;
    }
}
