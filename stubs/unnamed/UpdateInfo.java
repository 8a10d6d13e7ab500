// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

/** Stand-in for Play's AppUpdateInfo: whether an update is available and its install status. */
public class UpdateInfo {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    private final int availability;
    private final int status;

    public UpdateInfo(int availability, int status) {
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
