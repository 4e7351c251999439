/*
 * Runs as a scheduled job that fetches notification JSON from a remote server on a worker thread.
 * It posts the first entry as a system notification, then reports the job finished without asking
 * for a reschedule. onStopJob sets a flag that the worker checks before finishing. The worker
 * calls the fetch, parse and post helpers in that order.
 */
package com.lorrotra.demotapetest;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/*

    JOB THAT CHECKS THE REMOTE SERVER FOR A NEW NOTIFICATION TO DISPLAY
 */
public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";


    /**
     * Written by onStopJob and read by the worker thread.
     */
    private boolean jobCancelled = false;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Job started");
        doBackgroundWork(params);
        // Returning true tells the scheduler the work goes on in another thread, so the job stays
        // active until jobFinished is called.
        return true;
    }

    private void doBackgroundWork(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getNotifications();
                // Runs once: it checks for cancellation, then waits 1000 ms before finishing.
                for (int i = 0; i < 1; i++) {
                    Log.d(TAG, "run: " + i);
                    if (jobCancelled) {
                        return;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "Job finished");
                // false means this run is not rescheduled.
                jobFinished(params, false);
            }
        }).start();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "Job cancelled before completion");
        jobCancelled = true;
        // Returning true asks the scheduler to reschedule a job that was stopped early.
        return true;
    }


    public void getNotifications() {
        if (DetectConnection.checkInternetConnection(this)) {
            // Do network action in this function

            String response = "";
            String msg = "";
            String subMsg = "";
            try {
                response = getNotificaton(this);
                if (!response.equalsIgnoreCase("") && response != null) {
                    // Expects an object whose notification value is an array, e.g.
                    // {"notification":[{"title":"A","body":"B","submsg":"C"}]}, which gives title
                    // A, body B and subtext C. A missing key, an empty array or the error text
                    // from getNotificaton throws JSONException, and the catch below absorbs it.
                    JSONObject notification = new JSONObject(response);
                    JSONArray notificationArray = new JSONArray(notification.getString("notification"));
                    // only the first notification is shown
                    JSONObject jsonObject = notificationArray.getJSONObject(0);
                    msg = jsonObject.getString("title");
                    String ticker = jsonObject.getString("body");
                    subMsg = jsonObject.getString("submsg");

                    // A blank title or body posts nothing; the subtext may be empty.
                    if (!msg.isEmpty() && !ticker.isEmpty()) {
                        generateNotification(this, msg, ticker, subMsg);
                    }
                }


            } catch (Exception e) {

                String error = e.getMessage();

            }

        }
    }

    /**
     * Returns the response body decoded as UTF-8, or the text error if anything in the request
     * throws; only the 60 second connection timeout is set.
     */
    public static String getNotificaton(Context context) {
        String iResponse = "error";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            String url = "http://notifications.example/rtbnotification.php".trim();
            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("Cache-Control", "no-cache");
            int TIMEOUT_MILLISEC = 60000;// = 60 seconds
            HttpParams httpParams = httpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);

            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            iResponse = EntityUtils.toString(entity, "utf-8");

        } catch (Exception e) {

        }
        return iResponse;
    }

    @SuppressWarnings("deprecation")
    private static void generateNotification(Context context, String title, String ticktext, String submsg) {
        int icon = R.drawable.ic_stat_notify_raptobeat;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, ticktext, when);
        Intent notificationIntent = new Intent(context, BeatsArchive2.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing BeatsArchive2 and closes the activities
        // above it instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(ticktext);
        builder.setContentIntent(intent);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_stat_notify_raptobeat);
        builder.setOngoing(false);
        builder.setSubText(submsg);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher));
        builder.setNumber(100);
        builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // With id 0, each new notification replaces any earlier one this app posted under id 0.
        notificationManager.notify(0, builder.getNotification());
    }
}
