package unnamed;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/**
 * Reads the update info the category screen asked for: a downloaded update offers the install
 * snackbar, an available one starts the flexible update flow.
 */
public class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == 11) {
            activity.showUpdateSnackbar();
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            activity.appUpdateManager.startUpdateFlowForResult(info, 0, activity, 530);
        }
    }
}
