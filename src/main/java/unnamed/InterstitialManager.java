/*
 * Created together with a screen, it starts loading one interstitial at once. show displays the ad
 * only when it has loaded, and the listener passes the close on to whatever Runnable setCallback
 * stored.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.workout.fitness.superplank5min.R;

/**
 * Loads one interstitial with the screen, unless the app is ad-free, and runs its callback when the
 * shown interstitial closes.
 */
public class InterstitialManager {
    private InterstitialAd interstitialAd;
    private Runnable callback;

    public InterstitialManager(Activity activity) {
        // When the ad-free flag is set, interstitialAd stays null, nothing is loaded, and show
        // always returns false.
        if (!AppPreferences.getInstance().isAdFree()) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    callback.run();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Shows the interstitial when it has loaded, and returns whether it did.
     */
    public boolean show() {
        // This is false when no ad was created or it has not finished loading. The caller must
        // then carry on by itself, because the callback runs only after a shown ad closes.
        boolean shown = interstitialAd != null && interstitialAd.isLoaded();
        if (shown) {
            interstitialAd.show();
        }
        return shown;
    }
}
