package jsn.hoardingsphotoframe;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** An interstitial that is loaded but fails to show: it counts the tries and reports the failure. */
class FailingInterstitial extends InterstitialAd {
    FullScreenContentCallback callback;
    int shows;

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        shows++;
        callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
    }
}
