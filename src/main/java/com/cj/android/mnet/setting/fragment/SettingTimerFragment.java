/*
 * Settings screen for a countdown stop timer: the user picks hours and minutes on a wheel view and
 * one button toggles the timer on or off. Each press saves the choice through
 * TimerSettingDataManager, then starts and binds TimerService or asks it to stop. When the service
 * connects, the saved on/off flag and whether the service is already counting down decide whether
 * to start it, unbind, or just stay bound. The remote callback then updates the wheel, button and
 * label on each tick and resets them when the countdown finishes. onStart binds the service and
 * onStop unbinds it, stopping it only if it is not counting down.
 */
package com.cj.android.mnet.setting.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.base.BaseRequestFragment;
import com.cj.android.mnet.setting.SettingActivity;
import com.cj.android.mnet.setting.layout.SettingTimeWheelView;
import com.cj.android.mnet.setting.service.ITimerService;
import com.cj.android.mnet.setting.service.ITimerServiceRemoteCallback;
import com.cj.android.mnet.setting.service.TimerService;
import com.cj.android.mnet.setting.service.TimerSettingData;
import com.cj.android.mnet.setting.service.TimerSettingDataManager;
import com.fenretra.app.R;
import com.fenretra.app.lib.requestor.network.MSHttpResponse;

import java.util.HashMap;

