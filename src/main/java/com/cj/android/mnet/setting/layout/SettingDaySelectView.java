/*
 * Seven weekday toggle buttons that mirror and edit the alarm repeat days held by the shared
 * AlarmDataManager instance. On construction each button reads its day ("mon" to "sun") from
 * AlarmDataManager and takes the matching selected state and text color. A tap flips that button,
 * recolors it, writes the new value back under the same day key, and then calls the optional
 * registAlarm callback. The host can then act on the changed days, because each write is made
 * before the callback runs. Selection state and text color are always set together, so the color
 * shows whether the day is on.
 */
package com.cj.android.mnet.setting.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.mnet.setting.service.AlarmDataManager;
import com.fenretra.app.R;

public class SettingDaySelectView extends LinearLayout implements View.OnClickListener {

    /**
     * Callback fired after any day is toggled and saved; the host decides what re-registering the
     * alarm means.
     */
    public interface OnSettingDaySelectListener {
        void registAlarm();
    }
    /**
     * Optional; while null, taps still toggle and save the day but nobody is notified.
     */
    private OnSettingDaySelectListener mListener = null;

    private TextView mTextTitle = null;
    private Button mButtonMon = null;
    private Button mButtonTue = null;
    private Button mButtonWed = null;
    private Button mButtonThu = null;
    private Button mButtonFri = null;
    private Button mButtonSat = null;
    private Button mButtonSun = null;

    private AlarmDataManager mAlarmData = null;

    /**
     * These are color resource ids, not color values; each use resolves them through
     * getResources().getColor.
     */
    private static final int SELECTED_COLOR = R.color.color1;    // 선택된 요일 컬러.
    private static final int NON_SELECTED_COLOR = R.color.color4;    // 선택 안된 요일 컬러.

    public SettingDaySelectView( Context context ) {
        super( context );
        registerHandler( context );
    }

