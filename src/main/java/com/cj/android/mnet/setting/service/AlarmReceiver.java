/*
 * Handles the alarm broadcast that AlarmDataManager schedules, and the boot broadcast. On an alarm
 * it opens LockScreenPlayerActivity with isAlarm set; before that it turns the saved alarm off if
 * the alarm was one-time, or checks that today is an enabled weekday if the alarm repeats. On boot
 * it registers the alarm again when the saved setting is on, since AlarmManager alarms do not
 * survive a reboot.
 */
package com.cj.android.mnet.setting.service;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cj.android.mnet.player.audio.LockScreenPlayerActivity;

import java.util.Calendar;

/**
 * 알람 수신기
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_ALARM = "com.cj.android.mnet.setting.service.action_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // 알람 이벤트
        if(action.equals(ACTION_ALARM)){

            Bundle bundle = intent.getExtras();
            if(bundle != null){

                boolean oneTime = bundle.getBoolean("one_time");

                // 1회성 알람 이라면 알람 비활성화로 (OFF)
                if(oneTime){
                    // With the flag off, a later boot will not register this one-time alarm again.
                    AlarmDataManager.getInstance().setAlarmEnable(context, false);

                    // 알람 재생을 위해 잠시 Activity를 포그라운드에 띄움.
                    Intent lockIntent = new Intent(context, LockScreenPlayerActivity.class);
                    // NEW_TASK is required when starting an activity from a receiver's context.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    lockIntent.putExtra("isAlarm", true);
                    context.startActivity(lockIntent);

                }else{
                    // 반복 알람.
                    // 매일 실행됨으로 해당 일자가 아닌 경우는 패스
                    int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                    boolean[] isDayOfWeekSet = bundle.getBooleanArray("day_of_week");
                    // DAY_OF_WEEK runs from 1 to 7 and slot 0 of the array is padding, so this
                    // reads the matching weekday flag directly.
                    boolean result = isDayOfWeekSet[dayOfWeek];

                    if(result){
                        Intent lockIntent = new Intent(context, LockScreenPlayerActivity.class);
                        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        lockIntent.putExtra("isAlarm", true);
                        context.startActivity(lockIntent);
                    }
                }
            }

        }else if(action.equals(Intent.ACTION_BOOT_COMPLETED)){ // 안드로이드 재부팅 후 알람을 재등록

            // 알람 턴온
            AlarmDataManager instance = AlarmDataManager.getInstance();
            if(instance.isAlarmEnable(context)){
                AlarmManager mgr = (AlarmManager)context.getSystemService(context.ALARM_SERVICE);
                instance.registAlarm(context, mgr);
            }
        }
    }
}
