/*
 * On a tap, calls completeUpdate on the MainActivity's appUpdateManager; the field is read at
 * click time, so it only needs to be set by then.
 */
package unnamed;

import android.view.View;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/** The install snackbar's action: installs the downloaded update. */
public class InstallUpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InstallUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
