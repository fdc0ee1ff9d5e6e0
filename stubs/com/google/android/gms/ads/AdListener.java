package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: InterstitialAd calls it when its ad opens and closes.
 */
public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
