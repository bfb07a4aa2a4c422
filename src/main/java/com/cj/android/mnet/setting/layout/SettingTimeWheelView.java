/*
 * Shows a time picker made of two cyclic wheels, hours 0–12 and minutes 00–59, and in counting
 * mode shows a two-digit hour, minute and second read-out in its place. Wheel changes reach the
 * hour and minute fields through a shared listener. setTime writes given values into those fields
 * and into the digit views, and getHour and getMinute read the fields back. setStartTimer switches
 * between the two modes and then repaints the digits from the fields, and clear returns to wheel
 * mode at 0 hours 1 minute. registerHandler runs from every constructor and must finish first,
 * because every other method uses the views it looks up.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.kankan.adapter.NumericWheelAdapter;
import com.cj.android.mnet.common.widget.kankan.wheel.OnWheelChangedListener;
import com.cj.android.mnet.common.widget.kankan.wheel.WheelView;
import com.fenretra.app.R;

/**
 * 시간 설정을 위한 Wheel View
 */
public class SettingTimeWheelView extends LinearLayout implements OnWheelChangedListener {

	public static enum SettingTimeViewType {
		HOURS_24,
		HOURS_12
	}

	/** 부모호출자 */
	private Handler handler;

	/** 시간 */
	private WheelView hours;
	/** 분 */
	private WheelView mins;

	protected int hour = 0;
	/**
	 * Minute starts at 1, not 0, matching what clear() restores and the minute wheel item that
	 * setStartTimer(false) selects.
	 */
	protected int minute = 0 + 1 ;
	protected int second = 0;
	protected String ampm = "";

	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	private RelativeLayout secondLayout;

	private SettingTimeViewType timeViewType = SettingTimeViewType.HOURS_24;

	private TextView firHour;
	private TextView secHour;
	private TextView firMinute;
	private TextView secMinute;
	private TextView firSecond;
	private TextView secSecond;

