/*
 * Runs queued music downloads one at a time as an Android service. Each start command pulls the
 * next item from the shared DownLoadServiceManager queue and runs a DownLoadAsyncTask for it. When
 * that task reports its result, the service clears its running flag and pulls the next item,
 * stopping itself once the queue is empty. Progress and outcomes are broadcast to registered
 * remote callbacks as (type, value) pairs, where value is a percentage or a negative error code.
 * Bound clients reach the pause, resume and cancel controls and the size getters through
 * DownLoadServiceStub.
 */
package com.cj.android.mnet.download.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.download.DownLoadServiceManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.dataset.MusicPlayItem;

public class DownLoadService extends Service {

	/**
	 * Message types sent as the first argument of MessageCallBack. With DOWNLOAD_FAIL the second
	 * argument is one of the ERROR_ codes below instead of a percentage.
	 */
	public static final int DOWNLOAD_START = 0;
	public static final int DOWNLOAD_CANCLE = 1;
	public static final int DOWNLOAD_ING = 2;
	public static final int DOWNLOAD_ITEM_FINISH = 3;
	public static final int DOWNLOAD_FAIL = -1;

	/**
	 * Result codes that DownLoadAsyncTask hands to onDownLoadComplate: OK is zero and every
	 * failure or cancel is negative.
	 */
	public static final int ERROR_PERMISSION = -1;
	public static final int ERROR_BAD_FILE = -2;
	public static final int ERROR_NETWORK = -3;
	public static final int ERROR_DISKSIZE_OVER = -4;
	public static final int CANCEL = -5;
	public static final int OK = 0;

	/**
	 * Static so isDownloadRun() can be read without binding. It is set in doDownLoad and cleared
	 * only in the completion callback, so at most one task is started by this chain.
	 */
	private static boolean isDownLoadRun = false;
	private MusicPlayItem mCurrentDownLoadItem;

	public static final int NOTI_ING_STATUS_ID = R.id.service_id_download_notification_ing;
	public static final int NOTI_COMPLATE_STATUS_ID = R.id.service_id_download_notification_complate;

	private NotificationManager mManager = null;

	private int mDownComplateCount = 0;
	private int mDownErrorCount = 0;
	private int mTotalDownLoadCount = 0;
	/**
	 * Byte counts from the most recent progress update, read by bound clients through the stub.
	 */
	private double mTargetFileSize = 0;
	private double mCurrentFileSize = 0;

	private int mProgress = 0;
	private String mTitle = null;

	private final IBinder mBinder = new DownLoadServiceStub(this);

	private DownLoadServiceManager mDownLoadManager;

	/**
	 * Public so DownLoadServiceStub can register and unregister client callbacks.
	 * RemoteCallbackList drops entries whose process has died.
	 */
	public final RemoteCallbackList<IDonwloadRemoteCallBack> mCallbacks = new RemoteCallbackList<IDonwloadRemoteCallBack>();

	DownLoadAsyncTask mDownLoadAsyncTask;

	private String TAG = DownLoadService.class.getSimpleName();

	@Override
	public void onCreate() {
		mDownLoadManager = DownLoadServiceManager.getInstance();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MSMetisLog.d(TAG, "onStartCommand");
		// Every start command re-checks the queue. If a download is already running, the guard
		// returns, and the finishing task's callback picks up newly queued items.
		checkDownItem();
		return super.onStartCommand(intent, flags, startId);
	}

	public static boolean isDownloadRun() {
		return isDownLoadRun;
	}

	private void checkDownItem() {
		MSMetisLog.d(TAG, "checkDownItem 1");

		if (isDownLoadRun) {
			return;
		}

		MSMetisLog.d(TAG, "checkDownItem2");

		MusicPlayItem item = mDownLoadManager.pop();

		// An empty queue ends the chain: the manager's run flag is cleared and the service stops
		// itself.
		if (item == null) {
			MSMetisLog.d(TAG, "checkDownItem stopSelf");
			DownLoadServiceManager.setRun(false);
			stopSelf();
		} else {
			doDownLoad(item);
		}

	}

