package unnamed;

/**
 * Told by AdManager.showInterstitial that the ad is ready to show (onAdReady), could not be shown
 * (onAdFailed) or was dismissed (onAdDismissed).
 */
public interface AdShowCallback {
    void onAdReady(PendingAd ad);

    void onAdFailed();

    void onAdDismissed();
}
