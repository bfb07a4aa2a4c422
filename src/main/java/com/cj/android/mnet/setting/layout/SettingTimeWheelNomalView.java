/*
 * Lets the user pick a 12-hour time on three wheels: hour 1 to 12, minute 00 to 59, and a two-item
 * AM/PM wheel. A shared change listener recomputes hour, minute and ampm from the wheels' current
 * indexes whenever any wheel moves. A scroll listener on the hour wheel flips the AM/PM wheel each
 * time scrolling stops on 12. setTime pushes values into the wheels, getHour, getMinute and isAmpm
 * read them back, and onTouchEvent passes touches on this layout to the wheels.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.android.mnet.common.widget.kankan.adapter.ArrayWheelAdapter;
import com.cj.android.mnet.common.widget.kankan.adapter.NumericWheelAdapter;
import com.cj.android.mnet.common.widget.kankan.wheel.OnWheelChangedListener;
import com.cj.android.mnet.common.widget.kankan.wheel.OnWheelScrollListener;
import com.cj.android.mnet.common.widget.kankan.wheel.WheelView;
import com.fenretra.app.R;

public class SettingTimeWheelNomalView extends LinearLayout{
	
	private Handler handler;
	private WheelView hours;
	private WheelView mins;
	private WheelView ampms;
	
	/**
	 * Stored by setTimeViewType, but it does not change the wheels, which always show 12 hours.
	 */
	private SettingTimeViewType timeViewType = SettingTimeViewType.HOURS_24;
	
	public enum SettingTimeViewType{
		HOURS_24,
		HOURS_12
	}
	
	protected int hour = 0;
	protected int minute = 1;
	protected int second = 0;
	/**
	 * false for the first AM/PM item, true for the second.
	 */
	protected boolean ampm = false;
	
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	
	public SettingTimeWheelNomalView(Context context) 
	{
		super(context);
		
		registerHandler(context);
	}
					
	public SettingTimeWheelNomalView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		registerHandler(context);
	}
	
	
	protected void registerHandler(Context context){
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.setting_wheel_nomal_layout, this, true);
		
		hours = (WheelView) findViewById(R.id.hour);
		// Hour items run from 1 to 12, so the index is hour - 1; the wheel is cyclic, so scrolling
		// past 12 returns to 1.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 1, 12);
		hourAdapter.setItemResource(R.layout.setting_wheel_num_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		hourAdapter.setTextSize((int)context.getResources().getDimension(R.dimen.setting_timer_time_nums_text_size));
        hours.setViewAdapter(hourAdapter);
        hours.setCyclic(true);
      
        mins = (WheelView) findViewById(R.id.mins);
        // The minute index equals the minute value, shown with two digits.
        NumericWheelAdapter minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        minAdapter.setItemResource(R.layout.setting_wheel_num_text_item);
        minAdapter.setItemTextResource(R.id.text);
        minAdapter.setTextSize((int)context.getResources().getDimension(R.dimen.setting_timer_time_nums_text_size));
        
        mins.setViewAdapter(minAdapter);
        mins.setCyclic(true);
        
        ampms = (WheelView) findViewById(R.id.ampm);
        String[] ampmsNames = new String[] {"오전", "오후"};

        ArrayWheelAdapter<String> ampmAdapter =
                new ArrayWheelAdapter<String>(context, ampmsNames);
        ampmAdapter.setItemResource(R.layout.setting_wheel_text_item);
        ampmAdapter.setItemTextResource(R.id.text);
        ampmAdapter.setEmptyItemResource(R.layout.setting_wheel_text_item);
        ampmAdapter.setTextSize((int)context.getResources().getDimension(R.dimen.setting_timer_time_ampm_text_size));
        ampms.setViewAdapter(ampmAdapter);
        
        // set listener
        OnWheelChangedListener listener = new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads all three wheels, whichever one moved. Example: hour index 6, minute index
				// 5 and AM/PM index 1 give hour 7, minute 5 and ampm true.
				if (!timeScrolled) {
					timeChanged = true;
	
					hour = hours.getCurrentItem() + 1;
					minute = mins.getCurrentItem();
					
					if(ampms.getCurrentItem() == 0){
						ampm = false;
					}else{
						ampm = true;
					}

					timeChanged = false;
				}
			}
		};
		
		hours.addChangingListener(listener);
        mins.addChangingListener(listener);
        ampms.addChangingListener(listener);
        
		// flips AM/PM when the hour wheel stops on 12
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			public void onScrollingFinished(WheelView wheel) {
				timeChanged = true;
				
				// Index 11 is hour 12, so stopping there toggles AM/PM with animation. Example:
				// scrolling from 11 to 12 turns AM into PM. It fires only when scrolling stops, so
				// scrolling past 12 without stopping leaves AM/PM unchanged.
				if(hours.getCurrentItem() == 11){
					if(ampms.getCurrentItem() == 0){
						ampms.setCurrentItem(1, true);
					}else{
						ampms.setCurrentItem(0, true);
					}
				}
				timeChanged = false; 
			}
		};
		
		hours.addScrollingListener(scrollListener);
	}		
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
	
	public boolean isAmpm(){
		return ampm;
	}
	
	/**
	 * Only splits milliseconds into the fields and does not move the wheels. Example: 3,723,000 ms
	 * gives hour 1, minute 2 and second 3.
	 */
	public void setTime(long time){
		long timeSec = time/1000;
		
		hour = (int) (timeSec/3600);
		minute = (int) ((timeSec/60)%60);
		second = (int) (timeSec%60);
		
	}
	
	/**
	 * Expects hour 1 to 12 and minute 0 to 59, which become wheel indexes hour - 1 and minute;
	 * ampm true picks the second AM/PM item. Example: 7, 30, true sets indexes 6, 30 and 1.
	 */
	public void setTime(int hour, int minute, boolean ampm){
		this.hour = hour;
		this.minute = minute;
		this.ampm = ampm;
		
		hours.setCurrentItem(hour-1);
		mins.setCurrentItem(minute);
		
		if(ampm){
			ampms.setCurrentItem(1);
		}else{
			ampms.setCurrentItem(0);
		}
		
	}
	
	/**
	 * Resets the fields to 0, 1 and 0, then returns the wheels to hour 1 and minute 01.
	 */
	public void clear(){
		hour = 0;
		minute = 1;
		second = 0;
		setStartTimer(false);
	}
	
	public void setTimeViewType(SettingTimeViewType type){
		this.timeViewType = type;
				
	}
	
	/**
	 * true hides all three wheels; false shows them and moves the hour and minute wheels to hour 1
	 * and minute 01, leaving AM/PM where it was.
	 */
	public void setStartTimer(boolean b){
		if(b){
			hours.setVisibility(View.INVISIBLE);
			mins.setVisibility(View.INVISIBLE);
			ampms.setVisibility(View.INVISIBLE);
		}else{
			hours.setVisibility(View.VISIBLE);
			mins.setVisibility(View.VISIBLE);
			hours.setCurrentItem(0);
			mins.setCurrentItem(1);
			ampms.setVisibility(View.VISIBLE);
		
		}
		
		setTimer();
	}
	
	private void setTimer(){
	}
	
	/**
	 * Offers the event to the hour, minute and AM/PM wheels in that order and stops at the first
	 * one that consumes it; otherwise the layout handles it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(((WheelView)findViewById(R.id.hour)).onTouchEvent(event)){
			return true;
		}	
		if(((WheelView)findViewById(R.id.mins)).onTouchEvent(event)){
			return true;
		}
		if(((WheelView)findViewById(R.id.ampm)).onTouchEvent(event)){
			return true;
		}
		
		return super.onTouchEvent(event);
	}
}
