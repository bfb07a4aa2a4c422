/*
 * Parses a "yyyy-MM-dd HH:mm:ss" style timestamp into a Date, and turns a Date into a localized
 * "time ago" label (minutes, hours, days) or, for older times, a yyyy.MM.dd date string. The two
 * static methods are independent.
 */
package com.fenretra.app.lib;

import android.content.Context;

import com.cj.android.metis.utils.MSStringUtil;
import com.fenretra.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class DateUtils {
    public static Date timeFormatChange(String timestamp){
        StringTokenizer st = new StringTokenizer(timestamp, " ");
        // The first space-separated token is the date part, split on "-" into year, month and day.
        // A missing time token makes the next nextToken throw NoSuchElementException, and a
        // non-numeric field makes Integer.valueOf throw NumberFormatException.
        String[] date = st.nextToken().split(" ")[0].split("-");
        StringTokenizer st2 = new StringTokenizer(st.nextToken(), ":");
        String hours = st2.nextToken();
        String minute =  st2.nextToken();
        String second =  st2.nextToken();

        Calendar cal =  GregorianCalendar.getInstance();
        // Calendar months are zero-based, so "2020-03-05" is set with month 2.
        cal.set(Integer.valueOf(date[0]), Integer.valueOf(date[1])-1, Integer.valueOf(date[2]), Integer.valueOf(hours), Integer.valueOf(minute), Integer.valueOf(second));
        return cal.getTime();
    }

    public static String timeFormatBetweenDays(Context context, Date time) // 시간변환
    {
        long t = time.getTime();
        long compareTime = new Date().getTime() - t;

        long minute = compareTime / (60 * 1000);
        // A time in the future gives a negative difference. It is clamped so the label reads 0
        // minutes instead of a negative count.
        if (minute < 0) {
            minute = 0;
        }

        if (minute < 60) {
            return context.getString(R.string.before_minute, String.valueOf(minute));
        }

        // Each step divides the same millisecond difference by a larger unit. For example, 90
        // minutes fails the under-60-minutes test and yields hour = 1.
        long hour = compareTime / (60 * 60 * 1000);
        if (hour < 24) {
            return context.getString(R.string.before_hour, String.valueOf(hour));
        }

        long day = compareTime / (24 * 60 * 60 * 1000);
        if (day < 7) {
            return context.getString(R.string.before_day, String.valueOf(day));
        }

        long week = compareTime / (7 * 24 * 60 * 60 * 1000);
        if (day == 7) {
            return context.getString(R.string.before_week, String.valueOf(week));
        }

        return MSStringUtil.formatDate(time, "yyyy.MM.dd");
    }
}