public class SettingTimerFragment extends BaseRequestFragment {	
	/**
	 * Static, so one binder handle is shared by every instance of this fragment. It is set in
	 * onServiceConnected and set to null after each unbind, so the null checks elsewhere tell
	 * whether a bound service is available.
	 */
	public static ITimerService mService;
	private SettingTimeWheelView mTimeView;
	/**
	 * Loaded in onAttach and saved back on every button press; holds the on/off flag, the total
	 * minutes, and the chosen hour and minute.
	 */
	private TimerSettingData mTimerSettingData = null;
	private Context mContext = null;
	private Button mTimerButton;
	private TextView mTimerMsg;
	private ScrollView mParentScroll;
	private ServiceConnection mConnection = null;
	private ITimerServiceRemoteCallback mCallback = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mTimerSettingData = TimerSettingDataManager.getTimerSettingData(activity);
		mContext = activity;
		// The cast requires the host activity to be a SettingActivity; any other host throws
		// ClassCastException here.
		mParentScroll = (ScrollView) ((SettingActivity) activity).findViewById(R.id.scroll_setting);
	}
	
	public ScrollView getmParentScroll() {
		return mParentScroll;
	}

	public void setmParentScroll(ScrollView mParentScroll) {
		this.mParentScroll = mParentScroll;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.setting_timer_fragment, container, false);
		mTimeView = (SettingTimeWheelView) v.findViewById(R.id.time_view);
		// The handler reads the hour and minute back from the wheel view rather than from the
		// message to refresh the label.
		mTimeView.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// mTimerMsg is only assigned at the end of onCreateView, after this handler is
				// installed, so a message arriving before then is skipped by this check.
				if (mTimerMsg != null&&mTimeView != null) {						
					mTimerMsg.setText(String.format(
							getString(R.string.setting_timer_stop_on_msg), 
							mTimeView.getHour(), 
							mTimeView.getMinute()));							
				}					
			}
		});
		mTimerButton = (Button)v.findViewById(R.id.timer_btn);
		mTimerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The branch follows the stored flag, not the button text: if the flag is off,
				// this press turns the timer on.
				if (!mTimerSettingData.isTimerOn()) {	// on
					mTimerSettingData.setTimerOn(true);
					// A zero selection is raised to one minute, so the saved data is total 1, hour
					// 0, minute 1.
					if (mTimeView.getHour() == 0 && mTimeView.getMinute() == 0) {
						mTimerSettingData.setTimerTime(1);
						mTimerSettingData.setSettingHour(0);
						mTimerSettingData.setSettingMinute(1);
					} else {
						// Total minutes, e.g. 1h 30m gives 1*60+30 = 90.
						mTimerSettingData.setTimerTime(mTimeView.getHour() * 60 + mTimeView.getMinute());
						mTimerSettingData.setSettingHour(mTimeView.getHour());
						mTimerSettingData.setSettingMinute(mTimeView.getMinute());
					}
					// Saved before startTimer, so the connection callback reads the flag as on and
					// calls the service's startTimer.
					TimerSettingDataManager.save(mContext, mTimerSettingData);					
					mTimerMsg.setText(String.format(
							getString(R.string.setting_timer_stop_on_msg), 
							mTimerSettingData.getSettingHour(), 
							mTimerSettingData.getSettingMinute()));
					startTimer();
					mTimeView.setStartTimer(mTimerSettingData.isTimerOn());
					mTimerButton.setText(R.string.setting_timer_stop_off);
				} else {								// off
					mTimerSettingData.setTimerOn(false);
					mTimerSettingData.setTimerTime(0);
					mTimerSettingData.setSettingHour(0);
					mTimerSettingData.setSettingMinute(0);
					// With the flag cleared and saved, a later connection sees it off and unbinds
					// instead of restarting the countdown.
					TimerSettingDataManager.save(mContext, mTimerSettingData);
					stopTimer();		
					mTimeView.clear();
					mTimerButton.setText(R.string.setting_timer_stop_on);
				}				

			}			
		});
		mTimerMsg = (TextView)v.findViewById(R.id.timer_msg);
		return v;
	}
	
	
	@Override
	public void onDestroyView() {
		cancelRequest();
	    super.onDestroyView();
	}

	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		if (mTimeView != null) {
			// The dimension is read again because resources can differ after a configuration
			// change, then applied as the wheel's top margin. The cast requires the wheel's parent
			// to be a LinearLayout.
			int topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.setting_timer_margin);
			LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mTimeView.getLayoutParams();
			layoutParams.topMargin = topMargin;
			mTimeView.setLayoutParams(layoutParams);
		}
		super.onConfigurationChanged(configuration);
	}
	
	/**
	 * The request hooks from BaseRequestFragment are not used on this screen, so they do nothing
	 * or return null or 0.
	 */
	@Override
	protected void hideLoading() {
		
	}
	@Override
	protected void showLoading() {
		
	}
	
	@Override
	public void onDataRequestCompleted(MSHttpResponse.SimpleHttpResponse response) {
		
	}

	@Override
	public String onGetDataRequestUrl() {
		return null;
	}

	@Override
	public HashMap<String, String> onGetDatRequestParameters() {
		return null;
	}

	@Override
	public int onGetDataRequestMethod() {
		return 0;
	}	

	@Override
	public void onStart() {
		super.onStart();
		// The callback is created before binding so onServiceConnected registers a non-null
		// callback.
		mCallback = myCallback();
		Intent bindIntent = new Intent(mContext, TimerService.class);
		// startService keeps the service running after unbind. Because bindService is given flag
		// 0, binding alone would not create the service.
		mContext.startService(bindIntent);
		mConnection = myConnection();
		mContext.bindService(bindIntent, mConnection, 0);
	}	

	@Override
	public void onStop() {
		try {
			if (mService != null) {
				// A countdown still in progress keeps running after the screen stops; only an idle
				// service is told to stop.
				if (!mService.isTimerDoing()) {
					mService.stopTimer();
				}
				mService.unregisterCallback(mCallback);	
				mContext.unbindService(mConnection);
				// Cleared so later code does not call through a binder that is no longer bound.
				mService = null;
			}
		} catch (RemoteException e) {
			MSMetisLog.e(getClass().getName(), e);
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
		}		
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	/**
	 * Any countdown already running is stopped first. A new callback and connection are then
	 * bound, and onServiceConnected starts the service because the saved flag is now on.
	 */
	private void startTimer() {	
		if (mService != null) {
			try {
				mService.stopTimer();
			} catch (RemoteException e) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
		}
		mCallback = myCallback();
		Intent bindIntent = new Intent(mContext, TimerService.class);
		mContext.startService(bindIntent);
		mConnection = myConnection();
		mContext.bindService(bindIntent, mConnection, 0);
	}
	
	/**
	 * Only stops the service's countdown. The binding stays until onStop or a finish callback.
	 */
	private void stopTimer() {
		if (MSMetisLog.isDebugLevel()) {
			MSMetisLog.d("########################## stopTimer() ##########################");
		}
		if (mService != null) {
			try {
				mService.stopTimer();
			} catch (RemoteException e) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
		}
	}
	
	
	
	
	private ServiceConnection myConnection() {
		return new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName component, IBinder iBinder) {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.d("########################## ServiceConnection.onServiceConnected() ##########################");
				}
				// Wraps the raw binder in the ITimerService interface so its methods can be
				// called.
				mService = ITimerService.Stub.asInterface(iBinder);
				try {
					mService.registerCallback(mCallback);	
					// Not running with the flag on starts the countdown. Not running with the flag
					// off unbinds and resets the UI. Already running stays bound and lets the
					// callback drive the UI.
					if (!mService.isTimerDoing() && mTimerSettingData.isTimerOn()) {
						mService.startTimer();
					} else if (!mService.isTimerDoing() && !mTimerSettingData.isTimerOn()) {
						mContext.unbindService(mConnection);
						mService = null;
						mTimeView.clear();
						mTimerButton.setText(R.string.setting_timer_stop_on);
					}						
				} catch (RemoteException e) {
					if (MSMetisLog.isDebugLevel()) {
						MSMetisLog.e(getClass().getName(), e);
					}
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
	
			@Override
			public void onServiceDisconnected(ComponentName component) {
			}
		};
	}
	
	private ITimerServiceRemoteCallback myCallback() {
		// The service calls valueChanged through this Stub for each tick and once more when it
		// finishes.
		return new ITimerServiceRemoteCallback.Stub() {			
			@Override
			public void valueChanged(boolean finish, long millisUntilFinished) throws RemoteException {
				if (MSMetisLog.isDebugLevel()) {
					MSMetisLog.d("### finish : " + finish + " ##########################");
					MSMetisLog.d("### millisUntilFinished : " + millisUntilFinished + " ##########################");
				}
				// Finish unbinds, drops the service handle and resets the wheel and button.
				// Otherwise the wheel shows the remaining milliseconds and is marked as running.
				if (finish) {
					try {
						mContext.unbindService(mConnection);
					} catch (Exception e) {
						MSMetisLog.e(getClass().getName(), e);
					}
					mService = null;
					mTimeView.clear();					
					mTimerButton.setText(R.string.setting_timer_stop_on);
				} else {					
					mTimeView.setTime(millisUntilFinished);
					mTimeView.setStartTimer(true);
					mTimerButton.setText(R.string.setting_timer_stop_off);
					// The label shows the hour and minute chosen when the timer started, not the
					// time remaining.
					mTimerMsg.setText(String.format(
							getString(R.string.setting_timer_stop_on_msg), 
							mTimerSettingData.getSettingHour(), 
							mTimerSettingData.getSettingMinute()));
				}				
			}
		};
	}	
}
