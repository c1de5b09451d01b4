/*
 * Stand-in for the ad SDK's InterstitialAd (com.google.android.gms.ads), which the registry does
 * not serve. There is no ad network here: a load never completes, so the ad is never loaded, its
 * listener never hears from it, and there is nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
