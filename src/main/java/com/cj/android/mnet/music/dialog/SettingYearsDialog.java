/*
 * Shows a two-list year picker: the left list holds decades from the decade of last year down to
 * 1960, and the right list holds the years of the chosen decade, newest first. onCreate builds the
 * decade list and calls setYearInfo, which rebuilds the year list from mCurrentYearPeriodPosition.
 * Tapping a decade resets the year to that decade's newest and rebuilds the list, and tapping a
 * year records its position. The year adapter highlights the row equal to mCurrentDate until a tap
 * sets mIsYearPeriodSelected, and from then on the row at mCurrentYearPosition. OK hands the
 * chosen year to the positive listener as a string and closes the dialog.
 */
package com.cj.android.mnet.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.android.mnet.common.widget.ExpandableHeightListView;
import com.fenretra.app.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <pre> 
 * 연도 선택 Dialog
 * </pre>
 */
public class SettingYearsDialog extends Dialog implements View.OnClickListener {
	private Context						mContext																= null;
	// 연도 정보
	private ListView 					mListViewYear														= null;
	/**
	 * Years of the selected decade, newest first; its indexes match the rows of the year list and
	 * mCurrentYearPosition.
	 */
	private ArrayList<Integer>			mYearsList															= null;
	/**
	 * Decades, newest first, as built by getYearsPeriodList; its indexes match the rows of the
	 * decade list.
	 */
	private ExpandableHeightListView	mListViewYearPeriod													= null;
	private ArrayList<Integer>			mYearsPeriodList													= null;
	/**
	 * Index into mYearsPeriodList that getYearsList reads to decide which decade's years to list.
	 */
	private int 						mCurrentYearPeriodPosition											= 0;
	/**
	 * Index into mYearsList that OK reports; it is reset to 0 whenever a decade is tapped.
	 */
	private int 						mCurrentYearPosition												= 0;
	/**
	 * False until any row is tapped; while false, both OK and the year adapter go by mCurrentDate
	 * instead of mCurrentYearPosition.
	 */
	private boolean 					mIsYearPeriodSelected												= false;
	// ETC
	private String 						mCurrentDate														= null;
	private	OnSettingYearDialogPositiveListener mPositiveListener 											= null;
	
	/**
	 * Receives the chosen year as a plain number string, for example "2005".
	 */
	public interface OnSettingYearDialogPositiveListener {
		public void onPopupOK(String years_value);
	}
	
