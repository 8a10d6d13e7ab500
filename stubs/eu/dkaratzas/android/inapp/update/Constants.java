// Stand-in for the eu.dkaratzas in-app update wrapper over Google Play (app-store service, not
// available here): there is never an update.
package eu.dkaratzas.android.inapp.update;

/** Stand-in for the wrapper's constants. */
public class Constants {

    /** The in-app update mode. */
    public enum UpdateMode {
        FLEXIBLE, IMMEDIATE
    }
}
