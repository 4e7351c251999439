/*
 * Launch screen that registers a persisted daily JobScheduler job on creation, then opens
 * ClassToLoad from a background thread after a 100 ms pause. onPause finishes the activity, so
 * once the next screen covers it the splash leaves the back stack. A static helper sets a daily
 * wake-up alarm, and cancelJob removes the job by the id scheduleJob uses.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

public class Splash extends Activity {
    Class ClassToLoad = MainActivitySub.class;
    boolean has_rated;
    Context mContext;

    {
        // Set in an instance initializer so the anonymous Thread in pauseForSub can pass the
        // activity as the Intent's Context.
        mContext = this;
    }

    protected void onPause() {
        super.onPause();
        finish();
    }



    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // This runs on every launch; scheduling again with the same id replaces the earlier job
        // rather than adding one.
        scheduleJob();
        pauseForSub();

    }


    private void pauseForSub() {
        Thread timer = new Thread(){
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {

                    // The launch sits in finally, so it still happens if the sleep is interrupted.
                    Intent intentStart = new Intent(mContext, ClassToLoad);
                    startActivity(intentStart);

                }
            }
        };
        timer.start();

    }


    public void checkWifi(){
        Boolean isInternetPresent = DetectConnection.checkInternetConnection(mContext);

        if (isInternetPresent) {
            // Internet Connection is Present
            Toast.makeText(this, "network connection OK", Toast.LENGTH_SHORT).show();
        } else {
            // Internet connection is not present
            Toast.makeText(this, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    public static final long MILLIS_IN_1_MINUTE = 1000 * 60;
    public static final long MILLIS_IN_3_MINUTES = MILLIS_IN_1_MINUTE * 3;
    public static final long MILLIS_IN_5_MINUTES = MILLIS_IN_1_MINUTE * 5;
    public static final long MILLIS_IN_30_SECONDS = 1000 * 30;
    /**
     * This is computed in int arithmetic: 1000*60*60*24 = 86,400,000, below the int limit, then
     * widened to long. The week values multiply that long, giving 604,800,000 and 302,400,000.
     */
    public static final long MILLIS_IN_1_DAY = 1000 * 60 * 60 * 24;
    public static final long MILLIS_IN_1_WEEK = MILLIS_IN_1_DAY * 7;
    public static final long MILLIS_IN_HALF_WEEK = MILLIS_IN_1_WEEK / 2;

    public static void startVerificationService(Context context) {

        // One alarm every day, starting now
        Calendar calendar = Calendar.getInstance();

        Intent intentAlarm = new Intent(context, OnAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentAlarm, 0);
        // When it is, tell the AlarmManager to run the OnAlarmReceiver class.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The current wall-clock time as the start fires the first alarm at once and wakes the
        // device, then repeats every 86,400,000 ms. Request code 0 makes repeat calls match one
        // PendingIntent, so the earlier alarm is replaced.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                MILLIS_IN_1_DAY,  pendingIntent);

    }

    // schedule the job to run every 24 hr
    public void scheduleJob() {
        ComponentName componentName = new ComponentName(this, MyJobService.class);
        // Id 123 must equal the id cancelJob passes. setPersisted keeps the job across reboots.
        JobInfo info = new JobInfo.Builder(123, componentName)
                .setPersisted(true)
                .setPeriodic(MILLIS_IN_1_DAY)
                .build();
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        int resultCode = scheduler.schedule(info);
        if (resultCode == JobScheduler.RESULT_SUCCESS) {
            Log.d("tag", "Job scheduled");
        } else {
            Log.d("tag", "Job scheduling failed");
        }
    }
    // cancel the periodic job
    public void cancelJob(View v) {
        // Takes a View so a layout can wire it as a click handler; the log line is written whether
        // or not the cancel branch ran.
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
            scheduler.cancel(123);
        }
        Log.d("tag", "Job cancelled");

    }

}
