/*
 * Only dismisses the rate dialog; no preference is written, so the "Rate" flag keeps its value and
 * the dialog can be offered again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import jsn.hoardingsphotoframe.Activity.MainActivity;

/** The rate dialog's close button: closes it unrated. */
public class RateCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateCloseClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