    /**
     * 생성자
     */
	public SettingYearsDialog(Context context, String currentDate, OnSettingYearDialogPositiveListener l) {
		super(context);
		mContext = context;
		// Must be a bare year string such as "2005", because onCreate cuts its first three digits
		// and the year adapter parses all of it as an int.
		mCurrentDate = currentDate;
		mPositiveListener = l;
	}
	/**
     * 클릭 이벤트 처리
     *
     * @param v		클릭된 View
     */
	@Override
	public void onClick(View v) {
		// Cancel dismisses without calling the listener, so only OK reports a year.
		switch (v.getId()) {
			case R.id.button_dialog_ok:				// 선택 버튼 클릭  
			{
				// Until a row is tapped, the row equal to mCurrentDate is highlighted, so its position
				// is used when present; otherwise position 0, the newest year of the decade.
				if(mCurrentDate != null && !mIsYearPeriodSelected) {
					int currentIndex = mYearsList.indexOf(Integer.valueOf(mCurrentDate));
					if(currentIndex >= 0) {
						mCurrentYearPosition = currentIndex;
					}
				}
				// If the 2000s are tapped and then the third year row, position 2 in [2009, 2008,
				// 2007, …] gives "2007", which is also kept in mCurrentDate.
				mCurrentDate = String.valueOf(mYearsList.get(mCurrentYearPosition));
				if(mPositiveListener != null) {
					mPositiveListener.onPopupOK(mCurrentDate);
				}
				dismiss();
				break;
			}
			case R.id.button_dialog_cancel:			// 취소 버튼 클릭
			{
				dismiss();
				break;
			}
		}
	}
	/******************************************************************************
     * Dialog life cycle 함수
     ******************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_years_dialog);
		
		// 선택 버튼
		Button okButton = (Button) findViewById(R.id.button_dialog_ok);
		okButton.setOnClickListener(this);
		// 취소 버튼
		Button cancelButton = (Button) findViewById(R.id.button_dialog_cancel);
		cancelButton.setOnClickListener(this);
		
		// 연도 정보 
		mYearsPeriodList = getYearsPeriodList(); 
		
		mListViewYearPeriod = (ExpandableHeightListView)findViewById(R.id.list_view_year_period);
		mListViewYear = (ListView)findViewById(R.id.list_view_year);
		
		ArrayList<String> listYearPeriodArray = new ArrayList<String>();
		for(int i = 0; i < mYearsPeriodList.size(); i++) {
			// "2005" gives "200" + "0" = 2000, so the index of the 2000 row becomes the starting
			// decade; if no decade matches, the position stays 0, the newest decade.
			if( mYearsPeriodList.get(i).intValue() == Integer.parseInt(mCurrentDate.substring(0,3) + "0")) 
				mCurrentYearPeriodPosition = i;
			
			listYearPeriodArray.add(i, String.valueOf(mYearsPeriodList.get(i)) + "년대");
		}
		
		YearPeriodAdapter	yearPeriodAdapter = new YearPeriodAdapter(mContext, R.layout.setting_years_wheel_text_item, listYearPeriodArray);
		mListViewYearPeriod.setAdapter(yearPeriodAdapter);
		
		// Must follow the loop above, because getYearsList reads the mCurrentYearPeriodPosition it
		// sets.
		setYearInfo();
		
		mListViewYearPeriod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// Only rows on screen are children, so rows off screen take their state from the
				// next getView.
				for(int i = 0; i < mListViewYearPeriod.getChildCount() ;i++){						//현재 눌려진 상태라면 해제
					TextView 	itemText = (TextView)mListViewYearPeriod.getChildAt(i).findViewById(R.id.text);
					ImageView 	itemIcon = (ImageView)mListViewYearPeriod.getChildAt(i).findViewById(R.id.image);
					itemText.setSelected(false);
					itemIcon.setSelected(false);
				}
				
				if(mListViewYear != null) {
					mListViewYear.setAdapter(null);
				}
				
				mCurrentYearPeriodPosition= position;
				view.setSelected(true);
				// Setting the flag makes the rebuilt year adapter highlight by
				// mCurrentYearPosition rather than by mCurrentDate.
				mIsYearPeriodSelected= true;
				// Position 0 is the newest year of the tapped decade, so OK without a further tap
				// reports it, for example 2009 for the 2000s.
				mCurrentYearPosition = 0;
				setYearInfo();
			}
		});
		
		mListViewYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				for(int i = 0; i < mListViewYear.getChildCount() ;i++){								//현재 눌려진 상태라면 해제
					TextView 	itemText = (TextView)mListViewYear.getChildAt(i).findViewById(R.id.text);
					ImageView 	itemIcon = (ImageView)mListViewYear.getChildAt(i).findViewById(R.id.image);
					itemText.setSelected(false);
					itemIcon.setSelected(false);
				}
				
				if(view != null) {
					mCurrentYearPosition = position;
					mIsYearPeriodSelected= true;
					view.setSelected(true);
				}
			}
		});
	}
	
	/**
	 * Rebuilds the year list from getYearsList and labels each year with "년". The else branch
	 * covers a one-year list: in 2021 the first decade is 2020 and getYearsList gives only [2020].
	 * Nothing happens until onCreate has found mListViewYear.
	 */
	public void setYearInfo() {
		if(mListViewYear != null) {
			mYearsList = getYearsList(); 
			if(mYearsList.size() > 1) {
				ArrayList<String> listYearArray = new ArrayList<String>();		
				for(int i = 0; i < mYearsList.size(); i++) {
					listYearArray.add(i, String.valueOf(mYearsList.get(i)) + "년");
				}
				
				YearAdapter			yearAdapter = new YearAdapter(mContext, R.layout.setting_years_wheel_text_item, listYearArray);
				mListViewYear.setAdapter(yearAdapter);
			} else {
				ArrayList<String> listYearArray = new ArrayList<String>();
				listYearArray.add(0, String.valueOf(mYearsList.get(0)) + "년");
				
				YearAdapter			yearAdapter = new YearAdapter(mContext, R.layout.setting_years_wheel_text_item, listYearArray);
				mListViewYear.setAdapter(yearAdapter);
			}
		}
	}
	/**
     * Adapter
     *
     */
	private class YearAdapter extends ArrayAdapter<String> {
		/**
		 * Same list passed to super, kept so getView can read the label at a position.
		 */
		private ArrayList<String> items;
		
