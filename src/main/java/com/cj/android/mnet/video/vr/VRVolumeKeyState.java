package com.cj.android.mnet.video.vr;

import android.view.KeyEvent;

import com.google.vrtoolkit.cardboard.sensors.NfcSensor;

/**
 * Whether the volume keys are taken from the system while the VR player runs: never, always, or
 * only while the phone sits in a Cardboard viewer.
 */
public class VRVolumeKeyState {

	public static final int DISABLED = 0;
	public static final int DISABLED_WHILE_IN_CARDBOARD = 1;
	public static final int ENABLED = 2;

	public interface Handler {
		boolean areVolumeKeysDisabled();
	}

	private final Handler mHandler;
	private int mVolumeKeysMode;

	public VRVolumeKeyState(Handler handler) {
		mHandler = handler;
	}

	public void onCreate() {
		mVolumeKeysMode = ENABLED;
	}

	public void setVolumeKeysMode(int mode) {
		mVolumeKeysMode = mode;
	}

	public int getVolumeKeysMode() {
		return mVolumeKeysMode;
	}

	public boolean areVolumeKeysDisabled(NfcSensor nfcSensor) {
		switch (mVolumeKeysMode) {
			case DISABLED:
				return true;
			case DISABLED_WHILE_IN_CARDBOARD:
				return nfcSensor.isDeviceInCardboard();
			default:
				return false;
		}
	}

	/**
	 * Consumes a volume key while the handler reports the volume keys disabled.
	 */
	public boolean onKey(int keyCode) {
		return (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				&& mHandler.areVolumeKeysDisabled();
	}
}
