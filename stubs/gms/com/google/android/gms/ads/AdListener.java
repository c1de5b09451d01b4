/*
 * Stand-in for the ad SDK's AdListener (com.google.android.gms.ads), which the registry does not
 * serve. Only the callbacks that the app overrides or calls; each does nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
