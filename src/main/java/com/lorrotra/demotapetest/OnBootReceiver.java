/*
 * Turns any broadcast it receives into a repeating RTC_WAKEUP alarm aimed at OnAlarmReceiver. The
 * alarm first fires about 15 seconds after the call and then once per
 * Paths.REPEAT_TIME_SCHEDULE_24 interval. The millisecond constants are plain durations kept
 * beside the scheduler.
 */
package com.lorrotra.demotapetest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class OnBootReceiver extends BroadcastReceiver {
    public static final long MILLIS_IN_30_SECONDS = 30 * 1000L;
    public static final long MILLIS_IN_1_MINUTE = 60 * 1000L;
    public static final long MILLIS_IN_3_MINUTES = 3 * 60 * 1000L;
    public static final long MILLIS_IN_5_MINUTES = 5 * 60 * 1000L;
    /**
     * Half of 604,800,000 ms, which is 302,400,000 ms; multiplying by 1000L makes the product long
     * before the division, so nothing overflows int.
     */
    public static final long MILLIS_IN_HALF_WEEK = 7 * 24 * 60 * 60 * 1000L / 2;
    public static final long MILLIS_IN_1_WEEK = 7 * 24 * 60 * 60 * 1000L;
    public static final long MILLIS_IN_1_DAY = 24 * 60 * 60 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        startVerificationService(context);
    }

    /**
     * Schedules OnAlarmReceiver to fire on a repeating wall-clock alarm that wakes the device;
     * onReceive calls it when the device has booted.
     */
    public static void startVerificationService(Context context) {

        Calendar cal = Calendar.getInstance();
        Intent intent = new Intent(context, OnAlarmReceiver.class);
        // Request code 0 and no flags yield the same PendingIntent on every call, so AlarmManager
        // cancels the earlier alarm and keeps one schedule rather than stacking another on each
        // run.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // first alarm 15 seconds from now, then once a day
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (cal.getTimeInMillis() + 15000L),
                Paths.REPEAT_TIME_SCHEDULE_24, pendingIntent);

    }
}
