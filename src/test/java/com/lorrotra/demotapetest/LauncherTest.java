package com.lorrotra.demotapetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the next activity that a screen starts, from the main thread or its own. */
    static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void firstStartShowsTipsThenSplashSubscriptionAndCatalogue() throws Exception {
        Robolectric.buildActivity(Earphones.class).setup();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent splash = nextStarted(app);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());

        Robolectric.buildActivity(Splash.class, splash).setup();
        Intent sub = nextStarted(app);
        assertEquals(MainActivitySub.class.getName(), sub.getComponent().getClassName());

        Robolectric.buildActivity(MainActivitySub.class, sub).setup();
        assertEquals(BeatsArchive2.class.getName(), nextStarted(app).getComponent().getClassName());
    }

    @Test
    public void secondStartSkipsTheTips() throws Exception {
        app.getSharedPreferences("HasRated", 0).edit().putBoolean("rated", true).commit();
        Robolectric.buildActivity(Earphones.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Splash.class.getName(), nextStarted(app).getComponent().getClassName());
    }
}
