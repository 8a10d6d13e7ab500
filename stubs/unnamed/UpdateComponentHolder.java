// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

/** Stand-in for Play's component holder: the one update component of the app. */
public class UpdateComponentHolder {
    public static UpdateComponent instance;
}
