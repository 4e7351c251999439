/*
 * Saves, reads and removes long values by key in one private preferences file named by
 * SERVICEAPP_PREFS. A missing key reads as 0, so a stored 0 and a removed key look the same to
 * callers.
 */
package com.lorrotra.demotapetest;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    public static String SERVICEAPP_PREFS = "service_app_prefs";
    public static String TAG_LAST_RUN = "last_run";

    public void removePreferences(String tag, Context context) {
        SharedPreferences pref = context.getSharedPreferences(SERVICEAPP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = pref.edit();
        // commit writes synchronously and blocks until the change is on disk.
        editor.remove(tag).commit();
    }

    public void savePreferences(String tag, long value, Context c) {

        SharedPreferences preferences = c.getSharedPreferences(SERVICEAPP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        editor.putLong(tag, value);
        editor.commit();
    }

    public long loadSavedPreferences(String tag, Context c) {

        SharedPreferences preferences = c.getSharedPreferences(SERVICEAPP_PREFS, Context.MODE_PRIVATE);
        return preferences.getLong(tag, 0);
    }
}
