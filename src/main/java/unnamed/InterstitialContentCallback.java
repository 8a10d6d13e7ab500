package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Follows one shown interstitial: empties the holder once it is used (reloading it when asked)
 * and tells the callback; the callback's onAdFinished runs also after a failed show.
 */
public class InterstitialContentCallback extends FullScreenContentCallback {
    public final AdManager manager;
    public final InterstitialCallback callback;
    public final boolean reload;
    public final Activity activity;
    public final InterstitialAdHolder holder;

    public InterstitialContentCallback(AdManager manager, InterstitialCallback callback, boolean reload,
                                       Activity activity, InterstitialAdHolder holder) {
        this.manager = manager;
        this.callback = callback;
        this.reload = reload;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        callback.onAdShown();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        used();
        callback.onAdFailed(new AdFailure(adError.getMessage()));
        callback.onAdFinished();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        used();
        callback.onAdFinished();
    }

    private void used() {
        holder.interstitialAd = null;
        if (reload) {
            manager.fill(activity, holder);
        }
    }
}