    public SettingDaySelectView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        registerHandler( context );
    }

    public SettingDaySelectView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        registerHandler( context );
    }

    public void setOnSettingDaySelectListener( OnSettingDaySelectListener listener ) {
        mListener = listener;
    }

    protected void registerHandler( Context context ) {
        // The same AlarmDataManager instance is used for both the initial read here and the writes
        // in onClick, so the buttons and stored days stay in step.
        mAlarmData = AlarmDataManager.getInstance();

        LayoutInflater inflater = LayoutInflater.from( context );
        inflater.inflate( R.layout.setting_day_select_layout, this, true );
        mTextTitle = (TextView) findViewById( R.id.setting_day_select_title );
        mButtonMon = (Button) findViewById( R.id.button_setting_day_mon );
        mButtonTue = (Button) findViewById( R.id.button_setting_day_tue );
        mButtonWed = (Button) findViewById( R.id.button_setting_day_wed );
        mButtonThu = (Button) findViewById( R.id.button_setting_day_thu );
        mButtonFri = (Button) findViewById( R.id.button_setting_day_fri );
        mButtonSat = (Button) findViewById( R.id.button_setting_day_sat );
        mButtonSun = (Button) findViewById( R.id.button_setting_day_sun );

        // 버튼 선택 On/Off.
        mButtonMon.setSelected( mAlarmData.isAlarmRepeatDayOfWeek( getContext(), "mon" ) );
        // The color is derived from the state just set, e.g. if "mon" is stored as repeating, the
        // button becomes selected and gets color1; otherwise it gets color4.
        mButtonMon.setTextColor( mButtonMon.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
        mButtonTue.setSelected( mAlarmData.isAlarmRepeatDayOfWeek( getContext(), "tue" ) );
        mButtonTue.setTextColor( mButtonTue.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
        mButtonWed.setSelected( mAlarmData.isAlarmRepeatDayOfWeek( getContext(), "wed" ) );
        mButtonWed.setTextColor( mButtonWed.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
        mButtonThu.setSelected( mAlarmData.isAlarmRepeatDayOfWeek( getContext(), "thu" ) );
        mButtonThu.setTextColor( mButtonThu.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
        mButtonFri.setSelected( mAlarmData.isAlarmRepeatDayOfWeek( getContext(), "fri" ) );
        mButtonFri.setTextColor( mButtonFri.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
        mButtonSat.setSelected( mAlarmData.isAlarmRepeatDayOfWeek( getContext(), "sat" ) );
        mButtonSat.setTextColor( mButtonSat.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
        mButtonSun.setSelected( mAlarmData.isAlarmRepeatDayOfWeek( getContext(), "sun" ) );
        mButtonSun.setTextColor( mButtonSun.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );

        // All seven buttons share this view as their click listener; onClick tells them apart by
        // view id.
        mButtonMon.setOnClickListener( this );
        mButtonTue.setOnClickListener( this );
        mButtonWed.setOnClickListener( this );
        mButtonThu.setOnClickListener( this );
        mButtonFri.setOnClickListener( this );
        mButtonSat.setOnClickListener( this );
        mButtonSun.setOnClickListener( this );
    }

    /**
     * Takes a string resource id for the title above the day buttons.
     */
    public void setSelectMenuTitle( int row ) {
        mTextTitle.setText( row );
    }

    @Override
    public void onClick( View v ) {
        // Every case runs the same four steps for its own button and day key: flip, recolor, save,
        // notify. A new day button needs its own case and its own key string. The case labels work
        // only while the R.id values are compile-time constants.
        switch ( v.getId() ) {
        case R.id.button_setting_day_mon :
            // Toggling is relative to the current state, e.g. a selected Monday becomes
            // unselected, turns color4, and false is saved for "mon".
            mButtonMon.setSelected( !mButtonMon.isSelected() );
            mButtonMon.setTextColor( mButtonMon.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
            // The key string must match the one read in registerHandler, or the saved value would
            // not be picked up on the next construction.
            mAlarmData.setAlarmRepeatDayOfWeek( getContext(), "mon", mButtonMon.isSelected() );
            // registAlarm is called only after the new value has been passed to AlarmDataManager.
            if ( mListener != null ) {
            	mListener.registAlarm();
            }
            break;

        case R.id.button_setting_day_tue :
            mButtonTue.setSelected( !mButtonTue.isSelected() );
            mButtonTue.setTextColor( mButtonTue.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
            mAlarmData.setAlarmRepeatDayOfWeek( getContext(), "tue", mButtonTue.isSelected() );
            if ( mListener != null ) {
            	mListener.registAlarm();
            }
            break;

        case R.id.button_setting_day_wed :
            mButtonWed.setSelected( !mButtonWed.isSelected() );
            mButtonWed.setTextColor( mButtonWed.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
            mAlarmData.setAlarmRepeatDayOfWeek( getContext(), "wed", mButtonWed.isSelected() );
            if ( mListener != null ) {
            	mListener.registAlarm();
            }
            break;

        case R.id.button_setting_day_thu :
            mButtonThu.setSelected( !mButtonThu.isSelected() );
            mButtonThu.setTextColor( mButtonThu.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
            mAlarmData.setAlarmRepeatDayOfWeek( getContext(), "thu", mButtonThu.isSelected() );
            if ( mListener != null ) {
            	mListener.registAlarm();
            }
            break;

        case R.id.button_setting_day_fri :
            mButtonFri.setSelected( !mButtonFri.isSelected() );
            mButtonFri.setTextColor( mButtonFri.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
            mAlarmData.setAlarmRepeatDayOfWeek( getContext(), "fri", mButtonFri.isSelected() );
            if ( mListener != null ) {
            	mListener.registAlarm();
            }
            break;

        case R.id.button_setting_day_sat :
            mButtonSat.setSelected( !mButtonSat.isSelected() );
            mButtonSat.setTextColor( mButtonSat.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
            mAlarmData.setAlarmRepeatDayOfWeek( getContext(), "sat", mButtonSat.isSelected() );
            if ( mListener != null ) {
            	mListener.registAlarm();
            }
            break;

        case R.id.button_setting_day_sun :
            mButtonSun.setSelected( !mButtonSun.isSelected() );
            mButtonSun.setTextColor( mButtonSun.isSelected() ? getResources().getColor( SELECTED_COLOR ) : getResources().getColor( NON_SELECTED_COLOR ) );
            mAlarmData.setAlarmRepeatDayOfWeek( getContext(), "sun", mButtonSun.isSelected() );
            if ( mListener != null ) {
            	mListener.registAlarm();
            }
            break;

        // Clicks from any other view are ignored.
        default :
            break;
        }
    }
}