	private void doDownLoad(final MusicPlayItem item) {
		isDownLoadRun = true;
		MSMetisLog.d(TAG, "doDownLoad");
		mCurrentDownLoadItem = item;

		mProgress = 0;
		// Listeners get DOWNLOAD_START with progress 0 before the task is executed.
		sendMessageCallBack(DOWNLOAD_START, mProgress);

		mDownLoadAsyncTask = new DownLoadAsyncTask(getApplicationContext(), mCurrentDownLoadItem,
				new DownLoadAsyncTask.DownLoadProgressListener() {

					@Override
					public void onDownLoadProgressUpdate(int progrss, double currentFileSize, double targetFileSize) {
						// Logout is checked on each progress tick. Once logged out, the task is
						// cancelled and a logout notification replaces the progress report.
						if (mDownLoadManager.isLogout()) {
							doCancel();
							notiCancelDownload();
						} else {
							isDownLoadRun = true;
							mProgress = progrss;
							mTargetFileSize = targetFileSize;
							mCurrentFileSize = currentFileSize;
							sendMessageCallBack(DOWNLOAD_ING, mProgress);
						}
					}

					@Override
					public void onDownLoadComplate(int errCode) {
						// BAD_FILE marks only this item as failed in the manager, while NETWORK
						// and DISKSIZE_OVER pass it to errorAll. A permission failure is only
						// reported. A code matching no case sends nothing, but the queue still
						// advances.
						switch (errCode) {
						case DownLoadService.OK:
							MSMetisLog.d(TAG, "onDownLoadComplate OK");
							sendMessageCallBack(DOWNLOAD_ITEM_FINISH, 100);
							break;

						case DownLoadService.ERROR_PERMISSION:
							sendMessageCallBack(DOWNLOAD_FAIL, DownLoadService.ERROR_PERMISSION);
							MSMetisLog.d(TAG, "onDownLoadComplate ERROR_PERMISSION");
							break;
						case DownLoadService.ERROR_BAD_FILE:
							mDownLoadManager.error(mCurrentDownLoadItem);
							MSMetisLog.d(TAG, "onDownLoadComplate ERROR_BAD_FILE");
							sendMessageCallBack(DOWNLOAD_FAIL, DownLoadService.ERROR_BAD_FILE);
							break;
						case DownLoadService.ERROR_NETWORK:
							MSMetisLog.d(TAG, "onDownLoadComplate ERROR_NETWORK");
							mDownLoadManager.errorAll(mCurrentDownLoadItem);
							sendMessageCallBack(DOWNLOAD_FAIL, DownLoadService.ERROR_NETWORK);
							break;
						case DownLoadService.ERROR_DISKSIZE_OVER:
							MSMetisLog.d(TAG, "onDownLoadComplate ERROR_DISKSIZE_OVER");
							mDownLoadManager.errorAll(mCurrentDownLoadItem);
							sendMessageCallBack(DOWNLOAD_FAIL, DownLoadService.ERROR_DISKSIZE_OVER);
							break;

						case DownLoadService.CANCEL:
							MSMetisLog.d(TAG, "onDownLoadComplate CANCEL");
							sendMessageCallBack(DOWNLOAD_CANCLE, mProgress);
							break;
						}
						// The flag must be cleared before checkDownItem, otherwise its guard would
						// return at once and the remaining queue would never be processed.
						isDownLoadRun = false;
						checkDownItem();
					}

				});
		mDownLoadAsyncTask.execute();

	}

	private void sendMessageCallBack(int type, int progress) {
		// RemoteCallbackList allows one active broadcast at a time, so progress and completion
		// messages are serialized here.
		synchronized (this) {
			final int N = mCallbacks.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).MessageCallBack(type, progress);
				} catch (RemoteException e) {
					if (MSMetisLog.isDebugLevel())
						MSMetisLog.e(getClass().getName(), e);
				}
			}
			mCallbacks.finishBroadcast();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public int getTotalDownLoadCount() {
		return mTotalDownLoadCount;
	}

	public double getTargetFileSize() {
		return mTargetFileSize;
	}

	public double getCurrentFileSize() {
		return mCurrentFileSize;
	}

	public int getProgress() {
		return mProgress;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * Pause, resume and cancel act on the latest task and do nothing before the first download has
	 * started.
	 */
	public void doPause() {
		if (mDownLoadAsyncTask != null)
			mDownLoadAsyncTask.doPause();
	}

	public boolean isPause() {
		if (mDownLoadAsyncTask != null)
			return mDownLoadAsyncTask.isPause();
		return false;
	}

	public void doResume() {
		if (mDownLoadAsyncTask != null)
			mDownLoadAsyncTask.doRun();
	}

	public void doCancel() {
		if (mDownLoadAsyncTask != null)
			mDownLoadAsyncTask.doCancel();
	}

	public void notiCancelDownload() {
		NotificationManager notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String message = getString(R.string.download_msg_logout);
		
		// On newer platforms the notification is shown under this channel id.
		NotificationCompat.Builder build = new NotificationCompat.Builder(this, "mnet_notification_channel_id");
		
		build.setContentTitle(getString(R.string.download_msg_noti_title_cancel))
		.setContentText(message)
		.setSmallIcon(R.drawable.noti_icon)
		.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
		.setPriority(NotificationCompat.PRIORITY_MAX)
		.setAutoCancel(true);

		// Posts the cancel notice under its own id, then removes the in-progress and completion
		// notifications so only the logout message remains.
		notificationManager.notify(R.id.service_id_download_notification_cancel, build.build());
		notificationManager.cancel(NOTI_ING_STATUS_ID);
		notificationManager.cancel(NOTI_COMPLATE_STATUS_ID);

	}

}
