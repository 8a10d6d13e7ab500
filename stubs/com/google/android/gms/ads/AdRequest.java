// Stand-in for the Google Mobile Ads SDK (ad service, not available here): every load reports no fill.
package com.google.android.gms.ads;

/** Stand-in: an ad request carries nothing. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
