package unnamed;

import android.util.Log;

/**
 * Why an ad could not be shown.
 */
public class AdFailure {
    private final String message;

    public AdFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** Logs the failure. */
    public void report() {
        Log.w("AdManager", "ad failed: " + message);
    }
}