		public YearAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		/**
		 * convertView is reused when given, so each branch below has to reset the divider and
		 * selected state it sets, as both if/else pairs do.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			if (view == null) {
				LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.setting_years_wheel_text_item, null);
			}
			
			String item = items.get(position);
			if(item != null) {
				TextView 	itemText = (TextView)view.findViewById(R.id.text);
				ImageView 	itemIcon = (ImageView)view.findViewById(R.id.image);
				ImageView 	divider = (ImageView)view.findViewById(R.id.divider);
				
				if (itemText != null) {
					itemText.setText(item);
				} 
													
				// 첫번째 아이템은 divider를 숨김 
				if(position == 0) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
				}
				
				if(mCurrentDate != null && !mIsYearPeriodSelected) {
					// 현재 해당일자가 있으면 Selected 처리.
					if(Integer.parseInt(mCurrentDate) == Integer.parseInt(item.substring(0,4))) {
						itemText.setSelected(true);
						itemIcon.setSelected(true);
					} else {
						itemText.setSelected(false);
						itemIcon.setSelected(false);									
					}
				} else {
					// 현재 선택된 아이템 Selected 처리.
					if(mCurrentYearPosition == position) {
						itemText.setSelected(true);
						itemIcon.setSelected(true);
					} else {
						itemText.setSelected(false);
						itemIcon.setSelected(false);									
					}
				}
			}
			
			return view;
		}
	}
	
	/**
	 * Decade list adapter, using the same row layout as YearAdapter, with labels such as "2000년대".
	 */
	private class YearPeriodAdapter extends ArrayAdapter<String> {
		private ArrayList<String> items;
		
		public YearPeriodAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			if (view == null) {
				LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.setting_years_wheel_text_item, null);
			}
			
			String item = items.get(position);
			if(item != null) {
				TextView 	itemText = (TextView)view.findViewById(R.id.text);
				ImageView 	itemIcon = (ImageView)view.findViewById(R.id.image);
				ImageView 	divider = (ImageView)view.findViewById(R.id.divider);
				
				if (itemText != null) {
					itemText.setText(item);
				} 
				
				// 첫번째 아이템은 divider를 숨김 
				if(position == 0) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
				}
				
				// 현재 해당일자가 있으면 Selected 처리.
				if(mCurrentDate != null && mCurrentDate.length() > 3) {
					// "2005" gives 2000, which matches the row "2000년대"; drawing that row also
					// sets mCurrentYearPeriodPosition to its position.
					if(Integer.parseInt(mCurrentDate.substring(0,3) + "0") == Integer.parseInt(item.substring(0,4))) {
						itemText.setSelected(true);
						itemIcon.setSelected(true);
						mCurrentYearPeriodPosition = position;
					} else {
						itemText.setSelected(false);
						itemIcon.setSelected(false);									
					}
				}
			}
			
			return view;
		}
	}

	/**
     * 연도 Period 정보
     *
     * @return	연도 Period 정보
     */		
	public ArrayList<Integer> getYearsPeriodList() {
		// Using the year before the current one keeps a decade out until one of its years has
		// finished: in 2020 the list still starts at 2010, and in 2021 it starts at 2020.
		Calendar calendar = Calendar.getInstance();
		
		int currentYear = 0;
		currentYear = calendar.get(Calendar.YEAR);
		
		// Cuts the year before the current year to its decade; a current year of 2013 gives 2010.
		// Decades then run down in steps of ten to 1960 inclusive.
		int startYear = Integer.parseInt(String.valueOf(currentYear - 1).substring(0,3) + "0");
		int lastYear  = 1960;
		
		ArrayList<Integer> yearPeriod = new ArrayList<Integer>();
		
		// In 2013 this adds 2010, 2000, 1990, 1980, 1970 and 1960, six decades.
		for(int i = startYear; i >= lastYear;) {
			yearPeriod.add(i);
			i -= 10;
		}
		
		return yearPeriod;
	}
	
	/**
	 * Returns the selected decade's years newest first, or null before mYearsPeriodList exists.
	 * For the current decade the list ends at last year, so in 2013 the 2010s give [2012, 2011,
	 * 2010]; an earlier decade such as 2000 gives [2009 … 2000].
	 */
	public ArrayList<Integer> getYearsList() {
		// 선택한 period의 YEAR
		if(mYearsPeriodList != null) {
			Calendar calendar = Calendar.getInstance();
			String sYearToday = String.valueOf(calendar.get(Calendar.YEAR));
			
			int startYear = Integer.parseInt(sYearToday.substring(0,3) + "0");
			int endYear = mYearsPeriodList.get(mCurrentYearPeriodPosition); 
			
			if(startYear == endYear) {
				// 현재 연대
				endYear = Integer.parseInt(sYearToday) - 1;
			} else {
				// 이전
				startYear = endYear;
				endYear = endYear + 9;
			}
			
			ArrayList<Integer> yearPeriod = new ArrayList<Integer>();
			// startYear stays fixed while endYear counts down, so each pass adds the next lower
			// year until endYear drops below startYear.
			for(int i = startYear; i <= endYear;) {
				yearPeriod.add(endYear);
				endYear--;
			}
			
			return yearPeriod;
		} 
		return null;
				
	}	
}
