// Stand-in for the eu.dkaratzas in-app update wrapper over Google Play (app-store service, not
// available here): every check reports "no update".
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

import unnamed.InstallState;
import unnamed.UpdateType;

/** Stand-in: checks for an update (there never is one) and reports the status to its handler. */
public class InAppUpdateManager {

    /** The handler: a(code, error) on errors, a(status) with each status. */
    public interface e {
        void a(int code, Throwable throwable);

        void a(InstallState installState);
    }

    public final Activity activity;
    public final int requestCode;
    public boolean resumeUpdates;
    public UpdateType mode = UpdateType.FLEXIBLE;
    public boolean useCustomNotification;
    public e handler;

    private InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Builder for the activity and the update flow's request code. */
    public static InAppUpdateManager a(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    public InAppUpdateManager a(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    public InAppUpdateManager a(UpdateType mode) {
        this.mode = mode;
        return this;
    }

    public InAppUpdateManager b(boolean useCustomNotification) {
        this.useCustomNotification = useCustomNotification;
        return this;
    }

    public InAppUpdateManager a(e handler) {
        this.handler = handler;
        return this;
    }

    /** Checks for an update: reports "nothing downloaded". */
    public void a() {
        if (handler != null) {
            handler.a(new InstallState(false));
        }
    }

    /** Completes a downloaded update; nothing is ever downloaded here. */
    public void c() {
    }
}
