// Stand-in for Google User Messaging Platform consent (ad service, not available here): no consent form is needed.
package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

/** Stand-in for the consent library's per-app component that hands out the consent information. */
public class ConsentComponent {
    private static ConsentComponent instance;
    private final ConsentInformation consentInformation = new ConsentInformation();

    public static synchronized ConsentComponent fromContext(Context context) {
        if (instance == null) {
            instance = new ConsentComponent();
        }
        return instance;
    }

    public ConsentInformation getConsentInformation() {
        return consentInformation;
    }
}
