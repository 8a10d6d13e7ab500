// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

/** Stand-in for Play's update module: makes the update manager for a context. */
public class UpdateModule {
    public final Context context;

    public UpdateModule(Context context) {
        this.context = context;
    }

    public AppUpdateManager provideAppUpdateManager() {
        return new AppUpdateManager(context);
    }
}
