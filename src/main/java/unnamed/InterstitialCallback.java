package unnamed;

/**
 * Told how an interstitial show went; onAdFinished comes last, also after a failed show.
 */
public interface InterstitialCallback {
    void onAdFailed(AdFailure failure);

    void onAdShown();

    void onAdFinished();
}
