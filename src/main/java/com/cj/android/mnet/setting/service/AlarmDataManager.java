/*
 * Stores alarm settings (on/off flag, hour, minute, volume and one flag per weekday) in a private
 * SharedPreferences file and turns them into AlarmManager registrations. registAlarm cancels the
 * previous PendingIntent, then schedules either a one-time alarm or a daily repeating alarm whose
 * Intent carries the weekday flags for AlarmReceiver to filter on. getRegistAlarm computes the
 * next firing time by folding weekDayMaker over every enabled weekday. The shared simpleDateFormat
 * is the string form that all of these date comparisons go through. Settings are read from
 * preferences on each call, so callers can change them and then call registAlarm again.
 */
package com.cj.android.mnet.setting.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 환경설정 데이터 매니저
 *
 */
public class AlarmDataManager {

    /**
     * Name of the preferences file; the weekday constants below are used directly as keys in this
     * same file, next to the other keys.
     */
    private static final String MNET_ALARM = "MNET_ALARM";

    private static final String ALARM_ENABLE = "ALARM_ENABLE";
    private static final String HOUR = "hour";
    private static final String MINUTE = "MINUTE";
    private static final String VOLUME = "VOLUME";

    /**
     * Lowercase weekday keys; weekDayMaker matches these same strings by position, sun first, to
     * get Calendar.DAY_OF_WEEK values 1 to 7.
     */
    public static final String SUN = "sun";
    public static final String MON = "mon";
    public static final String TUE = "tue";
    public static final String WED = "wed";
    public static final String THU = "thu";
    public static final String FRI = "fri";
    public static final String SAT = "sat";

    private static AlarmDataManager mInstance;

