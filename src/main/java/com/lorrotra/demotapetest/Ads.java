/*
 * Loads a banner ad into the layout's adView when the activity is created, and again when getAds
 * is called. It also manages one interstitial ad. createInterstitial builds that ad and starts its
 * request, and randomAdBurst later shows it by chance.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Ads extends Activity
{
    private Context context;
    /**
     * Set only by createInterstitial and read by randomAdBurst, so createInterstitial has to run
     * before any burst.
     */
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        // Create the adView.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void getAds(Context myContext)
    {

        this.context = myContext;

        // Create the adView.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void createInterstitial()
    {
        // Create an ad.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    // Display an interstitial.
    public void randomAdBurst()
    {
        Random random = new Random();
        // The result is one of 65 to 69. Three of those five values (66, 68, 69) pass the check,
        // so each call has a 3 in 5 chance of trying to show the ad.
        int adChanceGenerator = random.nextInt(5) + 65;
        if (adChanceGenerator == 66 || adChanceGenerator == 68 || adChanceGenerator == 69)
        {
            // isLoaded is false while the request is pending or has failed, so the burst is
            // skipped instead of waiting for the ad.
            if (interstitial.isLoaded())
            {
                interstitial.show();
            }
        }
    }
}
