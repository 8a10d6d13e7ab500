// Stand-in for Google Play in-app update/review (app-store service, not available here): there is never an update.
package unnamed;

/** Stand-in for the in-app update status handed to InAppUpdateManager's handler. */
public class InstallState {
    private final boolean downloaded;

    public InstallState(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
