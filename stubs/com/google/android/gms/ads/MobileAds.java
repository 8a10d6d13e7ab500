// Stand-in for the Google Mobile Ads SDK (ad service, not available here): every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: initialising the SDK does nothing. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
