/*
 * Used as an InterstitialManager callback. Once the ad closes, it calls onNavigateUp, which leads
 * to the parent screen.
 */
package unnamed;

import android.app.Activity;

/**
 * Run when the interstitial shown on Up closes: goes up to the parent the manifest names.
 */
public class HomeAdCallback implements Runnable {
    private final Activity activity;

    public HomeAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onNavigateUp();
    }
}
