// Stand-in for the eu.dkaratzas in-app update wrapper over Google Play (app-store service, not
// available here): there is never an update.
package eu.dkaratzas.android.inapp.update;

/** Stand-in for the in-app update status handed to InAppUpdateManager's handler. */
public class InAppUpdateStatus {
    private final boolean downloaded;

    public InAppUpdateStatus(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
