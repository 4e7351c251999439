/*
 * Handles each request by checking a remote server for notification JSON, at most once per 24
 * hours, and posting the first entry. The time of the last successful parse is stored through
 * SharedPrefsHelper under TAG_LAST_RUN. It is compared with the current time before any network
 * work. The fetch and posting steps match those in MyJobService.
 */
package com.lorrotra.demotapetest;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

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

    CHECKS THE REMOTE SERVER AT MOST ONCE A DAY FOR A NEW NOTIFICATION TO DISPLAY
 */
public class NotificationService extends CustomIntentService {

    SharedPrefsHelper prefs;
    Paths paths;


    public NotificationService() {
        super("NotificationService");
    }

    //MINUTES/HOURS/DAYS
    public static final long MILLIS_IN_1_MINUTE = 60000;
    public static final long MILLIS_IN_3_MINUTES = 3 * MILLIS_IN_1_MINUTE;
    public static final long MILLIS_IN_5_MINUTES = 5 * MILLIS_IN_1_MINUTE;
    public static final long MILLIS_IN_30_SECONDS = 30000;
    public static final long MILLIS_IN_1_DAY = 86400000;
    public static final long MILLIS_IN_1_WEEK = 604800000;
    public static final long MILLIS_IN_HALF_WEEK = 302400000;

    @Override
    void doWork(Intent intent) {

        prefs = new SharedPrefsHelper();
        paths = new Paths();

        long time = System.currentTimeMillis();
        long lastExecution = prefs.loadSavedPreferences(prefs.TAG_LAST_RUN, this);

        // Example: after a run at time T, a call at T plus 23 hours is skipped, while one at T +
        // 86,400,000 ms or later goes on.
        if (lastExecution + MILLIS_IN_1_DAY <= time) {

            // Without a connection nothing is fetched and the stored time stays unchanged, so the
            // next request checks again.
            if (DetectConnection.checkInternetConnection(this)) {
                // Do network action in this function

                String response = "";
                String msg = "";
                String subMsg = "";
                try {
                    response = getNotificaton(this);
                    if (!response.equalsIgnoreCase("") && response != null) {
                        // The first entry of the notification array supplies the title, body and
                        // subtext. Malformed JSON, a missing key, an empty array or the error text
                        // throw and are caught below, and the timestamp is not updated.
                        JSONObject notification = new JSONObject(response);
                        JSONArray notificationArray = new JSONArray(notification.getString("notification"));
                        // only the first notification is shown
                        JSONObject jsonObject = notificationArray.getJSONObject(0);
                        msg = jsonObject.getString("title");
                        String ticker = jsonObject.getString("body");
                        subMsg = jsonObject.getString("submsg");
                        // The run is recorded once all three fields parse, before the emptiness
                        // check, so a response with a blank title still uses up the day.
                        prefs.savePreferences(prefs.TAG_LAST_RUN, System.currentTimeMillis(), this);

                        if (!msg.isEmpty() && !ticker.isEmpty()) {
                            generateNotification(this, msg, ticker, subMsg);
                        }
                    }


                } catch (Exception e) {

                    String error = e.getMessage();

                }

            }

        }
    }

    /**
     * POSTs to the server with caching turned off and a 60 second connection timeout. It returns
     * the body as UTF-8 text, or the string error on any exception.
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
        // Tapping opens BeatsArchive2, bringing an existing instance forward and closing the
        // activities above it.
        Intent notificationIntent = new Intent(context, BeatsArchive2.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(ticktext);
        builder.setContentIntent(intent);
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
        // Id 0 is also the id MyJobService posts under, so a notification from either one replaces
        // the other's.
        notificationManager.notify(0, builder.getNotification());
    }
}
