/*
 * Robolectric tests for the subscription screen, the help screen and the studio's menu. Each test
 * checks which activity an action starts by popping the application's queue of started activities
 * in order. Purchases never go through a store: storeReportsPurchase calls the screen's purchase
 * listener directly, and the chosen product is then read back from the default shared preferences.
 * The queue is shared within a test, so forgetStartedActivities runs before an asserted click;
 * otherwise an entry left by the screen's timed pause would be popped instead.
 */
package com.lorrotra.demotapetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionAndHelpTest {
    private final Application app = RuntimeEnvironment.getApplication();


    /**
     * Drops what the screen's 1.2 s pause may already have started: on a cold test sandbox onCreate alone takes
     * longer than the pause, so the subscribe click cannot beat it there.
     */
    private void forgetStartedActivities() {
        // Runs the main looper's due tasks first so anything the pause posted has started, then
        // the empty loop pops entries until getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /** What the store hands the purchase listener for a bought subscription (built here, among the tests). */
    private static void storeReportsPurchase(MainActivitySub sub, String sku) throws Exception {
        // The purchase is built from its JSON form with a token derived from the sku, for example
        // t-activity_gold_monthly, and a fixed signature string.
        Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"t-"
                + sku + "\",\"acknowledged\":true}", "signature");
        // Response code OK with a one-element list takes the listener's successful path.
        sub.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
    }

    @Test
    public void unpaidSubscribeShowsWhatBillingOfferedAndSkipOpensCatalogueAtOnce() throws Exception {
        MainActivitySub sub = Robolectric.buildActivity(MainActivitySub.class).setup().get();
        sub.findViewById(R.id.subscribe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows, but its list holds zero rows because nothing was offered in this
        // environment.
        assertEquals(0, ((ListView) dialog.findViewById(R.id.subscriptions)).getAdapter().getCount());
        // Drained here so the next pop is what Skip starts, not what the pause started.
        forgetStartedActivities();

        AppRun.withText(sub.getWindow().getDecorView(), "Skip").performClick();
        // Skip starts the catalogue at once, without waiting for the pause.
        assertEquals(BeatsArchive2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppRun.run(1500);
        // 1500 ms is more than the 1.2 s pause, so a second start queued by that pause would
        // surface here; null means nothing else was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void paidGoldOpensAdFreeAndPlatinumOpensPlatinumAndTheChoiceIsStored() throws Exception {
        MainActivitySub sub = Robolectric.buildActivity(MainActivitySub.class).setup().get();
        Button subscribe = sub.findViewById(R.id.subscribe);

        subscribe.performClick();
        forgetStartedActivities();
        storeReportsPurchase(sub, "activity_gold_monthly");
        // The purchase closes the subscribe dialog before the gold product's screen starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(BeatsArchiveAdFree.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("activity_gold_monthly",
                PreferenceManager.getDefaultSharedPreferences(app).getString("selected_subscription", ""));

        // The second purchase reuses the same activity and preference key, so the stored value is
        // overwritten with the newer sku.
        subscribe.performClick();
        storeReportsPurchase(sub, "activity_platinum_yearly");
        assertEquals(BeatsArchivePlatinum.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("activity_platinum_yearly",
                PreferenceManager.getDefaultSharedPreferences(app).getString("selected_subscription", ""));
    }

    @Test
    public void helpShowsTheStorePageOnlineTheTextOfflineAndItsMenuOpensDemosAndRating() {
        Help online = Robolectric.buildActivity(Help.class).setup().get();
        WebView page = online.findViewById(R.id.webV);
        // While the default shadow network is connected, the web view loads the store page and the
        // text list stays hidden.
        assertEquals("http://www.beats.example/addswagga/addswagga.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, online.findViewById(R.id.lvTextviews).getVisibility());

        shadowOf(online).clickMenuItem(R.id.action_myDemos);
        assertEquals(RecordedTracks.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(online).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a view intent on the URL kept in string resources.
        assertEquals(app.getString(R.string.rap_to_beats_url), rate.getDataString());

        // With no active network, the next Help built takes its offline branch; Robolectric resets
        // this shadow state before the next test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Help offline = Robolectric.buildActivity(Help.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.webV).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.lvTextviews).getVisibility());
    }

    @Test
    public void studioMenuOpensTheWelcomeTipsAndYoutubeSubscribeOpens() throws Exception {
        StudioBooth booth = Robolectric.buildActivity(StudioBooth.class).setup().get();
        shadowOf(booth).clickMenuItem(R.id.action_welcome_tut);
        Intent tips = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityIntroTut.class.getName(), tips.getComponent().getClassName());
        // Built from the very intent the menu started, so any extras it carries reach the
        // tutorial.
        MainActivityIntroTut tut = Robolectric.buildActivity(MainActivityIntroTut.class, tips).setup().get();
        assertTrue(AppRun.withText(tut.getWindow().getDecorView(), app.getString(R.string.earphone_prompt)).isShown());

        YoutubeSubscribe youtube = Robolectric.buildActivity(YoutubeSubscribe.class).setup().get();
        // Only checks that the screen does not finish itself during setup.
        assertFalse(youtube.isFinishing());
    }
}
