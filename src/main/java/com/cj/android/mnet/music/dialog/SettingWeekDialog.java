/*
 * Shows a picker of three wheels for year, month and day, limited to Mondays, and on OK reports
 * the chosen Monday to the listener as a yyyyMMdd string. onCreate builds the list of Mondays from
 * a fixed start date up to today, newest first, derives the distinct years from it, and preselects
 * the wheels from the date passed to the constructor. The month wheel's contents depend on the
 * selected year, and the day wheel's on the selected year and month. So setMonthInfo rebuilds the
 * months and then calls setDayInfo, and scroll listeners rerun these when a wheel stops.
 * mIsYearSelected keeps a month scroll that ends during a year scroll from rebuilding the days.
 */
package com.cj.android.mnet.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.kankan.adapter.ArrayWheelAdapter;
import com.cj.android.mnet.common.widget.kankan.wheel.OnWheelScrollListener;
import com.cj.android.mnet.common.widget.kankan.wheel.WheelView;
import com.fenretra.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * <pre>
 * 주간 날짜 선택 Dialog
 * </pre>
 * 
 */
public class SettingWeekDialog extends Dialog implements View.OnClickListener {

	/**
	 * <pre>
	 * 선택한 날짜를 알려주는 리스너 객체 
	 * </pre>
	 * 
	 */
	public interface OnSettingWeekDialogPositiveListener {
		/**
		 * Receives the selected date as a four-digit year, a two-digit month and a two-digit day
		 * run together.
		 */
		public void onPopupOK(String SelectDate);
	}
	
	// 컨텍스트
	private Context mContext;
	
	// 날짜 선택 롤링 UI
	private WheelView mWvYear;
	private WheelView mWvMonth;
	private WheelView mWvDay;
	
	// 시작일부터 오늘까지의 모든 월요일 리스트
	private ArrayList<Calendar> mMondaysList;
	
	// 전달받은 현재 시간 정보
	private String mCurrentDate;
	
	// n년 정보
	private ArrayList<Integer> mYearsList;
	// n년 n월 정보
	private ArrayList<Integer> mMonthsList;
	// n년 n월 n일 정보
	private ArrayList<Integer> mDaysList;
	
	/**
	 * False while the year wheel is scrolling; the month wheel's finish handler rebuilds the day
	 * list only when this is true, because the month list is about to be replaced.
	 */
	private boolean mIsYearSelected = false;
	
	// 선택 날짜 알림 리스너
	private OnSettingWeekDialogPositiveListener mPositiveListener = null;
	

	/**
	 * 생성자
	 * 
	 * @param context Context
	 * @param currentDate 현재 시간 정보
	 * @param listener 선택 날짜 알림 리스너
	 */
	public SettingWeekDialog(Context context, String currentDate, OnSettingWeekDialogPositiveListener listener) {
		super(context);
		mContext = context;
		mCurrentDate = currentDate;
		mPositiveListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_week_dialog);

		
		Calendar calendar = Calendar.getInstance();
		
		// UI 객체 
		Button btnOK = (Button) findViewById(R.id.button_dialog_ok);
		btnOK.setOnClickListener(this);
		Button btnCancel = (Button) findViewById(R.id.button_dialog_cancel);
		btnCancel.setOnClickListener(this);
		
		long TimeMillis = System.currentTimeMillis();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		Date today = new Date(TimeMillis);
		// The end date is today, formatted in the same pattern that getMondaysList parses.
		mMondaysList = getMondaysList("2009-06-29", sdf1.format(today));
		
		// Reversing puts the newest Monday first, so every derived list, and index 0 of every
		// wheel, starts at the latest week.
		Collections.reverse(mMondaysList);
		
		mYearsList = getYearsList();

		// 연도 정보 세팅
		mWvYear = (WheelView) findViewById(R.id.wheel_view_year);
		mWvYear.setVisibleItems(3);
		mWvYear.setShadowsColors(new int[] { 0xeeffffff, 0x00ffffff });

		// 월 정보 세팅
		mWvMonth = (WheelView) findViewById(R.id.wheel_view_month);
		mWvMonth.setVisibleItems(3);
		mWvMonth.setShadowsColors(new int[] { 0xeeffffff, 0x00ffffff });

		// 일 정보 세팅
		mWvDay = (WheelView) findViewById(R.id.wheel_view_day);
		mWvDay.setVisibleItems(3);
		mWvDay.setShadowsColors(new int[] { 0xeeffffff, 0x00ffffff });
		
		
		// 년도 데이터 세팅
		String[] yearDateArray = new String[mYearsList.size()];
		for(int i=0; i < mYearsList.size(); i++) {
			yearDateArray[i] = mYearsList.get(i) + "년";
		}
		ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(mContext, yearDateArray);
		yearAdapter.setItemResource(R.layout.setting_week_wheel_text_item);
		yearAdapter.setItemTextResource(R.id.text);
		yearAdapter.setTextSize((int) mContext.getResources().getDimension(R.dimen.setting_week_wheel_text_size));
		
