/*
 * Binder object that DownLoadService returns from onBind. It forwards client calls for sizes,
 * pause state, pause, resume, cancel and callback registration to the service. The service is held
 * through a WeakReference, so the binder alone does not keep it reachable. The remaining queries
 * answer with constant values.
 */
package com.cj.android.mnet.download.service;

import android.os.RemoteException;

import java.lang.ref.WeakReference;

public class DownLoadServiceStub extends IDonwloadService.Stub{
	
	WeakReference<DownLoadService> mService;

	public DownLoadServiceStub(DownLoadService service) {
		mService = new WeakReference<DownLoadService>(service);
	}

	@Override
	public int totalDownCount() {
		return mService.get().getTotalDownLoadCount();
	}

	@Override
	public int currentDownCount() {
		return 0;
	}
	
	@Override
	public int getProgress(){
		return 0;
	}
	

	@Override
	public String getTitle(){
		return null;
	}
	

	@Override
	public double getTargetFileSize(){
		return mService.get().getTargetFileSize();
	}
	
	@Override
	public double getCurrentFileSize(){
		return mService.get().getCurrentFileSize();
	}
	
	@Override
	public int getStatus(){
		return 0;
	}
	
	@Override
	public boolean isPause() {
		return mService.get().isPause();
	}
	@Override
	public void pause(){
		mService.get().doPause();

	}
	
	@Override
	public void restart(){
		mService.get().doResume();
	}
	
	@Override
	public void cancel(){
		mService.get().doCancel();
	}

	@Override
	public void registerCallBack(IDonwloadRemoteCallBack cb) throws RemoteException {
		// Registers on the service's shared RemoteCallbackList, which sendMessageCallBack iterates
		// for every broadcast.
		mService.get().mCallbacks.register(cb);

	}

	@Override
	public void unregisterCallBack(IDonwloadRemoteCallBack cb) throws RemoteException {
		mService.get().mCallbacks.unregister(cb);
	}

}
