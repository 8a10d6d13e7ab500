// Stand-in for Google Play in-app update (app-store service, not available here): there is never an update.
package unnamed;

import com.google.android.play.core.appupdate.AppUpdateManager;

import java.util.function.Supplier;

/** Stand-in for Play's update component: provides one update manager made by its module. */
public class UpdateComponent {
    public final Supplier<AppUpdateManager> managerProvider;

    public UpdateComponent(UpdateModule module) {
        final AppUpdateManager manager = module.provideAppUpdateManager();
        managerProvider = () -> manager;
    }
}
