package unnamed;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/**
 * Reads the update info the category screen asked for: a downloaded update offers the install
 * snackbar, an available one starts the flexible update flow.
 */
public class UpdateInfoListener implements UpdateTask.SuccessListener<UpdateInfo> {
    public final MainActivity activity;

    public UpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateInfo info) {
        if (info.installStatus() == 11) {
            activity.showUpdateSnackbar();
        } else if (info.updateAvailability() == UpdateInfo.UPDATE_AVAILABLE) {
            activity.appUpdateManager.startUpdateFlowForResult(info, 0, activity, 530);
        }
    }
}
