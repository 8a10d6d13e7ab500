// Stand-in for the Google Mobile Ads SDK (ad service, not available here): every load reports no fill.
package com.google.android.gms.ads;

/** Stand-in: callbacks of an ad's life; all empty by default. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
