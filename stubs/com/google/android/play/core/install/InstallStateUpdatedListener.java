// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package com.google.android.play.core.install;

/** Stand-in: told of each install state change. */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
