package unnamed;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds the interstitial of one ad unit once it has loaded; empty until then and after a show.
 */
public class InterstitialAdHolder {
    public InterstitialAd interstitialAd;
    public String adUnitId = "";

    public boolean isLoaded() {
        return interstitialAd != null;
    }
}
