/*
 * Shows an hours:minutes value, with optional seconds, as separate tens and ones digits, plus up
 * and down arrows that step hours and minutes with wraparound. Each arrow click updates the fields
 * and redraws all six digits through setTimer. When a Handler is set, each click also sends it an
 * empty message with what 0 so the owner can react. setStartTimer switches between an editing
 * state with arrows and a running state that hides them and shows seconds. setTime fills the
 * digits from milliseconds or from an hour and minute. The value starts at 00:01:00 and clear
 * returns to it.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretra.app.R;

public class SettingTimeView extends LinearLayout implements View.OnClickListener{

	private ImageView upHour;
	private ImageView downHour;
	private ImageView upMinute;
	private ImageView downMinute;
	
	private TextView firHour;
	private TextView secHour;
	private TextView firMinute;
	private TextView secMinute;
	
	private RelativeLayout secondLayout;
	private TextView firSecond;
	private TextView secSecond;
	
	/**
	 * Once set, this replaces the view's own click handling on the four arrows.
	 */
	private OnClickListener listener;
	private Handler handler;
	
	/**
	 * Sets the hour range of the arrows: the hour wraps within 0 to 23 in HOURS_24 and within 1 to
	 * 12 in HOURS_12.
	 */
	private SettingTimeViewType timeViewType = SettingTimeViewType.HOURS_24;
	
	public enum SettingTimeViewType{
		HOURS_24,
		HOURS_12
	}
	
	protected int hour = 0;
	protected int minute = 1;
	protected int second = 0;
	
	public SettingTimeView(Context context) 
	{
		super(context);
		
		registerHandler(context);
	}
					
	public SettingTimeView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		registerHandler(context);
	}
	
	public SettingTimeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		registerHandler(context);
	}
	
	/**
	 * Called from each constructor; it inflates the layout, looks up the digit and arrow views,
	 * and starts in the editing state with arrows visible and seconds hidden.
	 */
	protected void registerHandler(Context context){
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.setting_time_layout, this, true);
		
		upHour = (ImageView)findViewById(R.id.timer_up_hour);
		firHour = (TextView)findViewById(R.id.timer_hour_fir);
		secHour = (TextView)findViewById(R.id.timer_hour_sec);
		downHour = (ImageView)findViewById(R.id.timer_down_hour);
		
		upMinute = (ImageView)findViewById(R.id.timer_up_minute);	
		firMinute = (TextView)findViewById(R.id.timer_minute_fir);
		secMinute = (TextView)findViewById(R.id.timer_minute_sec);
		downMinute = (ImageView)findViewById(R.id.timer_down_minute);
	
		secondLayout = (RelativeLayout)findViewById(R.id.layout_time_second);
		firSecond = (TextView)findViewById(R.id.timer_second_fir);
		secSecond = (TextView)findViewById(R.id.timer_second_sec);
		
		upHour.setOnClickListener(this);
		downHour.setOnClickListener(this);
		upMinute.setOnClickListener(this);
		downMinute.setOnClickListener(this);
		
		setStartTimer(false);
	}		
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	/**
	 * HOURS_12 removes the seconds block from the layout (GONE); otherwise the block is hidden but
	 * keeps its space (INVISIBLE). A later setStartTimer call overrides this visibility.
	 */
	public void setTimeViewType(SettingTimeViewType type){
		this.timeViewType = type;
		
		if(timeViewType == SettingTimeViewType.HOURS_12){
			secondLayout.setVisibility(View.GONE);
		}else{
			secondLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * true hides the four arrows and shows seconds; false shows the arrows and removes seconds.
	 * Digits are redrawn either way.
	 */
	public void setStartTimer(boolean b){
		if(b){
			upHour.setVisibility(View.INVISIBLE);
			downHour.setVisibility(View.INVISIBLE);
			upMinute.setVisibility(View.INVISIBLE);
			downMinute.setVisibility(View.INVISIBLE);
			secondLayout.setVisibility(View.VISIBLE);
		}else{
			upHour.setVisibility(View.VISIBLE);
			downHour.setVisibility(View.VISIBLE);
			upMinute.setVisibility(View.VISIBLE);
			downMinute.setVisibility(View.VISIBLE);
			
			secondLayout.setVisibility(View.GONE);	
		}
		
		setTimer();
	}
	
	/**
	 * A View holds one click listener, so this cuts the arrows' link to onClick; the built-in
	 * stepping stops unless the given listener calls onClick itself.
	 */
	public void SetOnClickListener(OnClickListener l){
		listener = l;
		upHour.setOnClickListener(listener);
		downHour.setOnClickListener(listener);
		upMinute.setOnClickListener(listener);
		downMinute.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timer_up_minute:
			// Minute wraps upward: 59 up gives 0.
			if(minute < 59){
				minute++;
			}else{
				minute = 0;
			}
			setTimer();
			if(handler != null){
				handler.sendEmptyMessage(0);
			}
			break;
			
		case R.id.timer_down_minute:
			// Minute wraps downward: 0 down gives 59.
			if(minute > 0){
				minute--;
			}else{
				minute = 59;
			}
			setTimer();
			if(handler != null){
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.timer_up_hour:
			// Example: in HOURS_12, up from 12 gives 1; in HOURS_24, up from 23 gives 0.
			int hourLimit = 23;
			
			if(timeViewType != SettingTimeViewType.HOURS_24){
				hourLimit = 12;
			}
			if(hour < hourLimit){
				hour++;
			}else{
				
				if(timeViewType == SettingTimeViewType.HOURS_24){
					hour = 0;
				}else{
					hour = 1;
				}
			}
			setTimer();
			if(handler != null){
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.timer_down_hour:
			// Example: in HOURS_24, 1 down gives 0 and 0 down gives 23; in HOURS_12, both 1 and 0
			// go to 12.
			if(hour > 1){
				hour--;
			}else if(hour == 1){
				
				if(timeViewType == SettingTimeViewType.HOURS_24){
					hour = 0;
				}else{
					hour = 12;
				}
				
			}else{
				
				if(timeViewType == SettingTimeViewType.HOURS_24){
					hour = 23;
				}else{
					hour = 12;
				}
			}
			setTimer();
			if(handler != null){
				handler.sendEmptyMessage(0);
			}
			break;
		}
	}
	
	/**
	 * Splits each field into tens and ones by integer division: 7 gives "0" and "7", and 45 gives
	 * "4" and "5". Values above 99 put more than one digit into the tens view.
	 */
	private void setTimer(){
		firHour.setText(String.valueOf(hour/10));
		secHour.setText(String.valueOf(hour%10));
		firMinute.setText(String.valueOf(minute/10));
		secMinute.setText(String.valueOf(minute%10));
		firSecond.setText(String.valueOf(second/10));
		secSecond.setText(String.valueOf(second%10));
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
	
	public void setTime(long time){
		// Converts milliseconds to seconds, then to hours, minutes and seconds. Example: 3,723,000
		// ms is 3723 s, which gives 1 hour, 2 minutes and 3 seconds. Hours are not wrapped at 24,
		// so 90,000,000 ms shows 25.
		long timeSec = time/1000;
		
		hour = (int) (timeSec/3600);
		minute = (int) ((timeSec/60)%60);
		second = (int) (timeSec%60);
		
		firHour.setText(String.valueOf(hour/10));
		secHour.setText(String.valueOf(hour%10));
		firMinute.setText(String.valueOf(minute/10));
		secMinute.setText(String.valueOf(minute%10));
		firSecond.setText(String.valueOf(second/10));
		secSecond.setText(String.valueOf(second%10));
	}
	
	/**
	 * Values are stored and drawn without range checks, and seconds reset to 0.
	 */
	public void setTime(int hour, int minute){
		this.hour = hour;
		this.minute = minute;
		this.second = 0;
		firHour.setText(String.valueOf(hour/10));
		secHour.setText(String.valueOf(hour%10));
		firMinute.setText(String.valueOf(minute/10));
		secMinute.setText(String.valueOf(minute%10));
		firSecond.setText(String.valueOf(second/10));
		secSecond.setText(String.valueOf(second%10));
	}
	
	/**
	 * Returns to 00:01:00 and the editing state with arrows.
	 */
	public void clear(){
		hour = 0;
		minute = 1;
		second = 0;
		setStartTimer(false);
	}
}
