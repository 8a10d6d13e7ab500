/*
 * Dismisses a held dialog when the view is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/** The frame-kind dialog's close button. */
public class CloseDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogClickListener(MainActivity activity) {
        // Reads activity.dialog once, at construction, so that field must already hold the dialog;
        // a dialog assigned to it later is not seen here.
        this(activity.dialog);
    }

    public CloseDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