    /**
     * The pattern is fixed-width and runs from year down to minute, so comparing two formatted
     * strings with compareTo gives chronological order, which weekDayMaker and dateCompare depend
     * on; seconds are dropped.
     */
    final String DAY_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DAY_DATE_FORMAT);


    private AlarmDataManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static AlarmDataManager getInstance() {
        if (mInstance == null) {
            synchronized (AlarmDataManager.class) {
                if (mInstance == null) {
                    mInstance = new AlarmDataManager();
                }
            }
        }
        return mInstance;
    }

    private SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(MNET_ALARM, Context.MODE_PRIVATE);
    }

    public boolean isAlarmEnable(Context context) {
        return getSharedPref(context).getBoolean(ALARM_ENABLE, false);
    }

    public void setAlarmEnable(Context context, boolean isEnable) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putBoolean(ALARM_ENABLE, isEnable);
        editor.commit();
    }

    public boolean isAlarmRepeatDayOfWeek(Context context, String dayOfWeek) {
        return getSharedPref(context).getBoolean(dayOfWeek, false);
    }

    public void setAlarmRepeatDayOfWeek(Context context, String dayOfWeek, boolean isOn) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putBoolean(dayOfWeek, isOn);
        editor.commit();
    }



    public int getHour(Context context) {
        // Defaults to 9 when no hour has been saved, so with the minute default of 0 an unset
        // alarm reads as 09:00.
        return getSharedPref(context).getInt(HOUR, 9);
    }

    public void setHour(Context context, int newHour) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putInt(HOUR, newHour);
        editor.commit();
    }



    public int getMinute(Context context) {
        return getSharedPref(context).getInt(MINUTE, 0);
    }

    public void setMinute(Context context, int newMinute) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putInt(MINUTE, newMinute);
        editor.commit();
    }


    public int getVol(Context context) {
        // Defaults to 4 when no volume has been saved.
        return getSharedPref(context).getInt(VOLUME, 4);
    }

    public void setVol(Context context, int vol) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putInt(VOLUME, vol);
        editor.commit();
    }


    /**
     * Returns today's date at the stored hour and minute, with seconds and milliseconds zeroed,
     * moved forward one day if that moment has already passed. Example: at 10:30 with 09:00
     * stored, today 09:00 is earlier than now, so the result is tomorrow 09:00; at 08:00 it stays
     * today.
     */
    private long setTriggerTime(Context context) {

        long setTime = System.currentTimeMillis();
        long startTime = setTime;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, getHour(context));
        calendar.set(Calendar.MINUTE, getMinute(context));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND,0);
        setTime = calendar.getTimeInMillis();
        if(startTime > setTime)
            setTime += AlarmManager.INTERVAL_DAY;

        return setTime;
    }


    public void registAlarm(Context c, AlarmManager mgr){

        // Cancelling first means only one alarm with this PendingIntent stays scheduled, whichever
        // branch follows.
        cancelAlarm(c, mgr);

        // Slot 0 is a placeholder so that indexes 1 to 7 line up with Calendar.DAY_OF_WEEK (SUNDAY
        // is 1, SATURDAY is 7), which AlarmReceiver uses to index this array.
        boolean[] isDayOfWeekSet = {false, isAlarmRepeatDayOfWeek(c, SUN), isAlarmRepeatDayOfWeek(c, MON), isAlarmRepeatDayOfWeek(c, TUE), isAlarmRepeatDayOfWeek(c, WED), isAlarmRepeatDayOfWeek(c, THU), isAlarmRepeatDayOfWeek(c, FRI), isAlarmRepeatDayOfWeek(c, SAT)};

        boolean isSet = false;
        int length = isDayOfWeekSet.length;
        // The scan includes slot 0, which is always false, so isSet becomes true only when a real
        // weekday is on.
        for(int i=0; i<length;i++){
            if(isDayOfWeekSet[i]){
                isSet = true;
                break;
            }
        }


        Intent intent = new Intent(c, AlarmReceiver.class);
        intent.setAction(AlarmReceiver.ACTION_ALARM);

        // 등록된 반복 일자가 없을 때 -> 일 회성 알람
        if(!isSet){
            // AlarmReceiver reads this flag to decide whether to turn the alarm setting off after
            // the alarm fires.
            intent.putExtra("one_time", true);
            PendingIntent pi = getPendingIntent(c, intent);
            // 해당 시간의 1회용 알람을 등록한다.
            mgr.set(AlarmManager.RTC_WAKEUP, setTriggerTime(c), pi);

        }else{ // 등록된 반복일자가 있는 경우 -> 반복 알람

            intent.putExtra("one_time", false);
            // The repeating alarm fires every day; the receiver checks today's slot in this array
            // and skips days that are off.
            intent.putExtra("day_of_week", isDayOfWeekSet);

            PendingIntent pi = getPendingIntent(c, intent);
            // 반복 타입의 알람을 등록한다. 24시간 마다 반복하도록.
            mgr.setRepeating(AlarmManager.RTC_WAKEUP, setTriggerTime(c), AlarmManager.INTERVAL_DAY, pi);
        }
    }

    /**
     * Matches the registered PendingIntent because PendingIntent equality ignores extras: the same
     * component, action and request code 0 are enough.
     */
    public void cancelAlarm(Context context, AlarmManager mgr){

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(AlarmReceiver.ACTION_ALARM);

        PendingIntent pi = getPendingIntent(context, intent);
        mgr.cancel(pi);
    }

    private PendingIntent getPendingIntent(Context c, Intent intent){

        // Request code 0 and FLAG_UPDATE_CURRENT make every call refer to the same PendingIntent
        // and replace its extras, so one_time and day_of_week reflect the latest registration.
        return PendingIntent.getBroadcast(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns the next alarm time in milliseconds: for weekly alarms the earliest upcoming enabled
     * weekday at the stored time, otherwise the one-time trigger from setTriggerTime.
     */
    public long getRegistAlarm(Context context, AlarmManager mgr) {
        boolean[] isDayOfWeekSet = {false, isAlarmRepeatDayOfWeek(context, SUN), isAlarmRepeatDayOfWeek(context, MON), isAlarmRepeatDayOfWeek(context, TUE), isAlarmRepeatDayOfWeek(context, WED), isAlarmRepeatDayOfWeek(context, THU), isAlarmRepeatDayOfWeek(context, FRI), isAlarmRepeatDayOfWeek(context, SAT)};

        String compareDate = "";
        boolean isSet = false;
        int length = isDayOfWeekSet.length;
        // compareDate starts empty, and each enabled day passes the current earliest value through
        // weekDayMaker, which returns whichever of the two is earlier.
        for (int i = 0; i < length; i++) {
            if (isDayOfWeekSet[i]) {              //텍스트생성하는조건이가장빠른예약날짜다.
                if (i == 1) {     //일
                    compareDate = weekDayMaker(context, SUN, compareDate);
                } else if (i == 2) {   //월
                    compareDate = weekDayMaker(context, MON, compareDate);
                } else if (i == 3) {  //화
                    compareDate = weekDayMaker(context, TUE, compareDate);
                } else if (i == 4) {   //수
                    compareDate = weekDayMaker(context, WED, compareDate);
                } else if (i == 5) { //목
                    compareDate = weekDayMaker(context, THU, compareDate);
                } else if (i == 6) { //금
                    compareDate = weekDayMaker(context, FRI, compareDate);
                } else if (i == 7) { //토
                    compareDate = weekDayMaker(context, SAT, compareDate);
                }
                isSet = true;
            }
        }

        if (isSet) {
            Calendar calendar = Calendar.getInstance();
            try {
                // The parsed string has minute precision, so seconds come out as zero; if parsing
                // fails, the calendar keeps the current time.
                calendar.setTime(simpleDateFormat.parse(compareDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return calendar.getTimeInMillis();
        } else {
            return setTriggerTime(context);
        }
    }

    private Toast mToast = null;
    /**
     * Reuses one Toast, replacing its text and showing it again.
     */
    private void showToastMessage(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * Returns the earlier of tempText and the next occurrence of weekday arry at the stored hour
     * and minute, both as yyyy-MM-dd HH:mm strings; an empty tempText is first replaced by the new
     * date. Example: on Wednesday at 10:00 with Monday 09:00, this week's Monday is past, so
     * dateCompare moves it to next Monday; if tempText already holds Thursday 09:00, Thursday is
     * kept.
     */
    public String weekDayMaker(Context context, String arry, String tempText) {

        String[] dayArray = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

        int startDayOfWeek = -1;
        int length = dayArray.length;
        for (int i = 0; i < length; i++) {
            if (dayArray[i].equals(arry)) {
                // Adding 1 turns the index sun=0 to sat=6 into Calendar.SUNDAY to SATURDAY (1 to
                // 7).
                startDayOfWeek = i + 1;
            }
        }

        Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_WEEK moves within the calendar's current week, which may land in the
        // past; dateCompare handles that case.
        calendar.set(Calendar.DAY_OF_WEEK, startDayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, getHour(context));
        calendar.set(Calendar.MINUTE, getMinute(context));
        Date nextDate = calendar.getTime();

        String tempDate = simpleDateFormat.format(dateCompare(nextDate, today()));
        if (tempText == "") {
            tempText = tempDate;
        }

        // compareTo < 1 means tempText is earlier than or equal to tempDate, so a tie keeps the
        // existing value.
        if (tempText.compareTo(tempDate) < 1) {
            return tempText;
        }

        return tempDate;
    }

    /**
     * If nextDate's formatted minute is earlier than now's, returns it moved forward seven days; a
     * time in the same minute as now does not count as past.
     */
    private Date dateCompare(Date nextDate, Date today) {

        String formatDate = simpleDateFormat.format(nextDate);
        String formatToday = simpleDateFormat.format(today);
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(nextDate);
        if (formatDate.compareTo(formatToday) < 0) {
            calendar.add(Calendar.DATE, 7);
            nextDate = calendar.getTime();
        }

        return nextDate;
    }

    public Date today() {
        return Calendar.getInstance().getTime();
    }

}
