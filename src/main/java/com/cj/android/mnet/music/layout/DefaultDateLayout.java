/*
 * Header bar for a chart screen that shows a date range and time, an info icon, optional week and
 * year picker buttons, and a K-pop/Pop toggle for year charts. Each constructor calls
 * registerHandler, which inflates and wires all views once. Clicks are routed through onClick: the
 * pickers open SettingWeekDialog or SettingYearsDialog seeded from the date text, the toggle
 * records mYearType and reports the year straight to the year listener, and the info icon notifies
 * ChartStandardMoveListener. The date text set by setChartDefaultDateSet is the state that both
 * dialogs and the toggle parse.
 */
package com.cj.android.mnet.music.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.music.dialog.SettingWeekDialog;
import com.cj.android.mnet.music.dialog.SettingYearsDialog;
import com.fenretra.app.R;

public class DefaultDateLayout extends FrameLayout implements View.OnClickListener
{
	Context mContext;
	private ImageView mImageSettingWeek = null;
	private ImageView mImageSettingYear = null;
	
	private TextView mTextInfoData = null;
	private TextView mTextInfoDataTime = null;
	private TextView mTextInfoSub = null;
	private TextView mTextInfoIcon = null;
	private TextView mTextInfoKpop = null;
	private TextView mTextInfoPop = null;
	
	@SuppressWarnings("unused")
	private int mChartType = 0;
	
	private SettingWeekDialog.OnSettingWeekDialogPositiveListener mSettingWeekPositiveListener = null;
	private SettingYearsDialog.OnSettingYearDialogPositiveListener mSettingYearPositiveListener = null;
	
	/**
	 * Year chart type: "01" on creation and after setSettingYearButtonVisibility, changed
	 * otherwise only by the toggle clicks.
	 */
	private String mYearType = "01";
	
	/**
	 * Callback fired when the info icon is tapped.
	 */
	public interface ChartStandardMoveListener
	{
		public void onChartStandardMove();
	}

	private ChartStandardMoveListener mChartStandardMoveListener = null;
	
	public void setOnChartStandardMoveListener(ChartStandardMoveListener l)
	{
		mChartStandardMoveListener = l;
	}
	
	public DefaultDateLayout(Context context)
	{
		super(context);
		registerHandler(context);
	}

