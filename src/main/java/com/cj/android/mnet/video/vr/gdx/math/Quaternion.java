package com.cj.android.mnet.video.vr.gdx.math;

/**
 * The VR engine's quaternion: libGDX's math class (com.badlogicgames.gdx:gdx) under the package the
 * engine imports.
 */
public class Quaternion extends com.badlogic.gdx.math.Quaternion {

	public Quaternion() {
		super();
	}

	public Quaternion(float x, float y, float z, float w) {
		super(x, y, z, w);
	}
}
