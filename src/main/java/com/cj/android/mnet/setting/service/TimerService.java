/*
 * Runs a bound sleep timer: a client calls startTimer through the binder stub, which reads the
 * stored minute count and, 250 ms later, starts a CountDownTimer that ticks every 500 ms. Each
 * tick stores the remaining milliseconds, refreshes an ongoing notification and pushes (finished,
 * remaining) to every registered remote callback. When the countdown ends, the service hides the
 * notification, reports zero, broadcasts a stop action, resets the persisted timer data and stops
 * itself. stopTimer ends the timer early and reports the same way. The running flag is static, so
 * every instance in the process shares it, and onUnbind keeps the service alive while it is set.
 */
package com.cj.android.mnet.setting.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.setting.SettingTimerActivity;
import com.fenretra.app.R;

public class TimerService extends Service {
	private static final String TAG = "TimerService";
	
	static final int TIMERSVC_EVENT_START = 9001;
	static final int TIMERSVC_EVENT_RESTART = 9002;
	static final int TIMERSVC_EVENT_STOT = 9003;
	
	private CountDownTimer countTimer = null;
	/**
	 * Built on the thread that creates the service, which is the main thread for an Android
	 * service. startTimer uses it to delay the countdown start, and CountDownTimerStop clears it.
	 */
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
           
        }
    };
    
    /**
     * The one id used by notify and by every cancel, so each refresh replaces the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 9999;
    private NotificationManager m_NotificationManager;
	private NotificationCompat.Builder builder = null;
	private PendingIntent notifIntent = null;
    private RemoteViews contentView;
    private String titleText;
    private String timeText;
	private Context mContext = null;
	
	/**
	 * Clients get this stub, which forwards each call back to this service.
	 */
	private final IBinder mBinder = new TimerServiceStub(this);
	/**
	 * RemoteCallbackList drops clients whose process has died and makes it safe to iterate during
	 * a broadcast.
	 */
	final RemoteCallbackList<ITimerServiceRemoteCallback> mCallbacks = new RemoteCallbackList<ITimerServiceRemoteCallback>();
	
	/**
	 * Timer length in minutes, copied from the setting data each time startTimer runs.
	 */
	private int mSettingTimeout = 0;
	private long mMillisUntilFinished = 0;
	private boolean mIsFinish = false;
	private long mStartTime = 0;
	
	/**
	 * Static, so the flag outlives any one service instance and is shared across the process.
	 */
	private static boolean IsTimerDoing = false;
	TimerSettingData mTimerData = null;
	@Override
	public void onCreate() {
		super.onCreate();

		mContext = this;
		// The cached shared instance; TimerSettingDataManager.clear resets this same object in
		// place.
		mTimerData = TimerSettingDataManager.getTimerSettingData(mContext);
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "########################## onCreate() ##########################");
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "########################## onDestroy() ##########################");
		
		// Cancel the countdown before hiding the notification, so a pending tick cannot post it
		// again.
		CountDownTimerStop();
		if(m_NotificationManager != null){
			m_NotificationManager.cancel(NOTIFICATION_ID);
		}
		
		// Unregisters all remaining callbacks so no more broadcasts reach them.
		mCallbacks.kill();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public void onRebind(Intent arg0) {
		super.onRebind(arg0);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true in both branches asks the system to call onRebind when a client binds
		// again.
		if(isTimerDoing()){
			if(MSMetisLog.isDebugLevel())
				MSMetisLog.d(TAG, "########################## onUnbind() : Service still running ##########################");
			return true;
		}else{
			if(MSMetisLog.isDebugLevel())
				MSMetisLog.d(TAG, "########################## onUnbind() : stopSelf(); ##########################");
			stopSelf();
			return true;
		}
	}
	
	public void registerCallback(ITimerServiceRemoteCallback cb){
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "########################## registerCallback(ITimerServiceRemoteCallback cb) ##########################");
		if(cb != null)	
			mCallbacks.register(cb);
	}
	
	public void unregisterCallback(ITimerServiceRemoteCallback cb){
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "########################## unregisterCallback(ITimerServiceRemoteCallback cb) ##########################");
		if(cb != null){
			mCallbacks.unregister(cb);
		}
	}
	
	public boolean isTimerDoing(){
		return IsTimerDoing;
	}
	
	public void startTimer(){
		// updateNotification depends on this manager, so startTimer must run before the first
		// tick.
		m_NotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// For example, 30 here becomes a 1,800,000 ms countdown in CountDownTimerStart.
		mSettingTimeout = mTimerData.getTimerTime();
		mStartTime = System.currentTimeMillis();
		
		if(MSMetisLog.isDebugLevel()){
			MSMetisLog.d(TAG, "########################## startTimer() ##########################");
			MSMetisLog.d(TAG, "########################## mSettingTimeout :" + mSettingTimeout + " ##########################");
		}
		// Set before the delay, so isTimerDoing already reports true during the 250 ms wait.
		IsTimerDoing = true;
		mIsFinish = false;
		// If stopTimer runs within the 250 ms, removeCallbacksAndMessages drops this runnable and
		// the countdown never starts.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CountDownTimerStart();
			}
		}, 250);
	}
	
	public void stopTimer(){
		if(MSMetisLog.isDebugLevel())
			MSMetisLog.d(TAG, "########################## stopTimer() ##########################");
		
		IsTimerDoing = false;
		CountDownTimerStop();
		if(m_NotificationManager != null){
			m_NotificationManager.cancel(NOTIFICATION_ID);
		}
		mIsFinish = true;
		mMillisUntilFinished = 0;
		// Clients receive (true, 0) before the service stops itself.
		sendMessage();
		stopSelf();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service if it is killed while started.
		return Service.START_STICKY;
	}
	
	private void CountDownTimerStart(){
		// The length is computed as int minutes × 60 × 1000 (30 → 1,800,000 ms). Ticks arrive
		// every 500 ms on the thread that created the timer.
		countTimer = new CountDownTimer(mSettingTimeout * 60 * 1000, 500){
			public void onTick(long millisUntilFinished) {
				mMillisUntilFinished = millisUntilFinished;
				
				updateNotification(mIsFinish, mMillisUntilFinished);
				sendMessage();
			}

			public void onFinish() {
				// Reports (true, 0) to the notification and to clients before the stop broadcast
				// and the data reset.
				mIsFinish = true;
				mMillisUntilFinished = 0;
				
				updateNotification(mIsFinish, mMillisUntilFinished);
				sendMessage();
				stopAudioService();
			}
		};
		countTimer.start();
	}
	
	private void CountDownTimerStop(){
		// A null token removes every runnable and message on this handler, including the delayed
		// start.
		mHandler.removeCallbacksAndMessages(null);
		if(countTimer != null)
			countTimer.cancel();
	}

	private void sendMessage() {
		// Broadcast to all clients the new value.
		final int N = mCallbacks.beginBroadcast();
		for (int i = 0; i < N; i++) {
			try {
				mCallbacks.getBroadcastItem(i).valueChanged(mIsFinish, mMillisUntilFinished);
			} catch (RemoteException e) {
				// The RemoteCallbackList will take care of removing
				// the dead object for us.
				MSMetisLog.e(getClass().getName(), e);
			}
		}
		mCallbacks.finishBroadcast();
	}
	
	/**
	 * When not finished, it formats the remaining time as HH:MM:SS into a custom layout; when
	 * finished, it cancels the notification.
	 */
	private void updateNotification(boolean finish, long millisUntilFinished) {
		if(MSMetisLog.isDebugLevel()){
			MSMetisLog.d(TAG, "########################## updateNotification() ##########################");
			MSMetisLog.d(TAG, "########################## finish :" + finish + " ##########################");
			MSMetisLog.d(TAG, "########################## millisUntilFinished: " + millisUntilFinished + " ##########################");
		}
		
		if(!finish){
			// Example: 5,025,400 ms gives totalSecs 5025, so hours is 1, minutes is 83 % 60 = 23
			// and seconds is 45. The tens/units concatenation below zero-pads this to 01:23:45.
			long totalSecs = millisUntilFinished / 1000;
			int hours = (int) (totalSecs / 3600);
			int minutes = (int) ((totalSecs / 60) % 60);
			int seconds = (int) (totalSecs % 60);

			titleText = getResources().getString(R.string.setting_timer_title);
			timeText = getResources().getString(R.string.timer_setting_time) + " " + hours / 10 + hours % 10 + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10 + " " + getResources().getString(R.string.timer_setting_remain);
			
			// The builder and its tap intent are set up only on the first tick; later ticks only
			// swap in new content.
			if(builder == null){
				//noti custom layout
				builder = new NotificationCompat.Builder(this, "mnet_notification_channel_id");
				builder.setSmallIcon(R.drawable.icon04);
				builder.setContentTitle(titleText);
				builder.setContentText("" + (mStartTime + (mSettingTimeout * 60 * 1000)));
			
				builder.setAutoCancel(true);
				builder.setOngoing(true);
				builder.setOnlyAlertOnce( true );
			
				Intent it = new Intent(mContext, SettingTimerActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 1 and
				// replaces its extras.
				notifIntent = PendingIntent.getActivity(mContext, 1, it, PendingIntent.FLAG_UPDATE_CURRENT);
			
				builder.setContentIntent(notifIntent);
			}
			
			// A fresh RemoteViews is built on each tick so the notification carries only the
			// latest text.
			contentView = new RemoteViews(getPackageName(), R.layout.timer_noti_layout);
			contentView.setTextViewText(R.id.timer_title, titleText);
			contentView.setTextViewText(R.id.timer_message, timeText);
			builder.setContent(contentView);
		
			m_NotificationManager.notify(NOTIFICATION_ID, builder.build());
		}else{
			m_NotificationManager.cancel(NOTIFICATION_ID);
		}
	}
	
	private void stopAudioService(){
		IsTimerDoing = false;
		MSMetisLog.d(TAG, "########################## stopAudioService() ##########################");
			
		// Broadcasts a stop action so listening components can halt playback.
		Intent intent = new Intent("com.cj.android.mnet.widget.ACTION.STOP");
		sendBroadcast(intent);
		// Resets both the persisted settings and the cached instance shared with mTimerData.
		TimerSettingDataManager.clear(mContext);
		
		stopSelf();
	}
}
