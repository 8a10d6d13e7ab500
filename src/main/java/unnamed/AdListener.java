package unnamed;

/**
 * Callbacks of an app ad (banner, native or interstitial); each is empty unless overridden.
 * For an interstitial, onAdDismissed and then onAdClosed follow the ad, and also a failed show.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdShown() {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdDismissed() {
    }

    public void onAdClosed() {
    }
}
