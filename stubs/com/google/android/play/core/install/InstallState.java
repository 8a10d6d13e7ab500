// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package com.google.android.play.core.install;

/** Stand-in: the status of an update download or install (11 downloaded, 4 installed). */
public class InstallState {
    private final int status;

    public InstallState(int status) {
        this.status = status;
    }

    public int installStatus() {
        return status;
    }
}
