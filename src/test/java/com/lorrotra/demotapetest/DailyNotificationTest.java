/*
 * Checks how the daily beat notification is scheduled and posted. MainActivity's button and the
 * boot broadcast arm repeating alarms to OnAlarmReceiver; the receiver starts NotificationService,
 * and MyJobService posts the same notification as a job. runStartedService builds the service
 * start Robolectric recorded and runs it with start id 7 until the service stops itself with that
 * id. A posting records its time in the last_run preference, and a second alarm that day posts
 * nothing. With no store running, nothing is posted and last_run stays 0.
 */
package com.lorrotra.demotapetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import beatstore.BeatStoreServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private BeatStoreServer store;

    @After
    public void stopStore() {
        if (store != null) store.stop();
    }

    /** Runs the NotificationService start that the alarm's receiver asked for, until the service stops itself. */
    private void runStartedService() throws InterruptedException {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        NotificationService service = Robolectric.buildService(NotificationService.class, started).create().get();
        // Start id 7 is an arbitrary marker, so the stopSelf id can be matched to this start.
        service.onStartCommand(started, 0, 7);
        // Waits at most 50 × 100 ms, about 5 s.
        for (int i = 0; i < 50 && shadowOf(service).getStopSelfId() != 7; i++) AppRun.run(100);
        assertEquals(7, shadowOf(service).getStopSelfId());
    }

    private long lastRun() {
        // Reads 0 when the preference was never written.
        return app.getSharedPreferences("service_app_prefs", 0).getLong("last_run", 0);
    }

    @Test
    public void mainActivityButtonArmsTheAlarmToOnAlarmReceiver() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button1).performClick();

        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(MainActivity.MILLIS_IN_HALF_WEEK, alarm.interval);
        assertEquals(OnAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmPostsTheStoresNotificationOnceADay() throws Exception {
        store = BeatStoreServer.start();
        // An explicit broadcast to the receiver, as the alarm would send.
        app.sendBroadcast(new Intent(app, OnAlarmReceiver.class));
        AppRun.run(100);
        runStartedService();

        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("New beats", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh beats are in the store", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Tap to listen", posted.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals(BeatsArchive2.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // last_run must have been written within the last minute.
        assertTrue(lastRun() > System.currentTimeMillis() - 60000);

        // Cleared first, so a size of 0 after the second alarm proves nothing new was posted.
        notifications.cancelAll();
        app.sendBroadcast(new Intent(app, OnAlarmReceiver.class));
        AppRun.run(100);
        runStartedService();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void storeWithoutAnAnswerPostsNothingAndLeavesTheDayUnused() throws Exception {
        // No store is started, so the fetch gets no answer.
        app.sendBroadcast(new Intent(app, OnAlarmReceiver.class));
        AppRun.run(100);
        runStartedService();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, lastRun());
    }

    @Test
    public void jobFetchesAndPostsTheNotification() throws Exception {
        store = BeatStoreServer.start();
        MyJobService job = Robolectric.setupService(MyJobService.class);
        // Called with null parameters; true means the job keeps working in the background until it
        // finishes.
        assertTrue(job.onStartJob(null));
        for (int i = 0; i < 50 && !shadowOf(job).getIsJobFinished(); i++) AppRun.run(100);

        assertTrue(shadowOf(job).getIsJobFinished());
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("New beats", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(BeatsArchive2.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootArmsTheDailyAlarmAndSplashSchedulesTheDailyJob() {
        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast is delivered only when the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(DAY, alarm.interval);
        // The first trigger is at least 15 s after the broadcast.
        assertTrue(alarm.triggerAtTime >= before + 15000);
        assertEquals(OnAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Setting up Splash must leave exactly one pending job: id 123, persisted, with a one-day
        // interval.
        Robolectric.buildActivity(Splash.class).setup();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(123, jobs.get(0).getId());
        assertEquals(MyJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(DAY, jobs.get(0).getIntervalMillis());
        assertTrue(jobs.get(0).isPersisted());
    }
}
