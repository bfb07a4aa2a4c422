/*
 * Exposes an audio player service to other processes by implementing the IAudioPlayerService
 * binder stub and forwarding each call to that service. The service is held only through a weak
 * reference. Each call reads the referent and passes the work to the service's callback list, its
 * player control, or its command and seek methods. When no service or control is reachable, the
 * query methods return fallback values (0, false or 6) instead of failing.
 */
package com.cj.android.mnet.player.audio.service;

import android.os.RemoteException;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.player.audio.PlayerControl;

import java.lang.ref.WeakReference;

public class AudioPlayerServiceStub extends IAudioPlayerService.Stub {

	/**
	 * Weak, so the stub object held by remote clients does not keep the service reachable.
	 */
	WeakReference<AudioPlayerService> mService;

	public AudioPlayerServiceStub(AudioPlayerService service) {
		mService = new WeakReference<AudioPlayerService>(service);
	}

	@Override
	public void registerCallBack(AudioPlayerRemoteCallback callBack) throws RemoteException {
		try {
			if (mService != null) {
				// Any exception thrown here is logged rather than passed back across the binder to
				// the caller.
				mService.get().mCallbacks.register(callBack);
			}
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}

	@Override
	public void unregisterCallBack(AudioPlayerRemoteCallback callBack) throws RemoteException {
		try {
			if (mService != null) {
				mService.get().mCallbacks.unregister(callBack);
			}
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}
	
	/**
	 * Returns null both when the reference field is unset and when the service has been collected.
	 * The getters below call this twice, once to test and once to read the value.
	 */
	private PlayerControl getPlayerControl() {
		if (mService != null && mService.get() != null) {
			return mService.get().getPlayerControl();
		}
		return null;
	}

	@Override
	public int getDuration() throws RemoteException {
		if (getPlayerControl() != null) {
			return getPlayerControl().getDuration();
		}
		return 0;
	}

	@Override
	public int getPosition() throws RemoteException {
		if (getPlayerControl() != null) {
			return  getPlayerControl().getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getBufferingPercentage() throws RemoteException {
		if (getPlayerControl() != null) {
			return  getPlayerControl().getBufferPercentage();
		}
		return 0;
	}

	@Override
	public boolean isBookletShow() throws RemoteException {
		AudioPlayerService service = mService != null ? mService.get() : null;
		if (service != null) {
			return service.isBookletShow();
		}
		return false;
	}

	@Override
	public int getMediaPlayerState() throws RemoteException {
		if (mService != null) {
			// The state comes from a static accessor, so the weak reference is never dereferenced
			// on this path.
			return AudioPlayerService.getPlayerServiceStat();
		}
		// state reported when no service is attached
		return 6;
	}

	@Override
	public void doCommendAction(String action) throws RemoteException {
		// The referent is read once into a local variable, so the service cannot be cleared
		// between the null check and the call.
		AudioPlayerService service = mService != null ? mService.get() : null;
		if (service != null) {
			service.onMediaSessionCommand(action);
		}
	}

	@Override
	public void seek(int seek) throws RemoteException {
		AudioPlayerService service = mService != null ? mService.get() : null;
		if (service != null) {
			service.seek(seek);
		}
	}
}
