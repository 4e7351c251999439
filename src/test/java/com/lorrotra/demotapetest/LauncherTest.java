/*
 * Checks the launch chain under Robolectric. On a first start, Earphones shows a tips dialog and
 * starts nothing until its positive button is pressed; that press leads to Splash, then
 * MainActivitySub, then BeatsArchive2. Once the "rated" flag in the "HasRated" preferences is
 * true, Earphones skips the dialog and goes straight to Splash. Each step builds the next activity
 * from the intent the previous one started, so the chain is followed one screen at a time.
 */
package com.lorrotra.demotapetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartShowsTipsThenSplashSubscriptionAndCatalogue() throws Exception {
        Robolectric.buildActivity(Earphones.class).setup();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        // While the tips dialog is up, no activity may have been started: the next screen waits
        // for the button.
        assertNull(shadowOf(app).getNextStartedActivity());

        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent splash = AppRun.nextStarted(app);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());

        // Building Splash from the intent that was actually started keeps whatever extras
        // Earphones put on it.
        Robolectric.buildActivity(Splash.class, splash).setup();
        Intent sub = AppRun.nextStarted(app);
        assertEquals(MainActivitySub.class.getName(), sub.getComponent().getClassName());

        Robolectric.buildActivity(MainActivitySub.class, sub).setup();
        assertEquals(BeatsArchive2.class.getName(), AppRun.nextStarted(app).getComponent().getClassName());
    }

    @Test
    public void secondStartSkipsTheTips() throws Exception {
        // commit writes the flag before Earphones is built, so this run looks like a later start.
        app.getSharedPreferences("HasRated", 0).edit().putBoolean("rated", true).commit();
        Robolectric.buildActivity(Earphones.class).setup();
        // No dialog may have been shown at all, not merely a hidden one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Splash.class.getName(), AppRun.nextStarted(app).getComponent().getClassName());
    }
}
