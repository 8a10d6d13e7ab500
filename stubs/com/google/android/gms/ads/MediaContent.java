// Stand-in for the Google Mobile Ads SDK (ad service, not available here): every load reports no fill.
package com.google.android.gms.ads;

/** Stand-in: the media of a native ad. */
public interface MediaContent {
}
