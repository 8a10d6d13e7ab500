/*
 * Singleton that sets the content callback on an interstitial and then shows it on the given
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows an interstitial with its content callback.
 */
public class InterstitialShower {
    private static final InterstitialShower INSTANCE = new InterstitialShower();

    public static InterstitialShower getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, InterstitialAd interstitialAd, FullScreenContentCallback callback) {
        // Set before show, so this show's shown, failed and dismissed events reach this callback.
        interstitialAd.setFullScreenContentCallback(callback);
        interstitialAd.show(activity);
    }
}
