// Stand-in for Google User Messaging Platform consent (ad service, not available here): no consent form is needed.
package com.google.android.ump;

import android.content.Context;

/** Stand-in: hands out the app's one consent information. */
public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }
}
