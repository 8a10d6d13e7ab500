// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package com.google.android.play.core.install.model;

/** Stand-in: whether an update is available. */
public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}
