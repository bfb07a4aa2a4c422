/*
 * Binder stub that forwards each ITimerService call to the TimerService it was built with. It
 * holds the service through a WeakReference, so the binder on its own does not keep the service
 * reachable.
 */
package com.cj.android.mnet.setting.service;

import android.os.RemoteException;

import java.lang.ref.WeakReference;

public class TimerServiceStub extends ITimerService.Stub {
	WeakReference<TimerService> mService;

	public TimerServiceStub(TimerService service) {
		mService = new WeakReference<TimerService>(service);
	}
	
	@Override
	public boolean isTimerDoing() throws RemoteException {
		return mService.get().isTimerDoing();
	}

	@Override
	public void startTimer() throws RemoteException {
		mService.get().startTimer();
	}

	@Override
	public void stopTimer() throws RemoteException {
		mService.get().stopTimer();
	}

	@Override
	public void registerCallback(ITimerServiceRemoteCallback cb) throws RemoteException {
		mService.get().registerCallback(cb);
	}

	@Override
	public void unregisterCallback(ITimerServiceRemoteCallback cb) throws RemoteException {
		mService.get().unregisterCallback(cb);
	}

}