	public DefaultDateLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		registerHandler(context);
	}

	public DefaultDateLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		registerHandler(context);
	}

	private void registerHandler(Context context)
	{
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated into this layout and attached, so the findViewById calls below search the
		// inflated children.
		inflater.inflate(R.layout.layout_default_date, this, true);
		mImageSettingWeek = (ImageView)findViewById(R.id.iv_setting_week);
		mImageSettingWeek.setOnClickListener(this);
		
		mImageSettingYear = (ImageView)findViewById(R.id.iv_setting_year);
		mImageSettingYear.setOnClickListener(this);
		
		mTextInfoData = (TextView)findViewById(R.id.tv_service_info_data);
		mTextInfoDataTime = (TextView)findViewById(R.id.tv_service_info_data_time);
		mTextInfoSub = (TextView)findViewById(R.id.tv_service_info_sub);
		mTextInfoIcon = (TextView)findViewById(R.id.tv_service_info_icon);
		
		//연도형 차트 (K-pop / Pop 구분)
		mTextInfoKpop = (TextView) findViewById(R.id.tv_years_type_kpop);
		mTextInfoPop= (TextView) findViewById(R.id.tv_years_type_pop);
		
		// The date text itself gets no listener here; the two visibility setters below decide
		// whether it is clickable.
		mTextInfoDataTime.setOnClickListener(this);
		mTextInfoSub.setOnClickListener(this);
		mTextInfoIcon.setOnClickListener(this);
		
		mTextInfoKpop.setOnClickListener(this);
		mTextInfoPop.setOnClickListener(this);
	}
	
	public void setChartDefaultDateSet(String date_text, String time_text)
	{
		mTextInfoData.setText(date_text);
		mTextInfoDataTime.setText(time_text);
	}
	
	public void setChartDefaultInfoIconText(String text)
	{
		mTextInfoIcon.setText(text);
	}
	
	public void setChartInfoButtonVisibility(boolean visibility)
	{
		if(visibility)
			mTextInfoIcon.setVisibility(View.VISIBLE);
		else
			mTextInfoIcon.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.iv_setting_week:
		case R.id.tv_service_info_data:
			if (mSettingWeekPositiveListener != null) {
				try {
					// Whitespace is stripped before splitting, so "2014.01.06 ~ 2014.01.12"
					// becomes "2014.01.06" and then "20140106"; text without "~" uses the whole
					// string, and fewer than three dot-separated parts throws and is logged
					// without opening the dialog.
					String yyyymmdd = mTextInfoData.getText().toString().trim().replaceAll("\\s+", "").split("~")[0];
					String postInfo[] = yyyymmdd.split("\\.");
					new SettingWeekDialog(mContext, postInfo[0]+postInfo[1]+postInfo[2], mSettingWeekPositiveListener).show();
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
				break;
			}
			// 주간 리스너가 없으면 연도 선택으로 이어짐
		case R.id.iv_setting_year:
			if (mSettingYearPositiveListener != null) {
				try {
					// Takes the first four characters as the year; text shorter than four
					// characters throws and is caught below.
					String yyyy = mTextInfoData.getText().toString().substring(0, 4).trim().replaceAll("\\s+", "");
					new SettingYearsDialog(mContext, yyyy, mSettingYearPositiveListener).show();
				} catch (Exception e) {
					MSMetisLog.e(getClass().getName(), e);
				}
			}
			break;
		case R.id.tv_service_info_icon:
			if (mChartStandardMoveListener != null) {
				mChartStandardMoveListener.onChartStandardMove();
			}
			break;

		case R.id.tv_years_type_kpop:

			mTextInfoKpop.setSelected(true);
			mTextInfoPop.setSelected(false);
			mYearType = "01";

			if (mSettingYearPositiveListener != null) {
				// The length check guards the four-character substring, since this path has no try
				// block.
				if (mTextInfoData != null && mTextInfoData.length() > 3) {
					mSettingYearPositiveListener.onPopupOK(mTextInfoData.getText().toString().substring(0, 4).trim().replaceAll("\\s+", ""));
				}
			}
			break;

		case R.id.tv_years_type_pop:

			mTextInfoKpop.setSelected(false);
			mTextInfoPop.setSelected(true);
			mYearType = "02";

			if (mSettingYearPositiveListener != null) {
				if (mTextInfoData != null && mTextInfoData.length() > 3) {
					mSettingYearPositiveListener.onPopupOK(mTextInfoData.getText().toString().substring(0, 4).trim().replaceAll("\\s+", ""));
				}
			}
			break;

		default:
			break;
		}
	}
	
	public void setSettingWeekButtonVisibility(int visibility)
	{
		if (mImageSettingWeek != null)
			mImageSettingWeek.setVisibility(visibility);
		// Both this and setSettingYearButtonVisibility set the date text's listener, so whichever
		// is called last decides whether tapping it opens a picker.
		if (mTextInfoData != null && visibility == VISIBLE)
			mTextInfoData.setOnClickListener(this);
		else
			mTextInfoData.setOnClickListener(null);
	}
	
	public void setSettingWeekPositiveListener(SettingWeekDialog.OnSettingWeekDialogPositiveListener listener)
	{
		mSettingWeekPositiveListener = listener;
	}
	
	public void setSettingYearButtonVisibility(int visibility)
	{
		// The toggle is shown and reset to K-pop whatever visibility is passed in.
		if (mImageSettingYear != null)
			mImageSettingYear.setVisibility(visibility);		if (mTextInfoData != null && visibility == VISIBLE)
		mTextInfoData.setOnClickListener(this);
		else
		mTextInfoData.setOnClickListener(null);
		
		mTextInfoKpop.setVisibility(VISIBLE);		// K-pop (default 노출)
		mTextInfoPop.setVisibility(VISIBLE);		// Pop
		mTextInfoKpop.setSelected(true);			// 기본은 K-pop
		mTextInfoPop.setSelected(false);

		mYearType = "01";
	}
	
	// 선택된 연도 차트 구분 ("01": K-pop, "02": Pop)
	public String getYearType(){

		return mYearType;

	}

	/**
	 * The same listener receives both picker results and toggle clicks, in each case with the year
	 * as a string.
	 */
	public void setSettingYearPositiveListener(SettingYearsDialog.OnSettingYearDialogPositiveListener listener)
	{
		mSettingYearPositiveListener = listener;
	}
	
}
