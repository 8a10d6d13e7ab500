// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package com.google.android.play.core.appupdate;

/** Stand-in: whether an update is available and its install status. */
public class AppUpdateInfo {
    private final int availability;
    private final int status;

    public AppUpdateInfo(int availability, int status) {
        this.availability = availability;
        this.status = status;
    }

    public int updateAvailability() {
        return availability;
    }

    public int installStatus() {
        return status;
    }
}