		mWvYear.setViewAdapter(yearAdapter);
		try {
			// The year must be set before setMonthInfo, because the month list is filtered by the
			// year wheel's current item. setMonthInfo resets the month to its first entry, so the
			// month is set afterwards and setDayInfo runs again to load the days of that month.
			mWvYear.setCurrentItem(mYearsList.indexOf(Integer.valueOf(mCurrentDate.substring(0, 4))));
			mIsYearSelected = true;
			setMonthInfo();
			mWvMonth.setCurrentItem(mMonthsList.indexOf(Integer.valueOf(mCurrentDate.substring(4, 6))));
			setDayInfo();
			mWvDay.setCurrentItem(mDaysList.indexOf(Integer.valueOf(mCurrentDate.substring(6, 8))));
		} catch (Exception e) {
			MSMetisLog.e(getClass().getName(), e);
			mWvYear.setCurrentItem(0);
			mIsYearSelected = true;
			setMonthInfo();
			mWvMonth.setCurrentItem(0);
			setDayInfo();
			mWvDay.setCurrentItem(0);
		}		
		

		// 항목 스크롤 리스너 세팅
		mWvYear.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				// Cleared at scroll start, so month changes during the year scroll don't rebuild
				// the days against a month list that is about to change.
				mIsYearSelected = false;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// 선택한 연도를 기반으로 월 다시 세팅
				if (mWvMonth != null) {
					mWvMonth.stopScrolling();
					// The month wheel is stopped and emptied before its list is replaced, so it
					// isn't left scrolling over items that no longer match.
					mWvMonth.setViewAdapter(null);
				}
				setMonthInfo();
				mIsYearSelected = true;
			}
		});
		
		// 항목 스크롤 리스너 세팅
		mWvMonth.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// 선택한 연도와 월을 기반으로 일 다시 세팅
				if (mIsYearSelected == true) {
					if (mWvDay != null) {
						mWvDay.stopScrolling();
						mWvDay.setViewAdapter(null);
					}
					setDayInfo();
				}
			}
		});
	}
	
	
	
	/**
	 * 월 선택 UI 에 표시될 정보 구성
	 */
	public void setMonthInfo() {
		if (mWvMonth != null) {
			// 현재 리스트에 해당하는 월을 분석
			mMonthsList = getMonthsList();
			
			// Both branches install the same kind of adapter; the single-entry branch reads index
			// 0, so this method needs at least one month for the selected year.
			if (mMonthsList.size() > 1) {
				// 월 데이터 세팅
				String[] monthDateArray = new String[mMonthsList.size()];
				for(int i=0; i < mMonthsList.size(); i++) {
					monthDateArray[i] = mMonthsList.get(i) + "월";
				}
				ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(mContext, monthDateArray);
				monthAdapter.setItemResource(R.layout.setting_week_wheel_text_item2);
				monthAdapter.setItemTextResource(R.id.text);
				monthAdapter.setTextSize((int) mContext.getResources().getDimension(R.dimen.setting_week_wheel_text_size));
				
				mWvMonth.setViewAdapter(monthAdapter);
			} else {
				// 월 데이터 세팅
				String[] monthDateArray = new String[1];
				monthDateArray[0] = mMonthsList.get(0) + "월";
				
				ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(mContext, monthDateArray);
				monthAdapter.setItemResource(R.layout.setting_week_wheel_text_item2);
				monthAdapter.setItemTextResource(R.id.text);
				monthAdapter.setTextSize((int) mContext.getResources().getDimension(R.dimen.setting_week_wheel_text_size));
				mWvMonth.setViewAdapter(monthAdapter);
			}
			
			// 가장 첫번째 월을 기본값으로 지정
			mWvMonth.setCurrentItem(0);
			setDayInfo();
		}
	}
	
	/**
	 * 일 선택 UI 에 표시될 정보 구성
	 */
	public void setDayInfo() {
		if (mWvDay != null) {
			// 현재 리스트에 해당하는 일자를 분석
			mDaysList = getDaysList();
			
			if (mDaysList.size() > 1) {
				// 일 데이터 세팅
				String[] dayDateArray = new String[mDaysList.size()];
				for(int i=0; i < mDaysList.size(); i++) {
					dayDateArray[i] = mDaysList.get(i) + "일";
				}
				ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(mContext, dayDateArray);
				dayAdapter.setItemResource(R.layout.setting_week_wheel_text_item2);
				dayAdapter.setItemTextResource(R.id.text);
				dayAdapter.setTextSize((int) mContext.getResources().getDimension(R.dimen.setting_week_wheel_text_size));
				mWvDay.setViewAdapter(dayAdapter);
			} else {
				// 일 데이터 세팅
				String[] dayDateArray = new String[1];
				dayDateArray[0] = mDaysList.get(0) + "일";
				
				ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(mContext, dayDateArray);
				dayAdapter.setItemResource(R.layout.setting_week_wheel_text_item2);
				dayAdapter.setItemTextResource(R.id.text);
				dayAdapter.setTextSize((int) mContext.getResources().getDimension(R.dimen.setting_week_wheel_text_size));
				mWvDay.setViewAdapter(dayAdapter);
			}
			
			// 가장 첫번째 날을 기본값으로 지정
			mWvDay.setCurrentItem(0);
		}
	}
	
	
	/**
	 * 버튼 처리
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_dialog_ok:
			// Each wheel index maps straight into the list that wheel was built from, and %02d
			// pads month and day, so month 3 and day 7 become 03 and 07 after the four-digit year.
			mCurrentDate = String.valueOf(mYearsList.get(mWvYear.getCurrentItem()))
					+ String.format("%02d", mMonthsList.get(mWvMonth.getCurrentItem()))
					+ String.format("%02d", mDaysList.get(mWvDay.getCurrentItem()));
			
			if (mPositiveListener != null) {
				mPositiveListener.onPopupOK(mCurrentDate);
			}
			dismiss();
			break;
		case R.id.button_dialog_cancel:
			dismiss();
			break;
		}
	}
	
	/**
	 * 시작 날짜와 끝 날짜 사이의 모든 월요일의 날짜를 구하는 함수 (마지막 월요일은 제외)
	 * 
	 * @param startDate 시작 날짜 (yyyy-MM-dd)
	 * @param endDate 끝 날짜 (yyyy-MM-dd)
	 * @return 월요일 리스트, 날짜 파싱 실패 시 null
	 */
	public ArrayList<Calendar> getMondaysList(String startDate, String endDate){	
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			ArrayList<Calendar> list = new ArrayList<Calendar>();

			Date startProductDate = df.parse(startDate);
			Calendar startDate_c = Calendar.getInstance();
			startDate_c.setTime(startProductDate);


			Date endProductDate=df.parse(endDate);
			Calendar endDate_c = Calendar.getInstance();
			endDate_c.setTime(endProductDate);
			
			Calendar start_c = (Calendar)startDate_c.clone();
			Calendar end_c = (Calendar)endDate_c.clone();
			// Walks one day at a time while start is before end, so the end date itself is never
			// checked. On each Monday the current object is stored and a clone continues the walk,
			// so stored entries aren't moved.
			while(end_c.after(start_c)) {
				if(start_c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
					list.add(start_c);
					start_c = (Calendar)start_c.clone();
				}
				start_c.add(Calendar.DATE, 1);
			}
			
			// Drops the newest Monday found: if today is a Wednesday the list ends at the Monday
			// nine days earlier, and if today is a Monday it ends two weeks back. At least one
			// Monday must be found, since remove(-1) throws on an empty list.
			list.remove(list.size()-1);

			return list;
		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 현재 조건에 해당하는 연도를 리턴
	 * 
	 * @return 조건에 해당하는 연도 리스트
	 */
	public ArrayList<Integer> getYearsList() {
		if(mMondaysList != null) {
			ArrayList<Integer> yearsList = new ArrayList<Integer>();
			for(int i=0; i<mMondaysList.size(); i++) {
				// Because the Mondays are sorted, comparing with the last year added is enough to
				// keep each year once, newest first.
				if(yearsList.size() == 0 || !yearsList.get(yearsList.size()-1).equals(mMondaysList.get(i).get(Calendar.YEAR))) {
					yearsList.add(mMondaysList.get(i).get(Calendar.YEAR));
				}
			}
			return yearsList;
		}
		return null;
	}
	
	/**
	 * 현재 조건에 해당하는 월을 리턴
	 * 
	 * @return 조건에 해당하는 월 리스트
	 */
	public ArrayList<Integer> getMonthsList() {
		if(mMondaysList != null && mYearsList != null) {
			ArrayList<Integer> monthsList = new ArrayList<Integer>();
			for(int i=0; i<mMondaysList.size(); i++) {
				if(mYearsList.get(mWvYear.getCurrentItem()).equals(mMondaysList.get(i).get(Calendar.YEAR))) {
					// Calendar.MONTH counts from 0, so one is added to get 1 to 12; as with years,
					// comparing with the previous entry keeps each month of the sorted list once.
					if(monthsList.size() == 0 || !monthsList.get(monthsList.size()-1).equals(mMondaysList.get(i).get(Calendar.MONTH)+1)) {
						monthsList.add(mMondaysList.get(i).get(Calendar.MONTH)+1);
					}
				}
			}
			return monthsList;
		}
		return null;
	}
	
	/**
	 * 현재 조건에 해당하는 일을 리턴
	 * 
	 * @return 조건에 해당하는 일 리스트
	 */
	public ArrayList<Integer> getDaysList() {
		if(mMondaysList != null && mYearsList != null && mMonthsList != null) {
			ArrayList<Integer> daysList = new ArrayList<Integer>();
			for(int i=0; i<mMondaysList.size(); i++) {
				if(mYearsList.get(mWvYear.getCurrentItem()).equals(mMondaysList.get(i).get(Calendar.YEAR))) {
					// Collects the day of month of every Monday in the selected year and month,
					// newest first, which is at most five entries.
					if(mMonthsList.get(mWvMonth.getCurrentItem()).equals(mMondaysList.get(i).get(Calendar.MONTH)+1)) {
						daysList.add(mMondaysList.get(i).get(Calendar.DATE));
					}
				}
			}
			return daysList;
		}
		return null;
	}
}