	public SettingTimeWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerHandler(context);
	}

	public SettingTimeWheelView(Context context) {
		super(context);
		registerHandler(context);
	}

	protected void registerHandler(Context context) {
		// Inflating with attachToRoot true adds the layout's children to this view, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.setting_wheel_layout, this, true);

		// Hour
		hours = (WheelView) findViewById(R.id.hour);
		// The hour wheel lists 0 through 12, and cyclic scrolling lets it wrap from 12 back to 0.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 12);
		hourAdapter.setItemResource(R.layout.setting_wheel_num_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		hourAdapter.setTextSize((int) context.getResources().getDimension(R.dimen.setting_timer_time_nums_text_size));
		hours.setViewAdapter(hourAdapter);
		hours.setCyclic(true);

		// Mins
		mins = (WheelView) findViewById(R.id.mins);
		// The %02d format pads minutes to two digits, so 5 shows as 05.
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
		minAdapter.setItemResource(R.layout.setting_wheel_num_text_item);
		minAdapter.setItemTextResource(R.id.text);
		minAdapter.setTextSize((int) context.getResources().getDimension(R.dimen.setting_timer_time_nums_text_size));
		mins.setViewAdapter(minAdapter);
		mins.setCyclic(true);

		// set current time
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			// Both adapters start at 0, so an item index equals the number shown, e.g. hour item 7
			// and minute item 30 give getHour() 7 and getMinute() 30. timeScrolled is only ever
			// false in this class, so this copy runs on every change.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					hour = hours.getCurrentItem();
					minute = mins.getCurrentItem();
					timeChanged = false;
				}
			}
		};
		// Both wheels share one listener, so turning either one rereads both positions.
		hours.addChangingListener(listener);
		mins.addChangingListener(listener);


		firHour = (TextView) findViewById(R.id.timer_hour_fir);
		secHour = (TextView) findViewById(R.id.timer_hour_sec);
		firMinute = (TextView) findViewById(R.id.timer_minute_fir);
		secMinute = (TextView) findViewById(R.id.timer_minute_sec);

		secondLayout = (RelativeLayout) findViewById(R.id.layout_time_second);

		firSecond = (TextView) findViewById(R.id.timer_second_fir);
		secSecond = (TextView) findViewById(R.id.timer_second_sec);


	}

	/**
	 * 부모호출자 셋팅
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Wheel Item - 시간 값 반환
	 * @return
	 */
	public int getHour() {
		return hour;
	}

	/**
	 * Wheel Item - 분 값 반환
	 * @return
	 */
	public int getMinute() {
		return minute;
	}

	/**
	 * Wheel Item - AM PM 값 반환
	 * @return
	 */
	public String getAmpm() {
		return ampm;
	}

	/**
	 * 시간값 셋팅
	 * @param time
	 */
	public void setTime(long time) {
		// Input is in milliseconds and integer division drops the remainder, e.g. 3,725,999 ms
		// becomes 3725 s, which splits into 1 h, 2 min and 5 s, shown as 0 1, 0 2, 0 5.
		time = time / 1000;

		// Hours are not wrapped at 24 or 12, so 100 hours or more makes hour / 10 print more than
		// one digit in the first hour view.
		this.hour = (int) (time/3600);
		this.minute = (int) (time/60 % 60);
		this.second = (int) (time % 60);

		firHour.setText(String.valueOf(hour / 10));
		secHour.setText(String.valueOf(hour % 10));
		firMinute.setText(String.valueOf(minute / 10));
		secMinute.setText(String.valueOf(minute % 10));

		firSecond.setText(String.valueOf(second / 10));
		secSecond.setText(String.valueOf(second % 10));
	}

	/**
	 * 시간값 셋팅
	 * @param hour
	 * @param minute
	 */
	public void setTime(int hour, int minute) {
		// Values are stored as given, without range checks, and the wheels are not moved, so only
		// the digit views and getters show them.
		this.hour = hour;
		this.minute = minute;
		this.second = 0;

		firHour.setText(String.valueOf(hour / 10));
		secHour.setText(String.valueOf(hour % 10));
		firMinute.setText(String.valueOf(minute / 10));
		secMinute.setText(String.valueOf(minute % 10));

		firSecond.setText(String.valueOf(second / 10));
		secSecond.setText(String.valueOf(second % 10));
	}

	/**
	 * 시간값 초기화
	 */
	public void clear() {
		// Restores the starting 0 h 1 min 0 s, then setStartTimer(false) shows the wheels and
		// rewrites the digit views from these values.
		this.hour = 0;
		this.minute = 0 + 1 ;
		this.second = 0;
		setStartTimer(false);
	}

	/**
	 * 설정값 타입 셋팅 12시 or 24시
	 * @param timeViewType
	 */
	public void setTimeViewType (SettingTimeViewType timeViewType) {
		this.timeViewType = timeViewType;
		if (this.timeViewType == SettingTimeViewType.HOURS_12) {
			secondLayout.setVisibility(View.GONE);
		} else {
			secondLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 하단에 레이아웃 셋팅
	 * @param isCount
	 */
	public void setStartTimer(boolean isCount) {
		// true shows the digit read-out with its seconds block and hides the wheels. false does
		// the reverse and moves the wheels back to hour item 0 and minute item 1.
		if(isCount){
			firHour.setVisibility(View.VISIBLE);
			secHour.setVisibility(View.VISIBLE);
			firMinute.setVisibility(View.VISIBLE);
			secMinute.setVisibility(View.VISIBLE);
			hours.setVisibility(View.GONE);
			mins.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
		} else {
			firHour.setVisibility(View.GONE);
			secHour.setVisibility(View.GONE);
			firMinute.setVisibility(View.GONE);
			secMinute.setVisibility(View.GONE);
			hours.setVisibility(View.VISIBLE);
			mins.setVisibility(View.VISIBLE);
			hours.setCurrentItem(0);
			mins.setCurrentItem(1);
			secondLayout.setVisibility(View.GONE);
		}
		// Runs in both modes, so the hidden digit views also stay in step with the fields.
		setTimer();
	}

	/**
	 * 셋팅값 view에 입력
	 */
	private void setTimer() {
		firHour.setText(String.valueOf(hour / 10));
		secHour.setText(String.valueOf(hour % 10));
		firMinute.setText(String.valueOf(minute / 10));
		secMinute.setText(String.valueOf(minute % 10));
		firSecond.setText(String.valueOf(second / 10));
		secSecond.setText(String.valueOf(second % 10));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hour wheel gets the event first, then the minute wheel. The first one that consumes
		// it ends the dispatch, and the event reaches LinearLayout handling only if neither does.
		if (((WheelView) findViewById(R.id.hour)).onTouchEvent(event)) {
			return true;
		}
		if (((WheelView) findViewById(R.id.mins)).onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
