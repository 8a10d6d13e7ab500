// Stand-in for the Google Mobile Ads SDK (ad service, not available here): every load reports no fill.
package com.google.android.gms.ads;

/** Stand-in: an error code and message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
