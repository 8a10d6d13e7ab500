// Stand-in for Google Play in-app update/review (app-store service, not available here): there is never an update.
package unnamed;

/** Stand-in for the in-app update mode. */
public enum UpdateType {
    FLEXIBLE, IMMEDIATE
}
