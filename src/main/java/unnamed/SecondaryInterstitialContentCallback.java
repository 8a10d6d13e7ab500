package unnamed;

import android.app.Activity;

/**
 * The content callback of AdUtils' second branch; it follows the ad the same way.
 */
public class SecondaryInterstitialContentCallback extends InterstitialContentCallback {

    public SecondaryInterstitialContentCallback(AdManager manager, InterstitialCallback callback, boolean reload,
                                                Activity activity, InterstitialAdHolder holder) {
        super(manager, callback, reload, activity, holder);
    }
}
