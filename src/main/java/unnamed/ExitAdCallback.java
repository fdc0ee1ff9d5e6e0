/*
 * Used as an InterstitialManager callback so that closing the ad finishes the screen it was shown
 * over.
 */
package unnamed;

import android.app.Activity;

/**
 * Run when the interstitial shown on back closes: finishes the screen.
 */
public class ExitAdCallback implements Runnable {
    private final Activity activity;

    public ExitAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
