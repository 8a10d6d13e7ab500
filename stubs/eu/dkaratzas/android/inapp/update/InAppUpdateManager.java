// Stand-in for the eu.dkaratzas in-app update wrapper over Google Play (app-store service, not
// available here): every check reports "no update".
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

/** Stand-in: checks for an update (there never is one) and reports the status to its handler. */
public class InAppUpdateManager {

    /** The handler: told of errors and of each status. */
    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }

    public final Activity activity;
    public final int requestCode;
    public boolean resumeUpdates;
    public Constants.UpdateMode mode = Constants.UpdateMode.FLEXIBLE;
    public boolean useCustomNotification;
    public InAppUpdateHandler handler;

    private InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Builder for the activity and the update flow's request code. */
    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        this.resumeUpdates = resumeUpdates;
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        this.mode = mode;
        return this;
    }

    public InAppUpdateManager useCustomNotification(boolean useCustomNotification) {
        this.useCustomNotification = useCustomNotification;
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    /** Checks for an update: reports "nothing downloaded". */
    public void checkForAppUpdate() {
        if (handler != null) {
            handler.onInAppUpdateStatus(new InAppUpdateStatus(false));
        }
    }

    /** Completes a downloaded update; nothing is ever downloaded here. */
    public void completeUpdate() {
    }
}
