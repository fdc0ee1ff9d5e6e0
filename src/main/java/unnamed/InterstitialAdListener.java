/*
 * An ads-library listener that finishes its activity when an interstitial closes. This is the same
 * effect ExitAdCallback has through InterstitialManager.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Finishes the screen when its own interstitial closes.
 */
public class InterstitialAdListener extends AdListener {
    private final Activity activity;

    public InterstitialAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
