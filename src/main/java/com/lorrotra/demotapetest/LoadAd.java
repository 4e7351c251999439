/*
 * Holds an interstitial ad and shows it on demand once it has loaded.
 */
package com.lorrotra.demotapetest;

import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class LoadAd {

    /**
     * The interstitial ad.
     */
    private InterstitialAd interstitial;

    // The caller hands over the interstitial it created, so randomAdBurst has one to show.
    public LoadAd(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    // Shows the interstitial if it has loaded and logs a random number.
    public void randomAdBurst() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        Random rando = new Random();
        int number = rando.nextInt(5);
        // Adding 'A' adds its char code 65, so 0 to 4 becomes 65 to 69 (2 gives 67); the int is
        // logged, not a letter.
        number += 'A';
        Log.d("random number", number + "");

    }

}
